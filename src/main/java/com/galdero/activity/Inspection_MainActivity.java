/*
 * Shows the day's vehicle-check code, fetched from the "URL" extra and cached in shared
 * preferences so a second visit on the same day skips the network. onCreate shows a progress
 * dialog, then either reads the cached code or calls getVeriCarCode, which fetches on a background
 * thread. Both paths set showtext and post a message to handler, which updates the views on the
 * main thread. onDestroy sets destroyed so late messages are ignored, and onClick hands the
 * current code to TakePhotoActivity.
 */
package com.galdero.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.galdero.R;
import com.galdero.utils.Constants;
import com.sylarix.mobile.galdero.activity.TakePhotoActivity;
import com.sylarix.mobile.galdero.utils.HttpUtils;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class Inspection_MainActivity extends Activity {

	private ProgressDialog dialog;
	String veriCarCode,url,ServDate,showtext;
	TextView textView;
	Timer timer;
	private SharedPreferences sp;
	Button button;
	private boolean destroyed;
	public final int GETVER_SUCCESS = 0x001;
	public final int GETVER_NO = 0x002;
	
	/**
	 * Created while the activity is constructed on the main thread, so it runs there; the worker
	 * thread only writes showtext and posts a code. GETVER_SUCCESS shows the text and enables the
	 * button, while GETVER_NO disables it and shows showtext in a non-cancelable dialog.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			
			
			// Messages posted by a fetch that finishes after destruction would otherwise touch
			// dismissed views and try to show a dialog on a finished window.
			if (destroyed) {
				return;
			}
			switch (msg.what) {
			case GETVER_SUCCESS:
				dialog.dismiss();
				textView.setText(showtext);
				button.setClickable(true);
				break;
			case GETVER_NO:
				dialog.dismiss();
				button.setClickable(false);
				AlertDialog.Builder builder = new AlertDialog.Builder(Inspection_MainActivity.this);
				builder.setMessage(showtext).setTitle("提示");
				builder.setCancelable(false);
				builder.setNegativeButton("确定", new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}

				});
				builder.create().show();
				break;
			}

			
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inspection_main);

		button = (Button) findViewById(R.id.take_photo);

		TextView free = (TextView) findViewById(R.id.show_text);
		free.setText("文件保存路径：'/Galdero'");

		Intent intent = getIntent();
		url = intent.getStringExtra("URL");
		Log.e("验车网址是",url);
		    
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		textView = (TextView) findViewById(R.id.yanche_no);
		dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage("正在获取验证码，请稍候");
		dialog.setCancelable(true);
		dialog.show();
		
		// The cache holds time, the server date of the last fetched code in the yyyy年MM月dd日
		// pattern, and veriCarCode; comparing formatted strings makes reuse last for one calendar
		// day of the device's local date.
		sp = getSharedPreferences(Constants.YANZHENG, Context.MODE_PRIVATE);
		if(sp!=null){
			String time = sp.getString("time", "");
			Date  date = new Date();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
			String date2=dateFormat.format(date);
			if(date2.equals(time)){ 
				//同一天,取本地
				Log.e("TAGTAG", "本地获取信息");
				veriCarCode = sp.getString("veriCarCode", "");
				showtext=date2+"验车码为"+veriCarCode;
				// Posted from inside onCreate, so it is handled only after onCreate returns, with
				// the progress dialog already showing.
				handler.sendEmptyMessage(GETVER_SUCCESS);
			}else{

				getVeriCarCode();
			}
		}else{

			getVeriCarCode();
		}

		
	}
	

private void getVeriCarCode() {
		Thread thread=new Thread(){
			public void run() {
				try {
					Log.e("TAGTAG", "网络获取信息");
					// Any failure from here on lands in the catch and shows the network-failure
					// text: a null response, a non-JSON body, a missing key or an unparsable
					// servDate.
					HttpResponse send = HttpUtils.send(0, url, null);
					String response=EntityUtils.toString(send.getEntity());
					// The body is percent-decoded before JSON parsing, so any '+' in it becomes a
					// space.
					String result = URLDecoder.decode(response, "UTF-8");
					JSONObject jsonObject=new JSONObject(result);
					String resultCode = jsonObject.getString("resultCode");
					
					if(resultCode==null||resultCode.equals("")){
						showtext="获取验车码失败,请检查网络";
						handler.sendEmptyMessage(GETVER_NO);
					}else{
						// "2" means the server refused and its resultMsg is shown as the failure
						// text; "1" is success; other codes post no message.
						if("2".equals(resultCode))
							{	
							showtext=jsonObject.getString("resultMsg");
							handler.sendEmptyMessage(GETVER_NO);
							
						}else if("1".equals(resultCode)){
							
							showtext=jsonObject.getString("resultMsg");
							veriCarCode=jsonObject.getString("veriCarCode");
							
							 ServDate = jsonObject.getString("servDate");
							
							  //解析服务器日期
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
							// servDate arrives as yyyy-MM-dd and is reformatted into the same
							// pattern onCreate compares against, so a stored time matches date2 on
							// that day.
							Date parse = sdf.parse(ServDate);
							
							      //把日期转换为字符串
							SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日");
							ServDate = sdf2.format(parse);
							
							
							showtext=ServDate+"验车码为"+veriCarCode;
							// The stored time is the server's date, not the device's, so the cache
							// is reused only while the device's local date equals it.
							sp.edit().putString("time", ServDate).commit();//以日期判断是否获取new验车码
							sp.edit().putString("veriCarCode", veriCarCode).commit();//以验车码为验车信息
							handler.sendEmptyMessage(GETVER_SUCCESS);
						}
					}
				}catch (Exception e) {
					showtext="获取验车码失败,请检查网络";
					handler.sendEmptyMessage(GETVER_NO);
				}
			}
		};
		thread.start();
		
	}


	
	@Override
	protected void onDestroy() {
		// Set before the queue is cleared, so a message posted afterwards by a still-running fetch
		// thread is dropped in handleMessage.
		destroyed = true;
		handler.removeCallbacksAndMessages(null);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Sends whatever veriCarCode holds at the time; the button is enabled only after a successful
	 * fetch or cache hit and disabled on failure.
	 */
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("veriCarCode", veriCarCode);
		intent.setClass(getApplicationContext(), TakePhotoActivity.class);
		startActivity(intent);
	}

	
}
