/*
 * Stores and reads customer organisation records in the SQLite table sfa_cust_org through a
 * DBHelper. The write methods map each CustOrgEntity field to the column of the same name with
 * ContentValues and apply a whole list in one transaction. The read methods rebuild entities from
 * a cursor, looking up each column by name. Each method gets its own database from the helper and
 * closes it before returning, so calls share no open handle.
 */
package com.eldevan.common.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevan.common.entity.CustOrgEntity;
import com.eldevan.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class CustOrgManager {
	/**
	 * Log tag passed to CommonUtil.SaveLog when a write or query fails.
	 */
	private String tag = "CustOrgManager";
	private String tableName = "sfa_cust_org";
	/**
	 * Column names used as ContentValues keys on write and as cursor column lookups on read, so
	 * each one must match a column of the table exactly.
	 */
	private String salesmen_no = "salesmen_no";
	private String customer_no = "customer_no";
	private String customer_cn_name = "customer_cn_name";
	private String credentials_no = "credentials_no";
	private String trade_code = "trade_code";
	private String staff_num = "staff_num";
	private String org_type = "org_type";
	private String source = "source";
	private String business_scope = "business_scope";
	private String customer_status = "customer_status";
	private String customer_level = "customer_level";
	private String juridical_person = "juridical_person";
	private String juridical_person_phone = "juridical_person_phone";
	private String linkman_name = "linkman_name";
	private String linkman_position = "linkman_position";
	private String linkman_phone_number = "linkman_phone_number";
	private String linkman_address = "linkman_address";
	private String updated_date = "updated_date";
	private String remark = "remark";
	private String synctime = "synctime";
	private String syncstatus = "syncstatus";
	
	/**
	 * Created once in the constructor. Each method asks it for a database and closes that database
	 * itself.
	 */
	private DBHelper dbHelper;
	private Context context;

	// 实现构造方法
	public CustOrgManager(Context context) {
		this.context = context;
		dbHelper = new DBHelper(context);
	}

	/**
	 * Writes the list in one transaction using replace, so a row that clashes with an existing key
	 * overwrites it instead of failing. Returns the last row id, 0 for an empty list, or -1 when
	 * the batch was rolled back.
	 */
	public long insertOrUpdate(List<CustOrgEntity> list) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Starting at 0 means an empty list skips the loop, still commits an empty transaction and
		// returns 0.
		long result = 0;
		db.beginTransaction();
		try {
			for (CustOrgEntity entity : list) {
				ContentValues cv = new ContentValues();
				
				cv.put(salesmen_no, entity.getSalesmen_no());
				cv.put(customer_no, entity.getCustomer_no());
				cv.put(customer_cn_name, entity.getCustomer_cn_name());
				cv.put(credentials_no, entity.getCredentials_no());
				cv.put(trade_code, entity.getTrade_code());
				cv.put(staff_num, entity.getStaff_num());
				cv.put(org_type, entity.getOrg_type());
				cv.put(source, entity.getSource());
				cv.put(business_scope, entity.getBusiness_scope());
				cv.put(customer_status, entity.getCustomer_status());
				cv.put(customer_level, entity.getCustomer_level());
				cv.put(juridical_person, entity.getJuridical_person());
				cv.put(juridical_person_phone, entity.getJuridical_person_phone());
				cv.put(linkman_name, entity.getLinkman_name());
				cv.put(linkman_position, entity.getLinkman_position());
				cv.put(linkman_phone_number, entity.getLinkman_phone_number());
				cv.put(linkman_address, entity.getLinkman_address());
				cv.put(updated_date, entity.getUpdated_date());
				cv.put(remark, entity.getRemark());
				cv.put(synctime, entity.getSynctime());
				cv.put(syncstatus, entity.getSyncstatus());
				// replace returns the new row id, or -1 on error, which stops the loop.
				result = db.replace(tableName, null, cv);
				if (result == -1) {
					break;
				}
			}
			// The transaction is marked successful only when every row succeeded. Otherwise
			// endTransaction rolls back all rows written so far in this call.
			if (result != -1) {
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			// Any exception, such as a null list, also yields -1, and the transaction is rolled
			// back because it was never marked successful.
			result=-1;
			e.printStackTrace();
			CommonUtil.SaveLog(tag,"插入出错",e);
		} finally {
			// The transaction must end, committing or rolling back, before the database is closed.
			db.endTransaction();
			db.close();
		}
		return result;
	}

	/**
	 * Inserts the list in one transaction. Returns the last row id, 0 for an empty list, or -1 when
	 * the batch was rolled back.
	 */
	public long add(List<CustOrgEntity> list) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long result = 0;
		db.beginTransaction();
		try {
			for (CustOrgEntity entity : list) {
				ContentValues cv = new ContentValues();
				
				cv.put(salesmen_no, entity.getSalesmen_no());
				cv.put(customer_no, entity.getCustomer_no());
				cv.put(customer_cn_name, entity.getCustomer_cn_name());
				cv.put(credentials_no, entity.getCredentials_no());
				cv.put(trade_code, entity.getTrade_code());
				cv.put(staff_num, entity.getStaff_num());
				cv.put(org_type, entity.getOrg_type());
				cv.put(source, entity.getSource());
				cv.put(business_scope, entity.getBusiness_scope());
				cv.put(customer_status, entity.getCustomer_status());
				cv.put(customer_level, entity.getCustomer_level());
				cv.put(juridical_person, entity.getJuridical_person());
				cv.put(juridical_person_phone, entity.getJuridical_person_phone());
				cv.put(linkman_name, entity.getLinkman_name());
				cv.put(linkman_position, entity.getLinkman_position());
				cv.put(linkman_phone_number, entity.getLinkman_phone_number());
				cv.put(linkman_address, entity.getLinkman_address());
				cv.put(updated_date, entity.getUpdated_date());
				cv.put(remark, entity.getRemark());
				cv.put(synctime, entity.getSynctime());
				cv.put(syncstatus, entity.getSyncstatus());
				// Unlike insertOrUpdate, a row that clashes with an existing key makes insert
				// return -1, which stops the loop, rolls back the whole batch and is returned.
				result = db.insert(tableName, null, cv);
				if (result == -1) {
					break;
				}
			}
			if (result != -1) {
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			result=-1;
			e.printStackTrace();
			CommonUtil.SaveLog(tag,"插入出错",e);
		} finally {
			db.endTransaction();
			db.close();
		}
		return result;
	}

	/**
	 * Runs the given SQL and builds one entity per row. The result must contain every column named
	 * above, because a missing column makes getColumnIndex return -1 and getString throw. That
	 * exception is caught and logged, and the entities built before it are returned.
	 */
	public List<CustOrgEntity> queryData(String sql) {
		// The caller gets an empty list, never null, when there are no rows or the query fails.
		List<CustOrgEntity> Dlist = new ArrayList<CustOrgEntity>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			Cursor c = db.rawQuery(sql, null);
			// moveToFirst is false for an empty result, so the loop is skipped.
			if (c.moveToFirst()) {
				do {
					CustOrgEntity entity = new CustOrgEntity();
					
					entity.setSalesmen_no(c.getString(c.getColumnIndex(salesmen_no)));
					entity.setCustomer_no(c.getString(c.getColumnIndex(customer_no)));
					entity.setCustomer_cn_name(c.getString(c.getColumnIndex(customer_cn_name)));
					entity.setCredentials_no(c.getString(c.getColumnIndex(credentials_no)));
					entity.setTrade_code(c.getString(c.getColumnIndex(trade_code)));
					entity.setStaff_num(c.getString(c.getColumnIndex(staff_num)));
					entity.setOrg_type(c.getString(c.getColumnIndex(org_type)));
					entity.setSource(c.getString(c.getColumnIndex(source)));
					entity.setBusiness_scope(c.getString(c.getColumnIndex(business_scope)));
					entity.setCustomer_status(c.getString(c.getColumnIndex(customer_status)));
					entity.setCustomer_level(c.getString(c.getColumnIndex(customer_level)));
					entity.setJuridical_person(c.getString(c.getColumnIndex(juridical_person)));
					entity.setJuridical_person_phone(c.getString(c.getColumnIndex(juridical_person_phone)));
					entity.setLinkman_name(c.getString(c.getColumnIndex(linkman_name)));
					entity.setLinkman_position(c.getString(c.getColumnIndex(linkman_position)));
					entity.setLinkman_phone_number(c.getString(c.getColumnIndex(linkman_phone_number)));
					entity.setLinkman_address(c.getString(c.getColumnIndex(linkman_address)));
					entity.setUpdated_date(c.getString(c.getColumnIndex(updated_date)));
					entity.setRemark(c.getString(c.getColumnIndex(remark)));
					entity.setSynctime(c.getString(c.getColumnIndex(synctime)));
					entity.setSyncstatus(c.getString(c.getColumnIndex(syncstatus)));
					
					Dlist.add(entity);
					// Advancing before the isAfterLast check ends the loop right after the last
					// row is read.
					c.moveToNext();
				} while (!c.isAfterLast());
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.SaveLog(tag,"查询出错",e);
		} finally {
			db.close();
		}
		return Dlist;
	}

	public List<CustOrgEntity> selectAllData() {
		String sql = "select * from " + tableName;
		return queryData(sql);
	}

	/**
	 * Both key values are bound as query arguments. Returns null when no row matches or the query
	 * fails.
	 */
	public CustOrgEntity findByPrimaryKey(String salesmen_no_tmp, String customer_no_tmp) {
		CustOrgEntity entity = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			Cursor c = db.rawQuery("select * from " + tableName + " where " + salesmen_no + " = ? and " + customer_no + " = ?", new String[] { salesmen_no_tmp, customer_no_tmp });
			if (c.moveToFirst()) {
				// If several rows match, each pass replaces entity, so the last row read is
				// returned.
				do {
					entity = new CustOrgEntity();
					
					entity.setSalesmen_no(c.getString(c.getColumnIndex(salesmen_no)));
					entity.setCustomer_no(c.getString(c.getColumnIndex(customer_no)));
					entity.setCustomer_cn_name(c.getString(c.getColumnIndex(customer_cn_name)));
					entity.setCredentials_no(c.getString(c.getColumnIndex(credentials_no)));
					entity.setTrade_code(c.getString(c.getColumnIndex(trade_code)));
					entity.setStaff_num(c.getString(c.getColumnIndex(staff_num)));
					entity.setOrg_type(c.getString(c.getColumnIndex(org_type)));
					entity.setSource(c.getString(c.getColumnIndex(source)));
					entity.setBusiness_scope(c.getString(c.getColumnIndex(business_scope)));
					entity.setCustomer_status(c.getString(c.getColumnIndex(customer_status)));
					entity.setCustomer_level(c.getString(c.getColumnIndex(customer_level)));
					entity.setJuridical_person(c.getString(c.getColumnIndex(juridical_person)));
					entity.setJuridical_person_phone(c.getString(c.getColumnIndex(juridical_person_phone)));
					entity.setLinkman_name(c.getString(c.getColumnIndex(linkman_name)));
					entity.setLinkman_position(c.getString(c.getColumnIndex(linkman_position)));
					entity.setLinkman_phone_number(c.getString(c.getColumnIndex(linkman_phone_number)));
					entity.setLinkman_address(c.getString(c.getColumnIndex(linkman_address)));
					entity.setUpdated_date(c.getString(c.getColumnIndex(updated_date)));
					entity.setRemark(c.getString(c.getColumnIndex(remark)));
					entity.setSynctime(c.getString(c.getColumnIndex(synctime)));
					entity.setSyncstatus(c.getString(c.getColumnIndex(syncstatus)));
					
					c.moveToNext();
				} while (!c.isAfterLast());
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.SaveLog(tag,"主键查询出错",e);
		} finally {
			db.close();
		}
		return entity;
	}

	/**
	 * The clause is appended after a space, so the caller includes the keyword. For example,
	 * "where syncstatus = '1'" becomes "select * from sfa_cust_org where syncstatus = '1'".
	 */
	public List<CustOrgEntity> selectData(String wheresql) {
		String sql = "select * from " + tableName + " " + wheresql;
		return queryData(sql);
	}

	/**
	 * where may contain ? placeholders filled in order from whereValue. Returns the number of rows
	 * deleted.
	 */
	public int delete(String where, String[] whereValue) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int result=db.delete(tableName, where, whereValue);
		db.close();
		return result;
	}

	/**
	 * A null where clause deletes every row. The return value is how many rows that was.
	 */
	public int deleteAll() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int result=db.delete(tableName, null, null);
		db.close();
		return result;
	}
	
	/**
	 * Follows the same clause convention as selectData. There is no try/catch, so a failing query
	 * throws to the caller instead of returning 0.
	 */
	public int getCount(String wheresql) {
		int count=0;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cur = db.rawQuery("select count(*) from " + tableName + " "	+ wheresql, null);
		// count(*) yields one row, and moveToNext from the start position lands on it. Column 0
		// holds the count.
		if (cur.moveToNext() ) {
            count = cur.getInt(0);
		}
		cur.close();
		db.close();
		return count;
	}

}
