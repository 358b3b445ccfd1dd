/*
 * Wraps the list that nodeParse appends NodeBeans to; the list is created with the object and is
 * never replaced.
 */
package com.eldevan.common.xmlParse.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 赔案流程：节点列表
 */
public class Node {

	private List<NodeBean> nodeList = new ArrayList<NodeBean>();

	public List<NodeBean> getNodeList() {
		return nodeList;
	}
}
