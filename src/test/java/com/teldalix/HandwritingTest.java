/*
 * Builds the signing helpers on their own, without a calling screen. The handwriting pad must
 * return result code 1 with the pasted strokes in writeData, including after a volume key. The
 * recorder must show the passed text and return the path of its recording file.
 */
package com.teldalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltemex.showpdf.DJContentView;
import com.eldevan.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The signing helpers open with their layouts (found by name) and hand back what the signer gave. */
@RunWith(RobolectricTestRunner.class)
public class HandwritingTest {

	@Test
	public void handwritingPadOpensAndConfirms() {
		PopWriteActivity2 pad = Robolectric.buildActivity(PopWriteActivity2.class).setup().get();
		// Queued main-looper work is run before reading contentLayout1, whose first child is the
		// drawing view the test writes into.
		shadowOf(Looper.getMainLooper()).idle();
		LinearLayout holder = (LinearLayout) pad.findViewById(R.id.contentLayout1);
		// 签字人写下的笔迹
		((DJContentView) holder.getChildAt(0)).pasteNodes("1,10,10;1,20,20");

		pad.findViewById(R.id.queding).performClick();
		assertEquals(1, shadowOf(pad).getResultCode());
		// The stroke string must come back unchanged; the test does not interpret it.
		assertEquals("1,10,10;1,20,20", shadowOf(pad).getResultIntent().getStringExtra("writeData"));
	}

	@Test
	public void handwritingPadStillConfirmsAfterAVolumeKey() {
		PopWriteActivity2 pad = Robolectric.buildActivity(PopWriteActivity2.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		LinearLayout holder = (LinearLayout) pad.findViewById(R.id.contentLayout1);
		((DJContentView) holder.getChildAt(0)).pasteNodes("1,10,10;1,20,20");

		// 签字时误按了音量键
		pad.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		// The volume key is dispatched before the click, so a key handler that finished or cleared
		// the pad would change the result checked below.
		pad.findViewById(R.id.queding).performClick();
		assertEquals(1, shadowOf(pad).getResultCode());
		assertEquals("1,10,10;1,20,20", shadowOf(pad).getResultIntent().getStringExtra("writeData"));
	}

	@Test
	public void recorderShowsTheTextAndReturnsTheRecording() {
		Intent intent = new Intent().putExtra("text_content", "本人已阅读并理解保险条款");
		SoundRecorderActivity recorder = Robolectric.buildActivity(SoundRecorderActivity.class, intent).setup().get();
		assertEquals("本人已阅读并理解保险条款", ((TextView) recorder.findViewById(R.id.text_context)).getText().toString());
		// Save starts disabled, before any recording exists.
		assertTrue(!recorder.findViewById(R.id.savesound).isEnabled());

		recorder.findViewById(R.id.start).performClick();
		recorder.findViewById(R.id.stop).performClick();
		recorder.findViewById(R.id.savesound).performClick();
		assertEquals(1, shadowOf(recorder).getResultCode());
		// The paths are compared as File objects, so only the abstract path must match.
		assertEquals(new File("/mnt/sdcard/jit/new.amr"),
				new File(shadowOf(recorder).getResultIntent().getStringExtra("recAudioFile")));
	}
}
