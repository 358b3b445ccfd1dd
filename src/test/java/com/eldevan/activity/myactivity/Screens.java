/*
 * Shared helpers for tests in this package: they fetch the shared BackEndStandIn and read the test
 * user, write the login preferences, run FirstService's download once, drain the main looper, and
 * find and click alert dialogs. startBackEnd must run first, because loggedIn copies its userId
 * and password into the preferences. A test then usually calls loggedIn, firstSync and the dialog
 * helpers in that order. All state is in static fields shared by every test in the JVM.
 */
package com.eldevan.activity.myactivity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.eldevan.common.CommonApplication;
import com.eldevan.common.FirstService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Properties;

import stubs.server.BackEndStandIn;

/** 本区测试共用：后端替身、登录后的用户信息、等待后台线程、点对话框 */
final class Screens {
	/**
	 * Set only by startBackEnd and null until it runs, as are the two fields below.
	 */
	static BackEndStandIn server;
	static String userId;
	static String password;

	private Screens() {
	}

	/** 启动后端替身（须在 CommonApplication 之前），读出测试用户 */
	static void startBackEnd() throws Exception {
		server = BackEndStandIn.shared();
		Properties p = new Properties();
		// The path is resolved against the working directory of the test run. A missing file
		// throws FileNotFoundException and fails the setup.
		p.load(new InputStreamReader(new FileInputStream("stubs/server/settings.properties"), "UTF-8"));
		// getProperty returns null for an absent key, and loggedIn would then store that null.
		userId = p.getProperty("user.id");
		password = p.getProperty("user.password");
	}

	/** 登录后 LoginActivity 写下的用户信息 */
	static CommonApplication loggedIn() {
		CommonApplication app = (CommonApplication) RuntimeEnvironment.getApplication();
		// Mode 0 is MODE_PRIVATE. commit writes synchronously, so the values are in place before
		// any screen reads them.
		app.getSharedPreferences("UserPrefs", 0).edit().putString("userId", userId).putString("password", password).putInt("userFlag", 1)
				.putInt("user_type", 1).commit();
		return app;
	}

	/** 登录后的后台同步（FirstService）：把后台的本人数据下载到本地 */
	static void firstSync(CommonApplication app) {
		// Robolectric's handleIntent calls onHandleIntent on the calling thread, so the download
		// has finished when this returns.
		Robolectric.buildIntentService(FirstService.class, new Intent(app, FirstService.class)).create().handleIntent();
	}

	static void idle() {
		// Runs only the tasks already posted to the main looper. Work that background threads post
		// later needs another call.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 等后台线程把消息送回主线程，直到出现写着 message 的对话框 */
	static AlertDialog waitForDialog(String message) throws InterruptedException {
		// Polls up to 1000 times with a 10 ms sleep, so it waits about ten seconds plus idle time
		// for a background thread to post the dialog.
		for (int i = 0; i < 1000; i++) {
			idle();
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				// String.valueOf turns a null dialog message into the text "null", so the
				// comparison cannot throw. The message argument itself must not be null.
				if (d instanceof AlertDialog && d.isShowing()
						&& message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
					return (AlertDialog) d;
				}
			}
			Thread.sleep(10);
		}
		// fail throws AssertionError, so the return below is never reached.
		fail("没有出现对话框：" + message);
		return null;
	}

	/** 点对话框上的按钮（DialogInterface.BUTTON_POSITIVE 等） */
	static void click(String message, int which) throws InterruptedException {
		// getButton returns null for a button the dialog lacks, and performClick then throws. idle
		// runs whatever the click posted.
		waitForDialog(message).getButton(which).performClick();
		idle();
	}

	static void yes(String message) throws InterruptedException {
		click(message, DialogInterface.BUTTON_POSITIVE);
	}
}
