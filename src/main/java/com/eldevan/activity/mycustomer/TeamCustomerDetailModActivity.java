/*
 * Lets the user edit an organization customer record read from the local database, keyed by the
 * salesman and customer numbers passed in the starting intent. onCreate reads those keys and calls
 * init, which first loads the entity and helpers (initObj) and then fills every widget from it
 * (initView). The three spinners write their chosen value codes into shared fields. On save, a
 * background thread copies the form into the entity, stamps the update time and passes it to
 * OfflineFunctions. It may then run a sync, and posts handler messages that close the screen with
 * RESULT_OK.
 */
package com.eldevan.activity.mycustomer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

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
import com.eldevan.common.utils.ToastUtil;
import com.eldevan.sync.OfflineFunctions;
import com.eldevan.sync.SynchronizeManager;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 团队客户信息修改
 */
public class TeamCustomerDetailModActivity extends Activity implements OnClickListener {

	/** 进度条显示标识 */
    private final static int PROGRESS_SHOW = 21;
    /** 进度条消失标识 */
    private final static int PROGRESS_DISMISS= 22;
    /** 返回标识 */
	private static final int SAVE = 23;

	/**Context*/
	private TeamCustomerDetailModActivity context;
	
	/**返回按钮*/
	private ImageButton ib_back;
	/**提交按钮*/
	private Button btn_save;
	
	/**客户名称*/
	private TextView tv_name;
	/**组织机构代码*/
	private EditText et_org_num;
	/**客户状态*/
	private TextView tv_status;
	/**客户来源*/
	private Spinner sp_from;
	/**行业类型*/
	private Spinner sp_work_type;
	/**机构类型*/
	private Spinner sp_org_type;
	
	/**联系人*/
	private EditText et_contact_name;
	/**联系电话*/
	private EditText et_contact_phone;
	/**联系人职务*/
	private EditText et_contact_job;
	/**地址*/
	private EditText et_address;
	/**法人*/
	private EditText et_corporate;
	/**法人电话*/
	private EditText et_corporate_phone;
	/**备注*/
	private EditText et_comment;
	
	/**数据库操作辅助类*/
	private SysParamValueManager spv_dbm;
	/**数据容器*/
	private CustOrgEntity entity;
	/**进度条*/
	private ProgressDialog progressDialog;
	/**行业类型选中值*/
	private String sp_work_type_value;
	/**机构类型选中值*/
	private String sp_org_type_value;
	/**客户来源选中值*/
	private String sp_from_value;
	/**客户代码*/
	private String customer_no;
	/**销售人员代码*/
	private String salesmen_no;
	
	/**
	 * handler
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// Created on the main thread with no looper argument, so these messages are handled on the
		// UI thread; the save thread shows and dismisses the progress dialog and finishes the
		// activity only by posting here.
		@Override
        public void handleMessage(Message msg) {
			// Messages run in the order they were sent, so a save posts SAVE before
			// PROGRESS_DISMISS.
			switch (msg.what) {
			/** 进度条显示标识 */
	        case PROGRESS_SHOW : progressDialog.show(); break;
	        /** 进度条消失标识 */
	        case PROGRESS_DISMISS : progressDialog.dismiss(); break;
			// Reports RESULT_OK to whichever activity started this one for a result, then closes
			// this screen.
			case SAVE:
				// 设置返回值
				setResult(RESULT_OK);
				// 关闭Activity
				finish();
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_customer_detail_mod);
		
		MyActivityManager.getInstance().addActivity(TeamCustomerDetailModActivity.this);
		
		context=this;
		// Both extras together form the key that initObj passes to findByPrimaryKey, so they must
		// be read before init runs.
		customer_no = this.getIntent().getStringExtra("customer_no");
		salesmen_no = this.getIntent().getStringExtra("salesmen_no");
		
		// initObj must run first because initView reads the loaded entity and the parameter
		// manager it creates.
		init();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 初始化
	 */
	private void init() {
		//初始化对象
		initObj();
		//初始化数据
		initView();
	}
	
	/**
	 * 初始化对象
	 */
	private void initObj() {
		
		CustOrgManager co_dbm = new CustOrgManager(context);
		// Every later step, including the field copying on save, reads and mutates this same
		// entity instance.
		entity = co_dbm.findByPrimaryKey(salesmen_no, customer_no);
		//实例化对象
		spv_dbm = new SysParamValueManager(context);
		
		//进度条
		progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); // 设置成Spinner风格
        progressDialog.setMessage("数据提交中，请稍候...");
        // Non-cancelable so the dialog cannot be dismissed by the user while the save thread is
        // still working.
        progressDialog.setCancelable(false);
        
	}

	/**
	 * 初始化数据
	 */
	private void initView() {
		
		//返回按钮
		ib_back = (ImageButton) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(context);
		//提交按钮
		btn_save = (Button) findViewById(R.id.btn_choice);
		btn_save.setOnClickListener(context);

		//客户名称
		tv_name = (TextView) findViewById(R.id.tv_name);
		// A null name is shown as an empty string; the name view only shows a toast when tapped,
		// so it cannot be edited.
		tv_name.setText(entity.getCustomer_cn_name() == null ? "" : entity.getCustomer_cn_name());
		tv_name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				ToastUtil.show(context, "客户名称不可修改", 1, Gravity.CENTER, 0, 0);
			}
		});
		
		//组织机构代码
		et_org_num = (EditText) findViewById(R.id.et_org_num);
		et_org_num.setText(entity.getCredentials_no() == null ? "" : entity.getCredentials_no());
		// When the customer status code is "1", the organization code field cannot take focus and
		// a tap shows a toast instead of allowing edits.
		if ("1".equals(entity.getCustomer_status())) {
			et_org_num.setFocusable(false);
			et_org_num.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					ToastUtil.show(context, "已有客户组织机构代码不可修改", 1, Gravity.CENTER, 0, 0);
				}
			});
		}
		
		//行业类型选择
		sp_work_type = (Spinner) findViewById(R.id.sp_work_type);
		// The placeholder option has the value code " ", a single space, and is appended after the
		// query results.
		final List<SysParamValueEntity> hylx_list = spv_dbm.findByTrade_Code("行业类型");
		//添加空选项
		SysParamValueEntity s3 = new SysParamValueEntity();
		s3.setValue_code(" ");
		s3.setValue_name("请选择");
		hylx_list.add(s3);
		// Reversing moves the appended placeholder to index 0 and flips the query order, e.g. [A,
		// B] plus placeholder becomes [placeholder, B, A].
		Collections.reverse(hylx_list);
		sp_work_type.setAdapter(new OrgCustValueSystemAdapter(context, hylx_list));
		sp_work_type.setPrompt("行业类型");
		// Scans the whole list, so the last matching code wins; if nothing matches, including a
		// null trade code, the index stays 0 and the placeholder is selected.
		int position0 = 0;
		for (int i = 0; i < hylx_list.size(); i++) {
			if (hylx_list.get(i).getValue_code().equals(entity.getTrade_code())) {
				position0 = i;
			}
		}
		sp_work_type.setSelection(position0, true);
		// Set here as well as in the listener so the field holds the stored code even if no
		// selection callback has fired before saving.
		sp_work_type_value = hylx_list.get(position0).getValue_code();
		sp_work_type.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
            public void onItemSelected(AdapterView<?> parent, View view, int index, long id) {
				// The index maps straight into hylx_list because the adapter was built from that
				// same list object.
				sp_work_type_value = hylx_list.get(index).getValue_code();
            }
			@Override
            public void onNothingSelected(AdapterView<?> parent) {}
		});
		
		//机构类型选择
		sp_org_type = (Spinner) findViewById(R.id.sp_org_type);
		// Same placeholder, reverse and match steps as the industry spinner, applied to the
		// organization type list and the entity's org type.
		final List<SysParamValueEntity> jglx_list = spv_dbm.findByOrg_Type("机构类型");
		//添加空选项
		SysParamValueEntity s4 = new SysParamValueEntity();
		s4.setValue_code(" ");
		s4.setValue_name("请选择");
		jglx_list.add(s4);
		Collections.reverse(jglx_list);
		sp_org_type.setAdapter(new OrgCustValueSystemAdapter(context, jglx_list));
		sp_org_type.setPrompt("机构类型");
		int position1 = 0;
		for (int i = 0; i < jglx_list.size(); i++) {
			if (jglx_list.get(i).getValue_code().equals(entity.getOrg_type())) {
				position1 = i;
			}
		}
		sp_org_type.setSelection(position1, true);
		sp_org_type_value = jglx_list.get(position1).getValue_code();
		sp_org_type.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
            public void onItemSelected(AdapterView<?> parent, View view, int index, long id) {
				sp_org_type_value = jglx_list.get(index).getValue_code();
            }
			@Override
            public void onNothingSelected(AdapterView<?> parent) {}
		});

		//客户状态
		tv_status = (TextView) findViewById(R.id.tv_status);
		// A null status is looked up as ""; only the first match's display name is shown, and the
		// text stays blank when nothing matches.
		List<SysParamValueEntity> khzt_list = spv_dbm.findByCodeAndName(entity.getCustomer_status() == null ? "" : entity.getCustomer_status(), "客户状态");
		SysParamValueEntity khzt_entity = null;
		if (khzt_list != null && !khzt_list.isEmpty()) {
			khzt_entity = khzt_list.get(0);
		}
		tv_status.setText(khzt_entity == null ? "" : khzt_entity.getValue_name());
		tv_status.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				ToastUtil.show(context, "客户状态不可修改", 1, Gravity.CENTER, 0, 0);
			}
		});
		
		//客户来源
		sp_from = (Spinner) findViewById(R.id.sp_from);
		// Unlike the other two spinners, no placeholder is added, so a source code with no match
		// selects the first entry of the reversed list.
		final List<SysParamValueEntity> khly_list = spv_dbm.findByType("客户来源");
		Collections.reverse(khly_list);
		sp_from.setAdapter(new OrgCustValueSystemAdapter(context, khly_list));
		sp_from.setPrompt("客户来源");
		int position = 0;
		for (int i = 0; i < khly_list.size(); i++) {
			if (khly_list.get(i).getValue_code().equals(entity.getSource())) {
				position = i;
			}
		}
		sp_from.setSelection(position, true);
		sp_from_value = khly_list.get(position).getValue_code();
		sp_from.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
            public void onItemSelected(AdapterView<?> parent, View view, int index, long id) {
				// Keeps sp_from_value in step with the spinner; the save thread reads it when it
				// sets the source.
				sp_from_value = khly_list.get(index).getValue_code();
            }
			@Override
            public void onNothingSelected(AdapterView<?> parent) {}
		});

		//联系人
		et_contact_name = (EditText) findViewById(R.id.et_contact_name);
		et_contact_name.setText(entity.getLinkman_name());
		//联系人电话
		et_contact_phone  = (EditText) findViewById(R.id.et_contact_phone);
		et_contact_phone.setText(entity.getLinkman_phone_number());
		//联系人职务
		et_contact_job = (EditText) findViewById(R.id.et_contact_job);
		et_contact_job.setText(entity.getLinkman_position());
		//法人
		et_corporate = (EditText) findViewById(R.id.et_corporate);
		et_corporate.setText(entity.getJuridical_person());
		//法人电话
		et_corporate_phone = (EditText) findViewById(R.id.et_corporate_phone);
		et_corporate_phone.setText(entity.getJuridical_person_phone());
		//地址
		et_address = (EditText) findViewById(R.id.et_address);
		et_address.setText(entity.getLinkman_address());
		//备注
		et_comment = (EditText) findViewById(R.id.et_comment);
		et_comment.setText(entity.getRemark() == null ? "" : entity.getRemark());
		
	}

	@Override
	public void onClick(View v) {
		// Both the back button and the save button were registered with this activity as their
		// listener, so they are told apart by view id.
		switch (v.getId()) {
			case R.id.ib_back:
				finish();
				break;
			case R.id.btn_choice:
				// When validation fails, checkValid has already shown a toast and nothing is
				// saved.
				if(checkValid()){
					// 提交详细信息
					new Thread(){
						@Override
						public void run(){
							handler.sendEmptyMessage(PROGRESS_SHOW);
							
							// Marks the record with sync status "2" before it is handed to
							// OfflineFunctions.
							entity.setSyncstatus("2");
							entity.setCustomer_cn_name(tv_name.getText().toString().trim());
							entity.setCredentials_no(et_org_num.getText().toString().trim());
							entity.setSource(sp_from_value);
							entity.setTrade_code(sp_work_type_value);
							entity.setOrg_type(sp_org_type_value);
							// The remark is stored as typed, while the other text fields are
							// trimmed.
							entity.setRemark(et_comment.getText().toString());
							entity.setLinkman_name(et_contact_name.getText().toString().trim());
							entity.setLinkman_phone_number(et_contact_phone.getText().toString().trim());
							entity.setLinkman_position(et_contact_job.getText().toString().trim());
							entity.setJuridical_person(et_corporate.getText().toString().trim());
							entity.setJuridical_person_phone(et_corporate_phone.getText().toString().trim());
							entity.setLinkman_address(et_address.getText().toString().trim());
							
							// Update time is formatted in the device's local time zone with a
							// 24-hour clock.
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							String date = sdf.format(new Date());
							entity.setUpdated_date(date);
							OfflineFunctions offFunc;
							offFunc = new OfflineFunctions(context);
							offFunc.sfa_cust_org(entity);
							//判断是否开启同步功能
							if (Constants.SYNC_STATUS) {
								CommonApplication commApp = ((CommonApplication)getApplication());
								// 检查网络
								ConnectionDetector connectionDetector = new ConnectionDetector(context);
								// The application-wide sync flag marks a sync as running; a new
								// one starts only when that flag is false and the device reports a
								// connection.
								if (!commApp.getSync() && connectionDetector.isConnectingToInternet()) {
									try {
										commApp.setSync(true);
										SynchronizeManager sync = new SynchronizeManager(context);
										sync.Synchronize("SFA_CUST_ORG");
									}catch(Exception e){
										CommonUtil.SaveLog("OrgCustUpdateBasicInfoActivity", "修改团体客户信息出错。", e);
										e.printStackTrace();
									} finally{
										// Clears the running flag whether the sync finished or
										// threw, so later saves can sync again.
										commApp.setSync(false);
									}
								}
							}
							// Sent after the sync attempt, or right after the offline write when
							// no sync runs.
							handler.sendEmptyMessage(SAVE);
							handler.sendEmptyMessage(PROGRESS_DISMISS);
						}
					}.start();
				}
				break;
		}
	}

	/**
	 * 检查数据合理性
	 * @return
	 */
	private boolean checkValid() {
		boolean result = false;
		// An empty code passes; otherwise the raw, untrimmed text must be exactly 10 characters,
		// e.g. a 9-character code fails with a toast, though the value saved later is trimmed.
		if(!"".equals(et_org_num.getText().toString()) && et_org_num.getText().toString().length() != 10){
			ToastUtil.show(context, "组织机构代码必须是10位", 1, Gravity.CENTER, 0, 0);
		}else{
			result = true;
		}
		return result;
	}
	

}
