/*
 * Collects trial-policy search criteria, sends them as an SSProposalQueryList request, and opens
 * CustomInsureSpreadQueryList with the results. onCreate records the salesman from the intent in
 * the shared CustomApp.customInfo. nextStep keeps the criteria in recallDate and sends the same
 * values. afterWeakAsyncTask stores the returned JSON in customInfo before passing recallDate and
 * SelfCarFlag on.
 */
package com.sylarix.mobilebiz.eldevan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sylarix.mobile.BaseActivity;
import com.sylarix.mobile.net.HttpClientResponse;
import com.sylarix.mobile.util.Notice;
import com.sylarix.mobile.widget.InputView;

/**
 * 试算单查询：按试算单号、车牌、车架号、发动机号、被保险人、日期和状态查询，结果交试算单列表显示。
 */
public class CustomInsureSpreadQuery extends BaseActivity {

	private InputView SpreadNo;
	private InputView SpreadLicenseNo;
	private InputView SpreadFrameNo;
	private InputView SpreadEngineNo;
	private InputView SpreadInsuredName;
	private InputView QueryStartDate;
	private InputView QueryEndDate;
	private InputView State;
	/**
	 * Filled in nextStep before the request starts, and forwarded by the result handler so the
	 * list screen receives the criteria that produced the results.
	 */
	private Bundle recallDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_insure_spread_query);
		setTitle(true, "试算单查询");

		Intent intent = getIntent();
		String name = intent.getStringExtra("LifeInsuranceSaleManName");
		String code = intent.getStringExtra("LifeInsuranceSalesManCode");
		// Missing extras are stored as empty strings rather than null, and the request reads these
		// values back from customInfo.
		CustomApp.customInfo.setLifeInsuranceSaleManName(name == null ? "" : name);
		CustomApp.customInfo.setLifeInsuranceSalesManCode(code == null ? "" : code);

		SpreadNo = (InputView) findViewById(R.id.SpreadNo);
		SpreadLicenseNo = (InputView) findViewById(R.id.SpreadLicenseNo);
		SpreadFrameNo = (InputView) findViewById(R.id.SpreadFrameNo);
		SpreadEngineNo = (InputView) findViewById(R.id.SpreadEngineNo);
		SpreadInsuredName = (InputView) findViewById(R.id.SpreadInsuredName);
		QueryStartDate = (InputView) findViewById(R.id.QueryStartDate);
		QueryEndDate = (InputView) findViewById(R.id.QueryEndDate);
		State = (InputView) findViewById(R.id.State);
		// An optional plate number from the caller prefills the plate field.
		String licenseNo = intent.getStringExtra("LicenseNo");
		if (licenseNo != null) {
			SpreadLicenseNo.setText(licenseNo);
		}
	}

	public void nextStep(View view) {
		recallDate = new Bundle();
		recallDate.putString("SsproposalNo", SpreadNo.getText());
		recallDate.putString("InsuredName", SpreadInsuredName.getText());
		recallDate.putString("LicenseNo", SpreadLicenseNo.getText());
		recallDate.putString("FrameNo", SpreadFrameNo.getText());
		recallDate.putString("EngineNo", SpreadEngineNo.getText());
		recallDate.putString("QueryStartDate", QueryStartDate.getText());
		recallDate.putString("QueryEndDate", QueryEndDate.getText());
		String state = State.getSelectView().getSelectedKey();
		// When no state is selected, an empty string is sent.
		recallDate.putString("State", state == null ? "" : state);
		// Request code 0 is the only one this activity issues, which is why the result handler
		// does not check it.
		asynExecute(0, "SSProposal", "SSProposalQueryList", new String[][] {
				{ "SsproposalNo", recallDate.getString("SsproposalNo") },
				{ "InsuredName", recallDate.getString("InsuredName") },
				{ "LicenseNo", recallDate.getString("LicenseNo") },
				{ "FrameNo", recallDate.getString("FrameNo") },
				{ "EngineNo", recallDate.getString("EngineNo") },
				{ "QueryStartDate", recallDate.getString("QueryStartDate") },
				{ "QueryEndDate", recallDate.getString("QueryEndDate") },
				{ "LifeInsuranceSaleManName", CustomApp.customInfo.getLifeInsuranceSaleManName() },
				{ "LifeInsuranceSalesManCode", CustomApp.customInfo.getLifeInsuranceSalesManCode() },
				{ "State", recallDate.getString("State") } });
	}

	@Override
	public void afterWeakAsyncTask(int requestCode, HttpClientResponse result) {
		super.afterWeakAsyncTask(requestCode, result);
		if (!result.isSuccess()) {
			Notice.alert(this, result.getError());
		} else {
			// Results travel to the list screen through the shared customInfo as a JSON string,
			// not in the intent.
			CustomApp.customInfo.setSpreadQueryJson(result.getDatas().toString());
			Intent intent = new Intent(this, CustomInsureSpreadQueryList.class);
			intent.putExtra("RecallDate", recallDate);
			// SelfCarFlag is passed through unchanged from this screen's own intent, and may be
			// null.
			intent.putExtra("SelfCarFlag", getIntent().getStringExtra("SelfCarFlag"));
			startActivity(intent);
		}
	}
}
