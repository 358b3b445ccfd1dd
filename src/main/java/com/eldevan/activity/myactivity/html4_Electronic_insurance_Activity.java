/*
 * Opens a shop web page whose query depends on the user type, with back navigation that walks the
 * WebView history first. onCreate reads userId, userFlag and userShouId from UserPrefs, picks the
 * base address from the eldevan.backend system property, and builds one of two query strings from
 * the flag. Both the title back button and the system back key go back one page while the WebView
 * has history, and only then close the activity; the separate finish button closes it at once. A
 * WebViewClient shows a progress dialog that cannot be cancelled and disables the WebView while a
 * page loads.
 */
package com.eldevan.activity.myactivity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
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

/**
 * 易购购商城
 */
public class html4_Electronic_insurance_Activity extends BaseActivity {
	private String USERID;
	private String PASSWORD;
	private String shou_id;
	private int user_flage;
	private RelativeLayout rl_title_html_Electronic_insurance;
	private WebView mywebview;
	private SharedPreferences sp;
	private ProgressDialog progressDialog;

	private String renewalTrack;
	private ImageButton ib_back_html_Electronic_insurance;
	private Button ib_finish_html_Electronic_insurance;

	@SuppressLint("JavascriptInterface")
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
		tv_title_html_Electronic_insurance.setText("易购购商城");

		ib_back_html_Electronic_insurance.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same rule as onBackPressed, so the on-screen and hardware back act alike.
				if (mywebview.canGoBack()) {
					mywebview.goBack();
				} else {
					finish();
				}
			}
		});

		ib_finish_html_Electronic_insurance.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes the activity at once, skipping any page history.
				finish();
			}
		});

		WebSettings webSettings = mywebview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		mywebview.addJavascriptInterface(new Myphone(this, mywebview, rl_title_html_Electronic_insurance), "Myphone");// 设置js接口
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		sp = getSharedPreferences("UserPrefs", 0);
		try {
			// USERID here is the plain id, not Des3-encoded, and it is used in both query forms
			// below.
			USERID = sp.getString("userId", "");
			user_flage = sp.getInt("userFlag", 0);
			shou_id = sp.getString("userShouId", "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		mywebview.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// At most one dialog exists at a time; onPageFinished dismisses it and nulls the
				// field so the next load creates a new one.
				if (progressDialog == null) {
					// 不存在则创建一个
					progressDialog = new ProgressDialog(html4_Electronic_insurance_Activity.this);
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
		
		// 设置了 eldevan.backend（后端替身）时用它，否则用原地址
		String base = System.getProperty("eldevan.backend") == null ? "https://m.egogoal.com/insurance/insuranceEntrance.action"
				: com.eldevan.common.Constants.Html_Url.YIGOUGOU;
		// The base has no query, so parameters start with '?'. A CAI_FLAG user sends their own id
		// as userId with an empty salesmenNo and userType=1; any other flag sends userShouId as
		// userId and the own id as salesmenNo with userType=2. For example, CAI_FLAG with id u1
		// gives ?userId=u1&salesmenNo=&userType=1&sysId=GSC.
		if (user_flage == Constants.USERBEAN.CAI_FLAG) {
			mywebview.loadUrl(base + "?userId=" + USERID + "&salesmenNo=&userType=1&sysId=GSC");
		} else {
			mywebview.loadUrl(base + "?userId=" + shou_id + "&salesmenNo=" + USERID + "&userType=2&sysId=GSC");
		}

	}

	/**
	 * Replaces the default, which would always close the activity, so the hardware back key first
	 * goes back through the page history.
	 */
	@Override
	public void onBackPressed() {
		if (mywebview.canGoBack()) {
			mywebview.goBack();
		} else {
			finish();
		}
	}
}
