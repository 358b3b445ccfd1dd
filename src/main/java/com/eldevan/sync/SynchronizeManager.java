/*
 * Runs a two-way sync between the device's SQLite tables and a SOAP web service for the user whose
 * id and password sit in the "UserPrefs" preferences. Synchronize and Synchronize2 first check
 * connectivity. They then call upload, which sends the pending rows of the offline-data table and
 * deletes them once the server reports status "0". Next they call a download variant: it builds a
 * request that lists local row counts per table, sends it, unzips and parses the reply, and passes
 * the resulting map to updateDB. updateDB writes a row to synchronize_status on every reply, and
 * the next download request reads its synctime back, so status rows chain one sync to the next.
 * After a fully successful sync the policy table is summarised into count and premium figures
 * stored in the preferences, and Synchronize2 also rebuilds the scrolling notice text.
 */
package com.eldevan.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.eldevan.activity.login.ConnectionDetector;
import com.eldevan.common.Constants;
import com.eldevan.common.entity.ActivityEntity;
import com.eldevan.common.entity.AwaitRemindConfEntity;
import com.eldevan.common.entity.AwaitRemindEntity;
import com.eldevan.common.entity.ClaimInfoEntity;
import com.eldevan.common.entity.CustOrgEntity;
import com.eldevan.common.entity.CustPersonalEntity;
import com.eldevan.common.entity.JcContentEntity;
import com.eldevan.common.entity.OfflineDataEntity;
import com.eldevan.common.entity.OpportunityEntity;
import com.eldevan.common.entity.PartyValueEntity;
import com.eldevan.common.entity.Policy4MBOEntity;
import com.eldevan.common.entity.RecentClaimEntity;
import com.eldevan.common.entity.RenewalCarInsureEntity;
import com.eldevan.common.entity.RenewalNonCarInsureEntity;
import com.eldevan.common.entity.SalesmenCardEntity;
import com.eldevan.common.entity.ShouldPayPremiumInfoEntity;
import com.eldevan.common.entity.SynchronizeStatusEntity;
import com.eldevan.common.entity.UserSupportEntity;
import com.eldevan.common.sqlite.ActivityDBManager;
import com.eldevan.common.sqlite.AwaitRemindConfManager;
import com.eldevan.common.sqlite.AwaitRemindManager;
import com.eldevan.common.sqlite.ClaimInfoManager;
import com.eldevan.common.sqlite.CustOrgManager;
import com.eldevan.common.sqlite.CustPersonalDBManager;
import com.eldevan.common.sqlite.FdContentManager;
import com.eldevan.common.sqlite.JcContentManager;
import com.eldevan.common.sqlite.OfflineDataDBManager;
import com.eldevan.common.sqlite.OpportunityManager;
import com.eldevan.common.sqlite.PartyValueManager;
import com.eldevan.common.sqlite.Policy4MBOManager;
import com.eldevan.common.sqlite.RecentClaimManager;
import com.eldevan.common.sqlite.RenewalCarInsureManager;
import com.eldevan.common.sqlite.RenewalNonCarInsureManager;
import com.eldevan.common.sqlite.SalesmenCardManager;
import com.eldevan.common.sqlite.ShouldPayPremiumInfoManager;
import com.eldevan.common.sqlite.SyncStatusDBManager;
import com.eldevan.common.sqlite.UserSupportManager;
import com.eldevan.common.utils.CommonUtil;
import com.eldevan.common.utils.GZipUtil;
import com.eldevan.common.utils.HtmlUtil;
import com.eldevan.common.utils.LogUtil;
import com.eldevan.common.utils.TimeUtil;
import com.eldevan.common.xmlParse.CommonXmlParse;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.util.EncodingUtils;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SynchronizeManager {
	/**
	 * The only instance state. It is used to build every DB manager and to open the "UserPrefs"
	 * preferences in mode 0 (private), so each method reads the current database and preference
	 * values afresh on every call.
	 */
	private Context ctx;

	/**
	 * 初始化
	 * 
	 * @param ctx
	 */
	public SynchronizeManager(Context ctx) {
		this.ctx = ctx;
	}

	/**
	 * 删除数据
	 */
	public void deleteTables() {
		// Each local table is emptied through its own manager, one after another, with no
		// transaction tying the deletions together.
		ActivityDBManager dac = new ActivityDBManager(ctx);
		dac.deleteAll();

		AwaitRemindConfManager darc = new AwaitRemindConfManager(ctx);
		darc.deleteAll();

		AwaitRemindManager dar = new AwaitRemindManager(ctx);
		dar.deleteAll();

		RecentClaimManager drc = new RecentClaimManager(ctx);
		drc.deleteAll();

		SalesmenCardManager dsc = new SalesmenCardManager(ctx);
		dsc.deleteAll();

		ClaimInfoManager dci = new ClaimInfoManager(ctx);
		dci.deleteAll();

		JcContentManager djc = new JcContentManager(ctx);
		djc.deleteAll();

		ShouldPayPremiumInfoManager dsppi = new ShouldPayPremiumInfoManager(ctx);
		dsppi.deleteAll();

		UserSupportManager dus = new UserSupportManager(ctx);
		dus.deleteAll();

		CustOrgManager dco = new CustOrgManager(ctx);
		dco.deleteAll();

		CustPersonalDBManager dcp = new CustPersonalDBManager(ctx);
		dcp.deleteAll();
		
		Policy4MBOManager p4m_dbm = new Policy4MBOManager(ctx);
		p4m_dbm.deleteAll();
		
		RenewalCarInsureManager rci_dbm = new RenewalCarInsureManager(ctx);
		rci_dbm.deleteAll();
		
		RenewalNonCarInsureManager rnci_dbm = new RenewalNonCarInsureManager(ctx);
		rnci_dbm.deleteAll();
		
		// Clearing synchronize_status means the next getDownloadXML finds no synctime. It then
		// sends a request with an empty synctime element and no table counts.
		SyncStatusDBManager ssdb = new SyncStatusDBManager(ctx);
        ssdb.deleteAll();
        
        FdContentManager fssdb = new FdContentManager(ctx);
        fssdb.deleteAll();
	}

	/**
	 *同步--更新数据库
	 *同步数据结果：-1:无网络;0:成功;1:上传失败;2:下载失败
	 */
	public int Synchronize(String tableName) {
		// The start time is kept only for the elapsed-time print at the end. result starts at 0
		// and is set by whichever branch below runs.
		long l0 = System.currentTimeMillis();
		int result = 0;
		// *** 检查网络配置 ***//
		ConnectionDetector cd = new ConnectionDetector(ctx);
		// With no connection nothing is uploaded or downloaded and result is -1. Because
		// premiumSum only runs for 0, the stored figures keep their previous values.
		if (!cd.isConnectingToInternet()) {
			// no internet connection;
			result = -1;
		} else {
			// 有网络
			// *** 上传 *** //
			int upResult = upload();
			// Upload always runs before download. An upload result of -1 (nothing to send or no
			// credentials) is not 1, so it is not treated as a failure in the checks below.
			System.out.println("0成功 ；1失败；-1不需要上传数据；数据上传状态=" + upResult);
			CommonUtil.SaveLog("SynchronizeManagerS.Synchronize()",
					"0成功 ；1失败；-1不需要上传数据；数据上传状态=" + upResult);
			// *** 下載 *** //
			int downResult = download(tableName);
			System.out.println("0成功; 1失败；数据下载状态==" + downResult);
			CommonUtil.SaveLog("SynchronizeManagerS.Synchronize()",
					"0成功; 1失败；数据下载状态==" + downResult);
			// 0:同步成功;1:上传失败;2:下载失败
			if (upResult == 1) {
				result = 1;
			}
			// The download check comes after the upload check, so a double failure reports 2. For
			// example, upResult 1 first sets 1, then downResult 1 overwrites it with 2.
			if (downResult == 1) {
				result = 2;
			}
			// Resets to 0 whenever neither side reported 1. For example, upResult -1 with
			// downResult 0 gives 0, and premiumSum then runs.
			if (upResult != 1 && downResult != 1) {
				result = 0;
			}

		}
		// premiumSum reads the policy rows just written by updateDB, and it runs only on a full
		// success.
		if(result==0){
			// 仅在同步成功时计算保费
			premiumSum();
		}
		System.out.println("改造同步时间为："+(System.currentTimeMillis()-l0)+" ms");
		return result;
	}

	/**
	 * &同步--更新数据库
	 * 
	 * @return 同步数据结果：-1:无网络;0:成功;1:上传失败;2:下载失败
	 * */
	public int Synchronize2(String[] tableName) {
		// Same flow and result codes as Synchronize. The difference is that download2 requests
		// exactly the table names in the array; it has no "all" shortcut and no early stop on an
		// empty synctime.
		long l0 = System.currentTimeMillis();
		int result = 0;
		// *** 检查网络配置 ***//
		ConnectionDetector cd = new ConnectionDetector(ctx);
		if (!cd.isConnectingToInternet()) {
			// no internet connection;
			result = -1;
		} else {
			// 有网络
			// *** 上传 *** //
			int upResult = upload();
			System.out.println("0成功 ；1失败；-1不需要上传数据；数据上传状态=" + upResult);
			CommonUtil.SaveLog("SynchronizeManagerS.Synchronize()",
					"0成功 ；1失败；-1不需要上传数据；数据上传状态=" + upResult);
			// *** 下載 *** //
			int downResult = download2(tableName);
			System.out.println("0成功; 1失败；数据下载状态==" + downResult);
			CommonUtil.SaveLog("SynchronizeManagerS.Synchronize()",
					"0成功; 1失败；数据下载状态==" + downResult);
			// 0:同步成功;1:上传失败;2:下载失败
			if (upResult == 1) {
				result = 1;
			}
			if (downResult == 1) {
				result = 2;
			}
			if (upResult != 1 && downResult != 1) {
				result = 0;
			}

		}
		if(result==0){
			// 仅在同步成功时计算保费
			premiumSum();
		}
		// Runs whatever the result, including the offline case, so roll_msg always reflects the
		// JC_CONTENT rows currently stored on the device.
		getShowMsg();
		System.out.println("改造同步时间为："+(System.currentTimeMillis()-l0)+" ms");
		return result;
	}

	/**
	 * 调用webservices
	 * 
	 * @param NAMESPACE
	 *            命名空间
	 * @param METHOD_NAME
	 *            命名空间下的某方法
	 * @param ENDPOINT
	 *            远程服务器地址
	 * @param SOAP_ACTION
	 *            远程方法地址
	 * @param paramName
	 *            参数名称
	 * @param paramValue
	 *            参数值
	 * @param timeout
	 *            超时时间
	 * 
	 * @return String
	 */
	public String callWS(String NAMESPACE, String METHOD_NAME,
			String ENDPOINT, String SOAP_ACTION, String paramName,
			String paramValue, int timeout) {
		// *** 检查网络配置 ***//
		ConnectionDetector cd = new ConnectionDetector(ctx);
		// When offline the call returns an empty string at once. Every return path yields a
		// String, never null, and callers treat the empty string as no reply.
		if (!cd.isConnectingToInternet()) {
			Log.e("同步xml", "");
			return "";
		}

		// 创建SoapObject对象
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);

		// 设置soapOject参数
		rpc.addProperty(paramName, paramValue);

		// 设置SOAP请求消息
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		// 设置默认值是否写到soap对象的序列化
		envelope.implicitTypes = true;
		// The envelope carries a single string property with no type adornments. bodyOut is
		// assigned directly here and again through setOutputSoapObject below; both point at the
		// same rpc object.
		envelope.setAddAdornments(false);
		envelope.bodyOut = rpc;

		// dotNet false selects the standard ksoap2 encoding rather than the .NET-specific
		// parameter handling.
		envelope.dotNet = false;
		// 将rpc对象赋值给envelope，来获取soapOject的参数。
		envelope.setOutputSoapObject(rpc);

		// 根据HTTP标准获取连接的指定URL对象
		HttpTransportSE transport = new HttpTransportSE(ENDPOINT, timeout);
		// 开启调试
		transport.debug = true;

		// 调用所请求的函数
		SoapObject result = null;
		try {
			// Any exception is logged and leaves result null, which makes this method return an
			// empty string. That includes a timeout, an I/O error, a SOAP fault, or a bodyIn that
			// is not a SoapObject, since the cast happens inside the try.
			transport.call(SOAP_ACTION, envelope);

			// 获取服务器响应返回的SoapObject
			result = (SoapObject) envelope.bodyIn;
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.SaveLog("SynchronizeManager.callWS()", "调用webservice出错",
					e);
		}
		// 对象不为空，返回信息
		String rsString = "";
		if (result != null) {
			// Only the first property of the response is used, converted to text. uploadWS and
			// downloadWS callers treat that text as the whole reply payload.
			rsString = result.getProperty(0).toString();
		}
		Log.e("同步xml", rsString);
		return rsString;
	}

	/**
	 * 保费汇总计算
	 */
	private void premiumSum() {
		SharedPreferences SP = ctx.getSharedPreferences("UserPrefs", 0);
		String salesman_no = SP.getString("userId", null);
		String lastDay = "";
		String lastMonth = "";
		String lastYear = "";
		Policy4MBOManager p4mbo_dbm = new Policy4MBOManager(ctx);
		// Rows with syncstatus '3' are excluded from every query in this method. Ordering by
		// inputdate descending makes the first non-empty inputdate the latest entry date.
		String p4mbo_sql = "select * from sfa_policy_for_mbo where syncstatus !='3' order by inputdate desc";
		
		// 最近录入日期
		List<Policy4MBOEntity> p4mbo_list = p4mbo_dbm.queryData(p4mbo_sql);
		if(null != p4mbo_list && !p4mbo_list.isEmpty()){
			// Rows with a null or empty inputdate are skipped, and the loop stops at the first
			// usable one. If there is none, lastDay, lastMonth and lastYear stay empty, and all
			// six figures are saved as empty strings.
			for(Policy4MBOEntity p4mbo : p4mbo_list){
				String inputDate = p4mbo.getInputdate();
				if(null != inputDate && !"".equals(inputDate)){
					lastDay = inputDate;
					break;
				}
			}
		}
		// The pattern "#.00" always prints two decimals but drops a leading zero. For example,
		// 1234.5 becomes "1234.50" and 0.5 becomes ".50".
		DecimalFormat format  =  new DecimalFormat("#.00");
		// 昨日、当月、当年 日期
		String lastDaySqling = "";
		String lastDaySql = "";
		String lastMonthSql = "";
		String lastYearSql = "";
		// 统计结果(昨日、当月、当年 个数和保费)
		String lastDaySumNum = "";
		String lastDaySumAmount = "";
		String lastMonthSumNum = "";
		String lastMonthSumAmount = "";
		String lastYearSumNum = "";
		String lastYearSumAmount = "";
		
		if(null != lastDay && !"".equals(lastDay)){
			// Needs inputdate to be at least 10 characters long, with the year at 0-3, the month
			// at 5-6 and the day at 8-9. Whatever sits at positions 4 and 7 is rewritten as '-',
			// and the yyyy-MM-dd result is stored as "lastDay".
			lastDaySqling = lastDay.substring(0, 4)+"-"+lastDay.substring(5, 7)+"-"+lastDay.substring(8, 10);
			// sqlite中的日期转换(yyyy-MM-dd)
			SP.edit().putString("lastDay", lastDaySqling).commit();
			
			// 当月 yyyy-MM-01
			lastMonth = lastDay.substring(0, lastDay.length()-2) +"01";
			// lastMonth, built just above, drops the last two characters and appends "01", so a
			// ten-character yyyy-MM-dd value becomes yyyy-MM-01. That is the lower bound for the
			// month queries, while the preference itself stores only yyyy-MM.
			SP.edit().putString("lastMonth", lastDay.substring(0, 4)+"-" + lastDay.substring(5, 7)).commit();
			
			// 当年 yyyy-01-01
			lastYear = lastDay.substring(0, lastDay.length()-5) +"01-01";
			// lastYear drops the last five characters (MM-dd) and appends "01-01". Both
			// derivations assume inputdate ends with the day, that is, it is exactly ten
			// characters in yyyy-MM-dd form. Only the four-digit year is stored in "lastYear".
			SP.edit().putString("lastYear", lastDay.substring(0, 4)).commit();
			
			// 昨日统计
			// 昨日个数
			String lastDaysqlNum = "select COUNT(*) result from sfa_policy_for_mbo where syncstatus !='3' and inputdate = '" + lastDay +"'";
			// The day figures test equality against the raw inputdate, not lastDaySqling. They
			// therefore count rows whose stored text matches the latest value exactly.
			int sumCount = p4mbo_dbm.queryCount(lastDaysqlNum);
			
			// A count of 0 is stored as an empty string so nothing is shown. A sum of 0 is handled
			// the same way below.
			lastDaySumNum = sumCount == 0 ? "" : String.valueOf(sumCount);
			
			// 昨日保费结果汇总
			lastDaySql = "select SUM(premium) result from sfa_policy_for_mbo where syncstatus !='3' and inputdate = '" + lastDay +"'";
			double count = p4mbo_dbm.querySum(lastDaySql);
			lastDaySumAmount = count == 0 ? "" : format.format(count);
		}
		
		// These writes run even when no usable date was found, so previous day figures are
		// overwritten with empty strings. Each commit is a separate synchronous write.
		SP.edit().putString("lastDayNum", lastDaySumNum).commit();
		SP.edit().putString("lastDaySum", lastDaySumAmount).commit();
				
		// 当月统计
		if(null != lastMonth && !"".equals(lastMonth)){
			// 当月个数
			String lastMonthsqlNum = "select COUNT(*) result from sfa_policy_for_mbo where syncstatus !='3' and inputdate >= '" + lastMonth +"'";
			// Month and year figures use inputdate >= bound with no upper limit, so they count
			// every row from the bound onward. Comparing text works only while dates sort
			// lexically, as yyyy-MM-dd strings do.
			int sumCount = p4mbo_dbm.queryCount(lastMonthsqlNum);
			lastMonthSumNum = sumCount == 0 ? "" : String.valueOf(sumCount);
			
			// 当月保费结果汇总
			lastMonthSql = "select SUM(premium) result from sfa_policy_for_mbo where syncstatus !='3' and inputdate >= '" + lastMonth +"'";
			double count = p4mbo_dbm.querySum(lastMonthSql);
			lastMonthSumAmount = count == 0 ? "" : format.format(count);
			
		}
		
		// Like the day figures, these are cleared to empty strings whenever lastMonth could not be
		// derived.
		SP.edit().putString("lastMonthNum", lastMonthSumNum).commit();
		SP.edit().putString("lastMonthSum", lastMonthSumAmount).commit();
		
		
		// 当年保费统计
		if(null != lastYear && !"".equals(lastYear)){
			// 当年保费结果汇总
			String lastYearSqlNum = "select COUNT(*) result from sfa_policy_for_mbo where syncstatus !='3' and inputdate >= '" + lastYear +"'";
			int sumCount = p4mbo_dbm.queryCount(lastYearSqlNum);
			lastYearSumNum = sumCount == 0 ? "" : String.valueOf(sumCount);
			
			lastYearSql = "select SUM(premium) result from sfa_policy_for_mbo where syncstatus !='3' and inputdate >= '" + lastYear +"'";
			double count = p4mbo_dbm.querySum(lastYearSql);
			lastYearSumAmount = count == 0 ? "" : format.format(count);
			
			Log.e("TAGTAG", lastYearSqlNum);
			Log.e("TAGTAG", lastYearSql);
		}
		
		// When no usable inputdate exists, the year figures are likewise stored as empty strings.
		SP.edit().putString("lastYearNum", lastYearSumNum).commit();
		SP.edit().putString("lastYearSum", lastYearSumAmount).commit();
	}

	
	private void getShowMsg(){
		SharedPreferences SP = ctx.getSharedPreferences("UserPrefs", 0);
		String salesmen_no = SP.getString("userId", null);
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());
		// now_date is formatted in the device's default time zone. It is compared as text with
		// start_time and end_time below, so the active-window test holds only if those columns
		// sort as yyyy-MM-dd strings.
		String now_date = dateFormat.format(curDate);
		// 滚动公告
		JcContentManager jc_dbm = new JcContentManager(ctx);
		// Selects at most five notices for the current user in channel '103' with content_type '1'
		// whose window includes today, newest release first. userId is concatenated directly into
		// the SQL.
		String sql = "select * from jc_content" +
			" where syncstatus !='3'" +
			" and user_id ='"+salesmen_no+"'" +
			" and channel_id='103'" +
			" and content_type='1'" +
			" and start_time<='"+now_date+"'" +
			" and end_time>='"+now_date+"'";
		sql += " order by releasedate desc";
		sql += " limit 0,5";
		LogUtil.log("业务指引", sql);
		List<JcContentEntity> notiList = jc_dbm.queryData(sql);
		String note = new String();
		// Each name is followed by " |  ". For example, two notices A and B give "A |  B |  "
		// before any padding is added.
		for (int i = 0; i < notiList.size(); i++) {
			JcContentEntity jcContent = notiList.get(i);
			note += jcContent.getContentname() + " |  ";
		}
		// Trailing spaces are added by count: one or two notices get the longest run, exactly
		// three get a shorter one, and four or five the shortest. With no notices, roll_msg is
		// stored as an empty string.
		if (notiList.size() > 0) {
			if(notiList.size() < 3){
				note += "                                                                    ";
			} else if(notiList.size() == 3){
				note += "                                                    ";
			} else if (notiList.size() >= 4){
				note += "                                      ";
			}
		}
		SP.edit().putString("roll_msg", note).commit();
	}

	/**
	 * 日志输出前隐藏报文中的密码
	 */
	private static String maskPassword(String xml) {
		if (xml == null) {
			return null;
		}
		// (?s) lets the dot match newlines, and the lazy .*? stops at the nearest closing tag, so
		// each password element is masked separately without swallowing text between two of them.
		// Only log output is masked; the request sent to the service is unchanged.
		return xml.replaceAll("(?s)<password>.*?</password>", "<password>******</password>");
	}
	
	// 上传
	public int upload() {
		// Starts as failure (1). Only a reply that parses and that deleteOffLineData accepts turns
		// it into 0, and an empty request gives -1 instead.
		int upResult = 1;
		long l1 = System.currentTimeMillis();
		String request = getUploadXml();// 拼装上传报文
		long l2 = System.currentTimeMillis();
		Log.d("sync", "拼装上传报文===" + maskPassword(request) + "\n 时间为：" + (l2 - l1) + "ms");
		// An empty request means credentials are missing or there are no pending offline rows for
		// this user. In that case the service is not called at all.
		if (request != null && !"".equals(request)) {
			String upload = uploadWS(request);// 调用webservice
			long l3 = System.currentTimeMillis();
			Log.d("sync", "调用上传webservice时间为：" + (l3 - l2) + "ms");
			// callWS returns an empty string when offline or on error, which leaves upResult at 1.
			if (upload != null && !"".equals(upload)) {
				Map<String, String> upMap = CommonXmlParse.getUploadResult(upload);// 解析xml
				long l4 = System.currentTimeMillis();
				Log.d("sync", "解析上传返回值xml时间为：" + (l4 - l3) + "ms");
				if (upMap != null) {
					// Pending rows are deleted only inside deleteOffLineData, and only on server
					// status "0". After any other reply they stay in the table and are sent again
					// on the next upload.
					String up_upate = deleteOffLineData(upMap);// 根据返回值，清空已上传成功的记录
					if (up_upate != null && "success".equals(up_upate)) {
						upResult = 0;
					}
				}
			}
		} else {
			upResult = -1;
		}
		long l6 = System.currentTimeMillis();
		Log.d("sync", "上传总时间为：" + (l6 - l1) + "ms");
		return upResult;
	}

	/**
	 * 组装上传xml
	 * 
	 * @return
	 */
	public String getUploadXml() {
		String request = "";
		SharedPreferences sp = ctx.getSharedPreferences("UserPrefs", 0);
		String userid = sp.getString("userId", null);

		String password = sp.getString("password", null);
		int userFlag = sp.getInt("userFlag", 0);
		String shouId = sp.getString("userShouId", " ");
		// Without both userId and password the empty request is returned, which upload reports as
		// -1, not as a failure. userFlag and userShouId are read but not used in the request.
		if (userid == null || "".equals(userid) || password == null
				|| "".equals(password)) {
			return request;
		}
		// 上次同步时间
		String synctime;
		SyncStatusDBManager ss_dbm = new SyncStatusDBManager(ctx);
		// getLastSynctime supplies the synctime element for this user. A null result becomes an
		// empty element rather than the text null.
		String lastTime = ss_dbm.getLastSynctime(userid);
		if (lastTime == null) {
			synctime = "";
		} else {
			synctime = lastTime;
		}
		// 已编辑、未上传数据
		String off_whereSql = " where salesmen_no='" + userid + "'";
		OfflineDataDBManager off_dbm = new OfflineDataDBManager(ctx);
		List<OfflineDataEntity> list = off_dbm.selectData(off_whereSql);
		if (null == list || list.isEmpty() || list.size() <= 0) {
			return request;
		}
		// The envelope wraps the credentials, the synctime, and then every pending row's content,
		// under the root element shared with the download request.
		request = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
		request += "<chinalifepc>";
		// The password is HTML-escaped before insertion. userid and synctime are inserted as they
		// are.
		request += "<userid>" + userid + "</userid>" + "<password>" + TextUtils.htmlEncode(password)
				+ "</password>";
		request += "<synctime>" + synctime + "</synctime>";
		for (OfflineDataEntity ettEntity : list) {
			// Each row's stored content is appended verbatim, so it must already be a well-formed
			// XML fragment that the server understands.
			request += ettEntity.getContent();
		}
		request += "</chinalifepc>";
		return request;
	}

	/**
	 * 调用上传webservices
	 * 
	 * @param paramValue
	 * @return String
	 */
	public String uploadWS(String paramValue) {
		String NAMESPACE = "http://webservice.sfa.insurer.example/";
		String METHOD_NAME = "updata";
		String ENDPOINT = Constants.WEBSERVICE.ENDPOINT;
		String SOAP_ACTION = "http://webservice.sfa.insurer.example/updata";
		String paramName = "arg0";
		// 300000 ms, that is five minutes, is passed to HttpTransportSE as the timeout. Upload and
		// download share the endpoint from Constants.WEBSERVICE.ENDPOINT and differ only in method
		// name and SOAP action.
		int timeout = 300000;
		return callWS(NAMESPACE, METHOD_NAME, ENDPOINT, SOAP_ACTION, paramName,
				paramValue, timeout);
	}

	/**
	 * 上传成功后的业务处理
	 * 
	 * @param map
	 * @return
	 */
	public String deleteOffLineData(Map<String, String> map) {
		String rs_status = "";
		String error_msg = "";
		String up_result = "";
		// 同步状态
		rs_status = map.get("rsStatus") == null ? "" : map.get("rsStatus")
				.toString();
		// 同步错误信息
		error_msg = map.get("rsErrorMsg") == null ? "" : map.get("rsErrorMsg")
				.toString();

		SharedPreferences sp = ctx.getSharedPreferences("UserPrefs", 0);
		String userid = sp.getString("userId", null);
		// Only rsStatus "0" together with a non-empty userId deletes anything. It removes every
		// offline row for this user present at that moment, not only the rows that were sent.
		if (rs_status != null && "0".equals(rs_status) && userid != null
				&& !"".equals(userid)) {
			OfflineDataDBManager off_dbm = new OfflineDataDBManager(ctx);
			off_dbm.delete("salesmen_no =?", new String[] { userid });
			up_result = "success";
		} else {
			// Status "1" returns the server's error text, which may be empty, and any other status
			// returns "failed". upload checks only for "success", so both cases count as failure.
			if ("1".equals(rs_status)) {
				up_result = error_msg;
			} else {
				up_result = "failed";
			}

		}

		return up_result;
	}

	// 获取待下载的数据并更新数据库
	public int download(String tableName) {
		// Starts at 1 (failure). Unlike upload, an empty request here also counts as failure
		// rather than -1.
		int dowResult = 1;
		long l1 = System.currentTimeMillis();
		String request = getDownloadXML(1,tableName);// 拼接下载报文
		long l2 = System.currentTimeMillis();
		Log.d("sync", "拼装下载报文时间为：" + (l2 - l1) + "ms" + maskPassword(request));
		CommonUtil.SaveLog("download","拼装下载报文时间为===" + (l2 - l1) + "ms");
		if (request != null && !"".equals(request)) {
			String download = downloadWS(request);// 调用webservice
			CommonUtil.SaveLog("download","成功调用webservice接口");
			if (download != null && !"".equals(download)) {
				// The request always sets iscompressed to 1, so the reply is decompressed before
				// parsing. An empty reply skips decompression and, because of the check below,
				// leaves dowResult at 1.
				download = GZipUtil.uncompress(download);// 解压
			}
			long l3 = System.currentTimeMillis();
			Log.d("sync", "调用下载ws返回数据时间为：" + (l3 - l2) + "ms");
			CommonUtil.SaveLog("download","调用下载ws返回数据时间为："+ (l3 - l2) + "ms");
			Log.e("同步xml", download);
			if (download != null && !"".equals(download)) {
				Map<String, Object> downMap = CommonXmlParse
						.getSyncData(HtmlUtil.html(download));// 解析xml

				long l4 = System.currentTimeMillis();
				if (downMap != null) {
					// updateDB's 0 or 1 becomes the download result, while a null map leaves it at
					// 1. The database is changed only on this path.
					dowResult = updateDB(downMap);// 根据返回值,更新数据库
					long l5 = System.currentTimeMillis();
					Log.d("sync", "更新数据库时间为：" + (l5 - l4) + "ms");
				}
			}
		}
		long l6 = System.currentTimeMillis();
		Log.d("sync", "下载总时间为：" + (l6 - l1) + "ms");
		return dowResult;
	}

	// 获取待下载的数据并更新数据库
	public int download2(String[] tableName) {
		int dowResult = 1;
		long l1 = System.currentTimeMillis();
		String request = getDownloadXML2(1,tableName);// 拼接下载报文
		// Both request and response are also written through SaveLog3 with a timestamp. The
		// request is masked; the response is logged in full.
		CommonUtil.SaveLog3("基本表[download2][request]["+TimeUtil.getDateTime()+"]", maskPassword(request));
		Log.e("TAGTAG",  maskPassword(request));
		long l2 = System.currentTimeMillis();
		Log.d("sync", "拼装下载报文时间为：" + (l2 - l1) + "ms" + maskPassword(request));
		CommonUtil.SaveLog("download","拼装下载报文时间为===" + (l2 - l1) + "ms");
		// getDownloadXML2 never returns an empty string, because without credentials it still
		// returns the closing tag. This branch therefore always reaches the service.
		if (request != null && !"".equals(request)) {
			String download = downloadWS(request);// 调用webservice
			CommonUtil.SaveLog("download","成功调用webservice接口");
			if (download != null && !"".equals(download)) {
				download = GZipUtil.uncompress(download);// 解压
			}
			CommonUtil.SaveLog3("基本表[download2][response]["+TimeUtil.getDateTime()+"]", download);
			long l3 = System.currentTimeMillis();
			Log.d("sync", "调用下载ws返回数据时间为：" + (l3 - l2) + "ms");
			CommonUtil.SaveLog("download","调用下载ws返回数据时间为："+ (l3 - l2) + "ms");
			if (download != null && !"".equals(download)) {
				Map<String, Object> downMap = CommonXmlParse
						.getSyncData(HtmlUtil.html(download));// 解析xml

				long l4 = System.currentTimeMillis();
				if (downMap != null) {
					dowResult = updateDB(downMap);// 根据返回值,更新数据库
					long l5 = System.currentTimeMillis();
					Log.d("sync", "更新数据库时间为：" + (l5 - l4) + "ms");
				}
			}
		}
		long l6 = System.currentTimeMillis();
		Log.d("sync", "下载总时间为：" + (l6 - l1) + "ms");
		return dowResult;
	}

	public String readFile() {
		String result = null;
		String basePath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/SFA";
		String filePath = basePath + "/test2.txt";
		File f = new File(filePath);
		// Reads SFA/test2.txt under external storage into one buffer sized by available() and
		// decodes it as UTF-8. Any exception is printed and null is returned.
		try {
			FileInputStream in = new FileInputStream(f);
			int length = in.available();
			byte[] buffer = new byte[length];
			in.read(buffer);
			result = EncodingUtils.getString(buffer, "UTF-8");
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 组装下载xml
	 * 
	 * @return
	 */
	public String getDownloadXML(int iscompressed,String tableName) {
		// A null or empty name means every table. Any other name is matched case-insensitively
		// against the fixed list below, and a name not on it adds no table element at all.
		if(null==tableName || "".equals(tableName)){
			tableName="all";
		}
		String request = "";
		SharedPreferences sp = ctx.getSharedPreferences("UserPrefs", 0);
		String userid = sp.getString("userId", null);
		String password = sp.getString("password", null);
		// Missing credentials give an empty request, which download reports as failure without
		// calling the service.
		if (userid == null || "".equals(userid) || password == null
				|| "".equals(password)) {
			return request;
		}
		request = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
		request += "<chinalifepc>";
		request += "<userid>" + userid + "</userid>";
		request += "<password>" + TextUtils.htmlEncode(password) + "</password>";
		// download always passes 1, so the reply arrives compressed and is unzipped there.
		if (iscompressed == 1) {
			request += "<iscompressed>1</iscompressed>";
		}
		// 同步表信息
		String synctime = "";
		SyncStatusDBManager ss_dbm = new SyncStatusDBManager(ctx);
		// synctime is taken only when this user's status row is both successful ('0') and carries
		// the newest synctime in the whole table. If the newest row is a failure or belongs to
		// another user, synctime stays empty.
		String sql = "select * from synchronize_status where salesmen_no = '"
				+ userid
				+ "' and status='0' and synctime = (select max(synctime) from synchronize_status)";
		List<SynchronizeStatusEntity> ss_list = ss_dbm.queryData(sql);
		if (ss_list != null && !ss_list.isEmpty()) {
			SynchronizeStatusEntity ss_entity = ss_list.get(0);
			if (ss_entity != null) {
				synctime = ss_entity.getSynctime() == null ? "" : ss_entity
						.getSynctime();
			}
		}

		request += "<synctime>" + synctime + "</synctime>";

		// An empty synctime, or the text "null", ends the request right after the synctime element
		// with no table counts. This happens, for example, after deleteTables has cleared
		// synchronize_status.
		if (("".equals(synctime)) || ("null".equals(synctime))) {
			return request + "</chinalifepc>";
		}
		// 活动安排
		if(tableName.equalsIgnoreCase("all") ||tableName.equalsIgnoreCase("SFA_ACTIVITY")){
			ActivityDBManager dac = new ActivityDBManager(ctx);
			// Each element carries how many of this user's local rows have synctime at or before
			// the last sync. For example, 42 such rows give <table name="SFA_ACTIVITY">42</table>.
			int count0 = dac.getCount(" where synctime <='" + synctime + "'"
					+ " and salesmen_no='" + userid + "'");
			request += "<table name=\"SFA_ACTIVITY\">" + count0 + "</table>";
		}
		// 提醒事项配置
		if(tableName.equalsIgnoreCase("all") ||tableName.equalsIgnoreCase("SFA_AWAIT_REMIND_CONF")){
			AwaitRemindConfManager dc = new AwaitRemindConfManager(ctx);
			// The reminder-configuration count has no user filter, which matches updateDB: it
			// prunes or replaces that table without a user condition.
			int count1 = dc.getCount(" where synctime <='" + synctime + "'");
			request += "<table name=\"SFA_AWAIT_REMIND_CONF\">" + count1
					+ "</table>";
		}
		// 提醒事项
		if(tableName.equalsIgnoreCase("all") ||tableName.equalsIgnoreCase("SFA_AWAIT_REMIND")){
			AwaitRemindManager dar = new AwaitRemindManager(ctx);
			int count2 = dar.getCount(" where synctime <='" + synctime + "'"
					+ " and user_id='" + userid + "'");
			request += "<table name=\"SFA_AWAIT_REMIND\">" + count2 + "</table>";
		}
		// 理赔信息
		if(tableName.equalsIgnoreCase("all") ||tableName.equalsIgnoreCase("SFA_CLAIM_INFO")){
			ClaimInfoManager dci = new ClaimInfoManager(ctx);
			int count3 = dci.getCount(" where synctime <='" + synctime + "'"
					+ " and salesmen_no='" + userid + "'");
			request += "<table name=\"SFA_CLAIM_INFO\">" + count3 + "</table>";
		}
		// 团体客户
		if(tableName.equalsIgnoreCase("all") ||tableName.equalsIgnoreCase("SFA_CUST_ORG")){
			CustOrgManager dco = new CustOrgManager(ctx);
			int count4 = dco.getCount(" where synctime <='" + synctime + "'"
					+ " and salesmen_no='" + userid + "'");
			request += "<table name=\"SFA_CUST_ORG\">" + count4 + "</table>";
		}
		// 个人客户
		if(tableName.equalsIgnoreCase("all") ||tableName.equalsIgnoreCase("SFA_CUST_PERSONAL")){
			CustPersonalDBManager dcp = new CustPersonalDBManager(ctx);
			int count5 = dcp.getCount(" where synctime <='" + synctime + "'"
					+ " and salesmen_no='" + userid + "'");
			request += "<table name=\"SFA_CUST_PERSONAL\">" + count5
					+ "</table>";
		}
		// CMS
		if(tableName.equalsIgnoreCase("all") ||tableName.equalsIgnoreCase("JC_CONTENT")){
			JcContentManager djc = new JcContentManager(ctx);
			// JC_CONTENT and SFA_AWAIT_REMIND are keyed by user_id, and updateDB deletes by the
			// same column.
			int count6 = djc.getCount(" where synctime <='" + synctime + "'"
					+ " and user_id='" + userid + "'");
			request += "<table name=\"JC_CONTENT\">" + count6 + "</table>";
		}

		// 保单
		if(tableName.equalsIgnoreCase("all") ||tableName.equalsIgnoreCase("SFA_POLICY_FOR_MBO")){
			Policy4MBOManager p4mbo_dbm = new Policy4MBOManager(ctx);
			int count9 = p4mbo_dbm.getCount(" where synctime <='" + synctime + "'" + " and salesmen_no='" + userid + "'");
			request += "<table name=\"SFA_POLICY_FOR_MBO\">" + count9 + "</table>";
		}
		//近期赔案
		if(tableName.equalsIgnoreCase("all") ||tableName.equalsIgnoreCase("SFA_RECENT_CLAIM")){
			RecentClaimManager drc = new RecentClaimManager(ctx);
			// The owner column differs per table: salesmen_no, user_id, ownerid or salesmenno.
			// Each count uses the same column that updateDB deletes by for that table.
			int count10 = drc.getCount(" where synctime <='"+synctime+"'" 
					+ " and ownerid='"+userid+"'");
			request += "<table name=\"SFA_RECENT_CLAIM\">"+count10+"</table>";
		}
		//车险续保跟踪
		if(tableName.equalsIgnoreCase("all") ||tableName.equalsIgnoreCase("SFA_RENEWAL_CAR_INSURE")){
			RenewalCarInsureManager rci_dbm = new RenewalCarInsureManager(ctx);
			int count11 = rci_dbm.getCount(" where synctime <='"+synctime+"'" 
					+ " and salesmenno='"+userid+"'");
			request += "<table name=\"SFA_RENEWAL_CAR_INSURE\">"+count11+"</table>";
		}
		//非车险续保跟踪
		if(tableName.equalsIgnoreCase("all") ||tableName.equalsIgnoreCase("SFA_RENEWAL_NON_CAR_INSURE")){
			RenewalNonCarInsureManager rnci_dbm = new RenewalNonCarInsureManager(ctx);
			int count12 = rnci_dbm.getCount(" where synctime <='"+synctime+"'" 
					+ " and salesmenno='"+userid+"'");
			request += "<table name=\"SFA_RENEWAL_NON_CAR_INSURE\">"+count12+"</table>";
		}
		//个人名片
		if(tableName.equalsIgnoreCase("all") ||tableName.equalsIgnoreCase("SALESMEN_CARD")){
			SalesmenCardManager dsc = new SalesmenCardManager(ctx);
			int count13 = dsc.getCount(" where synctime <='"+synctime+"'" 
					+ " and salesmenno='"+userid+"'");
			request += "<table name=\"SALESMEN_CARD\">"+count13+"</table>";
		}
		//应收保费
		if(tableName.equalsIgnoreCase("all") ||tableName.equalsIgnoreCase("SFA_SHOULDPAYPREMIUMINFO")){
			ShouldPayPremiumInfoManager dsppi = new ShouldPayPremiumInfoManager(ctx);
			int count14 = dsppi.getCount(" where synctime <='"+synctime+"'" 
					+ " and salesmenno='"+userid+"'");
			request += "<table name=\"SFA_SHOULDPAYPREMIUMINFO\">"+count14+"</table>";
		}
		//系统支持
		if(tableName.equalsIgnoreCase("all") ||tableName.equalsIgnoreCase("USER_SUPPORT")){
			UserSupportManager dus = new UserSupportManager(ctx);
			int count15 = dus.getCount(" where synctime <='"+synctime+"'" 
					+ " and salesmen_no='"+userid+"'");
			request += "<table name=\"USER_SUPPORT\">"+count15+"</table>";
		}

		// Elements appear in the fixed order above, whatever tableName was.
		request += "</chinalifepc>";

		return request;
	}

	/**
	 * Array form of getDownloadXML. It adds userType and agentId elements, emits one table element
	 * per array entry in array order, and sends the counts even when synctime is empty.
	 */
	public String getDownloadXML2(int iscompressed,String[] tableName) {
		String request = "";
		SharedPreferences sp = ctx.getSharedPreferences("UserPrefs", 0);
		String userid = sp.getString("userId", null);
		String password = sp.getString("password", null);
		String shou_id = sp.getString("userShouId",null);
		int user_type = sp.getInt("userFlag", 0);
		// userType comes from the "user_type" preference with default 1. The value just read from
		// userFlag is replaced by it.
		user_type = sp.getInt("user_type", 1);
		if (userid == null || "".equals(userid) || password == null
				|| "".equals(password)) {
			// Without credentials the result is only the closing root tag, a non-empty string, so
			// download2 still sends it.
			return request + "</chinalifepc>";
		}
		request = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
		request += "<chinalifepc>";
		request += "<userid>" + userid + "</userid>";
		request += "<userType>" + user_type + "</userType>";
		// agentId comes from the "userShouId" preference. When that preference is absent, Java
		// string concatenation writes the text null.
		request += "<agentId>" + shou_id + "</agentId>";
		request += "<password>" + TextUtils.htmlEncode(password) + "</password>";
		if (iscompressed == 1) {
			request += "<iscompressed>1</iscompressed>";
		}
		// 同步表信息
		String synctime = "";
		SyncStatusDBManager ss_dbm = new SyncStatusDBManager(ctx);
		String sql = "select * from synchronize_status where salesmen_no = '"
				+ userid
				+ "' and status='0' and synctime = (select max(synctime) from synchronize_status)";
		List<SynchronizeStatusEntity> ss_list = ss_dbm.queryData(sql);
		if (ss_list != null && !ss_list.isEmpty()) {
			SynchronizeStatusEntity ss_entity = ss_list.get(0);
			if (ss_entity != null) {
				synctime = ss_entity.getSynctime() == null ? "" : ss_entity
						.getSynctime();
			}
		}

		request += "<synctime>" + synctime + "</synctime>";
		
		// A null or empty array yields a request holding only credentials, flags and synctime.
		if(null==tableName || tableName.length<=0){
			return request + "</chinalifepc>";
		}
		// Entries must be non-null and are compared case-insensitively. A name repeated in the
		// array adds its element twice, and an unknown name adds nothing.
		for(int i=0;i<tableName.length;i++){
			// 活动安排
			if(tableName[i].equalsIgnoreCase("SFA_ACTIVITY")){
				ActivityDBManager dac = new ActivityDBManager(ctx);
				int count0 = dac.getCount(" where synctime <='" + synctime + "'"
						+ " and salesmen_no='" + userid + "'");
				request += "<table name=\"SFA_ACTIVITY\">" + count0 + "</table>";
			}
			// 提醒事项配置
			if(tableName[i].equalsIgnoreCase("SFA_AWAIT_REMIND_CONF")){
				AwaitRemindConfManager dc = new AwaitRemindConfManager(ctx);
				int count1 = dc.getCount(" where synctime <='" + synctime + "'");
				request += "<table name=\"SFA_AWAIT_REMIND_CONF\">" + count1 + "</table>";
			}
			// 提醒事项
			if(tableName[i].equalsIgnoreCase("SFA_AWAIT_REMIND")){
				AwaitRemindManager dar = new AwaitRemindManager(ctx);
				int count2 = dar.getCount(" where synctime <='" + synctime + "'"
						+ " and user_id='" + userid + "'");
				request += "<table name=\"SFA_AWAIT_REMIND\">" + count2 + "</table>";
			}		
			// 理赔信息
			if(tableName[i].equalsIgnoreCase("SFA_CLAIM_INFO")){
				ClaimInfoManager dci = new ClaimInfoManager(ctx);
				int count3 = dci.getCount(" where synctime <='" + synctime + "'"
						+ " and salesmen_no='" + userid + "'");
				request += "<table name=\"SFA_CLAIM_INFO\">" + count3 + "</table>";
			}
			// 团体客户
			if(tableName[i].equalsIgnoreCase("SFA_CUST_ORG")){
				CustOrgManager dco = new CustOrgManager(ctx);
				int count4 = dco.getCount(" where synctime <='" + synctime + "'"
						+ " and salesmen_no='" + userid + "'");
				request += "<table name=\"SFA_CUST_ORG\">" + count4 + "</table>";
			}
			// 个人客户
			if(tableName[i].equalsIgnoreCase("SFA_CUST_PERSONAL")){
				CustPersonalDBManager dcp = new CustPersonalDBManager(ctx);
				int count5 = dcp.getCount(" where synctime <='" + synctime + "'"
						+ " and salesmen_no='" + userid + "'");
				request += "<table name=\"SFA_CUST_PERSONAL\">" + count5+ "</table>";
			}
			// CMS
			if(tableName[i].equalsIgnoreCase("JC_CONTENT")){
				JcContentManager djc = new JcContentManager(ctx);
				int count6 = djc.getCount(" where synctime <='" + synctime + "'"
						+ " and user_id = '" + userid + "'");
				request += "<table name=\"JC_CONTENT\">" + count6 + "</table>";
			}
			// 保单
			if(tableName[i].equalsIgnoreCase("SFA_POLICY_FOR_MBO")){
				Policy4MBOManager p4mbo_dbm = new Policy4MBOManager(ctx);
				int count9 = p4mbo_dbm.getCount(" where synctime <='" + synctime + "'" + " and salesmen_no='" + userid + "'");
				request += "<table name=\"SFA_POLICY_FOR_MBO\">" + count9 + "</table>";
			}
			//近期赔案
			if(tableName[i].equalsIgnoreCase("SFA_RECENT_CLAIM")){
				RecentClaimManager drc = new RecentClaimManager(ctx);
				int count10 = drc.getCount(" where synctime <='"+synctime+"'" 
						+ " and ownerid='"+userid+"'");
				request += "<table name=\"SFA_RECENT_CLAIM\">"+count10+"</table>";
			}
			//车险续保跟踪
			if(tableName[i].equalsIgnoreCase("SFA_RENEWAL_CAR_INSURE")){
				RenewalCarInsureManager rci_dbm = new RenewalCarInsureManager(ctx);
				int count11 = rci_dbm.getCount(" where synctime <='"+synctime+"'" 
						+ " and salesmenno='"+userid+"'");
				request += "<table name=\"SFA_RENEWAL_CAR_INSURE\">"+count11+"</table>";
			}
			//非车险续保跟踪
			if(tableName[i].equalsIgnoreCase("SFA_RENEWAL_NON_CAR_INSURE")){
				RenewalNonCarInsureManager rnci_dbm = new RenewalNonCarInsureManager(ctx);
				int count12 = rnci_dbm.getCount(" where synctime <='"+synctime+"'" 
						+ " and salesmenno='"+userid+"'");
				request += "<table name=\"SFA_RENEWAL_NON_CAR_INSURE\">"+count12+"</table>";
			}
			//个人名片
			if(tableName[i].equalsIgnoreCase("SALESMEN_CARD")){
				SalesmenCardManager dsc = new SalesmenCardManager(ctx);
				int count13 = dsc.getCount(" where synctime <='"+synctime+"'" 
						+ " and salesmenno='"+userid+"'");
				request += "<table name=\"SALESMEN_CARD\">"+count13+"</table>";
			}
			//应收保费
			if(tableName[i].equalsIgnoreCase("SFA_SHOULDPAYPREMIUMINFO")){
				ShouldPayPremiumInfoManager dsppi = new ShouldPayPremiumInfoManager(ctx);
				int count14 = dsppi.getCount(" where synctime <='"+synctime+"'" 
						+ " and salesmenno='"+userid+"'");
				request += "<table name=\"SFA_SHOULDPAYPREMIUMINFO\">"+count14+"</table>";
			}
			//系统支持
			if(tableName[i].equalsIgnoreCase("USER_SUPPORT")){
				UserSupportManager dus = new UserSupportManager(ctx);
				int count15 = dus.getCount(" where synctime <='"+synctime+"'" 
						+ " and salesmen_no='"+userid+"'");
				request += "<table name=\"USER_SUPPORT\">"+count15+"</table>";
			}
		}
		request += "</chinalifepc>";
		
		return request;
	}

	/**
	 * 调用数据下载的webservices
	 * 
	 * @param paramValue
	 * @return String
	 */
	public String downloadWS(String paramValue) {
		String NAMESPACE = "http://webservice.sfa.insurer.example/";

		String METHOD_NAME = "downdata";

		String ENDPOINT = Constants.WEBSERVICE.ENDPOINT;
		String SOAP_ACTION = "http://webservice.sfa.insurer.example/downdata";
		String paramName = "arg0";
		// Same five-minute timeout and endpoint as uploadWS; only the method name and SOAP action
		// differ.
		int timeout = 300000;
		return callWS(NAMESPACE, METHOD_NAME, ENDPOINT, SOAP_ACTION, paramName,
				paramValue, timeout);

	}

	/**
	 * 更新数据库
	 * 
	 * @param map
	 * @return
	 */
	public int updateDB(Map<String, Object> map) {
		String rs_status = ""; // 同步状态
		String synctime = "";
		String userid;
		String error_msg = "";// 同步错误信息

		String ac_type = "";
		String arc_type = "";
		String ar_type = "";
		String ci_type = "";
		String co_type = "";
		String cp_type = "";
		String jc_type = "";
		String op_type = "";  //销售线索
		String pv_type = "";  //客户价值
		String p4mbo_type = "";  //保单
		String rc_type = "";  //近期赔案
		String rci_type = "";  //车险续保跟踪
		String rnci_type = "";  //非车险续保跟踪
		String sc_type = "";  //个人名片
		String sppi_type = ""; //应收保费
		String us_type = "";  //系统支持
		int result = 0;
		// A missing key becomes an empty string. rsStatus, rsErrorMsg and synctime are read from
		// the map built by getSyncData in download.
		rs_status = map.get("rsStatus") == null ? "" : map.get("rsStatus")
				.toString();
		error_msg = map.get("rsErrorMsg") == null ? "" : map.get("rsErrorMsg")
				.toString();
		synctime = map.get("synctime") == null ? "" : map.get("synctime")
				.toString();

		SharedPreferences sp = ctx.getSharedPreferences("UserPrefs", 0);
		userid = sp.getString("userId", null);
		
		// **-- 管理同步表 --**//
		SynchronizeStatusEntity sEntity = new SynchronizeStatusEntity();
		sEntity.setSalesmen_no(userid);
		sEntity.setStatus(rs_status);
		sEntity.setSynctime(synctime);
		sEntity.setRemark(error_msg);

		SyncStatusDBManager ss_dbm = new SyncStatusDBManager(ctx);
		List<SynchronizeStatusEntity> ss_list = new ArrayList<SynchronizeStatusEntity>();
		ss_list.add(sEntity);
		ss_dbm.insertOrUpdate(ss_list);

		// Any status other than "0" leaves every data table untouched and returns 1.
		if (rs_status.equals("0")) {

			// **--ac_list*** 活动安排 --**//
			ac_type = map.get("ac_type") == null ? "" : map.get("ac_type")
					.toString();
			List<ActivityEntity> ac_list = new ArrayList<ActivityEntity>();
			// The raw List cast is unchecked, so elements are assumed to be this table's entity
			// type. A wrong type would surface only inside the manager.
			ac_list = map.get("ac_list") == null ? ac_list : (List) map
					.get("ac_list");
			// An absent or empty list skips the table entirely, even with type "1". Receiving zero
			// rows therefore never deletes anything.
			if (ac_list != null && !ac_list.isEmpty()) {
				ActivityDBManager ac_dm = new ActivityDBManager(ctx);
				if (ac_type.equals("1")) {
					ac_dm.delete("salesmen_no =?", new String[] { userid });
					ac_dm.insertOrUpdate(ac_list);
				} else {
					ac_dm.delete("salesmen_no =? and (syncstatus =? or syncstatus=?)", new String[] {
							userid,
							"1",
							"3" });
					ac_dm.insertOrUpdate(ac_list);
				}
			}
			System.out.println("SFA_ACTIVITY_LIST ======活动安排======"
					+ ac_list.size());
			Log.i("同步数据", "SFA_ACTIVITY_LIST ======活动安排======" + ac_list.size());
			
			// **--arc_list*** 提醒事项配置 --**//
			arc_type = map.get("arc_type") == null ? "" : map.get("arc_type")
					.toString();
			List<AwaitRemindConfEntity> arc_list = new ArrayList<AwaitRemindConfEntity>();
			arc_list = map.get("arc_list") == null ? arc_list : (List) map
					.get("arc_list");
			if (arc_list != null && !arc_list.isEmpty()) {
				AwaitRemindConfManager arc_dm = new AwaitRemindConfManager(ctx);
				// The reminder-configuration table is cleared or pruned without a user condition,
				// unlike every other table here.
				if (arc_type.equals("1")) {
					arc_dm.deleteAll();
					arc_dm.insertOrUpdate(arc_list);
				} else {
					arc_dm.delete("(syncstatus =? or syncstatus=?)",
							new String[] { "1",
									"3" });
					arc_dm.insertOrUpdate(arc_list);
				}
			}
			System.out.println("SFA_AWAIT_REMIND_CONF_LIST ====提醒事项配置========"
					+ arc_list.size());

			// **--ar_list*** 提醒事项 --**//
			ar_type = map.get("ar_type") == null ? "" : map.get("ar_type")
					.toString();
			List<AwaitRemindEntity> ar_list = new ArrayList<AwaitRemindEntity>();
			ar_list = map.get("ar_list") == null ? ar_list : (List) map
					.get("ar_list");
			if (ar_list != null && !ar_list.isEmpty()) {
				AwaitRemindManager ar_dm = new AwaitRemindManager(ctx);
				if (ar_type.equals("1")) {
					// Reminders are deleted by user_id, the same column used for their count in
					// the download request.
					ar_dm.delete("user_id =?", new String[] { userid });
					ar_dm.insertOrUpdate(ar_list);
				} else {
					ar_dm.delete("user_id =? and (syncstatus =? or syncstatus=?)", new String[] {
							userid,
							"1",
							"3" });
					ar_dm.insertOrUpdate(ar_list);
				}
			}
			System.out.println("SFA_AWAIT_REMIND_LIST ======提醒事项======"
					+ ar_list.size());

			// **--ci_list*** 理赔信息 --**//
			ci_type = map.get("ci_type") == null ? "" : map.get("ci_type")
					.toString();
			List<ClaimInfoEntity> ci_list = new ArrayList<ClaimInfoEntity>();
			ci_list = map.get("ci_list") == null ? ci_list : (List) map
					.get("ci_list");
			if (ci_list != null && !ci_list.isEmpty()) {
				ClaimInfoManager ci_dm = new ClaimInfoManager(ctx);
				if (ci_type.equals("1")) {
					ci_dm.delete("salesmen_no =?", new String[] { userid });
					ci_dm.insertOrUpdate(ci_list);
				} else {
					ci_dm.delete("salesmen_no =? and (syncstatus =? or syncstatus=?)", new String[] {
							userid,
							"1",
							"3" });
					ci_dm.insertOrUpdate(ci_list);
				}
			}
			System.out.println("SFA_CLAIM_INFO_LIST =====理赔信息======="
					+ ci_list.size());

			// **--co_list*** 团体客户 --**//
			co_type = map.get("co_type") == null ? "" : map.get("co_type")
					.toString();
			List<CustOrgEntity> co_list = new ArrayList<CustOrgEntity>();
			co_list = map.get("co_list") == null ? co_list : (List) map
					.get("co_list");
			if (co_list != null && !co_list.isEmpty()) {
				CustOrgManager co_dm = new CustOrgManager(ctx);
				if (co_type.equals("1")) {
					co_dm.delete("salesmen_no =?", new String[] { userid });
					co_dm.insertOrUpdate(co_list);
				} else {
					co_dm.delete("salesmen_no =? and (syncstatus =? or syncstatus=?)", new String[] {
							userid,
							"1",
							"3" });
					co_dm.insertOrUpdate(co_list);
				}
			}
			System.out.println("SFA_CUST_ORG_LIST ======团体客户======"
					+ co_list.size());
			
			// **--cp_list*** 个人客户 --**//
			cp_type = map.get("cp_type") == null ? "" : map.get("cp_type")
					.toString();
			List<CustPersonalEntity> cp_list = new ArrayList<CustPersonalEntity>();
			cp_list = map.get("cp_list") == null ? cp_list : (List) map
					.get("cp_list");
			
			if (cp_list != null && !cp_list.isEmpty()) {
				CustPersonalDBManager cp_dm = new CustPersonalDBManager(ctx);
				if (cp_type.equals("1")) {
					cp_dm.delete("salesmen_no =?", new String[] { userid });
					cp_dm.insertOrUpdate(cp_list);
				} else {
					cp_dm.delete("salesmen_no =? and (syncstatus =? or syncstatus=?)",
							new String[] { userid,
									"1",
									"3" });
					cp_dm.insertOrUpdate(cp_list);
				}
			}
			System.out.println("SFA_CUST_PERSONAL_LIST =======个人客户====="
					+ cp_list.size());

			// **--jc_list*** 业务指引CMS --**//
			jc_type = map.get("jc_type") == null ? "" : map.get("jc_type")
					.toString();
			List<JcContentEntity> jc_list = new ArrayList<JcContentEntity>();
			jc_list = map.get("jc_list") == null ? jc_list : (List) map.get("jc_list");
			if (jc_list != null && !jc_list.isEmpty()) {
				JcContentManager jc_dm = new JcContentManager(ctx);
				if (jc_type.equals("1")) {
					// CMS content is also keyed by user_id. These rows are what getShowMsg later
					// reads for roll_msg.
					jc_dm.delete("user_id =?", new String[] { userid });
					jc_dm.insertOrUpdate(jc_list);
				} else {
					jc_dm.delete("user_id =? and (syncstatus =? or syncstatus=?)", 
							new String[] { userid,
									"1",
									"3" });
					jc_dm.insertOrUpdate(jc_list);
				}
			}
			System.out.println("JC_CONTENT_LIST =====cms======="
					+ jc_list.size());

			
			// **--op_list*** 销售线索 --**//
			op_type = map.get("op_type") == null ? "" : map.get("op_type")
					.toString();
			// Opportunity and party-value lists are applied whenever the reply contains them,
			// although neither getDownloadXML variant lists these tables.
			List<OpportunityEntity> op_list = new ArrayList<OpportunityEntity>();
			op_list = map.get("op_list") == null ? op_list : (List) map
					.get("op_list");
			if (op_list != null && !op_list.isEmpty()) {
				OpportunityManager op_dm = new OpportunityManager(ctx);
				if (op_type.equals("1")) {
					op_dm.delete("salesmen_no =?", new String[] { userid });
					op_dm.insertOrUpdate(op_list);
				} else {
					op_dm.delete("salesmen_no =? and (syncstatus =? or syncstatus=?)",
							new String[] { userid,
									"1",
									"3" });
					op_dm.insertOrUpdate(op_list);
				}
			}
			System.out.println("SFA_OPPORTUNITY_LIST =====销售线索======="
					+ op_list.size());

			// **--pv_list*** 客户价值 --**//
			pv_type = map.get("pv_type") == null ? "" : map.get("pv_type")
					.toString();
			List<PartyValueEntity> pv_list = new ArrayList<PartyValueEntity>();
			pv_list = map.get("pv_list") == null ? pv_list : (List) map
					.get("pv_list");
			if (pv_list != null && !pv_list.isEmpty()) {
				PartyValueManager pv_dm = new PartyValueManager(ctx);
				if (pv_type.equals("1")) {
					pv_dm.delete("salesmen_no =?", new String[] { userid });
					pv_dm.insertOrUpdate(pv_list);
				} else {
					pv_dm.delete("salesmen_no =? and (syncstatus =? or syncstatus=?)",
							new String[] { userid,
									"1",
									"3" });
					pv_dm.insertOrUpdate(pv_list);
				}
			}
			System.out.println("SFA_PARTY_VALUE_LIST =====客户价值======="
					+ pv_list.size());
			
			// **--p4mbo_list*** 保单 --**//
			p4mbo_type = map.get("p4mbo_type") == null ? "" : map.get("p4mbo_type")
					.toString();
			List<Policy4MBOEntity> p4mbo_list = new ArrayList<Policy4MBOEntity>();
			p4mbo_list = map.get("p4mbo_list") == null ? p4mbo_list : (List) map
					.get("p4mbo_list");
			if (p4mbo_list != null && !p4mbo_list.isEmpty()) {
				Policy4MBOManager p4mbo_dm = new Policy4MBOManager(ctx);
				// Policy rows written here are what premiumSum summarises after a successful
				// Synchronize.
				if (p4mbo_type.equals("1")) {
					p4mbo_dm.delete("salesmen_no =?", new String[] { userid });
					p4mbo_dm.insertOrUpdate(p4mbo_list);
				} else {
					p4mbo_dm.delete("salesmen_no =? and (syncstatus =? or syncstatus=?)", 
							new String[] { userid,
									"1",
									"3" });
					p4mbo_dm.insertOrUpdate(p4mbo_list);
				}
			}
			System.out.println("SFA_POLICY_FOR_MBO_LIST =====保单======="
					+ p4mbo_list.size());
			
			// **--rc_list*** 近期赔案 --**//
			rc_type = map.get("rc_type") == null ? "" : map.get("rc_type")
					.toString();
			List<RecentClaimEntity> rc_list = new ArrayList<RecentClaimEntity>();
			rc_list = map.get("rc_list") == null ? rc_list : (List) map.get("rc_list");
			if (rc_list != null && !rc_list.isEmpty()) {
				RecentClaimManager rc_dm = new RecentClaimManager(ctx);
				if (rc_type.equals("1")) {
					// Recent claims are owned through ownerid, matching the count in the download
					// request.
					rc_dm.delete("ownerid =?", new String[] { userid });
					rc_dm.insertOrUpdate(rc_list);
				} else {
					rc_dm.delete("ownerid =? and (syncstatus =? or syncstatus=?)", 
							new String[] { userid,
									"1",
									"3" });
					rc_dm.insertOrUpdate(rc_list);
				}
			}
			System.out.println("SFA_RECENT_CLAIM_LIST ===近期赔案=========" + rc_list.size());
			
			// **--rci_list*** 车险续保跟踪 --**//
			rci_type = map.get("rci_type") == null ? "" : map.get("rci_type")
					.toString();
			List<RenewalCarInsureEntity> rci_list = new ArrayList<RenewalCarInsureEntity>();
			rci_list = map.get("rci_list") == null ? rci_list : (List) map.get("rci_list");
			if (rci_list != null && !rci_list.isEmpty()) {
				RenewalCarInsureManager rci_dm = new RenewalCarInsureManager(ctx);
				if (rci_type.equals("1")) {
					// The two renewal tables, salesmen cards and premium-due rows are all deleted
					// by salesmenno.
					rci_dm.delete("salesmenno =?", new String[] { userid });
					rci_dm.insertOrUpdate(rci_list);
				} else {
					rci_dm.delete("salesmenno =? and (syncstatus =? or syncstatus=?)", 
							new String[] { userid,
									"1",
									"3" });
					rci_dm.insertOrUpdate(rci_list);
				}
			}
			System.out.println("SFA_RENEWAL_CAR_INSURE_LIST ====车险续保跟踪========" + rci_list.size());
			
			// **--rnci_list*** 非车险续保跟踪 --**//
			rnci_type = map.get("rnci_type") == null ? "" : map.get("rnci_type")
					.toString();
			List<RenewalNonCarInsureEntity> rnci_list = new ArrayList<RenewalNonCarInsureEntity>();
			rnci_list = map.get("rnci_list") == null ? rnci_list : (List) map.get("rnci_list");
			if (rnci_list != null && !rnci_list.isEmpty()) {
				RenewalNonCarInsureManager rnci_dm = new RenewalNonCarInsureManager(ctx);
				if (rnci_type.equals("1")) {
					rnci_dm.delete("salesmenno =?", new String[] { userid });
					rnci_dm.insertOrUpdate(rnci_list);
				} else {
					rnci_dm.delete("salesmenno =? and (syncstatus =? or syncstatus=?)", 
							new String[] { userid,
									"1",
									"3" });
					rnci_dm.insertOrUpdate(rnci_list);
				}
			}
			System.out.println("SFA_RENEWAL_NON_CAR_INSURE_LIST ======非车险续保跟踪======" + rnci_list.size());
			
			// **--sc_list*** 个人名片 --**//
			sc_type = map.get("sc_type") == null ? "" : map.get("sc_type")
					.toString();
			List<SalesmenCardEntity> sc_list = new ArrayList<SalesmenCardEntity>();
			sc_list = map.get("sc_list") == null ? sc_list : (List) map.get("sc_list");
			if (sc_list != null && !sc_list.isEmpty()) {
				SalesmenCardManager sc_dm = new SalesmenCardManager(ctx);
				if (sc_type.equals("1")) {
					sc_dm.delete("salesmenno =?", new String[] { userid });
					sc_dm.insertOrUpdate(sc_list);
				} else {
					sc_dm.delete("salesmenno =? and (syncstatus =? or syncstatus=?)", 
							new String[] { userid,
									"1",
									"3" });
					sc_dm.insertOrUpdate(sc_list);
				}
			}
			System.out.println("SALESMEN_CARD_LIST ======个人名片======" + sc_list.size());
			
			// **--sppi_list*** 应收保费 --**//
			sppi_type = map.get("sppi_type") == null ? "" : map.get("sppi_type")
					.toString();
			List<ShouldPayPremiumInfoEntity> sppi_list = new ArrayList<ShouldPayPremiumInfoEntity>();
			sppi_list = map.get("sppi_list") == null ? sppi_list : (List) map.get("sppi_list");
			if (sppi_list != null && !sppi_list.isEmpty()) {
				ShouldPayPremiumInfoManager sppi_dm = new ShouldPayPremiumInfoManager(ctx);
				if (sppi_type.equals("1")) {
					sppi_dm.delete("salesmenno =?", new String[] { userid });
					sppi_dm.insertOrUpdate(sppi_list);
				} else {
					sppi_dm.delete("salesmenno =? and (syncstatus =? or syncstatus=?)", 
							new String[] { userid,
									"1",
									"3" });
					sppi_dm.insertOrUpdate(sppi_list);
				}
			}
			System.out.println("SFA_SHOULDPAYPREMIUMINFO_LIST =====应收保费======="
					+ sppi_list.size());
			
			// **--us_list*** 系统支持 --**//
			us_type = map.get("us_type") == null ? "" : map.get("us_type")
					.toString();
			List<UserSupportEntity> us_list = new ArrayList<UserSupportEntity>();
			us_list = map.get("us_list") == null ? us_list : (List) map.get("us_list");
			if (us_list != null && !us_list.isEmpty()) {
				UserSupportManager us_dm = new UserSupportManager(ctx);
				if (us_type.equals("1")) {
					us_dm.delete("salesmen_no =?", new String[] { userid });
					us_dm.insertOrUpdate(us_list);
				} else {
					us_dm.delete("salesmen_no =? and (syncstatus =? or syncstatus=?)", 
							new String[] { userid,
									"1",
									"3" });
					us_dm.insertOrUpdate(us_list);
				}
			}
			System.out.println("USER_SUPPORT_LIST ======系统支持======"
					+ us_list.size());
		} else {
			// For status "0" the result stays 0 whether or not any list carried rows. Partial
			// application is not reported, because managers return nothing here.
			result = 1;
		}
		
		return result;
	}
	
}
