/*
 * Stores and reads rows of the sfa_Quote_Group_Info table in the app's SQLite database, mapping
 * each row to a QuoteGroupInfoEntity column by column. Writes go through insertOrUpdate or add.
 * Each of these writes a whole list inside one transaction and returns -1 if any row fails. Reads
 * build a SQL string and hand it to queryData, which turns the cursor rows back into entities.
 * Every method opens its own handle from dbHelper and closes it before returning, so no connection
 * is kept between calls and the methods need no call order.
 */
package com.eldevan.common.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevan.common.entity.QuoteGroupInfoEntity;
import com.eldevan.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 营销员投保项目
 */
public class QuoteGroupInfoManager
{

	private Context context;
	/**
	 * Source of every database handle; each method opens one from it and closes it itself.
	 */
	private DBHelper dbHelper;

	/**
	 * Log tag passed to CommonUtil.SaveLog when a write or query fails.
	 */
	private String tag = "QuoteGroupInfoManager";
	// Quote Group Info
	private String tableName = "sfa_Quote_Group_Info";
	//GUID
	private String id = "id";  
	// 营销员编号
	private String salesmenno = "salesmenno";  
	// 商户分组的名称
	private String groupname = "groupname";  
	// 商户分组的描述
	private String groupdesc = "groupdesc";  
	// 保险产品代码
	private String insurancecode = "insurancecode";  
	// 车辆类型代码
	private String carkindcode = "carkindcode";  
	// 商户分组的车辆种类
	private String usenaturecode = "usenaturecode";  
	// 核定载客
	private String approvedpassenger = "approvedpassenger";  
	// 核定载重
	private String permittedweight = "permittedweight";  
	// 排气量\功率
	private String displacementpower = "displacementpower";  
	// 是否缴纳车船税
	private String istraveltax = "istraveltax";  
	// 组别类型1定制的组别2商户标签
	private String grouptype = "grouptype";  
	// 数据来源
	private String datasources = "datasources";  
	// 创建时间
	private String createtime = "createtime";  
	// 最后更新时间
	private String modifytime = "modifytime";  
	// 备注
	private String remark = "remark";  
	// 备注1
	private String remark1 = "remark1";  
	// 备注2
	private String remark2 = "remark2";  
	// 备注3
	private String remark3 = "remark3";  

	public QuoteGroupInfoManager(Context context)
	{
		this.context = context;
		// Each manager builds its own DBHelper from the given context.
		dbHelper = new DBHelper(context);
	}

	/**
	 * 插入或更新
	 * 
	 * @param list
	 * @return -1表示失败
	 */
	public long insertOrUpdate(List<QuoteGroupInfoEntity> list)
	{
		// A writable handle is needed because the whole list is written inside the one transaction
		// opened on it.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Starts at 0, so an empty list skips the loop, still commits an empty transaction and
		// returns 0.
		long row = 0;
		db.beginTransaction(); // 手动设置开始事务
		try
		{
			for (QuoteGroupInfoEntity bean : list)
			{
				ContentValues values = new ContentValues();
				// 流水号
				values.put(id, bean.getID());
				values.put(salesmenno, bean.getSALESMENNO());
				values.put(groupname, bean.getGroupName());
				values.put(groupdesc, bean.getGroupDesc());
				values.put(insurancecode, bean.getInsuranceCode());
				values.put(carkindcode, bean.getCarKindCode());
				values.put(usenaturecode, bean.getUseNatureCode());
				values.put(approvedpassenger, bean.getApprovedPassenger());
				values.put(permittedweight, bean.getPermittedWeight());
				values.put(displacementpower, bean.getDisplacementPower());
				values.put(istraveltax,bean.getisTravelTax());
				values.put(grouptype, bean.getGroupType());
				values.put(datasources, bean.getDataSources());
				values.put(createtime, bean.getCreateTime());
				values.put(modifytime, bean.getModifyTime());
				values.put(remark, bean.getRemark());
				values.put(remark1, bean.getRemark1());
				values.put(remark2, bean.getRemark2());
				values.put(remark3, bean.getRemark3());
				// replace runs INSERT OR REPLACE, so a row clashing with an existing one on a
				// unique or primary key overwrites it instead of failing; it returns the new row
				// id or -1.
				row = db.replace(tableName, null, values);
				if (row == -1)
				{
					// Stops at the first failed row so nothing after it is tried; in a list of
					// three where the second returns -1, the third is never written.
					break;
				}
			}
			// Commits only when no row failed; otherwise endTransaction rolls back every row of
			// this call, including those written before the failure.
			if (row != -1)
			{
				db.setTransactionSuccessful();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Forces -1 even when earlier rows succeeded, since the rollback discards them.
			row = -1;
			CommonUtil.SaveLog(tag, "插入活动出错", e);
		}
		finally
		{
			// endTransaction must run before close; reaching it without setTransactionSuccessful
			// rolls the batch back.
			db.endTransaction();
			db.close();
		}
		// On success this is the row id from the last replace, not a count of rows.
		return row;
	}

	/**
	 * 批量插入
	 * 
	 * @param list
	 * @return -1表示失败
	 */
	public long add(List<QuoteGroupInfoEntity> list)
	{
		// Same all-or-nothing batch as insertOrUpdate, but plain insert. A rollback returns -1.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// As in insertOrUpdate, an empty list returns 0.
		long row = 0;
		db.beginTransaction(); // 手动设置开始事务
		try
		{
			for (QuoteGroupInfoEntity bean : list)
			{
				ContentValues values = new ContentValues();
				// The id column is not put here, unlike insertOrUpdate, so the entity's ID is
				// never stored by this method.
				values.put(salesmenno, bean.getSALESMENNO());
				values.put(groupname, bean.getGroupName());
				values.put(groupdesc, bean.getGroupDesc());
				values.put(insurancecode, bean.getInsuranceCode());
				values.put(carkindcode, bean.getCarKindCode());
				values.put(usenaturecode, bean.getUseNatureCode());
				values.put(approvedpassenger, bean.getApprovedPassenger());
				values.put(permittedweight, bean.getPermittedWeight());
				values.put(displacementpower, bean.getDisplacementPower());
				values.put(istraveltax,bean.getisTravelTax());
				values.put(grouptype, bean.getGroupType());
				values.put(datasources, bean.getDataSources());
				values.put(createtime, bean.getCreateTime());
				values.put(modifytime, bean.getModifyTime());
				values.put(remark, bean.getRemark());
				values.put(remark1, bean.getRemark1());
				values.put(remark2, bean.getRemark2());
				values.put(remark3, bean.getRemark3());
				// insert, unlike replace, returns -1 on a constraint clash, which ends the loop
				// and skips the commit.
				row = db.insert(tableName, null, values);
				if (row == -1)
				{
					break;
				}
			}
			if (row != -1)
			{
				db.setTransactionSuccessful();
			}
		}
		catch (Exception e)
		{
			// The exception is logged and swallowed. The batch is rolled back and -1 is returned.
			e.printStackTrace();
			row = -1;
			CommonUtil.SaveLog(tag, "插入活动出错", e);
		}
		finally
		{
			db.endTransaction();
			db.close();
		}
		return row;
	}

	/**
	 * 通用查询方法
	 * 
	 * @param sql
	 * @return
	 */
	public List<QuoteGroupInfoEntity> queryData(String sql)
	{
		// The handle is closed in finally whether or not the query succeeds.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<QuoteGroupInfoEntity> list = new ArrayList<QuoteGroupInfoEntity>();
		try
		{
			Cursor cursor = db.rawQuery(sql, null);
			// An empty result makes moveToFirst false, so an empty list is returned.
			if (cursor.moveToFirst())
			{
				do
				{
					QuoteGroupInfoEntity bean = new QuoteGroupInfoEntity();
					// Each column is found by name, so the SQL must return columns with these
					// exact names; a missing one gives index -1, the read throws, and the catch
					// leaves only the rows built so far.
					bean.setID(cursor.getString(cursor.getColumnIndex(id)));
					bean.setSALESMENNO(cursor.getString(cursor.getColumnIndex(salesmenno)));
					bean.setGroupName(cursor.getString(cursor.getColumnIndex(groupname)));
					bean.setGroupDesc(cursor.getString(cursor.getColumnIndex(groupdesc)));
					bean.setInsuranceCode(cursor.getString(cursor.getColumnIndex(insurancecode)));
					bean.setCarKindCode(cursor.getString(cursor.getColumnIndex(carkindcode)));
					bean.setUseNatureCode(cursor.getString(cursor.getColumnIndex(usenaturecode)));
					bean.setApprovedPassenger(cursor.getString(cursor.getColumnIndex(approvedpassenger)));
					bean.setPermittedWeight(cursor.getString(cursor.getColumnIndex(permittedweight)));
					bean.setDisplacementPower(cursor.getString(cursor.getColumnIndex(displacementpower)));
					bean.setisTravelTax(cursor.getString(cursor.getColumnIndex(istraveltax)));
					bean.setGroupType(cursor.getString(cursor.getColumnIndex(grouptype)));
					bean.setDataSources(cursor.getString(cursor.getColumnIndex(datasources)));
					bean.setCreateTime(cursor.getString(cursor.getColumnIndex(createtime)));
					bean.setModifyTime(cursor.getString(cursor.getColumnIndex(modifytime)));
					bean.setRemark(cursor.getString(cursor.getColumnIndex(remark)));
					bean.setRemark1(cursor.getString(cursor.getColumnIndex(remark1)));
					bean.setRemark2(cursor.getString(cursor.getColumnIndex(remark2)));
					bean.setRemark3(cursor.getString(cursor.getColumnIndex(remark3)));
					list.add(bean);
					// Moving past the last row makes isAfterLast true, so the loop reads each row
					// once.
					cursor.moveToNext();
				} while (!cursor.isAfterLast());
			}
			cursor.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Query errors are logged, not thrown, so the caller cannot tell a failure from a
			// short or empty result.
			CommonUtil.SaveLog(tag, "查询活动出错", e);
		}
		finally
		{
			db.close();
		}
		return list;
	}

	/**
	 * 查询所有记录
	 * 
	 * @return
	 */
	public List<QuoteGroupInfoEntity> selectAllData()
	{
		// Goes through queryData, so rows come back as entities in the order SQLite returns them.
		String sql = "select * from " + tableName;
		return queryData(sql);
	}

	/**
	 * @param wheresql
	 *          查询条件，要加Where关键字
	 * @return
	 */
	public List<QuoteGroupInfoEntity> selectData(String wheresql)
	{
		// wheresql is appended after one space as is, so it must carry its own WHERE; "where
		// salesmenno='A1'" gives select * from sfa_Quote_Group_Info where salesmenno='A1'.
		String sql = "select * from " + tableName + " " + wheresql;
		return queryData(sql);
	}

	/**
	 * @param where
	 * @param whereValue
	 * @return
	 */
	public int delete(String where, String[] whereValue)
	{
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// ? placeholders in where are filled from whereValue in order; a null where removes every
		// row, as deleteAll does.
		int num = db.delete(tableName, where, whereValue);
		db.close();
		return num;
	}

	/**
	 * 删除
	 * 
	 * @return
	 */
	public int deleteAll()
	{
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// A null where clause removes every row of this table only.
		int num = db.delete(tableName, null, null);
		db.close();
		return num;
	}

	/**
	 * @param wheresql
	 *          查询条件，要加Where关键字
	 * @return
	 */
	public int getCount(String wheresql)
	{
		int num = 0;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sql = "select count(1) from " + tableName + " " + wheresql;
		// This query is outside any try, so a bad wheresql throws to the caller instead of being
		// logged.
		Cursor cursor = db.rawQuery(sql, null);
		// count(1) yields one row; moveToNext on a fresh cursor lands on it, and num stays 0 only
		// if no row comes back.
		if (cursor.moveToNext())
		{
			num = cursor.getInt(0);
		}
		cursor.close();
		db.close();
		return num;
	}
}
