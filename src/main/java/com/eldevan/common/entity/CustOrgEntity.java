/*
 * Holds one organisation customer record: customer number, name, credential and trade codes, staff
 * count, type, source, business scope, status and level, legal representative and contact details,
 * update date, remark, the last maintaining salesperson's code and two sync fields. Every field is
 * a String kept and returned unchanged by its getter and setter, so the class does no parsing,
 * validation or formatting.
 */
package com.eldevan.common.entity;

public class CustOrgEntity {
    /**
     * customer_no is a plain string; nothing here checks it for null, empty or duplicates, so
     * identity across records is not enforced by this class.
     */
    private String customer_no;
    private String customer_cn_name; //中文名称
    private String credentials_no; //证件代码
    private String trade_code; //行业代码
    /**
     * The staff count is stored as text, so it may hold non-numeric values, and any arithmetic or
     * sort on it needs parsing first; in string order "100" comes before "20".
     */
    private String staff_num; //员工数量
    private String org_type; //组织类型
    private String source; //客户来源
    private String business_scope; //经营范围
    private String customer_status; //客户状态
    private String customer_level; //客户级别
    private String juridical_person; //法人代表
    /**
     * Phone numbers are kept as free text, so no format or length is enforced and a number with
     * spaces or a country prefix is stored as given.
     */
    private String juridical_person_phone; //法人手机
    private String linkman_name; //联系人姓名
    private String linkman_position; //联系人职位
    private String linkman_phone_number; //联系电话
    private String linkman_address; //联系地址
    /**
     * updated_date is a string in whatever format the writer supplies and is not refreshed when
     * other setters change the record.
     */
    private String updated_date; //更新维护时间
    private String remark; //备注
    /**
     * No other setter updates salesmen_no, so recording who last changed the record takes its own
     * setSalesmen_no call.
     */
    private String salesmen_no; //最后维护业务员代码

    /**
     * The sync fields are plain strings set only through their own setters; nothing here marks a
     * record as changed when a business field is set.
     */
    private String synctime;    //同步时间
    private String syncstatus;  //同步状态

    public String getSalesmen_no() {
        return salesmen_no;
    }

    public void setSalesmen_no(String salesmen_no) {
        this.salesmen_no = salesmen_no;
    }

    public String getCustomer_no() {
        return customer_no;
    }

    public void setCustomer_no(String customer_no) {
        this.customer_no = customer_no;
    }

    public String getCustomer_cn_name() {
        return customer_cn_name;
    }

    public void setCustomer_cn_name(String customer_cn_name) {
        this.customer_cn_name = customer_cn_name;
    }

    public String getCredentials_no() {
        return credentials_no;
    }

    public void setCredentials_no(String credentials_no) {
        this.credentials_no = credentials_no;
    }

    public String getTrade_code() {
        return trade_code;
    }

    public void setTrade_code(String trade_code) {
        this.trade_code = trade_code;
    }

    public String getStaff_num() {
        return staff_num;
    }

    public void setStaff_num(String staff_num) {
        this.staff_num = staff_num;
    }

    public String getOrg_type() {
        return org_type;
    }

    public void setOrg_type(String org_type) {
        this.org_type = org_type;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getBusiness_scope() {
        return business_scope;
    }

    public void setBusiness_scope(String business_scope) {
        this.business_scope = business_scope;
    }

    public String getCustomer_status() {
        return customer_status;
    }

    public void setCustomer_status(String customer_status) {
        this.customer_status = customer_status;
    }

    public String getCustomer_level() {
        return customer_level;
    }

    public void setCustomer_level(String customer_level) {
        this.customer_level = customer_level;
    }

    public String getJuridical_person() {
        return juridical_person;
    }

    public void setJuridical_person(String juridical_person) {
        this.juridical_person = juridical_person;
    }

    public String getJuridical_person_phone() {
        return juridical_person_phone;
    }

    public void setJuridical_person_phone(String juridical_person_phone) {
        this.juridical_person_phone = juridical_person_phone;
    }

    public String getLinkman_name() {
        return linkman_name;
    }

    public void setLinkman_name(String linkman_name) {
        this.linkman_name = linkman_name;
    }

    public String getLinkman_position() {
        return linkman_position;
    }

    public void setLinkman_position(String linkman_position) {
        this.linkman_position = linkman_position;
    }

    public String getLinkman_phone_number() {
        return linkman_phone_number;
    }

    public void setLinkman_phone_number(String linkman_phone_number) {
        this.linkman_phone_number = linkman_phone_number;
    }

    public String getLinkman_address() {
        return linkman_address;
    }

    public void setLinkman_address(String linkman_address) {
        this.linkman_address = linkman_address;
    }

    public String getUpdated_date() {
        return updated_date;
    }

    public void setUpdated_date(String updated_date) {
        this.updated_date = updated_date;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public void setSyncstatus(String syncstatus) {
        this.syncstatus = syncstatus;
    }
}
