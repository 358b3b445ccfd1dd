/*
 * Backs a navigation list whose rows show a text with an optional left and right icon, and can
 * track single or multiple selection. Items are held as BaseItemSource entries, and getView binds
 * each one to a recycled row layout, hiding any icon whose resource is -1. Selection is kept as a
 * comma-terminated string of positions such as "0,3,". selectItem edits that string and
 * getSelectedItemPositions parses it back. Selecting also rewrites the row's right icon, so the
 * list is redrawn through notifyDataSetChanged.
 */
package com.sylarix.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarix.mobilebiz.eldevan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航列表适配器，包括文字和图片
 */
public class NavigatorAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private String selectMode;
    private StringBuilder selectedIndexs;
    List<BaseItemSource> list = new ArrayList<BaseItemSource>();

    /**
     * Leaves selectMode and selectedIndexs null, so selectItem only triggers a redraw and
     * getSelectedItemPositions throws; clear still works because it checks for null.
     */
    public NavigatorAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * selectMode "1" means single and "2" means multiple selection; any other value makes
     * selectItem change nothing.
     */
    public NavigatorAdapter(Context context, String selectMode) {
        inflater = LayoutInflater.from(context);
        this.selectMode = selectMode;// 1为单选 2为多选
        selectedIndexs = new StringBuilder();
    }

    /**
     * Appends rather than replaces, so call clear first to reset. A null list adds nothing, and
     * items added here show no icons.
     */
    public void setItems(List<String> array) {
        int count = (array == null) ? 0 : array.size();
        for (int i = 0; i < count; i++) {
            addItem(array.get(i));
        }
    }

    public void addItem(String text) {
        list.add(new BaseItemSource(text));
    }

    public void addItem(String text, int selectorSrcLeft) {
        list.add(new BaseItemSource(text, selectorSrcLeft));
    }

    public void addItem(String text, int selectorSrcLeft, int selectorSrcRight) {
        list.add(new BaseItemSource(text, selectorSrcLeft, selectorSrcRight));
    }

    /**
     * Also forgets the selection, because stored positions would point at the wrong items once the
     * list is refilled.
     */
    public void clear() {
        list.clear();
        if (selectedIndexs != null)
            selectedIndexs.setLength(0);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds one row's content, where -1 in either image field means that icon is hidden.
     * imageViewSource2 is rewritten in place by selectItem.
     */
    class BaseItemSource {
        private int imageViewSource1;
        private String text;
        private int imageViewSource2;

        public BaseItemSource(String text, int imageViewSource1, int imageViewSource2) {
            this.imageViewSource1 = imageViewSource1;
            this.text = text;
            this.imageViewSource2 = imageViewSource2;
        }

        /**
         * The right icon defaults to the arrow drawable.
         */
        public BaseItemSource(String text, int imageViewSource1) {
            this(text, imageViewSource1, R.drawable.icon_arrow);
        }

        public BaseItemSource(String text) {
            this(text, -1, -1);
        }

        public int getImageViewSource1() {
            return imageViewSource1;
        }

        public String getText() {
            return text;
        }

        public int getImageViewSource2() {
            return imageViewSource2;
        }
    }

    public String getItemText(int position) {
        return list.get(position).getText();
    }

    /**
     * Example: a buffer of "2,11," loses its trailing comma to become "2,11" and parses to {2,
     * 11}, in the order the items were selected. Returns null, not an empty array, when nothing is
     * selected.
     */
    public int[] getSelectedItemPositions() {
        if ("1".equals(selectMode) || "2".equals(selectMode))
            ;
        else
            throw new IllegalArgumentException("请先设置选择模式");
        int[] checkedItemPositions;
        if (selectedIndexs.length() == 0) {
            checkedItemPositions = null;
        } else {
            String[] arr = selectedIndexs.toString().substring(0, selectedIndexs.toString().length() - 1).split(",");
            checkedItemPositions = new int[arr.length];
            for (int i = arr.length - 1; i >= 0; i--)
                checkedItemPositions[i] = Integer.parseInt(arr[i]);
        }
        return checkedItemPositions;
    }

    public void selectItem(int position) {
        if ("1".equals(selectMode)) {
            // In single mode the previous choice is read back through getSelectedItemPositions,
            // and its right icon is hidden before the buffer is replaced.
            if (selectedIndexs.length() > 0)
                list.get(getSelectedItemPositions()[0]).imageViewSource2 = -1;
            selectedIndexs.setLength(0);
            selectedIndexs.append(position).append(",");
            list.get(position).imageViewSource2 = R.drawable.icon_selected;
        } else if ("2".equals(selectMode)) {
            // 前面补一个逗号，使 "1," 不会匹配到 "11," 的一部分
            int index = ("," + selectedIndexs).indexOf("," + position + ",");
            if (index != -1) {
                selectedIndexs.delete(index, index + (position + ",").length());
                // Deselecting hides the right icon and does not bring back the icon the item was
                // added with.
                list.get(position).imageViewSource2 = -1;
            } else {
                selectedIndexs.append(position).append(",");
                list.get(position).imageViewSource2 = R.drawable.icon_selected;
            }
        }
        // Redraw so that getView picks up the changed icon fields.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The row is inflated and its three views looked up only for a new row; recycled rows
        // carry their ViewHolder in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_nav, null);
            holder = new ViewHolder();
            holder.imageView1 = (ImageView) convertView.findViewById(R.id.list_image1);
            holder.textView = (TextView) convertView.findViewById(R.id.list_text);
            holder.imageView2 = (ImageView) convertView.findViewById(R.id.list_image2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BaseItemSource bis = list.get(position);
        int src1 = bis.getImageViewSource1();
        // Visibility is set in both branches because a recycled row may still show the state of
        // the item it held before.
        if (src1 == -1) {
            holder.imageView1.setVisibility(View.GONE);
        } else {
            holder.imageView1.setVisibility(View.VISIBLE);
            holder.imageView1.setImageResource(src1);
        }
        int src2 = bis.getImageViewSource2();
        if (src2 == -1) {
            holder.imageView2.setVisibility(View.GONE);
        } else {
            holder.imageView2.setVisibility(View.VISIBLE);
            holder.imageView2.setImageResource(src2);
        }
        holder.textView.setText(bis.getText());
        return convertView;
    }

    class ViewHolder {
        ImageView imageView1;
        TextView textView;
        ImageView imageView2;
    }

}
