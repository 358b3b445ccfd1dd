/*
 * Shows a reminder summary screen with one count badge per reminder category for the logged-in
 * user, and opens each category's detail screen from its label. onCreate fixes today's and
 * yesterday's date strings, finds the badge EditTexts, calls countRemindEvents, and only then
 * wires the labels, because the click handlers read the lists and map that countRemindEvents
 * builds. countRemindEvents queries the local sfa_await_remind table once per category, keeps rows
 * whose date window covers today, and restyles every badge. Detail screens are opened with
 * startActivityForResult, so onActivityResult can rerun the count when they return.
 */
package com.eldevan.activity.myactivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.activity.index.CustomBirthActivity;
import com.eldevan.common.BaseActivity;
import com.eldevan.common.EsalesHomeListener;
import com.eldevan.common.IndexListener;
import com.eldevan.common.InfoCenterListener;
import com.eldevan.common.MyActivityListener;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.MyCustomerListener;
import com.eldevan.common.entity.AwaitRemindEntity;
import com.eldevan.common.sqlite.AwaitRemindManager;
import com.eldevan.common.utils.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class RemindEventListActivity extends BaseActivity {
	
	private ImageView customer;
	private ImageView activity;
	private ImageView exhibition;
	private ImageView consult;
	
	private TextView tv_ma_remind_event_birth;				// 生日
	private TextView tv_ma_remind_event_idlimit;			// 证件到期
	private TextView tv_ma_remind_event_renewal;			// 电子投保
	private TextView tv_ma_remind_event_nocarrenewal;		// 非车险续保
	private TextView tv_ma_remind_event_insfee;				// 车险交费快到期提醒
	private TextView tv_ma_remind_event_intentins;			// 有保险意向但无相关信息
	private TextView tv_ma_remind_event_schedule;			// 跟进进度更新

	private EditText et_ma_remind_event_birth;				// 生日事件件数
	private EditText et_idv_cust_phonenum;					// 证件到期件数
	private EditText et_ma_remind_event_renewal;			// 电子投保件数
	private EditText et_ma_remind_event_nocarrenewal;		// 非车险续保件数
	private EditText et_ma_remind_event_insfee;				// 车险交费快到期件数
	private EditText et_ma_remind_event_intentins;			// 有保险意向但无相关信息件数
	private EditText et_idv_cust_level;						// 跟进进度更新件数
	
	/**
	 * Today's calendar fields, captured once in onCreate and used only to build curdatestr.
	 */
	private int year;
	private int monthOfYear;
	private int dayOfMonth;
	/**
	 * String form of the day before today, compared as text against each row's end_date in
	 * countRemindEvents.
	 */
	private String yesterday;
	private SimpleDateFormat sdf;
	private String curdatestr;
	
	private RemindEventListActivity context;
	/**
	 * Rebuilt on every count; keys count9, count10 and count11 are present only when a matching
	 * row was found, and the click handlers test for that presence.
	 */
	private HashMap<String, Object> tempHashMap;
	private ArrayList<String> tempList1;					// 证件到期提醒 件数
	private ArrayList<String> tempList2; 					// 无保险信息 件数
	private ArrayList<String> tempList4;					// 生日提醒 件数
	private ArrayList<String> tempList7; 					// 未更新最新跟进信息 件数
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myactivity_remind_event);
        context = this;
        MyActivityManager.getInstance().addActivity(this);
        initialBottomNav();
        
        // The deprecated Date constructor takes the year minus 1900 and yields midnight of today,
        // so curdatestr and yesterday carry no time part.
        Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		monthOfYear = calendar.get(Calendar.MONTH);
		dayOfMonth = calendar.get(Calendar.DATE);
		sdf = new SimpleDateFormat("yyyy-MM-dd"); 
		Date curdate = new Date(year-1900,monthOfYear,dayOfMonth);
		 curdatestr = sdf.format(curdate);
		 yesterday = CommonUtil.getDay(curdate, -1);
        
		et_ma_remind_event_birth = (EditText) findViewById(R.id.et_ma_remind_event_birth);
		et_idv_cust_phonenum = (EditText) findViewById(R.id.et_idv_cust_phonenum);
		et_ma_remind_event_renewal = (EditText) findViewById(R.id.et_ma_remind_event_renewal);
		et_ma_remind_event_nocarrenewal = (EditText) findViewById(R.id.et_ma_remind_event_nocarrenewal);
		et_ma_remind_event_insfee = (EditText) findViewById(R.id.et_ma_remind_event_insfee);
		et_ma_remind_event_intentins = (EditText) findViewById(R.id.et_ma_remind_event_intentins);
		et_idv_cust_level = (EditText) findViewById(R.id.et_idv_cust_level);
		
		// Must run after the badge EditTexts are found, because it writes to them, and before any
		// label can be clicked, because the handlers below dereference the lists it creates.
		countRemindEvents();
		
		tv_ma_remind_event_birth = (TextView) findViewById(R.id.tv_ma_remind_event_birth);       //生日
		tv_ma_remind_event_birth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each label is a no-op while its badge is zero, so an empty category never opens
				// a detail screen.
				if(tempList4.size()!=0){
					startActivity(new Intent(context,CustomBirthActivity.class));
				}
			}
		});
		
		tv_ma_remind_event_idlimit = (TextView) findViewById(R.id.tv_ma_remind_event_idlimit);   //证件到期提醒
		tv_ma_remind_event_idlimit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(tempList1.size()!=0){
					// Request code 0 is shared by every detail screen, and onActivityResult
					// ignores it and recounts all categories.
					Intent intent = new Intent(RemindEventListActivity.this,RemindEventScheduleActivity.class);   //证件到期提醒
					// The remindtype extra tells the detail screen which category to list; here it
					// is "1", matching the tempList1 query on remind_type '1'.
					intent.putExtra("remindtype", "1");
					startActivityForResult(intent, 0);
				}
				
			}
		});
		
		tv_ma_remind_event_renewal = (TextView) findViewById(R.id.tv_ma_remind_event_renewal);  //电子投保
		tv_ma_remind_event_renewal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Gated on the map key rather than a list size, since categories 9 to 11 store a
				// single value instead of a list.
				if(tempHashMap.get("count9")!=null){
					startActivity(new Intent(context,html_Electronic_insurance_Activity.class));
				}
			}
		});
		
		tv_ma_remind_event_nocarrenewal = (TextView) findViewById(R.id.tv_ma_remind_event_nocarrenewal); //非车险续保
		tv_ma_remind_event_nocarrenewal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(tempHashMap.get("count10")!=null){
					startActivity(new Intent(context,RenewalNoCarInsureListScopeActivity.class));
				}
			}
		});
		
		tv_ma_remind_event_insfee = (TextView) findViewById(R.id.tv_ma_remind_event_insfee);  //保费提醒
		tv_ma_remind_event_insfee.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(tempHashMap.get("count11")!=null){					
					Intent intent = new Intent(RemindEventListActivity.this,RemindEventScheduleActivity.class);   //保费提醒
					// Type "3" corresponds to loop index 11, whose query filters on remind_type
					// '3'.
					intent.putExtra("remindtype", "3");
					startActivityForResult(intent, 0);
				}
			}
		});
		
		tv_ma_remind_event_intentins = (TextView) findViewById(R.id.tv_ma_remind_event_intentins);  //无保险信息
		tv_ma_remind_event_intentins.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(tempList2.size()!=0){
					Intent intent = new Intent(RemindEventListActivity.this,RemindEventScheduleActivity.class);   //无保险信息
					// The intent-without-info screen is opened with remindtype "2", the same type
					// its tempList2 query filters on.
					intent.putExtra("remindtype", "2");
					startActivityForResult(intent, 0);
				}
			}
		});
		
		tv_ma_remind_event_schedule = (TextView) findViewById(R.id.tv_ma_remind_event_schedule);   //未更新最新跟进信息
		tv_ma_remind_event_schedule.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(tempList7.size()!=0){
					Intent intent = new Intent(RemindEventListActivity.this,RemindEventScheduleActivity.class);
					// Type "7" matches the tempList7 query on remind_type '7'.
					intent.putExtra("remindtype", "7");
					startActivityForResult(intent, 0);
				}
			}
		});
		
		
		ImageButton ib_back = (ImageButton)findViewById(R.id.ib_back);//返回按钮
		ib_back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * Marks this screen's tab as selected and gives each bottom tab its navigation listener, so
	 * the same bar behaves alike across screens.
	 */
	private void initialBottomNav() {
		this.activity = ((ImageView)findViewById(R.id.activity));
		activity.setImageResource(R.drawable.tab_active_select);
		
		((ImageView)findViewById(R.id.index)).setOnClickListener(new IndexListener(this));
		
		this.customer = ((ImageView)findViewById(R.id.customer));
		this.customer.setOnClickListener(new MyCustomerListener(this));
		
		
		this.activity = ((ImageView)findViewById(R.id.activity));
		this.activity.setOnClickListener(new MyActivityListener(this));
		
		this.exhibition = ((ImageView)findViewById(R.id.exhibition));
		this.exhibition.setOnClickListener(new EsalesHomeListener(this));
		

		
		this.consult = ((ImageView)findViewById(R.id.consult));
		this.consult.setOnClickListener(new InfoCenterListener(this));
	}
	/**
	 * Any return from a detail screen, whatever the request or result code, rebuilds all counts so
	 * items handled there disappear from the badges.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		countRemindEvents();			
	}
	/** 更新提醒事件件数  */
	private void countRemindEvents(){
		// Fresh containers on each call mean a recount never adds to the previous totals.
		tempHashMap = new HashMap<String, Object>();
		tempList1 = new ArrayList<String>();
		tempList2 = new ArrayList<String>();
		tempList4 = new ArrayList<String>();
		tempList7 = new ArrayList<String>();
		
		SharedPreferences uSP = getSharedPreferences("UserPrefs", MODE_PRIVATE);
		// With no stored userId, String.valueOf turns null into the text "null", so the query
		// matches only rows whose user_id is literally that.
		final String salesmen_no = uSP.getString("userId", null);
		// 转义单引号，避免拼接 SQL 时被注入
		final String salesmen_no_sql = String.valueOf(salesmen_no).replace("'", "''");
		// Indexes 1 to 8 filter on remind_type equal to the index, except 3 and 8, which add no
		// type filter; indexes 9, 10 and 11 map to remind_type '8', '9' and '3'. Only results for
		// 1, 2, 4, 7 and 9 to 11 are kept below.
		for (int i = 1; i <= 11; i++) {
			String sql = "select * from sfa_await_remind where syncstatus !='3' and user_id ='"+salesmen_no_sql+"'";
			if(i<=8){
				if(i!=3&&i!=8){
					sql += " and valid_flag = '1' and remind_type ='"+i+"'";
				}
			}else if(i>8){
				if(i==9){
					sql += " and valid_flag = '1' and remind_type ='8'";
				}else if(i==10){
					sql += " and valid_flag = '1' and remind_type ='9'";
				}else{
					sql += " and valid_flag = '1' and remind_type ='3'";
				}
			}
			System.out.println(sql);
			// A new manager is created for each of the eleven queries.
			AwaitRemindManager ar_dbm = new AwaitRemindManager(this);
			List<AwaitRemindEntity> ar_list = ar_dbm.queryData(sql);
			if(ar_list!=null&&!ar_list.isEmpty()){
				for (AwaitRemindEntity ar : ar_list) {
					String stat_date = "";
					String end_date = "";
					// Missing dates become empty strings, so compareTo below never sees null.
					if(ar.getStat_date()==null){
						 stat_date = "";
					}else{
						 stat_date = ar.getStat_date();
					}
					if(ar.getEnd_date()==null){
						 end_date = "";
					}else{
						 end_date = ar.getEnd_date();
					}
					
					// A row counts only when stat_date is not after today and end_date is not
					// before yesterday. Comparison is lexicographic, which follows date order when
					// both sides use the zero-padded yyyy-MM-dd form. An empty stat_date always
					// passes. An empty end_date always fails, because a non-empty yesterday sorts
					// after "". A row ending yesterday still counts.
					int result = stat_date.compareTo(curdatestr);
					int answer = yesterday.compareTo(end_date);
					if(result<=0&&answer<=0)
					{
						if(i==1){
							tempList1.add(ar.getRemind_title());
						}else if(i==2){
							tempList2.add(ar.getRemind_title());
						}else if(i==4){
							tempList4.add(ar.getRemind_title());
						}else if(i==7){
							tempList7.add(ar.getRemind_title());
						}else if(i>8){
							// The map keeps only the last matching row's remind_title under
							// count9, count10 or count11, and that text is what the badge shows.
							tempHashMap.put("count"+i, ar.getRemind_title());
						}
					}
				}
			}
		}

		// Zero uses the bg_num_0 background with black text, while any other count uses bg_num
		// with white text; every badge below follows this rule.
		if (tempList4.size() == 0) {
			et_ma_remind_event_birth.setBackgroundResource(R.drawable.bg_num_0);
			et_ma_remind_event_birth.setTextColor(Color.parseColor("#000000"));
		}else{
			et_ma_remind_event_birth.setBackgroundResource(R.drawable.bg_num);
			et_ma_remind_event_birth.setTextColor(Color.parseColor("#FFFFFF"));
		}
		et_ma_remind_event_birth.setText(tempList4.size()+"");
		
		
		
		if (tempList1.size() == 0) {
			et_idv_cust_phonenum.setBackgroundResource(R.drawable.bg_num_0);
			et_idv_cust_phonenum.setTextColor(Color.parseColor("#000000"));
		}else{
			et_idv_cust_phonenum.setBackgroundResource(R.drawable.bg_num);
			et_idv_cust_phonenum.setTextColor(Color.parseColor("#FFFFFF"));
			}
		et_idv_cust_phonenum.setText(tempList1.size()+"");
		
		if (tempHashMap.get("count9") == null) {
			et_ma_remind_event_renewal.setBackgroundResource(R.drawable.bg_num_0);
			et_ma_remind_event_renewal.setTextColor(Color.parseColor("#000000"));
		}else{
			et_ma_remind_event_renewal.setBackgroundResource(R.drawable.bg_num);
			et_ma_remind_event_renewal.setTextColor(Color.parseColor("#FFFFFF"));
		}
		// The badge text falls back to "0" when no row matched; otherwise it shows the stored
		// title string.
		et_ma_remind_event_renewal.setText(tempHashMap.get("count9") == null ? "0" : tempHashMap.get("count9").toString());
	
		
		if (tempHashMap.get("count10") == null) {
			et_ma_remind_event_nocarrenewal.setBackgroundResource(R.drawable.bg_num_0);
			et_ma_remind_event_nocarrenewal.setTextColor(Color.parseColor("#000000"));
		}else{
			et_ma_remind_event_nocarrenewal.setBackgroundResource(R.drawable.bg_num);
			et_ma_remind_event_nocarrenewal.setTextColor(Color.parseColor("#FFFFFF"));
		}
		et_ma_remind_event_nocarrenewal.setText(tempHashMap.get("count10") == null ? "0" : tempHashMap.get("count10").toString());
		
		
		
		if (tempHashMap.get("count11") == null) {
			et_ma_remind_event_insfee.setBackgroundResource(R.drawable.bg_num_0);
			et_ma_remind_event_insfee.setTextColor(Color.parseColor("#000000"));
		}else{
			et_ma_remind_event_insfee.setBackgroundResource(R.drawable.bg_num);
			et_ma_remind_event_insfee.setTextColor(Color.parseColor("#FFFFFF"));
		}
		et_ma_remind_event_insfee.setText(tempHashMap.get("count11") == null ? "0" : tempHashMap.get("count11").toString());
		
		if (tempList2.size() == 0) {
			et_ma_remind_event_intentins.setBackgroundResource(R.drawable.bg_num_0);
			et_ma_remind_event_intentins.setTextColor(Color.parseColor("#000000"));
		}else{
			et_ma_remind_event_intentins.setBackgroundResource(R.drawable.bg_num);
			et_ma_remind_event_intentins.setTextColor(Color.parseColor("#FFFFFF"));
		}
		// tempList2 holds rows with remind_type '2', and its size is shown on the
		// intent-without-info badge.
		et_ma_remind_event_intentins.setText(tempList2.size()+"");
		
		
		if (tempList7.size() == 0) {
			et_idv_cust_level.setBackgroundResource(R.drawable.bg_num_0);
			et_idv_cust_level.setTextColor(Color.parseColor("#000000"));
		}else{
			et_idv_cust_level.setBackgroundResource(R.drawable.bg_num);
			et_idv_cust_level.setTextColor(Color.parseColor("#FFFFFF"));
		}
		// The follow-up badge shows the number of in-range rows with remind_type '7'.
		et_idv_cust_level.setText(tempList7.size()+"");
	}

}
