/*
 * Shows a web page in a WebView and passes the signed-in user's Des3-encoded id, password and user
 * mark, plus the user type, as one URL-encoded query parameter. onCreate wires the back button,
 * enables JavaScript and DOM storage, and registers a Myphone object so page script can call
 * native code. It then builds renewalTrack from the "UserPrefs" SharedPreferences and installs the
 * WebViewClient before loading the URL. While a page loads, a non-cancelable progress dialog
 * covers the screen, and once loading finishes the native title bar is hidden.
 */
package com.eldevan.activity.myactivity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.eldevan.R;
import com.eldevan.common.BaseActivity;
import com.eldevan.common.Constants;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.Myphone;
import com.eldevan.common.des.Des3;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class html_Electronic_insurance_Activity extends BaseActivity {
	private WebView mywebview;
    private ProgressDialog  progressDialog;
	/**
	 * Six comma-separated fields in the order id, password, platform, key, user type, user mark.
	 * The field is URL-encoded in place just before loading.
	 */
	private String renewalTrack;
	private ImageButton ib_back_html_Electronic_insurance;
	private RelativeLayout rl_title_html_Electronic_insurance;
	private String USERID;
	private String PASSWORD;
	private SharedPreferences sp;
	private String shou_id;
	private int user_flag;
	private int user_type;
	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.html_electronic_insurance);
		MyActivityManager.getInstance().addActivity(this);
		
		mywebview = (WebView) findViewById(R.id.wv_layout_html_electronic_insurance);
		rl_title_html_Electronic_insurance = (RelativeLayout) findViewById(R.id.rl_title_html_Electronic_insurance);
		
		ib_back_html_Electronic_insurance = (ImageButton) findViewById(R.id.ib_back_html_Electronic_insurance);
		ib_back_html_Electronic_insurance.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		WebSettings webSettings = mywebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        
        // 注册供网页调用的JS接口
        mywebview.addJavascriptInterface(new Myphone(html_Electronic_insurance_Activity.this,mywebview,rl_title_html_Electronic_insurance), "Myphone");
        
        mywebview.setWebChromeClient(new WebChromeClient());
        
        // 允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        
        //获取共享参数
        sp = getSharedPreferences("UserPrefs", MODE_PRIVATE);
        //开启DOM存储
        webSettings.setDomStorageEnabled(true);
        //加密用户名、密码及用户标识
        try {
			// If Des3.encode throws here, the later fields are never assigned, and string
			// concatenation then writes "null" in their place.
			USERID = Des3.encode(sp.getString("userId", ""));
			PASSWORD = Des3.encode(sp.getString("password", ""));
			shou_id  = Des3.encode(sp.getString("userShouId", ""));
		} catch (Exception e) {
			e.printStackTrace();
		}
        user_flag = sp.getInt("userFlag", 0);
        user_type = sp.getInt("user_type", 0);
        //用户名、用户密码、型号、应用密钥、用户类型、用户标识
        renewalTrack = USERID+","+PASSWORD +","+ "android,YOUR_APP_KEY"+","+user_type+","+shou_id;
        
        //加载时显示进度框，加载完毕后隐藏标题栏
        mywebview.setWebViewClient(new WebViewClient() {
        	
        	/**
             * 网页开始加载时
             */
        	@Override
        	public void onPageStarted(WebView view, String url, Bitmap favicon) {
        		// The null check keeps a single dialog even when onPageStarted fires more than
        		// once for one load, such as on redirects. onPageFinished resets the field to null
        		// so the next load creates a new dialog.
        		if (progressDialog == null) {
        			progressDialog = new ProgressDialog(html_Electronic_insurance_Activity.this);
					progressDialog.setMessage("数据加载中,请稍后...");
					progressDialog.setCancelable(false);
					progressDialog.show();
					// Touch input stays off while the dialog is up and is turned back on only in
					// onPageFinished.
					mywebview.setEnabled(false);
				}
				super.onPageStarted(view, url, favicon);
        	};
        	
        	/**
			 * 网页加载完毕时
			 */
        	@Override
			public void onPageFinished(WebView view, String url) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog = null;
					mywebview.setEnabled(true);
				}
				// This runs after every finished page, even when no dialog was showing, so the
				// native title bar never returns once the first page has loaded.
				rl_title_html_Electronic_insurance.setVisibility(View.GONE);
				super.onPageFinished(view, url);
			};
		});
        try {
			// Encoding turns the commas into %2C, so the whole track reaches the page as one
			// parameter value. For example, "a,b" becomes "a%2Cb".
			renewalTrack = URLEncoder.encode(renewalTrack,"utf-8");
			// 加载页面URL
	        mywebview.loadUrl(Constants.Html_Url.CX_URL+"renewalTrack="+renewalTrack);
	        Log.e("TAGTAG",Constants.Html_Url.CX_URL);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
