/*
 * Checks that the renewal list shows only the logged-in salesman's live renewals and that tapping
 * one opens its details. The test logs in through shared preferences and runs the sync service so
 * the user's renewal is stored. It then writes two extra local rows that must be filtered out, one
 * per exclusion rule, and opens the list screen and the first row.
 */
package com.eldevan.activity.index;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.activity.AppDriver;
import com.eldevan.activity.myactivity.RenewalCarInsureDetailsActivity;
import com.eldevan.activity.view.refresh.PullToRefreshListView;
import com.eldevan.common.FirstService;
import com.eldevan.common.entity.RenewalCarInsureEntity;
import com.eldevan.common.sqlite.RenewalCarInsureManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** 车险续保清单：列出同步下来的本人续保，点一条进入续保详情。 */
@RunWith(RobolectricTestRunner.class)
public class CarInsureListTest {

	@BeforeClass
	public static void backEnd() throws Exception {
		AppDriver.backEnd();
	}

	@Test
	public void syncedRenewalIsListedAndOpens() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("UserPrefs", 0).edit()
				.putString("userId", AppDriver.USER.getProperty("user.id"))
				.putString("password", AppDriver.USER.getProperty("user.password")).putInt("userFlag", 1).commit();
		// Runs the sync synchronously so the synced renewal RN000001 is in the local table before
		// the list opens.
		Robolectric.buildIntentService(FirstService.class, new Intent(RuntimeEnvironment.getApplication(), FirstService.class))
				.create().handleIntent();
		// 本机库里还有别的业务员的续保和本人已删除（syncstatus 3）的续保：都不列出
		RenewalCarInsureEntity other = new RenewalCarInsureEntity();
		other.setRenewalid("RN900001");
		other.setSalesmenno("other01");
		other.setLicenseno("沪B99999");
		other.setSyncstatus("0");
		RenewalCarInsureEntity deleted = new RenewalCarInsureEntity();
		deleted.setRenewalid("RN900002");
		deleted.setSalesmenno(AppDriver.USER.getProperty("user.id"));
		deleted.setLicenseno("沪C88888");
		deleted.setSyncstatus("3");
		// Rows are added after the sync, so a later sync cannot replace them before the list is
		// read.
		new RenewalCarInsureManager(RuntimeEnvironment.getApplication()).add(Arrays.asList(other, deleted));

		CarInsureListActivity renewals = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), CarInsureListActivity.class));
		ListView list = ((PullToRefreshListView) renewals.findViewById(R.id.pull_listview)).getRefreshableView();
		// Of the three local renewals only the synced one survives both the salesman filter and
		// the status-3 filter.
		assertEquals(1, list.getAdapter().getCount());
		// The row view is built directly from the adapter, so no layout pass is needed to read the
		// plate.
		TextView plate = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_car_licenseno);
		assertEquals("沪A12345", plate.getText().toString());

		shadowOf(list).performItemClick(0);
		Intent details = shadowOf(renewals).getNextStartedActivity();
		assertEquals(RenewalCarInsureDetailsActivity.class.getName(), details.getComponent().getClassName());
		// The details screen is keyed by the renewal id passed as the "renewalid" extra.
		assertEquals("RN000001", details.getStringExtra("renewalid"));
	}
}
