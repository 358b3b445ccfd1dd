/*
 * An EditText that works as a picker over a table of key/value pairs. The constructor loads the
 * table from a styled attribute string. Releasing a touch opens an AlertDialog that lists the
 * values, and picking one stores its row index and shows its value as text. selectedIndex indexes
 * rows of keyValues and is -1 when nothing is chosen, and all the getters read through it. The
 * dialog list comes from the adapter field, and option changes reach it through Handler message
 * 100, which calls notifyDataSetChanged. An OnSelectedListener can block the dialog from opening
 * and is told when the chosen key changes.
 */
package com.sylarix.mobile.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.sylarix.mobilebiz.eldevan.R;

/**
 * 支持选择的EditText
 */
public class SelectView extends EditText {
	private String title;
	private boolean newActivityInput;
	private Drawable background;

	/**
	 * -1 means no selection; otherwise it is a row of keyValues, whose column 0 is the key and
	 * column 1 the displayed value.
	 */
	private int selectedIndex = -1;
	private boolean initSelect;
	/**
	 * Key and value in effect when the dialog was last opened; the new choice is compared against
	 * them to decide whether onSelectedChange fires.
	 */
	private String beforeKey;
	private String beforeValue;
	private boolean multiChoice;
	private String[][] keyValues;
	private OnSelectedListener selectedListener;

	/**
	 * Per-row checked state for the multi-choice dialog, rebuilt each time it opens, so every row
	 * starts unchecked.
	 */
	private boolean[] multiResult;

	protected Context context;
	protected Handler handler;

	public SelectView(Context context) {
		this(context, null, null, false);
	}

	/**
	 * <b>构造函数</b>
	 * 选项从自定义属性读取，格式为 key^value@key^value
	 */
	public SelectView(Context context, final AttributeSet attrs, String title, boolean newActivityInput) {
		super(context, attrs);
		this.context = context;
		this.title = title;
		this.newActivityInput = newActivityInput;
		// Arrow icon for the right-aligned read-only style, down icon otherwise.
		setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(newActivityInput ? R.drawable.icon_arrow : R.drawable.icon_down), null);
		setSingleLine(false);
		if (newActivityInput) {
			setCompoundDrawablePadding(10);
			setGravity(Gravity.RIGHT);
			setCursorVisible(false);
			// This listener consumes no keys and reports TYPE_NULL, so typing does not edit the
			// text; the value changes only through selection.
			setKeyListener(new KeyListener() {
				public void clearMetaKeyState(View view, Editable content, int states) {
				}

				public boolean onKeyUp(View view, Editable text, int keyCode, KeyEvent event) {
					return false;
				}

				public boolean onKeyOther(View view, Editable text, KeyEvent event) {
					return false;
				}

				public boolean onKeyDown(View view, Editable text, int keyCode, KeyEvent event) {
					return false;
				}

				public int getInputType() {
					return EditorInfo.TYPE_NULL;
				}
			});
		}

		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectView);
			String keyValue = typedArray.getString(0);
			if (keyValue != null && !"".equals(keyValue)) {
				// Example: "1^Male@2^Female" yields {{"1","Male"},{"2","Female"}}. An entry that
				// does not split into exactly two parts on the caret keeps its preallocated row of
				// two nulls.
				String[] entries = keyValue.trim().split("@");
				int len = entries.length;
				keyValues = new String[len][2];
				for (int i = 0; i < len; i++) {
					String[] pair = entries[i].split("\\^");
					if (pair.length == 2) {
						keyValues[i] = pair;
					}
				}
			}
			// Attribute index 1 selects the first option on load; index 2 switches to the
			// multi-choice dialog.
			initSelect = typedArray.getBoolean(1, false);
			multiChoice = typedArray.getBoolean(2, false);
			typedArray.recycle();
		}

		if (initSelect && keyValues != null && keyValues.length > 0)
			setSelectedIndex(0);

		// Bound to the constructing thread's looper. The adapter field initializer has already run
		// before this constructor body, so the adapter exists when message 100 arrives.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 100) {
					adapter.notifyDataSetChanged();
				}
			}
		};
		
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only a finger release on a clickable view opens the dialog, and a listener returning
		// false from onBeforeSelected blocks it. The event is still passed on to EditText
		// afterward.
		if (event.getAction() == MotionEvent.ACTION_UP && isClickable()) {
			if (selectedListener != null) {
				if (selectedListener.onBeforeSelected())
					showDropDownList();
			}
			else
				showDropDownList();
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 根据设置的提示语标题，弹出选择对话框.<br>
	 */
	public void showDropDownList() {
		if (keyValues == null || keyValues.length == 0)
			return;
		// Snapshot taken before the user picks, read by the single-choice click handler below.
		beforeKey = getSelectedKey();
		beforeValue = getSelectedValue();
		if (!newActivityInput)
			setBackgroundResource(R.drawable.textfield_selected);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (title != null)
			builder.setTitle(Html.fromHtml(title));
		if (multiChoice) {
			String[] strs = new String[keyValues.length];
			multiResult = new boolean[keyValues.length];
			for (int i = 0; i < keyValues.length; i++)
				strs[i] = keyValues[i][1];
			builder.setMultiChoiceItems(strs, null, new DialogInterface.OnMultiChoiceClickListener() {

				public void onClick(DialogInterface dialog, int which, boolean isChecked) {

					multiResult[which] = isChecked;
					selectedIndex = which;
				}
			}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// The text becomes the 1-based positions of the checked rows joined by a
					// full-width comma. For example, checking rows 0 and 2 gives "1，3" once the
					// trailing comma is removed. Checking nothing gives an empty string.
					StringBuilder sb = new StringBuilder("");
					for (int i = 0; i < multiResult.length; i++) {
						if (multiResult[i])
							sb.append((i + 1) + "，");
					}
					if (sb.length() > 1)
						sb.deleteCharAt(sb.length() - 1);
					setText(sb.toString());
				}
			}).setNegativeButton("取消", null);
		} else
			builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialogInterface, int which) {
					selectedIndex = which;
					setText(keyValues[which][1]);
					if (!newActivityInput)
						setBackgroundResource(R.drawable.textfield);
					if (selectedListener != null) {
						String afterKey = getSelectedKey();
						// Fires only when the key actually changed: picking "B" after "A" calls
						// onSelectedChange("A", ..., "B", ...), while picking "A" again calls
						// nothing.
						if ((beforeKey == null && afterKey != null) || (beforeKey != null && !beforeKey
								.equals(afterKey))) {
							selectedListener.onSelectedChange(beforeKey, beforeValue, afterKey,
									getSelectedValue());
						}
					}
				}
			});
		builder.create().show();
	}

	/** 用于设置此组件能否选择 */
	public void setSelectAble(boolean editAble) {
		// Acts only when the requested state differs from the current clickability, so a repeated
		// call does not overwrite the saved background.
		if ((editAble && !isClickable()) || (!editAble && isClickable())) {
			setFocusable(editAble);
			setFocusableInTouchMode(editAble);
			setClickable(editAble);
			if (!newActivityInput) {
				setCursorVisible(editAble);
				if (editAble) {
					setCompoundDrawablesWithIntrinsicBounds(null, null,
							getResources().getDrawable(R.drawable.icon_down), null);
					setBackgroundDrawable(background);
				}
				else {
					// Kept so that enabling the view again can restore the same background.
					background = getBackground();
					setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
					setBackgroundDrawable(null);
				}
			}
		}
	}

	public boolean isSelected() {
		// True only with options present, a chosen row and a non-null, non-empty value.
		return keyValues != null && keyValues.length != 0 && selectedIndex != -1 && !"".equals(getSelectedValue())
				&& getSelectedValue() != null;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public String getSelectedKey() {
		// Index -1 gives null; any other index must still point into keyValues.
		return selectedIndex == -1 ? null : keyValues[selectedIndex][0];
	}

	public String getSelectedValue() {
		return selectedIndex == -1 ? null : keyValues[selectedIndex][1];
	}

	public int getOptionsCount() {
		return keyValues == null ? 0 : keyValues.length;
	}

	/**
	 * index must lie within keyValues; there is no range check and no listener call.
	 */
	public void setSelectedIndex(int index) {
		selectedIndex = index;
		setText(keyValues[index][1]);
	}

	public void setSelectedKey(String key) {
		int len = keyValues == null ? 0 : keyValues.length;
		// A null key, or one that is not found, leaves the selection and text unchanged; the first
		// matching row wins.
		if (key != null) {
			for (int i = 0; i < len; i++)
				if (key.equals(keyValues[i][0])) {
					selectedIndex = i;
					setText(keyValues[i][1]);
					return;
				}
		}
	}
	
	/**
	 * Like setSelectedKey but also notifies the listener, comparing against the beforeKey captured
	 * at the last dialog opening or cleared by clearOptions; key must not be null.
	 */
	public void setSelectedKeyTradition(String key) {
		int len = keyValues == null ? 0 : keyValues.length;
		for (int i = 0; i < len; i++)
			if (key.equals(keyValues[i][0])) {
				selectedIndex = i;
				setText(keyValues[i][1]);
				if (selectedListener != null) {
					String afterKey = getSelectedKey();
					if ((beforeKey == null && afterKey != null) || (beforeKey != null && !beforeKey
							.equals(afterKey))) {
						selectedListener.onSelectedChange(beforeKey, beforeValue, afterKey,
								getSelectedValue());
					}
				}
				return;
			}
	}

	/**
	 * 设置为选中的值，调用时的参数不能是selectedIndex
	 */
	public void setSelectedValue(String value) {
		// Matches on the displayed value column rather than the key; value must not be null.
		int len = keyValues == null ? 0 : keyValues.length;
		for (int i = 0; i < len; i++)
			if (value.equals(keyValues[i][1])) {
				selectedIndex = i;
				setText(value);
				return;
			}
	}

	public String getTitle() {
		return title;
	}

	public void clearOptions() {
		// Resets the selection and the before-snapshot so the getters return null, then refreshes
		// the adapter through the handler.
		keyValues = null;
		setText("");
		selectedIndex = -1;
		beforeKey = null;
		beforeValue = null;
		handler.sendEmptyMessage(100);
		setText("");
	}

	/**
	 * 允许在代码中设置备选主菜单项
	 * 
	 * @param keyValues
	 */
	public void setSelectOptions(String[][] keyValues) {
		// Clearing first means an old selectedIndex can never index into the new table.
		clearOptions();
		this.keyValues = keyValues;
		handler.sendEmptyMessage(100);
		if (initSelect && keyValues != null && keyValues.length > 0)
			setSelectedIndex(0);
	}
	
	/**
	 * Backs the single-choice dialog; each call builds a new styled TextView showing column 1, and
	 * convertView is not reused.
	 */
	BaseAdapter adapter = new BaseAdapter() {
		public int getCount() {
			return keyValues == null ? 0 : keyValues.length;
		}

		public Object getItem(int postion) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			TextView textview = new TextView(context);
			textview.setTextAppearance(context, R.style.input_text);
			ColorStateList csl = getResources().getColorStateList(R.color.list_item_dropdown_color);
			textview.setTextColor(csl);
			textview.setText(keyValues[position][1]);
			textview.setGravity(Gravity.CENTER_VERTICAL);
			textview.setPadding(10, 20, 0, 20);
			textview.setBackgroundResource(R.drawable.list_item_bg);
			return textview;
		}
	};
	
	/**
	 * 得到选中监听器
	 */
	public OnSelectedListener getSelectedListener() {
		return selectedListener;
	}

	/**
	 * 设置选中监听器
	 */
	public void setOnSelectedListener(OnSelectedListener selectedListener) {
		this.selectedListener = selectedListener;
	}

	/**
	 * onBeforeSelected decides whether the dialog opens; onSelectedChange receives the old and new
	 * key and value, where the old ones may be null.
	 */
	public interface OnSelectedListener {

		boolean onBeforeSelected();
		void onSelectedChange(String beforeKey, String beforeValue, String afterKey, String afterValue);
	}
}
