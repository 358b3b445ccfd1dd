/*
 * Helpers that move tests through the plug-in's screens as a user would: tapping rows, reading
 * texts and alerts, and waiting for the next screen. Every wait is a loop of at most 200 idle
 * rounds, each sleeping 25 ms so reply threads can post to the main looper, then running what was
 * posted. next fails as soon as an alert shows, so an error from the plug-in stops a test at the
 * screen that raised it.
 */
package com.sylarix.mobilebiz.eldevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.sylarix.mobile.net.HttpClient;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.BackEndStandIn;

/** Moves the tests through the plug-in's screens the way a user does, against the back-end stand-in. */
final class PluginScreens {

	private PluginScreens() {
	}

	/** The back-end stand-in, and a plug-in environment set up afresh as the plug-in's own test screen does. */
	static void startBackEnd() throws Exception {
		// shared() starts the server once per process. Later tests reuse it, and data uploaded by
		// earlier tests stays in its memory.
		BackEndStandIn.shared();
		CustomApp.udid = null;
		HttpClient.URL = null;
	}

	/** A host screen to call Plugins from. */
	static Activity host() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Runs the main looper until the screen has started the next one (after a back-end reply), and opens it. */
	static <T extends Activity> T next(Activity from, Class<T> expected) throws InterruptedException {
		for (int i = 0; i < 200 && shadowOf(from).peekNextStartedActivity() == null; i++) {
			idle();
			assertEquals("no alert expected", null, alert());
		}
		// The peek above leaves the intent queued, while this call takes it, so a later next from
		// the same screen waits for a new start.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** Runs the main looper until an alert shows, and returns its message. */
	static String awaitAlert() throws InterruptedException {
		for (int i = 0; i < 200 && alert() == null; i++) {
			idle();
		}
		return alert();
	}

	/** The message of the alert showing now, or null. */
	static String alert() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Only a dialog that is still showing counts, so after dismissAlert this returns null.
		return dialog != null && dialog.isShowing() ? String.valueOf(shadowOf(dialog).getMessage()) : null;
	}

	static void dismissAlert() {
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
	}

	static void tap(AdapterView<?> list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		// performItemClick runs the list's item click listener with the row built just above, the
		// position and the adapter's id, without any layout pass.
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
	}

	/** Every text shown under root, in layout order. */
	static List<String> texts(View root) {
		List<String> texts = new ArrayList<String>();
		// Walks the views depth-first. A TextView subclass such as a Button or EditText adds its
		// text, groups recurse in child order, and other views add nothing; visibility is not
		// checked.
		if (root instanceof TextView) {
			texts.add(((TextView) root).getText().toString());
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
			}
		}
		return texts;
	}

	static void idle() throws InterruptedException {
		Thread.sleep(25);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
