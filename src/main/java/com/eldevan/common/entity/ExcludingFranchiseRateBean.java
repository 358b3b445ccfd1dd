/*
 * Holds one rate entry keyed by area and risk code as six plain string fields, with no parsing or
 * checks.
 */
package com.eldevan.common.entity;

/**
 * 不计免赔费率(SFA_EXCLUDING_FRANCHISE_CODE)
 */
public class ExcludingFranchiseRateBean {

	private String areaCode;
	private String riskCode;
	/**
	 * The rate is text, so arithmetic needs a parse first. A null or non-numeric value only fails
	 * at the caller that parses it.
	 */
	private String rate;
	private String createTime;
	/**
	 * No allowed values are defined here, so any string is accepted.
	 */
	private String activeState;
	private String remark;

	public String getAreaCode() {
		return areaCode;
	}
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
	public String getRiskCode() {
		return riskCode;
	}
	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}
	public String getRate() {
		return rate;
	}
	public void setRate(String rate) {
		this.rate = rate;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getActiveState() {
		return activeState;
	}
	public void setActiveState(String activeState) {
		this.activeState = activeState;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}

}
