/*
 * Holds one parameter value row as thirteen plain string fields, with accessors that neither
 * convert nor validate.
 */
package com.eldevan.common.entity;

/**
 * 费率参数值(SYS_PARAM_VALUE_FEE_PERSENT)
 */
public class ParamValuefeePersentEntity {

	/**
	 * The row id, which parentid of another row may hold. This class only stores the text and
	 * builds no tree from it.
	 */
	private String valueid;
	private String paramtypeid;
	private String valuecode;
	private String valuename;
	/**
	 * Kept as raw text. Deciding which rows count as deleted is left to the code that reads this
	 * field.
	 */
	private String deleteflag;
	private String createby;
	private String createdate;
	private String updateby;
	private String updatedate;
	private String parentid;
	/**
	 * The bounds are strings and nothing checks that minval does not exceed maxval. Parse before
	 * comparing: as text "10" sorts before "9", but as numbers 10 > 9.
	 */
	private String minval;
	private String maxval;
	private String valuedesc;

	public String getValueid() {
		return valueid;
	}
	public void setValueid(String valueid) {
		this.valueid = valueid;
	}
	public String getParamtypeid() {
		return paramtypeid;
	}
	public void setParamtypeid(String paramtypeid) {
		this.paramtypeid = paramtypeid;
	}
	public String getValuecode() {
		return valuecode;
	}
	public void setValuecode(String valuecode) {
		this.valuecode = valuecode;
	}
	public String getValuename() {
		return valuename;
	}
	public void setValuename(String valuename) {
		this.valuename = valuename;
	}
	public String getDeleteflag() {
		return deleteflag;
	}
	public void setDeleteflag(String deleteflag) {
		this.deleteflag = deleteflag;
	}
	public String getCreateby() {
		return createby;
	}
	public void setCreateby(String createby) {
		this.createby = createby;
	}
	public String getCreatedate() {
		return createdate;
	}
	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}
	public String getUpdateby() {
		return updateby;
	}
	public void setUpdateby(String updateby) {
		this.updateby = updateby;
	}
	public String getUpdatedate() {
		return updatedate;
	}
	public void setUpdatedate(String updatedate) {
		this.updatedate = updatedate;
	}
	public String getParentid() {
		return parentid;
	}
	public void setParentid(String parentid) {
		this.parentid = parentid;
	}
	public String getMinval() {
		return minval;
	}
	public void setMinval(String minval) {
		this.minval = minval;
	}
	public String getMaxval() {
		return maxval;
	}
	public void setMaxval(String maxval) {
		this.maxval = maxval;
	}
	public String getValuedesc() {
		return valuedesc;
	}
	public void setValuedesc(String valuedesc) {
		this.valuedesc = valuedesc;
	}

}
