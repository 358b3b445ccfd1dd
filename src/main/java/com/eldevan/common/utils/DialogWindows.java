/*
 * Shows the saved floating notice in an activity styled as a dialog. Title and date go into text
 * views, while the html content is handed to MyDialog together with the web view. The web view
 * first loads the fixed PAGE, and MyDialog.init runs only once that page has finished loading. The
 * close button and the back key both call MyDialog.close instead of finishing the activity
 * directly.
 */
package com.eldevan.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.eldevan.R;
import com.eldevan.common.Constants;
import com.eldevan.common.MyDialog;

/**
 * 浮窗通知：显示 UserPrefs 中保存的最新浮窗内容（标题、发布日期、内容 html 片段），
 * 打开即记为已显示（is_show），关闭时更新该内容的显示状态。
 */
public class DialogWindows extends Activity {

	/** 内容页：addTxt 把 html 片段放入页面 */
	private static final String PAGE = "<html><head><meta charset=\"utf-8\">"
			+ "<meta name=\"viewport\" content=\"width=device-width\">"
			+ "<script>function addTxt(t){document.getElementById('txt').innerHTML=t;}</script>"
			+ "</head><body><div id=\"txt\"></div></body></html>";

	private MyDialog myDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_windows);
		// Touches outside the window do not close it, so leaving always goes through
		// MyDialog.close.
		setFinishOnTouchOutside(false);

		SharedPreferences sp = getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
		// The notice is marked as shown as soon as the screen opens, before the user reads or
		// closes it.
		sp.edit().putBoolean(Constants.FloatMsg.IS_SHOW, true).commit();

		String title = sp.getString(Constants.FloatMsg.TITLE, "");
		String releaseDate = sp.getString(Constants.FloatMsg.RELEASEDATE, "");
		String txt = sp.getString(Constants.FloatMsg.TXT, "");
		String contentId = sp.getString(Constants.FloatMsg.CONTENT_ID, "");

		((TextView) findViewById(R.id.tv_float_title)).setText(title);
		((TextView) findViewById(R.id.tv_float_date)).setText(releaseDate);

		WebView webView = (WebView) findViewById(R.id.wv_float_content);
		webView.getSettings().setJavaScriptEnabled(true);
		// The content is passed as a quoted, escaped JSON string literal; for example, He said
		// "hi" becomes "He said \"hi\"".
		myDialog = new MyDialog(JSON.toJSONString(txt == null ? "" : txt), new Handler(), contentId, webView, this);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// Runs only after PAGE has loaded, so MyDialog works on a page that already
				// defines addTxt and the txt element.
				myDialog.init();
			}
		});
		// PAGE is loaded from inline data, with no base URL and no history URL.
		webView.loadDataWithBaseURL(null, PAGE, "text/html", "utf-8", null);

		findViewById(R.id.btn_float_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.close();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// The back key is routed to MyDialog.close instead of the default finish.
		myDialog.close();
	}
}
