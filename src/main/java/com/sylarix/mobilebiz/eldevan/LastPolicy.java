/*
 * Shows a server page in a full-screen WebView, chosen by the "flag" extra. With "lastPolicy", the
 * policy number and logged-on user fields are posted as form data to the policy detail address.
 * Any other non-empty value loads the platform info address with a device and user query, and an
 * empty or missing flag loads nothing. A JavaScriptObject is exposed to the page as "Myphone".
 * Links on either server's host stay in the WebView and are recorded in the stack, while other
 * links go to the system as view intents. The waiting dialog opens when a load starts and closes
 * when progress reaches 100.
 */
package com.sylarix.mobilebiz.eldevan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sylarix.mobile.net.HttpClient;
import com.sylarix.mobile.widget.DialogWaiting;
import com.sylarix.mobilebiz.eldevan.bean.CustomInfo;
import com.sylarix.mobilebiz.eldevan.bean.CustomLogonUser;
import com.sylarix.mobilebiz.eldevan.utils.JavaScriptObject;

import java.util.Stack;

import org.apache.http.util.EncodingUtils;

@SuppressLint("JavascriptInterface")
public class LastPolicy extends Activity {
	private WebView myWebView;
	public DialogWaiting waiting;
	public String policyNo = "";
	public String employeeType = "";
	public String salesmenNo = "";
	public String lifeAgentID = "";
	public String isType = "android";
	private CustomInfo customInfo;
	/**
	 * Holds each server URL followed inside the WebView, in order; the page loaded in onCreate is
	 * not pushed.
	 */
	public Stack<String> stack = new Stack<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.last_policy_webview);
		// Reads from global customer and logon state, so CustomApp.customInfo must be set before
		// this activity starts or the next line throws NullPointerException.
		customInfo = CustomApp.customInfo;
		policyNo = customInfo.getPolicyNoBS();
		employeeType = CustomLogonUser.LogonRole;
		salesmenNo = CustomLogonUser.LogonUserCode;
		lifeAgentID = customInfo.getLifeInsuranceSalesManCode();
		String flag = this.getIntent().getStringExtra("flag");

		// Closed by MyWebChromeClient when the first page reaches 100 percent.
		waiting = DialogWaiting.show(this);

		myWebView = (WebView) findViewById(R.id.webview_policy);
		myWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings webSettings = myWebView.getSettings();
		// 启用js
		webSettings.setJavaScriptEnabled(true);
		// Scripts in the loaded page reach the JavaScriptObject through window.Myphone.
		myWebView.addJavascriptInterface(new JavaScriptObject(this), "Myphone");
		if (!TextUtils.isEmpty(flag)) {
			if (flag.equals("lastPolicy")) {
				// Example: policy "P1", role "A", salesman "S1" and agent "L1" give
				// "policyNo=P1&employeeType=A&salesmenNo=S1&lifeAgentID=L1&isType=android".
				String getPolicyDetailPostData = "policyNo=" + policyNo
						+ "&employeeType=" + employeeType + "&salesmenNo="
						+ salesmenNo + "&lifeAgentID=" + lifeAgentID
						+ "&isType=" + isType;
				myWebView.postUrl(HttpClient.POLICY_DETAIL,
						EncodingUtils.getBytes(getPolicyDetailPostData,
								"base64"));
				Log.i("syso", "postUrl:" + HttpClient.POLICY_DETAIL);
			} else {
				// The udid and the user code are joined by an underscore, e.g. "?udid=abc_1001".
				String GET_Platform_Info = "?udid=" + CustomApp.udid + "_"
						+ CustomLogonUser.LogonUserCode;
				myWebView.loadUrl(HttpClient.PLATFORM_INFO + GET_Platform_Info);
				Log.i("syso", "loadUrl:" + HttpClient.PLATFORM_INFO + GET_Platform_Info);
			}
		}

		myWebView.setWebChromeClient(new MyWebChromeClient());
		myWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(final WebView view,
					final String url) {
				// Other schemes and foreign hosts are sent to another app; if none can handle them
				// the link is only logged. Returning true keeps the WebView from loading it in
				// either case.
				if (!isServerUrl(url)) {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException e) {
						Log.i("syso", "no activity for:" + url);
					}
					return true;
				}
				// The dialog is null once the previous page finished, so a new one is shown for
				// this navigation.
				if (waiting == null) {
					waiting = DialogWaiting.show(LastPolicy.this);
				}
				stack.push(url);
				view.loadUrl(url);
				return true;
			}
		});

	}

	/**
	 * Returns true only for an http or https URL whose host equals, ignoring case, the host of
	 * POLICY_DETAIL or PLATFORM_INFO. For example, "tel:123" fails the scheme check, and null
	 * returns false.
	 */
	private boolean isServerUrl(String url) {
		if (url == null) {
			return false;
		}
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		String host = uri.getHost();
		if (host == null || scheme == null
				|| !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
			return false;
		}
		return host.equalsIgnoreCase(Uri.parse(HttpClient.POLICY_DETAIL).getHost())
				|| host.equalsIgnoreCase(Uri.parse(HttpClient.PLATFORM_INFO).getHost());
	}

	class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// The field is nulled after dismissing so that the next in-app link shows a fresh
			// dialog.
			if (newProgress == 100) {
				if (waiting != null && waiting.isShowing()) {
					waiting.dismiss();
					waiting = null;
				}
			}
		}

	}

}
