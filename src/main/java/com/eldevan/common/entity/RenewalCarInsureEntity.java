/*
 * Holds one vehicle renewal record as nineteen String fields with plain getters and setters, no
 * validation and no defaults, so unset fields read as null. It shares seventeen field and accessor
 * names with RenewalNonCarInsureEntity. This class adds engineno and brand, where the non-car
 * record holds policyclass, classname, policycoverage and riskcname. Code that copies the shared
 * fields can use the same accessor names for both classes. The status fields result, reason,
 * synctime and syncstatus are plain text whose values this class never checks.
 */
package com.eldevan.common.entity;

public class RenewalCarInsureEntity {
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
	 * 发动机号
	 */
	private String engineno;
	/**
	 * 车辆型号
	 */
	private String brand;
	/**
	 * 保单起止日期
	 */
	private String inceptiondate;
	/**
	 * 保单起止日期
	 */
	private String terminationdate;
	/**
	 * 保费
	 */
	private String premium;
	
	/**
	 * 小组工号
	 */
	private String teamcode;
	/**
	 * 渠道经理工号
	 */
	private String salesmenno;
	/**
	 * 推送用户id
	 */
	private String salechannelid;
	/**
	 * 用户
	 */
	private String username;
	/**
	 * licenseno is exposed as the bean property "licenseno" through getLicenseno, the same
	 * property name that RecentClaimEntity reaches through getlicenseno.
	 */
	private String licenseno;
	/**
	 * 消息推送状态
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
	public String getEngineno() {
		return engineno;
	}
	public void setEngineno(String engineno) {
		this.engineno = engineno;
	}
	public String getBrand() {
		return brand;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	/**
	 * inceptiondate and terminationdate are separate Strings. Nothing here orders them or checks
	 * their format, so any period check needs both parsed by the caller.
	 */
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
	 * setResult changes only result. reason is neither cleared nor filled alongside it, so callers
	 * keep the two in step themselves.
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
