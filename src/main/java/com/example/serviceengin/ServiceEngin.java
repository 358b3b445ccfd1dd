/*
 * Builds a JSON request from the service name, its parameters and an optional token. It encrypts
 * the request with Des3 into the form field para and POSTs it to url. callBack handles whatever
 * the HTTP layer returns.
 */
package com.example.serviceengin;

import android.app.AlertDialog;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.sylarix.mobile.net.HttpClient;

/**
 * 活动引擎请求：表单 POST，参数 para 为 3DES 加密的 {"serviceName":..., "servicePara":...}（token 非空时一并发送），
 * 应答为 3DES 加密的 JSON，由回调解密。无网络时显示 noNetDialog，不发请求。
 */
public class ServiceEngin {

	public static void Request(Context context, AlertDialog.Builder noNetDialog, String url, String token,
			String serviceName, String servicePara, EnginCallback callBack) {
		// With no connection the callback is never called; the dialog, if one is given, is the
		// only feedback.
		if (!HttpClient.isConnect(context)) {
			if (noNetDialog != null) {
				noNetDialog.show();
			}
			return;
		}
		JSONObject json = new JSONObject();
		json.put("serviceName", serviceName);
		json.put("servicePara", servicePara);
		// A null or empty token leaves the key out entirely rather than sending an empty value.
		if (token != null && token.length() > 0) {
			json.put("token", token);
		}
		RequestParams params = new RequestParams();
		try {
			params.addBodyParameter("para", Des3.encode(json.toJSONString()));
		} catch (Exception e) {
			TipUitls.Log("ServiceEngin", "加密请求参数出错：" + e);
			// An encryption failure is only logged: no request goes out and callBack receives
			// nothing.
			return;
		}
		TipUitls.Log("ServiceEngin", url + " " + serviceName);
		new HttpUtils().send(HttpMethod.POST, url, params, callBack);
	}
}
