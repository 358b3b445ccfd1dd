/*
 * Single-request task that flattens the response records into a String[][] using the column names
 * in params[4]. It then calls afterWeakAsyncTask with the request code, a success flag, an error
 * message and the table.
 */
package com.sylarix.mobile.task;

import com.sylarix.mobile.BaseActivity;
import com.sylarix.mobile.net.HttpClientResponse;

import java.lang.reflect.Array;

import org.json.JSONObject;

/**
 * 异步任务<br/>
 * 基类<br/>
 * 调用BaseActivity.afterWeakAsyncTask
 */
public class HttpClientTask extends HttpClientBaseTask {
    /**
     * 构造函数
     *
     * @param target 需要保持的弱引用
     */
    public HttpClientTask(BaseActivity target) {
        super(target);
    }

    @Override
    protected HttpClientResponse doInBackground(BaseActivity target, Object... params) {
        HttpClientResponse result = super.doInBackground(target, params);
        // Server failures pass through unchanged, and the table stays unset.
        if (!result.isSuccess()) {
            return result;
        }
        int count = result.getDataCount();
        // Zero records are reported as a failure with a message rather than as an empty table.
        if (count == 0) {
            result.setSuccess(false);
            result.setError("没有符合条件的记录！");
            return result;
        }
        int col = ((String[]) params[4]).length;
        String[][] keyValue = (String[][]) Array.newInstance(String.class, new int[]{count, col});
        JSONObject row;
        String[] cols = (String[]) params[4];
        for (int i = 0; i < count; i++) {
            row = result.getData(i);
            for (int j = 0; j < col; j++) {
                // optString gives an empty string for a missing key instead of throwing; for
                // example, cols {"A","B"} on a record lacking B gives {valueOfA, ""}.
                keyValue[i][j] = row.optString(cols[j]);
            }
        }
        result.setAnalysisData(keyValue);
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onPostExecute(BaseActivity target, HttpClientResponse result) {
        int requestCode = (Integer) params[0];
        if (!result.isSuccess()) {
            // On failure the error text is sent and the table is null; on success the error is
            // null.
            target.afterWeakAsyncTask(requestCode, false, result.getError(), null);
        } else {
            target.afterWeakAsyncTask(requestCode, true, null, result.getAnalysisData());
        }
    }
}
