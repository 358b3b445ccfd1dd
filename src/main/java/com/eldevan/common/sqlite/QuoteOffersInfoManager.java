/*
 * Stores and reads rows of the sfa_Quote_Offers_Info table, each mapped to a QuoteOffersInfoEntity
 * by column name. insertOrUpdate and add write a whole list in one transaction, commit it only if
 * every row succeeds, and return -1 otherwise. selectAllData and selectData build SQL for
 * queryData, which turns cursor rows back into entities. Each method opens and closes its own
 * handle from dbHelper, so calls share no open connection.
 */
package com.eldevan.common.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevan.common.entity.QuoteOffersInfoEntity;
import com.eldevan.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 营销员投保项目
 */
public class QuoteOffersInfoManager
{

	private Context context;
	/**
	 * Opened per call and closed before each method returns.
	 */
	private DBHelper dbHelper;

	/**
	 * Log tag for failures recorded through CommonUtil.SaveLog.
	 */
	private String tag = "QuoteOffersInfoManager";
	// Quote Offers Info
	private String tableName = "sfa_Quote_Offers_Info";
	//流水号
	private String id = "id";  
	// 基本信息ID
	private String basicinfoid = "basicinfoid";  
	// 优惠选项名称
	private String offername = "offername";  
	// 优惠选项内容
	private String offercontent = "offercontent";  
	// 标准优惠值
	private String standardofferval = "standardofferval";  
	// 可调节优惠上限
	private String adjustlimit = "adjustlimit";  
	// 实际优惠值
	private String adjustedofferval = "adjustedofferval";  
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

	public QuoteOffersInfoManager(Context context)
	{
		this.context = context;
		// Each manager gets its own DBHelper.
		dbHelper = new DBHelper(context);
	}

	/**
	 * 插入或更新
	 * 
	 * @param list
	 * @return -1表示失败
	 */
	public long insertOrUpdate(List<QuoteOffersInfoEntity> list)
	{
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// 0 for an empty list: the loop is skipped and the empty transaction is still committed.
		long row = 0;
		db.beginTransaction(); // 手动设置开始事务
		try
		{
			for (QuoteOffersInfoEntity bean : list)
			{
				ContentValues values = new ContentValues();
				// 流水号
				values.put(id, bean.getID());
				values.put(basicinfoid, bean.getBasicInfoId());
				values.put(offername, bean.getOfferName());
				values.put(offercontent, bean.getOfferContent());
				values.put(standardofferval, bean.getStandardOfferVal());
				values.put(adjustlimit, bean.getAdjustLimit());
				values.put(adjustedofferval, bean.getAdjustedOfferVal());
				values.put(createtime, bean.getCreateTime());
				values.put(modifytime, bean.getModifyTime());
				values.put(remark, bean.getRemark());
				values.put(remark1, bean.getRemark1());
				values.put(remark2, bean.getRemark2());
				// Replaces any row clashing on a unique or primary key; returns the new row id or
				// -1.
				row = db.replace(tableName, null, values);
				if (row == -1)
				{
					break;
				}
			}
			// A -1 from any row skips the commit, so endTransaction undoes the whole batch; with
			// rows A, B, C where B fails, A is removed too and C is never written.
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
		// Row id of the last written row on success, -1 on any failure.
		return row;
	}

	/**
	 * 批量插入
	 * 
	 * @param list
	 * @return -1表示失败
	 */
	public long add(List<QuoteOffersInfoEntity> list)
	{
		// Batch insert with the same all-or-nothing rollback as insertOrUpdate. Failures return -1.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long row = 0;
		db.beginTransaction(); // 手动设置开始事务
		try
		{
			for (QuoteOffersInfoEntity bean : list)
			{
				ContentValues values = new ContentValues();
				// No id is put, so unlike insertOrUpdate the entity's ID is not stored.
				values.put(basicinfoid, bean.getBasicInfoId());
				values.put(offername, bean.getOfferName());
				values.put(offercontent, bean.getOfferContent());
				values.put(standardofferval, bean.getStandardOfferVal());
				values.put(adjustlimit, bean.getAdjustLimit());
				values.put(adjustedofferval, bean.getAdjustedOfferVal());
				values.put(createtime, bean.getCreateTime());
				values.put(modifytime, bean.getModifyTime());
				values.put(remark, bean.getRemark());
				values.put(remark1, bean.getRemark1());
				values.put(remark2, bean.getRemark2());
				// Plain insert returns -1 on a constraint clash instead of replacing the row.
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
			// Any exception also yields -1 and a rollback, even after earlier rows were inserted.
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
	public List<QuoteOffersInfoEntity> queryData(String sql)
	{
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<QuoteOffersInfoEntity> list = new ArrayList<QuoteOffersInfoEntity>();
		try
		{
			Cursor cursor = db.rawQuery(sql, null);
			// No rows means moveToFirst is false and an empty list comes back.
			if (cursor.moveToFirst())
			{
				do
				{
					QuoteOffersInfoEntity bean = new QuoteOffersInfoEntity();
					// Columns are looked up by name, so the query must return these names;
					// otherwise the read throws and the rows built so far are returned.
					bean.setID(cursor.getString(cursor.getColumnIndex(id)));
					bean.setBasicInfoId(cursor.getString(cursor.getColumnIndex(basicinfoid)));
					bean.setOfferName(cursor.getString(cursor.getColumnIndex(offername)));
					bean.setOfferContent(cursor.getString(cursor.getColumnIndex(offercontent)));
					bean.setStandardOfferVal(cursor.getString(cursor.getColumnIndex(standardofferval)));
					bean.setAdjustLimit(cursor.getString(cursor.getColumnIndex(adjustlimit)));
					bean.setAdjustedOfferVal(cursor.getString(cursor.getColumnIndex(adjustedofferval)));
					bean.setCreateTime(cursor.getString(cursor.getColumnIndex(createtime)));
					bean.setModifyTime(cursor.getString(cursor.getColumnIndex(modifytime)));
					bean.setRemark(cursor.getString(cursor.getColumnIndex(remark)));
					bean.setRemark1(cursor.getString(cursor.getColumnIndex(remark1)));
					bean.setRemark2(cursor.getString(cursor.getColumnIndex(remark2)));
					list.add(bean);
					cursor.moveToNext();
				} while (!cursor.isAfterLast());
			}
			cursor.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Errors are logged, not thrown, so an empty list may mean a failed query.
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
	public List<QuoteOffersInfoEntity> selectAllData()
	{
		String sql = "select * from " + tableName;
		return queryData(sql);
	}

	/**
	 * @param wheresql
	 *          查询条件，要加Where关键字
	 * @return
	 */
	public List<QuoteOffersInfoEntity> selectData(String wheresql)
	{
		// wheresql goes in as is after a space and must include WHERE, e.g. "where
		// basicinfoid='B1'".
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
		// ? placeholders in where are bound from whereValue; a null where deletes every row.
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
		// Outside any try, so a bad wheresql throws to the caller.
		Cursor cursor = db.rawQuery(sql, null);
		// The count query returns a single row, read at index 0; num stays 0 if none comes back.
		if (cursor.moveToNext())
		{
			num = cursor.getInt(0);
		}
		cursor.close();
		db.close();
		return num;
	}
}
