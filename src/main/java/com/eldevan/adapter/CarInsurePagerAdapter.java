/*
 * Pages a ViewPager through a fixed list of ready-made views, one page per list entry. Each page's
 * view is added to the container when the page is created, removed when it is destroyed, and
 * doubles as the page key.
 */
package com.eldevan.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 车险续保分段列表的翻页适配器，每页一个已填好的视图
 */
public class CarInsurePagerAdapter extends PagerAdapter {
	private List<View> listViews;

	public CarInsurePagerAdapter(List<View> listViews) {
		this.listViews = listViews;
	}

	@Override
	public int getCount() {
		return listViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(listViews.get(position), 0);
		return listViews.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(listViews.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This identity check only holds because instantiateItem returns the view itself as the
		// key.
		return view == object;
	}
}
