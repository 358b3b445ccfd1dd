/*
 * HTTP request callback that shows a non-cancelable spinner dialog when a request starts. On
 * success it passes the response text to Des3.decode. The dialog is dismissed on both success and
 * failure, and a failure also shows a short toast.
 */
package com.example.serviceengin;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class EnginCallback extends RequestCallBack {
	private Context context;
	private ProgressDialog pd;

	public EnginCallback(Context context) {
		this.context = context;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		canclDialog();
		Log.e("\u6fb6\u8fab\u89e6\u5bee\u509a\u7236", "HttpException:" + arg0 + "\u6769\u65bf\u6d16\u934a?" + arg1);
		Toast.makeText(context, "网络异常请求失败！请您稍后重试", 0).show();
	}

	@Override
	public void onSuccess(ResponseInfo arg0) {
		// Decode exceptions are only printed, so canclDialog below still runs.
		try {
			Des3.decode(context, arg0.result.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		canclDialog();
	}

	/**
	 * Clearing pd lets the next onStart build a fresh dialog, and repeated calls do nothing.
	 */
	public void canclDialog() {
		if (pd != null) {
			pd.dismiss();
			pd = null;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (pd == null) {
			// With a null context no dialog is created, so canclDialog later finds pd null.
			if (context != null) {
				pd = new ProgressDialog(context);
				pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				pd.setMessage("正在发送请求，请稍后......");
				pd.setCancelable(false);
				pd.show();
			}
		}
	}
}
