/*
 * Collects the inputs and result of one insurance quote. These are risk and vehicle-kind codes,
 * area, group, salesperson, channel and organization ids, vehicle details and the insurance
 * period. It also holds discount and float ratios, tax, the people involved, activation state,
 * data source, timestamps and six remark slots. All values are Strings behind paired getters and
 * setters with no logic. The accessor names do not always match the field names, which matters to
 * any tool that maps properties by accessor name.
 */
package com.eldevan.common.entity;

public class QuoteBasicInfoEntity {

	/**
	 * The six remark slots, remark through remark5, are independent; writing one never fills or
	 * shifts another.
	 */
	private String remark;//备注

	private String remark1;//备注1

	private String remark2;//备注2

	private String remark3;//备注3

	private String remark4;//备注4

	private String remark5;//备注5
	
	/**
	 * Nothing generates this id here, so it stays null until setID is called.
	 */
	private String id;
	
	private String riskcode;     // 险别代码
	
	private String carkindcode;  // 车种代码
	
	private String areacode;     //行政区划
	
	private String groupid;      //集团客户号
	
	private String salesmenno;   //业务员编号
	
	private String schemename;  //报价方案名称
	
	private String operationtype;//操作类型
	
	private String organization_id; //机构编号
	
	private String channelcode;     //渠道编码
	
	/**
	 * Held as one String; nothing here parses the result or builds it from the other fields.
	 */
	private String quoteresults;     //报价结果
	
	private String usenaturecode;    //使用性质代码
	
	/**
	 * The price, years, passenger count, weight and power below are text, so "0", "" and null are
	 * all stored as given. Any arithmetic happens only after a caller parses them.
	 */
	private String newcarbuyprice;   //新车购置价格
	
	private String cargordondate;    //汽车行驶证注册日期
	
	private String actualuseyears;   //实际使用年限
	
	private String approvedpassenger;//核定载客人数
	
	private String permittedweight;  //核定载质量
	
	private String displacementpower;//排量（功率）
	
	/**
	 * The start and end dates are separate strings, and nothing checks that begininsuredate falls
	 * before endinsuredate.
	 */
	private String begininsuredate;  //起保日期
	
	private String endinsuredate;    //止保日期
	
	/**
	 * Coefficients and ratios are stored as text, so "0.85" is kept as written, with no rounding
	 * or range check.
	 */
	private String offerscoefficient;//优惠系数
	
	private String autoinsurefloatratio;     //车险统保浮动比例
	
	private String traveltax;                //车船税
	
	private String curbweight;               //车辆自重
	
	private String chassisnumber;            //车架号
	
	private String licenseplatenumber;       //车牌照号码
	
	private String engineno;                 //发动机号码
	
	private String policyholdername;         //投保人姓名
	
	private String policyholderphone;        //投保人手机号
	
	private String staffphone;               //员工手机号
	
	private String staffname;                //员工姓名
	
	private String activestate; //激活状态
	
	private String datasources;// 数据来源
	
	//创建时间
	private String createtime;
	//修改时间
	private String modifytime;

	/**
	 * Under JavaBeans introspection this pair exposes the property "ID", not "id", because a name
	 * whose first two letters are capitals keeps its case. A mapping by property name must
	 * therefore use "ID".
	 */
	public String getID() {
		return id;
	}

	public void setID(String id) {
		this.id = id;
	}

	/**
	 * This pair likewise exposes "SALESMENNO", and ORGANIZATION_ID and CHANNELCODE below behave
	 * the same way.
	 */
	public String getSALESMENNO() {
		return salesmenno;
	}

	public void setSALESMENNO(String salesmenno) {
		this.salesmenno = salesmenno;
	}

	/**
	 * The accessor spelling gives the property "schemenName", which differs from the field name
	 * schemename. A mapping keyed on "schemename" does not match this pair.
	 */
	public String getSchemenName() {
		return schemename;
	}

	public void setSchemenName(String schemename) {
		this.schemename = schemename;
	}

	/**
	 * Introspection reads getoperationType as the property "operationType", since the text after
	 * "get" already starts in lower case.
	 */
	public String getoperationType() {
		return operationtype;
	}

	public void setoperationType(String operationtype) {
		this.operationtype = operationtype;
	}

	public String getORGANIZATION_ID() {
		return organization_id;
	}

	public void setORGANIZATION_ID(String organization_id) {
		this.organization_id = organization_id;
	}

	public String getCHANNELCODE() {
		return channelcode;
	}

	public void setCHANNELCODE(String channelcode) {
		this.channelcode = channelcode;
	}

	public String getAreaCode() {
		return areacode;
	}

	public void setAreaCode(String areacode) {
		this.areacode = areacode;
	}

	public String getRiskCode() {
		return riskcode;
	}

	public void setRiskCode(String riskcode) {
		this.riskcode = riskcode;
	}

	public String getGroupId() {
		return groupid;
	}

	public void setGroupId(String groupid) {
		this.groupid = groupid;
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

	public String getNewCarBuyPrice() {
		return newcarbuyprice;
	}

	public void setNewCarBuyPrice(String newcarbuyprice) {
		this.newcarbuyprice = newcarbuyprice;
	}

	/**
	 * This pair yields the property name "carGordonDate"; the field it reads is cargordondate.
	 */
	public String getCarGordonDate() {
		return cargordondate;
	}

	public void setCarGordonDate(String cargordondate) {
		this.cargordondate = cargordondate;
	}

	public String getActualUseYears() {
		return actualuseyears;
	}

	public void setActualUseYears(String actualuseyears) {
		this.actualuseyears = actualuseyears;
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

	public String getBeginInsureDate() {
		return begininsuredate;
	}

	public void setBeginInsureDate(String begininsuredate) {
		this.begininsuredate = begininsuredate;
	}

	public String getEndInsureDate() {
		return endinsuredate;
	}

	public void setEndInsureDate(String endinsuredate) {
		this.endinsuredate = endinsuredate;
	}

	public String getOffersCoefficient() {
		return offerscoefficient;
	}

	public void setOffersCoefficient(String offerscoefficient) {
		this.offerscoefficient = offerscoefficient;
	}

	public String getAutoInsureFloatRatio() {
		return autoinsurefloatratio;
	}

	public void setAutoInsureFloatRatio(String autoinsurefloatratio) {
		this.autoinsurefloatratio = autoinsurefloatratio;
	}

	public String getTravelTax() {
		return traveltax;
	}

	public void setTravelTax(String traveltax) {
		this.traveltax = traveltax;
	}

	public String getCurbWeight() {
		return curbweight;
	}

	public void setCurbWeight(String curbweight) {
		this.curbweight = curbweight;
	}

	public String getChassisNumber() {
		return chassisnumber;
	}

	public void setChassisNumber(String chassisnumber) {
		this.chassisnumber = chassisnumber;
	}
	/**
	 * chassisnumber, licenseplatenumber and engineno are independent text values, and nothing
	 * checks them against each other.
	 */
	public String getLicensePlateNumber() {
		return licenseplatenumber;
	}

	public void setLicensePlateNumber(String licenseplatenumber) {
		this.licenseplatenumber = licenseplatenumber;
	}

	public String getEngineNo() {
		return engineno;
	}

	public void setEngineNo(String engineno) {
		this.engineno = engineno;
	}

	public String getPolicyholderName() {
		return policyholdername;
	}

	public void setPolicyholderName(String policyholdername) {
		this.policyholdername = policyholdername;
	}

	public String getPolicyholderPhone() {
		return policyholderphone;
	}

	public void setPolicyholderPhone(String policyholderphone) {
		this.policyholderphone = policyholderphone;
	}

	public String getQuoteResults() {
		return quoteresults;
	}

	public void setQuoteResults(String quoteresults) {
		this.quoteresults = quoteresults;
	}

	public String getStaffPhone() {
		return staffphone;
	}

	public void setStaffPhone(String staffphone) {
		this.staffphone = staffphone;
	}

	public String getStaffName() {
		return staffname;
	}

	public void setStaffName(String staffname) {
		this.staffname = staffname;
	}

	/**
	 * activestate has the same field name as in DepreciationRateBean. Here, though, its accessors
	 * are getActiveState and setActiveState rather than getActivestate and setActivestate.
	 */
	public String getActiveState() {
		return activestate;
	}

	public void setActiveState(String activestate) {
		this.activestate = activestate;
	}

	/**
	 * datasources is free text; no source values are defined in this class.
	 */
	public String getDataSources() {
		return datasources;
	}

	public void setDataSources(String datasources) {
		this.datasources = datasources;
	}

	/**
	 * The timestamps are plain text, and neither is set automatically when the object is created
	 * or changed.
	 */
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

	public String getRemark4() {
		return remark4;
	}

	public void setRemark4(String remark4) {
		this.remark4 = remark4;
	}

	public String getRemark5() {
		return remark5;
	}

	/**
	 * Like the other setters, it stores the reference it is given, null included.
	 */
	public void setRemark5(String remark5) {
		this.remark5 = remark5;
	}
	
	
}
