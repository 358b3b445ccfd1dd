/*
 * Lists the trial-calculation records cached in CustomApp.customInfo as a single-choice list and
 * lets the user view, modify, insure or recall the selected one. onCreate parses the cached JSON
 * through parsenJson into 13-column rows, and each row tap calls showButton to show or hide the
 * action buttons from that row's OperateFlag. onClick copies the selected row's columns into
 * fields and sends an async request tagged with a code from 0 to 3. afterWeakAsyncTask then
 * dispatches on that code: for codes 0 to 2 it copies the detail reply into the shared CustomInfo
 * via parserInfo, persists it and opens the next screen. A successful recall (code 3) calls
 * getSpreadQueryList, whose reply (code 4) rebuilds the list from the filters in the RecallDate
 * bundle.
 */
package com.sylarix.mobilebiz.eldevan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.sylarix.mobile.BaseActivity;
import com.sylarix.mobile.adapter.TextArrayAdapter;
import com.sylarix.mobile.net.HttpClientResponse;
import com.sylarix.mobile.util.Notice;
import com.sylarix.mobilebiz.eldevan.bean.CustomInfo;
import com.sylarix.mobilebiz.eldevan.bean.CustomLogonUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomInsureSpreadQueryList extends BaseActivity {

	private Button toView;
	private Button toModify;
	private Button toInsure;
	private Button toRecall;
	/**
	 * Set in onClick from column 0 of the selected row. It is sent as ProposalNo and later stored
	 * by parserInfo, so it always refers to the row selected at click time, not at reply time.
	 */
	private String SsproposalNo;
	private String ownerName;
	private String combosCode;
	private TextArrayAdapter adapter;
	private CustomInfo customInfo;
	/**
	 * Query filters passed in by the launching intent; getSpreadQueryList reuses them to re-run
	 * the list query after a recall.
	 */
	private Bundle recallDate;
	/**
	 * Display label from column 2; parserInfo compares it with three product labels to decide
	 * which policy periods to fill.
	 */
	String productName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_insure_spread_list);
		setTitle(true, "试算单列表");
		customInfo = CustomApp.customInfo;
		// If the shared CustomInfo is missing, the activity alerts, finishes and returns before
		// any view is bound, so every later method can assume customInfo, adapter and the buttons
		// are set.
		if (customInfo == null) {
			Notice.alertAndFinish(this, "获取缓存信息失败！");
			return;
		} else {
			recallDate = getIntent().getBundleExtra("RecallDate");
			ListView listView = (ListView) findViewById(R.id.list_tile);
			toView = (Button) findViewById(R.id.toView);
			// All four buttons register the activity itself, so their clicks reach the onClick
			// override below, which tells them apart by view id.
			toView.setOnClickListener(this);
			toModify = (Button) findViewById(R.id.toModify);
			toModify.setOnClickListener(this);
			toInsure = (Button) findViewById(R.id.toInsure);
			toInsure.setOnClickListener(this);
			toRecall = (Button) findViewById(R.id.toRecall);
			toRecall.setOnClickListener(this);
			adapter = new TextArrayAdapter(this,
					R.layout.custom_insure_spread_query_item);
			// Radio mode keeps a single selection, which is why callers read only index[0].
			adapter.setSelectMode(TextArrayAdapter.SELECT_MODE_RADIOBOX,
					R.drawable.radio_unchecked, R.drawable.radio_checked);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					adapter.selectItem(position);
					// Column 10 of the selected row holds OperateFlag, which drives the button
					// visibility.
					int index[] = adapter.getSelectedItemPositions();
					if (index != null) {
						String operateFlag = adapter.getData(index[0], 10);// 操作标志
						showButton(operateFlag);
					}

				}

			});
			// A malformed cached string is only logged, so the list stays empty and no button
			// action can find a selection.
			try {
				JSONArray jsonArray = new JSONArray(
						customInfo.getSpreadQueryJson());
				parsenJson(jsonArray);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void parsenJson(JSONArray jsonArray) {
		// Column order fixes the indices read elsewhere: 0 proposal number, 2 product label, 9
		// state label, 10 OperateFlag, 11 CombosCode, 12 OwnerName.
		String datas[][] = new String[jsonArray.length()][13];
		for (int i = 0; i < datas.length; i++) {
			String states = "";
			JSONObject jsonObject = jsonArray.optJSONObject(i);
			// For state "03" the state-label key gets the underwrite flag appended, with BI taking
			// priority and CI as the fallback when BI is empty. For example, State "03",
			// UnderWriteFlag_BI "" and UnderWriteFlag_CI "2" give key "032", while any other state
			// uses State unchanged.
			if (jsonObject.optString("State").equals("03")) {
				String BI_underwriteFlag = jsonObject
						.optString("UnderWriteFlag_BI");
				String CI_underwriteFlag = jsonObject
						.optString("UnderWriteFlag_CI");
				if (!TextUtils.isEmpty(BI_underwriteFlag)) {
					states = jsonObject.optString("State") + BI_underwriteFlag;
				} else {
					states = jsonObject.optString("State") + CI_underwriteFlag;
				}
			} else {
				states = jsonObject.optString("State");
			}
			// Product and state cells are display labels looked up in CustomInsureParams. The
			// state label in column 9 is later matched against fixed Chinese labels in
			// afterWeakAsyncTask.
			datas[i] = new String[] { jsonObject.optString("SSProposalNo"),
					jsonObject.optString("InsuredName"),
					CustomInsureParams.productsName.get(jsonObject
							.optString("ProductName")),
					jsonObject.optString("inputDate"),
					jsonObject.optString("LicenseNo"),
					jsonObject.optString("BI_ProposalNo"),
					jsonObject.optString("BI_PolicyNo"),
					jsonObject.optString("CI_ProposalNo"),
					jsonObject.optString("CI_PolicyNo"),
					CustomInsureParams.states.get(states),
					jsonObject.optString("OperateFlag"),
					jsonObject.optString("CombosCode"),
					jsonObject.optString("OwnerName") };
		}
		// Replaces the whole data set each time, so this method is also used to reload rows after
		// a recall.
		adapter.setData(datas);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Every action needs a selected row; with none the method only alerts at the else branch.
		int index[] = adapter.getSelectedItemPositions();
		if (index != null && index.length != 0) {
			SsproposalNo = adapter.getData(index[0], 0);
			productName = adapter.getData(index[0], 2);
			ownerName = adapter.getData(index[0], 12);
			combosCode = adapter.getData(index[0], 11);

			// Modify on a row whose OperateFlag is exactly "03" shows a confirmation; its OK
			// button opens CustomInsureStep2 with the cached license number and IsSpread, and
			// cancel just closes the dialog.
			if ((v.getId() == R.id.toModify)
					&& "03".equals(adapter.getData(index[0], 10))) {
				Notice.confirm(
						this,
						"该订单已经成功转成投保单，请确保修改完成，并重新提交订单，中途放弃可能引起核心系统投保单无法修改！",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(
										CustomInsureSpreadQueryList.this,
										CustomInsureStep2.class);
								intent.putExtra("LicenseNo",
										CustomApp.customInfo.getLicenseNo());
								intent.putExtra("IsSpread", true);
								startActivity(intent);
								return;
							}
						}, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
								return;
							}
						});
			}

			// View sends request code 0 with FlagQueryModify "Query", and Modify sends code 1 with
			// "Modify". A null CombosCode is sent as an empty string.
			if ((v.getId() == R.id.toView) || (v.getId() == R.id.toModify)) {
				asynExecute(v.getId() == R.id.toView ? 0 : 1,
						"SSProposal",
						"SSProposalQueryDetailService",
						new String[][] {
								{ "FlagQueryModify",
										v.getId() == R.id.toView ? "Query"
												: "Modify" },
								{ "ProposalNo", SsproposalNo },
								{ "CombosCode", combosCode == null ? "" : combosCode } });
			} else if (v.getId() == R.id.toInsure) {
				// Insure uses the same detail service in Modify mode, but with code 2 and the
				// logged-on user code added.
				asynExecute(2, "SSProposal", "SSProposalQueryDetailService",
						new String[][] { { "FlagQueryModify", "Modify" },
								{ "ProposalNo", SsproposalNo },
								{ "LogonUserCode", CustomLogonUser.LogonUserCode }, { "CombosCode", combosCode == null ? "" : combosCode } });

			} else if (v.getId() == R.id.toRecall) {
				SharedPreferences sp = getSharedPreferences("config",
						Context.MODE_PRIVATE);
				// PolicySort comes from the "config" preferences and defaults to "EM2" when unset.
				String policySort = sp.getString("policySort", "EM2");
				String operateFlag = adapter.getData(index[0], 10);// 操作标志
				if (TextUtils.isEmpty(operateFlag)) {
					return;
				} else {
					// The last character of OperateFlag picks the recall type: "1" sends
					// OperationType "R" and "2" sends "C", both as code 3. Any other ending sends
					// nothing.
					if (operateFlag.endsWith("1")) {// 核保回撤
						asynExecute(
								3,
								"proposalReturnService",
								"ProposalReturnServiceList",
								new String[][] { { "PolicySort", policySort },
										{ "OperatorCode",
												CustomLogonUser.LogonUserCode },
										{ "ProposalNo", SsproposalNo },
										{ "OperationType", "R" },
										{ "OperationReason", "" },
										{ "OperationSystem", "" }, { "IP", "" } });
					} else if (operateFlag.endsWith("2")) {// 主动回撤
						asynExecute(
								3,
								"proposalReturnService",
								"ProposalReturnServiceList",
								new String[][] { { "PolicySort", policySort },
										{ "OperatorCode",
												CustomLogonUser.LogonUserCode },
										{ "ProposalNo", SsproposalNo },
										{ "OperationType", "C" },
										{ "OperationReason", "" },
										{ "OperationSystem", "" }, { "IP", "" } });
					}
				}
			}
		} else {
			Notice.alert(this, "请选择要查看的试算单！");
			return;
		}

	}

	@Override
	public void afterWeakAsyncTask(int requestCode, HttpClientResponse result) {
		super.afterWeakAsyncTask(requestCode, result);
		if (result.isSuccess()) {
			// Recall replies (3) and list reloads (4) carry no proposal detail, so parserInfo runs
			// only for codes 0 to 2.
			if (requestCode != 3 && requestCode != 4)// 回撤之后，不请求
			{
				JSONObject jsonObject = result.getData();
				parserInfo(jsonObject, requestCode);
			}
			try {
				// Persistence runs after every successful reply, including codes 3 and 4; if it
				// throws, the method alerts and returns, so no screen opens and no reload happens.
				CustomApp.customInfo.persistent(this);// 请求数据成功后更新缓存
			} catch (Exception e) {
				Notice.alert(this, "缓存数据失败！");
				return;
			}
			// View opens CustomInsureStep8 with Flag "0". isUpload is true only when the selected
			// row's state label (column 9) is one of the seven listed labels, and false when it is
			// not or when nothing is selected.
			if (requestCode == 0) {
				Intent intent = new Intent(CustomInsureSpreadQueryList.this,
						CustomInsureStep8.class);
				intent.putExtra("CombosCode", combosCode);
				int index[] = adapter.getSelectedItemPositions();
				if (index != null && index.length != 0) {
					String flag = adapter.getData(index[0], 9);
					if (flag.equals("普通新保") || flag.equals("已生成保单")
							|| flag.equals("待核保") || flag.equals("自动预核保")
							|| flag.equals("人工预核保") || flag.equals("下发修改")
							|| flag.equals("主动回撤")) {
						intent.putExtra("isUpload", true);

					} else {
						intent.putExtra("isUpload", false);
					}
				} else {
					intent.putExtra("isUpload", false);
				}
				intent.putExtra("Flag", "0");
				startActivity(intent);
			} else if (requestCode == 1) {
				Intent intent = new Intent(CustomInsureSpreadQueryList.this,
						CustomInsureStep2.class);
				intent.putExtra("LicenseNo", CustomApp.customInfo.getLicenseNo());
				System.out.println("SelfCarFlag修改界面"+getIntent().getStringExtra("SelfCarFlag"));
				// SelfCarFlag is forwarded from this activity's own launching intent, not from the
				// reply.
				intent.putExtra("SelfCarFlag", getIntent().getStringExtra("SelfCarFlag"));
				intent.putExtra("IsSpread", true);
				startActivity(intent);

			}
			// 线上投保情况
			else if (requestCode == 2) {
				JSONObject jsonObject = result.getData();
				String carInsureRelation = jsonObject
						.optString("CarInsureRelation");
				Intent intent = new Intent(CustomInsureSpreadQueryList.this,
						CustomInsureStep7.class);
				try {
					JSONObject pcMap = jsonObject.getJSONObject("pcMap");
					if (pcMap != null) {
						String isShowPolicy = pcMap.optString("isShowPolicy");
						if (!TextUtils.isEmpty(isShowPolicy)) {
							intent.putExtra("isShowPolicy", isShowPolicy);

						}

					}

				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				intent.putExtra("QueryFlag", "query");// 定义成查询方式
				intent.putExtra("CarInsureRelation", carInsureRelation);
				intent.putExtra("Flag", "0");
				intent.putExtra("IsSpread", true);
				startActivity(intent);
			}

			else if (requestCode == 3) {
				try {
					JSONArray jsonArray = result.getDatas();
					if (jsonArray != null && jsonArray.length() > 0) {
						JSONObject map = (JSONObject) jsonArray.get(0);
						if (map.optString("responseCode").equals("1")) {
							getSpreadQueryList();

						} else {
							Notice.alert(this, map.optString("responseMessage"));
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else if (requestCode == 4) {
				// After the rows are rebuilt, showButton is re-applied to whatever position the
				// adapter still reports as selected, so the buttons match the refreshed flag.
				JSONArray jsonArray = result.getDatas();
				parsenJson(jsonArray);// 重新设置数据
				// 更新右边按钮的显示

				int index[] = adapter.getSelectedItemPositions();
				if(index!=null&&index.length>0)
				{
					String operateFlag = adapter.getData(index[0], 10);// 操作标志
					showButton(operateFlag);
				}
				
			}

		} else {
			
			// 4为核保回撤和主动回撤调用获取试算单清单的方法
			if (requestCode == 4) {
				String error = result.getError();
				if (!TextUtils.isEmpty(error)
						&& error.equals("没有查询到相关的试算单清单")) {
					Notice.alert(this, result.getError(),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent(
											CustomInsureSpreadQueryList.this,
											CustomInsureSpreadQuery.class);
									startActivity(intent);
									return;
								}
							});
				} else {
					Notice.alert(this, result.getError());
				}
			} else {
				Notice.alert(CustomInsureSpreadQueryList.this,
						result.getError());
			}
		}
	}

	/**
	 * Called from the row tap listener and after a code-4 reload. Example: flag "101" shows Modify
	 * (starts with "1"), hides Insure (second character "0") and shows recall labelled 核保回撤 (ends
	 * with "1"); flag "000" hides all three buttons.
	 */
	private void showButton(String operateFlag) {
		
		// OperateFlag is read by position: the first character gates Modify ("0" hides it), the
		// second gates Insure ("0" hides it), and the last character selects the recall kind. A
		// flag shorter than two characters has no second character, so step is empty.
		String step = operateFlag.length() > 1 ? operateFlag.substring(1, 2) : "";// 步骤状态
		if (operateFlag.startsWith("0"))// 修改
		{
			toModify.setVisibility(View.GONE);
		} else {
			toModify.setVisibility(View.VISIBLE);
		}
		if (step.equals("0"))// 线上投保、下一步按钮
		{
			toInsure.setVisibility(View.GONE);

		} else {
			toInsure.setVisibility(View.VISIBLE);
		}
		// The recall label is only changed when the button is shown, so a hidden button keeps its
		// last text.
		if (operateFlag.endsWith("1") || operateFlag.endsWith("2")) {// 回撤

			toRecall.setVisibility(View.VISIBLE);
			if (operateFlag.endsWith("1")) {
				toRecall.setText("核保回撤");

			} else if (operateFlag.endsWith("2")) {
				toRecall.setText("主动回撤");

			}

		} else {
			toRecall.setVisibility(View.GONE);
		}

	}

	/**
	 * Re-runs the list query with the original filters, using "" for any key missing from
	 * recallDate, plus the salesman name and code from customInfo; the reply returns as request
	 * code 4.
	 */
	@SuppressLint("NewApi")
	private void getSpreadQueryList() {
		asynExecute(4, "SSProposal", "SSProposalQueryList", new String[][] {
				{ "SsproposalNo", recallDate.getString("SsproposalNo", "") },
				{ "InsuredName", recallDate.getString("InsuredName", "") },
				{ "LicenseNo", recallDate.getString("LicenseNo", "") },
				{ "FrameNo", recallDate.getString("FrameNo", "") },
				{ "EngineNo", recallDate.getString("EngineNo", "") },
				{ "QueryStartDate", recallDate.getString("QueryStartDate", "") },
				{ "QueryEndDate", recallDate.getString("QueryEndDate", "") },
				{ "LifeInsuranceSaleManName",
						customInfo.getLifeInsuranceSaleManName() },
				{ "LifeInsuranceSalesManCode",
						customInfo.getLifeInsuranceSalesManCode() },
				{ "State", recallDate.getString("State", "") } });

	}

	/**
	 * Copies a proposal detail reply into the shared CustomApp.customInfo (the local variable
	 * shadows the field of the same name) so the next screens can read it.
	 */
	private void parserInfo(JSONObject jsonObject, int requestCode) {
		CustomInfo customInfo = CustomApp.customInfo;
		// 设置提交试算单的时候所需要的ProposalNO
		customInfo.setProvisonalNo(SsproposalNo);
		customInfo.setAreaCode(jsonObject.optString("AreaCode"));
		customInfo.setAreaCodeName(jsonObject.optString("AreaCodeName"));
		customInfo.setNewCarFlag(jsonObject.optString("NewCarFlag"));
		customInfo.setLicenseNo(jsonObject.optString("LicenseNo"));
		customInfo.setEngineNo(jsonObject.optString("EngineNo"));
		customInfo.setFrameNo(jsonObject.optString("FrameNo"));
		customInfo.setVin(jsonObject.optString("FrameNo"));
		customInfo.setFuleTypeName((jsonObject.optString("FuleTypeName")));
		customInfo.setFuleType(jsonObject.optString("FuleType"));
		customInfo.setAreaName(jsonObject.optString("AreaCode"));

		customInfo.setCompleteKerbMass(jsonObject.optString("CompleteKerbMass"));// 整备质量
		customInfo.setExhaustScale(jsonObject.optString("ExhaustScale"));// 排气量
		customInfo.setBrandModel(jsonObject.optString("BrandName"));
		customInfo.setBrandShow(jsonObject.optString("BrandAndPrice"));
		customInfo.setBrandName(jsonObject.optString("BrandName"));
		customInfo.setVehicleBrand1(jsonObject.optString("VehicleBrand1"));
		customInfo.setRegistModelCode1(jsonObject.optString("RegistModelCode"));
		customInfo.setEnrollDate(jsonObject.optString("EnrollDate"));
		customInfo.setTaxComCode(jsonObject.optString("TaxComCode"));
		customInfo.setTaxComName(jsonObject.optString("TaxComName"));
		customInfo
				.setHisPolicyEndDate(jsonObject.optString("HisPolicyEndDate"));
		customInfo.setAppntCustomType(jsonObject.optString("InsuredNature"));
		customInfo.setLicenseType(jsonObject.optString("LicenseType"));
		customInfo.setCarBuyDate(jsonObject.optString("CarBuyDate"));
		
		String carOwnerIDStartDate=jsonObject.optString("carOwnerIDStartDate");
		String carOwnerIDEndDate=jsonObject.optString("carOwnerIDEndDate");
		String appliIDStartDate=jsonObject.optString("appliIDStartDate");
		String appliIDEndDate=jsonObject.optString("appliIDEndDate");
		// Each ID validity date is written only when the reply has a non-empty value, so an empty
		// server value keeps the date already in the cache.
		if(!TextUtils.isEmpty(carOwnerIDStartDate))
		{
			customInfo.setCarOwnerIDStartDate(carOwnerIDStartDate);
		}
		if(!TextUtils.isEmpty(carOwnerIDEndDate))
		{
			customInfo.setCarOwnerIDEndDate(carOwnerIDEndDate);
		}
		if(!TextUtils.isEmpty(appliIDStartDate))
		{
			customInfo.setAppliIDStartDate(appliIDStartDate);
		}
		if(!TextUtils.isEmpty(appliIDEndDate))
		{
			customInfo.setAppliIDEndDate(appliIDEndDate);
		}
		

		// "Y" maps to "1"; any other value, including a missing key, maps to "0".
		if ("Y".equals(jsonObject.optString("isEffectFlag"))) {
			customInfo.setIsEffectFlag_bs("1");
		} else {
			customInfo.setIsEffectFlag_bs("0");
		}
		if ("Y".equals(jsonObject.optString("IsEffectFlag_bz"))) {
			customInfo.setIsEffectFlag_bz("1");
		} else {
			customInfo.setIsEffectFlag_bz("0");
		}

		// The product label chooses the periods: both products set the commercial and compulsory
		// dates with RealationFlag "1", commercial only "2", compulsory only "3". Compulsory-only
		// reads the unsuffixed StartDate and EndDate keys. Start hour "0" becomes "00", so
		// StartHour "0" gives "<StartDate> 00" and "8" gives "<StartDate> 8". A label matching
		// none leaves these flags and dates unchanged.
		if ("商业险和交强险".equals(productName)) {
			customInfo.setBussRealationFlag1("Y");
			customInfo.setBZRealationFlag1("Y");
			customInfo.setRealationFlag("1");
			customInfo
					.setBussStartDate(jsonObject.optString("StartDate")
							+ " "
							+ ("0".equals(jsonObject.optString("StartHour")) ? "00"
									: jsonObject.optString("StartHour")));
			customInfo.setBussEndDate(jsonObject.optString("EndDate") + " "
					+ jsonObject.optString("EndHour"));
			customInfo.setBzStartDate(jsonObject.optString("StartDate_bz")
					+ " "
					+ ("0".equals(jsonObject.optString("StartHour_bz")) ? "00"
							: jsonObject.optString("StartHour_bz")));
			customInfo.setBzEndDate(jsonObject.optString("EndDate_bz") + " "
					+ jsonObject.optString("EndHour_bz"));
		} else if ("商业险".equals(productName)) {
			customInfo.setBussRealationFlag1("Y");
			customInfo.setBZRealationFlag1("N");
			customInfo.setRealationFlag("2");
			customInfo
					.setBussStartDate(jsonObject.optString("StartDate")
							+ " "
							+ ("0".equals(jsonObject.optString("StartHour")) ? "00"
									: jsonObject.optString("StartHour")));
			customInfo.setBussEndDate(jsonObject.optString("EndDate") + " "
					+ jsonObject.optString("EndHour"));
		} else if ("交强险".equals(productName)) {
			customInfo.setBussRealationFlag1("N");
			customInfo.setBZRealationFlag1("Y");
			customInfo.setRealationFlag("3");
			customInfo
					.setBzStartDate(jsonObject.optString("StartDate")
							+ " "
							+ ("0".equals(jsonObject.optString("StartHour")) ? "00"
									: jsonObject.optString("StartHour")));
			customInfo.setBzEndDate(jsonObject.optString("EndDate") + " "
					+ jsonObject.optString("EndHour"));
		}

		// The six totals are joined with "@" in fixed order. For example, SumBusFee "100",
		// SumBZFee "50" and the rest empty give "100@50@@@@".
		JSONObject jsonObject2 = jsonObject.optJSONObject("SumFeeInfo");
		String sumFeeInfo = jsonObject2.optString("SumBusFee") + "@"
				+ jsonObject2.optString("SumBZFee") + "@"
				+ jsonObject2.optString("SumTax") + "@"
				+ jsonObject2.optString("SumNew") + "@"
				+ jsonObject2.optString("SumOld") + "@"
				+ jsonObject2.optString("Thrift");
		customInfo.setSumFeeInfo(sumFeeInfo);
		customInfo.setCarOwnerIdentifyTypeName(jsonObject
				.optString("CarOwnerIdentifyTypeName"));

		// 车主
		customInfo.setOwnersIdType(jsonObject.optString("CarOwnerIdentifyType"));
		customInfo.setOwnersIdNo(jsonObject.optString("CarOwnerIdentifyNumber"));
		// The owner name comes from column 12 of the list row, not from the detail reply.
		customInfo.setOwnersName(ownerName);

		// 投保人
		customInfo.setAppntAppliName(jsonObject.optString("AppName"));// 投保人姓名
		customInfo.setAppCode(jsonObject.optString("AppCode"));// 投保人代码
		customInfo.setAppntEmail(jsonObject.optString("AppEmail")); // 投保邮箱
		customInfo
				.setAppAddressName(jsonObject.optString("AppAddressName"));// 地址中文字段
		customInfo.setAppntIdentifyType(jsonObject
				.optString("AppIdentifyType"));// 投保人证件类型
		customInfo.setAppntIdentifyTypeName(jsonObject
				.optString("AppIdentifyTypeName"));
		customInfo.setAppntMobile(jsonObject.optString("AppMobile"));// 投保人手机
		// AppNumber is used when non-empty; otherwise the number falls back to AppIdentifyNumber.
		customInfo.setAppntIdentifyNumber( // 投保人证件号
				"".equals(jsonObject.optString("AppNumber")) ? jsonObject
						.optString("AppIdentifyNumber") : jsonObject
						.optString("AppNumber"));
		// 险种信息存入缓存
		customInfo.setBusInfo(jsonObject.optJSONArray("itemKindData")
				.toString());
		customInfo.setKindInfo(jsonObject.optJSONArray("itemKindData")
				.toString());
		customInfo.setClauseInfo(jsonObject.optJSONArray("engageList")
				.toString());
		// 经办人及销售人员
		customInfo.setHandlerCode(jsonObject.optString("HandlerCode"));
		customInfo.setHandlerName(jsonObject.optString("HandlerName"));
		customInfo.setSalesPersonCode(jsonObject.optString("SalesPersonCode"));
		customInfo.setCertificateNo2(jsonObject.optString("CertificateNo"));
		customInfo.setPsnName(jsonObject.optString("SalesPersonName"));
		// 被保人信息
		JSONArray insuredArray = jsonObject.optJSONArray("insureData");
		// Only the first insured entry is used; a missing or empty insureData array leaves every
		// insured field unchanged.
		int maxNumber = 0;
		if (insuredArray != null) {
			maxNumber = insuredArray.length();
		}
		if (maxNumber > 0) {
			JSONObject insuredObject = insuredArray.optJSONObject(0); // 取第一条
			customInfo.setInsuredName(insuredObject.optString("InsuredName"));
			customInfo.setInsuredIDNo(insuredObject
					.optString("IdentifyNumber"));
			customInfo.setInsuredIDType(insuredObject.optString("IdentifyType"));
			customInfo.setInsuredCustomType(insuredObject
					.optString("InsuredNature")); // 被保人类型
			customInfo.setInsuredIDTypeName(insuredObject
					.optString("IdentifyTypeName"));
			customInfo.setInsuredTelephone(insuredObject.optString("Mobile")); // 被保人电话
			customInfo.setInsuredEmail(insuredObject.optString("Email")); // 被保人邮箱
			customInfo.setInsureCode(insuredObject.optString("InsureCode")); // 被保人代码
			customInfo.setInsAddressName(insuredObject
					.optString("InsAddressName"));
			customInfo.setBeneficiary(insuredObject.optString("Beneficiary")); // 受益人
			
			// The insured ID dates are read from the top-level reply, not from the insured entry,
			// and are written only when non-empty.
			String insuredIDStartDate = jsonObject.optString("insuredIDStartDate");
			String insuredIDEndDate = jsonObject.optString("insuredIDEndDate");
			if(!TextUtils.isEmpty(insuredIDStartDate))
			{
				customInfo.setInsuredIDStartDate(insuredIDStartDate);
			}
			if(!TextUtils.isEmpty(insuredIDEndDate))
			{
				customInfo.setInsuredIDEndDate(insuredIDEndDate);
			}
		}
		
		// (2)更多数据信息
		if (requestCode == 1||requestCode==2) {
			
			customInfo.setCertifiDate(jsonObject.optString("CertifyDate"));

			customInfo.setUseNatureCode(jsonObject.optString("UseNatureCode"));
			customInfo.setUseNatureCodeName(jsonObject
					.optString("UseNatureCodeName"));

			customInfo
					.setLicenseTypeName(jsonObject.optString("LicenseTypeName"));

			customInfo.setVehicleStyleDesc(jsonObject
					.optString("VehicleStyleDesc"));

			customInfo.setLicenseColorCode(jsonObject
					.optString("LicenseColorCode"));
			customInfo.setLicenseColorName(jsonObject
					.optString("LicenseColorCodeName")); 

			customInfo.setCompleteKerbMass(jsonObject
					.optString("CompleteKerbMass"));

			customInfo.setColorCode(jsonObject.optString("ColorCode"));// 车身颜色
			customInfo.setColorCodeName(jsonObject.optString("ColorCodeName"));
			customInfo
					.setSpecialCarFlag(jsonObject.optString("SpecialCarFlag"));// 特种车类型码
			customInfo.setSpecialCarFlagName(jsonObject
					.optString("SpecialCarFlagName"));
			// 车主信息
			customInfo.setOwnersIdType(jsonObject
					.optString("CarOwnerIdentifyType"));
			customInfo.setCarOwnerIdentifyTypeName(jsonObject
					.optString("CarOwnerIdentifyTypeName"));
			customInfo.setOwnersNature(jsonObject.optString("CarOwnerNature"));

			customInfo.setOwnersPhone(jsonObject.optString("Mobile")); // 车主手机
			// 特别约定信息
			customInfo.setAddonCountCode(jsonObject.optString("AddonCount"));
			customInfo.setAgreementNo(jsonObject.optString("AgreementNo"));
			customInfo.setArgueSolution(jsonObject.optString("ArgueSolution"));
			customInfo
					.setArbitBoardName(jsonObject.optString("ArbitBoardName"));

			// 被保人信息
			customInfo.setInsuredKind(jsonObject.optString("CustomerKind")); // 被保人性质
			customInfo
					.setOccupationCode(jsonObject.optString("OccupationCode")); // 被保人职业代码
			customInfo
					.setBusinessSource(jsonObject.optString("BusinessSource")); // 渠道来源

		}

	}

}
