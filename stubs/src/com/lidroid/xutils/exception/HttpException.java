// Stand-in for xUtils 2 (com.lidroid.xutils.exception.HttpException): the failure handed to
// RequestCallBack.onFailure: an HTTP error status or the I/O failure.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * The code only joins the message; xUtils also keeps it for getExceptionCode.
	 */
	public HttpException(int exceptionCode, String detailMessage) {
		super(exceptionCode + " " + detailMessage);
	}

	public HttpException(Throwable throwable) {
		super(throwable);
	}
}
