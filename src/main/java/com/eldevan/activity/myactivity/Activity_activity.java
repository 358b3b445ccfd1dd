/*
 * Shows one event's detail page in a WebView and, depending on the intent, offers a button that
 * opens the registration screen for that event. onCreate reads the intent extras for the title,
 * the apply flag and the event code, and reads the stored user values from the "UserPrefs"
 * preferences. It joins these onto a base details URL and loads the result. A WebViewClient shows
 * a progress dialog from page start to page finish and disables the WebView meanwhile. Both the
 * back image button and the system back key step back through WebView history first, and finish
 * the activity only when there is no page to go back to.
 */
package com.eldevan.activity.myactivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.common.BaseActivity;
import com.eldevan.common.Constants;
import com.eldevan.common.MyActivityManager;

public class Activity_activity extends BaseActivity implements View.OnTouchListener {

	TextView tv_title;
	private TextView tv_close;
	private ProgressDialog progressDialog;

	Button btn;
	WebView mywebview;
	// 活动是否可报名标志
	String applyFlag;

	/**
	 * Points at this instance so the anonymous listeners below can call finish on the activity
	 * rather than on themselves.
	 */
	Activity_activity context = Activity_activity.this;
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activityiv);
		// 将该活动添加体统进入myactivitymanager管理
		MyActivityManager.getInstance().addActivity(Activity_activity.this);
		mywebview = (WebView) findViewById(R.id.wv_layout);
		btn = (Button) findViewById(R.id.bt_Registration);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_close = (TextView)findViewById(R.id.tv_close);
		
		tv_close.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				context.finish();
			}
		});

		// 获取活动名称
		String title = getIntent().getStringExtra("name");
		// A missing or empty name extra leaves the title text from the layout.
		if (title != null && !title.equals("")) {
			tv_title.setText(title);
		}

		// 使WebView这一控件支持Javascript
		mywebview.getSettings().setJavaScriptEnabled(true);
		// 判断活动是否可报名
		applyFlag = getIntent().getStringExtra("applyFlag");
		// Any other value, including null, empty or anything besides "1" and "0", leaves the
		// button with the visibility set in the layout.
		if (applyFlag != null && !applyFlag.equals("")) {
			if (applyFlag.equals("1")) {
				btn.setVisibility(Button.VISIBLE); // 显示
			} else if (applyFlag.equals("0")) {
				btn.setVisibility(Button.INVISIBLE); // 隐藏
			}
		}

		if (getIntent().equals(null)) {
			System.out.println("null+++++"
					+ getIntent().getStringExtra("picuri"));
		} else {
			// The page is loaded on this branch.
			mywebview.setWebViewClient(new WebViewClient() {
				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {

					// onPageStarted can fire more than once for one load, for example on
					// redirects. The null check keeps it to a single dialog. onPageFinished sets
					// the field back to null, so the next load opens a fresh dialog.
					if (progressDialog == null) {
						progressDialog = new ProgressDialog(
								com.eldevan.activity.myactivity.Activity_activity.this);
						progressDialog.setMessage("数据加载中,请稍后...");
						progressDialog.show();
						// Touch input is blocked while the dialog is up and restored in
						// onPageFinished.
						mywebview.setEnabled(false);
					}
					super.onPageStarted(view, url, favicon);
				}

				public void onPageFinished(WebView view, String url) {
					if (progressDialog != null) {
						progressDialog.dismiss();
						progressDialog = null;
						mywebview.setEnabled(true);
					}
					super.onPageFinished(view, url);
				}

			});

			// 加载详情连接
			SharedPreferences sp = getSharedPreferences("UserPrefs", 0);

			String eventCode = getIntent().getStringExtra("eventcode");

			sp.getInt("userFlag", 0);
			// 用户类型
			int userType = sp.getInt("user_type", 0);
			// 用户工号
			String salesmenNo = sp.getString("userId", "");
			String lifeAgentID = sp.getString("userShouId", "");
			// With userFlag CAI_FLAG the lifeAgentID parameter is sent empty instead of the stored
			// userShouId.
			if (sp.getInt("userFlag", 0) == Constants.USERBEAN.CAI_FLAG) {
				lifeAgentID = "";
			}

			// Values are appended as they are, with no URL encoding, and a missing eventcode extra
			// becomes the text "null". For example, eventCode E1, user_type 2, userId 123 with the
			// CAI flag set gives base +
			// "&eventCode=E1&employeeType=2&salesmenNo=123&lifeAgentID=&isType=1".
			final String DETAILSURL = String.valueOf(Constants.Ad_Gongxiaoshe_Submit_URL.DETAILSURL)
					+ "&eventCode="
					+ eventCode
					+ "&employeeType="
					+ userType
					+ "&salesmenNo="
					+ salesmenNo
					+ "&lifeAgentID=" + lifeAgentID + "&isType=" + 1;
			mywebview.loadUrl(DETAILSURL);
			System.out.println("bushinull+++++" + DETAILSURL);

		}

		initView();

		// 添加TouchListener到myWebView
		mywebview.setOnTouchListener(this);

		// 报名
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 记录下eventcode，到报名界面判断是否已经点击保存过，有保存过就读出数据

				intent = new Intent();

				intent.putExtra("eventcode", getIntent()
						.getStringExtra("eventcode"));

				intent.setClass(getApplicationContext(), Activity_registration.class);
				startActivity(intent);
			}
		});

	}

	/**
	 * Binds the back image button with the same history-first logic as onBackPressed.
	 */
	private void initView() {
		ImageButton ib_back = (ImageButton) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mywebview.canGoBack()) {
					mywebview.goBack();// 返回前一个页面
				} else {
					context.finish();
				}
			}
		});
	}

	/**
	 * Returns false so the touch is not consumed, and the WebView still scrolls and handles taps
	 * itself.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		switch (ev.getAction()) {
		default:
			break;
		}
		return false;
	}

	/**
	 * Overrides the default finish so that back first pops WebView history.
	 */
	@Override
	public void onBackPressed() {
		if (mywebview.canGoBack()) {
			mywebview.goBack();// 返回前一个页面
		} else {
			context.finish();
		}
	}
}
