/*
 * Runs several HttpClient requests in one background pass and hands the responses, in request
 * order, to BaseActivity.afterWeakAsyncTask. The Integer request code goes in params[0]. params[1]
 * is an Object[][] whose rows are {String, String, String[][] or Map}.
 */
package com.sylarix.mobile.task;

import com.sylarix.mobile.BaseActivity;
import com.sylarix.mobile.net.HttpClient;
import com.sylarix.mobile.net.HttpClientResponse;

import java.util.Map;

/**
 * 异步任务(支持同时批量处理并发抽象)<br/>
 * 基类<br/>
 * 调用BaseActivity.afterWeakAsyncTask
 */
public class HttpClientBaseExtTask extends WeakAsyncTask<Object, Void, HttpClientResponse[], BaseActivity> {
    /**
     * 构造函数
     *
     * @param target 需要保持的弱引用
     */
    public HttpClientBaseExtTask(BaseActivity target) {
        super(target);
    }

    @Override
    protected HttpClientResponse[] doInBackground(BaseActivity target, Object... params) {
        Object[][] param = (Object[][]) params[1];
        int len = param.length;
        HttpClientResponse[] responses = new HttpClientResponse[len];
        for (int i = 0; i < len; i++) {
            Object[] arr = param[i];
            // A row whose third element is neither type leaves a null slot at that index.
            if (arr[2] instanceof String[][]) {
                responses[i] = HttpClient.getResponse(target, (String) arr[0], (String) arr[1], (String[][]) arr[2]);
            } else if (arr[2] instanceof Map) {
                responses[i] = HttpClient.getResponse(target, (String) arr[0], (String) arr[1], (Map) arr[2]);
            }
        }
        return responses;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onPostExecute(final BaseActivity target, HttpClientResponse[] result) {
        // params is the array WeakAsyncTask stored when the background step began, so params[0] is
        // the caller's request code.
        target.afterWeakAsyncTask(((Integer) params[0]).intValue(), result);
    }
}
