/*
 * Holds one risk-code reference row as fifteen String fields with plain getters and setters, no
 * checks and no defaults, so unset fields read as null. Every value is text, including the flags,
 * the start hour and the two dates, so comparisons such as validity or start time need parsing or
 * string matching by the caller. riskcode and newriskcode are separate fields, and nothing here
 * maps one to the other.
 */
package com.eldevan.common.entity;

public class RiskCodeEntity {
	 /**
       * 险种代码
       */
      private String riskcode;
      
      /**
       * 险种中文名称
       */
      private String riskcname;
      
      /**
       * 险种英文名称
       */
      private String riskename;
      
      /**
       * 计算方式
       */
      private String calculator;
      
      /**
       * 险种类型表识
       */
      private String riskflag;
      
      /**
       * 计算保险起期小时
       */
      private String starthour;
      
      /**
       * 条款代码
       */
      private String articlecode;
      
      /**
       * 管理层选项
       */
      private String manageflag;
      
      /**
       * 商业保险主险标志
       */
      private String flag;
      
      /**
       * 险种大类
       */
      private String classcode;
      
      /**
       * 组合代码
       */
      private String groupcode;
      
      /**
       * 险种新代码
       */
      private String newriskcode;
      
      /**
       * 生效标准
       */
      private String validstatus;
      
      /**
       * 数据加工日期
       */
      private String datadate;
      
      /**
       * 数据版本
       */
      private String loaddate;
	public String getRiskcode() {
		return riskcode;
	}
	public void setRiskcode(String riskcode) {
		this.riskcode = riskcode;
	}
	public String getRiskcname() {
		return riskcname;
	}
	public void setRiskcname(String riskcname) {
		this.riskcname = riskcname;
	}
	public String getRiskename() {
		return riskename;
	}
	public void setRiskename(String riskename) {
		this.riskename = riskename;
	}
	public String getCalculator() {
		return calculator;
	}
	public void setCalculator(String calculator) {
		this.calculator = calculator;
	}
	
	public String getRiskflag() {
		return riskflag;
	}
	public void setRiskflag(String riskflag) {
		this.riskflag = riskflag;
	}
	
	/**
	 * starthour is a String, so an hour such as "0" or "12" must be parsed before any arithmetic,
	 * and a null read means it was never set.
	 */
	public String getStarthour() {
		return starthour;
	}
	public void setStarthour(String starthour) {
		this.starthour = starthour;
	}
	public String getArticlecode() {
		return articlecode;
	}
	public void setArticlecode(String articlecode) {
		this.articlecode = articlecode;
	}
	
	public String getManageflag() {
		return manageflag;
	}
	public void setManageflag(String manageflag) {
		this.manageflag = manageflag;
	}
	
	/**
	 * flag and riskflag are distinct fields with separate accessors; setting one leaves the other
	 * as it was.
	 */
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getClasscode() {
		return classcode;
	}
	public void setClasscode(String classcode) {
		this.classcode = classcode;
	}
	public String getGroupcode() {
		return groupcode;
	}
	public void setGroupcode(String groupcode) {
		this.groupcode = groupcode;
	}
	public String getNewriskcode() {
		return newriskcode;
	}
	public void setNewriskcode(String newriskcode) {
		this.newriskcode = newriskcode;
	}
	/**
	 * validstatus is matched as text, so "1" and " 1" are different values to any caller that
	 * compares strings.
	 */
	public String getValidstatus() {
		return validstatus;
	}
	public void setValidstatus(String validstatus) {
		this.validstatus = validstatus;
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
