/*
 * Adapter over a caller-supplied list of CardClause items. The list is kept as given, so callers
 * change it and then call notifyDataSetChanged.
 */
package com.sylarix.mobilebiz.eldevan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylarix.mobilebiz.eldevan.R;
import com.sylarix.mobilebiz.eldevan.bean.CardClause;

import java.util.ArrayList;

/**
 * 条款列表：每行显示条款名称（text1）与阅读情况（text2）。
 */
public class ClauseAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<CardClause> clauses;

	public ClauseAdapter(Context context, ArrayList<CardClause> clauses) {
		this.inflater = LayoutInflater.from(context);
		this.clauses = clauses;
	}

	public int getCount() {
		// A null list counts as empty.
		return clauses == null ? 0 : clauses.size();
	}

	public Object getItem(int position) {
		return clauses.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activation_card_clause_item, null);
			// The checkbox is hidden once, when the row is inflated, and recycled rows keep it
			// hidden.
			convertView.findViewById(R.id.checkBox).setVisibility(View.GONE);
		}
		CardClause clause = clauses.get(position);
		((TextView) convertView.findViewById(R.id.text1)).setText(clause.getName());
		TextView text2 = (TextView) convertView.findViewById(R.id.text2);
		// Only exactly "Y" counts as read; null or any other value shows the prompt in red.
		if ("Y".equals(clause.getIsChecked())) {
			text2.setText("已阅读");
			text2.setTextColor(Color.BLUE);
		} else {
			text2.setText("请阅读");
			text2.setTextColor(Color.RED);
		}
		return convertView;
	}
}
