/*
 * Shows the sales-leads web page for the user id kept in the UserPrefs preferences. onCreate sets
 * the title text, wires the back button to close the activity, enables JavaScript and DOM storage,
 * and exposes the Myphone bridge. It then loads XSXS_URL with the plain userId appended. A
 * WebViewClient shows a progress dialog that cannot be cancelled and disables the WebView while a
 * page loads, and it hides the native title bar once a page finishes.
 */
package com.eldevan.activity.myactivity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.common.BaseActivity;
import com.eldevan.common.Constants;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.Myphone;
import com.eldevan.common.des.Des3;

/**
 * 销售线索
 */
public class html3_Electronic_insurance_Activity extends BaseActivity {
	private String USERID;
	private String PASSWORD;
	private String useri;
	private RelativeLayout rl_title_html_Electronic_insurance;
	private WebView mywebview;
	private SharedPreferences sp;
	private ProgressDialog progressDialog;

	private String renewalTrack;
	private ImageButton ib_back_html_Electronic_insurance;

	@SuppressLint("JavascriptInterface")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.html_electronic_insurance);
		MyActivityManager.getInstance().addActivity(this);

		mywebview = (WebView) findViewById(R.id.wv_layout_html_electronic_insurance);
		rl_title_html_Electronic_insurance = (RelativeLayout) findViewById(R.id.rl_title_html_Electronic_insurance);
		ib_back_html_Electronic_insurance = (ImageButton) findViewById(R.id.ib_back_html_Electronic_insurance);
		TextView tv_title_html_Electronic_insurance = (TextView) findViewById(R.id.tv_title_html_Electronic_insurance);
		tv_title_html_Electronic_insurance.setText("销售线索");

		ib_back_html_Electronic_insurance.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		WebSettings webSettings = mywebview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Page scripts reach the bridge under the name Myphone; it is given this activity, the
		// WebView and the title bar.
		mywebview.addJavascriptInterface(new Myphone(this, mywebview, rl_title_html_Electronic_insurance), "Myphone");// 设置js接口
		// Installs the default Chrome client, which gives page dialogs such as JavaScript alerts
		// their standard handling.
		mywebview.setWebChromeClient(new WebChromeClient());
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		sp = getSharedPreferences("UserPrefs", 0);
		webSettings.setDomStorageEnabled(true);
		try {
			// useri is the raw id used in the URL; USERID and PASSWORD hold Des3-encoded copies.
			useri = sp.getString("userId", "");
			USERID = Des3.encode(sp.getString("userId", ""));
			PASSWORD = Des3.encode(sp.getString("password", ""));
		} catch (Exception e) {
			e.printStackTrace();
		}

		mywebview.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// A page start while the dialog is showing reuses it; onPageFinished nulls the
				// field so the next load creates a new one.
				if (progressDialog == null) {
					// 不存在则创建一个
					progressDialog = new ProgressDialog(html3_Electronic_insurance_Activity.this);
					progressDialog.setMessage("数据加载中,请稍后...");
					progressDialog.setCancelable(false);
					progressDialog.show();
					mywebview.setEnabled(false);
				}
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {

				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog = null;
					mywebview.setEnabled(true);
				}
				// Hidden after every finished page, so once any page has loaded only the web
				// content shows.
				rl_title_html_Electronic_insurance.setVisibility(View.GONE);
				super.onPageFinished(view, url);
			}

		});
		// The id is appended as read, without URL-encoding, so XSXS_URL must end where the userId
		// parameter can start.
		mywebview.loadUrl(Constants.Html_Url.XSXS_URL + "userId=" + useri);

	}

}
