/*
 * Holds one commercial insurance rate row, keyed by area, use nature and its detail, risk and rate
 * codes, with a base premium, a rate, an active state and remarks, all as Strings. Only getRate
 * changes a value on its way out; every other accessor stores and returns the field as given.
 */
package com.eldevan.common.entity;

/**
 * 商业险--- 保费计算
 *
 */
public class CommercialRatesBean {
    private String areaCode;

    private String useNatureCode;

    private String useNatureDetailCode;

    private String riskCode; //险别代码

    private String rateCode; //费率代码

    /**
     * basePremium and rate are numbers held as text, so computing a premium from them needs both
     * parsed first; only the rate is trimmed on read, while basePremium comes back exactly as set.
     */
    private String basePremium;

    private String rate; //费率

    private String createTime;

    private String remark;

    private String activeState;

    /**
     * risk sits beside riskCode as a second risk field; nothing here keeps the two in step.
     */
    private String risk; //险别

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

	public String getRiskCode() {
		return riskCode;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

	public String getRateCode() {
		return rateCode;
	}

	public void setRateCode(String rateCode) {
		this.rateCode = rateCode;
	}

	public String getBasePremium() {
		return basePremium;
	}

	public void setBasePremium(String basePremium) {
		this.basePremium = basePremium;
	}

	public String getRate() {
		// The getter trims the rate but the setter stores it untrimmed, so the stored value keeps
		// its spaces. A null rate is returned as null.
		return rate == null ? null : rate.trim();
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

	public String getRisk() {
		return risk;
	}

	public void setRisk(String risk) {
		this.risk = risk;
	}
    
}
