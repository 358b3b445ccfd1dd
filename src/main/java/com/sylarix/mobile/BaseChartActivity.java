/*
 * Shows a chart page from the app assets in the inherited web view, chosen by the showStyle intent
 * extra: "0" loads the pie page and "1" the column page, each with its data fixed in the URL query
 * string.
 */
package com.sylarix.mobile;

import android.os.Bundle;

import com.sylarix.mobile.util.Notice;

/**
 * @title BaseChartActivity
 * @description 图表显示功能，根据showStyle显示饼图或柱状图
 */
public class BaseChartActivity extends BaseWebViewActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String showStyle = getIntent().getStringExtra("showStyle");
		if ("0".equals(showStyle)) {
//			饼图显示
			loadUrl("file:///android_asset/chart_pie.htm?str=[['海康',5.3],['民生',57.6],['生命',4.4],['阳光',3.2],['信泰',0.6],['泰康',7.5],{name:'中英',y:21.4,sliced:true,selected:true}]");
		} else if ("1".equals(showStyle)) {
//			柱状图显示
			loadUrl("file:///android_asset/chart_column.htm?str=['本月','去年同期','上月']@@[{name:'标准保费',data:[65746.10,55877.79,43000.00]},{name:'规模保费',data:[59994.90,54955.47,44950.00]}]");
		} else {
			// Any other value, including a missing extra, only shows an alert.
			Notice.alert(this, "请指定显示类型");
		}
	}
}
