/*
 * An ArrayAdapter of code and name pairs, built either from a given list or from two string-array
 * resources.
 */
package com.eldevan.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.eldevan.common.bean.MyCodeBean;

import java.util.List;

/**
 * 用于保存code value对的适配器
 */
public class CodeArrayAdapter extends ArrayAdapter<MyCodeBean>{

	public CodeArrayAdapter(Context context, int textViewResourceId,
			List<MyCodeBean> objects) {
		super(context, textViewResourceId, objects);
	}
	
	/**
	 * Pairs codes and names by index, so entry i of each array forms one item. The names array
	 * needs at least as many entries as codes or indexing fails, and extra names are ignored.
	 */
	public CodeArrayAdapter(Context context, int textViewResourceId,
			int codesId,int namesId) {
		super(context, textViewResourceId);
		String []codes = context.getResources().getStringArray(codesId);
		String []names = context.getResources().getStringArray(namesId);
		
		for(int i=0;i<codes.length;i++){
			MyCodeBean item = new MyCodeBean(codes[i], names[i]);
			this.add(item);
		}
	}

}
