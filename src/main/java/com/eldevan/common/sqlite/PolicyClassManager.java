/*
 * Reads and writes rows of the policy_class table through a DBHelper built from the given Context.
 * Each row holds a classcode and a classname. Each method that touches the database opens its own
 * handle from dbHelper and closes it when done, so calls share no open connection and need no set
 * order. The two batch writers wrap the whole list in one transaction and return -1 when any row
 * fails. The query helpers build SQL text and pass it to queryData, which maps each cursor row to
 * a PolicyClassEntity.
 */
package com.eldevan.common.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevan.common.entity.PolicyClassEntity;
import com.eldevan.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 保单课成数据库处理类
 * 实现保单课成的sqlite数据的insert、delete、update、以及基本的sql的查询
 */
public class PolicyClassManager {
	private String tag = "PolicyClassManager";
	/**
	 * The column-name fields serve as ContentValues keys, as text inside built SQL and as
	 * getColumnIndex lookups, so they must match the table's real column names.
	 */
	private String tableName = "policy_class";
	private String classcode = "classcode";
	private String classname = "classname";
	private DBHelper dbHelper;
	private Context context;

	/**
	 * 构造函数
	 * @param context 上下文
	 */
	public PolicyClassManager(Context context) {
		this.context = context; //上下文
		this.dbHelper = new DBHelper(context); //本地sqlite
	}

	/**
	 * 批量插入更新保单课成
	 * @param policyClassEntities 保单课成list
	 */
	public long insertOrUpdate (List<PolicyClassEntity> policyClassEntities) {
		dbHelper.getWritableDatabase();
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long iFlag = 0;
		db.beginTransaction();  //手动设置开始事务
		//数据插入操作循环
		try {
			for (PolicyClassEntity PolicyClassEntity : policyClassEntities) {
				ContentValues values = new ContentValues();
				values.put(this.classcode, PolicyClassEntity.getClasscode());
				values.put(this.classname, PolicyClassEntity.getClassname());
				// replace returns the new row ID or -1. Row IDs are positive, so only -1 means
				// failure. For an empty list the loop never runs, iFlag stays 0, the empty
				// transaction commits, and 0 is returned.
				iFlag = db.replace(tableName, null, values);
				if (iFlag == -1) {
					break;
				}
			}
			// Because the loop breaks on the first -1, a value other than -1 here means every row
			// was written. If this step is skipped, endTransaction rolls back every row already
			// written in this call.
			if (iFlag != -1) {
				db.setTransactionSuccessful(); //设置事务处理成功，不设置会自动回滚不提交
			}
		} catch (Exception e) {
			e.printStackTrace();
			iFlag = -1;
			CommonUtil.SaveLog(tag, "插入出错", e);
		} finally {
			// endTransaction commits or rolls back, and it has to run before close.
			db.endTransaction(); //处理完成
			db.close();
		}
		return iFlag;
	}

	/**
	 * 批量插入保单课成
	 * @param policyClassEntities 保单课成list
	 */
	public long add(List<PolicyClassEntity> policyClassEntities) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long iFlag = 0;
		db.beginTransaction();  //手动设置开始事务
		//数据插入操作循环
		try {
			for (PolicyClassEntity PolicyClassEntity : policyClassEntities) {
				ContentValues values = new ContentValues();
				values.put(this.classcode, PolicyClassEntity.getClasscode());
				values.put(this.classname, PolicyClassEntity.getClassname());
				// Unlike replace, insert returns -1 when a row breaks a table constraint. For
				// example, with three entities where the second fails, the loop stops, -1 is
				// returned, and none of the three is stored.
				iFlag = db.insert(tableName, null, values);
				if (iFlag == -1)
					break;
			}
			if (iFlag != -1) {
				db.setTransactionSuccessful(); //设置事务处理成功，不设置会自动回滚不提交
			}
		} catch (Exception e) {
			// Errors are logged and reported as -1, so callers can tell the batch was not committed.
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
	 * @return 保单课成对象list
	 */
	public List<PolicyClassEntity> queryData(String sql) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		PolicyClassEntity entity;
		List<PolicyClassEntity> entityList = new ArrayList<PolicyClassEntity>();
		try {
			// The query must return columns named classcode and classname. Otherwise
			// getColumnIndex gives -1, getString throws, and the catch below ends the read.
			Cursor cursor = db.rawQuery(sql, null);
			// moveToFirst is false on an empty result, which leaves the list empty.
			if (cursor.moveToFirst()) {
				do {
					entity = new PolicyClassEntity();
					entity.setClasscode(cursor.getString(cursor.getColumnIndex(this.classcode)));
					entity.setClassname(cursor.getString(cursor.getColumnIndex(this.classname)));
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
		// After an error the list holds only the rows read before the failure, or is empty if
		// rawQuery itself failed.
		return entityList;
	}

	/**
	 * 通过sql查询全部数据，不区分主键，有可能选择多行
	 * @return 保单课成对象list
	 */
	public List<PolicyClassEntity> selectAllData() {
		// There is no ORDER BY, so rows come back in whatever order SQLite returns them.
		String sql = "select * from " + this.tableName;
		return queryData(sql);
	}

	/**
	 * 按课成代码查询
	 * @param classcode 课成代码
	 * @return 保单课成对象，未找到时为null
	 */
	public  PolicyClassEntity findByPrimaryKey (String classcode) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		PolicyClassEntity entity = null;
		try {
			// classcode is bound as a query argument instead of being pasted into the SQL text.
			String sql = "select * from " + this.tableName + " where " + this.classcode + " = ? " ;
			Cursor cursor = db.rawQuery(sql, new String[] { classcode });
			if (cursor.moveToFirst()) {
				do {
					entity = new PolicyClassEntity();
					entity.setClasscode(cursor.getString(cursor.getColumnIndex(this.classcode)));
					entity.setClassname(cursor.getString(cursor.getColumnIndex(this.classname)));
					// If several rows match, each new entity replaces the previous one, so the
					// last row read is returned. The result is null when nothing matches or the
					// query fails.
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
	 * @return 保单课成对象list
	 */
	public List<PolicyClassEntity> selectData(String wheresql) {
		// wheresql is appended after the table name and a space. For example, "where classcode =
		// 'A'" gives "select * from policy_class where classcode = 'A'", and an empty wheresql
		// selects every row.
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
		// Any ? placeholders in where are filled from whereValue in order. A null where deletes
		// every row; the count of deleted rows is returned.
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
		// wheresql follows the same rules as in selectData. count(*) yields exactly one row, so
		// the first moveToNext normally succeeds and iFlag takes the count.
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
	 * 按课成代码倒序排序
	 */
	public List<PolicyClassEntity> orderByClassCode() {
		// desc puts the largest classcode first.
		String sql = "select * from " + this.tableName + " order by "
				+ classcode + " desc";
		return queryData(sql);
	}

}
