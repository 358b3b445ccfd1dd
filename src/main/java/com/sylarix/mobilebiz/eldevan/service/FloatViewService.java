/*
 * Shows a draggable floating button in a system overlay window for as long as the service runs.
 * The window is added in onCreate and removed in onDestroy. The drag handler and the click
 * handlers share wmParams and mWindowManager; each rewrites the position and calls
 * updateViewLayout. Tapping the button toggles a panel, and a button inside the panel toggles a
 * WebView that loads a fixed page.
 */
package com.sylarix.mobilebiz.eldevan.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.mobilebiz.eldevan.R;
import com.sylarix.mobilebiz.eldevan.utils.MyLog;

import java.util.List;

public class FloatViewService extends Service {
	public static final String ACTION_DOWN = null;
	/**
	 * Starting window offset in pixels from the top-left. restore returns x to this value but sets
	 * y to 100, not back to this starting y.
	 */
	public int x = 10;
	public int y = 130;
	public WindowManager.LayoutParams wmParams;
	public WindowManager mWindowManager;
	public LinearLayout mfloatLayout;
	public ImageButton mfloatMenu;
	private LinearLayout ll_float;
	private WebView webView;
	private Button btn_menu;
	private TextView tv_policy;

	private ExpandableListView elv_menu;
	public static List<String> groupArray;
	public static List<List<String>> childArray;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		MyLog.d(getClass(), "inCreate");
		createFloatView();

	}

	@SuppressLint("InflateParams") private void createFloatView() {
		mWindowManager = (WindowManager) getApplication().getSystemService(getApplication().WINDOW_SERVICE);
		wmParams = new LayoutParams();
		// TYPE_PHONE places the view above other apps, so adding it depends on the overlay
		// permission being granted.
		wmParams.type = LayoutParams.TYPE_PHONE; // 设置window type
		wmParams.format = PixelFormat.RGBA_8888; // 设置图片格式，效果为背景透明
		// 设置 FLAG_NOT_FOCUSABLE 悬浮窗口较小时，后面的应用图标由不可长按变为可长按
		wmParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE;
		// 悬浮窗口停靠在左上角
		wmParams.gravity = Gravity.TOP | Gravity.LEFT;
		wmParams.x = x;
		wmParams.y = y;
		// 设置悬浮窗口长宽数据
		wmParams.width = LayoutParams.WRAP_CONTENT;
		wmParams.height = LayoutParams.WRAP_CONTENT;
		LayoutInflater inflater = LayoutInflater.from(getApplication());
		// 获取浮动窗口视图所在布局
		mfloatLayout = (LinearLayout) inflater.inflate(R.layout.float_menu, null);
		// 添加mFloatLayout 创建视图
		mWindowManager.addView(mfloatLayout, wmParams);
		// 浮动窗口按钮
		mfloatMenu = (ImageButton) mfloatLayout.findViewById(R.id.imagebut_float_menu);
		// Measuring with unspecified specs gives the button a measured size before any layout
		// pass. The drag math below reads that size to center the window on the finger.
		mfloatLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// Tells drags from taps. A gesture that has any ACTION_MOVE consumes its ACTION_UP, so the
		// click listener does not fire. A press with no move returns false throughout, and the
		// click goes through.
		mfloatMenu.setOnTouchListener(new OnTouchListener() {
			boolean isClick;

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean isClickTemp = false;
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					isClick = false;
					MyLog.d(getClass(), "ACTION_DOWN");
					break;
				case MotionEvent.ACTION_MOVE:
					isClick = true;
					// Centers the button under the finger and lifts it 75 pixels; for example,
					// rawX 300 with a measured width of 80 gives x = 300 - 40 = 260.
					wmParams.x = (int) (event.getRawX() - mfloatMenu.getMeasuredWidth() / 2);
					wmParams.y = (int) (event.getRawY() - mfloatMenu.getMeasuredHeight() / 2 - 75.0F);
					MyLog.d(getClass(), wmParams.x + "," + wmParams.y);
					mWindowManager.updateViewLayout(mfloatLayout, wmParams);
					// 拖动时消费事件
					isClickTemp = true;
					break;
				case MotionEvent.ACTION_UP:
					isClickTemp = isClick;
					MyLog.d(getClass(), "ACTION_UP");
					break;
				}
				return isClickTemp;
			}
		});

		// init must run before any tap is handled, because the click handler below toggles
		// ll_float, which init looks up.
		init();
		mfloatMenu.setOnClickListener(new OnClickListener() {

			boolean unfold = false;

			@Override
			public void onClick(View v) {
				// Each tap snaps the window back to its rest position before showing or hiding the
				// panel, so a dragged window jumps back to x, 100.
				if (unfold) {
					unfold = false;
					restore();
					ll_float.setVisibility(View.GONE);
				} else {
					unfold = true;
					restore();
					ll_float.setVisibility(View.VISIBLE);
				}
			}

			private void restore() {
				wmParams.x = x;
				wmParams.y = 100;
				mWindowManager.updateViewLayout(mfloatLayout, wmParams);
			}
		});
	}

	private void init() {
		ll_float = (LinearLayout) mfloatLayout.findViewById(R.id.ll_float);
		webView = (WebView) mfloatLayout.findViewById(R.id.webview);
		btn_menu = (Button) mfloatLayout.findViewById(R.id.btn_menu);
		btn_menu.setOnClickListener(new OnClickListener() {

			boolean unfold = false;

			@Override
			public void onClick(View v) {

				// Every unfold reapplies the settings and calls loadUrl again, so the page is
				// requested anew each time the view is shown.
				if (unfold) {
					unfold = false;
					webView.setVisibility(View.GONE);
				} else {
					unfold = true;
					webView.setVisibility(View.VISIBLE);
					webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);// 滚动条在WebView内侧
					webView.getSettings().setJavaScriptEnabled(true);
					webView.setWebChromeClient(new WebChromeClient() {
						@Override
						public void onProgressChanged(WebView webView, int progress) {

						}
					});
					webView.loadUrl(
							"http://203.0.113.10:7001/cusPolicy/getPolicyDetail.do?policyNo=000000000000000000000&employeeType=3&salesmenNo=000000000000000000&lifeAgentID=&isType=ios");

				}

			}
		});

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The view has to be removed here; otherwise the overlay stays attached to the window
		// manager after the service stops.
		if (mfloatLayout != null) {
			// 移除悬浮窗口
			mWindowManager.removeView(mfloatLayout);
		}
	}

}
