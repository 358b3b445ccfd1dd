/*
 * Stores and reads rows of the sfa_opportunity SQLite table, mapping each OpportunityEntity to the
 * 36 columns whose names are held in the string fields below. The two batch writers build one
 * ContentValues per entity and write the whole list inside a single transaction. All reads of full
 * rows go through queryData, or copy the same columns in the same way, setting each entity field
 * from the cursor column with the matching name. Each method opens its own database handle from
 * the DBHelper and closes it before returning, so no open handle is kept between calls.
 */
package com.eldevan.common.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevan.common.entity.OpportunityEntity;
import com.eldevan.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class OpportunityManager {
	/**
	 * Log tag passed to CommonUtil.SaveLog when a write or query fails.
	 */
	private String tag = "OpportunityManager";
	private Context context;
	private DBHelper dbHelper;

	private String tableName = "sfa_opportunity";
	/**
	 * Each of these fields holds a column name that is used both as the ContentValues key when
	 * writing and in getColumnIndex when reading, so changing one value changes both sides at
	 * once.
	 */
	private String oppo_id = "oppo_id";
	private String customer_no = "customer_no";
	private String salesmen_no = "salesmen_no";
	private String po_flag = "po_flag";
	private String policy_class = "policy_class";
	private String object_name = "object_name";
	private String plate_numbers = "plate_numbers";
	private String engine_number = "engine_number";
	private String object_desc = "object_desc";
	private String plate_type = "plate_type";
	private String brand_type = "brand_type";
	private String vin = "vin";
	private String car_type = "car_type";
	private String car_properties = "car_properties";
	private String is_transfer_car = "is_transfer_car";
	private String ratify_quality = "ratify_quality";
	private String ratify_num = "ratify_num";
	private String curb_weight = "curb_weight";
	private String ini_registration_date = "ini_registration_date";
	private String last_insur_com = "last_insur_com";
	private String last_insur_coverage = "last_insur_coverage";
	private String last_insur_sum = "last_insur_sum";
	private String last_insur_date = "last_insur_date";
	private String expected_insur_cover = "expected_insur_cover";
	private String expected_insur_date = "expected_insur_date";
	private String expected_insur_sum = "expected_insur_sum";
	private String created_by = "created_by";
	private String created_date = "created_date";
	private String updated_by = "updated_by";
	private String updated_date = "updated_date";
	private String expected_insur_fee = "expected_insur_fee";
	private String remark = "remark";
	private String status = "status";
	private String customer_cn_name = "customer_cn_name";
	private String synctime = "synctime";
	private String syncstatus = "syncstatus";
	
	/**
	 * Keeps the Context only to build the DBHelper; every method below asks that helper for a
	 * fresh readable or writable database.
	 */
	public OpportunityManager(Context context){
		this.context = context;
		dbHelper = new DBHelper(this.context);
	}
	
	/**
	 * Writes every entity with replace, so a row that conflicts with an existing one on a unique
	 * key takes its place instead of failing. Returns the row ID of the last row written, -1 on
	 * any failure, or 0 for an empty list, where the loop never runs and the empty transaction is
	 * still marked successful.
	 */
	public long insertOrUpdate(List<OpportunityEntity> list){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues cv = null;
		long result = 0;
		// One transaction around the loop makes the batch all-or-nothing: rows written before a
		// failure are rolled back by endTransaction because the success mark is never set.
		db.beginTransaction();
		try{
			for (OpportunityEntity entity : list) {
				cv = new ContentValues();
				cv.put(oppo_id, entity.getOppo_id());
				cv.put(customer_no, entity.getCustomer_no());
				cv.put(salesmen_no, entity.getSalesmen_no());
				cv.put(po_flag, entity.getPo_flag());
				cv.put(policy_class, entity.getPolicy_class());
				cv.put(object_name, entity.getObject_name());
				cv.put(plate_numbers, entity.getPlate_numbers());
				cv.put(engine_number, entity.getEngine_number());
				cv.put(object_desc, entity.getObject_desc());
				cv.put(plate_type, entity.getPlate_type());
				cv.put(brand_type, entity.getBrand_type());
				cv.put(vin, entity.getVin());
				cv.put(car_type, entity.getCar_type());
				cv.put(car_properties, entity.getCar_properties());
				cv.put(is_transfer_car, entity.getIs_transfer_car());
				cv.put(ratify_quality, entity.getRatify_quality());
				cv.put(ratify_num, entity.getRatify_num());
				cv.put(curb_weight, entity.getCurb_weight());
				cv.put(ini_registration_date, entity.getIni_registration_date());
				cv.put(last_insur_com, entity.getLast_insur_com());
				cv.put(last_insur_coverage, entity.getLast_insur_coverage());
				cv.put(last_insur_sum, entity.getLast_insur_sum());
				cv.put(last_insur_date, entity.getLast_insur_date());
				cv.put(expected_insur_cover, entity.getExpected_insur_cover());
				cv.put(expected_insur_date, entity.getExpected_insur_date());
				cv.put(expected_insur_sum, entity.getExpected_insur_sum());
				cv.put(created_by, entity.getCreated_by());
				cv.put(created_date, entity.getCreated_date());
				cv.put(updated_by, entity.getUpdated_by());
				cv.put(updated_date, entity.getUpdated_date());
				cv.put(expected_insur_fee, entity.getExpected_insur_fee());
				cv.put(remark, entity.getRemark());
				cv.put(status, entity.getStatus());
				cv.put(customer_cn_name, entity.getCustomer_cn_name());
				cv.put(synctime, entity.getSynctime());
				cv.put(syncstatus, entity.getSyncstatus());
				// result is overwritten on every pass, so after the loop it holds either the last
				// row ID or the -1 that stopped the loop.
				result = db.replace(tableName, null, cv);
				if (result == -1) {
					break;
				}
			}
			// Example: with three entities where the second replace returns -1, the loop breaks
			// after the second row, this check fails, and the first row is rolled back; the caller
			// gets -1.
			if (result != -1) {
				db.setTransactionSuccessful();
			}
		}catch(Exception e){
			e.printStackTrace();
			// An exception thrown mid-loop, such as from a null element in the list, also yields
			// -1, so callers see one failure value; the transaction is not marked successful here
			// either.
			result = -1;
			CommonUtil.SaveLog(tag, "插入出错", e);
		}finally{
			// Runs on both the normal and the exception path: endTransaction commits only if
			// setTransactionSuccessful was reached, then the handle is closed.
			db.endTransaction();
			db.close();
		}
		return result;
	}
	
	/**
	 * Same column mapping, transaction and return rules as insertOrUpdate, but uses a plain
	 * insert, so a row that breaks a table constraint makes insert return -1 and rolls back the
	 * whole batch instead of overwriting the existing row.
	 */
	public long add(List<OpportunityEntity> list){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues cv = null;
		long result = 0;
		db.beginTransaction();
		try{
			for (OpportunityEntity entity : list) {
				cv = new ContentValues();
				cv.put(oppo_id, entity.getOppo_id());
				cv.put(customer_no, entity.getCustomer_no());
				cv.put(salesmen_no, entity.getSalesmen_no());
				cv.put(po_flag, entity.getPo_flag());
				cv.put(policy_class, entity.getPolicy_class());
				cv.put(object_name, entity.getObject_name());
				cv.put(plate_numbers, entity.getPlate_numbers());
				cv.put(engine_number, entity.getEngine_number());
				cv.put(object_desc, entity.getObject_desc());
				cv.put(plate_type, entity.getPlate_type());
				cv.put(brand_type, entity.getBrand_type());
				cv.put(vin, entity.getVin());
				cv.put(car_type, entity.getCar_type());
				cv.put(car_properties, entity.getCar_properties());
				cv.put(is_transfer_car, entity.getIs_transfer_car());
				cv.put(ratify_quality, entity.getRatify_quality());
				cv.put(ratify_num, entity.getRatify_num());
				cv.put(curb_weight, entity.getCurb_weight());
				cv.put(ini_registration_date, entity.getIni_registration_date());
				cv.put(last_insur_com, entity.getLast_insur_com());
				cv.put(last_insur_coverage, entity.getLast_insur_coverage());
				cv.put(last_insur_sum, entity.getLast_insur_sum());
				cv.put(last_insur_date, entity.getLast_insur_date());
				cv.put(expected_insur_cover, entity.getExpected_insur_cover());
				cv.put(expected_insur_date, entity.getExpected_insur_date());
				cv.put(expected_insur_sum, entity.getExpected_insur_sum());
				cv.put(created_by, entity.getCreated_by());
				cv.put(created_date, entity.getCreated_date());
				cv.put(updated_by, entity.getUpdated_by());
				cv.put(updated_date, entity.getUpdated_date());
				cv.put(expected_insur_fee, entity.getExpected_insur_fee());
				cv.put(remark, entity.getRemark());
				cv.put(status, entity.getStatus());
				cv.put(customer_cn_name, entity.getCustomer_cn_name());
				cv.put(synctime, entity.getSynctime());
				cv.put(syncstatus, entity.getSyncstatus());
				// Unlike replace, insert never removes an existing row; a conflict ends the batch
				// through the -1 check below.
				result = db.insert(tableName, null, cv);
				if (result == -1) {
					break;
				}
			}
			if (result != -1) {
				db.setTransactionSuccessful();
			}
		}catch(Exception e){
			e.printStackTrace();
			result = -1;
			CommonUtil.SaveLog(tag, "插入出错", e);
		}finally{
			db.endTransaction();
			db.close();
		}
		return result;
	}

	/**
	 * Shorthand for a query with no ? placeholders to bind.
	 */
	public List<OpportunityEntity> queryData(String sql) {
		return queryData(sql, null);
	}

	/**
	 * 带参数（?）的查询
	 */
	public List<OpportunityEntity> queryData(String sql, String[] args) {
		Cursor cursor = null;
		OpportunityEntity entity = null;
		List<OpportunityEntity> list = new ArrayList<OpportunityEntity>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			// args are bound to the ? placeholders in order. The query must return every column
			// read below by name: getColumnIndex gives -1 for a missing column, so reading the
			// first row fails and the exception is handled in the catch block below.
			cursor = db.rawQuery(sql, args);
			// moveToFirst is false for an empty result, which leaves the list empty rather than
			// null.
			if (cursor.moveToFirst()) {
				do {
					entity = new OpportunityEntity();
					// A new entity is built for each row, so the returned list holds one
					// independent object per row in cursor order.
					entity.setOppo_id(cursor.getString(cursor.getColumnIndex(oppo_id)));
					entity.setCustomer_no(cursor.getString(cursor.getColumnIndex(customer_no)));
					entity.setSalesmen_no(cursor.getString(cursor.getColumnIndex(salesmen_no)));
					entity.setPo_flag(cursor.getString(cursor.getColumnIndex(po_flag)));
					entity.setPolicy_class(cursor.getString(cursor.getColumnIndex(policy_class)));
					entity.setObject_name(cursor.getString(cursor.getColumnIndex(object_name)));
					entity.setPlate_numbers(cursor.getString(cursor.getColumnIndex(plate_numbers)));
					entity.setEngine_number(cursor.getString(cursor.getColumnIndex(engine_number)));
					entity.setObject_desc(cursor.getString(cursor.getColumnIndex(object_desc)));
					entity.setPlate_type(cursor.getString(cursor.getColumnIndex(plate_type)));
					entity.setBrand_type(cursor.getString(cursor.getColumnIndex(brand_type)));
					entity.setVin(cursor.getString(cursor.getColumnIndex(vin)));
					entity.setCar_type(cursor.getString(cursor.getColumnIndex(car_type)));
					entity.setCar_properties(cursor.getString(cursor.getColumnIndex(car_properties)));
					entity.setIs_transfer_car(cursor.getString(cursor.getColumnIndex(is_transfer_car)));
					entity.setRatify_quality(cursor.getString(cursor.getColumnIndex(ratify_quality)));
					entity.setRatify_num(cursor.getString(cursor.getColumnIndex(ratify_num)));
					entity.setCurb_weight(cursor.getString(cursor.getColumnIndex(curb_weight)));
					entity.setIni_registration_date(cursor.getString(cursor.getColumnIndex(ini_registration_date)));
					entity.setLast_insur_com(cursor.getString(cursor.getColumnIndex(last_insur_com)));
					entity.setLast_insur_coverage(cursor.getString(cursor.getColumnIndex(last_insur_coverage)));
					entity.setLast_insur_sum(cursor.getString(cursor.getColumnIndex(last_insur_sum)));
					entity.setLast_insur_date(cursor.getString(cursor.getColumnIndex(last_insur_date)));
					entity.setExpected_insur_cover(cursor.getString(cursor.getColumnIndex(expected_insur_cover)));
					entity.setExpected_insur_date(cursor.getString(cursor.getColumnIndex(expected_insur_date)));
					entity.setExpected_insur_sum(cursor.getString(cursor.getColumnIndex(expected_insur_sum)));
					entity.setCreated_by(cursor.getString(cursor.getColumnIndex(created_by)));
					entity.setCreated_date(cursor.getString(cursor.getColumnIndex(created_date)));
					entity.setUpdated_by(cursor.getString(cursor.getColumnIndex(updated_by)));
					entity.setUpdated_date(cursor.getString(cursor.getColumnIndex(updated_date)));
					entity.setExpected_insur_fee(cursor.getString(cursor.getColumnIndex(expected_insur_fee)));
					entity.setRemark(cursor.getString(cursor.getColumnIndex(remark)));
					entity.setStatus(cursor.getString(cursor.getColumnIndex(status)));
					entity.setCustomer_cn_name(cursor.getString(cursor.getColumnIndex(customer_cn_name)));
					entity.setSynctime(cursor.getString(cursor.getColumnIndex(synctime)));
					entity.setSyncstatus(cursor.getString(cursor.getColumnIndex(syncstatus)));
					list.add(entity);
					// Advancing before the isAfterLast test means the loop stops right after the
					// last row is added.
					cursor.moveToNext();
				} while (!cursor.isAfterLast());
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			// The exception is logged instead of thrown, and the list returned holds any entities
			// already built before the failure, possibly none.
			CommonUtil.SaveLog(tag, "查询出错", e);
		} finally {
			// Closes the database on both paths; the cursor is closed only on the success path
			// above.
			db.close();
		}
		return list;
	}

	/**
	 * Reads the whole table through queryData, so each row becomes one entity.
	 */
	public List<OpportunityEntity> selectAllData(){
		String sql = "select * from " + tableName;
		return queryData(sql);
	}
	
	/**
	 * Looks up rows whose oppo_id equals oppId, bound as a parameter. Returns null when no row
	 * matches or when the query fails before a row is read; if several rows match, each pass
	 * replaces entity, so the last row wins.
	 */
	public OpportunityEntity findByPrimaryKey(String oppId) {
		Cursor cursor = null;
		OpportunityEntity entity = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			cursor = db.rawQuery("select * from " + tableName + " where "+oppo_id + " = ? ", new String[]{oppId});
			if (cursor.moveToFirst()) {
				do {
					entity = new OpportunityEntity();
					// Same column-by-name copy as in queryData, repeated here rather than shared.
					entity.setOppo_id(cursor.getString(cursor.getColumnIndex(oppo_id)));
					entity.setCustomer_no(cursor.getString(cursor.getColumnIndex(customer_no)));
					entity.setSalesmen_no(cursor.getString(cursor.getColumnIndex(salesmen_no)));
					entity.setPo_flag(cursor.getString(cursor.getColumnIndex(po_flag)));
					entity.setPolicy_class(cursor.getString(cursor.getColumnIndex(policy_class)));
					entity.setObject_name(cursor.getString(cursor.getColumnIndex(object_name)));
					entity.setPlate_numbers(cursor.getString(cursor.getColumnIndex(plate_numbers)));
					entity.setEngine_number(cursor.getString(cursor.getColumnIndex(engine_number)));
					entity.setObject_desc(cursor.getString(cursor.getColumnIndex(object_desc)));
					entity.setPlate_type(cursor.getString(cursor.getColumnIndex(plate_type)));
					entity.setBrand_type(cursor.getString(cursor.getColumnIndex(brand_type)));
					entity.setVin(cursor.getString(cursor.getColumnIndex(vin)));
					entity.setCar_type(cursor.getString(cursor.getColumnIndex(car_type)));
					entity.setCar_properties(cursor.getString(cursor.getColumnIndex(car_properties)));
					entity.setIs_transfer_car(cursor.getString(cursor.getColumnIndex(is_transfer_car)));
					entity.setRatify_quality(cursor.getString(cursor.getColumnIndex(ratify_quality)));
					entity.setRatify_num(cursor.getString(cursor.getColumnIndex(ratify_num)));
					entity.setCurb_weight(cursor.getString(cursor.getColumnIndex(curb_weight)));
					entity.setIni_registration_date(cursor.getString(cursor.getColumnIndex(ini_registration_date)));
					entity.setLast_insur_com(cursor.getString(cursor.getColumnIndex(last_insur_com)));
					entity.setLast_insur_coverage(cursor.getString(cursor.getColumnIndex(last_insur_coverage)));
					entity.setLast_insur_sum(cursor.getString(cursor.getColumnIndex(last_insur_sum)));
					entity.setLast_insur_date(cursor.getString(cursor.getColumnIndex(last_insur_date)));
					entity.setExpected_insur_cover(cursor.getString(cursor.getColumnIndex(expected_insur_cover)));
					entity.setExpected_insur_date(cursor.getString(cursor.getColumnIndex(expected_insur_date)));
					entity.setExpected_insur_sum(cursor.getString(cursor.getColumnIndex(expected_insur_sum)));
					entity.setCreated_by(cursor.getString(cursor.getColumnIndex(created_by)));
					entity.setCreated_date(cursor.getString(cursor.getColumnIndex(created_date)));
					entity.setUpdated_by(cursor.getString(cursor.getColumnIndex(updated_by)));
					entity.setUpdated_date(cursor.getString(cursor.getColumnIndex(updated_date)));
					entity.setExpected_insur_fee(cursor.getString(cursor.getColumnIndex(expected_insur_fee)));
					entity.setRemark(cursor.getString(cursor.getColumnIndex(remark)));
					entity.setStatus(cursor.getString(cursor.getColumnIndex(status)));
					entity.setCustomer_cn_name(cursor.getString(cursor.getColumnIndex(customer_cn_name)));
					entity.setSynctime(cursor.getString(cursor.getColumnIndex(synctime)));
					entity.setSyncstatus(cursor.getString(cursor.getColumnIndex(syncstatus)));
					cursor.moveToNext();
				} while (!cursor.isAfterLast());
			}
			// Reached only when no exception was thrown; on failure the catch logs it and the last
			// entity built so far, or null, is returned.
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
	 * wheresql is appended after a single space, so it must begin with a clause keyword. For
	 * example, "where status = '1' order by created_date" gives "select * from sfa_opportunity
	 * where status = '1' order by created_date"; an empty string selects the whole table.
	 */
	public List<OpportunityEntity> selectData(String wheresql) {
		String sql = "select * from " + tableName + " " + wheresql;
		return queryData(sql);
	}

	/**
	 * whereClause may contain ? placeholders filled from whereArgs in order; a null whereClause
	 * removes every row. Returns the number of rows the delete reports as affected, and unlike the
	 * writers it does not catch exceptions.
	 */
	public int delete(String whereClause, String[] whereArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int result = db.delete(tableName,whereClause,whereArgs);
		db.close();
		return result;
	}

	/**
	 * Passing null as the where clause deletes every row of the table in one statement.
	 */
	public int deleteAll() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int result = db.delete(tableName, null, null);
		db.close();
		return result;
	}

	/**
	 * Counts rows matching wheresql, which follows the same format as selectData, so an empty
	 * string counts the whole table. Exceptions from the query are not caught here and reach the
	 * caller.
	 */
	public int getCount(String wheresql){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sql = "select count(*) from " + tableName + " " + wheresql;
		Cursor cursor = db.rawQuery(sql, null);
		int count = 0;
		// count(*) always yields one row, so this moves onto it and reads the count from column 0;
		// the 0 default stays only if no row comes back.
		if(cursor.moveToNext()){
			count = cursor.getInt(0);
		}
		cursor.close();
		db.close();
		return count;
	}
}
