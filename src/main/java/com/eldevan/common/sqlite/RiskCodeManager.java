/*
 * Stores and reads RiskCodeEntity records in the sfa_risk_code table of the app's SQLite database
 * through a DBHelper. Batch writes turn each entity into ContentValues keyed by the column-name
 * fields and run inside one transaction that is rolled back if any row fails. Reads run SQL built
 * from the table name plus optional caller text, then copy each column back into a fresh entity by
 * name, reading every value as a string. Every method obtains and closes its own database handle,
 * so nothing but the helper carries over between calls.
 */
package com.eldevan.common.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevan.common.entity.RiskCodeEntity;
import com.eldevan.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
* 险种编码表 Manager
*/
public class RiskCodeManager {

	private Context context;
	/**
	 * One helper serves all methods; each method takes a database from it and closes that database
	 * before returning.
	 */
	private DBHelper dbHelper; // 声明一个SQLiteOpenHelper对象
	/**
	 * Log tag handed to CommonUtil.SaveLog in the catch blocks.
	 */
	private String tag = "RiskCodeManager";

	/**
	 * Target table for every statement built below.
	 */
	private String tableName="sfa_risk_code";
	/**
	 * Column names: write methods use them as ContentValues keys and read methods look them up on
	 * the cursor, so each must equal the table's column name exactly.
	 */
	private String riskcode="riskcode";
	private String riskcname="riskcname";
	private String riskename="riskename";
	private String calculator="calculator";
	private String riskflag="riskflag";
	private String starthour="starthour";
	private String articlecode="articlecode";
	private String manageflag="manageflag";
	private String flag="flag";
	private String classcode="classcode";
	private String groupcode="groupcode";
	private String newriskcode="newriskcode";
	private String validstatus="validstatus";
	private String datadate="datadate";
	private String loaddate="loaddate";

	// 构造函数
	public RiskCodeManager(Context context) {
		this.context = context;
		this.dbHelper = new DBHelper(context);
	}

	/**
	 * 插入或替换
	 * @param db_list
	 */
	public long insertOrUpdate(List<RiskCodeEntity> db_list) {
		// Zero survives only for an empty list; after any write it holds the last row id or -1.
		// With REPLACE, a row that conflicts with an existing one on a uniqueness constraint
		// replaces that row.
		long result = 0;
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();// 得到一个写的数据库
		// One transaction spans the list: with four entities where the fourth replace fails, the
		// first three are undone too, because setTransactionSuccessful is never called.
		db.beginTransaction();
		try {
			ContentValues content;
			for (RiskCodeEntity entity : db_list) {
				content = new ContentValues();
				content.put(this.riskcode, entity.getRiskcode());
				content.put(this.riskcname, entity.getRiskcname());
				content.put(this.riskename, entity.getRiskename());
				content.put(this.calculator, entity.getCalculator());
				content.put(this.riskflag, entity.getRiskflag());
				content.put(this.starthour, entity.getStarthour());
				content.put(this.articlecode, entity.getArticlecode());
				content.put(this.manageflag, entity.getManageflag());
				content.put(this.flag, entity.getFlag());
				content.put(this.classcode, entity.getClasscode());
				content.put(this.groupcode, entity.getGroupcode());
				content.put(this.newriskcode, entity.getNewriskcode());
				content.put(this.validstatus, entity.getValidstatus());
				content.put(this.datadate, entity.getDatadate());
				content.put(this.loaddate, entity.getLoaddate());
				result = db.replace(this.tableName, null, content);// 插入或替换数据
				// Breaking keeps -1 in result, so the check after the loop withholds the commit.
				if (result == -1) {
					break;
				}
			}
			if(result!=-1){
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = -1;
			CommonUtil.SaveLog(tag, "插入出错", e);
			// finally still runs before this return, rolling back the transaction and closing the
			// database.
			return result;
		} finally {
			db.endTransaction();
			db.close();
		}
		return result;
	}

	/**
	 * 增加操作
	 * 
	 * @param db_list
	 */
	public long add(List<RiskCodeEntity> db_list) {
		// Works like insertOrUpdate but uses INSERT, so an entity that breaks a uniqueness
		// constraint makes insert return -1 and the entire batch is rolled back instead of
		// overwriting the existing row.
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();// 得到一个写的数据库
		long result = 0;
		db.beginTransaction();
		try {
			ContentValues content;

			for (RiskCodeEntity entity : db_list) {
				content = new ContentValues();
				content.put(this.riskcode, entity.getRiskcode());
				content.put(this.riskcname, entity.getRiskcname());
				content.put(this.riskename, entity.getRiskename());
				content.put(this.calculator, entity.getCalculator());
				content.put(this.riskflag, entity.getRiskflag());
				content.put(this.starthour, entity.getStarthour());
				content.put(this.articlecode, entity.getArticlecode());
				content.put(this.manageflag, entity.getManageflag());
				content.put(this.flag, entity.getFlag());
				content.put(this.classcode, entity.getClasscode());
				content.put(this.groupcode, entity.getGroupcode());
				content.put(this.newriskcode, entity.getNewriskcode());
				content.put(this.validstatus, entity.getValidstatus());
				content.put(this.datadate, entity.getDatadate());
				content.put(this.loaddate, entity.getLoaddate());
				// insert reports a failed row as -1 rather than throwing.
				result = db.insert(this.tableName, null, content);// 插入数据
				if (result == -1) {
					break;
				}
			}
			if(result!=-1){
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			// The error is logged and -1 is returned, so the caller can detect the rollback.
			e.printStackTrace();
			result = -1;
			CommonUtil.SaveLog(tag, "插入出错", e);
		} finally {
			db.endTransaction();
			db.close();
		}
		return result;
	}

	/**
	 * 根据sql语句 来查询数据库
     * @param sql
     * @return
	 */
    public List<RiskCodeEntity> queryData(String sql){

        // Runs caller-supplied SQL as is, without bound arguments, and maps each row to a new
        // entity. The result must include every column named above: select * on this table fits,
        // while a narrower column list does not. On any exception the error is logged and the list
        // holds only the rows mapped before it.
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();

        List<RiskCodeEntity> db_list = new ArrayList<>();

        try {
            Cursor cursor = db.rawQuery(sql, null);
            // An empty result makes moveToFirst false, and the list is returned empty.
            if (cursor.moveToFirst()) {
                do {
                    RiskCodeEntity entity = new RiskCodeEntity();
                    entity.setRiskcode(cursor.getString(cursor.getColumnIndex(this.riskcode)));
                    entity.setRiskcname(cursor.getString(cursor.getColumnIndex(this.riskcname)));
                    entity.setRiskename(cursor.getString(cursor.getColumnIndex(this.riskename)));
                    entity.setCalculator(cursor.getString(cursor.getColumnIndex(this.calculator)));
                    entity.setRiskflag(cursor.getString(cursor.getColumnIndex(this.riskflag)));
                    entity.setStarthour(cursor.getString(cursor.getColumnIndex(this.starthour)));
                    entity.setArticlecode(cursor.getString(cursor.getColumnIndex(this.articlecode)));
                    entity.setManageflag(cursor.getString(cursor.getColumnIndex(this.manageflag)));
                    entity.setFlag(cursor.getString(cursor.getColumnIndex(this.flag)));
                    entity.setClasscode(cursor.getString(cursor.getColumnIndex(this.classcode)));
                    entity.setGroupcode(cursor.getString(cursor.getColumnIndex(this.groupcode)));
                    entity.setNewriskcode(cursor.getString(cursor.getColumnIndex(this.newriskcode)));
                    entity.setValidstatus(cursor.getString(cursor.getColumnIndex(this.validstatus)));
                    entity.setDatadate(cursor.getString(cursor.getColumnIndex(this.datadate)));
                    entity.setLoaddate(cursor.getString(cursor.getColumnIndex(this.loaddate)));
                    db_list.add(entity);
                    // moveToNext, then isAfterLast: for two rows the body runs twice and stops
                    // after the second advance.
                    cursor.moveToNext();
                } while (!cursor.isAfterLast());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.SaveLog(tag,"查询出错",e);
        }finally{
            db.close();
        }
        return db_list;
    }

	/**
	 * 查询所有的表中数据
	 * @return
	 */
	public List<RiskCodeEntity> selectAllData() {
		// Rows come back in whatever order SQLite yields, since no order by is added.
		String sql = "select * from " + this.tableName;
		return this.queryData(sql);

	}

	/**
	 * 主键查询
	 *
	 * @param riskcode_parm 险种编码
	 * @return
     */
	public RiskCodeEntity findByPrimaryKey(String riskcode_parm) {
		// Null is returned when no row has this riskcode or when the query fails before the first
		// row.
		RiskCodeEntity entity=null;
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        try {
			// riskcode_parm is bound to the ? placeholder, so it is matched as a literal value.
			Cursor cursor = db.rawQuery("select * from " + this.tableName + " where " + this.riskcode + " = ? ", new String[] { riskcode_parm });
			if (cursor.moveToFirst()) {
				do {
					// If more than one row matches, each pass replaces entity and the last row
					// wins.
					entity = new RiskCodeEntity();
					entity.setRiskcode(cursor.getString(cursor.getColumnIndex(this.riskcode)));
					entity.setRiskcname(cursor.getString(cursor.getColumnIndex(this.riskcname)));
					entity.setRiskename(cursor.getString(cursor.getColumnIndex(this.riskename)));
					entity.setCalculator(cursor.getString(cursor.getColumnIndex(this.calculator)));
					entity.setRiskflag(cursor.getString(cursor.getColumnIndex(this.riskflag)));
					entity.setStarthour(cursor.getString(cursor.getColumnIndex(this.starthour)));
					entity.setArticlecode(cursor.getString(cursor.getColumnIndex(this.articlecode)));
					entity.setManageflag(cursor.getString(cursor.getColumnIndex(this.manageflag)));
					entity.setFlag(cursor.getString(cursor.getColumnIndex(this.flag)));
					entity.setClasscode(cursor.getString(cursor.getColumnIndex(this.classcode)));
					entity.setGroupcode(cursor.getString(cursor.getColumnIndex(this.groupcode)));
					entity.setNewriskcode(cursor.getString(cursor.getColumnIndex(this.newriskcode)));
					entity.setValidstatus(cursor.getString(cursor.getColumnIndex(this.validstatus)));
					entity.setDatadate(cursor.getString(cursor.getColumnIndex(this.datadate)));
					entity.setLoaddate(cursor.getString(cursor.getColumnIndex(this.loaddate)));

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
	 *
	 * @param wheresql where之后的条件，where和后面字段间的空格必须有
	 * @return 查询实体集合
	 */
	public List<RiskCodeEntity> selectData(String wheresql) {
		// Caller text follows a single space, so it must carry its own keyword. For example,
		// selectData("where validstatus = '1' order by riskcode") yields select * from
		// sfa_risk_code where validstatus = '1' order by riskcode.
		String sql = "select * from " + this.tableName + " " + wheresql;
		return this.queryData(sql);
	}

	/**
	 * 删除
	 * @param whereClause 查询语句部分字
	 * @param whereArgs 查询条件的参数值
	 * @return
	 */
	public int delete(String whereClause, String[] whereArgs) {
		// ? marks in whereClause take their values from whereArgs in order, and a null clause
		// deletes every row; exceptions are not caught here.
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		int r = 0;
		r = db.delete(this.tableName, whereClause, whereArgs);
		db.close();
		return r;
	}

	/**
	 * 清空数据
	 * @return
	 */
	public int deleteAll() {
		// Removes all rows but leaves the table in place.
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		int r = 0;
		r = db.delete(this.tableName,null,null);
		db.close();
		return r;
	}

	/**
	 * 记录数总数
	 */
	public int getCount(String wheresql){
		// Builds count(*) with the same appended clause as selectData, so getCount("") counts the
		// whole table; the single result row's first column holds the total.
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();
		int sum = 0;
		Cursor cur = db.rawQuery("select count(*) from "+this.tableName+" "+wheresql, null);
		if(cur.moveToNext()){
			sum = cur.getInt(0);
		}
		cur.close();
		db.close();
		return sum;
	}
	
	/**
	 * 按险种编码查询
	 * @param riskcode_parm 险种编码
	 * @return
	 */
	public RiskCodeEntity findByCODE(String riskcode_parm) {
		// Runs the same parameterised lookup and mapping as findByPrimaryKey: it returns null when
		// no row matches riskcode_parm, and the last matching row when several do.
		RiskCodeEntity entity=null;
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        try {
			Cursor cursor = db.rawQuery("select * from " + this.tableName + " where " + this.riskcode + " = ? ", new String[] { riskcode_parm });
			if (cursor.moveToFirst()) {
				do {
					entity = new RiskCodeEntity();
					entity.setRiskcode(cursor.getString(cursor.getColumnIndex(this.riskcode)));
					entity.setRiskcname(cursor.getString(cursor.getColumnIndex(this.riskcname)));
					entity.setRiskename(cursor.getString(cursor.getColumnIndex(this.riskename)));
					entity.setCalculator(cursor.getString(cursor.getColumnIndex(this.calculator)));
					entity.setRiskflag(cursor.getString(cursor.getColumnIndex(this.riskflag)));
					entity.setStarthour(cursor.getString(cursor.getColumnIndex(this.starthour)));
					entity.setArticlecode(cursor.getString(cursor.getColumnIndex(this.articlecode)));
					entity.setManageflag(cursor.getString(cursor.getColumnIndex(this.manageflag)));
					entity.setFlag(cursor.getString(cursor.getColumnIndex(this.flag)));
					entity.setClasscode(cursor.getString(cursor.getColumnIndex(this.classcode)));
					entity.setGroupcode(cursor.getString(cursor.getColumnIndex(this.groupcode)));
					entity.setNewriskcode(cursor.getString(cursor.getColumnIndex(this.newriskcode)));
					entity.setValidstatus(cursor.getString(cursor.getColumnIndex(this.validstatus)));
					entity.setDatadate(cursor.getString(cursor.getColumnIndex(this.datadate)));
					entity.setLoaddate(cursor.getString(cursor.getColumnIndex(this.loaddate)));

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


}
