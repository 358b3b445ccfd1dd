/*
 * Binds a list of EventList items to rows that each show a validity period and an event image.
 * getView reuses recycled rows through a ViewHolder stored in the row's tag and hands image
 * fetching to ImageLoader.
 */
package com.eldevan.activity.myactivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.common.utils.ImageLoader;

import java.util.List;

public class MingYangAdapter extends BaseAdapter {
	//代表上下文对象
	private Context context;
	//加载图片所需要的类
	private ImageLoader imageLoader;
	//加载布局的一个类对象
	private LayoutInflater inflater;
	// 活动列表数据
	List<EventList> mylist;
	public MingYangAdapter(Context context, List<EventList> mylist) {
		super();
		this.context = context;
		this.mylist = mylist;
		imageLoader = new ImageLoader(context);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mylist.size();
	}

	@Override
	public Object getItem(int postion) {
		// Returns the position itself, not the EventList at that position.
		return postion;
	}

	@Override
	public long getItemId(int postion) {
		return postion;
	}

	@Override
	public View getView(int postion, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// Only new rows are inflated and have their views looked up; recycled rows take them from
		// the tag.
		if (convertView == null) {
			vh = new ViewHolder();
			//加载到明洋活动界面布局
			convertView = inflater.inflate(R.layout.activity_mingyang_item,
					null);
			vh.iv_mingyang = (ImageView) convertView.findViewById(R.id.iv_mingyang);
			vh.tv_validdate=(TextView) convertView.findViewById(R.id.tv_valid_date);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		//获取有效期
		vh.tv_validdate.setText("有效期："+mylist.get(postion).getStartTime()+"--"+mylist.get(postion).getEndTime());
		//把图片显示到listview中
		String url=mylist.get(postion).getEventPicture()+mylist.get(postion).getEventPictureName();
		imageLoader.DisplayImage(url, vh.iv_mingyang, mylist.get(postion).getEventPictureName());
		return convertView;
	}

	class ViewHolder {

		ImageView iv_mingyang;
		public TextView tv_validdate;
	}

}
