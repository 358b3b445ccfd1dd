// Stand-in for xUtils 2 (com.lidroid.xutils.http.ResponseInfo): the reply handed to
// RequestCallBack.onSuccess; callers read the body from the field result.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
