/*
 * Previews a photo from the galdero folder on external storage and returns RESULT_OK to the caller
 * with an index n. Confirming returns n plus one, and retaking deletes the file and returns n
 * unchanged. Back always returns 6. Deletion outcomes go through handler, which finishes the
 * activity in each of its cases.
 */
package com.galdero.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.galdero.R;
import com.sylarix.mobile.galdero.utils.BitmapUtils;

import java.io.File;

public class ShowPhotoActivity extends Activity {
	ImageView showImage;
	File jpgFile;
	int i;
	private final int DELETE_OK = 1;
	private final int DELETE_ERROR = 2;
	private final int FILE_NOFOUND = 3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_photo);
		
		Intent intent = getIntent();
		String filename = intent.getStringExtra("file");
		 // n defaults to 1 when the caller omits it.
		 i =intent.getIntExtra("n",1);
		 File fileFolder = new File(Environment.getExternalStorageDirectory()  + "/galdero/");
		jpgFile=new File(fileFolder,filename);

		// A missing file only shows a toast; the activity stays open with no image, and a later
		// retake reports FILE_NOFOUND.
		if (!jpgFile.exists()) {
			Toast.makeText(this, "没有获取到图片,请重新拍摄", 0).show();
		}else{
			Bitmap loadBitmap = BitmapUtils.loadBitmap(jpgFile.getAbsolutePath());
			showImage = (ImageView) findViewById(R.id.showImage);
			showImage.setImageBitmap(loadBitmap);
		}
		
	}

	/**
	 * All three cases do the same thing: return n unchanged and finish, so the caller sees a
	 * retake whatever the deletion outcome was.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DELETE_OK:
			{	Intent intent2=new Intent();
				intent2.putExtra("n", i);
				setResult(RESULT_OK, intent2);
				ShowPhotoActivity.this.finish();}
			break;
			case DELETE_ERROR:
			{	Intent intent3=new Intent();
				intent3.putExtra("n", i);
				setResult(RESULT_OK, intent3);
				ShowPhotoActivity.this.finish();}
				break;
			case FILE_NOFOUND:
			{	Intent intent4=new Intent();
				intent4.putExtra("n", i);
				setResult(RESULT_OK, intent4);
				ShowPhotoActivity.this.finish();}
				break;
			}

		};
	};
	
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.sure) {
			Intent intent = new Intent();
			// Pre-increment so the caller gets the index of the next photo to take, e.g. n=2 comes
			// back as 3.
			intent.putExtra("n", ++i);//回调时判断拍摄的是哪个，得到是第几张
			setResult(RESULT_OK, intent);
			finish();
		} else if (id == R.id.take2) {
			deleteFile(jpgFile);
		}
	}
	public void deleteFile(File f) {
		if (f.exists()) {// 判断是否存在
				if (f.isFile()) {// 判断是否是文件
							// The boolean result of delete is not checked, so DELETE_OK is sent
							// even if the file remains.
							f.delete();// 删除文件
							handler.sendEmptyMessage(DELETE_OK);
						}else{
							handler.sendEmptyMessage(DELETE_ERROR);
						}
			}else{
				handler.sendEmptyMessage(FILE_NOFOUND);
			}
		}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.show_photo, menu);
		return true;
	}
	@Override
	public void onBackPressed() {
		Intent intent3=new Intent();
		// Back returns the fixed value 6 rather than i, letting the caller tell it apart from a
		// confirm or a retake.
		intent3.putExtra("n", 6);
		setResult(RESULT_OK, intent3);
		ShowPhotoActivity.this.finish();
	}
}
