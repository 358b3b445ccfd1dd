/*
 * Exposes a back() method to JavaScript in a WebView that finishes the held Activity, returning to
 * the native screen.
 */
package com.sylarix.mobilebiz.eldevan.utils;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * JavaScript注入Android端对象
 */
public class JavaScriptObject {

	private Activity activity;

	public JavaScriptObject(Activity activity) {
		this.activity = activity;
	}

	/***
	 * HTML上点击后退按钮返回到Android客户端事件
	 */
	@JavascriptInterface
	public void back() {
		activity.finish();
	}

}
