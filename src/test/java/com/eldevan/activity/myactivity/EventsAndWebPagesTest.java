/*
 * Exercises the event list, detail and sign-up, several web screens and the pay page against the
 * back end, using the shared Screens helpers for setup and waiting. Robolectric's WebView loads
 * nothing, so tests read the URL each screen asked for from the shadow and fetch that URL
 * themselves with load to check what the back end serves. WebViews are found by a depth-first
 * search of the window's view tree. PostingWebView records postUrl for the pay test only. Bridge
 * tests call the JavaScript interface objects from a new thread, as a page script would.
 */
package com.eldevan.activity.myactivity;

import static com.eldevan.activity.myactivity.Screens.userId;
import static com.eldevan.activity.myactivity.Screens.waitForDialog;
import static com.eldevan.activity.myactivity.Screens.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.eldevan.R;
import com.eldevan.activity.AppDriver;
import com.eldevan.common.CommonApplication;
import com.eldevan.common.Myphone;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** 供销社活动：活动列表（活动引擎、活动图片）→ 活动详情页 → 报名；网页功能打开各自的地址；支付平台提交的页面 */
@RunWith(RobolectricTestRunner.class)
public class EventsAndWebPagesTest {
	/**
	 * Set before each test from Screens.loggedIn.
	 */
	private CommonApplication app;

	@BeforeClass
	public static void backEnd() throws Exception {
		Screens.startBackEnd();
	}

	@Before
	public void login() {
		app = Screens.loggedIn();
	}

	/**
	 * Depth-first, returning the first WebView in child order, or null when there is none.
	 */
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
		// setup() runs create, start and resume, so the screen has already asked its WebView for
		// its URL.
		return Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
	}

	/** 像 WebView 一样向后台取页面（post 不为 null 时以表单 POST 提交），返回页面正文 */
	private static String load(String url, byte[] post) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		// Only a body turns on output, which makes the request a POST; without one it is a GET.
		if (post != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = c.getOutputStream();
			out.write(post);
			out.close();
		}
		// The url is the assertion message, so a bad status names the page.
		assertEquals(url, 200, c.getResponseCode());
		// The whole body is read and decoded as UTF-8.
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/** Robolectric 的 WebView.postUrl 不发请求：记下所提交的地址与内容 */
	@Implements(WebView.class)
	public static class PostingWebView extends ShadowWebView {
		/**
		 * Package-private so the test reads them after Shadow.extract.
		 */
		String postedUrl;
		byte[] postedData;

		@Implementation
		protected void postUrl(String url, byte[] postData) {
			// Only records the call; no request is sent.
			postedUrl = url;
			postedData = postData;
		}
	}

	@Test
	public void eventsAreListedAndTheFirstIsShownAndSignedUpFor() throws Exception {
		MingYangActivity events = (MingYangActivity) open(MingYangActivity.class);
		ListView lv = (ListView) events.findViewById(R.id.lv_mingyang);
		// The list is filled asynchronously: up to 1000 rounds of idle plus 10 ms, about ten
		// seconds at most.
		for (int i = 0; i < 1000 && lv.getAdapter() == null; i++) {
			Screens.idle();
			Thread.sleep(10);
		}
		// The back end serves two events.
		assertEquals(2, lv.getAdapter().getCount());
		// 列表以活动图片显示每个活动：图片从后台下载
		ImageView picture = (ImageView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.iv_mingyang);
		// Waits with the same bound until the row image holds a downloaded bitmap.
		for (int i = 0; i < 1000 && !(picture.getDrawable() instanceof BitmapDrawable); i++) {
			Screens.idle();
			Thread.sleep(10);
		}
		assertTrue(picture.getDrawable() instanceof BitmapDrawable);
		// A width of 640 ties the drawable to a decoded bitmap of that size.
		assertEquals(640, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
		shadowOf(lv).performItemClick(0);

		Activity_activity detail = Robolectric
				.buildActivity(Activity_activity.class, shadowOf(events).getNextStartedActivity()).setup().get();
		String url = shadowOf(page(detail)).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://" + Screens.server.host() + "/activity/activityDetail.do?"));
		// Wrapping each parameter in & checks it as a whole value in the middle of the query
		// string.
		assertTrue(url, url.contains("&eventCode=E001&") && url.contains("&salesmenNo=" + userId + "&"));
		// 详情页是该活动自己的名称与简介
		String html = load(url, null);
		// The fetched page must carry this event's own name and summary.
		assertTrue(html, html.contains("春季车险优惠活动") && html.contains("投保车险享礼品"));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.bt_Registration).getVisibility());
		detail.findViewById(R.id.bt_Registration).performClick();

		// The registration screen is started through the application context, so its intent is
		// recorded on the app.
		Intent signUp = shadowOf(app).getNextStartedActivity();
		Activity_registration form = Robolectric.buildActivity(Activity_registration.class, signUp).setup().get();
		((EditText) form.findViewById(R.id.et_name)).setText("测试用户");
		((EditText) form.findViewById(R.id.et_phone)).setText("1380000");
		form.findViewById(R.id.btn_submit).performClick();
		// A seven-digit number is refused with the phone-number prompt.
		yes("请输入正确的手机号码！");
		((EditText) form.findViewById(R.id.et_phone)).setText("13800000001");
		form.findViewById(R.id.btn_submit).performClick();
		waitForDialog("报名成功");
		Map<String, String> applied = null;
		// All sign-up rows are scanned; the last one for this event and user wins.
		for (Map<String, String> r : Screens.server.rows("", "EVENT_APPLY")) {
			if ("E001".equals(r.get("eventCode")) && userId.equals(r.get("salesmenNo"))) {
				applied = r;
			}
		}
		assertNotNull(applied);
		assertEquals("13800000001", applied.get("phone"));

		// 再次进入报名界面，读出上次填写的内容
		Activity_registration again = Robolectric.buildActivity(Activity_registration.class, signUp).setup().get();
		// A fresh registration screen refills the name entered before.
		assertEquals("测试用户", ((EditText) again.findViewById(R.id.et_name)).getText().toString());
	}

	@Test
	public void webPagesLoadTheirAddressFromTheSettingWithTheBridge() {
		// Each expected URL starts from the back end's host.
		String base = "http://" + Screens.server.host();
		WebView leads = page(open(html3_Electronic_insurance_Activity.class));
		assertEquals(base + "/actSaling/queryActSalingList.do?userId=" + userId, shadowOf(leads).getLastLoadedUrl());
		// The page gets the bridge registered under the name Myphone.
		assertNotNull(shadowOf(leads).getJavascriptInterface("Myphone"));

		WebView farm = page(open(html8_Electronic_insurance_Activity.class));
		assertTrue(shadowOf(farm).getLastLoadedUrl().startsWith(base + "/yongAn/getYongAn.do?salesmenNo=" + userId + "&"));

		WebView renewal = page(open(html_Electronic_insurance_Activity.class));
		assertTrue(shadowOf(renewal).getLastLoadedUrl().startsWith(base + "/carInsurance/carRenewalTrackList.do?renewalTrack="));

		WebView support = page(open(System_Support_Activity.class));
		assertTrue(shadowOf(support).getLastLoadedUrl().startsWith(base + "/warning/toWarn.do?userId="));
		assertNotNull(shadowOf(support).getJavascriptInterface("Android"));

		WebView shop = page(open(html4_Electronic_insurance_Activity.class));
		// Compared in full, including the empty salesmenNo and the fixed userType and sysId.
		assertEquals(base + "/insurance/insuranceEntrance.action?userId=" + userId + "&salesmenNo=&userType=1&sysId=GSC",
				shadowOf(shop).getLastLoadedUrl());
	}

	@Test
	public void pageScriptShowsTheTitleBarFromTheBridgeThread() throws Exception {
		Activity renewal = open(html_Electronic_insurance_Activity.class);
		View bar = renewal.findViewById(R.id.rl_title_html_Electronic_insurance);
		// Hidden first, so only the bridge call can make the bar visible again.
		bar.setVisibility(View.GONE);
		Myphone bridge = (Myphone) shadowOf(page(renewal)).getJavascriptInterface("Myphone");
		// 网页脚本调用接口方法时运行在 WebView 的桥接线程上，而不是主线程
		Throwable[] failed = new Throwable[1];
		Thread bridgeThread = new Thread(bridge::setVISIBLE);
		// The array holds any throwable, since the lambda cannot assign a local variable.
		bridgeThread.setUncaughtExceptionHandler((t, e) -> failed[0] = e);
		bridgeThread.start();
		bridgeThread.join();
		// Runs whatever the bridge posted to the main looper.
		Screens.idle();
		// Null means setVISIBLE did not throw on the non-main thread.
		assertNull(failed[0]);
		assertEquals(View.VISIBLE, bar.getVisibility());
	}

	@Test
	public void shortLinkRefusalIsShownFromTheBridgeThread() throws Exception {
		Myphone bridge = (Myphone) shadowOf(page(open(html_Electronic_insurance_Activity.class))).getJavascriptInterface("Myphone");
		// 没有长链接时短链接服务拒绝，拒绝的原因由接口自己的线程交给主线程提示
		bridge.ShortLinkShare("分享", null, "", "正文");
		// The toast appears only after the refusal reaches the main thread, so the test waits for
		// it.
		AppDriver.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("url_long 不能为空", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Replaces ShadowWebView with PostingWebView in this test only.
	 */
	@Test
	@Config(shadows = PostingWebView.class)
	public void payPlatformPostsToThePayPageWhichIsShown() throws Exception {
		// 投保第9步（CustomInsureStep9）转去支付平台时带的收银台报文
		Activity pay = Robolectric.buildActivity(html5_Electronic_insurance_Activity.class, new Intent(app, html5_Electronic_insurance_Activity.class)
				.putExtra("postData", "{\"sysId\":\"55\",\"jFeeFlag\":\"1\",\"insureNum\":\"1\"}")).setup().get();
		// Shadow.extract returns the PostingWebView behind the page's WebView.
		PostingWebView web = Shadow.extract(page(pay));
		assertEquals("http://" + Screens.server.host() + "/gstcpayment/payConfirm.do", web.postedUrl);
		// Replays the recorded form body to the back end to check the page that comes back.
		String html = load(web.postedUrl, web.postedData);
		assertTrue(html, html.contains("/gstcpayment/payConfirm.do") && html.contains("pram"));
	}
}
