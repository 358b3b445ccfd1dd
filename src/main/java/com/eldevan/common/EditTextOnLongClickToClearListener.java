/*
 * On a long press, asks in a non-cancelable dialog that names message whether to empty the pressed
 * field, and clears it only on 是. The view must be an EditText, or the positive button throws
 * ClassCastException.
 */
package com.eldevan.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

public class EditTextOnLongClickToClearListener implements View.OnLongClickListener{

	private Activity activity;
	private String message;
	
	public EditTextOnLongClickToClearListener(Activity activity,String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public boolean onLongClick(final View view) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("是否要清空" + message + "?").setTitle("提示");
		// Back presses and outside taps do not close the dialog, so one of the two buttons must be
		// chosen.
		builder.setCancelable(false);

		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				((EditText)view).setText("");
			}
		});
		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
		
		// Returning true consumes the long press, so no default long-click behavior follows.
		return true;
	}
}
