/*
 * Holds one queued offline record as seven plain string fields. Nothing is checked or interpreted.
 */
package com.eldevan.common.entity;

/**
 * 离线数据(offline_data)
 */
public class OfflineDataEntity {

	private String pk;
	private String salesmen_no;
	private String tablename;
	/**
	 * Table name and operation are free text. Nothing here limits them to known tables or
	 * operations.
	 */
	private String operation;
	/**
	 * An opaque string carried unchanged. No structure is parsed or enforced by this class.
	 */
	private String content;
	private String createtime;
	private String remark;

	public String getPk() {
		return pk;
	}
	public void setPk(String pk) {
		this.pk = pk;
	}
	public String getSalesmen_no() {
		return salesmen_no;
	}
	public void setSalesmen_no(String salesmen_no) {
		this.salesmen_no = salesmen_no;
	}
	public String getTablename() {
		return tablename;
	}
	public void setTablename(String tablename) {
		this.tablename = tablename;
	}
	public String getOperation() {
		return operation;
	}
	public void setOperation(String operation) {
		this.operation = operation;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}

}
