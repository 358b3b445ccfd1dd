package com.eldevan.activity.esales;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.EditText;

import com.eldevan.R;
import com.eldevan.activity.view.myview.MyHorizontalScrollView;
import com.eldevan.common.entity.CarQuoteBasicInfoBean;
import com.eldevan.common.entity.CarQuoteOffersInfoBean;
import com.eldevan.common.entity.CarQuoteRiskcategoryBean;
import com.eldevan.common.sqlite.CarQuoteBasicInfoManager;
import com.eldevan.common.sqlite.CarQuoteOffersInfoManager;
import com.eldevan.common.sqlite.CarQuoteRiskCategoryManager;
import com.eldevan.common.utils.DialogUtil;
import com.eldevan.common.utils.MathUtil;
import com.eldevan.common.utils.NumberUtil;
import com.eldevan.common.utils.ScreenUtil;
import com.eldevan.common.utils.StringUtil;
import java.util.List;

public class CalculatePremiumActivity extends Activity implements OnClickListener {
	
	private CalculatePremiumActivity context;
	
	private CarQuoteBasicInfoBean carQuoteBasicInfoBean;
	
	private CarQuoteBasicInfoManager carQuoteBasicInfoManager;
	
	private CarQuoteRiskCategoryManager carQuoteRiskCategoryManager;
	
	private CarQuoteOffersInfoManager carQuoteOffersInfoManager;
	
	// 试算参数
	private EditText ll_one_ll_5_et_1;// 购置时间
	private EditText ll_one_ll_7_et_1;// 已使用年数
	private EditText ll_one_ll_8_et_1;// 使用期限
	private EditText ll_one_ll_9_et_1;// 核定载质量
	private EditText ll_one_ll_10_et_1;// 排量/功率
	private CheckBox ll_one_ll_14_cb_1;// 选定车损上浮比例
	private EditText ll_one_ll_14_et_1;// 选定车损上浮比例
	private EditText ll_one_ll_13_et_1;// 优惠系数
	
	private EditText ll_four_ll_2_et_1;// 整备质量
	private EditText ll_four_ll_4_et_1;
	private EditText ll_five_et_name;
	
	// 第二页
	private MyHorizontalScrollView ll_two_hsv;
	private View ll_two_scroll_cursor;
    int curPostionW_two = 0;
	
	private EditText ll_two_ll_1_et_1;
	private EditText ll_two_ll_1_et_2;
	private EditText ll_two_ll_1_et_3;
	private EditText ll_two_ll_1_et_4;
	private EditText ll_two_ll_2_et_1;
	private EditText ll_two_ll_2_et_2;
	private EditText ll_two_ll_2_et_3;
	private EditText ll_two_ll_2_et_4;
	private EditText ll_two_ll_2_et_5;
	private EditText ll_two_ll_3_et_1;
	private EditText ll_two_ll_3_et_2;
	private EditText ll_two_ll_3_et_3;
	private EditText ll_two_ll_3_et_4;
	private EditText ll_two_ll_4_et_2;
	private EditText ll_two_ll_4_et_3;
	private EditText ll_two_ll_4_et_4;
	private EditText ll_two_ll_4_et_5;
	private EditText ll_two_ll_5_et_2;
	private EditText ll_two_ll_5_et_3;
	private EditText ll_two_ll_5_et_4;
	private EditText ll_two_ll_5_et_5;
	private EditText ll_two_ll_5_et_6;
	
	
	// 第三页
	private MyHorizontalScrollView ll_three_hsv;
	private View ll_three_scroll_cursor;
    int curPostionW_three = 0;
	private EditText ll_three_ll_1_et_1;
	private EditText ll_three_ll_1_et_2;
	private EditText ll_three_ll_1_et_3;
	private EditText ll_three_ll_1_et_4;
	private EditText ll_three_ll_2_et_1;
	private EditText ll_three_ll_2_et_2;
	private EditText ll_three_ll_2_et_3;
	private EditText ll_three_ll_2_et_4;
	private EditText ll_three_ll_3_et_2;
	private EditText ll_three_ll_3_et_3;
	private EditText ll_three_ll_3_et_4;
	private EditText ll_three_ll_3_et_5;
	private EditText ll_three_ll_4_et_1;
	private EditText ll_three_ll_4_et_2;
	private EditText ll_three_ll_4_et_3;
	private EditText ll_three_ll_4_et_4;
	private EditText ll_three_ll_5_et_2;
	private EditText ll_three_ll_5_et_3;
	private EditText ll_three_ll_5_et_4;
	private EditText ll_three_ll_5_et_5;
	
	private EditText ll_three_ll_6_et_3;
	private EditText ll_three_ll_6_et_4;
	private EditText ll_three_ll_6_et_5;
	private EditText ll_three_ll_6_et_6;
	private EditText ll_three_ll_7_et_1;
	private EditText ll_three_ll_7_et_2;
	private EditText ll_three_ll_7_et_3;
	private EditText ll_three_ll_7_et_4;
	private EditText ll_three_ll_8_et_2;
	private EditText ll_three_ll_8_et_3;
	private EditText ll_three_ll_8_et_4;
	private EditText ll_three_ll_8_et_5;
	private EditText ll_three_ll_9_et_1;
	private EditText ll_three_ll_9_et_2;
	private EditText ll_three_ll_9_et_3;
	private EditText ll_three_ll_9_et_4;
	private EditText ll_three_ll_10_et_2;
	private EditText ll_three_ll_10_et_3;
	private EditText ll_three_ll_10_et_4;
	private EditText ll_three_ll_11_et_1;
	private EditText ll_three_ll_11_et_2;
	private EditText ll_three_ll_11_et_3;
	private EditText ll_three_ll_11_et_4;
	
	
	public void initCursor() {
		ll_two_scroll_cursor = (View)findViewById(R.id.ll_two_scroll_cursor);
		ll_three_scroll_cursor = (View)findViewById(R.id.ll_three_scroll_cursor);
		
		ll_two_hsv = (MyHorizontalScrollView)findViewById(R.id.ll_two_hsv);
		ll_three_hsv = (MyHorizontalScrollView)findViewById(R.id.ll_three_hsv);
		
		ll_two_hsv.setOnScrollChangedListener(new MyHorizontalScrollView.Listener(){
			@Override
			public void OnScrollChanged(int positionW, int scrollMaxWidth) {
				// 根据水平滚动条的实际宽度按比例计算游标的偏移位置
				int width = ScreenUtil.getMetricsW(context);//屏幕宽度
				// Maps the scroll offset onto screen width: with width 1080 and scrollMaxWidth
				// 2160, positionW 540 gives t = 540. If scrollMaxWidth equals the screen width the
				// divisor is zero and the int division throws ArithmeticException.
				int t = (positionW*width)/(scrollMaxWidth-width);
				// The cursor's own width is subtracted so its right edge, not its left, tracks t;
				// negative results are clamped to 0 so the cursor never slides off the left edge.
				int w = t-ll_two_scroll_cursor.getWidth();
				if(w<0)
					w = 0;
				startAnimation(curPostionW_two,w,ll_two_scroll_cursor);
				// The end position is remembered so the next animation starts from where this one
				// left the cursor, keeping successive moves continuous.
				curPostionW_two = w;
			}
		});
		
		ll_three_hsv.setOnScrollChangedListener(new MyHorizontalScrollView.Listener(){
			@Override
			public void OnScrollChanged(int positionW, int scrollMaxWidth) {
				// 根据水平滚动条的实际宽度按比例计算游标的偏移位置
				int width = ScreenUtil.getMetricsW(context);//屏幕宽度
				// Same proportional mapping as the second page, with the same zero divisor when
				// the scroll range equals the screen width.
				int t = (positionW*width)/(scrollMaxWidth-width);
				int w = t-ll_three_scroll_cursor.getWidth();
				if(w<0)
					w = 0;
				startAnimation(curPostionW_three,w,ll_three_scroll_cursor);
				curPostionW_three = w;
			}
		});
	}
	
	public void startAnimation(int curW, int offectW, View scroll_cursor) {
		TranslateAnimation animation = new TranslateAnimation(curW, offectW, 0, 0);
		// Without fill-after the view would snap back to its laid-out position when the animation
		// ends, since a TranslateAnimation moves only the drawn image.
		animation.setFillAfter(true);
		scroll_cursor.startAnimation(animation);
	}
	
    private InnerReceiver receiver;// 广播接收器
	
    private void regReceiver() {
        receiver = new InnerReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_REFRESH_PERSONALIZED");
        intentFilter.addAction("ACTION_REFRESH_OBJ_2_VIEW");// 刷新到视图
        registerReceiver(receiver, intentFilter);// 注册广播
    }
    
    private class InnerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("ACTION_REFRESH_PERSONALIZED".equals(action)) {
                refreshPersonalized2();
            } else if ("ACTION_REFRESH_OBJ_2_VIEW".equals(action)) {
                refreshObj2Views2();
            }
        }
    }
	
	/**
	 * 根据试算主信息编号获取数据
	 */
	private void getDataAndPut2Obj(String id) {
		// 转义单引号,防止SQL注入
		String safeId = id == null ? null : id.replace("'", "''");
		CarQuoteBasicInfoBean carQuoteBasicInfoBean2 = carQuoteBasicInfoManager.queryData2("SELECT * FROM SFA_CARQUOTE_BASIC_INFO WHERE id='"+safeId+"'");
		// When no basic-info row matches, the current bean and its lists are left untouched.
		if (carQuoteBasicInfoBean2!=null) {
			carQuoteBasicInfoBean = carQuoteBasicInfoBean2;
			
			// 查询风险类别
	        List<CarQuoteRiskcategoryBean> carquoteriskcategorylist = carQuoteRiskCategoryManager
	            .queryData("SELECT * FROM SFA_CARQUOTE_RISK_CATEGORY WHERE basicinfoid = '" + safeId + "'");
	        // Risk categories and offers are replaced on the bean with whatever the queries return
	        // for this id, so a stale list from a previous record never remains.
	        this.carQuoteBasicInfoBean.setCarquoteriskcategorylist(carquoteriskcategorylist);

	        // 查询试算报价集合
	        List<CarQuoteOffersInfoBean> carquoteoffersinfolist = carQuoteOffersInfoManager
	            .queryData("SELECT * FROM SFA_CARQUOTE_OFFERS_INFO WHERE basicinfoid = '" + safeId + "'");
	        this.carQuoteBasicInfoBean.setCarquoteoffersinfolist(carquoteoffersinfolist);
		}
	}
	
	//填写试算信息之前查询
	private void initObj2Views(){
		CarQuoteBasicInfoBean carQuoteBasicInfoBean2 = carQuoteBasicInfoManager.queryTryCalculateData();
		if (carQuoteBasicInfoBean2!=null) {
			carQuoteBasicInfoBean = carQuoteBasicInfoBean2;
			
			// 查询风险类别 (默认的车辆信息)
	        List<CarQuoteRiskcategoryBean> carquoteriskcategorylist = carQuoteRiskCategoryManager
	            .queryData("SELECT * FROM SFA_CARQUOTE_RISK_CATEGORY WHERE basicinfoid = '" + "0" + "'");
	        this.carQuoteBasicInfoBean.setCarquoteriskcategorylist(carquoteriskcategorylist);
	        
	        //填写试算信息之前，默认的试算报价取默认车辆信息下的试算报价，即basicinfoid=0的试算报价
	        List<CarQuoteOffersInfoBean> carquoteoffersinfolist = carQuoteOffersInfoManager
	            .queryData("SELECT * FROM SFA_CARQUOTE_OFFERS_INFO WHERE basicinfoid = '" + "0" + "'");
	        this.carQuoteBasicInfoBean.setCarquoteoffersinfolist(carquoteoffersinfolist);
			
	        // The views are refreshed only after both lists are set, so they show the default
	        // data; if no trial record exists nothing is refreshed.
	        refreshObj2Views();
		}	
	}
	
	private void initEditText() {
		//------------------------------------------------------------报价第二页
		
		ll_two_ll_1_et_1.setText(ll_two_ll_1_et_1_text_default);
		ll_two_ll_1_et_1.setFocusable(false);
		//----------------------------------------
		//信息联动:购置时间----报价日期----折旧月份到当前月
		ll_one_ll_5_et_1.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {//lost focus
					// 同步到第二页去,报价日期
					ll_two_ll_2_et_1.setText(ll_one_ll_5_et_1.getText());
					
					// Changing the purchase time also changes the depreciation months, so the
					// linked depreciation is recalculated on every focus loss, even when the field
					// is empty.
					LinkedDepreciation();
				}
			}
		});
		//----------------------------------------
		//信息联动:使用期限降1----已使用年数
		ll_one_ll_8_et_1.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {//lost focus
					if (!StringUtil.isNullOrEmpty(ll_one_ll_8_et_1.getText().toString())) {
						// 使用期限减1
						int minusOne = MathUtil.parseInt(ll_one_ll_8_et_1.getText().toString()) - 1;
						// 同步到第二页去,已使用年数
						ll_two_ll_5_et_2.setText(minusOne+"");
					}
					
					// Recalculated whether or not the term was filled in, so clearing the term
					// still refreshes the dependent values.
					LinkedDepreciation();
				}
			}
		});
		//----------------------------------------
		//添加核定载质量输入框验证
		ll_one_ll_9_et_1.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if(!StringUtil.isNullOrEmpty(ll_one_ll_9_et_1.getText().toString()) ){
						if(NumberUtil.isNumeric(ll_one_ll_9_et_1.getText().toString())){
							// Only non-empty numeric input is checked for precision; non-numeric
							// text passes without a warning here.
							if(!NumberUtil.point3Num(ll_one_ll_9_et_1.getText().toString())){					
								DialogUtil.showDialog(context, -1, "警告", "核定载质量小数点后数字不能超过3位", null, true, "确定", null, null, null);
							}
						}
					}
					
					// The warning dialog does not block recalculation; depreciation is updated
					// even when the load mass has more than three decimals.
					LinkedDepreciation();			
				}
			}
		});
		//----------------------------------------
		//添加发动机排量输入框验证
		ll_one_ll_10_et_1.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if(!StringUtil.isNullOrEmpty(ll_one_ll_10_et_1.getText().toString()) ){
						if(NumberUtil.isNumeric(ll_one_ll_10_et_1.getText().toString())){
							if(!NumberUtil.point3Num(ll_one_ll_10_et_1.getText().toString())){					
								DialogUtil.showDialog(context, -1, "警告", "排量功率小数点后数字不能超过3位", null, true, "确定", null, null, null);
							}
						}
					}
				}
			}
		});
		//----------------------------------------
		//添加优惠系数输入框验证
		ll_one_ll_13_et_1.setText("0.7");
		ll_one_ll_13_et_1.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {//lost focus
					if(!StringUtil.isNullOrEmpty(ll_one_ll_13_et_1.getText().toString()) ){
						if(NumberUtil.isNumeric(ll_one_ll_13_et_1.getText().toString())){
							if(!NumberUtil.point4Num(ll_one_ll_13_et_1.getText().toString())){					
								DialogUtil.showDialog(context, -1, "警告", "优惠系数小数点后数字不能超过4位", null, true, "确定", null, null, null);
							}
						}
					}
				}
			}
		});
		//----------------------------------------
		//使用年数不允许输入
		ll_one_ll_7_et_1.setFocusable(false);
		// The used-years field is filled by calculation, not by the user, so it is made
		// unfocusable before being set.
		setActualUseYears();
		//----------------------------------------
		//信息联动:出险人名称
		ll_four_ll_4_et_1.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					String str = ll_five_et_name.getText().toString();
					// The insured person's name is copied only when the target is empty, so a name
					// already typed there is never overwritten.
					if(StringUtil.isNullOrEmpty(str)){// 为空时
						ll_five_et_name.setText(ll_four_ll_4_et_1.getText().toString());
					}
				}
			}
		});
		//----------------------------------------
		//车损上浮比例
		if(ll_one_ll_14_cb_1.isChecked()){
			ll_one_ll_14_et_1.setOnFocusChangeListener(new OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// Unlike the other validators this runs on both gaining and losing focus, so
					// the dialog can appear when the field is entered.
					if(!StringUtil.isNullOrEmpty(ll_one_ll_14_et_1.getText().toString()) && NumberUtil.isNumeric(ll_one_ll_14_et_1.getText().toString())){
						// Accepted range is 1.3 to 2.0 inclusive; the decimal-place check runs
						// only for values inside that range.
						if(MathUtil.parseDouble(ll_one_ll_14_et_1.getText().toString()) < 1.3 || MathUtil.parseDouble(ll_one_ll_14_et_1.getText().toString()) > 2d){
							DialogUtil.showDialog(context, -1, "警告", "车损上浮比例必须在1.3和2.0之间", null, true, "确定", null, null, null);
						}else{
							if(!NumberUtil.point4Num(ll_one_ll_14_et_1.getText().toString())){					
								DialogUtil.showDialog(context, -1, "警告", "车损上浮比例值不能超过小数点后4位", null, true, "确定", null, null, null);
							}
						}
					}else{
						DialogUtil.showDialog(context, -1, "警告", "车损上浮比例不能为空,且必须是数字", null, true, "确定", null, null, null);
					}
				}
			});
		}
		//----------------------------------------
		//添加整备质量输入框验证
		ll_four_ll_2_et_1.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Runs on every focus change and does not first check that the text is numeric
				// before the two-decimal check.
				if(!StringUtil.isNullOrEmpty(ll_four_ll_2_et_1.getText().toString()) ){
					if(!NumberUtil.point2Num(ll_four_ll_2_et_1.getText().toString())){					
						DialogUtil.showDialog(context, -1, "警告", "整备质量小数点后最多2位", null, true, "确定", null, null, null);
					}
				}
			}
		});
		//----------------------------------------
		//不可编辑
		ll_two_ll_1_et_2.setFocusable(false);
		ll_two_ll_1_et_3.setFocusable(false);
		ll_two_ll_1_et_4.setFocusable(false);
		
		ll_two_ll_2_et_2.setFocusable(false);
		ll_two_ll_2_et_3.setFocusable(false);
		ll_two_ll_2_et_4.setFocusable(false);
		ll_two_ll_2_et_5.setFocusable(false);
		
		ll_two_ll_3_et_1.setFocusable(false);
		ll_two_ll_3_et_2.setFocusable(false);
		ll_two_ll_3_et_3.setFocusable(false);
		ll_two_ll_3_et_4.setFocusable(false);
		
		ll_two_ll_4_et_2.setFocusable(false);
		ll_two_ll_4_et_3.setFocusable(false);
		ll_two_ll_4_et_4.setFocusable(false);
		ll_two_ll_4_et_5.setFocusable(false);
		
		ll_two_ll_5_et_3.setFocusable(false);
		ll_two_ll_5_et_4.setFocusable(false);
		ll_two_ll_5_et_5.setFocusable(false);
		ll_two_ll_5_et_6.setFocusable(false);
		
		ll_two_ll_6_et_2.setFocusable(false);
		ll_two_ll_6_et_3.setFocusable(false);
		ll_two_ll_6_et_4.setFocusable(false);
		ll_two_ll_6_et_5.setFocusable(false);
		
		
		
		//------------------------------------------------------------报价第三页
		//不可编辑
		ll_three_ll_1_et_1.setFocusable(false);
		ll_three_ll_1_et_2.setFocusable(false);
		ll_three_ll_1_et_3.setFocusable(false);
		ll_three_ll_1_et_4.setFocusable(false);
		
		ll_three_ll_2_et_1.setFocusable(false);
		ll_three_ll_2_et_2.setFocusable(false);
		ll_three_ll_2_et_3.setFocusable(false);
		ll_three_ll_2_et_4.setFocusable(false);
		
		ll_three_ll_3_et_2.setFocusable(false);
		ll_three_ll_3_et_3.setFocusable(false);
		ll_three_ll_3_et_4.setFocusable(false);
		ll_three_ll_3_et_5.setFocusable(false);
		
		ll_three_ll_4_et_1.setFocusable(false);
		ll_three_ll_4_et_2.setFocusable(false);
		ll_three_ll_4_et_3.setFocusable(false);
		ll_three_ll_4_et_4.setFocusable(false);
		
		ll_three_ll_5_et_2.setFocusable(false);
		ll_three_ll_5_et_3.setFocusable(false);
		ll_three_ll_5_et_4.setFocusable(false);
		ll_three_ll_5_et_5.setFocusable(false);
		
		ll_three_ll_6_et_3.setFocusable(false);
		ll_three_ll_6_et_4.setFocusable(false);
		ll_three_ll_6_et_5.setFocusable(false);
		ll_three_ll_6_et_6.setFocusable(false);
		
		ll_three_ll_7_et_1.setFocusable(false);
		ll_three_ll_7_et_2.setFocusable(false);
		ll_three_ll_7_et_3.setFocusable(false);
		ll_three_ll_7_et_4.setFocusable(false);
		
		ll_three_ll_8_et_2.setFocusable(false);
		ll_three_ll_8_et_3.setFocusable(false);
		ll_three_ll_8_et_4.setFocusable(false);
		ll_three_ll_8_et_5.setFocusable(false);
		
		ll_three_ll_9_et_1.setFocusable(false);
		ll_three_ll_9_et_2.setFocusable(false);
		ll_three_ll_9_et_3.setFocusable(false);
		ll_three_ll_9_et_4.setFocusable(false);
		
		ll_three_ll_10_et_2.setFocusable(false);
		ll_three_ll_10_et_3.setFocusable(false);
		ll_three_ll_10_et_4.setFocusable(false);
		
		ll_three_ll_11_et_1.setFocusable(false);
		ll_three_ll_11_et_2.setFocusable(false);
		ll_three_ll_11_et_3.setFocusable(false);
		ll_three_ll_11_et_4.setFocusable(false);
	}
}
