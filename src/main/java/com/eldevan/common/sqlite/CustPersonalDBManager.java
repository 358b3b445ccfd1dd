/*
 * Stores and reads personal-customer records in the sfa_cust_personal SQLite table, converting
 * between CustPersonalEntity objects and table rows. insertOrUpdate and add write a whole list
 * inside one transaction, and the read methods turn cursor rows back into entities column by
 * column. selectAllData and selectData build SQL for queryData, while findByPrimaryKey and
 * getCount run their own queries. Every method gets a fresh database handle from the DBHelper
 * built in the constructor and closes it before returning, so no connection stays open between
 * calls. The column-name fields are shared by the write and read paths, so each one must match a
 * real column in the table.
 */
package com.eldevan.common.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevan.common.entity.CustPersonalEntity;
import com.eldevan.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class CustPersonalDBManager {

	/**
	 * Created once per manager; each method asks it for a new readable or writable handle rather
	 * than keeping one.
	 */
	private DBHelper dbHelper;
	/**
	 * Label passed to CommonUtil.SaveLog so that logged errors can be traced back to this table's
	 * manager.
	 */
	private String tag = "CustPersonalDBManager";
	private String tableName = "sfa_cust_personal";
	private Context context;
	/**
	 * The fields from here down are column names used both as ContentValues keys when writing and
	 * as getColumnIndex lookups when reading, so a renamed column must be changed here to keep
	 * both paths in step.
	 */
	private String salesmen_no = "salesmen_no"; // 业务员编号
	private String customer_no = "customer_no"; // 客户编号
	private String customer_cn_name = "customer_cn_name"; // 客户中文名
	private String credentials_type = "credentials_type"; // 证件类型
	private String credentials_no = "credentials_no"; // 证件号码
	private String customer_sex = "customer_sex"; // 客户性别
	private String politics_status = "politics_status"; // 政治面貌
	private String business_type = "business_type"; // 个人客户类型
	private String company = "company"; // 所在单位
	private String source = "source"; // 渠道来源
	private String customer_status = "customer_status"; // 客户状态
	private String customer_level = "customer_level"; // 客户级别
	private String vocation = "vocation"; // 行业
	private String cust_hobby = "cust_hobby"; // 客户爱好
	private String mobile_phone = "mobile_phone"; // 手机
	private String mobile_phone2 = "mobile_phone2"; // 手机2
	private String home_telephone = "home_telephone"; // 家庭电话
	private String work_telephone = "work_telephone"; // 工作电话
	private String home_address = "home_address"; // 住址
	private String email = "email"; // 邮箱
	private String qq_number = "qq_number"; // QQ号码
	private String tech_position = "tech_position"; // 职务
	private String tech_titles = "tech_titles"; // 技术职称
	private String updated_date = "updated_date"; // 修改时间
	private String remark = "remark"; // 备注
	private String syncstatus = "syncstatus";
	private String synctime = "synctime";

	/**
	 * The context is kept only to build the DBHelper, and no database is opened until a method
	 * runs.
	 */
	public CustPersonalDBManager(Context context) {
		this.context = context;
		dbHelper = new DBHelper(this.context);
	}

	/**
	 * Writes each entity with SQLiteDatabase.replace, so a row that collides with an existing row
	 * on a unique constraint replaces it. The result is the row id from the last write, or -1 on
	 * failure. For example, with three entities where the second replace returns -1, the loop
	 * stops, the transaction is never marked successful, the first row is rolled back, and -1 is
	 * returned. An empty list writes nothing, commits an empty transaction and returns 0.
	 */
	public long insertOrUpdate(List<CustPersonalEntity> custPersonalEntitys) {
		long counts = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			for (CustPersonalEntity custPersonalEntity : custPersonalEntitys) {
				ContentValues cv = new ContentValues();
				cv.put(salesmen_no, custPersonalEntity.getSalesmen_no());
				cv.put(customer_no, custPersonalEntity.getCustomer_no());
				cv.put(customer_cn_name, custPersonalEntity.getCustomer_cn_name());
				cv.put(credentials_type, custPersonalEntity.getCredentials_type());
				cv.put(credentials_no, custPersonalEntity.getCredentials_no());
				cv.put(customer_sex, custPersonalEntity.getCustomer_sex());
				cv.put(politics_status, custPersonalEntity.getPolitics_status());
				cv.put(business_type, custPersonalEntity.getBusiness_type());
				cv.put(company, custPersonalEntity.getCompany());
				cv.put(source, custPersonalEntity.getSource());
				cv.put(customer_status, custPersonalEntity.getCustomer_status());
				cv.put(customer_level, custPersonalEntity.getCustomer_level());
				cv.put(vocation, custPersonalEntity.getVocation());
				cv.put(cust_hobby, custPersonalEntity.getCust_hobby());
				cv.put(mobile_phone, custPersonalEntity.getMobile_phone());
				cv.put(mobile_phone2, custPersonalEntity.getMobile_phone2());
				cv.put(home_telephone, custPersonalEntity.getHome_telephone());
				cv.put(work_telephone, custPersonalEntity.getWork_telephone());
				cv.put(home_address, custPersonalEntity.getHome_address());
				cv.put(email, custPersonalEntity.getEmail());
				cv.put(qq_number, custPersonalEntity.getQq_number());
				cv.put(tech_position, custPersonalEntity.getTech_position());
				cv.put(tech_titles, custPersonalEntity.getTech_titles());
				cv.put(updated_date, custPersonalEntity.getUpdated_date());
				cv.put(remark, custPersonalEntity.getRemark());
				cv.put(syncstatus, custPersonalEntity.getSyncstatus());
				cv.put(synctime, custPersonalEntity.getSynctime());
				// replace reports a failed write by returning -1 instead of throwing. counts is
				// overwritten on every pass, so only the last row id survives.
				counts = db.replace(tableName, null, cv);
				if (counts == -1) {
					break;
				}
			}
			// Commits only when no write failed; otherwise endTransaction discards every row
			// written in this call.
			if (counts != -1) {
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			System.out.println("个人客户插入出错");
			e.printStackTrace();
			counts = -1;
			CommonUtil.SaveLog(tag, "插入出错", e);
		} finally {
			// endTransaction must run before close so that the pending commit or rollback is
			// applied on this handle.
			db.endTransaction();
			db.close();
		}
		return counts;
	}

	/**
	 * Follows the same transaction and return rules as insertOrUpdate but uses insert. A row that
	 * breaks a unique constraint therefore makes insert return -1, and the whole batch is rolled
	 * back instead of the old row being overwritten.
	 */
	public long add(List<CustPersonalEntity> custPersonalEntitys) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long counts = 0;
		db.beginTransaction();
		try {
			for (CustPersonalEntity custPersonalEntity : custPersonalEntitys) {
				ContentValues cv = new ContentValues();
				cv.put(salesmen_no, custPersonalEntity.getSalesmen_no());
				cv.put(customer_no, custPersonalEntity.getCustomer_no());
				cv.put(customer_cn_name, custPersonalEntity.getCustomer_cn_name());
				cv.put(credentials_type, custPersonalEntity.getCredentials_type());
				cv.put(credentials_no, custPersonalEntity.getCredentials_no());
				cv.put(customer_sex, custPersonalEntity.getCustomer_sex());
				cv.put(politics_status, custPersonalEntity.getPolitics_status());
				cv.put(business_type, custPersonalEntity.getBusiness_type());
				cv.put(company, custPersonalEntity.getCompany());
				cv.put(source, custPersonalEntity.getSource());
				cv.put(customer_status, custPersonalEntity.getCustomer_status());
				cv.put(customer_level, custPersonalEntity.getCustomer_level());
				cv.put(vocation, custPersonalEntity.getVocation());
				cv.put(cust_hobby, custPersonalEntity.getCust_hobby());
				cv.put(mobile_phone, custPersonalEntity.getMobile_phone());
				cv.put(mobile_phone2, custPersonalEntity.getMobile_phone2());
				cv.put(home_telephone, custPersonalEntity.getHome_telephone());
				cv.put(work_telephone, custPersonalEntity.getWork_telephone());
				cv.put(home_address, custPersonalEntity.getHome_address());
				cv.put(email, custPersonalEntity.getEmail());
				cv.put(qq_number, custPersonalEntity.getQq_number());
				cv.put(tech_position, custPersonalEntity.getTech_position());
				cv.put(tech_titles, custPersonalEntity.getTech_titles());
				cv.put(updated_date, custPersonalEntity.getUpdated_date());
				cv.put(remark, custPersonalEntity.getRemark());
				cv.put(syncstatus, custPersonalEntity.getSyncstatus());
				cv.put(synctime, custPersonalEntity.getSynctime());
				counts = db.insert(tableName, null, cv);
				if (counts == -1) {
					break;
				}
			}
			if (counts != -1) {
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
			counts = -1;
			CommonUtil.SaveLog(tag, "插入出错", e);
		} finally {
			db.endTransaction();
			db.close();
		}
		return counts;
	}

	/**
	 * Runs the given SQL as-is with no bind arguments and maps each row to a new entity, reading
	 * every column as a string. It never returns null: a query with no rows gives an empty list.
	 * If an exception occurs, it is logged and the rows mapped before the failure are still
	 * returned.
	 */
	public List<CustPersonalEntity> queryData(String sql) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<CustPersonalEntity> CustPersonalEntitys = new ArrayList<CustPersonalEntity>();
		try {
			Cursor cursor = db.rawQuery(sql, null);
			// moveToFirst returns false for an empty result, so no entity is created.
			if (cursor.moveToFirst()) {
				do {
					CustPersonalEntity custPersonalEntity = new CustPersonalEntity();

					// getColumnIndex looks columns up by name, so the SQL must return columns with
					// these exact names (select * does). A missing name gives index -1 and makes
					// getString throw, which ends the loop in the catch block.
					custPersonalEntity.setSalesmen_no(cursor.getString(cursor
							.getColumnIndex(salesmen_no)));
					custPersonalEntity.setCustomer_no(cursor.getString(cursor
							.getColumnIndex(customer_no)));
					custPersonalEntity
							.setCustomer_cn_name(cursor.getString(cursor
									.getColumnIndex(customer_cn_name)));
					custPersonalEntity
							.setCredentials_type(cursor.getString(cursor
									.getColumnIndex(credentials_type)));
					custPersonalEntity.setCredentials_no(cursor
							.getString(cursor.getColumnIndex(credentials_no)));
					custPersonalEntity.setCustomer_sex(cursor.getString(cursor
							.getColumnIndex(customer_sex)));
					custPersonalEntity
							.setPolitics_status(cursor.getString(cursor
									.getColumnIndex(politics_status)));
					custPersonalEntity.setBusiness_type(cursor.getString(cursor
							.getColumnIndex(business_type)));
					custPersonalEntity.setCompany(cursor.getString(cursor
							.getColumnIndex(company)));
					custPersonalEntity.setSource(cursor.getString(cursor
							.getColumnIndex(source)));
					custPersonalEntity
							.setCustomer_status(cursor.getString(cursor
									.getColumnIndex(customer_status)));
					custPersonalEntity.setCustomer_level(cursor.getString(cursor
							.getColumnIndex(customer_level)));
					custPersonalEntity.setVocation(cursor.getString(cursor
							.getColumnIndex(vocation)));
					custPersonalEntity.setCust_hobby(cursor.getString(cursor
							.getColumnIndex(cust_hobby)));
					custPersonalEntity.setMobile_phone(cursor.getString(cursor
							.getColumnIndex(mobile_phone)));
					custPersonalEntity.setMobile_phone2(cursor.getString(cursor
							.getColumnIndex(mobile_phone2)));
					custPersonalEntity
							.setHome_telephone(cursor.getString(cursor
									.getColumnIndex(home_telephone)));
					custPersonalEntity
							.setWork_telephone(cursor.getString(cursor
									.getColumnIndex(work_telephone)));
					custPersonalEntity.setHome_address(cursor.getString(cursor
							.getColumnIndex(home_address)));
					custPersonalEntity.setEmail(cursor.getString(cursor
							.getColumnIndex(email)));
					custPersonalEntity.setQq_number(cursor.getString(cursor
							.getColumnIndex(qq_number)));
					custPersonalEntity.setTech_position(cursor.getString(cursor
							.getColumnIndex(tech_position)));
					custPersonalEntity.setTech_titles(cursor.getString(cursor
							.getColumnIndex(tech_titles)));
					custPersonalEntity.setUpdated_date(cursor.getString(cursor
							.getColumnIndex(updated_date)));
					custPersonalEntity.setRemark(cursor.getString(cursor
							.getColumnIndex(remark)));
					custPersonalEntity.setSynctime(cursor.getString(cursor
							.getColumnIndex(synctime)));
					custPersonalEntity.setSyncstatus(cursor.getString(cursor
							.getColumnIndex(syncstatus)));
					CustPersonalEntitys.add(custPersonalEntity);
					// The cursor advances before the isAfterLast check, so the loop stops right
					// after the last row has been added.
					cursor.moveToNext();
				} while (!cursor.isAfterLast());
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.SaveLog(tag, "查询出错", e);
		} finally {
			// Closing in finally releases the handle even when the query or the mapping throws.
			db.close();
		}
		return CustPersonalEntitys;
	}

	public List<CustPersonalEntity> selectAllData() {
		// Builds the SQL for every row of the table and hands it to queryData.
		return queryData("select * from " + tableName);
	}

	/**
	 * 根据主键查找单个对象
	 * 
	 * @param salesmenNo
	 * @param customerNo
	 */
	public CustPersonalEntity findByPrimaryKey(String salesmenNo,
			String customerNo) {
		// Both key values are passed as bound ? arguments, not joined into the SQL text. If no row
		// matches, null is returned. If several rows match, each one overwrites the entity, so the
		// last row read is returned.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		CustPersonalEntity custPersonalEntity = null;
		try {
			Cursor cursor = db.rawQuery("select * from " + tableName
					+ " where " + salesmen_no + " = ? and " + customer_no
					+ " = ?", new String[] { salesmenNo, customerNo });
			// Matched rows are mapped by the same column-name lookups as in queryData.
			if (cursor.moveToFirst()) {
				do {
					custPersonalEntity = new CustPersonalEntity();
					custPersonalEntity.setSalesmen_no(cursor.getString(cursor
							.getColumnIndex(salesmen_no)));
					custPersonalEntity.setCustomer_no(cursor.getString(cursor
							.getColumnIndex(customer_no)));
					custPersonalEntity
							.setCustomer_cn_name(cursor.getString(cursor
									.getColumnIndex(customer_cn_name)));
					custPersonalEntity
							.setCredentials_type(cursor.getString(cursor
									.getColumnIndex(credentials_type)));
					custPersonalEntity.setCredentials_no(cursor
							.getString(cursor.getColumnIndex(credentials_no)));
					custPersonalEntity.setCustomer_sex(cursor.getString(cursor
							.getColumnIndex(customer_sex)));
					custPersonalEntity
							.setPolitics_status(cursor.getString(cursor
									.getColumnIndex(politics_status)));
					custPersonalEntity.setBusiness_type(cursor.getString(cursor
							.getColumnIndex(business_type)));
					custPersonalEntity.setCompany(cursor.getString(cursor
							.getColumnIndex(company)));
					custPersonalEntity.setSource(cursor.getString(cursor
							.getColumnIndex(source)));
					custPersonalEntity
							.setCustomer_status(cursor.getString(cursor
									.getColumnIndex(customer_status)));
					custPersonalEntity.setCustomer_level(cursor.getString(cursor
							.getColumnIndex(customer_level)));
					custPersonalEntity.setVocation(cursor.getString(cursor
							.getColumnIndex(vocation)));
					custPersonalEntity.setCust_hobby(cursor.getString(cursor
							.getColumnIndex(cust_hobby)));
					custPersonalEntity.setMobile_phone(cursor.getString(cursor
							.getColumnIndex(mobile_phone)));
					custPersonalEntity.setMobile_phone2(cursor.getString(cursor
							.getColumnIndex(mobile_phone2)));
					custPersonalEntity
							.setHome_telephone(cursor.getString(cursor
									.getColumnIndex(home_telephone)));
					custPersonalEntity
							.setWork_telephone(cursor.getString(cursor
									.getColumnIndex(work_telephone)));
					custPersonalEntity.setHome_address(cursor.getString(cursor
							.getColumnIndex(home_address)));
					custPersonalEntity.setEmail(cursor.getString(cursor
							.getColumnIndex(email)));
					custPersonalEntity.setQq_number(cursor.getString(cursor
							.getColumnIndex(qq_number)));
					custPersonalEntity.setTech_position(cursor.getString(cursor
							.getColumnIndex(tech_position)));
					custPersonalEntity.setTech_titles(cursor.getString(cursor
							.getColumnIndex(tech_titles)));
					custPersonalEntity.setUpdated_date(cursor.getString(cursor
							.getColumnIndex(updated_date)));
					custPersonalEntity.setRemark(cursor.getString(cursor
							.getColumnIndex(remark)));
					custPersonalEntity.setSynctime(cursor.getString(cursor
							.getColumnIndex(synctime)));
					custPersonalEntity.setSyncstatus(cursor.getString(cursor
							.getColumnIndex(syncstatus)));
					cursor.moveToNext();
				} while (!cursor.isAfterLast());
			}
			// Unlike queryData, an exception here leaves custPersonalEntity either null or holding
			// the last row fully mapped before the failure.
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.SaveLog(tag, "主键查询出错", e);
		} finally {
			db.close();
		}
		return custPersonalEntity;
	}

	/**
	 * 根据条件检索数据库
	 * 
	 * @param wheresql
	 *            例如： wheresql="where id=xx and name=xx"或wheresql="where id=xx or
	 *            name=xx"
	 * @return
	 */
	public List<CustPersonalEntity> selectData(String wheresql) {

		// The argument is appended after a single space without any checks, so it must carry its
		// own where keyword, as the examples above show, and its values become part of the SQL
		// text.
		return queryData("select * from " + tableName + " " + wheresql);
	}

	/**
	 * Passes the clause and its ? arguments to SQLiteDatabase.delete and returns the number of
	 * rows removed. A null whereClause removes every row, as deleteAll does.
	 */
	public int delete(String whereClause, String[] whereArgs) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		int res = db.delete(tableName, whereClause, whereArgs);
		db.close();
		return res;
	}

	public int deleteAll() {

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		// Passing null as the clause removes every row, and res holds how many were deleted.
		int res = db.delete(tableName, null, null);// 执行删除数据库的整表操作
		db.close();
		return res;
	}

	/**
	 * Appends wheresql the same way selectData does. count(*) always yields exactly one row, so
	 * moveToNext lands on it and column 0 holds the count; 0 remains only if no row comes back.
	 */
	public int getCount(String wheresql) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		int count = 0;
		Cursor cursor = db.rawQuery("select count(*) from " + tableName + " "
				+ wheresql, null);
		if (cursor.moveToNext()) {
			count = cursor.getInt(0);
		}
		cursor.close();
		db.close();
		return count;
	}
}
