/*
 * Holds one support contact as eight plain string fields, with no validation or defaults.
 */
package com.eldevan.common.entity;

/**
 * 系统支持(USER_SUPPORT)
 */
public class UserSupportEntity {

	private String salesmen_no;
	private String username;
	private String organizationname;
	private String mobilephone;
	private String email;
	/**
	 * brhlevelno is kept as raw text. Nothing here checks or interprets its value.
	 */
	private String brhlevelno;
	/**
	 * The sync time and status are carried as given and never updated by this class.
	 */
	private String synctime;
	private String syncstatus;

	public String getSalesmen_no() {
		return salesmen_no;
	}
	public void setSalesmen_no(String salesmen_no) {
		this.salesmen_no = salesmen_no;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getOrganizationname() {
		return organizationname;
	}
	public void setOrganizationname(String organizationname) {
		this.organizationname = organizationname;
	}
	public String getMobilephone() {
		return mobilephone;
	}
	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getBrhlevelno() {
		return brhlevelno;
	}
	public void setBrhlevelno(String brhlevelno) {
		this.brhlevelno = brhlevelno;
	}
	public String getSynctime() {
		return synctime;
	}
	public void setSynctime(String synctime) {
		this.synctime = synctime;
	}
	public String getSyncstatus() {
		return syncstatus;
	}
	public void setSyncstatus(String syncstatus) {
		this.syncstatus = syncstatus;
	}

}
