/*
 * Converts a Map to a JSONObject, with toJson recursing into nested Maps, Collections and object
 * arrays and passing every other value to put unchanged.
 */
package com.sylarix.mobile.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.Map;

/**
 * Map转JSON：值可以是字符串、数字、JSONObject、JSONArray，以及嵌套的Map、List
 */
public class JsonUtil {

	public static JSONObject map2json(Map<String, ?> map) throws JSONException {
		JSONObject json = new JSONObject();
		for (Map.Entry<String, ?> entry : map.entrySet()) {
			json.put(entry.getKey(), toJson(entry.getValue()));
		}
		return json;
	}

	@SuppressWarnings("unchecked")
	private static Object toJson(Object value) throws JSONException {
		if (value instanceof Map) {
			return map2json((Map<String, ?>) value);
		}
		if (value instanceof Collection) {
			JSONArray array = new JSONArray();
			for (Object item : (Collection<?>) value) {
				array.put(toJson(item));
			}
			return array;
		}
		if (value instanceof Object[]) {
			JSONArray array = new JSONArray();
			for (Object item : (Object[]) value) {
				array.put(toJson(item));
			}
			return array;
		}
		// Scalars and existing JSON values end here, and so do primitive arrays such as int[],
		// which are not Object[]; e.g. {"a": [1, {"b": 2}]} becomes an object holding an array
		// holding an object.
		return value;
	}
}
