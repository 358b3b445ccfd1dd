/*
 * Plain data holder with one String field per column, each behind a getter and setter that store
 * and return the value unchanged. Values such as activity_date, start_time, remind_time and
 * need_remind are kept as text, so any parsing or format checking is up to the code that reads or
 * writes them. The class has no constructor logic and no behaviour beyond these accessors.
 */
package com.eldevan.common.entity;

/**
 * 活动安排(sfa_activity)
 */
public class ActivityEntity {

	/**
	 * Every field starts out null and stays null until its setter is called.
	 */
	private String activity_id;
	private String activity_name;
	private String salesmen_no;
	private String activity_type;
	/**
	 * activity_date and start_time are separate fields, so setting one leaves the other untouched.
	 */
	private String activity_date;
	private String activity_content;
	private String customer_name;
	private String activity_result;
	private String execution;
	private String remark;
	private String schedule_id;
	private String customer_id;
	private String created_by;
	private String created_date;
	private String need_remind;
	private String remind_id;
	private String remind_time;
	private String start_time;
	/**
	 * syncstatus and synctime are ordinary fields too. No other setter updates them, so they
	 * change only when set directly.
	 */
	private String syncstatus;
	private String synctime;

	public String getActivity_id() {
		return activity_id;
	}
	/**
	 * Setters do no validation or trimming; null and empty strings are stored exactly as given.
	 */
	public void setActivity_id(String activity_id) {
		this.activity_id = activity_id;
	}
	public String getActivity_name() {
		return activity_name;
	}
	public void setActivity_name(String activity_name) {
		this.activity_name = activity_name;
	}
	public String getSalesmen_no() {
		return salesmen_no;
	}
	public void setSalesmen_no(String salesmen_no) {
		this.salesmen_no = salesmen_no;
	}
	public String getActivity_type() {
		return activity_type;
	}
	public void setActivity_type(String activity_type) {
		this.activity_type = activity_type;
	}
	public String getActivity_date() {
		return activity_date;
	}
	public void setActivity_date(String activity_date) {
		this.activity_date = activity_date;
	}
	public String getActivity_content() {
		return activity_content;
	}
	public void setActivity_content(String activity_content) {
		this.activity_content = activity_content;
	}
	public String getCustomer_name() {
		return customer_name;
	}
	public void setCustomer_name(String customer_name) {
		this.customer_name = customer_name;
	}
	public String getActivity_result() {
		return activity_result;
	}
	public void setActivity_result(String activity_result) {
		this.activity_result = activity_result;
	}
	public String getExecution() {
		return execution;
	}
	public void setExecution(String execution) {
		this.execution = execution;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getSchedule_id() {
		return schedule_id;
	}
	public void setSchedule_id(String schedule_id) {
		this.schedule_id = schedule_id;
	}
	public String getCustomer_id() {
		return customer_id;
	}
	public void setCustomer_id(String customer_id) {
		this.customer_id = customer_id;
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
	public String getNeed_remind() {
		return need_remind;
	}
	public void setNeed_remind(String need_remind) {
		this.need_remind = need_remind;
	}
	public String getRemind_id() {
		return remind_id;
	}
	public void setRemind_id(String remind_id) {
		this.remind_id = remind_id;
	}
	public String getRemind_time() {
		return remind_time;
	}
	public void setRemind_time(String remind_time) {
		this.remind_time = remind_time;
	}
	public String getStart_time() {
		return start_time;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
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
