/*
 * Mutable holder for one sync-status record: five String fields with plain getters and setters, no
 * checks and no defaults, so any field not set reads as null. The field names keep their
 * underscores, and the accessor names follow them.
 */
package com.eldevan.common.entity;

public class SynchronizeStatusQuoteBean {
	private String salesmen_no;// 业务员
	private String table_name;// 表名称
	private String synctime;// 同步时间
	/**
	 * Per its note this holds the record of a failed sync, but nothing here ties it to the value
	 * of status.
	 */
	private String remark;// 同步失败记录
	private String status;// 同步状态

	public String getSalesmen_no() {
		return salesmen_no;
	}

	public void setSalesmen_no(String salesmen_no) {
		this.salesmen_no = salesmen_no;
	}

	public String getTable_name() {
		return table_name;
	}

	public void setTable_name(String table_name) {
		this.table_name = table_name;
	}

	public String getSynctime() {
		return synctime;
	}

	public void setSynctime(String synctime) {
		this.synctime = synctime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
