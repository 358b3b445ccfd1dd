/*
 * Application class that initializes Constants and the database on startup and exposes the static
 * CONTEXT. It also holds process-wide session flags such as login, offline mode, skin, the current
 * activity id, and the stop-sync and sync-running flags.
 */
package com.eldevan.common;

import android.app.Application;
import android.content.Context;

import com.eldevan.common.sqlite.DBHelper;

public class CommonApplication extends Application {
	/**
	 * Set in onCreate, so it is null only before the application starts.
	 */
	public static Context CONTEXT = null;
	private String currActivityId = null; // 记录当前所处显示到界面上的Activity的id
	private boolean isLogin;//是否已登录
	private String skin = "";
	private boolean offLine=false;//是否是离线模式
	private Boolean stopSync=false;//定时同步是否被停止
	/**
	 * Checked and toggled by CallAndSmsManager around its SFA_ACTIVITY uploads.
	 */
	private Boolean sync=false;//后台同步是否正在进行
    
	
	@Override
	public void onCreate() {
		super.onCreate();
		CONTEXT = this;
		
		Constants.initDate(CONTEXT);//初始化常量
		new DBHelper(CONTEXT);//数据库创建
	}

	public boolean isOffLine() {
		return offLine;
	}

	public void setOffLine(boolean offLine) {
		this.offLine = offLine;
	}

	public String getSkin() {
		return skin;
	}

	public void setSkin(String skin) {
		this.skin = skin;
	}

	public String getCurrActivityId() {
		return currActivityId;
	}

	public void setCurrActivityId(String currActivityId) {
		this.currActivityId = currActivityId;
	}
	public boolean isLogin() {
		return isLogin;
	}

	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	public Boolean getStopSync() {
		return stopSync;
	}

	public void setStopSync(Boolean stopSync) {
		this.stopSync = stopSync;
	}

	public Boolean getSync() {
		return sync;
	}

	public void setSync(Boolean sync) {
		this.sync = sync;
	}
}
