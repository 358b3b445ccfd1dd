/*
 * Holds one sync status entry for a salesman as four plain string fields.
 */
package com.eldevan.common.entity;

/**
 * 同步状态(synchronize_status)
 */
public class SynchronizeStatusEntity {

	private String salesmen_no;
	/**
	 * Any string is accepted. This class defines no allowed status values.
	 */
	private String status;
	private String synctime;
	private String remark;

	public String getSalesmen_no() {
		return salesmen_no;
	}
	public void setSalesmen_no(String salesmen_no) {
		this.salesmen_no = salesmen_no;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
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

}
