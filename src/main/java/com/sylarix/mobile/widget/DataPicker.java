/*
 * Shows a list of key/value rows in dialogs, either as a single-choice list or as a multi-choice
 * list with OK and cancel buttons. Each row is a String array: column 0 is the key, column 1 the
 * displayed text, and an optional column 2 which, when "Y", makes the row go to the adapter with
 * Color.WHITE. Callers create an instance through build, bind rows with one of the bindData
 * overloads and then call show. A tap in the single-choice list goes through setCurrentIndex,
 * which reports a changed row to the OnDataChangeListener. The three-argument bindData opens its
 * own multi-choice dialog at once and reports the checked rows to the OnMultiSelectedListener.
 */
package com.sylarix.mobile.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.SparseBooleanArray;
import android.widget.ListView;

import com.sylarix.mobile.BaseActivity;
import com.sylarix.mobile.adapter.NavigatorAdapter;
import com.sylarix.mobile.bean.FDCode;
import com.sylarix.mobile.util.Notice;

public class DataPicker {
	protected AlertDialog dialog;
	protected Context context;
	/**
	 * Carries adapter refreshes as message 100. It is made with the no-argument Handler
	 * constructor, so it is bound to the looper of the thread that calls build.
	 */
	protected Handler handler;
	
	protected int curItemIndex;
	/**
	 * -1 means no row has been reported yet, so the first setCurrentIndex on any valid row
	 * notifies the listener.
	 */
	protected int lastItemIndex = -1;
	protected int offsetY;
	
	private ListView multiListView;
	/**
	 * Indexes that were checked when OK was last pressed, in ascending row order.
	 */
	private int[] multiSelectedIndex;
	/**
	 * Checked state per row, shared between the checkbox listener and the OK handler; it is sized
	 * to keyValues each time the multi-choice dialog is built.
	 */
	private boolean[] multiChoices;
	private OnMultiSelectedListener multiSelectedListener;
	private boolean isMultiChoice;
	private String title;

	private OnDataChangeListener dataChangeListener;
	protected String[][] keyValues;
	NavigatorAdapter adapter;

	/**
	 * Builds the single-choice dialog once; later bindData calls only refill the shared adapter,
	 * so the same dialog shows the new rows.
	 */
	private DataPicker(Context context, String title) {
		this.context = context;

		adapter = new NavigatorAdapter(context);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 100) {
					adapter.notifyDataSetChanged();
				}
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);   
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// which is the tapped position, which matches the keyValues index because bindData
				// adds one adapter item per row, in order.
				setCurrentIndex(which);
			}
		});
		dialog = builder.create();
	}

	public static DataPicker build(Context context, String title) {
		return new DataPicker(context, title);
	}

	public void show() {
		if (keyValues==null||keyValues.length==0) {
			Notice.alert(context, "没有选择项！");
			return;
		}
		dialog.show();
	}

	public DataPicker bindData(String[][] keyValues) {
		// Resetting both indexes to -1 makes the next selection notify the listener even when it
		// lands on the same position as before the rebind.
		adapter.clear();
		curItemIndex = -1;
		lastItemIndex = -1;
		this.keyValues = keyValues;
		for (int i = 0, len = keyValues == null ? 0 : keyValues.length; i < len; i++) {
			String[] data = keyValues[i];
			if (data.length > 2 && "Y".equals(data[2])) {
				adapter.addItem(data[1], Color.WHITE);
			} else {
				adapter.addItem(data[1]);
			}
		}
		// The refresh is queued on the handler rather than run directly, so notifyDataSetChanged
		// runs on the handler's thread after this call returns.
		handler.sendEmptyMessage(100);
		return this;
	}

	public DataPicker bindData(String codeType) {
		// Does nothing unless the context is a BaseActivity, since FDCode.getSelectOptions takes
		// one.
		if (context instanceof BaseActivity) {
			bindData(FDCode.getSelectOptions((BaseActivity) context, codeType));
		}
		return this;
	}
	
	public DataPicker bindData(String[][] keyValues, boolean isMultiChoice, int[] opts) {
		// Stores the rows without touching the single-choice adapter and opens the multi-choice
		// dialog right away, with opts as the pre-checked rows; nothing happens if the context is
		// not a BaseActivity.
		if (context instanceof BaseActivity) {
			this.keyValues = keyValues;
			showMultiDropDownList(opts); 
		}
		return this;
	}

	public DataPicker setCurrentIndex(int index) {
		// Only the upper bound is checked, so index must be non-negative and keyValues must
		// already be bound. Example: just after bindData, choosing row 2 calls onDataChange(2,
		// keyValues[2][0], keyValues[2][1]); choosing row 2 again fires nothing because
		// lastItemIndex is already 2.
		if (keyValues.length > index) {
			if (dataChangeListener != null && lastItemIndex != index) {
				dataChangeListener.onDataChange(index, keyValues[index][0],
						keyValues[index][1]);
			}
			this.curItemIndex = index;
			this.lastItemIndex = curItemIndex;
		}
		return this;
	}

	public DataPicker setCurrentKey(String key) {
		// Selects the first row whose column 0 equals key. With no match the selection stays as it
		// was. key must not be null.
		for (int i = 0, len = keyValues == null ? 0 : keyValues.length; i < len; i++) {
			if (key.equals(keyValues[i][0])) {
				setCurrentIndex(i);
				break;
			}
		}
		return this;
	}

	public DataPicker setCurrentValue(String value) {
		// Same search, but against the displayed text in column 1.
		for (int i = 0, len = keyValues == null ? 0 : keyValues.length; i < len; i++) {
			if (value.equals(keyValues[i][1])) {
				setCurrentIndex(i);
				break;
			}
		}
		return this;
	}

	public DataPicker setOnDataChangeListener(OnDataChangeListener dataChangeListener) {
		this.dataChangeListener = dataChangeListener;
		return this;
	}
	
	public String[][] getKeyValues(){
		return this.keyValues;
	}

	public void setIsMultiChoice(boolean isMultiChoice) {
		this.isMultiChoice = isMultiChoice;
		
	}
	
	private void showMultiDropDownList(int[] indexs) {
		if(keyValues==null||keyValues.length==0) {
			return;
		}
		int size = keyValues.length;
		multiChoices = new boolean[size];
		// Each index in indexs must lie in 0..size-1; a null array leaves every row unchecked.
		int sel = indexs==null?0:indexs.length;
		for (int i=0;i<sel;i++) {
			multiChoices[indexs[i]] = true;
		}
		String[] listItems = new String[size];
		for (int i=0;i<size;i++) {
			listItems[i] = keyValues[i][1];
		}
		AlertDialog alertDialog = new AlertDialog.Builder(context)
				.setTitle(title)
				.setMultiChoiceItems(listItems, multiChoices,
						new DialogInterface.OnMultiChoiceClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which, boolean isChecked) {
								// Keeps multiChoices in step with each tap, so the array given to
								// the builder holds the live state.
								if (isChecked){
									multiChoices[which] = true;
								}else {
									multiChoices[which] = false;
								}
							}
						})
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						String sel = "";
						String selText = "";
						// Reads the checked state from the dialog's ListView. Example: with rows 0
						// and 2 checked and their texts A and C, sel becomes "0,2," and selText
						// "A,C,". These are trimmed to "0,2" and "A,C", and the first is parsed
						// into {0, 2}.
						for (int i = 0; i < keyValues.length; i++) {
							SparseBooleanArray checkBooleanArray = multiListView.getCheckedItemPositions();
							if (checkBooleanArray.get(i)) {
								sel += i+",";
								selText += keyValues[i][1] + ",";
								multiChoices[i] = true;
							}else{
								multiChoices[i] = false;
							}
						}
						String content;
						if (sel.length() > 0) {
							content = selText.substring(0,
									selText.length() - 1);
							String str = sel.substring(0, sel.length() - 1);
							String[] strs = str.split(",");
							int[] multikeys = new int[strs.length];
							multiSelectedIndex = multikeys;
							for (int i=0;i<strs.length;i++) {
								multiSelectedIndex[i] = Integer.parseInt(strs[i]);
							}
							if(multiSelectedListener!=null) {
								multiSelectedListener.onSelectedChange(multiSelectedIndex);
								multiSelectedListener.onSelectedText(content);
							}
						} else {
							content = "";
							if(multiSelectedListener!=null) {
								multiSelectedListener.onSelectedChange(null);
								multiSelectedListener.onSelectedText(content);
							}
						}
						
					}
				})
				.setNegativeButton("取消", null)
				.create();
		// Captured before show, so the OK handler, which can only run once the dialog is visible,
		// can read the checked positions.
		multiListView = alertDialog.getListView();
		alertDialog.show();
	}
	
	public interface OnDataChangeListener {
		public void onDataChange(int position, String key, String value);
	}
	
	public interface OnMultiSelectedListener {

		public void onSelectedText(String text);
		
		public void onSelectedChange(int[] selected);

		public boolean onBeforeSelected();
	}

	public OnMultiSelectedListener getMultiSelectedListener() {
		return multiSelectedListener;
	}

	public void setOnMultiSelectedListener(
			OnMultiSelectedListener multiSelectedListener) {
		this.multiSelectedListener = multiSelectedListener;
		isMultiChoice = true;
	}
}
