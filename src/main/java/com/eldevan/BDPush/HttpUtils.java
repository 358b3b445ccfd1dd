/*
 * Posts the form parameters to the given URL through HttpUtil.post and returns its response text;
 * exceptions pass straight to the caller.
 */
package com.eldevan.BDPush;

import java.util.List;

import org.apache.http.NameValuePair;

import com.eldevan.common.utils.HttpUtil;

/**
 * 推送注册请求：表单 POST，与 com.eldevan.common.utils.HttpUtil.post 相同
 */
public class HttpUtils {

	public static String httpRequestByPost(String url, List<NameValuePair> params) throws Exception {
		return HttpUtil.post(url, params);
	}
}
