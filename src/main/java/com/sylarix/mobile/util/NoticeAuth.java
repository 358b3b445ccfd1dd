/*
 * Shows a dialog that collects one or two verification codes, then sends them with the vehicle
 * serial numbers in a background premium-calculation request. showAuth builds the dialog and hides
 * the section whose check flag is empty. The next-step listener requires input in each visible
 * section, swaps the dialog for a waiting indicator and starts AsyAuth. AsyAuth runs
 * PremiumCaculateQueryFirst off the main thread. On success it posts the response to the caller's
 * handler; on failure it alerts the error text. With the second constructor, the request map is
 * the caller's own, so entries added here land in the caller's map.
 */
package com.sylarix.mobile.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.mobile.net.HttpClient;
import com.sylarix.mobile.net.HttpClientResponse;
import com.sylarix.mobile.widget.DialogWaiting;
import com.sylarix.mobilebiz.eldevan.R;

import java.util.HashMap;
import java.util.Map;

public class NoticeAuth {

	private Context context;
	private Dialog dialog;
	private DialogWaiting dialogWaiting;
	private EditText imageBs;
	private EditText imageBz;

	private TextView inputViewBs;
	private TextView inputViewBz;
	private String CarSerialNo;
	private String StyleSerialNo;
	private String BusCheckFlag;
	private String BZCheckFlag;
	private String CheckCodeBus;
	private String CheckCodeBZ;
	private Handler handler;
	private Map<String, Object> map;
	private LinearLayout bsLayout;
	private LinearLayout bzLayout;

	/**
	 * Creates its own empty request map and leaves handler null, so a successful response is
	 * posted nowhere and only failures reach the user, through an alert.
	 */
	public NoticeAuth(Context context, String CarSerialNo,
			String StyleSerialNo, String BusCheckFlag, String BZCheckFlag,
			String CheckCodeBus, String CheckCodeBZ) {
		this.context = context;
		this.CarSerialNo = CarSerialNo;
		this.StyleSerialNo = StyleSerialNo;
		this.BusCheckFlag = BusCheckFlag;
		this.BZCheckFlag = BZCheckFlag;
		this.CheckCodeBus = CheckCodeBus;
		this.CheckCodeBZ = CheckCodeBZ;
		this.map = new HashMap<String, Object>();
	}

	/**
	 * Writes into the given map, so any entries the caller already put there are sent with the
	 * request, alongside the serial numbers and codes.
	 */
	public NoticeAuth(Context context, String CarSerialNo,
			String StyleSerialNo, String BusCheckFlag, String BZCheckFlag,
			String CheckCodeBus, String CheckCodeBZ, Map<String, Object> map,
			Handler handler) {
		this.context = context;
		this.CarSerialNo = CarSerialNo;
		this.StyleSerialNo = StyleSerialNo;
		this.BusCheckFlag = BusCheckFlag;
		this.BZCheckFlag = BZCheckFlag;
		this.handler = handler;
		this.CheckCodeBus = CheckCodeBus;
		this.CheckCodeBZ = CheckCodeBZ;
		this.map = map;
	}

	// 提交计算保费

	public void showAuth() {

		// context must be an Activity, since it is cast to one to read the display width that
		// sizes the dialog.
		dialog = new Dialog(context, R.style.dialog);
		Display display = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		int width = display.getWidth();
		View dialogView = LayoutInflater.from(context).inflate(R.layout.auth,
				null);
		nextStep = (Button) dialogView.findViewById(R.id.nextStep);
		nextStep.setOnClickListener(listener);
		imageBs = (EditText) dialogView.findViewById(R.id.auth_image_bs);
		imageBz = (EditText) dialogView.findViewById(R.id.auth_image_bz);
		inputViewBz = (TextView) dialogView.findViewById(R.id.autu_code_bz);
		inputViewBz.setText(CheckCodeBZ);
		inputViewBs = (TextView) dialogView.findViewById(R.id.autu_code_bs);
		inputViewBs.setText(CheckCodeBus);
		bsLayout = (LinearLayout) dialogView.findViewById(R.id.bsauth);
		bzLayout = (LinearLayout) dialogView.findViewById(R.id.bzauth);

		// Visibility set here decides which codes the listener requires: with only BusCheckFlag
		// non-empty, the other section is hidden and its empty field is ignored.
		if (!"".equals(BusCheckFlag) && !"".equals(BZCheckFlag)) {
			bsLayout.setVisibility(View.VISIBLE);
			bzLayout.setVisibility(View.VISIBLE);
		} else if (!"".equals(BusCheckFlag)) {
			bzLayout.setVisibility(View.GONE);
		} else if (!"".equals(BZCheckFlag)) {
			bsLayout.setVisibility(View.GONE);
		}

		dialog.setContentView(dialogView, new LinearLayout.LayoutParams(width,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		dialog.show();
	}

	private Button nextStep;

	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.nextStep:

				// Each check applies only while its section is visible, so an empty field in a
				// hidden section does not block submission.
				if ("".equals(imageBz.getText().toString()) && bzLayout.getVisibility()==View.VISIBLE) {
					// 交强险验证码为空
					Notice.alert(context, "请输入交强险验证码");
					return;
				}
				if ("".equals(imageBs.getText().toString()) && bsLayout.getVisibility()==View.VISIBLE) {
					// 商业险验证码为空
					Notice.alert(context, "请输入商业险验证码");
					return;
				}

				break;
			default:
				break;
			}

			// A failed check returns above and keeps the dialog open; otherwise the waiting
			// indicator is shown before the request starts, and onPostExecute closes it.
			dialogWaiting = DialogWaiting.show(context);
			dialog.dismiss();
			new AsyAuth().execute("");
		}
	};

	// 首次保费计算
	public HttpClientResponse PremiumCaculateQueryFirst() {

		Log.i("syso", "-------------首次保费计算--------------------");
		map.put("StyleSerialNo", StyleSerialNo);
		map.put("CarSerialNo", CarSerialNo);
		// Codes are upper-cased before sending, so lower-case input still matches; both keys are
		// always put, with an empty string for a hidden section.
		map.put("CheckCodeBZ", imageBz.getText().toString().toUpperCase());
		map.put("CheckCodeBus", imageBs.getText().toString().toUpperCase());
		return HttpClient.getResponse(context,
				"RiskAndTax", "PremiumCaculateQueryFirst", map);
	}

	/**
	 * Unlike the first query, it adds no serial numbers and calls a different service, so it
	 * relies on whatever the map already holds besides the two codes.
	 */
	public HttpClientResponse PremiumCaculateQuery() {
		map.put("CheckCodeBZ", imageBz.getText().toString().toUpperCase());
		map.put("CheckCodeBus", imageBs.getText().toString().toUpperCase());

		return HttpClient.getResponse(context, "insure",
				"PremiumCaculateQuery", map);
	}

	class AsyAuth extends AsyncTask<String, String, HttpClientResponse> {

		@Override
		protected HttpClientResponse doInBackground(String... params) {

			// Runs on a worker thread; the single String argument passed by execute is ignored.
			return PremiumCaculateQueryFirst();
		}

		@Override
		protected void onPostExecute(HttpClientResponse result) {
			super.onPostExecute(result);
			// The waiting indicator is closed before either outcome is handled.
			dialogWaiting.dimiss();
			if (result.isSuccess()) {
				if (handler != null) {
					// The handler receives the whole response as message.obj, with what left at 0.
					Message message = handler.obtainMessage();
					message.obj = result;
					handler.sendMessage(message);
				}
			} else {
				// 出现异常
				Notice.alert(context, result.getError());
			}

		}

	}

}
