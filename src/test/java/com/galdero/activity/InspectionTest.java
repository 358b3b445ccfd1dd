/*
 * Drives the vehicle-inspection flow from a plain host activity. Constructing Inspection with a
 * URL starts Inspection_MainActivity, which shows the day's code in yanche_no and passes it on to
 * TakePhotoActivity. One test lets the screen fetch the code from the back end served by
 * BackEndStandIn, then checks that the code is stored in the "yangzheng" preferences under "time"
 * and "veriCarCode". The other test stores today's entry first and points at an address nothing
 * answers on, so the shown code can only come from the preferences.
 */
package com.galdero.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.eldevan.common.Constants;
import com.example.galdero.R;
import com.sylarix.mobile.galdero.activity.TakePhotoActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.BackEndStandIn;

/** The inspection screen (e-sales grid "验车拍照"): the day's code, kept once fetched, goes to the photos. */
@RunWith(RobolectricTestRunner.class)
public class InspectionTest {

	@Test
	public void todaysCodeIsFetchedFromTheBackEndAndKept() throws Exception {
		BackEndStandIn server = BackEndStandIn.shared();
		// Constants.initDate runs before YAN_URL is read. The assertion after it checks that the
		// URL is built on the host BackEndStandIn listens on, so the fetch reaches that back end.
		Constants.initDate(RuntimeEnvironment.getApplication());
		String url = Constants.Html_Url.YAN_URL;
		assertTrue(url, url.startsWith("http://" + server.host() + "/"));
		Activity grid = Robolectric.buildActivity(Activity.class).setup().get();

		new Inspection(grid, url);
		// The intent that Inspection started on the host is replayed to build the screen, since
		// Inspection only launches it.
		Inspection_MainActivity main = Robolectric.buildActivity(Inspection_MainActivity.class,
				shadowOf(grid).getNextStartedActivity()).setup().get();
		TextView code = (TextView) main.findViewById(R.id.yanche_no);
		// Polls up to 200 times at 25 ms, about 5 seconds, and drains the main looper each round
		// so a reply posted back to the main thread reaches the TextView. The loop stops as soon
		// as any text appears.
		for (int i = 0; i < 200 && code.getText().length() == 0; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}

		// The date in the pattern that both the stored "time" value and the shown text use, so one
		// string checks both.
		String today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
		SharedPreferences kept = grid.getSharedPreferences("yangzheng", Context.MODE_PRIVATE);
		assertEquals(today, kept.getString("time", ""));
		// The fetched code must be exactly six digits.
		assertTrue(kept.getString("veriCarCode", "").matches("\\d{6}"));
		assertEquals(today + "验车码为" + kept.getString("veriCarCode", ""), code.getText().toString());
	}

	@Test
	public void todaysKeptCodeIsShownAndHandedToThePhotos() {
		Activity grid = Robolectric.buildActivity(Activity.class).setup().get();
		String today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
		grid.getSharedPreferences("yangzheng", Context.MODE_PRIVATE).edit()
				.putString("time", today).putString("veriCarCode", "YC0315").commit();

		// A loopback URL the test serves nothing on: with today's code already stored, the screen
		// has to show it without a successful request.
		new Inspection(grid, "http://127.0.0.1:9/veriCar/getVeriCarCode.do");
		Intent started = shadowOf(grid).getNextStartedActivity();
		Inspection_MainActivity main = Robolectric.buildActivity(Inspection_MainActivity.class, started).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(today + "验车码为YC0315", ((TextView) main.findViewById(R.id.yanche_no)).getText().toString());
		// The photo button must be clickable, and clicking it starts TakePhotoActivity with the
		// stored code as its "veriCarCode" extra.
		assertTrue(main.findViewById(R.id.take_photo).isClickable());
		main.findViewById(R.id.take_photo).performClick();
		Intent photos = shadowOf(main).getNextStartedActivity();
		assertEquals(TakePhotoActivity.class.getName(), photos.getComponent().getClassName());
		assertEquals("YC0315", photos.getStringExtra("veriCarCode"));
	}
}
