/*
 * Fills a ListView with RenewalNonCarInsureEntity rows, each showing applicant name, policy
 * number, class name and termination date. The list is fixed when the adapter is built. Rows are
 * recycled, and their four TextViews are cached in a ViewHolder stored as the row's tag.
 */
package com.eldevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.common.entity.RenewalNonCarInsureEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 非车险续保列表适配器
 */
public class NoCarInsureListAdapter extends BaseAdapter {
	private List<RenewalNonCarInsureEntity> list;
	private LayoutInflater inflater;

	public NoCarInsureListAdapter(Context context, List<RenewalNonCarInsureEntity> values) {
		this.inflater = LayoutInflater.from(context);
		// A null list becomes an empty one, so the count is zero instead of failing. No method
		// replaces the list later, so showing different data takes a new adapter.
		this.list = values != null ? values : new ArrayList<RenewalNonCarInsureEntity>();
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
		ViewHolder holder;
		// Only a newly inflated row does the four findViewById lookups. A recycled row gets its
		// holder back from its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_nocar_insure, parent, false);
			holder = new ViewHolder();
			holder.tv_applicant = (TextView) convertView.findViewById(R.id.tv_nocar_applicant);
			holder.tv_policyno = (TextView) convertView.findViewById(R.id.tv_nocar_policyno);
			holder.tv_classname = (TextView) convertView.findViewById(R.id.tv_nocar_classname);
			holder.tv_termination = (TextView) convertView.findViewById(R.id.tv_nocar_termination);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RenewalNonCarInsureEntity entity = list.get(position);
		holder.tv_applicant.setText(entity.getApplicantname());
		holder.tv_policyno.setText(entity.getPolicyno());
		holder.tv_classname.setText(entity.getClassname());
		holder.tv_termination.setText(entity.getTerminationdate());
		return convertView;
	}

	class ViewHolder {
		TextView tv_applicant;
		TextView tv_policyno;
		TextView tv_classname;
		TextView tv_termination;
	}
}
