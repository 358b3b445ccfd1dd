/*
 * Seeds reminders on the shared back end, syncs them down, then walks the per-kind count screen,
 * the reminder list, turning one reminder into an activity and ignoring another. remind writes an
 * SFA_AWAIT_REMIND row for this user and records its id in put; after each test retire calls
 * remind again for every recorded id with valid_flag "0". Context-menu actions are driven by
 * calling onContextItemSelected with items built by menuItem, whose menu info carries the list
 * position the screen reads.
 */
package com.eldevan.activity.myactivity;

import static com.eldevan.activity.myactivity.Screens.userId;
import static com.eldevan.activity.myactivity.Screens.waitForDialog;
import static com.eldevan.activity.myactivity.Screens.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ContextMenu;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.activity.view.refresh.PullToRefreshListView;
import com.eldevan.common.CommonApplication;
import com.eldevan.common.entity.ActivityEntity;
import com.eldevan.common.entity.AwaitRemindEntity;
import com.eldevan.common.sqlite.ActivityDBManager;
import com.eldevan.common.sqlite.AwaitRemindManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** 提醒事项：分类计数 → 提醒列表 → 转为活动 / 忽略 */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
	/**
	 * Reassigned before every test; the sync and local managers work through it.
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
	 * JUnit makes a new instance per test, so this starts empty each time; remind appends to it
	 * and retire reads it.
	 */
	private final List<String> put = new ArrayList<String>();

	/** 后台为本人生成的意向投保提醒（类型 2），今天起、未过期 */
	private void remind(String id, String title, String validFlag) {
		// LinkedHashMap keeps the columns in the order they are put.
		Map<String, String> r = new LinkedHashMap<String, String>();
		r.put("remind_id", id);
		r.put("user_id", userId);
		r.put("remind_type", "2");
		r.put("remind_title", title);
		r.put("valid_flag", validFlag);
		// stat_date is today in the JVM's default time zone, and end_date lies far ahead, so the
		// reminder counts as started and unexpired.
		r.put("stat_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		r.put("end_date", "2099-12-31");
		r.put("foreign_id", "");
		r.put("syncstatus", "0");
		Screens.server.putRow(userId, "SFA_AWAIT_REMIND", r);
		// retire calls remind too, which appends the id again; that is why retire walks a copy of
		// the list.
		put.add(id);
	}

	/** 共用的后台不留下有效提醒 */
	@After
	public void retire() {
		// Iterating the copy avoids a ConcurrentModificationException while remind keeps adding to
		// put.
		for (String id : new ArrayList<String>(put)) {
			remind(id, "", "0");
		}
	}

	/**
	 * A plain RoboMenuItem has no menu info; this one returns an AdapterContextMenuInfo whose
	 * position and id are both position and whose target view is null, so menuItem(id, 1) reaches
	 * the handler as the second row.
	 */
	private static RoboMenuItem menuItem(int id, final int position) {
		return new RoboMenuItem(id) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(null, position, position);
			}
		};
	}

	@Test
	public void reminderIsTurnedIntoAnActivityAndAnotherIsIgnored() throws Exception {
		// nanoTime suffixes keep the ids distinct from those of earlier runs against the same back
		// end.
		String a = "RM" + System.nanoTime(), b = "RN" + System.nanoTime();
		remind(a, "客户【孙七】意向投保", "1");
		remind(b, "客户【周八】意向投保", "1");
		// Sync runs only after both rows are seeded, so both come down.
		Screens.firstSync(app);

		RemindEventListActivity kinds = Robolectric
				.buildActivity(RemindEventListActivity.class, new Intent(app, RemindEventListActivity.class)).setup().get();
		// Both seeded reminders are of type 2, giving a count of 2 on this kind's row.
		assertEquals("2", ((TextView) kinds.findViewById(R.id.et_ma_remind_event_intentins)).getText().toString());
		kinds.findViewById(R.id.tv_ma_remind_event_intentins).performClick();
		Intent open = shadowOf(kinds).getNextStartedActivityForResult().intent;
		RemindEventScheduleActivity schedule = Robolectric.buildActivity(RemindEventScheduleActivity.class, open).setup().get();
		ListView lv = ((PullToRefreshListView) schedule.findViewById(R.id.pull_listview)).getRefreshableView();
		assertEquals(2, lv.getAdapter().getCount());
		// The list order between the two is not fixed, so posA is a's position and 1 - posA is
		// b's.
		int posA = a.equals(((AwaitRemindEntity) lv.getAdapter().getItem(0)).getRemind_id()) ? 0 : 1;

		// 转为活动：新增活动界面带着提醒内容，保存时记下提醒号
		schedule.onContextItemSelected(menuItem(R.id.item_convert, posA));
		Intent add = shadowOf(schedule).getNextStartedActivityForResult().intent;
		ActivityAddActivity form = Robolectric.buildActivity(ActivityAddActivity.class, add).setup().get();
		assertEquals("客户【孙七】意向投保", ((TextView) form.findViewById(R.id.activity_content)).getText().toString());
		form.findViewById(R.id.btn_choice).performClick();
		yes("是否保存?");
		waitForDialog("保存成功");
		// selectData takes a raw where clause; the id is put between quotes by hand.
		List<ActivityEntity> made = new ActivityDBManager(app).selectData("where remind_id='" + a + "'");
		assertEquals(1, made.size());
		assertEquals("客户【孙七】意向投保", made.get(0).getActivity_content());

		// 忽略：本地置为无效并同步到后台，列表里不再出现
		schedule.onContextItemSelected(menuItem(R.id.item_ignore, 1 - posA));
		yes("是否忽略该提醒?");
		// The list is refreshed asynchronously after the ignore is confirmed, so this polls up to
		// 500 times with 10 ms sleeps until one row remains.
		for (int i = 0; i < 500 && lv.getAdapter().getCount() != 1; i++) {
			Screens.idle();
			Thread.sleep(10);
		}
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("0", new AwaitRemindManager(app).findByPrimaryKey(b).getValid_flag());
		Map<String, String> onServer = null;
		// Scans this user's server rows for b; the last match wins.
		for (Map<String, String> r : Screens.server.rows(userId, "SFA_AWAIT_REMIND")) {
			if (b.equals(r.get("remind_id"))) {
				onServer = r;
			}
		}
		assertNotNull(onServer);
		assertEquals("0", onServer.get("valid_flag"));
		assertTrue(schedule.findViewById(R.id.tv_cust_list_text).isShown());
	}
}
