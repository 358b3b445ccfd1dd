/*
 * Hub screen for this section that opens its list screens and handles leaving the app. onCreate
 * gives each text entry a click listener that starts its own activity, then sets up the bottom tab
 * bar with this tab highlighted. The back key is intercepted to ask for confirmation. Confirming
 * calls quit, which sets the application's stop-sync flag and then starts LoginActivity with an
 * exit extra and FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.eldevan.activity.myactivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.activity.login.LoginActivity;
import com.eldevan.common.BaseActivity;
import com.eldevan.common.CommonApplication;
import com.eldevan.common.EsalesHomeListener;
import com.eldevan.common.IndexListener;
import com.eldevan.common.InfoCenterListener;
import com.eldevan.common.MyActivityListener;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.MyCustomerListener;
import com.eldevan.common.utils.CommonUtil;

public class MyActivityHomeActivity extends BaseActivity {
	private ImageView customer;
	private ImageView activity;
	private ImageView exhibition;
	private ImageView consult;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myactivity_home);
		MyActivityManager.getInstance().addActivity(this);
		ScrollView view = (ScrollView)findViewById(R.id.sv);
		TextView ma_home_remind = (TextView)findViewById(R.id.ma_home_remind);
		// Each entry below starts a separate screen with a plain Intent and no extras, leaving
		// this activity on the back stack.
		ma_home_remind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyActivityHomeActivity.this, RemindEventListActivity.class) ;
				startActivity(intent);
			}
		});
		
		TextView tv_activity = (TextView) findViewById(R.id.tv_activity);
		tv_activity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 活动查询
				Intent intent = new Intent(MyActivityHomeActivity.this,
						ActivityQueryListActivity.class);
				startActivity(intent);
			}
		});
		
		TextView ma_home_recent_claim = (TextView)findViewById(R.id.ma_home_recent_claim);
		ma_home_recent_claim.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyActivityHomeActivity.this,RecentClaimListActivity.class);
				startActivity(intent);
			}
		});
		
		TextView ma_home_renewal = (TextView)findViewById(R.id.ma_home_renewal);
		ma_home_renewal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyActivityHomeActivity.this, html_Electronic_insurance_Activity.class));
			}
		});
		
		TextView ma_home_renewal_nocar = (TextView)findViewById(R.id.ma_home_renewal_nocar);
		ma_home_renewal_nocar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyActivityHomeActivity.this,RenewalNoCarInsureListScopeActivity.class);
				startActivity(intent);
			}
		});	
		TextView salesleads = (TextView)findViewById(R.id.salesleads);
		salesleads.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyActivityHomeActivity.this,SalesLeadsListActivity.class);
				startActivity(intent);
			}
		});	
		
		TextView ma_home_should_insfee = (TextView)findViewById(R.id.ma_home_should_insfee);
		ma_home_should_insfee.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyActivityHomeActivity.this,ShouldInsureFeeListActivity.class);
				startActivity(intent);
			}
		});	
		
		// Marks the activity tab as selected and attaches a listener class to each of the five
		// tabs.
		initialBottomNav();
	}
	/** 初始化底部tab控件 **/
	private void initialBottomNav() {
		((ImageView) findViewById(R.id.activity)).setImageResource(R.drawable.tab_active_select);
		((ImageView) findViewById(R.id.index)).setOnClickListener(new IndexListener(this));
		((ImageView) findViewById(R.id.customer)).setOnClickListener(new MyCustomerListener(this));
		((ImageView) findViewById(R.id.activity)).setOnClickListener(new MyActivityListener(this));
		((ImageView) findViewById(R.id.exhibition)).setOnClickListener(new EsalesHomeListener(this));
		((ImageView) findViewById(R.id.consult)).setOnClickListener(new InfoCenterListener(this));
	}
	/**
	 * Returning true consumes the back key, so the default back handling that would finish this
	 * activity never runs; all other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			alertExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * The dialog is not cancelable, so only its two buttons dismiss it; Cancel just closes it and
	 * the screen stays open.
	 */
	public void alertExit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定退出系统?").setTitle("提示");
		builder.setCancelable(false);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				quit();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Assigned in quit from getApplication().
	 */
	private CommonApplication commApp;
	public void quit() {
		// The try covers both the cast and the flag update; an exception there is logged and
		// printed, and the finally block still starts LoginActivity, so the exit path runs even
		// when stopping sync fails.
		try {
			commApp = (CommonApplication) getApplication();
			if (commApp != null) {
				commApp.setStopSync(true);
			}
		} catch (Exception e) {
			CommonUtil.SaveLog("IndexActivity", "程序退出出错。", e);
			e.printStackTrace();
		}  finally {
			Intent i = new Intent(MyActivityHomeActivity.this, LoginActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing LoginActivity in the
			// task, and the exit extra is left for LoginActivity to read.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.putExtra("exit", true);
			startActivity(i);
		}
	}

}
