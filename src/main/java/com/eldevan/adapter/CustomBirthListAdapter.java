/*
 * Shows customer birthday reminders, taking the name, birthday and phone out of each reminder's
 * title text. Tapping a phone number that is present starts a call through an ACTION_CALL intent,
 * which needs the call permission at run time. setData swaps the list without notifying, so the
 * caller must call notifyDataSetChanged afterwards.
 */
package com.eldevan.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.common.entity.AwaitRemindEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户生日适配器
 *
 */
public class CustomBirthListAdapter extends BaseAdapter {
	private List<AwaitRemindEntity> list;
	private LayoutInflater inflater;
	private Context context;
	
	public CustomBirthListAdapter(Context context, List<AwaitRemindEntity> values) {
		super();
		this.inflater=LayoutInflater.from(context);
		this.context=context;
		setData(values);
		
	}

	/**
	 * A null list becomes an empty one; otherwise the caller's list is kept by reference.
	 */
	public void setData(List<AwaitRemindEntity> values) {
		if (values != null ) {
			this.list = values;
		} else {
			this.list = new ArrayList<AwaitRemindEntity>();
		}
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
		ViewHolder viewHolder;
		if(convertView==null){
			viewHolder=new ViewHolder();
			convertView=inflater.inflate(R.layout.item_birth, null);
			viewHolder.tv_name=(TextView) convertView.findViewById(R.id.tv_namee);
			viewHolder.tv_phone=(TextView) convertView.findViewById(R.id.tv_phone);
			viewHolder.tv_birth=(TextView) convertView.findViewById(R.id.tv_birth);
			convertView.setTag(viewHolder);
		}else {
			viewHolder=(ViewHolder) convertView.getTag();
		}
		AwaitRemindEntity mEntity=list.get(position);
		final String title=mEntity.getRemind_title();
		// The title must contain 您的, 客户 and 生日 in that order. A missing marker gives an index of
		// -1 and substring throws. For a title 您的X客户0101生日, the name is X and the birthday is
		// 0101, using the first 客户.
		String name=title.substring(title.indexOf("您的")+2, title.indexOf("客户"));
		String birth=title.substring(title.indexOf("客户")+2, title.indexOf("生日"));
		final String phone;
		if(title.contains("客户手机号为")){
			// The phone is the text between 客户手机号为 and the closing phrase ，请及时关注！, which must then
			// also be present. When the first marker is absent, the placeholder 暂无 is shown
			// instead.
			phone=title.substring(title.indexOf("客户手机号为")+6, title.indexOf("，请及时关注！"));
		}else{
			phone="暂无";
		}
		viewHolder.tv_name.setText(name);
		viewHolder.tv_phone.setText(phone);
		viewHolder.tv_birth.setText(birth);
		// The click listener is set only when a phone exists and is cleared otherwise, so a recycled
		// view does not keep calling an earlier number.
		if(!"暂无".equals(phone)){
			viewHolder.tv_phone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+phone));
					context.startActivity(intent);
				}
			});
		}else{
			viewHolder.tv_phone.setOnClickListener(null);
		}
		return convertView;
	}
	
	/**
	 * Holds one row's three text views and is stored as its tag for reuse.
	 */
	public class ViewHolder {
		TextView tv_name;
		TextView tv_phone;
		TextView tv_birth;
	}
}
