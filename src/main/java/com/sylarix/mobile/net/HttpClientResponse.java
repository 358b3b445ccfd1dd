/*
 * Holds the outcome of one request, built in three ways. It is parsed from the server's reply
 * text, or made directly by getSuccessResponse or getErrorResponse. Parsing sorts the reply into a
 * success flag, an error text, and data stored as an array, a single object or a string, plus any
 * extra top-level keys. Callers check isSuccess and isServerReturned, then read whichever data
 * field the reply filled; the other fields stay null.
 */
package com.sylarix.mobile.net;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpClientResponse {
	/** 记录Flag标记 */
	private String flag;
	/** 请求是否成功 */
	private boolean isSuccess = false;
	/** 失败原因 */
	private String error;
	/** 返回的数据 */
	private JSONArray datas;
	/** 有关的数据条数 */
	private int dataCount;
	/** 解析后的数据 */
	private String[][] analysisData;

	/**
	 * Filled only by getSuccessResponse or setExtraData, never by parsing.
	 */
	private Object extraData;

	/**
	 * Collects every top-level key other than Error, Flag and Data, but only for replies carrying
	 * Flag.
	 */
	private Map<String,Object> otherDatas = new HashMap<String, Object>();

	/**
	 * 返回单条数据
	 */
	private JSONObject data;

	/**
	 * String数据
	 */
	private String dataStr;

	/** 服务器是否有返回 */
	private boolean serverReturned = true;

	/**
	 * 解析服务器返回的json字符串。
	 * @param jsonStr
	 * @return
	 * @throws JSONException
	 */
	public static HttpClientResponse getHttpClientResponse(String jsonStr) throws JSONException {
		HttpClientResponse response = new HttpClientResponse();
		// 根据请求返回的参数判定是否执行成功
		if(jsonStr.trim().startsWith("{")) {
			JSONObject jsonObject = new JSONObject(jsonStr);
			if(jsonObject.has("Error")) {
                response.error = jsonObject.getString("Error");
                // An empty Error means success, and Data must then be an array, because
                // getJSONArray throws otherwise. A non-empty Error leaves isSuccess false. An
                // object with neither Error nor Flag also stays unsuccessful, with a null error.
                if(response.error == null || "".equals(response.error)){
                    response.isSuccess=true;
                    response.datas=jsonObject.getJSONArray("Data");
                    response.dataCount=response.datas.length();
                }
			} else if(jsonObject.has("Flag")) {
				response.flag = jsonObject.getString("Flag");
				// Any flag beginning with "Y" is success. Data may be an object, an array or a
				// string, and each goes to its own field.
				if(response.flag.startsWith("Y")) {
					response.isSuccess = true;
					if(jsonObject.has("Data")) {
						Object object=jsonObject.get("Data");
						if(object instanceof JSONObject){
							response.data=(JSONObject)object;
						}else if(object instanceof JSONArray){
							response.datas=(JSONArray)object;
							response.dataCount=response.datas.length();
						}else if(object instanceof String){
							response.dataStr=(String)object;
						}
					}
				} else {
					// The error text is the flag from index 2 on. For example, "N:busy" gives
					// "busy", and a flag shorter than two chars throws.
					response.error = response.flag.substring(2);
				}
				Iterator<String> iterator = jsonObject.keys();
				while(iterator.hasNext()) {
					String key = iterator.next();
					if(!key.equals("Error") && !key.equals("Flag") && !key.equals("Data")) {
						response.otherDatas.put(key, jsonObject.get(key));
					}
				}
			}
		} else {
			response.isSuccess = true;
			response.setDatas(new JSONArray(jsonStr)); // 所有数据封装进 datas
			response.dataCount=response.datas.length();
		}
		return response;
	}

	/**
	 * 请求成功的HttpClientResponse实例
	 * @param extraData HttpClientResponse.getExtraData() 得到具体的数据
	 * @return
	 */
	public static HttpClientResponse getSuccessResponse(Object extraData) {
		HttpClientResponse response = new HttpClientResponse();
		response.extraData = extraData;
		response.isSuccess = true;
		response.serverReturned = true;
		return response;
	}
	/**
	 * 请求失败的HttpClientResponse实例
	 * @param error 失败原因
	 * @return
	 */
	public static HttpClientResponse getErrorResponse(String error) {
		HttpClientResponse response = new HttpClientResponse();
		response.error = error;
		response.isSuccess = false;
		response.serverReturned = false;
		return response;
	}

	public boolean isSuccess() {
		return isSuccess;
	}

	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	public String getError() {
		// Never returns null; a missing error becomes "未知异常！".
		return error == null ? "未知异常！" : error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public JSONObject getData(int position) {
		// Needs datas to be set. opt gives null for an index out of range, and the cast throws if
		// the element is not a JSON object.
		return (JSONObject) datas.opt(position);
	}

	public void setDatas(JSONArray datas) {
		this.datas = datas;
	}

	public JSONArray getDatas() {
		return datas;
	}

	/**
	 * Set only while parsing; setDatas does not update it.
	 */
	public int getDataCount() {
		return dataCount;
	}

	public Object getExtraData() {
		return extraData;
	}

	public void setExtraData(Object extraData) {
		this.extraData = extraData;
	}


	/**
	 * 获取返回数据的flag(Y + 数据)
	 * @return 如果返回中有Flag返回此flag,其他情况null
	 */
	public String getFlag() {
		return flag;
	}

	/**
	 * 获取Data为JSONObject的数据
	 * @return 如果Data是JSONObject返回此数据,其他情况null
	 */
	public JSONObject getData() {
		return data;
	}
	/**
	 * 获取Data为String的数据
	 * @return 如果Data是String返回此数据,其他情况null
	 */
	public String getDataS() {
		return dataStr;
	}

	public String[][] getAnalysisData() {
		return analysisData;
	}

	public void setAnalysisData(String[][] analysisData) {
		this.analysisData = analysisData;
	}
	public Map<String, Object> getOtherDatas() {
		return otherDatas;
	}

	/**
	 * 服务器是否有返回，没有返回数据说明传输数据失败<br/>
	 * 传输数据失败已经有提示，不需要调用方在提示
	 * @return true 服务器有返回
	 */
	public boolean isServerReturned() {
		return serverReturned;
	}

	public void setServerReturned(boolean serverReturned) {
		this.serverReturned = serverReturned;
	}
}
