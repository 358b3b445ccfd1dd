/*
 * Shows a web page from a fixed constant address inside a WebView, with a back button and a share
 * button. onCreate sets the layout, initViews binds and configures the views, and then the page
 * loads. onClick dispatches on the view id. showShare starts the share SDK and opens its panel,
 * using the same address as both the link and the image. The nested client keeps followed links
 * inside this WebView.
 */
package com.eldevan.activity.myactivity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.eldevan.R;
import com.eldevan.common.Constants;

/**
 * 分享二维码
 */

public class QRCodeShareWebViewActivity extends Activity implements View.OnClickListener {
    private ImageButton mBtnBack;
    private Button mBtnShare;
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share_webview);
        initViews();
        // Loading has to come after initViews, because mWebView is only assigned there.
        mWebView.loadUrl(Constants.Html_Url.QR_CODE_SHARE);
    }

    private void initViews() {
        mBtnBack = (ImageButton) findViewById(R.id.share_webview_back);
        mBtnBack.setOnClickListener(this);
        mBtnShare = (Button) findViewById(R.id.share_webview_share);
        mBtnShare.setOnClickListener(this);
        mWebView = (WebView) findViewById(R.id.share_webview_webview);
        // The client is installed before the first load, so the nested class handles every
        // navigation from the start.
        mWebView.setWebViewClient(new MyWebViewClient());
        // Scripts on the page run only with this enabled, and the next line also lets scripts open
        // windows without a user gesture.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setUseWideViewPort(true);//将图片调整到适合webview的大小
        mWebView.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        mWebView.getSettings().setLoadsImagesAutomatically(true);  //支持自动加载图片
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    }

    @Override
    public void onClick(View v) {
        // Only the two ids registered in initViews are handled. Any other view id does nothing.
        switch (v.getId()) {
            case R.id.share_webview_back://返回
                finish();
                break;
            case R.id.share_webview_share://分享
                showShare(this);
                break;
        }
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each requested URL is loaded into this same view, and returning true stops the
            // WebView from handing the link to another app.
            view.loadUrl(url);
            return true;
        }
    }

    private void showShare(Context context) {

        // The SDK is initialized on every share tap, before the panel is built.
        ShareSDK.initSDK(context);

        OnekeyShare oks = new OnekeyShare();

        // title标题
        oks.setTitle("\u56fd\u5bff\u5929\u8d22");
        // imageUrl是图片的网络路径
        oks.setImageUrl(Constants.Html_Url.QR_CODE_SHARE);
        // url是分享的链接
        oks.setUrl(Constants.Html_Url.QR_CODE_SHARE);
        // text是分享文本
        oks.setText("\u4e2d\u56fd\u4eba\u5bff\u8d22\u9669\u507f\u4ed8\u80fd\u529b\u5145\u8db3\u7387\u7b26\u5408\u76d1\u7763\u8981\u6c42\u8be6\u60c5");

        // Removes the text-message platform from the choices the share panel offers.
        oks.addHiddenPlatform("ShortMessage");
// 启动分享GUI
        oks.show(context);
    }

}
