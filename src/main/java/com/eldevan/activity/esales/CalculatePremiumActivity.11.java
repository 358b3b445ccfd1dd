package com.eldevan.activity.esales;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import com.eldevan.common.entity.MyCodeEntity;
import com.eldevan.common.utils.DialogUtil;
import com.eldevan.common.utils.MathUtil;
import com.eldevan.common.utils.NumberUtil;
import com.eldevan.common.utils.StringUtil;
import com.eldevan.common.utils.TimeUtil;

/**
 * 车险产品试算操作类
 * 
 */
public class CalculatePremiumActivity extends Activity implements View.OnClickListener {

    private CalculatePremiumActivity context;
    // Layout ll_one(第一页)
    private TextView ll_one_ll_6_tv_1_date;//初登日期
    private EditText ll_one_ll_5_et_1;//新车购置价
    private TextView ll_one_ll_11_tv_1_date;//起保日期
    private TextView ll_one_ll_12_tv_1_date;//终保日期
    private EditText ll_one_ll_9_et_1;//核定载质量
    private EditText ll_one_ll_8_et_1;//核定载客数
    private EditText ll_one_ll_10_et_1;//排量功率
    private EditText ll_one_ll_7_et_1;//实际使用年数

    protected MyCodeEntity ll_one_ll_3_sp_1_selected;//车辆种类
    protected MyCodeEntity ll_one_ll_4_sp_1_selected;//使用性质
    private EditText ll_one_ll_13_et_1;//优惠系数
    private CheckBox ll_one_ll_14_cb_1;
    private EditText ll_one_ll_14_et_1;

    private CheckBox ll_two_ll_2_cb_1;
    private CheckBox ll_two_ll_3_cb_1;
    private EditText ll_two_ll_2_et_1;//损失险保额
    private CheckBox ll_two_ll_4_cb_1;
    private EditText ll_two_ll_4_et_1;//驾驶人险保额
    private CheckBox ll_two_ll_5_cb_1;
    private EditText ll_two_ll_5_et_1;//乘客险保额
    private EditText ll_two_ll_5_et_2;//乘客数
    private CheckBox ll_two_ll_6_cb_1;
    private EditText ll_two_ll_6_et_1;//盗抢险保额

    private CheckBox ll_three_ll_3_cb_1;
    private EditText ll_three_ll_3_et_1;//自燃险保额
    private CheckBox ll_three_ll_5_cb_1;
    private EditText ll_three_ll_5_et_1;//车上货物保额
    private CheckBox ll_three_ll_6_cb_1;
    private EditText ll_three_ll_6_et_1;//停驶损失险日赔偿金
    private EditText ll_three_ll_6_et_2;//停驶损失险天数
    private CheckBox ll_three_ll_7_cb_1;
    private CheckBox ll_three_ll_8_cb_1;
    private EditText ll_three_ll_8_et_1;//火灾爆炸保额
    private CheckBox ll_three_ll_9_cb_1;
    private CheckBox ll_three_ll_10_cb_1;
    private EditText ll_three_ll_10_et_1;//专修厂特约费率
    protected MyCodeEntity ll_three_ll_10_sp_1_selected;
    private CheckBox ll_three_ll_11_cb_1;

    private CheckBox ll_four_ll_1_cb_1;
    private EditText ll_four_ll_2_et_1;

    /**
     * Checks the calculator inputs in a fixed order and shows a warning dialog for the first rule
     * that fails. It returns true only when every rule passes. Some failures return at once; the
     * rest clear flag and fall through to the end.
     */
    private boolean checkViews() {
        boolean flag = true;

        if (StringUtil.isNullOrEmpty(ll_one_ll_5_et_1.getText().toString())
                || !NumberUtil.isNumeric(ll_one_ll_5_et_1.getText()
                        .toString())) {
            DialogUtil.showDialog(context, -1, "警告", "新车购置价不能为空,且必须是数字",
                    null, true, "确定", null, null, null);
            flag = false;
        }else if(NumberUtil.hasPoint(ll_one_ll_5_et_1.getText().toString())){
            DialogUtil.showDialog(context, -1, "警告", "新车购置价不能包含小数点",
                    null, true, "确定", null, null, null);
            flag = false;
        }else if(StringUtil.isNullOrEmpty(ll_one_ll_6_tv_1_date.getText().toString())){
            DialogUtil.showDialog(context, -1, "警告", "初登日期不能为空",
                    null, true, "确定", null, null, null);
            flag = false;
        }else if (StringUtil.isNullOrEmpty(ll_one_ll_7_et_1.getText().toString())
                || !NumberUtil.isNumeric(ll_one_ll_7_et_1.getText()
                        .toString())) {
            DialogUtil.showDialog(context, -1, "警告", "实际使用年数不能为空,且必须是数字",
                    null, true, "确定", null, null, null);
            flag = false;
        }else if(StringUtil.isNullOrEmpty(ll_one_ll_8_et_1.getText().toString())
                || !NumberUtil.isNumeric(ll_one_ll_8_et_1.getText().toString())){
            DialogUtil.showDialog(context, -1, "警告", "核定载客座位必须填写，如果无数据请填写0！",
                    null, true, "确定", null, null, null);
            flag = false;
        }else if(ll_one_ll_3_sp_1_selected != null && !"A0".equals(ll_one_ll_3_sp_1_selected.getValue_code())
                && (StringUtil.isNullOrEmpty(ll_one_ll_9_et_1.getText().toString())
                || !NumberUtil.isNumeric(ll_one_ll_9_et_1.getText().toString()))){
            DialogUtil.showDialog(context, -1, "警告", "核定载质量不能为空,且必须是数字",
                    null, true, "确定", null, null, null);
            flag = false;
        }else if (("8A".equals(ll_one_ll_4_sp_1_selected.getValue_code()) 
              || "8A".equals(ll_one_ll_4_sp_1_selected.getValue_code().split("-")[0]))
              && !(StringUtil.isNullOrEmpty(ll_one_ll_9_et_1.getText().toString()))
              && MathUtil.parseDouble(ll_one_ll_9_et_1.getText().toString()) >= 2) {
            DialogUtil.showDialog(context, -1, "警告", "家庭自用车吨位只能小于2吨",
                    null, true, "确定", null, null, null);
            flag = false;
        }else if(StringUtil.isNullOrEmpty(ll_one_ll_10_et_1.getText().toString())
                || !NumberUtil.isNumeric(ll_one_ll_10_et_1.getText().toString())){
            DialogUtil.showDialog(context, -1, "警告", "排量功率不能为空,且必须是数字",
                    null, true, "确定", null, null, null);
            flag = false;
        }else if(!StringUtil.isNullOrEmpty(ll_one_ll_9_et_1.getText().toString())
                && !NumberUtil.point3Num(ll_one_ll_9_et_1.getText().toString())){
            DialogUtil.showDialog(context, -1, "警告", "核定载质量小数点后数字不能超过三位",
                    null, true, "确定", null, null, null);
            flag = false;
        }else if(!NumberUtil.point3Num(ll_one_ll_10_et_1.getText().toString())){
            DialogUtil.showDialog(context, -1, "警告", "排量功率小数点后数字不能超过三位",
                    null, true, "确定", null, null, null);
            flag = false;
        }else if(StringUtil.isNullOrEmpty(ll_one_ll_13_et_1.getText().toString())
                || !NumberUtil.isNumeric(ll_one_ll_13_et_1.getText().toString())){
            DialogUtil.showDialog(context, -1, "警告", "优惠系数不能为空,且必须是数字",
                    null, true, "确定", null, null, null);
            flag = false;
        }else if(!NumberUtil.point4Num(ll_one_ll_13_et_1.getText().toString())){
            DialogUtil.showDialog(context, -1, "警告", "优惠系数小数点后数字不能超过4位",
                    null, true, "确定", null, null, null);
            flag = false;
        }else if(StringUtil.isNullOrEmpty(ll_one_ll_11_tv_1_date.getText().toString())){
            DialogUtil.showDialog(context, -1, "警告", "起保日期不能为空",
                    null, true, "确定", null, null, null);
            flag = false;
        }else if(StringUtil.isNullOrEmpty(ll_one_ll_12_tv_1_date.getText().toString())){
            DialogUtil.showDialog(context, -1, "警告", "终保日期不能为空",
                    null, true, "确定", null, null, null);
            flag = false;
        }else if(!checkDate()){
            flag = false;
        }else if(TimeUtil.getTimestamp(ll_one_ll_6_tv_1_date.getText().toString())
                > TimeUtil.getTimestamp(ll_one_ll_11_tv_1_date.getText().toString())){
            DialogUtil.showDialog(context, -1, "警告", "初登日期不能大于起保日期",
                    null, true, "确定", null, null, null);
            flag = false;
        }else if(TimeUtil.getTimestamp(ll_one_ll_11_tv_1_date.getText().toString())
                >= TimeUtil.getTimestamp(ll_one_ll_12_tv_1_date.getText()
                        .toString())){
            DialogUtil.showDialog(context, -1, "警告", "起保日期不得大于或等于终保日期",
                    null, true, "确定", null, null, null);
            flag = false;
        }else if(StringUtil.isNullOrEmpty(ll_one_ll_13_et_1.getText().toString())
                || !NumberUtil.isNumeric(ll_one_ll_13_et_1.getText().toString())){
            DialogUtil.showDialog(context, -1, "警告", "优惠系数不能为空,且必须是数字",
                    null, true, "确定", null, null, null);
            flag = false;
        }else{
            // Once all the first-page checks pass, a failure in the surcharge block returns at
            // once, while later cover checks only clear flag and skip the branches that follow.
            if (ll_one_ll_14_cb_1.isChecked()) {
                if (StringUtil.isNullOrEmpty(ll_one_ll_14_et_1.getText().toString()) 
                        || !NumberUtil.isNumeric(ll_one_ll_14_et_1.getText().toString())) {
                    DialogUtil.showDialog(context, -1, "警告", "车损上浮比例不能为空,且必须是数字",
                            null, true, "确定", null, null, null);
                    return false;
                } else {//输入格式正确的情况下
                    // The surcharge ratio must lie in 1.3 to 2.0 inclusive. The four-decimal rule
                    // is applied only after the range holds.
                    if(MathUtil.parseDouble(ll_one_ll_14_et_1.getText().toString())< 1.3
                            || MathUtil.parseDouble(ll_one_ll_14_et_1.getText().toString())> 2.0){
                        DialogUtil.showDialog(context, -1, "警告", "车损上浮比例必须在1.3和2.0之间",
                                null, true, "确定", null, null, null);
                        return false;
                    }
                }
                if(!NumberUtil.point4Num(ll_one_ll_14_et_1.getText().toString())){
                    DialogUtil.showDialog(context, -1, "警告", "车损上浮比例值不能超过小数点后4位",
                            null, true, "确定", null, null, null);
                    return false;
                }
            }
            // Each ticked cover needs a numeric amount. Only the first failing cover in this chain
            // is reported.
            if (ll_two_ll_2_cb_1.isChecked()
                    && (StringUtil.isNullOrEmpty(ll_two_ll_2_et_1.getText().toString()) 
                    || !NumberUtil.isNumeric(ll_two_ll_2_et_1.getText().toString()))) {
                DialogUtil.showDialog(context, -1, "警告", "损失险保额不能为空,且必须是数字",
                        null, true, "确定", null, null, null);
                flag = false;
            } else if (ll_two_ll_4_cb_1.isChecked()
                    && (StringUtil.isNullOrEmpty(ll_two_ll_4_et_1.getText().toString()) 
                    || !NumberUtil.isNumeric(ll_two_ll_4_et_1.getText().toString()))) {
                DialogUtil.showDialog(context, -1, "警告", "驾驶员保额不能为空,且必须是数字",
                        null, true, "确定", null, null, null);
                flag = false;
            } else if (ll_two_ll_5_cb_1.isChecked()
                    && (StringUtil.isNullOrEmpty(ll_two_ll_5_et_1.getText().toString()) 
                    || !NumberUtil.isNumeric(ll_two_ll_5_et_1.getText().toString())
                    || StringUtil.isNullOrEmpty(ll_two_ll_5_et_2.getText().toString())
                    || !NumberUtil.isNumeric(ll_two_ll_5_et_2.getText().toString()))) {
                DialogUtil.showDialog(context, -1, "警告", "乘客保额不能为空,且必须是数字",
                        null, true, "确定", null, null, null);
                flag = false;
            }else{
                //全选车上人员(乘客)：乘客座位数乘客座位数必须和核定载客座位数-1座的数量完全相等
                if(ll_two_ll_5_cb_1.isChecked()){
                    // When passenger cover is ticked, the passenger seat count must be exactly the
                    // approved seats minus one, the driver's seat. For example, 5 approved seats
                    // allow only 4.
                    int zuowei = MathUtil.parseInt(ll_two_ll_5_et_2.getText()
                            .toString());
                    int hedingzaike = MathUtil.parseInt(ll_one_ll_8_et_1
                            .getText().toString());
                    // A count of 0 gets past this test and is then judged only by the minus-one
                    // rule.
                    if(zuowei < 0){
                        DialogUtil.showDialog(context, -1, "警告", "车上人员(乘客)座位数必须大于0！",
                                null, true, "确定", null, null, null);
                        return false;
                    }else if(zuowei != (hedingzaike -1)){
                        DialogUtil.showDialog(context, -1, "警告",
                                "车上人员(乘客)座位数只能为" + (hedingzaike - 1) + "座！",
                                null, true, "确定", null, null, null);
                        return false;
                    }
                }

                if (ll_two_ll_6_cb_1.isChecked()
                        && (StringUtil.isNullOrEmpty(ll_two_ll_6_et_1.getText().toString()) 
                        || !NumberUtil.isNumeric(ll_two_ll_6_et_1.getText().toString()))) {
                    DialogUtil.showDialog(context, -1, "警告", "盗抢险保额不能为空,且必须是数字",
                            null, true, "确定", null, null, null);
                    flag = false;
                } else if (ll_three_ll_3_cb_1.isChecked()
                        && (StringUtil.isNullOrEmpty(ll_three_ll_3_et_1.getText().toString()) 
                        || !NumberUtil.isNumeric(ll_three_ll_3_et_1.getText().toString()))) {
                    DialogUtil.showDialog(context, -1, "警告", "自燃险保额不能为空,且必须是数字",
                            null, true, "确定", null, null, null);
                    flag = false;
                } else if (ll_three_ll_5_cb_1.isChecked()
                        && (StringUtil.isNullOrEmpty(ll_three_ll_5_et_1.getText().toString()) 
                        || !NumberUtil.isNumeric(ll_three_ll_5_et_1.getText().toString()))) {
                    DialogUtil.showDialog(context, -1, "警告", "车上货物保额不能为空,且必须是数字",
                            null, true, "确定", null, null, null);
                    flag = false;
                } else if (ll_three_ll_8_cb_1.isChecked()
                        && (StringUtil.isNullOrEmpty(ll_three_ll_8_et_1.getText().toString()) 
                        || !NumberUtil.isNumeric(ll_three_ll_8_et_1.getText().toString()))) {
                    DialogUtil.showDialog(context, -1, "警告", "火灾爆炸保额不能为空,且必须是数字",
                            null, true, "确定", null, null, null);
                    flag = false;
                } else {
                    // When the loss-of-use cover is ticked, both the daily amount and the day
                    // count are required. The amount must be in 0 to 300 and the days in 0 to 60,
                    // both inclusive.
                    if (ll_three_ll_6_cb_1.isChecked()) {
                        if (StringUtil.isNullOrEmpty(ll_three_ll_6_et_1.getText()
                                .toString())
                                || StringUtil.isNullOrEmpty(ll_three_ll_6_et_2.getText()
                                        .toString())) {
                            DialogUtil.showDialog(context, -1, "警告", "车辆停驶损失险保额必须填写完整",
                                    null, true, "确定", null, null, null);
                            return false;
                        }else if(!NumberUtil.isNumeric(ll_three_ll_6_et_1.getText().toString())
                                || !NumberUtil.isNumeric(ll_three_ll_6_et_2.getText().toString()) ){
                            DialogUtil.showDialog(context, -1, "警告", "车辆停驶损失险保额必须填写数字",
                                    null, true, "确定", null, null, null);
                            return false;
                        }else if(MathUtil.parseInt(ll_three_ll_6_et_1.getText().toString()) > 300 
                                || MathUtil.parseInt(ll_three_ll_6_et_1.getText().toString()) <0
                                || MathUtil.parseInt(ll_three_ll_6_et_2.getText().toString()) > 60 
                                || MathUtil.parseInt(ll_three_ll_6_et_2.getText().toString()) <0){
                            DialogUtil.showDialog(context, -1, "警告", "车辆停驶损失险日赔偿金在[0-300]之间，天数在[0-60]之间",
                                    null, true, "确定", null, null, null);
                            return false;
                        }
                    } 
                    if(ll_two_ll_2_cb_1.isChecked() && !StringUtil.isNullOrEmpty(ll_two_ll_2_et_1
                            .getText().toString()) && !StringUtil.isNullOrEmpty(ll_one_ll_5_et_1.getText().toString())
                            && MathUtil.parseLong(ll_two_ll_2_et_1.getText().toString())
                                > MathUtil.parseLong(ll_one_ll_5_et_1.getText().toString())){
                        DialogUtil.showDialog(context, -1, "警告", "机动车辆损失险保额限额不能大于新车购置价",
                                null, true, "确定", null, null, null);
                        flag = false;
                    }else if(ll_two_ll_6_cb_1.isChecked() && !StringUtil.isNullOrEmpty(ll_two_ll_6_et_1
                            .getText().toString()) && !StringUtil.isNullOrEmpty(ll_one_ll_5_et_1.getText().toString())
                            && MathUtil.parseDouble(ll_two_ll_6_et_1.getText().toString())
                                > MathUtil.roundDouble2(MathUtil.sub(MathUtil.parseDouble(ll_one_ll_5_et_1.getText().toString()),calculateDepreciation()))){
                        DialogUtil.showDialog(context, -1, "警告", "盗抢险保额不能大于" +
                                "(新车购置价折旧后的金额或者新车购置价)",
                                null, true, "确定", null, null, null);
                        flag = false;
                    }else if(ll_three_ll_3_cb_1.isChecked() && !StringUtil.isNullOrEmpty(ll_three_ll_3_et_1
                            .getText().toString()) && !StringUtil.isNullOrEmpty(ll_one_ll_5_et_1.getText().toString())
                            && MathUtil.parseDouble(ll_three_ll_3_et_1.getText().toString())
                                > MathUtil.roundDouble2(MathUtil.sub(MathUtil.parseDouble(ll_one_ll_5_et_1.getText().toString()),calculateDepreciation()))){
                        DialogUtil.showDialog(context, -1, "警告", "自燃损失险保额不能大于" +
                                "(新车购置价折旧后的金额或者新车购置价)",
                                null, true, "确定", null, null, null);
                        flag = false;
                    }else if(ll_three_ll_8_cb_1.isChecked() && !StringUtil.isNullOrEmpty(ll_three_ll_8_et_1
                            .getText().toString()) && !StringUtil.isNullOrEmpty(ll_one_ll_5_et_1.getText().toString())
                            && MathUtil.parseDouble(ll_three_ll_8_et_1.getText().toString())
                                > MathUtil.roundDouble2(MathUtil.sub(MathUtil.parseDouble(ll_one_ll_5_et_1.getText().toString()),calculateDepreciation()))){
                        DialogUtil.showDialog(context, -1, "警告", "火灾、爆炸、自燃损失险保额不能大于" +
                                "(新车购置价折旧后的金额或者新车购置价)",
                                null, true, "确定", null, null, null);
                        flag = false;
                    } else if ((!StringUtil.isNullOrEmpty(ll_three_ll_10_et_1.getText()
                            .toString()))&& NumberUtil.isNumeric(ll_three_ll_10_et_1
                                    .getText().toString())) {
                        double tempDouble = MathUtil.parseDouble(ll_three_ll_10_et_1.getText().toString());
                        // For code "gnw1" the rate must be in 10 to 30 inclusive, and for "gnw2"
                        // in 15 to 60. Any other code has no range limit.
                        if("gnw1".equals(ll_three_ll_10_sp_1_selected.getValue_code())){
                            if(tempDouble < 10 || tempDouble > 30){
                                DialogUtil.showDialog(context, -1, "警告", "选择国产车时，选择汽车专修厂特约费率只能在10%-30%之间浮动",
                                        null, true, "确定", null, null, null);
                                return false;
                            }
                        }else if("gnw2".equals(ll_three_ll_10_sp_1_selected.getValue_code())){
                            if(tempDouble < 15 || tempDouble > 60){
                                DialogUtil.showDialog(context, -1, "警告", "选择进口车时，选择汽车专修厂特约费率只能在15%-60%之间浮动",
                                        null, true, "确定", null, null, null);
                                return false;
                            }
                        }
                        // The rules for covers that depend on vehicle-damage cover are reached
                        // only when the rate above is valid, so a bad rate hides these messages.
                        if (!ll_two_ll_2_cb_1.isChecked()
                                && (ll_three_ll_7_cb_1.isChecked()
                                || ll_three_ll_10_cb_1.isChecked()
                                || ll_three_ll_11_cb_1.isChecked())) {
                            DialogUtil.showDialog(context, -1, "警告",
                                    "未投保车辆损失险不得投保 " +
                                    "可选免赔额M1、指定专修厂特约条款X4、发动机特别损失险X1",
                                    null, true, "确定", null, null, null);
                            flag = false;
                        } else if ((ll_two_ll_2_cb_1.isChecked() && ll_two_ll_3_cb_1
                                .isChecked()) || !ll_three_ll_9_cb_1.isChecked()) {
                            // Category "A0" is exempt from this check. Any other category with the
                            // ll_four row 1 box ticked must give a value in ll_four_ll_2_et_1.
                            if (ll_four_ll_1_cb_1.isChecked() && !"A0".equals(ll_one_ll_3_sp_1_selected.getValue_code()) &&
                                    StringUtil.isNullOrEmpty(ll_four_ll_2_et_1.getText().toString())) {
                                DialogUtil.showDialog(context, -1, "警告",
                                        "非客车整备质量不得为空",
                                        null, true, "确定", null, null, null);
                                flag = false;
                            }
                        } else {
                            DialogUtil.showDialog(context, -1, "警告",
                                    "投保教练车特约条款A必须先投保车损险A或三者险B",
                                    null, true, "确定", null, null, null);
                            flag = false;
                        }
                    } else {
                        DialogUtil.showDialog(context, -1, "警告", "指定专修厂特约条款车损险，车损险上浮不能为空，且必须是数字",
                                null, true, "确定", null, null, null);
                        flag = false;
                    }
                }
            }
        }

        // flag stays true only if no branch above reported a problem.
        return flag;
    }

    
}
