/*
 * Runs an ID-card capture flow for a web page: onCreate configures a WebView, exposes
 * JavaScriptObject1 to its scripts as Androidhars and loads HttpClient.SCAN_IDCARD. When the page
 * calls scanIDCard, the front side is captured with CaptureActivity and then the back side.
 * onActivityResult gathers the fields of both scans in the shared entry object and passes them to
 * the page's callback as JSON. Page scripts can also fetch the proposal and logged-on user data
 * through argsToJs, or close the screen with or without a payment flag.
 */
package com.sylarix.mobilebiz.eldevan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.sylarix.mobile.net.HttpClient;
import com.sylarix.mobile.widget.DialogWaiting;
import com.sylarix.mobilebiz.eldevan.bean.CustomLogonUser;

import dalravex.exocrengine.EXIDCardResult;
import dalravex.idcard.CaptureActivity;

import org.json.JSONObject;

/**
 * IDCard采集身份证信息界面
 * 
 */
@SuppressLint("SetJavaScriptEnabled")
public class CustomIinsureStep13 extends Activity {
	private static final String TAG = "CustomIinsureStep13";
	private WebView mWebView;
	protected DialogWaiting waiting;
	private JSONObject initArgs;
 	private int type; 
	/**
	 * Holds the card fields across the two captures: created on a type 1 (front) result, completed
	 * on a type 2 or type 0 result, sent to the page and then reset to null, so each new scan
	 * starts empty.
	 */
	private JSONObject entry;
	private String proposalNo;//保单号
	private String buttonType;//方式
	/**
	 * Name of the page function given to the latest scanIDCard call; every scan result is
	 * delivered by calling it, so a later call replaces it for results that are still pending.
	 */
	private String scancallback;//扫描调用

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		setContentView(R.layout.activity_idcard_caiji);
		Intent intent = this.getIntent();
		// proposalNo stays null when the extra is missing or empty, and org.json then leaves the
		// key out of the argsToJs payload.
		if(!TextUtils.isEmpty(intent.getStringExtra("proposalNo"))){
			proposalNo = intent.getStringExtra("proposalNo");
		}
		this.buttonType = intent.getStringExtra("buttonType");
		mWebView = (WebView) findViewById(R.id.idcard_webview); 	
		mWebView.requestFocus();
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDefaultTextEncodingName("utf-8");
		mWebView.setWebChromeClient(new WebChromeClient());
		// 开启 DOM storage
		mWebView.getSettings().setDomStorageEnabled(true);
		// 开启 Application H5 Caches 功能  
		mWebView.getSettings().setAppCacheMaxSize(8*1024*1024);  
		String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();  
		mWebView.getSettings().setAppCachePath(appCachePath);
		mWebView.getSettings().setAllowFileAccess(true);
		mWebView.getSettings().setAppCacheEnabled(true);
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 允许js自动打开窗口
		// Each page start shows a new waiting dialog, and page finish dismisses it if it is still
		// on screen.
		mWebView.setWebViewClient(new WebViewClient() {          
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				  waiting = DialogWaiting.show(CustomIinsureStep13.this);
	            }
			
	            public void onPageFinished(WebView view, String url) {
	            	 if (waiting != null && waiting.isShowing()) {
	            	 waiting.dismiss();
	            }
	            }	

				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					super.onReceivedError(view, errorCode, description, failingUrl);
				} 
		});
		// Must be registered before loadUrl so that scripts on the first page can already call the
		// bridge.
		mWebView.addJavascriptInterface(new JavaScriptObject1(), "Androidhars");
		mWebView.loadUrl(HttpClient.SCAN_IDCARD);
	}
	

	final class MyWebChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			Log.d(TAG, message); 
			result.confirm();
			return true;

		}
	}
	
	/**
	 * Methods here are called from page JavaScript on a WebView background thread, which is why
	 * the calls back into the page use runOnUiThread.
	 */
	public class JavaScriptObject1 {
		@JavascriptInterface
		public void scanIDCard(String callback) {
			scancallback = callback;
			Log.e("callback","callback="+callback);
			CaptureActivity.hardwareSupportCheck();
			Intent mIntent = new Intent(CustomIinsureStep13.this, CaptureActivity.class);
			mIntent.putExtra("ShouldFront", true);
			// Request code 0 routes the capture result to onActivityResult, and ShouldFront true
			// asks for the front side first.
			startActivityForResult(mIntent, 0);
		}
		
		@JavascriptInterface
		public void argsToJs(String callback) {
			Log.e("callback","callback="+callback);
			// Rebuilt on every call from the intent extras and the static CustomLogonUser fields,
			// so the page always gets the current values.
			initArgs = new JSONObject();
			try {
				initArgs.put("proposalNo", proposalNo);
				initArgs.put("buttonType", buttonType);		
				initArgs.put("userCode", CustomLogonUser.LogonUserCode);
				initArgs.put("logonRole", CustomLogonUser.LogonRole);
				initArgs.put("handler1Code", CustomLogonUser.Handler1Code);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Log.e("initArgs",initArgs.toString());
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(initArgs != null){
						// For example, the callback "init" produces the URL
						// javascript:init({"proposalNo":...,"buttonType":...}), which runs that
						// page function with the object as its argument.
						mWebView.loadUrl("javascript:"+callback+"("+String.valueOf(initArgs)+")");
					}
				}
			});
		}

		/**
		 * 关闭当前页面
		 */
		@JavascriptInterface
		public void gotoBack() {
			finish();
		}
		
		/**
		 * 返回并标记缴费
		 */
		@JavascriptInterface
		public void gotoPaypage() {
			Intent mintent = getIntent();
			// Result code 2 returns the launching intent with payflag true; the back-key path also
			// uses code 2 but sends an empty intent, so callers can only tell the two apart by
			// payflag.
			CustomIinsureStep13.this.setResult(2, mintent);
			mintent.putExtra("payflag", true);
			finish();
		}
	}
	
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		 boolean result;
		 // The back key first hides the waiting dialog, then moves back through the WebView
		 // history, and closes the activity only when there is no earlier page.
		 if (keyCode !=KeyEvent.KEYCODE_BACK) { // 判断是否是后退键
			 result = super.onKeyDown(keyCode, event);
		  } else {
			  if (waiting != null && waiting.isShowing())  {
				  waiting.dimiss();
			  }
			  if (mWebView.canGoBack()) {
				  mWebView.goBack(); // 回退浏览器的上一页面
			  }else{
				  Intent intent = new Intent();
				  this.setResult(2, intent);
				  finish();
			  }
			  result = true;
		  }
		  return result;
	}
	 
	 @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For request code 0, a type 1 result starts the back-side capture, while a type 2 or type
		// 0 result completes the entry and sends it.
		if (requestCode==0) {
			 if (data == null) {
			      Toast.makeText(CustomIinsureStep13.this, "扫描信息失败，请重新扫描", Toast.LENGTH_SHORT).show();
			      return;
			}else {
				 Bundle result = data.getExtras();
				try {
					// If the scanner returns no extras while a front-side entry is pending, the
					// entry is sent with blank validity and issuing fields.
					if (result == null && entry != null) {
						entry.put("valid", "");
					    entry.put("issue", "");
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(entry != null){
									// Delivery is skipped only when the callback is exactly the
									// empty string.
									if (!"".equals(scancallback)) {
										mWebView.loadUrl("javascript:"+scancallback+"("+String.valueOf(entry)+")");
										entry=null;
									}
								}else{
									 Toast.makeText(CustomIinsureStep13.this, "扫描信息失败，请重新扫描", Toast.LENGTH_SHORT).show();
								}
							}
						});
					}
				   if (result != null) {
					   EXIDCardResult idResult = (EXIDCardResult) result.getParcelable("dalravex.idcard.scanResult");
					   if (idResult != null ) {
						    type = idResult.type;
						    // Front side: the personal fields are stored, and a second capture
						    // with ShouldFront false is started under the same request code.
						    if (type == 1) {
						    	entry = new JSONObject();
							    entry.put("name", idResult.name);
							    entry.put("code", idResult.cardnum);
							    entry.put("gender", idResult.sex);
							    entry.put("address", idResult.address);
							    entry.put("nation", idResult.nation);
							    Log.d(TAG, "front side scanned");
							    
								CaptureActivity.hardwareSupportCheck();
								Intent hIntent = new Intent(CustomIinsureStep13.this, CaptureActivity.class);
								hIntent.putExtra("ShouldFront", false);
								startActivityForResult(hIntent, 0);
							}else if(type == 2) {
								if (entry != null) {
									    entry.put("valid", idResult.validdate);
									    entry.put("issue", idResult.office);
									    Log.d(TAG, "back side scanned");
									    runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if(entry != null){
												if (!"".equals(scancallback)) {
													mWebView.loadUrl("javascript:"+scancallback+"("+String.valueOf(entry)+")");
													entry=null;
												}
											}else{
												 Toast.makeText(CustomIinsureStep13.this, "扫描信息失败，请重新扫描", Toast.LENGTH_SHORT).show();
											}
										}
									});
								}
							}else if(type == 0){
								if (entry != null) {
								    entry.put("valid", "");
								    entry.put("issue", "");
								    runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if(entry != null){
												if (!"".equals(scancallback)) {
													mWebView.loadUrl("javascript:"+scancallback+"("+String.valueOf(entry)+")");
													entry=null;
												}
											}else{
												 Toast.makeText(CustomIinsureStep13.this, "扫描信息失败，请重新扫描", Toast.LENGTH_SHORT).show();
											}
										}
									});
								}
							}
						}
				  }
				} catch (Exception e) {
					e.printStackTrace();
				}
			  }
			}
   }
}
