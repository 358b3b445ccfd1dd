package com.eldevan.activity.esales;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import com.eldevan.adapter.MySpinnerAdapter;
import com.eldevan.common.entity.CarQuoteGroupContentsInfoBean;
import com.eldevan.common.entity.CarQuoteGroupInfoBean;
import com.eldevan.common.entity.MyCodeEntity;
import com.eldevan.common.sqlite.CarQuoteGroupContentsInfoManager;
import com.eldevan.common.sqlite.ParamValuefeePersentManager;
import java.util.List;

public class CalculatePremiumActivity extends Activity implements
		View.OnClickListener {

	private CheckBox ll_four_ll_1_cb_1;
	private EditText ll_one_ll_8_et_1;

	// 车险组
	private CarQuoteGroupInfoBean carQuoteGroupInfoBean;

	// 车险明细表
	private List<CarQuoteGroupContentsInfoBean> carQuoteGroupContentsInfoBeanList;

	/**
	 * Cleared at the start of refreshPersonalized2() on every call.
	 */
	private boolean isPersonalized;

	/**
	 * Refills the form from carQuoteGroupInfoBean and its detail rows. The personalized flag is
	 * cleared first, so it ends up false even when the bean is null and nothing else changes.
	 */
	public void refreshPersonalized2(){
		this.isPersonalized = false;
		// With no group bean loaded, the fields and boxes keep their current contents.
		if(this.carQuoteGroupInfoBean != null){
			//使用车辆种类
			calculateHelp.setSpinnerPosition(this.ll_one_ll_3_sp_1, this.carQuoteGroupInfoBean.getCarKindCode());
			//使用性质
			calculateHelp.setSpinnerPosition(this.ll_one_ll_4_sp_1, this.carQuoteGroupInfoBean.getUseNatureCode());
			//核定载客
			this.ll_one_ll_8_et_1.setText(this.carQuoteGroupInfoBean.getApprovedPassenger());
			//准牵引质量
			this.ll_one_ll_9_et_1.setText(this.carQuoteGroupInfoBean.getPermittedWeight());
			//排量功率
			this.ll_one_ll_10_et_1.setText(this.carQuoteGroupInfoBean.getDisplacementPower());
			// Only the exact string "1" ticks the travel-tax box. Null, empty or any other value
			// unticks it.
			if("1".equals(this.carQuoteGroupInfoBean.getIsTravelTax())){
				this.ll_four_ll_1_cb_1.setChecked(true);
			}else{
				this.ll_four_ll_1_cb_1.setChecked(false);
			}
			//根据ID查询明细表
			this.carQuoteGroupContentsInfoBeanList = this.carQuoteGroupContentsInfoManager.queryData("SELECT * FROM SFA_CARQUOTE_GROUP_CONTENTS WHERE groupinfoid = '"+ carQuoteGroupInfoBean.getId() + "'");
			// This loop only ever ticks boxes and never clears them, so a box already ticked stays
			// ticked when no row for its kind code exists. An empty list leaves every box as it
			// was.
			for(CarQuoteGroupContentsInfoBean bean : this.carQuoteGroupContentsInfoBeanList){
				// Content type "1" maps kind codes onto the first-column boxes (the "_cb_1"
				// fields). Any other content type except "2" is ignored.
				if("1".equals(bean.getContentStype())){
					// A kind code that matches no branch is skipped without error. The same code
					// can appear again in the "2" branch and maps there to the "_cb_2" box of the
					// same row.
					if("BZ".equals(bean.getKindCode())){
					 //车辆损失险(基本险)
						setCheckBoxtStatus(this.ll_two_ll_1_cb_1, true);
						// Each box gets setCheckBoxtStatus(..., true) before setChecked(true).
						// Keep the same pair and order when adding a new kind code.
						this.ll_two_ll_1_cb_1.setChecked(true);
					}else if("A".equals(bean.getKindCode())){
					 //车辆损失险(附加险)
						setCheckBoxtStatus(this.ll_two_ll_2_cb_1, true);
						this.ll_two_ll_2_cb_1.setChecked(true);
					}else if("B".equals(bean.getKindCode())){
					 //三责险(基本险)
						setCheckBoxtStatus(this.ll_two_ll_3_cb_1, true);
						this.ll_two_ll_3_cb_1.setChecked(true);
					}else if("D11".equals(bean.getKindCode())){
						//司机赔偿
						setCheckBoxtStatus(this.ll_two_ll_4_cb_1, true);
						this.ll_two_ll_4_cb_1.setChecked(true);
					}else if("D12".equals(bean.getKindCode())){
						//乘客赔偿
						setCheckBoxtStatus(this.ll_two_ll_5_cb_1, true);
						this.ll_two_ll_5_cb_1.setChecked(true);
					}else if("G".equals(bean.getKindCode())){
						//车上货物责任
						setCheckBoxtStatus(this.ll_two_ll_6_cb_1, true);
						this.ll_two_ll_6_cb_1.setChecked(true);
					}else if("M".equals(bean.getKindCode())){
					 //盗抢险
						setCheckBoxtStatus(this.ll_three_ll_1_cb_1, true);
						this.ll_three_ll_1_cb_1.setChecked(true);
					}else if("F".equals(bean.getKindCode())){
						//玻璃单独破碎
						setCheckBoxtStatus(this.ll_three_ll_2_cb_1, true);
						this.ll_three_ll_2_cb_1.setChecked(true);
					}else if("Z".equals(bean.getKindCode())){
					 //车身划痕
						setCheckBoxtStatus(this.ll_three_ll_3_cb_1, true);
						this.ll_three_ll_3_cb_1.setChecked(true);
					}else if("L".equals(bean.getKindCode())){
						//自燃损失险（附加险）
						setCheckBoxtStatus(this.ll_three_ll_4_cb_1, true);
						this.ll_three_ll_4_cb_1.setChecked(true);
					}else if("D2".equals(bean.getKindCode())){
						//法律费用
						setCheckBoxtStatus(this.ll_three_ll_5_cb_1, true);
						this.ll_three_ll_5_cb_1.setChecked(true);
					}else if("T".equals(bean.getKindCode())){
						//车上人员责任险
						setCheckBoxtStatus(this.ll_three_ll_6_cb_1, true);
						this.ll_three_ll_6_cb_1.setChecked(true);
					}else if("M1".equals(bean.getKindCode())){
					 //全车盗抢
						setCheckBoxtStatus(this.ll_three_ll_7_cb_1, true);
						this.ll_three_ll_7_cb_1.setChecked(true);
					}else if("E".equals(bean.getKindCode())){
						//车上人员责任JK
						setCheckBoxtStatus(this.ll_three_ll_8_cb_1, true);
						this.ll_three_ll_8_cb_1.setChecked(true);
					}else if("Y".equals(bean.getKindCode())){
						//车损险无法找到第三方
						setCheckBoxtStatus(this.ll_three_ll_9_cb_1, true);
						this.ll_three_ll_9_cb_1.setChecked(true);
					}else if("A4".equals(bean.getKindCode())){
						//不计免赔特约（附加）
						setCheckBoxtStatus(this.ll_three_ll_10_cb_1, true);
						this.ll_three_ll_10_cb_1.setChecked(true);
					}else if("X1".equals(bean.getKindCode())){
						//指定专修厂特约（附）
						setCheckBoxtStatus(this.ll_three_ll_11_cb_1, true);
						this.ll_three_ll_11_cb_1.setChecked(true);
					}
				}else if("2".equals(bean.getContentStype())){
					// Content type "2" covers only a subset of kind codes, those whose row has a
					// "_cb_2" box. Codes such as "BZ", "M", "F", "Z", "T", "M1", "Y" and "A4" are
					// ignored here.
					if("A".equals(bean.getKindCode())){
					 //车辆损失险(附加险)
						setCheckBoxtStatus(this.ll_two_ll_2_cb_2, true);
						this.ll_two_ll_2_cb_2.setChecked(true);
					}else if("B".equals(bean.getKindCode())){
					 //三责险(基本险)
						setCheckBoxtStatus(this.ll_two_ll_3_cb_2, true);
						this.ll_two_ll_3_cb_2.setChecked(true);
					}else if("D11".equals(bean.getKindCode())){
						//司机赔偿
						setCheckBoxtStatus(this.ll_two_ll_4_cb_2, true);
						this.ll_two_ll_4_cb_2.setChecked(true);
					}else if("D12".equals(bean.getKindCode())){
						//乘客赔偿
						setCheckBoxtStatus(this.ll_two_ll_5_cb_2, true);
						this.ll_two_ll_5_cb_2.setChecked(true);
					}else if("G".equals(bean.getKindCode())){
						//车上货物责任
						setCheckBoxtStatus(this.ll_two_ll_6_cb_2, true);
						this.ll_two_ll_6_cb_2.setChecked(true);
					}else if("E".equals(bean.getKindCode())){
						//车上人员责任JK
						setCheckBoxtStatus(this.ll_three_ll_8_cb_2, true);
						this.ll_three_ll_8_cb_2.setChecked(true);
					}else if("L".equals(bean.getKindCode())){
						//自燃损失险（附加险）
						setCheckBoxtStatus(this.ll_three_ll_4_cb_2, true);
						this.ll_three_ll_4_cb_2.setChecked(true);
					}else if("D2".equals(bean.getKindCode())){
						//法律费用
						setCheckBoxtStatus(this.ll_three_ll_5_cb_2, true);
						this.ll_three_ll_5_cb_2.setChecked(true);
					}else if("X1".equals(bean.getKindCode())){
						//指定专修厂特约（附）
						setCheckBoxtStatus(this.ll_three_ll_11_cb_2, true);
						this.ll_three_ll_11_cb_2.setChecked(true);
					}
				}
			}
		}
	}

	private EditText ll_one_ll_10_et_1;

	/**
	 * Last option chosen in the first spinner, read by ll_one_ll_1_sp_1_Linked() to choose its
	 * branch.
	 */
	protected MyCodeEntity ll_one_ll_1_sp_1_selected;

	/**
	 * Rebuilds the vehicle-kind, use-nature and glass-breakage spinners, and sets the status of
	 * the coverage boxes, for the code selected in the first spinner. ll_one_ll_1_sp_1_selected
	 * must be set before this runs, or getValue_code() throws. A code other than the five handled
	 * leaves spinners and boxes unchanged.
	 */
	public void ll_one_ll_1_sp_1_Linked(){
		if("0501".equals(ll_one_ll_1_sp_1_selected.getValue_code())){
			// Each branch limits the vehicle-kind spinner to a fixed list of value codes. Changing
			// a branch's list changes which kinds the user can pick for that selection.
			String _sql = "SELECT * FROM sys_param_value_fee_persent WHERE value_code IN ('A0','G0','G2','H0','H1')";
			// Results of queryData/queryData2 go through calculateHelp.doMyCodeEntity before
			// reaching the adapter. The glass-breakage spinner gets queryData2's result directly.
			this.ll_one_ll_3_sp_1.setAdapter(new MySpinnerAdapter(context, this.calculateHelp.doMyCodeEntity(this.paramValuefeePersentManager.queryData(_sql))));
			
			this.ll_one_ll_4_sp_1.setAdapter(new MySpinnerAdapter(context, this.calculateHelp.doMyCodeEntity(this.paramValuefeePersentManager.queryData2("UseNature"))));
			this.ll_three_ll_2_sp_1.setAdapter(new MySpinnerAdapter(context, this.paramValuefeePersentManager.queryData2("FractureInsuranceDetailCode")));

			//车辆保险
			this.setCheckBoxtStatus(ll_two_ll_1_cb_1, true);
			this.setCheckBoxtStatus(ll_two_ll_2_cb_1, true);
			this.setCheckBoxtStatus(ll_two_ll_3_cb_1, true);
			this.setCheckBoxtStatus(ll_two_ll_4_cb_1, true);
			this.setCheckBoxtStatus(ll_two_ll_5_cb_1, true);
			this.setCheckBoxtStatus(ll_two_ll_6_cb_1, true);
			//机动车综合保险
			this.setCheckBoxtStatus(ll_three_ll_2_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_3_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_4_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_5_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_6_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_7_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_8_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_9_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_10_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_11_cb_1, true);
			
		}else if("0502".equals(ll_one_ll_1_sp_1_selected.getValue_code())) {
			String _sql = "SELECT * FROM sys_param_value_fee_persent WHERE value_code IN ('G1','G3','G4','G5','T1','T2','T3','T4','T5','T6','T7','T8','T9','T19','T20','T21','T22','T23','T24','T25','T26','T27','T28','T29','T31','T39','TC','TP','TQ','TR','TS','TT','TU','TV')";
			this.ll_one_ll_3_sp_1.setAdapter(new MySpinnerAdapter(context, this.calculateHelp.doMyCodeEntity(this.paramValuefeePersentManager.queryData(_sql))));

			this.ll_one_ll_4_sp_1.setAdapter(new MySpinnerAdapter(context, this.calculateHelp.doMyCodeEntity(this.paramValuefeePersentManager.queryData2("UseNature"))));
			this.ll_three_ll_2_sp_1.setAdapter(new MySpinnerAdapter(context, this.paramValuefeePersentManager.queryData2("FractureInsuranceDetailCodes")));

			//车辆保险
			this.setCheckBoxtStatus(ll_two_ll_1_cb_1, true);
			this.setCheckBoxtStatus(ll_two_ll_2_cb_1, true);
			this.setCheckBoxtStatus(ll_two_ll_3_cb_1, true);
			this.setCheckBoxtStatus(ll_two_ll_4_cb_1, true);
			this.setCheckBoxtStatus(ll_two_ll_5_cb_1, true);
			this.setCheckBoxtStatus(ll_two_ll_6_cb_1, true);
			//机动车综合保险
			this.setCheckBoxtStatus(ll_three_ll_2_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_3_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_4_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_5_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_6_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_7_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_8_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_9_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_10_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_11_cb_1, true);
			
		}else if("0503".equals(ll_one_ll_1_sp_1_selected.getValue_code())) {
			String _sql = "SELECT * FROM sys_param_value_fee_persent WHERE value_code IN ('J1','J2','M0','M2')";
			this.ll_one_ll_3_sp_1.setAdapter(new MySpinnerAdapter(context, this.calculateHelp.doMyCodeEntity(this.paramValuefeePersentManager.queryData(_sql))));

			this.ll_one_ll_4_sp_1.setAdapter(new MySpinnerAdapter(context, this.calculateHelp.doMyCodeEntity(this.paramValuefeePersentManager.queryData2("UseNature"))));
			this.ll_three_ll_2_sp_1.setAdapter(new MySpinnerAdapter(context, this.paramValuefeePersentManager.queryData2("FractureInsuranceDetailCode")));

			//车辆保险
			this.setCheckBoxtStatus(ll_two_ll_1_cb_1, true);
			this.setCheckBoxtStatus(ll_two_ll_2_cb_1, true);
			this.setCheckBoxtStatus(ll_two_ll_3_cb_1, true);
			this.setCheckBoxtStatus(ll_two_ll_4_cb_1, true);
			this.setCheckBoxtStatus(ll_two_ll_5_cb_1, true);
			this.setCheckBoxtStatus(ll_two_ll_6_cb_1, true);
			//机动车综合保险
			this.setCheckBoxtStatus(ll_three_ll_2_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_3_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_4_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_5_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_6_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_7_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_8_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_9_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_10_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_11_cb_1, true);
		}else if("0507".equals(ll_one_ll_1_sp_1_selected.getValue_code())) {
			// This list is the union of the lists used by the "0501", "0502" and "0503" branches.
			String _sql = "SELECT * FROM sys_param_value_fee_persent WHERE value_code IN ('A0','G0','G1','G2','G3','G4','H0','H1','J1','J2','M0','M2','T1','T2','T3','T4','T5','T6','T7','T8','T9','T19','T20','T21','T22','T23','T24','T25','T26','T27','T29','T28','T31','T39','TC','TP','TQ','TR','TS','TT','TU','TV')";
			this.ll_one_ll_3_sp_1.setAdapter(new MySpinnerAdapter(context, this.calculateHelp.doMyCodeEntity(this.paramValuefeePersentManager.queryData(_sql))));

			this.ll_one_ll_4_sp_1.setAdapter(new MySpinnerAdapter(context, this.calculateHelp.doMyCodeEntity(this.paramValuefeePersentManager.queryData2("UseNature"))));
			this.ll_three_ll_2_sp_1.setAdapter(new MySpinnerAdapter(context, this.paramValuefeePersentManager.queryData2("FractureInsuranceDetailCode")));

			//车辆保险
			this.setCheckBoxtStatus(ll_two_ll_1_cb_1, true);
			// For this selection only the vehicle-loss box gets status true. Every other
			// first-column box gets false.
			this.setCheckBoxtStatus(ll_two_ll_2_cb_1, false);
			this.setCheckBoxtStatus(ll_two_ll_3_cb_1, false);
			this.setCheckBoxtStatus(ll_two_ll_4_cb_1, false);
			this.setCheckBoxtStatus(ll_two_ll_5_cb_1, false);
			this.setCheckBoxtStatus(ll_two_ll_6_cb_1, false);
			//机动车综合保险
			this.setCheckBoxtStatus(ll_three_ll_2_cb_1, false);
			this.setCheckBoxtStatus(ll_three_ll_3_cb_1, false);
			this.setCheckBoxtStatus(ll_three_ll_4_cb_1, false);
			this.setCheckBoxtStatus(ll_three_ll_5_cb_1, false);
			this.setCheckBoxtStatus(ll_three_ll_6_cb_1, false);
			this.setCheckBoxtStatus(ll_three_ll_7_cb_1, false);
			this.setCheckBoxtStatus(ll_three_ll_8_cb_1, false);
			this.setCheckBoxtStatus(ll_three_ll_9_cb_1, false);
			this.setCheckBoxtStatus(ll_three_ll_10_cb_1, false);
			this.setCheckBoxtStatus(ll_three_ll_11_cb_1, false);
		}else if("0510".equals(ll_one_ll_1_sp_1_selected.getValue_code())) {
			// This branch restricts both the vehicle-kind and use-nature spinners to a single
			// value code through direct queries, instead of loading use nature from
			// queryData2("UseNature").
			String _sql = "SELECT * FROM sys_param_value_fee_persent WHERE value_code IN ('A0')";
			this.ll_one_ll_3_sp_1.setAdapter(new MySpinnerAdapter(context, this.calculateHelp.doMyCodeEntity(this.paramValuefeePersentManager.queryData(_sql))));

			String _bsql = "SELECT * FROM sys_param_value_fee_persent WHERE value_code IN ('8A')";
			this.ll_one_ll_4_sp_1.setAdapter(new MySpinnerAdapter(context, this.calculateHelp.doMyCodeEntity(this.paramValuefeePersentManager.queryData(_bsql))));
			this.ll_three_ll_2_sp_1.setAdapter(new MySpinnerAdapter(context, this.paramValuefeePersentManager.queryData2("FractureInsuranceDetailCode")));

			//车辆保险
			this.setCheckBoxtStatus(ll_two_ll_1_cb_1, true);
			this.setCheckBoxtStatus(ll_two_ll_2_cb_1, true);
			this.setCheckBoxtStatus(ll_two_ll_3_cb_1, true);
			this.setCheckBoxtStatus(ll_two_ll_4_cb_1, true);
			this.setCheckBoxtStatus(ll_two_ll_5_cb_1, true);
			this.setCheckBoxtStatus(ll_two_ll_6_cb_1, true);
			//机动车综合保险
			this.setCheckBoxtStatus(ll_three_ll_2_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_3_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_4_cb_1, true);
			// Unlike the other branches, three boxes get false here: ll_three_ll_5, ll_three_ll_8
			// and ll_three_ll_9. All other boxes get true.
			this.setCheckBoxtStatus(ll_three_ll_5_cb_1, false);
			this.setCheckBoxtStatus(ll_three_ll_6_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_7_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_8_cb_1, false);
			this.setCheckBoxtStatus(ll_three_ll_9_cb_1, false);
			this.setCheckBoxtStatus(ll_three_ll_10_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_11_cb_1, true);
		}
	}

	/**
	 * 使用车辆类型
	 */
	private Spinner ll_one_ll_3_sp_1;
	/**
	 * 使用性质
	 */
	private Spinner ll_one_ll_4_sp_1;

	private EditText ll_one_ll_9_et_1;

	
	/**
	 * 车辆损失险
	 */
	private CheckBox ll_two_ll_1_cb_1;
	/**
	 * 不计免赔
	 */
	private CheckBox ll_two_ll_2_cb_1;
	/**
	 * 不计免赔
	 */
	private CheckBox ll_two_ll_2_cb_2;

	/**
	 * 三责险(基本险)
	 */
	private CheckBox ll_two_ll_3_cb_1;
	/**
	 * 不计免赔
	 */
	private CheckBox ll_two_ll_3_cb_2;

	/**
	 * 司机赔偿责任
	 */
	private CheckBox ll_two_ll_4_cb_1;
	/**
	 * 不计免赔
	 */
	private CheckBox ll_two_ll_4_cb_2;

	/**
	 * 乘客赔偿责任
	 */
	private CheckBox ll_two_ll_5_cb_1;
	/**
	 * 不计免赔
	 */
	private CheckBox ll_two_ll_5_cb_2;

	/**
	 * 车上货物责任
	 */
	private CheckBox ll_two_ll_6_cb_1;
	/**
	 * 不计免赔
	 */
	private CheckBox ll_two_ll_6_cb_2;

	/**
	 * 盗抢险
	 */
	private CheckBox ll_three_ll_1_cb_1;

	/**
	 * 玻璃单独破碎
	 */
	private CheckBox ll_three_ll_2_cb_1;
	/**
	 * 玻璃单独破碎
	 */
	private Spinner ll_three_ll_2_sp_1;

	/**
	 * 车身划痕
	 */
	private CheckBox ll_three_ll_3_cb_1;
	
	/**
	 * 自燃损失险（附加险）
	 */
	private CheckBox ll_three_ll_4_cb_1;

	/**
	 * 自燃损失险（附加险）(JK)
	 */
	private CheckBox ll_three_ll_4_cb_2;
	
	/**
	 * 法律费用（附）
	 */
	private CheckBox ll_three_ll_5_cb_1;

	/**
	 * 法律费用（附）(JK)
	 */
	private CheckBox ll_three_ll_5_cb_2;
	
	/**
	 * 车上人员责任险（附加险）
	 */
	private CheckBox ll_three_ll_6_cb_1;
	
	/**
	 * 全车盗抢
	 */
	private CheckBox ll_three_ll_7_cb_1;
	
	/**
	 * 车上人员责任险（附加险）（JK）
	 */
	private CheckBox ll_three_ll_8_cb_1;	
	
	/**
	 * 车上人员责任险（附加险）(JK)
	 */
	private CheckBox ll_three_ll_8_cb_2;	
	
	
	/**
	 * 车损险无法找到第三方（附）
	 */
	private CheckBox ll_three_ll_9_cb_1;	
	
	/**
	 * 不计免赔特约险（附）
	 */
	private CheckBox ll_three_ll_10_cb_1;	
	
	/**
	 * 不计免赔特约险（附）
	 */
	private EditText ll_three_ll_10_et_1;	
	
	/**
	 * Last option chosen in the deductible-waiver spinner, read by ll_three_ll_10_sp_1_linked().
	 */
	protected MyCodeEntity ll_three_ll_10_sp_1_selected;
	/**
	 * Fills the deductible-waiver text field from the selected option: "gnw2" gives 60 and every
	 * other code, "gnw1" included, gives 30. ll_three_ll_10_sp_1_selected must be set first, or
	 * getValue_code() throws.
	 */
	public void ll_three_ll_10_sp_1_linked(){
		if("gnw2".equals(ll_three_ll_10_sp_1_selected.getValue_code())){
			ll_three_ll_10_et_1.setText("60");
		}else if("gnw1".equals(ll_three_ll_10_sp_1_selected.getValue_code())){
			ll_three_ll_10_et_1.setText("30");
		}else{
			ll_three_ll_10_et_1.setText("30");
		}
	}
	
	/**
	 * 车损险指定专修厂（附加）
	 */
	private CheckBox ll_three_ll_11_cb_1;	
	
	
	/**
	 * 指定专修厂（附）(JK)
	 */
	private CheckBox ll_three_ll_11_cb_2;	


	/**
	 * Source of the spinner lists, through queryData for explicit SQL and queryData2 for a named
	 * parameter key.
	 */
	private ParamValuefeePersentManager paramValuefeePersentManager;

	private CalculateHelp calculateHelp;
    /**
     * Passed as the Context of every MySpinnerAdapter built in ll_one_ll_1_sp_1_Linked(). It must
     * be set before that method runs.
     */
    private CalculatePremiumActivity context;
    /**
     * Reads detail rows of a car quote group in refreshPersonalized2().
     */
    private CarQuoteGroupContentsInfoManager carQuoteGroupContentsInfoManager;
}
