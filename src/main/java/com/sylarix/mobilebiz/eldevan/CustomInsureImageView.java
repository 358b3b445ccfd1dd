/*
 * Shows one local image full screen with pinch-zoom and drag-to-pan, and lets the user ask the
 * caller to delete it. onCreate builds the layout in code, links an ImageZoomView to a
 * BasicZoomControl, and hands the intent's path to AsyncImageLoader. That loader decodes the file
 * on a worker thread and delivers the bitmap through ImageCallback on the main thread. onTouch
 * runs a small state machine in mode, keeping the last point, oldDist and mid across events to
 * turn finger movement into zoom and pan calls.
 */
package com.sylarix.mobilebiz.eldevan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.FloatMath;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sylarix.mobile.BaseActivity;
import com.sylarix.mobile.widget.ImageZoomView;

public class CustomInsureImageView extends BaseActivity implements
		View.OnTouchListener {
	ImageZoomView mImageZoomView;
	ImageZoomView.BasicZoomControl zoomCtrl;
	private float mX;
	private float mY;
	/**
	 * Finger distance in pixels at the previous zoom step; each move scales by newDist / oldDist
	 * and then stores newDist, so zoom is applied step by step.
	 */
	float oldDist = 1f;
	float dx, dy;

	boolean isScale = false;

	/**
	 * Pinch center as a fraction of view width and height, set when the second finger goes down
	 * and reused for every zoom step of that gesture.
	 */
	PointF mid = new PointF();

	static final int NONE = 0; // 原始
	static final int DRAG = 1; // 拖动
	static final int ZOOM = 2; // 缩放
	static final int TOUCHDOWN = 3;// 初始触点

	int mode = NONE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 动态生成layout
		LinearLayout pic = new LinearLayout(this);// 实例化布局对象
		pic.setBackgroundColor(Color.BLACK);
		mImageZoomView = new ImageZoomView(this);// 实例化控件对象
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);// 设置控件宽高
		mImageZoomView.setLayoutParams(layoutParams);// 为控件设置layoutParams
		pic.addView(mImageZoomView);
		setContentView(pic);// 显示控件

		Intent intent = getIntent();
		setTitle(true, intent.getStringExtra("title"), "删除");

		// The control is an inner class of the view, so it is created through the view instance;
		// view, zoom state and aspect quotient are linked before any touch or image arrives.
		zoomCtrl = mImageZoomView.new BasicZoomControl();
		mImageZoomView.mZoomControl = zoomCtrl;
		mImageZoomView.setZoomState(zoomCtrl.getZoomState());
		zoomCtrl.setAspectQuotient(mImageZoomView.getAspectQuotient());

		mImageZoomView.setOnTouchListener(this);


		// 异步加载并显示图片
		String path = intent.getStringExtra("path");
		AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
		asyncImageLoader.loadDrawable(path, new ImageCallback() {
			@Override
			public void imageLoaded(Bitmap bitmap, String imageUrl) {
				mImageZoomView.setImage(bitmap);
			}
		});
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		// Masking removes the pointer index bits, so a second finger's down or up matches
		// whichever finger it is.
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mX = x;
			mY = y;
			mode = TOUCHDOWN;
			isScale = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// 计算两个触点距离
			oldDist = spacing(event, v);

			// Fingers starting within 10 pixels do not enter ZOOM, which also keeps oldDist from
			// being a near-zero divisor later.
			if (oldDist > 10f) {
				mode = ZOOM;
				// 两个触点的中心点
				midPoint(mid, event, v);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Movement since the last event as a fraction of view size; a 54-pixel move across a
			// 1080-pixel-wide view gives dx = 0.05.
			dx = (x - mX) / v.getWidth();
			dy = (y - mY) / v.getHeight();
			// 若为缩放方法
			if (mode == ZOOM) {
				isScale = true;
				float newDist = spacing(event, v);
				float scale = newDist / oldDist;
				if (newDist != oldDist) {
					zoomCtrl.zoom(scale, mid.x, mid.y);
					oldDist = newDist;
				}
			}
			// 若为触点触摸，则变换为拖
			else if (mode == TOUCHDOWN) {
				mode = DRAG;
				isScale = false;
				Log.v("", "touch down");
			}
			// 若拖动
			else if (mode == DRAG) {
				// Negated so the image follows the finger.
				zoomCtrl.pan(-dx, -dy);
				isScale = true;
			}
			// Refreshing the last point on every move keeps dx and dy per event instead of
			// cumulative.
			mX = x;
			mY = y;
			break;
		case MotionEvent.ACTION_UP:
			mode = NONE;
			break;
		// Lifting either finger ends the gesture; the remaining finger does not pan until a new
		// down.
		case MotionEvent.ACTION_POINTER_UP:
			mode = NONE;
			break;
		default:

			mode = NONE;
			break;

		}

		// Consuming every event keeps the move and up events coming to this listener.
		return true;
	}

	// 计算两个触点的距离
	private float spacing(MotionEvent event, View v) {
		// Needs two pointers; it is only reached on a second finger's down or in ZOOM mode.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	// 计算两个触点的中心点
	private void midPoint(PointF point, MotionEvent event, View v) {
		// Normalised midpoint: fingers at x=200 and x=600 on a 1000-pixel-wide view give (800 /
		// 1000) / 2 = 0.4.
		float x = (event.getX(0) + event.getX(1)) / v.getWidth();
		float y = (event.getY(0) + event.getY(1)) / v.getHeight();
		point.set(x / 2, y / 2);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The activity finishes, and the key is still passed on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	class AsyncImageLoader {

		// 在后台线程中解码图片文件，完成后通过回调在主线程返回结果
		public Drawable loadDrawable(final String imageUrl,
				final ImageCallback imageCallback) {
			// 在主线程中把解码结果交给回调
			final Handler handler = new Handler() {
				public void handleMessage(Message message) {
					imageCallback.imageLoaded((Bitmap) message.obj, imageUrl);
				}
			};

			// 启动一个线程来加载图片
			new Thread() {
				@Override
				public void run() {
					// BitmapFactory returns null when the file cannot be decoded; that null goes
					// on to the callback unchanged.
					Bitmap bitmap = BitmapFactory.decodeFile(imageUrl);
					Message message = handler.obtainMessage(0, bitmap);
					handler.sendMessage(message);
				}
			}.start();
			// The result is only delivered through the callback.
			return null;
		}
	}

	interface ImageCallback {
		public void imageLoaded(Bitmap bitmap, String imageUrl);
	}

	@Override
	protected void handleTitleBarEvent(int button) {
		if (button == RIGHT_BUTTON) {
			// 删除
			Intent intent = new Intent();
			// Echoes the index from the starting intent, or -1 if absent, so the caller knows
			// which image to delete.
			intent.putExtra("index", getIntent().getIntExtra("index", -1));
			setResult(Activity.RESULT_OK, intent);
			finish();
		} else if (button == LEFT_BUTTON) {
			setResult(Activity.RESULT_CANCELED);
			finish();
		}
	}

}
