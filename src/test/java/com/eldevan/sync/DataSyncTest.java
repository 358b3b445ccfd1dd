/*
 * Tests SOAP data sync against the shared BackEndStandIn server: FirstService's download and its
 * syncDone broadcast, upload of the offline queue through SynchronizeManager, and saving, updating
 * and deleting car quotes with SyncCarQuoteManager. Each test starts from the login preferences
 * written in loggedIn. runFirstService runs the service synchronously and returns the last
 * syncDone broadcast, whose status extra is expected to be 0 after a good run and 1 when the
 * server does not answer. OfflineFunctions queues activities. Synchronize uploads the queue and
 * brings the table back, so both the queue and the local row show the outcome.
 */
package com.eldevan.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import com.eldevan.common.CommonApplication;
import com.eldevan.common.FirstService;
import com.eldevan.common.entity.ActivityEntity;
import com.eldevan.common.entity.CarQuoteBasicInfoBean;
import com.eldevan.common.entity.CarQuoteOffersInfoBean;
import com.eldevan.common.entity.CarQuoteRiskcategoryBean;
import com.eldevan.common.entity.OfflineDataEntity;
import com.eldevan.common.sqlite.ActivityDBManager;
import com.eldevan.common.sqlite.AwaitRemindManager;
import com.eldevan.common.sqlite.CarQuoteBasicInfoManager;
import com.eldevan.common.sqlite.CarQuoteOffersInfoManager;
import com.eldevan.common.sqlite.CarQuoteParamConfManager;
import com.eldevan.common.sqlite.CarQuoteRiskCategoryManager;
import com.eldevan.common.sqlite.OfflineDataDBManager;
import com.eldevan.common.sqlite.RenewalCarInsureManager;
import com.eldevan.common.sqlite.SyncStatusDBManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import stubs.server.BackEndStandIn;

/** Data sync over SOAP with the back-end stand-in: upload of the offline queue, FirstService's download, car quotes. */
@RunWith(RobolectricTestRunner.class)
public class DataSyncTest {

	/**
	 * Static fields are filled once per class by startBackEnd.
	 */
	private static BackEndStandIn server;
	private static String userId;
	private static String password;
	private CommonApplication app;

	@BeforeClass
	public static void startBackEnd() throws Exception {
		server = BackEndStandIn.shared();
		Properties p = new Properties();
		p.load(new InputStreamReader(new FileInputStream("stubs/server/settings.properties"), "UTF-8"));
		userId = p.getProperty("user.id");
		password = p.getProperty("user.password");
	}

	/** 登录后 LoginActivity 写下的用户信息 */
	@Before
	public void loggedIn() {
		app = (CommonApplication) RuntimeEnvironment.getApplication();
		// Unlike MyCustomerTest, user_type is written too, matching the Screens helper.
		app.getSharedPreferences("UserPrefs", 0).edit().putString("userId", userId).putString("password", password)
				.putInt("userFlag", 1).putInt("user_type", 1).commit();
	}

	/** 登录后的后台同步 */
	private Intent runFirstService() {
		Intent intent = new Intent(app, FirstService.class);
		Robolectric.buildIntentService(FirstService.class, intent).create().handleIntent();
		// The list holds every broadcast since the test began, or since clearBroadcastIntents. The
		// loop keeps the last syncDone, and the method returns null if there is none.
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		Intent done = null;
		for (Intent i : sent) {
			if ("syncDone".equals(i.getAction())) {
				done = i;
			}
		}
		return done;
	}

	/** 与 ActivityAddActivity 保存时一样建一条活动，经 OfflineFunctions 写入本地并排入离线队列 */
	private ActivityEntity addActivity(String name) {
		ActivityEntity a = new ActivityEntity();
		// The m_ prefix plus nanoTime gives a new id on each call, and the queue checks find the
		// entry by that id.
		a.setActivity_id("m_" + System.nanoTime());
		a.setSalesmen_no(userId);
		a.setActivity_type("1");
		a.setActivity_date("2024-06-10");
		a.setStart_time("2024-06-10 09:30:00");
		a.setActivity_name(name);
		// The ampersand and angle brackets check that the text survives the XML queue entry and
		// the SOAP round trip unchanged.
		a.setActivity_content("面谈 & 报价 <续保>");
		a.setCustomer_id("WP0000001");
		a.setCustomer_name("张三");
		a.setExecution("0");
		a.setCreated_by(userId);
		a.setCreated_date("2024-06-01 10:00:00");
		a.setNeed_remind("0");
		// Starts with sync status 1. The copy downloaded after the upload is expected to carry 0.
		a.setSyncstatus("1");
		new OfflineFunctions(app).sfa_activity(a);
		return a;
	}

	private List<OfflineDataEntity> queue() {
		// Entries are filtered by salesman number, so only this user's queue is counted.
		return new OfflineDataDBManager(app).selectData(" where salesmen_no='" + userId + "'");
	}

	@Test
	public void firstServiceDownloadsUserTablesKeepsSyncTimeAndBroadcastsDone() {
		Intent done = runFirstService();

		assertNotNull(done);
		// Default -1 tells a missing extra apart from either status.
		assertEquals(0, done.getIntExtra("status", -1));
		// 首页计数的提醒（生日、车险、非车险续保）与续保清单
		AwaitRemindManager ar = new AwaitRemindManager(app);
		// These reminder ids, and the renewal id below, come from the server's seed data for this
		// user.
		for (String id : new String[] { "R0000001", "R0000002", "R0000003" }) {
			assertNotNull(id, ar.findByPrimaryKey(id));
		}
		assertEquals("沪A12345", new RenewalCarInsureManager(app).findByPrimaryKey("RN000001").getLicenseno());
		assertEquals(1, new CarQuoteParamConfManager(app).getCount());
		assertNotNull(new SyncStatusDBManager(app).getLastSynctime(userId));
		// 从下载的保单与业务指引算出的首页数字和滚动公告
		SharedPreferences sp = app.getSharedPreferences("UserPrefs", 0);
		// The expected figures come from the server's seeded policies for this user.
		assertEquals("2023-06-20", sp.getString("lastDay", null));
		assertEquals("8800.00", sp.getString("lastDaySum", null));
		assertEquals("2", sp.getString("lastYearNum", null));
		assertEquals("13000.00", sp.getString("lastYearSum", null));
		assertTrue(sp.getString("roll_msg", ""), sp.getString("roll_msg", "").startsWith("车险新条款业务指引 |  "));
	}

	@Test
	public void userWithAmpersandInPasswordStillSyncs() {
		String other = "000000198502020000";
		// The new user's password contains an ampersand, which has to reach the server intact in
		// the SOAP request for the sync to succeed.
		server.addUser(other, "ab&c1234", "李四", "1", "");
		// Only userId and password are replaced. userFlag and user_type stay from loggedIn.
		app.getSharedPreferences("UserPrefs", 0).edit().putString("userId", other).putString("password", "ab&c1234").commit();

		assertEquals(0, runFirstService().getIntExtra("status", -1));
		assertEquals(1, new CarQuoteParamConfManager(app).getCount());
		assertNotNull(new SyncStatusDBManager(app).getLastSynctime(other));
	}

	@Test
	public void activityAddedOfflineIsUploadedLeavesQueueAndComesBackOnDownload() {
		runFirstService();
		ActivityEntity a = addActivity("拜访李四");
		// Exactly one entry is queued, and its content starts with the table element and the new
		// id.
		assertEquals(1, queue().size());
		assertTrue(queue().get(0).getContent().startsWith("<table name=\"SFA_ACTIVITY\"><activity_id>" + a.getActivity_id()));

		// One call uploads the queue and downloads the table, and 0 is expected here.
		assertEquals(0, new SynchronizeManager(app).Synchronize("SFA_ACTIVITY"));

		assertTrue(queue().isEmpty());
		Map<String, String> onServer = null;
		for (Map<String, String> row : server.rows(userId, "SFA_ACTIVITY")) {
			if (a.getActivity_id().equals(row.get("activity_id"))) {
				onServer = row;
			}
		}
		assertEquals("面谈 & 报价 <续保>", onServer.get("activity_content"));
		// 下载回来的是后台的那一行（后台把同步状态改为 0）
		List<ActivityEntity> local = new ActivityDBManager(app)
				.queryData("select * from sfa_activity where activity_id='" + a.getActivity_id() + "'");
		assertEquals(1, local.size());
		// A value of 0 shows that the local row is now the server's copy, not the one written
		// before upload.
		assertEquals("0", local.get(0).getSyncstatus());
		assertEquals("面谈 & 报价 <续保>", local.get(0).getActivity_content());
	}

	@Test
	public void backEndNotAnsweringReportsFailureAndKeepsQueue() {
		runFirstService();
		shadowOf(app).clearBroadcastIntents();
		ActivityEntity a = addActivity("拜访王五");
		// The finally block turns answering back on even when an assertion fails, because the
		// server object is shared with later tests.
		server.setAnswering(false);
		try {
			// Return code 2 is expected when the server does not answer. The queue entry stays
			// put.
			assertEquals(2, new SynchronizeManager(app).Synchronize("SFA_ACTIVITY"));
			Intent done = runFirstService();
			assertEquals(1, done.getIntExtra("status", -1));
		} finally {
			server.setAnswering(true);
		}
		assertEquals(1, queue().size());
		// The entry's pk is the activity id.
		assertEquals(a.getActivity_id(), queue().get(0).getPk());
		// Once the server answers again, the same call uploads the entry and empties the queue.
		assertEquals(0, new SynchronizeManager(app).Synchronize("SFA_ACTIVITY"));
		assertTrue(queue().isEmpty());
	}

	@Test
	public void carQuoteSavedUpdatedAndDeletedOnBackEnd() {
		String[] tables = { "SFA_CARQUOTE_BASIC_INFO", "SFA_CARQUOTE_RISK_CATEGORY", "SFA_CARQUOTE_OFFERS_INFO" };
		SyncCarQuoteManager quotes = new SyncCarQuoteManager(app);
		String name = "方案" + System.nanoTime();
		// CalculatePremiumActivity.saveResult(2)：新方案
		CarQuoteBasicInfoBean cqb = new CarQuoteBasicInfoBean();
		cqb.setSalesmenNo(userId);
		cqb.setSchemeName(name);
		cqb.setAreaCode("310000");
		cqb.setRiskCode("0510");
		cqb.setNewCarBuyPrice("150000");
		cqb.setOperationType("2");
		cqb.setDataSources("Android");
		CarQuoteRiskcategoryBean risk = new CarQuoteRiskcategoryBean();
		risk.setRiskCode("A");
		risk.setSumInsured("150000");
		risk.setRealPostPremium("2100.00");
		List<CarQuoteRiskcategoryBean> risks = new ArrayList<CarQuoteRiskcategoryBean>();
		risks.add(risk);
		cqb.setCarquoteriskcategorylist(risks);
		CarQuoteOffersInfoBean offer = new CarQuoteOffersInfoBean();
		offer.setOfferName("RAP01");
		offer.setAdjustedOfferVal("0.9");
		List<CarQuoteOffersInfoBean> offers = new ArrayList<CarQuoteOffersInfoBean>();
		offers.add(offer);
		cqb.setCarquoteoffersinfolist(offers);

		// The first save of the scheme returns 0, and saving the same bean again returns 2.
		assertEquals(0, quotes.addUploadData(cqb));
		assertEquals(2, quotes.addUploadData(cqb));
		// Downloading the three tables brings the scheme back with the id that its risk and offer
		// rows use as basicinfoid.
		assertEquals(0, quotes.downloadCarQuoteTables(tables));
		CarQuoteBasicInfoManager basic = new CarQuoteBasicInfoManager(app);
		CarQuoteBasicInfoBean saved = basic.queryData2("SELECT * FROM SFA_CARQUOTE_BASIC_INFO WHERE schemename='" + name + "'");
		assertEquals("150000", saved.getNewCarBuyPrice());
		String id = saved.getId();
		assertEquals(1, new CarQuoteRiskCategoryManager(app).getCount(" where basicinfoid='" + id + "'"));
		assertEquals(1, new CarQuoteOffersInfoManager(app).getCount(" where basicinfoid='" + id + "'"));

		// 修改：同一 id 的方案改新车价格后再下载
		cqb.setId(id);
		cqb.setNewCarBuyPrice("180000");
		assertEquals(0, quotes.updateUploadData(cqb));
		// The update is checked only after a fresh download reloads the local tables.
		assertEquals(0, quotes.downloadCarQuoteTables(tables));
		saved = basic.queryData2("SELECT * FROM SFA_CARQUOTE_BASIC_INFO WHERE id='" + id + "'");
		assertEquals("180000", saved.getNewCarBuyPrice());

		// 删除：后台与本地三张表都不再有这个方案
		assertEquals(0, quotes.deleteUploadData(saved));
		// The scheme name no longer appears anywhere in the text of the server's rows.
		assertTrue(server.rows(userId, "SFA_CARQUOTE_BASIC_INFO").toString(), !server.rows(userId, "SFA_CARQUOTE_BASIC_INFO").toString().contains(name));
		assertEquals(0, quotes.downloadCarQuoteTables(tables));
		// After the next download the deleted scheme is gone locally, so queryData2 finds no row
		// and returns null.
		assertNull(basic.queryData2("SELECT * FROM SFA_CARQUOTE_BASIC_INFO WHERE id='" + id + "'"));
		assertEquals(0, new CarQuoteRiskCategoryManager(app).getCount(" where basicinfoid='" + id + "'"));
	}
}
