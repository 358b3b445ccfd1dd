/*
 * Stores and reads support-contact rows in a local table: salesman number, name, organisation,
 * phone, email, branch level and sync fields. insertOrUpdate writes a whole batch inside one
 * transaction with replace. queryData runs a select supplied by the caller through the private
 * query mapper. delete, deleteAll and getCount act on the same table. Each call opens and closes
 * its own database handle, so calls share nothing beyond the table itself.
 */
package com.eldevan.common.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevan.common.entity.UserSupportEntity;
import com.eldevan.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统支持(USER_SUPPORT)数据库处理类
 */
public class UserSupportManager {
	private String tag = "UserSupportManager";
	private String tableName = "USER_SUPPORT";
	private String salesmen_no = "salesmen_no";
	private String username = "username";
	private String organizationname = "organizationname";
	private String mobilephone = "mobilephone";
	private String email = "email";
	private String brhlevelno = "brhlevelno";
	private String synctime = "synctime";
	private String syncstatus = "syncstatus";
	private DBHelper dbHelper;

	/**
	 * 构造函数
	 * @param context 上下文
	 */
	public UserSupportManager(Context context) {
		this.dbHelper = new DBHelper(context);
	}

	/**
	 * 批量插入更新
	 */
	public long insertOrUpdate(List<UserSupportEntity> list) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Stays 0 for an empty list, which still commits and reports 0.
		long iFlag = 0;
		db.beginTransaction();
		try {
			for (UserSupportEntity entity : list) {
				ContentValues values = new ContentValues();
				values.put(this.salesmen_no, entity.getSalesmen_no());
				values.put(this.username, entity.getUsername());
				values.put(this.organizationname, entity.getOrganizationname());
				values.put(this.mobilephone, entity.getMobilephone());
				values.put(this.email, entity.getEmail());
				values.put(this.brhlevelno, entity.getBrhlevelno());
				values.put(this.synctime, entity.getSynctime());
				values.put(this.syncstatus, entity.getSyncstatus());
				iFlag = db.replace(tableName, null, values);
				// A -1 from replace ends the loop before any later rows and leaves the transaction
				// unmarked. Every row of this call is then rolled back and -1 is returned.
				if (iFlag == -1) {
					break;
				}
			}
			if (iFlag != -1) {
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// An exception is reported with the same -1 as a failed row.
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
	public List<UserSupportEntity> queryData(String sql) {
		// No bound arguments are used, so any values must already be written into sql.
		return query(sql, null);
	}

	/**
	 * The select must return all eight column names. A missing one makes the first getString fail,
	 * and the caught error returns only the rows read so far.
	 */
	private List<UserSupportEntity> query(String sql, String[] args) {
		List<UserSupportEntity> list = new ArrayList<UserSupportEntity>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			Cursor cursor = db.rawQuery(sql, args);
			while (cursor.moveToNext()) {
				UserSupportEntity entity = new UserSupportEntity();
				entity.setSalesmen_no(cursor.getString(cursor.getColumnIndex(this.salesmen_no)));
				entity.setUsername(cursor.getString(cursor.getColumnIndex(this.username)));
				entity.setOrganizationname(cursor.getString(cursor.getColumnIndex(this.organizationname)));
				entity.setMobilephone(cursor.getString(cursor.getColumnIndex(this.mobilephone)));
				entity.setEmail(cursor.getString(cursor.getColumnIndex(this.email)));
				entity.setBrhlevelno(cursor.getString(cursor.getColumnIndex(this.brhlevelno)));
				entity.setSynctime(cursor.getString(cursor.getColumnIndex(this.synctime)));
				entity.setSyncstatus(cursor.getString(cursor.getColumnIndex(this.syncstatus)));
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
		// A null where deletes all rows. The return value is the number of rows removed.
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
		// wheresql follows the table name as written. Pass an empty string to count every row, or
		// a clause that begins with where.
		Cursor cursor = db.rawQuery("select count(*) from " + this.tableName + " " + wheresql, null);
		if (cursor.moveToNext()) {
			iFlag = cursor.getInt(0);
		}
		cursor.close();
		db.close();
		return iFlag;
	}

}
