/*
 * Adapter for a list dialog whose rows are plain TextViews, one per entry of textArray, each with
 * the icon at the same index of iconArray drawn to the left of the styled text. Row count comes
 * from textArray alone, so iconArray needs at least as many entries.
 */
package com.sylarix.mobile.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylarix.mobilebiz.eldevan.R;

/**
 * 带图标的列表对话框
 */
public class IconListDialogAdapter extends BaseAdapter {
    private Context context;
    private String[] textArray;// 文字数组
    private int[] iconArray;// 图标数组

    public IconListDialogAdapter(Context context, String[] textArray, int[] iconArray) {
        this.context = context;
        this.textArray = textArray;
        this.iconArray = iconArray;
    }

    @Override
    public int getCount() {
        return textArray.length;
    }

    @Override
    public Object getItem(int position) {
        return textArray[position];
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    public String getText(int position) {
        return textArray[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new TextView is built on every call; convertView is not reused.
        TextView textView = new TextView(context);
        // 设置文字属性
        SpannableString text = new SpannableString(textArray[position]);
        text.setSpan(new TextAppearanceSpan(context, R.style.list_item_text), 0, textArray[position].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // Lists of one or two rows get a 65-pixel minimum row height, longer lists 45 pixels.
        if (this.getCount()<=2) {
			textView.setMinHeight(65);
		}else {
			textView.setMinHeight(45);
		}
        // 设置图标
        textView.setCompoundDrawablesWithIntrinsicBounds(iconArray[position], 0, 0, 0);
        textView.setPadding(15, 8, 15, 8);
        textView.setCompoundDrawablePadding(15);
        return textView;
    }
}
