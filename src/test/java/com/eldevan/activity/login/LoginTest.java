package com.eldevan.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.activity.AppDriver;
import com.eldevan.activity.index.IndexActivity;
import com.eldevan.activity.login.lockscreen.LockScreenActivity;
import com.eldevan.activity.login.lockscreen.LockScreenSetupActivity;
import com.eldevan.common.FirstService;
import com.eldevan.common.sqlite.DBManager;
import com.eldevan.common.utils.CommonUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 启动 → 登录（后端替身）→ 设置解锁口令 → 首页；错误密码、空输入；口令解锁后自动登录。 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private static String userId, password;

	@BeforeClass
	public static void backEnd() throws Exception {
		AppDriver.backEnd();
		userId = AppDriver.USER.getProperty("user.id");
		password = AppDriver.USER.getProperty("user.password");
	}

	private LoginActivity launch() throws Exception {
		// The launcher intent opens `LoginActivity`, so the cast result of `start` is the login
		// screen.
		return AppDriver.start(AppDriver.launcherIntent());
	}

	/**
	 * Fills both fields and presses login; callers then wait for the outcome, which arrives
	 * asynchronously.
	 */
	private void type(Activity a, String user, String pwd) {
		((EditText) a.findViewById(R.id.userId)).setText(user);
		((EditText) a.findViewById(R.id.password)).setText(pwd);
		a.findViewById(R.id.login).performClick();
	}

	@Test
	public void loginOpensLockSetupThenHomeWithItsTiles() throws Exception {
		LoginActivity login = launch();
		type(login, userId, password);

		Intent next = AppDriver.waitForStarted(login);
		assertEquals(LockScreenSetupActivity.class.getName(), next.getComponent().getClassName());
		// The "loginPage" extra tells the setup screen it was reached from login, which leads to
		// the home screen after saving.
		assertEquals("loginPage", next.getStringExtra("loginPage"));
		// 登录时记下密码的 md5，并启动后台同步
		assertEquals(1, new DBManager(login).isLogin(userId, CommonUtil.md5(password)));
		// The sync runs by hand here so the reminder counts checked at the end exist before the
		// home screen loads.
		Intent sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(FirstService.class.getName(), sync.getComponent().getClassName());
		Robolectric.buildIntentService(FirstService.class, sync).create().handleIntent();

		LockScreenSetupActivity setup = AppDriver.start(next);
		((EditText) setup.findViewById(R.id.et_lock_pwd_new)).setText("2580");
		((EditText) setup.findViewById(R.id.et_lock_pwd_confirm)).setText("2580");
		setup.findViewById(R.id.btn_lock_save).performClick();
		// After saving a matching code pair, the setup screen starts the home screen directly.
		Intent home = shadowOf(setup).getNextStartedActivity();
		assertEquals(IndexActivity.class.getName(), home.getComponent().getClassName());

		IndexActivity index = AppDriver.start(home);
		// 财险员工的提醒位：车险续保、供销社、客户生日、非车险投保、车辆投保、缴费查询
		String[] tiles = { "车险续保", "供销社", "客户生日", "非车险投保", "车辆投保", "缴费查询" };
		// Tile ids and expected labels are paired by index.
		int[] ids = { R.id.remind_1, R.id.remind_2, R.id.remind_3, R.id.remind_4, R.id.remind_5, R.id.remind_6 };
		for (int i = 0; i < ids.length; i++) {
			View tile = index.findViewById(ids[i]);
			assertEquals(View.VISIBLE, tile.getVisibility());
			assertEquals(tiles[i], ((TextView) tile.findViewById(R.id.tv_remind_icon)).getText().toString());
		}
		// 同步下来的提醒数：车险续保 1 条、客户生日 1 条
		assertEquals("1", ((TextView) index.findViewById(R.id.remind_1).findViewById(R.id.tv_remind_num)).getText().toString());
		assertEquals("1", ((TextView) index.findViewById(R.id.remind_3).findViewById(R.id.tv_remind_num)).getText().toString());
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		LoginActivity login = launch();
		type(login, userId, password + "x");

		// `waitForDialog(null)` returns the text of the next dialog shown.
		assertEquals("用户名或密码错误", AppDriver.waitForDialog(null));
		// Nothing was started, so login stays on screen.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void emptyUserIdIsAskedFor() throws Exception {
		LoginActivity login = launch();
		type(login, "", password);

		assertEquals("用户名不能为空!", AppDriver.waitForDialog(null));
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void lockPasswordUnlocksAndLogsIn() throws Exception {
		// 第一次登录并设好解锁口令
		LoginActivity first = launch();
		type(first, userId, password);
		LockScreenSetupActivity setup = AppDriver.start(AppDriver.waitForStarted(first));
		((EditText) setup.findViewById(R.id.et_lock_pwd_new)).setText("2580");
		((EditText) setup.findViewById(R.id.et_lock_pwd_confirm)).setText("2580");
		setup.findViewById(R.id.btn_lock_save).performClick();

		// 下次启动先要解锁口令
		LoginActivity login = launch();
		// Launching with a stored code starts the lock screen for a result. The same launch also
		// sits in the plain started queue, and taking it out keeps `waitForStarted` at the end
		// from returning the lock screen.
		Intent lockIntent = shadowOf(login).getNextStartedActivityForResult().intent;
		shadowOf(login).getNextStartedActivity();
		assertEquals(LockScreenActivity.class.getName(), lockIntent.getComponent().getClassName());
		LockScreenActivity lock = AppDriver.start(lockIntent);
		((EditText) lock.findViewById(R.id.et_lock_pwd)).setText("1111");
		lock.findViewById(R.id.btn_unlock).performClick();
		assertEquals("解锁口令错误，请重新输入！", ShadowToast.getTextOfLatestToast());
		// A wrong code only shows a toast and keeps the lock screen open.
		assertTrue(!lock.isFinishing());

		((EditText) lock.findViewById(R.id.et_lock_pwd)).setText("2580");
		lock.findViewById(R.id.btn_unlock).performClick();
		assertTrue(lock.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
		// The lock screen's result is handed back to login by hand, which then runs the automatic
		// login.
		shadowOf(login).receiveResult(lockIntent, shadowOf(lock).getResultCode(), shadowOf(lock).getResultIntent());

		// 用保存的工号密码自动登录，已有口令则直接进首页
		Intent next = AppDriver.waitForStarted(login);
		assertNotNull(next);
		assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
	}
}
