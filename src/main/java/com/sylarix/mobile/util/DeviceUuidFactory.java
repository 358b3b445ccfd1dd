/*
 * Gives every instance the same UUID: the first constructor call reads it from the private
 * "device_id" preferences, or, if none is stored, derives it from ANDROID_ID (or picks a random
 * one when that is null) and saves it, so later runs reuse the saved value.
 */
package com.sylarix.mobile.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * 设备唯一标识：由ANDROID_ID生成（取不到时随机生成），保存在偏好设置中，以后每次取同一个值
 */
public class DeviceUuidFactory {

	private static final String PREFS_FILE = "device_id";
	private static final String PREFS_DEVICE_ID = "device_id";

	/**
	 * Static, so all instances share it; it is set once under the class lock and is non-null after
	 * any constructor returns.
	 */
	private static UUID uuid;

	public DeviceUuidFactory(Context context) {
		synchronized (DeviceUuidFactory.class) {
			if (uuid == null) {
				SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
				String id = prefs.getString(PREFS_DEVICE_ID, null);
				if (id != null) {
					uuid = UUID.fromString(id);
				} else {
					String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
					try {
						// nameUUIDFromBytes always maps the same ANDROID_ID to the same UUID, so a
						// cleared preference still yields the earlier value.
						uuid = androidId != null ? UUID.nameUUIDFromBytes(androidId.getBytes("utf8")) : UUID.randomUUID();
					} catch (UnsupportedEncodingException e) {
						uuid = UUID.randomUUID();
					}
					prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).commit();
				}
			}
		}
	}

	public UUID getDeviceUuid() {
		return uuid;
	}
}
