/*
 * Holds one policy record of thirty-eight string fields with plain getters and setters. There are
 * no constructors beyond the default, no validation and no derived values, so every field stays
 * null until set. Amounts, dates, rates and flags are all kept as text exactly as received, so
 * parsing, formatting and consistency checks between fields belong to the callers.
 */
package com.eldevan.common.entity;

/**
 * 保单(sfa_policy_for_mbo)
 */
public class Policy4MBOEntity {

	/**
	 * policy_no is just one more string. Nothing in this class enforces uniqueness or non-null, so
	 * any key rule must come from the store that persists these objects.
	 */
	private String policy_no;
	private String salesmen_no;
	private String username;
	private String customer_no;
	private String po_flag;
	private String classcode;
	private String classname;
	private String riskcode;
	private String riskcname;
	private String applicant;
	private String insured;
	private String appliname;
	private String insuredname;
	/**
	 * sum_insured and premium are text. To total premiums across policies, parse each one first,
	 * because concatenating "100" and "50" gives "10050" instead of 150.
	 */
	private String sum_insured;
	private String premium;
	/**
	 * Inception and termination dates are stored as separate strings. Nothing here checks that the
	 * termination date is not earlier than the inception date.
	 */
	private String inception_date;
	private String termination_date;
	private String language;
	/**
	 * currency sits beside currency_premium and currency_sum_insured as independent strings. No
	 * conversion between these values happens in this class.
	 */
	private String currency;
	private String currency_premium;
	private String currency_sum_insured;
	/**
	 * co_insured_flag and po_flag accept any string. No allowed values are defined here.
	 */
	private String co_insured_flag;
	/**
	 * exchange_rate is text like the amounts. A caller that multiplies with it must parse it and
	 * handle null or malformed input itself.
	 */
	private String exchange_rate;
	private String comcode;
	private String organization_name;
	private String bussinessnature;
	/**
	 * Vehicle fields such as licenseno, enrolldate and carkindcode are all stored unchecked. They
	 * may be null for records where they do not apply.
	 */
	private String licenseno;
	private String usenaturecode;
	private String enrolldate;
	private String brandname;
	private String carkindcode;
	/**
	 * Two mobile numbers and a linkman number are kept as separate strings without format
	 * normalisation, so the same number may appear in different spellings.
	 */
	private String mobile_phone;
	private String mobile_phone2;
	private String linkman_name;
	private String linkman_phone_number;
	private String inputdate;
	/**
	 * synctime and syncstatus are stored like the other fields. This class never updates them
	 * itself, so only the code that syncs records changes them.
	 */
	private String synctime;
	private String syncstatus;

	public String getPolicy_no() {
		return policy_no;
	}
	public void setPolicy_no(String policy_no) {
		this.policy_no = policy_no;
	}
	public String getSalesmen_no() {
		return salesmen_no;
	}
	public void setSalesmen_no(String salesmen_no) {
		this.salesmen_no = salesmen_no;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getCustomer_no() {
		return customer_no;
	}
	public void setCustomer_no(String customer_no) {
		this.customer_no = customer_no;
	}
	public String getPo_flag() {
		return po_flag;
	}
	public void setPo_flag(String po_flag) {
		this.po_flag = po_flag;
	}
	public String getClasscode() {
		return classcode;
	}
	public void setClasscode(String classcode) {
		this.classcode = classcode;
	}
	public String getClassname() {
		return classname;
	}
	public void setClassname(String classname) {
		this.classname = classname;
	}
	public String getRiskcode() {
		return riskcode;
	}
	public void setRiskcode(String riskcode) {
		this.riskcode = riskcode;
	}
	public String getRiskcname() {
		return riskcname;
	}
	public void setRiskcname(String riskcname) {
		this.riskcname = riskcname;
	}
	public String getApplicant() {
		return applicant;
	}
	public void setApplicant(String applicant) {
		this.applicant = applicant;
	}
	public String getInsured() {
		return insured;
	}
	public void setInsured(String insured) {
		this.insured = insured;
	}
	public String getAppliname() {
		return appliname;
	}
	public void setAppliname(String appliname) {
		this.appliname = appliname;
	}
	public String getInsuredname() {
		return insuredname;
	}
	public void setInsuredname(String insuredname) {
		this.insuredname = insuredname;
	}
	public String getSum_insured() {
		return sum_insured;
	}
	public void setSum_insured(String sum_insured) {
		this.sum_insured = sum_insured;
	}
	public String getPremium() {
		return premium;
	}
	public void setPremium(String premium) {
		this.premium = premium;
	}
	public String getInception_date() {
		return inception_date;
	}
	public void setInception_date(String inception_date) {
		this.inception_date = inception_date;
	}
	public String getTermination_date() {
		return termination_date;
	}
	public void setTermination_date(String termination_date) {
		this.termination_date = termination_date;
	}
	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public String getCurrency_premium() {
		return currency_premium;
	}
	public void setCurrency_premium(String currency_premium) {
		this.currency_premium = currency_premium;
	}
	public String getCurrency_sum_insured() {
		return currency_sum_insured;
	}
	public void setCurrency_sum_insured(String currency_sum_insured) {
		this.currency_sum_insured = currency_sum_insured;
	}
	public String getCo_insured_flag() {
		return co_insured_flag;
	}
	public void setCo_insured_flag(String co_insured_flag) {
		this.co_insured_flag = co_insured_flag;
	}
	public String getExchange_rate() {
		return exchange_rate;
	}
	public void setExchange_rate(String exchange_rate) {
		this.exchange_rate = exchange_rate;
	}
	public String getComcode() {
		return comcode;
	}
	public void setComcode(String comcode) {
		this.comcode = comcode;
	}
	public String getOrganization_name() {
		return organization_name;
	}
	public void setOrganization_name(String organization_name) {
		this.organization_name = organization_name;
	}
	public String getBussinessnature() {
		return bussinessnature;
	}
	public void setBussinessnature(String bussinessnature) {
		this.bussinessnature = bussinessnature;
	}
	public String getLicenseno() {
		return licenseno;
	}
	public void setLicenseno(String licenseno) {
		this.licenseno = licenseno;
	}
	public String getUsenaturecode() {
		return usenaturecode;
	}
	public void setUsenaturecode(String usenaturecode) {
		this.usenaturecode = usenaturecode;
	}
	public String getEnrolldate() {
		return enrolldate;
	}
	public void setEnrolldate(String enrolldate) {
		this.enrolldate = enrolldate;
	}
	public String getBrandname() {
		return brandname;
	}
	public void setBrandname(String brandname) {
		this.brandname = brandname;
	}
	public String getCarkindcode() {
		return carkindcode;
	}
	public void setCarkindcode(String carkindcode) {
		this.carkindcode = carkindcode;
	}
	public String getMobile_phone() {
		return mobile_phone;
	}
	public void setMobile_phone(String mobile_phone) {
		this.mobile_phone = mobile_phone;
	}
	public String getMobile_phone2() {
		return mobile_phone2;
	}
	public void setMobile_phone2(String mobile_phone2) {
		this.mobile_phone2 = mobile_phone2;
	}
	public String getLinkman_name() {
		return linkman_name;
	}
	public void setLinkman_name(String linkman_name) {
		this.linkman_name = linkman_name;
	}
	public String getLinkman_phone_number() {
		return linkman_phone_number;
	}
	public void setLinkman_phone_number(String linkman_phone_number) {
		this.linkman_phone_number = linkman_phone_number;
	}
	public String getInputdate() {
		return inputdate;
	}
	public void setInputdate(String inputdate) {
		this.inputdate = inputdate;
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
