/*
 * Maps rows of one reminder table to and from AwaitRemindEntity objects, using a DBHelper built
 * from the given Context. Writes go through insertOrUpdate or add. Each wraps the whole list in
 * one transaction and commits only if every row was stored. Reads go through queryData, which
 * selectAllData and selectData feed with SQL built around the table name; findByPrimaryKey,
 * delete, deleteAll and getCount run their own statements. Each method opens the database itself
 * and, on a normal return, has closed it, so no connection is held between calls. The column-name
 * fields are shared by the write and read mappings.
 */
package com.eldevan.common.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevan.common.entity.AwaitRemindEntity;
import com.eldevan.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class AwaitRemindManager {
    /**
     * Log tag passed to CommonUtil.SaveLog whenever a query or insert throws.
     */
    private String tag = "AwaitRemindManager";
    private Context context = null;
    private DBHelper dbHelper = null;
    /**
     * Every statement in this class targets this table.
     */
    private String tableName = "sfa_await_remind";

    /**
     * Column names, used both as ContentValues keys when writing and as getColumnIndex lookups
     * when reading, so changing one string changes both directions.
     */
    private String remind_id = "remind_id";
    private String user_id = "user_id";
    private String remind_type = "remind_type";
    private String remind_title = "remind_title";
    private String rul = "rul";
    private String valid_flag = "valid_flag";
    private String created_by = "created_by";
    private String created_date = "created_date";
    private String updated_by = "updated_by";
    private String updated_date = "updated_date";
    private String stat_date = "stat_date";
    private String end_date = "end_date";
    private String foreign_id = "foreign_id";
    private String attr1 = "attr1";
    private String syncstatus = "syncstatus";  // 同步状态
    private String synctime = "synctime";      // 同步时间

    /**
     * The Context is kept and a DBHelper is created here, but no database is opened until a method
     * runs.
     */
    public AwaitRemindManager(Context context) {
        this.context = context;
        this.dbHelper = new DBHelper(context);
    }

    /**
     * 可以新增、也可以覆盖原有的数据
     * @param alist
     * @return
     */
    public long insertOrUpdate(List<AwaitRemindEntity> alist) {
        // Returns the row id from the last replace, or -1 if any replace failed or threw. An empty
        // list leaves t at 0 and commits an empty transaction. Example: with three entities, if
        // the second replace returns -1 the loop stops and the transaction is not marked
        // successful, so the first row is rolled back too and -1 is returned.
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        // 开启事务
        long t = 0l;
        db.beginTransaction();
        try {
            // 数据
            for (AwaitRemindEntity ab : alist) {
                // A new ContentValues per entity, so no value from the previous entity is carried
                // into this row.
                ContentValues cv = new ContentValues();
                cv.put(this.remind_id, ab.getRemind_id());
                cv.put(this.user_id, ab.getUser_id());
                cv.put(this.remind_type, ab.getRemind_type());
                cv.put(this.remind_title, ab.getRemind_title());
                cv.put(this.rul, ab.getRul());
                cv.put(this.valid_flag, ab.getValid_flag());
                cv.put(this.created_by, ab.getCreated_by());
                cv.put(this.created_date, ab.getCreated_date());
                cv.put(this.updated_by, ab.getUpdated_by());
                cv.put(this.updated_date, ab.getUpdated_date());
                cv.put(this.stat_date, ab.getStat_date());
                cv.put(this.end_date, ab.getEnd_date());
                cv.put(this.foreign_id, ab.getForeign_id());
                cv.put(this.attr1, ab.getAttr1());
                cv.put(this.synctime, ab.getSynctime());
                cv.put(this.syncstatus, ab.getSyncstatus());

                // replace inserts with conflict resolution REPLACE, so a row clashing on a unique
                // or primary key is overwritten rather than making the call fail. It returns the
                // new row id, or -1 on failure.
                t = db.replace(this.tableName, null, cv);
                // Stops at the first failure; the remaining entities are never attempted.
                if(t == -1l){
                    break;
                }
            }

            // The transaction is marked successful only when the final result is not -1. Otherwise
            // endTransaction rolls back every row written in this call.
            if(t != -1l) {
                // 跟踪事务
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Forces the failure value so the caller sees the same -1 as a failed replace; the
            // unmarked transaction is rolled back in finally.
            t = -1l;
            CommonUtil.SaveLog(tag,"插入出错",e);
        }finally {
            // 关闭事务
            db.endTransaction();
            // Closing must come after endTransaction, because the transaction has to be ended
            // while the connection is still open.
            db.close();
        }

        return t;
    }

    /**
     * 新增数据
     * @param alist
     * @return
     */
    public long add(List<AwaitRemindEntity> alist) {
        // Like insertOrUpdate, but it uses plain insert, so a row whose key already exists makes
        // insert return -1. That rolls back the whole batch, and -1 is returned.
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        // 开启事务
        long t = 0l;
        // One transaction covers the whole list, so either every insert is kept or none is.
        db.beginTransaction();
        try {
            // 数据
            for (AwaitRemindEntity ab : alist) {
                ContentValues cv = new ContentValues();
                cv.put(this.remind_id, ab.getRemind_id());
                cv.put(this.user_id, ab.getUser_id());
                cv.put(this.remind_type, ab.getRemind_type());
                cv.put(this.remind_title, ab.getRemind_title());
                cv.put(this.rul, ab.getRul());
                cv.put(this.valid_flag, ab.getValid_flag());
                cv.put(this.created_by, ab.getCreated_by());
                cv.put(this.created_date, ab.getCreated_date());
                cv.put(this.updated_by, ab.getUpdated_by());
                cv.put(this.updated_date, ab.getUpdated_date());
                cv.put(this.stat_date, ab.getStat_date());
                cv.put(this.end_date, ab.getEnd_date());
                cv.put(this.foreign_id, ab.getForeign_id());
                cv.put(this.attr1, ab.getAttr1());
                cv.put(this.synctime, ab.getSynctime());
                cv.put(this.syncstatus, ab.getSyncstatus());

                // insert returns the new row id. With an empty list the loop never runs and 0 is
                // returned.
                t = db.insert(this.tableName, null, cv);
                if(t == -1l){
                    break;
                }
            }

            // Same commit rule as insertOrUpdate: marked successful only when no insert returned
            // -1.
            if(t != -1l) {
                // 跟踪事务
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
            t = -1l;
            CommonUtil.SaveLog(tag,"插入出错",e);
        }finally {
            // 关闭事务
            db.endTransaction();
            db.close();
        }
        return t;
    }

    /**
     * 查询数据
     * @param sql
     * @return
     */
    public List<AwaitRemindEntity> queryData(String sql) {
        // Runs the caller's SQL as given, with no bind arguments, and builds one entity per result
        // row. An empty result gives an empty list, never null. If anything throws, the error is
        // logged and the list holds whatever rows were read before the failure.
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        List<AwaitRemindEntity> list = new ArrayList<AwaitRemindEntity>();

        Cursor cursor = null;
        try {
            // The statement must return every column read below, since each value is looked up by
            // name.
            cursor = db.rawQuery(sql, null);
            // moveToFirst is false on an empty result, so the loop body is skipped entirely.
            if (cursor.moveToFirst()) {
                do {

                    AwaitRemindEntity awaitRemindEntity = new AwaitRemindEntity();

                    awaitRemindEntity.setRemind_id(cursor.getString(cursor.getColumnIndex(this.remind_id)));
                    awaitRemindEntity.setUser_id(cursor.getString(cursor.getColumnIndex(this.user_id)));
                    awaitRemindEntity.setRemind_type(cursor.getString(cursor.getColumnIndex(this.remind_type)));
                    awaitRemindEntity.setRemind_title(cursor.getString(cursor.getColumnIndex(this.remind_title)));
                    awaitRemindEntity.setRul(cursor.getString(cursor.getColumnIndex(this.rul)));
                    awaitRemindEntity.setValid_flag(cursor.getString(cursor.getColumnIndex(this.valid_flag)));
                    awaitRemindEntity.setCreated_by(cursor.getString(cursor.getColumnIndex(this.created_by)));
                    awaitRemindEntity.setCreated_date(cursor.getString(cursor.getColumnIndex(this.created_date)));
                    awaitRemindEntity.setUpdated_by(cursor.getString(cursor.getColumnIndex(this.updated_by)));
                    awaitRemindEntity.setUpdated_date(cursor.getString(cursor.getColumnIndex(this.updated_date)));
                    awaitRemindEntity.setStat_date(cursor.getString(cursor.getColumnIndex(this.stat_date)));
                    awaitRemindEntity.setEnd_date(cursor.getString(cursor.getColumnIndex(this.end_date)));
                    awaitRemindEntity.setForeign_id(cursor.getString(cursor.getColumnIndex(this.foreign_id)));
                    awaitRemindEntity.setAttr1(cursor.getString(cursor.getColumnIndex(this.attr1)));
                    awaitRemindEntity.setSyncstatus(cursor.getString(cursor.getColumnIndex(this.syncstatus)));
                    awaitRemindEntity.setSynctime(cursor.getString(cursor.getColumnIndex(this.synctime)));
                    list.add(awaitRemindEntity);

                    // Advancing and then testing isAfterLast visits each row exactly once and ends
                    // after the last.
                    cursor.moveToNext();
                } while (!cursor.isAfterLast());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.SaveLog(tag,"查询出错",e);
        } finally {
            db.close();
        }
        return list;
    }

    /**
     * 查询所有数据
     * @return
     */
    public List<AwaitRemindEntity> selectAllData() {
        // Selects all rows with no filter or ordering; mapping is left to queryData.
        String sql = "select * from " + this.tableName;
        return this.queryData(sql);
    }

    /**
     * 根据主键查找数据
     * @param remindId  提醒主键
     * @return
     */
    public AwaitRemindEntity findByPrimaryKey(String remindId) {
        // Returns null when no row matches or when the query throws. If several rows matched, each
        // one overwrites the entity, so the last row read is returned.
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();

        AwaitRemindEntity awaitRemindEntity = null;
        Cursor cursor = null;
        try {
            // remindId is bound to the placeholder instead of being joined into the SQL text, so
            // quotes in it do not alter the statement.
            cursor = db.rawQuery("select * from " + this.tableName + " where "+this.remind_id+" = ? ",
                    new String[]{remindId});
            if (cursor.moveToFirst()) {
                do {
                    awaitRemindEntity = new AwaitRemindEntity();
                    awaitRemindEntity.setRemind_id(cursor.getString(cursor.getColumnIndex(this.remind_id)));
                    awaitRemindEntity.setUser_id(cursor.getString(cursor.getColumnIndex(this.user_id)));
                    awaitRemindEntity.setRemind_type(cursor.getString(cursor.getColumnIndex(this.remind_type)));
                    awaitRemindEntity.setRemind_title(cursor.getString(cursor.getColumnIndex(this.remind_title)));
                    awaitRemindEntity.setRul(cursor.getString(cursor.getColumnIndex(this.rul)));
                    awaitRemindEntity.setValid_flag(cursor.getString(cursor.getColumnIndex(this.valid_flag)));
                    awaitRemindEntity.setCreated_by(cursor.getString(cursor.getColumnIndex(this.created_by)));
                    awaitRemindEntity.setCreated_date(cursor.getString(cursor.getColumnIndex(this.created_date)));
                    awaitRemindEntity.setUpdated_by(cursor.getString(cursor.getColumnIndex(this.updated_by)));
                    awaitRemindEntity.setUpdated_date(cursor.getString(cursor.getColumnIndex(this.updated_date)));
                    awaitRemindEntity.setStat_date(cursor.getString(cursor.getColumnIndex(this.stat_date)));
                    awaitRemindEntity.setEnd_date(cursor.getString(cursor.getColumnIndex(this.end_date)));
                    awaitRemindEntity.setForeign_id(cursor.getString(cursor.getColumnIndex(this.foreign_id)));
                    awaitRemindEntity.setAttr1(cursor.getString(cursor.getColumnIndex(this.attr1)));
                    awaitRemindEntity.setSyncstatus(cursor.getString(cursor.getColumnIndex(this.syncstatus)));
                    awaitRemindEntity.setSynctime(cursor.getString(cursor.getColumnIndex(this.synctime)));

                    cursor.moveToNext();
                } while (!cursor.isAfterLast());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.SaveLog(tag,"主键查询出错",e);
        } finally {
            db.close();
        }
        return awaitRemindEntity;
    }

    /**
     * 查询数据
     * @param wheresql
     * @return
     */
    public List<AwaitRemindEntity> selectData(String wheresql) {
        // wheresql is appended after one space, so it must start with a clause such as "where" or
        // "order by". An empty string selects every row. Example: "where user_id = 'u1'" gives
        // "select * from sfa_await_remind where user_id = 'u1'".
        String sql = "select * from "+this.tableName+" " + wheresql;
        return this.queryData(sql);
    }

    /**
     * 删除数据
     * @param where  删除条件
     * @param pars  参数数组
     * @return
     */
    public int delete(String where, String[] pars) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        // Each "?" in where is bound from pars in order. A null where deletes every row. The
        // number of rows removed is returned.
        int row = db.delete(this.tableName, where, pars);
        db.close();
        return row;
    }

    /**
     * 清空数据
     * @return 删除条数
     */
    public int deleteAll() {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        // A null where clause makes delete remove every row and return how many there were.
        int row = db.delete(this.tableName, null, null);
        db.close();
        return row;
    }

    /**
     * 查询条数
     * @param wheresql
     * @return
     */
    public int getCount(String wheresql) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        // wheresql is appended after a space, as in selectData. count(*) always yields exactly one
        // row, so the single moveToNext reads it; iCount keeps 0 only if no row comes back.
        Cursor cursor = db.rawQuery("select count(*) from "+this.tableName+" "+ wheresql, null);
        int iCount = 0;
        if (cursor.moveToNext()) {

            iCount = cursor.getInt(0);

        }
        cursor.close();

        db.close();
        return iCount;
    }

}
