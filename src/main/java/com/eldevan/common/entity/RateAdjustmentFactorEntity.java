/*
 * Holds the same eight adjustment-factor values as RateAdjustmentFactorBean, with identical
 * accessor names but all-lowercase private field names. Mapping by field name therefore sees
 * "applymodelcode" where the bean has "applyModelCode", while mapping by property sees the same
 * names in both. Every value is a String that is stored and returned unchanged and is null until
 * set.
 */
package com.eldevan.common.entity;

public class RateAdjustmentFactorEntity {

	/**
	 * 业务方案
	 */
	private String applymodelcode;
	/**
	 * 方案代码
	 */
	private String projectcode;
	/**
	 * 因素对应代码
	 */
	private String contentcode;
	/**
	 * 调整系数浮动最大值
	 */
	private String maxcoefficient;
	/**
	 * 调整系数浮动最小值
	 */
	private String mincoefficient;
	/**
	 * 创建时间
	 */
	private String createtime;
	/**
	 * 备注
	 */
	private String remark;
	/**
	 * 方案生效状态
	 */
	private String activestate;
	
	
	public String getApplyModelCode() {
		return applymodelcode;
	}
	public void setApplyModelCode(String applymodelcode) {
		this.applymodelcode = applymodelcode;
	}
	public String getProjectCode() {
		return projectcode;
	}
	public void setProjectCode(String projectcode) {
		this.projectcode = projectcode;
	}
	public String getContentCode() {
		return contentcode;
	}
	public void setContentCode(String contentcode) {
		this.contentcode = contentcode;
	}
	public String getMaxCoefficient() {
		return maxcoefficient;
	}
	public void setMaxCoefficient(String maxcoefficient) {
		this.maxcoefficient = maxcoefficient;
	}
	public String getMinCoefficient() {
		return mincoefficient;
	}
	public void setMinCoefficient(String mincoefficient) {
		this.mincoefficient = mincoefficient;
	}
	public String getCreateTime() {
		return createtime;
	}
	public void setCreateTime(String createtime) {
		this.createtime = createtime;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	/**
	 * activestate has no default, so a row whose state was never set reads as null rather than as
	 * any particular state, and callers compare it as text.
	 */
	public String getActiveState() {
		return activestate;
	}
	public void setActiveState(String activestate) {
		this.activestate = activestate;
	}
	
	
}
