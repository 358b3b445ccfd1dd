/*
 * Fetches version information from the server. When the reply's flag is anything other than "Y",
 * it hands the flag, URL and MSG to UpgradeUtil.upgrade. Error responses are shown as an alert,
 * while a null result and JSON problems are ignored.
 */
package com.sylarix.mobile.task;

import com.sylarix.mobile.BaseActivity;
import com.sylarix.mobile.net.HttpClient;
import com.sylarix.mobile.net.HttpClientResponse;
import com.sylarix.mobile.util.Notice;
import com.sylarix.mobile.util.UpgradeUtil;

import org.json.JSONException;

/**
 * 版本升级任务
 */
public class UpgradeAsyncTask extends WeakAsyncTask<Object, Void, HttpClientResponse, BaseActivity> {

	public UpgradeAsyncTask(BaseActivity target) {
		super(target);
	}

	@Override
	protected HttpClientResponse doInBackground(BaseActivity target,
			Object... params) {
		// AppVersion is sent empty, unlike CheckVersionTask, which sends the installed
		// versionCode.
		return HttpClient.getResponse(target, "version", "getVersion",
				new String[][] { { "AppVersion", "" } });
	}

	@Override
	protected void onPostExecute(final BaseActivity target,
			HttpClientResponse result) {
		if (result == null || !result.isSuccess()) {
			if (result != null) {
				Notice.alert(target, result.getError());
			}
		} else {
			try {
				// MSG and URL are both read before the flag check, so a reply lacking either is
				// dropped whatever its flag.
				String flag = result.getFlag();
				String msg = result.getData().getString("MSG");
				String url = result.getData().getString("URL");
				if (!"Y".equals(flag)) {
					UpgradeUtil.upgrade(target, flag, url, msg);
				}
			} catch (JSONException e) {
				// JSON格式错误不处理
			}
		}
	}
}
