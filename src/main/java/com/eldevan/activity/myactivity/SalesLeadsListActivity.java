/*
 * Lists the signed-in salesman's sales leads from local storage, filtered by the criteria the
 * query screen returns, with shortcuts to create a lead or open one. onActivityResult only stores
 * the six criteria fields. The reload happens in onResume, which Android calls after delivering
 * the result, so both new criteria and leads added on the create screen appear on return.
 * loadSalesLeads builds parameterised SQL from the non-blank fields. The adapter and the click
 * handler both read oppoList, so positions line up.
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
import com.eldevan.common.entity.OpportunityEntity;
import com.eldevan.common.sqlite.OpportunityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 销售线索列表：从本地 sfa_opportunity 查询本人的线索，条件来自销售线索查询界面
 */
public class SalesLeadsListActivity extends BaseActivity {
	private static final int REQUEST_QUERY = 1;// 查询条件
	/**
	 * Its result is not handled in onActivityResult; a new lead shows up because onResume reloads
	 * the list.
	 */
	private static final int REQUEST_CREATE = 2;// 新增线索

	// 客户名称、标的名称、处理状态、险类、车牌号码、预计投保日期
	private String et1Text, et2Text, et3Text, et4Text, et5Text, et6Text;
	private ListView lv;
	private List<OpportunityEntity> oppoList = new ArrayList<OpportunityEntity>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myactivity_salesleads_list);
		MyActivityManager.getInstance().addActivity(this);

		((ImageButton) findViewById(R.id.ib_back)).setOnClickListener(new FinishOnClickListener(this));
		((ImageButton) findViewById(R.id.ib_search)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(SalesLeadsListActivity.this, SalesLeadsMainActivity.class), REQUEST_QUERY);
			}
		});
		((Button) findViewById(R.id.btn_add)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(SalesLeadsListActivity.this, SalesLeadsCreateActivity.class), REQUEST_CREATE);
			}
		});

		lv = (ListView) findViewById(R.id.lv);
		lv.setEmptyView(findViewById(R.id.tv_empty));
		lv.setSelector(R.drawable.listview_selector);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(SalesLeadsListActivity.this, SalesLeadsDetailActivity.class);
				// Only oppo_id is passed to the detail screen.
				intent.putExtra("oppo_id", oppoList.get(position).getOppo_id());
				startActivity(intent);
			}
		});
	}

	/**
	 * 每次回到本页都重新查询，新增、修改后的线索随即显示
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// This also runs on first display right after onCreate, so there is no separate initial
		// load.
		oppoList = loadSalesLeads();
		lv.setAdapter(new MyAdapter(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled query leaves the previous criteria in place, and the next onResume reuses
		// them.
		if (requestCode == REQUEST_QUERY && resultCode == RESULT_OK && data != null) {
			et1Text = data.getStringExtra("et1Text");
			et2Text = data.getStringExtra("et2Text");
			et3Text = data.getStringExtra("et3Text");
			et4Text = data.getStringExtra("et4Text");
			et5Text = data.getStringExtra("et5Text");
			et6Text = data.getStringExtra("et6Text");
		}
	}

	private static boolean isBlank(String s) {
		return s == null || "".equals(s.trim());
	}

	/**
	 * 按条件查询本人未删除的线索；空条件（含下拉框的“请选择”）不参与查询
	 */
	private List<OpportunityEntity> loadSalesLeads() {
		// The salesman number is the stored userId. If none is stored it is "", and only leads
		// with an empty salesmen_no would match.
		String salesmen_no = getSharedPreferences("UserPrefs", 0).getString("userId", "");
		List<String> args = new ArrayList<String>();
		String sql = "select * from sfa_opportunity where syncstatus != '3' and salesmen_no = ?";
		// The salesman number is always the first bound value, matching the first "?" in the base
		// query. Later values follow in the order their conditions are appended.
		args.add(salesmen_no);
		if (!isBlank(et1Text)) {
			sql += " and customer_cn_name like ?";
			args.add("%" + et1Text.trim() + "%");
		}
		if (!isBlank(et2Text)) {
			sql += " and object_name like ?";
			args.add("%" + et2Text.trim() + "%");
		}
		if (!isBlank(et3Text)) {
			sql += " and status = ?";
			// Status and policy class are exact matches on the trimmed code, e.g. "2" selects
			// leads whose status is 2.
			args.add(et3Text.trim());
		}
		if (!isBlank(et4Text)) {
			sql += " and policy_class = ?";
			args.add(et4Text.trim());
		}
		if (!isBlank(et5Text)) {
			sql += " and plate_numbers like ?";
			args.add("%" + et5Text.trim() + "%");
		}
		if (!isBlank(et6Text)) {
			sql += " and expected_insur_date = ?";
			// The expected date must equal the stored text exactly, unlike the LIKE conditions,
			// which match anywhere in the field.
			args.add(et6Text.trim());
		}
		// Newest created leads come first.
		sql += " order by created_date desc";
		return new OpportunityManager(this).queryData(sql, args.toArray(new String[args.size()]));
	}

	private class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public MyAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return oppoList.size();
		}

		@Override
		public OpportunityEntity getItem(int position) {
			return oppoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.myactivity_salesleads_list_item, null);
			}
			OpportunityEntity entity = oppoList.get(position);
			// 处理状态：1 处理中，2 已成功，3 未成功（同查询界面）
			String status = entity.getStatus();
			// Any other status value, including null, is shown as blank.
			String statusName = "1".equals(status) ? "处理中" : "2".equals(status) ? "已成功" : "3".equals(status) ? "未成功" : "";
			((TextView) convertView.findViewById(R.id.tv_customer_name)).setText(entity.getCustomer_cn_name() == null ? "" : entity.getCustomer_cn_name());
			((TextView) convertView.findViewById(R.id.tv_object_name)).setText(entity.getObject_name() == null ? "" : entity.getObject_name());
			((TextView) convertView.findViewById(R.id.tv_status)).setText(statusName);
			((TextView) convertView.findViewById(R.id.tv_expected_date)).setText(entity.getExpected_insur_date() == null ? "" : entity.getExpected_insur_date());
			return convertView;
		}
	}
}
