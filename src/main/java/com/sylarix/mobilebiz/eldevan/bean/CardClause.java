/*
 * Plain data holder for one notice or clause; ClauseAdapter treats an IsChecked value of exactly
 * "Y" as read.
 */
package com.sylarix.mobilebiz.eldevan.bean;

/**
 * 须知与条款的一项：名称、链接和阅读情况（Y/N）。
 */
public class CardClause {

	private String Name;
	private String Link;
	private String IsChecked;

	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getLink() {
		return Link;
	}
	public void setLink(String link) {
		Link = link;
	}
	public String getIsChecked() {
		return IsChecked;
	}
	public void setIsChecked(String isChecked) {
		IsChecked = isChecked;
	}
}
