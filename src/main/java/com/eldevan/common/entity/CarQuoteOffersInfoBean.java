/*
 * Holds one offer row for a quick car quote as a serializable object with twelve string fields,
 * all null until set. The getters and setters only store and return references. Nothing is parsed,
 * trimmed or validated, so callers must convert any numeric or date text themselves.
 */
package com.eldevan.common.entity;

import java.io.Serializable;

/**
 * 快速报价 优惠系数(SFA_CARQUOTE_OFFERS_INFO)
 */
public class CarQuoteOffersInfoBean implements Serializable {

	/**
	 * Fixed at 1 so that Java serialization accepts streams written by an earlier compile of this
	 * class as long as the fields stay compatible. If a field change makes older serialized
	 * objects unreadable, this number must change.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String basicInfoId;
	private String offerName;
	private String offerContent;
	/**
	 * The standard value, the adjust limit and the adjusted value are all stored as text. Nothing
	 * here checks that the adjusted value stays within the limit, so any comparison needs all
	 * three parsed first.
	 */
	private String standardOfferVal;
	private String adjustLimit;
	private String adjustedOfferVal;
	private String createTime;
	private String modifyTime;
	private String remark;
	private String remark1;
	private String remark2;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getBasicInfoId() {
		return basicInfoId;
	}
	public void setBasicInfoId(String basicInfoId) {
		this.basicInfoId = basicInfoId;
	}
	public String getOfferName() {
		return offerName;
	}
	public void setOfferName(String offerName) {
		this.offerName = offerName;
	}
	public String getOfferContent() {
		return offerContent;
	}
	public void setOfferContent(String offerContent) {
		this.offerContent = offerContent;
	}
	public String getStandardOfferVal() {
		return standardOfferVal;
	}
	public void setStandardOfferVal(String standardOfferVal) {
		this.standardOfferVal = standardOfferVal;
	}
	public String getAdjustLimit() {
		return adjustLimit;
	}
	public void setAdjustLimit(String adjustLimit) {
		this.adjustLimit = adjustLimit;
	}
	public String getAdjustedOfferVal() {
		return adjustedOfferVal;
	}
	public void setAdjustedOfferVal(String adjustedOfferVal) {
		this.adjustedOfferVal = adjustedOfferVal;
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

}
