package com.eldevan.activity.esales;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import com.eldevan.common.entity.CarQuoteBasicInfoBean;
import com.eldevan.common.entity.CarQuoteRiskcategoryBean;
import com.eldevan.common.entity.MyCodeEntity;
import com.eldevan.common.sqlite.DepreciationRateManager;
import com.eldevan.common.utils.MathUtil;
import com.eldevan.common.utils.StringUtil;
import java.util.List;

public class CalculatePremiumActivity extends Activity implements View.OnClickListener {
	private CarQuoteBasicInfoBean carQuoteBasicInfoBean;
	/** 标识是否已经载入过模板 */
	private boolean isRefreshObj2Views;
	private Spinner ll_one_ll_4_sp_1;
	protected MyCodeEntity ll_one_ll_4_sp_1_selected;

	private EditText ll_two_ll_6_et_1; //G -- 保价额
	private EditText ll_four_ll_2_et_1;
	private Spinner ll_one_ll_2_2_sp_1;//短期短率方式
	private EditText ll_one_ll_13_et_1; //报价系数
	private TextView ll_one_ll_12_tv_1_date;

	private EditText ll_three_ll_3_et_1; //Z
	private EditText ll_three_ll_8_et_1; //E
	private Spinner ll_one_ll_1_sp_1;
	private Spinner ll_one_ll_3_sp_1;
	private Spinner ll_three_ll_10_sp_1;
	private Spinner ll_three_ll_7_sp_1;
	private Spinner ll_three_ll_2_sp_1;
	private TextView ll_one_ll_11_tv_1_date;
	private TextView ll_one_ll_6_tv_1_date;
	private CheckBox ll_one_ll_14_cb_1;
	private EditText ll_one_ll_14_et_1;
	private EditText ll_one_ll_10_et_1;
	private EditText ll_one_ll_5_et_1;
	private Spinner ll_three_ll_4_sp_1;
	private EditText ll_three_ll_10_et_4;
	private EditText ll_three_ll_4_et_3;
	private EditText ll_one_ll_7_et_1;
	private CheckBox ll_three_ll_10_cb_1;
	private EditText ll_four_ll_3_et_1;
	private EditText ll_one_ll_8_et_1;
	private EditText ll_three_ll_4_et_2;
	private CheckBox ll_three_ll_2_cb_1;
	private CheckBox ll_three_ll_7_cb_1;
	private EditText ll_four_ll_4_et_1;
	private EditText ll_three_ll_7_et_1;
	private EditText ll_three_ll_7_et_2;
	private EditText ll_three_ll_2_et_1;
	private CheckBox ll_three_ll_6_cb_1;
	private EditText ll_three_ll_7_et_4;
	private EditText ll_three_ll_6_et_1;
	private EditText ll_three_ll_10_et_1;
	private EditText ll_three_ll_2_et_2;
	private CheckBox ll_three_ll_4_cb_2;
	private TextView ll_five_tv_result;
	private CheckBox ll_three_ll_4_cb_1;
	private CheckBox ll_three_ll_5_cb_2;
	private CheckBox ll_three_ll_5_cb_1;
	private EditText ll_three_ll_6_et_5;
	private EditText ll_three_ll_7_et_3;
	private CalculateHelp calculateHelp;
	private CheckBox ll_four_ll_1_cb_1;
	private EditText ll_three_ll_10_et_2;
	private CheckBox ll_three_ll_3_cb_2;
	private CheckBox ll_three_ll_3_cb_1;
	private EditText ll_three_ll_2_et_4;
	private EditText ll_three_ll_6_et_3;
	private EditText ll_four_ll_1_et_1;
	private EditText ll_one_ll_9_et_1;
	private EditText ll_three_ll_6_et_2;
	private EditText ll_three_ll_11_et_4;
	private EditText ll_three_ll_11_et_3;
	private EditText ll_three_ll_11_et_2;
	private EditText ll_four_ll_7_et_1;
	private EditText ll_four_ll_5_et_1;
	private EditText ll_five_et_name;
	private EditText ll_four_ll_6_et_1;
	protected MyCodeEntity ll_one_ll_1_sp_1_selected;
	protected MyCodeEntity ll_one_ll_3_sp_1_selected;
	private EditText ll_three_ll_10_et_3;
	private CheckBox ll_three_ll_11_cb_1;
	private CheckBox ll_three_ll_11_cb_2;
	private EditText ll_three_ll_11_et_1;
	private CheckBox ll_three_ll_1_cb_1;
	private EditText ll_three_ll_1_et_2;
	private EditText ll_three_ll_1_et_3;
	private EditText ll_three_ll_1_et_4;
	private EditText ll_three_ll_2_et_3;
	private EditText ll_three_ll_3_et_2;
	private EditText ll_three_ll_3_et_3;
	private EditText ll_three_ll_3_et_4;
	private EditText ll_three_ll_3_et_5;
	private EditText ll_three_ll_4_et_1;
	private EditText ll_three_ll_4_et_4;
	private EditText ll_three_ll_5_et_1;
	private EditText ll_three_ll_5_et_2;
	private EditText ll_three_ll_5_et_3;
	private EditText ll_three_ll_5_et_4;
	private EditText ll_three_ll_5_et_5;
	private EditText ll_three_ll_6_et_4;
	private EditText ll_three_ll_6_et_6;
	private CheckBox ll_three_ll_8_cb_1;
	private CheckBox ll_three_ll_8_cb_2;
	private EditText ll_three_ll_8_et_2;
	private EditText ll_three_ll_8_et_3;
	
	private DepreciationRateManager depreciationRateManager ;//折旧率管理类

	/** 联动折旧相关的计算预算依据。<br></br>
	 * 有些字段相关计算折旧需要联动修改
	 */ 
	public void LinkedDepreciation(){
		
		// Recalculates only when the new-car price, the three selected codes (from
		// ll_one_ll_1_sp_1, ll_one_ll_3_sp_1 and ll_one_ll_4_sp_1) and both date fields are
		// non-empty; otherwise the three derived insured-value fields keep their current text.
		if(!StringUtil.isNullOrEmpty(ll_one_ll_5_et_1.getText().toString()) && ll_one_ll_1_sp_1_selected!=null &&  ll_one_ll_3_sp_1_selected!=null && ll_one_ll_4_sp_1_selected!=null
				&& !StringUtil.isNullOrEmpty(ll_one_ll_6_tv_1_date.getText().toString()) && !StringUtil.isNullOrEmpty(ll_one_ll_11_tv_1_date.getText().toString())){
			double depreciation = calculateDepreciation(); // 标准折旧
			// 限制：最高不能超过新车价格的80%
			double newBuyCar8Percent = MathUtil.mul(MathUtil.parseDouble(ll_one_ll_5_et_1.getText().toString()), 0.8);
			// Only the upper bound is enforced here; a depreciation below the cap, including zero
			// or a negative result from calculateHelp, passes through unchanged.
			if(depreciation > newBuyCar8Percent){//最高不能超过新车价格的80%
				depreciation = newBuyCar8Percent;// 折旧额 = 新车价格*80%;
			}

			// 计算:保险价值 = 实际新车价格 - 折旧额;
			ll_two_ll_6_et_1.setText(MathUtil.formatDouble5(MathUtil.sub(MathUtil.parseDouble(ll_one_ll_5_et_1.getText().toString()), depreciation)));
			// The same insured value is copied into ll_three_ll_3_et_1 and ll_three_ll_8_et_1, so
			// all three fields stay in step whenever depreciation is recalculated.
			ll_three_ll_3_et_1.setText(MathUtil.formatDouble5(MathUtil.sub(MathUtil.parseDouble(ll_one_ll_5_et_1.getText().toString()), depreciation)));
			ll_three_ll_8_et_1.setText(MathUtil.formatDouble5(MathUtil.sub(MathUtil.parseDouble(ll_one_ll_5_et_1.getText().toString()), depreciation)));
		}
	}

	/**
	 * 计算折旧
	 */
	private double calculateDepreciation() {
		// Passes the selected codes, the price, the date fields, ll_one_ll_8_et_1,
		// ll_one_ll_9_et_1 and the rate manager to calculateHelp, which returns the uncapped
		// depreciation amount.
		double tempDouble = calculateHelp.calculateDepreciation(ll_one_ll_1_sp_1_selected, ll_one_ll_3_sp_1_selected, ll_one_ll_4_sp_1_selected, ll_one_ll_5_et_1, ll_one_ll_6_tv_1_date, ll_one_ll_8_et_1, ll_one_ll_9_et_1, ll_one_ll_11_tv_1_date, depreciationRateManager);
		Log.i("计算折旧价", tempDouble+"");
		return tempDouble;
	}
	
	/**
	 * First loading step: it sets the flag and positions only ll_one_ll_1_sp_1 from the bean's
	 * risk code, leaving every other field to refreshObj2Views2.
	 */
	public void refreshObj2Views(){
		// The flag records that a template is being loaded and stays true until refreshObj2Views2
		// clears it.
		isRefreshObj2Views = true;
		calculateHelp.setSpinnerPosition(ll_one_ll_1_sp_1, carQuoteBasicInfoBean.getRiskCode());
	}
	
	/** 表单初始就要模板进去。
	 */
	public void refreshObj2Views2(){
		// Clears the flag that refreshObj2Views set, marking the template load as finished.
		isRefreshObj2Views = false;
		calculateHelp.setSpinnerPosition(ll_one_ll_2_2_sp_1, carQuoteBasicInfoBean.getShortratemode());
		calculateHelp.setSpinnerPosition(ll_one_ll_3_sp_1, carQuoteBasicInfoBean.getCarkindCode());
		calculateHelp.setSpinnerPosition(ll_one_ll_4_sp_1, carQuoteBasicInfoBean.getUsenatureCode());
		ll_one_ll_5_et_1.setText(carQuoteBasicInfoBean.getNewCarBuyPrice());
		ll_one_ll_6_tv_1_date.setText(carQuoteBasicInfoBean.getCarGordonDate());
		ll_one_ll_7_et_1.setText(carQuoteBasicInfoBean.getActualuseYears());
		ll_one_ll_8_et_1.setText(carQuoteBasicInfoBean.getApprovedPassenger());
		ll_one_ll_9_et_1.setText(carQuoteBasicInfoBean.getPermittedWeight());
		ll_one_ll_10_et_1.setText(carQuoteBasicInfoBean.getDisplacementpower());
		ll_one_ll_11_tv_1_date.setText(carQuoteBasicInfoBean.getBegininsureDate());
		ll_one_ll_12_tv_1_date.setText(carQuoteBasicInfoBean.getEndinsureDate());
		
		ll_one_ll_13_et_1.setText(carQuoteBasicInfoBean.getOfferscoefficient());
		// The auto-insure float ratio text is filled only when the flag is "1"; for "2" the box is
		// unchecked, and for any other value neither the box nor the text is touched.
		if("1".equals(carQuoteBasicInfoBean.getIsautoinsureFloatratio())){
			ll_one_ll_14_cb_1.setChecked(true);
			ll_one_ll_14_et_1.setText(carQuoteBasicInfoBean.getAutoinsureFloatratio());
		}else if("2".equals(carQuoteBasicInfoBean.getIsautoinsureFloatratio())){
			ll_one_ll_14_cb_1.setChecked(false);
		}
		
		
		// Each risk-category bean is matched by its risk code to one row of controls; a code with
		// no branch is ignored, and if two beans share a code the later one overwrites the earlier
		// row.
		List<CarQuoteRiskcategoryBean> list = carQuoteBasicInfoBean.getCarquoteriskcategorylist();
		// The list is used without a null check, so the bean must supply a list, even an empty
		// one, before this method runs.
		for(int i = 0; i < list.size(); i++){
			CarQuoteRiskcategoryBean bean = list.get(i);
			if("BZ".equals(bean.getRiskCode())){
				ll_two_ll_1_cb_1.setChecked(true);
				calculateHelp.setSpinnerPosition(ll_two_ll_1_sp_1, bean.getFloatMarked());
				ll_two_ll_1_et_2.setText(bean.getStandardPremium());
				ll_two_ll_1_et_3.setText(bean.getOffersCoefficient());
				ll_two_ll_1_et_4.setText(bean.getRealPostPremium());

			}else if("A".equals(bean.getRiskCode())){
				ll_two_ll_2_cb_1.setChecked(true);
				// The deductible box follows the same rule in every row: "1" checks it, "2"
				// unchecks it, and any other value leaves its previous state.
				if("1".equals(bean.getIsDeductible())){
					ll_two_ll_2_cb_2.setChecked(true);
				}else if("2".equals(bean.getIsDeductible())){
					ll_two_ll_2_cb_2.setChecked(false);
				}
				ll_two_ll_2_et_1.setText(bean.getSumInsured());
				// Most rows show the rate through rate2percent, but the M1 and A4 rows set the
				// stored rate as it is.
				ll_two_ll_2_et_2.setText(rate2percent(bean.getRate()));
				ll_two_ll_2_et_3.setText(bean.getStandardPremium());
				ll_two_ll_2_et_4.setText(bean.getOffersCoefficient());
				ll_two_ll_2_et_5.setText(bean.getRealPostPremium());
			}else if("B".equals(bean.getRiskCode())){
				ll_two_ll_3_cb_1.setChecked(true);
				calculateHelp.setSpinnerPosition(ll_two_ll_3_sp_1, bean.getQuota());
				if("1".equals(bean.getIsDeductible())){
					ll_two_ll_3_cb_2.setChecked(true);
				}else if("2".equals(bean.getIsDeductible())){
					ll_two_ll_3_cb_2.setChecked(false);
				}
				ll_two_ll_3_et_1.setText(rate2percent(bean.getRate()));
				ll_two_ll_3_et_2.setText(bean.getStandardPremium());
				ll_two_ll_3_et_3.setText(bean.getOffersCoefficient());
				ll_two_ll_3_et_4.setText(bean.getRealPostPremium());
			}else if("D11".equals(bean.getRiskCode())){
				ll_two_ll_4_cb_1.setChecked(true);
				if("1".equals(bean.getIsDeductible())){
					ll_two_ll_4_cb_2.setChecked(true);
				}else if("2".equals(bean.getIsDeductible())){
					ll_two_ll_4_cb_2.setChecked(false);
				}
				ll_two_ll_4_et_1.setText(bean.getSumInsured());
				ll_two_ll_4_et_2.setText(rate2percent(bean.getRate()));
				ll_two_ll_4_et_3.setText(bean.getStandardPremium());
				ll_two_ll_4_et_4.setText(bean.getOffersCoefficient());
				ll_two_ll_4_et_5.setText(bean.getRealPostPremium());
			}else if("D12".equals(bean.getRiskCode())){
				ll_two_ll_5_cb_1.setChecked(true);
				if("1".equals(bean.getIsDeductible())){
					ll_two_ll_5_cb_2.setChecked(true);
				}else if("2".equals(bean.getIsDeductible())){
					ll_two_ll_5_cb_2.setChecked(false);
				}
				ll_two_ll_5_et_1.setText(bean.getSumInsured());
				ll_two_ll_5_et_2.setText(bean.getQuota());
				ll_two_ll_5_et_3.setText(rate2percent(bean.getRate()));
				ll_two_ll_5_et_4.setText(bean.getStandardPremium());
				ll_two_ll_5_et_5.setText(bean.getOffersCoefficient());
				ll_two_ll_5_et_6.setText(bean.getRealPostPremium());
			}else if("G".equals(bean.getRiskCode())){
				ll_two_ll_6_cb_1.setChecked(true);
				if("1".equals(bean.getIsDeductible())){
					ll_two_ll_6_cb_2.setChecked(true);
				}else if("2".equals(bean.getIsDeductible())){
					ll_two_ll_6_cb_2.setChecked(false);
				}
				// Loading a G bean writes its sum insured into ll_two_ll_6_et_1, which
				// LinkedDepreciation also writes, so whichever runs later decides the shown value.
				ll_two_ll_6_et_1.setText(bean.getSumInsured());
				ll_two_ll_6_et_2.setText(rate2percent(bean.getRate()));
				ll_two_ll_6_et_3.setText(bean.getStandardPremium());
				ll_two_ll_6_et_4.setText(bean.getOffersCoefficient());
				ll_two_ll_6_et_5.setText(bean.getRealPostPremium());
			}else if("M".equals(bean.getRiskCode())){
				ll_three_ll_1_cb_1.setChecked(true);
				
				ll_three_ll_1_et_2.setText(bean.getStandardPremium());
				ll_three_ll_1_et_3.setText(bean.getOffersCoefficient());
				ll_three_ll_1_et_4.setText(bean.getRealPostPremium());
			}else if("F".equals(bean.getRiskCode())){
				ll_three_ll_2_cb_1.setChecked(true);
				calculateHelp.setSpinnerPosition(ll_three_ll_2_sp_1, bean.getQuota());
				
				ll_three_ll_2_et_1.setText(rate2percent(bean.getRate()));
				ll_three_ll_2_et_2.setText(bean.getStandardPremium());
				ll_three_ll_2_et_3.setText(bean.getOffersCoefficient());
				ll_three_ll_2_et_4.setText(bean.getRealPostPremium());
			}else if("Z".equals(bean.getRiskCode())){
				ll_three_ll_3_cb_1.setChecked(true);
				if("1".equals(bean.getIsDeductible())){
					ll_three_ll_3_cb_2.setChecked(true);
				}else if("2".equals(bean.getIsDeductible())){
					ll_three_ll_3_cb_2.setChecked(false);
				}
				// The Z sum insured goes into ll_three_ll_3_et_1, the same field
				// LinkedDepreciation fills with the derived insured value.
				ll_three_ll_3_et_1.setText(bean.getSumInsured());
				ll_three_ll_3_et_2.setText(rate2percent(bean.getRate()));
				ll_three_ll_3_et_3.setText(bean.getStandardPremium());
				ll_three_ll_3_et_4.setText(bean.getOffersCoefficient());
				ll_three_ll_3_et_5.setText(bean.getRealPostPremium());
			}else if("L".equals(bean.getRiskCode())){
				ll_three_ll_4_cb_1.setChecked(true);
				if("1".equals(bean.getIsDeductible())){
					ll_three_ll_4_cb_2.setChecked(true);
				}else if("2".equals(bean.getIsDeductible())){
					ll_three_ll_4_cb_2.setChecked(false);
				}
				
				calculateHelp.setSpinnerPosition(ll_three_ll_4_sp_1, bean.getQuota());
				
				ll_three_ll_4_et_1.setText(rate2percent(bean.getRate()));
				ll_three_ll_4_et_2.setText(bean.getStandardPremium());
				ll_three_ll_4_et_3.setText(bean.getOffersCoefficient());
				ll_three_ll_4_et_4.setText(bean.getRealPostPremium());
			}else if("D2".equals(bean.getRiskCode())){
				ll_three_ll_5_cb_1.setChecked(true);
				if("1".equals(bean.getIsDeductible())){
					ll_three_ll_5_cb_2.setChecked(true);
				}else if("2".equals(bean.getIsDeductible())){
					ll_three_ll_5_cb_2.setChecked(false);
				}
				ll_three_ll_5_et_1.setText(bean.getSumInsured());
				ll_three_ll_5_et_2.setText(rate2percent(bean.getRate()));
				ll_three_ll_5_et_3.setText(bean.getStandardPremium());
				ll_three_ll_5_et_4.setText(bean.getOffersCoefficient());
				ll_three_ll_5_et_5.setText(bean.getRealPostPremium());
			}else if("T".equals(bean.getRiskCode())){
				ll_three_ll_6_cb_1.setChecked(true);
				
				ll_three_ll_6_et_1.setText(bean.getSumInsured());
				ll_three_ll_6_et_2.setText(bean.getQuota());
				ll_three_ll_6_et_3.setText(rate2percent(bean.getRate()));
				ll_three_ll_6_et_4.setText(bean.getStandardPremium());
				ll_three_ll_6_et_5.setText(bean.getOffersCoefficient());
				ll_three_ll_6_et_6.setText(bean.getRealPostPremium());
			}else if("M1".equals(bean.getRiskCode())){
				ll_three_ll_7_cb_1.setChecked(true);
				calculateHelp.setSpinnerPosition(ll_three_ll_7_sp_1, bean.getQuota());
				
				// The M1 rate is written without rate2percent, unlike the percentage rows above.
				ll_three_ll_7_et_1.setText(bean.getRate());
				ll_three_ll_7_et_2.setText(bean.getStandardPremium());
				ll_three_ll_7_et_3.setText(bean.getOffersCoefficient());
				ll_three_ll_7_et_4.setText(bean.getRealPostPremium());
			}else if("E".equals(bean.getRiskCode())){
				ll_three_ll_8_cb_1.setChecked(true);
				if("1".equals(bean.getIsDeductible())){
					ll_three_ll_8_cb_2.setChecked(true);
				}else if("2".equals(bean.getIsDeductible())){
					ll_three_ll_8_cb_2.setChecked(false);
				}
				// The E sum insured goes into ll_three_ll_8_et_1, which LinkedDepreciation also
				// overwrites.
				ll_three_ll_8_et_1.setText(bean.getSumInsured());
				ll_three_ll_8_et_2.setText(rate2percent(bean.getRate()));
				ll_three_ll_8_et_3.setText(bean.getStandardPremium());
				ll_three_ll_8_et_4.setText(bean.getOffersCoefficient());
				ll_three_ll_8_et_5.setText(bean.getRealPostPremium());
			}else if("Y".equals(bean.getRiskCode())){
				ll_three_ll_9_cb_1.setChecked(true);
		
				ll_three_ll_9_et_1.setText(rate2percent(bean.getRate()));
				ll_three_ll_9_et_2.setText(bean.getStandardPremium());
				ll_three_ll_9_et_3.setText(bean.getOffersCoefficient());
				ll_three_ll_9_et_4.setText(bean.getRealPostPremium());
			}else if("A4".equals(bean.getRiskCode())){
				ll_three_ll_10_cb_1.setChecked(true);
				calculateHelp.setSpinnerPosition(ll_three_ll_10_sp_1, bean.getQuota());
				
				// The A4 rate is also written as stored, without rate2percent.
				ll_three_ll_10_et_1.setText(bean.getRate());
				ll_three_ll_10_et_2.setText(bean.getStandardPremium());
				ll_three_ll_10_et_3.setText(bean.getOffersCoefficient());
				ll_three_ll_10_et_4.setText(bean.getRealPostPremium());
			}else if("X1".equals(bean.getRiskCode())){
				ll_three_ll_11_cb_1.setChecked(true);
				if("1".equals(bean.getIsDeductible())){
					ll_three_ll_11_cb_2.setChecked(true);
				}else if("2".equals(bean.getIsDeductible())){
					ll_three_ll_11_cb_2.setChecked(false);
				}
				ll_three_ll_11_et_1.setText(rate2percent(bean.getRate()));
				ll_three_ll_11_et_2.setText(bean.getStandardPremium());
				ll_three_ll_11_et_3.setText(bean.getOffersCoefficient());
				ll_three_ll_11_et_4.setText(bean.getRealPostPremium());
			}
		}
		
		// Travel tax is shown only when the flag is exactly "1"; any other value, including null,
		// unchecks the box and clears the amount.
		if("1".equals(carQuoteBasicInfoBean.getIstraveltax())){
			ll_four_ll_1_cb_1.setChecked(true);
			ll_four_ll_1_et_1.setText(carQuoteBasicInfoBean.getTraveltax());
		}else{
			ll_four_ll_1_cb_1.setChecked(false);
			ll_four_ll_1_et_1.setText("");
		}
		ll_four_ll_2_et_1.setText(carQuoteBasicInfoBean.getCurbWeight());
		ll_four_ll_3_et_1.setText(carQuoteBasicInfoBean.getEngineNo());
		ll_four_ll_4_et_1.setText(carQuoteBasicInfoBean.getLicenseplateNumber());
		ll_four_ll_5_et_1.setText(carQuoteBasicInfoBean.getChassisNumber());
		ll_four_ll_6_et_1.setText(carQuoteBasicInfoBean.getPolicyholderName());
		ll_four_ll_7_et_1.setText(carQuoteBasicInfoBean.getPolicyholderpPhone());
		
		ll_five_et_name.setText(carQuoteBasicInfoBean.getSchemeName());
		// Quote results are stored with '|' as the line separator and shown one per line, so "a|b"
		// appears as two lines; a null result would throw here.
		ll_five_tv_result.setText(carQuoteBasicInfoBean.getQuoteResults().replace('|', '\n'));
		
		
	}
}
