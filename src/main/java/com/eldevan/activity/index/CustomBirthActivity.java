/*
 * Lists current customer-birthday reminders and lets the salesman text or call the customer when a
 * reminder's title carries a phone number. initObj reads the salesman number and fills the list
 * field through getData, and both the adapter and the item-click handler read that list by
 * position. On a tap, the customer name and phone are cut out of the reminder title. A two-button
 * dialog then starts either an SMS with a greeting or a phone call. A background thread afterwards
 * looks up the customer number by name and records the contact through CallAndSmsManager.
 */
package com.eldevan.activity.index;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.eldevan.R;
import com.eldevan.activity.view.refresh.PullToRefreshListView;
import com.eldevan.adapter.CustomBirthListAdapter;
import com.eldevan.common.CallAndSmsManager;
import com.eldevan.common.CommonApplication;
import com.eldevan.common.EsalesHomeListener;
import com.eldevan.common.IndexListener;
import com.eldevan.common.InfoCenterListener;
import com.eldevan.common.MyActivityListener;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.MyCustomerListener;
import com.eldevan.common.entity.AwaitRemindEntity;
import com.eldevan.common.entity.CustPersonalEntity;
import com.eldevan.common.sqlite.AwaitRemindManager;
import com.eldevan.common.sqlite.CustPersonalDBManager;
import com.eldevan.common.utils.DialogUtil;
import com.eldevan.common.utils.TimeUtil;

import java.util.List;

/**
 * 客户生日
 */
public class CustomBirthActivity extends Activity {

	/**
	 * Holds this activity, used as the Context for the database manager, the adapter, the dialog
	 * and intents. It is set before init runs.
	 */
	private CustomBirthActivity context;
	private AwaitRemindManager ar_dbm;
	private ImageButton ib_back;
	private List<AwaitRemindEntity> list;
	private CustomBirthListAdapter adapter;
	private ListView listview;
	private PullToRefreshListView pull_listview;
	private SharedPreferences sp;// 保存一些基本信息用的
	/**
	 * Salesman number from the "userId" preference, passed to saveSMS and saveCall with each
	 * logged contact.
	 */
	private String salesmen_no;
	private CommonApplication commApp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyActivityManager.getInstance().addActivity(this);
		long crtime = System.currentTimeMillis();
		setContentView(R.layout.activity_custombirth);
		initialBottomNav();
		context = this;
		init();
	}

	private void init() {
		initObj();
		initView();
	}

	// 初始化对象
	private void initObj() {
		commApp = (CommonApplication) this.getApplication();
		sp = getSharedPreferences("UserPrefs", Activity.MODE_PRIVATE);
		salesmen_no = sp.getString("userId", null);// 业务员编号
		ar_dbm = new AwaitRemindManager(context);
		list = getData();
		adapter = new CustomBirthListAdapter(context, list);
	}

	//获取列表项数据
	private List<AwaitRemindEntity> getData() {
		// Both dates come from TimeUtil.getDate. yyDate is exactly 86,400,000 ms (one day)
		// earlier, and that product fits in int arithmetic.
		String currentDate = TimeUtil.getDate(System.currentTimeMillis());
		String yyDate = TimeUtil.getDate(System.currentTimeMillis() - 1000 * 60 * 60 * 24);// 带入当前时间计算前一天的日期
		String sql = "select * from sfa_await_remind where syncstatus !='3'";
		// Keeps valid type-4 reminders whose window has started by today and whose end date is no
		// earlier than yesterday, so a reminder that ended yesterday is still listed.
		sql += " and valid_flag = '1' and remind_type = 4 and stat_date <= '"
				+ currentDate + "' and end_date >= '" + yyDate + "'";
		return ar_dbm.queryData(sql);
	}

	// 初始化视图
	private void initView() {
		pull_listview = (PullToRefreshListView) findViewById(R.id.pull_listview);
		// 设置是否允许下拉刷新
		pull_listview.setPullRefreshEnabled(false);
		// 设置是否允许上拉加载更多
		pull_listview.setPullLoadEnabled(false);
		// 设置当第一次加载不满一屏时，是否自动加载更多
		pull_listview.setScrollLoadEnabled(false);
		listview = pull_listview.getRefreshableView();
		listview.setAdapter(adapter);
		listview.setCacheColorHint(0); // 设置了windowBackground，则必须设置为0
		listview.setDivider(null);
		listview.setSelector(R.drawable.listview_selector);
		listview.setFadingEdgeLength(0);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A tap on a reminder whose title lacks the phone marker does nothing.
				String title = list.get(position).getRemind_title();
				if(title.contains("客户手机号为")) {
					// The phone is the text between "客户手机号为" (6 characters, hence the +6) and
					// "，请及时关注！". For a title of the form "您的<name>客户…客户手机号为<phone>，请及时关注！" this
					// gives <phone>. Both markers must be present, or substring throws.
					final String phone = title.substring(title.indexOf("客户手机号为") + 6, title.indexOf("，请及时关注！"));
					// The name runs from just after "您的" (2 characters) up to the first "客户", so
					// the title must place the name between those two markers.
					final String customer_name = title.substring(title.indexOf("您的") + 2, title.indexOf("客户"));
					// The first listener opens the SMS composer and the second places a call. Each
					// one logs the contact afterwards.
					DialogUtil.showDialog(context, -1, "选择操作", null, null, true, "发短信", "打电话",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent();
									// ACTION_SENDTO with an smsto: URI opens an SMS app addressed
									// to the phone, and the sms_body extra pre-fills the birthday
									// greeting.
									intent.setAction(Intent.ACTION_SENDTO);
									intent.setData(Uri.parse("smsto:" + phone));
									intent.putExtra("sms_body", "每一年，都有这样一个特殊的日子，完全属于您。因为这一天，是您的生日。请收下示例保险真心的祝福，愿您在新的一年健康快乐。祝您生日快乐。");
									context.startActivity(intent);
									// The database lookup and the logging run off the UI thread,
									// after the SMS screen has been started.
									new Thread() {
										public void run() {
											// Single quotes in the name are doubled so the name
											// stays a valid SQL string literal.
											String sql = "SELECT * FROM sfa_cust_personal WHERE customer_cn_name='"+customer_name.replace("'", "''")+"'";
											List<CustPersonalEntity> listCust = new CustPersonalDBManager(context).queryData(sql);
											// Stays null when no customer has this name. When
											// several customers match, the first row's number is
											// used.
											String customer_id = null;
											if(listCust!= null && !listCust.isEmpty() && listCust.get(0)!=null) {
												customer_id = listCust.get(0).getCustomer_no();
											}
											// The SMS is logged whether or not a customer number
											// was found.
											new CallAndSmsManager().saveSMS(context, salesmen_no, phone, customer_id, customer_name);
										};
									}.start();
								}
							}, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent();
									// ACTION_CALL dials at once and needs the CALL_PHONE
									// permission.
									intent.setAction(Intent.ACTION_CALL);// 启动打电话功能
									intent.setData(Uri.parse("tel:" + phone));
									context.startActivity(intent);
									// Runs the same name lookup as the SMS branch, then logs the
									// call through saveCall.
									new Thread() {
										public void run() {
											String sql = "SELECT * FROM sfa_cust_personal WHERE customer_cn_name='"+customer_name.replace("'", "''")+"'";
											List<CustPersonalEntity> listCust = new CustPersonalDBManager(context).queryData(sql);
											String customer_id = null;
											if(listCust!= null && !listCust.isEmpty() && listCust.get(0)!=null) {
												customer_id = listCust.get(0).getCustomer_no();
											}
											new CallAndSmsManager().saveCall(context, salesmen_no, phone, customer_id, customer_name);
										};
									}.start();
								}
							});
					
				}
			}
		});

		ib_back = (ImageButton) findViewById(R.id.ib_back);
		// The back button simply closes this screen.
		ib_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	// 底部导航实现
	private void initialBottomNav() {
		((ImageView) findViewById(R.id.index))
				.setImageResource(R.drawable.tab_index_select);
		((ImageView) findViewById(R.id.index))
				.setOnClickListener(new IndexListener(this));
		((ImageView) findViewById(R.id.customer))
				.setOnClickListener(new MyCustomerListener(this));
		((ImageView) findViewById(R.id.activity))
				.setOnClickListener(new MyActivityListener(this));
		((ImageView) findViewById(R.id.exhibition))
				.setOnClickListener(new EsalesHomeListener(this));
		((ImageView) findViewById(R.id.consult))
				.setOnClickListener(new InfoCenterListener(this));
	}
}
