/*
 * Shows the stored details of one activity record, found by the "activityId" extra the screen was
 * started with, and offers an edit button that opens the update screen for the same id. onCreate
 * wires the bottom tab bar and the back button and binds the field views, then calls print().
 * print() reads the record from the local database and fills each field, turning the type and
 * completion codes into display names through the system parameter table. onResume calls print()
 * again, so a first show loads the record twice and later returns pick up edits.
 */
package com.eldevan.activity.myactivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.common.BaseActivity;
import com.eldevan.common.EsalesHomeListener;
import com.eldevan.common.FinishOnClickListener;
import com.eldevan.common.IndexListener;
import com.eldevan.common.InfoCenterListener;
import com.eldevan.common.MyActivityListener;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.MyCustomerListener;
import com.eldevan.common.entity.ActivityEntity;
import com.eldevan.common.entity.SysParamValueEntity;
import com.eldevan.common.sqlite.ActivityDBManager;
import com.eldevan.common.sqlite.SysParamValueManager;

import java.text.SimpleDateFormat;
import java.util.List;

public class ActivityDetailActivity extends  BaseActivity {
	
	private SysParamValueManager spv_dbm;
	
	 private TextView activity_name,		//活动名称
	 				  activity_type,		//活动类型
	                  activity_date, 		//活动日期(日程安排)
	                  activity_content,		//活动内容
	                  customer_type,		//客户类型
	                  customer_name, //客户名称
	                  activity_result, //活动结果
	                  execution,		//完成情况
	                  remark;	//备注

	/**
	 * Read once in onCreate; used as the primary key in print() and passed unchanged to the update
	 * screen.
	 */
	private String activitId;		//传入Id
	
	private ActivityEntity activity;	//显示活动详细信息
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myactivity_activity_detail);
		MyActivityManager.getInstance().addActivity(this);
		initialBottomNav();
		ImageButton ib_back = (ImageButton) this.findViewById(R.id.ib_back);
		ib_back.setOnClickListener(new FinishOnClickListener(this));
		Intent intent = this.getIntent();		
		// The starting intent must carry extras, or getExtras() returns null and this call throws;
		// a missing key leaves the id null.
		activitId=intent.getExtras().getString("activityId");
		Button btn_mod = (Button) this.findViewById(R.id.btn_mod);
		btn_mod.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ActivityDetailActivity.this, ActivityUpdateActivity.class);
				intent.putExtra("activityId", activitId);
				startActivity(intent);
			}
		});
		
		activity_name = (TextView) this.findViewById(R.id.activity_name);
		activity_type = (TextView) this.findViewById(R.id.activity_type);
		activity_date = (TextView) this.findViewById(R.id.activity_date);
		activity_content = (TextView) this.findViewById(R.id.activity_content);
		customer_type = (TextView) this.findViewById(R.id.customer_type);
		customer_name = (TextView) this.findViewById(R.id.customer_name);
		activity_result = (TextView) this.findViewById(R.id.activity_result);
		execution = (TextView) this.findViewById(R.id.execution);
		remark = (TextView) this.findViewById(R.id.remark);
		
        // Must run after the views above are bound, because print() writes into them.
        print();
	}
	
	/**
	 * Highlights the activity tab as the current one and attaches a navigation listener to each of
	 * the five tab icons.
	 */
	private void initialBottomNav() {
		//当前栏目定位到【活动】
		ImageView activity = (ImageView) this.findViewById(R.id.activity);
	    activity.setImageResource(R.drawable.tab_active_select);
	    			
		//【首页】监听
		ImageView index = (ImageView)this.findViewById(R.id.index);
		index.setOnClickListener(new IndexListener(this));
		
		//【客户】监听
		ImageView customer = (ImageView)this.findViewById(R.id.customer);
		customer.setOnClickListener(new MyCustomerListener(this));
		
		//【活动】
		ImageView my_activity = (ImageView)this.findViewById(R.id.activity);
		my_activity.setOnClickListener(new MyActivityListener(this));

		//【展业】监听
		ImageView exhibition = (ImageView)this.findViewById(R.id.exhibition);
		exhibition.setOnClickListener(new EsalesHomeListener(this));

		//【资讯】监听
		ImageView consult = (ImageView)this.findViewById(R.id.consult);
		consult.setOnClickListener(new InfoCenterListener(this));
	}
	
	@SuppressLint("SimpleDateFormat") 
	public void print() {
		ActivityDBManager activityDBManager = new ActivityDBManager(this);
		// If no record matches, every field keeps whatever text it already had.
		activity=activityDBManager.findByPrimaryKey(activitId);
		
		if(activity!=null){
			
			spv_dbm = new SysParamValueManager(this);
			activity_name.setText(activity.getActivity_name()==null?"":activity.getActivity_name());	//活动名称	
			String type=(activity.getActivity_type()==null?"":activity.getActivity_type());
			if(!"".equals(type)){
				// Only the first returned row is used; an empty or null result leaves the type
				// field unchanged.
				List<SysParamValueEntity> rwlx_list = spv_dbm.findByCodeAndName(type, "任务类型");
				if(!(rwlx_list==null||rwlx_list.isEmpty())){ 
					SysParamValueEntity  spve=rwlx_list.get(0);	
					if(spve!=null){
						activity_type.setText(spve.getValue_name()==null?"":spve.getValue_name());
					}
				}	
			} 
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	        activity_date.setText(activity.getActivity_date()==null?"":activity.getActivity_date());
	        String kssj=(activity.getStart_time()==null?"":activity.getStart_time());
	        // Only values longer than 16 characters are cut; for a value shaped like yyyy-MM-dd
	        // HH:mm:ss, index 10 is the space, so the shown text is " HH:mm" with its leading
	        // space.
	        if(!"".equals(kssj)&&kssj.length()>16){
	        	((TextView) findViewById(R.id.start_date)).setText(kssj.substring(10, 16));
	        }
	        activity_content.setText(activity.getActivity_content()==null?"":activity.getActivity_content());
	        String customer_id=(activity.getCustomer_id()==null?"":activity.getCustomer_id());
	        // The first two characters of the customer id give the type: "WP" shows 个人客户, "WG"
	        // shows 团体客户; any other prefix, or an id of two characters or fewer, leaves the field
	        // unchanged.
	        if(!"".equals(customer_id)&&customer_id.length()>2){
	        	String customerType=customer_id.substring(0, 2);
	        	if("WP".equals(customerType)){
	        		customer_type.setText("个人客户");
	        	}else if("WG".equals(customerType)){
	        		customer_type.setText("团体客户");
	        	}
	        }
	        customer_name.setText(activity.getCustomer_name()==null?"":activity.getCustomer_name());
	        // Only the exact value "0" shows 不提醒; null, empty or any other value shows 提醒.
	        String txzt=(activity.getNeed_remind()==null?"":activity.getNeed_remind());
	        ((TextView) findViewById(R.id.remind_state)).setText(("0".equals(txzt)?"不提醒":"提醒"));
	        ((TextView) findViewById(R.id.remind_date)).setText((activity.getRemind_time()==null?"":activity.getRemind_time()));
	        activity_result.setText(activity.getActivity_result()==null?"":activity.getActivity_result());
	        String wcqk=(activity.getExecution()==null?"":activity.getExecution());	//完成情况
	        if(!"".equals(wcqk)){
				// Same lookup pattern as the type field, but in the 日程安排状态 group.
				List<SysParamValueEntity> wcqk_list = spv_dbm.findByCodeAndName(wcqk, "日程安排状态");
				if(!(wcqk_list==null||wcqk_list.isEmpty())){ 
					SysParamValueEntity  spve=wcqk_list.get(0);	
					if(spve!=null){	
						execution.setText(spve.getValue_name()==null?"":spve.getValue_name());
					}
				}	
			} 
	        
	        remark.setText(activity.getRemark());
	      
		}
		
		
	}
	
	
	
	/**
	 * Reloads the record so changes saved on the update screen appear when the user comes back.
	 */
	protected void onResume() {
		super.onResume();
		print();
	};
	
	protected void onDestroy() {
		super.onDestroy();
	};

}
