package com.eldevan.activity.mycustomer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.eldevan.R;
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
import com.eldevan.common.sqlite.CustOrgManager;
import com.eldevan.common.sqlite.CustPersonalDBManager;

import java.util.List;

/**
 * 我的客户（底部导航“客户”）：个人客户 / 团体客户列表，新增客户，点击进入客户资料修改
 */
public class MyCustomerMainActivity extends BaseActivity {

	private ListView lv_customer;
	private RadioGroup rg_type;
	private String salesmen_no;
	private List<CustPersonalEntity> personList;
	private List<CustOrgEntity> teamList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer);
		MyActivityManager.getInstance().addActivity(this);
		SharedPreferences sp = getSharedPreferences("UserPrefs", 0);
		salesmen_no = sp.getString("userId", null);

		lv_customer = (ListView) findViewById(R.id.lv_customer);
		rg_type = (RadioGroup) findViewById(R.id.rg_customer_type);
		rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				load();
			}
		});
		findViewById(R.id.btn_customer_add).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivityForResult(new Intent(MyCustomerMainActivity.this,
						isPerson() ? AddPersonCustomerActivity.class : AddTeamCustomerActivity.class), 0);
			}
		});
		lv_customer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent;
				if (isPerson()) {
					intent = new Intent(MyCustomerMainActivity.this, PersonCustomerDetailModActivity.class);
					intent.putExtra("salesmen_no", personList.get(position).getSalesmen_no());
					intent.putExtra("customer_no", personList.get(position).getCustomer_no());
				} else {
					intent = new Intent(MyCustomerMainActivity.this, TeamCustomerDetailModActivity.class);
					intent.putExtra("salesmen_no", teamList.get(position).getSalesmen_no());
					intent.putExtra("customer_no", teamList.get(position).getCustomer_no());
				}
				startActivityForResult(intent, 0);
			}
		});
		initialBottomNav();
		load();
	}

	private boolean isPerson() {
		return rg_type.getCheckedRadioButtonId() != R.id.rb_team_customer;
	}

	// 从本地库读取客户（已删除的 syncstatus=3 不显示）
	private void load() {
		if (isPerson()) {
			personList = new CustPersonalDBManager(this).selectData("where syncstatus != '3'");
			lv_customer.setAdapter(new PersonCustomListAdapter(this, personList, salesmen_no));
		} else {
			teamList = new CustOrgManager(this).selectData("where syncstatus != '3'");
			lv_customer.setAdapter(new TeamCustomListAdapter(this, teamList));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			load();
		}
	}

	private void initialBottomNav() {
		((ImageView) findViewById(R.id.index)).setOnClickListener(new IndexListener(this));
		((ImageView) findViewById(R.id.activity)).setOnClickListener(new MyActivityListener(this));
		((ImageView) findViewById(R.id.exhibition)).setOnClickListener(new EsalesHomeListener(this));
		((ImageView) findViewById(R.id.consult)).setOnClickListener(new InfoCenterListener(this));
	}
}
