/*
 * Checks that the user knows the car owner's name and the first four characters of the first
 * registration date before reusing cached policy data. onCreate takes the shared
 * CustomApp.customInfo and closes with an alert if it is missing. nextStep validates both inputs,
 * compares them with that record, marks it as a renewal and sends a HisPolicyDataReuse request.
 * afterWeakAsyncTask then opens CustomInsureStep5 with the returned data or shows the error.
 */
package com.sylarix.mobilebiz.eldevan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sylarix.mobile.BaseActivity;
import com.sylarix.mobile.net.HttpClientResponse;
import com.sylarix.mobile.util.Notice;
import com.sylarix.mobile.util.ValidateUtils;
import com.sylarix.mobile.widget.InputView;
import com.sylarix.mobilebiz.eldevan.bean.CustomInfo;

/**
 * 车险信息校验
 */
public class CustomInsureLoginCodeCompare extends BaseActivity {
	private CustomInfo customInfo;
	private InputView CarOwner;// 车主姓名
	private InputView EnrollDate;// 车辆初登日期

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.custom_insure_login_compare);

		customInfo = CustomApp.customInfo;
		// The return keeps the views unbound, since the activity is already closing.
		if (customInfo == null) {
			Notice.alertAndFinish(this, "获取缓存信息失败！");
			return;
		}

		setTitle(true, "车险信息校验");

		CarOwner = (InputView) findViewById(R.id.CarOwner);
		EnrollDate = (InputView) findViewById(R.id.EnrollDate);
		EnrollDate.setText("");
	}

	public void nextStep(View v) {
		// The comparison below only runs when both inputs pass validation.
		boolean b = ValidateUtils.validate(this, new InputView[] { CarOwner,
				EnrollDate });
		if (b) {
			// Exact string equality; substring(0, 4) throws if the stored date is shorter than
			// four characters.
			if (CarOwner.getText().equals(customInfo.getCarOwner())
					&& EnrollDate.getText().equals(
							customInfo.getEnrollDate().substring(0, 4))) {
				b = true;
			} else {
				b = false;
				Notice.alert(this, "车主姓名初登日期：录入信息与保单信息不一致");
			}
		}

		if (b) {
			// The renewal flag is set before sending and stays set even if the request fails.
			customInfo.setRenewal(true);
			// Compulsory-insurance dates go out empty, and EndDate takes the business end date.
			asynExecute(0,
					"BaseInfo",
					"HisPolicyDataReuse",
					new String[][] { { "PolicyNo", customInfo.getPolicyNo() },
							{ "StartDate", customInfo.getStartDate() },
							{ "EndDate", customInfo.getBussEndDate() },
							{ "BzStartDate", "" },
							{ "BzEndDate", "" },
							{ "RelationFlag", customInfo.getRelationFlag() },
							{ "TmkFlag", customInfo.getTmkFlag() } });
		}
	}

	@Override
	public void afterWeakAsyncTask(int requestCode, HttpClientResponse response) {
		super.afterWeakAsyncTask(requestCode, response);

		// Only one request is sent from this screen, so requestCode is not checked.
		if (response.isSuccess()) {
			Intent intent = new Intent(this, CustomInsureStep5.class);
			intent.putExtra("json", response.getData().toString());
			startActivity(intent);
		} else {
			Notice.alert(this, response.getError());
		}
	}
}
