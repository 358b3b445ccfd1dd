/*
 * Entry screen that collects the plate or new-car flag, engine and frame numbers, business source,
 * chosen insurances and their start dates. It writes them into the shared CustomApp.customInfo,
 * caches that with persistent, then sends CarPolicyQuery_BJ. The reply decides the next screen:
 * the YB flag (last year's policy found) leads to Step4, several cars lead to Step3, and otherwise
 * any single car's details are copied into customInfo before Step5 opens.
 */
package com.sylarix.mobilebiz.eldevan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.sylarix.mobile.BaseActivity;
import com.sylarix.mobile.net.HttpClientResponse;
import com.sylarix.mobile.util.Notice;
import com.sylarix.mobile.util.PubFun;
import com.sylarix.mobile.util.ValidateUtils;
import com.sylarix.mobile.widget.InputView;
import com.sylarix.mobile.widget.SelectView;
import com.sylarix.mobilebiz.eldevan.bean.CustomInfo;
import com.sylarix.mobilebiz.eldevan.bean.CustomLogonUser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 定制险－投保信息（插件入口）：车牌/新车、业务来源、投保险种与起保日期，
 * 查询车辆的上年保单后进入保单选择（有上年保单）、车辆选择（多辆车）或车辆信息。
 */
public class CustomInsureStep2 extends BaseActivity {

	/**
	 * The same object as CustomApp.customInfo, so every setter here changes the shared state that
	 * later steps read.
	 */
	private CustomInfo customInfo;
	private InputView LicenseNo;
	private InputView NewCarFlag;
	private InputView EngineNo;
	private InputView FrameNo;
	private InputView EcdemicFlag;
	private InputView ChgowerFlag;
	private InputView TransferDate;
	private InputView BusinessNatureCode;
	private InputView RealationFlag;
	private InputView StartDate;
	private InputView BZStartDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_insure_step2);
		setTitle(true, "投保信息");

		Intent intent = getIntent();
		customInfo = CustomApp.customInfo;
		// PolicySort and SelfCarFlag overwrite the shared values only when supplied, while the
		// salesman fields are always reset, with empty strings for missing extras.
		if (intent.getStringExtra("PolicySort") != null) {
			customInfo.setPolicySort(intent.getStringExtra("PolicySort"));
		}
		if (intent.getStringExtra("SelfCarFlag") != null) {
			customInfo.setSelfCarFlag(intent.getStringExtra("SelfCarFlag"));
		}
		String code = intent.getStringExtra("LifeInsuranceSalesManCode");
		String name = intent.getStringExtra("LifeInsuranceSaleManName");
		customInfo.setLifeInsuranceSalesManCode(code == null ? "" : code);
		customInfo.setLifeInsuranceSaleManName(name == null ? "" : name);

		LicenseNo = (InputView) findViewById(R.id.LicenseNo);
		NewCarFlag = (InputView) findViewById(R.id.NewCarFlag);
		EngineNo = (InputView) findViewById(R.id.EngineNo);
		FrameNo = (InputView) findViewById(R.id.FrameNo);
		EcdemicFlag = (InputView) findViewById(R.id.EcdemicFlag);
		ChgowerFlag = (InputView) findViewById(R.id.ChgowerFlag);
		TransferDate = (InputView) findViewById(R.id.TransferDate);
		BusinessNatureCode = (InputView) findViewById(R.id.BusinessNatureCode);
		RealationFlag = (InputView) findViewById(R.id.RealationFlag);
		StartDate = (InputView) findViewById(R.id.StartDate);
		BZStartDate = (InputView) findViewById(R.id.BZStartDate);

		// 业务来源取自登录返回的业务归属方式
		int count = CustomLogonUser.BusinessNatureList.size();
		// Each option is {code, name} in login order; with an empty list the selector gets no
		// options and nothing is preselected.
		String[][] natures = new String[count][];
		for (int i = 0; i < count; i++) {
			CustomLogonUser.BusinessNature nature = CustomLogonUser.BusinessNatureList.get(i);
			natures[i] = new String[] { nature.getBusinessNatureCode(), nature.getBusinessNatureName() };
		}
		BusinessNatureCode.getSelectView().setSelectOptions(natures);
		if (count > 0) {
			BusinessNatureCode.getSelectView().setSelectedIndex(0);
		}

		NewCarFlag.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// 新车未上牌，不录车牌号
				LicenseNo.setVisibility(isChecked ? View.GONE : View.VISIBLE);
			}
		});
		ChgowerFlag.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				TransferDate.setVisibility(isChecked ? View.VISIBLE : View.GONE);
			}
		});
		// Starts hidden to match an unchecked change-of-owner box, and nextStep saves the transfer
		// date only while it is visible.
		TransferDate.setVisibility(View.GONE);
		RealationFlag.setOnSelectedListener(new SelectView.OnSelectedListener() {
			@Override
			public boolean onBeforeSelected() {
				// Always allows the change, and each new choice re-applies the start-date
				// visibility.
				return true;
			}

			@Override
			public void onSelectedChange(String beforeKey, String beforeValue, String afterKey, String afterValue) {
				showStartDates(afterKey);
			}
		});

		// 默认次日零时起保
		String tomorrow = PubFun.addDay(PubFun.getCurrentDate(), 1);
		StartDate.setText(tomorrow);
		BZStartDate.setText(tomorrow);
		if (intent.getBooleanExtra("IsSpread", false)) {
			// 修改试算单：沿用缓存的投保信息
			NewCarFlag.setText("1".equals(customInfo.getNewCarFlag()) ? "Y" : "N");
			EngineNo.setText(customInfo.getEngineNo());
			FrameNo.setText(customInfo.getFrameNo());
			// An empty stored relation leaves the selector's default in place.
			if (!"".equals(customInfo.getRealationFlag())) {
				RealationFlag.getSelectView().setSelectedKey(customInfo.getRealationFlag());
			}
		}
		String licenseNo = intent.getStringExtra("LicenseNo");
		// An empty or missing LicenseNo extra falls back to CustomLogonUser.LicenseFirst when that
		// is set.
		LicenseNo.setText(TextUtils.isEmpty(licenseNo) && CustomLogonUser.LicenseFirst != null ? CustomLogonUser.LicenseFirst : licenseNo);
		// Sets start-date visibility for the relation selected at startup, including one restored
		// above.
		showStartDates(RealationFlag.getSelectView().getSelectedKey());
	}

	/** 投保险种：1 商业险和交强险，2 商业险，3 交强险 */
	private void showStartDates(String relation) {
		// "3" hides the commercial start date, "2" hides the compulsory one, and "1" or any other
		// key shows both.
		StartDate.setVisibility("3".equals(relation) ? View.GONE : View.VISIBLE);
		BZStartDate.setVisibility("2".equals(relation) ? View.GONE : View.VISIBLE);
	}

	public void nextStep(View view) {
		// Validation runs first, and nothing is written to customInfo until it passes.
		if (!ValidateUtils.validate(this, LicenseNo, EngineNo, FrameNo, BusinessNatureCode, RealationFlag, StartDate, BZStartDate, TransferDate)) {
			return;
		}
		boolean newCar = "Y".equals(NewCarFlag.getText());
		// The plate format is checked on the upper-cased text, and only for cars that are not new;
		// a new car stores an empty plate.
		if (!newCar && !ValidateUtils.isLicenseNo(LicenseNo.getText().toUpperCase())) {
			Notice.alert(this, "车牌号码格式不正确");
			return;
		}
		String relation = RealationFlag.getSelectView().getSelectedKey();
		customInfo.setComCode(CustomLogonUser.Comcode);
		customInfo.setLicenseNo(newCar ? "" : LicenseNo.getText().toUpperCase());
		customInfo.setNewCarFlag(newCar ? "1" : "0");
		customInfo.setEngineNo(EngineNo.getText());
		customInfo.setFrameNo(FrameNo.getText().toUpperCase());
		customInfo.setEcdemicFlag("Y".equals(EcdemicFlag.getText()) ? "1" : "0");
		customInfo.setChgowerFlag("Y".equals(ChgowerFlag.getText()) ? "1" : "0");
		// A hidden transfer date is stored as an empty string, even if text was entered before the
		// box was unchecked.
		customInfo.setTransferDate(TransferDate.getVisibility() == View.VISIBLE ? TransferDate.getText() : "");
		customInfo.setBusinessNatureCode(BusinessNatureCode.getSelectView().getSelectedKey());
		customInfo.setBusinessNatureName(BusinessNatureCode.getSelectView().getSelectedValue());
		int index = BusinessNatureCode.getSelectView().getSelectedIndex();
		// The agent is the first agent of the selected business source; with no selection or no
		// agents, the agent already in customInfo is kept.
		if (index >= 0 && CustomLogonUser.BusinessNatureList.get(index).getAgentList().size() > 0) {
			CustomLogonUser.BusinessNature.Agent agent = CustomLogonUser.BusinessNatureList.get(index).getAgentList().get(0);
			customInfo.setAgentCode(agent.getAgentCode());
			customInfo.setAgentName(agent.getAgentName());
		}
		customInfo.setRealationFlag(relation);
		customInfo.setRelationFlag(relation);
		// Relation 1 gives Y/Y, 2 gives Y/N and 3 gives N/Y for the commercial and compulsory
		// flags, and the start date of the excluded insurance is stored as an empty string.
		customInfo.setBussRealationFlag("3".equals(relation) ? "N" : "Y");
		customInfo.setBZRealationFlag("2".equals(relation) ? "N" : "Y");
		customInfo.setBussStartDate("3".equals(relation) ? "" : StartDate.getText());
		customInfo.setBzStartDate("2".equals(relation) ? "" : BZStartDate.getText());
		customInfo.setIsEffectFlag_bs("0");
		customInfo.setIsEffectFlag_bz("0");
		customInfo.setTmkFlag("0");
		try {
			// The cache is written before the query, and a failed write stops here, so no query
			// runs on unsaved data.
			customInfo.persistent(this);
		} catch (Exception e) {
			Notice.alert(this, "缓存数据失败！");
			return;
		}
		// The plate sent is empty for a new car, so that query relies on the engine and frame
		// numbers.
		asynExecute(0, "BaseInfo", "CarPolicyQuery_BJ", new String[][] {
				{ "LicenseNo", customInfo.getLicenseNo() },
				{ "EngineNo", customInfo.getEngineNo() },
				{ "FrameNo", customInfo.getFrameNo() } });
	}

	@Override
	public void afterWeakAsyncTask(int requestCode, HttpClientResponse response) {
		super.afterWeakAsyncTask(requestCode, response);
		if (!response.isSuccess()) {
			Notice.alert(this, response.getError());
			return;
		}
		Intent intent;
		JSONObject data = response.getData();
		// A missing data object or car list counts as no cars.
		JSONArray cars = data == null ? null : data.optJSONArray("CarQueryInfoList");
		// The YB flag is checked before the car count, so a found previous policy wins even when
		// several cars are returned.
		if ("YB".equals(response.getFlag())) {
			// 有上年保单：选择续保的保单
			intent = new Intent(this, CustomInsureStep4.class);
			intent.putExtra("json", data.toString());
			intent.putExtra("NewCarFlag", customInfo.getNewCarFlag());
		} else if (cars != null && cars.length() > 1) {
			// 查到多辆车：选择车辆
			intent = new Intent(this, CustomInsureStep3.class);
			intent.putExtra("json", data.toString());
		} else {
			// 无上年保单：以查到的车辆信息进入车辆信息录入
			JSONObject car = cars == null ? null : cars.optJSONObject(0);
			if (car != null) {
				if (!TextUtils.isEmpty(car.optString("EnrollDate", car.optString("RegistDate")))) {
					customInfo.setEnrollDate(car.optString("EnrollDate", car.optString("RegistDate")));
				}
				if (!TextUtils.isEmpty(car.optString("VehicleBrand1"))) {
					customInfo.setVehicleBrand1(car.optString("VehicleBrand1"));
				}
				if (!TextUtils.isEmpty(car.optString("CarOwner"))) {
					customInfo.setCarOwner(car.optString("CarOwner"));
				}
			}
			// Only this path clears KindInfo; the Step4 and Step3 paths leave it as stored.
			customInfo.setKindInfo("");
			intent = new Intent(this, CustomInsureStep5.class);
		}
		startActivity(intent);
	}
}
