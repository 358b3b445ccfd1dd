/*
 * Runs the car premium calculation service and the use-year helper against the seeded local rate
 * tables and checks the figures they produce. The `row` and `quote` helpers build a one-year,
 * family-use quote whose only discount is the quote-level coefficient of 0.7. `calculate` hands
 * that quote to the service. The service writes each row's premiums back into the row beans passed
 * in, so every assertion reads the rows after the call. The travel tax and summary string are
 * written onto the quote bean itself.
 */
package com.eldevan.activity.esales;

import static org.junit.Assert.assertEquals;

import com.eldevan.common.CommonApplication;
import com.eldevan.common.entity.CarQuoteBasicInfoBean;
import com.eldevan.common.entity.CarQuoteResult;
import com.eldevan.common.entity.CarQuoteRiskcategoryBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** Rules of the premium calculation (CarPremiumsCalculateServiceImpl, CalculateHelp) on the seeded local rate tables. */
@RunWith(RobolectricTestRunner.class)
public class PremiumRulesTest {

	/** 计算服务取到的行（与 calculateTry 所建的相同：家庭自用 6 座以下） */
	private static CarQuoteRiskcategoryBean row(String risk, String rateCode, String sum, String deductible) {
		// Builds a coverage row whose quota equals its rate code. The row's own offers coefficient
		// of 1.0 leaves the quote-level 0.7 as the only discount. A null sum insured is used for
		// third-party and franchise-waiver rows.
		CarQuoteRiskcategoryBean r = new CarQuoteRiskcategoryBean();
		r.setRiskCode(risk);
		r.setUseNatureCode("8A");
		r.setUseNatureDetailCode("8A01");
		r.setRateCode(rateCode);
		r.setSumInsured(sum);
		r.setQuota(rateCode);
		r.setIsDeductible(deductible);
		r.setOffersCoefficient("1.0");
		return r;
	}

	/** 0501 主险、满一年、优惠系数 0.7 */
	private static CarQuoteBasicInfoBean quote(String carKind, CarQuoteRiskcategoryBean... rows) {
		// Every test starts from this full-year quote (2025-01-01 to 2025-12-31) with the float
		// ratio and travel tax switched off ("2"). Tests then flip single fields on the returned
		// bean before calculating.
		CarQuoteBasicInfoBean b = new CarQuoteBasicInfoBean();
		b.setRiskCode("0501");
		b.setCarkindCode(carKind);
		b.setUsenatureCode("8A");
		b.setNewCarBuyPrice("150000");
		b.setApprovedPassenger("5");
		b.setDisplacementpower("1.6");
		b.setBegininsureDate("2025-01-01");
		b.setEndinsureDate("2025-12-31");
		b.setShortratemode("1");
		b.setOfferscoefficient("0.7");
		b.setIsautoinsureFloatratio("2");
		b.setIstraveltax("2");
		b.setCarquoteriskcategorylist(new ArrayList<CarQuoteRiskcategoryBean>(Arrays.asList(rows)));
		return b;
	}

	private static CarQuoteResult calculate(CarQuoteBasicInfoBean b) {
		// The returned application is discarded; the call only makes sure the Robolectric
		// application exists before the service runs.
		RuntimeEnvironment.getApplication();
		return new CarPremiumsCalculateServiceImpl().CarPremiumsCalculate(b);
	}

	@Test
	public void thirdPartyQuotaBeyondTheTableIsExtrapolatedAndAnUnknownOneFails() {
		CarQuoteRiskcategoryBean b08 = row("B", "TIB08", null, "2");
		CarQuoteRiskcategoryBean b13 = row("B", "TIB13", null, "2");
		// Both rows go into one quote; the standard premiums are then read back from the same row
		// objects the service filled in.
		assertEquals(0, calculate(quote("A0", b08, b13)).getRetCode());
		// TIB07 1800、TIB06 1400：1800 + 0.9 × N × 400
		assertEquals("2160", b08.getStandardPremium());
		assertEquals("8280", b13.getStandardPremium());
		// The real premium is the standard premium times the quote coefficient: 8280 × 0.7 = 5796.
		assertEquals("5796", b13.getRealPostPremium());

		CarQuoteResult r = calculate(quote("A0", row("B", "TIB99", null, "2")));
		// A rate code missing from the table makes the whole calculation fail with -1 and a
		// message, rather than being extrapolated.
		assertEquals(-1, r.getRetCode());
		assertEquals("机动车辆第三者责任险费率查询失败", r.getRetMessage());
	}

	@Test
	public void trailersFranchiseWaiverFloatRatioAndShortTerm() {
		// 挂车：交强险、三者 ×0.3，车损基础保费与费率 ×0.5
		CarQuoteRiskcategoryBean bz = row("BZ", "DEF", "122000", "2");
		CarQuoteRiskcategoryBean a = row("A", "VLB01", "150000", "2");
		calculate(quote("G0", bz, a));
		// The full-year compulsory premium for A0 is 950 (see the travel tax test), so the trailer
		// factor gives 950 × 0.3 = 285.
		assertEquals("285", bz.getStandardPremium());
		assertEquals("1150", a.getStandardPremium());

		// 不计免赔：投保了不计免赔的险别基准保费 × 各自费率之和，再乘优惠系数
		a = row("A", "VLB01", "150000", "1");
		CarQuoteRiskcategoryBean b = row("B", "TIB01", null, "1");
		CarQuoteRiskcategoryBean m = row("M", null, null, "1");
		CarQuoteBasicInfoBean q = quote("A0", m, a, b);
		// 自主核保：车损用上浮比例代替优惠系数，其他险别不变
		q.setIsautoinsureFloatratio("1");
		q.setAutoinsureFloatratio("1.3");
		calculate(q);
		// M's real premium is its standard premium times 0.7: 435 × 0.7 = 304.5.
		assertEquals("435", m.getStandardPremium());
		assertEquals("304.5", m.getRealPostPremium());
		// Own damage uses 1.3 in place of 0.7, so 2990 is 1.3 × a standard premium of 2300. Third
		// party keeps the 0.7 coefficient and ends at 420.
		assertEquals("2990", a.getRealPostPremium());
		assertEquals("420", b.getRealPostPremium());

		// 短期：6 个月按短期月费率 60%
		bz = row("BZ", "DEF", "122000", "2");
		q = quote("A0", bz);
		q.setEndinsureDate("2025-06-30");
		calculate(q);
		// Six months at the 60% short-term rate: 950 × 0.6 = 570, formatted here with two
		// decimals.
		assertEquals("570.00", bz.getRealPostPremium());
	}

	@Test
	public void travelTaxByPassengersAndDisplacementByWeightOrFlatForMotorcycles() {
		CarQuoteBasicInfoBean car = quote("A0", row("BZ", "DEF", "122000", "2"));
		car.setIstraveltax("1");
		calculate(car);
		// Five passengers give a flat 420. The summary string joins the compulsory premium and the
		// tax and adds them: 950 + 420 = 1370.
		assertEquals("420", car.getTraveltax());
		assertEquals("交强险:950|车船税:420|合计:1370", car.getQuoteResults());

		// 货车按整备质量：每吨 60 × 1.5 吨
		CarQuoteBasicInfoBean truck = quote("H0", row("BZ", "DEF", "122000", "2"));
		truck.setIstraveltax("1");
		truck.setCurbWeight("1500");
		calculate(truck);
		// The curb weight is given in kilograms: 1500 kg is 1.5 t, and 1.5 × 60 = 90.
		assertEquals("90", truck.getTraveltax());

		// 摩托车按辆
		CarQuoteBasicInfoBean moto = quote("M0", row("BZ", "DEF", "122000", "2"));
		moto.setIstraveltax("1");
		moto.setCurbWeight("150");
		calculate(moto);
		// Motorcycles pay 120 per vehicle whatever their curb weight.
		assertEquals("120", moto.getTraveltax());
	}

	@Test
	public void useYearsAddAYearAfter270DaysInArea11Else337() {
		// `computeUseYears` needs the application as well, both for its rules and to show the
		// toast checked below.
		CommonApplication app = (CommonApplication) RuntimeEnvironment.getApplication();
		CalculateHelp help = new CalculateHelp();
		// 满 1 年后又过了 281 天
		assertEquals(2, help.computeUseYears(app, "2014-03-15", "2015-12-20", "110000"));
		// The same dates give two years under an area code starting with 11 (270-day threshold)
		// but one year elsewhere, where the threshold is 337 days.
		assertEquals(1, help.computeUseYears(app, "2014-03-15", "2015-12-20", "310000"));
		// Two months later the remainder past one full year reaches the 337-day threshold, so
		// other areas also count two years.
		assertEquals(2, help.computeUseYears(app, "2014-03-15", "2016-02-14", "310000"));
		// 初次登记日期比起保日期晚 3 个月：-1 年，并提示
		assertEquals(-1, help.computeUseYears(app, "2015-06-01", "2015-03-01", "310000"));
		// Besides returning -1, the helper reports the bad date through a toast, read here from
		// the Robolectric shadow.
		assertEquals("车辆初次登记日期不能大于起保日期!", ShadowToast.getTextOfLatestToast());
	}
}
