/*
 * Adapts MyCodeEntity items for a spinner, showing each item's value_name in one TextView. getData
 * returns the same list the adapter reads, so a selected position can be looked up in it to get
 * the entity.
 */
package com.eldevan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.common.entity.MyCodeEntity;

import java.util.List;

/**
 * 代码-名称下拉框（MyCodeEntity 版的 MySpinnerListAdapter），显示 value_name
 */
public class MySpinnerAdapter extends BaseAdapter {

	private List<MyCodeEntity> list;
	private Context context;

	/**
	 * The list must not be null. Unlike the list adapters here, nothing swaps a null for an empty
	 * list, so getCount would fail.
	 */
	public MySpinnerAdapter(Context context, List<MyCodeEntity> list) {
		this.context = context;
		this.list = list;
	}

	public List<MyCodeEntity> getData() {
		return list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; only its text is replaced below.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.single_customer_spinner_item, null);
		}
		TextView tv_spinner_item = (TextView) convertView.findViewById(R.id.tv_spinner_item);
		tv_spinner_item.setText(list.get(position).getValue_name());
		return convertView;
	}
}
