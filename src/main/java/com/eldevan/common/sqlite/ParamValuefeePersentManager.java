/*
 * Stores and reads rows of the SYS_PARAM_VALUE_FEE_PERSENT SQLite table through a DBHelper built
 * from the caller's Context. The write methods copy each entity's fields into ContentValues keyed
 * by the column-name fields and run a whole list in one transaction, so the list is stored
 * entirely or not at all. The read methods map only the value_code and value_name columns into
 * MyCodeEntity objects. Most methods open their own database handle and close it before returning.
 */
package com.eldevan.common.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevan.common.entity.MyCodeEntity;
import com.eldevan.common.entity.ParamValuefeePersentEntity;
import com.eldevan.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class ParamValuefeePersentManager {

	/**
	 * Passed as the tag to CommonUtil.SaveLog whenever a method catches an exception.
	 */
	private String tag = "ParamValuefeePersentManager";
	private String tableName = "SYS_PARAM_VALUE_FEE_PERSENT";

	/**
	 * Column names used both as ContentValues keys in the write methods and as getColumnIndex
	 * lookups in the read methods, so one change here affects both directions.
	 */
	private String valueid = "value_id";
	private String paramtypeid = "param_type_id";
	private String valuecode = "value_code";
	private String valuename = "value_name";
	private String deleteflag = "delete_flag";
	private String createby = "create_by";
	private String createdate = "create_date";
	private String updateby = "updated_by";
	private String updatedate = "updated_date";
	private String parentid = "parent_id";
	private String minval = "minval";
	private String maxval = "maxval";
	private String valuedesc = "value_desc";

	private Context context = null;
	/**
	 * Created once per manager; each method asks it for a fresh readable or writable handle.
	 */
	private DBHelper dbHelper = null;

	/**
	 * constructor.
	 * 
	 * @param context
	 *            context
	 */
	public ParamValuefeePersentManager(Context context) {
		this.context = context;
		dbHelper = new DBHelper(context);
	}

	/**
	 * Writes every entity with replace, so a row that clashes on a unique or primary key is
	 * replaced rather than rejected; returns the row id of the last write, -1 on any failure, or 0
	 * for an empty list, which still commits an empty transaction.
	 */
	public long insertOrUpdte(List<ParamValuefeePersentEntity> infos) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long mark = 0;
		db.beginTransaction();
		try {
			for (ParamValuefeePersentEntity info : infos) {
				ContentValues con = new ContentValues();
				con.put(valueid, info.getValueid());
				con.put(paramtypeid, info.getParamtypeid());
				con.put(valuecode, info.getValuecode());
				con.put(valuename, info.getValuename());
				con.put(deleteflag, info.getDeleteflag());
				con.put(createby, info.getCreateby());
				con.put(createdate, info.getCreatedate());
				con.put(updateby, info.getUpdateby());
				con.put(updatedate, info.getUpdatedate());
				con.put(parentid, info.getParentid());
				con.put(minval, info.getMinval());
				con.put(maxval, info.getMaxval());
				con.put(valuedesc, info.getValuedesc());
				// replace reports failure by returning -1 rather than throwing; the break stops
				// the batch and leaves mark at -1.
				mark = db.replace(tableName, null, con);
				if (mark == -1) {
					break;
				}
			}
			// Marking the transaction successful only when no write failed makes endTransaction
			// roll back every row written earlier in this call.
			if (mark != -1) {
				db.setTransactionSuccessful();
			}
			// Returning from inside try still runs finally, so the transaction is ended and the
			// database closed before the caller receives mark.
			return mark;
		} catch (Exception e) {
			e.printStackTrace();
			mark = -1;
			CommonUtil.SaveLog(tag, "插入活动出错", e);
		} finally {
			db.endTransaction();
			db.close();
		}
		return mark;
	}

	/**
	 * 新增记录.
	 * 
	 * @param infos
	 *            待新增的记录
	 */
	public long add(List<ParamValuefeePersentEntity> infos) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long mark = 0;
		db.beginTransaction();
		try {
			for (ParamValuefeePersentEntity info : infos) {
				ContentValues con = new ContentValues();
				// value_id is not put here, unlike insertOrUpdte, so the stored row gets whatever
				// the table defines for that column when no value is supplied.
				con.put(paramtypeid, info.getParamtypeid());
				con.put(valuecode, info.getValuecode());
				con.put(valuename, info.getValuename());
				con.put(deleteflag, info.getDeleteflag());
				con.put(createby, info.getCreateby());
				con.put(createdate, info.getCreatedate());
				con.put(updateby, info.getUpdateby());
				con.put(updatedate, info.getUpdatedate());
				con.put(parentid, info.getParentid());
				con.put(minval, info.getMinval());
				con.put(maxval, info.getMaxval());
				con.put(valuedesc, info.getValuedesc());
				// insert returns -1 when a constraint rejects the row, which stops the batch and
				// rolls back the whole list.
				mark = db.insert(tableName, null, con);
				if (mark == -1) {
					break;
				}
			}
			if (mark != -1) {
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
			mark = -1;
			CommonUtil.SaveLog(tag, "插入活动出错", e);
		} finally {
			db.endTransaction();
			db.close();
		}
		return mark;
	}

	/**
	 * description: 查询记录，按value_code升序.
	 * 
	 * @param sql
	 *            sql语句
	 * @return 查询结果
	 */
	public List<MyCodeEntity> queryData(String sql) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<MyCodeEntity> infos = new ArrayList<MyCodeEntity>();
		// When another thread holds the lock, no query runs and an empty list is returned.
		if (!db.isDbLockedByOtherThreads()) {
			try {
				// The caller's SQL must be one that an ORDER BY can follow, e.g. "SELECT * FROM
				// SYS_PARAM_VALUE_FEE_PERSENT WHERE param_type_id='7'" becomes "... WHERE
				// param_type_id='7' ORDER BY value_code ASC".
				String really_sql = sql + " ORDER BY value_code ASC";
				Cursor cur = db.rawQuery(really_sql, null);
				// moveToFirst is false for an empty result, which leaves the list empty.
				if (cur.moveToFirst()) {
					do {

						MyCodeEntity info = new MyCodeEntity();
						info.setValue_code(cur.getString(cur
								.getColumnIndex(valuecode)));
						info.setValue_name(cur.getString(cur
								.getColumnIndex(valuename)));
						infos.add(info);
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
		}
		return infos;
	}

	/**
	 * Binds param_type_id as an argument; String.valueOf turns a null id into the text "null",
	 * which then matches only rows holding that literal text.
	 */
	public List<MyCodeEntity> queryData2(String param_type_id) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<MyCodeEntity> infos = new ArrayList<MyCodeEntity>();
		if (!db.isDbLockedByOtherThreads()) {
			try {
				String sql = "SELECT * FROM " + tableName + " WHERE param_type_id=? ORDER BY value_code ASC";
				Cursor cur = db.rawQuery(sql, new String[] { String.valueOf(param_type_id) });
				if (cur.moveToFirst()) {
					do {

						MyCodeEntity info = new MyCodeEntity();
						info.setValue_code(cur.getString(cur
								.getColumnIndex(valuecode)));
						info.setValue_name(cur.getString(cur
								.getColumnIndex(valuename)));
						infos.add(info);
						cur.moveToNext();
					} while (!cur.isAfterLast());
				}
				cur.close();
			} catch (Exception e) {
				e.printStackTrace();
				CommonUtil.SaveLog(tag, "查询活动出错", e);
			} finally {
				db.close();
			}
		}
		return infos;
	}

	/**
	 * Returns null when no row matches. When several rows match, each one overwrites info, so the
	 * last row in cursor order is returned.
	 */
	public MyCodeEntity queryDataByValueCode(String valueCode) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		MyCodeEntity info = null;
		try {
			String sql = "SELECT * FROM " + tableName + " WHERE value_code=?";
			Cursor cur = db.rawQuery(sql, new String[] { String.valueOf(valueCode) });
			if (cur.moveToFirst()) {
				do {

					 info = new MyCodeEntity();
					info.setValue_code(cur.getString(cur
							.getColumnIndex(valuecode)));
					info.setValue_name(cur.getString(cur
							.getColumnIndex(valuename)));
					
					cur.moveToNext();
				} while (!cur.isAfterLast());
			}
			cur.close();
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.SaveLog(tag, "查询活动出错", e);
		} finally {
			db.close();
		}
		
		return info;
	}

	/**
	 * description: 删除记录.
	 * 
	 * @param where
	 *            where子句
	 * @param whereValue
	 *            删除更新的条件
	 * @return 删除记录的值
	 */
	public int delete(String where, String[] whereValue) {
		// where may hold ? placeholders filled from whereValue in order. A null where deletes
		// every row. Returns the number of rows deleted.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		return db.delete(tableName, where, whereValue);
	}
	
	public int deleteAll() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// A null where clause removes every row and returns how many were removed.
		return db.delete(tableName, null, null);
	}

	/**
	 * wheresql is appended after a space and must carry its own WHERE, e.g. "WHERE
	 * delete_flag='0'"; an empty string counts the whole table.
	 */
	public int getCount(String wheresql) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		int count = 0;
		Cursor cur2 = db.rawQuery("select count(1) from " + tableName + " "
				+ wheresql, null);
		// A count query yields exactly one row, so the loop reads it once and breaks.
		while (cur2.moveToNext()) {
			count = cur2.getInt(0);
			break;
		}
		cur2.close();
		db.close();
		return count;
	}
}
