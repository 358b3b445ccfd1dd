/*
 * Maps ClassCodeEntity objects to rows of the sfa_class_code table and back through a DBHelper
 * built in the constructor. Each public method opens its own database handle and closes it before
 * returning, so calls share no open connection or cursor; only the column-name fields are shared.
 * Batch writes go through insertOrUpdate (REPLACE) or add (INSERT), each in one transaction. Reads
 * go through queryData, which selectAllData and selectData build on, or through the
 * bound-parameter lookup findByPrimaryKey.
 */
package com.eldevan.common.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevan.common.entity.ClassCodeEntity;
import com.eldevan.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class ClassCodeManager {
    private Context context;
    private DBHelper dbHelper;
    private String tableName;
    /**
     * Column names, assigned once in the constructor; the writers use them as ContentValues keys
     * and the readers pass them to getColumnIndex, so both sides follow any change made here.
     */
    private String classcode,classname,newclasscode,validstatus,flag,datadate,loaddate;
    private String tag = "ClassCodeManager";

    public ClassCodeManager(Context context) {
        super();
        this.context = context;
        this.tableName = "sfa_class_code";
        this.classcode = "classcode";
        this.classname = "classname";
        this.newclasscode = "newclasscode";
        this.validstatus = "validstatus";
        this.flag = "flag";
        this.datadate = "datadate";
        this.loaddate = "loaddate";
        this.dbHelper = new DBHelper(this.context);
    }

    /**
     * Writes every entity with REPLACE inside one transaction, so a row clashing with an existing
     * unique key is overwritten rather than rejected. row holds the last rowid returned. A -1
     * stops the loop and skips setTransactionSuccessful, so every row written earlier in the batch
     * is rolled back. An exception also yields -1 with a rollback. For an empty list the loop
     * never runs, row stays 0 and the empty transaction commits.
     */
    public long insertOrUpdate(List<ClassCodeEntity> Data) {
        long row = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
	    try {
		      for (ClassCodeEntity lfxxbeans : Data) {
			        ContentValues cv = new ContentValues();

            cv.put(classcode, lfxxbeans.getClasscode());
            cv.put(classname, lfxxbeans.getClassname());
            cv.put(newclasscode, lfxxbeans.getNewclasscode());
            cv.put(validstatus, lfxxbeans.getValidstatus());
            cv.put(flag, lfxxbeans.getFlag());
            cv.put(datadate, lfxxbeans.getDatadate());
            cv.put(loaddate, lfxxbeans.getLoaddate());
						row = db.replace(tableName, null, cv);
						if (row == -1) {
							break;
						}
		      }
		      if (row != -1) {
			        db.setTransactionSuccessful();
		      }
			  // Returning inside try still runs the finally block first, so the transaction is
			  // ended and the database closed before the caller gets row.
			  return row;
	    } catch (Exception e) {
			  row = -1;
			  e.printStackTrace();
			  CommonUtil.SaveLog(tag, "插入出错", e);
			  return row;
	    } finally {
			  // endTransaction commits only if setTransactionSuccessful was called; otherwise it
			  // rolls back the whole batch.
			  db.endTransaction();
        db.close();
	    }
    }
    /**
     * Same all-or-nothing batch as insertOrUpdate but with plain INSERT, so a duplicate key fails
     * the whole batch instead of replacing. A rolled-back batch returns -1.
     */
    public long add(List<ClassCodeEntity> infoBeans) {
        // Starting at 0 means an empty list commits nothing and returns 0, not -1.
        long row = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (ClassCodeEntity lfxxbeans : infoBeans) {
                ContentValues cv = new ContentValues();
                cv.put(classcode, lfxxbeans.getClasscode());
                cv.put(classname, lfxxbeans.getClassname());
                cv.put(newclasscode, lfxxbeans.getNewclasscode());
                cv.put(validstatus, lfxxbeans.getValidstatus());
                cv.put(flag, lfxxbeans.getFlag());
                cv.put(datadate, lfxxbeans.getDatadate());
                cv.put(loaddate, lfxxbeans.getLoaddate());
                row = db.insert(tableName, null, cv);
                if (row == -1) {
                    break;
                }
            }
            if (row != -1) {
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            row = -1;
            e.printStackTrace();
            CommonUtil.SaveLog(tag, "插入出错", e);
        } finally {
            db.endTransaction();
            db.close();
        }
        return row;
    }
    /**
     * Runs sql as given and maps each row to an entity by column name, so the query must return
     * columns with these seven names. Errors are logged and swallowed: the caller gets the rows
     * mapped before the failure, or an empty list, never null.
     */
    public List<ClassCodeEntity> queryData(String sql) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<ClassCodeEntity> Data = new ArrayList<ClassCodeEntity>();
        try {
            Cursor cursor = db.rawQuery(sql, null);
            // moveToFirst is false on an empty result, so the do-while, which reads a row before
            // testing isAfterLast, only runs when at least one row exists.
            if (cursor.moveToFirst()) {
                do {
                    ClassCodeEntity lfxxBean = new ClassCodeEntity();
                    lfxxBean.setClasscode(cursor.getString(cursor.getColumnIndex(classcode)));
                    lfxxBean.setClassname(cursor.getString(cursor.getColumnIndex(classname)));
                    lfxxBean.setNewclasscode(cursor.getString(cursor.getColumnIndex(newclasscode)));
                    lfxxBean.setValidstatus(cursor.getString(cursor.getColumnIndex(validstatus)));
                    lfxxBean.setFlag(cursor.getString(cursor.getColumnIndex(flag)));
                    lfxxBean.setDatadate(cursor.getString(cursor.getColumnIndex(datadate)));
                    lfxxBean.setLoaddate(cursor.getString(cursor.getColumnIndex(loaddate)));
                    Data.add(lfxxBean);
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
        return Data;
    }
    public List<ClassCodeEntity> selectAllData() {
        return queryData("select * from " + tableName);
    }
    public ClassCodeEntity findByCODE(String classCODE){
        return findByPrimaryKey(classCODE);
    }

    /**
     * Binds classCODE as a ? argument instead of concatenating it. If several rows match, each
     * pass replaces result_bean, so the last row returned wins; with no match, or after a logged
     * error, null is returned.
     */
    public ClassCodeEntity findByPrimaryKey(String classCODE) {
    SQLiteDatabase db = dbHelper.getReadableDatabase();
    ClassCodeEntity result_bean = null;
	try {
		    Cursor cursor =
			    db.rawQuery(
					    "select * from " + tableName + " where " + classcode + " = ? ",
					    new String[] {classCODE});
        if (cursor.moveToFirst()) {
            do {
					      ClassCodeEntity wqyc_ryxxBean = new ClassCodeEntity();
                result_bean = wqyc_ryxxBean;
                wqyc_ryxxBean.setClasscode(cursor.getString(cursor.getColumnIndex(classcode)));
                wqyc_ryxxBean.setClassname(cursor.getString(cursor.getColumnIndex(classname)));
                wqyc_ryxxBean.setNewclasscode(cursor.getString(cursor.getColumnIndex(newclasscode)));
                wqyc_ryxxBean.setValidstatus(cursor.getString(cursor.getColumnIndex(validstatus)));
                wqyc_ryxxBean.setFlag(cursor.getString(cursor.getColumnIndex(flag)));
                wqyc_ryxxBean.setDatadate(cursor.getString(cursor.getColumnIndex(datadate)));
                wqyc_ryxxBean.setLoaddate(cursor.getString(cursor.getColumnIndex(loaddate)));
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
    return result_bean;
}
    /**
     * wheresql is appended after a space, so it can carry a where, order by or limit clause; the
     * mapping is done by queryData.
     */
    public List<ClassCodeEntity> selectData(String wheresql) {
        return queryData("select * from " + tableName + " " + wheresql);
    }
    /**
     * wheresql uses ? placeholders filled from args, and the number of rows removed is returned.
     * No transaction or catch is used here, so SQL errors reach the caller.
     */
    public int delete(String wheresql, String[] args) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int num = db.delete(tableName, wheresql, args);
        db.close();
        return num;
    }
    /**
     * A null where clause makes SQLiteDatabase.delete remove every row and return how many it
     * removed.
     */
    public int deleteAll() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int num = db.delete(tableName, null, null);
        db.close();
        return num;
    }
    /**
     * wheresql is appended as in selectData. count(*) yields exactly one row, so the moveToNext
     * test only guards the read; exceptions are not caught here.
     */
    public int getCount(String wheresql) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        int count = 0;
        Cursor cur = db.rawQuery(
                "select count(*) from " + tableName + " " + wheresql, null);
        if (cur.moveToNext()) {
            count = cur.getInt(0);
        }
        cur.close();
        db.close();
        return count;
    }

}
