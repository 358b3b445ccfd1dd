/*
 * Click listener that opens the "my activity" home screen in a layout chosen by the saved "theme"
 * preference. It replaces the current activity without animation.
 */
package com.eldevan.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.eldevan.activity.myactivity.MyActivityHomeActivity;
import com.eldevan.activity.myactivity.MyActivityHomeGridViewActivity;

/**
 * 我的活动
 */
public class MyActivityListener implements View.OnClickListener {

	private Activity activity;

	public MyActivityListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int zt = 1;
		// A missing key reads as 1, which selects the grid-view screen. Any other stored value,
		// for example 2, opens MyActivityHomeActivity instead.
		if (activity.getSharedPreferences("changeTheme", 0) != null) {
			zt = activity.getSharedPreferences("changeTheme", 0).getInt("theme", 1);
		}

		switch (zt) {
		case 1:
			Intent intent1 = new Intent(activity, MyActivityHomeGridViewActivity.class);
			intent1.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			activity.startActivity(intent1);
			activity.finish();
			activity.overridePendingTransition(0, 0);
			break;
		default:
			Intent intent2 = new Intent(activity, MyActivityHomeActivity.class);
			intent2.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			activity.startActivity(intent2);
			activity.finish();
			activity.overridePendingTransition(0, 0);
			break;
		}
	}

}
