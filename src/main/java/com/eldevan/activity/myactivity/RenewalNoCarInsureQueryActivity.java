/*
 * Builds a search form for renewal records, restores each field from a private SharedPreferences
 * file, and on query saves the criteria back and opens RenewalNoCarInsureListActivity with them as
 * extras. Spinners are filled from local SQLite managers for status parameters, policy classes and
 * policy risks. Each list gets a placeholder entry that is moved to the front by reversing the
 * list. Selection listeners copy the chosen code into fields that the query button reads. The
 * class spinner drives the risk spinner, and two date fields open picker dialogs through
 * showDialog and are cleared by long-press.
 */
package com.eldevan.activity.myactivity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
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
import com.eldevan.common.entity.PolicyClassEntity;
import com.eldevan.common.entity.PolicyRiskEntity;
import com.eldevan.common.entity.SysParamValueEntity;
import com.eldevan.common.sqlite.PolicyClassManager;
import com.eldevan.common.sqlite.PolicyRiskManager;
import com.eldevan.common.sqlite.SysParamValueManager;
import com.eldevan.common.utils.CommonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class RenewalNoCarInsureQueryActivity extends BaseActivity {

	
	/**
	 * Status entries from SysParamValueManager plus the placeholder; after reversal an index in
	 * this list is the same as the spinner position.
	 */
	private List<SysParamValueEntity> sys_param_values_list2;
	/**
	 * Options for the remind spinner, filled in onCreate with exactly two strings; the chosen
	 * string itself is the value that is saved and sent.
	 */
	private ArrayList<String> sys_param_values_list3 = new ArrayList<String>();

	
	private Spinner sp_ma_rniq_status;// 当前处理状态
	private Spinner sp_idv_cust_level;// 按险类
	private EditText et_idv_cust_name;// 投保人姓名
	private EditText et_idv_cust_phonenum;// 备注号码
	private Spinner sp_ma_renewal_nocar_policytype;// 保单类型
	
	private static EditText ma_recent_claim_begin_date;
	private static EditText ma_recent_claim_end_date;
	
	private String idv_cust_name;
	private String policy_no;
	
	private List<PolicyClassEntity> policy_class_list;
	private List<PolicyRiskEntity> policy_risk_list;
	private String policyclass_value_code;
	private String policytype_value_code;
	private String status_value_code;
	private PolicyRiskManager pr_dbm;
	
	private int position_status;
	
	
	/**
	 * Parsed start and end of the expiry range, compared when the query button is pressed; null
	 * while the field is empty.
	 */
	private Date origindate;
	private Date termindate;
	/**
	 * Text form of the same dates, which is what gets stored and passed to the list screen; null
	 * after a long-press clear.
	 */
	private String startdatestr;
	private String enddatestr;
	/**
	 * Date that newly created pickers open on; monthOfYear is zero-based like Calendar.MONTH and
	 * DatePicker.
	 */
	private int year;
	private int monthOfYear;
	private int dayOfMonth;
	private static DatePickerDialog beginDatePickerDialog;
	private static DatePickerDialog endDatePickerDialog; 
	private SimpleDateFormat sdf;
	/**
	 * Defaults to the first remind option, so an untouched spinner sends the placeholder text.
	 */
	private String remind_type = "请选择";
	
	
	private ImageView customer;
	private ImageView activity;
	private ImageView exhibition;
	private ImageView consult;
	
	// 保存查询条件
	private SharedPreferences sp;
	/**
	 * Preference file and keys that keep one search criterion each between visits; XL and XZ hold
	 * the class code and the risk code.
	 */
	private final String SP_NAME = "RenewalNoCarInsure";
	private final String TBRXM = "TBRXM";
	private final String BDHM = "BDHM";
	private final String CLZT = "CLZT";
	private final String XL = "CPHM";
	private final String XZ = "FDJH";
	private final String BXZQ_QS = "BXZQ_QS";
	private final String BXZQ_ZZ = "BXZQ_ZZ";
	private final String TXQJ = "TXQJ";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myactivity_renewal_nocar_insure_query);
		
		MyActivityManager.getInstance().addActivity(this);
		initialBottomNav();
		// Must be set before the restore reads below, which all go through sp.
		sp = getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		
		// Today's date seeds both date pickers until the user picks a date.
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		monthOfYear = calendar.get(Calendar.MONTH);
		dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		sdf = new SimpleDateFormat("yyyy-MM-dd");
			
		TextView tv_id_cust_query = (TextView)findViewById(R.id.tv_id_cust_query);
		
		//投保人姓名
		et_idv_cust_name = (EditText)findViewById(R.id.et_idv_cust_name);
		// A saved value is restored only when it is non-empty; otherwise the layout's own text
		// stays.
		String tbrxm = sp.getString(TBRXM, null);
		if(tbrxm!=null && !"".equals(tbrxm)){
			et_idv_cust_name.setText(tbrxm);
		}
		
		//备用手机
		et_idv_cust_phonenum = (EditText)findViewById(R.id.et_idv_cust_phonenum);
		String bdhm = sp.getString(BDHM, null);
		if(bdhm!=null && !"".equals(bdhm)) {
			et_idv_cust_phonenum.setText(bdhm);
		}
		
		//处理状态
		sp_ma_rniq_status = (Spinner)findViewById(R.id.sp_ma_rniq_status);
		SysParamValueManager spv_dbm = new SysParamValueManager(this);
		// The placeholder (code " ") is appended and then the list is reversed. For example, rows
		// [A, B] become [A, B, placeholder] and then [placeholder, B, A], so the database order is
		// flipped too.
		sys_param_values_list2 = spv_dbm.findByType("续保清单续保跟踪状态");
		SysParamValueEntity sys_param_value = new SysParamValueEntity();
		sys_param_value.setValue_code(" ");
		sys_param_value.setValue_name("请选择");
		sys_param_values_list2.add(sys_param_value);
		sp_ma_rniq_status.setPrompt("处理状态");
		Collections.reverse(sys_param_values_list2);
		sp_ma_rniq_status.setAdapter(new MySpinnerListAdapter(this.getApplicationContext(), sys_param_values_list2, "5"));
		sp_ma_rniq_status.setOnItemSelectedListener(new MyOnItemSelectedListener2());
		// Restores by matching the saved code; the loop does not break, so if codes repeat the
		// last match is selected.
		String clzt = sp.getString(CLZT, null);
		if(clzt!=null && !"".equals(clzt)) {
			for (int i=0;i< sys_param_values_list2.size();i++){
				if(sys_param_values_list2.get(i).getValue_code().equals(clzt)){
					sp_ma_rniq_status.setSelection(i, true);
				}
			}
		}
		
		//保单类型
		sp_ma_renewal_nocar_policytype= (Spinner)findViewById(R.id.sp_ma_renewal_nocar_policytype);
		sp_ma_renewal_nocar_policytype.setPrompt("险种");
		pr_dbm = new PolicyRiskManager(this);
		// Classes come back in descending code order. After the placeholder is appended and the
		// list reversed, [C, B, A] becomes [placeholder, A, B, C].
		String sql = " order by classcode desc";
		PolicyClassManager pc_dbm = new PolicyClassManager(this);
		policy_class_list = pc_dbm.selectData(sql);
		
		//按险类
		sp_idv_cust_level = (Spinner)findViewById(R.id.sp_idv_cust_level);
		sp_idv_cust_level.setPrompt("险类");
		PolicyClassEntity policy_class = new PolicyClassEntity();
		policy_class.setClasscode(" ");
		policy_class.setClassname("请选择");
		policy_class_list.add(policy_class);
		Collections.reverse(policy_class_list);
		sp_idv_cust_level.setAdapter(new MyPCSpinnerListAdapter());
		String xl = sp.getString(XL, null);
		if(xl!=null && !"".equals(xl)) {
			for (int i=0;i< policy_class_list.size();i++){
				if(policy_class_list.get(i).getClasscode().equals(xl)){
					sp_idv_cust_level.setSelection(i, true);
					// Sets the code directly as well, so the risk query below uses the restored
					// class before any selection event has run.
					policyclass_value_code = xl;
				}
			}
		}
		
		sp_idv_cust_level.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// For the placeholder the class code is a single space, so the prefix pattern
				// becomes ' %'.
				policyclass_value_code = policy_class_list.get(position).getClasscode();
				String sql = " where riskcode like '" + policyclass_value_code + "%' order by riskcode desc";
				policy_risk_list = pr_dbm.selectData(sql);
				PolicyRiskEntity s2 = new PolicyRiskEntity();
				s2.setRiskname("请选择");
				s2.setRiskcode(" ");
				policy_risk_list.add(s2);
				// Reversal puts the placeholder at index 0, so every class change resets the
				// chosen risk code to " ".
				Collections.reverse(policy_risk_list);
				sp_ma_renewal_nocar_policytype.setAdapter(new MyPTSpinnerListAdapter());
				policytype_value_code = policy_risk_list.get(0).getRiskcode();
				// Replaces the risk listener installed in onCreate with one that does the same
				// thing, against the newly loaded list.
				sp_ma_renewal_nocar_policytype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						policytype_value_code = policy_risk_list.get(position).getRiskcode();
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
					
				});
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		
		// Builds the first risk list from the class restored above, before any class selection
		// event.
		String risk_sql = " where riskcode like '" + policyclass_value_code + "%' order by riskcode desc";
		policy_risk_list = pr_dbm.selectData(risk_sql);
		PolicyRiskEntity s2 = new PolicyRiskEntity();
		s2.setRiskname("请选择");
		s2.setRiskcode(" ");
		policy_risk_list.add(s2);
		Collections.reverse(policy_risk_list);
		sp_ma_renewal_nocar_policytype.setAdapter(new MyPTSpinnerListAdapter());
		policytype_value_code = policy_risk_list.get(0).getRiskcode();
		// The saved risk is found only if it is in the list loaded for the restored class;
		// otherwise the placeholder stays selected.
		String xz = sp.getString(XZ, null);
		if(xz!=null && !"".equals(xz)) {
			for (int i=0;i< policy_risk_list.size();i++){
				if(policy_risk_list.get(i).getRiskcode().equals(xz)){
					sp_ma_renewal_nocar_policytype.setSelection(i, true);
				}
			}
		}
		sp_ma_renewal_nocar_policytype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				policytype_value_code = policy_risk_list.get(position).getRiskcode();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
			
		});
		
		//保险到期日期(起始)
		ma_recent_claim_begin_date = (EditText)findViewById(R.id.ma_recent_claim_begin_date);
		String bxzq_qs = sp.getString(BXZQ_QS, null);
		if(bxzq_qs!=null && !"".equals(bxzq_qs)) {
			ma_recent_claim_begin_date.setText(bxzq_qs);
			// The text is parsed too, so the range check works without reopening the picker. If
			// the text does not parse, origindate stays null while the text is still shown.
			startdatestr = bxzq_qs;
			try {
				origindate = sdf.parse(bxzq_qs);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
		
		//保险到期日期(终止)
		ma_recent_claim_end_date = (EditText)findViewById(R.id.ma_recent_claim_end_date);
		String bxzq_zz = sp.getString(BXZQ_ZZ, null);
		if(bxzq_zz!=null && !"".equals(bxzq_zz)) {
			ma_recent_claim_end_date.setText(bxzq_zz);
			enddatestr = bxzq_zz;
			try {
				termindate = sdf.parse(bxzq_zz);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
		//保险到期日期(开始)
		ma_recent_claim_begin_date.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Ids 1 and 2 are the start and end cases in onCreateDialog.
				showDialog(1);
			}
		});
		
		//保险到期日期(结束)
		ma_recent_claim_end_date.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDialog(2);
			}
		});
		
		// 长按清空日期
		ma_recent_claim_begin_date.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// Clears the text, the string that is saved and the parsed date together.
				// Returning false leaves the long click unconsumed.
				ma_recent_claim_begin_date.setText("");
				startdatestr = null;
				origindate = null;
				return false;
			}
		});
		ma_recent_claim_end_date.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				ma_recent_claim_end_date.setText("");
				enddatestr = null;
				termindate = null;
				return false;
			}
		});
		
		
		//是否在提醒区间
		Spinner is_remind = (Spinner)findViewById(R.id.is_remind);
		is_remind.setPrompt("是否在提醒区间");
		// The order matters: index 0 must equal the default of remind_type.
		sys_param_values_list3.add("请选择");
		sys_param_values_list3.add("提醒");
		is_remind.setAdapter(new MyRemindTypeAdapter());
		is_remind.setOnItemSelectedListener(new MyOnItemSelectedListener3());
		String txqj = sp.getString(TXQJ, null);
		if(txqj!=null && !"".equals(txqj)) {
			for(int i=0;i< sys_param_values_list3.size();i++){
				if(sys_param_values_list3.get(i).equals(txqj)){
					is_remind.setSelection(i, true);
				}
			}
		}
		
		tv_id_cust_query.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Both inputs are trimmed, so input made only of spaces counts as empty.
						idv_cust_name = et_idv_cust_name.getText().toString().trim();
						policy_no = et_idv_cust_phonenum.getText().toString().trim();
						
						// Only a non-empty name is checked. A name error is reported before the
						// date check, and only one dialog is shown per press.
						if(!"".equals(idv_cust_name) && !CommonUtil.blockSpecialChar(idv_cust_name)){
							AlertDialog.Builder builder = new AlertDialog.Builder(RenewalNoCarInsureQueryActivity.this);
							builder.setTitle("提示");
							builder.setMessage("投保人名称不能输入特殊字符");
							builder.setCancelable(false);
							builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
								}
							});
							AlertDialog alert = builder.create();
							alert.show();
						} else if(termindate != null && origindate != null && origindate.compareTo(termindate) == 1){
							AlertDialog.Builder builder = new AlertDialog.Builder(RenewalNoCarInsureQueryActivity.this);
							builder.setTitle("提示");
							builder.setMessage("保险止期（起始）必须早于保险止期（终止）");
							builder.setCancelable(false);
							builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									
								}
							});
							AlertDialog alert = builder.create();
							alert.show();
						} else {
							// Each key is committed on its own. putString with null removes the
							// key, so a cleared date is not restored next time.
							if(sp != null) {
								sp.edit().putString(TBRXM, idv_cust_name).commit();	
								sp.edit().putString(BDHM, policy_no).commit();	
								sp.edit().putString(CLZT, status_value_code).commit();	
								sp.edit().putString(XL, policyclass_value_code).commit();	
								sp.edit().putString(XZ, policytype_value_code).commit();	
								sp.edit().putString(BXZQ_QS, startdatestr).commit();	
								sp.edit().putString(BXZQ_ZZ, enddatestr).commit();	
								sp.edit().putString(TXQJ, remind_type).commit();
							}
							
							// Extras carry codes under these names: level is the status code,
							// insured_name the class code and engine_num the risk code.
							Intent intent = new Intent(RenewalNoCarInsureQueryActivity.this, RenewalNoCarInsureListActivity.class);
							intent.putExtra("name", idv_cust_name);
							intent.putExtra("phone", policy_no);
							intent.putExtra("level", status_value_code);
							intent.putExtra("insured_name", policyclass_value_code);
							intent.putExtra("engine_num", policytype_value_code);
							intent.putExtra("startdatestr", startdatestr);
							intent.putExtra("enddatestr", enddatestr);
							intent.putExtra("remind_type", remind_type);
							startActivity(intent);
						}
					}
		});
		
		ImageButton ib_back = (ImageButton)findViewById(R.id.ib_back);
		ib_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * 绑定事件
	 */
	private void initialBottomNav(){
		
		// Marks the activity tab as the selected one before the tab listeners are attached.
		activity = (ImageView)findViewById(R.id.activity);  
     	activity.setImageResource(R.drawable.tab_active_select);	
	    
	    ImageView index = (ImageView)findViewById(R.id.index);
		index.setOnClickListener(new IndexListener(RenewalNoCarInsureQueryActivity.this));
		
		customer = (ImageView)findViewById(R.id.customer);
		customer.setOnClickListener(new MyCustomerListener(RenewalNoCarInsureQueryActivity.this));
		
		activity = (ImageView)findViewById(R.id.activity);
		activity.setOnClickListener(new MyActivityListener(RenewalNoCarInsureQueryActivity.this));
		
		exhibition = (ImageView)findViewById(R.id.exhibition);
		exhibition.setOnClickListener(new EsalesHomeListener(RenewalNoCarInsureQueryActivity.this));
		
		consult = (ImageView)findViewById(R.id.consult);
		consult.setOnClickListener(new InfoCenterListener(RenewalNoCarInsureQueryActivity.this));
		
	}
	
	/**
	 * Keeps status_value_code in step with the status spinner; it stays null until the spinner
	 * reports a selection.
	 */
	private class MyOnItemSelectedListener2 implements AdapterView.OnItemSelectedListener{

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			status_value_code = sys_param_values_list2.get(position).getValue_code();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			// position_status is never assigned here, so it keeps its default 0 and this falls
			// back to the placeholder entry.
			status_value_code = sys_param_values_list2.get(position_status).getValue_code();
		}
	}
	
	/**
	 * Keeps remind_type equal to the text of the chosen remind option.
	 */
	private class MyOnItemSelectedListener3 implements AdapterView.OnItemSelectedListener{

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			remind_type = sys_param_values_list3.get(position);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			remind_type = sys_param_values_list3.get(position_status);
		}

	}
	
	/**
	 * Shows class names and inflates a new row on every call, without using convertView.
	 */
	private class MyPCSpinnerListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return policy_class_list.size();
		}

		@Override
		public Object getItem(int position) {
			return policy_class_list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(RenewalNoCarInsureQueryActivity.this, R.layout.single_customer_spinner_item, null);
			TextView tv_spinner_item = (TextView)view.findViewById(R.id.tv_spinner_item);
			tv_spinner_item.setTextColor(Color.parseColor("#ff5a6b96"));
			tv_spinner_item.setText(policy_class_list.get(position).getClassname());
			return view;
		}
	}
	
	/**
	 * Reads the policy_risk_list field at call time, so it shows whichever risk list was loaded
	 * last.
	 */
	private class MyPTSpinnerListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return policy_risk_list.size();
		}

		@Override
		public Object getItem(int position) {
			return policy_risk_list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(RenewalNoCarInsureQueryActivity.this, R.layout.single_customer_spinner_item, null);
			TextView tv_spinner_item = (TextView)view.findViewById(R.id.tv_spinner_item);
			tv_spinner_item.setTextColor(Color.parseColor("#ff5a6b96"));
			tv_spinner_item.setText(policy_risk_list.get(position).getRiskname());
			return view;
		}
	}
	
	/**
	 * showDialog creates each id's dialog once and then reuses it, so a picker keeps the date it
	 * was first built with. For example, if the start date is picked first, the end dialog created
	 * afterward opens on that date.
	 */
	@Override
	protected Dialog onCreateDialog(int id){
        switch (id){
        	case 1:
        		beginDatePickerDialog = new DatePickerDialog(RenewalNoCarInsureQueryActivity.this, new DatePickerDialog.OnDateSetListener(){
					
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// The Date constructor adds 1900 to the year and takes a zero-based month,
						// matching the picker. Formatting and parsing again gives a Date at
						// midnight.
						Date startdate = new Date(year-1900, monthOfYear, dayOfMonth);
						startdatestr = sdf.format(startdate);
						try {
							origindate =  sdf.parse(startdatestr);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						
						ma_recent_claim_begin_date.setText(startdatestr);
						RenewalNoCarInsureQueryActivity.this.year = year;
						RenewalNoCarInsureQueryActivity.this.monthOfYear = monthOfYear;
						RenewalNoCarInsureQueryActivity.this.dayOfMonth = dayOfMonth;
					}
				}, year, monthOfYear, dayOfMonth);
        		return beginDatePickerDialog;
        	case 2:
        		endDatePickerDialog = new DatePickerDialog(RenewalNoCarInsureQueryActivity.this, new DatePickerDialog.OnDateSetListener(){
					
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						Date startdate = new Date(year-1900, monthOfYear, dayOfMonth);
						enddatestr = sdf.format(startdate);
						try {
							termindate =  sdf.parse(enddatestr);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						ma_recent_claim_end_date.setText(enddatestr);
						RenewalNoCarInsureQueryActivity.this.year = year;
						RenewalNoCarInsureQueryActivity.this.monthOfYear = monthOfYear;
						RenewalNoCarInsureQueryActivity.this.dayOfMonth = dayOfMonth;
					}
				}, year, monthOfYear, dayOfMonth);
        		return endDatePickerDialog;
        }
		return null;
	}
	
	private class MyRemindTypeAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return sys_param_values_list3.size();
		}

		@Override
		public Object getItem(int position) {
			return sys_param_values_list3.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Unlike the two adapters above, this one reuses convertView when one is passed in.
			if(convertView == null){
				convertView = View.inflate(RenewalNoCarInsureQueryActivity.this.getApplicationContext(), R.layout.single_customer_spinner_item, null);
			}
			TextView tv_customer_name = (TextView)convertView.findViewById(R.id.tv_spinner_item);
			tv_customer_name.setTextColor(Color.parseColor("#ff5a6b96"));
			tv_customer_name.setText(sys_param_values_list3.get(position));
			return convertView;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
