/*
 * Maps RenewalCarInsureEntity objects to and from rows of the SQLite table sfa_renewal_car_insure,
 * with one lookup reading sfa_renewal_car_insure_info instead. The String fields hold column
 * names: the batch writers copy every entity getter into a ContentValues under those names, and
 * the readers copy each named cursor column back into the matching setter. Adding a column
 * therefore means changing the field list, both writers and every reader. Every method gets its
 * database from the shared DBHelper and closes it before returning, so no connection is kept
 * between calls. The batch writers and query methods catch exceptions, log them through
 * CommonUtil.SaveLog, and return -1, an empty or partial list, or null instead of throwing.
 */
package com.eldevan.common.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevan.common.entity.RenewalCarInsureEntity;
import com.eldevan.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *	续保车险表操作
 */

public class RenewalCarInsureManager {

    /**
     * Shared by every method; each call asks it for a database handle and closes that handle
     * before returning.
     */
    private DBHelper dbHelper;
    private Context context;
    /**
     * Passed as the log tag to every CommonUtil.SaveLog call.
     */
    private String tag = "RenewalCarInsureManager" ;

    /**
     * Table that every method except findByPrimaryKey_policyNo reads or writes.
     */
    private String tableName="sfa_renewal_car_insure";
    /**
     * Read only by findByPrimaryKey_policyNo, which maps its rows with the same column names, so
     * this table must carry every column listed below.
     */
    private String tableName_info="sfa_renewal_car_insure_info";

    /**
     * Each value below is both the ContentValues key used when writing and the column name looked
     * up when reading; renewalid is also the filter column of findByPrimaryKey.
     */
    private String renewalid = "renewalid";//续保主键
    private String policyno = "policyno";//保险单号
    private String applicant = "applicant";//投保人编号
    private String applicantname = "applicantname";//投保人姓名
    private String engineno = "engineno";//发动机号
    private String brand = "brand";//品牌型号
    private String inceptiondate = "inceptiondate";//保险起期
    private String terminationdate = "terminationdate";//保险止期
    private String premium = "premium";//签单保费
    private String teamcode = "teamcode";//团队编号
    private String salesmenno = "salesmenno";//代理人编号
    private String username = "username";//代理人名称
    private String licenseno = "licenseno";//号牌号码
    private String salechannelid = "salechannelid";//渠道类型
    private String result = "result";//结果
    private String reason = "reason";
    private String remark = "remark";//备注
    private String synctime = "synctime";//同步时间
    private String syncstatus = "syncstatus";//同步状态

    /**
     * Only builds the helper; no database is opened until a method runs.
     */
    public RenewalCarInsureManager(Context context) {

        this.context = context;
        dbHelper = new DBHelper(context);
    }


    /**
     * Writes the whole list in one transaction with replace, so a row that conflicts with an
     * existing one replaces it. Returns the row id of the last entity written, -1 if any write
     * failed (then nothing is kept), or 0 for an empty list, which still commits an empty
     * transaction.
     */
    public long insertOrUpdate(List<RenewalCarInsureEntity> entities){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long res = 0L;
        db.beginTransaction(); //手动设置开启事务
        try {
            for (RenewalCarInsureEntity entity : entities) {
                ContentValues cv = new ContentValues();
                cv.put(renewalid,entity.getRenewalid());
                cv.put(policyno,entity.getPolicyno());
                cv.put(applicant,entity.getApplicant());
                cv.put(applicantname,entity.getApplicantname());
                cv.put(engineno,entity.getEngineno());
                cv.put(brand,entity.getBrand());
                cv.put(inceptiondate,entity.getInceptiondate());
                cv.put(terminationdate,entity.getTerminationdate());
                cv.put(premium,entity.getPremium());
                cv.put(teamcode,entity.getTeamcode());
                cv.put(salesmenno,entity.getSalesmenno());
                cv.put(username,entity.getUsername());
                cv.put(licenseno,entity.getLicenseno());
                cv.put(salechannelid,entity.getSalechannelid());
                cv.put(result,entity.getResult());
                cv.put(reason,entity.getReason());
                cv.put(remark,entity.getRemark());
                cv.put(synctime,entity.getSynctime());
                cv.put(syncstatus,entity.getSyncstatus());
                // replace returns the new row id or -1 on failure; only the latest value is kept
                // in res.
                res = db.replace(tableName,null,cv);
                // Stopping at the first failure leaves res at -1, so the success flag below is
                // never set.
                if(res==-1) break;
            }

            // Without this flag endTransaction rolls back. For example, with three entities where
            // the second fails, the first row is undone, the third is never tried, and -1 is
            // returned.
            if(res!=-1) db.setTransactionSuccessful();  //设置事务标志为成功

        } catch (Exception e) {
            e.printStackTrace();
            // An exception also yields -1; the throw skips the success flag, so the batch is
            // rolled back.
            res = -1L;
            CommonUtil.SaveLog(tag, "插入出错", e);
        }finally {
            // endTransaction commits only if flagged and must come before close.
            db.endTransaction(); 	//关闭事务
            db.close();
        }
        return res;

    }

    /**
     * 插入数据
     */
    public long add(List<RenewalCarInsureEntity> entities) {
        // Same flow as insertOrUpdate but with insert, which returns -1 when the table's
        // constraints reject a row; one rejected entity rolls back the whole batch.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long res = 0L;
        db.beginTransaction(); 	//手动设置开启事务
        try {
            for (RenewalCarInsureEntity entity : entities) {
                ContentValues cv = new ContentValues();
                cv.put(renewalid,entity.getRenewalid());
                cv.put(policyno,entity.getPolicyno());
                cv.put(applicant,entity.getApplicant());
                cv.put(applicantname,entity.getApplicantname());
                cv.put(engineno,entity.getEngineno());
                cv.put(brand,entity.getBrand());
                cv.put(inceptiondate,entity.getInceptiondate());
                cv.put(terminationdate,entity.getTerminationdate());
                cv.put(premium,entity.getPremium());
                cv.put(teamcode,entity.getTeamcode());
                cv.put(salesmenno,entity.getSalesmenno());
                cv.put(username,entity.getUsername());
                cv.put(licenseno,entity.getLicenseno());
                cv.put(salechannelid,entity.getSalechannelid());
                cv.put(result,entity.getResult());
                cv.put(reason,entity.getReason());
                cv.put(remark,entity.getRemark());
                cv.put(synctime,entity.getSynctime());
                cv.put(syncstatus,entity.getSyncstatus());
                res = db.insert(tableName, null, cv);
                if(res==-1) break;
            }

            if(res!=-1) db.setTransactionSuccessful();  //设置事务标志为成功

        } catch (Exception e) {
            e.printStackTrace();
            res = -1L;
            CommonUtil.SaveLog(tag, "插入出错", e);
        }finally {
            db.endTransaction(); 	//关闭事务
            db.close();
        }
        return res;
    }


    /**
     * 查询数据库 根据sql  返回list
     * @param sql 查询的sql语句
     */
    public List<RenewalCarInsureEntity> queryData(String sql){
        // Passing null args means the sql must contain no ? placeholders.
        return queryData(sql, null);
    }

    /**
     * 查询数据库 根据带 ? 参数的sql  返回list
     * @param args 依次代入 sql 中 ? 的值
     */
    public List<RenewalCarInsureEntity> queryData(String sql, String[] args){
        // Builds one entity per result row, in cursor order.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<RenewalCarInsureEntity> list = new ArrayList<>();
        try{
            // args are bound in order to the ? placeholders as strings.
            Cursor cursor = db.rawQuery(sql, args);
            // An empty result makes moveToFirst return false, so an empty list is returned.
            if (cursor.moveToFirst()) {
                do {
                    RenewalCarInsureEntity entity = new RenewalCarInsureEntity();
                    // Every column is read as a string by name, so the query's result must contain
                    // each of these columns under these exact names; select * on this table does.
                    entity.setRenewalid(cursor.getString(cursor.getColumnIndex(renewalid)));
                    entity.setPolicyno(cursor.getString(cursor.getColumnIndex(policyno)));
                    entity.setApplicant(cursor.getString(cursor.getColumnIndex(applicant)));
                    entity.setApplicantname(cursor.getString(cursor.getColumnIndex(applicantname)));
                    entity.setEngineno(cursor.getString(cursor.getColumnIndex(engineno)));
                    entity.setBrand(cursor.getString(cursor.getColumnIndex(brand)));
                    entity.setInceptiondate(cursor.getString(cursor.getColumnIndex(inceptiondate)));
                    entity.setTerminationdate(cursor.getString(cursor.getColumnIndex(terminationdate)));
                    entity.setPremium(cursor.getString(cursor.getColumnIndex(premium)));
                    entity.setTeamcode(cursor.getString(cursor.getColumnIndex(teamcode)));
                    entity.setSalesmenno(cursor.getString(cursor.getColumnIndex(salesmenno)));
                    entity.setUsername(cursor.getString(cursor.getColumnIndex(username)));
                    entity.setLicenseno(cursor.getString(cursor.getColumnIndex(licenseno)));
                    entity.setSalechannelid(cursor.getString(cursor.getColumnIndex(salechannelid)));
                    entity.setResult(cursor.getString(cursor.getColumnIndex(result)));
                    entity.setReason(cursor.getString(cursor.getColumnIndex(reason)));
                    entity.setRemark(cursor.getString(cursor.getColumnIndex(remark)));
                    entity.setSynctime(cursor.getString(cursor.getColumnIndex(synctime)));
                    entity.setSyncstatus(cursor.getString(cursor.getColumnIndex(syncstatus)));
                    list.add(entity);
                    // The cursor is advanced before the isAfterLast check, so the loop ends right
                    // after the last row has been added.
                    cursor.moveToNext();
                } while (!cursor.isAfterLast());
            }
            cursor.close();
        }catch (Exception e){
            // On an exception the rows collected before it stay in the list and are returned.
            e.printStackTrace();
            CommonUtil.SaveLog(tag, "查询出错", e);
        }finally {
            // The database is closed here on both the normal and the exception path.
            db.close();
        }
        return list;
    }


    /**
     * 查询所有数据
     */
    public List<RenewalCarInsureEntity> selectAllData() {
        // Reads every row of the main table in whatever order SQLite returns them.
        return queryData("select * from " +tableName );
    }

    /**
     * 主键查询
     */
    public RenewalCarInsureEntity findByPrimaryKey(String transactionid) {
        // The argument is bound against the renewalid column. Returns null when no row matches or
        // an exception occurs.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        RenewalCarInsureEntity entity = null;
        try {
            Cursor cursor = db.rawQuery("select * from " +tableName +" where "+
                    renewalid+" = ? ", new String[]{transactionid});
            if(cursor.moveToFirst()){
                do {
                    // Each row overwrites entity, so if several rows share the key the last one
                    // read is returned.
                    entity = new RenewalCarInsureEntity();
                    entity.setRenewalid(cursor.getString(cursor.getColumnIndex(renewalid)));
                    entity.setPolicyno(cursor.getString(cursor.getColumnIndex(policyno)));
                    entity.setApplicant(cursor.getString(cursor.getColumnIndex(applicant)));
                    entity.setApplicantname(cursor.getString(cursor.getColumnIndex(applicantname)));
                    entity.setEngineno(cursor.getString(cursor.getColumnIndex(engineno)));
                    entity.setBrand(cursor.getString(cursor.getColumnIndex(brand)));
                    entity.setInceptiondate(cursor.getString(cursor.getColumnIndex(inceptiondate)));
                    entity.setTerminationdate(cursor.getString(cursor.getColumnIndex(terminationdate)));
                    entity.setPremium(cursor.getString(cursor.getColumnIndex(premium)));
                    entity.setTeamcode(cursor.getString(cursor.getColumnIndex(teamcode)));
                    entity.setSalesmenno(cursor.getString(cursor.getColumnIndex(salesmenno)));
                    entity.setUsername(cursor.getString(cursor.getColumnIndex(username)));
                    entity.setLicenseno(cursor.getString(cursor.getColumnIndex(licenseno)));
                    entity.setSalechannelid(cursor.getString(cursor.getColumnIndex(salechannelid)));
                    entity.setResult(cursor.getString(cursor.getColumnIndex(result)));
                    entity.setReason(cursor.getString(cursor.getColumnIndex(reason)));
                    entity.setRemark(cursor.getString(cursor.getColumnIndex(remark)));
                    entity.setSynctime(cursor.getString(cursor.getColumnIndex(synctime)));
                    entity.setSyncstatus(cursor.getString(cursor.getColumnIndex(syncstatus)));
                    cursor.moveToNext();
                } while (!cursor.isAfterLast());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.SaveLog(tag, "主键查询出错", e);
        } finally {
            db.close();
        }
        return entity;
    }


    /**
     * 保单主键查询
     */
    public RenewalCarInsureEntity findByPrimaryKey_policyNo(String policyNo) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        RenewalCarInsureEntity entity = null;
        try {
            // Looks up the info table by policy number, mapping its row with the same setters as
            // the main table.
            Cursor cursor = db.rawQuery("select * from " +tableName_info +" where "+
                    policyno+" = ? ", new String[]{policyNo});
            if(cursor.moveToFirst()){
                do {
                    // As in findByPrimaryKey, several matches leave the last row read in entity.
                    entity = new RenewalCarInsureEntity();
                    entity.setRenewalid(cursor.getString(cursor.getColumnIndex(renewalid)));
                    entity.setPolicyno(cursor.getString(cursor.getColumnIndex(policyno)));
                    entity.setApplicant(cursor.getString(cursor.getColumnIndex(applicant)));
                    entity.setApplicantname(cursor.getString(cursor.getColumnIndex(applicantname)));
                    entity.setEngineno(cursor.getString(cursor.getColumnIndex(engineno)));
                    entity.setBrand(cursor.getString(cursor.getColumnIndex(brand)));
                    entity.setInceptiondate(cursor.getString(cursor.getColumnIndex(inceptiondate)));
                    entity.setTerminationdate(cursor.getString(cursor.getColumnIndex(terminationdate)));
                    entity.setPremium(cursor.getString(cursor.getColumnIndex(premium)));
                    entity.setTeamcode(cursor.getString(cursor.getColumnIndex(teamcode)));
                    entity.setSalesmenno(cursor.getString(cursor.getColumnIndex(salesmenno)));
                    entity.setUsername(cursor.getString(cursor.getColumnIndex(username)));
                    entity.setLicenseno(cursor.getString(cursor.getColumnIndex(licenseno)));
                    entity.setSalechannelid(cursor.getString(cursor.getColumnIndex(salechannelid)));
                    entity.setResult(cursor.getString(cursor.getColumnIndex(result)));
                    entity.setReason(cursor.getString(cursor.getColumnIndex(reason)));
                    entity.setRemark(cursor.getString(cursor.getColumnIndex(remark)));
                    entity.setSynctime(cursor.getString(cursor.getColumnIndex(synctime)));
                    entity.setSyncstatus(cursor.getString(cursor.getColumnIndex(syncstatus)));
                    cursor.moveToNext();
                } while (!cursor.isAfterLast());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.SaveLog(tag, "保单查询出错", e);
        } finally {
            db.close();
        }
        return entity;
    }

    /**
     * 条件查询
     * @param wheresql select * from  table  +wheresql
     */
    public List<RenewalCarInsureEntity> selectData(String wheresql) {
        // wheresql is appended after a space with no binding; for example "where syncstatus = '0'"
        // gives "select * from sfa_renewal_car_insure where syncstatus = '0'". String values in it
        // must already be quoted, and an empty string returns all rows.
        return queryData("select * from " + tableName +" "+wheresql);
    }


    /**
     * whereClause may contain ? placeholders filled from whereArgs. Runs outside any transaction
     * and does not catch exceptions, so failures reach the caller.
     */
    public int delete(String whereClause, String[] whereArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase() ;
        // Returns the number of rows removed.
        int rows = db.delete(tableName, whereClause, whereArgs);
        db.close();
        return rows;
    }
    /**
     * Passing a null where clause removes every row of the main table.
     */
    public int deleteAll() {
        SQLiteDatabase db = dbHelper.getWritableDatabase() ;
        int rows = db.delete(tableName, null, null);
        db.close();
        return rows;
    }


    /**
     * 查询符合条件的记录总数
     */
    public int getCount(String  wheresql){
        // Counts rows of the main table with the same wheresql format as selectData, for example
        // "where syncstatus = '0'".
        int result = 0;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cur2 = db.rawQuery( "select count(*) from "+tableName+" "+wheresql,null);
        // A count query yields exactly one row, so moving from before-first lands on it and column
        // 0 holds the count.
        if(cur2.moveToNext()){
            result = cur2.getInt(0);// 取得第一列的值,第一列的索引从0开始
        }
        cur2.close();// 记得关闭
        db.close();
        return result;
    }
}
