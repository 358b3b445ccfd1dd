/*
 * Shows one non-car insurance renewal record, loaded by the "renewalid" intent extra, and lets the
 * user change its follow-up status, reason and remark. setTextViewValue fills the read-only fields
 * and builds the status spinner. It also stores the status list, the chosen status code and the
 * two editable text views, which save later reads, so saving only works once a record was found.
 * After the user confirms, a worker thread writes the edits locally through OfflineFunctions and
 * may sync the renewal table. Progress is reported to the UI thread through handler messages 0 and
 * 1.
 */
package com.eldevan.activity.myactivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.activity.login.ConnectionDetector;
import com.eldevan.adapter.MySpinnerListAdapter;
import com.eldevan.common.BaseActivity;
import com.eldevan.common.CommonApplication;
import com.eldevan.common.Constants;
import com.eldevan.common.EsalesHomeListener;
import com.eldevan.common.IndexListener;
import com.eldevan.common.InfoCenterListener;
import com.eldevan.common.MyActivityListener;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.MyCustomerListener;
import com.eldevan.common.entity.ClassCodeEntity;
import com.eldevan.common.entity.RenewalNonCarInsureEntity;
import com.eldevan.common.entity.RiskCodeEntity;
import com.eldevan.common.entity.SysParamValueEntity;
import com.eldevan.common.sqlite.ClassCodeManager;
import com.eldevan.common.sqlite.RenewalNonCarInsureManager;
import com.eldevan.common.sqlite.RiskCodeManager;
import com.eldevan.common.sqlite.SysParamValueManager;
import com.eldevan.common.utils.CommonUtil;
import com.eldevan.sync.OfflineFunctions;
import com.eldevan.sync.SynchronizeManager;

import java.util.Collections;
import java.util.List;

public class RenewalNoCarInsureUpdateDetailsActivity extends BaseActivity{

	private ImageView activity;
	private ImageView exhibition;
	private ImageView customer;
	private ImageView consult;
	private TextView tv_idv_cust_update_basic;
	/**
	 * Status options from SysParamValueManager plus one added placeholder entry; list indexes
	 * match spinner positions one to one.
	 */
	private List<SysParamValueEntity> sys_param_values_list; 
	private RenewalNonCarInsureEntity sfa_renewal_non_car_insure;
	/**
	 * Spinner index of the record's current result, or 0 (the placeholder) when no option matches.
	 */
	private int position_status;
	/**
	 * Status code written back on save; set when the spinner is built and updated by
	 * MyOnItemSelectedListener.
	 */
	private String status_value_code;
	private String renewalid;
	/**
	 * Created in save, then shown and cancelled only from handler on the UI thread.
	 */
	private ProgressDialog progressDialog;
	private TextView tv_myactivity_renewal_carins_reason;
	private TextView tv_myactivity_renewal_carins_remark;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.myactivity_renewal_nocar_insure_update_details);
		MyActivityManager.getInstance().addActivity(this);
		initialBottomNav();
		
		Intent intent = getIntent();  
		// The launching intent must carry extras; if it has none, getExtras() returns null and
		// this line throws.
		renewalid = intent.getExtras().getString("renewalid");  
		
		RenewalNonCarInsureManager rnci_dbm = new RenewalNonCarInsureManager(this);
		sfa_renewal_non_car_insure = rnci_dbm. findByPrimaryKey(renewalid);
		
		// When no record exists for the id the fields, spinner and listener are never set up, so
		// the save button does nothing.
		if(sfa_renewal_non_car_insure != null){
			setTextViewValue();
		}
		ImageButton ib_back = (ImageButton)findViewById(R.id.ib_back);
		ib_back.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				finish();
			}
		});
		
		tv_idv_cust_update_basic= (TextView)findViewById(R.id.tv_idv_cust_update_basic);
		tv_idv_cust_update_basic.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
					if(sfa_renewal_non_car_insure != null)
					showDialogToSaveOrExit();
				}
		});
	}
	
	/**
	 * Highlights the activity tab and wires the five bottom navigation targets; called from
	 * onCreate.
	 */
	private void initialBottomNav(){
		
		((ImageView)findViewById(R.id.activity)).setImageResource(R.drawable.tab_active_select);
		
		findViewById(R.id.index).setOnClickListener(new IndexListener(this));
		findViewById(R.id.customer).setOnClickListener(new MyCustomerListener(this));
		findViewById(R.id.activity).setOnClickListener(new MyActivityListener(this));
		findViewById(R.id.exhibition).setOnClickListener(new EsalesHomeListener(this));
		findViewById(R.id.consult).setOnClickListener(new InfoCenterListener(this));
	}
	
	/**
	 * Copies the record into the views, with null values shown as empty text. Class and coverage
	 * codes are trimmed and resolved to display names by primary-key lookup. When a code is blank
	 * or the lookup finds nothing, that view is left unchanged.
	 */
	private void setTextViewValue(){
		
		//申请人
		TextView tv_idv_cust_accident_no= (TextView)findViewById(R.id.tv_idv_cust_accident_no);
		String accident_no = sfa_renewal_non_car_insure.getApplicantname();
		accident_no=((accident_no == null)?"":accident_no);
		tv_idv_cust_accident_no.setText(accident_no);
		
		//保单号
		TextView tv_idv_cust_policy_no= (TextView)findViewById(R.id.tv_idv_cust_policy_no);
		String policy_no = sfa_renewal_non_car_insure.getPolicyno();
		policy_no=((policy_no == null)?"":policy_no);
		tv_idv_cust_policy_no.setText(policy_no);
		
		//险类
		TextView tv_idv_cust_report_case_no= (TextView)findViewById(R.id.tv_idv_cust_report_case_no);
		// A policy class of only spaces trims to empty and skips the lookup.
		String policyclass = (sfa_renewal_non_car_insure.getPolicyclass() == null)?"":sfa_renewal_non_car_insure.getPolicyclass().trim();
		if(!"".equals(policyclass)){
			ClassCodeManager cc_dbm = new ClassCodeManager(this);
			ClassCodeEntity entity = cc_dbm.findByPrimaryKey(policyclass);
			if(entity != null){tv_idv_cust_report_case_no.setText((entity.getClassname() == null)?"":entity.getClassname());}
		}
		
		//险种
		TextView tv_idv_cust_close_no= (TextView)findViewById(R.id.tv_idv_cust_close_no);
		String policytype = (sfa_renewal_non_car_insure.getPolicycoverage() == null)?"":sfa_renewal_non_car_insure.getPolicycoverage().trim();
		if(!"".equals(policytype)){
			RiskCodeManager rc_dbm = new RiskCodeManager(this);
			RiskCodeEntity entity = rc_dbm.findByPrimaryKey(policytype);
			if(entity != null){tv_idv_cust_close_no.setText((entity.getRiskcname() == null)?"":entity.getRiskcname());}
		}
		
		//起保日期
		TextView tv_idv_cust_open_no= (TextView)findViewById(R.id.tv_idv_cust_open_no);
		tv_idv_cust_open_no.setText((sfa_renewal_non_car_insure.getInceptiondate() == null)?"":sfa_renewal_non_car_insure.getInceptiondate());
		
		//终保日期
		TextView tv_idv_cust_open_date= (TextView)findViewById(R.id.tv_idv_cust_open_date);
		tv_idv_cust_open_date.setText((sfa_renewal_non_car_insure.getTerminationdate() == null)?"":sfa_renewal_non_car_insure.getTerminationdate());
		
		//处理状态
		Spinner sp_ma_rniq_status = (Spinner)findViewById(R.id.sp_ma_rniq_status);
		SysParamValueManager spv_dbm = new SysParamValueManager(this);
		// All values of one parameter type are loaded; the list must be modifiable, since an entry
		// is added to it next.
		sys_param_values_list =spv_dbm.findByType("续保清单续保跟踪状态");
		
		SysParamValueEntity spv = new SysParamValueEntity();
		spv.setValue_code(" ");
		spv.setValue_name("请选择");
		// The placeholder is appended and the list then reversed, so it ends up at index 0 with
		// the real options in reverse load order. For example, loaded [A, B, C] becomes [A, B, C,
		// P] and then [P, C, B, A].
		sys_param_values_list.add(spv);//添加一项空值
		Collections.reverse(sys_param_values_list);//顺序翻转

        MySpinnerListAdapter adaptertmp = new MySpinnerListAdapter(this.getApplicationContext(),sys_param_values_list);
        sp_ma_rniq_status.setAdapter(adaptertmp);
        sp_ma_rniq_status.setPrompt("处理状态");
        
        position_status = 0;
        // The loop does not break, so when several options share the record's result code the last
        // index wins. When none match, position 0 selects the placeholder, whose code is a single
        // space.
        for(int i = 0;i<sys_param_values_list.size();i++){
        	if(sys_param_values_list.get(i).getValue_code().equals(sfa_renewal_non_car_insure.getResult())){
        		position_status = i;
        	}
        }
        sp_ma_rniq_status.setSelection(position_status, true); 
        // Sets the code directly from the list so it holds the current status even before any
        // selection callback arrives.
        status_value_code = sys_param_values_list.get(position_status).getValue_code();
        
        sp_ma_rniq_status.setOnItemSelectedListener(new MyOnItemSelectedListener());
        
        tv_myactivity_renewal_carins_reason = (TextView)findViewById(R.id.tv_myactivity_renewal_carins_reason);
        String reason = sfa_renewal_non_car_insure.getReason();
        tv_myactivity_renewal_carins_reason.setText((reason == null)?"":reason);
        
        tv_myactivity_renewal_carins_remark = (TextView)findViewById(R.id.tv_myactivity_renewal_carins_remark);
        String remark = sfa_renewal_non_car_insure.getRemark();
        tv_myactivity_renewal_carins_remark.setText((remark == null)?"":remark);
        
	}
	
	// 客户处理状态
	private class MyOnItemSelectedListener implements AdapterView.OnItemSelectedListener{

		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			// position indexes the same list the adapter was built from, so it maps straight to a
			// status code.
			status_value_code = sys_param_values_list.get(position).getValue_code();
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	}
	
	/**
	 * The dialog cannot be dismissed by back or an outside tap, so the user must pick one button.
	 * "No" only closes the dialog and keeps the edits on screen.
	 */
	private void showDialogToSaveOrExit(){
		AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);  
		builder.setTitle("提示");  
		builder.setMessage("是否保存?");  
		builder.setCancelable(false);  
		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {  
		    public void onClick(DialogInterface dialog, int id) {
		    	save();
		    }  
		});  
		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {  
		    public void onClick(DialogInterface dialog, int id) {  
		    
		    }  
		});
		AlertDialog alert = builder.create();  
		alert.show(); 
	}
	
	/**
	 * Runs the local write and any sync off the UI thread. Because the progress dialog is touched
	 * only through handler messages, it is created here but shown and closed on the main thread.
	 */
	protected void save(){
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条样式
		progressDialog.setMessage("数据提交中，请稍候...");
		progressDialog.setCancelable(false);
		new Thread(){
			public void run() {
				// Message 0 is queued before any work, so the progress dialog appears while the
				// thread saves.
				handler.sendEmptyMessage(0);

				sfa_renewal_non_car_insure.setResult(status_value_code);
				sfa_renewal_non_car_insure.setReason(tv_myactivity_renewal_carins_reason.getText().toString().trim());
				sfa_renewal_non_car_insure.setRemark(tv_myactivity_renewal_carins_remark.getText().toString().trim());
				// The value "2" flags the record as modified, for the sync step.
				sfa_renewal_non_car_insure.setSyncstatus("2");//修改标志
				
				OfflineFunctions offFunc = new OfflineFunctions(RenewalNoCarInsureUpdateDetailsActivity.this);
				offFunc.sfa_renewal_non_car_insure(sfa_renewal_non_car_insure);

				// 同步
				if(Constants.SYNC_STATUS){
					CommonApplication commApp = (CommonApplication) getApplication();
					ConnectionDetector connectionDetector = new ConnectionDetector(RenewalNoCarInsureUpdateDetailsActivity.this);
					// The application-wide sync flag stops a second sync from starting while one
					// runs. It is cleared in finally, so later saves can sync again even after a
					// failure.
					if (!commApp.getSync() && connectionDetector.isConnectingToInternet()) {
						try {
							commApp.setSync(true);
							SynchronizeManager sf = new SynchronizeManager(RenewalNoCarInsureUpdateDetailsActivity.this);
							sf.Synchronize("SFA_RENEWAL_NON_CAR_INSURE");
						} catch (Exception e) {
							// A sync failure is only logged, and the thread still goes on to send
							// message 1.
							CommonUtil.SaveLog("IdCustAddActivity","修改非车险续保跟踪记录出错。",e);
							e.printStackTrace();
						} finally {
							commApp.setSync(false);
						}
					} 
				}
				// Always sent, so the "done" dialog appears whether or not a sync ran or failed.
				handler.sendEmptyMessage(1);
			}
		}.start();
	}
	
	/**
	 * The Handler is created when the activity object is built, normally on the main thread, so
	 * handleMessage can safely touch dialogs.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			// A message that arrives while the handling thread is interrupted is dropped without
			// showing or closing anything.
			if (Thread.currentThread().isInterrupted()) {}
			else {
				switch (msg.what) {
				case 0:
					progressDialog.show();
					break;
				case 1:
					progressDialog.setCancelable(true);
					progressDialog.cancel();

					AlertDialog.Builder builder = new android.app.AlertDialog.Builder(RenewalNoCarInsureUpdateDetailsActivity.this);  
					builder.setTitle("提示");  
					builder.setMessage("修改成功");  
					builder.setCancelable(false);  
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {  
					    public void onClick(DialogInterface dialog, int id) {
					    	// Closing the result dialog also finishes the activity and returns to
					    	// the previous screen.
					    	finish();
					    }  
					});  
					AlertDialog alert = builder.create();  
					alert.show(); 
					break;
				}
			}
			super.handleMessage(msg);
		}
	};
}
