/*
 * Loads a caller-supplied URL in a WebView under a caller-supplied title and appends the user's
 * role parameters from UserPrefs. onCreate reads the "title" and "url" extras, wires the title-bar
 * buttons, and enables JavaScript with the Myphone bridge and a WebChromeClient. It also decides
 * whether the handler code is sent and installs a WebViewClient that blocks the view behind a
 * progress dialog while a page loads. onBackPressed either walks history, asks the page itself to
 * go back, or closes the screen.
 */
package com.eldevan.activity.myactivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.common.BaseActivity;
import com.eldevan.common.Constants;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.Myphone;

public class html7_Electronic_insurance_Activity extends BaseActivity {

	private ImageButton ib_back_html_Electronic_insurance;
	private Button ib_finish_html_Electronic_insurance;
	private RelativeLayout rl_title_html_Electronic_insurance;
	private SharedPreferences sp;
	private String USERID;
	private String PASSWORD;
	private String shou_id;
	private WebView mywebview;// 浏览器对象

	
	private ProgressDialog progressDialog;
	private int user_flage;
	private String url;
	private int user_Type;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.html_electronic_insurance2);
		MyActivityManager.getInstance().addActivity(this);
		mywebview = (WebView) findViewById(R.id.wv_layout_html_electronic_insurance);
		rl_title_html_Electronic_insurance = (RelativeLayout) findViewById(R.id.rl_title_html_Electronic_insurance);
		ib_back_html_Electronic_insurance = (ImageButton) findViewById(R.id.ib_back_html_Electronic_insurance);
		ib_finish_html_Electronic_insurance = (Button) findViewById(R.id.ib_finish_html_Electronic_insurance);
		TextView tv_title_html_Electronic_insurance = (TextView) findViewById(R.id.tv_title_html_Electronic_insurance);
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		url = intent.getStringExtra("url");
		// A null or empty title becomes a single space, so the TextView is always set.
		if (title != null && !title.equals("")) {
			tv_title_html_Electronic_insurance.setText(title);
		} else {
			tv_title_html_Electronic_insurance.setText(" ");
		}

		ib_back_html_Electronic_insurance.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(mywebview.canGoBack()){
					mywebview.goBack();
				}else{
					finish();
				}
			}
		});
		ib_finish_html_Electronic_insurance.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//获取WebSettings对象，封装浏览器的相关设置
		 WebSettings webSettings = mywebview.getSettings();
		 //设置webVuew支持执行Javascript脚本
		 webSettings.setJavaScriptEnabled(true);
		 mywebview.addJavascriptInterface(new Myphone(html7_Electronic_insurance_Activity.this,mywebview,rl_title_html_Electronic_insurance), "Myphone");
		 //设置webVuew可打开新窗口
		 webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		 mywebview.setWebChromeClient(new WebChromeClient());
		 sp = getSharedPreferences("UserPrefs",Activity.MODE_PRIVATE);
		 try {
			USERID = sp.getString("userId", "");
			// Both flags default to 1 here, where the other screens use 0, so a missing userFlag
			// produces roleType=1.
			user_flage = sp.getInt("userFlag", 1);
			user_Type = sp.getInt("user_type", 1);
			// The handler code is sent only for users whose flag equals SHOU_FLAG; everyone else
			// gets an empty handlerCode.
			if(user_flage==Constants.USERBEAN.SHOU_FLAG){
				shou_id = sp.getString("userShouId", "");
			}else{
				shou_id = "";
			}
		 } catch (Exception e) {
			e.printStackTrace();
		}
		 
	 //自己添加WebViewClient， 监听
		mywebview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Only one dialog is created per load even if redirects restart onPageStarted, and
				// onPageFinished dismisses it and sets the field back to null.
				if (progressDialog == null) {
					progressDialog = new ProgressDialog((html7_Electronic_insurance_Activity.this));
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
				rl_title_html_Electronic_insurance.setVisibility(View.GONE);
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});

		Log.e("TSGTSG",
				url + "salesmenNo=" + USERID + "&handlerCode=" + shou_id + "&roleType=" + user_flage + "&isType=android");
		// The query is appended straight after the url extra, so the caller's URL must already end
		// in "?" or "&". For USERID "u", shou_id "" and user_flage 2, the suffix is
		// salesmenNo=u&handlerCode=&roleType=2&isType=android.
		mywebview.loadUrl(url + "salesmenNo=" + USERID + "&handlerCode=" + shou_id + "&roleType=" + user_flage
				+ "&isType=android");

	}
	@Override
	public void onBackPressed() {
		if (mywebview.canGoBack()) {
			String[] strings = mywebview.getUrl().split("/");
			// pages on the NO_CAR host handle back navigation themselves
			if (Constants.Html_Url.NO_CAR.split("/")[2].equals(strings[2])) {
				// The javascript: URL runs goBack() in the current page rather than loading
				// anything, so that page must define the function; other hosts use native history.
				mywebview.loadUrl("javascript:goBack();");
			} else {
				mywebview.goBack();
			}
		} else {
			finish();
		}
	
	}
	
}
