/*
 * Covers the car-renewal query, list, detail and update path and the non-car tabbed list, detail
 * and update path, with a login and first sync before each test. Each update picks a status with
 * pickStatus, fills a reason or remark, confirms the save and then checks both the local row
 * through its manager and the server copy through serverValue. A separate test checks that the car
 * query screen brings back its expiry date range when opened again, with dates chosen through the
 * DatePickerDialog.
 */
package com.eldevan.activity.myactivity;

import static com.eldevan.activity.myactivity.Screens.userId;
import static com.eldevan.activity.myactivity.Screens.waitForDialog;
import static com.eldevan.activity.myactivity.Screens.yes;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.activity.view.refresh.PullToRefreshListView;
import com.eldevan.common.CommonApplication;
import com.eldevan.common.entity.RenewalCarInsureEntity;
import com.eldevan.common.entity.RenewalNonCarInsureEntity;
import com.eldevan.common.entity.SysParamValueEntity;
import com.eldevan.common.sqlite.RenewalCarInsureManager;
import com.eldevan.common.sqlite.RenewalNonCarInsureManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** 车险续保：查询 → 列表 → 详情 → 修改；非车险续保：分段列表 → 详情 → 修改 */
@RunWith(RobolectricTestRunner.class)
public class RenewalsTest {
	/**
	 * Reassigned before every test; the managers that read local rows are built on it.
	 */
	private CommonApplication app;

	@BeforeClass
	public static void backEnd() throws Exception {
		Screens.startBackEnd();
	}

	@Before
	public void login() {
		app = Screens.loggedIn();
		// The renewals RN000001 and RN000002 used below exist locally only after this sync.
		Screens.firstSync(app);
	}

	/** 处理状态下拉框选到 code 对应的项 */
	private static void pickStatus(Spinner sp, String code) {
		for (int i = 0; i < sp.getAdapter().getCount(); i++) {
			if (code.equals(((SysParamValueEntity) sp.getAdapter().getItem(i)).getValue_code())) {
				sp.setSelection(i);
			}
		}
		// Idle after setSelection so the spinner's selection callback runs before the test goes
		// on.
		Screens.idle();
	}

	/**
	 * Returns the column of the first of this user's rows whose key equals id, or null when no row
	 * matches or the column is absent.
	 */
	private static String serverValue(String table, String key, String id, String column) {
		for (Map<String, String> r : Screens.server.rows(userId, table)) {
			if (id.equals(r.get(key))) {
				return r.get(column);
			}
		}
		return null;
	}

	@Test
	public void carRenewalFoundByPlateIsShownAndItsTrackingUpdated() throws Exception {
		RenewalCarInsureQueryActivity query = Robolectric.buildActivity(RenewalCarInsureQueryActivity.class,
				new Intent(app, RenewalCarInsureQueryActivity.class)).setup().get();
		((EditText) query.findViewById(R.id.ma_recent_claim_insured_name)).setText("沪A12345");
		// The query screen hands its condition, here the plate, to the list screen it starts.
		query.findViewById(R.id.tv_id_cust_query).performClick();

		RenewalCarInsureListActivity list = Robolectric
				.buildActivity(RenewalCarInsureListActivity.class, shadowOf(query).getNextStartedActivity()).setup().get();
		ListView lv = ((PullToRefreshListView) list.findViewById(R.id.lv)).getRefreshableView();
		// The list adapter is set only after the results arrive, so this polls up to 500 times
		// with 10 ms sleeps.
		for (int i = 0; i < 500 && lv.getAdapter() == null; i++) {
			Screens.idle();
			Thread.sleep(10);
		}
		assertEquals(1, lv.getAdapter().getCount());
		shadowOf(lv).performItemClick(0);

		RenewalCarInsureDetailsActivity details = Robolectric
				.buildActivity(RenewalCarInsureDetailsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		// The update entry in the context menu starts the update screen for a result.
		details.onContextItemSelected(new RoboMenuItem(R.id.item_update));
		RenewalCarInsureUpdateDetailsActivity update = Robolectric.buildActivity(RenewalCarInsureUpdateDetailsActivity.class,
				shadowOf(details).getNextStartedActivityForResult().intent).setup().get();
		// Status code "1" is what getResult must return afterwards.
		pickStatus((Spinner) update.findViewById(R.id.sp_ma_rniq_status), "1");
		((EditText) update.findViewById(R.id.tv_myactivity_renewal_carins_reason)).setText("客户比价中");
		update.findViewById(R.id.tv_idv_cust_update_basic).performClick();
		yes("是否保存?");
		waitForDialog("修改成功");

		// Read back by primary key to check that the local row took both the status and the
		// reason.
		RenewalCarInsureEntity row = new RenewalCarInsureManager(app).findByPrimaryKey("RN000001");
		assertEquals("1", row.getResult());
		assertEquals("客户比价中", row.getReason());
		assertEquals("客户比价中", serverValue("SFA_RENEWAL_CAR_INSURE", "renewalid", "RN000001", "reason"));
	}

	/** 点开日期框，在日期选择框里选定日期 */
	private static void pickDate(RenewalCarInsureQueryActivity query, int field, int year, int month, int day) {
		// DatePickerDialog months count from zero, so month 4 is May: pickDate(query, field, 2024,
		// 4, 1) leads to "2024-05-01" and 2024, 5, 30 to "2024-06-30".
		query.findViewById(field).performClick();
		// The latest dialog is the picker the click just opened.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		// The positive button writes the picked date into the field; idle lets the change settle.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle();
	}

	@Test
	public void carRenewalQueryReopenedSendsTheSavedExpiryDates() {
		RenewalCarInsureQueryActivity query = Robolectric.buildActivity(RenewalCarInsureQueryActivity.class,
				new Intent(app, RenewalCarInsureQueryActivity.class)).setup().get();
		pickDate(query, R.id.ma_recent_claim_begin_date, 2024, 4, 1);
		pickDate(query, R.id.ma_recent_claim_end_date, 2024, 5, 30);
		query.findViewById(R.id.tv_id_cust_query).performClick();
		// The begin field's picked date goes out as startdatestr.
		assertEquals("2024-05-01", shadowOf(query).getNextStartedActivity().getStringExtra("startdatestr"));

		// 再次进入查询页，不重选日期直接查询
		RenewalCarInsureQueryActivity again = Robolectric.buildActivity(RenewalCarInsureQueryActivity.class,
				new Intent(app, RenewalCarInsureQueryActivity.class)).setup().get();
		// The new instance already shows the date picked in the first one.
		assertEquals("2024-05-01", ((EditText) again.findViewById(R.id.ma_recent_claim_begin_date)).getText().toString());
		again.findViewById(R.id.tv_id_cust_query).performClick();
		Intent sent = shadowOf(again).getNextStartedActivity();
		assertEquals("2024-05-01", sent.getStringExtra("startdatestr"));
		// Nothing was picked on the second screen, yet both bounds sent match the first screen's
		// choices.
		assertEquals("2024-06-30", sent.getStringExtra("enddatestr"));
	}

	@Test
	public void overdueNonCarRenewalIsOnTheFourthTabAndItsTrackingUpdated() throws Exception {
		RenewalNoCarInsureListScopeActivity scope = Robolectric.buildActivity(RenewalNoCarInsureListScopeActivity.class,
				new Intent(app, RenewalNoCarInsureListScopeActivity.class)).setup().get();
		ViewPager pager = (ViewPager) scope.findViewById(R.id.vPager);
		// Five tabs; tv_scope_4 is the fourth, which is page index 3 since pages count from zero.
		assertEquals(5, pager.getAdapter().getCount());
		scope.findViewById(R.id.tv_scope_4).performClick();
		Screens.idle();
		assertEquals(3, pager.getCurrentItem());
		// 翻页适配器放进 ViewPager 的各页里，只有第 4 页有行
		ListView overdue = null;
		// The children are the pages the ViewPager has created, not necessarily all five; the last
		// non-empty list found is kept.
		for (int i = 0; i < pager.getChildCount(); i++) {
			ListView lv = ((PullToRefreshListView) pager.getChildAt(i).findViewById(R.id.pull_listview)).getRefreshableView();
			if (lv.getAdapter().getCount() > 0) {
				overdue = lv;
			}
		}
		// 已过止期（2024-06-30）、未续保的只在第 4 页
		assertEquals(1, overdue.getAdapter().getCount());
		// The overdue tab holds exactly this renewal.
		assertEquals("RN000002", ((RenewalNonCarInsureEntity) overdue.getAdapter().getItem(0)).getRenewalid());
		shadowOf(overdue).performItemClick(0);

		RenewalNoCarInsureDetailsActivity details = Robolectric
				.buildActivity(RenewalNoCarInsureDetailsActivity.class, shadowOf(scope).getNextStartedActivity()).setup().get();
		// Unlike the car detail, this screen opens its update screen from a button with a plain
		// start, read here with getNextStartedActivity.
		details.findViewById(R.id.tv_idv_cust_update_basic).performClick();
		RenewalNoCarInsureUpdateDetailsActivity update = Robolectric.buildActivity(
				RenewalNoCarInsureUpdateDetailsActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
		pickStatus((Spinner) update.findViewById(R.id.sp_ma_rniq_status), "1");
		((TextView) update.findViewById(R.id.tv_myactivity_renewal_carins_remark)).setText("已约见");
		update.findViewById(R.id.tv_idv_cust_update_basic).performClick();
		yes("是否保存?");
		waitForDialog("修改成功");

		// The local row must carry the new status, and the server copy the remark.
		RenewalNonCarInsureEntity row = new RenewalNonCarInsureManager(app).findByPrimaryKey("RN000002");
		assertEquals("1", row.getResult());
		assertEquals("已约见", serverValue("SFA_RENEWAL_NON_CAR_INSURE", "renewalid", "RN000002", "remark"));
	}
}
