/*
 * Runs an Android screen for viewing, adding and uploading the images of an insurance application.
 * On create it empties a working folder on the SD card, reads operator and id values, and sends a
 * scan request whose reply goes through afterWeakAsyncTask to download, which fetches and unzips
 * the existing images and builds the image-type list. The grid's last cell opens a type dialog
 * leading to gallery, camera or vehicle inspection, whose results come back through
 * onActivityResult, while other cells open a viewer that can ask for deletion. The right title
 * button zips every image with a JSON manifest and uploads it, and onDestroy removes the local
 * files.
 */
package com.sylarix.mobilebiz.eldevan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.sylarix.mobile.BaseActivity;
import com.sylarix.mobile.bean.Image;
import com.sylarix.mobile.exception.SDCardNotExistException;
import com.sylarix.mobile.galdero.activity.Inspection_MainActivity;
import com.sylarix.mobile.net.HttpClient;
import com.sylarix.mobile.net.HttpClientResponse;
import com.sylarix.mobile.task.WeakAsyncTask;
import com.sylarix.mobile.util.FileUtils;
import com.sylarix.mobile.util.JsonUtil;
import com.sylarix.mobile.util.Notice;
import com.sylarix.mobile.util.ZipUtil;
import com.sylarix.mobile.util.ZipUtils2;
import com.sylarix.mobilebiz.eldevan.adapter.CustomInsureImageAdapter;
import com.sylarix.mobilebiz.eldevan.adapter.ImageLabelAdapter;
import com.sylarix.mobilebiz.eldevan.bean.CustomInfo;
import com.sylarix.mobilebiz.eldevan.bean.CustomLogonUser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户投保影像扫描
 */
public class CustomInsureImageScan extends BaseActivity {


	/**
	 * Request codes passed to startActivityForResult and branched on in onActivityResult;
	 * SELECT_CAMER has no branch of its own and is handled by the general path that inserts the
	 * file at newImgPath.
	 */
	public static final int SELECT_VIEW = 10;
	public static final int SELECT_CAMER = 11;
	public static final int SELECT_PICTURE = 12;
	public static final int SELECT_YANCHE = 13;
	private GridView gridView;
	private CustomInsureImageAdapter adapter;
	private ImageLabelAdapter imageLabelAdapter;
	/**
	 * Path relative to the SD root; onCreate builds the absolute imgPath from it, and both are
	 * static, so every instance shares them.
	 */
	private static String saveDir = "mobilebiz/document";
	private static String imgPath;
	/**
	 * Set in download once BusiNo is known, as saveDir/BusiNo.zip, and reused by upload as the
	 * outgoing archive.
	 */
	private String zipFile;//压缩影像文件
	private String uploadFile;
	private String ORG_NUM;
	private String COM_CODE;
	private String OP_ID;
	private String OP_USER;
	private String App_id;
	private String Ins_id;
	private String BusiNo;
	/**
	 * Chosen fresh in imageListener before launching gallery or camera and read back in
	 * onActivityResult, so it links the launch to its result.
	 */
	private String newImgPath;
	/**
	 * Filled in download with pairs of FileList key and Name plus Id from the reply.
	 */
	private ArrayList<String[]> mFileList = new ArrayList<String[]>();// 主树信息
	private CustomInfo customInfo;
	/**
	 * Filled on the background thread in download and moved into the adapter only in
	 * onPostExecute, on the UI thread.
	 */
	private List<Image> downloadImgList = new ArrayList<Image>();
	private boolean scanInfoFlag;//是否是附加信息录入的影像扫描

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.custom_insure_image);
		setTitle(true, "影像预览", "上传影像");
		Intent intent = getIntent();
		customInfo = CustomApp.customInfo;
		// Without cached customer info nothing else is set up and the screen closes after the
		// alert.
		if (customInfo == null) {
			Notice.alertAndFinish(this, "获取缓存信息失败！");
		} else {
			try {
				// An existing folder is emptied so images from an earlier session are neither
				// shown nor uploaded; a missing one is created.
				if (FileUtils.isFileExist(saveDir)) {
					FileUtils.deleteFromDir(saveDir);
				} else {
					FileUtils.createSDDir(saveDir);
				}
				imgPath = FileUtils.getSDPath() + saveDir;
			} catch (SDCardNotExistException e1) {
				// The alert only finishes on tap; the setup below still runs, with imgPath left at
				// whatever value it held before.
				Notice.alert(this, "请插入SD卡！", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
			}
			ORG_NUM = CustomLogonUser.Comcode;
			COM_CODE = CustomLogonUser.ProvincialCom;
			OP_ID = CustomLogonUser.LogonUserCode;
			OP_USER = CustomLogonUser.LogonUserCode;
			// Missing extras become empty strings so the request parameters never carry null.
			App_id = intent.getStringExtra("App_id") == null ? "" : intent.getStringExtra("App_id");
			Ins_id = intent.getStringExtra("Ins_id") == null ? "" : intent.getStringExtra("Ins_id");
			uploadFile = saveDir + "/upload.txt";
			gridView = (GridView) findViewById(R.id.gridView1);
			adapter = new CustomInsureImageAdapter(this, gridView);
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					// The last adapter position is the add cell; real images are the first
					// getCount() - 1 items, which is why upload, createJson and onDestroy all loop
					// to count - 1.
					if (position == adapter.getCount() - 1) {
						// imageLabelAdapter is created only in download's background step, so taps
						// on the add cell do nothing until the scan reply has been processed.
						if (imageLabelAdapter != null) {
							// Choosing an item only records the selection; all three buttons go to
							// imageListener, which branches on the button pressed.
							new AlertDialog.Builder(CustomInsureImageScan.this).setTitle("影像类型选择").setSingleChoiceItems(imageLabelAdapter, imageLabelAdapter.getSelectIndex(), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									imageLabelAdapter.selectIndex(which);

								}

							}).setPositiveButton("从相册选择", imageListener).setNeutralButton("验车", imageListener).setNegativeButton("拍照", imageListener).show();
						}
					} else {
						// The viewer gets the position back as "index"; a RESULT_OK carrying that
						// index is treated as a delete request.
						Intent intent = new Intent(CustomInsureImageScan.this, CustomInsureImageView.class);
						Image imageItem = adapter.getItem(position);
						intent.putExtra("index", position);
						intent.putExtra("title", imageItem.getDisplayName());
						intent.putExtra("path", imageItem.getPath());
						startActivityForResult(intent, SELECT_VIEW);
					}
				}
			});
			// BusiNo has not been assigned yet at this point, so both requests send it as an empty
			// string; download later fills it from the reply.
			scanInfoFlag = intent.getBooleanExtra("ScanInfoFlag", false);
			if (scanInfoFlag) {
				// Request code 2 adds the applicant, insured and vehicle fields;
				// afterWeakAsyncTask ignores the code, so both replies follow the same path.
				this.asynExecute(
						2,
						"scanmakeup",
						"ScanInfo",
						new String[][] { new String[] { "BusiNo", BusiNo == null ? "" : BusiNo }, new String[] { "ORG_NUM", ORG_NUM }, new String[] { "COM_CODE", COM_CODE }, new String[] { "OP_ID", OP_ID },
								new String[] { "OP_USER", OP_USER }, new String[] { "App_id", App_id }, new String[] { "Ins_id", Ins_id },
								new String[] { "SSproposalNo", customInfo.getProvisonalNo() }, new String[] { "ProvisonalNo", customInfo.getProvisonalNo() },
								new String[] { "AppliCode", customInfo.getAppCode() }, new String[] { "InsuredNature", customInfo.getAppntCustomType() },
								new String[] { "IdentifyType", customInfo.getAppntIdentifyType() }, new String[] { "IdentifyNumber", customInfo.getAppntIdentifyNumber() },
								new String[] { "AppliName", customInfo.getAppntAppliName() }, new String[] { "InsuredCode", customInfo.getInsureCode() },
								new String[] { "BInsuredNature", customInfo.getInsuredCustomType() }, new String[] { "BIdentifyType", customInfo.getInsuredIDType() },
								new String[] { "BIdentifyNumber", customInfo.getInsuredIDNo() }, new String[] { "InsuredName", customInfo.getInsuredName() },
								new String[] { "FrameNo", customInfo.getFrameNo() }, new String[] { "LicenseNo", customInfo.getLicenseNo() },
								new String[] { "LicenseType", customInfo.getLicenseType() } });
			} else {
				this.asynExecute(1, "scan", "ScanInfo",
						new String[][] { new String[] { "BusiNo", BusiNo == null ? "" : BusiNo }, new String[] { "ORG_NUM", ORG_NUM }, new String[] { "COM_CODE", COM_CODE },
								new String[] { "OP_ID", OP_ID }, new String[] { "OP_USER", OP_USER }, new String[] { "App_id", App_id }, new String[] { "Ins_id", Ins_id } });
			}
		}
	}

	@Override
	public void afterWeakAsyncTask(int requestCode, HttpClientResponse result) {
		// A failed request closes the screen after the alert; a successful one hands its data to
		// download.
		if (!result.isSuccess()) {
			Notice.alert(this, result.getError(), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
		} else {
			JSONObject data = result.getData();
			download(data);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == SELECT_VIEW) {
				// -1 means the viewer returned no index, so nothing is removed; otherwise the item
				// is taken out of the adapter and its stored image deleted.
				int index = data.getIntExtra("index", -1);
				if (index != -1) {
					Image imageItem = adapter.deleteImage(index);
					imageItem.delete(CustomInsureImageScan.this);
					adapter.notifyDataSetChanged();
				}
				return;
			}else if(requestCode==SELECT_YANCHE){
				if (resultCode != Activity.RESULT_OK){
					return;
				} else {
					try {
							// The inspection screen returns file paths; blank entries are skipped
							// and each other one is tagged with the currently selected label, with
							// selectedId[0] as app code and selectedId[1] as tree id.
							String[] fileList = data.getStringArrayExtra("fileList");
							for(int i = 0;i<fileList.length;i++){
								if(!TextUtils.isEmpty(fileList[i]))
								{
									Image image = Image.insert(this, fileList[i]);
									image.setDisplayName(imageLabelAdapter.getSelectedLabel());
									String[] selectedId = imageLabelAdapter.getSelectedId();
									image.setAppCode(selectedId[0]);
									image.setTreeId(selectedId[1]);
									adapter.add(image);
								}
								
							}
							
							adapter.notifyDataSetChanged();
						return;
					}catch(Exception e){
						Notice.alert(CustomInsureImageScan.this, e.getMessage());
						return;
					}
				}
			}
			try {
				Image image;
				// A gallery pick is copied to newImgPath so every image lives in the working
				// folder; for the camera the file already sits at newImgPath because it was passed
				// as EXTRA_OUTPUT.
				if (requestCode == SELECT_PICTURE) {
					if (data == null)
						return;
					image = Image.parser(this, data.getData());
					image = image.copyTo(this, newImgPath);
				} else {
					image = Image.insert(this, newImgPath);
				}
				image.setDisplayName(imageLabelAdapter.getSelectedLabel());
				String[] selectedId = imageLabelAdapter.getSelectedId();
				image.setAppCode(selectedId[0]);
				image.setTreeId(selectedId[1]);
				adapter.add(image);
				adapter.notifyDataSetChanged();
			} catch (Exception e) {
				Notice.alert(this, e.getMessage());
			}
		} else {
			// Cancelling the viewer is silent, while cancelling gallery, camera or inspection
			// shows a toast.
			if (requestCode != SELECT_VIEW) {
				Toast.makeText(this, "请重新选择图片", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Parses the scan reply in the background, overwriting App_id and Ins_id with the reply's
	 * values, and returns "Y" or "N#message", whose prefix onPostExecute strips.
	 */
	public void download(JSONObject data) {
		new WeakAsyncTask<JSONObject, Void, String, CustomInsureImageScan>(this) {
			protected String doInBackground(CustomInsureImageScan target, JSONObject... params) {
				try {
					JSONObject data = params[0];
					App_id = data.optString("App_id");
					Ins_id = data.optString("Ins_id");
					String APPSIns = data.optString("APPSIns");
					String App_idType = data.optString("App_idType");
					String Ins_idType = data.optString("Ins_idType");
					JSONObject downInfo = data.getJSONObject("DownInfo");
					JSONObject fileLists = data.getJSONObject("FileList");
					String zipUrl = downInfo.optString("RET_URL");
					BusiNo = data.optString("BusiNo");
					zipFile = saveDir + "/" + BusiNo + ".zip";
					// Built before the URL check, so the type dialog works even when there is
					// nothing to download.
					imageLabelAdapter = new ImageLabelAdapter(CustomInsureImageScan.this, APPSIns, App_idType, Ins_idType);
					if (zipUrl != null && !"".equals(zipUrl)) {
						// The archive is saved as BusiNo.zip inside imgPath and extracted there;
						// the image paths built below assume the extracted file names.
						File file = HttpClient.downloadFile(zipUrl, imgPath, BusiNo + ".zip");
						ZipUtils2.unZipFile(file, imgPath);
						Iterator<String> keys = fileLists.keys();
						while (keys.hasNext()) {
							String key = keys.next();
							JSONArray fileArray = fileLists.getJSONArray(key);
							for (int j = 0; j < fileArray.length(); j++) {
								JSONObject fileList = fileArray.getJSONObject(j);
								mFileList.add(new String[] { key, fileList.getString("Name") + fileList.getString("Id") });
							}

						}
						// Every DownInfo key except RET_URL describes a group whose "tree" array
						// lists labelled nodes, each with its own file names.
						keys = downInfo.keys();

						while (keys.hasNext()) {
							String key = keys.next();
							if ("RET_URL".equals(key)) {
								continue;
							}
							// 如果明细是空数组，就不处理
							try {
								downInfo.getJSONObject(key);
							} catch (Exception e) {
								continue;
							}
							JSONObject json = downInfo.getJSONObject(key);
							JSONArray trees = json.getJSONArray("tree");
							int m = trees.length();
							String appCode = key;
							//以“CUSTOMER”或“GROUP”开头且APPSIns为0时，appCode统一用该前缀
							if (key.startsWith("CUSTOMER")) {
								if ("0".equals(APPSIns)) {
									appCode = "CUSTOMER";
								}
							} else if (key.startsWith("GROUP")) {
								if ("0".equals(APPSIns)) {
									appCode = "GROUP";
								}
							}
							for (int j = 0; j < m; j++) {
								JSONObject tree = trees.getJSONObject(j);
								String id = tree.getString("id");
								String name = tree.getString("name");
								JSONArray fileNames = tree.getJSONArray("fileName");
								int n = fileNames.length();
								for (int k = 0; k < n; k++) {
									Image image = new Image();
									// A name without a dot gets an extension taken from the format
									// value with its first six characters dropped; for example,
									// name "a" with format "abcdefpng" gives "a.png".
									if (fileNames.getJSONObject(k).getString("fileName").indexOf(".") == -1) {
										String im = fileNames.getJSONObject(k).getString("format");
										image.setPath(imgPath + "/" + fileNames.getJSONObject(k).getString("fileName") + "." + im.substring(6));
									} else {
										image.setPath(imgPath + "/" + fileNames.getJSONObject(k).getString("fileName"));
									}
									image.setAppCode(appCode);
									image.setTreeId(id);
									image.setDisplayName(name);
									downloadImgList.add(image);
								}

							}

						}

					} else {
						// No archive URL means no existing images; the result is still success
						// with an empty list.
						return "Y";
					}

				} catch (JSONException e) {
					Log.d("ImageDownload", "json解析失败", e);
					return "N#json解析失败:" + e.getMessage();
				} catch (Exception e) {
					Log.d("ImageDownload", "影像下载失败！", e);
					return "N#影像下载失败:" + e.getMessage();
				}
				return "Y";
			}

			protected void onPostExecute(CustomInsureImageScan target, String result) {
				if ("Y".equals(result)) {
					for (int i = 0; i < downloadImgList.size(); i++)
						adapter.add(downloadImgList.get(i));
					adapter.notifyDataSetChanged();
				} else {
					// Drops the two-character "N#" prefix and closes the screen after showing the
					// message.
					Notice.alertAndFinish(target, result.substring(2));
				}
			}
		}.execute(data);
	}

	private DialogInterface.OnClickListener imageListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// A millisecond timestamp names the new file; newImgPath is set even when the type
			// check below then stops the launch.
			String newFileName = System.currentTimeMillis() + ".jpg";
			newImgPath = imgPath + "/" + newFileName;
			String selectedLabel = imageLabelAdapter.getSelectedLabel();
			if (TextUtils.isEmpty(selectedLabel)) {
				Notice.alert(CustomInsureImageScan.this, "请先选中影像类型");
				return;
			}
			if (which == DialogInterface.BUTTON_POSITIVE) {
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intent, SELECT_PICTURE);
			} else if(which == DialogInterface.BUTTON_NEUTRAL) {
				// Forces the type selection to a fixed index before inspection, so the returned
				// images get that entry's label and ids.
				imageLabelAdapter.selectIndex(19);
				//如果是验车则打开验车界面
				Intent intent = new Intent(CustomInsureImageScan.this, Inspection_MainActivity.class);
				intent.putExtra("URL", HttpClient.VERICAR);
				startActivityForResult(intent, SELECT_YANCHE);
			}else{
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes to imgPath/newFileName, the same file as newImgPath, which
				// onActivityResult then inserts.
				Uri uri = Uri.fromFile(new File(imgPath, newFileName));
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				startActivityForResult(intent, SELECT_CAMER);
			}

		}
	};

	private void upload() {
		new WeakAsyncTask<String, Void, String, CustomInsureImageScan>(this) {

			@Override
			protected String doInBackground(CustomInsureImageScan target, String... params) {

				// Excludes the add cell; with no real images nothing is zipped and the "add
				// images" message is returned.
				int count = adapter.getCount() - 1;
				if (count >= 1) {
					File file = FileUtils.createSdcardFile(zipFile);
					List<File> files = new ArrayList<File>();
					for (int i = 0; i < count; i++) {
						Image imageItem = adapter.getItem(i);
						files.add(new File(imageItem.getPath()));
					}

					try {
						// The manifest is zipped together with the image files into zipFile before
						// sending.
						files.add(createJson());
						ZipUtil.zipFiles(files, file);
						String url = null;
						// The endpoint is derived by replacing "MobileServlet" in the base URL,
						// matching the request type chosen in onCreate.
						if(scanInfoFlag){
							url = HttpClient.URL.replace("MobileServlet", "ScanMakeUpServlet");
						}else{
							url = HttpClient.URL.replace("MobileServlet", "ScanServlet");
						}
						String results = HttpClient.uploadFile(url, file);
						JSONObject json = new JSONObject(results);
						// The server's Flag is returned as is; "Y" shows success and closes,
						// anything else shows its text from the third character, or a generic
						// failure when two characters or fewer.
						return json.getString("Flag");
					} catch (IOException e) {
						Log.d("ImageScan", "压缩影像失败", e);
						return "N#压缩影像失败！";
					} catch (Exception e) {
						Log.d("ImageScan", "影像上传失败", e);
						return "N#影像上传失败！";
					}
				}
				return "N#请添加影像！";
			}

			@Override
			protected void onPostExecute(CustomInsureImageScan target, String result) {
				if ("Y".equals(result)) {
					Notice.alert(target, "影像上传成功！", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							finish();
						}
					});
				} else {
					Notice.alert(target, result.length() > 2 ? result.substring(2) : "影像上传失败！");
				}
			}

		}.execute();
	}

	/**
	 * Builds {"Data": {..., "FileList": {appCode: [{Id, Name, FileName}]}}} grouped by app code;
	 * for example two CAR images and one CUSTOMER image give two keys, CAR holding two entries. A
	 * failed write throws IOException, which upload reports as a compression failure.
	 */
	private File createJson() throws JSONException, IOException {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("UDid", CustomApp.udid);
		dataMap.put("BusiNo", BusiNo);
		dataMap.put("ORG_NUM", ORG_NUM);
		dataMap.put("COM_CODE", COM_CODE);
		dataMap.put("OP_ID", OP_ID);
		dataMap.put("OP_USER", OP_USER);
		// Null ids are written as empty strings so the manifest always has both keys.
		dataMap.put("App_id", App_id == null ? "" : App_id);
		dataMap.put("Ins_id", Ins_id == null ? "" : Ins_id);
		Map<String, List<Map<String,Object>>> fileListMap = new HashMap<String, List<Map<String,Object>>>();
		dataMap.put("FileList", fileListMap);
		int count = adapter.getCount() - 1;
		for (int i = 0; i < count; i++) {
			Image item = adapter.getItem(i);
			String appCode = item.getAppCode();
			List<Map<String, Object>> fileList = fileListMap.get(appCode);
			if (fileList == null) {
				fileList = new ArrayList<Map<String, Object>>();
				fileListMap.put(appCode, fileList);
			}
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("Id", item.getTreeId());
			map.put("Name", item.getDisplayName());
			map.put("FileName", item.getName());
			fileList.add(map);
		}
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("Data", dataMap);
		File file = FileUtils.createSdcardFile(uploadFile);
		String json = JsonUtil.map2json(m).toString();
		Log.d("----", json);
		Log.i("sysy", "上传图片的json："+json);
		if (!FileUtils.writeByte(file, json.getBytes("utf-8"))) {
			throw new IOException();
		}
		return file;
	}

	/**
	 * Maps a type code to its display label; any other code, including null, gives an empty
	 * string.
	 */
	private String getWrongType(String type) {
		if ("GROUP".equals(type))
			return "单位资料";
		else if ("GROUP1".equals(type))
			return "单位投保人资料";
		else if ("GROUP2".equals(type))
			return "单位被保人资料";
		else if ("CUSTOMER".equals(type))
			return "个人资料";
		else if ("CUSTOMER1".equals(type))
			return "投保人资料";
		else if ("CUSTOMER2".equals(type))
			return "被保人资料";
		else if ("CAR".equals(type))
			return "是车辆资料";
		else if ("PRPALL".equals(type))
			return "投保资料";
		return "";
	}

	@Override
	protected void onDestroy() {
		// adapter is null when onCreate stopped early; otherwise each image is deleted through
		// Image.delete before the folder is emptied, and a missing SD card is ignored.
		if (adapter != null) {
			int count = adapter.getCount() - 1;
			for (int i = 0; i < count; i++) {
				Image imageItem = adapter.getItem(i);
				imageItem.delete(this);
			}
		}
		try {
			FileUtils.deleteFromDir(saveDir);
		} catch (SDCardNotExistException e) {
		}
		super.onDestroy();
	}

	@Override
	protected void handleTitleBarEvent(int paramInt) {
		super.handleTitleBarEvent(paramInt);
		// The right button is the upload button set up by setTitle in onCreate.
		if (paramInt == RIGHT_BUTTON) {
			upload();
		}
	}
}
