/*
 * Stores and reads salesman cards in the local SALESMEN_CARD table. Each public method opens its
 * own database through DBHelper and closes it before returning, so no connection is held between
 * calls. The string fields give the column names shared by the insert and read mappings, which
 * keeps both in step.
 */
package com.eldevan.common.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevan.common.entity.SalesmenCardEntity;
import com.eldevan.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人名片(SALESMEN_CARD)数据库处理类
 */
public class SalesmenCardManager {
	/**
	 * Label passed to CommonUtil.SaveLog so logged failures can be traced to this class.
	 */
	private String tag = "SalesmenCardManager";
	private String tableName = "SALESMEN_CARD";
	private String salesmenno = "salesmenno";
	private String username = "username";
	private String orgname = "orgname";
	private String rankname = "rankname";
	private String mobilephone = "mobilephone";
	private String email = "email";
	private String address = "address";
	private String experience = "experience";
	private String honour = "honour";
	private String performance = "performance";
	private String photourl = "photourl";
	private String monthpoints = "monthpoints";
	private String validpoints = "validpoints";
	private String modifytime = "modifytime";
	private String synctime = "synctime";
	private String syncstatus = "syncstatus";
	private DBHelper dbHelper;

	/**
	 * 构造函数
	 * @param context 上下文
	 */
	public SalesmenCardManager(Context context) {
		// Each manager owns its own DBHelper. Every method asks it for a fresh database handle and
		// closes that handle itself.
		this.dbHelper = new DBHelper(context);
	}

	/**
	 * 批量插入更新
	 */
	public long insertOrUpdate(List<SalesmenCardEntity> list) {
		// Returns the rowid of the last row written, 0 for an empty list, or -1 on failure. A null
		// list throws inside the try and also yields -1.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long iFlag = 0;
		// All rows go into one transaction, so the batch is committed only if every replace
		// succeeds.
		db.beginTransaction();
		try {
			for (SalesmenCardEntity entity : list) {
				ContentValues values = new ContentValues();
				values.put(this.salesmenno, entity.getSalesmenno());
				values.put(this.username, entity.getUsername());
				values.put(this.orgname, entity.getOrgname());
				values.put(this.rankname, entity.getRankname());
				values.put(this.mobilephone, entity.getMobilephone());
				values.put(this.email, entity.getEmail());
				values.put(this.address, entity.getAddress());
				values.put(this.experience, entity.getExperience());
				values.put(this.honour, entity.getHonour());
				values.put(this.performance, entity.getPerformance());
				values.put(this.photourl, entity.getPhotourl());
				values.put(this.monthpoints, entity.getMonthpoints());
				values.put(this.validpoints, entity.getValidpoints());
				values.put(this.modifytime, entity.getModifytime());
				values.put(this.synctime, entity.getSynctime());
				values.put(this.syncstatus, entity.getSyncstatus());
				// replace inserts the row or overwrites an existing one that conflicts on a unique
				// key, so the same card can be saved repeatedly. It returns -1 on error.
				iFlag = db.replace(tableName, null, values);
				// Stops at the first failed row. With three cards where the second returns -1, the
				// third is never tried and the first is rolled back.
				if (iFlag == -1) {
					break;
				}
			}
			// An empty list leaves iFlag at 0, so the empty transaction is marked successful and 0
			// is returned.
			if (iFlag != -1) {
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Forces the failure result so callers see -1 even when the exception happened after a
			// successful replace.
			iFlag = -1;
			CommonUtil.SaveLog(tag, "插入出错", e);
		} finally {
			// Without setTransactionSuccessful, ending the transaction rolls back every row in the
			// batch. Closing the database afterwards releases the handle opened for this call.
			db.endTransaction();
			db.close();
		}
		return iFlag;
	}

	/**
	 * 按主键查询
	 * @return 未找到时为null
	 */
	public SalesmenCardEntity findByPrimaryKey(String key) {
		// The key is passed as a bind argument rather than spliced into the SQL text.
		List<SalesmenCardEntity> list = query("select * from " + tableName + " where " + this.salesmenno + " = ?", new String[] { key });
		// Returns null both when no row matches and when the query failed, because query returns
		// an empty list on error.
		return list.isEmpty() ? null : list.get(0);
	}

	private List<SalesmenCardEntity> query(String sql, String[] args) {
		List<SalesmenCardEntity> list = new ArrayList<SalesmenCardEntity>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			// getColumnIndex returns -1 for a missing column, and reading index -1 throws. The
			// catch then returns only the entities built before the failure.
			Cursor cursor = db.rawQuery(sql, args);
			while (cursor.moveToNext()) {
				SalesmenCardEntity entity = new SalesmenCardEntity();
				entity.setSalesmenno(cursor.getString(cursor.getColumnIndex(this.salesmenno)));
				entity.setUsername(cursor.getString(cursor.getColumnIndex(this.username)));
				entity.setOrgname(cursor.getString(cursor.getColumnIndex(this.orgname)));
				entity.setRankname(cursor.getString(cursor.getColumnIndex(this.rankname)));
				entity.setMobilephone(cursor.getString(cursor.getColumnIndex(this.mobilephone)));
				entity.setEmail(cursor.getString(cursor.getColumnIndex(this.email)));
				entity.setAddress(cursor.getString(cursor.getColumnIndex(this.address)));
				entity.setExperience(cursor.getString(cursor.getColumnIndex(this.experience)));
				entity.setHonour(cursor.getString(cursor.getColumnIndex(this.honour)));
				entity.setPerformance(cursor.getString(cursor.getColumnIndex(this.performance)));
				entity.setPhotourl(cursor.getString(cursor.getColumnIndex(this.photourl)));
				entity.setMonthpoints(cursor.getString(cursor.getColumnIndex(this.monthpoints)));
				entity.setValidpoints(cursor.getString(cursor.getColumnIndex(this.validpoints)));
				entity.setModifytime(cursor.getString(cursor.getColumnIndex(this.modifytime)));
				entity.setSynctime(cursor.getString(cursor.getColumnIndex(this.synctime)));
				entity.setSyncstatus(cursor.getString(cursor.getColumnIndex(this.syncstatus)));
				list.add(entity);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.SaveLog(tag, "查询出错", e);
		} finally {
			// Closes the database in every case, so query can be called again without leaking the
			// handle.
			db.close();
		}
		return list;
	}

	/**
	 * 通过where条件语句删除
	 */
	public int delete(String where, String[] whereValue) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// The result is the number of rows removed. This call has no try block, so a database
		// error reaches the caller.
		int iFlag = db.delete(tableName, where, whereValue);
		db.close();
		return iFlag;
	}

	/**
	 * 全部删除
	 */
	public int deleteAll() {
		// A null where clause removes every row in the table.
		return delete(null, null);
	}

	/**
	 * 获取满足条件的数据条数
	 * @param wheresql 条件语句
	 */
	public int getCount(String wheresql) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		int iFlag = 0;
		// wheresql is appended after the table name with one space, so it must start with the
		// where keyword. No bind arguments are passed, so any values must already be in the text.
		Cursor cursor = db.rawQuery("select count(*) from " + this.tableName + " " + wheresql, null);
		// count(*) always returns exactly one row, so this reads that row and iFlag stays 0 only
		// when the count is 0.
		if (cursor.moveToNext()) {
			iFlag = cursor.getInt(0);
		}
		cursor.close();
		db.close();
		return iFlag;
	}

}
