/*
 * A base activity for map screens that adds a custom title bar and shows one marker at a position
 * passed in the intent. Each setContentView overload requests the custom title feature, installs
 * the titlebar layout, and wires the title-bar buttons from the intent extras. The framework then
 * calls onContentChanged, which requires a view with id mapview, creates and starts a map manager,
 * and centres the map on the latitude and longitude extras. onResume installs the default map
 * layout the first time and restarts the manager after that, and onPause stops it. Title-bar taps
 * go to handleTitleBarEvent, and the left button also finishes the activity.
 */
package com.sylarix.mobile;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.CoordinateConvert;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.sylarix.mobilebiz.eldevan.R;

import java.util.ArrayList;
import java.util.List;

public class BaseMapActivity extends MapActivity  implements View.OnClickListener {
	/**
	 * Passed to handleTitleBarEvent to tell which title-bar button was tapped.
	 */
	public static final int LEFT_BUTTON = 1;
	public static final int RIGHT_BUTTON = 2;

	/**
	 * 当前标题
	 */
	protected String title;
	
	/**
	 * Stays null until onContentChanged finds the map view, and onResume uses that null to decide
	 * whether it still has to install the default map layout.
	 */
	protected MapView mMapView;
	
	/**
	 * A new manager is created on each content change; onPause stops it and onResume starts it
	 * again.
	 */
	protected BMapManager bMapManager ;

	/**
	 * 左侧按钮
	 */
	public Button leftButton;
	/**
	 * 右侧按钮
	 */
	public Button rightButton;
	/**
	 * 标题文本
	 */
	public TextView titleView;

	@Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        
        // 设置屏幕垂直
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
    }
	
	/**
	 * The custom title has to be requested before super.setContentView adds content, because
	 * Android rejects window feature requests made after content exists; the title layout can only
	 * be set once the content is in place.
	 */
	@Override
	public void setContentView(int layoutResId) {
		// 自定义标题
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.setContentView(layoutResId);
		// 加载自定义标题布局
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		
		// Runs after the title layout is installed, so findViewById can find the title-bar views.
		initTitle();
	}
	
	/**
	 * Uses the same order as the layout-id overload, for a view built in code.
	 */
	@Override
	public void setContentView(View view) {
		// 自定义标题
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.setContentView(view);
		// 加载自定义标题布局
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);

		initTitle();
	}
	
	/**
	 * Both buttons start hidden. The setTitle call at the end then shows whatever the extras ask
	 * for, and since that overload always shows the left button, the back arrow appears even when
	 * no extras are passed.
	 */
	private void initTitle() {
		leftButton = (Button) this.findViewById(R.id.titleBack);
		rightButton = (Button) this.findViewById(R.id.titleSave);
		titleView = (TextView) this.findViewById(R.id.titleText);
		titleView.setBackgroundDrawable(null);
		leftButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
		//设置监听事件
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        
		Intent intent = getIntent();
		// Missing extras come back as null, so a null rightButton leaves the right button hidden;
		// this overload only sets the left button's background and does not use its text.
		setTitle(intent.getStringExtra("leftButton"), intent.getStringExtra("title"), intent.getStringExtra("rightButton"));
	}
	
    /**
     * On the first resume no content exists yet, so setting the map layout triggers
     * onContentChanged, which creates and starts the manager; later resumes restart the manager
     * that onPause stopped.
     */
    protected void onResume() {
    	super.onResume();
    	if (mMapView == null) {
    		setContentView(R.layout.layout_map);
    	} else {
    		bMapManager.start();
    	}
    }
	
    protected void onPause() {
    	super.onPause();
    	bMapManager.stop();
    }
    
    /**
     * The framework calls this after each setContentView. A layout with no mapview view throws
     * here, and each call makes, initialises and starts a fresh manager before location() moves
     * the map.
     */
    @Override
    public void onContentChanged() {
    	super.onContentChanged();
		
		//如果使用地图SDK，请初始化地图Activity
		mMapView = (MapView) findViewById(R.id.mapview);
		if (mMapView == null) {
			throw new RuntimeException("Your content must have a MapView whose id attribute is " +
					"'mapview'");
		}
		
		bMapManager = new BMapManager(this);
		bMapManager.init("YOUR_BAIDU_MAP_KEY", null);
		bMapManager.start();
		
		// Binds the activity to the started manager before location() uses the map controller.
		initMapActivity(bMapManager);
		
		location();
    }
    
    /**
     * Reads the coordinates as string extras; a non-numeric value makes parseDouble throw
     * NumberFormatException.
     */
    private void location() {
		Intent intent = getIntent();
		
		// An empty or missing extra is read as 0.
		double latitude = Double.parseDouble(intent.getStringExtra("latitude") == null || "".equals(intent.getStringExtra("latitude"))? "0": intent.getStringExtra("latitude"));
		double longitude = Double.parseDouble(intent.getStringExtra("longitude") == null || "".equals(intent.getStringExtra("longitude")) ? "0": intent.getStringExtra("longitude"));
		
		// A value of exactly zero is treated the same as a missing one, so if either coordinate is
		// zero the map is neither moved nor given a marker.
		if (latitude != 0 && longitude != 0) {
			// 把GCJ-02经纬度转换为百度经纬度
			GeoPoint point = new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));
			point = CoordinateConvert.fromGcjToBaidu(point);//转换
			
			// 反解析
			point = CoordinateConvert.bundleDecode(point);
			
			mMapView.getController().setZoom(16);//设置地图显示级别16
			mMapView.getController().animateTo(point);
			
			//画标注
			mMapView.getOverlays().clear();
			// The overlays are cleared first so there is only ever one marker, even if location()
			// runs again after another content change.
			Drawable defaultMarker = getResources().getDrawable(R.drawable.icon_marker_red);
			mMapView.getOverlays().add(new OverItemT(defaultMarker, this, point, ""));
		}
	}
    
    protected MapView getMapView() {
    	return mMapView;
    }
    
	/**
	 * The left button reports LEFT_BUTTON and then always finishes, whatever the subclass does;
	 * the right button only reports.
	 */
	public void onClick(View v) {
		if (v == leftButton) {
			handleTitleBarEvent(LEFT_BUTTON);
			finish();
		} else if (v == rightButton) {
			handleTitleBarEvent(RIGHT_BUTTON);
		}
	}
	
	/**
	 * 点按title部分时发生
	 * 
	 * @param buttonId
	 */
	protected void handleTitleBarEvent(int buttonId) {

	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 */
	protected void setTitle(String title) {
		// Goes to the three-String overload, so the left button becomes visible with the fixed
		// arrow background.
		setTitle(null, title, (String) null);
	}
	
	/**
	 * 设置标题
	 * 
	 * @param leftButtonResId
	 * @param title
	 */
	protected void setTitle(int leftButtonResId, String title) {
		// Passes no right-button text, so the right button keeps its current visibility.
		setTitle(leftButtonResId, title, (String) null);
	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 * @param rightButton
	 */
	protected void setTitle(String title, String rightButton) {
		setTitle(null, title, rightButton);
	}

	/**
	 * Passes a null left label, so the left button keeps its current visibility.
	 */
	protected void setTitle(String title, int rightButtonId) {
		setTitle(null, title, rightButtonId);
	}

	/**
	 * The right button is shown only when its text is non-null. The left button is always shown
	 * with the fixed arrow, and the leftButton string is not used.
	 */
	protected void setTitle(String leftButton, String title, String rightButton) {
		this.title = title;

		titleView.setText(title);

		if (rightButton != null) {
			this.rightButton.setVisibility(View.VISIBLE);
			this.rightButton.setText(rightButton);
		} 

		this.leftButton.setVisibility(View.VISIBLE);
		this.leftButton.setBackgroundResource(R.drawable.tab_login_jiantou);
	}
	
	/**
	 * A rightButtonResId of -1 means no right button. The left button is shown only for non-null,
	 * non-empty text, and none of these overloads hides a button that is already visible.
	 */
	protected void setTitle(String leftButton, String title, int rightButtonResId) {
		this.title = title;

		titleView.setText(title);

		if(rightButtonResId != -1){
			this.rightButton.setVisibility(View.VISIBLE);
			this.rightButton.setBackgroundResource(rightButtonResId);
		}

		if(leftButton != null && !"".equals(leftButton)){
			this.leftButton.setVisibility(View.VISIBLE);
			this.leftButton.setText(leftButton);
		}
	}

	/**
	 * Same as the three-String overload, except that the left button's background comes from the
	 * resource id passed in.
	 */
	protected void setTitle(int leftButtonResId, String title, String rightButton) {
		this.title = title;

		titleView.setText(title);

		if (rightButton != null) {
			this.rightButton.setVisibility(View.VISIBLE);
			this.rightButton.setText(rightButton);
		}

		this.leftButton.setVisibility(View.VISIBLE);
		this.leftButton.setBackgroundResource(leftButtonResId);
	}
	
	/**
	 * Shows both buttons with the given backgrounds; neither id is checked.
	 */
	protected void setTitle(int leftButtonResId, String title, int rightButtonResId) {
		this.title = title;

		titleView.setText(title);

		this.rightButton.setVisibility(View.VISIBLE);
		this.rightButton.setBackgroundResource(rightButtonResId);

		this.leftButton.setVisibility(View.VISIBLE);
		this.leftButton.setBackgroundResource(leftButtonResId);
	}
	
	/**
	 * 画标注
	 */
	class OverItemT extends ItemizedOverlay<OverlayItem> {
		
		/**
		 * Holds exactly one item, added in the constructor.
		 */
		private List<OverlayItem> mGeoList = new ArrayList<OverlayItem>();
		public OverItemT(Drawable marker, Context context, GeoPoint pt, String title) {
			// boundCenterBottom sets the bottom centre of the marker image as the point that sits
			// on the location.
			super(boundCenterBottom(marker));
			
			mGeoList.add(new OverlayItem(pt, title, null));
			// populate has to run after the item is added, so the overlay reads size() and
			// createItem over the complete list.
			populate();
		}
		
		@Override
		protected OverlayItem createItem(int index) {
			return mGeoList.get(index);
		}

		@Override
		public int size() {
			return mGeoList.size();
		}
		
		/**
		 * Returning false means taps are never snapped to the marker.
		 */
		@Override
		public boolean onSnapToItem(int x, int y, Point snapPoint, MapView mapView) {
			return false;
		}
	}

	/**
	 * No route is drawn on this map.
	 */
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

}
