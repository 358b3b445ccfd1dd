// Stand-in for the iFlytek MSC SDK (com.iflytek.cloud.SpeechError): an error code with its text.
package com.iflytek.cloud;

public class SpeechError extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * Unlike the SDK's class, this has no getErrorCode.
	 */
	private int errorCode;

	public SpeechError(int errorCode, String description) {
		super(description);
		this.errorCode = errorCode;
	}

	/** the text, with the code added when withCode is set. */
	public String getPlainDescription(boolean withCode) {
		return withCode ? getMessage() + "(错误码:" + errorCode + ")" : getMessage();
	}
}
