/*
 * Shows the current state of an activation card from intent extras. It maps the numeric
 * "CardStatus" code to a Chinese label through the status table, shows "CardNo", and picks which
 * date row to show. Codes "2" and "3" show "ActiveDate" under the layout's own label. Codes "1",
 * "4" and "5" relabel the row and show "EnableEndDate". Any other code hides the date row.
 */
package com.sylarix.mobilebiz.eldevan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.mobile.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 激活卡状态查询
 */
public class ActivationCardState extends BaseActivity {
    private TextView cardNo;//卡号
    private TextView state;//激活卡当前状态
    private TextView date;//激活日期/最后投保日期
    private TextView textView3;//最后投保日期/激活日期
    /**
     * Maps each status code "1" to "6" to its display label; it is filled at the start of onCreate
     * before the first lookup.
     */
    private Map<String, String> status = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activation_card_state);
        setTitle(true, "激活卡状态查询", "完成");
        //当前状态对照表
        status.put("1", "未激活");
        status.put("2", "已激活");
        status.put("3", "已激活生效");
        status.put("4", "已过期");
        status.put("5", "已作废");
        status.put("6", "已退保");

        Intent intent = this.getIntent();
        String cardstatus = intent.getStringExtra("CardStatus");//当前状态
        cardNo = (TextView) findViewById(R.id.cardNo);
        cardNo.setText(intent.getStringExtra("CardNo"));
        state = (TextView) findViewById(R.id.state);
        state.setText(status.get(cardstatus));

        date = (TextView) findViewById(R.id.date);
        textView3 = (TextView) findViewById(R.id.textView3);
        layout2 = (LinearLayout) findViewById(R.id.layout2);
        layout3 = (LinearLayout) findViewById(R.id.layout3);
        // Which date fits depends on the state: an activated card shows its activation date, the
        // other listed states show the last date it can be insured.
        if ("2".equals(cardstatus) || "3".equals(cardstatus)) {//已经激活成功
            date.setText(intent.getStringExtra("ActiveDate"));
        } else if ("1".equals(cardstatus) || "4".equals(cardstatus) || "5".equals(cardstatus)) {
            textView3.setText("最后投保日期");
            date.setText(intent.getStringExtra("EnableEndDate"));
        } else {
            // For "6", an unknown code or a missing extra, the date row is removed and layout2
            // gets another background.
            layout3.setVisibility(View.GONE);
            layout2.setBackgroundResource(R.drawable.input_mid_nor);
        }
    }

    private LinearLayout layout2;
    private LinearLayout layout3;

    @Override
    protected void handleTitleBarEvent(int buttonId) {
        super.handleTitleBarEvent(buttonId);
        // 标题栏右侧按钮
        if (buttonId == RIGHT_BUTTON) {
            Intent intent = new Intent(this, AcitvationCard.class);
            this.startActivity(intent);

        }
    }

}
