/*
 * Shows the vehicle-inspection code and lets the user go on to photograph the vehicle, then hands
 * the photo list back to the caller. On create, a code cached in the "yangzheng" preferences is
 * reused when its stored date equals today's date; otherwise a worker thread fetches it from the
 * URL in the "URL" extra. The worker writes the shared fields showtext and veriCarCode, then posts
 * GETVER_SUCCESS or GETVER_NO to the handler, which updates views on the main thread. The photo
 * button starts TakePhotoActivity with request 200, and that result wires up the save action that
 * finishes with the file list.
 */
package com.sylarix.mobile.galdero.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarix.mobile.galdero.utils.HttpUtils;
import com.sylarix.mobilebiz.eldevan.R;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class Inspection_MainActivity extends Activity {
	String url;// 验车地址
	public final int GETVER_SUCCESS = 1;// 获取验车码并成功显示
	public final int GETVER_NO = 2;// 没有获取验车码或验车码不可用的提示
	String ServDate;// 验车的时间
	String showtext;// 显示在界面上的内容
	TextView textView;// 验车时间和验车码显示处
	Button button;// 拍摄保存按钮
	private ProgressDialog dialog;
	private boolean destroyed;

	private SharedPreferences sp;// 本地保存时间和验车码
	Timer timer;

	// Handler 在UI主线程中更新UI

	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Messages posted by the worker can arrive after onDestroy; this flag keeps them from
			// touching a dismissed dialog or dead views.
			if (destroyed) {
				return;
			}
			// Both branches read showtext, so the sender must assign it before each
			// sendEmptyMessage.
			switch (msg.what) {
			case GETVER_SUCCESS:
				dialog.dismiss();
				textView.setText(showtext);
				button.setClickable(true);
				break;
			case GETVER_NO:
				dialog.dismiss();
				button.setClickable(false);
				AlertDialog.Builder builder = new AlertDialog.Builder(
						Inspection_MainActivity.this);
				builder.setMessage(showtext).setTitle("提示");
				builder.setCancelable(false);
				builder.setNegativeButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inspection);

		button = (Button) findViewById(R.id.take_photo);
		TextView tvPhotoFile = (TextView) findViewById(R.id.show_text);
		tvPhotoFile.setText("文件保存路径：'/Galdero'");
		url = getIntent().getStringExtra("URL");
		Log.e("验车网址是", url);
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		textView = (TextView) findViewById(R.id.yanche_no);

		dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置风格为圆形进度条
		dialog.setMessage("正在获取验证码，请稍候");
		dialog.setCancelable(true);// 设置进度条是否可以按退回键取消
		dialog.show();

		sp = getSharedPreferences("yangzheng", MODE_PRIVATE);

		if (sp != null) {

			String time = sp.getString("time", "");// 默认值为‘’

			// 获取系统当前时间
			Date date = new Date();
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
			String nowTime = formatter.format(date);

			// The cached date is stored in the same yyyy年MM月dd日 pattern, so string equality means
			// the code was saved for today; any other value, including the empty default, triggers
			// a network fetch.
			if (nowTime.equals(time)) {
				Log.e("TAGTAG", "本地获取信息");
				veriCarCode = sp.getString("veriCarCode", "");
				showtext = (nowTime + "验车码为" + veriCarCode);
				handler.sendEmptyMessage(GETVER_SUCCESS);
			} else {
				getVeriCarCode();
			}
		} else {
			getVeriCarCode();
		}

	}

	/**
	 * veriCarCode = value 放在xml文件中
	 */
	private void getVeriCarCode() {
		// Network I/O must stay off the main thread, so results cross back only through handler
		// messages.
		Thread t = new Thread() {
			@Override
			public void run() {
				try {
					Log.e("TAGTAG", "网络获取信息");
					// 获取返回的json数据，解析获取到的值
					HttpResponse response = HttpUtils.send(
							0, url, null);
					// The body is URL-decoded as UTF-8 before JSON parsing.
					String json = URLDecoder.decode( EntityUtils.toString(response.getEntity()), "UTF-8");
					JSONObject jo = new JSONObject(json);
					String resultCode = jo.getString("resultCode");
					// getString throws when resultCode is absent, which lands in the catch below;
					// an empty value gets the same network-failure text here.
					if (resultCode == null || resultCode.equals("")) {
						showtext = "获取验车码失败,请检查网络";
						handler.sendEmptyMessage(GETVER_NO);
					} else if ("2".equals(resultCode)) {// 获取的验车码不可用
						showtext = jo.getString("resultMsg");
						handler.sendEmptyMessage(GETVER_NO);
					} else if ("1".equals(resultCode)) {// 获得可用的验车码，并显示
						showtext = jo.getString("resultMsg");
						veriCarCode = jo.getString("veriCarCode");
						ServDate = jo.getString("servDate");
						// 时间格式的转换
						SimpleDateFormat formatter = new SimpleDateFormat(
								"yyyy-MM-dd");
						// servDate in yyyy-MM-dd form is reparsed and written in the yyyy年MM月dd日
						// pattern that onCreate compares against; a value that fails to parse
						// throws into the catch and shows the network-error alert.
						Date date = formatter.parse(ServDate);
						SimpleDateFormat formatter1 = new SimpleDateFormat(
								"yyyy年MM月dd日");
						ServDate = formatter1.format(date);
						showtext = ServDate + "验车码为" + veriCarCode;
						// 向本地存储中写入时间和验车码
						sp.edit().putString("time", ServDate).commit();
						sp.edit().putString("veriCarCode", veriCarCode)
								.commit();

						handler.sendEmptyMessage(GETVER_SUCCESS);
					}
				} catch (Exception e) {
					e.printStackTrace();
					showtext = "获取验车码失败,请检查网络";
					handler.sendEmptyMessage(GETVER_NO);
				}
			}
		};
		t.start();
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		// Dropping queued messages here keeps a late worker post from showing dialogs on a
		// finished activity.
		handler.removeCallbacksAndMessages(null);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * 拍照保存
	 */
	String veriCarCode;
	/**
	 * Passes the current code to the camera screen; request code 200 is what onActivityResult
	 * checks. veriCarCode is still null if no code has been loaded.
	 */
	public void onClick(View v) {
		Intent intent=new Intent();
		intent.putExtra("veriCarCode", veriCarCode);
		intent.setClass(getApplicationContext(), TakePhotoActivity.class);
		startActivityForResult(intent, 200);

	}

	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
			TextView tv=(TextView) findViewById(R.id.show_text2);
			String[] fileList = data.getStringArrayExtra("fileList");
			StringBuilder sb=new StringBuilder();
			// Blank entries are skipped, so {"a.jpg", "", "b.jpg"} displays as a.jpg and b.jpg on
			// two lines.
			for (int i = 0; i < fileList.length; i++) {
				if(!TextUtils.isEmpty(fileList[i])){
					sb.append(fileList[i]).append("\n");
				}
			}
			tv.setText(sb.toString());
			// The save action is wired only after a successful photo result; it returns the full
			// array, blanks included, to this activity's caller.
			findViewById(R.id.titleSave).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent();
					intent.putExtra("fileList", fileList);
					Inspection_MainActivity.this.setResult(Activity.RESULT_OK, intent);
					Inspection_MainActivity.this.finish();
				}
			});
		}
	}
}
