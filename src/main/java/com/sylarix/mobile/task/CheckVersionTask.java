/*
 * Asks a server whether a newer build exists, offers the download in a dialog, saves the package
 * to storage and opens the system installer. doInBackground sends the installed version code and,
 * on success, posts a confirm dialog to the UI thread. Confirming starts a separate thread that
 * streams the file and reports through publishProgress. onProgressUpdate reads -1 as "start"
 * (opens a progress bar), 101 as "done" (opens the installer) and anything else as a percentage.
 * mProgressDialog is shared by these branches, so the -1 signal must arrive before any percentage.
 */
package com.sylarix.mobile.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.sylarix.mobile.net.HttpClient;
import com.sylarix.mobile.net.HttpClientResponse;
import com.sylarix.mobile.util.FileUtils;
import com.sylarix.mobile.util.Notice;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;

/**
 * 检查版本异步任务
 */
public class CheckVersionTask extends WeakAsyncTask<Object, Integer, HttpClientResponse, Activity> {
    /**
     * Created by the -1 progress signal and read by the later percentage and 101 updates.
     */
    private ProgressDialog mProgressDialog;

    public CheckVersionTask(Activity target) {
        super(target);
    }

    @Override
    protected HttpClientResponse doInBackground(final Activity target, Object... params) {
        //获取当前版本号
        int curVersion = getCurVersion(target);
        //请求版本检查接口
        HttpClientResponse resp = HttpClient.getResponse(target, "checkVersion", "execute", new String[][]{{"AppVersion", String.valueOf(curVersion)}});
        // A failed request is rewrapped as an error response carrying the same error text, so
        // onPostExecute can show it.
        if(!resp.isSuccess()){
            return HttpClientResponse.getErrorResponse(resp.getError());
        } else {
            try {
                // Both MSG and URL must be in the response data; a missing key throws
                // JSONException and no dialog is shown.
                final String Msg = resp.getData().getString("MSG");
                final String URL = resp.getData().getString("URL");
                //打开是否下载的询问对话框
                target.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new AlertDialog.Builder(target)
                                .setTitle("提示")
                                .setMessage(Msg)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The click handler runs on the UI thread, so the download
                                        // gets its own thread; by this point doInBackground has
                                        // already returned.
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                try {
                                                    // -1 is published first so the progress dialog
                                                    // exists before any percentage update reaches it.
                                                    publishProgress(-1);
                                                    URL url = new URL(URL);
                                                    HttpURLConnection c = (HttpURLConnection) url.openConnection();
                                                    c.setRequestMethod("GET");
                                                    c.setDoOutput(true);
                                                    c.connect();

                                                    // The reported size is the divisor for the
                                                    // percentage below.
                                                    int lenghtOfFile = c.getContentLength();
                                                    String PATH = "upgrade/";
                                                    FileUtils.createSDDir(PATH);
                                                    File file = FileUtils.createSDFile(PATH + "upgrade.apk");

                                                    FileOutputStream f = new FileOutputStream(file);

                                                    InputStream in = c.getInputStream();

                                                    byte[] buffer = new byte[1024];
                                                    int len1 = 0;
                                                    long total = 0;

                                                    while ((len1 = in.read(buffer)) > 0) {
                                                        total += len1; //total = total + len1
                                                        f.write(buffer, 0, len1);
                                                        // Percent is bytes so far times 100 divided by the
                                                        // size: 512000 of 1024000 bytes gives 50. total is a
                                                        // long, so total * 100 does not overflow int on
                                                        // large files.
                                                        publishProgress((int) ((total * 100) / lenghtOfFile));
                                                    }
                                                    f.close();
                                                    // 101 lies outside the 0 to 100 range of
                                                    // percentages, which lets it serve as the finished
                                                    // signal.
                                                    publishProgress(101);
                                                } catch (Exception e) {
                                                    HttpClientResponse.getErrorResponse("文件下载失败！" + e.getMessage());
                                                }
                                            }
                                        }.start();
                                    }
                                })
                                .setCancelable(false)
                                .show();
                    }
                });
            } catch (JSONException e) {
                HttpClientResponse.getErrorResponse("JSON解析失败！");
            }
        }
        // A null result makes onPostExecute return at once; the dialog and the download thread
        // handle the rest.
        return null;
    }

    @Override
    protected void onPostExecute(final Activity target, HttpClientResponse result) {
        if (result == null) {
            return;
        }
        // A successful result shows its MSG text with an OK button that does nothing further.
        if(result.isSuccess()){
            try {
                Notice.alert(target, result.getData().getString("MSG"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            // Error responses show their error text.
            Notice.alert(target, result.getError());
        }
    }

    @Override
    protected void onProgressUpdate(final Activity target, Integer... progress) {
        if(progress[0]==-1){
            progressDialog.dimiss();
            //本地设置ProgressDialog
            mProgressDialog = new ProgressDialog(target);
            mProgressDialog.setMessage("Downloading file...");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setCancelable(true);
            mProgressDialog.show();
        } else if(progress[0]==101){
            //APK安装
            if(mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Opens the file upgrade/upgrade.apk under external storage, the same relative name
            // used for the download. The APK MIME type makes the system package installer handle
            // it.
            intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "upgrade/upgrade.apk")), "application/vnd.android.package-archive");
            target.startActivity(intent);
        } else {
            // Any other value is a percentage, matching setMax(100).
            mProgressDialog.setProgress(progress[0]);
        }
    }

    /**
     * 获取当前程序的版本号
     */
    public int getCurVersion(Activity activity) {
        // Stays -1 when the package lookup throws NameNotFoundException, and that -1 is then sent
        // as AppVersion.
        int verCode = -1;
        try {
            verCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {}
        return verCode;
    }
}
