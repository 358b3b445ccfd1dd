/*
 * Date field that opens a bottom popup of year, month, day and hour wheels and keeps its text in
 * the shape yyyy-MM-dd HH, cut down to the parts the format asks for. The first touch builds the
 * popup, and each opening loads the wheels from the current text. After that, every wheel change
 * rewrites the text through setTime. On dismiss it restores the field background, reports a
 * before/after change to the listener, scrolls the enclosing container back by the offsetY it
 * scrolled to make room, and then calls the close callback. The format, the wheel visibility and
 * initTime's starting text must agree, so setFormat drops the popup and the next touch rebuilds
 * it.
 */
package com.sylarix.mobile.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sylarix.mobile.util.DeviceParams;
import com.sylarix.mobilebiz.eldevan.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class CustomTimePicker extends EditText {
	/**
	 * Called last in the dismiss handling, after the change event and the scroll restore.
	 */
	public interface TimeCloseListener {
		void close();
	}

	/**
	 * Receives the text from when the popup opened and the text at dismiss, and is called only
	 * when they differ.
	 */
	public interface OnTimeChangeListener {
		void onTimeChange(String before, String after);
	}

	/** 控件标题 */
	private String title;
	/** 默认年月日格式 */
	private String format = "yyyymmdd";
	/** 是否初始化 */
	private boolean init;
	/** 是否显示图标 */
	private boolean showIcon;
	/** 是否需要作为新页面选择器 */
	private boolean newActivityInput;
	/** 控件边框 */
	private Drawable background;
	/** 时间变更事件 */
	private OnTimeChangeListener timeChangeListener;
	/** 变更时原来的值 */
	private String timeBefore;
	private TimeCloseListener close;
	protected PopupWindow popupWindow;
	protected Context context;
	protected WheelView month;
	protected WheelView year;
	protected WheelView day;
	protected WheelView hour;
	protected Calendar curTime;

	/**
	 * Year wheel index 0 is this year, so index 100 is 2000.
	 */
	private final int beginYear = 1900;

	private int phoneScreenHeight;
	/**
	 * How far scrollLayout was scrolled down to keep the field visible above the popup; 0 means
	 * there is nothing to undo.
	 */
	protected int offsetY;
	protected ViewGroup scrollLayout;
	private View layout_2;

	public CustomTimePicker(Context context, AttributeSet attrs, String title,
			boolean newActivityInput) {
		super(context, attrs);
		this.context = context;
		this.title = title;
		this.newActivityInput = newActivityInput;
		if (attrs != null) {
			// 获取XML中自定义属性
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.CustomTimePicker);
			// A missing format attribute yields null, and every format check treats null like the
			// default yyyymmdd.
			format = a.getString(0);
			init = a.getBoolean(1, true);
			showIcon = a.getBoolean(2, true);
			a.recycle();
			if (showIcon) {
				int icon = R.drawable.icon_time;
				if (newActivityInput) {
					icon = R.drawable.icon_arrow;
				}
				Drawable rightImg = getResources().getDrawable(icon);
				this.setCompoundDrawablesWithIntrinsicBounds(null, null,
						rightImg, null);
			}
		} else {
			// Without attrs, init is forced on and the icon is drawn regardless of showIcon.
			init = true;
			int icon = R.drawable.icon_time;
			if (newActivityInput) {
				icon = R.drawable.icon_arrow;
			}
			Drawable rightImg = getResources().getDrawable(icon);
			this.setCompoundDrawablesWithIntrinsicBounds(null, null, rightImg,
					null);
		}
		// 不换行
		this.setSingleLine();
		// As a page-style selector the field takes no typed input and shows no cursor; it only
		// opens the picker.
		if (newActivityInput) {
			this.setCompoundDrawablePadding(10);
			this.setInputType(InputType.TYPE_NULL);
			this.setGravity(Gravity.RIGHT);
			this.setCursorVisible(false);
		}
		// curTime is taken once here, so initTime and a newly built popup both start from the
		// moment of construction.
		curTime = Calendar.getInstance();
		initTime();
	}

	public CustomTimePicker(Context context, String title,
			boolean newActivityInput) {
		this(context, null, title, newActivityInput);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Opens the picker on finger-up only while the field is clickable, so setSelectAble(false)
		// blocks it; the event still reaches EditText.
		if (event.getAction() == MotionEvent.ACTION_UP && this.isClickable()) {
			showTimePicker();
		}
		return super.onTouchEvent(event);
	}

	/**
	 * A year or month change can change the month length, so the day wheel is rebuilt first; every
	 * change then rewrites the text, so the text follows the wheels live.
	 */
	OnWheelChangedListener listener = new OnWheelChangedListener() {
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			if (wheel != day) {
				updateDays(year, month, day);
			}
			setTime();
		}
	};

	private String[] months = new String[] { "一月", "二月", "三月", "四月", "五月",
			"六月", "七月", "八月", "九月", "十月", "十一月", "十二月" };

	/**
	 * Paints the entry at currentValue blue; getItem records the index before delegating, so
	 * configureTextView can tell which entry it is styling.
	 */
	private class DateNumericAdapter extends NumericWheelAdapter {
		// Index of current item
		int currentItem;
		// Index of item to be highlighted
		int currentValue;

		/**
		 * Constructor
		 */
		public DateNumericAdapter(Context context, int minValue, int maxValue,
				int current) {
			super(context, minValue, maxValue);
			this.currentValue = current;
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			if (currentItem == this.currentValue) {
				view.setTextColor(0xFF0000F0);
			}
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}
	}

	/**
	 * Same highlighting as DateNumericAdapter, applied to the month names.
	 */
	private class DateArrayAdapter extends ArrayWheelAdapter<String> {
		// Index of current item
		int currentItem;
		// Index of item to be highlighted
		int currentValue;

		/**
		 * Constructor
		 */
		public DateArrayAdapter(Context context, String[] items, int current) {
			super(context, items);
			this.currentValue = current;
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			if (currentItem == this.currentValue) {
				view.setTextColor(0xFF0000F0);
			}
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}
	}

	private void iniTimePicker() {
		scrollLayout = findScrollLayout();
		this.phoneScreenHeight = DeviceParams.screenHeight(context);
		// 创建弹出窗口
		LayoutInflater inflater2 = LayoutInflater.from(context);
		layout_2 = inflater2.inflate(R.layout.layout_time_picker, null);
		// 标题
		TextView wheelTitle = ((TextView) layout_2
				.findViewById(R.id.wheel_title));
		wheelTitle.setText(Html.fromHtml(title));
		View layout = layout_2.findViewById(R.id.wheel_title_button);
		layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		month = (WheelView) layout_2.findViewById(R.id.month);
		year = (WheelView) layout_2.findViewById(R.id.year);
		day = (WheelView) layout_2.findViewById(R.id.day);
		hour = (WheelView) layout_2.findViewById(R.id.hour);
		// 正常兼容yyyy-MM-dd yyyy-MM yyyy
		if (format == null || "yyyymmdd".equals(format) || "".equals(format)) {
			hour.setVisibility(View.GONE);
		} else {
			month.setVisibility(format.contains("mm") ? View.VISIBLE : View.GONE);
			day.setVisibility(format.contains("dd") ? View.VISIBLE : View.GONE);
			hour.setVisibility(format.contains("hh") ? View.VISIBLE : View.GONE);
		}
		try {
			// year
			int curYear = curTime.get(Calendar.YEAR);
			DateNumericAdapter yearAdapter = new DateNumericAdapter(context,
					beginYear, beginYear + 299, curYear - beginYear);
			year.setViewAdapter(yearAdapter);
			year.setCurrentItem(curYear - beginYear);
			year.addChangingListener(listener);
			// month
			int curMonth = curTime.get(Calendar.MONTH);
			DateArrayAdapter monthAdapter = new DateArrayAdapter(context,
					months, curMonth);
			month.setViewAdapter(monthAdapter);
			month.setCurrentItem(curMonth);
			month.addChangingListener(listener);
			// day
			updateDays(year, month, day);
			day.setCurrentItem(curTime.get(Calendar.DAY_OF_MONTH) - 1);
			day.addChangingListener(listener);
			/** 时间段 */
			if (hour.getVisibility() != View.GONE) {
				int curHour = curTime.get(Calendar.HOUR_OF_DAY);
				DateNumericAdapter hourAdapter = new DateNumericAdapter(
						context, 0, 23, curHour);
				hour.setViewAdapter(hourAdapter);
				hour.setCurrentItem(curHour);
				hour.addChangingListener(listener);
			}
			// popWindow
			popupWindow = new PopupWindow(layout_2, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// PopupWindow needs a background drawable before outside touches and the back key can
			// dismiss it.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setTouchInterceptor(new OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						popupWindow.dismiss();
					}
					return false;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Updates day wheel. Sets max days according to selected month and year
	 */
	void updateDays(WheelView year, WheelView month, WheelView day) {
		if (day.getVisibility() != View.GONE) {
			Calendar calendar = Calendar.getInstance();
			int today = calendar.get(Calendar.DAY_OF_MONTH);
			// Day is set to 1 before year and month so the lenient Calendar does not roll over.
			// For example, if today is the 31st and the month changes to February, the date would
			// land in March and return March's length.
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			calendar.set(Calendar.YEAR, year.getCurrentItem() + beginYear);
			calendar.set(Calendar.MONTH, month.getCurrentItem());
			// Example: with February of a non-leap year, maxDays is 28; a day wheel on index 30
			// (the 31st) gives min(28, 31) = 28 and moves to index 27.
			int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			// The highlighted entry is today's day of the month, whatever year and month are
			// selected.
			DateNumericAdapter adapter = new DateNumericAdapter(context, 1,
					maxDays, today - 1);

			day.setViewAdapter(adapter);
			int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
			day.setCurrentItem(curDay - 1, true);
		}
	}

	private void showTimePicker() {
		if (popupWindow == null)
			iniTimePicker();

		String time = getTime();
		// The text is read at fixed positions of yyyy-MM-dd HH: year at 0–4, month at 5–7, day at
		// 8–10, hour at 11–13. A short or non-numeric text is printed and stops the parsing, and
		// the remaining wheels stay where they were.
		if (time != null && !"".equals(time)) {
			try {
			// year
			int curYear = Integer.parseInt(time.substring(0, 4));
			year.setCurrentItem(curYear - beginYear);
			// month
			if (month.getVisibility() != View.GONE) {
				int curMonth = Integer.parseInt(time.substring(5, 7));
				month.setCurrentItem(curMonth - 1);
			}
			// day
			if (day.getVisibility() != View.GONE) {
				int curDay = Integer.parseInt(time.substring(8, 10));
				day.setCurrentItem(curDay - 1);
			}
			// hour
			if (hour.getVisibility() != View.GONE && time.length() >= 13) {
				int curHour = Integer.parseInt(time.substring(11, 13));
				hour.setCurrentItem(curHour);
			}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (StringIndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}
		// Saved before setTime rewrites the text, so an empty field that setTime fills counts as a
		// change on dismiss.
		timeBefore = time;

		if (!newActivityInput)
			this.setBackgroundResource(R.drawable.textfield_selected);

		// Writes the wheel positions back to the text, so the text matches the popup even if no
		// wheel is turned.
		setTime();

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (newActivityInput == false)
					CustomTimePicker.this
							.setBackgroundResource(R.drawable.textfield);
				// 时间改变事件
				if (timeChangeListener != null) {
					String timeAfter = getTime();
					if ((timeBefore == null && timeAfter != null)
							|| (timeBefore != null && !timeBefore
									.equals(timeAfter)))
						timeChangeListener.onTimeChange(timeBefore, timeAfter);
				}
				// Undoes the scroll made when the popup opened and clears offsetY, so the next
				// opening measures again.
				if(CustomTimePicker.this.scrollLayout != null){
					 CustomTimePicker.this.scrollLayout.scrollBy(0, -CustomTimePicker.this.offsetY);
					 CustomTimePicker.this.offsetY = 0;
				}
				if (close != null) {
					close.close();
				}
			}
		});
		
		popupWindow.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);

		// 下拉布局移动高度
		if (scrollLayout != null && CustomTimePicker.this.offsetY == 0) {
			// 取得控件绝对顶部坐标
			int[] location = new int[2];
			// Reached only while offsetY is 0, so a scroll that has not been undone is never
			// repeated.
			getLocationOnScreen(location);
			layout_2.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED); 
			// Popup height minus the room below the field, plus top padding. Example: a 600 px
			// popup on a 1920 px screen, with the field top at 1500 and height 100, leaves 320 px
			// of room, so offsetY is 280. A value of 0 or less means the popup fits and nothing
			// scrolls.
			CustomTimePicker.this.offsetY = layout_2.getMeasuredHeight() -  (phoneScreenHeight - location[1] - getHeight()) + layout_2.getPaddingTop();
			if(CustomTimePicker.this.offsetY > 0){
				scrollLayout.scrollBy(0, offsetY);
			}
			else{
				CustomTimePicker.this.offsetY = 0;
			}
		}
	}
	
	/**
	 * 设置是否可选择
	 * 
	 * @param selectedable
	 */
	public void setSelectAble(boolean selectedable) {
		// The early returns stop the saved background from being overwritten when the state does
		// not change; a second disable would otherwise save a null background.
		if (!selectedable && !this.isClickable())// 当前本来也是不可选择的
			return;
		if (selectedable && this.isClickable()) // 当前本来也是可选择的
			return;
		this.setFocusable(selectedable);
		this.setFocusableInTouchMode(selectedable);
		this.setClickable(selectedable);
		// 是否显示右图标：作为页面输入时不变化
		if (newActivityInput == false) {
			this.setCursorVisible(selectedable);
			if (selectedable) {
				if (showIcon) {
					Drawable rightImg = getResources().getDrawable(
							R.drawable.icon_time);
					this.setCompoundDrawablesWithIntrinsicBounds(null, null,
							rightImg, null);
				}
				this.setBackgroundDrawable(background);
			} else {
				background = this.getBackground();
				this.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
						null);
				this.setBackgroundDrawable(null);
			}
		}
	}

	/**
	 * 时间变更事件
	 * 
	 * @param timeChangeListener
	 * 
	 */
	public void setOnTimeChangeListener(OnTimeChangeListener timeChangeListener) {
		this.timeChangeListener = timeChangeListener;
	}

	/**
	 * 控件名字
	 * 
	 * @return
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * 设置格式 如 设置为 yyyy则只显示年 为yyyymm则只显示年和月
	 * 
	 * @param format
	 */
	public void setFormat(String format) {
		this.format = format;
		initTime();
		// Dropping the popup makes the next touch rebuild it with the wheels shown for the new
		// format.
		popupWindow = null;
	}

	/**
	 * 设置初始显示时间
	 * 
	 * @param init
	 */
	public void setInit(boolean init) {
		this.init = init;
		initTime();
	}

	/**
	 * When init is on, writes curTime in the shape of the format. yyyy gives the year alone,
	 * yyyymmddhh adds the day and 24-hour hour, and the default adds the day. Any other format,
	 * such as yyyymm, keeps year and month.
	 */
	private void initTime() {
		if (init) {
			String text = curTime.get(Calendar.YEAR) + "-"
					+ String.format("%02d", curTime.get(Calendar.MONTH) + 1);
			if (format == null || "yyyymmdd".equals(format) || "".equals(format)) {
				text += "-"
						+ String.format("%02d",
								curTime.get(Calendar.DAY_OF_MONTH));
			} else if ("yyyy".equals(format)) {
				text = curTime.get(Calendar.YEAR) + "";
			} else if ("yyyymmddhh".equals(format)) {
				text += "-"
						+ String.format("%02d",
								curTime.get(Calendar.DAY_OF_MONTH))
						+ " "
						+ String.format("%02d",
								curTime.get(Calendar.HOUR_OF_DAY));
			}
			this.setText(text);
		}
	}

	protected void setTime() {
		// Builds the text in the same positions showTimePicker parses; month and day indexes are
		// 0-based, so 1 is added to them, while the hour index is used as is.
		String time = (year.getCurrentItem() + beginYear) + "";
		// month
		if (month.getVisibility() != View.GONE) {
			time += "-" + String.format("%02d", month.getCurrentItem() + 1);
		}
		// day
		if (day.getVisibility() != View.GONE) {
			time += "-" + String.format("%02d", day.getCurrentItem() + 1);
		}
		// hour
		if (hour.getVisibility() != View.GONE) {
			time += " " + String.format("%02d", hour.getCurrentItem());
		}
		this.setText(time);
	}

	public String getTime() {
		return this.getText().toString();
	}

	public void setTime(String time) {
		this.setText(time);
	}

	/**
	 * 找到最里层的可以滑动的视图
	 * 
	 * @return
	 */
	private ViewGroup findScrollLayout() {
		// 1从内而外搜所parent，建立ViewGroup列表
		List<ViewGroup> parents = new ArrayList<ViewGroup>();
		// The list runs from the direct parent at index 0 out to the outermost ViewGroup at the
		// end.
		getAllParents(parents, CustomTimePicker.this);
		int parentSize = parents.size();
		// 查找最内较小滑动幅度：如嵌套ScrollView->ScrollView->RelativeLayout->RelativeLayout
		// 最后的RelativeLayout在adapter中
		ViewGroup result = null;
		// Walking from the outermost ancestor inward, it takes the first one whose next-inner
		// ancestor is neither its only child nor its last child. If there is none, it takes the
		// grandparent at index 1; with fewer than two ancestors the result is null.
		for (int i = parentSize - 1; i > 0; i--) {
			if (!isLastChildOfParent(parents.get(i), parents.get(i - 1))) {
				result = parents.get(i);
				break;
			}
		}
		if (result == null && parentSize > 1)
			result = parents.get(1);
		return result;
	}

	/**
	 * 判断child是否为parent唯一或最后一个子视图
	 * 
	 * @param parent
	 * @param child
	 * @return
	 */
	private boolean isLastChildOfParent(ViewGroup parent, ViewGroup child) {
		boolean result = false;
		// A single child counts as last whatever it is; otherwise only an identity match with the
		// last child counts.
		int childCount = parent.getChildCount();
		if (childCount == 1)
			result = true;
		else {
			View lastChild = parent.getChildAt(childCount - 1);
			if (child == lastChild)
				result = true;
		}
		return result;
	}

	/**
	 * 递归查询找父节点
	 * 
	 * @param list
	 * @param parent
	 */
	private void getAllParents(List<ViewGroup> list, View parent) {
		ViewParent parentView = parent.getParent();
		// Recursion stops at a null parent or one that is not a ViewGroup.
		if (parentView != null && parentView instanceof ViewGroup) {
			ViewGroup p = (ViewGroup) parentView;
			list.add(p);
			getAllParents(list, p);
		}
	}
	
	/**
	 * Called at the end of each dismissal; only one listener is held, and a new call replaces it.
	 */
	public void setClose(TimeCloseListener close){
		this.close = close;
	}
}
