/*
 * Click listener that opens a 24-hour time picker starting at the current time. It writes the
 * chosen time back into the clicked view, which must be a TextView, as zero-padded HH:mm.
 */
package com.eldevan.common;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * 时间选择
 */
public class TimePickerDialogListener implements View.OnClickListener {
	private Activity activity;

	public TimePickerDialogListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		Calendar c = Calendar.getInstance();
		int mHour = c.get(Calendar.HOUR_OF_DAY);
		int mMinute = c.get(Calendar.MINUTE);
		// Values below 10 get a leading zero, so picking 9 and 5 writes "09:05" and picking 14 and
		// 30 writes "14:30".
		TimePickerDialog time = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {

			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				((TextView) v).setText((hourOfDay>9?String.valueOf(hourOfDay):"0"+hourOfDay) + ":" + (minute>9?String.valueOf(minute):"0"+minute));
			}
		}, mHour, mMinute, true);
		time.show();
	}

}
