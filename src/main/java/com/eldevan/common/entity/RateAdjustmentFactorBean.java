/*
 * Holds one adjustment-factor row as eight String fields with plain getters and setters and no
 * checks, so unset fields read as null. Its accessor names match RateAdjustmentFactorEntity one
 * for one, so a copy can pair each getter here with the same-named setter there. Only the private
 * field names differ, in case.
 */
package com.eldevan.common.entity;

public class RateAdjustmentFactorBean {
	/**
	 * 业务方案
	 */
	private String applyModelCode;
	/**
	 * 方案代码
	 */
	private String projectCode;
	/**
	 * 因素对应代码
	 */
	private String contentCode;
	/**
	 * 调整系数浮动最大值
	 */
	private String maxCoefficient;
	/**
	 * 调整系数浮动最小值
	 */
	private String minCoefficient;
	/**
	 * 创建时间
	 */
	private String createTime;
	/**
	 * 备注
	 */
	private String remark;
	/**
	 * 方案生效状态
	 */
	private String activeState;
	public String getApplyModelCode() {
		return applyModelCode;
	}
	public void setApplyModelCode(String applyModelCode) {
		this.applyModelCode = applyModelCode;
	}
	public String getProjectCode() {
		return projectCode;
	}
	public void setProjectCode(String projectCode) {
		this.projectCode = projectCode;
	}
	public String getContentCode() {
		return contentCode;
	}
	public void setContentCode(String contentCode) {
		this.contentCode = contentCode;
	}
	/**
	 * The maximum and minimum coefficients are set independently and kept as text. The class holds
	 * no relation between them, so parsing and ordering are left to callers.
	 */
	public String getMaxCoefficient() {
		return maxCoefficient;
	}
	public void setMaxCoefficient(String maxCoefficient) {
		this.maxCoefficient = maxCoefficient;
	}
	public String getMinCoefficient() {
		return minCoefficient;
	}
	public void setMinCoefficient(String minCoefficient) {
		this.minCoefficient = minCoefficient;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getActiveState() {
		return activeState;
	}
	public void setActiveState(String activeState) {
		this.activeState = activeState;
	}

	
	
}
