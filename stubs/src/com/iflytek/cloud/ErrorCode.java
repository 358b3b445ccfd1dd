// Stand-in for the iFlytek MSC SDK (com.iflytek.cloud.ErrorCode): the result codes.
package com.iflytek.cloud;

public class ErrorCode {
	public static final int SUCCESS = 0;
	/** recording failed: there is no microphone or speech service here. */
	public static final int ERROR_AUDIO_RECORD = 20006;
}
