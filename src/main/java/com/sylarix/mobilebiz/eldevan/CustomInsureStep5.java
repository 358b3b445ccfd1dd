/*
 * Drives one screen of a vehicle insurance flow where the user reviews and edits vehicle data
 * before quoting. Starting values come from the shared CustomApp.customInfo bean, overlaid by the
 * "json" intent extra that parseCustomInfo unpacks. Server calls go through asynExecute with a
 * request code, and every response comes back to afterWeakAsyncTask, which switches on that code:
 * 0 model list, 1 family names, 2 area configuration, 3 platform vehicle check, 4 accurate-prefill
 * model list. Before each navigation, setCarInfo copies the widgets back into customInfo and
 * persistent saves it. VIN prefill runs through a separate activity whose result returns in
 * onActivityResult.
 */
package com.sylarix.mobilebiz.eldevan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sylarix.mobile.BaseActivity;
import com.sylarix.mobile.net.HttpClientResponse;
import com.sylarix.mobile.util.DateUtils;
import com.sylarix.mobile.util.Notice;
import com.sylarix.mobile.util.PubFun;
import com.sylarix.mobile.util.ValidateUtils;
import com.sylarix.mobile.widget.CustomTimePicker;
import com.sylarix.mobile.widget.InputView;
import com.sylarix.mobile.widget.SelectView;
import com.sylarix.mobilebiz.eldevan.bean.CustomInfo;
import com.sylarix.mobilebiz.eldevan.bean.CustomLogonUser;
import com.sylarix.mobilebiz.eldevan.utils.MyLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Several widgets hold derived state (BrandShow options, jsonArray rows, the BrandShowFlag
 * fields), and their listeners clear or refill each other, so editing one field can reset others.
 */
public class CustomInsureStep5 extends BaseActivity {

	private static final String TAG = "CustomInsureStep5";

	/**
	 * Launch intent, kept so parseCustomInfo can read the "json" extra again.
	 */
	private Intent intent;

	private InputView LicenseNo;
	private InputView FrameNo;
	private InputView EngineNo;

	private InputView RunMileRate;
	private InputView AddonCount;

	private InputView FuleType;

	private InputView BrandName; // 厂牌名称
	private InputView VehicleBrand1;

	private InputView Vin;
	private InputView EnrollDate;
	private SelectView LicenseType;
	private SelectView LicenseColorCode;
	private SelectView CarKindCode;
	private SelectView UseNatureCode;
	private SelectView Cars;
	private InputView BrandModel; // 品牌型号
	private SelectView BrandShow; // 厂牌车型信息
	private Button modelInteract;
	private Button nextStep;
	private SelectView LicenseModels;
	/**
	 * Defaults to "1". The configuration response (request 2) sets it to "0" when the login
	 * comCode starts with "11" or "31". It is sent with queries, except that request 0 always
	 * sends "1".
	 */
	private String LocalModelQueryFlag = "1";
	/**
	 * Holds the StandarName of the chosen model row. It is reset to "" before each fresh model
	 * query from the BrandShow dropdown.
	 */
	private String brandName = "";// 查询车型记录品牌

	private CustomInfo customInfo;
	private String comCode;// 归属机构

	/**
	 * Filled in beforeTextChanged with the text before the edit, so afterTextChanged can tell
	 * whether the text really changed.
	 */
	private String vehicleBrand1 = ""; // 车辆名称参数 用于输入check 监听
	private String brandModelName = ""; // 品牌型号参数 用于输入check 监听
	/**
	 * Raw response of the last platform check (request 3), or "" if none has run. interact
	 * compares the current fields against it to skip a repeat query.
	 */
	private String pingtaiData = "";
	/**
	 * Snapshot of the identifying fields taken when request 3 is sent. It stays null until then,
	 * so isSameAsParams returns false before the first check.
	 */
	private JSONObject pingtaiParams = null;
	/**
	 * RBCode of the first VehicleList entry from the intent json. Request 0 marks the model row
	 * with this code as recommended, and it is sent as RBCode whenever it is non-empty.
	 */
	private String RBCodeOld;
	/**
	 * Set during request 4 parsing to the RBCode of the last row in the list. RBCodeString uses it
	 * only when RBCodeOld is empty.
	 */
	private String RBCodeJingzhun = null;

	private InputView CarBuyDate;// 购买日期
	private InputView CertifiDate;// 发证日期
	private Button extendButton;// 精准预填按钮

	/**
	 * Rows of the latest model query (request 0 or 4). They are in the same order as the BrandShow
	 * options, so BrandShow.getSelectedIndex() picks the matching row here.
	 */
	private JSONArray jsonArray;
	private JSONObject object;
	private Button VinButton;// vin码预填按钮,由vinprefillisshowflag控制
	/**
	 * The "json" intent extra, or null when the launcher gave none. In that case parseCustomInfo
	 * changes nothing.
	 */
	private String json;

	/**
	 * Each of these is set to true after an accurate-prefill list (request 4) arrives. Flags 1 and
	 * 2 let the next real text change of VehicleBrand1 and BrandModel through without clearing the
	 * options. Flag 3 makes the next BrandShow open run a fresh request 0. BrandShowFlag makes the
	 * next BrandShow selection refill the form from the chosen row.
	 */
	private Boolean BrandShowFlag1 = false;
	private Boolean BrandShowFlag2 = false;
	private Boolean BrandShowFlag3 = false;
	private Boolean BrandShowFlag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_insure_step5);
		setTitle(true, "车辆信息");
		intent = getIntent();
		customInfo = CustomApp.customInfo;
		// If the shared bean is missing, the activity alerts and finishes, and none of the widgets
		// below are bound.
		if (customInfo == null) {
			Notice.alertAndFinish(this, "获取缓存信息失败！");
		} else {
			// After a restart, comCode comes from the saved Bundle rather than the login holder,
			// so it matches the value saved in onSaveInstanceState.
			if (savedInstanceState != null) {
				comCode = savedInstanceState.getString("ComCode");
				Log.e(TAG, comCode);
			} else {
				comCode = CustomLogonUser.Comcode;
			}
			json = intent.getStringExtra("json");

			LicenseNo = (InputView) findViewById(R.id.LicenseNo);
			FrameNo = (InputView) findViewById(R.id.FrameNo);
			EngineNo = (InputView) findViewById(R.id.EngineNo);

			// Must run before the widgets are filled below, because it writes the customInfo
			// fields they read.
			parseCustomInfo(json); // 从客户信息页面中获得的工单信息（客户)

			LicenseNo.setText(customInfo.getLicenseNo());

			// An empty engine number falls back to the attached driving-licence data, when that
			// data exists. Vin, FrameNo, BrandModel, CertifiDate and EnrollDate below use the same
			// rule.
			if (TextUtils.isEmpty(customInfo.getEngineNo())
					&& customInfo.getDriverLicense() != null)
				EngineNo.setText(customInfo.getDriverLicense().szEngineNo);
			else
				EngineNo.setText(customInfo.getEngineNo());

			RunMileRate = (InputView) findViewById(R.id.RunMileRate);
			RunMileRate.setText(customInfo.getRunMilers());

			AddonCount = (InputView) findViewById(R.id.AddonCount);
			AddonCount.getSelectView().setSelectedKey(
					customInfo.getAddonCountCode());

			CarBuyDate = (InputView) findViewById(R.id.CarBuyDate);
			CarBuyDate.setText(customInfo.getCarBuyDate());

			FuleType = (InputView) findViewById(R.id.FuleType);

			// 判断是北京就用北京的车辆燃料种类
			if (customInfo.getComCode().startsWith("11")) {
				FuleType.getSelectView().setSelectOptions(
						CustomInsureParams.FuelTypeBJ);

			} else {
				FuleType.getSelectView().setSelectOptions(
						CustomInsureParams.FuelTypeQT);
			}

			BrandName = (InputView) findViewById(R.id.BrandName);
			BrandName.setText(customInfo.getBrandName());
			BrandName.setEditAble(false);// 厂牌名称不允许编辑
			String FuleTypedata = customInfo.getFuleType();
			// A stored "Y" shows the fuel field with the stored key. Otherwise a "11" comCode
			// shows it preset to "A", and any other comCode hides it. AddonCount's background
			// switches between a middle and a bottom segment, so the grouped inputs still look
			// joined.
			if ("Y".equals(customInfo.getIsShowFuleType())) {
				FuleType.setVisibility(View.VISIBLE);
				FuleType.getSelectView().setSelectedKey(FuleTypedata);
			} else {
				if (comCode.startsWith("11")) {
					FuleType.setVisibility(View.VISIBLE);
					FuleType.getSelectView().setSelectedKey("A");
					AddonCount.setBackgroundResource(R.drawable.input_mid_nor);
				} else {
					FuleType.setVisibility(View.GONE);

					AddonCount.setBackgroundResource(R.drawable.input_below_nor);
				}
			}

			VehicleBrand1 = (InputView) findViewById(R.id.VehicleBrand1);
			VehicleBrand1.setText(customInfo.getVehicleBrand1());

			EnrollDate = (InputView) findViewById(R.id.EnrollDate);

			Vin = (InputView) findViewById(R.id.Vin);

			if (TextUtils.isEmpty(customInfo.getVin())
					&& customInfo.getDriverLicense() != null) {
				Vin.setText(customInfo.getDriverLicense().szVIN);
			} else {
				Vin.setText(customInfo.getVin());
			}

			Vin.getEditText().addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int starzt,
						int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					s.toString().toUpperCase();
				}

			});

			// Every frame-number edit is copied into Vin. Since this runs before FrameNo is filled
			// below, the initial frame number also overwrites the Vin value set just above.
			FrameNo.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					s.toString().toUpperCase();
					Vin.setText(FrameNo.getText());
				}

			});
			if (TextUtils.isEmpty(customInfo.getFrameNo())
					&& customInfo.getDriverLicense() != null) {
				FrameNo.setText(customInfo.getDriverLicense().szVIN);
			} else {
				FrameNo.setText(customInfo.getFrameNo());
			}

			// Licence-type options depend on the comCode prefix: "11", "31", or anything else.
			LicenseType = ((InputView) findViewById(R.id.LicenseType))
					.getSelectView();
			// 判断是北京就用北京的号牌种类
			if (customInfo.getComCode().startsWith("11")) {
				LicenseType
						.setSelectOptions(CustomInsureParams.LicenseKindCodeBJ);
			} else if (customInfo.getComCode().startsWith("31")) {
				LicenseType
						.setSelectOptions(CustomInsureParams.LicenseKindCodeSH);
			} else {
				LicenseType
						.setSelectOptions(CustomInsureParams.LicenseKindCodeQT);
			}
			// An empty stored type selects "02". A null value fails the "" check and is passed to
			// setSelectedKey unchanged.
			String LicenseTypedata = customInfo.getLicenseType();
			if (!"".equals(LicenseTypedata)) {
				LicenseType.setSelectedKey(LicenseTypedata);
			} else {
				LicenseType.setSelectedKey("02");
			}

			LicenseColorCode = ((InputView) findViewById(R.id.LicenseColorCode))
					.getSelectView();
			LicenseColorCode
					.setSelectOptions(CustomInsureParams.LicenseColor);
			// The stored colour is kept only when both its code and its name are non-empty.
			// Otherwise "01" is selected.
			String LicenseColorCodedata = customInfo.getLicenseColorCode();
			if (!"".equals(LicenseColorCodedata)
					&& !"".equals(customInfo.getLicenseColorName()))
				LicenseColorCode.setSelectedKey(LicenseColorCodedata);
			else {
				LicenseColorCode.setSelectedKey("01");
			}

			CarKindCode = ((InputView) findViewById(R.id.CarKindCode))
					.getSelectView();
			CarKindCode.setSelectOptions(CustomInsureParams.CarKind);
			// Each car-kind change starts the configuration query (request 2). Its response sets
			// fuel visibility, button layout, prefill buttons and CarBuyDate visibility.
			CarKindCode.setOnSelectedListener(new SelectView.OnSelectedListener() {
				@Override
				public void onSelectedChange(String beforeKey,
						String beforeValue, String afterKey, String afterValue) {
					// 判断选择的CarKindCode是否 车管所发送标志为1
					isSendToPlat(afterKey);
				}

				@Override
				public boolean onBeforeSelected() {
					return true;
				}
			});
			// The configuration query also runs once at start-up, for the stored car kind or for
			// "A0", so the layout is set even if the user never touches the field.
			String CarKindCodedata = customInfo.getCarKindCode();
			if (!"".equals(CarKindCodedata)) {
				CarKindCode.setSelectedKey(CarKindCodedata);
				isSendToPlat(CarKindCodedata);
			} else {
				// 在后台没有返回车辆种类的情况下默认为 A0
				CarKindCode.setSelectedKey("A0");
				isSendToPlat("A0");
			}

			UseNatureCode = ((InputView) findViewById(R.id.UseNatureCode))
					.getSelectView();
			UseNatureCode.setSelectOptions(CustomInsureParams.UseNature);
			String UseNatureCodedata = customInfo.getUseNatureCode();
			if (!"".equals(UseNatureCodedata)) {
				UseNatureCode.setSelectedKey(UseNatureCodedata);
			} else {
				// 在后台没有返回使用性质的情况下默认为 8A
				UseNatureCode.setSelectedKey("8A");
			}

			Cars = ((InputView) findViewById(R.id.Cars)).getSelectView();
			// Family names load lazily. Opening the dropdown while it is empty sends request 1
			// with the current VehicleBrand1 text and returns false, so no empty list appears. The
			// response fills the options and opens the list itself.
			Cars.setOnSelectedListener(new SelectView.OnSelectedListener() {
				@Override
				public boolean onBeforeSelected() {
					boolean result = false;
					if (Cars.getOptionsCount() == 0) {
						asynExecute(1, "CarInfo", "BrandFamilyNameQuery",
								new String[][] { { "BrandName",
										VehicleBrand1.getText() } });
					} else {
						result = true;
					}
					return result;
				}

				@Override
				public void onSelectedChange(String beforeKey,
						String beforeValue, String afterKey, String afterValue) {
				}
			});
			// A stored alias becomes a single option, so the field shows it without a server call.
			String carsdata = customInfo.getVehicleAlias();
			if (!"".equals(carsdata)) {
				Cars.setSelectOptions(new String[][] { { carsdata, carsdata } });
				Cars.setSelectedKey(carsdata);
			}

			BrandModel = (InputView) findViewById(R.id.BrandModel);

			if (TextUtils.isEmpty(customInfo.getBrandModel())
					&& customInfo.getDriverLicense() != null)
				BrandModel.setText(customInfo.getDriverLicense().szModel);
			else
				BrandModel.setText(customInfo.getBrandModel());

			BrandShow = ((InputView) findViewById(R.id.BrandShow))
					.getSelectView();
			// Opening the model dropdown first validates CarKindCode, UseNatureCode and
			// EnrollDate. After an accurate prefill, flag 3 forces a fresh request 0. With two or
			// more options the list opens. With exactly one, it neither opens nor queries. With
			// none, it runs request 0, whose response opens the list.
			BrandShow.setOnSelectedListener(new SelectView.OnSelectedListener() {
				@Override
				public boolean onBeforeSelected() {
					boolean result = false;
					if (ValidateUtils.validate(CustomInsureStep5.this,
							CarKindCode, UseNatureCode, EnrollDate)) {
						if (BrandShowFlag3) {
							brandName = "";
							carTypeQuery(0);
							BrandShowFlag3 = false;
						} else {
							if (BrandShow.getOptionsCount() > 1) {
								result = true;
							} else if (BrandShow.getOptionsCount() == 1) {
							} else {
								brandName = "";
								carTypeQuery(0);
							}
						}
					}
					return result;
				}

				@Override
				public void onSelectedChange(String beforeKey,
						String beforeValue, String afterKey, String afterValue) {
					// Reads the row at the selected index, then copies its StandarName, FuelCode
					// and ReliefVehicleFlag into the form and the bean.
					brandName = jsonArray.optJSONObject(
							BrandShow.getSelectedIndex()).optString(
							"StandarName");// 获取品牌名称
					BrandName.setText(brandName);

					customInfo.setFuelCode(jsonArray.optJSONObject(
							BrandShow.getSelectedIndex()).optString("FuelCode"));
					customInfo.setReliefVehicleFlag(jsonArray.optJSONObject(
							BrandShow.getSelectedIndex()).optString(
							"ReliefVehicleFlag"));
					// 精准查询车型后用所选车型回填信息
					if (BrandShowFlag == true) {
						setCarInfoJingZhun(jsonArray, null);
						BrandShowFlag = false;
					}
				}
			});

			String brandshow = customInfo.getBrandShow();
			String cpxh = customInfo.getBrandName();

			// Shows the stored model text as a single option without querying. The real rows load
			// through request 0 at the end of onCreate.
			if (!"".equals(brandshow)) {
				BrandShow.setSelectOptions(new String[][] { { brandshow,
						brandshow } });
				BrandShow.setSelectedKey(brandshow);
				brandName = cpxh;
			}

			VehicleBrand1.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {
				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {
					vehicleBrand1 = arg0.toString();
				}

				@Override
				public void afterTextChanged(Editable arg0) {
					// A real change to the vehicle name empties both the family and the model
					// lists, since both were queried for the old name. The first change after a
					// request 4 list is let through once, because setCarInfoJingZhun may write
					// this field itself.
					if (!vehicleBrand1.equals(arg0.toString())) {
						if (BrandShowFlag1) {
							BrandShowFlag1 = false;
						} else {
							Cars.clearOptions();
							BrandShow.clearOptions();
						}
					}
				}
			});

			BrandModel.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {
				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {
					brandModelName = arg0.toString();
				}

				@Override
				public void afterTextChanged(Editable arg0) {
					// A real change to the brand model empties the model options and BrandName,
					// since request 0 searches by this text. As above, flag 2 absorbs one change
					// after a prefill.
					if (!brandModelName.equals(arg0.toString())) {
						if (BrandShowFlag2) {
							BrandShowFlag2 = false;
						} else {
							BrandShow.clearOptions();
							BrandName.setText("");
						}
					}
				}
			});

			// BrandName is filled from the bean only for used cars. When NewCarFlag is "1", it
			// stays empty until a model is chosen.
			if (!"".equals(cpxh) && cpxh != null
					&& !"1".equals(customInfo.getNewCarFlag()))
				BrandName.setText(cpxh);

			CertifiDate = (InputView) findViewById(R.id.CertifiDate);

			if (TextUtils.isEmpty(customInfo.getCertifiDate())
					&& customInfo.getDriverLicense() != null)
				CertifiDate.setText(customInfo.getDriverLicense().szIssueDate);
			else
				CertifiDate.setText(customInfo.getCertifiDate());

			// A date picked here is written straight into the bean, without waiting for
			// setCarInfo.
			CertifiDate.getTimePicker().setOnTimeChangeListener(
					new CustomTimePicker.OnTimeChangeListener() {
						public void onTimeChange(String timeBefore,
								String timeAfter) {
							customInfo.setCertifiDate(timeAfter);
						}
					});

			// A new enroll date fills an empty certificate date. It also drops the model options
			// and BrandName, because the model query sends the enroll date.
			EnrollDate.getTimePicker().setOnTimeChangeListener(
					new CustomTimePicker.OnTimeChangeListener() {
						public void onTimeChange(String timeBefore,
								String timeAfter) {

							if (CertifiDate != null) {
								if (CertifiDate.getText() == null
										|| "".equals(CertifiDate.getText())) {
									CertifiDate.setText(timeAfter);
								}
							}
							/*
							 * 初登日期改变时，清空车型选择框里的数据
							 */
							BrandShow.clearOptions();
							BrandName.setText("");
						}
					});

			if (TextUtils.isEmpty(customInfo.getEnrollDate())
					&& customInfo.getDriverLicense() != null) {
				EnrollDate.setText(customInfo.getDriverLicense().szRegisterDate);
			} else {
				EnrollDate.setText(customInfo.getEnrollDate());
			}

			// After EnrollDate is filled, an empty certificate date defaults to it, in both the
			// widget and the bean.
			if (CertifiDate != null) {
				if (CertifiDate.getText() == null
						|| "".equals(CertifiDate.getText())) {
					CertifiDate.setText(EnrollDate.getText());
					customInfo.setCertifiDate(EnrollDate.getText());
				}
			}

			// Registered-model options depend on comCode prefixes, with four-digit cases checked
			// inside their two-digit branch. For example, "2102…" gets JG55 and other "21…" codes
			// get JG21. A comCode that matches no branch leaves the options unset.
			LicenseModels = ((InputView) findViewById(R.id.CarType))
					.getSelectView();
			// 北京车型种类。
			if (comCode.startsWith("11")) {
				LicenseModels.setSelectOptions(CustomInsureParams.CarKindJG11);

			} else if (comCode.startsWith("21")) {
				if (comCode.startsWith("2102")) {
					LicenseModels
							.setSelectOptions(CustomInsureParams.CarKindJG55);
				} else {
					LicenseModels
							.setSelectOptions(CustomInsureParams.CarKindJG21);
				}

			} else if (comCode.startsWith("31")) {
				LicenseModels.setSelectOptions(CustomInsureParams.CarKindJG31);

			} else if (comCode.startsWith("53")) {
				LicenseModels.setSelectOptions(CustomInsureParams.CarKindJG53);
			} else if (comCode.startsWith("15")) {
				LicenseModels.setSelectOptions(CustomInsureParams.CarKindJG54);
			} else if (comCode.startsWith("33")) {
				if (comCode.startsWith("3302")) {
					LicenseModels
							.setSelectOptions(CustomInsureParams.CarKindJG56);
				} else {
					LicenseModels
							.setSelectOptions(CustomInsureParams.CarKindJG54);
				}
			} else if (comCode.startsWith("12") || comCode.startsWith("13")
					|| comCode.startsWith("14") || comCode.startsWith("22")
					|| comCode.startsWith("23") || comCode.startsWith("35")
					|| comCode.startsWith("41") || comCode.startsWith("42")
					|| comCode.startsWith("45") || comCode.startsWith("46")
					|| comCode.startsWith("50") || comCode.startsWith("52")
					|| comCode.startsWith("61") || comCode.startsWith("62")
					|| comCode.startsWith("63") || comCode.startsWith("64")
					|| comCode.startsWith("65")) {
				LicenseModels.setSelectOptions(CustomInsureParams.CarKindJG55);
			} else if (comCode.startsWith("44")) {
				if (comCode.startsWith("4403")) {
					LicenseModels
							.setSelectOptions(CustomInsureParams.CarKindJG56);
				} else {
					LicenseModels
							.setSelectOptions(CustomInsureParams.CarKindJG55);
				}
			} else if (comCode.startsWith("32") || comCode.startsWith("34")
					|| comCode.startsWith("36") || comCode.startsWith("43")
					|| comCode.startsWith("51")) {
				LicenseModels.setSelectOptions(CustomInsureParams.CarKindJG56);
			} else if (comCode.startsWith("37")) {
				if (comCode.startsWith("3702")) {
					LicenseModels
							.setSelectOptions(CustomInsureParams.CarKindJG55);
				} else {
					LicenseModels
							.setSelectOptions(CustomInsureParams.CarKindJG56);
				}
			}

			String LicenseModeldata = customInfo.getRegistModelCode();
			String LicenseModelName = customInfo.getRegistModelName();

			// An empty stored model code selects "K33".
			if (!"".equals(LicenseModeldata)) {
				LicenseModels.setSelectedKey(LicenseModeldata);
			} else {
				LicenseModels.setSelectedKey("K33");
			}

			// 若为新车，则不必填写号牌。
			if ("1".equals(customInfo.getNewCarFlag())) {
				LicenseNo.setVisibility(View.GONE);
				FrameNo.setBackgroundResource(R.drawable.input_above_nor);
			}

			modelInteract = (Button) findViewById(R.id.modelInteract);

			nextStep = (Button) findViewById(R.id.nextStep);
			// When a model was saved earlier, request 0 runs right away so jsonArray holds the
			// rows that setCarInfo and the selection listener index into.
			if (!"".equals(customInfo.getBrandShow())) {
				carTypeQuery(0);
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Keeps comCode, so onCreate can restore it instead of reading the login holder again.
		outState.putString("ComCode", comCode);
		super.onSaveInstanceState(outState);
	}

	/**
	 * For new cars, a second validation pass also requires CarBuyDate. Validation and the date
	 * checks must both pass before anything is saved or any screen opens.
	 */
	public void nextStep(View view) {
		// 新车还需校验购买日期
		if (ValidateUtils.validate(CustomInsureStep5.this, LicenseNo, EngineNo,
				FrameNo, LicenseType, LicenseColorCode, CarKindCode,
				UseNatureCode, BrandShow, BrandName, LicenseModels, EnrollDate,
				CertifiDate, FuleType)
				&& ("1".equals(customInfo.getNewCarFlag()) ? ValidateUtils
						.validate(CustomInsureStep5.this, LicenseNo, EngineNo,
								FrameNo, LicenseType, LicenseColorCode,
								CarKindCode, UseNatureCode, BrandShow,
								LicenseModels, EnrollDate, CertifiDate,
								FuleType, CarBuyDate) : true)) {
			// Stops with an alert if the enroll date is later than the certificate date, or if
			// either date is later than today. The tests use PubFun.compareDate on the picker
			// times.
			if (PubFun.compareDate(CertifiDate.getTimePicker().getTime(),
					EnrollDate.getTimePicker().getTime()) < 0) {
				Notice.alert(this, "初登日期不能晚于发证日期");
				return;
			}
			if (PubFun.compareDate(PubFun.getCurrentDate(), EnrollDate
					.getTimePicker().getTime()) < 0) {
				Notice.alert(this, "初登日期不能晚于当前日期");
				return;
			}
			if (PubFun.compareDate(PubFun.getCurrentDate(), CertifiDate
					.getTimePicker().getTime()) < 0) {
				Notice.alert(this, "发证日期不能晚于当前日期");
				return;
			}
			// Copies the widgets into the bean before persisting. A persistence error alerts and
			// does not navigate.
			setCarInfo();
			try {
				customInfo.persistent(CustomInsureStep5.this);
			} catch (Exception e) {
				Notice.alert(CustomInsureStep5.this, "缓存数据失败！");
				return;
			}

			// With a login comCode starting "32", a used car goes to the traffic query screen and
			// a new car to CustomInsureStep5_1_1. Every other comCode goes to
			// CustomInsureStep5_1_1.
			if (CustomLogonUser.Comcode.startsWith("32")) {
				if ("1".equals(customInfo.getNewCarFlag())) {
					Intent intent = new Intent(CustomInsureStep5.this,
							CustomInsureStep5_1_1.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(CustomInsureStep5.this,
							CustomTrafficQuery.class);
					startActivity(intent);
				}
			} else {
				Intent intent = new Intent(CustomInsureStep5.this,
						CustomInsureStep5_1_1.class);
				startActivity(intent);
			}
		}
	}

	/**
	 * 交管所车辆信息查询交互
	 * 
	 * @param view
	 */

	public void interact(View view) {
		// Runs the same validation as nextStep. If the fields still match both the last request
		// snapshot and the last platform response, the comparison result is reused without a new
		// request. Otherwise request 3 is sent.
		if (ValidateUtils.validate(CustomInsureStep5.this, LicenseNo, EngineNo,
				FrameNo, LicenseType, LicenseColorCode, CarKindCode,
				UseNatureCode, BrandShow, BrandName, LicenseModels, EnrollDate,
				CertifiDate, FuleType)) {
			if (isSameAsParams() && isSameAsPingtai(pingtaiData)) {
				duiBi(pingtaiData);
			} else {
				carTypeQuery(3);
			}
		}
	}

	/**
	 * Shared by requests 0 and 3. Request 0 searches by BrandModel text, forces
	 * LocalModelQueryFlag "1" and blanks the platform model fields. Other codes search by
	 * BrandName and send the stored platform values.
	 */
	public void carTypeQuery(final int requestCode) {
		if (requestCode == 3) {
			// Snapshot of the values sent, compared later by isSameAsParams. LicenseType falls
			// back to the bean when nothing is selected.
			pingtaiParams = new JSONObject();
			try {
				pingtaiParams.put("EngineNo", EngineNo.getText());
				pingtaiParams.put("LicenseNo", LicenseNo.getText());
				pingtaiParams.put("EnrollDate", EnrollDate.getText());
				pingtaiParams.put("FrameNo", FrameNo.getText());
				pingtaiParams.put("Vin", Vin.getText());
				pingtaiParams
						.put("LicenseType",
								LicenseType.getSelectedKey() == null ? customInfo
										.getLicenseType() : LicenseType
										.getSelectedKey());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		asynExecute(
				requestCode,
				"CarInfo",
				"VehicleModelQuery",
				new String[][] {
						{
								"BrandName",
								requestCode == 0 ? BrandModel.getText()
										: BrandName.getText() },
						{
								"CarKindCode",
								CarKindCode.getSelectedKey() == null ? customInfo
										.getCarKindCode() : CarKindCode
										.getSelectedKey() },
						{ "EngineNo", EngineNo.getText() },
						{ "EnrollDate", EnrollDate.getText() },
						{ "SalesChannelCode", "" },
						{ "LicenseNo", LicenseNo.getText() },
						{
								"LicenseType",
								LicenseType.getSelectedKey() == null ? customInfo
										.getLicenseType() : LicenseType
										.getSelectedKey() },
						{ "RackNo", "" },
						{ "FrameNo", FrameNo.getText() },
						{ "Model", "" },
						{ "AgentCode", customInfo.getAgentCode() },
						{ "CarType", LicenseModels.getSelectedKey() },
						{
								"UseNatureCode",
								UseNatureCode.getSelectedKey() == null ? customInfo
										.getUseNatureCode() : UseNatureCode
										.getSelectedKey() },
						{
								"LocalModelQueryFlag",
								requestCode == 0 ? "1" : LocalModelQueryFlag },
						{ "VehicleBrand1", "" },
						{ "VehicleStyleDesc",
								customInfo.getVehicleStyleDesc() },
						{ "FamilyName", Cars.getSelectedKey() },
						{ "SearchCode", "" },
						{ "RBCode",
								TextUtils.isEmpty(RBCodeOld) ? ""
										: RBCodeOld },
						{ "RBCode", RBCodeString() },

						{ "TmkFlag", customInfo.getTmkFlag() },
						{ "StartDate", customInfo.getBussStartDate() },
						{ "NewCarFlag", customInfo.getNewCarFlag() },
						{
								"Platmodelcode",
								requestCode == 0 ? ""
										: customInfo.getPlatmodelcode() },
						{ "Fcvehicle",
								requestCode == 0 ? "" : customInfo.getFcvehicle() },
						{
								"VechicSerialNo",
								requestCode == 0 ? "" : customInfo
										.getVechicSerialNo() },
						{
								"Platstandardname",
								requestCode == 0 ? "" : customInfo
										.getPlatstandardname() },
						{ "BusinessNature", customInfo.getBusinessNatureCode() },
						{ "Vin", Vin.getText() },
						{
								"AccurateFindFlag",
								TextUtils.isEmpty(customInfo
										.getAccurateFindFlag()) ? "" : customInfo
										.getAccurateFindFlag() },
						{ "OperatorCode", CustomLogonUser.LogonUserCode },
						{ "Handler1Code", CustomLogonUser.Handler1Code } });
	}

	/**
	 * Picks the RBCode to send. Example: RBCodeOld "" and RBCodeJingzhun "X" gives "X". RBCodeOld
	 * "Y" gives "Y" whatever RBCodeJingzhun holds. Both empty or null gives "".
	 */
	private String RBCodeString() {
		return TextUtils.isEmpty(RBCodeOld) ? RBCodeJingzhun != null
				&& !RBCodeJingzhun.equals("") ? RBCodeJingzhun : "" : RBCodeOld;
	}

	@Override
	public void afterWeakAsyncTask(int requestCode, HttpClientResponse result) {
		super.afterWeakAsyncTask(requestCode, result);
		// A failed response falls through to the bottom branch, which alerts the server error.
		if (result.isSuccess()) {
			if (requestCode == 3) {
				try {
					// The fields are saved before the response is applied, so saveData in duiBi
					// and isSameAsPingtai overwrite only the values the platform returned.
					setCarInfo();// 最后缓存
					try {
						customInfo.persistent(CustomInsureStep5.this);
					} catch (Exception e) {
						Notice.alert(CustomInsureStep5.this, "缓存数据失败！");
						return;
					}
					// Stores the raw response so a later interact can compare against it without a
					// new request.
					saveData(result.getData().toString());
					pingtaiData = result.getData().toString();
					duiBi(result.getData().toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (requestCode == 1) {

				try {
					JSONObject jsonObject = result.getData();
					JSONArray data = jsonObject
							.getJSONArray("FamilyNameList");
					// Entry 0 gets an empty key and shows its FamilyName as label. Every later
					// entry uses its name as both key and label. The model list is then cleared,
					// because models depend on the family.
					String[][] familyNames = new String[data.length()][2];
					for (int i = 0; i < data.length(); i++) {
						JSONObject object = data.getJSONObject(i);
						if (i == 0) {
							familyNames[i][1] = object.optString("FamilyName");
							familyNames[i][0] = "";
						} else {
							familyNames[i][0] = object.optString("FamilyName");
							familyNames[i][1] = familyNames[i][0];
						}
					}

					Cars.setSelectOptions(familyNames);
					Cars.showDropDownList();
					BrandShow.clearOptions();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (requestCode == 2) {
				try {
					// Entries are read by position 0 to 3, in the same order isSendToPlat adds the
					// ParamTypes. Codes are then keyed by ParamType in the map below. A missing
					// entry or list throws, and the catch skips the rest of this setup.
					JSONArray data = result.getData().optJSONArray(
							"BaseDataList");
					JSONObject data0 = data.optJSONObject(0);
					JSONObject data1 = data.optJSONObject(1);
					JSONObject data2 = data.optJSONObject(2);
					String type0 = data0.getString("ParamType");// 发送车管所
					String type1 = data1.getString("ParamType");// 车船税是否发送平台
					String type2 = data2.getString("ParamType");// 车管所是否录入购买日期
					String code0 = data0.optJSONArray("GeneralConfigDataList")
							.optJSONObject(0).optString("CodeCode");

					String code1 = data1.optJSONArray("GeneralConfigDataList")
							.optJSONObject(0).optString("CodeCode");
					String code2 = data2.optJSONArray("GeneralConfigDataList")
							.optJSONObject(0).optString("CodeCode");

					// 判断是否需要精准查询
					JSONObject data3 = data.optJSONObject(3);
					String Flag = data3
							.optJSONArray("GeneralConfigDataList")
							.optJSONObject(0).optString("Flag");
					customInfo.setAccurateFindFlag(Flag);

					// 判断vin码预填按钮是否需要显示
					String VinPrefillIsShowFlag = result.getData()
							.optJSONObject("VinCollection")
							.optString("isShowPolicy");
					customInfo.setVinPrefillIsShowFlag(VinPrefillIsShowFlag);
					// With AccurateFindFlag "1", a prefill button is added into EngineNo once and
					// only shown again on later responses. Any other value hides it if it exists.
					// isVinYutian runs next and checks this button.
					if (customInfo.getAccurateFindFlag().equals("1")) {
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
								dip2px(this, 46), android.view.ViewGroup.LayoutParams.FILL_PARENT);
						layoutParams.setMargins(-10, 5, 14, 5);
						if (extendButton == null) {
							extendButton = new Button(this);
							extendButton.setText("预填");
							extendButton.setTextColor(Color.rgb(255, 255, 255));
							extendButton
									.setBackgroundResource(R.drawable.jingzhun_button);
							EngineNo.addView(extendButton, layoutParams);
							extendButton
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											jingzhunjiaoyan(v);
										}

									});
						} else {
							if (extendButton.getVisibility() == View.GONE) {
								extendButton.setVisibility(View.VISIBLE);
							}
						}
					} else {
						if (extendButton != null) {
							extendButton.setVisibility(View.GONE);
						}
					}

					isVinYutian();

					Map<String, String> map = new HashMap<String, String>();
					map.put(type0, code0);
					map.put(type1, code1);
					map.put(type2, code2);
					// Login comCodes "11" and "31" use the platform check button instead of the
					// next button, and send LocalModelQueryFlag "0".
					if (CustomLogonUser.Comcode.startsWith("11")
							|| CustomLogonUser.Comcode.startsWith("31")) {
						modelInteract.setVisibility(View.VISIBLE);
						nextStep.setVisibility(View.GONE);
						LocalModelQueryFlag = "0";
					} else {
						modelInteract.setVisibility(View.GONE);
						nextStep.setVisibility(View.VISIBLE);
						LocalModelQueryFlag = "1";
					}

					// CarShipTaxToPlat "Y" always shows the fuel field. Otherwise only a "11"
					// comCode keeps it visible. The choice is stored in the bean so setCarInfo and
					// later screens agree.
					if ("Y".equals(map.get("CarShipTaxToPlat"))) {
						customInfo.setIsShowFuleType("Y");
						FuleType.setVisibility(View.VISIBLE);
						AddonCount.setBackgroundResource(R.drawable.input_mid_nor);
						customInfo.setCarShipTaxToPlat("Y");
					} else {
						customInfo.setCarShipTaxToPlat("N");
						if (!this.comCode.startsWith("11")) {
							AddonCount
									.setBackgroundResource(R.drawable.input_below_nor);
							FuleType.setVisibility(View.GONE);
							customInfo.setIsShowFuleType("N");
						} else {
							FuleType.setVisibility(View.VISIBLE);
							AddonCount.setBackgroundResource(R.drawable.input_mid_nor);
							customInfo.setIsShowFuleType("Y");
						}
					}
					// CarBuyDateCom is a comma list of comCode prefixes. For "32,4403" and comCode
					// "440301", the second item matches the first four characters. With a new car,
					// CarBuyDate is shown and the loop stops. An item that does not match, checked
					// before any match, hides the field. Empty items are skipped.
					String CarBuyDateCom = map.get("CarBuyDateCom");
					String[] CarBuyDateComs = null;
					if (CarBuyDateCom != null) {
						CarBuyDateComs = CarBuyDateCom.split(",");
					}

					int length = 0;
					if (CarBuyDateComs == null) {
						length = 0;
					} else {
						length = CarBuyDateComs.length;
					}

					String manageOrg = customInfo.getComCode();
					for (int i = 0; i < length; i++) {
						if (!("".equals(CarBuyDateComs[i]))) {
							if (CarBuyDateComs[i].equals(manageOrg.substring(0,
									CarBuyDateComs[i].length()))
									&& "1".equals(customInfo.getNewCarFlag())) {
								CarBuyDate.setVisibility(View.VISIBLE);
								break;
							} else {
								Log.i(TAG,
										"getNewCarFlag"
												+ customInfo.getNewCarFlag());
								CarBuyDate.setVisibility(View.GONE);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (requestCode == 0) {
				try {
					JSONObject jsonObject = result.getData();

					// A "Y" VehicleModleSizeFlag means no list is built. The user is asked to
					// refine the model text, and the existing options stay.
					if ("Y".equals(jsonObject.optString("VehicleModleSizeFlag"))) {
						Notice.alert(CustomInsureStep5.this,
								"请按照行驶证品牌型号继续完善‘车型查询条件");
						return;
					}
					jsonArray = jsonObject
							.getJSONArray("VehicleModelDateList");
					String[][] standarNames = new String[jsonArray.length()][3];
					int RBindexs = -1;
					int indexs = -1;
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);

						// These bean fields are overwritten for every row, so after the loop they
						// hold the last row's values.
						customInfo.setPlatstandardname(object
								.optString("Platstandardname"));
						customInfo.setPlatmodelcode(object
								.optString("Platmodelcode"));
						customInfo.setFcvehicle(object.optString("Fcvehicle"));

						String RBCode = object.optString("RBCode");

						// The row whose RBCode equals RBCodeOld gets a recommended suffix and is
						// remembered. If several match, the last one wins.
						if (RBCode.equals(RBCodeOld)) {
							standarNames[i][0] = object
									.optString("BrandAndPrice") + "(推荐)";
							RBindexs = i;
						} else {
							standarNames[i][0] = object
									.optString("BrandAndPrice");
						}
						standarNames[i][1] = standarNames[i][0];

						if (standarNames[i][1].equals(customInfo.getBrandShow())) {
							indexs = i;
						}
					}

					// Selection order: a single row is always chosen. Otherwise the row equal to
					// the stored BrandShow is chosen, then the recommended row, both only when a
					// stored BrandShow exists. Failing both, the list opens, except when a stored
					// BrandShow exists and BrandName is already filled.
					BrandShow.setSelectOptions(standarNames);
					if (standarNames.length == 1) {
						BrandShow.setSelectedKeyTradition(standarNames[0][0]);
					} else {
						if (indexs != -1
								&& !"".equals(customInfo.getBrandShow())) {
							BrandShow.setSelectedKeyTradition(standarNames[indexs][0]);
						} else if (RBindexs != -1
								&& !"".equals(customInfo.getBrandShow())) {
							BrandShow
									.setSelectedKeyTradition(standarNames[RBindexs][0]);
						} else {
							if (!"".equals(customInfo.getBrandShow())) {
								if ("".equals(BrandName.getText())) {
									BrandShow.showDropDownList();
								}
							} else {
								BrandShow.showDropDownList();
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (requestCode == 4) {
				try {
					JSONObject jsonObject = result.getData();

					if ("Y".equals(jsonObject.optString("VehicleModleSizeFlag"))) {
						Notice.alert(CustomInsureStep5.this,
								"请按照行驶证品牌型号继续完善‘车型查询条件");
						return;
					}
					jsonArray = jsonObject
							.getJSONArray("VehicleModelDateList");
					String[][] standarNames = new String[jsonArray.length()][3];
					int RBindexs = -1;
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);
						customInfo.setPlatstandardname(object
								.optString("Platstandardname"));
						customInfo.setPlatmodelcode(object
								.optString("Platmodelcode"));
						customInfo.setFcvehicle(object.optString("Fcvehicle"));

						// Keeps the RBCode of each row in turn, so the last row's code remains for
						// RBCodeString.
						RBCodeJingzhun = object.optString("RBCode");

						String RBCode = object.optString("PlatRecommendFlag");

						// Here the recommendation comes from PlatRecommendFlag "1", not from
						// RBCodeOld.
						if (RBCode.equals("1")) {
							standarNames[i][0] = object
									.optString("BrandAndPrice") + "(推荐)";
							RBindexs = i;
						} else {
							standarNames[i][0] = object
									.optString("BrandAndPrice");
						}
						standarNames[i][1] = standarNames[i][0];

						if (standarNames[i][1].equals(customInfo.getBrandShow())) {

						}
					}

					BrandShow.setSelectOptions(standarNames);
					// Arms the one-shot flags that the watchers and BrandShow listeners check,
					// since the selection below may refill fields through setCarInfoJingZhun.
					BrandShowFlag1 = true;
					BrandShowFlag2 = true;
					BrandShowFlag3 = true;
					BrandShowFlag = true;
					if (standarNames.length == 1) {
						BrandShow.setSelectedKeyTradition(standarNames[0][0]);
					} else {

						// A recommended row is auto-selected only when the bean already has a
						// BrandShow. Otherwise the list opens for the user.
						if (RBindexs != -1
								&& !"".equals(customInfo.getBrandShow())) {
							BrandShow
									.setSelectedKeyTradition(standarNames[RBindexs][0]);
						} else {

							BrandShow.showDropDownList();

						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} else {
			Notice.alert(CustomInsureStep5.this, result.getError());
			// Only a failed request 0 clears the model options. Other codes keep their widgets as
			// they were.
			if (requestCode == 0) {
				BrandShow.clearOptions();
			}
		}
	}

	// 判断是否发送车管所
	private void isSendToPlat(String operationCode) {
		// Sends request 2, asking the configuration for this comCode and car kind. The four
		// ParamTypes are added in a fixed order that the request 2 handler reads by position.
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			params.put("ComCode", comCode);
			params.put("CarKindCode", operationCode);

			JSONArray paramTypeList = new JSONArray();
			JSONObject sendToPlat = new JSONObject();
			sendToPlat.put("ParamType", "SendToPlat");
			sendToPlat.put("AreaCom", "");
			paramTypeList.put(sendToPlat);

			JSONObject carShipTaxToPlat = new JSONObject();
			carShipTaxToPlat.put("ParamType", "CarShipTaxToPlat");
			carShipTaxToPlat.put("AreaCom", "");
			paramTypeList.put(carShipTaxToPlat);

			JSONObject carBuyDateCom = new JSONObject();
			carBuyDateCom.put("ParamType", "CarBuyDateCom");
			carBuyDateCom.put("AreaCom", "");
			paramTypeList.put(carBuyDateCom);

			JSONObject AccurateFindFlag = new JSONObject();
			AccurateFindFlag.put("ParamType", "AccurateFindFlag");
			AccurateFindFlag.put("AreaCom", "");
			paramTypeList.put(AccurateFindFlag);

			params.put("ParamTypeList", paramTypeList);

			asynExecute(2, "BaseInfo", "BaseCodeQuery", params);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Copies the widgets into the bean. Price and model data come from the jsonArray row at
	 * BrandShow's selected index, and only after a model query has run. Any exception is printed
	 * and the fields copied so far are kept.
	 */
	public void setCarInfo() {
		// 车辆价格信息
		try {
			if (jsonArray != null) {

				JSONObject Info = jsonArray.optJSONObject(BrandShow
						.getSelectedIndex());

				customInfo.setActualValue(Info.optString("ActualValue"));
				customInfo.setPurchasePrice(Info.optString("PurchasePrice"));
				customInfo.setVechicSerialNo(Info.optString("VechicSerialNo"));
				customInfo.setPurchasePriceUpper(Info
						.optString("PurchasePriceUpper"));
				customInfo.setPurchasePriceLower(Info
						.optString("PurchasePriceLower"));
				customInfo.setVehicleStyleDesc(Info
						.optString("VehicleStyleDesc"));
				customInfo.setExhaustScale(Info.optString("ExhaustCapacity"));
				customInfo.setSeatCount(Info.optString("SeatCount"));// 乘客座位数
				customInfo.setCompleteKerbMass(Info.optString("VehicleWeight"));
				customInfo.setTonCount(Info.optString("VehicleTonnage"));
				customInfo.setFairMarketValueMaxRate(Info
						.optString("FairMarketValueMaxRate"));
				customInfo.setFairMarketValueMinRate(Info
						.optString("FairMarketValueMinRate"));
			}

			// 车辆信息
			String FuleTypeGet = "";
			String FuleTypeGetName = "";
			FuleTypeGet = FuleType.getSelectView().getSelectedKey();
			FuleTypeGetName = FuleType.getSelectView().getSelectedValue();

			// A hidden fuel field stores empty key and name, whatever it shows. A hidden LicenseNo
			// stores "" in the same way.
			customInfo.setFuleType(FuleType.getVisibility() == View.VISIBLE ? FuleTypeGet
					: "");
			customInfo.setFuleTypeName(FuleType.getVisibility() == View.VISIBLE ? FuleTypeGetName
					: "");

			customInfo.setLocalModelQueryFlag(LocalModelQueryFlag);
			customInfo.setLicenseNo(LicenseNo.getVisibility() == View.VISIBLE ? LicenseNo
					.getText() : "");

			customInfo.setFrameNo(FrameNo.getText());
			customInfo.setEngineNo(EngineNo.getText());

			customInfo.setVin(Vin.getText());
			// A select with no choice keeps the bean's previous code, although its display name is
			// still copied from the widget.
			customInfo.setLicenseType(LicenseType.getSelectedKey() == null ? customInfo
					.getLicenseType() : LicenseType.getSelectedKey());
			customInfo.setLicenseTypeName(LicenseType.getSelectedValue());
			customInfo.setLicenseColorCode(LicenseColorCode.getSelectedKey() == null ? customInfo
					.getLicenseColorCode() : LicenseColorCode.getSelectedKey());
			customInfo.setLicenseColorName(LicenseColorCode.getSelectedValue());
			customInfo.setCarKindCode(CarKindCode.getSelectedKey() == null ? customInfo
					.getCarKindCode() : CarKindCode.getSelectedKey());
			customInfo.setCarKindCodeName(CarKindCode.getSelectedValue());
			customInfo.setUseNatureCode(UseNatureCode.getSelectedKey() == null ? customInfo
					.getUseNatureCode() : UseNatureCode.getSelectedKey());
			customInfo.setUseNatureCodeName(UseNatureCode.getSelectedValue());
			customInfo.setVehicleBrand1(VehicleBrand1.getText());
			customInfo.setVehicleAlias(Cars.getSelectedKey() == null ? ""
					: Cars.getSelectedKey());
			customInfo.setBrandName(BrandName.getText());
			customInfo.setBrandShow(BrandShow.getSelectedKey());
			customInfo.setBrandModel(BrandModel.getText());
			customInfo.setEnrollDate(EnrollDate.getText());
			customInfo.setCertifiDate(CertifiDate.getText());
			customInfo.setRegistModelCode(LicenseModels.getSelectedKey());
			customInfo.setRegistModelName(LicenseModels.getSelectedValue());
			customInfo.setRunMilers(RunMileRate.getText());
			customInfo.setAddonCountCode(AddonCount.getSelectView()
					.getSelectedKey() == null ? "" : AddonCount.getSelectView()
					.getSelectedKey());
			customInfo.setCarBuyDate(CarBuyDate.getText());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true only when the start date minus one day equals today. Example: a start date of
	 * tomorrow gives today, so the result is true.
	 */
	private boolean isOffRisk(String tempStartDate) {
		String StartDateNext = null;
		String date = null;
		boolean flag = false;

		StartDateNext = PubFun.addDay(tempStartDate, -1);
		date = PubFun.getCurrentDate();
		int result = DateUtils.compareDate(StartDateNext, date);

		if (result == 0) {
			flag = true;
		}

		return flag;
	}

	/**
	 * Builds "date hour" when the flag is "1". Example: date D with hour "24" gives D+1 with "
	 * 01". Hour "8" gives D with " 08". Hour "13" gives D with " 13". Any other flag returns the
	 * date unchanged. A null hour or flag throws.
	 */
	private String getStartDateNextN(String StartOrEndHour,
			String tempStartDate, String isEffectFlag_N) {
		String temp = null;
		if (isEffectFlag_N.equals("1")) {
			if (StartOrEndHour.equals("24")) {
				String tomorrow = DateUtils.dateToString(
						DateUtils.getNextNDate(
								DateUtils.strToDate(tempStartDate), 1L),
						"yyyy-MM-dd");
				temp = tomorrow + " " + "01";
			} else {
				if (StartOrEndHour.length() == 1)
					temp = tempStartDate + " " + "0" + StartOrEndHour;
				else
					temp = tempStartDate + " " + StartOrEndHour;
			}

		} else {
			temp = tempStartDate;
		}
		return temp;
	}

	/**
	 * Copies the intent json into the bean. Later steps depend on those values, and on RBCodeOld
	 * being set here. Any parse error is printed and alerted, and the fields copied so far are
	 * kept.
	 */
	private void parseCustomInfo(String json) {
		try {
			if ((json != null) && (!"".equals(json))) {
				JSONObject jsonInfo = new JSONObject(
						intent.getStringExtra("json"));

				customInfo.setKindInfo(jsonInfo.getJSONArray("KindInfo")
						.toString());
				customInfo.setBussStartDate(jsonInfo.optString("StartDateNext")
						.toString());

				// Despite the variable name, this reads "continueFlag" from the "config"
				// preferences. The start-date logic runs only when it is "1".
				String FuleTypedata = getSharedPreferences("config",
						Context.MODE_PRIVATE).getString("continueFlag", "");

				Log.i("syso", "continueFlag----------------:" + FuleTypedata);
				if (!TextUtils.isEmpty(FuleTypedata)
						&& FuleTypedata.equals("1")) {
					// 获取起期时间
					String StartDateNext_temp = jsonInfo
							.getString("StartDateNext");
					// A plain yyyy-MM-dd value is ten characters, so a longer one is used as
					// given, and both start dates are copied from the bean. Shorter values get an
					// hour added through getStartDateNextN.
					if (StartDateNext_temp.length() > 10) {
						customInfo.setStartDateNextJ(customInfo
								.getBzStartDate());
						customInfo.setStartDateNextS(customInfo
								.getBussStartDate());
					} else {
						String relationFlag = customInfo.getRelationFlag();
						// 获取时间段
						String EndHour_temp = jsonInfo.getString("EndHour");
						String StartHour_temp = jsonInfo.getString("StartHour");
						String isEffectFlagLast = jsonInfo
								.getString("IsEffectFlag");
						Log.i("syso", "relationFlag----------------:"
								+ relationFlag);
						Log.i("syso",
								"EndHour----------------:" + EndHour_temp);
						Log.i("syso", "StartHour----------------:"
								+ StartHour_temp);
						Log.i("syso", "isEffectFlagLast----------------:"
								+ isEffectFlagLast);
						Log.i("syso", "StartDateNext----------------:"
								+ StartDateNext_temp);
						Log.i("syso", "StartDateNext.length()----------------:"
								+ StartDateNext_temp.length());
						boolean flag = isOffRisk(StartDateNext_temp);
						// Relation "1" sets both start dates, and the compulsory one uses
						// StartHour when IsEffectFlag is "Y". Relation "2" sets only the
						// commercial date. Other relations set the commercial date, or, when
						// isOffRisk is true, only the compulsory one.
						if (relationFlag.equals("1")) {
							if (flag != true) {
								if (isEffectFlagLast.equals("Y")) {
									customInfo
											.setStartDateNextJ(getStartDateNextN(
													StartHour_temp,
													StartDateNext_temp,
													customInfo
															.getIsEffectFlag_bz()));
								} else {
									customInfo
											.setStartDateNextJ(getStartDateNextN(
													EndHour_temp,
													StartDateNext_temp,
													customInfo
															.getIsEffectFlag_bz()));
								}

								customInfo
										.setStartDateNextS(getStartDateNextN(
												EndHour_temp,
												StartDateNext_temp,
												customInfo
														.getIsEffectFlag_bs()));

							} else {
								customInfo.setStartDateNextJ(customInfo
										.getBzStartDate());
								customInfo.setStartDateNextS(customInfo
										.getBussStartDate());
							}

						} else if (relationFlag.equals("2")) {
							if (flag != true) {
								customInfo
										.setStartDateNextS(getStartDateNextN(
												EndHour_temp,
												StartDateNext_temp,
												customInfo
														.getIsEffectFlag_bs()));
							} else {
								customInfo.setStartDateNextS(customInfo
										.getBussStartDate());
							}

						} else {
							if (flag != true) {
								customInfo
										.setStartDateNextS(getStartDateNextN(
												EndHour_temp,
												StartDateNext_temp,
												customInfo
														.getIsEffectFlag_bs()));
							} else {
								customInfo.setStartDateNextJ(customInfo
										.getBzStartDate());
							}
						}
					}
				}

				customInfo.setPolicyNoBS(jsonInfo.optString("PolicyNo"));
				JSONArray array = jsonInfo.optJSONArray("CarInfo");

				String carOwnerIdStartDate = jsonInfo.optString("carOwnerIDStartDate");
				String carOwnerIdEndDate = jsonInfo.optString("carOwnerIDEndDate");

				String insuredIdStartDate = jsonInfo.optString("insuredIDStartDate");
				String insuredIdEndDate = jsonInfo.optString("insuredIDEndDate");

				String appliIdStartDate = jsonInfo.optString("appliIDStartDate");
				String appliIdEndDate = jsonInfo.optString("appliIDEndDate");

				if (!TextUtils.isEmpty(carOwnerIdStartDate)) {
					customInfo.setCarOwnerIDStartDate(carOwnerIdStartDate);
				}

				if (!TextUtils.isEmpty(carOwnerIdEndDate)) {
					customInfo.setCarOwnerIDEndDate(carOwnerIdEndDate);
				}

				if (!TextUtils.isEmpty(insuredIdStartDate)) {
					customInfo.setInsuredIDStartDate(insuredIdStartDate);
				}
				if (!TextUtils.isEmpty(insuredIdEndDate)) {
					customInfo.setInsuredIDEndDate(insuredIdEndDate);
				}

				if (!TextUtils.isEmpty(appliIdStartDate)) {
					customInfo.setAppliIDStartDate(appliIdStartDate);
				}

				if (!TextUtils.isEmpty(appliIdEndDate)) {
					customInfo.setAppliIDEndDate(appliIdEndDate);
				}

				int length = 0;
				if (array == null) {
					length = 0;
				} else {
					length = array.length();
				}

				// Every CarInfo element writes the same bean fields, so the last element's values
				// are the ones kept.
				for (int ii = 0; ii < length; ii++) {
					JSONObject o = array.getJSONObject(ii);

					customInfo.setLicenseNo(o.optString("LicenseNo"));
					customInfo.setEngineNo(o.optString("EngineNo"));
					customInfo.setFrameNo(o.optString("FrameNo"));

					// An empty Vin takes the frame number.
					String vin = o.optString("Vin");
					// 若Vin为空，则将FrameNo的赋值给Vin
					customInfo.setVin("".equals(vin) ? o.optString("FrameNo")
							: vin);
					customInfo.setCarKindCode(o.optString("CarKindCode"));
					customInfo.setCarKindCodeName(o.optString("CarKindCodeName"));
					customInfo.setUseNatureCode(o.optString("UseNatureCode"));
					customInfo.setUseNatureCodeName(o
							.optString("UseNatureCodeName"));
					customInfo.setAreaCode(o.optString("AreaCode"));
					customInfo.setAreaCodeName(o.optString("AreaCodeName"));
					customInfo.setOwnersName(o.optString("CarOwner"));
					customInfo.setOwnersIdNo(o
							.optString("CarOwnerIdentifyNumber"));
					customInfo.setOwnersIdType(o.optString("CarOwnerIdentifyType"));
					customInfo.setCarOwnerIdentifyTypeName(o.optString("CarOwnerIdentifyTypeName"));
					customInfo.setOwnersNature(o.optString("CarOwnerNature"));
					customInfo.setOwnersPhone(o.optString("Mobile"));
					customInfo
							.setCertificateDate(o.optString("CertificateDate"));
					customInfo.setCertificateNo(o.optString("CertificateNo"));
					customInfo.setCertificateType(o.optString("CertificateType"));
					customInfo.setCertificateTypeName(o.optString("CertificateTypeName"));
					customInfo.setCompleteKerbMass(o
							.optString("CompleteKerbMass"));
					customInfo.setEnrollDate(o.optString("EnrollDate"));

					// FuleType is overwritten only when the entry has one, so an earlier value
					// survives.
					if (!"".equals(o.optString("FuleType"))) {
						customInfo.setFuleType(o.optString("FuleType"));
						customInfo.setFuleTypeName(o.optString("FuleTypeName"));
					}

					customInfo.setLastPolicyCompany(o
							.optString("LastPolicyCompany"));
					customInfo.setLastPolicyEndDate(o
							.optString("LastPolicyEndDate"));
					customInfo.setLastPolicyStartDate(o
							.optString("LastPolicyStartDate"));
					customInfo
							.setLicenseColorCode(o.optString("LicenseColorCode"));
					customInfo
							.setLicenseColorName(o.optString("LicenseColorName"));
					customInfo.setColorCode(o.optString("ColorCode"));
					customInfo.setColorCodeName(o.optString("ColorCodeName"));
					customInfo.setLicenseNo(o.optString("LicenseNo"));
					customInfo.setLicenseType(o.optString("LicenseType"));
					customInfo.setLicenseTypeName(o.optString("LicenseTypeName"));
					customInfo.setRegistModelCode1(o.optString("RegistModelCode"));
					customInfo.setRegistModelCode(o.optString("CarType"));
					customInfo.setRegistModelName(o.optString("CarTypeName"));
					customInfo.setRunMilers(o.optString("RunMileRate"));
					customInfo.setSeatCount(o.optString("SeatCount"));
					customInfo.setTonCount(o.optString("TonCount"));
					customInfo.setVehicleBrand1(o.optString("VehicleBrand1"));
					customInfo.setAddonCountCode(o.optString("AddonCount"));
					customInfo.setTongxundizhi(o.optString("Address"));
					customInfo.setInsuredKind(o.optString("CustomerKind"));
					customInfo.setOccupationCode(o.optString("OccupationCode"));
					customInfo.setBusinessSource(o.optString("BusinessSource"));
				}

				JSONArray baseInfo = jsonInfo.optJSONArray("BaseInfo");
				if (baseInfo != null && baseInfo.length() > 0) {
					JSONObject vehicleList = baseInfo.optJSONObject(0);
					customInfo
							.setHandlerCode(vehicleList.optString("HandlerCode"));
					customInfo
							.setHandlerName(vehicleList.optString("HandlerName"));
					customInfo.setSalesPersonCode(vehicleList
							.optString("SalesPersonCode"));
					customInfo.setCertificateNo2(vehicleList
							.optString("CertificateNo"));
		            customInfo.setPsnName(vehicleList
						.optString("SalesPersonName"));		
				}

				// VehicleList must exist with an entry at index 0. Otherwise the exception leaves
				// the price fields and everything after them unset, and the parse alert is shown.
				JSONArray jsonArray2 = jsonInfo.optJSONArray("VehicleList");
				JSONObject vehiclebase = jsonArray2.optJSONObject(0);
				RBCodeOld = vehiclebase.optString("RBCode");

				// 车辆价格信息
				customInfo.setActualValue(vehiclebase.optString("ActualValue"));
				customInfo.setPurchasePrice(vehiclebase
						.optString("PurchasePrice"));
				customInfo.setVechicSerialNo(jsonInfo.optString("HisSerialNo"));
				customInfo.setPurchasePriceUpper(vehiclebase
						.optString("PurchasePriceUpper"));
				customInfo.setPurchasePriceLower(vehiclebase
						.optString("PurchasePriceLower"));
				customInfo.setVehicleStyleDesc(vehiclebase
						.optString("VehicleStyleDesc"));
				customInfo
						.setExhaustScale(vehiclebase.optString("ExhaustCapacity"));
				customInfo.setSeatCount(vehiclebase.optString("SeatCount"));
				customInfo
						.setCompleteKerbMass(vehiclebase.optString("VehicleWeight"));
				customInfo.setTonCount(vehiclebase.optString("VehicleTonnage"));
				customInfo.setBrandShow(vehiclebase.optString("BrandAndPrice"));

				customInfo.setStartDateNext(jsonInfo.optString("StartDateNext"));

				JSONArray arr2 = jsonInfo.optJSONArray("AppliInfo");
				int length2 = 0;
				if (arr2 == null) {
					length2 = 0;
				} else {
					length2 = arr2.length();
				}

				// 只取第一个投保人
				if (length2 > 0) {
					JSONObject j = arr2.optJSONObject(0);
					customInfo.setAppntAppliName(j.optString("AppliName"));
					customInfo.setAppntIdentifyType(j.optString("IdentifyType"));
					customInfo.setAppntIdentifyTypeName(j.optString("IdentifyTypeName"));
					customInfo.setAppntIdentifyNumber(j
							.optString("IdentifyNumber"));
					customInfo.setAppCode(j.optString("AppliCode"));
					customInfo.setAppntMobile(j.optString("Mobile"));
					customInfo.setAppntEmail(j.optString("Email"));
					customInfo.setAppntCustomType(j.optString("InsuredNature"));// 投保人类型
					customInfo.setAppntMobile(j.optString("Mobile"));
					customInfo.setAppntSex(j.optString("Sex"));
					customInfo.setAppAddressName(j.optString("AppAddressName"));

				}

				JSONArray arr3 = jsonInfo.optJSONArray("InsuredInfo");
				int length3 = 0;
				if (arr3 == null) {
					length3 = 0;
				} else {
					length3 = arr3.length();
				}

				// 只取第一个被保险人
				if (length3 > 0) {
					JSONObject k = arr3.optJSONObject(0);
					customInfo.setInsuredName(k.optString("InsuredName"));
					customInfo.setInsuredIDNo(k.optString("IdentifyNumber"));
					customInfo.setInsuredTelephone(k.optString("Mobile"));
					customInfo.setInsuredSex(k.optString("Sex"));
					customInfo.setInsuredEmail(k.optString("Email"));
					customInfo.setInsureCode(k.optString("InsuredCode"));
					customInfo.setInsuredCustomType(k.optString("InsuredNature"));// 被保险人类型
					customInfo.setInsuredIDType(k.optString("IdentifyType"));// 证件类型
					customInfo.setInsuredIDTypeName((k.optString("IdentifyTypeName")));
					customInfo.setInsAddressName(k.optString("InsAddressName"));
					customInfo.setBeneficiary(k.optString("Beneficiary"));// 受益人
				}

				JSONArray arr4 = jsonInfo.optJSONArray("VehicleList");
				int length4 = 0;
				if (arr4 == null) {
					length4 = 0;
				} else {
					length4 = arr4.length();
				}

				if (length4 > 0) {
					JSONObject r = arr4.optJSONObject(0);
					customInfo.setBrandModel(r.optString("BrandName"));
					customInfo.setFuelCode(r.optString("FuelCode"));
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			Notice.alert(CustomInsureStep5.this, "json解析失败");
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		MyLog.d(getClass(), "onResume");
		// The button label follows the routing in nextStep. A used car under a "32" login comCode
		// is labelled as the traffic query.
		if (CustomLogonUser.Comcode.startsWith("32")) {
			if ("1".equals(customInfo.getNewCarFlag())) {
				nextStep.setText("下一步");
			} else {
				nextStep.setText("交管所车辆查询");
			}

		} else {
			nextStep.setText("下一步");
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		MyLog.d(getClass(), "onPause");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyLog.d(getClass(), "onDestroy");
	}

	/**
	 * Copies into the bean only the non-empty identity values from a platform response. The
	 * response uses the key "EnginNo". Errors are ignored, and values already copied stay.
	 */
	private void saveData(String result) {
		try {
			JSONObject jo = new JSONObject(result);
			if (!TextUtils.isEmpty(jo.optString("LicenseNo"))) {
				customInfo.setLicenseNo(jo.optString("LicenseNo"));
			}
			if (!TextUtils.isEmpty(jo.optString("LicenseType"))) {
				customInfo.setLicenseType(jo.optString("LicenseType"));
			}
			if (!TextUtils.isEmpty(jo.optString("FrameNo"))) {
				customInfo.setFrameNo(jo.optString("FrameNo"));
			}

			if (!TextUtils.isEmpty(jo.optString("EnginNo"))) {
				customInfo.setEngineNo(jo.optString("EnginNo"));
			}

			if (!TextUtils.isEmpty(jo.optString("CarOwner"))) {
				customInfo.setCarOwner(jo.optString("CarOwner"));
				customInfo.setOwnersName(jo.optString("CarOwner"));
			}

			if (!TextUtils.isEmpty(jo.optString("EnrollDate"))) {
				String ds = jo.optString("EnrollDate");
				StringBuilder b = new StringBuilder(ds);
				// A compact date gets dashes at positions 4 and 7. Example: "abcdefgh" becomes
				// "abcd-efgh" and then "abcd-ef-gh". Values that already contain a dash are kept
				// as they are.
				if (!ds.contains("-")) {
					b.insert(4, "-");
					b.insert(7, "-");
				}
				customInfo.setEnrollDate(b.toString());
			}
		} catch (Exception e) {
		}
	}

	/**
	 * If the fields match both the response and the request snapshot, the response is saved and
	 * passed on to CustomInsureStep5_1. Otherwise a dialog asks whether to take the platform
	 * values.
	 */
	private void duiBi(String result) {

		if (isSameAsPingtai(result) && isSameAsParams()) {
			setCarInfo();
			try {
				customInfo.persistent(this);
			} catch (Exception e) {
				Notice.alert(CustomInsureStep5.this, "缓存数据失败！");
				return;
			}
			saveData(result);
			Intent intent = new Intent(CustomInsureStep5.this, CustomInsureStep5_1.class);
			intent.putExtra("json", result);
			startActivity(intent);
		} else {
			new AlertDialog.Builder(this).setTitle("温馨提示")
					.setMessage("平台返回的号牌号码、车架号、发动机号、车辆初次登记日期与录入的信息不一致，是否以平台返回信息为准？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The bean already holds the platform values, because isSameAsPingtai
							// called saveData, so this button writes them back into the widgets.
							// The licence-type options are rebuilt for the comCode, and Vin ends
							// up equal to the frame number.
							LicenseNo.setText(customInfo.getLicenseNo());
							// 判断是北京就用北京的号牌种类
							if (customInfo.getComCode().startsWith("11")) {
								LicenseType
										.setSelectOptions(CustomInsureParams.LicenseKindCodeBJ);

								String LicenseTypedata = customInfo
										.getLicenseType();
								if (!"".equals(LicenseTypedata)) {
									LicenseType
											.setSelectedKey(LicenseTypedata);
								} else {
									LicenseType.setSelectedKey("02");
								}
								customInfo.setVin(customInfo.getFrameNo());
							} else if (customInfo.getComCode().startsWith("31")) {
								LicenseType
										.setSelectOptions(CustomInsureParams.LicenseKindCodeSH);

								String LicenseTypedata = customInfo
										.getLicenseType();
								if (!"".equals(LicenseTypedata)) {
									LicenseType
											.setSelectedKey(LicenseTypedata);
								} else {
									LicenseType.setSelectedKey("02");
								}

								customInfo.setVin(customInfo.getFrameNo());
							} else {
								LicenseType
										.setSelectOptions(CustomInsureParams.LicenseKindCodeQT);

								String LicenseTypedata = customInfo
										.getLicenseType();
								if (!"".equals(LicenseTypedata)) {
									LicenseType
											.setSelectedKey(LicenseTypedata);
								} else {
									LicenseType.setSelectedKey("02");
								}
							}
							FrameNo.setText(customInfo.getFrameNo());
							Vin.setText(FrameNo.getText());
							EngineNo.setText(customInfo.getEngineNo());
							EnrollDate.setText(customInfo.getEnrollDate());

						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
		}
	}

	/**
	 * Calls saveData first, so the bean's identity fields take the response values before the
	 * comparison. An empty response returns false without saving.
	 */
	private boolean isSameAsPingtai(String result) {
		boolean flag = false;

		if (!"".equals(result)) {
			saveData(result);
			String licenseType = LicenseType.getSelectedKey() == null ? customInfo
					.getLicenseType() : LicenseType.getSelectedKey();
			// Vin must equal the frame number, not a separate VIN value. A null bean field still
			// gives a result, because the widget text is the receiver of equals.
			flag = LicenseNo.getText().equals(customInfo.getLicenseNo())
					&& licenseType.equals(customInfo.getLicenseType())
					&& FrameNo.getText().equals(customInfo.getFrameNo())
					&& Vin.getText().equals(customInfo.getFrameNo())
					&& EngineNo.getText().equals(customInfo.getEngineNo())
					&& EnrollDate.getText().equals(customInfo.getEnrollDate());
			Log.e("flag1", String.valueOf(flag));
		}
		return flag;
	}

	/**
	 * False until request 3 has built the snapshot. The match also requires Vin to equal the
	 * snapshot's frame number.
	 */
	private boolean isSameAsParams() {
		boolean flag = false;

		if (pingtaiParams != null && !"".equals(pingtaiParams.toString())) {
			String licenseType = LicenseType.getSelectedKey() == null ? customInfo
					.getLicenseType() : LicenseType.getSelectedKey();
			flag = LicenseNo.getText().equals(
					pingtaiParams.optString("LicenseNo"))
					&& FrameNo.getText().equals(
							pingtaiParams.optString("FrameNo"))
					&& Vin.getText().equals(pingtaiParams.optString("FrameNo"))
					&& EngineNo.getText().equals(
							pingtaiParams.optString("EngineNo"))
					&& EnrollDate.getText().equals(
							pingtaiParams.optString("EnrollDate"))
					&& licenseType.equals(pingtaiParams
							.optString("LicenseType"));
			Log.e("flag2", String.valueOf(flag));
		}
		return flag;
	}

	// 进行精准预填交验
	public void jingzhunjiaoyan(View view) {
		// Accurate prefill needs a full VIN of at least 17 characters. It excludes car kinds H1,
		// J5 and T20, VINs not starting with "L", and "L" VINs whose enroll date is before a fixed
		// cutoff. Anything else sends request 4.
		if (ValidateUtils.validate(this, EngineNo, FrameNo, Vin, EnrollDate,
				CertifiDate)) {
			if (Vin.getText().length() < 17) {
				Notice.alert(CustomInsureStep5.this, "您填写的车辆vin码不足17位，请补充后进行精准预填的查询");
				return;
			} else {
				if (CarKindCode.getSelectedKey().equals("H1")
						|| CarKindCode.getSelectedKey().equals("J5")
						|| CarKindCode.getSelectedKey().equals("T20")) {
					Notice.alert(CustomInsureStep5.this,
							"车辆种类为特种二、三轮汽车和低速载货汽车的车辆；初登日期在2006年4月1日之前且VIN码以L开头的为国产车；VIN码以非L开头的进口车；均不提供精准预填功能");
					return;
				} else if (!EnrollDate.getTimePicker().getTime().equals("")
						&& EnrollDate.getTimePicker().getTime() != null
						&& PubFun.compareDate(EnrollDate.getTimePicker().getTime(),
								"2006-4-1") < 0
						&& Vin.getText().toUpperCase().substring(0, 1)
								.equals("L")) {
					Notice.alert(CustomInsureStep5.this,
							"车辆种类为特种二、三轮汽车和低速载货汽车的车辆；初登日期在2006年4月1日之前且VIN码以L开头的为国产车；VIN码以非L开头的进口车；均不提供精准预填功能");
					return;
				} else if (!Vin.getText().toUpperCase().substring(0, 1)
						.equals("L")) {
					Notice.alert(CustomInsureStep5.this,
							"车辆种类为特种二、三轮汽车和低速载货汽车的车辆；初登日期在2006年4月1日之前且VIN码以L开头的为国产车；VIN码以非L开头的进口车；均不提供精准预填功能");
					return;
				} else {
					carTypeQueryAccurate(4);
				}
			}
		}
	}

	/**
	 * Sends request 4. LocalModelQueryFlag is always the field value here, since the request code
	 * is not 0.
	 */
	public void carTypeQueryAccurate(final int requestCode) {

		asynExecute(
				requestCode,
				"CarInfo",
				"VehicleModelQuery",
				new String[][] { { "PolicySort", customInfo.getPolicySort() }, // 保单类型
						{ "ComCode", CustomLogonUser.Comcode }, // 机构
						{ "AccurateFindFlag", customInfo.getAccurateFindFlag() }, // 是否进行精准预填获取
						{ "OperatorCode", CustomLogonUser.LogonUserCode }, // 出单员代码
						{ "Handler1Code",
								CustomLogonUser.Handler1Code }, // 经办人代码
						{ "HandlerCode", CustomLogonUser.HandlerCode }, // 业务员代码
						{ "EnrollDate", EnrollDate.getText() }, // 初登日期
						{ "FrameNo", FrameNo.getText() }, // 车架号
						{ "EngineNo", EngineNo.getText() }, // 发动机号
						{ "Vin", Vin.getText() }, // vin码
						{
								"LocalModelQueryFlag",
								requestCode == 0 ? "1" : LocalModelQueryFlag }, // 网络交互标识
						{
								"CarKindCode",
								CarKindCode.getSelectedKey() == null ? customInfo
										.getCarKindCode() : CarKindCode
										.getSelectedKey() } }); // 车辆种类
	}

	// 用精准预填或vin预填返回的数据回填车辆信息
	private void setCarInfoJingZhun(JSONArray standCarInfo, JSONObject carInfo) {

		// The source is the jsonArray row at BrandShow's index, or else the VIN result object.
		// With neither, nothing changes.
		try {
			JSONObject Info = null;
			if (standCarInfo != null) {
				Info = standCarInfo.optJSONObject(BrandShow.getSelectedIndex());
			} else {
				if (carInfo != null) {
					Info = carInfo;
				}
			}
			// Only non-empty values overwrite fields and bean data. Car kind and use nature still
			// fall back to "A0" and "8A", and a visible fuel field falls back to "A" for "11"
			// comCodes or "0" otherwise.
			if (Info != null) {
				if (!TextUtils.isEmpty(Info.optString("VechicSerialNo"))) {
					customInfo.setVechicSerialNo(Info.optString("VechicSerialNo"));
				}
				if (!TextUtils.isEmpty(Info.optString("PurchasePriceUpper"))) {
					customInfo.setPurchasePriceUpper(Info.optString("PurchasePriceUpper"));
				}
				if (!TextUtils.isEmpty(Info.optString("PurchasePriceLower"))) {
					customInfo.setPurchasePriceLower(Info.optString("PurchasePriceLower"));
				}
				if (!TextUtils.isEmpty(Info.optString("VehicleStyleDesc"))) {
					customInfo.setVehicleStyleDesc(Info.optString("VehicleStyleDesc"));
				}
				if (!TextUtils.isEmpty(Info.optString("FairMarketValueMaxRate"))) {
					customInfo.setFairMarketValueMaxRate(Info.optString("FairMarketValueMaxRate"));
				}
				if (!TextUtils.isEmpty(Info.optString("FairMarketValueMinRate"))) {
					customInfo.setFairMarketValueMinRate(Info.optString("FairMarketValueMinRate"));
				}
				if (!TextUtils.isEmpty(Info.optString("LicenseNo"))) {
					LicenseNo.setText(Info.optString("LicenseNo"));
				}
				if (!TextUtils.isEmpty(Info.optString("LicenseType"))) {
					LicenseType.setSelectedKey(Info.optString("LicenseType"));
				}
				if (!TextUtils.isEmpty(Info.optString("LicenseColorCode"))) {
					LicenseColorCode.setSelectedKey(Info
							.optString("LicenseColorCode"));
				}
				if (!TextUtils.isEmpty(Info.optString("CarKindCode"))) {
					CarKindCode.setSelectedKey(Info.optString("CarKindCode"));
				} else {
					CarKindCode.setSelectedKey("A0");
				}

				if (!TextUtils.isEmpty(Info.optString("UseNatureCode"))) {
					UseNatureCode.setSelectedKey(Info.optString("UseNatureCode"));
				} else {
					UseNatureCode.setSelectedKey("8A");
				}

				if (!TextUtils.isEmpty(Info.optString("EnrollDate"))) {
					EnrollDate.setText(Info.optString("EnrollDate"));
				}
				if (!TextUtils.isEmpty(Info.optString("CertifyDate"))) {
					CertifiDate.setText(Info.optString("CertifyDate"));
				}
				if (!TextUtils.isEmpty(Info.optString("CarBuyDate"))) {
					CarBuyDate.setText(Info.optString("CarBuyDate"));
				}

				if (!TextUtils.isEmpty(Info.optString("VehicleBrand1"))) {
					VehicleBrand1.setText(Info.optString("VehicleBrand1"));
				}
				if (!TextUtils.isEmpty(Info.optString("VehicleAlias"))) {
					Cars.setSelectedKey(Info.optString("VehicleAlias"));
				}
				if (!TextUtils.isEmpty(Info.optString("StandarName"))) {
					BrandModel.setText(Info.optString("StandarName"));
				}

				if (!TextUtils.isEmpty(Info.optString("CarType"))) {
					LicenseModels.setSelectedKey(Info.optString("CarType"));
				}

				if (!TextUtils.isEmpty(Info.optString("RunMileRate"))) {
					RunMileRate.setText(Info.optString("RunMileRate"));
				}

				if (!TextUtils.isEmpty(Info.optString("AddonCount"))) {
					AddonCount.getSelectView().setSelectedKey(
							Info.optString("AddonCount"));
				}

				if (!TextUtils.isEmpty(Info.optString("FuleType"))) {
					FuleType.getSelectView().setSelectedKey(
							Info.optString("FuleType"));
				} else {
					if (FuleType.getVisibility() == View.VISIBLE) {
						if (customInfo.getComCode().startsWith("11")) {
							FuleType.getSelectView().setSelectedKey("A");
						} else {
							FuleType.getSelectView().setSelectedKey("0");
						}
					}
				}
				if (!TextUtils.isEmpty(Info.optString("CarPriceType"))) {
					customInfo.setCarPriceType(Info.optString("CarPriceType"));
				}
				if (!TextUtils.isEmpty(Info.optString("ColorCode"))) {
					customInfo.setColorCode(Info.optString("ColorCode"));
				}

				if (!TextUtils.isEmpty(Info.optString("SpecialCarFlag"))) {
					customInfo.setSpecialCarFlag(Info
							.optString("SpecialCarFlag"));
				}

				if (!TextUtils.isEmpty(Info.optString("AreaCode"))) {
					customInfo.setAreaCode(Info.optString("AreaCode"));
				}
				if (!TextUtils.isEmpty(Info.optString("RegistModelCode"))) {
					customInfo.setRegistModelCode1(Info
							.optString("RegistModelCode"));
				}
				if (!TextUtils.isEmpty(Info.optString("QueryAreaCode"))) {
					customInfo.setQueryAreaCode(Info.optString("QueryAreaCode"));
				}
				if (!TextUtils.isEmpty(Info.optString("ActualValue"))) {
					customInfo.setActualValue(Info.optString("ActualValue"));
				}
				if (!TextUtils.isEmpty(Info.optString("PurchasePrice"))) {
					customInfo.setPurchasePrice(Info.optString("PurchasePrice"));
				}
				if (!TextUtils.isEmpty(Info.optString("SeatCount"))) {
					customInfo.setSeatCount(Info.optString("SeatCount"));
				}

				if (!TextUtils.isEmpty(Info.optString("VehicleTonnage"))) {
					customInfo.setTonCount(Info.optString("VehicleTonnage"));
				}
				if (!TextUtils.isEmpty(Info.optString("VehicleWeight"))) {
					customInfo.setCompleteKerbMass(Info
							.optString("VehicleWeight"));
				}
				if (!TextUtils.isEmpty(Info.optString("ExhaustCapacity"))) {
					customInfo.setExhaustScale(Info.optString("ExhaustCapacity"));
				}
				// Only the VIN path, where carInfo is non-null, fills BrandName from BrandName,
				// makes it editable, and applies the engine number.
				if (carInfo != null
						&& !TextUtils.isEmpty(Info.optString("BrandName"))) {
					BrandModel.setText(Info.optString("BrandName"));
					BrandName.setText(Info.optString("BrandName"));
					BrandName.setEditAble(true);
					customInfo.setBrandName(Info.optString("BrandName"));
					if (!TextUtils.isEmpty(Info.optString("EnginNo"))) {
						customInfo.setEngineNo(Info.optString("EnginNo"));
						EngineNo.setText(Info.optString("EnginNo"));
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void isVinYutian() {

		// The VIN button appears only when the flag is "1" and no accurate-prefill button was ever
		// created. When the conditions fail it is hidden. Clicking it clears the model options
		// first, then checks the VIN.
		if ("1".equals(customInfo.getVinPrefillIsShowFlag())
				&& extendButton == null) {

			if (VinButton == null) {
				LinearLayout.LayoutParams layoutvin = new LinearLayout.LayoutParams(
						dip2px(this, 68), android.view.ViewGroup.LayoutParams.FILL_PARENT);
				layoutvin.setMargins(-10, 5, 14, 5);
				VinButton = new Button(this);
				VinButton.setText("Vin预填");
				VinButton.setTextColor(Color.rgb(255, 255, 255));
				VinButton.setBackgroundResource(R.drawable.jingzhun_button);
				Vin.addView(VinButton, layoutvin);
				VinButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						BrandShow.clearOptions();
						vinJiaoyan(v);
					}
				});
			} else {
				if (VinButton.getVisibility() == View.GONE) {
					VinButton.setVisibility(View.VISIBLE);
				}
			}
		} else {
			if (VinButton != null) {
				VinButton.setVisibility(View.GONE);
			}
		}

	}

	public void vinJiaoyan(View view) {
		if (TextUtils.isEmpty(Vin.getText())) {
			Notice.alert(this, "vin码不能为空");
			return;
		} else if (Vin.getText().length() == 17) {
			// Rejects a run of five or more identical characters. Example: "AAAAA" matches with
			// length 5 and is refused, while "AAAA" is allowed.
			Matcher matcher = Pattern.compile("(.)\\1+").matcher(Vin.getText());
			while (matcher.find()) {
				if (matcher.end() - matcher.start() >= 5) {
					Notice.alert(this, "vin码长度为17位,vin码字段中不允许有连续相同的5位");
					return;
				}
			}
			// After the run check, the VIN must pass isNumEng and contain none of I, O or Q in
			// upper case. Only then is the prefill activity started.
			if (!ValidateUtils.isNumEng(Vin.getText())
					|| !Vin.getText().toUpperCase().matches("[^IOQ]*$")) {
				Notice.alert(this, "vin中不包含小写英文字母，英文字母“I”、“O”、“Q”也不能使用，vin码中不包含除英文字母、阿拉伯数字外的其他符号");
				return;
			} else {
				vinPrefillRevealRequest();
			}
		} else {
			Notice.alert(this, "vin码长度为17位,vin码字段中不允许有连续相同的5位");
			return;
		}
	}

	public void vinPrefillRevealRequest() {
		JSONObject params = new JSONObject();
		JSONObject jobject = new JSONObject();
		try {
			String riskCode;
			// The risk code depends on the realation flag: "0507" for "3" and "0511" otherwise.
			// Missing bean values fall back to "8A" for use nature and to the bean for car kind.
			if ("3".equals(customInfo.getRealationFlag())) {
				riskCode = "0507";
			} else {
				riskCode = "0511";
			}
			jobject.put("riskCode", riskCode);
			jobject.put("comcode", CustomLogonUser.Comcode);
			jobject.put("vinCode", Vin.getText());
			jobject.put("policySort", customInfo.getPolicySort());
			jobject.put("businessNature", customInfo.getBusinessNatureCode());
			jobject.put("busiStartDate", customInfo.getBussStartDate());
			jobject.put("carkindcode", CarKindCode.getSelectedKey() == null ? customInfo
					.getCarKindCode() : CarKindCode.getSelectedKey());
			jobject.put("enrollDate", EnrollDate.getText());
			jobject.put("relationFlag", customInfo.getRelationFlag());
			jobject.put("tmkFlag", customInfo.getTmkFlag());
			jobject.put(
					"useNatureCode",
					TextUtils.isEmpty(customInfo.getUseNatureCode()) ? "8A"
							: customInfo.getUseNatureCode());
			params.put("vinPrefillReqVo", jobject);
			// The request is built first, but the prefill activity opens only if Vin, CarKindCode
			// and EnrollDate pass validation.
			if (ValidateUtils.validate(this, Vin, CarKindCode, EnrollDate)) {
				Intent mIntent = new Intent();
				mIntent.setClass(this, CustomIinsureStep12.class);
				mIntent.putExtra("vinQuery", params.toString());
				startActivityForResult(mIntent, 1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Tests resultCode == 1, not the request code. The result string is normalised before it
		// refills the form.
		if (resultCode == 1) {
			if (data != null && data.getExtras() != null) {
				try {
					vinResult = data.getExtras().getString("vinPrefillResult");
					JSONObject vinPrefillResult = vinPrefillResult(vinResult);
					setCarInfoJingZhun(null, vinPrefillResult);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Raw VIN prefill result string from the last onActivityResult.
	 */
	private String vinResult;

	@SuppressWarnings("unchecked")
	private JSONObject vinPrefillResult(String result) {
		try {
			JSONObject jsonObject = new JSONObject();
			JSONObject jsonObject1 = new JSONObject(result);
			if (jsonObject1 != null) {
				for (Iterator<String> iterator = jsonObject1.keys(); iterator.hasNext();) {
					String key = String.valueOf(iterator.next());
					String value = (String) jsonObject1.get(key);
					if (!TextUtils.isEmpty(key)) {// 每个字段的首字母更换成大写
						if ("tonCount".equals(key)) {
							key = "VehicleTonnage";
						} else if ("absFlag".equals(key)) {
							key = "ABSFlag";
						} else if ("vinCode".equals(key)) {
							key = "VINCode";
						} else {
							key = key.substring(0, 1).toUpperCase() + key.substring(1);
						}
						jsonObject.put(key, value);
					}
				}
				return jsonObject;
			} else {
				Notice.alert(this, "vin预填返回Json数据失败，请重试");
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
