/*
 * Shows the signed-in salesman's receivable premiums from local storage, earliest accrual date
 * first, and opens the detail screen for a tapped policy. Everything happens once in onCreate: an
 * optional reminder banner, a single query, then the list and its click handler. The list is not
 * reloaded when the screen is returned to. The adapter and the click handler share feeList, so a
 * row's position is also its index into the query result.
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
import com.eldevan.common.entity.ShouldPayPremiumInfoEntity;
import com.eldevan.common.sqlite.ShouldPayPremiumInfoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 应收保费列表：同步下来的本人应收保费，按应缴日期排列；从提醒进入时在上方显示提醒内容
 */
public class ShouldInsureFeeListActivity extends BaseActivity {
	private ListView lv;
	private List<ShouldPayPremiumInfoEntity> feeList = new ArrayList<ShouldPayPremiumInfoEntity>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myactivity_should_insurance_fee_list);
		MyActivityManager.getInstance().addActivity(this);

		((ImageButton) findViewById(R.id.ib_back)).setOnClickListener(new FinishOnClickListener(this));

		// is_remind=yes：从提醒事项进入，content 为提醒内容
		String content = getIntent().getStringExtra("content");
		// The banner stays hidden unless is_remind equals "yes" and content is present; a reminder
		// without content shows nothing.
		if ("yes".equals(getIntent().getStringExtra("is_remind")) && content != null) {
			TextView tv_content = (TextView) findViewById(R.id.tv_content);
			tv_content.setText(content);
			tv_content.setVisibility(View.VISIBLE);
		}

		// With no stored userId the query binds "", so only rows with an empty salesmenno would be
		// listed.
		String salesmen_no = getSharedPreferences("UserPrefs", 0).getString("userId", "");
		// feeList is assigned before the adapter is created, so the first getCount sees the
		// result. Rows whose syncstatus is '3' are left out.
		feeList = new ShouldPayPremiumInfoManager(this).query(
				"select * from SFA_SHOULDPAYPREMIUMINFO where syncstatus != '3' and salesmenno = ? order by accrualdate asc",
				new String[] { salesmen_no });

		lv = (ListView) findViewById(R.id.lv);
		lv.setEmptyView(findViewById(R.id.tv_empty));
		lv.setSelector(R.drawable.listview_selector);
		lv.setAdapter(new MyAdapter(this));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ShouldInsureFeeListActivity.this, ShouldInsureFeeDetailsActivity.class);
				// Only the policy number of the tapped row is passed on.
				intent.putExtra("policyno", feeList.get(position).getPolicyno());
				startActivity(intent);
			}
		});
	}

	private class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public MyAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return feeList.size();
		}

		@Override
		public ShouldPayPremiumInfoEntity getItem(int position) {
			return feeList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Recycled rows are reused as they are; every field is set again on each call, and
				// null values become empty text.
				convertView = mInflater.inflate(R.layout.myactivity_should_insurance_fee_list_item, null);
			}
			ShouldPayPremiumInfoEntity entity = feeList.get(position);
			((TextView) convertView.findViewById(R.id.tv_policy_no)).setText(entity.getPolicyno() == null ? "" : entity.getPolicyno());
			((TextView) convertView.findViewById(R.id.tv_customer_name)).setText(entity.getCustomername() == null ? "" : entity.getCustomername());
			((TextView) convertView.findViewById(R.id.tv_premium)).setText(entity.getPremiumamount() == null ? "" : entity.getPremiumamount());
			((TextView) convertView.findViewById(R.id.tv_accrual_date)).setText(entity.getAccrualdate() == null ? "" : entity.getAccrualdate());
			return convertView;
		}
	}
}
