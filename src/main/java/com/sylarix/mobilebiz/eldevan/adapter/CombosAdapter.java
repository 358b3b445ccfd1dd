/*
 * Shows a plain list of combo names and highlights at most one position, which is tracked by
 * index.
 */
package com.sylarix.mobilebiz.eldevan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 套餐名称列表，选中的套餐高亮显示。
 */
public class CombosAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private String[] data = new String[0];
	/**
	 * -1 means no row is highlighted.
	 */
	private int selected = -1;

	public CombosAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Null becomes an empty array. This does not refresh the list or reset the highlighted index,
	 * so the caller calls notifyDataSetChanged.
	 */
	public void setData(String[] data) {
		this.data = data == null ? new String[0] : data;
	}

	public void selectItem(int position) {
		// The index is not range-checked; a position beyond the data simply matches no row.
		this.selected = position;
		notifyDataSetChanged();
	}

	public int getCount() {
		return data.length;
	}

	public Object getItem(int position) {
		return data[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		TextView text = (TextView) convertView.findViewById(android.R.id.text1);
		text.setText(data[position]);
		// Both colours are set on every bind because a recycled row may have been highlighted
		// before.
		text.setTextColor(position == selected ? Color.WHITE : Color.BLACK);
		convertView.setBackgroundColor(position == selected ? 0xFF1E6BB8 : Color.TRANSPARENT);
		return convertView;
	}
}
