/*
 * Lists the signed-in salesman's non-car-insurance renewals and opens a renewal's details when a
 * row is tapped. When a lead time is configured, the list is narrowed to renewals ending within
 * that many days. initObj reads the salesman number, and getData builds the query using the lead
 * time from getAheadOfTime. The resulting list backs both the adapter and the item-click handler.
 * Rows are loaded once during onCreate, since refresh and load-more are switched off.
 */
package com.eldevan.activity.index;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.eldevan.R;
import com.eldevan.activity.myactivity.RenewalNoCarInsureDetailsActivity;
import com.eldevan.activity.view.refresh.PullToRefreshListView;
import com.eldevan.adapter.NoCarInsureListAdapter;
import com.eldevan.common.EsalesHomeListener;
import com.eldevan.common.IndexListener;
import com.eldevan.common.InfoCenterListener;
import com.eldevan.common.MyActivityListener;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.MyCustomerListener;
import com.eldevan.common.entity.AwaitRemindConfEntity;
import com.eldevan.common.entity.RenewalNonCarInsureEntity;
import com.eldevan.common.sqlite.AwaitRemindConfManager;
import com.eldevan.common.sqlite.RenewalNonCarInsureManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 非车险续保
 */
public class NoCarInsureListActivity extends Activity implements View.OnClickListener{
	/**
	 * Holds this activity, used as the Context for the adapter and intents and as the back
	 * button's click listener. It is set before init runs.
	 */
	private NoCarInsureListActivity context;
	private ImageButton ib_back;
	private List<RenewalNonCarInsureEntity> list;
	private ListView listview;
	private PullToRefreshListView pull_listview;
	private NoCarInsureListAdapter adapter;
	private RenewalNonCarInsureManager rnci_dbm;
	private SharedPreferences sp;// 保存一些基本信息用的
	private String salesmen_no;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyActivityManager.getInstance().addActivity(this);
		setContentView(R.layout.activity_nocarinsurelist);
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
		sp = getSharedPreferences("UserPrefs", Activity.MODE_PRIVATE);
		salesmen_no = sp.getString("userId", null);// 业务员编号
		
		rnci_dbm = new RenewalNonCarInsureManager(this);
		list = getData();
		adapter = new NoCarInsureListAdapter(context,list);
	}

	// 初始化视图
	private void initView() {
		ib_back = (ImageButton) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(context);
		pull_listview = (PullToRefreshListView) findViewById(R.id.pull_listview);
		// 设置是否允许下拉刷新
		pull_listview.setPullRefreshEnabled(false);
		// 设置是否允许上拉加载更多
		pull_listview.setPullLoadEnabled(false);
		// 设置当第一次加载不满一屏时，是否自动加载更多
		pull_listview.setScrollLoadEnabled(false);
		listview = pull_listview.getRefreshableView();
		listview.setCacheColorHint(0); // 设置了windowBackground，则必须设置为0
		listview.setAdapter(adapter);
		listview.setDivider(null);
		listview.setSelector(R.drawable.listview_selector);
		listview.setFadingEdgeLength(0);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context, RenewalNoCarInsureDetailsActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				// The renewal id goes to the detail screen as a string extra "renewalid". The
				// toString call needs a non-null id.
				intent.putExtra("renewalid", list.get(position).getRenewalid()
						.toString());
				startActivity(intent);
			}
		});
	}
	
	//获取列表项数据
		private List<RenewalNonCarInsureEntity> getData(){
			//非车险续保
			String sql = " select * from sfa_renewal_non_car_insure where syncstatus != '3' and salesmenno ='" +salesmen_no + "'";
			// An empty or missing config value leaves the query without a date filter.
			String remind_end_days = getAheadOfTime();
			if(remind_end_days != null && !"".equals(remind_end_days)){
				// Drops a fractional part so that Integer.valueOf can parse the value, for example
				// "7.0" becomes "7". A "." at index 0 is not cut, because the check needs an index
				// above 0. A non-numeric value makes Integer.valueOf throw NumberFormatException.
				if (remind_end_days.indexOf(".") > 0) {
					remind_end_days = remind_end_days.substring(0,
							remind_end_days.indexOf("."));
				}
				int sevenDate = Integer.valueOf(remind_end_days);
				
				// A lead time of zero or less also leaves the date filter off.
				if(sevenDate > 0){
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					Calendar calendar = Calendar.getInstance();
					// 获取当前日期
					String currentDate = sdf.format(calendar.getTime());
					// 获取提前天数之后的日期
					calendar.add(Calendar.DATE, sevenDate);
					// With a lead time of 7, the range runs from today through 7 days later, and
					// both ends are inclusive.
					String afterSevenDate = sdf.format(calendar.getTime());
					// yyyy-MM-dd strings sort in date order, so the string comparison matches a
					// date comparison when terminationdate is stored in the same format.
					sql += " and terminationdate >='" + currentDate
							+ "' and terminationdate <='" + afterSevenDate + "'";
				}
			}
			//按终止日期升序排列
			sql += " order by terminationdate  asc";
			// ORDER BY is appended after every WHERE condition has been added, which keeps the SQL
			// well-formed.
			return rnci_dbm.queryData(sql);
		}
		
		//获取提前几天查询提醒时间
		private String getAheadOfTime(){
			String remind_end_days = "";// 提前天数
			List<AwaitRemindConfEntity> list = new ArrayList<AwaitRemindConfEntity>();
			String sql = " select * from sfa_await_remind_conf where syncstatus != '3' and remind_type='9'";
			AwaitRemindConfManager awaitRemindConfManager = new AwaitRemindConfManager(this);
			list = awaitRemindConfManager.queryData(sql);
			if (list != null && !list.isEmpty()) {
				if (list.get(0).getRemind_end_days() == null) {
					remind_end_days = "";
				} else {
					remind_end_days = list.get(0).getRemind_end_days();
				}
			}
			return remind_end_days;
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

	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener, and it closes the screen.
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		}
	}
	
}
