/*
 * Binds a list of personal customers to rows showing name, mobile number, birthday, service level
 * and status. getView fills each row through a ViewHolder cached in the row's tag and looks up
 * level and status labels through SysParamValueManager. Tapping the number offers a text or a
 * call. Each choice starts the matching system activity, then records the action through
 * CallAndSmsManager on a new thread. changeData swaps the backing list and refreshes the list
 * view.
 */
package com.eldevan.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.common.CallAndSmsManager;
import com.eldevan.common.entity.CustPersonalEntity;
import com.eldevan.common.entity.SysParamValueEntity;
import com.eldevan.common.sqlite.SysParamValueManager;
import com.eldevan.common.utils.CommonUtil;
import com.eldevan.common.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class PersonCustomListAdapter extends BaseAdapter 
{
	private LayoutInflater inflater;
	private Context context;
	private List<CustPersonalEntity> list;
	/**
	 * Queried twice per row bind, once for the level label and once for the status label.
	 */
	private SysParamValueManager spv_dbm;
	/**
	 * Passed through to every call or SMS record so it is saved against this salesman.
	 */
	private String salesmen_no;
	/**
	 * Holds the row's views so a recycled row skips findViewById. It is stored as the row view's
	 * tag.
	 */
	class ViewHolder{
		TextView tv_name;
		TextView tv_phone;
		TextView tv_level1;
		TextView tv_level2;
		TextView tv_birthday;//生日
	}
	public PersonCustomListAdapter(Context context,List<CustPersonalEntity> list,String salesmen_no)
	{
		this.context = context;
		this.salesmen_no = salesmen_no;
		inflater = LayoutInflater.from(context);
		spv_dbm = new SysParamValueManager(context);
		setData(list);
	}
	//初始化列表数据
	private void setData(List<CustPersonalEntity> list)
	{
		// A null list becomes an empty one, so getCount returns 0 instead of failing. A non-null
		// list is kept by reference, so the caller's later edits show up after
		// notifyDataSetChanged.
		if(list!=null)
		{
			this.list = list;
		}
		else
		{
			this.list = new ArrayList<CustPersonalEntity>();
		}
	}
	public void changeData(List<CustPersonalEntity> list)
	{
		setData(list);
		// Must run after setData so the list view reads the new list when it redraws.
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes whenever the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder vh = null;
		if(convertView==null)
		{
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_person_custom_list, null);
			
			vh.tv_name = (TextView)convertView.findViewById(R.id.tv_companyy);
			vh.tv_phone = (TextView)convertView.findViewById(R.id.tv_phonee);
			vh.tv_level1 = (TextView)convertView.findViewById(R.id.tv_level1);
			vh.tv_level2 = (TextView)convertView.findViewById(R.id.tv_level2);
			vh.tv_birthday = (TextView)convertView.findViewById(R.id.tv_birthday);
			
			convertView.setTag(vh);
		}
		else
		{
			vh = (ViewHolder)convertView.getTag();
		}
		// Every view below is set on each call, because a recycled row still shows the previous
		// customer's text.
		final CustPersonalEntity entity = this.list.get(position);
		//设置客户名称
		vh.tv_name.setText(entity.getCustomer_cn_name());
		//设置客户联系电话
		String phone = entity.getMobile_phone();
		// The placeholder is only for display. The click listener checks the entity's own number,
		// so a row without a number ignores taps.
		if(phone==null||"".equals(phone))
			phone = "暂无                 ";
		vh.tv_phone.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v)
			{
				if(entity.getMobile_phone()!=null&&!"".equals(entity.getMobile_phone()))
				{
					// The first button sends a text and the second places a call. Both read the
					// number from the entity when clicked.
					DialogUtil.showDialog(context, -1, "选择操作", null, null, true, "发短信",
							"打电话", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent();
			        		intent.setAction(Intent.ACTION_SENDTO);
			        		// Opens the messaging app addressed to the number, with the birthday
			        		// greeting prefilled through the sms_body extra.
			        		intent.setData(Uri.parse("smsto:"+entity.getMobile_phone()));
			        		intent.putExtra("sms_body", "每一年，都有这样一个特殊的日子，完全属于您。因为这一天，是您的生日。请收下中国人寿真心的祝福，愿您在新的一年健康快乐。祝您生日快乐。");
			        		context.startActivity(intent);
			        		// The record is written off the UI thread after the messaging app is
			        		// started.
			        		new Thread(){
			    				public void run(){
			    					//保存发短信记录到sfa_activity
			    					new CallAndSmsManager().saveSMS(context,salesmen_no,entity.getMobile_phone(),entity.getCustomer_no(),entity.getCustomer_cn_name());
			    				}
			    			}.start();
						}
					}, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent();
			        		// ACTION_CALL places the call directly instead of only opening the
			        		// dialer.
			        		intent.setAction(Intent.ACTION_CALL);
			        		intent.setData(Uri.parse("tel:"+entity.getMobile_phone()));
							context.startActivity(intent);
			        		new Thread(){
			    				public void run(){
			    					//保存拨打电话记录到sfa_activity
			    					new CallAndSmsManager().saveCall(context,salesmen_no,entity.getMobile_phone(),entity.getCustomer_no(),entity.getCustomer_cn_name());
			    				}
			    			}.start();
						}
					});
				}
			}
		});
		vh.tv_phone.setText(phone);
		
		String credentials_no = entity.getCredentials_no()==null?"":entity.getCredentials_no();
		String credentials_type = entity.getCredentials_type()==null?"":entity.getCredentials_type();
		String dob = "";
		//通过证件号码获取生日
		if("01".equals(credentials_type) && !"".equals(credentials_no))
		{
			dob = CommonUtil.credentialsNo2DOB(credentials_no);
		}
		if(!"".equals(dob) && dob != null)
		{
			vh.tv_birthday.setText(dob);
		}
		else
		{
			vh.tv_birthday.setText("暂无" );
		}
		
		//设置服务等级
		String customer_level = entity.getCustomer_level()==null?"":entity.getCustomer_level();
		String zkdj = "普通";
		if(!"".equals(customer_level))
		{
			// The first matching row's value_name becomes the label. An empty code, no match, a
			// null row or a null name all end as 普通 through the check below.
			List<SysParamValueEntity> spv_list = spv_dbm.findByCodeAndName(customer_level,"服务等级");
			if(spv_list!=null&&!spv_list.isEmpty())
			{
				SysParamValueEntity spv_entity = spv_list.get(0);
				if(spv_entity!=null)
				zkdj = spv_entity.getValue_name()==null?"":spv_entity.getValue_name();
			}
		}
		zkdj = "".equals(zkdj)?"普通":zkdj;
		vh.tv_level1.setText(zkdj);
		//设置客户状态
		String customer_status = entity.getCustomer_status()==null?"":entity.getCustomer_status();
		// The status has no fallback, so an unknown status clears the view instead of leaving
		// stale text.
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
