/*
 * Holds one claim record as fourteen String fields, dates and amounts included, each stored and
 * returned unchanged with no parsing, so unset fields read as null. Most fields keep underscores
 * in both the field and accessor names, so their bean property names are the field names
 * themselves, such as "report_case_no". The licence-number pair breaks that pattern with an
 * all-lowercase accessor suffix and appears first in the class.
 */
package com.eldevan.common.entity;

public class RecentClaimEntity {
	
	
	private String report_case_no;//报案号码
	private String policy_no;//保单号
	private String report_case_date;//立案时间
	private String accident_date;//出险时间
	private String case_status;//出险状态
	private String close_date;//结案时间
	/**
	 * sum_amount is text, so totals across claims need each value parsed first, and null or blank
	 * values must be handled before that.
	 */
	private String sum_amount;//金额
	private String insuredname;//被保人
	private String ownerid;//投保人证件号
	private String accident_no;//出险编号
	private String appliname;//投保人名
	private String synctime;//同步时间
	private String syncstatus;//同步状态
	private String licenseno;
	
	/**
	 * setlicenseno and getlicenseno expose the property "licenseno" under JavaBeans naming, since
	 * the text after "set" and "get" already starts in lowercase. The renewal entities reach the
	 * same property name through getLicenseno.
	 */
	public void setlicenseno(String licenseno) {
		this.licenseno = licenseno;
	}
	
	public String getlicenseno(){
		return licenseno;
	}
	
	
	
	public String getReport_case_no() {
		return report_case_no;
	}
	public void setReport_case_no(String report_case_no) {
		this.report_case_no = report_case_no;
	}
	public String getPolicy_no() {
		return policy_no;
	}
	public void setPolicy_no(String policy_no) {
		this.policy_no = policy_no;
	}
	public String getReport_case_date() {
		return report_case_date;
	}
	public void setReport_case_date(String report_case_date) {
		this.report_case_date = report_case_date;
	}
	public String getAccident_date() {
		return accident_date;
	}
	public void setAccident_date(String accident_date) {
		this.accident_date = accident_date;
	}
	public String getCase_status() {
		return case_status;
	}
	public void setCase_status(String case_status) {
		this.case_status = case_status;
	}
	public String getClose_date() {
		return close_date;
	}
	public void setClose_date(String close_date) {
		this.close_date = close_date;
	}
	public String getSum_amount() {
		return sum_amount;
	}
	public void setSum_amount(String sum_amount) {
		this.sum_amount = sum_amount;
	}
	public String getInsuredname() {
		return insuredname;
	}
	public void setInsuredname(String insuredname) {
		this.insuredname = insuredname;
	}
	public String getOwnerid() {
		return ownerid;
	}
	public void setOwnerid(String ownerid) {
		this.ownerid = ownerid;
	}
	public String getAccident_no() {
		return accident_no;
	}
	public void setAccident_no(String accident_no) {
		this.accident_no = accident_no;
	}
	public String getAppliname() {
		return appliname;
	}
	public void setAppliname(String appliname) {
		this.appliname = appliname;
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
