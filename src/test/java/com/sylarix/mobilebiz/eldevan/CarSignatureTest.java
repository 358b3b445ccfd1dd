/*
 * Follows a commercial-insurance payment bill into CustomSignActivity, downloads the signing
 * template from the back end, and signs the proposal page through OpenFileActivity and
 * PopWriteActivity2. Robolectric only records activities started for a result, so the test builds
 * each one from the recorded intent. It then hands the results back itself with receiveResult,
 * innermost first.
 */
package com.sylarix.mobilebiz.eldevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.caltemex.showpdf.DJContentView;
import com.teldalix.OpenFileActivity;
import com.teldalix.PopWriteActivity2;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * 电子签名：缴费单列表建的签名界面更新模板（签章服务器即后端替身），打开投保单签名页，
 * 客户在手写板上签名后该页勾上；其余两页本机构不需签名，点开即勾上，上传按钮可用。
 */
@RunWith(RobolectricTestRunner.class)
public class CarSignatureTest {

	@Before
	public void setUp() throws Exception {
		PluginScreens.startBackEnd();
		// Reports external storage as mounted, so code that checks the storage state before saving
		// the template goes ahead.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// ModelManager 把模板存到设备存储的固定目录 /mnt/sdcard/jit
		new File("/mnt/sdcard").mkdirs();
	}

	@Test
	public void templateUpdatesAndSignedPageComesBackChecked() throws Exception {
		CarProposalTest.proposal("沪C77777");
		CustomInsurePaymentQueryList list = CarProposalTest.paymentList("沪C77777", "0");
		PluginScreens.tap((ListView) list.findViewById(R.id.list_tile), 1); // 商业险缴费单
		// 签名按钮被代码隐藏，它的点击照样建签名界面的 Intent
		list.onClick(list.findViewById(R.id.toSign));
		CustomSignActivity sign = PluginScreens.next(list, CustomSignActivity.class);

		sign.findViewById(R.id.titleSave).performClick(); // 下载模板
		// The template download answers asynchronously, so the success alert is awaited.
		// Dismissing it afterwards leaves no showing dialog for the checks that follow.
		assertEquals("最新模板更新成功！", PluginScreens.awaitAlert());
		PluginScreens.dismissAlert();

		sign.findViewById(R.id.signInsurePage_ll).performClick();
		ShadowActivity.IntentForResult opened = shadowOf(sign).getNextStartedActivityForResult();
		assertEquals(OpenFileActivity.class.getName(), opened.intent.getComponent().getClassName());
		// The request passed to the seal screen must carry the owner name the proposal was made
		// with.
		assertTrue(opened.intent.getStringExtra("xmlRequest").contains("赵六"));
		OpenFileActivity seal = Robolectric.buildActivity(OpenFileActivity.class, opened.intent).setup().get();
		ShadowActivity.IntentForResult write = shadowOf(seal).getNextStartedActivityForResult();
		PopWriteActivity2 pad = Robolectric.buildActivity(PopWriteActivity2.class, write.intent).setup().get();
		PluginScreens.idle();
		((DJContentView) ((LinearLayout) pad.findViewById(R.id.contentLayout1)).getChildAt(0)).pasteNodes("赵六的笔迹");
		pad.findViewById(R.id.queding).performClick();
		// The pad's result goes to the seal screen first, so that the seal screen's result, read
		// on the next line, reflects the handwriting.
		shadowOf(seal).receiveResult(write.intent, shadowOf(pad).getResultCode(), shadowOf(pad).getResultIntent());
		shadowOf(sign).receiveResult(opened.intent, shadowOf(seal).getResultCode(), shadowOf(seal).getResultIntent());
		assertTrue(((CheckBox) ((ViewGroup) sign.findViewById(R.id.signInsurePage_ll)).getChildAt(0)).isChecked());

		sign.findViewById(R.id.signNotifyPage_ll).performClick();
		// alert() is read without waiting, so this page's refusal must show synchronously.
		assertEquals("当前机构（险种）不需要签名电子告知单！", PluginScreens.alert());
		sign.findViewById(R.id.signReliefPage_ll).performClick();
		assertTrue(((CheckBox) ((ViewGroup) sign.findViewById(R.id.signReliefPage_ll)).getChildAt(0)).isChecked());
		assertTrue(sign.findViewById(R.id.upLoadPDF_bt).isEnabled());
	}
}
