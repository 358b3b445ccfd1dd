// Stand-in for the iFlytek MSC SDK (com.iflytek.cloud.ui.RecognizerDialog): dictation through
// the SpeechRecognizer stand-in, with no window; show() runs one session that ends at once
// (nobody speaks here) and hands its result or error to the listener.
package com.iflytek.cloud.ui;

import android.content.Context;
import android.os.Bundle;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

public class RecognizerDialog {
	private SpeechRecognizer recognizer;
	private RecognizerDialogListener listener;

	public RecognizerDialog(Context context, InitListener initListener) {
		recognizer = SpeechRecognizer.createRecognizer(context, initListener);
	}

	public boolean setParameter(String key, String value) {
		return recognizer.setParameter(key, value);
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	public void show() {
		final RecognizerDialogListener l = listener;
		recognizer.startListening(new RecognizerListener() {
			public void onBeginOfSpeech() {
			}

			public void onEndOfSpeech() {
			}

			public void onResult(RecognizerResult results, boolean isLast) {
				if (l != null) {
					l.onResult(results, isLast);
				}
			}

			public void onError(SpeechError error) {
				if (l != null) {
					l.onError(error);
				}
			}

			public void onVolumeChanged(int volume, byte[] data) {
			}

			public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
			}
		});
		recognizer.stopListening();
	}
}
