/*
 * Customer home tab that shows one of three lists, chosen by a radio group: personal customers,
 * organisation customers or policies, each limited to the signed-in salesman. load reads every row
 * for the selected kind whose syncstatus is not '3'. It filters those rows in memory with eq,
 * matches, same and within against that kind's stored query Intent, then installs the matching
 * adapter. load runs again on every tab switch and on every RESULT_OK from a search, add, edit or
 * detail screen. The checked radio button decides which list, adapter, search screen and query
 * slot every handler uses, so list positions are always read from the list loaded for the current
 * tab.
 */
package com.eldevan.activity.mycustomer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.eldevan.R;
import com.eldevan.adapter.CustomPolicyListAdapter;
import com.eldevan.adapter.PersonCustomDetailPolicyInfoListAdapter;
import com.eldevan.adapter.PersonCustomListAdapter;
import com.eldevan.adapter.TeamCustomListAdapter;
import com.eldevan.common.BaseActivity;
import com.eldevan.common.EsalesHomeListener;
import com.eldevan.common.IndexListener;
import com.eldevan.common.InfoCenterListener;
import com.eldevan.common.MyActivityListener;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.entity.CustOrgEntity;
import com.eldevan.common.entity.CustPersonalEntity;
import com.eldevan.common.entity.Policy4MBOEntity;
import com.eldevan.common.sqlite.CustOrgManager;
import com.eldevan.common.sqlite.CustPersonalDBManager;
import com.eldevan.common.sqlite.Policy4MBOManager;
import com.eldevan.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的客户（底部导航“客户”）：个人客户 / 团体客户 / 保单列表，查询、新增客户，点击进入客户资料修改或保单详情，
 * 长按个人客户查看其保单
 */
public class MyCustomerMainActivity extends BaseActivity {

	private static final int REQUEST_EDIT = 1;// 新增、修改客户
	private static final int REQUEST_SEARCH = 2;// 查询条件

	private ListView lv_customer;
	private RadioGroup rg_type;
	private Button btn_add;
	private String salesmen_no;
	private List<CustPersonalEntity> personList;
	private List<CustOrgEntity> teamList;
	private List<Policy4MBOEntity> policyList;
	// 查询页面返回的条件，每种列表各一份
	private Intent personQuery, teamQuery, policyQuery;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer);
		MyActivityManager.getInstance().addActivity(this);
		SharedPreferences sp = getSharedPreferences("UserPrefs", 0);
		// Null when no user is stored; eq then rejects every row and all three lists come out
		// empty.
		salesmen_no = sp.getString("userId", null);

		lv_customer = (ListView) findViewById(R.id.lv_customer);
		btn_add = (Button) findViewById(R.id.btn_customer_add);
		rg_type = (RadioGroup) findViewById(R.id.rg_customer_type);
		rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Fires on every tab change, so the stored criteria for the new tab are applied at
				// once.
				load();
			}
		});
		btn_add.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivityForResult(new Intent(MyCustomerMainActivity.this,
						isPerson() ? AddPersonCustomerActivity.class : AddTeamCustomerActivity.class), REQUEST_EDIT);
			}
		});
		findViewById(R.id.ib_search).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Class<?> search = isPerson() ? SearchPersonCustomerActivity.class
						: isTeam() ? SearchTeamCustomerActivity.class : SearchCustomerPolicyActivity.class;
				startActivityForResult(new Intent(MyCustomerMainActivity.this, search), REQUEST_SEARCH);
			}
		});
		lv_customer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent;
				if (isPerson()) {
					intent = new Intent(MyCustomerMainActivity.this, PersonCustomerDetailModActivity.class);
					intent.putExtra("salesmen_no", personList.get(position).getSalesmen_no());
					intent.putExtra("customer_no", personList.get(position).getCustomer_no());
				} else if (isTeam()) {
					intent = new Intent(MyCustomerMainActivity.this, TeamCustomerDetailModActivity.class);
					intent.putExtra("salesmen_no", teamList.get(position).getSalesmen_no());
					intent.putExtra("customer_no", teamList.get(position).getCustomer_no());
				} else {
					intent = new Intent(MyCustomerMainActivity.this, CustomerPolicyDetailActivity.class);
					intent.putExtra("policyno", policyList.get(position).getPolicy_no());
				}
				// Policy details are also opened for a result, so any RESULT_OK coming back
				// reloads the list.
				startActivityForResult(intent, REQUEST_EDIT);
			}
		});
		lv_customer.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				if (!isPerson()) {
					// The long press is not consumed on the other tabs, which have no policy
					// popup.
					return false;
				}
				showPolicies(personList.get(position));
				return true;
			}
		});
		initialBottomNav();
		// Called directly because the change listener does not fire for the button checked at
		// start. It must come after btn_add is looked up, since load uses it.
		load();
	}

	private boolean isPerson() {
		return rg_type.getCheckedRadioButtonId() == R.id.rb_person_customer;
	}

	private boolean isTeam() {
		return rg_type.getCheckedRadioButtonId() == R.id.rb_team_customer;
	}

	// 从本地库读取本人的客户、保单（已删除的 syncstatus=3 不显示），再按查询条件过滤
	private void load() {
		// Add is shown only on the two customer tabs. Whenever neither customer button is checked,
		// the policy branch runs.
		btn_add.setVisibility(isPerson() || isTeam() ? View.VISIBLE : View.GONE);
		if (isPerson()) {
			personList = new ArrayList<CustPersonalEntity>();
			// Only the syncstatus exclusion and the ordering are done in SQL; the salesman and
			// criteria checks run row by row in Java.
			for (CustPersonalEntity e : new CustPersonalDBManager(this).selectData("where syncstatus != '3' order by updated_date desc")) {
				if (eq(salesmen_no, e.getSalesmen_no()) && matches(personQuery, "name", e.getCustomer_cn_name())
						&& matches(personQuery, "phone", e.getMobile_phone()) && same(personQuery, "level", e.getCustomer_level())) {
					personList.add(e);
				}
			}
			lv_customer.setAdapter(new PersonCustomListAdapter(this, personList, salesmen_no));
		} else if (isTeam()) {
			teamList = new ArrayList<CustOrgEntity>();
			for (CustOrgEntity e : new CustOrgManager(this).selectData("where syncstatus != '3' order by updated_date desc")) {
				if (eq(salesmen_no, e.getSalesmen_no()) && matches(teamQuery, "company", e.getCustomer_cn_name())
						&& matches(teamQuery, "orgnum", e.getCredentials_no()) && same(teamQuery, "level", e.getCustomer_level())) {
					teamList.add(e);
				}
			}
			lv_customer.setAdapter(new TeamCustomListAdapter(this, teamList));
		} else {
			policyList = new ArrayList<Policy4MBOEntity>();
			for (Policy4MBOEntity e : new Policy4MBOManager(this).selectData("where syncstatus != '3' order by inputdate desc")) {
				if (eq(salesmen_no, e.getSalesmen_no()) && matches(policyQuery, "policy_num", e.getPolicy_no())
						&& matches(policyQuery, "insure_people", e.getAppliname()) && same(policyQuery, "insure_class", e.getClasscode())
						&& within(policyQuery, "start_insure_start", "start_insure_end", e.getInception_date())
						&& within(policyQuery, "end_insure_start", "end_insure_end", e.getTermination_date())) {
					policyList.add(e);
				}
			}
			lv_customer.setAdapter(new CustomPolicyListAdapter(this, policyList));
		}
	}

	private static boolean eq(String a, String b) {
		// A null a never matches, even against a null b.
		return a != null && a.equals(b);
	}

	// 条件为空不过滤；否则字段须包含条件
	private static boolean matches(Intent query, String key, String value) {
		String c = query == null ? null : query.getStringExtra(key);
		// This is a substring match on the trimmed criterion, e.g. phone "138" keeps
		// "13812345678". A null field fails any non-blank criterion.
		return c == null || "".equals(c.trim()) || (value != null && value.contains(c.trim()));
	}

	// 下拉框条件（“请选择”为空白代码）为空不过滤；否则代码须相同
	private static boolean same(Intent query, String key, String value) {
		String c = query == null ? null : query.getStringExtra(key);
		// The trimmed code must equal the field exactly; the field itself is not trimmed.
		return c == null || "".equals(c.trim()) || c.trim().equals(value);
	}

	// 日期（yyyy-MM-dd）在起止之间，起止可空
	private static boolean within(Intent query, String fromKey, String toKey, String date) {
		// Example: from "2024-01-01", to "2024-01-31" and date "2024-01-31 09:00" give day
		// "2024-01-31", which passes both bounds. With only from set, any later day passes.
		String from = query == null ? null : query.getStringExtra(fromKey);
		String to = query == null ? null : query.getStringExtra(toKey);
		// Unlike matches, the bounds are not trimmed, so a single space counts as a bound.
		boolean noFrom = from == null || "".equals(from);
		boolean noTo = to == null || "".equals(to);
		if (noFrom && noTo) {
			return true;
		}
		// When a bound is set, a missing date or one shorter than ten characters is excluded
		// rather than passed.
		if (date == null || date.length() < 10) {
			return false;
		}
		String day = date.substring(0, 10);
		return (noFrom || day.compareTo(from) >= 0) && (noTo || day.compareTo(to) <= 0);
	}

	// 个人客户的保单
	private void showPolicies(final CustPersonalEntity customer) {
		// Looked up by customer number alone, independent of the current filters.
		final List<Policy4MBOEntity> list = new Policy4MBOManager(this).findByCustomerNo(customer.getCustomer_no());
		if (list.isEmpty()) {
			ToastUtil.show(this, "该客户暂无保单", Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);
			return;
		}
		new AlertDialog.Builder(this).setTitle(customer.getCustomer_cn_name())
				.setAdapter(new PersonCustomDetailPolicyInfoListAdapter(this, list), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(MyCustomerMainActivity.this, PersonCustomerDetailPolicyInfoDetailActivity.class);
						intent.putExtra("salesmen_no", customer.getSalesmen_no());
						intent.putExtra("customer_no", customer.getCustomer_no());
						// which is the tapped dialog row and indexes the same list that was given
						// to the dialog's adapter.
						intent.putExtra("policy_no", list.get(which).getPolicy_no());
						intent.putExtra("customer_cn_name", customer.getCustomer_cn_name());
						startActivity(intent);
					}
				}).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled screen changes nothing and skips the reload.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == REQUEST_SEARCH) {
			// The result is stored under whichever tab is checked when it arrives.
			if (isPerson()) {
				// data itself is stored, so a search that returns OK without data clears that
				// tab's filter.
				personQuery = data;
			} else if (isTeam()) {
				teamQuery = data;
			} else {
				policyQuery = data;
			}
		}
		// Runs for any OK result, including add and edit, so saved changes show up.
		load();
	}

	private void initialBottomNav() {
		((ImageView) findViewById(R.id.customer)).setImageResource(R.drawable.tab_customer_select);
		((ImageView) findViewById(R.id.index)).setOnClickListener(new IndexListener(this));
		((ImageView) findViewById(R.id.activity)).setOnClickListener(new MyActivityListener(this));
		((ImageView) findViewById(R.id.exhibition)).setOnClickListener(new EsalesHomeListener(this));
		((ImageView) findViewById(R.id.consult)).setOnClickListener(new InfoCenterListener(this));
	}
}
