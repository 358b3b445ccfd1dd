/*
 * Click listener that reads the saved "theme" value, which defaults to 1. Only for theme 1 does it
 * swap the current activity for EsalesHomeGridViewActivity without animation. Every other theme
 * leaves the click doing nothing.
 */
package com.eldevan.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.eldevan.activity.esales.EsalesHomeGridViewActivity;

public class EsalesHomeListener implements View.OnClickListener {
	private Activity activity;
	
	public EsalesHomeListener(Activity activity){
		this.activity=activity;
	}
	
	public void onClick(View v) {
		int zt = 1;
		if(activity.getSharedPreferences("changeTheme", 0)!=null){
			zt = activity.getSharedPreferences("changeTheme", 0).getInt("theme", 1);
		}
		
		switch (zt) {
		case 1:
			Intent intent = new Intent(activity, EsalesHomeGridViewActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			activity.startActivity(intent);
			activity.finish();
			// Zero transitions here suppress the exit animation, matching the no-animation flag on
			// the start.
			activity.overridePendingTransition(0, 0);
			break;
		case 2:
			break;
		default:
			break;
		}
	}
	
	
}
