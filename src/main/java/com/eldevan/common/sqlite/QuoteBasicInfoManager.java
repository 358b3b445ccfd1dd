/*
 * Stores and reads quote basic information rows in the SQLite table sfa_Quote_Basic_Info. Each
 * QuoteBasicInfoEntity getter and setter maps to one column, named by the string fields below.
 * Writes go through insertOrUpdate or add, which push a whole list inside one transaction. Reads
 * go through queryData, which selectAllData and selectData feed with a built SQL string, while
 * delete, deleteAll and getCount work on the table directly. Every method takes its own database
 * handle from the shared DBHelper and closes it before returning, so no connection stays open
 * between calls and the calls need no set order.
 */
package com.eldevan.common.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevan.common.entity.QuoteBasicInfoEntity;
import com.eldevan.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * insertOrUpdate, add and queryData all key their ContentValues and cursor lookups by the column
 * fields below, so renaming a column means changing its field here.
 */
public class QuoteBasicInfoManager {
    /**
     * Log tag handed to CommonUtil.SaveLog when an insert or a query fails.
     */
    private String tag = "QuoteBasicInfoManager";
    /**
     * Table every statement here targets; selectAllData, selectData and getCount concatenate it
     * directly into raw SQL.
     */
    private String tableName = "sfa_Quote_Basic_Info";
    private Context context;
    /**
     * Hands out a database handle for each call; each method closes the handle it got before
     * returning.
     */
    private DBHelper dbHelper;

    /**
     * Column name strings, one per entity property. They must match the table's columns exactly,
     * because queryData finds each value by name and getColumnIndex returns -1 for a name the
     * result does not contain.
     */
    private String id = "id";
    private String salesmenno = "salesmenno";
    private String schemename = "schemename";
    private String operationtype = "operationtype";
    private String organization_id = "organization_id";
    private String channelcode = "channelcode";
    private String areacode = "areacode";
    private String riskcode = "riskcode";
    private String groupid = "groupid";
    private String carkindcode = "carkindcode";
    private String usenaturecode = "usenaturecode";
    private String newcarbuyprice = "newcarbuyprice";
    private String cargordondate = "cargordondate";
    private String actualuseyears = "actualuseyears";
    private String approvedpassenger = "approvedpassenger";
    private String permittedweight = "permittedweight";
    private String displacementpower = "displacementpower";
    private String begininsuredate = "begininsuredate";
    private String endinsuredate = "endinsuredate";
    private String offerscoefficient = "offerscoefficient";
    private String autoinsurefloatratio = "autoinsurefloatratio";
    private String traveltax = "traveltax";
    private String curbweight = "curbweight";
    private String chassisnumber = "chassisnumber";
    private String licenseplatenumber = "licenseplatenumber";
    private String engineno = "engineno";
    private String policyholdername = "policyholdername";
    private String policyholderphone = "policyholderphone";
    private String quoteresults = "quoteresults";
    private String staffphone = "staffphone";
    private String staffname = "staffname";
    private String activestate = "activestate";
    private String datasources = "datasources";
    private String createtime = "createtime";
    private String modifytime = "modifytime";
    private String remark = "remark";
    private String remark1 = "remark1";
    private String remark2 = "remark2";
    private String remark3 = "remark3";
    private String remark4 = "remark4";
    private String remark5 = "remark5";

    public QuoteBasicInfoManager(Context context) {
        this.context = context;
        // The helper is created once per manager and reused by every method.
        this.dbHelper = new DBHelper(context);
    }

    /**
     * 批量新增和更新
     *
     * @param result
     */
    public long insertOrUpdate(List<QuoteBasicInfoEntity> result) {
        // Inserts or replaces a whole list as one transaction, so either every row lands or none
        // does. Returns the row id of the last row written, or -1 if any row failed or an
        // exception was thrown. An empty list returns 0: the loop never runs and the empty
        // transaction is committed.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        // Starts at 0 so an empty list passes the commit check below.
        long code = 0;
        try {
            for (QuoteBasicInfoEntity entity : result) {
                ContentValues values = new ContentValues();
                // The id is put explicitly, so SQLite REPLACE can remove an existing row that
                // conflicts on a unique or primary key with these values before inserting this
                // one.
                values.put(id, entity.getID());
                values.put(salesmenno, entity.getSALESMENNO());
                values.put(schemename,entity.getSchemenName());
                values.put(operationtype, entity.getoperationType());
                values.put(organization_id, entity.getORGANIZATION_ID());
                values.put(channelcode, entity.getCHANNELCODE());
                values.put(areacode, entity.getAreaCode());
                values.put(riskcode, entity.getRiskCode());
                values.put(groupid, entity.getGroupId());
                values.put(carkindcode, entity.getCarKindCode());
                values.put(usenaturecode, entity.getUseNatureCode());
                values.put(newcarbuyprice, entity.getNewCarBuyPrice());
                values.put(cargordondate, entity.getCarGordonDate());
                values.put(actualuseyears, entity.getActualUseYears());
                values.put(approvedpassenger, entity.getApprovedPassenger());
                values.put(permittedweight, entity.getPermittedWeight());
                values.put(displacementpower, entity.getDisplacementPower());
                values.put(begininsuredate, entity.getBeginInsureDate());
                values.put(endinsuredate, entity.getEndInsureDate());
                values.put(offerscoefficient, entity.getOffersCoefficient());
                values.put(autoinsurefloatratio, entity.getAutoInsureFloatRatio());
                values.put(traveltax, entity.getTravelTax());
                values.put(curbweight, entity.getCurbWeight());
                values.put(chassisnumber, entity.getChassisNumber());
                values.put(licenseplatenumber, entity.getLicensePlateNumber());
                values.put(engineno, entity.getEngineNo());
                values.put(policyholdername, entity.getPolicyholderName());
                values.put(policyholderphone, entity.getPolicyholderPhone());
                values.put(quoteresults, entity.getQuoteResults());
                values.put(staffphone, entity.getStaffPhone());
                values.put(staffname, entity.getStaffName());
                values.put(activestate, entity.getActiveState());
                values.put(datasources, entity.getDataSources());
                values.put(createtime, entity.getCreateTime());
                values.put(modifytime, entity.getModifyTime());
                values.put(remark, entity.getRemark());
                values.put(remark1, entity.getRemark1());
                values.put(remark2, entity.getRemark2());
                values.put(remark3, entity.getRemark3());
                values.put(remark4, entity.getRemark4());
                values.put(remark5, entity.getRemark5());
                // replace returns the new row id, or -1 when the write fails.
                code = db.replace(tableName, null, values);
                if (code != -1) {
                    continue;
                }
                // Stops at the first failed row with code still -1, so the transaction is never
                // marked successful and endTransaction rolls back rows already written in this
                // call.
                break;
            }
            // Example: with three entities where the second fails, row one gets an id, row two
            // gives -1 and the loop breaks, so nothing is committed and -1 is returned.
            if (code != -1) {
                db.setTransactionSuccessful();
            }
        } catch (Exception ex) {
            // A thrown exception, such as from a null list or a null entity in it, is also
            // reported as -1, and the transaction is rolled back.
            code = -1;
            ex.printStackTrace();
            CommonUtil.SaveLog(tag, "插入活动出错", ex);
        } finally {
            // endTransaction runs before close. It commits only if setTransactionSuccessful was
            // called, and otherwise rolls back.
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
    public long add(List<QuoteBasicInfoEntity> result) {
        // Same all-or-nothing batch as insertOrUpdate. A rollback caused by a failed row or an
        // exception returns -1.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        long code = 0;
        try {
            for (QuoteBasicInfoEntity entity : result) {
                ContentValues values = new ContentValues();
                // Unlike insertOrUpdate, the id is not put, so the value stored in that column
                // comes from the table definition rather than from the entity.
                values.put(salesmenno, entity.getSALESMENNO());
                values.put(schemename,entity.getSchemenName());
                values.put(operationtype, entity.getoperationType());
                values.put(organization_id, entity.getORGANIZATION_ID());
                values.put(channelcode, entity.getCHANNELCODE());
                values.put(areacode, entity.getAreaCode());
                values.put(riskcode, entity.getRiskCode());
                values.put(groupid, entity.getGroupId());
                values.put(carkindcode, entity.getCarKindCode());
                values.put(usenaturecode, entity.getUseNatureCode());
                values.put(newcarbuyprice, entity.getNewCarBuyPrice());
                values.put(cargordondate, entity.getCarGordonDate());
                values.put(actualuseyears, entity.getActualUseYears());
                values.put(approvedpassenger, entity.getApprovedPassenger());
                values.put(permittedweight, entity.getPermittedWeight());
                values.put(displacementpower, entity.getDisplacementPower());
                values.put(begininsuredate, entity.getBeginInsureDate());
                values.put(endinsuredate, entity.getEndInsureDate());
                values.put(offerscoefficient, entity.getOffersCoefficient());
                values.put(autoinsurefloatratio, entity.getAutoInsureFloatRatio());
                values.put(traveltax, entity.getTravelTax());
                values.put(curbweight, entity.getCurbWeight());
                values.put(chassisnumber, entity.getChassisNumber());
                values.put(licenseplatenumber, entity.getLicensePlateNumber());
                values.put(engineno, entity.getEngineNo());
                values.put(policyholdername, entity.getPolicyholderName());
                values.put(policyholderphone, entity.getPolicyholderPhone());
                values.put(quoteresults, entity.getQuoteResults());
                values.put(staffphone, entity.getStaffPhone());
                values.put(staffname, entity.getStaffName());
                values.put(activestate, entity.getActiveState());
                values.put(datasources, entity.getDataSources());
                values.put(createtime, entity.getCreateTime());
                values.put(modifytime, entity.getModifyTime());
                values.put(remark, entity.getRemark());
                values.put(remark1, entity.getRemark1());
                values.put(remark2, entity.getRemark2());
                values.put(remark3, entity.getRemark3());
                values.put(remark4, entity.getRemark4());
                values.put(remark5, entity.getRemark5());
                // This uses insert, not replace, so a row that collides on a unique key fails with
                // -1 instead of overwriting, and that aborts the whole batch.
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
        // On success this is the row id of the last inserted row, or 0 for an empty list.
        return code;
    }

    /**
     * 根据sql语句查询数据
     *
     * @param sql
     * @return
     */
    public List<QuoteBasicInfoEntity> queryData(String sql) {
        // Runs the SQL text exactly as given, with no bound arguments, and maps each result row to
        // an entity. The query must return every column named by the fields, as select * does;
        // otherwise a lookup yields -1, the read fails and the catch block takes over.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Created before the try so a failure still returns a list, holding whatever rows were
        // built before it; the result is never null.
        List<QuoteBasicInfoEntity> result = new ArrayList<QuoteBasicInfoEntity>();
        try {
            Cursor cursor = db.rawQuery(sql, null);
            // An empty result leaves moveToFirst false and the list empty.
            if (cursor.moveToFirst()) {
                do {
                    QuoteBasicInfoEntity entity = new QuoteBasicInfoEntity();
                    // Every column is read as a string, whatever its stored type; a SQL NULL gives
                    // null.
                    entity.setID(cursor.getString(cursor.getColumnIndex(id)));
                    entity.setSALESMENNO(cursor.getString(cursor.getColumnIndex(salesmenno)));
                    entity.setSchemenName(cursor.getString(cursor.getColumnIndex(schemename)));
                    entity.setoperationType(cursor.getString(cursor.getColumnIndex(operationtype)));
                    entity.setORGANIZATION_ID(cursor.getString(cursor.getColumnIndex(organization_id)));
                    entity.setCHANNELCODE(cursor.getString(cursor.getColumnIndex(channelcode)));
                    entity.setAreaCode(cursor.getString(cursor.getColumnIndex(areacode)));
                    entity.setRiskCode(cursor.getString(cursor.getColumnIndex(riskcode)));
                    entity.setGroupId(cursor.getString(cursor.getColumnIndex(groupid)));
                    entity.setCarKindCode(cursor.getString(cursor.getColumnIndex(carkindcode)));
                    entity.setUseNatureCode(cursor.getString(cursor.getColumnIndex(usenaturecode)));
                    entity.setNewCarBuyPrice(cursor.getString(cursor.getColumnIndex(newcarbuyprice)));
                    entity.setCarGordonDate(cursor.getString(cursor.getColumnIndex(cargordondate)));
                    entity.setActualUseYears(cursor.getString(cursor.getColumnIndex(actualuseyears)));
                    entity.setApprovedPassenger(cursor.getString(cursor.getColumnIndex(approvedpassenger)));
                    entity.setPermittedWeight(cursor.getString(cursor.getColumnIndex(permittedweight)));
                    entity.setDisplacementPower(cursor.getString(cursor.getColumnIndex(displacementpower)));
                    entity.setBeginInsureDate(cursor.getString(cursor.getColumnIndex(begininsuredate)));
                    entity.setEndInsureDate(cursor.getString(cursor.getColumnIndex(endinsuredate)));
                    entity.setOffersCoefficient(cursor.getString(cursor.getColumnIndex(offerscoefficient)));
                    entity.setAutoInsureFloatRatio(cursor.getString(cursor.getColumnIndex(autoinsurefloatratio)));
                    entity.setTravelTax(cursor.getString(cursor.getColumnIndex(traveltax)));
                    entity.setCurbWeight(cursor.getString(cursor.getColumnIndex(curbweight)));
                    entity.setChassisNumber(cursor.getString(cursor.getColumnIndex(chassisnumber)));
                    entity.setLicensePlateNumber(cursor.getString(cursor.getColumnIndex(licenseplatenumber)));
                    entity.setEngineNo(cursor.getString(cursor.getColumnIndex(engineno)));
                    entity.setPolicyholderName(cursor.getString(cursor.getColumnIndex(policyholdername)));
                    entity.setPolicyholderPhone(cursor.getString(cursor.getColumnIndex(policyholderphone)));
                    entity.setQuoteResults(cursor.getString(cursor.getColumnIndex(quoteresults)));
                    entity.setStaffPhone(cursor.getString(cursor.getColumnIndex(staffphone)));
                    entity.setStaffName(cursor.getString(cursor.getColumnIndex(staffname)));
                    entity.setActiveState(cursor.getString(cursor.getColumnIndex(activestate)));
                    entity.setDataSources(cursor.getString(cursor.getColumnIndex(datasources)));
                    entity.setCreateTime(cursor.getString(cursor.getColumnIndex(createtime)));
                    entity.setModifyTime(cursor.getString(cursor.getColumnIndex(modifytime)));
                    entity.setRemark(cursor.getString(cursor.getColumnIndex(remark)));
                    entity.setRemark1(cursor.getString(cursor.getColumnIndex(remark1)));
                    entity.setRemark2(cursor.getString(cursor.getColumnIndex(remark2)));
                    entity.setRemark3(cursor.getString(cursor.getColumnIndex(remark3)));
                    entity.setRemark4(cursor.getString(cursor.getColumnIndex(remark4)));
                    entity.setRemark5(cursor.getString(cursor.getColumnIndex(remark5)));
                    // The loop ends when moveToNext returns false after the last row.
                    result.add(entity);
                } while (cursor.moveToNext() && !cursor.isAfterLast());
            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            CommonUtil.SaveLog(tag, "查询活动出错", ex);
        } finally {
            // The database handle is closed whether the query succeeded or failed.
            db.close();
        }
        return result;
    }

    /**
     * 查询所有的数据
     */
    public List<QuoteBasicInfoEntity> selectAllData() {
        // Builds select * from sfa_Quote_Basic_Info, which returns all columns, as queryData
        // requires.
        String sql = "select * from " + tableName;
        return queryData(sql);
    }

    /**
     * 按条件查询
     *
     * @param wheresql
     * @return
     */
    public List<QuoteBasicInfoEntity> selectData(String wheresql) {
        // wheresql is appended word for word after one space, so it must carry its own keyword.
        // For example, where activestate = '1' gives select * from sfa_Quote_Basic_Info where
        // activestate = '1'. An order by clause works the same way, and quoting any values is left
        // to the caller.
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
        // Each ? in where takes a value from whereValue, in order, and a null where removes every
        // row. Exceptions are not caught here and reach the caller.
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
        // A null where clause removes every row of the table; failures reach the caller, as in
        // delete.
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
        // Stays 0 if the cursor yields no row.
        int count = 0;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // count(1) yields exactly one row even when nothing matches, so moveToNext lands on it and
        // getInt(0) reads the total. wheresql is appended as in selectData; for example, where
        // salesmenno = 'A1' counts only matching rows. Unlike queryData, failures here are not
        // caught.
        Cursor cur = db.rawQuery("select count(1) from " + tableName + " " + wheresql, null);
        if (cur.moveToNext()) {
            count = cur.getInt(0);
        }
        cur.close();
        db.close();
        return count;
    }


}
