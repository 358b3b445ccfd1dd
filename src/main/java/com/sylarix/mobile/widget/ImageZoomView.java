/*
 * Draws part of a bitmap scaled into the view through an observer chain. BasicZoomControl clamps
 * and writes a ZoomState, the ZoomState notifies this view, and the view redraws. AspectQuotient
 * is recomputed on layout and image change, and a change makes the registered control re-clamp the
 * pan. Before zoom or pan are used, the view needs a ZoomState through setZoomState, and the
 * control needs the view's AspectQuotient.
 */
package com.sylarix.mobile.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.Observable;
import java.util.Observer;

/**
 * 可缩放、拖动的图片视图。缩放状态（ZoomState）由BasicZoomControl修改，视图随之重绘
 */
public class ImageZoomView extends View implements Observer {

	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Rect rectSrc = new Rect();
	private final Rect rectDst = new Rect();
	private final AspectQuotient aspectQuotient = new AspectQuotient();
	private Bitmap bitmap;
	private ZoomState state;

	public BasicZoomControl mZoomControl;

	public ImageZoomView(Context context) {
		super(context);
	}

	public ImageZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImage(Bitmap bitmap) {
		this.bitmap = bitmap;
		// Before the first layout the view size is 0, so nothing is computed here and onLayout
		// does it instead.
		updateAspectQuotient();
		invalidate();
	}

	public void setZoomState(ZoomState state) {
		if (this.state != null) {
			this.state.deleteObserver(this);
		}
		this.state = state;
		this.state.addObserver(this);
		invalidate();
	}

	public AspectQuotient getAspectQuotient() {
		return aspectQuotient;
	}

	private void updateAspectQuotient() {
		if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
			aspectQuotient.update(getWidth(), getHeight(), bitmap.getWidth(), bitmap.getHeight());
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		updateAspectQuotient();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap == null || state == null) {
			return;
		}
		float aq = aspectQuotient.get();
		int viewWidth = getWidth();
		int viewHeight = getHeight();
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		float panX = state.getPanX();
		float panY = state.getPanY();
		// The state's zoom is relative to the fitted image; multiplying by view/bitmap size turns
		// it into screen pixels per bitmap pixel.
		float zoomX = state.getZoomX(aq) * viewWidth / bitmapWidth;
		float zoomY = state.getZoomY(aq) * viewHeight / bitmapHeight;

		// 源区域：以平移中心为准、按缩放倍数截取的图片部分
		rectSrc.left = (int) (panX * bitmapWidth - viewWidth / (zoomX * 2));
		rectSrc.top = (int) (panY * bitmapHeight - viewHeight / (zoomY * 2));
		// Example: bitmap 1000 wide, view 500, zoom 1, aq 1 gives zoomX 0.5, with source left 500
		// - 500 = 0 and right 0 + 500 / 0.5 = 1000, the full width.
		rectSrc.right = (int) (rectSrc.left + viewWidth / zoomX);
		rectSrc.bottom = (int) (rectSrc.top + viewHeight / zoomY);
		rectDst.set(0, 0, viewWidth, viewHeight);

		// 截取超出图片边缘时，目标区域相应缩小
		if (rectSrc.left < 0) {
			// The clipped source pixels would have covered this many screen pixels, so the
			// destination shrinks by the same amount and the scale stays unchanged.
			rectDst.left += -rectSrc.left * zoomX;
			rectSrc.left = 0;
		}
		if (rectSrc.right > bitmapWidth) {
			rectDst.right -= (rectSrc.right - bitmapWidth) * zoomX;
			rectSrc.right = bitmapWidth;
		}
		if (rectSrc.top < 0) {
			rectDst.top += -rectSrc.top * zoomY;
			rectSrc.top = 0;
		}
		if (rectSrc.bottom > bitmapHeight) {
			rectDst.bottom -= (rectSrc.bottom - bitmapHeight) * zoomY;
			rectSrc.bottom = bitmapHeight;
		}
		canvas.drawBitmap(bitmap, rectSrc, rectDst, paint);
	}

	@Override
	public void update(Observable observable, Object data) {
		invalidate();
	}

	/**
	 * 缩放状态：平移中心（0..1，相对图片）和缩放倍数
	 */
	public static class ZoomState extends Observable {
		private float panX = 0.5f;
		private float panY = 0.5f;
		private float zoom = 1f;

		public float getPanX() {
			return panX;
		}

		public float getPanY() {
			return panY;
		}

		public float getZoom() {
			return zoom;
		}

		/** 横向实际倍数：图片比视图宽时以宽为准 */
		public float getZoomX(float aspectQuotient) {
			// Example at zoom 1: aq 2 (image relatively wider) gives X 1 and Y 0.5, so the whole
			// image fits.
			return Math.min(zoom, zoom * aspectQuotient);
		}

		public float getZoomY(float aspectQuotient) {
			return Math.min(zoom, zoom / aspectQuotient);
		}

		/**
		 * Package-private, so only code in this package changes the state; each call notifies
		 * observers even when the values are equal.
		 */
		void set(float panX, float panY, float zoom) {
			this.panX = panX;
			this.panY = panY;
			this.zoom = zoom;
			setChanged();
			notifyObservers();
		}
	}

	/**
	 * 图片宽高比与视图宽高比之比
	 */
	public static class AspectQuotient extends Observable {
		private float quotient = 1f;

		public float get() {
			return quotient;
		}

		void update(float viewWidth, float viewHeight, float contentWidth, float contentHeight) {
			// Example: a 2000x1000 image in a 500x500 view gives (2/1) / (1/1) = 2.
			float q = (contentWidth / contentHeight) / (viewWidth / viewHeight);
			if (q != quotient) {
				quotient = q;
				setChanged();
				notifyObservers();
			}
		}
	}

	/**
	 * 缩放控制：zoom按倍数缩放（保持(x,y)处不动），pan按视图比例平移
	 */
	public class BasicZoomControl implements Observer {
		private static final float MIN_ZOOM = 1f;
		private static final float MAX_ZOOM = 16f;

		private final ZoomState zoomState = new ZoomState();
		private AspectQuotient quotient;

		public ZoomState getZoomState() {
			return zoomState;
		}

		public void setAspectQuotient(AspectQuotient aspectQuotient) {
			if (quotient != null) {
				quotient.deleteObserver(this);
			}
			quotient = aspectQuotient;
			quotient.addObserver(this);
		}

		/**
		 * @param f 倍数
		 * @param x 缩放中心（0..1，相对视图）
		 * @param y 缩放中心（0..1，相对视图）
		 */
		public void zoom(float f, float x, float y) {
			float aq = quotient.get();
			float prevZoomX = zoomState.getZoomX(aq);
			float prevZoomY = zoomState.getZoomY(aq);
			float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoomState.getZoom() * f));
			ZoomState next = new ZoomState();
			next.zoom = zoom;
			float newZoomX = next.getZoomX(aq);
			float newZoomY = next.getZoomY(aq);
			// Keeps the image point under (x, y) in place: at x = 0.5 the pan is unchanged, and
			// zoom 1 to 2 at x = 1 (aq 1) adds 0.5 × (1 - 0.5) = 0.25.
			float panX = zoomState.getPanX() + (x - 0.5f) * (1f / prevZoomX - 1f / newZoomX);
			float panY = zoomState.getPanY() + (y - 0.5f) * (1f / prevZoomY - 1f / newZoomY);
			set(panX, panY, zoom);
		}

		/**
		 * @param dx 横向平移（视图宽度的比例）
		 * @param dy 纵向平移（视图高度的比例）
		 */
		public void pan(float dx, float dy) {
			// Dividing by the current zoom turns a fraction of the view into a fraction of the
			// image, so drags feel the same at every zoom.
			float aq = quotient.get();
			set(zoomState.getPanX() + dx / zoomState.getZoomX(aq),
					zoomState.getPanY() + dy / zoomState.getZoomY(aq), zoomState.getZoom());
		}

		/** 平移不超出图片边缘 */
		private void set(float panX, float panY, float zoom) {
			float aq = quotient.get();
			ZoomState next = new ZoomState();
			next.zoom = zoom;
			float marginX = 0.5f / next.getZoomX(aq);
			float marginY = 0.5f / next.getZoomY(aq);
			// Holds pan within [margin, 1 - margin] so no blank edge shows; when margin exceeds
			// 0.5 the image is smaller than the view on that axis and stays centred. Example: zoom
			// 2, aq 1 gives a range of 0.25 to 0.75.
			panX = Math.max(Math.min(0.5f, marginX), Math.min(Math.max(0.5f, 1 - marginX), panX));
			panY = Math.max(Math.min(0.5f, marginY), Math.min(Math.max(0.5f, 1 - marginY), panY));
			zoomState.set(panX, panY, zoom);
		}

		/**
		 * Runs when the aspect quotient changes, re-clamping the current pan for the new shape.
		 */
		@Override
		public void update(Observable observable, Object data) {
			set(zoomState.getPanX(), zoomState.getPanY(), zoomState.getZoom());
		}
	}
}
