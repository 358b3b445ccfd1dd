/*
 * Collects claim search criteria and sends a QueryClaim request. The selected query type decides
 * which of the name, ID-number and card-number inputs are shown. changeQueryType runs once at
 * startup and again on every selection change. The reply's flag picks the next screen: a direct
 * detail view, or a list of report numbers in ClaimQueryStep2. Both receive the query type and the
 * raw reply JSON.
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

public class ClaimQueryStep1 extends BaseActivity {
    private InputView queryTypeCode;
    private InputView policyNo;
    private InputView insureName;
    private InputView insIdentifyNo;
	private InputView cardNo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.claim_query_step1);
		setTitle(true, "理赔查询");
		
		queryTypeCode = (InputView)this.findViewById(R.id.QueryTypeCode);
		policyNo = (InputView)this.findViewById(R.id.PolicyNo);
		insureName = (InputView)this.findViewById(R.id.InsureName);
		insIdentifyNo = (InputView)this.findViewById(R.id.InsIdentifyNo);
		cardNo = (InputView)this.findViewById(R.id.CardNo);
		
		// Called before any selection event so the initial visibility matches the default selected
		// key.
		changeQueryType();
		//查询方式改变
		queryTypeCode.setOnSelectedListener(new SelectView.OnSelectedListener() {
			public void onSelectedChange(String beforeKey, String beforeText, String nowKey, String nowText) {
				changeQueryType();
			}
			// Returning true lets every selection proceed without a veto.
			public boolean onBeforeSelected() {
				return true;
			}
		});
		
		WriteTime.writeTime("4.页面展现时间："+WriteTime.getTime());
	}

	private void changeQueryType() {
		// The selected key must parse as an int or this throws NumberFormatException; keys outside
		// 1 to 4 match no case and leave visibility as it was.
		int queryCode = Integer.parseInt(queryTypeCode.getSelectView().getSelectedKey());
		switch (queryCode) {
		case 1:
			this.insureName.setVisibility(View.GONE);
			this.cardNo.setVisibility(View.GONE);
			this.insIdentifyNo.setVisibility(View.VISIBLE);
			break;
		case 2:
		case 4:
			this.insureName.setVisibility(View.VISIBLE);
			this.cardNo.setVisibility(View.GONE);
			this.insIdentifyNo.setVisibility(View.VISIBLE);
			break;
		case 3:
			this.insureName.setVisibility(View.GONE);
			this.cardNo.setVisibility(View.VISIBLE);
			this.insIdentifyNo.setVisibility(View.GONE);
			break;
		}
	}

	public void nextStep(View view) {
		// 校验数据的正确性
		InputView[] inputViews = new InputView[] { policyNo, insIdentifyNo, insureName };
		if (ValidateUtils.validate(this, inputViews)) {
			// All five criteria are sent whatever their visibility, so a hidden input still
			// contributes its current text.
			asynExecute(1, "Claim", "QueryClaim", new String[][] {
							{ "QueryTypeCode", queryTypeCode.getSelectView().getSelectedKey() },
							{ "PolicyNo", policyNo.getText() },
							{ "CardNo", cardNo.getText() },
							{"InsIdentifyNumber", insIdentifyNo.getText()},
							{"InsureName", insureName.getText()}
					});
		}
	}

	@Override
	public void afterWeakAsyncTask(int type, HttpClientResponse response) {
			if (!response.isSuccess()) {
				Notice.alert(this, response.getError());
			}else{
				// The query type is read when the reply arrives, so it reflects the selection at
				// that moment rather than at submission.
				String queryCode = queryTypeCode.getSelectView().getSelectedKey();
				// A "YB" flag skips the report-number list and opens the detail screen directly
				// with the same extras.
				if("YB".equals(response.getFlag())){
					Intent intent = new Intent(this, ClaimQueryStep3.class);
					intent.putExtra("QueryTypeCode", queryCode);
					intent.putExtra("json", response.getData().toString());
					this.startActivity(intent);
				} else {
					Intent intent = new Intent(this, ClaimQueryStep2.class);
					intent.putExtra("QueryTypeCode", queryCode);
					intent.putExtra("json", response.getData().toString());
					this.startActivity(intent);
				}
			}
	}
}
