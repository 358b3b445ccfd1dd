/*
 * Lets a signed-in user set a new password and update phone and email. The user id, agent id, role
 * flag and current password come from the UserPrefs preferences, and the phone is pre-filled from
 * the stored salesmen card. Tapping submit validates the four fields through
 * LoginValidator.checkpwd, then a background thread sends the change to one of two services chosen
 * by the role flag. The worker thread never touches views; it posts what codes 0, 1 and 2 to the
 * handler, which shows the spinner, reports success and closes the screen, or shows
 * handler_message as the error.
 */
package com.eldevan.activity.login;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.alibaba.fastjson.JSONObject;
import com.eldevan.R;
import com.eldevan.common.BaseActivity;
import com.eldevan.common.CommonApplication;
import com.eldevan.common.Constants;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.des.Des;
import com.eldevan.common.entity.SalesmenCardEntity;
import com.eldevan.common.sqlite.DBManager;
import com.eldevan.common.sqlite.SalesmenCardManager;
import com.eldevan.common.utils.CommonUtil;
import com.eldevan.common.utils.PostRequest;
import com.eldevan.common.xmlParse.CommonXmlParse;
import com.eldevan.common.xmlParse.bean.CommonBean;
import com.eldevan.sync.SynchronizeManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 修改密码页面
 */
public class ChangePasswordActivity extends BaseActivity {
	/**
	 * et1 is the new password, et2 the phone, et3 the email and et4 the confirmation, matching the
	 * argument order of checkpwd.
	 */
	private EditText et1,et2,et3,et4;
	private SharedPreferences sp;
	private Button bt2;
	private CommonApplication commApp;
	private String et1Text,et2Text,et3Text;
	private String salesmen_no,shouuser_no;
	/**
	 * 1 selects the XML web-service path and 2 the JSON POST path; any other value makes submit do
	 * nothing after validation. It defaults to 1 when the preference is missing.
	 */
	private int roleFlag;
	/**
	 * Current password as saved in preferences; both request types send it as the old password.
	 */
	private String old_pwd;
	private ImageButton ib_back;
	private ProgressDialog dialog;
	private String KEY = "CHANGEME";
	private DBManager dm = new DBManager(this);
	/**
	 * Shown for what 2. Only the role-2 path overwrites it with the server's text; role-1 failures
	 * and exceptions show this default.
	 */
	private String handler_message = "更新失败，请确认网络是否正常。";
	/**
	 * Created during construction on the main thread, so these dialogs are built on the UI thread
	 * even though the messages come from worker threads.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {// 接收message信息后做出提醒
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				case 0:
					// 显示对话框
					dialog.show();
					break;
				case 1:
					dialog.setCancelable(true);
					dialog.cancel();
					AlertDialog.Builder builder=new AlertDialog.Builder(ChangePasswordActivity.this);         
					builder.setMessage("更新成功！");         
					builder.setCancelable(false);         
					// The alert is not cancelable, so the button is the only way out, and it
					// closes this screen.
					builder.setPositiveButton("确定",new DialogInterface.OnClickListener(){            
						public void onClick(DialogInterface dialog, int id)            
						{
						 finish();
						}       
					});         
					AlertDialog alert=builder.create();         
					alert.show();
					break;
				case 2:// 消息提醒
					dialog.setCancelable(true);
					dialog.cancel();
					AlertDialog.Builder builder1 = new AlertDialog.Builder(
							ChangePasswordActivity.this);
					builder1.setMessage(handler_message)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
								}
							}).create().show();
					break;
				}
			}
			super.handleMessage(msg);
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_change_password);
		MyActivityManager.getInstance().addActivity(this);
	    // Stays empty when no user id is stored or no card is found, leaving the phone field
	    // blank.
	    String phone = "";
	    sp = getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
	    if(sp!=null){
	        salesmen_no = sp.getString("userId", null);
	        shouuser_no = sp.getString("userShouId", null);
	        roleFlag = sp.getInt("userFlag", 1);
	        old_pwd = sp.getString("password", null);
			if (salesmen_no != null && !"".equals(salesmen_no)) {
				// 获取手机号码
				SalesmenCardManager sc_dbm = new SalesmenCardManager(this);
				SalesmenCardEntity salesmen_card = sc_dbm
						.findByPrimaryKey(salesmen_no);
				if (salesmen_card != null) {
					phone = (salesmen_card.getMobilephone() == null) ? ""
							: salesmen_card.getMobilephone();
				}
			}
			et1 = (EditText) findViewById(R.id.et1);
			et2 = (EditText) findViewById(R.id.et2);
			et2.setText(phone);// 默认从销售人员卡信息中带出
			et3 = (EditText) findViewById(R.id.et3);
			et4 = (EditText) findViewById(R.id.et4);
			ib_back = (ImageButton)findViewById(R.id.ib_back);
			ib_back.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					finish();	
				}
			});
			bt2 = (Button)findViewById(R.id.bt2);
			bt2.setOnClickListener(new Button.OnClickListener(){
				@Override
				public void onClick(View arg0) {
					// Trimmed text is copied into fields so the worker thread reads plain strings
					// rather than views.
					et1Text=et1.getText().toString().trim();
					et2Text=et2.getText().toString().trim();
					et3Text=et3.getText().toString().trim();
					
					// A new dialog on every tap; it is built before validation but shown only when
					// a worker thread sends what 0, and onDestroy dismisses it.
					dialog = new ProgressDialog(ChangePasswordActivity.this);
					dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					dialog.setMessage("数据提交中，请稍候...");
					dialog.setCancelable(false);
					boolean isOK = LoginValidator.checkpwd(ChangePasswordActivity.this, et1, et2, et3, et4);
					if(isOK&&roleFlag==1){
						new Thread() {
							@Override
							public void run() {
								handler.sendEmptyMessage(0);
								try {
									// Request time uses the local clock, 24-hour, to the second.
									SimpleDateFormat sf = new SimpleDateFormat(
											"yyyy-MM-dd HH:mm:ss");
									// 用户输入需转义，避免破坏XML结构
									String strRequest = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
											+ "<chinalifepc>"
											+ "<rqDt>"
											+ sf.format(new Date())
											+ "</rqDt>"
											+ "<rqUserId>"
											+ salesmen_no
											+ "</rqUserId>"
											+ "<rqSessionId></rqSessionId>"
											+ "<rqOldpasswd>"
											+ TextUtils.htmlEncode(old_pwd)
											+ "</rqOldpasswd>"
											+ "<rqNewpasswd>"
											+ TextUtils.htmlEncode(et1Text)
											+ "</rqNewpasswd>"
											+ "<rqPhone>"
											+ TextUtils.htmlEncode(et2Text)
											+ "</rqPhone>"
											+ "<rqEmail>"
											+ TextUtils.htmlEncode(et3Text)
											+ "</rqEmail>"
											+ "</chinalifepc>";
									// The whole XML document is URL-encoded as UTF-8 and passed as
									// the single parameter arg0; this encoding declares the
									// UnsupportedEncodingException caught below.
									strRequest = java.net.URLEncoder.encode(
											strRequest, "utf-8");
									SynchronizeManager syncManager = new SynchronizeManager(
											ChangePasswordActivity.this);
									String namespace = "http://webservice.service.example/";// 命名空间
									String method = "modifyPasswd";// 调用的方法名称
									String endpoint = Constants.WEBSERVICE.ENDPOINT3;// 接口的URL
									String soapAction = namespace + method;
									String param = "arg0";
									int timeout = 300000;
									CommonBean cb = CommonXmlParse.commonParse(syncManager.callWS(namespace, method, endpoint, soapAction, param, strRequest, timeout));
									// A missing status counts as failure; only the string "0"
									// means success.
									String rsStatus = (cb.getRsStatus() == null) ? "" : cb.getRsStatus();
									if("0".equals(rsStatus)) {
										// 修改成功。同步密码到本地
										dm.insertLogin(salesmen_no, CommonUtil.md5(et1Text));
										sp.edit().putString("password", et1Text).commit();
										handler.sendEmptyMessage(1);
									} else {
										// The server's error text is only logged; the dialog still
										// shows the default handler_message.
										Log.v("ChangePasswodActivity", (cb.getRsErrorMsg()==null)?"修改密码出错":cb.getRsErrorMsg());
										handler.sendEmptyMessage(2);
									}
								} catch (UnsupportedEncodingException e) {
									Log.v("ChangePasswodActivity","修改密码有异常。错误为："+e.getMessage());
									handler.sendEmptyMessage(2);
									CommonUtil.SaveLog("ChangePasswodActivity", "修改密码出错 ",e);
									e.printStackTrace();
								}
							}
						}.start();
					}else if(isOK&&roleFlag==2){
						new Thread(){
							@Override
							public void run() {
								handler.sendEmptyMessage(0);
								try {
									// The agent id, not the user id, identifies the account on
									// this path.
									JSONObject json = new JSONObject();
									json.put("agentId", shouuser_no);
									// Both passwords are DES-encrypted with KEY, then URL-encoded
									// with the one-argument URLEncoder.encode, which uses the
									// platform default charset.
									json.put("oldPassword", URLEncoder.encode(Des.encryptDES(old_pwd, KEY)));
									json.put("newPassword", URLEncoder.encode(Des.encryptDES(et1Text, KEY)));
									// The JSON text goes as the form field para without encoding
									// the field as a whole.
									String str = PostRequest.sendPostRequest(Constants.Version_URL.CHANGE_SHOU_PASSWORD, "para="+json);
									JSONObject obj = JSONObject.parseObject(str);
									// Success here is the integer 1; a missing resultCode makes
									// unboxing throw, and the catch below turns that into a
									// failure dialog.
									if (1 == obj.getInteger("resultCode")) {
										handler.sendEmptyMessage(1);
									} else {
										// The server's message replaces the default and stays in
										// the field for any later failure on this screen.
										handler_message = (obj.getString("resultMessage")==null)?"修改密码出错":obj.getString("resultMessage");
										handler.sendEmptyMessage(2);
									}
								} catch (Exception e) {
									// Any error, including network or parse errors, shows whatever
									// handler_message holds at that moment.
									handler.sendEmptyMessage(2);
									e.printStackTrace();
								}
							}
						}.start();
					}
				}
			});
		}
	}
	@Override
	protected void onDestroy() {
		// dialog stays null until the first submit tap; dismissing here keeps the spinner's window
		// from outliving the activity.
		if (dialog != null) {
			dialog.dismiss();
		}
		super.onDestroy();
	}
}
