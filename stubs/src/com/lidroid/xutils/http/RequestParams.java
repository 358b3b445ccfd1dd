// Stand-in for xUtils 2 (com.lidroid.xutils.http.RequestParams): the form parameters of one
// request, sent by HttpUtils (URL-encoded, UTF-8).
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Only form body parameters here; xUtils' class also takes query-string, header and file
 * parameters.
 */
public class RequestParams {
	private String charset = "UTF-8";
	private List<String[]> bodyParams = new ArrayList<String[]>();

	public String getCharset() {
		return charset;
	}

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new String[] { name, value });
	}

	/** the form body ("a=1&b=2"), "" when there are no parameters. */
	public String encodeBody() throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (String[] p : bodyParams) {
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
