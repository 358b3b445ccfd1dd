/*
 * Holds one salesman card as sixteen string fields. SalesmenCardManager copies every field into a
 * SALESMEN_CARD row by column name and rebuilds instances from query results the same way. Adding
 * a field therefore means updating that manager's column list, insert mapping and read mapping
 * together.
 */
package com.eldevan.common.entity;

/**
 * 个人名片(SALESMEN_CARD)
 */
public class SalesmenCardEntity {

	/**
	 * SalesmenCardManager.findByPrimaryKey matches on this value, so it acts as the lookup key for
	 * stored cards.
	 */
	private String salesmenno;
	private String username;
	private String orgname;
	private String rankname;
	private String mobilephone;
	private String email;
	private String address;
	private String experience;
	private String honour;
	private String performance;
	/**
	 * Stored as text only. No image is fetched or validated here.
	 */
	private String photourl;
	/**
	 * Both point totals are strings, so arithmetic or comparisons need parsing first. Null comes
	 * back for cards stored without them.
	 */
	private String monthpoints;
	private String validpoints;
	private String modifytime;
	/**
	 * synctime and syncstatus are written and read back unchanged by the manager. It never sets
	 * them itself.
	 */
	private String synctime;
	private String syncstatus;

	public String getSalesmenno() {
		return salesmenno;
	}
	public void setSalesmenno(String salesmenno) {
		this.salesmenno = salesmenno;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getOrgname() {
		return orgname;
	}
	public void setOrgname(String orgname) {
		this.orgname = orgname;
	}
	public String getRankname() {
		return rankname;
	}
	public void setRankname(String rankname) {
		this.rankname = rankname;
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
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getExperience() {
		return experience;
	}
	public void setExperience(String experience) {
		this.experience = experience;
	}
	public String getHonour() {
		return honour;
	}
	public void setHonour(String honour) {
		this.honour = honour;
	}
	public String getPerformance() {
		return performance;
	}
	public void setPerformance(String performance) {
		this.performance = performance;
	}
	public String getPhotourl() {
		return photourl;
	}
	public void setPhotourl(String photourl) {
		this.photourl = photourl;
	}
	public String getMonthpoints() {
		return monthpoints;
	}
	public void setMonthpoints(String monthpoints) {
		this.monthpoints = monthpoints;
	}
	public String getValidpoints() {
		return validpoints;
	}
	public void setValidpoints(String validpoints) {
		this.validpoints = validpoints;
	}
	public String getModifytime() {
		return modifytime;
	}
	public void setModifytime(String modifytime) {
		this.modifytime = modifytime;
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
