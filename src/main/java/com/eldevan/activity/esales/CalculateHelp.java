/*
 * Helps a car-insurance quote screen by checking quote input against rule rows and by filling
 * rate-lookup codes, all read from local SQLite tables through manager objects passed in by the
 * caller. checkCarQuoteBasicInfoBean builds one UNION query over three rule types and shows any
 * matching messages in a dialog. queryParamValueFeePersent sets a risk category's use-nature,
 * detail and rate codes from fixed code mappings and half-open range lookups in a fee-percent
 * parameter table. computeUseYears turns two yyyy-MM-dd dates into a vehicle age, and
 * calculateDepreciation turns price, months and a looked-up monthly rate into a depreciation
 * amount. putRightUseNatureCode resolves a use-nature code through the relation table, and every
 * string placed into SQL by quote is escaped with DatabaseUtils.sqlEscapeString.
 */
package com.eldevan.activity.esales;

import android.content.Context;
import android.database.DatabaseUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.eldevan.adapter.MySpinnerAdapter;
import com.eldevan.common.CommonApplication;
import com.eldevan.common.entity.CarQuoteBasicInfoBean;
import com.eldevan.common.entity.CarQuoteRiskcategoryBean;
import com.eldevan.common.entity.CarUsenatureRelBean;
import com.eldevan.common.entity.DepreciationRateBean;
import com.eldevan.common.entity.MyCodeEntity;
import com.eldevan.common.sqlite.CarQuoteCheckRluesManager;
import com.eldevan.common.sqlite.CarUsenatureRelManager;
import com.eldevan.common.sqlite.DepreciationRateManager;
import com.eldevan.common.sqlite.ParamValuefeePersentManager;
import com.eldevan.common.utils.DialogUtil;
import com.eldevan.common.utils.MathUtil;
import com.eldevan.common.utils.NumberUtil;
import com.eldevan.common.utils.StringUtil;
import com.eldevan.common.utils.TimeUtil;
import com.eldevan.common.utils.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Holds no fields, so one instance can serve any number of calls; each result depends only on the
 * arguments and on the tables the managers read.
 */
public class CalculateHelp {

	/**
	 * 校验汽车报价基础信息
	 * 
	 */
	public boolean checkCarQuoteBasicInfoBean(Context ctxt, CarQuoteBasicInfoBean basicBean, CarQuoteCheckRluesManager manager) {
		String risk = basicBean.getRiskCode();
		String carkindcode = basicBean.getCarkindCode();
		String usenaturecode = basicBean.getUsenatureCode();
		// Parsed before any query runs, so a blank or non-integer passenger count throws
		// NumberFormatException instead of failing the check.
		int approvedPassenger = Integer.parseInt(basicBean.getApprovedPassenger());
		List<CarQuoteRiskcategoryBean> riskcategoryBeanList = basicBean.getCarquoteriskcategorylist();
		// Builds a parenthesised IN list of escaped risk codes, e.g. codes A and B give ('A','B');
		// an empty category list gives "()".
		StringBuilder riskcodeSb = new StringBuilder();
		riskcodeSb.append("(");
		for (int i = 0; i < riskcategoryBeanList.size(); i++) {
			String riskcode = riskcategoryBeanList.get(i).getRiskCode();
			// The last code gets no trailing comma, which keeps the IN list valid SQL.
			if (i == riskcategoryBeanList.size() - 1) {
				riskcodeSb.append(quote(riskcode));
			} else {
				riskcodeSb.append(quote(riskcode)).append(',');
			}
		}
		riskcodeSb.append(")");
		// 报价校验规则1
		String sql = "SELECT * FROM SFA_CARQUOTE_CHECK_RLUES"
				+ " WHERE type = 1" + " AND risk = " + quote(risk)
				+ " AND carkindcode = " + quote(carkindcode)
				+ " AND usenaturecode = " + quote(usenaturecode)
				+ " AND riskcode = '" + "DEF" + "'"
				// 报价校验规则2
				+ " UNION ALL"
				+ " SELECT * FROM SFA_CARQUOTE_CHECK_RLUES"
				+ " WHERE type = 2" + " AND risk = " + quote(risk)
				+ " AND carkindcode = " + quote(carkindcode)
				+ " AND usenaturecode = " + quote(usenaturecode)
				+ " AND riskcode = '" + "DEF" + "'" + " AND "
				+ approvedPassenger + " > minval" + " and  "
				+ approvedPassenger + " < maxval"
				// 报价校验规则3
				+ "\tUNION ALL"
				+ " SELECT * FROM SFA_CARQUOTE_CHECK_RLUES"
				+ " WHERE type = 3" + " AND risk = " + quote(risk)
				+ " AND carkindcode = " + quote(carkindcode)
				+ " AND usenaturecode = " + quote(usenaturecode)
				+ " AND riskcode IN " + riskcodeSb;
		// UNION ALL keeps duplicates, so a rule matched by more than one part appears more than
		// once. Type 1 matches on risk, car kind and use nature alone; type 2 also needs the
		// passenger count strictly inside (minval, maxval), so 5 matches 4..6 but not 5..6; type 3
		// matches when any selected risk code is listed.
		List<String> ruleList = manager.queryData(sql);
		Log.i("rule", sql);
		// Any returned row counts as a failed check; null or an empty list means the input passes
		// and true is returned.
		if (null != ruleList && ruleList.size() > 0) {
			String msg = "";
			for (int i = 0; i < ruleList.size(); i++) {
				msg = msg + ruleList.get(i) + '\n';
			}
			// The dialog is shown here, so a caller only has to stop calculating when false comes
			// back.
			DialogUtil.showDialog(ctxt, -1,"警告", msg, null, true, "确定", null, null, null);
			// 如果校验有错,则报价信息不计算
			return false;
		}
		return true;
	}

	/**
	 * 查询费率相关参数
	 * 
	 */
	public void queryParamValueFeePersent(CarQuoteBasicInfoBean basic,
			CarQuoteRiskcategoryBean riskcategory, ParamValuefeePersentManager manager) {
		// 险种代码
		String tempStr = riskcategory.getRiskCode();
		// 使用性质代码
		String tempStr2 = riskcategory.getUseNatureCode();
		// 参数类型id
		String paramtypeid = "";
		// 8A
		if ("8A".equals(tempStr2)) {
			// Only 8A to 9C map to a parameter type; 8D and 9D are resolved by the weight-based
			// lookups below, and any other code leaves the id empty.
			paramtypeid = "FamilyOwnCarDetailCode";
			// 8B
		} else if ("8B".equals(tempStr2)) {
			paramtypeid = "NonBusinessECarDetailCode";
			// 8C
		} else if ("8C".equals(tempStr2)) {
			paramtypeid = "NonBusinessOrganCarDetailCode";
			// 9A
		} else if ("9A".equals(tempStr2)) {
			paramtypeid = "BusinessLeaseRCarDetailCode";
			// 9B
		} else if ("9B".equals(tempStr2)) {
			paramtypeid = "BusinessCityBusDetailCode";
			// 9C
		} else if ("9C".equals(tempStr2)) {
			paramtypeid = "BusinessHighwayPDetailCode";
		}
		// 核定载客人数
		int tempInt = Integer.parseInt(basic.getApprovedPassenger());
		// 使用性质详细分类代码
		List<MyCodeEntity> tempList = null;
		// 8A、8B、8C、9A、9B、9C
		String sql = "SELECT * FROM sys_param_value_fee_persent"
				+ " WHERE param_type_id = '"
				+ paramtypeid + "'"
				+ " AND minval <= " + tempInt
				+ " AND " + tempInt + " < maxval";
		// Bands are half-open (minval <= n < maxval), so with bands [1,5) and [5,10) a count of 5
		// falls in the second.
		tempList = manager.queryData(sql);
		if (null != tempList && tempList.size() > 0) {
			// Only the first row is used if bands overlap; with no row the detail code stays as it
			// was.
			riskcategory.setUseNatureDetailCode(tempList.get(0).getValue_code());
		}
		// 9D
		if ("9D".equals(tempStr2)) {
			// 吨位
			String weight = basic.getPermittedWeight();
			// 哪个吨位范围
			List<MyCodeEntity> tempList222 = manager.queryData("SELECT * FROM sys_param_value_fee_persent"
							+ " WHERE param_type_id = 'BusinessGoodsTDetailCode'"
							+ " AND minval <= " + quote(weight)
							+ " AND " + quote(weight) + " < maxval");
			// For 9D the weight band replaces the passenger-based detail code set just above.
			if (null != tempList222 && tempList222.size() > 0) {
				riskcategory.setUseNatureDetailCode(tempList222.get(0).getValue_code());
			}
			// 9D00H1,这种车使用性质详细分类代码=9D05
			if ("H1".equals(basic.getCarkindCode())) {
				// H1 overrides the weight result whatever the weight is.
				riskcategory.setUseNatureDetailCode("9D05");
			}
		}
		// 8D
		if ("8D".equals(tempStr2)) {
			// 吨位
			String weight = basic.getPermittedWeight();
			// 哪个吨位范围
			List<MyCodeEntity> tempList222 = manager.queryData("SELECT * FROM sys_param_value_fee_persent"
							+ " WHERE param_type_id = 'NonBusinessGoodsTDetailCode'"
							+ " AND minval <= " + quote(weight)
							+ " AND " + quote(weight) + " < maxval");
			if (null != tempList222 && tempList222.size() > 0) {
				riskcategory.setUseNatureDetailCode(tempList222.get(0).getValue_code());
			}
			// 8D00H1,这种车使用性质详细分类代码=8D05
			if ("H1".equals(basic.getCarkindCode())) {
				riskcategory.setUseNatureDetailCode("8D05");
			}
		}

		// The car-kind checks run after the use-nature steps, so any listed kind overwrites both
		// the detail code and the use-nature code (0502); branch A below then reads that 0502.
		String carKind = basic.getCarkindCode();
		// SMT1
		if (("TP".equals(carKind))
				|| ("TQ".equals(carKind))
				|| ("TR".equals(carKind))
				|| ("T19".equals(carKind))
				|| ("G1".equals(carKind))) {
			riskcategory.setUseNatureDetailCode("SMT1");
			riskcategory.setUseNatureCode("0502");
			// SMT2
		} else if (("TV".equals(carKind))
				|| ("T3".equals(carKind))
				|| ("T20".equals(carKind))
				|| ("T21".equals(carKind))
				|| ("T28".equals(carKind))
				|| ("T29".equals(carKind))
				|| ("T22".equals(carKind))
				|| ("T23".equals(carKind))
				|| ("T7".equals(carKind))
				|| ("T1".equals(carKind))
				|| ("T2".equals(carKind))
				|| ("T24".equals(carKind))
				|| ("T25".equals(carKind))
				|| ("T26".equals(carKind))
				|| ("T27".equals(carKind))
				|| ("TS".equals(carKind))
				|| ("TU".equals(carKind))
				|| ("G3".equals(carKind))
				|| ("G5".equals(carKind))) {
			riskcategory.setUseNatureDetailCode("SMT2");
			riskcategory.setUseNatureCode("0502");
			// SMT3
		} else if (("T4".equals(carKind))
				|| ("T6".equals(carKind))
				|| ("T5".equals(carKind))
				|| ("T9".equals(carKind))
				|| ("T39".equals(carKind))
				|| ("T31".equals(carKind))
				|| ("T8".equals(carKind))
				|| ("TC".equals(carKind))
				|| ("G4".equals(carKind))) {
			riskcategory.setUseNatureDetailCode("SMT3");
			riskcategory.setUseNatureCode("0502");
			// SMT4
		} else if ("TT".equals(carKind)) {
			riskcategory.setUseNatureDetailCode("SMT4");
			riskcategory.setUseNatureCode("0502");
		}

		// 排量
		double power = Double.parseDouble(basic.getDisplacementpower());
		// M0、M2
		if (("M0".equals(carKind)) || ("M2".equals(carKind))) {
			// The displacement parsed just above is used only in this and the tractor branch, yet
			// it is parsed on every call, so a non-numeric value throws for any car kind. M2 gets
			// a fixed detail code, while M0 uses a displacement band.
			if ("M2".equals(carKind)) {
				riskcategory.setUseNatureDetailCode("MM03");
			} else {
				List<MyCodeEntity> tempList22 = manager.queryData("SELECT * FROM sys_param_value_fee_persent"
								+ " WHERE param_type_id = 'MotorcycleModelsDetailCode'"
								+ " AND minval <= " + power
								+ " AND " + power + " < maxval");
				if (null != tempList22 && tempList22.size() > 0) {
					riskcategory.setUseNatureDetailCode(tempList22.get(0).getValue_code());
				}
			}
			// Motorcycles and tractors get use nature 0503; for any risk other than B, D11 or D12
			// the rate code becomes DEF and the method returns, skipping the risk-specific
			// branches below.
			riskcategory.setUseNatureCode("0503");
			if ((!"B".equals(riskcategory.getRiskCode()))
					&& (!"D11".equals(riskcategory.getRiskCode()))
					&& (!"D12".equals(riskcategory.getRiskCode()))) {
				riskcategory.setRateCode("DEF");
				return;
			}
			// 拖拉机
		} else if (("J1".equals(carKind)) || ("J2".equals(carKind))) {
			// J1 and J2 differ only in which parameter type supplies the displacement band.
			if ("J1".equals(carKind)) {
				List<MyCodeEntity> tempList22 = manager.queryData("SELECT * FROM sys_param_value_fee_persent"
								+ " WHERE param_type_id = 'TractorModelsJ1DetailCode'"
								+ " AND minval <= " + power
								+ " AND " + power + " < maxval");
				if (null != tempList22 && tempList22.size() > 0) {
					riskcategory.setUseNatureDetailCode(tempList22.get(0).getValue_code());
				}
			} else {
				List<MyCodeEntity> tempList22 = manager.queryData("SELECT * FROM sys_param_value_fee_persent"
								+ " WHERE param_type_id = 'TractorModelsJ2DetailCode'"
								+ " AND minval <= " + power
								+ " AND " + power + " < maxval");
				if (null != tempList22 && tempList22.size() > 0) {
					riskcategory.setUseNatureDetailCode(tempList22.get(0).getValue_code());
				}
			}
			riskcategory.setUseNatureCode("0503");
			if ((!"B".equals(riskcategory.getRiskCode()))
					&& (!"D11".equals(riskcategory.getRiskCode()))
					&& (!"D12".equals(riskcategory.getRiskCode()))) {
				riskcategory.setRateCode("DEF");
				return;
			}
		}

		// 费率方案
		// BZ
		if ("BZ".equals(tempStr)) {
			// Only BZ with car kind H1 gets this detail code; the rate code is DEF either way.
			if ("H1".equals(basic.getCarkindCode())) {
				riskcategory.setUseNatureDetailCode("TMJ202");
			}
			riskcategory.setRateCode("DEF");
			// A--车辆损失险
		} else if ("A".equals(tempStr)) {
			// 车辆已使用年限
			int tempInt2 = Integer.parseInt(basic.getActualuseYears());
			// 车辆损失险
			String paramtypeid2 = "VehicleLossInsuranceBDetailCode";
			// Reads the category's use nature, which may already be 0502 from the car-kind step,
			// so those kinds take the Nb type; codes outside both lists keep the default B type.
			String usenaturecode = riskcategory.getUseNatureCode();
			if (("8A".equals(usenaturecode))
					|| ("8B".equals(usenaturecode))
					|| ("8C".equals(usenaturecode))
					|| ("8D".equals(usenaturecode))) {
				paramtypeid2 = "VehicleLossInsuranceBDetailCode";
			} else if (("9A".equals(usenaturecode))
					|| ("9B".equals(usenaturecode))
					|| ("9C".equals(usenaturecode))
					|| ("9D".equals(usenaturecode))
					|| ("0502".equals(usenaturecode))) {
				paramtypeid2 = "VehicleLossInsuranceNbDetailCode";
			}
			// Here the bounds are compared against a quoted string, unlike the unquoted passenger
			// lookup above; e.g. 3 years selects the row whose band holds '3'.
			String sql2 = "SELECT * FROM sys_param_value_fee_persent"
					+ " WHERE param_type_id = '" + paramtypeid2
					+ "' AND minval <= '" + tempInt2
					+ "' AND '" + tempInt2 + "' < maxval";
			List<MyCodeEntity> tempList2 = manager.queryData(sql2);
			if ((null != tempList2) && (tempList2.size() > 0)) {
				riskcategory.setRateCode(tempList2.get(0).getValue_code());
			}
			// B--第三者责任险
		} else if ("B".equals(tempStr)) {
			// For B the chosen quota itself is the rate code.
			riskcategory.setRateCode(riskcategory.getQuota());
			// D11--司机
		} else if ("D11".equals(tempStr)) {
			riskcategory.setRateCode("LID101");
			// D12--乘客
		} else if ("D12".equals(tempStr)) {
			riskcategory.setRateCode("LID102");
			// G--车上货物责任险
		} else if ("G".equals(tempStr)) {
			riskcategory.setRateCode("DEF");
			// M--不计免赔率特约条款
		} else if ("M".equals(tempStr)) {
			// 什么都不需要做
			// F--玻璃单独破碎险
		} else if ("F".equals(tempStr)) {
			// Two quota pairs collapse to FDF01 and FDF02; any other quota passes through as the
			// rate code.
			if ("FDF001".equals(riskcategory.getQuota())
					|| "FDF002".equals(riskcategory.getQuota())) {
				riskcategory.setRateCode("FDF01");
			} else if ("FDF003".equals(riskcategory.getQuota())
					|| "FDF004".equals(riskcategory.getQuota())) {
				riskcategory.setRateCode("FDF02");
			} else {
				riskcategory.setRateCode(riskcategory.getQuota());
			}
			// Z--自燃损失险
		} else if ("Z".equals(tempStr)) {
			// Z resets use nature and detail to DEF, overriding whatever the earlier steps set.
			riskcategory.setUseNatureCode("DEF");
			riskcategory.setUseNatureDetailCode("DEF");
			// 车辆已使用年限
			int tempInt2 = Integer.parseInt(basic.getActualuseYears());
			String sql2 = "SELECT * FROM sys_param_value_fee_persent"
					+ " WHERE param_type_id = '" + "SpontaneousLossDetailCode"
					+ "' AND minval <= " + tempInt2
					+ " AND " + tempInt2 + " < maxval";
			List<MyCodeEntity> tempList2 = manager.queryData(sql2);
			if (null != tempList2 && tempList2.size() > 0) {
				riskcategory.setRateCode(tempList2.get(0).getValue_code());
			}
			// L--车身划痕
		} else if ("L".equals(tempStr)) {
			// Fewer than 2 years of use gives LCA01, otherwise LCA02.
			if (Integer.parseInt(basic.getActualuseYears()) < 2) {
				// LCA01
				riskcategory.setUseNatureCode("LCA01");
			} else {
				// LCA02
				riskcategory.setUseNatureCode("LCA02");
			}
			String detail = riskcategory.getQuota();
			// Detail code is the use-nature code followed by the quota, e.g. LCA01 with quota 2000
			// gives "LCA012000".
			riskcategory.setUseNatureDetailCode(riskcategory
					.getUseNatureCode() + detail);
			// 新车购置价(万元)
			double tempDouble2 = Double.parseDouble(basic.getNewCarBuyPrice()) / 10000;
			// 参数类型id
			String paramtypeid2 = "CarNickLossDetailCode";
			// The price is converted to units of ten thousand before the band lookup, e.g. 150000
			// becomes 15.0, compared as '15.0'.
			String sql2 = "SELECT *"
					+ " FROM sys_param_value_fee_persent"
					+ " WHERE param_type_id = '" + paramtypeid2
					+ "' AND minval <= '" + tempDouble2
					+ "' AND '" + tempDouble2 + "' < maxval";
			List<MyCodeEntity> tempList2 = manager.queryData(sql2);
			if (null != tempList2 && tempList2.size() > 0) {
				riskcategory.setRateCode(tempList2.get(0).getValue_code());
			}
			// D2--机动车上人员责任险
		} else if ("D2".equals(tempStr)) {
			// Uses the basic bean's use nature, not the category's, which the car-kind step may
			// have changed to 0502.
			if (("8A".equals(basic.getUsenatureCode()))
					|| ("8B".equals(basic.getUsenatureCode()))
					|| ("8C".equals(basic.getUsenatureCode()))
					|| ("8D".equals(basic.getUsenatureCode()))) {
				riskcategory.setRateCode("D201");
			} else {
				riskcategory.setRateCode("D202");
			}
			riskcategory.setUseNatureCode("DEF");
			riskcategory.setUseNatureDetailCode("DEF");
			// T
		} else if ("T".equals(tempStr)) {
			// 什么都不需要做
			// M1
		} else if ("M1".equals(tempStr)) {
			// M1 uses the quota as detail code and a price band, in units of ten thousand, for the
			// rate code, like L.
			riskcategory.setUseNatureCode("DCM");
			riskcategory.setUseNatureDetailCode(riskcategory.getQuota());
			double tempDouble2 = Double.parseDouble(basic.getNewCarBuyPrice()) / 10000;
			String paramtypeid2 = "OptionalDeductibleDetailCode";
			String sql2 = "SELECT *"
					+ " FROM sys_param_value_fee_persent"
					+ " WHERE param_type_id = '" + paramtypeid2
					+ "' AND minval <= '" + tempDouble2
					+ "' AND '" + tempDouble2 + "' < maxval";
			List<MyCodeEntity> tempList2 = manager.queryData(sql2);
			if (null != tempList2 && tempList2.size() > 0) {
				riskcategory.setRateCode(tempList2.get(0).getValue_code());
			}
			// E
		} else if (("E".equals(tempStr)) || ("Y".equals(tempStr))
				|| ("A4".equals(tempStr))) {
			// X1
		} else if ("X1".equals(tempStr)) {
		}
	}

	/**
	 * 用途：使用用户选择的起保日期和初次登记日期计算车辆已使用年限
	 * 
	 * @param registdatetime
	 *            初次登记日期
	 * @param sInBeginDate
	 *            起保日期
	 * @return 已使用年限
	 */
	public int computeUseYears(Context ctxt, String registdatetime, String sInBeginDate, String comCode) {

		// Both dates must be "yyyy-MM-dd" with three numeric parts, otherwise indexing or parsing
		// throws.
		String[] sDate1 = registdatetime.split("-");

		String[] sDate2 = sInBeginDate.split("-");

		int yy1 = Integer.parseInt(sDate1[0]);

		int mm1 = Integer.parseInt(sDate1[1]);

		int dd1 = Integer.parseInt(sDate1[2]);

		int yy2 = Integer.parseInt(sDate2[0]);

		int mm2 = Integer.parseInt(sDate2[1]);

		int dd2 = Integer.parseInt(sDate2[2]);

		// Whole months between the dates, less one if the day of month isn't reached, e.g.
		// 2015-03-20 to 2018-03-10: 36 months, minus 1 gives 35, so year is 2.
		int M = 12 * (yy2 - yy1) + (mm2 - mm1);

		if (dd2 - dd1 < 0)
			M--;

		// M is divided as a double, so Math.floor rounds down; a negative month count such as -5
		// gives -1.
		int year = (int) Math.floor(M / 12.0);
		// Both warnings only show a toast; the computation continues and the value is still
		// returned.
		if (year < 0) {
			ToastUtil.show(ctxt, "车辆初次登记日期不能大于起保日期!", 
					Toast.LENGTH_LONG, Gravity.CENTER, 0, 0);
		}
		if (year > 100) {
			ToastUtil.show(ctxt, "车辆初次登记日期过早,请检查后重新输入!", 
					Toast.LENGTH_LONG, Gravity.CENTER, 0, 0);
		}

		// 初次登记日期加上已满年数，年月日的格式,后面用于求天数
		int year2selected = yy1 + year;
		// Anniversary of registration after the full years, e.g. 2015-03-20 plus 2 gives
		// "2017-3-20"; the lenient default SimpleDateFormat accepts the single-digit month.
		String str = String.valueOf(year2selected);
		
		//车辆首次登记日期加当前输入年
		String yearMonthDay = str + "-" + mm1 + "-" + dd1;

		SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");

		Date date1 = null;
		Date date2 = null;
		try {
			date1 = myFmt.parse(yearMonthDay);
			date2 = myFmt.parse(sInBeginDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The day count below runs from that anniversary to the start date and adds 1, e.g.
		// 2017-03-20 to 2018-03-10 gives 355 + 1 = 356.
		String data1 = String.valueOf(date1.getTime());
		String data2 = String.valueOf(date2.getTime());

		// 两个相差的天数为总日期
		long days = Integer.parseInt(String.valueOf((Long.parseLong(data2) - Long.parseLong(data1)) / (1000 * 60 * 60 * 24) + 1));
		// A comCode beginning with "11" counts a part year from 270 days, any other or null
		// comCode from 337, so 356 days adds a year in both cases (2 becomes 3); a non-null
		// comCode shorter than 2 characters makes substring throw.
		if (null != comCode && "11".equals(comCode.substring(0, 2))) {
			// 如果相差的天数不小于270，则多算一年使用年限
			if (days >= 270) {
				year = year + 1;
			}
		} else {
			// 如果相差的天数不小于337，则多算一年使用年限
			if (days >= 337) {
				year = year + 1;
			}
		}
		return year;
	}

	/**
	 * Selects the first item whose code equals code or whose code's text before the first "-"
	 * equals it; a null or empty code, or no match, leaves the selection unchanged. The adapter
	 * must be a MySpinnerAdapter or the cast throws.
	 */
	public void setSpinnerPosition(Spinner spinnerLevel, String code) {
		if (!StringUtil.isNullOrEmpty(code)) {
			List<MyCodeEntity> list = ((MySpinnerAdapter) spinnerLevel.getAdapter()).getData();

			for (int i = 0; i < list.size(); i++) {
				if (code.equals(list.get(i).getValue_code())) {
					spinnerLevel.setSelection(i, true);
					break;
				} else {
					// Items are scanned in order, so an earlier prefix match (code 01 against item
					// "01-x") wins over a later exact match.
					if (code.equals(list.get(i).getValue_code().split("-")[0])) {
						spinnerLevel.setSelection(i, true);
						break;
					}
				}
			}
		}
	}

	/**
	 * 新车购置价*月份*每月折旧率
	 * 计算折旧价
	 * 
	 */
	public double calculateDepreciation(MyCodeEntity riskSelected, MyCodeEntity carKindSelected, MyCodeEntity useNatureSelected, EditText newCarPrice,
			TextView startDate, EditText passengers, EditText tonnage, TextView endDate, DepreciationRateManager manager) {

		// Maps risk, use nature and car kind to a two-digit category, reads that category's
		// monthly rate and returns price × months × rate.
		String riskcode = riskSelected.getValue_code();
		String carkindcode = carKindSelected.getValue_code();
		String carkindcode2 = "";
		String usenaturecode = useNatureSelected.getValue_code();

		// With use nature 8A every risk except 0507 is treated as 0501.
		if (!"0507".equals(riskcode) && "8A".equals(usenaturecode)) {
			riskcode = "0501";// 汽车主险
		}
		if ("0501".equals(riskcode) || "0509".equals(riskcode) || "0510".equals(riskcode)) {
			if ("8A".equals(usenaturecode)) {
				// An empty passenger field leaves the category empty; 9 seats gives 01 and 10
				// seats gives 04.
				if (!StringUtil.isNullOrEmpty(passengers.getText().toString())) {
					if (MathUtil.parseInt(passengers.getText().toString()) < 10) {
						carkindcode2 = "01";// 家庭自用--10座以内(不包括10座)
					} else {
						carkindcode2 = "04";// 家庭自用--10座以上(包括10座)
					}
				}
			} else if ("8B".equals(usenaturecode) || "8C".equals(usenaturecode) || "8D".equals(usenaturecode)) {
				if ("A0".equals(carkindcode)) {
					carkindcode2 = "02";// 非营业--客车
				} else if ("H1".equals(carkindcode)) {
					carkindcode2 = "03";
				} else {
					carkindcode2 = "04";
				}
			} else if ("9A".equals(usenaturecode)) {
				if ("A0".equals(carkindcode)) {
					carkindcode2 = "05";
				} else if ("H0".equals(carkindcode)) {
					// H0 with tonnage of 3.5 or more, or empty, leaves the category empty.
					if (!StringUtil.isNullOrEmpty(tonnage.getText().toString()) && MathUtil.parseDouble(tonnage.getText().toString()) < 3.5) {
						carkindcode2 = "06";// 吨位<3.5吨
					}
				} else if ("G0".equals(carkindcode)) {
					carkindcode2 = "07";
				} else if ("H1".equals(carkindcode)) {
					carkindcode2 = "08";
				} else {
					carkindcode2 = "09";
				}
			} else if ("9B".equals(usenaturecode) || "9C".equals(usenaturecode) || "9D".equals(usenaturecode) || "9E".equals(usenaturecode)) {
				if ("A0".equals(carkindcode)) {
					carkindcode2 = "10";
				} else if ("H0".equals(carkindcode)) {
					if (!StringUtil.isNullOrEmpty(tonnage.getText().toString()) && MathUtil.parseDouble(tonnage.getText().toString()) < 3.5) {
						carkindcode2 = "11";// 吨位<3.5吨
					}
				} else if ("G0".equals(carkindcode)) {
					carkindcode2 = "12";
				} else if ("H1".equals(carkindcode)) {
					carkindcode2 = "13";
				} else {
					carkindcode2 = "14";
				}
			} else {
				// Other use natures fall to 99 only under 0501, 0509 and 0510; risks not listed in
				// this chain keep an empty category.
				carkindcode2 = "99";// 其他使用性质
			}
		} else if ("0502".equals(riskcode)) {
			carkindcode2 = "15";
		} else if ("0503".equals(riskcode)) {
			if ("9A".equals(usenaturecode)) {
				carkindcode2 = "62";
			} else {
				carkindcode2 = "60";
			}
		} else if ("0507".equals(riskcode)) {
			// 0507 clears both keys, so the rate lookup runs with empty risk and category.
			riskcode = "";//没有险种代码信息
			carkindcode2 = "";//没有车类信息
		}
		  
		DepreciationRateBean depreciationRateBean = new DepreciationRateBean();
		depreciationRateBean.setRiskcode(riskcode);
		depreciationRateBean.setCarkindcode(carkindcode2);
		DepreciationRateBean bean = manager.queryRate(depreciationRateBean);
		String permonthrateStr = bean.getPermonthrate();
		double rateDouble = 0;
		// An empty rate string leaves the rate at 0, which makes the result 0.
		if (!StringUtil.isNullOrEmpty(permonthrateStr)) {
			rateDouble = MathUtil.parseDouble(permonthrateStr);
		}
		// 投保月份
		String s1 = startDate.getText().toString();
		String s2 = endDate.getText().toString();
		int months = TimeUtil.getMonths(s1, s2);
		// A start after the end gives a negative month count, clamped to 0, so the result is 0.
		if (months <= 0) {
			months = 0;
		}
		Log.i("计算折旧价", "months" + ":" + months);

		String inputLianXueZhiStr = newCarPrice.getText().toString();
		double newCarBuyPriceDouble = 0;
		// An empty or non-numeric price counts as 0.
		if (!StringUtil.isNullOrEmpty(inputLianXueZhiStr) && NumberUtil.isNumeric(inputLianXueZhiStr)) {
			newCarBuyPriceDouble = Double.parseDouble(inputLianXueZhiStr);
		}
		// Multiplies price by months, then by the monthly rate, e.g. 100000 × 12 × 0.006 gives
		// 7200.
		return MathUtil.mul(MathUtil.mul(newCarBuyPriceDouble, months), rateDouble);
	}

	/**
	 * 对list集合元素做名称和代码关联处理
	 * 
	 */
	private static String quote(String value) {
		// String.valueOf turns null into the text "null", so a null becomes the literal 'null'
		// rather than SQL NULL; sqlEscapeString wraps the value in single quotes and doubles
		// embedded ones, e.g. O'Neil gives 'O''Neil'.
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Changes the entries in place and returns the same list; each name gets its code and a hyphen
	 * in front (01 and X give "01-X"), so a second call prefixes again.
	 */
	public List<MyCodeEntity> doMyCodeEntity(List<MyCodeEntity> list) {
		for (int i = 0; i < list.size(); i++) {
			MyCodeEntity myCodeEntity = list.get(i);
			String value_code = myCodeEntity.getValue_code();
			String value_name = myCodeEntity.getValue_name();
			myCodeEntity.setValue_name(value_code + "-" + value_name);
		}
		return list;
	}
	/**
	 * 根据riskcode,carkindcode,usenaturecode,riskcode2查询使用性质详细分类
	 * @param bean
	 * @return rateusenaturecode
	 */
	private String queryUseNatureCode(CarUsenatureRelBean bean) {
		// Creates a new manager from the application context on every call, rather than taking one
		// from the caller.
		CarUsenatureRelManager manager = new CarUsenatureRelManager(CommonApplication.CONTEXT);
		// 险种代码
		String riskcode = bean.getRiskcode();
		// 车辆种类代码
		String carkindcode = bean.getCarkindcode();
		// 使用性质代码
		String usenaturecode = bean.getUsenaturecode();
		// 险种代码2
		String riskcode2 = bean.getRiskcode2();

		// 根据(riskcode,carkindcode,usenaturecode,riskcode2)查询,
		// 存在则返回查询到的rateusenaturecode,不存在返回null
		String sql = "SELECT * FROM SFA_CAR_USENATURE_REL" + " WHERE riskcode = " + quote(riskcode)
				+ " AND carkindcode = " + quote(carkindcode) + " AND usenaturecode = " + quote(usenaturecode) + " AND riskcode2 = " + quote(riskcode2);
		Log.i("SFA_CAR_USENATURE_REL", "riskcode:" + riskcode + "|" + "carkindcode:" + carkindcode + "|" + "usenaturecode:" + usenaturecode + "|" + "riskcode2:" + riskcode2);
		// Only one bean comes back; with no matching row the method returns null.
		CarUsenatureRelBean carUsenatureRelBean = manager.queryData2(sql);
		if (carUsenatureRelBean == null) {
			return null;
		} else {
			return carUsenatureRelBean.getRateusenaturecode();
		}
	}

	/**
	 * 将查询表得到的使用性质详细分类代码放入车险报价实体中
	 * @param carQuoteBasicInfoBean
	 * @param carQuoteRiskcategoryBean
	 * @param rateFlag
	 * @return 放入成功:true|放入失败:false
	 */
	public boolean putRightUseNatureCode(CarQuoteBasicInfoBean carQuoteBasicInfoBean, CarQuoteRiskcategoryBean carQuoteRiskcategoryBean, int rateFlag) {
		// 车险使用性质详细分类关联封装bean
		CarUsenatureRelBean carUsenatureRelBean = new CarUsenatureRelBean();
		carUsenatureRelBean.setRiskcode(carQuoteBasicInfoBean.getRiskCode());
		carUsenatureRelBean.setCarkindcode(carQuoteBasicInfoBean.getCarkindCode());
		carUsenatureRelBean.setUsenaturecode(carQuoteBasicInfoBean.getUsenatureCode());
		// rateFlag 0 tries BZ first; any other value looks up DEF only.
		carUsenatureRelBean.setRiskcode2(rateFlag == 0 ? "BZ" : "DEF");
		
		// 查询得到使用性质详细分类代码
		String rateusenaturecode = queryUseNatureCode(carUsenatureRelBean);
		boolean flag = false;
		// rateFlag为0时先按BZ查询,查不到再按DEF查询
		if (rateFlag == 0) {
			// An empty code from the BZ lookup counts as not found, so the lookup repeats with
			// DEF.
			if (StringUtil.isNullOrEmpty(rateusenaturecode)) {
				// 重新查询
				carUsenatureRelBean.setRiskcode2("DEF");
				rateusenaturecode = queryUseNatureCode(carUsenatureRelBean);
				if (StringUtil.isNullOrEmpty(rateusenaturecode)) {
					flag = false;
				} else {
					flag = true;
					carQuoteRiskcategoryBean.setUseNatureCode(rateusenaturecode);
				}
			} else {
				flag = true;
				carQuoteRiskcategoryBean.setUseNatureCode(rateusenaturecode);
			}
		} else {
			if (StringUtil.isNullOrEmpty(rateusenaturecode)) {
				flag = false;
			} else {
				flag = true;
				carQuoteRiskcategoryBean.setUseNatureCode(rateusenaturecode);
			}
		}
		// The category's use-nature code is written only when true is returned; on false the
		// category bean is left unchanged.
		return flag;
	}

}
