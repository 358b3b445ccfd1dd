/*
 * Same request dispatch as HttpClientBaseTask, kept as its own WeakAsyncTask subclass. params[1]
 * and params[2] are strings for HttpClient.getResponse, and params[3] is a String[][] or a Map.
 * The raw response reaches afterWeakAsyncTask under the Integer code in params[0].
 */
package com.sylarix.mobile.task;

import com.sylarix.mobile.BaseActivity;
import com.sylarix.mobile.net.HttpClient;
import com.sylarix.mobile.net.HttpClientResponse;

import java.util.Map;

/**
 * 异步任务<br/>
 * 基类<br/>
 * 调用BaseActivity.afterWeakAsyncTask
 */
public class MyHttpClientTask extends WeakAsyncTask<Object, Void, HttpClientResponse, BaseActivity> {
	/**
	 * 构造函数
	 * 
	 * @param target 需要保持的弱引用
	 */
	public MyHttpClientTask(BaseActivity target) {
		super(target);
	}

	@Override
	protected HttpClientResponse doInBackground(BaseActivity target, Object... params) {
		if (params[3] instanceof String[][]) {
			return HttpClient.getResponse(target, (String) params[1],
					(String) params[2], (String[][]) params[3]);
		} else if (params[3] instanceof Map) {
			return HttpClient.getResponse(target, (String) params[1],
					(String) params[2], (Map) params[3]);
		}
		// Any other params[3] type yields null, which onPostExecute forwards unchanged.
		return null;
	}

	@SuppressWarnings("unchecked")
	protected void onPostExecute(final BaseActivity target, HttpClientResponse result) {
        // params was stored by WeakAsyncTask when the background step started, so params[0] is the
        // request code.
        target.afterWeakAsyncTask(((Integer) params[0]).intValue(), result);
	}
}
