/*
 * Wraps the SFA_CAR_USENATURE_REL table through DBHelper with raw-SQL reads, a batch insert that
 * counts successes, deletes and a row count. Each method opens its own database handle and closes
 * it before returning, so calls are independent and need no set-up order beyond construction. Read
 * methods map each cursor row into a CarUsenatureRelBean by looking up eleven column names held in
 * fields. The insert method maps a bean back through the same names.
 */
package com.eldevan.common.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevan.common.entity.CarUsenatureRelBean;
import com.eldevan.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库管理类
 *
 */
public class CarUsenatureRelManager {
	/**
	 * Created in the constructor and used by every method to open a readable or writable database.
	 */
	private DBHelper dbHelper;
	/**
	 * Table name used by insert, delete, deleteAll and getCount; the query methods take whatever
	 * SQL the caller passes.
	 */
	private String table = "SFA_CAR_USENATURE_REL";
	private String riskcode = "riskcode";
	private String carkindcode = "carkindcode";
	private String usenaturecode = "usenaturecode";
	private String rateusenaturecode = "rateusenaturecode";
	private String riskcode2 = "riskcode2";
	private String activestate = "activestate";
	private String remark = "remark";
	private String remark1 = "remark1";
	private String remark2 = "remark2";
	private String createtime = "createtime";
	private String modifytime = "modifytime";
	private Context context;
	private String tag = "CarUsenatureRelManager";

	/**
	 * Only stores the context and builds the helper; no database is opened until a method runs.
	 */
	public CarUsenatureRelManager(Context context) {
		this.context = context;
		dbHelper = new DBHelper(this.context);
	}

	/**
	 * 查询数据
	 * 
	 * @param sql
	 * @return
	 */
	public List<CarUsenatureRelBean> queryData(String sql) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<CarUsenatureRelBean> lists = new ArrayList<CarUsenatureRelBean>();
		try {
			// The SQL runs exactly as given with no bound arguments, and columns are read by name,
			// so the query must return all eleven columns. A missing one makes getColumnIndex
			// return -1, the read throws, and the catch below returns the rows built so far.
			Cursor cur = db.rawQuery(sql, null);
			if (cur.moveToFirst()) {
				do {
					CarUsenatureRelBean model = new CarUsenatureRelBean();
					model.setRiskcode(cur.getString(cur.getColumnIndex(riskcode)));
					model.setCarkindcode(cur.getString(cur.getColumnIndex(carkindcode)));
					model.setUsenaturecode(cur.getString(cur.getColumnIndex(usenaturecode)));
					model.setRateusenaturecode(cur.getString(cur.getColumnIndex(rateusenaturecode)));
					model.setRiskcode2(cur.getString(cur.getColumnIndex(riskcode2)));
					model.setActivestate(cur.getString(cur.getColumnIndex(activestate)));
					model.setRemark(cur.getString(cur.getColumnIndex(remark)));
					model.setRemark1(cur.getString(cur.getColumnIndex(remark1)));
					model.setRemark2(cur.getString(cur.getColumnIndex(remark2)));
					model.setCreatetime(cur.getString(cur.getColumnIndex(createtime)));
					model.setModifytime(cur.getString(cur.getColumnIndex(modifytime)));
					lists.add(model);
					// Advancing here and testing isAfterLast in the while condition ends the loop
					// after the last row.
					cur.moveToNext();
				} while (!cur.isAfterLast());
			}
			cur.close();
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.SaveLog(tag,"查询出错",e);
		}finally{
			// Closing in finally means the handle is released even after a caught error; the
			// caller then gets an empty or partial list, never null.
			db.close(); 
		}
		return lists;
	}
	
	
	/**
	 * 单个查询数据
	 * 
	 * @param sql
	 * @return
	 */
	public CarUsenatureRelBean queryData2(String sql) {
		// Only the first row of the result is mapped, so the bean is null when the query matches
		// nothing or fails.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		CarUsenatureRelBean model = null;
		try {
			Cursor cur = db.rawQuery(sql, null);
			if (cur.moveToFirst()) {
				model = new CarUsenatureRelBean();
				model.setRiskcode(cur.getString(cur.getColumnIndex(riskcode)));
				model.setCarkindcode(cur.getString(cur.getColumnIndex(carkindcode)));
				model.setUsenaturecode(cur.getString(cur.getColumnIndex(usenaturecode)));
				model.setRateusenaturecode(cur.getString(cur.getColumnIndex(rateusenaturecode)));
				model.setRiskcode2(cur.getString(cur.getColumnIndex(riskcode2)));
				model.setActivestate(cur.getString(cur.getColumnIndex(activestate)));
				model.setRemark(cur.getString(cur.getColumnIndex(remark)));
				model.setRemark1(cur.getString(cur.getColumnIndex(remark1)));
				model.setRemark2(cur.getString(cur.getColumnIndex(remark2)));
				model.setCreatetime(cur.getString(cur.getColumnIndex(createtime)));
				model.setModifytime(cur.getString(cur.getColumnIndex(modifytime)));
			}
			cur.close();
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.SaveLog(tag,"查询出错",e);
		}finally{
			db.close(); 
		}
		return model;
	}

	/**
	 * 保存并返回成功的数量
	 * 
	 * @param lists
	 * @return
	 */
	public long insert(List<CarUsenatureRelBean> lists) {
		// Counts rows whose insert did not return -1; there is no transaction, so rows inserted
		// before a failure stay. For three beans where the second is rejected, the result is 2.
		long result = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		for (int i = 0; i < lists.size(); i++) {
			CarUsenatureRelBean model = lists.get(i);
			ContentValues values = new ContentValues();
			values.put(riskcode, model.getRiskcode());
			values.put(carkindcode, model.getCarkindcode());
			values.put(usenaturecode, model.getUsenaturecode());
			values.put(rateusenaturecode, model.getRateusenaturecode());
			values.put(riskcode2, model.getRiskcode2());
			values.put(activestate, model.getActivestate());
			values.put(remark, model.getRemark());
			values.put(remark1, model.getRemark1());
			values.put(remark2, model.getRemark2());
			values.put(createtime, model.getCreatetime());
			values.put(modifytime, model.getModifytime());
			long resultinner = db.insert(table, null, values);
			if (resultinner != -1)
				result++;
			values.clear();
			values = null;
		}
		db.close();
		return result;
	}

	/**
	 * The where clause may hold ? placeholders filled in order from whereValue; returns the number
	 * of rows removed.
	 */
	public int delete(String where ,String[] whereValue) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int result = db.delete(table, where, whereValue);
		db.close();
		return result;
	}
	
	public int deleteAll() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int result = db.delete(table, null, null);
		db.close();
		return result;
	}
	
	/**
	 * 获取返回的数量
	 * @return
	 */
	public int getCount(){
		int result = 0;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// count(1) always yields one row, and the first moveToNext on a fresh cursor lands on it.
		Cursor cur = db.rawQuery("select count(1) from "+table+" ", null);
		if (cur.moveToNext()) {
			result = cur.getInt(0);
		}
		cur.close();
		db.close();
		return result;
	}
}
