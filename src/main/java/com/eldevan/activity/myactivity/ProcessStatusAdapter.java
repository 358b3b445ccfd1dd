/*
 * Adapts a list of CodeBean entries to a list view, showing each entry's value in the tv1 text of
 * group_value_list_item.
 */
package com.eldevan.activity.myactivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.common.bean.CodeBean;

import java.util.List;

public class ProcessStatusAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	/**
	 * Kept by reference, so changes to the caller's list show once the adapter is notified.
	 */
	List<CodeBean> process_Status;
	public ProcessStatusAdapter(Context context,List<CodeBean> process_Status) {
		layoutInflater = LayoutInflater.from(context);
		this.process_Status=process_Status;
	}

	@Override
	public int getCount() {
		return process_Status.size();
	}

	@Override
	public CodeBean getItem(int position) {
		return process_Status.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a row only when no recycled view is offered; recycled rows are reused and only
		// their text is reset.
		if(convertView==null){
			convertView = layoutInflater.inflate(R.layout.group_value_list_item,null);
		}
		TextView tv1 = (TextView) convertView.findViewById(R.id.tv1);
		tv1.setText(process_Status.get(position).getValue());
		return convertView;
	}

}
