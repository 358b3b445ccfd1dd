/*
 * Feeds an Android list with rows of strings. Each row is a String[] whose leading entries are
 * written into TextViews of an inflated layout, and an optional single- or multi-select state is
 * drawn as one of two icons in the row's image1 view. Selection is kept as text of row indexes,
 * each followed by a comma. selectItem and selectItemDouble edit that text, getView reads it to
 * pick the icon, and getSelectedItemPositions parses it back into ints. setSelectMode must be
 * called first, since icons are only drawn and positions only returned in one of the two modes.
 */
package com.sylarix.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarix.mobilebiz.eldevan.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TextArrayAdapterPay extends BaseAdapter {
	/** 多选模式 */
	public static final int SELECT_MODE_CHECKBOX = 100;
	/** 单选模式 */
	public static final int SELECT_MODE_RADIOBOX = 101;

	/** 默认的控件ID */
	private static final int[] rsIdsDefault = { R.id.text1, R.id.text2,
			R.id.text3, R.id.text4, R.id.text5, R.id.text6, R.id.text7,
			R.id.text8, R.id.text9, R.id.text10, R.id.text11, R.id.text12,
			R.id.text13, R.id.text14, R.id.text15, R.id.text16, R.id.text17,
			R.id.text18, R.id.text19, R.id.text20 };
	/** 表示图标的ID */
	private int norDrawable, selDrawable;
	/** listView布局文件ID */
	private int layoutId;
	/** View中控件ID */
	private int[] rsIds;
	/** 设置控件个数 */
	private int col;
	/** 列表数据 */
	private List<String[]> list;
	/** 选择模式 */
	private int selectMode = -1;
	/** 列表是否可用 */
	private boolean isEnabled = true;
	/**
	 * Last position passed to selectItemDouble, read back by getItemPosition; other selection
	 * calls leave it unchanged.
	 */
	public int selectPosition;

	private LayoutInflater inflater;
	/** 用于记录选择Item下标Positon,用","隔开 */
	private StringBuilder selectedIndexs = new StringBuilder();

	/**
	 * 根据布局文件ID和控件ID构造
	 * 
	 * @param context
	 * @param layoutId
	 *            布局文件ID
	 * @param rsIds
	 *            控件ID
	 */

	public TextArrayAdapterPay(Context context, int layoutId, int[] rsIds) {
		inflater = LayoutInflater.from(context);
		this.layoutId = layoutId;
		this.rsIds = rsIds;
		this.list = new ArrayList<String[]>();
		// col starts at the number of IDs, and more than 22 IDs are rejected.
		col = rsIds.length;
		if (col > 22) {
			throw new IllegalArgumentException("参数个数有误");
		}

	}

	/**
	 * 用于初始化数据
	 * 
	 * @param layoutId
	 * @param rsIds
	 * @param list
	 *            也可以动态通过setData()方法设置数据
	 */
	public TextArrayAdapterPay(Context context, int layoutId, int[] rsIds,
			List<String[]> list) {
		this(context, layoutId, rsIds);
		this.list = list;
		// With the default IDs, col keeps the ID count of 20 here because it is not zero, and the
		// list-only constructors then reset it from the first row. With given IDs, a first row
		// shorter than the ID array is rejected. Only the first row is checked.
		if (list.size() > 0) {
			if (rsIds == rsIdsDefault) {
				col = col != 0 ? col : list.get(0).length - 2;
			} else if (col > list.get(0).length) {
				throw new IllegalArgumentException("参数个数有误");
			}
		}
	}

	/**
	 * 用于初始化数据
	 * 
	 * @param list
	 *            也可以动态通过setData()方法设置数据
	 */
	public TextArrayAdapterPay(Context context, int layoutId, int[] rsIds,
			String[][] list) {
		// Arrays.asList is fixed-size, so it is wrapped in an ArrayList to let setData clear and
		// refill the list.
		this(context, layoutId, rsIds, new ArrayList<String[]>(Arrays.asList(list)));
	}

	/**
	 * 使用默认控件ID初始化，之后通过setData()方法设置数据
	 * 
	 * @param layoutId
	 */
	public TextArrayAdapterPay(Context context, int layoutId) {
		this(context, layoutId, rsIdsDefault);
	}

	/**
	 * 用于初始化数据
	 * 
	 * @param layoutId
	 * @param list
	 *            也可以动态通过setData()方法设置数据
	 */
	public TextArrayAdapterPay(Context context, int layoutId, List<String[]> list) {
		this(context, layoutId, rsIdsDefault, list);
		if (list.size() > 0) {
			// The last two entries of each row are not shown: a first row of 10 strings gives col
			// 8. An empty list leaves col at 20.
			col = list.get(0).length - 2;
		}
	}

	/**
	 * 用于初始化数据
	 * 
	 * @param layoutId
	 * @param list
	 *            也可以动态通过setData()方法设置数据
	 */
	public TextArrayAdapterPay(Context context, int layoutId, String[][] list) {
		this(context, layoutId, rsIdsDefault, list);
		if (list.length > 0) {
			col = list[0].length - 2;
		}
	}

	/**
	 * 设置显示的列数
	 * 
	 * @param columNum
	 */
	public void setColumNum(int columNum) {
		// Nothing checks the new value against the row or ID lengths.
		col = columNum;
	}

	/**
	 * 设置数据,会清除已有数据
	 * 
	 * @param data
	 */
	public void setData(String[][] data) {
		list.clear();
		// Null or empty input leaves the list empty and col unchanged. With the default IDs, col
		// is reset from the first new row, so rows of 6 strings show 4 columns.
		if (data != null && data.length > 0) {
			if (rsIds == rsIdsDefault) {
				col = data[0].length - 2;
			}
			if (list.size() > 0) {
				if (col > list.get(0).length) {
					throw new IllegalArgumentException("参数个数有误");
				}
			}
			list.addAll(Arrays.asList(data));
		}
	}

	/**
	 * 设置数据,会清除已有数据
	 * 
	 * @param data
	 */
	public void setData(List<String[]> data) {
		// When given the adapter's own list, it is copied first, because clearing list would
		// otherwise empty data before it is added back.
		if (data == list) {
			data = new ArrayList<String[]>(data);
		}
		list.clear();
		if (data != null && data.size() > 0) {
			if (rsIds == rsIdsDefault) {
				col = data.get(0).length - 2;
			}
			if (list.size() > 0) {
				if (col > list.get(0).length) {
					throw new IllegalArgumentException("参数个数有误");
				}
			}
			list.addAll(data);
		}
	}

	/**
	 * 获取数据
	 * 
	 * @param position
	 * @param view
	 */
	public String getData(int position, int view) {

		// Can also read the trailing entries that are not shown. Throws if either index is out of
		// range.
		return list.get(position)[view];

	}
	
	 // 自定义图标
	public void setSelectMode(int selectMode, int norDrawable, int selDrawable) {
		// The drawables are resource IDs passed to ImageView.setImageResource for unselected and
		// selected rows. Any mode other than the two constants turns icons off and makes
		// getSelectedItemPositions throw.
		this.selectMode = selectMode;
		this.norDrawable = norDrawable;
		this.selDrawable = selDrawable;
	}

	/**
	 * 获取选择的Item下标
	 * 
	 * @return 如果没有一个选中, 则返回null
	 */
	public int[] getSelectedItemPositions() {
		if (selectMode != SELECT_MODE_CHECKBOX
				&& selectMode != SELECT_MODE_RADIOBOX) {
			throw new IllegalArgumentException("请先设置选择模式");
		}
		if (selectedIndexs.length() == 0) {
			return null;
		} else {

			// Drops the trailing comma before splitting: "3,7," becomes "3,7" and then [3, 7], in
			// the order the rows were selected.
			String[] arr = selectedIndexs.toString()
					.substring(0, selectedIndexs.toString().length() - 1)
					.split(",");
			int intArr[] = new int[arr.length];
			for (int i = arr.length - 1; i >= 0; --i) {
				intArr[i] = Integer.parseInt(arr[i]);
			}
			return intArr;
		}
	}

	/**
	 * 选择Item
	 * 
	 * @param position
	 *            条目下标
	 */
	public void selectItem(int position) {
		// Single mode keeps only the new index, so choosing the same row again leaves it selected.
		if (selectMode == SELECT_MODE_RADIOBOX) {
			int len = selectedIndexs.length();
			selectedIndexs.setLength(0);
			selectedIndexs.append(position).append(",");
		} else if (selectMode == SELECT_MODE_CHECKBOX) {
			// 如果已经选中,再次点击则取消选中
			int index = ("," + selectedIndexs.toString()).indexOf(
					"," + position + ",");
			// The search prefixes both sides with a comma so that only a whole token matches. With
			// "3,7," and position 7, ",7," is found at 2 in ",3,7,", which is also where "7,"
			// starts in the unprefixed text, so deleting two characters from 2 leaves "3,".
			if (index != -1) {
				selectedIndexs.delete(index, index
						+ ((position + "") + ",").length());
			} else {
				selectedIndexs.append((position) + ",");
			}
		}
		// Redraws the rows so getView swaps the icons. In any other mode the selection is
		// untouched but the list is still notified.
		notifyDataSetChanged();
	}

	/**
	 * 选择Item,首列与已选第一项不同时先清除已有选择
	 * 
	 * @param position
	 *            条目下标
	 */
	public void selectItemDouble(int position) {
		try {
			selectPosition = position;

			// With nothing selected, the split yields an empty string and valueOf throws. The
			// catch turns that into a clear followed by a plain selectItem.
			int index = Integer.valueOf(selectedIndexs.toString().split(",")[0]); // 已选择第一项

			// Selections are kept together only among rows sharing the first selected row's first
			// entry. A null, "null" or empty value there, or a different value in the clicked row,
			// starts a fresh selection. For example, with row 2 selected and rows 2 and 5 both
			// starting "A", choosing 5 gives "2,5,", while choosing a row starting "B" gives just
			// that row.
			if (list.get(index)[0] == null
					|| ("null".equals(list.get(index)[0]))
					|| ("".equals(list.get(index)[0]))) {
				selectedIndexs.setLength(0);
			} else {
				if (!list.get(index)[0].equals(list.get(position)[0])) {
					selectedIndexs.setLength(0);
				}
			}
			selectItem(position);

		} catch (Exception e) {
			selectedIndexs.setLength(0);
			selectItem(position);
		}
	}

	public int getItemPosition() {
		return selectPosition;
	}

	public void comparison(int positon) {
		for (int i = 0; i < list.size(); i++) {
			// Selects the first row whose entry 21 equals entry 4 of row positon, then stops. Each
			// call goes through selectItem, so in multi mode a repeat call deselects the match.
			if (list.get(positon)[4].equals(list.get(i)[21])) {
				selectItem(i);
				break;
			}
		}
	}

	public void change() {
		// Reorders rows so that rows sharing a first entry other than "null" sit next to each
		// other. When row j matches row i but is not right after it, their entries are swapped one
		// by one with row i+1, and i is advanced. For example, first entries A, B, A become A, A,
		// B. The String[] contents are changed in place, and selected indexes are not adjusted.
		for (int i = 0; i < list.size(); i++) {
			for (int j = i + 1; j < list.size(); j++) {
				if (!"null".equals(list.get(i)[0])) {
					if (list.get(i)[0].equals(list.get(j)[0])) {
						if (j != i + 1) {
							for (int o = 0; o < list.get(i).length; o++) {
								String w = list.get(i + 1)[o];
								list.get(i + 1)[o] = list.get(j)[o];
								list.get(j)[o] = w;
							}
							i = i + 1;
						}
					}
				}
			}
		}
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public boolean isEnabled(int position) {
		// One flag covers every row, so setEnabled(false) makes all rows unclickable in the list.
		return isEnabled;
	}

	public void setEnabled(boolean enable) {
		this.isEnabled = enable;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Views are inflated once and then reused. The holder caches TextViews for the col IDs
			// current at inflation, so a later change to col only fully applies to newly inflated
			// rows.
			convertView = inflater.inflate(layoutId, null);
			holder = new ViewHolder();
			// 设置图标
			holder.image1 = (ImageView) convertView.findViewById(R.id.image1);
			for (int i = 0; i < col; i++) {
				TextView tv = (TextView) convertView.findViewById(rsIds[i]);
				holder.setTextView(i, tv);
			}

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (selectMode == SELECT_MODE_CHECKBOX
				|| selectMode == SELECT_MODE_RADIOBOX) {
			String[] ids = new String[] { "33", "2", "1", "34" };
			// The position is compared as text against the selected tokens: position 7 against
			// ["3","7"] counts as selected and gets selDrawable.
			boolean flag = isShow(selectedIndexs.toString().split(","),
					position + "");
			if (flag) {
				// 自定义
				holder.image1.setImageResource(selDrawable);
			} else {
				// 自定义
				holder.image1.setImageResource(norDrawable);
			}
		}

		for (int i = 0; i < col; i++) {
			// Each row must hold at least col strings; a shorter row throws here.
			holder.setText(i, list.get(position)[i]);
		}
		return convertView;
	}

	// 判断条目下标strOutlinedId是否在已选下标数组list中
	private boolean isShow(String[] list, String strOutlinedId) {
		boolean isShow = false;
		// A null or empty index is never counted as selected.
		if (strOutlinedId == null || "".equals(strOutlinedId))
			return isShow;
		for (int i = 0; i < list.length; i++) {
			if (strOutlinedId.equals(list[i])) {
				return true;
			}
		}
		return isShow;
	}

	/**
	 * Holds up to 20 TextViews in fixed slots, indexed 0 to 19 in the same order as rsIds.
	 */
	private class ViewHolder {
		ImageView image1;
		TextView text1;
		TextView text2;
		TextView text3;
		TextView text4;
		TextView text5;
		TextView text6;
		TextView text7;
		TextView text8;
		TextView text9;
		TextView text10;
		TextView text11;
		TextView text12;
		TextView text13;
		TextView text14;
		TextView text15;
		TextView text16;
		TextView text17;
		TextView text18;
		TextView text19;
		TextView text20;

		/**
		 * Indexes outside 0 to 19 fall through the switch and return null.
		 */
		TextView getTextView(int i) {
			TextView tv = null;
			switch (i) {
			case 0:
				tv = text1;
				break;
			case 1:
				tv = text2;
				break;
			case 2:
				tv = text3;
				break;
			case 3:
				tv = text4;
				break;
			case 4:
				tv = text5;
				break;
			case 5:
				tv = text6;
				break;
			case 6:
				tv = text7;
				break;
			case 7:
				tv = text8;
				break;
			case 8:
				tv = text9;
				break;
			case 9:
				tv = text10;
				break;
			case 10:
				tv = text11;
				break;
			case 11:
				tv = text12;
				break;
			case 12:
				tv = text13;
				break;
			case 13:
				tv = text14;
				break;
			case 14:
				tv = text15;
				break;
			case 15:
				tv = text16;
				break;
			case 16:
				tv = text17;
				break;
			case 17:
				tv = text18;
				break;
			case 18:
				tv = text19;
				break;
			case 19:
				tv = text20;
				break;
			}
			return tv;
		}

		void setTextView(int i, TextView tv) {
			switch (i) {
			case 0:
				text1 = tv;
				break;
			case 1:
				text2 = tv;
				break;
			case 2:
				text3 = tv;
				break;
			case 3:
				text4 = tv;
				break;
			case 4:
				text5 = tv;
				break;
			case 5:
				text6 = tv;
				break;
			case 6:
				text7 = tv;
				break;
			case 7:
				text8 = tv;
				break;
			case 8:
				text9 = tv;
				break;
			case 9:
				text10 = tv;
				break;
			case 10:
				text11 = tv;
				break;
			case 11:
				text12 = tv;
				break;
			case 12:
				text13 = tv;
				break;
			case 13:
				text14 = tv;
				break;
			case 14:
				text15 = tv;
				break;
			case 15:
				text16 = tv;
				break;
			case 16:
				text17 = tv;
				break;
			case 17:
				text18 = tv;
				break;
			case 18:
				text19 = tv;
				break;
			case 19:
				text20 = tv;
				break;
			}
		}

		public void setText(int index, String value) {
			TextView tv = getTextView(index);
			// A null slot, from an index past 19 or an ID not found in the layout, is skipped, so
			// the row just shows fewer columns.
			if (tv != null) {
				tv.setText(value);
			}
		}

	}
}
