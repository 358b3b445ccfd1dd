/*
 * Runs the claim query from Plugins.toClaimQuery through its three steps against the back-end
 * data. A policy and identity number find two reports, and opening the first one shows its case,
 * loss and material pages.
 */
package com.sylarix.mobilebiz.eldevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.sylarix.mobile.widget.InputView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 理赔查询（辅助工具 → Plugins.toClaimQuery）：查到的报案在第二步列出，点开后第三步显示案件与核损。 */
@RunWith(RobolectricTestRunner.class)
public class ClaimQueryTest {

	@Before
	public void setUp() throws Exception {
		PluginScreens.startBackEnd();
	}

	@Test
	public void claimFoundAndItsDetailShown() throws Exception {
		Activity host = PluginScreens.host();
		new Plugins().toClaimQuery(host, "1", "000000199001010000", "0", "1");
		ClaimQueryStep1 step1 = PluginScreens.next(host, ClaimQueryStep1.class);
		((InputView) step1.findViewById(R.id.PolicyNo)).setText("PDAA202300000001");
		((InputView) step1.findViewById(R.id.InsIdentifyNo)).setText("310101199001010011");
		step1.nextStep(null);

		ClaimQueryStep2 step2 = PluginScreens.next(step1, ClaimQueryStep2.class);
		ListView list = (ListView) step2.findViewById(R.id.list_tile);
		// Two reports are expected for this policy and identity number, and the first one is
		// opened.
		assertEquals(2, list.getAdapter().getCount());
		PluginScreens.tap(list, 0);

		ClaimQueryStep3 step3 = PluginScreens.next(step2, ClaimQueryStep3.class);
		assertEquals("沪A12345", text(step3.findViewById(R.id.layout1), R.id.text3));
		assertEquals("张三", text(step3.findViewById(R.id.layout2), R.id.text8));
		// 核损页的车损合计与材料页的索赔材料
		java.util.List<String> shown = PluginScreens.texts(step3.getWindow().getDecorView());
		assertTrue(shown.contains("车损信息沪A12345"));
		assertTrue(shown.contains("前保险杠"));
		assertTrue(shown.contains("材料已齐全"));
	}

	private static String text(android.view.View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
