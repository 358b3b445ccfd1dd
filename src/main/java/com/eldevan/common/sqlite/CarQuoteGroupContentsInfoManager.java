/*
 * Stores and reads rows of a table of car-quote group content entries as
 * CarQuoteGroupContentsInfoBean objects. queryData maps any caller-supplied select onto beans by
 * column name. insert writes a list row by row without a transaction and counts how many rows went
 * in. delete and deleteAll remove rows matching a caller's condition or all rows, and getCount
 * counts the whole table. Each call opens its own database through DBHelper and closes it before
 * returning.
 */
package com.eldevan.common.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevan.common.entity.CarQuoteGroupContentsInfoBean;
import com.eldevan.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class CarQuoteGroupContentsInfoManager {

    private String tag = "CarQuoteGroupContentsInfoManager";
    private Context context = null;
    private DBHelper dbHelper = null;
    /**
     * Table targeted by insert, delete, deleteAll and getCount; queryData instead runs whatever
     * table the caller's SQL names.
     */
    private String table = "SFA_CARQUOTE_GROUP_CONTENTS";

    private String id = "id";
    private String groupinfoid = "groupinfoid";
    private String contentstype = "contentstype";
    private String kindcode = "kindcode";

    private String createtime = "createtime";
    private String modifytime = "modifytime";
    private String remark = "remark";
    private String remark1 = "remark1";

    private String remark2 = "remark2";

    public CarQuoteGroupContentsInfoManager(Context context) {
        this.context = context;
        this.dbHelper = new DBHelper(context);
    }

    /**
     * The SQL must return every column mapped below, since values are fetched by name. An empty
     * result gives an empty list. On an exception the error is logged and the beans built so far
     * are returned.
     */
    public List<CarQuoteGroupContentsInfoBean> queryData(String sql){
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        List<CarQuoteGroupContentsInfoBean> list = new ArrayList<CarQuoteGroupContentsInfoBean>();

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    CarQuoteGroupContentsInfoBean bean = new CarQuoteGroupContentsInfoBean();
                    bean.setId(cursor.getString(cursor.getColumnIndex(this.id)));
                    bean.setGroupInfoId(cursor.getString(cursor.getColumnIndex(this.groupinfoid)));
                    bean.setContentStype(cursor.getString(cursor.getColumnIndex(this.contentstype)));
                    bean.setKindCode(cursor.getString(cursor.getColumnIndex(this.kindcode)));
                    bean.setCreateTime(cursor.getString(cursor.getColumnIndex(this.createtime)));
                    bean.setModifyTime(cursor.getString(cursor.getColumnIndex(this.modifytime)));
                    bean.setRemark(cursor.getString(cursor.getColumnIndex(this.remark)));
                    bean.setRemark1(cursor.getString(cursor.getColumnIndex(this.remark1)));
                    bean.setRemark2(cursor.getString(cursor.getColumnIndex(this.remark2)));

                    list.add(bean);
                    cursor.moveToNext();
                } while (!cursor.isAfterLast());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.SaveLog(tag,"查询活动出错",e);
        } finally {
            db.close();
        }
        return list;
    }
    /**
     * 新增数据
     * @param alist
     * @return
     */
    public long insert(List<CarQuoteGroupContentsInfoBean> alist) {
        // No transaction is used, so each successful insert stays even if later rows fail, and a
        // failed row is skipped, not retried. Returns the number of rows inserted. Example: five
        // beans where one insert returns -1 leaves four rows stored and returns 4. An empty list
        // returns 0.
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        long total = 0;
        for(int i = 0; i < alist.size(); i++) {
            CarQuoteGroupContentsInfoBean bean = alist.get(i);
            ContentValues cv = new ContentValues();
            cv.put(this.id, bean.getId());
            cv.put(this.groupinfoid, bean.getGroupInfoId());
            cv.put(this.contentstype, bean.getContentStype());
            cv.put(this.kindcode, bean.getKindCode());
            cv.put(this.createtime, bean.getCreateTime());
            cv.put(this.modifytime, bean.getModifyTime());
            cv.put(this.remark, bean.getRemark());
            cv.put(this.remark1, bean.getRemark1());
            cv.put(this.remark2, bean.getRemark2());

            long t = db.insert(this.table, null, cv);
            if(t != -1) {
                total++;
            }

            cv.clear();
        }

        db.close();
        return total;
    }

    /**
     * 删除数据
     * @param where  删除条件
     * @param pars  参数数组
     * @return
     */
    public int delete(String where, String[] pars) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        // Each "?" in where is bound from pars; a null where removes every row. Returns the count
        // deleted.
        int row = db.delete(this.table, where, pars);

        db.close();
        return row;
    }

    /**
     * 清空数据
     * @return 删除条数
     */
    public int deleteAll() {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        // A null where clause removes every row; the returned count is how many were deleted.
        int row = db.delete(this.table, null, null);
        db.close();
        return row;
    }

    public int getCount() {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        // count(1) counts every row of the table, the same as count(*). The query always yields
        // one row, read by the single moveToNext.
        Cursor cursor = db.rawQuery("select count(1) from "+this.table+" ", null);
        int iCount = 0;
        if (cursor.moveToNext()) {

            iCount = cursor.getInt(0);

        }
        cursor.close();

        db.close();
        return iCount;
    }
}
