/*
 * Stores and reads rows of a car-quote group table as CarQuoteGroupInfoBean objects, and also
 * turns them into MyCodeEntity code and name pairs for selection lists. queryData maps
 * caller-supplied SQL onto beans by column name. queryData2 reads the whole table into pairs that
 * start with a "-1" placeholder entry. insert writes beans one by one without a transaction and
 * counts successes. delete, deleteAll and getCount act on this table with caller conditions. Every
 * method opens its own database through the DBHelper made in the constructor and closes it before
 * returning.
 */
package com.eldevan.common.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevan.common.entity.CarQuoteGroupInfoBean;
import com.eldevan.common.entity.MyCodeEntity;
import com.eldevan.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class CarQuoteGroupInfoManager {
    private String tag = "CarQuoteGroupInfoManager";
    private Context context = null;
    private DBHelper dbHelper = null;
    /**
     * Table used by queryData2, insert, delete, deleteAll and getCount; queryData runs whatever
     * table the caller's SQL names.
     */
    private String tableName = "SFA_CARQUOTE_GROUP_INFO";

    private String id = "id";
    private String salesmenno = "salesmenno";
    private String groupname = "groupname";
    private String groupdesc = "groupdesc";

    private String insurancecode = "insurancecode";
    private String carkindcode = "carkindcode";
    private String usenaturecode = "usenaturecode";
    private String approvedpassenger = "approvedpassenger";
    private String permittedweight = "permittedweight";
    private String displacementpower = "displacementpower";
    private String istraveltax = "istraveltax";

    private String grouptype = "grouptype";
    private String datasources = "datasources";
    private String createtime = "createtime";
    private String modifytime = "modifytime";

    private String remark = "remark";
    private String remark1 = "remark1";
    private String remark2 = "remark2";
    private String remark3 = "remark3";

    public CarQuoteGroupInfoManager(Context context) {
        this.context = context;
        this.dbHelper = new DBHelper(context);
    }

    /**
     * Each value is fetched by column name, so the SQL must return all nineteen mapped columns. An
     * empty result gives an empty list. On an exception the error is logged and the beans built so
     * far are returned.
     */
    public List<CarQuoteGroupInfoBean> queryData(String sql) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        List<CarQuoteGroupInfoBean> list = new ArrayList<CarQuoteGroupInfoBean>();

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    CarQuoteGroupInfoBean bean = new CarQuoteGroupInfoBean();
                    bean.setId(cursor.getString(cursor.getColumnIndex(this.id)));
                    bean.setSalesmenNo(cursor.getString(cursor.getColumnIndex(this.salesmenno)));
                    bean.setGroupName(cursor.getString(cursor.getColumnIndex(this.groupname)));
                    bean.setGroupDesc(cursor.getString(cursor.getColumnIndex(this.groupdesc)));
                    bean.setInsuranceCode(cursor.getString(cursor.getColumnIndex(this.insurancecode)));
                    bean.setCarKindCode(cursor.getString(cursor.getColumnIndex(this.carkindcode)));
                    bean.setUseNatureCode(cursor.getString(cursor.getColumnIndex(this.usenaturecode)));
                    bean.setApprovedPassenger(cursor.getString(cursor.getColumnIndex(this.approvedpassenger)));
                    bean.setPermittedWeight(cursor.getString(cursor.getColumnIndex(this.permittedweight)));
                    bean.setDisplacementPower(cursor.getString(cursor.getColumnIndex(this.displacementpower)));
                    bean.setIsTravelTax(cursor.getString(cursor.getColumnIndex(this.istraveltax)));
                    bean.setGroupType(cursor.getString(cursor.getColumnIndex(this.grouptype)));
                    bean.setDataSources(cursor.getString(cursor.getColumnIndex(this.datasources)));
                    bean.setCreateTime(cursor.getString(cursor.getColumnIndex(this.createtime)));
                    bean.setModifyTime(cursor.getString(cursor.getColumnIndex(this.modifytime)));
                    bean.setRemark(cursor.getString(cursor.getColumnIndex(this.remark)));
                    bean.setRemark1(cursor.getString(cursor.getColumnIndex(this.remark1)));
                    bean.setRemark2(cursor.getString(cursor.getColumnIndex(this.remark2)));
                    bean.setRemark3(cursor.getString(cursor.getColumnIndex(this.remark3)));

                    list.add(bean);
                    cursor.moveToNext();
                } while (!cursor.isAfterLast());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.SaveLog(tag, "查询活动出错", e);
        } finally {
            db.close();
        }
        return list;
    }
    /**
     * The list always starts with the "-1" placeholder, so it is never empty and holds one more
     * entry than the table has rows. Example: two stored groups give three entries, with the
     * placeholder first. Each row supplies its id as the code and its groupname as the display
     * name. On an exception the placeholder and any rows read so far are returned.
     */
    public List<MyCodeEntity> queryData2() {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        List<MyCodeEntity> list = new ArrayList<>();
        // Added before the query runs, so it stays first and is returned even when the table is
        // empty or the query fails.
        list.add(new MyCodeEntity("-1", " 请选择  "));

        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM " + this.tableName;
            cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    MyCodeEntity codeEntity = new MyCodeEntity();
                    codeEntity.setValue_code(cursor.getString(cursor.getColumnIndex(this.id)));
                    codeEntity.setValue_name(cursor.getString(cursor.getColumnIndex(this.groupname)));
                    list.add(codeEntity);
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
        return list;
    }
    /**
     * 新增数据
     *
     * @param alist
     * @return
     */
    public long insert(List<CarQuoteGroupInfoBean> alist) {
        // Rows are inserted one at a time with no transaction, so earlier successes are kept when
        // a later insert fails. Returns only the count of inserts that did not return -1. Example:
        // three beans where one fails returns 2, with two rows stored. An empty list returns 0.
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        long total = 0;
        for (int i = 0; i < alist.size(); i++) {
            CarQuoteGroupInfoBean bean = alist.get(i);
            ContentValues cv = new ContentValues();
            cv.put(this.id, bean.getId());
            cv.put(this.salesmenno, bean.getSalesmenNo());
            cv.put(this.groupname, bean.getGroupName());
            cv.put(this.groupdesc, bean.getGroupDesc());
            cv.put(this.insurancecode, bean.getInsuranceCode());
            cv.put(this.carkindcode, bean.getCarKindCode());
            cv.put(this.usenaturecode, bean.getUseNatureCode());
            cv.put(this.approvedpassenger, bean.getApprovedPassenger());
            cv.put(this.permittedweight, bean.getPermittedWeight());
            cv.put(this.displacementpower, bean.getDisplacementPower());
            cv.put(this.istraveltax, bean.getIsTravelTax());
            cv.put(this.grouptype, bean.getGroupType());
            cv.put(this.datasources, bean.getDataSources());
            cv.put(this.createtime, bean.getCreateTime());
            cv.put(this.modifytime, bean.getModifyTime());
            cv.put(this.remark, bean.getRemark());
            cv.put(this.remark1, bean.getRemark1());
            cv.put(this.remark2, bean.getRemark2());
            cv.put(this.remark3, bean.getRemark3());
            long t = db.insert(this.tableName, null, cv);
            if (t != -1) {
                total++;
            }
            cv.clear();
        }
        db.close();
        return total;
    }
    /**
     * 删除数据
     *
     * @param where 删除条件
     * @param pars  参数数组
     * @return
     */
    public int delete(String where, String[] pars) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        // Each "?" in where is bound from pars; a null where removes every row. Returns how many
        // rows were deleted.
        int row = db.delete(this.tableName, where, pars);
        db.close();
        return row;
    }

    /**
     * 清空数据
     *
     * @return 删除条数
     */
    public int deleteAll() {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        // Passing null as the where clause deletes every row and returns that count.
        int row = db.delete(this.tableName, null, null);
        db.close();
        return row;
    }

    /**
     * wheresql is appended after a space, so it must start with a clause such as "where", or be
     * empty to count all rows. count(1) returns a single row, so the one moveToNext reads the
     * total.
     */
    public int getCount(String wheresql) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select count(1) from " + this.tableName + " " + wheresql, null);
        int iCount = 0;
        if (cursor.moveToNext()) {
            iCount = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        return iCount;
    }
}
