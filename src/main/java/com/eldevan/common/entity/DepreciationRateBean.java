/*
 * Holds one depreciation-rate record as plain text fields: risk, clause and vehicle-kind codes,
 * yearly and monthly rates, timestamps, a remark and an activation flag. An object is either built
 * empty and filled through setters, or filled all at once through the ten-argument constructor.
 * Nothing is computed or validated.
 */
package com.eldevan.common.entity;

/**
 * 折旧率实体类
 */
public class DepreciationRateBean {

	private String riskcode;     // 险别代码
	
	private String clausetype;   // 条款代码
	
	private String carkindcode;  // 车种代码
	
	private String carkindname;  // 车种名称
	
	private String peryearrate;  // 年折旧率
	
	private String permonthrate; // 月折旧率
	
	private String createtime;   // 创建时间
	
	private String modifytime;   // 修改时间
	
	private String remark;       // 备注
	
	private String activestate; // 激活状态

	/**
	 * Leaves every field null; values arrive later, one setter at a time.
	 */
	public DepreciationRateBean(){}
	
	/**
	 * Assigns the ten arguments to the fields in declaration order. Every parameter is a String,
	 * so a call that swaps two arguments still compiles and stores each value in the wrong field.
	 */
	public DepreciationRateBean(String riskcode, String clausetype,
			String carkindcode, String carkindname, String peryearrate,
			String permonthrate, String createtime, String modifytime,
			String remark, String activestate) {
		super();
		this.riskcode = riskcode;
		this.clausetype = clausetype;
		this.carkindcode = carkindcode;
		this.carkindname = carkindname;
		this.peryearrate = peryearrate;
		this.permonthrate = permonthrate;
		this.createtime = createtime;
		this.modifytime = modifytime;
		this.remark = remark;
		this.activestate = activestate;
	}


	public String getRiskcode() {
		return riskcode;
	}

	public void setRiskcode(String riskcode) {
		this.riskcode = riskcode;
	}

	public String getClausetype() {
		return clausetype;
	}

	public void setClausetype(String clausetype) {
		this.clausetype = clausetype;
	}

	public String getCarkindcode() {
		return carkindcode;
	}

	public void setCarkindcode(String carkindcode) {
		this.carkindcode = carkindcode;
	}

	public String getCarkindname() {
		return carkindname;
	}

	public void setCarkindname(String carkindname) {
		this.carkindname = carkindname;
	}

	public String getPeryearrate() {
		return peryearrate;
	}

	/**
	 * The rate is kept as text exactly as given, with no parsing or range check. Setting the
	 * yearly rate does not update permonthrate, and setting the monthly rate does not update this
	 * one.
	 */
	public void setPeryearrate(String peryearrate) {
		this.peryearrate = peryearrate;
	}

	public String getPermonthrate() {
		return permonthrate;
	}

	public void setPermonthrate(String permonthrate) {
		this.permonthrate = permonthrate;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getModifytime() {
		return modifytime;
	}

	public void setModifytime(String modifytime) {
		this.modifytime = modifytime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getActivestate() {
		return activestate;
	}

	public void setActivestate(String activestate) {
		this.activestate = activestate;
	}
	
}
