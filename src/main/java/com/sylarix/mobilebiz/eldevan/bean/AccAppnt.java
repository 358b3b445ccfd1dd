/*
 * Holds one policyholder's details as thirteen strings and lets them pass between Android
 * components as a Parcelable. writeToParcel writes the fields in declaration order, and CREATOR
 * reads them back through the setters in that same order, so both lists must change together. No
 * field is validated or derived from another here.
 */
package com.sylarix.mobilebiz.eldevan.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AccAppnt implements Parcelable{

	/**
	 * 保单编号
	 */
	private String AppNo;
	/**
	 * 投保人姓名
	 */
	private String AppName;
	/**
	 * 投保人性别
	 */
	private String AppSex;
	/**
	 * 投保人生日
	 */
	private String AppBirthday;
	/**
	 * 投保人证件类型
	 */
	private String AppIDType;
	/**
	 * 投保人证件号码
	 */
	private String AppIDNo;
	/**
	 * 投保人邮箱
	 */
	private String AppEmail;
	/**
	 * 投保人固定电话
	 */
	private String AppTelephone;
	/**
	 * 投保人移动电话
	 */
	private String AppMobile;
	/**
	 * 投保人邮编
	 */
	private String AppZipCode;
	/**
	 * 投保人联系地址
	 */
	private String AppAddress;
	
	/**
	 * Set and parceled alongside AppSex and AppIDType. Nothing in this class fills them from those
	 * codes, so each form must be set separately.
	 */
	private String AppSexName;
	private String AppIDTypeName;

	/**
	 * Reads the thirteen strings in the exact order writeToParcel wrote them; reordering one side
	 * shifts every later value into the wrong field.
	 */
	public static final Creator<AccAppnt> CREATOR = new Creator<AccAppnt>() {
		@Override
		public AccAppnt createFromParcel(Parcel source) {
			// Uses the implicit no-argument constructor, so every field starts null until its
			// setter runs.
			AccAppnt aa = new AccAppnt();
			aa.setAppNo(source.readString());
			aa.setAppName(source.readString());
			aa.setAppSex(source.readString());
			aa.setAppBirthday(source.readString());
			aa.setAppIDType(source.readString());
			aa.setAppIDNo(source.readString());
			aa.setAppEmail(source.readString());
			aa.setAppTelephone(source.readString());
			aa.setAppMobile(source.readString());
			aa.setAppZipCode(source.readString());
			aa.setAppAddress(source.readString());
			aa.setAppSexName(source.readString());
			aa.setAppIDTypeName(source.readString());
			return aa;
		}

		@Override
		public AccAppnt[] newArray(int size) {
			return new AccAppnt[size];
		}
	};

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeString accepts null, so unset fields round-trip as null.
		dest.writeString(this.AppNo);
		dest.writeString(this.AppName);
		dest.writeString(this.AppSex);
		dest.writeString(this.AppBirthday);
		dest.writeString(this.AppIDType);
		dest.writeString(this.AppIDNo);
		dest.writeString(this.AppEmail);
		dest.writeString(this.AppTelephone);
		dest.writeString(this.AppMobile);
		dest.writeString(this.AppZipCode);
		dest.writeString(this.AppAddress);
		// The two name fields go last, matching the last two reads in CREATOR.
		dest.writeString(this.AppSexName);
		dest.writeString(this.AppIDTypeName);
	}

	public String getAppNo() {
		return AppNo;
	}

	public void setAppNo(String appNo) {
		AppNo = appNo;
	}

	public String getAppName() {
		return AppName;
	}

	public void setAppName(String appName) {
		AppName = appName;
	}

	public String getAppSex() {
		return AppSex;
	}

	public void setAppSex(String appSex) {
		AppSex = appSex;
	}

	public String getAppBirthday() {
		return AppBirthday;
	}

	public void setAppBirthday(String appBirthday) {
		AppBirthday = appBirthday;
	}

	public String getAppIDType() {
		return AppIDType;
	}

	public void setAppIDType(String appIDType) {
		AppIDType = appIDType;
	}

	public String getAppIDNo() {
		return AppIDNo;
	}

	public void setAppIDNo(String appIDNo) {
		AppIDNo = appIDNo;
	}

	public String getAppEmail() {
		return AppEmail;
	}

	public void setAppEmail(String appEmail) {
		AppEmail = appEmail;
	}

	public String getAppTelephone() {
		return AppTelephone;
	}

	public void setAppTelephone(String appTelephone) {
		AppTelephone = appTelephone;
	}

	public String getAppMobile() {
		return AppMobile;
	}

	public void setAppMobile(String appMobile) {
		AppMobile = appMobile;
	}

	public String getAppZipCode() {
		return AppZipCode;
	}

	public void setAppZipCode(String appZipCode) {
		AppZipCode = appZipCode;
	}

	public String getAppAddress() {
		return AppAddress;
	}

	public void setAppAddress(String appAddress) {
		AppAddress = appAddress;
	}

	public String getAppSexName() {
		return AppSexName;
	}

	public void setAppSexName(String appSexName) {
		AppSexName = appSexName;
	}

	public String getAppIDTypeName() {
		return AppIDTypeName;
	}

	public void setAppIDTypeName(String appIDTypeName) {
		AppIDTypeName = appIDTypeName;
	}

}
