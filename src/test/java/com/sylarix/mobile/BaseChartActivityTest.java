/*
 * Opens BaseChartActivity once for each showStyle value and reads, through the Robolectric shadow,
 * the URL its webView last loaded. The URL must point into the assets with a query carrying str,
 * and the path before '?' must open from the app's assets.
 */
package com.sylarix.mobile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The chart screen shows a pie (showStyle 0) or a column chart (showStyle 1): it loads its page from the
 * app's assets with the data in str, so the page must be shipped there.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseChartActivityTest {

	@Test
	public void pieAndColumnPagesAreInTheAssets() throws Exception {
		for (String style : new String[] { "0", "1" }) {
			BaseChartActivity chart = Robolectric.buildActivity(BaseChartActivity.class,
					new Intent(RuntimeEnvironment.getApplication(), BaseChartActivity.class).putExtra("showStyle", style)).setup().get();
			String url = shadowOf(chart.webView).getLastLoadedUrl();
			// Checked first so the substring below finds both the prefix and the '?'. Without a
			// '?', indexOf would return -1 and substring would throw.
			assertTrue(url, url.startsWith("file:///android_asset/") && url.contains("?str="));
			// open throws when the page is not in the assets
			chart.getAssets().open(url.substring("file:///android_asset/".length(), url.indexOf('?'))).close();
		}
	}
}
