/*
 * Plain mutable holder for one record of eleven String fields, each with a getter and setter that
 * store and return the value exactly as given. Nothing here validates, converts or defaults a
 * value, so every field is null until it is set.
 */
package com.eldevan.common.entity;

public class ShouldPayPremiumInfoEntity {

	private String policyno;
	private String salesmenno;
	private String policyclass;
	private String classname;
	private String policycoverage;
	private String riskcname;
	private String customername;
	/**
	 * The amount is kept as text, so a caller that needs arithmetic must parse it, and a null or
	 * non-numeric value is accepted here without complaint.
	 */
	private String premiumamount;
	/**
	 * Stored as a string with no date format enforced by this class.
	 */
	private String accrualdate;
	/**
	 * The two sync fields are only stored and returned; nothing in this class sets or changes
	 * them.
	 */
	private String syncstatus;
	private String synctime;
	
	public String getPolicyno() {
		return policyno;
	}
	public void setPolicyno(String policyno) {
		this.policyno = policyno;
	}
	public String getSalesmenno() {
		return salesmenno;
	}
	public void setSalesmenno(String salesmenno) {
		this.salesmenno = salesmenno;
	}
	public String getPolicyclass() {
		return policyclass;
	}
	public void setPolicyclass(String policyclass) {
		this.policyclass = policyclass;
	}
	public String getClassname() {
		return classname;
	}
	public void setClassname(String classname) {
		this.classname = classname;
	}
	public String getPolicycoverage() {
		return policycoverage;
	}
	public void setPolicycoverage(String policycoverage) {
		this.policycoverage = policycoverage;
	}
	public String getRiskcname() {
		return riskcname;
	}
	public void setRiskcname(String riskcname) {
		this.riskcname = riskcname;
	}
	public String getCustomername() {
		return customername;
	}
	public void setCustomername(String customername) {
		this.customername = customername;
	}
	public String getPremiumamount() {
		return premiumamount;
	}
	public void setPremiumamount(String premiumamount) {
		this.premiumamount = premiumamount;
	}
	public String getAccrualdate() {
		return accrualdate;
	}
	public void setAccrualdate(String accrualdate) {
		this.accrualdate = accrualdate;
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
