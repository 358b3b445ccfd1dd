/*
 * Looks up the vehicle's registration on the traffic platform using identifiers cached in
 * CustomApp.customInfo and lists the returned fields. The user can then continue to
 * CustomInsureStep5_1 with the raw reply, or skip straight to CustomInsureStep5_1_1. The continue
 * button stays hidden until a query succeeds, so nextStep always has a reply to pass.
 */
package com.sylarix.mobilebiz.eldevan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.sylarix.mobile.BaseActivity;
import com.sylarix.mobile.adapter.TextArrayAdapter;
import com.sylarix.mobile.net.HttpClientResponse;
import com.sylarix.mobile.util.Notice;
import com.sylarix.mobilebiz.eldevan.bean.CustomInfo;
import com.sylarix.mobilebiz.eldevan.bean.CustomLogonUser;

/**
 * 交管所车辆查询（机构代码32开头的非新车）：按号牌、车架号、发动机号查交管平台的登记信息，
 * 查到后带平台信息进入车辆信息（续），也可跳过查询。
 */
public class CustomTrafficQuery extends BaseActivity {

	/**
	 * JSON key and row label pairs in display order; the keys match those CustomInsureStep5_1
	 * reads from the passed reply.
	 */
	private static final String[][] FIELDS = { { "LicenseNo", "号牌号码" }, { "FrameNo", "车架号" },
			{ "EnginNo", "发动机号" }, { "EnrollDate", "初次登记日期" }, { "CarOwner", "车主" } };

	private CustomInfo customInfo;
	private TextArrayAdapter adapter;
	/**
	 * Null until a successful query, after which it holds the whole reply as a string for the
	 * "json" extra.
	 */
	private String platformJson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_traffic_query);
		setTitle(true, "交管所车辆查询");
		customInfo = CustomApp.customInfo;
		adapter = new TextArrayAdapter(this, R.layout.custom_traffic_querylist_item);
		((ListView) findViewById(R.id.list_tile)).setAdapter(adapter);
		findViewById(R.id.trafficquery_nextStep).setVisibility(View.GONE);
	}

	public void query(View view) {
		// Every value comes from the cache, and LocalModelQueryFlag is always "0".
		asynExecute(0, "CarInfo", "VehicleModelQuery", new String[][] {
				{ "BrandName", customInfo.getBrandName() },
				{ "CarKindCode", customInfo.getCarKindCode() },
				{ "EngineNo", customInfo.getEngineNo() },
				{ "EnrollDate", customInfo.getEnrollDate() },
				{ "LicenseNo", customInfo.getLicenseNo() },
				{ "LicenseType", customInfo.getLicenseType() },
				{ "FrameNo", customInfo.getFrameNo() },
				{ "UseNatureCode", customInfo.getUseNatureCode() },
				{ "LocalModelQueryFlag", "0" },
				{ "OperatorCode", CustomLogonUser.LogonUserCode } });
	}

	@Override
	public void afterWeakAsyncTask(int requestCode, HttpClientResponse result) {
		super.afterWeakAsyncTask(requestCode, result);
		if (!result.isSuccess()) {
			Notice.alert(this, result.getError());
			return;
		}
		// A later successful query replaces both the stored reply and the listed rows.
		platformJson = result.getData().toString();
		String[][] rows = new String[FIELDS.length][];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = new String[] { FIELDS[i][1], result.getData().optString(FIELDS[i][0]) };
		}
		adapter.setData(rows);
		adapter.notifyDataSetChanged();
		findViewById(R.id.trafficquery_nextStep).setVisibility(View.VISIBLE);
	}

	public void nextStep(View view) {
		Intent intent = new Intent(this, CustomInsureStep5_1.class);
		intent.putExtra("json", platformJson);
		startActivity(intent);
	}

	public void skipHis(View view) {
		// Skipping opens the form with no platform list and no "json" extra.
		startActivity(new Intent(this, CustomInsureStep5_1_1.class));
	}
}
