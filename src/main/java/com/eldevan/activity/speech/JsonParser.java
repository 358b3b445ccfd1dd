/*
 * Joins a dictation result into plain text by taking the first candidate word of each ws entry, in
 * order.
 */
package com.eldevan.activity.speech;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 听写结果解析：把讯飞听写的 JSON（ws 数组，每个词取 cw 的第一个候选 w）拼成一段文字
 */
public class JsonParser {

	public static String parseIatResult(String json) {
		StringBuffer ret = new StringBuffer();
		try {
			JSONObject joResult = new JSONObject(json);
			JSONArray words = joResult.getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				JSONArray items = words.getJSONObject(i).getJSONArray("cw");
				// Only the best candidate is used, e.g. entries "ab" and "c" give "abc".
				JSONObject obj = items.getJSONObject(0);
				ret.append(obj.getString("w"));
			}
		} catch (Exception e) {
			// Any malformed entry stops parsing. The text collected so far is still returned, and
			// input that cannot be parsed gives "".
			e.printStackTrace();
		}
		return ret.toString();
	}
}
