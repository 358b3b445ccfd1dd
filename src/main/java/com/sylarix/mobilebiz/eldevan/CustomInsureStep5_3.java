/*
 * Fills one step of a multi-step form with the car owner, insured person and named drivers,
 * prefilled from the shared CustomApp.customInfo cache. onCreate binds the views and wires
 * listeners that keep the owner's ID type, the owner's ID number and the insured's number, sex and
 * age in step; the flag insuredIsCarOwner, set by the Is_CarOwner toggle, decides whether the
 * owner's ID is copied into the insured fields and locked. Several labels, visible fields and
 * checks depend on prefixes of CustomLogonUser.Comcode. nextStep validates, writes the form back
 * into customInfo, persists it and starts a request, and afterWeakAsyncTask chains the next
 * request or opens CustomInsureStep6.
 */
package com.sylarix.mobilebiz.eldevan;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sylarix.mobile.BaseActivity;
import com.sylarix.mobile.net.HttpClientResponse;
import com.sylarix.mobile.util.DateUtils;
import com.sylarix.mobile.util.Notice;
import com.sylarix.mobile.util.PubFun;
import com.sylarix.mobile.util.ValidateUtils;
import com.sylarix.mobile.widget.InputView;
import com.sylarix.mobile.widget.SelectView;
import com.sylarix.mobilebiz.eldevan.bean.CustomDevice;
import com.sylarix.mobilebiz.eldevan.bean.CustomInfo;
import com.sylarix.mobilebiz.eldevan.bean.CustomLogonUser;
import com.sylarix.mobilebiz.eldevan.bean.CustomPilot;
import com.sylarix.mobilebiz.eldevan.widget.CustomInsurePilot;

import dalravex.exocrengine.EXIDCardResult;
import dalravex.idcard.CaptureActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class CustomInsureStep5_3 extends BaseActivity {
	private static final String TAG = "CustomInsureStep5_3";
	/**
	 * Shared cache object taken from CustomApp in onCreate; onPause and nextStep write into it,
	 * and when it is null no views are bound.
	 */
	private CustomInfo customInfo;
	private CustomInsurePilot pilot1;
	private CustomInsurePilot pilot2;
	private CustomInsurePilot pilot3;
	// 车主信息
	private InputView OwnersName;//车主姓名
	private SelectView OwnersNature;//车主客户性质
	private SelectView carNexus;//与车主关系
	private SelectView OwnersIdType;//车主证件类型
	private InputView OwnersIdNo;// 车主证件号码
	private InputView OwnersPhone;//车主联系号码
	private InputView FixPhone;//固定电话
	private InputView InsuredName;
	private InputView Tongxundizhi;
	//互联互通新增字段
	private InputView InsuredSex;// 被保险人性别
	private InputView InsuredAge;// 被保险人年龄
	private InputView Driver;
	
	private LinearLayout driverLayout;

	private InputView Is_CarOwner;
	private InputView bei_bao_num;
	private ArrayList<CustomDevice> customDeviceList;//设备信息集合
	/**
	 * Filled only by the Driver toggle listener; nextStep builds the driver data from this list,
	 * not from pilot1..pilot3 directly.
	 */
	private ArrayList<CustomInsurePilot> customInsurePilotList = new ArrayList<CustomInsurePilot>();//驾驶信息集合
	private String comCode;
	/**
	 * Built in nextStep and kept so afterWeakAsyncTask can send the same map as the QueryCombos
	 * request after the new-vehicle record succeeds.
	 */
	private Map<String, Object> result;
	
	private InputView carOwnerIdentifyStartDate;
	private InputView carOwnerIdentifyEndDate;
	private InputView carOwnerIs_LongPeriod;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_insure_step5_3);
		setTitle(true, "车主驾驶员信息");
		Intent intent = getIntent();
		// When this is null the else branch is skipped, so no field is bound and the later null
		// checks in onResume and onPause are what keep those methods from touching unbound views.
		customInfo = CustomApp.customInfo;
		
		
		if (customInfo == null) {
			Notice.alertAndFinish(CustomInsureStep5_3.this, "获取缓存信息失败！");
		} else {
			// Read only here and iterated in nextStep to build CarDeviceData.
			customDeviceList = intent.getParcelableArrayListExtra("CustomDevicelist");
			comCode = CustomLogonUser.Comcode;

			pilot1 = (CustomInsurePilot) findViewById(R.id.pilot1);
			pilot1.setCustomCarInfo(customInfo);
			pilot1.setCarDriverFlag("1");

			pilot2 = (CustomInsurePilot) findViewById(R.id.pilot2);
			pilot2.setCustomCarInfo(customInfo);
			pilot2.setCarDriverFlag("2");

			pilot3 = (CustomInsurePilot) findViewById(R.id.pilot3);
			pilot3.setCustomCarInfo(customInfo);
			pilot3.setCarDriverFlag("3");
			
			
			//通讯地址
			Tongxundizhi = (InputView) findViewById(R.id.tongxunaAddress);
			Tongxundizhi.setText(customInfo.getTongxundizhi());
			// The same prefix condition makes nextStep validate this field, so the red asterisk
			// matches the extra check there.
			if(comCode.startsWith("33") && ! comCode.startsWith("3302")){
				Tongxundizhi.setLableText("通讯地址<font color='red'><b>*</b></font>");
			}
			
			// Used as the only ID type option whenever the owner nature key is not "7", both in
			// the nature listener and in the initial setup below.
			String OwnersIdType_default;
			//非个人车主的默认证件类型，按机构区分
			if(comCode.startsWith("11")){
				OwnersIdType_default = "10";
			}else{
				OwnersIdType_default = "07";
			}
			// 车主信息
			OwnersName = (InputView) findViewById(R.id.CarOwner);//车主姓名
            OwnersName.setText(customInfo.getOwnersName());
            
            OwnersNature = ((InputView) findViewById(R.id.CarOwnerNature)).getSelectView();//车主客户性质
            carNexus = ((InputView) findViewById(R.id.CarNexus)).getSelectView();//与车主关系
            // The relation picker always starts on key "1"; the cached relation is not restored
            // here, only written back in nextStep.
            carNexus.setSelectedKey("1");
            OwnersNature.setSelectedKey(customInfo.getOwnersNature());
            
            OwnersIdNo = (InputView) findViewById(R.id.CarOwnerIdentifyNumber);//车主证件号码
            
            
            //证件有效期起止
            carOwnerIdentifyStartDate=(InputView) findViewById(R.id.CarOwnerIdentifyStartDate);
            carOwnerIdentifyStartDate.getTimePicker().setTime("");
            carOwnerIdentifyEndDate=(InputView) findViewById(R.id.CarOwnerIdentifyEndDate);
            carOwnerIdentifyEndDate.getTimePicker().setTime("");
            carOwnerIs_LongPeriod=(InputView) findViewById(R.id.CarOwnerIs_LongPeriod);
            
            //语音输入车主证件号码
            OwnersIdNo.setOnExtendClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {
					// Speech input for the owner ID; the result comes back in onActivityResult
					// under REQUEST_YUYIN1 and is written into OwnersIdNo.
					Intent intent = new Intent();
					intent.setClassName("com.eldevan", "com.eldevan.activity.speech.SpeechActivity");
					intent.putExtra("flag", 2);
					// Thrown when no activity matches the class name, for example when the speech
					// component is not installed, so the user gets an alert instead of a crash.
					try {
						startActivityForResult(intent, REQUEST_YUYIN1);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
						Notice.alert(CustomInsureStep5_3.this, "语音组件异常！");
					}
				}
			});
            OwnersIdType = ((InputView) findViewById(R.id.CarOwnerIdentifyType)).getSelectView();//证件类型
            // The full personal list stays in place when the cached nature is empty, because the
            // block below then changes nothing.
            OwnersIdType.setSelectOptions(CustomInsureParams.OwnCredentialType);//个人证件类型

          //车主客户性质控制车主证件类型
            OwnersNature.setOnSelectedListener(new SelectView.OnSelectedListener() {//车主客户性质
				@Override
				public boolean onBeforeSelected() {
					return true;
				}
				@Override
				public void onSelectedChange(String preKey, String preValue,String currentKey, String currentValue) {
					// Any nature other than "7" narrows the ID type to a single option; "7"
					// restores the full list and reselects the cached type, falling back to "01"
					// when none is cached.
					if(!"7".equals(currentKey)){
						OwnersIdType.setSelectOptions(new String[][]{{OwnersIdType_default,"组织机构代码"}});
						OwnersIdType.setSelectedKey(OwnersIdType_default);
					}else{
						OwnersIdType.setSelectOptions(CustomInsureParams.OwnCredentialType);
						if("".equals(customInfo.getOwnersIdType())){
							OwnersIdType.setSelectedKey("01");
						}else{
							OwnersIdType.setSelectedKey(customInfo.getOwnersIdType());
						}
					}
				}
			});
            
            // Mirrors the nature listener for the value restored from the cache, since setting the
            // key at 126 happens before this listener was registered.
            if("7".equals(OwnersNature.getSelectedKey())){
				if(!"".equals(customInfo.getOwnersIdType())){
				   OwnersIdType.setSelectedKey(customInfo.getOwnersIdType());
				}else{
				   OwnersIdType.setSelectedKey("01");
				}
			}else{
				if(OwnersNature.getSelectedKey() == null || "".equals(OwnersNature.getSelectedKey())){
					
				}else{
					OwnersIdType.setSelectOptions(new String[][]{{OwnersIdType_default,"组织机构代码"}});
					OwnersIdType.setSelectedKey(OwnersIdType_default);
				}
			}
            
            OwnersIdNo.setText(customInfo.getOwnersIdNo());
			
			OwnersPhone = (InputView) findViewById(R.id.Mobile);//车主联系号码
			OwnersPhone.setText(customInfo.getOwnersPhone());
			Log.i("syso", "customInfo.getOwnersPhone()："+customInfo.getOwnersPhone());
			FixPhone = (InputView) findViewById(R.id.Phone);//固定电话
			InsuredName = (InputView) findViewById(R.id.InsuredName);
			InsuredName.setText(customInfo.getInsuredNameBeiJing());
			if(!comCode.startsWith("11")){
				InsuredName.setVisibility(View.GONE);
			}
			InsuredSex = (InputView) findViewById(R.id.InsuredSex);
			InsuredAge = (InputView) findViewById(R.id.InsuredAge);
			driverLayout = (LinearLayout) findViewById(R.id.driverLayout);
			Driver = (InputView) findViewById(R.id.Driver);
			Driver.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// Both branches clear the list first so toggling on repeatedly never adds the
					// three pilot views twice.
					if(!isChecked){
						driverLayout.setVisibility(View.GONE);
						customInsurePilotList.clear();
					}else{
						driverLayout.setVisibility(View.VISIBLE);
						customInsurePilotList.clear();
						customInsurePilotList.add(pilot1);
						customInsurePilotList.add(pilot2);
						customInsurePilotList.add(pilot3);
					}
				}
			});
			// Maps the cached flag "1" to "Y" and anything else to "N"; nextStep maps back the
			// other way.
			Driver.setText("1".equals(customInfo.getAgreeDriverFlag())?"Y":"N");
			if("N".equals(Driver.getText())){
				driverLayout.setVisibility(View.GONE);
			}
			try {
				String pilotInfo = customInfo.getPilotInfo();
				// Holds the driver array that nextStep saved with setPilotInfo, so drivers entered
				// earlier are shown again.
				if (pilotInfo != null && !"".equals(pilotInfo)) {
					JSONArray pilotArr = new JSONArray(pilotInfo);
					if (pilotArr != null && pilotArr.length() > 0) {
						driverLayout.setVisibility(View.VISIBLE);
						// optJSONObject returns null rather than throwing when the array has fewer
						// than three entries, and that null is what CustomPilot.parser receives.
						pilot1.initPilot(CustomPilot.parser(pilotArr.optJSONObject(0)));
						pilot2.initPilot(CustomPilot.parser(pilotArr.optJSONObject(1)));
						pilot3.initPilot(CustomPilot.parser(pilotArr.optJSONObject(2)));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			

			Is_CarOwner = (InputView) findViewById(R.id.Is_CarOwner);
			bei_bao_num = (InputView) findViewById(R.id.bei_bao_num);
			bei_bao_num.setOnExtendClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClassName("com.eldevan", "com.eldevan.activity.speech.SpeechActivity");
					intent.putExtra("flag", 2);
					try {
						startActivityForResult(intent, REQUEST_YUYIN2);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
						Notice.alert(CustomInsureStep5_3.this, "语音组件异常！");
					}
				}
			});
			OwnersIdNo.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					String number = OwnersIdNo.getText();
					// Both branches need a non-empty validation result, ID type "01" and an insured
					// who is the owner, so an invalid resident ID clears the insured fields only
					// then, whether or not the text is empty.
					if (insuredIsCarOwner && !"".equals(ValidateUtils.IDCardValidate(number))&& "01".equals(OwnersIdType.getSelectedKey()) && !"".equals(number)) {
						bei_bao_num.setText("");
						InsuredSex.getSelectView().setSelectOptions(insSex);
						InsuredAge.setText("");
					} else if (insuredIsCarOwner && !"".equals(ValidateUtils.IDCardValidate(number))&& "01".equals(OwnersIdType.getSelectedKey())) {
						bei_bao_num.setText("");
						InsuredSex.getSelectView().setSelectOptions(insSex);
						InsuredAge.setText("");
					}
					// An empty result from IDCardValidate is treated as a valid number throughout
					// this class, so a valid owner ID is copied into the insured fields only while
					// insuredIsCarOwner is true.
					if("".equals(ValidateUtils.IDCardValidate(number))){
						if(insuredIsCarOwner){
							setSelect();
						}
					}
				}
			});

			Is_CarOwner.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
					// Looked up on each toggle; this layout holds the insured's own scan and entry
					// fields, which are hidden while the insured is the owner.
					View scanIdCard2_ll = CustomInsureStep5_3.this.findViewById(R.id.scanIdCard2_ll);
					if (isChecked) { // 被保险人是车主，不需要输入被保险人信息
						scanIdCard2_ll.setVisibility(View.GONE);
						// Sex and age are derived from the owner's number only for type "01";
						// other types just set the flag and leave the insured fields as they are.
						if("01".equals(OwnersIdType.getSelectedKey())){
							insuredIsCarOwner = true;
							setSelect();
						}else{
							insuredIsCarOwner = true;
						}
						
						
					} else {// 不是车主，需要输入被保险人信息
						scanIdCard2_ll.setVisibility(View.VISIBLE);
						bei_bao_num.setEditAble(true);
						InsuredAge.setEditAble(true);
						InsuredSex.setEditAble(true);
						bei_bao_num.setText("");
						InsuredSex.getSelectView().setSelectOptions(insSex);
						InsuredAge.setText("");
						insuredIsCarOwner = false;
					}
				}

			});
			//控制证件号码最大位数
			String CarOwnerIdentifyType=OwnersIdType.getSelectedKey();
			// Sets the starting length limit for the ID type chosen at create time; types outside
			// the listed keys get no limit until the selection changes.
			if(!TextUtils.isEmpty(CarOwnerIdentifyType)){
				 if("01,07,10,34".contains(CarOwnerIdentifyType)){
					 OwnersIdNo.setVerifys("Length<=18");
				 }
			}
			
			final SelectView.OnSelectedListener idTypeListener = new SelectView.OnSelectedListener() {
				
				@Override
				public boolean onBeforeSelected() {
					return true;
				}
				
				@Override
				public void onSelectedChange(String preKey, String preValue,String currentKey, String currentValue) {
					// The test is a substring match on the joined text, so any key that occurs
					// inside that string gets the 18-character limit, and all others get 20.
					if("01,07,10,34".contains(currentKey)){
						 OwnersIdNo.setVerifys("Length<=18");
						 Log.i(TAG, "01,07,10,34 = " + currentKey);
					 }else{
						 //控制长度小于等于20位
						OwnersIdNo.setVerifys("Length<=20");
					 }
					// A new type clears the number, so a number entered for the old type is never
					// kept under the new one.
					OwnersIdNo.setText("");
					String currentKey2= currentKey;
					// With a type "01" owner who is also the insured, the insured fields are
					// derived again; in every other case they are unlocked and emptied for manual
					// entry.
					if("01".equals(currentKey2) && insuredIsCarOwner){
						setSelect();
					}else{
						bei_bao_num.setEditAble(true);
						InsuredAge.setEditAble(true);
						InsuredSex.setEditAble(true);
						bei_bao_num.setText("");
						InsuredSex.getSelectView().setSelectOptions(insSex);
						InsuredAge.setText("");
					}
				}
			};
			OwnersIdType.setOnSelectedListener(idTypeListener);
			bei_bao_num.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					String num = bei_bao_num.getText();
					// Only a valid number typed while the insured is not the owner derives sex and
					// age; every other change clears them.
					if("".equals(ValidateUtils.IDCardValidate(num)) && !insuredIsCarOwner){
						setSelect1();
					}else if (!"".equals(num) && !insuredIsCarOwner){
						// A non-empty invalid number of 18 or more characters is wiped, so a
						// full-length wrong entry must be retyped.
						if (num.length() >= 18) {
							bei_bao_num.setText("");
						}
						InsuredAge.setText("");
						InsuredSex.getSelectView().setSelectOptions(insSex);
					}else{
						InsuredAge.setText("");
						InsuredSex.getSelectView().setSelectOptions(insSex);
					}
				}
			});
			
			// Sets the sex choices at startup, before any watcher or scan result refers to them.
			InsuredSex.getSelectView().setSelectOptions(insSex);
			// The ID validity dates and the long-period toggle are shown only for this prefix; for
			// all others they are hidden, though onResume and nextStep still read them.
			if(comCode.startsWith("35") && !comCode.startsWith("3502")){
					
			        carOwnerIdentifyStartDate.setVisibility(View.VISIBLE);
			        carOwnerIdentifyEndDate.setVisibility(View.VISIBLE);
			        carOwnerIs_LongPeriod.setVisibility(View.VISIBLE);
			        //设置默认值
			        String carOwnerIDStartDate = customInfo.getCarOwnerIDStartDate();
					String carOwnerIDEndDate = customInfo.getCarOwnerIDEndDate();
			        if(TextUtils.isEmpty(carOwnerIDStartDate)){
			        	carOwnerIdentifyStartDate.setText("");
			        }else{
			        	carOwnerIdentifyStartDate.setText(carOwnerIDStartDate);
			        }
			        if(TextUtils.isEmpty(carOwnerIDEndDate)){
			        	carOwnerIdentifyEndDate.setText("");
			        }else{
			        	carOwnerIdentifyEndDate.setText(carOwnerIDEndDate);
			        	// The end date 9999-12-31 is how a long-period ID is stored, so the toggle
			        	// is turned on when that value comes back from the cache.
			        	if(carOwnerIDEndDate.equals("9999-12-31")){
			        		carOwnerIs_LongPeriod.setText("Y");
			        	}
			        	
			        }
			        
			        
			    		carOwnerIs_LongPeriod.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							
							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
								// While long period is on the end date is fixed to 9999-12-31 and
								// locked; turning it off unlocks and empties the field.
								if(isChecked){
									carOwnerIdentifyEndDate.setEditAble(false);
									carOwnerIdentifyEndDate.setText("9999-12-31");
									
								}else{
									carOwnerIdentifyEndDate.setEditAble(true);
									carOwnerIdentifyEndDate.getTimePicker().setInit(true);
									carOwnerIdentifyEndDate.setText("");
								}
							}
						});
			    	//根据证件类型控制是否必填
						String CarOwnerIdentifyType1=OwnersIdType.getSelectedValue();
						// Compares the displayed label, not the key, to decide whether the date
						// fields get the required marker.
						if( !TextUtils.isEmpty(CarOwnerIdentifyType1) && CarOwnerIdentifyType1.equals("居民身份证")){
							carOwnerIdentifyStartDate.setLableText("证件有效起期<font color='red'><b>*</b></font>");
							carOwnerIdentifyEndDate.setLableText("证件有效止期<font color='red'><b>*</b></font>");
							carOwnerIs_LongPeriod.setLableText("证件有效止期是否为长期<font color='red'><b>*</b></font>");
						}else{
							carOwnerIdentifyStartDate.setLableText("证件有效起期");
							carOwnerIdentifyEndDate.setLableText("证件有效止期");
							carOwnerIs_LongPeriod.setLableText("证件有效止期是否为长期");
						}
						
						// Registered after the listener above and replaces it, so it runs that
						// listener first and then updates the required markers for the date fields.
						OwnersIdType.setOnSelectedListener(new SelectView.OnSelectedListener() {
							
							@Override
							public boolean onBeforeSelected() {
								return true;
							}
							
							@Override
							public void onSelectedChange(String preKey, String preValue, String currentKey,String currentValue) {
								idTypeListener.onSelectedChange(preKey, preValue, currentKey, currentValue);
								if( !TextUtils.isEmpty(currentValue) && currentValue.equals("居民身份证")){
									carOwnerIdentifyStartDate.setLableText("证件有效起期<font color='red'><b>*</b></font>");
									carOwnerIdentifyEndDate.setLableText("证件有效止期<font color='red'><b>*</b></font>");
									carOwnerIs_LongPeriod.setLableText("证件有效止期是否为长期<font color='red'><b>*</b></font>");
								}else{
									carOwnerIdentifyStartDate.setLableText("证件有效起期");
									carOwnerIdentifyEndDate.setLableText("证件有效止期");
									carOwnerIs_LongPeriod.setLableText("证件有效止期是否为长期");
								}
							}
						});
			}else{
				
				carOwnerIdentifyStartDate.setVisibility(View.GONE);
		        carOwnerIdentifyEndDate.setVisibility(View.GONE);
		        carOwnerIs_LongPeriod.setVisibility(View.GONE);
			}
		}
	}
	
	//证件有效期
	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs after onCreate and after returning from scan or speech screens, and
		// refills the date fields from the cache each time.
		if (customInfo == null) {
			return;
		}
		String carOwnerIDStartDate = customInfo.getCarOwnerIDStartDate();
		String carOwnerIDEndDate = customInfo.getCarOwnerIDEndDate();
		if(TextUtils.isEmpty(carOwnerIDStartDate)){
			carOwnerIdentifyStartDate.setText("");
        }else{
        	carOwnerIdentifyStartDate.setText(carOwnerIDStartDate);
        }
        if(TextUtils.isEmpty(carOwnerIDEndDate)){
        	carOwnerIdentifyEndDate.setText("");
        }else{
        	carOwnerIdentifyEndDate.setText(carOwnerIDEndDate);
        	if(carOwnerIDEndDate.equals("9999-12-31")){
        		carOwnerIs_LongPeriod.setText("Y");
        	}
        }
	}
	
	//证件有效期
	@Override
	protected void onPause() {
		super.onPause();
		if (customInfo == null) {
			return;
		}
		String carOwnerIDStartDate = carOwnerIdentifyStartDate.getText();
		String carOwnerIDEndDate = carOwnerIdentifyEndDate.getText();
		// Only non-empty dates are saved, so an emptied field leaves the cached value unchanged
		// and onResume puts it back.
		if(!TextUtils.isEmpty(carOwnerIDStartDate)){
			customInfo.setCarOwnerIDStartDate(carOwnerIDStartDate);
		}
		if(!TextUtils.isEmpty(carOwnerIDEndDate)){
			customInfo.setCarOwnerIDEndDate(carOwnerIDEndDate);
		}
	}
	
	

	/**
	 * The four codes differ so onActivityResult can tell scans of the owner and the insured, and
	 * speech input for each, apart.
	 */
	private static final int REQUEST_SCAN1 = 101;
	private static final int REQUEST_SCAN2 = 102;
	protected static final int REQUEST_YUYIN1 = 111;
	protected static final int REQUEST_YUYIN2 = 112;


	public void onClickScan(View v){
		CaptureActivity.hardwareSupportCheck();
		Intent intent = new Intent(getApplicationContext(), CaptureActivity.class);
		intent.putExtra("ShouldFront", true);
		// The view id selects the request code; a click from any other view starts nothing.
		if(v.getId() == R.id.scanIdCard1){
			startActivityForResult(intent, REQUEST_SCAN1);
		}else if(v.getId() == R.id.scanIdCard2){
			startActivityForResult(intent, REQUEST_SCAN2);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Scan results are used without checking resultCode, only that data and its extras are
		// present; speech results also need RESULT_OK.
		if(data != null){
			if(requestCode == REQUEST_SCAN1){	// 车主信息
				Bundle extras = data.getExtras();
				if(extras != null){
					EXIDCardResult capture = (EXIDCardResult) extras.getParcelable("dalravex.idcard.scanResult");
					// Only results whose type is 1 fill fields; other scan results are ignored.
					if(capture != null && capture.type == 1){
						OwnersName.setText(capture.name);
						// The scanned owner is set to the first nature and first ID type, and the
						// full personal type list is restored before that type is picked.
						OwnersNature.setSelectedIndex(0);
						OwnersIdType.setSelectOptions(CustomInsureParams.OwnCredentialType);
						OwnersIdType.setSelectedIndex(0);
						OwnersIdNo.setText(capture.cardnum);
					}
				}
			}else if(requestCode == REQUEST_SCAN2){ // 被保险人身份证扫描
				Bundle extras = data.getExtras();
				if(extras != null){
					EXIDCardResult capture = (EXIDCardResult) extras.getParcelable("dalravex.idcard.scanResult");
					if(capture != null && capture.type == 1){
						bei_bao_num.setText(capture.cardnum);
						InsuredSex.getSelectView().setSelectOptions(insSex);
						// Sex is matched by its displayed label; age comes from the scanned birth
						// text parsed as yyyy-MM-dd and passed to DateUtils.getAge.
						InsuredSex.getSelectView().setSelectedValue(capture.sex);
						try {
							SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");// 定义日期格式
							Date date = format.parse(capture.birth);
							InsuredAge.setText(DateUtils.getAge(date) +"");
						}catch (Exception ex) {
							// A birth text that cannot be parsed shows the exception message and
							// leaves the age field as it was, while the number and sex stay
							// filled.
							Toast.makeText(this.getApplicationContext(),ex.getMessage(), Toast.LENGTH_LONG).show();
							ex.printStackTrace();
						}
						bei_bao_num.setEditAble(true);
						InsuredAge.setEditAble(true);
						InsuredSex.setEditAble(true);
					}
				}
			}else if (requestCode == REQUEST_YUYIN1) {
				if (resultCode == RESULT_OK) {
					String result = data.getStringExtra("result");
					Log.d(TAG, "REQUEST_YUYIN: " + result);
					OwnersIdNo.setText(result);
				}
			}else if(requestCode == REQUEST_YUYIN2){
				if (resultCode == RESULT_OK) {
					String result = data.getStringExtra("result");
					Log.d(TAG, "REQUEST_YUYIN: " + result);
					bei_bao_num.setText(result);
				}
			}
			
		}
	}
	/**
	 * Copies the owner's ID number into the insured fields and derives the insured's sex and age
	 * from its digits; only 18- and 15-character valid numbers are handled, other lengths change
	 * nothing.
	 */
	private void setSelect(){
		//根据身份证号判断生日及性别
		String num = OwnersIdNo.getText();
		if("".equals(ValidateUtils.IDCardValidate(num))){
			if(num.length()==18){
				//获取性别号码
				bei_bao_num.setText(num);
				bei_bao_num.setEditAble(false);
				bei_bao_num.setFocusable(false);
				// In an 18-character number index 16 is the sex digit, indexes 6-9 the birth year,
				// 10-11 the month and 12-13 the day.
				String sex = num.substring(16, 17);
				String age = num.substring(6, 10);
				String birth = num.substring(6, 14);
				Calendar now = Calendar.getInstance();
				int year = now.get(Calendar.YEAR);
				// Age is the current year minus the birth year, less one when the birthday has not
				// come yet this year. For example, current year minus birth year giving 30, with
				// birth month 7 and current month 3, yields 29; equal months compare the days.
				int myage = year - Integer.parseInt(age);
				String Date = PubFun.getCurrentDate();
				int month = Integer.parseInt(Date.substring(5, 7));
				int day = Integer.parseInt(Date.substring(8));
				int yourmon = Integer.parseInt(num.substring(10, 12));
				int yourday = Integer.parseInt(num.substring(12, 14));
				
				if(yourmon>month){
					myage--;
				}else if(yourmon==month){
					if(yourday >day){
						myage--;
					}
				}
				String my = Integer.toString(myage);
				// An even digit selects key "2" and an odd one key "1", the keys listed in insSex;
				// both fields are then locked against editing.
				int count = Integer.parseInt(sex);
				if( count % 2 == 0){ 
					InsuredSex.getSelectView().setSelectedKey("2");
					InsuredAge.setText(my);
					InsuredAge.setEditAble(false);
					InsuredSex.setEditAble(false);
				}else{
					InsuredSex.getSelectView().setSelectedKey("1");
					InsuredAge.setText(my);
					InsuredAge.setEditAble(false);
					InsuredSex.setEditAble(false);
				}
			}else if(num.length()==15){
				//获取性别号码
				bei_bao_num.setText(num);
				bei_bao_num.setEditAble(false);
				bei_bao_num.setFocusable(false);
				// A 15-character number uses its last character as the sex digit and a two-digit
				// year at indexes 6-7 taken as 1900 plus that value, so 65 gives 1965; month and
				// day follow at 8-9 and 10-11.
				String sex = num.substring(num.length()-1,num.length());
				
				String age = num.substring(6, 8);
				Calendar now = Calendar.getInstance();
				int year = now.get(Calendar.YEAR);
				int myage = year - (1900+ Integer.parseInt(age));
				
				String Date = PubFun.getCurrentDate();//2002-03-22
				int month = Integer.parseInt(Date.substring(5,7));//截取当前YYYY-MM-DD正中间部分月份 03,变成int类型为3
				int day = Integer.parseInt(Date.substring(8));//截取当前YYYY-MM-DD最后 只剩日 22,变成int类型为22
				
				int yourmon = Integer.parseInt(num.substring(8, 10));
				int yourday = Integer.parseInt(num.substring(10, 12));
				
				if(yourmon>month){
					myage--;
				}else if(yourmon==month){
					if(yourday >day){
						myage--;
					}
				}
				String my = Integer.toString(myage);
				int count = Integer.parseInt(sex);
				if( count % 2 == 0){ 
					InsuredSex.getSelectView().setSelectedKey("2");
					InsuredAge.setText(my);
					InsuredAge.setEditAble(false);
					InsuredSex.setEditAble(false);
				}else{
					InsuredSex.getSelectView().setSelectedKey("1");
					InsuredAge.setText(my);
					InsuredAge.setEditAble(false);
					InsuredSex.setEditAble(false);
				}
			}
		}else {
			Notice.alert(CustomInsureStep5_3.this, "请正确输入身份证号码");
			bei_bao_num.setText("");
			InsuredSex.getSelectView().setSelectOptions(insSex);
			InsuredAge.setText("");
		}
		
	}
	/**
	 * Same derivation as setSelect, but reads the insured's own number and neither copies nor
	 * locks bei_bao_num, and an invalid number only alerts without clearing anything.
	 */
	private void setSelect1(){
		String num = bei_bao_num.getText();
		if("".equals(ValidateUtils.IDCardValidate(num))){
			if(num.length()==18){
				//获取性别号码
				String sex = num.substring(16, 17);
				String age = num.substring(6, 10);
				Calendar now = Calendar.getInstance();
				int year = now.get(Calendar.YEAR);
				int myage = year - Integer.parseInt(age);
				String Date = PubFun.getCurrentDate();
				int month = Integer.parseInt(Date.substring(5, 7));
				int day = Integer.parseInt(Date.substring(8));
				int yourmon = Integer.parseInt(num.substring(10, 12));
				int yourday = Integer.parseInt(num.substring(12, 14));
				
				if(yourmon>month){
					myage--;
				}else if(yourmon==month){
					if(yourday >day){
						myage--;
					}
				}
				String my = Integer.toString(myage);
				int count = Integer.parseInt(sex);
				if( count % 2 == 0){ 
					InsuredSex.getSelectView().setSelectedKey("2");
					InsuredAge.setText(my);
					InsuredAge.setEditAble(false);
					InsuredSex.setEditAble(false);
				}else{
					InsuredSex.getSelectView().setSelectedKey("1");
					InsuredAge.setText(my);
					InsuredAge.setEditAble(false);
					InsuredSex.setEditAble(false);
				}
			}else if(num.length()==15){
				//获取性别号码
				
				String sex = num.substring(num.length()-1,num.length());
				
				String age = num.substring(6, 8);
				Calendar now = Calendar.getInstance();
				int year = now.get(Calendar.YEAR);
				int myage = year - (1900+ Integer.parseInt(age));
				
				String Date = PubFun.getCurrentDate();//2002-03-22
				int month = Integer.parseInt(Date.substring(5,7));//截取当前YYYY-MM-DD正中间部分月份 03,变成int类型为3
				int day = Integer.parseInt(Date.substring(8));//截取当前YYYY-MM-DD最后 只剩日 22,变成int类型为22
				
				int yourmon = Integer.parseInt(num.substring(8, 10));
				int yourday = Integer.parseInt(num.substring(10, 12));
				
				if(yourmon>month){
					myage--;
				}else if(yourmon==month){
					if(yourday >day){
						myage--;
					}
				}
				String my = Integer.toString(myage);
				int count = Integer.parseInt(sex);
				if( count % 2 == 0){ 
					InsuredSex.getSelectView().setSelectedKey("2");
					InsuredAge.setText(my);
					InsuredAge.setEditAble(false);
					InsuredSex.setEditAble(false);
				}else{
					InsuredSex.getSelectView().setSelectedKey("1");
					InsuredAge.setText(my);
					InsuredAge.setEditAble(false);
					InsuredSex.setEditAble(false);
				}
			}
		}else {
			Notice.alert(CustomInsureStep5_3.this, "请正确输入身份证号码");
		}
	}
	// 被保险人是否为车主
	private boolean insuredIsCarOwner = false;
	/**
	 * 下一步
	 * 
	 * @param v
	 */
	public void nextStep(View v) {
		// 判断车主必输项是否已输
		if ( comCode.startsWith("33") && !comCode.startsWith("3302")){
			// For this prefix the first check adds the mailing address to the required fields; the
			// second check below then runs as well for every prefix.
			if(!ValidateUtils.validate(CustomInsureStep5_3.this, OwnersName, OwnersNature, OwnersIdType,
					OwnersIdNo, OwnersPhone,InsuredName, Tongxundizhi)){
				return;
			}
		}
		if(!ValidateUtils.validate(CustomInsureStep5_3.this, OwnersName, OwnersNature, OwnersIdType,
				OwnersIdNo, OwnersPhone,InsuredName)){
			return;
		}
		// Type "01" numbers must also pass IDCardValidate; other types are not checked beyond
		// ValidateUtils.validate.
		if (("01".equals(OwnersIdType.getSelectedKey()))&& !"".equals(ValidateUtils.IDCardValidate(OwnersIdNo.getText()))) {
			Notice.alert(CustomInsureStep5_3.this, "车主身份证格式不符！");
			return;
		}
		
		
		//家庭自用的车辆必须填写性别和年龄
		if("8A".equals(customInfo.getUseNatureCode()) && (TextUtils.isEmpty(InsuredSex.getText()) || TextUtils.isEmpty(InsuredAge.getText()))){
			Notice.alert(CustomInsureStep5_3.this, "家庭自用的车辆必须填写性别和年龄");
			return;
		}
  
		
		// 校验平台返回的车主姓名与录入的姓名是否一致
      if (!CustomLogonUser.Comcode.startsWith("11") && !CustomLogonUser.Comcode.startsWith("31")) { // 仅11、31开头的机构进行姓名验证
      } else if (customInfo.getOwnersName().equals(""))  {
      }else if (customInfo.getOwnersName().equals(OwnersName.getText()))  {
      }else  {
      	// A mismatch shows the alert, puts the cached name back into the field and stops, so the
      	// user must press next again to continue with that name.
      	Notice.alert(CustomInsureStep5_3.this, "平台返回的车主姓名与录入的信息不一致，是否以平台返回信息为准？");
      	OwnersName.setText(customInfo.getOwnersName());
      	return;
      }
      // An empty address is stored as an empty string, so a value cached earlier is overwritten.
      if (!"".equals(Tongxundizhi.getText())) {
      	customInfo.setTongxundizhi(Tongxundizhi.getText());
		} else {
			customInfo.setTongxundizhi("");
		}
			// 车主信息赋值给缓存变量
			customInfo.setOwnersName(OwnersName.getText());
			customInfo.setOwnersNature(OwnersNature.getSelectedKey());
			customInfo.setCarNexus(carNexus.getSelectedKey());
			customInfo.setOwnersIdType(OwnersIdType.getSelectedKey());
			customInfo.setCarOwnerIdentifyTypeName(OwnersIdType.getSelectedValue());
			customInfo.setOwnersPhone(OwnersPhone.getText());
			customInfo.setFixPhone(FixPhone.getText());

			customInfo.setOwnersIdNo(OwnersIdNo.getText());//车主证件号码

			// Stored as "1" or "0" from the toggle's "Y" or "N", and read back in onCreate.
			customInfo.setAgreeDriverFlag("Y".equals(Driver.getText())?"1":"0");
			
			// A hidden field stores an empty name, so the value is kept only for the prefix that
			// shows it.
			customInfo.setInsuredNameBeiJing(InsuredName.getVisibility() == View.VISIBLE ? InsuredName.getText() : "");
			
			customInfo.setCarOwnerIDStartDate(carOwnerIdentifyStartDate.getText());
			// The toggle state wins over the end date text: when on, 9999-12-31 is stored whatever
			// the field shows.
			boolean isLongPeriod=carOwnerIs_LongPeriod.getToggleButton().isChecked();
			if(isLongPeriod){
				customInfo.setCarOwnerIDEndDate("9999-12-31");
			}else{
				customInfo.setCarOwnerIDEndDate(carOwnerIdentifyEndDate.getText());
			}
			
			//车主车辆信息入参
			try {
				// The base map comes from customInfo after all the writes above, so it already
				// holds the owner values just saved.
				result = customInfo.getCarInfoJsonData();
				result.put("InsuredSex",InsuredSex.getSelectView().getSelectedKey()==null ? "" : InsuredSex.getSelectView().getSelectedKey());
				result.put("InsuredAge",InsuredAge.getText());
				Log.i("syso", "---------CustomInsureStep5_3-------------832"+InsuredAge.getText());
				result.put("CarOwner", OwnersName.getText());
				result.put("CarOwnerNature", OwnersNature.getSelectedKey());
				result.put("TmkFlag", customInfo.getTmkFlag());
				result.put("RelationFlag", customInfo.getRelationFlag());
				result.put("ComCode", CustomLogonUser.Comcode);//机构代码
				result.put("BusinessNatureCode", customInfo.getBusinessNatureCode());
				result.put("ChannelType", CustomLogonUser.ChannelType);//渠道类型
				result.put("AgentCode", customInfo.getAgentCode()==null ? "" : customInfo.getAgentCode());//代理人编码
				result.put("AgentName", customInfo.getAgentName()==null ? "" : customInfo.getAgentName());//代理人姓名
				result.put("AgreementNo", customInfo.getAgreementNo()==null ? "" : customInfo.getAgreementNo());
				result.put("InsuredName", InsuredName.getVisibility() == View.VISIBLE ? InsuredName.getText() : "");
				//设备信息
				JSONArray devicelistArray = new JSONArray();
				// Each device from the intent list adds one JSON entry.
				for (int i = 0; i < customDeviceList.size(); i++) {
					devicelistArray.put(customDeviceList.get(i).getJson());
				}
				result.put("CarDeviceData", devicelistArray);

				// 驾驶员信息
				JSONArray driverlistArray = new JSONArray();
				for (int j = 0; j < customInsurePilotList.size(); j++) {
					CustomInsurePilot pilotCard = customInsurePilotList.get(j);
					// 客户没有输入，则不需要加入到缓存
					if (pilotCard.checkPilotInput()) {
						driverlistArray.put(pilotCard.getCustomPilot().getjson());
					}
				}
				result.put("CarDriverData", driverlistArray);
				// The same array is saved as text and parsed again in onCreate to refill
				// pilot1..pilot3 on a later visit.
				customInfo.setPilotInfo(driverlistArray.toString());

			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			// 缓存数据到本地
			try {
				// A persist failure stops here, so no request is sent with data that was not
				// cached.
				customInfo.persistent(this);
			} catch (Exception e) {
				Notice.alert(CustomInsureStep5_3.this, "缓存数据失败！");
				return;
			}
		
			//新车车辆备案
			if("1".equals(customInfo.getNewCarFlag()) && CustomLogonUser.Comcode.startsWith("11")) {
				asynExecute(1, "CarInfo", "BJNewVehicleRecord", new String[][] {
						{ "EngineNo", customInfo.getEngineNo() }
						, { "FrameNo", customInfo.getFrameNo() }
						, { "CarOwner", OwnersName.getText() }
						, { "CarOwnerNature", OwnersNature.getSelectedKey() }
						, { "CarOwnerIdentifyType", OwnersIdType.getSelectedKey() }
						, { "CarOwnerIdentifyNo", OwnersIdNo.getText() }
						, { "CarKindCode", customInfo.getCarKindCode() }
						, { "CarType", customInfo.getRegistModelCode() }
						, { "SeatCount", customInfo.getSeatCount()	}
						, { "TonCount", customInfo.getTonCount() }
						, { "WholeWeight", customInfo.getCompleteKerbMass() }
						, { "ExhaustScale", customInfo.getExhaustScale() }
						, { "FuleType", customInfo.getFuleType() }
						, { "CertificateType", customInfo.getCertificateType() }
						, { "CertificateNo", customInfo.getCertificateNo() }
						, { "CertificateDate", customInfo.getCertificateDate() }   
				});
			}else{
				// Request 0 goes straight to QueryCombos with the map built above.
				asynExecute(0, "RiskAndTax", "QueryCombos",result);
			}
	
	}

	@Override
	public void afterWeakAsyncTask(int requestCode, HttpClientResponse result) {
		super.afterWeakAsyncTask(requestCode, result);
		// A failed response for either request only shows the error; nothing is chained and the
		// screen stays open.
		if(result.isSuccess()) {
			// The parameter named result hides the field, so this.result is needed to send the map
			// built in nextStep.
			if(requestCode == 1) {
				asynExecute(0, "RiskAndTax", "QueryCombos",this.result);
                } else if(requestCode == 0) {
				Intent intent1 = new Intent(this, CustomInsureStep6.class);
				// The response data goes to the next screen as text, and the sex key goes as an
				// extra.
				intent1.putExtra("json", result.getData().toString());
				intent1.putExtra("InsuredSex", InsuredSex.getSelectView().getSelectedKey());
				// Age is handed over through the "config" preferences instead of the intent;
				// commit writes synchronously, so the value is stored before the next activity
				// starts.
				SharedPreferences sp1 = getSharedPreferences("config", MODE_PRIVATE);
				SharedPreferences.Editor editor1 = sp1.edit();
				editor1.putString("InsuredAge", InsuredAge.getText().toString().trim());
				editor1.commit();
				startActivity(intent1);            
                }
            } else {
			Notice.alert(this, result.getError());
            }
		}
	
	/**
	 * Key and label pairs for the insured's sex; passed to setSelectOptions again wherever the age
	 * is cleared, to reset the sex picker along with it.
	 */
	private String[][] insSex = { { "1", "男" }, { "2", "女" } };
}
