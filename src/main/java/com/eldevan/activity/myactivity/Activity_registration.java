/*
 * Collects a name and mobile number for the activity named by the "eventcode" extra and remembers
 * them in the "registration" preferences, keyed by that code. It then submits them with the user's
 * ids to the activity engine. The engine's reply is decrypted with Des3, parsed as JSON and judged
 * by ResultCode. Every outcome is shown through showMessage, which closes the screen only after a
 * successful registration.
 */
package com.eldevan.activity.myactivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.alibaba.fastjson.JSONObject;
import com.eldevan.R;
import com.eldevan.common.BaseActivity;
import com.eldevan.common.Constants;
import com.eldevan.common.FinishOnClickListener;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.utils.CommonUtil;
import com.example.serviceengin.Des3;
import com.example.serviceengin.EnginCallback;
import com.example.serviceengin.ServiceEngin;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 活动报名：按活动编码（eventcode）填写姓名、手机号码，提交到活动引擎（SUBMIT_URL，eventApply）。
 * 填过的内容按活动编码保存，再次进入时读出。
 */
public class Activity_registration extends BaseActivity {
	private String eventCode;
	private EditText et_name, et_phone;
	private SharedPreferences regSp;// 已填写的报名信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registration);
		MyActivityManager.getInstance().addActivity(this);

		eventCode = getIntent().getStringExtra("eventcode");
		et_name = (EditText) findViewById(R.id.et_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		// 保存过就读出数据
		regSp = getSharedPreferences("registration", MODE_PRIVATE);
		// Keys are the event code plus "_name" or "_phone"; with no eventcode extra, the prefix
		// becomes the text "null".
		et_name.setText(regSp.getString(eventCode + "_name", ""));
		et_phone.setText(regSp.getString(eventCode + "_phone", ""));

		((ImageButton) findViewById(R.id.ib_back)).setOnClickListener(new FinishOnClickListener(this));
		((Button) findViewById(R.id.btn_submit)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	private void submit() {
		String name = et_name.getText().toString().trim();
		String phone = et_phone.getText().toString().trim();
		if ("".equals(name)) {
			showMessage("姓名不能为空！", false);
			return;
		}
		// The phone format is judged by CommonUtil.isMobileNO, and a failing number stops
		// submission before anything is saved.
		if (!CommonUtil.isMobileNO(phone)) {
			showMessage("请输入正确的手机号码！", false);
			return;
		}
		// The entered details are saved before the request, so they reappear next time even if
		// submission fails.
		regSp.edit().putString(eventCode + "_name", name).putString(eventCode + "_phone", phone).commit();

		SharedPreferences sp = getSharedPreferences("UserPrefs", 0);
		JSONObject json = new JSONObject();
		json.put("eventCode", eventCode);
		json.put("salesmenNo", sp.getString("userId", ""));
		json.put("lifeAgentID", sp.getString("userShouId", ""));
		json.put("name", name);
		json.put("phone", phone);
		// The no-network prompt is built here and handed to ServiceEngin.Request rather than shown
		// directly.
		AlertDialog.Builder noNet = new AlertDialog.Builder(this);
		noNet.setTitle("提示");
		noNet.setMessage("请您开启网络后再提交报名");
		noNet.setPositiveButton("确定", null);
		ServiceEngin.Request(this, noNet, Constants.Ad_Gongxiaoshe_Submit_URL.SUBMIT_URL, "", "eventApply",
				json.toJSONString(), new EnginCallback(this) {
					@Override
					public void onSuccess(ResponseInfo responseInfo) {
						super.onSuccess(responseInfo);
						JSONObject object = null;
						try {
							// A decryption or parse error leaves object null, which falls through
							// to the generic failure message.
							object = JSONObject.parseObject(Des3.decode(Activity_registration.this, responseInfo.result.toString()));
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Only ResultCode "0" counts as success; otherwise the server's ResultMsg
						// is shown.
						if (object != null && "0".equals(object.getString("ResultCode"))) {
							showMessage("报名成功", true);
						} else {
							showMessage(object == null ? "报名失败，请稍后重试" : object.getString("ResultMsg"), false);
						}
					}
				});
	}

	/**
	 * 提示框；done 为 true 时点确定关闭报名界面
	 */
	private void showMessage(String msg, final boolean done) {
		new AlertDialog.Builder(this).setTitle("提示").setMessage(msg)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Failure messages pass done as false, so the user stays on the form to
						// correct the input.
						if (done) {
							finish();
						}
					}
				}).create().show();
	}
}
