/*
 * Plain holder for the version-check or login reply. Every field is a String with a getter and
 * setter and no validation, so codes such as status and isForce stay as text, for example "1"
 * rather than 1. A field never set stays null.
 */
package com.eldevan.activity.login;

/**
 * 版本校验/登录接口返回的信息（由 CommonUtil.getVersion 解析）
 */
public class VersionInfo {

	/** 状态：2 非法终端或版本错误；4 IMEI/IMSI 不一致 */
	private String status;
	private String errorMsg;
	private String shouName;
	private String version;
	private String userType;
	/** 1 强制更新 */
	private String isForce;
	private String url;
	private String updateDetail;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getShouName() {
		return shouName;
	}

	public void setShouName(String shouName) {
		this.shouName = shouName;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getIsForce() {
		return isForce;
	}

	public void setIsForce(String isForce) {
		this.isForce = isForce;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUpdateDetail() {
		return updateDetail;
	}

	public void setUpdateDetail(String updateDetail) {
		this.updateDetail = updateDetail;
	}
}
