/*
 * Shows a VIN prefill web page in a full-screen WebView and exchanges data with it through a
 * JavaScript bridge. The caller passes a JSON string as the "vinQuery" extra; when the page calls
 * initParam, that JSON is handed to the page's named callback. When the page calls resiveParam,
 * the result string goes back to the caller under "vinPrefillResult" with result code 1. A waiting
 * dialog covers each page load, and back closes the screen without a result.
 */
package com.sylarix.mobilebiz.eldevan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sylarix.mobile.net.HttpClient;
import com.sylarix.mobile.util.Notice;
import com.sylarix.mobile.widget.DialogWaiting;

import org.json.JSONObject;

/**
 * VIN预填网页
 */
public class CustomIinsureStep12 extends Activity {

    private WebView mWebView;
    protected DialogWaiting waiting;
    private static final String TAG = "CustomIinsureStep12";

    private String vinQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //取消标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Comes after requestWindowFeature because Android rejects window features requested once
        // content has been added.
        setContentView(R.layout.activity_vin_prefill);

        try {

            Intent intent = getIntent();

            vinQuery = intent.getStringExtra("vinQuery");

        } catch (Exception e) {

            e.printStackTrace();
        }


        this.mWebView = (WebView) findViewById(R.id.vin_webview);
        // 获取焦点
        mWebView.requestFocus();
        // 设置javascript工作  
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 支持中文，否则页面乱码
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.setWebChromeClient(new WebChromeClient());

        mWebView.getSettings().setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes for the application cache, stored in the app's cache
        // directory set just below.
        mWebView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);

        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();

        mWebView.getSettings().setAppCachePath(appCachePath);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url,
                                      Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                waiting = DialogWaiting.show(CustomIinsureStep12.this);
            }

            /**
             * 页面加载完毕
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                if (waiting != null && waiting.isShowing()) waiting.dismiss();
            }
        });

        //自定义类webview和html页面相通
        mWebView.addJavascriptInterface(new JavaScriptObject2(), "Androidhars");

        //加载VIN预填页面
        mWebView.loadUrl(HttpClient.VIN_PREFILL);

    }

    /**
     * 自定义一个类，用来和网页交互的
     */
    public class JavaScriptObject2 {

        /**
         * 将查询参数传给网页的回调函数
         */
        @JavascriptInterface
        public void initParam(final String callback) {

            Log.e("callback", "callback=" + callback);
            // Bridge methods are called on a WebView background thread, so the loadUrl back into
            // the page is posted to the UI thread.
            CustomIinsureStep12.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // If vinQuery is missing or not a JSON object this throws, the exception
                        // is printed and the page callback is never run. Otherwise, with callback
                        // cb and vinQuery {"vin":"X"}, the page runs cb({"vin":"X"}).
                        JSONObject obj = new JSONObject(vinQuery);
                        Log.e("initParam", obj.toString());
                        if (obj != null) {
                            mWebView.loadUrl("javascript:" + callback + "("
                                    + obj + ")");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * 识别完成，回传结果
         */
        @JavascriptInterface
        public void resiveParam(String params) {
            Notice.alert(CustomIinsureStep12.this, params);
            Intent intent = new Intent();
            intent.putExtra("vinPrefillResult", params);
            Log.e("resiveParam", params.toString());
            // Result code 1 rather than RESULT_OK, so the caller must test for 1 to read
            // vinPrefillResult.
            setResult(1, intent);
            finish();
        }

        @JavascriptInterface
        public void back() {
            // Closes without setResult, so the caller sees RESULT_CANCELED with no data.
            finish();
        }

    }

    // 创建WebChromeClient子类         
    final class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Logs the alert text and confirms it at once, so the page continues without a dialog.
            Log.d(TAG, message);
            result.confirm();
            return true;
        }
    }

}
