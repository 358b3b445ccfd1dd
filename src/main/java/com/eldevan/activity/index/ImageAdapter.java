/*
 * Supplies grid cells to an adapter view. The cell count comes from images, and each cell shows
 * images[i] and texts[i], so texts must be at least as long as images. Cells reuse inflated views
 * through an ImgTextWrapper held in the view tag.
 */
package com.eldevan.activity.index;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldevan.R;

/**
 * 九宫格快捷功能适配器：每格一个图标和一行文字，顺序与调用方的 images/texts 一致
 */
public class ImageAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Integer[] images;
	private String[] texts;

	public ImageAdapter(Context context, Integer[] images, String[] texts) {
		this.inflater = LayoutInflater.from(context);
		this.images = images;
		this.texts = texts;
	}

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public Object getItem(int position) {
		// getItem returns the cell's text rather than its icon.
		return texts[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImgTextWrapper wrapper;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gridview_item, parent, false);
			wrapper = new ImgTextWrapper();
			wrapper.imageView = (ImageView) convertView.findViewById(R.id.grid_item_image);
			wrapper.textView = (TextView) convertView.findViewById(R.id.grid_item_text);
			convertView.setTag(wrapper);
		} else {
			wrapper = (ImgTextWrapper) convertView.getTag();
		}
		// 没有对应功能的格子（images 中为 null）留空
		if (images[position] != null) {
			wrapper.imageView.setImageResource(images[position]);
		} else {
			// Clearing the drawable keeps a recycled cell from showing the icon of the cell it
			// last displayed.
			wrapper.imageView.setImageDrawable(null);
		}
		wrapper.textView.setText(texts[position]);
		return convertView;
	}
}
