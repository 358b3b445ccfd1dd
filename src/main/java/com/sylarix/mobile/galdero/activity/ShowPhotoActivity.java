/*
 * Displays one captured photo from the galdero folder on external storage and returns the user's
 * decision with a photo index "n". Confirming returns result SAVEPIC with n increased by one;
 * retaking deletes the file and, through the handler, returns RESULT_OK with n unchanged; back
 * returns RESULT_OK with n set to 6. The caller tells the choices apart by result code and n.
 */
package com.sylarix.mobile.galdero.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.sylarix.mobile.galdero.utils.BitmapUtils;
import com.sylarix.mobilebiz.eldevan.R;

import java.io.File;

public class ShowPhotoActivity extends Activity {

	ImageView showImage;
	File jpgFile;
	private final int DELETE_OK = 1;
	private final int DELETE_ERROR = 2;
	private final int FILE_NOFOUND = 3;
	/**
	 * 100 differs from RESULT_OK (-1), letting the caller separate a confirmed photo from a retake
	 * or back press.
	 */
	public static int SAVEPIC = 100;
	int index;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// All three outcomes send the same RESULT_OK reply with the unchanged index, so the
			// caller cannot tell whether deletion succeeded.
			switch (msg.what) {
			case DELETE_OK:
				Intent intent = new Intent();
				intent.putExtra("n", index);
				setResult(RESULT_OK, intent);
				finish();
				break;
			case DELETE_ERROR:
				Intent intent2 = new Intent();
				intent2.putExtra("n", index);
				setResult(RESULT_OK, intent2);
				finish();
				break;
			case FILE_NOFOUND:
				Intent intent3 = new Intent();
				intent3.putExtra("n", index);
				setResult(RESULT_OK, intent3);
				finish();
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_photo);
		Intent intent = getIntent();
		String filename = intent.getStringExtra("file");
		// A missing extra defaults the index to 1.
		index = intent.getIntExtra("n", 1);
		File fileFolder = new File(Environment.getExternalStorageDirectory()
				+ "/galdero/");
		jpgFile = new File(fileFolder, filename);
		// When the file is missing only a toast appears and the image view is left empty.
		if (!jpgFile.exists()) {
			Toast.makeText(this, "没有获取到图片,请重新拍摄", Toast.LENGTH_SHORT).show();
		} else {
			Bitmap bitmap = BitmapUtils.loadBitmap(jpgFile.getAbsolutePath());
			showImage = (ImageView) findViewById(R.id.showImage);
			showImage.setImageBitmap(bitmap);
		}
	}

	public void onClick(View view) {
		int i = view.getId();
		if (i == R.id.sure) {
			Intent intent = new Intent();
			intent.putExtra("n", ++index);
			setResult(SAVEPIC, intent);
			finish();
		} else if (i == R.id.take2) {
			deleteFile(jpgFile);
		}
	}

	public void deleteFile(File file) {
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
				handler.sendEmptyMessage(DELETE_OK);
			} else {
				handler.sendEmptyMessage(DELETE_ERROR);
			}
		} else {
			handler.sendEmptyMessage(FILE_NOFOUND);
		}

	}

	@Override
	public  void onBackPressed(){
		Intent intent = new Intent();
		intent.putExtra("n", 6);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
}
