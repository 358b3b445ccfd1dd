/*
 * Lists risk names, one text per row, from a list kept as given.
 */
package com.eldevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.common.entity.PolicyRiskEntity;

import java.util.List;

/**
 * 机构客户价值	险种适配器
 *
 */
public class OrgCustValueRiskAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	/**
	 * Not null-checked; a null list makes getCount throw.
	 */
	private List<PolicyRiskEntity> pr_list;

	public OrgCustValueRiskAdapter(Context context, List<PolicyRiskEntity> list) {
		layoutInflater = LayoutInflater.from(context);
		this.pr_list = list;
	}

	public int getCount() {
		return pr_list.size();
	}

	public PolicyRiskEntity getItem(int position) {
		return pr_list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Recycled views are reused, but tv1 is looked up on every bind. The layout is the same one
	 * OrgCustValueClassAdapter uses.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.group_value_list_item, null);
		}
		TextView tv1 = (TextView) convertView.findViewById(R.id.tv1);
		tv1.setText(pr_list.get(position).getRiskname());
		
		return convertView;
	}
}
