/*
 * LinearLayout holding a single ListView that fills it, plus three flags for refresh and load-more
 * behaviour. Callers reach the list through getRefreshableView, and the setters only record the
 * flags.
 */
package com.eldevan.activity.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * 包含一个 ListView 的下拉刷新/上拉加载容器。下拉刷新、上拉加载、滚动到底自动加载各有开关；
 * 调用方都关闭了这三项，列表按普通 ListView 工作。
 */
public class PullToRefreshListView extends LinearLayout {

	private ListView mListView;
	/**
	 * Defaults: pull refresh on, pull load off, scroll load off.
	 */
	private boolean mPullRefreshEnabled = true;
	private boolean mPullLoadEnabled = false;
	private boolean mScrollLoadEnabled = false;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// The ListView is built in code rather than from XML and added as the only child, at full
		// width and height; both constructors end up here.
		mListView = new ListView(context);
		addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * 是否允许下拉刷新
	 */
	public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
		mPullRefreshEnabled = pullRefreshEnabled;
	}

	/**
	 * 是否允许上拉加载更多
	 */
	public void setPullLoadEnabled(boolean pullLoadEnabled) {
		mPullLoadEnabled = pullLoadEnabled;
	}

	/**
	 * 第一次加载不满一屏时是否自动加载更多
	 */
	public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
		mScrollLoadEnabled = scrollLoadEnabled;
	}

	/**
	 * 内部的 ListView
	 */
	public ListView getRefreshableView() {
		// This is the same instance for the whole life of the view, so adapters and listeners are
		// set on it.
		return mListView;
	}
}
