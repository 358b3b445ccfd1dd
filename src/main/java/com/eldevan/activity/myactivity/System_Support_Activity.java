/*
 * Shows a support page in a WebView for the stored user, with a JavaScript bridge and an image
 * picker for file inputs on the page. onCreate reads the login values from the UserPrefs
 * preferences, Des3-encodes the user id and then URL-encodes it before adding it to the page
 * address. A WebViewClient shows a progress dialog that cannot be cancelled while a page loads,
 * and disables the WebView until the page finishes. The Chrome client keeps the page's upload
 * callback in mUploadMessage and starts a chooser; onActivityResult then answers that callback
 * once and clears it.
 */
package com.eldevan.activity.myactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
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

public class System_Support_Activity extends BaseActivity {
	private String USERID;
	private String PASSWORD;
	private String SHOU_USERID;
	private int USER_FLAGE;
	private String renewalTrack;
	private RelativeLayout rl;

	private WebView mywebview;
	private SharedPreferences sp;
	
	
	private ProgressDialog progressDialog;
	/**
	 * Request code that links the chooser result in onActivityResult back to the pending upload
	 * callback.
	 */
	private final static int FILECHOOSER_RESULTCODE = 1;
	/**
	 * Pending WebView upload callback: set when a chooser opens, and null when no upload is
	 * waiting.
	 */
	private ValueCallback<Uri> mUploadMessage;
	
	@SuppressLint("JavascriptInterface")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_support);
		
		MyActivityManager.getInstance().addActivity(this);

		mywebview = (WebView) findViewById(R.id.wv_layout_support);
		findViewById(R.id.rl_title_system_support);
		rl = (RelativeLayout) findViewById(R.id.rl_title_system_support);
		
		WebSettings webSettings = mywebview.getSettings();
		webSettings.setAllowFileAccess(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		mywebview.getSettings().setBuiltInZoomControls(true);
		mywebview.setWebChromeClient(new TestWebChromeClient(new WebChromeClient()) {  
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                // Kept until onActivityResult, so the picked image, or null on cancel, can be
                // handed back to the page.
                mUploadMessage = uploadMsg;  
               
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);  
                i.addCategory(Intent.CATEGORY_OPENABLE);  
                i.setType("image/*");   
                System_Support_Activity.this.startActivityForResult(Intent.createChooser(i,"File Chooser"), FILECHOOSER_RESULTCODE);   
            } 
			
        });
		
		// Page scripts reach the Myphone bridge under the name Android; it is given this activity,
		// the WebView and the title bar.
		mywebview.addJavascriptInterface(new Myphone(this, mywebview, rl), "Android");

		sp = getSharedPreferences("UserPrefs", 0);
		try {
			// The id is Des3-encoded here and URL-encoded only later, just before the page load,
			// so the query carries the escaped form of the encoded id.
			USERID = Des3.encode(sp.getString("userId", ""));
		} catch (Exception e) {
			e.printStackTrace();
		}
		PASSWORD = sp.getString("password", "");
		SHOU_USERID = sp.getString("userShouId", "");
		USER_FLAGE = sp.getInt("userFlag", 0);
		renewalTrack = USERID + "," + PASSWORD + "," + "RENEWAL_TRACK_KEY";

		ImageButton ib_back = (ImageButton) findViewById(R.id.ib_back_system_support);
		ib_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		mywebview.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// At most one dialog exists at a time: a page start while one is showing reuses
				// it, and onPageFinished dismisses it and nulls the field so the next load creates
				// a new one.
				if (progressDialog == null) {
					// 不存在则创建一个
					progressDialog = new ProgressDialog(System_Support_Activity.this);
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

				super.onPageFinished(view, url);
			}

		});

		try {
			USERID = URLEncoder.encode(USERID, "utf-8");
			SHOU_USERID = URLEncoder.encode(SHOU_USERID, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The configured support URL is followed directly by userId=, so that constant must
		// already end with '?' or '&'.
		mywebview.loadUrl(Constants.Html_Url.SYSTEM_SUPPORT_URL + "userId=" + USERID);

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		 
		if (requestCode == FILECHOOSER_RESULTCODE) { 
			
			if (null == mUploadMessage) return;  
			// A missing intent or any result other than RESULT_OK sends null, which the WebView
			// takes as no file picked; for example, backing out of the chooser gives
			// RESULT_CANCELED and therefore null.
			Uri result = intent == null || resultCode != Activity.RESULT_OK ? null
					: intent.getData();   
			mUploadMessage.onReceiveValue(result);  
			// Cleared so that a later result finds no callback and returns at the null check
			// above.
			mUploadMessage = null;
			
		}
        
	}
	

}
