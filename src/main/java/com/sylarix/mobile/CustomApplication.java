/*
 * Holds app-wide state: the signed-in user's fields, a device id, build details and a shared map
 * manager. onCreate initialises CustomException with the application context, derives the device
 * UUID, starts the map manager and asks it for location updates. The first non-null fix is stored
 * and sent to mKSearch for reverse geocoding, and then updates stop; the search callback saves the
 * resulting address. getSecurity serialises the user and device fields into one JSON string, and
 * onTerminate destroys the manager.
 */
package com.sylarix.mobile;

import android.app.Application;
import android.location.Location;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKGeocoderAddressComponent;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.sylarix.mobile.exception.CustomException;
import com.sylarix.mobile.util.DeviceParams;
import com.sylarix.mobile.util.DeviceUuidFactory;
import com.sylarix.mobilebiz.eldevan.bean.CustomLogonUser;

import org.json.JSONException;
import org.json.JSONStringer;

public class CustomApplication extends Application {
	
	protected LocationListener gpsListener = null;
	protected LocationListener networkListner = null;
	
	/**
	 *  当前登入用户的信息
	 */
	protected String userId;//用户工号
	protected String userName;
	protected String password;
	protected String session;
	protected String state;
	protected String role;
	protected String manageCom;//机构编码
	protected String udid;
	/**
	 *  百度地图相关
	 */
	protected String BaiDuMapKey = "YOUR_BAIDU_MAP_KEY";
	protected BMapManager bMapManager;
	/**
	 * 安装程序要找的路径
	 */
	protected String installDir = "sylarix/";
	protected String appversion = "1.0";
	/**
	 * 版本类型标识
	 */
	protected String enterprise="N";
	/**
	 * 创建时间
	 */
	protected String buildTime;
	/**
	 * 当前位置
	 */
	protected Location currentLocation;
	/**
	 * 当前位置的地址
	 */
	protected MKGeocoderAddressComponent address;
	
	/**
	 * 地图搜索，用于反解析当前地址
	 */
	protected MKSearch mKSearch;
	
	@Override
    public void onCreate() {
        super.onCreate();
        CustomException ce=CustomException.getInstance();
        //注册异常类，并非自身的一个监听
        ce.init(getApplicationContext());
        
	    //获得当前设备的udid并存值
	    DeviceUuidFactory uuid=new DeviceUuidFactory(this);
	    // Set once at startup; it changes only if setUuid is called.
	    udid=uuid.getDeviceUuid().toString();
        
        //初始化百度地图
        bMapManager = new BMapManager(this);
        bMapManager.init(BaiDuMapKey, null);
        bMapManager.getLocationManager().setNotifyInternal(10, 5);//设置定位通知间隔
        bMapManager.start();
        
        //得到位置信息和地址
        bMapManager.getLocationManager().requestLocationUpdates(new LocationListener() {
			// Uses mKSearch, which onCreate assigns just after it registers this listener.
			public void onLocationChanged(Location location) {
				if(location!=null){
					currentLocation = location;
					// The fix is converted to microdegrees: a latitude of 39.9 becomes 39900000.
					GeoPoint point = new GeoPoint((int)(location.getLatitude() * 1E6), 
							(int)(location.getLongitude() * 1E6));//构造当前坐标点
					mKSearch.reverseGeocode(point);//反解析当前位置的地址
					bMapManager.getLocationManager().removeUpdates(this);//得到位置后就不再更新坐标了
				}
			}
		});
        
		/**
		 * 监听搜索结果，主要是反解析当前的坐标得到地址
		 */
        mKSearch = new MKSearch();
        // Only onGetAddrResult does any work, because reverse geocoding is the only search this
        // class starts.
        mKSearch.init(bMapManager, new MKSearchListener() {
			public void onGetWalkingRouteResult(MKWalkingRouteResult arg0, int arg1) {
				
			}
			public void onGetTransitRouteResult(MKTransitRouteResult arg0, int arg1) {
				
			}
			public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {
				
			}
			public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2) {
				
			}
			public void onGetDrivingRouteResult(MKDrivingRouteResult arg0, int arg1) {
				
			}
			public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {
				
			}
			public void onGetAddrResult(MKAddrInfo result, int arg1) {
				// A null result keeps the previous address, which stays null until the first
				// successful lookup; the error code in arg1 is not checked.
				if (result != null) {
					address = result.addressComponents;
				}
			}
		});
    }
	
	/**
	 * Builds one flat JSON object. Null user fields are written as empty strings, while
	 * enterprise, buildTime and the device values are written as they are. The model key carries a
	 * trailing space, and the receiver has to match it exactly.
	 */
	public String getSecurity() throws JSONException {
		JSONStringer js =  new JSONStringer().object();
		
		js.key("id").value(this.userId== null? "": this.userId);
		js.key("password").value(this.password == null? "": this.password);
		js.key("session").value(this.session == null? "": this.session);
		js.key("udid").value(udid == null? "": udid);
		
		js.key("enterprise").value(enterprise);
		js.key("buildversion").value(buildTime);//版本创建时间
		js.key("appversion").value(appversion);//版本号
		js.key("sysversion").value(DeviceParams.osVersion());//系统版本
		js.key("devicemodel").value("android");
		js.key("manufacturer").value(DeviceParams.getManufacturer());//制造商
		js.key("model ").value(DeviceParams.getModel());//型号
		
		// Reads a static field of CustomLogonUser, so the value is shared rather than held on this
		// instance, and null becomes an empty string.
		js.key("LogonUserCode").value(CustomLogonUser.LogonUserCode== null? "": CustomLogonUser.LogonUserCode);
		
		js.endObject();
		return js.toString();
	}
	
	
	// 取名 getUserCode：ContextWrapper 已有 int getUserId()，返回 String 的 getUserId 无法覆盖它
	public String getUserCode() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSession() {
		return session;
	}

	public void setSession(String session) {
		this.session = session;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getManageCom() {
		return manageCom;
	}

	public void setManageCom(String manageCom) {
		this.manageCom = manageCom;
	}

	public String getUuid() {
		return udid;
	}

	/**
	 * Replaces the device-derived id that onCreate stored.
	 */
	public void setUuid(String uuid) {
		this.udid = uuid;
	}

	public String getInstallDir() {
		return installDir;
	}
	
	public String getAppversion() {
		return appversion;
	}
	
	public String getEnterprise() {
		return enterprise;
	}
	
	public String getBuildTime() {
		return buildTime;
	}
	
	/**
	 * 当前位置
	 */
	public Location getLocation() {
		return currentLocation;
	}
	
	/**
	 * The location callback also writes this field, so whichever of the two writes last wins.
	 */
	public void setLocation(Location location) {
		currentLocation = location;
	}
	
	/**
	 * Stays null until a reverse-geocode result comes back.
	 */
	public MKGeocoderAddressComponent getAddress() {
		return address;
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
		// Releases the manager created in onCreate and clears the reference.
		bMapManager.destroy();
		bMapManager = null;
		
	}
}
