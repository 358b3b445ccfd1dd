/*
 * Drives the premium-trial step of the custom insurance quote. onCreate takes the shared
 * CustomInfo from CustomApp, fills the coverage adapter and parses the combo packages and any
 * earlier kind data from the intent's json extra. The list listener, showDialog and DataPicker
 * callbacks change risks; checkState links each risk to its deductible row, and isInsuredBuss
 * re-derives the relation flag, which initDate turns into start-date pickers. calcPremium sends
 * the shared result map with request code 0, and afterWeakAsyncTask routes replies by code to
 * setPrimeInfo, which shows totals and snapshots priced kinds in prpdKindMap. nextStep checks that
 * snapshot against the list before a config query opens CustomInsureStep7.
 */
package com.sylarix.mobilebiz.eldevan;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.mobile.BaseActivity;
import com.sylarix.mobile.net.HttpClientResponse;
import com.sylarix.mobile.util.DeviceParams;
import com.sylarix.mobile.util.Notice;
import com.sylarix.mobile.util.NoticeAuth;
import com.sylarix.mobile.util.PubFun;
import com.sylarix.mobile.util.ValidateUtils;
import com.sylarix.mobile.util.ViewClickUtils;
import com.sylarix.mobile.widget.CustomTimePicker;
import com.sylarix.mobile.widget.DataPicker;
import com.sylarix.mobile.widget.InputView;
import com.sylarix.mobilebiz.eldevan.adapter.CustomInsurePremAdapter;
import com.sylarix.mobilebiz.eldevan.bean.Combos;
import com.sylarix.mobilebiz.eldevan.bean.CustomInfo;
import com.sylarix.mobilebiz.eldevan.bean.CustomLogonUser;
import com.sylarix.mobilebiz.eldevan.bean.CustomRisk;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Title: CustomInsureStep6.java
 * @Package com.sylarix.mobilebiz.eldevan
 * @Description: 定制险-报价第六步
 */
@SuppressLint({ "SimpleDateFormat", "HandlerLeak" })
public class CustomInsureStep6 extends BaseActivity {
	private static final String TAG = "CustomInsureStep6";
	
	// Shared quote state read from CustomApp.customInfo in onCreate; most handlers read and write
	// it, and it is persisted before opening the tax relief screen and before the next step.
	private CustomInfo customInfo;

	protected ListView listViewBuss;
	// Holds the coverage rows. checkState and calcPremium reach partner rows by position counted
	// from the end, and fixed rows 9 and 27, so the row order from CustomInsureParams.getRisks
	// matters.
	private CustomInsurePremAdapter adapterBuss;
	// The six summary fields below are filled only by setPrimeInfo from the SumFeeInfo object of a
	// premium reply.
	private TextView sumBusFee;
	private TextView sumBZFee;
	private TextView sumTax;
	private TextView sumNew;
	private TextView sumOld;
	private TextView thrift;

	// These three fields show the BZInfo values of the last premium reply, each prefixed with a
	// fullwidth yen sign.
	private TextView TaxActual;
	private TextView PreviousPay;
	private TextView LateFee;
	private SimpleDateFormat sdf;
	
	// Today's date as yyyy-MM-dd; PubFun.addDay is given this value and 1 wherever a start date is
	// defaulted.
	private String currTime;

	// FeeRateDataEHM array of the last premium reply; it stays null until a reply has been priced,
	// which ProfitRate uses as its "calculated yet" check.
	private JSONArray feeRateData;
	// Nine values of the last priced reply joined by '@'; null means no premium has been
	// calculated, which nextStep and the title menu both test.
	private String SumFeeInfo;

	// Copied from IsFeeShow of the last reply and used only to show or hide the fee button in the
	// title menu.
	private boolean isFeeShow;
	private boolean isShowChargeRatePolicy;
	@SuppressWarnings("unused")
	private String ChargeRateMax;

	// Kept so the OK handler in showDialog can dismiss the dialog it belongs to.
	private AlertDialog alertDialog;
	// Title menu; a non-null, showing popup is dismissed and cleared on the next right-button
	// press, otherwise a new one is built.
	private PopupWindow popup;
	// FeeFlag of the last reply; while non-empty nextStep refuses to continue and shows its text
	// from the third character on.
	private String FeeFlag = "";

	// Combos parsed in onCreate and also published to CustomInsureCombos.combosList;
	// onActivityResult picks one by the returned Index.
	private ArrayList<Combos> combosList = new ArrayList<Combos>();
	private int index;

	private InputView Supplier;
	private TextView TaxRelif;
	private InputView IsBz;
	private InputView PolicyNo;
	private InputView startDateBs;
	private InputView startDateBz;
	
	public String policyNoBS;//续保保单号
	private LinearLayout sumDiscount_layout;
	private EditText sumDiscount_Bus;

	// Track whether risks 002, 003 and 006 are insured; checkState keeps row 9 clickable while any
	// of them is true.
	private boolean isInsureFlag1,isInsureFlag2,isInsureFlag3;
	// Request map for the premium call. It is reused across calls, so keys survive between them,
	// such as CarShipTaxInfo put by onActivityResult; it is also handed to NoticeAuth and, through
	// customInfo, to the fee screen.
	private Map<String, Object> result = new HashMap<String, Object>();
	// With GP00000000 the user may switch risks on and off freely; any other combo code keeps
	// risks insured in the listeners and sends each risk's own extra flag as DeductableFlag.
	private String CombosCode = "GP00000000";
	private String CombosSerialNo;
	// Car-ship tax json returned by CustomTaxRelifActivity; calcPremium refuses to run while it is
	// null if compulsory cover is Y and CarShipTaxFlag is 1.
	private String json;
	private JSONObject taxJsonObject;
	private String CarShipTaxFlag = "1";//使用方车船税查询接口, 1:有 0:没有, 默认有
	
	protected Map<String, CustomRisk> allPrpdKind=new HashMap<String, CustomRisk>();

	/**
	 * 验证保费
	 */
	private Map<String, String> prpdKindMap = new HashMap<String, String>();

	/**
	 * 客户选择险种得列表
	 */
	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Each tap first fills default amounts for car-value based codes, then either opens
			// the amount dialog, toggles a locked row, or opens a picker through
			// CustomInsureParams.dealRisk.
			final CustomRisk risk = (CustomRisk) parent.getItemAtPosition(position);
			String riskCode = risk.getRiskCode();
			
			// For these codes the amount follows the car value. With CarPriceType 1 ActualValue is
			// copied as a double, so "85000" becomes "85000.0", and the row is always locked;
			// otherwise an empty amount name gets FairMarketValue truncated to an int, so
			// "85000.6" shows "85000", and the row stays pickable.
			if ("007".equals(riskCode) || "202".equals(riskCode) || "G".equals(riskCode) 
					|| "Z".equals(riskCode) || "E".equals(riskCode) || "001".equals(riskCode) 
					|| "A".equals(riskCode)) {
				if ("1".equals(customInfo.getCarPriceType())) {
					if (!(risk.getAmntName() != null && !"".equals(risk.getAmntName()))) {
						risk.setAmntName(String.valueOf(Double.parseDouble(customInfo.getActualValue())));
						risk.setAmnt(String.valueOf(Double.parseDouble(customInfo.getActualValue())));
						
						risk.setCanClick(false);
					} else {
						risk.setCanClick(false);
					}
				} else {
					if (!(risk.getAmntName() != null && !"".equals(risk.getAmntName()))) {
						risk.setAmntName(String.valueOf((int)Double.parseDouble(customInfo.getFairMarketValue())));
						risk.setCanClick(true);
					}
				}
			}

			// These codes take typed amounts, so they go to showDialog instead of being toggled or
			// picked.
			if ("207".equals(riskCode) || "215".equals(riskCode) || 
					"006".equals(riskCode) || "T".equals(riskCode) || 
					"R".equals(riskCode) || "D12".equals(riskCode)) {
				showDialog(risk);
			} else if (!risk.canClick()) {
				if(CombosCode.equals("GP00000000")){
					if(risk.isInsured()){ 
						risk.setIsInsured(false);
					}else{
						risk.setIsInsured(true);
					}
				}
				// These codes have deductible partner rows; checkState with true also ticks the
				// partner when the risk is now insured.
				if ("206".equals(riskCode) || "X1".equals(riskCode) || 
						"007".equals(riskCode) || "202".equals(riskCode) || 
						"G".equals(riskCode) || "Z".equals(riskCode) || 
						"E".equals(riskCode) || "001".equals(riskCode) || 
						"A".equals(riskCode)) {
					checkState(risk, true);
				}
				adapterBuss.notifyDataSetChanged();
				// Called for its side effect: it resets the relation flag and redraws the date
				// pickers from the new insured state.
				isInsuredBuss();
			} else {
				// Picker index 0 means "not insured"; any other index insures the risk with the
				// picked key and value.
				DataPicker.OnDataChangeListener listener = new DataPicker.OnDataChangeListener() {
					@Override
					public void onDataChange(int index, String key, String value) {
						// Under a non-GP combo picking index 0 is ignored, so a risk of that combo
						// cannot be dropped here.
						if(index==0&&!CombosCode.equals("GP00000000")){
							return;
						}
						risk.setIsInsured(index != 0);
						// Rows flagged isSelect keep the picked index and key; other insured rows
						// store the picked value as both amount and select code.
						if (risk.isSelect()) {
							risk.setSelectIndex(index);
							risk.setSelectCode(key);
							risk.setAmntName(value);
							risk.setAmnt(value);
						} else if (risk.isInsured()) {
							// 211 and A4 hold rates, so the shown name carries a percent sign
							// while the amount does not; picking "15" shows "15%" and stores "15".
							if("211".equals(risk.getRiskCode()) || "A4".equals(risk.getRiskCode())){
								if(value.endsWith("%")){
									risk.setAmntName(value);
								}else{
									risk.setAmntName(value+"%");
								}
							}else{
								risk.setAmntName(value);
							}
							
							risk.setAmnt(value);
							risk.setSelectCode(value);
						}
						adapterBuss.notifyDataSetChanged();
						isInsuredBuss();
						checkState(risk, true);
					}
				};
				
				CustomInsureParams.dealRisk(CustomInsureStep6.this, risk, listener);
			}
		}
	};

	// Receives the result NoticeAuth posts after manual underwriting and prices it exactly like a
	// direct reply.
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			HttpClientResponse result = (HttpClientResponse) msg.obj;
			try {
				setPrimeInfo(result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_insure_step6);
		setTitle(true, "保费试算");

		Intent intent = getIntent();
		customInfo = CustomApp.customInfo;
		// Without the cached CustomInfo the screen alerts and finishes, and none of the views or
		// listeners below are set up.
		if (customInfo == null) {
			Notice.alertAndFinish(this, "获取缓存信息失败！");
		} else {
			policyNoBS = customInfo.getPolicyNoBS();
			// A renewal policy number switches the title's right button to the menu icon, which
			// handleTitleBarEvent turns into the popup menu.
			if (!TextUtils.isEmpty(policyNoBS)) {
				setTitle(title, R.drawable.more);
			}
			sdf = new SimpleDateFormat("yyyy-MM-dd");
			currTime = sdf.format(new Date());

			TaxRelif = (TextView) findViewById(R.id.TaxRelif);
			// The tax relief screen opens only when compulsory cover is Y and the tax query flag
			// is 1; customInfo is persisted first, and a failed save shows a notice and opens
			// nothing. Its reply arrives as request 1.
			TaxRelif.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if("Y".equals(IsBz.getText())){
						if("1".equals(CarShipTaxFlag)){
							try {
								customInfo.persistent(CustomInsureStep6.this);
							} catch (Exception e) {
								Notice.alert(CustomInsureStep6.this, "缓存数据失败！");
								return;
							}
							Intent intent = new Intent(CustomInsureStep6.this,CustomTaxRelifActivity.class);
							startActivityForResult(intent, 1);
						}
					}
				}
			});
			
			Supplier = (InputView) findViewById(R.id.Supplier);
			Supplier.getSelectView().setSelectOptions(CustomInsureParams.Supplier);
			PolicyNo = (InputView) findViewById(R.id.PolicyNo);
			// When BZRealationFlag is N, car kinds G0, G1, G3, G4 and G5 hide the business block
			// and the compulsory policy number, and other kinds show them; any other
			// BZRealationFlag hides both.
			if("N".equals(customInfo.getBZRealationFlag())){
				if("G0".equals(customInfo.getCarKindCode())
						||"G1".equals(customInfo.getCarKindCode())||"G3".equals(customInfo.getCarKindCode())
						||"G4".equals(customInfo.getCarKindCode())||"G5".equals(customInfo.getCarKindCode())){
					findViewById(R.id.bussLayout).setVisibility(View.GONE);
					PolicyNo.setVisibility(View.GONE);
				}else{
					findViewById(R.id.bussLayout).setVisibility(View.VISIBLE);
					PolicyNo.setVisibility(View.VISIBLE);
				}
			}else{
				findViewById(R.id.bussLayout).setVisibility(View.GONE);
				PolicyNo.setVisibility(View.GONE);
			}
			IsBz = (InputView) findViewById(R.id.IsBz);
			// IsBz starts as Y unless BZRealationFlag is N; for the G-series car kinds listed it
			// is also locked at N.
			if("N".equals(customInfo.getBZRealationFlag())){
				if("G0".equals(customInfo.getCarKindCode())
						||"G1".equals(customInfo.getCarKindCode())||"G3".equals(customInfo.getCarKindCode())
						||"G4".equals(customInfo.getCarKindCode())||"G5".equals(customInfo.getCarKindCode())){
					IsBz.setText("N");
					IsBz.setEditAble(false);
				}else{
					IsBz.setText("N");
				}
			}else{
				IsBz.setText("Y");
			}
			listViewBuss = (ListView) findViewById(R.id.list_tile1);
			adapterBuss = new CustomInsurePremAdapter(this);
			// The row set depends on whether the supplier was changed; onActivityResult rebuilds
			// it the same way before applying a combo.
			adapterBuss.setData(CustomInsureParams.getRisks(CustomInsureParams.isChangeSupplier()));
			listViewBuss.setAdapter(adapterBuss);
			listViewBuss.setOnItemClickListener(listener);

			ViewGroup layout = (ViewGroup) findViewById(R.id.layout5);
			sumBusFee = (TextView) layout.findViewById(R.id.text1);
			sumBZFee = (TextView) layout.findViewById(R.id.text2);
			sumTax = (TextView) layout.findViewById(R.id.text3);
			sumNew = (TextView) layout.findViewById(R.id.text4);
			sumOld = (TextView) layout.findViewById(R.id.text5);
			thrift = (TextView) layout.findViewById(R.id.text6);
			
			sumDiscount_layout = (LinearLayout) findViewById(R.id.sumdiscount_bus_layout);
			sumDiscount_Bus = (EditText) findViewById(R.id.sumdiscount_bus);
			
			TaxActual = (TextView) findViewById(R.id.TaxActual);
			PreviousPay = (TextView) findViewById(R.id.PreviousPay);
			LateFee = (TextView) findViewById(R.id.LateFee);

			startDateBs = (InputView) findViewById(R.id.startDateBs);
			startDateBz = (InputView) findViewById(R.id.startDateBz);
			// Must run after both pickers are bound, because it sets their visibility, format and
			// text.
			initDate();

			// 接收并解析车型详细信息
			try {
				// Each CombosList entry becomes a Combos with its ItemkindList risks; risks of a
				// combo other than GP00000000 start insured. A missing key throws and lands in the
				// catch below, which shows the parse alert.
				JSONObject jsonObject = new JSONObject(intent.getStringExtra("json"));
				JSONArray jsonArray = jsonObject.getJSONArray("CombosList");
				
				int length = (jsonArray == null ? 0 : jsonArray.length());

				for (int i = 0; i < length; i++) {
					JSONObject jsObjectCombos = jsonArray.getJSONObject(i);
					Combos combos = new Combos();
					combos.setCombosCode(jsObjectCombos.getString("CombosCode"));
					combos.setCombosName(jsObjectCombos.getString("CombosName"));
					combos.setCombosSerialNo(jsObjectCombos.getString("CombosSerialNo"));
					JSONArray jsonArrayItemkind = jsObjectCombos.getJSONArray("ItemkindList");
					ArrayList<CustomRisk> prpdList = new ArrayList<CustomRisk>();
					for (int j = 0, size = (jsonArrayItemkind == null ? 0 : jsonArrayItemkind.length()); j < size; j++) {
						JSONObject jObjectItemkind = jsonArrayItemkind.getJSONObject(j);
						CustomRisk risk = new CustomRisk();
						risk.setAmntName(jObjectItemkind.getString("Amount"));
						risk.setAmnt(jObjectItemkind.getString("Amount"));
						risk.setRiskCode(jObjectItemkind.getString("ItemKindCode"));
						risk.setRiskName(jObjectItemkind.getString("ItemKindName"));
						risk.setIsExtra(("1".equals(jObjectItemkind.getString("FlagM")) ? true : false));
						
						if(!jsObjectCombos.getString("CombosCode").equals("GP00000000")){
							risk.setIsInsured(true);
						}
						prpdList.add(risk);
					}
					combos.setRiskList(prpdList);
					combosList.add(combos);
				}
				// The first combo becomes the active one; an empty CombosList makes get(0) throw,
				// so the kind-info restore below is skipped and the parse alert shows.
				CustomInsureCombos.combosList = combosList;
				CombosSerialNo = combosList.get(0).getCombosSerialNo();
				CombosCode = combosList.get(0).getCombosCode();

				/*before refresh bussInfo*/
				if (!("".equals(customInfo.getKindInfo()) && "".equals(customInfo.getBusInfo()))) {
					JSONArray kindInfos = new JSONArray("".equals(customInfo.getKindInfo()) ? customInfo.getBusInfo() : customInfo.getKindInfo());
					int kindCount = kindInfos == null ? 0 : kindInfos.length();
					ArrayList<CustomRisk> risks = new ArrayList<CustomRisk>();
					for (int i = 0; i < kindCount; i++) {
						JSONObject riskJ = kindInfos.getJSONObject(i);
						if(!"BZ".equals(riskJ.optString("KindCode"))){
							CustomRisk risk = new CustomRisk();
							String amount = riskJ.optString("Amount");
							
							String kindCode = riskJ.optString("KindCode");
							risk.setIsInsured(true);
							risk.setAmntName(amount);
							risk.setAmnt(amount);
							risk.setRiskCode(riskJ.optString("KindCode"));
							risk.setRiskName(riskJ.optString("KindName"));
							risk.setIsExtra(("1".equals(riskJ.optString("DeductableFlag")) ? true : false));
							risk.setUnitAmount(riskJ.optString("UnitAmount"));
							
							// Quantity is the seat count minus one, so "5" seats gives "4.0"; the
							// amount is normalised through Double, "10000" becoming "10000.0".
							// Nothing changes if either value is empty.
							if ("006".equals(kindCode) || "D12".equals(kindCode)) {
								String seatCount = customInfo.getSeatCount();
								if(!"".equals(seatCount) && !"".equals(amount)){
									risk.setQuantity((Double.parseDouble(seatCount) - 1) + "");
									String amnt = Double.parseDouble(amount) + "";
									risk.setAmntName(amnt);
									risk.setAmnt(amnt);
								}
							}else if("201".equals(kindCode) || "F".equals(kindCode)){
								String ModeName = riskJ.optString("ModeName");
								String ModeCode = riskJ.optString("ModeCode");
								
								int modeCodeInt = 0;
								try {
									modeCodeInt = Integer.parseInt(ModeCode);
								} catch (Exception e) {
									e.printStackTrace();
								}
								
								switch (modeCodeInt) {
								case 1:
									ModeCode = "A";
									break;
								case 2:
									ModeCode = "B";
									break;
								case 3:
									ModeCode = "C";
									break;
								case 4:
									ModeCode = "D";
									break;
								case 5:
									ModeCode = "E";
									break;
								case 6:
									ModeCode = "F";
									break;
								case 7:
									ModeCode = "G";
									break;
								default:
									ModeName = "不投保";
									ModeCode = "0";
									break;
								}
								risk.setAmnt(ModeCode);
								risk.setAmntName(ModeName);
								
							}else if ("211".equals(kindCode) || "A4".equals(kindCode)) {
								// The rate arrives as a fraction and is kept as a percent, so
								// "0.15" becomes 15.0 with name "15.0%"; an empty rate only sets
								// Rate to 15 and leaves the amount untouched.
								String Rate = riskJ.optString("Rate");
								if(TextUtils.isEmpty(Rate)){
									risk.setRate("15");
								}else{
									try {
										double rateDouble = Double.parseDouble(Rate) * 100;
										risk.setRate(rateDouble + "");
										risk.setAmnt(rateDouble+"");
										risk.setAmntName(rateDouble+"%");
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							} else if ("207".equals(kindCode) || "T".equals(kindCode)) {
								// These kinds always get a quantity of 30 when restored.
								risk.setQuantity("30");
							} else if ("001".equals(kindCode) || "A".equals(kindCode) || 
									"007".equals(kindCode) || "202".equals(kindCode) || 
									"G".equals(kindCode) || "Z".equals(kindCode)) {
								// Same car-value rule as the list listener, except both amount
								// fields are set here.
								if("1".equals(customInfo.getCarPriceType())){
									risk.setAmntName(String.valueOf(Double.parseDouble(customInfo.getActualValue())));
									risk.setAmnt(String.valueOf(Double.parseDouble(customInfo.getActualValue())));
								}else {
									risk.setAmntName(String.valueOf((int)Double.parseDouble(customInfo.getFairMarketValue())));
									risk.setAmnt(String.valueOf((int)Double.parseDouble(customInfo.getFairMarketValue())));
								}
							}
							risks.add(risk);
							// Links the restored risk to its deductible row; the partner row is
							// ticked only when the stored DeductableFlag is "1".
							checkState(risk, "1".equals(riskJ.optString("DeductableFlag")));
						}
					}
					if(risks.size() != 0){
						adapterBuss.inusreRisks(risks);
						adapterBuss.notifyDataSetChanged();
						
						// Compulsory cover already linked but business not: the relation becomes 1
						// and the business start defaults from today plus one, then the pickers
						// are redrawn.
						if("Y".equals(customInfo.getBZRealationFlag()) && "N".equals(customInfo.getBussRealationFlag())){
							customInfo.setRealationFlag("1");
							customInfo.setBussStartDate(PubFun.addDay(currTime, 1));
							initDate();
						}
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				Notice.alert(this, "json解析失败");
			}

			// Checking IsBz sets relation 1 when business cover exists (defaulting the compulsory
			// start when BZRealationFlag is N) or 3 otherwise, and hides the business block;
			// unchecking sets 2 only when business cover exists and shows it. isInsuredBuss runs
			// only if BussRealationFlag is not Y, and may itself change the flag first.
			IsBz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						if ("Y".equals(customInfo.getBussRealationFlag()) || isInsuredBuss()) {
							customInfo.setRealationFlag("1");
							if ("N".equals(customInfo.getBZRealationFlag())) {
								customInfo.setBzStartDate(PubFun.addDay(currTime,1));
							}
							initDate();
						} else {
							customInfo.setRealationFlag("3");
							initDate();
						}
						findViewById(R.id.bussLayout).setVisibility(View.GONE);
						PolicyNo.setVisibility(View.GONE);
					} else {
						if ("Y".equals(customInfo.getBussRealationFlag()) || isInsuredBuss()) {
							customInfo.setRealationFlag("2");
							initDate();
						}
						findViewById(R.id.bussLayout).setVisibility(View.VISIBLE);
						PolicyNo.setVisibility(View.VISIBLE);
					}
				}
			});

			// Request 2 fetches the TaxCommission config; its reply decides CarShipTaxFlag.
			Map<String, Object> map = new HashMap<String, Object>();
			try {
				// 获取车船税手续费率
				JSONArray jsonArray = new JSONArray();
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("ParamType", "TaxCommission");
				jsonObj.put("AreaCom", "");
				jsonArray.put(jsonObj);
				map.put("ParamTypeList", jsonArray);
				map.put("CarKindCode", customInfo.getCarKindCode());
				map.put("ComCode", customInfo.getComCode());
				map.put("RelationFlag", customInfo.getRealationFlag());
				asynExecute(2, "BaseInfo","BaseCodeQuery", map);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void initDate() {
		
		// A non-empty continueFlag in the "config" preferences selects the branch driven by
		// getRelationFlag and the StartDateNextS/J values; otherwise getRealationFlag and
		// StartDateNext are used, falling back to the stored business and compulsory dates.
		SharedPreferences settiongsPreferences = getSharedPreferences("config", Context.MODE_PRIVATE);
		String continueFlag = settiongsPreferences.getString("continueFlag", "");
		if (!TextUtils.isEmpty(continueFlag)) {
			
			// Relation 1 shows both pickers stacked, 2 only the business picker, and anything else
			// only the compulsory one.
			if ("1".equals(customInfo.getRelationFlag())) {
				if ("1".equals(customInfo.getIsEffectFlag_bs())) {
					// An effect flag of "1" switches the picker to the format string "yyyymmddhh",
					// adding an hour part to the chosen start.
					startDateBs.getTimePicker().setFormat("yyyymmddhh");
				}
				if ("1".equals(customInfo.getIsEffectFlag_bz())) {
					startDateBz.getTimePicker().setFormat("yyyymmddhh");
				}
				
				startDateBs.setVisibility(View.VISIBLE);
				startDateBs.setText(customInfo.getStartDateNextS());
				startDateBs.setBackgroundResource(R.drawable.input_above_nor);
				startDateBz.setVisibility(View.VISIBLE);
				startDateBz.setBackgroundResource(R.drawable.input_below_nor);
				startDateBz.setText(customInfo.getStartDateNextJ());
			} else if ("2".equals(customInfo.getRelationFlag())) {
				if ("1".equals(customInfo.getIsEffectFlag_bs())) {
					startDateBs.getTimePicker().setFormat("yyyymmddhh");
				}
				startDateBs.setVisibility(View.VISIBLE);
				startDateBs.setBackgroundResource(R.drawable.input_panel_nor);
				startDateBz.setVisibility(View.GONE);
				startDateBs.setText(customInfo.getStartDateNextS());
			} else {
				if ("1".equals(customInfo.getIsEffectFlag_bz())) {
					startDateBz.getTimePicker().setFormat("yyyymmddhh");
				}
				startDateBz.setVisibility(View.VISIBLE);
				startDateBz.setBackgroundResource(R.drawable.input_panel_nor);
				startDateBs.setVisibility(View.GONE);
				startDateBz.setText(customInfo.getStartDateNextJ());
			}
			
		} else {
			// In this branch only relation values 1, 2 and 3 change the pickers; any other value
			// leaves them as they were.
			if ("1".equals(customInfo.getRealationFlag())) {
				startDateBs.setVisibility(View.VISIBLE);
				if ("1".equals(customInfo.getIsEffectFlag_bs())) {
					startDateBs.getTimePicker().setFormat("yyyymmddhh");
				}
				if (!"".equals(customInfo.getStartDateNext())) {
					startDateBs.setText(customInfo.getStartDateNext());
				} else {
					startDateBs.setText(customInfo.getBussStartDate());
				}
				startDateBs.setBackgroundResource(R.drawable.input_above_nor);
				startDateBz.setVisibility(View.VISIBLE);
				if ("1".equals(customInfo.getIsEffectFlag_bz())) {
					startDateBz.getTimePicker().setFormat("yyyymmddhh");
				}
				if (!"".equals(customInfo.getStartDateNext())) {
					startDateBz.setText(customInfo.getStartDateNext());
				} else {
					startDateBz.setText(customInfo.getBzStartDate());
				}
				startDateBz.setBackgroundResource(R.drawable.input_below_nor);
			} else if ("2".equals(customInfo.getRealationFlag())) {
				startDateBs.setVisibility(View.VISIBLE);
				if ("1".equals(customInfo.getIsEffectFlag_bs())) {
					startDateBs.getTimePicker().setFormat("yyyymmddhh");
				}
				if (!"".equals(customInfo.getStartDateNext())) {
					startDateBs.setText(customInfo.getStartDateNext());
				} else {
					startDateBs.setText(customInfo.getBussStartDate());
				}
				startDateBs.setBackgroundResource(R.drawable.input_panel_nor);
				startDateBz.setVisibility(View.GONE);
			} else if ("3".equals(customInfo.getRealationFlag())) {
				startDateBz.setVisibility(View.VISIBLE);
				if ("1".equals(customInfo.getIsEffectFlag_bz())) {
					startDateBz.getTimePicker().setFormat("yyyymmddhh");
				}
				if (!"".equals(customInfo.getStartDateNext())) {
					startDateBz.setText(customInfo.getStartDateNext());
				} else {
					startDateBz.setText(customInfo.getBzStartDate());
				}
				startDateBz.setBackgroundResource(R.drawable.input_panel_nor);
				startDateBs.setVisibility(View.GONE);
			}
		}
		
		// StartDateNext is used once: it is moved into the business start date and cleared, so
		// later calls fall back to the stored dates.
		if(!TextUtils.isEmpty(customInfo.getStartDateNext())){
			customInfo.setBussStartDate(customInfo.getStartDateNext());
			customInfo.setStartDateNext("");
		}
		
		// Registered again on every call; a changed business date is saved and re-queries the real
		// car value as request 3, whose reply updates ActualValue and the value-based rows.
		startDateBs.getTimePicker().setOnTimeChangeListener(new CustomTimePicker.OnTimeChangeListener() {
			@Override
			public void onTimeChange(String timeBefore, String timeAfter) {
				customInfo.setBussStartDate(startDateBs.getText());
				customInfo.setStartDateNext("");
				asynExecute(3, "RiskAndTax", "CalCarRealPricealter", new String[][] {
						{ "ActualValue", customInfo.getActualValue() },
						{ "CarKindCode", customInfo.getCarKindCode() },
						{ "ComCode", customInfo.getComCode() },
						{ "EnrollDate", customInfo.getEnrollDate() },
						{ "IsEffectFlag", ("1".equals(customInfo.getIsEffectFlag_bs()) ? "Y" : "N")},
						{ "LogonUserCode", CustomLogonUser.LogonUserCode },
						{ "PurchasePrice", customInfo.getPurchasePrice() },
						{ "RelationFlag", customInfo.getRealationFlag() },
						{ "RequestType", "5" },
						{ "SeatCount", customInfo.getSeatCount() },
						{ "StartDate", startDateBs.getText() },
						{ "TmkFlag", customInfo.getTmkFlag() },
						{ "UseNatureCode", customInfo.getUseNatureCode() }, 
						{ "VehicleTonnage", customInfo.getTonCount() }});
			}
		});
	}

	/**
	 * @Description: 计算保费
	 * @param view
	 */
	public void calcPremium(View view) {
		
		// If the last reply returned a discount ratio and the rows changed since pricing (an
		// amount differs, a priced kind was unticked, or an unpriced kind was ticked), the ratio
		// field is cleared so FinalRatio goes out empty.
		if(!TextUtils.isEmpty(customInfo.getSumDiscount_Bus())){
			for (int i = 0; i < adapterBuss.getCount(); i++) {
				CustomRisk riskNow = (CustomRisk) adapterBuss.getItem(i);
				
				if (prpdKindMap.containsKey(riskNow.getRiskCode())) { 
					String amnt = prpdKindMap.get(riskNow.getRiskCode());
					if (!riskNow.getAmnt().equals(amnt) || !riskNow.isInsured()) {
						sumDiscount_Bus.setText("");
					}
				} else if (!prpdKindMap.containsKey(riskNow.getRiskCode()) && riskNow.isInsured()) {
					sumDiscount_Bus.setText("");
				} 
			}
		}
		
		// The fast-click guard comes after the clearing step, so a rapid second tap still clears a
		// stale ratio.
		if (ViewClickUtils.isFastClick()) {
			return;
		}
		// Compulsory cover with the tax query enabled needs the tax info from the relief screen
		// first.
		if("Y".equals(IsBz.getText()) && (null==json) && "1".equals(CarShipTaxFlag)){
			Notice.alert(this, "请输入车船税信息");
			return;
		}
		
		// Only visible pickers matter below: a hidden picker sends an empty start date.
		if (!ValidateUtils.validate(this, new InputView[] { startDateBs, startDateBz })) {
			return;
		}

		//start Date
		try {
			if (startDateBs.getVisibility() == View.VISIBLE) {
				customInfo.setBussStartDate(startDateBs.getText());
			} else {
				customInfo.setBussStartDate("");
			}
			if (startDateBz.getVisibility() == View.VISIBLE) {
				customInfo.setBzStartDate(startDateBz.getText());
			} else {
				customInfo.setBzStartDate("");
			}
			customInfo.setBussRealationFlag1(isInsuredBussFlag() ? "Y" : "N");
			customInfo.setBZRealationFlag1(IsBz.getText());
			
			result.put("PolicySort", customInfo.getPolicySort());//保单类别
			result.put("BZRealationFlag", IsBz.getText());
			result.put("CarShipTaxFlag", CarShipTaxFlag);
			result.put("BussRealationFlag", isInsuredBussFlag() ? "Y" : "N");
			result.put("VechicSerialNo", (customInfo.getVechicSerialNo() == null ? "" : customInfo.getVechicSerialNo()));
			result.put("CombosSerialNo", CombosSerialNo);
			
			
			result.put("SsproposalNo",customInfo.getProvisonalNo());
			result.put("PolicyNo", customInfo.getPolicyNoBS());

			result.put("CarInsureRelation",customInfo.getCarNexus());
			result.put("CarInsureRelationName",customInfo.getCarNexusName());
			
			// A start value with a space carries a time part; with effect flag "1" ":00" is
			// appended, so an hour part like " 08" is sent as " 08:00". A value without a time
			// part sends isEffectFlag N and also writes isEffectFlag_bz, which the compulsory
			// block below overwrites when its date is not null.
			String startDateTemp = customInfo.getBussStartDate();
			if(startDateTemp!=null){
				String[] startD = startDateTemp.split(" ");
				if(startD != null && startD.length > 1){
					result.put("StartDate", "1".equals(customInfo.getIsEffectFlag_bs()) ? (customInfo.getBussStartDate()+":00") : customInfo.getBussStartDate());
					result.put("isEffectFlag", "1".equals(customInfo.getIsEffectFlag_bs()) ? "Y" : "N");
				}else{
					result.put("StartDate", customInfo.getBussStartDate());
					result.put("isEffectFlag", "N");
					result.put("isEffectFlag_bz", "1".equals(customInfo.getIsEffectFlag_bz()) ? "Y" : "N");
				}
			}
			
			//start Date
			String startDateTemp1 = customInfo.getBzStartDate();
			if(startDateTemp1!=null){
				String[] startD1 = startDateTemp1.split(" ");
				if(startD1 != null && startD1.length > 1){
					result.put("StartDate_bz", "1".equals(customInfo.getIsEffectFlag_bz()) ? (customInfo.getBzStartDate()+":00") : customInfo.getBzStartDate());
					result.put("isEffectFlag_bz", "1".equals(customInfo.getIsEffectFlag_bz()) ? "Y" : "N");
				}else{
					result.put("StartDate_bz", customInfo.getBzStartDate());
					result.put("isEffectFlag_bz", "N");
				}
			}
			
			
			// Only insured rows are sent; a trailing percent sign is stripped from amount and
			// code, so "15%" goes out as "15".
			JSONArray jsonArray = new JSONArray();
			JSONObject jObject = null;
			
			for (int i = 0; i < adapterBuss.getCount(); i++) {
				jObject = new JSONObject();
				final CustomRisk risk = (CustomRisk) adapterBuss.getItem(i);
				if(risk.isInsured()){
					String amount = risk.getAmnt();
					amount = amount==null?"":(amount.endsWith("%")?amount.substring(0, amount.length()-1):amount);
					jObject.put("Amount", amount);
					
					// The picked code wins; rows never picked send their amount as the code.
					String code = risk.getSelectCode()==null?risk.getAmnt():risk.getSelectCode();
					if("GP00000000".equals(CombosCode)){
						// Under GP00000000 the flag is "1" only when the partner row at count
						// minus checkIndex is insured, so with 30 rows and checkIndex 5 row 25
						// decides; checkIndex -1 means no partner and gives "0".
						int checkIndex = risk.getCheckIndex(); 
						jObject.put("DeductableFlag", checkIndex==-1?"0":(((CustomRisk) adapterBuss.getItem(adapterBuss.getCount()-checkIndex)).isInsured()?"1":"0"));
					}else{
						jObject.put("DeductableFlag", risk.getExtraFlag());
					}
					jObject.put("Code", code==null?"":(code.endsWith("%")?code.substring(0, code.length()-1):code));
					jObject.put("KindCode", risk.getRiskCode());
					// Only 211 and A4 send their rate; every other kind sends "0".
					if("211".equals(risk.getRiskCode()) || "A4".equals(risk.getRiskCode())){
				    	code = code.endsWith("%") ? (code.substring(0, code.length()-1)):code;
					}else{
				    	code = "0";
					}
					
					jObject.put("Rate", code);
					jObject.put("UnitAmount", risk.getUnitAmount()==null?"":risk.getUnitAmount());
					jObject.put("Quantity", risk.getQuantity()==null?"":risk.getQuantity());
					jsonArray.put(jObject);
				}
			}
			result.put("CombosBusInfo", jsonArray);
			result.put("CheckCodeBZ", "");
			result.put("CheckCodeBus", "");
			if(!TextUtils.isEmpty(customInfo.getLifeInsuranceSalesManCode())){
				result.put("LifeInsSalesManCode", customInfo.getLifeInsuranceSalesManCode());
			}else{
				result.put("LifeInsSalesManCode", "");
			}
			result.put("CarPriceType", customInfo.getCarPriceType());
			result.put("FairMarketValue", ("1".equals(customInfo.getCarPriceType()) ? "" : customInfo.getFairMarketValue()));
			
			// Sends the discount field as it stands, possibly cleared above or edited by the user.
			result.put("FinalRatio", sumDiscount_Bus.getText().toString());
			result.put("QueryAreaCode", customInfo.getQueryAreaCode());
			result.put("LogonRole", CustomLogonUser.LogonRole);
			result.put("oppoID", TextUtils.isEmpty(customInfo.getOppoID()) ? "" : customInfo.getOppoID());
			result.put("PolicySort", customInfo.getPolicySort());
			
			result.put("salesCompanyCode", customInfo.getSalesCompanyCode());
			
			result.put("chargeRateMax", customInfo.getChargeRateMax());
			result.put("chargeRate", customInfo.getChargeRate());
			result.put("chargeFee", customInfo.getChargeFee());
			
			// Request 0; the reply is handled in afterWeakAsyncTask, and a manual-underwriting
			// reply returns through handler instead.
			asynExecute(0, "RiskAndTax", "PremiumCaculateQueryFirst", result);
			
		} catch (Exception e) {
			e.printStackTrace();
			Notice.alert(this, "json解析失败");
		}

	}

	/**
	 * @Description: 查看费率
	 * @param view
	 */
	public void ProfitRate(View view) {
		if (ViewClickUtils.isFastClick()) {
			return;
		}
		// feeRateData is set only by a priced reply, so this screen opens only after a
		// calculation.
		if (feeRateData != null) {
			Intent intent = new Intent(this, FeeRateActivity.class);
			intent.putExtra("data", feeRateData.toString());
			startActivity(intent);
		} else {
			Notice.alert(this, "请先计算保费");
		}
	}

	/**
	 * @Description: 判断商业险是否有选中的险种
	 * @return boolean
	 */
	public boolean isInsuredBuss() {
		// Unlike isInsuredBussFlag this has a side effect: when BZRealationFlag is Y it sets
		// relation 1 or 3 and redraws the pickers, so callers that only need the answer use
		// isInsuredBussFlag.
		boolean flag = false;
		for (int i = 0; i < adapterBuss.getCount(); i++) {
			if (((CustomRisk) adapterBuss.getItem(i)).isInsured()) {
				flag = true;
				break;
			}
		}
		if ("Y".equals(customInfo.getBZRealationFlag()) && flag) {
			customInfo.setRealationFlag("1");
			initDate();
		} else if ("Y".equals(customInfo.getBZRealationFlag()) && !flag) {
			customInfo.setRealationFlag("3");
			initDate();
		}
		return flag;
	}

	/**
	 * @Description: 判断商业险是否有选中的险种
	 * @return boolean
	 */
	public boolean isInsuredBussFlag() {
		boolean flag = false;
		for (int i = 0; i < adapterBuss.getCount(); i++) {
			if (((CustomRisk) adapterBuss.getItem(i)).isInsured()) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	/**
	 * @Description: 下一步
	 * @param view
	 */
	public void nextStep(View view) { 
		if (ViewClickUtils.isFastClick()) {
			return;
		}
		// The checks run in order: a pending FeeFlag, then no calculation yet, then an edited
		// discount, then rows changed since pricing, then the compulsory policy number.
		if (!TextUtils.isEmpty(FeeFlag)) {
			Notice.alert(this, FeeFlag.substring(2, FeeFlag.length()));
		} else if (SumFeeInfo == null) {
			Notice.alert(this, "请先计算保费!");
		} else { 
			//修改折扣系数后需重新计算保费
			if(sumDiscount_layout.getVisibility() == View.VISIBLE && !customInfo.getSumDiscount_Bus().equals(sumDiscount_Bus.getText().toString())){
				Notice.alert(this, "修改折扣系数后，需再次计算保费!");
				return;
			}
			
			// Same comparison calcPremium uses: a priced kind whose amount changed or was
			// unticked, or an unpriced kind now ticked, blocks the step.
			for (int i = 0; i < adapterBuss.getCount(); i++) {
				CustomRisk riskNow = (CustomRisk) adapterBuss.getItem(i);
				
				if (prpdKindMap.containsKey(riskNow.getRiskCode())) { 
					String amnt = prpdKindMap.get(riskNow.getRiskCode());
					if (!riskNow.getAmnt().equals(amnt) || !riskNow.isInsured()) { 
						Notice.alert(this, "您修改过选种信息，请重新计算保费");
						return;
					}
				} else if (!prpdKindMap.containsKey(riskNow.getRiskCode()) && riskNow.isInsured()) {
					Notice.alert(this, "您修改过选种信息，请重新计算保费");
					return;
				} 
			}
			
			//交强险保单号输入框可见时，交强险保单号不能为空
			if(PolicyNo.getVisibility() == View.VISIBLE && "".equals(PolicyNo.getText())){
				Notice.alert(this,"交强险保单号码不能为空");
				return;
			}
			customInfo.setSupplierCode(Supplier.getSelectView().getSelectedKey());
			customInfo.setPolicyNoBZ(PolicyNo.getText());
			
			try {
				// The next screen relies on the cached state, so a failed save stops here.
				customInfo.persistent(this);
			} catch (Exception e) {
				Notice.alert(this, "缓存数据失败！");
				return;
			}
			Map<String, Object> map = new HashMap<String, Object>();
			try {
				JSONArray jsonArray = new JSONArray();
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("ParamType", "ArgueSolutionFlag");
				jsonObj.put("comcode", "");
				jsonArray.put(jsonObj);
				map.put("ParamTypeList", jsonArray);
				// Request 1 asks for the ArgueSolutionFlag config; both its reply and its failure
				// open CustomInsureStep7, with an empty CodeCode when none is read.
				asynExecute(1, "BaseInfo", "BaseCodeQuery", map);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (data != null) {
			// Request 0 returns a chosen combo: the rows are rebuilt from defaults, the combo's
			// risks applied, and the adapter flag set for any combo other than GP00000000. A
			// missing Index falls back to the first combo.
			if (requestCode == 0) {
				CombosSerialNo = data.getStringExtra("CombosSerialNo");
				index = data.getIntExtra("Index", 0);
				CombosCode = combosList.get(index).getCombosCode();
				adapterBuss.setData(CustomInsureParams.getRisks(CustomInsureParams.isChangeSupplier()));
				adapterBuss.inusreRisks(combosList.get(index).getRiskList());
				if(!CombosCode.equals("GP00000000")){
					adapterBuss.setFlag(true);
				}else{
					adapterBuss.setFlag(false);
				}
				adapterBuss.notifyDataSetChanged();
			} else if (requestCode == 1) {
				// Request 1 returns the tax json; it is put into the shared request map only while
				// compulsory cover is Y, otherwise an empty value replaces any earlier one.
				try {
					json = data.getStringExtra("json");
					taxJsonObject = new JSONObject(json);
					if("Y".equals(IsBz.getText())){
						result.put("CarShipTaxInfo", taxJsonObject);
					}else{
						result.put("CarShipTaxInfo", "");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (requestCode == 2) {
				// Request 2 comes from the fee screen; on RESULT_OK (-1) the cached premium
				// response is replayed as if it were a fresh request 0 reply.
				if (resultCode == -1) {
					HttpClientResponse calcPremiumResponse = customInfo.getCalcPremiumResponse();
					if (calcPremiumResponse != null) {
						afterWeakAsyncTask(0, calcPremiumResponse);
					}
				}
			}
		}
	}
	
	
	
	@Override
	protected void handleTitleBarEvent(int eventId) {
		super.handleTitleBarEvent(eventId);

		if (eventId == RIGHT_BUTTON) {
			if (popup != null && popup.isShowing()) {
				popup.dismiss();
				popup = null;
			} else {
				// Menu buttons are shown by state: last policy only with a renewal number, fee
				// only when the reply allowed it, charge rate only when isShowChg was "1", and
				// platform info only after a calculation.
				View root = getLayoutInflater().inflate(R.layout.popup, null);
				popup = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				popup.setFocusable(true);
				popup.setBackgroundDrawable(new BitmapDrawable());
				popup.setOutsideTouchable(true);
				popup.showAsDropDown(rightButton, 0, 5);

				Button lastPolicy = (Button) root.findViewById(R.id.bt_last_policy);
				lastPolicy.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(CustomInsureStep6.this, LastPolicy.class);
						intent.putExtra("flag", "lastPolicy");
						startActivity(intent);
						popup.dismiss();
					}
				});

				Button bt_fee = (Button) root.findViewById(R.id.bt_fee);
				bt_fee.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(CustomInsureStep6.this,FeeShouXu.class);
						// The fee screen gets the current request map through customInfo and
						// answers as request 2.
						customInfo.setCalcPremiumParam(result);
						startActivityForResult(intent, 2);
						popup.dismiss();
					}
				});
				
				Button bt_ChargeRate = (Button) root.findViewById(R.id.bt_tijiangxishu);
				bt_ChargeRate.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(CustomInsureStep6.this,BonusCoefficientActivity.class);
						startActivity(intent);
						popup.dismiss();
					}
				});

				Button bt_platformInfo = (Button) root.findViewById(R.id.bt_platformInfo);
				bt_platformInfo.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(CustomInsureStep6.this,LastPolicy.class);
						intent.putExtra("flag", "platformInfo");
						startActivity(intent);
						popup.dismiss();
					}
				});

				if (!TextUtils.isEmpty(policyNoBS)) {
					lastPolicy.setVisibility(View.VISIBLE);
				} else {
					lastPolicy.setVisibility(View.GONE);
				}

				if (isFeeShow) {
					bt_fee.setVisibility(View.VISIBLE);
				} else {
					bt_fee.setVisibility(View.GONE);
				}
				
				//手续费
				if(isShowChargeRatePolicy){
					bt_ChargeRate.setVisibility(View.VISIBLE);
				} else {
					bt_ChargeRate.setVisibility(View.GONE);
				}

				if (SumFeeInfo == null) {
					bt_platformInfo.setVisibility(View.GONE);
				} else {
					bt_platformInfo.setVisibility(View.VISIBLE);
				}
			}
		}

	}
	/**
	 * @Description: 异步调用服务返回结果处理
	 */
	@Override
	public void afterWeakAsyncTask(int requestCode, HttpClientResponse result) {
		super.afterWeakAsyncTask(requestCode, result);
		if (result.isSuccess()) {
			if (requestCode == 0) {
				try {
					//判断是否有人工核保，有核保则调用核保方法，无核保正常处理保费数据
					if ("YI".equals(result.getFlag())) {
						JSONObject object = result.getData();
						String StyleSerialNo = object.optString("StyleSerialNo");
						String BusCheckFlag = object.optString("BusCheckFlag");
						String CarSerialNo = object.optString("CarSerialNo");
						String BZCheckFlag = object.optString("BZCheckFlag");
						String CheckCodeBus = object.optString("CheckCodeBus");
						String CheckCodeBZ = object.optString("CheckCodeBZ");

						new NoticeAuth(this, CarSerialNo, StyleSerialNo,
								"1".equals(BusCheckFlag) ? "BS" : "",
								"1".equals(BZCheckFlag) ? "BZ" : "", CheckCodeBus,
								CheckCodeBZ, this.result, handler).showAuth();
					} else if (result.getFlag().startsWith("YX")) {
						Notice.alert(this, result.getFlag().substring(2));
						setPrimeInfo(result);
					} else {
						setPrimeInfo(result);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (requestCode == 1) {
				// Reads CodeCode from the first config entry; any parse failure still opens the
				// next step with an empty CodeCode, matching the failure branch below.
				try {
					JSONObject jsonObject = result.getData();
					JSONArray jsonArray = jsonObject.getJSONArray("BaseDataList");// 编码信息数据

					JSONObject jsonObj = jsonArray.getJSONObject(0);
					JSONArray jsonArray2 = jsonObj.getJSONArray("GeneralConfigDataList");
					jsonObj = jsonArray2.getJSONObject(0);
					String codeCode = jsonObj.getString("CodeCode");
					Intent intent = new Intent(CustomInsureStep6.this,CustomInsureStep7.class);
					intent.putExtra("CombosSerialNo", CombosSerialNo);
					intent.putExtra("CombosCode", CombosCode);
					intent.putExtra("CodeCode", codeCode);
					startActivity(intent);
				} catch (JSONException e) {
					// 无论有没有数据都进入下一步
					Intent intent = new Intent(CustomInsureStep6.this,CustomInsureStep7.class);
					intent.putExtra("CombosSerialNo", CombosSerialNo);
					intent.putExtra("CombosCode", CombosCode);
					intent.putExtra("CodeCode", "");
					startActivity(intent);
					e.printStackTrace();
				}
			} else if (requestCode == 2) {
				JSONObject jsonObject = result.getData();
				//确定使用方车船税查询接口
				try {
					// Only an explicit "1" in the first config entry keeps the tax query flag on;
					// any other value turns it off, and a parse failure keeps the default "1".
					if("1".equals(jsonObject.getJSONArray("BaseDataList").
							getJSONObject(0).getJSONArray("GeneralConfigDataList").
							getJSONObject(0).optString("Flag"))){
						CarShipTaxFlag = "1";
					}else{
						CarShipTaxFlag = "0";
					}
					Log.i(TAG, "falg:"+jsonObject.getJSONArray("BaseDataList").
							getJSONObject(0).getJSONArray("GeneralConfigDataList").
							getJSONObject(0).optString("Flag"));
				} catch (JSONException e) {
					e.printStackTrace();
				} 
			} else if (requestCode == 3) {
				// actPri becomes the new ActualValue and the adapter refreshes the value-based
				// rows; a non-empty activePrice text is shown to the user.
				if (result.getFlag().startsWith("Y")) {
					JSONObject jsonObject = result.getData();
					
					String reActualValue = jsonObject.optString("actPri");
					String alertInfo = jsonObject.optString("activePrice");
					jsonObject.optString("year");
					customInfo.setActualValue(reActualValue);
					adapterBuss.updateActualValueRisk();

					if (!TextUtils.isEmpty(alertInfo)) {
						Notice.alert(this, alertInfo);
					}
				}
			}
		} else {
			// Failed requests alert their error, except request 1, which still moves on to the
			// next step.
			if (requestCode == 1) {
				Intent intent = new Intent(CustomInsureStep6.this,CustomInsureStep7.class);
				intent.putExtra("CombosSerialNo", CombosSerialNo);
				intent.putExtra("CombosCode", CombosCode);
				intent.putExtra("CodeCode", "");
				startActivity(intent);
			} else {
				Notice.alert(this, result.getError());
			}
		}
	}
	
	private void setPrimeInfo(HttpClientResponse result) throws JSONException{
		JSONObject jsonObject = result.getData();
		// ResultInfoDesc comes from the response's side data, not from the data object, and is
		// shown when present.
		String ResultInfoDesc = (String)result.getOtherDatas().get("ResultInfoDesc");
		String lastPolicyEndDate = (String)result.getOtherDatas().get("lastPolicyEndDate");
		String lastPolicyStartDate = (String)result.getOtherDatas().get("lastPolicyStartDate");
		
		if (!TextUtils.isEmpty(ResultInfoDesc)) {
			Notice.alert(this, ResultInfoDesc);
		}
		customInfo.setTaxStartDate(jsonObject.optString("TaxStartDate"));
		customInfo.setTaxEndDate(jsonObject.optString("TaxEndDate"));
		isFeeShow = "1"
				.equals(jsonObject.optString("IsFeeShow"));
		customInfo.setProvisonalNo(jsonObject.optString("SsproposalNo"));
		
		// Saved even when empty, which clears an earlier block in nextStep.
		FeeFlag = jsonObject.optString("FeeFlag");
		if (!TextUtils.isEmpty(FeeFlag)) {
			Notice.alert(this, FeeFlag.substring(2, FeeFlag.length()));
		}
		// After any priced reply the title shows the menu icon, so the popup becomes reachable
		// even without a renewal number.
		setTitle(title, R.drawable.more);
		
		if (isFeeShow) {
			
			if (jsonObject.optJSONObject("FeeInfo")!=null&&!jsonObject.optJSONObject("FeeInfo").equals("")) {
				JSONObject jFeeInfo=jsonObject.optJSONObject("FeeInfo");
				customInfo.setjFeeInfo(jFeeInfo);
			}
		}
		
		isShowChargeRatePolicy = "1".equals(jsonObject.optString("isShowChg")); 
		// With isShowChg "1" FeeInfo is read without a null check, and the charge values copied
		// into customInfo are sent by the next calcPremium; chargeRateMax is only overwritten when
		// non-empty.
		if (isShowChargeRatePolicy) {
			JSONObject jFeeInfo=jsonObject.optJSONObject("FeeInfo");
			customInfo.setjFeeInfo(jFeeInfo);
			if (jFeeInfo.optString("chargeRateMax")!=null&&!jFeeInfo.optString("chargeRateMax").equals("")) {
				customInfo.setChargeRateMax(jFeeInfo.optString("chargeRateMax"));
			}
			customInfo.setChargeFee(jFeeInfo.optString("chargeFee"));
			customInfo.setChargeRate(jFeeInfo.optString("chargeRate"));
		}
		
		JSONObject policyCollection = jsonObject.optJSONObject("PolicyCollection");
		if(policyCollection != null){
			customInfo.setPolicyCollection(policyCollection.optString("defaultPolicy"));
			customInfo.setIsShowPolicy(policyCollection.optString("isShowPolicy"));
		}
		feeRateData = jsonObject.optJSONArray("FeeRateDataEHM");

		// SumFeeInfo and BZInfo are read with getJSONObject, so a reply without them throws to the
		// caller before any total is shown or the success toast appears.
		JSONObject sumFeeInfo = jsonObject.getJSONObject("SumFeeInfo");
		String SumBusFee = "\u00a5" + sumFeeInfo.getString("SumBusFee");
		String SumBZFee = "\u00a5" + sumFeeInfo.getString("SumBZFee");
		String SumTax = "\u00a5" + sumFeeInfo.getString("SumTax");
		String SumNew = "\u00a5" + sumFeeInfo.getString("SumNew");
		String SumOld = "\u00a5" + sumFeeInfo.getString("SumOld");
		String Thrift = "\u00a5" + sumFeeInfo.getString("Thrift");
		String SumDiscount_Bus = sumFeeInfo.optString("SumDiscount_Bus");
		sumBusFee.setText(SumBusFee);
		sumBZFee.setText(SumBZFee);
		sumTax.setText(SumTax);
		sumNew.setText(SumNew);
		sumOld.setText(SumOld);
		thrift.setText(Thrift);
		// The discount row appears only when the reply carries a ratio; the value is also saved so
		// nextStep can tell whether the user edited it.
		if ("".equals(SumDiscount_Bus)) {
			sumDiscount_layout.setVisibility(View.GONE);
		} else {
			sumDiscount_layout.setVisibility(View.VISIBLE);
			sumDiscount_Bus.setText(SumDiscount_Bus);
		}
		customInfo.setSumDiscount_Bus(SumDiscount_Bus);

		JSONObject bZInfo = jsonObject.getJSONObject("BZInfo");
		String taxActual = bZInfo.optString("TaxActual");
		String previousPay = bZInfo.optString("PreviousPay");
		String lateFee = bZInfo.optString("LateFee");

		TaxActual.setText(new StringBuilder("\uffe5").append(taxActual).toString());
		PreviousPay.setText(new StringBuilder("\uffe5").append(previousPay)
				.toString());
		LateFee.setText(new StringBuilder("\uffe5").append(lateFee).toString());

		// Nine values in fixed order: the six totals with their yen sign, then the three raw
		// compulsory values, for example "¥1000@¥950@¥300@¥2250@¥2400@¥150@300@0@0".
		SumFeeInfo = new StringBuilder(String.valueOf(SumBusFee)).append("@")
				.append(SumBZFee).append("@").append(SumTax).append("@")
				.append(SumNew).append("@").append(SumOld).append("@")
				.append(Thrift).append("@").append(taxActual).append("@")
				.append(previousPay).append("@").append(lateFee).toString();
		customInfo.setSumFeeInfo(SumFeeInfo);
		
		JSONArray jsonArray = jsonObject.optJSONArray("BusInfo");
		if (jsonArray != null) {
			customInfo.setBusInfo(jsonArray.toString());
		}
		
		// Rebuilt on every priced reply: each BusInfo kind sets the premium of the first row with
		// the same code and snapshots that row's amount; kinds without a matching row are not
		// recorded.
		prpdKindMap.clear();
		int length = (jsonArray == null ? 0 : jsonArray.length());
		for (int i = 0; i < length; i++) {
			JSONObject busJson = jsonArray.optJSONObject(i);
			String kindCode = busJson.optString("KindCode");
			for (int j = 0; j < adapterBuss.getCount(); j++) { 
				CustomRisk risk = (CustomRisk) adapterBuss.getItem(j);
				if (risk.getRiskCode().equals(kindCode)) {
					risk.setPremium(busJson.optDouble("Premium"));

					prpdKindMap.put(risk.getRiskCode(), risk.getAmnt());

					break;
				}
			}
		}
		adapterBuss.notifyDataSetChanged();
		Toast.makeText(this, "保费计算成功", Toast.LENGTH_SHORT).show();
	}
	
	public void checkState(CustomRisk risk, boolean flag) {
		Map<String, Integer> map;

		String riskCode = risk.getRiskCode();
		
		// The map depends on the supplier and gives, per kind code, the offset from the end of the
		// list to its deductible partner row; with 30 rows an offset of 3 selects row 27. Codes
		// not in the map change nothing.
		if (CustomInsureParams.isChangeSupplier()) {
			map = CustomInsureParams.DeductableFlagNew;
		} else {
			map = CustomInsureParams.DeductableFlag;
		}
		
		if (map.containsKey(riskCode)) {
			int index = map.get(riskCode);
			// Insuring a risk makes its partner clickable and, when flag is true, ticks it;
			// removing it unticks and locks the partner and stores checkIndex -1 for calcPremium.
			if (risk.isInsured()) {
				risk.setCheckIndex(index);
				CustomRisk riskDeductable = (CustomRisk) adapterBuss.getItem(adapterBuss.getCount() - index);
				riskDeductable.setCanClickable(true);
				if (flag) {
					riskDeductable.setIsInsured(true);
				}
				if ("002".equals(riskCode)) {
					isInsureFlag1 = true;
				} 
				if ("003".equals(riskCode)) {
					isInsureFlag2 = true;
				} 
				if ("006".equals(riskCode)) {
					isInsureFlag3 = true;
				}
			} else {
				risk.setCheckIndex(-1);
				CustomRisk riskDeductable = (CustomRisk) adapterBuss.getItem(adapterBuss.getCount() - index);
				System.out.println("index== " + index);
				System.out.println("getCount== " + adapterBuss.getCount());
				riskDeductable.setIsInsured(false);
				riskDeductable.setCanClickable(false);
				if ("002".equals(riskCode)) {
					isInsureFlag1 = false;
				} 
				if ("003".equals(riskCode)) {
					isInsureFlag2 = false;
				} 
				if ("006".equals(riskCode)) {
					isInsureFlag3 = false;
				}
			}
			// Rows 9 and 27 are fixed positions: row 9 stays clickable while any of 002, 003 or
			// 006 is insured; otherwise both rows are unticked and locked. The list must hold at
			// least 28 rows.
			if (isInsureFlag1 || isInsureFlag2 || isInsureFlag3) {
				CustomRisk riskable = (CustomRisk) adapterBuss.getItem(9);
				riskable.setCanClickable(true);
			} else {
				CustomRisk riskable = (CustomRisk) adapterBuss.getItem(9);
				riskable.setIsInsured(false);
				riskable.setCanClickable(false);
				CustomRisk riskable1 = (CustomRisk) adapterBuss.getItem(27);
				riskable1.setIsInsured(false);
				riskable1.setCanClickable(false);
			}
			adapterBuss.notifyDataSetChanged();
		}
	}

	public void showDialog(final CustomRisk risk) {

		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		// The layout follows the supplier; both are expected to hold the same view ids looked up
		// below.
		View dialogView = LayoutInflater.from(this).inflate(CustomInsureParams.isChangeSupplier() ? R.layout.custom_insure_step6_dialog_new : R.layout.custom_insure_step6_dialog, null);
		dialog.setView(dialogView);
		dialog.setTitle("提示 ");
		final EditText edit1 = (EditText) dialogView.findViewById(R.id.edit1);
		final EditText edit2 = (EditText) dialogView.findViewById(R.id.edit2);
		TextView text1 = (TextView) dialogView.findViewById(R.id.text1);
		TextView text2 = (TextView) dialogView.findViewById(R.id.text2);

		final EditText text = (EditText) dialogView.findViewById(R.id.edit3);
		EditText text3 = (EditText) dialogView.findViewById(R.id.edit4);
		EditText text4 = (EditText) dialogView.findViewById(R.id.edit5);

		TextView view1 = (TextView) dialogView.findViewById(R.id.text3);
		TextView view2 = (TextView) dialogView.findViewById(R.id.text4);
		TextView view3 = (TextView) dialogView.findViewById(R.id.text5);
		
		final LinearLayout layout1 = (LinearLayout) dialogView.findViewById(R.id.layout1);
		LinearLayout layout3 = (LinearLayout) dialogView.findViewById(R.id.layout3);
		LinearLayout layout4 = (LinearLayout) dialogView.findViewById(R.id.layout4);
		LinearLayout layout5 = (LinearLayout) dialogView.findViewById(R.id.layout5);
		
		// 215 and R show only the second field, relabelled as the amount; 006 and D12 use the
		// first field for the per-seat amount and the second for the seat count.
		if ("215".equals(risk.getRiskCode()) || "R".equals(risk.getRiskCode())) {
			layout1.setVisibility(View.GONE);
			layout3.setVisibility(View.GONE);
			layout4.setVisibility(View.GONE);
			layout5.setVisibility(View.GONE);
			
			edit2.setHint("");
			text2.setText("保额:");
		} else if ("006".equals(risk.getRiskCode()) || "D12".equals(risk.getRiskCode())) {
			edit1.setHint("每座保额");
			edit2.setHint("座位数");
			String seatCount = customInfo.getSeatCount();
			// Seat count minus one is prefilled only when that leaves at least 2, so "5" gives "4"
			// while "2" leaves the field empty.
			if(!"".equals(seatCount)){
				int count = (Integer.parseInt(seatCount)-1);
				if(count >= 2){
					edit2.setText((Integer.parseInt(seatCount)-1)+"");
				}else{
					edit2.setText("");
				}
			}
			text1.setText("每座保额:");
			text2.setText("座位数:");
		}
		

		Button okButton = (Button) dialogView.findViewById(R.id.ok);
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// 215 and R need just edit2, the single field they show.
				if ("215".equals(risk.getRiskCode()) || "R".equals(risk.getRiskCode())) {
					if ("".equals(edit2.getText().toString())) {
						if(CombosCode.equals("GP00000000")){
							risk.setIsInsured(false);
							checkState(risk, true);
						}
						alertDialog.dismiss();
						adapterBuss.notifyDataSetChanged();
						return;
					} else {
						risk.setIsInsured(true);
						checkState(risk, true);
					}
				} else {
					// An empty field drops the risk only under GP00000000; under another combo the
					// dialog just closes and the risk keeps its state.
					if ("".equals(edit1.getText().toString()) || "".equals(edit2.getText().toString())) {
						if(CombosCode.equals("GP00000000")){
							risk.setIsInsured(false);
							checkState(risk, true);
						}
						alertDialog.dismiss();
						adapterBuss.notifyDataSetChanged();
						return;
					} else {
						risk.setIsInsured(true); 
						checkState(risk, true);
					}
				}
				// 215 and R store the typed amount directly and clear rate, unit amount and
				// quantity.
				if ("215".equals(risk.getRiskCode()) || "R".equals(risk.getRiskCode()) ) {
					String amount = edit2.getText().toString();
					risk.setAmntName(amount);
					risk.setAmnt(amount);
					risk.setRate("");
					risk.setSelectCode(amount);
					risk.setUnitAmount("");
					risk.setQuantity("");
				} else if ("006".equals(risk.getRiskCode())|| "D12".equals(risk.getRiskCode())) {
					double unitAmount = Double.parseDouble(edit1.getText().toString());
					int Quantity = Integer.parseInt(edit2.getText().toString());
					risk.setAmntName(Quantity * unitAmount + "");
					risk.setAmnt(Quantity * unitAmount + ""); 
					risk.setRate("");
					risk.setSelectCode(Quantity * unitAmount + "");
					risk.setUnitAmount(unitAmount + "");
					risk.setQuantity(Quantity + "");
				} else {
					double unitAmount = Double.parseDouble(edit2.getText()
							.toString());
					int Quantity = Integer.parseInt(edit1.getText().toString());
					risk.setAmntName(Quantity * unitAmount + "");
					risk.setAmnt(Quantity * unitAmount + "");
					risk.setSelectCode(Quantity * unitAmount + "");
					risk.setUnitAmount(unitAmount + "");
					risk.setQuantity(Quantity + "");
				}
				// Refreshes the list and re-derives the relation flag and date pickers before
				// closing.
				adapterBuss.notifyDataSetChanged();
				isInsuredBuss();
				alertDialog.dismiss();
			}
		});
		alertDialog = dialog.show();
		Window window = alertDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Places the shown dialog 10 pixels from its default vertical position and makes it 40
		// pixels narrower than the screen.
		lp.y = 10;
		lp.width = DeviceParams.screenWidth(this) - 40;
		window.setAttributes(lp);
	}
}
