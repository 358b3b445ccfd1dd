/*
 * A search form for recent claim reports. It restores the last criteria from the "RecentClaim"
 * preferences, lets the user pick begin and end dates in dialogs 1 and 2, and returns the criteria
 * to the calling screen. The date-picker listeners and the long-press handlers write the shared
 * date strings and Date fields. The query button reads them, checks the date order when both dates
 * were picked, saves every field back to preferences, sets result -1 with the values as extras,
 * and finishes.
 */
package com.eldevan.activity.myactivity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 近期报案查询
 * */
public class RecentClaimQueryActivity extends BaseActivity {
	private ImageView customer;
	private ImageView activity;
	private ImageView exhibition;
	private ImageView consult;
	/**
	 * 查询界面的客户姓名输入框
	 * */
	private EditText et_idv_cust_name;
	/**
	 * Restored from the CHENUM preference and returned under the extra "chepai".
	 */
	private EditText et_idv_cust_chenum;
	/**
	 * 查询界面的客户电话输入框
	 * */
	private EditText et_idv_cust_phonenum;
	/**
	 * 查询界面的案件状态下拉框
	 * */
	private Spinner sp_idv_cust_level;
	
	/**
	 * Restored from BBRXM and returned as "insured_name".
	 */
	private EditText ma_recent_claim_insured_name;
	/**
	 * 初始化的时间选择框
	 * */
	private static EditText ma_recent_claim_begin_date;
	/**
	 * Static, so the anonymous date listeners and the long-click handler reach it directly; it
	 * shows enddatestr.
	 */
	private static EditText ma_recent_claim_end_date;
	
	/**
	 * 封装数据字典值的list集合
	 * 将数据字典的值放在sys_param_values_list中形成一个集合并显示在下拉列表
	 * */
	private List<SysParamValueEntity> sys_param_values_list;

	/**
	 * 案件状态下拉框被选中的位置
	 */
	private int position_level;
	/**
	 * 案件状态的value_name值
	 * */
	private String level_value_code;
	
	/**
	 * 能够显示日期对话框的几个对话框对象
	 * */
	private static DatePickerDialog beginDatePickerDialog;
	/**
	 * Created the first time showDialog is called with id 1 or 2 (see onCreateDialog).
	 */
	private static DatePickerDialog endDatePickerDialog;
	
	/**
	 * 记录时间的东西..
	 * */
	private Date origindate,termindate;
	/**
	 * These seed each newly created picker. The month is zero-based like Calendar.MONTH, and every
	 * pick updates all three.
	 */
	private int year,monthOfYear,dayOfMonth;
	/**
	 * Formatting the picked Date and then parsing it back gives the Date used for the order check.
	 */
	private SimpleDateFormat sdf;
	/**
	 * The first four are copied from the inputs when the query runs. startdatestr and enddatestr
	 * are instead set by a pick or a restore and become null after a long-press clear.
	 */
	private String idv_cust_name,idv_cust_phonenum,insured_name,startdatestr,enddatestr,idv_cust_chenum;
	private SharedPreferences sp;
	private final String SP_NAME = "RecentClaim";
	private final String BAHM = "BAHM";
	private final String BDHM = "BDHM";
	private final String AJZT = "AJZT";
	private final String BBRXM = "BBRXM";
	private final String BAQSRQ = "BAQSRQ";
	private final String BAZZRQ = "BAZZRQ";
	private final String CHENUM = "CHENUM";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registered with MyActivityManager so that manager keeps a reference to this screen.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myactivity_recent_claim_query);
		MyActivityManager.getInstance().addActivity(this);
		initialBottomNav();
		// Opened before any field is filled, because every restore below reads from it.
		sp = getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		
		et_idv_cust_chenum = (EditText)findViewById(R.id.et_idv_cust_chenum);
		// Restore pattern used for each field: a missing (null) or empty stored value leaves the
		// layout's default text.
		String c = sp.getString(CHENUM, null);
		if(c!=null&&!"".equals(c)){
			et_idv_cust_chenum.setText(c);
		}
		
		final Calendar calendar = Calendar.getInstance();
		
		// 设置系统时间为初始化时间
		year = calendar.get(Calendar.YEAR);
		monthOfYear = calendar.get(Calendar.MONTH);
		dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		
		sdf = new SimpleDateFormat("yyyy-MM-dd");
		
		TextView tv_id_cust_query = (TextView) findViewById(R.id.tv_id_cust_query);
		et_idv_cust_name = (EditText) findViewById(R.id.et_idv_cust_name);
        String name = sp.getString(BAHM, null);
		if(name!=null&&!"".equals(name)){
			et_idv_cust_name.setText(name);
		}
		et_idv_cust_phonenum = (EditText) findViewById(R.id.et_idv_cust_phonenum);
		String phone = sp.getString(BDHM, null);
		if(phone!=null&&!"".equals(phone)){
			et_idv_cust_phonenum.setText(phone);
		}
		
		sp_idv_cust_level = (Spinner) findViewById(R.id.sp_idv_cust_level);

		// 建立下拉菜单对象，并设置名称
		sp_idv_cust_level.setPrompt("案件状态");
		// 获取案件状态的数据字典值
		SysParamValueManager spv_dbm = new SysParamValueManager(this);
		// The dictionary list gets a "请选择" placeholder appended and is then reversed. The
		// placeholder lands at index 0 and the entries run in reverse of the returned order; for
		// example [A, B] becomes [A, B, placeholder] and then [placeholder, B, A].
		sys_param_values_list = spv_dbm.findByType("案件状态");
		SysParamValueEntity sys_param_value = new SysParamValueEntity();
		sys_param_value.setValue_code(" ");
		sys_param_value.setValue_name("请选择");
		sys_param_values_list.add(sys_param_value);
		Collections.reverse(sys_param_values_list);
		// 定义下拉框的适配器
		sp_idv_cust_level.setAdapter(new MySpinnerListAdapter(getApplicationContext(),
				sys_param_values_list,"5"));
		// 为案件状态选择框设置一个下拉表选择监听器（OnItemSelectedListener）
		sp_idv_cust_level.setOnItemSelectedListener(new MyOnItemSelectedListener());
		// The saved value is a value_name, matched against each entry's name. There is no break,
		// so if several names match, the last one is selected.
		String level = sp.getString(AJZT, null);
		if(level!=null&&!"".equals(level)){
			for(int i=0;i<sys_param_values_list.size();i++){
				if(sys_param_values_list.get(i).getValue_name().equals(level)){
					sp_idv_cust_level.setSelection(i,true);
				}
			}
		}
		
		ma_recent_claim_insured_name = (EditText) findViewById(R.id.ma_recent_claim_insured_name);
		
		String insuredName = sp.getString(BBRXM, null);
		if(insuredName!=null&&!"".equals(insuredName)){
			ma_recent_claim_insured_name.setText(insuredName);
		}
		
		ma_recent_claim_begin_date = (EditText) findViewById(R.id.ma_recent_claim_begin_date);
		
		String start = sp.getString(BAQSRQ, null);
		if(start!=null&&!"".equals(start)){
			ma_recent_claim_begin_date.setText(start);
			// Only the string is restored; origindate stays null, so the order check applies only
			// after both dates are picked in this session.
			startdatestr = start;
		}
		
		ma_recent_claim_end_date = (EditText) findViewById(R.id.ma_recent_claim_end_date);
		
		String end = sp.getString(BAZZRQ, null);
		if(end!=null&&!"".equals(end)){
			ma_recent_claim_end_date.setText(end);
			enddatestr = end;
		}
		
		
		ma_recent_claim_begin_date.setOnClickListener(new OnClickListener() {


			@Override
			public void onClick(View v) {
				// Android manages this dialog: onCreateDialog runs only on the first call per id,
				// and later calls show the same instance with its first initial date.
				showDialog(1);
			}
		});

		ma_recent_claim_end_date.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(2);

			}
		});
		
		// A long press empties the field and both its string and Date, so neither the check nor
		// the saved value keeps the old date. It returns false, so the press is not reported as
		// handled.
		ma_recent_claim_begin_date.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				ma_recent_claim_begin_date.setText("");
				startdatestr = null;
				origindate = null;
				return false;
			}
		});
		
		ma_recent_claim_end_date.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				ma_recent_claim_end_date.setText("");
				enddatestr = null;
				termindate = null;
				return false;
			}
		});
		
		//查询按钮事件
		tv_id_cust_query.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Trimmed, so input that is only spaces is sent and saved as "".
				idv_cust_name = et_idv_cust_name.getText().toString().trim();
				idv_cust_phonenum = et_idv_cust_phonenum.getText().toString().trim();
				insured_name = ma_recent_claim_insured_name.getText().toString().trim();
				idv_cust_chenum = et_idv_cust_chenum.getText().toString().trim();
				//查询条件中的日期不为空的时候时行判断，判断其中的开始时间是否早于结束时间
				if(null!=termindate&&null!=origindate){
					// Only the warning is shown; nothing is saved and the screen stays open.
					if(termindate.before(origindate)){//后一个值比前一个值小返回为true
						AlertDialog.Builder alertDialog=new AlertDialog.Builder(RecentClaimQueryActivity.this);
						alertDialog.setTitle("提示").setMessage("报案起始日期必须早于报案终止日期！")
						.setPositiveButton("确定", null)
						.create().show();
					}else{
						if(null!=sp){
				         	// Each put opens its own editor and commits synchronously. A null
				         	// value, such as a cleared date, removes the key, so the next restore
				         	// leaves that field blank.
				         	sp.edit().putString(BAHM, idv_cust_name).commit();
				         	sp.edit().putString(BDHM, idv_cust_phonenum).commit();
				         	sp.edit().putString(AJZT, level_value_code).commit();
				         	sp.edit().putString(BBRXM, insured_name).commit();
				         	sp.edit().putString(BAQSRQ, startdatestr).commit();
				         	sp.edit().putString(BAZZRQ, enddatestr).commit();
				         	sp.edit().putString(CHENUM, idv_cust_chenum).commit();
						}
						// Extra keys the caller reads; setResult(-1) is the RESULT_OK value.
						Intent intent = new Intent();
						intent.putExtra("name", idv_cust_name);
						intent.putExtra("phone", idv_cust_phonenum);
						intent.putExtra("level", level_value_code);
						intent.putExtra("insured_name", insured_name);
						intent.putExtra("startdatestr", startdatestr);
						intent.putExtra("enddatestr", enddatestr);
						intent.putExtra("chepai", idv_cust_chenum);
						RecentClaimQueryActivity.this.setResult(-1, intent);
						RecentClaimQueryActivity.this.finish();
					}
				}else{
					// Reached when either date is missing; it saves and returns exactly as the
					// valid branch does.
					if(null!=sp){
			         	sp.edit().putString(BAHM, idv_cust_name).commit();
			         	sp.edit().putString(BDHM, idv_cust_phonenum).commit();
			         	sp.edit().putString(AJZT, level_value_code).commit();
			         	sp.edit().putString(BBRXM, insured_name).commit();
			         	sp.edit().putString(BAQSRQ, startdatestr).commit();
			         	sp.edit().putString(BAZZRQ, enddatestr).commit();
			         	sp.edit().putString(CHENUM, idv_cust_chenum).commit();
					}
					Intent intent = new Intent();
					intent.putExtra("name", idv_cust_name);
					intent.putExtra("phone", idv_cust_phonenum);
					intent.putExtra("level", level_value_code);
					intent.putExtra("insured_name", insured_name);
					intent.putExtra("startdatestr", startdatestr);
					intent.putExtra("enddatestr", enddatestr);
					intent.putExtra("chepai", idv_cust_chenum);
					RecentClaimQueryActivity.this.setResult(-1, intent);
					RecentClaimQueryActivity.this.finish();

				}
			}
		});

		// Back finishes without setResult or saving, so the caller gets the default canceled
		// result.
		ImageButton ib_back = (ImageButton) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				RecentClaimQueryActivity.this.finish();
			}
		});
	}
	
	
	/**
	 * Marks the activity tab as selected and wires the five bottom icons to their navigation
	 * listeners.
	 */
	private void initialBottomNav() {
		((ImageView) findViewById(R.id.activity)).setImageResource(R.drawable.tab_active_select);
		
		((ImageView) findViewById(R.id.index)).setOnClickListener(new IndexListener(this));
		((ImageView) findViewById(R.id.customer)).setOnClickListener(new MyCustomerListener(this));
		((ImageView) findViewById(R.id.activity)).setOnClickListener(new MyActivityListener(this));
		((ImageView) findViewById(R.id.exhibition)).setOnClickListener(new EsalesHomeListener(this));
		((ImageView) findViewById(R.id.consult)).setOnClickListener(new InfoCenterListener(this));
	}

	/**
	 * Builds the begin picker for id 1 and the end picker for id 2, each starting at the current
	 * year/monthOfYear/dayOfMonth; any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		DatePickerDialog datePickerDialog=null;
		switch (id) {
		case 1: {
			
			beginDatePickerDialog = new DatePickerDialog(this,
					new OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// This Date constructor takes years since 1900 and a zero-based month,
							// so picker month 0 formats as "01".
							Date startdate = new Date(year-1900,monthOfYear,dayOfMonth);
							startdatestr = sdf.format(startdate);
							try {
								// If parsing throws, the trace is only printed and origindate
								// keeps its previous value.
								origindate = sdf.parse(startdatestr);
							} catch (ParseException e) {
								e.printStackTrace();
							}
							ma_recent_claim_begin_date.setText(startdatestr);
							// Moves the seed to the chosen date, but only pickers created later
							// start there.
							RecentClaimQueryActivity.this.year=year;
							RecentClaimQueryActivity.this.monthOfYear=monthOfYear;
							RecentClaimQueryActivity.this.dayOfMonth=dayOfMonth;
						}

					},
					RecentClaimQueryActivity.this.year,
					RecentClaimQueryActivity.this.monthOfYear,
					RecentClaimQueryActivity.this.dayOfMonth);
			datePickerDialog=RecentClaimQueryActivity.beginDatePickerDialog;
			break;
		}
		case 2: {
			
			endDatePickerDialog = new DatePickerDialog(this,
					new OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// Mirrors the begin listener, filling enddatestr, termindate and the
							// end field.
							Date startdate = new Date(year-1900,monthOfYear,dayOfMonth);
							enddatestr = sdf.format(startdate);
							try {
								termindate = sdf.parse(enddatestr);
							} catch (ParseException e) {
								e.printStackTrace();
							}
							ma_recent_claim_end_date.setText(enddatestr);
							RecentClaimQueryActivity.this.year=year;
							RecentClaimQueryActivity.this.monthOfYear=monthOfYear;
							RecentClaimQueryActivity.this.dayOfMonth=dayOfMonth;
						}

					}, RecentClaimQueryActivity.this.year,
					RecentClaimQueryActivity.this.monthOfYear,
					RecentClaimQueryActivity.this.dayOfMonth);
			// The dialog is stored in the static field and also returned for Android to manage.
			datePickerDialog=RecentClaimQueryActivity.endDatePickerDialog;
			break;
		}
		}
		return datePickerDialog;
	}

	private class MyOnItemSelectedListener implements
			OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// Stores the entry's value_name, not its code, because the restore loop compares
			// against names. Choosing the placeholder stores "请选择", which is then saved and
			// restored to index 0.
			level_value_code = sys_param_values_list.get(position)
						.getValue_name();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			// position_level is never assigned here, so this reads index 0, the placeholder.
			level_value_code = sys_param_values_list.get(
					position_level).getValue_name();
		}
	}
	
}
