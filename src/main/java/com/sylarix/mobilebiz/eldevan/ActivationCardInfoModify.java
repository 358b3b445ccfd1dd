/*
 * Edits the contact details and effective date of an activation card and submits them. onCreate
 * parses the "json" extra into the input fields. From its EffectiveDate rule it either fixes the
 * date or computes the start and end bounds, which both the picker listener and nextStep check.
 * nextStep sends the values with the card number and password held in ActivationCardLogin's static
 * fields. afterWeakAsyncTask reports the result and returns to the card menu on success.
 */
package com.sylarix.mobilebiz.eldevan;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sylarix.mobile.BaseActivity;
import com.sylarix.mobile.net.HttpClientResponse;
import com.sylarix.mobile.util.Notice;
import com.sylarix.mobile.util.PubFun;
import com.sylarix.mobile.util.ValidateUtils;
import com.sylarix.mobile.widget.CustomTimePicker;
import com.sylarix.mobile.widget.InputView;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivationCardInfoModify extends BaseActivity {

    private InputView mobile;
    private InputView email;
    private InputView phone;
    private InputView address;
    private InputView date;

    // 生效日期相关
    private String curTime = PubFun.getCurrentDate();
    /**
     * Rule string kept for nextStep, which uses it to decide whether the range check applies.
     */
    private String EffectiveDate;
    /**
     * Bounds are set only in the range branch of onCreate; they stay null for the fixed rules,
     * where nothing reads them.
     */
    private String start;
    private String end;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activation_card_info_modify);
        setTitle(true, "卡信息修改");
        String json = getIntent().getStringExtra("json");

        try {
            JSONObject data = new JSONObject(json);
            mobile = (InputView) findViewById(R.id.mobile);
            mobile.setText(data.optString("appMobile"));
            email = (InputView) findViewById(R.id.email);
            email.setText(data.optString("appEmail"));
            phone = (InputView) findViewById(R.id.phone);
            phone.setText(data.optString("appTelephone"));
            address = (InputView) findViewById(R.id.address);
            address.setText(data.optString("appAddress"));

            // 生效日期: 1-1 当前日期生效, 2-2 当前日期隔天生效, 两者均不可编辑
            // 其他格式 "a-b" 可编辑, 显示cardEffectiveDate的值, 可选范围为当前日期加a-1天至加b天
            date = (InputView) findViewById(R.id.date);
            // A missing key becomes "". That fails both fixed-rule checks and falls to the range
            // branch, where parsing "" throws NumberFormatException, which is handled with the
            // JSONException below.
            EffectiveDate = data.has("EffectiveDate") ? data.getString("EffectiveDate") : "";
            if ("1-1".equals(EffectiveDate)) {
                date.setText(curTime);
                date.setEditAble(false);
            } else if ("2-2".equals(EffectiveDate)) {
                date.setText(PubFun.addDay(curTime, 1));
                date.setEditAble(false);
            } else {
                date.setText(data.optString("cardEffectiveDate"));
                String[] tmp = EffectiveDate.split("-");
                // Example: with rule "3-10" the window runs from today plus 2 days to today plus
                // 10 days; the checks reject only dates before start or after end, so both ends
                // are allowed. A rule without a dash leaves tmp with one element, so tmp[1] throws
                // and the catch below reports a parse failure.
                start = PubFun.addDay(curTime, Integer.parseInt(tmp[0]) - 1);
                end = PubFun.addDay(curTime, Integer.parseInt(tmp[1]));
                date.getTimePicker().setOnTimeChangeListener(new CustomTimePicker.OnTimeChangeListener() {
                    @Override
                    public void onTimeChange(String timeBefore, String timeAfter) {
                        // An out-of-range pick is undone by writing the previous value back after
                        // the alert.
                        if (PubFun.compareDate(timeAfter, start) < 0) {
                            Notice.alert(ActivationCardInfoModify.this, "最早生效日期为" + start);
                            date.setText(timeBefore);
                        }
                        if (PubFun.compareDate(timeAfter, end) > 0) {
                            Notice.alert(ActivationCardInfoModify.this, "最晚生效日期为" + end);
                            date.setText(timeBefore);
                        }
                    }
                });
            }
        } catch (JSONException | NumberFormatException | ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            Notice.alert(this, "json解析失败");
        }
    }

    // 下一步
    public void nextStep(View btn) {
        // Only mobile, email and date are validated; phone and address are sent as entered.
        boolean validate = ValidateUtils.validate(this, new InputView[]{mobile, email, date});
        if (validate) {
            // Fixed-rule dates were set in onCreate and made read-only, so the bound checks are
            // skipped.
            if ("1-1".equals(EffectiveDate) || "2-2".equals(EffectiveDate)) {
            } else {
                // Repeats the picker checks because the date may still be the cardEffectiveDate
                // value from the JSON, which never went through the picker.
                if (PubFun.compareDate(date.getText(), start) < 0) {
                    Notice.alert(this, "最早生效日期为" + start);
                    return;
                }
                if (PubFun.compareDate(date.getText(), end) > 0) {
                    Notice.alert(this, "最晚生效日期为" + end);
                    return;
                }
            }
            // Request flag 0 is handed back to afterWeakAsyncTask, which does not branch on it.
            asynExecute(0, "selfcard", "updatePolicyInfo", new String[][]{
                    {"CardNo", ActivationCardLogin.cardNumber},
                    {"PassWord", ActivationCardLogin.Pwd},
                    {"cardEffectiveDate", date.getText()},
                    {"appEmail", email.getText()},
                    {"appMobile", mobile.getText()},
                    {"appAddress", address.getText()},
                    {"appTelephone", phone.getText()},
            });
        }
    }

    @Override
    public void afterWeakAsyncTask(int flag, HttpClientResponse result) {
        super.afterWeakAsyncTask(flag, result);
        // On failure the server error is shown and the screen stays open for another attempt.
        if (!result.isSuccess()) {
            Notice.alert(this, result.getError());
        } else {
            Notice.alert(this, "信息修改成功", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Runs when the success dialog's button is pressed and starts the card menu
                    // activity.
                    Intent intent = new Intent(ActivationCardInfoModify.this, AcitvationCard.class);
                    startActivity(intent);
                }
            });
        }
    }
}
