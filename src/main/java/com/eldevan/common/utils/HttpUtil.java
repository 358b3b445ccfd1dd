/*
 * Thin HTTP helpers. post URL-encodes the name/value pairs into a UTF-8 form body and hands it to
 * PostRequest.sendPostRequest, while downFile wraps HttpDownloader and turns any failure into a
 * logged null.
 */
package com.eldevan.common.utils;

import java.io.File;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

import com.sylarix.mobile.net.HttpDownloader;

/**
 * HTTP 工具类
 */
public class HttpUtil {

	/**
	 * 以 POST 方式提交表单参数（UTF-8），返回应答内容
	 */
	public static String post(String url, List<NameValuePair> params) throws Exception {
		StringBuilder body = new StringBuilder();
		if (params != null) {
			for (NameValuePair p : params) {
				// The separator goes before every pair except the first, so [a=1, b=2] becomes
				// "a=1&b=2"; a null value is sent as "name=".
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
						.append(p.getValue() == null ? "" : URLEncoder.encode(p.getValue(), "UTF-8"));
			}
		}
		return PostRequest.sendPostRequest(url, body.toString());
	}

	/**
	 * 下载文件到 dir/fileName，失败返回 null
	 */
	public static File downFile(String url, String dir, String fileName) {
		try {
			return new HttpDownloader().downFile(url, dir, fileName);
		} catch (Exception e) {
			CommonUtil.SaveLog("HttpUtil", "下载文件出错 " + fileName, e);
			return null;
		}
	}
}
