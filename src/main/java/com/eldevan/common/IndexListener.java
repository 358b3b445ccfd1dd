/*
 * Click listener that opens IndexActivity with animation suppressed and finishes the current
 * activity. The home screen therefore takes the current screen's place instead of stacking on top
 * of it.
 */
package com.eldevan.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.eldevan.activity.index.IndexActivity;

/**
 * 首页跳转
 */
public class IndexListener implements View.OnClickListener {
	private Activity activity;

	public IndexListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, IndexActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		activity.startActivity(intent);
		activity.finish();
		activity.overridePendingTransition(0, 0);
	}

}
