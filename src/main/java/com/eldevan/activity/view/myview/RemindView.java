/*
 * Compound view that shows a reminder label with an icon drawn above it and a count, inflated from
 * view_remind.
 */
package com.eldevan.activity.view.myview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldevan.R;

public class RemindView extends RelativeLayout {

    private TextView tv_remind_icon;
    private TextView tv_remind_num;

    public RemindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(
                R.layout.view_remind, this);
        tv_remind_icon = (TextView) findViewById(R.id.tv_remind_icon);
        tv_remind_num = (TextView) findViewById(R.id.tv_remind_num);
    }

    public void setText(String text){
        tv_remind_icon.setText(text);
    }
    public void setNum(String num){
        tv_remind_num.setText(num);
    }
    /**
     * GONE takes the count out of the layout entirely, and no setter here makes it visible again.
     */
    public void setNumGone(){
        tv_remind_num.setVisibility(GONE);
    }
    /**
     * setCompoundDrawables draws with the drawable's existing bounds, so img needs setBounds
     * called first; the left, right and bottom drawables are cleared.
     */
    public void setTop(Drawable img){
        tv_remind_icon.setCompoundDrawables(null, img, null, null);
    }
}
