package com.sylarix.mobile.galdero.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sylarix.mobilebiz.eldevan.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * The plug-in's inspection photos (CustomInsureImageScan's request): shoot, confirm, leave, and the
 * file list comes back through the inspection screen's save button.
 */
@RunWith(RobolectricTestRunner.class)
public class InspectionPhotosTest {

	@Test
	public void photoTakenAndConfirmedIsReturnedInTheFileList() {
		Application app = (Application) org.robolectric.RuntimeEnvironment.getApplication();
		String today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
		app.getSharedPreferences("yangzheng", Context.MODE_PRIVATE).edit()
				.putString("time", today).putString("veriCarCode", "YC0315").commit();
		Intent start = new Intent().putExtra("URL", "http://127.0.0.1:9/veriCar/getVeriCarCode.do");
		Inspection_MainActivity main = Robolectric.buildActivity(Inspection_MainActivity.class, start).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		main.findViewById(R.id.take_photo).performClick();
		IntentForResult take = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(200, take.requestCode);
		TakePhotoActivity camera = Robolectric.buildActivity(TakePhotoActivity.class, take.intent).setup().get();

		camera.findViewById(R.id.Photo).performClick();
		IntentForResult show = shadowOf(camera).getNextStartedActivityForResult();
		assertEquals("YC0315_1.jpg", show.intent.getStringExtra("file"));
		ShowPhotoActivity review = Robolectric.buildActivity(ShowPhotoActivity.class, show.intent).setup().get();
		review.findViewById(R.id.sure).performClick();
		shadowOf(camera).receiveResult(show.intent, shadowOf(review).getResultCode(), shadowOf(review).getResultIntent());
		assertTrue(((RadioButton) camera.findViewById(R.id.radio2)).isChecked());

		camera.findViewById(R.id.tui).performClick();
		String[] files = shadowOf(camera).getResultIntent().getStringArrayExtra("fileList");
		String first = new File(Environment.getExternalStorageDirectory(), "galdero/YC0315_1.jpg").getAbsolutePath();
		assertEquals(first, files[0]);
		assertNull(files[1]);

		shadowOf(main).receiveResult(take.intent, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
		assertEquals(first + "\n", ((TextView) main.findViewById(R.id.show_text2)).getText().toString());
		main.findViewById(R.id.titleSave).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());
		assertArrayEquals(files, shadowOf(main).getResultIntent().getStringArrayExtra("fileList"));
	}
}
