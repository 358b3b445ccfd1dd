/*
 * Maps RenewalNonCarInsureEntity objects to and from rows of the sfa_renewal_non_car_insure table
 * in the app's SQLite database, reached through a DBHelper. Write methods turn each entity into
 * ContentValues keyed by the column-name fields and store the whole list in one transaction, so a
 * failed row undoes the rows before it. Read methods build SQL text from the table name and run
 * it. They then copy every column back into a new entity by looking up cursor columns by those
 * same names. Each method opens the database from the helper and closes it before returning, so no
 * connection is held between calls and no call order is required.
 */
package com.eldevan.common.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevan.common.entity.RenewalNonCarInsureEntity;
import com.eldevan.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class RenewalNonCarInsureManager {

    private Context context;
    /**
     * Shared by every method; each call asks it for a database and closes that database when done,
     * so the next call opens it again through the helper.
     */
    private DBHelper dbHelper; // 声明一个SQLiteOpenHelper对象
    /**
     * Tag passed to CommonUtil.SaveLog so logged errors can be traced to this manager.
     */
    private String tag="RenewalNonCarInsureManager";

    /**
     * Table that every query, write, delete and count in this class targets.
     */
    private String tableName="sfa_renewal_non_car_insure";
    /**
     * Column names: each string is both the ContentValues key on write and the cursor column
     * looked up on read, so it must match the table's real column name in both directions.
     */
    private String renewalid="renewalid";
    private String policyno="policyno";
    private String applicant="applicant";
    private String applicantname="applicantname";
    private String policyclass="policyclass";
    private String classname="classname";
    private String policycoverage="policycoverage";
    private String riskcname="riskcname";
    private String inceptiondate="inceptiondate";
    private String terminationdate="terminationdate";
    private String premium="premium";
    private String teamcode="teamcode";
    private String salesmenno="salesmenno";
    private String username="username";
    private String licenseno="licenseno";
    private String salechannelid="salechannelid";
    /**
     * This field has the same name as the local result variable in the write methods; there,
     * this.result is the column key and the bare result is the row id.
     */
    private String result="result";
    private String reason="reason";
    private String remark="remark";
    private String synctime="synctime";
    private String syncstatus="syncstatus";

    // 构造函数
    public RenewalNonCarInsureManager(Context context) {
        this.context = context;
        this.dbHelper = new DBHelper(context);
    }

    /**
     * 插入或替换
     * @param db_list
     */
    public long insertOrUpdate(List<RenewalNonCarInsureEntity> db_list) {
        // Stays 0 for an empty list because no write runs, and an empty transaction is then
        // committed; otherwise it holds the row id from the latest replace, or -1. Using REPLACE,
        // a row that conflicts with an existing one on a uniqueness constraint replaces it instead
        // of failing.
        long result=0;
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();// 得到一个写的数据库
        // One transaction covers the whole list and commits only if setTransactionSuccessful is
        // reached, so a -1 on the third of five rows makes endTransaction roll back the first two
        // as well.
        db.beginTransaction();
        try {
            ContentValues content;
            for (RenewalNonCarInsureEntity entity : db_list) {
                content=new ContentValues();
                content.put(this.renewalid,entity.getRenewalid());
                content.put(this.policyno,entity.getPolicyno());
                content.put(this.applicant,entity.getApplicant());
                content.put(this.applicantname,entity.getApplicantname());
                content.put(this.policyclass,entity.getPolicyclass());
                content.put(this.classname,entity.getClassname());
                content.put(this.policycoverage,entity.getPolicycoverage());
                content.put(this.riskcname,entity.getRiskcname());
                content.put(this.inceptiondate,entity.getInceptiondate());
                content.put(this.terminationdate,entity.getTerminationdate());
                content.put(this.premium,entity.getPremium());
                content.put(this.teamcode,entity.getTeamcode());
                content.put(this.salesmenno,entity.getSalesmenno());
                content.put(this.username,entity.getUsername());
                content.put(this.licenseno,entity.getLicenseno());
                content.put(this.salechannelid,entity.getSalechannelid());
                content.put(this.result,entity.getResult());
                content.put(this.reason,entity.getReason());
                content.put(this.remark,entity.getRemark());
                content.put(this.synctime,entity.getSynctime());
                content.put(this.syncstatus,entity.getSyncstatus());
                // replace returns the new row id, or -1 when SQLite reports an error for this row.
                result = db.replace(this.tableName, null, content);// 插入或替换数据
                // Stop at the first failure; result stays -1, so the success flag below is skipped
                // and the whole batch is rolled back.
                if(result==-1){
                    break;
                }
            }
            if(result!=-1){
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The early return still runs the finally block first, so the transaction is rolled
            // back and the database closed before -1 reaches the caller.
            result=-1;
            CommonUtil.SaveLog(tag,"插入出错",e);
            return result;
        } finally {
            // endTransaction commits or rolls back depending on whether the success flag was set,
            // and it has to come before close.
            db.endTransaction();
            db.close();
        }
        return result;
    }

    /**
     * 增加操作
     *
     * @param db_list
     */
    public long add(List<RenewalNonCarInsureEntity> db_list) {
        // Same batch and rollback rules as insertOrUpdate, but with plain INSERT: a row that
        // breaks a uniqueness constraint makes insert return -1, which aborts and rolls back the
        // batch rather than replacing the existing row.
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();// 得到一个写的数据库
        long result=0;
        db.beginTransaction();
        try {
            ContentValues content;

            for (RenewalNonCarInsureEntity entity : db_list) {
                content=new ContentValues();
                content.put(this.renewalid,entity.getRenewalid());
                content.put(this.policyno,entity.getPolicyno());
                content.put(this.applicant,entity.getApplicant());
                content.put(this.applicantname,entity.getApplicantname());
                content.put(this.policyclass,entity.getPolicyclass());
                content.put(this.classname,entity.getClassname());
                content.put(this.policycoverage,entity.getPolicycoverage());
                content.put(this.riskcname,entity.getRiskcname());
                content.put(this.inceptiondate,entity.getInceptiondate());
                content.put(this.terminationdate,entity.getTerminationdate());
                content.put(this.premium,entity.getPremium());
                content.put(this.teamcode,entity.getTeamcode());
                content.put(this.salesmenno,entity.getSalesmenno());
                content.put(this.username,entity.getUsername());
                content.put(this.licenseno,entity.getLicenseno());
                content.put(this.salechannelid,entity.getSalechannelid());
                content.put(this.result,entity.getResult());
                content.put(this.reason,entity.getReason());
                content.put(this.remark,entity.getRemark());
                content.put(this.synctime,entity.getSynctime());
                content.put(this.syncstatus,entity.getSyncstatus());
                result = db.insert(this.tableName, null, content);// 插入数据
                if(result==-1){
                    break;
                }
            }
            if(result!=-1){
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // There is no return here, unlike insertOrUpdate; execution falls through to the
            // common return after finally with the same -1.
            result=-1;
            CommonUtil.SaveLog(tag,"插入出错",e);
        } finally {
            db.endTransaction();
            db.close();
        }
        return result;
    }

    /**
     * 根据sql语句 来查询数据库
     * @param sql
     * @return
     */
    public List<RenewalNonCarInsureEntity> queryData(String sql){

        // Runs the given SQL unchanged with no bound arguments and reads every column with
        // getString, so all fields arrive as text or null. The result must contain every column
        // named in the fields above, which select * on this table does. On any exception the error
        // is logged and only the rows mapped before it are returned, so an empty list can mean
        // either no rows or a failure.
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();

        List<RenewalNonCarInsureEntity> db_list = new ArrayList<>();

        try {
            Cursor cursor = db.rawQuery(sql, null);
            // moveToFirst is false for an empty result, so the do-while body never runs on zero
            // rows.
            if (cursor.moveToFirst()) {
                do {
                    RenewalNonCarInsureEntity entity = new RenewalNonCarInsureEntity();
                    // Columns are found by name rather than by position, so column order in the
                    // result does not matter.
                    entity.setRenewalid(cursor.getString(cursor.getColumnIndex(this.renewalid)));
                    entity.setPolicyno(cursor.getString(cursor.getColumnIndex(this.policyno)));
                    entity.setApplicant(cursor.getString(cursor.getColumnIndex(this.applicant)));
                    entity.setApplicantname(cursor.getString(cursor.getColumnIndex(this.applicantname)));
                    entity.setPolicyclass(cursor.getString(cursor.getColumnIndex(this.policyclass)));
                    entity.setClassname(cursor.getString(cursor.getColumnIndex(this.classname)));
                    entity.setPolicycoverage(cursor.getString(cursor.getColumnIndex(this.policycoverage)));
                    entity.setRiskcname(cursor.getString(cursor.getColumnIndex(this.riskcname)));
                    entity.setInceptiondate(cursor.getString(cursor.getColumnIndex(this.inceptiondate)));
                    entity.setTerminationdate(cursor.getString(cursor.getColumnIndex(this.terminationdate)));
                    entity.setPremium(cursor.getString(cursor.getColumnIndex(this.premium)));
                    entity.setTeamcode(cursor.getString(cursor.getColumnIndex(this.teamcode)));
                    entity.setSalesmenno(cursor.getString(cursor.getColumnIndex(this.salesmenno)));
                    entity.setUsername(cursor.getString(cursor.getColumnIndex(this.username)));
                    entity.setLicenseno(cursor.getString(cursor.getColumnIndex(this.licenseno)));
                    entity.setSalechannelid(cursor.getString(cursor.getColumnIndex(this.salechannelid)));
                    entity.setResult(cursor.getString(cursor.getColumnIndex(this.result)));
                    entity.setReason(cursor.getString(cursor.getColumnIndex(this.reason)));
                    entity.setRemark(cursor.getString(cursor.getColumnIndex(this.remark)));
                    entity.setSynctime(cursor.getString(cursor.getColumnIndex(this.synctime)));
                    entity.setSyncstatus(cursor.getString(cursor.getColumnIndex(this.syncstatus)));
                    db_list.add(entity);
                    // Advance, then test isAfterLast: with three rows the body runs three times
                    // and the loop exits once the cursor passes the last one.
                    cursor.moveToNext();
                } while (!cursor.isAfterLast());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.SaveLog(tag,"查询出错",e);
        }finally{
            db.close();
        }
        return db_list;
    }

    /**
     * 查询所有的表中数据
     * @return
     */
    public List<RenewalNonCarInsureEntity> selectAllData() {
        // No filter or ordering is added, so rows come back in whatever order SQLite returns them.
        String sql = "select * from " + this.tableName;
        return this.queryData(sql);

    }

    /**
     * 主键查询
     *
     * @param renewalid_parm 续保编号
     * @return
     */
    public RenewalNonCarInsureEntity findByPrimaryKey(String renewalid_parm) {
        // Stays null when no row has this renewalid or when the query fails before the first row
        // is read.
        RenewalNonCarInsureEntity entity=null;
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        try {
            // The key is bound to the ? placeholder instead of being spliced into the SQL text.
            Cursor cursor = db.rawQuery("select * from " + this.tableName + " where " + this.renewalid + " = ? ", new String[] { renewalid_parm });
            if (cursor.moveToFirst()) {
                do {
                    // Each matching row creates a new entity that overwrites the previous one, so
                    // if several rows share the key, the last one read is returned.
                    entity = new RenewalNonCarInsureEntity();
                    entity.setRenewalid(cursor.getString(cursor.getColumnIndex(this.renewalid)));
                    entity.setPolicyno(cursor.getString(cursor.getColumnIndex(this.policyno)));
                    entity.setApplicant(cursor.getString(cursor.getColumnIndex(this.applicant)));
                    entity.setApplicantname(cursor.getString(cursor.getColumnIndex(this.applicantname)));
                    entity.setPolicyclass(cursor.getString(cursor.getColumnIndex(this.policyclass)));
                    entity.setClassname(cursor.getString(cursor.getColumnIndex(this.classname)));
                    entity.setPolicycoverage(cursor.getString(cursor.getColumnIndex(this.policycoverage)));
                    entity.setRiskcname(cursor.getString(cursor.getColumnIndex(this.riskcname)));
                    entity.setInceptiondate(cursor.getString(cursor.getColumnIndex(this.inceptiondate)));
                    entity.setTerminationdate(cursor.getString(cursor.getColumnIndex(this.terminationdate)));
                    entity.setPremium(cursor.getString(cursor.getColumnIndex(this.premium)));
                    entity.setTeamcode(cursor.getString(cursor.getColumnIndex(this.teamcode)));
                    entity.setSalesmenno(cursor.getString(cursor.getColumnIndex(this.salesmenno)));
                    entity.setUsername(cursor.getString(cursor.getColumnIndex(this.username)));
                    entity.setLicenseno(cursor.getString(cursor.getColumnIndex(this.licenseno)));
                    entity.setSalechannelid(cursor.getString(cursor.getColumnIndex(this.salechannelid)));
                    entity.setResult(cursor.getString(cursor.getColumnIndex(this.result)));
                    entity.setReason(cursor.getString(cursor.getColumnIndex(this.reason)));
                    entity.setRemark(cursor.getString(cursor.getColumnIndex(this.remark)));
                    entity.setSynctime(cursor.getString(cursor.getColumnIndex(this.synctime)));
                    entity.setSyncstatus(cursor.getString(cursor.getColumnIndex(this.syncstatus)));
                    cursor.moveToNext();
                } while (!cursor.isAfterLast());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.SaveLog(tag,"主键查询出错",e);
        }finally {
            db.close();
        }
        return entity;
    }

    /**
     *
     * @param wheresql where之后的条件，where和后面字段间的空格必须有
     * @return 查询实体集合
     */
    public List<RenewalNonCarInsureEntity> selectData(String wheresql) {
        // wheresql is appended after one space without checks, so it must include its own keyword.
        // For example, selectData("where syncstatus = '1'") runs select * from
        // sfa_renewal_non_car_insure where syncstatus = '1', and an empty string returns all rows
        // like selectAllData.
        String sql = "select * from " + this.tableName+" "+wheresql;
        return this.queryData(sql);
    }

    /**
     * 删除
     * @param whereClause 查询语句部分字
     * @param whereArgs 查询条件的参数值
     * @return
     */
    public int delete(String whereClause, String[] whereArgs) {
        // whereClause may use ? placeholders filled in order from whereArgs, and a null clause
        // removes every row. Unlike the query methods, failures here are not caught and reach the
        // caller.
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        int r = 0;
        r = db.delete(this.tableName, whereClause, whereArgs);
        db.close();
        return r;
    }

    /**
     * 清空数据
     * @return
     */
    public int deleteAll() {
        // Equivalent to delete(null, null): it removes every row but keeps the table.
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        int r = 0;
        r = db.delete(this.tableName,null,null);
        db.close();
        return r;
    }

    /**
     * 记录数总数
     */
    public int getCount(String wheresql){
        // Counts rows matching the appended clause, built the same way as selectData, so
        // getCount("") counts the whole table; count(*) yields one row whose first column holds
        // the total, and errors are not caught.
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        int sum = 0;
        Cursor cur = db.rawQuery("select count(*) from "+this.tableName+" "+wheresql, null);
        if(cur.moveToNext()){
            sum = cur.getInt(0);
        }
        cur.close();
        db.close();
        return sum;
    }



}
