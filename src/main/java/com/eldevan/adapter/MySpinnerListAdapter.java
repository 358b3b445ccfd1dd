/*
 * Spinner adapter that shows each parameter value's name. When flag is 5 it uses a different text
 * color.
 */
package com.eldevan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.common.entity.SysParamValueEntity;

import java.util.List;

public class MySpinnerListAdapter extends BaseAdapter {
	
	private List<SysParamValueEntity> sys_param_values_list;
	private Context context;
	private String flag;//标记，不同取值时适配器显示会有所不同

	/**
	 * Leaves flag null, so the layout's default text color is used.
	 */
	public MySpinnerListAdapter(Context context, List<SysParamValueEntity> sys_param_values_list) {
		this.sys_param_values_list = sys_param_values_list;
		this.context = context;
	}

	public MySpinnerListAdapter(Context context, List<SysParamValueEntity> sys_param_values_list, String flag) {
		this.sys_param_values_list = sys_param_values_list;
		this.context = context;
		this.flag = flag;
	}

	@Override
	public int getCount() {
		return sys_param_values_list.size();
	}

	@Override
	public Object getItem(int position) {
		return sys_param_values_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh view is inflated on every call and convertView is ignored. Because of that, the
		// color set below never carries over to another row and needs no reset.
		View view = View.inflate(context, R.layout.single_customer_spinner_item, null);//将布局文件转换成View视图对象
		TextView tv_spinner_item = (TextView) view.findViewById(R.id.tv_spinner_item);
		
		if("5".equals(flag)){//标记为5时改变文字颜色
			tv_spinner_item.setTextColor(Color.parseColor("#ff5a6b96"));
		}
		tv_spinner_item.setText(sys_param_values_list.get(position).getValue_name());
		
		return view;
	}
}
