package com.eldevan.activity.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.eldevan.R;
import com.eldevan.activity.AppDriver;
import com.eldevan.activity.view.refresh.PullToRefreshListView;
import com.eldevan.common.entity.ActivityEntity;
import com.eldevan.common.FirstService;
import com.eldevan.common.sqlite.ActivityDBManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.Callable;

import stubs.server.BackEndStandIn;

/** 首页“客户生日”：列出在期的生日提醒，给客户打电话并记为一条活动（本地并即时上传）。 */
@RunWith(RobolectricTestRunner.class)
public class BirthdayTest {

	/**
	 * Kept so the test can read what the app uploaded for the user.
	 */
	private static BackEndStandIn server;

	@BeforeClass
	public static void backEnd() throws Exception {
		server = AppDriver.backEnd();
	}

	@Test
	public void birthdayCallIsLoggedAsAnActivity() throws Exception {
		final String userId = AppDriver.USER.getProperty("user.id");
		// These preference keys make the app treat the user as logged in. They must be written
		// before `FirstService` runs, which syncs for the stored user.
		RuntimeEnvironment.getApplication().getSharedPreferences("UserPrefs", 0).edit().putString("userId", userId)
				.putString("password", AppDriver.USER.getProperty("user.password")).putInt("userFlag", 1).commit();
		// 登录后的后台同步带下来客户生日提醒
		Robolectric.buildIntentService(FirstService.class, new Intent(RuntimeEnvironment.getApplication(), FirstService.class))
				.create().handleIntent();

		// The third reminder tile opens the birthday list; the sync above left exactly one
		// reminder in it.
		IndexActivity index = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class));
		index.findViewById(R.id.remind_3).performClick();
		CustomBirthActivity births = AppDriver.start(shadowOf(index).getNextStartedActivity());
		ListView list = ((PullToRefreshListView) births.findViewById(R.id.pull_listview)).getRefreshableView();
		assertEquals(1, list.getAdapter().getCount());

		shadowOf(list).performItemClick(0);
		// The negative button of the item dialog is the call action, not a cancel.
		AppDriver.latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 打电话
		// The call intent is started asynchronously, so the test waits for it instead of reading
		// the queue at once.
		Intent call = AppDriver.waitForStarted(births);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000001", call.getDataString());

		final ActivityDBManager activities = new ActivityDBManager(births);
		// The activity row of type '6' appears only after background work, so its presence is
		// polled.
		assertTrue(AppDriver.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !activities.selectData("where activity_type='6'").isEmpty();
			}
		}));
		ActivityEntity logged = activities.selectData("where activity_type='6'").get(0);
		assertEquals("拨打电话", logged.getActivity_name());
		assertEquals("13800000001", logged.getActivity_content());
		assertEquals("张三", logged.getCustomer_name());
		// 有网络时即时上传到后端
		assertTrue(AppDriver.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				for (Map<String, String> row : server.rows(userId, "SFA_ACTIVITY")) {
					if ("13800000001".equals(row.get("activity_content"))) {
						return true;
					}
				}
				return false;
			}
		}));
	}
}
