/*
 * Static helpers that read facts about the device, such as the app version and device id that the
 * push registration sends. The Build getters read constant fields directly. Every telephony helper
 * fetches TelephonyManager from the given Context anew on each call and returns its answer
 * unchanged. The class keeps no state, so the helpers may be called in any order. The identifier
 * queries need the READ_PHONE_STATE permission, and without it the platform throws
 * SecurityException.
 */
package com.eldevan.BDPush;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;

import java.util.List;

public class Tools 
{
	/**获取手机的SDK版本 */
	public static String getSDK()
	{
		// Gives the API level as text, such as "19", not as an int.
		return Build.VERSION.SDK;
	}
	/** 获取手机的型号*/
	public static String getModel()
	{
		return Build.MODEL;
	}
	
	/** 获取手机的操作系统版本*/
	public static String getrelease()
	{
		return Build.VERSION.RELEASE;
	}
	
	/** 获取手机当前软件的版本*/
	public  static String getVersion(Context context)
	{
		// Stays null when the package lookup fails, so callers must accept a null version.
		String version=null;
		try 
		{
			PackageManager manager=context.getPackageManager();
			// Flag 0 asks for basic package info only. versionName comes from the manifest and may
			// itself be null.
			PackageInfo info=manager.getPackageInfo(context.getPackageName(), 0);
			version=info.versionName;
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}

		return version;
	}
	
	/**获取手机设备的通话状态*/
	public static int getCallState(Context context)
	{
		int state;
		// The cast is needed because getSystemService returns Object. TELEPHONY_SERVICE selects
		// the TelephonyManager.
		TelephonyManager telephonyManager=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// The int is one of CALL_STATE_IDLE, CALL_STATE_RINGING or CALL_STATE_OFFHOOK.
		state=telephonyManager.getCallState();
		return state;
	}
	
	/**返回手机电信基站的位置*/
	public static CellLocation getCellLocation(Context context)
	{
		CellLocation cellLocation;
		TelephonyManager telephonyManager=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// May be null when no location is known. To read cell fields, the result must be cast to
		// its GSM or CDMA subclass.
		cellLocation=telephonyManager.getCellLocation();
		return cellLocation;
	}
	
	/*
	 * 获取手机的IMEI，即设备的唯一标志
	*/
	public static String getDeviceId(Context context)
	{
		String deviceId;
		TelephonyManager telephonyManager=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Returns the IMEI or MEID depending on the radio, or null when it is unavailable. The
		// registration puts this value straight into its JSON.
		deviceId=telephonyManager.getDeviceId();
		return deviceId;
	}
	
	/**返回当前设备软件的版本*/
	public static String getDeviceSoftwareVersion(Context context)
	{
		String version;
		TelephonyManager telephonyManager=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		version=telephonyManager.getDeviceSoftwareVersion();
		return version;
	}
	
	/**返回手机号码*/
	public static String getLine1Number(Context context)
	{
		String number;
		TelephonyManager telephonyManager=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// May be null or empty when the SIM does not store the number.
		number=telephonyManager.getLine1Number();
		return number;
	}
	
	/**返回获取当前手机附近的使用同一个网络的基站位置*/
	public static List<NeighboringCellInfo> getNeighboringCellInfo(Context context)
	{
		List<NeighboringCellInfo> neighboringCellLocation;
		TelephonyManager telephonyManager=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Can be null or empty when the radio reports no neighbouring cells.
		neighboringCellLocation=telephonyManager.getNeighboringCellInfo();
		return neighboringCellLocation;
	}
	
	/**返回当前手机的国家码*/
	public static String getNetworkCountryIso(Context context)
	{
		String code=null;
		TelephonyManager telephonyManager=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Codes are lower-case ISO 3166-1 alpha-2 letters, for example "cn".
		code=telephonyManager.getNetworkCountryIso();
		return code;
	}
	
	/**返回当前连接网络的运营商数字码*/
	public static String getNetworkOperator(Context context)
	{
		String code=null;
		TelephonyManager telephonyManager=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// The code is MCC followed by MNC. In a six-digit answer the first three digits are the
		// MCC and the last three the MNC; five digits split 3+2. It may be empty while the phone
		// is not registered.
		code=telephonyManager.getNetworkOperator();
		return code;
	}
	
	/**返回当前连接网络的运营商名字*/
	public static String getNetworkOperatorName(Context context)
	{
		String name=null;
		TelephonyManager telephonyManager=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		name=telephonyManager.getNetworkOperatorName();
		return name;
	}
	
	/**返回当前网络类型*/
	public static int getNetworkType(Context context)
	{
		int type=0;
		TelephonyManager telephonyManager=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// The result is a NETWORK_TYPE_* constant. 0 is NETWORK_TYPE_UNKNOWN, which matches the
		// starting value here.
		type=telephonyManager.getNetworkType();
		return type;
	}
	
	/**返回手机制式类型 */
	public static int getPhoneType(Context context)
	{
		int type=0;
		TelephonyManager telephonyManager=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// The result is a PHONE_TYPE_* constant, such as PHONE_TYPE_GSM or PHONE_TYPE_CDMA. 0 is
		// PHONE_TYPE_NONE.
		type=telephonyManager.getPhoneType();
		return type;
	}
	
	/**返回SIM卡的国家码*/
	public static String getSimCountryIso(Context context)
	{
		String code =null;
		TelephonyManager telephonyManager=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		code=telephonyManager.getSimCountryIso();
		return code;
	}
	
	/**返回SIM卡运营商的数字码*/
	public static String getSimOperator(Context context)
	{
		String code =null;
		TelephonyManager telephonyManager=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Uses the same MCC+MNC layout as getNetworkOperator but reads it from the SIM, so the two
		// differ while roaming.
		code=telephonyManager.getSimOperator();
		return code;
	}
	
	/**返回SIM卡运营商名字*/
	public static String getSimOperatorName(Context context)
	{
		String name = null;
		TelephonyManager telephonyManager=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		name=telephonyManager.getSimOperatorName();
		return name;
	}
	
	/**返回SIM卡serial number*/
	public static String getSimSerialNumber(Context context)
	{
		String name = null;
		TelephonyManager telephonyManager=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Returns the ICCID, or null when it is unavailable.
		name=telephonyManager.getSimSerialNumber();
		return name;
	}
	
	/**返回SIM卡的状态 */
	public static int getSimState(Context context)
	{
		int state=0;
		TelephonyManager telephonyManager=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// The result is a SIM_STATE_* constant. 0 is SIM_STATE_UNKNOWN.
		state=telephonyManager.getSimState();
		return state;
	}
	
	/**返回唯一订阅者ID，即IMSI*/
	public static String getSubscriberId(Context context)
	{
		String id = null;
		TelephonyManager telephonyManager=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Null when no SIM or subscriber id is available.
		id=telephonyManager.getSubscriberId();
		return id;
	}
	
	/** 返回语音信箱的字母标识*/
	public static String getVoiceMailAlphaTag(Context context)
	{
		String aTag = null;
		TelephonyManager telephonyManager=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Null when the SIM holds no voicemail entry.
		aTag=telephonyManager.getVoiceMailAlphaTag();
		return aTag;
	}
	
	/** 返回语音信箱号码*/
	public static String getVoiceMailNumber(Context context)
	{
		String number = null;
		TelephonyManager telephonyManager=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Null when no voicemail number is set.
		number=telephonyManager.getVoiceMailNumber();
		return number;
	}
	
	/**判断是否插有ICC卡 */
	public static  boolean hasIccCard(Context context)
	{
		boolean hasCard=false;
		TelephonyManager telephonyManager=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// True when either a SIM or a RUIM card is present.
		hasCard=telephonyManager.hasIccCard();
		return hasCard;
	}
	
	/**判断是否处于网络漫游*/
	public static boolean isNetworkRoaming(Context context)
	{
		boolean isNetworkRoaming=false;
		TelephonyManager telephonyManager=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Reflects only the current network registration, so the answer can change between calls.
		isNetworkRoaming=telephonyManager.isNetworkRoaming();
		return isNetworkRoaming;
	}

}
