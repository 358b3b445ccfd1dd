/*
 * Collects the applicant, the insured and the dispute-resolution choice, with the applicant
 * defaulting to the vehicle owner cached in CustomApp.customInfo. nextStep validates the form and
 * copies applicant data from the widgets and insured data from the CustomInsureInput widget into
 * the cache. It then derives the policy end dates, persists the cache and sends everything to the
 * server. Only after a successful reply does afterWeakAsyncTask open CustomInsureStep8, passing on
 * the intent extras this screen was started with and the insured record kept in insure.
 */
package com.sylarix.mobilebiz.eldevan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sylarix.mobile.BaseActivity;
import com.sylarix.mobile.net.HttpClientResponse;
import com.sylarix.mobile.util.Notice;
import com.sylarix.mobile.util.PubFun;
import com.sylarix.mobile.util.ValidateUtils;
import com.sylarix.mobile.widget.InputView;
import com.sylarix.mobile.widget.SelectView;
import com.sylarix.mobilebiz.eldevan.bean.CustomInfo;
import com.sylarix.mobilebiz.eldevan.bean.CustomInsure;
import com.sylarix.mobilebiz.eldevan.widget.CustomInsureInput;

/**
 * 定制险－投保人与被保险人：录入投保人、被保险人（默认同车主）和争议解决方式，
 * 送交后台后进入投保信息确认。
 */
public class CustomInsureStep7 extends BaseActivity {

	private CustomInfo customInfo;
	private InputView AppliName;
	private InputView AppIdentifyType;
	private InputView AppIdentifyNumber;
	private InputView AppMobile;
	private InputView AppEmail;
	private InputView AppAddressName;
	private InputView ArgueSolution;
	private InputView ArbitBoardName;
	private InputView beizhu;
	/**
	 * Composite insured-person editor; it supplies the check in check() and the CustomInsure
	 * record read by nextStep.
	 */
	private CustomInsureInput Insured;
	/**
	 * Set in nextStep before the request and read in afterWeakAsyncTask, so it holds the insured
	 * as submitted.
	 */
	private CustomInsure insure;

	/**
	 * 证件类型为身份证（01）且号码合法时，按号码的性别位（18位第17位、15位末位）选择性别：奇数为男（1），偶数为女（2）。
	 */
	public static void ChangeSex(String idType, String idNo, SelectView sex) {
		if ("01".equals(idType) && idNo != null && "".equals(ValidateUtils.IDCardValidate(idNo))) {
			// IDCardValidate returns "" for a valid number, so only valid 15- or 18-character ids
			// reach here. Example: an 18-character id whose 17th character is 7 gives 7 % 2 == 1,
			// which selects key "1".
			int digit = idNo.charAt(idNo.length() == 18 ? 16 : 14) - '0';
			sex.setSelectedKey(digit % 2 == 1 ? "1" : "2");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_insure_step7);
		setTitle(true, "投保人信息");
		customInfo = CustomApp.customInfo;
		// Without the cache the screen closes and no widget is filled.
		if (customInfo == null) {
			Notice.alertAndFinish(this, "获取缓存信息失败！");
			return;
		}
		AppliName = (InputView) findViewById(R.id.AppliName);
		AppIdentifyType = (InputView) findViewById(R.id.AppIdentifyType);
		AppIdentifyNumber = (InputView) findViewById(R.id.AppIdentifyNumber);
		AppMobile = (InputView) findViewById(R.id.AppMobile);
		AppEmail = (InputView) findViewById(R.id.AppEmail);
		AppAddressName = (InputView) findViewById(R.id.AppAddressName);
		ArgueSolution = (InputView) findViewById(R.id.ArgueSolution);
		ArbitBoardName = (InputView) findViewById(R.id.ArbitBoardName);
		beizhu = (InputView) findViewById(R.id.beizhu);
		Insured = (CustomInsureInput) findViewById(R.id.Insured);

		// The options are loaded before any key is selected, so the default below can match one.
		AppIdentifyType.getSelectView().setSelectOptions(CustomInsureParams.IdentifyType);
		// 投保人默认为车主
		AppliName.setText(TextUtils.isEmpty(customInfo.getAppntAppliName()) ? customInfo.getOwnersName() : customInfo.getAppntAppliName());
		// Each applicant field falls back to the owner's value only when its own cached value is
		// empty; the id type then falls back further to "01".
		String idType = TextUtils.isEmpty(customInfo.getAppntIdentifyType()) ? customInfo.getOwnersIdType() : customInfo.getAppntIdentifyType();
		AppIdentifyType.getSelectView().setSelectedKey(TextUtils.isEmpty(idType) ? "01" : idType);
		AppIdentifyNumber.setText(TextUtils.isEmpty(customInfo.getAppntIdentifyNumber()) ? customInfo.getOwnersIdNo() : customInfo.getAppntIdentifyNumber());
		AppMobile.setText(TextUtils.isEmpty(customInfo.getAppntMobile()) ? customInfo.getOwnersPhone() : customInfo.getAppntMobile());
		AppEmail.setText(customInfo.getAppntEmail());
		AppAddressName.setText(customInfo.getTongxundizhi());
		beizhu.setText(customInfo.getBeizhu());

		// Key "2" reveals the arbitration board field, and any other key hides it.
		ArgueSolution.setOnSelectedListener(new SelectView.OnSelectedListener() {
			@Override
			public boolean onBeforeSelected() {
				return true;
			}

			@Override
			public void onSelectedChange(String beforeKey, String beforeValue, String afterKey, String afterValue) {
				ArbitBoardName.setVisibility("2".equals(afterKey) ? View.VISIBLE : View.GONE);
			}
		});
		String codeCode = getIntent().getStringExtra("CodeCode");
		// The caller may preset the choice through the "CodeCode" extra; otherwise key "1" is
		// selected.
		ArgueSolution.getSelectView().setSelectedKey(TextUtils.isEmpty(codeCode) ? "1" : codeCode);
		// Applies the listener's rule directly, so the initial visibility does not depend on a
		// change event firing.
		ArbitBoardName.setVisibility("2".equals(ArgueSolution.getSelectView().getSelectedKey()) ? View.VISIBLE : View.GONE);

		// 被保险人：先给出扫描按钮和缓存，再由缓存决定是否同车主
		Insured.setScanView(findViewById(R.id.scanIdCard));
		Insured.setCustomCarInfo(customInfo);
	}

	public void nextStep(View view) {
		if (!ValidateUtils.validate(this, AppliName, AppIdentifyType, AppIdentifyNumber, AppMobile, ArgueSolution, ArbitBoardName)) {
			return;
		}
		// The extra format check runs only for id type "01". A non-empty result is the reason for
		// the failure and is shown after the field name.
		if ("01".equals(AppIdentifyType.getSelectView().getSelectedKey())) {
			String error = ValidateUtils.IDCardValidate(AppIdentifyNumber.getText());
			if (!"".equals(error)) {
				Notice.alert(this, "投保人证件号码" + error);
				return;
			}
		}
		// When check() returns true, the step stops here and this screen shows no further message.
		if (Insured.check()) {
			return;
		}
		// The record is read once and then copied into the cache; afterWeakAsyncTask forwards this
		// same object.
		insure = Insured.getCustomInsure();
		customInfo.setAppntAppliName(AppliName.getText());
		customInfo.setAppntIdentifyType(AppIdentifyType.getSelectView().getSelectedKey());
		customInfo.setAppntIdentifyTypeName(AppIdentifyType.getSelectView().getSelectedValue());
		customInfo.setAppntIdentifyNumber(AppIdentifyNumber.getText());
		customInfo.setAppntMobile(AppMobile.getText());
		customInfo.setAppntEmail(AppEmail.getText());
		customInfo.setInsuredName(insure.getInsuredName());
		customInfo.setInsuredIDType(insure.getIdentifyType());
		customInfo.setInsuredIDTypeName(insure.getIdentifyTypeName());
		customInfo.setInsuredIDNo(insure.getIdentifyNumber());
		customInfo.setInsuredTelephone(insure.getMobile());
		customInfo.setInsuredEmail(insure.getEmail());
		customInfo.setInsuredSex(insure.getSex());
		customInfo.setInsuredCustomType(insure.getCustomType());
		customInfo.setInsuredIsCarOwner(insure.getIsCarOwner());
		customInfo.setInsAddressName(insure.getAddress());
		customInfo.setInsuredKind(insure.getInsuredKind());
		customInfo.setArgueSolution(ArgueSolution.getSelectView().getSelectedKey());
		// A name typed while arbitration was chosen and later hidden is not saved.
		customInfo.setArbitBoardName(ArbitBoardName.getVisibility() == View.VISIBLE ? ArbitBoardName.getText() : "");
		customInfo.setBeizhu(beizhu.getText());
		// 保险期间一年：止期为起期加一年减一天
		if (!TextUtils.isEmpty(customInfo.getBussStartDate())) {
			// Only the first ten characters of the start date are used, which drops any time part
			// before the year is added.
			customInfo.setBussEndDate(PubFun.addDay(PubFun.addYear(customInfo.getBussStartDate().substring(0, 10), 1), -1));
		}
		if (!TextUtils.isEmpty(customInfo.getBzStartDate())) {
			customInfo.setBzEndDate(PubFun.addDay(PubFun.addYear(customInfo.getBzStartDate().substring(0, 10), 1), -1));
		}
		// The cache is persisted before the request, so a failed request still leaves these edits
		// stored locally.
		try {
			customInfo.persistent(this);
		} catch (Exception e) {
			Notice.alert(this, "缓存数据失败！");
			return;
		}
		// Request code 0 is the only one this screen issues, so afterWeakAsyncTask does not check
		// it. The applicant address is taken straight from the widget and is not written into the
		// cache.
		asynExecute(0, "InsureAffirm", "InsuredInfoSave", new String[][] {
				{ "SSProposalNo", customInfo.getProvisonalNo() },
				{ "CombosCode", getIntent().getStringExtra("CombosCode") == null ? "" : getIntent().getStringExtra("CombosCode") },
				{ "AppliName", customInfo.getAppntAppliName() },
				{ "AppliIdentifyType", customInfo.getAppntIdentifyType() },
				{ "AppliIdentifyNumber", customInfo.getAppntIdentifyNumber() },
				{ "AppliMobile", customInfo.getAppntMobile() },
				{ "AppliEmail", customInfo.getAppntEmail() },
				{ "AppliAddress", AppAddressName.getText() },
				{ "InsuredName", customInfo.getInsuredName() },
				{ "InsuredIdentifyType", customInfo.getInsuredIDType() },
				{ "InsuredIdentifyNumber", customInfo.getInsuredIDNo() },
				{ "InsuredMobile", customInfo.getInsuredTelephone() },
				{ "InsuredEmail", customInfo.getInsuredEmail() },
				{ "InsuredSex", customInfo.getInsuredSex() == null ? "" : customInfo.getInsuredSex() },
				{ "ArgueSolution", customInfo.getArgueSolution() },
				{ "ArbitBoardName", customInfo.getArbitBoardName() },
				{ "EndDate", customInfo.getBussEndDate() },
				{ "EndDate_bz", customInfo.getBzEndDate() },
				{ "Remark", customInfo.getBeizhu() } });
	}

	@Override
	public void afterWeakAsyncTask(int requestCode, HttpClientResponse result) {
		super.afterWeakAsyncTask(requestCode, result);
		if (!result.isSuccess()) {
			Notice.alert(this, result.getError());
			return;
		}
		// Reached only on success. Extras missing from the starting intent are forwarded as null.
		Intent intent = new Intent(this, CustomInsureStep8.class);
		intent.putExtra("CombosSerialNo", getIntent().getStringExtra("CombosSerialNo"));
		intent.putExtra("CombosCode", getIntent().getStringExtra("CombosCode"));
		intent.putExtra("InsuredInfo", insure);
		intent.putExtra("showBusStartDate", customInfo.getBussStartDate());
		intent.putExtra("showBzStartDate", customInfo.getBzStartDate());
		// Flag is added only when the starting intent carries it.
		if (getIntent().getStringExtra("Flag") != null) {
			intent.putExtra("Flag", getIntent().getStringExtra("Flag"));
		}
		startActivity(intent);
	}
}
