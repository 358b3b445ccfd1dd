package com.eldevan.activity.esales;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.eldevan.R;

/**
 * The buttons wired in initView all report to this activity's onClick, so one handler serves back,
 * history, price query, the five action buttons and the row-13 button. A new button needs both a
 * listener registration and a branch there.
 */
public class CalculatePremiumActivity extends Activity implements View.OnClickListener	{
	
	// part4
	private CheckBox ll_four_ll_1_cb_1;
	private EditText ll_four_ll_1_et_1;
	private EditText ll_four_ll_2_et_1;
	private EditText ll_four_ll_3_et_1;
	private EditText ll_four_ll_4_et_1;
	private EditText ll_four_ll_5_et_1;
	private EditText ll_four_ll_6_et_1;
	private EditText ll_four_ll_7_et_1;
	
	
	
	
	
	private ImageButton ib_back;					// 返回按钮
	private Button btn_history;						// 历史保单
	private Button cartype_price_query;							// 车型报价查询
	private EditText ll_five_et_name;				// 保单名称
	private TextView ll_five_tv_result;				// 计算结果
	// 按钮组
	private Button btn_cal_try;						// 计算/试算
	private Button btn_share;						// 分享
	private Button btn_copy;						// 复制
	private Button btn_save;						// 保存
	private Button btn_clear;						// 清空
	
	/**
	 * Fields of the first section. Rows 6, 11 and 12 hold date text, row 13 pairs a text field
	 * with a button, and row 14 pairs a text field with a checkbox.
	 */
	private Spinner ll_one_ll_1_sp_1;
	private Spinner ll_one_ll_2_sp_1;
	private Spinner ll_one_ll_2_2_sp_1;
	private Spinner ll_one_ll_3_sp_1;
	private Spinner ll_one_ll_4_sp_1;
	private EditText ll_one_ll_5_et_1;
	/**
	 * Dates are shown in TextViews rather than EditTexts, so their value is set by code, not typed
	 * by the user.
	 */
	private TextView ll_one_ll_6_tv_1_date;
	private EditText ll_one_ll_7_et_1;
	private EditText ll_one_ll_8_et_1;
	private EditText ll_one_ll_9_et_1;
	private EditText ll_one_ll_10_et_1;
	private TextView ll_one_ll_11_tv_1_date;
	private TextView ll_one_ll_12_tv_1_date;
	private EditText ll_one_ll_13_et_1;
	private Button ll_one_ll_13_btn_1;
	private EditText ll_one_ll_14_et_1;
	private CheckBox ll_one_ll_14_cb_1;
	
	
	
	/**
	 * Checkboxes of the third section, named by row and position. Rows 3, 4, 5, 8 and 11 have a
	 * second checkbox.
	 */
	private CheckBox 
					 ll_three_ll_1_cb_1,
					 ll_three_ll_2_cb_1,
					 ll_three_ll_3_cb_1,
					 ll_three_ll_3_cb_2,
					 ll_three_ll_4_cb_1,
					 ll_three_ll_4_cb_2,
					 ll_three_ll_5_cb_1,
					 ll_three_ll_5_cb_2,
					 ll_three_ll_6_cb_1,
					 ll_three_ll_7_cb_1,
					 ll_three_ll_8_cb_1,
					 ll_three_ll_8_cb_2,
					 ll_three_ll_10_cb_1,
					 ll_three_ll_11_cb_1,
					 ll_three_ll_11_cb_2;
	
	
	/**
	 * Text fields of the third section, named by row and position. Rows carry four to six fields
	 * each, so code that walks a row must use that row's own count.
	 */
	private EditText ll_three_ll_1_et_1,
					 ll_three_ll_1_et_2,
					 ll_three_ll_1_et_3,
					 ll_three_ll_1_et_4,
					 
					 ll_three_ll_2_et_1,
					 ll_three_ll_2_et_2,
					 ll_three_ll_2_et_3,
					 ll_three_ll_2_et_4,
					 
					 ll_three_ll_3_et_1,
					 ll_three_ll_3_et_2,
					 ll_three_ll_3_et_3,
					 ll_three_ll_3_et_4,
					 ll_three_ll_3_et_5,
					 
					 ll_three_ll_4_et_1,
					 ll_three_ll_4_et_2,
					 ll_three_ll_4_et_3,
					 ll_three_ll_4_et_4,
					 
					 ll_three_ll_5_et_1,
					 ll_three_ll_5_et_2,
					 ll_three_ll_5_et_3,
					 ll_three_ll_5_et_4,
					 ll_three_ll_5_et_5,
					 
					 ll_three_ll_6_et_1,
					 ll_three_ll_6_et_2,
					 ll_three_ll_6_et_3,
					 ll_three_ll_6_et_4,
					 ll_three_ll_6_et_5,
					 ll_three_ll_6_et_6,
					 
					 ll_three_ll_7_et_1,
					 ll_three_ll_7_et_2,
					 ll_three_ll_7_et_3,
					 ll_three_ll_7_et_4,
					 
					 ll_three_ll_8_et_1,
					 ll_three_ll_8_et_2,
					 ll_three_ll_8_et_3,
					 ll_three_ll_8_et_4,
					 
					 ll_three_ll_10_et_1,
					 ll_three_ll_10_et_2,
					 ll_three_ll_10_et_3,
					 ll_three_ll_10_et_4,
					 
					 ll_three_ll_11_et_1,
					 ll_three_ll_11_et_2,
					 ll_three_ll_11_et_3,
					 ll_three_ll_11_et_4;
	/**
	 * Spinners of the third section exist only for rows 2, 4, 7 and 10.
	 */
	private Spinner ll_three_ll_2_sp_1,
					ll_three_ll_4_sp_1,
					ll_three_ll_7_sp_1,
					ll_three_ll_10_sp_1;

	/**
	 * This is passed to every setOnClickListener call in initView. It must already refer to this
	 * activity when initView runs. If it is still null, the buttons get a null listener and their
	 * taps do nothing, with no error.
	 */
	private CalculatePremiumActivity context;								// 上下文

	// Binds the layout's views to their fields; buttons report clicks to this activity.
	private void initView()	{
		
		ib_back = (ImageButton) findViewById(R.id.ib_back);
		// The listener is whatever context holds at this moment. Reassigning context afterwards
		// does not update buttons that are already registered.
		ib_back.setOnClickListener(context);
		
		btn_history = (Button) findViewById(R.id.btn_history);
		btn_history.setOnClickListener(context);
		
		cartype_price_query = (Button) findViewById(R.id.btn_cartype_price_query);
		cartype_price_query.setOnClickListener(context);
		
		ll_five_et_name = (EditText) findViewById(R.id.ll_five_et_name);
		ll_five_tv_result = (TextView) findViewById(R.id.ll_five_tv_result);
		
		btn_cal_try  = (Button) findViewById(R.id.btn_cal_try);
		btn_cal_try.setOnClickListener(context);
		btn_share  = (Button) findViewById(R.id.btn_share);
		btn_share.setOnClickListener(context);
		btn_copy  = (Button) findViewById(R.id.btn_copy);
		btn_copy.setOnClickListener(context);
		btn_save  = (Button) findViewById(R.id.btn_save);
		btn_save.setOnClickListener(context);
		btn_clear  = (Button) findViewById(R.id.btn_clear);
		btn_clear.setOnClickListener(context);
		
		ll_one_ll_1_sp_1 = (Spinner) findViewById(R.id.ll_one_ll_1_sp_1);
		ll_one_ll_2_sp_1 = (Spinner) findViewById(R.id.ll_one_ll_2_sp_1);
		ll_one_ll_2_2_sp_1 = (Spinner) findViewById(R.id.ll_one_ll_2_2_sp_1);
		ll_one_ll_3_sp_1 = (Spinner) findViewById(R.id.ll_one_ll_3_sp_1);
		ll_one_ll_4_sp_1 = (Spinner) findViewById(R.id.ll_one_ll_4_sp_1);
		ll_one_ll_5_et_1 = (EditText) findViewById(R.id.ll_one_ll_5_et_1);
		ll_one_ll_6_tv_1_date = (TextView) findViewById(R.id.ll_one_ll_6_tv_1_date);
		ll_one_ll_7_et_1 = (EditText) findViewById(R.id.ll_one_ll_7_et_1);
		ll_one_ll_8_et_1 = (EditText) findViewById(R.id.ll_one_ll_8_et_1);
		ll_one_ll_9_et_1 = (EditText) findViewById(R.id.ll_one_ll_9_et_1);
		ll_one_ll_10_et_1 = (EditText) findViewById(R.id.ll_one_ll_10_et_1);
		ll_one_ll_11_tv_1_date = (TextView) findViewById(R.id.ll_one_ll_11_tv_1_date);
		ll_one_ll_12_tv_1_date = (TextView) findViewById(R.id.ll_one_ll_12_tv_1_date);
		ll_one_ll_13_et_1 = (EditText) findViewById(R.id.ll_one_ll_13_et_1);
		
		// This is the only widget inside the numbered rows that gets a click listener. The
		// checkboxes, spinners and text fields below are bound without listeners.
		ll_one_ll_13_btn_1 = (Button) findViewById(R.id.ll_one_ll_13_btn_1);
		ll_one_ll_13_btn_1.setOnClickListener(context);
		ll_one_ll_14_et_1 = (EditText) findViewById(R.id.ll_one_ll_14_et_1);
		ll_one_ll_14_cb_1 = (CheckBox) findViewById(R.id.ll_one_ll_14_cb_1);
		
		// Rows in the second section combine a checkbox (some rows have two), an optional spinner,
		// and four to six text fields. The count varies by row, so each row is bound explicitly
		// rather than in a loop.
		ll_two_ll_1_cb_1 = (CheckBox) findViewById(R.id.ll_two_ll_1_cb_1);
		ll_two_ll_1_sp_1 = (Spinner) findViewById(R.id.ll_two_ll_1_sp_1);
		ll_two_ll_1_et_1 = (EditText) findViewById(R.id.ll_two_ll_1_et_1);
		ll_two_ll_1_et_2 = (EditText) findViewById(R.id.ll_two_ll_1_et_2);
		ll_two_ll_1_et_3 = (EditText) findViewById(R.id.ll_two_ll_1_et_3);
		ll_two_ll_1_et_4 = (EditText) findViewById(R.id.ll_two_ll_1_et_4);
		
		ll_two_ll_2_cb_1 = (CheckBox) findViewById(R.id.ll_two_ll_2_cb_1);
		ll_two_ll_2_cb_2 = (CheckBox) findViewById(R.id.ll_two_ll_2_cb_2);
		ll_two_ll_2_et_1 = (EditText) findViewById(R.id.ll_two_ll_2_et_1);
		ll_two_ll_2_et_2 = (EditText) findViewById(R.id.ll_two_ll_2_et_2);
		ll_two_ll_2_et_3 = (EditText) findViewById(R.id.ll_two_ll_2_et_3);
		ll_two_ll_2_et_4 = (EditText) findViewById(R.id.ll_two_ll_2_et_4);
		ll_two_ll_2_et_5 = (EditText) findViewById(R.id.ll_two_ll_2_et_5);
		
		ll_two_ll_3_cb_1 = (CheckBox) findViewById(R.id.ll_two_ll_3_cb_1);
		ll_two_ll_3_cb_2 = (CheckBox) findViewById(R.id.ll_two_ll_3_cb_2);
		ll_two_ll_3_sp_1 = (Spinner) findViewById(R.id.ll_two_ll_3_sp_1);
		ll_two_ll_3_et_1 = (EditText) findViewById(R.id.ll_two_ll_3_et_1);
		ll_two_ll_3_et_2 = (EditText) findViewById(R.id.ll_two_ll_3_et_2);
		ll_two_ll_3_et_3 = (EditText) findViewById(R.id.ll_two_ll_3_et_3);
		ll_two_ll_3_et_4 = (EditText) findViewById(R.id.ll_two_ll_3_et_4);
		
		ll_two_ll_4_cb_1 = (CheckBox) findViewById(R.id.ll_two_ll_4_cb_1);
		ll_two_ll_4_cb_2 = (CheckBox) findViewById(R.id.ll_two_ll_4_cb_2);
		ll_two_ll_4_et_1 = (EditText) findViewById(R.id.ll_two_ll_4_et_1);
		ll_two_ll_4_et_2 = (EditText) findViewById(R.id.ll_two_ll_4_et_2);
		ll_two_ll_4_et_3 = (EditText) findViewById(R.id.ll_two_ll_4_et_3);
		ll_two_ll_4_et_4 = (EditText) findViewById(R.id.ll_two_ll_4_et_4);
		ll_two_ll_4_et_5 = (EditText) findViewById(R.id.ll_two_ll_4_et_5);
		
		ll_two_ll_5_cb_1 = (CheckBox) findViewById(R.id.ll_two_ll_5_cb_1);
		ll_two_ll_5_cb_2 = (CheckBox) findViewById(R.id.ll_two_ll_5_cb_2);
		ll_two_ll_5_et_1 = (EditText) findViewById(R.id.ll_two_ll_5_et_1);
		ll_two_ll_5_et_2 = (EditText) findViewById(R.id.ll_two_ll_5_et_2);
		ll_two_ll_5_et_3 = (EditText) findViewById(R.id.ll_two_ll_5_et_3);
		ll_two_ll_5_et_4 = (EditText) findViewById(R.id.ll_two_ll_5_et_4);
		ll_two_ll_5_et_5 = (EditText) findViewById(R.id.ll_two_ll_5_et_5);
		ll_two_ll_5_et_6 = (EditText) findViewById(R.id.ll_two_ll_5_et_6);
		
		ll_two_ll_6_cb_1 = (CheckBox) findViewById(R.id.ll_two_ll_6_cb_1);
		ll_two_ll_6_cb_2 = (CheckBox) findViewById(R.id.ll_two_ll_6_cb_2);
		ll_two_ll_6_et_1 = (EditText) findViewById(R.id.ll_two_ll_6_et_1);
		ll_two_ll_6_et_2 = (EditText) findViewById(R.id.ll_two_ll_6_et_2);
		ll_two_ll_6_et_3 = (EditText) findViewById(R.id.ll_two_ll_6_et_3);
		ll_two_ll_6_et_4 = (EditText) findViewById(R.id.ll_two_ll_6_et_4);
		ll_two_ll_6_et_5 = (EditText) findViewById(R.id.ll_two_ll_6_et_5);
		
		
		
		// The third section follows the same pattern. Only rows 2, 4, 7 and 10 carry a spinner,
		// matching the spinner fields declared for this section.
		ll_three_ll_1_cb_1 = (CheckBox) findViewById(R.id.ll_three_ll_1_cb_1);
		ll_three_ll_1_et_1 = (EditText) findViewById(R.id.ll_three_ll_1_et_1);
		ll_three_ll_1_et_2 = (EditText) findViewById(R.id.ll_three_ll_1_et_2);
		ll_three_ll_1_et_3 = (EditText) findViewById(R.id.ll_three_ll_1_et_3);
		ll_three_ll_1_et_4 = (EditText) findViewById(R.id.ll_three_ll_1_et_4);
		
		ll_three_ll_2_cb_1 = (CheckBox) findViewById(R.id.ll_three_ll_2_cb_1);
		ll_three_ll_2_sp_1 = (Spinner) findViewById(R.id.ll_three_ll_2_sp_1);
		ll_three_ll_2_et_1 = (EditText) findViewById(R.id.ll_three_ll_2_et_1);
		ll_three_ll_2_et_2 = (EditText) findViewById(R.id.ll_three_ll_2_et_2);
		ll_three_ll_2_et_3 = (EditText) findViewById(R.id.ll_three_ll_2_et_3);
		ll_three_ll_2_et_4 = (EditText) findViewById(R.id.ll_three_ll_2_et_4);
		
		ll_three_ll_3_cb_1 = (CheckBox) findViewById(R.id.ll_three_ll_3_cb_1);
		ll_three_ll_3_cb_2 = (CheckBox) findViewById(R.id.ll_three_ll_3_cb_2);
		ll_three_ll_3_et_1 = (EditText) findViewById(R.id.ll_three_ll_3_et_1);
		ll_three_ll_3_et_2 = (EditText) findViewById(R.id.ll_three_ll_3_et_2);
		ll_three_ll_3_et_3 = (EditText) findViewById(R.id.ll_three_ll_3_et_3);
		ll_three_ll_3_et_4 = (EditText) findViewById(R.id.ll_three_ll_3_et_4);
		ll_three_ll_3_et_5 = (EditText) findViewById(R.id.ll_three_ll_3_et_5);
		
		ll_three_ll_4_cb_1 = (CheckBox) findViewById(R.id.ll_three_ll_4_cb_1);
		ll_three_ll_4_cb_2 = (CheckBox) findViewById(R.id.ll_three_ll_4_cb_2);
		ll_three_ll_4_sp_1 = (Spinner) findViewById(R.id.ll_three_ll_4_sp_1);
		ll_three_ll_4_et_1 = (EditText) findViewById(R.id.ll_three_ll_4_et_1);
		ll_three_ll_4_et_2 = (EditText) findViewById(R.id.ll_three_ll_4_et_2);
		ll_three_ll_4_et_3 = (EditText) findViewById(R.id.ll_three_ll_4_et_3);
		ll_three_ll_4_et_4 = (EditText) findViewById(R.id.ll_three_ll_4_et_4);
		
		ll_three_ll_5_cb_1 = (CheckBox) findViewById(R.id.ll_three_ll_5_cb_1);
		ll_three_ll_5_cb_2 = (CheckBox) findViewById(R.id.ll_three_ll_5_cb_2);
		ll_three_ll_5_et_1 = (EditText) findViewById(R.id.ll_three_ll_5_et_1);
		ll_three_ll_5_et_2 = (EditText) findViewById(R.id.ll_three_ll_5_et_2);
		ll_three_ll_5_et_3 = (EditText) findViewById(R.id.ll_three_ll_5_et_3);
		ll_three_ll_5_et_4 = (EditText) findViewById(R.id.ll_three_ll_5_et_4);
		ll_three_ll_5_et_5 = (EditText) findViewById(R.id.ll_three_ll_5_et_5);
		
		ll_three_ll_6_cb_1 = (CheckBox) findViewById(R.id.ll_three_ll_6_cb_1);
		ll_three_ll_6_et_1 = (EditText) findViewById(R.id.ll_three_ll_6_et_1);
		ll_three_ll_6_et_2 = (EditText) findViewById(R.id.ll_three_ll_6_et_2);
		ll_three_ll_6_et_3 = (EditText) findViewById(R.id.ll_three_ll_6_et_3);
		ll_three_ll_6_et_4 = (EditText) findViewById(R.id.ll_three_ll_6_et_4);
		ll_three_ll_6_et_5 = (EditText) findViewById(R.id.ll_three_ll_6_et_5);
		ll_three_ll_6_et_6 = (EditText) findViewById(R.id.ll_three_ll_6_et_6);
		
		ll_three_ll_7_cb_1 = (CheckBox) findViewById(R.id.ll_three_ll_7_cb_1);
		ll_three_ll_7_sp_1 = (Spinner) findViewById(R.id.ll_three_ll_7_sp_1);
		ll_three_ll_7_et_1 = (EditText) findViewById(R.id.ll_three_ll_7_et_1);
		ll_three_ll_7_et_2 = (EditText) findViewById(R.id.ll_three_ll_7_et_2);
		ll_three_ll_7_et_3 = (EditText) findViewById(R.id.ll_three_ll_7_et_3);
		ll_three_ll_7_et_4 = (EditText) findViewById(R.id.ll_three_ll_7_et_4);
		
		ll_three_ll_8_cb_1 = (CheckBox) findViewById(R.id.ll_three_ll_8_cb_1);
		ll_three_ll_8_cb_2 = (CheckBox) findViewById(R.id.ll_three_ll_8_cb_2);
		ll_three_ll_8_et_1 = (EditText) findViewById(R.id.ll_three_ll_8_et_1);
		ll_three_ll_8_et_2 = (EditText) findViewById(R.id.ll_three_ll_8_et_2);
		ll_three_ll_8_et_3 = (EditText) findViewById(R.id.ll_three_ll_8_et_3);
		ll_three_ll_8_et_4 = (EditText) findViewById(R.id.ll_three_ll_8_et_4);
		ll_three_ll_8_et_5 = (EditText) findViewById(R.id.ll_three_ll_8_et_5);
		
		ll_three_ll_9_cb_1 = (CheckBox) findViewById(R.id.ll_three_ll_9_cb_1);
		ll_three_ll_9_et_1 = (EditText) findViewById(R.id.ll_three_ll_9_et_1);
		ll_three_ll_9_et_2 = (EditText) findViewById(R.id.ll_three_ll_9_et_2);
		ll_three_ll_9_et_3 = (EditText) findViewById(R.id.ll_three_ll_9_et_3);
		ll_three_ll_9_et_4 = (EditText) findViewById(R.id.ll_three_ll_9_et_4);
		
		ll_three_ll_10_cb_1 = (CheckBox) findViewById(R.id.ll_three_ll_10_cb_1);
		ll_three_ll_10_sp_1 = (Spinner) findViewById(R.id.ll_three_ll_10_sp_1);
		ll_three_ll_10_et_1 = (EditText) findViewById(R.id.ll_three_ll_10_et_1);
		ll_three_ll_10_et_2 = (EditText) findViewById(R.id.ll_three_ll_10_et_2);
		ll_three_ll_10_et_3 = (EditText) findViewById(R.id.ll_three_ll_10_et_3);
		ll_three_ll_10_et_4 = (EditText) findViewById(R.id.ll_three_ll_10_et_4);
		
		ll_three_ll_11_cb_1 = (CheckBox) findViewById(R.id.ll_three_ll_11_cb_1);
		ll_three_ll_11_cb_2 = (CheckBox) findViewById(R.id.ll_three_ll_11_cb_2);
		ll_three_ll_11_et_1 = (EditText) findViewById(R.id.ll_three_ll_11_et_1);
		ll_three_ll_11_et_2 = (EditText) findViewById(R.id.ll_three_ll_11_et_2);
		ll_three_ll_11_et_3 = (EditText) findViewById(R.id.ll_three_ll_11_et_3);
		ll_three_ll_11_et_4 = (EditText) findViewById(R.id.ll_three_ll_11_et_4);
		
		// The fourth section has a single checkbox, on row 1. Rows 2 to 7 each hold one text field
		// only.
		ll_four_ll_1_cb_1 = (CheckBox) findViewById(R.id.ll_four_ll_1_cb_1);
		ll_four_ll_1_et_1 = (EditText) findViewById(R.id.ll_four_ll_1_et_1);
		
		ll_four_ll_2_et_1 = (EditText) findViewById(R.id.ll_four_ll_2_et_1);
		
		ll_four_ll_3_et_1 = (EditText) findViewById(R.id.ll_four_ll_3_et_1);
		
		ll_four_ll_4_et_1 = (EditText) findViewById(R.id.ll_four_ll_4_et_1);
		
		ll_four_ll_5_et_1 = (EditText) findViewById(R.id.ll_four_ll_5_et_1);
		
		ll_four_ll_6_et_1 = (EditText) findViewById(R.id.ll_four_ll_6_et_1);
		
		ll_four_ll_7_et_1 = (EditText) findViewById(R.id.ll_four_ll_7_et_1);
	}

	// Sets the initial state of the screen's inputs.
	private void initData()	{
		// The helpers run in a fixed order, and the add button is hidden first. Reordering these
		// calls changes which initial state is applied last to any widget that more than one
		// helper touches.
		showAddButton(false);
		initDateTime();
		initSpinner();
		initEditText();
		initCheckBox();
	}


	
	
}
