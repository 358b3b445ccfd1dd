/*
 * When the unlock button is pressed, compares the md5 of the typed text with the unlock password
 * hash stored in the lock preferences. A match returns result=true with RESULT_OK and closes the
 * screen; anything else clears the field and shows an error toast.
 */
package com.eldevan.activity.login.lockscreen;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.eldevan.R;
import com.eldevan.common.Constants;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.utils.CommonUtil;

/**
 * 解锁界面：输入解锁口令，正确时以 result=true 返回登录界面（由登录界面自动登录）
 */
public class LockScreenActivity extends Activity {

	private EditText et_lock_pwd;
	private SharedPreferences lock_sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lock_screen);
		MyActivityManager.getInstance().addActivity(this);
		lock_sp = getSharedPreferences(Constants.LockScreen.LOCK_PASSWORD_PREFS, MODE_PRIVATE);
		et_lock_pwd = (EditText) findViewById(R.id.et_lock_pwd);
		Button btn_unlock = (Button) findViewById(R.id.btn_unlock);
		btn_unlock.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				unlock();
			}
		});
	}

	private void unlock() {
		String pwd = et_lock_pwd.getText().toString();
		String lockPwd = lock_sp.getString(Constants.LockScreen.LOCK_PASSWORD, null);
		// Empty input and an unset stored password both fail, so nothing unlocks before a password
		// has been set up.
		if (pwd.length() > 0 && lockPwd != null && lockPwd.equals(CommonUtil.md5(pwd))) {
			Intent data = new Intent();
			data.putExtra("result", true);
			setResult(RESULT_OK, data);
			finish();
		} else {
			// Clearing the field makes the next attempt start from empty.
			et_lock_pwd.setText("");
			Toast.makeText(this, "解锁口令错误，请重新输入！", Toast.LENGTH_SHORT).show();
		}
	}
}
