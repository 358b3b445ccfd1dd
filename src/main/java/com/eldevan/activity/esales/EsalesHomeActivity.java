/*
 * Builds the sales home screen: a grid of text links that each open another screen, a bottom
 * navigation bar, and an exit prompt on the Back key. `onCreate` registers the activity with the
 * shared activity manager, wires the bottom bar, reads the stored user id and attaches a click
 * handler to each link. The quote link first runs `checkPermission`, which looks at two local
 * SQLite tables before allowing the premium calculator to open. Confirming the exit prompt calls
 * `quit`, which raises the application's stop-sync flag and returns to the login screen.
 */
package com.eldevan.activity.esales;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.activity.auxtools.InfoCenterListActivity;
import com.eldevan.activity.login.LoginActivity;
import com.eldevan.common.BaseActivity;
import com.eldevan.common.CommonApplication;
import com.eldevan.common.EsalesHomeListener;
import com.eldevan.common.IndexListener;
import com.eldevan.common.InfoCenterListener;
import com.eldevan.common.MyActivityListener;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.MyCustomerListener;
import com.eldevan.common.sqlite.CarQuoteParamConfManager;
import com.eldevan.common.sqlite.CommercialRatesManager;
import com.eldevan.common.utils.CommonUtil;
import com.eldevan.common.utils.DialogUtil;

public class EsalesHomeActivity extends BaseActivity{

	/**
	 * Holds `this` so that anonymous listeners and `checkPermission` can use it as a `Context`
	 * without writing `EsalesHomeActivity.this`.
	 */
	private EsalesHomeActivity context;
	private CommonApplication commApp;
	private String userid;
	private ImageView consult; 
	private ImageView exhibition; 
	private ImageView customer; 
	private ImageView activity; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.esales_home);
		
		context=this;
		
		// Adds this activity to the `MyActivityManager` singleton, so code elsewhere that reaches
		// that registry can reach this screen.
		MyActivityManager.getInstance().addActivity(this);
		
		// Wires the bottom bar before the content links; neither setup depends on the other.
		initialBottomNav();
		
		commApp = (CommonApplication)getApplication();
		
		SharedPreferences settings = getSharedPreferences("UserPrefs",0);
		
		// The user id is null when the "UserPrefs" file has no "userId" entry.
		userid = settings.getString("userId", null);
		
		TextView tv_esales_my_card = (TextView) findViewById(R.id.tv_esales_my_card);
		tv_esales_my_card.setOnClickListener(new View.OnClickListener() {
			public void onClick(View class_Id) {
				Intent intent = new Intent(EsalesHomeActivity.this, MyBusinessCardActivity.class);
				startActivity(intent);
			}
		});

		TextView tv_esales_company_profile = (TextView) findViewById(R.id.tv_esales_company_profile);
		tv_esales_company_profile.setOnClickListener(new View.OnClickListener() {
			public void onClick(View class_Id) {
				Intent intent = new Intent(EsalesHomeActivity.this, CompanyProfileActivity.class);
				// Each link passes a fixed channel id string, and sometimes a title, as intent
				// extras for the target screen to read.
				intent.putExtra("channelid", "124");
				intent.putExtra("title", "公司简介");
				startActivity(intent);
			}
		});
		
		TextView tv_esales_product_search = (TextView) findViewById(R.id.tv_esales_product_search);
		tv_esales_product_search.setOnClickListener(new View.OnClickListener() {
			public void onClick(View class_Id) {
				Intent intent = new Intent(EsalesHomeActivity.this, ProductSearchActivity.class);
				intent.putExtra("channelid", "141");
				startActivity(intent);
			}
		});
		
		TextView tv_esales_business_guide = (TextView) findViewById(R.id.tv_esales_business_guide);
		tv_esales_business_guide.setOnClickListener(new View.OnClickListener() {
			public void onClick(View class_Id) {
				Intent intent = new Intent(EsalesHomeActivity.this, BussGuideActivity.class);
				startActivity(intent);
			}
		});
		
		TextView tv_insur_propo = (TextView) findViewById(R.id.tv_insur_propo);
		tv_insur_propo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View class_Id) {
				Intent intent = new Intent(EsalesHomeActivity.this, InfoCenterListActivity.class);
				intent.putExtra("channelid", "182");
				intent.putExtra("title", "投保建议书");
				startActivity(intent);
			}
		});
		
		TextView tv_custom_insure_step1 = (TextView) findViewById(R.id.tv_custom_insure_step1);
		tv_custom_insure_step1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View class_Id) {
			}
		});
		
		TextView tv_custom_insure_cont = (TextView) findViewById(R.id.tv_custom_insure_cont);
		tv_custom_insure_cont.setOnClickListener(new View.OnClickListener() {
			public void onClick(View class_Id) {
			}
		});
		
		TextView tv_custom_insure_pay = (TextView) findViewById(R.id.tv_custom_insure_pay);
		tv_custom_insure_pay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View class_Id) {
			}
		});
		
		TextView tv_insure_quoteprice = (TextView) findViewById(R.id.tv_insure_quoteprice);
		tv_insure_quoteprice.setOnClickListener(new View.OnClickListener() {
			public void onClick(View class_Id) {
				// The calculator opens only when `checkPermission` returns true; otherwise that
				// method has already shown a dialog explaining why.
				if(checkPermission()){
					Intent intent = new Intent(context, CalculatePremiumActivity.class);
					startActivity(intent);
				}
			}
		});
		
		
	}
	
	/**
	 * Returns true only when the car quote config table has rows, its first record's status equals
	 * "1", and the commercial rates table has rows. The checks run in that order and the first one
	 * that fails shows its dialog and returns false. For example, with 5 config rows, status "0"
	 * and 10 rate rows, the result is false with the not-open dialog.
	 */
	public boolean  checkPermission(){
		
		CarQuoteParamConfManager  carQuoteParamConfManager = new CarQuoteParamConfManager(context);//车险基础信息数据
		CommercialRatesManager commercialRatesManager=new CommercialRatesManager(context);
		// Both counts are read up front, so the rates table is queried even when the config table
		// turns out to be empty.
		int cnt = carQuoteParamConfManager.getCount();
		int commercialRatesCnt=commercialRatesManager.getCount();
		if(cnt == 0){
			DialogUtil.showDialog(context, -1, "提示", "费率表正在同步", null, 
					true, "确定", null, null, null);
			return false;
		}else{
			// `queryData` is called only after the count is known to be non-zero; the string
			// comparison on the literal also returns false when status is null.
			String status = carQuoteParamConfManager.queryData().getStatus();
			if(!"1".equals(status)){
				DialogUtil.showDialog(context, -1, "提示", "当前地区未开放该功能", null, 
						true, "确定", null, null, null);
				return false;
			} 
			if(commercialRatesCnt == 0){
				DialogUtil.showDialog(context, -1, "提示", "商业险费率表为空,无法进行试算", null, 
						true, "确定", null, null, null);
				return false;
			}
			return true;
		}
		
		
	}
	/**
	 * Looks up each bottom-bar icon and attaches the listener for its tab.
	 */
	private void initialBottomNav() {
		exhibition = (ImageView)findViewById(R.id.exhibition);
		// Gives this screen's tab its selected image so the bar shows which tab is current.
		exhibition.setImageResource(R.drawable.tab_insure_select);

		ImageView index = (ImageView)findViewById(R.id.index);
		index.setOnClickListener(new IndexListener(this));

		customer = (ImageView)findViewById(R.id.customer);
		customer.setOnClickListener(new MyCustomerListener(this));

		activity = (ImageView)findViewById(R.id.activity);
		activity.setOnClickListener(new MyActivityListener(this));

		// Looks up the same view again, now to attach its click listener.
		exhibition = (ImageView)findViewById(R.id.exhibition);
		exhibition.setOnClickListener(new EsalesHomeListener(this));

		consult = (ImageView)findViewById(R.id.consult);
		consult.setOnClickListener(new InfoCenterListener(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed by returning true, so the activity does not finish; the confirmation
		// dialog decides instead.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			alertExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void alertExit(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定退出系统?")
		.setTitle("提示");
		// Not cancelable, so only the two buttons can dismiss the dialog.
		builder.setCancelable(false);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				quit();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Stopping sync is wrapped in try/finally so that the jump to the login screen runs even if
	 * setting the flag throws.
	 */
	public void quit(){
		try{

			// Skips the flag when `onCreate` has not yet assigned the application.
			if(commApp != null)
				commApp.setStopSync(true);

		}catch (Exception ex){
			CommonUtil.SaveLog("EsalesHomeActivity", "程序退出出错。", ex);    
			ex.printStackTrace();

		}finally{
			Intent i = new Intent(this,LoginActivity.class);
			// `FLAG_ACTIVITY_CLEAR_TOP` clears the activities above an existing login instance on
			// the back stack, and the "exit" extra tells that screen the user asked to leave.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.putExtra("exit", true);
			startActivity(i); 
		}
	}
}
