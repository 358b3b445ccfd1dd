/*
 * Builds the settings screen, where most rows open another screen and the unlock-password row
 * flips a boolean stored under "lockpwd_is_in_user" in the "lock_password_prefs" preferences. The
 * toggle icon is drawn from that stored flag when the screen is created and redrawn on every tap,
 * so the preference, not the field, is what keeps the setting. initialBottomNav wires the bottom
 * navigation bar with the tools tab highlighted, and the screen registers itself with
 * MyActivityManager when created.
 */
package com.eldevan.activity.auxtools;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.eldevan.R;
import com.eldevan.activity.login.ChangePasswordActivity;
import com.eldevan.activity.login.lockscreen.LockScreenSetupActivity;
import com.eldevan.common.BaseActivity;
import com.eldevan.common.EsalesHomeListener;
import com.eldevan.common.IndexListener;
import com.eldevan.common.InfoCenterListener;
import com.eldevan.common.MyActivityListener;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.MyCustomerListener;

/**
 * 系统设置
 * 
 */
public class SetupActivity extends BaseActivity {
	private ImageView activity, customer, exhibition, consult;

	private SharedPreferences sp,lock_sp;
	private RadioGroup group;
	private RadioButton button1, button2;
	ImageView useLock;
	/**
	 * Working copy of the stored flag; it is reread from the preferences before each toggle, so
	 * the stored value always wins over this field.
	 */
	boolean isUseLock = false; // 解锁口令是否在使用


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.setup);
		// initialBottomNav has to run after setContentView because it looks up views that exist
		// only once R.layout.setup is inflated.
		MyActivityManager.getInstance().addActivity(this);
		initialBottomNav();

		sp = getSharedPreferences("changeTheme", Context.MODE_PRIVATE);

		// 返回
		ImageButton ib_back = (ImageButton) this.findViewById(R.id.ib_back);
		ib_back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				 finish();
			}
		});

		// 跳转到修改密码界面
		RelativeLayout rl_changePwd = (RelativeLayout) findViewById(R.id.rl_changePwd);
		rl_changePwd.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				startActivity(new Intent(SetupActivity.this,
						ChangePasswordActivity.class));
			}
		});
		
		// 是否使用解锁口令
		lock_sp = getSharedPreferences("lock_password_prefs",Context.MODE_PRIVATE);
		useLock = (ImageView)findViewById(R.id.useLock);
		// A missing key reads as false, so a fresh install shows the toggle as off; only the on
		// state replaces the drawable here.
		isUseLock = lock_sp.getBoolean("lockpwd_is_in_user", false);
		if(isUseLock){
			useLock.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_toggle_yes));
		}
		
		// 打开/关闭解锁界面
		RelativeLayout rl_lock = (RelativeLayout) findViewById(R.id.rl_lock);
		rl_lock.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// The preference is reread instead of trusting isUseLock, so each tap stores the
				// opposite of what is actually saved and swaps the icon to match.
				isUseLock = lock_sp.getBoolean("lockpwd_is_in_user", false);
				if(isUseLock){
					// commit writes synchronously, so the new value is saved before the icon
					// changes.
					lock_sp.edit().putBoolean("lockpwd_is_in_user", false).commit();
					useLock.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_toggle_no));
				}else{
					lock_sp.edit().putBoolean("lockpwd_is_in_user", true).commit();
					useLock.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_toggle_yes));
				}
			}
		});
		
		// 跳转到解锁界面设置
		ImageView lockSetup = (ImageView)findViewById(R.id.lockSetup);
		RelativeLayout rl_lockSetup = (RelativeLayout) findViewById(R.id.rl_lockSetup);
		rl_lockSetup.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				startActivity(new Intent(SetupActivity.this,
						LockScreenSetupActivity.class));
			}
		});
		
		// 用户支持
		LinearLayout ll_support = (LinearLayout) findViewById(R.id.ll_support);
		ll_support.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(SetupActivity.this,
						UserSupportActivity.class);
				startActivity(intent);
			}
		});

		// 关于
		LinearLayout ll_about = (LinearLayout) findViewById(R.id.ll_about);
		ll_about.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(SetupActivity.this,
						AboutActivity.class);
				startActivity(intent);
			}
		});
	}

	

	/**
	 * 初始化底部的导航
	 */
	private void initialBottomNav() {

		// Highlights the tools tab to mark where this screen sits in the bottom bar; consult is
		// looked up again below to attach its click listener.
		consult = (ImageView) this.findViewById(R.id.consult);
		consult.setImageResource(R.drawable.tab_tool_select);

		// Each tab gets its own listener from the common package, built with this activity as its
		// context.
		ImageView index = (ImageView) this.findViewById(R.id.index);
		index.setOnClickListener(new IndexListener(this));

		customer = (ImageView) this.findViewById(R.id.customer);
		customer.setOnClickListener(new MyCustomerListener(this));

		activity = (ImageView) this.findViewById(R.id.activity);
		activity.setOnClickListener(new MyActivityListener(this));

		exhibition = (ImageView) this.findViewById(R.id.exhibition);
		exhibition.setOnClickListener(new EsalesHomeListener(this));

		consult = (ImageView) this.findViewById(R.id.consult);
		consult.setOnClickListener(new InfoCenterListener(this));
	}

}
