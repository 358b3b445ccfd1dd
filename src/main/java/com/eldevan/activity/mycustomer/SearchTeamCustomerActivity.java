/*
 * Collects team-customer search criteria (company name, organisation number, key-customer level)
 * and returns them to the caller as an activity result. initSpinner loads the "重客等级" parameter
 * values, appends a 请选择 entry with code "", reverses the list so that entry is first, and starts
 * customer_levelvalue at that entry's code. The anonymous listener then keeps the field in step
 * with the selection. Search finishes with RESULT_OK and the three extras, and back finishes with
 * RESULT_CANCELED.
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

import com.eldevan.R;
import com.eldevan.adapter.OrgCustValueSystemAdapter;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.entity.SysParamValueEntity;
import com.eldevan.common.sqlite.SysParamValueManager;

import java.util.Collections;
import java.util.List;

/**
 * 团队客户查询页面
 */
public class SearchTeamCustomerActivity extends Activity implements
		View.OnClickListener {

	/**
	 * Refers to this activity and is registered as the click listener for both the back and search
	 * buttons.
	 */
	private SearchTeamCustomerActivity context;

	private ImageButton ib_back;
	private EditText et_company;
	private EditText et_orgnum;
	private Button btn_search;
	private Spinner sp_level;

	/**
	 * Holds the selected level's value code; starts as "" from the placeholder, so it is never
	 * null when search is pressed.
	 */
	private String customer_levelvalue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_search_team_customer);
		MyActivityManager.getInstance().addActivity(this);
		this.context = this;
		this.init();
	}

	private void init() {
		// Views are bound before the spinner is built; initObj is empty.
		this.initObj();
		this.initView();
		this.initSpinner();
	}

	private void initObj() {

	}

	private void initView() {
		this.ib_back = (ImageButton) this
				.findViewById(R.id.ib_back);
		this.ib_back.setOnClickListener(this.context);
		this.et_company = (EditText) this
				.findViewById(R.id.et_company);
		this.et_orgnum = (EditText) this
				.findViewById(R.id.et_orgnum);
		this.btn_search = (Button) this
				.findViewById(R.id.btn_searchh);
		this.btn_search.setOnClickListener(this.context);
	}

	private void initSpinner() {
		this.sp_level = (Spinner) this.findViewById(R.id.sp_level);
		this.sp_level.setPrompt("重客等级");
		SysParamValueManager spvManager = new SysParamValueManager(this);
		// Declared final so the anonymous listener can map selected positions back to entries.
		final List<SysParamValueEntity> zkdj_list = spvManager
				.findByType("重客等级");
		/** 添加一条数据用于提示用户选择 */
		SysParamValueEntity s2 = new SysParamValueEntity();
		// Empty code marks "no level chosen", unlike the single-space code used by the person
		// search form.
		s2.setValue_code("");
		s2.setValue_name("请选择");
		zkdj_list.add(s2);
		/** 将数组反序排列 */
		Collections.reverse(zkdj_list);
		/** 设置Adatper */
		OrgCustValueSystemAdapter spAdapter = new OrgCustValueSystemAdapter(
				this.context, zkdj_list);
		this.sp_level.setAdapter(spAdapter);
		// After the reversal, index 0 is the placeholder, so the default level is "".
		this.customer_levelvalue = zkdj_list.get(0).getValue_code();
		this.sp_level
				.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int pos, long arg3) {
						// pos indexes the same reversed list the adapter received.
						SearchTeamCustomerActivity.this.customer_levelvalue = zkdj_list
								.get(pos).getValue_code();
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			// An explicit cancel tells the caller that no search criteria were returned.
			this.setResult(RESULT_CANCELED);
			this.finish();
			break;
		case R.id.btn_searchh:
			Intent data = new Intent();
			// Texts are passed untrimmed; the caller reads the keys company, orgnum and level.
			data.putExtra("company", this.et_company.getText().toString());
			data.putExtra("orgnum", this.et_orgnum.getText().toString());
			data.putExtra("level", this.customer_levelvalue);
			this.setResult(RESULT_OK, data);
			this.finish();
			break;
		default:
			break;
		}
	}
}
