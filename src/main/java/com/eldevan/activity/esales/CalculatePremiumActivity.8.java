package com.eldevan.activity.esales;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.activity.login.ConnectionDetector;
import com.eldevan.common.entity.CarQuoteBasicInfoBean;
import com.eldevan.common.entity.CarQuoteGroupContentsInfoBean;
import com.eldevan.common.entity.CarQuoteParamConfBean;
import com.eldevan.common.entity.MyCodeEntity;
import com.eldevan.common.sqlite.CarQuoteParamConfManager;
import com.eldevan.common.utils.DialogUtil;
import com.eldevan.common.utils.MathUtil;
import com.eldevan.common.utils.StringUtil;
import com.eldevan.common.utils.TimeUtil;
import com.eldevan.common.utils.ToastUtil;

import java.io.Serializable;
import java.util.List;

public class CalculatePremiumActivity extends Activity implements View.OnClickListener{
	private ConnectionDetector connectionDetector;
	
	/** 当前Activity */
	private CalculatePremiumActivity context;
	
	/**  按钮-2 编程 */
	private TextView ll_one_ll_6_tv_1_date,/** 初次登记日期 选择*/
	ll_one_ll_11_tv_1_date, /** 起保日期 (含当日）*/
	ll_one_ll_12_tv_1_date;	/** 终保日期 （不含当日）*/
	
	/**  编辑框-3 编程 */
	private EditText ll_one_ll_7_et_1;/** 实际使用年限 (年) 计算  */
	
	/** 文本框-3 编程*/
	private TextView ll_five_tv_result; /** 保费计算结果 */
	
	/** 文本框-5 编程  */
	private EditText ll_five_et_name;/** 保存方案名称 */
	
	protected MyCodeEntity ll_one_ll_1_sp_1_selected;
	
	private CalculateHelp calculateHelp;
	
	private List<CarQuoteGroupContentsInfoBean> carQuoteGroupContentsInfoBeanList;
	private CarQuoteBasicInfoBean carQuoteBasicInfoBean;
	
	private CarQuoteParamConfManager carQuoteParamConfManager;
	
	// Date
	private int dateFlag;
	/**
	 * These defaults are overwritten from the tapped field's text before every dialog is shown.
	 * mMonth holds a one-based month.
	 */
	private int mYear = 2015, mMonth = 1, mDay = 1;

	/***
	 * 初始化日期时间控件
	 */
	private void initDateTime() {
		// The date is split on "-" and indexes 0 to 2 are read, so the text must have a year, a
		// month and a day.
		String curDate = TimeUtil.getDate();
		String[] curDateArr = curDate.split("-");
		int curYear = MathUtil.parseInt(curDateArr[0]);
		int curMonth = MathUtil.parseInt(curDateArr[1]);
		int curDay = MathUtil.parseInt(curDateArr[2]);
		
		// 初次登记日期 默认当前系统日期
		ll_one_ll_6_tv_1_date.setText(curDate);
		// 起保日期 默认加1天
		ll_one_ll_11_tv_1_date.setText(TimeUtil.getDate(TimeUtil.getTimestamp(curDate)+24*3600*1000));
				
		// 终保日期默认：当前日期 + 1年
		if (curMonth == 2 && curDay == 29) {
			if (!TimeUtil.isLeapYear(curYear + 1)) {
				ll_one_ll_12_tv_1_date.setText((curYear + 1) + "-" + 3 + "-" + 1);
			}
		} else {
			String curMonthStr ="";
			// Month and day are zero-padded so the end date keeps the yyyy-MM-dd form, e.g.
			// 2015-03-07 becomes 2016-03-07.
			if (curMonth < 10) {
				curMonthStr = "0" + curMonth;
			}else{
				curMonthStr = curMonth + "";
			}
			String curDayStr = "";
			if (curDay < 10) {
				curDayStr = "0" + curDay;
			}else{
				curDayStr = curDay + "";
			}
			ll_one_ll_12_tv_1_date.setText((curYear + 1) + "-" + curMonthStr
					+ "-" + curDayStr);
		}
		
		// 初次登记日期 
		ll_one_ll_6_tv_1_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dateFlag=0;
				// dateFlag tells mDateSetListener which field the picked date goes to: 0 is the
				// first registration date, 1 the start date and 2 the end date. It must be set
				// before the dialog opens.
				String[] tempDate = CalculatePremiumActivity.this.ll_one_ll_6_tv_1_date.getText().toString().split("-");
				CalculatePremiumActivity.this.mYear = MathUtil.parseInt(tempDate[0]);
				CalculatePremiumActivity.this.mMonth = MathUtil.parseInt(tempDate[1]);
				CalculatePremiumActivity.this.mDay = MathUtil.parseInt(tempDate[2]);
								
				// The dialog takes a zero-based month, so the stored one-based month is reduced by
				// 1. For "2015-03-07" the dialog opens at month index 2.
				new DatePickerDialog(CalculatePremiumActivity.this.context, mDateSetListener, CalculatePremiumActivity.this.mYear
						, CalculatePremiumActivity.this.mMonth -1, CalculatePremiumActivity.this.mDay).show();
			}
		});
				
		// 起保日期
		ll_one_ll_11_tv_1_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dateFlag=1;
				String[] tempDate = CalculatePremiumActivity.this.ll_one_ll_11_tv_1_date.getText().toString().split("-");
				CalculatePremiumActivity.this.mYear = MathUtil.parseInt(tempDate[0]);
				CalculatePremiumActivity.this.mMonth = MathUtil.parseInt(tempDate[1]);
				CalculatePremiumActivity.this.mDay = MathUtil.parseInt(tempDate[2]);
								
				new DatePickerDialog(CalculatePremiumActivity.this.context, mDateSetListener, CalculatePremiumActivity.this.mYear
						, CalculatePremiumActivity.this.mMonth - 1, CalculatePremiumActivity.this.mDay).show();
			}
		});
				
		// 终保日期
		ll_one_ll_12_tv_1_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dateFlag=2;
				String[] tempDate = CalculatePremiumActivity.this.ll_one_ll_12_tv_1_date.getText().toString().split("-");
				CalculatePremiumActivity.this.mYear = MathUtil.parseInt(tempDate[0]);
				CalculatePremiumActivity.this.mMonth = MathUtil.parseInt(tempDate[1]);
				CalculatePremiumActivity.this.mDay = MathUtil.parseInt(tempDate[2]);
								
				new DatePickerDialog(CalculatePremiumActivity.this.context, mDateSetListener, 
						CalculatePremiumActivity.this.mYear, CalculatePremiumActivity.this.mMonth - 1, CalculatePremiumActivity.this.mDay).show();
			}
		});		
	}
	
	/**
	 * The checks run in order and only the first failing one shows a dialog. Returns false if any
	 * check fails. A start date equal to today passes, but a start date equal to the end date is
	 * rejected.
	 */
	public boolean checkDate(){
		
		boolean isok = true;
		
		long chudeng = TimeUtil.getTimestamp(ll_one_ll_6_tv_1_date.getText().toString());
		long qibao = TimeUtil.getTimestamp(ll_one_ll_11_tv_1_date.getText().toString());
		long zhongbao = TimeUtil.getTimestamp(ll_one_ll_12_tv_1_date.getText().toString());
		String curdate = TimeUtil.getDate();
		// 起保日期 < 当前系统日期 --提示错误
		if ((qibao - TimeUtil.getTimestamp(curdate)) < 0) {
			isok = false;
			DialogUtil.showDialog(context, -1, "警告", "起保日期不能小于当前日期",
					null, true, "确定", null, null, null);
		} else {
			// 初次登记日期 > 起保日期 --提示错误
			if ((chudeng - qibao) > 0) {
				isok = false;
				DialogUtil.showDialog(context, -1, "警告", "初登日期不能大于起保日期",
						null, true, "确定", null, null, null);
			} else {
				// 起保日期 >= 终保日期 --提示错误
				if ((qibao - zhongbao) >= 0) {
					isok = false;
					DialogUtil.showDialog(context, -1, "警告", "起保日期不能大于或等于终保日期",
							null, true, "确定", null, null, null);
				}
			}
		}
		return isok;
	}
	
	/****
	 * 获取一年之后的前一天 (默认终保日期 = 起保日期 +1年 -1天)
	 * @return yyyy-MM-dd 格式的日期
	 */
	public String getNextYear(String curDate) {
		String[] curDateArr = curDate.split("-");
		int curYear = MathUtil.parseInt(curDateArr[0]);
		int curMonth = MathUtil.parseInt(curDateArr[1]);
		int curDay = MathUtil.parseInt(curDateArr[2]);

		String retYear = "";
		String retMonth = "";
		String retDay = "";
		
		// 按上一个月的天数分组处理月份
		switch (curMonth) {
			case 1:
				// 如果是整月【days=1时】 -- 本年12月31日
				if (curDay == 1) {
					retYear = String.valueOf(curYear);
					retMonth = String.valueOf(12);
					retDay   = String.valueOf(31);
				} else {//如果不是整月、当月的前一天
					retYear = String.valueOf(curYear + 1);
					// 如果是个位数比如4，需要加上0--变成"04"
					if (curMonth < 10) {
						retMonth = "0" + curMonth;
					}else{
						retMonth = curMonth + "";
					}
					// 如果是个位数比如6，需要加上0--变成"06"
					if ((curDay - 1) < 10) {
						retDay = "0" + (curDay - 1);
					}else{
						retDay = "" + (curDay - 1);
					}
				}
				break;
			// These months follow a 31-day month, so day 1 maps to day 31 of the month before in
			// the next year. For example, 2015-04-01 gives 2016-03-31.
			case 2:
			case 4:
			case 6:
			case 9:
			case 11:
				// 如果是整月【days=1时】 是上一个月 -- 上一个月 按31日处理 
				if (curDay == 1) {
					retYear = String.valueOf(curYear + 1);
					// 如果是个位数比如4，需要加上0--变成"04"
					if ((curMonth - 1) < 10) {
						retMonth = "0" + (curMonth - 1);
					}else{
						retMonth = (curMonth - 1) + "";
					}
					retDay = String.valueOf(31);
				} else {//如果不是整月、当月的前一天
					retYear = String.valueOf(curYear + 1);
					// 如果是个位数比如4，需要加上0--变成"04"
					if (curMonth < 10) {
						retMonth = "0" + curMonth;
					}else{
						retMonth = curMonth + "";
					}
					// 如果是个位数比如6，需要加上0--变成"06"
					if ((curDay - 1) < 10) {
						retDay = "0" + (curDay - 1);
					}else{
						retDay = (curDay - 1)+"";
					}
				}
				break;
			// February's length depends on the following year. 2015-03-01 gives 2016-02-29, and
			// 2016-03-01 gives 2017-02-28.
			case 3://闰年需要特殊处理
				// 如果是整月【days=1时】 是上一个月 -- 上一个月按闰年处理--最后一天
				if (curDay == 1) {
					// 闰年处理
					if (TimeUtil.isLeapYear(curYear+1)) {
						retYear = String.valueOf(curYear + 1);
						retMonth = "0" + 2;
						retDay = String.valueOf(29);
					} else {
						retYear = String.valueOf(curYear + 1);
						retMonth = "0" + 2;
						retDay = String.valueOf(28);
					}
				} else {//如果不是整月、当月的前一天
					retYear = String.valueOf(curYear + 1);
					// 如果是个位数比如4，需要加上0--变成"04"
					if (curMonth < 10) {
						retMonth = "0" + curMonth;
					}else{
						retMonth = curMonth + "";
					}
					// 如果是个位数比如6，需要加上0--变成"06"
					if ((curDay - 1) < 10) {
						retDay = "0" + (curDay - 1);
					}else{
						retDay = (curDay - 1)+"";
					}
				}
				break;
			// These months follow a 30-day month. 2015-05-01 gives 2016-04-30.
			case 5:
			case 7:
			case 10:
			case 12:
				// 如果是整月【days=1时】 是上一个月 -- 上一个月按30天处理 
				if (curDay == 1) {
					retYear = String.valueOf(curYear + 1);
					// 如果是个位数比如4，需要加上0--变成"04"
					if ((curMonth - 1) < 10) {
						retMonth = "0" + (curMonth - 1);
					}else{
						retMonth = (curMonth - 1) + "";
					}
					retDay = String.valueOf(30);
				} else {
					retYear = String.valueOf(curYear + 1);
					// 如果是个位数比如4，需要加上0--变成"04"
					if (curMonth < 10) {
						retMonth = "0" + curMonth;
					}else{
						retMonth = curMonth + "";
					}
					// 如果是个位数比如6，需要加上0--变成"06"
					if ((curDay - 1) < 10) {
						retDay = "0" + (curDay - 1);
					}else{
						retDay = (curDay - 1)+"";
					}
				}
				break;
			// August is handled alone because July also has 31 days, but the month is written as
			// the literal "07".
			case 8:
				// 如果是整月【days=1时】-- 上一个月 -- 7月31日 
				if (curDay == 1) {
					retYear = String.valueOf(curYear + 1);
					retMonth = "07";
					retDay = String.valueOf(31);
				} else {
					retYear = String.valueOf(curYear + 1);
					// 如果是个位数比如4，需要加上0--变成"04"
					if (curMonth < 10) {
						retMonth = "0" + curMonth;
					}else{
						retMonth = curMonth + "";
					}
					// 如果是个位数比如6，需要加上0--变成"06"
					if ((curDay - 1) < 10) {
						retDay = "0" + (curDay - 1);
					}else{
						retDay = (curDay - 1)+"";
					}
				}
				break;
			default:
				break;
		}

		return (retYear + "-"+retMonth+ "-" +retDay);
	}
	
	/***
	 * 实际使用年限计算
	 */
	public void setActualUseYears() {
		// 初次登记日期与起保日期均已填写时计算
		if (!StringUtil.isNullOrEmpty(ll_one_ll_6_tv_1_date.getText().toString()) && !StringUtil.isNullOrEmpty(ll_one_ll_11_tv_1_date.getText().toString())) {

			// Without a stored parameter configuration there is no area code, and the usage-years
			// field is left as it was.
			CarQuoteParamConfBean bean = carQuoteParamConfManager.queryData();
			if (bean != null) {
				String areacode = bean.getAreacode();
				// Both dates are passed as yyyy-MM-dd text. The result depends on the area code as
				// well as on the two dates.
				int years = calculateHelp.computeUseYears(context, ll_one_ll_6_tv_1_date.getText().toString(), ll_one_ll_11_tv_1_date.getText().toString(), areacode);
				// 实际使用年限计算结果
				ll_one_ll_7_et_1.setText(years + "");
			}
			
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			this.finish();
			break;
		case R.id.btn_history:
			Intent itHistory = 
					new Intent(context, CalculatePremiumHistoryActivity.class);
			// Request codes 32, 33 and 34 tell the returned results apart: car price query,
			// discount ratio and history.
			startActivityForResult(itHistory, 34);
			break;
		case R.id.btn_cartype_price_query:
			Intent carTypePriceintent =new Intent(context, GGCarPriceQueryActivity.class);
			// A risk type must already be selected, because its value code is read directly.
			String riskCode = this.ll_one_ll_1_sp_1_selected.getValue_code();
			carTypePriceintent.putExtra("riskCode", riskCode);
			startActivityForResult(carTypePriceintent, 32);
			break;
		case R.id.ll_one_ll_13_btn_1: // 计算折扣系数 
			Intent intent = new Intent(context, CalculateDiscountRatioActivity.class);
			// The offer list and group contents are passed as Serializable extras. Their element
			// types must be serializable.
			intent.putExtra("carquoteoffers", (Serializable)carQuoteBasicInfoBean.getCarquoteoffersinfolist());
			intent.putExtra("carquotegroupcontentsinfo", (Serializable)carQuoteGroupContentsInfoBeanList);
			startActivityForResult(intent, 33);
			break;
		case R.id.btn_cal_try:// 试算
			this.hideKeyBoard();
			calculateTry();
			break;
		case R.id.btn_save:// 保存
			// Saving, sharing and copying all require a non-empty trial result. Saving also needs
			// a network connection and a non-empty scheme name.
			if (!StringUtil.isNullOrEmpty(ll_five_tv_result.getText().toString())) {
				if (connectionDetector.isConnectingToInternet()) {
					// The scheme name is stored on the bean before it is checked, so an empty name
					// is still written to the bean.
					carQuoteBasicInfoBean.setSchemeName(ll_five_et_name.getText().toString());
					if (StringUtil.isNullOrEmpty(carQuoteBasicInfoBean.getSchemeName())) {
						DialogUtil.showDialog(context, -1, "提示", "方案名称不得为空", null, true, "确定", null, null, null);
					}else{	
						saveResult(2);
					}
				} else {
					ToastUtil.show(context, "没有连接到网络,暂时无法保存", 1, 17, 0, 0);
				}
			}else{
				ToastUtil.show(context, "暂无结果", 1, 17, 0, 0);
			}
			break;
		case R.id.btn_share:// 分享
			if (!StringUtil.isNullOrEmpty(ll_five_tv_result.getText().toString())) {
				this.hideKeyBoard();
				this.showShare(ll_five_tv_result.getText().toString());
			}else{
				ToastUtil.show(context, "暂无结果", 1, 17, 0, 0);
			}
			
			break;
		case R.id.btn_copy:// 复制
			if (!StringUtil.isNullOrEmpty(ll_five_tv_result.getText().toString())) {
				this.copyText();
			}else{
				ToastUtil.show(context, "暂无结果", 1, 17, 0, 0);
			}			
			break;
		case R.id.btn_clear://清理数据
			// Clearing the data also hides the add button, so the form goes back to its starting
			// state.
			this.clearViewsAndObj();
			showAddButton(false);
			break;
		}
	}
	
	/**
	 * The keyboard is hidden through the focused view's window token. With no focused view,
	 * nothing is done.
	 */
	public void hideKeyBoard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View focusView = this.getCurrentFocus();
		// 没有获得焦点的控件时无需隐藏
		if (focusView != null) {
			imm.hideSoftInputFromWindow(focusView.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
}
