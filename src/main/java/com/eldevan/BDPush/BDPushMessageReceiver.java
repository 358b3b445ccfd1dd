/*
 * On a successful bind (errorCode 0) the receiver stores userId and channelId in the "IDPrefer"
 * preferences and then broadcasts BDPUSH_SUCCEED; any other error code is only logged.
 */
package com.eldevan.BDPush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;

/**
 * 百度推送绑定结果：绑定成功后保存userId和channelId（"IDPrefer"，主页据此向推送服务器注册），
 * 并广播BDPUSH_SUCCEED，登录页收到后停止重复startWork。
 */
public class BDPushMessageReceiver extends PushMessageReceiver {
	/** 同 LoginActivity.BDPUSH_SUCCEED */
	public static final String BDPUSH_SUCCEED = "com.baidu.pushdemo.action.BDPUSH_SUCCEED";

	@Override
	public void onBind(Context context, int errorCode, String appid, String userId,
			String channelId, String requestId) {
		Log.d("百度推送", "onBind errorCode=" + errorCode + " userId=" + userId + " channelId=" + channelId);
		if (errorCode == 0) {
			SharedPreferences sp = context.getSharedPreferences("IDPrefer", Context.MODE_PRIVATE);
			// commit() writes synchronously, so the ids are already saved by the time the
			// broadcast below reaches its receivers.
			sp.edit().putString("userId", userId).putString("channelId", channelId).commit();
			context.sendBroadcast(new Intent(BDPUSH_SUCCEED));
		}
	}
}
