/*
 * Binds a list of organisation customers to rows showing the company name, key-customer level and
 * status. The level and status codes become labels through SysParamValueManager lookups on every
 * bind, and each row's views are cached in a ViewHolder tag. changeData replaces the list and
 * refreshes the view.
 */
package com.eldevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.common.entity.CustOrgEntity;
import com.eldevan.common.entity.SysParamValueEntity;
import com.eldevan.common.sqlite.SysParamValueManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 团体客户列表适配器
 */
public class TeamCustomListAdapter extends BaseAdapter 
{
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Never null after construction, because setData replaces null with an empty list.
	 */
	private List<CustOrgEntity> list;
	private SysParamValueManager spv_dbm;
	class ViewHolder{
		TextView tv_company;
		TextView tv_level1;
		TextView tv_level2;
	}
	public TeamCustomListAdapter(Context context,List<CustOrgEntity> list)
	{
		this.context = context;
		inflater = LayoutInflater.from(context);
		spv_dbm = new SysParamValueManager(context);
		setData(list);
	}
	//初始化列表数据
	public void setData(List<CustOrgEntity> list)
	{
		if(list!=null)
		{
			this.list = list;
		}
		else
		{
			this.list = new ArrayList<CustOrgEntity>();
		}
	}
	public void changeData(List<CustOrgEntity> list)
	{
		setData(list);
		notifyDataSetChanged();
	}
	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return this.list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder vh = null;
		if(convertView==null)
		{
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_team_custom_list, null);
			
			vh.tv_company = (TextView)convertView.findViewById(R.id.tv_companyy);
			vh.tv_level1 = (TextView)convertView.findViewById(R.id.tv_level1);
			vh.tv_level2 = (TextView)convertView.findViewById(R.id.tv_level2);
			convertView.setTag(vh);
		}
		else
		{
			vh = (ViewHolder)convertView.getTag();
		}
		// All three text views are set on every call, because recycled rows keep their old text.
		final CustOrgEntity entity = this.list.get(position);
		
		//设置客户名称
		vh.tv_company.setText(entity.getCustomer_cn_name());
		//设置重客等级
		String customer_level = entity.getCustomer_level()==null?"":entity.getCustomer_level();
		String zkdj = "普通";
		if(!"".equals(customer_level))
		{
			// The level is looked up under the 重客等级 category, not the 服务等级 category used for
			// personal customers.
			List<SysParamValueEntity> spv_list = spv_dbm.findByCodeAndName(customer_level,"重客等级");
			if(spv_list!=null&&!spv_list.isEmpty())
			{
				SysParamValueEntity spv_entity = spv_list.get(0);
				if(spv_entity!=null)
				zkdj = spv_entity.getValue_name()==null?"":spv_entity.getValue_name();
			}
		}
		// An empty label, whether from a null value_name or a missing code, falls back to 普通.
		zkdj = "".equals(zkdj)?"普通":zkdj;
		vh.tv_level1.setText(zkdj);
		//设置客户状态
		String customer_status = entity.getCustomer_status()==null?"":entity.getCustomer_status();
		// Stays empty when there is no code or no match, which clears a recycled row's old status.
		String khzt = "";
		if(!"".equals(customer_status))
		{
			List<SysParamValueEntity> spv_list = spv_dbm.findByCodeAndName(customer_status,"客户状态");
			if(spv_list!=null&&!spv_list.isEmpty())
			{
				SysParamValueEntity spv_entity = spv_list.get(0);
				if(spv_entity!=null)
				khzt = spv_entity.getValue_name()==null?"":spv_entity.getValue_name();
			}
		}
		vh.tv_level2.setText(khzt);
		return convertView;
	}

}
