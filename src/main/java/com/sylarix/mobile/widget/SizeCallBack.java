package com.sylarix.mobile.widget;

/**
 * 针对不同尺寸手机，对view大小、字号 、padding，margin相对适配的接口
 */
public interface SizeCallBack {
	/**
	 * 获得view的宽高
	 * @param width
	 * @param height
	 */
	void getViewSize(int width,int height,int seq,int[] paddings);
	
	/**
	 * 当计算完view大小后执行此方法
	 */
	void onGlobalLayout();
}
