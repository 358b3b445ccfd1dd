/*
 * Lists the policies in the PolicyList array of the JSON passed as the "json" extra, one row per
 * policy.
 */
package com.sylarix.mobilebiz.eldevan;

import android.os.Bundle;
import android.widget.ListView;

import com.sylarix.mobile.BaseActivity;
import com.sylarix.mobile.adapter.TextArrayAdapter;
import com.sylarix.mobile.util.Notice;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投保查询－第二步：列出第一步查到的保单（PolicyList）。
 */
public class PolicyQueryStep2 extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.policy_query_step2);
		setTitle(true, "保单信息");

		ListView list = (ListView) findViewById(R.id.list_tile);
		TextArrayAdapter adapter = new TextArrayAdapter(this, R.layout.policy_query_step2_item);
		list.setAdapter(adapter);
		try {
			// getString throws on any missing key, so a single incomplete policy leaves the whole
			// list empty and shows the parse alert.
			JSONArray policies = new JSONObject(getIntent().getStringExtra("json")).getJSONArray("PolicyList");
			String[][] data = new String[policies.length()][];
			for (int i = 0; i < data.length; i++) {
				JSONObject policy = policies.getJSONObject(i);
				// Each row holds five strings: policy number, risk name, insured, the "start 至
				// end" period and the premium with a 元 suffix. For example, Premium "350" shows as
				// "350元".
				data[i] = new String[] { policy.getString("PolicyNo"), policy.getString("RiskName"),
						policy.getString("InsuredName"),
						policy.getString("StartDate") + " 至 " + policy.getString("EndDate"),
						policy.getString("Premium") + "元" };
			}
			adapter.setData(data);
			adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			Notice.alert(this, "json解析失败！");
		}
	}
}
