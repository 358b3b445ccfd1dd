/*
 * Reads car-insurance underwriting check rules from SQLite as plain strings. Its one query method
 * runs caller-supplied SQL through a DBHelper built from the given Context and returns only the
 * ruleinfo column of each row. It opens the database for each call and closes it before returning.
 */
package com.eldevan.common.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevan.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 车险承保校验规则
 */
public class CarQuoteCheckRluesManager {
    private String tag = "CarQuoteCheckRluesManager";
    private Context context = null;
    private DBHelper dbHelper = null;
    private String tableName = "SFA_CARQUOTE_CHECK_RLUES";

    private String type = "type";
    private String risk = "risk";//险种代码
    private String carkindcode = "carkindcode";//--车辆种类
    private String usenaturecode = "usenaturecode";//---使用性质
    private String riskcode = "riskcode";
    private String ruleinfo = "ruleinfo";//承保校验规则
    private String minval = "minval";
    private String maxval = "maxval";
    private String created_by = "created_by";
    private String created_date = "created_date";
    public CarQuoteCheckRluesManager(Context context) {
        this.context = context;
        this.dbHelper = new DBHelper(context);
    }

    /**
     * The SQL must return a column named ruleinfo. One string per row is added in cursor order,
     * and an empty result gives an empty list. On an exception the error is logged and the strings
     * read so far are returned.
     */
    public List<String> queryData(String sql){
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        List<String> list = new ArrayList<String>();

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    list.add(cursor.getString(cursor.getColumnIndex(this.ruleinfo)));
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

}
