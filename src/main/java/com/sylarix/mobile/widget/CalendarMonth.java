/*
 * Shows one month as a seven-column grid of day cells, each with its solar day number and a lunar
 * line underneath. The inner adapter builds a LunarDay for every day of the month and puts blank
 * cells before and after, so the grid holds whole weeks that start on Monday. Clicking a day marks
 * it as selected, redraws the grid, shows the day in a toast and passes it to the listener.
 * Neighbouring months are built as new CalendarMonth instances, not by changing this one.
 */
package com.sylarix.mobile.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils.TruncateAt;
import android.util.MonthDisplayHelper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.mobile.util.Lunar;
import com.sylarix.mobile.util.LunarDay;
import com.sylarix.mobilebiz.eldevan.R;

import java.util.Calendar;

public class CalendarMonth extends GridView {

	private OnDaySelectedListener daySelectedListener;

	private CalenderAdapter adapter;

	private int year;

	private int month;

	@Override
	public String toString() {
		// The month is stored zero-based, so index 2 prints as 3月.
		return year + "年" + (month + 1) + "月";
	}

	public CalendarMonth(final Context context) {
		super(context);
		setNumColumns(7);
		adapter = new CalenderAdapter(context);
		setAdapter(adapter);
		OnItemClickListener listener = new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Padding cells return an Integer, not a LunarDay, so clicking one gives the
				// listener a null day.
				Object obj = parent.getItemAtPosition(position);
				LunarDay lunarDay = null;
				if (obj instanceof LunarDay) {
					lunarDay = (LunarDay) obj;
					adapter.selected(lunarDay.getsDay());
					adapter.notifyDataSetChanged();
					
					Toast.makeText(context, lunarDay.toString(),
							Toast.LENGTH_SHORT).show();
				}
				if (daySelectedListener != null) {
					daySelectedListener.onDaySelected(position, lunarDay);
				}
			}
		};
		setOnItemClickListener(listener);
		// A new grid always starts on the current month.
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		setMonth(year, month);
	}

	public CalendarMonth(Context context, int year, int month) {
		// This first builds the current month, then replaces it with the month asked for.
		this(context);
		setMonth(year, month);
	}

	/**
	 * 设置月份
	 */
	public void setMonth(int year, int month) {
		this.year = year;
		this.month = month;
		adapter.setMonth(year, month);
	}

	/**
	 * 获取当前月对象的上一月对象
	 */
	public CalendarMonth getPrevMonth() {
		return getNeighborMonth(-1);
	}

	/**
	 * 获取当前月对象的下一月对象
	 */
	public CalendarMonth getNextMonth() {
		return getNeighborMonth(1);
	}

	public CalendarMonth getNeighborMonth(int offset) {
		// The year carries across the wrap. From month 0 with offset -1, (0 - 1 - 11) / 12 = -1,
		// so it is the previous year. From month 5 with offset -1, -7 / 12 truncates to 0, so the
		// year stays the same.
		int year = this.year + offset / 12
				+ (month + offset % 12 + (offset < 0 ? -11 : 0)) / 12;
		// Adding 12 keeps the remainder non-negative, so month 0 with offset -1 gives 11.
		int month = (this.month + (offset % 12) + 12) % 12;
		return new CalendarMonth(getContext(), year, month);
	}

	/**
	 * 选中指定日
	 */
	public void selected(int day) {
		adapter.selected(day);
	}

	public int getSelectedDay() {
		return adapter.getSelectedDay();
	}

	/**
	 * 日被选中事件监听器
	 */
	public void setOnDaySelectedListener(OnDaySelectedListener listener) {
		this.daySelectedListener = listener;
	}

	class CalenderAdapter extends BaseAdapter {

		private Context context;

		private LunarDay[] days;

		/**
		 * -1 means nothing is selected, and then today's cell is highlighted instead.
		 */
		private int selectedDay = -1;

		/**
		 * offset is the number of blank cells before day 1. endPosition is the first blank cell
		 * after the month's last day.
		 */
		private int offset;

		private int endPosition;

		private int count;

		public CalenderAdapter(Context context) {
			this.context = context;
		}

		public void setMonth(int year, int month) {
			// Week start 2 is Calendar.MONDAY, so the offset counts the blank cells from Monday.
			MonthDisplayHelper helper = new MonthDisplayHelper(year, month, 2);
			days = new LunarDay[helper.getNumberOfDaysInMonth()];
			for (int i = 0; i < days.length; i++) {
				days[i] = Lunar.getLunarDay(year, month, i + 1);
			}
			offset = helper.getOffset();
			endPosition = days.length + offset;
			// This rounds up to whole weeks. An offset of 3 with 31 days gives endPosition 34 and
			// (34 + 6) / 7 * 7 = 35 cells.
			count = (endPosition + 6) / 7 * 7;
		}

		public void selected(int day) {
			// Only the upper end is clamped: asking for day 31 in a 30-day month selects 30.
			selectedDay = Math.min(day, days.length);
		}

		public int getSelectedDay() {
			return selectedDay;
		}

		public void unSelected() {
			selectedDay = -1;
		}

		public int getCount() {
			return count;
		}

		public Object getItem(int position) {
			// Leading padding gives -1, trailing padding gives 1, and real days give their
			// LunarDay.
			return position < offset ? -1
					: (position >= endPosition ? 1 : days[position - offset]);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				LinearLayout layout = new LinearLayout(context);
				layout.setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						-1, -1);
				params.weight = 1;
				TextView solarTxt = new TextView(context);
				TextView lunarTxt = new TextView(context);
				solarTxt.setGravity(Gravity.CENTER);
				lunarTxt.setGravity(Gravity.CENTER);
				solarTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				lunarTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
				solarTxt.setTypeface(Typeface.DEFAULT_BOLD);
				lunarTxt.setMaxLines(1);
				lunarTxt.setEllipsize(TruncateAt.END);
				layout.addView(solarTxt, params);
				layout.addView(lunarTxt, params);
				convertView = layout;
				holder = new ViewHolder();
				holder.solar = solarTxt;
				holder.lunar = lunarTxt;
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// With Monday-first weeks, columns 5 and 6 are the weekend.
			if (position % 7 < 5) {
				convertView
						.setBackgroundResource(R.drawable.month_view_workday_bg);
			} else {
				convertView
						.setBackgroundResource(R.drawable.month_view_weekand_bg);
			}
			if (position < offset || position >= endPosition) {
				holder.solar.setText("");
				holder.lunar.setText("");
			} else {
				LunarDay lunarDay = days[position - offset];
				holder.solar.setText(String.valueOf(lunarDay.getsDay()));

				// The solar term, lunar festival and solar festival are joined. If all three are
				// empty, the cell falls back to the lunar date.
				String detail = lunarDay.getSolarTerms()+lunarDay.getLunarFestival()+lunarDay.getSolarFestival();
				if(!"".equals(detail)){
					holder.lunar.setText(detail);
				}else{
					// The first day of a lunar month shows the month name, and other days show the
					// lunar day name.
					holder.lunar.setText(lunarDay.getlDay() == 1 ? lunarDay
							.getLsMonth() + "月" : lunarDay.getLsDay());
				}
				// The selected background replaces the weekday or weekend background set above.
				if (selectedDay == lunarDay.getsDay()
						|| (selectedDay == -1 && lunarDay.isToday())) {
					convertView
							.setBackgroundResource(R.drawable.month_view_selected);
					holder.solar.setTextColor(Color.WHITE);
					holder.lunar.setTextColor(Color.WHITE);
				} else {
					if (lunarDay.isToday()) {
						holder.solar.setTextColor(Color.parseColor("#ff0096ff"));
					} else {
						holder.solar.setTextColor(Color.parseColor("#ff2d414a"));
					}
					if(!"".equals(detail)){
						holder.lunar.setTextColor(Color.parseColor("#ff7db487"));
					}else{
					holder.lunar.setTextColor(Color.parseColor("#ffa3a3a3"));}
				}
			}
			return convertView;
		}

		class ViewHolder {
			TextView solar;

			TextView lunar;
		}
	}

	public interface OnDaySelectedListener {
		void onDaySelected(int position, LunarDay selectedDay);
	}
}
