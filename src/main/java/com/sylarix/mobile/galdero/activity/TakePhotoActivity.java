/*
 * Capture flow for five numbered shots. n tracks the current slot, and the shutter saves a JPEG
 * named from veriCarCode and n. ShowPhotoActivity's reply decides whether that file enters
 * fileList and which slot comes next. The camera is held only between onResume and onPause, and
 * the preview starts once both the camera and the surface exist. Exiting returns fileList with
 * null in slots that were never confirmed.
 */
package com.sylarix.mobile.galdero.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.sylarix.mobilebiz.eldevan.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 验车拍照：依次拍摄左前、右前、左后、右后、车架号5张照片，每张经ShowPhotoActivity确认或重拍，
 * 照片存于 /galdero/ 下，结束时以"fileList"(5项，未拍的为空)返回
 */
public class TakePhotoActivity extends Activity implements SurfaceHolder.Callback {

	private static final int PHOTO_COUNT = 5;
	private static final int REQUEST_SHOW = 1;
	private static final int[] RADIOS = { R.id.radio1, R.id.radio2, R.id.radio3, R.id.radio4, R.id.radio5 };

	private String veriCarCode;
	private int n = 1;// 当前拍摄第几张
	/**
	 * Indexed by n - 1; an entry stays null until onActivityResult records a confirmed photo for
	 * that slot.
	 */
	private String[] fileList = new String[PHOTO_COUNT];
	private File fileFolder;
	private Camera camera;
	private SurfaceHolder holder;
	/**
	 * Set by the surface callbacks; together with a non-null camera, it gates startPreview.
	 */
	private boolean surfaceReady;
	private boolean flashOn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_take_photo);
		veriCarCode = getIntent().getStringExtra("veriCarCode");
		fileFolder = new File(Environment.getExternalStorageDirectory() + "/galdero/");

		holder = ((SurfaceView) findViewById(R.id.surfaceView1)).getHolder();
		holder.addCallback(this);

		((RadioGroup) findViewById(R.id.radioGroup1)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				for (int i = 0; i < RADIOS.length; i++) {
					if (RADIOS[i] == checkedId) {
						// Picking a radio by hand changes which slot the next shot writes.
						n = i + 1;
					}
				}
			}
		});
		findViewById(R.id.Photo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (camera != null) {
					camera.takePicture(null, null, jpegCallback);
				}
			}
		});
		findViewById(R.id.Flash).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (camera != null) {
					flashOn = !flashOn;
					Camera.Parameters parameters = camera.getParameters();
					parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF);
					camera.setParameters(parameters);
				}
			}
		});
		findViewById(R.id.tui).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithFiles();
			}
		});
	}

	private Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera c) {
			// For example, veriCarCode X1 at n = 3 gives X1_3.jpg; reshooting the same slot
			// overwrites that file.
			String name = veriCarCode + "_" + n + ".jpg";
			try {
				fileFolder.mkdirs();
				FileOutputStream out = new FileOutputStream(new File(fileFolder, name));
				out.write(data);
				out.close();
			} catch (Exception e) {
				Toast.makeText(TakePhotoActivity.this, "照片保存失败", Toast.LENGTH_SHORT).show();
				// On a write failure ShowPhotoActivity is not started, so n and fileList stay
				// unchanged.
				return;
			}
			Intent intent = new Intent(TakePhotoActivity.this, ShowPhotoActivity.class);
			intent.putExtra("file", name);
			intent.putExtra("n", n);
			startActivityForResult(intent, REQUEST_SHOW);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Ignores other request codes and a null reply, such as the confirm screen closing without
		// a result.
		if (requestCode != REQUEST_SHOW || data == null) {
			return;
		}
		// ShowPhotoActivity回传"n"：确认为下一张，重拍(照片已删)为同一张，返回键为6(结束)
		int next = data.getIntExtra("n", n);
		File photo = new File(fileFolder, veriCarCode + "_" + n + ".jpg");
		// Only a reply that moves away from n records the file, and only if the file still exists.
		// For example, at n = 2 a reply of 3 stores fileList[1], while a reply of 2 stores
		// nothing.
		if (next != n && photo.exists()) {
			fileList[n - 1] = photo.getAbsolutePath();
		}
		// A reply above 5 ends the flow after recording. A reply of 1 to 5 moves to that slot and
		// checks its radio, whose listener sets n to the same value.
		if (next > PHOTO_COUNT) {
			finishWithFiles();
		} else {
			n = next;
			((RadioButton) findViewById(RADIOS[n - 1])).setChecked(true);
		}
	}

	private void finishWithFiles() {
		Intent intent = new Intent();
		intent.putExtra("fileList", fileList);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// A failure leaves camera null, so the shutter and flash buttons then do nothing.
			camera = Camera.open();
		} catch (Exception e) {
			Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
		}
		// Called from both onResume and surfaceCreated because either can come first; only the
		// later call finds both ready.
		startPreview();
	}

	@Override
	protected void onPause() {
		if (camera != null) {
			// Releasing here frees the camera for other apps and lets onResume open it again.
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	private void startPreview() {
		if (camera != null && surfaceReady) {
			try {
				camera.setPreviewDisplay(holder);
				camera.startPreview();
			} catch (Exception e) {
				Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceReady = true;
		startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the flag keeps a later onResume from binding the preview to a destroyed
		// surface.
		surfaceReady = false;
	}
}
