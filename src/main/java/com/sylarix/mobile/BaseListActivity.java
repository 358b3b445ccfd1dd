/*
 * Inflates list_layout, wires the list's item clicks to this activity and forwards them to
 * onListItemClick, which does nothing unless a subclass overrides it.
 */
package com.sylarix.mobile;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sylarix.mobilebiz.eldevan.R;

/**
 * @title BaseListActivity
 * @description 带标题栏的列表界面，子类通过setListAdapter设置数据，覆盖onListItemClick处理点击
 */
public class BaseListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	protected ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_layout);
		listView = (ListView) findViewById(R.id.list_common);
		listView.setOnItemClickListener(this);
	}

	/**
	 * Works only after onCreate has set listView; called earlier, it throws NullPointerException.
	 */
	protected void setListAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast holds because only listView registers this listener.
		onListItemClick((ListView) parent, view, position, id);
	}

	protected void onListItemClick(ListView l, View v, int position, long id) {
	}
}
