/*
 * Shows one renewal car-insurance record, looked up by the "renewalid" extra of the launching
 * intent, along with contact details from the policy that matches its policy number and a status
 * name taken from the system parameter table. onCreate reads the stored user settings, wires the
 * bottom tabs, the back button and a context menu on the update label, then fills the views
 * through setTextViewValue. The context menu either opens the edit screen or hands the record's
 * license number to Plugins.toCustomInsure. When the edit screen returns, the views are reloaded
 * from the database. The record loaded most recently is kept in sfa_renewal_car_insure, where the
 * menu handler reads it, and tapping a shown phone number offers to call it or text it.
 */
package com.eldevan.activity.myactivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.common.BaseActivity;
import com.eldevan.common.Constants;
import com.eldevan.common.EsalesHomeListener;
import com.eldevan.common.IndexListener;
import com.eldevan.common.InfoCenterListener;
import com.eldevan.common.MyActivityListener;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.MyCustomerListener;
import com.eldevan.common.entity.Policy4MBOEntity;
import com.eldevan.common.entity.RenewalCarInsureEntity;
import com.eldevan.common.entity.SysParamValueEntity;
import com.eldevan.common.sqlite.Policy4MBOManager;
import com.eldevan.common.sqlite.RenewalCarInsureManager;
import com.eldevan.common.sqlite.SysParamValueManager;
import com.sylarix.mobilebiz.eldevan.Plugins;

import java.util.List;

public class RenewalCarInsureDetailsActivity extends BaseActivity{
	
	private ImageView customer;
	private ImageView activity;
	private ImageView exhibition;
	private ImageView consult;
	
	/**
	 * Holds the row that setTextViewValue loaded most recently, or null if no row matched
	 * renewalid; onContextItemSelected reads its license number.
	 */
	private RenewalCarInsureEntity sfa_renewal_car_insure;
	
	/**
	 * Primary key of the renewal row, used both for the database lookup and as the extra passed to
	 * the edit screen.
	 */
	private String renewalid;
	private TextView tv_idv_cust_update_basic;
	
	/**
	 * Compared with Constants.USERBEAN.SHOU_FLAG to decide whether the plugin call also gets
	 * shou_id and shou_name.
	 */
	private int user_flage;
	private String shou_id;
	private String shou_name;
	
	private int userType;
	private String userid;
	private ProgressDialog progressDialog;
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.myactivity_renewal_car_insure_details);
		MyActivityManager.getInstance().addActivity(this);
		initialBottomNav();
		
		// Missing keys fall back to null for strings and 0 for ints, and a null userid makes the
		// delete menu item do nothing.
		SharedPreferences sp=getSharedPreferences("UserPrefs",MODE_PRIVATE);
		userid = sp.getString("userId", null);
		shou_id=sp.getString("userShouId", null);
		shou_name=sp.getString("userShouName", null);
		user_flage=sp.getInt("userFlag", 0);
		userType=sp.getInt("user_type", 0);
		
		tv_idv_cust_update_basic = (TextView)findViewById(R.id.tv_idv_cust_update_basic);
		// Registering the label lets a long press open the menu, while the click listener below
		// opens the same menu on a plain tap.
		registerForContextMenu(tv_idv_cust_update_basic);
		tv_idv_cust_update_basic.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				v.showContextMenu();
			}
		});
		
		// 从intent中读取数据，获取id
		Intent intent=getIntent();
		// The launching intent must carry extras, because getExtras() is dereferenced directly, so
		// an intent with no extras makes this line throw.
		renewalid = intent.getExtras().getString("renewalid");
			
		// This must run after renewalid is set, since it is the lookup key.
		setTextViewValue();
		
		/*返回键单击事件*/
		ImageButton ib_back = (ImageButton) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
	}
	
	//bottom tab nav bar
	private void initialBottomNav() {
		
		((ImageView) findViewById(R.id.activity)).setImageResource(R.drawable.tab_active_select);
		
		((ImageView) findViewById(R.id.index)).setOnClickListener(new IndexListener(this));
		
		((ImageView) findViewById(R.id.customer)).setOnClickListener(new MyCustomerListener(this));
		
		((ImageView) findViewById(R.id.activity)).setOnClickListener(new MyActivityListener(this));
		
		((ImageView) findViewById(R.id.exhibition)).setOnClickListener(new EsalesHomeListener(this));
		
		((ImageView) findViewById(R.id.consult)).setOnClickListener(new InfoCenterListener(this));
	}
	
	
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getMenuInflater();
		// The menu resource supplies the item_update and item_delete ids that
		// onContextItemSelected switches on.
		inflater.inflate(R.layout.myactivity_renewal_context_menu, menu);
	}
	
	
	public boolean onContextItemSelected(MenuItem item) {
		progressDialog =new ProgressDialog(RenewalCarInsureDetailsActivity.this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("数据提交中，请稍候...");
		progressDialog.setCancelable(false);
		
		switch (item.getItemId()) {
		case R.id.item_update:
			modifyRenewal();
			return false;
		case R.id.item_delete:
			if(userid!=null){
				// The license number comes from the record setTextViewValue last loaded.
				String licenseno=sfa_renewal_car_insure.getLicenseno();
				// A record with no license number gets a notice that can't be cancelled, and its
				// only button closes this screen.
				if(licenseno==null){
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("提示");
					builder.setMessage("没有同步到数据");
					builder.setCancelable(false);
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							finish();
						}
					});
					AlertDialog alert = builder.create();
					alert.show();
					
				}else{
					// A user flag of SHOU_FLAG also passes the stored shou id and name to the plugin;
					// every other flag uses the shorter call without them.
					if(user_flage==Constants.USERBEAN.SHOU_FLAG){
						new Plugins().toCustomInsure(RenewalCarInsureDetailsActivity.this,userType+"", userid,licenseno,"0","EM2","Y",shou_id,shou_name,Constants.CHAJIAN_FLAGE,null);
					}else{
						new Plugins().toCustomInsure(RenewalCarInsureDetailsActivity.this,userType+"", userid,licenseno,"0","EM2","Y",Constants.CHAJIAN_FLAGE,null);
					}
				}
			}
			return false;
		default:
			return super.onContextItemSelected(item);
		}
	}

	/**
	 * 修改续保信息列表
	 */
	private void modifyRenewal() {
		Intent intent = new Intent(this, RenewalCarInsureUpdateDetailsActivity.class);
		intent.putExtra("renewalid", renewalid);
		// Request code 0 is not checked: onActivityResult reloads on any return, so saved edits
		// show up and a cancelled edit simply rereads the same row.
		startActivityForResult(intent, 0);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		setTextViewValue();
	}
	
	/**
	 * Rereads the row on every call and writes each field into its view, with null values shown as
	 * empty strings; if no row is found, every view keeps what it showed before.
	 */
	private void setTextViewValue() {
		RenewalCarInsureManager rci_dbm = new RenewalCarInsureManager(this);
		sfa_renewal_car_insure = rci_dbm.findByPrimaryKey(renewalid);
		
		if(sfa_renewal_car_insure != null) {
			TextView name = (TextView) findViewById(R.id.tv_certificate);
			name.setText(sfa_renewal_car_insure.getApplicantname() == null?"":sfa_renewal_car_insure.getApplicantname());
			
			TextView tv_idv_cust_policy_no = (TextView) findViewById(R.id.tv_idv_cust_policy_no);
			String policy_no;
			if(sfa_renewal_car_insure.getPolicyno()==null){
				policy_no="";
			}else{
				policy_no=sfa_renewal_car_insure.getPolicyno();
			}
			tv_idv_cust_policy_no.setText(policy_no);
			// Contact rows are filled only when the record has a policy number and a policy row
			// with that number exists; otherwise the layout's defaults stay.
			if(!"".equals(policy_no)){
				Policy4MBOManager policy_dbm=new Policy4MBOManager(this);
				Policy4MBOEntity carTel = policy_dbm.findByPrimaryKey(policy_no);
				if(carTel != null) {
					String customer_no;
					if(carTel.getCustomer_no()==null){
						customer_no="";
					}else{
						customer_no=carTel.getCustomer_no();
					}
					String poFlag=carTel.getPo_flag();
					// An empty customer number hides both contact rows and their dividers;
					// otherwise po_flag picks the content: "0" shows two mobile numbers, "1" shows
					// a contact name and phone, and any other value leaves the rows untouched.
					if("".equals(customer_no)){
						View v1 = findViewById(R.id.v_phone1);
						View v2 = findViewById(R.id.v_phone2);
						RelativeLayout layOut1 = (RelativeLayout)findViewById(R.id.layOut_phone1);
						RelativeLayout layOut2 = (RelativeLayout)findViewById(R.id.layOut_phone2);
						v1.setVisibility(View.GONE);
						v2.setVisibility(View.GONE);
						layOut1.setVisibility(View.GONE);
						layOut2.setVisibility(View.GONE);
					}else if("0".equals(poFlag)){
						// Declared final so the click listener can capture it; tapping the number
						// opens alert with it, even if it is empty.
						final String mobile_phone;
						if(carTel.getMobile_phone()==null){
							mobile_phone="";
						}else{
							mobile_phone=carTel.getMobile_phone();
						}
						TextView tv_phone1 = (TextView) findViewById(R.id.tv_phone1);
						tv_phone1.setText(mobile_phone);
						tv_phone1.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								alert(mobile_phone);
							}
						});
						
						final String mobile_phone2;
						if(carTel.getMobile_phone2()==null){
							mobile_phone2="";
						}else{
							mobile_phone2=carTel.getMobile_phone2();
						}
						TextView tv_phone2 = (TextView) findViewById(R.id.tv_phone2);
						tv_phone2.setText(mobile_phone2);
						tv_phone2.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								alert(mobile_phone2);
							}
						});
						
					}else if("1".equals(poFlag)){
						// For this flag the first row is relabelled to hold the contact's name,
						// and the second row holds the contact's phone.
						TextView tv_phone1_title = (TextView) findViewById(R.id.tv_phone1_title);
						tv_phone1_title.setText("联系人姓名");
						
						String linkman_name;
						if(carTel.getLinkman_name()==null){
							linkman_name="";
						}else{
							linkman_name=carTel.getLinkman_name();
						}
						TextView tv_phone1 = (TextView) findViewById(R.id.tv_phone1);
						// The name is shown in the normal text color and gets no click listener
						// here, so only the second row can be tapped to call or text.
						tv_phone1.setTextColor(getResources().getColor(R.color.text));
						tv_phone1.setText(linkman_name);
						
						TextView tv_phone2_title = (TextView) findViewById(R.id.tv_phone2_title);
						tv_phone2_title.setText("联系人手机");
						
						final String linkman_phone_number;
						if(carTel.getLinkman_phone_number()==null){
							linkman_phone_number="";
						}else{
							linkman_phone_number=carTel.getLinkman_phone_number();
						}
						TextView tv_phone2 = (TextView) findViewById(R.id.tv_phone2);
						tv_phone2.setText(linkman_phone_number);
						tv_phone2.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								alert(linkman_phone_number);
							}
						});
					}
				}
			}
			
			
			// The view ids don't match their content: the license number goes into the
			// report_case_no view, and the engine number, start date and end date go into the
			// close_no, open_no and open_date views.
			TextView tv_idv_cust_report_case_no = (TextView) findViewById(R.id.tv_idv_cust_report_case_no);
			tv_idv_cust_report_case_no.setText(sfa_renewal_car_insure.getLicenseno() == null?"":sfa_renewal_car_insure.getLicenseno());
			
			TextView tv_idv_cust_close_no = (TextView) findViewById(R.id.tv_idv_cust_close_no);
			String close_no=sfa_renewal_car_insure.getEngineno();
			if(close_no==null) close_no="";
			tv_idv_cust_close_no.setText(close_no);
			
			TextView tv_idv_cust_open_no = (TextView) findViewById(R.id.tv_idv_cust_open_no);
			tv_idv_cust_open_no.setText(sfa_renewal_car_insure.getInceptiondate() == null?"":sfa_renewal_car_insure.getInceptiondate());
			
			TextView tv_idv_cust_open_date = (TextView) findViewById(R.id.tv_idv_cust_open_date);
			tv_idv_cust_open_date.setText(sfa_renewal_car_insure.getTerminationdate() == null?"":sfa_renewal_car_insure.getTerminationdate());
			
			TextView tv_ma_rcid_status = (TextView) findViewById(R.id.tv_ma_rcid_status);
			String valueCode;
			if(sfa_renewal_car_insure.getResult()==null){
				valueCode="";
			}else{
				valueCode=sfa_renewal_car_insure.getResult();
			}
			// The result code is translated through the system parameter table under a fixed
			// parameter name, and only the first match is used; no code or no match leaves the
			// status text as it was.
			if(!"".equals(valueCode)){
				SysParamValueManager spv_dbm=new SysParamValueManager(this);
				List<SysParamValueEntity> list = spv_dbm.findByCodeAndName(valueCode, "续保清单续保跟踪状态");
				if(list!=null&&!list.isEmpty()){
					SysParamValueEntity entity=list.get(0);
					if(entity!=null){
						tv_ma_rcid_status.setText(entity.getValue_name() == null?"":entity.getValue_name());
					}
				}
			}
			
			TextView tv_myactivity_renewal_carins_reason = (TextView) findViewById(R.id.tv_myactivity_renewal_carins_reason);
			String reason=sfa_renewal_car_insure.getReason();
			if(reason==null) reason="";
			tv_myactivity_renewal_carins_reason.setText(reason);
			
			TextView tv_myactivity_renewal_carins_remark = (TextView) findViewById(R.id.tv_myactivity_renewal_carins_remark);
			tv_myactivity_renewal_carins_remark.setText(sfa_renewal_car_insure.getRemark() == null?"":sfa_renewal_car_insure.getRemark());
			
		}
	}

	//电话拨号，短信, 拨打电话
	public void alert(final String phoneNumber){
		// The positive button starts ACTION_CALL with a tel: URI, which places the call directly
		// and on Android needs the CALL_PHONE permission; the negative button opens a messaging
		// app through SENDTO with an smsto: URI.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(phoneNumber);
		builder.setPositiveButton("电话", new DialogInterface.OnClickListener() {
         	
			public void onClick(DialogInterface dialog, int id) {
         		
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phoneNumber));
                startActivity(intent);
         	
         	}
         });
         
         builder.setNegativeButton("短信", new DialogInterface.OnClickListener() {
         	
         	public void onClick(DialogInterface dialog, int id) {
         		
         		Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:"+phoneNumber));           
                startActivity(intent);
         	
         	}
         });
        
         AlertDialog alert = builder.create();
         alert.show();	
	}

}
