/*
 * Queries vehicle models by plate number, brand name or VIN plus a risk code, running the HTTP
 * call on a worker thread behind a progress dialog. The response is parsed back on the UI thread.
 * There, each entry of "VehicleModelDateList" becomes one string map, and the whole list goes to
 * the listener.
 */
package com.eldevan.activity.esales;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.Gravity;
import android.widget.Toast;

import com.eldevan.common.Constants;
import com.eldevan.common.utils.MathUtil;
import com.eldevan.common.utils.ToastUtil;
import com.sylarix.mobile.net.HttpClient;
import com.sylarix.mobile.net.HttpClientResponse;
import com.sylarix.mobilebiz.eldevan.CustomApp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 车型价格查询：按车牌号、品牌型号或VIN码向后台车型查询接口(CarInfo/VehicleModelQuery)查询，
 * 每个车型整理成 StandardName、Marketdate、Purchaseprice(整数)、Displacement、Seat、Power、Tonnage(有值时)。
 */
public class GGCarPriceQueryModel {

	/** 查询成功的回调（在界面线程） */
	public interface OnSuccessListener {
		void onSuccess(ArrayList<HashMap<String, String>> lsCarTypePrice);
	}

	private Activity activity;

	public GGCarPriceQueryModel(Activity activity) {
		this.activity = activity;
	}

	public void getData(final String licenseNo, final String carName, final String vinCode, final String riskCode,
			final OnSuccessListener listener) {
		// 接口环境与E销售进入插件时所传的相同
		if (CustomApp.ServerType == null) {
			CustomApp.ServerType = Constants.CHAJIAN_FLAGE;
		}
		final ProgressDialog progressDialog = ProgressDialog.show(activity, null, "正在查询车型...");
		new Thread() {
			public void run() {
				final HttpClientResponse result = HttpClient.getResponse(activity, "CarInfo", "VehicleModelQuery",
						new String[][] { { "LicenseNo", licenseNo }, { "BrandName", carName }, { "FrameNo", vinCode },
								{ "RiskCode", riskCode } });
				activity.runOnUiThread(new Runnable() {
					public void run() {
						progressDialog.dismiss();
						// A failed or empty response ends with a toast carrying the error text,
						// and the listener is not called.
						if (!result.isSuccess() || result.getData() == null) {
							ToastUtil.show(activity, "查询车型失败：" + result.getError(), Toast.LENGTH_LONG, Gravity.CENTER, 0, 0);
							return;
						}
						ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
						JSONArray models = result.getData().optJSONArray("VehicleModelDateList");
						// A missing "VehicleModelDateList" array ends the loop at once, so the
						// listener receives an empty list.
						for (int i = 0; models != null && i < models.length(); i++) {
							JSONObject m = models.optJSONObject(i);
							HashMap<String, String> hm = new HashMap<String, String>();
							// The name is read from "StandarName" and falls back to
							// "BrandAndPrice" when that key is absent.
							hm.put("StandardName", m.optString("StandarName", m.optString("BrandAndPrice")));
							hm.put("Marketdate", m.optString("MarketDate"));
							// The price passes through MathUtil.parseInt and is stored back as its
							// integer text.
							hm.put("Purchaseprice", String.valueOf(MathUtil.parseInt(m.optString("PurchasePrice"))));
							hm.put("Displacement", m.optString("ExhaustScale"));
							hm.put("Seat", m.optString("SeatCount"));
							hm.put("Power", m.optString("Power"));
							// Tonnage is put only when TonCount has text, so readers of the map
							// must handle that key being absent.
							if (m.optString("TonCount").length() > 0) {
								hm.put("Tonnage", m.optString("TonCount"));
							}
							list.add(hm);
						}
						listener.onSuccess(list);
					}
				});
			}
		}.start();
	}
}
