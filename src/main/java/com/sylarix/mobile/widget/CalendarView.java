/*
 * Shows a month calendar: a weekday header sits above three page containers that form a ring,
 * where mCurScreen marks the visible page and the other two hold the previous and next months,
 * parked one width to either side by scroll offset. onInterceptTouchEvent claims horizontal
 * swipes, onTouchEvent measures them and hands a direction to snapToScreen. snapToScreen rotates
 * the ring, notifies the month listener and runs FlingGalleryAnimation to slide the pages home.
 * MyTask then rebuilds the month beyond the new current page and puts it in the freed container. A
 * day picked on any page is copied to both neighbours and passed to the outer day listener.
 */
package com.sylarix.mobile.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.sylarix.mobile.util.LunarDay;

/**
 * 继承于FrameLayout, 日历界面容器 包含了周次标题头和日历主体
 * 把FlingGalleryView(手势滑动界面)作为日历界面容器的容器,利用
 * 自定义动画实现左右滑动效果
 */
public class CalendarView extends FrameLayout {
    private Context mContext;
    private LinearLayout weekLayout;

    /**
     * Header height in pixels. Each month container uses the same value as its top margin, so the
     * pages start just below the weekday row.
     */
    private final int WEEK_LAYOUT_HEIGHT = 30;

    private Scroller mScroller;
    private int mDefaultScreen = 0;
    /**
     * Index into mViews of the page on screen. Its neighbours are found by wrapping with
     * getPrevViewIndex and getNextViewIndex.
     */
    private int mCurScreen;
    private FlingGalleryView[] mViews;
    /**
     * Month shown on screen. MyTask derives the adjacent month from it, so snapToScreen must
     * update it before it starts the task.
     */
    private CalendarMonth mCurMonth;
    private int mAnimationDuration = 250;

    private int mTouchSlop;
    private final int TOUCH_STATE_REST = 0;
    private final int TOUCH_STATE_SCROLLING = 1;
    private final int SNAP_VELOCITY = 300;
    private VelocityTracker mVelocityTracker;
    /**
     * While this is not REST, onInterceptTouchEvent takes every move event away from the children
     * without checking the move again.
     */
    private int mTouchState = TOUCH_STATE_REST;
    /**
     * Request codes for MyTask. Only the NEXT and PREV codes are handled there.
     */
    private final int RELOAD_ALL_MONTH = 100;
    private final int RELOAD_NEXT_MONTH = 101;
    private final int RELOAD_PREV_MONTH = 102;

    private float mLastMotionX;
    private float mLastMotionY;
    /**
     * Sum of the horizontal drag since ACTION_DOWN, counted as last x minus new x, so it grows
     * when the finger moves left.
     */
    private int mTotalOffsetX;
    /**
     * Extra gap added to the width when neighbours are parked. At 0 they sit flush against the
     * visible page.
     */
    private int mViewPaddingWidth = 0;
    /**
     * Width from the last layout pass, used by getViewOffset as the distance to park neighbours.
     */
    private int mGalleryWidth = 0;

    private OnMonthChangeListener monthChangeListener;
    private OnDaySelectedListener daySelectedListener;
    private FlingGalleryAnimation mAnimation;
    private Interpolator mDecelerateInterpolater;

    public CalendarView(Context context) {
        this(context, null);
    }
    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public CalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setBackgroundColor(Color.GRAY);

        mContext = context;
        mScroller = new Scroller(context);
        mCurScreen = mDefaultScreen;
        // Minimum finger travel, in pixels, before onInterceptTouchEvent treats a move as a swipe.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        /**
         * 生成周次头视图
         */
        weekLayout = new LinearLayout(context);
        addView(weekLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                WEEK_LAYOUT_HEIGHT));
        TextView mon = new TextView(context);
        TextView tue = new TextView(context);
        TextView wed = new TextView(context);
        TextView thu = new TextView(context);
        TextView fri = new TextView(context);
        TextView sta = new TextView(context);
        TextView sun = new TextView(context);
        mon.setText("周一");
        tue.setText("周二");
        wed.setText("周三");
        thu.setText("周四");
        fri.setText("周五");
        sta.setText("周六");
        sun.setText("周日");
        mon.setGravity(Gravity.CENTER);
        tue.setGravity(Gravity.CENTER);
        wed.setGravity(Gravity.CENTER);
        thu.setGravity(Gravity.CENTER);
        fri.setGravity(Gravity.CENTER);
        sta.setGravity(Gravity.CENTER);
        sun.setGravity(Gravity.CENTER);
        // One params object with weight 1 is shared by all seven labels, so the row splits into
        // seven equal columns.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
        layoutParams.weight = 1;
        weekLayout.addView(mon, layoutParams);
        weekLayout.addView(tue, layoutParams);
        weekLayout.addView(wed, layoutParams);
        weekLayout.addView(thu, layoutParams);
        weekLayout.addView(fri, layoutParams);
        weekLayout.addView(sta, layoutParams);
        weekLayout.addView(sun, layoutParams);

        /**
         * 生成日历界面容器
         */
        mCurMonth = new CalendarMonth(mContext);
        mViews = new FlingGalleryView[3];
        mViews[0] = new FlingGalleryView(0, this);
        mViews[1] = new FlingGalleryView(1, this);
        mViews[2] = new FlingGalleryView(2, this);

        // At rest only the current container is shown. The animation listener shows all three
        // while the pages slide.
        mViews[0].setVisibility(View.VISIBLE);
        mViews[1].setVisibility(View.GONE);
        mViews[2].setVisibility(View.GONE);

        // Initial ring: slot 0 is current, slot 1 is next (getNextViewIndex(0) is 1) and slot 2 is
        // previous (getPrevViewIndex(0) is 2).
        mViews[0].recycleView(mCurMonth);
        mViews[1].recycleView(mCurMonth.getNextMonth());
        mViews[2].recycleView(mCurMonth.getPrevMonth());

        // One listener is shared by all three pages. It gives the neighbours of the current page
        // the same day number, so a swipe keeps that day selected. The which argument is ignored.
        CalendarMonth.OnDaySelectedListener listener = new CalendarMonth.OnDaySelectedListener() {
            @Override
            public void onDaySelected(int which, LunarDay selectedDay) {
                ((CalendarMonth)mViews[getPrevViewIndex(mCurScreen)].getView()).selected(selectedDay.getsDay());
                ((CalendarMonth)mViews[getNextViewIndex(mCurScreen)].getView()).selected(selectedDay.getsDay());
                if(daySelectedListener != null) {
                    daySelectedListener.onDaySelected(selectedDay);
                }
            }
        };

        ((CalendarMonth)mViews[0].getView()).setOnDaySelectedListener(listener);
        ((CalendarMonth)mViews[1].getView()).setOnDaySelectedListener(listener);
        ((CalendarMonth)mViews[2].getView()).setOnDaySelectedListener(listener);

        /**
         * 自定义动画
         */
        mAnimation = new FlingGalleryAnimation();
        mDecelerateInterpolater = AnimationUtils.loadInterpolator(mContext, android.R.anim.decelerate_interpolator);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The width is stored on every pass because getViewOffset depends on it. Pages are reset
        // to their home offsets only when the bounds change; otherwise they would keep offsets
        // computed from the old width.
        mGalleryWidth = right - left;
        if (changed) {
            weekLayout.scrollTo(0, 0);
            mViews[0].setOffsetX(0);
            mViews[1].setOffsetX(0);
            mViews[2].setOffsetX(0);
        }
    }



    /**
     * Wraps around the three slots: 0 gives 2, and 2 gives 0 in getNextViewIndex.
     */
    private int getPrevViewIndex(int viewIndex) {
        return (viewIndex == 0) ? 2 : viewIndex - 1;
    }
    private int getNextViewIndex(int viewIndex) {
        return (viewIndex == 2) ? 0 : viewIndex + 1;
    }
    /**
     * Scroll offset that parks a container: the previous page gets +width, which shifts its
     * content left out of view, and the next page gets -width, which shifts it right. Example at
     * width 720 with no padding: previous 720, next -720, current 0.
     */
    private int getViewOffset(int viewIndex) {
        int offsetWidth = mGalleryWidth + mViewPaddingWidth;
        if (viewIndex == getPrevViewIndex(mCurScreen)) {
            return offsetWidth;
        } else if (viewIndex == getNextViewIndex(mCurScreen)) {
            return -offsetWidth;
        }
        return 0;
    }

    /**
     * 根据不同方向的滑动行事
     * @param flingDirection -1==> 上一月
     *                        1==> 下一月
     */
    public void snapToScreen(int flingDirection) {
        // For 1, the old next page becomes current, the old previous page becomes the new next
        // page, and MyTask refills it. Direction -1 mirrors this.
        if(flingDirection == 1) {
            mCurScreen = getNextViewIndex(mCurScreen);
            mCurMonth = (CalendarMonth)mViews[mCurScreen].getView();
            MyTask task = new MyTask();
            task.execute(new Integer[]{RELOAD_NEXT_MONTH});
        } else if(flingDirection == -1) {
            mCurScreen = getPrevViewIndex(mCurScreen);
            mCurMonth = (CalendarMonth)mViews[mCurScreen].getView();
            MyTask task = new MyTask();
            task.execute(new Integer[]{RELOAD_PREV_MONTH});
        }
        // The month listener is told only when the page actually changed.
        if(flingDirection != 0 && monthChangeListener != null) {
            monthChangeListener.onMonthChange(mCurMonth);
        }
        // The animation also runs for direction 0, sliding the current page back from wherever it
        // is.
        mAnimation.prepareAnimation();
        startAnimation(mAnimation);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tracker is obtained lazily and released on ACTION_UP.
        if(mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);

        final int action = event.getAction();
        final float x = event.getX();
        final float y = event.getY();

        switch(action) {
        case MotionEvent.ACTION_DOWN:
            if(!mScroller.isFinished()) {
                mScroller.abortAnimation();
            }
            mLastMotionX = x;
            mLastMotionY = y;
            mTotalOffsetX = 0;
            break;
        case MotionEvent.ACTION_MOVE:
            int deltaX = (int)(mLastMotionX - x);
            int deltaY = (int)(mLastMotionY - y);
            mLastMotionX = x;
            mLastMotionY = y;
            // The move counts only when horizontal motion is more than 1.5 times the vertical.
            // Example: dx 9, dy 5 gives 18 > 15 and is added. dx 6, dy 5 gives 12 < 15, and the
            // event is not consumed.
            if(Math.abs(deltaX) * 2 > Math.abs(deltaY) * 3) {
                mTotalOffsetX += deltaX;
            } else {
                return false;
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            mTouchState = TOUCH_STATE_REST;
            break;
        case MotionEvent.ACTION_UP:
            final VelocityTracker velocityTracker = mVelocityTracker;
            // Velocity in pixels per second; a positive x means the finger moved right.
            velocityTracker.computeCurrentVelocity(1000);
            int velocityX = (int)velocityTracker.getXVelocity();
            // Example at width 720: a rightward fling faster than 300 px/s, or a drag whose total
            // reaches -360 (finger 360 px to the right), shows the previous month. The mirror case
            // shows the next month, and anything else snaps back with 0. The velocity test comes
            // first in each branch.
            if(velocityX > SNAP_VELOCITY || mTotalOffsetX <= -getWidth() / 2) {
                snapToScreen(-1);
            } else if(velocityX < -SNAP_VELOCITY || mTotalOffsetX >= getWidth() / 2) {
                snapToScreen(1);
            } else {
                snapToScreen(0);
            }
            if(mVelocityTracker != null) {
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
            mTouchState = TOUCH_STATE_REST;
            break;
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        // Once a swipe is claimed, the rest of the gesture goes straight to onTouchEvent.
        if(action == MotionEvent.ACTION_MOVE && mTouchState != TOUCH_STATE_REST) {
            return true;
        }

        final float x = ev.getX();
        final float y = ev.getY();
        switch(action) {
        case MotionEvent.ACTION_DOWN:
            mLastMotionX = x;
            mLastMotionY = y;
            mTotalOffsetX = 0;
            // A new touch starts in the scrolling state only if mScroller has not finished.
            mTouchState = (mScroller.isFinished()) ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
            break;
        case MotionEvent.ACTION_MOVE:
            final int xDiff = (int)Math.abs(mLastMotionX - x);
            final int yDiff = (int)Math.abs(mLastMotionY - y);
            // mLastMotionX is not updated on move here, so the distance is measured from the down
            // point. The gesture is claimed when it exceeds the touch slop and outweighs the
            // vertical distance.
            if(xDiff > mTouchSlop && xDiff > yDiff) {
                mTouchState = TOUCH_STATE_SCROLLING;
            } else {
                return false;
            }
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            mTouchState = TOUCH_STATE_REST;
            break;
        }

        return mTouchState != TOUCH_STATE_REST;
    }

    /**
     * 根据滑动方向异步加载相邻的月份
     */
    class MyTask extends AsyncTask<Integer, Void, CalendarMonth> {
        /**
         * Request code kept from doInBackground so onPostExecute knows which slot to fill.
         */
        private int param;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Marks the view as scrolling while the month is built; onPostExecute sets it back to
            // REST.
            mTouchState = TOUCH_STATE_SCROLLING;
        }

        @Override
        protected CalendarMonth doInBackground(Integer... params) {
            // Runs on a background thread and builds the month relative to mCurMonth, which
            // snapToScreen has already moved to the new page.
            param = params[0];
            CalendarMonth calendar = null;
            switch (param) {
            case RELOAD_NEXT_MONTH:
                calendar = mCurMonth.getNextMonth();
                break;
            case RELOAD_PREV_MONTH:
                calendar = mCurMonth.getPrevMonth();
                break;
            }
            return calendar;
        }
        @Override
        protected void onPostExecute(CalendarMonth result) {
            // The new month gets the same selected day as the current one before it is placed.
            result.selected(mCurMonth.getSelectedDay());
            switch(param) {
            case RELOAD_NEXT_MONTH:
                // The slot beyond the current page is the container freed by the rotation in
                // snapToScreen.
                mViews[getNextViewIndex(mCurScreen)].recycleView(result);
                break;
            case RELOAD_PREV_MONTH:
                mViews[getPrevViewIndex(mCurScreen)].recycleView(result);
                break;
            }
            mTouchState = TOUCH_STATE_REST;
        }
    }

    /**
     * 设置月份切换监听器
     * @param MonthChangeListener
     */
    public void setOnMonthChangeListener(OnMonthChangeListener MonthChangeListener) {
        this.monthChangeListener = MonthChangeListener;
    }
    public void setOnDaySelectedListener(OnDaySelectedListener daySelectedListener) {
        this.daySelectedListener = daySelectedListener;
    }

    /**
     * 月份改变监听器, 当滑动界面改变时会触发该监听器
     */
    public interface OnMonthChangeListener {
        public void onMonthChange(CalendarMonth month);
    }
    public interface OnDaySelectedListener {
        public void onDaySelected(LunarDay selectedDay);
    }

    /**
     * Holds one LinearLayout container inside CalendarView. The month view inside can be swapped,
     * while the container, its slot index and its scroll offset stay.
     */
    private class FlingGalleryView {
        private View view;
        private int viewIndex;
        LinearLayout.LayoutParams layoutParams;
        LinearLayout container;

        public FlingGalleryView(int viewIndex, ViewGroup parent) {
            this.viewIndex = viewIndex;
            // These params serve the container in this view and carry the header top margin. The
            // month view placed inside it gets its own params without that margin.
            layoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, CalendarView.LayoutParams.FILL_PARENT);
            layoutParams.topMargin = WEEK_LAYOUT_HEIGHT;
            container = new LinearLayout(mContext);
            container.setLayoutParams(layoutParams);
            // The container is added to the parent here, so the three containers stack in the
            // FrameLayout after the header.
            parent.addView(container);
        }

        /**
         * 使用新的view替换原来的view
         * @param view
         */
        public void recycleView(View view) {
            // The old view is removed before the new one is added, so a container holds at most
            // one month. Passing null leaves it empty.
            if(this.view != null) {
                container.removeView(this.view);
            }
            this.view = view;
            if(this.view != null) {
                container.addView(this.view, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
            }
        }

        /**
         * 设置界面的水平偏移量，是设置容器的偏移量
         * @param xOffset
         */
        public void setOffsetX(int xOffset) {
            // Scrolls to this slot's home offset plus xOffset. An xOffset of 0 puts the page at
            // its resting place.
            container.scrollTo(getViewOffset(viewIndex) + xOffset, 0);
        }

        public int getOffsetX() {
            // Returns the absolute scroll, home offset included. prepareAnimation uses it as the
            // starting point.
            return container.getScrollX();
        }

        public View getView() {
            return view;
        }

        /**
         * 设置视图的可见性(其实是容器的可见性)
         * @param visibility
         */
        public void setVisibility(int visibility) {
            container.setVisibility(visibility);
        }
    }

    /**
     * 自定义动画
     * 计算平移量并执行动画
     */
    private class FlingGalleryAnimation extends Animation {
        private int initialOffset = 0;
        private int targetOffset = 0;
        private int targetDistance = 0;

        public void prepareAnimation() {
            // The new current container still holds its old home offset, e.g. -720 when it was the
            // next page. The slide goes from there to 0, giving a distance of 720.
            initialOffset = mViews[mCurScreen].getOffsetX();
            targetOffset = 0;
            targetDistance = targetOffset - initialOffset;
            setDuration(mAnimationDuration);
            setInterpolator(mDecelerateInterpolater);
            // A new listener is set on each call, replacing the previous one.
            setAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationStart(Animation anim) {
                    mViews[0].setVisibility(View.VISIBLE);
                    mViews[1].setVisibility(View.VISIBLE);
                    mViews[2].setVisibility(View.VISIBLE);
                }
                @Override
                public void onAnimationRepeat(Animation anim) {
                }
                @Override
                public void onAnimationEnd(Animation anim) {
                    // When the slide ends, only the current page stays visible.
                    mViews[getPrevViewIndex(mCurScreen)].setVisibility(View.GONE);
                    mViews[getNextViewIndex(mCurScreen)].setVisibility(View.GONE);
                }
            });
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            float interpolation = interpolatedTime;
            if(interpolation > 1.0f) {
                interpolation = 1.0f;
            }
            // Example of a next swipe at width 720: initial -720, distance 720. At 0.5 the offset
            // is -360, so the current page scrolls to -360 and the previous page to 720 - 360 =
            // 360, moving together.
            int offset = initialOffset + (int)(targetDistance * interpolation);
            for(int viewNo = 0; viewNo < 3; viewNo++) {
                // The container ahead in the direction of travel is left in place, since it is the
                // one MyTask refills. With a distance of 0, no container moves here.
                if((targetDistance > 0 && viewNo != getNextViewIndex(mCurScreen)) ||
                        (targetDistance < 0 && viewNo != getPrevViewIndex(mCurScreen))) {
                    mViews[viewNo].setOffsetX(offset);
                }
            }
        }

        @Override
        public boolean getTransformation(long currentTime, Transformation outTransformation) {
            boolean returnValue = false;
            // When super reports the animation is finished, all three pages go to their exact home
            // offsets, which also undoes any rounding from the int cast.
            if(super.getTransformation(currentTime, outTransformation)) {
                returnValue = true;
            }  else {
                mViews[0].setOffsetX(targetOffset);
                mViews[1].setOffsetX(targetOffset);
                mViews[2].setOffsetX(targetOffset);
            }
            return returnValue;
        }
    }

}
