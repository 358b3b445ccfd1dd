/*
 * Opens the branch query through Plugins.toNetworkQuery and waits for the branch list to fill from
 * the back end. It checks the first row, then opens the second row and checks the name and phone
 * on the detail screen.
 */
package com.sylarix.mobilebiz.eldevan;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 网点查询（辅助工具 → Plugins.toNetworkQuery）：北京财险网点列出，点开显示网点详情。 */
@RunWith(RobolectricTestRunner.class)
public class NetworkQueryTest {

	@Before
	public void setUp() throws Exception {
		PluginScreens.startBackEnd();
	}

	@Test
	public void branchesListedAndOneOpened() throws Exception {
		Activity host = PluginScreens.host();
		new Plugins().toNetworkQuery(host, "1", "000000199001010000", "0", "1");
		NetworkList networks = PluginScreens.next(host, NetworkList.class);
		ListView list = (ListView) networks.findViewById(R.id.list_common);
		// The list fills only after the reply is handled, so the count is polled for at most 200
		// rounds of about 25 ms.
		for (int i = 0; i < 200 && list.getAdapter().getCount() == 0; i++) {
			PluginScreens.idle();
		}
		assertEquals(2, list.getAdapter().getCount());
		// getView with a null convertView builds a fresh row just for reading its text.
		assertEquals("北京营业部", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.text1)).getText().toString());

		PluginScreens.tap(list, 1);
		NetworkDetail detail = PluginScreens.next(networks, NetworkDetail.class);
		assertEquals("北京理赔中心", ((TextView) detail.findViewById(R.id.text1)).getText().toString());
		assertEquals("010-00000002", ((TextView) detail.findViewById(R.id.text2)).getText().toString());
	}
}
