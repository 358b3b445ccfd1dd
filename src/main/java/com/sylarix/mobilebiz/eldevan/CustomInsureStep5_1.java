/*
 * Shows the vehicle registration details passed in the "json" extra as a label and value list
 * above the vehicle-value form it inherits. The parent's onCreate builds that form first, using
 * the layout returned by getLayoutId here.
 */
package com.sylarix.mobilebiz.eldevan;

import android.os.Bundle;
import android.widget.ListView;

import com.sylarix.mobile.adapter.TextArrayAdapter;
import com.sylarix.mobile.util.Notice;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆信息（续），经交管平台比对后进入：先列出平台返回的车辆登记信息（extra "json"），其余同CustomInsureStep5_1_1。
 */
public class CustomInsureStep5_1 extends CustomInsureStep5_1_1 {

	/**
	 * Pairs of JSON key and row label; the array order is the row order in the list.
	 */
	private static final String[][] PLATFORM_FIELDS = { { "LicenseNo", "号牌号码" }, { "FrameNo", "车架号" },
			{ "EnginNo", "发动机号" }, { "EnrollDate", "初次登记日期" }, { "CarOwner", "车主" } };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextArrayAdapter adapter = new TextArrayAdapter(this, R.layout.custom_insure_step5_1_item);
		((ListView) findViewById(R.id.list_tile)).setAdapter(adapter);
		try {
			JSONObject platform = new JSONObject(getIntent().getStringExtra("json"));
			String[][] rows = new String[PLATFORM_FIELDS.length][];
			for (int i = 0; i < rows.length; i++) {
				// optString gives an empty string for a missing key, so an absent field shows as a
				// blank value rather than raising an error.
				rows[i] = new String[] { PLATFORM_FIELDS[i][1], platform.optString(PLATFORM_FIELDS[i][0]) };
			}
			adapter.setData(rows);
			adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			Notice.alert(this, "json解析失败！");
		}
	}

	@Override
	protected int getLayoutId() {
		// This layout needs list_tile as well as every view id the parent looks up.
		return R.layout.custom_insure_step5_1;
	}
}
