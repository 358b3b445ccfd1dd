/*
 * Holds one content row of a quote group as nine plain string fields, with no validation.
 */
package com.eldevan.common.entity;

/**
 * 报价车型模板险别(sfa_Quote_Group_Contents_info)
 */
public class QuoteGroupContentsEntity {

	private String id;
	/**
	 * Holds only the text of the group id. No check here ties it to an existing group row.
	 */
	private String groupinfoid;
	/**
	 * contentstype and kindcode are free strings. No allowed values are defined here.
	 */
	private String contentstype;
	private String kindcode;
	private String createtime;
	private String modifytime;
	private String remark;
	/**
	 * Like the base remark, the extra remark fields carry whatever text is set and are never
	 * interpreted here.
	 */
	private String remark1;
	private String remark2;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getGroupinfoid() {
		return groupinfoid;
	}
	public void setGroupinfoid(String groupinfoid) {
		this.groupinfoid = groupinfoid;
	}
	public String getContentstype() {
		return contentstype;
	}
	public void setContentstype(String contentstype) {
		this.contentstype = contentstype;
	}
	public String getKindcode() {
		return kindcode;
	}
	public void setKindcode(String kindcode) {
		this.kindcode = kindcode;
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
