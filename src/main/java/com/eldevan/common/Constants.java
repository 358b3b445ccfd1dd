/*
 * Holds the app's shared settings: an environment switch, the server addresses derived from it,
 * and nested groups of URL strings and preference, sync and channel keys. initDate reads STATUS
 * and STATUS_VER to fill the address fields, the version labels and DB_VERSION, and then lets the
 * eldevan.backend system property override every address. Most nested classes build their URLs in
 * static final initializers from those address fields. A nested class is initialized on its own
 * first use, so initDate must run before any of them is touched; otherwise the string "null" is
 * joined into the URL and kept for the life of the process.
 */
package com.eldevan.common;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 常量
 *
 */
public class Constants {
	
	/**
	 * STATUS_VER_FG and STATUS_VER_FFG are the two values initDate compares STATUS_VER against;
	 * each selects its own VER label and VER_TYPE, and only STATUS_VER_FFG changes DB_VERSION.
	 */
	public static String  STATUS_VER_FG="1";//费改
	public static String 	STATUS_VER_FFG="2";//非费改
	// 环境：1 UAT测试，3 北京生产，4 上海生产
	public static String  STATUS = "4";
	
	/**
	 * initDate handles only "1" and "2" here; any other value leaves VER and VER_TYPE null and
	 * DB_VERSION unchanged.
	 */
	public static String STATUS_VER = STATUS_VER_FG;

	public final static int LIST_PAGE_SIZE = 10;
	/**
	 * Starts at 19 and is raised by one in initDate whenever STATUS_VER is STATUS_VER_FFG, in
	 * every environment. With STATUS_VER set to "2" it reads 20 after one call, and a second call
	 * would make it 21, so initDate should run only once.
	 */
	public static int DB_VERSION = 19;
	public static boolean SYNC_STATUS = true;

	public static String PC_SFA = null;
	public static String WEB_SERVICE = null;
	public static String SFA_MOBILE = null;
	public static String SFA_PUSH = null;
	public static String PIC_URL = null;
	public static String PAY_IP = null;
	/**
	 * Built from PAY_IP when STATUS is "1", from a fixed host when it is "4", and from the backend
	 * property when that is set; STATUS "3" leaves it unassigned, like PAY_IP.
	 */
	public static String SHORTLINK;
	public static String CHAJIAN_FLAGE; //查件标识
	/**
	 * VER is a display label and VER_TYPE a code: "6" for STATUS_VER_FG and "1" for
	 * STATUS_VER_FFG, both set in initDate.
	 */
	public static String VER = null ;
	public static String VER_TYPE = null;

	public final static String DOC_DIR = "/SFA/DOC";


	/**
	 * Boxes each element of arr into a new list in the same order. An empty array gives an empty
	 * list, and a null array throws NullPointerException at arr.length.
	 */
	public static List<Integer> role_app(int[] arr)
	{
		List<Integer> list= new ArrayList<Integer>();
		for(int i=0;i<arr.length;i++){
			list.add(arr[i]);
		}
		return list;
	}
	/**
	 * The context argument is not read. The STATUS branches are exclusive, and a STATUS other than
	 * "1", "3" or "4" sets no address, so only the backend override below can fill them in that
	 * case.
	 */
	public static void initDate(Context context){

		// PAY_IP is assigned before SHORTLINK because SHORTLINK is concatenated from its current
		// value.
		if (STATUS.equals("1") ){
			Log.e("TAG","进入UAT测试状态");
			PC_SFA = "203.0.113.1:8001";
			WEB_SERVICE = "203.0.113.1:8001";
			SFA_MOBILE = "203.0.113.1:8001";
			SFA_PUSH = "203.0.113.1:8001";
			PIC_URL = "203.0.113.1:8003";
			PAY_IP = "203.0.113.1:8004";
			Constants.SHORTLINK = "http://"+Constants.PAY_IP+"/gstcpayment/sharelink.do";
			CHAJIAN_FLAGE ="1" ;

			// Compares against the literals "1" and "2", which equal STATUS_VER_FG and
			// STATUS_VER_FFG.
			if (STATUS_VER.equals("1")){
				VER = "(费改测试版)";
				VER_TYPE = "6";
			}else if (STATUS_VER.equals("2")){
				VER = "(非费改测试版)";
				VER_TYPE = "1";
				DB_VERSION += 1;
			}
		}else if (STATUS.equals("3") ){
			// Unlike the other branches, this one assigns neither PAY_IP nor SHORTLINK, so both
			// keep any earlier value, which is null on a first call.
			Log.e("TAG","进入北京生产状态");
			PC_SFA = "203.0.113.2";
			WEB_SERVICE = "203.0.113.2:7002";
			SFA_MOBILE = "203.0.113.2:8001";
			SFA_PUSH = "203.0.113.2:8001";
			PIC_URL = "203.0.113.2";
			CHAJIAN_FLAGE ="0";
			if (STATUS_VER.equals(STATUS_VER_FG)){
				VER = "(费改生产版)";
				VER_TYPE = "6";
			}else if (STATUS_VER.equals(STATUS_VER_FFG)){
				VER = "(非费改生产版)";
				VER_TYPE = "1";
				DB_VERSION += 1;
			}
		}
		else if(STATUS.equals("4") ){
			Log.e("TAG","进入上海生产状态");
			PC_SFA = "203.0.113.3";
			WEB_SERVICE = "203.0.113.4:8002";
			SFA_MOBILE = "203.0.113.5:8080";
			SFA_PUSH = "203.0.113.6:7091";
			PIC_URL = "203.0.113.7";
			PAY_IP = "203.0.113.8:7022";
			Constants.CHAJIAN_FLAGE ="3" ;
			// Uses a fixed host name with the same port as PAY_IP, rather than PAY_IP itself.
			Constants.SHORTLINK = "http://"+"pay.example:7022"+"/gstcpayment/sharelink.do";
			if (STATUS_VER.equals(STATUS_VER_FG)){
				VER = "(费改生产版)";
				VER_TYPE = "6";
			}else if (STATUS_VER.equals(STATUS_VER_FFG)){
				VER = "(非费改生产版)";
				VER_TYPE = "1";
				DB_VERSION += 1;
			}
		}
		// 后端替身：设置了系统属性 eldevan.backend(host:port) 时，以上地址都指向它（README）
		String backend = System.getProperty("eldevan.backend");
		// Runs after the STATUS branches, so it wins over them; it also sets PAY_IP and SHORTLINK,
		// which STATUS "3" would leave null. VER, VER_TYPE, CHAJIAN_FLAGE and DB_VERSION are not
		// touched.
		if (backend != null){
			PC_SFA = backend;
			WEB_SERVICE = backend;
			SFA_MOBILE = backend;
			SFA_PUSH = backend;
			PIC_URL = backend;
			PAY_IP = backend;
			SHORTLINK = "http://" + backend + "/gstcpayment/sharelink.do";
		}
	}

	/**
	 * These values are computed from SFA_MOBILE when this class is first initialized, not each
	 * time they are read, so a later change to SFA_MOBILE does not reach them. The first three
	 * share a single service endpoint.
	 */
	public static class Ad_Gongxiaoshe_Submit_URL {
		//广告
		public final static String Ad_URL="http://"+SFA_MOBILE+"/SFASERVICE/ServiceEngin.do";
		//公销社
		public final static String GONGXIAOSHE_URL="http://"+SFA_MOBILE+"/SFASERVICE/ServiceEngin.do";
		//提交url
		public final static String SUBMIT_URL="http://"+SFA_MOBILE+"/SFASERVICE/ServiceEngin.do";
		//活动详情
		public final static String DETAILSURL="http://"+SFA_MOBILE+"/activity/activityDetail.do?";
	}
	public static class CMS_URL
	{
		/**
		 * A content id is meant to be appended after contentId=.
		 */
		public final static String URL="http://"+PC_SFA+"/chinalifepcsfa/system/getCmsData.do?contentId="; //CMS消息接口
	}

	public static class Version_URL
	{
		/**
		 * These three read PC_SFA, which for STATUS "3" and "4" has no port, so requests go to the
		 * HTTP default port 80.
		 */
		public final static String LOGIN_URL="http://"+PC_SFA+"/chinalifepcsfa/system/getVersionAndLogin.do";//版本和人员验证接口

		public final static String LOGIN_SHOU_URL="http://"+PC_SFA+"/chinalifepcsfa/jeeadmin/sfaApp/appLogin.do";
		public final static String CHANGE_SHOU_PASSWORD="http://"+PC_SFA+"/chinalifepcsfa/jeeadmin/sfaApp/updatePassword.do";
	}

	/**
	 * Every value here is fixed when this class is first initialized. MY_CARDE_IMAGE,
	 * My_CARDE_UPDATE and NO_CAR are not final, so other code can reassign them, but they start
	 * from the same snapshot.
	 */
	public static class Html_Url{
		public final static String MSG_URL="http://"+SFA_MOBILE+"/pushMsg/msg.do?";//推送消息
		public final static String XSXS_URL="http://"+SFA_MOBILE+"/actSaling/queryActSalingList.do?";//销售线索
		/**
		 * Unlike its neighbours, this reads the eldevan.backend property directly and falls back
		 * to shop.example, so it does not depend on initDate.
		 */
		public final static String YIGOUGOU="http://"+System.getProperty("eldevan.backend", "shop.example")+"/insurance/insuranceEntrance.action";//易购购
		public final static String CX_URL="http://"+Constants.SFA_MOBILE+"/carInsurance/carRenewalTrackList.do?";//续保追踪
		public final static String SYSTEM_SUPPORT_URL="http://"+Constants.SFA_MOBILE+"/warning/toWarn.do?";//预警系统
		public final static String PAY_URL = "http://"+Constants.SFA_MOBILE+"/Test.html";//财富账户
		public final static String YAN_URL = "http://"+Constants.SFA_MOBILE+"/veriCar/getVeriCarCode.do";//验车码
		/**
		 * Uses PAY_IP, which STATUS "3" never sets unless the backend override is present.
		 */
		public final static String CHAJIAN_PAY_URL="http://"+PAY_IP+"/gstcpayment/payConfirm.do";//查件支付接口
		public final static String FARM_PRODUCE = "http://"+SFA_MOBILE+"/yongAn/getYongAn.do";//永安
		public final static String QR_CODE_SHARE = "http://"+SFA_MOBILE+"/gstc/shareUrl.do";//二维码分享
		public final static String GET_CONTENT = "http://"+SFA_MOBILE+"/floatMessage/getFloatMessage.do";//浮动通知
		 /**
		  * Holds only the scheme and the PIC_URL host, with no path.
		  */
		 public static String MY_CARDE_IMAGE="http://"+PIC_URL;//我的名片图片
		public static String My_CARDE_UPDATE="http://"+SFA_MOBILE+"/myCard/saveCardInfo.do";//我的名片
		public static final String BAODAN_DETAIL="http://"+SFA_MOBILE+"/cusPolicy/getPolicyDetail.do?";
		public static String NO_CAR="http://"+SFA_MOBILE+"/NonCar/nonAutoInsurance.do?";//非车险

	}

	/**
	 * DELETEHISTORY and ENDPOINT to ENDPOINT3 embed WEB_SERVICE at class initialization.
	 * SFAMOBILESERVICE, SFAMOBILESERVICE2 and SFASERVICE are the same paths without a host, so a
	 * host must be prepended before use.
	 */
	public static class  WEBSERVICE {

		public final  static  String  DELETEHISTORY="http://"+Constants.WEB_SERVICE+"/CBSIS/system/deleteCarQuoteInfo.do";//删除历史记录

		/**
		 * Each SOAP action below is this namespace followed by the matching method name, for
		 * example the namespace plus downdata.
		 */
		public final static String NAMESPACE = "http://webservice.sfa.example/";//WebService接收命名空间


		public final static String ENDPOINT = "http://"+Constants.WEB_SERVICE+"/CBSIS/ws/sfamobileservice?wsdl";//WebService请求地址
        public final static String ENDPOINT2 ="http://"+Constants.WEB_SERVICE+"/CBSIS/ws/sfacarquoteservice?wsdl";//车险询价service
        public final static String ENDPOINT3 ="http://"+Constants.WEB_SERVICE+"/CBSIS/ws/sfaservicenopw?wsdl";//客户管理

		public final static String DOWNLOAD_SOAP_ACTION = "http://webservice.sfa.example/downdata";//web service 请求接口
		public final static String DOWNLOAD_METHOD_NAME = "downdata";//web service 请求接口方法名
		
		public final static String UPLOAD_SOAP_ACTION = "http://webservice.sfa.example/updata";//web service 请求接口
		public final static String UPLOAD_METHOD_NAME = "updata";//web service 请求接口方法名
		public final static int TIMEOUT=300000;//连接超时时间
		
		/**
		 * Two literals are joined by +, with the trailing comment between them, so the value is
		 * /CBSIS/ws/sfamobileservice?wsdl; the next two constants are built the same way.
		 */
		public final static String SFAMOBILESERVICE= "/CBSIS/ws/sfamobileservice"+//同步基础信息接口
								   					 "?wsdl";					
		public final static String SFAMOBILESERVICE2= "/CBSIS/ws/sfacarquoteservice"+//车险询价接口
				 									"?wsdl";	
		public final static String SFASERVICE= "/CBSIS/ws/sfaservicenopw"+//客户管理接口
				 								"?wsdl";	


		public final static String GET_FCVEHICLEINFO_SOAP_ACTION="http://webservice.sfa.example/getFCVehicleInfo";//新车模获取请求接口(非费改)
		public final static String GET_FCVEHICLEINFO_METHOD_NAME="getFCVehicleInfo";//新车模获取方法(非费改)


		public final static String  UPDATE_SOAP_ACTION="http://webservice.sfa.example/updateCarQuote";//交强险保单号回传接口
		public final static String  UPDATE_METHOD_NAME="updateCarQuote";//交强险保单号回传方法
		public final static String  DELETE_SOAP_ACTION="http://webservice.sfa.example/deleteCarQuote";//交强险删除接口
		public final static String  DELETE_METHOD_NAME="deleteCarQuote";//交强险删除方法
		public final static String  ADD_SOAP_ACTION="http://webservice.sfa.example/saveCarQuote";//交强险新增接口
		public final static String  ADD_METHOD_NAME="saveCarQuote";//交强险新增方法

	}
	/**
	 * The codes are strings "0" to "3", not ints, so they must be compared with equals.
	 */
	public static class DB_OPERATION {
		public final static String SAME = "0"; // 相同
		public final static String ADD = "1"; // 增加
		public final static String UPDATE = "2"; // 修改
		public final static String DELETE = "3"; // 删除
	}
	
	/**
	 * Keys into the UserPrefs SharedPreferences file, plus the user kinds stored under USER_FLAG;
	 * ContentService reads USER_FLAG, USERTYPE, USER_ID and USER_SHOUID from it.
	 */
	public static class USERBEAN {
		public final static String USER_PREFS = "UserPrefs";
		public final static String USER_FLAG = "userFlag";
		public final static String OLD_LOGINFLG = "OLD_FLAGE";//默认登陆界面
		public final static String LS_USER_FLAG = "LS_FLAG";
		public final static String USER_ID = "userId";
		public final static String LS_USER_ID = "LS_USERID";
		public final static String LS_SHOU_ID = "LS_SHOU_ID";
		public final static String USER_SHOUID="userShouId";
		public final static String USER_SHOUNAME="userShouName";
		public final static String USER_PASSWORD = "password";
		public final static String USERTYPE = "user_type";


		/**
		 * Stored as ints under USER_FLAG. ContentService builds a different query string for
		 * CAI_FLAG and for SHOU_FLAG, and sends the bare URL for QUANMIN_FLAG.
		 */
		public final static int CAI_FLAG = 1;
		public final static int SHOU_FLAG = 2;
		public final static int QUANMIN_FLAG = 3;
	}
	/**
	 * Numeric channel ids; ZXZX_ZYTZ (103) matches the channel_id filter that is hard-coded in
	 * ContentService's query.
	 */
	public static class CHANNEL_ID {
		public static final int GSJJ=124;//公司简介
		public static final int CPJS=141;//产品介绍
		public static final int ZXZX_ZYTZ=103;
		public static final int ZXZX_ZXDT= 104;
		public final static int YWZYYGF=161;
		public final static int YWZYYGF_CXCB=162;
		public final static int YWZYYGF_CXLP=163;
		public final static int YWZYYGF_CXFW=164;
		public final static int YWZYYGF_FCXCB=165;
		public final static int YWZYYGF_FCXLP=166;
		public final static int YWZYYGF_FCXFW=167;
	}
	
	/**
	 * Other code matches on these string values, so renaming a constant is harmless but changing a
	 * value breaks lookups of existing data.
	 */
	public static class FloatMsg {
		public final static String IS_SHOW = "is_show";
		public final static String HAVE_FLOATMSG = "hava_msg";
		public final static String CONTENT_ID = "content_id";
		public final static String RELEASEDATE = "releaseDate";
		public final static String TITLE = "title";
		public final static String TXT = "txt";
		public final static String ROLL_MSG = "roll_msg";
	}
	
	/**
	 * Map keys for sync payloads, in LIST and TYPE pairs that share a short prefix, for example
	 * op_list and op_type; the last three are reply and timestamp keys.
	 */
	public static class SYNCDATA{
		public final static String SFA_OPPORTUNITY_LIST="op_list";
		public final static String SFA_OPPORTUNITY_TYPE="op_type";
		
		public final static String  SFA_SHOULDPAYPREMIUMINFO_LIST="sppi_list";
		public final static String  SFA_SHOULDPAYPREMIUMINFO_TYPE="sppi_type";
		
		public final static String  SFA_ACTIVITY_LIST="ac_list";
		public final static String  SFA_ACTIVITY_TYPE="ac_type";
		public static final String SFA_CAR_USENATURE_REL_LIST = "cur_list";
		public static final String SFA_CAR_USENATURE_REL_TYPE = "cur_type";
		public static final String SFA_COMMERCIAL_RATES_LIST = "cr_list";
		public static final String SFA_COMMERCIAL_RATES_TYPE = "cr_type";
		public static final String SFA_RATE_ADJUSTMENTFACTOR_LIST = "ra_list";
		public static final String SFA_RATE_ADJUSTMENTFACTOR_TYPE = "ra_type";
		public static final String SFA_CARQUOTE_RISK_CATEGORY_LIST = "crc_list";
		public static final String SFA_CARQUOTE_RISK_CATEGORY_TYPE = "crc_type";
		public static final String SFA_EXCLUDING_FRANCHISE_CODE_LIST = "ef_list";
		public static final String SFA_EXCLUDING_FRANCHISE_CODE_TYPE = "ef_type";
		public static final String SFA_DEPRECIATION_RATE_LIST = "coi_list";
		public static final String SFA_DEPRECIATION_RATE_TYPE = "coi_type";
		public static final String SFA_PARTY_VALUE_LIST = "pv_list";
		public static final String SFA_PARTY_VALUE_TYPE = "pv_type";
		public static final String SFA_CARQUOTE_BASIC_INFO_LIST = "cb_list";
		public static final String SFA_CARQUOTE_BASIC_INFO_TYPE = "cb_type";
		public static final String SFA_CARQUOTE_GROUP_CONTENTS_LIST = "cgc_list";
		public static final String SFA_CARQUOTE_GROUP_CONTENTS_TYPE = "cgc_type";
		public static final String SFA_CARQUOTE_GROUP_INFO_LIST = "cgi_list";
		public static final String SFA_CARQUOTE_GROUP_INFO_TYPE = "cgi_type";
		public static final String SFA_CARQUOTE_PARAM_CONF_LIST = "cqp_list";
		public static final String SFA_CARQUOTE_PARAM_CONF_TYPE = "cqp_type";
		public static final String SFA_CARQUOTE_OFFERS_INFO_LIST = "cq_list";
		public static final String SFA_CARQUOTE_OFFERS_INFO_TYPE = "cq_type";
		//客户管理相关
		public static final String SFA_CUST_PERSONAL_LIST = "cp_list";
		public static final String SFA_CUST_PERSONAL_TYPE = "cp_type";
		public static final String SFA_CUST_ORG_LIST = "co_list";
		public static final String SFA_CUST_ORG_TYPE = "co_type";
		
		public static final String JC_CONTENT_LIST = "jc_list";
		public static final String JC_CONTENT_TYPE = "jc_type";
		
		//客户信息相关
		public static final String SFA_CLAIM_INFO_TYPE = "ci_type";
		public static final String SFA_CLAIM_INFO_LIST = "ci_list";
		
		//名片相关
		public static final String SALESMEN_CARD_TYPE = "sc_type";
		public static final String SALESMEN_CARD_LIST = "sc_list";
		
		//费改
		public static final String SFA_POLICY_FOR_MBO_LIST= "p4mbo_list";
		public static final String SFA_POLICY_FOR_MBO_TYPE= "p4mbo_type";
		public static final String SFA_RECENT_CLAIM_LIST= "rc_list";
		public static final String SFA_RECENT_CLAIM_TYPE= "rc_type";
		public static final String SFA_RENEWAL_CAR_INSURE_LIST= "rci_list";
		public static final String SFA_RENEWAL_CAR_INSURE_TYPE= "rci_type";
		public static final String SFA_RENEWAL_NON_CAR_INSURE_LIST= "rnci_list";
		public static final String SFA_RENEWAL_NON_CAR_INSURE_TYPE= "rnci_type";
		public static final String SFA_AWAIT_REMIND_LIST= "ar_list";
		public static final String SFA_AWAIT_REMIND_TYPE= "ar_type";
		public static final String SFA_AWAIT_REMIND_CONF_LIST= "arc_list";
		public static final String SFA_AWAIT_REMIND_CONF_TYPE= "arc_type";

		public static final String USER_SUPPORT_LIST ="us_list";
		public static final String USER_SUPPORT_TYPE ="us_type";

		//返回信息
		public  static  final String RSERRORMSG="rsErrorMsg";
		public  static  final String RSSTATUS="rsStatus";

		public  static  final String SYNCTIME="synctime";//上次同步时间
	}
	/**
	 * BAIDU_URL is fixed from SFA_PUSH when this class is first used; the other three are
	 * parameter names.
	 */
	public static class BAIDUTUISONG{
		public final static String BAIDU_URL="http://"+Constants.SFA_PUSH+"/SFAPUSH/serviceEngin.do";  //推送的Url
		public  static final String USERID="userId";  //userid
		public	static final String ChANNEL_ID="channelId";  //channelid
		public	static final String IDPrefer="IDPrefer" ;  //IDPrefer
	}

	/**
	 * Keys for the lock-password preferences file named by LOCK_PASSWORD_PREFS; as with the other
	 * key groups, stored data depends on the string values.
	 */
	public static class  LockScreen{
		public final static String LOCK_PASSWORD_PREFS = "lock_password_prefs";
		public final static String LOCK_PASSWORD = "lock_password";
		public final static String LOGIN_STATUS = "loginStatus";
		public final static String LOGIN_KEY = "loginPage";
		public final static String IS_IN_USE = "lockpwd_is_in_user";
	}
}
