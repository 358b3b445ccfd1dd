/*
 * Checks the bottom navigation bar: each tab starts its home screen and finishes the screen it was
 * pressed on. `open` does one hop and returns the newly started screen, so the first test chains
 * hops through all five homes and back to the index. The second test does the same from inner
 * screens. Preferences set before each test mark a logged-in user of type 1, which decides how
 * many tool tiles appear.
 */
package com.eldevan.activity.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.eldevan.R;
import com.eldevan.activity.AppDriver;
import com.eldevan.activity.auxtools.InfoCenterMainGridViewActivity;
import com.eldevan.activity.auxtools.SetupActivity;
import com.eldevan.activity.esales.EsalesHomeGridViewActivity;
import com.eldevan.activity.myactivity.MyActivityHomeGridViewActivity;
import com.eldevan.activity.myactivity.RenewalCarInsureDetailsActivity;
import com.eldevan.activity.mycustomer.MyCustomerMainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 首页底部导航：每个入口打开对应的主页，主页再回到首页。 */
@RunWith(RobolectricTestRunner.class)
public class HomeNavigationTest {

	@BeforeClass
	public static void backEnd() throws Exception {
		AppDriver.backEnd();
	}

	/** 登录后 LoginActivity 写下的用户信息 */
	@Before
	public void loggedIn() {
		RuntimeEnvironment.getApplication().getSharedPreferences("UserPrefs", 0).edit()
				.putString("userId", AppDriver.USER.getProperty("user.id"))
				.putString("password", AppDriver.USER.getProperty("user.password")).putInt("userFlag", 1)
				.putInt("user_type", 1).commit();
	}

	/**
	 * Clicks the tab, checks the target class from the started intent and that the source screen
	 * is finishing, then starts and returns the target.
	 */
	private Activity open(Activity from, int tab, Class<?> home) throws Exception {
		from.findViewById(tab).performClick();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(home.getName(), intent.getComponent().getClassName());
		assertTrue(from.isFinishing());
		return AppDriver.start(intent);
	}

	@Test
	public void eachHomeOpensFromTheBottomBar() throws Exception {
		Activity index = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class));

		// Each `open` result is the next hop's source, so the order of the hops matters.
		Activity customers = open(index, R.id.customer, MyCustomerMainActivity.class);
		assertTrue(((ListView) customers.findViewById(R.id.lv_customer)) != null);

		Activity activities = open(customers, R.id.activity, MyActivityHomeGridViewActivity.class);
		assertTrue(((GridView) activities.findViewById(R.id.GridView)).getAdapter().getCount() > 0);

		Activity esales = open(activities, R.id.exhibition, EsalesHomeGridViewActivity.class);
		assertTrue(((GridView) esales.findViewById(R.id.GridView)).getAdapter().getCount() > 0);

		Activity tools = open(esales, R.id.consult, InfoCenterMainGridViewActivity.class);
		// 财险员工的辅助工具：10 格
		assertEquals(10, ((GridView) tools.findViewById(R.id.GridView)).getAdapter().getCount());

		open(tools, R.id.index, IndexActivity.class);
	}

	/** 二级界面的底部导航：系统设置、续保详情也能点开各主页 */
	@Test
	public void innerScreensOpenHomesFromTheBottomBar() throws Exception {
		Activity tools = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), InfoCenterMainGridViewActivity.class));
		GridView grid = (GridView) tools.findViewById(R.id.GridView);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Grid items are compared as strings, so the setup tile is found by its label and
			// clicked through the grid.
			if ("系统设置".equals(grid.getAdapter().getItem(i))) {
				grid.performItemClick(null, i, i);
			}
		}
		Activity setup = AppDriver.start(shadowOf(tools).getNextStartedActivity());
		assertTrue(setup instanceof SetupActivity);
		open(setup, R.id.customer, MyCustomerMainActivity.class);

		// 车险续保清单点一条时发出的 Intent
		Intent details = new Intent(RuntimeEnvironment.getApplication(), RenewalCarInsureDetailsActivity.class)
				.putExtra("renewalid", "RN000001");
		open(AppDriver.start(details), R.id.exhibition, EsalesHomeGridViewActivity.class);
	}
}
