/*
 * Collects policy search criteria and returns them to the calling activity as a result. A spinner
 * is filled with policy classes from the local database, with a 请选择 entry placed first, and the
 * chosen class code is kept in a field. Four date text fields each get a DateSetOnClickListener.
 * Pressing search packs the trimmed field texts and the class code into an Intent and finishes
 * with RESULT_OK; the back button finishes without setting a result.
 */
package com.eldevan.activity.mycustomer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.adapter.OrgCustValueClassAdapter;
import com.eldevan.common.DateSetOnClickListener;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.entity.PolicyClassEntity;
import com.eldevan.common.sqlite.PolicyClassManager;

import java.util.Collections;
import java.util.List;

/**
 * 查询保单信息Activity
 * 
 */
public class SearchCustomerPolicyActivity extends Activity implements View.OnClickListener {

	/** 上下文对象 */
	private SearchCustomerPolicyActivity context;

	/** 保单号 */
	private EditText tv_policy_num;
	/** 投保人 */
	private EditText tv_insure_people;
	/** 险类 */
	private String sp_insure_class_value;

	/** 起保日起始 */
	private TextView tv_start_insure_start;
	/** 起保日终止 */
	private TextView tv_start_insure_end;
	/** 止保日起始 */
	private TextView tv_end_insure_start;
	/** 止保日终止 */
	private TextView tv_end_insure_end;

	/**
	 * Created in initObj; initView queries it, so initObj has to run first.
	 */
	private PolicyClassManager pc_dbm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_customer_policy);
		MyActivityManager.getInstance().addActivity(this);
		this.context = this;

		this.init();
	}

	private void init() {
		this.initObj();
		this.initView();
	}

	private void initObj() {
		this.pc_dbm = new PolicyClassManager(this.context);
	}

	private void initView() {
		ImageButton ib_back = (ImageButton) findViewById(R.id.ib_back);
		// The activity itself handles clicks; onClick tells the back and search buttons apart by
		// view id.
		ib_back.setOnClickListener(this.context);

		/** 保单号 */
		this.tv_policy_num = (EditText) findViewById(R.id.tv_policy_num);
		/** 投保人 */
		this.tv_insure_people = (EditText) findViewById(R.id.tv_insure_people);
		/** 险类 */
		Spinner sp_insure_class = (Spinner) findViewById(R.id.sp_insure_class);
		sp_insure_class.setPrompt("险类");
		// The text is passed to selectData as a clause appended to its query, so rows arrive in
		// descending class-code order.
		final List<PolicyClassEntity> pc_list = this.pc_dbm
				.selectData(" order by classcode desc");
		PolicyClassEntity s1 = new PolicyClassEntity();
		s1.setClassname("请选择");
		s1.setClasscode("");
		pc_list.add(s1);
		// Example: codes [C, B, A] plus the appended placeholder give [C, B, A, 请选择]; reversing
		// yields [请选择, A, B, C], so the prompt comes first and the codes ascend.
		Collections.reverse(pc_list);// 将数组反序排列
		sp_insure_class.setAdapter(new OrgCustValueClassAdapter(this.context,
				pc_list));
		// Starts with the placeholder's code "" so the field is defined even if the user searches
		// before any selection event.
		this.sp_insure_class_value = pc_list.get(0).getClasscode();
		// Spinner positions index straight into pc_list, the same list given to the adapter, so
		// the two must stay in the same order.
		sp_insure_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The stored value is the class code, like the default ("" for "请选择").
				SearchCustomerPolicyActivity.this.sp_insure_class_value = pc_list
						.get(position).getClasscode();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		/** 起保日起始 */
		this.tv_start_insure_start = (TextView) findViewById(R.id.tv_start_insure_start);
		// Whatever text ends up in these four fields is what the search button reads back and
		// trims.
		this.tv_start_insure_start.setOnClickListener(new DateSetOnClickListener(
				this.context));
		/** 起保日终止 */
		this.tv_start_insure_end = (TextView) findViewById(R.id.tv_start_insure_end);
		this.tv_start_insure_end
				.setOnClickListener(new DateSetOnClickListener(this.context));
		/** 止保日起始 */
		this.tv_end_insure_start = (TextView) findViewById(R.id.tv_end_insure_start);
		this.tv_end_insure_start
				.setOnClickListener(new DateSetOnClickListener(this.context));
		/** 止保日终止 */
		this.tv_end_insure_end = (TextView) findViewById(R.id.tv_end_insure_end);
		this.tv_end_insure_end
				.setOnClickListener(new DateSetOnClickListener(this.context));

		/** 查询按钮监听事件 */
		Button btn_search = (Button) findViewById(R.id.btn_searchh);
		btn_search.setOnClickListener(this.context);
	}

	@Override
	public void onClick(View arg0) {
		// Clicks from any other view id fall through to default and are ignored.
		switch (arg0.getId()) {
		case R.id.ib_back:
			// No setResult call here, so the caller gets Android's default RESULT_CANCELED and no
			// data.
			this.context.finish();
			break;
		case R.id.btn_searchh:
			// The caller reads these extra keys; every value is a string, and insure_class is ""
			// when the 请选择 entry is selected.
			Intent data = new Intent();
			/** 保单号 */
			data.putExtra("policy_num", this.tv_policy_num.getText().toString()
					.trim());
			/** 投保人 */
			data.putExtra("insure_people", this.tv_insure_people.getText()
					.toString().trim());
			/** 险类 */
			data.putExtra("insure_class", this.sp_insure_class_value);
			/** 起保日起始 */
			data.putExtra("start_insure_start", this.tv_start_insure_start
					.getText().toString().trim());
			/** 起保日终止 */
			data.putExtra("start_insure_end", this.tv_start_insure_end.getText()
					.toString().trim());
			/** 止保日起始 */
			data.putExtra("end_insure_start", this.tv_end_insure_start.getText()
					.toString().trim());
			/** 止保日终止 */
			data.putExtra("end_insure_end", this.tv_end_insure_end.getText()
					.toString().trim());
			// The result is set before finish so it is delivered to the activity that started this
			// one.
			this.setResult(RESULT_OK, data);
			this.finish();
			break;
		default:
			break;
		}
	}
}
