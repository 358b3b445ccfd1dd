/*
 * Turns three code strings into a flat list of picker rows for labelling images, then draws and
 * tracks a single selection in that list. The constructor calls getTypes to choose the group rows
 * for the given combination. For each group it appends one header row, then one child row for each
 * entry of the matching type list in map. Header rows carry the group code as their id, and child
 * rows carry "groupCode#typeCode". getView tells the two apart by that '#', selectIndex marks the
 * checked row, and getSelectedId splits the id back into its parts.
 */
package com.sylarix.mobilebiz.eldevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarix.mobilebiz.eldevan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageLabelAdapter extends BaseAdapter {

	/**
	 * Created once from the constructor's context and reused by getView for every newly inflated
	 * row.
	 */
	private LayoutInflater inflater;
	private List<String[]> labels;
	/**
	 * This indexes labels, not groups. The value 1 is the first child of the first group, because
	 * row 0 is always a header. It is never checked against the list size.
	 */
	private int selectIndex = 1;

	/**
	 * Keyed by the third column of a group row; each value lists child rows as {display text, type
	 * code}.
	 */
	private Map<String, String[][]> map = new HashMap<String, String[][]>() {
		{
			put("CUSTOMER", new String[][] { { "身份证/户口薄", "8101" }, { "驾驶证", "8102" },
				{ "护照", "8103" }, { "军官证/警官证/士兵证", "8104" }, { "暂住证", "8105" }, { "其它", "8199" } });
			put("GROUP", new String[][] { { "组织机构代码证", "8001" }, { "营业执照", "8002" }, { "其它", "8099" } });
			put(
				"CAR",
				new String[][] { { "行驶证", "8201" }, { "购车发票/二手车交易发票", "8202" }, { "出厂合格证", "8203" }, { "机动车辆登记证书", "8204" },
					{ "车辆挂靠协议", "8205" }, { "道路运输许可证", "8206" }, { "异地车在本地使用证明", "8207" }, { "其它", "8299" } });
			put("PRPALL",
				new String[][] { { "投保单", "8301" }, { "交强险费率浮动告知书", "8302" }, { "验车照片", "8303" }, { "免赔条款告知书", "8304" },
					{ "完税/免税/减税凭证", "8305" }, { "投保人声明页", "83100" }, { "上年保险凭证", "8306" }, { "其它", "8399" } });
		}
	};

	public ImageLabelAdapter(Context context, String appIns, String appType,
			String insType) {
		inflater = LayoutInflater.from(context);
		// groups is null unless the combined codes match a case in getTypes, and the loop below
		// then fails on groups.length.
		String[][] groups = getTypes(appIns, appType, insType);

		labels = new ArrayList<String[]>();
		for (int i = 0; i < groups.length; i++) {
			String[] g = groups[i];
			// The group code, not the type key, prefixes child ids, so two groups sharing the
			// CUSTOMER list still yield distinct ids.
			String code = g[1];
			labels.add(new String[] { g[0], code });
			String[][] types = map.get(g[2]);
			int j = 0;
			for (int count = types.length; j < count; j++) {
				// For example, group {.., "CUSTOMER1", "CUSTOMER"} with type {.., "8101"} gives
				// the id "CUSTOMER1#8101".
				labels.add(new String[] { types[j][0], code + "#"
						+ types[j][1] });
			}
		}
	}

	/**
	 * Joins the three strings and parses them as one decimal number, so "1","3","3" gives 133 and
	 * "","3","3" gives 33; non-digit text throws NumberFormatException and unmatched numbers
	 * return null. In the three-digit cases the second and third digits choose, with 3 or 4, the
	 * CUSTOMER or GROUP list for the groups coded 1 and 2.
	 */
	private String[][] getTypes(String appIns, String appType, String insType) {
		int obj = Integer.parseInt(appIns + appType + insType);
		String[][] arrays = null;
		switch (obj) {
		case 33: {
			arrays = new String[][] {
					{ "个人客户资料", "CUSTOMER", "CUSTOMER" },
					{ "车辆照片", "CAR", "CAR" },
					{ "车险投保资料", "PRPALL", "PRPALL" } };
		}
			break;
		case 44: {
			arrays = new String[][] {
					{ "单位客户资料", "GROUP", "GROUP" },
					{ "车辆照片", "CAR", "CAR" },
					{ "车险投保资料", "PRPALL", "PRPALL" } };
		}
			break;
		case 133: {
			arrays = new String[][] {
					{ "投保人客户资料", "CUSTOMER1", "CUSTOMER" },
					{ "被保人客户资料", "CUSTOMER2", "CUSTOMER" },
					{ "车辆照片", "CAR", "CAR" },
					{ "车险投保资料", "PRPALL", "PRPALL" } };
		}
			break;
		case 134: {
			arrays = new String[][] {
					{ "投保人客户资料", "CUSTOMER1", "CUSTOMER" },
					{ "被保人单位资料", "GROUP2", "GROUP" },
					{ "车辆照片", "CAR", "CAR" },
					{ "车险投保资料", "PRPALL", "PRPALL" } };
		}
			break;
		case 143: {
			arrays = new String[][] {
					{ "投保人单位资料", "GROUP1", "GROUP" },
					{ "被保人客户资料", "CUSTOMER2", "CUSTOMER" },
					{ "车辆照片", "CAR", "CAR" },
					{ "车险投保资料", "PRPALL", "PRPALL" } };
		}
			break;
		case 144: {
			arrays = new String[][] {
					{ "投保人单位资料", "GROUP1", "GROUP" },
					{ "被保人单位资料", "GROUP2", "GROUP" },
					{ "车辆照片", "CAR", "CAR" },
					{ "车险投保资料", "PRPALL", "PRPALL" } };
		}
			break;
		}
		return arrays;
	}

	/**
	 * 设置选择项
	 * @param position
	 */
	public void selectIndex(int position) {
		// Redraws the list so the check image moves to the new row; the position is stored
		// unchecked, even if it is a header.
		this.selectIndex = position;
		this.notifyDataSetChanged();
	}
	
	/**
	 * 获取当前选择项
	 * @return
	 */
	public int getSelectIndex() {
		return selectIndex;
	}
	
	/**
	 * 获取当前选择项标签
	 * @return
	 */
	public String getSelectedLabel() {
		return labels.get(selectIndex)[0];
	}
	
	/**
	 * 获取当前选择项ID标签
	 * @return
	 */
	public String[] getSelectedId() {
		// A child id splits into {group code, type code}, e.g. {"CUSTOMER1", "8101"}; a header id
		// gives a one-element array.
		return labels.get(selectIndex)[1].split("#");
	}

	@Override
	public int getCount() {
		return labels == null ? 0 : labels.size();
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
		// Every id built by the constructor is non-null, so this returns true for all rows,
		// headers included.
		return labels.get(position)[1] != null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent; the caller attaches the returned row.
			convertView = inflater.inflate(R.layout.custom_insure_image_label_item, null);
			holder = new ViewHolder();
			holder.textView1 = (TextView) convertView.findViewById(R.id.item_title);
			holder.textView2 = (TextView) convertView.findViewById(R.id.item_tag);
			holder.imageView = (ImageView) convertView.findViewById(R.id.item_select);
			// The holder is stored on the row so a recycled convertView skips the three
			// findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String[] label = labels.get(position);
		
		// Header rows show only textView2. Child rows hide it and show the title, plus the check
		// image when selected. Header rows clear the title and hide the check image, since
		// recycled views may hold a child's values.
		if (!label[1].contains("#")) {
			holder.textView2.setVisibility(View.VISIBLE);
			holder.textView2.setText(label[0]);
			holder.textView1.setText("");
			holder.imageView.setVisibility(View.GONE);
		} else {
			holder.textView2.setVisibility(View.GONE);
			// Only the row at selectIndex shows the check image; others clear it because the view
			// may be recycled.
			if (selectIndex == position) {
				holder.imageView.setVisibility(View.VISIBLE);
			} else {
				holder.imageView.setVisibility(View.GONE);
			}
			holder.textView1.setText(label[0]);
		}

		return convertView;
	}

    /**
     * Caches a row's title (textView1), header text (textView2) and check image between getView
     * calls.
     */
    class ViewHolder {
    	TextView textView1;
    	TextView textView2;
    	ImageView imageView;
    }

}
