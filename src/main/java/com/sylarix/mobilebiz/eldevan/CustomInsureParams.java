/*
 * Holds static lookup data for the custom insurance flow: code/label option tables for pickers,
 * and the RISKS table from which the deductible map, the name maps and the premium-trial risk list
 * are all built by column. isChangeSupplier chooses between old and new risk codes (column 0 or
 * 1). The helper methods build CustomRisk and CustomTaxInput lists, show a risk picker, or mark an
 * input as required. The map fields are filled from RISKS during static initialization in textual
 * order, so RISKS must stay declared above them.
 */
package com.sylarix.mobilebiz.eldevan;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.sylarix.mobile.util.PubFun;
import com.sylarix.mobile.widget.DataPicker;
import com.sylarix.mobile.widget.InputView;
import com.sylarix.mobilebiz.eldevan.bean.CustomRisk;
import com.sylarix.mobilebiz.eldevan.bean.CustomTaxInput;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 定制险静态参数：下拉选项表、险别列表及其不计免赔对应关系、车船税录入项。
 */
public class CustomInsureParams {

	/** 登录返回的必录项（InputField），值为界面输入项的id名 */
	public static Map<String, String> InputFiled = new HashMap<String, String>();

	// 燃料种类
	public static final String[][] FuelTypeBJ = { { "A", "汽油" }, { "B", "柴油" }, { "C", "电" }, { "O", "混合油" } };
	/**
	 * Every option table row is {code sent to the server, label shown in the picker}.
	 */
	public static final String[][] FuelTypeQT = { { "A", "汽油" }, { "B", "柴油" }, { "C", "电" } };
	// 号牌种类
	public static final String[][] LicenseKindCodeBJ = { { "01", "大型汽车号牌" }, { "02", "小型汽车号牌" }, { "52", "小型新能源汽车号牌" } };
	public static final String[][] LicenseKindCodeSH = { { "01", "大型汽车号牌" }, { "02", "小型汽车号牌" }, { "15", "挂车号牌" } };
	public static final String[][] LicenseKindCodeQT = { { "01", "大型汽车号牌" }, { "02", "小型汽车号牌" } };
	// 号牌底色
	public static final String[][] LicenseColor = { { "01", "蓝" }, { "02", "黄" }, { "03", "黑" }, { "04", "白" } };
	// 车辆种类
	public static final String[][] CarKind = { { "A0", "客车" }, { "H0", "货车" }, { "G0", "挂车" }, { "M0", "摩托车" } };
	// 使用性质
	public static final String[][] UseNature = { { "8A", "家庭自用汽车" }, { "9A", "非营业企业客车" }, { "1A", "营业出租租赁" } };
	// 交管车辆种类
	public static final String[][] CarKindJG11 = { { "K33", "轿车" }, { "K31", "小型普通客车" }, { "H31", "轻型普通货车" } };
	/**
	 * These fields all refer to CarKindJG11's array, so changing an element through one changes it
	 * for all of them.
	 */
	public static final String[][] CarKindJG21 = CarKindJG11;
	public static final String[][] CarKindJG31 = CarKindJG11;
	public static final String[][] CarKindJG53 = CarKindJG11;
	public static final String[][] CarKindJG54 = CarKindJG11;
	public static final String[][] CarKindJG55 = CarKindJG11;
	public static final String[][] CarKindJG56 = CarKindJG11;
	// 车主证件类型（个人）
	public static final String[][] OwnCredentialType = { { "01", "身份证" }, { "03", "护照" }, { "04", "军官证" } };
	// 新增设备证件类型
	public static final String[][] CERTIFICATE_TYPE = { { "01", "发票" }, { "02", "收据" } };
	// 供应商
	public static final String[][] Supplier = { { "", "无" }, { "01", "合作修理厂" } };
	// 投保人/被保险人证件类型
	public static final String[][] IdentifyType = { { "01", "身份证" }, { "03", "护照" }, { "07", "港澳通行证" }, { "10", "组织机构代码" } };
	public static final String[][] Nationality = { { "1", "中国" }, { "2", "其他" } };
	public static final String[][] Profession = { { "01", "职员" }, { "02", "个体经营" }, { "99", "其他" } };
	public static final String[][] Industry = { { "01", "制造业" }, { "02", "服务业" }, { "99", "其他" } };
	// 驾驶员
	public static final String[][] DrivingLicenseType = { { "C1", "C1" }, { "C2", "C2" }, { "B1", "B1" }, { "A1", "A1" } };
	public static final String[][] LicenseStatus = { { "1", "正常" }, { "2", "暂扣" } };

	/**
	 * 险别表，每行：旧条款代码，新条款代码，名称，选项（保额或档次；null为只可投保/不投保）。
	 * 顺序即保费试算列表的行序：第9行为精神损害抚慰金，最后一行为其不计免赔；
	 * 末尾六行依次为车损、三者、司机、乘客、盗抢、精神损害的不计免赔。
	 */
	private static final Object[][] RISKS = {
		{ "001", "A", "机动车损失保险", null },
		{ "002", "B", "第三者责任保险", new String[][] { { "0", "不投保" }, { "50000", "50000" }, { "100000", "100000" }, { "200000", "200000" }, { "500000", "500000" }, { "1000000", "1000000" } } },
		{ "003", "D11", "车上人员责任险(司机)", new String[][] { { "0", "不投保" }, { "10000", "10000" }, { "20000", "20000" }, { "50000", "50000" } } },
		{ "006", "D12", "车上人员责任险(乘客)", null },
		{ "007", "G", "全车盗抢保险", null },
		{ "202", "Z", "自燃损失险", null },
		{ "201", "F", "车身划痕损失险", new String[][] { { "0", "不投保" }, { "A", "2000" }, { "B", "5000" }, { "C", "10000" } } },
		{ "211", "A4", "指定修理厂险", new String[][] { { "0", "不投保" }, { "15", "15" }, { "30", "30" } } },
		{ "207", "T", "修理期间费用补偿险", null },
		{ "208", "M3", "精神损害抚慰金责任险", new String[][] { { "0", "不投保" }, { "10000", "10000" }, { "20000", "20000" } } },
		{ "215", "R", "新增加设备损失险", null },
		{ "206", "X1", "发动机涉水损失险", null },
		{ "231", "E", "玻璃单独破碎险", null },
		{ "232", "W1", "车轮单独损坏险", null },
		{ "233", "M1", "医保外医疗费用责任险", new String[][] { { "0", "不投保" }, { "10000", "10000" }, { "20000", "20000" } } },
		{ "234", "S1", "法定节假日限额翻倍险", null },
		{ "235", "N1", "道路救援服务", new String[][] { { "0", "不投保" }, { "1", "1" }, { "2", "2" } } },
		{ "236", "N2", "车辆安全检测", new String[][] { { "0", "不投保" }, { "1", "1" }, { "2", "2" } } },
		{ "237", "N3", "代为驾驶服务", new String[][] { { "0", "不投保" }, { "1", "1" }, { "2", "2" } } },
		{ "238", "N4", "代为送检服务", null },
		{ "239", "Q1", "随车行李物品损失险", new String[][] { { "0", "不投保" }, { "2000", "2000" }, { "5000", "5000" } } },
		{ "240", "Q2", "绝对免赔率特约", new String[][] { { "0", "不投保" }, { "5", "5" }, { "10", "10" } } },
		{ "301", "MA", "不计免赔(车损)", null },
		{ "302", "MB", "不计免赔(三者)", null },
		{ "303", "MD11", "不计免赔(司机)", null },
		{ "305", "MD12", "不计免赔(乘客)", null },
		{ "304", "MG", "不计免赔(盗抢)", null },
		{ "308", "MM3", "不计免赔(精神损害)", null },
	};

	/** 险别代码 -> 其不计免赔行距列表末尾的位置（行号 = 行数 - 值） */
	public static final Map<String, Integer> DeductableFlag = deductable(0);
	/**
	 * Same values as DeductableFlag, keyed by the new codes in column 1.
	 */
	public static final Map<String, Integer> DeductableFlagNew = deductable(1);
	/** 险别代码 -> 名称（确认页的商业险列表） */
	public static final Map<String, String> BussInfo = names(0);
	/**
	 * Both name maps also contain the six deductible rows, since names walks every row of RISKS.
	 */
	public static final Map<String, String> BussInfoNew = names(1);

	/** 试算单产品与状态名称 */
	public static final Map<String, String> productsName = new HashMap<String, String>();
	public static final Map<String, String> states = new HashMap<String, String>();
	static {
		// 产品（与关联标志RealationFlag同码）
		productsName.put("1", "商业险和交强险");
		productsName.put("2", "商业险");
		productsName.put("3", "交强险");
		// 试算单状态；"03"（预核保）后接核保标志
		states.put("01", "普通新保");
		states.put("02", "待核保");
		states.put("031", "自动预核保");
		states.put("032", "人工预核保");
		states.put("04", "下发修改");
		states.put("05", "已生成保单");
		states.put("06", "核保回撤");
		states.put("07", "主动回撤");
	}

	/**
	 * Maps each of rows 0, 1, 2, 3, 4 and 9 to its distance from the end of RISKS, which points at
	 * its deductible row because the six deductible rows are last and in the same order. For
	 * example, "002" (i=1) gets 5, and 28 minus 5 gives row 23, MB; row 9 gets 1, the last row.
	 * The rows array must change with any reordering of those rows.
	 */
	private static Map<String, Integer> deductable(int col) {
		Map<String, Integer> map = new HashMap<String, Integer>();
		int[] rows = { 0, 1, 2, 3, 4, 9 };
		for (int i = 0; i < rows.length; i++) {
			map.put((String) RISKS[rows[i]][col], rows.length - i);
		}
		return map;
	}

	/**
	 * Keys by the chosen code column; if a code were repeated, the later row's name would win.
	 */
	private static Map<String, String> names(int col) {
		Map<String, String> map = new HashMap<String, String>();
		for (Object[] risk : RISKS) {
			map.put((String) risk[col], (String) risk[2]);
		}
		return map;
	}

	/**
	 * 是否使用新条款（商业险改革后的险别代码）：商业险起保日（未录入时为当天）不早于2020-09-19。
	 */
	public static boolean isChangeSupplier() {
		// Reads the shared CustomApp.customInfo; an empty commercial start date is replaced by
		// today.
		String date = CustomApp.customInfo.getBussStartDate();
		if (TextUtils.isEmpty(date)) {
			date = PubFun.getCurrentDate();
		}
		// Only the first ten characters, the date part of a date-time value, are compared, and a
		// date equal to or later than the cutover returns true.
		return PubFun.compareDate(date.length() > 10 ? date.substring(0, 10) : date, "2020-09-19") >= 0;
	}

	/**
	 * 保费试算的险别列表，行序见RISKS；有选项的险别可点选（划痕险按档次代码选，其余按保额），
	 * 精神损害抚慰金与不计免赔行初始不可点。
	 */
	public static List<CustomRisk> getRisks(boolean isNew) {
		List<CustomRisk> list = new ArrayList<CustomRisk>();
		// The code column follows isNew, so the same row order serves both old and new codes.
		int col = isNew ? 1 : 0;
		for (int i = 0; i < RISKS.length; i++) {
			CustomRisk risk = new CustomRisk();
			risk.setRiskCode((String) RISKS[i][col]);
			risk.setRiskName((String) RISKS[i][2]);
			String[][] data = (String[][]) RISKS[i][3];
			risk.setQueryData(data);
			// Only the scratch risk (201 or F) starts selected.
			risk.setIsSelect("201".equals(risk.getRiskCode()) || "F".equals(risk.getRiskCode()));
			risk.setCanClick(data != null);
			// False for row 9 and the six deductible rows (indices 22 to 27 of 28); for example,
			// row 8 is clickable and row 22 is not.
			risk.setCanClickable(i != 9 && i < RISKS.length - 6);
			risk.setAmntName("");
			list.add(risk);
		}
		return list;
	}

	/**
	 * 弹出险别选项；无选项的险别在“不投保”与按当前保额投保之间选择。
	 */
	public static void dealRisk(Activity activity, CustomRisk risk, DataPicker.OnDataChangeListener listener) {
		String[][] data = risk.getQueryData();
		if (data == null) {
			// Without its own options, the picker offers only "not insured" or the risk's current
			// amount, labelled with its amount name.
			data = new String[][] { { "0", "不投保" }, { risk.getAmnt(), risk.getAmntName() } };
		}
		// An uninsured risk opens at row 0; an insured one opens at its saved index if that is
		// positive, otherwise at the last row, which is row 1 in the two-row list above.
		int index = risk.isInsured() ? (risk.getSelectIndex() > 0 ? risk.getSelectIndex() : data.length - 1) : 0;
		DataPicker.build(activity, risk.getRiskName()).bindData(data).setCurrentIndex(index)
				.setOnDataChangeListener(listener).show();
	}

	/**
	 * 车船税录入项：纳税人信息，新车另加购置日期；非燃油车（燃料代码以J14开头）另录减免税额。
	 */
	public static List<CustomTaxInput> getTaxtInputList(String comCode, boolean newCar, String fuelCode) {
		List<CustomTaxInput> list = new ArrayList<CustomTaxInput>();
		list.add(taxInput("TaxpayerName", "纳税人名称", InputView.TYPE_TEXT));
		list.add(taxInput("TaxPayerCertiCode", "纳税人识别号", InputView.TYPE_TEXT));
		if (newCar) {
			list.add(taxInput("TaxStartDate", "税款所属始期", InputView.TYPE_TIME));
		}
		// A null fuel code adds nothing; only codes starting with J14 add the relief row.
		if (fuelCode != null && fuelCode.startsWith("J14")) {
			list.add(taxInput("TaxRelief", "减免税额", InputView.TYPE_TEXT));
		}
		return list;
	}

	private static CustomTaxInput taxInput(String code, String title, int type) {
		CustomTaxInput input = new CustomTaxInput();
		input.Code = code;
		input.Title = title;
		input.Type = type;
		input.inputFlag = true;
		return input;
	}

	/**
	 * 将id名为name的输入项标为必录（标签后加红色*）。
	 */
	public static void setLableText(Activity activity, String name) {
		// getIdentifier returns 0 for an unknown name, so no view is looked up and nothing
		// changes; views that are not InputView are also ignored.
		int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
		View view = id == 0 ? null : activity.findViewById(id);
		if (view instanceof InputView) {
			InputView input = (InputView) view;
			if (!input.getLableText().endsWith("*")) {
				input.setLableText(input.getLableText() + "<font color='red'><b>*</b></font>");
			}
		}
	}
}
