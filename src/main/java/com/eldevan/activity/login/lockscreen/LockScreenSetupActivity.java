/*
 * Validates a new unlock password entered twice, then stores its md5 hash and turns the lock on in
 * the lock preferences. When the login extra is present, saving also starts IndexActivity before
 * this screen closes; otherwise the screen just closes back to the caller.
 */
package com.eldevan.activity.login.lockscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.eldevan.R;
import com.eldevan.activity.index.IndexActivity;
import com.eldevan.common.Constants;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.utils.CommonUtil;

/**
 * 设置解锁口令：两次输入一致后保存（md5）并启用；从登录界面进来（extra loginPage）时保存后进入首页
 */
public class LockScreenSetupActivity extends Activity {

	private EditText et_new, et_confirm;
	private boolean fromLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lock_screen_setup);
		MyActivityManager.getInstance().addActivity(this);
		// Any non-null value for LOGIN_KEY counts as coming from login; the value itself is not
		// read.
		fromLogin = getIntent().getStringExtra(Constants.LockScreen.LOGIN_KEY) != null;
		et_new = (EditText) findViewById(R.id.et_lock_pwd_new);
		et_confirm = (EditText) findViewById(R.id.et_lock_pwd_confirm);
		findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btn_lock_save).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				save();
			}
		});
	}

	private void save() {
		String pwd = et_new.getText().toString();
		String msg = null;
		// Input shorter than four characters is rejected before the two entries are compared, so
		// the mismatch message appears only for input that is long enough.
		if (pwd.length() < 4) {
			msg = "请输入4-8位数字口令";
		} else if (!pwd.equals(et_confirm.getText().toString())) {
			msg = "两次输入的口令不一致，请重新输入";
		}
		if (msg != null) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
			return;
		}
		// Only the hash is stored, and it is the same md5 of the typed text that the unlock screen
		// compares against.
		getSharedPreferences(Constants.LockScreen.LOCK_PASSWORD_PREFS, MODE_PRIVATE).edit()
				.putString(Constants.LockScreen.LOCK_PASSWORD, CommonUtil.md5(pwd))
				.putBoolean(Constants.LockScreen.IS_IN_USE, true).commit();
		Toast.makeText(this, "解锁口令设置成功", Toast.LENGTH_SHORT).show();
		if (fromLogin) {
			startActivity(new Intent(this, IndexActivity.class));
		}
		finish();
	}
}
