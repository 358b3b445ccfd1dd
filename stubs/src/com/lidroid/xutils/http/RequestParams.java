// Stand-in for xUtils 2 (com.lidroid.xutils.http.RequestParams): the query and form parameters
// of one request, sent by HttpUtils (URL-encoded in the request's charset).
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
	private String charset = "UTF-8";
	private List<String[]> queryParams = new ArrayList<String[]>();
	private List<String[]> bodyParams = new ArrayList<String[]>();

	public RequestParams() {
	}

	public RequestParams(String charset) {
		if (charset != null) {
			this.charset = charset;
		}
	}

	public String getCharset() {
		return charset;
	}

	public void addQueryStringParameter(String name, String value) {
		queryParams.add(new String[] { name, value });
	}

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new String[] { name, value });
	}

	/** "a=1&b=2" of the query parameters, "" when there are none. */
	public String encodeQuery() throws UnsupportedEncodingException {
		return encode(queryParams);
	}

	/** the form body of the body parameters, "" when there are none. */
	public String encodeBody() throws UnsupportedEncodingException {
		return encode(bodyParams);
	}

	private String encode(List<String[]> params) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (String[] p : params) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(p[0], charset)).append('=');
			if (p[1] != null) {
				sb.append(URLEncoder.encode(p[1], charset));
			}
		}
		return sb.toString();
	}
}
