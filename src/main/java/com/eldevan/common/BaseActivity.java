/*
 * Base activity that listens for two app broadcasts while it is in the foreground. It registers
 * the receiver in onResume and unregisters it in onPause. "syncDone" shows the sync result, may
 * start ContentService, and broadcasts a points refresh. "get_content" copies the newest floating
 * message from the database into UserPrefs and broadcasts a float refresh.
 */
package com.eldevan.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import com.eldevan.common.entity.JcContentEntity;
import com.eldevan.common.sqlite.JcContentManager;

public class BaseActivity extends Activity {

	protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			SharedPreferences sp = getSharedPreferences("UserPrefs",
					Context.MODE_PRIVATE);
			boolean show_float_flage = sp.getBoolean("hava_msg", false);
			boolean isshow = sp.getBoolean("is_show", true);// 浮框是否已显示
			// Read before branching. After a sync, ContentService starts only when no floating
			// message is stored and this flag equals Constants.USERBEAN.CAI_FLAG.
			int user_flage = sp.getInt("userFlag", 0);
			String action = intent.getAction();
			if (action.equals("syncDone")) {
				String msg = "后台同步数据已完成";
				Bundle b = intent.getExtras();
				int status = 0;
				if (b != null) {
					status = b.getInt("status");
					// Only status 1 counts as a failure. Missing extras or any other value show
					// the success text.
					if (status == 1) {
						msg = "后台同步数据失败";
					}
				}
				System.out.println("同步状态-===============" + status);
				Toast toast = Toast.makeText(getApplicationContext(), msg,
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				// 判断是否有浮框数据,如果没有需要重新获取新浮框数据
				if (!show_float_flage && user_flage == Constants.USERBEAN.CAI_FLAG) {
					// 启动服务获取浮框数据
					startService(new Intent(getApplicationContext(),
							ContentService.class));
				}
				// 发送刷新广播
				context.sendBroadcast(new Intent("ACTION_REFRESH_MYPOINTS"));

			} else if (action.equals("get_content")) {
				// 查询是否有最新浮窗数据
				if (!isshow) {// 还没显示过,可以显示
					// Reached only when is_show is false. Its default is true, so nothing happens
					// while the key is unset.
					JcContentManager jc_manager = new JcContentManager(
							getApplicationContext());
					JcContentEntity jcFloat_msg = jc_manager.selectData2();// 去数据库拿到最新浮框数据
					if (jcFloat_msg != null) {
						// 保存到sp中
						SharedPreferences.Editor sp_edit = sp.edit();
						sp_edit.putBoolean("hava_msg", true);
						sp_edit.putString("title", jcFloat_msg.getContentname());
						sp_edit.putString("releaseDate",
								jcFloat_msg.getReleasedate());
						sp_edit.putString("txt", jcFloat_msg.getFloat_msg());
						sp_edit.putString("content_id",
								jcFloat_msg.getContentid());
						sp_edit.putBoolean("hava_msg", true);
						// commit writes synchronously, so receivers of ACTION_REFRESH_FLOAT read
						// the new values.
						sp_edit.commit();
						// 发送广播,展现浮窗数据
						context.sendBroadcast(new Intent("ACTION_REFRESH_FLOAT"));
					}
				}
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter();
		filter.addAction("syncDone");
		filter.addAction("get_content");// 添加观察者能够接收的广播
		// Subclasses must call super in both onResume and onPause. Unregistering a receiver that
		// was never registered throws IllegalArgumentException.
		registerReceiver(broadcastReceiver, filter);// 注册该广播
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(broadcastReceiver);
	}
}
