/*
 * Runs a customer e-signature flow for three insurance documents: the proposal form, the notice
 * and the exemption statement. onCreate clears and recreates a working directory and a download
 * directory on external storage, binds one SignPage to each layout row, and sends request 0 for
 * the signing parameters. The reply fills the shared identifiers, InsureControl and the per-page
 * XML, then updateModel refreshes the templates; its result sets flag_Update, which gates both
 * signing and viewing. A signing tap launches OpenFileActivity with request code 100, and
 * onActivityResult moves the signed PDF into place and enables upload once every page is marked
 * signed. Viewing either opens a local file or sends request 1, then downloads and unzips the
 * signed documents before opening the match, while upload zips the required PDFs with a JSON
 * descriptor and posts them.
 */
package com.sylarix.mobilebiz.eldevan;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldalix.ModelManager;
import com.teldalix.OpenFileActivity;
import com.sylarix.mobile.BaseActivity;
import com.sylarix.mobile.exception.SDCardNotExistException;
import com.sylarix.mobile.net.HttpClient;
import com.sylarix.mobile.net.HttpClientResponse;
import com.sylarix.mobile.task.WeakAsyncTask;
import com.sylarix.mobile.util.FileUtils;
import com.sylarix.mobile.util.JsonUtil;
import com.sylarix.mobile.util.Notice;
import com.sylarix.mobile.util.ZipUtil;
import com.sylarix.mobilebiz.eldevan.bean.CustomLogonUser;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * 客户用手写笔签字的页面
 * 
 */
public class CustomSignActivity extends BaseActivity {
	
	/**
	 * Tag for the Log calls in this class.
	 */
	private static final String TAG="CustomSignActivity";
	//下载相关
	private static String workDir = "mobilebiz/signpdf";
	/**
	 * Both directory names are relative to the storage root; onCreate empties and recreates them,
	 * and onDestroy deletes their contents.
	 */
	private static String downLoadDir = "mobilebiz/signdown";
	/**
	 * Storage root from FileUtils.getSDPath(), joined directly with workDir or downLoadDir when
	 * the per-page paths are built.
	 */
	private String SDroot;
	//投保单，告知单，免责单
	private List<SignPage> signPages = new ArrayList<SignPage>();
	private Button upLoadPDF_bt;

	/**
	 * Identifiers from the launching intent, forwarded in request 0; proposalNo takes precedence
	 * over proposalNoBz when BusiNo is chosen.
	 */
	private String proposalNo;
	private String proposalNoBz;
	private String riskCode;
	private String riskCodeBz;
	private String relationFlag;
	//参数字段
	private String InsureControl;
	/**
	 * Stays null until request 0 succeeds; preUpdateModel uses that emptiness to decide whether to
	 * ask the server again.
	 */
	private String updateXml;
	
	private Context context;
	
	//是否下载完模板
	private boolean flag_Update;
	
	/**
	 * These identity fields are filled from the request-0 response and sent again in the scan
	 * request and in the upload JSON.
	 */
	private String App_id;
	private String App_idtype;
	private String Ins_id;
	private String Ins_idtype;
	
	/**
	 * Business number embedded in every file name, for example TBD_<BusiNo>.pdf, and sent in the
	 * scan request and the upload descriptor.
	 */
	private String BusiNo;
	private String OP_ID;
	private String ORG_NUM;
	private String COM_CODE;
	private String OP_USER;
	private String VERI_ID;
	private String LICE_NO;
	private String CAR_TYPE;
	
	/**
	 * True only after the user presses the title bar's right button, so the automatic first
	 * template update succeeds silently.
	 */
	private boolean isShowMsg1;
	
	//应该先下载下来再去本地扫描找二维码
	private boolean shouldScanIm =false;
	
	//打包是否上传测试版
	private boolean debug =false;
	
	//当前正在签名
	private int currentSigning;
	
	//查看哪一个pdf
	private int currentScan;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept so the click listeners can show alerts against this activity.
		context=this;
		setContentView(R.layout.custom_sign);
		
		setTitle(true, "手写签名","下载模板");
		Intent intent =getIntent();
		proposalNo=intent.getStringExtra("ProposalNo");
		proposalNoBz=intent.getStringExtra("ProposalNoBz");
		riskCode=intent.getStringExtra("RiskCode");
		riskCodeBz=intent.getStringExtra("RiskCodeBz");
		relationFlag=intent.getStringExtra("RelationFlag");
		System.out.println("proposalNo= "+proposalNo);
		System.out.println("proposalNoBz= "+proposalNoBz);
		System.out.println("riskCode= "+riskCode);
		System.out.println("riskCodeBz= "+riskCodeBz);
		System.out.println("relationFlag= "+relationFlag);

		System.out.println("SDroot= "+SDroot);
		/**
		 * 闪办报文添加--start
		 */
		ORG_NUM = CustomLogonUser.Comcode;
		COM_CODE = CustomLogonUser.ProvincialCom;
		OP_ID = CustomLogonUser.LogonUserCode;
		OP_USER = CustomLogonUser.LogonUserCode;
		//保单号码 或者标准保单号码
		if(TextUtils.isEmpty(proposalNo)){
			// Falls back to the standard proposal number when proposalNo is null or empty.
			BusiNo = proposalNoBz;
		}else{
			BusiNo = proposalNo;
		}
		/** 闪办报文添改--end */
		
		try {
			// Clearing both directories removes files from an earlier session that filePDF would
			// otherwise match by their type prefix.
			SDroot = FileUtils.getSDPath();
			//清空并重新创建工作目录和下载目录
			if(FileUtils.isFileExist(workDir)){
				FileUtils.deleteFromDir(workDir);
			}
			if(FileUtils.isFileExist(downLoadDir)){
				FileUtils.deleteFromDir(downLoadDir);
			}
			FileUtils.createSDDir(workDir);
			FileUtils.createSDDir(downLoadDir);
		} catch (SDCardNotExistException e) {
			e.printStackTrace();
			Notice.alertAndFinish(this, "SD卡不存在!");
		}
		
		LinearLayout signInsurePage_ll=(LinearLayout) findViewById(R.id.signInsurePage_ll);
		
		LinearLayout signNotifyPage_ll=(LinearLayout) findViewById(R.id.signNotifyPage_ll);
		
		LinearLayout signReliefPage_ll=(LinearLayout) findViewById(R.id.signReliefPage_ll);
		// All three rows share signPageListener, which tells them apart by view id.
		signInsurePage_ll.setOnClickListener(signPageListener);
		signNotifyPage_ll.setOnClickListener(signPageListener);
		signReliefPage_ll.setOnClickListener(signPageListener);	
		// Insertion order fixes indices 0, 1 and 2, which the response fields, currentSigning,
		// currentScan, the view tags and InsureControl digit index+1 all rely on.
		SignPage s1= new SignPage("电子投保单",signInsurePage_ll);
		SignPage s2= new SignPage("电子告知单",signNotifyPage_ll);
		SignPage s3= new SignPage("免责事项说明书",signReliefPage_ll);

		//签名后文件的保存路径
		s1.filePath=SDroot+workDir+"/"+"TBD"+ "_" +BusiNo+".pdf";
		// Signed files go to workDir and downloaded ones to downLoadDir, both under the TBD, GZD
		// and MZD prefixes that matching searches for.
		s2.filePath=SDroot+workDir+"/"+"GZD"+ "_" +BusiNo+".pdf";
		s3.filePath=SDroot+workDir+"/"+"MZD"+ "_" +BusiNo+".pdf";
		//下载文件的路径
		s1.downLoadPath=SDroot+downLoadDir+"/"+ "TBD_" +BusiNo+".pdf";
		s2.downLoadPath=SDroot+downLoadDir+ "/"+"GZD_" +BusiNo+".pdf";
		s3.downLoadPath=SDroot+downLoadDir+ "/"+"MZD_" +BusiNo+".pdf";
		signPages.add(s1);
		signPages.add(s2);
		signPages.add(s3);
		
		TextView lookInsurePage_tv=(TextView) findViewById(R.id.lookInsurePage_tv);
		
		TextView lookNotifyPage_tv=(TextView) findViewById(R.id.lookNotifyPage_tv);
		
		TextView lookReliefPage_tv=(TextView) findViewById(R.id.lookReliefPage_tv);
		lookInsurePage_tv.setOnClickListener(lookPage);
		lookNotifyPage_tv.setOnClickListener(lookPage);
		lookReliefPage_tv.setOnClickListener(lookPage);
		
		//三个查看按钮共用同一个点击事件，需要标记哪一个被点击
		lookInsurePage_tv.setTag(0);
		lookNotifyPage_tv.setTag(1);
		lookReliefPage_tv.setTag(2);
		
		upLoadPDF_bt = (Button) findViewById(R.id.upLoadPDF_bt);
		upLoadPDF_bt.setOnClickListener(upLoad);
		
		// Uploading stays disabled until updateUploadButton() sees every page marked signed.
		upLoadPDF_bt.setEnabled(false);
		
		// Keeps the first, automatic template update from showing a success alert.
		isShowMsg1 = false;

		// updateXml is still null at this point, so this call always sends request 0.
		preUpdateModel(); //更新模板 
	}
	
	/**
	 * Handles asynExecute replies: request 0 carries the signing parameters and template XML, and
	 * request 1 carries where the signed documents can be downloaded. Any unsuccessful result only
	 * shows its error.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public void afterWeakAsyncTask(int requestCode, HttpClientResponse result) {
		super.afterWeakAsyncTask(requestCode, result);
		if(result.isSuccess()){
			if(requestCode==0){
				JSONObject data = result.getData();
				App_id = data.optString("App_id");
				Ins_id = data.optString("Ins_id");
				App_idtype = data.optString("App_idtype");
				Ins_idtype = data.optString("Ins_idtype");
				VERI_ID = data.optString("VERI_ID");
				LICE_NO = data.optString("LICE_NO");
				CAR_TYPE =data.optString("CAR_TYPE");
				InsureControl = data.optString("InsureControl");
				//模板更新服务
				updateXml =data.optString("UpdateXml");
				// Response fields map to pages by index: InsureXml to 0, FloatXml to 1 and
				// RelieXml to 2.
				signPages.get(0).toSignXml =data.optString("InsureXml");
				signPages.get(1).toSignXml =data.optString("FloatXml");
				signPages.get(2).toSignXml =data.optString("RelieXml");
				
				System.out.println("==========UpdateXml=================");
				System.out.println(updateXml);
				System.out.println("==========InsureXml=================");
				System.out.println(signPages.get(0).toSignXml);
				System.out.println("==========FloatXml=================");
				System.out.println(signPages.get(1).toSignXml);
				System.out.println("==========RelieXml=================");
				System.out.println(signPages.get(2).toSignXml);
				
				//更新模板
				updateModel();
			
			}else if(requestCode==1){
				if(!result.isSuccess()){
					Notice.alert(this, result.getError());
				}else{
					try {
						JSONObject data = result.getData();
						// getJSONObject throws when DownInfo is absent, which ends in the
						// JSONException branch and its alert.
						String zipUrl = data.getJSONObject("DownInfo").optString("RET_URL");
						if(TextUtils.isEmpty(zipUrl)){
							Notice.alert(this, "未查询到已签名投保单!");
						}else{
							download(zipUrl);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Notice.alert(this, "json本地解析异常!");
					} catch (Exception e) {
						e.printStackTrace();
						Notice.alert(this, "未知异常!");
					}
				}
			}
			
		}else{
			Notice.alert(this, result.getError());
		}
		
	}
	
	/**
	 * Downloads the zip into downLoadDir as <BusiNo>.zip and unzips it there on a background
	 * thread. The result is "Y" or "N#" followed by a message, and onPostExecute strips that
	 * prefix with substring(2).
	 */
	private void download(String url){
		new WeakAsyncTask<String, Void, String, CustomSignActivity>(this) {
			
			@Override
			protected String doInBackground(CustomSignActivity target,
					String... params) {
				String zipUrl = params[0];
				String status="";
				try {
					String saveDir  =SDroot+downLoadDir;
					//下载压缩包
					File file=HttpClient.downloadFile(zipUrl, saveDir,BusiNo+".zip");
					//解压
					ZipUtil.upZipFile(file, saveDir);
					
    				status="Y";
    			} catch (JSONException e) {
					Log.d("ImageDownload", "json解析失败", e);
					status="N#json解析失败:" +e.getMessage();
				} catch (Exception e) {
					Log.d("ImageDownload", "影像下载失败！", e);
					status="N#影像下载失败:"+e.getMessage();
				}
				
				return status;
			}

			@Override
			protected void onPostExecute(CustomSignActivity target, String result) {
				if("Y".equals(result)){
					if(debug){
						//查看查询到的电子投保单
						startScanPDFactivity(signPages.get(currentScan).filePath);
					}else{
						// Marks the files as local, so later view taps search downLoadDir instead
						// of querying the server again.
						shouldScanIm=true;
						// currentScan was set by lookPage before request 1 was sent, so the PDF
						// opened is the one the user tapped.
						String pathPDF = matching(signPages.get(currentScan).downLoadPath);
						if (pathPDF != null && !pathPDF.equals("")) {
							// 打开下载的PDF
							startScanPDFactivity(pathPDF);
						} else {
							Notice.alert(target, "未查询到已签名投保单!");
						}
					}
				}else{
					Notice.alert(target, result.substring(2));
				}
			}
			
		}.execute(url);
	}
	
	/**
	 * Hands the file to any app that handles application/pdf; if none is installed, startActivity
	 * throws and the user is told to install a reader.
	 */
	private void startScanPDFactivity(String filePath){
		Uri uri = Uri.fromFile(new File(filePath));
		Log.i(TAG, filePath);
		Log.i(TAG, uri.toString());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/pdf");
		intent.addCategory(Intent.CATEGORY_DEFAULT); 
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
		} catch (Exception e) {
			Notice.alert(this, "查看已签名投保单相关信息需要使用PDF阅读器，如果您手机没有安装，请先下载并安装！");
		}
	}

	@Override
	protected void handleTitleBarEvent(int type){
		// Set before the update runs so that a successful template download shows a confirmation.
		isShowMsg1 = true;
		switch(type){
		case RIGHT_BUTTON://下载模板
			preUpdateModel();
			break;
		}
	}
	
	//还没有模板更新报文时先去请求，否则直接更新模板
	private void preUpdateModel(){
		// Only the first call fetches from the server; once updateXml is stored, later presses
		// just rerun updateModel with it. Request 0 also passes a savePath under workDir.
		if(TextUtils.isEmpty(updateXml)){
		asynExecute(0, "SignatureAction", "GetSignature",
				new String[][] {
						{ "ComCode", CustomLogonUser.Comcode },
						{ "RiskCode", riskCode },
						{ "ProposalNo", proposalNo },
						{ "RiskCodeBz", riskCodeBz },
						{ "ProposalNoBz", proposalNoBz },
						{ "RelationFlag", relationFlag },
						{ "savePath", SDroot+workDir + "/tosign.pdf" } });
		}else{
			updateModel();
		}
	}
	
	/**
	 * Request code 100 comes from signPageListener. The returned xmlResponse is searched for
	 * RET_CODE, FILE_PATH and RET_MSG, and each stays an empty string when its tag is absent or
	 * parsing fails.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "=============onActivityResult==================");
		if(requestCode==100){
			if(data!=null){
				Bundle bundle=data.getExtras();
				String xmlResponse=bundle.getString("xmlResponse");
				Log.i(TAG, xmlResponse);
				Map<String,String> tags =new HashMap<String, String>();
				tags.put("RET_CODE", "");
				tags.put("FILE_PATH", "");
				tags.put("RET_MSG", "");
				getTagsText(xmlResponse, tags);
				if("0".equals(tags.get("RET_CODE"))){
					// currentSigning was set just before the launch, so the result is credited to
					// the page that was tapped.
					SignPage page =signPages.get(currentSigning);
					page.isSigned=true;
					//把签名后的文件移到待上传路径
					String  path =tags.get("FILE_PATH");
					File fileTemp=new File(path);
					File newfile=new File(page.filePath);
					// Moves the signed file to page.filePath in workDir, where upload looks for
					// it.
					fileTemp.renameTo(newfile);
					
					// The row layout is expected to hold its checkbox as its first child.
					CheckBox checkBox =(CheckBox) page.viewGroup.getChildAt(0);
					checkBox.setChecked(true);
				
					updateUploadButton();
				}else{
					Notice.alert(this, tags.get("RET_MSG"));
				}
			}	
		}
		
	}
		/**
		 * Enables upload only when every page's isSigned is true. Pages not required by
		 * InsureControl are marked signed when tapped, so they count toward this.
		 */
		private void updateUploadButton(){
			//全部签名后才能上传
			boolean canUpload =true;
			for(int i=0;i<signPages.size();i++){
				if(!signPages.get(i).isSigned){
					canUpload=false;
				}
			}
			upLoadPDF_bt.setEnabled(canUpload);
		}
	//更新模板
	private void updateModel(){
		// Runs ModelManager.updateModel with the stored XML off the main thread, then sets
		// flag_Update from the returned XML. Until that finishes, sign and view taps are refused.
		new WeakAsyncTask<String, Void, String, CustomSignActivity>(this){

			@Override
			protected String doInBackground(CustomSignActivity target,
					String... params) {
				ModelManager util = new ModelManager();
				return util.updateModel(updateXml);
			}

			@Override
			protected void onPostExecute(CustomSignActivity target, String result) {
				flag_Update = getUpdateFlag(result);
			}
		}.execute();
	}
	
	/**
	 * RET_CODE "0" means success. Otherwise the alert shows the code and FAIL_INFO, for example
	 * "最新模板更新失败：5 x" for code 5 and info x, and offers a retry that calls updateModel again. The
	 * method then returns false, so signing stays blocked.
	 */
	private boolean getUpdateFlag(String resultXml) {
		boolean res = true;
		Map<String, String> tags = new HashMap<String, String>();
		tags.put("RET_CODE", "");
		tags.put("FAIL_INFO", "");
		
		getTagsText(resultXml, tags);
		
		if("0".equals(tags.get("RET_CODE"))){
			if(isShowMsg1){Notice.alert(this, "最新模板更新成功！");}
			res = true;
		}else{
			Notice.alert(this, "最新模板更新失败：" + tags.get("RET_CODE") + " " + tags.get("FAIL_INFO"),
					"重新下载",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							updateModel();
						}
					},"取消",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			res = false;
		}
		return res;
	}
	
	/**
	 * Fills the given map in place: for each start tag whose name is a key, nextText() reads that
	 * tag's text into the entry. Keys never found keep their preset value, and a repeated tag
	 * leaves its last text. A parse error is only printed, leaving whatever was filled so far.
	 */
	private void getTagsText(String xml,Map<String,String> tags) {
		XmlPullParser parser = Xml.newPullParser();
		
		int eventType;
		
		try {
			parser.setInput(new StringReader(xml));
			eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					Set<Map.Entry<String,String>> entrySet = tags.entrySet();
					for (Map.Entry<String, String> entry : entrySet) {
						String tag = entry.getKey();
						if(tag.equals(parser.getName())){
							String text = parser.nextText();
							entry.setValue(text);
						}
					}
					break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//把签名文件和报文打包成zip上传
	private void upload(){
		// Builds <BusiNo>.zip in workDir from the required signed PDFs plus the upload.txt
		// descriptor, and posts it. The server's Flag field is returned as is, and failures become
		// "N#" messages.
		new WeakAsyncTask<String, Void, String, CustomSignActivity>(this){

			@Override
			protected String doInBackground(CustomSignActivity target,
					String... params) {
				
				//上传zip文件包
				String zipFile = workDir+ File.separator + BusiNo + ".zip";
				File file = FileUtils.createSdcardFile(zipFile);
				
				List<File> list = new ArrayList<File>();
				for (int i = 0; i < signPages.size(); i++) {
					// Page i is included when digit i+1 appears; for example, InsureControl "13"
					// takes pages 0 and 2 and skips the notice.
					if(InsureControl.contains(Integer.toString(i + 1))){
						list.add(new File(signPages.get(i).filePath));
						Log.i(TAG,i+ " ---list.add");
					}
				}
				
				String flag;
				try {
					list.add(createJson());
					ZipUtil.zipFiles(list, file);
					System.out.println("准备上传路径"+file);
					// The upload endpoint is the client's base URL with MobileServlet replaced by
					// ScanForEfileSevlet.
					String ret = HttpClient.uploadFile(HttpClient.URL.replace("MobileServlet", "ScanForEfileSevlet"), file);
					flag = new JSONObject(ret).getString("Flag");
					
				} catch (IOException e) {
					Log.d(TAG, "压缩影像失败，请重新上传！", e);
					flag = "N#文件压缩失败！";
				} catch(Exception e){
					Log.d(TAG, "文件上传失败", e);
					flag = "N#文件上传失败，请重新上传！";
				}				
				return flag;
			}

			@Override
			protected void onPostExecute(CustomSignActivity target, String result) {
				if ("Y".equals(result)) {
					Notice.alert(target, "文件上传成功！");
					try {
						// After a successful upload, the downloaded files are removed and
						// shouldScanIm is reset, so the next view fetches a fresh copy from the
						// server.
						FileUtils.deleteFromDir(downLoadDir);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					//把刚才扫描二维码的状态也变回去
					shouldScanIm=false;
				} else {
					// Results of two characters or fewer, such as a bare "N" or "N#", fall back to
					// the generic failure text.
					Notice.alert(target, result.length() > 2 ? result.substring(2) : "文件上传失败，请重新上传！");
				}
			}
			
		}.execute();
	}
	
    /**
     * Writes {"Data": {...}} to workDir/upload.txt as UTF-8 and returns that file. A failed write
     * throws IOException, which upload reports as a compression failure.
     */
    private File createJson() throws JSONException, IOException{
    	Map<String, Object> m =new HashMap<String, Object>();
    	
    	Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("UDid", CustomApp.udid);
		dataMap.put("BusiNo", BusiNo);
		dataMap.put("ORG_NUM", ORG_NUM);
		dataMap.put("COM_CODE", COM_CODE);
		dataMap.put("OP_ID", OP_ID);
		dataMap.put("OP_USER", OP_USER);
		
		dataMap.put("App_id", App_id);
		dataMap.put("App_idtype", App_idtype);
		dataMap.put("Ins_id", Ins_id);
		dataMap.put("Ins_idtype", Ins_idtype);
		dataMap.put("VERI_ID", VERI_ID);
		dataMap.put("LICE_NO", LICE_NO);
		dataMap.put("CAR_TYPE", CAR_TYPE);
		
		Map<String, List<Map<String, Object>>> fileListMap = new HashMap<String, List<Map<String, Object>>>();
		// All file entries go into one list stored under the key PRPALL.
		String appCode ="PRPALL";
		List<Map<String, Object>> list = fileListMap.get(appCode);
		if (list == null) {
			list = new ArrayList<Map<String, Object>>();
		}
		// Each InsureControl digit adds one entry whose FileName matches the signed file's name.
		// For example, BusiNo P1 with InsureControl "12" lists TBD_P1.pdf under Id 8301 and
		// GZD_P1.pdf under Id 8302.
		if(InsureControl.contains("1")){
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("Id", "8301");
			map.put("Name", "投保单");
			map.put("FileName", "TBD_" + BusiNo +".pdf");
			list.add(map);
        	}
        if(InsureControl.contains("2")){
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("Id", "8302");
			map.put("Name", "交强险费率浮动告知书");
			map.put("FileName", "GZD_" + BusiNo +".pdf");
			list.add(map);
        	}
        if(InsureControl.contains("3")){
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("Id", "8304");
			map.put("Name", "免责条款告知书");
			map.put("FileName", "MZD_" + BusiNo +".pdf");
			list.add(map);
        	}
	        	
	        fileListMap.put(appCode, list);
	        dataMap.put("FileList", fileListMap);
        
	        m.put("Data", dataMap);
	        
    	String  uploadFile =workDir + "/upload.txt";
    	File file =FileUtils.createSdcardFile(uploadFile);
    	String json = JsonUtil.map2json(m).toString();
    	Log.d(TAG, json);
    	if(!FileUtils.writeByte(file, json.getBytes("utf-8"))){
    		throw new IOException();
    	}
    	return file;
    }

	private View.OnClickListener upLoad = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			upload();
			
		}
	};
	/**
	 * Refused until flag_Update is true. A page whose digit is missing from InsureControl is
	 * marked signed and ticked without launching anything. Otherwise the page's toSignXml goes to
	 * OpenFileActivity under request code 100, with currentSigning recording which page it was.
	 */
	private View.OnClickListener signPageListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(flag_Update){
				Intent intent = new Intent();
				intent.setClass(CustomSignActivity.this, OpenFileActivity.class);
				
				String xml ="";
				//投保单
				if (v.getId() == R.id.signInsurePage_ll) {
					if(InsureControl!=null){
						if(!InsureControl.contains("1")){
							SignPage page =signPages.get(0);
							page.isSigned=true;
							CheckBox checkBox = (CheckBox) page.viewGroup
									.getChildAt(0);
							checkBox.setChecked(true);
							updateUploadButton();
							Notice.alert(context, "当前机构（险种）不需要签名"+page.name+"！");
							return;
						}
						xml=signPages.get(0).toSignXml;
						currentSigning=0;
					}
				} else if (v.getId() == R.id.signNotifyPage_ll) {
					if(InsureControl!=null){
						if(!InsureControl.contains("2")){
							SignPage page =signPages.get(1);
							page.isSigned=true;
							CheckBox checkBox = (CheckBox) page.viewGroup
									.getChildAt(0);
							checkBox.setChecked(true);
							updateUploadButton();
							Notice.alert(context, "当前机构（险种）不需要签名"+page.name+"！");
							return;
						}
						xml=signPages.get(1).toSignXml;
						currentSigning=1;
					}
				} else if (v.getId() == R.id.signReliefPage_ll) {
					if(InsureControl!=null){
						if(!InsureControl.contains("3")){
							SignPage page =signPages.get(2);
							page.isSigned=true;
							CheckBox checkBox = (CheckBox) page.viewGroup
									.getChildAt(0);
							checkBox.setChecked(true);
							updateUploadButton();
							Notice.alert(context, "当前机构（险种）不需要签名"+page.name+"！");
							return;
						}
						xml=signPages.get(2).toSignXml;
						currentSigning=2;
					}
				}
				intent.putExtra("xmlRequest", xml);
				try {
					startActivityForResult(intent, 100);
				} catch (Exception e) {
					Notice.alert(CustomSignActivity.this, "第三方页面跳转异常！");
				}

			}else{
				Notice.alert(CustomSignActivity.this, "请先点击右上角【下载模板】按钮，手工下载最新模板！");
			}
		}
	};
	/**
	 * The view tag gives the page index. In debug mode the local signed file opens. Otherwise a
	 * required page opens its downloaded PDF when shouldScanIm is set, or stores currentScan and
	 * sends request 1, whose reply leads to download.
	 */
	private View.OnClickListener lookPage =new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(!flag_Update){
			Notice.alert(CustomSignActivity.this, "请先点击右上角【下载模板】按钮，手工下载最新模板！");
			return;
			}
			int index=((Integer)v.getTag()).intValue();
			if(debug){
				String filePath =signPages.get(index).filePath;
				if(signPages.get(index).isSigned){
					startScanPDFactivity(filePath);
				}else{
					Notice.alert(CustomSignActivity.this, "请先签名!");
				}
				
			}else{
				String downLoadPath =signPages.get(index).downLoadPath;
				// index+1+"" adds first and then converts to text, so index 2 checks for "3".
				if(!TextUtils.isEmpty(InsureControl)&&InsureControl.contains(index+1+"")){
					//已下载过则直接在本地查找
					if(shouldScanIm){
						String pathPDF = matching(downLoadPath);
						if (pathPDF != null && !pathPDF.equals("")) {
							// 打开下载的PDF
							startScanPDFactivity(pathPDF);
						} else {
							Notice.alert(CustomSignActivity.this, "未查询到已签名投保单!");
						}
					}else{
						//找到第几个被点击
						currentScan=index;
						asynExecute(1, "scan", "ScanForEfileInfo",
								new String[][] {
									{"BusiNo",BusiNo==null?"":BusiNo},
									{"COM_CODE",COM_CODE},
									{"OP_ID",OP_ID},
									{"OP_USER",OP_USER},
									{"ORG_NUM",ORG_NUM},
									{"App_id",App_id},
									{"App_idtype",App_idtype},
									{"Ins_id",Ins_id},
									{"Ins_idtype",Ins_idtype},
									{"VERI_ID",VERI_ID},
									{"LICE_NO",LICE_NO},
									{"CAR_TYPE",CAR_TYPE}
						});
					}
				}else{
					Notice.alert(context, "当前机构（险种）不需要签名"+signPages.get(index).name+"！");
					}
			}
		}
	};
		/**
		 * Per-document state: display name, the row holding its checkbox, the signed flag, the
		 * upload path in workDir, the download path in downLoadDir, and the XML sent to the
		 * signing activity.
		 */
		private static class SignPage {
			
			public String name;
			public ViewGroup viewGroup;
			public boolean isSigned;
			public String filePath;
			public String downLoadPath;
			public String toSignXml;
			
			public SignPage(String name, ViewGroup viewGroup) {
				super();
				this.name = name;
				this.viewGroup = viewGroup;
			}
		}
		
		/**
		 * Removes the contents of both working directories when the activity goes away; a failure
		 * is only printed.
		 */
		@Override
		protected void onDestroy() {
			super.onDestroy();
			try {
				FileUtils.deleteFromDir(workDir);
				FileUtils.deleteFromDir(downLoadDir);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}


		/**
		 * 根据路径中的单证类型查找已下载的PDF
		 * 
		 * @param path
		 * @return 匹配到的文件路径，没有时为空串
		 */
		private String matching(String path) {

			// Picks the type prefix found in the path; for example, a downLoadPath containing GZD_
			// leads to filePDF("GZD_"). A path with none of the three prefixes yields an empty
			// string.
			String pathPDF = "";
			if (path.contains("TBD_")) {
				pathPDF = filePDF("TBD_");
			} else if (path.contains("GZD_")) {
				pathPDF = filePDF("GZD_");
			} else if (path.contains("MZD_")) {
				pathPDF = filePDF("MZD_");
			}
			return pathPDF;
		}

		/**
		 * 遍历下载目录，返回文件名包含type的文件路径
		 * 
		 * @param type
		 * @return 最后一个匹配的文件路径，没有时为空串
		 */
		private String filePDF(String type) {
			// Builds the download directory from Environment.getExternalStorageDirectory() and
			// downLoadDir, then keeps the last non-directory entry whose trimmed name contains the
			// type.
			String filePath = Environment.getExternalStorageDirectory()
					+ File.separator + downLoadDir + "/";
			String filePathUrl = "";

			if (fileIsExists(filePath)) {
				File fileAll = new File(filePath);

				if (!fileAll.exists()) {
					fileAll.mkdirs();
				}
				File[] subFile = fileAll.listFiles();
				// listFiles gives no fixed order, so when several files contain the type,
				// whichever comes last in the listing is returned.
				for (int i = 0; i < subFile.length; i++) {
					if (!subFile[i].isDirectory()) {
						String filename = subFile[i].getName();
						if (filename.trim().contains(type)) {
							filePathUrl = filePath + filename;
						}
					}
				}
			}
			return filePathUrl;
		}
		
		/**
		 * Returns false when the path does not exist or when the check throws; for example, a null
		 * path makes new File throw, and the catch turns that into false.
		 */
		public static boolean fileIsExists(String path){  
			  try{     
			   File f=new File(path);  
			   if  (!f.exists()){  
			    return  false;     
			   }    
			  }catch  (Exception e){  
			   return   false;  
			  }  
			  return   true;  
			 } 
}
