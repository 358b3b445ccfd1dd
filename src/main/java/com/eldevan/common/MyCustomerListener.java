/*
 * Click listener that opens MyCustomerMainActivity with no animation and finishes the current
 * activity. Back navigation therefore does not return to the screen the click came from.
 */
package com.eldevan.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.eldevan.activity.mycustomer.MyCustomerMainActivity;

/**
 * 我的客户
 */
public class MyCustomerListener implements View.OnClickListener {
	private Activity activity;

	public MyCustomerListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MyCustomerMainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		activity.startActivity(intent);
		activity.finish();
		activity.overridePendingTransition(0, 0);
	}

}
