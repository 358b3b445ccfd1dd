/*
 * Feeds a ListView with Doc rows that show name, title and published time. changeData can swap the
 * backing list at any time and refreshes the list when it does. Row views are recycled, and their
 * TextViews are cached in a ViewHolder kept as the row's tag.
 */
package com.eldevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.common.entity.Doc;

import java.util.ArrayList;
import java.util.List;

/**
 * 文档管理列表适配器
 */
public class DocListViewAdapter extends BaseAdapter {
	private List<Doc> list;
	private LayoutInflater inflater;

	public DocListViewAdapter(Context context, List<Doc> values) {
		this.inflater = LayoutInflater.from(context);
		changeData(values);
	}

	/**
	 * 换成新的文档列表并刷新
	 */
	public void changeData(List<Doc> values) {
		// A null list becomes an empty one, so getCount and getView never see null. A non-null
		// list is kept by reference, not copied.
		if (values != null) {
			this.list = values;
		} else {
			this.list = new ArrayList<Doc>();
		}
		notifyDataSetChanged();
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
		// Only a new row is inflated and searched with findViewById. A recycled row already
		// carries its holder in its tag, which saves repeating those lookups for every position.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_doc, parent, false);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_doc_name);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_doc_title);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_doc_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Doc doc = list.get(position);
		holder.tv_name.setText(doc.getName());
		holder.tv_title.setText(doc.getTitle());
		holder.tv_time.setText(doc.getPublishedtime());
		return convertView;
	}

	class ViewHolder {
		TextView tv_name;
		TextView tv_title;
		TextView tv_time;
	}
}
