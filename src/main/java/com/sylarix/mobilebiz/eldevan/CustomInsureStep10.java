/*
 * Shows the payment confirmation's policy numbers, total premium and pay date from the "json"
 * extra, then clears the shared insurance data; the title bar's right button returns to the screen
 * of CustomApp.activity's class.
 */
package com.sylarix.mobilebiz.eldevan;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.sylarix.mobile.BaseActivity;
import com.sylarix.mobile.util.Notice;
import com.sylarix.mobilebiz.eldevan.bean.CustomInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定制险－缴费完成：显示缴费确认返回的单号与金额（extra "json"），“完成”回到插件的调用界面。
 */
public class CustomInsureStep10 extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_insure_step10);
		setTitle(true, "缴费完成", "完成");
		try {
			JSONObject json = new JSONObject(getIntent().getStringExtra("json"));
			((TextView) findViewById(R.id.text1)).setText(json.optString("ProposalNo"));
			((TextView) findViewById(R.id.text2)).setText(json.optString("ProposalNoBz"));
			((TextView) findViewById(R.id.text3)).setText(json.optString("SumPremium"));
			((TextView) findViewById(R.id.text4)).setText(json.optString("PayDate"));
		} catch (JSONException e) {
			Notice.alert(this, "json解析失败！");
		}
		// 缴费完成，本次投保的缓存不再需要
		CustomApp.customInfo.rePersistent(this);
		// rePersistent runs on the finished data before CustomApp.customInfo is replaced by a
		// fresh CustomInfo, so later screens start empty.
		CustomApp.customInfo = new CustomInfo();
	}

	@Override
	protected void handleTitleBarEvent(int buttonId) {
		super.handleTitleBarEvent(buttonId);
		if (buttonId == RIGHT_BUTTON && CustomApp.activity != null) {
			Intent intent = new Intent(this, CustomApp.activity.getClass());
			// CLEAR_TOP finishes the activities above that screen if it is still in the task.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}
}
