/*
 * Wraps AsyncTask so the target, expected to be an Activity, is held only through a WeakReference.
 * Each lifecycle step is forwarded to a subclass hook that receives the target. Every step first
 * checks that the target still exists and is not finishing, and skips the hook if not.
 * onPreExecute shows a DialogWaiting that onPostExecute dismisses, and doInBackground stores its
 * arguments in params so the later UI-thread hooks can read them.
 */
package com.sylarix.mobile.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.sylarix.mobile.widget.DialogWaiting;

import java.lang.ref.WeakReference;

/**
 * 弱引用无内存泄漏’异步任务<br/>
 * 分别执行前、执行中、执行后、更新UI四种状态<br/>
 * 在Activity销毁时不会造成内存泄漏<br/>
 *
 * @param <Params> the type of the parameters sent to the task upon
 *                 execution.
 * @param <Progress> the type of the progress units published during
 *                   the background computation.
 * @param <Result> the type of the result of the background
 *                 computation.
 * @param <WeakTarget> the type of the weak reference target
 */
public abstract class WeakAsyncTask<Params, Progress, Result, WeakTarget> extends AsyncTask<Params, Progress, Result> {
    /**
     * 参数
     */
    protected Params[] params;
    /**
     * 加载动画
     */
    protected DialogWaiting progressDialog;
    /**
     * 弱引用
     */
    protected WeakReference<WeakTarget> mTarget;

    /**
     * 构造方法<br/>
     * 传入弱引用的外部对象
     *
     * @param target 弱引用的外部对象
     */
    public WeakAsyncTask(WeakTarget target) {
        // Only a weak reference is kept, so the task does not keep a destroyed Activity reachable;
        // after collection the checks see null.
        mTarget = new WeakReference<WeakTarget>(target);
    }

    @Override
    protected final void onPreExecute() {
        Context context;
        WeakTarget target = mTarget.get();
        // When this is skipped, progressDialog stays null, which onPostExecute checks before
        // dismissing.
        if (target != null && !isFinishing()) {
            context = ((Context) target);
            this.progressDialog = DialogWaiting.show(context);
            onPreExecute(target);
        }
    }

    @Override
    protected final Result doInBackground(Params... params) {
        // Saved before the target check, so params is set even if the work is skipped; the post
        // hooks read it, for example params[0] as the request code.
        this.params = params;
        WeakTarget target = mTarget.get();
        if (target != null && !isFinishing()) {
            return doInBackground(target, params);
        }
        // A missing or finishing target skips the work and yields a null result.
        return null;
    }

    @Override
    protected final void onPostExecute(Result result) {
        // While the activity is finishing, neither the dialog dismissal nor the subclass hook
        // runs.
        if (!isFinishing()) {
            // 加载动画结束
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Read again after the finishing check; the null check covers the reference being
            // cleared between the two reads.
            WeakTarget target = mTarget.get();
            if (target != null) {
                onPostExecute(target, result);
            }
        }
    }

    @Override
    protected void onProgressUpdate(Progress... progress) {
        WeakTarget target = mTarget.get();
        if (target != null && !isFinishing()) {
            onProgressUpdate(target, progress);
        }
    }

    /**
     * 对外弱引用成员<br/>
     * 空方法,子类可覆盖
     *
     * @param target 对外部的弱引用
     */
    protected void onPreExecute(WeakTarget target) {
        //do nothing
    }

    /**
     * 弱引用工作线程<br/>
     * 抽象方法,子类需要覆盖
     *
     * @param target 对外部的弱引用
     * @param params 参数
     * @return 执行结果
     */
    protected abstract Result doInBackground(WeakTarget target, Params... params);

    /**
     * 对外弱引用成员<br/>
     * 空方法,子类可覆盖
     *
     * @param target 对外部的弱引用
     * @param result 参数
     */
    protected void onPostExecute(WeakTarget target, Result result) {
        //do nothing
    }

    /**
     * 弱引用更新UI<br/>
     * 空方法,子类可覆盖
     *
     * @param target   对外部的弱引用
     * @param progress 更新的UI
     */
    protected void onProgressUpdate(WeakTarget target, Progress... progress) {
        //do nothing
    }

    /**
     * 获得对外弱引用成员
     *
     * @return 弱引用成员
     */
    protected WeakTarget getTarget() {
        // May return null once the target has been collected.
        return mTarget.get();
    }

    /**
     * 判断是否已经被弱引用成员Activity的finish声明为销毁
     *
     * @return true-已经被声明销毁
     */
    private boolean isFinishing() {
        // The cast requires WeakTarget to be an Activity or subclass; a cleared reference counts
        // as finishing.
        Activity act = (Activity) mTarget.get();
        return act == null || act.isFinishing();
    }
}
