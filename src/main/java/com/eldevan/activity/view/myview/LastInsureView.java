/*
 * Compound view for a last-insurance entry that inflates view_last_insure into itself and offers
 * one setter per text field, each writing straight to the matching TextView.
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
 * 个人信息中上次投保view
 * **/
public class LastInsureView extends RelativeLayout {

    private TextView tv_insure_title;
    private TextView tv_insure_time;
    private TextView tv_insure_num;
    private TextView tv_insure_number;
    private View line;

    /**
     * Child views are looked up right after inflation, so the setters work once the constructor
     * returns; this is the only constructor, so the view must be built with an AttributeSet, as in
     * a layout file.
     */
    public LastInsureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(
                R.layout.view_last_insure, this);
        tv_insure_title = (TextView) findViewById(R.id.tv_insure_title);
        tv_insure_time = (TextView) findViewById(R.id.tv_insure_time);
        tv_insure_num = (TextView) findViewById(R.id.tv_insure_num);
        tv_insure_number = (TextView) findViewById(R.id.tv_insure_number);

    }

    public void setTitle(String title){
        tv_insure_title.setText(title);
    }
    public void setTime(String time){
        tv_insure_time.setText(time);
    }
    public void setNum(String num){
        tv_insure_num.setText(num);
    }
    public void setNumber(String number){
        tv_insure_number.setText(number);
    }
}
