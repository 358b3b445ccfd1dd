/*
 * Click listener that opens the info center in a layout chosen by the saved "theme" preference. It
 * finishes the current activity, with transitions suppressed on both the start and the finish.
 */
package com.eldevan.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.eldevan.activity.auxtools.InfoCenterMainActivity;
import com.eldevan.activity.auxtools.InfoCenterMainGridViewActivity;

/**
 * 信息中心跳转
 */
public class InfoCenterListener implements View.OnClickListener {
	private Activity activity;

	public InfoCenterListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int zt = 1;
		// A missing "theme" key yields 1. Theme 1 opens the grid view, and any other value, such
		// as 2, falls to the default branch and opens InfoCenterMainActivity.
		if(activity.getSharedPreferences("changeTheme", 0)!=null){
			zt = activity.getSharedPreferences("changeTheme", 0).getInt("theme", 1);
		}
		
		switch (zt) {
		case 1:
			Intent intent1 = new Intent(activity, InfoCenterMainGridViewActivity.class);
			intent1.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			activity.startActivity(intent1);
			activity.finish();
			activity.overridePendingTransition(0, 0);
			break;
		default:
			Intent intent2 = new Intent(activity, InfoCenterMainActivity.class);
			intent2.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			activity.startActivity(intent2);
			activity.finish();
			activity.overridePendingTransition(0, 0);
			break;
		}
	}

}
