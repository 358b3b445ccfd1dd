/*
 * Stores and reads SFA_CARQUOTE_RISK_CATEGORY rows as CarQuoteRiskcategoryBean objects; each call
 * opens a database from DBHelper, uses it once and closes it. The two insert methods write
 * fourteen columns; one keeps the bean's basicinfoid and the other always writes "0". queryData
 * reads back twelve of those columns. Deletes and counts take caller-supplied where text.
 */
package com.eldevan.common.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevan.common.entity.CarQuoteRiskcategoryBean;
import com.eldevan.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class CarQuoteRiskCategoryManager {
	private String tag = "CarQuoteRiskCategoryManager";
	private String table = "SFA_CARQUOTE_RISK_CATEGORY";//表名
	/**
	 * Column names shared by queryData and both insert methods.
	 */
	private String riskcode = "riskcode";
	private String suminsured = "suminsured";
	private String quota = "quota";
	private String isdeductible = "isdeductible";
	private String floatmarked = "floatmarked";
	private String trainingtypescode = "trainingtypescode";
	private String rate = "rate";
	private String standardpremium = "standardpremium";
	private String offerscoefficient = "offerscoefficient";
	private String realpostpremium = "realpostpremium";
	private String kindtype = "kindtype";
	private String basicinfoid = "basicinfoid";
	private String createtime = "createtime";
	private String modifytime = "modifytime";
	private String id = "id";	
	
	private Context context;
	private DBHelper dbHelper;

	public CarQuoteRiskCategoryManager(Context context) {
		this.context = context;
		dbHelper = new DBHelper(this.context);
	}

	/**
	 * 根据条件查询
	 * 
	 * @param sql
	 * @return
	 */
	public List<CarQuoteRiskcategoryBean> queryData(String sql) {
		// The caller's SQL must return the twelve columns read below; a missing one makes
		// getColumnIndex return -1, the read throws, and the catch returns the rows added so far.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<CarQuoteRiskcategoryBean> list = new ArrayList<CarQuoteRiskcategoryBean>();
		try {
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor.moveToFirst()) {
				do {
					CarQuoteRiskcategoryBean entity = new CarQuoteRiskcategoryBean();
					// createtime and modifytime are written by the insert methods but are not
					// copied into the bean here.
					entity.setRiskCode(cursor.getString(cursor.getColumnIndex(riskcode)));
					entity.setSumInsured(cursor.getString(cursor.getColumnIndex(suminsured)));
					entity.setQuota(cursor.getString(cursor.getColumnIndex(quota)));
					entity.setIsDeductible(cursor.getString(cursor.getColumnIndex(isdeductible)));
					entity.setFloatMarked(cursor.getString(cursor.getColumnIndex(floatmarked)));
					entity.setTrainingTypesCode(cursor.getString(cursor.getColumnIndex(trainingtypescode)));
					entity.setRate(cursor.getString(cursor.getColumnIndex(rate)));
					entity.setStandardPremium(cursor.getString(cursor.getColumnIndex(standardpremium)));
					entity.setOffersCoefficient(cursor.getString(cursor.getColumnIndex(offerscoefficient)));
					entity.setRealPostPremium(cursor.getString(cursor.getColumnIndex(realpostpremium)));
					entity.setKindType(cursor.getString(cursor.getColumnIndex(kindtype)));
					entity.setBasicInfoId(cursor.getString(cursor.getColumnIndex(this.basicinfoid)));

					list.add(entity);

					cursor.moveToNext();
				} while (!cursor.isAfterLast());
			}
			cursor.close();
		} catch (Exception e) { // 如果表不存在，则返回空的Data
			e.printStackTrace();
			CommonUtil.SaveLog(tag, "查询数据库出错", e);
		} finally {
			// finally releases the database on every path through the try.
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
	public long insert(List<CarQuoteRiskcategoryBean> list) {
		// Each bean becomes one insert with no transaction; a rejected row does not stop the loop.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long result = 0;

		for (int i = 0; i < list.size(); i++) {
			CarQuoteRiskcategoryBean entity = list.get(i);

			ContentValues newValues = new ContentValues();
			newValues.put(this.riskcode, entity.getRiskCode());
			newValues.put(this.suminsured, entity.getSumInsured());
			newValues.put(this.quota, entity.getQuota());
			newValues.put(this.isdeductible, entity.getIsDeductible());
			newValues.put(this.floatmarked, entity.getFloatMarked());
			newValues.put(this.trainingtypescode, entity.getTrainingTypesCode());
			newValues.put(this.rate, entity.getRate());
			newValues.put(this.standardpremium, entity.getStandardPremium());
			newValues.put(this.offerscoefficient, entity.getOffersCoefficient());
			newValues.put(this.realpostpremium, entity.getRealPostPremium());
			newValues.put(this.kindtype, entity.getKindType());
			newValues.put(this.basicinfoid, entity.getBasicInfoId());
			newValues.put(this.createtime, entity.getCreateTime());
			newValues.put(this.modifytime, entity.getModifyTime());

			// insert returns -1 on failure, so result counts stored rows: four beans with none
			// rejected return 4, and an empty list returns 0 with nothing written.
			if (db.insert(table, null, newValues) != -1)
				result++;
			newValues.clear();
		}
		db.close();

		return result;
	}
	
	/**
	 * Same column mapping as insert, but basicinfoid is always "0", so these rows can later be
	 * matched or removed with basicinfoid = '0' without touching rows saved with the bean's own
	 * basicinfoid.
	 */
	public long insertTryCalculateData(List<CarQuoteRiskcategoryBean> list) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long result = 0;

		for (int i = 0; i < list.size(); i++) {
			CarQuoteRiskcategoryBean entity = list.get(i);

			ContentValues newValues = new ContentValues();
			newValues.put(this.riskcode, entity.getRiskCode());
			newValues.put(this.suminsured, entity.getSumInsured());
			newValues.put(this.quota, entity.getQuota());
			newValues.put(this.isdeductible, entity.getIsDeductible());
			newValues.put(this.floatmarked, entity.getFloatMarked());
			newValues.put(this.trainingtypescode, entity.getTrainingTypesCode());
			newValues.put(this.rate, entity.getRate());
			newValues.put(this.standardpremium, entity.getStandardPremium());
			newValues.put(this.offerscoefficient, entity.getOffersCoefficient());
			newValues.put(this.realpostpremium, entity.getRealPostPremium());
			newValues.put(this.kindtype, entity.getKindType());
			newValues.put(this.basicinfoid, "0");
			newValues.put(this.createtime, entity.getCreateTime());
			newValues.put(this.modifytime, entity.getModifyTime());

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
		// whereValue fills the ? placeholders in where; a null where removes every row.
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
		// A null where clause empties the table; the table definition stays.
		count = db.delete(table, null, null);
		db.close();
		return count;

	}

	public int getCount(String where) {
		int count = 0;
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		// where is joined to the table name with no space, so it must begin with one, as in "
		// where basicinfoid='0'"; an empty string counts every row.
		String sql = "select count(1) from "+table + where;


		Cursor cursor = db.rawQuery(sql, null);
		// An aggregate with no GROUP BY returns one row, whose first column is the count.
		if (cursor.moveToNext()) {
			count = cursor.getInt(0);
		}
		cursor.close();
		db.close();

		return count;
	}

}
