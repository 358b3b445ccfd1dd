/*
 * Keeps the device's local quick car-quote tables in step with a SOAP web service, and sends
 * single quotes back to it. The download path works in order: it checks connectivity, builds an
 * XML request from the stored login, the first table's sync time and local row counts, and sends
 * it through callWS. It then decompresses and parses the reply and hands the resulting map to
 * updateDB, which records a sync-status row per table and then merges or replaces each table's
 * rows. The upload paths turn one CarQuoteBasicInfoBean, with its risk-category and offer lists,
 * into add, update or delete XML. They post it to the matching service operation and map the reply
 * to an integer code. Every request builder reads userId and password from the UserPrefs
 * SharedPreferences, so a login must be stored there before any request can carry credentials.
 */
package com.eldevan.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.eldevan.activity.login.ConnectionDetector;
import com.eldevan.common.Constants;
import com.eldevan.common.entity.CarQuoteBasicInfoBean;
import com.eldevan.common.entity.CarQuoteGroupContentsInfoBean;
import com.eldevan.common.entity.CarQuoteGroupInfoBean;
import com.eldevan.common.entity.CarQuoteOffersInfoBean;
import com.eldevan.common.entity.CarQuoteParamConfBean;
import com.eldevan.common.entity.CarQuoteRiskcategoryBean;
import com.eldevan.common.entity.CarUsenatureRelBean;
import com.eldevan.common.entity.CommercialRatesBean;
import com.eldevan.common.entity.DepreciationRateBean;
import com.eldevan.common.entity.ExcludingFranchiseRateBean;
import com.eldevan.common.entity.RateAdjustmentFactorBean;
import com.eldevan.common.entity.SynchronizeStatusQuoteBean;
import com.eldevan.common.sqlite.CarQuoteBasicInfoManager;
import com.eldevan.common.sqlite.CarQuoteGroupContentsInfoManager;
import com.eldevan.common.sqlite.CarQuoteGroupInfoManager;
import com.eldevan.common.sqlite.CarQuoteOffersInfoManager;
import com.eldevan.common.sqlite.CarQuoteParamConfManager;
import com.eldevan.common.sqlite.CarQuoteRiskCategoryManager;
import com.eldevan.common.sqlite.CarUsenatureRelManager;
import com.eldevan.common.sqlite.CommercialRatesManager;
import com.eldevan.common.sqlite.DepreciationRateManager;
import com.eldevan.common.sqlite.ExcludingFranchiseCodeManager;
import com.eldevan.common.sqlite.RateAdjustmentFactorManager;
import com.eldevan.common.sqlite.SyncStatusQuoteManager;
import com.eldevan.common.utils.CommonUtil;
import com.eldevan.common.utils.GZipUtil;
import com.eldevan.common.utils.HtmlUtil;
import com.eldevan.common.utils.MathUtil;
import com.eldevan.common.utils.NumberUtil;
import com.eldevan.common.utils.StringUtil;
import com.eldevan.common.utils.TimeUtil;
import com.eldevan.common.xmlParse.CommonXmlParse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/***************************************************************
 * 同步快速报价所需要的全部内容
 * 
 **************************************************************/
public class SyncCarQuoteManager {

	/**
	 * The only instance state is the Android context. It opens every table manager, reads
	 * UserPrefs and builds the ConnectionDetector. Each call creates fresh managers from it, so no
	 * database handle is kept between calls.
	 */
	private Context ctx;

	/**
	 * Stores the caller's context; no database or network work happens until a method is called.
	 */
	public SyncCarQuoteManager(Context context) {
		ctx = context;
	}

	/**
	 * 删除所有本地数据
	 */
	public void deleteTables() {

		// Empties all eleven quote tables one after another, each through its own manager. The
		// calls are independent, so an exception part-way leaves the earlier tables empty and the
		// later ones as they were.
		new CarQuoteParamConfManager(ctx).deleteAll();
		new ExcludingFranchiseCodeManager(ctx).deleteAll();
		new DepreciationRateManager(ctx).deleteAll();
		new CommercialRatesManager(ctx).deleteAll();
		new CarUsenatureRelManager(ctx).deleteAll();
		new RateAdjustmentFactorManager(ctx).deleteAll();
		new CarQuoteBasicInfoManager(ctx).deleteAll();
		new CarQuoteRiskCategoryManager(ctx).deleteAll();
		new CarQuoteOffersInfoManager(ctx).deleteAll();
		new CarQuoteGroupInfoManager(ctx).deleteAll();
		new CarQuoteGroupContentsInfoManager(ctx).deleteAll();
		// The stored sync times are cleared along with the rows so that both stay consistent:
		// getDownloadXML reads its synctime from this store and its counts from the tables just
		// emptied.
		new SyncStatusQuoteManager(ctx).clearSyncTime();

	}

	/**
	 * 下载所有快速报价相关数据数据
	 * 
	 * @param tableName
	 * @return
	 */
	public int downloadCarQuoteTables(String[] tableName) {
		// Return codes: -1 when there is no network, and the updateDB result (0 after a successful
		// merge, 1 when the server status is not "0") once a reply has been parsed. In every other
		// case this default of 1 is returned, for example an empty reply or a null parse result.
		int result = 1;

		// b1 to b6 are wall-clock stamps used only for the timing logs. For example, b2 - b1 is
		// the time spent building the request, and b6 - b1 is the whole download.
		long b1 = System.currentTimeMillis();
		int iscompressed = 1;// 1：要求返回压缩数据

		// 初始化网络连接管理器
		ConnectionDetector conn = new ConnectionDetector(ctx);
		// The connectivity check runs before any XML is built. callWS repeats it, so a connection
		// dropped between the two checks still yields an empty reply rather than an exception.
		if (!conn.isConnectingToInternet()) {
			// 无可用网络连接
			result = -1;
		} else {

			// 得到拼装下载报文
			String strXML = getDownloadXML(iscompressed, tableName);

			// The non-greedy .*? masks each password element on its own before the request is
			// logged. For example, <password>abc</password> becomes <password>***</password> while
			// the rest of the XML stays readable.
			CommonUtil.SaveLog4("快速报价[downloadCarQuoteTables][request]["+ TimeUtil.getDateTime() + "]", strXML.replaceAll("<password>.*?</password>", "<password>***</password>"));

			long b2 = System.currentTimeMillis();
			Log.d("sync", "拼装下载报文时间为：" + (b2 - b1) + "ms" + strXML.replaceAll("<password>.*?</password>", "<password>***</password>"));
			CommonUtil.SaveLog("download","拼装下载报文时间为===" + (b2 - b1) + "ms");

			// Only a non-empty request reaches the service; otherwise result keeps its default of
			// 1 and no table is touched.
			if (strXML != null && !"".equals(strXML)) {

				String returnResult;

				// downloadWS blocks for up to its five-minute timeout. Android rejects network
				// calls on the main thread, so this method belongs on a background thread.
				returnResult = downloadWS(strXML);

				CommonUtil.SaveLog("download","成功调用webservice接口");

				// The request asked for compressed data (iscompressed 1), so a non-empty reply is
				// decompressed before anything else. An empty reply from callWS (offline, fault or
				// exception) skips this step and falls through with result 1.
				if (returnResult != null && !"".equals(returnResult)) {
					returnResult = GZipUtil.uncompress(returnResult);
				}

				long b3 = System.currentTimeMillis();

				CommonUtil.SaveLog4("快速报价[downloadCarQuoteTables][response]["+ TimeUtil.getDateTime() + "]", returnResult);
				Log.d("sync", "调用下载ws返回数据时间为：" + (b3 - b2) + "ms");
				CommonUtil.SaveLog("download","调用下载ws返回数据时间为：" + (b3 - b2) + "ms");

				// 解析下载返回数据
				if (returnResult != null && !"".equals(returnResult)) {

					// The decompressed text goes through HtmlUtil.html before parsing, and the
					// parser receives its output.
					returnResult = HtmlUtil.html(returnResult);

					// The parsed map is what updateDB consumes. It holds header entries such as
					// rsStatus, rsErrorMsg and synctime, plus, for each table, a list under a key
					// such as cr_list and a mode flag under a key such as cr_type.
					Map<String, Object> mapResult = CommonXmlParse.getCarInsuranceQuoteSyncData(returnResult);

					long b4 = System.currentTimeMillis();
					Log.d("sync", "解析下载返回数据xml时间为：" + (b4 - b3) + "ms");
					CommonUtil.SaveLog("download","解析下载返回数据xml时间为：" + (b4 - b3) + "ms");

					// A null map means the reply could not be parsed. The method then returns the
					// default 1 without writing any sync status or rows.
					if (mapResult != null) {
						// 更新数据库
						result = updateDB(mapResult);

						long b5 = System.currentTimeMillis();
						Log.d("sync", "更新数据库时间为：" + (b5 - b4) + "ms");
					}
				}
			}
		}

		long b6 = System.currentTimeMillis();
		Log.d("sync", "下载总时间为：" + (b6 - b1) + "ms");

		return result;
	}

	/**
	 * 下载所有快速报价相关数据数据
	 * 
	 * @param tableName
	 * @return
	 */
	public int downloadForceCarQuoteTables(String[] tableName) {
		// Same pipeline and return codes as downloadCarQuoteTables. The only difference is that
		// the request comes from getForceDownloadXML, which reports every table as holding 0 local
		// rows.
		int result = 1;

		long b1 = System.currentTimeMillis();
		int iscompressed = 1;// 1：要求返回压缩数据

		// 初始化网络连接管理器
		ConnectionDetector conn = new ConnectionDetector(ctx);
		if (!conn.isConnectingToInternet()) {
			// 无可用网络连接
			result = -1;
		} else {

			// 得到拼装下载报文
			String strXML = getForceDownloadXML(iscompressed, tableName);

			CommonUtil.SaveLog4("快速报价[downloadForceCarQuoteTables][request]["+ TimeUtil.getDateTime() + "]", strXML.replaceAll("<password>.*?</password>", "<password>***</password>"));

			long b2 = System.currentTimeMillis();
			Log.d("sync", "拼装下载报文时间为：" + (b2 - b1) + "ms" + strXML.replaceAll("<password>.*?</password>", "<password>***</password>"));
			CommonUtil.SaveLog("download","拼装下载报文时间为===" + (b2 - b1) + "ms");

			if (strXML != null && !"".equals(strXML)) {

				String returnResult;

				returnResult = downloadWS(strXML);

				CommonUtil.SaveLog("download","成功调用webservice接口");

				if (returnResult != null && !"".equals(returnResult)) {
					returnResult = GZipUtil.uncompress(returnResult);
				}

				long b3 = System.currentTimeMillis();

				CommonUtil.SaveLog4("快速报价[downloadCarQuoteTables][response]["+ TimeUtil.getDateTime() + "]", returnResult);
				Log.d("sync", "调用下载ws返回数据时间为：" + (b3 - b2) + "ms");
				CommonUtil.SaveLog("download","调用下载ws返回数据时间为：" + (b3 - b2) + "ms");

				// 解析下载返回数据
				if (returnResult != null && !"".equals(returnResult)) {

					returnResult = HtmlUtil.html(returnResult);

					Map<String, Object> mapResult = CommonXmlParse.getCarInsuranceQuoteSyncData(returnResult);

					long b4 = System.currentTimeMillis();
					Log.d("sync", "解析下载返回数据xml时间为：" + (b4 - b3) + "ms");
					CommonUtil.SaveLog("download","解析下载返回数据xml时间为：" + (b4 - b3) + "ms");

					// The reply is merged by the same updateDB, so a forced download still honours
					// each table's type flag. Only a value of "1" replaces a table wholesale;
					// anything else merges by key.
					if (mapResult != null) {
						// 更新数据库
						result = updateDB(mapResult);

						long b5 = System.currentTimeMillis();
						Log.d("sync", "更新数据库时间为：" + (b5 - b4) + "ms");
					}
				}
			}
		}

		long b6 = System.currentTimeMillis();
		Log.d("sync", "下载总时间为：" + (b6 - b1) + "ms");

		return result;
	}

	/**
	 * 通用WS调用方法
	 * 
	 * @param namespace
	 *            xmlns
	 * @param methodName
	 *            方法名称
	 * @param endPoint
	 *            WS URL
	 * @param soapAction
	 *            url + methodName
	 * @param operName
	 *            方法参数名称
	 * @param operValue
	 *            方法参数值
	 * @param connectTimeout
	 *            超时时间
	 * @return WS调用返回值
	 */
	public String callWS(String namespace, String methodName, String endPoint,
			String soapAction, String operName, String operValue,
			int connectTimeout) {

		// 初始化网络连接管理器
		ConnectionDetector conn = new ConnectionDetector(ctx);
		// Returns an empty string rather than null when offline. Every caller treats that the same
		// way as a failed or empty call.
		if (!conn.isConnectingToInternet()) {// 无可用网络连接
			return "";
		}

		// 初始化SoapObject
		SoapObject client = new SoapObject(namespace, methodName);
		// The whole request document travels as a single string property named operName, which is
		// arg0 for every caller in this class.
		client.addProperty(operName, operValue);

		// 初始化SoapSerializationEnvelope属性
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		// ksoap2 envelope settings: SOAP 1.1, no xsi type attributes, no id/root adornments and
		// non-.NET encoding. bodyOut and setOutputSoapObject both point at the same request
		// object.
		envelope.implicitTypes = true;
		envelope.setAddAdornments(false);
		envelope.bodyOut = client;
		envelope.dotNet = false;
		envelope.setOutputSoapObject(client);

		// 初始化HttpTransportSE并调用webservice接口
		HttpTransportSE ht = new HttpTransportSE(endPoint, connectTimeout);
		// debug keeps the raw request and response dumps on the transport; nothing in this class
		// reads them.
		ht.debug = true;
		SoapObject obj = null;
		try {
			// Any failure is logged and leaves obj null, so the method returns an empty string
			// instead of throwing. This covers transport errors, timeouts, and a body that is not
			// a SoapObject, since the cast sits inside the try.
			ht.call(soapAction, envelope);
			obj = (SoapObject) envelope.bodyIn;
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.SaveLog("SynchronizeManager.callWS()", "调用webservice出错", e);
		}

		// Only the first property of the response body is returned, in its string form. A body
		// without properties is not guarded here.
		String temp = "";
		if (obj != null)
			temp = obj.getProperty(0).toString();

		return temp;
	}

	/**
	 * 得到同步时的下载参数
	 * 
	 * @param iscompressed
	 *            是否需要返回压缩包,0：不需要,1：需要
	 * @param tableNames
	 *            要下载的表名集(多个)
	 * @return
	 */
	public String getDownloadXML(int iscompressed, String[] tableNames) {
		// 拼装最终要下载的xml格式
		String xml = "";
		// 登录用户的用户名,密码
		SharedPreferences sp = ctx.getSharedPreferences("UserPrefs", 0);
		// Credentials are read from UserPrefs on every call, so a login stored after this object
		// was created is still picked up.
		String userid = sp.getString("userId", null);// 获取登录用户名
		String password = sp.getString("password", null);// 获取登录用户密码
		// 初始化下载参数
		if (userid != null && !"".equals(userid) && password != null
				&& !"".equals(password)) {
			// The password is HTML-escaped so characters such as & or < keep the XML well formed;
			// userid is inserted exactly as stored.
			xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
					+ "<chinalifepc>" + "<userid>" + userid + "</userid>"
					+ "<password>" + TextUtils.htmlEncode(password) + "</password>";
			// Any value other than 1 omits the element entirely. downloadCarQuoteTables always
			// passes 1 and decompresses the reply to match.
			if (iscompressed == 1) {
				xml = xml + "<iscompressed>1</iscompressed>";
			}
			// 取第一个表的同步时间作为同步时间
			String synctime = "";
			SyncStatusQuoteManager ss_dbm = new SyncStatusQuoteManager(ctx);
			// Only the first table's sync time is sent, and it stands for the whole request.
			// updateDB writes the same synctime to every table named in a reply, so the stored
			// times normally agree. With an empty array, synctime stays blank.
			if (tableNames.length > 0) {

				SynchronizeStatusQuoteBean ssb = ss_dbm.getSyncTime(tableNames[0]);
				if (ssb != null)
					synctime = ssb.getSynctime();
			}
			// The element is always present, even when empty; for example, <synctime></synctime>
			// is sent when no time is stored for the first table.
			xml = xml + "<synctime>" + synctime + "</synctime>";
			// 如果有需要下载的表,组装表名列表
			if (tableNames != null && tableNames.length > 0) {
				// 每张表附带本地数据行数
				for (int i = 0; i < tableNames.length; i++) {
					// 商业险费率表
					if (tableNames[i].equalsIgnoreCase("SFA_COMMERCIAL_RATES")) {
						// Each requested name, matched case-insensitively, adds a table element
						// carrying that table's local row count. For
						// {"SFA_COMMERCIAL_RATES","SFA_CARQUOTE_GROUP_INFO"} with 120 and 3 local
						// rows, the loop appends <table
						// name="SFA_COMMERCIAL_RATES">120</table><table
						// name="SFA_CARQUOTE_GROUP_INFO">3</table>. Unknown names add nothing, and
						// a repeated name adds its element twice.
						CommercialRatesManager cr_dm = new CommercialRatesManager(
								ctx);
						int count = cr_dm.getCount();
						xml = xml
								+ "<table name=\"SFA_COMMERCIAL_RATES\">"
								+ count + "</table>";
					}
					// 商业险使用性质表
					if (tableNames[i].equalsIgnoreCase("SFA_CAR_USENATURE_REL")) {
						CarUsenatureRelManager cur_dm = new CarUsenatureRelManager(
								ctx);
						int count = cur_dm.getCount();
						xml = xml
								+ "<table name=\"SFA_CAR_USENATURE_REL\">"
								+ count + "</table>";
					}
					// 费率调整系数表
					if (tableNames[i]
							.equalsIgnoreCase("SFA_RATE_ADJUSTMENTFACTOR")) {
						RateAdjustmentFactorManager ra_dm = new RateAdjustmentFactorManager(
								ctx);
						int count = ra_dm.getCount();
						xml = xml
								+ "<table name=\"SFA_RATE_ADJUSTMENTFACTOR\">"
								+ count + "</table>";
					}
					// 不计免赔特约表
					if (tableNames[i]
							.equalsIgnoreCase("SFA_EXCLUDING_FRANCHISE_CODE")) {
						ExcludingFranchiseCodeManager ef_dm = new ExcludingFranchiseCodeManager(
								ctx);
						int count = ef_dm.getCount();
						xml = xml
								+ "<table name=\"SFA_EXCLUDING_FRANCHISE_CODE\">"
								+ count + "</table>";
					}
					// 折旧率
					if (tableNames[i]
							.equalsIgnoreCase("SFA_DEPRECIATION_RATE")) {
						DepreciationRateManager coi_dm = new DepreciationRateManager(
								ctx);
						int count = coi_dm.getCount();
						xml = xml
								+ "<table name=\"SFA_DEPRECIATION_RATE\">"
								+ count + "</table>";
					}
					// 保费计算基本信息
					if (tableNames[i]
							.equalsIgnoreCase("SFA_CARQUOTE_BASIC_INFO")) {
						CarQuoteBasicInfoManager cb_dm = new CarQuoteBasicInfoManager(
								ctx);
						// Rows whose id is '0' are left out of the count. This matches updateDB,
						// whose whole-table replace for this table also deletes only rows whose id
						// is not '0', so those rows survive every sync.
						String where = " where id!='0'";
						int count = cb_dm.getCount(where);
						xml = xml
								+ "<table name=\"SFA_CARQUOTE_BASIC_INFO\">"
								+ count + "</table>";
					}
					// 保费计算险种信息
					if (tableNames[i]
							.equalsIgnoreCase("SFA_CARQUOTE_RISK_CATEGORY")) {
						CarQuoteRiskCategoryManager crc_dm = new CarQuoteRiskCategoryManager(
								ctx);
						// Counted the same way as basic info: rows attached to basicinfoid '0' are
						// excluded, as they are from the whole-table replace in updateDB.
						int count = crc_dm.getCount(" where basicinfoid!='0'");
						xml = xml
								+ "<table name=\"SFA_CARQUOTE_RISK_CATEGORY\">"
								+ count + "</table>";
					}
					// 优惠明细信息
					if (tableNames[i]
							.equalsIgnoreCase("SFA_CARQUOTE_OFFERS_INFO")) {
						CarQuoteOffersInfoManager cq_dm = new CarQuoteOffersInfoManager(
								ctx);
						int count = cq_dm.getCount(" where basicinfoid!='0'");
						xml = xml
								+ "<table name=\"SFA_CARQUOTE_OFFERS_INFO\">"
								+ count + "</table>";
					}
					// 个性化投保基础信息表
					if (tableNames[i]
							.equalsIgnoreCase("SFA_CARQUOTE_GROUP_INFO")) {
						CarQuoteGroupInfoManager cgi_dm = new CarQuoteGroupInfoManager(
								ctx);
						// Only the logged-in user's group rows are counted, by comparing
						// salesmenno with the stored userid.
						String where = " where  salesmenno='" + userid + "'";
						int count = cgi_dm.getCount(where);
						xml = xml + "<table name=\"SFA_CARQUOTE_GROUP_INFO\">"
								+ count + "</table>";
					}
					// 个性化投保险别信息
					if (tableNames[i]
							.equalsIgnoreCase("SFA_CARQUOTE_GROUP_CONTENTS")) {
						CarQuoteGroupContentsInfoManager cgc_dm = new CarQuoteGroupContentsInfoManager(
								ctx);
						int count = cgc_dm.getCount();
						xml = xml
								+ "<table name=\"SFA_CARQUOTE_GROUP_CONTENTS\">"
								+ count + "</table>";
					}
					// 地区配置信息
					if (tableNames[i]
							.equalsIgnoreCase("SFA_CARQUOTE_PARAM_CONF")) {
						// The area-configuration count is always sent as 0, whatever the local
						// table holds.
						int count = 0;
						xml = xml
								+ "<table name=\"SFA_CARQUOTE_PARAM_CONF\">"
								+ count + "</table>";
					}
				}
			}
		}
		xml = xml + "</chinalifepc>";
		return xml;
	}

	/**
	 * 得到同步时的下载参数
	 * 
	 * @param iscompressed
	 *            是否需要返回压缩包,0：不需要,1：需要
	 * @param tableNames
	 *            要下载的表名集(多个)
	 * @return
	 */
	public String getForceDownloadXML(int iscompressed, String[] tableNames) {
		// 拼装最终要下载的xml格式
		String xml = "";
		// 登录用户的用户名,密码
		SharedPreferences sp = ctx.getSharedPreferences("UserPrefs", 0);
		// Builds the same envelope as getDownloadXML, including the first table's sync time. The
		// difference is that every table element carries 0 instead of a local count.
		String userid = sp.getString("userId", null);// 获取登录用户名
		String password = sp.getString("password", null);// 获取登录用户密码
		// 初始化下载参数
		if (userid != null && !"".equals(userid) && password != null
				&& !"".equals(password)) {
			xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
					+ "<chinalifepc>" + "<userid>" + userid + "</userid>"
					+ "<password>" + TextUtils.htmlEncode(password) + "</password>";
			if (iscompressed == 1) {
				xml = xml + "<iscompressed>1</iscompressed>";
			}
			// 取第一个表的同步时间作为同步时间
			String synctime = "";
			SyncStatusQuoteManager ss_dbm = new SyncStatusQuoteManager(ctx);
			if (tableNames.length > 0) {

				SynchronizeStatusQuoteBean ssb = ss_dbm.getSyncTime(tableNames[0]);
				if (ssb != null)
					synctime = ssb.getSynctime();
			}
			xml = xml + "<synctime>" + synctime + "</synctime>";
			// 如果有需要下载的表,组装表名列表
			if (tableNames != null && tableNames.length > 0) {
				// 强制下载时所有表的行数都传0
				for (int i = 0; i < tableNames.length; i++) {
					// 商业险费率表
					if (tableNames[i].equalsIgnoreCase("SFA_COMMERCIAL_RATES")) {
						// There is no SFA_CAR_USENATURE_REL branch in this loop, so that name
						// produces no table element in a forced request.
						int count = 0;
						xml = xml
								+ "<table name=\"SFA_COMMERCIAL_RATES\">"
								+ count + "</table>";
					}
					// 费率调整系数表
					if (tableNames[i]
							.equalsIgnoreCase("SFA_RATE_ADJUSTMENTFACTOR")) {
						int count = 0;
						xml = xml
								+ "<table name=\"SFA_RATE_ADJUSTMENTFACTOR\">"
								+ count + "</table>";
					}
					// 不计免赔特约表
					if (tableNames[i]
							.equalsIgnoreCase("SFA_EXCLUDING_FRANCHISE_CODE")) {
						int count = 0;
						xml = xml
								+ "<table name=\"SFA_EXCLUDING_FRANCHISE_CODE\">"
								+ count + "</table>";
					}
					// 折旧率
					if (tableNames[i]
							.equalsIgnoreCase("SFA_DEPRECIATION_RATE")) {
						int count = 0;
						xml = xml
								+ "<table name=\"SFA_DEPRECIATION_RATE\">"
								+ count + "</table>";
					}
					// 保费计算基本信息
					if (tableNames[i]
							.equalsIgnoreCase("SFA_CARQUOTE_BASIC_INFO")) {
						int count = 0;
						xml = xml
								+ "<table name=\"SFA_CARQUOTE_BASIC_INFO\">"
								+ count + "</table>";
					}
					// 保费计算险种信息
					if (tableNames[i]
							.equalsIgnoreCase("SFA_CARQUOTE_RISK_CATEGORY")) {
						int count = 0;
						xml = xml
								+ "<table name=\"SFA_CARQUOTE_RISK_CATEGORY\">"
								+ count + "</table>";
					}
					// 优惠明细信息
					if (tableNames[i]
							.equalsIgnoreCase("SFA_CARQUOTE_OFFERS_INFO")) {
						int count = 0;
						xml = xml
								+ "<table name=\"SFA_CARQUOTE_OFFERS_INFO\">"
								+ count + "</table>";
					}
					// 个性化投保基础信息表
					if (tableNames[i]
							.equalsIgnoreCase("SFA_CARQUOTE_GROUP_INFO")) {
						int count = 0;
						xml = xml + "<table name=\"SFA_CARQUOTE_GROUP_INFO\">"
								+ count + "</table>";
					}
					// 个性化投保险别信息
					if (tableNames[i]
							.equalsIgnoreCase("SFA_CARQUOTE_GROUP_CONTENTS")) {
						int count = 0;
						xml = xml
								+ "<table name=\"SFA_CARQUOTE_GROUP_CONTENTS\">"
								+ count + "</table>";
					}
					// 地区配置信息
					if (tableNames[i]
							.equalsIgnoreCase("SFA_CARQUOTE_PARAM_CONF")) {
						int count = 0;
						xml = xml
								+ "<table name=\"SFA_CARQUOTE_PARAM_CONF\">"
								+ count + "</table>";
					}
				}
			}
		}
		xml = xml + "</chinalifepc>";
		return xml;
	}

	/**
	 * 下载webservice
	 * 
	 * @param operValue
	 * @return
	 */
	public String downloadWS(String operValue) {

		// Downloads are addressed to Constants.WEBSERVICE.ENDPOINT, as are deletes; add and update
		// requests use ENDPOINT2.
		String namespace = "http://webservice.sfa.eldevan-p.com.cn/";
		String methodName = "downdata";
		String endPoint = Constants.WEBSERVICE.ENDPOINT;
		String soapAction = "http://webservice.sfa.eldevan-p.com.cn/downdata";

		String operName = "arg0";
		// 300000 ms gives the transport five minutes before the call fails and callWS returns an
		// empty string.
		int connectTimeout = 300000;

		return this.callWS(namespace, methodName, endPoint, soapAction,
				operName, operValue, connectTimeout);
	}

	/**
	 * 更新数据库
	 * 
	 * @param mapResult
	 * @return
	 */
	public int updateDB(Map<String, Object> mapResult) {
		// Returns 0 when the reply's rsStatus is exactly "0" and the tables have been merged. Any
		// other status returns 1, including a missing status, which is read as an empty string.
		int result = 0;

		String rsStatus;
		String rsErrorMsg;
		String synctime;

		// Missing header values become empty strings, so the comparisons and setters below never
		// see null. For example, a reply with no synctime records an empty sync time for each
		// table it names.
		if (mapResult.get("rsStatus") == null) {
			rsStatus = "";
		} else {
			rsStatus = mapResult.get("rsStatus").toString();
		}
		if (mapResult.get("rsErrorMsg") == null) {
			rsErrorMsg = "";
		} else {
			rsErrorMsg = mapResult.get("rsErrorMsg").toString();
		}
		if (mapResult.get("synctime") == null) {
			synctime = "";
		} else {
			synctime = mapResult.get("synctime").toString();
		}
		// 设置同步时间
		SharedPreferences sp = ctx.getSharedPreferences("UserPrefs", 0);
		String userid = sp.getString("userId", null);// 获取登录用户名
		SyncStatusQuoteManager ss_dbm = new SyncStatusQuoteManager(ctx);
		SynchronizeStatusQuoteBean ssb = new SynchronizeStatusQuoteBean();

		// Status rows are written before rsStatus is checked. A failed sync therefore still
		// records the server's status and error message against every table named in the reply.
		// One bean is reused, and only its table name changes between Update calls.
		Iterator<String> iter = mapResult.keySet().iterator();

		while (iter.hasNext()) {
			String key = iter.next();

			// Each list key selects its table name. For the area-configuration table the status
			// row is keyed on cqp_type, so that row is written whenever the reply carries that
			// type flag.
			if (key.equals("cr_list")) {
				ssb.setTable_name("SFA_COMMERCIAL_RATES");
			} else if (key.equals("cur_list")) {
				ssb.setTable_name("SFA_CAR_USENATURE_REL");
			} else if (key.equals("ra_list")) {
				ssb.setTable_name("SFA_RATE_ADJUSTMENTFACTOR");
			} else if (key.equals("ef_list")) {
				ssb.setTable_name("SFA_EXCLUDING_FRANCHISE_CODE");
			} else if (key.equals("coi_list")) {
				ssb.setTable_name("SFA_DEPRECIATION_RATE");
			} else if (key.equals("cb_list")) {
				ssb.setTable_name("SFA_CARQUOTE_BASIC_INFO");
			} else if (key.equals("crc_list")) {
				ssb.setTable_name("SFA_CARQUOTE_RISK_CATEGORY");
			} else if (key.equals("cq_list")) {
				ssb.setTable_name("SFA_CARQUOTE_OFFERS_INFO");
			} else if (key.equals("cgi_list")) {
				ssb.setTable_name("SFA_CARQUOTE_GROUP_INFO");
			} else if (key.equals("cgc_list")) {
				ssb.setTable_name("SFA_CARQUOTE_GROUP_CONTENTS");
			} else if (key.equals("cqp_type")) {
				ssb.setTable_name("SFA_CARQUOTE_PARAM_CONF");
			} else {
				// Header keys such as rsStatus and synctime, and the *_type keys other than
				// cqp_type, fall through here and produce no status row.
				continue;
			}
			ssb.setSalesmen_no(userid);
			ssb.setStatus(rsStatus);
			ssb.setSynctime(synctime);
			ssb.setRemark(rsErrorMsg);
			// The map's key set drives this loop. The order in which tables get their status rows
			// therefore follows the map implementation, not the order of the branches above.
			ss_dbm.Update(ssb);
		}

		// Only a status of exactly "0" lets rows be written. The same pattern then repeats for
		// each table: read its type flag, read its list, and if the list is non-empty either merge
		// by key or replace.
		if (rsStatus.equals("0")) {

			// 若返回结果为成功状态,则继续操作,否则直接返回更新数据库失败

			String cr_type;
			// A missing type flag becomes an empty string, which selects the incremental merge
			// below, never the whole-table replace.
			if (mapResult.get("cr_type") == null) {
				cr_type = "";
			} else {
				cr_type = mapResult.get("cr_type").toString();
			}
			// A list missing from the map becomes an empty list, so the table is left untouched
			// and the logged size is 0.
			List<CommercialRatesBean> cr_list = new ArrayList<CommercialRatesBean>();
			if (mapResult.get("cr_list") != null) {
				cr_list = (List<CommercialRatesBean>) mapResult.get("cr_list");
			}
			// An empty or absent list never causes a delete, even with type "1", so an empty list
			// leaves a table's current rows in place.
			if (cr_list != null && !cr_list.isEmpty()) {
				CommercialRatesManager cr_dm = new CommercialRatesManager(ctx);
				// Any type other than "1", including an empty one, means incremental. For each
				// incoming row, local rows matching its six key columns are deleted first, then
				// the whole list is inserted. A row already held locally is replaced rather than
				// kept alongside the new one.
				if (!cr_type.equals("1")) {
					// 若不是整表更新,则按主键先删除相同数据,再插入
					for (CommercialRatesBean crb : cr_list) {
						String areaCode = crb.getAreaCode();
						String useNatureCode = crb.getUseNatureCode();
						String useNatureDetailCode = crb.getUseNatureDetailCode();
						String riskCode = crb.getRiskCode();
						String rateCode = crb.getRateCode();
						String risk=crb.getRisk();

						// Values are bound by position, so the array order must match the order of
						// the columns in the clause.
						cr_dm.delete(
								"areacode =? and usenaturecode =? and usenaturedetailcode =? and "
										+ "riskcode =? and ratecode =? and risk=?",
								new String[] { areaCode, useNatureCode,
										useNatureDetailCode, riskCode,
										rateCode, risk });
					}
					// All rows go in with one insert call after every delete has run, so during
					// the loop the table briefly lacks the rows being replaced.
					cr_dm.insert(cr_list);
				} else {
					// 整表更新,所以先删除该表中的所有数据,再将返回的数据插入
					cr_dm.deleteAll();
					// Type "1" means the reply holds the complete table: everything is deleted
					// first, then the list is inserted in its place.
					cr_dm.insert(cr_list);
				}
			}

			// Logging only. The number printed is the count of rows received, not of rows stored.
			System.out.println("SFA_COMMERCIAL_RATES_LIST ===商业费率表========="
					+ cr_list.size());

			String cur_type;
			if (mapResult.get("cur_type") == null) {
				cur_type = "";
			} else {
				cur_type = mapResult.get("cur_type").toString();
			}
			List<CarUsenatureRelBean> cur_list = new ArrayList<CarUsenatureRelBean>();
			if (mapResult.get("cur_list") != null) {
				cur_list = (List<CarUsenatureRelBean>) mapResult.get("cur_list");
			}
			if (cur_list != null && !cur_list.isEmpty()) {
				CarUsenatureRelManager cur_dm = new CarUsenatureRelManager(ctx);
				// Same merge as the commercial rates, with a five-column key: riskcode,
				// carkindcode, usenaturecode, rateusenaturecode and riskcode2.
				if (!cur_type.equals("1")) {
					// 若不是整表更新,则按主键先删除相同数据,再插入
					for (CarUsenatureRelBean curb : cur_list) {

						String riskcode = curb.getRiskcode();
						String carkindcode = curb.getCarkindcode();
						String usenaturecode = curb.getUsenaturecode();
						String rateusenaturecode = curb.getRateusenaturecode();
						String riskcode2 = curb.getRiskcode2();

						cur_dm.delete("riskcode =? and carkindcode =? and usenaturecode =? and rateusenaturecode =? and"
										+ " riskcode2 =?",
								new String[] { riskcode, carkindcode,
										usenaturecode, rateusenaturecode,
										riskcode2 });
					}
					cur_dm.insert(cur_list);
				} else {
					// 整表更新,所以先删除该表中的所有数据,再将返回的数据插入
					cur_dm.deleteAll();
					cur_dm.insert(cur_list);
				}
			}

			System.out.println("SFA_COMMERCIAL_RATES_LIST ===商业险使用性质表========="
					+ cr_list.size());

			String ra_type;
			if (mapResult.get("ra_type") == null) {
				ra_type = "";
			} else {
				ra_type = mapResult.get("ra_type").toString();
			}
			List<RateAdjustmentFactorBean> ra_list = new ArrayList<RateAdjustmentFactorBean>();
			if (mapResult.get("ra_list") != null) {
				ra_list = (List<RateAdjustmentFactorBean>) mapResult
						.get("ra_list");
			}
			if (ra_list != null && !ra_list.isEmpty()) {
				RateAdjustmentFactorManager ra_dm = new RateAdjustmentFactorManager(
						ctx);
				// Rate adjustment factors are matched on applymodelcode, projectcode and
				// contentcode before the list is inserted.
				if (!ra_type.equals("1")) {
					// 若不是整表更新,则按主键先删除相同数据,再插入
					for (RateAdjustmentFactorBean rab : ra_list) {

						String applyModelCode = rab.getApplyModelCode();
						String projectCode = rab.getProjectCode();
						String contentCode = rab.getContentCode();

						ra_dm.delete(
								"applymodelcode =? and projectcode =? and contentcode =?",
								new String[] { applyModelCode, projectCode,
										contentCode });
					}
					ra_dm.insert(ra_list);
				} else {
					// 整表更新,所以先删除该表中的所有数据,再将返回的数据插入
					ra_dm.deleteAll();
					ra_dm.insert(ra_list);
				}
			}

			System.out.println("SFA_RATE_ADJUSTMENTFACTOR_LIST ===费率调整系数========="
					+ ra_list.size());

			String ef_type;
			if (mapResult.get("ef_type") == null) {
				ef_type = "";
			} else {
				ef_type = mapResult.get("ef_type").toString();
			}
			List<ExcludingFranchiseRateBean> ef_list = new ArrayList<ExcludingFranchiseRateBean>();
			if (mapResult.get("ef_list") != null) {
				ef_list = (List<ExcludingFranchiseRateBean>) mapResult
						.get("ef_list");
			}
			if (ef_list != null && !ef_list.isEmpty()) {
				ExcludingFranchiseCodeManager ef_dm = new ExcludingFranchiseCodeManager(
						ctx);
				if (!ef_type.equals("1")) {
					// 若不是整表更新,则按主键先删除相同数据,再插入
					for (ExcludingFranchiseRateBean efb : ef_list) {

						String areaCode = efb.getAreaCode();
						String riskCode = efb.getRiskCode();

						// Keyed on areacode and riskcode only, so an incoming row removes every
						// local row sharing both values. For example, one incoming row for area A
						// and risk R1 clears all local A/R1 rows before the insert.
						ef_dm.delete("areacode =? and riskcode =?",
								new String[] { areaCode, riskCode });
					}
					ef_dm.insert(ef_list);
				} else {
					// 整表更新,所以先删除该表中的所有数据,再将返回的数据插入
					ef_dm.deleteAll();
					ef_dm.insert(ef_list);
				}
			}

			System.out.println("SAF_EXCLUDING_FRANCHISE_CODE_LIST ===不计免赔特约========="
					+ ef_list.size());

			String coi_type;
			if (mapResult.get("coi_type") == null) {
				coi_type = "";
			} else {
				coi_type = mapResult.get("coi_type").toString();
			}
			List<DepreciationRateBean> coi_list = new ArrayList<DepreciationRateBean>();
			if (mapResult.get("coi_list") != null) {
				coi_list = (List<DepreciationRateBean>) mapResult
						.get("coi_list");
			}
			if (coi_list != null && !coi_list.isEmpty()) {
				DepreciationRateManager coi_dm = new DepreciationRateManager(
						ctx);
				if (!coi_type.equals("1")) {
					// 若不是整表更新,则按主键先删除相同数据,再插入
					for (DepreciationRateBean coib : coi_list) {

						String riskcode = coib.getRiskcode();
						String clausetype = coib.getClausetype();
						String carkindcode = coib.getCarkindcode();
						String peryearrate = coib.getPeryearrate();
						String permonthrate = coib.getPermonthrate();

						// The depreciation key includes peryearrate and permonthrate. An incoming
						// row whose rates differ from the local one therefore deletes nothing, and
						// both rows remain after the insert.
						coi_dm.delete(
								"riskcode =? and clausetype =? and carkindcode =? and "
										+ "peryearrate =? and permonthrate =?",
								new String[] { riskcode, clausetype,
										carkindcode, peryearrate, permonthrate });
					}
					coi_dm.insert(coi_list);
				} else {
					// 整表更新,所以先删除该表中的所有数据,再将返回的数据插入
					coi_dm.deleteAll();
					coi_dm.insert(coi_list);
				}
			}

			System.out.println("SFA_DEPRECIATION_RATE_LIST ===折旧率========="
					+ coi_list.size());

			String cb_type;
			if (mapResult.get("cb_type") == null) {
				cb_type = "";
			} else {
				cb_type = mapResult.get("cb_type").toString();
			}
			List<CarQuoteBasicInfoBean> cb_list = new ArrayList<CarQuoteBasicInfoBean>();
			if (mapResult.get("cb_list") != null) {
				cb_list = (List<CarQuoteBasicInfoBean>) mapResult.get("cb_list");
			}
			if (cb_list != null && !cb_list.isEmpty()) {
				CarQuoteBasicInfoManager cb_dm = new CarQuoteBasicInfoManager(
						ctx);
				// Incremental key for a quote: id, salesmenno, schemename and operationtype must
				// all match. The whole-table branch here deletes only rows whose id is not '0', so
				// id '0' rows survive both modes. getDownloadXML leaves the same rows out of the
				// count it sends.
				if (!cb_type.equals("1")) {
					// 若不是整表更新,则按主键先删除相同数据,再插入
					for (CarQuoteBasicInfoBean cqb : cb_list) {

						String id = cqb.getId();
						String salesmenNo = cqb.getSalesmenNo();
						String schemeName = cqb.getSchemeName();
						String operationType = cqb.getOperationType();

						cb_dm.delete(
								"id =? and salesmenno =? and schemename =? and operationtype =?",
								new String[] { id, salesmenNo, schemeName,
										operationType });
					}
					cb_dm.insert(cb_list);
				} else {
					// 整表更新,先删除id不为0的数据,再将返回的数据插入
					cb_dm.delete("id!=?", new String[] { "0" });
					cb_dm.insert(cb_list);
				}
			}

			System.out.println("SFA_CARQUOTE_BASIC_INFO_LIST ===保费计算基本信息表========="
					+ cb_list.size());

			String crc_type;
			if (mapResult.get("crc_type") == null) {
				crc_type = "";
			} else {
				crc_type = mapResult.get("crc_type").toString();
			}
			List<CarQuoteRiskcategoryBean> crc_list = new ArrayList<CarQuoteRiskcategoryBean>();
			if (mapResult.get("crc_list") != null) {
				crc_list = (List<CarQuoteRiskcategoryBean>) mapResult
						.get("crc_list");
			}
			if (crc_list != null && !crc_list.isEmpty()) {
				CarQuoteRiskCategoryManager crc_dm = new CarQuoteRiskCategoryManager(
						ctx);
				// Risk categories are matched on id, basicinfoid and riskcode. The whole-table
				// branch deletes only rows whose basicinfoid is not '0', the same rows
				// getDownloadXML counts.
				if (!crc_type.equals("1")) {
					// 若不是整表更新,则按主键先删除相同数据,再插入
					for (CarQuoteRiskcategoryBean crcb : crc_list) {

						String id = crcb.getId();
						String basicInfoId = crcb.getBasicInfoId();
						String riskCode = crcb.getRiskCode();

						crc_dm.delete(
								"id =? and basicinfoid =? and riskcode =?",
								new String[] { id, basicInfoId, riskCode });
					}
					crc_dm.insert(crc_list);
				} else {
					// 整表更新,先删除basicinfoid不为0的数据,再将返回的数据插入
					crc_dm.delete("basicinfoid!=?", new String[] { "0" });
					crc_dm.insert(crc_list);
				}
			}

			System.out.println("SFA_CARQUOTE_RISK_CATEGORY_LIST ===险类表========="
					+ crc_list.size());

			String cq_type;
			if (mapResult.get("cq_type") == null) {
				cq_type = "";
			} else {
				cq_type = mapResult.get("cq_type").toString();
			}
			List<CarQuoteOffersInfoBean> cq_list = new ArrayList<CarQuoteOffersInfoBean>();
			if (mapResult.get("cq_list") != null) {
				cq_list = (List<CarQuoteOffersInfoBean>) mapResult
						.get("cq_list");
			}
			if (cq_list != null && !cq_list.isEmpty()) {
				CarQuoteOffersInfoManager cq_dm = new CarQuoteOffersInfoManager(
						ctx);
				// Offers are matched on id, basicInfoId and offerName. The whole-table branch
				// again spares rows with basicinfoid '0'.
				if (!cq_type.equals("1")) {
					// 若不是整表更新,则按主键先删除相同数据,再插入
					for (CarQuoteOffersInfoBean cqb : cq_list) {

						String id = cqb.getId();
						String basicInfoId = cqb.getBasicInfoId();
						String offerName = cqb.getOfferName();

						cq_dm.delete(
								"id =? and basicInfoId =? and offerName =?",
								new String[] { id, basicInfoId, offerName });
					}
					cq_dm.insert(cq_list);
				} else {
					// 整表更新,先删除basicinfoid不为0的数据,再将返回的数据插入
					cq_dm.delete("basicinfoid!=?", new String[] { "0" });
					cq_dm.insert(cq_list);
				}
			}

			System.out.println("SFA_CARQUOTE_OFFERS_INFO_LIST ===优惠明细========="
					+ cq_list.size());

			String cgi_type;
			if (mapResult.get("cgi_type") == null) {
				cgi_type = "";
			} else {
				cgi_type = mapResult.get("cgi_type").toString();
			}
			List<CarQuoteGroupInfoBean> cgi_list = new ArrayList<CarQuoteGroupInfoBean>();
			if (mapResult.get("cgi_list") != null) {
				cgi_list = (List<CarQuoteGroupInfoBean>) mapResult
						.get("cgi_list");
			}
			if (cgi_list != null && !cgi_list.isEmpty()) {
				CarQuoteGroupInfoManager cgi_dm = new CarQuoteGroupInfoManager(
						ctx);
				// Group rows are matched on id, salesmenNo and groupName. The whole-table branch
				// calls deleteAll, which removes group rows for every salesmen number, while
				// getDownloadXML counts only the current user's.
				if (!cgi_type.equals("1")) {
					// 若不是整表更新,则按主键先删除相同数据,再插入
					for (CarQuoteGroupInfoBean cqb : cgi_list) {

						String id = cqb.getId();
						String salesmenNo = cqb.getSalesmenNo();
						String groupName = cqb.getGroupName();

						cgi_dm.delete("id =? and salesmenNo =? and groupName =?",
								new String[] { id, salesmenNo, groupName });
					}
					cgi_dm.insert(cgi_list);
				} else {
					// 整表更新,所以先删除该表中的所有数据,再将返回的数据插入
					cgi_dm.deleteAll();
					cgi_dm.insert(cgi_list);
				}
			}

			System.out.println("SFA_CARQUOTE_GROUP_INFO_LIST ===个性化基础信息========="
					+ cgi_list.size());

			String cgc_type;
			if (mapResult.get("cgc_type") == null) {
				cgc_type = "";
			} else {
				cgc_type = mapResult.get("cgc_type").toString();
			}
			List<CarQuoteGroupContentsInfoBean> cgc_list = new ArrayList<CarQuoteGroupContentsInfoBean>();
			if (mapResult.get("cgc_list") != null) {
				cgc_list = (List<CarQuoteGroupContentsInfoBean>) mapResult
						.get("cgc_list");
			}
			if (cgc_list != null && !cgc_list.isEmpty()) {
				CarQuoteGroupContentsInfoManager cgc_dm = new CarQuoteGroupContentsInfoManager(
						ctx);
				// Group contents are matched on id, groupInfoId, contentStype and kindCode; type
				// "1" empties the table before the insert.
				if (!cgc_type.equals("1")) {
					// 若不是整表更新,则按主键先删除相同数据,再插入
					for (CarQuoteGroupContentsInfoBean cqb : cgc_list) {

						String id = cqb.getId();
						String groupInfoId = cqb.getGroupInfoId();
						String contentStype = cqb.getContentStype();
						String kindCode = cqb.getKindCode();

						cgc_dm.delete("id =? and groupInfoId =? and contentStype =? and kindCode =?",
								new String[] { id, groupInfoId, contentStype,
										kindCode });
					}
					cgc_dm.insert(cgc_list);
				} else {
					// 整表更新,所以先删除该表中的所有数据,再将返回的数据插入
					cgc_dm.deleteAll();
					cgc_dm.insert(cgc_list);
				}
			}

			System.out.println("SFA_CARQUOTE_GROUP_CONTENTS_LIST ===个性化险别========="
					+ cgc_list.size());

			String cqp_type;
			// The area-configuration mode comes from cqp_type, the same key that produced its
			// status row; its rows come from cqp_list.
			if (mapResult.get("cqp_type") == null) {
				cqp_type = "";
			} else {
				cqp_type = mapResult.get("cqp_type").toString();
			}
			List<CarQuoteParamConfBean> cqp_list = new ArrayList<CarQuoteParamConfBean>();
			if (mapResult.get("cqp_list") != null) {
				cqp_list = (List<CarQuoteParamConfBean>) mapResult
						.get("cqp_list");
			}
			if (cqp_list != null && !cqp_list.isEmpty()) {
				CarQuoteParamConfManager cqp_dm = new CarQuoteParamConfManager(
						ctx);
				if (!cqp_type.equals("1")) {
					// 若不是整表更新,则按主键先删除相同数据,再插入
					for (CarQuoteParamConfBean cqb : cqp_list) {

						String areacode = cqb.getAreacode();
						String status = cqb.getStatus();

						// Keyed on areacode and status. An incoming row whose status differs from
						// the local one leaves the old row for that area in place next to the new
						// one.
						cqp_dm.delete("areacode =? and status =?",
								new String[] { areacode, status });
					}
					cqp_dm.insert(cqp_list);
				} else {
					// 整表更新,所以先删除该表中的所有数据,再将返回的数据插入
					cqp_dm.deleteAll();
					cqp_dm.insert(cqp_list);
				}
			}

			System.out.println("SFA_CARQUOTE_PARAM_CONF ===地区配置========="
					+ cgc_list.size());
		} else {
			// With a non-zero or missing status no table is changed, though the status rows above
			// have already been written.
			result = 1;
		}
		return result;
	}

	/**
	 * 新增数据提交到服务器
	 * 
	 * @return 返回值
	 */
	public int addUploadData(CarQuoteBasicInfoBean cqb) {
		// Return codes: -1 when no request could be built and 1 when the service returned nothing
		// or the reply did not parse. Otherwise the result is 0, or the numeric rsStatus from the
		// reply.
		int result = 1;

		// cqb must not be null, because its risk and offer lists are fetched before getAddXml
		// runs. Those lists are sent as table elements after the quote's own element.
		long a1 = System.currentTimeMillis();
		// 拼装上传报文
		String strXML = getAddXml(cqb, cqb.getCarquoteriskcategorylist(), cqb
				.getCarquoteoffersinfolist());

		CommonUtil.SaveLog4("快速报价[addUploadData][request]["+ TimeUtil.getDateTime() + "]", strXML.replaceAll("<password>.*?</password>", "<password>***</password>"));

		long a2 = System.currentTimeMillis();
		Log.d("sync", "拼装新增上传报文===" + strXML.replaceAll("<password>.*?</password>", "<password>***</password>") + "\n 时间为：" + (a2 - a1) + "ms");

		// getAddXml returns an empty string when no login is stored. That lands in the -1 branch
		// without calling the service.
		if (strXML != null && !"".equals(strXML)) {
			// Add requests go to saveCarQuote through addUploadWS. An empty reply from callWS
			// (offline, fault or exception) leaves result at 1.
			String returnResult = addUploadWS(strXML);

			CommonUtil.SaveLog4("快速报价[addUploadData][response]["
					+ TimeUtil.getDateTime() + "]", returnResult);

			long a3 = System.currentTimeMillis();
			Log.d("sync", "调用新增上传webservice时间为：" + (a3 - a2) + "ms");
			if (returnResult != null && !"".equals(returnResult)) {
				// 解析上传返回数据
				Map<String, String> mapResult = CommonXmlParse
						.getUploadResult(returnResult);

				long a4 = System.currentTimeMillis();
				Log.d("sync", "解析新增上传返回值xml时间为：" + (a4 - a3) + "ms");

				if (mapResult != null) {
					result = 0;// 将是否上传成功的标志位设置为0(成功)
					String tempResult = mapResult.get("rsStatus");
					// A numeric rsStatus overrides the provisional 0: "0" keeps 0 and "2" returns
					// 2. A missing or non-numeric status leaves 0, so a parsed reply without a
					// status counts as success.
					if (!StringUtil.isNullOrEmpty(tempResult)
							&& NumberUtil.isNumeric(tempResult)) {
						result = MathUtil.parseInt(tempResult);
					}
				}
			}
		} else {
			result = -1;
		}

		long a5 = System.currentTimeMillis();
		Log.d("sync", "新增上传总时间为：" + (a5 - a1) + "ms");

		return result;
	}

	/**
	 * 新增数据提交到服务器（强制同步）
	 * 
	 * @return 返回值
	 */
	public int addForceUploadData(CarQuoteBasicInfoBean cqb) {
		// Identical to addUploadData, with the same return codes; the only difference is that the
		// request comes from getForceAddXml, whose forcewrite element is 1.
		int result = 1;

		long a1 = System.currentTimeMillis();
		// 拼装上传报文
		String strXML = getForceAddXml(cqb, cqb.getCarquoteriskcategorylist(), cqb
				.getCarquoteoffersinfolist());

		CommonUtil.SaveLog4("快速报价[addForceUploadData][request]["+ TimeUtil.getDateTime() + "]", strXML.replaceAll("<password>.*?</password>", "<password>***</password>"));

		long a2 = System.currentTimeMillis();
		Log.d("sync", "拼装新增上传报文===" + strXML.replaceAll("<password>.*?</password>", "<password>***</password>") + "\n 时间为：" + (a2 - a1) + "ms");

		if (strXML != null && !"".equals(strXML)) {
			String returnResult = addUploadWS(strXML);

			CommonUtil.SaveLog4("快速报价[addForceUploadData][response]["
					+ TimeUtil.getDateTime() + "]", returnResult);

			long a3 = System.currentTimeMillis();
			Log.d("sync", "调用新增上传webservice时间为：" + (a3 - a2) + "ms");
			if (returnResult != null && !"".equals(returnResult)) {
				// 解析上传返回数据
				Map<String, String> mapResult = CommonXmlParse
						.getUploadResult(returnResult);

				long a4 = System.currentTimeMillis();
				Log.d("sync", "解析新增上传返回值xml时间为：" + (a4 - a3) + "ms");

				if (mapResult != null) {
					result = 0;// 将是否上传成功的标志位设置为0(成功)
					String tempResult = mapResult.get("rsStatus");
					if (!StringUtil.isNullOrEmpty(tempResult)
							&& NumberUtil.isNumeric(tempResult)) {
						result = MathUtil.parseInt(tempResult);
					}
				}
			}
		} else {
			result = -1;
		}

		long a5 = System.currentTimeMillis();
		Log.d("sync", "新增上传总时间为：" + (a5 - a1) + "ms");

		return result;
	}

	/**
	 * 返回新增上传文档
	 * 
	 * @return 上传文档
	 */
	public String getAddXml(CarQuoteBasicInfoBean cqb,
			List<CarQuoteRiskcategoryBean> listcqr,
			List<CarQuoteOffersInfoBean> listcqo) {
		// 拼装最终要上传的xml格式
		String xml = "";

		// 初始化上传参数
		// 取出登录用户名和密码
		SharedPreferences sp = ctx.getSharedPreferences("UserPrefs", 0);
		String userid = sp.getString("userId", null);// 获取登录用户名
		String password = sp.getString("password", null);// 获取登录用户密码
		// userFlag decides what remark1 of the basic-info element carries. When it equals
		// SHOU_FLAG, remark1 holds the stored userShouId; for any other flag it is sent empty,
		// whatever the bean's own remark fields hold.
		int user_flag = sp.getInt("userFlag", 0);
		String shou_id = null;
		if (user_flag == Constants.USERBEAN.SHOU_FLAG) {
			shou_id = sp.getString("userShouId", null);
		}

		// forcewrite 0 is the only difference from getForceAddXml, which sends 1 to the same
		// operation; what the flag permits is decided by the service.
		int forcewrite = 0;// 表示是否允许强制更新,0：不允许(默认),1：允许
		if (userid != null && !"".equals(userid) && password != null
				&& !"".equals(password)) {
			// Upload requests always send an empty synctime element.
			String synctime = "";
			// 拼接上传文档
			if (cqb != null
					|| (listcqr != null && !listcqr.isEmpty() && listcqr.size() > 0)
					|| (listcqo != null && !listcqo.isEmpty() && listcqo.size() > 0)) {
				// The header is written when there is a quote or at least one risk or offer row.
				// The password is escaped as in the download request.
				xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
						+ "<chinalifepc>" + "<userid>" + userid + "</userid>"
						+ "<password>" + TextUtils.htmlEncode(password) + "</password>"
						+ "<forcewrite>" + forcewrite + "</forcewrite>"
						+ "<synctime>" + synctime + "</synctime>";
				// Elements follow this sequence of getters, and every null field becomes an empty
				// element. For example, a quote without an engine number yields
				// <engineno></engineno>, so the server always receives the same set of elements.
				if (cqb != null) {
					xml = xml
							+ "<table name=\"SFA_CARQUOTE_BASIC_INFO\">"
							+ "<id>"
							+ (cqb.getId() == null ? "" : cqb.getId())
							+ "</id>"
							+ "<salesmenno>"
							+ (cqb.getSalesmenNo() == null ? "" : cqb.getSalesmenNo())
							+ "</salesmenno>"
							+ "<schemename>"
							+ (cqb.getSchemeName() == null ? "" : cqb.getSchemeName())
							+ "</schemename>"
							+ "<operationtype>"
							+ (cqb.getOperationType() == null ? "" : cqb
									.getOperationType())
							+ "</operationtype>"
							+ "<organization_id>"
							+ (cqb.getOrganizationId() == null ? "" : cqb
									.getOrganizationId())
							+ "</organization_id>"
							+ "<channelcode>"
							+ (cqb.getChannelCode() == null ? "" : cqb
									.getChannelCode())
							+ "</channelcode>"
							+ "<areacode>"
							+ (cqb.getAreaCode() == null ? "" : cqb.getAreaCode())
							+ "</areacode>"
							+ "<riskcode>"
							+ (cqb.getRiskCode() == null ? "" : cqb.getRiskCode())
							+ "</riskcode>"
							+ "<shortratemode>"
							+ (cqb.getShortratemode() == null ? "" : cqb.getShortratemode())
							+ "</shortratemode>"
							+ "<groupid>"
							+ (cqb.getGroupId() == null ? "" : cqb.getGroupId())
							+ "</groupid>"
							+ "<carkindcode>"
							+ (cqb.getCarkindCode() == null ? "" : cqb.getCarkindCode())
							+ "</carkindcode>"
							+ "<usenaturecode>"
							+ (cqb.getUsenatureCode() == null ? "" : cqb
									.getUsenatureCode())
							+ "</usenaturecode>"
							+ "<newcarbuyprice>"
							+ (cqb.getNewCarBuyPrice() == null ? "" : cqb
									.getNewCarBuyPrice())
							+ "</newcarbuyprice>"
							+ "<cargordondate>"
							+ (cqb.getCarGordonDate() == null ? "" : cqb
									.getCarGordonDate())
							+ "</cargordondate>"
							+ "<actualuseyears>"
							+ (cqb.getActualuseYears() == null ? "" : cqb
									.getActualuseYears())
							+ "</actualuseyears>"
							+ "<approvedpassenger>"
							+ (cqb.getApprovedPassenger() == null ? "" : cqb
									.getApprovedPassenger())
							+ "</approvedpassenger>"
							+ "<permittedweight>"
							+ (cqb.getPermittedWeight() == null ? "" : cqb
									.getPermittedWeight())
							+ "</permittedweight>"
							+ "<displacementpower>"
							+ (cqb.getDisplacementpower() == null ? "" : cqb.getDisplacementpower())
							+ "</displacementpower>"
							+ "<begininsuredate>"
							+ (cqb.getBegininsureDate() == null ? "" : cqb
									.getBegininsureDate())
							+ "</begininsuredate>"
							+ "<endinsuredate>"
							+ (cqb.getEndinsureDate() == null ? "" : cqb
									.getEndinsureDate())
							+ "</endinsuredate>"
							+ "<offerscoefficient>"
							+ (cqb.getOfferscoefficient() == null ? "" : cqb.getOfferscoefficient())
							+ "</offerscoefficient>"
							+ "<autoinsurefloatratio>"
							+ (cqb.getAutoinsureFloatratio() == null ? "" : cqb.getAutoinsureFloatratio())
							+ "</autoinsurefloatratio>"
							+ "<isautoinsurefloatratio>"
							+ (cqb.getIsautoinsureFloatratio() == null ? "" : cqb.getIsautoinsureFloatratio())
							+ "</isautoinsurefloatratio>"
							+ "<traveltax>"
							+ (cqb.getTraveltax() == null ? "" : cqb.getTraveltax())
							+ "</traveltax>"
							+ "<istraveltax>"
							+ (cqb.getIstraveltax() == null ? "" : cqb.getIstraveltax())
							+ "</istraveltax>"
							+ "<curbweight>"
							+ (cqb.getCurbWeight() == null ? "" : cqb.getCurbWeight())
							+ "</curbweight>"
							+ "<chassisnumber>"
							+ (cqb.getChassisNumber() == null ? "" : cqb
									.getChassisNumber())
							+ "</chassisnumber>"
							+ "<licenseplatenumber>"
							+ (cqb.getLicenseplateNumber() == null ? "" : cqb
									.getLicenseplateNumber())
							+ "</licenseplatenumber>"
							+ "<engineno>"
							+ (cqb.getEngineNo() == null ? "" : cqb.getEngineNo())
							+ "</engineno>"
							+ "<policyholdername>"
							+ (cqb.getPolicyholderName() == null ? "" : cqb
									.getPolicyholderName())
							+ "</policyholdername>"
							+ "<policyholderphone>"
							+ (cqb.getPolicyholderpPhone() == null ? "" : cqb
									.getPolicyholderpPhone())
							+ "</policyholderphone>"
							+ "<quoteresults>"
							+ (cqb.getQuoteResults() == null ? "" : cqb
									.getQuoteResults())
							+ "</quoteresults>"
							+ "<staffphone>"
							+ (cqb.getStaffPhone() == null ? "" : cqb.getStaffPhone())
							+ "</staffphone>"
							+ "<staffname>"
							+ (cqb.getStaffName() == null ? "" : cqb.getStaffName())
							+ "</staffname>"
							+ "<activestate>"
							+ (cqb.getActiveState() == null ? "" : cqb.getActiveState())
							+ "</activestate>"
							+ "<datasources>"
							+ (cqb.getDataSources() == null ? "" : cqb.getDataSources())
							+ "</datasources>"
							+ "<createtime>"
							+ (cqb.getCreateTime() == null ? "" : cqb.getCreateTime())
							+ "</createtime>"
							+ "<modifytime>"
							+ (cqb.getModifyTime() == null ? "" : cqb.getModifyTime())
							+ "</modifytime>"
							+ "<remark>"
							+ (cqb.getRemark() == null ? "" : cqb.getRemark())
							+ "</remark>"
							+ "<remark1>"
							+ (shou_id == null ? "" : shou_id)
							+ "</remark1>"
							+ "<remark2>"
							+ (cqb.getRemark2() == null ? "" : cqb.getRemark2())
							+ "</remark2>"
							+ "<remark3>"
							+ (cqb.getRemark3() == null ? "" : cqb.getRemark3())
							+ "</remark3>"
							+ "<remark4>"
							+ (cqb.getRemark4() == null ? "" : cqb.getRemark4())
							+ "</remark4>"
							+ "<remark5>"
							+ (cqb.getRemark5() == null ? "" : cqb.getRemark5())
							+ "</remark5>"
							+ "</table>";
				}
			}

			// Each risk-category row becomes its own SFA_CARQUOTE_RISK_CATEGORY table element
			// after the basic-info element. The rows link to the quote only through their
			// basicinfoid value, which the caller must have set.
			if (listcqr != null && !listcqr.isEmpty() && listcqr.size() > 0) {

				for (CarQuoteRiskcategoryBean cqr : listcqr) {
					xml = xml
							+ "<table name=\"SFA_CARQUOTE_RISK_CATEGORY\">"
							+ "<id>"
							+ (cqr.getId() == null ? "" : cqr.getId())
							+ "</id>"
							+ "<basicinfoid>"
							+ (cqr.getBasicInfoId() == null ? "" : cqr.getBasicInfoId())
							+ "</basicinfoid>"
							+ "<riskcode>"
							+ (cqr.getRiskCode() == null ? "" : cqr.getRiskCode())
							+ "</riskcode>"
							+ "<rate>"
							+ (cqr.getRate() == null ? "" : cqr.getRate())
							+ "</rate>"
							+ "<standardpremium>"
							+ (cqr.getStandardPremium() == null ? "" : cqr.getStandardPremium())
							+ "</standardpremium>"
							+ "<offerscoefficient>"
							+ (cqr.getOffersCoefficient() == null ? "" : cqr
									.getOffersCoefficient())
							+ "</offerscoefficient>"
							+ "<realpostpremium>"
							+ (cqr.getRealPostPremium() == null ? "" : cqr.getRealPostPremium())
							+ "</realpostpremium>"
							+ "<suminsured>"
							+ (cqr.getSumInsured() == null ? "" : cqr.getSumInsured())
							+ "</suminsured>"
							+ "<quota>"
							+ (cqr.getQuota() == null ? "" : cqr.getQuota())
							+ "</quota>"
							+ "<isdeductible>"
							+ (cqr.getIsDeductible() == null ? "" : cqr.getIsDeductible())
							+ "</isdeductible>"
							+ "<floatmarked>"
							+ (cqr.getFloatMarked() == null ? "" : cqr.getFloatMarked())
							+ "</floatmarked>"
							+ "<trainingtypescode>"
							+ (cqr.getTrainingTypesCode() == null ? "" : cqr
									.getTrainingTypesCode())
							+ "</trainingtypescode>"
							+ "<kindtype>"
							+ (cqr.getKindType() == null ? "" : cqr.getKindType())
							+ "</kindtype>"
							+ "<createtime>"
							+ (cqr.getCreateTime() == null ? "" : cqr.getCreateTime())
							+ "</createtime>"
							+ "<modifytime>"
							+ (cqr.getModifyTime() == null ? "" : cqr.getModifyTime())
							+ "</modifytime>"
							+ "<remark>"
							+ (cqr.getRemark() == null ? "" : cqr.getRemark())
							+ "</remark>"
							+ "<remark1>"
							+ (cqr.getRemark1() == null ? "" : cqr.getRemark1())
							+ "</remark1>"
							+ "<remark2>"
							+ (cqr.getRemark2() == null ? "" : cqr.getRemark2())
							+ "</remark2>"
							+ "<remark3>"
							+ (cqr.getRemark3() == null ? "" : cqr.getRemark3())
							+ "</remark3>"
							+ "</table>";
				}

			}
			// Offer rows follow the risk rows, one SFA_CARQUOTE_OFFERS_INFO element each, again
			// linked to the quote by basicinfoid.
			if (listcqo != null && !listcqo.isEmpty() && listcqo.size() > 0) {
				for (CarQuoteOffersInfoBean cqo : listcqo) {
					xml = xml
							+ "<table name=\"SFA_CARQUOTE_OFFERS_INFO\">"
							+ "<id>"
							+ (cqo.getId() == null ? "" : cqo.getId())
							+ "</id>"
							+ "<basicinfoid>"
							+ (cqo.getBasicInfoId() == null ? "" : cqo.getBasicInfoId())
							+ "</basicinfoid>"
							+ "<offername>"
							+ (cqo.getOfferName() == null ? "" : cqo.getOfferName())
							+ "</offername>"
							+ "<offercontent>"
							+ (cqo.getOfferContent() == null ? "" : cqo.getOfferContent())
							+ "</offercontent>"
							+ "<standardofferval>"
							+ (cqo.getStandardOfferVal() == null ? "" : cqo.getStandardOfferVal())
							+ "</standardofferval>"
							+ "<adjustlimit>"
							+ (cqo.getAdjustLimit() == null ? "" : cqo.getAdjustLimit())
							+ "</adjustlimit>"
							+ "<adjustedofferval>"
							+ (cqo.getAdjustedOfferVal() == null ? "" : cqo.getAdjustedOfferVal())
							+ "</adjustedofferval>"
							+ "<createtime>"
							+ (cqo.getCreateTime() == null ? "" : cqo.getCreateTime())
							+ "</createtime>"
							+ "<modifytime>"
							+ (cqo.getModifyTime() == null ? "" : cqo.getModifyTime())
							+ "</modifytime>"
							+ "<remark>"
							+ (cqo.getRemark() == null ? "" : cqo.getRemark())
							+ "</remark>"
							+ "<remark1>"
							+ (cqo.getRemark1() == null ? "" : cqo.getRemark1())
							+ "</remark1>"
							+ "<remark2>"
							+ (cqo.getRemark2() == null ? "" : cqo.getRemark2())
							+ "</remark2>"
							+ "</table>";
				}
			}
			// The root is closed only inside the credential branch, so without a stored login the
			// method returns an empty string and the caller reports -1.
			xml = xml + "</chinalifepc>";
		}// if end
		return xml;
	}

	/**
	 * 返回新增上传文档（强制同步）
	 * 
	 * @return 上传文档
	 */
	public String getForceAddXml(CarQuoteBasicInfoBean cqb,
			List<CarQuoteRiskcategoryBean> listcqr,
			List<CarQuoteOffersInfoBean> listcqo) {
		// 拼装最终要上传的xml格式
		String xml = "";

		// 初始化上传参数
		// 取出登录用户名和密码
		SharedPreferences sp = ctx.getSharedPreferences("UserPrefs", 0);
		String userid = sp.getString("userId", null);// 获取登录用户名
		String password = sp.getString("password", null);// 获取登录用户密码
		int user_flag = sp.getInt("userFlag", 0);
		String shou_id = null;
		if (user_flag == Constants.USERBEAN.SHOU_FLAG) {
			shou_id = sp.getString("userShouId", null);
		}

		// This value is the only difference from getAddXml: forcewrite 1 is sent to the same
		// saveCarQuote operation.
		int forcewrite = 1;// 表示是否允许强制更新,0：不允许(默认),1：允许
		if (userid != null && !"".equals(userid) && password != null
				&& !"".equals(password)) {
			String synctime = "";
			// 拼接上传文档
			if (cqb != null
					|| (listcqr != null && !listcqr.isEmpty() && listcqr.size() > 0)
					|| (listcqo != null && !listcqo.isEmpty() && listcqo.size() > 0)) {
				xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
						+ "<chinalifepc>" + "<userid>" + userid + "</userid>"
						+ "<password>" + TextUtils.htmlEncode(password) + "</password>"
						+ "<forcewrite>" + forcewrite + "</forcewrite>"
						+ "<synctime>" + synctime + "</synctime>";
				if (cqb != null) {
					xml = xml
							+ "<table name=\"SFA_CARQUOTE_BASIC_INFO\">"
							+ "<id>"
							+ (cqb.getId() == null ? "" : cqb.getId())
							+ "</id>"
							+ "<salesmenno>"
							+ (cqb.getSalesmenNo() == null ? "" : cqb.getSalesmenNo())
							+ "</salesmenno>"
							+ "<schemename>"
							+ (cqb.getSchemeName() == null ? "" : cqb.getSchemeName())
							+ "</schemename>"
							+ "<operationtype>"
							+ (cqb.getOperationType() == null ? "" : cqb
									.getOperationType())
							+ "</operationtype>"
							+ "<organization_id>"
							+ (cqb.getOrganizationId() == null ? "" : cqb
									.getOrganizationId())
							+ "</organization_id>"
							+ "<channelcode>"
							+ (cqb.getChannelCode() == null ? "" : cqb
									.getChannelCode())
							+ "</channelcode>"
							+ "<areacode>"
							+ (cqb.getAreaCode() == null ? "" : cqb.getAreaCode())
							+ "</areacode>"
							+ "<riskcode>"
							+ (cqb.getRiskCode() == null ? "" : cqb.getRiskCode())
							+ "</riskcode>"
							+ "<shortratemode>"
							+ (cqb.getShortratemode() == null ? "" : cqb.getShortratemode())
							+ "</shortratemode>"
							+ "<groupid>"
							+ (cqb.getGroupId() == null ? "" : cqb.getGroupId())
							+ "</groupid>"
							+ "<carkindcode>"
							+ (cqb.getCarkindCode() == null ? "" : cqb.getCarkindCode())
							+ "</carkindcode>"
							+ "<usenaturecode>"
							+ (cqb.getUsenatureCode() == null ? "" : cqb
									.getUsenatureCode())
							+ "</usenaturecode>"
							+ "<newcarbuyprice>"
							+ (cqb.getNewCarBuyPrice() == null ? "" : cqb
									.getNewCarBuyPrice())
							+ "</newcarbuyprice>"
							+ "<cargordondate>"
							+ (cqb.getCarGordonDate() == null ? "" : cqb
									.getCarGordonDate())
							+ "</cargordondate>"
							+ "<actualuseyears>"
							+ (cqb.getActualuseYears() == null ? "" : cqb
									.getActualuseYears())
							+ "</actualuseyears>"
							+ "<approvedpassenger>"
							+ (cqb.getApprovedPassenger() == null ? "" : cqb
									.getApprovedPassenger())
							+ "</approvedpassenger>"
							+ "<permittedweight>"
							+ (cqb.getPermittedWeight() == null ? "" : cqb
									.getPermittedWeight())
							+ "</permittedweight>"
							+ "<displacementpower>"
							+ (cqb.getDisplacementpower() == null ? "" : cqb.getDisplacementpower())
							+ "</displacementpower>"
							+ "<begininsuredate>"
							+ (cqb.getBegininsureDate() == null ? "" : cqb
									.getBegininsureDate())
							+ "</begininsuredate>"
							+ "<endinsuredate>"
							+ (cqb.getEndinsureDate() == null ? "" : cqb
									.getEndinsureDate())
							+ "</endinsuredate>"
							+ "<offerscoefficient>"
							+ (cqb.getOfferscoefficient() == null ? "" : cqb.getOfferscoefficient())
							+ "</offerscoefficient>"
							+ "<autoinsurefloatratio>"
							+ (cqb.getAutoinsureFloatratio() == null ? "" : cqb.getAutoinsureFloatratio())
							+ "</autoinsurefloatratio>"
							+ "<isautoinsurefloatratio>"
							+ (cqb.getIsautoinsureFloatratio() == null ? "" : cqb.getIsautoinsureFloatratio())
							+ "</isautoinsurefloatratio>"
							+ "<traveltax>"
							+ (cqb.getTraveltax() == null ? "" : cqb.getTraveltax())
							+ "</traveltax>"
							+ "<istraveltax>"
							+ (cqb.getIstraveltax() == null ? "" : cqb.getIstraveltax())
							+ "</istraveltax>"
							+ "<curbweight>"
							+ (cqb.getCurbWeight() == null ? "" : cqb.getCurbWeight())
							+ "</curbweight>"
							+ "<chassisnumber>"
							+ (cqb.getChassisNumber() == null ? "" : cqb
									.getChassisNumber())
							+ "</chassisnumber>"
							+ "<licenseplatenumber>"
							+ (cqb.getLicenseplateNumber() == null ? "" : cqb
									.getLicenseplateNumber())
							+ "</licenseplatenumber>"
							+ "<engineno>"
							+ (cqb.getEngineNo() == null ? "" : cqb.getEngineNo())
							+ "</engineno>"
							+ "<policyholdername>"
							+ (cqb.getPolicyholderName() == null ? "" : cqb
									.getPolicyholderName())
							+ "</policyholdername>"
							+ "<policyholderphone>"
							+ (cqb.getPolicyholderpPhone() == null ? "" : cqb
									.getPolicyholderpPhone())
							+ "</policyholderphone>"
							+ "<quoteresults>"
							+ (cqb.getQuoteResults() == null ? "" : cqb
									.getQuoteResults())
							+ "</quoteresults>"
							+ "<staffphone>"
							+ (cqb.getStaffPhone() == null ? "" : cqb.getStaffPhone())
							+ "</staffphone>"
							+ "<staffname>"
							+ (cqb.getStaffName() == null ? "" : cqb.getStaffName())
							+ "</staffname>"
							+ "<activestate>"
							+ (cqb.getActiveState() == null ? "" : cqb.getActiveState())
							+ "</activestate>"
							+ "<datasources>"
							+ (cqb.getDataSources() == null ? "" : cqb.getDataSources())
							+ "</datasources>"
							+ "<createtime>"
							+ (cqb.getCreateTime() == null ? "" : cqb.getCreateTime())
							+ "</createtime>"
							+ "<modifytime>"
							+ (cqb.getModifyTime() == null ? "" : cqb.getModifyTime())
							+ "</modifytime>"
							+ "<remark>"
							+ (cqb.getRemark() == null ? "" : cqb.getRemark())
							+ "</remark>"
							+ "<remark1>"
							+ (shou_id == null ? "" : shou_id)
							+ "</remark1>"
							+ "<remark2>"
							+ (cqb.getRemark2() == null ? "" : cqb.getRemark2())
							+ "</remark2>"
							+ "<remark3>"
							+ (cqb.getRemark3() == null ? "" : cqb.getRemark3())
							+ "</remark3>"
							+ "<remark4>"
							+ (cqb.getRemark4() == null ? "" : cqb.getRemark4())
							+ "</remark4>"
							+ "<remark5>"
							+ (cqb.getRemark5() == null ? "" : cqb.getRemark5())
							+ "</remark5>"
							+ "</table>";
				}
			}

			if (listcqr != null && !listcqr.isEmpty() && listcqr.size() > 0) {

				for (CarQuoteRiskcategoryBean cqr : listcqr) {
					xml = xml
							+ "<table name=\"SFA_CARQUOTE_RISK_CATEGORY\">"
							+ "<id>"
							+ (cqr.getId() == null ? "" : cqr.getId())
							+ "</id>"
							+ "<basicinfoid>"
							+ (cqr.getBasicInfoId() == null ? "" : cqr.getBasicInfoId())
							+ "</basicinfoid>"
							+ "<riskcode>"
							+ (cqr.getRiskCode() == null ? "" : cqr.getRiskCode())
							+ "</riskcode>"
							+ "<rate>"
							+ (cqr.getRate() == null ? "" : cqr.getRate())
							+ "</rate>"
							+ "<standardpremium>"
							+ (cqr.getStandardPremium() == null ? "" : cqr.getStandardPremium())
							+ "</standardpremium>"
							+ "<offerscoefficient>"
							+ (cqr.getOffersCoefficient() == null ? "" : cqr
									.getOffersCoefficient())
							+ "</offerscoefficient>"
							+ "<realpostpremium>"
							+ (cqr.getRealPostPremium() == null ? "" : cqr.getRealPostPremium())
							+ "</realpostpremium>"
							+ "<suminsured>"
							+ (cqr.getSumInsured() == null ? "" : cqr.getSumInsured())
							+ "</suminsured>"
							+ "<quota>"
							+ (cqr.getQuota() == null ? "" : cqr.getQuota())
							+ "</quota>"
							+ "<isdeductible>"
							+ (cqr.getIsDeductible() == null ? "" : cqr.getIsDeductible())
							+ "</isdeductible>"
							+ "<floatmarked>"
							+ (cqr.getFloatMarked() == null ? "" : cqr.getFloatMarked())
							+ "</floatmarked>"
							+ "<trainingtypescode>"
							+ (cqr.getTrainingTypesCode() == null ? "" : cqr
									.getTrainingTypesCode())
							+ "</trainingtypescode>"
							+ "<kindtype>"
							+ (cqr.getKindType() == null ? "" : cqr.getKindType())
							+ "</kindtype>"
							+ "<createtime>"
							+ (cqr.getCreateTime() == null ? "" : cqr.getCreateTime())
							+ "</createtime>"
							+ "<modifytime>"
							+ (cqr.getModifyTime() == null ? "" : cqr.getModifyTime())
							+ "</modifytime>"
							+ "<remark>"
							+ (cqr.getRemark() == null ? "" : cqr.getRemark())
							+ "</remark>"
							+ "<remark1>"
							+ (cqr.getRemark1() == null ? "" : cqr.getRemark1())
							+ "</remark1>"
							+ "<remark2>"
							+ (cqr.getRemark2() == null ? "" : cqr.getRemark2())
							+ "</remark2>"
							+ "<remark3>"
							+ (cqr.getRemark3() == null ? "" : cqr.getRemark3())
							+ "</remark3>"
							+ "</table>";
				}

			}
			if (listcqo != null && !listcqo.isEmpty() && listcqo.size() > 0) {
				for (CarQuoteOffersInfoBean cqo : listcqo) {
					xml = xml
							+ "<table name=\"SFA_CARQUOTE_OFFERS_INFO\">"
							+ "<id>"
							+ (cqo.getId() == null ? "" : cqo.getId())
							+ "</id>"
							+ "<basicinfoid>"
							+ (cqo.getBasicInfoId() == null ? "" : cqo.getBasicInfoId())
							+ "</basicinfoid>"
							+ "<offername>"
							+ (cqo.getOfferName() == null ? "" : cqo.getOfferName())
							+ "</offername>"
							+ "<offercontent>"
							+ (cqo.getOfferContent() == null ? "" : cqo.getOfferContent())
							+ "</offercontent>"
							+ "<standardofferval>"
							+ (cqo.getStandardOfferVal() == null ? "" : cqo.getStandardOfferVal())
							+ "</standardofferval>"
							+ "<adjustlimit>"
							+ (cqo.getAdjustLimit() == null ? "" : cqo.getAdjustLimit())
							+ "</adjustlimit>"
							+ "<adjustedofferval>"
							+ (cqo.getAdjustedOfferVal() == null ? "" : cqo.getAdjustedOfferVal())
							+ "</adjustedofferval>"
							+ "<createtime>"
							+ (cqo.getCreateTime() == null ? "" : cqo.getCreateTime())
							+ "</createtime>"
							+ "<modifytime>"
							+ (cqo.getModifyTime() == null ? "" : cqo.getModifyTime())
							+ "</modifytime>"
							+ "<remark>"
							+ (cqo.getRemark() == null ? "" : cqo.getRemark())
							+ "</remark>"
							+ "<remark1>"
							+ (cqo.getRemark1() == null ? "" : cqo.getRemark1())
							+ "</remark1>"
							+ "<remark2>"
							+ (cqo.getRemark2() == null ? "" : cqo.getRemark2())
							+ "</remark2>"
							+ "</table>";
				}
			}
			xml = xml + "</chinalifepc>";
		}// if end
		return xml;
	}

	/**
	 * 提交新增数据webservice
	 * 
	 * @param operValue
	 *            提交数据文档
	 * @return
	 */
	public String addUploadWS(String operValue) {

		// saveCarQuote handles both the normal and the forced add; only the forcewrite element in
		// the request tells them apart.
		String namespace = "http://webservice.sfa.eldevan-p.com.cn/";
		String methodName = "saveCarQuote";
		String endPoint = Constants.WEBSERVICE.ENDPOINT2;
		String soapAction = "http://webservice.sfa.eldevan-p.com.cn/saveCarQuote";

		String operName = "arg0";
		// Five minutes, the same timeout as the other operations; a timeout surfaces as an empty
		// reply.
		int connectTimeout = 300000;

		return this.callWS(namespace, methodName, endPoint, soapAction,
				operName, operValue, connectTimeout);
	}

	/**
	 * 修改数据提交到服务器
	 * 
	 * @return 返回值
	 */
	public int updateUploadData(CarQuoteBasicInfoBean cqb) {
		// Return codes: -1 when no request could be built, 1 when the reply is empty or
		// unparsable, and 0 for any parsed reply. The rsStatus entry is not read here.
		int result = 1;

		long a1 = System.currentTimeMillis();
		// 拼装上传报文
		String strXML = getUpdateXml(cqb, cqb.getCarquoteriskcategorylist(),
				cqb.getCarquoteoffersinfolist());

		CommonUtil.SaveLog4("快速报价[updateUploadData][request]["+ TimeUtil.getDateTime() + "]", strXML.replaceAll("<password>.*?</password>", "<password>***</password>"));

		long a2 = System.currentTimeMillis();
		Log.d("sync", "拼装修改上传报文===" + strXML.replaceAll("<password>.*?</password>", "<password>***</password>") + "\n 时间为：" + (a2 - a1) + "ms");

		// Updates go to updateCarQuote on ENDPOINT2; this method leaves the local tables unchanged
		// whatever the reply says.
		if (strXML != null && !"".equals(strXML)) {
			String returnResult = updateUploadWS(strXML);

			CommonUtil.SaveLog4("快速报价[updateUploadData][response]["
					+ TimeUtil.getDateTime() + "]", returnResult);

			long a3 = System.currentTimeMillis();
			Log.d("sync", "调用修改上传webservice时间为：" + (a3 - a2) + "ms");
			if (returnResult != null && !"".equals(returnResult)) {
				// 解析上传返回数据
				Map<String, String> mapResult = CommonXmlParse
						.getUploadResult(returnResult);

				long a4 = System.currentTimeMillis();
				Log.d("sync", "解析修改上传返回值xml时间为：" + (a4 - a3) + "ms");

				if (mapResult != null) {
					result = 0;// 将是否上传成功的标志位设置为0(成功)
				}
			}
		} else {
			result = -1;
		}

		long a5 = System.currentTimeMillis();
		Log.d("sync", "修改上传总时间为：" + (a5 - a1) + "ms");

		return result;
	}

	/**
	 * 返回修改上传文档
	 * 
	 * @return 上传文档
	 */
	public String getUpdateXml(CarQuoteBasicInfoBean cqb,
			List<CarQuoteRiskcategoryBean> listcqr,
			List<CarQuoteOffersInfoBean> listcqo) {
		// 拼装最终要上传的xml格式
		String xml = "";

		// 初始化上传参数
		// 取出登录用户名和密码
		SharedPreferences sp = ctx.getSharedPreferences("UserPrefs", 0);
		String userid = sp.getString("userId", null);// 获取登录用户名
		String password = sp.getString("password", null);// 获取登录用户密码
		int user_flag = sp.getInt("userFlag", 0);
		// shou_id defaults to an empty string here instead of null. The XML comes out the same
		// either way, because null is also written as an empty element.
		String shou_id = "";
		if (user_flag == Constants.USERBEAN.SHOU_FLAG) {
			shou_id = sp.getString("userShouId", "");
		}

		if (userid != null && !"".equals(userid) && password != null
				&& !"".equals(password)) {
			String synctime = "";
			// 拼接上传文档
			if (cqb != null
					|| (listcqr != null && !listcqr.isEmpty() && listcqr.size() > 0)
					|| (listcqo != null && !listcqo.isEmpty() && listcqo.size() > 0)) {
				// Update requests carry no forcewrite element, unlike add requests. Otherwise the
				// basic-info, risk and offer elements are laid out exactly as in getAddXml.
				xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
						+ "<chinalifepc>" + "<userid>" + userid + "</userid>"
						+ "<password>" + TextUtils.htmlEncode(password) + "</password>"
						+ "<synctime>" + synctime + "</synctime>";
				if (cqb != null) {
					xml = xml
							+ "<table name=\"SFA_CARQUOTE_BASIC_INFO\">"
							+ "<id>"
							+ (cqb.getId() == null ? "" : cqb.getId())
							+ "</id>"
							+ "<salesmenno>"
							+ (cqb.getSalesmenNo() == null ? "" : cqb.getSalesmenNo())
							+ "</salesmenno>"
							+ "<schemename>"
							+ (cqb.getSchemeName() == null ? "" : cqb.getSchemeName())
							+ "</schemename>"
							+ "<operationtype>"
							+ (cqb.getOperationType() == null ? "" : cqb
									.getOperationType())
							+ "</operationtype>"
							+ "<organization_id>"
							+ (cqb.getOrganizationId() == null ? "" : cqb
									.getOrganizationId())
							+ "</organization_id>"
							+ "<channelcode>"
							+ (cqb.getChannelCode() == null ? "" : cqb
									.getChannelCode())
							+ "</channelcode>"
							+ "<areacode>"
							+ (cqb.getAreaCode() == null ? "" : cqb.getAreaCode())
							+ "</areacode>"
							+ "<riskcode>"
							+ (cqb.getRiskCode() == null ? "" : cqb.getRiskCode())
							+ "</riskcode>"
							+ "<shortratemode>"
							+ (cqb.getShortratemode() == null ? "" : cqb.getShortratemode())
							+ "</shortratemode>"
							+ "<groupid>"
							+ (cqb.getGroupId() == null ? "" : cqb.getGroupId())
							+ "</groupid>"
							+ "<carkindcode>"
							+ (cqb.getCarkindCode() == null ? "" : cqb.getCarkindCode())
							+ "</carkindcode>"
							+ "<usenaturecode>"
							+ (cqb.getUsenatureCode() == null ? "" : cqb
									.getUsenatureCode())
							+ "</usenaturecode>"
							+ "<newcarbuyprice>"
							+ (cqb.getNewCarBuyPrice() == null ? "" : cqb
									.getNewCarBuyPrice())
							+ "</newcarbuyprice>"
							+ "<cargordondate>"
							+ (cqb.getCarGordonDate() == null ? "" : cqb
									.getCarGordonDate())
							+ "</cargordondate>"
							+ "<actualuseyears>"
							+ (cqb.getActualuseYears() == null ? "" : cqb
									.getActualuseYears())
							+ "</actualuseyears>"
							+ "<approvedpassenger>"
							+ (cqb.getApprovedPassenger() == null ? "" : cqb
									.getApprovedPassenger())
							+ "</approvedpassenger>"
							+ "<permittedweight>"
							+ (cqb.getPermittedWeight() == null ? "" : cqb
									.getPermittedWeight())
							+ "</permittedweight>"
							+ "<displacementpower>"
							+ (cqb.getDisplacementpower() == null ? "" : cqb.getDisplacementpower())
							+ "</displacementpower>"
							+ "<begininsuredate>"
							+ (cqb.getBegininsureDate() == null ? "" : cqb
									.getBegininsureDate())
							+ "</begininsuredate>"
							+ "<endinsuredate>"
							+ (cqb.getEndinsureDate() == null ? "" : cqb
									.getEndinsureDate())
							+ "</endinsuredate>"
							+ "<offerscoefficient>"
							+ (cqb.getOfferscoefficient() == null ? "" : cqb.getOfferscoefficient())
							+ "</offerscoefficient>"
							+ "<autoinsurefloatratio>"
							+ (cqb.getAutoinsureFloatratio() == null ? "" : cqb.getAutoinsureFloatratio())
							+ "</autoinsurefloatratio>"
							+ "<isautoinsurefloatratio>"
							+ (cqb.getIsautoinsureFloatratio() == null ? "" : cqb.getIsautoinsureFloatratio())
							+ "</isautoinsurefloatratio>"
							+ "<traveltax>"
							+ (cqb.getTraveltax() == null ? "" : cqb.getTraveltax())
							+ "</traveltax>"
							+ "<istraveltax>"
							+ (cqb.getIstraveltax() == null ? "" : cqb.getIstraveltax())
							+ "</istraveltax>"
							+ "<curbweight>"
							+ (cqb.getCurbWeight() == null ? "" : cqb.getCurbWeight())
							+ "</curbweight>"
							+ "<chassisnumber>"
							+ (cqb.getChassisNumber() == null ? "" : cqb
									.getChassisNumber())
							+ "</chassisnumber>"
							+ "<licenseplatenumber>"
							+ (cqb.getLicenseplateNumber() == null ? "" : cqb
									.getLicenseplateNumber())
							+ "</licenseplatenumber>"
							+ "<engineno>"
							+ (cqb.getEngineNo() == null ? "" : cqb.getEngineNo())
							+ "</engineno>"
							+ "<policyholdername>"
							+ (cqb.getPolicyholderName() == null ? "" : cqb
									.getPolicyholderName())
							+ "</policyholdername>"
							+ "<policyholderphone>"
							+ (cqb.getPolicyholderpPhone() == null ? "" : cqb
									.getPolicyholderpPhone())
							+ "</policyholderphone>"
							+ "<quoteresults>"
							+ (cqb.getQuoteResults() == null ? "" : cqb
									.getQuoteResults())
							+ "</quoteresults>"
							+ "<staffphone>"
							+ (cqb.getStaffPhone() == null ? "" : cqb.getStaffPhone())
							+ "</staffphone>"
							+ "<staffname>"
							+ (cqb.getStaffName() == null ? "" : cqb.getStaffName())
							+ "</staffname>"
							+ "<activestate>"
							+ (cqb.getActiveState() == null ? "" : cqb.getActiveState())
							+ "</activestate>"
							+ "<datasources>"
							+ (cqb.getDataSources() == null ? "" : cqb.getDataSources())
							+ "</datasources>"
							+ "<createtime>"
							+ (cqb.getCreateTime() == null ? "" : cqb.getCreateTime())
							+ "</createtime>"
							+ "<modifytime>"
							+ (cqb.getModifyTime() == null ? "" : cqb.getModifyTime())
							+ "</modifytime>"
							+ "<remark>"
							+ (cqb.getRemark() == null ? "" : cqb.getRemark())
							+ "</remark>"
							+ "<remark1>"
							+ (shou_id == null ? "" : shou_id)
							+ "</remark1>"
							+ "<remark2>"
							+ (cqb.getRemark2() == null ? "" : cqb.getRemark2())
							+ "</remark2>"
							+ "<remark3>"
							+ (cqb.getRemark3() == null ? "" : cqb.getRemark3())
							+ "</remark3>"
							+ "<remark4>"
							+ (cqb.getRemark4() == null ? "" : cqb.getRemark4())
							+ "</remark4>"
							+ "<remark5>"
							+ (cqb.getRemark5() == null ? "" : cqb.getRemark5())
							+ "</remark5>"
							+ "</table>";
				}
			}

			if (listcqr != null && !listcqr.isEmpty() && listcqr.size() > 0) {

				for (CarQuoteRiskcategoryBean cqr : listcqr) {
					xml = xml
							+ "<table name=\"SFA_CARQUOTE_RISK_CATEGORY\">"
							+ "<id>"
							+ (cqr.getId() == null ? "" : cqr.getId())
							+ "</id>"
							+ "<basicinfoid>"
							+ (cqr.getBasicInfoId() == null ? "" : cqr.getBasicInfoId())
							+ "</basicinfoid>"
							+ "<riskcode>"
							+ (cqr.getRiskCode() == null ? "" : cqr.getRiskCode())
							+ "</riskcode>"
							+ "<rate>"
							+ (cqr.getRate() == null ? "" : cqr.getRate())
							+ "</rate>"
							+ "<standardpremium>"
							+ (cqr.getStandardPremium() == null ? "" : cqr.getStandardPremium())
							+ "</standardpremium>"
							+ "<offerscoefficient>"
							+ (cqr.getOffersCoefficient() == null ? "" : cqr
									.getOffersCoefficient())
							+ "</offerscoefficient>"
							+ "<realpostpremium>"
							+ (cqr.getRealPostPremium() == null ? "" : cqr.getRealPostPremium())
							+ "</realpostpremium>"
							+ "<suminsured>"
							+ (cqr.getSumInsured() == null ? "" : cqr.getSumInsured())
							+ "</suminsured>"
							+ "<quota>"
							+ (cqr.getQuota() == null ? "" : cqr.getQuota())
							+ "</quota>"
							+ "<isdeductible>"
							+ (cqr.getIsDeductible() == null ? "" : cqr.getIsDeductible())
							+ "</isdeductible>"
							+ "<floatmarked>"
							+ (cqr.getFloatMarked() == null ? "" : cqr.getFloatMarked())
							+ "</floatmarked>"
							+ "<trainingtypescode>"
							+ (cqr.getTrainingTypesCode() == null ? "" : cqr
									.getTrainingTypesCode())
							+ "</trainingtypescode>"
							+ "<kindtype>"
							+ (cqr.getKindType() == null ? "" : cqr.getKindType())
							+ "</kindtype>"
							+ "<createtime>"
							+ (cqr.getCreateTime() == null ? "" : cqr.getCreateTime())
							+ "</createtime>"
							+ "<modifytime>"
							+ (cqr.getModifyTime() == null ? "" : cqr.getModifyTime())
							+ "</modifytime>"
							+ "<remark>"
							+ (cqr.getRemark() == null ? "" : cqr.getRemark())
							+ "</remark>"
							+ "<remark1>"
							+ (cqr.getRemark1() == null ? "" : cqr.getRemark1())
							+ "</remark1>"
							+ "<remark2>"
							+ (cqr.getRemark2() == null ? "" : cqr.getRemark2())
							+ "</remark2>"
							+ "<remark3>"
							+ (cqr.getRemark3() == null ? "" : cqr.getRemark3())
							+ "</remark3>"
							+ "</table>";
				}

			}
			if (listcqo != null && !listcqo.isEmpty() && listcqo.size() > 0) {
				for (CarQuoteOffersInfoBean cqo : listcqo) {
					xml = xml
							+ "<table name=\"SFA_CARQUOTE_OFFERS_INFO\">"
							+ "<id>"
							+ (cqo.getId() == null ? "" : cqo.getId())
							+ "</id>"
							+ "<basicinfoid>"
							+ (cqo.getBasicInfoId() == null ? "" : cqo.getBasicInfoId())
							+ "</basicinfoid>"
							+ "<offername>"
							+ (cqo.getOfferName() == null ? "" : cqo.getOfferName())
							+ "</offername>"
							+ "<offercontent>"
							+ (cqo.getOfferContent() == null ? "" : cqo.getOfferContent())
							+ "</offercontent>"
							+ "<standardofferval>"
							+ (cqo.getStandardOfferVal() == null ? "" : cqo.getStandardOfferVal())
							+ "</standardofferval>"
							+ "<adjustlimit>"
							+ (cqo.getAdjustLimit() == null ? "" : cqo.getAdjustLimit())
							+ "</adjustlimit>"
							+ "<adjustedofferval>"
							+ (cqo.getAdjustedOfferVal() == null ? "" : cqo.getAdjustedOfferVal())
							+ "</adjustedofferval>"
							+ "<createtime>"
							+ (cqo.getCreateTime() == null ? "" : cqo.getCreateTime())
							+ "</createtime>"
							+ "<modifytime>"
							+ (cqo.getModifyTime() == null ? "" : cqo.getModifyTime())
							+ "</modifytime>"
							+ "<remark>"
							+ (cqo.getRemark() == null ? "" : cqo.getRemark())
							+ "</remark>"
							+ "<remark1>"
							+ (cqo.getRemark1() == null ? "" : cqo.getRemark1())
							+ "</remark1>"
							+ "<remark2>"
							+ (cqo.getRemark2() == null ? "" : cqo.getRemark2())
							+ "</remark2>"
							+ "</table>";
				}
			}
			xml = xml + "</chinalifepc>";
		}// if end
		return xml;
	}

	/**
	 * Wraps callWS for the updateCarQuote operation on ENDPOINT2 with a five-minute timeout. It
	 * returns the reply text, or an empty string on any failure.
	 */
	public String updateUploadWS(String operValue) {

		String namespace = "http://webservice.sfa.eldevan-p.com.cn/";
		String methodName = "updateCarQuote";
		String endPoint = Constants.WEBSERVICE.ENDPOINT2;
		String soapAction = "http://webservice.sfa.eldevan-p.com.cn/updateCarQuote";

		String operName = "arg0";
		int connectTimeout = 300000;

		return this.callWS(namespace, methodName, endPoint, soapAction,
				operName, operValue, connectTimeout);
	}

	/**
	 * 删除数据上传到服务器
	 * 
	 * @return 返回值
	 */
	public int deleteUploadData(CarQuoteBasicInfoBean cqb) {
		// Return codes: -1 when no request could be built, 0 only when the reply parsed and each
		// of the three local deletes removed at least one row, and 1 otherwise.
		int result = 1;

		long a1 = System.currentTimeMillis();
		// 拼装上传报文
		String strXML = getDeleteXml(cqb);

		long a2 = System.currentTimeMillis();
		Log.d("sync", "拼装删除上传报文===" + strXML.replaceAll("<password>.*?</password>", "<password>***</password>") + "\n 时间为：" + (a2 - a1) + "ms");
		// Unlike the add and update paths, this path does not write the request or the reply to
		// SaveLog4.
		if (strXML != null && !"".equals(strXML)) {
			String returnResult = deleteUploadWS(strXML);

			long a3 = System.currentTimeMillis();
			Log.d("sync", "调用删除数据上传webservice时间为：" + (a3 - a2) + "ms");
			if (returnResult != null && !"".equals(returnResult)) {
				// 解析上传返回数据
				Map<String, String> mapResult = CommonXmlParse
						.getUploadResult(returnResult);

				long a4 = System.currentTimeMillis();
				Log.d("sync", "解析删除数据上传返回值xml时间为：" + (a4 - a3) + "ms");

				// Local rows are removed only after the service returns something parseable. The
				// server status is not checked, so any parsed reply triggers the deletes.
				if (mapResult != null) {
					String id = cqb.getId();
					String salesmenno = cqb.getSalesmenNo();
					String schemename = cqb.getSchemeName();
					String operationtype = cqb.getOperationType();

					// 主信息表
					CarQuoteBasicInfoManager cq_bm = new CarQuoteBasicInfoManager(
							ctx);
					// The quote row is matched on its four identifying fields, while its risk and
					// offer rows are matched on basicinfoid alone, using the quote's id.
					int i = cq_bm
							.delete("id =? and salesmenno=? and schemename =? and operationtype =?",
									new String[] { id, salesmenno, schemename,
											operationtype });
					// 险种表
					CarQuoteRiskCategoryManager cq_rm = new CarQuoteRiskCategoryManager(
							ctx);
					int j = cq_rm
							.delete("basicinfoid =?", new String[] { id });
					// 优惠明细表
					CarQuoteOffersInfoManager cq_om = new CarQuoteOffersInfoManager(
							ctx);
					int k = cq_om
							.delete("basicinfoid =?", new String[] { id });

					// 三张表都删除成功才算成功
					if (i > 0 && j > 0 && k > 0) {
						// All three counts must be positive. A quote with no offer rows, for
						// example, has its basic and risk rows deleted yet still reports 1.
						result = 0;
					}
				}
			}
		} else {
			result = -1;
		}

		long a5 = System.currentTimeMillis();
		Log.d("sync", "删除数据总时间为：" + (a5 - a1) + "ms");

		return result;
	}

	/**
	 * 返回删除数据上传文档
	 * 
	 * @return 上传文档
	 */
	public String getDeleteXml(CarQuoteBasicInfoBean cqb) {
		// 拼装最终要上传的xml格式
		String xml = "";

		// 初始化上传参数
		// 取出登录用户名和密码
		SharedPreferences sp = ctx.getSharedPreferences("UserPrefs", 0);
		String userid = sp.getString("userId", null);// 获取登录用户名
		String password = sp.getString("password", null);// 获取登录用户密码

		if (userid != null && !"".equals(userid) && password != null
				&& !"".equals(password)) {
			String synctime = "";
			// 拼接上传文档
			if (cqb != null) {
				// The delete request carries the same header as an update, without forcewrite; the
				// service receives no risk or offer elements.
				xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
						+ "<chinalifepc>" + "<userid>" + userid + "</userid>"
						+ "<password>" + TextUtils.htmlEncode(password) + "</password>"
						+ "<synctime>" + synctime + "</synctime>";
				// Only the four fields that identify a quote are sent, each null written as an
				// empty element. These are the same fields the local delete matches on after the
				// reply.
				xml = xml
						+ "<table name=\"SFA_CARQUOTE_BASIC_INFO\">"
						+ "<id>"
						+ (cqb.getId() == null ? "" : cqb.getId())
						+ "</id>"
						+ "<salesmenno>"
						+ (cqb.getSalesmenNo() == null ? "" : cqb.getSalesmenNo())
						+ "</salesmenno>"
						+ "<schemename>"
						+ (cqb.getSchemeName() == null ? "" : cqb.getSchemeName())
						+ "</schemename>"
						+ "<operationtype>"
						+ (cqb.getOperationType() == null ? "" : cqb
								.getOperationType()) + "</operationtype>"
						+ "</table>";
			}
			xml = xml + "</chinalifepc>";
		}// if end
		return xml;
	}

	/**
	 * 提交删除数据webservice
	 * 
	 * @param operValue
	 *            提交数据文档
	 * @return
	 */
	public String deleteUploadWS(String operValue) {

		String namespace = "http://webservice.sfa.eldevan-p.com.cn/";
		String methodName = "deleteCarQuote";
		// Deletes go to deleteCarQuote on ENDPOINT, the endpoint used for downloads, not
		// ENDPOINT2, which add and update use.
		String endPoint = Constants.WEBSERVICE.ENDPOINT;
		String soapAction = "http://webservice.sfa.eldevan-p.com.cn/deleteCarQuote";

		String operName = "arg0";
		int connectTimeout = 300000;

		return this.callWS(namespace, methodName, endPoint, soapAction,
				operName, operValue, connectTimeout);
	}
}
