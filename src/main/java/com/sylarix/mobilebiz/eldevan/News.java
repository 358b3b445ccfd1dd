/*
 * Shows a menu of three news categories; a tap opens NewsList with the category code and the
 * item's text as its title.
 */
package com.sylarix.mobilebiz.eldevan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.sylarix.mobile.BaseTileListActivity;
import com.sylarix.mobile.adapter.NavigatorAdapter;

public class News extends BaseTileListActivity {
	private NavigatorAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle(true, this.getIntent().getStringExtra("title"));
		adapter = new NavigatorAdapter(this);
		adapter.addItem("公司新闻", -1);
		adapter.addItem("观点文章", -1);
		adapter.addItem("公开信息披露", -1);
		this.setListAdapter(adapter);
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(this, NewsList.class);
		// Position 0, or any position not matched below, sends "01"; positions 1 and 2 send "02"
		// and "03".
		String newsType = "01";
		if(position == 1){
			newsType = "02";
		}else if(position == 2){
			newsType = "03";
		}
		intent.putExtra("NewsType", newsType);
		intent.putExtra("title", adapter.getItemText(position));
		startActivity(intent);
	}

}
