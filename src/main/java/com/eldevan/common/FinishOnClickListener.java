/*
 * Click listener that finishes the activity it was built with, closing that screen.
 */
package com.eldevan.common;

import android.app.Activity;
import android.view.View;

public class FinishOnClickListener implements View.OnClickListener {
    private Activity activity;

    public FinishOnClickListener(Activity activity) {
	this.activity = activity;
    }

    public void onClick(View v) {
	activity.finish();
    }

}
