/*
 * Shows one content item in a WebView and downloads files the page offers. onCreate reads pk1 and
 * title from the intent, looks the item up in JcContentManager with the user id saved in
 * UserPrefs, and loads the CMS URL built from its content id; nothing is loaded when no item is
 * found. A download link goes through MyWebViewDownLoadListener to downLoad, which asks whether to
 * fetch again or open a file already present, and downLoadFile fetches on a background thread.
 * Results return through the handler, which drives the two progress dialogs, records a first
 * download as a Doc row and opens the file.
 */
package com.eldevan.activity.auxtools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldevan.R;
import com.eldevan.common.BaseActivity;
import com.eldevan.common.Constants;
import com.eldevan.common.EsalesHomeListener;
import com.eldevan.common.FinishOnClickListener;
import com.eldevan.common.IndexListener;
import com.eldevan.common.InfoCenterListener;
import com.eldevan.common.MyActivityListener;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.MyCustomerListener;
import com.eldevan.common.entity.Doc;
import com.eldevan.common.entity.JcContentEntity;
import com.eldevan.common.sqlite.DocDataDBManager;
import com.eldevan.common.sqlite.JcContentManager;
import com.eldevan.common.utils.DialogUtil;
import com.eldevan.common.utils.FileOpenUtil;
import com.eldevan.common.utils.FileUtil;
import com.eldevan.common.utils.HttpUtil;
import com.eldevan.common.utils.LogUtil;
import com.eldevan.common.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class InfoCenterDetailActivity extends BaseActivity {

	
	/**
	 * Spinner for page loads (messages 0 and 1), separate from pdDown, which covers file downloads
	 * (messages 4 and 5).
	 */
	ProgressDialog pd;  
	
	private String title = "";// 单据标题
	
	private String pk1; //用于根据此字段查询数据库主键
	
	private String salesmen_no;//用户工号
	
	private String contentName;  //文件名称
	
	private String organization;  //组织结构
	
	private String releasedate; //更新时间
	
	private ImageView activity; // 我的活动
	private ImageView customer; // 我的客户
	private ImageView consult; // 辅助工具
	private ImageView exhibition;//e动展业
	
	/**
	 * Assigned in onCreate before any page load or download can post to it; 3 opens and records a
	 * first download, 6 opens a re-download.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler;
		
	// UI初始程序
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infocenter_detail);
		MyActivityManager.getInstance().addActivity(this);
		// 获取活动传递过来的参数
		Intent intent = getIntent();
		Bundle b = intent.getExtras();
		// Empty when the intent has no extras; if a bundle exists but lacks a key, getString
		// returns null instead.
		pk1 = "";
		title = "";
		if (b != null) {
			pk1 = b.getString("pk1");
			title = b.getString("title");
		}
		
		pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setMessage("数据载入中，请稍候！");
		
		pdDown = DialogUtil.createProgressDialog(this, null, "正在下载中...", -1, true, 0);
		
		handler = new Handler(){
			public void handleMessage(Message msg) {
				if (!Thread.currentThread().isInterrupted()) {
					switch (msg.what) {
					case 0:
						// destroyed is set in onDestroy, so a late message 0 or 4 does not show a
						// dialog on a finished activity.
						if (!destroyed) {
							pd.show();
						}
						break;
					case 1:
						// hide keeps pd for the next page load, whereas pdDown is dismissed.
						pd.hide();
						break;
					case 3:
						ToastUtil.show(InfoCenterDetailActivity.this, "下载成功", Toast.LENGTH_LONG, Gravity.CENTER, 0, 0);
						Doc doc = (Doc) msg.obj;
						// Message 3 only comes from a first download, so only that path adds a
						// database row; message 6 opens a re-downloaded file without a new row.
						putDocToDatabase(doc);
						Intent intent = FileOpenUtil.getOpenFileIntent(doc.getPath());
						if (intent != null) {
							startActivity(intent);
						} 
						break;
					case 4:
						if (!destroyed) {
							pdDown.show();
						}
						break;
					case 5:
						pdDown.dismiss();
						break;
					case 6:
						ToastUtil.show(InfoCenterDetailActivity.this, "下载成功", Toast.LENGTH_LONG, Gravity.CENTER, 0, 0);
						String filePath = (String) msg.obj;
						Intent intent1 = FileOpenUtil.getOpenFileIntent(filePath);
						if (intent1 != null) {
							startActivity(intent1);
						}
						break;
					}
				}
				super.handleMessage(msg);
			}
		};
		
		((TextView) findViewById(R.id.title)).setText(title);
		initialBottomNav();

		ImageButton btnBack = (ImageButton) findViewById(R.id.ib_back);
		btnBack.setOnClickListener(new FinishOnClickListener(this));

		// 显示 webView
		SharedPreferences mySharedPreferences = getSharedPreferences(
				"UserPrefs", Activity.MODE_PRIVATE);
		// Null when no user id was saved; it is passed to findByPrimaryKey as it is.
		salesmen_no = mySharedPreferences.getString("userId", null);
		JcContentManager jc_dbm = new JcContentManager(this);
		final JcContentEntity entity = jc_dbm.findByPrimaryKey(pk1, salesmen_no);
		if (entity!=null){
			contentName = entity.getContentname();;
			organization = entity.getOrganization();
			releasedate = entity.getReleasedate();
			// Page address is the CMS base from Constants followed by the entity's content id.
			final String url = Constants.CMS_URL.URL + entity.getContentid();
			
			WebView mView = (WebView) findViewById(R.id.policy_coverage);

			mView.setBackgroundColor(0); // 设置背景色
			mView.getSettings().setJavaScriptEnabled(true); // 支持js
			mView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			mView.loadUrl(url);
			// Each link the page follows is routed through loadurl, so every navigation shows the
			// progress dialog; returning true stops the WebView's own handling of it.
			mView.setWebViewClient(new WebViewClient() {
			    @Override
			    public boolean shouldOverrideUrlLoading(WebView view, String url) {
			       loadurl(view,url);
			        return true;
			    }
			});
			
			mView.setDownloadListener(new MyWebViewDownLoadListener());
			
			mView.setWebChromeClient(new WebChromeClient(){
				public void onProgressChanged(WebView view, int progress) {                           
				     // Progress 100 means the page finished, which ends the dialog started by
				     // loadurl's message 0.
				     if(progress==100){      
				         // 网页加载完了，隐藏进度框
				         handler.sendEmptyMessage(1);
				     }  
				     super.onProgressChanged(view, progress);  
				}
			});
			
			// Going through loadurl posts message 0, so the spinner covers this load until
			// onProgressChanged reports 100.
			loadurl(mView,url);
		}
	}
	
	/**
	 * Marks the tools tab for the two notice titles and the e-sales tab for any other title, then
	 * attaches the same five navigation listeners as the other screens.
	 */
	private void initialBottomNav() {
		// Throws if the title extra was absent.
		if (title.equals("重要通知") || title.equals("最新动态")) {
			((ImageView) findViewById(R.id.consult))
					.setBackgroundResource(R.drawable.tab_tool_select);
		} else {
			((ImageView) findViewById(R.id.exhibition))
					.setBackgroundResource(R.drawable.tab_insure_select);
		}

		((ImageView) findViewById(R.id.index)).setOnClickListener(new IndexListener(
				this));
		((ImageView) findViewById(R.id.customer))
				.setOnClickListener(new MyCustomerListener(this));
		((ImageView) findViewById(R.id.activity))
				.setOnClickListener(new MyActivityListener(this));
		((ImageView) findViewById(R.id.exhibition))
				.setOnClickListener(new EsalesHomeListener(this));
		((ImageView) findViewById(R.id.consult))
				.setOnClickListener(new InfoCenterListener(this));

	}

	// 将下载的文档记录保存到数据库
	protected void putDocToDatabase(final Doc doc) {
		// Inserts on a background thread; a -1 result is only logged, after the success toast has
		// already been shown.
		new Thread() {
			@Override
			public void run() {
				DocDataDBManager docDataDBManager = new DocDataDBManager(
						InfoCenterDetailActivity.this);
				long id = docDataDBManager.insert(doc);
				if (id == -1) {
					LogUtil.log(LogUtil.ERROR, "插入数据库失败 doc name="
							+ doc.getName());
				}
			}
		}.start();
	}

	/**
	 * Posts message 0 before every load, including links followed inside the page.
	 */
	public void loadurl(final WebView view, final String url) {
		handler.sendEmptyMessage(0);
		view.loadUrl(url);
	}

	/**
	 * 下载文件
	 * @param url
	 */
	public void downLoad(final String url, final String fileName) {
		// Same folder that DocManagerActivity lists and clears.
		final String fileDir = FileUtil.getSDPath() + "/SFA/DOC";
		final File f = new File(fileDir, fileName);
		if (!isInDir(new File(fileDir), f)) {
			LogUtil.log(LogUtil.WARMING, "文件名无效 fileName=" + fileName);
			return;
		}
		// For an existing file, re-downloading calls downLoadFile with reLoad true, so no second
		// Doc row is added; the other button opens the local copy.
		if (f.exists()) {
			DialogUtil.showDialog(this, -1, "提示", "该文件已经下载过，需要再次下载吗？", null, true, "再次下载", "直接打开", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					downLoadFile(url, fileDir, fileName, true);
				}
			}, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = FileOpenUtil.getOpenFileIntent(f.getAbsolutePath());
					// getOpenFileIntent may return null here, as at the other call sites.
					if (intent != null) {
						startActivity(intent);
					}
				}
			});
		} else {
			downLoadFile(url, fileDir, fileName, false);
		}
		
	}

	private ProgressDialog pdDown;

	private boolean destroyed;

	/**
	 * Compares canonical paths, which resolve .. and symbolic links, and appends a separator so a
	 * sibling folder such as DOC2 does not pass as DOC. Example: dir /sd/SFA/DOC with name
	 * ../a.pdf resolves to /sd/SFA/a.pdf, which lacks the prefix /sd/SFA/DOC/, so the result is
	 * false; an IOException also gives false.
	 */
	private static boolean isInDir(File dir, File file) {
		try {
			String base = dir.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}
	
	
	/**
	 * 下载文件
	 * @param url
	 * @param fileDir
	 * @param fileName
	 * @param reLoad  是否重新下载
	 */
	public void downLoadFile(final String url, final String fileDir, final String fileName, final boolean reLoad) {
		new Thread() {
			@Override
			public void run() {
				// Checked again here because downLoadFile is public and can be called without
				// going through downLoad.
				if (!isInDir(new File(fileDir), new File(fileDir, fileName))) {
					LogUtil.log(LogUtil.WARMING, "文件名无效 fileName=" + fileName);
					return;
				}
				handler.sendEmptyMessage(4);
				// Blocking network call, hence the thread; a null result counts as a failure.
				File file = HttpUtil.downFile(url, fileDir, fileName);
				if (file != null) {
					if (reLoad) { // 如果是重新下载
						// In each branch message 5 is sent before the result message, so the
						// download dialog closes before the toast and viewer appear.
						handler.sendEmptyMessage(5);
						Message msg = new Message();
						msg.obj = file.getAbsolutePath();
						msg.what = 6;
						handler.sendMessage(msg);
					} else {
						handler.sendEmptyMessage(5);
						Doc doc = new Doc();
						doc.setName(fileName);
						// contentName, organization and releasedate were filled from the entity in
						// onCreate and stay null if no entity was found.
						doc.setTitle(contentName);
						doc.setPath(file.getAbsolutePath());
						doc.setPublishedby(organization);
						doc.setPublishedtime(releasedate);
						Message msg = new Message();
						msg.obj = doc;
						msg.what = 3;
						handler.sendMessage(msg);
					}
				} else {
					handler.sendEmptyMessage(5);
					LogUtil.log(LogUtil.WARMING, "文件下载失败 fileName=" + fileName);
				}

			}
		}.start();
	}

	@Override
	protected void onDestroy() {
		// Set first so handler messages 0 and 4 that arrive later skip showing a dialog; both
		// dialogs are then dismissed so neither outlives the window.
		destroyed = true;
		if (pd != null) {
			pd.dismiss();
		}
		if (pdDown != null) {
			pdDown.dismiss();
		}
		super.onDestroy();
	}

	private class MyWebViewDownLoadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			
			// Takes the text after the first "&name=" in the URL, up to the next parameter. A URL
			// without it is ignored.
			String[] parts = url.split("&name=");
			if (parts.length < 2) {
				return;
			}
			String fileName = parts[1];
			// Example: a URL ending in &name=a%20b.pdf&x=1 splits to a%20b.pdf&x=1, is cut at the
			// ampersand to a%20b.pdf, and decodes to a b.pdf.
			int end = fileName.indexOf('&');
			if (end >= 0) {
				fileName = fileName.substring(0, end);
			}
			try {
				// If the charset is rejected, the still-encoded name is used.
				fileName = URLDecoder.decode(fileName, "utf8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			downLoad(url, fileName);
		}
	}
}
