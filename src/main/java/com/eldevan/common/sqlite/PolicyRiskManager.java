/*
 * Reads and writes rows of the policy_risk table through a DBHelper built from the given Context.
 * Each row holds a riskcode and a riskname. Each database method opens its own handle and closes
 * it when done, so the methods can be called in any order. The batch writers commit the list in
 * one transaction, or return -1 and roll back when any row fails. The list queries build SQL text
 * and pass it to queryData, which turns each cursor row into a PolicyRiskEntity.
 */
package com.eldevan.common.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevan.common.entity.PolicyRiskEntity;
import com.eldevan.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 保单险种数据库处理类
 * 实现保单险种的sqlite数据的insert、delete、update、以及基本的sql的查询
 */
public class PolicyRiskManager {
	private String tag = "PolicyRiskManager";
	/**
	 * These names are used as ContentValues keys, inside built SQL and in getColumnIndex, so they
	 * must match the table's columns.
	 */
	private String tableName = "policy_risk";
	private String riskcode = "riskcode";
	private String riskname = "riskname";
	private DBHelper dbHelper;
	private Context context;

	/**
	 * 构造函数
	 * @param context 上下文
	 */
	public PolicyRiskManager(Context context) {
		this.context = context; //上下文
		this.dbHelper = new DBHelper(context); //本地sqlite
	}
	/**
	 * 批量插入更新保单险种
	 * @param policyRiskEntities 保单险种list
	 */
	public long insertOrUpdate (List<PolicyRiskEntity> policyRiskEntities) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long iFlag = 0;
		db.beginTransaction();  //手动设置开始事务
		//数据插入操作循环
		try {
			for (PolicyRiskEntity PolicyRiskEntity : policyRiskEntities) {
				ContentValues values = new ContentValues();
				values.put(this.riskcode, PolicyRiskEntity.getRiskcode());
				values.put(this.riskname, PolicyRiskEntity.getRiskname());
				// replace removes any conflicting row and inserts the new one, returning its row
				// ID or -1. An empty list returns 0 and commits nothing.
				iFlag = db.replace(tableName, null, values);
				if (iFlag == -1) {
					break;
				}
			}
			// The loop stops at the first -1, so reaching here with another value means all rows
			// were written. Otherwise endTransaction rolls back the whole batch.
			if (iFlag != -1) {
				db.setTransactionSuccessful(); //设置事务处理成功，不设置会自动回滚不提交
			}
		} catch (Exception e) {
			e.printStackTrace();
			iFlag = -1;
			CommonUtil.SaveLog(tag, "插入出错", e);
		} finally {
			// endTransaction must come before close so the commit or rollback happens on the open
			// handle.
			db.endTransaction(); //处理完成
			db.close();
		}
		return iFlag;
	}

	/**
	 * 批量插入保单险种
	 * @param policyRiskEntities 保单险种list
	 */
	public long add(List<PolicyRiskEntity> policyRiskEntities) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long iFlag = 0;
		db.beginTransaction();  //手动设置开始事务
		//数据插入操作循环
		try {
			for (PolicyRiskEntity PolicyRiskEntity : policyRiskEntities) {
				ContentValues values = new ContentValues();
				values.put(this.riskcode, PolicyRiskEntity.getRiskcode());
				values.put(this.riskname, PolicyRiskEntity.getRiskname());
				// insert returns -1 when a row breaks a table constraint. That stops the loop and
				// causes every earlier row in this call to be rolled back.
				iFlag = db.insert(tableName, null, values);
				if (iFlag == -1)
					break;
			}
			if (iFlag != -1) {
				db.setTransactionSuccessful(); //设置事务处理成功，不设置会自动回滚不提交
			}
		} catch (Exception e) {
			// Errors are logged and reported as -1, so callers can tell the batch was not stored.
			e.printStackTrace();
			iFlag = -1;
			CommonUtil.SaveLog(tag, "插入出错", e);
		} finally {
			db.endTransaction(); //处理完成
			db.close();
		}
		return iFlag;
	}

	/**
	 * 通过sql查询数据库方法
	 * @param sql 查询sql语句
	 * @return 保单险种对象list
	 */
	public List<PolicyRiskEntity> queryData(String sql) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		PolicyRiskEntity entity;
		List<PolicyRiskEntity> entityList = new ArrayList<PolicyRiskEntity>();
		try {
			// The SQL must return riskcode and riskname columns. A missing column makes getString
			// throw, and the catch ends the read.
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor.moveToFirst()) {
				do {
					entity = new PolicyRiskEntity();
					entity.setRiskcode(cursor.getString(cursor.getColumnIndex(this.riskcode)));
					entity.setRiskname(cursor.getString(cursor.getColumnIndex(this.riskname)));
					entityList.add(entity);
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
		// On error the returned list holds only the rows read before the failure, and it is empty
		// if rawQuery failed.
		return entityList;
	}

	/**
	 * 查询全部数据，按险种代码倒序排序
	 * @return 保单险种对象list
	 */
	public List<PolicyRiskEntity> selectAllData() {
		// Unlike the plain table read, all rows come back sorted by riskcode, largest first.
		String sql = "select * from " + this.tableName + " order by "
				+ riskcode + " desc";
		return queryData(sql);
	}

	/**
	 * 按险种代码查询
	 * @param riskcode 险种代码
	 * @return 保单险种对象，未找到时为null
	 */
	public  PolicyRiskEntity findByPrimaryKey (String riskcode) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		PolicyRiskEntity entity = null;
		try {
			String sql = "select * from " + this.tableName + " where " + this.riskcode + " = ? " ;
			// riskcode is bound as an argument, so quotes in it need no escaping.
			Cursor cursor = db.rawQuery(sql, new String[] { riskcode });
			if (cursor.moveToFirst()) {
				do {
					entity = new PolicyRiskEntity();
					entity.setRiskcode(cursor.getString(cursor.getColumnIndex(this.riskcode)));
					entity.setRiskname(cursor.getString(cursor.getColumnIndex(this.riskname)));
					// When several rows match, the last one read overwrites the earlier ones. null
					// is returned for no match or an error.
					cursor.moveToNext();
				} while (!cursor.isAfterLast());
			}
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
	 * 根据where条件语句查询数据库，返回保单表实体list
	 * @param wheresql 需要查询的条件，select * from tableName 后面的条件
	 * @return 保单险种对象list
	 */
	public List<PolicyRiskEntity> selectData(String wheresql) {
		// wheresql follows the table name after one space, so it must start with a keyword such as
		// where or order by.
		String sql = "select * from " + this.tableName + " " + wheresql;
		return queryData(sql);
	}
	
	/**
	 * 通过where条件语句删除
	 * @param where 条件语句
	 * @param whereValue 条件语句中变量值
	 * @return 删除受影响的行数
	 */
	public int delete(String where, String[] whereValue) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// whereValue fills the ? placeholders in where, left to right. A null where removes every
		// row. The return value is the number of rows deleted.
		int iFlag = db.delete(tableName, where, whereValue);
		db.close();
		return iFlag;
	}

	/**
	 * 全部删除
	 * @return 删除的数据行数
	 */
	public int deleteAll() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int iFlag = db.delete(tableName, null, null);
		db.close();
		return iFlag;
	}

	/**
	 * 获取满足条件的数据条数
	 * @param wheresql 条件语句
	 * @return 查询到的数据条数
	 */
	public int getCount(String wheresql) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		int iFlag = 0;
		// count(*) always yields one row, so iFlag normally becomes the matching row count.
		Cursor cursor = db.rawQuery("select count(*) from " + this.tableName
				+ " " + wheresql, null);
		if (cursor.moveToNext()) {
			iFlag = cursor.getInt(0);
		}
		cursor.close();
		db.close();
		return iFlag;
	}

	
	/**
	 * 按险种代码前缀模糊查询，结果按险种代码倒序排序
	 * @param riskCode 险种代码前缀，为空时查询全部
	 */
	public List<PolicyRiskEntity> findByRiskcode(String riskCode) {
		System.out.println("riskCode=="+riskCode);
		String sql = "select * from " + this.tableName;
		
		// A null, empty or all-blank riskCode adds no filter, so every row is returned.
		if (riskCode != null && !"".equals(riskCode.trim())) {
			// Each single quote is doubled so the value stays inside the SQL literal. For example,
			// O'K becomes like 'O''K%', which matches codes starting with O'K. SQLite's LIKE
			// ignores ASCII letter case by default.
			sql += " where " + this.riskcode + " like '" + riskCode.replace("'", "''") + "%'";
		}

		// Results are sorted by riskcode with the largest first, whether or not a filter was
		// added.
		sql += " order by " + this.riskcode + " desc";
		
		return queryData(sql);
	}

}
