/*
 * Holds one class-code record as seven independent string fields with plain accessors and no
 * validation or defaults.
 */
package com.eldevan.common.entity;

/**
 * 险类代码(sfa_class_code)
 */
public class ClassCodeEntity {

	private String classcode;
	private String classname;
	/**
	 * Stored beside classcode as an unrelated string. No code here maps one code to the other.
	 */
	private String newclasscode;
	private String validstatus;
	private String flag;
	/**
	 * Both date fields are strings with no enforced format, so sorting or comparing them depends
	 * entirely on how the source writes them.
	 */
	private String datadate;
	private String loaddate;

	public String getClasscode() {
		return classcode;
	}
	public void setClasscode(String classcode) {
		this.classcode = classcode;
	}
	public String getClassname() {
		return classname;
	}
	public void setClassname(String classname) {
		this.classname = classname;
	}
	public String getNewclasscode() {
		return newclasscode;
	}
	public void setNewclasscode(String newclasscode) {
		this.newclasscode = newclasscode;
	}
	public String getValidstatus() {
		return validstatus;
	}
	public void setValidstatus(String validstatus) {
		this.validstatus = validstatus;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getDatadate() {
		return datadate;
	}
	public void setDatadate(String datadate) {
		this.datadate = datadate;
	}
	public String getLoaddate() {
		return loaddate;
	}
	public void setLoaddate(String loaddate) {
		this.loaddate = loaddate;
	}

}
