/*
 * Holds one insurance claim record: case numbers from report through filing to closing, the policy
 * number, dates, estimated amount, currency, customer and salesperson codes, case status and two
 * sync fields. Every field is a String with a getter and setter that store and return it
 * unchanged, so no parsing, validation or status logic happens here.
 */
package com.eldevan.common.entity;

public class ClaimInfoEntity {

    /**
     * open_no, accident_no, report_case_no and close_no are independent strings; the object
     * accepts any combination of them, such as a close_no set while open_no is still null.
     */
    private String open_no;  //立案编号
    private String accident_no;   //出险编号
    private String report_case_no;  //报案号
    private String policy_no;   //保单号或批单号
    private String close_no;  //结案编号
    private String accident_reason;   //出险原因
    /**
     * All dates here, report_case_date, close_date, open_date and accident_date, are strings in
     * whatever format the writer supplies, so ordering them as strings only works when every value
     * uses the same fixed-width, year-first layout.
     */
    private String report_case_date;  //报案时间
    /**
     * The estimated loss amount is text, so adding or comparing amounts needs parsing first, and a
     * null or non-numeric value would fail there.
     */
    private String sum_amount;   //估损金额
    private String close_date;  //结案日期
    private String open_date;   //立案日期
    private String currency;  //币种
    private String customer_no;  //投保人CIF号
    private String po_flag;   //保单类型
    private String salesmen_no;   //业务员代码
    private String case_status;  //案件状态
    private String accident_date;   //出险日期

    /**
     * The sync fields travel with the record but no other setter changes them; they move only when
     * set directly.
     */
    private String synctime;    //同步时间
    private String syncstatus;  //同步状态

    /**
     * Accessor names keep the field's underscores, so bean tools see properties named exactly like
     * the fields, such as open_no.
     */
    public String getOpen_no() {
        return open_no;
    }

    public void setOpen_no(String open_no) {
        this.open_no = open_no;
    }

    public String getAccident_no() {
        return accident_no;
    }

    public void setAccident_no(String accident_no) {
        this.accident_no = accident_no;
    }

    public String getReport_case_no() {
        return report_case_no;
    }

    public void setReport_case_no(String report_case_no) {
        this.report_case_no = report_case_no;
    }

    public String getPolicy_no() {
        return policy_no;
    }

    public void setPolicy_no(String policy_no) {
        this.policy_no = policy_no;
    }

    public String getClose_no() {
        return close_no;
    }

    public void setClose_no(String close_no) {
        this.close_no = close_no;
    }

    public String getAccident_reason() {
        return accident_reason;
    }

    public void setAccident_reason(String accident_reason) {
        this.accident_reason = accident_reason;
    }

    public String getReport_case_date() {
        return report_case_date;
    }

    public void setReport_case_date(String report_case_date) {
        this.report_case_date = report_case_date;
    }

    public String getSum_amount() {
        return sum_amount;
    }

    public void setSum_amount(String sum_amount) {
        this.sum_amount = sum_amount;
    }

    public String getClose_date() {
        return close_date;
    }

    public void setClose_date(String close_date) {
        this.close_date = close_date;
    }

    public String getOpen_date() {
        return open_date;
    }

    public void setOpen_date(String open_date) {
        this.open_date = open_date;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCustomer_no() {
        return customer_no;
    }

    public void setCustomer_no(String customer_no) {
        this.customer_no = customer_no;
    }

    public String getPo_flag() {
        return po_flag;
    }

    public void setPo_flag(String po_flag) {
        this.po_flag = po_flag;
    }

    public String getSalesmen_no() {
        return salesmen_no;
    }

    public void setSalesmen_no(String salesmen_no) {
        this.salesmen_no = salesmen_no;
    }

    public String getCase_status() {
        return case_status;
    }

    public void setCase_status(String case_status) {
        this.case_status = case_status;
    }

    public String getAccident_date() {
        return accident_date;
    }

    public void setAccident_date(String accident_date) {
        this.accident_date = accident_date;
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
