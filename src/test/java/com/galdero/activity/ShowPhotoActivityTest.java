/*
 * Checks the three ways out of ShowPhotoActivity for a photo file in the external storage
 * "galdero" folder. Each way finishes with RESULT_OK and an "n" extra that tells the caller which
 * photo to take next. Starting from n = 2, confirming returns 3 and keeps the file, retaking
 * returns 2 after deleting it, and back returns 6.
 */
package com.galdero.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.example.galdero.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Reviewing a photo: confirm moves on to the next one, retake deletes it and stays, back ends (6). */
@RunWith(RobolectricTestRunner.class)
public class ShowPhotoActivityTest {

	@Test
	public void confirmRetakeAndBackResults() throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "galdero");
		dir.mkdirs();
		File photo = new File(dir, "YC0315_2.jpg");
		// An empty file is enough, as the test only checks whether it exists or has been deleted.
		new FileOutputStream(photo).close();
		Intent intent = new Intent().putExtra("file", "YC0315_2.jpg").putExtra("n", 2);

		ShowPhotoActivity review = Robolectric.buildActivity(ShowPhotoActivity.class, intent).setup().get();
		review.findViewById(R.id.sure).performClick();
		assertResult(review, 3);
		assertTrue(photo.exists());

		// A fresh activity for each case, since each action finishes the previous one.
		review = Robolectric.buildActivity(ShowPhotoActivity.class, intent).setup().get();
		review.findViewById(R.id.take2).performClick();
		// Drains the main looper so that work posted by the retake click has run before the result
		// and the file are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertResult(review, 2);
		assertFalse(photo.exists());

		review = Robolectric.buildActivity(ShowPhotoActivity.class, intent).setup().get();
		review.onBackPressed();
		assertResult(review, 6);
	}

	/**
	 * Shared check: the screen is finishing with RESULT_OK and its result intent carries n. A
	 * missing extra reads as 0, which no case expects.
	 */
	private static void assertResult(Activity review, int n) {
		ShadowActivity shadow = shadowOf(review);
		assertTrue(review.isFinishing());
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		assertEquals(n, shadow.getResultIntent().getIntExtra("n", 0));
	}
}
