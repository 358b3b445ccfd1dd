/*
 * Maps rows of the SFA_CARQUOTE_BASIC_INFO SQLite table to and from CarQuoteBasicInfoBean objects,
 * and offers reads, inserts, deletes and a row count. Each method gets a database from the
 * DBHelper built in the constructor and closes it when it finishes. Readers fill a bean column by
 * column, using the String fields as column names, and writers put the same names into
 * ContentValues. A trial-calculation row, with id '0' and operationtype '1', is written by
 * insertTryCalculateData and read back by queryTryCalculateData. Read errors are logged and
 * swallowed, so those callers get an empty list or null.
 */
package com.eldevan.common.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevan.common.entity.CarQuoteBasicInfoBean;
import com.eldevan.common.utils.CommonUtil;
import com.eldevan.common.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only column-name constants, the Context and its DBHelper; no row data is cached, so every
 * call reads or writes the table directly.
 */
public class CarQuoteBasicInfoManager
{
	/**
	 * Used by insert, the delete methods and getCount, but queryTryCalculateData spells the table
	 * name out in its SQL, so renaming the table means changing both places.
	 */
	private String table = "SFA_CARQUOTE_BASIC_INFO";
	
	/**
	 * Passed to CommonUtil.SaveLog whenever one of the query methods catches an exception.
	 */
	private String tag = "CarQuoteBasicInfoManager";
	// 序号
	private String id = "id";
	// 业务员号
	private String salesmenno = "salesmenno";
	// 方案名称
	private String schemename = "schemename";
	// 操作类型
	private String operationtype = "operationtype";
	//机构代码
	private String organization_id = "organization_id";
	// 渠道代码
	private String channelcode = "channelcode";
	// 地区代码
	private String areacode = "areacode";
	// 险种代码
	private String riskcode = "riskcode";
	// 短期费率类型
	private String shortratemode = "shortratemode";
	/**
	 * Like every column here it is read with getString and written as the bean holds it, so a NULL
	 * cell comes back as a null string.
	 */
	private String groupid = "groupid";
	//	车辆种类
	private String carkindcode = "carkindcode";
	//	使用性质
	private String usenaturecode = "usenaturecode";
	// 新车购置价
	private String newcarbuyprice = "newcarbuyprice";
	//	车辆核定日期
	private String cargordondate = "cargordondate";
	// 实际使用年数
	private String actualuseyears = "actualuseyears";
	// 核定载客
	private String approvedpassenger = "approvedpassenger";
	// 准载重量
	private String permittedweight = "permittedweight";
	// 排量功率
	private String displacementpower = "displacementpower";
	//开始时间
	private String begininsuredate = "begininsuredate";
	//结束时间
	private String endinsuredate = "endinsuredate";
	/**
	 * Stored and read as text, with no numeric parsing in this class.
	 */
	private String offerscoefficient = "offerscoefficient";
	//上年在本公司增减保浮动比例
	private String autoinsurefloatratio = "autoinsurefloatratio";
	/**
	 * Read and written next to autoinsurefloatratio; both travel as plain strings.
	 */
	private String isautoinsurefloatratio = "isautoinsurefloatratio";
	// 车船使用费
	private String traveltax = "traveltax";
	//是否含车船使用费
	private String istraveltax = "istraveltax";
	// 整备质量
	private String curbweight = "curbweight";
	// 车架号
	private String chassisnumber = "chassisnumber";
	// 车牌号码
	private String licenseplatenumber = "licenseplatenumber";
	// 发动机号
	private String engineno = "engineno";
	// 投保人名称
	private String policyholdername = "policyholdername";
	// 投保人电话
	private String policyholderphone = "policyholderphone";
	// 方案报价结果（json数组格式的报价结果）
	private String quoteresults = "quoteresults";
	//  业务员电话
	private String staffphone = "staffphone";
	// 业务员姓名
	private String staffname = "staffname";
	// 有效状态
	private String activestate = "activestate";
	// 数据来源
	private String datasources = "datasources";
	// 创建时间
	private String createtime = "createtime";
	// 修改时间
	private String modifytime = "modifytime";
	/**
	 * The six remark columns are copied between bean and table verbatim, with no conversion in
	 * either direction.
	 */
	private String remark = "remark";
	private String remark1 = "remark1";
	private String remark2 = "remark2";
	private String remark3 = "remark3";
	private String remark4 = "remark4";
	private String remark5 = "remark5";

	/**
	 * Kept only so the DBHelper can be built from it.
	 */
	private Context context;
	/**
	 * Source of every SQLiteDatabase handle used below; each method closes the handle it took
	 * before returning normally.
	 */
	private DBHelper dbHelper;

	/**
	 * The helper is created once here and reused by every method of this instance.
	 */
	public CarQuoteBasicInfoManager(Context context)
	{
		this.context = context;
		this.dbHelper = new DBHelper(this.context);
	}

	// 按sql查询数据
	public List<CarQuoteBasicInfoBean> queryData(String sql)
	{
		// Runs the caller's full SQL text with no bind arguments, so the statement must return the
		// columns these fields name. A missing column makes getColumnIndex return -1 and getString
		// then throws, which drops into the catch and leaves only the rows already mapped in the
		// list.
		SQLiteDatabase sdb = this.dbHelper.getReadableDatabase();
		// Returned empty when nothing matches or the query fails before the first row is added.
		List<CarQuoteBasicInfoBean> list = new ArrayList<CarQuoteBasicInfoBean>();
		try
		{
			// The SQL is run exactly as given, so callers must put any quoting of values into the
			// string themselves.
			Cursor cur = sdb.rawQuery(sql, null);
			// moveToFirst is false for an empty result and the loop is skipped; the do-while reads
			// the first row before moveToNext is ever called.
			if (cur.moveToFirst())
			{
				do
				{
					// A fresh bean per row; every column is read with getString, so numeric cells
					// arrive as their text form and NULL cells as null.
					CarQuoteBasicInfoBean bean = new CarQuoteBasicInfoBean();
					// 序号
					bean.setId(cur.getString(cur.getColumnIndex(this.id)));
					// 业务员号
					bean.setSalesmenNo(cur.getString(cur.getColumnIndex(this.salesmenno)));
					// 方案名称
					bean.setSchemeName(cur.getString(cur.getColumnIndex(this.schemename)));
					// 操作类型
					bean.setOperationType(cur.getString(cur.getColumnIndex(this.operationtype)));
					//机构代码
					bean.setOrganizationId(cur.getString(cur.getColumnIndex(this.organization_id)));
					// 渠道代码
					bean.setChannelCode(cur.getString(cur.getColumnIndex(this.channelcode)));
					// 地区代码
					bean.setAreaCode(cur.getString(cur.getColumnIndex(this.areacode)));
					// 险种代码
					bean.setRiskCode(cur.getString(cur.getColumnIndex(this.riskcode)));
					// 短期费率类型
					bean.setShortratemode(cur.getString(cur.getColumnIndex(this.shortratemode)));
					// Read the same way as the labelled columns around it.
					bean.setGroupId(cur.getString(cur.getColumnIndex(this.groupid)));
					//	车辆种类
					bean.setCarkindCode(cur.getString(cur.getColumnIndex(this.carkindcode)));
					//	使用性质
					bean.setUsenatureCode(cur.getString(cur.getColumnIndex(this.usenaturecode)));
					//	新车购置价
					bean.setNewCarBuyPrice(cur.getString(cur.getColumnIndex(this.newcarbuyprice)));
					//	车辆核定日期
					bean.setCarGordonDate(cur.getString(cur.getColumnIndex(this.cargordondate)));
					// 实际使用年数
					bean.setActualuseYears(cur.getString(cur.getColumnIndex(actualuseyears)));
					// 核定载客
					bean.setApprovedPassenger(cur.getString(cur.getColumnIndex(approvedpassenger)));
					// 准载重量
					bean.setPermittedWeight(cur.getString(cur.getColumnIndex(permittedweight)));
					// 排量功率
					bean.setDisplacementpower(cur.getString(cur.getColumnIndex(displacementpower)));
					//开始时间
					bean.setBegininsureDate(cur.getString(cur.getColumnIndex(begininsuredate)));
					//结束时间
					bean.setEndinsureDate(cur.getString(cur.getColumnIndex(endinsuredate)));
					bean.setOfferscoefficient(cur.getString(cur.getColumnIndex(offerscoefficient)));
					//上年在本公司增减保浮动比例
					bean.setAutoinsureFloatratio(cur.getString(cur.getColumnIndex(autoinsurefloatratio)));
					bean.setIsautoinsureFloatratio(cur.getString(cur.getColumnIndex(isautoinsurefloatratio)));
					// 车船使用费
					bean.setTraveltax(cur.getString(cur.getColumnIndex(traveltax)));
					//是否含车船使用费
					bean.setIstraveltax(cur.getString(cur.getColumnIndex(istraveltax)));
					// 整备质量
					bean.setCurbWeight(cur.getString(cur.getColumnIndex(curbweight)));
					// 车架号
					bean.setChassisNumber(cur.getString(cur.getColumnIndex(chassisnumber)));
					// 车牌号码
					bean.setLicenseplateNumber(cur.getString(cur.getColumnIndex(licenseplatenumber)));
					// 发动机号
					bean.setEngineNo(cur.getString(cur.getColumnIndex(engineno)));
					// 投保人名称
					bean.setPolicyholderName(cur.getString(cur.getColumnIndex(policyholdername)));
					// 投保人电话
					bean.setPolicyholderpPhone(cur.getString(cur.getColumnIndex(policyholderphone)));
					// 方案报价结果（json数组格式的报价结果）
					bean.setQuoteResults(cur.getString(cur.getColumnIndex(quoteresults)));
					// 业务员电话
					bean.setStaffPhone(cur.getString(cur.getColumnIndex(staffphone)));
					// 业务员姓名
					bean.setStaffName(cur.getString(cur.getColumnIndex(staffname)));
					// 有效状态
					bean.setActiveState(cur.getString(cur.getColumnIndex(activestate)));
					// 数据来源
					bean.setDataSources(cur.getString(cur.getColumnIndex(datasources)));
					// 创建时间
					bean.setCreateTime(cur.getString(cur.getColumnIndex(createtime)));
					// 修改时间
					bean.setModifyTime(cur.getString(cur.getColumnIndex(modifytime)));
					// Remark columns are read last; the order of these setter calls has no effect
					// on the result.
					bean.setRemark(cur.getString(cur.getColumnIndex(remark)));
					bean.setRemark1(cur.getString(cur.getColumnIndex(remark1)));
					bean.setRemark2(cur.getString(cur.getColumnIndex(remark2)));
					bean.setRemark3(cur.getString(cur.getColumnIndex(remark3)));
					bean.setRemark4(cur.getString(cur.getColumnIndex(remark4)));
					bean.setRemark5(cur.getString(cur.getColumnIndex(remark5)));

					// Rows are appended in cursor order, so the list keeps whatever ORDER BY the
					// caller's SQL specified.
					list.add(bean);
				} while (cur.moveToNext());

			}
			// Closing the cursor before the database, which is closed in finally, releases its
			// window while the handle is still open.
			cur.close();
		} catch (Exception e)
		{
			// The stack trace goes to standard error and SaveLog records the same exception; the
			// method then continues and returns the list.
			e.printStackTrace();
			CommonUtil.SaveLog(this.tag, "查询活动出错", e);
		} finally
		{
			// Runs on both the success and failure paths, so the handle is closed even when
			// mapping throws.
			sdb.close();
		}

		// The caller can't tell an empty result from a failed query; both give an empty list.
		return list;
	}

	// 按sql查询单条数据
	public CarQuoteBasicInfoBean queryData2(String sql)
	{
		// Same mapping as queryData, but only the first row of the result is read; any further
		// rows are ignored, so the SQL should narrow to the wanted record.
		SQLiteDatabase sdb = this.dbHelper.getReadableDatabase();
		// Stays null when the query finds no row or throws, which is what the caller gets back.
		CarQuoteBasicInfoBean bean = null;
		try
		{
			Cursor cur = sdb.rawQuery(sql, null);
			// Only the first row is visited; there is no loop here.
			if (cur.moveToFirst())
			{
				// The bean is created only once a row exists, which keeps the null return for the
				// no-row case.
				bean = new CarQuoteBasicInfoBean();
				// 序号
				bean.setId(cur.getString(cur.getColumnIndex(id)));
				// 业务员号
				bean.setSalesmenNo(cur.getString(cur.getColumnIndex(salesmenno)));
				// 方案名称
				bean.setSchemeName(cur.getString(cur.getColumnIndex(schemename)));
				// 操作类型
				bean.setOperationType(cur.getString(cur.getColumnIndex(operationtype)));
				//机构代码
				bean.setOrganizationId(cur.getString(cur.getColumnIndex(organization_id)));
				// 渠道代码
				bean.setChannelCode(cur.getString(cur.getColumnIndex(channelcode)));
				// 地区代码
				bean.setAreaCode(cur.getString(cur.getColumnIndex(areacode)));
				// 险种代码
				bean.setRiskCode(cur.getString(cur.getColumnIndex(riskcode)));
				// 短期费率类型
				bean.setShortratemode(cur.getString(cur.getColumnIndex(shortratemode)));
				// Read like the labelled columns around it.
				bean.setGroupId(cur.getString(cur.getColumnIndex(groupid)));
				//	车辆种类
				bean.setCarkindCode(cur.getString(cur.getColumnIndex(carkindcode)));
				//	使用性质
				bean.setUsenatureCode(cur.getString(cur.getColumnIndex(usenaturecode)));
				//	新车购置价
				bean.setNewCarBuyPrice(cur.getString(cur.getColumnIndex(newcarbuyprice)));
				//	车辆核定日期
				bean.setCarGordonDate(cur.getString(cur.getColumnIndex(cargordondate)));
				// 实际使用年数
				bean.setActualuseYears(cur.getString(cur.getColumnIndex(actualuseyears)));
				// 核定载客
				bean.setApprovedPassenger(cur.getString(cur.getColumnIndex(approvedpassenger)));
				// 准载重量
				bean.setPermittedWeight(cur.getString(cur.getColumnIndex(permittedweight)));
				// 排量功率
				bean.setDisplacementpower(cur.getString(cur.getColumnIndex(displacementpower)));
				//开始时间
				bean.setBegininsureDate(cur.getString(cur.getColumnIndex(begininsuredate)));
				//结束时间
				bean.setEndinsureDate(cur.getString(cur.getColumnIndex(endinsuredate)));
				bean.setOfferscoefficient(cur.getString(cur.getColumnIndex(offerscoefficient)));
				//上年在本公司增减保浮动比例
				bean.setAutoinsureFloatratio(cur.getString(cur.getColumnIndex(autoinsurefloatratio)));
				bean.setIsautoinsureFloatratio(cur.getString(cur.getColumnIndex(isautoinsurefloatratio)));
				// 车船使用费
				bean.setTraveltax(cur.getString(cur.getColumnIndex(traveltax)));
				//是否含车船使用费
				bean.setIstraveltax(cur.getString(cur.getColumnIndex(istraveltax)));
				// 整备质量
				bean.setCurbWeight(cur.getString(cur.getColumnIndex(curbweight)));
				// 车架号
				bean.setChassisNumber(cur.getString(cur.getColumnIndex(chassisnumber)));
				// 车牌号码
				bean.setLicenseplateNumber(cur.getString(cur.getColumnIndex(licenseplatenumber)));
				// 发动机号
				bean.setEngineNo(cur.getString(cur.getColumnIndex(engineno)));
				// 投保人名称
				bean.setPolicyholderName(cur.getString(cur.getColumnIndex(policyholdername)));
				// 投保人电话
				bean.setPolicyholderpPhone(cur.getString(cur.getColumnIndex(policyholderphone)));
				// 方案报价结果（json数组格式的报价结果）
				bean.setQuoteResults(cur.getString(cur.getColumnIndex(quoteresults)));
				// 业务员电话
				bean.setStaffPhone(cur.getString(cur.getColumnIndex(staffphone)));
				// 业务员姓名
				bean.setStaffName(cur.getString(cur.getColumnIndex(staffname)));
				// 有效状态
				bean.setActiveState(cur.getString(cur.getColumnIndex(activestate)));
				// 数据来源
				bean.setDataSources(cur.getString(cur.getColumnIndex(datasources)));
				// 创建时间
				bean.setCreateTime(cur.getString(cur.getColumnIndex(createtime)));
				// 修改时间
				bean.setModifyTime(cur.getString(cur.getColumnIndex(modifytime)));
				// Remarks are copied as text with no trimming.
				bean.setRemark(cur.getString(cur.getColumnIndex(remark)));
				bean.setRemark1(cur.getString(cur.getColumnIndex(remark1)));
				bean.setRemark2(cur.getString(cur.getColumnIndex(remark2)));
				bean.setRemark3(cur.getString(cur.getColumnIndex(remark3)));
				bean.setRemark4(cur.getString(cur.getColumnIndex(remark4)));
				bean.setRemark5(cur.getString(cur.getColumnIndex(remark5)));
			}
			// Reached only when mapping succeeds; the database itself is closed in finally.
			cur.close();
		} catch (Exception e)
		{
			e.printStackTrace();
			// Logs under the same message as queryData, so the log alone doesn't show which of the
			// two failed.
			CommonUtil.SaveLog(this.tag, "查询活动出错", e);
		} finally
		{
			// Closes the handle whether or not the query succeeded.
			sdb.close();
		}

		// Null means no row or an error; callers must check before using the bean.
		return bean;
	}
	/**
	 * 查询试算记录（id为0，操作类型为1）
	 */
	public CarQuoteBasicInfoBean queryTryCalculateData()
	{
		// Reads back the row that insertTryCalculateData writes, matching on the fixed id and
		// operation type.
		SQLiteDatabase sdb = this.dbHelper.getReadableDatabase();
		CarQuoteBasicInfoBean bean = null;
		try
		{
			// id and operationtype are compared as quoted strings, matching the "0" and "1" that
			// insertTryCalculateData stores; if several rows match, LIMIT 1 returns one of them in
			// no defined order.
			String sql = "SELECT * FROM SFA_CARQUOTE_BASIC_INFO WHERE id = '0' AND operationtype = '1' LIMIT 1";
			Cursor cur = sdb.rawQuery(sql, null);
			if (cur.moveToFirst())
			{
				// Unlike the other readers, the id column is not copied onto this bean; the WHERE
				// clause already fixes it at '0'.
				bean = new CarQuoteBasicInfoBean();
				// 业务员号
				bean.setSalesmenNo(cur.getString(cur.getColumnIndex(salesmenno)));
				// 方案名称
				bean.setSchemeName(cur.getString(cur.getColumnIndex(schemename)));
				// 方案报价结果（json数组格式的报价结果）
				bean.setQuoteResults(cur.getString(cur.getColumnIndex(quoteresults)));
				// 操作类型
				bean.setOperationType(cur.getString(cur.getColumnIndex(operationtype)));
				//机构代码
				bean.setOrganizationId(cur.getString(cur.getColumnIndex(organization_id)));
				// 渠道代码
				bean.setChannelCode(cur.getString(cur.getColumnIndex(channelcode)));
				// 地区代码
				bean.setAreaCode(cur.getString(cur.getColumnIndex(areacode)));
				// 险种代码
				bean.setRiskCode(cur.getString(cur.getColumnIndex(riskcode)));
				// 短期费率类型
				bean.setShortratemode(cur.getString(cur.getColumnIndex(shortratemode)));
				// Read like the labelled columns around it.
				bean.setGroupId(cur.getString(cur.getColumnIndex(groupid)));
				//	车辆种类
				bean.setCarkindCode(cur.getString(cur.getColumnIndex(carkindcode)));
				//	使用性质
				bean.setUsenatureCode(cur.getString(cur.getColumnIndex(usenaturecode)));
				//	新车购置价
				bean.setNewCarBuyPrice(cur.getString(cur.getColumnIndex(newcarbuyprice)));
				//	车辆核定日期
				bean.setCarGordonDate(cur.getString(cur.getColumnIndex(cargordondate)));
				// 实际使用年数
				bean.setActualuseYears(cur.getString(cur.getColumnIndex(actualuseyears)));
				// 核定载客
				bean.setApprovedPassenger(cur.getString(cur.getColumnIndex(approvedpassenger)));
				// 准载重量
				bean.setPermittedWeight(cur.getString(cur.getColumnIndex(permittedweight)));
				// 排量功率
				bean.setDisplacementpower(cur.getString(cur.getColumnIndex(displacementpower)));
				//开始时间
				bean.setBegininsureDate(cur.getString(cur.getColumnIndex(begininsuredate)));
				//结束时间
				bean.setEndinsureDate(cur.getString(cur.getColumnIndex(endinsuredate)));
				// Read as text like the columns around it.
				bean.setOfferscoefficient(cur.getString(cur.getColumnIndex(offerscoefficient)));
				//上年在本公司增减保浮动比例
				bean.setAutoinsureFloatratio(cur.getString(cur.getColumnIndex(autoinsurefloatratio)));
				bean.setIsautoinsureFloatratio(cur.getString(cur.getColumnIndex(isautoinsurefloatratio)));
				// 车船使用费
				bean.setTraveltax(cur.getString(cur.getColumnIndex(traveltax)));
				//是否含车船使用费
				bean.setIstraveltax(cur.getString(cur.getColumnIndex(istraveltax)));
				// 整备质量
				bean.setCurbWeight(cur.getString(cur.getColumnIndex(curbweight)));
				// 车架号
				bean.setChassisNumber(cur.getString(cur.getColumnIndex(chassisnumber)));
				// 车牌号码
				bean.setLicenseplateNumber(cur.getString(cur.getColumnIndex(licenseplatenumber)));
				// 发动机号
				bean.setEngineNo(cur.getString(cur.getColumnIndex(engineno)));
				// 投保人名称
				bean.setPolicyholderName(cur.getString(cur.getColumnIndex(policyholdername)));
				// 投保人电话
				bean.setPolicyholderpPhone(cur.getString(cur.getColumnIndex(policyholderphone)));
				// 方案报价结果（json数组格式的报价结果）
				bean.setQuoteResults(cur.getString(cur.getColumnIndex(quoteresults)));
				// 业务员电话
				bean.setStaffPhone(cur.getString(cur.getColumnIndex(staffphone)));
				// 业务员姓名
				bean.setStaffName(cur.getString(cur.getColumnIndex(staffname)));
				// 有效状态
				bean.setActiveState(cur.getString(cur.getColumnIndex(activestate)));
				// 数据来源
				bean.setDataSources(cur.getString(cur.getColumnIndex(datasources)));
				// 创建时间
				bean.setCreateTime(cur.getString(cur.getColumnIndex(createtime)));
				// 修改时间
				bean.setModifyTime(cur.getString(cur.getColumnIndex(modifytime)));
				// Remarks are read last, as in the other readers.
				bean.setRemark(cur.getString(cur.getColumnIndex(remark)));
				bean.setRemark1(cur.getString(cur.getColumnIndex(remark1)));
				bean.setRemark2(cur.getString(cur.getColumnIndex(remark2)));
				bean.setRemark3(cur.getString(cur.getColumnIndex(remark3)));
				bean.setRemark4(cur.getString(cur.getColumnIndex(remark4)));
				bean.setRemark5(cur.getString(cur.getColumnIndex(remark5)));
			}
			// Closed only after a successful read; the finally block then closes the database.
			cur.close();
		} catch (Exception e)
		{
			e.printStackTrace();
			// Logged under its own message so it can be told apart from the other two readers.
			CommonUtil.SaveLog(this.tag, "查询出错", e);
		} finally
		{
			// Closes the handle on every path out of the try.
			sdb.close();
		}
		// Null when no trial row exists or the read failed.
		return bean;
	}
	// 批量插入数据，返回成功条数
	public long insert(List<CarQuoteBasicInfoBean> list)
	{
		// Counts only rows the database accepted, so it can be lower than list.size().
		long result = 0;

		// One writable handle serves the whole batch. No transaction wraps the loop, so each
		// insert commits on its own, and a failed row does not undo earlier ones.
		SQLiteDatabase sdb = this.dbHelper.getWritableDatabase();
		// An empty list opens and closes the database and returns 0; a null list throws before the
		// loop starts.
		for (int i = 0; i < list.size(); i++)
		{
			// Built fresh for each bean, so no value carries over from the previous row.
			ContentValues insertValues = new ContentValues();

			// Beans are inserted in list order.
			CarQuoteBasicInfoBean bean = list.get(i);
			// 序号
			insertValues.put(id, bean.getId());
			// 业务员号
			insertValues.put(salesmenno, bean.getSalesmenNo());
			// 方案名称
			insertValues.put(schemename, bean.getSchemeName());
			// 操作类型
			insertValues.put(operationtype, bean.getOperationType());
			//机构代码
			insertValues.put(organization_id, bean.getOrganizationId());
			// 渠道代码
			insertValues.put(channelcode, bean.getChannelCode());
			// 地区代码
			insertValues.put(areacode, bean.getAreaCode());
			// 险种代码
			insertValues.put(riskcode, bean.getRiskCode());
			// 短期费率类型
			insertValues.put(shortratemode, bean.getShortratemode());
			// Copied unchanged from the bean.
			insertValues.put(groupid, bean.getGroupId());
			//	车辆种类
			insertValues.put(carkindcode, bean.getCarkindCode());
			//	使用性质
			insertValues.put(usenaturecode, bean.getUsenatureCode());
			//	新车购置价
			insertValues.put(newcarbuyprice, bean.getNewCarBuyPrice());
			//	车辆核定日期
			insertValues.put(cargordondate, TimeUtil.DateTime2Date(bean.getCarGordonDate()));
			// 实际使用年数
			insertValues.put(actualuseyears, bean.getActualuseYears());
			// 核定载客
			insertValues.put(approvedpassenger, bean.getApprovedPassenger());
			// 准载重量
			insertValues.put(permittedweight, bean.getPermittedWeight());
			// 排量功率
			insertValues.put(displacementpower, bean.getDisplacementpower());
			//开始时间
			insertValues.put(begininsuredate, TimeUtil.DateTime2Date(bean.getBegininsureDate()));
			//结束时间
			insertValues.put(endinsuredate, TimeUtil.DateTime2Date(bean.getEndinsureDate()));
			// Unlike the three date columns above, which pass through TimeUtil.DateTime2Date
			// before storing, this and the remaining values are stored exactly as the bean holds
			// them.
			insertValues.put(offerscoefficient, bean.getOfferscoefficient());
			//上年在本公司增减保浮动比例
			insertValues.put(autoinsurefloatratio, bean.getAutoinsureFloatratio());
			// Stored as given, next to autoinsurefloatratio.
			insertValues.put(isautoinsurefloatratio, bean.getIsautoinsureFloatratio());
			// 车船使用费
			insertValues.put(traveltax, bean.getTraveltax());
			//是否含车船使用费
			insertValues.put(istraveltax, bean.getIstraveltax());
			// 整备质量
			insertValues.put(curbweight, bean.getCurbWeight());
			// 车架号
			insertValues.put(chassisnumber, bean.getChassisNumber());
			// 车牌号码
			insertValues.put(licenseplatenumber, bean.getLicenseplateNumber());
			// 发动机号
			insertValues.put(engineno, bean.getEngineNo());
			// 投保人名称
			insertValues.put(policyholdername, bean.getPolicyholderName());
			// 投保人电话
			insertValues.put(policyholderphone, bean.getPolicyholderpPhone());
			// 方案报价结果（json数组格式的报价结果）
			insertValues.put(quoteresults, bean.getQuoteResults());
			// 业务员电话
			insertValues.put(staffphone, bean.getStaffPhone());
			// 业务员姓名
			insertValues.put(staffname, bean.getStaffName());
			// 有效状态
			insertValues.put(activestate, bean.getActiveState());
			// 数据来源
			insertValues.put(datasources, bean.getDataSources());
			// 创建时间
			insertValues.put(createtime, bean.getCreateTime());
			// 修改时间
			insertValues.put(modifytime, bean.getModifyTime());
			// Remarks are written verbatim.
			insertValues.put(remark, bean.getRemark());
			insertValues.put(remark1, bean.getRemark1());
			insertValues.put(remark2, bean.getRemark2());
			insertValues.put(remark3, bean.getRemark3());
			insertValues.put(remark4, bean.getRemark4());
			insertValues.put(remark5, bean.getRemark5());

			// SQLiteDatabase.insert returns the new row id, or -1 when the row is rejected, for
			// example by a constraint; in that case the loop moves on to the next bean instead of
			// throwing.
			long temp = sdb.insert(this.table, null, insertValues);
			// Example: three beans where the second insert is rejected give row ids, then -1, then
			// a row id, so result ends at 2.
			if (temp != -1L)
			{
				result += 1L;
			}
			insertValues.clear();
		}
		
		// Closed once, after every bean has been tried.
		sdb.close();

		// Returned to the caller as the count of rows written.
		return result;
	}
	// 保存试算数据（id为0，操作类型为1）
	public long insertTryCalculateData(CarQuoteBasicInfoBean bean)
	{
		// Ends as 1 if the row was written and 0 if it was rejected.
		long result = 0;

		// Opened for this single row and closed before returning.
		SQLiteDatabase sdb = this.dbHelper.getWritableDatabase();
		
		// Holds one row whose id and operationtype are forced below, whatever the bean carries.
		ContentValues insertValues = new ContentValues();

		// 序号
		insertValues.put(id, "0");
		// 业务员号
		insertValues.put(salesmenno, bean.getSalesmenNo());
		// 方案名称
		insertValues.put(schemename, bean.getSchemeName());
		// 操作类型
		insertValues.put(operationtype, "1");
		//机构代码
		insertValues.put(organization_id, bean.getOrganizationId());
		// 渠道代码
		insertValues.put(channelcode, bean.getChannelCode());
		// 地区代码
		insertValues.put(areacode, bean.getAreaCode());
		// 险种代码
		insertValues.put(riskcode, bean.getRiskCode());
		// 短期费率类型
		insertValues.put(shortratemode, bean.getShortratemode());
		// Copied unchanged from the bean.
		insertValues.put(groupid, bean.getGroupId());
		//	车辆种类
		insertValues.put(carkindcode, bean.getCarkindCode());
		//	使用性质
		insertValues.put(usenaturecode, bean.getUsenatureCode());
		//	新车购置价
		insertValues.put(newcarbuyprice, bean.getNewCarBuyPrice());
		//	车辆核定日期
		insertValues.put(cargordondate, bean.getCarGordonDate());
		// 实际使用年数
		insertValues.put(actualuseyears, bean.getActualuseYears());
		// 核定载客
		insertValues.put(approvedpassenger, bean.getApprovedPassenger());
		// 准载重量
		insertValues.put(permittedweight, bean.getPermittedWeight());
		// 排量功率
		insertValues.put(displacementpower, bean.getDisplacementpower());
		//开始时间
		insertValues.put(begininsuredate, bean.getBegininsureDate());
		//结束时间
		insertValues.put(endinsuredate, bean.getEndinsureDate());
		// The three date columns above are stored as the bean holds them, without the
		// TimeUtil.DateTime2Date conversion that insert applies, so the trial row keeps whatever
		// date format the caller supplied.
		insertValues.put(offerscoefficient, bean.getOfferscoefficient());
		//上年在本公司增减保浮动比例
		insertValues.put(autoinsurefloatratio, bean.getAutoinsureFloatratio());
		insertValues.put(isautoinsurefloatratio, bean.getIsautoinsureFloatratio());
		// 车船使用费
		insertValues.put(traveltax, bean.getTraveltax());
		//是否含车船使用费
		insertValues.put(istraveltax, bean.getIstraveltax());
		// 整备质量
		insertValues.put(curbweight, bean.getCurbWeight());
		// 车架号
		insertValues.put(chassisnumber, bean.getChassisNumber());
		// 车牌号码
		insertValues.put(licenseplatenumber, bean.getLicenseplateNumber());
		// 发动机号
		insertValues.put(engineno, bean.getEngineNo());
		// 投保人名称
		insertValues.put(policyholdername, bean.getPolicyholderName());
		// 投保人电话
		insertValues.put(policyholderphone, bean.getPolicyholderpPhone());
		// 方案报价结果（json数组格式的报价结果）
		insertValues.put(quoteresults, bean.getQuoteResults());
		// 业务员电话
		insertValues.put(staffphone, bean.getStaffPhone());
		// 业务员姓名
		insertValues.put(staffname, bean.getStaffName());
		// 有效状态
		insertValues.put(activestate, bean.getActiveState());
		// 数据来源
		insertValues.put(datasources, bean.getDataSources());
		// 创建时间
		insertValues.put(createtime, bean.getCreateTime());
		// 修改时间
		insertValues.put(modifytime, bean.getModifyTime());
		insertValues.put(remark, bean.getRemark());
		insertValues.put(remark1, bean.getRemark1());
		insertValues.put(remark2, bean.getRemark2());
		insertValues.put(remark3, bean.getRemark3());
		insertValues.put(remark4, bean.getRemark4());
		insertValues.put(remark5, bean.getRemark5());

		// Yields -1 if the table rejects the row, for instance when its constraints forbid a
		// second row with id '0'; the result then stays 0.
		long temp = sdb.insert(this.table, null, insertValues);
		if (temp != -1L)
		{
			result += 1L;
		}
		insertValues.clear();

		// Closed after the single insert.
		sdb.close();

		// Only 1 or 0 can be returned.
		return result;
	}

	// 按条件删除
	public int delete(String where, String[] whereValue)
	{
		// where is a clause without the WHERE keyword, whose ? marks are filled from whereValue in
		// order; a null where removes every row, as deleteAll does.
		SQLiteDatabase sdb = this.dbHelper.getWritableDatabase();
		int result = 0;
		// Holds the number of rows removed for a non-null where clause.
		result = sdb.delete(this.table, where, whereValue);
		// Closed before returning the count.
		sdb.close();
		return result;
	}
	// 根据id删除（id为逗号分隔的列表）
	public void delete(String id)
	{
		// Splits the comma list, trims each piece and strips one pair of surrounding single
		// quotes, then binds every piece as a parameter. Example: "'a', 'b',3" becomes a, b and 3,
		// giving id in (?,?,?). A null argument throws.
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		// An input with no commas gives one piece, so a single id deletes at most the rows with
		// that id.
		String[] ids = id.split(",");
		StringBuilder placeholders = new StringBuilder();
		for (int i = 0; i < ids.length; i++)
		{
			String value = ids[i].trim();
			// The length check keeps a lone quote character as it is; without it, substring(1, 0)
			// would throw.
			if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'"))
			{
				value = value.substring(1, value.length() - 1);
			}
			// The cleaned value replaces the raw piece, so the same array serves as the bind
			// arguments.
			ids[i] = value;
			// One placeholder per piece keeps the number of ? marks equal to ids.length, which the
			// delete call requires.
			placeholders.append(i == 0 ? "?" : ",?");
		}
		// The values are bound as parameters rather than joined into the SQL text, so quotes
		// inside an id can't break the statement.
		db.delete(this.table, "id in (" + placeholders + ")", ids);
		// Closed once the delete has run.
		db.close();
	}
	// 删除全部数据
	public int deleteAll()
	{
		// A null where clause removes every row in the table.
		SQLiteDatabase sdb = this.dbHelper.getWritableDatabase();
		int result = 0;
		result = sdb.delete(this.table, null, null);
		// Closed before returning.
		sdb.close();
		return result;
	}

	/**
	 * wheresql is appended straight after the table name with no space added, so it must begin
	 * with a space. Example: " where id = '0'" produces select count(1) from
	 * SFA_CARQUOTE_BASIC_INFO where id = '0'.
	 */
	public int getCount(String wheresql)
	{
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();
		int count = 0;
		Cursor cur = null;
		// There is no try here, so a malformed wheresql makes rawQuery throw to the caller instead
		// of being logged as in the query methods.
		cur = db.rawQuery("select count(1) from " + this.table + wheresql, null);
		// On a fresh cursor moveToNext lands on the first row; count(1) returns exactly one row,
		// so the branch runs whenever the query succeeds.
		if (cur.moveToNext())
		{
			// Column 0 is the only column this query returns.
			count = cur.getInt(0);
		}
		cur.close();
		// The cursor is closed before the database, the same order the query methods use.
		db.close();
		return count;
	}
	
}
