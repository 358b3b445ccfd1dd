/*
 * Represents one sales opportunity tied to a customer number and a salesperson number. It carries
 * the insured vehicle's plate, engine, VIN, type, weights and registration, the customer's last
 * and expected insurance, audit fields and sync state. Every value, including weights, sums,
 * counts and dates, is a String set and read through plain accessors. No parsing, defaulting or
 * validation happens in this class, so callers convert and check values themselves.
 */
package com.eldevan.common.entity;

public class OpportunityEntity {
	
	/**
	 * No constructor or setter generates this id; it stays null until it is set.
	 */
	private String oppo_id;//商机ID
	
	/**
	 * customer_no, salesmen_no, po_flag, synctime and syncstatus use the same field names as in
	 * PartyValueEntity, so both classes expose matching accessor names for them.
	 */
	private String customer_no;   //关联到客户编号
	
	private String salesmen_no;  //业务员工号
	
	private String po_flag;
	
	private String policy_class;//险种类别
	
	private String customer_cn_name;//客户姓名
	
	private String object_name;  //标的名称
	
	private String plate_numbers;//车牌号码	
	
	private String engine_number;  //发动机号	
	
	private String object_desc;//标的描述
	
	private String plate_type;//号牌类型
	
	private String brand_type;//品牌型号	
	
	private String vin;//车辆识别代号	
	
	private String car_type;   //车辆种类
	
	private String car_properties;//车辆性质	
	
	private String is_transfer_car;//是否过户车

	/**
	 * Load capacity, passenger count and curb weight are text. An empty string, null or a
	 * non-numeric value is stored as given and only fails when a caller parses it.
	 */
	private String ratify_quality;   //核定载质量
	
	private String ratify_num;//核定载客数
	
	private String curb_weight;//车辆自重	
	
	/**
	 * This date and the ones below it (last and expected insurance, created and updated) are
	 * Strings with no enforced format. Sorting or comparing them therefore depends on the format
	 * the writer used.
	 */
	private String ini_registration_date;//初始注册日
	
	private String last_insur_com;//最近投保保险公司	

	private String last_insur_coverage;   //最近投保情况
	
	/**
	 * Sums and premiums (last_insur_sum, expected_insur_sum and expected_insur_fee) are text, so
	 * nothing adds or rounds them here; "1000.50" stays exactly that string.
	 */
	private String last_insur_sum;//最近投保金额
	
	private String last_insur_date;//最近投保日期	
	
	private String expected_insur_cover;   //期望投保信息
	
	private String expected_insur_date;//期望投保日期
	
	private String expected_insur_sum;//期望投保金额
	
	/**
	 * Audit fields are not filled automatically. A new object leaves created_by, created_date,
	 * updated_by and updated_date null until they are set.
	 */
	private String created_by;   //创建人
	
	private String created_date;//创建时间 

	
	private String updated_by;   //更新人
	
	private String updated_date;//更新时间	
	
	private String expected_insur_fee;   //期望保费
	
	private String remark;
	
	/**
	 * Free text; no status values or transitions are defined here.
	 */
	private String status;
	
	/**
	 * Nothing in this class updates the sync fields when other fields change, so marking a record
	 * for sync is left to the caller.
	 */
	private String synctime;   //服务器同步时间
	
	private String syncstatus;//同步状态	
	
	/**
	 * Getters return the stored reference and setters replace it without copying or checks, so a
	 * null passed to a setter comes back from the getter.
	 */
	public String getOppo_id() {
		return oppo_id;
	}

	public void setOppo_id(String oppo_id) {
		this.oppo_id = oppo_id;
	}

	public String getCustomer_no() {
		return customer_no;
	}

	public void setCustomer_no(String customer_no) {
		this.customer_no = customer_no;
	}

	public String getSalesmen_no() {
		return salesmen_no;
	}

	public void setSalesmen_no(String salesmen_no) {
		this.salesmen_no = salesmen_no;
	}

	public String getPo_flag() {
		return po_flag;
	}

	public void setPo_flag(String po_flag) {
		this.po_flag = po_flag;
	}

	public String getPolicy_class() {
		return policy_class;
	}

	public void setPolicy_class(String policy_class) {
		this.policy_class = policy_class;
	}

	public String getObject_name() {
		return object_name;
	}

	public void setObject_name(String object_name) {
		this.object_name = object_name;
	}

	public String getPlate_numbers() {
		return plate_numbers;
	}

	public void setPlate_numbers(String plate_numbers) {
		this.plate_numbers = plate_numbers;
	}

	public String getEngine_number() {
		return engine_number;
	}

	public void setEngine_number(String engine_number) {
		this.engine_number = engine_number;
	}

	public String getObject_desc() {
		return object_desc;
	}

	public void setObject_desc(String object_desc) {
		this.object_desc = object_desc;
	}

	public String getPlate_type() {
		return plate_type;
	}

	public void setPlate_type(String plate_type) {
		this.plate_type = plate_type;
	}

	public String getBrand_type() {
		return brand_type;
	}

	public void setBrand_type(String brand_type) {
		this.brand_type = brand_type;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getCar_type() {
		return car_type;
	}

	public void setCar_type(String car_type) {
		this.car_type = car_type;
	}

	public String getCar_properties() {
		return car_properties;
	}

	public void setCar_properties(String car_properties) {
		this.car_properties = car_properties;
	}

	public String getIs_transfer_car() {
		return is_transfer_car;
	}

	public void setIs_transfer_car(String is_transfer_car) {
		this.is_transfer_car = is_transfer_car;
	}

	public String getRatify_quality() {
		return ratify_quality;
	}

	public void setRatify_quality(String ratify_quality) {
		this.ratify_quality = ratify_quality;
	}

	public String getRatify_num() {
		return ratify_num;
	}

	public void setRatify_num(String ratify_num) {
		this.ratify_num = ratify_num;
	}

	public String getCurb_weight() {
		return curb_weight;
	}

	public void setCurb_weight(String curb_weight) {
		this.curb_weight = curb_weight;
	}

	public String getIni_registration_date() {
		return ini_registration_date;
	}

	public void setIni_registration_date(String ini_registration_date) {
		this.ini_registration_date = ini_registration_date;
	}

	public String getLast_insur_com() {
		return last_insur_com;
	}

	public void setLast_insur_com(String last_insur_com) {
		this.last_insur_com = last_insur_com;
	}

	public String getLast_insur_coverage() {
		return last_insur_coverage;
	}

	public void setLast_insur_coverage(String last_insur_coverage) {
		this.last_insur_coverage = last_insur_coverage;
	}

	public String getLast_insur_sum() {
		return last_insur_sum;
	}

	public void setLast_insur_sum(String last_insur_sum) {
		this.last_insur_sum = last_insur_sum;
	}

	public String getLast_insur_date() {
		return last_insur_date;
	}

	public void setLast_insur_date(String last_insur_date) {
		this.last_insur_date = last_insur_date;
	}

	public String getExpected_insur_cover() {
		return expected_insur_cover;
	}

	public void setExpected_insur_cover(String expected_insur_cover) {
		this.expected_insur_cover = expected_insur_cover;
	}

	public String getExpected_insur_date() {
		return expected_insur_date;
	}

	public void setExpected_insur_date(String expected_insur_date) {
		this.expected_insur_date = expected_insur_date;
	}

	public String getExpected_insur_sum() {
		return expected_insur_sum;
	}

	public void setExpected_insur_sum(String expected_insur_sum) {
		this.expected_insur_sum = expected_insur_sum;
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

	public String getUpdated_by() {
		return updated_by;
	}

	public void setUpdated_by(String updated_by) {
		this.updated_by = updated_by;
	}

	public String getUpdated_date() {
		return updated_date;
	}

	public void setUpdated_date(String updated_date) {
		this.updated_date = updated_date;
	}

	public String getExpected_insur_fee() {
		return expected_insur_fee;
	}

	public void setExpected_insur_fee(String expected_insur_fee) {
		this.expected_insur_fee = expected_insur_fee;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	
	public String getStatus() {
	    return status;
	}

	public void setStatus(String status) {
	    this.status = status;
	}
	
	
	
	/**
	 * These accessors sit after status rather than next to object_name, but they read and write
	 * customer_cn_name, declared near the top.
	 */
	public String getCustomer_cn_name() {
		return customer_cn_name;
	}

	public void setCustomer_cn_name(String customer_cn_name) {
		this.customer_cn_name = customer_cn_name;
	}

	public String getSynctime() {
		return synctime;
	}

	public void setSynctime(String synctime) {
		this.synctime = synctime;
	}

	public String getSyncstatus() {
		return syncstatus;
	}

	/**
	 * Overwrites the sync state with the given text and touches no other field.
	 */
	public void setSyncstatus(String syncstatus) {
		this.syncstatus = syncstatus;
	}
	
}
