/*
 * Holds a class code and its name as two plain strings.
 */
package com.eldevan.common.entity;

/**
 * 保单险类(policy_class)
 */
public class PolicyClassEntity {

	private String classcode;
	private String classname;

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

}
