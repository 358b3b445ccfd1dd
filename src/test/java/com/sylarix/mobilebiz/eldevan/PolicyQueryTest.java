/*
 * Runs the policy query from Plugins.toPolicyQuery: step 1 sends a policy number and an identity
 * number. Step 2 must then list exactly that one policy, with its number and a name in the row.
 */
package com.sylarix.mobilebiz.eldevan;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.sylarix.mobile.widget.InputView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 保单查询（辅助工具 → Plugins.toPolicyQuery）：按保单号与证件号查到的保单在第二步列出。 */
@RunWith(RobolectricTestRunner.class)
public class PolicyQueryTest {

	@Before
	public void setUp() throws Exception {
		PluginScreens.startBackEnd();
	}

	@Test
	public void policyFoundIsListed() throws Exception {
		android.app.Activity host = PluginScreens.host();
		new Plugins().toPolicyQuery(host, "1", "000000199001010000", "0", "1");
		PolicyQueryStep1 step1 = PluginScreens.next(host, PolicyQueryStep1.class);
		((InputView) step1.findViewById(R.id.PolicyNo)).setText("PDAA202300000001");
		((InputView) step1.findViewById(R.id.InsIdentifyNo)).setText("310101199001010011");
		// nextStep sends the query, and next waits for the reply to start step 2.
		step1.nextStep(null);

		PolicyQueryStep2 step2 = PluginScreens.next(step1, PolicyQueryStep2.class);
		ListView list = (ListView) step2.findViewById(R.id.list_tile);
		// Exactly one row is expected, and getView with a null convertView builds it fresh for
		// reading.
		assertEquals(1, list.getAdapter().getCount());
		android.view.View row = list.getAdapter().getView(0, null, list);
		assertEquals("PDAA202300000001", ((TextView) row.findViewById(R.id.text1)).getText().toString());
		assertEquals("张三", ((TextView) row.findViewById(R.id.text3)).getText().toString());
	}
}
