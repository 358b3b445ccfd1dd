/*
 * Shows a list of fee-rate factors. It parses the JSON array passed in the "data" intent extra and
 * gives each element's ProfitName and ProfitRate to a two-column text adapter bound to the list.
 */
package com.sylarix.mobilebiz.eldevan;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.sylarix.mobile.BaseActivity;
import com.sylarix.mobile.adapter.TextArrayAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeeRateActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_tile);
		setTitle(true, "费率因子");
		Intent intent = getIntent();
		ListView listView = (ListView) findViewById(R.id.list_tile);
		TextArrayAdapter adapter = new TextArrayAdapter(this,
				R.layout.list_item_nav3);
		listView.setAdapter(adapter);
		
		try {
			JSONArray feeRiskInfos = new JSONArray(intent.getStringExtra("data"));		
			// There is one row per array element, name first and rate second. For example,
			// {"ProfitName":"A","ProfitRate":"1.2"} becomes {"A","1.2"}.
			String[][] data = new String[feeRiskInfos.length()][];			
			JSONObject feeRiskInfo = null;
			for (int i = 0; i < feeRiskInfos.length(); i++) {
				feeRiskInfo = feeRiskInfos.optJSONObject(i);
				data[i] = new String[] { feeRiskInfo.optString("ProfitName"),
						feeRiskInfo.optString("ProfitRate")};
			}		
			
			adapter.setData(data);
			adapter.notifyDataSetChanged();		
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
