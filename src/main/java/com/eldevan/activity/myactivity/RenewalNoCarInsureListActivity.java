/*
 * Shows the signed-in salesperson's non-car insurance renewal records, filtered by values passed
 * in the launching Intent. onCreate reads the extras and sets up the bottom tabs and list view,
 * then print() runs the query on a background thread. That thread posts message 0 and then message
 * 1 to the main-thread handler, which shows a spinner and then either an empty-data alert or an
 * adapter over the shared renewalNoCarInsList. Each row looks up its class name through cc_dbm,
 * and tapping a row opens the details screen with that record's renewalid.
 */
package com.eldevan.activity.myactivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.eldevan.common.entity.ClassCodeEntity;
import com.eldevan.common.entity.RenewalNonCarInsureEntity;
import com.eldevan.common.sqlite.AwaitRemindConfManager;
import com.eldevan.common.sqlite.ClassCodeManager;
import com.eldevan.common.sqlite.RenewalNonCarInsureManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 
 * 非车险续期
 * 
 */
public class RenewalNoCarInsureListActivity extends BaseActivity {

	private ListView lv;
	private MyAdapter myAdapter;
	private PullToRefreshListView pull_lv;
	/**
	 * Starts empty so getCount is valid before the load finishes; the background thread replaces
	 * this reference and the adapter reads it directly.
	 */
	private List<RenewalNonCarInsureEntity> renewalNoCarInsList = new ArrayList<RenewalNonCarInsureEntity>();
	private ProgressDialog progressDialog;
	private ImageView activity;
	private ImageView customer;
	private String name;
	private String policy_no;
	private String case_status;//保单状态
	private String policy_class;//险类代码
	private String policy_type;//险种代码
	private String startdatestr;//保单到期
	private String enddatestr;//保单到期
	/**
	 * When this equals "提醒", the query also limits results to the configured reminder window
	 * ending a number of days from today.
	 */
	private String remind_type;
	private ImageView exhibition;
	private ImageView consult;
	private String is_remind;

	/**
	 * Used by the adapter to turn each row's policy class code into a display name, so it must
	 * exist before print() binds the list.
	 */
	private ClassCodeManager cc_dbm;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myactivity_renewal_nocar_insure_list);

		MyActivityManager.getInstance().addActivity(this);
		initialBottomNav();
		
		cc_dbm = new ClassCodeManager(this);
		//获取上个页面传递过来的参数
		Intent intent = getIntent();
		name = intent.getStringExtra("name");//客户名称
		policy_no = intent.getStringExtra("phone");//保单号
		case_status = intent.getStringExtra("level");//保单状态
		policy_class = intent.getStringExtra("insured_name");//险类代码
		policy_type = intent.getStringExtra("engine_num");//险种代码
		startdatestr = intent.getStringExtra("startdatestr");//保单到期
		enddatestr = intent.getStringExtra("enddatestr");//保单到期
		remind_type = intent.getStringExtra("remind_type");
		is_remind = intent.getStringExtra("is_remind");
		// A "yes" flag forces reminder mode, overriding whatever remind_type extra was passed.
		if("yes".equals(is_remind)){
			remind_type = "提醒";
		}
		pull_lv = (PullToRefreshListView) findViewById(R.id.lv);
	     pull_lv.setPullLoadEnabled(false);//禁止上拉加载更多
	     pull_lv.setPullRefreshEnabled(false);//禁止下拉刷新查询
	     pull_lv.setScrollLoadEnabled(false);//禁止滑动到底自动加载更多
		lv = pull_lv.getRefreshableView();
		lv.setDivider(null);

		// Runs after lv and cc_dbm are ready, because the handler touches lv and the adapter uses
		// cc_dbm.
		print();

		// 返回事件
		ImageButton ib_back = (ImageButton) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Wires the bottom tabs with the activity tab highlighted; called from onCreate.
	 */
	private void initialBottomNav() {
		((ImageView) findViewById(R.id.activity)).setImageResource(R.drawable.tab_active_select);

		findViewById(R.id.index).setOnClickListener(new IndexListener(this));
		findViewById(R.id.customer).setOnClickListener(
				new MyCustomerListener(this));
		findViewById(R.id.activity).setOnClickListener(
				new MyActivityListener(this));
		findViewById(R.id.exhibition).setOnClickListener(
				new EsalesHomeListener(this));
		findViewById(R.id.consult).setOnClickListener(
				new InfoCenterListener(this));
	}


	/**
	 * Reads config rows with remind_type '9' that are not marked syncstatus '3', and uses only the
	 * first row; returns "" when there is no row or its remind_end_days is null.
	 */
	private String getAheadOfTime(){
		String remind_end_days = "";

		List<AwaitRemindConfEntity> list = new ArrayList<AwaitRemindConfEntity>();
		String sql = " select * from sfa_await_remind_conf where syncstatus != '3' and remind_type='9'";
		AwaitRemindConfManager awaitRemindConfManager = new AwaitRemindConfManager(this);
		list = awaitRemindConfManager.queryData(sql);
		if(list!=null&&!list.isEmpty()){

			if(list.get(0).getRemind_end_days()==null){
				remind_end_days = "";
			}else{
				remind_end_days = list.get(0).getRemind_end_days();
			}
		}
		return remind_end_days;
	}

	// 转义SQL字符串中的单引号
	private static String escapeSql(String value) {
		// Doubles single quotes so a value stays inside its quoted SQL literal, e.g. O'Neil
		// becomes O''Neil; null is returned as null, and string concatenation then writes it as
		// the text null.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * 按条件查询非车险续保记录
	 */
	private List<RenewalNonCarInsureEntity> loadRenewalNoCarIns(String applicant_name,
			String policy_no, String case_status,String policy_class,
			String policy_type,String startdatestr,String enddatestr
			,String remindType,int lim,int limsize) {
		//从共享参数中获取业务员编号
		SharedPreferences sp = getSharedPreferences("UserPrefs", 0);
        String salesmen_no = sp.getString("userId", null);		
		
		// Without a stored userId the condition becomes salesmenno ='null'.
		String sql = " select * from sfa_renewal_non_car_insure where syncstatus != '3' and salesmenno ='" + escapeSql(salesmen_no) + "'";
		if(applicant_name!=null&&!"".equals(applicant_name)){
			// The applicant name is a substring LIKE match; the other filters are exact matches or
			// range bounds.
			sql+=" and applicantname like '%"+escapeSql(applicant_name)+"%'";
		}
		if(policy_no!=null&&!"".equals(policy_no)){
			sql+=" and policyno = '"+escapeSql(policy_no)+"'";
		}
		// These three filters are skipped when null or exactly one space, so an empty string still
		// adds a condition matching empty values.
		if(case_status!=null&&!" ".equals(case_status)){
			sql+=" and result = '"+escapeSql(case_status)+"'";
		}
		if(policy_class!=null&&!" ".equals(policy_class)){
			sql+=" and policyclass = '"+escapeSql(policy_class)+"'";
		}
		if(policy_type!=null&&!" ".equals(policy_type)){
			sql+=" and policycoverage = '"+escapeSql(policy_type)+"'";
		}
		if(startdatestr!=null&&!"".equals(startdatestr)){
			// Dates are compared as text, which follows calendar order only when both sides use
			// the same zero-padded yyyy-MM-dd form.
			sql+=" and terminationdate >= '"+escapeSql(startdatestr)+"'";
		}
		if(enddatestr!=null&&!"".equals(enddatestr)){
			sql+=" and terminationdate <= '"+escapeSql(enddatestr)+"'";
		}
		// Reminder mode adds a today-through-today-plus-N window, combined by AND with any
		// explicit date range above; an empty setting adds nothing.
		if(remindType!=null&&"提醒".equals(remindType)){
			String remind_end_days = getAheadOfTime();
			if(remind_end_days ==null||"".equals(remind_end_days)){
				//未设置提醒的提前天数
			}else{
				// Drops a decimal part stored in the setting, e.g. "7.0" becomes "7" before
				// parsing.
				if(remind_end_days.indexOf(".")>0){
					remind_end_days = remind_end_days.substring(0, remind_end_days.indexOf("."));
				}
				int sevenDate = Integer.valueOf(remind_end_days);
				// Zero or a negative count adds no window.
				if(sevenDate>0){

					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					Calendar calendar = Calendar.getInstance();

					String currentDate =sdf.format(calendar.getTime());

					// With 7 days, the window runs from today's date through the date seven days
					// later, both ends inclusive.
					calendar.add(Calendar.DATE, sevenDate);
					String afterSevenDate = sdf.format(calendar.getTime());

					sql += " and terminationdate >='"+currentDate+"' and terminationdate <='"+afterSevenDate+"'"; 
				}


			}
		}

		// Earliest termination first, so the most urgent renewals lead the list.
		sql += " order by terminationdate  asc";
		System.out.println("非车险续保查询sql=="+sql);
		RenewalNonCarInsureManager rnci_dbm = new RenewalNonCarInsureManager(this);
		
		return rnci_dbm.queryData(sql);
	}

	/**
	 * Builds a non-cancelable spinner, then the thread posts 0 before the query and 1 after it, so
	 * the dialog is shown and dismissed on the main thread while the query runs off it.
	 */
	public void print() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("数据加载中，请稍候...");
		progressDialog.setCancelable(false);
		new Thread() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
				//查询非车险续保
				renewalNoCarInsList = loadRenewalNoCarIns(name,policy_no,case_status,policy_class,policy_type,startdatestr,enddatestr,remind_type,limit, limitSize);
				handler.sendEmptyMessage(1);
			}
		}.start();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				case 0:
					lv.setVisibility(View.INVISIBLE);
					progressDialog.show();
					break;
				case 1:
					// 为LISTVIEW定义MYADAPTER
					if (renewalNoCarInsList.size() == 0) {
						lv.setVisibility(View.INVISIBLE);
						AlertDialog.Builder builder = new AlertDialog.Builder(
								RenewalNoCarInsureListActivity.this);
						builder.setTitle("提示");
						builder.setMessage("暂无数据");
						builder.setCancelable(false);
						builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int id) {
									}
								});
						AlertDialog alert = builder.create();
						alert.show();
					} else {
						lv.setVisibility(View.VISIBLE);
						// A fresh adapter is built on every load, and it reads renewalNoCarInsList
						// rather than a copy.
						myAdapter = new MyAdapter(RenewalNoCarInsureListActivity.this);
						lv.setAdapter(myAdapter);
						lv.setSelector(R.drawable.listview_selector); // 去除默认的黄色背景
						lv.setCacheColorHint(0); // 去除默认的黑色背景
						lv.setOnItemClickListener(new MyOnItemClickListener());
					}
					// Made cancelable just before cancel() dismisses it.
					progressDialog.setCancelable(true);
					progressDialog.cancel();

					break;

				}
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Declared after the handler but set at construction, before print() reads them.
	 */
	private int limit = 0;
	private int limitSize = 12;

	private class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public MyAdapter(Context mContext) {
			this.mInflater = LayoutInflater.from(mContext);
		}

		// 添加数据
		public void addData(List<RenewalNonCarInsureEntity> list) {
			renewalNoCarInsList.addAll(list);
			this.notifyDataSetChanged(); // 自动刷新列表
		}

		public int getCount() {
			return renewalNoCarInsList.size();
		}

		public RenewalNonCarInsureEntity getItem(int position) {
			return renewalNoCarInsList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a new row on every call rather than reusing convertView, and runs one
		 * class-code lookup per row. The views show, in order, the policy number, applicant name,
		 * class name and termination date, each blank when null.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			convertView = mInflater.inflate(
					R.layout.myactivity_renewal_nocar_insure_list_item, null);
			TextView tv_idv_cust_accident_no_label = (TextView) convertView
					.findViewById(R.id.tv_idv_cust_accident_no_label);
			TextView tv_idv_cust_accident_no = (TextView) convertView
					.findViewById(R.id.tv_idv_cust_accident_no);
			TextView tv_idv_cust_case_status = (TextView) convertView
					.findViewById(R.id.tv_idv_cust_case_status);
			TextView tv_idv_cust_sum_amount = (TextView) convertView
					.findViewById(R.id.tv_idv_cust_sum_amount);
			TextView tv_idv_cust_close_date = (TextView) convertView
					.findViewById(R.id.tv_idv_cust_close_date);
			tv_idv_cust_accident_no_label.getPaint().setFakeBoldText(true);
			tv_idv_cust_case_status.setSelected(true);
			tv_idv_cust_accident_no
					.setText(renewalNoCarInsList.get(position).getPolicyno() == null ? ""
							: renewalNoCarInsList.get(position).getPolicyno());
			tv_idv_cust_case_status
					.setText(renewalNoCarInsList.get(position).getApplicantname() == null ? ""
							: renewalNoCarInsList.get(position).getApplicantname());
			String code = renewalNoCarInsList.get(position).getPolicyclass() == null ? "":renewalNoCarInsList.get(position).getPolicyclass();
			String classname = "";
			
			if(!"".equals(code)){
				// An unknown code or a null class name leaves the class column blank.
				ClassCodeEntity cc_entity = cc_dbm.findByCODE(code);
				if(cc_entity!=null){
					classname = cc_entity.getClassname()==null?"":cc_entity.getClassname();
				}
			}
			tv_idv_cust_sum_amount
					.setText(classname);
			tv_idv_cust_close_date
					.setText(renewalNoCarInsList.get(position)
							.getTerminationdate() == null ? "" : renewalNoCarInsList
							.get(position).getTerminationdate());
			return convertView;
		}
	}

	private class MyOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(RenewalNoCarInsureListActivity.this,
					RenewalNoCarInsureDetailsActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);  
			// The details screen receives only the record id as a string and loads the record from
			// it.
			intent.putExtra("renewalid", renewalNoCarInsList.get(position).getRenewalid()
					.toString());
			startActivity(intent);
            // Together with FLAG_ACTIVITY_NO_ANIMATION, this opens the details screen without a
            // transition animation.
            overridePendingTransition(0, 0);//没有动画效果
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
