/*
 * Covers the activity schedule screens: adding from the list, listing, showing, updating, query
 * filters and required fields. Each test gets a logged-in application from `Screens`; the back end
 * is started once for the class. Screens are built with Robolectric controllers, and results
 * between them are delivered by hand. The list is paused before a result is delivered and resumed
 * afterwards, mirroring a return from a child screen so that the list reloads. The helper
 * `positionOf` finds a row by the text of one view, or -1 when none matches.
 */
package com.eldevan.activity.myactivity;

import static com.eldevan.activity.myactivity.Screens.userId;
import static com.eldevan.activity.myactivity.Screens.waitForDialog;
import static com.eldevan.activity.myactivity.Screens.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.common.CommonApplication;
import com.eldevan.common.entity.ActivityEntity;
import com.eldevan.common.sqlite.ActivityDBManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

/** 活动安排：列表 → 新增 → 列表 → 详情 → 修改；查询条件；必填项 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {
	/**
	 * Logged-in application from `Screens.loggedIn`, renewed before every test.
	 */
	private CommonApplication app;

	@BeforeClass
	public static void backEnd() throws Exception {
		Screens.startBackEnd();
	}

	@Before
	public void login() {
		app = Screens.loggedIn();
	}

	/**
	 * Renders each row through the adapter, so it works without laying the list out.
	 */
	private static int positionOf(ListView lv, int textId, String text) {
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			TextView tv = (TextView) lv.getAdapter().getView(i, null, lv).findViewById(textId);
			if (text.equals(tv.getText().toString())) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void activityAddedFromListIsListedShownAndUpdatedKeepingItsCustomer() throws Exception {
		// The time suffix makes the name unique, so `positionOf` cannot match a row left from
		// another run.
		String name = "拜访王五" + System.nanoTime();
		ActivityController<ActivityQueryListActivity> listCtl = Robolectric
				.buildActivity(ActivityQueryListActivity.class, new Intent(app, ActivityQueryListActivity.class)).setup();
		ActivityQueryListActivity list = listCtl.get();

		list.findViewById(R.id.btn_add).performClick();
		ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
		ActivityAddActivity form = Robolectric.buildActivity(ActivityAddActivity.class, add.intent).setup().get();
		((EditText) form.findViewById(R.id.activity_name)).setText(name);
		// 选客户：客户查询界面以结果码 2 带回
		form.findViewById(R.id.customer_name).performClick();
		// The customer picker is started with source "2" and answers with result code 2, not
		// RESULT_OK.
		Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals("2", pick.getStringExtra("source"));
		shadowOf(form).receiveResult(pick, 2,
				new Intent().putExtra("customer_no", "WP0000001").putExtra("customer_cn_name", "赵六"));
		form.findViewById(R.id.btn_choice).performClick();
		// Saving asks for confirmation and then reports success; both dialogs must be accepted in
		// this order.
		yes("是否保存?");
		yes("保存成功");
		assertTrue(form.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

		// The result is delivered between pause and resume, as when returning from the add screen,
		// so the list refreshes on resume.
		listCtl.pause();
		shadowOf(list).receiveResult(add.intent, Activity.RESULT_OK, null);
		listCtl.resume();
		ListView lv = (ListView) list.findViewById(R.id.lv);
		int pos = positionOf(lv, R.id.tv_activity_name, name);
		assertTrue(pos >= 0);

		shadowOf(lv).performItemClick(pos);
		ActivityDetailActivity detail = Robolectric
				.buildActivity(ActivityDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		assertEquals(name, ((TextView) detail.findViewById(R.id.activity_name)).getText().toString());
		assertEquals("赵六", ((TextView) detail.findViewById(R.id.customer_name)).getText().toString());

		detail.findViewById(R.id.btn_mod).performClick();
		ActivityUpdateActivity update = Robolectric
				.buildActivity(ActivityUpdateActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		// Lets queued work finish before reading the update screen's fields, which are filled
		// after setup.
		Screens.idle();
		assertEquals("赵六", ((TextView) update.findViewById(R.id.customer_name)).getText().toString());
		((EditText) update.findViewById(R.id.activity_result)).setText("已面谈");
		update.findViewById(R.id.btn_choice).performClick();
		yes("是否保存?");
		waitForDialog("修改成功");

		// The details screen was opened with the row's id in the "activityId" extra, which is also
		// the key on the server.
		String id = detail.getIntent().getStringExtra("activityId");
		ActivityEntity row = new ActivityDBManager(app).findByPrimaryKey(id);
		assertEquals("已面谈", row.getActivity_result());
		assertEquals("WP0000001", row.getCustomer_id());
		// 修改随之同步到后台
		Map<String, String> onServer = null;
		for (Map<String, String> r : Screens.server.rows(userId, "SFA_ACTIVITY")) {
			if (id.equals(r.get("activity_id"))) {
				onServer = r;
			}
		}
		assertEquals("已面谈", onServer.get("activity_result"));
	}

	@Test
	public void listFromHomeShowsTodayAndQueryResultWidensTheRange() {
		// Syncs the sample activity dated 2024-06-01, which the default list range does not
		// include.
		Screens.firstSync(app);
		ActivityController<ActivityQueryListActivity> listCtl = Robolectric
				.buildActivity(ActivityQueryListActivity.class, new Intent(app, ActivityQueryListActivity.class)).setup();
		ActivityQueryListActivity list = listCtl.get();
		ListView lv = (ListView) list.findViewById(R.id.lv);
		// 后台样例活动在 2024-06-01
		assertEquals(-1, positionOf(lv, R.id.tv_activity_name, "拜访张三"));

		list.findViewById(R.id.ib_search).performClick();
		Intent query = shadowOf(list).getNextStartedActivityForResult().intent;
		listCtl.pause();
		// A June 2024 range with "executionValue" "0" brings the sample activity in; with "1" it
		// drops out again.
		shadowOf(list).receiveResult(query, Activity.RESULT_OK, new Intent().putExtra("start_date", "2024-06-01")
				.putExtra("end_date", "2024-06-30").putExtra("typeCode", "").putExtra("executionValue", "0"));
		listCtl.resume();
		assertTrue(positionOf(lv, R.id.tv_activity_name, "拜访张三") >= 0);

		listCtl.pause();
		shadowOf(list).receiveResult(query, Activity.RESULT_OK, new Intent().putExtra("start_date", "2024-06-01")
				.putExtra("end_date", "2024-06-30").putExtra("typeCode", "").putExtra("executionValue", "1"));
		listCtl.resume();
		assertEquals(-1, positionOf(lv, R.id.tv_activity_name, "拜访张三"));
	}

	@Test
	public void remindingWithoutRemindDateIsRefusedWithTheCodesMessage() throws Exception {
		// The "list" extra marks the form as opened from the list screen.
		ActivityAddActivity form = Robolectric.buildActivity(ActivityAddActivity.class,
				new Intent(app, ActivityAddActivity.class).putExtra("list", true)).setup().get();
		((TextView) form.findViewById(R.id.remind_date)).setText("");
		form.findViewById(R.id.btn_choice).performClick();
		yes("是否保存?");
		waitForDialog("提醒状态下提醒时间不能为空！");
		assertFalse(form.isFinishing());
		// The refused form saved nothing: the user has no local activity rows.
		assertTrue(new ActivityDBManager(app).selectData("where salesmen_no='" + userId + "'").isEmpty());
	}
}
