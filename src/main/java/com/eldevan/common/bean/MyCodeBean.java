/*
 * Pairs a code with a display name. toString returns the name, so anything that renders items
 * through toString shows the name.
 */
package com.eldevan.common.bean;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 代码-名称对，toString 显示名称(下拉框)
 */
public class MyCodeBean {

	private String code;
	private String name;

	public MyCodeBean(String code, String name) {
		this.code = code;
		this.name = name;
	}

	/**
	 * 由两个同序的字符串数组资源(代码、名称)生成列表
	 */
	public static List<MyCodeBean> toList(Context context, int codesId, int namesId) {
		String[] codes = context.getResources().getStringArray(codesId);
		String[] names = context.getResources().getStringArray(namesId);
		List<MyCodeBean> list = new ArrayList<MyCodeBean>();
		// The loop runs over codes, so names must be at least as long. For example, 3 codes with 2
		// names throws ArrayIndexOutOfBoundsException, while extra names are ignored.
		for (int i = 0; i < codes.length; i++) {
			list.add(new MyCodeBean(codes[i], names[i]));
		}
		return list;
	}

	public String getCode() {
		return code;
	}

	@Override
	public String toString() {
		return name;
	}

}
