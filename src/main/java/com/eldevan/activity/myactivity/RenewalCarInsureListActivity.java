/*
 * Shows the signed-in salesman's car insurance renewal records as a list, loaded from the local
 * SQLite store using filters passed in the launching Intent. onCreate reads the filters and sets
 * up the list, then print() starts a worker thread that runs loadRenewalCarIns and posts messages
 * to the main-thread handler. The handler shows a spinner, then either an empty-data dialog or a
 * MyAdapter bound to the shared renewalCarInsList. Tapping a row opens the details screen for that
 * record's renewal id.
 */
package com.eldevan.activity.myactivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.activity.view.refresh.PullToRefreshListView;
import com.eldevan.common.BaseActivity;
import com.eldevan.common.EsalesHomeListener;
import com.eldevan.common.IndexListener;
import com.eldevan.common.InfoCenterListener;
import com.eldevan.common.MyActivityListener;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.MyCustomerListener;
import com.eldevan.common.entity.AwaitRemindConfEntity;
import com.eldevan.common.entity.RenewalCarInsureEntity;
import com.eldevan.common.sqlite.AwaitRemindConfManager;
import com.eldevan.common.sqlite.RenewalCarInsureManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 续保车险提醒
 */
public class RenewalCarInsureListActivity extends BaseActivity{

	private final static String TAG = "RenewalCarInsureListActivity";
	
	private ImageView activity,customer,exhibition,consult;
	private String name,policy_no,case_status,licenseno,engine_num,startdatestr,enddatestr,remind_type;
	private String is_remind;//yes:首页提醒
	private ListView lv;
	private PullToRefreshListView pull_lv;
	/**
	 * Shared between the worker thread, which replaces it with the query result, and the main
	 * thread, which reads it in the handler and adapter.
	 */
	private List<RenewalCarInsureEntity> renewalCarInsList=new ArrayList<RenewalCarInsureEntity>();
	private MyAdapter myAdapter;
	private int limit=0;
	private int limitSize=12;
	private ProgressDialog progressDialog;//加载数据进度框
	
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myactivity_renewal_car_insure_list);
		MyActivityManager.getInstance().addActivity(this);//加入集合
		initialBottomNav();
		
		Intent intent =this.getIntent();
		name =intent.getStringExtra("name");
		// Extras are mapped by key: "phone" fills policy_no, "level" fills case_status (used as
		// the result filter), and "insured_name" fills licenseno.
		policy_no =intent.getStringExtra("phone");
		case_status =intent.getStringExtra("level");
		licenseno =intent.getStringExtra("insured_name");
		engine_num =intent.getStringExtra("engine_num");
		startdatestr =intent.getStringExtra("startdatestr");
		enddatestr =intent.getStringExtra("enddatestr");
		remind_type =intent.getStringExtra("remind_type");
		is_remind = intent.getStringExtra("is_remind");
		// Entering from the home-page reminder forces the reminder filter, which adds the
		// upcoming-expiry date window in loadRenewalCarIns.
		if("yes".equals(is_remind)){
			remind_type="提醒";
		}
		
		pull_lv=(PullToRefreshListView) findViewById(R.id.lv);//获取PullToRefreshLietView对象
		// With pull refresh, pull load and scroll load all off, the list is filled once by print()
		// and never paged.
		pull_lv.setPullLoadEnabled(false);//允许/禁止上拉加载更多功能
		pull_lv.setPullRefreshEnabled(false);//允许/禁止下拉刷新功能
		pull_lv.setScrollLoadEnabled(false);
		lv =pull_lv.getRefreshableView();
		lv.setDivider(null);

		// Must run after lv is assigned, because the handler's first message touches lv.
		print();		
		ImageButton ib_back=(ImageButton) findViewById(R.id.ib_back);// 返回键
		ib_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	//初始化底部导航按钮
	private void initialBottomNav(){
		((ImageView)findViewById(R.id.activity)).setImageResource(R.drawable.tab_active_select);
		((ImageView)findViewById(R.id.index)).setOnClickListener(new IndexListener(this));
		((ImageView)findViewById(R.id.customer)).setOnClickListener(new MyCustomerListener(this));
		((ImageView)findViewById(R.id.activity)).setOnClickListener(new MyActivityListener(this));
		((ImageView)findViewById(R.id.exhibition)).setOnClickListener(new EsalesHomeListener(this));
		((ImageView)findViewById(R.id.consult)).setOnClickListener(new InfoCenterListener(this));
	}
	
	/**
	 * 从配置提醒表里获取提前天数
	 */
	public String getAheadOfTime(String salesmen_no){
		// Stays empty when no config row exists or its value is null, which makes the caller skip
		// the date window.
		String remind_end_days="";
		// Reads only the first row returned for remind type '8', ignoring rows whose syncstatus is
		// '3'.
		String sql="select * from sfa_await_remind_conf where syncstatus !='3' and remind_type='8'";
		AwaitRemindConfManager arc_dbm =new AwaitRemindConfManager(this);
		List<AwaitRemindConfEntity> list=arc_dbm.queryData(sql);
		if(list!=null && !list.isEmpty()){
			if(list.get(0).getRemind_end_days()==null){
				remind_end_days="";
			}else{
				remind_end_days=list.get(0).getRemind_end_days();
			}
		}
		return remind_end_days;
	}
	
	/**
	 * 转义 SQL 字符串中的单引号
	 */
	private static String escapeSql(String value){
		// Doubling each single quote keeps a quote in the value inside the SQL string literal it
		// is concatenated into; null passes through unchanged.
		return value==null?null:value.replace("'", "''");
	}
	
	/**
	 * 根据条件从本地数据库查询 续保车险
	 */
	private List<RenewalCarInsureEntity> loadRenewalCarIns(String applicant_name,
			String policy_no,String result,String licenseno,String engineno,
			String startdatestr,String enddatestr,String remindType,int lim,int limsize){
		// Results are limited to the user id stored in the "UserPrefs" preferences.
		String salesmen_no =getSharedPreferences("UserPrefs", 0).getString("userId", null);
		String sql="select * from sfa_renewal_car_insure where syncstatus !='3' and salesmenno ='"+escapeSql(salesmen_no)+"'";
		if(applicant_name!=null && !"".equals(applicant_name)){
			// Name matches on a substring; the other filters below need an exact value, and any
			// null or empty filter is left out of the query.
			sql=sql+" and applicantname like '%"+escapeSql(applicant_name)+"%'";
		}
		if(policy_no!=null && !"".equals(policy_no)){
			sql=sql+" and policyno ='"+escapeSql(policy_no)+"'";
		}
		if(result!=null && !" ".equals(result)){
			sql=sql+" and result ='"+escapeSql(result)+"'";
		}
		if(licenseno!=null && !"".equals(licenseno)){
			sql=sql+" and licenseno ='"+escapeSql(licenseno)+"'";
		}
		if(engineno!=null && !"".equals(engineno)){
			sql=sql+" and engineno ='"+escapeSql(engineno)+"'";
		}
		if(startdatestr!=null && !"".equals(startdatestr)){
			// Dates are compared as text, so the bounds must use the same format as the stored
			// terminationdate values.
			sql=sql+" and terminationdate >='"+escapeSql(startdatestr)+"'";
		}
		if(enddatestr!=null && !"".equals(enddatestr)){
			sql=sql+" and terminationdate <='"+escapeSql(enddatestr)+"'";
		}
		if(remindType!=null && "提醒".equals(remindType)){
			String remind_end_days =getAheadOfTime(salesmen_no);
			if(remind_end_days!=null && !"".equals(remind_end_days)){
				// Keeps only the integer part of a decimal value, e.g. "15.0" becomes "15" and
				// parses to 15.
				if(remind_end_days.indexOf(".")>0){
					remind_end_days =remind_end_days.substring(0, remind_end_days.indexOf("."));
				}
				int sevenDate =Integer.valueOf(remind_end_days);
				
				// A value of zero or less adds no window, so reminder mode then returns every row
				// matching the other filters.
				if(sevenDate>0){
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					Calendar calendar = Calendar.getInstance();
					String currentDate = sdf.format(calendar.getTime()); //当前日期
					// For 7 days the window runs from today through the date 7 days ahead, both
					// ends inclusive, in yyyy-MM-dd form.
					calendar.add(Calendar.DATE, sevenDate);
					String afterSevenDate = sdf.format(calendar.getTime()); //提前天数后的日期
					sql=sql+" and terminationdate >='"+currentDate+"' and terminationdate <='"+afterSevenDate+"'";
				}
			}
		}

		// Soonest expiry first.
		sql=sql+" order by terminationdate asc";
		RenewalCarInsureManager rci_dbm =new RenewalCarInsureManager(this);
		return rci_dbm.queryData(sql);
	}
	
	/**
	 * 初始化数据填至 ListView
	 */
	public void print(){
		
		// Created before the thread starts because message 0 from the worker shows it.
		progressDialog =new ProgressDialog(this);	
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);	
        progressDialog.setMessage("数据加载中，请稍候...");
        progressDialog.setCancelable(false);
		// The query runs off the main thread; the list is reassigned before message 1 is sent, so
		// the handler sees the new result.
		new Thread(){
			public void run() {
				handler.sendEmptyMessage(0);			
				renewalCarInsList =loadRenewalCarIns(name,policy_no,case_status,licenseno,engine_num,startdatestr,enddatestr,remind_type,limit,limitSize);				
				handler.sendEmptyMessage(1);
			};
		}.start();
	}
	
	/**
	 * Built as a field during activity construction, so it is tied to the main thread's looper and
	 * its handling runs there.
	 */
	private Handler handler =new Handler(){

		public void handleMessage(Message msg) {
			if(!Thread.currentThread().isInterrupted()){
				switch(msg.what){
					// Hides the list while the spinner is up so stale rows are not seen during
					// loading.
					case 0:
						lv.setVisibility(View.INVISIBLE);
						progressDialog.show();
						break;
						
					case 1:
						// An empty result keeps the list hidden and shows a "no data" dialog whose
						// OK button only dismisses it.
						if(renewalCarInsList.size()==0){
							lv.setVisibility(View.INVISIBLE);
							AlertDialog.Builder builder =new AlertDialog.Builder(RenewalCarInsureListActivity.this);
							builder.setTitle("提示");
							builder.setMessage("暂无数据");
							builder.setCancelable(false);
							builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int id) {
								}
							});
							AlertDialog alert = builder.create();
							alert.show();
						}else{
							// A new adapter is made on each load; it reads renewalCarInsList
							// directly rather than a copy.
							lv.setVisibility(View.VISIBLE);
							myAdapter =new MyAdapter(RenewalCarInsureListActivity.this);
							lv.setAdapter(myAdapter);
							lv.setSelector(R.drawable.listview_selector);//自定义选中背景
							lv.setCacheColorHint(0);
							lv.setOnItemClickListener(new MyOnItemClickListener());
						}
							// The dialog was made non-cancelable for loading; this re-enables
							// cancel and then closes it.
							progressDialog.setCancelable(true);
							progressDialog.cancel();
						break;
				}
			}
			super.handleMessage(msg);
		}
		
	};
	
	
	/**
	 * Each row shows policy number, applicant name, licence number and termination date, with null
	 * fields shown as empty text.
	 */
	private class MyAdapter extends BaseAdapter{

		private LayoutInflater mInflater;
		
		public MyAdapter(Context mContext) {
			super();
			mInflater =LayoutInflater.from(mContext);
		}
		
		/**
		 * 追加数据
		 */
		public void addData(List<RenewalCarInsureEntity> list) {			
			// Appends to the shared list and refreshes the view; it is not a replacement load.
			renewalCarInsList.addAll(list);
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return renewalCarInsList.size();
		}

		@Override
		public RenewalCarInsureEntity getItem(int position) {
			return renewalCarInsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions, so they change if the list order changes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row view is inflated on every call instead of reusing convertView.
			View view= mInflater.inflate(R.layout.myactivity_renewal_car_insure_list_item, null);
			TextView tv_idv_cust_accident_no_label=(TextView) view.findViewById(R.id.tv_idv_cust_accident_no_label);
			TextView tv_myactivity_renewal_carins_policy_no=(TextView) view.findViewById(R.id.tv_idv_cust_accident_no);
			TextView tv_myactivity_renewal_carins_custname=(TextView) view.findViewById(R.id.tv_idv_cust_case_status);
			TextView tv_myactivity_renewal_carins_licenseno=(TextView) view.findViewById(R.id.tv_idv_cust_sum_amount);
			TextView tv_myactivity_renewal_carins_termdate=(TextView) view.findViewById(R.id.tv_idv_cust_close_date);
			
			TextPaint tp = tv_idv_cust_accident_no_label.getPaint();
            // Draws the label in synthetic bold through its paint.
            tp.setFakeBoldText(true);// 中黑体
         
			tv_myactivity_renewal_carins_licenseno.setSelected(true);
			tv_myactivity_renewal_carins_termdate.setSelected(true);

            tv_myactivity_renewal_carins_policy_no.setText(renewalCarInsList.get(position).getPolicyno()==null?"":renewalCarInsList.get(position).getPolicyno());
            tv_myactivity_renewal_carins_custname.setText(renewalCarInsList.get(position).getApplicantname()==null?"":renewalCarInsList.get(position).getApplicantname());
            tv_myactivity_renewal_carins_licenseno.setText(renewalCarInsList.get(position).getLicenseno()==null?"":renewalCarInsList.get(position).getLicenseno());
            tv_myactivity_renewal_carins_termdate.setText(renewalCarInsList.get(position).getTerminationdate()==null?"":renewalCarInsList.get(position).getTerminationdate());
			
			return view;
		}
	}
	
	/**
	 * 跳转至续保车险详细页面
	 *
	 */
	private class MyOnItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Passes only the row's renewal id; the details screen looks up the record itself.
			// Animation is disabled both by the flag and by the zero transition below.
			Intent intent =new Intent(RenewalCarInsureListActivity.this,RenewalCarInsureDetailsActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("renewalid",renewalCarInsList.get(position).getRenewalid());
			startActivity(intent);
			overridePendingTransition(0, 0);
		}
		
	}
	
}
