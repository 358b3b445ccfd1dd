/*
 * String-only data holder with a getter and setter per field and no other behaviour. Unlike the
 * group contents bean, it does not implement Serializable and keeps no list of its contents. Every
 * field, codes and counts included, is stored as text and starts out null.
 */
package com.eldevan.common.entity;

/**
 * 快速报价 车型模板(SFA_CARQUOTE_GROUP_INFO)
 */
public class CarQuoteGroupInfoBean {

	private String id;
	private String salesmenNo;
	private String groupName;
	private String groupDesc;
	private String insuranceCode;
	/**
	 * carKindCode, useNatureCode, approvedPassenger, permittedWeight, displacementPower and
	 * isTravelTax share names with fields of the basic info bean, but nothing here copies values
	 * between the two. Their casing also differs, for example carKindCode against carkindCode.
	 */
	private String carKindCode;
	private String useNatureCode;
	private String approvedPassenger;
	private String permittedWeight;
	private String displacementPower;
	private String isTravelTax;
	/**
	 * groupType and dataSources are free text; no allowed values are enforced here.
	 */
	private String groupType;
	private String dataSources;
	/**
	 * createTime and modifyTime are filled only through their setters; nothing stamps them
	 * automatically.
	 */
	private String createTime;
	private String modifyTime;
	/**
	 * remark through remark3 are four separate text fields.
	 */
	private String remark;
	private String remark1;
	private String remark2;
	private String remark3;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		// Setters keep whatever they receive, including null and empty strings, without trimming.
		this.id = id;
	}
	public String getSalesmenNo() {
		return salesmenNo;
	}
	public void setSalesmenNo(String salesmenNo) {
		this.salesmenNo = salesmenNo;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public String getGroupDesc() {
		return groupDesc;
	}
	public void setGroupDesc(String groupDesc) {
		this.groupDesc = groupDesc;
	}
	public String getInsuranceCode() {
		return insuranceCode;
	}
	public void setInsuranceCode(String insuranceCode) {
		this.insuranceCode = insuranceCode;
	}
	public String getCarKindCode() {
		return carKindCode;
	}
	public void setCarKindCode(String carKindCode) {
		this.carKindCode = carKindCode;
	}
	public String getUseNatureCode() {
		return useNatureCode;
	}
	public void setUseNatureCode(String useNatureCode) {
		this.useNatureCode = useNatureCode;
	}
	public String getApprovedPassenger() {
		return approvedPassenger;
	}
	public void setApprovedPassenger(String approvedPassenger) {
		this.approvedPassenger = approvedPassenger;
	}
	public String getPermittedWeight() {
		return permittedWeight;
	}
	public void setPermittedWeight(String permittedWeight) {
		this.permittedWeight = permittedWeight;
	}
	public String getDisplacementPower() {
		return displacementPower;
	}
	public void setDisplacementPower(String displacementPower) {
		this.displacementPower = displacementPower;
	}
	public String getIsTravelTax() {
		return isTravelTax;
	}
	public void setIsTravelTax(String isTravelTax) {
		this.isTravelTax = isTravelTax;
	}
	public String getGroupType() {
		return groupType;
	}
	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}
	public String getDataSources() {
		return dataSources;
	}
	public void setDataSources(String dataSources) {
		this.dataSources = dataSources;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getModifyTime() {
		return modifyTime;
	}
	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getRemark1() {
		return remark1;
	}
	public void setRemark1(String remark1) {
		this.remark1 = remark1;
	}
	public String getRemark2() {
		return remark2;
	}
	public void setRemark2(String remark2) {
		this.remark2 = remark2;
	}
	public String getRemark3() {
		return remark3;
	}
	public void setRemark3(String remark3) {
		this.remark3 = remark3;
	}

}
