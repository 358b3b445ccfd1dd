/*
 * Lists the signed-in salesman's activities from the local sfa_activity table, filtered by a date
 * range, a type and a completion state held in four fields. The filters come from the launching
 * intent or from ActivityQueryActivity's result. onResume rebuilds the list and sets a fresh
 * adapter each time, so returning from the query, add or detail screens always shows current data.
 * Tapping a row opens ActivityDetailActivity for that activity id.
 */
package com.eldevan.activity.myactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.common.BaseActivity;
import com.eldevan.common.FinishOnClickListener;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.entity.ActivityEntity;
import com.eldevan.common.sqlite.ActivityDBManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 活动安排列表：按日期范围、任务类型、完成情况从本地 sfa_activity 查询本人的活动
 */
public class ActivityQueryListActivity extends BaseActivity {
	/**
	 * Request codes that tell the query screen's result apart from the add screen's.
	 */
	private static final int REQUEST_QUERY = 1;// 查询条件
	private static final int REQUEST_ADD = 2;// 新增活动

	private String start_date, end_date, typeCode, executionValue;
	private ListView lv;
	/**
	 * Shared by the adapter and the click handler; each reload replaces it as a whole rather than
	 * changing it in place.
	 */
	private List<ActivityEntity> activityList = new ArrayList<ActivityEntity>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myactivity_activity_query_list);
		MyActivityManager.getInstance().addActivity(this);

		start_date = getIntent().getStringExtra("start_date");
		end_date = getIntent().getStringExtra("end_date");
		// 从首页进入时不带日期：与查询界面的默认条件一样，只查当天
		if (start_date == null && end_date == null) {
			// Today's date is formatted as "yyyy-MM-dd" and used as both ends of the range.
			start_date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			end_date = start_date;
		}

		((ImageButton) findViewById(R.id.ib_back)).setOnClickListener(new FinishOnClickListener(this));
		((ImageButton) findViewById(R.id.ib_search)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(ActivityQueryListActivity.this, ActivityQueryActivity.class), REQUEST_QUERY);
			}
		});
		((Button) findViewById(R.id.btn_add)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ActivityQueryListActivity.this, ActivityAddActivity.class);
				// 保存后返回本列表（RESULT_OK），不再另开列表
				intent.putExtra("list", true);
				startActivityForResult(intent, REQUEST_ADD);
			}
		});

		lv = (ListView) findViewById(R.id.lv);
		lv.setEmptyView(findViewById(R.id.tv_empty));
		lv.setSelector(R.drawable.listview_selector);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ActivityQueryListActivity.this, ActivityDetailActivity.class);
				intent.putExtra("activityId", activityList.get(position).getActivity_id());
				startActivity(intent);
			}
		});
	}

	/**
	 * 每次回到本页都重新查询，新增、修改后的活动随即显示
	 */
	@Override
	protected void onResume() {
		super.onResume();
		activityList = loadActivities();
		// A new adapter is set after each reload so the list shows the replaced activityList.
		lv.setAdapter(new MyAdapter(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// onActivityResult runs before onResume, so the criteria stored here are used by the
		// reload that follows. A cancelled query keeps the old criteria.
		if (requestCode == REQUEST_QUERY && resultCode == RESULT_OK && data != null) {
			start_date = data.getStringExtra("start_date");
			end_date = data.getStringExtra("end_date");
			typeCode = data.getStringExtra("typeCode");
			executionValue = data.getStringExtra("executionValue");
		}
	}

	/**
	 * 按条件查询本人未删除的活动；空条件不参与查询
	 */
	private List<ActivityEntity> loadActivities() {
		String salesmen_no = getSharedPreferences("UserPrefs", 0).getString("userId", "");
		List<String> args = new ArrayList<String>();
		// Rows with syncstatus '3' are excluded, and only rows for the current userId are
		// returned; a missing userId binds an empty string.
		String sql = "select * from sfa_activity where syncstatus != '3' and salesmen_no = ?";
		args.add(salesmen_no);
		// Each non-empty criterion appends its own clause and bound value in the same order, which
		// keeps placeholders and args aligned. For example, setting only the start date and type
		// gives the args salesmen_no, start_date, typeCode.
		if (start_date != null && !"".equals(start_date)) {
			// Dates are compared as strings, which orders correctly only when both sides use the
			// same zero-padded "yyyy-MM-dd" form.
			sql += " and activity_date >= ?";
			args.add(start_date);
		}
		if (end_date != null && !"".equals(end_date)) {
			sql += " and activity_date <= ?";
			args.add(end_date);
		}
		if (typeCode != null && !"".equals(typeCode)) {
			sql += " and activity_type = ?";
			args.add(typeCode);
		}
		if (executionValue != null && !"".equals(executionValue)) {
			sql += " and execution = ?";
			args.add(executionValue);
		}
		// Activities on the same date are ordered by start time, both sorts ascending.
		sql += " order by activity_date asc, start_time asc";
		return new ActivityDBManager(this).queryData(sql, args.toArray(new String[args.size()]));
	}

	private class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public MyAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return activityList.size();
		}

		@Override
		public ActivityEntity getItem(int position) {
			return activityList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.myactivity_activity_query_list_item, null);
			}
			ActivityEntity entity = activityList.get(position);
			// Null fields are shown as empty text rather than "null".
			String date = entity.getActivity_date() == null ? "" : entity.getActivity_date();
			// 开始时间存为 "yyyy-MM-dd HH:mm:ss"，只显示其中的 HH:mm
			String kssj = entity.getStart_time() == null ? "" : entity.getStart_time();
			// The time is shown only when start_time is longer than 16 characters. For a
			// 19-character "yyyy-MM-dd HH:mm:ss" value, substring(11, 16) takes the five
			// characters after the space.
			if (kssj.length() > 16) {
				date = date + " " + kssj.substring(11, 16);
			}
			((TextView) convertView.findViewById(R.id.tv_activity_name)).setText(entity.getActivity_name() == null ? "" : entity.getActivity_name());
			((TextView) convertView.findViewById(R.id.tv_activity_time)).setText(date);
			((TextView) convertView.findViewById(R.id.tv_customer_name)).setText(entity.getCustomer_name() == null ? "" : entity.getCustomer_name());
			return convertView;
		}
	}
}
