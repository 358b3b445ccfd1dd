/*
 * Stores and reads claim records in the sfa_claim_info table through DBHelper. Two batch writers
 * wrap every row of a list in one transaction, so a batch is kept whole or rolled back whole, one
 * using replace and one using insert. The read paths build SQL strings or bind arguments, then
 * share a private query method that maps each cursor row to a ClaimInfoEntity by column name.
 * Every method opens its own database handle and closes it before returning.
 */
package com.eldevan.common.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevan.common.entity.ClaimInfoEntity;
import com.eldevan.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class ClaimInfoManager {
	private DBHelper dbHelper;
    private String tag = "ClaimInfoManager";
	/**
	 * Table targeted by all reads, writes and counts below; the column-name fields that follow are
	 * the keys used both in ContentValues and in cursor lookups.
	 */
	private String tableName = "sfa_claim_info";
	private String open_no="open_no"; //立案登记号
	private String accident_no="accident_no"; //出险编号
	private String report_case_no="report_case_no"; //报案编号
	private String policy_no="policy_no"; //保单号
	private String close_no="close_no"; //赔案号
	private String accident_reason="accident_reason"; //出险原因
	private String report_case_date="report_case_date"; //报案日期
	private String sum_amount="sum_amount"; //总理赔金额
	private String close_date="close_date"; //结案日期
	private String open_date="open_date"; //立案日期
	private String currency="currency"; //币别
	private String customer_no="customer_no"; //客户编号 
	private String po_flag="po_flag"; //水单标识
	private String salesmen_no="salesmen_no"; //业务员编号
	private String case_status="case_status"; //案件状态
	private String accident_date="accident_date"; //出险日期
	/**
	 * Sync bookkeeping columns, written and read with the claim fields but never filtered on here.
	 */
	private String syncstatus="syncstatus";
	private String synctime="synctime";	
	private Context context;

	public ClaimInfoManager(Context context) {
		this.context = context;
		dbHelper = new DBHelper(this.context);
	}
	
	/**
	 * 批量插入/更新
	 * @param data
	 * @return
	 */
	public long insertOrUpdate(List<ClaimInfoEntity> data){
		// Holds the row id from the latest replace, so the method returns the last row id on
		// success, 0 for an empty list, and -1 after any failure.
		long lads=0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
	    db.beginTransaction();  // 手动设置开始事务  
		try {
			for (ClaimInfoEntity model:data) {
				ContentValues values = new ContentValues();
				values.put(open_no, model.getOpen_no());
				values.put(accident_no, model.getAccident_no());
				values.put(report_case_no, model.getReport_case_no());
				values.put(policy_no, model.getPolicy_no());
				values.put(close_no, model.getClose_no());
				values.put(accident_reason, model.getAccident_reason());
				values.put(report_case_date, model.getReport_case_date());
				values.put(sum_amount, model.getSum_amount());
				values.put(close_date, model.getClose_date());
				values.put(open_date, model.getOpen_date());
				values.put(currency, model.getCurrency());
				values.put(customer_no, model.getCustomer_no());
				values.put(po_flag, model.getPo_flag());
				values.put(salesmen_no, model.getSalesmen_no());
				values.put(case_status, model.getCase_status());
				values.put(accident_date, model.getAccident_date());
				values.put(synctime, model.getSynctime());
				values.put(syncstatus, model.getSyncstatus());
				
				// A row that clashes with a uniqueness constraint of the table replaces the stored
				// row instead of failing; -1 means this row could not be written.
				lads = db.replace(tableName, null, values);// 执行插入语句 
				if(lads==-1){
					// Stopping at the first failure leaves lads at -1, which skips
					// setTransactionSuccessful below. For three entities where the third fails,
					// none of the three is kept.
					break;
				}
			}
			if(lads!=-1){
				db.setTransactionSuccessful();  // 设置事务处理成功，不设置会自动回滚不提交
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Forces -1 so the caller sees an exception the same way as a rejected row; the
			// transaction is not marked successful and is rolled back.
			lads = -1;
			CommonUtil.SaveLog(tag, "插入出错", e);
		}finally{
		      // endTransaction commits only if setTransactionSuccessful ran, otherwise it rolls
		      // back; it has to come before close.
		      db.endTransaction();// 处理完成
		      db.close();
		}
		return lads;
	}
	/**
	 * 批量插入
	 * @param data
	 */
	public long add(List<ClaimInfoEntity> data){
		// Same flow and return values as insertOrUpdate, but insert fails on a row that clashes
		// with a stored one, so a single conflict rolls back the whole list.
		long lads=0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
	    db.beginTransaction();  // 手动设置开始事务  
		try {
			for (ClaimInfoEntity model:data) {
				ContentValues values = new ContentValues();
				values.put(open_no, model.getOpen_no());
				values.put(accident_no, model.getAccident_no());
				values.put(report_case_no, model.getReport_case_no());
				values.put(policy_no, model.getPolicy_no());
				values.put(close_no, model.getClose_no());
				values.put(accident_reason, model.getAccident_reason());
				values.put(report_case_date, model.getReport_case_date());
				values.put(sum_amount, model.getSum_amount());
				values.put(close_date, model.getClose_date());
				values.put(open_date, model.getOpen_date());
				values.put(currency, model.getCurrency());
				values.put(customer_no, model.getCustomer_no());
				values.put(po_flag, model.getPo_flag());
				values.put(salesmen_no, model.getSalesmen_no());
				values.put(case_status, model.getCase_status());
				values.put(accident_date, model.getAccident_date());
				values.put(synctime, model.getSynctime());
				values.put(syncstatus, model.getSyncstatus());
				lads = db.insert(tableName, null, values);// 执行插入语句 
				if(lads==-1){
					break;
				}
			}
			if(lads!=-1){
				db.setTransactionSuccessful();  // 设置事务处理成功，不设置会自动回滚不提交
			}
		} catch (Exception e) {
			e.printStackTrace();
			lads = -1;
			CommonUtil.SaveLog(tag, "插入出错", e);
		}finally{
		      db.endTransaction();// 处理完成
		      db.close();
		}
		return lads;
	}
	/**
	 * 查询数据
	 * 
	 * @param sql
	 * @return
	 */
	public List<ClaimInfoEntity> queryData(String sql) {
		// Delegates with no bound arguments, so the SQL must contain every value itself.
		return queryData(sql, null);
	}

	private List<ClaimInfoEntity> queryData(String sql, String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<ClaimInfoEntity> lists = new ArrayList<ClaimInfoEntity>();
		try {
			// selectionArgs fill ? placeholders in order; null means the SQL has none.
			Cursor cur = db.rawQuery(sql, selectionArgs);
			if (cur.moveToFirst()) {
				do {
					ClaimInfoEntity model = new ClaimInfoEntity();
					model.setOpen_no(cur.getString(cur.getColumnIndex(open_no)));
					model.setAccident_no(cur.getString(cur.getColumnIndex(accident_no)));
					model.setReport_case_no(cur.getString(cur.getColumnIndex(report_case_no)));
					model.setPolicy_no(cur.getString(cur.getColumnIndex(policy_no)));
					model.setClose_no(cur.getString(cur.getColumnIndex(close_no)));
					model.setAccident_reason(cur.getString(cur.getColumnIndex(accident_reason)));
					model.setReport_case_date(cur.getString(cur.getColumnIndex(report_case_date)));
					model.setSum_amount(cur.getString(cur.getColumnIndex(sum_amount)));
					model.setClose_date(cur.getString(cur.getColumnIndex(close_date)));
					model.setOpen_date(cur.getString(cur.getColumnIndex(open_date)));
					model.setCurrency(cur.getString(cur.getColumnIndex(currency))); 
					model.setCustomer_no(cur.getString(cur.getColumnIndex(customer_no)));
					model.setPo_flag(cur.getString(cur.getColumnIndex(po_flag)));
					model.setSalesmen_no(cur.getString(cur.getColumnIndex(salesmen_no)));
					model.setCase_status(cur.getString(cur.getColumnIndex(case_status)));
					model.setAccident_date(cur.getString(cur.getColumnIndex(accident_date)));
					model.setSynctime(cur.getString(cur.getColumnIndex(synctime)));
					model.setSyncstatus(cur.getString(cur.getColumnIndex(syncstatus)));
					lists.add(model);
					cur.moveToNext();
				} while (!cur.isAfterLast());
			}
			// On a thrown error this close is skipped, the catch logs it, and the rows built so
			// far are returned.
			cur.close();
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.SaveLog(tag,"查询出错",e);
		}finally{
			db.close(); 
		}
		return lists;
	}
	
	/**
	 * 查询所有
	 * 
	 * @return
	 */
	public List<ClaimInfoEntity> selectAllData() {
		String sql="select * from " + tableName;
		return this.queryData(sql);
	}
	
	/**
	 * 通过主键查询
	 * 
	 * @return
	 */
	public ClaimInfoEntity findByPrimaryKey(String openNo) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		ClaimInfoEntity model = null; 
		try { 
			// The key is bound as an argument rather than joined into the SQL. If several rows
			// share the key, each pass overwrites the model, so the last row wins; null means no
			// match or an error.
			Cursor cur = db.rawQuery("select * from " + tableName +" where "+open_no+" = ? ", new String[]{openNo});
			if (cur.moveToFirst()){
				do{
					model=new ClaimInfoEntity();
					model.setOpen_no(cur.getString(cur.getColumnIndex(open_no)));
					model.setAccident_no(cur.getString(cur.getColumnIndex(accident_no)));
					model.setReport_case_no(cur.getString(cur.getColumnIndex(report_case_no)));
					model.setPolicy_no(cur.getString(cur.getColumnIndex(policy_no)));
					model.setClose_no(cur.getString(cur.getColumnIndex(close_no)));
					model.setAccident_reason(cur.getString(cur.getColumnIndex(accident_reason)));
					model.setReport_case_date(cur.getString(cur.getColumnIndex(report_case_date)));
					model.setSum_amount(cur.getString(cur.getColumnIndex(sum_amount)));
					model.setClose_date(cur.getString(cur.getColumnIndex(close_date)));
					model.setOpen_date(cur.getString(cur.getColumnIndex(open_date)));
					model.setCurrency(cur.getString(cur.getColumnIndex(currency))); 
					model.setCustomer_no(cur.getString(cur.getColumnIndex(customer_no)));
					model.setPo_flag(cur.getString(cur.getColumnIndex(po_flag)));
					model.setSalesmen_no(cur.getString(cur.getColumnIndex(salesmen_no)));
					model.setCase_status(cur.getString(cur.getColumnIndex(case_status)));
					model.setAccident_date(cur.getString(cur.getColumnIndex(accident_date)));
					model.setSynctime(cur.getString(cur.getColumnIndex(synctime)));
					model.setSyncstatus(cur.getString(cur.getColumnIndex(syncstatus)));
					cur.moveToNext();
				}while(!cur.isAfterLast());
			} 
			cur.close();
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.SaveLog(tag,"主键查询出错",e);
		}finally{
			db.close();
		}
		return model;
	}
	
	/**
	 * 查询
	 * @param wheresql
	 * @return
	 */
	public List<ClaimInfoEntity> selectData(String wheresql) {
		List<ClaimInfoEntity> lists2 = null;
		// wheresql is joined after the table name with a space, so it must be a complete clause
		// such as "where ..." or an empty string, which selects every row.
		String sql="select * from " + tableName+" "+wheresql;
		lists2 =this.queryData(sql);
		return lists2;
	}
	
	public int delete(String where, String[] whereValue) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int result = db.delete(tableName, where, whereValue);
		db.close();
		return result;
	}

	public int deleteAll() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int result = db.delete(tableName, null, null);
		db.close();
		return result;
	}
	
	
	/**
	 * 获取返回的数量
	 * @param wheresql
	 * @return
	 */
	public int getCount(String wheresql){
		int result = 0;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Builds its SQL the same way as selectData; unlike the query methods, an error here is
		// not caught and reaches the caller.
		Cursor cur = db.rawQuery("select count(*) from "+tableName+" "+wheresql, null);
		if (cur.moveToNext()) {
			result = cur.getInt(0);
		}
		cur.close();
		db.close();
		return result;
	}
	
	/**
	 * 查询理赔信息
	 * @param customerNo
	 * @return
	 */
	public List<ClaimInfoEntity> findByCustomerNo(String customerNo){
		List<ClaimInfoEntity> lists2 = null;
		String sql="select * from " + tableName+" where "+customer_no+"=?";
		// String.valueOf turns a null customerNo into the text "null", so the bound argument is
		// never null.
		lists2 =this.queryData(sql, new String[]{String.valueOf(customerNo)});
		return lists2;
	}

}
