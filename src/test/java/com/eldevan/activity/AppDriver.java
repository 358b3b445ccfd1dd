package com.eldevan.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Properties;

import stubs.server.BackEndStandIn;

/** 测试里驱动 App：启动后端替身、按 App 自己发出的 Intent 启动界面、等待后台线程的结果回到主线程。 */
public class AppDriver {

	/**
	 * Shared by every test class in the run; it is filled only while still empty.
	 */
	public static final Properties USER = new Properties();

	/** 后端替身（设置 eldevan.backend，须在 CommonApplication 启动前）与测试用户 */
	public static BackEndStandIn backEnd() throws Exception {
		BackEndStandIn server = BackEndStandIn.shared();
		if (USER.isEmpty()) {
			// The path is relative to the working directory, so tests must be run from the project
			// root.
			USER.load(new InputStreamReader(new FileInputStream("stubs/server/settings.properties"), "UTF-8"));
		}
		return server;
	}

	/** 清单里的启动界面，按桌面启动它的 Intent */
	public static Intent launcherIntent() {
		return RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
	}

	/** 与 startActivity 收到的 Intent 一样启动它指向的界面 */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T start(Intent intent) throws Exception {
		// The intent must name its component explicitly. If the class is not the T the caller
		// expects, the cast fails at the caller's assignment.
		Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
		// setup() takes the activity through create, start, resume and visible before it is
		// returned.
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	/** 让主线程处理后台线程发来的消息，直到 activity 启动了下一个界面（最多约 10 秒） */
	public static Intent waitForStarted(Activity activity) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			// getNextStartedActivity removes the intent it returns, so the caller must keep it;
			// the next call will not see it again.
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(50);
		}
		return null;
	}

	/** 等到出现一个新的提示框（不是 before），返回其正文 */
	public static String waitForDialog(Dialog before) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Dialog d = ShadowDialog.getLatestDialog();
			// Comparing against before skips an alert that was already showing before the action.
			// ProgressDialog extends AlertDialog, so it is excluded explicitly.
			if (d != null && d != before && d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) {
				return String.valueOf(shadowOf((AlertDialog) d).getMessage());
			}
			Thread.sleep(50);
		}
		return null;
	}

	/** 最近显示的提示框（不含进度框） */
	public static AlertDialog latestAlert() {
		shadowOf(Looper.getMainLooper()).idle();
		// Returns null when no dialog has been shown yet.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** 等后台线程把 check 变为真（最多约 10 秒） */
	public static boolean waitUntil(java.util.concurrent.Callable<Boolean> check) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			// The check runs on the test thread after each idle, so it sees whatever the main
			// thread has applied so far.
			if (check.call()) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}
}
