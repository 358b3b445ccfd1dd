/*
 * Shows a paged news list with pull-to-refresh and load-more through XListView. Each request goes
 * through asynExecute: code 1 clears the list and asks for page 1, code 2 appends more rows, and
 * code 10 fetches the content of a tapped item. List replies are parsed into {title, date, href}
 * rows that build up in newsList and feed the adapter. NextFlag decides whether load-more stays
 * enabled. A content reply opens BaseWebViewActivity with the NewsContent text.
 */
package com.sylarix.mobilebiz.eldevan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.sylarix.mobile.BaseActivity;
import com.sylarix.mobile.BaseWebViewActivity;
import com.sylarix.mobile.adapter.TextArrayAdapter;
import com.sylarix.mobile.net.HttpClientResponse;
import com.sylarix.mobile.util.Notice;
import com.sylarix.mobile.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsList extends BaseActivity   implements XListView.IXListViewListener ,
														AdapterView.OnItemClickListener
{
	
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;
	private XListView listView;
	private List<String[]> newsList = new ArrayList<String[]>();
	protected TextArrayAdapter adapter;
	/**
	 * Starts false, so load-more stays off until a reply has NextFlag "Y"; a reply without
	 * NextFlag keeps the last value.
	 */
	protected boolean nextFlag;
	private String newsType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.xlistview);
		this.setTitle(true, this.getIntent().getStringExtra("title"));
		String type = this.getIntent().getStringExtra("NewsType");
		newsType = type != null ? type : "01";
		listView = (XListView)findViewById(R.id.xListView);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		
		adapter = new TextArrayAdapter(this, R.layout.list_item_nav2);
		adapter.setColumNum(2);
		listView.setAdapter(adapter);
		
		requestNewsList(1, WHAT_DID_REFRESH);
	}
	
	private void requestNewsList(int startNum , int what){
		// startNum is sent as PageNum; the request code comes back unchanged in
		// afterWeakAsyncTask.
		asynExecute(what, "news", "getNewsList",new String[][]{{"NewsType", newsType},{"PageNum", String.valueOf(startNum)}});
	}


	@Override
	public void afterWeakAsyncTask(int requestCode, HttpClientResponse result) {
		if (!result.isSuccess()) {
			Notice.alert(this, result.getError());
			// Code 10 is a content request and leaves the list untouched, so there is no indicator
			// to stop.
			if (requestCode != 10) notifyComplete();
		} else {
			try {
				if(requestCode == 10){
					Intent intent = new Intent();
					intent.setClass(this, BaseWebViewActivity.class);
					// Without NewsContent the detail page opens with an empty string.
					String data = "";
					if(result.getData().has("NewsContent"))
					{
						data = result.getData().getString("NewsContent");
					}
					intent.putExtra("data", data);
					intent.putExtra("title", "详情");
					intent.putExtra("showLeftButton", true);
					startActivity(intent);
				}else{
				if(requestCode == WHAT_DID_REFRESH){
					// Clears again so a refresh reply replaces the rows instead of adding to them.
					newsList.clear();
				}
				JSONObject data = result.getData();
				if(data.has("NextFlag")){
					nextFlag = "Y".equals(data.getString("NextFlag"));
				}
				JSONArray arr = data.getJSONArray("News");
				String[] names = new String[] { "NewsTitle", "NewsDate", "NewsHref" };
				int count = arr.length();
				// An empty News array leaves the adapter as it was.
				if (count > 0) {
					int col = names.length;
					for (int i = 0; i < count; i++) {
						String[] datas = new String[col];
						JSONObject json = arr.getJSONObject(i);
						for (int j = 0; j < col; j++) {
							// A missing key throws JSONException: rows already added stay in
							// newsList, but the adapter is not updated.
							datas[j] = json.getString(names[j]);
						}
						newsList.add(datas);
					}
					adapter.setData(newsList);
				}
				notifyComplete();
				}
			} catch (JSONException e) {
				Notice.alert(this, "json解析失败！");
				if (requestCode != 10) notifyComplete();
			}
		}
	}
	
	/**
	 * Stops both the refresh and load-more indicators, whichever was active, and turns load-more
	 * on only if nextFlag is true.
	 */
	private void notifyComplete() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setPullLoadEnable(nextFlag);
	}

	@Override
	public void onRefresh() {
		newsList.clear();
		requestNewsList(1, WHAT_DID_REFRESH);
	}

	@Override
	public void onLoadMore() {
		// PageNum is the number of rows shown plus one; for example, 20 rows sends 21.
		requestNewsList(adapter.getCount() + 1, WHAT_DID_MORE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The adapter row is position minus one, and its column 2 holds NewsHref; the reply
		// arrives as request code 10.
		asynExecute(10, "news", "getNewsContent",new String[][]{{"NewsHref", adapter.getData(position-1, 2)}});
	}
}
