/*
 * Extends ListView with a pull-down header and a load-more footer that pass refresh and load
 * requests to an IXListViewListener. onTouchEvent opens the header by changing its layout height,
 * and on release either starts a refresh or collapses it. The footer starts a load on click, or
 * after an upward drag released at the last row. pullRefreshing and pullLoading block repeat
 * requests until the owner calls stopRefresh or stopLoadMore.
 */
package com.sylarix.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sylarix.mobilebiz.eldevan.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新、上拉（或点击列表脚）加载更多的列表。列表头占第0行，列表项的position从1开始
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** 手指移动距离与列表头拉开高度之比 */
	private static final float OFFSET_RADIO = 1.8f;

	private IXListViewListener listViewListener;
	/**
	 * -1 means no gesture is being tracked; it is reset by every event other than down or move.
	 */
	private float lastY = -1;

	private View headerView;
	private View headerContent;
	private TextView headerHint;
	private TextView headerTime;
	private View headerProgress;
	/**
	 * Threshold read from the content's layout height: dragging the header taller than this arms a
	 * refresh, and a refreshing header is held at this height.
	 */
	private int headerHeight;
	private boolean pullRefreshing;

	private View footerView;
	private View footerContent;
	private TextView footerHint;
	private View footerProgress;
	private boolean footerAdded;
	private boolean pullLoadEnable;
	private boolean pullLoading;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		headerView = inflater.inflate(R.layout.xlistview_header, null);
		headerContent = headerView.findViewById(R.id.xlistview_header_content);
		headerHint = (TextView) headerView.findViewById(R.id.xlistview_header_hint_textview);
		headerTime = (TextView) headerView.findViewById(R.id.xlistview_header_time);
		headerProgress = headerView.findViewById(R.id.xlistview_header_progressbar);
		headerHeight = headerContent.getLayoutParams().height;
		headerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addHeaderView(headerView, null, false);

		footerView = inflater.inflate(R.layout.xlistview_footer, null);
		footerContent = footerView.findViewById(R.id.xlistview_footer_content);
		footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
		footerProgress = footerView.findViewById(R.id.xlistview_footer_progressbar);
		footerContent.setVisibility(View.GONE);
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added on the first setAdapter call only, so repeated calls do not stack
		// footers.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listViewListener = listener;
	}

	/**
	 * 是否有更多数据可加载：有则显示列表脚
	 */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		// Resetting the hint clears any leftover ready text, which the release branch of
		// onTouchEvent would otherwise treat as a request to load.
		footerContent.setVisibility(enable ? View.VISIBLE : View.GONE);
		footerHint.setText(R.string.xlistview_footer_hint_normal);
	}

	public void stopRefresh() {
		if (pullRefreshing) {
			pullRefreshing = false;
			headerProgress.setVisibility(View.GONE);
			headerHint.setText(R.string.xlistview_header_hint_normal);
			headerTime.setText(getContext().getString(R.string.xlistview_header_last_time)
					+ new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
			// The header shows the finish time as month-day hour:minute, then collapses to 0.
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (pullLoading) {
			pullLoading = false;
			footerProgress.setVisibility(View.GONE);
			footerHint.setVisibility(View.VISIBLE);
			footerHint.setText(R.string.xlistview_footer_hint_normal);
		}
	}

	private void startLoadMore() {
		// Ignored while loading is disabled or a load is already running, so a click and a drag
		// release cannot request twice.
		if (pullLoadEnable && !pullLoading) {
			pullLoading = true;
			footerHint.setVisibility(View.GONE);
			footerProgress.setVisibility(View.VISIBLE);
			if (listViewListener != null) {
				listViewListener.onLoadMore();
			}
		}
	}

	private int getHeaderVisibleHeight() {
		return headerView.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		params.height = Math.max(0, height);
		headerView.setLayoutParams(params);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A move can arrive after lastY was reset; it then starts from the current point, so
			// its delta is 0.
			if (lastY == -1) {
				lastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Taken while the header row is visible and the header is already open or the finger
			// is moving down.
			if (getFirstVisiblePosition() == 0 && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				// 在列表顶部下拉：拉开列表头
				setHeaderHeight((int) (getHeaderVisibleHeight() + deltaY / OFFSET_RADIO));
				if (!pullRefreshing) {
					headerHint.setText(getHeaderVisibleHeight() > headerHeight
							? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
				}
				// Keeps the header row pinned at the top, and returning true skips ListView's own
				// scrolling for this move.
				setSelection(0);
				return true;
			} else if (pullLoadEnable && !pullLoading && deltaY < 0
					&& getLastVisiblePosition() == getCount() - 1) {
				// The ready text doubles as the state that the release branch checks before it
				// loads.
				footerHint.setText(R.string.xlistview_footer_hint_ready);
			}
			break;
		default:
			lastY = -1;
			if (getFirstVisiblePosition() == 0 && getHeaderVisibleHeight() > 0) {
				// 拉开超过列表头高度时刷新
				if (!pullRefreshing && getHeaderVisibleHeight() > headerHeight) {
					pullRefreshing = true;
					headerHint.setText(R.string.xlistview_header_hint_loading);
					headerProgress.setVisibility(View.VISIBLE);
					if (listViewListener != null) {
						listViewListener.onRefresh();
					}
				}
				// A running refresh parks the header at its full height; otherwise the header
				// closes.
				setHeaderHeight(pullRefreshing ? headerHeight : 0);
			} else if (pullLoadEnable && getLastVisiblePosition() == getCount() - 1
					&& footerHint.getText().toString().equals(getContext().getString(R.string.xlistview_footer_hint_ready))) {
				startLoadMore();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
