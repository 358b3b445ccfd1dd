/*
 * Looks up code and name pairs in the local data dictionary by dictionary type name, and
 * optionally by code as well. Every public finder builds a parameterised select and passes it to
 * the private query. query keeps only value_code and value_name from each row. Database errors are
 * logged and give an empty or partial list, never null.
 */
package com.eldevan.common.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevan.common.entity.SysParamValueEntity;
import com.eldevan.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据字典(sys_param_value)数据库处理类
 * 按字典类型名称(如"任务类型")查询代码-名称
 */
public class SysParamValueManager {
	private String tag = "SysParamValueManager";
	private String tableName = "sys_param_value";
	private String value_id = "value_id";
	private String type_name = "type_name";
	private String value_code = "value_code";
	private String value_name = "value_name";
	private DBHelper dbHelper;

	/**
	 * 构造函数
	 * @param context 上下文
	 */
	public SysParamValueManager(Context context) {
		this.dbHelper = new DBHelper(context);
	}

	/**
	 * 按字典类型查询，按录入顺序倒序返回(调用方加"请选择"后再倒序)
	 * @param typeName 字典类型名称
	 * @return 可修改的list，查不到时为空list
	 */
	public List<SysParamValueEntity> findByType(String typeName) {
		// Ordering by value_id descending returns the highest id first; for example, ids 1, 2 and
		// 3 come back as 3, 2, 1.
		return query("select * from " + tableName + " where " + type_name
				+ " = ? order by " + value_id + " desc", new String[] { typeName });
	}

	/**
	 * 按代码和字典类型查询
	 * @param code 代码
	 * @param typeName 字典类型名称
	 */
	public List<SysParamValueEntity> findByCodeAndName(String code, String typeName) {
		// No order by is given, so the row order is whatever SQLite returns.
		return query("select * from " + tableName + " where " + value_code
				+ " = ? and " + type_name + " = ?", new String[] { code, typeName });
	}

	/**
	 * 机构类型、职业
	 */
	public List<SysParamValueEntity> findByOrg_Type(String typeName) {
		// Pure alias of findByType: the type name alone decides which dictionary entries are read.
		return findByType(typeName);
	}

	/**
	 * 行业类型、号牌类型、车辆类型
	 */
	public List<SysParamValueEntity> findByTrade_Code(String typeName) {
		// Also an alias of findByType.
		return findByType(typeName);
	}

	private List<SysParamValueEntity> query(String sql, String[] args) {
		List<SysParamValueEntity> list = new ArrayList<SysParamValueEntity>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			Cursor cursor = db.rawQuery(sql, args);
			while (cursor.moveToNext()) {
				SysParamValueEntity entity = new SysParamValueEntity();
				// Only code and name are copied; value_id and type_name stay unset on the returned
				// entities.
				entity.setValue_code(cursor.getString(cursor.getColumnIndex(value_code)));
				entity.setValue_name(cursor.getString(cursor.getColumnIndex(value_name)));
				list.add(entity);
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

}
