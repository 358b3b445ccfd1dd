/*
 * Bridges script running in a WebView to native actions of the hosting Activity: page navigation,
 * closing, showing a layout, SMS and share-sheet sharing, and starting an insurance flow through
 * Plugins. Android calls JavascriptInterface methods off the UI thread, so the methods that touch
 * views post that work through runOnUiThread. The three Electronic_insurance overloads reload the
 * user fields from the "UserPrefs" preferences on each call and keep them in instance fields they
 * share. ShortLinkShare posts the long URL to a shortening service on a worker thread and then
 * opens the share UI with the returned link.
 */
package com.eldevan.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSONObject;
import com.eldevan.common.utils.HttpUtil;
import com.sylarix.mobilebiz.eldevan.Plugins;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Each public method marked JavascriptInterface can be called by name from the page once an
 * instance is registered on the WebView.
 */
public class Myphone {
	private Activity c;
	private WebView wb;
	private RelativeLayout rl;

	private String userid; // 登陆用户id
	private String shou_id;
	private String shou_name;
	/**
	 * Compared with Constants.USERBEAN.SHOU_FLAG to pick the toCustomInsure overload that also
	 * gets shou_id and shou_name.
	 */
	private int user_flage;
	private int userType;// 判断身份

	public Myphone(Activity c, WebView wb, RelativeLayout rl) {
		this.c = c;
		this.wb = wb;
		this.rl = rl;
	}

	@JavascriptInterface
	public void back() {
		// WebView history calls must run on the UI thread; with no history left, the whole
		// Activity is finished instead.
		c.runOnUiThread(new Runnable() {
			public void run() {
				if (wb.canGoBack()) {
					wb.goBack();
				} else {
					c.finish();
				}
			}
		});
	}
	
	@JavascriptInterface
	public void close(){
		// Finishes the Activity directly, without stepping back through WebView history.
		c.finish();
	}

	@JavascriptInterface
	public void wb_goback() {
		c.runOnUiThread(new Runnable() {
			public void run() {
				wb.goBack();
			}
		});
	}

	@JavascriptInterface
	public void Electronic_insurance(String licenseno) {
		System.out.println("Myphone111111111111111======" + licenseno);
		// 从配置文件中读取
		SharedPreferences sp = c.getSharedPreferences("UserPrefs", 0);
		// Preferences are read again on every call, so the latest stored login is used; a missing
		// string gives null and a missing int gives 0.
		userid = sp.getString("userId", null);
		shou_id = sp.getString("userShouId", null);
		shou_name = sp.getString("userShouName", null);
		user_flage = sp.getInt("userFlag", 0);
		userType = sp.getInt("user_type", 0);
		// With no stored userId the call does nothing and gives the page no signal.
		if (userid != null) {
			// A null licenseno shows a dialog that cannot be cancelled, and its only button
			// finishes the Activity.
			if (licenseno == null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(c);
				builder.setTitle("提示");
				builder.setMessage("没有同步到数据");
				builder.setCancelable(false);
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								c.finish();
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
			} else {
				if (user_flage == Constants.USERBEAN.SHOU_FLAG) {
					// Fixed arguments "0", "EM2" and "Y", and null in the last position because
					// this overload has no oppoId.
					new Plugins().toCustomInsure(c, userType + "", userid,
							licenseno, "0", "EM2", "Y", shou_id,
							shou_name, Constants.CHAJIAN_FLAGE, null);
				} else {
					new Plugins().toCustomInsure(c, userType + "", userid,
							licenseno, "0", "EM2", "Y",
							Constants.CHAJIAN_FLAGE, null);
				}
			}
		}

	}

	@JavascriptInterface
	public void Electronic_insurance(String licenseno, String oppoId) {
		// Same flow as the one-argument form, except that oppoId is forwarded as the last
		// argument.
		System.out.println("Myphone111111111111111======" + licenseno);
		// 从配置文件中读取
		SharedPreferences sp = c.getSharedPreferences("UserPrefs", 0);
		userid = sp.getString("userId", null);
		shou_id = sp.getString("userShouId", null);
		shou_name = sp.getString("userShouName", null);
		user_flage = sp.getInt("userFlag", 0);
		userType = sp.getInt("user_type", 0);
		if (userid != null) {
			if (licenseno == null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(c);
				builder.setTitle("提示");
				builder.setMessage("没有同步到数据");
				builder.setCancelable(false);
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								c.finish();
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
			} else {
				if (user_flage == Constants.USERBEAN.SHOU_FLAG) {
					new Plugins().toCustomInsure(c, userType + "", userid,
							licenseno, "0", "EM2", "Y", shou_id,
							shou_name, Constants.CHAJIAN_FLAGE, oppoId);
				} else {
					new Plugins().toCustomInsure(c, userType + "", userid,
							licenseno, "0", "EM2", "Y",
							Constants.CHAJIAN_FLAGE, oppoId);
				}
			}
		}

	}

	// 带系统标识处理，为空时默认 EM2
	@JavascriptInterface
	public void Electronic_insurance(String licenseno, String oppoId,String SystemFlag) {
		System.out.println("Myphone111111111111111======" + licenseno);
		// 从配置文件中读取
		SharedPreferences sp = c.getSharedPreferences("UserPrefs", 0);
		userid = sp.getString("userId", null);
		shou_id = sp.getString("userShouId", null);
		shou_name = sp.getString("userShouName", null);
		user_flage = sp.getInt("userFlag", 0);
		userType = sp.getInt("user_type", 0);
		
		// Example: a SystemFlag of null or "" becomes "EM2", which matches the two-argument form;
		// any other value is passed on unchanged.
		if(SystemFlag == null || SystemFlag.equals("")){
			SystemFlag = "EM2";
		}
		if (userid != null) {
			if (licenseno == null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(c);
				builder.setTitle("提示");
				builder.setMessage("没有同步到数据");
				builder.setCancelable(false);
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								c.finish();
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
			} else {
				if (user_flage == Constants.USERBEAN.SHOU_FLAG) {
					new Plugins().toCustomInsure(c, userType + "", userid,
							licenseno, "0", SystemFlag, "Y", shou_id,
							shou_name, Constants.CHAJIAN_FLAGE, oppoId);
				} else {
					new Plugins().toCustomInsure(c, userType + "", userid,
							licenseno, "0", SystemFlag, "Y",
							Constants.CHAJIAN_FLAGE, oppoId);
				}
			}
		}
	}
	
	// 短信分享
	@JavascriptInterface
	public void sendMessage(String num, String msg) {
		// An smsto URI with ACTION_VIEW opens an SMS composer addressed to num, with the sms_body
		// extra filled in as the message text.
		Uri uri = Uri.parse("smsto:" + num);
		Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
		sendIntent.putExtra("sms_body", msg);
		c.startActivity(sendIntent);
	}

	// 分享
	@JavascriptInterface
	public void sendMessage(String text) {
		// The SDK is initialised before each OnekeyShare is built.
		ShareSDK.initSDK(c);
		OnekeyShare oks = new OnekeyShare();
		// text是分享文本，所有平台都需要这个字段
		oks.setText(text);

		// 启动分享GUI
		oks.show(c);
	}

	@JavascriptInterface
	public void setVISIBLE() {
		c.runOnUiThread(new Runnable() {
			public void run() {
				// 0 is View.VISIBLE.
				rl.setVisibility(0);
			}
		});
	}
	
	// 短链分享
	@JavascriptInterface
	public void ShortLinkShare(final String title, final String imageUrl, final String url,final  String text) {
		// A null url returns at once without any feedback.
		if(url!=null){
			// HttpUtil.post blocks, so the request runs on a new thread.
			new Thread() {
				@Override
				public void run() {
					try {
						String result = null;
						Log.d("TAG", "run");
						JSONObject json = new JSONObject();
						json.put("url_long", url);
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						// The request body is one form field, requestJson, holding {"url_long":
						// url}.
						params.add(new BasicNameValuePair("requestJson", json.toJSONString()));
						result = HttpUtil.post(Constants.SHORTLINK, params);
						final JSONObject person = JSONObject.parseObject(result);
						final String ResponseCode = person.getString("response_code");
						// Control returns to the UI thread because Toast and the share dialog need
						// it.
						c.runOnUiThread(new Runnable() {
							public void run() {
								// Any response_code other than "01", including a missing one,
								// shows error_message; only "01" opens sharing with
								// result_shareUrl.
								if (!"01".equals(ResponseCode)) {
									// A duration of 0 is Toast.LENGTH_SHORT.
									Toast.makeText(c, person.getString("error_message"), 0).show();
								}else if("01".equals(ResponseCode)){
									ShareSDK.initSDK(c);
									OnekeyShare oks = new OnekeyShare();
									oks.setTitle(title);
									oks.setImageUrl(imageUrl);
									oks.setUrl(person.getString("result_shareUrl"));
									oks.setText(text);
									// ShortMessage is hidden from the list of share platforms.
									oks.addHiddenPlatform("ShortMessage");

									// 启动分享GUI
									oks.show(c);
								}
							}
						});
					} catch (Exception e) {
						// Network, parsing and null-result failures are only printed here, and the
						// page gets no callback.
						e.printStackTrace();
					}
				}
			}.start();
		}

	}

}
