/*
 * Tests the sales lead screens: creating a lead from the list with a group customer picked in the
 * customer query screen and then viewing and updating it, narrowing the list with search results,
 * and refusing a lead without a customer. Results between screens are passed by hand: the Intent
 * captured with getNextStartedActivityForResult is answered with receiveResult on the caller's
 * shadow, with the list's controller paused before and resumed after. Saved data is checked
 * through OpportunityManager locally and through SFA_OPPORTUNITY rows on the server.
 */
package com.eldevan.activity.myactivity;

import static com.eldevan.activity.myactivity.Screens.waitForDialog;
import static com.eldevan.activity.myactivity.Screens.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.common.CommonApplication;
import com.eldevan.common.entity.OpportunityEntity;
import com.eldevan.common.sqlite.OpportunityManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 销售线索：列表 → 新增 → 列表 → 详情 → 修改；查询条件；必填项 */
@RunWith(RobolectricTestRunner.class)
public class SalesLeadsTest {
	/**
	 * Reassigned before every test; OpportunityManager instances are built on it.
	 */
	private CommonApplication app;

	@BeforeClass
	public static void backEnd() throws Exception {
		Screens.startBackEnd();
	}

	@Before
	public void login() {
		// No sync here; the first test syncs itself and the others seed or need nothing.
		app = Screens.loggedIn();
	}

	/**
	 * Linear scan by object name; returns -1 when no row has it.
	 */
	private static int positionOf(ListView lv, String objectName) {
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			if (objectName.equals(((OpportunityEntity) lv.getAdapter().getItem(i)).getObject_name())) {
				return i;
			}
		}
		return -1;
	}

	private ActivityController<SalesLeadsListActivity> fromHome() {
		// Returns the controller, not the activity, so a test can pause and resume the list around
		// a delivered result.
		return Robolectric.buildActivity(SalesLeadsListActivity.class, new Intent(app, SalesLeadsListActivity.class)).setup();
	}

	@Test
	public void leadCreatedFromListIsListedShownAndUpdatedKeepingItsCustomerAndTransferFlag() throws Exception {
		// The sync brings down the group customer the customer query screen finds.
		Screens.firstSync(app);
		// A nanoTime suffix keeps this object name apart from leads left by earlier runs.
		String object = "示例牌轿车" + System.nanoTime();
		ActivityController<SalesLeadsListActivity> listCtl = fromHome();
		SalesLeadsListActivity list = listCtl.get();
		list.findViewById(R.id.btn_add).performClick();
		// Kept whole because its Intent is needed later to deliver the form's result back to the
		// list.
		ShadowActivity.IntentForResult create = shadowOf(list).getNextStartedActivityForResult();
		SalesLeadsCreateActivity form = Robolectric.buildActivity(SalesLeadsCreateActivity.class, create.intent).setup().get();
		// 团体客户：在客户查询界面选同步下来的“示例物流有限公司”
		((Spinner) form.findViewById(R.id.sp25)).setSelection(1);
		Screens.idle();
		form.findViewById(R.id.tv26).performClick();
		Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
		CustomerQueryActivity query = Robolectric.buildActivity(CustomerQueryActivity.class, pick).setup().get();
		((EditText) query.findViewById(R.id.et1)).setText("物流");
		query.findViewById(R.id.bt2).performClick();
		// Clicking the found customer sets the query screen's result, which is handed to the form
		// on the next line.
		shadowOf((ListView) query.findViewById(R.id.lv)).performItemClick(0);
		shadowOf(form).receiveResult(pick, shadowOf(query).getResultCode(), shadowOf(query).getResultIntent());
		((EditText) form.findViewById(R.id.tv_2)).setText(object);
		((Spinner) form.findViewById(R.id.tv20)).setSelection(1);// 是否过户车：是
		Screens.idle();
		form.findViewById(R.id.btn_choice).performClick();
		yes("是否保存?");
		yes("保存成功");
		// The form ends with RESULT_OK after the save.
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

		// Pausing, delivering the result and then resuming follows the order a real return to the
		// list takes.
		listCtl.pause();
		shadowOf(list).receiveResult(create.intent, Activity.RESULT_OK, null);
		listCtl.resume();
		ListView lv = (ListView) list.findViewById(R.id.lv);
		// Located by name, since the new lead's position in the list is not fixed.
		int pos = positionOf(lv, object);
		assertTrue(pos >= 0);
		shadowOf(lv).performItemClick(pos);

		SalesLeadsDetailActivity detail = Robolectric
				.buildActivity(SalesLeadsDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		assertEquals(object, ((TextView) detail.findViewById(R.id.tv_2)).getText().toString());
		assertEquals("团体客户", ((TextView) detail.findViewById(R.id.tv25)).getText().toString());
		assertEquals("示例物流有限公司", ((TextView) detail.findViewById(R.id.tv26)).getText().toString());
		detail.onContextItemSelected(new RoboMenuItem(R.id.item_update));
		SalesLeadsUpdateActivity update = Robolectric
				.buildActivity(SalesLeadsUpdateActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		// Idle so the update form's fields are filled before they are read.
		Screens.idle();
		assertEquals("示例物流有限公司", ((TextView) update.findViewById(R.id.tv26)).getText().toString());
		((EditText) update.findViewById(R.id.tv13)).setText("沪C24680");
		((EditText) update.findViewById(R.id.tv10)).setText("100,000");
		((EditText) update.findViewById(R.id.tv11)).setText("3,500");
		update.findViewById(R.id.btn_choice).performClick();
		yes("是否保存?");
		waitForDialog("修改成功");

		// The lead's id is taken from the Intent that opened the detail screen.
		String id = detail.getIntent().getStringExtra("oppo_id");
		OpportunityEntity row = new OpportunityManager(app).findByPrimaryKey(id);
		assertEquals("沪C24680", row.getPlate_numbers());
		// The customer number chosen on creation survives the update, which never touches the
		// customer.
		assertEquals("WG0000001", row.getCustomer_no());
		assertEquals("1", row.getIs_transfer_car());
		assertEquals("示例物流有限公司", row.getCustomer_cn_name());
		// The grouping commas typed in are dropped when saved: "100,000" is stored as "100000" and
		// "3,500" as "3500".
		assertEquals("100000", row.getExpected_insur_sum());
		assertEquals("3500", row.getExpected_insur_fee());
		Map<String, String> sent = null;
		// The last of this user's server rows with this id is kept; with none, the get calls below
		// fail the test.
		for (Map<String, String> r : Screens.server.rows(Screens.userId, "SFA_OPPORTUNITY")) {
			if (id.equals(r.get("oppo_id"))) {
				sent = r;
			}
		}
		assertEquals("沪C24680", sent.get("plate_numbers"));
		assertEquals("示例物流有限公司", sent.get("customer_cn_name"));
		assertEquals("100000", sent.get("expected_insur_sum"));
		assertEquals("3500", sent.get("expected_insur_fee"));
	}

	/** 本机已存的一条线索 */
	private void lead(String id, String customer, String object, String status, String policyClass, String plate) {
		// Written straight into the local table; syncstatus "1" is set on the row.
		OpportunityEntity e = new OpportunityEntity();
		e.setOppo_id(id);
		e.setSalesmen_no(Screens.userId);
		e.setCustomer_cn_name(customer);
		e.setObject_name(object);
		e.setStatus(status);
		e.setPolicy_class(policyClass);
		e.setPlate_numbers(plate);
		e.setSyncstatus("1");
		List<OpportunityEntity> list = new ArrayList<OpportunityEntity>();
		list.add(e);
		new OpportunityManager(app).insertOrUpdate(list);
	}

	@Test
	public void queryConditionsFromTheSearchScreenNarrowTheList() {
		// The two leads differ in customer, status, policy class and plate, so each query below
		// picks out exactly one.
		lead("m_1", "李四", "示例牌SUV", "1", "05", "沪B67890");
		lead("m_2", "李五", "仓库财产", "2", "03", "");
		ActivityController<SalesLeadsListActivity> listCtl = fromHome();
		SalesLeadsListActivity list = listCtl.get();
		ListView lv = (ListView) list.findViewById(R.id.lv);
		assertEquals(2, lv.getAdapter().getCount());

		list.findViewById(R.id.ib_search).performClick();
		Intent query = shadowOf(list).getNextStartedActivityForResult().intent;
		// 客户名称模糊、处理状态 2（已成功）
		listCtl.pause();
		// Both customer names contain the fragment, so status 2 is what leaves only m_2.
		shadowOf(list).receiveResult(query, Activity.RESULT_OK, new Intent().putExtra("et1Text", "李").putExtra("et2Text", "")
				.putExtra("et3Text", "2").putExtra("et4Text", "").putExtra("et5Text", "").putExtra("et6Text", ""));
		listCtl.resume();
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("仓库财产", ((OpportunityEntity) lv.getAdapter().getItem(0)).getObject_name());

		// 险类与车牌片段；空的处理状态不限
		listCtl.pause();
		// The plate fragment matches as a substring: B678 lies inside the first lead's plate, and
		// the second lead's plate is empty.
		shadowOf(list).receiveResult(query, Activity.RESULT_OK, new Intent().putExtra("et1Text", "").putExtra("et2Text", "")
				.putExtra("et3Text", "").putExtra("et4Text", "05").putExtra("et5Text", "B678").putExtra("et6Text", ""));
		listCtl.resume();
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("示例牌SUV", ((OpportunityEntity) lv.getAdapter().getItem(0)).getObject_name());
	}

	@Test
	public void leadWithoutCustomerIsRefusedWithTheCodesMessage() throws Exception {
		// Built directly rather than from the list, with only the object name filled in.
		SalesLeadsCreateActivity form = Robolectric.buildActivity(SalesLeadsCreateActivity.class,
				new Intent(app, SalesLeadsCreateActivity.class)).setup().get();
		((EditText) form.findViewById(R.id.tv_2)).setText("示例牌轿车");
		form.findViewById(R.id.btn_choice).performClick();
		yes("是否保存?");
		waitForDialog("客户名称不能为空");
		// After the refusal no lead is stored locally at all.
		assertTrue(new OpportunityManager(app).selectAllData().isEmpty());
	}
}
