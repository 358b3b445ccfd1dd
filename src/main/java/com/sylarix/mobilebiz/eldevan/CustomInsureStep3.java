/*
 * Lets the user pick one vehicle from the car-query results passed in the "json" extra, then asks
 * the server for that vehicle's policies and moves to the next step. onCreate reads the shared
 * CustomApp.customInfo and fills a single-select list from the CarQueryInfoList array. nextStep
 * copies the chosen entry into customInfo and sends CarPolicyQuery_BJ. afterWeakAsyncTask persists
 * customInfo and opens step 4 or step 5, depending on the response flag.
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
import com.sylarix.mobilebiz.eldevan.bean.CustomInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomInsureStep3 extends BaseActivity
{
	private TextArrayAdapter adapter;
	/**
	 * Same object as CustomApp.customInfo, so the setters called here change the state that later
	 * steps read.
	 */
	private CustomInfo customInfo;
	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.custom_insure_step3);
		setTitle(true, "\u8f66\u8f86\u4fe1\u606f");
		Intent intent = getIntent();
		customInfo = CustomApp.customInfo;
		// Returning here means the adapter is never created.
		if (customInfo == null) {
			Notice.alertAndFinish(this,"\u83b7\u53d6\u7f13\u5b58\u4fe1\u606f\u5931\u8d25\uff01");
			return;
		}
		ListView listView = (ListView)findViewById(R.id.list_tile);
		adapter = new TextArrayAdapter(this,R.layout.custom_insure_step3_item);
		// SELECT_MODE_RADIOBOX is the same value treated as single-select in step 4, where only the first
		// selected position is used.
		adapter.setSelectMode(TextArrayAdapter.SELECT_MODE_RADIOBOX,R.drawable.radio_unchecked,R.drawable.radio_checked);		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				adapter.selectItem(position);
			}
		});
		JSONObject json;
		try {
			json = new JSONObject(intent.getStringExtra("json"));
			JSONArray jsonArray = json.getJSONArray("CarQueryInfoList");
			int len = jsonArray.length();
			// Row columns are 0 LicenseNo, 1 EngineNo, 2 FrameNo, 3 RegistDate, 4 Color, 5
			// MadeDate and 6 FrameNo again; nextStep reads columns 0, 1 and 6.
			String[][] arr = new String[len][7];
			JSONObject j;
			for (int i=0;i<len;i++) {
				j = jsonArray.optJSONObject(i);
				// getString throws JSONException on any missing key, so one incomplete entry skips
				// setData for the whole list: the list stays empty and an alert is shown.
				arr[i] = new String[]{j.getString("LicenseNo"),j.getString("EngineNo"),j.getString("FrameNo"),
						j.getString("RegistDate"),j.getString("Color"),j.getString("MadeDate"),j.getString("FrameNo")};
			}
			adapter.setData(arr);
			adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
			Notice.alert(this,"json\u89e3\u6790\u5931\u8d25\uff01");
		}
	}
	
	public void nextStep(View view){
		int[] positions = adapter.getSelectedItemPositions();
		if (positions==null || positions.length==0) {
			Notice.alert(this,"\u8bf7\u5148\u9009\u62e9\u8f66\u8f86\u4fe1\u606f\uff01");
			return;
		}
		try {
			// This copies the selected list entry into customInfo. A parse
			// failure here is only logged, and the query is still sent.
			JSONObject all = new JSONObject(getIntent().getStringExtra("json"));
			JSONObject selected = new JSONObject();
			// Wraps only the chosen entry in a one-element array because paserCarInfo reads index
			// 0. List positions match array indexes because rows were built in array order.
			selected.put("CarQueryInfoList", new JSONArray().put(all.getJSONArray("CarQueryInfoList").optJSONObject(positions[0])));
			paserCarInfo(selected);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String[][] params = new String[][]{{"LicenseNo",adapter.getData(positions[0],0)},{"EngineNo",adapter.getData(positions[0],1)},
				{"FrameNo",adapter.getData(positions[0],6)}};
		// Task number 0; the reply arrives in afterWeakAsyncTask.
		asynExecute(0,"BaseInfo", "CarPolicyQuery_BJ",params);
	}
	
	/**
	 * optString turns missing keys into empty strings. VehicleBrand1, RBCode and CarOwner are not
	 * list columns, so they come only from the raw JSON.
	 */
	public void paserCarInfo(JSONObject jsonObject){
		JSONArray jsonArray = jsonObject.optJSONArray("CarQueryInfoList");        
        if(jsonArray != null && jsonArray.length() > 0){
        	JSONObject jObject = jsonArray.optJSONObject(0);
        	customInfo.setLicenseNo(jObject.optString("LicenseNo"));
        	customInfo.setEngineNo(jObject.optString("EngineNo"));
        	customInfo.setFrameNo(jObject.optString("FrameNo"));
        	customInfo.setEnrollDate(jObject.optString("RegistDate"));
        	customInfo.setVehicleBrand1(jObject.optString("VehicleBrand1"));
        	customInfo.setBrandModel(jObject.optString("RBCode"));
        	customInfo.setCarOwner(jObject.optString("CarOwner"));
        }
	}
	
	@Override
	public void afterWeakAsyncTask(int taskNo,HttpClientResponse response){
		super.afterWeakAsyncTask(taskNo, response);
		if(response.isSuccess()){
			try {
				// customInfo is persisted before any navigation; if that throws, the user stays on
				// this screen.
				customInfo.persistent(this);
			} catch (Exception e1) {
				Notice.alert(this,"\u7f13\u5b58\u6570\u636e\u5931\u8d25\uff01");
				return;
			}
			Intent intent =null;
			// "YB" opens step 4 with the response data, "YA" opens step 5 with the data, and any
			// other flag opens step 5 without a "json" extra. Both step 5 paths clear kindInfo.
			if("YB".equals(response.getFlag())){
				intent = new Intent(this, CustomInsureStep4.class);
				intent.putExtra("json", response.getData().toString());
			}else if("YA".equals(response.getFlag())){
				intent = new Intent(this, CustomInsureStep5.class);
				intent.putExtra("json", response.getData().toString());
				customInfo.setKindInfo("");
			}else{
				intent = new Intent(this, CustomInsureStep5.class);
				customInfo.setKindInfo("");
			}
			startActivity(intent);
		}else{
			Notice.alert(this,response.getError());
		}
	}
	
    
}
