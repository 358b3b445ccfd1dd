/*
 * Binds rows of string arrays to a list layout, writing cell i of each row into the TextView whose
 * id is rsIds[i], for up to twenty columns. An optional image on each row shows whether that row
 * is selected. The column count col comes from rsIds, or from the first row's width when the
 * built-in id table is used, and getView reads exactly col cells from each row. Selection is a
 * comma-terminated string of positions: selectItem and selectItemDouble edit it,
 * getSelectedItemPositions parses it, and getView matches it per row to pick the selected or
 * normal drawable. change swaps rows so that a later row whose first cell matches an earlier row
 * is moved up next to it.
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
import java.util.Arrays;
import java.util.List;

/**
 * 自定义适配器，支持多列（maxCol=20）布局
 */
public class TextArrayAdapter extends BaseAdapter {
    /**
     * Values for setSelectMode; any other mode, including the initial -1, turns selection off.
     */
    public static final int SELECT_MODE_CHECKBOX = 100;
    public static final int SELECT_MODE_RADIOBOX = 101;
    /**
     * Ids for up to twenty text columns. Constructors and setData compare rsIds to this array by
     * reference to tell whether the caller supplied their own ids.
     */
    private static final int[] rsIdsDefault = {R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5, R.id.text6, R.id.text7, R.id.text8,
            R.id.text9, R.id.text10, R.id.text11, R.id.text12, R.id.text13, R.id.text14, R.id.text15, R.id.text16, R.id.text17, R.id.text18,
            R.id.text19, R.id.text20};
    private int selectMode = -1;
    private boolean isEnabled = true;
    private int col;
    private int layoutId;
    private int[] rsIds;
    private int norDrawable;
    private int selDrawable;
    private List<String[]> list;
    private LayoutInflater inflater;
    /**
     * Selected positions, each followed by a comma, for example "0,4,".
     */
    private StringBuilder selectedIndexs = new StringBuilder();

    /**
     * col is taken from the number of ids, which may not exceed twenty.
     */
    public TextArrayAdapter(Context context, int layoutId, int[] rsIds) {
        inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.rsIds = rsIds;
        list = new ArrayList<String[]>();
        col = rsIds.length;
        if (col > this.rsIdsDefault.length) {
            throw new IllegalArgumentException("参数个数有误");
        }
    }

    /**
     * The given list is kept, not copied, so later setData and change calls act on the caller's
     * list. With caller ids, the first row must have at least col cells. With default ids, col
     * stays at twenty here, and the delegating constructors then reset it to the first row's
     * width.
     */
    public TextArrayAdapter(Context context, int layoutId, int[] rsIds, List<String[]> list) {
        this(context, layoutId, rsIds);
        this.list = list;
        int size = list.size();
        if (size > 0) {
            if (rsIds == this.rsIdsDefault) {
                col = col != 0 ? col : list.get(0).length;
            } else if (col > list.get(0).length) {
                throw new IllegalArgumentException("参数个数有误");
            }
        }
    }

    public TextArrayAdapter(Context context, int layoutId, int[] rsIds, String[][] data) {
        // The rows are copied into an ArrayList because the list from Arrays.asList is fixed-size
        // and setData calls clear on it.
        this(context, layoutId, rsIds, new ArrayList<String[]>(Arrays.asList(data)));
    }

    public TextArrayAdapter(Context context, int layoutId) {
        this(context, layoutId, rsIdsDefault);
    }

    public TextArrayAdapter(Context context, int layoutId, List<String[]> list) {
        this(context, layoutId, rsIdsDefault, list);
        int size = list.size();
        if (size > 0) {
            col = list.get(0).length;
        }
    }

    public TextArrayAdapter(Context context, int layoutId, String[][] data) {
        this(context, layoutId, rsIdsDefault, data);
        int size = data.length;
        if (size > 0) {
            col = data[0].length;
        }
    }

    /**
     * Not checked: col must stay within both rsIds and every row's length, since getView indexes
     * both up to col.
     */
    public void setColumNum(int colNum) {
        this.col = colNum;
    }

    public void setData(String[][] data) {
        list.clear();
        if (data != null && data.length > 0) {
            // With default ids, the column count follows the new data's first row.
            if (rsIds == rsIdsDefault) {
                col = data[0].length;
            }
            int size = list.size();
            if (size > 0) {
                if (col > list.get(0).length) {
                    throw new IllegalArgumentException("参数个数有误");
                }
            }
            // The row arrays are stored by reference, not copied.
            list.addAll(Arrays.asList(data));
        }
    }

    public void setData(List<String[]> data) {
        // The adapter's own list would be emptied by the clear below before it is read, so it is
        // copied first.
        if (data == list) {
            data = new ArrayList<String[]>(data);
        }
        list.clear();
        if (data != null && data.size() > 0) {
            if (rsIds == rsIdsDefault) {
                col = data.get(0).length;
            }
            if (data.size() > 0) {
                // With caller ids, the first row must be at least as wide as the id list.
                if (col > data.get(0).length) {
                    throw new IllegalArgumentException("参数个数有误");
                }
            }
            list.addAll(data);
        }
    }

    public String getData(int position, int colNum) {
        return list.get(position)[colNum];
    }

    /**
     * 设置每个位置元素的布局样式
     *
     * @param selectMode 选择模式 SELECT_MODE_CHECKBOX 为多选，SELECT_MODE_RADIOBOX 为单选
     * @param norDrawable  图片未选中时显示的图标
     * @param selDrawable  图片选中时显示的图标
     */
    public void setSelectMode(int selectMode, int norDrawable, int selDrawable) {
        // The current selection is kept when the mode changes.
        this.selectMode = selectMode;
        this.norDrawable = norDrawable;
        this.selDrawable = selDrawable;
    }

    public int getSelectMode() {
        return this.selectMode;
    }

    /**
     * Example: "3,7," drops its trailing comma and parses to {3, 7} in selection order. An empty
     * selection gives null. The method throws unless a select mode is set.
     */
    public int[] getSelectedItemPositions() {
        if (selectMode == SELECT_MODE_CHECKBOX || selectMode == SELECT_MODE_RADIOBOX)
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
        // Radio mode keeps only the newest position.
        if (selectMode == SELECT_MODE_RADIOBOX) {
            int length = selectedIndexs.length();
            selectedIndexs.setLength(0);
            selectedIndexs.append(position).append(",");
        } else if (selectMode == SELECT_MODE_CHECKBOX) {
            // 前面补一个逗号，使 "1," 不会匹配到 "11," 的一部分
            int index = ("," + selectedIndexs).indexOf("," + position + ",");
            if (index != -1) {
                selectedIndexs.delete(index, index + (position + ",").length());
            } else {
                selectedIndexs.append(position).append(",");
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Limits selection to rows that share the first cell of the first selected row. Example: with
     * "3," selected and rows 3 and 7 both starting "A", choosing 7 in checkbox mode gives "3,7,".
     * If row 7 starts "B", or row 3's first cell is null, empty or "null", the buffer is cleared
     * first and ends as "7,". With nothing selected, parsing the empty string throws, and the
     * catch clears the buffer and selects the same way.
     */
    public void selectItemDouble(int position) {
        try {
            int index = Integer.valueOf(selectedIndexs.toString().split(",")[0]);
            if (list.get(index)[0] == null || "null".equals(list.get(index)[0]) || "".equals(list.get(index)[0])) {
                selectedIndexs.setLength(0);
            } else if (!list.get(index)[0].equals(list.get(position)[0])) {
                selectedIndexs.setLength(0);
            }
            selectItem(position);
        } catch (Exception e) {
            selectedIndexs.setLength(0);
            selectItem(position);
        }
    }

    /**
     * Works on the row arrays in place. For each row i it scans later rows; when row j's first
     * cell equals row i's, row i's is not the string "null", and j is not i+1, it swaps every cell
     * of rows i+1 and j and advances i past the moved row. Example: first cells A, B, A become A,
     * A, B. No redraw is requested here.
     */
    public void change() {
        for (int i = 0; i < this.list.size(); i++) {
            for (int j = i + 1; j < this.list.size(); j++) {
                if (!"null".equals(list.get(i)[0]) && list.get(i)[0].equals(list.get(j)[0])) {
                    if (j != i + 1) {
                        for (int o = 0; o < this.list.get(i).length; o++) {
                            String w = this.list.get(i + 1)[o];
                            this.list.get(i + 1)[o] = list.get(j)[o];
                            this.list.get(j)[o] = w;
                        }
                        i++;
                    }
                }
            }
        }
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // One flag covers every row, so disabling reports all rows as not enabled.
        return isEnabled;
    }

    public void setEnabled(boolean isEnabled){
        this.isEnabled = isEnabled;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Text views are looked up only for the first col ids when the row is inflated; a recycled
        // row keeps the views it was built with.
        if (convertView == null) {
            convertView = inflater.inflate(layoutId, null);
            holder = new ViewHolder();
            holder.image1 = (ImageView) convertView.findViewById(R.id.image1);
            for (int i = 0; i < col; i++) {
                TextView textView = (TextView) convertView.findViewById(rsIds[i]);
                holder.setTextView(i, textView);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The selection image is touched only in a select mode, and R.id.image1 must then exist in
        // the layout.
        if (selectMode == SELECT_MODE_CHECKBOX || selectMode == SELECT_MODE_RADIOBOX) {
            String[] ss = {"33", "2", "1", "34"};
            // The position is compared as text against each stored entry, so "1" does not match
            // "11".
            if (isShow(selectedIndexs.toString().split(","), position + ""))
                holder.image1.setImageResource(selDrawable);
            else
                holder.image1.setImageResource(norDrawable);
        }
        // Reads cells 0 to col-1 of the row. A column whose TextView was not found stays unset,
        // because setText skips null views.
        for (int i = 0; i < col; i++) {
            holder.setText(i, list.get(position)[i]);
        }
        return convertView;
    }

    /**
     * Exact match of mark against any entry; a null or empty mark never counts as selected.
     */
    private boolean isShow(String[] str, String mark) {
        if (mark == null || "".equals(mark))
            return false;
        for (int i = 0; i < str.length; i++) {
            if (mark.equals(str[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps column indexes 0 to 19 onto the fields text1 to text20. Reading any other index gives
     * null, and writing one is ignored.
     */
    private class ViewHolder {
        ImageView image1;
        TextView text1, text2, text3, text4, text5, text6, text7, text8, text9, text10, text11, text12, text13, text14, text15, text16, text17, text18,
                text19, text20;

        public TextView getTextView(int index) {
            TextView textView = null;
            switch (index) {
                case 0:
                    textView = text1;
                    break;
                case 1:
                    textView = text2;
                    break;
                case 2:
                    textView = text3;
                    break;
                case 3:
                    textView = text4;
                    break;
                case 4:
                    textView = text5;
                    break;
                case 5:
                    textView = text6;
                    break;
                case 6:
                    textView = text7;
                    break;
                case 7:
                    textView = text8;
                    break;
                case 8:
                    textView = text9;
                    break;
                case 9:
                    textView = text10;
                    break;
                case 10:
                    textView = text11;
                    break;
                case 11:
                    textView = text12;
                    break;
                case 12:
                    textView = text13;
                    break;
                case 13:
                    textView = text14;
                    break;
                case 14:
                    textView = text15;
                    break;
                case 15:
                    textView = text16;
                    break;
                case 16:
                    textView = text17;
                    break;
                case 17:
                    textView = text18;
                    break;
                case 18:
                    textView = text19;
                    break;
                case 19:
                    textView = text20;
                    break;
            }
            return textView;
        }

        public void setTextView(int index, TextView textView) {
            switch (index) {
                case 0:
                    text1 = textView;
                    break;
                case 1:
                    text2 = textView;
                    break;
                case 2:
                    text3 = textView;
                    break;
                case 3:
                    text4 = textView;
                    break;
                case 4:
                    text5 = textView;
                    break;
                case 5:
                    text6 = textView;
                    break;
                case 6:
                    text7 = textView;
                    break;
                case 7:
                    text8 = textView;
                    break;
                case 8:
                    text9 = textView;
                    break;
                case 9:
                    text10 = textView;
                    break;
                case 10:
                    text11 = textView;
                    break;
                case 11:
                    text12 = textView;
                    break;
                case 12:
                    text13 = textView;
                    break;
                case 13:
                    text14 = textView;
                    break;
                case 14:
                    text15 = textView;
                    break;
                case 15:
                    text16 = textView;
                    break;
                case 16:
                    text17 = textView;
                    break;
                case 17:
                    text18 = textView;
                    break;
                case 18:
                    text19 = textView;
                    break;
                case 19:
                    text20 = textView;
                    break;
            }
        }

        public void setText(int index, String text) {
            TextView textView = getTextView(index);
            if (textView != null) {
                textView.setText(text);
            }
        }

    }

}
