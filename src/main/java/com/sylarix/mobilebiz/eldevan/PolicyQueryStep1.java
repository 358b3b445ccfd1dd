/*
 * Screen where the user picks a policy query type, fills in the matching fields and sends a
 * PolicyQueryDetail request. A successful reply opens PolicyQueryStep2 with the chosen type key
 * and the raw JSON text. The selector's change listener calls changeQueryType to show or hide the
 * name, identity-number and card-number inputs.
 */
package com.sylarix.mobilebiz.eldevan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sylarix.mobile.BaseActivity;
import com.sylarix.mobile.net.HttpClientResponse;
import com.sylarix.mobile.util.Notice;
import com.sylarix.mobile.util.ValidateUtils;
import com.sylarix.mobile.util.WriteTime;
import com.sylarix.mobile.widget.InputView;
import com.sylarix.mobile.widget.SelectView;

/**
 * 投保查询－第一步
 */
public class PolicyQueryStep1 extends BaseActivity {
	
	private InputView queryTypeCode;
	
	private InputView policyNo;
	
	private InputView insureName;
	
	private InputView insIdentifyNo;
	
	private InputView cardNo;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.policy_query_step1);
		setTitle(true, "保单查询");
		queryTypeCode = (InputView) findViewById(R.id.QueryTypeCode);
		policyNo = (InputView) findViewById(R.id.PolicyNo);
		insureName = (InputView) findViewById(R.id.InsureName);
		insIdentifyNo = (InputView) findViewById(R.id.InsIdentifyNo);
		cardNo = (InputView) findViewById(R.id.CardNo);
		
		// Runs once before the listener is attached, so the layout matches the type that is
		// selected at start.
		changeQueryType();
		queryTypeCode.setOnSelectedListener(new SelectView.OnSelectedListener() {
			
			@Override
			public boolean onBeforeSelected() {
				return true;
			}
			
			@Override
			public void onSelectedChange(String beforeKey, String beforeValue,
					String afterKey, String afterValue) {
				changeQueryType();
			}
		});
		WriteTime.writeTime("4.页面展现时间："+WriteTime.getTime());
	}
	
	private void changeQueryType() {
		// Selected keys must be numeric strings, because Integer.parseInt throws otherwise. Type 1
		// shows only the identity number, 2 and 4 add the insured name, and 3 shows only the card
		// number; any other key leaves visibility unchanged.
		int queryTypeCode = Integer.parseInt(this.queryTypeCode.getSelectView().getSelectedKey());
		switch (queryTypeCode) {
		case 1:
			insureName.setVisibility(View.GONE);
			cardNo.setVisibility(View.GONE);
			insIdentifyNo.setVisibility(View.VISIBLE);
			break;
		case 2:
		case 4:
			insureName.setVisibility(View.VISIBLE);
			cardNo.setVisibility(View.GONE);
			insIdentifyNo.setVisibility(View.VISIBLE);
			break;
		case 3:
			insureName.setVisibility(View.GONE);
			cardNo.setVisibility(View.VISIBLE);
			insIdentifyNo.setVisibility(View.GONE);
			break;
			
		default:
			break;
		}
	}
	
	public void nextStep(View v) {
		// Validation covers the policy, identity and name inputs, yet the request under code 1
		// sends all five values, including those of hidden inputs.
		if (ValidateUtils.validate(this, new InputView[] {policyNo, insIdentifyNo, insureName})) {
			asynExecute(1, "PolicyQueryDetail", "", new String[][] {
					{"QueryTypeCode", queryTypeCode.getSelectView().getSelectedKey()},
					{"PolicyNo", policyNo.getText()},
					{"CardNo", cardNo.getText()},
					{"InsIdentifyNumber", insIdentifyNo.getText()},
					{"InsureName", insureName.getText()},
			});
		}
	}

	@Override
	public void afterWeakAsyncTask(int requestCode, HttpClientResponse result) {
		if (!result.isSuccess()) {
			Notice.alert(this, result.getError());
		} else {
			Intent intent = new Intent(this, PolicyQueryStep2.class);
			intent.putExtra("QueryTypeCode", queryTypeCode.getSelectView().getSelectedKey());
			intent.putExtra("json", result.getData().toString());
			this.startActivity(intent);
		}
	}
	
}
