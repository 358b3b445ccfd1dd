/*
 * Runs a full background sync on the IntentService worker thread. It first flags the shared
 * application object as syncing. It then downloads the quick-quote table groups and synchronizes
 * the basic table groups. Each group goes to a manager in one call, and any nonzero code counts as
 * that group failing. A "syncDone" broadcast reports 0 only when every group succeeded, and 1
 * otherwise or on an exception. The syncing flag is cleared afterwards in every case.
 */
package com.eldevan.common;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.eldevan.common.utils.CommonUtil;
import com.eldevan.sync.SyncCarQuoteManager;
import com.eldevan.sync.SynchronizeManager;

/**
 * 后台同步数据
 */
public class FirstService extends IntentService {
	private FirstService context = this;
	private CommonApplication commApp;

	public FirstService() {
		super("IntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Log.d("后台同步数据", "FirstService onHandleIntent");
		CommonUtil.SaveLog("FirstService", "后台开始同步数据。");

		// The stop request is cleared and the syncing flag raised before any table work starts.
		commApp = (CommonApplication) getApplication();
		commApp.setStopSync(false); // 启动同步
		commApp.setSync(true);

		// 同步数据
		try {
			// These are separate statements, so the basic tables still sync even when the
			// quick-quote download fails; the && only combines the two results.
			boolean status1 = downloadCarQuote();
			boolean status2 = syncBasicTables();
			if (status1 && status2) {
				syncDone(0);
			} else {
				syncDone(1);
			}

		} catch (Exception e) {
			Log.d("FirstService", "同步出错！");
			CommonUtil.SaveLog("FirstService", "同步数据出错", e);
			syncDone(1);
			e.printStackTrace();
		}finally{
			commApp.setSync(false);
		}
		Log.d("FirstService", "FirstService onHandleIntent end");
	}

	/**
	 * 同步基本表
	 */
	public boolean syncBasicTables() {
		boolean flag = true;
		SynchronizeManager syncManager = new SynchronizeManager(context);
		// Each inner array is one group sent in a single Synchronize2 call, so failTimes here can
		// range from 0 to 7.
		String[][] table = {
				// 第一组
				{ "SFA_ACTIVITY",
						"SFA_AWAIT_REMIND_CONF",
						"SFA_AWAIT_REMIND",
						"SFA_RECENT_CLAIM",
						"SALESMEN_CARD" },
				// 第二组
				{ "SFA_CLAIM_INFO",
						"JC_CONTENT",
						"SFA_SHOULDPAYPREMIUMINFO",
						"USER_SUPPORT" },
				// 第三组
				{ "SFA_CUST_ORG" },
				//第四组
				{"SFA_CUST_PERSONAL"},
				//第五组
				{"SFA_POLICY_FOR_MBO"},
				//第六组
				{"SFA_RENEWAL_CAR_INSURE"},
				//第七组
				{"SFA_RENEWAL_NON_CAR_INSURE"}
			};

		String tablename,result_msg="";
		int failTimes = 0,result;  //定义失败次数
		for (int i = 0; i < table.length; i++) {
			result = syncManager.Synchronize2(table[i]);
			if(result != 0){
				failTimes++;
			}
			tablename="";
			result_msg="";
			for (int j = 0; j < table[i].length; j++) {
				tablename+=table[i][j]+"|";
			}
			// Codes other than -1, 0, 1 and 2 still count as failures above, but they log an empty
			// message.
			if(result==-1){
				result_msg="网络异常";
			}else if(result==0){
				result_msg="成功 ";
			}else if(result==1){
				result_msg="上传失败 ";
			}else if(result==2){
				result_msg="下载失败 ";
			}
			Log.i("同步基本表", "第"+i+"组表："+tablename+"，同步结果："+result_msg);
		}

		CommonUtil.SaveLog("同步基本表", "失败的组数" + failTimes);
		if (failTimes != 0) {
			flag = false;
		}

		return flag;
	}

	/**
	 * 快速报价基本表
	 */
	public boolean downloadCarQuote() {
		boolean flag = true;
		SyncCarQuoteManager carQuote = new SyncCarQuoteManager(context);
		String[][] table = {
				//第一组
				{"SFA_CARQUOTE_PARAM_CONF","SFA_COMMERCIAL_RATES","SFA_DEPRECIATION_RATE"},
				//第二组
				{"SFA_EXCLUDING_FRANCHISE_CODE","SFA_CAR_USENATURE_REL","SFA_RATE_ADJUSTMENTFACTOR"},
				//第三组
				{"SFA_CARQUOTE_BASIC_INFO","SFA_CARQUOTE_RISK_CATEGORY","SFA_CARQUOTE_OFFERS_INFO"},
				//第四组
				{"SFA_CARQUOTE_GROUP_INFO","SFA_CARQUOTE_GROUP_CONTENTS"}
		};
		
		String s,tablename;
		int failTimes = 0, result; // 定义失败次数
		for (int i = 0; i < table.length; i++) {
			result = carQuote.downloadCarQuoteTables(table[i]);
			if (result != 0) {
				failTimes++;
			}
			s = "";
			tablename="";
			for (int j = 0; j < table[i].length; j++) {
				tablename+=table[i][j]+"、";
			}
			// Any nonzero code other than -1 logs as a download failure. For example, a result of
			// 2 for one group adds one failure and makes the method return false.
			if (result == -1) {
				s = "网络异常";
			} else if (result == 0) {
				s = "下载成功 ";
			} else{
				s = "下载失败 ";
			}
			Log.i("快速报价下载数据", "第"+i+"组表："+tablename+"，结果："+s);
		}

		CommonUtil.SaveLog("快速报价同步数据", "失败的组数：" + failTimes);
		if (failTimes != 0) {
			flag = false;
		}
		return flag;
	}

	// 同步完成
	protected void syncDone(int status) {
		// Receivers of the "syncDone" action read the int extra "status": 0 means success and 1
		// means failure.
		Intent intent_new = new Intent();
		intent_new.setAction("syncDone");
		Bundle extra = new Bundle();
		extra.putInt("status", status);
		intent_new.putExtras(extra);
		sendBroadcast(intent_new);

	}

}
