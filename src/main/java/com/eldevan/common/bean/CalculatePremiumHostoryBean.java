/*
 * Holds one row of premium calculation history as plain fields with a getter and setter for each,
 * and no logic beyond storing and returning values.
 */
package com.eldevan.common.bean;

import java.util.Date;

public class CalculatePremiumHostoryBean {

	private String schemeName; // 方案名称

	private String licenseNo; // 车牌号

	private String riskName; // 险种名称

	private String carKindName; // 车辆种类名称

	/**
	 * The Date setters keep the caller's object itself rather than a copy, so changing that Date
	 * later also changes what getStartDate and getEndDate return.
	 */
	private Date startDate; // 开始日期

	private Date endDate; // 结束日期
	
	/**
	 * The three amounts are primitive doubles, so an unset amount reads as 0.0 rather than null
	 * and cannot be told apart from a real zero.
	 */
	private double syPremium; //商业险保费
	
	private double jqPremium; //交强险保费
	
	private double carBoatFax; // 车船税
	

	public double getCarBoatFax() {
		return carBoatFax;
	}

	public void setCarBoatFax(double carBoatFax) {
		this.carBoatFax = carBoatFax;
	}

	public double getSyPremium() {
		return syPremium;
	}

	public void setSyPremium(double syPremium) {
		this.syPremium = syPremium;
	}

	public double getJqPremium() {
		return jqPremium;
	}

	public void setJqPremium(double jqPremium) {
		this.jqPremium = jqPremium;
	}

	public String getSchemeName() {
		return schemeName;
	}

	public void setSchemeName(String schemeName) {
		this.schemeName = schemeName;
	}

	public String getLicenseNo() {
		return licenseNo;
	}

	public void setLicenseNo(String licenseNo) {
		this.licenseNo = licenseNo;
	}

	public String getRiskName() {
		return riskName;
	}

	public void setRiskName(String riskName) {
		this.riskName = riskName;
	}

	public String getCarKindName() {
		return carKindName;
	}

	public void setCarKindName(String carKindName) {
		this.carKindName = carKindName;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

}
