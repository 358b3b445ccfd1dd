/*
 * Shows the detail page for one policy in a WebView, loaded as a GET request built from the
 * "policyno" extra and the signed-in user's stored identifiers. onCreate hides the close button,
 * wires the back arrow to page history, and enables JavaScript with the Myphone bridge. It then
 * reads userId, user_type and userShouId from UserPrefs and installs a WebViewClient that blocks
 * the view behind a progress dialog during each load. The URL is built only after the preferences
 * are read, because it embeds them.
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

public class html6_Electronic_insurance_Activity extends BaseActivity {

	private ImageButton ib_back_html_Electronic_insurance;
	private ImageButton ib_finish_html_Electronic_insurance;
	private RelativeLayout rl_title_html_Electronic_insurance;
	private SharedPreferences sp;
	private String USERID;
	private String PASSWORD;
	private String shou_id;
	private WebView mywebview;// 浏览器对象

	private String renewalTrack;
	private String policyno;
	
	private ProgressDialog progressDialog;
	private int userType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.html_electronic_insurance);
		MyActivityManager.getInstance().addActivity(this);
		mywebview = (WebView) findViewById(R.id.wv_layout_html_electronic_insurance);
		rl_title_html_Electronic_insurance = (RelativeLayout) findViewById(R.id.rl_title_html_Electronic_insurance);
		ib_back_html_Electronic_insurance = (ImageButton) findViewById(R.id.ib_back_html_Electronic_insurance);
		ib_finish_html_Electronic_insurance = (ImageButton) findViewById(R.id.ib_finish_html_Electronic_insurance);
		TextView tv_title_html_Electronic_insurance = (TextView) findViewById(R.id.tv_title_html_Electronic_insurance);
		tv_title_html_Electronic_insurance.setText("保单详情");
		// With the close button hidden, the back arrow and the hardware back key are the only ways
		// out.
		ib_finish_html_Electronic_insurance.setVisibility(View.GONE);
		Intent intent = getIntent();
		policyno= intent.getStringExtra("policyno");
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
		 mywebview.addJavascriptInterface(new Myphone(html6_Electronic_insurance_Activity.this,mywebview,rl_title_html_Electronic_insurance), "Myphone");
		 //设置webVuew可打开新窗口
		 webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		 sp = getSharedPreferences("UserPrefs",Activity.MODE_PRIVATE);
		 try {
			USERID = sp.getString("userId", "");
			// Missing keys fall back to "" for the ids and 0 for user_type, and the URL is still
			// built with those defaults.
			userType = sp.getInt("user_type", 0);
			shou_id = sp.getString("userShouId", "");
		 } catch (Exception e) {
			e.printStackTrace();
		}
		 
	 //自己添加WebViewClient， 监听
		mywebview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// One dialog covers a load even if onPageStarted repeats for redirects. It is
				// cleared in onPageFinished so the next load shows a new one, and the WebView
				// stays disabled in between.
				if (progressDialog == null) {
					progressDialog = new ProgressDialog((html6_Electronic_insurance_Activity.this));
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
		});
		// Parameters follow BAODAN_DETAIL with no separator, so that constant has to end with "?"
		// or "&", and the values are not URL-encoded. With policyno "P1", userType 2, USERID "u"
		// and shou_id "s", the tail reads
		// policyNo=P1&employeeType=2&salesmenNo=u&lifeAgentID=s&isType=android.
		String url = Constants.Html_Url.BAODAN_DETAIL+"policyNo="+policyno+"&employeeType="+userType +"&salesmenNo="+ USERID+"&lifeAgentID="+ shou_id + "&isType=android";
		mywebview.loadUrl(url);
		Log.e("TAGTAG", url);
	}
	@Override
	public void onBackPressed() {
		// Unlike the back arrow, the hardware back key closes the screen without walking page
		// history.
		finish();
	}
	
}
