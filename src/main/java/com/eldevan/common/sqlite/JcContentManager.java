/*
 * Stores and reads rows of the SQLite table jc_content as JcContentEntity objects, using a
 * database obtained from DBHelper. Batch writes run inside a single transaction, so one failed row
 * rolls back the whole list. Reads turn each cursor row into an entity by looking up columns by
 * name. selectData2 joins float_content to pick one current floating item, which queryData3 then
 * reads. Most methods open a database and close it before returning, so a manager can be reused
 * across calls.
 */
package com.eldevan.common.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.eldevan.common.entity.JcContentEntity;
import com.eldevan.common.utils.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class JcContentManager {
    /**
     * Passed to CommonUtil.SaveLog with every exception that is caught here.
     */
    private String tag = "JcContentManager";
    private DBHelper dbHelper; //数据库操作类
    private Context context;
    private String tableName = "jc_content";
    /**
     * These strings are column names, used both as ContentValues keys when writing and for
     * getColumnIndex when reading; selectData2 also names several of them in hand-written SQL.
     */
    private String user_id = "user_id";
    private String rn = "rn";
    private String contentname = "contentname";
    private String pathurl = "pathurl";
    private String contentid = "contentid";
    private String organization = "organization";
    private String salechannel = "salechannel";
    private String releasedate = "releasedate";
    private String channel_id = "channel_id";
    private String synctime = "synctime";
    private String syncstatus = "syncstatus";
    private String content_type = "content_type";
    private String start_time = "start_time";
    private String end_time = "end_time";

    public JcContentManager(Context context) {
        this.context = context;
        // A manager owns one DBHelper, and each method fetches a fresh readable or writable
        // database from it.
        this.dbHelper = new DBHelper(context);
    }

    /**
     * 插入记录（如果主键存在则更新）
     *
     * @param items
     */
    public long insertOrUpdate(List<JcContentEntity> items) {
        // Returns the row id of the last row written, 0 for an empty list, or -1 on failure.
        // Example: with three items where the second replace fails, the loop breaks, the
        // transaction is never marked successful, the first row is rolled back too, and -1 is
        // returned. An empty list skips the loop, commits an empty transaction and returns 0.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long result = 0;
        db.beginTransaction();  //开始事务
        try {
            for (JcContentEntity item : items) {
                ContentValues cv = new ContentValues();
                cv.put(user_id, item.getUser_id());
                cv.put(rn, item.getRn());
                cv.put(contentname, item.getContentname());
                cv.put(pathurl, item.getPathurl());
                cv.put(contentid, item.getContentid());
                cv.put(organization, item.getOrganization());
                cv.put(salechannel, item.getSalechannel());
                cv.put(releasedate, item.getReleasedate());
                cv.put(channel_id, item.getChannel_id());
                cv.put(synctime, item.getSynctime());
                cv.put(syncstatus, item.getSyncstatus());
                cv.put(content_type, item.getContent_type());
                cv.put(start_time, item.getStart_time());
                cv.put(end_time, item.getEnd_time());
                // replace() deletes any row that conflicts on a unique key and inserts this one.
                // That is why all fourteen columns are put above: a column left out would fall
                // back to its default.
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
            // Without setTransactionSuccessful, endTransaction rolls back every row written in
            // this call.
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
    public long add(List<JcContentEntity> items) {
        // Plain insert: a row that conflicts on a unique key makes insert() return -1, which rolls
        // back the whole batch. Unlike insertOrUpdate, content_type, start_time and end_time are
        // not written here. A rolled-back batch returns -1.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // An empty list commits nothing and returns 0. Otherwise the id of the last inserted row
        // is returned.
        long result = 0;
        db.beginTransaction();  //开始事务
        try {
            for (JcContentEntity item : items) {
                ContentValues cv = new ContentValues();
                cv.put(user_id, item.getUser_id());
                cv.put(rn, item.getRn());
                cv.put(contentname, item.getContentname());
                cv.put(pathurl, item.getPathurl());
                cv.put(contentid, item.getContentid());
                cv.put(organization, item.getOrganization());
                cv.put(salechannel, item.getSalechannel());
                cv.put(releasedate, item.getReleasedate());
                cv.put(channel_id, item.getChannel_id());
                cv.put(synctime, item.getSynctime());
                cv.put(syncstatus, item.getSyncstatus());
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
     *
     * @param sql
     * @return
     */
    public List<JcContentEntity> queryData(String sql) {
        // The SQL runs exactly as given, with no bind arguments. Only eleven columns are mapped,
        // so content_type, start_time and end_time stay unset on the returned entities. An
        // exception is logged and the rows collected so far are returned, so the result is never
        // null.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<JcContentEntity> list = new ArrayList<JcContentEntity>();
        try {
            Cursor cur = db.rawQuery(sql, null);
            Log.e("TAGTAG111", cur.toString());
            // An empty result makes moveToFirst return false, and an empty list is returned. The
            // do/while loop with moveToNext and isAfterLast visits each row once.
            if (cur.moveToFirst()) {
                do {
                    JcContentEntity item = new JcContentEntity();
                    item.setUser_id(cur.getString(cur.getColumnIndex(user_id)));
                    item.setRn(cur.getString(cur.getColumnIndex(rn)));
                    item.setContentname(cur.getString(cur.getColumnIndex(contentname)));
                    item.setPathurl(cur.getString(cur.getColumnIndex(pathurl)));
                    item.setContentid(cur.getString(cur.getColumnIndex(contentid)));
                    item.setOrganization(cur.getString(cur.getColumnIndex(organization)));
                    item.setSalechannel(cur.getString(cur.getColumnIndex(salechannel)));
                    item.setReleasedate(cur.getString(cur.getColumnIndex(releasedate)));
                    item.setChannel_id(cur.getString(cur.getColumnIndex(channel_id)));
                    item.setSynctime(cur.getString(cur.getColumnIndex(synctime)));
                    item.setSyncstatus(cur.getString(cur.getColumnIndex(syncstatus)));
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

    public List<JcContentEntity> queryData2(String sql, int flage, List<JcContentEntity> list1) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Appends to the caller's list and returns that same list; a fresh list is used only when
        // list1 is null. Example: if list1 holds 2 items and the query yields 3, the same list
        // comes back with 5 items. Only the 3 new items get flage as show_img_flage.
        List<JcContentEntity> list = list1;
        try {
            if (list1 == null || list1.equals("")) {
                list = new ArrayList<JcContentEntity>();
            }
            Cursor cur = db.rawQuery(sql, null);
            if (cur.moveToFirst()) {
                do {
                    JcContentEntity item = new JcContentEntity();
                    item.setUser_id(cur.getString(cur.getColumnIndex(user_id)));
                    item.setRn(cur.getString(cur.getColumnIndex(rn)));
                    item.setContentname(cur.getString(cur.getColumnIndex(contentname)));
                    item.setPathurl(cur.getString(cur.getColumnIndex(pathurl)));
                    item.setContentid(cur.getString(cur.getColumnIndex(contentid)));
                    item.setOrganization(cur.getString(cur.getColumnIndex(organization)));
                    item.setSalechannel(cur.getString(cur.getColumnIndex(salechannel)));
                    item.setReleasedate(cur.getString(cur.getColumnIndex(releasedate)));
                    item.setChannel_id(cur.getString(cur.getColumnIndex(channel_id)));
                    item.setSynctime(cur.getString(cur.getColumnIndex(synctime)));
                    item.setSyncstatus(cur.getString(cur.getColumnIndex(syncstatus)));
                    item.setShow_img_flage(flage);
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
     * 查询所有记录
     *
     * @return
     */
    public List<JcContentEntity> selectAllData() {
        String sql = "select * from " + tableName;
        return queryData(sql);
    }

    /**
     * 主键查询
     *
     * @param pkValue
     * @return
     */
    public JcContentEntity findByPrimaryKey(String pkValue, String salesmenNno) {
        // Matches on rn and user_id through bind arguments. If several rows match, each pass
        // overwrites item, so the last row in cursor order is returned. Returns null when nothing
        // matches or an error is caught.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        JcContentEntity item = null;
        try {
            Cursor cur = db.rawQuery("select * from " + tableName + " where " + rn + " = ? and " + user_id + " = ?", new String[]{pkValue, salesmenNno});
            if (cur.moveToFirst()) {
                do {
                    item = new JcContentEntity();
                    item.setUser_id(cur.getString(cur.getColumnIndex(user_id)));
                    item.setRn(cur.getString(cur.getColumnIndex(rn)));
                    item.setContentname(cur.getString(cur.getColumnIndex(contentname)));
                    item.setPathurl(cur.getString(cur.getColumnIndex(pathurl)));
                    item.setContentid(cur.getString(cur.getColumnIndex(contentid)));
                    item.setOrganization(cur.getString(cur.getColumnIndex(organization)));
                    item.setSalechannel(cur.getString(cur.getColumnIndex(salechannel)));
                    item.setReleasedate(cur.getString(cur.getColumnIndex(releasedate)));
                    item.setChannel_id(cur.getString(cur.getColumnIndex(channel_id)));
                    item.setSynctime(cur.getString(cur.getColumnIndex(synctime)));
                    item.setSyncstatus(cur.getString(cur.getColumnIndex(syncstatus)));
                    cur.moveToNext();
                }
                while (!cur.isAfterLast());
            }
            cur.close();
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.SaveLog(tag, "主键查询出错", e);
        } finally {
            db.close();
        }
        return item;
    }

    /**
     * 根据自定义where语句查询记录
     *
     * @param wheresql
     * @return List
     */
    public List<JcContentEntity> selectData(String wheresql) {
        // wheresql is appended after a space, so it must begin with a clause keyword such as where
        // or order by. An empty string returns every row, as selectAllData does.
        String sql = "select * from " + tableName + " " + wheresql;
        return queryData(sql);
    }

    //查询当天有效的最新一条浮动内容
    public JcContentEntity selectData2() {
        // The yyyy-MM-dd format is fixed-width and zero-padded, so comparing strings orders them
        // the same way as comparing dates. This works only if start_time and end_time are stored
        // in the same format, and both bounds include today.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String now_date = simpleDateFormat.format(curDate);
        // The e2.content is not null test drops rows with no matching float_content, so the left
        // join acts as an inner join. Ordering by releasedate desc with limit 0,1 keeps only the
        // newest match.
        String sql = "select * from jc_content e1 left join float_content e2 on e1.contentid=e2.content_id" +
                " where e2.content is not null and e1.channel_id=103 and e1.content_type=2 and e2.show_flag<>'1' and start_time<='" + now_date + "' and end_time>='" + now_date + "'" +
                " order by e1.releasedate desc limit 0,1;";
        return queryData3(sql);
    }

    /**
     * Reads only the first row. The joined content column is copied into float_msg, so the SQL
     * must select a column named content. Returns null when there is no row. Unlike the other
     * readers, nothing here catches exceptions, so they reach the caller.
     */
    public JcContentEntity queryData3(String sql) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Log.e("TAGTAG", sql);
        JcContentEntity item = null;
        Cursor cur = db.rawQuery(sql, null);
        if (cur.moveToFirst()) {
            item = new JcContentEntity();
            item.setUser_id(cur.getString(cur.getColumnIndex(user_id)));
            item.setRn(cur.getString(cur.getColumnIndex(rn)));
            item.setContentname(cur.getString(cur.getColumnIndex(contentname)));
            item.setPathurl(cur.getString(cur.getColumnIndex(pathurl)));
            item.setContentid(cur.getString(cur.getColumnIndex(contentid)));
            item.setOrganization(cur.getString(cur.getColumnIndex(organization)));
            item.setSalechannel(cur.getString(cur.getColumnIndex(salechannel)));
            item.setReleasedate(cur.getString(cur.getColumnIndex(releasedate)));
            item.setChannel_id(cur.getString(cur.getColumnIndex(channel_id)));
            item.setSynctime(cur.getString(cur.getColumnIndex(synctime)));
            item.setSyncstatus(cur.getString(cur.getColumnIndex(syncstatus)));
            item.setFloat_msg(cur.getString(cur.getColumnIndex("content")));
            cur.close();
        }
        return item;
    }

    /**
     * 删除
     *
     * @param where 删除条件，形如"column1=? and column2=?"
     * @param values 删除条件的值
     * @return
     */
    public int delete(String where, String[] values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The values are bound to the ? marks in where, in order. A null where deletes every row.
        // Returns the number of rows removed.
        int result = db.delete(tableName, where, values);
        db.close();
        return result;
    }

    /**
     * 删除所有
     *
     * @return
     */
    public int deleteAll() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A null where clause removes every row, and the count of deleted rows is returned.
        int result = db.delete(tableName, null, null);
        db.close();
        return result;
    }

    /**
     * 获取记录总数
     *
     * @return
     */
    public int getCount(String wheresql) {
        int count = 0;
        SQLiteDatabase db = dbHelper.getReadableDatabase();  //获取数据库操作类
        // wheresql is concatenated after a space; an empty string counts the whole table. count(*)
        // always yields one row, so the loop runs once and count stays 0 only if the table or
        // filter matches nothing.
        Cursor cur2 = db.rawQuery("select count(*) from " + tableName + " " + wheresql, null);  //执行sql
        while (cur2.moveToNext()) {
            count = cur2.getInt(0);  //获取查询到的数据
        }
        cur2.close();  //关闭结果集
        db.close(); //关闭数据库操作
        return count;
    }
}
