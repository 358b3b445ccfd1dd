/*
 * Collects proposal search criteria and a fee status, queries JFeeListQueryService, and opens
 * CustomInsurePaymentQueryList with the results. onCreate copies the salesman name and code from
 * the intent into the shared CustomApp.customInfo. When a code is present, it marks the insured
 * name as required, and nextStep enforces the same rule before sending. afterWeakAsyncTask
 * forwards the result list and the chosen status key. onDestroy persists customInfo and replaces
 * it with a fresh object.
 */
package com.sylarix.mobilebiz.eldevan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sylarix.mobile.BaseActivity;
import com.sylarix.mobile.net.HttpClientResponse;
import com.sylarix.mobile.util.Notice;
import com.sylarix.mobile.util.WriteTime;
import com.sylarix.mobile.widget.InputView;
import com.sylarix.mobilebiz.eldevan.bean.CustomInfo;

/**
 * 缴费查询
 */
public class CustomInsurePaymentQuery extends BaseActivity {

	private InputView JFeeStatus;// 缴费状态选项框
	private InputView PropsalNo;
	private InputView PropsalLicenseNo;
	private InputView PropsalEngineNo;
	private InputView PropsalFrameNo;
	private InputView PolicyName;
	private InputView PropsalInsuredName;
	private InputView InsuranceCode;
	private InputView InsuranceType;
	private InputView PropsalStartDate;
	private InputView PropsalEndDate;
	private String lifeInsuranceSaleManName;
	private String lifeInsuranceSalesManCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.custom_insure_payment_query);
		setTitle(true, "缴费查询");

		Intent intent = getIntent();

		String params = intent.getStringExtra("params");
		// Incoming params are shown as an alert only in test or pre-production mode, and only when
		// non-empty.
		if ((CustomApp.testFlag || CustomApp.preProduce)
				&& !TextUtils.isEmpty(params)) {
			Notice.alert(this, params);
		}
		lifeInsuranceSaleManName = intent
				.getStringExtra("LifeInsuranceSaleManName");
		lifeInsuranceSalesManCode = intent
				.getStringExtra("LifeInsuranceSalesManCode");

		// A missing extra is stored as an empty string; the fields themselves keep the null and
		// are sent as is.
		CustomApp.customInfo
				.setLifeInsuranceSaleManName(lifeInsuranceSaleManName == null ? ""
						: lifeInsuranceSaleManName);
		CustomApp.customInfo
				.setLifeInsuranceSalesManCode(lifeInsuranceSalesManCode == null ? ""
						: lifeInsuranceSalesManCode);

		PropsalNo = (InputView) findViewById(R.id.PropsalNo);
		PropsalLicenseNo = (InputView) findViewById(R.id.PropsalLicenseNo);
		PropsalFrameNo = (InputView) findViewById(R.id.PropsalFrameNo);
		PropsalInsuredName = (InputView) findViewById(R.id.PropsalInsuredName);
		PropsalEngineNo = (InputView) findViewById(R.id.PropsalEngineNo);
		PolicyName = (InputView) findViewById(R.id.PolicyName);
		InsuranceCode = (InputView) findViewById(R.id.InsuranceCode);
		InsuranceType = (InputView) findViewById(R.id.InsuranceType);
		PropsalStartDate = (InputView) findViewById(R.id.PropsalStartDate);
		PropsalEndDate = (InputView) findViewById(R.id.PropsalEndDate);
		JFeeStatus = (InputView) findViewById(R.id.JFeeStatus);

		// The red asterisk marks the insured name as required only when a salesman code came with
		// the intent.
		if (!TextUtils.isEmpty(lifeInsuranceSalesManCode)) {
			PropsalInsuredName.setLableText("被保人名称[必填]<font color='red'><b>*</b></font>");
		}
		WriteTime.writeTime("4.页面展现时间：" + WriteTime.getTime());
	}

	public void nextStep(View v) {
		// Without a salesman code there is no required field, so a search with every criterion
		// empty is still sent.
		if (!TextUtils.isEmpty(lifeInsuranceSalesManCode)
				&& TextUtils.isEmpty(PropsalInsuredName.getText())) {
			Notice.alert(this, "被保人姓名不能为空!");
			return;

		}
				
					// Every criterion is sent as typed, empty ones included; the fee status goes
					// as the selected key, not its label.
					asynExecute(0,
							"JFeelist",
							"JFeeListQueryService",
							new String[][] {
									new String[] { "PropsalNo",
											PropsalNo.getText() },
									new String[] { "LicenseNo ",
											PropsalLicenseNo.getText() },
									new String[] { "EngineNo",
											PropsalEngineNo.getText() },
									new String[] { "FrameNo",
											PropsalFrameNo.getText() },
									new String[] { "AppliName",
											PolicyName.getText() },
									new String[] { "InsuredName",
											PropsalInsuredName.getText() },
									new String[] { "RiskCode",
											InsuranceCode.getText() },
									new String[] { "ClassCode",
											InsuranceType.getText() },
									new String[] { "StartDate",
											PropsalStartDate.getText() },

									new String[] { "EndDate",
											PropsalEndDate.getText() },
									new String[] {
											"LifeInsuranceSaleManName",
											lifeInsuranceSaleManName },
									new String[] {
											"LifeInsuranceSalesManCode",
											lifeInsuranceSalesManCode },
									new String[] { "JFeeStatus",
											JFeeStatus.getSelectView().getSelectedKey() } });
				}

	@Override
	public void afterWeakAsyncTask(int requestCode, HttpClientResponse response) {
		super.afterWeakAsyncTask(requestCode, response);

		// The result list is passed as a JSON string, with the same status key so the list screen
		// knows which status was searched.
		if (response.isSuccess()) {
			Intent intent = new Intent(this, CustomInsurePaymentQueryList.class);
			intent.putExtra("json", response.getDatas().toString());
			intent.putExtra("JFeeStatus", JFeeStatus.getSelectView()
					.getSelectedKey());

			startActivity(intent);
			response.getDataS();
		} else {
			Notice.alert(this, response.getError());
		}
	}

	@Override
	protected void onDestroy() {

		// Persisting and then resetting gives the next use an empty record; when customInfo is
		// null both steps are skipped.
		if (CustomApp.customInfo != null) {
			CustomApp.customInfo.rePersistent(this);
			CustomApp.customInfo = new CustomInfo();
		}

		super.onDestroy();
	}
}
