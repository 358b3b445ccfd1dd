/*
 * Holds one rate record for a vehicle insurance quote: area, use nature, risk and rate codes,
 * insured sum, rate, standard and actual premium, a quote coefficient and free remarks. Every
 * field is a String with a plain getter and setter, so no value is parsed, checked or computed
 * here. The class is Serializable, and because all its fields are Strings, an instance can be
 * written whole with Java serialization.
 */
package com.eldevan.common.entity;

import java.io.Serializable;

/**
 * 费率 基础信息
 */
public class CarQuoteRiskcategoryBean implements Serializable {

	/**
	 * id and basicInfoId are separate String keys; nothing here links them, so keeping them
	 * consistent is left to whoever fills the object.
	 */
	private String id;
    private String areaCode;// 地区代码
    private String useNatureCode;// 车辆使用性质
    private String useNatureDetailCode;//  车辆使用性质详情代码
    private String riskCode;// 险别代码
    private String rateCode;// 费率代码
    /**
     * Sum insured, rate, premiums and coefficient are numbers held as text, so any arithmetic
     * needs them parsed first, and nothing here keeps standardPremium, rate and realPostPremium
     * consistent with one another.
     */
    private String sumInsured; // 保额/赔偿限额
    private String quota;// 限额说明
    /**
     * isDeductible and floatMarked are flags stored as strings, so the accepted values are not
     * fixed by this class and a null means unset.
     */
    private String isDeductible;// 是否包含不计免赔
    private String floatMarked;// 是否浮动
    private String remark;
    /**
     * Both timestamps are plain strings; their format is whatever the writer supplies, and they
     * are not updated automatically when other setters run.
     */
    private String createTime;// 创建时间
    private String modifyTime;// 修改时间
    private String kindType; // 车辆类型
    private String trainingTypesCode;// 驾驶人培训类别
    private String rate;// 费率
    private String standardPremium;// 标准保费
    private String basicInfoId;// 费率基础信息表主键
    private String offersCoefficient;// 报价系数
    private String realPostPremium;// 实际投保保费
    private String remark1; // 返回其他备注
    private String remark2;
    private String remark3;

    
    
	/**
	 * Accessors appear in a different order from the fields, but each reads or writes exactly the
	 * field of its name, with no side effects.
	 */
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
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getAreaCode() {
		return areaCode;
	}
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
	public String getUseNatureCode() {
		return useNatureCode;
	}
	public void setUseNatureCode(String useNatureCode) {
		this.useNatureCode = useNatureCode;
	}
	public String getUseNatureDetailCode() {
		return useNatureDetailCode;
	}
	public void setUseNatureDetailCode(String useNatureDetailCode) {
		this.useNatureDetailCode = useNatureDetailCode;
	}
	public String getRateCode() {
		return rateCode;
	}
	public void setRateCode(String rateCode) {
		this.rateCode = rateCode;
	}
	public String getRiskCode() {
		return riskCode;
	}
	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}
	public String getSumInsured() {
		return sumInsured;
	}
	public void setSumInsured(String sumInsured) {
		this.sumInsured = sumInsured;
	}
	public String getQuota() {
		return quota;
	}
	public void setQuota(String quota) {
		this.quota = quota;
	}
	public String getIsDeductible() {
		return isDeductible;
	}
	public void setIsDeductible(String isDeductible) {
		this.isDeductible = isDeductible;
	}
	public String getFloatMarked() {
		return floatMarked;
	}
	public void setFloatMarked(String floatMarked) {
		this.floatMarked = floatMarked;
	}
	public String getTrainingTypesCode() {
		return trainingTypesCode;
	}
	public void setTrainingTypesCode(String trainingTypesCode) {
		this.trainingTypesCode = trainingTypesCode;
	}
	public String getRate() {
		return rate;
	}
	public void setRate(String rate) {
		this.rate = rate;
	}
	public String getStandardPremium() {
		return standardPremium;
	}
	public void setStandardPremium(String standardPremium) {
		this.standardPremium = standardPremium;
	}
	public String getOffersCoefficient() {
		return offersCoefficient;
	}
	public void setOffersCoefficient(String offersCoefficient) {
		this.offersCoefficient = offersCoefficient;
	}
	public String getRealPostPremium() {
		return realPostPremium;
	}
	public void setRealPostPremium(String realPostPremium) {
		this.realPostPremium = realPostPremium;
	}
	public String getKindType() {
		return kindType;
	}
	public void setKindType(String kindType) {
		this.kindType = kindType;
	}
	public String getBasicInfoId() {
		return basicInfoId;
	}
	public void setBasicInfoId(String basicInfoId) {
		this.basicInfoId = basicInfoId;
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
