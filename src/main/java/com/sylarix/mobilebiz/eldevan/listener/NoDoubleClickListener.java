/*
 * Filters clicks through ViewClickUtils.isFastClick and passes only the clicks it does not flag on
 * to the subclass's onNoDoubleClick.
 */
package com.sylarix.mobilebiz.eldevan.listener;

import android.view.View;

import com.sylarix.mobile.util.ViewClickUtils;

/**
 * 此为防双击的点击事件，在需要防双击的控件上，使用NoDoubleClickListener替代常规配置匿名内部类
 * 
 * <pre>
 * 重写onNoDoubleClick方法，此方法中不响应双击事件
 * </pre>
 * 
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (!ViewClickUtils.isFastClick()) {
            onNoDoubleClick(v);
        }
    }

    /**
     * Runs for each click that isFastClick does not flag; flagged clicks are dropped with no
     * callback.
     */
    public abstract void onNoDoubleClick(View v);

}
