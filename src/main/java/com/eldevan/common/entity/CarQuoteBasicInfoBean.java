/*
 * Holds one quote's inputs and results as String fields, plus two child lists, with a getter and
 * setter for each. clear sets every field, both lists included, back to null so the same object
 * can be filled again. Prices, dates, weights and years are all stored as text. Nothing here
 * parses, validates or relates them; for example, begininsureDate is never checked against
 * endinsureDate.
 */
package com.eldevan.common.entity;

import java.util.List;

/**
 * 快速报价 基础信息(SFA_CARQUOTE_BASIC_INFO)，带险别列表和优惠系数列表
 */
public class CarQuoteBasicInfoBean {

	/**
	 * There is no constructor, so a new instance has every field null, the same state that clear
	 * leaves behind.
	 */
	private String id;
	private String salesmenNo;
	private String schemeName;
	private String operationType;
	private String organizationId;
	private String channelCode;
	private String areaCode;
	private String riskCode;
	private String shortratemode;
	/**
	 * groupId is plain text. Apart from its two lists, the bean holds no reference to any other
	 * entity object.
	 */
	private String groupId;
	private String carkindCode;
	private String usenatureCode;
	/**
	 * newCarBuyPrice is text. Converting it to a number, and coping with null or non-numeric
	 * values, is the caller's job.
	 */
	private String newCarBuyPrice;
	private String carGordonDate;
	private String actualuseYears;
	private String approvedPassenger;
	private String permittedWeight;
	private String displacementpower;
	private String begininsureDate;
	private String endinsureDate;
	private String offerscoefficient;
	private String autoinsureFloatratio;
	/**
	 * autoinsureFloatratio and traveltax each have a matching is-prefixed field. Setting one never
	 * changes its partner, so callers must keep each pair consistent themselves.
	 */
	private String isautoinsureFloatratio;
	private String traveltax;
	private String istraveltax;
	private String curbWeight;
	private String chassisNumber;
	/**
	 * chassisNumber, licenseplateNumber and engineNo are kept without any format or length check.
	 */
	private String licenseplateNumber;
	private String engineNo;
	private String policyholderName;
	private String policyholderpPhone;
	/**
	 * quoteResults is a single string like every other field; this class does not split or
	 * interpret it.
	 */
	private String quoteResults;
	private String staffPhone;
	private String staffName;
	private String activeState;
	private String dataSources;
	private String createTime;
	private String modifyTime;
	private String remark;
	/**
	 * remark through remark5 are six independent text fields with no numbering logic behind them.
	 */
	private String remark1;
	private String remark2;
	private String remark3;
	private String remark4;
	private String remark5;
	/**
	 * The two lists are the only non-String fields. Both start null and stay null until their
	 * setters are called.
	 */
	private List<CarQuoteRiskcategoryBean> carquoteriskcategorylist;// 险别
	private List<CarQuoteOffersInfoBean> carquoteoffersinfolist;// 优惠系数

	/**
	 * 清空全部信息(重新报价)
	 */
	public void clear() {
		// Each field is set to null in declaration order. A field added to the class must also be
		// added here, or clear will leave its old value behind.
		id = null;
		salesmenNo = null;
		schemeName = null;
		operationType = null;
		organizationId = null;
		channelCode = null;
		areaCode = null;
		riskCode = null;
		shortratemode = null;
		groupId = null;
		carkindCode = null;
		usenatureCode = null;
		newCarBuyPrice = null;
		carGordonDate = null;
		actualuseYears = null;
		approvedPassenger = null;
		permittedWeight = null;
		displacementpower = null;
		begininsureDate = null;
		endinsureDate = null;
		offerscoefficient = null;
		autoinsureFloatratio = null;
		isautoinsureFloatratio = null;
		traveltax = null;
		istraveltax = null;
		curbWeight = null;
		chassisNumber = null;
		licenseplateNumber = null;
		engineNo = null;
		policyholderName = null;
		policyholderpPhone = null;
		quoteResults = null;
		staffPhone = null;
		staffName = null;
		activeState = null;
		dataSources = null;
		createTime = null;
		modifyTime = null;
		remark = null;
		remark1 = null;
		remark2 = null;
		remark3 = null;
		remark4 = null;
		remark5 = null;
		// The lists are dropped, not emptied. A caller that kept the old list still sees its
		// entries, while the getters now return null, so readers must check for null.
		carquoteriskcategorylist = null;
		carquoteoffersinfolist = null;
	}

	public String getId() {
		return id;
	}
	/**
	 * Setters store values as given, with no trimming, validation or change tracking; modifyTime
	 * is never updated automatically.
	 */
	public void setId(String id) {
		this.id = id;
	}
	public String getSalesmenNo() {
		return salesmenNo;
	}
	public void setSalesmenNo(String salesmenNo) {
		this.salesmenNo = salesmenNo;
	}
	public String getSchemeName() {
		return schemeName;
	}
	public void setSchemeName(String schemeName) {
		this.schemeName = schemeName;
	}
	public String getOperationType() {
		return operationType;
	}
	public void setOperationType(String operationType) {
		this.operationType = operationType;
	}
	public String getOrganizationId() {
		return organizationId;
	}
	public void setOrganizationId(String organizationId) {
		this.organizationId = organizationId;
	}
	public String getChannelCode() {
		return channelCode;
	}
	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}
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
	public String getShortratemode() {
		return shortratemode;
	}
	public void setShortratemode(String shortratemode) {
		this.shortratemode = shortratemode;
	}
	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public String getCarkindCode() {
		return carkindCode;
	}
	public void setCarkindCode(String carkindCode) {
		this.carkindCode = carkindCode;
	}
	public String getUsenatureCode() {
		return usenatureCode;
	}
	public void setUsenatureCode(String usenatureCode) {
		this.usenatureCode = usenatureCode;
	}
	public String getNewCarBuyPrice() {
		return newCarBuyPrice;
	}
	public void setNewCarBuyPrice(String newCarBuyPrice) {
		this.newCarBuyPrice = newCarBuyPrice;
	}
	public String getCarGordonDate() {
		return carGordonDate;
	}
	public void setCarGordonDate(String carGordonDate) {
		this.carGordonDate = carGordonDate;
	}
	public String getActualuseYears() {
		return actualuseYears;
	}
	public void setActualuseYears(String actualuseYears) {
		this.actualuseYears = actualuseYears;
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
	public String getDisplacementpower() {
		return displacementpower;
	}
	public void setDisplacementpower(String displacementpower) {
		this.displacementpower = displacementpower;
	}
	public String getBegininsureDate() {
		return begininsureDate;
	}
	public void setBegininsureDate(String begininsureDate) {
		this.begininsureDate = begininsureDate;
	}
	public String getEndinsureDate() {
		return endinsureDate;
	}
	public void setEndinsureDate(String endinsureDate) {
		this.endinsureDate = endinsureDate;
	}
	public String getOfferscoefficient() {
		return offerscoefficient;
	}
	public void setOfferscoefficient(String offerscoefficient) {
		this.offerscoefficient = offerscoefficient;
	}
	public String getAutoinsureFloatratio() {
		return autoinsureFloatratio;
	}
	public void setAutoinsureFloatratio(String autoinsureFloatratio) {
		this.autoinsureFloatratio = autoinsureFloatratio;
	}
	public String getIsautoinsureFloatratio() {
		return isautoinsureFloatratio;
	}
	public void setIsautoinsureFloatratio(String isautoinsureFloatratio) {
		this.isautoinsureFloatratio = isautoinsureFloatratio;
	}
	public String getTraveltax() {
		return traveltax;
	}
	public void setTraveltax(String traveltax) {
		this.traveltax = traveltax;
	}
	public String getIstraveltax() {
		return istraveltax;
	}
	public void setIstraveltax(String istraveltax) {
		this.istraveltax = istraveltax;
	}
	public String getCurbWeight() {
		return curbWeight;
	}
	public void setCurbWeight(String curbWeight) {
		this.curbWeight = curbWeight;
	}
	public String getChassisNumber() {
		return chassisNumber;
	}
	public void setChassisNumber(String chassisNumber) {
		this.chassisNumber = chassisNumber;
	}
	public String getLicenseplateNumber() {
		return licenseplateNumber;
	}
	public void setLicenseplateNumber(String licenseplateNumber) {
		this.licenseplateNumber = licenseplateNumber;
	}
	public String getEngineNo() {
		return engineNo;
	}
	public void setEngineNo(String engineNo) {
		this.engineNo = engineNo;
	}
	public String getPolicyholderName() {
		return policyholderName;
	}
	public void setPolicyholderName(String policyholderName) {
		this.policyholderName = policyholderName;
	}
	public String getPolicyholderpPhone() {
		return policyholderpPhone;
	}
	public void setPolicyholderpPhone(String policyholderpPhone) {
		this.policyholderpPhone = policyholderpPhone;
	}
	public String getQuoteResults() {
		return quoteResults;
	}
	public void setQuoteResults(String quoteResults) {
		this.quoteResults = quoteResults;
	}
	public String getStaffPhone() {
		return staffPhone;
	}
	public void setStaffPhone(String staffPhone) {
		this.staffPhone = staffPhone;
	}
	public String getStaffName() {
		return staffName;
	}
	public void setStaffName(String staffName) {
		this.staffName = staffName;
	}
	public String getActiveState() {
		return activeState;
	}
	public void setActiveState(String activeState) {
		this.activeState = activeState;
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
	public String getRemark4() {
		return remark4;
	}
	public void setRemark4(String remark4) {
		this.remark4 = remark4;
	}
	public String getRemark5() {
		return remark5;
	}
	public void setRemark5(String remark5) {
		this.remark5 = remark5;
	}
	public List<CarQuoteRiskcategoryBean> getCarquoteriskcategorylist() {
		return carquoteriskcategorylist;
	}
	/**
	 * Keeps the caller's list object, not a copy. Later changes to that list show through the
	 * getter, and changes made through the getter reach the caller.
	 */
	public void setCarquoteriskcategorylist(List<CarQuoteRiskcategoryBean> carquoteriskcategorylist) {
		this.carquoteriskcategorylist = carquoteriskcategorylist;
	}
	public List<CarQuoteOffersInfoBean> getCarquoteoffersinfolist() {
		return carquoteoffersinfolist;
	}
	/**
	 * Follows the same reference rule as the risk category list: the bean and the caller share one
	 * list object.
	 */
	public void setCarquoteoffersinfolist(List<CarQuoteOffersInfoBean> carquoteoffersinfolist) {
		this.carquoteoffersinfolist = carquoteoffersinfolist;
	}

}
