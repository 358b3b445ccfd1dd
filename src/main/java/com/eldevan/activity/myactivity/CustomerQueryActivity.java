/*
 * Lets the signed-in salesperson search their own customers in local SQLite tables and hands the
 * chosen customer back to the calling screen. The "oppo_flag" extra picks the source table: "0"
 * means personal customers and "1" means organisation customers. The "source" extra picks the
 * result code. Each tap on search reads the text box, reloads the shared loadedCustomer list
 * through one of the two loaders, and attaches a new inner adapter that reads that same list.
 * Tapping a row puts customer_no and customer_cn_name into the result intent and finishes. An
 * empty result shows a "no data" dialog and hides the list again.
 */
package com.eldevan.activity.myactivity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.common.BaseActivity;
import com.eldevan.common.FinishOnClickListener;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.entity.CustOrgEntity;
import com.eldevan.common.entity.CustPersonalEntity;
import com.eldevan.common.sqlite.CustOrgManager;
import com.eldevan.common.sqlite.CustPersonalDBManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomerQueryActivity extends BaseActivity {
	
	/**
	 * Shared by the search handler, the adapter and the row click listener, and replaced on every
	 * search. Each row map has the keys customer_cn_name, customer_no and updated_date, and
	 * personal rows also carry mobile_phone.
	 */
	private ArrayList<HashMap<String, Object>> loadedCustomer;

	String customer_name, phone_number, customer_no, querycustomer, oppo_flag, source;
	
	ListView listView;
	private String salesmen_no;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myactivity_customer_query);
		// 将该活动添加体统进入myactivitymanager管理
		MyActivityManager.getInstance().addActivity(CustomerQueryActivity.this);
		SharedPreferences sp = getSharedPreferences("UserPrefs", 0);
		salesmen_no = sp.getString("userId",null);
		Intent intent = getIntent();
		// The intent must carry extras, because getExtras() is dereferenced directly.
		oppo_flag = intent.getExtras().getString("oppo_flag");
		source = intent.getExtras().getString("source");
		
		listView = (ListView) findViewById(R.id.lv);
		// 4 is View.INVISIBLE; the list stays hidden until the first search sets it to 0,
		// View.VISIBLE.
		listView.setVisibility(4);
		
		/** 点击关闭按钮后结束 */
		ImageButton ib_back = (ImageButton) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(new FinishOnClickListener(
				CustomerQueryActivity.this));
		
		Button button2 = (Button) findViewById(R.id.bt2);	
		// 给搜索按钮设置监听器
		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listView.setVisibility(0);
				// 获得搜索框里的文字
				querycustomer = ((EditText)findViewById(R.id.et1)).getText().toString();
				// On the first search, oppo_flag must be "0" or "1", or loadedCustomer is never
				// assigned. On later searches, any other value keeps the previous list.
				if (oppo_flag.equals("0")){
					loadedCustomer = loadIdCustomers(querycustomer);
				}
				if (oppo_flag.equals("1")){
					loadedCustomer = loadOrgCustomers(querycustomer);
				}
		        // 自定义Adapter
				listView.setAdapter(new CustQueryListAdapter(CustomerQueryActivity.this));
				// 点击后的颜色
				listView.setSelector(R.drawable.listview_selector);
				listView.setCacheColorHint(0);
				// 监听器：监听列表点击
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
					@Override
					public void onItemClick(AdapterView<?> parent, View v,
											int position, long id) {
						// The result code equals the source number, 0 to 3. The intent only
						// carries the extras back through setResult; its target class is never
						// started. For any other source no result is set, but the activity still
						// finishes.
						if (source.equals("0")){
							Intent intent = new Intent(CustomerQueryActivity.this, SalesLeadsCreateActivity.class);
							intent.putExtra("customer_no", loadedCustomer.get(position).get("customer_no").toString());
							intent.putExtra("customer_cn_name", loadedCustomer.get(position).get("customer_cn_name").toString());
							setResult(0, intent);
						}else if (source.equals("1")){
							Intent intent = new Intent(CustomerQueryActivity.this, SalesLeadsUpdateActivity.class);
							intent.putExtra("customer_no", loadedCustomer.get(position).get("customer_no").toString());
							intent.putExtra("customer_cn_name", loadedCustomer.get(position).get("customer_cn_name").toString());
							setResult(1, intent);
						}else if (source.equals("2")){
							Intent intent = new Intent(CustomerQueryActivity.this, ActivityAddActivity.class);
							intent.putExtra("customer_no", loadedCustomer.get(position).get("customer_no").toString());
							intent.putExtra("customer_cn_name", loadedCustomer.get(position).get("customer_cn_name").toString());
							setResult(2, intent);
						}else if (source.equals("3")){
							Intent intent = new Intent(CustomerQueryActivity.this, ActivityUpdateActivity.class);
							intent.putExtra("customer_no", loadedCustomer.get(position).get("customer_no").toString());
							intent.putExtra("customer_cn_name", loadedCustomer.get(position).get("customer_cn_name").toString());
							setResult(3, intent);
						}
						finish();
		            }
					});
				
				// Checked after setAdapter, so the count is the size of the list just loaded.
				if(listView.getCount() == 0) {
					new AlertDialog.Builder(CustomerQueryActivity.this)   
		            .setTitle("提示")
		            .setMessage("暂无数据")
		            .setPositiveButton("确定", null)
		            .create()
		            .show();
					listView.setVisibility(4);
				}
			}
		});
	}
	
	/** 数据池 */
	private ArrayList<HashMap<String, Object>> loadIdCustomers(String querycustomer) {
		// Builds raw SQL limited to this salesperson's rows whose syncstatus is not '3',
		// optionally narrowed by name, newest updates first and then by name. For example, the
		// query O'Neil adds " and customer_cn_name like '%O''Neil%'". A null or empty query lists
		// all rows. It returns an empty list, never null, when nothing matches.
		ArrayList<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();

		// 查询个人客户数据
		String sql = "select * from sfa_cust_personal where syncstatus !='3' and salesmen_no ='"+salesmen_no+"'";
		
		if (querycustomer != null && !"".equals(querycustomer)){
			// 转义单引号，防止SQL注入
			sql = sql + " and customer_cn_name like '%" + querycustomer.replace("'", "''") + "%'";
		}
		
		sql = sql + " order by updated_date desc, customer_cn_name asc";
		
		CustPersonalDBManager cp_dbm = new CustPersonalDBManager(this);

		List<CustPersonalEntity> cp_list = cp_dbm.queryData(sql);
		if (cp_list != null && !cp_list.isEmpty()) {
			for (CustPersonalEntity entity : cp_list) {
				HashMap<String, Object> tempHashMap = new HashMap<String, Object>();
				
				tempHashMap.put("customer_cn_name", entity.getCustomer_cn_name());
				tempHashMap.put("customer_no", entity.getCustomer_no());
				tempHashMap.put("updated_date", entity.getUpdated_date());
				// Null phones become "" because the adapter calls toString on this value.
				tempHashMap.put("mobile_phone", entity.getMobile_phone() == null ? "" : entity.getMobile_phone());
	
				listData.add(tempHashMap);
			}
			return listData;
		}
		return listData;

	}
	/** 数据池 */
	private ArrayList<HashMap<String, Object>> loadOrgCustomers(String querycustomer) {
		// Same query shape as loadIdCustomers, run against the organisation table. It adds no
		// mobile_phone key, so the adapter leaves the second line blank for these rows.
		ArrayList<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();

		// 查询机构客户数据
		String sql = "select * from sfa_cust_org where syncstatus !='3' and salesmen_no ='"+salesmen_no+"'";
		
		if (querycustomer != null && !"".equals(querycustomer)){
			// 转义单引号，防止SQL注入
			sql = sql + " and customer_cn_name like '%" + querycustomer.replace("'", "''") + "%'";
		}
		
		sql = sql + " order by updated_date desc, customer_cn_name asc";
		
		CustOrgManager co_dbm = new CustOrgManager(this);

		List<CustOrgEntity> co_list = co_dbm.queryData(sql);
		if (co_list != null && !co_list.isEmpty()) {
			for (CustOrgEntity entity : co_list) {
				HashMap<String, Object> tempHashMap = new HashMap<String, Object>();
				
				tempHashMap.put("customer_cn_name", entity.getCustomer_cn_name());
				tempHashMap.put("customer_no", entity.getCustomer_no());
				tempHashMap.put("updated_date", entity.getUpdated_date());
	
				listData.add(tempHashMap);
			}
			return listData;
		}
		return listData;
	}

	/** 自定义Adapter，继承BaseAdapter类 */
	public class CustQueryListAdapter extends BaseAdapter {

		private LayoutInflater layoutInflater;

		public CustQueryListAdapter(Context context) {
			layoutInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return loadedCustomer.size();
		}

		@Override
		public HashMap<String, Object> getItem(int position) {
			return loadedCustomer.get(position);
		}

		@Override
		public long getItemId(int index) {
			// The row id is simply the position in loadedCustomer.
			return index;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, so both text views are always overwritten below to avoid
			// showing stale data.
			if (convertView == null)
				convertView = layoutInflater.inflate(
						R.layout.myactivity_customer_query_list_item, null);
			TextView tv1 = (TextView) convertView.findViewById(R.id.tv1);// 客户名称
			TextView tv2 = (TextView) convertView.findViewById(R.id.tv2);// 手机号码

			// A TextView's marquee only scrolls while it is selected.
			tv1.setSelected(true); // 跑马灯

			tv1 .setText(loadedCustomer.get(position).get("customer_cn_name").toString());
			// Only personal rows have mobile_phone. Reading it for organisation rows would call
			// toString on null.
			if (oppo_flag.equals("0")){
				tv2 .setText(loadedCustomer.get(position).get("mobile_phone").toString());
			}else{
				tv2 .setText("");
			}
			return convertView;
		}

	}

	

}
