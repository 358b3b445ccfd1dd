// Stand-in for the iFlytek MSC SDK (com.iflytek.cloud.RecognizerResult): one piece of a
// dictation result, as the service's JSON text.
package com.iflytek.cloud;

public class RecognizerResult {
	private String resultString;

	public RecognizerResult(String resultString) {
		this.resultString = resultString;
	}

	public String getResultString() {
		return resultString;
	}
}
