/*
 * Reads and writes SFA_CARQUOTE_PARAM_CONF rows, each holding an areacode and a status, as
 * CarQuoteParamConfBean objects. Every method opens a database from DBHelper and closes it before
 * returning. The no-argument queryData and getCount first ask isDbLockedByOtherThreads and return
 * null or 0 without querying when another thread holds the lock, so callers see the same result as
 * for an empty table.
 */
package com.eldevan.common.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevan.common.entity.CarQuoteParamConfBean;
import com.eldevan.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class CarQuoteParamConfManager {
	private String tag = "CarQuoteParamConfManager";
	private String tableName = "SFA_CARQUOTE_PARAM_CONF";//表名
	/**
	 * Column names used by both the query and the insert paths.
	 */
	private String areacode = "areacode";  
	private String status = "status";    

	private Context context;
	private DBHelper dbHelper;

	public CarQuoteParamConfManager(Context context) {
		this.context = context;
		dbHelper = new DBHelper(this.context);
	}

	/**
	 * 根据条件查询
	 * 
	 * @param sql
	 * @return
	 */
	public List<CarQuoteParamConfBean> queryData(String sql) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<CarQuoteParamConfBean> list = new ArrayList<CarQuoteParamConfBean>();
		try {
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor.moveToFirst()) {
				do {
					CarQuoteParamConfBean entity = new CarQuoteParamConfBean();
					// Only areacode and status are read, so the caller's SQL must select both
					// columns.
					entity.setAreacode(cursor.getString(cursor.getColumnIndex(this.areacode)));
					entity.setStatus(cursor.getString(cursor.getColumnIndex(this.status)));

					list.add(entity);

					cursor.moveToNext();
				} while (!cursor.isAfterLast());
			}
			cursor.close();
		} catch (Exception e) { // 如果表不存在，则返回空的Data
			e.printStackTrace();
			CommonUtil.SaveLog(tag, "查询数据库出错", e);
		} finally {
			db.close();
		}

		return list;

	}
	
	/**
	 * 查询第一条配置记录（地址码、状态）
	 * @return
	 */
	public CarQuoteParamConfBean queryData() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Returns null without querying when another thread holds the database lock.
		if(db.isDbLockedByOtherThreads()){
			return null;
		}
		// LIMIT 1 keeps a single row; with no ORDER BY, SQLite does not define which row comes
		// first when the table holds several.
		String sql = "SELECT * FROM SFA_CARQUOTE_PARAM_CONF LIMIT 1";
		CarQuoteParamConfBean bean = null;
		try {
			Cursor cursor = db.rawQuery(sql, null);
			// bean stays null when the table is empty or the query fails, so null covers the
			// locked, empty and error cases alike.
			if (cursor.moveToFirst()) {
				bean = new CarQuoteParamConfBean();
				bean.setAreacode(cursor.getString(cursor.getColumnIndex(this.areacode)));
				bean.setStatus(cursor.getString(cursor.getColumnIndex(this.status)));

				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception e) { // 如果表不存在，则返回空的Data
			e.printStackTrace();
			CommonUtil.SaveLog(tag, "查询数据库出错", e);
		} finally {
			db.close();
		}

		return bean;

	}

	/**
	 * 插入
	 * 
	 * @param list
	 * @return
	 */
	public long insert(List<CarQuoteParamConfBean> list) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long result = 0;

		for (int i = 0; i < list.size(); i++) {
			CarQuoteParamConfBean entity = list.get(i);

			ContentValues newValues = new ContentValues();
			newValues.put(this.areacode, entity.getAreacode());
			newValues.put(this.status, entity.getStatus());

			// Rows go in one by one; only inserts not returning -1 are counted, so two beans with
			// one rejected return 1.
			if (db.insert(tableName, null, newValues) != -1)
				result++;
			newValues.clear();
		}
		db.close();

		return result;
	}
	
	public int getCount() {
		int count = 0;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// 0 is returned for a locked database as well as for an empty table.
		if(db.isDbLockedByOtherThreads()){
			return count;
		}
		// No where clause, so every configuration row is counted.
		String sql = "select count(1) from "+tableName + " " ;


		Cursor cursor = db.rawQuery(sql, null);
		if (cursor.moveToNext()) {
			count = cursor.getInt(0);
		}
		cursor.close();
		db.close();

		return count;
	}

	/**
	 * 删除
	 * 
	 * @param where
	 * @param whereValue
	 * @return
	 */
	public int delete(String where, String[] whereValue) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// ? placeholders in where are bound from whereValue; a null where removes all rows.
		int result = db.delete(tableName, where, whereValue);
		db.close();
		return result;
	}

	/**
	 * 删表
	 * 
	 * @return
	 */
	public int deleteAll() {
		int count = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		count = db.delete(tableName, null, null);
		db.close();
		return count;

	}




}
