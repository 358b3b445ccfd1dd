// Stand-in for the kankan android-wheel widget (kankan.wheel.widget.WheelView): a vertical
// picker that shows the adapter's items around the current one (the current one in the middle
// row, highlighted). Dragging moves one item per row height, tapping a row picks it; every
// change of the current item is told to the changing listeners.
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * No cyclic mode, fling or scroll listeners here, unlike android-wheel; while dragging, the
 * current item changes one row at a time.
 */
public class WheelView extends LinearLayout {
	private static final int VISIBLE_ITEMS = 5;
	private static final int CENTER_BACKGROUND = 0x3300A0E0;

	private AbstractWheelTextAdapter viewAdapter;
	private int currentItem;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	private float lastY;
	private boolean moved;

	public WheelView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(VERTICAL);
	}

	/**
	 * Takes the text adapter class here, where android-wheel takes its WheelViewAdapter interface.
	 */
	public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		rebuild();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/** An index outside the adapter's items is ignored, as is any index while there is no adapter. */
	public void setCurrentItem(int index, boolean animated) {
		// animated is ignored: the wheel jumps at once, where android-wheel scrolls to the item.
		if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount()) {
			return;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			rebuild();
			for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
				listener.onChanged(this, old, currentItem);
			}
		} else {
			rebuild();
		}
	}

	private void rebuild() {
		removeAllViews();
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		int half = VISIBLE_ITEMS / 2;
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			View item;
			if (i >= 0 && i < viewAdapter.getItemsCount()) {
				item = viewAdapter.getItem(i, null, this);
			} else {
				// an empty row of an item's height above the first and below the last item
				item = viewAdapter.getItem(0, null, this);
				item.setVisibility(View.INVISIBLE);
			}
			if (i == currentItem) {
				item.setBackgroundColor(CENTER_BACKGROUND);
			}
			addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || viewAdapter == null || getChildCount() == 0) {
			return super.onTouchEvent(event);
		}
		float rowHeight = (float) getHeight() / getChildCount();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			moved = false;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (rowHeight <= 0) {
				break;
			}
			// dragging down brings the earlier items into the middle
			while (event.getY() - lastY >= rowHeight) {
				lastY += rowHeight;
				moved = true;
				setCurrentItem(currentItem - 1);
			}
			while (lastY - event.getY() >= rowHeight) {
				lastY -= rowHeight;
				moved = true;
				setCurrentItem(currentItem + 1);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!moved && rowHeight > 0) {
				int row = (int) (event.getY() / rowHeight);
				setCurrentItem(currentItem + row - getChildCount() / 2);
			}
			break;
		}
		return true;
	}
}
