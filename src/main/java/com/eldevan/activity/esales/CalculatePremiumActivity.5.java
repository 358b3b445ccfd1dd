package com.eldevan.activity.esales;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import com.eldevan.adapter.MySpinnerAdapter;
import com.eldevan.common.entity.CarQuoteGroupInfoBean;
import com.eldevan.common.entity.MyCodeEntity;
import com.eldevan.common.sqlite.CarQuoteGroupInfoManager;
import com.eldevan.common.sqlite.ParamValuefeePersentManager;
import java.util.List;

public class CalculatePremiumActivity extends Activity implements View.OnClickListener{

	/**
	 * Holds this activity itself; it is passed as the Context for every spinner adapter.
	 */
	private CalculatePremiumActivity context;
	
//====================数据库查询相关=========================================================
	/** 参数表查询Manager */
	private ParamValuefeePersentManager paramValuefeePersentManager;
	/** 车型组查询Manager */
	private CarQuoteGroupInfoManager carQuoteGroupInfoManager;
//类
	private CalculateHelp calculateHelp;
	/** 辅助标记：是否已按车型组刷新个性化数据 */
	private boolean isPersonalized;
	/** 当前选中的车型组信息 */
	private CarQuoteGroupInfoBean carQuoteGroupInfoBean;
//====================车险险种选择界面=====================================================================
//linearLayout[1]内容
	/** 【车险主险】 */
	private Spinner ll_one_ll_1_sp_1;
//linearLayout[2-1]内容
	/** 【车型名称】 */
	private Spinner ll_one_ll_2_sp_1;
	/**
	 * Every *_selected field mirrors its spinner's current item and is set only by that spinner's
	 * listener; it stays null until the first selection callback.
	 */
	protected MyCodeEntity ll_one_ll_2_sp_1_selected;
//linearLayout[2-2]内容
	/** 【短期费率】 */
	private Spinner ll_one_ll_2_2_sp_1;
	protected MyCodeEntity ll_one_ll_2_2_sp_1_selected;
//linearLayout[3]内容
	/** 【车辆初次登记时间】 */
	private Spinner ll_one_ll_3_sp_1;
	protected MyCodeEntity ll_one_ll_3_sp_1_selected;
//linearLayout[4]内容
	/** 【车辆使用性质】 */
	private Spinner ll_one_ll_4_sp_1;
	protected MyCodeEntity ll_one_ll_4_sp_1_selected;
//====================附加险种选择界面=======================================================================
//linearLayout[1]内容
	/** 【浮动费率】 */
	private Spinner ll_two_ll_1_sp_1;
	protected MyCodeEntity ll_two_ll_1_sp_1_selected;
//linearLayout[3]内容
	/** 【投保三责险赔偿限额且投保不计免赔】 */
	private Spinner ll_two_ll_3_sp_1;
	protected MyCodeEntity ll_two_ll_3_sp_1_selected;
//====================其他选择界面===========================================================================
//linearLayout[2]内容
	/** 【投保骨折责任且投保不记免赔】 */
	private Spinner ll_three_ll_2_sp_1;
	protected MyCodeEntity ll_three_ll_2_sp_1_selected;
//linearLayout[4]内容
	/** 【新车购置价】 */
	private Spinner ll_three_ll_4_sp_1;
	protected MyCodeEntity ll_three_ll_4_sp_1_selected;
//linearLayout[7]内容
	/** 【国产特种车辆或客车/大货车免实地验车的特约】 */
	private Spinner ll_three_ll_7_sp_1;
	protected MyCodeEntity ll_three_ll_7_sp_1_selected;
//linearLayout[10]内容
	/** 【新增设备座位险】 */
	private Spinner ll_three_ll_10_sp_1;
	protected MyCodeEntity ll_three_ll_10_sp_1_selected;

	/**
	 * Each spinner gets its adapter and then its listener; the Spinner reports its initial
	 * selection after layout, so every *_selected field is filled with item 0 before any user
	 * choice, provided each query returns at least one row.
	 */
	private void initSpinner() {
		//【车险主险】
		ll_one_ll_1_sp_1.setAdapter(new MySpinnerAdapter(context, calculateHelp.doMyCodeEntity(paramValuefeePersentManager.queryData2("VehicleInsuranceCode"))));
		ll_one_ll_1_sp_1.setOnItemSelectedListener(riskItemSelectListener);
		//【车型名称】
		ll_one_ll_2_sp_1.setAdapter(new MySpinnerAdapter(context, carQuoteGroupInfoManager.queryData2()));
		ll_one_ll_2_sp_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				ll_one_ll_2_sp_1_selected = (MyCodeEntity) ll_one_ll_2_sp_1.getAdapter().getItem(position);
				// Runs on every selection, including the one the Spinner reports when the adapter
				// is first attached, so a group refresh can happen during setup.
				refreshPersonalized();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// With nothing selected the first adapter item is taken as the choice, so the
				// adapter must hold at least one item or getItem(0) fails.
				ll_one_ll_2_sp_1_selected = (MyCodeEntity) ll_one_ll_2_sp_1.getAdapter().getItem(0);
				refreshPersonalized();
			}
		});
		
		//【短期费率】
		ll_one_ll_2_2_sp_1.setAdapter(new MySpinnerAdapter(context, paramValuefeePersentManager.queryData2("shortratemode")));
		ll_one_ll_2_2_sp_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				ll_one_ll_2_2_sp_1_selected = (MyCodeEntity) ll_one_ll_2_2_sp_1.getAdapter().getItem(position);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				ll_one_ll_2_2_sp_1_selected = (MyCodeEntity) ll_one_ll_2_2_sp_1.getAdapter().getItem(0);
			}
		});
		//【车辆初次登记时间】
		ll_one_ll_3_sp_1.setAdapter(new MySpinnerAdapter(context, calculateHelp.doMyCodeEntity(paramValuefeePersentManager.queryData("SELECT * FROM sys_param_value_fee_persent WHERE value_code IN ('A0','G0','G2','H0','H1')"))));
		ll_one_ll_3_sp_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				ll_one_ll_3_sp_1_selected = (MyCodeEntity) ll_one_ll_3_sp_1.getAdapter().getItem(position);
				// Both the registration-time and use-nature choices call LinkedDepreciation, so a
				// change to either updates the dependent depreciation values.
				LinkedDepreciation();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// Unlike the selection branch, the nothing-selected branch does not call
				// LinkedDepreciation.
				ll_one_ll_3_sp_1_selected = (MyCodeEntity) ll_one_ll_3_sp_1.getAdapter().getItem(0);
			}
		});
		//【车辆使用性质】
		ll_one_ll_4_sp_1.setAdapter(new MySpinnerAdapter(context, calculateHelp.doMyCodeEntity(paramValuefeePersentManager.queryData2("UseNature"))));
		ll_one_ll_4_sp_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				ll_one_ll_4_sp_1_selected = (MyCodeEntity) ll_one_ll_4_sp_1.getAdapter().getItem(position);
				LinkedDepreciation();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				ll_one_ll_4_sp_1_selected = (MyCodeEntity) ll_one_ll_4_sp_1.getAdapter().getItem(0);
			}
		});
		
		//【浮动费率】
		ll_two_ll_1_sp_1.setAdapter(new MySpinnerAdapter(context, paramValuefeePersentManager.queryData2("floatCode")));
		ll_two_ll_1_sp_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				ll_two_ll_1_sp_1_selected = (MyCodeEntity) ll_two_ll_1_sp_1.getAdapter().getItem(position);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				ll_two_ll_1_sp_1_selected = (MyCodeEntity) ll_two_ll_1_sp_1.getAdapter().getItem(0);
			}
		});
		//【投保三责险赔偿限额且投保不计免赔】
		ll_two_ll_3_sp_1.setAdapter(new MySpinnerAdapter(context, paramValuefeePersentManager.queryData2("ThreeInsuranceDetailCode")));
		ll_two_ll_3_sp_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				ll_two_ll_3_sp_1_selected = (MyCodeEntity) ll_two_ll_3_sp_1.getAdapter().getItem(position);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				ll_two_ll_3_sp_1_selected = (MyCodeEntity) ll_two_ll_3_sp_1.getAdapter().getItem(0);
			}
		});
		
		//【投保骨折责任且投保不记免赔】
		ll_three_ll_2_sp_1.setAdapter(new MySpinnerAdapter(context, paramValuefeePersentManager.queryData2("FractureInsuranceDetailCode")));
		ll_three_ll_2_sp_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				ll_three_ll_2_sp_1_selected = (MyCodeEntity) ll_three_ll_2_sp_1.getAdapter().getItem(position);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				ll_three_ll_2_sp_1_selected = (MyCodeEntity) ll_three_ll_2_sp_1.getAdapter().getItem(0);
			}
		});
		//【新车购置价】
		ll_three_ll_4_sp_1.setAdapter(new MySpinnerAdapter(context, paramValuefeePersentManager.queryData2("SumInsuredCode")));
		ll_three_ll_4_sp_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				ll_three_ll_4_sp_1_selected = (MyCodeEntity) ll_three_ll_4_sp_1.getAdapter().getItem(position);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				ll_three_ll_4_sp_1_selected = (MyCodeEntity) ll_three_ll_4_sp_1.getAdapter().getItem(0);
			}
		});
		//【国产特种车辆或客车/大货车免实地验车的特约】
		ll_three_ll_7_sp_1.setAdapter(new MySpinnerAdapter(context, paramValuefeePersentManager.queryData2("DeductibleCode")));
		ll_three_ll_7_sp_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				ll_three_ll_7_sp_1_selected = (MyCodeEntity) ll_three_ll_7_sp_1.getAdapter().getItem(position);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				ll_three_ll_7_sp_1_selected = (MyCodeEntity) ll_three_ll_7_sp_1.getAdapter().getItem(0);
			}
		});
		//【新增设备座位险】
		ll_three_ll_10_sp_1.setAdapter(new MySpinnerAdapter(context, paramValuefeePersentManager.queryData2("outsideCode")));
		ll_three_ll_10_sp_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				ll_three_ll_10_sp_1_selected = (MyCodeEntity) ll_three_ll_10_sp_1.getAdapter().getItem(position);
				// Called from both branches so the linked fields always follow the current
				// seat-insurance choice, including the fallback to item 0.
				ll_three_ll_10_sp_1_linked();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				ll_three_ll_10_sp_1_selected = (MyCodeEntity) ll_three_ll_10_sp_1.getAdapter().getItem(0);
				ll_three_ll_10_sp_1_linked();
			}
		});
	}
//=====================个性化=====================================================================
	/** 包装刷新个性化数据 */
	public void refreshPersonalized(){
		/** 按选中的车型组查询 */
		String id = ll_one_ll_2_sp_1_selected.getValue_code();
		// The "-1" code is treated as "no car-model group chosen": nothing is queried and the
		// current personalized state is left as it was.
		if(!"-1".equals(id)){
			// The selected value code is concatenated straight into the SQL text, so the query
			// matches only when the code is exactly the stored id; a code containing a quote
			// character changes the statement.
			List<CarQuoteGroupInfoBean> mList = carQuoteGroupInfoManager.queryData("SELECT * FROM SFA_CARQUOTE_GROUP_INFO WHERE id = '" + id +"'");
			// An unknown id or a null result leaves the previous group bean, the views and
			// isPersonalized untouched.
			if (mList!=null && mList.size()>0){
				// Only the first matching row is used; duplicate ids beyond it are ignored.
				carQuoteGroupInfoBean = mList.get(0);
				// Views and held objects are cleared before the flag is set and the main-risk
				// spinner is repositioned, so the group's values are applied to an emptied form
				// rather than mixed with earlier choices.
				clearViewsAndObj();
				// Set before setSpinnerPosition because repositioning the main-risk spinner can
				// fire riskItemSelectListener, which may need to know the change came from a group
				// refresh.
				isPersonalized = true;
				/** 按车型组的险种代码定位【车险主险】 */
				calculateHelp.setSpinnerPosition(ll_one_ll_1_sp_1, carQuoteGroupInfoBean.getInsuranceCode());
			}
		}
	}
	
}
