/*
 * Shows the auxiliary-tools screen: a grid of tiles built from a list of numeric ids, plus a
 * bottom tab bar. onCreate reads the user flag from preferences to choose the id list and maps
 * each id to an icon and a label. The click listener maps the tapped position back through the
 * same list to open a plugin screen or an activity. Data sync and data wipe run on worker threads
 * that report to the main-thread handler through message codes, and all three share the progress
 * dialog field. The back key and the wipe's success dialog both end in quit(), which returns to
 * the login screen.
 */
package com.eldevan.activity.auxtools;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.eldevan.R;
import com.eldevan.activity.index.ImageAdapter;
import com.eldevan.activity.login.ConnectionDetector;
import com.eldevan.activity.login.LoginActivity;
import com.eldevan.activity.myactivity.QRCodeShareWebViewActivity;
import com.eldevan.activity.myactivity.System_Support_Activity;
import com.eldevan.activity.myactivity.html2_Electronic_insurance_Activity;
import com.eldevan.activity.myactivity.html7_Electronic_insurance_Activity;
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

import java.util.Arrays;
import java.util.List;

//辅助工具界面
public class InfoCenterMainGridViewActivity extends BaseActivity {

	private ImageView consult;// 辅助工具
	private ImageView customer;// 我的客户
	private ImageView activity;// 我的活动
	private ImageView exhibition;// 电子展业

	/**
	 * Read from UserPrefs in onCreate with default 0 and compared against SHOU_FLAG to choose the
	 * tile list.
	 */
	private int user_flage;// 用户权限标示
	/**
	 * Also defaults to 0 when the preference is missing; it is only used by the policy query tile.
	 */
	private int userType;// 用户级别

	private InfoCenterMainGridViewActivity context;
	private CommonApplication commApp;
	/**
	 * Built anew by each sync or wipe tap, shown by handler message 0 and closed by dismiss(); it
	 * stays null until the first such tap.
	 */
	private ProgressDialog dialog;

	/**
	 * Order matters: index i holds the tile id at grid position i, for both the adapter arrays and
	 * the click dispatch.
	 */
	private List<Integer> list1;

	/**
	 * Created while the activity is constructed on the main thread, so messages posted from the
	 * worker threads run here, where dialogs may be touched. Code 0 shows the spinner, codes 1 to
	 * 5 close it and show a result, and 100 replaces its text with SyncMsg.
	 */
	private Handler handler = new Handler() {
		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				case 1:
					dismiss();
					new AlertDialog.Builder(context).setMessage("数据同步开始")
							.setPositiveButton("确定", null).setTitle("提示")
							.create().show();
					break;
				case 2:
					dismiss();
					new AlertDialog.Builder(context).setMessage("登录已超时，请重新登录")
							.setPositiveButton("确定", null).setTitle("提示")
							.create().show();
					Intent intent2 = new Intent(
							context,
							com.eldevan.activity.login.LoginActivity.class);
					startActivity(intent2);
					break;
				case 3:
					dismiss();
					new AlertDialog.Builder(context).setMessage("同步出错，请稍后再试。")
							.setPositiveButton("确定", null).setTitle("提示")
							.create().show();
					break;
				case 4:
					dismiss();
					AlertDialog.Builder builder4 = new AlertDialog.Builder(
							context);
					builder4.setMessage("手动删除数据成功，请重新登录获取数据。");
					builder4.setTitle("提示");

					// Only this button of the success dialog leads to quit(), so after a wipe the
					// user has to log in again.
					builder4.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									quit();
								}
							});

					AlertDialog alert = builder4.create();
					alert.show();
					break;
				case 5:
					dismiss();
					new AlertDialog.Builder(context).setMessage("手动删除数据失败，请稍后再试。")
							.setPositiveButton("确定", null).setTitle("提示")
							.create().show();
					break;
				case 0:
					// Relies on dialog having been assigned before the message was sent; the sync
					// and wipe paths both assign it before starting their threads.
					dialog.show();

					break;
				case 100:
					dialog.setMessage(SyncMsg);
					break;
				default:
					break;
				}
			}
			super.handleMessage(msg);
		}
	};

	private String SyncMsg = "数据同步中，请稍候...";

	/**
	 * Checks for null and for showing, so messages 1 to 5 do nothing to the spinner if no dialog
	 * was ever created or it is already closed.
	 */
	private void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.setCancelable(true);
			dialog.cancel();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infocenter_main_gridview);
		MyActivityManager.getInstance().addActivity(this);
		context = this;
		commApp = (CommonApplication) getApplication();

		// Mode 0 is MODE_PRIVATE.
		SharedPreferences sp = getSharedPreferences("UserPrefs", 0);
		user_flage = sp.getInt("userFlag", 0);
		userType = sp.getInt("user_type", 0);// 用户级别
		GridView gridview = (GridView) findViewById(R.id.GridView);

		// Both branches build the same lists, so only user_flage changes the grid. A flag of SHOU_FLAG
		// drops 25 and 34 and gives 8 tiles; any other value, including the default 0 when the
		// preference is missing, gives 10.
		if (Constants.STATUS_VER == Constants.STATUS_VER_FG) {
			if (user_flage == Constants.USERBEAN.SHOU_FLAG) {
				list1 = Arrays.asList(27, 28, 29, 30, 31, 33, 35, 41);// 业务员权限
			} else {
				list1 = Arrays.asList(25, 27, 28, 29, 30, 31, 33, 34, 35, 41);// 分公司版（需要辅助功能）
			}
		} else {
			if (user_flage == Constants.USERBEAN.SHOU_FLAG) {
				list1 = Arrays.asList(27, 28, 29, 30, 31, 33, 35, 41);// 业务员权限
			} else {
				list1 = Arrays.asList(25, 27, 28, 29, 30, 31, 33, 34, 35, 41);// 普通版
			}
		}
		// finish() does not return from onCreate, so with an empty list the rest still runs and
		// builds an empty grid; neither list above is empty.
		if (list1.size() == 0) {

			Toast.makeText(this, "正在建设中。。。。", 0).show();
			this.finish();
		}
		// 9宫格、少于6格的背景图片处理
		if(list1.size()<=9){
			gridview.setBackground(getResources().getDrawable(R.drawable.boxes_home_9));
		}
		if(list1.size()<=6){
			gridview.setBackground(getResources().getDrawable(R.drawable.boxes_home_top));
		}

		// Parallel arrays indexed like list1; an id with no case below would leave null in both
		// slots.
		Integer[] images = new Integer[list1.size()];
		String[] texts = new String[list1.size()];
		for (int i = 0; i < list1.size(); i++) {
			switch (list1.get(i)) {

			case 25:
				images[i] = R.drawable.remind_4;
				texts[i] = "通知动态";
				break;
			case 26:
				images[i] = R.drawable.remind_5;
				texts[i] = "最新动态";
				break;

			case 27:
				images[i] = R.drawable.baodanchaxun;
				texts[i] = "保单查询";
				break;
			case 28:
				images[i] = R.drawable.lipeichaxun;
				texts[i] = "理赔查询";
				break;
			case 29:
				images[i] = R.drawable.wangdianditu;
				texts[i] = "网点地图";
				break;
			case 30:
				images[i] = R.drawable.shujutongbu;
				texts[i] = "数据同步";
				break;
			case 31:
				images[i] = R.drawable.shujuqingchu;
				texts[i] = "数据清除";
				break;
			case 32:
				images[i] = R.drawable.wendangguangli;
				texts[i] = "文档管理";
				break;
			case 33:
				images[i] = R.drawable.xitongshezhi;
				texts[i] = "系统设置";
				break;
			case 34:
				images[i] = R.drawable.shisuandanchaxun;
				texts[i] = "系统支持";
				break;
			case 35:
				images[i] = R.drawable.jinqipeian;
				texts[i] = "消息中心";
				break;
			case 40:
				images[i] = R.drawable.xiaoshouxinxi;
				texts[i] = "销售信息";
				break;
			case 41:
				images[i] = R.drawable.qrcodeshare;
				texts[i] = "偿付能力";
				break;
			}
		}

		gridview.setAdapter(new ImageAdapter(this, images, texts));

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// arg2 is the tapped position, looked up in the same list the adapter was built
				// from: for a SHOU_FLAG user position 0 is id 27, for others it is 25.
				switch (list1.get(arg2)) {
				// Tiles 25 and 26 open the same list screen and differ only in channelid and
				// title.
				case 25://通知动态
					Intent intent = new Intent(
							InfoCenterMainGridViewActivity.this,
							InfoCenterListActivity.class);
					intent.putExtra("channelid", "103");
					intent.putExtra("title", "通知动态");
					startActivity(intent);
					break;
				case 26://最新动态
					Intent intent1 = new Intent(
							InfoCenterMainGridViewActivity.this,
							InfoCenterListActivity.class);
					intent1.putExtra("channelid", "104");
					intent1.putExtra("title", "最新动态");
					startActivity(intent1);
					break;

				case 27:// 保单查询
					Plugins plugin15 = new Plugins();
					// The user level is passed as text, so the default 0 becomes "0".
					plugin15.toPolicyQuery(
							InfoCenterMainGridViewActivity.this, userType + "",
							"", "", Constants.CHAJIAN_FLAGE);

					break;
				case 28:// 理赔查询
					Plugins plugin16 = new Plugins();
					plugin16.toClaimQuery(
							InfoCenterMainGridViewActivity.this, "", "", "",
							Constants.CHAJIAN_FLAGE);
					break;
				case 29:// 网点地图
					Plugins plugins = new Plugins();
					plugins.toNetworkQuery(
							InfoCenterMainGridViewActivity.this, "", "", "",
							Constants.CHAJIAN_FLAGE);
					break;
				case 30:// 数据同步
					// A tap that CommonUtil counts as a repeat within the 1500 value is ignored
					// without any message.
					boolean isFastClick = CommonUtil.isFastDoubleClick(1500); // 不允许重复点击
					// 检查网络连接状态
					if (!isFastClick) {
						ConnectionDetector connectionDetector = new ConnectionDetector(
								InfoCenterMainGridViewActivity.this);
						// No dialog is built unless the device is online, so the offline branch
						// only shows a notice.
						if (connectionDetector.isConnectingToInternet()) {
							dialog = new ProgressDialog(
									InfoCenterMainGridViewActivity.this);
							dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
							dialog.setMessage("数据同步中，请稍候...");
							dialog.setCancelable(false);
							// A sync already flagged as running blocks a new one; the thread below
							// is started only when the flag is clear.
							if (!commApp.getSync()) {
								new Thread() {
									public void run() {
										// Posted rather than shown directly because this runs on
										// the worker thread and the dialog must be shown on the
										// handler's thread.
										handler.sendEmptyMessage(0);
										// 执行数据同步
										try {
											startService(new Intent(context,
													FirstService.class));
										} catch (Exception e) {
											CommonUtil
													.SaveLog(
															"InfoCenterMainGridViewActivity",
															"辅助工具-同步数据出错。",
															e);
											e.printStackTrace();
										} finally {
											// 同步完成，置为false
											commApp.setSync(false);
										}
										// Sent after the finally block has cleared the sync flag,
										// whether or not startService threw, so the user gets the
										// started notice either way and a failure only reaches the
										// log.
										handler.sendEmptyMessage(1);

									};
								}.start();
							} else {
								new AlertDialog.Builder(
										InfoCenterMainGridViewActivity.this)
										.setMessage("后台正在同步数据，待同步完成后，才能发起新的数据同步。")
										.setPositiveButton("确定", null)
										.setTitle("提示").create().show();
							}

						} else {
							new AlertDialog.Builder(
									InfoCenterMainGridViewActivity.this)
									.setMessage(
											"当前网络连接异常，请确保网络正常再同步数据")
									.setPositiveButton("确定", null)
									.setTitle("提示").create().show();
						}

					}
					break;
				case 31:// 数据清除
					// Wiping is refused while a sync is flagged as running, with the same notice
					// the sync tile uses.
					boolean issync = commApp.getSync();
					// 检查是否有同步任务在后台运行
					if (!issync) {
						try {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									InfoCenterMainGridViewActivity.this);
							builder.setMessage(
									"操作将删除所有业务数据并退出系统，请慎用！是否继续？")
									.setTitle("提示");
							// Not cancelable, so the user must answer yes or no.
							builder.setCancelable(false);
							builder.setPositiveButton("是",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog2, int id) {
											// The click parameter is named dialog2, so dialog here
											// is the field that the handler shows and closes.
											dialog = new ProgressDialog(
													InfoCenterMainGridViewActivity.this);
											dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
											dialog.setMessage("业务数据删除中，请稍候...");
											dialog.setCancelable(false);
											// 执行数据删除
											new Thread() {
												public void run() {

													handler.sendEmptyMessage(0);
													// Asks any sync to stop before the caches, databases
													// and preferences are deleted.
													commApp.setStopSync(true);
													// 清理内部缓存:/data/data/com.xxx.xxx/cache
													DataCleanManager
															.cleanInternalCache(InfoCenterMainGridViewActivity.this);
													// 清理外部缓存:/mnt/sdcard/android/data/com.xxx.xxx/cache
													DataCleanManager
															.cleanExternalCache(InfoCenterMainGridViewActivity.this);
													// 清理数据库:/data/data/com.xxx.xxx/databases
													DataCleanManager
															.cleanDatabases(InfoCenterMainGridViewActivity.this);
													// 清理偏好设置:/data/data/com.xxx.xxx/shared_prefs
													DataCleanManager
															.cleanSharedPreference(InfoCenterMainGridViewActivity.this);

													// Sent once all four clean steps have returned; an
													// exception in any of them ends the thread before
													// this message.
													handler.sendEmptyMessage(4);

												};
											}.start();
										}
									});

							builder.setNegativeButton("否",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											// Here dialog is the click parameter, which shadows
											// the field, so this closes the confirmation and not a
											// progress dialog.
											dialog.cancel();
										}
									});

							AlertDialog alert = builder.create();
							alert.show();
						} catch (Exception e) {
							// Only failures while building or showing the confirmation reach this
							// block; errors inside the wipe thread are not caught here.
							handler.sendEmptyMessage(5);
							CommonUtil.SaveLog("InfoCenterMainActivity",
									"手动删除数据出错。", e);
						}
					} else {
						new AlertDialog.Builder(
								InfoCenterMainGridViewActivity.this)
								.setMessage("后台正在同步数据，待同步完成后，才能发起新的数据同步。")
								.setPositiveButton("确定", null).setTitle("提示")
								.create().show();

					}
					break;
				case 32:
					// 我的文档
					startActivity(new Intent(
							InfoCenterMainGridViewActivity.this,
							DocManagerActivity.class));
					break;

				case 33:
					// 系统设置
					startActivity(new Intent(
							InfoCenterMainGridViewActivity.this,
							SetupActivity.class));
					break;
				case 34:// 系统支持
					startActivity(new Intent(
							InfoCenterMainGridViewActivity.this,
							System_Support_Activity.class));
					break;
				case 35:
					startActivity(new Intent(
							InfoCenterMainGridViewActivity.this,
							html2_Electronic_insurance_Activity.class));
					break;
				case 40:
					Intent intent2 = new Intent();
					intent2.putExtra("title", "销售信息");
					// Host and port come from the eldevan.backend system property, falling back to
					// a fixed default when it is not set.
					intent2.putExtra("url",
							"http://" + System.getProperty("eldevan.backend", "203.0.113.10:8080") + "/SFAMOBILE/nonAutoInsurance/setSalesmenInfo.do");
					intent2.setClass(InfoCenterMainGridViewActivity.this,
							html7_Electronic_insurance_Activity.class);
					startActivity(intent2);

					break;
				case 41:
					// 偿付能力
					startActivity(new Intent(
							InfoCenterMainGridViewActivity.this,
							QRCodeShareWebViewActivity.class));
					break;

				}

			}
		});

		// Runs after the grid is set up; it also finds the tab views, which nothing else in
		// onCreate uses.
		initialBottomNav();
	}

	/**
	 * Wires the bottom tab bar, with each tab getting a listener bound to this activity.
	 */
	private void initialBottomNav() {

		consult = (ImageView) findViewById(R.id.consult);
		ImageView index = (ImageView) findViewById(R.id.index);// 首页

		customer = (ImageView) findViewById(R.id.customer);
		activity = (ImageView) findViewById(R.id.activity);
		exhibition = (ImageView) findViewById(R.id.exhibition);

		// Marks the tools tab as the current one; tapping it again still goes through its own
		// listener.
		consult.setImageResource(R.drawable.tab_tool_select);

		index.setOnClickListener(new IndexListener(this));

		customer.setOnClickListener(new MyCustomerListener(this));

		activity.setOnClickListener(new MyActivityListener(this));

		exhibition.setOnClickListener(new EsalesHomeListener(this));

		consult.setOnClickListener(new InfoCenterListener(this));
	}

	/**
	 * 监听back键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returning true consumes the back key, so the activity is not finished by default and the
		// exit prompt appears instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			alertExit();
			return true;

		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public void alertExit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				InfoCenterMainGridViewActivity.this);
		builder.setMessage("确定退出系统?").setTitle("提示");
		builder.setCancelable(false);

		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						SharedPreferences lock_sp = getSharedPreferences(
								"lock_password_prefs",
								MODE_PRIVATE);
						// commit() writes synchronously, so the cleared login status is stored
						// before quit() leaves this screen.
						lock_sp.edit().putBoolean("loginStatus", false)
								.commit();
						InfoCenterMainGridViewActivity.this.quit();
					}
				});

		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * Public, and called from the exit prompt and from the wipe success dialog through handler
	 * message 4.
	 */
	public void quit() {

		try {
			if (commApp != null) {
				// Guarded because commApp is only set in onCreate.
				commApp.setStopSync(true);
			}

		} catch (Exception e) {
			CommonUtil.SaveLog("InfoCenterMainActivity", "程序退出出错。", e);
			e.printStackTrace();
		} finally {
			// 退出activity到loginActivity
			Intent i = new Intent(InfoCenterMainGridViewActivity.this,
					LoginActivity.class);

			// CLEAR_TOP finishes every activity above an existing LoginActivity in the task, and
			// the launch is in finally so it still happens if stopping the sync throws.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.putExtra("exit", true);
			startActivity(i);

		}

	}
}
