/*
 * Stores and reads rows of the SFA_RATE_ADJUSTMENTFACTOR table as RateAdjustmentFactorBean
 * objects, through a DBHelper built from the supplied Context. Each method opens its own database
 * handle from the helper and closes it before returning, so no connection is held between calls.
 * Reads run a caller-supplied SQL string and copy each named column as text into a bean. Writes
 * insert beans one at a time, and the delete and count methods act on the table directly.
 */
package com.eldevan.common.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevan.common.entity.RateAdjustmentFactorBean;
import com.eldevan.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class RateAdjustmentFactorManager {
	/**
	 * Log tag passed to CommonUtil.SaveLog when a query fails.
	 */
	private String tag = "RateAdjustmentFactorManager";
	private Context context;
	private DBHelper dbHelper;
	
	/**
	 * Table used by insert, delete, deleteAll and getCount; queryData reads whatever table the
	 * caller's SQL names.
	 */
	private String table = "SFA_RATE_ADJUSTMENTFACTOR";

	/**
	 * These column names serve both as ContentValues keys on insert and as cursor lookups on read,
	 * so each must match the table schema.
	 */
	private String applymodelcode = "applymodelcode";
	private String projectcode = "projectcode";
	private String contentcode = "contentcode";
	private String maxcoefficient = "maxcoefficient";
	private String mincoefficient = "mincoefficient";
	private String createtime = "createtime";
	private String remark = "remark";
	private String activestate = "activestate";

	public RateAdjustmentFactorManager(Context context) {
		this.context = context;
		dbHelper = new DBHelper(this.context);
	}

	/**
	 * The SQL must select every column read below, for example "select * from
	 * SFA_RATE_ADJUSTMENTFACTOR"; an exception ends the loop and the rows read so far are
	 * returned.
	 */
	public List<RateAdjustmentFactorBean> queryData(String sql) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<RateAdjustmentFactorBean> list = new ArrayList<RateAdjustmentFactorBean>();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, null);
			// moveToFirst is false for an empty result, which leaves the list empty.
			if (cursor.moveToFirst()) {
				do {
					RateAdjustmentFactorBean entity = new RateAdjustmentFactorBean();
					entity.setApplyModelCode(cursor.getString(cursor.getColumnIndex(applymodelcode)));
					entity.setProjectCode(cursor.getString(cursor.getColumnIndex(projectcode)));
					entity.setContentCode(cursor.getString(cursor.getColumnIndex(contentcode)));
					entity.setMaxCoefficient(cursor.getString(cursor.getColumnIndex(maxcoefficient)));
					entity.setMinCoefficient(cursor.getString(cursor.getColumnIndex(mincoefficient)));
					entity.setCreateTime(cursor.getString(cursor.getColumnIndex(createtime)));
					entity.setRemark(cursor.getString(cursor.getColumnIndex(remark)));
					entity.setActiveState(cursor.getString(cursor.getColumnIndex(activestate)));
					list.add(entity);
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
	 * Rows are inserted one by one outside any transaction, so a row that fails is skipped while
	 * earlier rows stay; the result counts successful rows, e.g. three beans with one failing
	 * gives 2, and an empty list gives 0.
	 */
	public long insert(List<RateAdjustmentFactorBean> list) {
		long lon = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		for (int i = 0; i < list.size(); i++) {
			RateAdjustmentFactorBean entity = list.get(i);
			ContentValues values = new ContentValues();

			values.put(applymodelcode, entity.getApplyModelCode());
			values.put(projectcode, entity.getProjectCode());
			values.put(contentcode, entity.getContentCode());
			values.put(maxcoefficient, entity.getMaxCoefficient());
			values.put(mincoefficient, entity.getMinCoefficient());
			values.put(createtime, entity.getCreateTime());
			values.put(remark, entity.getRemark());
			values.put(activestate, entity.getActiveState());

			if(db.insert(table, null, values) != -1){
				lon +=  1;
			}
			values.clear();
		}
		db.close();
		return lon;
	}
	
	/**
	 * The where clause may use ? placeholders filled in order from whereValue; a null where
	 * removes every row, and the result is the number of rows removed.
	 */
	public int delete(String where, String[] whereValue) {
		int n = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		n = db.delete(table, where, whereValue);
		db.close();
		return n;
	}

	public int deleteAll() {
		int n = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		n = db.delete(table, null, null);
		db.close();
		return n;
	}
	
	public int getCount() {
		int count = 0;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// count(1) always yields exactly one row, so moveToNext succeeds and count receives the
		// table's row count.
		Cursor cur = db.rawQuery("select count(1) from " + table + " ", null);
		if (cur.moveToNext()) {
			count = cur.getInt(0);
		}
		cur.close();
		db.close();
		return count;
	}

}
