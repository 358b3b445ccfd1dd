/*
 * Shows code and name pairs in a spinner or list, with separate layouts for the closed view and
 * the drop-down. Items come either from a given list or from two string-array resources paired by
 * MyCodeBean.toList. Each row shows the item's toString. getPosition maps a code back to its index
 * so a caller can select that item.
 */
package com.eldevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldevan.common.bean.MyCodeBean;

import java.util.List;

/**
 * 用于保存code value对的适配器
 */
public class CodeBaseAdapter extends BaseAdapter{
	
	private List<MyCodeBean> list;
	private LayoutInflater layoutInflater;
	private int resId;
	private int dropDownResId;
	private Context context;

	public CodeBaseAdapter(Context context, int resId, List<MyCodeBean> list) {
		// Uses the same layout for the closed view and the drop-down.
		this(context, resId, resId, list);
	}
	
	public CodeBaseAdapter(Context context, int resId, int dropDownResId, List<MyCodeBean> list) {
		super();
		this.layoutInflater = LayoutInflater.from(context);
		this.context = context;
		this.resId = resId;
		this.dropDownResId = dropDownResId;
		this.list = list;
	}

	public CodeBaseAdapter(Context context,int resId,int codesId,int valuesId){
		this(context, resId, resId, codesId, valuesId);
	}
	
	public CodeBaseAdapter(Context context, int resId, int dropDownResId, int codesId,int valuesId) {
		super();
		this.layoutInflater = LayoutInflater.from(context);
		this.resId = resId;
		this.dropDownResId = dropDownResId;
		this.context = context;
		this.list = MyCodeBean.toList(context, codesId, valuesId);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public MyCodeBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return  createViewFromResource(position, convertView, parent, resId);
	}
	
	/**
	 * The layout's root must itself be a TextView, because the view is cast directly. A recycled
	 * view is reused as is and only its text is set.
	 */
	private View createViewFromResource(int position, View convertView, ViewGroup parent, int resId) { 
        View view;
        if (convertView == null) {
            view = layoutInflater.inflate(resId, parent, false);
        } else {
            view = convertView;
        }

        MyCodeBean item = getItem(position);

        TextView tv = (TextView) view;
        tv.setText(item.toString());

        return view; 
    }

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return createViewFromResource(position, convertView, parent, dropDownResId);
	}

	/**
	 * Scans the items in order, comparing each code to the argument. It returns the index of the
	 * first match, for example 2 when the third item matches, or -1 when no code matches.
	 */
	public int getPosition(String item) {
		int i = 0;
		for(MyCodeBean bean : list){
			if(bean.getCode().equals(item))
				return i;
			i++;
		}
		return -1;
    }
	
}
