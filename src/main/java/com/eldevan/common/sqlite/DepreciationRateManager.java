/*
 * Maps rows of SFA_DEPRECIATION_RATE to DepreciationRateBean objects and back. Ten column-name
 * fields are shared by the readers and by insert, so both always use the same keys. queryData runs
 * SQL supplied by the caller and maps every row. queryRate looks up a single row by riskcode and
 * carkindcode. insert, delete, deleteAll and getCount change or count the table. Every method
 * opens a database from its DBHelper and closes it before returning, so no connection is held
 * between calls.
 */
package com.eldevan.common.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevan.common.entity.DepreciationRateBean;
import com.eldevan.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: DepreciationRateManager
 * 
 */
public class DepreciationRateManager {

	/**
	 * Log tag passed to CommonUtil.SaveLog when a read fails.
	 */
	private String tag = "DepreciationRateManager";
	private DBHelper dbHelper;
	private Context context;
	private String table = "SFA_DEPRECIATION_RATE";

	/**
	 * These column names serve both as cursor lookups and as ContentValues keys, so renaming one
	 * affects reading and writing alike.
	 */
	private String riskcode = "riskcode";
	private String clausetype = "clausetype";
	private String carkindcode = "carkindcode";
	private String carkindname = "carkindname";
	private String peryearrate = "peryearrate";
	private String permonthrate = "permonthrate";
	private String createtime = "createtime";
	private String modifytime = "modifytime";
	private String remark = "remark";
	private String activestate = "activestate";

	public DepreciationRateManager(Context context) {
		this.context = context;
		this.dbHelper = new DBHelper(context);
	}

	/**
	 * The SQL must select all ten named columns; a column it lacks makes the read fail, and the
	 * catch then logs it and returns the beans built so far.
	 */
	public List<DepreciationRateBean> queryData(String sql) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<DepreciationRateBean> list = new ArrayList<DepreciationRateBean>();
		try {
			Cursor cursor = db.rawQuery(sql, null);
			// moveToFirst is false for an empty result, so the do-while never runs and the list
			// comes back empty.
			if (cursor.moveToFirst()) {
				do {
					DepreciationRateBean entity = new DepreciationRateBean();

					entity.setRiskcode(cursor.getString(cursor
							.getColumnIndex(riskcode)));
					entity.setClausetype(cursor.getString(cursor
							.getColumnIndex(clausetype)));
					entity.setCarkindcode(cursor.getString(cursor
							.getColumnIndex(carkindcode)));
					entity.setCarkindname(cursor.getString(cursor
							.getColumnIndex(carkindname)));
					entity.setPeryearrate(cursor.getString(cursor
							.getColumnIndex(peryearrate)));
					entity.setPermonthrate(cursor.getString(cursor
							.getColumnIndex(permonthrate)));
					entity.setCreatetime(cursor.getString(cursor
							.getColumnIndex(createtime)));
					entity.setModifytime(cursor.getString(cursor
							.getColumnIndex(modifytime)));
					entity.setRemark(cursor.getString(cursor
							.getColumnIndex(remark)));
					entity.setActivestate(cursor.getString(cursor
							.getColumnIndex(activestate)));
					list.add(entity);
					// The cursor moves inside the body and isAfterLast is tested afterwards, so
					// the loop stops after the last row; e.g. two rows give two beans.
					cursor.moveToNext();
				} while (!cursor.isAfterLast());
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.SaveLog(tag, "查询活动出错", e);
			return list;
		} finally {
			// Closes the database on both the normal path and the error path, including the early
			// return in the catch.
			db.close();
		}
		return list;
	}

	/**
	 * Reads only the first matching row. When nothing matches or the query fails, the result is a
	 * new empty bean rather than null, so callers must check its fields.
	 */
	public DepreciationRateBean queryRate(DepreciationRateBean bean) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT * FROM SFA_DEPRECIATION_RATE WHERE ")
				.append("riskcode = ?")
				.append(" AND carkindcode = ?");
		// String.valueOf binds a null code as the text "null" instead of SQL NULL.
		String[] args = new String[] { String.valueOf(bean.getRiskcode()),
				String.valueOf(bean.getCarkindcode()) };
		
		// Created before the query so that both the success path and the error path have a
		// non-null bean to return.
		DepreciationRateBean entity = new DepreciationRateBean();
		
		try {
			Cursor cursor = db.rawQuery(sql.toString(), args);
			if (cursor.moveToFirst()) {

				entity.setRiskcode(cursor.getString(cursor
						.getColumnIndex(riskcode)));
				entity.setClausetype(cursor.getString(cursor
						.getColumnIndex(clausetype)));
				entity.setCarkindcode(cursor.getString(cursor
						.getColumnIndex(carkindcode)));
				entity.setCarkindname(cursor.getString(cursor
						.getColumnIndex(carkindname)));
				entity.setPeryearrate(cursor.getString(cursor
						.getColumnIndex(peryearrate)));
				entity.setPermonthrate(cursor.getString(cursor
						.getColumnIndex(permonthrate)));
				entity.setCreatetime(cursor.getString(cursor
						.getColumnIndex(createtime)));
				entity.setModifytime(cursor.getString(cursor
						.getColumnIndex(modifytime)));
				entity.setRemark(cursor.getString(cursor
						.getColumnIndex(remark)));
				entity.setActivestate(cursor.getString(cursor
						.getColumnIndex(activestate)));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.SaveLog(tag, "查询出错", e);
			return entity;
		} finally {
			db.close();
		}
		return entity;
	}

	// 插入
	public long insert(List<DepreciationRateBean> list) {
		// Counts only the rows that were accepted; db.insert returns -1 for a rejected row, so
		// e.g. five beans with one rejection return 4.
		long lon = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		for (int i = 0; i < list.size(); i++) {
			DepreciationRateBean entity = list.get(i);
			ContentValues values = new ContentValues();
			values.put(riskcode, entity.getRiskcode());
			values.put(clausetype, entity.getClausetype());
			values.put(carkindcode, entity.getCarkindcode());
			values.put(carkindname, entity.getCarkindname());
			values.put(peryearrate, entity.getPeryearrate());
			values.put(permonthrate, entity.getPermonthrate());
			values.put(createtime, entity.getCreatetime());
			values.put(modifytime, entity.getModifytime());
			values.put(remark, entity.getRemark());
			values.put(activestate, entity.getActivestate());

			// Each row goes in with its own insert call, so rows accepted before a rejection stay
			// in the table.
			long a = db.insert(table, null, values);
			if (a != -1) {
				++lon;
			}
			values.clear();
		}
		db.close();
		return lon;
	}

	// 删除
	public int delete(String where, String[] whereValue) {
		int r = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		r = db.delete(table, where, whereValue);
		db.close();
		return r;
	}

	// 删除全部
	public int deleteAll() {
		int r = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// A null where clause matches every row in the table.
		r = db.delete(table, null, null);
		db.close();
		return r;
	}

	// 查询记录数
	public int getCount() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		int count = 0;
		// count(1) counts every row; the table name comes from the field, not from the caller.
		Cursor cur2 = db.rawQuery("select count(1) from " + table + " ", null);
		if (cur2.moveToNext()) {
			count = cur2.getInt(0);
		}
		cur2.close();
		db.close();

		return count;
	}
}
