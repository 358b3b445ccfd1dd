/*
 * Compound view for a credits item that inflates view_mycredits into itself and fills its texts
 * through setters. The coloured divider can be restyled, and the month value can be hidden
 * together with its hint.
 */
package com.eldevan.activity.view.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldevan.R;

/**
 * 个人信息页面我的积分Item View
 * **/
public class MyCreditsView extends RelativeLayout {

    private TextView tv_mycredits_title;
    private TextView tv_mycredits_month;
    private TextView tv_mycredits_month_hint;
    private TextView tv_mycredits_num;
    private TextView tv_date;
    private View line;

    public MyCreditsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(
                R.layout.view_mycredits, this);

        // Kept as a plain View because setColor only changes its background.
        line =  findViewById(R.id.line);
        tv_mycredits_title = (TextView) findViewById(R.id.tv_mycredits_title);
        tv_mycredits_month = (TextView) findViewById(R.id.tv_mycredits_month);
        tv_mycredits_month_hint = (TextView) findViewById(R.id.tv_mycredits_month_hint);
        tv_mycredits_num = (TextView) findViewById(R.id.tv_mycredits_num);
        tv_date = (TextView) findViewById(R.id.tv_date);

    }


    /**
     * colorId is a resource id such as a colour or drawable, passed to setBackgroundResource, not
     * a packed colour value.
     */
    public void setColor(int colorId){
        line.setBackgroundResource(colorId);
    }

    public void setTitle(String title){
        tv_mycredits_title.setText(title);
    }
    public void setMonth(String num){
        tv_mycredits_month.setText(num);
    }
    /**
     * true hides the month value and its hint with INVISIBLE, so they keep their space and the
     * rest of the row does not shift; false shows both again.
     */
    public void setMonthGone(boolean b){
        if (b){
            tv_mycredits_month.setVisibility(INVISIBLE);
            tv_mycredits_month_hint.setVisibility(INVISIBLE);
        }else {
            tv_mycredits_month.setVisibility(VISIBLE);
            tv_mycredits_month_hint.setVisibility(VISIBLE);
        }

    }
    public void setNum(String num){
        tv_mycredits_num.setText(num);
    }
    public void setDate(String date){
        tv_date.setText(date);
    }

}
