/*
 * Keeps one last-sync record per quote table name in a local table and reads back only a
 * successful one. Update writes a bean with replace, so a new record overwrites an existing row
 * that clashes on the table's unique key. getSyncTime returns that record only while its status is
 * '0'. clearSyncTime removes all records, after which every table reads as never synced and
 * getSyncTime returns null.
 */
package com.eldevan.common.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevan.common.entity.SynchronizeStatusQuoteBean;
import com.eldevan.common.utils.CommonUtil;

/**
 * 快速报价表同步状态(synchronize_status_quote)数据库处理类，每张表一行
 */
public class SyncStatusQuoteManager {
	private String tag = "SyncStatusQuoteManager";
	private String tableName = "synchronize_status_quote";
	private String salesmen_no = "salesmen_no";
	private String table_name = "table_name";
	private String synctime = "synctime";
	private String remark = "remark";
	private String status = "status";
	private DBHelper dbHelper;

	/**
	 * 构造函数
	 * @param context 上下文
	 */
	public SyncStatusQuoteManager(Context context) {
		this.dbHelper = new DBHelper(context);
	}

	/**
	 * 表上次成功同步的状态
	 * @param tableName 表名
	 * @return 未成功同步过时为null
	 */
	public SynchronizeStatusQuoteBean getSyncTime(String tableName) {
		SynchronizeStatusQuoteBean bean = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			// The parameter shadows the field. The table queried is this.tableName, and the
			// argument is only the value matched against the table_name column.
			Cursor cursor = db.rawQuery("select * from " + this.tableName + " where "
					+ table_name + " = ? and " + status + " = '0'", new String[] { tableName });
			// Only the first matching row is read; any others are ignored.
			if (cursor.moveToNext()) {
				bean = new SynchronizeStatusQuoteBean();
				bean.setSalesmen_no(cursor.getString(cursor.getColumnIndex(salesmen_no)));
				bean.setTable_name(cursor.getString(cursor.getColumnIndex(table_name)));
				bean.setSynctime(cursor.getString(cursor.getColumnIndex(synctime)));
				bean.setRemark(cursor.getString(cursor.getColumnIndex(remark)));
				bean.setStatus(cursor.getString(cursor.getColumnIndex(status)));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.SaveLog(tag, "查询出错", e);
		} finally {
			db.close();
		}
		return bean;
	}

	/**
	 * 记录一张表的同步状态(按表名替换)
	 */
	public long Update(SynchronizeStatusQuoteBean bean) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(salesmen_no, bean.getSalesmen_no());
		values.put(table_name, bean.getTable_name());
		values.put(synctime, bean.getSynctime());
		values.put(remark, bean.getRemark());
		values.put(status, bean.getStatus());
		// Returns the new row id, or -1 when replace cannot write the row.
		long iFlag = db.replace(tableName, null, values);
		db.close();
		return iFlag;
	}

	/**
	 * 清空同步时间(下次全量下载)
	 */
	public int clearSyncTime() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Returns the number of records removed.
		int iFlag = db.delete(tableName, null, null);
		db.close();
		return iFlag;
	}

}
