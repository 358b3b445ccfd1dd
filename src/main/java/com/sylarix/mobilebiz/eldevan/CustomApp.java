/*
 * Holds the app's process-wide state as static fields: build and version labels, the signed-in
 * user's credentials and session, the device id, a key-value cache and client info. init runs once
 * per process to create the device id, open the local database and point HttpClient at the server
 * set chosen by ServerType, with an optional host override. getSecurity then packs the credentials
 * and device details into the JSON context sent with requests.
 */
package com.sylarix.mobilebiz.eldevan;

import android.app.Activity;
import android.content.Context;

import com.sylarix.mobile.datastore.DatabaseHelper;
import com.sylarix.mobile.net.HttpClient;
import com.sylarix.mobile.util.DeviceParams;
import com.sylarix.mobile.util.DeviceUuidFactory;
import com.sylarix.mobilebiz.eldevan.bean.CustomInfo;
import com.sylarix.mobilebiz.eldevan.bean.CustomLogonUser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONStringer;

public class CustomApp {

    public static final boolean isLibrary = true;
    /**
     * Must be set before init: "0" to "3" select an endpoint set, and any other value, including
     * null, leaves HttpClient's addresses as they were.
     */
    public static String ServerType;
    // 以下是软件定义的信息，在构造APP提交服务器验证时，会用到
    public static String appversion = "1.1";//用于标识软件的版本，根据软件的修改而修改
    public static String enterprise = "N";//是否进入企业版模式
    public static String buildTime;//构造版本时的时间

    public static boolean preProduce = false;//是否以预生产连接方式连接
    public static Activity activity;// 当前Activity
    public static String udid;//设备号
    public static String userId;//用户id
    public static String password;//用户身份认证密码
    public static String session;//SESSSION
    public static String state;//应答状态
    public static String role;//用户角色类型
    public static String manageCom;//当前用户的管理机构
    public static String userName;//用户姓名

    /**
     * A plain HashMap shared through static methods with no locking; a later cached call with the
     * same key replaces the earlier value.
     */
    private static Map<String, Object> cacheMap = new HashMap<>();

    //标识是否处于软件试运行状态
    public static boolean testFlag = true;

    //客户信息
    public static CustomInfo customInfo = new CustomInfo();

    public static void init(Context context) {
        // udid doubles as the done-once flag: it is null only until the first init, so later
        // calls, even with another Context, do nothing.
        if (udid == null) {// 进程关闭之前仅需执行一次即可
            // 请根据软件定义的个版本情况修改appversion、enterprise、buildTime
            appversion = "1.1";//软件版本
            enterprise = "N";
            buildTime = "151126";
            udid = new DeviceUuidFactory(context).getDeviceUuid().toString();
            //数据库初始化
            DatabaseHelper.initDatabase(context, "eldevan.sqlite", R.raw.eldevan);

            // The sets differ in which fields they write; fields a set leaves out keep their
            // earlier values, e.g. "2" only sets URL and URL_SHANGJIHAO.
            if ("0".equals(ServerType)) {
                HttpClient.URL = "http://203.0.113.10:7021/MobileTrad/MobileServlet";
                HttpClient.URL_SHANGJIHAO = "http://203.0.113.10:8001/weshop/eInsurance.do";
                HttpClient.VERICAR = "http://203.0.113.10:8001/veriCar/getVeriCarCode.do";//车型查询接口
                HttpClient.POLICY_DETAIL = "http://203.0.113.10:8001/cusPolicy/getPolicyDetail.do";//车险商业险保单详情查询
            } else if ("3".equals(ServerType)) {
                HttpClient.URL = "http://203.0.113.20:7021/MobileTrad/MobileServlet";
                HttpClient.URL_SHANGJIHAO = "http://203.0.113.21:8080/weshop/eInsurance.do";
                HttpClient.VERICAR = "http://203.0.113.21:8080/veriCar/getVeriCarCode.do";//车型查询接口
                HttpClient.POLICY_DETAIL = "http://203.0.113.21:8080/cusPolicy/getPolicyDetail.do";//车险商业险保单详情查询
                HttpClient.PLATFORM_INFO = "http://203.0.113.20:7021/MobileTrad/ShowMessage";//平台修订版本查询地址
                HttpClient.SCAN_IDCARD = "http://203.0.113.22:8081/identCard_page/index.html";
                HttpClient.VIN_PREFILL = "http://203.0.113.22:8081/vinCode_html/vinCode_index.html";
            } else if ("1".equals(ServerType)) {
                HttpClient.URL = "http://203.0.113.11:8002/MobileTrad/MobileServlet";
                HttpClient.VERICAR = "http://203.0.113.11:8002/veriCar/getVeriCarCode.do";//车型查询接口
                HttpClient.POLICY_DETAIL = "http://203.0.113.11:8002/cusPolicy/getPolicyDetail.do";//车险商业险保单详情查询
                HttpClient.PLATFORM_INFO = "http://203.0.113.11:8002/MobileTrad/ShowMessage";//平台修订版本查询地址
                HttpClient.SCAN_IDCARD = "http://203.0.113.11:8014/identCard_page/index.html";
                HttpClient.VIN_PREFILL = "http://203.0.113.11:8014/vinCode_html/vinCode_index.html";
            } else if ("2".equals(ServerType)) {
                HttpClient.URL = "http://203.0.113.11:7041/MobileTrad/MobileServlet";
                HttpClient.URL_SHANGJIHAO = "http://203.0.113.11:7051/weshop/eInsurance.do";
            }
            // 后端替身：设置了系统属性 eldevan.backend(host:port) 时，以上地址的主机都换成它（README）
            HttpClient.URL = backend(HttpClient.URL);
            HttpClient.URL_SHANGJIHAO = backend(HttpClient.URL_SHANGJIHAO);
            HttpClient.VERICAR = backend(HttpClient.VERICAR);
            HttpClient.POLICY_DETAIL = backend(HttpClient.POLICY_DETAIL);
            HttpClient.PLATFORM_INFO = backend(HttpClient.PLATFORM_INFO);
            HttpClient.SCAN_IDCARD = backend(HttpClient.SCAN_IDCARD);
            HttpClient.VIN_PREFILL = backend(HttpClient.VIN_PREFILL);
        }
    }

    private static String backend(String url) {
        String backend = System.getProperty("eldevan.backend");
        return backend == null || url == null ? url : url.replaceFirst("//[^/]+", "//" + backend);
    }

    public static void cached(String key, Object object) {
        cacheMap.put(key, object);
    }

    /**
     * Tells a key stored with a null value apart from an absent one, which getCached cannot, since
     * it returns null for both.
     */
    public static boolean isCached(String key) {
        return cacheMap.containsKey(key);
    }

    public static Object getCached(String key) {
        return cacheMap.get(key);
    }

    /* 构造请求的安全信息上下文 */
    public static String getSecurity() throws JSONException {
        // Builds one flat JSON object. The credential fields and LogonUserCode become empty
        // strings when null, so their keys are always present. enterprise, buildversion and
        // appversion are sent as they stand, and buildTime has a value only after init.
        JSONStringer jsonStringer = new JSONStringer()
                .object();
        jsonStringer.key("id").value(userId == null ? "" : userId);
        jsonStringer.key("password").value(password == null ? "" : password);
        jsonStringer.key("session").value(session == null ? "" : session);
        jsonStringer.key("udid").value(udid == null ? "" : udid);
        // 以下几项是软件对外发布版本时所需要的信息，可以根据需要修改
        jsonStringer.key("enterprise").value(enterprise);//: 是否进入企业模式
        jsonStringer.key("buildversion").value(buildTime);
        jsonStringer.key("appversion").value(appversion);
        jsonStringer.key("sysversion").value(DeviceParams.osVersion());
        jsonStringer.key("devicemodel").value("android");
        jsonStringer.key("manufacturer").value(DeviceParams.getManufacturer());
        jsonStringer.key("model").value(DeviceParams.getModel());
        //登录用户工号
        jsonStringer.key("LogonUserCode").value(CustomLogonUser.LogonUserCode == null ? "" : CustomLogonUser.LogonUserCode);
        jsonStringer.endObject();
        return jsonStringer.toString();
    }
}
