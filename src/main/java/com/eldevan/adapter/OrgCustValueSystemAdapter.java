/*
 * Lists SysParamValueEntity items in a dropdown by their value_name, one TextView per row. getItem
 * returns the typed entity, so a chosen position maps straight back to its parameter value.
 */
package com.eldevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.common.entity.SysParamValueEntity;

import java.util.List;

/**
 * 机构客户价值 系统参数适配器（下拉框显示参数名称）
 *
 */
public class OrgCustValueSystemAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private List<SysParamValueEntity> spv_list;

	public OrgCustValueSystemAdapter(Context context, List<SysParamValueEntity> list) {
		layoutInflater = LayoutInflater.from(context);
		this.spv_list = list;
	}

	public int getCount() {
		return spv_list.size();
	}

	public SysParamValueEntity getItem(int position) {
		return spv_list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused with only its text replaced. The list must be non-null, because
		// nothing here defaults it.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.group_value_list_item, null);
		}
		TextView tv1 = (TextView) convertView.findViewById(R.id.tv1);
		tv1.setText(spv_list.get(position).getValue_name());
		
		return convertView;
	}
}
