/*
 * Shows one policy, identified by the "policyno" intent extra, using data from the local database.
 * initObj must run before initView, because initView reads the loaded policy and uses the risk and
 * class managers to turn codes into names. The licence-plate row is shown only for class code
 * "05". The detail button opens the electronic policy screen with the same policy number.
 */
package com.eldevan.activity.mycustomer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.activity.myactivity.html6_Electronic_insurance_Activity;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.entity.ClassCodeEntity;
import com.eldevan.common.entity.Policy4MBOEntity;
import com.eldevan.common.entity.RiskCodeEntity;
import com.eldevan.common.sqlite.ClassCodeManager;
import com.eldevan.common.sqlite.Policy4MBOManager;
import com.eldevan.common.sqlite.RiskCodeManager;

public class CustomerPolicyDetailActivity extends Activity {
	
	private CustomerPolicyDetailActivity context;
	
	private String policyno;
	
	private RiskCodeManager rc_dbm;// 险种
	
	private ClassCodeManager cc_dbm;// 险类
	
	private Button btn_detail;

	private Policy4MBOEntity sfa_cust_policy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_policy_detail);
		MyActivityManager.getInstance().addActivity(this);
		context = this;
		// This is null when the caller sets no extra. The lookup below then uses null as the key.
		policyno = getIntent().getStringExtra("policyno");
		init();
	}

	private void init() {
		initObj();
		initView();
	}

	private void initObj() {
		Policy4MBOManager p4mbo_dbm = new Policy4MBOManager(context);
		// initView dereferences this result with no null check, so the policy number must exist in
		// the local table.
		sfa_cust_policy = p4mbo_dbm.findByPrimaryKey(policyno);
		rc_dbm = new RiskCodeManager(context);
		cc_dbm = new ClassCodeManager(context);
	}

	private void initView() {
		ImageButton ib_back = (ImageButton) findViewById(R.id.ib_back);
		btn_detail = (Button) findViewById(R.id.tv_detail);
		ib_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				context.finish();
			}
		});
		// 跳转电子保单
		btn_detail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						html6_Electronic_insurance_Activity.class);
				intent.putExtra("policyno", policyno);
				context.startActivity(intent);
			}
		});
		TextView tv_policy_num = (TextView) findViewById(R.id.tv_policy_num);
		tv_policy_num.setText(policyno);
		TextView tv_insure_type = (TextView) findViewById(R.id.tv_insure_type);
		// The risk code is trimmed before lookup, but the class code below is used as stored.
		String policy_coverage = this.sfa_cust_policy.getRiskcode() == null ? ""
				: this.sfa_cust_policy.getRiskcode().trim();
		RiskCodeEntity rc_entity = null;
		// A blank code skips the lookup. With no match, the label keeps whatever text the layout
		// gives it.
		if (!"".equals(policy_coverage)) {
			rc_entity = rc_dbm.findByCODE(policy_coverage);
		}
		if (rc_entity != null) {
			tv_insure_type.setText(rc_entity.getRiskcname() == null ? ""
					: rc_entity.getRiskcname());
		}
		TextView tv_insure_class = (TextView) findViewById(R.id.tv_insure_class);
		// Null becomes an empty string here, so the later "05" comparison and the lookup never see
		// null.
		String policy_class = this.sfa_cust_policy.getClasscode() == null ? ""
				: this.sfa_cust_policy.getClasscode();
		ClassCodeEntity cc_entity = null;
		if (!"".equals(policy_class)) {
			cc_entity = cc_dbm.findByCODE(policy_class);
		}
		if (cc_entity != null) {
			tv_insure_class.setText(cc_entity.getClassname() == null ? ""
					: cc_entity.getClassname());
		}
		LinearLayout ll_car_num = (LinearLayout) findViewById(R.id.ll_car_num);
		View line_car_num = findViewById(R.id.line_car_num);
		TextView tv_car_num = (TextView) findViewById(R.id.tv_car_num);
		// Only class "05" shows the plate number. Every other class hides both the row and its
		// divider line.
		if (policy_class != null && "05".equals(policy_class)) {
			tv_car_num.setText(this.sfa_cust_policy.getLicenseno() == null ? ""
					: this.sfa_cust_policy.getLicenseno());
		} else {
			ll_car_num.setVisibility(View.GONE);
			line_car_num.setVisibility(View.GONE);
		}
		TextView tv_insure_people = (TextView) findViewById(R.id.tv_insure_people);
		// The remaining fields are copied directly from the policy row without null handling or
		// formatting.
		tv_insure_people.setText(this.sfa_cust_policy.getAppliname());
		TextView tv_insure_peopled = (TextView) findViewById(R.id.tv_insure_peopled);
		tv_insure_peopled.setText(this.sfa_cust_policy.getInsuredname());
		TextView tv_insure_start = (TextView) findViewById(R.id.tv_insure_start);
		tv_insure_start.setText(this.sfa_cust_policy.getInception_date());// 起保日期
		TextView tv_insure_end = (TextView) findViewById(R.id.tv_insure_end);
		tv_insure_end.setText(this.sfa_cust_policy.getTermination_date());// 终保日期
		TextView tv_money_type = (TextView) findViewById(R.id.tv_money_type);
		tv_money_type.setText(this.sfa_cust_policy.getCurrency()); // 币别
		// The currency-prefixed premium and sum insured go to their own views, separate from the
		// plain premium and sum insured bound below.
		TextView tv_insure_bill_fee1 = (TextView) findViewById(R.id.tv_insure_bill_fee1);
		tv_insure_bill_fee1.setText(this.sfa_cust_policy.getCurrency_premium());// 保险费
		TextView tv_insure_bill_fee2 = (TextView) findViewById(R.id.tv_insure_bill_fee2);
		tv_insure_bill_fee2.setText(this.sfa_cust_policy
				.getCurrency_sum_insured());// 保额
		TextView tv_insure_fee1 = (TextView) findViewById(R.id.tv_insure_fee1);
		tv_insure_fee1.setText(this.sfa_cust_policy.getPremium());// 保险费
		TextView tv_insure_fee2 = (TextView) findViewById(R.id.tv_insure_fee2);
		tv_insure_fee2.setText(this.sfa_cust_policy.getSum_insured()); // 保额
		TextView tv_insure_flag = (TextView) findViewById(R.id.tv_insure_flag);
		tv_insure_flag.setText(this.sfa_cust_policy.getCo_insured_flag());// 联共标志
	}
}
