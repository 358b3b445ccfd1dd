/*
 * Shows the settlement result for an insurance order and starts payment through either the
 * UnionPay plugin or a platform cashier activity. onCreate fills the fee views and builds the
 * insurances list, taking amounts from the cached CustomInfo fee string or from intent extras
 * depending on whether a Flag extra is present. For UnionPay, toPay(View) requests the payment
 * message (request 1), and afterWeakAsyncTask hands it to the plugin. The plugin's reply is parsed
 * in handler or onActivityResult, and a respCode of 0000 triggers notice (request 0), whose reply
 * opens CustomInsureStep10. For the cashier route, getPlatformPayJson turns the insurances list
 * and sysId into JSON, which is passed to an external activity as postData.
 */
package com.sylarix.mobilebiz.eldevan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.mobile.BaseActivity;
import com.sylarix.mobile.net.HttpClient;
import com.sylarix.mobile.net.HttpClientResponse;
import com.sylarix.mobile.util.Notice;
import com.sylarix.mobile.util.ViewClickUtils;
import com.sylarix.mobilebiz.eldevan.bean.CustomInfo;
import com.sylarix.mobilebiz.eldevan.bean.CustomLogonUser;
import com.unionpay.upomp.lthj.util.PluginHelper;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * 结算费用结果页面
 */
public class CustomInsureStep9 extends BaseActivity {
	public static final String PAY_COMCODE = "pay_comcode";
	public static final String PAY_FLAG = "pay_flag";

	public static final String CMD_PAY_PLUGIN = "cmd_pay_plugin"; // 处理支付请求的ｃｍｄ
	public static final String PAY_NOTICE = "1"; // 确认支付成功接口
	public static final String CMD_USERS_PLUGIN = "cmd_user_plugin"; // 进行激活或忘记密码等操作的ｃｍｄ

	public static final String PAY_UNIONPAY = "0"; // 启动银联支付模块
	private CustomInfo customInfo;
	/**
	 * Intent extras replace these empty defaults in onCreate, so each may become null when the
	 * extra is absent; the request builders send a null SerialNo as an empty string.
	 */
	private String SerialNo = "";
	private String ProposalNoBz = "";
	private String ProposalNo = "";

	private TextView sumBusFee;// 商业保费
	private TextView sumBZFee;// 交强险保费
	private TextView sumTax;// 车船船税
	private TextView sumNew;// 爱车保
	private TextView sumOld;// 车损险无赔款优待
	private TextView thrift;// 节约金额

	/**
	 * Null when the launching intent has no Flag extra; that case selects the fee-string branch in
	 * onCreate, and the server receives it as an empty string.
	 */
	private String Flag;

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.custom_insure_step9);
		setTitle("支付方式", "完成");
		Intent intent = getIntent();
		// 商业险投保单号
		ProposalNo = intent.getStringExtra("ProposalNo");
		// 交强险投保单号
		ProposalNoBz = intent.getStringExtra("ProposalNoBz");
		// 订单号
		OrderID = intent.getStringExtra("OrderID");
		Flag = intent.getStringExtra("Flag");
		SerialNo = intent.getStringExtra("SerialNo");
		this.customInfo = CustomApp.customInfo;
		// 加载保费试算结果
		ViewGroup layout1 = (ViewGroup) findViewById(R.id.layout5);
		sumBusFee = (TextView) layout1.findViewById(R.id.text1);
		sumBZFee = (TextView) layout1.findViewById(R.id.text2);
		sumTax = (TextView) layout1.findViewById(R.id.text3);
		sumNew = (TextView) layout1.findViewById(R.id.text4);
		sumOld = (TextView) layout1.findViewById(R.id.text5);
		thrift = (TextView) layout1.findViewById(R.id.text6);
		// Without Flag the fees come from CustomInfo.getSumFeeInfo, an '@'-separated string read
		// as at least six amounts, each with a leading currency sign, in the order of the six text
		// views.
		if (intent.getStringExtra("Flag") == null) {
			String[] arr = this.customInfo.getSumFeeInfo().split("@");
			this.sumBusFee.setText(arr[0]);
			this.sumBZFee.setText(arr[1]);
			this.sumTax.setText(arr[2]);
			this.sumNew.setText(arr[3]);
			this.sumOld.setText(arr[4]);
			this.thrift.setText(arr[5]);
			this.findViewById(R.id.layout6).setVisibility(View.GONE);
			// An amount of exactly ¥0.00 means no commercial entry is added; otherwise the sign is
			// stripped, e.g. '¥1000.00' becomes premium '1000.00', and riskCode is the four
			// characters that follow the first character of the proposal number.
			if (!"\u00a50.00".equals(arr[0])) {
				Insurance insuranceBS = new Insurance();
				insuranceBS.provisonalNo = ProposalNo;
				insuranceBS.premium = arr[0].substring(1, arr[0].length());
				insuranceBS.riskCode = ProposalNo.substring(1, 5);
				insuranceBS.riskName = "商业险";
				insurances.add(insuranceBS);
			}
			if (!"\u00a50.00".equals(arr[1])) {
				Insurance insuranceBZ = new Insurance();
				insuranceBZ.provisonalNo = ProposalNoBz;
				String BZFee = arr[1].substring(1, arr[1].length());
				String tax = arr[2].substring(1, arr[2].length());
				// The compulsory entry's premium includes the vehicle tax, so '¥950.00' and
				// '¥300.00' give 950 + 300 = 1250, stored as '1250.00'.
				Double mSumBZFee = Double.parseDouble(BZFee)
						+ Double.parseDouble(tax);
				insuranceBZ.premium = String.format("%.2f", mSumBZFee);
				insuranceBZ.riskCode = ProposalNoBz.substring(1, 5);
				insuranceBZ.riskName = "交强险";
				insurances.add(insuranceBZ);
			}
		} else

		{
			// With Flag set, amounts come from intent extras and are parsed without stripping any
			// prefix, so PremiumBZ and CarShipTax must be plain numbers to build the compulsory
			// entry.
			String carShipTax = intent.getStringExtra("CarShipTax");
			findViewById(R.id.layout5).setVisibility(View.GONE);
			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.layout6);
			linearLayout.setVisibility(View.VISIBLE);
			((TextView) linearLayout.findViewById(R.id.text1)).setText(intent
					.getStringExtra("Premium"));
			((TextView) linearLayout.findViewById(R.id.text2)).setText(intent
					.getStringExtra("CarShipTax"));
			String sumPremium = intent.getStringExtra("SumPremium");
			((TextView) linearLayout.findViewById(R.id.text3))
					.setText(sumPremium);
			// In this branch a policy is included when its proposal number is non-empty, rather
			// than by its amount.
			if (!TextUtils.isEmpty(ProposalNo)) {
				Insurance insuranceBS = new Insurance();
				insuranceBS.premium = intent.getStringExtra("PremiumBS");
				insuranceBS.provisonalNo = ProposalNo;
				insuranceBS.riskCode = ProposalNo.substring(1, 5);
				insuranceBS.riskName = "商业险";
				insurances.add(insuranceBS);
			}
			if (!TextUtils.isEmpty(ProposalNoBz)) {
				Insurance insuranceBZ = new Insurance();
				String premiumBZ = intent.getStringExtra("PremiumBZ");
				Double sumPremiumBZ = Double.parseDouble(premiumBZ)
						+ Double.parseDouble(carShipTax);
				insuranceBZ.premium = String.format("%.2f", sumPremiumBZ);
				insuranceBZ.provisonalNo = ProposalNoBz;
				insuranceBZ.riskCode = ProposalNoBz.substring(1, 5);
				insuranceBZ.riskName = "交强险";
				insurances.add(insuranceBZ);
			}

		}
	}

	/***
	 * 银联支付请求
	 * 
	 * @param view
	 */
	public void toPay(View view) {
		// 防止快速点击
		if (!ViewClickUtils.isFastClick()) {
			// Request code 1 routes the reply to afterWeakAsyncTask, which passes the returned
			// message to the UnionPay plugin.
			this.asynExecute(1, "InsureAffirm", "CallUnionPayService",
					new String[][] { { "OrderID", OrderID },
							{ "Flag", Flag == null ? "" : Flag },{ "SerialNo",SerialNo==null?"":SerialNo }});
		}
	}

	/***
	 * 发送短信
	 * 
	 * @param view
	 */
	public void send(View view) {
		// 防止快速点击
		if (!ViewClickUtils.isFastClick()) {
			// Opens the SMS push screen with the proposal numbers and the serial number; Flag
			// travels under the lowercase key 'flag'.
			Intent intent = new Intent(this, CustomInsureStep9_1.class);
			intent.putExtra("SerialNo", SerialNo);
			intent.putExtra("ProposalNoBz", ProposalNoBz);
			intent.putExtra("ProposalNo", ProposalNo);
			intent.putExtra("flag", Flag);
			startActivity(intent);
		}
	}

	// 存储投保信息
	private static class Insurance {
		public String provisonalNo;
		public String premium;
		public String riskCode;
		public String riskName;
	}

	/**
	 * Filled only in onCreate with at most two entries, commercial first and compulsory second;
	 * getPlatformPayJson relies on this order to build sourceBusinessId and the item list.
	 */
	private List<Insurance> insurances = new ArrayList<Insurance>();
	private String OrderID;

	/**
	 * 平台收银台缴费
	 */
	public void platFormPay(View view) {
		// 防止快速点击
		if (!ViewClickUtils.isFastClick()) {

			// When Comcode starts with '11', payment first goes through CustomIinsureStep13 with
			// request code 2, and onActivityResult calls goToPayActivity only if that screen
			// returns payflag true. The commercial proposal number is preferred, and the literal
			// text 'null' counts as missing.
			if (CustomLogonUser.Comcode.startsWith("11")) {
				Intent mIntent = new Intent();
				mIntent.setClass(this, CustomIinsureStep13.class);
				// 商业险投保单号
				if (!TextUtils.isEmpty(ProposalNo) && !"null".equals(ProposalNo)) {
					mIntent.putExtra("proposalNo", ProposalNo);
				} else if (!TextUtils.isEmpty(ProposalNoBz) && !"null".equals(ProposalNoBz)) {
					mIntent.putExtra("proposalNo", ProposalNoBz);
				}
				mIntent.putExtra("buttonType", "0");
				startActivityForResult(mIntent, 2);
			} else {
				goToPayActivity();
			}
		}
	}

	/**
	 * 跳转缴费
	 */
	private void goToPayActivity() {
		Intent intent = new Intent();
		// 判断险种为何险种则跳转到平台服务
		String policySort = customInfo.getPolicySort();
		// Only the policy sorts EM2 and EM4 give the intent a target and set sysId;
		// getPlatformPayJson reads sysId, so it must be set here before that call.
		if (!TextUtils.isEmpty(policySort)) {
			if (policySort.equals("EM2")) {
				intent.setClassName("com.eldevan",
						"com.eldevan.activity.myactivity.html5_Electronic_insurance_Activity");
				sysId = "55";
			} else if (policySort.equals("EM4")) {
				intent.setClassName("com.mandao.guoshoutong",
						"com.mandao.guoshoutong.activities.html_Electronic_insurance_Activity");
				sysId = "56";
			}
		}
		Log.e(getClass().getSimpleName(), "policySort = " + policySort);
		Log.e(getClass().getSimpleName(), "policySort = " + intent.toString());
		JSONObject payJson = getPlatformPayJson();
		// A null result means building the JSON threw, for example on an empty insurances list or
		// a premium that cannot be parsed.
		if (payJson == null) {
			Notice.alert(this, "支付信息有误！");
			return;
		}
		String postData = payJson.toString();
		intent.putExtra("postData", postData);
		startActivity(intent);
	}

	private String sysId;

	/**
	 * 获取上传收银台报文
	 */
	private JSONObject getPlatformPayJson() {
		// 上传支付的报文
		JSONObject object = null;
		try {
			object = new JSONObject();
			object.put("sysId", sysId);
			object.put("jFeeFlag", "1");
			object.put("insureNum", insurances.size() + "");
			// With two entries, the proposal numbers are concatenated and the premiums are summed
			// to two decimals, e.g. '1000.00' and '1250.00' give a payPremium and totalPremium of
			// '2250.00'.
			if (insurances.size() == 2) {
				Insurance insurance1 = insurances.get(0);
				Insurance insurance2 = insurances.get(1);
				object.put("sourceBusinessId", insurance1.provisonalNo
						+ insurance2.provisonalNo);

				// 设置费用
				String premium1 = insurance1.premium;
				String premium2 = insurance2.premium;
				Double payPremium = Double.parseDouble(premium1) + Double.parseDouble(premium2);
				object.put("payPremium", String.format("%.2f", payPremium));
				object.put("totalPremium",String.format("%.2f", payPremium));

				JSONArray jsonArray = new JSONArray();
				JSONObject item = new JSONObject();
				item.put("provisonalNo", insurance1.provisonalNo);
				item.put("premium", insurance1.premium);
				item.put("riskCode", insurance1.riskCode);
				jsonArray.put(item);
				JSONObject item2 = new JSONObject();
				item2.put("provisonalNo", insurance2.provisonalNo);
				item2.put("premium", insurance2.premium);
				item2.put("riskCode", insurance2.riskCode);
				item2.put("riskName", insurance2.riskName);
				jsonArray.put(item2);
				object.put("provisonal_list", jsonArray);
			} else {
				// Any size other than two is read as one entry. An empty list throws here, the
				// exception is caught, and null is returned, which goToPayActivity reports to
				// the user.
				Insurance insurance1 = insurances.get(0);
				object.put("sourceBusinessId", insurance1.provisonalNo);
				// 设置费用
				String payPremium =Double.parseDouble(insurance1.premium)+"";
				object.put("payPremium", payPremium);
				object.put("totalPremium",payPremium);

				JSONArray jsonArray = new JSONArray();
				JSONObject item = new JSONObject();
				item.put("provisonalNo", insurance1.provisonalNo);
				item.put("premium", insurance1.premium);
				item.put("riskCode", insurance1.riskCode);
				item.put("riskName", insurance1.riskName);
				jsonArray.put(item);
				object.put("provisonal_list", jsonArray);
			}
			object.put("operator", CustomLogonUser.LogonUserCode);
			object.put("Handler1Code", CustomLogonUser.Handler1Code);
			object.put("logonRole", CustomLogonUser.LogonRole);
			object.put("userCode", CustomLogonUser.LogonUserCode);
			object.put("Version", "1.0");
			object.put("mobileType", "0");
			object.put("payNotifyUrl", "");
			// The notify URL is the client's base URL with 'MobileServlet' replaced by
			// 'InsruedNotifyServlet'; a base URL without that text is used unchanged.
			object.put("insruedNotifyUrl",
					HttpClient.URL.replace("MobileServlet",
							"InsruedNotifyServlet"));
			object.put("remark1", "");
			object.put("remark2", "");
			object.put("remark3", "");
			object.put("remark4", "");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return object;
	}

	/**
	 * 银联支付
	 */
	private void toPay(String xml) {

		// The message bytes use the platform default charset, and the plugin reply arrives on
		// handler because handler is passed in here.
		byte[] to_upomp = xml.getBytes();
		Bundle mbundle = new Bundle();
		mbundle.putByteArray("xml", to_upomp);
		mbundle.putString("action_cmd", "CustomInsureAfterPay");
		mbundle.putBoolean("test", CustomApp.testFlag);
		PluginHelper.LaunchPlugin(this, handler, mbundle);

	}

	/**
	 * 处理银联返回的xml报文
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// msg.obj must hold the plugin's reply bytes. The text is decoded as UTF-8 for
			// parsing, while the '<?xml' check uses the default charset; replies without that
			// prefix, and respCodes other than 0000, produce no message.
			byte[] xml = (byte[]) msg.obj;
			try {
				String Sxml = new String(xml, "utf-8");
				StringReader sr = new StringReader(Sxml);
				String reqString = new String(xml);
				if (reqString.startsWith("<?xml")) {
					DocumentBuilderFactory factory = DocumentBuilderFactory
							.newInstance();
					try {
						// 禁止 DOCTYPE，防止外部实体注入
						factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
					} catch (ParserConfigurationException ignored) {
					}
					DocumentBuilder builder;

					builder = factory.newDocumentBuilder();
					Document doc = builder.parse(new InputSource(sr));
					// Reads the text of the first respCode element; a missing or empty element
					// throws, and the user then sees the failure alert below.
					String respCode = doc.getElementsByTagName("respCode")
							.item(0).getFirstChild().getNodeValue();

					if ("0000".equals(respCode)) {
						notice();// 调用后台服务
					}
				}
			} catch (Exception e) {
				Notice.alert(CustomInsureStep9.this, "支付失败！");
			}
		};

	};

	/**
	 * 银联返回后, 调用后台服务已支付
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 2 is the CustomIinsureStep13 result from platFormPay, getidcardinfo or
		// getcheckcode. Any other request code is treated as a UnionPay reply carrying xml bytes
		// and is parsed the same way as in handler.
		if (requestCode == 2) {
			if (data != null && data.getExtras() != null) {
				boolean payFlag = data.getExtras().getBoolean("payflag");
				if (payFlag) {
					goToPayActivity();
				}
			}
		} else {
			if (data != null) {
				byte[] xml = data.getExtras().getByteArray("xml");
				try {
					String Sxml = new String(xml, "utf-8");
					StringReader sr = new StringReader(Sxml);
					String reqString = new String(xml);
					if (reqString.startsWith("<?xml")) {
						DocumentBuilderFactory factory = DocumentBuilderFactory
								.newInstance();
						try {
							// 禁止 DOCTYPE，防止外部实体注入
							factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
						} catch (ParserConfigurationException ignored) {
						}
						DocumentBuilder builder;

						builder = factory.newDocumentBuilder();
						Document doc = builder.parse(new InputSource(sr));
						String respCode = doc
								.getElementsByTagName("respCode").item(0)
								.getFirstChild().getNodeValue();

						if ("0000".equals(respCode)) {
							notice();// 调用后台服务
						}

					}
				} catch (Exception e) {
					Notice.alert(this, "支付失败！");
				}
			} else {
				Notice.alert(this, "银联返回xml为空！");
			}
		}
	}

	private void notice() {
		// Confirms the payment with the server; request code 0 routes the reply to
		// CustomInsureStep10.
		this.asynExecute(0, "InsureAffirm", "PaymentConfirm",
				new String[][] { { "Flag", Flag == null ? "" : Flag },{ "SerialNo",SerialNo==null?"":SerialNo } });
	}

	@Override
	public void afterWeakAsyncTask(int requestCode, HttpClientResponse result) {
		super.afterWeakAsyncTask(requestCode, result);
		// A failure of either request only shows the error, so the user stays on this screen.
		if (!result.isSuccess()) {
			Notice.alert(this, result.getError());
		} else if (requestCode == 1) {
			toPay(result.getDataS());
		} else if (requestCode == 0) {
			Intent intent = new Intent(this, CustomInsureStep10.class);
			intent.putExtra("json", result.getData().toString());
			startActivity(intent);
		}
	}

	@Override
	protected void handleTitleBarEvent(int paramInt) {
		super.handleTitleBarEvent(paramInt);
		// RIGHT_BUTTON is the "完成" button, which returns to CustomApp.activity and clears the
		// activities above it.
		if (paramInt == RIGHT_BUTTON) {
			try {
				Intent intent = new Intent();
				intent.setClass(this, CustomApp.activity.getClass());
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}



	/**
	 * Back presses are consumed, so the screen is left only through its buttons or the title bar.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * 录入客户信息
	 * 
	 * @param v
	 */
	public void getidcardinfo(View v) {
		Intent mIntent = new Intent();
		mIntent.setClass(this, CustomIinsureStep13.class);
		// 商业险投保单号
		if (!TextUtils.isEmpty(ProposalNo) && !"null".equals(ProposalNo)) {
			mIntent.putExtra("proposalNo", ProposalNo);
		} else if (!TextUtils.isEmpty(ProposalNoBz) && !"null".equals(ProposalNoBz)) {
			mIntent.putExtra("proposalNo", ProposalNoBz);
		}
		// buttonType 1 here, 2 in getcheckcode and 0 in platFormPay all share request code 2, so a
		// payflag true result from any of them starts goToPayActivity.
		mIntent.putExtra("buttonType", "1");
		startActivityForResult(mIntent, 2);
	}

	/**
	 * 录入验证码信息
	 * 
	 * @param v
	 */
	public void getcheckcode(View v) {
		Intent mIntent = new Intent();
		mIntent.setClass(this, CustomIinsureStep13.class);
		// 商业险投保单号
		if (!TextUtils.isEmpty(ProposalNo) && !"null".equals(ProposalNo)) {
			mIntent.putExtra("proposalNo", ProposalNo);
		} else if (!TextUtils.isEmpty(ProposalNoBz) && !"null".equals(ProposalNoBz)) {
			mIntent.putExtra("proposalNo", ProposalNoBz);
		}
		mIntent.putExtra("buttonType", "2");
		startActivityForResult(mIntent, 2);
	}
}
