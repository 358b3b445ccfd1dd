/*
 * Collects step-five data for an insurance application: holder certificate details, purchase date
 * and a list of added devices, with fields shown according to the prefix of the logged-on user's
 * organisation code. It reads and updates the shared CustomApp.customInfo object, fills the screen
 * from it on start and writes back to it in nextStep. Each device row is a CustomAddDevice kept in
 * deviceList in the same order as in deviceLayout. A row's price button sends an async request
 * whose request code is the row's index, and afterWeakAsyncTask uses that code to write the
 * returned price back into the matching row. nextStep checks the fields and rows, persists
 * customInfo and opens CustomInsureStep5_3.
 */
package com.sylarix.mobilebiz.eldevan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.mobile.BaseActivity;
import com.sylarix.mobile.net.HttpClientResponse;
import com.sylarix.mobile.util.Notice;
import com.sylarix.mobile.util.ValidateUtils;
import com.sylarix.mobile.widget.InputView;
import com.sylarix.mobilebiz.eldevan.bean.CustomDevice;
import com.sylarix.mobilebiz.eldevan.bean.CustomInfo;
import com.sylarix.mobilebiz.eldevan.bean.CustomLogonUser;
import com.sylarix.mobilebiz.eldevan.widget.CustomAddDevice;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 第五步：新增设备信息
 * */
public class CustomInsureStep5_2 extends BaseActivity {
	
	private InputView CertificateType;//证件类型
	private InputView CertificateNo;//证件号码
	private InputView CertificateDate;//证件有效期
	private InputView PurchaseDate;//购买时间
	private InputView AddDevices;//是否加装设备
	private TextView  DevicesAdd;//设备新增按钮
	private LinearLayout deviceliLayout;//加装设备列表Layout
	private String comCode;//登录用户机构代码
	private CustomInfo customInfo;//用户信息的持久序列对象
	
	/**
	 * Position in this list matches child position in deviceliLayout, because rows are only
	 * appended or removed together; the price lookup depends on that index.
	 */
	private ArrayList<CustomAddDevice> deviceList = new ArrayList<CustomAddDevice>();//加装设备组件List

	/** 加装设备删除事件监听 */
	CustomAddDevice.OnCustomDeviceDeleteListener OnCustomDeviceDeleteListener = new CustomAddDevice.OnCustomDeviceDeleteListener(){

		// Removes the row from both the layout and the list so they stay aligned.
		public void onDelete(CustomAddDevice device) {
			deviceliLayout.removeView(device);
			deviceList.remove(device);
			// Once the last row is deleted, the add-device switch goes back to "N" so the flag
			// saved in nextStep matches an empty list.
			if(deviceList.size() == 0){
				AddDevices.setText("N");
			}
		}

	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.custom_insure_step5_2);
		
		setTitle(true,"新增设备信息");
		
		// This copies a reference to the shared object, so later setters here change the object
		// that other steps read.
		customInfo = CustomApp.customInfo;
		
		if(customInfo == null){
			// When no cached info exists, no views are looked up and no listeners are set.
			Notice.alertAndFinish(this, "获取缓存信息失败！");
		}else{
			comCode = CustomLogonUser.Comcode;
			
			//查找各种控件
			CertificateType = (InputView)findViewById(R.id.CertificateType);
			CertificateType.getSelectView().setSelectOptions(CustomInsureParams.CERTIFICATE_TYPE);//证件类型
			CertificateNo = (InputView)findViewById(R.id.CertificateNo);
			CertificateDate = (InputView)findViewById(R.id.CertificateDate);
			PurchaseDate = (InputView)findViewById(R.id.PurchaseDate);
			AddDevices = (InputView)findViewById(R.id.AddDevices);
			DevicesAdd = (TextView)findViewById(R.id.DevicesAdd);
			deviceliLayout = (LinearLayout)findViewById(R.id.deviceLayout);
			deviceliLayout.setVisibility(View.GONE);
			DevicesAdd.setVisibility(View.GONE);
			DevicesAdd.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					addDevice();
				}
			});
			
			//是否新增设备，选中时若没有设备则添加一台设备信息
			AddDevices.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if(isChecked){
						deviceliLayout.setVisibility(View.VISIBLE);
						DevicesAdd.setVisibility(View.VISIBLE);
						// Turning the switch on with no rows adds one, so the opened panel is
						// never empty.
						if(deviceliLayout.getChildCount() == 0){
							addDevice();
						}
					}else{
						deviceliLayout.setVisibility(View.GONE);
						// Turning it off drops every row and its entered data, not just the
						// display.
						deviceliLayout.removeAllViews();
						DevicesAdd.setVisibility(View.GONE);
						deviceList.clear();
					}
				}
			});
			
			//根据各个机构代码控制控件的显示与隐藏
			//11 ： 证件类型，证件号码，证件时间：对应个人车车主信息的证件类型，证件号码，证件时间；
			//31 ：购买时间；
			//其他 ：是否新增设备；
			PurchaseDate.setVisibility(View.GONE);
			// Prefix "11" keeps the certificate fields and hides the purchase date; "31" shows
			// only the purchase date; any other prefix hides all four inputs.
			if(comCode.startsWith("11")){
				PurchaseDate.setVisibility(View.GONE);
			}else if(comCode.startsWith("31")){
				CertificateType.setVisibility(View.GONE);
				CertificateNo.setVisibility(View.GONE);
				CertificateDate.setVisibility(View.GONE);
				PurchaseDate.setVisibility(View.VISIBLE);
				PurchaseDate.setBackgroundResource(R.drawable.input_above_nor);
			}else{//其他机构；公共的
				CertificateType.setVisibility(View.GONE);
				CertificateNo.setVisibility(View.GONE);
				CertificateDate.setVisibility(View.GONE);
				PurchaseDate.setVisibility(View.GONE);
				// This default "Y" is replaced by initByCache, which runs next and sets "N" unless
				// the cached flag is "1".
				AddDevices.setText("Y");
				AddDevices.setBackgroundResource(R.drawable.input_panel);
			}
			
			initByCache();//使用持久的人员数据，初始化界面控件；
		}
		
	}
	
	/** 动态加载加装设备LayOut */
	public void addDevice(){
		final CustomAddDevice device = new CustomAddDevice(this);
		device.setOnDeviceDeleteListener(OnCustomDeviceDeleteListener);
		device.findViewById(R.id.caclPrice).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The device is read at click time, so the request uses the row's current inputs.
				CustomDevice customDevice = device.getCustomDevice();
				//以设备序号作为请求码，回调时据此找到对应设备
				asynExecute(deviceList.indexOf(device), "CarInfo", "CardeviceRealPrice", new String[][]{
					{"PurchasePrice",customDevice.getPrice()},
					{"EnrollDate",customDevice.getPurchaseDate()},
					{"FirstDate",customInfo.getEnrollDate()},
					{"ComCode",comCode},
					{"UseNatureCode",customInfo.getUseNatureCode()},
					{"CarKindCode",customInfo.getCarKindCode()},
					{"SeatCount",customInfo.getSeatCount()},
					{"VehicleTonnage",customInfo.getTonCount()}
				});
			}
		});
		deviceList.add(device);
		// Appending at getChildCount() puts the row at the end, matching its index in deviceList.
		deviceliLayout.addView(device,deviceliLayout.getChildCount());
	}
	
	@Override
	public void afterWeakAsyncTask(int requestCode, HttpClientResponse result) {
		// requestCode is the device index from addDevice, and only DevicePrice in that row is
		// updated.
		super.afterWeakAsyncTask(requestCode, result);
		if(result.isSuccess()){
			try {
				// The success payload must contain RealPurchasePrice; a missing key ends in the
				// parse-failure notice.
				JSONObject jsonObject = result.getData();
				((TextView) deviceList.get(requestCode).findViewById(R.id.DevicePrice)).setText(jsonObject.getString("RealPurchasePrice"));
			} catch (Exception e) {
				e.printStackTrace();
				Notice.alert(this, "json解析失败");
			}
		}else{
			Notice.alert(this, result.getError());
		}
	}

	
	/** 下一步，保存数据并跳转到下一个页面；*/ 
	public void nextStep(View view){
		//验证 输入框数据
		if(!ValidateUtils.validate(this, new InputView[]{CertificateType,CertificateNo,CertificateDate,PurchaseDate})){
			// On failed validation nothing in customInfo is changed.
			return;
		}
		
		if(comCode.startsWith("11")){
			// A missing selection is stored as "" rather than null, and the same applies to the
			// name.
			customInfo.setCertificateType(CertificateType.getSelectView().getSelectedKey() == null?"":CertificateType.getSelectView().getSelectedKey());
			customInfo.setCertificateTypeName(CertificateType.getSelectView().getSelectedValue() == null?"":CertificateType.getSelectView().getSelectedValue());
			customInfo.setCertificateNo(CertificateNo.getText());
			customInfo.setCertificateDate(CertificateDate.getText());
		}else if(comCode.startsWith("31")){
			customInfo.setCertificateType("");
			customInfo.setCertificateTypeName("");
			customInfo.setCertificateNo("");
			// For the "31" prefix the purchase date is kept in customInfo's certificate date
			// field, and the certificate fields are blanked.
			customInfo.setCertificateDate(PurchaseDate.getText());
		}else{
			customInfo.setCertificateType("");
			customInfo.setCertificateTypeName("");
			customInfo.setCertificateNo("");
			customInfo.setCertificateDate("");
		}
		
		
		//是否加装设备，暂时保存标志
		customInfo.setNewDeviceFlag("Y".equals(AddDevices.getText())?"1":"0");
		
		//加装设备，逐条处理并验证格式并存入持久类中；
		int count = deviceList.size();
		// Rows are checked in list order, and the first invalid row stops the method. Certificate
		// fields and the flag set above stay changed in memory, but nothing is persisted and no
		// navigation happens.
		ArrayList<CustomDevice> customDevicelist = new ArrayList<CustomDevice>();
		for(int i = 0;i<count;i++){
			CustomDevice customDevice = deviceList.get(i).getCustomDevice();
			if(deviceList.get(i).checkDeviceInput(CustomInsureStep5_2.this)){
				customDevicelist.add(customDevice);
			}else{
				return;
			}
		}
		
		customInfo.setCustomDevicelist(customDevicelist);

		try {//持久化；
			// If persisting fails, the user is told and stays on this page.
			customInfo.persistent(this);
		} catch (Exception e) {
			Notice.alert(this, "缓存数据失败！");
			return;
		}
		
		//赋值后，调到下一个页面；
		Intent intent = new Intent(this,CustomInsureStep5_3.class);//验证无误，提交
		// The checked device list is also passed directly to the next page, in addition to the
		// persisted copy.
		intent.putExtra("CustomDevicelist", customDevicelist);
		startActivity(intent);
	}
	
	/** 根据缓存信息初始化页面控件 */
	private void initByCache(){
		/***** 个人车主客户信息 *****/
		String certificateType = customInfo.getCertificateType();
		// Only a non-empty key is restored, so the default selection stays for a null or "" type.
		if(!"".equals(certificateType) && certificateType != null){
			CertificateType.getSelectView().setSelectedKey(certificateType);
		}
		CertificateNo.setText(customInfo.getCertificateNo());
		CertificateDate.setText(customInfo.getCertificateDate());
		
		//选择，展开设备
		AddDevices.setText("1".equals(customInfo.getNewDeviceFlag())?"Y":"N");
		
		//根据数据动态加载（上一次提交的数据-临时）初始化控件中
		ArrayList<CustomDevice> customDevicelist = customInfo.getCustomDevicelist();
		// A null cached list counts as empty and adds no rows.
		int size = customDevicelist==null?0:customDevicelist.size();
		if(size>0){
			// If rows already exist, only the first is filled from the cache, and new rows are
			// added from index count onward. Example: with one existing row and three cached
			// devices, row 0 takes cached item 0 and the loop adds rows 1 and 2.
			int count = deviceList.size();
			if(count>0){
				deviceList.get(0).initDevice(customDevicelist.get(0));
			}
			for(int i = count;i<size;i++){
				addDevice();
				// addDevice() has just appended at position i, so get(i) is the new row.
				deviceList.get(i).initDevice(customDevicelist.get(i));
			}
		}
		
	}

}
