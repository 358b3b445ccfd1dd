/*
 * Screen for entering a new personal customer, saving it to the local store and optionally syncing
 * it. onCreate builds the dialog, views and spinners, and each spinner's listener copies the
 * chosen entry's value code into a matching field. The save button runs checkValid, then queries
 * the local customer table for a record with the same name and mobile, or the same name and
 * certificate. If a match is found, the user is offered its edit screen; otherwise a worker thread
 * builds and stores the entity and drives the UI through handler messages.
 */
package com.eldevan.activity.mycustomer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.eldevan.R;
import com.eldevan.activity.login.ConnectionDetector;
import com.eldevan.adapter.MySpinnerListAdapter;
import com.eldevan.common.CommonApplication;
import com.eldevan.common.Constants;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.entity.CustPersonalEntity;
import com.eldevan.common.entity.SysParamValueEntity;
import com.eldevan.common.sqlite.CustPersonalDBManager;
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

public class AddPersonCustomerActivity extends Activity implements View.OnClickListener {

	/**
	 * Message codes the save thread posts to handler, in the order show, dismiss, save-ok.
	 */
	private static final int PROGRESS_SHOW = 41;
	private static final int PROGRESS_DISMISS = 42;
	private static final int SAVE_OK = 43;
	
	private ImageButton ib_back;
	private Button btn_save;
	
	private EditText et_name;       // 姓名
	private EditText et_phone_num; // 手机号码
	private Spinner  sp_sex;        // 性别
	
	/**
	 * Value code of the chosen sex entry: " " for the placeholder row, and null until the spinner
	 * reports a selection; the save thread reads it as is.
	 */
	private String  sp_sex_value;
	
	private Spinner sp_certificate_type; // 证件类型
	
	/**
	 * Only " " (placeholder) exempts the certificate-number check in checkValid; "01" additionally
	 * triggers the ID-card format check.
	 */
	private String  sp_certificate_type_value; // 证件类型值
	
	private EditText et_certificate_num; // 证件号码
	
	private EditText et_company; // 所在公司
	private EditText et_status; // 客户状态
	private Spinner sp_work_type; // 职业类型
	
	private String  sp_work_type_value;// 职业类型值
	
	private Spinner sp_customer_from;// 客户来源

	private String  sp_customer_from_value;//客户来源值
	
	private EditText et_phone_num1; // 其他手机号
	private EditText et_phone_num2; // 家庭电话
	private EditText et_phone_num3; // 工作电话
	private EditText et_address; // 联系地址
	private EditText et_QQ; // QQ
	
	/**
	 * 个人备注
	 */
	private EditText et_comment;
	/**
	 * User id from the "UserPrefs" preferences, null if never stored; written as the owner of
	 * every new customer.
	 */
	private String salesman_no;
	private ProgressDialog progressDialog;
	
	private SysParamValueManager spv_dbm;
	
	/**
	 * Lookup lists backing the four spinners; a spinner position indexes straight into its list,
	 * so a list must keep its order once its adapter is set.
	 */
	private List<SysParamValueEntity> sys_param_values_list;
	private List<SysParamValueEntity> sys_param_values_list1;
	private List<SysParamValueEntity> sys_param_values_list4;
	private List<SysParamValueEntity> sys_param_values_list5;
	
	/**
	 * The activity itself, used both as Context and as the click listener for the back and save
	 * buttons.
	 */
	private AddPersonCustomerActivity context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_person_customer);
		MyActivityManager.getInstance().addActivity(this);
		context = this;
		init();
	}
	
	/**
	 * Order matters: initObj creates spv_dbm before initSpinner queries it, and initView finds the
	 * spinners before initSpinner gives them adapters.
	 */
	private void init(){
		initObj();
		initView();
		initSpinner();
	}
	
	private void initObj(){
		
		spv_dbm = new SysParamValueManager(context);
		
		progressDialog = new ProgressDialog(context);
		//indicate as a spinner
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("数据提交中，请稍候...");
		progressDialog.setCancelable(false);
		
		salesman_no = getSharedPreferences("UserPrefs", MODE_PRIVATE).getString("userId", null);
	}
	
	private void initView(){
		ib_back = (ImageButton) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(context);
		btn_save = (Button) findViewById(R.id.btn_choice);
		btn_save.setOnClickListener(context);
		
		//姓名
		et_name = (EditText) findViewById(R.id.et_name);
		
		//手机号码
		et_phone_num = (EditText) findViewById(R.id.et_phone_num);
		//性别
		sp_sex = (Spinner) findViewById(R.id.sp_sex);
		
		//证件类型
		sp_certificate_type = (Spinner) findViewById(R.id.sp_certificate_type);
		//证件号码
		et_certificate_num = (EditText) findViewById(R.id.et_certificate_num);
		//所在公司
		et_company = (EditText) findViewById(R.id.et_company);
		
		//职业类型
		sp_work_type = (Spinner) findViewById(R.id.sp_work_type);
		//客户状态
		et_status = (EditText) findViewById(R.id.et_status);
		// Status is fixed and not editable; the saved entity always gets status code "0"
		// regardless of this text.
		et_status.setText("潜在客户");
		et_status.setEnabled(false);
		et_status.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				ToastUtil.show(context, "新增客户默认为潜在客户", 1, 17, 0, 0);
			}
		});
		
		//客户来源
		sp_customer_from = (Spinner) findViewById(R.id.sp_customer_from);
		//其他手机号
		et_phone_num1 = (EditText) findViewById(R.id.et_phone_num1);
		et_phone_num2 = (EditText) findViewById(R.id.et_phone_num2);
		et_phone_num3 = (EditText) findViewById(R.id.et_phone_num3);
		//联系地址
		et_address = (EditText) findViewById(R.id.et_address);
		
		//QQ
		et_QQ = (EditText) findViewById(R.id.et_QQ);
		//个人备注
		et_comment = (EditText) findViewById(R.id.et_comment);
	}
	
	/**
	 * For sex, certificate type and occupation, a placeholder with code " " is appended and the
	 * list reversed, so the placeholder lands at position 0 and real entries follow in reverse
	 * query order, e.g. [A, B] becomes [A, B, placeholder] then [placeholder, B, A].
	 */
	private void initSpinner(){
		//性别
		sys_param_values_list = spv_dbm.findByType("性别");
		SysParamValueEntity sys_param_value_sex = new SysParamValueEntity();
		sys_param_value_sex.setValue_code(" ");
		sys_param_value_sex.setValue_name("请选择");
		sys_param_values_list.add(sys_param_value_sex);
		
		Collections.reverse(sys_param_values_list);
		sp_sex.setAdapter(new MySpinnerListAdapter(context, sys_param_values_list));
		sp_sex.setPrompt("性别");

		sp_sex.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				sp_sex_value = sys_param_values_list.get(position).getValue_code();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		//证件类型
		sys_param_values_list1 = spv_dbm.findByType("证件类型");
		SysParamValueEntity sys_param_value_idtype = new SysParamValueEntity();
		sys_param_value_idtype.setValue_code(" ");
		sys_param_value_idtype.setValue_name("请选择");
		sys_param_values_list1.add(sys_param_value_idtype);
		
		Collections.reverse(sys_param_values_list1);
		sp_certificate_type.setAdapter(new MySpinnerListAdapter(context, sys_param_values_list1));
		sp_certificate_type.setPrompt("证件类型");
		sp_certificate_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				sp_certificate_type_value = sys_param_values_list1.get(position).getValue_code();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		
		//客户来源
		sys_param_values_list4 = spv_dbm.findByType("客户来源");
		
		Collections.reverse(sys_param_values_list4);
		sp_customer_from.setAdapter(new MySpinnerListAdapter(context, sys_param_values_list4));
		sp_customer_from.setPrompt("客户来源");
		// Customer source has no placeholder; with two or more entries the second one after
		// reversal is preselected and its code stored directly, since the listener is attached
		// only afterwards. With fewer entries the value stays null until a selection is reported.
		if(sys_param_values_list4.size()>1){
			sp_customer_from.setSelection(1, true);
			sp_customer_from_value = sys_param_values_list4.get(1).getValue_code();
		}
		sp_customer_from.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				sp_customer_from_value = sys_param_values_list4.get(position).getValue_code();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		
		//职业类型
		sys_param_values_list5 = spv_dbm.findByOrg_Type("职业");
		// Occupation uses findByOrg_Type instead of findByType but is otherwise prepared like the
		// other placeholder lists.
		SysParamValueEntity sys_param_value_vocation = new SysParamValueEntity();
		sys_param_value_vocation.setValue_code(" ");
		sys_param_value_vocation.setValue_name("请选择");
		sys_param_values_list5.add(sys_param_value_vocation);
		
		Collections.reverse(sys_param_values_list5);
		sp_work_type.setAdapter(new MySpinnerListAdapter(context, sys_param_values_list5));
		sp_work_type.setPrompt("职业");
		sp_work_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				sp_work_type_value = sys_param_values_list5.get(position).getValue_code();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back: // 点击返回
			finish();
			break;
		// The button with id btn_choice is the save button (bound to btn_save in initView).
		case R.id.btn_choice: // 点击新增
			if(checkValid()){
				CustPersonalDBManager cp_dbm = new CustPersonalDBManager(this);
				// Duplicate check: same name and mobile; user text is passed through escapeSql
				// because it is concatenated into the SQL.
				String whereSql = "where (customer_cn_name = '" + escapeSql(et_name.getText().toString()) +"' and mobile_phone = '" + escapeSql(et_phone_num.getText().toString()) +"')";
				// A second alternative (same name, certificate type and number) is OR-ed in only
				// when a real type (not the " " placeholder) is chosen and a number is typed.
				if(sp_certificate_type_value != null && !"".equals(sp_certificate_type_value.trim()) &&
						et_certificate_num.getText().toString() != null && !"".equals(et_certificate_num.getText().toString())){
					whereSql += " or (customer_cn_name = '" + escapeSql(et_name.getText().toString()) +"' and credentials_type = '" + escapeSql(sp_certificate_type_value) + "' and credentials_no = '" + escapeSql(et_certificate_num.getText().toString()) +"')";
				}
				List<CustPersonalEntity> list = cp_dbm.selectData(whereSql);
				
				// Only the first matching record is used for the edit screen.
				if(list != null && !list.isEmpty()){
					String salesmen_no = list.get(0).getSalesmen_no();
					if(salesmen_no != null){
						salesmen_no = list.get(0).getSalesmen_no();
					}
					
					String customer_no = list.get(0).getCustomer_no();
					if(customer_no != null){
						customer_no = list.get(0).getCustomer_no();
					}
					
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("提示");
					builder.setMessage("用户已存在，是否跳到修改界面？");
					builder.setCancelable(false);
					// "Yes" opens the edit screen for the existing customer;
					// FLAG_ACTIVITY_FORWARD_RESULT passes that screen's result on to whoever
					// started this one, and this screen then finishes. "No" leaves the form
					// untouched.
					builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							Intent intent = new Intent(context, PersonCustomerDetailModActivity.class);
							intent.putExtra("salesmen_no", list.get(0).getSalesmen_no());
							intent.putExtra("customer_no", list.get(0).getCustomer_no());
							intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
							startActivity(intent);
							finish();
						}
					});
					builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							
						}
					});
					AlertDialog alert = builder.create();
					alert.show();
				}else{
					// Saving runs off the UI thread; the dialog and finish happen only through
					// handler messages, since views cannot be changed from here.
					new Thread(){
						@Override
						public void run() {
							handler.sendEmptyMessage(PROGRESS_SHOW);
							
							CustPersonalEntity entity = new CustPersonalEntity();
							entity.setSalesmen_no(salesman_no);
							
							// New customer number is "m_" followed by the current epoch
							// milliseconds, e.g. "m_1234567890123".
							entity.setCustomer_no("m_"+String.valueOf(System.currentTimeMillis()));
							//姓名
							entity.setCustomer_cn_name(et_name.getText().toString());
							//性别
							entity.setCustomer_sex(sp_sex_value);
							//证件类型
							entity.setCredentials_type(sp_certificate_type_value);
							//证件号码
							entity.setCredentials_no(et_certificate_num.getText().toString());
							//客户状态
							entity.setCustomer_status("0");
							//客户层次
							entity.setCustomer_level("");
							//政治面貌
							entity.setPolitics_status("");
							//所在公司
							entity.setCompany(et_company.getText().toString());
							//职业类型
							entity.setVocation(sp_work_type_value);
							//手机号码
							entity.setMobile_phone(et_phone_num.getText().toString());
							//其他手机号
							entity.setMobile_phone2(et_phone_num1.getText().toString());
							//家庭电话
							entity.setHome_telephone(et_phone_num2.getText().toString().trim());
							//工作电话
							entity.setWork_telephone(et_phone_num3.getText().toString().trim());
							//联系地址
							entity.setHome_address(et_address.getText().toString().trim());
							//QQ
							entity.setQq_number(et_QQ.getText().toString());
							entity.setEmail("");
							//经营范围
							entity.setBusiness_type("");
							//客户来源
							entity.setSource(sp_customer_from_value);
							//技术职务
							entity.setTech_position("");
							//技术职称
							entity.setTech_titles("");
							//个人备注
							entity.setRemark(et_comment.getText().toString());
							
							// Timestamp in the device's default time zone, e.g. "2000-01-31
							// 08:05:09" style.
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							entity.setUpdated_date(sdf.format(new Date()));
							entity.setSyncstatus("1");
							
							OfflineFunctions offFunc = new OfflineFunctions(context);
							// Local write happens before any sync, so the record exists offline
							// even if sync fails or is skipped.
							offFunc.sfa_cust_personal(entity);
							
							// 同步数据
							if(Constants.SYNC_STATUS){
								
								/** 同步锁 **/
								CommonApplication commApp = (CommonApplication) getApplication();
								ConnectionDetector connectionDetector = new ConnectionDetector(context);
								// Sync runs only when the application-wide sync flag is clear and
								// a connection is reported; the flag is set for the duration and
								// cleared in finally, so a thrown error does not leave it set.
								if (!commApp.getSync() && connectionDetector.isConnectingToInternet()) {
									try {
										commApp.setSync(true);
										SynchronizeManager synchronizeManager = new SynchronizeManager(context);
										synchronizeManager.Synchronize("SFA_CUST_PERSONAL");
										
									} catch (Exception e) {
										// Sync errors are logged only; the save is still reported
										// as successful below.
										CommonUtil.SaveLog("IdCustAddActivity", "新增个人客户出错。", e);
										e.printStackTrace();
									} finally {
										commApp.setSync(false);
									}
								}
							}
							
							// Dismiss is posted before SAVE_OK, and the handler processes them in
							// that order, so the dialog closes before the activity finishes.
							handler.sendEmptyMessage(PROGRESS_DISMISS);
							handler.sendEmptyMessage(SAVE_OK);
						};
					}.start();
				}
			}
			break;
		}
	}
	
	/**
	 * 验证数据
	 * @return 数据是否有效
	 */
	private boolean checkValid() {
		// Checks run in a fixed order and stop at the first failure with a toast, returning false;
		// true only when every check passes.
		boolean isOK = false;
		//客户姓名
		if (StringUtil.isNullOrEmpty(et_name.getText().toString())) {
			ToastUtil.show(context, "客户姓名为必填项", 1, 17, 0, 0);
			return isOK;
		}
		
		//手机号码
		if (StringUtil.isNullOrEmpty(et_phone_num.getText().toString())) {
			ToastUtil.show(context, "客户手机为必填项", 1, 17, 0, 0);
			return isOK;
		}
		
		// Mobile format is delegated to CommonUtil.isMobileNO; the backup mobile is checked the
		// same way only when filled.
		if(!CommonUtil.isMobileNO(et_phone_num.getText().toString())){
			ToastUtil.show(context, "客户手机号码格式不正确！", 1, 17, 0, 0);
			return isOK;
		}
		
		if(!StringUtil.isNullOrEmpty(et_phone_num1.getText().toString())){
			if(!CommonUtil.isMobileNO(et_phone_num1.getText().toString())){
				ToastUtil.show(context, "备用手机号码格式不正确！", 1, 17, 0, 0);
				return isOK;
			}
		}
		
		// Certificate type "01" also gets an ID-card format check via CommonUtil.isIDCardNo when a
		// number is entered.
		if("01".equals(sp_certificate_type_value)){
			if(!"".equals(et_certificate_num.getText().toString())){
				if(!CommonUtil.isIDCardNo(et_certificate_num.getText().toString())){
					ToastUtil.show(context, "身份证号码格式不正确！", 1, 17, 0, 0);
					return isOK;
				}
			}
		}
		
		//当证件类型选择时，证件号码不能为空
		if(!" ".equals(sp_certificate_type_value)){
			if ("".equals(et_certificate_num.getText().toString())) {
				ToastUtil.show(context, "证件号码必须填写", 1, 17, 0, 0);
				return isOK;
			}
		}
		
		//填写证件号码时，必须选择证件类型
		if(!"".equals(et_certificate_num.getText().toString())){
			if(" ".equals(sp_certificate_type_value)){
				ToastUtil.show(context, "必须选择证件类型", 1, 17, 0, 0);
				return isOK;
			}
		}
		
		//证件号码位数不能大于29位
		if(!"".equals(et_certificate_num.getText().toString())){
			if(et_certificate_num.getText().toString().length() > 29){
				ToastUtil.show(context, "证件号码位数过长", 1, 17, 0, 0);
				return isOK;
			}
		}
		
		// A non-empty QQ longer than 11 characters is rejected, e.g. 12 digits fails and 11
		// passes.
		if(!StringUtil.isNullOrEmpty(et_QQ.getText().toString())){
			if(et_QQ.getText().toString().length() > 11 || et_QQ.getText().toString().length() < 0){
				ToastUtil.show(context, "QQ号码位数不正确", 1, 17, 0, 0);
				return isOK;
			}
		}
		
		isOK = true;
		
		return isOK;
	}
	
	/**
	 * 转义SQL字符串中的单引号
	 */
	private static String escapeSql(String value) {
		// Doubles each single quote so a value stays inside its SQL string literal, e.g. O'Neil
		// becomes O''Neil; null is returned unchanged.
		return value == null ? null : value.replace("'", "''");
	}
	
    /**
     * Created during activity construction on the main thread, so handleMessage runs on the UI
     * thread and may touch views and the dialog.
     */
    private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PROGRESS_SHOW:
				progressDialog.show();
				break;
			case PROGRESS_DISMISS:
				progressDialog.dismiss();
				break;
			// Reports RESULT_OK to the caller and closes the screen after a successful save.
			case SAVE_OK :
				ToastUtil.show(context, "保存成功", 1, 17, 0, 0);
				setResult(Activity.RESULT_OK);
				finish();
				break;
			default:
				break;
			}
		}
	};
}
