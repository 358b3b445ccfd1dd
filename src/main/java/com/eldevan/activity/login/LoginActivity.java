/*
 * Runs the login screen: it fills the form from saved preferences, validates input, and on login
 * either checks the account and app version with the server or, with no network, falls back to a
 * locally stored login check. The slow work runs on background threads that report back only
 * through numbered handler messages. Those messages show the spinner, error dialogs and update
 * prompts, then open the lock-screen setup or index screen and start FirstService. USERNAME,
 * PASSWORD, SHOUUSER, userFlag, loginErr, loginMsg and doLogin are shared between the UI and these
 * threads. The UserPrefs preferences keep credentials, last-user markers and update-prompt
 * counters across runs, while a timer keeps retrying push registration until a broadcast or a
 * countdown stops it.
 */
package com.eldevan.activity.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.android.pushservice.PushManager;
import com.eldevan.R;
import com.eldevan.activity.index.IndexActivity;
import com.eldevan.activity.login.lockscreen.LockScreenActivity;
import com.eldevan.activity.login.lockscreen.LockScreenSetupActivity;
import com.eldevan.activity.myactivity.EventList;
import com.eldevan.common.CommonApplication;
import com.eldevan.common.Constants;
import com.eldevan.common.FirstService;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.des.Des;
import com.eldevan.common.entity.JcContentEntity;
import com.eldevan.common.sqlite.CarQuoteBasicInfoManager;
import com.eldevan.common.sqlite.DBManager;
import com.eldevan.common.sqlite.JcContentManager;
import com.eldevan.common.utils.CommonUtil;
import com.eldevan.common.utils.StringUtil;
import com.eldevan.sync.SyncCarQuoteManager;
import com.eldevan.sync.SynchronizeManager;
import com.example.serviceengin.Des3;
import com.example.serviceengin.EnginCallback;
import com.example.serviceengin.ServiceEngin;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.sylarix.mobilebiz.eldevan.bean.CustomLogonUser;

import java.io.Serializable;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends Activity {

	/**
	 * DES key used by checkVersion to encrypt the password before it is URL-encoded into the login
	 * URL.
	 */
	private static final String KEY = "CHANGEME";
	private static final String TAG = "LoginActivity";

	private EditText et_userId;
	private EditText et_shouuserId;
	private EditText et_password;
	private TextView version;
	private RadioButton radio0, radio1;
	private RadioGroup rg;

	private Button loginBtn;
	private CommonApplication commApp;
	private DBManager dm;
	private SharedPreferences sp, lock_sp;
	private ProgressDialog dialog;
	private AlertDialog.Builder dialog1;
	
	/**
	 * Set by the click listener from the form, or by onActivityResult from UserPrefs. They are
	 * read later by checkVersion on a worker thread.
	 */
	private String USERNAME = "", SHOUUSER = "", PASSWORD = "";
	/**
	 * Text for handler messages 3 and 4. Case 3 substitutes its own default when this is empty and
	 * clears it after showing.
	 */
	private String loginErr = "";
	private String loginMsg = "\u767b\u5f55\u4e2d\uff0c\u8bf7\u7a0d\u5019...";
	private String LS_USERID = "", LS_SHOU_ID = "";
	/**
	 * loginFlag holds dm.isLogin for the entered user and md5 password and is read only on the
	 * offline path. 1 allows an offline login, 2 picks one error text, and any other value picks
	 * the other.
	 */
	private int LS_FLAGE = 0, loginFlag = 0;
	/**
	 * Cleared by checkVersion whenever it shows an update prompt. Nothing shown sets it back to
	 * true, so later online logins in the same instance stop after the version check.
	 */
	private boolean doLogin = true; // false 不登陆
	private String status, appVersion, downLoadUrl, updateDetail, versionNo;
	private VersionInfo vi;
	/**
	 * 1 when radio0 is checked, 2 for radio1. It is written to UserPrefs on each login and
	 * compared with the stored LS_FLAG.
	 */
	private int userFlag = 1;

	/**
	 * Retries push registration every 30 seconds. BDPushint counts the attempts, so the countdown
	 * posts 2000 on the tenth run, about 270 seconds after the first.
	 */
	private Timer mTimer = new Timer();
	private int BDPushint = 10;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		MyActivityManager.getInstance().addActivity(this);
		
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		IntentFilter intentFilter1 = new IntentFilter(BDPUSH_SUCCEED);

		mDPushReceiver = new BDPushReceiver();

		registerReceiver(mDPushReceiver, intentFilter1);
		
		
		
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				PushManager.startWork(getApplicationContext(),
						0,
						getString(R.string.baidu_api_key));
				// The task runs on the timer's own thread, so it stops the timer by posting 2000
				// to the handler. BDPushReceiver can also stop it earlier.
				BDPushint--;
				if (BDPushint==0) {
					handler.sendEmptyMessage(2000);
				}
			}
		}, 0, 30 * 1000);
		

		sp = getSharedPreferences("UserPrefs", 0);
		et_userId = (EditText) findViewById(R.id.userId);
		et_shouuserId = (EditText) findViewById(R.id.shouuserId);
		et_password = (EditText) findViewById(R.id.password);
		version = (TextView) findViewById(R.id.version);
		radio0 = (RadioButton) findViewById(R.id.radio0);
		radio1 = (RadioButton) findViewById(R.id.radio1);
		rg = (RadioGroup) findViewById(R.id.radioGroup1);
		// One-time preference migration guarded by OLD_FLAGE. It reads "userFlage" (0 when
		// absent), writes that plus one under "userFlag", then sets OLD_FLAGE to 2 so the block
		// never runs again.
		int oldflag = sp.getInt("OLD_FLAGE", 0);
		if (oldflag == 0) {
			int s = sp.getInt("userFlage", 0);
			s = s + 1;
			sp.edit().putInt("userFlag", s).commit();
			sp.edit().putInt("OLD_FLAGE", 2).commit();

		}
		appVersion = getString(R.string.app_versionName) == null ? ""
				: getString(R.string.app_versionName);
		if (!"".equals(appVersion)) {
			version.setText(appVersion + Constants.VER);
		}
		// Must run after the EditText fields are looked up, since it writes into them.
		populateUserId();

		loginBtn = (Button) findViewById(R.id.login);
		loginBtn.setOnClickListener(loginListener);
		
		commApp = (CommonApplication) getApplication();
		// Keeps sync stopped while the login screen is up. quit sets the same flag.
		commApp.setStopSync(true);

		dm = new DBManager(this);

		lock_sp = this
				.getSharedPreferences("lock_password_prefs", MODE_PRIVATE);
		if (lock_sp != null) {
			// The quit flag is reset on every start, because quit sets it to true on the way out.
			lock_sp.edit().putBoolean("quit", false).commit();
			boolean lockpwd_is_use = lock_sp.getBoolean("lockpwd_is_in_user",
					false);
			// When a lock password is in use, LockScreenActivity runs first. onActivityResult then
			// logs in with the stored credentials if it returns RESULT_OK with result true.
			if (lockpwd_is_use) {
				Intent intent = new Intent(LoginActivity.this,
						LockScreenActivity.class);
				LoginActivity.this.startActivityForResult(intent, 0);
			}
		}
		// Drives both userFlag and whether the second id field is visible. onResume triggers it
		// indirectly through setChecked.
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.radio1) {
					userFlag = 2;
					et_shouuserId.setVisibility(View.VISIBLE);
				} else {
					userFlag = 1;
					et_shouuserId.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Copies the entity from JcContentManager.selectData2 into UserPrefs. A null entity only
	 * clears hava_msg, and is_show is reset to false in both cases. Called from checkVersion after
	 * the server accepts the client.
	 */
	private void getFloat_msg() {
		JcContentManager jc_manager = new JcContentManager(this);
		JcContentEntity jcFloat_msg = jc_manager.selectData2();
		if (jcFloat_msg == null) {
			sp.edit().putBoolean("hava_msg", false).commit();
			sp.edit().putBoolean("is_show", false).commit();
		} else {
			SharedPreferences.Editor sp_edit = sp.edit();
			sp_edit.putBoolean("hava_msg", true);
			sp_edit.putString("title", jcFloat_msg.getContentname());
			sp_edit.putString("releaseDate", jcFloat_msg.getReleasedate());
			sp_edit.putString("txt", jcFloat_msg.getFloat_msg());
			sp_edit.putString("content_id", jcFloat_msg.getContentid());

			sp_edit.putBoolean("is_show", false);

			sp_edit.commit();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is not checked, so any activity result with RESULT_OK and result true
		// triggers a login. A null data Intent leaves b false and nothing happens.
		if (resultCode == Activity.RESULT_OK) {
			boolean b = false;
			if (data != null) {
				b = data.getExtras().getBoolean("result");
			}
			if (b) {

				USERNAME = sp.getString("userId", null);
				PASSWORD = sp.getString("password", null);
				SHOUUSER = sp.getString("userShouId", null);

				// Recomputed here because the offline branch of login() reads loginFlag.
				loginFlag = dm.isLogin(USERNAME,
						CommonUtil.md5(PASSWORD));

				// 启动同步线程
				login();

			}
		}
	}

	/**
	 * Both id fields are trimmed but the password is used as typed.
	 */
	View.OnClickListener loginListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			clearFocus();
			String user = et_userId.getText().toString();
			String shouuser = et_shouuserId.getText().toString();
			if (!StringUtil.isNullOrEmpty(shouuser)) {
				shouuser = shouuser.trim();
			}
			if (!StringUtil.isNullOrEmpty(user)) {
				user = user.trim();
			}
			String pwd = et_password.getText().toString();

			if (radio0.isChecked()) {
				if (LoginValidator.validateMandatory(LoginActivity.this,
						et_userId, et_password)) {

					// Compares against the previously stored id before it is overwritten below.
					// Because the default is "", a first login with a non-empty id also clears
					// both sync table sets.
					if (!(sp.getString("userId", "").equals(user))) {
						// 工号变化清空数据库
						SyncCarQuoteManager syncManager = new SyncCarQuoteManager(
								LoginActivity.this);
						syncManager.deleteTables();
						SynchronizeManager sManager = new SynchronizeManager(
								LoginActivity.this);
						sManager.deleteTables();
					}
					USERNAME = user;
					PASSWORD = pwd;
					sp.edit().putString("userId", user).commit();
					sp.edit().putString("password", pwd).commit();
					sp.edit().putInt("userFlag", userFlag).commit();
					// Must be set before login(), whose offline thread branches on it.
					loginFlag = dm.isLogin(USERNAME,
							CommonUtil.md5(PASSWORD));
					// 启动同步线程
					login();
				}
			} else {
				if (LoginValidator.validateMandatory2(LoginActivity.this,
						et_userId, et_password, et_shouuserId)) {

					// With &&, tables are cleared only when both the user id and the second id
					// differ from the stored ones.
					if (!(sp.getString("userId", "").equals(user))
							&& !(sp.getString("userShouId", "").equals(shouuser))) {
						// 工号变化清空数据库
						SyncCarQuoteManager syncManager = new SyncCarQuoteManager(
								LoginActivity.this);
						syncManager.deleteTables();
						SynchronizeManager sManager = new SynchronizeManager(
								LoginActivity.this);
						sManager.deleteTables();
					}
					USERNAME = user;
					PASSWORD = pwd;
					SHOUUSER = shouuser;
					sp.edit().putString("userId", user).commit();
					sp.edit().putString("password", pwd).commit();
					sp.edit().putString("userShouId", shouuser).commit();
					sp.edit().putInt("userFlag", userFlag).commit();
					loginFlag = dm.isLogin(USERNAME,
							CommonUtil.md5(PASSWORD));
					// 启动同步线程
					login();
				}
			}
		}
	};

	/**
	 * A missing preference becomes "" so the fields show empty text rather than null.
	 */
	private void populateUserId() {
		if (sp != null) {
			String user_id;
			if (sp.getString("userId", null) == null) {
				user_id = "";
			} else {
				user_id = sp.getString("userId", null);
			}
			String s;
			if (sp.getString("userShouId", null) == null) {
				s = "";
			} else {
				s = sp.getString("userShouId", null);
			}
			et_shouuserId.setText(s);
			et_userId.setText(user_id);
		}
	}

	// 启动同步线程
	private void login() {
		// Builds the spinner on the UI thread before any worker starts, because handler case 0
		// shows this same dialog object.
		loginMsg = "\u767b\u5f55\u4e2d\uff0c\u8bf7\u7a0d\u5019...";
		dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage(loginMsg);
		dialog.setCancelable(false);
		/*
		 * 判断手机是否联网
		 */
		ConnectionDetector connectionDetector = new ConnectionDetector(this);
		/*
		 * 手机正常联网 1
		 */
		if (connectionDetector.isConnectingToInternet()) {
			// Online path: the worker posts 0 to show the spinner, handles the stored appVersion,
			// then runs checkVersion.
			commApp.setOffLine(false);
			Log.i(TAG, "\u624b\u673a\u7f51\u7edc\u6b63\u5e38");
			new Thread() {
				public void run() {
					handler.sendEmptyMessage(0);
					String v = sp.getString("appVersion", null);
					// The stored appVersion is written only when absent or empty. Otherwise a
					// differing value only triggers CommonUtil.deleteLog.
					if (v == null || "".equals(v)) {
						sp.edit().putString("appVersion", appVersion).commit();

					} else {
						if (!(appVersion.equals(v))) {
							CommonUtil.deleteLog();
						}
					}

					// 1.版本校验
					if (checkVersion() && doLogin) {
						// Case 100 reapplies loginMsg to the spinner, which is already open from
						// message 0.
						handler.sendEmptyMessage(100);
						CommonUtil.SaveLog(TAG, "\u7248\u672c\u6821\u9a8c\u901a\u8fc7");
						Log.i(TAG, "\u7248\u672c\u6821\u9a8c\u901a\u8fc7");
						// 2.执行同步
						SyncData();
					}

				};
			}.start();

		}
		/*
		 * 手机非正常联网 2
		 */
		else {
			new Thread() {
				public void run() {
					// Offline path: no server contact. Message 1 goes straight to lock setup or
					// the index screen when loginFlag is 1; otherwise loginErr is chosen and
					// message 3 shows it.
					handler.sendEmptyMessage(0);
					// 1 设为脱机模式
					commApp.setOffLine(true);

					if (loginFlag == 1) {
						// 2-2 执行脱机登录
						handler.sendEmptyMessage(1);
					} else {
						/*
						 * 提示 手机联网异常 或 用户、密码错误
						 */
						if (loginFlag == 2) {
							loginErr = "\u7528\u6237\u540d\u6216\u5bc6\u7801\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\uff01";
						} else {
							loginErr = "\u624b\u673a\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u786e\u4fdd\u60a8\u7684\u624b\u673a\u7f51\u7edc\u8fde\u63a5\u6b63\u5e38\uff01";
						}
						handler.sendEmptyMessage(3);
					}

				};
			}.start();
		}

	}

	/**
	 * Runs on a worker thread. It builds the login URL, fetches it with CommonUtil.getJSONArray
	 * and parses it with CommonUtil.getVersion, then returns true only when login may continue.
	 * Every false return has already posted 3, 4 or 101. A true return may still come with doLogin
	 * cleared and update prompt 11 or 12 queued.
	 */
	public boolean checkVersion() {
		CommonUtil.SaveLog(TAG, "\u7248\u672c\u6821\u9a8c\u5f00\u59cb");
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = null;
		try { // API 29 起普通应用取 IMEI 会抛 SecurityException，此时按无 IMEI 上送
			imei = tm.getDeviceId();
		} catch (SecurityException e) {
		}
		String device_id = sp.getString("device_id", null);
		Log.e(TAG, "imei==" + imei + device_id);

		try {
			// Only the password is encrypted and URL-encoded. USERNAME and SHOUUSER are
			// concatenated as entered.
			String checkUrl = Constants.Version_URL.LOGIN_URL + "?type="
					+ Constants.VER_TYPE + "&salesmenNo=" + USERNAME
					+ "&password="
					+ URLEncoder.encode(Des.encryptDES(PASSWORD, KEY))
					+ "&employType=" + "1";
			// radio0 adds versionCode, imei and deviceid. The radio1 branch replaces the whole URL
			// with LOGIN_SHOU_URL, adds agentId and employType 2, and sends no imei or deviceid.
			if (radio0.isChecked()) {

				if (!("").equals(appVersion)) {
					checkUrl += "&versionCode=" + appVersion;
				}
				checkUrl += "&imei=" + (imei == null ? "" : imei);
				checkUrl += "&deviceid=" + (device_id == null ? "" : device_id);
			} else {
				checkUrl = Constants.Version_URL.LOGIN_SHOU_URL + "?type="
						+ Constants.VER_TYPE + "&agentId=" + SHOUUSER
						+ "&salesmenNo=" + USERNAME + "&password="
						+ URLEncoder.encode(Des.encryptDES(PASSWORD, KEY))
						+ "&employType=" + "2";
				if (!("").equals(appVersion)) {
					checkUrl += "&versionCode=" + appVersion;
				}
			}
			// 日志中隐去密码
			Log.e(TAG, "checkUrl==" + checkUrl.replaceAll("password=[^&]*", "password=***"));
			//服务版本检查
			String str = CommonUtil.getJSONArray(checkUrl);
			CommonUtil.SaveLog(TAG, "\u7248\u672c\u6821\u9a8c\u8fd4\u56de\u5b57\u7b26\u4e32\u4e3a\uff1a" + str);
			Log.e(TAG, "\u7248\u672c\u6821\u9a8c\u8fd4\u56de\u5b57\u7b26\u4e32\u4e3a\uff1a" + str);
			// An empty reply leaves loginErr as it was, so case 3 normally shows its own default
			// text.
			if (str == null || "".equals(str)) {
				handler.sendEmptyMessage(3);
				return false;
			} else {
				vi = CommonUtil.getVersion(str);
				if (vi != null) {
					status = vi.getStatus() == null ? "" : vi.getStatus();
					/*
					 * status为2表示非法终端或客户端版本号错误
					 */
					if ("2".equals(status)) {
						loginErr = vi.getErrorMsg() == null ? "" : vi
								.getErrorMsg();
						handler.sendEmptyMessage(3);
						return false;
					}
					// 判断当前登录的是否是不同的用户登录
					LS_USERID = sp.getString("LS_USERID", "");
					LS_SHOU_ID = sp.getString("LS_SHOU_ID", "");
					// The default of 3 never equals userFlag (1 or 2), so the first successful
					// check on a device always clears the tables and records the current user
					// markers.
					LS_FLAGE = sp.getInt("LS_FLAG", 3);
					// If the account type changed, the tables are cleared and all three markers
					// are rewritten. If it is the same type, only a change in the id that type
					// uses, USERNAME for 1 and SHOUUSER for 2, triggers clearing.
					if (LS_FLAGE != userFlag) {
						// 删除数据库
						SynchronizeManager sManager = new SynchronizeManager(
								this);
						sManager.deleteTables();
						CarQuoteBasicInfoManager cm = new CarQuoteBasicInfoManager(
								this);
						cm.deleteAll();
						sp.edit().putInt("LS_FLAG", userFlag).commit();
						sp.edit().putString("LS_USERID", USERNAME).commit();
						sp.edit().putString("LS_SHOU_ID", SHOUUSER).commit();
					} else {
						if (LS_FLAGE == 1 && !LS_USERID.equals(USERNAME)) {
							// 删除数据库
							SynchronizeManager sManager = new SynchronizeManager(
									this);
							sManager.deleteTables();
							CarQuoteBasicInfoManager cm = new CarQuoteBasicInfoManager(
									this);
							cm.deleteAll();
							sp.edit().putInt("LS_FLAG", userFlag).commit();
							sp.edit().putString("LS_USERID", USERNAME).commit();
						}
						if (LS_FLAGE == 2 && !LS_SHOU_ID.equals(SHOUUSER)) {
							// 删除数据库
							SynchronizeManager sManager = new SynchronizeManager(
									this);
							sManager.deleteTables();
							CarQuoteBasicInfoManager cm = new CarQuoteBasicInfoManager(
									this);
							cm.deleteAll();
							sp.edit().putInt("LS_FLAG", userFlag).commit();
							sp.edit().putString("LS_USERID", USERNAME).commit();
							sp.edit().putString("LS_SHOU_ID", SHOUUSER)
									.commit();
						}
					}
					// 获取坐席用户抬头滚动信息
					getFloat_msg();

					String shouName = vi.getShouName() == null ? "" : vi
							.getShouName();
					sp.edit().putString("userShouName", shouName).commit();

					// Records the same user and md5-password pair that later logins pass to
					// dm.isLogin.
					dm.insertLogin(USERNAME, CommonUtil.md5(PASSWORD));
					String version = vi.getVersion() == null ? "" : vi
							.getVersion();
					String sVersion = sp.getString("serverVersion", "") == null ? ""
							: sp.getString("serverVersion", "");
					// Falls back to userFlag as text. A non-numeric userType makes
					// Integer.parseInt throw, which lands in the catch below and shows message
					// 101.
					String userType = vi.getUserType() == null ? userFlag + ""
							: vi.getUserType();
					sp.edit().putInt("user_type", Integer.parseInt(userType))
							.commit();
					// A changed server version restarts the optional-update prompt count.
					if (!sVersion.equals(version)) {
						/*
						 * 当服务器版本不一致时updateTime为0
						 */
						sp.edit().putInt("updateTime", 0).commit();
					}
					Log.i(TAG, "appVersion=" + appVersion
							+ "|serverVersion==" + version + "|sVersion="
							+ sVersion);
					// Positive means the server reports a newer version than this app's
					// versionName.
					if (compareVersion(version, appVersion) > 0) {
						String isForce = vi.getIsForce() == null ? "" : vi
								.getIsForce(); // 1是强制更新
						downLoadUrl = vi.getUrl();
						updateDetail = vi.getUpdateDetail();
						versionNo = version;
						// Forced update: login is blocked and message 11 shows a dialog that can
						// only be answered with update.
						if ("1".equals(isForce)) { // 强制更新
							doLogin = false;
							handler.sendEmptyMessage(11);

						} else {
							// Optional update worked through: a newly seen version resets the
							// count to 0 above, this login raises it to 1 and prompts, the next
							// raises it to 2 and prompts, and the third reaches 3 and proceeds
							// without a prompt.
							int updateTime = 0;
							if (sp != null) {
								updateTime = sp.getInt("updateTime", 0);
								Log.i(TAG, "updateTime==" + updateTime);
								updateTime++;
								sp.edit().putInt("updateTime", updateTime)
										.commit(); // 记录下更新次数
								sp.edit().putString("serverVersion", version)
										.commit(); // 记录下服务器版本
							}
							if (updateTime < 3) { // 提示不足三次时建议更新
								doLogin = false;
								handler.sendEmptyMessage(12);
							}
						}
						if (userType == "" || userType == null) {
							loginErr = "\u89d2\u8272\u7c7b\u578b\u65e0\u6cd5\u83b7\u53d6\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458";
							handler.sendEmptyMessage(3);
							return false;
						}
					} else {
						/*
						 * 版本存在但IMSI/IMEI匹配不对 status=4
						 */
						if ("4".equals(status)) {
							loginErr = vi.getErrorMsg() == null ? "" : vi
									.getErrorMsg();
							handler.sendEmptyMessage(4);
							return false;
						}
					}

				} else {
					handler.sendEmptyMessage(3);
					return false;
				}
			}

			return true;
		} catch (Exception e) {
			loginMsg = "\u8fde\u63a5\u5931\u8d25\uff0c\u53ef\u80fd\u539f\u56e0\u5982\u4e0b\uff1a\n1\u3001\u624b\u673a\u7f51\u7edc\u5f02\u5e38\u3002\n2\u3001\u670d\u52a1\u5668\u51fa\u9519\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458\uff01";
			handler.sendEmptyMessage(101);
			CommonUtil.SaveLog(TAG, "\u83b7\u53d6\u6700\u65b0\u5ba2\u6237\u7aef\u7248\u672c\u4fe1\u606f\u51fa\u9519\uff01", e);
			e.printStackTrace();
			return false;
		}

	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		// Back is consumed and turned into the exit confirmation instead of closing the activity
		// directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			alertExit();
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

	public void alertExit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("\u786e\u5b9a\u9000\u51fa\u7cfb\u7edf?").setTitle("\u63d0\u793a");
		builder.setCancelable(false);
		builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				quit();
			}
		});
		builder.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * The finally block clears CustomLogonUser.LogonUserCode and finishes even if dismissing or
	 * saving flags throws.
	 */
	public void quit() {
		try {
			if (dialog != null) {
				dialog.dismiss();
			}
			if (lock_sp != null) {
				lock_sp.edit().putBoolean("quit", true).commit();
			}
			if (commApp != null) {
				commApp.setStopSync(true);
			}
		} catch (Exception e) {
			CommonUtil.SaveLog(TAG, "\u9000\u51fa\u51fa\u9519\uff01", e);
			e.printStackTrace();
		} finally {
			CustomLogonUser.LogonUserCode = null;
			finish();
		}
	}

	@Override
	protected void onResume() {
		// Refills the form, including the password, from UserPrefs on every resume.
		et_userId.setText(sp.getString("userId", null));
		et_password.setText(sp.getString("password", null));
		et_shouuserId.setText(sp.getString("userShouId", null));
		// setChecked fires the radio listener, so userFlag and the visibility of the second id
		// field follow the stored flag.
		if (sp.getInt("userFlag", 1) == Constants.USERBEAN.CAI_FLAG) {
			radio0.setChecked(true);
		} else {
			radio1.setChecked(true);
		}
		loginErr = "";
		super.onResume();

		if (getIntent() != null) {
			if (getIntent().getExtras() != null) {
				// Another screen can close the login screen by starting it with the boolean extra
				// exit.
				if (getIntent().getExtras().getBoolean("exit")) {
					quit();
				}
			}
		}
	}

	@Override
	protected void onStop() {
		// Dismissed here so the spinner is not left attached to a window that is going away.
		if (dialog != null) {
			dialog.dismiss();
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		if (dialog != null) {
			dialog.dismiss();
		}
		unregisterReceiver(mDPushReceiver);
		super.onDestroy();

	}

	public void clearFocus() {
		et_userId.clearFocus();
		et_password.clearFocus();
	}

	/**
	 * Splits on dots, treats a missing part as "0", and compares all-digit parts as BigInteger so
	 * any length works, using String.compareTo otherwise. For example, "1.10" against "1.9" gives
	 * positive, "2.0" against "2" gives 0, and "" against "1" gives negative, so an empty server
	 * version never counts as newer.
	 */
	private static int compareVersion(String a, String b) {
		String[] pa = a.split("\\."), pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			String x = i < pa.length ? pa[i].trim() : "0";
			String y = i < pb.length ? pb[i].trim() : "0";
			int c = x.matches("\\d+") && y.matches("\\d+")
					? new BigInteger(x).compareTo(new BigInteger(y))
					: x.compareTo(y);
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	/**
	 * 开始同步数据process
	 * 
	 */
	private void SyncData() {
		// Safe to call from worker threads: message 1 posts navigation to the UI thread, and
		// FirstService is started on a separate thread.
		CommonUtil.SaveLog(TAG, "\u6570\u636e\u540c\u6b65\u4e2d\uff0c\u8bf7\u7a0d\u5019...");
		handler.sendEmptyMessage(1);
		new Thread(){
			public void run() {
				// 3.同步数据
				Intent service = new Intent(LoginActivity.this,
						FirstService.class);
				startService(service);
			};
		}.start();

	}

	private AlertDialog buildDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg).setPositiveButton("\u786e\u5b9a", null).setTitle("\u63d0\u793a");
		return builder.create();
	}

	/**
	 * 提示UI线程
	 */
	private Handler handler = new Handler() {
		// 处理得到的消息
		public void handleMessage(Message msg) {
			// Created in a field initializer on the UI thread, so these cases run there. Codes: 0
			// show spinner, 1 go on, 3 error, 4 continue-or-exit, 100 and 101 spinner text, 11 and
			// 12 update prompts, 1000 dismiss, 2000 stop the push timer.
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				/**
				 * 0：弹出大圈 1：关闭大圈并进入主界面
				 */
				case 0:
					// Requires dialog to exist already. login() creates it before any worker posts
					// 0.
					dialog.show();
					break;
				case 1: {
					dialog.dismiss();

					String lockPwd = "";
					if (lock_sp != null) {
						lockPwd = lock_sp.getString("lock_password", null);
					}
					// With no lock password set, the user goes to LockScreenSetupActivity with the
					// loginPage extra; otherwise straight to IndexActivity.
					if (lockPwd == null || "".equals(lockPwd)) {
						Intent intent = new Intent(LoginActivity.this,
								LockScreenSetupActivity.class);
						intent.putExtra("loginPage", "loginPage");
						startActivity(intent);
					} else {

						startActivity(new Intent(LoginActivity.this,
								IndexActivity.class));
					}

				}
					break;
				/**
				 * 3：提示错误信息
				 */
				case 3:
					dialog.dismiss();
					if ("".equals(loginErr)) {
						loginErr = "\u670d\u52a1\u5668\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01";
					}
					buildDialog(loginErr).show();
					loginErr = "";
					break;

				/**
				 * 4：提示信息，可选择继续或退出
				 */
				case 4: {
					AlertDialog.Builder b = new AlertDialog.Builder(
							LoginActivity.this);
					b.setMessage(loginErr).setTitle("\u63d0\u793a");
					b.setCancelable(false);
					b.setPositiveButton("\u7ee7\u7eed", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							String lockPwd = "";
							// This path skips SyncData, so it starts FirstService itself before
							// navigating.
							new Thread(){
								@Override
								public void run() {
									// 3.同步数据
									Intent service = new Intent(LoginActivity.this,
											FirstService.class);
									startService(service);
								}
							}.start();
							if (lock_sp != null) {
								lockPwd = lock_sp.getString("lock_password", null);
							}
							if (lockPwd == null || "".equals(lockPwd)) {
								Intent intent = new Intent(LoginActivity.this,
										LockScreenSetupActivity.class);
								intent.putExtra("loginPage", "loginPage");
								startActivity(intent);
							} else {

								startActivity(new Intent(LoginActivity.this,
										IndexActivity.class));
							}
						
						}
					});
					b.setNegativeButton("\u9000\u51fa", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						quit();
						}
					});
					

					AlertDialog alert = b.create();
					alert.show();
					
					break;
				}
				case 100:
					dialog.setMessage(loginMsg);
					break;
				case 101:
					dialog.dismiss();
					buildDialog(loginMsg).show();
					loginMsg = "";
					break;
				case 11:
					dialog.dismiss();
					loginErr = "";
					RemindIsForce2();
					break;
				// The update text gets versionNo and the detail appended only when updateDetail is
				// non-empty.
				case 12: {
					dialog.dismiss();
					loginErr = "";
					AlertDialog.Builder builder = new AlertDialog.Builder(
							LoginActivity.this);
					String alertmsg = "\u53d1\u73b0\u65b0\u7248\u672c\uff0c\u8bf7\u66f4\u65b0\uff01";
					if (updateDetail != null && !"".equals(updateDetail)) {
						alertmsg += versionNo + "\n" + updateDetail;
					}
					builder.setMessage(alertmsg).setTitle("\u8f6f\u4ef6\u66f4\u65b0");
					builder.setCancelable(false);
					builder.setPositiveButton("\u66f4\u65b0",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									updateVersion2();
								}
							});
					builder.setNegativeButton("\u4ee5\u540e\u518d\u8bf4",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface d,
										int id) {
									d.cancel();
									// A new spinner is built because case 12 dismissed the old
									// one. SyncData then posts 1, which dismisses this spinner and
									// navigates.
									dialog = new ProgressDialog(
											LoginActivity.this);
									dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
									dialog.setMessage(loginMsg);
									dialog.setCancelable(false);
									dialog.show();
									new Thread() {
										public void run() {
											SyncData();

										};
									}.start();
								}
							});
					AlertDialog alert = builder.create();
					alert.show();
					break;
				}
				// Posted by the timer task after its last countdown step. Timer.cancel has no
				// further effect if the receiver already cancelled it.
				case 2000:
					mTimer.cancel();
					break;
				case 1000:{
					dialog.dismiss();
				}
					break;
				}
			}
			super.handleMessage(msg);
		};
	};

	// 检查更新版本
	public void RemindIsForce() {

		// Same prompt text as case 12 and RemindIsForce2, but with no negative button. Update goes
		// through UpdateManager instead of the browser intent.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String alertmsg = "\u53d1\u73b0\u65b0\u7248\u672c\uff0c\u8bf7\u66f4\u65b0\uff01";
		if (updateDetail != null && !"".equals(updateDetail)) {
			alertmsg += versionNo + "\n" + updateDetail;
		}
		builder.setMessage(alertmsg).setTitle("\u8f6f\u4ef6\u66f4\u65b0");
		builder.setCancelable(false);
		builder.setPositiveButton("\u66f4\u65b0", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

				updateVersion();

			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}

	// 检查版本更新
	public void updateVersion() {

		UpdateManager mUpdateManager = new UpdateManager(LoginActivity.this,
				downLoadUrl);

		mUpdateManager.checkUpdateInfo();
	}

	// 检查更新版本
	public void RemindIsForce2() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String alertmsg = "\u53d1\u73b0\u65b0\u7248\u672c\uff0c\u8bf7\u66f4\u65b0\uff01";
		if (updateDetail != null && !"".equals(updateDetail)) {
			alertmsg += versionNo + "\n" + updateDetail;
		}
		builder.setMessage(alertmsg).setTitle("\u8f6f\u4ef6\u66f4\u65b0");
		builder.setCancelable(false);
		builder.setPositiveButton("\u66f4\u65b0", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

				deleteAndUpdate();

			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}

	public void deleteAndUpdate() {

		// Reuses the spinner created by login(). The worker then shows it through message 0.
		dialog.setMessage("\u66f4\u65b0\u4e2d,\u8bf7\u7a0d\u540e...");
		new Thread() {
			public void run() {
				handler.sendEmptyMessage(0);
				Log.d(TAG, "\u5f3a\u5236\u66f4\u65b0");
				updateVersion2();
			};
		}.start();

	}

	public void updateVersion2() {
		Log.d(TAG, "\u6b63\u5728\u5f3a\u5236\u66f4\u65b0,downLoadUrl=" + downLoadUrl);
		// Hands downLoadUrl to whatever app handles ACTION_VIEW, then posts 1000 to dismiss the
		// spinner.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downLoadUrl));
		LoginActivity.this.startActivity(intent);
		handler.sendEmptyMessage(1000);
	}

	/**
	 * Action string BDPushReceiver is registered for in onCreate.
	 */
	public static final String BDPUSH_SUCCEED = "com.baidu.pushdemo.action.BDPUSH_SUCCEED";

	private BDPushReceiver mDPushReceiver;

	/**
	 * Any broadcast with this action stops the registration retries, which also makes the timer's
	 * 2000 message unnecessary.
	 */
	class BDPushReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e("\u767e\u5ea6\u63a8\u9001\u7ed1\u5b9a\u6210\u529f","\u7ed3\u675fmTimer");
			mTimer.cancel();
		}
	}

	/**
	 * 请求活动信息后跳转到主页面
	 */
	private void requestImages() {

		// This builder is passed to ServiceEngin.Request, and its button handlers only print to
		// stdout.
		dialog1 = new AlertDialog.Builder(this);
		dialog1.setTitle("\u65e0\u7f51\u7edc\u63d0\u793a");
		dialog1.setMessage("\u65e0\u7f51\u7edc\u63d0\u793a");
		dialog1.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				System.out.println("\u786e\u5b9a");
			}
		});
		dialog1.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				System.out.println("\u53d6\u6d88");
			}
		});
		// 创建JSONObject对象
		JSONObject json = new JSONObject();
		// 存储最新广告时间
		SharedPreferences mysp = getSharedPreferences("newDate", MODE_PRIVATE);
		// 从SharedPreferences.xml中获取存储的时间
		String str = mysp.getString("NewDate", "");
		// 将获取的时间添加进JSONObject对象中
		json.put("NewDate", str);

		json.put("modelType", "1");
		json.put("versionType", "1");
		json.put("appVer", "3.0.1");
		String paName = json.toJSONString();
		// The host comes from the eldevan.backend system property, with a built-in default when
		// the property is unset.
		ServiceEngin.Request(LoginActivity.this, dialog1,
				"http://" + System.getProperty("eldevan.backend", "203.0.113.10:8080") + "/advertservice/ServiceEngin.do", "",
				"eventQuery", paName, new EnginCallback(LoginActivity.this) {
					private List<EventList> mylist;
					private String desstr;
					private ArrayList<View> dots;

					// 请求失败
					public void onFailure(HttpException error, String msg) {
						// On failure IndexActivity still opens, with a list holding one empty
						// EventList.
						super.onFailure(error, msg);
						System.out.println("MiNG--------------------------");
						if(mylist == null){
							EventList eventlist = new EventList();
							mylist = new ArrayList<EventList>();
							mylist.add(eventlist);
						}
		        		startActivity(new Intent(LoginActivity.this,IndexActivity.class).
		        		putExtra("mylist", (Serializable)mylist));

					}

					// 请求成功
					public void onSuccess(ResponseInfo res) {
						super.onSuccess(res);
						try {
							desstr = Des3.decode(LoginActivity.this, res.result
									.toString());
							System.out.println("\u89e3\u7801\u6570\u636e" + desstr);
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						// 解析JSon串
						JSONObject object = JSONObject.parseObject(desstr);
						if (!"".equals(object)) {
							// 获取最新广告时间
							String NewDate = object.getString("NewDate");
							// 获取返回码，0为有新广告
							String ResultCode = object.getString("ResultCode");
							// 获取返回信息，在出现有错的情况下显示的
							String ResultMsg = object.getString("ResultMsg");
							// ResultCode "0" means the reply carries eventList, which is parsed
							// into EventList objects and passed to IndexActivity under the extra
							// name mylist.
							if ("0".equals(ResultCode)) { // 有广告，将广告信息进行保存
								// 获取返回的广告信息
								String eventList = object.getString("eventList");
								JSONArray array = JSONArray
										.parseArray(eventList);
								if ("".equals(array) && array == null) {
									EventList eventlist = new EventList();
									mylist = new ArrayList<EventList>();
									mylist.add(eventlist);
									startActivity(new Intent(LoginActivity.this,IndexActivity.class).
									putExtra("mylist", (Serializable)mylist));
								} else { // 将广告信息存进List中，随后跳入IndexActivity中显示
									mylist = JSONArray
									.parseArray(eventList, EventList.class);
									startActivity(new Intent(LoginActivity.this,IndexActivity.class).
									putExtra("mylist", (Serializable)mylist));
								}

							} else { // 当广告接口返回信息中，返回码非0的情况下
								AlertDialog.Builder di = new AlertDialog.Builder(
										LoginActivity.this);
								di.setTitle("\u8fd4\u56de\u4fe1\u606f");
								di.setMessage(ResultMsg);
							}
							// 将最新广告时间放进SharedPreferences.xml中
							SharedPreferences.Editor myeditor = mysp.edit();
							myeditor.putString("NewDate", NewDate);
							myeditor.commit();
						}
					}
				});
	}
}
