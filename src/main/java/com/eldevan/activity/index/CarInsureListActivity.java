/*
 * Shows the signed-in salesman's car-insurance renewals as a fixed list and opens a renewal's
 * detail screen when a row is tapped. onCreate registers the activity, sets the layout and wires
 * the bottom tab bar. It then runs init, where initObj loads rows from the local database into the
 * list field and builds the adapter, and initView binds that adapter and the click handlers. The
 * adapter and the item-click handler both read the same list by position.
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
import com.eldevan.activity.myactivity.RenewalCarInsureDetailsActivity;
import com.eldevan.activity.view.refresh.PullToRefreshListView;
import com.eldevan.adapter.CarInsureListAdapter;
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

import java.util.List;

public class CarInsureListActivity extends Activity implements View.OnClickListener {

	/**
	 * Holds this activity, which serves as the Context for the database managers, the adapter and
	 * intents, and as the back button's click listener. It must be set before init runs.
	 */
	private CarInsureListActivity context;
	private ImageButton ib_back;
	private List<RenewalCarInsureEntity> list;
	private ListView listview;
	private PullToRefreshListView pull_listview;
	private CarInsureListAdapter adapter;
	private RenewalCarInsureManager rci_dbm;
	private AwaitRemindConfManager arc_dbm;
	private SharedPreferences sp;// 保存一些基本信息用的
	/**
	 * Salesman number read from the "userId" preference, or null when no value is stored.
	 */
	private String salesmen_no;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyActivityManager.getInstance().addActivity(this);
		setContentView(R.layout.activity_carinsurelist);
		// Runs after setContentView because it looks up the tab icons in the inflated layout.
		initialBottomNav();
		context = this;
		init();
	}

	private void init() {
		// initObj must run first because initView hands the adapter that initObj creates to the
		// ListView.
		initObj();
		initView();
	}

	// 初始化对象
	private void initObj() {
		sp = getSharedPreferences("UserPrefs", Activity.MODE_PRIVATE);
		salesmen_no = sp.getString("userId", null);// 业务员编号
		arc_dbm = new AwaitRemindConfManager(context);
		rci_dbm = new RenewalCarInsureManager(context);
		// 与非车险续保清单一样，只列本业务员未删除（syncstatus 不为 '3'）的续保
		list = rci_dbm.queryData("select * from sfa_renewal_car_insure where syncstatus != '3' and salesmenno = ?",
				new String[] { String.valueOf(salesmen_no) });
		// The adapter gets the same list instance that the item-click handler indexes, so a row's
		// position matches its list index.
		adapter = new CarInsureListAdapter(context, list);
	}

	// 初始化视图
	private void initView() {
		ib_back = (ImageButton) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(context);
		// All three pull options below are switched off, so rows are loaded once in onCreate and
		// are not reloaded while this screen stays open.
		pull_listview = (PullToRefreshListView) findViewById(R.id.pull_listview);
		// 设置是否允许下拉刷新
		pull_listview.setPullRefreshEnabled(false);
		// 设置是否允许上拉加载更多
		pull_listview.setPullLoadEnabled(false);
		// 设置当第一次加载不满一屏时，是否自动加载更多
		pull_listview.setScrollLoadEnabled(false);
		listview = pull_listview.getRefreshableView();
		listview.setCacheColorHint(0); // 设置了windowBackground，则必须设置为0
		listview.setDivider(null);
		listview.setSelector(R.drawable.listview_selector);
		listview.setFadingEdgeLength(0);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context,
						RenewalCarInsureDetailsActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				// Sends the tapped row's renewal id to the detail screen as the "renewalid" extra.
				intent.putExtra("renewalid", list.get(position).getRenewalid());
				startActivity(intent);
			}
		});
	}

	/**
	 * Returns remind_end_days from the first non-deleted reminder config with remind_type '8'. It
	 * returns "" when there is no such row or the value is null. The salesmen_no argument does not
	 * enter the query.
	 */
	public String getAheadOfTime(String salesmen_no) {
		String remind_end_days = "";// 提前天数
		String sql = "select * from sfa_await_remind_conf where syncstatus !='3' and remind_type='8'";
		List<AwaitRemindConfEntity> list = arc_dbm.queryData(sql);
		if (list != null && !list.isEmpty()) {
			if (list.get(0).getRemind_end_days() == null) {
				remind_end_days = "";
			} else {
				remind_end_days = list.get(0).getRemind_end_days();
			}
		}
		return remind_end_days;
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
