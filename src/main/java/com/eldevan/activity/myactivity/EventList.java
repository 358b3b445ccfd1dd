/*
 * Holds one event's attributes, each kept as a String with no parsing or validation. An instance
 * is filled either through the no-argument constructor and the setters, or all at once through the
 * twenty-argument constructor. Getters return exactly what was stored, so null or empty values
 * pass through unchanged, and times or flags must be interpreted by the caller.
 */
package com.eldevan.activity.myactivity;

public class EventList {
	// 活动ID
	private String eventId;
	// 活动名称
	private String eventName;
	// 开始时间
	private String startTime;
	// 结束时间
	private String endTime;
	// 服务提供商
	private String providerName;
	// 活动详情URL
	private String detailsUrl;
	// 活动图片
	private String eventPicture;
	// 活动简介
	private String eventIntro;
	// 活动排序
	private String eventOrder;
	// 活动标识
	private String eventFlag;
	// 活动可见性
	private String eventVisible;
	// 创建时间
	private String createTime;
	// 更新时间
	private String updateTime;
	// 删除标志
	private String deleteFlag;
	// 版本
	private String appVer;
	// 操作标识
	private String opeFlag;
	// 活动图片名称
	private String eventPictureName;
	// 活动编码
	private String eventCode;
	// 是否可报名
	private String applyFlag;
	
	/**
	 * Stored and returned as given like every other field. It is the last constructor argument and
	 * has no other use in this class.
	 */
	private String staticFlag;

	/**
	 * Leaves every field null until the matching setter is called.
	 */
	public EventList() {
	}

	/**
	 * Arguments are positional and all Strings, in the same order as the field declarations.
	 * Swapping two of them, say startTime and endTime, still compiles and silently stores each
	 * value in the wrong field.
	 */
	public EventList(String eventId, String eventName, String startTime,
			String endTime, String providerName, String detailsUrl,
			String eventPicture, String eventIntro, String eventOrder,
			String eventFlag, String eventVisible, String createTime,
			String updateTime, String deleteFlag, String appVer,
			String opeFlag, String eventPictureName, String eventCode,
			String applyFlag, String staticFlag) {
		this.eventId = eventId;
		this.eventName = eventName;
		this.startTime = startTime;
		this.endTime = endTime;
		this.providerName = providerName;
		this.detailsUrl = detailsUrl;
		this.eventPicture = eventPicture;
		this.eventIntro = eventIntro;
		this.eventOrder = eventOrder;
		this.eventFlag = eventFlag;
		this.eventVisible = eventVisible;
		this.createTime = createTime;
		this.updateTime = updateTime;
		this.deleteFlag = deleteFlag;
		this.appVer = appVer;
		this.opeFlag = opeFlag;
		this.eventPictureName = eventPictureName;
		this.eventCode = eventCode;
		this.applyFlag = applyFlag;
		this.staticFlag = staticFlag;
	}

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getProviderName() {
		return providerName;
	}

	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}

	public String getDetailsUrl() {
		return detailsUrl;
	}

	public void setDetailsUrl(String detailsUrl) {
		this.detailsUrl = detailsUrl;
	}

	public String getEventPicture() {
		return eventPicture;
	}

	public void setEventPicture(String eventPicture) {
		this.eventPicture = eventPicture;
	}

	public String getEventIntro() {
		return eventIntro;
	}

	public void setEventIntro(String eventIntro) {
		this.eventIntro = eventIntro;
	}

	public String getEventOrder() {
		return eventOrder;
	}

	public void setEventOrder(String eventOrder) {
		this.eventOrder = eventOrder;
	}

	public String getEventFlag() {
		return eventFlag;
	}

	public void setEventFlag(String eventFlag) {
		this.eventFlag = eventFlag;
	}

	public String getEventVisible() {
		return eventVisible;
	}

	public void setEventVisible(String eventVisible) {
		this.eventVisible = eventVisible;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(String deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

	public String getAppVer() {
		return appVer;
	}

	public void setAppVer(String appVer) {
		this.appVer = appVer;
	}

	public String getOpeFlag() {
		return opeFlag;
	}

	public void setOpeFlag(String opeFlag) {
		this.opeFlag = opeFlag;
	}

	public String getEventPictureName() {
		return eventPictureName;
	}

	public void setEventPictureName(String eventPictureName) {
		this.eventPictureName = eventPictureName;
	}

	public String getEventCode() {
		return eventCode;
	}

	public void setEventCode(String eventCode) {
		this.eventCode = eventCode;
	}

	/**
	 * Returned unchanged. Activity_activity shows its registration button for an "applyFlag" extra
	 * of "1" and hides it for "0". Any other value leaves the layout default.
	 */
	public String getApplyFlag() {
		return applyFlag;
	}

	public void setApplyFlag(String applyFlag) {
		this.applyFlag = applyFlag;
	}

	public String getStaticFlag() {
		return staticFlag;
	}

	public void setStaticFlag(String staticFlag) {
		this.staticFlag = staticFlag;
	}

}
