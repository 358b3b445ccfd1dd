/*
 * Tests SpeechActivity by starting it with a flag extra, feeding fixed text through
 * SpeechRecognizer.setHeardText, and pressing and releasing the talk view with touch events. It
 * then confirms and reads the cleaned text from the result Intent's "result" extra. Each flag
 * applies its own clean-up rule.
 */
package com.eldevan.activity.speech;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.eldevan.R;
import com.iflytek.cloud.SpeechRecognizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 语音输入：按住说话，听写的文字按调用方的 flag 整理后在 "result" 里交回。 */
@RunWith(RobolectricTestRunner.class)
public class SpeechActivityTest {

	private String dictate(String heard, int flag) {
		// 与 CustomInsureStep5_3 发出的 Intent 相同
		Intent intent = new Intent();
		intent.setClassName("com.eldevan", "com.eldevan.activity.speech.SpeechActivity");
		intent.putExtra("flag", flag);
		SpeechActivity a = Robolectric.buildActivity(SpeechActivity.class, intent).setup().get();
		// Set after setup and before the touch, so the recognizer has text to return for this
		// press.
		SpeechRecognizer.setHeardText(heard);
		View talk = a.findViewById(R.id.complete);
		long t = SystemClock.uptimeMillis();
		// A down event and an up event 500 ms later imitate holding the button.
		talk.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		talk.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 0, 0, 0));
		// Delivers the recognition results posted to the main thread before the confirm button is
		// pressed.
		shadowOf(Looper.getMainLooper()).idle();
		a.findViewById(R.id.btn_confirm).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		return shadowOf(a).getResultIntent().getStringExtra("result");
	}

	@Test
	public void dictatedTextIsHandedBack() {
		// flag 1：去掉空格和横线并转大写；flag 2（证件号）：只留字母数字
		assertEquals("沪A12345", dictate("沪a-12 345", 1));
		// Spaces, dashes and the trailing full stop are removed. The lowercase x is kept, so flag
		// 2 does not change case.
		assertEquals("31010119900101001x", dictate("3101 0119-9001 01001x。", 2));
	}
}
