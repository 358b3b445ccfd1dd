package com.eldevan.activity.esales;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import com.eldevan.common.entity.CarQuoteBasicInfoBean;
import com.eldevan.common.utils.MathUtil;
import com.eldevan.common.utils.StringUtil;

/**
 * Car premium quote screen: five sections of vehicle input, main coverages, additional coverages,
 * special terms, and the name and result. It also handles its own clicks.
 */
public class CalculatePremiumActivity extends Activity implements View.OnClickListener{

	// <一>录入车辆基本信息
	// 车辆行驶区域
	private Spinner ll_one_ll_1_sp_1;
	// 车辆使用性质
	private Spinner ll_one_ll_2_2_sp_1;
	// 车主性质
	private Spinner ll_one_ll_3_sp_1;
	// 车辆所属性质
	private Spinner ll_one_ll_4_sp_1;
	// 厂牌车型
	private EditText ll_one_ll_5_et_1;
	// 购车价格
	private EditText ll_one_ll_7_et_1;
	// 车辆座位数
	private EditText ll_one_ll_8_et_1;
	// 总质量
	private EditText ll_one_ll_9_et_1;
	// 折旧率
	private EditText ll_one_ll_10_et_1;
	//车辆排量
	private EditText ll_one_ll_13_et_1;
	//特种车在保单中显示
	private CheckBox ll_one_ll_14_cb_1;

	//第二部分

	//车辆损失险
	private CheckBox ll_two_ll_1_cb_1;
	private Spinner ll_two_ll_1_sp_1;
	private EditText ll_two_ll_1_et_2;
	private EditText ll_two_ll_1_et_3;
	private EditText ll_two_ll_1_et_4;

	//机动车辆损失险主附加
	private CheckBox ll_two_ll_2_cb_1;
	private EditText ll_two_ll_2_et_2;
	private EditText ll_two_ll_2_et_3;
	private EditText ll_two_ll_2_et_4;
	private EditText ll_two_ll_2_et_5;
	
	//挂车损失险
	private CheckBox ll_two_ll_3_cb_1;
	private Spinner ll_two_ll_3_sp_1;
	
	//挂车损失险主附加
	private CheckBox ll_two_ll_4_cb_1;
	
	//第三者责任险
	private CheckBox ll_two_ll_5_cb_1;
	
	//司机乘客责任险
	private CheckBox ll_two_ll_6_cb_1;

	//第3部分
    //1、车身划痕损失险
    private CheckBox ll_three_ll_1_cb_1;
    private EditText ll_three_ll_1_et_1;
    private EditText ll_three_ll_1_et_2;
    private EditText ll_three_ll_1_et_3;
    private EditText ll_three_ll_1_et_4;
    
    //2、机动车发动机损坏险
    private CheckBox ll_three_ll_2_cb_1;
    private Spinner ll_three_ll_2_sp_1;
    private EditText ll_three_ll_2_et_1;
    private EditText ll_three_ll_2_et_2;
    private EditText ll_three_ll_2_et_3;
    private EditText ll_three_ll_2_et_4;
    
    //3、车载货物掉落责任险
    private CheckBox ll_three_ll_3_cb_1;
    private EditText ll_three_ll_3_et_2;
    private EditText ll_three_ll_3_et_3;
    private EditText ll_three_ll_3_et_4;
    private EditText ll_three_ll_3_et_5;
    
    //4、基本全车盗抢险
    private CheckBox ll_three_ll_4_cb_1;
    private EditText ll_three_ll_4_et_1;
    private EditText ll_three_ll_4_et_2;
    private EditText ll_three_ll_4_et_3;
    private EditText ll_three_ll_4_et_4;
    private Spinner ll_three_ll_4_sp_1;
    
    //5、基本车上人员责任险(1)
    private CheckBox ll_three_ll_5_cb_1;
    private EditText ll_three_ll_5_et_2;
    private EditText ll_three_ll_5_et_3;
    private EditText ll_three_ll_5_et_4;
    private EditText ll_three_ll_5_et_5;
    
    //6、基本车上人员责任险(2)
    private CheckBox ll_three_ll_6_cb_1;
    private EditText ll_three_ll_6_et_3;
    private EditText ll_three_ll_6_et_4;
    private EditText ll_three_ll_6_et_5;
    private EditText ll_three_ll_6_et_6;
    
    //7、无法找到第三方特约险
    private CheckBox ll_three_ll_7_cb_1;
    private EditText ll_three_ll_7_et_1;
    private EditText ll_three_ll_7_et_2;
    private EditText ll_three_ll_7_et_3;
    private EditText ll_three_ll_7_et_4;
    private Spinner ll_three_ll_7_sp_1;
    
    //8、玻璃单独破碎险
    private CheckBox ll_three_ll_8_cb_1;
    private EditText ll_three_ll_8_et_2;
    private EditText ll_three_ll_8_et_3;
    private EditText ll_three_ll_8_et_4;
    private EditText ll_three_ll_8_et_5;
    
    //9、自燃损失险
    private CheckBox ll_three_ll_9_cb_1;
    private EditText ll_three_ll_9_et_1;
    private EditText ll_three_ll_9_et_2;
    private EditText ll_three_ll_9_et_3;
    private EditText ll_three_ll_9_et_4;
    
    //10、新增加设备损失险
    private CheckBox ll_three_ll_10_cb_1;
    private EditText ll_three_ll_10_et_2;
    private EditText ll_three_ll_10_et_3;
    private EditText ll_three_ll_10_et_4;
    private Spinner ll_three_ll_10_sp_1;
    
    
    //11、车上货物责任险
    private CheckBox ll_three_ll_11_cb_1;
    private EditText ll_three_ll_11_et_1;
 	private EditText ll_three_ll_11_et_2;
 	private EditText ll_three_ll_11_et_3;
 	private EditText ll_three_ll_11_et_4;

 	//第四部分
 	//1、交强险自动合并
    private CheckBox ll_four_ll_1_cb_1;
 	private EditText ll_four_ll_1_et_1;
	
	//2、交通事故精神损害赔偿
    private EditText ll_four_ll_2_et_1;
    //3、教练车特约
    private EditText ll_four_ll_3_et_1;
    //4、法律费用特约
    private EditText ll_four_ll_4_et_1;
    //5、限额内免赔
    private EditText ll_four_ll_5_et_1;
    //6、指定使用人特约
    private EditText ll_four_ll_6_et_1;
    //7、连续投保无赔优待
    private EditText ll_four_ll_7_et_1;
    
    //第五部分
    //姓名
    private EditText ll_five_et_name;
    
    //保费计算结果
    private TextView ll_five_tv_result;
    
	/**
	 * Model behind the form. clearViewsAndObj resets it together with the views, so the two stay
	 * in step after a reset.
	 */
	private CarQuoteBasicInfoBean carQuoteBasicInfoBean;

	
	// 清空按钮
	public void clearViewsAndObj() {
		
		// Result fields are emptied first, so figures from the last calculation never stay next to
		// reset inputs.
		clearResultViews();
		
        // Position 0 is the default choice for every spinner reset here.
        ll_one_ll_1_sp_1.setSelection(0);
        ll_one_ll_2_2_sp_1.setSelection(0);
        ll_one_ll_3_sp_1.setSelection(0);
        ll_one_ll_4_sp_1.setSelection(0);
        
        ll_one_ll_5_et_1.setText("");
        // The date and time fields are re-initialised, not blanked, so a cleared form still has
        // valid dates.
        initDateTime();
        ll_one_ll_7_et_1.setText("");
        ll_one_ll_8_et_1.setText("");
        ll_one_ll_9_et_1.setText("");
        ll_one_ll_10_et_1.setText("");
        // Displacement goes back to "0.7", not to empty like the other inputs. Code that reads
        // this field after a reset gets that value.
        ll_one_ll_13_et_1.setText("0.7");
        ll_one_ll_14_cb_1.setChecked(false);
        
        
        ll_two_ll_1_cb_1.setChecked(false);
        ll_two_ll_1_sp_1.setSelection(0);
        ll_two_ll_2_cb_1.setChecked(false);
        ll_two_ll_3_cb_1.setChecked(false);
        ll_two_ll_3_sp_1.setSelection(0);
        ll_two_ll_4_cb_1.setChecked(false);
        ll_two_ll_5_cb_1.setChecked(false);
        ll_two_ll_6_cb_1.setChecked(false);
        
        
        ll_three_ll_1_cb_1.setChecked(false);
        ll_three_ll_2_cb_1.setChecked(false);ll_three_ll_2_sp_1.setSelection(0);
        ll_three_ll_3_cb_1.setChecked(false);
        ll_three_ll_4_cb_1.setChecked(false); ll_three_ll_4_sp_1.setSelection(0);
        ll_three_ll_5_cb_1.setChecked(false);
        ll_three_ll_6_cb_1.setChecked(false);
        ll_three_ll_7_cb_1.setChecked(false); ll_three_ll_7_sp_1.setSelection(0);
        ll_three_ll_8_cb_1.setChecked(false);
        ll_three_ll_9_cb_1.setChecked(false);
        ll_three_ll_10_cb_1.setChecked(false); ll_three_ll_10_sp_1.setSelection(0);
        ll_three_ll_11_cb_1.setChecked(false);
        
        
        
        ll_four_ll_1_cb_1.setChecked(false); ll_four_ll_1_et_1.setText("");
        ll_four_ll_2_et_1.setText("");
        ll_four_ll_3_et_1.setText("");
        ll_four_ll_4_et_1.setText("");
        ll_four_ll_5_et_1.setText("");
        ll_four_ll_6_et_1.setText("");
        ll_four_ll_7_et_1.setText("");
        
        //姓名
        ll_five_et_name.setText("");
        //（保费计算结果）
        ll_five_tv_result.setText("");
        
        // The bean is cleared last, after every view has been reset.
        carQuoteBasicInfoBean.clear();
    }

    /**
     * Clears only the calculated output fields of each coverage. Checkboxes, spinners and typed
     * inputs are left alone, so the user can recalculate without entering choices again.
     */
    private void clearResultViews() {

		//车辆损失险
		ll_two_ll_1_et_2.setText("");
		ll_two_ll_1_et_3.setText("");
		ll_two_ll_1_et_4.setText("");
		
		//机动车辆损失险主附加
		ll_two_ll_2_et_2.setText("");
		ll_two_ll_2_et_3.setText("");
		ll_two_ll_2_et_4.setText("");
		ll_two_ll_2_et_5.setText("");
		
		//挂车损失险
		ll_two_ll_3_et_1.setText("");
		ll_two_ll_3_et_2.setText("");
		ll_two_ll_3_et_3.setText("");
		ll_two_ll_3_et_4.setText("");
		
		//挂车损失险主附加
		ll_two_ll_4_et_2.setText("");
		ll_two_ll_4_et_3.setText("");
		ll_two_ll_4_et_4.setText("");
		ll_two_ll_4_et_5.setText("");
		
		//第三者责任险
		ll_two_ll_5_et_3.setText("");
		ll_two_ll_5_et_4.setText("");
		ll_two_ll_5_et_5.setText("");
		ll_two_ll_5_et_6.setText("");
		
		//司机乘客责任险
		ll_two_ll_6_et_2.setText("");
		ll_two_ll_6_et_3.setText("");
		ll_two_ll_6_et_4.setText("");
		ll_two_ll_6_et_5.setText("");

		// 1、车身划痕损失险
		ll_three_ll_1_et_1.setText("");
		ll_three_ll_1_et_2.setText("");
		ll_three_ll_1_et_3.setText("");
		ll_three_ll_1_et_4.setText("");

		// 2、机动车发动机损坏险
		ll_three_ll_2_et_1.setText("");
		ll_three_ll_2_et_2.setText("");
		ll_three_ll_2_et_3.setText("");
		ll_three_ll_2_et_4.setText("");

		// 3、车载货物掉落责任险
		ll_three_ll_3_et_2.setText("");
		ll_three_ll_3_et_3.setText("");
		ll_three_ll_3_et_4.setText("");
		ll_three_ll_3_et_5.setText("");

		// 4、基本全车盗抢险
		ll_three_ll_4_et_1.setText("");
		ll_three_ll_4_et_2.setText("");
		ll_three_ll_4_et_3.setText("");
		ll_three_ll_4_et_4.setText("");

		// 5、基本车上人员责任险(1)
		ll_three_ll_5_et_2.setText("");
		ll_three_ll_5_et_3.setText("");
		ll_three_ll_5_et_4.setText("");
		ll_three_ll_5_et_5.setText("");

		// 6、基本车上人员责任险(2)
		ll_three_ll_6_et_3.setText("");
		ll_three_ll_6_et_4.setText("");
		ll_three_ll_6_et_5.setText("");
		ll_three_ll_6_et_6.setText("");

		// 7、无法找到第三方特约险
		ll_three_ll_7_et_1.setText("");
		ll_three_ll_7_et_2.setText("");
		ll_three_ll_7_et_3.setText("");
		ll_three_ll_7_et_4.setText("");

		// 8、玻璃单独破碎险
		ll_three_ll_8_et_2.setText("");
		ll_three_ll_8_et_3.setText("");
		ll_three_ll_8_et_4.setText("");
		ll_three_ll_8_et_5.setText("");

		// 9、自燃损失险
		ll_three_ll_9_et_1.setText("");
		ll_three_ll_9_et_2.setText("");
		ll_three_ll_9_et_3.setText("");
		ll_three_ll_9_et_4.setText("");

		// 10、新增加设备损失险
		ll_three_ll_10_et_2.setText("");
		ll_three_ll_10_et_3.setText("");
		ll_three_ll_10_et_4.setText("");

		// 11、车上货物责任险
		ll_three_ll_11_et_1.setText("");
		ll_three_ll_11_et_2.setText("");
		ll_three_ll_11_et_3.setText("");
		ll_three_ll_11_et_4.setText("");

	}
    
	/**
	 * Turns a decimal rate string into a percentage string, for example "0.15" becomes "15" after
	 * MathUtil formatting. Null or empty input returns "" so a blank rate stays blank on screen.
	 */
	public String rate2percent(String rate){
		if(StringUtil.isNullOrEmpty(rate)){
			return "";
		}
		// MathUtil.mul is used rather than plain "*" to multiply by 100.
		return MathUtil.formatDouble(MathUtil.mul(MathUtil.parseDouble(rate), 100D));
	}
	
	 /**
	  * When true, the clear button is shown. When false it is hidden.
	  */
	 public void showAddButton(boolean status){
	    	
			if(status){
				btn_clear.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE keeps the button's layout space, so nearby views do not shift when it
				// is toggled.
				btn_clear.setVisibility(View.INVISIBLE);
			}
	    
	}
	 /**
     *         check通知节点操作
     */
    private class InnerReceiver extends BroadcastReceiver {
        /**
         * Handles the screen's refresh broadcasts. Each action string is checked on its own, and a
         * broadcast matching neither does nothing.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The literal comes first in equals, so an intent with a null action simply fails both
            // checks without throwing.
            if( "ACTION_REFRESH_PERSONALIZED".equals(action)) {
                // The personalised section is refreshed when this action arrives.
                refreshPersonalized2();
            }

            if( "ACTION_REFRESH_OBJ_2_VIEW".equals(action)) {
            	// The views are refilled from the object when this action arrives.
            	refreshObj2Views2();
            }

        }
    }
	 /**
	  * Opens the one-key share dialog with the given QR code URL as the only content.
	  */
	 private void showShare(String qrcodeUrl) {
	        // ShareSDK is initialised before the OnekeyShare dialog is built or shown.
	        ShareSDK.initSDK(context);
	        OnekeyShare oks = new OnekeyShare();
	        // text是分享文本，所有平台都需要这个字段
	        oks.setText(qrcodeUrl);

	        // 启动分享GUI
	        oks.show(context);
	    }
}
