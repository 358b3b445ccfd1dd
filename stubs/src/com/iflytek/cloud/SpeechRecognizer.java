// Stand-in for the iFlytek MSC SDK (com.iflytek.cloud.SpeechRecognizer): dictation without a
// speech service or microphone. A session runs from startListening to stopListening; when it
// ends the listener hears, on the main looper, the text handed in by setHeardText (once), in
// the service's dictation JSON ({"sn":1,"ls":true,...,"ws":[{"cw":[{"w":text}]}]}), or an
// ERROR_AUDIO_RECORD error when no text was handed in.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
	private static String heardText;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private Map<String, String> params = new HashMap<String, String>();
	private RecognizerListener listener;

	private SpeechRecognizer() {
	}

	/** what the next dictation session "hears": for tests, as no microphone is here. */
	public static synchronized void setHeardText(String text) {
		heardText = text;
	}

	private static synchronized String takeHeardText() {
		String text = heardText;
		heardText = null;
		return text;
	}

	public static SpeechRecognizer createRecognizer(Context context, final InitListener initListener) {
		SpeechRecognizer recognizer = new SpeechRecognizer();
		if (initListener != null) {
			recognizer.mainHandler.post(new Runnable() {
				public void run() {
					initListener.onInit(ErrorCode.SUCCESS);
				}
			});
		}
		return recognizer;
	}

	public boolean setParameter(String key, String value) {
		params.put(key, value);
		return true;
	}

	/** starts a session; a call while one runs goes on with that session and the new listener. */
	public int startListening(final RecognizerListener listener) {
		// onVolumeChanged and onEvent are never called here, whereas the SDK reports the volume
		// while it records.
		boolean running = this.listener != null;
		this.listener = listener;
		if (!running) {
			mainHandler.post(new Runnable() {
				public void run() {
					listener.onBeginOfSpeech();
				}
			});
		}
		return ErrorCode.SUCCESS;
	}

	public void stopListening() {
		final RecognizerListener l = listener;
		if (l == null) {
			return;
		}
		listener = null;
		final String text = takeHeardText();
		mainHandler.post(new Runnable() {
			public void run() {
				l.onEndOfSpeech();
				if (text != null) {
					l.onResult(new RecognizerResult(resultJson(text)), true);
				} else {
					l.onError(new SpeechError(ErrorCode.ERROR_AUDIO_RECORD, "录音失败"));
				}
			}
		});
	}

	private static String resultJson(String text) {
		try {
			JSONObject word = new JSONObject().put("sc", 0).put("w", text);
			JSONObject ws = new JSONObject().put("bg", 0).put("cw", new JSONArray().put(word));
			return new JSONObject().put("sn", 1).put("ls", true).put("bg", 0).put("ed", 0)
					.put("ws", new JSONArray().put(ws)).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
