/*
 * Offers an app upgrade dialog, downloads the package on a worker thread while showing progress,
 * and launches the system installer when the download finishes. upgrade picks forced or optional
 * mode from the type code and shows the prompt. Choosing upgrade shows the progress dialog and
 * starts downloadUpgradeFile. downUpdateFile streams the response into a local file and reports
 * through UpdateHandler messages: first the total length, then cumulative byte counts, or an error
 * code. UpdateHandler runs on the thread that created it, so progress updates and installation
 * happen there, while it shares the file field with the worker.
 */
package com.sylarix.mobile.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import com.sylarix.mobilebiz.eldevan.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpgradeUtil {

	private String url;
	private Context context;
	private HttpURLConnection connection;
	private ProgressDialog progressDialog;
	private AlertDialog.Builder builder;
	private String upgradeMessage;
	private static final int CONN_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 10000;
	// 资源找到
	private static final int RESPONE_OK = 200;

	public static final int OPTIONAL_UPGRADE = 2;
	public static final int FORCE_UPGRADE = 1;

	public final static int UPDATE_PROGRESS = 0;
	// 网络异常
	public final static int NETEXCEPTION = -2;
	// 获取下载文件长度
	public final static int GET_FILE_LENGTH = -3;
	// 创建本地文件异常
	public final static int CREATEFILEEXCEPTION = -4;
	private Thread downloadThread;
	private File file = null;

	private UpdateHandler updateHandler;

	/**
	 * Created in the constructor through the no-argument Handler constructor, so it binds to the
	 * constructing thread's looper, and that thread must have one.
	 */
	public class UpdateHandler extends Handler {

		public UpdateHandler() {

		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// For progress messages, arg1 carries the cumulative byte count; for GET_FILE_LENGTH,
			// arg2 carries the content length.
			int count = msg.arg1;
			switch (msg.what) {
			case UPDATE_PROGRESS:
				progressDialog.setProgress(count);
				// 获取文件的长度
				int fileLength = progressDialog.getMax();
				// Installation starts only when the running total equals the max set by
				// GET_FILE_LENGTH; e.g. with max 3000 and reads of 1024, 1024 and 952, the third
				// message reaches 3000.
				if (fileLength == count) {
					/*
					 * 下载完成后关闭对话框并安装APK
					 */
					progressDialog.dismiss();
					installSoftware();
				}
				break;
			case GET_FILE_LENGTH:
				progressDialog.setMax(msg.arg2);
				break;
			case NETEXCEPTION:
				progressDialog.dismiss();
				break;
			case CREATEFILEEXCEPTION:
				progressDialog.dismiss();
				Toast.makeText(context,
						context.getString(R.string.fileerror), Toast.LENGTH_LONG)
						.show();
				break;
			}
		}
	}

	public UpgradeUtil(Context context, String url, int type,
			String upgradeMessage) {

		this.url = url;
		this.context = context;
		this.upgradeMessage = upgradeMessage;
		updateHandler = new UpdateHandler();
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle(context.getString(R.string.softwareupgrade));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// The system-alert window type lets the progress dialog appear above other windows.
		progressDialog.getWindow().setType(
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				// Cancelling disconnects and interrupts the worker; any failure this causes in
				// downUpdateFile is caught there and reported as NETEXCEPTION.
				connection.disconnect();
				downloadThread.interrupt();
			}
		});

		/*
		 * 升级提示框
		 */
		builder = new AlertDialog.Builder(context).setTitle(context
				.getString(R.string.softwareupgrade));
		builder.setMessage(upgradeMessage);
		builder.setPositiveButton(context.getString(R.string.upgrade),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int arg1) {
						progressDialog.show();
						downloadUpgradeFile();
					}
				});

		// Only optional upgrades get a cancel button; a forced upgrade makes both dialogs
		// non-cancelable, leaving the upgrade button as the only way out of the prompt.
		if (type != FORCE_UPGRADE) {
			builder.setNegativeButton(context.getString(R.string.cancel),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int arg1) {
							if (progressDialog != null) {
								progressDialog.dismiss();
							}
						}
					});
		} else {
			progressDialog.setCancelable(false);
			builder.setCancelable(false);
		}
	}

	public static void upgrade(Context context, String type, String url,
			String upgradeMessage) {

		// A null or empty url shows nothing, and so does any type other than "YB" (forced) or "YA"
		// (optional).
		if (url == null || "".equals(url)) {
			return;
		}

		UpgradeUtil util = null;
		if ("YB".equals(type)) {
			util = new UpgradeUtil(context, url, FORCE_UPGRADE, upgradeMessage);
		} else if ("YA".equals(type)) {
			util = new UpgradeUtil(context, url, OPTIONAL_UPGRADE,
					upgradeMessage);
		}

		if (util != null) {

			Dialog dialog = util.builder.create();
			dialog.getWindow().setType(
					WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			// context is cast to Activity, so it must be one; the prompt is skipped if that
			// activity is already finishing.
			if (!((Activity) context).isFinishing()){
				dialog.show();
			}
		}
	}

	private void downloadUpgradeFile() {
		downloadThread = new Thread() {
			@Override
			public void run() {
				downUpdateFile(context, url, updateHandler);
			}
		};
		downloadThread.start();
	}

	/*
	 * 安装程序
	 */
	private void installSoftware() {
		// file stays null when no local file could be created, and then nothing is launched.
		if (file == null) {
			return;
		}
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("android.intent.extra.INSTALLER_PACKAGE_NAME",
				context.getPackageName());
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	public void downUpdateFile(Context mContext, String downFileURL,
			Handler handler) {
		try {
			// A blank URL is reported as a network error instead of being requested.
			if (downFileURL.trim().equals("")) {
				handler.sendEmptyMessage(NETEXCEPTION);
				return;
			}
			URL url = new URL(downFileURL);
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(CONN_TIMEOUT);
			connection.setReadTimeout(READ_TIMEOUT);
			int ResponeCode = connection.getResponseCode();
			// 找到
			if (ResponeCode == RESPONE_OK) {
				// 获取要下载的文件的长度
				int max = connection.getContentLength();
				// A missing or zero Content-Length is reported as a network error, because the
				// progress maximum and the completion check both depend on it.
				if (max > 0) {
					// 发送给主控线程获得的长度
					Message msg = handler.obtainMessage();
					msg.what = GET_FILE_LENGTH;
					msg.arg2 = max;
					handler.sendMessage(msg);
					InputStream is = connection.getInputStream();
					if (is != null) {
						byte[] bytes = new byte[1024];
						int readedCount = 0;
						int count = 0;
						String filename = mContext.getString(R.string.app_name)
								+ ".apk";
						if (FileUtils.isSDCardExit()) {
							file = FileUtils.createSdcardFile(filename);
						} else {
							file = FileUtils.createMemeryFile(mContext, filename);
						}
						if (file != null) {
							FileOutputStream fos = new FileOutputStream(file);

							// Each chunk is written and flushed, then a progress message carries
							// the running total, so the handler sees growing counts until the last
							// one equals the length.
							while ((count = is.read(bytes, 0, bytes.length)) > 0) {
								readedCount += count;
								fos.write(bytes, 0, count);
								fos.flush();
								// 发送给主控线程更新进度条
								Message msgDownLoad = new Message();
								msgDownLoad.what = UPDATE_PROGRESS;
								msgDownLoad.arg1 = readedCount;
								handler.sendMessage(msgDownLoad);
							}
							fos.close();
						} else {
							handler.sendEmptyMessage(CREATEFILEEXCEPTION);
						}
						is.close();
					} else {
						handler.sendEmptyMessage(NETEXCEPTION);
					}
				} else {
					handler.sendEmptyMessage(NETEXCEPTION);
				}
			} else {
				// 出现网络异常
				handler.sendEmptyMessage(NETEXCEPTION);
			}
			// Reached on every path that throws no exception, including the error branches, so the
			// connection is closed there too; an exception skips this step.
			connection.disconnect();
			connection = null;
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(NETEXCEPTION);
		}
	}
}
