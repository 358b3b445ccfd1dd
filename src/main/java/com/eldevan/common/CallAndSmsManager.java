/*
 * Records a call or a birthday SMS as an activity row and then tries an immediate upload. Each
 * method builds an ActivityEntity marked unsynced and stores it through OfflineFunctions. When
 * syncing is enabled, no other sync is running and the device is online, it synchronizes the
 * SFA_ACTIVITY table. It sets CommonApplication's sync flag while this runs.
 */
package com.eldevan.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.eldevan.activity.login.ConnectionDetector;
import com.eldevan.common.entity.ActivityEntity;
import com.eldevan.common.utils.CommonUtil;
import com.eldevan.common.utils.TimeUtil;
import com.eldevan.sync.OfflineFunctions;
import com.eldevan.sync.SynchronizeManager;

public class CallAndSmsManager {
	
	//保存拨打电话到数据库和实时更新服务器
    public void saveCall(Context context,String salesmen_no,String phonenum,String customer_no,String customer_no_name)
    {
    	SharedPreferences userPrefs = context.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
    	int user_flage = userPrefs.getInt("userFlag", 0);
		// A userFlag of 2 skips everything, so no record is stored.
		if(user_flage!=2){//不是离线模式
    	ActivityEntity sfaActivity = new ActivityEntity();
		// The id is "m_" followed by the current epoch milliseconds.
		String activity_id = "m_"+String.valueOf(System.currentTimeMillis());
		String time = TimeUtil.getDateTime();
		
		sfaActivity.setActivity_id(activity_id);//m_id
		sfaActivity.setActivity_name("拨打电话");// 活动“拨打电话”
		sfaActivity.setSalesmen_no(salesmen_no);// 登陆用户
		// Type "6" marks a call. saveSMS uses "7".
		sfaActivity.setActivity_type("6");// 拨打电话
		
		sfaActivity.setActivity_date(TimeUtil.getDate(System.currentTimeMillis()));//当前时间
		sfaActivity.setActivity_content(phonenum);// 拨打的电话号码
		sfaActivity.setCreated_by(salesmen_no);// 登陆用户
		sfaActivity.setCreated_date(time);// 当前时间--创建日期
		sfaActivity.setStart_time(time);// 开始时间
		
		sfaActivity.setCustomer_id(customer_no);//客户编号和客户姓名
		sfaActivity.setCustomer_name(customer_no_name);
		sfaActivity.setSyncstatus("1");// 插入未同步
		OfflineFunctions offFunc = new OfflineFunctions(context);
		// The row is stored before any sync attempt, so it stays queued as unsynced when sync is
		// skipped or fails.
		offFunc.sfa_activity(sfaActivity);
		
		// 是否是：有网络并且允许同步同步一下。
		if(Constants.SYNC_STATUS){
			// The context must be an Activity, or this cast throws.
			CommonApplication commApp = (CommonApplication) ((Activity) context).getApplication();
			ConnectionDetector connectionDetector = new ConnectionDetector(context);
			// The application-wide flag keeps this upload from starting while another sync is
			// marked as running.
			if (!commApp.getSync()) {// 后台没有其它同步在进行
				if (connectionDetector.isConnectingToInternet()) {
					try {
						commApp.setSync(true);// 同步进行中
						SynchronizeManager sync = new SynchronizeManager(context);
						sync.Synchronize("SFA_ACTIVITY");
					} catch (Exception e) {
						CommonUtil.SaveLog("CallAndSmsManager","新增打电话出错。", e);
						e.printStackTrace();
					}finally{
						// Resets the flag even when Synchronize throws, so later syncs are not
						// blocked.
						commApp.setSync(false);// 同步结束
					}
				}
			}
		}
	  }
    }
    //保存发送短信到数据库和实时更新服务器
    public void saveSMS(Context context,String salesmen_no,String phonenum,String customer_no,String customer_no_name)
    {
    	SharedPreferences userPrefs = context.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
    	int user_flage = userPrefs.getInt("userFlag", 0);
		// Same offline check as saveCall. Only the activity name and type differ below.
		if(user_flage!=2){//不是离线模式
    	ActivityEntity sfaActivity = new ActivityEntity();
		String activity_id = "m_"+String.valueOf(System.currentTimeMillis());
		String time = TimeUtil.getDateTime();
		
		sfaActivity.setActivity_id(activity_id);//m_id
		sfaActivity.setActivity_name("生日祝福短信");// 活动“生日祝福短信”
		sfaActivity.setSalesmen_no(salesmen_no);// 登陆用户
		sfaActivity.setActivity_type("7");// 生日祝福短信
		sfaActivity.setActivity_date(TimeUtil.getDate(System.currentTimeMillis()));//当前时间
		sfaActivity.setActivity_content(phonenum);// 发送的电话号码
		sfaActivity.setCreated_by(salesmen_no);// 登陆用户
		sfaActivity.setCreated_date(time);// 当前时间--创建日期
		sfaActivity.setStart_time(time);// 开始时间
		
		sfaActivity.setCustomer_id(customer_no);//客户编号和客户姓名
		sfaActivity.setCustomer_name(customer_no_name);
		
		sfaActivity.setSyncstatus("1");// 插入未同步
		OfflineFunctions offFunc = new OfflineFunctions(context);
		offFunc.sfa_activity(sfaActivity);
		
		// 是否是：有网络并且允许同步同步一下。
		if(Constants.SYNC_STATUS){
			CommonApplication commApp = (CommonApplication) ((Activity) context).getApplication();
			ConnectionDetector connectionDetector = new ConnectionDetector(context);
			if (!commApp.getSync()) {// 后台没有其它同步在进行
				if (connectionDetector.isConnectingToInternet()) {
					try {
						commApp.setSync(true);// 同步进行中
						SynchronizeManager sync = new SynchronizeManager(context);
						// Uploads every pending SFA_ACTIVITY row, not just the one saved here.
						sync.Synchronize("SFA_ACTIVITY");
					} catch (Exception e) {
						CommonUtil.SaveLog("CallAndSmsManager","新增打电话出错。", e);
						e.printStackTrace();
					}finally{
						commApp.setSync(false);// 同步结束
					}
				}
			}
		}
	  }
    }
}
