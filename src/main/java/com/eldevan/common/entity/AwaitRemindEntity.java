/*
 * Plain data holder whose String fields are each reached through a getter and setter that pass the
 * value through unchanged. Dates and flags such as stat_date, end_date and valid_flag are stored
 * as text, and nothing here parses or checks them.
 */
package com.eldevan.common.entity;

/**
 * 待办提醒(sfa_await_remind)
 */
public class AwaitRemindEntity {

	/**
	 * All fields start null, because there is no constructor that fills them.
	 */
	private String remind_id;
	private String user_id;
	private String remind_type;
	private String remind_title;
	private String rul;
	private String valid_flag;
	private String created_by;
	private String created_date;
	private String updated_by;
	private String updated_date;
	/**
	 * stat_date and end_date are independent strings; nothing here requires one to come before the
	 * other.
	 */
	private String stat_date;
	private String end_date;
	private String foreign_id;
	private String attr1;
	/**
	 * syncstatus and synctime change only through their own setters; editing other fields does not
	 * touch them.
	 */
	private String syncstatus;
	private String synctime;

	public String getRemind_id() {
		return remind_id;
	}
	/**
	 * Setters store exactly what they receive, including null and empty strings.
	 */
	public void setRemind_id(String remind_id) {
		this.remind_id = remind_id;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getRemind_type() {
		return remind_type;
	}
	public void setRemind_type(String remind_type) {
		this.remind_type = remind_type;
	}
	public String getRemind_title() {
		return remind_title;
	}
	public void setRemind_title(String remind_title) {
		this.remind_title = remind_title;
	}
	public String getRul() {
		return rul;
	}
	public void setRul(String rul) {
		this.rul = rul;
	}
	public String getValid_flag() {
		return valid_flag;
	}
	public void setValid_flag(String valid_flag) {
		this.valid_flag = valid_flag;
	}
	public String getCreated_by() {
		return created_by;
	}
	public void setCreated_by(String created_by) {
		this.created_by = created_by;
	}
	public String getCreated_date() {
		return created_date;
	}
	public void setCreated_date(String created_date) {
		this.created_date = created_date;
	}
	public String getUpdated_by() {
		return updated_by;
	}
	public void setUpdated_by(String updated_by) {
		this.updated_by = updated_by;
	}
	public String getUpdated_date() {
		return updated_date;
	}
	public void setUpdated_date(String updated_date) {
		this.updated_date = updated_date;
	}
	public String getStat_date() {
		return stat_date;
	}
	public void setStat_date(String stat_date) {
		this.stat_date = stat_date;
	}
	public String getEnd_date() {
		return end_date;
	}
	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}
	public String getForeign_id() {
		return foreign_id;
	}
	public void setForeign_id(String foreign_id) {
		this.foreign_id = foreign_id;
	}
	public String getAttr1() {
		return attr1;
	}
	public void setAttr1(String attr1) {
		this.attr1 = attr1;
	}
	public String getSyncstatus() {
		return syncstatus;
	}
	public void setSyncstatus(String syncstatus) {
		this.syncstatus = syncstatus;
	}
	public String getSynctime() {
		return synctime;
	}
	public void setSynctime(String synctime) {
		this.synctime = synctime;
	}

}
