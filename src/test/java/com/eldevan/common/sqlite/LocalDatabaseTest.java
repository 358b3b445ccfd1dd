/*
 * Checks the local SQLite database under Robolectric in four ways: application start-up leaves
 * every table in TABLES plus seed rows, DBHelper.onUpgrade keeps tables and seeds in place, a
 * batch insert with a failing row is undone and reported as -1, and quote entities come back field
 * by field. Seed data is checked through two managers: the VehicleInsuranceCode list of
 * ParamValuefeePersentManager and the row count of CommercialRatesManager. Table names are read
 * from sqlite_master by tables(), which opens and closes its own DBHelper for each check.
 */
package com.eldevan.common.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevan.common.CommonApplication;
import com.eldevan.common.entity.MyCodeEntity;
import com.eldevan.common.entity.QuoteGroupContentsEntity;
import com.eldevan.common.entity.QuoteRiskCategoryEntity;
import com.eldevan.common.entity.RenewalCarInsureEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The local database sfacccc.db as the real CommonApplication creates it from the raw SQL resources. */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {

	/** Every table the managers and DBHelper's callers read or write. */
	private static final String[] TABLES = { "login", "sfa", "sfa_role_app_mobile", "document",
			"sfa_activity", "sfa_await_remind_conf", "sfa_await_remind", "SFA_CARQUOTE_BASIC_INFO",
			"SFA_CARQUOTE_RISK_CATEGORY", "SFA_CARQUOTE_OFFERS_INFO", "SFA_CARQUOTE_GROUP_INFO",
			"SFA_CARQUOTE_GROUP_CONTENTS", "SFA_CARQUOTE_PARAM_CONF", "SFA_CARQUOTE_CHECK_RLUES",
			"SFA_COMMERCIAL_RATES", "SFA_EXCLUDING_FRANCHISE_CODE", "SFA_RATE_ADJUSTMENTFACTOR",
			"SFA_DEPRECIATION_RATE", "SFA_CAR_USENATURE_REL", "SYS_PARAM_VALUE_FEE_PERSENT", "sfa_claim_info",
			"sfa_class_code", "sfa_risk_code", "policy_class", "policy_risk", "sfa_cust_org",
			"sfa_cust_personal", "sfa_opportunity", "sfa_party_value", "sfa_policy_for_mbo",
			"sfa_recent_claim", "sfa_renewal_car_insure", "sfa_renewal_car_insure_info",
			"sfa_renewal_non_car_insure", "jc_content", "float_content", "offline_data",
			"sfa_Quote_Basic_Info", "sfa_Quote_Risk_category", "sfa_Quote_Offers_Info", "sfa_Quote_Group_Info",
			"sfa_Quote_Group_Contents_info", "sys_param_value", "synchronize_status",
			"synchronize_status_quote", "SALESMEN_CARD", "SFA_SHOULDPAYPREMIUMINFO", "USER_SUPPORT" };

	@Test
	public void applicationStartsWithDatabaseAndSeedRows() {
		// The cast holds only because the Robolectric application for this module is
		// CommonApplication, and the next assertion ties its static CONTEXT to that same instance.
		CommonApplication app = (CommonApplication) RuntimeEnvironment.getApplication();
		assertSame(app, CommonApplication.CONTEXT);

		// 报价器主险下拉框
		List<MyCodeEntity> risks = new ParamValuefeePersentManager(app).queryData2("VehicleInsuranceCode");
		// Five is the seeded row count for this code type, so this fails if the raw SQL seeds are
		// not run at start-up.
		assertEquals(5, risks.size());
		assertTrue(new CommercialRatesManager(app).getCount() > 0);

		// containsAll lets the database hold extra tables, such as SQLite or Android internal
		// ones, without failing; only a missing name fails.
		assertTrue(tables(app).containsAll(Arrays.asList(TABLES)));
	}

	@Test
	public void upgradeDropsAndRecreatesEveryTable() {
		CommonApplication app = (CommonApplication) RuntimeEnvironment.getApplication();
		DBHelper helper = new DBHelper(app);
		SQLiteDatabase db = helper.getWritableDatabase();
		// The upgrade hook is called directly with old version 19 and new version 20 on an open
		// database. The database is closed before tables() opens a fresh helper. The checks that
		// follow show the seeded rows as well as the tables are present afterwards.
		helper.onUpgrade(db, 19, 20);
		db.close();
		assertTrue(tables(app).containsAll(Arrays.asList(TABLES)));
		assertEquals(5, new ParamValuefeePersentManager(app).queryData2("VehicleInsuranceCode").size());
	}

	@Test
	public void batchAddThatRollsBackReportsMinusOne() {
		RenewalCarInsureManager manager = new RenewalCarInsureManager(RuntimeEnvironment.getApplication());
		// 两条同一主键 renewalid：第二条 insert 失败，整批回滚
		assertEquals(-1L, manager.add(Arrays.asList(renewal("RN800001"), renewal("RN800001"))));
		// A null here shows the first, valid row of the failed batch was not kept either.
		assertNull(manager.findByPrimaryKey("RN800001"));

		// A later single-row batch must still succeed, showing the manager and database stay
		// usable after the rollback.
		assertNotEquals(-1L, manager.add(Arrays.asList(renewal("RN800002"))));
		assertNotNull(manager.findByPrimaryKey("RN800002"));
	}

	@Test
	public void quoteRowsKeepEachFieldInItsOwnColumn() {
		CommonApplication app = (CommonApplication) RuntimeEnvironment.getApplication();
		QuoteGroupContentsEntity content = new QuoteGroupContentsEntity();
		content.setId("C1");
		content.setGroupinfoid("G1");
		content.setKindcode("A");
		assertNotEquals(-1L, new QuoteGroupContentsManager(app).insertOrUpdate(Arrays.asList(content)));
		// get(0) relies on the row just inserted being the first row selectAllData returns.
		QuoteGroupContentsEntity contentRead = new QuoteGroupContentsManager(app).selectAllData().get(0);
		assertEquals("C1", contentRead.getId());
		assertEquals("G1", contentRead.getGroupinfoid());
		assertEquals("A", contentRead.getKindcode());

		// 约定行驶标志与培训类型代码
		QuoteRiskCategoryEntity risk = new QuoteRiskCategoryEntity();
		risk.setID("R1");
		risk.setFloatMarked("1");
		risk.setTrainingTypesCode("T02");
		// The result is compared with -1 only, so any other return value counts as success.
		assertNotEquals(-1L, new QuoteRiskCategoryManager(app).insertOrUpdate(Arrays.asList(risk)));
		QuoteRiskCategoryEntity riskRead = new QuoteRiskCategoryManager(app).selectAllData().get(0);
		assertEquals("1", riskRead.getFloatMarked());
		assertEquals("T02", riskRead.getTrainingTypesCode());
	}

	private static RenewalCarInsureEntity renewal(String renewalid) {
		RenewalCarInsureEntity entity = new RenewalCarInsureEntity();
		entity.setRenewalid(renewalid);
		return entity;
	}

	/**
	 * Returns the name of every table in sqlite_master, including any the app did not create. The
	 * cursor and database are closed before returning.
	 */
	private static List<String> tables(CommonApplication app) {
		SQLiteDatabase db = new DBHelper(app).getReadableDatabase();
		List<String> names = new ArrayList<String>();
		Cursor c = db.rawQuery("select name from sqlite_master where type='table'", null);
		while (c.moveToNext()) {
			names.add(c.getString(0));
		}
		c.close();
		db.close();
		return names;
	}
}
