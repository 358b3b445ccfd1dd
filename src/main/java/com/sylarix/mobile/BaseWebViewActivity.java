/*
 * Reads the title, button and content extras in onCreate, then sets up a WebView with JavaScript
 * enabled and a chosen text encoding. It loads either the url or raw HTML data.
 */
package com.sylarix.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sylarix.mobilebiz.eldevan.R;

/**
 * @title BaseWebViewActivity
 * @description 网页显示：intent extra title、url或data（HTML内容）、encoding、rightButton、showLeftButton；
 *              点击右侧按钮关闭窗口
 */
public class BaseWebViewActivity extends BaseActivity {

	protected WebView webView;

	protected String encoding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		setContentView(R.layout.layout_webview);
		// title is read as a CharSequence so any text extra works; a missing title passes null to
		// setTitle.
		CharSequence title = intent.getCharSequenceExtra("title");
		setTitle(intent.getBooleanExtra("showLeftButton", false),
				title == null ? null : title.toString(),
				intent.getStringExtra("rightButton"));

		webView = (WebView) findViewById(R.id.webview);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// 页面内的链接仍在本窗口打开
		webView.setWebViewClient(new WebViewClient());
		encoding = intent.getStringExtra("encoding");
		// A missing or empty encoding falls back to UTF-8. loadData reuses the same field, so page
		// settings and inline HTML agree.
		if (encoding == null || "".equals(encoding)) {
			encoding = "UTF-8";
		}
		settings.setDefaultTextEncodingName(encoding);

		String url = intent.getStringExtra("url");
		String data = intent.getStringExtra("data");
		// A non-empty url wins over data; with neither extra, the view stays blank.
		if (url != null && !"".equals(url)) {
			loadUrl(url);
		} else if (data != null) {
			loadData(data);
		}
	}

	protected void loadUrl(String url) {
		webView.loadUrl(url);
	}

	/**
	 * 显示HTML内容
	 */
	protected void loadData(String data) {
		// A subclass can call this again later to replace the content, using the encoding chosen
		// in onCreate.
		webView.loadDataWithBaseURL(null, data, "text/html", encoding, null);
	}

	@Override
	protected void handleTitleBarEvent(int type) {
		// Other title bar events are ignored here, including the left button.
		if (type == RIGHT_BUTTON) {
			finish();
		}
	}
}
