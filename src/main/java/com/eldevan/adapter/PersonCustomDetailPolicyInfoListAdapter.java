/*
 * Lists a customer's policies. Each row shows the policy number, class name, end date, sum insured
 * and premium. Rows use the view holder pattern, and changeData replaces the data and redraws the
 * list.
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
 * 客户保单详情
 */
public class PersonCustomDetailPolicyInfoListAdapter extends BaseAdapter {

	/**
	 * Never null after construction, because setData substitutes an empty list for null.
	 */
	private List<Policy4MBOEntity> list;
	private Context context;
	private LayoutInflater inflater;

	public PersonCustomDetailPolicyInfoListAdapter(Context context, List<Policy4MBOEntity> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		setData(list);
	}

	/**
	 * A non-null list is kept by reference, so the caller's later edits appear on the next
	 * notifyDataSetChanged.
	 */
	private void setData(List<Policy4MBOEntity> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<Policy4MBOEntity>();
		}
	}

	public void changeData(List<Policy4MBOEntity> list) {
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
		// The position doubles as the id, so it changes whenever the data does.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder=new ViewHolder();
			// Inflated without a parent, so the XML root's layout parameters are ignored. The
			// holder caches the five text views and is stored as the tag.
			convertView=inflater.inflate(R.layout.item_person_custom_detail_policy_info_list,null);
			holder.tv_policy_num=(TextView) convertView.findViewById(R.id.tv_policy_num);
			holder.tv_insure_class=(TextView) convertView.findViewById(R.id.tv_insure_class);
			holder.tv_insure_end=(TextView) convertView.findViewById(R.id.tv_insure_end);
			holder.tv_insure_num=(TextView) convertView.findViewById(R.id.tv_insure_num);
			holder.tv_insure_money=(TextView) convertView.findViewById(R.id.tv_insure_money);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		Policy4MBOEntity mEntity=list.get(position);
		// All five fields are set on each bind, so a recycled row shows only the current record.
		holder.tv_policy_num.setText(mEntity.getPolicy_no());
		holder.tv_insure_class.setText(mEntity.getClassname());
		holder.tv_insure_end.setText(mEntity.getTermination_date());
		holder.tv_insure_num.setText(mEntity.getSum_insured());
		holder.tv_insure_money.setText(mEntity.getPremium());
		return convertView;
	}
	class ViewHolder{
		TextView tv_policy_num;//保单号
		TextView tv_insure_class;//承保险种
		TextView tv_insure_end;//到期时间
		TextView tv_insure_num;//保险金额
		TextView tv_insure_money;//保费
	}

}
