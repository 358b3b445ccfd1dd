/*
 * Lets the user edit one stored sales activity record and save it locally, with an optional server
 * sync. onCreate builds the form and fills the type and completion spinners from system-parameter
 * lists. If an "activityId" extra is present, it loads that row and pre-fills every field. Spinner
 * and picker callbacks keep the chosen codes in fields, which save() later reads. save() validates
 * the form, then a background thread reloads the row, overwrites it from the form, stores it
 * through OfflineFunctions and may sync it. The thread reports back to the UI only through handler
 * messages 0, 1 and 2.
 */
package com.eldevan.activity.myactivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.eldevan.common.sqlite.ActivityDBManager;
import com.eldevan.common.sqlite.SysParamValueManager;
import com.eldevan.common.utils.CommonUtil;
import com.eldevan.sync.OfflineFunctions;
import com.eldevan.sync.SynchronizeManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ActivityUpdateActivity extends BaseActivity {
	private EditText activity_name;
	private Spinner activity_type;
	private TextView activity_date;
	private EditText activity_content;
	private TextView customer_name;
	private Spinner customer_type;
	private EditText activity_result;
	private Spinner execution;
	private EditText remark;
	private Spinner remind_statespinner;
	/**
	 * Holds the reminder code, "1" for remind and "0" for none; it starts as "1" to match the
	 * spinner's first entry.
	 */
	private String remind_statevalue;
	private TextView remind_date;
	/**
	 * Read from the "userId" preference and may be null; save() writes it as the salesman number.
	 */
	private String UseId;
	private ProgressDialog dialog;
	/**
	 * Used only to pre-fill the form; save() reloads the row by activity_id instead of reusing
	 * this object.
	 */
	private ActivityEntity activity;
	private String typeCode;
	/**
	 * Set only by the type spinner callback, unlike typeCode, which also gets a default in
	 * onCreate; save() uses it to build a default activity name.
	 */
	private String typeValue;
	private String executionValue;
	private TextView start_time;
	private String start_timevalue;
	private RelativeLayout remind_date_layout;
	private View remind_date_view;
	/**
	 * Sent to the customer picker as "oppo_flag"; it is "0" for individual customers and "1" for
	 * group customers.
	 */
	private String customerTypeValue = "0";
	/**
	 * Stays null when the intent has no extras, becomes "" when the extras lack "activityId", and
	 * only a non-empty value triggers pre-fill.
	 */
	private String activity_id = null;
	/**
	 * The customer id written on save; it comes from the loaded row, a picker result, or is
	 * cleared to null by a customer type change.
	 */
	private String customerId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myactivity_activity_add);
		MyActivityManager.getInstance().addActivity(this);
		initialBottomNav();
		ImageButton backButton = (ImageButton) findViewById(R.id.ib_back);
		backButton.setOnClickListener(new BackOnClickListener(this));
		Button saveButton = (Button) findViewById(R.id.btn_choice);
		saveButton.setOnClickListener(new SaveOnClickListener());
		activity_name = (EditText) findViewById(R.id.activity_name);
		activity_name.setOnLongClickListener(new EditTextOnLongClickToClearListener(this,
				"活动名称"));
		activity_type = (Spinner) findViewById(R.id.activity_type);
		activity_date = (TextView) findViewById(R.id.activity_date);
		// Defaults the activity date to today in yyyy-MM-dd form; a loaded row's date replaces it
		// later.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		/**
		 * 当前日期
		 */
		activity_date.setText(sdf.format(new Date()));
		activity_date.setOnClickListener(new DateSetOnClickListener(this));
		activity_content = (EditText) findViewById(R.id.activity_content);
		activity_content.setOnLongClickListener(new EditTextOnLongClickToClearListener(this,
				"活动内容"));
		// The spinner positions map to these codes, so position 1 is the group type that the "WG"
		// prefix check selects below.
		final List<CodeBean> customerTypeList = new ArrayList<CodeBean>();
		customerTypeList.add(new CodeBean("0", "个人客户"));
		customerTypeList.add(new CodeBean("1", "团体客户"));
		customer_name = (TextView) findViewById(R.id.customer_name);
		customer_name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opens the customer picker with request code 3; onActivityResult tests the result
				// code for 3, not the request code.
				Intent intent = new Intent(ActivityUpdateActivity.this, CustomerQueryActivity.class);
				intent.putExtra("oppo_flag", customerTypeValue);
				intent.putExtra("source", "3");
				startActivityForResult(intent, 3);
			}

		});
		customer_type = (Spinner) findViewById(R.id.customer_type);
		customer_type.setAdapter(new ProcessStatusAdapter(this, customerTypeList));
		customer_name.setOnLongClickListener(new TextViewOnLongClickToClearListener(this,
				"客户名称"));
		activity_result = (EditText) findViewById(R.id.activity_result);
		activity_result.setOnLongClickListener(new EditTextOnLongClickToClearListener(this,
				"活动结果记录"));
		execution = (Spinner) findViewById(R.id.execution);
		remark = (EditText) findViewById(R.id.remark);

		// 获取USEID
		SharedPreferences sp = getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
		UseId = sp.getString("userId", null);
		start_time = (TextView) findViewById(R.id.start_time);
		start_time.setOnClickListener(new TimePickerDialogListener(this));
		remind_date_view = findViewById(R.id.remind_date_view);
		remind_date_layout = (RelativeLayout) findViewById(R.id.remind_date_layout);
		remind_statespinner = (Spinner) findViewById(R.id.remind_state);
		final List<CodeBean> remind_state = new ArrayList<CodeBean>();
		remind_state.add(new CodeBean("1", "提醒"));
		remind_state.add(new CodeBean("0", "不提醒"));
		remind_statespinner.setAdapter(new ProcessStatusAdapter(this, remind_state));
		remind_statespinner.setPrompt("提醒状态");
		// Seeds the reminder code from entry 0 so it is set even before the spinner reports a
		// selection.
		remind_statevalue = remind_state.get(0).getCode();
		remind_statespinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				remind_statevalue = remind_state.get(position).getCode();
				// Turning the reminder off also blanks the date, so save() stores an empty remind
				// time rather than a stale one.
				if (remind_statevalue.equals("0")) {
					remind_date.setText("");
					remind_date_layout.setVisibility(View.GONE);
					remind_date_view.setVisibility(View.GONE);
				} else if (remind_statevalue.equals("1")) {
					remind_date_layout.setVisibility(View.VISIBLE);
					remind_date_view.setVisibility(View.VISIBLE);
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		remind_date = (TextView) findViewById(R.id.remind_date);
		remind_date.setOnClickListener(new DateSetOnClickListener(this));
		SysParamValueManager spv_dbm = new SysParamValueManager(this);
		final List<SysParamValueEntity> ACTIVITY_TYPE = spv_dbm.findByType("任务类型");
		// The list is reversed before it reaches the adapter, so spinner positions and the index
		// lookups in the callback and pre-fill loop all use the reversed order.
		Collections.reverse(ACTIVITY_TYPE);
		activity_type.setAdapter(new OrgCustValueSystemAdapter(this, ACTIVITY_TYPE));
		activity_type.setPrompt("活动类型");

		// Defaults the type code to the first shown entry, so a save without touching the spinner
		// still has a type.
		if (ACTIVITY_TYPE != null && ACTIVITY_TYPE.size() > 0)
			typeCode = ACTIVITY_TYPE.get(0).getValue_code();
		/**
		 * 加载选项
		 */
		activity_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				typeCode = ACTIVITY_TYPE.get(position).getValue_code();
				typeValue = ACTIVITY_TYPE.get(position).getValue_name();
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// Loaded and reversed the same way as the type list, so positions line up with what the
		// adapter shows.
		final List<SysParamValueEntity> EXECUTION = spv_dbm.findByType("日程安排状态");
		Collections.reverse(EXECUTION);
		execution.setAdapter(new OrgCustValueSystemAdapter(this, EXECUTION));
		execution.setPrompt("完成情况");

		if (EXECUTION != null && EXECUTION.size() > 0) {
			executionValue = EXECUTION.get(0).getValue_code();
		}

		/**
		 * 加载选项
		 */
		execution.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				executionValue = EXECUTION.get(position).getValue_code();
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		Intent intent = getIntent();
		/**
		 * 拿出初始值
		 */
		if (intent.getExtras() != null) {
			// Any extras switch the title to edit mode, even when "activityId" itself is missing.
			activity_id = (intent.getExtras().getString("activityId") == null ? "" : intent.getExtras().getString(
					"activityId"));
			TextView tv = (TextView) findViewById(R.id.title);
			tv.setText("活动修改");
		}
		if (activity_id != null && !"".equals(activity_id)) {
			ActivityDBManager ac_dbm = new ActivityDBManager(this);
			activity = ac_dbm.findByPrimaryKey(activity_id);
			if (activity != null) {
				customer_name.setText((activity.getCustomer_name() == null ? "" : activity.getCustomer_name()));
				activity_name.setText((activity.getActivity_name() == null ? "" : activity.getActivity_name()));
				String type = (activity.getActivity_type() == null ? "" : activity.getActivity_type());
				if (ACTIVITY_TYPE != null && ACTIVITY_TYPE.size() > 0) {
					for (int i = 0; i < ACTIVITY_TYPE.size(); i++) {
						// The loop does not stop at a match, so when codes repeat, the last
						// matching position is the one selected.
						if (ACTIVITY_TYPE.get(i).getValue_code().equals(type)) {
							activity_type.setSelection(i, true);
						}
					}
				}
				SimpleDateFormat sdfold = new SimpleDateFormat("yyyy-MM-dd");

				if (activity.getActivity_date() != null)
					activity_date.setText(activity.getActivity_date());
				if (activity.getStart_time() != null) {
					String kssj = activity.getStart_time();
					// A stored start time such as "YYYY-MM-DD 09:30:00" gives "09:30" from
					// characters 11 to 15; values of 16 characters or fewer are not shown.
					if (kssj != null && kssj.length() > 16) {
						start_time.setText(kssj.substring(11, 16));
					}
				}

				String customer_id = (activity.getCustomer_id() == null ? "" : activity.getCustomer_id());
				customerId = activity.getCustomer_id();
				if (!"".equals(customer_id)) {
					// Ids with a "WG" prefix select the group type (position 1) and all others
					// select the individual type; ids of two characters or fewer keep the default
					// "0".
					if (customer_id.length() > 2) {
						String customerType = customer_id.substring(0, 2);
						if ("WG".equals(customerType)) {
							customer_type.setSelection(1, true);
							customerTypeValue = "1";
						} else {
							customer_type.setSelection(0, true);
							customerTypeValue = "0";
						}
					}

				}

				activity_content.setText((activity.getActivity_content() == null ? "" : activity.getActivity_content()));
				String txzt = (activity.getNeed_remind() == null ? "" : activity.getNeed_remind());
				// Only "1" selects "remind" (position 0) and every other value selects "no
				// remind". Only an exact "0" hides the date row, so an empty value shows the row
				// while the spinner reads "no remind".
				if ("1".equals(txzt)) {
					remind_statespinner.setSelection(0, true);
				} else {
					remind_statespinner.setSelection(1, true);
				}
				if ("0".equals(txzt)) {
					remind_date_layout.setVisibility(View.GONE);
					remind_date_view.setVisibility(View.GONE);
				}
				if (activity.getRemind_time() != null)
					remind_date.setText(activity.getRemind_time());
				activity_result.setText((activity.getActivity_result() == null ? "" : activity.getActivity_result()));
				String wcqk = (activity.getExecution() == null ? "" : activity.getExecution());
				if (EXECUTION != null && EXECUTION.size() > 0) {
					for (int i = 0; i < EXECUTION.size(); i++) {
						// Selects the completion entry whose code equals the stored value; an
						// unknown code leaves the default first entry.
						if (EXECUTION.get(i).getValue_code().equals(wcqk)) {
							execution.setSelection(i, true);
						}
					}
				}
				remark.setText((activity.getRemark() == null ? "" : activity.getRemark()));
			}
		}
		customer_type.setPrompt("客户类型");
		// Registered after the pre-fill, and any event it receives clears customerId and the shown
		// name, so the user must pick a customer of the new type.
		customer_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				customerTypeValue = customerTypeList.get(position).getCode();
				customerId = null;
				customer_name.setText("");
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}

	/**
	 * Wires the bottom tab bar with the activity tab highlighted. onCreate calls it.
	 */
	private void initialBottomNav() {
		ImageView imgActive = (ImageView) findViewById(R.id.activity);
		imgActive.setImageResource(R.drawable.tab_active_select);
		ImageView imgBtnIndex = (ImageView) findViewById(R.id.index);
		imgBtnIndex.setOnClickListener(new IndexListener(this));
		ImageView imgBtnCust = (ImageView) findViewById(R.id.customer);
		imgBtnCust.setOnClickListener(new MyCustomerListener(this));
		ImageView imgBtnActive = (ImageView) findViewById(R.id.activity);
		imgBtnActive.setOnClickListener(new MyActivityListener(this));
		ImageView imgExMarketing = (ImageView) findViewById(R.id.exhibition);
		imgExMarketing.setOnClickListener(new EsalesHomeListener(this));
		ImageView imgBtnConsult = (ImageView) findViewById(R.id.consult);
		imgBtnConsult.setOnClickListener(new InfoCenterListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result with resultCode 3 replaces both the customer id and the shown name; a null data
		// intent leaves them unchanged.
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			if (resultCode == 3) {
				customerId = (data.getExtras().getString("customer_no"));
				String customer_cn_name = data.getExtras().getString("customer_cn_name");
				customer_name.setText(customer_cn_name);
			}
		}
	}

	/**
	 * Asks for confirmation before calling save(); declining does nothing, and the dialog cannot
	 * be dismissed by tapping outside.
	 */
	public class SaveOnClickListener implements View.OnClickListener {

		public void onClick(View v) {
			AlertDialog.Builder builder = new AlertDialog.Builder(ActivityUpdateActivity.this);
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

	public void save() {
		// Builds the progress dialog here so handler messages from the worker thread can show and
		// cancel it.
		dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage("数据提交中，请稍候...");
		dialog.setCancelable(false);
		// A reminder needs a date, and the activity date must not be empty; on failure only a
		// message dialog appears and nothing is written.
		if (remind_statevalue.equals("1") && "".equals((remind_date.getText().toString()))) {
			new AlertDialog.Builder(ActivityUpdateActivity.this).setTitle("提示")
					.setMessage("提醒状态下提醒时间不能为空！")
					.setPositiveButton("确定", null).create().show();
		} else if ("".equals((activity_date.getText().toString()))) {
			new AlertDialog.Builder(ActivityUpdateActivity.this).setTitle("提示")
					.setMessage("活动时间不能为空！")
					.setPositiveButton("确定", null).create().show();
		} else {
			new Thread() {
				public void run() {
					// Message 0 makes the handler show the progress dialog before the database
					// work starts.
					handler.sendEmptyMessage(0);
					ActivityDBManager ac_dbm = new ActivityDBManager(ActivityUpdateActivity.this);
					// Re-reads the row by id; if it is gone, message 2 reports that the record
					// does not exist and the thread stops without writing.
					ActivityEntity sfaActivity = ac_dbm.findByPrimaryKey(activity_id);
					if (sfaActivity == null) {
						handler.sendEmptyMessage(2);
						return;
					}
					// Marks the row with sync status "2" before it is stored.
					sfaActivity.setSyncstatus("2");// 同步状态
					sfaActivity.setSalesmen_no(UseId);// 代理人编码
					sfaActivity.setActivity_type(typeCode);// 任务类型
					String activityDate = activity_date.getText().toString() == null ? "" : activity_date.getText()
							.toString().trim();
					sfaActivity.setActivity_date(activityDate);// 日期
					// Joins the date and the HH:mm picker text into a full timestamp. For example,
					// "YYYY-MM-DD" and "09:30" become "YYYY-MM-DD 09:30:00", the layout that
					// onCreate cuts back to HH:mm. An empty picker keeps the row's old start time.
					if (start_time.getText().toString() != null && !"".equals(start_time.getText().toString())) {
						start_timevalue = activityDate + " " + start_time.getText().toString().trim() + ":00";
						Log.i("LoginActivity", start_timevalue);
						sfaActivity.setStart_time(start_timevalue);// 开始时间
					}
					String activityName = activity_name.getText().toString() == null ? "" : activity_name.getText()
							.toString().trim();
					// An empty name falls back to the type name followed by the date in
					// parentheses, e.g. "Visit(YYYY-MM-DD)" if the type name were "Visit".
					if ("".equals(activityName)) {
						activityName = typeValue + "(" + activity_date.getText().toString() + ")";
					}
					sfaActivity.setActivity_name(activityName);// 名称
					sfaActivity.setNeed_remind(remind_statevalue); // 提醒状态
					String remindDate = remind_date.getText().toString() == null ? "" : remind_date.getText()
							.toString().trim();
					sfaActivity.setRemind_time(remindDate); // 提醒时间
					sfaActivity.setActivity_content(activity_content.getText().toString() == null ? ""
							: activity_content.getText().toString().trim());// 内容
					// customerId is loaded from the row, replaced by a customer pick or cleared by a
					// type change.
					sfaActivity.setCustomer_id(customerId); // 客户ID
					sfaActivity.setCustomer_name(customer_name.getText().toString() == null ? "" : customer_name
							.getText().toString().trim()); // 客户名称
					sfaActivity.setActivity_result(activity_result.getText().toString() == null ? "" : activity_result
							.getText().toString().trim()); // 结果记录
					sfaActivity.setExecution(executionValue);// 完成情况
					sfaActivity.setRemark(remark.getText().toString().trim());// 备注
					// 存储数据
					OfflineFunctions offFunc = new OfflineFunctions(ActivityUpdateActivity.this);
					offFunc.sfa_activity(sfaActivity);
					/**
					 * 同步数据
					 */
					if (Constants.SYNC_STATUS) {
						// Syncs the activity table only when syncing is enabled, no other sync
						// holds the application flag, and the device is online. The finally block
						// always clears the flag, so a failed sync does not block later ones.
						CommonApplication commApp = (CommonApplication) getApplication();
						ConnectionDetector connectionDetector = new ConnectionDetector(ActivityUpdateActivity.this);
						if (!commApp.getSync() && connectionDetector.isConnectingToInternet()) {
							try {
								commApp.setSync(true);
								SynchronizeManager sm = new SynchronizeManager(ActivityUpdateActivity.this);
								sm.Synchronize("SFA_ACTIVITY");
							} catch (Exception e) {
								CommonUtil.SaveLog("ActivityUpdateActivity",
										"修改我的活动出错。", e);
								e.printStackTrace();
							} finally {
								commApp.setSync(false);
							}

						}
					}
					// Sent after storing, and after any sync attempt, failed ones included, so the
					// user sees the success dialog in every case that reaches here.
					handler.sendEmptyMessage(1);
				}
			}.start();
		}

	}

	/**
	 * The handler is created with the activity, so handleMessage runs on the thread that built the
	 * activity, where the dialogs are shown.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				case 0:
					dialog.show();
					break;
				case 1:
					// The progress dialog was made non-cancelable in save(); it is made cancelable
					// again before being closed.
					dialog.setCancelable(true);
					dialog.cancel();
					AlertDialog.Builder builder = new AlertDialog.Builder(ActivityUpdateActivity.this);
					builder.setTitle("提示");
					builder.setMessage("修改成功");
					builder.setCancelable(false);
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

							// Closes the edit screen only after the user confirms the success
							// message.
							finish();
						}
					});
					AlertDialog alert = builder.create();
					alert.show();

					break;

				case 2:
					dialog.setCancelable(true);
					dialog.cancel();
					new AlertDialog.Builder(ActivityUpdateActivity.this).setTitle("提示")
							.setMessage("数据不存在，无法修改")
							.setPositiveButton("确定", null).create().show();
					break;
				default:
					break;
				}
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is passed to CommonUtil.alertBack and consumed, so the screen does not
		// close directly; other keys keep default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			CommonUtil.alertBack(ActivityUpdateActivity.this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
