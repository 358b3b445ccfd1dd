/*
 * Shows the earlier policies found for a vehicle so that one, or a linked pair, can be reused for
 * renewal. onCreate fills the list from the "json" extra's CarPolicy array and then chooses single
 * or two-row selection from relationFlag and the set of risk codes. nextStep checks the selection,
 * picks the policy to reuse, stores its dates in the shared customInfo and sends
 * HisPolicyDataReuse. afterWeakAsyncTask reads the adapter selection again, so it must still match
 * what nextStep used. It then computes the next start dates (the J and S values) and opens step 5,
 * and skipHis opens step 5 without any of this.
 */
package com.sylarix.mobilebiz.eldevan;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sylarix.mobile.BaseActivity;
import com.sylarix.mobile.adapter.TextArrayAdapter;
import com.sylarix.mobile.net.HttpClientResponse;
import com.sylarix.mobile.util.DateUtils;
import com.sylarix.mobile.util.Notice;
import com.sylarix.mobile.util.PubFun;
import com.sylarix.mobilebiz.eldevan.bean.CustomInfo;
import com.sylarix.mobilebiz.eldevan.bean.CustomLogonUser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomInsureStep4 extends BaseActivity
{
	private TextArrayAdapter adapter;
	private CustomInfo customInfo;
	/**
	 * Read once in onCreate and reused in afterWeakAsyncTask.
	 */
	private String relationFlag;
	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.custom_insure_step4);
		setTitle(true, "\u4fdd\u5355\u67e5\u8be2");
		Intent intent = getIntent();
		
		customInfo = CustomApp.customInfo;
		if (customInfo == null) {
			Notice.alertAndFinish(this,"\u83b7\u53d6\u7f13\u5b58\u4fe1\u606f\u5931\u8d25\uff01");
			return;
		}
		ListView listView = (ListView)findViewById(R.id.list_tile);
		adapter = new TextArrayAdapter(this,R.layout.custom_insure_step4_item);
		adapter.setSelectMode(TextArrayAdapter.SELECT_MODE_RADIOBOX,R.drawable.radio_unchecked,R.drawable.radio_checked);
		adapter.setColumNum(8);
		relationFlag = customInfo.getRelationFlag();
		// Distinct risk codes seen in the list, used only to choose the selection mode.
		List<String> RiskCodes = new ArrayList<String>();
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
			JSONArray jsonArray = json.getJSONArray("CarPolicy");
			int len = jsonArray.length();
			// Columns are 0 LicenseNo, 1 EngineNo, 2 FrameNo, 3 BrandName, 4 PolicyNo, 5 RiskName,
			// 6 StartDate, 7 EndDate, 8 Handler1Code, 9 StartDateNext, 10 CarOwner, 11 EnrollDate,
			// 12 ServiceCode, 13 RiskCode.
			String[][] arr = new String[len][14];
			 JSONObject j;
			 for (int i=0;i<len;i++) {
				 j = jsonArray.optJSONObject(i);
				 arr[i] = new String[]{j.getString("LicenseNo"),j.getString("EngineNo"),j.getString("FrameNo")
						 ,j.getString("BrandName"),j.getString("PolicyNo")
						 ,j.getString("RiskName"),j.getString("StartDate"),j.getString("EndDate"),j.getString("Handler1Code"),j.getString("StartDateNext"),
						 j.getString("CarOwner"),j.getString("EnrollDate"),j.getString("ServiceCode"),j.getString("RiskCode")};
				 if(!RiskCodes.contains(j.getString("RiskCode"))){
					 RiskCodes.add(j.getString("RiskCode"));
				 } 
			 }
			 adapter.setData(arr);
			 adapter.getCount();
			adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
			Notice.alert(this,"json\u89e3\u6790\u5931\u8d25\uff01");
		}
		// This runs even after a parse failure, using whatever codes were collected before it.
		// Two-row mode is chosen only when relationFlag is "1" and the codes include 0507 plus
		// another code. For example, {0507} or {X} gives radio mode, while {0507, X} gives
		// checkbox mode.
		if (relationFlag.equals("1")) {
			if ((RiskCodes.contains("0507") && RiskCodes.size() == 1) || !RiskCodes.contains("0507") ){
				adapter.setSelectMode(TextArrayAdapter.SELECT_MODE_RADIOBOX,R.drawable.radio_unchecked,R.drawable.radio_checked);
			} else {
				adapter.setSelectMode(TextArrayAdapter.SELECT_MODE_CHECKBOX,R.drawable.radio_unchecked,R.drawable.radio_checked);
			}
		} else {
			adapter.setSelectMode(TextArrayAdapter.SELECT_MODE_RADIOBOX,R.drawable.radio_unchecked,R.drawable.radio_checked);
		}

	}
	

	public void nextStep(View view){

		int[] positions = adapter.getSelectedItemPositions();
		String Handler1Code="";
		String Handler1Code1="";
		String ServiceCode = "";
		String PolicyNo = "";
		String StartDate = "";
		String EndDate = "";
		if (positions == null || positions.length == 0) {
			Notice.alert(this,"\u8bf7\u5148\u9009\u62e9\u8f66\u8f86\u4fe1\u606f\uff01");
			return;
		}
        // The mode set at the end of onCreate decides which checks and which row apply below.
        int selectModel = adapter.getSelectMode();
        if (selectModel == TextArrayAdapter.SELECT_MODE_CHECKBOX) {
       	    // A linked selection needs exactly two rows. Of these, at least one must have risk
       	    // code 0507 and the two must not both be 0507.
       	    if (positions.length != 2) {
       		   Notice.alert(this,"\u5173\u8054\u5355\u9700\u8981\u9009\u62e9\u4e24\u6761\u4fe1\u606f");
       		   return;
       	    }
       	    List<String> riskCodeList = new ArrayList<String>();
       	    riskCodeList.add(adapter.getData(positions[0], 13));
       	    riskCodeList.add(adapter.getData(positions[1], 13));
       	    if (!riskCodeList.contains("0507")) {
       	    	Notice.alert(this,"\u5173\u8054\u5355\u5fc5\u987b\u9009\u62e9\u4e00\u6761\u4ea4\u5f3a\u9669");
       	    	return;
       	    } else {
       	    	if (riskCodeList.get(0).equals("0507") && riskCodeList.get(1).equals("0507")) {
       	    		Notice.alert(this,"\u5173\u8054\u5355\u5fc5\u987b\u9009\u62e9\u4e00\u6761\u5546\u4e1a\u9669");
       	       	    return;
       	    	}
       	    }

        }
        // The user's own code is HandlerCode for logon role "2" and Handler1Code for any other
        // role.
        if("2".equals(CustomLogonUser.LogonRole)){
       	 Handler1Code1 = CustomLogonUser.HandlerCode;
        }else{
       	 Handler1Code1 = CustomLogonUser.Handler1Code;
        }
        // In radio mode, every value comes from the only selected row.
        if (selectModel == TextArrayAdapter.SELECT_MODE_RADIOBOX) {
       	 Handler1Code = adapter.getData(positions[0], 8);
       	 ServiceCode = adapter.getData(positions[0], 12);
       	 PolicyNo = adapter.getData(positions[0], 4);
       	 StartDate = adapter.getData(positions[0], 6);
       	 EndDate = adapter.getData(positions[0], 7);
       	customInfo.setStartDateNext(adapter.getData(positions[0], 9));
    	customInfo.setStartDate(adapter.getData(positions[0], 6));
   		customInfo.setEndDate(adapter.getData(positions[0], 7));
        } else {
       	 // The commercial (non-0507) policy of the pair is the one reused
       	 if (!adapter.getData(positions[0], 13).equals("0507")) {
       		 Handler1Code = adapter.getData(positions[0], 8);
       		 ServiceCode = adapter.getData(positions[0], 12);
       		 PolicyNo = adapter.getData(positions[0], 4);
       		 StartDate = adapter.getData(positions[0], 6);
       		 EndDate = adapter.getData(positions[0], 7);
       		 customInfo.setStartDateNext(adapter.getData(positions[0], 9));
        	 customInfo.setStartDate(adapter.getData(positions[0], 6));
       		 customInfo.setEndDate(adapter.getData(positions[0], 7));
       	 } else {
       		 Handler1Code = adapter.getData(positions[1], 8);
       		 ServiceCode = adapter.getData(positions[1], 12);
       		 PolicyNo = adapter.getData(positions[1], 4);
       		 StartDate = adapter.getData(positions[1], 6);
       		 EndDate = adapter.getData(positions[1], 7);
       		 customInfo.setStartDateNext(adapter.getData(positions[1], 9));
        	 customInfo.setStartDate(adapter.getData(positions[1], 6));
       		 customInfo.setEndDate(adapter.getData(positions[1], 7));
       	 }

        }

		if (!Handler1Code.equals(Handler1Code1) && !ServiceCode.equals(Handler1Code1)) {
			"Y".equals(customInfo.getSelfCarFlag());
		}
		// BzStartDate and BzEndDate are always sent empty.
		String[][] params = new String[][]{{"PolicyNo",PolicyNo},
				{"StartDate",StartDate},
				{"EndDate",EndDate},
				{"BzStartDate",""},
				{"BzEndDate",""},
				{"RelationFlag",customInfo.getRelationFlag()},
				{"TmkFlag",customInfo.getTmkFlag()},
				{"LogonUserCode",CustomLogonUser.LogonUserCode}};
		asynExecute(0,"BaseInfo", "HisPolicyDataReuse",params);
	}
	
	/**
	 * Goes to step 5 with no extras and leaves customInfo unchanged.
	 */
	public void  skipHis(View v){
		
		Intent intent = new Intent(this, CustomInsureStep5.class);
		startActivity(intent);
	}
	
	@Override
	public void afterWeakAsyncTask(int taskNo,HttpClientResponse response){
		super.afterWeakAsyncTask(taskNo, response);
		if(response.isSuccess()){
			response.getData().toString();
			// Vehicle fields from the response's CarQueryInfoList overwrite those in customInfo.
			// The intent forwards the response and the NewCarFlag extra this activity received.
			paserCarInfo(response.getData());
			Intent intent = new Intent(this, CustomInsureStep5.class);
			intent.putExtra("json", response.getData().toString());
			intent.putExtra("NewCarFlag", getIntent().getStringExtra("NewCarFlag"));
			customInfo.setKindInfo("");
			try {
				// getString throws if any of the three keys is missing. The catch only logs, so
				// startActivity is skipped and step 5 never opens.
				String EndHour = response.getData().getString("EndHour");
				String StartHour = response.getData().getString("StartHour");
				String IsEffectFlagLast = response.getData().getString("IsEffectFlag");
				int[] positions = adapter.getSelectedItemPositions();		
				String riskcode = adapter.getData(positions[0], 13);		
				String startNextDate = adapter.getData(positions[0], 9);
				String isEffectFlag_bs = customInfo.getIsEffectFlag_bs();
				String isEffectFlag_bz = customInfo.getIsEffectFlag_bz();
				String startNextDateS ="";
				String startNextDateJ ="";
				// In radio mode, relationFlag "1" sets both values. A chosen 0507 row gives J from
				// the row and S from BussStartDate; any other row gives J from BzStartDate and S
				// from the row. Flag "2" sets only S, and any other flag sets only J. A row whose
				// EndDate is already past uses the stored start date instead of the row's date.
				if (adapter.getSelectMode() == TextArrayAdapter.SELECT_MODE_RADIOBOX) {
					Log.i("syso", "\u7eed\u4fddstartNextDate-----------\uff1a" + startNextDate);
					String EndDate = adapter.getData(positions[0], 7);
					if (relationFlag.equals("1")) {
						if (riskcode.equals("0507")) {
							if (isOffRisk(EndDate)) {
								customInfo.setStartDateNextJ(customInfo.getBzStartDate());
							} else {
								customInfo.setStartDateNextJ(getStartDateNextN(EndHour, startNextDate, isEffectFlag_bz));
							}
							customInfo.setStartDateNextS(customInfo.getBussStartDate());
						} else {
							customInfo.setStartDateNextJ(customInfo.getBzStartDate());
							if (isOffRisk(EndDate)) {
								customInfo.setStartDateNextS(customInfo.getBussStartDate());
							} else {
								customInfo.setStartDateNextS(getStartDateNextN(EndHour, startNextDate, isEffectFlag_bs));
							}
						}						
					} else if (relationFlag.equals("2")) {
						if (isOffRisk(EndDate)) {
							customInfo.setStartDateNextS(customInfo.getBussStartDate());
						} else {
							customInfo.setStartDateNextS(getStartDateNextN(EndHour, startNextDate, isEffectFlag_bs));
						}
					} else {
						if (isOffRisk(EndDate)) {
							customInfo.setStartDateNextJ(customInfo.getBzStartDate());
						} else {
							customInfo.setStartDateNextJ(getStartDateNextN(EndHour, startNextDate, isEffectFlag_bz));
						}
					}
				} else {
					String EndDateJ;
					String EndDateS;
					// In checkbox mode, the first selected row's risk code decides which row feeds
					// J, the 0507 one, and which feeds S.
					if (riskcode.equals("0507")) {
						EndDateJ = adapter.getData(positions[0], 7);
						EndDateS = adapter.getData(positions[1], 7);
						startNextDateJ = adapter.getData(positions[0], 9);
						startNextDateS = adapter.getData(positions[1], 9);
					} else {
						EndDateS = adapter.getData(positions[0], 7);
						EndDateJ = adapter.getData(positions[1], 7);
						startNextDateS = adapter.getData(positions[0], 9);
						startNextDateJ = adapter.getData(positions[1], 9);
					}
					Log.i("syso", "\u7eed\u4fddstartNextDateJ-----------\uff1a" + startNextDateJ );
					Log.i("syso", "\u7eed\u4fddstartNextDateS-----------\uff1a" + startNextDateS );
					if (isOffRisk(EndDateJ)) {
						startNextDateJ = customInfo.getBzStartDate();
					} else {
						// J takes StartHour when the previous policy's IsEffectFlag is "Y" and
						// EndHour otherwise; S always uses EndHour.
						if (IsEffectFlagLast.equals("Y")) {
							startNextDateJ = getStartDateNextN(StartHour, startNextDateJ, isEffectFlag_bz);
						} else {
							startNextDateJ = getStartDateNextN(EndHour, startNextDateJ, isEffectFlag_bz);
						}
					}
					if (isOffRisk(EndDateS)) {
						startNextDateS = customInfo.getBussStartDate();
					} else {
						startNextDateS = getStartDateNextN(EndHour, startNextDateS, isEffectFlag_bs);
					}					
					customInfo.setStartDateNextS(startNextDateS);
					customInfo.setStartDateNextJ(startNextDateJ);
				}

				Log.i("syso", "\u5546\u4e1a\u9669\u5373\u65f6\u751f\u6548-----------\uff1a" + isEffectFlag_bs);
				Log.i("syso", "\u4ea4\u5f3a\u9669\u5373\u65f6\u751f\u6548-----------\uff1a" + isEffectFlag_bz);
				Log.i("syso", "\u4e0a\u5f20\u4fdd\u5355\u8d77\u4fdd\u5c0f\u65f6-----------\uff1a" + StartHour);
				Log.i("syso", "\u4e0a\u5f20\u4fdd\u5355\u7ec8\u4fdd\u5c0f\u65f6-----------\uff1a" + EndHour);
				Log.i("syso", "\u4e0a\u5f20\u4fdd\u5355\u5373\u65f6\u751f\u6548-----------\uff1a" + IsEffectFlagLast);
				Log.i("syso", "\u7eed\u4fdd\u5546\u4e1a\u9669-----------\uff1a" + customInfo.getStartDateNextS());
				Log.i("syso", "\u7eed\u4fdd\u4ea4\u5f3a\u9669-----------\uff1a" + customInfo.getStartDateNextJ());

				startActivity(intent);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			Notice.alert(this,response.getError());
		}
	}

	/**
	 * Returns true only when DateUtils.compareDate gives -1 for this date against today's date
	 * from PubFun; 0 or any other result gives false.
	 */
	private boolean isOffRisk(String startNextDate) {
		boolean isOff = false;
		String currentDate = PubFun.getCurrentDate();
		int value = DateUtils.compareDate(startNextDate, currentDate);
		if (value == -1) {
			isOff = true;
		}
		return isOff;
	}

	/**
	 * Appends the start hour to the renewal start date when the policy takes effect immediately.
	 *
	 * @param EndHour hour taken from the previous policy
	 * @param startNextDate renewal start date
	 * @param isEffectFlag_bs "1" when the policy takes effect immediately
	 * @return the renewal start date, with the hour appended if applicable
	 */
	private String getStartDateNextN(String EndHour, String startNextDate, String isEffectFlag_bs){
		// When the flag is not "1", the date comes back unchanged. Otherwise the hour is appended:
		// "8" gives "<date> 08" and "12" gives "<date> 12". "24" instead moves the date forward
		// one day and appends " 01".
		if (isEffectFlag_bs.equals("1")) {
			if (EndHour.equals("24")) {
				String startDate = DateUtils.dateToString(DateUtils.getNextNDate(DateUtils.strToDate(startNextDate), 1L), "yyyy-MM-dd");
				startNextDate = startDate + " 01";
			} else {
				if (EndHour.length() == 1) {
					startNextDate = startNextDate + " " +  "0" + EndHour;
				} else {
					startNextDate = startNextDate + " " + EndHour;
				}
			}
		}
		return startNextDate;
	}

	/**
	 * Sets only five fields. Unlike step 3's version, it leaves BrandModel and CarOwner untouched.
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
		}
	}
	
    
}
