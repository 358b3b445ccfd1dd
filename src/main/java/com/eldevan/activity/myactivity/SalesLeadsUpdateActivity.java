/*
 * Shows an edit form for one locally stored sales opportunity, fills it from the record named by
 * the "oppo_id" intent extra, and writes the edited values back. onCreate loads the record, builds
 * each spinner from a lookup list with a placeholder item, preselects the stored code and keeps
 * the current code in a field that the spinner's listener updates. The customer is picked on
 * CustomerQueryActivity and returned through onActivityResult. Saving goes through a confirmation
 * dialog, then field checks on the UI thread, then a worker thread that copies the form into the
 * record, stores it offline and may synchronize it, while the handler shows progress and success
 * on the UI thread.
 */
package com.eldevan.activity.myactivity;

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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.eldevan.R;
import com.eldevan.activity.login.ConnectionDetector;
import com.eldevan.adapter.OrgCustValueClassAdapter;
import com.eldevan.adapter.OrgCustValueRiskAdapter;
import com.eldevan.adapter.OrgCustValueSystemAdapter;
import com.eldevan.common.BackOnClickListener;
import com.eldevan.common.BaseActivity;
import com.eldevan.common.CommonApplication;
import com.eldevan.common.Constants;
import com.eldevan.common.DateSetOnClickListener;
import com.eldevan.common.EsalesHomeListener;
import com.eldevan.common.IndexListener;
import com.eldevan.common.InfoCenterListener;
import com.eldevan.common.MyActivityListener;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.MyCustomerListener;
import com.eldevan.common.bean.CodeBean;
import com.eldevan.common.entity.OpportunityEntity;
import com.eldevan.common.entity.PolicyClassEntity;
import com.eldevan.common.entity.PolicyRiskEntity;
import com.eldevan.common.entity.SysParamValueEntity;
import com.eldevan.common.sqlite.OpportunityManager;
import com.eldevan.common.sqlite.PolicyClassManager;
import com.eldevan.common.sqlite.PolicyRiskManager;
import com.eldevan.common.sqlite.SysParamValueManager;
import com.eldevan.common.utils.CommonUtil;
import com.eldevan.sync.OfflineFunctions;
import com.eldevan.sync.SynchronizeManager;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class SalesLeadsUpdateActivity extends BaseActivity {
	
	private static TextView last_insur_date;  //上次投保日期
	private TextView expected_insur_date; //预计投保日期
	private Spinner policy_class;//险类
	private Spinner last_insur_coverage;  //上次承保险种
	private Spinner expected_insur_cover;  //预计投保险种
	private Spinner plate_type; //号牌类型 
	private Spinner car_type;  //车辆类型
	private Spinner is_transfer_car;//是否过户车
	private Spinner sp25; //客户类型
	private TextView tv26; //客户名称
	private TextView ini_registration_date; //初登日期
	private EditText object_name; //标的名称
	private EditText object_desc; //标的描述
	private EditText last_insur_com; //上次投保保险公司
	private EditText last_insur_sum;  //上次投保保额（元）
	private EditText expected_insur_sum;  //预计投保保额（元）
	private EditText expected_insur_fee;  //预计投保保费（元）
	private EditText remark;  //商机备注
	private EditText plate_numbers ;//号牌号码
	private EditText engine_number;//发动机号
	private EditText brand_type;  //厂牌型号
	private EditText VIN;   //车架号（车辆识别码）
	private EditText car_properties;   //车辆使用性质
	private EditText ratify_quality;  //核定载质量（吨）
	private EditText  ratify_num; //核定载客（人）
	private EditText curb_weight;  //整车质量（千克）
	
	/**
	 * Key of the record to edit, read from the launching intent and used once in onCreate to load
	 * entity.
	 */
	private String oppo_id;//商机ID
	/**
	 * Record loaded in onCreate; save() changes it in place and hands it to OfflineFunctions. When
	 * no record matches the key, it stays null and the form is left unfilled.
	 */
	private OpportunityEntity entity;
	
	/**
	 * Code of the chosen customer. It is null when the record had none, after the customer type
	 * changes, or until a customer is picked; save() refuses to run while it is null.
	 */
	private String customer_no;
	/**
	 * Customer type code, "0" for an individual and "1" for a group. It is passed to
	 * CustomerQueryActivity and, when non-empty, saved as the record's po_flag.
	 */
	private String customertypevalue;
	private String customer_cn_name;
	/**
	 * Codes of the current spinner selections. Each is set once from the preselected item in
	 * onCreate and again by that spinner's listener, and save() copies them into the record.
	 */
	private String cartypevalue;
	private String platetypevalue;
	private String policyclassvalue;
	private String expectedinsurcovervalue;
	private String lastinsurcoveragevalue;
	private String is_transfer_carvalue;
	
	/**
	 * Kept as a field because the policy-class listener uses it long after onCreate returns, to
	 * reload the risks for a newly chosen class.
	 */
	private PolicyRiskManager pr_dbm;
	/**
	 * Created when message 0 arrives and dismissed when message 1 arrives, so message 1 relies on
	 * message 0 having been handled first.
	 */
	private ProgressDialog dialog;
	
	/**
	 * Read from the "UserPrefs" preferences; when nothing is stored it is null, and save() then
	 * writes an empty updater id.
	 */
	private String userId;  //用户ID
	
	/**
	 * Created on the UI thread as a field initializer, so messages sent from the save thread are
	 * handled on the UI thread, in the order they were sent.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				// Shows a spinner that cannot be cancelled, so the user cannot leave while the
				// record is being written.
				case 0:
					dialog = new ProgressDialog(SalesLeadsUpdateActivity.this);
					dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					dialog.setMessage("数据提交中，请稍候...");
					dialog.setCancelable(false);
					dialog.show();
					break;
				// Closes the progress spinner and shows a success alert that cannot be cancelled.
				// Its only button closes this screen.
				case 1:
					dialog.setCancelable(true);
					dialog.cancel();
					AlertDialog.Builder builder = new AlertDialog.Builder(SalesLeadsUpdateActivity.this);
					builder.setTitle("提示");
					builder.setMessage("修改成功");
					builder.setCancelable(false);
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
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
	
	private final int MAV_VAL = 100000000;
	private final String MAV_VALStr = "100,000,000";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myactivity_salesleads_update);
		
		MyActivityManager.getInstance().addActivity(this);
		initialBottomNav();
		Intent intent = getIntent();
		// getExtras() must not be null, so this screen has to be started with an "oppo_id" extra.
		oppo_id=intent.getExtras().getString("oppo_id");
		
	    ImageButton ib_back=(ImageButton)this.findViewById(R.id.ib_back);
		ib_back.setOnClickListener(new BackOnClickListener(this));
		
		Button choice_btn=(Button)this.findViewById(R.id.btn_choice);
		choice_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
				alertsave();
			}
		});
		
		//取得当前用户ID 
		SharedPreferences sp = SalesLeadsUpdateActivity.this.getSharedPreferences("UserPrefs", MODE_PRIVATE);
		userId = sp.getString("userId", null);
		
		policy_class=(Spinner)this.findViewById(R.id.tv_1);
		object_name=(EditText)this.findViewById(R.id.tv_2);
		object_desc=(EditText)this.findViewById(R.id.tv_3);
		last_insur_com=(EditText)this.findViewById(R.id.tv_4);
		last_insur_coverage=(Spinner)this.findViewById(R.id.tv_5);
		last_insur_sum=(EditText)this.findViewById(R.id.tv_6);
		last_insur_date=(TextView)this.findViewById(R.id.tv_7);
		expected_insur_cover=(Spinner)this.findViewById(R.id.tv_8);
		expected_insur_date=(TextView)this.findViewById(R.id.tv_9);
		expected_insur_sum=(EditText)this.findViewById(R.id.tv10);
		expected_insur_fee=(EditText)this.findViewById(R.id.tv11);
		remark=(EditText)this.findViewById(R.id.tv12);
		
		plate_numbers=(EditText)this.findViewById(R.id.tv13);
		engine_number=(EditText)this.findViewById(R.id.tv14);
		plate_type=(Spinner)this.findViewById(R.id.tv15);
		brand_type=(EditText)this.findViewById(R.id.tv16);
		VIN=(EditText)this.findViewById(R.id.tv17);
		car_type=(Spinner)this.findViewById(R.id.tv18);
		car_properties=(EditText)this.findViewById(R.id.tv19);
		is_transfer_car=(Spinner)this.findViewById(R.id.tv20);
		ini_registration_date=(TextView)this.findViewById(R.id.tv21);
		ratify_quality=(EditText)this.findViewById(R.id.tv22);
		ratify_num=(EditText)this.findViewById(R.id.tv23);
		curb_weight=(EditText)this.findViewById(R.id.tv24);
		
		sp25=(Spinner)this.findViewById(R.id.sp25); 
		tv26=(TextView)this.findViewById(R.id.tv26);
		
		OpportunityManager op_dbm=new OpportunityManager(this);
		// Every widget setup below depends on a stored record. Without one, the spinners keep no
		// adapter and the fields stay empty.
		entity = op_dbm.findByPrimaryKey(oppo_id);
		if(entity != null){
			
			tv26.setText(entity.getCustomer_cn_name() == null? "":entity.getCustomer_cn_name() );
			customer_no = entity.getCustomer_no();
			customer_cn_name = entity.getCustomer_cn_name();
			
			// The list positions match the codes (0 for "0", 1 for "1"), which the prefix rule
			// below relies on when it selects by index.
			final List<CodeBean> customer_type = new ArrayList<CodeBean>();
			customer_type.add(new CodeBean("0","个人客户"));
			customer_type.add(new CodeBean("1","团体客户"));
			sp25.setAdapter(new ProcessStatusAdapter(SalesLeadsUpdateActivity.this, customer_type));
			sp25.setPrompt("客户类型");

			//修改 设置客户类型
			String customer_id;
			if(entity.getCustomer_no() == null){
				customer_id ="";
			}else{
				customer_id = entity.getCustomer_no();
			}
			
			// The customer type comes from the customer number's first two characters. For
			// example, "WG12" gives "WG", which selects the group item at index 1 and sets code
			// "1". "WP12" selects the individual item. Any other prefix, or a number of two
			// characters or fewer, leaves both the spinner and customertypevalue unset.
			if(!"".equals(customer_id) && customer_id.length() >2){
				String customerType = customer_id.substring(0, 2);
				
				if(customerType.equals("WG")){
					sp25.setSelection(1,true);
					customertypevalue="1";
				}else if(customerType.equals("WP")){
					sp25.setSelection(0,true);
					customertypevalue="0";
				}
			}
			
			sp25.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// A different type makes the chosen customer invalid, so the customer is
					// cleared and must be picked again before save() will proceed.
					customertypevalue = customer_type.get(arg2).getCode();
					customer_no=null;
					customer_cn_name = null;
					tv26.setText("");
				}
				@Override
				public void onNothingSelected(AdapterView<?> arg0) { }
			});
			
			tv26.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(SalesLeadsUpdateActivity.this,CustomerQueryActivity.class);
					intent.putExtra("oppo_flag", customertypevalue);
					intent.putExtra("source", "1");
					// Request code 1 and the "source" extra "1" are what onActivityResult checks
					// for on return. customertypevalue may still be null here if the prefix rule
					// matched nothing.
					startActivityForResult(intent,1);
				}
			});
			//险类
			PolicyClassManager pc_dbm=new PolicyClassManager(this);
			// Classes come back in descending code order, the placeholder is appended, and the
			// list is then reversed. For example, C,B,A becomes C,B,A,placeholder and then
			// placeholder,A,B,C, so the placeholder sits at index 0 and the classes run in
			// ascending order.
			String pc_sql = " order by classcode desc";
			final List<PolicyClassEntity> pc_list=pc_dbm.selectData(pc_sql);
			PolicyClassEntity s1=new PolicyClassEntity();
			s1.setClassname("请选择");
			s1.setClasscode(" ");
			pc_list.add(s1);
			Collections.reverse(pc_list);
			
			policy_class.setAdapter(new OrgCustValueClassAdapter(SalesLeadsUpdateActivity.this, pc_list));
			policy_class.setPrompt("险类");
			
			int position1=0;
			// The loop keeps the last index whose code equals the stored class. When nothing
			// matches, including a null stored class, it keeps 0, which is the placeholder.
			for(int i=0;i<pc_list.size();i++){
				if(pc_list.get(i).getClasscode().equals(entity.getPolicy_class()))
					position1=i;
			}
			policy_class.setSelection(position1, true);
			// This must be created before the listener below can fire and before the risk lists
			// further down are queried.
			pr_dbm=new PolicyRiskManager(this);
			policyclassvalue=pc_list.get(position1).getClasscode();
			policy_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					policyclassvalue=pc_list.get(arg2).getClasscode();
					// Choosing a class rebuilds the expected-cover spinner from the risks looked
					// up for that class code, using the same placeholder-first reversal, and
					// attaches a new listener bound to the new list.
					final List<PolicyRiskEntity> pr_list=pr_dbm.findByRiskcode(policyclassvalue);
					PolicyRiskEntity s2=new PolicyRiskEntity();
					s2.setRiskname("请选择");
					s2.setRiskcode(" ");
					pr_list.add(s2);
					Collections.reverse(pr_list);

					expected_insur_cover.setAdapter(new OrgCustValueRiskAdapter(SalesLeadsUpdateActivity.this,pr_list));
					
					// After the reversal, index 0 is the placeholder, so any class change resets
					// the expected cover to the placeholder code " ".
					expectedinsurcovervalue =pr_list.get(0).getRiskcode();
					expected_insur_cover.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
							expectedinsurcovervalue =pr_list.get(arg2).getRiskcode();
						}
						public void onNothingSelected(AdapterView<?> arg0) {
						}
						});
				}
				public void onNothingSelected(AdapterView<?> arg0) {}
				});
				
			
			//上次承保险种
			final List<PolicyRiskEntity> pr_list=pr_dbm.selectAllData();
			PolicyRiskEntity s2=new PolicyRiskEntity();
			s2.setRiskname("请选择");
			s2.setRiskcode(" ");
			pr_list.add(s2);
			Collections.reverse(pr_list);

			last_insur_coverage.setAdapter(new OrgCustValueRiskAdapter(this,pr_list));
			last_insur_coverage.setPrompt("险种");

			
			int position2=0;
			for(int i=0;i<pr_list.size();i++){
				if(pr_list.get(i).getRiskcode().equals(entity.getLast_insur_coverage()))
					position2=i;
			}

			last_insur_coverage.setSelection(position2 , true);

			lastinsurcoveragevalue =pr_list.get(position2).getRiskcode();
			last_insur_coverage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
					lastinsurcoveragevalue =pr_list.get(arg2).getRiskcode();
				}
				public void onNothingSelected(AdapterView<?> arg0) {
				}
				});

			//预计投保险种
			final List<PolicyRiskEntity> pr_list1=pr_dbm.findByRiskcode(policyclassvalue);
			PolicyRiskEntity s3=new PolicyRiskEntity();
			s3.setRiskname("请选择");
			s3.setRiskcode(" ");
			pr_list1.add(s3);
			Collections.reverse(pr_list1);

			expected_insur_cover.setAdapter(new OrgCustValueRiskAdapter(this,pr_list1));
			expected_insur_cover.setPrompt("险种");
			
			int position3=0;
			for(int i=0;i<pr_list1.size();i++){
				if(pr_list1.get(i).getRiskcode().equals(entity.getExpected_insur_cover()))
					position3=i;
			}

			expected_insur_cover.setSelection(position3 , true);
			
			expectedinsurcovervalue =pr_list1.get(position3).getRiskcode();
			expected_insur_cover.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
					expectedinsurcovervalue =pr_list1.get(arg2).getRiskcode();
				}
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
			
			//车辆信息界面
			//号牌类型
			SysParamValueManager spv_dbm=new SysParamValueManager(this);
	        // Plate types are the system parameter values under this trade code. They use the same
	        // placeholder-and-reverse pattern, so they appear in the reverse of the query's order.
	        final List<SysParamValueEntity> spv_list =spv_dbm.findByTrade_Code("号牌类型");
			SysParamValueEntity s4=new SysParamValueEntity();
			s4.setValue_code(" ");
			s4.setValue_name("请选择");
			spv_list.add(s4);
			Collections.reverse(spv_list);
			plate_type.setAdapter(new OrgCustValueSystemAdapter(this,spv_list));
			plate_type.setPrompt("号牌类型");
			int position4=0;
			for(int i=0;i<spv_list.size();i++){
				if(spv_list.get(i).getValue_code().equals(entity.getPlate_type()))
					position4=i;
			}
			
			plate_type.setSelection(position4, true);
			platetypevalue=spv_list.get(position4).getValue_code();
			
			plate_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) { 
					//号牌类型
					platetypevalue=spv_list.get(arg2).getValue_code();
				}
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
			
			//车辆类型
	        final List<SysParamValueEntity> spv_list2 =spv_dbm.findByTrade_Code("车辆类型");
			SysParamValueEntity s5=new SysParamValueEntity();
			s5.setValue_code(" ");
			s5.setValue_name("请选择");
			spv_list2.add(s5);
			Collections.reverse(spv_list2);
			car_type.setAdapter(new OrgCustValueSystemAdapter(this,spv_list2));
			car_type.setPrompt("车辆类型");
			int position5=0;
			for(int i=0;i<spv_list2.size();i++){
				// A null stored car type skips the comparison, so selection stays on the
				// placeholder at index 0.
				if(entity.getCar_type()!=null) {
					if(spv_list2.get(i).getValue_code().equals(entity.getCar_type()))
						position5=i;
				}
			}
			car_type.setSelection(position5, true);
			cartypevalue=spv_list2.get(position5).getValue_code();
			car_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) { 
					//车辆类型
					cartypevalue=spv_list2.get(arg2).getValue_code();
				}
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
			//是否过户车
			final List<CodeBean> process_Status = new ArrayList<CodeBean>();
			// Unlike the database-backed lists, the placeholder here has the empty code "", so an
			// unchosen answer is saved as "".
			process_Status.add(new CodeBean("","请选择"));
			process_Status.add(new CodeBean("1","是"));
			process_Status.add(new CodeBean("0","否"));
			is_transfer_car.setAdapter(new ProcessStatusAdapter(SalesLeadsUpdateActivity.this, process_Status));
			is_transfer_car.setPrompt("是否过户车");
			int position6=0;
			for(int i=0;i<process_Status.size();i++){
				if(entity.getIs_transfer_car()!=null) {
					if(process_Status.get(i).getCode().equals(entity.getIs_transfer_car())){
						position6=i;
					}
				}
			}
			is_transfer_car.setSelection(position6,true);
			is_transfer_carvalue = process_Status.get(position6).getCode();
			is_transfer_car.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					is_transfer_carvalue = process_Status.get(arg2).getCode();
				}
				@Override
				public void onNothingSelected(AdapterView<?> arg0) { }
			});
			String m_strFormat = CommonUtil.numberFormat(2);
			DecimalFormat myFormatter = new DecimalFormat(m_strFormat);
			
			// Null record fields show as empty text. The three date TextViews below get a single
			// space instead, which save() trims away before testing whether a date was entered.
			object_name.setText(entity.getObject_name() == null? "":entity.getObject_name());//标的名称
			object_desc.setText(entity.getObject_desc() == null? "":entity.getObject_desc());//标的描述
			last_insur_com.setText(entity.getLast_insur_com() == null? "":entity.getLast_insur_com());//上次投保保险公司
			last_insur_sum.setText(entity.getLast_insur_sum() == null? "":entity.getLast_insur_sum());//上次投保保额
			last_insur_date.setText(entity.getLast_insur_date() == null? " ":entity.getLast_insur_date());//上次投保日期
			expected_insur_date.setText(entity.getExpected_insur_date() == null? " ":entity.getExpected_insur_date());//预计投保日期
			expected_insur_sum.setText(entity.getExpected_insur_sum() == null? "":entity.getExpected_insur_sum());//预计投保保额
			expected_insur_fee.setText(entity.getExpected_insur_fee() == null? "":entity.getExpected_insur_fee());//预计投保保费
			remark.setText(entity.getRemark() == null? "":entity.getRemark());//商机备注
			
			plate_numbers.setText(entity.getPlate_numbers() == null? "":entity.getPlate_numbers());//号牌号码
			engine_number.setText(entity.getEngine_number() == null? "":entity.getEngine_number());//发动机号
			brand_type.setText(entity.getBrand_type() == null? "":entity.getBrand_type());//厂牌型号
			VIN.setText(entity.getVin() == null? "":entity.getVin());//车架号
			car_properties.setText(entity.getCar_properties() == null? "":entity.getCar_properties());//车辆使用性质
			ini_registration_date.setText(entity.getIni_registration_date() == null? " ":entity.getIni_registration_date());//初登日期
			ratify_quality.setText(entity.getRatify_quality() == null? "":entity.getRatify_quality());//核定载质量
			ratify_num.setText(entity.getRatify_num() == null? "":entity.getRatify_num());//核定载客
			curb_weight.setText(entity.getCurb_weight() == null? "":entity.getCurb_weight());//整备质量
			
			// The date listeners are attached only after the stored dates are shown, and each gets
			// this activity as its context.
			last_insur_date.setOnClickListener(new DateSetOnClickListener(this));
			expected_insur_date.setOnClickListener(new DateSetOnClickListener(this));
			ini_registration_date.setOnClickListener(new DateSetOnClickListener(this));
		}
	}
	
	/**
	 * Wires the bottom tab bar. The "activity" tab is highlighted because this screen belongs to
	 * My Activity. onCreate calls this.
	 */
	private void initialBottomNav(){
		ImageView activity = (ImageView)this.findViewById(R.id.activity);
		activity.setImageResource(R.drawable.tab_active_select);
		ImageView index = (ImageView) this.findViewById(R.id.index);
		index.setOnClickListener(new IndexListener(this));
		ImageView customer = (ImageView) this.findViewById(R.id.customer);
		customer.setOnClickListener(new MyCustomerListener(this));
		// This looks up the same view as the highlighted tab above, so the "activity" tab gets
		// both the active image and a click listener.
		ImageView myactivity = (ImageView) this.findViewById(R.id.activity);
		myactivity.setOnClickListener(new MyActivityListener(this));
		ImageView esaleshome = (ImageView)this.findViewById(R.id.exhibition);
		esaleshome.setOnClickListener(new EsalesHomeListener(this));
		ImageView consult = (ImageView)this.findViewById(R.id.consult);
		consult.setOnClickListener(new InfoCenterListener(this));
	}
	
	private boolean invalidateDate() {
		long lastMillSec = string2MillonSec(last_insur_date.getText().toString().trim());
		long expectedMillSec = string2MillonSec(expected_insur_date.getText().toString().trim());
		
		if(lastMillSec > expectedMillSec) {
			new AlertDialog.Builder(this).setTitle("提示")
					.setMessage("预计投保日期不应该小于上次投保日期").
					setPositiveButton("确定", null).create().show();
			return false;
		}
		return true;
	}
	
	/**
	 * Parses a yyyy-MM-dd string into epoch milliseconds in the default time zone. Null or blank
	 * input returns 0 with no message. Unparseable input shows a toast and also returns 0, so both
	 * cases compare as earlier than any real date.
	 */
	private long string2MillonSec(String date) {
		if(date != null && date.trim().length() > 0) {
			SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd");  
			try {
				return sdf.parse(date).getTime();
			} catch (ParseException e) {
				e.printStackTrace();
				Toast.makeText(SalesLeadsUpdateActivity.this, "非法日期格式", 
						Toast.LENGTH_SHORT).show();
			}
		}
		return 0;
	}
	
	/**
	 * Only a result with request code 1 and result code 1 replaces the customer. Any other result
	 * leaves the current customer, or its absence, unchanged.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
	    super.onActivityResult(requestCode, resultCode, intent);
		if (intent != null) {
			if (requestCode == 1 && resultCode == 1) {
				customer_no = intent.getExtras().getString("customer_no");
				customer_cn_name = intent.getExtras().getString("customer_cn_name");
				tv26.setText(customer_cn_name);
			} 
		}
	}
	
	/**
	 * Builds an info dialog whose button only dismisses it. The caller must call show().
	 */
	private AlertDialog createDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage(msg);
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		return builder.create();
	}
	
	/**
	 * Checks the five amount fields in a fixed order and stops at the first failure, so only one
	 * message appears at a time. Each check strips grouping commas and passes 8 and 2, the integer
	 * and fraction digit limits the messages state. The passenger count is not checked here.
	 */
	private boolean doCheck() {
		// With the commas removed, an entry such as "12,000.50" is checked as "12000.50".
		boolean insurCheck = CommonUtil.checkNumber(last_insur_sum.getText().toString().replace(",", ""), 8, 2);
		if(!insurCheck) {
			createDialog("上次投保保额必须输入8位以内整数，2位以内小数").show();
			return false;
		}
		boolean expectCheck = CommonUtil.checkNumber(expected_insur_sum.getText().toString().replace(",", ""), 8, 2);
		if(!expectCheck) {
			createDialog("预计投保保额必须输入8位以内整数，2位以内小数").show();
			return false;
		}
		boolean freeCheck = CommonUtil.checkNumber(expected_insur_fee.getText().toString().replace(",", ""), 8, 2);
		if(!freeCheck) {
			createDialog("预计投保保费必须输入8位以内整数，2位以内小数").show();
			return false;
		}
		boolean ratifyCheck = CommonUtil.checkNumber(ratify_quality.getText().toString().replace(",", ""), 8, 2);
		if(!ratifyCheck) {
			createDialog("核定载质量必须输入8位以内整数，2位以内小数").show();
			return false;
		}
		boolean curbCheck = CommonUtil.checkNumber(curb_weight.getText().toString().replace(",", ""), 8, 2);
		if(!curbCheck) {
			createDialog("整备质量必须输入8位以内整数，2位以内小数").show();
			return false;
		}
		return true;
	}
	
	/**
	 * Asks before saving. "是" runs save(), which can still stop on a validation dialog and leave
	 * the form open. "否" closes the screen without writing anything.
	 */
	public void alertsave() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				SalesLeadsUpdateActivity.this);
		builder.setTitle("提示");
		builder.setMessage("是否保存?");
		builder.setCancelable(false);
		builder.setPositiveButton("是",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						save();
					}
				});
		builder.setNegativeButton("否",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						finish();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	
	
	public void save(){
		// Validation runs on the UI thread, before the worker starts, because it shows dialogs.
		// Any failure returns before the record is touched.
		if(!doCheck()) return;
		
		if(customer_no==null){
			new AlertDialog.Builder(this).setTitle("提示").
			setMessage("客户名称不能为空").
			setPositiveButton("确定", null).create().show();
			return ;
		}else if(object_name.getText().toString().equals("")){
			new AlertDialog.Builder(this).setTitle("提示").
			setMessage("标的名称不能为空").
			setPositiveButton("确定", null).create().show();
			return ;
		}
		// The worker reads the widget text and the selection fields and mutates entity off the UI
		// thread, so the form should not be edited while the progress spinner is up.
		new Thread(){
			public void run(){
				// Sent first so the progress dialog exists before message 1, sent at the end of
				// this thread, tries to close it.
				handler.sendEmptyMessage(0);
				entity.setCustomer_no(customer_no==null?"":customer_no);
				entity.setCustomer_cn_name(customer_cn_name==null?"":customer_cn_name);
				entity.setPolicy_class(policyclassvalue==null?"":policyclassvalue);
				
				// An empty or null type leaves the record's existing po_flag unchanged.
				if(customertypevalue != null && !"".equals(customertypevalue)){
					entity.setPo_flag(customertypevalue);
				}
				
				// Free-text fields are always overwritten with their trimmed text, so clearing one
				// in the form clears it in the record.
				entity.setObject_name(object_name.getText().toString()==null?"":object_name.getText().toString().trim());
				entity.setObject_desc(object_desc.getText().toString()==null?"":object_desc.getText().toString().trim());
				entity.setLast_insur_com(last_insur_com.getText().toString()==null?"":last_insur_com.getText().toString().trim());
				entity.setLast_insur_coverage(lastinsurcoveragevalue==null?"":lastinsurcoveragevalue);
				// Amount, date and measurement fields are written only when non-empty, so blanking
				// one keeps the stored value. Amounts also lose their commas, for example
				// "12,000.00" is stored as "12000.00".
				if(last_insur_sum.getText().toString()!= null && !last_insur_sum.getText().toString().equals(""))
					entity.setLast_insur_sum(last_insur_sum.getText().toString().replaceAll(",", "").trim());
				// Trimming before the empty test makes the single-space date placeholder count as
				// not entered, which keeps the stored date.
				if(last_insur_date.getText().toString()!= null && !last_insur_date.getText().toString().trim().equals(""))
					entity.setLast_insur_date(last_insur_date.getText().toString().trim());
				entity.setExpected_insur_cover(expectedinsurcovervalue==null?"":expectedinsurcovervalue);
				if(expected_insur_date.getText().toString()!= null && !expected_insur_date.getText().toString().trim().equals(""))
					entity.setExpected_insur_date(expected_insur_date.getText().toString().trim());
				if(expected_insur_sum.getText().toString()!= null && !expected_insur_sum.getText().toString().equals(""))
					entity.setExpected_insur_sum(expected_insur_sum.getText().toString().replaceAll(",", "").trim());
				if(expected_insur_fee.getText().toString()!= null && !expected_insur_fee.getText().toString().equals(""))
					entity.setExpected_insur_fee(expected_insur_fee.getText().toString().replaceAll(",", "").trim());
				entity.setRemark(remark.getText().toString()==null?"":remark.getText().toString().trim());
				
				
				entity.setPlate_numbers(plate_numbers.getText().toString()==null?"":plate_numbers.getText().toString().trim());//号牌号码
				entity.setEngine_number(engine_number.getText().toString()==null?"":engine_number.getText().toString().trim());//发动机号
				entity.setPlate_type(platetypevalue==null?"":platetypevalue);//号牌类型
				entity.setBrand_type(brand_type.getText().toString()==null?"":brand_type.getText().toString().trim());//厂牌型号
				entity.setVin(VIN.getText().toString()==null?"":VIN.getText().toString().trim());//车架号
				entity.setCar_type(cartypevalue==null?"":cartypevalue);//车辆类型
				entity.setCar_properties(car_properties.getText().toString()==null?"":car_properties.getText().toString().trim());//车辆使用性质
				entity.setIs_transfer_car(is_transfer_carvalue==null?"":is_transfer_carvalue);//是否过户车
				if(ini_registration_date.getText().toString()!= null && !ini_registration_date.getText().toString().equals(""))
					entity.setIni_registration_date(ini_registration_date.getText().toString().trim());//初登日期
				if(ratify_quality.getText().toString()!= null && !ratify_quality.getText().toString().equals(""))
					entity.setRatify_quality(ratify_quality.getText().toString().trim());//核定载质量
				if(ratify_num.getText().toString()!= null && !ratify_num.getText().toString().equals(""))
					entity.setRatify_num(ratify_num.getText().toString().trim());//核定载客
				if(curb_weight.getText().toString()!= null && !curb_weight.getText().toString().equals(""))
					entity.setCurb_weight(curb_weight.getText().toString().trim());//整备质量
				
				// The updater id and a day-only yyyy-MM-dd timestamp are written, and the sync
				// status is set to "2", before the record is handed to OfflineFunctions.
				entity.setUpdated_by(userId == null ?"":userId);
	        	SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd");
	        	entity.setUpdated_date(sdf.format(new Date()));
	        	entity.setSyncstatus("2");
				
				OfflineFunctions offFunc = new OfflineFunctions(SalesLeadsUpdateActivity.this);
				// Writes the record locally first, so the change is kept even if the
				// synchronization below is skipped or fails.
				offFunc.sfa_opportunity(entity);
				
				// Synchronization runs only when Constants.SYNC_STATUS is on, no other sync is
				// marked as running on the application object, and the device reports a
				// connection.
				if(Constants.SYNC_STATUS ){
					CommonApplication commApp = (CommonApplication)getApplication();
					ConnectionDetector connectionDetector = new ConnectionDetector(SalesLeadsUpdateActivity.this);
					if( commApp.getSync() == false && connectionDetector.isConnectingToInternet()){
						try{
							// The shared flag is raised before syncing so that another sync
							// started meanwhile sees getSync() as true and skips. The finally
							// block lowers it again even when Synchronize throws.
							commApp.setSync(true);
							SynchronizeManager sync = new  SynchronizeManager(SalesLeadsUpdateActivity.this);
							sync.Synchronize("SFA_OPPORTUNITY");
						}catch(Exception e){
							CommonUtil.SaveLog("IdCustAddActivity","修改销售线索出错。",e);
							e.printStackTrace();
						}finally{
							commApp.setSync(false);
						}
					}
				}
				// Success is reported even when synchronization threw, because its exceptions are
				// caught and only logged.
				handler.sendEmptyMessage(1);
			}
		}.start();
	}
	
    /**
     * The back key is consumed and passed to CommonUtil.alertBack instead of closing the screen
     * directly. All other keys keep the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
        if (keyCode == KeyEvent.KEYCODE_BACK) { 
        	CommonUtil.alertBack(this);
        	return true; 
        }else { 
            return super.onKeyDown(keyCode, event); 
        } 
    }


    protected void onDestroy() {
    	super.onDestroy();
    }
}
