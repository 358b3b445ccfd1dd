/*
 * Hosts a web page in a WebView, building the address from the url extra plus the signed-in user's
 * id, handler code and role read from UserPrefs. MyWebViewClient shows a blocking progress dialog
 * while a page loads and hides the title bar when it finishes. When the page asks for a file,
 * MyWebChromeClient stores the upload callback, and the user picks a file or takes a photo.
 * onActivityResult or the dialog's cancel listener then answers that callback and clears it. Back
 * navigation walks the WebView history, except on the NO_CAR host, where the page's own goBack()
 * script is run.
 */
package com.eldevan.activity.myactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldevan.R;
import com.eldevan.common.Constants;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.Myphone;

public class Newhtml7_Electronic_insurance_Activity extends Activity {
	private WebView mywebview;
	private RelativeLayout rl_title_html_Electronic_insurance;
	private ImageButton ib_back_html_Electronic_insurance;
	private Button ib_finish_html_Electronic_insurance;
	private SharedPreferences sp;
	private String PASSWORD, USERID, url, shou_id;
	private int user_Type, user_flage;
	private ProgressDialog progressDialog;
	/**
	 * Pending upload callback from the page; each stored callback is answered with a Uri or null
	 * and then set back to null.
	 */
	private ValueCallback<Uri> mUploadMessage;
	/**
	 * Request code for the file picker; REQUEST_CODE_TAKE_PHOTO, which is 1, is used for the
	 * camera.
	 */
	public final static int FILECHOOSER_RESULTCODE = 0;

	@SuppressLint("SetJavaScriptEnabled") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newhtml7_electronic_insurance_activity);
		MyActivityManager.getInstance().addActivity(this);
		rl_title_html_Electronic_insurance = (RelativeLayout) findViewById(R.id.rl_title_html_Electronic_insurance);
		ib_back_html_Electronic_insurance = (ImageButton) findViewById(R.id.ib_back_html_Electronic_insurance);
		ib_finish_html_Electronic_insurance = (Button) findViewById(R.id.ib_finish_html_Electronic_insurance);
		TextView tv_title_html_Electronic_insurance = (TextView) findViewById(R.id.tv_title_html_Electronic_insurance);
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		url = intent.getStringExtra("url");
		// A missing or empty title shows a single space.
		if (title != null && !title.equals("")) {
			tv_title_html_Electronic_insurance.setText(title);
		} else {
			tv_title_html_Electronic_insurance.setText(" ");
		}
		ib_back_html_Electronic_insurance
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The title-bar back button steps back in page history first and closes
						// the screen only when there is no history left.
						if (mywebview.canGoBack()) {
							mywebview.goBack();
						} else {
							finish();
						}
					}
				});
		// 关闭当前页面
		ib_finish_html_Electronic_insurance
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Newhtml7_Electronic_insurance_Activity.this.finish();
					}
				});

		mywebview = (WebView) findViewById(R.id.webView);
		WebSettings webSettings = mywebview.getSettings();
		// JavaScript is needed for the bridge registered next, which page scripts reach under the
		// name Myphone and which is given this WebView and the title bar.
		webSettings.setJavaScriptEnabled(true);
		// 设置JS可用
		mywebview.addJavascriptInterface(new Myphone(this, mywebview,
				rl_title_html_Electronic_insurance), "Myphone");
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		mywebview.setWebViewClient(new MyWebViewClient());
		mywebview.setWebChromeClient(new MyWebChromeClient());

		sp = getSharedPreferences("UserPrefs", Activity.MODE_PRIVATE);
		try {
			USERID = sp.getString("userId", "");
			// These defaults differ from the home grid: userFlag and user_type fall back to 1, and
			// handlerCode is filled only for SHOU_FLAG users and is otherwise empty.
			user_flage = sp.getInt("userFlag", 1);
			user_Type = sp.getInt("user_type", 1);
			if (user_flage == Constants.USERBEAN.SHOU_FLAG) {
				shou_id = sp.getString("userShouId", "");
			} else {
				shou_id = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The parameters are appended straight after url with no separator, so the url extra must
		// already end ready for a query parameter, for example in '?'. A user 123 with flag 2 gets
		// salesmenNo=123&handlerCode=&roleType=2&isType=android.
		mywebview.loadUrl(url +
		 "salesmenNo=" + USERID + "&handlerCode=" + shou_id + "&roleType=" + user_flage + "&isType=android");
	}

	public class MyWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// A dialog is created only when none exists, so several loads that start before one
			// finishes do not stack dialogs; the WebView is disabled while the dialog shows.
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(
						Newhtml7_Electronic_insurance_Activity.this);
				progressDialog.setMessage("数据加载中,请稍后...");
				progressDialog.setCancelable(false);
				progressDialog.show();
				mywebview.setEnabled(false);
			}
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Dismisses and drops the dialog so the next load creates a fresh one, then re-enables
			// the WebView.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
				mywebview.setEnabled(true);
			}

			// The native title bar is hidden after every finished page.
			rl_title_html_Electronic_insurance.setVisibility(View.GONE);
			super.onPageFinished(view, url);

		}

	}

	protected final void selectImage() {
		String status = Environment.getExternalStorageState();
		boolean flag = status.equals(Environment.MEDIA_MOUNTED);
		if (!flag) {
			Toast.makeText(this, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
		} else {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog
					.setOnCancelListener(new Newhtml7_Electronic_insurance_Activity.ReOnCancelListener());
			alertDialog.setTitle("操作");
			alertDialog.setItems(new String[] { "选择图片", "拍照" },
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							// Item 0 opens the content picker, and any other item opens the
							// camera.
							if (which == 0) {
								chosePic();
							} else {
								openCarcme();

							}

						}
					});
			alertDialog.show();
		}
	}

	/**
	 * Records which openFileChooser overload was called: 1 for the one-argument form, 2 with an
	 * accept type, and 3 with an accept type and capture; chosePic reads it.
	 */
	public int ANDROID;

	// 新版 WebView 只调用 onShowFileChooser：由 TestWebChromeClient 转到下面的 openFileChooser
	public class MyWebChromeClient extends TestWebChromeClient {

		public MyWebChromeClient() {
			super(null);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			mUploadMessage = uploadMsg;
			ANDROID = 1;
			selectImage();
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType, String capture) {
			mUploadMessage = uploadMsg;
			ANDROID = 3;
			selectImage();
		}

		public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
			mUploadMessage = uploadMsg;
			ANDROID = 2;
			selectImage();
		}

	}

	public static final int REQUEST_CODE_TAKE_PHOTO = 1;

	protected void chosePic() {
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		// The one-argument overload, ANDROID 1, accepts any file type; the others limit the picker
		// to images.
		if (ANDROID == 1) {
			i.setType("*/*");
		} else {
			i.setType("image/*");
		}

		startActivityForResult(Intent.createChooser(i, "请选择"),
				FILECHOOSER_RESULTCODE);
	}

	/**
	 * Answers the pending callback with null and clears it when the chooser dialog is cancelled,
	 * so the page still receives a reply.
	 */
	private class ReOnCancelListener implements DialogInterface.OnCancelListener {
		public void onCancel(DialogInterface dialogInterface) {
			if (mUploadMessage != null) {
				mUploadMessage.onReceiveValue(null);
				mUploadMessage = null;
			}
		}
	}

	String imagePaths;
	Uri cameraUri;

	private void openCarcme() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		Uri result = null;

		// For a camera result, a returned content Uri is preferred. Otherwise the bitmap in the
		// data extra is inserted into the media store, and the URI string it returns is parsed.
		if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
			if (null == mUploadMessage)
				return;
			if (null == intent || resultCode != RESULT_OK) {
				result = null;
			} else {
				Bitmap photo = intent.getExtras() == null ? null
						: (Bitmap) intent.getExtras().get("data");
				if (null != intent.getData()) {
					result = intent.getData();

				} else {
					result = Uri.parse(MediaStore.Images.Media.insertImage(
							getContentResolver(), photo, null, null));
				}
			}
		} else if (requestCode == FILECHOOSER_RESULTCODE) {
			if (null == mUploadMessage)
				return;
			if (null == intent || resultCode != RESULT_OK) {
				result = null;
			} else {
				result = intent.getData();
			}
		}

		// Delivers the result, or null on cancel or failure, then clears the callback so it is not
		// answered twice.
		mUploadMessage.onReceiveValue(result);
		mUploadMessage = null;
	}

	@Override
	public void onBackPressed() {
		if (mywebview.canGoBack()) { // 表示按返回键时的操作
			String strUrl = mywebview.getUrl().split("/")[2];

			// On the same host as NO_CAR, back is handed to the page's goBack() script instead of
			// native history.
			if (Constants.Html_Url.NO_CAR.split("/")[2].equals(strUrl)) {
				mywebview.loadUrl("javascript:goBack();");
			} else {
				mywebview.goBack();
			}
		} else { // 退出
			finish();
		}
	}

}
