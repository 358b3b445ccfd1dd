/*
 * Registers a device with a remote service. It builds a JSON record of channel, user and login
 * ids, app version and device id, and nests it as the servicePara string of a userRegister
 * request. The request is passed through Des3.encode and posted as the form field para on a new
 * thread. The ResultCode in the decoded reply picks which CallBack method runs.
 */
package com.eldevan.BDPush;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class BaiduPushUtils
{
	public static void register(Context context,String channelId,String userId,String loginId,
			final String URL,final CallBack callBack,final String[] args)
	{
		try 
		{
			// With a null channel or user id the call returns quietly and no callback ever runs.
			if(null!=channelId&& null!=userId)
			{
				JSONObject js=new JSONObject();
				js.put("channelId", channelId);
				js.put("userId", userId);
				js.put("loginId", loginId);
				// org.json drops a key whose value is null, so a null version, login id or device
				// id leaves that field out.
				js.put("appVersion",Tools.getVersion(context));
				// Only args[0] is read, so a non-null args must hold at least one element.
				if(null!=args)
				{
					js.put("appId", args[0]);
				}
				else
				{
					js.put("appId", "NULL");
				}
				js.put("deviceType", "1");
				js.put("deviceId",Tools.getDeviceId(context));
				
				JSONObject js2=new JSONObject();
				js2.put("servicePara", js.toString());
				js2.put("serviceName", "userRegister");
				
				String encryptedParam = null;
				// If encoding fails, the request is still sent, with para set to null.
				try {
					encryptedParam = Des3.encode(js2.toString());
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				final List<NameValuePair> parameter= new ArrayList<NameValuePair>();
				parameter.add(new BasicNameValuePair("para", encryptedParam));
				// Both callbacks run on this background thread, not on the caller's thread.
				Thread thread=new Thread(new Runnable() 
				{
					
					public void run() {
						try {
							/*
							 * 发送请求，获取请求结果信息
							 * */
							String upResult =HttpUtils.httpRequestByPost(URL, parameter);
							/*
							 * 对加密数据进行解密操作
							 * */
							upResult =Des3.decode(upResult);
							// A reply without ResultCode throws and ends in onFailed. A code other
							// than "0" or "1" fires no callback at all.
							String responeCode=new JSONObject(upResult).getString("ResultCode");
							/*
							 * 判断是否上传成功，还是失败
							 * */
							if(responeCode.equals("0"))
							{
								callBack.onSuccessed(upResult); // 提示上传成功
							}
							else if(responeCode.equals("1"))
							{
								// 提示上传失败	
								callBack.onFailed(upResult);
							}
						} catch (Exception e) {
							e.printStackTrace();
							callBack.onFailed(e.toString());
						}
					}
				});
				thread.start();
			}
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}
	
	public interface CallBack
	{
		void onSuccessed(String data);
		void onFailed(String data);
	}
}
