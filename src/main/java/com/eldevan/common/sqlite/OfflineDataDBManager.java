/*
 * Stores and reads rows of the SQLite offline_data table as OfflineDataEntity objects, using a
 * database obtained from DBHelper. Batch writes run in a single transaction, so any failed row
 * undoes the whole list. Reads map each cursor row onto an entity by column name. Every method
 * obtains a database and closes it before returning.
 */
package com.eldevan.common.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevan.common.entity.OfflineDataEntity;
import com.eldevan.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class OfflineDataDBManager {
    private String tag = "OfflineDataDBManager";
    private DBHelper dbHelper; //数据库操作类
    private Context context;
    private String tableName = "offline_data";
    /**
     * These strings are column names, used both as ContentValues keys when writing and for
     * getColumnIndex when reading.
     */
    private String pk = "pk";
    private String salesmen_no = "salesmen_no";
    private String tablename = "tablename";
    private String operation = "operation";
    private String content = "content";
    private String createtime = "createtime";
    private String remark = "remark";

    public OfflineDataDBManager(Context context) {
        this.context = context;
        this.dbHelper = new DBHelper(context);
    }

    /**
     * 插入记录（如果主键存在则更新）
     *
     * @param items
     */
    public long insertOrUpdate(List<OfflineDataEntity> items) {
        // replace() swaps out any row that conflicts on a unique key. Returns the last row id
        // written, 0 for an empty list, or -1 when a row fails or an exception is caught. In both
        // failure cases the transaction is rolled back.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long result = 0;
        db.beginTransaction();  //开始事务
        try {
            for (OfflineDataEntity item : items) {
                ContentValues cv = new ContentValues();
                cv.put(salesmen_no, item.getSalesmen_no());
                cv.put(tablename, item.getTablename());
                cv.put(pk, item.getPk());
                cv.put(operation, item.getOperation());
                cv.put(content, item.getContent());
                cv.put(createtime, item.getCreatetime());
                cv.put(remark, item.getRemark());
                result = db.replace(tableName, null, cv);
                if (result == -1) {
                    break;
                }
            }
            if (result != -1) {
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = -1;
            CommonUtil.SaveLog(tag, "插入出错", e);
        } finally {
            db.endTransaction();  //结束事务
            db.close();   //关闭数据库
        }
        return result;
    }

    /**
     * 插入记录
     *
     * @param items
     */
    public long add(List<OfflineDataEntity> items) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // An empty list skips the loop and returns 0, committing nothing.
        long result = 0;
        db.beginTransaction();  //开始事务
        try {
            for (OfflineDataEntity item : items) {
                ContentValues cv = new ContentValues();
                cv.put(salesmen_no, item.getSalesmen_no());
                cv.put(tablename, item.getTablename());
                cv.put(pk, item.getPk());
                cv.put(operation, item.getOperation());
                cv.put(content, item.getContent());
                cv.put(createtime, item.getCreatetime());
                cv.put(remark, item.getRemark());
                // A row that conflicts on a unique key makes insert() return -1 and rolls back the
                // batch, and the caller gets -1.
                result = db.insert(tableName, null, cv);
                if (result == -1) {
                    break;
                }
            }
            if (result != -1) {
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = -1;
            CommonUtil.SaveLog(tag, "插入出错", e);
        } finally {
            db.endTransaction();  //结束事务
            db.close();
        }
        return result;
    }

    /**
     * 根据查询语句查询记录
     * @param sql
     * @return
     */
    public List<OfflineDataEntity> queryData(String sql) {
        // The SQL is run verbatim, without bind arguments. An exception is logged and the rows
        // read so far are returned, so the caller always gets a list, which may be empty.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<OfflineDataEntity> list = new ArrayList<OfflineDataEntity>();
        try {
            Cursor cur = db.rawQuery(sql, null);
            if (cur.moveToFirst()) {
                do {
                    OfflineDataEntity item = new OfflineDataEntity();
                    item.setSalesmen_no(cur.getString(cur.getColumnIndex(salesmen_no)));
                    item.setTablename(cur.getString(cur.getColumnIndex(tablename)));
                    item.setPk(cur.getString(cur.getColumnIndex(pk)));
                    item.setOperation(cur.getString(cur.getColumnIndex(operation)));
                    item.setContent(cur.getString(cur.getColumnIndex(content)));
                    item.setCreatetime(cur.getString(cur.getColumnIndex(createtime)));
                    item.setRemark(cur.getString(cur.getColumnIndex(remark)));
                    list.add(item);
                    cur.moveToNext();
                }
                while (!cur.isAfterLast());
            }
            cur.close();
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.SaveLog(tag, "查询出错", e);
        } finally {
            db.close();
        }
        return list;
    }

    /**
     * 根据自定义where语句查询记录
     * @param wheresql
     * @return List<OfflineDataEntity>
     */
    public List<OfflineDataEntity> selectData(String wheresql) {
        // wheresql goes after a space, so it must start with a clause keyword or be empty; an
        // empty string returns every row.
        String sql = "select * from " + tableName+" "+wheresql;
        return queryData(sql);
    }

    /**
     * 查询所有记录
     * @return
     */
    public List<OfflineDataEntity> selectAllData() {
        String sql = "select * from " + tableName;
        return queryData(sql);
    }

    /**
     * 删除
     * @param where 删除条件，形如"column1=? and column2=?"
     * @param values 删除条件的值
     * @return
     */
    public int delete(String where, String[] values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The values fill the ? marks in where, in order. A null where removes all rows. Returns
        // the number deleted.
        int result = db.delete(tableName,where,values);
        db.close();
        return result;
    }

    /**
     * 删除所有
     * @return
     */
    public int deleteAll(){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A null where clause deletes every row of offline_data and returns how many were removed.
        int result = db.delete(tableName,null,null);
        db.close();
        return result;
    }

}
