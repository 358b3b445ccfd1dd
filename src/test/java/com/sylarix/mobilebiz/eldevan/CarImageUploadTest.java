/*
 * Opens CustomInsureImageScan with ScanInfoFlag false and lets it finish loading. It then adds one
 * photo through the last grid cell, whose dialog leads to a camera intent. The test writes a small
 * JPEG to the path the intent names, returns RESULT_OK, and saves. Success is read from the alert,
 * and the single zip left in the external mobilebiz/document folder must hold both the photo and
 * upload.txt.
 */
package com.sylarix.mobilebiz.eldevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** 影像上传（投保确认页“影像上传”）：拍一张照片，影像与说明文件打包后上传。 */
@RunWith(RobolectricTestRunner.class)
public class CarImageUploadTest {

	@Before
	public void setUp() throws Exception {
		PluginScreens.startBackEnd();
		CustomApp.ServerType = "1";
		// 影像存放在SD卡上
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void photoIsZippedAndUploaded() throws Exception {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), CustomInsureImageScan.class).putExtra("ScanInfoFlag", false);
		CustomInsureImageScan scan = Robolectric.buildActivity(CustomInsureImageScan.class, open).setup().get();
		// Forty idle rounds give the screen's first load time to finish; no alert afterwards means
		// the load raised no error.
		for (int i = 0; i < 40; i++) {
			PluginScreens.idle();
		}
		assertNull(PluginScreens.alert());
		GridView grid = (GridView) scan.findViewById(R.id.gridView1);
		// The last cell opens a choice dialog, and its negative button is the one that leads to
		// the camera.
		PluginScreens.tap(grid, grid.getAdapter().getCount() - 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		PluginScreens.idle();

		// The camera intent is only captured, not run; the test acts as the camera by writing the
		// file at EXTRA_OUTPUT itself.
		IntentForResult camera = shadowOf(scan).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		FileOutputStream out = new FileOutputStream(photo.getPath());
		// A 40x30 bitmap compressed as JPEG at quality 80 gives a real image file for the screen
		// to read.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
		out.close();
		shadowOf(scan).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
		// With one photo added, the grid shows two cells.
		assertEquals(2, grid.getAdapter().getCount());

		scan.findViewById(R.id.titleSave).performClick();
		assertEquals("影像上传成功！", PluginScreens.awaitAlert());
		// 上传的压缩包：照片和影像说明（upload.txt）
		File[] zips = new File(Environment.getExternalStorageDirectory(), "mobilebiz/document").listFiles((dir, name) -> name.endsWith(".zip"));
		// Exactly one zip is expected. listFiles returns null when the folder is missing, and the
		// test then fails here.
		assertEquals(1, zips.length);
		List<String> entries = new ArrayList<String>();
		ZipFile zip = new ZipFile(zips[0]);
		for (ZipEntry e : Collections.list(zip.entries())) {
			entries.add(e.getName());
		}
		zip.close();
		// Entries are matched by file name only, using the name of the photo path taken from
		// EXTRA_OUTPUT.
		assertTrue(entries.toString(), entries.contains(new File(photo.getPath()).getName()));
		assertTrue(entries.toString(), entries.contains("upload.txt"));
	}
}
