package com.eldevan.activity.myactivity;

import static com.eldevan.activity.myactivity.Screens.userId;
import static com.eldevan.activity.myactivity.Screens.waitForDialog;
import static com.eldevan.activity.myactivity.Screens.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.eldevan.R;
import com.eldevan.common.CommonApplication;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** 供销社活动：活动列表（活动引擎）→ 活动详情页 → 报名；网页功能打开各自的地址 */
@RunWith(RobolectricTestRunner.class)
public class EventsAndWebPagesTest {
	private CommonApplication app;

	@BeforeClass
	public static void backEnd() throws Exception {
		Screens.startBackEnd();
	}

	@Before
	public void login() {
		app = Screens.loggedIn();
	}

	private static WebView webView(View v) {
		if (v instanceof WebView) {
			return (WebView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				WebView w = webView(((ViewGroup) v).getChildAt(i));
				if (w != null) {
					return w;
				}
			}
		}
		return null;
	}

	private static WebView page(Activity a) {
		return webView(a.getWindow().getDecorView());
	}

	private Activity open(Class<? extends Activity> screen) {
		return Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
	}

	@Test
	public void eventsAreListedAndTheFirstIsShownAndSignedUpFor() throws Exception {
		MingYangActivity events = (MingYangActivity) open(MingYangActivity.class);
		ListView lv = (ListView) events.findViewById(R.id.lv_mingyang);
		for (int i = 0; i < 1000 && lv.getAdapter() == null; i++) {
			Screens.idle();
			Thread.sleep(10);
		}
		assertEquals(2, lv.getAdapter().getCount());
		shadowOf(lv).performItemClick(0);

		Activity_activity detail = Robolectric
				.buildActivity(Activity_activity.class, shadowOf(events).getNextStartedActivity()).setup().get();
		String url = shadowOf(page(detail)).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://" + Screens.server.host() + "/activity/activityDetail.do?"));
		assertTrue(url, url.contains("&eventCode=E001&") && url.contains("&salesmenNo=" + userId + "&"));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.bt_Registration).getVisibility());
		detail.findViewById(R.id.bt_Registration).performClick();

		Intent signUp = shadowOf(app).getNextStartedActivity();
		Activity_registration form = Robolectric.buildActivity(Activity_registration.class, signUp).setup().get();
		((EditText) form.findViewById(R.id.et_name)).setText("测试用户");
		((EditText) form.findViewById(R.id.et_phone)).setText("1380000");
		form.findViewById(R.id.btn_submit).performClick();
		yes("请输入正确的手机号码！");
		((EditText) form.findViewById(R.id.et_phone)).setText("13800000001");
		form.findViewById(R.id.btn_submit).performClick();
		waitForDialog("报名成功");
		Map<String, String> applied = null;
		for (Map<String, String> r : Screens.server.rows("", "EVENT_APPLY")) {
			if ("E001".equals(r.get("eventCode")) && userId.equals(r.get("salesmenNo"))) {
				applied = r;
			}
		}
		assertNotNull(applied);
		assertEquals("13800000001", applied.get("phone"));

		// 再次进入报名界面，读出上次填写的内容
		Activity_registration again = Robolectric.buildActivity(Activity_registration.class, signUp).setup().get();
		assertEquals("测试用户", ((EditText) again.findViewById(R.id.et_name)).getText().toString());
	}

	@Test
	public void webPagesLoadTheirAddressFromTheSettingWithTheBridge() {
		String base = "http://" + Screens.server.host();
		WebView leads = page(open(html3_Electronic_insurance_Activity.class));
		assertEquals(base + "/actSaling/queryActSalingList.do?userId=" + userId, shadowOf(leads).getLastLoadedUrl());
		assertNotNull(shadowOf(leads).getJavascriptInterface("Myphone"));

		WebView farm = page(open(html8_Electronic_insurance_Activity.class));
		assertTrue(shadowOf(farm).getLastLoadedUrl().startsWith(base + "/yongAn/getYongAn.do?salesmenNo=" + userId + "&"));

		WebView renewal = page(open(html_Electronic_insurance_Activity.class));
		assertTrue(shadowOf(renewal).getLastLoadedUrl().startsWith(base + "/carInsurance/carRenewalTrackList.do?renewalTrack="));

		WebView support = page(open(System_Support_Activity.class));
		assertTrue(shadowOf(support).getLastLoadedUrl().startsWith(base + "/warning/toWarn.do?userId="));
		assertNotNull(shadowOf(support).getJavascriptInterface("Android"));

		WebView shop = page(open(html4_Electronic_insurance_Activity.class));
		assertEquals(base + "/insurance/insuranceEntrance.action?userId=" + userId + "&salesmenNo=&userType=1&sysId=GSC",
				shadowOf(shop).getLastLoadedUrl());
	}
}
