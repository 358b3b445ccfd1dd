/*
 * Process-wide singleton that keeps a list of registered activities so exit can finish them all at
 * once. Every method synchronizes on the single instance.
 */
package com.eldevan.common;

import java.util.LinkedList;
import java.util.List;

import android.app.Activity;

/**
 * 记录打开过的页面，退出程序时统一关闭
 */
public class MyActivityManager {

	private static MyActivityManager instance;
	private final List<Activity> activityList = new LinkedList<Activity>();

	private MyActivityManager() {
	}

	public static synchronized MyActivityManager getInstance() {
		if (instance == null) {
			instance = new MyActivityManager();
		}
		return instance;
	}

	/**
	 * 添加页面；已关闭的页面顺便移除
	 */
	public synchronized void addActivity(Activity activity) {
		// The loop walks backwards so that removing index i does not shift entries that are still
		// to be checked.
		for (int i = activityList.size() - 1; i >= 0; i--) {
			if (activityList.get(i).isFinishing()) {
				activityList.remove(i);
			}
		}
		activityList.add(activity);
	}

	/**
	 * 关闭全部页面
	 */
	public synchronized void exit() {
		// finish is called only on activities that are not already finishing. The list is then
		// emptied, so a second exit does nothing.
		for (Activity activity : activityList) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityList.clear();
	}
}
