/*
 * Bridges the WebView file chooser callback into a single-file openFileChooser method that
 * subclasses override. onShowFileChooser adapts the call and converts the chosen Uri back into the
 * array form the page expects.
 */
package com.eldevan.activity.myactivity;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 包装一个 WebChromeClient，并把网页的选文件请求交给可覆盖的 openFileChooser
 */
public class TestWebChromeClient extends WebChromeClient {
	private WebChromeClient mWrapped;

	public TestWebChromeClient(WebChromeClient wrapped) {
		mWrapped = wrapped;
	}

	/**
	 * 网页请求选择文件时调用，子类覆盖后把选中的文件交给 uploadMsg；默认不选
	 */
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		// Answering null at once cancels the request, so the page is not left waiting for a file.
		uploadMsg.onReceiveValue(null);
	}

	// 新版 WebView 只调用这个入口：转给 openFileChooser，选中的单个文件再交回网页
	@Override
	public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback,
			FileChooserParams fileChooserParams) {
		String[] types = fileChooserParams.getAcceptTypes();
		openFileChooser(new ValueCallback<Uri>() {
			@Override
			public void onReceiveValue(Uri value) {
				// A null choice stays null, meaning cancelled; a chosen file becomes a one-element
				// array.
				filePathCallback.onReceiveValue(value == null ? null : new Uri[] { value });
			}
		}, types != null && types.length > 0 ? types[0] : "", fileChooserParams.isCaptureEnabled() ? "camera" : "");
		// Returning true claims the request, so openFileChooser or its override must answer the
		// callback exactly once.
		return true;
	}
}
