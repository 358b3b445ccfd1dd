/*
 * Collects the vehicle's purchase price, value method and physical parameters, restoring them from
 * the shared CustomApp.customInfo cache. On open it asks the server (request code 0) for the
 * vehicle's actual value, and the reply is stored in the cache and shown in ValueWay. nextStep
 * checks the inputs and the negotiated-value range, writes everything back to the cache, persists
 * it and opens CustomInsureStep5_2.
 */
package com.sylarix.mobilebiz.eldevan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sylarix.mobile.BaseActivity;
import com.sylarix.mobile.net.HttpClientResponse;
import com.sylarix.mobile.util.Notice;
import com.sylarix.mobile.util.ValidateUtils;
import com.sylarix.mobile.widget.InputView;
import com.sylarix.mobile.widget.SelectView;
import com.sylarix.mobilebiz.eldevan.bean.CustomInfo;
import com.sylarix.mobilebiz.eldevan.bean.CustomLogonUser;

/**
 * 车辆信息（续）：新车购置价、车辆价值确定方式（实际价值/协商价值）与车辆参数，
 * 打开时按购置价和初登日期计算实际价值，之后进入新增设备信息。
 */
public class CustomInsureStep5_1_1 extends BaseActivity {

	/**
	 * The same object as CustomApp.customInfo, so changes made here are seen by later steps; it is
	 * protected so the subclass can read it.
	 */
	protected CustomInfo customInfo;
	private InputView PurchasePrice;
	private InputView VehicleValueDetermineWay1;
	/**
	 * Shows either the actual value, read-only, or the negotiated value, editable, depending on
	 * the selected method.
	 */
	private InputView ValueWay;
	private InputView SeatCount;
	private InputView TonCount;
	private InputView CompleteKerbMass;
	private InputView ExhaustScale;
	private InputView ColorCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		setTitle(true, "车辆信息");
		// Without the cache nothing can be filled in, so the screen closes and the rest of setup
		// is skipped.
		customInfo = CustomApp.customInfo;
		if (customInfo == null) {
			Notice.alertAndFinish(this, "获取缓存信息失败！");
			return;
		}
		PurchasePrice = (InputView) findViewById(R.id.PurchasePrice);
		VehicleValueDetermineWay1 = (InputView) findViewById(R.id.VehicleValueDetermineWay1);
		ValueWay = (InputView) findViewById(R.id.ValueWay);
		SeatCount = (InputView) findViewById(R.id.SeatCount);
		TonCount = (InputView) findViewById(R.id.TonCount);
		CompleteKerbMass = (InputView) findViewById(R.id.CompleteKerbMass);
		ExhaustScale = (InputView) findViewById(R.id.ExhaustScale);
		ColorCode = (InputView) findViewById(R.id.ColorCode);

		PurchasePrice.setText(customInfo.getPurchasePrice());
		SeatCount.setText(customInfo.getSeatCount());
		TonCount.setText(customInfo.getTonCount());
		CompleteKerbMass.setText(customInfo.getCompleteKerbMass());
		ExhaustScale.setText(customInfo.getExhaustScale());
		if (!TextUtils.isEmpty(customInfo.getColorCode())) {
			ColorCode.getSelectView().setSelectedKey(customInfo.getColorCode());
		}
		if (!TextUtils.isEmpty(customInfo.getCarPriceType())) {
			VehicleValueDetermineWay1.getSelectView().setSelectedKey(customInfo.getCarPriceType());
		}
		// The listener is attached after the cached method is restored, so the restore does not
		// depend on it. The explicit showValueWay call below fills ValueWay for the initial key.
		VehicleValueDetermineWay1.setOnSelectedListener(new SelectView.OnSelectedListener() {
			@Override
			public boolean onBeforeSelected() {
				return true;
			}

			@Override
			public void onSelectedChange(String beforeKey, String beforeValue, String afterKey, String afterValue) {
				showValueWay(afterKey);
			}
		});
		showValueWay(VehicleValueDetermineWay1.getSelectView().getSelectedKey());
		// Sends the price and seat count just restored into the widgets; the reply replaces the
		// cached actual value.
		calcActualValue();
	}

	/**
	 * Subclasses override this to reuse the form in another layout, which must contain the same
	 * view ids.
	 */
	protected int getLayoutId() {
		return R.layout.custom_insure_step5_1_1;
	}

	/** 实际价值不可改；协商价值由用户录入 */
	private void showValueWay(String way) {
		// Key "2" means negotiated value; any other key, null included, takes the read-only
		// branch.
		if ("2".equals(way)) {
			ValueWay.setEditAble(true);
			ValueWay.setText(TextUtils.isEmpty(customInfo.getFairMarketValue()) ? customInfo.getActualValue() : customInfo.getFairMarketValue());
		} else {
			ValueWay.setEditAble(false);
			ValueWay.setText(customInfo.getActualValue());
		}
	}

	private void calcActualValue() {
		asynExecute(0, "RiskAndTax", "CalCarRealPricealter", new String[][] {
				{ "ActualValue", customInfo.getActualValue() },
				{ "CarKindCode", customInfo.getCarKindCode() },
				{ "ComCode", customInfo.getComCode() },
				{ "EnrollDate", customInfo.getEnrollDate() },
				{ "LogonUserCode", CustomLogonUser.LogonUserCode },
				{ "PurchasePrice", PurchasePrice.getText() },
				{ "RelationFlag", customInfo.getRealationFlag() },
				{ "RequestType", "1" },
				{ "SeatCount", SeatCount.getText() },
				{ "StartDate", customInfo.getBussStartDate() },
				{ "UseNatureCode", customInfo.getUseNatureCode() },
				{ "VehicleTonnage", TonCount.getText() } });
	}

	@Override
	public void afterWeakAsyncTask(int requestCode, HttpClientResponse result) {
		super.afterWeakAsyncTask(requestCode, result);
		if (!result.isSuccess()) {
			Notice.alert(this, result.getError());
		} else {
			// optString yields "" when actPri is missing, and nextStep then treats the value as
			// not yet calculated.
			customInfo.setActualValue(result.getData().optString("actPri"));
			// Refreshes ValueWay so it shows the new actual value, or the saved negotiated value
			// when method "2" has one.
			showValueWay(VehicleValueDetermineWay1.getSelectView().getSelectedKey());
		}
	}

	public void nextStep(View view) {
		if (!ValidateUtils.validate(this, PurchasePrice, VehicleValueDetermineWay1, ValueWay, SeatCount)) {
			return;
		}
		// Stops here until a successful calculation has stored a value, because both the range
		// check and the saved fair value are derived from it.
		if (TextUtils.isEmpty(customInfo.getActualValue())) {
			Notice.alert(this, "请先计算车辆实际价值");
			return;
		}
		String way = VehicleValueDetermineWay1.getSelectView().getSelectedKey();
		if ("2".equals(way)) {
			// 协商价值须在实际价值按浮动系数上下限算出的范围内
			double actual = Double.parseDouble(customInfo.getActualValue());
			double value = Double.parseDouble(ValueWay.getText());
			String min = customInfo.getFairMarketValueMinRate();
			String max = customInfo.getFairMarketValueMaxRate();
			// && binds tighter than ||, so each bound is checked only when its rate is set.
			// Example: with actual 100000, min 0.7 and max 1.3, values from 70000 to 130000 are
			// allowed and 65000 is rejected.
			if (!TextUtils.isEmpty(min) && value < actual * Double.parseDouble(min)
					|| !TextUtils.isEmpty(max) && value > actual * Double.parseDouble(max)) {
				Notice.alert(this, "协商价值超出允许的浮动范围");
				return;
			}
		}
		customInfo.setCarPriceType(way);
		// For the actual-value method, the fair value saved is the actual value itself.
		customInfo.setFairMarketValue("2".equals(way) ? ValueWay.getText() : customInfo.getActualValue());
		customInfo.setPurchasePrice(PurchasePrice.getText());
		customInfo.setSeatCount(SeatCount.getText());
		customInfo.setTonCount(TonCount.getText());
		customInfo.setCompleteKerbMass(CompleteKerbMass.getText());
		customInfo.setExhaustScale(ExhaustScale.getText());
		// A null key from an empty selection is stored as "".
		customInfo.setColorCode(ColorCode.getSelectView().getSelectedKey() == null ? "" : ColorCode.getSelectView().getSelectedKey());
		// If persisting fails, the user stays on this screen and the in-memory cache keeps the new
		// values.
		try {
			customInfo.persistent(this);
		} catch (Exception e) {
			Notice.alert(this, "缓存数据失败！");
			return;
		}
		startActivity(new Intent(this, CustomInsureStep5_2.class));
	}
}
