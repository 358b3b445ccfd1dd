/*
 * Stores and reads rows of the float_content table (content_id, show_flag, content) in a SQLite
 * database opened through DBHelper, and maps each row to an FdContentEntity. Each public method
 * gets its own database handle and closes it before returning, so no open connection is shared
 * between calls. List writes run inside one transaction that is committed only when the last row
 * written succeeded. Reads fill entities column by column from a cursor, and several queries
 * append a caller-supplied SQL fragment after the table name.
 */
package com.eldevan.common.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevan.common.entity.FdContentEntity;
import com.eldevan.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库管理类
 */
public class FdContentManager {
	private String tag = "FloatContentManager";
	private DBHelper dbHelper;
	private Context context;
	private String tableName = "float_content";

	/**
	 * Column names used both as ContentValues keys when writing and for cursor column lookups when
	 * reading.
	 */
	private String content_id = "content_id";
	private String show_flag = "show_flag";
	private String content = "content";

	public FdContentManager(Context context) {
		this.context = context;
		this.dbHelper = new DBHelper(context);
	}

	// 插入或替换
	public long insertOrUpdate(List<FdContentEntity> list) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Starts at 0, so an empty list commits an empty transaction and returns 0 rather than -1.
		long lon = 0;
		db.beginTransaction();
		try {
			for (FdContentEntity entity : list) {
				ContentValues values = new ContentValues();

				values.put(content_id, entity.getContent_id());
				values.put(content, entity.getContent());
				values.put(show_flag, entity.getShow_flag());

				// replace removes any row that conflicts on a unique key before inserting, so
				// re-sending an existing content_id overwrites that row; it returns -1 on failure.
				lon = db.replace(tableName, null, values);
				if (lon == -1) {// 插入失败
					break;
				}
			}
			// A failed row breaks the loop with lon still -1, so the commit is skipped and
			// endTransaction rolls back every row already written in this batch.
			if (lon != -1) {
				db.setTransactionSuccessful();
			}
			// On success this is the row id of the last entity written, not a count.
			return lon;
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.SaveLog(tag, "插入出错", e);
			return -1;
		} finally {
			db.endTransaction();
			db.close();

		}
	}

	// 添加
	public long add(List<FdContentEntity> list) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			long lon = 0;
			for (FdContentEntity entity : list) {
				ContentValues values = new ContentValues();

				values.put(content_id, entity.getContent_id());
				values.put(show_flag, entity.getShow_flag());
				values.put(content, entity.getContent());
				// Unlike replace, insert returns -1 when a row conflicts on a unique key, so one
				// duplicate id rolls back the whole list.
				lon = db.insert(tableName, null, values);

				if (lon == -1) {// 插入失败
					break;
				}
			}
			if (lon != -1) {
				db.setTransactionSuccessful();// 设置事物成功
			}
			return lon;
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.SaveLog(tag, "插入出错", e);
			return -1;
		} finally {
			db.endTransaction();// 关闭事务
			db.close();
		}
	}

	public void updateShow(String contentid) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			long lon = 0;
			ContentValues values = new ContentValues();
			values.put(show_flag, 1);
			// update returns the number of rows changed, so an id that matches no row gives 0 and
			// the transaction still commits.
			lon = db.update(tableName, values, content_id + "=?",
					new String[] { String.valueOf(contentid) });
			if (lon != -1) {
				db.setTransactionSuccessful();// 设置事物成功
			}
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.SaveLog(tag, "插入出错", e);
		} finally {
			db.endTransaction();// 关闭事务
			db.close();
		}
	}

	/**
	 * 执行查询语句
	 * 
	 * @param sql
	 * @return
	 */
	public List<FdContentEntity> queryData(String sql) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<FdContentEntity> list = new ArrayList<FdContentEntity>();
		FdContentEntity entity;
		try {
			Cursor cursor = db.rawQuery(sql, null);
			// moveToFirst is false for an empty result, which leaves the returned list empty; a
			// query error is logged and also yields the rows read so far.
			if (cursor.moveToFirst()) {
				do {
					entity = new FdContentEntity();

					entity.setContent_id(cursor.getString(cursor
							.getColumnIndex(content_id)));
					entity.setShow_flag(cursor.getString(cursor
							.getColumnIndex(show_flag)));
					entity.setContent(cursor.getString(cursor
							.getColumnIndex(content)));
					list.add(entity);
					cursor.moveToNext();
				} while (!cursor.isAfterLast());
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
	 * 查询所有数据
	 * 
	 * @Title: selectAllData
	 * @return
	 */
	public List<FdContentEntity> selectAllData() {
		return queryData("select * from " + tableName);
	}

	// 主键查询
	public FdContentEntity findByPrimaryKey(String contentid) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		FdContentEntity entity = null;
		try {
			Cursor cursor = db.rawQuery("select * from " + tableName
					+ " where " + content_id + " = ?",
					new String[] { contentid });
			// Each matching row replaces entity, so if several rows share the id the last one is
			// returned; no match or an error returns null.
			if (cursor.moveToFirst()) {
				do {
					entity = new FdContentEntity();
					entity.setContent_id(cursor.getString(cursor
							.getColumnIndex(content_id)));
					entity.setShow_flag(cursor.getString(cursor
							.getColumnIndex(show_flag)));
					entity.setContent(cursor.getString(cursor
							.getColumnIndex(content)));
					cursor.moveToNext();
				} while (!cursor.isAfterLast());
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.SaveLog(tag, "主键查询出错", e);
		} finally {
			db.close();
		}
		return entity;
	}

	/**
	 * 条件查询
	 * 
	 * @Title: selectData
	 * @param wheresql
	 * @return
	 */

	public List<FdContentEntity> selectData(String wheresql) {
		// For example, wheresql "where show_flag = 0" produces "select * from float_content where
		// show_flag = 0".
		return queryData("select * from " + tableName + " " + wheresql);
	}

	/**
	 * 删除
	 * 
	 * @Title: delete
	 * @param where
	 * @param whereValue
	 * @return
	 */
	public int delete(String where, String[] whereValue) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int n = 0;
		// Returns the number of rows removed; a null where clause removes every row.
		n = db.delete(tableName, where, whereValue);
		db.close();
		return n;
	}

	/**
	 * 删除全部
	 * 
	 * @Title: deleteAll
	 * @return
	 */
	public int deleteAll() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int n = 0;
		n = db.delete(tableName, null, null);
		db.close();
		return n;
	}

	/**
	 * @Description 记录数
	 * 
	 * @param wheresql
	 * @return
	 */
	public int getCount(String wheresql) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		int count = 0;
		Cursor cur2 = db.rawQuery("select count(*) from " + tableName + " "
				+ wheresql, null);
		// count(*) always yields exactly one row, so count takes that row's value.
		if (cur2.moveToNext()) {
			count = cur2.getInt(0);
		}
		cur2.close();
		db.close();
		return count;
	}
}
