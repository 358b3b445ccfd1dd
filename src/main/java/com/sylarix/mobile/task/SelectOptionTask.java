/*
 * Loads value/label pairs for a SelectView. params[0] is the SelectView, params[1..3] feed
 * HttpClient.getResponse, and params[4] and params[5] name the JSON keys for the two entries of
 * each option. On success the options are set on the view and then passed to afterSetOption. On
 * failure, an empty result or a parse error, an alert appears first, and afterSetOption receives
 * false only when the user presses its button.
 */
package com.sylarix.mobile.task;

import android.content.DialogInterface;

import com.sylarix.mobile.BaseActivity;
import com.sylarix.mobile.net.HttpClient;
import com.sylarix.mobile.net.HttpClientResponse;
import com.sylarix.mobile.util.Notice;
import com.sylarix.mobile.widget.SelectView;

import java.lang.reflect.Array;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置SelectView的Option的异步任务<br/>
 * 基类<br/>
 * 调用BaseActivity.afterSetOption
 */
public class SelectOptionTask extends WeakAsyncTask<Object, Void, HttpClientResponse, BaseActivity> {
	/**
	 * 构造函数
	 * 
	 * @param target 需要保持的弱引用
	 */
	public SelectOptionTask(BaseActivity target) {
		super(target);
	}

	@Override
	protected HttpClientResponse doInBackground(BaseActivity target, Object... params) {
		// params[3] is cast straight to String[][]; unlike HttpClientBaseTask, a Map here fails
		// the cast.
		return HttpClient.getResponse(target, (String) params[1],
				(String) params[2], (String[][]) params[3]);
	}

	@SuppressWarnings("unchecked")
	protected void onPostExecute(final BaseActivity target, final HttpClientResponse result) {
		// This task carries the target SelectView in params[0] instead of a request code.
		final SelectView dropDown = (SelectView) params[0];
		if (!result.isSuccess()) {
			Notice.alert(target, "查询失败：" + result.getError(),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
                            target.afterSetOption(dropDown, false, result.getError(), null);
						}
					});
			return;
		} else {
			try {
				int count = result.getDataCount();
				// For an empty result the callback still receives result.getError(), not the alert
				// text.
				if (count == 0) {
					Notice.alert(target, "没有符合条件的记录！",
							new DialogInterface.OnClickListener() {
								@SuppressWarnings("unchecked")
                                @Override
								public void onClick(DialogInterface arg0, int arg1) {
                                    target.afterSetOption(dropDown, false, result.getError(), null);
								}
							});
					return;
				}
				// For example, 2 records with params[4]="CODE" and params[5]="NAME" give
				// {{code0,name0},{code1,name1}}.
				String[][] select = (String[][]) Array.newInstance(
						String.class, new int[] { count, 2 });
				JSONObject row;
				for (int i = 0; i < count; i++) {
					row = result.getData(i);
					select[i] = new String[] { row.getString((String) params[4]),
							row.getString((String) params[5]) };
				}
				// Options are set on the view before the activity callback, so afterSetOption sees
				// the view already filled.
				dropDown.setSelectOptions(select);
                target.afterSetOption(dropDown, true, null, select);
            } catch (JSONException e) {
				Notice.alert(target, "查询结果解析失败：" + e.getMessage(),
						new DialogInterface.OnClickListener() {
							@SuppressWarnings("unchecked")
                            @Override
							public void onClick(DialogInterface arg0, int arg1) {
                                target.afterSetOption(dropDown, false, e.getMessage(), null);
							}
						});
				return;
			}
		}
	}
}
