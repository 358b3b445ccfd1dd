/*
 * Shows either knowledge content or a file in the inherited web view, depending on the intent
 * extras. A non-empty Remark takes priority and goes straight to loadData. Otherwise ServerPath,
 * SavePath and FileName must all be non-empty; a background task then finds or downloads the file
 * and loads it by file URL, alerting on failure. If neither condition holds, nothing is loaded.
 */
package com.sylarix.mobile;

import android.content.Intent;
import android.os.Bundle;

import com.sylarix.mobile.net.HttpClient;
import com.sylarix.mobile.net.HttpClientResponse;
import com.sylarix.mobile.task.WeakAsyncTask;
import com.sylarix.mobile.util.FileUtils;
import com.sylarix.mobile.util.Notice;

import java.io.File;

/**
 * @title BaseKnowledgeActivity
 * @description 知识管理功能 1. 承载附件数据 2. 下载并显示附件文件
 */
public class BaseKnowledgeActivity extends BaseWebViewActivity {
	
	/**
	 * 输入以下参数： String serverPath, String localPath, String filename,String
	 * content 输出数据: 如果失败返回错误消息，如果成功则显示该文件
	 * 一旦在Intent中包含Remark，将根据Remark返回结果
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		final String serverPath = intent.getStringExtra("ServerPath");
		final String savePath = intent.getStringExtra("SavePath");
		final String fileName = intent.getStringExtra("FileName");
		final String remark = intent.getStringExtra("Remark");

		if (remark != null && !"".equals(remark)) {
//			缺省进入 查看知识库内容
			loadData(remark);
		} else if (serverPath != null && !"".equals(serverPath) && savePath != null
				&& !"".equals(savePath) && fileName != null
				&& !"".equals(fileName)) {
//			缺省进入 查看其他文件
			new WeakAsyncTask<String, Void, HttpClientResponse, BaseKnowledgeActivity>(
					this) {

				@Override
				protected HttpClientResponse doInBackground(
						BaseKnowledgeActivity activity, String... cParam) {
					try {
						// cParam follows the execute order (serverPath, savePath, fileName); an
						// existing local file is reused without contacting the server.
						File f = FileUtils.getFile(cParam[1], cParam[2]);
						if (!f.exists()) {
							f = HttpClient.downloadFile(cParam[0], cParam[1],
									cParam[2]);
						}
						return HttpClientResponse.getSuccessResponse(f);
					} catch (Exception cEx) {
						// Any exception becomes an error response carrying its message, which
						// onPostExecute shows in the alert.
						return HttpClientResponse.getErrorResponse(cEx
								.getMessage());
					}
				}

				@Override
				protected void onPostExecute(BaseKnowledgeActivity activity,
						HttpClientResponse cResult) {
					if (cResult.isSuccess()) {
						// On success, the response's extra data is the File returned from
						// doInBackground.
						String path = "file://"
								+ ((File) cResult.getExtraData())
										.getAbsolutePath();
						activity.loadUrl(path);
					} else {
						Notice.alert(activity,
								"文件下载失败：" + cResult.getError(), null);
					}
				}
			}.execute(serverPath, savePath, fileName);
		}
	}
}
