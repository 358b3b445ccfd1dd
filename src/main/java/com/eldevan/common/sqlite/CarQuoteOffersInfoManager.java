/*
 * Maps rows of the SFA_CARQUOTE_OFFERS_INFO SQLite table to and from CarQuoteOffersInfoBean
 * objects. Each public method opens a database from the shared DBHelper, does one job and closes
 * it before returning, so nothing stays open between calls. The column-name fields below are used
 * by both the read path and the two write paths. Queries, deletes and counts take SQL or where
 * text supplied by the caller.
 */
package com.eldevan.common.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevan.common.entity.CarQuoteOffersInfoBean;
import com.eldevan.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class CarQuoteOffersInfoManager {
	private String tag = "CarQuoteOffersInfoManager";
	private String table = "SFA_CARQUOTE_OFFERS_INFO";//表名
	/**
	 * Column names shared by queryData and both insert methods, so a row written by insert is read
	 * back into the same bean fields.
	 */
	private String id = "id";
	private String basicinfoid = "basicinfoid";
	private String offername = "offername";
	private String offercontent = "offercontent";
	private String standardofferval = "standardofferval";
	private String adjustlimit = "adjustlimit";
	private String adjustedofferval = "adjustedofferval";
	private String createtime = "createtime";
	private String modifytime = "modifytime";
	private String remark = "remark";
	private String remark1 = "remark1";
	private String remark2 = "remark2";

	private Context context;
	private DBHelper dbHelper;

	public CarQuoteOffersInfoManager(Context context) {
		this.context = context;
		dbHelper = new DBHelper(this.context);
	}

	/**
	 * 根据条件查询
	 * 
	 * @param sql
	 * @return
	 */
	public List<CarQuoteOffersInfoBean> queryData(String sql) {
		// The caller's SQL must return all twelve columns read below; getColumnIndex gives -1 for
		// a missing one, the read then throws into the catch, and only the rows already added are
		// returned.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<CarQuoteOffersInfoBean> list = new ArrayList<CarQuoteOffersInfoBean>();
		try {
			Cursor cursor = db.rawQuery(sql, null);
			// moveToFirst is false on an empty result, so an empty list is returned.
			if (cursor.moveToFirst()) {
				do {
					CarQuoteOffersInfoBean entity = new CarQuoteOffersInfoBean();
					entity.setId(cursor.getString(cursor.getColumnIndex(this.id)));
					entity.setBasicInfoId(cursor.getString(cursor.getColumnIndex(this.basicinfoid)));
					entity.setOfferName(cursor.getString(cursor.getColumnIndex(this.offername)));
					entity.setOfferContent(cursor.getString(cursor.getColumnIndex(this.offercontent)));
					entity.setStandardOfferVal(cursor.getString(cursor.getColumnIndex(this.standardofferval)));
					entity.setAdjustLimit(cursor.getString(cursor.getColumnIndex(this.adjustlimit)));
					entity.setAdjustedOfferVal(cursor.getString(cursor.getColumnIndex(this.adjustedofferval)));
					entity.setCreateTime(cursor.getString(cursor.getColumnIndex(this.createtime)));
					entity.setModifyTime(cursor.getString(cursor.getColumnIndex(this.modifytime)));
					entity.setRemark(cursor.getString(cursor.getColumnIndex(this.remark)));
					entity.setRemark1(cursor.getString(cursor.getColumnIndex(this.remark1)));
					entity.setRemark2(cursor.getString(cursor.getColumnIndex(this.remark2)));

					list.add(entity);

					cursor.moveToNext();
				} while (!cursor.isAfterLast());
			}
			cursor.close();
		} catch (Exception e) { // 如果表不存在，则返回空的Data
			e.printStackTrace();
			CommonUtil.SaveLog(tag, "查询活动出错", e);
		} finally {
			// Closing in finally releases the database on both the normal and the failure path.
			db.close();
		}

		return list;

	}

	/**
	 * 插入
	 * 
	 * @param list
	 * @return
	 */
	public long insert(List<CarQuoteOffersInfoBean> list) {
		// Rows are inserted one at a time with no transaction; a rejected row is skipped and the
		// loop goes on.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long result = 0;

		for (int i = 0; i < list.size(); i++) {
			CarQuoteOffersInfoBean entity = list.get(i);

			ContentValues newValues = new ContentValues();
			newValues.put(this.id, entity.getId());
			newValues.put(this.basicinfoid, entity.getBasicInfoId());
			newValues.put(this.offername, entity.getOfferName());
			newValues.put(this.offercontent, entity.getOfferContent());
			newValues.put(this.standardofferval, entity.getStandardOfferVal());
			newValues.put(this.adjustlimit, entity.getAdjustLimit());
			newValues.put(this.adjustedofferval, entity.getAdjustedOfferVal());
			newValues.put(this.createtime, entity.getCreateTime());
			newValues.put(this.modifytime, entity.getModifyTime());
			newValues.put(this.remark, entity.getRemark());
			newValues.put(this.remark1, entity.getRemark1());
			newValues.put(this.remark2, entity.getRemark2());

			// SQLiteDatabase.insert returns -1 on failure, so result counts only stored rows:
			// three beans with one rejected give 2, and an empty list gives 0.
			if (db.insert(table, null, newValues) != -1)
				result++;
			newValues.clear();
		}
		db.close();

		return result;
	}

	/**
	 * Same mapping as insert, except basicinfoid is always stored as "0", so these rows can be
	 * selected or deleted with basicinfoid = '0' apart from rows saved with the bean's own
	 * basicinfoid.
	 */
	public long insertTryCalculateData(List<CarQuoteOffersInfoBean> list) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long result = 0;

		for (int i = 0; i < list.size(); i++) {
			CarQuoteOffersInfoBean entity = list.get(i);

			ContentValues newValues = new ContentValues();
			newValues.put(this.id, entity.getId());
			newValues.put(this.basicinfoid, "0");
			newValues.put(this.offername, entity.getOfferName());
			newValues.put(this.offercontent, entity.getOfferContent());
			newValues.put(this.standardofferval, entity.getStandardOfferVal());
			newValues.put(this.adjustlimit, entity.getAdjustLimit());
			newValues.put(this.adjustedofferval, entity.getAdjustedOfferVal());
			newValues.put(this.createtime, entity.getCreateTime());
			newValues.put(this.modifytime, entity.getModifyTime());
			newValues.put(this.remark, entity.getRemark());
			newValues.put(this.remark1, entity.getRemark1());
			newValues.put(this.remark2, entity.getRemark2());

			if (db.insert(table, null, newValues) != -1)
				result++;
			newValues.clear();
		}
		db.close();

		return result;
	}

	/**
	 * 删除
	 * 
	 * @param where
	 * @param whereValue
	 * @return
	 */
	public int delete(String where, String[] whereValue) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// where may hold ? placeholders bound in order from whereValue; a null where removes every
		// row.
		int result = db.delete(table, where, whereValue);
		db.close();
		return result;
	}

	/**
	 * 删表
	 * 
	 * @return
	 */
	public int deleteAll() {
		int count = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// A null where clause removes every row; the table itself remains.
		count = db.delete(table, null, null);
		db.close();
		return count;

	}

	public int getCount(String where) {
		int count = 0;
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		// where is appended straight after the table name, so it must begin with a space: " where
		// basicinfoid='0'" gives "select count(1) from SFA_CARQUOTE_OFFERS_INFO where
		// basicinfoid='0'", and an empty string counts all rows.
		String sql = "select count(1) from "+table + where;


		Cursor cursor = db.rawQuery(sql, null);
		// An aggregate with no GROUP BY yields one row, whose column 0 is the count.
		if (cursor.moveToNext()) {
			count = cursor.getInt(0);
		}
		cursor.close();
		db.close();

		return count;
	}

}
