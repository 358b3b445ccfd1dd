/*
 * Stores and reads rows of the sfa_policy_for_mbo SQLite table as Policy4MBOEntity objects,
 * through a DBHelper built from the Context given to the constructor. Writes copy every entity
 * property into a ContentValues keyed by the column-name fields. They run inside one transaction
 * per list, so a failed row undoes the whole batch. Reads turn each cursor row back into an entity
 * by looking up each column by the same names. Every method opens its own database handle and
 * closes it before returning, so no connection or cursor is shared between calls and they may be
 * made in any order.
 */
package com.eldevan.common.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevan.common.entity.Policy4MBOEntity;
import com.eldevan.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class Policy4MBOManager {
	/**
	 * Label passed to CommonUtil.SaveLog together with each caught exception, so log entries from
	 * this class can be told apart.
	 */
	private String tag = "Policy4MBOManager";
	private Context context ; 
	/**
	 * Table every statement targets: insert, replace and delete take it as the table argument, and
	 * the read methods concatenate it into their SQL text.
	 */
	private String tableName = "sfa_policy_for_mbo" ; 
	/**
	 * Each of the following strings is both the ContentValues key used on write and the column
	 * name looked up on read, so the table must contain every one of them for the read and write
	 * methods to work.
	 */
	private String policy_no = "policy_no" ; 
	private String salesmen_no = "salesmen_no" ; 
	private String username = "username" ; 
	private String customer_no = "customer_no" ; 
	private String po_flag = "po_flag" ; 
	private String classcode = "classcode" ; 
	private String classname = "classname" ; 
	private String riskcode = "riskcode" ; 
	private String riskcname = "riskcname" ; 
	private String applicant = "applicant" ; 
	private String insured = "insured" ; 
	private String appliname = "appliname" ; 
	private String insuredname = "insuredname" ; 
	private String sum_insured = "sum_insured" ; 
	private String premium = "premium" ; 
	private String inception_date = "inception_date" ; 
	private String termination_date = "termination_date" ; 
	private String language = "language" ; 
	private String currency = "currency" ; 
	private String currency_premium = "currency_premium" ; 
	private String currency_sum_insured = "currency_sum_insured" ; 
	private String co_insured_flag = "co_insured_flag" ; 
	private String exchange_rate = "exchange_rate" ; 
	private String comcode = "comcode" ; 
	private String organization_name = "organization_name" ; 
	private String bussinessnature = "bussinessnature" ; 
	private String licenseno = "licenseno" ; 
	private String usenaturecode = "usenaturecode" ; 
	private String enrolldate = "enrolldate" ; 
	private String brandname = "brandname" ; 
	private String carkindcode = "carkindcode" ; 
	private String mobile_phone = "mobile_phone" ; 
	private String mobile_phone2 = "mobile_phone2" ; 
	private String linkman_name = "linkman_name" ; 
	private String linkman_phone_number = "linkman_phone_number" ; 
	private String inputdate = "inputdate" ; 
	private String synctime = "synctime" ; 
	private String syncstatus = "syncstatus" ; 
	/**
	 * Source of every database handle; each method fetches a writable or readable database from it
	 * and closes that database before returning.
	 */
	private DBHelper dbHelper ; 
	public Policy4MBOManager(Context context) {
		this.context = context ; 
		this.dbHelper = new DBHelper(context) ; 
	}
	
	/**
	 * 插入或更新数据集（不需判断主键是否已经存在，直接覆盖原来记录 ） 
	 * @param appendCustomers
	 */
	public long insertOrUpdate(List<Policy4MBOEntity> appendCustomers){
		// Stays 0 for an empty list, so nothing is written, the empty transaction is still marked
		// successful, and the caller gets 0 back.
		long result = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// One transaction spans the whole list: rows are kept only if setTransactionSuccessful
		// runs before endTransaction; otherwise endTransaction rolls back every row already
		// written in this call.
		db.beginTransaction();
		try{
			for(Policy4MBOEntity customerEntity:appendCustomers){
				ContentValues values = new ContentValues();
				// Every column is set on each pass, so a null getter result is stored as SQL NULL
				// in that column.
				values.put(policy_no, customerEntity.getPolicy_no()) ; 
				values.put(salesmen_no, customerEntity.getSalesmen_no()) ; 
				values.put(username, customerEntity.getUsername()) ; 
				values.put(customer_no, customerEntity.getCustomer_no()) ; 
				values.put(po_flag, customerEntity.getPo_flag()) ; 
				values.put(classcode, customerEntity.getClasscode()) ; 
				values.put(classname, customerEntity.getClassname()) ; 
				values.put(riskcode, customerEntity.getRiskcode()) ; 
				values.put(riskcname, customerEntity.getRiskcname()) ; 
				values.put(applicant, customerEntity.getApplicant()) ; 
				values.put(insured, customerEntity.getInsured()) ; 
				values.put(appliname, customerEntity.getAppliname()) ; 
				values.put(insuredname, customerEntity.getInsuredname()) ; 
				values.put(sum_insured, customerEntity.getSum_insured()) ; 
				values.put(premium, customerEntity.getPremium()) ; 
				values.put(inception_date, customerEntity.getInception_date()) ; 
				values.put(termination_date, customerEntity.getTermination_date()) ; 
				values.put(language, customerEntity.getLanguage()) ; 
				values.put(currency, customerEntity.getCurrency()) ; 
				values.put(currency_premium, customerEntity.getCurrency_premium()) ; 
				values.put(currency_sum_insured, customerEntity.getCurrency_sum_insured()) ; 
				values.put(co_insured_flag, customerEntity.getCo_insured_flag()) ; 
				values.put(exchange_rate, customerEntity.getExchange_rate()) ; 
				values.put(comcode, customerEntity.getComcode()) ; 
				values.put(organization_name, customerEntity.getOrganization_name()) ; 
				values.put(bussinessnature, customerEntity.getBussinessnature()) ; 
				values.put(licenseno, customerEntity.getLicenseno()) ; 
				values.put(usenaturecode, customerEntity.getUsenaturecode()) ; 
				values.put(enrolldate, customerEntity.getEnrolldate()) ; 
				values.put(brandname, customerEntity.getBrandname()) ; 
				values.put(carkindcode, customerEntity.getCarkindcode()) ; 
				values.put(mobile_phone, customerEntity.getMobile_phone()) ; 
				values.put(mobile_phone2, customerEntity.getMobile_phone2()) ; 
				values.put(linkman_name, customerEntity.getLinkman_name()) ; 
				values.put(linkman_phone_number, customerEntity.getLinkman_phone_number()) ; 
				values.put(inputdate, customerEntity.getInputdate()) ; 
				values.put(synctime, customerEntity.getSynctime()) ; 
				values.put(syncstatus, customerEntity.getSyncstatus()) ; 
				
				// replace runs an INSERT OR REPLACE, so a row that clashes with an existing one on
				// a unique or primary key replaces it. It returns the new row ID, or -1 when the
				// row could not be written, and a -1 stops the loop at once.
				result = db.replace(tableName, null, values);
				if(result == -1) break;
			}
			// result now holds the last row's ID, so a three-entity list stored as rows 7, 8 and 9
			// returns 9; only a -1 skips the commit.
			if(result!=-1){
				db.setTransactionSuccessful();
			}
		}catch(Exception e){
			// An exception leaves the transaction unmarked, so endTransaction in the finally block
			// discards the batch, and the caller sees -1 just as for a row that failed to write.
			result = -1;
			e.printStackTrace();
			CommonUtil.SaveLog(tag, "插入出错", e);
		}finally{
			// Runs on success, failure and exception alike, committing or rolling back and then
			// closing the handle fetched at the start.
			db.endTransaction();
			db.close();
		}
		return result;
	}
	
	/**
	 * Same batch flow as insertOrUpdate, but with a plain insert: a row that breaks a unique or
	 * primary key constraint is not overwritten. insert returns -1 for it, the loop stops, and the
	 * whole batch, including rows written earlier in this call, is rolled back. An empty list
	 * returns 0.
	 */
	public long add(List<Policy4MBOEntity> appendCustomers){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long result = 0;
		db.beginTransaction();
		try{
			for(Policy4MBOEntity customerEntity:appendCustomers){
				ContentValues values = new ContentValues();
				values.put(policy_no, customerEntity.getPolicy_no()) ; 
				values.put(salesmen_no, customerEntity.getSalesmen_no()) ; 
				values.put(username, customerEntity.getUsername()) ; 
				values.put(customer_no, customerEntity.getCustomer_no()) ; 
				values.put(po_flag, customerEntity.getPo_flag()) ; 
				values.put(classcode, customerEntity.getClasscode()) ; 
				values.put(classname, customerEntity.getClassname()) ; 
				values.put(riskcode, customerEntity.getRiskcode()) ; 
				values.put(riskcname, customerEntity.getRiskcname()) ; 
				values.put(applicant, customerEntity.getApplicant()) ; 
				values.put(insured, customerEntity.getInsured()) ; 
				values.put(appliname, customerEntity.getAppliname()) ; 
				values.put(insuredname, customerEntity.getInsuredname()) ; 
				values.put(sum_insured, customerEntity.getSum_insured()) ; 
				values.put(premium, customerEntity.getPremium()) ; 
				values.put(inception_date, customerEntity.getInception_date()) ; 
				values.put(termination_date, customerEntity.getTermination_date()) ; 
				values.put(language, customerEntity.getLanguage()) ; 
				values.put(currency, customerEntity.getCurrency()) ; 
				values.put(currency_premium, customerEntity.getCurrency_premium()) ; 
				values.put(currency_sum_insured, customerEntity.getCurrency_sum_insured()) ; 
				values.put(co_insured_flag, customerEntity.getCo_insured_flag()) ; 
				values.put(exchange_rate, customerEntity.getExchange_rate()) ; 
				values.put(comcode, customerEntity.getComcode()) ; 
				values.put(organization_name, customerEntity.getOrganization_name()) ; 
				values.put(bussinessnature, customerEntity.getBussinessnature()) ; 
				values.put(licenseno, customerEntity.getLicenseno()) ; 
				values.put(usenaturecode, customerEntity.getUsenaturecode()) ; 
				values.put(enrolldate, customerEntity.getEnrolldate()) ; 
				values.put(brandname, customerEntity.getBrandname()) ; 
				values.put(carkindcode, customerEntity.getCarkindcode()) ; 
				values.put(mobile_phone, customerEntity.getMobile_phone()) ; 
				values.put(mobile_phone2, customerEntity.getMobile_phone2()) ; 
				values.put(linkman_name, customerEntity.getLinkman_name()) ; 
				values.put(linkman_phone_number, customerEntity.getLinkman_phone_number()) ; 
				values.put(inputdate, customerEntity.getInputdate()) ; 
				values.put(synctime, customerEntity.getSynctime()) ; 
				values.put(syncstatus, customerEntity.getSyncstatus()) ; 
				
				result = db.insert(tableName, null, values);
				if(result == -1) break;
			}
			if(result!=-1){
				db.setTransactionSuccessful();
			}
		}catch(Exception e){
			// Covers failures the -1 check cannot see, such as a null element in the list making a
			// getter call throw; the transaction is then rolled back in finally.
			result = -1;
			e.printStackTrace();
			CommonUtil.SaveLog(tag, "插入出错", e);
		}finally{
			db.endTransaction();
			db.close();
		}
		return result;
	}
	
	/**
	 * Runs any complete SELECT given as text, with no bind arguments, and maps each row into an
	 * entity. The result set must include every column named above, because each one is located by
	 * name. The list is empty when no row matches; when an exception is caught it holds the
	 * entities built before the failure.
	 */
	public List<Policy4MBOEntity> queryData(String sql){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<Policy4MBOEntity> result = new ArrayList<Policy4MBOEntity>();
		try{
			Cursor cursor = db.rawQuery(sql, null);
			// moveToFirst returns false for an empty result, which skips the do-while. Otherwise
			// each pass reads the current row, advances, and the loop stops once the cursor has
			// passed the last row.
			if(cursor.moveToFirst()){
				do{
					Policy4MBOEntity policy4MBOEntity = new Policy4MBOEntity() ; 
					policy4MBOEntity.setPolicy_no(cursor.getString(cursor.getColumnIndex(policy_no))) ; 
					policy4MBOEntity.setSalesmen_no(cursor.getString(cursor.getColumnIndex(salesmen_no))) ; 
					policy4MBOEntity.setUsername(cursor.getString(cursor.getColumnIndex(username))) ; 
					policy4MBOEntity.setCustomer_no(cursor.getString(cursor.getColumnIndex(customer_no))) ; 
					policy4MBOEntity.setPo_flag(cursor.getString(cursor.getColumnIndex(po_flag))) ; 
					policy4MBOEntity.setClasscode(cursor.getString(cursor.getColumnIndex(classcode))) ; 
					policy4MBOEntity.setClassname(cursor.getString(cursor.getColumnIndex(classname))) ; 
					policy4MBOEntity.setRiskcode(cursor.getString(cursor.getColumnIndex(riskcode))) ; 
					policy4MBOEntity.setRiskcname(cursor.getString(cursor.getColumnIndex(riskcname))) ; 
					policy4MBOEntity.setApplicant(cursor.getString(cursor.getColumnIndex(applicant))) ; 
					policy4MBOEntity.setInsured(cursor.getString(cursor.getColumnIndex(insured))) ; 
					policy4MBOEntity.setAppliname(cursor.getString(cursor.getColumnIndex(appliname))) ; 
					policy4MBOEntity.setInsuredname(cursor.getString(cursor.getColumnIndex(insuredname))) ; 
					policy4MBOEntity.setSum_insured(cursor.getString(cursor.getColumnIndex(sum_insured))) ; 
					policy4MBOEntity.setPremium(cursor.getString(cursor.getColumnIndex(premium))) ; 
					policy4MBOEntity.setInception_date(cursor.getString(cursor.getColumnIndex(inception_date))) ; 
					policy4MBOEntity.setTermination_date(cursor.getString(cursor.getColumnIndex(termination_date))) ; 
					policy4MBOEntity.setLanguage(cursor.getString(cursor.getColumnIndex(language))) ; 
					policy4MBOEntity.setCurrency(cursor.getString(cursor.getColumnIndex(currency))) ; 
					policy4MBOEntity.setCurrency_premium(cursor.getString(cursor.getColumnIndex(currency_premium))) ; 
					policy4MBOEntity.setCurrency_sum_insured(cursor.getString(cursor.getColumnIndex(currency_sum_insured))) ; 
					policy4MBOEntity.setCo_insured_flag(cursor.getString(cursor.getColumnIndex(co_insured_flag))) ; 
					policy4MBOEntity.setExchange_rate(cursor.getString(cursor.getColumnIndex(exchange_rate))) ; 
					policy4MBOEntity.setComcode(cursor.getString(cursor.getColumnIndex(comcode))) ; 
					policy4MBOEntity.setOrganization_name(cursor.getString(cursor.getColumnIndex(organization_name))) ; 
					policy4MBOEntity.setBussinessnature(cursor.getString(cursor.getColumnIndex(bussinessnature))) ; 
					policy4MBOEntity.setLicenseno(cursor.getString(cursor.getColumnIndex(licenseno))) ; 
					policy4MBOEntity.setUsenaturecode(cursor.getString(cursor.getColumnIndex(usenaturecode))) ; 
					policy4MBOEntity.setEnrolldate(cursor.getString(cursor.getColumnIndex(enrolldate))) ; 
					policy4MBOEntity.setBrandname(cursor.getString(cursor.getColumnIndex(brandname))) ; 
					policy4MBOEntity.setCarkindcode(cursor.getString(cursor.getColumnIndex(carkindcode))) ; 
					policy4MBOEntity.setMobile_phone(cursor.getString(cursor.getColumnIndex(mobile_phone))) ; 
					policy4MBOEntity.setMobile_phone2(cursor.getString(cursor.getColumnIndex(mobile_phone2))) ; 
					policy4MBOEntity.setLinkman_name(cursor.getString(cursor.getColumnIndex(linkman_name))) ; 
					policy4MBOEntity.setLinkman_phone_number(cursor.getString(cursor.getColumnIndex(linkman_phone_number))) ; 
					policy4MBOEntity.setInputdate(cursor.getString(cursor.getColumnIndex(inputdate))) ; 
					policy4MBOEntity.setSynctime(cursor.getString(cursor.getColumnIndex(synctime))) ; 
					policy4MBOEntity.setSyncstatus(cursor.getString(cursor.getColumnIndex(syncstatus))) ; 
					
					result.add(policy4MBOEntity);
					cursor.moveToNext();
				}while(!cursor.isAfterLast());
			}
			cursor.close();
		}catch(Exception e){
			e.printStackTrace();
			CommonUtil.SaveLog(tag, "查询出错", e);
		}finally{
			db.close();
		}
		return result;
	}
	
	/**
	 * Returns the integer in the first column of the first row, e.g. the N from a select count(*)
	 * query. It is 0 when the query yields no rows or throws.
	 */
	public int queryCount(String sql){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		int result = 0;
		try{
			Cursor cursor = db.rawQuery(sql, null);
			if(cursor.moveToFirst()){
				// The index is resolved from the name of column 0, so whatever the first column is
				// called, its value is the one read.
				result = cursor.getInt(cursor.getColumnIndex(cursor.getColumnName(0)));
			}
			cursor.close();
		}catch(Exception e){
			e.printStackTrace();
			CommonUtil.SaveLog(tag, "查询出错", e);
		}finally{
			db.close();
		}
		return result;
	}
	
	/**
	 * Like queryCount but reads the first column as a double, for aggregate queries such as a sum
	 * over premium; 0 is returned when there is no row or an exception is caught.
	 */
	public double querySum(String sql){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		double result = 0;
		try{
			Cursor cursor = db.rawQuery(sql, null);
			if(cursor.moveToFirst()){
				// Android's cursor reads a NULL cell as 0.0, which is what SQL SUM gives over no
				// rows, so a sum over no matching rows also returns 0.
				result = cursor.getDouble(cursor.getColumnIndex(cursor.getColumnName(0)));
			}
			cursor.close();
		}catch(Exception e){
			e.printStackTrace();
			CommonUtil.SaveLog(tag, "查询出错", e);
		}finally{
			db.close();
		}
		return result;
	}
	

	/**
	 * Delegates to queryData with no filter, so every row of the table comes back, in the order
	 * SQLite returns them.
	 */
	public List<Policy4MBOEntity> selectAllData(){
		String sql = "select * from "+tableName;
		return queryData(sql);
	}
	
	/**
	 * Looks up rows by policy_no, with the value bound as a ? argument rather than pasted into the
	 * SQL. Returns null when nothing matches or an exception is caught. If several rows share the
	 * value, each pass of the loop builds a new entity, so the one returned is from the last row
	 * read.
	 */
	public Policy4MBOEntity findByPrimaryKey(String keyValue){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Policy4MBOEntity policy4MBOEntity = null ; 
		try{
			Cursor cursor = db.rawQuery("select * from "+tableName+" where "+policy_no+" = ? ", new String[]{keyValue});
			if(cursor.moveToFirst()){
				do{
					policy4MBOEntity = new Policy4MBOEntity() ; 
					policy4MBOEntity.setPolicy_no(cursor.getString(cursor.getColumnIndex(policy_no))) ; 
					policy4MBOEntity.setSalesmen_no(cursor.getString(cursor.getColumnIndex(salesmen_no))) ; 
					policy4MBOEntity.setUsername(cursor.getString(cursor.getColumnIndex(username))) ; 
					policy4MBOEntity.setCustomer_no(cursor.getString(cursor.getColumnIndex(customer_no))) ; 
					policy4MBOEntity.setPo_flag(cursor.getString(cursor.getColumnIndex(po_flag))) ; 
					policy4MBOEntity.setClasscode(cursor.getString(cursor.getColumnIndex(classcode))) ; 
					policy4MBOEntity.setClassname(cursor.getString(cursor.getColumnIndex(classname))) ; 
					policy4MBOEntity.setRiskcode(cursor.getString(cursor.getColumnIndex(riskcode))) ; 
					policy4MBOEntity.setRiskcname(cursor.getString(cursor.getColumnIndex(riskcname))) ; 
					policy4MBOEntity.setApplicant(cursor.getString(cursor.getColumnIndex(applicant))) ; 
					policy4MBOEntity.setInsured(cursor.getString(cursor.getColumnIndex(insured))) ; 
					policy4MBOEntity.setAppliname(cursor.getString(cursor.getColumnIndex(appliname))) ; 
					policy4MBOEntity.setInsuredname(cursor.getString(cursor.getColumnIndex(insuredname))) ; 
					policy4MBOEntity.setSum_insured(cursor.getString(cursor.getColumnIndex(sum_insured))) ; 
					policy4MBOEntity.setPremium(cursor.getString(cursor.getColumnIndex(premium))) ; 
					policy4MBOEntity.setInception_date(cursor.getString(cursor.getColumnIndex(inception_date))) ; 
					policy4MBOEntity.setTermination_date(cursor.getString(cursor.getColumnIndex(termination_date))) ; 
					policy4MBOEntity.setLanguage(cursor.getString(cursor.getColumnIndex(language))) ; 
					policy4MBOEntity.setCurrency(cursor.getString(cursor.getColumnIndex(currency))) ; 
					policy4MBOEntity.setCurrency_premium(cursor.getString(cursor.getColumnIndex(currency_premium))) ; 
					policy4MBOEntity.setCurrency_sum_insured(cursor.getString(cursor.getColumnIndex(currency_sum_insured))) ; 
					policy4MBOEntity.setCo_insured_flag(cursor.getString(cursor.getColumnIndex(co_insured_flag))) ; 
					policy4MBOEntity.setExchange_rate(cursor.getString(cursor.getColumnIndex(exchange_rate))) ; 
					policy4MBOEntity.setComcode(cursor.getString(cursor.getColumnIndex(comcode))) ; 
					policy4MBOEntity.setOrganization_name(cursor.getString(cursor.getColumnIndex(organization_name))) ; 
					policy4MBOEntity.setBussinessnature(cursor.getString(cursor.getColumnIndex(bussinessnature))) ; 
					policy4MBOEntity.setLicenseno(cursor.getString(cursor.getColumnIndex(licenseno))) ; 
					policy4MBOEntity.setUsenaturecode(cursor.getString(cursor.getColumnIndex(usenaturecode))) ; 
					policy4MBOEntity.setEnrolldate(cursor.getString(cursor.getColumnIndex(enrolldate))) ; 
					policy4MBOEntity.setBrandname(cursor.getString(cursor.getColumnIndex(brandname))) ; 
					policy4MBOEntity.setCarkindcode(cursor.getString(cursor.getColumnIndex(carkindcode))) ; 
					policy4MBOEntity.setMobile_phone(cursor.getString(cursor.getColumnIndex(mobile_phone))) ; 
					policy4MBOEntity.setMobile_phone2(cursor.getString(cursor.getColumnIndex(mobile_phone2))) ; 
					policy4MBOEntity.setLinkman_name(cursor.getString(cursor.getColumnIndex(linkman_name))) ; 
					policy4MBOEntity.setLinkman_phone_number(cursor.getString(cursor.getColumnIndex(linkman_phone_number))) ; 
					policy4MBOEntity.setInputdate(cursor.getString(cursor.getColumnIndex(inputdate))) ; 
					policy4MBOEntity.setSynctime(cursor.getString(cursor.getColumnIndex(synctime))) ; 
					policy4MBOEntity.setSyncstatus(cursor.getString(cursor.getColumnIndex(syncstatus))) ; 
					
					// Advancing before the isAfterLast test lets the loop visit every matching row
					// and end after the final one.
					cursor.moveToNext();
				}while(!cursor.isAfterLast());
			}
			cursor.close();
		}catch(Exception e){
			e.printStackTrace();
			CommonUtil.SaveLog(tag, "主键查询出错", e);
		}finally{
			db.close();
		}
		return policy4MBOEntity;
	}
	
	/**
	 * wheresql is appended after the table name and a space, so it must be an empty string or
	 * start with a clause such as where or order by. For example, selectData("where
	 * syncstatus='1'") runs select * from sfa_policy_for_mbo where syncstatus='1'.
	 */
	public List<Policy4MBOEntity> selectData(String wheresql){
		return queryData("select * from "+tableName+" "+wheresql);
	}
	
	/**
	 * where is a condition without the WHERE keyword, and its ? placeholders are filled from args
	 * in order; the return value is the number of rows removed. A null where removes every row, as
	 * deleteAll does. No exception is caught here, so a failure reaches the caller.
	 */
	public int delete(String where, String[] args){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int affectedCount = db.delete(tableName, where, args);
		db.close();
		return affectedCount;
	}
	
	/**
	 * Clears the table by deleting with no condition and returns how many rows were removed.
	 */
	public int deleteAll(){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int affectedCount = db.delete(tableName, null, null);
		db.close();
		return affectedCount;
	}
	
	/**
	 * Counts rows with count(*), so the cursor always has exactly one row; wheresql follows the
	 * same rule as in selectData. Unlike queryCount, nothing here catches an exception, so a
	 * malformed wheresql reaches the caller.
	 */
	public int getCount(String wheresql){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select count(*) from "+tableName+" "+wheresql, null);
		int count = 0;
		if(cursor.moveToNext()){
			count = cursor.getInt(0);
		}
		cursor.close();
		db.close();
		return count;
	}
	
	/**
	 * Returns all rows, possibly none, whose customer_no equals keyValue, by building a SELECT and
	 * passing it to queryData, which also does the mapping and error handling.
	 */
	public List<Policy4MBOEntity> findByCustomerNo(String keyValue){
		// escape single quotes so the value stays inside the SQL literal
		String safeValue = keyValue == null ? null : keyValue.replace("'", "''");
		// For keyValue ab'c the statement ends in customer_no='ab''c', which SQLite reads back as
		// the text ab'c when comparing.
		String sql = "select * from "+tableName+" where "+customer_no+"='"+safeValue+"'";
		return queryData(sql);
	}
}
