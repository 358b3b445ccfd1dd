/*
 * Describes one material record: its owner, name, path, server-assigned id, organization, channel,
 * category, release and sync data, plus display settings with a start and end time. All data sits
 * in fields behind getters and setters, and the only logic is toString, which prints part of the
 * fields.
 */
package com.eldevan.common.entity;

/**
 * 文件名(资料名)
 */
public class JcContentEntity {
    
    //员工工号
    private String user_id;
    //排序
    private String rn;
    //文件名
    private String contentname;
    //文件路径
    private String pathurl;
    //文件id 服务器返回
    private String contentid;
    //归属机构
    private String organization;
    //渠道
    private String salechannel;
    //上传时间
    private String releasedate;
    //资料分类
    private String channel_id;

    private String synctime;//同步时间

    private String syncstatus;//同步状态
    
    /**
     * 1 图片
     * 2 video
     */
    private String content_type;
    /**
     * Both bounds are plain text. No format is enforced here, and nothing checks that start_time
     * comes before end_time.
     */
    private String start_time;
    private String end_time;
    /**
     * 0 悬浮窗
     * 1 开机画面
     */
    private int show_img_flage;
    
    private String float_msg;

    /**
     * The accessors store and return references unchanged, null included.
     */
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getRn() {
        return rn;
    }

    public void setRn(String rn) {
        this.rn = rn;
    }

    public String getContentname() {
        return contentname;
    }

    public void setContentname(String contentname) {
        this.contentname = contentname;
    }

    public String getPathurl() {
        return pathurl;
    }

    public void setPathurl(String pathurl) {
        this.pathurl = pathurl;
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getSalechannel() {
        return salechannel;
    }

    public void setSalechannel(String salechannel) {
        this.salechannel = salechannel;
    }

    public String getReleasedate() {
        return releasedate;
    }

    public void setReleasedate(String releasedate) {
        this.releasedate = releasedate;
    }

    public String getChannel_id() {
        return channel_id;
    }
    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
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
    
   /**
    * Returns the type as text, so a caller compares it with "1".equals(...) rather than ==. Unlike
    * show_img_flage, it is null until it is set.
    */
   public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    /**
     * Returns 0 for a new object because the int field defaults to 0, which the field's comment
     * lists as the floating-window case. That value stands until setShow_img_flage runs.
     */
    public int getShow_img_flage() {
        return show_img_flage;
    }

    /**
     * Accepts any int; nothing limits it to the two documented values, 0 and 1.
     */
    public void setShow_img_flage(int show_img_flage) {
        this.show_img_flage = show_img_flage;
    }

    public String getFloat_msg() {
        return float_msg;
    }

    public void setFloat_msg(String float_msg) {
        this.float_msg = float_msg;
    }

    /**
     * Joins eleven name=value pairs, user_id through syncstatus, with nothing between them. For
     * example, user_id "u1" and rn "2" start the result as "user_id=u1rn=2contentname=...". The
     * fields content_type, start_time, end_time, show_img_flage and float_msg are left out, and
     * null fields print as "null".
     */
    @Override
   public String toString() {
        String json_jc = "user_id="+user_id+
                         "rn="+rn+
                         "contentname="+contentname+
                         "pathurl="+pathurl+
                         "contentid="+contentid+
                         "organization="+organization+
                         "salechannel="+salechannel+
                         "releasedate="+releasedate+
                         "channel_id="+channel_id+
                         "synctime="+synctime+
                         "syncstatus="+syncstatus;
		return json_jc;
    }
}
