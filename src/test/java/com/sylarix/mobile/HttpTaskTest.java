/*
 * Asking is a minimal BaseActivity. Its ask method calls asynExecute with request code 7, and its
 * afterWeakAsyncTask stores success, message and rows. Each test resets the shared client statics,
 * asks, and polls until success is set. It then expects either two rows in the asked column order,
 * or a failure carrying the back end's message and no rows.
 */
package com.sylarix.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sylarix.mobile.net.HttpClient;
import com.sylarix.mobilebiz.eldevan.CustomApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackEndStandIn;

/**
 * The framework's request path: BaseActivity.asynExecute posts {head, security, info} through
 * HttpClient to the back end's MobileServlet and hands the reply to afterWeakAsyncTask, as rows of
 * the asked columns or as the back end's error message.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpTaskTest {

	/** A screen that asks the back end and keeps what comes back. */
	public static class Asking extends BaseActivity {
		/**
		 * Boxed so that null means no reply has arrived yet; awaitReply polls on it.
		 */
		Boolean success;
		String message;
		String[][] rows;

		void ask(String action, String method, String[][] info, String[] columns) {
			asynExecute(7, action, method, info, columns);
		}

		@Override
		public void afterWeakAsyncTask(int requestCode, boolean success, String message, String[][] array) {
			// Fails if the reply carries a request code other than the 7 that ask sent.
			assertEquals(7, requestCode);
			this.success = success;
			this.message = message;
			this.rows = array;
		}
	}

	private Asking screen;

	@Before
	public void startBackEnd() throws Exception {
		BackEndStandIn.shared();
		// Static client state persists between tests in the same JVM, so udid and URL go back to
		// null and the server type is set to "1" before each test.
		CustomApp.udid = null;
		HttpClient.URL = null;
		CustomApp.ServerType = "1";
		screen = Robolectric.buildActivity(Asking.class).setup().get();
	}

	private void awaitReply() throws InterruptedException {
		// Up to 200 rounds of 50 ms, about 10 seconds, draining the main looper each round so the
		// callback posted there can run.
		for (int i = 0; i < 200 && screen.success == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void replyRowsComeBackInTheAskedColumns() throws Exception {
		screen.ask("network", "getComCode", new String[][] {{"ComCode", "3"}}, new String[] {"Code", "CodeName"});
		awaitReply();
		assertTrue(screen.message, screen.success);
		// Row values follow the asked columns: index 0 is Code and index 1 is CodeName.
		assertEquals(2, screen.rows.length);
		assertEquals("3110000", screen.rows[0][0]);
		assertEquals("北京", screen.rows[0][1]);
	}

	@Test
	public void backEndRefusalComesBackAsItsMessage() throws Exception {
		screen.ask("network", "getComCodeNetMess", new String[][] {{"ComCode", "0000000"}}, new String[] {"NAME"});
		awaitReply();
		assertFalse(screen.success);
		assertEquals("该机构下没有网点", screen.message);
		assertNull(screen.rows);
	}
}
