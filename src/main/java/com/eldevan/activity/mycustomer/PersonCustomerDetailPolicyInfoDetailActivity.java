/*
 * Shows the details of one insurance policy read from the local SQLite store, keyed by the policy
 * number passed in the launching Intent. onCreate copies four Intent extras into fields, then
 * initObj loads the policy record and initView copies its fields into the layout's text views.
 * initObj must run before initView, because initView reads the loaded record on every row. The
 * licence-plate row appears only when the record's class name equals the fixed vehicle-insurance
 * label; otherwise that row and its divider are removed.
 */
package com.eldevan.activity.mycustomer;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.entity.Policy4MBOEntity;
import com.eldevan.common.sqlite.Policy4MBOManager;

public class PersonCustomerDetailPolicyInfoDetailActivity extends Activity {

	/**
	 * Filled from the launching Intent in onCreate; policy_no is the lookup key for the record and
	 * customer_cn_name becomes the screen title.
	 */
	private String salesmen_no, customer_no, policy_no, customer_cn_name;

	/**
	 * Holds this activity so the anonymous back-button listener can call finish on it.
	 */
	private PersonCustomerDetailPolicyInfoDetailActivity context;

	/**
	 * Must be non-null by the time initView runs, since every displayed field is read from it
	 * without a check.
	 */
	private Policy4MBOEntity sfa_policy_info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_customer_detail_policy_info_detail);
		MyActivityManager.getInstance().addActivity(this);
		this.context = this;

		// getExtras() assumes the Intent was started with extras; a missing key just yields null
		// for that field.
		this.salesmen_no = getIntent().getExtras().getString("salesmen_no");
		this.customer_no = getIntent().getExtras().getString("customer_no");
		this.policy_no = getIntent().getExtras().getString("policy_no");
		this.customer_cn_name = getIntent().getExtras().getString(
				"customer_cn_name");

		this.init();
	}

	private void init() {

		// Load first, then bind: initView dereferences sfa_policy_info, so swapping these calls
		// would fail on the first field read.
		this.initObj();
		this.initView();

	}

	private void initObj() {
		Policy4MBOManager p4mbo_dbm = new Policy4MBOManager(this.context);
		// A fresh manager is built for each lookup; the policy number from the Intent is used as
		// the primary key.
		this.sfa_policy_info = p4mbo_dbm.findByPrimaryKey(this.policy_no);
	}

	private void initView() {
		ImageButton ib_back = (ImageButton) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Closing this activity returns to whichever activity is below it on the back
				// stack.
				context.finish();
			}
		});
		/** 标题：客户名称 */
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(this.customer_cn_name);

		/** 保单号 */
		TextView tv_policy_num = (TextView) findViewById(R.id.tv_policy_num);
		tv_policy_num.setText(this.policy_no);// 保单号

		/** 险种 */
		TextView tv_insure_type = (TextView) findViewById(R.id.tv_insure_type);
		tv_insure_type.setText(this.sfa_policy_info.getRiskcname());// 险种

		/** 险类 */
		TextView tv_insure_class = (TextView) findViewById(R.id.tv_insure_class);
		tv_insure_class.setText(this.sfa_policy_info.getClassname());// 险类

		/** 车牌号 */
		TextView tv_car_num = (TextView) findViewById(R.id.tv_car_num);
		LinearLayout ll_car_num = (LinearLayout) findViewById(R.id.ll_car_num);
		View line_car_num = findViewById(R.id.line_car_num);
		// The plate text is set here for every class and then either rewritten below or hidden
		// together with its row.
		tv_car_num.setText(this.sfa_policy_info.getLicenseno());

		// Example: class name "机动车辆保险" keeps the row and shows the plate, or "" when the plate is
		// null; a null or any other class name hides the row.
		if ((this.sfa_policy_info.getClassname() != null && "机动车辆保险"
				.equals(this.sfa_policy_info.getClassname()))) {
			tv_car_num
					.setText(this.sfa_policy_info.getLicenseno() == null ? ""
							: this.sfa_policy_info.getLicenseno());
		} else {
			// GONE rather than INVISIBLE, so the hidden row and its divider take no space in the
			// list.
			ll_car_num.setVisibility(View.GONE);
			line_car_num.setVisibility(View.GONE);
		}

		/** 投保人 */
		TextView tv_insure_people = (TextView) findViewById(R.id.tv_insure_people);
		tv_insure_people.setText(this.sfa_policy_info.getAppliname());

		/** 被保险人 */
		TextView tv_insure_peopled = (TextView) findViewById(R.id.tv_insure_peopled);
		tv_insure_peopled.setText(this.sfa_policy_info.getInsuredname());

		/** 保险有效期起始 */
		TextView tv_insure_start = (TextView) findViewById(R.id.tv_insure_start);
		// Start and end dates are shown exactly as stored strings, with no parsing or formatting.
		tv_insure_start.setText(this.sfa_policy_info.getInception_date());

		/** 保险有效期终止 */
		TextView tv_insure_end = (TextView) findViewById(R.id.tv_insure_end);
		tv_insure_end.setText(this.sfa_policy_info.getTermination_date());

		/** 币种 */
		TextView tv_money_type = (TextView) findViewById(R.id.tv_money_type);
		tv_money_type.setText(this.sfa_policy_info.getCurrency());

		/** 保费（币种） */
		TextView tv_insure_bill_fee1 = (TextView) findViewById(R.id.tv_insure_bill_fee1);
		// The currency-denominated amounts and the yuan amounts below are separate stored fields,
		// displayed as-is without conversion.
		tv_insure_bill_fee1.setText(this.sfa_policy_info
				.getCurrency_premium());// 保费（币种）

		/** 保额（币种） */
		TextView tv_insure_bill_fee2 = (TextView) findViewById(R.id.tv_insure_bill_fee2);
		tv_insure_bill_fee2.setText(this.sfa_policy_info
				.getCurrency_sum_insured());// 保额（币种）

		/** 保费（元） */
		TextView tv_insure_fee1 = (TextView) findViewById(R.id.tv_insure_fee1);
		tv_insure_fee1.setText(this.sfa_policy_info.getPremium());// 保费（元）

		/** 保额（元） */
		TextView tv_insure_fee2 = (TextView) findViewById(R.id.tv_insure_fee2);
		tv_insure_fee2.setText(this.sfa_policy_info.getSum_insured());// 保额（元）

		/** 共保标志 */
		TextView tv_insure_flag = (TextView) findViewById(R.id.tv_insure_flag);
		tv_insure_flag.setText(this.sfa_policy_info.getCo_insured_flag());
	}
}
