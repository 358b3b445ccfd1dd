/*
 * Stores and reads rows of the sfa_party_value SQLite table as PartyValueEntity objects, and every
 * column is read back with getString. The write methods copy each entity's fields into
 * ContentValues and run the whole list inside one transaction that commits only if no row fails.
 * Reads either take SQL built by the caller, which selectAllData and selectData feed into
 * queryData, or look up one row by customer_no and datadate with bound arguments. Each method gets
 * its own handle from a DBHelper built in the constructor and closes it before returning.
 */
package com.eldevan.common.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevan.common.entity.PartyValueEntity;
import com.eldevan.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class PartyValueManager {

	private String tag = "PartyValueManager";
	private String tableName = "sfa_party_value";

	/**
	 * Column names used as ContentValues keys on write, as getColumnIndex lookups on read, and in
	 * the where clause of findByPrimaryKey.
	 */
	private String customer_no = "customer_no";
	private String po_flag = "po_flag";
	private String ownerid = "ownerid";
	private String sumpremium = "sumpremium";
	private String settledloss = "settledloss";
	private String outstdingloss = "outstdingloss";
	private String charge = "charge";
	private String datadate = "datadate";
	private String loaddate = "loaddate";
	private String salesmen_no = "salesmen_no";
	private String partyid = "partyid";
	private String statdate = "statdate";
	private String synctime = "synctime";
	private String syncstatus = "syncstatus";

	private Context context = null;
	/**
	 * Created once in the constructor; every method takes a new handle from it and closes that
	 * handle itself.
	 */
	private DBHelper dbHelper = null;

	/**
	 * constructor.
	 * 
	 * @param context
	 *            context
	 */
	public PartyValueManager(Context context) {
		this.context = context;
		dbHelper = new DBHelper(context);
	}

	/**
	 * Writes each entity with replace, so a row that conflicts on a unique or primary key is
	 * overwritten instead of failing. Returns the last row id, -1 on failure, or 0 for an empty
	 * list.
	 */
	public long insertOrUpdate(List<PartyValueEntity> infos) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long mark = 0;
		db.beginTransaction();
		try {
			for (PartyValueEntity info : infos) {
				ContentValues con = new ContentValues();
				con.put(customer_no, info.getCustomer_no());
				con.put(po_flag, info.getPo_flag());
				con.put(ownerid, info.getOwnerid());
				con.put(sumpremium, info.getSumpremium());
				con.put(settledloss, info.getSettledloss());
				con.put(outstdingloss, info.getOutstdingloss());
				con.put(charge, info.getCharge());
				con.put(datadate, info.getDatadate());
				con.put(loaddate, info.getLoaddate());
				con.put(salesmen_no, info.getSalesmen_no());
				con.put(partyid, info.getPartyid());
				con.put(statdate, info.getStatdate());
				con.put(synctime, info.getSynctime());
				con.put(syncstatus, info.getSyncstatus());
				// replace returns -1 on failure; the break keeps mark at -1 so the success mark is
				// skipped and endTransaction rolls back the rows already written in this call.
				mark = db.replace(tableName, null, con);
				if (mark == -1) {
					break;
				}
			}
			if (mark != -1) {
				db.setTransactionSuccessful();
			}
			// The finally block still ends the transaction and closes the database before this
			// value reaches the caller.
			return mark;
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception thrown while writing is logged and reported as -1, the same value a
			// failed replace gives, so callers check for one failure value.
			mark = -1;
			CommonUtil.SaveLog(tag, "插入出错", e);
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
	public long add(List<PartyValueEntity> infos) {
		// Plain insert: a row that clashes on a unique key makes insert return -1, which stops the
		// loop and rolls back every row of this list.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long mark = 0;
		db.beginTransaction();
		try {
			for (PartyValueEntity info : infos) {
				ContentValues con = new ContentValues();
				con.put(customer_no, info.getCustomer_no());
				con.put(po_flag, info.getPo_flag());
				con.put(ownerid, info.getOwnerid());
				con.put(sumpremium, info.getSumpremium());
				con.put(settledloss, info.getSettledloss());
				con.put(outstdingloss, info.getOutstdingloss());
				con.put(charge, info.getCharge());
				con.put(datadate, info.getDatadate());
				con.put(loaddate, info.getLoaddate());
				con.put(salesmen_no, info.getSalesmen_no());
				con.put(partyid, info.getPartyid());
				con.put(statdate, info.getStatdate());
				con.put(synctime, info.getSynctime());
				con.put(syncstatus, info.getSyncstatus());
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
			CommonUtil.SaveLog(tag, "插入出错", e);
		} finally {
			db.endTransaction();
			db.close();
		}
		return mark;
	}

	/**
	 * description: 查询记录.
	 * 
	 * @param sql
	 *            sql语句
	 * @return 查询结果
	 */
	public List<PartyValueEntity> queryData(String sql) {
		// Each row is read by column name, so the query must return all fourteen columns, as
		// select * does. Any exception is logged, and the rows mapped so far are returned.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<PartyValueEntity> infos = new ArrayList<PartyValueEntity>();
		try {
			Cursor cur = db.rawQuery(sql, null);
			// An empty result skips the loop and returns an empty list.
			if (cur.moveToFirst()) {
				do {

					PartyValueEntity info = new PartyValueEntity();
					info.setCustomer_no(cur.getString(cur
							.getColumnIndex(customer_no)));
					info.setPo_flag(cur.getString(cur.getColumnIndex(po_flag)));
					info.setOwnerid(cur.getString(cur.getColumnIndex(ownerid)));
					info.setSumpremium(cur.getString(cur
							.getColumnIndex(sumpremium)));
					info.setSettledloss(cur.getString(cur
							.getColumnIndex(settledloss)));
					info.setOutstdingloss(cur.getString(cur
							.getColumnIndex(outstdingloss)));
					info.setCharge(cur.getString(cur.getColumnIndex(charge)));
					info.setDatadate(cur.getString(cur.getColumnIndex(datadate)));
					info.setLoaddate(cur.getString(cur.getColumnIndex(loaddate)));
					info.setSalesmen_no(cur.getString(cur
							.getColumnIndex(salesmen_no)));
					info.setPartyid(cur.getString(cur.getColumnIndex(partyid)));
					info.setStatdate(cur.getString(cur.getColumnIndex(statdate)));
					info.setSynctime(cur.getString(cur.getColumnIndex(synctime)));
					info.setSyncstatus(cur.getString(cur
							.getColumnIndex(syncstatus)));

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
		return infos;
	}

	/**
	 * description: 查询SfaPartyValue列表数据.
	 * 
	 * @return 查询结果
	 */
	public List<PartyValueEntity> selectAllData() {
		// 查询SfaPartyValueEntity列表数据
		List<PartyValueEntity> SfaPartyValueLists = queryData("select * from "
				+ tableName);
		return SfaPartyValueLists;
	}

	/**
	 * description: 查询SfaPartyValue记录.
	 *
	 * @return 查询结果
	 */
	public PartyValueEntity findByPrimaryKey(String customerNo, String dataDate ) {
		// 查询SfaPartyValue实体类，单条数据
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Stays null when no row matches; when several match, each overwrites the last, so the
		// final row in cursor order is returned.
		PartyValueEntity SfaPartyValueEntity = null;
		try {
			// Both keys are bound as arguments, so quotes in them need no escaping. A null key
			// makes the bind throw, and the catch logs the error and returns null.
			Cursor cur = db.rawQuery("select * from " + tableName + " where " +customer_no + " = ? and " + datadate + "= ?",
					new String[] { customerNo, dataDate });
			if (cur.moveToFirst()) {
				do {

					SfaPartyValueEntity = new PartyValueEntity();
					SfaPartyValueEntity.setCustomer_no(cur.getString(cur
							.getColumnIndex(customer_no)));
					SfaPartyValueEntity.setPo_flag(cur.getString(cur.getColumnIndex(po_flag)));
					SfaPartyValueEntity.setOwnerid(cur.getString(cur.getColumnIndex(ownerid)));
					SfaPartyValueEntity.setSumpremium(cur.getString(cur
							.getColumnIndex(sumpremium)));
					SfaPartyValueEntity.setSettledloss(cur.getString(cur
							.getColumnIndex(settledloss)));
					SfaPartyValueEntity.setOutstdingloss(cur.getString(cur
							.getColumnIndex(outstdingloss)));
					SfaPartyValueEntity.setCharge(cur.getString(cur.getColumnIndex(charge)));
					SfaPartyValueEntity.setDatadate(cur.getString(cur.getColumnIndex(datadate)));
					SfaPartyValueEntity.setLoaddate(cur.getString(cur.getColumnIndex(loaddate)));
					SfaPartyValueEntity.setSalesmen_no(cur.getString(cur
							.getColumnIndex(salesmen_no)));
					SfaPartyValueEntity.setPartyid(cur.getString(cur.getColumnIndex(partyid)));
					SfaPartyValueEntity.setStatdate(cur.getString(cur.getColumnIndex(statdate)));
					SfaPartyValueEntity.setSynctime(cur.getString(cur.getColumnIndex(synctime)));
					SfaPartyValueEntity.setSyncstatus(cur.getString(cur
							.getColumnIndex(syncstatus)));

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
		return SfaPartyValueEntity;
	}

	/**
	 * description: 查询SfaPartyValue记录.
	 * 
	 * @param wheresql
	 *            where语句
	 * @return 查询结果
	 */
	public List<PartyValueEntity> selectData(String wheresql) {
		// 查询SfaPartyValueEntity列表数据
		List<PartyValueEntity> SfaPartyValueLists = queryData("select * from "
				+ tableName + " " + wheresql);
		// wheresql is appended after a space and must carry its own WHERE, e.g. "where
		// syncstatus='0'" gives "select * from sfa_party_value where syncstatus='0'"; an empty
		// string returns every row, like selectAllData.
		return SfaPartyValueLists;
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
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// where may contain ? placeholders bound in order from whereValue. A null where deletes
		// every row. The count of removed rows is returned after the handle is closed.
		int count = db.delete(tableName, where, whereValue);
		db.close();
		return count;
	}
	
	public int deleteAll() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// A null where clause deletes every row, and the returned count says how many were
		// removed.
		int count = db.delete(tableName, null, null);
		db.close();
		return count;
	}

	public int getCount(String wheresql) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		int count = 0;
		// wheresql must begin with WHERE if it filters at all, since it follows the table name
		// directly; the count query always yields one row, which the if below reads.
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
