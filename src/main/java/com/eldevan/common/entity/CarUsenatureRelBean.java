/*
 * Links a risk code and a vehicle kind code to a use nature code and a rate use nature code, with
 * an active state, remarks and timestamps, all as Strings. Instances are built either at once
 * through the eleven-argument constructor or empty and then filled by setters; neither path checks
 * its input.
 */
package com.eldevan.common.entity;

/**
 * 车辆种类与 使用性质对应关系表
 */
public class CarUsenatureRelBean {

    private String riskcode; //险种代码
    private String carkindcode;
    private String usenaturecode;
    private String rateusenaturecode; //费率使用性质代码
    /**
     * riskcode2 is a second risk code kept apart from riskcode; nothing in this class relates the
     * two.
     */
    private String riskcode2;
    /**
     * activestate is stored as text with no fixed set of values here, so filtering on active rows
     * depends on whoever reads it.
     */
    private String activestate;
    private String remark;
    private String remark1;
    private String remark2;
    private String createtime;
    private String modifytime;

    /**
     * All eleven parameters are Strings, so passing them in the wrong order still compiles and
     * silently puts values into the wrong fields; the order must match the parameter list exactly.
     */
    public CarUsenatureRelBean(String riskcode, String carkindcode, String usenaturecode,
                               String rateusenaturecode, String riskcode2, String activestate,
                               String remark, String remark1, String remark2,
                               String createtime, String modifytime) {
    	this.riskcode = riskcode; 
    	this.carkindcode = carkindcode; 
    	this.usenaturecode = usenaturecode; 
    	this.rateusenaturecode = rateusenaturecode; 
    	this.riskcode2 = riskcode2;
    	this.activestate = activestate; 
    	this.remark = remark; 
    	this.remark1 = remark1; 
    	this.remark2 = remark2; 
    	this.createtime = createtime; 
    	this.modifytime = modifytime; 
    }

    /**
     * Leaves every field null; it lets an instance be created and then filled through setters,
     * since declaring the other constructor removes Java's default one.
     */
    public CarUsenatureRelBean() {

    }

    public String getRiskcode() {
        return riskcode;
    }

    public void setRiskcode(String riskcode) {
        this.riskcode = riskcode;
    }

    public String getCarkindcode() {
        return carkindcode;
    }

    public void setCarkindcode(String carkindcode) {
        this.carkindcode = carkindcode;
    }

    public String getUsenaturecode() {
        return usenaturecode;
    }

    public void setUsenaturecode(String usenaturecode) {
        this.usenaturecode = usenaturecode;
    }

    public String getRateusenaturecode() {
        return rateusenaturecode;
    }

    public void setRateusenaturecode(String rateusenaturecode) {
        this.rateusenaturecode = rateusenaturecode;
    }

    public String getRiskcode2() {
        return riskcode2;
    }

    public void setRiskcode2(String riskcode2) {
        this.riskcode2 = riskcode2;
    }

    public String getActivestate() {
        return activestate;
    }

    public void setActivestate(String activestate) {
        this.activestate = activestate;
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

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getModifytime() {
        return modifytime;
    }

    public void setModifytime(String modifytime) {
        this.modifytime = modifytime;
    }
}
