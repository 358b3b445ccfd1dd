/*
 * Holds one non-vehicle renewal record as twenty-one String fields with plain getters and setters,
 * no checks and no defaults, so unset fields read as null. It carries seventeen fields of
 * RenewalCarInsureEntity under the same names. In place of engineno and brand it holds
 * policyclass, classname, policycoverage and riskcname. result is documented with a fixed set of
 * codes, but the class stores any text, so values outside that set pass through unchanged.
 */
package com.eldevan.common.entity;

public class RenewalNonCarInsureEntity {
	/**
	 * 系统唯一标识符
	 */
	private String renewalid;
	/**
	 * 保单号
	 */
	private String policyno;
	/**
	 * 投保人id
	 */
	private String applicant;
	/**
	 * 投保人名称
	 */
	private String applicantname;
	/**
	 * 险种大类
	 */
	private String policyclass;
	/**
	 * 险种大类中文名称
	 */
	private String classname;
	/**
	 * 商业保险中文版名称
	 */
	private String policycoverage;
	/**
	 * 险种中文名称
	 */
	private String riskcname;
	/**
	 * 保单起止日期
	 */
	private String inceptiondate;
	/**
	 * 保单起止日期
	 */
	private String terminationdate;
	/**
	 * username and licenseno expose the bean properties "username" and "licenseno", the same names
	 * the car renewal entity uses, so shared copying code needs no special case for them.
	 */
	private String username;
	private String licenseno;
	/**
	 * 保费
	 */
	private String premium;
	/**
	 * 收入地，同保单
	 */
	private String teamcode;
	/**
	 * 接单渠道经理工号（pdpolicy中salesmenno）
	 */
	private String salesmenno;
	
	/**
	 * 接单渠道ID，对应组ID
	 */
	private String salechannelid;
	
	
	/**
	 * 消息推送状态0，无法处理1，处理成功2，处理错误3，已有人处理4，客户领走5，客户取消6，虚假单
	 */
	private String result;
	/**
	 * result=2时错误理由
	 */
	private String reason;
	/**
	 * 属于那个推送ID
	 */
	private String remark;
	/**
	 * 同步数据时间
	 */
	private String synctime;
	/**
	 * 同步状态
	 */
	private String syncstatus;
	
	
	public String getRenewalid() {
		return renewalid;
	}
	public void setRenewalid(String renewalid) {
		this.renewalid = renewalid;
	}
	public String getPolicyno() {
		return policyno;
	}
	public void setPolicyno(String policyno) {
		this.policyno = policyno;
	}
	public String getApplicant() {
		return applicant;
	}
	public void setApplicant(String applicant) {
		this.applicant = applicant;
	}
	public String getApplicantname() {
		return applicantname;
	}
	public void setApplicantname(String applicantname) {
		this.applicantname = applicantname;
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
	public String getInceptiondate() {
		return inceptiondate;
	}
	public void setInceptiondate(String inceptiondate) {
		this.inceptiondate = inceptiondate;
	}
	public String getTerminationdate() {
		return terminationdate;
	}
	public void setTerminationdate(String terminationdate) {
		this.terminationdate = terminationdate;
	}
	/**
	 * premium is text, so summing premiums across renewals means parsing each value and handling
	 * null or blank values first.
	 */
	public String getPremium() {
		return premium;
	}
	public void setPremium(String premium) {
		this.premium = premium;
	}
	public String getTeamcode() {
		return teamcode;
	}
	public void setTeamcode(String teamcode) {
		this.teamcode = teamcode;
	}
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
	public String getLicenseno() {
		return licenseno;
	}
	public void setLicenseno(String licenseno) {
		this.licenseno = licenseno;
	}
	/**
	 * salechannelid and salesmenno are independent strings. The class does not tie a channel to a
	 * salesman, so one can change without the other.
	 */
	public String getSalechannelid() {
		return salechannelid;
	}
	public void setSalechannelid(String salechannelid) {
		this.salechannelid = salechannelid;
	}
	public String getResult() {
		return result;
	}
	/**
	 * setResult accepts any string, for example "2" or "7", with no range check, and leaves reason
	 * untouched, so the caller keeps the two in step.
	 */
	public void setResult(String result) {
		this.result = result;
	}
	
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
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
