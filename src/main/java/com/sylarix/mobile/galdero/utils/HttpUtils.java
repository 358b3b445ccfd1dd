/*
 * Runs one blocking request on a new DefaultHttpClient and returns the raw response; the caller
 * reads its status and entity.
 */
package com.sylarix.mobile.galdero.utils;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 网络请求：method为0时GET，否则以表单参数POST
 */
public class HttpUtils {

	public static HttpResponse send(int method, String url, List<NameValuePair> params) throws Exception {
		HttpUriRequest request;
		// GET ignores params entirely, so any query must already be in url.
		if (method == 0) {
			request = new HttpGet(url);
		} else {
			HttpPost post = new HttpPost(url);
			if (params != null) {
				// A POST with null params sends no body; otherwise the pairs are form-encoded as
				// UTF-8.
				post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			}
			request = post;
		}
		return new DefaultHttpClient().execute(request);
	}
}
