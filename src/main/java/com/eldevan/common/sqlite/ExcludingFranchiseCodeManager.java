/*
 * Maps SFA_EXCLUDING_FRANCHISE_CODE rows to ExcludingFranchiseRateBean objects and back. Six
 * column-name fields are shared by the reader and by insert. queryData runs SQL supplied by the
 * caller, with or without ? arguments, and maps every row it returns. insert, delete, deleteAll
 * and getCount change or count the table. Each method takes its own database from its DBHelper and
 * closes it before returning.
 */
package com.eldevan.common.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevan.common.entity.ExcludingFranchiseRateBean;
import com.eldevan.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: ExcludingFranchiseCodeManager
 * @Description: 不计免赔
 * 
 */
public class ExcludingFranchiseCodeManager {

	private String tag = "ExcludingFranchiseCodeManager";
	private DBHelper dbHelper;
	private Context context;
	/**
	 * Table every method reads from or writes to.
	 */
	private String table = "SFA_EXCLUDING_FRANCHISE_CODE";

	/**
	 * Used both as cursor column names and as ContentValues keys, so the reader and insert always
	 * agree.
	 */
	private String areacode = "areacode";
	private String riskcode = "riskcode";
	private String rate = "rate";
	private String createtime = "createtime";
	private String activestate = "activestate";
	private String remark = "remark";

	public ExcludingFranchiseCodeManager(Context context) {
		this.context = context;
		this.dbHelper = new DBHelper(context);
	}

	public List<ExcludingFranchiseRateBean> queryData(String sql) {
		// Form without arguments; the SQL must be complete, with no ? placeholders.
		return queryData(sql, null);
	}

	/**
	 * 带参数（?）的查询
	 */
	public List<ExcludingFranchiseRateBean> queryData(String sql, String[] args) {

		// args fills the ? placeholders in order; e.g. "... where areacode=? and riskcode=?" takes
		// two values. The SQL must select all six columns for the mapping to work.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<ExcludingFranchiseRateBean> list = new ArrayList<ExcludingFranchiseRateBean>();
		try {
			Cursor cursor = db.rawQuery(sql, args);
			// An empty result skips the loop, and an empty list is returned.
			if (cursor.moveToFirst()) {
				do {
					ExcludingFranchiseRateBean entity = new ExcludingFranchiseRateBean();

					entity.setAreaCode(cursor.getString(cursor
							.getColumnIndex(areacode)));
					entity.setRiskCode(cursor.getString(cursor
							.getColumnIndex(riskcode)));
					entity.setRate(cursor.getString(cursor
							.getColumnIndex(rate)));
					entity.setCreateTime(cursor.getString(cursor
							.getColumnIndex(createtime)));
					entity.setActiveState(cursor.getString(cursor
							.getColumnIndex(activestate)));
					entity.setRemark(cursor.getString(cursor
							.getColumnIndex(remark)));
					list.add(entity);
					// The cursor moves inside the body and isAfterLast ends the loop after the
					// last row.
					cursor.moveToNext();
				} while (!cursor.isAfterLast());
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.SaveLog(tag, "查询不计免赔费率出错", e);
			// After an error is logged, the beans mapped before it are returned; the list is never
			// null.
			return list;
		} finally {
			// Runs on both paths, so the database is closed even after the early return.
			db.close();
		}
		return list;
	}

	// 插入
	public long insert(List<ExcludingFranchiseRateBean> list) {

		// Counts only the rows db.insert accepted, since it returns -1 for a rejected row; e.g.
		// three beans with one rejection return 2.
		long lon = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		for (int i = 0; i < list.size(); i++) {
			ExcludingFranchiseRateBean entity = list.get(i);
			ContentValues values = new ContentValues();
			values.put(areacode, entity.getAreaCode());
			values.put(riskcode, entity.getRiskCode());
			values.put(rate, entity.getRate());
			values.put(createtime, entity.getCreateTime());
			values.put(activestate, entity.getActiveState());
			values.put(remark, entity.getRemark());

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
		// A null where removes every row, just like deleteAll; returns the number removed.
		r = db.delete(table, where, whereValue);
		db.close();
		return r;
	}

	// 删除全部
	public int deleteAll() {
		int r = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		r = db.delete(table, null, null);
		db.close();
		return r;
	}

	// 查询记录数
	public int getCount() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		int count = 0;
		// count(1) counts every row in the table.
		Cursor cur2 = db.rawQuery("select count(1) from " + table + " ", null);
		if (cur2.moveToNext()) {
			count = cur2.getInt(0);
		}
		cur2.close();
		db.close();

		return count;
	}
}
