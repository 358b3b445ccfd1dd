/*
 * Opens a date picker when a view is clicked and writes the chosen date into that view as
 * yyyy-MM-dd. Each listener keeps one Calendar, so the picker opens on the last chosen date, or
 * today on first use. The clicked view must be a TextView.
 */
package com.eldevan.common;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateSetOnClickListener implements View.OnClickListener{
	private Activity activity;
	private Calendar cal = Calendar.getInstance();

	public DateSetOnClickListener(Activity activity) {
	    this.activity = activity;
	}
	@Override
	public void onClick(final View v) {
	    DatePickerDialog dateDlg = new DatePickerDialog(activity,
	        new DatePickerDialog.OnDateSetListener() {
	          @Override
	          public void onDateSet(DatePicker datePicker, int year, int month,
	              int dayOfMonth) {
	            // Setting the fields on the shared cal is what makes the next dialog open at this
	            // date.
	            cal.set(Calendar.YEAR, year);
	            // Month value is 0-based. e.g., 0 for January.
	            cal.set(Calendar.MONTH, month);
	            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
	            // Month and day are padded to two digits, so month 0 and day 5 give -01-05; after
	            // that any compound drawables on the view are removed.
	            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	            ((TextView) v).setText(sdf.format(cal.getTime()));
	            ((TextView) v).setCompoundDrawables(null, null, null, null);
	          }
	        },
	        // Use the current date as the default date in the date picker.
	        cal.get(Calendar.YEAR),
	        cal.get(Calendar.MONTH),
	        cal.get(Calendar.DAY_OF_MONTH));

	    dateDlg.show();
	}
}
