/*
 * Collects a new sales activity from a form, checks its dates and stores it offline, then pushes
 * it to the server when syncing is on and the device is online. onCreate binds the views and fills
 * the spinners, some from fixed code lists and some from system parameters looked up by type.
 * Selection listeners keep the chosen codes in fields that save() reads later. After the user
 * confirms, save() checks the dates on the UI thread, then a worker thread builds an
 * ActivityEntity, writes it through OfflineFunctions and may sync it. The worker reports back
 * through handler messages 0 and 1, which show a progress dialog and then a success dialog that
 * either returns to the caller or opens the activity list for the saved day.
 */
package com.eldevan.activity.myactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.activity.login.ConnectionDetector;
import com.eldevan.adapter.OrgCustValueSystemAdapter;
import com.eldevan.common.BackOnClickListener;
import com.eldevan.common.BaseActivity;
import com.eldevan.common.CommonApplication;
import com.eldevan.common.Constants;
import com.eldevan.common.DateSetOnClickListener;
import com.eldevan.common.EditTextOnLongClickToClearListener;
import com.eldevan.common.EsalesHomeListener;
import com.eldevan.common.IndexListener;
import com.eldevan.common.InfoCenterListener;
import com.eldevan.common.MyActivityListener;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.MyCustomerListener;
import com.eldevan.common.TextViewOnLongClickToClearListener;
import com.eldevan.common.TimePickerDialogListener;
import com.eldevan.common.bean.CodeBean;
import com.eldevan.common.entity.ActivityEntity;
import com.eldevan.common.entity.SysParamValueEntity;
import com.eldevan.common.sqlite.SysParamValueManager;
import com.eldevan.common.utils.CommonUtil;
import com.eldevan.sync.OfflineFunctions;
import com.eldevan.sync.SynchronizeManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

 public class ActivityAddActivity  extends BaseActivity{
	 private EditText activity_name;
	 private Spinner activity_type;
	 private TextView activity_date;
	 private EditText activity_content;
	 private TextView customer_name;
	 private EditText activity_result;
	 private Spinner execution;
	 private TextView start_time;
	private EditText remark;
	 private TextView remind_date;
	 /**
	  * Set by the worker thread to the activity date (yyyy-MM-dd) when a start time is present;
	  * the success dialog passes it as both start and end date of the list it opens.
	  */
	 private String start_timevalue;
	 private String UseId;
	 private String typeCode;
	 private String typeValue;
	 private String executionValue;
	 private String customerTypeValue;
	 /**
	  * Either "1" (remind) or "0" (no remind); starts as "1" and drives both the remind-date row
	  * visibility and the checks in save().
	  */
	 private String remind_statevalue;
	 private Spinner customer_type;
	 SysParamValueManager spv_dbm;
	 private ProgressDialog dialog;
	 private boolean isFromRemind;
	 private String remind_id;
	 private String remind_title;
	 private String customerId;
	 private Date activityDate;
	 private Date remindDate;
	 /**
	  * Read from the "list" extra; when true, the success dialog returns RESULT_OK to the caller
	  * instead of opening the list screen.
	  */
	 private boolean isListFirt;
	 /**
	  * Day-only pattern that save() uses to parse both date fields; the handler replaces it with
	  * an equal pattern when it formats the fallback date.
	  */
	 private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	 
	 @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myactivity_activity_add);
		
		MyActivityManager.getInstance().addActivity(this);
		initialBottomNav();
		
		Intent intent=getIntent();
		Bundle b=intent.getExtras();
		// Any extras bundle counts as coming from a reminder; keys that are absent leave remind_id
		// and remind_title null and the list flag false.
		if(b!=null){
			isFromRemind=true;
			remind_id=intent.getExtras().getString("remind_id");
			remind_title=intent.getExtras().getString("remind_title");
			isListFirt=intent.getExtras().getBoolean("list");
		}
		ImageButton back=(ImageButton)this.findViewById(R.id.ib_back);
		back.setOnClickListener(new BackOnClickListener(ActivityAddActivity.this));
		Button save=(Button)this.findViewById(R.id.btn_choice);
		save.setOnClickListener(new SaveOnClickListener());
		
		activity_name=(EditText)this.findViewById(R.id.activity_name);
		activity_name.setOnLongClickListener(new EditTextOnLongClickToClearListener(this, "活动名称"));
		
		activity_type=(Spinner)this.findViewById(R.id.activity_type);
		activity_date=(TextView)this.findViewById(R.id.activity_date);
		
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		activity_date.setText(sdf.format(new Date())); 
		activity_date.setOnClickListener(new DateSetOnClickListener(ActivityAddActivity.this));
		activity_content=(EditText)this.findViewById(R.id.activity_content);
		// A reminder's title prefills the content field; without it the field starts empty.
		activity_content.setText(remind_title == null ? "":remind_title);
		activity_content.setOnLongClickListener(new EditTextOnLongClickToClearListener(this, "活动内容"));
		
		remind_date=(TextView)this.findViewById(R.id.remind_date);
		remind_date.setText(sdf.format(new Date()));
		remind_date.setOnClickListener(new DateSetOnClickListener(ActivityAddActivity.this));
		
		// The codes "0" and "1" are passed to the customer query screen as oppo_flag, so the
		// search matches the selected customer type.
		final List<CodeBean> customerTypeList=new ArrayList<CodeBean>();
		customerTypeList.add(new CodeBean("0", "个人客户"));
		customerTypeList.add(new CodeBean("1", "团体客户"));
		customer_type=(Spinner)this.findViewById(R.id.customer_type);
		customer_name=(TextView)this.findViewById(R.id.customer_name);
		customer_type.setAdapter(new ProcessStatusAdapter(ActivityAddActivity.this, customerTypeList));
		
		customer_type.setPrompt("客户类型");
		// Defaults to the first entry because save() may run before any selection callback has set
		// a value.
		customerTypeValue = customerTypeList.get(0).getCode();
		
		customer_type.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
		 {
			 public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			 {
				customerTypeValue = customerTypeList.get(position).getCode();
				// Each selection drops the chosen customer, since customerId was picked for the
				// previously selected type.
				customerId = null;
				customer_name.setText("");
			 }
			 public void onNothingSelected(AdapterView<?> parent) 
			 {
			 }
		 });
		customer_name.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(ActivityAddActivity.this,CustomerQueryActivity.class);
				intent.putExtra("oppo_flag", customerTypeValue);
				intent.putExtra("source", "2");
				// Request code 2 is sent, but onActivityResult checks for result code 2, not the
				// request code, before it takes the picked customer.
				startActivityForResult(intent, 2);
			}});
		customer_name.setOnLongClickListener(new TextViewOnLongClickToClearListener(this, "客户名称"));
		activity_result=(EditText)this.findViewById(R.id.activity_result);
		activity_result.setOnLongClickListener(new EditTextOnLongClickToClearListener(this, "活动结果记录"));
		execution=(Spinner)this.findViewById(R.id.execution);
		remark=(EditText)this.findViewById(R.id.remark);
		
		SharedPreferences sp = getSharedPreferences("UserPrefs", Activity.MODE_PRIVATE);
		// May be null if no userId was ever stored; it is written as both salesman and creator of
		// the record.
		UseId = sp.getString("userId", null);
		start_time=(TextView)this.findViewById(R.id.start_time);
		SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
		start_time.setText(sdf2.format(new Date()));
		// Shows HH:mm; save() appends ":00" to the date and this value, so "10:30" on a given day
		// becomes "<day> 10:30:00".
		start_time.setOnClickListener(new TimePickerDialogListener(ActivityAddActivity.this));
		
		final Spinner remind_statespinner = (Spinner) findViewById(R.id.remind_state);
		final List<CodeBean> remind_state=new ArrayList<CodeBean>();
		remind_state.add(new CodeBean("1", "提醒"));
		remind_state.add(new CodeBean("0", "不提醒"));
		remind_statespinner.setAdapter(new ProcessStatusAdapter(ActivityAddActivity.this, remind_state));
		remind_statespinner.setPrompt("提醒状态");
		remind_statevalue = remind_state.get(0).getCode();
		remind_statespinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
		 {
			 public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			 {
				remind_statevalue=remind_state.get(position).getCode();
				View remind_date_view=findViewById(R.id.remind_date_view);
				RelativeLayout remind_date_layout=(RelativeLayout)findViewById(R.id.remind_date_layout);
				// Choosing "0" clears the remind date, so save() skips parsing it and skips both
				// remind checks. Choosing "1" only shows the row again and leaves the text empty,
				// so save() then demands a new remind date.
				if(remind_statevalue.equals("0")){
					remind_date.setText("");
					remind_date_layout.setVisibility(View.GONE);
					remind_date_view.setVisibility(View.GONE);
				}else if(remind_statevalue.equals("1")){
					remind_date_layout.setVisibility(View.VISIBLE);
					remind_date_view.setVisibility(View.VISIBLE);
				}
			 }
			 public void onNothingSelected(AdapterView<?> parent) 
			 {
			 }
		 });
		
		spv_dbm = new SysParamValueManager(this);
		final List<SysParamValueEntity> rwlx_list  = spv_dbm.findByType("任务类型");
		// The lists are shown in reversed order; the listeners index the same reversed lists, so
		// spinner positions still match entries.
		Collections.reverse(rwlx_list);
		activity_type.setAdapter(new OrgCustValueSystemAdapter(ActivityAddActivity.this, rwlx_list));
		activity_type.setPrompt("活动类型");
		if(rwlx_list != null && rwlx_list.size() > 0){
			typeCode = rwlx_list.get(0).getValue_code();
		}
		
		activity_type.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
		 {
			 public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			 {
				typeCode = rwlx_list.get(position).getValue_code();
				// The type name is kept only to build a default activity name when the name field
				// is left blank.
				typeValue =rwlx_list.get(position).getValue_name();
				
			 }
			 public void onNothingSelected(AdapterView<?> parent) 
			 {
			 }
		 });
		
		final List<SysParamValueEntity> wcqk_list  = spv_dbm.findByType("日程安排状态");
		Collections.reverse(wcqk_list);
		execution.setAdapter(new OrgCustValueSystemAdapter(ActivityAddActivity.this, wcqk_list));
		execution.setPrompt("完成情况");
		if(wcqk_list != null && wcqk_list.size() > 0){
			executionValue = wcqk_list.get(0).getValue_code();
		}
		execution.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
		 {
			 public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			 {
				executionValue = wcqk_list.get(position).getValue_code();
			 }
			 public void onNothingSelected(AdapterView<?> parent) 
			 {
			 }
		 });
		
	}
	/**
	 * Asks for confirmation before save(); the dialog cannot be cancelled, so the user must pick
	 * yes or no, and "否" does nothing.
	 */
	public class SaveOnClickListener  implements View.OnClickListener{
		@Override
		public void onClick(View view) {
			
			AlertDialog.Builder builder = new AlertDialog.Builder(ActivityAddActivity.this);
			builder.setMessage("是否保存?").setTitle("提示");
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
	 }
	
	 /**
	  * Wires the bottom tab bar, where each icon opens its own section, and marks the activity tab
	  * as the current one.
	  */
	 private void initialBottomNav()
	 {
			ImageView index = (ImageView) findViewById( R.id.index );
			index.setOnClickListener( new IndexListener(this) );
			
			ImageView customer = (ImageView) findViewById( R.id.customer );
			customer.setOnClickListener( new MyCustomerListener(this) );
			
			ImageView activity = (ImageView) findViewById( R.id.activity );
			activity.setOnClickListener( new MyActivityListener(this) );
			activity.setImageResource(R.drawable.tab_active_select);
			
			ImageView productexhibition = (ImageView) findViewById( R.id.exhibition );
			productexhibition.setOnClickListener( new EsalesHomeListener(this) );
			
			ImageView consult = (ImageView) findViewById( R.id.consult );
			consult.setOnClickListener( new InfoCenterListener(this) );
	 }
	
	 @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if(intent!=null){
			// A null intent or any other result code, such as a cancelled search, leaves the
			// chosen customer unchanged.
			if (resultCode == 2) { // 如果返回成功
				customerId = intent.getExtras().getString("customer_no");
				String customer_cn_name = intent.getExtras().getString("customer_cn_name");
				customer_name.setText(customer_cn_name);
			}
		}
	}
	
	 /**
	  * Validates on the UI thread in a fixed order: a remind date is required when reminding, the
	  * remind date must not be after the activity date, and the activity date must not be empty.
	  * Only when all three pass is the record saved on a worker thread.
	  */
	 public void save(){
		 dialog = new ProgressDialog(ActivityAddActivity.this);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setMessage("数据提交中，请稍候...");
			dialog.setCancelable(false);
			try {
				// A parse error is logged and swallowed, and the date fields keep their earlier
				// values.
				activityDate = simpleDateFormat.parse(activity_date.getText().toString().trim());
				if(!remind_date.getText().toString().equals("")){
					remindDate = simpleDateFormat.parse(remind_date.getText().toString().trim());
				}
			} catch (ParseException e1) {
				e1.printStackTrace();
				CommonUtil.SaveLog("ActivityAddActivity", "保存出错", e1);
			}
			// The remind check compares whole days with a strict after(), so a remind date on the
			// same day as the activity passes.
			if(remind_statevalue.equals("1")&&remind_date.getText().toString().equals("")){
				new AlertDialog.Builder(ActivityAddActivity.this)  
				.setTitle("提示")
				.setMessage("提醒状态下提醒时间不能为空！")  
				.setPositiveButton("确定", null)  
				.create()  
				.show();
			}else if(!remind_date.getText().toString().equals("")&&remindDate.after(activityDate)){
				new AlertDialog.Builder(ActivityAddActivity.this)  
				.setTitle("提示")
				.setMessage("提醒时间必须早于活动时间！")  
				.setPositiveButton("确定", null)  
				.create()  
				.show();
			}else if(activity_date.getText().toString().equals("")){
				new AlertDialog.Builder(ActivityAddActivity.this)  
				.setTitle("提示")
				.setMessage("活动时间不能为空！")  
				.setPositiveButton("确定", null)  
				.create()  
				.show();
			}else{
				// Storage and network work run off the UI thread; the dialogs are shown only
				// through handler messages, which run on the UI thread.
				new Thread() {
					@Override
					public void run() {
						handler.sendEmptyMessage(0);
						
						ActivityEntity sfaActivity = new ActivityEntity();
						// The local id is "m_" plus the current time in milliseconds, so it is
						// unique only as long as two saves never fall in the same millisecond.
						String activity_id = "m_"+String.valueOf(System.currentTimeMillis());
						sfaActivity.setActivity_id(activity_id);
						sfaActivity.setSalesmen_no(UseId);
						sfaActivity.setActivity_type(typeCode);
						String activityDate = "";
						if(activity_date.getText().toString() == null){
							activityDate = "";
						}else{
							activityDate = activity_date.getText().toString().trim();
						}
						sfaActivity.setActivity_date(activityDate);
						// Falls back to the bare date when no start time is shown, and it also
						// feeds the default name below.
						String start_time_value = activityDate;
						if(start_time.getText().toString() != null && !"".equals(start_time.getText().toString())){
							start_timevalue = activityDate;
							start_time_value = activityDate+" "+start_time.getText().toString()+":00";
							sfaActivity.setStart_time(start_time_value);
						}
						String activityName = "";
						if(activity_name.getText().toString() == null){
							activityName = "";
						}else{
							activityName = activity_name.getText().toString().trim();
						}
						
						if("".equals(activityName)){
							// For example, a type named T with start "<day> 10:30:00" yields the
							// name "T(<day> 10:30:00)".
							activityName = typeValue + "(" + start_time_value + ")";
						}
						
						sfaActivity.setActivity_name(activityName);
						sfaActivity.setActivity_content(activity_content.getText().toString() == null ? "" : activity_content.getText().toString().trim());
						sfaActivity.setCustomer_id(customerId);
						sfaActivity.setCustomer_name(customer_name.getText().toString() == null ? "" : customer_name.getText().toString().trim());
						sfaActivity.setActivity_result(activity_result.getText().toString() == null ? "" : activity_result.getText().toString().trim());
						sfaActivity.setExecution(executionValue);
						sfaActivity.setCreated_by(UseId);
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						sfaActivity.setCreated_date(sdf.format(new java.util.Date()));
						sfaActivity.setRemark(remark.getText().toString().trim());
						sfaActivity.setNeed_remind(remind_statevalue);
						// The remind time is stored as the day string alone, and only when
						// reminding is on and a date is present.
						if(remind_statevalue.equals("1")&&!remind_date.getText().toString().equals("")){
							sfaActivity.setRemind_time(remind_date.getText().toString());
						}    
						sfaActivity.setSyncstatus("1");
						
						OfflineFunctions offFunc = new OfflineFunctions(ActivityAddActivity.this);
						if(remind_id != null && !"".equals(remind_id.trim())){
							sfaActivity.setRemind_id(remind_id);
						}
						
						offFunc.sfa_activity(sfaActivity);
						// Syncs only when Constants.SYNC_STATUS is on, no sync is marked as
						// running on the application object, and the device is online. The flag is
						// set before the sync and cleared in finally, so an exception does not
						// leave it stuck on.
						if(Constants.SYNC_STATUS){
							CommonApplication commApp = (CommonApplication) getApplication();
							ConnectionDetector connectionDetector = new ConnectionDetector(ActivityAddActivity.this);
							if(commApp.getSync() == false && connectionDetector.isConnectingToInternet())
							{
								try
								{
									commApp.setSync(true);
									SynchronizeManager synchronizeManager = new SynchronizeManager(ActivityAddActivity.this);
	
									synchronizeManager.Synchronize("SFA_ACTIVITY");
								}
								catch(Exception e)
								{
									CommonUtil.SaveLog("ActivityAddActivity", "新增我的活动出错。", e);
									e.printStackTrace();
								}
								finally
								{
									commApp.setSync(false);
								}
							}
						}
						 // Sent even when the sync failed, because the exception is caught above;
						 // the record is already stored offline at this point.
						 handler.sendEmptyMessage(1);
					}
				}.start();
			}
	 }
	 // 0: show the progress dialog; 1: saving finished
	 private Handler handler = new Handler() {
		 @Override
		 public void handleMessage(Message msg) {
				if(Thread.currentThread().isInterrupted())
					return;
				
				// The Handler is built during construction of the activity, so these cases run on
				// the UI thread, where the dialogs may be touched.
				switch(msg.what)
				{
				case 0:
					dialog.show();
					break;
				case 1:
					// The progress dialog was created non-cancelable, so it is made cancelable
					// before cancel() to dismiss it.
					dialog.setCancelable(true);
					dialog.cancel();
					AlertDialog.Builder builder = new AlertDialog.Builder(ActivityAddActivity.this);
					builder.setTitle("提示");
					builder.setMessage("保存成功");
					builder.setCancelable(false);
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {  
						public void onClick(DialogInterface dialog, int id) {
							System.out.println("isListFirt==="+isListFirt);
							if(isListFirt){
								setResult(RESULT_OK);
								finish();
							}else{
								Intent intent = new Intent(ActivityAddActivity.this,ActivityQueryListActivity.class);
								// Without a start time, the list falls back to today; the Calendar
								// set calls keep the current year, month and day unchanged.
								if(start_timevalue == null || "".equals(start_timevalue)){
									Calendar cal = Calendar.getInstance();
									cal.set(Calendar.YEAR, cal.get(Calendar.YEAR));
									cal.set(Calendar.MONTH,cal.get(Calendar.MONTH));
									cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH));
									simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
									start_timevalue = simpleDateFormat.format(cal.getTime());
								}
								System.out.println("start_timevalue=============="+start_timevalue);
								// Passing the same day as start and end limits the opened list to
								// the saved activity's day.
								intent.putExtra("start_date", start_timevalue);
								intent.putExtra("end_date", start_timevalue);
								ActivityAddActivity.this.startActivity(intent);
								
								// This screen closes after the list opens, so pressing back from
								// the list does not return to the filled-in form.
								finish();
							}
						}  
						
					});
					AlertDialog alert = builder.create();
					alert.show();
					break;
				}
				
				super.handleMessage(msg);
			}
	 };
	 
	 @Override  
	    public boolean onKeyDown(int keyCode, KeyEvent event) {  
	         // The back key goes through CommonUtil.alertBack instead of closing at once;
	         // returning true consumes the event, so the default back handling does not also run.
	         if (keyCode == KeyEvent.KEYCODE_BACK){
	        	 
	        	 CommonUtil.alertBack(ActivityAddActivity.this);
	        	
	              return true;  
	         }else  
	         {  
	              return super.onKeyDown(keyCode, event);  
	         }  
	        
	    }  

		@Override
		protected void onDestroy() {
			super.onDestroy();
		}
}
