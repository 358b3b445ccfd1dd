/*
 * Backs a grid in which the added images come first and one extra cell at the end acts as the add
 * button. getItem returns null for that cell, and getView draws the add cell from that null.
 */
package com.sylarix.mobilebiz.eldevan.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarix.mobile.bean.Image;
import com.sylarix.mobilebiz.eldevan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 影像九宫格：前面是已添加的影像（缩略图和影像类型），最后一格为“添加”。
 */
public class CustomInsureImageAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private GridView gridView;
	/**
	 * A position in this list is the grid position, so the add cell always sits at index size().
	 */
	private List<Image> images = new ArrayList<Image>();

	public CustomInsureImageAdapter(Context context, GridView gridView) {
		this.inflater = LayoutInflater.from(context);
		this.gridView = gridView;
	}

	/**
	 * Neither add nor deleteImage refreshes the grid, so the caller calls notifyDataSetChanged.
	 * deleteImage throws for an index outside the list, including the add cell.
	 */
	public void add(Image image) {
		images.add(image);
	}

	public Image deleteImage(int index) {
		return images.remove(index);
	}

	public int getCount() {
		return images.size() + 1;
	}

	public Image getItem(int position) {
		return position < images.size() ? images.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.custom_insure_image_item, gridView, false);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.image1);
		TextView text = (TextView) convertView.findViewById(R.id.text1);
		Image image = getItem(position);
		if (image == null) {
			// The bitmap is cleared because a recycled cell may still show a thumbnail.
			imageView.setImageBitmap(null);
			text.setText("添加影像");
		} else {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Decodes at one eighth of the width and height, about 1/64 of the pixels; for
			// example, 4000x3000 becomes 500x375.
			options.inSampleSize = 8;
			imageView.setImageBitmap(BitmapFactory.decodeFile(image.getPath(), options));
			text.setText(image.getDisplayName());
		}
		return convertView;
	}
}
