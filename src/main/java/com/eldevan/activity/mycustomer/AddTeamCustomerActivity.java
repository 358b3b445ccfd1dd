/*
 * Collects a new organisation customer from a form, checks it, and either sends the user to an
 * existing matching customer or saves a new local record. initView fills three spinners from the
 * system-parameter tables, and selection listeners keep the chosen codes in fields. onClick
 * validates the form, then runs a duplicate query against sfa_cust_org for the logged-in salesman.
 * With no match, a background thread builds the entity, writes it offline and, when allowed, syncs
 * the table. It then reports back only through handler messages: show progress, dismiss, then
 * finish with RESULT_OK.
 */
package com.eldevan.activity.mycustomer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.eldevan.R;
import com.eldevan.activity.login.ConnectionDetector;
import com.eldevan.adapter.OrgCustValueSystemAdapter;
import com.eldevan.common.CommonApplication;
import com.eldevan.common.Constants;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.entity.CustOrgEntity;
import com.eldevan.common.entity.SysParamValueEntity;
import com.eldevan.common.sqlite.CustOrgManager;
import com.eldevan.common.sqlite.SysParamValueManager;
import com.eldevan.common.utils.CommonUtil;
import com.eldevan.common.utils.StringUtil;
import com.eldevan.common.utils.ToastUtil;
import com.eldevan.sync.OfflineFunctions;
import com.eldevan.sync.SynchronizeManager;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class AddTeamCustomerActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Handler message codes. The save thread always sends them in the order show, dismiss,
	 * save-ok.
	 */
	private final static int PROGRESS_SHOW = 11;
	private final static int PROGRESS_DISMISS = 12;
	private final static int SAVE_OK= 13;
	
	private ProgressDialog progressDialog;
	
	/**
	 * Reference to this activity, used as the Context for dialogs, managers and intents, and as
	 * the click listener.
	 */
	private AddTeamCustomerActivity context; 
	
	private ImageButton ib_back;
	private Button btn_save;
	
	private EditText et_name;			//客户名称
	private EditText et_linker_name;	//联系人姓名
	private EditText et_link_phone;		//联系人手机
	private EditText et_org_num;		//组织机构代码
	private EditText et_status;			//全国企业概况登记册
	
	private EditText et_linker_work;	//联系人职务
	private EditText et_corporation;	//法人
	private EditText et_corporation_phone;//法人手机
	private EditText et_address;		//通讯地址
	private EditText et_comment;		//备注
	
	private Spinner sp_customer_from;	//客户来源
	/**
	 * Code of the current spinner choice. Listeners write it on the UI thread and the save thread
	 * reads it when building the entity.
	 */
	private String sp_customer_from_value;
	
	private Spinner sp_work_type;		//行业类型
	private String sp_work_type_value;
	private Spinner sp_org_type;		//机构类型
	private String sp_org_type_value;
	
	private String salesmen_no;
	
	private SysParamValueManager spv_dbm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_team_customer);
		
		MyActivityManager.getInstance().addActivity(this);
		this.context = this;
		
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		initObj();
		initView();
	}
	
	/**
	 * 初始化对象
	 */
	private void initObj() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("数据提交中，请稍候...");
		progressDialog.setCancelable(false);
		spv_dbm = new SysParamValueManager(context);
		// The salesman id from the login prefs is used in two places: it limits the duplicate
		// query and is stored on the new record.
		SharedPreferences loginData = super.getSharedPreferences("UserPrefs", MODE_PRIVATE);
		salesmen_no = loginData.getString("userId", null);
	}
	
	/**
	 * 加载view
	 */
	private void initView()	{
		ib_back = (ImageButton) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(context);
		
		btn_save = (Button) findViewById(R.id.btn_choice);
		btn_save.setOnClickListener(context);
		
		et_name = (EditText) findViewById(R.id.et_name);
		et_linker_name = (EditText) findViewById(R.id.et_linker_name);
		et_link_phone = (EditText) findViewById(R.id.et_link_phone);
		et_org_num = (EditText) findViewById(R.id.et_org_num);
		sp_work_type = (Spinner) findViewById(R.id.sp_work_type);
		sp_org_type = (Spinner) findViewById(R.id.sp_org_type);
		et_status = (EditText) findViewById(R.id.et_status);
		sp_customer_from = (Spinner) findViewById(R.id.sp_customer_from);
		et_linker_work = (EditText) findViewById(R.id.et_linker_work);
		et_corporation = (EditText) findViewById(R.id.et_corporation);
		et_corporation_phone = (EditText) findViewById(R.id.et_corporation_phone);
		et_address = (EditText) findViewById(R.id.et_address);
		et_comment = (EditText) findViewById(R.id.et_comment);
		  // The placeholder is appended and the list reversed, so the placeholder becomes index 0
		  // and the default selection. The database order is also flipped: [A,B] becomes
		  // [A,B,placeholder] and then [placeholder,B,A].
		  List<SysParamValueEntity> spv_list2= spv_dbm.findByTrade_Code("行业类型"); 
		  SysParamValueEntity s2 = new SysParamValueEntity();
			 s2.setValue_code(" ");
			 s2.setValue_name("请选择");
			 spv_list2.add(s2);
			 Collections.reverse(spv_list2);
			 sp_work_type.setAdapter(new OrgCustValueSystemAdapter(context,
					 spv_list2));
			 sp_work_type.setPrompt("行业类型");
			 // Before any user choice, the stored code is the placeholder's single space.
			 sp_work_type_value = spv_list2.get(0).getValue_code();
			 sp_work_type.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						// The position indexes the same reversed list that was given to the
						// adapter, so it lines up with what is shown.
						sp_work_type_value = spv_list2.get(position).getValue_code();
					}
					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
			 // Built the same way as the industry spinner: placeholder added, list reversed,
			 // placeholder code used as the default.
			 List<SysParamValueEntity> spv_list3= spv_dbm.findByOrg_Type("机构类型");
			 SysParamValueEntity s3 = new SysParamValueEntity();
			 s3.setValue_code(" ");
			 s3.setValue_name("请选择");
			 spv_list3.add(s3);
			 Collections.reverse(spv_list3);
			 sp_org_type.setAdapter(new OrgCustValueSystemAdapter(context,
					 spv_list3));
			 sp_org_type.setPrompt("机构类型");
			 sp_org_type_value = spv_list3.get(0).getValue_code();
			 sp_org_type.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						sp_org_type_value = spv_list3.get(position).getValue_code();
					}
					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
			 // No placeholder is added here. The default is index 1 of the reversed list. It is selected
			 // and its value set only when that index exists. With one or zero entries,
			 // sp_customer_from_value stays null until the user picks an item.
			 List<SysParamValueEntity> spv_list = spv_dbm.findByType("客户来源");
		 Collections.reverse(spv_list);
		 sp_customer_from.setAdapter(new OrgCustValueSystemAdapter(context,
				 spv_list));
		 sp_customer_from.setPrompt("客户来源");
		 if(spv_list.size()>1) {
			 sp_customer_from.setSelection(1, true);
			 sp_customer_from_value = spv_list.get(1).getValue_code();
		 }
		 sp_customer_from.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					sp_customer_from_value = spv_list.get(position).getValue_code();
				}
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
		 
	}

	/**
	 * syncstatus 1：新增 3：删除
	 */
	@Override
	public void onClick(View v) {

		// Only the back button and the save button are handled. Any other view id does nothing.
		switch (v.getId()) {
			case R.id.ib_back:
				this.finish();
				break;
			case R.id.btn_choice:
				// checkValid stops at the first failing rule and shows its toast, so nothing is
				// queried or saved until every rule passes.
				if(checkValid()){
					
					//1,判断本地是否有这个客户
					String sql = " select * from sfa_cust_org" +
							" where syncstatus !='3' " +
							"and salesmen_no ='"+salesmen_no+"'" +
							" and customer_cn_name = '" + escapeSql(et_name.getText().toString().trim()) + "'" +
							" and (linkman_phone_number = '" + escapeSql(et_link_phone.getText().toString().trim()) + "'" +
							(et_org_num.getText().toString().trim().isEmpty() ? " )" :
							" or credentials_no ='"+escapeSql(et_org_num.getText().toString().trim())+"' )");
					//证件号码（即组织机构代码） 
					//客户名称相同且（联系人手机 或证件号码）相同的数据存在，即提示
					
					CustOrgManager co_dbm = new CustOrgManager(this);
					List<CustOrgEntity> list = co_dbm.queryData(sql);
					// When a duplicate exists nothing is saved. "是" opens that customer's edit screen
					// and "否" closes the screen.
					if(null != list && !list.isEmpty()) {
						list.get(0).getCustomer_no();
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setTitle("提示");
						builder.setMessage("客户已存在，是否跳到修改界面？");
						builder.setCancelable(false);
						builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
		                     public void onClick(DialogInterface dialog, int id) {
		                    	 Intent intent = new Intent(context, TeamCustomerDetailModActivity.class);
		                    	 intent.putExtra("salesmen_no", list.get(0).getSalesmen_no());
		                    	 intent.putExtra("customer_no", list.get(0).getCustomer_no());
		                    	 intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		                    	 startActivity(intent);
		                    	 AddTeamCustomerActivity.this.finish();
		                     }
		                 });
						builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
		                     public void onClick(DialogInterface dialog, int id) {
		                    	 AddTeamCustomerActivity.this.finish();
		                     }
		                 });
						AlertDialog alert = builder.create();
						alert.show();
					} else {										
						// Saving runs off the UI thread. All UI changes go through the handler,
						// which runs on the main thread.
						new Thread()
						{
							public void run()
							{ 
								handler.sendEmptyMessage(PROGRESS_SHOW);
								
								CustOrgEntity entity = new CustOrgEntity();
								
								entity.setSyncstatus("1");
								// The local customer number is "m_" followed by the current epoch
								// milliseconds.
								entity.setCustomer_no("m_"+String.valueOf(System.currentTimeMillis()));
								entity.setSalesmen_no(salesmen_no);
								entity.setCustomer_cn_name(et_name.getText().toString().trim());
								entity.setCredentials_no(et_org_num.getText().toString().trim());
								// New records start with customer status "0" and sync status "1".
								entity.setCustomer_status("0");
								entity.setSource(sp_customer_from_value);
								entity.setTrade_code(sp_work_type_value);
								entity.setOrg_type(sp_org_type_value);
								entity.setLinkman_name(et_linker_name.getText().toString().trim());
								entity.setLinkman_phone_number(et_link_phone.getText().toString().trim());
								entity.setLinkman_position(et_linker_work.getText().toString().trim());
								entity.setJuridical_person(et_corporation.getText().toString().trim());
								entity.setJuridical_person_phone(et_corporation_phone.getText().toString().trim());
								entity.setLinkman_address(et_address.getText().toString().trim());
								// Unlike the other text fields, the remark is stored untrimmed.
								entity.setRemark(et_comment.getText().toString());
								
								SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
								// Update time is written as local time in yyyy-MM-dd HH:mm:ss.
								entity.setUpdated_date(sdf.format(new Date()));
								
								OfflineFunctions offFunc = new OfflineFunctions(context);
								
								// The local write happens before any sync attempt, so the record
								// stays saved when the device is offline or the sync fails.
								offFunc.sfa_cust_org(entity);
								
								
								if(Constants.SYNC_STATUS){
									CommonApplication commApp = (CommonApplication)getApplication();
									
									ConnectionDetector connectionDetector = new ConnectionDetector(context);
									// The application-wide sync flag keeps a second sync from
									// starting while one is running. It is set before the sync and
									// cleared in finally, even when the sync throws.
									if (!commApp.getSync() && connectionDetector.isConnectingToInternet()) {	
										try {
											commApp.setSync(true);																								
											SynchronizeManager syncManager =  new SynchronizeManager(context);			
											syncManager.Synchronize("SFA_CUST_ORG");		
										} catch (Exception e) {
											// The exception is logged and swallowed, so the thread
											// still goes on to dismiss the dialog and report
											// success.
											CommonUtil.SaveLog("OrgCustCreateActivity", "新增团体客户出错。", e);
											e.printStackTrace();
										} finally {
											commApp.setSync(false);
										}
									}
								}
								
								// Both messages go to the same handler and are handled in order,
								// so the dialog is closed before the activity finishes.
								handler.sendEmptyMessage(PROGRESS_DISMISS);
								handler.sendEmptyMessage(SAVE_OK);
							}
						}.start();
					}
				}
			break;
		
		}
		
	}

	// 转义SQL字符串中的单引号
	private static String escapeSql(String value) {
		// Doubles every single quote so the value stays inside its SQL string literal. For
		// example, O'Neil becomes O''Neil.
		return value.replace("'", "''");
	}
	
	private boolean checkValid()
	{ 
		// Stays false unless the final else is reached, meaning every check passed.
		boolean bool = false;
		
		if (StringUtil.isNullOrEmpty(et_name.getText().toString()))
		{
			ToastUtil.show(context,"客户名称不能为空",Toast.LENGTH_LONG,Gravity.CENTER,0,0);
		} else if (!"".equals(et_org_num.getText().toString())&&et_org_num.getText().toString().length()!=10)
		{
			ToastUtil.show(context,"组织机构代码必须是10位",Toast.LENGTH_LONG,Gravity.CENTER,0,0);
		} else if(StringUtil.isNullOrEmpty(et_link_phone.getText().toString()))
		{
			ToastUtil.show(context,"联系人手机号码不能为空",Toast.LENGTH_LONG,Gravity.CENTER,0,0);
		} else if (!CommonUtil.isMobileNO(et_link_phone.getText().toString()))
		{
			ToastUtil.show(context,"联系人手机号码格式不正确",Toast.LENGTH_LONG,Gravity.CENTER,0,0);
		} else
		{
			bool = true;
		} 
		
		return bool;
	}
	
	/**
	 * Created as a field while the activity is being constructed on the main thread, so
	 * handleMessage runs on the UI thread and may touch the dialog and finish the activity.
	 */
	private Handler handler = new Handler() {  
		 
        @Override  
        public void handleMessage(Message msg) {  
            switch (msg.what) {  
               case PROGRESS_SHOW: 
            	   progressDialog.show();
            	   break;
               case PROGRESS_DISMISS: 
            	   progressDialog.dismiss();
            	   break;
               case SAVE_OK:  
 	              ToastUtil.show(context,"保存成功",Toast.LENGTH_LONG,Gravity.CENTER,0,0);
 	              // Tells the starting activity that a customer was added before this screen
 	              // closes.
 	              setResult(RESULT_OK);
 	              context.finish(); break;
            }  
        }  
         
    };
}
