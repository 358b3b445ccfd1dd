package com.eldevan.activity.esales;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import com.eldevan.common.CarPremiumsCalculateService;
import com.eldevan.common.entity.CarQuoteBasicInfoBean;
import com.eldevan.common.entity.CarQuoteResult;
import com.eldevan.common.entity.CarQuoteRiskcategoryBean;
import com.eldevan.common.entity.MyCodeEntity;
import com.eldevan.common.sqlite.CarQuoteCheckRluesManager;
import com.eldevan.common.utils.DialogUtil;
import java.util.ArrayList;
import java.util.List;

public class CalculatePremiumActivity extends Activity implements View.OnClickListener {

	private EditText ll_five_et_name;
	/**
	 * 车辆基本信息
	 */
	private CarQuoteBasicInfoBean carQuoteBasicInfoBean;
	private CalculatePremiumActivity context;
	private CarPremiumsCalculateService carPremiumsCalculateService;
	private TextView ll_five_tv_result;
	private CarQuoteCheckRluesManager carQuoteCheckRluesManager;
	private CalculateHelp calculateHelp;

	/**
	 * 试算保费
	 */
	private void calculateTry() {
		// Nothing is built or sent unless checkViews passes.
		if (checkViews()) {
			// Focus moves to the scheme-name field before the form is read.
			ll_five_et_name.requestFocus();
			// 设置carQuoteBasicInfoBean
			carQuoteBasicInfoBean.setRiskCode(ll_one_ll_1_sp_1_selected.getValue_code());
			carQuoteBasicInfoBean.setShortratemode(ll_one_ll_2_2_sp_1_selected.getValue_code());
			carQuoteBasicInfoBean.setCarkindCode(ll_one_ll_3_sp_1_selected.getValue_code());
			carQuoteBasicInfoBean.setUsenatureCode(ll_one_ll_4_sp_1_selected.getValue_code());
			carQuoteBasicInfoBean.setNewCarBuyPrice(ll_one_ll_5_et_1.getText().toString());
			carQuoteBasicInfoBean.setCarGordonDate(ll_one_ll_6_tv_1_date.getText().toString());
			carQuoteBasicInfoBean.setActualuseYears(ll_one_ll_7_et_1.getText().toString());
			carQuoteBasicInfoBean.setApprovedPassenger(ll_one_ll_8_et_1.getText().toString());
			carQuoteBasicInfoBean.setPermittedWeight(ll_one_ll_9_et_1.getText().toString());
			carQuoteBasicInfoBean.setDisplacementpower(ll_one_ll_10_et_1.getText().toString());
			carQuoteBasicInfoBean.setBegininsureDate(ll_one_ll_11_tv_1_date.getText().toString());
			carQuoteBasicInfoBean.setEndinsureDate(ll_one_ll_12_tv_1_date.getText().toString());
			carQuoteBasicInfoBean.setOfferscoefficient(ll_one_ll_13_et_1.getText().toString());
			// 如果自主核保，设置浮动比率
			carQuoteBasicInfoBean.setIsautoinsureFloatratio(ll_one_ll_14_cb_1.isChecked() ? "1" : "2");
			// The float ratio is sent only when the box is checked; otherwise it is cleared to an
			// empty string, so a stale value from an earlier trial is not carried over.
			if (ll_one_ll_14_cb_1.isChecked()) {
				carQuoteBasicInfoBean.setAutoinsureFloatratio(ll_one_ll_14_et_1.getText().toString());
			} else {
				carQuoteBasicInfoBean.setAutoinsureFloatratio("");
			}
			// 设置是否代收车船税
			carQuoteBasicInfoBean.setIstraveltax(ll_four_ll_1_cb_1.isChecked() ? "1" : "2");
			carQuoteBasicInfoBean.setCurbWeight(ll_four_ll_2_et_1.getText().toString());
			carQuoteBasicInfoBean.setEngineNo(ll_four_ll_3_et_1.getText().toString());
			carQuoteBasicInfoBean.setLicenseplateNumber(ll_four_ll_4_et_1.getText().toString());
			carQuoteBasicInfoBean.setChassisNumber(ll_four_ll_5_et_1.getText().toString());
			carQuoteBasicInfoBean.setPolicyholderName(ll_four_ll_6_et_1.getText().toString());
			carQuoteBasicInfoBean.setPolicyholderpPhone(ll_four_ll_7_et_1.getText().toString());
			carQuoteBasicInfoBean.setSchemeName(ll_five_et_name.getText().toString());
			// A fresh list is built on every trial and holds one entry per checked coverage, added
			// in the fixed order below. If no coverage is checked, an empty list is still set on
			// the bean.
			List<CarQuoteRiskcategoryBean> list = new ArrayList<CarQuoteRiskcategoryBean>();
			// 责任险，如果被选中
			if (ll_two_ll_1_cb_1.isChecked()) {
				CarQuoteRiskcategoryBean carQuoteRiskcategoryBean = new CarQuoteRiskcategoryBean();
				// 设置险种代码： BZ
				carQuoteRiskcategoryBean.setRiskCode("BZ");
				// 设置赔偿限额
				carQuoteRiskcategoryBean.setSumInsured(ll_two_ll_1_et_1.getText().toString());
				// 设置浮动系数
				carQuoteRiskcategoryBean.setFloatMarked(ll_two_ll_1_sp_1_selected.getValue_code());
				// The floating mark chosen in the BZ spinner sets the offers coefficient: float1
				// gives 1.0, float2 0.9, float3 0.8, float4 0.7, float5 1.1 and float6 1.3. Any
				// other code leaves the coefficient unset. For example, a sum of 1000 marked
				// float3 is sent with coefficient 0.8.
				if ("float1".equals(carQuoteRiskcategoryBean.getFloatMarked())) {
					carQuoteRiskcategoryBean.setOffersCoefficient("1.0");
				} else if ("float2".equals(carQuoteRiskcategoryBean.getFloatMarked())) {
					carQuoteRiskcategoryBean.setOffersCoefficient("0.9");
				} else if ("float3".equals(carQuoteRiskcategoryBean.getFloatMarked())) {
					carQuoteRiskcategoryBean.setOffersCoefficient("0.8");
				} else if ("float4".equals(carQuoteRiskcategoryBean.getFloatMarked())) {
					carQuoteRiskcategoryBean.setOffersCoefficient("0.7");
				} else if ("float5".equals(carQuoteRiskcategoryBean.getFloatMarked())) {
					carQuoteRiskcategoryBean.setOffersCoefficient("1.1");
				} else if ("float6".equals(carQuoteRiskcategoryBean.getFloatMarked())) {
					carQuoteRiskcategoryBean.setOffersCoefficient("1.3");
				}
				// 设置险别类型：1
				carQuoteRiskcategoryBean.setKindType("1");
				// 核保增加使用性质和系数
				calculateHelp.putRightUseNatureCode(carQuoteBasicInfoBean, carQuoteRiskcategoryBean, 0);
				calculateHelp.queryParamValueFeePersent(carQuoteBasicInfoBean, carQuoteRiskcategoryBean,
						paramValuefeePersentManager);
				// 添加到List中
				list.add(carQuoteRiskcategoryBean);
			}
			// 车损险，如果被选中
			if (ll_two_ll_2_cb_1.isChecked()) {
				CarQuoteRiskcategoryBean carQuoteRiskcategoryBean = new CarQuoteRiskcategoryBean();
				// 设置险种代码，车损险： A
				carQuoteRiskcategoryBean.setRiskCode("A");
				// 设置赔偿限额
				carQuoteRiskcategoryBean.setSumInsured(ll_two_ll_2_et_1.getText().toString());
				// 设置是否包含不计免赔率特约 1-是 2-否
				carQuoteRiskcategoryBean.setIsDeductible(ll_two_ll_2_cb_2.isChecked() ? "1" : "2");
				// 设置险别类型：1
				carQuoteRiskcategoryBean.setKindType("1");
				// 设置优惠系数
				carQuoteRiskcategoryBean.setOffersCoefficient(ll_one_ll_13_et_1.getText().toString());
				// 核保增加使用性质和系数
				calculateHelp.putRightUseNatureCode(carQuoteBasicInfoBean, carQuoteRiskcategoryBean, 1);
				calculateHelp.queryParamValueFeePersent(carQuoteBasicInfoBean, carQuoteRiskcategoryBean,
						paramValuefeePersentManager);
				list.add(carQuoteRiskcategoryBean);
			}
			// 盗抢险，如果勾选了
			if (ll_two_ll_3_cb_1.isChecked()) {
				CarQuoteRiskcategoryBean carQuoteRiskcategoryBean = new CarQuoteRiskcategoryBean();
				// 设置险种代码，盗抢险：B
				carQuoteRiskcategoryBean.setRiskCode("B");
				// 设置赔偿限额
				carQuoteRiskcategoryBean.setQuota(ll_two_ll_3_sp_1_selected.getValue_code());
				// 设置是否包含不计免赔率特约 1-是 2-否
				carQuoteRiskcategoryBean.setIsDeductible(ll_two_ll_3_cb_2.isChecked() ? "1" : "2");
				// 设置险别类型：1
				carQuoteRiskcategoryBean.setKindType("1");
				// 核保增加使用性质和系数
				calculateHelp.putRightUseNatureCode(carQuoteBasicInfoBean, carQuoteRiskcategoryBean, 1);
				calculateHelp.queryParamValueFeePersent(carQuoteBasicInfoBean, carQuoteRiskcategoryBean,
						paramValuefeePersentManager);
				list.add(carQuoteRiskcategoryBean);
			}
			// 司机责任险，如果勾选了
			if (ll_two_ll_4_cb_1.isChecked()) {
				CarQuoteRiskcategoryBean carQuoteRiskcategoryBean = new CarQuoteRiskcategoryBean();
				// 设置险种代码，司机责任险： D11
				carQuoteRiskcategoryBean.setRiskCode("D11");
				// 设置赔偿限额
				carQuoteRiskcategoryBean.setSumInsured(ll_two_ll_4_et_1.getText().toString());
				// 设置是否包含不计免赔率特约 1-是 2-否
				carQuoteRiskcategoryBean.setIsDeductible(ll_two_ll_4_cb_2.isChecked() ? "1" : "2");
				// 设置险别类型：1
				carQuoteRiskcategoryBean.setKindType("1");
				// 核保增加使用性质和系数
				calculateHelp.putRightUseNatureCode(carQuoteBasicInfoBean, carQuoteRiskcategoryBean, 1);
				calculateHelp.queryParamValueFeePersent(carQuoteBasicInfoBean, carQuoteRiskcategoryBean,
						paramValuefeePersentManager);
				list.add(carQuoteRiskcategoryBean);
			}
			// 乘客责任险，如果被选中
			if (ll_two_ll_5_cb_1.isChecked()) {
				CarQuoteRiskcategoryBean carQuoteRiskcategoryBean = new CarQuoteRiskcategoryBean();
				// 设置险种代码，乘客责任险： D12
				carQuoteRiskcategoryBean.setRiskCode("D12");
				// 设置赔偿限额
				carQuoteRiskcategoryBean.setSumInsured(ll_two_ll_5_et_1.getText().toString());
				// 设置座位数
				carQuoteRiskcategoryBean.setQuota(ll_two_ll_5_et_2.getText().toString());
				// 设置是否包含不计免赔率特约 1-是 2-否
				carQuoteRiskcategoryBean.setIsDeductible(ll_two_ll_5_cb_2.isChecked() ? "1" : "2");
				// 设置险别类型：1
				carQuoteRiskcategoryBean.setKindType("1");
				// 核保增加使用性质和系数
				calculateHelp.putRightUseNatureCode(carQuoteBasicInfoBean, carQuoteRiskcategoryBean, 1);
				calculateHelp.queryParamValueFeePersent(carQuoteBasicInfoBean, carQuoteRiskcategoryBean,
						paramValuefeePersentManager);
				list.add(carQuoteRiskcategoryBean);
			}
			// 划痕险，如果被选中
			if (ll_two_ll_6_cb_1.isChecked()) {
				CarQuoteRiskcategoryBean carQuoteRiskcategoryBean = new CarQuoteRiskcategoryBean();
				// 设置险种代码，划痕险：G
				carQuoteRiskcategoryBean.setRiskCode("G");
				// 设置赔偿限额
				carQuoteRiskcategoryBean.setSumInsured(ll_two_ll_6_et_1.getText().toString());
				// 设置是否包含不计免赔率特约 1-是 2-否
				carQuoteRiskcategoryBean.setIsDeductible(ll_two_ll_6_cb_2.isChecked() ? "1" : "2");
				// 设置险别类型：1
				carQuoteRiskcategoryBean.setKindType("1");
				// 核保增加使用性质和系数
				calculateHelp.putRightUseNatureCode(carQuoteBasicInfoBean, carQuoteRiskcategoryBean, 1);
				calculateHelp.queryParamValueFeePersent(carQuoteBasicInfoBean, carQuoteRiskcategoryBean,
						paramValuefeePersentManager);
				list.add(carQuoteRiskcategoryBean);
			}
			// 车上人员责任险，如果被选中
			if (ll_three_ll_1_cb_1.isChecked()) {
				CarQuoteRiskcategoryBean carQuoteRiskcategoryBean = new CarQuoteRiskcategoryBean();
				// 设置险种代码，车上人员责任险： M
				carQuoteRiskcategoryBean.setRiskCode("M");
				// 设置是否包含不计免赔率特约 1-是 2-否
				carQuoteRiskcategoryBean.setIsDeductible(ll_three_ll_1_cb_1.isChecked() ? "1" : "2");
				// 设置险别类型：2
				carQuoteRiskcategoryBean.setKindType("2");
				calculateHelp.queryParamValueFeePersent(carQuoteBasicInfoBean, carQuoteRiskcategoryBean,
						paramValuefeePersentManager);
				list.add(carQuoteRiskcategoryBean);
			}
			// 自燃损失险，如果被选中
			if (ll_three_ll_2_cb_1.isChecked()) {
				CarQuoteRiskcategoryBean carQuoteRiskcategoryBean = new CarQuoteRiskcategoryBean();
				// 设置险种代码，自燃损失险： F
				carQuoteRiskcategoryBean.setRiskCode("F");
				// 设置赔偿限额
				carQuoteRiskcategoryBean.setQuota(ll_three_ll_2_sp_1_selected.getValue_code());
				// 设置是否包含不计免赔率特约 1-是 2-否
				carQuoteRiskcategoryBean.setIsDeductible(ll_three_ll_1_cb_1.isChecked() ? "1" : "2");
				// 设置险别类型：2
				carQuoteRiskcategoryBean.setKindType("2");
				// 核保增加使用性质和系数
				calculateHelp.putRightUseNatureCode(carQuoteBasicInfoBean, carQuoteRiskcategoryBean, 1);
				calculateHelp.queryParamValueFeePersent(carQuoteBasicInfoBean, carQuoteRiskcategoryBean,
						paramValuefeePersentManager);
				list.add(carQuoteRiskcategoryBean);
			}
			// 车载货物责任险，如果被选中
			if (ll_three_ll_3_cb_1.isChecked()) {
				CarQuoteRiskcategoryBean carQuoteRiskcategoryBean = new CarQuoteRiskcategoryBean();
				// 设置险种代码，车载货物责任险： Z
				carQuoteRiskcategoryBean.setRiskCode("Z");
				// 设置赔偿限额
				carQuoteRiskcategoryBean.setSumInsured(ll_three_ll_3_et_1.getText().toString());
				// 设置是否包含不计免赔率特约 1-是 2-否
				carQuoteRiskcategoryBean.setIsDeductible(ll_three_ll_3_cb_2.isChecked() ? "1" : "2");
				// 设置险别类型：2
				carQuoteRiskcategoryBean.setKindType("2");
				// 核保增加使用性质和系数
				calculateHelp.putRightUseNatureCode(carQuoteBasicInfoBean, carQuoteRiskcategoryBean, 1);
				calculateHelp.queryParamValueFeePersent(carQuoteBasicInfoBean, carQuoteRiskcategoryBean,
						paramValuefeePersentManager);
				list.add(carQuoteRiskcategoryBean);
			}
			// 车身划痕险，如果勾选
			if (ll_three_ll_4_cb_1.isChecked()) {
				CarQuoteRiskcategoryBean carQuoteRiskcategoryBean = new CarQuoteRiskcategoryBean();
				// 设置险种代码，车身划痕险： L
				carQuoteRiskcategoryBean.setRiskCode("L");
				// 设置赔偿限额
				carQuoteRiskcategoryBean.setQuota(ll_three_ll_4_sp_1_selected.getValue_code());
				// 设置是否包含不计免赔率特约 1-是 2-否
				carQuoteRiskcategoryBean.setIsDeductible(ll_three_ll_4_cb_2.isChecked() ? "1" : "2");
				// 设置险别类型：2
				carQuoteRiskcategoryBean.setKindType("2");
				// 核保增加使用性质和系数
				calculateHelp.putRightUseNatureCode(carQuoteBasicInfoBean, carQuoteRiskcategoryBean, 1);
				calculateHelp.queryParamValueFeePersent(carQuoteBasicInfoBean, carQuoteRiskcategoryBean,
						paramValuefeePersentManager);
				list.add(carQuoteRiskcategoryBean);
			}
			// 新增加设备损失险，如果被选中
			if (ll_three_ll_5_cb_1.isChecked()) {
				CarQuoteRiskcategoryBean carQuoteRiskcategoryBean = new CarQuoteRiskcategoryBean();
				// 设置险种代码，新增加设备损失险： D2
				carQuoteRiskcategoryBean.setRiskCode("D2");
				// 设置赔偿限额
				carQuoteRiskcategoryBean.setSumInsured(ll_three_ll_5_et_1.getText().toString());
				// 设置是否包含不计免赔率特约 1-是 2-否
				carQuoteRiskcategoryBean.setIsDeductible(ll_three_ll_5_cb_2.isChecked() ? "1" : "2");
				// 设置险别类型：2
				carQuoteRiskcategoryBean.setKindType("2");
				// 核保增加使用性质和系数
				calculateHelp.putRightUseNatureCode(carQuoteBasicInfoBean, carQuoteRiskcategoryBean, 1);
				calculateHelp.queryParamValueFeePersent(carQuoteBasicInfoBean, carQuoteRiskcategoryBean,
						paramValuefeePersentManager);
				list.add(carQuoteRiskcategoryBean);
			}
			// 车载货物掉落责任险，如果勾选了
			if (ll_three_ll_6_cb_1.isChecked()) {
				CarQuoteRiskcategoryBean carQuoteRiskcategoryBean = new CarQuoteRiskcategoryBean();
				// 设置险种代码，车载货物掉落责任险： T
				carQuoteRiskcategoryBean.setRiskCode("T");
				// 设置赔偿限额
				carQuoteRiskcategoryBean.setSumInsured(ll_three_ll_6_et_1.getText().toString());
				// T sends both a sum insured and a quota read from two separate fields.
				carQuoteRiskcategoryBean.setQuota(ll_three_ll_6_et_2.getText().toString());
				// 设置是否包含不计免赔率特约 1-是 2-否
				carQuoteRiskcategoryBean.setIsDeductible(ll_three_ll_1_cb_1.isChecked() ? "1" : "2");
				// 设置险别类型：2
				carQuoteRiskcategoryBean.setKindType("2");
				calculateHelp.queryParamValueFeePersent(carQuoteBasicInfoBean, carQuoteRiskcategoryBean,
						paramValuefeePersentManager);
				list.add(carQuoteRiskcategoryBean);
			}
			// 车轮单独损坏险，如果被选中
			if (ll_three_ll_7_cb_1.isChecked()) {
				CarQuoteRiskcategoryBean carQuoteRiskcategoryBean = new CarQuoteRiskcategoryBean();
				// 设置险种代码，车轮单独损坏险： M1
				carQuoteRiskcategoryBean.setRiskCode("M1");
				// 设置赔偿限额
				carQuoteRiskcategoryBean.setQuota(ll_three_ll_7_sp_1_selected.getValue_code());
				// 设置是否包含不计免赔率特约 1-是 2-否
				carQuoteRiskcategoryBean.setIsDeductible(ll_three_ll_1_cb_1.isChecked() ? "1" : "2");
				// 设置险别类型：2
				carQuoteRiskcategoryBean.setKindType("2");
				// 核保增加使用性质和系数
				calculateHelp.putRightUseNatureCode(carQuoteBasicInfoBean, carQuoteRiskcategoryBean, 1);
				calculateHelp.queryParamValueFeePersent(carQuoteBasicInfoBean, carQuoteRiskcategoryBean,
						paramValuefeePersentManager);
				list.add(carQuoteRiskcategoryBean);
			}
			// 倒车镜、车窗玻璃单独损坏险，如果被选中
			if (ll_three_ll_8_cb_1.isChecked()) {
				CarQuoteRiskcategoryBean carQuoteRiskcategoryBean = new CarQuoteRiskcategoryBean();
				// 设置险种代码，倒车镜、车窗玻璃单独损坏险： E
				carQuoteRiskcategoryBean.setRiskCode("E");
				// 设置倒车镜赔偿限额
				carQuoteRiskcategoryBean.setSumInsured(ll_three_ll_8_et_1.getText().toString());
				// 设置是否包含不计免赔率特约 1-是 2-否
				carQuoteRiskcategoryBean.setIsDeductible(ll_three_ll_8_cb_2.isChecked() ? "1" : "2");
				// 设置险别类型：2
				carQuoteRiskcategoryBean.setKindType("2");
				calculateHelp.queryParamValueFeePersent(carQuoteBasicInfoBean, carQuoteRiskcategoryBean,
						paramValuefeePersentManager);
				list.add(carQuoteRiskcategoryBean);
			}
			// 玻璃单独破碎险，如果选中
			if (ll_three_ll_9_cb_1.isChecked()) {
				CarQuoteRiskcategoryBean carQuoteRiskcategoryBean = new CarQuoteRiskcategoryBean();
				// 设置险种代码，玻璃单独破碎险： Y
				carQuoteRiskcategoryBean.setRiskCode("Y"); 
				// 设置车辆使用性质
				carQuoteRiskcategoryBean.setUseNatureCode(carQuoteBasicInfoBean.getUsenatureCode());
				
				// 设置是否包含不计免赔率特约 1-是 2-否
				carQuoteRiskcategoryBean.setIsDeductible(ll_three_ll_1_cb_1.isChecked() ? "1" : "2");
				// 设置险别类型：2
				carQuoteRiskcategoryBean.setKindType("2");
				calculateHelp.queryParamValueFeePersent(carQuoteBasicInfoBean, carQuoteRiskcategoryBean,
						paramValuefeePersentManager);
				list.add(carQuoteRiskcategoryBean);
			}
			// 新驾驶员医疗费用特约条款，如果勾选了
			if (ll_three_ll_10_cb_1.isChecked()) {
				CarQuoteRiskcategoryBean carQuoteRiskcategoryBean = new CarQuoteRiskcategoryBean();
				// 设置险种代码，新驾驶员医疗费用特约条款： A4
				carQuoteRiskcategoryBean.setRiskCode("A4");
				// 设置培训类型
				carQuoteRiskcategoryBean.setTrainingTypesCode(ll_three_ll_10_sp_1_selected.getValue_code());
				// 设置费率
				carQuoteRiskcategoryBean.setRate(ll_three_ll_10_et_1.getText().toString());
				// 设置险别类型：2
				carQuoteRiskcategoryBean.setKindType("2");
				calculateHelp.queryParamValueFeePersent(carQuoteBasicInfoBean, carQuoteRiskcategoryBean,
						paramValuefeePersentManager);
				list.add(carQuoteRiskcategoryBean);
			}
			// 车损险无法找到第三方特约险，如果勾选了
			if (ll_three_ll_11_cb_1.isChecked()) {
				CarQuoteRiskcategoryBean carQuoteRiskcategoryBean = new CarQuoteRiskcategoryBean();
				// 设置险种代码，车损险无法找到第三方特约险： X1
				carQuoteRiskcategoryBean.setRiskCode("X1");
				// 设置是否包含不计免赔率特约 1-是 2-否
				carQuoteRiskcategoryBean.setIsDeductible(ll_three_ll_11_cb_2.isChecked() ? "1" : "2");
				// 设置险别类型：2
				carQuoteRiskcategoryBean.setKindType("2");
				calculateHelp.queryParamValueFeePersent(carQuoteBasicInfoBean, carQuoteRiskcategoryBean,
						paramValuefeePersentManager);
				list.add(carQuoteRiskcategoryBean);
			}

			// The bean carries the coverage list into both the rule check and the premium service.
			carQuoteBasicInfoBean.setCarquoteriskcategorylist(list);

			// Nothing reaches the premium service unless this check passes; when it fails, the
			// bean already holds the new field values and coverage list, but no result views are
			// cleared or refilled.
			if (calculateHelp.checkCarQuoteBasicInfoBean(context, carQuoteBasicInfoBean, carQuoteCheckRluesManager)) {

				CarQuoteResult carQuoteResult = carPremiumsCalculateService
						.CarPremiumsCalculate(carQuoteBasicInfoBean);

				// Only a return code of 0 counts as success; any other code shows the service's
				// message in a dialog and leaves the views unchanged.
				if (carQuoteResult.getRetCode() == 0) {
					// 将以前结果清理
					clearResultViews();
					// 取得carQuoteBasicInfoBean
					carQuoteBasicInfoBean = (CarQuoteBasicInfoBean) carQuoteResult.getObject();
					// 显示结果
					ll_five_tv_result.setText(carQuoteBasicInfoBean.getQuoteResults().replace('|', '\n'));
					// 设置车船税
					ll_four_ll_1_et_1.setText(carQuoteBasicInfoBean.getTraveltax());
					// 取得计算结果
					List<CarQuoteRiskcategoryBean> resultList = carQuoteBasicInfoBean.getCarquoteriskcategorylist();
					// Rows are matched by risk code, not by position, so the order of the returned
					// list does not matter. A code that is not listed here is skipped, and a code
					// that appears twice leaves the last row's values on screen.
					for (int i = 0; i < resultList.size(); i++) {
						CarQuoteRiskcategoryBean e = resultList.get(i);
						if ("BZ".equals(e.getRiskCode())) {// 设置责任险
							ll_two_ll_1_et_2.setText(e.getStandardPremium());
							ll_two_ll_1_et_3.setText(e.getOffersCoefficient());
							ll_two_ll_1_et_4.setText(e.getRealPostPremium());
						} else if ("A".equals(e.getRiskCode())) {// 设置车损险
							// The returned rate goes through rate2percent before display. The BZ,
							// M and A4 rows show no rate field at all.
							ll_two_ll_2_et_2.setText(rate2percent(e.getRate()));
							ll_two_ll_2_et_3.setText(e.getStandardPremium());
							ll_two_ll_2_et_4.setText(e.getOffersCoefficient());
							ll_two_ll_2_et_5.setText(e.getRealPostPremium());
						} else if ("B".equals(e.getRiskCode())) {// 设置盗抢险
							ll_two_ll_3_et_1.setText(rate2percent(e.getRate()));
							ll_two_ll_3_et_2.setText(e.getStandardPremium());
							ll_two_ll_3_et_3.setText(e.getOffersCoefficient());
							ll_two_ll_3_et_4.setText(e.getRealPostPremium());
						}

						else if ("D11".equals(e.getRiskCode())) {// 司机责任险
							ll_two_ll_4_et_2.setText(rate2percent(e.getRate()));
							ll_two_ll_4_et_3.setText(e.getStandardPremium());
							ll_two_ll_4_et_4.setText(e.getOffersCoefficient());
							ll_two_ll_4_et_5.setText(e.getRealPostPremium());
						} else if ("D12".equals(e.getRiskCode())) {// 乘客责任险
							ll_two_ll_5_et_3.setText(rate2percent(e.getRate()));
							ll_two_ll_5_et_4.setText(e.getStandardPremium());
							ll_two_ll_5_et_5.setText(e.getOffersCoefficient());
							ll_two_ll_5_et_6.setText(e.getRealPostPremium());
						} else if ("G".equals(e.getRiskCode())) {// 划痕险
							ll_two_ll_6_et_2.setText(rate2percent(e.getRate()));
							ll_two_ll_6_et_3.setText(e.getStandardPremium());
							ll_two_ll_6_et_4.setText(e.getOffersCoefficient());
							ll_two_ll_6_et_5.setText(e.getRealPostPremium());
						} else if ("M".equals(e.getRiskCode())) {// 车上人员责任险
							ll_three_ll_1_et_2.setText(e.getStandardPremium());
							ll_three_ll_1_et_3.setText(e.getOffersCoefficient());
							ll_three_ll_1_et_4.setText(e.getRealPostPremium());
						} else if ("F".equals(e.getRiskCode())) {// 自燃损失险
							ll_three_ll_2_et_1.setText(rate2percent(e.getRate()));
							ll_three_ll_2_et_2.setText(e.getStandardPremium());
							ll_three_ll_2_et_3.setText(e.getOffersCoefficient());
							ll_three_ll_2_et_4.setText(e.getRealPostPremium());
						} else if ("Z".equals(e.getRiskCode())) {// 车载货物责任险
							ll_three_ll_3_et_2.setText(rate2percent(e.getRate()));
							ll_three_ll_3_et_3.setText(e.getStandardPremium());
							ll_three_ll_3_et_4.setText(e.getOffersCoefficient());
							ll_three_ll_3_et_5.setText(e.getRealPostPremium());
						} else if ("L".equals(e.getRiskCode())) {// 车身划痕险
							ll_three_ll_4_et_1.setText(rate2percent(e.getRate()));
							ll_three_ll_4_et_2.setText(e.getStandardPremium());
							ll_three_ll_4_et_3.setText(e.getOffersCoefficient());
							ll_three_ll_4_et_4.setText(e.getRealPostPremium());
						} else if ("D2".equals(e.getRiskCode())) {// 新增加设备损失险
							ll_three_ll_5_et_2.setText(rate2percent(e.getRate()));
							ll_three_ll_5_et_3.setText(e.getStandardPremium());
							ll_three_ll_5_et_4.setText(e.getOffersCoefficient());
							ll_three_ll_5_et_5.setText(e.getRealPostPremium());
						} else if ("T".equals(e.getRiskCode())) {// 车载货物掉落责任险
							ll_three_ll_6_et_3.setText(rate2percent(e.getRate()));
							ll_three_ll_6_et_4.setText(e.getStandardPremium());
							ll_three_ll_6_et_5.setText(e.getOffersCoefficient());
							ll_three_ll_6_et_6.setText(e.getRealPostPremium());
						} else if ("M1".equals(e.getRiskCode())) {// 车轮单独损坏险
							ll_three_ll_7_et_1.setText(rate2percent(e.getRate()));
							ll_three_ll_7_et_2.setText(e.getStandardPremium());
							ll_three_ll_7_et_3.setText(e.getOffersCoefficient());
							ll_three_ll_7_et_4.setText(e.getRealPostPremium());
						} else if ("E".equals(e.getRiskCode())) {// 倒车镜、车窗玻璃单独损坏险
							ll_three_ll_8_et_2.setText(rate2percent(e.getRate()));
							ll_three_ll_8_et_3.setText(e.getStandardPremium());
							ll_three_ll_8_et_4.setText(e.getOffersCoefficient());
							ll_three_ll_8_et_5.setText(e.getRealPostPremium());
						} else if ("Y".equals(e.getRiskCode())) {// 玻璃单独破碎险
							ll_three_ll_9_et_1.setText(rate2percent(e.getRate()));
							ll_three_ll_9_et_2.setText(e.getStandardPremium());
							ll_three_ll_9_et_3.setText(e.getOffersCoefficient());
							ll_three_ll_9_et_4.setText(e.getRealPostPremium());
						} else if ("A4".equals(e.getRiskCode())) {// 新驾驶员医疗费用特约条款(A4)
							ll_three_ll_10_et_2.setText(e.getStandardPremium());
							ll_three_ll_10_et_3.setText(e.getOffersCoefficient());
							ll_three_ll_10_et_4.setText(e.getRealPostPremium());
						} else if ("X1".equals(e.getRiskCode())) {// 车损险无法找到第三方特约险
							ll_three_ll_11_et_1.setText(rate2percent(e.getRate()));
							ll_three_ll_11_et_2.setText(e.getStandardPremium());
							ll_three_ll_11_et_3.setText(e.getOffersCoefficient());
							ll_three_ll_11_et_4.setText(e.getRealPostPremium());
						}
					}
					// The result is saved only after every view has been filled and before the
					// success dialog is shown.
					saveResult(1);

					DialogUtil.showDialog(context, -1, "提示", "计算成功", null, true, "确定", null, null, null);

				} else {
					DialogUtil.showDialog(context, -1, "提示", carQuoteResult.getRetMessage(), null, true, "确定", null, null,
							null);
				}

			}
		}
	}


	protected MyCodeEntity ll_one_ll_1_sp_1_selected;
	protected MyCodeEntity ll_one_ll_2_2_sp_1_selected;
	protected MyCodeEntity ll_one_ll_3_sp_1_selected;
	protected MyCodeEntity ll_one_ll_4_sp_1_selected;
	private EditText ll_one_ll_5_et_1;
	private EditText ll_one_ll_7_et_1;
	private EditText ll_one_ll_8_et_1;
	private EditText ll_one_ll_9_et_1;
	private TextView ll_one_ll_6_tv_1_date;
	private TextView ll_one_ll_11_tv_1_date;
	private TextView ll_one_ll_12_tv_1_date;
	private EditText ll_one_ll_10_et_1;
	private EditText ll_one_ll_13_et_1;
	private CheckBox ll_one_ll_14_cb_1;
	private EditText ll_one_ll_14_et_1;
	private CheckBox ll_four_ll_1_cb_1;
	private EditText ll_four_ll_1_et_1;
	private EditText ll_four_ll_2_et_1;
	private EditText ll_four_ll_3_et_1;
	private EditText ll_four_ll_4_et_1;
	private EditText ll_four_ll_5_et_1;
	private EditText ll_four_ll_6_et_1;
	private EditText ll_four_ll_7_et_1;
	protected MyCodeEntity ll_three_ll_2_sp_1_selected;
	protected MyCodeEntity ll_three_ll_4_sp_1_selected;
	protected MyCodeEntity ll_three_ll_7_sp_1_selected;
	private EditText ll_three_ll_11_et_4;
	private EditText ll_three_ll_11_et_3;
	private EditText ll_three_ll_11_et_2;
	private EditText ll_three_ll_11_et_1;
	private CheckBox ll_three_ll_1_cb_1;
	private EditText ll_three_ll_1_et_2;
	private EditText ll_three_ll_1_et_3;
	private EditText ll_three_ll_1_et_4;
	private CheckBox ll_three_ll_2_cb_1;
	private EditText ll_three_ll_2_et_1;
	private EditText ll_three_ll_2_et_2;
	private EditText ll_three_ll_2_et_3;
	private EditText ll_three_ll_2_et_4;
	private CheckBox ll_three_ll_3_cb_1;
	private CheckBox ll_three_ll_3_cb_2;
	private EditText ll_three_ll_3_et_1;
	private EditText ll_three_ll_3_et_2;
	private EditText ll_three_ll_3_et_3;
	private EditText ll_three_ll_3_et_4;
	private EditText ll_three_ll_3_et_5;
	private CheckBox ll_three_ll_4_cb_1;
	private CheckBox ll_three_ll_4_cb_2;
	private EditText ll_three_ll_4_et_1;
	private EditText ll_three_ll_4_et_2;
	private EditText ll_three_ll_4_et_3;
	private EditText ll_three_ll_4_et_4;
	private CheckBox ll_three_ll_5_cb_1;
	private CheckBox ll_three_ll_5_cb_2;
	private EditText ll_three_ll_5_et_1;
	private EditText ll_three_ll_5_et_2;
	private EditText ll_three_ll_5_et_3;
	private EditText ll_three_ll_5_et_4;
	private EditText ll_three_ll_5_et_5;
	private CheckBox ll_three_ll_6_cb_1;
	private EditText ll_three_ll_6_et_1;
	private EditText ll_three_ll_6_et_2;
	private EditText ll_three_ll_6_et_3;
	private EditText ll_three_ll_6_et_4;
	private EditText ll_three_ll_6_et_5;
	private EditText ll_three_ll_6_et_6;
	private CheckBox ll_three_ll_8_cb_1;
	private CheckBox ll_three_ll_8_cb_2;
	private EditText ll_three_ll_8_et_1;
	private EditText ll_three_ll_8_et_2;
	private EditText ll_three_ll_8_et_3;
	private CheckBox ll_three_ll_7_cb_1;
	private EditText ll_three_ll_7_et_1;
	private EditText ll_three_ll_7_et_2;
	private EditText ll_three_ll_7_et_3;
	private EditText ll_three_ll_7_et_4;
	private CheckBox ll_three_ll_10_cb_1;
	private EditText ll_three_ll_10_et_1;
	private EditText ll_three_ll_10_et_2;
	private EditText ll_three_ll_10_et_3;
	private EditText ll_three_ll_10_et_4;
	protected MyCodeEntity ll_three_ll_10_sp_1_selected;
	private CheckBox ll_three_ll_11_cb_1;
	private CheckBox ll_three_ll_11_cb_2;
}
