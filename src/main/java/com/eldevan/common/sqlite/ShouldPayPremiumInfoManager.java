/*
 * Stores and reads receivable-premium rows in a local SQLite table through DBHelper, mapping each
 * entity field to a column of the same name. insertOrUpdate writes a whole batch inside one
 * transaction using replace, so a row that clashes on the table's unique key overwrites the old
 * one. findByPrimaryKey, query, delete and getCount read or change the same table. Every public
 * method opens its own database handle and closes it before returning, so calls can come in any
 * order but never share a connection. Read errors are logged, not thrown.
 */
package com.eldevan.common.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevan.common.entity.ShouldPayPremiumInfoEntity;
import com.eldevan.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 应收保费(SFA_SHOULDPAYPREMIUMINFO)数据库处理类
 */
public class ShouldPayPremiumInfoManager {
	private String tag = "ShouldPayPremiumInfoManager";
	private String tableName = "SFA_SHOULDPAYPREMIUMINFO";
	/**
	 * Column names. The same strings serve as ContentValues keys when writing and as
	 * getColumnIndex lookups when reading, so renaming one changes both directions.
	 */
	private String policyno = "policyno";
	private String salesmenno = "salesmenno";
	private String policyclass = "policyclass";
	private String classname = "classname";
	private String policycoverage = "policycoverage";
	private String riskcname = "riskcname";
	private String customername = "customername";
	private String premiumamount = "premiumamount";
	private String accrualdate = "accrualdate";
	private String syncstatus = "syncstatus";
	private String synctime = "synctime";
	private DBHelper dbHelper;

	/**
	 * 构造函数
	 * @param context 上下文
	 */
	public ShouldPayPremiumInfoManager(Context context) {
		this.dbHelper = new DBHelper(context);
	}

	/**
	 * 批量插入更新
	 */
	public long insertOrUpdate(List<ShouldPayPremiumInfoEntity> list) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Stays 0 for an empty list, which still marks the transaction successful and reports 0
		// rather than failure.
		long iFlag = 0;
		db.beginTransaction();
		try {
			for (ShouldPayPremiumInfoEntity entity : list) {
				ContentValues values = new ContentValues();
				values.put(this.policyno, entity.getPolicyno());
				values.put(this.salesmenno, entity.getSalesmenno());
				values.put(this.policyclass, entity.getPolicyclass());
				values.put(this.classname, entity.getClassname());
				values.put(this.policycoverage, entity.getPolicycoverage());
				values.put(this.riskcname, entity.getRiskcname());
				values.put(this.customername, entity.getCustomername());
				values.put(this.premiumamount, entity.getPremiumamount());
				values.put(this.accrualdate, entity.getAccrualdate());
				values.put(this.syncstatus, entity.getSyncstatus());
				values.put(this.synctime, entity.getSynctime());
				// replace returns the new row id, or -1 when the row could not be written. The id
				// of the last row is what the method returns on success.
				iFlag = db.replace(tableName, null, values);
				// Stops at the first failed row. The transaction is then left unmarked, so
				// endTransaction rolls back the earlier rows of this batch as well.
				if (iFlag == -1) {
					break;
				}
			}
			if (iFlag != -1) {
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// An exception is reported with the same -1 as a failed row, so callers see one
			// failure value for both cases.
			iFlag = -1;
			CommonUtil.SaveLog(tag, "插入出错", e);
		} finally {
			// endTransaction commits only if the transaction was marked successful, and it must
			// run before the handle is closed.
			db.endTransaction();
			db.close();
		}
		return iFlag;
	}

	/**
	 * 按主键查询
	 * @return 未找到时为null
	 */
	public ShouldPayPremiumInfoEntity findByPrimaryKey(String key) {
		// Built on query, so a database error also yields null, the same as a missing key. If
		// several rows share the policyno, only the first is returned.
		List<ShouldPayPremiumInfoEntity> list = query("select * from " + tableName + " where " + this.policyno + " = ?", new String[] { key });
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Runs any select on this table with bound ? arguments and maps each row to an entity; never
	 * returns null. The result must contain all eleven column names: a missing one makes the read
	 * fail, and the caught error leaves the list holding only the rows read before it.
	 */
	public List<ShouldPayPremiumInfoEntity> query(String sql, String[] args) {
		List<ShouldPayPremiumInfoEntity> list = new ArrayList<ShouldPayPremiumInfoEntity>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			Cursor cursor = db.rawQuery(sql, args);
			while (cursor.moveToNext()) {
				ShouldPayPremiumInfoEntity entity = new ShouldPayPremiumInfoEntity();
				entity.setPolicyno(cursor.getString(cursor.getColumnIndex(this.policyno)));
				entity.setSalesmenno(cursor.getString(cursor.getColumnIndex(this.salesmenno)));
				entity.setPolicyclass(cursor.getString(cursor.getColumnIndex(this.policyclass)));
				entity.setClassname(cursor.getString(cursor.getColumnIndex(this.classname)));
				entity.setPolicycoverage(cursor.getString(cursor.getColumnIndex(this.policycoverage)));
				entity.setRiskcname(cursor.getString(cursor.getColumnIndex(this.riskcname)));
				entity.setCustomername(cursor.getString(cursor.getColumnIndex(this.customername)));
				entity.setPremiumamount(cursor.getString(cursor.getColumnIndex(this.premiumamount)));
				entity.setAccrualdate(cursor.getString(cursor.getColumnIndex(this.accrualdate)));
				entity.setSyncstatus(cursor.getString(cursor.getColumnIndex(this.syncstatus)));
				entity.setSynctime(cursor.getString(cursor.getColumnIndex(this.synctime)));
				list.add(entity);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.SaveLog(tag, "查询出错", e);
		} finally {
			db.close();
		}
		return list;
	}

	/**
	 * 通过where条件语句删除
	 */
	public int delete(String where, String[] whereValue) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// A null where removes every row. The return value is the number of rows deleted.
		int iFlag = db.delete(tableName, where, whereValue);
		db.close();
		return iFlag;
	}

	/**
	 * 全部删除
	 */
	public int deleteAll() {
		return delete(null, null);
	}

	/**
	 * 获取满足条件的数据条数
	 * @param wheresql 条件语句
	 */
	public int getCount(String wheresql) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		int iFlag = 0;
		// wheresql is appended after the table name as written and cannot use bound arguments.
		// Pass an empty string, not null, to count every row, or a clause that begins with where.
		Cursor cursor = db.rawQuery("select count(*) from " + this.tableName + " " + wheresql, null);
		if (cursor.moveToNext()) {
			iFlag = cursor.getInt(0);
		}
		cursor.close();
		db.close();
		return iFlag;
	}

}
