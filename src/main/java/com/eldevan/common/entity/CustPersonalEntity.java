/*
 * Holds one individual customer record: customer number and name, credential type and number, sex,
 * politics, business type, employer, source, status, level, job, hobby, several phone numbers,
 * address, email, QQ number, technical position and title, update date, remark, last maintaining
 * salesperson's code and two sync fields. Every field is a String that its getter and setter store
 * and return unchanged, with no parsing, validation or derived value.
 */
package com.eldevan.common.entity;

public class CustPersonalEntity {
    private String customer_no;     //个人客户代码
    private String customer_cn_name;    //中文名称
    /**
     * credentials_type and credentials_no are separate strings; nothing here checks that the
     * number fits the type, so any pairing of the two is accepted.
     */
    private String credentials_type;    //证件类型
    private String credentials_no;      //证件号码
    /**
     * Sex, status, level and similar coded fields accept any string, so the set of allowed codes
     * is not defined by this class, and null stands for unset.
     */
    private String customer_sex;        //性别
    private String politics_status;     //政治面貌
    private String business_type;       //增员类型
    private String company;             //工作单位
    private String source;              //客户来源
    private String customer_status;     //客户状态
    private String customer_level;      //客户级别
    private String vocation;            //职业
    private String cust_hobby;          //兴趣爱好
    /**
     * The four phone fields are independent: mobile_phone2 is not filled from mobile_phone, and
     * none of them has its format checked, so each must be tested for null or empty on its own.
     */
    private String mobile_phone;        //手机
    private String mobile_phone2;       //手机2
    private String home_telephone;      //家庭电话
    private String work_telephone;      //公司电话
    private String home_address;        //通讯地址
    /**
     * email and qq_number are stored as given, without any format check, so both an empty string
     * and null remain possible values.
     */
    private String email;               //电子邮箱
    private String qq_number;           //QQ
    private String tech_position;       //技术职务
    private String tech_titles;         //技术职称
    /**
     * updated_date is text in whatever format the writer supplies; setting other fields does not
     * refresh it.
     */
    private String updated_date;        //更新维护日期
    private String remark;              //备注

    /**
     * synctime and syncstatus change only through their own setters, never as a side effect of
     * setting a business field.
     */
    private String synctime;            //数据同步时间

    private String syncstatus;  //同步状态
    /**
     * salesmen_no is declared after the sync fields and its accessors come first, but placement
     * has no effect; it is only as current as the last explicit setSalesmen_no call.
     */
    private String salesmen_no; //最后维护业务员代码

    /**
     * Accessor names keep the field's underscores, so bean tools see properties spelled like the
     * fields, such as customer_no and qq_number.
     */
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

    public String getCredentials_type() {
        return credentials_type;
    }

    public void setCredentials_type(String credentials_type) {
        this.credentials_type = credentials_type;
    }

    public String getCredentials_no() {
        return credentials_no;
    }

    public void setCredentials_no(String credentials_no) {
        this.credentials_no = credentials_no;
    }

    public String getCustomer_sex() {
        return customer_sex;
    }

    public void setCustomer_sex(String customer_sex) {
        this.customer_sex = customer_sex;
    }

    public String getPolitics_status() {
        return politics_status;
    }

    public void setPolitics_status(String politics_status) {
        this.politics_status = politics_status;
    }

    public String getBusiness_type() {
        return business_type;
    }

    public void setBusiness_type(String business_type) {
        this.business_type = business_type;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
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

    public String getVocation() {
        return vocation;
    }

    public void setVocation(String vocation) {
        this.vocation = vocation;
    }

    public String getCust_hobby() {
        return cust_hobby;
    }

    public void setCust_hobby(String cust_hobby) {
        this.cust_hobby = cust_hobby;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    public String getMobile_phone2() {
        return mobile_phone2;
    }

    public void setMobile_phone2(String mobile_phone2) {
        this.mobile_phone2 = mobile_phone2;
    }

    public String getHome_telephone() {
        return home_telephone;
    }

    public void setHome_telephone(String home_telephone) {
        this.home_telephone = home_telephone;
    }

    public String getWork_telephone() {
        return work_telephone;
    }

    public void setWork_telephone(String work_telephone) {
        this.work_telephone = work_telephone;
    }

    public String getHome_address() {
        return home_address;
    }

    public void setHome_address(String home_address) {
        this.home_address = home_address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getQq_number() {
        return qq_number;
    }

    public void setQq_number(String qq_number) {
        this.qq_number = qq_number;
    }

    public String getTech_position() {
        return tech_position;
    }

    public void setTech_position(String tech_position) {
        this.tech_position = tech_position;
    }

    public String getTech_titles() {
        return tech_titles;
    }

    public void setTech_titles(String tech_titles) {
        this.tech_titles = tech_titles;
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

    /**
     * The sync accessors appear in reverse order to the fields; each still reads or writes only
     * its own field.
     */
    public String getSyncstatus() {
        return syncstatus;
    }

    public void setSyncstatus(String syncstatus) {
        this.syncstatus = syncstatus;
    }

    public String getSynctime() {
        return synctime;
    }

    public void setSynctime(String synctime) {
        this.synctime = synctime;
    }
}
