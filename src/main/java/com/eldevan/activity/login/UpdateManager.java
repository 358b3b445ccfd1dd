/*
 * Holds the context and download URL, and passes them with the "YB" tag and a new-version prompt
 * to UpgradeUtil.upgrade, which handles download and installation.
 */
package com.eldevan.activity.login;

import android.content.Context;

import com.sylarix.mobile.util.UpgradeUtil;

/**
 * 强制更新：提示后下载新版本并安装（下载与安装由框架的 UpgradeUtil 完成）
 */
public class UpdateManager {
	private Context mContext;
	private String downloadUrl;

	public UpdateManager(Context context, String downloadUrl) {
		this.mContext = context;
		this.downloadUrl = downloadUrl;
	}

	public void checkUpdateInfo() {
		UpgradeUtil.upgrade(mContext, "YB", downloadUrl, "发现新版本，请更新！");
	}
}
