/*
 * Stores and reads rows of the sfa_Quote_Risk_category table, each mapped to a
 * QuoteRiskCategoryEntity column by column. insertOrUpdate replaces rows by key and add inserts
 * new ones; both write a whole list inside one transaction and return -1 with everything rolled
 * back if any row fails. Reads pass a SQL string to queryData, which looks up each column by name
 * and builds one entity per row. Each method opens its own handle from dbHelper and closes it
 * before returning.
 */
package com.eldevan.common.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevan.common.entity.QuoteRiskCategoryEntity;
import com.eldevan.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 营销员投保项目
 */
public class QuoteRiskCategoryManager
{

	private Context context;
	/**
	 * Every method takes a fresh handle from it and closes that handle before returning.
	 */
	private DBHelper dbHelper;

	/**
	 * Log tag used with CommonUtil.SaveLog on failed writes and queries.
	 */
	private String tag = "QuoteRiskCategoryManager";
	// Quote Risk Category
	private String tableName = "sfa_Quote_Risk_category";
	//GUID
	private String id = "id";  
	// 基本信息ID
	private String basicinfoid = "basicinfoid";  
	// 险种代码
	private String riskcode = "riskcode";  
	// 费率
	private String rate = "rate";  
	// 标准保费
	private String standardpremium = "standardpremium";  
	// 报价系数
	private String offerscoefficient = "offerscoefficient";  
	// 录入保费
	private String realpostpremium = "realpostpremium";  
	// 保险金额
	private String suminsured = "suminsured";  
	// 限额
	private String quota = "quota";  
	// 是否不计免赔 0为不计免赔1选择为计免赔
	private String isdeductible = "isdeductible";  
	// 约定行驶标志 0为不约定行驶1为选择约定行驶
	private String floatmarked = "floatmarked";
	// 培训类型代码
	private String trainingtypescode = "trainingtypescode";  
	// 险类
	private String kindtype = "kindtype";  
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

	public QuoteRiskCategoryManager(Context context)
	{
		this.context = context;
		// Each manager creates its own DBHelper from the context.
		dbHelper = new DBHelper(context);
	}

	/**
	 * 插入或更新
	 * 
	 * @param list
	 * @return -1表示失败
	 */
	public long insertOrUpdate(List<QuoteRiskCategoryEntity> list)
	{
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Starts at 0, so an empty list commits nothing and returns 0.
		long row = 0;
		db.beginTransaction(); // 手动设置开始事务
		try
		{
			for (QuoteRiskCategoryEntity bean : list)
			{
				ContentValues values = new ContentValues();
				// 流水号
				values.put(id, bean.getID());
				values.put(basicinfoid, bean.getBasicInfoId());
				values.put(riskcode, bean.getRiskCode());
				values.put(rate, bean.getRate());
				values.put(standardpremium, bean.getStandardPremium());
				values.put(offerscoefficient, bean.getOffersCoefficient());
				values.put(realpostpremium, bean.getRealPostPremium());
				values.put(suminsured, bean.getSumInsured());
				values.put(quota, bean.getQuota());
				values.put(isdeductible, bean.getIsDeductible());
				values.put(floatmarked, bean.getFloatMarked());
				values.put(trainingtypescode, bean.getTrainingTypesCode());
				values.put(kindtype, bean.getKindType());
				values.put(createtime, bean.getCreateTime());
				values.put(modifytime, bean.getModifyTime());
				values.put(remark, bean.getRemark());	
				values.put(remark1, bean.getRemark1());
				values.put(remark2, bean.getRemark2());
				values.put(remark3, bean.getRemark3());
				// replace overwrites any row clashing on a unique or primary key and returns the
				// new row id, or -1 on failure.
				row = db.replace(tableName, null, values);
				if (row == -1)
				{
					// The first failure ends the loop, so later entities are never tried.
					break;
				}
			}
			// Without this commit endTransaction rolls back every row of the call; with four
			// entities where the third fails, the first two are discarded and -1 is returned.
			if (row != -1)
			{
				db.setTransactionSuccessful();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Forces -1 so an exception also reports failure after the rollback.
			row = -1;
			CommonUtil.SaveLog(tag, "插入活动出错", e);
		}
		finally
		{
			// Ending the transaction must precede closing the handle.
			db.endTransaction();
			db.close();
		}
		// On success this is the last row id written, not the number of rows.
		return row;
	}

	/**
	 * 批量插入
	 * 
	 * @param list
	 * @return -1表示失败
	 */
	public long add(List<QuoteRiskCategoryEntity> list)
	{
		// All-or-nothing batch insert. A rollback returns -1.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long row = 0;
		db.beginTransaction(); // 手动设置开始事务
		try
		{
			for (QuoteRiskCategoryEntity bean : list)
			{
				ContentValues values = new ContentValues();
				// The id column is left out, unlike insertOrUpdate, so the entity's ID is not
				// stored here.
				values.put(basicinfoid, bean.getBasicInfoId());
				values.put(riskcode, bean.getRiskCode());
				values.put(rate, bean.getRate());
				values.put(standardpremium, bean.getStandardPremium());
				values.put(offerscoefficient, bean.getOffersCoefficient());
				values.put(realpostpremium, bean.getRealPostPremium());
				values.put(suminsured, bean.getSumInsured());
				values.put(quota, bean.getQuota());
				values.put(isdeductible, bean.getIsDeductible());
				values.put(floatmarked, bean.getFloatMarked());
				values.put(trainingtypescode, bean.getTrainingTypesCode());
				values.put(kindtype, bean.getKindType());
				values.put(createtime, bean.getCreateTime());
				values.put(modifytime, bean.getModifyTime());
				values.put(remark, bean.getRemark());	
				values.put(remark1, bean.getRemark1());
				values.put(remark2, bean.getRemark2());
				values.put(remark3, bean.getRemark3());
				// insert returns -1 on a constraint clash rather than replacing, which stops the
				// loop.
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
	public List<QuoteRiskCategoryEntity> queryData(String sql)
	{
		// Read-only query; the handle is closed in finally even after an error.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<QuoteRiskCategoryEntity> list = new ArrayList<QuoteRiskCategoryEntity>();
		try
		{
			Cursor cursor = db.rawQuery(sql, null);
			// An empty result skips the loop and returns an empty list.
			if (cursor.moveToFirst())
			{
				do
				{
					QuoteRiskCategoryEntity bean = new QuoteRiskCategoryEntity();
					// Column names must match these fields exactly; a missing column gives index
					// -1, the read throws, and only earlier rows are kept.
					bean.setID(cursor.getString(cursor.getColumnIndex(id)));
					bean.setBasicInfoId(cursor.getString(cursor.getColumnIndex(basicinfoid)));
					bean.setRiskCode(cursor.getString(cursor.getColumnIndex(riskcode)));
					bean.setRate(cursor.getString(cursor.getColumnIndex(rate)));
					bean.setStandardPremium(cursor.getString(cursor.getColumnIndex(standardpremium)));
					bean.setOffersCoefficient(cursor.getString(cursor.getColumnIndex(offerscoefficient)));
					bean.setRealPostPremium(cursor.getString(cursor.getColumnIndex(realpostpremium)));
					bean.setSumInsured(cursor.getString(cursor.getColumnIndex(suminsured)));
					bean.setQuota(cursor.getString(cursor.getColumnIndex(quota)));
					bean.setIsDeductible(cursor.getString(cursor.getColumnIndex(isdeductible)));
					bean.setFloatMarked(cursor.getString(cursor.getColumnIndex(floatmarked)));
					bean.setTrainingTypesCode(cursor.getString(cursor.getColumnIndex(trainingtypescode)));
					bean.setKindType(cursor.getString(cursor.getColumnIndex(kindtype)));
					bean.setCreateTime(cursor.getString(cursor.getColumnIndex(createtime)));
					bean.setModifyTime(cursor.getString(cursor.getColumnIndex(modifytime)));
					bean.setRemark(cursor.getString(cursor.getColumnIndex(remark)));
					bean.setRemark1(cursor.getString(cursor.getColumnIndex(remark1)));
					bean.setRemark2(cursor.getString(cursor.getColumnIndex(remark2)));
					bean.setRemark3(cursor.getString(cursor.getColumnIndex(remark3)));
					list.add(bean);
					// After the last row isAfterLast turns true, so each row is read exactly once.
					cursor.moveToNext();
				} while (!cursor.isAfterLast());
			}
			cursor.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Errors are logged and swallowed, so callers get whatever list was built.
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
	public List<QuoteRiskCategoryEntity> selectAllData()
	{
		String sql = "select * from " + tableName;
		return queryData(sql);
	}

	/**
	 * @param wheresql
	 *          查询条件，要加Where关键字
	 * @return
	 */
	public List<QuoteRiskCategoryEntity> selectData(String wheresql)
	{
		// wheresql is added after a space without checks and must start with WHERE, e.g. "where
		// riskcode='X'" selects only those rows.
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
		// where may use ? placeholders bound from whereValue; null where removes all rows.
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
		// A null where clause clears this table only.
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
		// Same clause rules as selectData; this count runs outside any try, so errors reach the
		// caller.
		String sql = "select count(1) from " + tableName + " " + wheresql;
		Cursor cursor = db.rawQuery(sql, null);
		// count(1) returns one row, read at index 0; num stays 0 if none comes back.
		if (cursor.moveToNext())
		{
			num = cursor.getInt(0);
		}
		cursor.close();
		db.close();
		return num;
	}
}
