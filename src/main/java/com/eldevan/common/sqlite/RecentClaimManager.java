/*
 * Keeps recent claim records in the sfa_recent_claim table, mapping each RecentClaimEntity field
 * to a text column of the same name. Batch writes run inside one transaction: insertOrUpdate uses
 * replace, add uses plain insert, and either rolls back the whole batch on the first failed row or
 * exception. Reads funnel through queryData, for which selectAllData and selectData build the SQL,
 * while findByPrimaryKey binds a single report case number. Every method opens a handle from
 * DBHelper and closes it before returning.
 */
package com.eldevan.common.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevan.common.entity.RecentClaimEntity;
import com.eldevan.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class RecentClaimManager {
	private String tag = "RecentClaimManager";
	private Context context;
	private DBHelper dbHelper;
	
	/**
	 * Table named by every method except queryData, which runs whatever SQL it is given.
	 */
	private String tableName = "sfa_recent_claim";

	/**
	 * Shared by ContentValues keys and cursor lookups, so each name must match a column of the
	 * table.
	 */
	private String report_case_no = "report_case_no";
	private String policy_no = "policy_no";
	private String report_case_date = "report_case_date";
	private String accident_date = "accident_date";
	private String case_status = "case_status";
	private String close_date = "close_date";
	private String sum_amount = "sum_amount";
	private String insuredname = "insuredname";
	private String ownerid = "ownerid";
	private String accident_no = "accident_no";
	private String appliname = "appliname";
	private String synctime = "synctime";
	private String syncstatus = "syncstatus";
	private String licenseno = "licenseno";
	

	public RecentClaimManager(Context context) {
		this.context = context;
		dbHelper = new DBHelper(this.context);
	}
	
	/**
	 * Returns the row id of the last row written, or -1 when the batch rolled back; e.g. with
	 * three entities where the second replace returns -1, the loop breaks, nothing is marked
	 * successful and the first row is undone too. An empty list returns 0.
	 */
	public long insertOrUpdate(List<RecentClaimEntity> list) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long lon = 0;
		db.beginTransaction();
		try {
			for (RecentClaimEntity entity : list) {

				ContentValues values = new ContentValues();
				values.put(report_case_no, entity.getReport_case_no());
				values.put(policy_no, entity.getPolicy_no());
				values.put(report_case_date, entity.getReport_case_date());
				values.put(accident_date, entity.getAccident_date());
				values.put(case_status, entity.getCase_status());
				values.put(close_date, entity.getClose_date());
				values.put(sum_amount, entity.getSum_amount());
				values.put(insuredname, entity.getInsuredname());
				values.put(ownerid, entity.getOwnerid());
				values.put(accident_no, entity.getAccident_no());
				values.put(appliname, entity.getAppliname());
				values.put(synctime, entity.getSynctime());
				values.put(syncstatus, entity.getSyncstatus());
				values.put(licenseno, entity.getlicenseno());
				
				// replace removes any existing row that conflicts on a unique key before
				// inserting, so an existing record is overwritten instead of failing.
				lon = db.replace(tableName, null, values);
				if (lon == -1) {
					break;
				}
			}
			// Only this call lets endTransaction commit; without it every row written in the loop
			// is rolled back.
			if (lon != -1) {
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			// An exception reports the same -1 as a failed row, and the transaction is never
			// marked successful.
			lon = -1;
			e.printStackTrace();
			CommonUtil.SaveLog(tag, "插入出错", e);
		} finally {
			// endTransaction commits or rolls back according to the flag set above, and must run
			// before the handle is closed.
			db.endTransaction();
			db.close();
		}
		return lon;
	}
	/**
	 * Same all-or-nothing transaction as insertOrUpdate, but it uses plain insert, so a row whose
	 * key already exists fails and rolls back the whole batch. Returns the last row id, or -1 if
	 * the batch was rolled back.
	 */
	public long add(List<RecentClaimEntity> list) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long lon = 0;
		db.beginTransaction();
		try {
			for (RecentClaimEntity entity : list) {

				ContentValues values = new ContentValues();
				values.put(report_case_no, entity.getReport_case_no());
				values.put(policy_no, entity.getPolicy_no());
				values.put(report_case_date, entity.getReport_case_date());
				values.put(accident_date, entity.getAccident_date());
				values.put(case_status, entity.getCase_status());
				values.put(close_date, entity.getClose_date());
				values.put(sum_amount, entity.getSum_amount());
				values.put(insuredname, entity.getInsuredname());
				values.put(ownerid, entity.getOwnerid());
				values.put(accident_no, entity.getAccident_no());
				values.put(appliname, entity.getAppliname());
				values.put(synctime, entity.getSynctime());
				values.put(syncstatus, entity.getSyncstatus());
				values.put(licenseno, entity.getlicenseno());
				
				// insert returns -1 for a row that violates a constraint, which ends the loop and
				// leads to rollback.
				lon = db.insert(tableName, null, values);
				if(lon == -1){
					break;
				}
			}
			if (lon != -1) {
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			lon = -1;
			e.printStackTrace();
			CommonUtil.SaveLog(tag, "插入出错", e);
		} finally {
			db.endTransaction();
			db.close();
		}
		return lon;
	}

	/**
	 * Runs sql with no bound arguments.
	 */
	public List<RecentClaimEntity> queryData(String sql) {
		return queryData(sql, null);
	}

	/**
	 * 带参数（?）的查询
	 */
	public List<RecentClaimEntity> queryData(String sql, String[] args) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<RecentClaimEntity> list = new ArrayList<RecentClaimEntity>();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, args);
			if (cursor.moveToFirst()) {
				do {
					RecentClaimEntity entity = new RecentClaimEntity();
					entity.setReport_case_no(cursor.getString(cursor.getColumnIndex(report_case_no)));
					entity.setPolicy_no(cursor.getString(cursor.getColumnIndex(policy_no)));
					entity.setReport_case_date(cursor.getString(cursor.getColumnIndex(report_case_date)));
					entity.setAccident_date(cursor.getString(cursor.getColumnIndex(accident_date)));
					entity.setCase_status(cursor.getString(cursor.getColumnIndex(case_status)));
					entity.setClose_date(cursor.getString(cursor.getColumnIndex(close_date)));
					entity.setSum_amount(cursor.getString(cursor.getColumnIndex(sum_amount)));
					entity.setInsuredname(cursor.getString(cursor.getColumnIndex(insuredname)));
					entity.setOwnerid(cursor.getString(cursor.getColumnIndex(ownerid)));
					entity.setAccident_no(cursor.getString(cursor.getColumnIndex(accident_no)));
					entity.setAppliname(cursor.getString(cursor.getColumnIndex(appliname)));
					entity.setSynctime(cursor.getString(cursor.getColumnIndex(synctime)));
					entity.setSyncstatus(cursor.getString(cursor.getColumnIndex(syncstatus)));
					entity.setlicenseno(cursor.getString(cursor.getColumnIndex(licenseno)));
					
					list.add(entity);
					// The cursor advances before the isAfterLast test, so each row is read once
					// and the loop stops after the last.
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
	 * Reads every row of the table through queryData.
	 */
	public List<RecentClaimEntity> selectAllData() {
		String sql = "select * from " + tableName;
		return queryData(sql);
	}
	
	/**
	 * The number is bound as a parameter; returns null when no row matches or the query fails, and
	 * if several rows match, each pass overwrites entity so the last row wins.
	 */
	public RecentClaimEntity findByPrimaryKey(String reportCaseNo) {
		RecentClaimEntity entity = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select * from " + tableName + " where "
					+ report_case_no + " = ? ", new String[] { reportCaseNo });
			if (cursor.moveToFirst()) {
				do {
					entity = new RecentClaimEntity();
					entity.setReport_case_no(cursor.getString(cursor.getColumnIndex(report_case_no)));
					entity.setPolicy_no(cursor.getString(cursor.getColumnIndex(policy_no)));
					entity.setReport_case_date(cursor.getString(cursor.getColumnIndex(report_case_date)));
					entity.setAccident_date(cursor.getString(cursor.getColumnIndex(accident_date)));
					entity.setCase_status(cursor.getString(cursor.getColumnIndex(case_status)));
					entity.setClose_date(cursor.getString(cursor.getColumnIndex(close_date)));
					entity.setSum_amount(cursor.getString(cursor.getColumnIndex(sum_amount)));
					entity.setInsuredname(cursor.getString(cursor.getColumnIndex(insuredname)));
					entity.setOwnerid(cursor.getString(cursor.getColumnIndex(ownerid)));
					entity.setAccident_no(cursor.getString(cursor.getColumnIndex(accident_no)));
					entity.setAppliname(cursor.getString(cursor.getColumnIndex(appliname)));
					entity.setSynctime(cursor.getString(cursor.getColumnIndex(synctime)));
					entity.setSyncstatus(cursor.getString(cursor.getColumnIndex(syncstatus)));
					entity.setlicenseno(cursor.getString(cursor.getColumnIndex(licenseno)));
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
	 * wheresql is appended verbatim after the table name and a space, e.g. "where policy_no = ?"
	 * is not bound here, so values must be written into the text.
	 */
	public List<RecentClaimEntity> selectData(String wheresql) {
		String sql = "select * from " + tableName
				+ " " + wheresql;
		return queryData(sql);
	}
	
	/**
	 * The where clause may use ? placeholders filled from whereValue; the result is the number of
	 * rows removed.
	 */
	public int delete(String where, String[] whereValue) {
		int n = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		n = db.delete(tableName, where, whereValue);
		db.close();
		return n;
	}
	
	/**
	 * Removes every row and returns how many were removed.
	 */
	public int deleteAll() {
		int n = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		n = db.delete(tableName, null, null);
		db.close();
		return n;
	}
	
	/**
	 * wheresql is appended after the table name as in selectData; count(*) yields one row, so
	 * count becomes the number of matching rows.
	 */
	public int getCount(String wheresql) {
		int count = 0;

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cur = db.rawQuery("select count(*) from " + tableName + " "
				+ wheresql, null);
		if (cur.moveToNext()) {
			count = cur.getInt(0);
		}
		cur.close();
		db.close();

		return count;
	}

}
