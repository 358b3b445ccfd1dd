/*
 * Shows one personal customer's record from the local database, lets the user edit it, checks the
 * input and saves it back. onCreate reads the salesman and customer numbers from the intent. init
 * then builds the database managers, binds the views and fills them from the loaded entity. Each
 * spinner is filled from a system parameter list and keeps the code of its selected item in a
 * field. On save, checkValid runs on the UI thread, then a worker thread copies the form into the
 * same entity, stores it through OfflineFunctions and may start a sync; handler messages drive the
 * progress dialog and close the screen.
 */
package com.eldevan.activity.mycustomer;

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
import android.widget.Toast;

import com.eldevan.R;
import com.eldevan.activity.login.ConnectionDetector;
import com.eldevan.adapter.MySpinnerListAdapter;
import com.eldevan.common.BaseActivity;
import com.eldevan.common.CommonApplication;
import com.eldevan.common.Constants;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.entity.CustPersonalEntity;
import com.eldevan.common.entity.SysParamValueEntity;
import com.eldevan.common.sqlite.CustPersonalDBManager;
import com.eldevan.common.sqlite.SysParamValueManager;
import com.eldevan.common.utils.CommonUtil;
import com.eldevan.common.utils.ToastUtil;
import com.eldevan.sync.OfflineFunctions;
import com.eldevan.sync.SynchronizeManager;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class PersonCustomerDetailModActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Holds this activity so anonymous listeners and the worker thread can pass it as a Context.
	 */
	private PersonCustomerDetailModActivity context;
	/**
	 * Together with customer_no, the key passed to findByPrimaryKey; both come from the launching
	 * intent and may be null if the extras are absent.
	 */
	private String salesmen_no;
	private String customer_no;
	private TextView tv_name;
	private Spinner sp_sex;
	private Spinner sp_certificate_type;
	private EditText et_certificate_num;
	private EditText et_company;
	private Spinner sp_work_type;
	private TextView tv_status;
	private Spinner sp_from;
	private EditText et_phone;
	private EditText et_phone1;
	private EditText et_phone2;
	private EditText et_phone3;
	private EditText et_address;
	private EditText et_QQ;
	private EditText et_comment;
	private Button btn_save;

	private CustPersonalDBManager cp_dbm;
	private SysParamValueManager spv_dbm;
	private CustPersonalEntity entity;

	/**
	 * Codes of the items currently chosen in the four spinners. initContent sets each one from the
	 * matched position, so a save without touching a spinner still writes the loaded value back;
	 * the listeners keep them current.
	 */
	private String sp_sex_value;
	private String sp_certificate_type_value;
	private String sp_from_value;
	private String sp_work_type_value;
	private ImageButton ib_back;
	/**
	 * Message codes for the handler; the worker thread sends them so dialog and finish calls run
	 * on the thread that created the handler.
	 */
	private static final int PROGRESS_SHOW = 21;
	private static final int PROGRESS_DISMISS = 22;
	private static final int SAVE = 23;
	private ProgressDialog progressDialog;

	/**
	 * Created in a field initializer, so it is bound to the thread that builds the activity, which
	 * is the UI thread.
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
			case SAVE:
				// Reports success to the caller before closing.
				setResult(RESULT_OK);
				finish();
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_customer_detail_mod);
		MyActivityManager.getInstance().addActivity(this);
		context = this;
		salesmen_no = getIntent().getStringExtra("salesmen_no");
		customer_no = getIntent().getStringExtra("customer_no");

		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Order matters: initObj creates the managers and dialog that initContent uses, and initView
	 * looks up the views that initContent fills.
	 */
	private void init() {
		initObj();
		initView();
		initContent();
	}

	private void initObj() {
		cp_dbm = new CustPersonalDBManager(context);
		spv_dbm = new SysParamValueManager(context);
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("数据提交中，请稍候...");
		progressDialog.setCancelable(false);
	}

	private void initView() {
		ib_back = (ImageButton) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(context);
		btn_save = (Button) findViewById(R.id.btn_choice);
		btn_save.setOnClickListener(context);
		tv_name = (TextView) findViewById(R.id.tv_name);
		sp_sex = (Spinner) findViewById(R.id.sp_sex);
		sp_certificate_type = (Spinner) findViewById(R.id.sp_certificate_type);
		et_certificate_num = (EditText) findViewById(R.id.et_certificate_num);
		et_company = (EditText) findViewById(R.id.et_company);
		sp_work_type = (Spinner) findViewById(R.id.sp_work_type);
		tv_status = (TextView) findViewById(R.id.tv_status);
		sp_from = (Spinner) findViewById(R.id.sp_from);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_phone1 = (EditText) findViewById(R.id.et_phone1);
		et_phone2 = (EditText) findViewById(R.id.et_phone2);
		et_phone3 = (EditText) findViewById(R.id.et_phone3);
		et_address = (EditText) findViewById(R.id.et_address);
		et_QQ = (EditText) findViewById(R.id.et_QQ);
		et_comment = (EditText) findViewById(R.id.et_comment);
	}

	/**
	 * Loads the entity once and keeps it in the field entity, which the save thread later updates
	 * and stores. A null string from the entity is shown as an empty field.
	 */
	private void initContent() {
		int position = 0;

		// 获得数据库到对象
		entity = cp_dbm.findByPrimaryKey(salesmen_no, customer_no);

		// 设置可修改内容
		tv_name.setText(entity.getCustomer_cn_name() == null ? "" : entity
				.getCustomer_cn_name());
		// 客户姓名不能修改
		tv_name.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ToastUtil.show(context, "客户姓名不能修改",
						Toast.LENGTH_LONG, Gravity.CENTER, 0, 0);
			}
		});

		// 绑定性别
		final List<SysParamValueEntity> sys_param_values_list = spv_dbm
				.findByType("性别");
		// Adds a "please choose" entry with code " " at the end, then the reverse moves it to the
		// front. For example, [A, B] becomes [A, B, P] and then [P, B, A], so the database order
		// also ends up reversed.
		SysParamValueEntity spv = new SysParamValueEntity();
		spv.setValue_code(" ");
		spv.setValue_name("请选择");
		sys_param_values_list.add(spv);
		Collections.reverse(sys_param_values_list);
		sp_sex.setAdapter(new MySpinnerListAdapter(getApplicationContext(),
				sys_param_values_list));
		sp_sex.setPrompt("性别");
		// The last matching item wins. If nothing matches, including a null sex mapped to "",
		// position stays 0, which is the placeholder.
		for (int i = 0; i < sys_param_values_list.size(); i++) {
			if (sys_param_values_list.get(i).getValue_code()
					.equals(entity.getCustomer_sex() == null ? "" : entity
							.getCustomer_sex()))
				position = i;
		}
		// The current code is copied straight into sp_sex_value below instead of relying on the
		// listener, which is attached only after this selection.
		sp_sex.setSelection(position, true);
		sp_sex_value = sys_param_values_list.get(position).getValue_code();
		sp_sex.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				sp_sex_value = sys_param_values_list.get(position)
						.getValue_code();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// 绑定证件类型
		final List<SysParamValueEntity> certificate_type_list = spv_dbm
				.findByType("证件类型");
		SysParamValueEntity spv_idtype = new SysParamValueEntity();
		spv_idtype.setValue_code(" ");
		spv_idtype.setValue_name("请选择");
		certificate_type_list.add(spv_idtype);
		Collections.reverse(certificate_type_list);
		sp_certificate_type.setAdapter(new MySpinnerListAdapter(
				getApplicationContext(), certificate_type_list));
		sp_certificate_type.setPrompt("证件类型");
		// Reset because position still holds the sex match from above.
		position = 0;
		for (int i = 0; i < certificate_type_list.size(); i++) {
			if (certificate_type_list
					.get(i)
					.getValue_code()
					.equals(entity.getCredentials_type() == null ? "" : entity
							.getCredentials_type()))
				position = i;
		}
		sp_certificate_type.setSelection(position, true);
		sp_certificate_type_value = certificate_type_list.get(position)
				.getValue_code();
		sp_certificate_type.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				sp_certificate_type_value = certificate_type_list.get(position)
						.getValue_code();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		et_certificate_num.setText(entity.getCredentials_no() == null ? ""
				: entity.getCredentials_no());
		// When the status is "1", the certificate type and number are shown but cannot be edited.
		if (entity.getCustomer_status()!=null && "1".equals(entity.getCustomer_status())) {
			sp_certificate_type.setEnabled(false);
			et_certificate_num.setEnabled(false);
		}
		
		
		et_company.setText(entity.getCompany() == null ? "" : entity
				.getCompany());

		// 绑定职业
		final List<SysParamValueEntity> vocation_list = spv_dbm
				.findByOrg_Type("职业");
		SysParamValueEntity spv_vocation = new SysParamValueEntity();
		spv_vocation.setValue_code(" ");
		spv_vocation.setValue_name("请选择");
		vocation_list.add(spv_vocation);
		Collections.reverse(vocation_list);
		sp_work_type.setAdapter(new MySpinnerListAdapter(
				getApplicationContext(), vocation_list));
		sp_work_type.setPrompt("职业");
		position = 0;
		for (int i = 0; i < vocation_list.size(); i++) {
			if (vocation_list
					.get(i)
					.getValue_code()
					.equals(entity.getVocation() == null ? "" : entity
							.getVocation()))
				position = i;
		}
		sp_work_type.setSelection(position, true);
		sp_work_type_value = vocation_list.get(position).getValue_code();
		sp_work_type.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				sp_work_type_value = vocation_list.get(position)
						.getValue_code();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// 客户状态
		List<SysParamValueEntity> spv_list = spv_dbm.findByCodeAndName(
				null == entity.getCustomer_status() ? "" : entity
						.getCustomer_status(), "客户状态");
		SysParamValueEntity sys_param_value = null;
		if (null != spv_list && !spv_list.isEmpty()) {
			sys_param_value = spv_list.get(0);
		}
		tv_status
				.setText(null == sys_param_value ? "" : sys_param_value
						.getValue_name());
		// 客户状态不能修改
		tv_status.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ToastUtil.show(context, "客户状态不能修改",
						Toast.LENGTH_LONG, Gravity.CENTER, 0, 0);
			}
		});

		// 绑定客户来源
		final List<SysParamValueEntity> source_list = spv_dbm
				.findByType("客户来源");
		// No placeholder is added here, so position 0 is the first source after reversing, and it
		// is chosen whenever the stored source matches none.
		Collections.reverse(source_list);
		sp_from.setAdapter(new MySpinnerListAdapter(getApplicationContext(),
				source_list));
		sp_from.setPrompt("客户来源");
		position = 0;
		for (int i = 0; i < source_list.size(); i++) {
			if (source_list.get(i).getValue_code()
					.equals(entity.getSource() == null ? "" : entity.getSource()))
				position = i;
		}
		sp_from.setSelection(position, true);
		sp_from_value = source_list.get(position).getValue_code();
		sp_from.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				sp_from_value = source_list.get(position).getValue_code();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		et_phone.setText(entity.getMobile_phone() == null ? "" : entity
				.getMobile_phone());
		// 客户状态为"0"时客户手机号码不能修改
		String customer_status = (entity.getCustomer_status()==null ? "" : entity.getCustomer_status());
		// Status "1" leaves the phone editable. Status "0" makes it non-focusable and shows a
		// toast on tap; checkValid also skips the mobile format check for "0".
		if ("1".equals(customer_status)) {
		} else if ("0".equals(customer_status)) {
			et_phone.setFocusable(false);
			et_phone.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ToastUtil.show(context, "客户手机不能修改",
							Toast.LENGTH_LONG, Gravity.CENTER, 0, 0);
				}
			});
		}

		et_phone1.setText(entity.getMobile_phone2() == null ? "" : entity
				.getMobile_phone2());
		et_phone2.setText(entity.getHome_telephone() == null ? "" : entity
				.getHome_telephone());
		et_phone3.setText(entity.getWork_telephone() == null ? "" : entity
				.getWork_telephone());
		et_address.setText(entity.getHome_address() == null ? "" : entity
				.getHome_address());
		et_QQ.setText(entity.getQq_number() == null ? "" : entity.getQq_number());
		et_comment.setText(entity.getRemark() == null ? "" : entity.getRemark());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.btn_choice:
			if (checkValid()) {
				// Work runs off the UI thread. The dialog is shown and dismissed only through
				// handler messages.
				new Thread() {
					public void run() {
						handler.sendEmptyMessage(PROGRESS_SHOW);

						// 写入本地并且同步
						entity.setSyncstatus("2");
						entity.setCustomer_sex(sp_sex_value);
						entity.setCredentials_type(sp_certificate_type_value);
						entity.setCredentials_no(et_certificate_num.getText()
								.toString());
						entity.setSource(sp_from_value);
						entity.setCustomer_level("");
						entity.setCompany(et_company.getText().toString());
						entity.setVocation(sp_work_type_value);
						entity.setRemark(et_comment.getText().toString());
						entity.setMobile_phone(et_phone.getText().toString());
						entity.setMobile_phone2(et_phone1.getText().toString());
						entity.setHome_telephone(et_phone2.getText()
								.toString());
						entity.setWork_telephone(et_phone3.getText().toString());
						entity.setHome_address(et_address.getText().toString());
						entity.setQq_number(et_QQ.getText().toString());
						// The update time is the device's local time in "yyyy-MM-dd HH:mm:ss"
						// form, e.g. "2000-01-31 14:05:09".
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						entity.setUpdated_date(sdf.format(new Date()));
						OfflineFunctions offFunc = new OfflineFunctions(context);
						offFunc.sfa_cust_personal(entity);

						// Sync runs only if enabled in Constants, no other sync is flagged on the
						// application, and the device reports a connection. Otherwise the edit
						// stays in the local store only.
						if (Constants.SYNC_STATUS) {
							CommonApplication commApp = (CommonApplication) getApplication();
							ConnectionDetector connectionDetector = new ConnectionDetector(
									context);
							if (false == commApp.getSync()
									&& connectionDetector
											.isConnectingToInternet()) {
								try {
									// Sets the application-wide flag so that a concurrent save
									// skips syncing. The finally block clears it even when
									// Synchronize throws.
									commApp.setSync(true);
									SynchronizeManager sync = new SynchronizeManager(
											context);
									sync.Synchronize("SFA_CUST_PERSONAL");
								} catch (Exception e) {
									// Sync errors are logged and swallowed, so the screen still
									// closes with RESULT_OK after a failed sync.
									CommonUtil.SaveLog(
											"IdCustUpdateBasicInfoActivity",
											"修改个人客户基本信息出错。", e);
									e.printStackTrace();
								} finally {
									commApp.setSync(false);
								}
							}
						}

						// SAVE is queued before PROGRESS_DISMISS, so finish runs first and the
						// dialog is dismissed right after it.
						handler.sendEmptyMessage(SAVE);
						handler.sendEmptyMessage(PROGRESS_DISMISS);
					}
				}.start();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Runs the checks in order, and only the first failing one shows a toast. Returns true only
	 * when every check passes.
	 */
	public boolean checkValid() {
		boolean valid = false;

		// Type code "01" must pass CommonUtil.isIDCardNo. For example, "123" fails here before any
		// other check runs.
		if ("01".equals(sp_certificate_type_value) 
				&& CommonUtil.isIDCardNo(et_certificate_num.getText().toString())==false) {
			ToastUtil.show(context, "身份证号码格式不正确", Toast.LENGTH_LONG,
					Gravity.CENTER, 0, 0);
		} else if (null!=sp_certificate_type_value && !"".equals(sp_certificate_type_value.trim()) && (null==et_certificate_num.getText().toString() || "".equals(et_certificate_num.getText().toString().trim()))) {
			ToastUtil.show(context, "证件号码必须填写！", Toast.LENGTH_LONG,
					Gravity.CENTER, 0, 0);
		} else if (!"".equals(et_certificate_num.getText().toString()) && null!=et_certificate_num.getText().toString() && " ".equals(sp_certificate_type_value)) {
			ToastUtil.show(context, "必须选择证件类型！", Toast.LENGTH_LONG,
					Gravity.CENTER, 0, 0);
		} else if (!"0".equals(entity.getCustomer_status()==null ? "" : entity.getCustomer_status()) 
					&& !CommonUtil.isMobileNO(et_phone.getText().toString())) {
			ToastUtil.show(context, "常用手机号码格式不正确！", Toast.LENGTH_LONG,
					Gravity.CENTER, 0, 0);
		} else if (null!=et_phone1.getText().toString() && !"".equals(et_phone1.getText().toString()) && !CommonUtil.isMobileNO(et_phone1.getText().toString())) {
			ToastUtil.show(context, "备用手机号码格式不正确！", Toast.LENGTH_LONG,
					Gravity.CENTER, 0, 0);
		} else if (!"".equals(et_QQ.getText().toString()) && null!=et_QQ.getText().toString() && (et_QQ.getText().toString().length()<0 || et_QQ.getText().toString().length()>11)) {
			ToastUtil.show(context, "QQ号码位数不正确！", Toast.LENGTH_LONG,
					Gravity.CENTER, 0, 0);
		} else {
			valid = true;
		}

		return valid;
	}
}
