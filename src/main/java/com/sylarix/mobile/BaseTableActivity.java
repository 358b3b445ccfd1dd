/*
 * A base activity whose whole content is one TableView, built in onCreate. Subclasses fill the
 * table through the setters, which pass strings and row arrays straight to the table view. They
 * react to rows by overriding onTableRowClick and onTableRowLongClick, which the two adapter
 * listeners call.
 */
package com.sylarix.mobile;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sylarix.mobile.widget.TableView;

public abstract class BaseTableActivity extends BaseActivity {
	protected TableView tableView;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The listener fields are set when the object is constructed, so they are already non-null
		// when they are handed to the table here.
		tableView = new TableView(this);
		//listview 监听事件
		tableView.setOnTableRowClickListener(onRowClickListener);
		//listview 长按事件
		tableView.setOnTableRowLongClickListener(onRowLongClickListener);
		// The setters below all go through tableView, so they can only be called after this
		// onCreate has run.
		setContentView(tableView);		
	}
	
	public void setStretchableColumns(String string) {
		tableView.setStretchableColumns(string);
	}
	
	
	
	public void setShrinkableColumns(String string) {
		tableView.setShrinkableColumns(string);
	}
	
	
	/**
	 * 设置标题
	 * @param string
	 */
	public void setTitles(String string) {
		tableView.setTitles(string);
	}
	
	
	
	public void setTotalColumns(String string) {
		tableView.setTotalColumns(string);
	}

	
	
	/**
	 * 构造table的内容，每行数据是二维数组中的一个一维数组
	 * @param string
	 */
	public void setRows(String[][] string) {
		tableView.setRows(string);
	}
	
	
	
	// 定义Tab行的单击事件，默认不做任何功能，由子类覆盖
	private AdapterView.OnItemClickListener onRowClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			// The cast expects the table to deliver its row events from a ListView.
			onTableRowClick((ListView) adapterView, view, position, id);
		};
	};

	protected void onTableRowClick(ListView l, View v, int position, long id) {

	};

	// 定义Tab行的长按事件，默认不做任何功能，由子类覆盖
	private AdapterView.OnItemLongClickListener onRowLongClickListener = new AdapterView.OnItemLongClickListener() {
		public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
			return onTableRowLongClick((ListView) adapterView, view, position, id);
		};
	};

	/**
	 * By default this returns true, which marks the long press as handled so nothing else acts on
	 * it.
	 */
	protected boolean onTableRowLongClick(ListView l, View v, int position, long id) {
		return true;
	};

}
