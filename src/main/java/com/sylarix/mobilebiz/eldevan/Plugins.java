/*
 * Entry points that a host activity calls to open insurance screens: each public method records
 * its arguments as text, applies the server environment through configEnvironment, and starts the
 * matching activity. The insure, order-confirmation and payment flows also need a logged-in user.
 * When CustomLogonUser.LogonUserCode is null or differs from UserCode, login sends an async
 * request and, on success, routes by a request code (1 insure, 2 trial-calculation query, 3
 * payment query) to the screen the direct path would open. State is passed through static fields
 * of CustomApp, CustomLogonUser and CustomInsureParams rather than returned. Overloads that take
 * the life-insurance salesman fields validate them first and stop on failure; the others pass
 * null, so those extras are never attached.
 */
package com.sylarix.mobilebiz.eldevan;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.sylarix.mobile.net.HttpClient;
import com.sylarix.mobile.net.HttpClientResponse;
import com.sylarix.mobile.task.WeakAsyncTask;
import com.sylarix.mobile.util.Notice;
import com.sylarix.mobile.util.ValidateUtils;
import com.sylarix.mobile.util.WriteTime;
import com.sylarix.mobilebiz.eldevan.bean.CustomLogonUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Plugins {

	/**
	 * Text dump of the latest entry call's arguments, one "Name = value" line each; every public
	 * method replaces it rather than appending to it, and StringBuilder.append writes "null" for a
	 * null argument.
	 */
	private StringBuilder sb;
	
	/**
	 * 理赔查询
	 * @param activity 当前Activity对象
	 * @param UserType 用户类型
	 * @param UserCode 用户代码
	 * @param SystemFlag 系统标志
	 * @param ServerType 环境标志
	 */
	public void toClaimQuery(Activity activity, String UserType, String UserCode, String SystemFlag, String ServerType) {
		sb = new StringBuilder().append("UserType = ").append(UserType).append('\n')
								.append("UserCode = ").append(UserCode).append('\n')
								.append("SystemFlag = ").append(SystemFlag).append('\n')
								.append("ServerType = ").append(ServerType).append('\n');
		// Only ServerType decides whether the screen opens; UserType, UserCode and SystemFlag are
		// just recorded in sb. An invalid ServerType shows an alert inside configEnvironment, and
		// nothing is started.
		if (configEnvironment(activity, ServerType)) {
			WriteTime.writeTime("1.进入插件时间：" + WriteTime.getTime() + "操作名称:理赔查询  "+"结果:成功");
			Intent i = new Intent(activity, ClaimQueryStep1.class);
			activity.startActivity(i);
		}
	}
	
	/**
	 * 投保查询
	 * @param activity 当前Activity对象
	 * @param UserType 用户类型
	 * @param UserCode 用户代码
	 * @param SystemFlag 系统标志
	 * @param ServerType 环境标志
	 */
	public void toPolicyQuery(Activity activity, String UserType, String UserCode, String SystemFlag, String ServerType) {
		sb = new StringBuilder().append("UserType = ").append(UserType).append('\n')
								.append("UserCode = ").append(UserCode).append('\n')
								.append("SystemFlag = ").append(SystemFlag).append('\n')
								.append("ServerType = ").append(ServerType).append('\n');
		if (configEnvironment(activity, ServerType)) {
			WriteTime.writeTime("1.进入插件时间：" + WriteTime.getTime() + "操作名称:投保查询  "+"结果:成功");
			Intent i = new Intent(activity, PolicyQueryStep1.class);
			activity.startActivity(i);
		}
	}
	
	/**
	 * 网点查询
	 * @param activity 当前Activity对象
	 * @param UserType 用户类型
	 * @param UserCode 用户代码
	 * @param SystemFlag 系统标志
	 * @param ServerType 环境标志
	 */
	public void toNetworkQuery(Activity activity, String UserType, String UserCode, String SystemFlag, String ServerType) {
		sb = new StringBuilder().append("UserType = ").append(UserType).append('\n')
								.append("UserCode = ").append(UserCode).append('\n')
								.append("SystemFlag = ").append(SystemFlag).append('\n')
								.append("ServerType = ").append(ServerType).append('\n');
		if (configEnvironment(activity, ServerType)) {
			WriteTime.writeTime("1.进入插件时间：" + WriteTime.getTime() + "操作名称:网点查询  "+"结果:成功");
			Intent i = new Intent(activity, NetworkList.class);
			activity.startActivity(i);
		}
	}
	
	/**
	 * 自助投保
	 * @param activity 当前Activity对象
	 * @param UserType 用户类型
	 * @param UserCode 用户代码
	 * @param LicenseNo 车牌号
	 * @param SystemFlag 系统标志
	 * @param PolicySort 保单险种类型
	 * @param Selfcarflag 车型标识
	 * @param ServerType 环境标志
	 * @param oppoID 商机标识
	 */
	public void toCustomInsure(Activity activity, String UserType, String UserCode, String LicenseNo, String SystemFlag, String PolicySort, String Selfcarflag, String ServerType, String oppoID) {
		sb = new StringBuilder().append("UserType = ").append(UserType).append('\n')
								.append("UserCode = ").append(UserCode).append('\n')
								.append("LicenseNo = ").append(LicenseNo).append('\n')
								.append("SystemFlag = ").append(SystemFlag).append('\n')
								.append("PolicySort = ").append(PolicySort).append('\n')
								.append("Selfcarflag = ").append(Selfcarflag).append('\n')
								.append("ServerType = ").append(ServerType).append('\n')
								.append("oppoID = ").append(oppoID).append('\n');
		// Passes null for both salesman fields, so no validation runs, and startInsure later
		// leaves out those extras because TextUtils.isEmpty(null) is true.
		startInsure(activity, UserType, UserCode, LicenseNo, SystemFlag, PolicySort, Selfcarflag, null, null, ServerType, oppoID);
	}
	
	/**
	 * 自助投保
	 * @param activity 当前Activity对象
	 * @param UserType 用户类型
	 * @param UserCode 用户代码
	 * @param LicenseNo 车牌号
	 * @param SystemFlag 系统标志
	 * @param PolicySort 保单险种类型
	 * @param Selfcarflag 车型标识
	 * @param LifeInsuranceSalesManCode 寿险业务员代码
	 * @param LifeInsuranceSaleManName 寿险业务员姓名
	 * @param ServerType 环境标志
	 */
	public void toCustomInsure(Activity activity, String UserType, String UserCode, String LicenseNo, String SystemFlag, String PolicySort, String Selfcarflag, String LifeInsuranceSalesManCode, String LifeInsuranceSaleManName, String ServerType, String oppoID) {
		// On a failed check, validateLifeParam has already shown an alert, and sb keeps whatever
		// the previous call wrote.
		if (validateLifeParam(activity, LifeInsuranceSalesManCode, LifeInsuranceSaleManName)) {
			sb = new StringBuilder().append("UserType = ").append(UserType).append('\n')
					.append("UserCode = ").append(UserCode).append('\n')
					.append("LicenseNo = ").append(LicenseNo).append('\n')
					.append("SystemFlag = ").append(SystemFlag).append('\n')
					.append("PolicySort = ").append(PolicySort).append('\n')
					.append("Selfcarflag = ").append(Selfcarflag).append('\n')
					.append("LifeInsuranceSalesManCode = ").append(LifeInsuranceSalesManCode).append('\n')
					.append("LifeInsuranceSaleManName = ").append(LifeInsuranceSaleManName).append('\n')
					.append("ServerType = ").append(ServerType).append('\n')
					.append("oppoID = ").append(oppoID).append('\n');
			startInsure(activity, UserType, UserCode, LicenseNo, SystemFlag, PolicySort, Selfcarflag, LifeInsuranceSalesManCode, LifeInsuranceSaleManName, ServerType, oppoID);
		}
	}
	
	/**
	 * Shared by both toCustomInsure overloads. It opens CustomInsureStep2 at once when the cached
	 * logged-in user matches UserCode; otherwise it defers to login with request code 1, which
	 * opens the same screen after the server answers.
	 */
	private void startInsure(Activity activity, String UserType, String UserCode, String LicenseNo, String SystemFlag, String PolicySort, String Selfcarflag, String LifeInsuranceSalesManCode, String LifeInsuranceSaleManName, String ServerType, String oppoID) {
		// Stored before the environment check, so CustomApp.activity and the opportunity id are
		// set even when ServerType is rejected.
		CustomApp.activity = activity;
		CustomApp.customInfo.setOppoID(oppoID);
		if (configEnvironment(activity, ServerType)) {
			WriteTime.writeTime("1.进入插件时间：" + WriteTime.getTime() + "操作名称:进入传统险  "+"结果:成功");
			// A null or empty UserType stops the flow with an alert, after the entry has already
			// been logged.
			if (UserType == null || "".equals(UserType)) {
				Notice.alert(activity, "请传递用户名！");
			} else {
				String user = CustomLogonUser.LogonUserCode;
				// Login runs again whenever no user is cached or a different UserCode arrives.
				// Example: after a successful login as "A", a call with "A" opens
				// CustomInsureStep2 directly, while a call with "B" logs in again.
				if (user == null || !UserCode.equals(user)) {
					login(activity, 1, UserType, UserCode, LicenseNo, SystemFlag, PolicySort,Selfcarflag, LifeInsuranceSalesManCode,LifeInsuranceSaleManName);
				} else {
					Intent i = new Intent();
					// The direct path attaches the same extras as login's request code 1 branch,
					// with the car-type flag keyed "SelfCarFlag".
					i.putExtra("LicenseNo", LicenseNo);
					i.putExtra("PolicySort", PolicySort);
					i.putExtra("SelfCarFlag", Selfcarflag);
					// Both salesman fields must be non-empty for either to be attached; a lone
					// code or name is dropped.
					if (!TextUtils.isEmpty(LifeInsuranceSalesManCode) && !TextUtils.isEmpty(LifeInsuranceSaleManName)) {
						i.putExtra("LifeInsuranceSalesManCode", LifeInsuranceSalesManCode);
						i.putExtra("LifeInsuranceSaleManName", LifeInsuranceSaleManName);
					}
					i.setClass(activity, CustomInsureStep2.class);
					activity.startActivity(i);
				}
			}
		}
	}

	/**
	 * 定单确认
	 * @param activity 当前Activity对象
	 * @param UserType 用户类型
	 * @param UserCode 用户代码
	 * @param LicenseNo 车牌号
	 * @param SystemFlag 系统标志
	 * @param Selfcarflag 车型标识
	 * @param ServerType 环境标志
	 * @param PolicySort 保单险种类型
	 */
	public void toCustomInsureCont(Activity activity, String UserType, String UserCode, String LicenseNo, String SystemFlag, String Selfcarflag, String ServerType, String PolicySort) {
		sb = new StringBuilder().append("UserType = ").append(UserType).append('\n')
				.append("UserCode = ").append(UserCode).append('\n')
				.append("LicenseNo = ").append(LicenseNo).append('\n')
				.append("SystemFlag = ").append(SystemFlag).append('\n')
				.append("Selfcarflag = ").append(Selfcarflag).append('\n')
				.append("ServerType = ").append(ServerType).append('\n')
				.append("PolicySort = ").append(PolicySort).append('\n');
		queryInsureCalcu(activity, UserType, UserCode, LicenseNo, SystemFlag, Selfcarflag, null, null, ServerType, PolicySort);
	}
	
	/**
	 * 定单确认
	 * @param activity 当前Activity对象
	 * @param UserType 用户类型
	 * @param UserCode 用户代码
	 * @param LicenseNo 车牌号
	 * @param SystemFlag 系统标志
	 * @param Selfcarflag 车型标识
	 * @param LifeInsuranceSalesManCode 寿险业务员代码
	 * @param LifeInsuranceSaleManName 寿险业务员姓名
	 * @param ServerType 环境标志
	 * @param PolicySort 保单险种类型
	 */
	public void toCustomInsureCont(Activity activity, String UserType, String UserCode, String LicenseNo, String SystemFlag, String Selfcarflag, String LifeInsuranceSalesManCode, String LifeInsuranceSaleManName, String ServerType, String PolicySort) {
		if (validateLifeParam(activity, LifeInsuranceSalesManCode, LifeInsuranceSaleManName)) {
			sb = new StringBuilder().append("UserType = ").append(UserType).append('\n')
					.append("UserCode = ").append(UserCode).append('\n')
					.append("LicenseNo = ").append(LicenseNo).append('\n')
					.append("SystemFlag = ").append(SystemFlag).append('\n')
					.append("Selfcarflag = ").append(Selfcarflag).append('\n')
					.append("LifeInsuranceSalesManCode = ").append(LifeInsuranceSalesManCode).append('\n')
					.append("LifeInsuranceSaleManName = ").append(LifeInsuranceSaleManName).append('\n')
					.append("ServerType = ").append(ServerType).append('\n')
					.append("PolicySort = ").append(PolicySort).append('\n');
			queryInsureCalcu(activity, UserType, UserCode, LicenseNo, SystemFlag, Selfcarflag, LifeInsuranceSalesManCode, LifeInsuranceSaleManName, ServerType, PolicySort);
		}
	}
	
	/**
	 * Shared by both toCustomInsureCont overloads. Unlike startInsure, it stores PolicySort in
	 * CustomApp.customInfo only after the environment is accepted, and it logs in with request
	 * code 2, which leads to CustomInsureSpreadQuery.
	 */
	private void queryInsureCalcu(Activity activity, String UserType, String UserCode, String LicenseNo,
			String SystemFlag, String Selfcarflag, String LifeInsuranceSalesManCode, String LifeInsuranceSaleManName, String ServerType, String PolicySort) {
		CustomApp.activity = activity;
		if (configEnvironment(activity, ServerType)) {
			CustomApp.customInfo.setPolicySort(PolicySort);
			WriteTime.writeTime("1.进入插件时间：" + WriteTime.getTime() + "操作名称:试算单查询  "+"结果:成功");
			if (UserType == null || "".equals(UserType)) {
				Notice.alert(activity, "请传递用户名！");
			} else {
				String user = CustomLogonUser.LogonUserCode;
				if (user == null || !UserCode.equals(user)) {
					// PolicySort goes in as "" because login's request code 2 branch never reads
					// it; the value is already held in CustomApp.customInfo.
					login(activity, 2, UserType, UserCode, LicenseNo, SystemFlag, "",Selfcarflag, LifeInsuranceSalesManCode,LifeInsuranceSaleManName);
				} else {
					Intent i = new Intent();
					if (!TextUtils.isEmpty(LifeInsuranceSalesManCode) && !TextUtils.isEmpty(LifeInsuranceSaleManName)) {
						i.putExtra("LifeInsuranceSalesManCode", LifeInsuranceSalesManCode);
						i.putExtra("LifeInsuranceSaleManName", LifeInsuranceSaleManName);
					}
					i.setClass(activity, CustomInsureSpreadQuery.class);
					activity.startActivity(i);
				}
			}
		}
	}
	
	/**
	 * 缴费查询
	 * @param activity 当前Activity对象
	 * @param UserType 用户类型
	 * @param UserCode 用户代码
	 * @param LicenseNo 车牌号
	 * @param SystemFlag 系统标志
	 * @param Selfcarflag 车型标识
	 * @param ServerType 环境标志
	 * @param PolicySort 保单险种类型
	 */
	public void toCustomInsurePay(Activity activity, String UserType, String UserCode, String LicenseNo,
			String SystemFlag, String Selfcarflag, String ServerType, String PolicySort) {
		sb = new StringBuilder().append("UserType = ").append(UserType).append('\n')
				.append("UserCode = ").append(UserCode).append('\n')
				.append("LicenseNo = ").append(LicenseNo).append('\n')
				.append("SystemFlag = ").append(SystemFlag).append('\n')
				.append("Selfcarflag = ").append(Selfcarflag).append('\n')
				.append("ServerType = ").append(ServerType).append('\n')
				.append("PolicySort = ").append(PolicySort).append('\n');
		queryInsurePay(activity, UserType, UserCode, LicenseNo, SystemFlag, Selfcarflag, null, null, ServerType, PolicySort);
	}
	
	/**
	 * 缴费查询
	 * @param activity 当前Activity对象
	 * @param UserType 用户类型
	 * @param UserCode 用户代码
	 * @param LicenseNo 车牌号
	 * @param SystemFlag 系统标志
	 * @param Selfcarflag 车型标识
	 * @param LifeInsuranceSalesManCode 寿险业务员代码
	 * @param LifeInsuranceSaleManName 寿险业务员姓名
	 * @param ServerType 环境标志
	 * @param PolicySort 保单险种类型
	 */
	public void toCustomInsurePay(Activity activity, String UserType, String UserCode, String LicenseNo,
			String SystemFlag, String Selfcarflag, String LifeInsuranceSalesManCode, String LifeInsuranceSaleManName, String ServerType, String PolicySort) {
		if (validateLifeParam(activity, LifeInsuranceSalesManCode, LifeInsuranceSaleManName)) {
			sb = new StringBuilder().append("UserType = ").append(UserType).append('\n')
					.append("UserCode = ").append(UserCode).append('\n')
					.append("LicenseNo = ").append(LicenseNo).append('\n')
					.append("SystemFlag = ").append(SystemFlag).append('\n')
					.append("Selfcarflag = ").append(Selfcarflag).append('\n')
					.append("LifeInsuranceSalesManCode = ").append(LifeInsuranceSalesManCode).append('\n')
					.append("LifeInsuranceSaleManName = ").append(LifeInsuranceSaleManName).append('\n')
					.append("ServerType = ").append(ServerType).append('\n')
					.append("PolicySort = ").append(PolicySort).append('\n');
			queryInsurePay(activity, UserType, UserCode, LicenseNo, SystemFlag, Selfcarflag, LifeInsuranceSalesManCode, LifeInsuranceSaleManName, ServerType, PolicySort);
		}
	}
	
	/**
	 * Same shape as queryInsureCalcu, but it ends at CustomInsurePaymentQuery and logs in with
	 * request code 3. Neither path here forwards SelfCarFlag to that screen.
	 */
	private void queryInsurePay(Activity activity, String UserType, String UserCode, String LicenseNo,
			String SystemFlag, String Selfcarflag, String LifeInsuranceSalesManCode, String LifeInsuranceSaleManName, String ServerType, String PolicySort) {
		CustomApp.activity = activity;
		if (configEnvironment(activity, ServerType)) {
			CustomApp.customInfo.setPolicySort(PolicySort);
			WriteTime.writeTime("1.进入插件时间：" + WriteTime.getTime() + "操作名称:缴费查询  "+"结果:成功");
			if (UserType == null || "".equals(UserType)) {
				Notice.alert(activity, "请传递用户名！");
			} else {
				String user = CustomLogonUser.LogonUserCode;
				if (user == null || !UserCode.equals(user)) {
					login(activity, 3, UserType, UserCode, LicenseNo, SystemFlag, "",Selfcarflag, LifeInsuranceSalesManCode,LifeInsuranceSaleManName);
				} else {
					Intent i = new Intent();
					if (!TextUtils.isEmpty(LifeInsuranceSalesManCode) && !TextUtils.isEmpty(LifeInsuranceSaleManName)) {
						i.putExtra("LifeInsuranceSalesManCode", LifeInsuranceSalesManCode);
						i.putExtra("LifeInsuranceSaleManName", LifeInsuranceSaleManName);
					}
					i.setClass(activity, CustomInsurePaymentQuery.class);
					activity.startActivity(i);
				}
			}
		}
	}
	
	/**
	 * 登录，成功后按 requestCode 跳转到对应页面
	 */
	private void login(final Activity activity, final int requestCode, final String UserType,
			final String UserCode, final String LicenseNo, final String SystemFlag, final String PolicySort, final String Selfcarflag,
			final String LifeInsuranceSalesManCode, final String LifeInsuranceSaleManName) {
		// Every argument is final so the anonymous task can still read it in onPostExecute, after
		// this method has returned.
		WriteTime.writeTime("2.向后台服务发送请求时间： "+WriteTime.getTime() + "操作名称:登录请求  "+"结果:成功");
		new WeakAsyncTask<Object, Void, HttpClientResponse, Activity>(activity) {
			@Override
			protected HttpClientResponse doInBackground(Activity target,
					Object... params) {
				// The params follow the execute call below: index 0 is the request code, which is
				// not read here; 1 and 2 are the strings "loginTrad" and "SalesAssistantQueryCJ";
				// and 3 holds the LogonUserCode and LogonRole name/value pairs.
				return HttpClient.getResponse(target, (String) params[1], (String) params[2], (String[][]) params[3]);
			}

			@Override
			protected void onPreExecute(Activity target) {
				super.onPreExecute(target);
			}

			@Override
			protected void onPostExecute(Activity target,
					HttpClientResponse result) {
				// On failure the error is shown and logged, and the cached user is left as it was,
				// so the next call with this UserCode tries to log in again.
				if (result.isSuccess()) {
					try {
						WriteTime.writeTime("3.后台服务响应接收请求时间: " +WriteTime.getTime() + "操作名称:登录返回  "+"结果:成功");
						// Set before parsing; LogonUserCode is the value that startInsure,
						// queryInsureCalcu and queryInsurePay compare against UserCode to decide
						// whether to skip login.
						CustomLogonUser.LogonRole = UserType;
						CustomLogonUser.LogonUserCode = UserCode;
						CustomLogonUser.parser(result.getData());
						JSONObject inputFiled = result.getData().optJSONObject("InputField");
						int count = 0;
						// JSONObject.names() returns null for an object without keys, so count
						// stays 0 both when InputField is missing and when it is empty.
						if (inputFiled != null && inputFiled.names() != null) {
							count = inputFiled.names().length();
						}
						if (count > 0) {
							JSONArray jsonArray = inputFiled.names();
							for (int i = 0; i < count; i++) {
								String name = jsonArray.optString(i);
								// Only the field names are kept, each stored as its own key and
								// value. For example, InputField {"Mobile":…, "Email":…} adds
								// Mobile→Mobile and Email→Email. Nothing here clears entries from
								// earlier logins.
								CustomInsureParams.InputFiled.put(name, name);
							}
						}
						Intent intent = new Intent();
						intent.putExtra("LicenseNo", LicenseNo);
						if (!TextUtils.isEmpty(LifeInsuranceSalesManCode) && !TextUtils.isEmpty(LifeInsuranceSaleManName)) {
							intent.putExtra("LifeInsuranceSalesManCode", LifeInsuranceSalesManCode);
							intent.putExtra("LifeInsuranceSaleManName", LifeInsuranceSaleManName);
						}
						// Request code 1 opens CustomInsureStep2 with PolicySort and SelfCarFlag.
						// Code 2 opens CustomInsureSpreadQuery with SelfCarFlag. Code 3 opens
						// CustomInsurePaymentQuery with only LicenseNo and the salesman extras.
						if (requestCode == 1) {
							intent.setClass(target, CustomInsureStep2.class);
							intent.putExtra("PolicySort", PolicySort);
							intent.putExtra("SelfCarFlag", Selfcarflag);
						} else if (requestCode == 2) {
							intent.setClass(target, CustomInsureSpreadQuery.class);
							intent.putExtra("SelfCarFlag", Selfcarflag);
							System.out.println("Selfcarflag plugins"+Selfcarflag);
						} else if (requestCode == 3) {
							intent.setClass(target, CustomInsurePaymentQuery.class);
						}
						target.startActivity(intent);
					} catch (JSONException e1) {
						Notice.alert(target, "json解析失败");
					}
				} else {
					Notice.alert(target, result.getError());
					WriteTime.writeTime("3.后台服务响应接收请求时间: " +WriteTime.getTime() + "操作名称:登录返回  "+"结果:"+result.getError());
				}
			}
		}.execute(requestCode, "loginTrad", "SalesAssistantQueryCJ", 
				new String[][] {
					{"LogonUserCode", UserCode},
					{"LogonRole", UserType}
				});
	}
	
	/**
	 * Checks run in order: empty code, empty name, then a non-numeric code, and the first failure
	 * alerts and returns false. Example: code "" with name "X" alerts about the code; code "12a"
	 * with name "X" fails the numeric check; code "12" with name "X" returns true.
	 */
	private boolean validateLifeParam(Activity activity, String lifeInsuranceSalesManCode, String lifeInsuranceSaleManName) {
		boolean validate = false;
		if (TextUtils.isEmpty(lifeInsuranceSalesManCode)) {
			Notice.alert(activity, "寿险业务员代码为空！");
		} else if (TextUtils.isEmpty(lifeInsuranceSaleManName)) {
			Notice.alert(activity, "寿险业务员姓名为空！");
		} else if (!ValidateUtils.isNum(lifeInsuranceSalesManCode)) {
			Notice.alert(activity, "寿险业务员代码不是数字！");
		} else {
			validate = true;
		}
		return validate;
	}

	/**
	 * Maps ServerType onto CustomApp.testFlag and CustomApp.preProduce: "0" and "3" give
	 * false/false, "1" gives true/false, and "2" gives false/true. Any other value, null included,
	 * alerts and returns false, and each caller then stops before logging or navigating.
	 */
	private boolean configEnvironment(Activity activity, String ServerType) {
		// Stored before validation, so a rejected value such as "5" still replaces
		// CustomApp.ServerType.
		CustomApp.ServerType = ServerType;
		if ("0".equals(ServerType) || "3".equals(ServerType)) {
			// 生产环境
			CustomApp.testFlag = false;
			CustomApp.preProduce = false;
		} else if ("1".equals(ServerType)) {
			// 测试环境
			CustomApp.testFlag = true;
			CustomApp.preProduce = false;
		} else if ("2".equals(ServerType)) {
			// 预生产
			CustomApp.testFlag = false;
			CustomApp.preProduce = true;
		} else {
			Notice.alert(activity, "ServerType参数错误！");
			return false;
		}
		return true;
	}
	
}
