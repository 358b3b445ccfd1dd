/*
 * Stores and reads CommercialRatesBean rows in the SFA_COMMERCIAL_RATES table through a DBHelper
 * built in the constructor. Reads funnel through the two-argument queryData, which maps each
 * result row to a bean by column name. insert writes a list row by row and reports how many rows
 * went in. As in ClassCodeManager, each method opens a database handle and closes it before
 * returning, so calls share nothing but the name fields.
 */
package com.eldevan.common.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevan.common.entity.CommercialRatesBean;
import com.eldevan.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class CommercialRatesManager {
  /**
   * 商业险费率关联表
   */
  
  private Context context;
  private DBHelper dbHelper;
  private	String tag = "CommercialRatesManager";

  /**
   * Table and column names fixed in the constructor; queryData looks columns up by these names and
   * insert uses them as keys, so both sides follow any change made here.
   */
  private String table, 
  areacode,usenaturecode,usenaturedetailcode,riskcode,ratecode,
  basepremium,rate,createtime,remark,activestate,risk;

  public CommercialRatesManager(Context context) {
    super();
    this.context = context;
    this.table = "SFA_COMMERCIAL_RATES";
    this.areacode = "areacode";
    this.usenaturecode = "usenaturecode";
    this.usenaturedetailcode = "usenaturedetailcode";
    this.riskcode = "riskcode";
    this.ratecode = "ratecode";
    this.basepremium = "basepremium";
    this.rate = "rate";
    this.createtime = "createtime";
    this.remark = "remark";
    this.activestate = "activestate";
    this.risk = "risk";
    this.dbHelper = new DBHelper(this.context);
  }
  /**
   * 根据sql 查询商业险费率关联信息
   */
  public List<CommercialRatesBean> queryData(String sql) {
    return queryData(sql, null);
  }

  /**
   * 带参数（?）的查询
   */
  public List<CommercialRatesBean> queryData(String sql, String[] args) {
    // args fill the ? placeholders in order and may be null when sql has none, which is how the
    // one-argument overload calls it. Errors are logged and swallowed, so callers get the rows
    // mapped so far or an empty list, never null.
    SQLiteDatabase db = dbHelper.getReadableDatabase();
    List<CommercialRatesBean> data = new ArrayList<>();
    try {
       Cursor cursor = db.rawQuery(sql, args);
        if (cursor.moveToFirst()) {
            do {
              CommercialRatesBean bean = new CommercialRatesBean();

              bean.setAreaCode(cursor.getString(cursor.getColumnIndex(areacode)));
              bean.setUseNatureCode(cursor.getString(cursor.getColumnIndex(usenaturecode)));
              bean.setUseNatureDetailCode(cursor.getString(cursor.getColumnIndex(usenaturedetailcode)));
              bean.setRiskCode(cursor.getString(cursor.getColumnIndex(riskcode)));
              bean.setRateCode(cursor.getString(cursor.getColumnIndex(ratecode)));
              bean.setBasePremium(cursor.getString(cursor.getColumnIndex(basepremium)));
              bean.setRate(cursor.getString(cursor.getColumnIndex(rate)));
              bean.setCreateTime(cursor.getString(cursor.getColumnIndex(createtime)));
              bean.setRemark(cursor.getString(cursor.getColumnIndex(remark)));
              bean.setActiveState(cursor.getString(cursor.getColumnIndex(activestate)));
              bean.setRisk(cursor.getString(cursor.getColumnIndex(risk)));
              data.add(bean);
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
    return data;
  }
  
  /**
   * 插入商业险费率关联数据
   * @return 插入成功的数据条数
   */
  public long insert(List<CommercialRatesBean> data) {
    // No transaction is opened, so each insert commits by itself and a rejected row (-1) is
    // skipped while the loop goes on. For example, 5 beans with one rejected row return 4 and
    // leave those 4 rows stored.
    long count=0;
    SQLiteDatabase db = dbHelper.getWritableDatabase();  
    ContentValues cv = null;
    CommercialRatesBean bean = null;
    for (int i = 0; i < data.size(); i++) {
      bean = data.get(i);
      cv = new ContentValues();
      
      cv.put(areacode, bean.getAreaCode()); 
      cv.put(usenaturecode, bean.getUseNatureCode());
      cv.put(usenaturedetailcode, bean.getUseNatureDetailCode());
      cv.put(riskcode, bean.getRiskCode());
      cv.put(ratecode, bean.getRateCode());
      cv.put(basepremium, bean.getBasePremium());
      // getRate() trims the rate and gives null for a row without one.
      cv.put(rate, bean.getRate());
      cv.put(createtime, bean.getCreateTime());
      cv.put(remark, bean.getRemark());
      cv.put(activestate, bean.getActiveState());
      cv.put(risk, bean.getRisk());
     
      long row = db.insert(table, null, cv);
      if(row!= -1){
        count++;
      }
      cv.clear();
    }
    db.close();
    return count;
  }
  public int delete(String wheresql, String[] args) {
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    int num = db.delete(table, wheresql, args);
    db.close();
    return num;
}

  /**
   * A null where clause makes delete remove every row and return that count.
   */
  public int deleteAll() {
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    int num = db.delete(table, null, null);
    db.close();
    return num;
  }

  /**
   * Counts all rows with no filter. When isDbLockedByOtherThreads reports another thread holding
   * the lock, the query is skipped and 0 is returned, so 0 means either an empty table or a busy
   * database.
   */
  public int getCount() {
    SQLiteDatabase db = dbHelper.getReadableDatabase();
	  int count = 0;
    if (!db.isDbLockedByOtherThreads()) {
      Cursor cur = db.rawQuery(
              "select count(1) from " + table + " ", null);
      if (cur.moveToNext()) {
          count = cur.getInt(0);
      }
      cur.close();
      db.close();
    }
    return count;
}
}
