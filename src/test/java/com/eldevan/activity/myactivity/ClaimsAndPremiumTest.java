/*
 * Drives the recent-claims and premium-due screens under Robolectric against a back end started
 * once for the class, with each test logging in and running the first sync before any screen is
 * built. Each test builds an activity, reads rows straight out of its ListView adapter, then takes
 * the Intent the screen tried to start and builds the next screen from it, so every step checks
 * both what is shown and what is handed on. A query result is fed back by hand through
 * receiveResult instead of running the query screen.
 */
package com.eldevan.activity.myactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.common.CommonApplication;
import com.eldevan.common.entity.RecentClaimEntity;
import com.eldevan.common.entity.ShouldPayPremiumInfoEntity;
import com.eldevan.common.xmlParse.bean.NodeBean;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** 近期赔案（列表、查询条件、后台的理赔流程）与应收保费（列表、详情），数据来自登录后的同步 */
@RunWith(RobolectricTestRunner.class)
public class ClaimsAndPremiumTest {
	/**
	 * Reassigned before every test by login and used as the Context for every Intent the tests
	 * build.
	 */
	private CommonApplication app;

	@BeforeClass
	public static void backEnd() throws Exception {
		// Static and run from @BeforeClass, so all three tests share one back end.
		Screens.startBackEnd();
	}

	@Before
	public void login() {
		app = Screens.loggedIn();
		// Must come after loggedIn, because the list screens are built straight after and the
		// counts asserted below depend on the synced claims and premiums.
		Screens.firstSync(app);
	}

	/**
	 * The cast assumes the claim list's adapter holds RecentClaimEntity items; i is an adapter
	 * position.
	 */
	private static String reportNo(ListView lv, int i) {
		return ((RecentClaimEntity) lv.getAdapter().getItem(i)).getReport_case_no();
	}

	@Test
	public void claimsAreListedNewestFirstAndAClosedOnesFlowComesFromTheBackEnd() throws Exception {
		RecentClaimListActivity list = Robolectric
				.buildActivity(RecentClaimListActivity.class, new Intent(app, RecentClaimListActivity.class)).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.lv);
		// Two claims come down in the sync; the report number at position 0 is what checks the
		// newest-first order.
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("RDAA202402010002", reportNo(lv, 0));
		// Position 1 is the older, closed claim, whose accident number the flow screen receives as
		// an extra.
		shadowOf(lv).performItemClick(1);

		// Robolectric records the Intent instead of launching it, so the flow screen is built by
		// hand from that Intent below.
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals("ADAA202401010001", open.getStringExtra("accident_no"));
		RecentClaimFlowActivity flow = Robolectric.buildActivity(RecentClaimFlowActivity.class, open).setup().get();
		ListView nodes = (ListView) flow.findViewById(R.id.lv);
		// The node list stays hidden until the back end's answer is applied, so this polls up to
		// 1000 times with 10 ms sleeps, about ten seconds, calling Screens.idle between checks.
		for (int i = 0; i < 1000 && nodes.getVisibility() != View.VISIBLE; i++) {
			Screens.idle();
			Thread.sleep(10);
		}
		// 已结案：报案、查勘、定损、核赔、结案五个节点
		assertEquals(5, nodes.getAdapter().getCount());
		assertEquals("结案", ((NodeBean) nodes.getAdapter().getItem(4)).getNodeName());
		// The plate number is read from the flow screen alongside the nodes.
		assertEquals("沪A12345", ((TextView) flow.findViewById(R.id.tv_idv_cust_chepai)).getText().toString());
	}

	@Test
	public void claimQueryFiltersByStatusNameAndTakesTheEndDayInclusively() {
		ActivityController<RecentClaimListActivity> ctl = Robolectric
				.buildActivity(RecentClaimListActivity.class, new Intent(app, RecentClaimListActivity.class)).setup();
		RecentClaimListActivity list = ctl.get();
		ListView lv = (ListView) list.findViewById(R.id.lv);
		list.findViewById(R.id.ib_search).performClick();
		// The search button starts the query screen for a result; only its request Intent is kept,
		// so results can be delivered with receiveResult without ever building the query screen.
		Intent query = shadowOf(list).getNextStartedActivityForResult().intent;

		// 查询界面传回的是状态名称
		shadowOf(list).receiveResult(query, Activity.RESULT_OK, new Intent().putExtra("level", "已结案"));
		// Of the two synced claims only one carries the closed status, so filtering by that name
		// leaves one row.
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("RDAA202401010001", reportNo(lv, 0));

		// “请选择”不限状态；终止日期当天 10:30 的报案也在内
		shadowOf(list).receiveResult(query, Activity.RESULT_OK, new Intent().putExtra("level", "请选择")
				.putExtra("startdatestr", "2024-01-01").putExtra("enddatestr", "2024-01-01"));
		// With start and end on the same day, a report made at 10:30 that day still matches, which
		// shows the end bound covers the whole day rather than stopping at its midnight.
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("RDAA202401010001", reportNo(lv, 0));
	}

	@Test
	public void premiumDueOpenedFromItsReminderListsThePolicyAndShowsItsDetail() {
		// The is_remind "yes" flag and content extra stand in for opening the list from a
		// reminder; the content text is expected back in tv_content.
		Intent fromRemind = new Intent(app, ShouldInsureFeeListActivity.class).putExtra("is_remind", "yes")
				.putExtra("content", "您有1条新的应收清单任务，请及时跟进！");
		ShouldInsureFeeListActivity list = Robolectric.buildActivity(ShouldInsureFeeListActivity.class, fromRemind).setup().get();
		TextView content = (TextView) list.findViewById(R.id.tv_content);
		assertTrue(content.isShown());
		assertEquals("您有1条新的应收清单任务，请及时跟进！", content.getText().toString());
		ListView lv = (ListView) list.findViewById(R.id.lv);
		// One premium-due policy is synced for this user.
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("PFAA202300000003", ((ShouldPayPremiumInfoEntity) lv.getAdapter().getItem(0)).getPolicyno());
		shadowOf(lv).performItemClick(0);

		ShouldInsureFeeDetailsActivity detail = Robolectric
				.buildActivity(ShouldInsureFeeDetailsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		// The detail screen shows the amount and due date of the clicked policy; the view ids are
		// used as they are in the layout.
		assertEquals("8800", ((TextView) detail.findViewById(R.id.tv_idv_cust_open_date)).getText().toString());
		assertEquals("2024-07-01", ((TextView) detail.findViewById(R.id.tv_should_insfee_date)).getText().toString());
	}
}
