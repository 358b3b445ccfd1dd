/*
 * Carries one reminder configuration record as String fields, each read and written through a
 * matching getter and setter that store and return the value unchanged.
 */
package com.eldevan.common.entity;

public class AwaitRemindConfEntity {

    private String remind_type_id;  //提醒类型代码
    private String remind_type;     //提醒类型
    private String remind_desc;     //提醒说明
    /**
     * Both day offsets are kept as text, so nothing here checks that they are numbers or that the
     * start and end span is ordered; any date arithmetic must parse them first.
     */
    private String remind_start_days;   //相对当天倒推隔多少天
    private String remind_end_days;     //相对当天正推隔多少天
    /**
     * Like every field here, the delete flag and the two sync fields start as null and accept any
     * string, including null or empty.
     */
    private String delete_flag;         //删除标志

    private String synctime;    //同步时间
    private String syncstatus;  //同步状态

    /**
     * Accessor names keep the underscores of the fields, so JavaBeans introspection sees
     * properties such as remind_type_id.
     */
    public String getRemind_type_id() {
        return remind_type_id;
    }

    public void setRemind_type_id(String remind_type_id) {
        this.remind_type_id = remind_type_id;
    }

    public String getRemind_type() {
        return remind_type;
    }

    public void setRemind_type(String remind_type) {
        this.remind_type = remind_type;
    }

    public String getRemind_desc() {
        return remind_desc;
    }

    public void setRemind_desc(String remind_desc) {
        this.remind_desc = remind_desc;
    }

    public String getRemind_start_days() {
        return remind_start_days;
    }

    public void setRemind_start_days(String remind_start_days) {
        this.remind_start_days = remind_start_days;
    }

    public String getRemind_end_days() {
        return remind_end_days;
    }

    public void setRemind_end_days(String remind_end_days) {
        this.remind_end_days = remind_end_days;
    }

    public String getDelete_flag() {
        return delete_flag;
    }

    public void setDelete_flag(String delete_flag) {
        this.delete_flag = delete_flag;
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
