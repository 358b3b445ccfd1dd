/*
 * String-only data holder with a getter and setter per field. It implements Serializable, so
 * instances can go through Java serialization, which writes the field values only.
 */
package com.eldevan.common.entity;

import java.io.Serializable;

/**
 * 快速报价 车型模板险别(SFA_CARQUOTE_GROUP_CONTENTS)
 */
public class CarQuoteGroupContentsInfoBean implements Serializable {

	/**
	 * Fixed at 1L. Changing this value makes data serialized under the old value fail to load with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * groupInfoId is a plain string; the class holds no object reference to a group, so
	 * serializing it writes only these strings.
	 */
	private String groupInfoId;
	private String contentStype;
	private String kindCode;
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
	public String getGroupInfoId() {
		return groupInfoId;
	}
	public void setGroupInfoId(String groupInfoId) {
		this.groupInfoId = groupInfoId;
	}
	public String getContentStype() {
		return contentStype;
	}
	public void setContentStype(String contentStype) {
		this.contentStype = contentStype;
	}
	public String getKindCode() {
		return kindCode;
	}
	public void setKindCode(String kindCode) {
		this.kindCode = kindCode;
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
