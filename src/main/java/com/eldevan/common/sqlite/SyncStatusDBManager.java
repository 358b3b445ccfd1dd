package com.eldevan.common.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevan.common.entity.SynchronizeStatusEntity;
import com.eldevan.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步状态(synchronize_status)数据库处理类，每次同步记一行
 */
public class SyncStatusDBManager {
	private String tag = "SyncStatusDBManager";
	private String tableName = "synchronize_status";
	private String salesmen_no = "salesmen_no";
	private String status = "status";
	private String synctime = "synctime";
	private String remark = "remark";
	private DBHelper dbHelper;

	/**
	 * 构造函数
	 * @param context 上下文
	 */
	public SyncStatusDBManager(Context context) {
		this.dbHelper = new DBHelper(context);
	}

	/**
	 * 批量插入更新
	 */
	public long insertOrUpdate(List<SynchronizeStatusEntity> list) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long iFlag = 0;
		db.beginTransaction();
		try {
			for (SynchronizeStatusEntity entity : list) {
				ContentValues values = new ContentValues();
				values.put(this.salesmen_no, entity.getSalesmen_no());
				values.put(this.status, entity.getStatus());
				values.put(this.synctime, entity.getSynctime());
				values.put(this.remark, entity.getRemark());
				iFlag = db.replace(tableName, null, values);
				// Same batch rule as the other managers: the first -1 ends the loop, leaves the
				// transaction unmarked and rolls back the whole batch. An empty list returns 0.
				if (iFlag == -1) {
					break;
				}
			}
			if (iFlag != -1) {
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
			iFlag = -1;
			CommonUtil.SaveLog(tag, "插入出错", e);
		} finally {
			db.endTransaction();
			db.close();
		}
		return iFlag;
	}

	/**
	 * 通过sql查询
	 */
	public List<SynchronizeStatusEntity> queryData(String sql) {
		List<SynchronizeStatusEntity> list = new ArrayList<SynchronizeStatusEntity>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			// No bound arguments, so values must already be written into sql. The result must
			// include salesmen_no, status, synctime and remark, or the first row fails and an
			// empty list is returned.
			Cursor cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				SynchronizeStatusEntity entity = new SynchronizeStatusEntity();
				entity.setSalesmen_no(cursor.getString(cursor.getColumnIndex(this.salesmen_no)));
				entity.setStatus(cursor.getString(cursor.getColumnIndex(this.status)));
				entity.setSynctime(cursor.getString(cursor.getColumnIndex(this.synctime)));
				entity.setRemark(cursor.getString(cursor.getColumnIndex(this.remark)));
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
	 * 业务员上次成功同步的时间
	 * @return 从未成功同步时为null
	 */
	public String getLastSynctime(String salesmenNo) {
		String time = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			// When synctime holds text, max compares it as strings. The newest time only wins if
			// every value uses one sortable layout, such as yyyy-MM-dd HH:mm:ss.
			Cursor cursor = db.rawQuery("select max(" + synctime + ") from " + tableName
					+ " where " + salesmen_no + " = ? and " + status + " = '0'", new String[] { salesmenNo });
			// Streams the sync-attempt log of a local table: one row is written per attempt, keyed
			// by salesman. insertOrUpdate stores a batch in one transaction, queryData maps the
			// results of a raw select, and getLastSynctime returns the newest synctime among the
			// rows whose status is '0', which this class reads as a successful sync. Each method
			// opens and closes its own database handle.
			if (cursor.moveToNext()) {
				// An aggregate always yields one row. When no rows match, its value is SQL NULL
				// and getString gives null, which is how the never-synced case returns null.
				time = cursor.getString(0);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.SaveLog(tag, "查询出错", e);
		} finally {
			db.close();
		}
		return time;
	}

	/**
	 * 全部删除
	 */
	public int deleteAll() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Removes every sync record, after which getLastSynctime returns null for every salesman.
		int iFlag = db.delete(tableName, null, null);
		db.close();
		return iFlag;
	}

}
