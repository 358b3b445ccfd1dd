/*
 * Tests the customer home screen reached from the bottom bar: personal and team customer lists,
 * policies, search, add, edit and detail. Before each test the three customer and policy tables
 * are synced from the shared back end into the local database. Screens are built by Robolectric
 * from recorded intents: openHome goes through MyCustomerListener, next builds each following
 * screen, and returnTo or finishInto hands a closed screen's result back to home with
 * receiveResult. shown turns the home list into display names and onServer finds the back end's
 * row, so each test can check the list, the local tables and the server. Saves run on another
 * thread, which finishInto waits for.
 */
package com.eldevan.activity.mycustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.common.CommonApplication;
import com.eldevan.common.MyCustomerListener;
import com.eldevan.common.entity.CustOrgEntity;
import com.eldevan.common.entity.CustPersonalEntity;
import com.eldevan.common.entity.Policy4MBOEntity;
import com.eldevan.common.sqlite.CustOrgManager;
import com.eldevan.common.sqlite.CustPersonalDBManager;
import com.eldevan.common.sqlite.DBHelper;
import com.eldevan.common.sqlite.OfflineDataDBManager;
import com.eldevan.sync.SynchronizeManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import stubs.server.BackEndStandIn;

/** 我的客户：底部导航“客户”打开的客户首页，个人/团体客户与保单的列表、查询、新增、修改、详情。数据来自后端替身。 */
@RunWith(RobolectricTestRunner.class)
public class MyCustomerTest {

	private static BackEndStandIn server;
	private static String userId;
	private static String password;
	private CommonApplication app;

	@BeforeClass
	public static void startBackEnd() throws Exception {
		// One back-end instance, obtained through BackEndStandIn.shared().
		server = BackEndStandIn.shared();
		Properties p = new Properties();
		// The credentials come from a properties file read relative to the working directory, as
		// UTF-8.
		p.load(new InputStreamReader(new FileInputStream("stubs/server/settings.properties"), "UTF-8"));
		userId = p.getProperty("user.id");
		password = p.getProperty("user.password");
	}

	/** 登录后的用户与下载的客户、保单 */
	@Before
	public void loggedInAndSynced() {
		app = (CommonApplication) RuntimeEnvironment.getApplication();
		app.getSharedPreferences("UserPrefs", 0).edit().putString("userId", userId).putString("password", password).putInt("userFlag", 1).commit();
		// Syncs the personal, team and policy tables; the test requires a return of 0 before
		// anything else runs.
		assertEquals(0, new SynchronizeManager(app).Synchronize2(new String[] { "SFA_CUST_PERSONAL", "SFA_CUST_ORG", "SFA_POLICY_FOR_MBO" }));
	}

	/** 像底部导航那样打开客户首页 */
	private MyCustomerMainActivity openHome() {
		// A bare activity serves as the screen the bottom-bar listener starts from, and null is
		// passed as the clicked view.
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		new MyCustomerListener(from).onClick(null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Confirms the listener targets the customer home screen before building it.
		assertEquals(MyCustomerMainActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(MyCustomerMainActivity.class, intent).setup().get();
	}

	/** 由 from 启动的下一个页面 */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T screen = Robolectric.buildActivity(type, intent).setup().get();
		// Idling lets work the new screen posted during setup run before the test reads it.
		idle();
		return screen;
	}

	private static void idle() {
		// Runs tasks waiting on the main looper, such as those posted from background threads.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 页面关闭时的结果交回首页 */
	private static void returnTo(Activity home, Activity screen) {
		// Delivers the screen's result code and data to home, using the screen's own intent as the
		// request.
		shadowOf(home).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	/** 等保存线程（本地写入与上传）做完、页面关闭，再把结果交回首页 */
	private static void finishInto(Activity home, Activity screen) throws InterruptedException {
		// Polls every 20 ms for up to 30 seconds, idling each time so main-thread posts such as
		// the finish can run.
		long end = System.currentTimeMillis() + 30000;
		while (!screen.isFinishing() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			idle();
		}
		// Fails when the save never closed the screen within the deadline.
		assertTrue(screen.isFinishing());
		returnTo(home, screen);
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void tab(Activity home, int id) {
		((RadioGroup) home.findViewById(R.id.rg_customer_type)).check(id);
	}

	private static ListView list(Activity home) {
		return (ListView) home.findViewById(R.id.lv_customer);
	}

	/**
	 * Names by item type: personal and team customers give their Chinese name, any other item is
	 * taken as a policy and gives its policy number.
	 */
	private static List<String> shown(Activity home) {
		ListView lv = list(home);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			Object o = lv.getAdapter().getItem(i);
			names.add(o instanceof CustPersonalEntity ? ((CustPersonalEntity) o).getCustomer_cn_name()
					: o instanceof CustOrgEntity ? ((CustOrgEntity) o).getCustomer_cn_name() : ((Policy4MBOEntity) o).getPolicy_no());
		}
		return names;
	}

	private static int indexOf(Activity home, String shownName) {
		// Asserts the name is listed; the failure message shows what was listed instead.
		int i = shown(home).indexOf(shownName);
		assertTrue(shownName + " in " + shown(home), i >= 0);
		return i;
	}

	/**
	 * Returns the first of this user's rows in the table whose column equals value, or null when
	 * none does.
	 */
	private Map<String, String> onServer(String table, String key, String value) {
		for (Map<String, String> row : server.rows(userId, table)) {
			if (value.equals(row.get(key))) {
				return row;
			}
		}
		return null;
	}

	@Test
	public void bottomBarOpensHomeListingPersonalTeamCustomersAndPolicies() {
		MyCustomerMainActivity home = openHome();

		// Checks presence, not the full list, so customers added by other tests do not break it.
		assertTrue(shown(home).containsAll(Arrays.asList("张三", "李四")));
		// Builds the row view for that position to read the level text it shows.
		TextView row = (TextView) list(home).getAdapter().getView(indexOf(home, "李四"), null, list(home)).findViewById(R.id.tv_level1);
		assertEquals("银卡", row.getText().toString());
		// Checking a radio button swaps the list to team customers.
		tab(home, R.id.rb_team_customer);
		assertTrue(shown(home).contains("示例物流有限公司"));
		tab(home, R.id.rb_customer_policy);
		assertTrue(shown(home).containsAll(Arrays.asList("PDAA202300000001", "PFAA202300000003")));
	}

	@Test
	public void addedPersonCustomerIsListedAndUploaded() throws Exception {
		MyCustomerMainActivity home = openHome();
		home.findViewById(R.id.btn_customer_add).performClick();
		AddPersonCustomerActivity add = next(home, AddPersonCustomerActivity.class);
		// The nanoTime suffix makes the name unique on the shared server, so onServer finds this
		// test's row.
		String name = "王" + System.nanoTime();
		type(add, R.id.et_name, name);
		type(add, R.id.et_phone_num, "13900000011");
		add.findViewById(R.id.btn_choice).performClick();
		finishInto(home, add);

		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		assertTrue(shown(home).contains(name));
		// 新增客户以 m_ 编号存为潜在客户，随即上传，离线队列不留
		Map<String, String> row = onServer("SFA_CUST_PERSONAL", "customer_cn_name", name);
		assertNotNull(row);
		assertTrue(row.get("customer_no").startsWith("m_"));
		assertEquals("0", row.get("customer_status"));
		// No offline rows remain for this salesman once the upload has finished.
		assertTrue(new OfflineDataDBManager(app).selectData(" where salesmen_no='" + userId + "'").isEmpty());
	}

	@Test
	public void addPersonOpensWithASingleCustomerSource() {
		SQLiteDatabase db = new DBHelper(app).getWritableDatabase();
		// Deletes every customer-source value except the one with the highest value_id, leaving a
		// single option.
		db.execSQL("delete from sys_param_value where type_name=? and value_id<>(select max(value_id) from sys_param_value where type_name=?)",
				new Object[] { "客户来源", "客户来源" });
		db.close();
		MyCustomerMainActivity home = openHome();
		home.findViewById(R.id.btn_customer_add).performClick();
		AddPersonCustomerActivity add = next(home, AddPersonCustomerActivity.class);
		// With one source the spinner sits at position 0.
		assertEquals(0, ((Spinner) add.findViewById(R.id.sp_customer_from)).getSelectedItemPosition());
	}

	@Test
	public void addPersonRejectsBadMobileAndOffersEditOfDuplicate() throws Exception {
		MyCustomerMainActivity home = openHome();
		home.findViewById(R.id.btn_customer_add).performClick();
		AddPersonCustomerActivity add = next(home, AddPersonCustomerActivity.class);
		type(add, R.id.et_name, "张三");
		// A seven-digit number is refused with a toast and the screen stays open.
		type(add, R.id.et_phone_num, "1380000");
		add.findViewById(R.id.btn_choice).performClick();
		assertEquals("客户手机号码格式不正确！", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());

		// A valid number matching an already synced customer triggers the duplicate prompt instead
		// of a save.
		type(add, R.id.et_phone_num, "13800000001");
		add.findViewById(R.id.btn_choice).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("用户已存在，是否跳到修改界面？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// The edit screen is started by the add screen, so its intent is read from add.
		PersonCustomerDetailModActivity mod = next(add, PersonCustomerDetailModActivity.class);
		assertEquals("张三", ((TextView) mod.findViewById(R.id.tv_name)).getText().toString());
		assertTrue(add.isFinishing());
		// Still one customer with that name: accepting the prompt saved nothing new.
		assertEquals(1, new CustPersonalDBManager(app).getCount("where customer_cn_name='张三'"));
	}

	@Test
	public void personSearchFiltersTheList() {
		MyCustomerMainActivity home = openHome();
		home.findViewById(R.id.ib_search).performClick();
		SearchPersonCustomerActivity search = next(home, SearchPersonCustomerActivity.class);
		// The phone number goes into the et_orgnum field of the person search screen.
		type(search, R.id.et_orgnum, "13800000002");
		search.findViewById(R.id.btn_searchh).performClick();
		// The search returns its result without a background save, so no wait is needed.
		returnTo(home, search);

		assertEquals(Arrays.asList("李四"), shown(home));
	}

	@Test
	public void tappedPersonCustomerOpensForEditAndUpdateIsSaved() throws Exception {
		CustPersonalEntity c = new CustPersonalEntity();
		c.setSalesmen_no(userId);
		// A unique number, with status "1", makes this a formal customer saved only locally.
		c.setCustomer_no("WP" + System.nanoTime());
		c.setCustomer_cn_name("周" + System.nanoTime());
		c.setMobile_phone("13900000033");
		c.setCustomer_status("1");
		c.setCredentials_type("01");
		c.setCredentials_no("310101199001010033");
		c.setSource("1");
		c.setHome_address("旧址");
		c.setPolitics_status("群众");
		c.setSyncstatus("0");
		List<CustPersonalEntity> rows = new ArrayList<CustPersonalEntity>();
		rows.add(c);
		// Written straight into the local table; the edit below is what reaches the server.
		new CustPersonalDBManager(app).insertOrUpdate(rows);
		MyCustomerMainActivity home = openHome();
		list(home).performItemClick(null, indexOf(home, c.getCustomer_cn_name()), 0);
		PersonCustomerDetailModActivity mod = next(home, PersonCustomerDetailModActivity.class);
		assertEquals("旧址", ((TextView) mod.findViewById(R.id.et_address)).getText().toString());
		// 正式客户：证件不可改
		assertFalse(mod.findViewById(R.id.et_certificate_num).isEnabled());
		type(mod, R.id.et_address, "新址");
		mod.findViewById(R.id.btn_choice).performClick();
		finishInto(home, mod);

		assertEquals(Activity.RESULT_OK, shadowOf(mod).getResultCode());
		assertEquals("新址", new CustPersonalDBManager(app).findByPrimaryKey(userId, c.getCustomer_no()).getHome_address());
		// The edited address is also found on the server after the upload.
		assertEquals("新址", onServer("SFA_CUST_PERSONAL", "customer_no", c.getCustomer_no()).get("home_address"));
		// 政治面貌不在界面上，原样保留
		assertEquals("群众", new CustPersonalDBManager(app).findByPrimaryKey(userId, c.getCustomer_no()).getPolitics_status());
		assertEquals("群众", onServer("SFA_CUST_PERSONAL", "customer_no", c.getCustomer_no()).get("politics_status"));
	}

	@Test
	public void addedTeamCustomerIsListedAndUploaded() throws Exception {
		MyCustomerMainActivity home = openHome();
		tab(home, R.id.rb_team_customer);
		home.findViewById(R.id.btn_customer_add).performClick();
		AddTeamCustomerActivity add = next(home, AddTeamCustomerActivity.class);
		String name = "示例" + System.nanoTime() + "公司";
		type(add, R.id.et_name, name);
		type(add, R.id.et_org_num, "12345");
		type(add, R.id.et_link_phone, "13900000022");
		add.findViewById(R.id.btn_choice).performClick();
		// The five-digit code is refused; ten digits are accepted on the next save.
		assertEquals("组织机构代码必须是10位", ShadowToast.getTextOfLatestToast());
		type(add, R.id.et_org_num, "1234567890");
		add.findViewById(R.id.btn_choice).performClick();
		finishInto(home, add);

		assertTrue(shown(home).contains(name));
		// The organisation code was uploaded in credentials_no.
		assertEquals("1234567890", onServer("SFA_CUST_ORG", "customer_cn_name", name).get("credentials_no"));
	}

	@Test
	public void teamCustomerWithoutCodeIsSavedBesideNamesakeWithOtherPhone() throws Exception {
		MyCustomerMainActivity home = openHome();
		tab(home, R.id.rb_team_customer);
		String name = "示例" + System.nanoTime() + "商行";
		// 两次都不填组织机构代码；同名而联系人手机不同，不是同一客户
		for (String phone : new String[] { "13900000044", "13900000055" }) {
			home.findViewById(R.id.btn_customer_add).performClick();
			AddTeamCustomerActivity add = next(home, AddTeamCustomerActivity.class);
			type(add, R.id.et_name, name);
			type(add, R.id.et_link_phone, phone);
			add.findViewById(R.id.btn_choice).performClick();
			AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
			// An alert still showing after the save must have no message, so no duplicate prompt
			// stopped the save.
			assertNull(asked != null && asked.isShowing() ? shadowOf(asked).getMessage() : null);
			finishInto(home, add);
		}

		// Both saves are listed as separate customers with the same name.
		assertEquals(2, Collections.frequency(shown(home), name));
	}

	@Test
	public void teamSearchFiltersTheList() {
		MyCustomerMainActivity home = openHome();
		tab(home, R.id.rb_team_customer);
		home.findViewById(R.id.ib_search).performClick();
		SearchTeamCustomerActivity search = next(home, SearchTeamCustomerActivity.class);
		// A partial company name is enough to match.
		type(search, R.id.et_company, "物流");
		search.findViewById(R.id.btn_searchh).performClick();
		returnTo(home, search);

		assertEquals(Arrays.asList("示例物流有限公司"), shown(home));
	}

	@Test
	public void tappedTeamCustomerOpensForEditAndUpdateIsSaved() throws Exception {
		CustOrgEntity c = new CustOrgEntity();
		c.setSalesmen_no(userId);
		c.setCustomer_no("WG" + System.nanoTime());
		c.setCustomer_cn_name("示例" + System.nanoTime() + "厂");
		// The code contains a hyphen; as a formal customer's code it cannot be edited.
		c.setCredentials_no("12345678-9");
		c.setCustomer_status("1");
		c.setSource("1");
		c.setLinkman_name("赵六");
		c.setSyncstatus("0");
		List<CustOrgEntity> rows = new ArrayList<CustOrgEntity>();
		rows.add(c);
		new CustOrgManager(app).insertOrUpdate(rows);
		MyCustomerMainActivity home = openHome();
		tab(home, R.id.rb_team_customer);
		list(home).performItemClick(null, indexOf(home, c.getCustomer_cn_name()), 0);
		TeamCustomerDetailModActivity mod = next(home, TeamCustomerDetailModActivity.class);
		assertEquals("赵六", ((TextView) mod.findViewById(R.id.et_contact_name)).getText().toString());
		// 正式客户：组织机构代码不可改
		assertFalse(mod.findViewById(R.id.et_org_num).isFocusable());
		type(mod, R.id.et_contact_name, "钱七");
		mod.findViewById(R.id.btn_choice).performClick();
		finishInto(home, mod);

		assertEquals("钱七", new CustOrgManager(app).findByPrimaryKey(userId, c.getCustomer_no()).getLinkman_name());
		assertEquals("钱七", onServer("SFA_CUST_ORG", "customer_no", c.getCustomer_no()).get("linkman_name"));
	}

	@Test
	public void policySearchByClassThenDetailShowsClassAndPlate() {
		MyCustomerMainActivity home = openHome();
		tab(home, R.id.rb_customer_policy);
		home.findViewById(R.id.ib_search).performClick();
		SearchCustomerPolicyActivity search = next(home, SearchCustomerPolicyActivity.class);
		// 险类下拉框：请选择, 03, 05, 06, 27
		((Spinner) search.findViewById(R.id.sp_insure_class)).setSelection(2);
		// Index 2 picks class 05 from the list noted above; idling lets the selection listener run
		// before searching.
		idle();
		search.findViewById(R.id.btn_searchh).performClick();
		returnTo(home, search);
		// Only one synced policy has that class.
		assertEquals(Arrays.asList("PDAA202300000001"), shown(home));

		list(home).performItemClick(null, 0, 0);
		CustomerPolicyDetailActivity detail = next(home, CustomerPolicyDetailActivity.class);
		assertEquals("机动车辆保险", ((TextView) detail.findViewById(R.id.tv_insure_class)).getText().toString());
		assertEquals("沪A12345", ((TextView) detail.findViewById(R.id.tv_car_num)).getText().toString());
	}

	@Test
	public void policySearchByTermDateRange() {
		MyCustomerMainActivity home = openHome();
		tab(home, R.id.rb_customer_policy);
		home.findViewById(R.id.ib_search).performClick();
		SearchCustomerPolicyActivity search = next(home, SearchCustomerPolicyActivity.class);
		((TextView) search.findViewById(R.id.tv_end_insure_start)).setText("2024-06-01");
		((TextView) search.findViewById(R.id.tv_end_insure_end)).setText("2024-06-30");
		// The term-end range is typed straight into the text views, skipping the date pickers.
		search.findViewById(R.id.btn_searchh).performClick();
		returnTo(home, search);

		assertEquals(Arrays.asList("PFAA202300000003"), shown(home));
	}

	@Test
	public void longPressedPersonShowsHisPoliciesAndOneOpens() {
		MyCustomerMainActivity home = openHome();
		ListView lv = list(home);
		// Calls the long-press listener directly; the dialog lists that customer's policies.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, indexOf(home, "张三"), 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// One synced policy belongs to this customer.
		assertEquals(1, dialog.getListView().getAdapter().getCount());
		// Tapping the dialog item opens the policy detail screen from home.
		shadowOf(dialog).clickOnItem(0);
		PersonCustomerDetailPolicyInfoDetailActivity detail = next(home, PersonCustomerDetailPolicyInfoDetailActivity.class);

		assertEquals("张三", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("PDAA202300000001", ((TextView) detail.findViewById(R.id.tv_policy_num)).getText().toString());
		assertEquals("沪A12345", ((TextView) detail.findViewById(R.id.tv_car_num)).getText().toString());
	}
}
