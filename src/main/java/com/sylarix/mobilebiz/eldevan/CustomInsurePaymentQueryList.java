/*
 * Shows a list of payment slips passed in as a JSON string, lets the user tick rows, and turns the
 * selection into either a detail query, a payment order request or a launch of the signing screen.
 * onCreate flattens each JSON object into a fixed-order String row in the adapter, and every later
 * step reads the selection back by column index (4 proposal number, 6 premium, 8 serial, 9
 * car-ship tax, 10 total, 14 risk code, 19 and 20 bundle flags). onClick copies the first selected
 * row's amounts into fields and sends an asynchronous request. afterWeakAsyncTask receives the
 * reply by request code and forwards those same fields to the next screen.
 */
package com.sylarix.mobilebiz.eldevan;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.sylarix.mobile.BaseActivity;
import com.sylarix.mobile.adapter.TextArrayAdapterPay;
import com.sylarix.mobile.net.HttpClientResponse;
import com.sylarix.mobile.util.Notice;
import com.sylarix.mobilebiz.eldevan.bean.CustomInfo;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomInsurePaymentQueryList extends BaseActivity {

	/**
	 * Holds the flattened rows; every column index used in this class refers to the array layout
	 * built in onCreate.
	 */
	private TextArrayAdapterPay adapter;

	private Button toView;
	/**
	 * Its visibility is driven by both the JFeeStatus extra in onCreate and the paid/unpaid text
	 * of the first selected row on each item click.
	 */
	private Button toPay;
	private Button toSign;

	// 当前选中的缴费单序列号
	private java.lang.String SerialNo;
	// 保费
	private String Premium;
	// 车船税
	private String CarShipTax;
	// 总保费
	private String SumPremium;
	// 机动车所有人姓名
	private String ownerName;

	// 投保单号
	private String ProposalNoBz = "";
	/**
	 * Proposal number and premium are split into two slots by risk code: code 0507 fills the Bz
	 * slot, while 0501 and any other code fill ProposalNo and PremiumBS. Only the sign branch
	 * resets both numbers to empty; the pay branch overwrites only the slot that matches each
	 * selected row.
	 */
	private String ProposalNo = "";
	// 保费
	private String PremiumBS = "";
	private String PremiumBZ = "";

	/**
	 * Shared object taken from CustomApp; changes made here are written through persistent() so
	 * later screens can read them.
	 */
	private CustomInfo customInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_insure_payment_list);
		setTitle(true, "缴费单列表");
		customInfo = CustomApp.customInfo;
		Intent intent = this.getIntent();
		String JFeeStatus = intent.getStringExtra("JFeeStatus");
		ListView listView = (ListView) this.findViewById(R.id.list_tile);

		adapter = new TextArrayAdapterPay(this,
				R.layout.custom_insure_payment_query_item);
		adapter.setSelectMode(TextArrayAdapterPay.SELECT_MODE_CHECKBOX,
				R.drawable.radio_unchecked,
				R.drawable.radio_checked);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// After toggling, the pay button follows the first selected position only, so a
				// mixed selection shows or hides it based on whichever row comes first.
				adapter.selectItemDouble(position);
				int[] indexs = adapter.getSelectedItemPositions();
				if(indexs != null){
					String JFeeStatus = adapter
							.getData(indexs[0], 7);
					if ("已缴费".equals(JFeeStatus)) {
						toPay
								.setVisibility(View.GONE);
					} else {
						toPay
								.setVisibility(View.VISIBLE);

					}
				}
			}
		});
		
		
		toView = (Button) this.findViewById(R.id.toView);
		toView.setOnClickListener(this);

		toPay = (Button) this.findViewById(R.id.toPay);
		toPay.setOnClickListener(this);
		
		
		
		
		toSign = (Button) this.findViewById(R.id.toSign);
		toSign.setOnClickListener(this);
		// 隐藏签名按钮
		toSign.setVisibility(View.GONE);

		// Hides the pay button up front when the caller marks the whole list as paid; a later row
		// click can still make it visible again.
		if ("1".equals(JFeeStatus)) {
			toPay
					.setVisibility(View.GONE);
		}

		String json = intent.getStringExtra("json");
		
		try {
			JSONArray array = new JSONArray(json);
			int length = array.length();
			// Each slot is replaced below by a row of 20 values for unbundled entries or 22 for
			// bundled ones, so the 22 width only matters if a row were left unassigned.
			String[][] data = new String[length][22];
			for (int i = 0; i < length; i++) {
				JSONObject object = array.optJSONObject(i);
				// RelationOff "0" selects the shorter row; only rows with another value carry
				// column 20 (RelationFlag) and 21 (RelationNo), and the pay code reads column 20
				// only after checking that column 19 is not "0".
				if(object.optString("RelationOff").equals("0")){
					data[i] = new String[] {
							object.optString("SsProposalNo"),
							object.optString("EnrollDate"),
							object.optString("LicenseNo").toUpperCase(),
							object.optString("RiskName"),// 险种名称
							object.optString("ProposalNo"), // 申请号
							object.optString("InsuredName"), // 被保险人
							object.optString("Premium"), // 保费(单个保费）
							"0".equals(object.optString("JFeeStatus")) ? "未缴费"
									: "已缴费", // 缴费状态
							object.optString("SerialNo"), // 序列号
							object.optString("CarShipTax"), // 车船税
							object.optString("SumPremium"), // 总保费
							object.optString("CarOwnerName"), // 所有人
							object.optString("EngineNo"), // 发动机号
							object.optString("FrameNo"), // 车架号
							object.optString("RiskCode"), // 险种代码
							object.optString("AppliPhoneNo"), // 投保人电话
							object.optString("InsuredPhoneNo"), // 被保险人电话
							object.optString("AppliName"), // 投保人姓名
							object.optString("InsuredName"), // 被保险人姓名
							object.optString("RelationOff"),// 是否捆绑标识，0非捆绑
					};
				}else{
					data[i] = new String[] {
							object.optString("SsProposalNo"),
							object.optString("EnrollDate"),
							object.optString("LicenseNo").toUpperCase(),
							object.optString("RiskName"),// 险种名称
							object.optString("ProposalNo"), // 申请号
							object.optString("InsuredName"), // 被保险人
							object.optString("Premium"), // 保费(单个保费）
							"0".equals(object.optString("JFeeStatus")) ? "未缴费"
									: "已缴费", // 缴费状态
							object.optString("SerialNo"), // 序列号
							object.optString("CarShipTax"), // 车船税
							object.optString("SumPremium"), // 总保费
							object.optString("CarOwnerName"), // 所有人
							object.optString("EngineNo"), // 发动机号
							object.optString("FrameNo"), // 车架号
							object.optString("RiskCode"), // 险种代码
							object.optString("AppliPhoneNo"), // 投保人电话
							object.optString("InsuredPhoneNo"), // 被保险人电话
							object.optString("AppliName"), // 投保人姓名
							object.optString("InsuredName"), // 被保险人姓名
							object.optString("RelationOff"),// 是否捆绑标识，0非捆绑
							object.optString("RelationFlag"),// 是否是捆绑的投保单的标志位
							object.optString("RelationNo"),//捆绑的投保单号
							};
				}
			}
			// setData replaces the adapter contents before change() and the notify call refresh
			// the list; a parse failure skips all three and leaves the list empty after showing an
			// alert.
			adapter.setData(data);
			adapter.change();
			adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
			Notice.alert(this, "json解析失败");
		}
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Every button shares this handler, so an empty selection shows the same alert whichever
		// button was pressed.
		int[] indexs = adapter.getSelectedItemPositions();		
		if (indexs == null || indexs.length == 0) {
			Notice.alert(this, "请选择要查看的缴费单！");
		} else {
			// 获取序列号
			SerialNo = adapter.getData(indexs[0] , 8);
			Premium = adapter.getData(indexs[0] , 6);
			CarShipTax = adapter.getData(indexs[0] , 9);
			SumPremium = adapter.getData(indexs[0] , 10);
			ownerName = adapter.getData(indexs[0] , 11);
			
			// 1.查看
			if (v.getId() == R.id.toView) {
				// Only the view action rejects multi-selection; pay and sign accept a second row.
				if(indexs.length > 1){
					Notice.alert(this, "查看缴费单只能选择一个！");
					return;
				}
				asynExecute(0, "SSProposal", "ProposalQueryDetail",
						new String[][] { { "ProposalNo", adapter
								.getData(indexs[0] , 4) } });

				// 2.支付
			} else if (v.getId() == R.id.toPay) {
				try {
				// Two selected rows are merged into one order: each row's proposal number and
				// premium go to the slot for its risk code, the three amounts are summed, and the
				// serials are joined with a comma.
				if(indexs.length > 1){
					//根据险种代码区分申请号与保费，与下标无关
					if("0501".equals(adapter.getData(indexs[0] , 14))){
						ProposalNo = adapter.getData(indexs[0] , 4);;
						PremiumBS = adapter.getData(indexs[0] , 6);;
					}else if("0507".equals(adapter.getData(indexs[0] , 14))){
						ProposalNoBz = adapter.getData(indexs[0] , 4);;
						PremiumBZ = adapter.getData(indexs[0] , 6);;
					}else{
						ProposalNo = adapter.getData(indexs[0] , 4);;
						PremiumBS = adapter.getData(indexs[0] , 6);;
					}
					if("0501".equals(adapter.getData(indexs[1] , 14))){
						ProposalNo = adapter.getData(indexs[1] , 4);;
						PremiumBS = adapter.getData(indexs[1] , 6);;
					}else if("0507".equals(adapter.getData(indexs[1] , 14))){
						ProposalNoBz = adapter.getData(indexs[1] , 4);;
						PremiumBZ = adapter.getData(indexs[1] , 6);;
					}else{
						ProposalNo = adapter.getData(indexs[1] , 4);;
						PremiumBS = adapter.getData(indexs[1] , 6);;
					}
					// 获取第二张序列号,加逗号
					String Serial = adapter.getData(indexs[1] , 8);
					// 单个保费
					String P = adapter.getData(indexs[1] , 6);
					Double P1 = Double.valueOf(Premium);
					Double P2 = Double.valueOf(P);
					Double Psum = P1 + P2;
					// 四舍五入，取两位小数
					DecimalFormat df = new DecimalFormat("0.00");
					Premium = String.valueOf(Double.valueOf(Double.parseDouble(df.format(Psum))));
					// 车船税
					String CT = adapter.getData(indexs[1] , 9);
					Double CT1 = Double.valueOf(CarShipTax);
					Double CT2 = Double.valueOf(CT);
					Double CTsum = CT1 + CT2;
					// 四舍五入，取两位小数
					CarShipTax = String.valueOf(Double.valueOf(Double.parseDouble(df.format(CTsum))));
					// 总保费
					String SP = adapter.getData(indexs[1] , 10);
					Double SP1 = Double.valueOf(SumPremium);
					Double SP2 = Double.valueOf(SP);
					Double SPsum = SP1 + SP2;
					// 四舍五入，取两位小数
					SumPremium = String.valueOf(Double.valueOf(Double.parseDouble(df.format(SPsum))));
					// For example, serials "A1" and "B2" become "A1,B2", and that joined string is
					// what the order request sends.
					SerialNo = SerialNo + "," + Serial;
				}else{
					String riskCode = adapter.getData(indexs[0] , 14);
					
					if("0501".equals(riskCode)){
						ProposalNo = adapter.getData(indexs[0] , 4);
						PremiumBS = adapter.getData(indexs[0] , 6);
					}else if("0507".equals(riskCode)){
						ProposalNoBz = adapter.getData(indexs[0] , 4);
						PremiumBZ = adapter.getData(indexs[0] , 6);
					}else{
						ProposalNo = adapter.getData(indexs[0] , 4);
						PremiumBS = adapter.getData(indexs[0] , 6);
					}
					
					// The && short-circuits, so column 20 is read only when column 19 is "1",
					// which means the 22-column row is present.
					if(adapter.getData(indexs[0] , 19).equals("1") && adapter.getData(indexs[0] , 20).equals("1")){
						adapter.comparison(indexs[0]);
					}
				 }
				// Contact details are taken from the first selected row and persisted before any
				// order request, so the next screen sees them even if the request fails.
				customInfo.setAppntMobile(adapter.getData(indexs[0] , 15)); // 投保人电话
				customInfo.setInsuredTelephone(adapter.getData(indexs[0] , 16)); // 被保险人电话
				customInfo.setAppntAppliName(adapter.getData(indexs[0] , 17)); // 投保人姓名
				customInfo.setInsuredName(adapter.getData(indexs[0] , 18)); // 被保险人姓名
				CustomApp.customInfo.persistent(CustomInsurePaymentQueryList.this);
				
				// With several rows selected, only the first row's bundle flag decides between the
				// direct request and the check below.
				if(adapter.getData(indexs[0] , 19).equals("0")){
					// 直接支付
					asynExecute(1, "JFeelist",
							"JFeeListAddOrderID", new String[][] { { "SerialNo",
									SerialNo } });
				}else{
					// A single selected bundled row triggers a confirmation first; accepting runs
					// relationPay and cancelling only closes the dialog, so no request is sent.
					if(indexs.length == 1 && adapter.getData(indexs[0] , 20).equals("1")){
							//捆绑险，且缴费单一件
								Notice.confirm( CustomInsurePaymentQueryList.this, "产品组合投保（购买），将按一张订单支付或重新单独购买。",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,int which) {
												relationPay();
											}
										},
										new DialogInterface.OnClickListener() {public void onClick(
													DialogInterface dialog,
													int which) {dialog.cancel(); }
										});
					}else{
						asynExecute(1, "JFeelist",
								"JFeeListAddOrderID", new String[][] { { "SerialNo",
										SerialNo } });
					}
				}
				}catch (Exception e) {
					// Any exception in the pay branch, such as a non-numeric amount in
					// Double.valueOf, still sends the order request with whatever SerialNo holds
					// at that moment, which is the joined value if the failure came after the
					// join.
					asynExecute(1, "JFeelist",
							"JFeeListAddOrderID", new String[][] { { "SerialNo",
									SerialNo } });
				}

				// 3.签署
			} else if (v.getId() == R.id.toSign) {
				// Risk codes here are split only on 0507; every other code, 0501 included, counts
				// as the main proposal.
				String RiskCodeBs = "";
				String RiskCodeBz = "";
				if(indexs.length > 1){
					//根据险种代码区分申请号，与下标无关
					String riskCode = adapter.getData(indexs[0] , 14);
					if("0507".equals(riskCode)){
						ProposalNoBz = adapter.getData(indexs[0] , 4);
						RiskCodeBz = riskCode;
					}else{
						ProposalNo = adapter.getData(indexs[0] , 4);
						RiskCodeBs = riskCode;
					}
					riskCode = adapter.getData(indexs[1] , 14);
					if("0507".equals(riskCode)){
						ProposalNoBz = adapter.getData(indexs[1] , 4);
						RiskCodeBz = riskCode;
					}else{
						ProposalNo = adapter.getData(indexs[1] , 4);
						RiskCodeBs = riskCode;
					}
				}else if(indexs.length == 1){
					String riskCode = adapter.getData(indexs[0] , 14);
					
					if("0507".equals(riskCode)){
						ProposalNoBz = adapter.getData(indexs[0] , 4);
						RiskCodeBz = riskCode;
					}else{
						ProposalNo = adapter.getData(indexs[0] , 4);
						RiskCodeBs = riskCode;
					}
				}
				Intent intent = new Intent(this,CustomSignActivity.class);
				intent.putExtra("ProposalNoBz", ProposalNoBz);
				intent.putExtra("ProposalNo", ProposalNo);
				intent.putExtra("RiskCode", RiskCodeBs);
				intent.putExtra("RiskCodeBz", RiskCodeBz);
				//只有一张投保单时标志为0，否则为1
				String RelationFlag = "1";
				if(!TextUtils.isEmpty(ProposalNo) && !TextUtils.isEmpty(ProposalNoBz)){
					RelationFlag = "1";
				}else if(!TextUtils.isEmpty(ProposalNo)){
					RelationFlag = "0";
				}else if(!TextUtils.isEmpty(ProposalNoBz)){
					RelationFlag = "0";
				}
				intent.putExtra("RelationFlag", RelationFlag);
				startActivity(intent);
				//重置投保单号
				ProposalNoBz = "";
				ProposalNo = "";
			}
		}
	}

	@Override
	public void afterWeakAsyncTask(int requestCode, HttpClientResponse result) {
		super.afterWeakAsyncTask(requestCode, result);
		if (result.isSuccess()) {
			// Request code 0 is the detail query sent by the view button, and 1 is the order
			// request sent by every pay path.
			if (requestCode == 0) {

				Intent intent = new Intent(this, CustomInsureStep8.class);
				intent.putExtra("Flag", "0");
				// 保存一些信息
				parserInfo(result.getData());
				startActivity(intent);

			} else if (requestCode == 1) {

				Intent intent = new Intent(this, CustomInsureStep9.class);
				// The fields passed here are the ones set by the onClick or relationPay call that
				// sent this request, including any summed amounts and the joined serial.
				intent.putExtra("OrderID", result.getData().optString("OrderID"));
				intent.putExtra("Flag",	"jfee");
				intent.putExtra("ProposalNoBz", ProposalNoBz);
				intent.putExtra("ProposalNo", ProposalNo);
				intent.putExtra("SerialNo", SerialNo);
				intent.putExtra("Premium", Premium);
				intent.putExtra("CarShipTax", CarShipTax);
				intent.putExtra("SumPremium", SumPremium);
				intent.putExtra("PremiumBS", PremiumBS);
				intent.putExtra("PremiumBZ", PremiumBZ);
				// Passes the name of the query screen class rather than this list screen.
				intent.putExtra("Class", CustomInsurePaymentQuery.class.getName());
				startActivity(intent);
			}
		} else {
			Notice.alert(this, result.getError());
		}
	}

	private void parserInfo(JSONObject result) {
		customInfo.setLicenseNo(result.optString("LicenseNo"));
		customInfo.setEngineNo(result.optString("EngineNo"));
		customInfo.setFrameNo(result.optString("FrameNo"));

		customInfo
				.setFuleTypeName(result.optString("FuleTypeName"));
		customInfo.setAreaName(result.optString("AreaCode"));
		customInfo.setCompleteKerbMass(result.optString("CompleteKerbMass"));
		customInfo.setBrandName(result.optString("BrandName"));
		customInfo.setVehicleBrand1(result.optString("VehicleBrand1"));
		customInfo.setExhaustScale(result.optString("ExhaustScale"));

		customInfo
				.setRegistModelCode1(result.optString("RegistModelCode"));
		customInfo.setAreaCodeName(result.optString("AreaCodeName"));
		customInfo.setCarBuyDate(result.optString("CarBuyDate"));
		// ProposalFlag decides which of the two relation flags is "Y" and which start and end
		// dates are filled; any other value leaves both flags, the dates and the fee summary
		// unchanged.
		if ("Bz".equals(result.optString("ProposalFlag"))) {
			customInfo.setBZRealationFlag1("Y");
			customInfo.setBussRealationFlag1("N");
			customInfo.setBzStartDate(result.optString("StartDate"));
			customInfo.setBzEndDate(result.optString("EndDate"));
			customInfo.setSumFeeInfo("@" + Premium + "@" + CarShipTax + "@" + SumPremium
					+ "@##@##");
		} else if ("Bus".equals(result.optString("ProposalFlag"))) {
			customInfo.setBussRealationFlag1("Y");
			customInfo.setBZRealationFlag1("N");

			customInfo.setBussStartDate(result.optString("StartDate"));
			customInfo.setBussEndDate(result.optString("EndDate"));
			// The Bus summary opens with fixed text followed by the tax and total, so only the Bz
			// branch embeds the premium field.
			customInfo.setSumFeeInfo("Premium@0.0" + "@" + CarShipTax + "@"
					+ SumPremium + "@##@##");
		}
		customInfo.setEnrollDate(result.optString("EnrollDate"));
		customInfo.setExhaustScale(result.optString("ExhaustScale"));

		customInfo.setCarOwnerIdentifyTypeName(result
				.optString("CarOwnerIdentifyTypeName"));
		customInfo.setOwnersIdType(result
				.optString("CarOwnerIdentifyType"));
		customInfo.setOwnersIdNo(result.optString("CarOwnerIdentifyNumber"));
		// 多主险第二条不一样
		customInfo.setOwnersName(ownerName);
		customInfo.setOwnersPhone(result.optString("Mobile"));

		customInfo.setAppntAppliName(result.optString("AppName"));
		customInfo.setAppCode(result.optString("AppCode"));
		customInfo.setAppntEmail(result.optString("AppEmail"));
		customInfo.setAppntIdentifyType(result
				.optString("AppIdentifyType"));
		customInfo.setAppntIdentifyTypeName(result
				.optString("AppIdentifyTypeName"));

		customInfo.setAppntMobile(result.optString("AppMobile"));
		customInfo.setAppntIdentifyNumber(result
				.optString("AppIdentifyNumber"));

		customInfo.setBusInfo(result.optJSONArray("itemKindData")
				.toString());// 商业险JSON
		customInfo.setClauseInfo(result.optJSONArray("engageList")
				.toString());// 重要条款
		JSONArray insureList = result.optJSONArray("insureList");
		// A missing or empty insured list leaves the insured fields unchanged; only the first
		// entry is ever read.
		int length = insureList == null ? 0 : insureList.length();
		if (length > 0) {
			JSONObject insureInfo = insureList.optJSONObject(0);
			customInfo.setInsuredName(insureInfo.optString("InsuredName"));
			customInfo.setInsuredIDNo(insureInfo
					.optString("IdentifyNumber"));
			customInfo.setInsuredIDType(insureInfo
					.optString("IdentifyType"));
			customInfo.setInsuredIDTypeName(insureInfo
					.optString("IdentifyTypeName"));
			customInfo.setInsuredTelephone(insureInfo.optString("Mobile"));
			customInfo.setInsuredEmail(insureInfo.optString("Email"));
			customInfo.setInsureCode(insureInfo.optString("InsureCode"));
		}
		
		//缓存客户信息
		try {
			// A persistence failure only shows an alert, so the Step8 screen still opens using the
			// in-memory object.
			CustomApp.customInfo.persistent(
					CustomInsurePaymentQueryList.this);
		} catch (Exception e) {
			Notice.alert(this, "缓存数据失败！");
		}

	}
	
	//捆绑险支付
	public void relationPay(){
		// Reads the selection again when the dialog is confirmed and uses its first two positions,
		// so at least two positions must be selected at that point. The summing below starts from
		// the premium, tax and total that onClick already copied from the first row.
		int[] indexs = adapter.getSelectedItemPositions();
		customInfo.setAppntMobile(adapter.getData(indexs[0] , 15)); // 投保人电话
		customInfo.setInsuredTelephone(adapter.getData(indexs[0] , 16)); // 被保险人电话
		customInfo.setAppntAppliName(adapter.getData(indexs[0] , 17)); // 投保人姓名
		customInfo.setInsuredName(adapter.getData(indexs[0] , 18)); // 被保险人姓名
		try {
			// A failure to persist is only logged here, unlike parserInfo, which alerts the user.
			CustomApp.customInfo.persistent(CustomInsurePaymentQueryList.this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//根据险种代码区分申请号与保费，与下标无关
		if("0501".equals(adapter.getData(indexs[0] , 14))){
			ProposalNo = adapter.getData(indexs[0] , 4);;
			PremiumBS = adapter.getData(indexs[0] , 6);;
		}else if("0507".equals(adapter.getData(indexs[0] , 14))){
			ProposalNoBz = adapter.getData(indexs[0] , 4);;
			PremiumBZ = adapter.getData(indexs[0] , 6);;
		}else{
			ProposalNo = adapter.getData(indexs[0] , 4);;
			PremiumBS = adapter.getData(indexs[0] , 6);;
		}
		if("0501".equals(adapter.getData(indexs[1] , 14))){
			ProposalNo = adapter.getData(indexs[1] , 4);;
			PremiumBS = adapter.getData(indexs[1] , 6);;
		}else if("0507".equals(adapter.getData(indexs[1] , 14))){
			ProposalNoBz = adapter.getData(indexs[1] , 4);;
			PremiumBZ = adapter.getData(indexs[1] , 6);;
		}else{
			ProposalNo = adapter.getData(indexs[1] , 4);;
			PremiumBS = adapter.getData(indexs[1] , 6);;
		}
		// 获取第二张序列号,加逗号
		String Serial = adapter.getData(indexs[1] , 8);
		// 单个保费
		String P = adapter.getData(indexs[1] , 6);
		Double P1 = Double.valueOf(Premium);
		Double P2 = Double.valueOf(P);
		Double Psum = P1 + P2;
		// 四舍五入，取两位小数
		DecimalFormat df = new DecimalFormat("0.00");
		Premium = String.valueOf(Double.valueOf(Double.parseDouble(df.format(Psum))));
		// 车船税
		String CT = adapter.getData(indexs[1] , 9);
		Double CT1 = Double.valueOf(CarShipTax);
		Double CT2 = Double.valueOf(CT);
		Double CTsum = CT1 + CT2;
		// 四舍五入，取两位小数
		CarShipTax = String.valueOf(Double.valueOf(Double.parseDouble(df.format(CTsum))));
		// 总保费
		String SP = adapter.getData(indexs[1] , 10);
		Double SP1 = Double.valueOf(SumPremium);
		Double SP2 = Double.valueOf(SP);
		Double SPsum = SP1 + SP2;
		// 四舍五入，取两位小数
		SumPremium = String.valueOf(Double.valueOf(Double.parseDouble(df.format(SPsum))));
		
		SerialNo = SerialNo + "," + Serial;
		// Sends the same order request as the direct pay path, now with the joined serial and the
		// summed amounts in place.
		asynExecute(1, "JFeelist",
				"JFeeListAddOrderID", new String[][] { { "SerialNo",
						SerialNo } });
	}
}
