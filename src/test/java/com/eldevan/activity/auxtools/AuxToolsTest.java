/*
 * Drives the auxiliary tool screens under Robolectric against a back end started once for the
 * class. Before each test, loggedInAndSynced writes the logged-in user's prefs, a login row keyed
 * by the md5 of the password, and runs one FirstService sync, so reminders and notices exist
 * locally. Tests open the tools grid, tap a tile by its label, build the next screen from the
 * intent that click recorded with AppDriver.start, and then check prefs, local tables, the server
 * and dialogs. Work that finishes on other threads is awaited through AppDriver's wait helpers.
 */
package com.eldevan.activity.auxtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.activity.AppDriver;
import com.eldevan.activity.login.ChangePasswordActivity;
import com.eldevan.activity.login.LoginActivity;
import com.eldevan.activity.login.lockscreen.LockScreenSetupActivity;
import com.eldevan.activity.view.refresh.PullToRefreshListView;
import com.eldevan.common.FirstService;
import com.eldevan.common.entity.Doc;
import com.eldevan.common.sqlite.AwaitRemindManager;
import com.eldevan.common.sqlite.DBManager;
import com.eldevan.common.sqlite.DocDataDBManager;
import com.eldevan.common.utils.CommonUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.server.BackEndStandIn;

/** 辅助工具：系统设置（解锁口令）、修改密码、数据清除、通知列表与详情、文档下载与删除。 */
@RunWith(RobolectricTestRunner.class)
public class AuxToolsTest {

	private static BackEndStandIn server;
	private static String userId, password;
	private SharedPreferences user;

	@BeforeClass
	public static void backEnd() throws Exception {
		// The server and the credentials both come from AppDriver, so the account written into
		// prefs is one the server knows.
		server = AppDriver.backEnd();
		userId = AppDriver.USER.getProperty("user.id");
		password = AppDriver.USER.getProperty("user.password");
	}

	/** 登录后 LoginActivity 写下的用户信息，以及登录后的后台同步 */
	@Before
	public void loggedInAndSynced() {
		// Mode 0 is private; userFlag and user_type set to 1 complete the logged-in state the
		// screens read.
		user = RuntimeEnvironment.getApplication().getSharedPreferences("UserPrefs", 0);
		user.edit().putString("userId", userId).putString("password", password).putInt("userFlag", 1)
				.putInt("user_type", 1).commit();
		// The login row holds the md5 of the password, the same hash later isLogin checks compare
		// against.
		new DBManager(RuntimeEnvironment.getApplication()).insertLogin(userId, CommonUtil.md5(password));
		// handleIntent runs the service's work on this thread, so the sync has finished before the
		// test body starts.
		Robolectric.buildIntentService(FirstService.class,
				new Intent(RuntimeEnvironment.getApplication(), FirstService.class)).create().handleIntent();
	}

	private InfoCenterMainGridViewActivity tools() throws Exception {
		return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), InfoCenterMainGridViewActivity.class));
	}

	/** 点辅助工具的格子（按显示的文字找） */
	private void tap(InfoCenterMainGridViewActivity tools, String text) {
		// Matches tiles by equality between the label and the adapter item, and clicks with the
		// position doubling as id; a missing label throws so a renamed tile fails with its name.
		GridView grid = (GridView) tools.findViewById(R.id.GridView);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (text.equals(grid.getAdapter().getItem(i))) {
				grid.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no tile " + text);
	}

	private ListView list(Activity a, int id) {
		// The lists sit inside a pull-to-refresh wrapper, so their adapter is reached through the
		// inner refreshable ListView.
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	@Test
	public void setupTurnsLockOffAndOnAndSetsItsPassword() throws Exception {
		InfoCenterMainGridViewActivity tools = tools();
		tap(tools, "系统设置");
		// The settings screen is built from the intent the tile click recorded on the grid
		// activity.
		SetupActivity setup = AppDriver.start(shadowOf(tools).getNextStartedActivity());
		SharedPreferences lock = setup.getSharedPreferences("lock_password_prefs", 0);

		// rl_lock toggles the flag: the first click turns it on, the second off.
		setup.findViewById(R.id.rl_lock).performClick();
		assertTrue(lock.getBoolean("lockpwd_is_in_user", false));
		setup.findViewById(R.id.rl_lock).performClick();
		assertFalse(lock.getBoolean("lockpwd_is_in_user", true));

		setup.findViewById(R.id.rl_lockSetup).performClick();
		LockScreenSetupActivity lockSetup = AppDriver.start(shadowOf(setup).getNextStartedActivity());
		((EditText) lockSetup.findViewById(R.id.et_lock_pwd_new)).setText("2580");
		((EditText) lockSetup.findViewById(R.id.et_lock_pwd_confirm)).setText("2581");
		// The confirmation 2581 does not match 2580, so nothing may be stored.
		lockSetup.findViewById(R.id.btn_lock_save).performClick();
		assertNull(lock.getString("lock_password", null));
		((EditText) lockSetup.findViewById(R.id.et_lock_pwd_confirm)).setText("2580");
		lockSetup.findViewById(R.id.btn_lock_save).performClick();
		// The stored value is the md5 of the PIN, not the PIN itself.
		assertEquals(CommonUtil.md5("2580"), lock.getString("lock_password", null));
		assertTrue(lock.getBoolean("lockpwd_is_in_user", false));
		// 从设置进来的：存好后回到设置，不再进首页
		assertTrue(lockSetup.isFinishing());
		// Started from settings, the lock setup screen finishes without starting another screen.
		assertNull(shadowOf(lockSetup).getNextStartedActivity());
	}

	/**
	 * Opens settings directly, enters the new password twice, a phone number in et2, and submits;
	 * the returned screen is not read by callers.
	 */
	private ChangePasswordActivity changePassword(String newPassword) throws Exception {
		SetupActivity setup = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), SetupActivity.class));
		setup.findViewById(R.id.rl_changePwd).performClick();
		ChangePasswordActivity change = AppDriver.start(shadowOf(setup).getNextStartedActivity());
		((EditText) change.findViewById(R.id.et1)).setText(newPassword);
		((EditText) change.findViewById(R.id.et4)).setText(newPassword);
		((EditText) change.findViewById(R.id.et2)).setText("13800000000");
		change.findViewById(R.id.bt2).performClick();
		return change;
	}

	@Test
	public void passwordChangedOnServerAndLocallyWrongOldRefused() throws Exception {
		// A separate account keeps the shared user's password unchanged for the other tests.
		String other = "000000198001010000";
		server.addUser(other, "old12345", "改密用户", "1", "");
		// Prefs now hold a wrong old password for this account, so the server is expected to
		// refuse the change.
		user.edit().putString("userId", other).putString("password", "wrong123").commit();

		changePassword("new12345");
		// The refusal shows the network-failure message and the server keeps the old password.
		assertEquals("更新失败，请确认网络是否正常。", AppDriver.waitForDialog(null));
		assertEquals("old12345", server.password(other));

		user.edit().putString("password", "old12345").commit();
		// Kept and passed to waitForDialog so the wait can tell the success dialog from this
		// refusal.
		AlertDialog refused = AppDriver.latestAlert();
		changePassword("new12345");
		assertEquals("更新成功！", AppDriver.waitForDialog(refused));
		assertEquals("new12345", server.password(other));
		assertEquals("new12345", user.getString("password", null));
		// A successful change updates the server, the prefs and the local login row, which now
		// matches the new hash (isLogin returns 1).
		assertEquals(1, new DBManager(RuntimeEnvironment.getApplication()).isLogin(other, CommonUtil.md5("new12345")));
	}

	@Test
	public void syncTapSaysTheSyncStartedAndLeavesItsResultToTheService() throws Exception {
		InfoCenterMainActivity info = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), InfoCenterMainActivity.class));
		Thread.sleep(1500); // 1.5 秒内的重复点击不算
		info.findViewById(R.id.tv_synchronize).performClick();
		assertEquals("数据同步开始", AppDriver.waitForDialog(null));
		// Only the service start is checked; the sync's outcome is left to FirstService.
		assertEquals(FirstService.class.getName(), shadowOf(info).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void dataWipeClearsEverythingAndReturnsToLogin() throws Exception {
		// Precondition: the sync left reminder rows, so the emptiness check after the wipe proves
		// something.
		assertFalse(new AwaitRemindManager(RuntimeEnvironment.getApplication()).selectAllData().isEmpty());
		InfoCenterMainGridViewActivity tools = tools();
		tap(tools, "数据清除");
		AlertDialog confirm = AppDriver.latestAlert();
		// The first alert asks for confirmation; its positive button starts the wipe, and a second
		// alert then reports success.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("手动删除数据成功，请重新登录获取数据。", AppDriver.waitForDialog(confirm));
		AppDriver.latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// Polls until the tools screen has started its next activity, the login screen.
		Intent login = AppDriver.waitForStarted(tools);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertTrue(login.getBooleanExtra("exit", false));
		assertTrue(new AwaitRemindManager(RuntimeEnvironment.getApplication()).selectAllData().isEmpty());
		// The wipe also removes the login row (0 matches) and the userId pref.
		assertEquals(0, new DBManager(RuntimeEnvironment.getApplication()).isLogin(userId, CommonUtil.md5(password)));
		assertNull(user.getString("userId", null));
	}

	@Test
	public void noticeListedAndOpenedItsFileKeptAndDeleted() throws Exception {
		// Mounted external storage lets the download write its file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		InfoCenterMainGridViewActivity tools = tools();
		tap(tools, "通知动态");
		Intent listIntent = shadowOf(tools).getNextStartedActivity();
		InfoCenterListActivity notices = AppDriver.start(listIntent);
		ListView lv = list(notices, R.id.lv);
		// The back end serves exactly one notice.
		assertEquals(1, lv.getAdapter().getCount());
		shadowOf(lv).performItemClick(0);

		Intent detailIntent = shadowOf(notices).getNextStartedActivity();
		InfoCenterDetailActivity detail = AppDriver.start(detailIntent);
		android.webkit.WebView web = (android.webkit.WebView) detail.findViewById(R.id.policy_coverage);
		// The detail page loads the CMS content URL for that notice.
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("getCmsData.do?contentId=1006"));

		// 通知 1001 的附件：网页里点下载链接
		Intent withFile = new Intent(detailIntent).putExtra("pk1", "1");
		// The copied intent with pk1 set to "1" opens the notice that carries an attachment.
		detail = AppDriver.start(withFile);
		web = (android.webkit.WebView) detail.findViewById(R.id.policy_coverage);
		// The file name goes into the query UTF-8 percent-encoded, so the Chinese name survives
		// the URL.
		String fileUrl = "http://" + server.host() + "/chinalifepcsfa/system/getCmsFile.do?contentId=1001&name="
				+ java.net.URLEncoder.encode("升级说明.txt", "UTF-8");
		// Calling the page's download listener directly acts as the tap on the download link.
		shadowOf(web).getDownloadListener().onDownloadStart(fileUrl, "", "", "text/plain", 0);
		final DocDataDBManager docs = new DocDataDBManager(detail);
		// The download is asynchronous; waitUntil polls until exactly one doc row exists.
		assertTrue(AppDriver.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return docs.findAll().size() == 1;
			}
		}));
		// The file path is taken from the stored doc row.
		final File kept = new File(docs.findAll().get(0).getPath());
		assertTrue(kept.exists());

		DocManagerActivity manager = AppDriver.start(new Intent(detail, DocManagerActivity.class));
		final ListView docList = list(manager, R.id.pull_listview);
		// The result is not asserted here; the name check below fails if the list never filled.
		AppDriver.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return docList.getAdapter().getCount() == 1;
			}
		});
		assertEquals("升级说明.txt", ((Doc) docList.getAdapter().getItem(0)).getName());
		// A long press then the positive button deletes both the doc row and the file on disk.
		docList.getOnItemLongClickListener().onItemLongClick(docList, null, 0, 0);
		AppDriver.latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(AppDriver.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return docList.getAdapter().getCount() == 0 && !kept.exists();
			}
		}));
		assertTrue(docs.findAll().isEmpty());
	}
}
