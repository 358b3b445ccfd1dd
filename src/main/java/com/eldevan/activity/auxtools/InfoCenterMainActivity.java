/*
 * An Android screen of auxiliary tools whose text entries open notice lists, plugin queries for
 * policies, claims and outlets, document management, settings, a background data sync and a local
 * data wipe. Sync and wipe each build the shared ProgressDialog, then start a worker thread that
 * posts numbered messages to the handler, which shows or closes that dialog and the result alerts
 * on the main thread. The application object's sync flag blocks starting either while a sync is
 * running. The back key and a successful wipe both end in quit, which sets the stop flag and
 * returns to LoginActivity.
 */
package com.eldevan.activity.auxtools;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.activity.login.ConnectionDetector;
import com.eldevan.activity.login.LoginActivity;
import com.eldevan.common.BaseActivity;
import com.eldevan.common.CommonApplication;
import com.eldevan.common.Constants;
import com.eldevan.common.EsalesHomeListener;
import com.eldevan.common.FirstService;
import com.eldevan.common.IndexListener;
import com.eldevan.common.InfoCenterListener;
import com.eldevan.common.MyActivityListener;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.MyCustomerListener;
import com.eldevan.common.utils.CommonUtil;
import com.eldevan.common.utils.DataCleanManager;
import com.sylarix.mobilebiz.eldevan.Plugins;

public class InfoCenterMainActivity extends BaseActivity {

	/**
	 * Replaced by a new instance on each sync or wipe before its thread starts; the handler always
	 * works on whichever instance was assigned last.
	 */
	private ProgressDialog dialog;
//底部导航按钮
	private ImageView consult;
	
	private CommonApplication commApp;

	private ImageView customer;

	private ImageView activity;

	private ImageView exhibition;

	// 准备消息
	private Handler handler = new Handler() {
		// Dispatches on msg.what: 100 sets the spinner text from SyncMsg, 0 shows the spinner, 1
		// reports that sync has started, 2 and 3 report timeout or sync error and open
		// LoginActivity, 4 reports a finished wipe, 5 a failed one.
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				case 100:
					dialog.setMessage(SyncMsg);
					break;
				case 0:
					dialog.show();
					break;
				case 1:
					// 取消同步框
					dialog.setCancelable(true);
					dialog.cancel();
					new AlertDialog.Builder(InfoCenterMainActivity.this).setMessage("数据同步开始")
							.setPositiveButton("确定", null).setTitle("提示").create().show();
					break;
				case 2:
					dialog.setCancelable(true);
					dialog.cancel();
					new AlertDialog.Builder(InfoCenterMainActivity.this).setMessage("登录已超时，请重新登录")
							.setPositiveButton("确定", null).setTitle("提示").create().show();
					// LoginActivity is started on top of this screen; this activity is not
					// finished here.
					Intent intent2 = new Intent(InfoCenterMainActivity.this, LoginActivity.class);
					startActivity(intent2);
					break;
				case 3:
					dialog.setCancelable(true);
					dialog.cancel();
					new AlertDialog.Builder(InfoCenterMainActivity.this).setMessage("同步出错，请稍后再试。")
							.setPositiveButton("确定", null).setTitle("提示").create().show();
					Intent intent3 = new Intent(InfoCenterMainActivity.this, LoginActivity.class);
					startActivity(intent3);
					break;
				case 4:
					dialog.setCancelable(true);
					dialog.cancel();
					AlertDialog.Builder builder4 = new AlertDialog.Builder(InfoCenterMainActivity.this);
					builder4.setMessage("手动删除数据成功，请重新登录获取数据。");
					builder4.setTitle("提示");
					// Confirming calls quit, because the databases and preferences were just
					// deleted, and the user must log in again to get data.
					builder4.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							quit();
						}
					});
					AlertDialog alert = builder4.create();
					alert.show();
					break;
				case 5:
					dialog.setCancelable(true);
					dialog.cancel();
					new AlertDialog.Builder(InfoCenterMainActivity.this).setMessage("手动删除数据失败，请稍后再试。")
							.setPositiveButton("确定", null).setTitle("提示").create().show();
					break;
				}
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Declared after the handler but only read when message 100 is handled, by which time field
	 * initialisation is complete.
	 */
	private String SyncMsg = "数据同步中，请稍候...";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infocenter_main);
		// Registers this screen with the shared MyActivityManager instance.
		MyActivityManager.getInstance().addActivity(this);
		commApp = (CommonApplication) this.getApplication();

		// 重要通知
		TextView tv1 = (TextView) findViewById(R.id.tv1);
		tv1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(InfoCenterMainActivity.this, InfoCenterListActivity.class);
				// The list screen receives the channel id as a string extra; the second entry uses
				// "104" with its own title.
				intent.putExtra("channelid", "103");
				intent.putExtra("title", "重要通知");
				startActivity(intent);
			}
		});
		// 最新动态
		TextView tv2 = (TextView) findViewById(R.id.tv2);
		tv2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(InfoCenterMainActivity.this, InfoCenterListActivity.class);
				intent.putExtra("channelid", "104");
				intent.putExtra("title", "最新动态");
				startActivity(intent);
			}
		});
		// 保单查询
		TextView tv_esales_policy_query = (TextView) findViewById(R.id.tv_esales_policy_query);
		tv_esales_policy_query.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 保单查询插件方式
				Plugins plugins = new Plugins();
				// Each plugin call passes three empty strings and Constants.CHAJIAN_FLAGE, with
				// this activity as the context.
				plugins.toPolicyQuery(InfoCenterMainActivity.this, "", "", "", Constants.CHAJIAN_FLAGE);
			}
		});
		// 理赔查询
		TextView tv_esales_claim_query = (TextView) findViewById(R.id.tv_esales_claim_query);
		tv_esales_claim_query.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 理赔列表插件方式
				Plugins plugins = new Plugins();
				plugins.toClaimQuery(InfoCenterMainActivity.this, "", "", "", Constants.CHAJIAN_FLAGE);
			}
		});
		// 网点查询
		TextView tv_esales_networkList = (TextView) findViewById(R.id.tv_esales_networkList);
		tv_esales_networkList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 网点插件方式
				Plugins plugins = new Plugins();
				plugins.toNetworkQuery(InfoCenterMainActivity.this, "", "", "", Constants.CHAJIAN_FLAGE);
			}
		});

		// 数据同步
		TextView tv_synchronize = (TextView) findViewById(R.id.tv_synchronize);
		tv_synchronize.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps that CommonUtil reports as repeats within the 1500 window are ignored, so
				// one burst of taps starts at most one sync.
				if (!CommonUtil.isFastDoubleClick(1500)) {
					ConnectionDetector connectionDetector = new ConnectionDetector(InfoCenterMainActivity.this);
					if (connectionDetector.isConnectingToInternet()) {
						// The dialog is built here, before the thread exists, so the thread's
						// message 0 finds it ready to show.
						dialog = new ProgressDialog(InfoCenterMainActivity.this);
						dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						dialog.setMessage("数据同步中，请稍候...");
						dialog.setCancelable(false);
						// A true flag means a sync is already running in the background, so only
						// an alert is shown and no thread starts.
						if (!commApp.getSync()) {
							new Thread() {
								public void run() {
									handler.sendEmptyMessage(0);
									try {
										// This only starts FirstService, so message 1 says the
										// sync has started; its result comes later as the
										// syncDone broadcast that BaseActivity shows.
										startService(new Intent(InfoCenterMainActivity.this, FirstService.class));
									} catch (Exception e) {
										CommonUtil.SaveLog("InfoCenterMainGridViewActivity", "辅助工具-同步数据出错。", e);
										e.printStackTrace();
									} finally {
										// Cleared in finally, so the flag drops even when
										// startService throws.
										commApp.setSync(false);
									}
									// Sent after the try block in every case: start, message 0
									// shows the spinner, the service starts, the flag clears, and
									// message 1 closes the spinner with the started alert.
									handler.sendEmptyMessage(1);
								}
							}.start();
						} else {
							new AlertDialog.Builder(InfoCenterMainActivity.this).setMessage("后台正在同步数据，待同步完成后，才能发起新的数据同步。")
									.setPositiveButton("确定", null).setTitle("提示").create().show();
						}
					} else {
						new AlertDialog.Builder(InfoCenterMainActivity.this)
								.setMessage("当前网络连接异常，请确保网络正常再同步数据").setPositiveButton("确定", null)
								.setTitle("提示").create().show();
					}
				}
			}
		});
		// 手动删除数据
		TextView tv_clearData = (TextView) findViewById(R.id.tv_clearData);
		tv_clearData.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The wipe is refused while a sync is running and shows the same alert text as the
				// sync button.
				if (!commApp.getSync()) {
					try {
						AlertDialog.Builder builder = new AlertDialog.Builder(InfoCenterMainActivity.this);
						builder.setMessage("操作将删除所有业务数据并退出系统，请慎用！是否继续？").setTitle("提示");
						// Not cancelable, so the user must pick yes or no.
						builder.setCancelable(false);
						builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog2, int id) {
								// The listener's parameter is named dialog2 so that dialog here
								// still refers to the shared field.
								dialog = new ProgressDialog(InfoCenterMainActivity.this);
								dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
								dialog.setMessage("业务数据删除中，请稍候...");
								dialog.setCancelable(false);
								new Thread() {
									public void run() {
										handler.sendEmptyMessage(0);
										// The stop flag is set before any deletion, so that
										// running sync work can see it first.
										commApp.setStopSync(true);
										// Deletes internal cache, external cache, databases and
										// shared preferences in that order, then message 4 closes
										// the spinner and offers the quit.
										DataCleanManager.cleanInternalCache(InfoCenterMainActivity.this);
										DataCleanManager.cleanExternalCache(InfoCenterMainActivity.this);
										DataCleanManager.cleanDatabases(InfoCenterMainActivity.this);
										DataCleanManager.cleanSharedPreference(InfoCenterMainActivity.this);
										handler.sendEmptyMessage(4);
									}
								}.start();
							}
						});
						builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
						AlertDialog alert = builder.create();
						alert.show();

					} catch (Exception e) {
						// This catch only covers building and showing the confirmation; the
						// deletion thread runs later, outside it.
						handler.sendEmptyMessage(5);
						CommonUtil.SaveLog("InfoCenterMainActivity", "手动删除数据出错。", e);
					}
				} else {
					new AlertDialog.Builder(InfoCenterMainActivity.this).setMessage("后台正在同步数据，待同步完成后，才能发起新的数据同步。")
							.setPositiveButton("确定", null).setTitle("提示").create().show();
				}
			}
		});
		
		//文档管理
		TextView doc_manager= (TextView)this.findViewById(R.id.doc_manager);
		// Opens DocManagerActivity with no extras.
		doc_manager.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(InfoCenterMainActivity.this,
						DocManagerActivity.class);
				startActivity(intent);
				
			}
		});
		
		//系统设置
		TextView setup= (TextView)this.findViewById(R.id.setup);
		// Opens SetupActivity with no extras.
		setup.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(InfoCenterMainActivity.this,
						SetupActivity.class);
				startActivity(intent);
				
			}
		});
		
		this.initialBottomNav();
	}

	/**
	 * Looks the tab icons up into local variables, marks the tools tab with its selected drawable,
	 * and gives each tab its own listener with this activity as context.
	 */
	private void initialBottomNav() {
		// 辅助工具图标
		ImageView consult = (ImageView) this.findViewById(R.id.consult);
		// The selected drawable marks this screen as the current tab.
		consult.setImageResource(R.drawable.tab_tool_select);
		

		ImageView index = (ImageView) this.findViewById(R.id.index);
		index.setOnClickListener(new IndexListener(this));
		ImageView customer = (ImageView) this.findViewById(R.id.customer);
		customer.setOnClickListener(new MyCustomerListener(this));
		ImageView activity = (ImageView) this.findViewById(R.id.activity);
		activity.setOnClickListener(new MyActivityListener(this));
		ImageView exhibition = (ImageView) this.findViewById(R.id.exhibition);
		// The tools tab also gets its listener, after its icon has been set.
		exhibition.setOnClickListener(new EsalesHomeListener(this));
		// 辅助工具
		consult.setOnClickListener(new InfoCenterListener(this));
	}

	/**
	 * Returning true consumes the back key, so the default finish does not happen and the exit
	 * confirmation appears instead.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			alertExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 退出系统弹窗
	 */
	public void alertExit() {
		// Not cancelable, so back or an outside tap cannot dismiss it; only the two buttons close
		// it.
		AlertDialog.Builder builder = new AlertDialog.Builder(InfoCenterMainActivity.this);
		builder.setMessage("确定退出系统?").setTitle("提示");
		builder.setCancelable(false);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Confirming exit runs the same quit path as a finished wipe.
				quit();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * 停止同步并退出程序
	 */
	public void quit() {
		// Setting the stop flag sits in try with a null check, and the navigation sits in finally,
		// so LoginActivity is started even when setStopSync throws.
		try {
			if (commApp != null) {
				commApp.setStopSync(true);// 停止同步
			}
		} catch (Exception e) {
			CommonUtil.SaveLog("InfoCenterMainActivity", "程序退出出错。", e);
			e.printStackTrace();
		} finally {
			Intent i = new Intent(InfoCenterMainActivity.this, LoginActivity.class);
			// CLEAR_TOP removes any activities above an existing LoginActivity in the task, and
			// the exit extra is passed to it as true.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.putExtra("exit", true);
			startActivity(i);

		}
	}
}
