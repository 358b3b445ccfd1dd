/*
 * Builds on CarQuoteTest.premiumScreen. proposal picks an option in the premium list, calculates,
 * enters a policy number, then walks the holder, confirmation and payment-method screens and
 * returns CustomInsureStep9. The tests then check the proposal from other sides: the trial query
 * and payment query started through Plugins on the host, payment without the plugin paying,
 * payment after PluginHelper.setNextPaid(true), and the payment SMS. The sleeps keep clicks far
 * enough apart for the screens' repeat-click guards to accept them. Each test uses its own licence
 * plate to look up its proposal.
 */
package com.sylarix.mobilebiz.eldevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.sylarix.mobile.BaseWebViewActivity;
import com.sylarix.mobile.widget.InputView;
import com.unionpay.upomp.lthj.util.PluginHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/**
 * 车险投保单：试算后录入投保人与被保险人、确认投保，生成的投保单能在试算单查询和缴费查询中查到；
 * 银联支付（替身不付款）后仍为未缴费；测试让银联替身付款时，缴费确认后列为已缴费；短信推送显示后台的回复。
 */
@RunWith(RobolectricTestRunner.class)
public class CarProposalTest {

	/**
	 * The user code passed to both Plugins entry points, trial query and payment query.
	 */
	private static final String USER = "000000199001010000";

	@Before
	public void setUp() throws Exception {
		PluginScreens.startBackEnd();
	}

	@Test
	public void proposalSavedIsFoundByTrialQueryAndPaymentQuery() throws Exception {
		proposal("沪C22222");

		Activity host = PluginScreens.host();
		// Uses the same arguments as paymentList; only the entry point differs.
		new Plugins().toCustomInsureCont(host, "1", USER, "", "0", "N", "1", "EM2");
		CustomInsureSpreadQuery trials = PluginScreens.next(host, CustomInsureSpreadQuery.class);
		CarQuoteTest.input(trials, R.id.SpreadLicenseNo).setText("沪C22222");
		trials.nextStep(null);
		CustomInsureSpreadQueryList trialList = PluginScreens.next(trials, CustomInsureSpreadQueryList.class);
		List<String> shown = PluginScreens.texts(trialList.findViewById(R.id.list_tile));
		assertTrue(shown.toString(), shown.contains("沪C22222"));
		assertTrue(shown.toString(), shown.contains("赵六"));

		// Status 0 is the unpaid list, where a proposal that has just been saved shows up.
		assertTrue(payments("沪C22222", "0").contains("沪C22222"));
	}

	@Test
	public void paymentLeavesProposalUnpaid() throws Exception {
		CustomInsureStep9 pay = proposal("沪C33333");
		// Waits out the 0.8-second click guard left by the last click in proposal before tapping
		// pay.
		Thread.sleep(900);
		pay.toPay(null);
		for (int i = 0; i < 40; i++) {
			PluginScreens.idle();
		}
		// When payment does not go through, no next screen starts, and the payment query still
		// lists the proposal as unpaid.
		assertNull(shadowOf(pay).getNextStartedActivity());
		List<String> shown = payments("沪C33333", "0");
		assertTrue(shown.toString(), shown.contains("未缴费"));
	}

	@Test
	public void paidPaymentIsConfirmedAndListedPaid() throws Exception {
		CustomInsureStep9 pay = proposal("沪C55555");
		Thread.sleep(900);
		PluginHelper.setNextPaid(true); // 本测试让银联替身付款
		pay.toPay(null);
		// A paid payment opens Step10 with a number starting TDAA in text1 and a non-empty text4.
		// The plate is then listed as paid and never as unpaid.
		CustomInsureStep10 done = PluginScreens.next(pay, CustomInsureStep10.class);
		assertTrue(((TextView) done.findViewById(R.id.text1)).getText().toString().startsWith("TDAA"));
		assertFalse(((TextView) done.findViewById(R.id.text4)).getText().toString().isEmpty());
		List<String> shown = payments("沪C55555", "1");
		assertTrue(shown.toString(), shown.contains("已缴费"));
		assertFalse(shown.toString(), shown.contains("未缴费"));
	}

	@Test
	public void smsPushShowsTheReply() throws Exception {
		CustomInsureStep9 pay = proposal("沪C66666");
		Thread.sleep(900);
		pay.send(null);
		CustomInsureStep9_1 sms = PluginScreens.next(pay, CustomInsureStep9_1.class);
		// Row 0 sends to the holder, whose mobile number is the one in the expected reply.
		PluginScreens.tap((ListView) sms.findViewById(R.id.list_tile), 0); // 推送给投保人
		Thread.sleep(900);
		sms.send(null);
		assertEquals("缴费短信已发送至13800000003", PluginScreens.awaitAlert());
	}

	/** 试算到保费后：投保人与被保险人 → 投保确认 → 支付方式 */
	static CustomInsureStep9 proposal(String licenseNo) throws Exception {
		CustomInsureStep6 trial = CarQuoteTest.premiumScreen(licenseNo);
		// Row 1 of the premium list opens a dialog, and item 4 is chosen from it before the
		// premium is calculated.
		PluginScreens.tap((ListView) trial.findViewById(R.id.list_tile1), 1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
		Thread.sleep(900); // 防连点的计时是全局的：上一个测试的最后一次点击也算
		trial.calcPremium(null);
		// Up to 200 idle rounds until text1 is filled, which shows the calculated premium has
		// arrived.
		for (int i = 0; i < 200 && "".equals(CarQuoteTest.text(trial, R.id.text1)); i++) {
			PluginScreens.idle();
		}
		CarQuoteTest.input(trial, R.id.PolicyNo).setText("PDZA202300000001");
		Thread.sleep(900); // 防连点：两次点击至少间隔0.8秒
		trial.nextStep(null);

		CustomInsureStep7 parties = PluginScreens.next(trial, CustomInsureStep7.class);
		// The holder name is carried over from the quote without being typed.
		assertEquals("赵六", CarQuoteTest.input(parties, R.id.AppliName).getText());
		// 被保险人同车主，性别按身份证号的性别位带出
		assertEquals("男", ((InputView) parties.findViewById(R.id.Insured).findViewById(R.id.Sex)).getText());
		parties.nextStep(null);

		CustomInsureStep8 confirm = PluginScreens.next(parties, CustomInsureStep8.class);
		// 浮动告知单与特别约定：点开阅读
		confirm.show(confirm.findViewById(R.id.layout7));
		assertEquals(BaseWebViewActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
		confirm.show(confirm.findViewById(R.id.layout8));
		assertEquals(BaseWebViewActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
		((CheckBox) confirm.findViewById(R.id.checkbox)).setChecked(true);
		Thread.sleep(5000); // 提交投保单防重复：距上次点击至少5秒
		confirm.nextStep(null);
		return PluginScreens.next(confirm, CustomInsureStep9.class);
	}

	/** 缴费查询（Plugins.toCustomInsurePay）按车牌与缴费状态（0 未缴费、1 已缴费）查到的缴费单 */
	static List<String> payments(String licenseNo, String feeStatus) throws Exception {
		// Collects every text under the result list, so callers can check plate and status by
		// plain string membership.
		return PluginScreens.texts(paymentList(licenseNo, feeStatus).findViewById(R.id.list_tile));
	}

	/** 缴费查询按车牌与缴费状态查到的缴费单列表界面 */
	static CustomInsurePaymentQueryList paymentList(String licenseNo, String feeStatus) throws Exception {
		Activity host = PluginScreens.host();
		new Plugins().toCustomInsurePay(host, "1", USER, "", "0", "N", "1", "EM2");
		CustomInsurePaymentQuery query = PluginScreens.next(host, CustomInsurePaymentQuery.class);
		CarQuoteTest.input(query, R.id.PropsalLicenseNo).setText(licenseNo);
		// The fee status is set by key on the select view: 0 or 1.
		CarQuoteTest.input(query, R.id.JFeeStatus).getSelectView().setSelectedKey(feeStatus);
		query.nextStep(null);
		return PluginScreens.next(query, CustomInsurePaymentQueryList.class);
	}
}
