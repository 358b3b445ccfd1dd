/*
 * Holds a message, a handler, a WebView and an activity. It pushes the message into the page's
 * addTxt script function, and on close records the content as shown.
 */
package com.eldevan.common;

import android.app.Activity;
import android.os.Handler;
import android.webkit.WebView;

import com.eldevan.common.sqlite.FdContentManager;

public class MyDialog {

	public String msgs;
	public Handler hanlder;
	public String contentid;
	public WebView webView;
	public Activity context;

	public MyDialog(String msg, Handler handler, String contentid,WebView webView,Activity context) {
		this.msgs = msg;
		this.hanlder = handler;
		this.contentid = contentid;
		this.webView=webView;
		this.context=context;
	}

	// 将html片段添加到页面
	public void init() {
			
			hanlder.post(new Runnable() {
				public void run() {
					// msgs is concatenated raw into the script, so it must already be a valid
					// JavaScript expression, for example a quoted string.
					webView.loadUrl("javascript:addTxt("+msgs+");");
				}
			});

	}
	
    // 关闭时更新该内容的显示状态
	public void close(){
		// The activity is finished first, and the display status for contentid is then updated
		// through FdContentManager.
		context.finish();
		FdContentManager fd=new FdContentManager(context);
		fd.updateShow(contentid);
	}
	
}
