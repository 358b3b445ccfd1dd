/*
 * Drives the quick quote calculator in two ways. openAfterLoginAndSync goes through the real
 * login, the FirstService sync and the e-sales grid. open writes the preferences, downloads only
 * the SFA_CARQUOTE_PARAM_CONF table and builds the activity directly. Steps fill views, click
 * buttons and read the latest alert. Because work can post back to the main thread late, idle
 * sleeps 10 ms before running the main looper, and awaitAlert repeats this up to 400 times.
 * Constants.STATUS_VER, CustomApp.udid and HttpClient.URL are static state shared across tests, so
 * they are reset before or after each test.
 */
package com.eldevan.activity.esales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.activity.AppDriver;
import com.eldevan.activity.login.LoginActivity;
import com.eldevan.common.CommonApplication;
import com.eldevan.common.Constants;
import com.eldevan.common.FirstService;
import com.eldevan.common.entity.MyCodeEntity;
import com.eldevan.common.sqlite.CarQuoteBasicInfoManager;
import com.eldevan.sync.SyncCarQuoteManager;
import com.sylarix.mobile.net.HttpClient;
import com.sylarix.mobilebiz.eldevan.CustomApp;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Properties;

import stubs.server.BackEndStandIn;

/** The quick quote (CalculatePremiumActivity) as the e-sales grid opens it: after the app's own login and sync (rate tables from the back-end stand-in), or with the local rate tables. */
@RunWith(RobolectricTestRunner.class)
public class PremiumCalculatorTest {

	private static BackEndStandIn server;
	private static Properties user = new Properties();
	/**
	 * The application under test, cast so tests can read its preferences and started services.
	 */
	private CommonApplication app;
	/** 发布时的版本（费改）：“快速报价”只在非费改版本(STATUS_VER_FFG)的九宫格里，切换后还原 */
	private final String shippedVersion = Constants.STATUS_VER;

	@BeforeClass
	public static void startBackEnd() throws Exception {
		server = BackEndStandIn.shared();
		user.load(new InputStreamReader(new FileInputStream("stubs/server/settings.properties"), "UTF-8"));
	}

	@Before
	public void app() {
		app = (CommonApplication) RuntimeEnvironment.getApplication();
		// Clearing these statics keeps a device id or server URL set by one test from carrying
		// into the next.
		CustomApp.udid = null;
		HttpClient.URL = null;
	}

	@After
	public void shippedVersion() {
		// Puts back the version that openAfterLoginAndSync switched. Because shippedVersion is
		// captured when the test instance is created, it holds the value from before the switch.
		Constants.STATUS_VER = shippedVersion;
	}

	/** 登录后的用户，同步下载的车险条款责任表（地区、开放状态）；E销售九宫格“快速报价”所发的 Intent */
	private CalculatePremiumActivity open() throws Exception {
		app.getSharedPreferences("UserPrefs", 0).edit().putString("userId", user.getProperty("user.id"))
				.putString("password", user.getProperty("user.password")).putInt("userFlag", 1).commit();
		// 0 is asserted as the download's success result; only the named parameter table is
		// fetched.
		assertEquals(0, new SyncCarQuoteManager(app).downloadCarQuoteTables(new String[] { "SFA_CARQUOTE_PARAM_CONF" }));
		CalculatePremiumActivity a = Robolectric
				.buildActivity(CalculatePremiumActivity.class, new Intent(app, CalculatePremiumActivity.class)).setup().get();
		// Lets work the activity posted during setup run before the test touches its views.
		idle();
		return a;
	}

	/** 0501 家庭自用客车 5座 1.6升 新车价15万，投保交强险、车损险(保额15万)、三者险(第一档) */
	private void fill(Activity a) throws Exception {
		text(a, R.id.ll_one_ll_5_et_1, "150000");
		text(a, R.id.ll_one_ll_8_et_1, "5");
		text(a, R.id.ll_one_ll_10_et_1, "1.6");
		check(a, R.id.ll_two_ll_1_cb_1);
		check(a, R.id.ll_two_ll_2_cb_1);
		text(a, R.id.ll_two_ll_2_et_1, "150000");
		check(a, R.id.ll_two_ll_3_cb_1);
	}

	/** 桌面启动 → 登录（换了工号，清空费率表）→ 后台同步重新下载 → E销售九宫格“快速报价” */
	private CalculatePremiumActivity openAfterLoginAndSync() throws Exception {
		// Login starts from the launcher intent with the test credentials typed in, as a user
		// would.
		LoginActivity login = AppDriver.start(AppDriver.launcherIntent());
		((EditText) login.findViewById(R.id.userId)).setText(user.getProperty("user.id"));
		((EditText) login.findViewById(R.id.password)).setText(user.getProperty("user.password"));
		login.findViewById(R.id.login).performClick();
		// Only a non-null next screen is checked, which shows the login succeeded and moved on.
		assertNotNull(AppDriver.waitForStarted(login));
		// The service intent the login started is run synchronously, so the rate tables are
		// downloaded before the grid opens.
		Robolectric.buildIntentService(FirstService.class, shadowOf(app).getNextStartedService()).create().handleIntent();

		// The grid is built after this switch, so it reads STATUS_VER_FFG; @After restores the
		// captured value.
		Constants.STATUS_VER = Constants.STATUS_VER_FFG;
		EsalesHomeGridViewActivity home = AppDriver.start(new Intent(app, EsalesHomeGridViewActivity.class));
		GridView grid = (GridView) home.findViewById(R.id.GridView);
		// The loop does not stop at the first match; exactly one quick quote tile is expected, so
		// exactly one click happens.
		for (int i = 0; i < grid.getCount(); i++) {
			if ("快速报价".equals(grid.getAdapter().getItem(i))) {
				grid.performItemClick(null, i, i);
			}
		}
		// 费率表已下载：没有“商业险费率表为空”之类的提示
		assertNull(alert());
		// If no tile matched, no activity was started and start fails on the missing intent.
		CalculatePremiumActivity a = AppDriver.start(shadowOf(home).getNextStartedActivity());
		idle();
		return a;
	}

	@Test
	public void afterLoginAndSyncTwoTypedCarsArePricedFromTheDownloadedRates() throws Exception {
		CalculatePremiumActivity a = openAfterLoginAndSync();
		fill(a);
		// 指定专修厂：进口车，上浮比例默认 60%
		check(a, R.id.ll_three_ll_10_cb_1);
		((Spinner) a.findViewById(R.id.ll_three_ll_10_sp_1)).setSelection(1);
		idle();
		// Choosing the second repair-shop option fills in the 60% default markup.
		assertEquals("60", text(a, R.id.ll_three_ll_10_et_1));
		a.findViewById(R.id.btn_cal_try).performClick();

		assertEquals("计算成功", alert());
		// 交强险 950 基础保费；车损 500 + 150000×0.012 = 2300，×0.7；三者 TIB01 600，×0.7；满一年
		assertEquals("950", text(a, R.id.ll_two_ll_1_et_2));
		assertEquals("950.00", text(a, R.id.ll_two_ll_1_et_4));
		assertEquals("1.2", text(a, R.id.ll_two_ll_2_et_2));
		assertEquals("2300", text(a, R.id.ll_two_ll_2_et_3));
		assertEquals("1610", text(a, R.id.ll_two_ll_2_et_5));
		assertEquals("420", text(a, R.id.ll_two_ll_3_et_4));
		// 专修厂：车损基准 2300 × 60% = 1380，×0.7
		assertEquals("966", text(a, R.id.ll_three_ll_10_et_4));
		// The subtotal is 1610 + 420 + 966 = 2996, and adding the 950 compulsory premium gives
		// 3946.
		assertEquals("车损15万:1610\n三者5万:420\n专修厂(进口车专修厂上浮60%):966\n交强险:950\n商业险小计:2996\n合计:3946",
				text(a, R.id.ll_five_tv_result));

		// 试算结果保留在本地，再次打开时带出
		for (int i = 0; i < 200 && new CarQuoteBasicInfoManager(app).queryTryCalculateData() == null; i++) {
			idle();
		}
		// A fresh activity built by open reads back the saved trial data.
		CalculatePremiumActivity again = open();
		assertEquals("150000", text(again, R.id.ll_one_ll_5_et_1));
		assertEquals("2300", text(again, R.id.ll_two_ll_2_et_3));
		assertTrue(text(again, R.id.ll_five_tv_result).endsWith("合计:3946"));
		assertTrue(((CheckBox) again.findViewById(R.id.ll_three_ll_10_cb_1)).isChecked());
		// The restored spinner selection is identified by its value code.
		assertEquals("gnw2", ((MyCodeEntity) ((Spinner) again.findViewById(R.id.ll_three_ll_10_sp_1)).getSelectedItem()).getValue_code());

		// 第二辆：7座（家庭自用6至10座，另一行费率），新车价20万，车损保额20万
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		text(a, R.id.ll_one_ll_5_et_1, "200000");
		text(a, R.id.ll_one_ll_8_et_1, "7");
		text(a, R.id.ll_two_ll_2_et_1, "200000");
		a.findViewById(R.id.btn_cal_try).performClick();
		assertEquals("计算成功", alert());
		// 交强险 1140；车损 600 + 200000×0.012 = 3000，×0.7；三者 720，×0.7；专修厂 3000 × 60%，×0.7
		assertEquals("车损20万:2100\n三者5万:504\n专修厂(进口车专修厂上浮60%):1260\n交强险:1140\n商业险小计:3864\n合计:5004",
				text(a, R.id.ll_five_tv_result));

		// 优惠系数界面：无赔款优待的调整范围取自下载的费率调整系数表
		a.findViewById(R.id.ll_one_ll_13_btn_1).performClick();
		// next only peeks at the for-result intent, leaving it queued for a later receiveResult.
		CalculateDiscountRatioActivity d = next(a, CalculateDiscountRatioActivity.class);
		check(d, R.id.ll_one_ll_1_cb_1);
		idle();
		// The two fields hold the lower and upper bounds of the adjustment range.
		assertEquals("0.70", text(d, R.id.ll_one_ll_1_et_1));
		assertEquals("0.85", text(d, R.id.ll_one_ll_1_et_2));
	}

	@Test
	public void oldCarsTheftCoverKeepsTheCappedInsuredValue() throws Exception {
		CalculatePremiumActivity a = open();
		fill(a);
		check(a, R.id.ll_two_ll_6_cb_1);
		// 初次登记日期选 12 年前：折旧 150000 × 144 个月 × 0.006 超过新车价 80%，按 80% 封顶
		a.findViewById(R.id.ll_one_ll_6_tv_1_date).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar registered = Calendar.getInstance();
		// Sets the registration date to the same day and month twelve years back.
		picker.updateDate(registered.get(Calendar.YEAR) - 12, registered.get(Calendar.MONTH), registered.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// 150000 × 144 × 0.006 = 129600 exceeds the cap of 150000 × 0.8 = 120000, so the
		// depreciation is capped and the theft cover is 150000 − 120000 = 30000.00.
		assertEquals("30000.00", text(a, R.id.ll_two_ll_6_et_1));

		// 盗抢险保额保持带出的值，试算通过
		a.findViewById(R.id.btn_cal_try).performClick();
		assertEquals("计算成功", alert());
	}

	@Test
	public void missingPriceAndTheRulesTableStopTheQuote() throws Exception {
		CalculatePremiumActivity a = open();
		fill(a);
		// An empty price fails validation before any calculation, so the result text stays empty.
		text(a, R.id.ll_one_ll_5_et_1, "");
		a.findViewById(R.id.btn_cal_try).performClick();
		assertEquals("新车购置价不能为空,且必须是数字", alert());
		assertEquals("", text(a, R.id.ll_five_tv_result));
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		// 校验规则表：家庭自用客车核定载客不能超过9人
		text(a, R.id.ll_one_ll_5_et_1, "150000");
		text(a, R.id.ll_one_ll_8_et_1, "10");
		a.findViewById(R.id.btn_cal_try).performClick();
		// The rules message ends with a newline, so rule failures are reported one per line.
		assertEquals("家庭自用客车核定载客人数不能超过9人\n", alert());
		assertEquals("", text(a, R.id.ll_five_tv_result));
	}

	@Test
	public void discountRatioIsHandedBackToTheCalculator() throws Exception {
		CalculatePremiumActivity a = open();
		a.findViewById(R.id.ll_one_ll_13_btn_1).performClick();
		CalculateDiscountRatioActivity d = next(a, CalculateDiscountRatioActivity.class);

		// 无赔款优待(上年无赔款 0.70-0.85)调为 0.8，交强险同保 0.90-0.95 取下限，车损风险(1.30-1.50)
		check(d, R.id.ll_one_ll_1_cb_1);
		check(d, R.id.ll_one_ll_2_cb_1);
		((Spinner) d.findViewById(R.id.ll_one_ll_2_sp_1)).setSelection(1);
		check(d, R.id.ll_one_ll_8_cb_1);
		idle();
		// 0.9 is outside the allowed 0.70–0.85 range, so saving is refused.
		text(d, R.id.ll_one_ll_1_et_3, "0.9");
		d.findViewById(R.id.btn_save_back).performClick();
		assertEquals("您输入的值必须介于0.70和0.85之间", alert());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		text(d, R.id.ll_one_ll_1_et_3, "0.8");
		d.findViewById(R.id.btn_save_back).performClick();
		// 0.8 × 0.90 = 0.72, shown as 0.7200. The 1.30 risk factor is kept out of this product and
		// is handed back separately.
		assertEquals("当前优惠系数为0.7200", alert());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();

		Intent data = shadowOf(d).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
		// getNextStartedActivityForResult now takes the intent that next() left queued, and the
		// dialog's result is delivered as the system would deliver it.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
		assertEquals("0.7200", text(a, R.id.ll_one_ll_13_et_1));
		assertTrue(((CheckBox) a.findViewById(R.id.ll_one_ll_14_cb_1)).isChecked());
		assertEquals("1.3000", text(a, R.id.ll_one_ll_14_et_1));
	}

	@Test
	public void carPriceSearchByPlateFillsTheCalculator() throws Exception {
		CalculatePremiumActivity a = open();
		a.findViewById(R.id.btn_cartype_price_query).performClick();
		GGCarPriceQueryActivity q = next(a, GGCarPriceQueryActivity.class);

		EditText plate = (EditText) q.findViewById(R.id.et_licenseno);
		// 点车牌号一栏，输入车牌（Robolectric 的 getCurrentFocus 取 setCurrentFocus 所设）
		q.findViewById(R.id.ll_licenseno).performClick();
		shadowOf(q).setCurrentFocus(plate);
		plate.setText("沪A12345");
		q.findViewById(R.id.bt_query).performClick();
		ListView list = (ListView) q.findViewById(R.id.lv_cartype_list);
		// The result list only becomes visible once the background query has answered; this polls
		// up to 200 idles for that.
		for (int i = 0; i < 200 && list.getVisibility() != View.VISIBLE; i++) {
			idle();
		}
		// 后台按车牌找到登记的厂牌，列出该厂牌的车型及九折价
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("测试牌CSA1001轿车", ((TextView) row.findViewById(R.id.tv_standardname)).getText().toString());
		assertEquals("150000", ((TextView) row.findViewById(R.id.tv_purchaseprice)).getText().toString());
		// The compare price is 150000 × 0.9 = 135000.
		assertEquals("135000", ((TextView) row.findViewById(R.id.tv_compare_price)).getText().toString());

		// Selecting a row first gives bt_choice a model to return as the hmCarTypePrice extra.
		list.performItemClick(row, 0, 0);
		q.findViewById(R.id.bt_choice).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(q).getResultCode());
		@SuppressWarnings("unchecked")
		HashMap<String, String> chosen = (HashMap<String, String>) shadowOf(q).getResultIntent().getSerializableExtra("hmCarTypePrice");
		assertEquals("150000", chosen.get("Purchaseprice"));

		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(q).getResultIntent());
		assertEquals("150000", text(a, R.id.ll_one_ll_5_et_1));
		assertEquals("5", text(a, R.id.ll_one_ll_8_et_1));
		assertEquals("4", text(a, R.id.ll_two_ll_5_et_2));
		assertEquals("1.6", text(a, R.id.ll_one_ll_10_et_1));
	}

	@Test
	public void savedQuoteReopensFromHistory() throws Exception {
		CalculatePremiumActivity a = open();
		fill(a);
		a.findViewById(R.id.btn_cal_try).performClick();
		assertEquals("计算成功", alert());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		// nanoTime makes the scheme name unique, so the first save never collides with a scheme
		// already in local history.
		String name = "方案" + System.nanoTime();
		text(a, R.id.ll_five_et_name, name);
		a.findViewById(R.id.btn_save).performClick();
		assertEquals("保存成功", awaitAlert());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		// 同名再存：提示已存在
		a.findViewById(R.id.btn_save).performClick();
		assertEquals("方案名称已存在", awaitAlert());
		// The negative button declines overwriting the existing scheme.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();

		// Clearing first shows that the values asserted below really come back from history.
		a.findViewById(R.id.btn_clear).performClick();
		assertEquals("", text(a, R.id.ll_one_ll_5_et_1));
		a.findViewById(R.id.btn_history).performClick();
		CalculatePremiumHistoryActivity h = next(a, CalculatePremiumHistoryActivity.class);
		ListView list = (ListView) h.findViewById(R.id.lv_history);
		int position = -1;
		// Scans every row and keeps the last match, since history can hold schemes saved by
		// earlier runs.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (name.equals(((TextView) row.findViewById(R.id.tv_scheme_name)).getText().toString())) {
				position = i;
			}
		}
		assertTrue(position >= 0);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		assertEquals(Activity.RESULT_OK, shadowOf(h).getResultCode());

		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(h).getResultIntent());
		idle();
		assertEquals("150000", text(a, R.id.ll_one_ll_5_et_1));
		assertEquals(name, text(a, R.id.ll_five_et_name));
		// 1610 + 420 + 950 = 2980: car damage, third party and compulsory cover, with no
		// repair-shop cover selected.
		assertTrue(text(a, R.id.ll_five_tv_result).endsWith("合计:2980"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.btn_clear).getVisibility());
	}

	// ------------------------------------------------------------------

	private static <T extends Activity> T next(Activity from, Class<T> expected) {
		// peek leaves the intent queued so receiveResult can take it later; the activity is then
		// built from that same intent.
		Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
		assertNotNull(intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		T t = Robolectric.buildActivity(expected, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return t;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void text(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	private static void check(Activity a, int id) {
		((CheckBox) a.findViewById(id)).setChecked(true);
	}

	private static String alert() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// 进度框不算提示
		return dialog != null && dialog.isShowing() && !(dialog instanceof ProgressDialog) ? String.valueOf(shadowOf(dialog).getMessage()) : null;
	}

	private static String awaitAlert() throws InterruptedException {
		// Up to 400 rounds of about 10 ms each; returns null if no alert ever shows.
		for (int i = 0; i < 400 && alert() == null; i++) {
			idle();
		}
		return alert();
	}

	private static void idle() throws InterruptedException {
		// Sleeping first gives background threads time to post their messages before the looper is
		// run.
		Thread.sleep(10);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
