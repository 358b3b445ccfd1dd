/*
 * Shows the message-centre web page for the logged-in user, or sends the user back to login.
 * onCreate chooses the id to send: the userId preference, replaced by userShouId when userFlag is
 * 2. It then checks that id and the loginStatus flag in lock_password_prefs; if either check fails
 * it calls quit, and otherwise it installs a loading-dialog client and loads the page. onRestart
 * and onResume load the same address again, so the page is requested each time the activity comes
 * back into view.
 */
package com.eldevan.activity.myactivity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.activity.login.LoginActivity;
import com.eldevan.common.BaseActivity;
import com.eldevan.common.CommonApplication;
import com.eldevan.common.Constants;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.Myphone;
import com.eldevan.common.des.Des3;
import com.eldevan.common.utils.CommonUtil;

/**
 * 消息中心
 */
public class html2_Electronic_insurance_Activity extends BaseActivity {
	private String USERID;
	private String PASSWORD;
	private String useri;
	private RelativeLayout rl_title_html_Electronic_insurance;
	private WebView mywebview;
	private SharedPreferences sp;
	private ProgressDialog progressDialog;
	private CommonApplication commApp;

	private int user_falg;
	private String renewalTrack;
	private ImageButton ib_back_html_Electronic_insurance ;
	private ImageButton ib_finish_html_Electronic_insurance;

	@SuppressLint("JavascriptInterface")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.html_electronic_insurance);
		MyActivityManager.getInstance().addActivity(this);

		commApp = (CommonApplication) getApplication();
		
		mywebview = (WebView) findViewById(R.id.wv_layout_html_electronic_insurance);
		rl_title_html_Electronic_insurance = (RelativeLayout) findViewById(R.id.rl_title_html_Electronic_insurance);
		ib_back_html_Electronic_insurance = (ImageButton) findViewById(R.id.ib_back_html_Electronic_insurance);
		TextView tv_title_html_Electronic_insurance = (TextView) findViewById(R.id.tv_title_html_Electronic_insurance);		
		tv_title_html_Electronic_insurance.setText("消息中心");
		
		ib_finish_html_Electronic_insurance = (ImageButton) findViewById(R.id.ib_finish_html_Electronic_insurance);
		// The finish button is hidden, leaving only the back button, which closes this activity.
		ib_finish_html_Electronic_insurance.setVisibility(View.GONE);
		
		ib_back_html_Electronic_insurance.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		WebSettings webSettings = mywebview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Page scripts reach the Myphone bridge under the name Myphone; it is given this activity,
		// the WebView and the title bar.
		mywebview.addJavascriptInterface(new Myphone(this, mywebview, rl_title_html_Electronic_insurance), "Myphone");// 设置js接口
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		sp = getSharedPreferences("UserPrefs", 0);
		webSettings.setDomStorageEnabled(true);
		try {
			useri = sp.getString("userId", "");
			user_falg = sp.getInt("userFlag", 0);
			// Only the query id switches on flag 2; the Des3 values below always come from userId.
			if (user_falg == 2) {
				useri = sp.getString("userShouId", "");
			}
			USERID = Des3.encode(sp.getString("userId", ""));
			PASSWORD = Des3.encode(sp.getString("password", ""));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// An empty id means no stored user, so the login screen is opened instead of the page.
		if (useri.isEmpty() || useri.equals("")) {
			Log.e("TAGTAG--++", "useri为空");
			quit();
		}

		SharedPreferences loginInfo = getSharedPreferences("lock_password_prefs", 0);
		boolean loginStatus = loginInfo.getBoolean("loginStatus", false);
		Log.e("TAGTAG--++", "loginStatus" + loginStatus);
		// loginStatus defaults to false, so a missing entry in lock_password_prefs counts as
		// logged out.
		if (loginStatus == false) {
			quit();
		} else {
			
			
			mywebview.setWebViewClient(new WebViewClient() {

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					// At most one dialog exists at a time; onPageFinished dismisses it and nulls
					// the field so the next load creates a new one.
					if (progressDialog == null) {
						// 不存在则创建一个
						progressDialog = new ProgressDialog(html2_Electronic_insurance_Activity.this);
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
					// The native title bar is hidden after every finished page, so once any page
					// has loaded only the web content shows.
					rl_title_html_Electronic_insurance.setVisibility(View.GONE);
					super.onPageFinished(view, url);
				}

			});
			// isType=android follows the id; MSG_URL must end where the userId parameter can
			// start.
			mywebview.loadUrl(Constants.Html_Url.MSG_URL + "userId=" + useri + "&isType=android");
		}
	}
	
	@Override
	protected void onRestart() {
		// onResume also runs after onRestart, so coming back from a stopped state starts this load
		// and then the one in onResume.
		mywebview.loadUrl(Constants.Html_Url.MSG_URL + "userId=" + useri+ "&isType=android");
		super.onRestart();
	}
	@Override
	protected void onResume() {
		// Runs after onCreate too, so the first display requests the page again right after the
		// load started in onCreate.
		mywebview.loadUrl(Constants.Html_Url.MSG_URL + "userId=" + useri+ "&isType=android");
		super.onResume();
	}

	/**
	 * Stops sync through the application object. Then, in finally so it happens even if that
	 * throws, it opens LoginActivity with FLAG_ACTIVITY_CLEAR_TOP and calls MyActivityManager's
	 * exit.
	 */
	public void quit() {
		try {
			if (commApp != null) {
				commApp.setStopSync(true);
			}
		} catch (Exception e) {
			CommonUtil.SaveLog("InfoCenterMainActivity", "程序退出出错。", e);
			e.printStackTrace();
		} finally {
			Intent i = new Intent(this, LoginActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 清除栈顶上面的所有Activity
			this.startActivity(i);
			MyActivityManager.getInstance().exit();
		}
	}
}
