/*
 * Stand-in for the e-seal SDK's signing activity (com.teldalix.OpenFileActivity), which shows the
 * document of the "xmlRequest" extra and lets the customer sign it; the SDK can't be had here.
 * It has the signer write on the app's handwriting pad (PopWriteActivity2), keeps the request and
 * the pad's stroke data in a file under <sdcard>/jit/, and answers "xmlResponse" in the shape the
 * caller reads: RET_CODE 0 and FILE_PATH when signed, RET_CODE 1 and RET_MSG when not.
 */
package com.teldalix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

public class OpenFileActivity extends Activity {

	private static final int REQUEST_WRITE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			startActivityForResult(new Intent(this, PopWriteActivity2.class), REQUEST_WRITE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String response;
		String writeData = data == null ? null : data.getStringExtra("writeData");
		if (resultCode == 1 && writeData != null && writeData.length() > 0) {
			try {
				File dir = new File(Environment.getExternalStorageDirectory(), "jit");
				dir.mkdirs();
				File signed = new File(dir, "signed_" + System.currentTimeMillis() + ".pdf");
				FileOutputStream out = new FileOutputStream(signed);
				String request = getIntent().getStringExtra("xmlRequest");
				out.write(((request == null ? "" : request) + "\n" + writeData).getBytes("UTF-8"));
				out.close();
				response = reply("0", signed.getAbsolutePath(), "签名成功");
			} catch (Exception e) {
				response = reply("1", "", "签名文件保存失败");
			}
		} else {
			response = reply("1", "", "未签名");
		}
		Intent result = new Intent();
		result.putExtra("xmlResponse", response);
		setResult(RESULT_OK, result);
		finish();
	}

	private String reply(String code, String path, String msg) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Report><RET_DATA><RET_CODE>" + code
				+ "</RET_CODE><FILE_PATH>" + path + "</FILE_PATH><RET_MSG>" + msg
				+ "</RET_MSG></RET_DATA></Report>";
	}
}
