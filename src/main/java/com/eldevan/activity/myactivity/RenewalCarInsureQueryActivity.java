/*
 * Screen that collects the search criteria for the renewal list (policyholder name, the BDHM
 * number field, a status picked from stored system parameters, plate, engine number, an expiry
 * date range and a remind flag) and opens RenewalCarInsureListActivity with them. onCreate
 * restores every field from the "RenewalCarInsure" preferences. The query click validates the
 * input, writes all eight keys back and passes the same values as intent extras. The date fields
 * open managed dialogs through showDialog, and onCreateDialog's callbacks fill both the display
 * strings and the Date fields used for the order check.
 */
package com.eldevan.activity.myactivity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.adapter.MySpinnerListAdapter;
import com.eldevan.common.BaseActivity;
import com.eldevan.common.EsalesHomeListener;
import com.eldevan.common.IndexListener;
import com.eldevan.common.InfoCenterListener;
import com.eldevan.common.MyActivityListener;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.MyCustomerListener;
import com.eldevan.common.entity.SysParamValueEntity;
import com.eldevan.common.sqlite.SysParamValueManager;
import com.eldevan.common.utils.CommonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

// 汽车保险/续保查询类
public class RenewalCarInsureQueryActivity extends BaseActivity {

	private ImageView activity, customer, exhibition, consult;
	/**
	 * Static, so every instance of this screen shares these dialogs and the two date fields; the
	 * begin-date callback reaches its field through the class.
	 */
	private static DatePickerDialog beginDatePickerDialog, endDatePickerDialog;
	private static EditText ma_recent_claim_begin_date, ma_recent_claim_end_date;
	/**
	 * Seeded with today's date and overwritten after each pick; they set the initial date of
	 * whichever picker dialog is created next.
	 */
	private int year, monthOfYear, dayOfMonth;
	private List<SysParamValueEntity> sys_param_values_list;
	/**
	 * Fixed remind options, filled in onCreate with the placeholder first so index 0 matches the
	 * default remind_type.
	 */
	private ArrayList<String> sys_param_values_list2 = new ArrayList<String>();
	private Spinner sp_ma_rniq_status;
	/**
	 * Not assigned in this class, so it stays 0 and the onNothingSelected handlers fall back to
	 * the first, placeholder entry.
	 */
	private int position_status;
	/**
	 * The date strings use the "yyyy-MM-dd" format of sdf, or are null when the field is empty or
	 * cleared.
	 */
	private String status_value_code, startdatestr, enddatestr;
	private String idv_cust_name, policy_no, licenseno, engine_num;
	private EditText et_idv_cust_name, et_idv_cust_phonenum, ma_rci_engine_num, ma_recent_claim_insured_name;
	private SimpleDateFormat sdf;
	private SharedPreferences sp;
	private String remind_type = "请选择";
	/**
	 * Only the picker callbacks set these; dates restored from preferences leave them null, so the
	 * order check covers only dates picked in this session.
	 */
	private Date origindate, termindate;

	// 键值
	private final String SP_NAME = "RenewalCarInsure";
	/**
	 * Each key holds one field's last submitted value; onCreate reads it back and the query click
	 * rewrites it.
	 */
	private final String TBRXM = "TBRXM";
	private final String BDHM = "BDHM";
	private final String CLZT = "CLZT";
	private final String CPHM = "CPHM";
	private final String FDJH = "FDJH";
	private final String BXZQ_QS = "BXZQ_QS";
	private final String BXZQ_ZZ = "BXZQ_ZZ";
	private final String TXQJ = "TXQJ";

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.myactivity_renewal_car_insure_query); // 加载默认布局

		MyActivityManager.getInstance().addActivity(this);
		initialBottomNav();

		// Opened before any field is built, because every field below restores from it.
		this.sp = getSharedPreferences(SP_NAME, MODE_PRIVATE);

		final Calendar calendar = Calendar.getInstance(); // 获取系统当前日期
		year = calendar.get(Calendar.YEAR);
		monthOfYear = calendar.get(Calendar.MONTH);
		dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

		// The same formatter produces the shown text, the stored strings and the Dates parsed back
		// for comparison.
		sdf = new SimpleDateFormat("yyyy-MM-dd");
		TextView tv_id_cust_query = (TextView) findViewById(R.id.tv_id_cust_query);
		et_idv_cust_name = (EditText) findViewById(R.id.et_idv_cust_name);
		// A missing or empty stored value leaves the field blank.
		String tbrxm = this.sp.getString(TBRXM, null);
		if (null != tbrxm && !"".equals(tbrxm)) {
			this.et_idv_cust_name.setText(tbrxm);
		}
		et_idv_cust_phonenum = (EditText) findViewById(R.id.et_idv_cust_phonenum);
		String bdhm = this.sp.getString(BDHM, null);
		if (null != bdhm && !"".equals(bdhm)) {
			this.et_idv_cust_phonenum.setText(bdhm);
		}
		this.sp_ma_rniq_status = (Spinner) findViewById(R.id.sp_ma_rniq_status);
		SysParamValueManager spv_dbm = new SysParamValueManager(this);
		// Loads the status options, appends a placeholder with code " " and reverses the list so
		// the placeholder comes first. Example: stored [A, B] becomes [A, B, placeholder], then
		// [placeholder, B, A], so the stored order is also reversed.
		this.sys_param_values_list = spv_dbm.findByType("续保清单续保跟踪状态");
		SysParamValueEntity sys_param_value_sex = new SysParamValueEntity();// 下拉框的第一行，提示请选择
		sys_param_value_sex.setValue_code(" ");
		sys_param_value_sex.setValue_name("请选择");
		this.sys_param_values_list.add(sys_param_value_sex);
		this.sp_ma_rniq_status.setPrompt("处理状态");
		Collections.reverse(this.sys_param_values_list);
		this.sp_ma_rniq_status.setAdapter(new MySpinnerListAdapter(this.getApplicationContext(),
				this.sys_param_values_list, "5"));
		// The listener is attached before the restore below so that a restored selection also
		// updates status_value_code.
		this.sp_ma_rniq_status.setOnItemSelectedListener(new MyOnItemSelectedListener());
		String clzt = this.sp.getString(CLZT, null);
		if (null != clzt && !"".equals(clzt)) {
			// Matches on value code with no break, so if codes repeat, the last match is selected;
			// the placeholder's " " code is non-empty and restores to index 0.
			for (int i = 0; i < this.sys_param_values_list.size(); i++) {
				if (this.sys_param_values_list.get(i).getValue_code().equals(clzt)) {
					this.sp_ma_rniq_status.setSelection(i, true);
				}
			}
		}
		ma_recent_claim_insured_name = (EditText) findViewById(R.id.ma_recent_claim_insured_name);
		String cphm = this.sp.getString(CPHM, null);
		if (null != cphm && !"".equals(cphm)) {
			this.ma_recent_claim_insured_name.setText(cphm);
		}
		ma_rci_engine_num = (EditText) findViewById(R.id.ma_rci_engine_num);
		String fdjh = this.sp.getString(FDJH, null);
		if (null != fdjh && !"".equals(fdjh)) {
			this.ma_rci_engine_num.setText(fdjh);
		}
		ma_recent_claim_begin_date = (EditText) findViewById(R.id.ma_recent_claim_begin_date);
		String bxzq_qs = this.sp.getString(BXZQ_QS, null);
		if (null != bxzq_qs && !"".equals(bxzq_qs)) {
			this.ma_recent_claim_begin_date.setText(bxzq_qs);
			// The string is restored too, so a repeated query resends the old range without
			// picking it again.
			this.startdatestr = bxzq_qs;
		}
		ma_recent_claim_end_date = (EditText) findViewById(R.id.ma_recent_claim_end_date);
		String bxzq_zz = this.sp.getString(BXZQ_ZZ, null);
		if (null != bxzq_zz && !"".equals(bxzq_zz)) {
			this.ma_recent_claim_end_date.setText(bxzq_zz);
			this.enddatestr = bxzq_zz;
		}
		ma_recent_claim_begin_date.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// On the first call showDialog builds the dialog through onCreateDialog(1); later
				// calls reuse that instance.
				showDialog(1);
			}

		});
		ma_recent_claim_end_date.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				showDialog(2);
			}

		});

		this.ma_recent_claim_begin_date.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {

				// 长按清空起始日期
				RenewalCarInsureQueryActivity.this.ma_recent_claim_begin_date.setText("");
				RenewalCarInsureQueryActivity.this.startdatestr = null;
				RenewalCarInsureQueryActivity.this.origindate = null;

				// Returning false leaves the long press unconsumed, so the click listener can
				// still run and open the picker on the cleared field.
				return false;
			}

		});

		this.ma_recent_claim_end_date.setOnLongClickListener(new View.OnLongClickListener() {

			public boolean onLongClick(View v) {

				// 长按清空终止日期
				RenewalCarInsureQueryActivity.this.ma_recent_claim_end_date.setText("");
				RenewalCarInsureQueryActivity.this.enddatestr = null;
				RenewalCarInsureQueryActivity.this.termindate = null;

				return false;
			}

		});

		Spinner is_remind = (Spinner) findViewById(R.id.is_remind);
		is_remind.setPrompt("是否在提醒区间");

		sys_param_values_list2.add("请选择");
		sys_param_values_list2.add("提醒");

		is_remind.setAdapter(new MyRemindTypeAdapter());
		is_remind.setOnItemSelectedListener(new MyOnItemSelectedListener2());
		// Restores by exact text match against the two fixed options.
		String txqj = this.sp.getString(TXQJ, null);
		if (null != txqj && !"".equals(txqj)) {
			for (int i = 0; i < sys_param_values_list2.size(); i++) {
				if (this.sys_param_values_list2.get(i).equals(txqj)) {
					is_remind.setSelection(i, true);
				}
			}
		}

		tv_id_cust_query.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// policy_no is read from the et_idv_cust_phonenum field and saved under BDHM.
				RenewalCarInsureQueryActivity.this.idv_cust_name = et_idv_cust_name.getText().toString().trim();
				RenewalCarInsureQueryActivity.this.policy_no = et_idv_cust_phonenum.getText().toString()
						.trim();
				RenewalCarInsureQueryActivity.this.licenseno = ma_recent_claim_insured_name.getText().toString()
						.trim();
				RenewalCarInsureQueryActivity.this.engine_num = ma_rci_engine_num.getText().toString().trim();

				// The name is checked only when it is non-empty; a rejected name shows an alert
				// and returns before anything is saved or launched.
				if (!"".equals(RenewalCarInsureQueryActivity.this.idv_cust_name)) {
					if (!CommonUtil.blockSpecialChar(RenewalCarInsureQueryActivity.this.idv_cust_name)) {
						AlertDialog.Builder builder = new AlertDialog.Builder(RenewalCarInsureQueryActivity.this);
						builder.setTitle("提示");
						builder.setMessage("投保人名称不能输入特殊字符");
						builder.setCancelable(false);
						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {// dialog内确定按钮事件

							}
						});
						AlertDialog alert = builder.create();
						alert.show();

						return;
					}
				}

				// compareTo returns 1 only when the begin date is later, so an identical begin and
				// end date passes; the check is skipped when either Date is null.
				if (RenewalCarInsureQueryActivity.this.termindate != null
						&& RenewalCarInsureQueryActivity.this.origindate != null
						&& RenewalCarInsureQueryActivity.this.origindate.compareTo(RenewalCarInsureQueryActivity.this.termindate) == 1) {
					AlertDialog.Builder builder = new AlertDialog.Builder(RenewalCarInsureQueryActivity.this);
					builder.setTitle("提示");
					builder.setMessage("保险止期（起始）必须早于保险止期（终止）");
					builder.setCancelable(false);
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {// dialog内确定按钮事件

						}
					});
					AlertDialog alert = builder.create();
					alert.show();

					return;

				}

				// Each key is committed by its own edit; a null date string is written with
				// putString, which removes that key, so the next onCreate leaves that field empty.
				if (RenewalCarInsureQueryActivity.this.sp != null) {
					RenewalCarInsureQueryActivity.this.sp.edit()
							.putString(TBRXM, RenewalCarInsureQueryActivity.this.idv_cust_name).commit();
					RenewalCarInsureQueryActivity.this.sp.edit()
							.putString(BDHM, RenewalCarInsureQueryActivity.this.policy_no).commit();
					RenewalCarInsureQueryActivity.this.sp.edit()
							.putString(CLZT, RenewalCarInsureQueryActivity.this.status_value_code).commit();
					RenewalCarInsureQueryActivity.this.sp.edit()
							.putString(CPHM, RenewalCarInsureQueryActivity.this.licenseno).commit();
					RenewalCarInsureQueryActivity.this.sp.edit()
							.putString(FDJH, RenewalCarInsureQueryActivity.this.engine_num).commit();
					RenewalCarInsureQueryActivity.this.sp.edit()
							.putString(BXZQ_QS, RenewalCarInsureQueryActivity.this.startdatestr).commit();
					RenewalCarInsureQueryActivity.this.sp.edit()
							.putString(BXZQ_ZZ, RenewalCarInsureQueryActivity.this.enddatestr).commit();
					RenewalCarInsureQueryActivity.this.sp.edit()
							.putString(TXQJ, RenewalCarInsureQueryActivity.this.remind_type).commit();
				}

				// 跳转到续保列表页面
				Intent intent = new Intent(RenewalCarInsureQueryActivity.this, RenewalCarInsureListActivity.class);

				intent.putExtra("name", RenewalCarInsureQueryActivity.this.idv_cust_name);
				intent.putExtra("phone", RenewalCarInsureQueryActivity.this.policy_no);
				intent.putExtra("level", RenewalCarInsureQueryActivity.this.status_value_code);
				intent.putExtra("insured_name", RenewalCarInsureQueryActivity.this.licenseno);
				intent.putExtra("engine_num", RenewalCarInsureQueryActivity.this.engine_num);
				intent.putExtra("startdatestr", RenewalCarInsureQueryActivity.this.startdatestr);
				intent.putExtra("enddatestr", RenewalCarInsureQueryActivity.this.enddatestr);
				intent.putExtra("remind_type", RenewalCarInsureQueryActivity.this.remind_type);

				RenewalCarInsureQueryActivity.this.startActivity(intent);

			}

		});

		ImageButton ib_back = (ImageButton) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();// 结束当前activity,返回上一个页面
			}
		});

	}

	/**
	 * Marks the activity tab as selected and gives each bottom tab its navigation listener.
	 */
	private void initialBottomNav() {

		// 我的活动
		((ImageView) findViewById(R.id.activity)).setImageResource(R.drawable.tab_active_select);

		// 首页
		((ImageView) findViewById(R.id.index)).setOnClickListener(new IndexListener(this));

		// 我的客户
		((ImageView) findViewById(R.id.customer)).setOnClickListener(new MyCustomerListener(this));

		// 我的活动
		((ImageView) findViewById(R.id.activity)).setOnClickListener(new MyActivityListener(this));

		// 展业工具
		((ImageView) findViewById(R.id.exhibition)).setOnClickListener(new EsalesHomeListener(this));
		// 掌上资讯
		((ImageView) findViewById(R.id.consult)).setOnClickListener(new InfoCenterListener(this));

	}

	/**
	 * Called by showDialog only the first time each id is shown: id 1 builds the begin picker, id
	 * 2 the end picker, and any other id returns null.
	 */
	protected Dialog onCreateDialog(int id) {

		Dialog dialog = null;

		switch (id) {

		case 1:
			RenewalCarInsureQueryActivity.beginDatePickerDialog = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {
						public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

							// The Date constructor takes the year minus 1900 and a zero-based
							// month, which matches what DatePicker reports.
							Date startdate = new Date(year - 1900, monthOfYear, dayOfMonth);
							startdatestr = sdf.format(startdate);

							try {
								// Parsing the formatted text back gives a midnight Date for
								// comparison; if parsing ever failed, origindate would keep its
								// previous value.
								origindate = sdf.parse(startdatestr);
							} catch (ParseException e) {
								e.printStackTrace();
							}
							RenewalCarInsureQueryActivity.ma_recent_claim_begin_date
									.setText(RenewalCarInsureQueryActivity.this.startdatestr);

							// Copied into the shared fields so the other picker, if not yet
							// created, opens on this date.
							RenewalCarInsureQueryActivity.this.year = year;
							RenewalCarInsureQueryActivity.this.monthOfYear = monthOfYear;
							RenewalCarInsureQueryActivity.this.dayOfMonth = dayOfMonth;
						}
					}, year, monthOfYear, dayOfMonth);
			dialog = RenewalCarInsureQueryActivity.beginDatePickerDialog;
			break;
		case 2:
			endDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

					// Same steps as the begin picker, writing enddatestr, termindate and the end
					// field instead.
					Date startdate = new Date(year - 1900, monthOfYear, dayOfMonth);
					enddatestr = sdf.format(startdate);

					try {
						termindate = sdf.parse(enddatestr);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					ma_recent_claim_end_date.setText(RenewalCarInsureQueryActivity.this.enddatestr);

					RenewalCarInsureQueryActivity.this.year = year;
					RenewalCarInsureQueryActivity.this.monthOfYear = monthOfYear;
					RenewalCarInsureQueryActivity.this.dayOfMonth = dayOfMonth;

				}
			}, year, monthOfYear, dayOfMonth);
			dialog = endDatePickerDialog;
			break;

		}

		return dialog;
	}

	// 处理状态下拉框事件（实现接口OnItemSelectedListener）
	private class MyOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

		/**
		 * Keeps status_value_code in step with the list position; the placeholder yields " ".
		 */
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

			RenewalCarInsureQueryActivity.this.status_value_code = RenewalCarInsureQueryActivity.this.sys_param_values_list
					.get(position).getValue_code();
		}

		/**
		 * Falls back to index position_status, which is 0, the placeholder.
		 */
		public void onNothingSelected(AdapterView<?> parent) {

			RenewalCarInsureQueryActivity.this.status_value_code = RenewalCarInsureQueryActivity.this.sys_param_values_list
					.get(RenewalCarInsureQueryActivity.this.position_status).getValue_code();
		}

	}

	// 提醒类型下拉框事件（实现接口OnItemSelectedListener）
	private class MyOnItemSelectedListener2 implements AdapterView.OnItemSelectedListener {

		/**
		 * Stores the option text itself, "请选择" or "提醒", and that text is what gets saved and
		 * passed on.
		 */
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

			RenewalCarInsureQueryActivity.this.remind_type = RenewalCarInsureQueryActivity.this.sys_param_values_list2
					.get(position);
		}

		/**
		 * Uses the same zero index as the status listener, giving "请选择".
		 */
		public void onNothingSelected(AdapterView<?> parent) {

			RenewalCarInsureQueryActivity.this.remind_type = RenewalCarInsureQueryActivity.this.sys_param_values_list2
					.get(RenewalCarInsureQueryActivity.this.position_status);
		}

	}

	// 提醒类型下拉框adapter
	private class MyRemindTypeAdapter extends BaseAdapter {

		/**
		 * Backed directly by sys_param_values_list2, so the spinner shows the two options in list
		 * order.
		 */
		public int getCount() {
			return RenewalCarInsureQueryActivity.this.sys_param_values_list2.size();
		}

		public Object getItem(int position) {
			return RenewalCarInsureQueryActivity.this.sys_param_values_list2.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			// Inflates a row only when the spinner offers no view to reuse; reused rows are only
			// recoloured and relabelled.
			if (convertView == null) {

				// 下拉框的每一个条目都是用single_customer_spinner_item的布局来显示
				convertView = View.inflate(RenewalCarInsureQueryActivity.this.getApplicationContext(),
						R.layout.single_customer_spinner_item, null);

			}

			// 在tv_spinner_item上显示条目文字
			TextView tv_customer_name = (TextView) convertView.findViewById(R.id.tv_spinner_item);
			tv_customer_name.setTextColor(Color.parseColor("#ff5a6b96"));

			tv_customer_name.setText(RenewalCarInsureQueryActivity.this.sys_param_values_list2.get(position));

			return convertView;
		}
	}

}
