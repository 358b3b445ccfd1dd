/*
 * Holds one quote group as nineteen String fields. Each field is read and written through a plain
 * getter and setter with no checks, conversion or defaults, so any unset field reads as null.
 * Values such as approvedpassenger, permittedweight and displacementpower are kept as text, so a
 * numeric comparison needs the caller to parse them first. The private field names are all
 * lowercase while the accessors are mixed case, so code that maps by field name and code that maps
 * by bean property see different names.
 */
package com.eldevan.common.entity;

public class QuoteGroupInfoEntity {
	
	private String id;
	private String salesmenno;
	private String groupname;
	private String groupdesc;
	private String insurancecode;//投保险种
	private String carkindcode;  //车辆种类
	private String usenaturecode;//使用性质
	private String approvedpassenger;//核定座位
	private String permittedweight;
	private String displacementpower;
	private String istraveltax;  //是否海关有车船税
	private String grouptype;
	private String datasources;
	private String createtime;
	private String modifytime;
	private String remark;
	private String remark1;
	private String remark2;
	private String remark3;
	
	/**
	 * Under JavaBeans naming, a getter named getID exposes a property called "ID", not "id",
	 * because a name whose first two letters are capitals keeps its case. Bindings by property
	 * name must use that spelling.
	 */
	public String getID() {
		return id;
	}
	public void setID(String id) {
		this.id = id;
	}
	/**
	 * By the same rule, getSALESMENNO exposes a property named "SALESMENNO". The renewal entities
	 * instead expose "salesmenno" through getSalesmenno.
	 */
	public String getSALESMENNO() {
		return salesmenno;
	}
	public void setSALESMENNO(String salesmenno) {
		this.salesmenno = salesmenno;
	}
	public String getGroupName() {
		return groupname;
	}
	public void setGroupName(String groupname) {
		this.groupname = groupname;
	}
	public String getGroupDesc() {
		return groupdesc;
	}
	public void setGroupDesc(String groupdesc) {
		this.groupdesc = groupdesc;
	}
	public String getInsuranceCode() {
		return insurancecode;
	}
	public void setInsuranceCode(String insurancecode) {
		this.insurancecode = insurancecode;
	}
	public String getCarKindCode() {
		return carkindcode;
	}
	public void setCarKindCode(String carkindcode) {
		this.carkindcode = carkindcode;
	}
	public String getUseNatureCode() {
		return usenaturecode;
	}
	public void setUseNatureCode(String usenaturecode) {
		this.usenaturecode = usenaturecode;
	}
	public String getApprovedPassenger() {
		return approvedpassenger;
	}
	public void setApprovedPassenger(String approvedpassenger) {
		this.approvedpassenger = approvedpassenger;
	}
	public String getPermittedWeight() {
		return permittedweight;
	}
	public void setPermittedWeight(String permittedweight) {
		this.permittedweight = permittedweight;
	}
	public String getDisplacementPower() {
		return displacementpower;
	}
	public void setDisplacementPower(String displacementpower) {
		this.displacementpower = displacementpower;
	}
	/**
	 * The lowercase "is" after "get" makes the bean property "isTravelTax". The value is a String,
	 * not a boolean, so callers compare its text rather than test it as a condition.
	 */
	public String getisTravelTax() {
		return istraveltax;
	}
	public void setisTravelTax(String istraveltax) {
		this.istraveltax = istraveltax;
	}
	public String getGroupType() {
		return grouptype;
	}
	public void setGroupType(String grouptype) {
		this.grouptype = grouptype;
	}
	public String getDataSources() {
		return datasources;
	}
	public void setDataSources(String datasources) {
		this.datasources = datasources;
	}
	public String getCreateTime() {
		return createtime;
	}
	public void setCreateTime(String createtime) {
		this.createtime = createtime;
	}
	public String getModifyTime() {
		return modifytime;
	}
	public void setModifyTime(String modifytime) {
		this.modifytime = modifytime;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getRemark1() {
		return remark1;
	}
	public void setRemark1(String remark1) {
		this.remark1 = remark1;
	}
	public String getRemark2() {
		return remark2;
	}
	public void setRemark2(String remark2) {
		this.remark2 = remark2;
	}
	public String getRemark3() {
		return remark3;
	}
	public void setRemark3(String remark3) {
		this.remark3 = remark3;
	}
	
	
}
