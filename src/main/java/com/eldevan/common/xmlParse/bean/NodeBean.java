/*
 * All seven fields are String and start as null. CommonXmlParse.toBean fills them from the
 * children of a node element by matching each child name to a setter after removing underscores
 * and lower-casing, so either nodeNo or node_no sets nodeNo. Elements missing from the reply leave
 * their field null.
 */
package com.eldevan.common.xmlParse.bean;

/**
 * 赔案流程节点
 */
public class NodeBean {

	/** 流程节点 */
	private String nodeNo;
	/** 节点名称 */
	private String nodeName;
	/** 业务号 */
	private String businessNo;
	/** 操作人 */
	private String operatorName;
	/** 创建时间 */
	private String createTime;
	/** 终止时间 */
	private String stopTime;
	/** 节点状态 */
	private String nodeStatus;

	public String getNodeNo() {
		return nodeNo;
	}

	public void setNodeNo(String nodeNo) {
		this.nodeNo = nodeNo;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getBusinessNo() {
		return businessNo;
	}

	public void setBusinessNo(String businessNo) {
		this.businessNo = businessNo;
	}

	public String getOperatorName() {
		return operatorName;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getStopTime() {
		return stopTime;
	}

	public void setStopTime(String stopTime) {
		this.stopTime = stopTime;
	}

	public String getNodeStatus() {
		return nodeStatus;
	}

	public void setNodeStatus(String nodeStatus) {
		this.nodeStatus = nodeStatus;
	}
}
