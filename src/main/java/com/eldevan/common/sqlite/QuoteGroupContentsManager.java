/*
 * Persists group content rows in the SQLite table sfa_Quote_Group_Contents_info, copying the nine
 * QuoteGroupContentsEntity properties to and from the columns named by the string fields.
 * insertOrUpdate and add write a list inside one transaction that rolls back on the first failed
 * row. queryData turns any SQL result into entities, and selectAllData and selectData build that
 * SQL from the table name. Each method opens its own handle from the DBHelper and closes it before
 * returning.
 */
package com.eldevan.common.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevan.common.entity.QuoteGroupContentsEntity;
import com.eldevan.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class QuoteGroupContentsManager {
    private String tag = "QuoteGroupContentsManager";
    /**
     * Table name concatenated into every raw SQL string built here.
     */
    private String tableName = "sfa_Quote_Group_Contents_info";
    private Context context;
    private DBHelper dbHelper;

    /**
     * Column names shared by the write and read paths; queryData looks each one up by name, so any
     * query passed to it must return all nine.
     */
    private String id = "id";
    private String groupinfoid = "groupinfoid";
    private String contentstype = "contentstype";
    private String kindcode = "kindcode";
    private String createtime = "createtime";
    private String modifytime = "modifytime";
    private String remark = "remark";
    private String remark1 = "remark1";
    private String remark2 = "remark2";

    public QuoteGroupContentsManager(Context context) {
        this.context = context;
        this.dbHelper = new DBHelper(context);
    }

    /**
     * 批量新增和更新
     *
     * @param result
     */
    public long insertOrUpdate(List<QuoteGroupContentsEntity> result) {
        // Replaces or inserts each entity within one transaction. Returns the last row id, or -1
        // if any row failed or an exception occurred, in which case nothing is committed. An empty
        // list returns 0.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        long code = 0;
        try {
            for (QuoteGroupContentsEntity entity : result) {
                ContentValues values = new ContentValues();
                // Putting id lets SQLite REPLACE remove an existing row that conflicts on a unique
                // or primary key before this one is inserted.
                values.put(id, entity.getId());
                values.put(groupinfoid, entity.getGroupinfoid());
                values.put(contentstype,entity.getContentstype());
                values.put(kindcode, entity.getKindcode());
                values.put(createtime, entity.getCreatetime());
                values.put(modifytime, entity.getModifytime());
                values.put(remark,entity.getRemark());
                values.put(remark1, entity.getRemark1());
                values.put(remark2, entity.getRemark2());
                code = db.replace(tableName, null, values);
                if (code != -1) {
                    continue;
                }
                // The first -1 ends the loop. The check below then skips setTransactionSuccessful,
                // so endTransaction rolls back the earlier rows as well.
                break;
            }
            if (code != -1) {
                db.setTransactionSuccessful();
            }
        } catch (Exception ex) {
            // An exception, for instance from a null entity, is reported as -1 after the rollback.
            code = -1;
            ex.printStackTrace();
            CommonUtil.SaveLog(tag, "插入活动出错", ex);
        } finally {
            // endTransaction finishes the transaction on the handle before close releases it.
            db.endTransaction();
            db.close();
        }
        return code;
    }

    /**
     * 新增
     *
     * @param result
     */
    public long add(List<QuoteGroupContentsEntity> result) {
        // Same all-or-nothing batch as insertOrUpdate, but the id value is never put. A rollback
        // returns -1.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        long code = 0;
        try {
            for (QuoteGroupContentsEntity entity : result) {
                ContentValues values = new ContentValues();
                values.put(groupinfoid, entity.getGroupinfoid());
                values.put(contentstype,entity.getContentstype());
                values.put(kindcode, entity.getKindcode());
                values.put(createtime, entity.getCreatetime());
                values.put(modifytime, entity.getModifytime());
                values.put(remark,entity.getRemark());
                values.put(remark1, entity.getRemark1());
                values.put(remark2, entity.getRemark2());
                // insert fails with -1 on a unique-key collision instead of replacing the row,
                // which aborts the batch.
                code = db.insert(tableName, null, values);
                if (code != -1) {
                    continue;
                }
                break;
            }
            if (code != -1) {
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            code = -1;
            e.printStackTrace();
            CommonUtil.SaveLog(tag, "插入活动出错", e);
        } finally {
            db.endTransaction();
            db.close();
        }
        return code;
    }

    /**
     * 根据sql语句查询数据
     *
     * @param sql
     * @return
     */
    public List<QuoteGroupContentsEntity> queryData(String sql) {
        // Executes the given SQL unchanged and maps each row by column name. A failure is logged,
        // and the rows built so far are still returned; the list is never null.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<QuoteGroupContentsEntity> result = new ArrayList<QuoteGroupContentsEntity>();
        try {
            Cursor cursor = db.rawQuery(sql, null);
            // An empty result leaves moveToFirst false and returns an empty list.
            if (cursor.moveToFirst()) {
                do {
                    QuoteGroupContentsEntity entity = new QuoteGroupContentsEntity();
                    // Every value, id included, is read as a string; a SQL NULL gives null.
                    entity.setId(cursor.getString(cursor.getColumnIndex(id)));
                    entity.setGroupinfoid(cursor.getString(cursor.getColumnIndex(groupinfoid)));
                    entity.setContentstype(cursor.getString(cursor.getColumnIndex(contentstype)));
                    entity.setKindcode(cursor.getString(cursor.getColumnIndex(kindcode)));
                    entity.setCreatetime(cursor.getString(cursor.getColumnIndex(createtime)));
                    entity.setModifytime(cursor.getString(cursor.getColumnIndex(modifytime)));
                    entity.setRemark(cursor.getString(cursor.getColumnIndex(remark)));
                    entity.setRemark1(cursor.getString(cursor.getColumnIndex(remark1)));
                    entity.setRemark2(cursor.getString(cursor.getColumnIndex(remark2)));
                    result.add(entity);
                } while (cursor.moveToNext() && !cursor.isAfterLast());
            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            CommonUtil.SaveLog(tag, "查询活动出错", ex);
        } finally {
            db.close();
        }
        return result;
    }

    /**
     * 查询所有的数据
     */
    public List<QuoteGroupContentsEntity> selectAllData() {
        String sql = "select * from " + tableName;
        return queryData(sql);
    }

    /**
     * 按条件查询
     *
     * @param wheresql
     * @return
     */
    public List<QuoteGroupContentsEntity> selectData(String wheresql) {
        // wheresql follows a single space. For example, where groupinfoid = '7' gives select *
        // from sfa_Quote_Group_Contents_info where groupinfoid = '7'.
        String sql = "select * from " + tableName + " " + wheresql;
        return queryData(sql);
    }

    /**
     * 根据条件删除数据
     *
     * @param where
     * @param whereValue
     * @return
     */
    public int delete(String where, String[] whereValue) {
        // Each ? in where takes a value from whereValue, in order, and a null where removes all
        // rows. Errors are not caught and reach the caller.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int result = db.delete(tableName, where, whereValue);
        db.close();
        return result;
    }

    /**
     * 删除所有数据
     *
     * @return
     */
    public int deleteAll() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A null where clause clears the whole table; failures reach the caller.
        int result = db.delete(tableName, null, null);
        db.close();
        return result;
    }

    /**
     * 根据条件获取数据的条数
     *
     * @param wheresql
     * @return
     */
    public int getCount(String wheresql) {
        int count = 0;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // count(1) returns one row even when nothing matches, so count becomes its value, which is
        // 0 in that case. wheresql is appended as in selectData, and failures are not caught here.
        Cursor cur = db.rawQuery("select count(1) from " + tableName + " " + wheresql, null);
        if (cur.moveToNext()) {
            count = cur.getInt(0);
        }
        cur.close();
        db.close();
        return count;
    }


}
