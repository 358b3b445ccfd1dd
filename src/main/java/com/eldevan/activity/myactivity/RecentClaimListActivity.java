/*
 * Shows locally synced recent claims, filtered by criteria picked on RecentClaimQueryActivity, and
 * opens the claim flow screen for a tapped row. onCreate wires the buttons and list, then calls
 * print. print rebuilds the SQL from the seven criteria fields and installs a fresh adapter.
 * Returning from the query screen with RESULT_OK overwrites all seven fields and calls print
 * again, so a cancelled query keeps the previous filter. The adapter and the click handler both
 * read the claimList field, so row positions always match the entity being opened.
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
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.common.BaseActivity;
import com.eldevan.common.FinishOnClickListener;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.entity.RecentClaimEntity;
import com.eldevan.common.sqlite.RecentClaimManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 近期赔案列表：同步下来的 sfa_recent_claim，条件来自近期报案查询界面，点击查看理赔流程
 */
public class RecentClaimListActivity extends BaseActivity {
	/**
	 * Request code for the query screen; onActivityResult only accepts results that carry it.
	 */
	private static final int REQUEST_QUERY = 1;

	// 报案号码、保单号码、案件状态（名称）、被保险人、报案起止日期、车牌号码
	private String name, phone, level, insured_name, startdatestr, enddatestr, chepai;
	private ListView lv;
	private List<RecentClaimEntity> claimList = new ArrayList<RecentClaimEntity>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myactivity_recent_claim_list);
		MyActivityManager.getInstance().addActivity(this);

		((ImageButton) findViewById(R.id.ib_back)).setOnClickListener(new FinishOnClickListener(this));
		((ImageButton) findViewById(R.id.ib_search)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(RecentClaimListActivity.this, RecentClaimQueryActivity.class), REQUEST_QUERY);
			}
		});

		lv = (ListView) findViewById(R.id.lv);
		lv.setEmptyView(findViewById(R.id.tv_empty));
		lv.setSelector(R.drawable.listview_selector);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes claimList directly, because the adapter builds its rows
				// from the same list and getItemId returns the position.
				RecentClaimEntity entity = claimList.get(position);
				Intent intent = new Intent(RecentClaimListActivity.this, RecentClaimFlowActivity.class);
				intent.putExtra("accident_no", entity.getAccident_no());
				intent.putExtra("report_caseno", entity.getReport_case_no());
				intent.putExtra("policy_no2", entity.getPolicy_no());
				intent.putExtra("insured", entity.getInsuredname());
				intent.putExtra("chepai", entity.getlicenseno());
				startActivity(intent);
			}
		});
		// The first load runs with all criteria null, so every claim whose syncstatus is not '3'
		// is listed.
		print();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_QUERY && resultCode == RESULT_OK && data != null) {
			name = data.getStringExtra("name");
			phone = data.getStringExtra("phone");
			level = data.getStringExtra("level");
			insured_name = data.getStringExtra("insured_name");
			startdatestr = data.getStringExtra("startdatestr");
			enddatestr = data.getStringExtra("enddatestr");
			chepai = data.getStringExtra("chepai");
			print();
		}
	}

	private void print() {
		// The list is replaced before the new adapter is set, so the adapter's first getCount
		// already sees the new query result.
		claimList = loadClaims();
		lv.setAdapter(new MyAdapter(this));
	}

	private static boolean isBlank(String s) {
		return s == null || "".equals(s.trim());
	}

	/**
	 * 按条件查询赔案；空条件不参与查询。案件状态以名称保存，“请选择”表示不限
	 */
	private List<RecentClaimEntity> loadClaims() {
		// Values go into args in the same order as their "?" placeholders are appended to sql. A
		// condition added without its value, or in another order, shifts every later binding.
		List<String> args = new ArrayList<String>();
		String sql = "select * from sfa_recent_claim where syncstatus != '3'";
		if (!isBlank(name)) {
			sql += " and report_case_no = ?";
			args.add(name.trim());
		}
		if (!isBlank(phone)) {
			sql += " and policy_no = ?";
			args.add(phone.trim());
		}
		// level is compared untrimmed, and the placeholder option "请选择" means no status filter.
		if (!isBlank(level) && !"请选择".equals(level)) {
			sql += " and case_status = ?";
			args.add(level);
		}
		if (!isBlank(insured_name)) {
			sql += " and insuredname like ?";
			// The LIKE pattern matches the text anywhere in the field, e.g. "Li" becomes "%Li%".
			args.add("%" + insured_name.trim() + "%");
		}
		// 报案时间带时分（如 "2024-01-01 10:30"），只按日期部分比较，终止日期当天也算在内
		if (!isBlank(startdatestr)) {
			// This is a string comparison, so it only orders correctly while the stored date and
			// the criterion both use the same zero-padded year-month-day form.
			sql += " and substr(report_case_date, 1, 10) >= ?";
			args.add(startdatestr);
		}
		if (!isBlank(enddatestr)) {
			sql += " and substr(report_case_date, 1, 10) <= ?";
			args.add(enddatestr);
		}
		if (!isBlank(chepai)) {
			sql += " and licenseno like ?";
			args.add("%" + chepai.trim() + "%");
		}
		sql += " order by report_case_date desc";
		// The array length equals the number of placeholders; with no criteria it is empty and the
		// query still runs.
		return new RecentClaimManager(this).queryData(sql, args.toArray(new String[args.size()]));
	}

	private class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public MyAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return claimList.size();
		}

		@Override
		public RecentClaimEntity getItem(int position) {
			return claimList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Rows are recycled through convertView, but each call looks up its TextViews
				// again because no holder is kept.
				convertView = mInflater.inflate(R.layout.myactivity_recent_claim_list_item, null);
			}
			// Every displayed field falls back to an empty string when the entity value is null.
			RecentClaimEntity entity = claimList.get(position);
			((TextView) convertView.findViewById(R.id.tv_report_case_no)).setText(entity.getReport_case_no() == null ? "" : entity.getReport_case_no());
			((TextView) convertView.findViewById(R.id.tv_policy_no)).setText(entity.getPolicy_no() == null ? "" : entity.getPolicy_no());
			((TextView) convertView.findViewById(R.id.tv_insured_name)).setText(entity.getInsuredname() == null ? "" : entity.getInsuredname());
			((TextView) convertView.findViewById(R.id.tv_report_case_date)).setText(entity.getReport_case_date() == null ? "" : entity.getReport_case_date());
			((TextView) convertView.findViewById(R.id.tv_case_status)).setText(entity.getCase_status() == null ? "" : entity.getCase_status());
			return convertView;
		}
	}
}
