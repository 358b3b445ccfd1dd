/*
 * Uses the list_tile layout. Item clicks on listView are forwarded to onListItemClick, which is
 * empty unless a subclass overrides it.
 */
package com.sylarix.mobile;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sylarix.mobilebiz.eldevan.R;

/**
 * @title BaseTileListActivity
 * @description 带标题栏的平铺菜单列表（list_tile），子类通过setListAdapter设置菜单项，覆盖onListItemClick处理点击
 */
public class BaseTileListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	protected ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_tile);
		listView = (ListView) findViewById(R.id.list_tile);
		listView.setOnItemClickListener(this);
	}

	/**
	 * Call only after super.onCreate has run, because listView is still null before that.
	 */
	protected void setListAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast holds because this listener is only ever set on listView.
		onListItemClick((ListView) parent, view, position, id);
	}

	protected void onListItemClick(ListView l, View v, int position, long id) {
	}
}
