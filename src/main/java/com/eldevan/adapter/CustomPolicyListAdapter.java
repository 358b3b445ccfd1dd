/*
 * Lists policy summaries. Each row shows the policy number, insured name, start and end dates,
 * class name and plate number. Rows use the view holder pattern, and changeData swaps the data and
 * redraws the list.
 */
package com.eldevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.common.entity.Policy4MBOEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 保单列表适配器
 */
public class CustomPolicyListAdapter extends BaseAdapter {
	/**
	 * Never null after construction, because setData replaces a null list with an empty one.
	 */
	private List<Policy4MBOEntity> list;
	private Context context;
	private LayoutInflater inflater;
	
	public CustomPolicyListAdapter(Context context, List<Policy4MBOEntity> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		setData(list);
	}
	/**
	 * Keeps the caller's list by reference, so later changes to it appear after the next
	 * notifyDataSetChanged.
	 */
	private void setData(List<Policy4MBOEntity> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list=new ArrayList<Policy4MBOEntity>();
		}
	}
	public void changeData(List<Policy4MBOEntity> list){
		setData(list);
		this.notifyDataSetChanged();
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
		// The position serves as the id, so it is not stable when the data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder=new ViewHolder();
			// Inflated without a parent, so the layout parameters on the XML root are not applied.
			// A new holder caches the six text views and is stored as the tag.
			convertView=inflater.inflate(R.layout.item_custom_policy_list,null);
			holder.tv_policy_num=(TextView) convertView.findViewById(R.id.tv_policy_num);
			holder.tv_insure_name=(TextView) convertView.findViewById(R.id.tv_insure_name);
			holder.tv_start_insure_time=(TextView) convertView.findViewById(R.id.tv_start_insure_time);
			holder.tv_end_insure_time=(TextView) convertView.findViewById(R.id.tv_end_insure_time);
			holder.tv_insure_class=(TextView) convertView.findViewById(R.id.tv_insure_class);
			holder.tv_car_num=(TextView) convertView.findViewById(R.id.tv_car_num);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		Policy4MBOEntity mEntity=list.get(position);
		// Every field is set on each bind, so a recycled row keeps nothing from its previous
		// record.
		holder.tv_policy_num.setText(mEntity.getPolicy_no());
		holder.tv_insure_name.setText(mEntity.getAppliname());
		holder.tv_start_insure_time.setText(mEntity.getInception_date());
		holder.tv_end_insure_time.setText(mEntity.getTermination_date());
		holder.tv_insure_class.setText(mEntity.getClassname());
		holder.tv_car_num.setText(mEntity.getLicenseno());
		return convertView;
	}

	class ViewHolder{
		TextView tv_policy_num;//保单号
		TextView tv_insure_name;//被保险人
		TextView tv_start_insure_time;//起保日期
		TextView tv_end_insure_time;//终保日期
		TextView tv_insure_class;//险种名称
		TextView tv_car_num;//车牌号
	}
}
