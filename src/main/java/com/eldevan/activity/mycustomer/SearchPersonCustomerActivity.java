/*
 * Collects person-customer search criteria (name, phone, service level) and hands them back to the
 * caller as an activity result. initSpinner loads the "服务等级" parameter values, appends a 请选择 entry
 * and reverses the list so that entry comes first. The named inner listener copies the chosen
 * item's value code into level_value_code. The search button returns the raw field texts and that
 * code with RESULT_OK, and back returns RESULT_CANCELED.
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
import com.eldevan.adapter.MySpinnerListAdapter;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.entity.SysParamValueEntity;
import com.eldevan.common.sqlite.SysParamValueManager;

import java.util.Collections;
import java.util.List;

public class SearchPersonCustomerActivity extends Activity implements View.OnClickListener {

	private SearchPersonCustomerActivity context;

	private ImageButton ib_back;
	private EditText et_name;
	private EditText et_phone;
	private Button btn_search;
	private Spinner sp_level;

	/**
	 * No default is assigned, so it stays null until onItemSelected first runs.
	 */
	private String level_value_code;

	/**
	 * Kept as a field because MyOnItemSelectedListener, a named inner class, reads it by position.
	 */
	private List<SysParamValueEntity> fwdj_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_person_customer);
		MyActivityManager.getInstance().addActivity(this);
		context = this;
		init();
	}

	private void init() {
		// initSpinner runs last, after the layout is set; initObj currently does nothing.
		initObj();
		initView();
		initSpinner();
	}

	private void initObj() {

	}

	private void initView() {
		ib_back = (ImageButton) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(context);
		// The name and phone inputs are looked up by the ids et_company and et_orgnum but are
		// returned under the keys name and phone.
		et_name = (EditText) findViewById(R.id.et_company);
		et_phone = (EditText) findViewById(R.id.et_orgnum);
		btn_search = (Button) findViewById(R.id.btn_searchh);
		btn_search.setOnClickListener(context);
	}

	/**
	 * 初始化Spinner控件
	 */
	private void initSpinner() {
		sp_level = (Spinner) findViewById(R.id.sp_level);
		sp_level.setPrompt("服务等级");
		SysParamValueManager spvManager = new SysParamValueManager(this);
		fwdj_list = spvManager.findByType("服务等级");
		/** 添加一条数据用于提示用户选择 */
		SysParamValueEntity s2 = new SysParamValueEntity();
		// The placeholder code is a single space, not "", so choosing 请选择 returns " " as the
		// level.
		s2.setValue_code(" ");
		s2.setValue_name("请选择");
		fwdj_list.add(s2);
		/** 将数组反序排列 */
		Collections.reverse(fwdj_list);
		/** 设置Adatper */
		MySpinnerListAdapter spAdapter = new MySpinnerListAdapter(context, fwdj_list, "0");
		sp_level.setAdapter(spAdapter);
		sp_level.setOnItemSelectedListener(new MyOnItemSelectedListener());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			// The result is set explicitly, so the caller can tell a back press from a search.
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.btn_searchh:
			Intent data = new Intent();
			// Texts are returned untrimmed, unlike the policy search form.
			data.putExtra("name", et_name.getText().toString());
			data.putExtra("phone", et_phone.getText().toString());
			data.putExtra("level", level_value_code);
			setResult(RESULT_OK, data);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 服务等级spinner选择监听
	 * 
	 */
	private class MyOnItemSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long arg3) {
			// pos indexes fwdj_list after the reversal, so position 0 is the 请选择 placeholder.
			level_value_code = fwdj_list.get(pos).getValue_code();
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}
}
