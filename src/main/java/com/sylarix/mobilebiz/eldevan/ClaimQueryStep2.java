/*
 * Lists the report numbers from the RegistList array passed by ClaimQueryStep1 and, on a tap,
 * requests that report's details with ClaimMessage. The reply opens ClaimQueryStep3 with the
 * forwarded query type and the reply JSON.
 */
package com.sylarix.mobilebiz.eldevan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sylarix.mobile.BaseActivity;
import com.sylarix.mobile.adapter.TextArrayAdapter;
import com.sylarix.mobile.net.HttpClientResponse;
import com.sylarix.mobile.util.Notice;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClaimQueryStep2 extends BaseActivity {
	/**
	 * Set from the intent in onCreate and reused by both the item click request and the forwarded
	 * extras.
	 */
	protected String queryType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.claim_query_step2);
		setTitle(true, "事故信息");
		
		Intent intent = this.getIntent();
		queryType = intent.getStringExtra("QueryTypeCode");

		ListView list = (ListView) this.findViewById(R.id.list_tile);
		final TextArrayAdapter adapter = new TextArrayAdapter(this, R.layout.claim_query_step2_item);
		list.setAdapter(adapter);
		
		// list列表增加响应事件，添加点击报案号显示详细信息
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row's only column holds the RegistNo filled in below, so column 0 is the
				// report number sent with the request.
				asynExecute(1, "Claim", "ClaimMessage", new String[][] {
								{"QueryTypeCode", queryType},
								{"RegistNo", adapter.getData(position, 0)}
						});
			}
		});

		try {
			JSONObject jsonObject = new JSONObject(intent.getStringExtra("json"));
			JSONArray jsonArray = jsonObject.getJSONArray("RegistList");
			int length = jsonArray.length();
			// Each row has one column; an empty RegistList gives a zero-length array and an empty
			// list.
			String[][] data = new String[length][1];
			for (int i = 0; i < length; i++) {
				JSONObject object = jsonArray.optJSONObject(i);
				data[i][0] = object.getString("RegistNo");
			}
			adapter.setData(data);
			adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			Notice.alert(this, "json解析失败！");
		}
	}
	
	@Override
	public void afterWeakAsyncTask(int type, HttpClientResponse response) {
			if (!response.isSuccess()) {
				Notice.alert(this, response.getError());
			}else{
				Intent intent = new Intent(this, ClaimQueryStep3.class);
				intent.putExtra("QueryTypeCode", queryType);
				intent.putExtra("json", response.getData().toString());
				this.startActivity(intent);
			}
	}
}
