/*
 * Edits the fee part of the shared CustomApp.customInfo and sends it to the server for
 * recalculation. setData copies the fee JSON into the views and keeps the loaded values as
 * baselines. The flag view switches between two panels, and confirm sends a poundage recalculation
 * (request 0) when the flag is N or a premium trial (request 1) when it is Y. afterWeakAsyncTask
 * writes the returned figures into the same fee JSON and calls setData again. hasCalumFee and the
 * baselines record whether the fields still match the last loaded or recalculated values, which
 * onBackPressed checks before leaving.
 */
package com.sylarix.mobilebiz.eldevan;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sylarix.mobile.BaseActivity;
import com.sylarix.mobile.net.HttpClientResponse;
import com.sylarix.mobile.util.Notice;
import com.sylarix.mobile.util.NoticeAuth;
import com.sylarix.mobile.util.ValidateUtils;
import com.sylarix.mobile.widget.InputView;
import com.sylarix.mobilebiz.eldevan.bean.CustomInfo;
import com.sylarix.mobilebiz.eldevan.bean.CustomLogonUser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 手续费录入界面
 * 
 */
public class FeeShouXu extends BaseActivity {
	protected static final String TAG = "FeeShouXu";

	/**
	 * Shared through CustomApp; its fee JSON is both the source read by setData and the place
	 * where server results are written back.
	 */
	private CustomInfo customInfo;

	private LinearLayout myroot_ll;

	/**
	 * Its "Y"/"N" text decides which panel is visible and which request confirm sends.
	 */
	private InputView IsPoundageFlag_in;
	private InputView DefaultPremium_in;// 计算保费
	private RelativeLayout n_Feediscount_ll;
	private EditText PoundageRatio_et;
	private LinearLayout y_Feediscount_ll;
	private EditText FinalPremium_et, PaymentRatio_et;
	/**
	 * The focus listeners keep these two boxes mutually exclusive, and confirm sends
	 * FinalPremium_cb's state as IsFinalPremium.
	 */
	private CheckBox FinalPremium_cb, PaymentRatio_cb;
	private InputView PoundageRatio_in;// 手续费比例
	private InputView PoundageFee_in;// 手续费

	/**
	 * Set true after a successful recalculation, or by textWatcher3 when all three fields equal
	 * their baselines; any watcher clears it when a field differs.
	 */
	private boolean hasCalumFee;
	/**
	 * finalPremium, paymentRatio and poundageRatio are the baselines that the watchers and
	 * onBackPressed compare the field text against. runPoundageRatio is the upper limit used by
	 * textWatcher2.
	 */
	private String sumBenchMarkPremium, finalPremium, paymentRatio,
			poundageRatio, runPoundageRatio;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fee_shouxu);
		setTitle(true, "手续费");
		customInfo = CustomApp.customInfo;
		initViews();
		try {
			// Read once here and sent back unchanged with every confirm.
			sumBenchMarkPremium = customInfo.getjFeeInfo().optString(
					"SumBenchMarkPremium");
			setData();
		} catch (Exception e) {
			e.printStackTrace();
			Notice.alert(this, "数据格式错误!");
		}
	}

	/**
	 * Missing keys default to Modifypoundage "1" (flag editable) and IsPoundageFlag "0" (shown as
	 * N). Setting the EditText text below fires the text watchers, which can leave hasCalumFee
	 * false, so callers that finish a recalculation set it true after this call.
	 */
	private void setData() {
		try {
			JSONObject feeInfo = customInfo.getjFeeInfo();
			String Modifypoundage = feeInfo.optString("Modifypoundage", "1");
			String IsPoundageFlag = feeInfo.optString("IsPoundageFlag", "0");
			String DefaultPremium = feeInfo.optString("DefaultPremium");
			finalPremium = feeInfo.optString("FinalPremium");
			paymentRatio = feeInfo.optString("FinalRatio");
			poundageRatio = feeInfo.optString("PoundageRatio");
			String PoundageFee = feeInfo.optString("PoundageFee");
			// runPoundageRatio is assigned before PoundageRatio_et is filled, so the clamp in
			// textWatcher2 already uses the new limit.
			runPoundageRatio = feeInfo.optString("RunPoundageRatio");

			// confirm maps "Y" back to "1".
			IsPoundageFlag_in.setText("1".equals(IsPoundageFlag) ? "Y" : "N");
			DefaultPremium_in.setText(DefaultPremium + "  元");
			FinalPremium_et.setText(finalPremium);
			PaymentRatio_et.setText(paymentRatio);
			// The "  %" suffix is exactly three characters; confirm strips them again, so "12.5
			// %" becomes "12.5".
			PoundageRatio_in.setText(poundageRatio + "  %");
			PoundageFee_in.setText(PoundageFee + "  元");
			PoundageRatio_et.setText(poundageRatio);

			if ("1".equals(IsPoundageFlag)) {
				y_Feediscount_ll.setVisibility(View.VISIBLE);
				n_Feediscount_ll.setVisibility(View.GONE);
			} else {
				y_Feediscount_ll.setVisibility(View.GONE);
				n_Feediscount_ll.setVisibility(View.VISIBLE);
			}

			// Only a Modifypoundage of "1" lets the user toggle the flag.
			if ("1".equals(Modifypoundage)) {
				IsPoundageFlag_in.setEditAble(true);
			} else {
				IsPoundageFlag_in.setEditAble(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Notice.alert(this, "数据格式错误!");
		}
	}

	private void initViews() {
		myroot_ll = (LinearLayout) findViewById(R.id.myroot_ll);

		IsPoundageFlag_in = (InputView) findViewById(R.id.IsPoundageFlag_in);
		DefaultPremium_in = (InputView) findViewById(R.id.DefaultPremium_in);
		n_Feediscount_ll = (RelativeLayout) findViewById(R.id.n_Feediscount_ll);
		PoundageRatio_et = (EditText) findViewById(R.id.PoundageRatio_et);
		y_Feediscount_ll = (LinearLayout) findViewById(R.id.y_Feediscount_ll);
		FinalPremium_et = (EditText) findViewById(R.id.FinalPremium_et);
		FinalPremium_cb = (CheckBox) findViewById(R.id.FinalPremium_cb);
		PaymentRatio_et = (EditText) findViewById(R.id.PaymentRatio_et);
		PaymentRatio_cb = (CheckBox) findViewById(R.id.PaymentRatio_cb);
		PoundageRatio_in = (InputView) findViewById(R.id.PoundageRatio_in);
		PoundageFee_in = (InputView) findViewById(R.id.PoundageFee_in);

		// Swaps the two panels when the flag is toggled, then asks the root layout to re-measure
		// and redraw 20 ms later.
		IsPoundageFlag_in
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						y_Feediscount_ll.clearAnimation();
						n_Feediscount_ll.clearAnimation();
						if (isChecked) {
							y_Feediscount_ll.setVisibility(View.VISIBLE);
							n_Feediscount_ll.setVisibility(View.GONE);
						} else {
							n_Feediscount_ll.setVisibility(View.VISIBLE);
							y_Feediscount_ll.setVisibility(View.GONE);
						}
						myroot_ll.requestLayout();
						myroot_ll.postInvalidateDelayed(20);
					}
				});

		// Focusing a field checks its own box and unchecks the other, so the box that ends up
		// checked belongs to the field the user last entered.
		FinalPremium_et
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							FinalPremium_cb.setChecked(true);
							PaymentRatio_cb.setChecked(false);
						}
					}
				});
		PaymentRatio_et
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							FinalPremium_cb.setChecked(false);
							PaymentRatio_cb.setChecked(true);
						}
					}
				});

		// The watchers are instance fields initialised during construction, so they already exist
		// here. Final premium and poundage ratio allow two decimals; payment ratio allows four.
		FinalPremium_et.addTextChangedListener(textWatcher1);
		PaymentRatio_et.addTextChangedListener(textWatcher3);
		PoundageRatio_et.addTextChangedListener(textWatcher2);
	}

	/**
	 * Guards the payment ratio field, and it is the only watcher that can set hasCalumFee back to
	 * true.
	 */
	private TextWatcher textWatcher3 = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			String temp = s.toString();
			int posDot = temp.indexOf(".");
			// A leading dot clears the field. For "0.12345", posDot is 1 and there are 5 decimals,
			// so delete(6,7) removes the fifth decimal and gives "0.1234". The delete fires this
			// watcher again, which repeats the trim and runs the comparison, so this pass returns.
			if (posDot >= 0) {
				if (posDot == 0) {
					s.clear();
				} else {
					if (temp.length() - posDot - 1 > 4) {
						s.delete(posDot + 4 + 1, posDot + 4 + 2);
						return;
					}
				}
			}
			// hasCalumFee is true exactly when all three fields equal their baselines.
			if (FinalPremium_et.getText().toString().equals(finalPremium)
					&& PaymentRatio_et.getText().toString().equals(paymentRatio)
					&& PoundageRatio_et.getText().toString().equals(
							poundageRatio)) {
				hasCalumFee = true;
			} else {
				hasCalumFee = false;
			}
		}
	};

	/**
	 * Same trim for two decimals: "100.456" has posDot 3 and 3 decimals, so delete(6,7) gives
	 * "100.45". This watcher only ever clears hasCalumFee.
	 */
	private TextWatcher textWatcher1 = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			String temp = s.toString();
			int posDot = temp.indexOf(".");
			if (posDot >= 0) {
				if (posDot == 0) {
					s.clear();
				} else {
					if (temp.length() - posDot - 1 > 2) {
						s.delete(posDot + 2 + 1, posDot + 2 + 2);
						return;
					}
				}
			}
			if (!FinalPremium_et.getText().toString().equals(finalPremium)
					|| !PaymentRatio_et.getText().toString().equals(paymentRatio)
					|| !PoundageRatio_et.getText().toString().equals(
							poundageRatio)) {
				hasCalumFee = false;
			}
		}
	};

	/**
	 * After trimming, the value is clamped to the range 0 to runPoundageRatio. With a limit of
	 * "15", typing "20" replaces the text with "15" and shows an alert, while a negative value
	 * becomes "0". The replacement fires the watcher again, but the new value no longer exceeds
	 * the limit. Empty or non-numeric text makes Double.valueOf throw, and that is caught, so no
	 * clamp happens.
	 */
	private TextWatcher textWatcher2 = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			String temp = s.toString();
			int posDot = temp.indexOf(".");
			if (posDot >= 0) {
				if (posDot == 0) {
					s.clear();
				} else {
					if (temp.length() - posDot - 1 > 2) {
						s.delete(posDot + 2 + 1, posDot + 2 + 2);
						return;
					}
				}
			}
			try {
				Double value = Double.valueOf(temp);
				Double value2 = Double.valueOf(runPoundageRatio);
				if (value > value2) {
					s.replace(0, s.length(), runPoundageRatio);
					Notice.alert(FeeShouXu.this, "手续费比例上限为"
							+ runPoundageRatio + "%，请重新调整！");
				} else if (value < 0) {
					s.replace(0, s.length(), "0");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The empty branch means this watcher only clears hasCalumFee and never sets it.
			if (FinalPremium_et.getText().toString().equals(finalPremium)
					&& PaymentRatio_et.getText().toString().equals(paymentRatio)
					&& PoundageRatio_et.getText().toString().equals(
							poundageRatio)) {
			} else {
				hasCalumFee = false;
			}
		}
	};

	// 点击确认按钮
	public void confirm(View view) {
		// Builds the request map from the fields. With the flag at Y, it runs a premium trial only
		// when final premium and payment ratio are both decimals. With N, it runs a poundage
		// recalculation only when the ratio field is a decimal. Otherwise it just alerts.
		Map<String, Object> feeInfo = new HashMap<String, Object>();
		feeInfo.put("ComCode", CustomLogonUser.Comcode);
		boolean IsPoundageFlag = "Y".equals(IsPoundageFlag_in.getText());
		feeInfo.put("IsPoundageFlag", IsPoundageFlag ? "1" : "0");
		feeInfo.put("FinalPremium", FinalPremium_et.getText().toString());
		feeInfo.put("FinalRatio", PaymentRatio_et.getText().toString());
		String poundageRateTemp = PoundageRatio_in.getText();
		// With the flag at Y, the ratio comes from the display view minus its "  %" suffix; with
		// N, it comes from the editable ratio field.
		feeInfo.put("PoundageRatio",
				IsPoundageFlag ? poundageRateTemp.substring(0,
						poundageRateTemp.length() - 3) : PoundageRatio_et
						.getText().toString());
		feeInfo.put("IsFinalPremium", FinalPremium_cb.isChecked() ? "1" : "0");
		feeInfo.put("SumBenchMarkPremium", sumBenchMarkPremium);

		// Without customInfo, nothing is sent and the error is only logged.
		if (customInfo != null) {
			feeInfo.put("PolicySort", customInfo.getPolicySort());
			feeInfo.put("SsproposalNo", customInfo.getProvisonalNo());

			if (IsPoundageFlag) {
				if (ValidateUtils.isDecimal(FinalPremium_et.getText()
						.toString())
						&& ValidateUtils.isDecimal(PaymentRatio_et.getText()
								.toString())) {
					calcPremium(feeInfo);
				} else {
					Notice.alert(this, "请输入数字!");
				}
			} else {
				if (ValidateUtils.isDecimal(PoundageRatio_et.getText()
						.toString())) {
					// Request code 0 is handled by the first branch of afterWeakAsyncTask.
					asynExecute(0, "Poundage", "Poundage", feeInfo);
				} else {
					Notice.alert(this, "请输入数字!");
				}
			}
		} else {
			Log.e(getClass().getName(), "customInfo == null");
		}
	}

	/**
	 * Stores the fee map in the shared calc-premium parameter map under "FeeInfo", with an empty
	 * CheckCodeBus, and sends that map as request 1. onDestroy removes this entry again.
	 */
	private void calcPremium(Map<String, Object> feeInfo) {
		Map<String, Object> calcPremiumParam = customInfo
				.getCalcPremiumParam();
		calcPremiumParam.put("FeeInfo", feeInfo);
		calcPremiumParam.put("CheckCodeBus", "");
		asynExecute(1, "RiskAndTax", "PremiumCaculateQueryFirst",
				calcPremiumParam);
	}

	/**
	 * 0：手续费重新计算 1：保费试算
	 */
	@Override
	public void afterWeakAsyncTask(int requestCode,
			HttpClientResponse clientResponse) {
		super.afterWeakAsyncTask(requestCode, clientResponse);

		// Both request codes show the same failure message.
		if (clientResponse.isSuccess()) {
			if (requestCode == 0) {
				try {
					// After a poundage recalculation, the returned figures are written into the
					// fee JSON with the flag forced to "0". FinalRatio is left as it was. The
					// views are refreshed, the success dialog is shown and hasCalumFee is set.
					JSONObject respone = clientResponse.getData().optJSONObject(
							"FeeInfo");
					JSONObject feeInfo = customInfo.getjFeeInfo();

					feeInfo.put("IsPoundageFlag", "0");
					feeInfo.put("DefaultPremium",
							respone.optString("DefaultPremium"));
					feeInfo.put("FinalPremium",
							respone.optString("FinalPremium"));
					feeInfo.put("PoundageRatio",
							respone.optString("PoundageRatio"));
					feeInfo.put("PoundageFee",
							respone.optString("PoundageFee"));
					feeInfo.put("RunPoundageRatio",
							respone.optString("RunPoundageRatio"));

					setData();
					alertNotice();
					hasCalumFee = true;
				} catch (Exception e) {
					e.printStackTrace();
					Notice.alert(this, "数据格式错误!");
				}
			} else if (requestCode == 1) {
				try {
					// A "YI" flag opens the NoticeAuth check instead of reading figures. Each
					// check flag of "1" maps to "BS" or "BZ", and anything else maps to an empty
					// string. The shared calc parameter and the handler below are passed in, and
					// the handler routes any message it gets back here as request 1.
					if ("YI".equals(clientResponse.getFlag())) {
						// 触发校验
						JSONObject respone = clientResponse.getData();

						String CarKindCode = respone
								.optString("StyleSerialNo");
						String BZCheckFlag = respone.optString("BZCheckFlag");
						String CarSerialNo = respone.optString("CarSerialNo");
						String BusCheckFlag = respone.optString("BusCheckFlag");
						String CheckCodeBus = respone
								.optString("CheckCodeBus");
						String CheckCodeBZ = respone.optString("CheckCodeBZ");

						new NoticeAuth(
								this,
								CarSerialNo,
								CarKindCode,
								"1".equals(BusCheckFlag) ? "BS"
										: "",
								"1".equals(BZCheckFlag) ? "BZ"
										: "", CheckCodeBus, CheckCodeBZ,
								customInfo.getCalcPremiumParam(),
								handler).showAuth();
					} else {
						JSONObject respone = clientResponse.getData()
								.optJSONObject("FeeInfo");
						JSONObject feeInfo = customInfo.getjFeeInfo();

						String flag = respone.optString("Flag");
						// A non-empty Flag is shown from its third character on. Only the flag,
						// final premium and ratio are updated, the result is set, and no success
						// dialog follows, so hasCalumFee is not set. An empty Flag means a full
						// update with the flag at "1".
						if (!TextUtils.isEmpty(flag)) {
							Notice.alert(this,
									flag.substring(2, flag.length()));

							feeInfo.put("IsPoundageFlag",
									respone.optString("IsPoundageFlag", "0"));
							feeInfo.put("FinalPremium",
									respone.optString("FinalPremium"));
							feeInfo.put("FinalRatio",
									respone.optString("FinalRatio"));

							setData();

							Intent intent = new Intent();
							// The whole response is kept on customInfo, and the result Intent
							// carries no extras.
							customInfo.setCalcPremiumResponse(clientResponse);
							setResult(RESULT_OK, intent);
						} else {
							feeInfo.put("IsPoundageFlag", "1");
							feeInfo.put("DefaultPremium",
									respone.optString("DefaultPremium"));
							feeInfo.put("FinalPremium",
									respone.optString("FinalPremium"));
							feeInfo.put("FinalRatio",
									respone.optString("FinalRatio"));
							feeInfo.put("PoundageRatio",
									respone.optString("PoundageRatio"));
							feeInfo.put("PoundageFee",
									respone.optString("PoundageFee"));
							feeInfo.put("RunPoundageRatio",
									respone.optString("RunPoundageRatio"));

							setData();

							Intent intent = new Intent();
							customInfo.setCalcPremiumResponse(clientResponse);
							setResult(RESULT_OK, intent);

							alertNotice();
							// This is set after setData, because the watchers fired inside setData
							// may have cleared it.
							hasCalumFee = true;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Notice.alert(this, "数据格式错误!");
				}
			}
		} else {
			Notice.alert(
					this, "手续费重新计算失败！" + clientResponse.getError());
		}
	}

	/**
	 * "Return" finishes with whatever result was last set, and "stay" only closes the dialog.
	 */
	private void alertNotice() {
		Notice.alert(
				this,
				"手续费重新计算成功！",
				"返回保费试算界面",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				},
				"留在当前界面", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
	}

	/**
	 * Passes a response delivered in msg.obj back into afterWeakAsyncTask as request code 1, so
	 * the check flow ends in the same premium-trial handling.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			HttpClientResponse response = (HttpClientResponse) msg.obj;
			try {
				afterWeakAsyncTask(1, response);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onBackPressed() {
		// By operator grouping, hasCalumFee only excuses a changed final premium. A payment ratio
		// or poundage ratio that differs from its baseline always triggers the warning. "确定" only
		// closes the dialog, and "放弃" leaves with RESULT_CANCELED.
		if (!(hasCalumFee || FinalPremium_et.getText().toString()
				.equals(finalPremium))
				|| !(PaymentRatio_et.getText().toString().equals(paymentRatio))
				|| !(PoundageRatio_et.getText().toString()
						.equals(poundageRatio))) {
			Notice.alert(this, "手续费和保费未重新计算，请确认是否重新计算。",
					"确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}, "放弃", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							setResult(RESULT_CANCELED);
							finish();
						}
					});
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// Removes the FeeInfo entry that calcPremium put into the shared calc parameter map.
		customInfo.getCalcPremiumParam().remove("FeeInfo");
		super.onDestroy();
	}
}
