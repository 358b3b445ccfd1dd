/*
 * Binds rows of mixed image and text data to a custom row layout: each row is an Object array
 * whose first imageCount entries are Integer drawable ids and whose remaining entries are Strings.
 * rsIds lists the view ids in the same column order, either passed in or assembled from fixed id
 * tables. getView inflates the layout once per recycled view, caches the looked-up views in a
 * ViewHolder stored as the view's tag, then copies one row's values into them.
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

/**
 * 图文并茂列表Adapter
 * 每行数据前imageCount项为图片资源id，其后为文字
 */
public class ImageTextAdapter extends BaseAdapter {
    //image/text id
    private static final int[] rsTextIdsDefault = {R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5, R.id.text6, R.id.text7, R.id.text8, R.id.text9, R.id.text10};
    /**
     * Default view ids for the second constructor: up to five image views and ten text views,
     * taken in order.
     */
    private static final int[] rsImageIdsDefault = {R.id.image1, R.id.image2, R.id.image3, R.id.image4, R.id.image5};
    private LayoutInflater inflater;
    private int[] rsIds;
    private int layoutId;
    /**
     * Number of text columns; it may not exceed 10, the number of text slots in ViewHolder.
     */
    private int col;
    private int imageCount;
    private Object[][] datas;

    public ImageTextAdapter(Context context, int layoutId, int imageCount, int[] rsIds, Object[][] datas) {
        inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.imageCount = imageCount;
        this.rsIds = rsIds;
        this.datas = datas;
        // Text columns are whatever follows the images in rsIds: five ids with imageCount 2 give
        // col 3. More than ten text columns throws IllegalArgumentException.
        this.col = rsIds.length - imageCount;
        if (col > 10) throw new IllegalArgumentException("参数个数有误");
    }

    /**
     * 默认rsIds
     */
    public ImageTextAdapter(Context context, int layoutId, int imageCount, int textCount, Object[][] datas) {
        // Takes the first imageCount image ids and the first textCount text ids, so imageCount 2
        // and textCount 3 give {image1, image2, text1, text2, text3}; System.arraycopy throws
        // IndexOutOfBoundsException when imageCount is above 5 or textCount above 10.
        int[] rsIds = new int[imageCount + textCount];
        System.arraycopy(rsImageIdsDefault, 0, rsIds, 0, imageCount);
        System.arraycopy(rsTextIdsDefault, 0, rsIds, imageCount, textCount);

        inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.imageCount = imageCount;
        this.rsIds = rsIds;
        this.datas = datas;
        this.col = textCount;
        if (col > 10) throw new IllegalArgumentException("参数个数有误");
    }

    /**
     * A null or empty array is ignored and the previous rows stay in place.
     */
    public void setData(Object[][] datas) {
        if (datas != null && datas.length > 0) {
            this.datas = datas;
        }
    }

    @Override
    public int getCount() {
        // No data means an empty list rather than an exception.
        return datas == null ? 0 : datas.length;
    }

    @Override
    public Object getItem(int position) {
        // Rows expose no item object, and every id is 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, and the view lookups happen only here; recycled views
            // take their holder from the tag instead.
            convertView = inflater.inflate(layoutId, null);
            holder = new ViewHolder();
            //image
            for (int i = 0; i < imageCount; i++) {
                ImageView image = (ImageView) convertView.findViewById(rsIds[i]);
                holder.setImageView(i, image);
            }
            //text
            for (int i = 0; i < col; i++) {
                TextView textView = (TextView) convertView.findViewById(rsIds[imageCount + i]);
                holder.setTextView(i, textView);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //image
        for (int i = 0; i < imageCount; i++) {
            // Each image cell must be an Integer and each text cell a String, or the casts throw
            // ClassCastException; a null Integer throws NullPointerException when unboxed for
            // setImage, and a row shorter than imageCount + col throws
            // ArrayIndexOutOfBoundsException.
            holder.setImage(i, (Integer) datas[position][i]);
        }
        //text
        for (int i = 0; i < col; i++) {
            holder.setText(i, (String) datas[position][imageCount + i]);
        }
        return convertView;
    }

    /**
     * Holds the row's views in fixed slots, five images and ten texts, addressed by zero-based
     * column index; indexes outside those ranges are dropped by the setters and return null from
     * the getters.
     */
    private class ViewHolder {
        ImageView image1;
        ImageView image2;
        ImageView image3;
        ImageView image4;
        ImageView image5;
        TextView text1;
        TextView text2;
        TextView text3;
        TextView text4;
        TextView text5;
        TextView text6;
        TextView text7;
        TextView text8;
        TextView text9;
        TextView text10;

        public ImageView getImageView(int index) {
            ImageView image = null;
            switch (index) {
                case 0:
                    image = image1;
                    break;
                case 1:
                    image = image2;
                    break;
                case 2:
                    image = image3;
                    break;
                case 3:
                    image = image4;
                    break;
                case 4:
                    image = image5;
                    break;
                default:
                    break;
            }
            return image;
        }

        public void setImageView(int index, ImageView image) {
            switch (index) {
                case 0:
                    image1 = image;
                    break;
                case 1:
                    image2 = image;
                    break;
                case 2:
                    image3 = image;
                    break;
                case 3:
                    image4 = image;
                    break;
                case 4:
                    image5 = image;
                    break;
                default:
                    break;
            }
        }

        /**
         * 设置图片
         */
        public void setImage(int index, int resId) {
            // Skips the column when no view is stored for it, as with an image index of 5 or more
            // or an id that findViewById did not find in the layout.
            ImageView image = getImageView(index);
            if (image != null) image.setImageResource(resId);
        }

        public TextView getTextView(int index) {
            TextView text = null;
            switch (index) {
                case 0:
                    text = text1;
                    break;
                case 1:
                    text = text2;
                    break;
                case 2:
                    text = text3;
                    break;
                case 3:
                    text = text4;
                    break;
                case 4:
                    text = text5;
                    break;
                case 5:
                    text = text6;
                    break;
                case 6:
                    text = text7;
                    break;
                case 7:
                    text = text8;
                    break;
                case 8:
                    text = text9;
                    break;
                case 9:
                    text = text10;
                    break;
                default:
                    break;
            }
            return text;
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
                default:
                    break;
            }
        }

        /**
         * 设置文字
         */
        public void setText(int index, String text) {
            // Same null skip for text columns whose view is missing from the layout.
            TextView textView = getTextView(index);
            if (textView != null) textView.setText(text);
        }
    }
}
