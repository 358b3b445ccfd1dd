/*
 * Extends the batch task by turning each successful response into a String[][] table. Row i holds,
 * for each column name in element 3 of request row k, that key's value from data record i. Empty
 * results and parse errors become failures with a message. onPostExecute then alerts each failure
 * and passes afterWeakAsyncTask a list aligned with the requests, holding null for failures.
 */
package com.sylarix.mobile.task;

import com.sylarix.mobile.BaseActivity;
import com.sylarix.mobile.net.HttpClientResponse;
import com.sylarix.mobile.util.Notice;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异步任务(支持同时批量处理并发抽象)<br/>
 * 基类<br/>
 * 调用BaseActivity.afterWeakAsyncTask
 */
public class HttpClientExtTask extends HttpClientBaseExtTask {
    /**
     * 构造函数
     *
     * @param target 需要保持的弱引用
     */
    public HttpClientExtTask(BaseActivity target) {
        super(target);
    }

    @Override
    protected HttpClientResponse[] doInBackground(BaseActivity target, Object... params) {
        HttpClientResponse[] results = super.doInBackground(target, params);
        HttpClientResponse result;
        int count, col;
        boolean success;
        JSONObject row;
        String[][] keyValue;
        // Index k ties each response to request row k of params[1], so that row's column list
        // (element 3) shapes its table.
        for (int k = results.length - 1; k >= 0; k--) {
            result = results[k];
            success = result.isSuccess();
            try {
                if (success) {
                    count = result.getDataCount();
                    if (count != 0) {
                        col = ((String[]) ((Object[]) ((Object[]) params[1])[k])[3]).length;
                        // For example, 3 records with columns {"ID","NAME"} give a 3x2 array, and
                        // keyValue[2][1] is record 2's NAME.
                        keyValue = (String[][]) Array.newInstance(String.class, new int[]{count, col});
                        String[] cols = (String[]) ((Object[]) ((Object[]) params[1])[k])[3];
                        for (int i = 0; i < count; i++) {
                            row = result.getData(i);
                            for (int j = 0; j < col; j++) {
                                // getString throws when a key is absent, so one missing column
                                // fails the whole response through the catch below; HttpClientTask
                                // uses optString instead.
                                keyValue[i][j] = row.getString(cols[j]);
                            }
                        }
                        result.setAnalysisData(keyValue);
                    } else {
                        // A success with zero records is reported to the activity as a failure.
                        result.setSuccess(false);
                        result.setError("没有符合条件的记录！");
                    }
                }
            } catch (JSONException e) {
                result.setSuccess(false);
                result.setError("查询结果解析失败：" + e.getMessage());
            }
        }
        return results;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onPostExecute(BaseActivity target, HttpClientResponse[] results) {
        int requestCode = (Integer) params[0];
        List<String[][]> list = new ArrayList<String[][]>();
        int len = results.length;
        HttpClientResponse result;
        for (int i = 0; i < len; i++) {
            result = results[i];
            if (!result.isSuccess()) {
                // The null keeps each list index equal to its request index, so the activity can
                // match tables to requests.
                list.add(null);
                Notice.alert(target, result.getError());
            } else {
                list.add(result.getAnalysisData());
            }
        }
        target.afterWeakAsyncTask(requestCode, list);
    }
}
