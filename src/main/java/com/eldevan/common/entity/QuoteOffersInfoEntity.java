/*
 * Holds one offer line as twelve String fields with plain getters and setters and no checks, so
 * unset fields read as null. It stores standardofferval, adjustlimit and adjustedofferval side by
 * side but computes none of them. Any relation among the three is kept by whoever fills the
 * object.
 */
package com.eldevan.common.entity;

public class QuoteOffersInfoEntity {
	
	private String id;
	/**
	 * basicinfoid has the same field and accessor names as in QuoteRiskCategoryEntity, so values
	 * can be copied between the two with getBasicInfoId and setBasicInfoId.
	 */
	private String basicinfoid;
	private String offername;
	private String offercontent;
	private String standardofferval;
	private String adjustlimit;
	private String adjustedofferval;
	private String createtime;
	private String modifytime;
	private String remark;
	private String remark1;
	private String remark2;
	
	/**
	 * getID exposes the JavaBeans property "ID" rather than "id", since a name starting with two
	 * capitals keeps its case.
	 */
	public String getID() {
		return id;
	}
	public void setID(String id) {
		this.id = id;
	}
	public String getBasicInfoId() {
		return basicinfoid;
	}
	public void setBasicInfoId(String basicinfoid) {
		this.basicinfoid = basicinfoid;
	}
	public String getOfferName() {
		return offername;
	}
	public void setOfferName(String offername) {
		this.offername = offername;
	}
	public String getOfferContent() {
		return offercontent;
	}
	public void setOfferContent(String offercontent) {
		this.offercontent = offercontent;
	}
	public String getStandardOfferVal() {
		return standardofferval;
	}
	public void setStandardOfferVal(String standardofferval) {
		this.standardofferval = standardofferval;
	}
	public String getAdjustLimit() {
		return adjustlimit;
	}
	public void setAdjustLimit(String adjustlimit) {
		this.adjustlimit = adjustlimit;
	}
	public String getAdjustedOfferVal() {
		return adjustedofferval;
	}
	public void setAdjustedOfferVal(String adjustedofferval) {
		this.adjustedofferval = adjustedofferval;
	}
	public String getCreateTime() {
		return createtime;
	}
	public void setCreateTime(String createtime) {
		this.createtime = createtime;
	}
	public String getModifyTime() {
		return modifytime;
	}
	public void setModifyTime(String modifytime) {
		this.modifytime = modifytime;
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
	
	

}
