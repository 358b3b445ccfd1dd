/*
 * Lists policy class names, one text per row, from a list kept as given.
 */
package com.eldevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.common.entity.PolicyClassEntity;

import java.util.List;

/**
 * 机构客户价值 险种适配器
 *
 */
public class OrgCustValueClassAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	/**
	 * Not null-checked; a null list makes getCount throw.
	 */
	List<PolicyClassEntity> pc_list;

	public OrgCustValueClassAdapter(Context context, List<PolicyClassEntity> list) {
		layoutInflater = LayoutInflater.from(context);
		this.pc_list = list;
	}

	public int getCount() {
		return pc_list.size();
	}

	public PolicyClassEntity getItem(int position) {
		return pc_list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Recycled views are reused, but tv1 is looked up again on each bind because there is no
	 * holder. The group_value_list_item layout is shared with OrgCustValueRiskAdapter.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.group_value_list_item, null);
		}
		TextView tv1 = (TextView) convertView.findViewById(R.id.tv1);
		
		tv1.setText(pc_list.get(position).getClassname());
		
		return convertView;
	}
}
