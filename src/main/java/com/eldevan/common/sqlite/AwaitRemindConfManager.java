/*
 * Keeps reminder configuration rows in the SQLite table sfa_await_remind_conf, following the same
 * pattern as ActivityDBManager. Each call opens its own database through a DBHelper and closes it
 * before returning. Batch writes run in one transaction that is rolled back on the first failure.
 * Reads all go through queryData, which maps each cursor row back to an AwaitRemindConfEntity by
 * column name.
 */
package com.eldevan.common.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevan.common.entity.AwaitRemindConfEntity;
import com.eldevan.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class AwaitRemindConfManager {

	private String tag = "AwaitRemindConfManager";
	private String tableName = "sfa_await_remind_conf";
	private Context context;
	private DBHelper dbHelper;
	/**
	 * These names double as ContentValues keys and cursor lookup names and must match the table
	 * columns exactly.
	 */
	private String remind_type_id = "remind_type_id";
	private String remind_type = "remind_type";
	private String remind_desc = "remind_desc";
	private String remind_start_days = "remind_start_days";
	private String remind_end_days = "remind_end_days";
	private String delete_flag = "delete_flag";
	private String syncstatus = "syncstatus";
	private String synctime = "synctime";

	/**
	 * The helper created here is the only source of database connections for this manager.
	 */
	public AwaitRemindConfManager(Context context) {
		this.context = context;
		dbHelper = new DBHelper(context);
	}

	/**
	 * 
	 * <p>
	 * 批量插入或更新 防止重复插入 以主键关联
	 * <p>
	 * 
	 * @param entityList
	 *            提醒配置实体的list集合
	 * @return 插入是否成功标识
	 */
	public long insertOrUpdate(List<AwaitRemindConfEntity> entityList) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// 开启事务
		db.beginTransaction();
		// An empty list returns 0 after committing an empty transaction.
		long flag = 0L;
		try {
			for (AwaitRemindConfEntity entity : entityList) {
				ContentValues values = new ContentValues();
				values.put(remind_type_id, entity.getRemind_type_id()); // 主键
				values.put(remind_type, entity.getRemind_type());
				values.put(remind_desc, entity.getRemind_desc());
				values.put(remind_start_days, entity.getRemind_start_days());
				values.put(remind_end_days, entity.getRemind_end_days());
				values.put(delete_flag, entity.getDelete_flag());
				values.put(syncstatus, entity.getSyncstatus());
				values.put(synctime, entity.getSynctime());
				// 插入或更新
				flag = db.replace(tableName, null, values);
				if (flag == -1)
					break;
			}
			if (flag != -1)
				db.setTransactionSuccessful();
		} catch (Exception e) {
			// Forcing -1 here keeps setTransactionSuccessful unreached, so the finally block rolls
			// back all rows of this batch.
			flag = -1L;
			e.printStackTrace();
			CommonUtil.SaveLog(tag, "插入出错", e);
		} finally {
			db.endTransaction();
			db.close();
		}
		return flag;
	}

	/**
	 * 
	 * <p>
	 * 批量插入
	 * <p>
	 * 
	 * @param entityList
	 */
	public long add(List<AwaitRemindConfEntity> entityList) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// 开启事务
		db.beginTransaction();
		long flag = 0L;
		try {
			for (AwaitRemindConfEntity entity : entityList) {
				ContentValues values = new ContentValues();
				values.put(remind_type_id, entity.getRemind_type_id()); // 主键
				values.put(remind_type, entity.getRemind_type());
				values.put(remind_desc, entity.getRemind_desc());
				values.put(remind_start_days, entity.getRemind_start_days());
				values.put(remind_end_days, entity.getRemind_end_days());
				values.put(delete_flag, entity.getDelete_flag());
				values.put(syncstatus, entity.getSyncstatus());
				values.put(synctime, entity.getSynctime());
				// 插入
				flag = db.insert(tableName, null, values);
				if (flag == -1)
					break;
			}
			if (flag != -1)
				db.setTransactionSuccessful();
		} catch (Exception e) {
			flag = -1L;
			e.printStackTrace();
			CommonUtil.SaveLog(tag, "插入出错", e);
		} finally {
			db.endTransaction();
			db.close();
		}
		return flag;
	}

	/**
	 * 
	 * <p>
	 * 查询数据
	 * <p>
	 * 
	 * @param sql
	 *            数据库语句
	 * @return 返回实体的list集合
	 */
	public List<AwaitRemindConfEntity> queryData(String sql) {
		// There is no overload with arguments here, so any value must already be written into the
		// SQL text.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<AwaitRemindConfEntity> list = new ArrayList<AwaitRemindConfEntity>();
		try {
			Cursor cur = db.rawQuery(sql, null);
			// An empty result skips the loop and returns an empty list. An error is logged and
			// returns whatever rows were read before it.
			if (cur.moveToFirst()) {
				do {
					AwaitRemindConfEntity entity = new AwaitRemindConfEntity();
					entity.setRemind_type_id(cur.getString(cur
							.getColumnIndex(remind_type_id)));
					entity.setRemind_type(cur.getString(cur
							.getColumnIndex(remind_type)));
					entity.setRemind_desc(cur.getString(cur
							.getColumnIndex(remind_desc)));
					entity.setRemind_start_days(cur.getString(cur
							.getColumnIndex(remind_start_days)));
					entity.setRemind_end_days(cur.getString(cur
							.getColumnIndex(remind_end_days)));
					entity.setDelete_flag(cur.getString(cur
							.getColumnIndex(delete_flag)));
					entity.setSyncstatus(cur.getString(cur
							.getColumnIndex(syncstatus)));
					entity.setSynctime(cur.getString(cur
							.getColumnIndex(synctime)));

					list.add(entity);
					cur.moveToNext();
				} while (!cur.isAfterLast());
			}
			cur.close();
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.SaveLog(tag, "查询出错", e);
		} finally {
			db.close();
		}
		return list;
	}

	/**
	 * 
	 * <p>
	 * 查询全部
	 * <p>
	 * 
	 * @return
	 */
	public List<AwaitRemindConfEntity> selectAllData() {
		String sql = "select * from " + tableName;
		return queryData(sql);
	}

	/**
	 * 
	 * <p>
	 * 以主键查询
	 * <p>
	 * 
	 * @param remindTypeId
	 *            提醒类型编号
	 * @return
	 */
	public AwaitRemindConfEntity findByPrimaryKey(String remindTypeId) {

		// Returned as null when no row has this id or the query throws.
		AwaitRemindConfEntity entity = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			Cursor cur = db.rawQuery("select * from " + tableName + " where "
					+ remind_type_id + " = ? ",
					new String[] { remindTypeId });
			if (cur.moveToFirst()) {
				do {
					// A new entity is built for each matching row, so with duplicates the last one
					// read wins.
					entity = new AwaitRemindConfEntity();
					entity.setRemind_type_id(cur.getString(cur
							.getColumnIndex(remind_type_id)));
					entity.setRemind_type(cur.getString(cur
							.getColumnIndex(remind_type)));
					entity.setRemind_desc(cur.getString(cur
							.getColumnIndex(remind_desc)));
					entity.setRemind_start_days(cur.getString(cur
							.getColumnIndex(remind_start_days)));
					entity.setRemind_end_days(cur.getString(cur
							.getColumnIndex(remind_end_days)));
					entity.setDelete_flag(cur.getString(cur
							.getColumnIndex(delete_flag)));
					entity.setSyncstatus(cur.getString(cur
							.getColumnIndex(syncstatus)));
					entity.setSynctime(cur.getString(cur
							.getColumnIndex(synctime)));

					cur.moveToNext();
				} while (!cur.isAfterLast());
			}
			cur.close();
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.SaveLog(tag, "主键查询出错", e);
		} finally {
			db.close();
		}
		return entity;
	}

	/**
	 * 
	 * <p>
	 * 条件查询
	 * <p>
	 * 
	 * @param wheresql
	 *            例如：where salesmen_number=1234 and bank_id=abc or salesmen_id
	 *            > 1
	 * @return
	 */
	public List<AwaitRemindConfEntity> selectData(String wheresql) {
		// wheresql goes into the SQL verbatim after a space and must include "where" itself, or be
		// empty to select every row.
		String sql = "select * from " + tableName + " " + wheresql;
		return queryData(sql);
	}

	/**
	 * 
	 * <p>
	 * 删除
	 * <p>
	 * 
	 * @param where
	 *            例如："id = ? and userid = ?"
	 * @param whereValue
	 *            例如：new String[] { "1", "fdfds" }
	 * @return 返回所影响的行数
	 */
	public int delete(String where, String[] whereValue) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Returns the number of rows deleted. Passing a null where removes them all.
		int result = db.delete(tableName, where, whereValue);
		db.close();
		return result;
	}

	/**
	 * 
	 * <p>
	 * 清空数据
	 * <p>
	 * 
	 * @return 返回所影响的行数
	 */
	public int deleteAll() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Empties the table and returns how many rows were removed.
		int result = db.delete(tableName, null, null);
		db.close();
		return result;
	}

	/**
	 * 
	 * <p>
	 * 根据条件查询个数
	 * <p>
	 * 
	 * @param wheresql
	 *            例如：where salesmen_number=1234 and bank_id=abc or salesmen_id
	 * @return 此表中此条件下的项目个数
	 */
	public int getCount(String wheresql) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cur = null;
		int result = 0;
		// Built from raw text like selectData. There is no try/catch here, so errors reach the
		// caller.
		String sql = "select count(*) from " + tableName + " " + wheresql;
		cur = db.rawQuery(sql, null);
		if (cur.moveToNext())
			result = cur.getInt(0);
		cur.close();
		db.close();
		return result;
	}
}
