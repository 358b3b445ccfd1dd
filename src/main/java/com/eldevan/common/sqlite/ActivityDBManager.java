/*
 * Stores and reads activity rows in the local SQLite table sfa_activity. Each method opens its own
 * database through a DBHelper, does one job and closes the database before returning, so no
 * connection is kept between calls. Writes map every ActivityEntity field to a column of the same
 * name and run a whole list in one transaction. Reads go through queryData, which turns each
 * cursor row back into an ActivityEntity. The other select methods only build the SQL text for it.
 */
package com.eldevan.common.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevan.common.entity.ActivityEntity;
import com.eldevan.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityDBManager {

	private String tag = "ActivityDBManager";
	private Context context;
	private DBHelper dbHelper;
	private String tableName = "sfa_activity";
	/**
	 * These column names serve both as ContentValues keys on write and as cursor lookups on read,
	 * so each one must match the table's real column name exactly.
	 */
	private String activity_id = "activity_id";
	private String activity_name = "activity_name";
	private String salesmen_no = "salesmen_no";
	private String activity_type = "activity_type";
	private String activity_date = "activity_date";
	private String activity_content = "activity_content";
	private String customer_name = "customer_name";
	private String activity_result = "activity_result";
	private String execution = "execution";
	private String remark = "remark";
	private String schedule_id = "schedule_id";
	private String customer_id = "customer_id";
	private String created_by = "created_by";
	private String created_date = "created_date";
	private String need_remind = "need_remind";
	private String remind_id = "remind_id";
	private String remind_time = "remind_time";
	private String start_time = "start_time";
	private String syncstatus = "syncstatus";
	private String synctime = "synctime";

	/**
	 * Each manager builds its own DBHelper from the given context, and every method below gets its
	 * database from it.
	 */
	public ActivityDBManager(Context context) {
		this.context = context;
		dbHelper = new DBHelper(context);
	}

	/**
	 * 
	 * <p>
	 * 批量插入或更新 防止重复插入 以主键关联
	 * <p>
	 * 
	 * @param entityList
	 *            活动实体的list集合
	 * @return 插入是否成功标识
	 */
	public long insertOrUpdate(List<ActivityEntity> entityList) {
		// The database is opened writable for this call only and is closed in finally, whatever
		// the outcome.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// 开启事务
		db.beginTransaction();
		// Starting at 0 means an empty list leaves flag at 0, so the transaction is marked
		// successful with nothing written and 0 is returned.
		long flag = 0L;
		try {
			for (ActivityEntity entity : entityList) {
				ContentValues values = new ContentValues();
				values.put(activity_id, entity.getActivity_id()); // 主键
				values.put(activity_name, entity.getActivity_name());
				values.put(salesmen_no, entity.getSalesmen_no());
				values.put(activity_type, entity.getActivity_type());
				values.put(activity_date, entity.getActivity_date());
				values.put(activity_content, entity.getActivity_content());
				values.put(customer_name, entity.getCustomer_name());
				values.put(activity_result, entity.getActivity_result());
				values.put(execution, entity.getExecution());
				values.put(remark, entity.getRemark());
				values.put(schedule_id, entity.getSchedule_id());
				values.put(customer_id, entity.getCustomer_id());
				values.put(created_by, entity.getCreated_by());
				values.put(created_date, entity.getCreated_date());
				values.put(need_remind, entity.getNeed_remind());
				values.put(remind_id, entity.getRemind_id());
				values.put(remind_time, entity.getRemind_time());
				values.put(start_time, entity.getStart_time());
				values.put(syncstatus, entity.getSyncstatus());
				values.put(synctime, entity.getSynctime());
				// 插入或更新
				flag = db.replace(tableName, null, values);
				// Stopping at the first failure leaves flag at -1, so setTransactionSuccessful is
				// skipped and endTransaction rolls back every row this call had already written.
				if (flag == -1)
					break;
			}
			// On success the value returned is the row id of the last entity, not a count. For
			// example, three rows written with ids 7, 8 and 9 return 9.
			if (flag != -1)
				db.setTransactionSuccessful();
		} catch (Exception e) {
			// Any exception is turned into -1 here, and the finally block then rolls the whole
			// batch back.
			flag = -1L;
			e.printStackTrace();
			CommonUtil.SaveLog(tag, "插入活动出错", e);
		} finally {
			// endTransaction commits only if setTransactionSuccessful was reached; otherwise it
			// discards the batch.
			db.endTransaction();
			db.close();
		}
		return flag;
	}

	/**
	 * 
	 * <p>
	 * 批量插入
	 * <p>
	 * 
	 * @param entityList
	 */
	public long add(List<ActivityEntity> entityList) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// 开启事务
		db.beginTransaction();
		long flag = 0L;
		try {
			for (ActivityEntity entity : entityList) {
				ContentValues values = new ContentValues();
				values.put(activity_id, entity.getActivity_id()); // 主键
				values.put(activity_name, entity.getActivity_name());
				values.put(salesmen_no, entity.getSalesmen_no());
				values.put(activity_type, entity.getActivity_type());
				values.put(activity_date, entity.getActivity_date());
				values.put(activity_content, entity.getActivity_content());
				values.put(customer_name, entity.getCustomer_name());
				values.put(activity_result, entity.getActivity_result());
				values.put(execution, entity.getExecution());
				values.put(remark, entity.getRemark());
				values.put(schedule_id, entity.getSchedule_id());
				values.put(customer_id, entity.getCustomer_id());
				values.put(created_by, entity.getCreated_by());
				values.put(created_date, entity.getCreated_date());
				values.put(need_remind, entity.getNeed_remind());
				values.put(remind_id, entity.getRemind_id());
				values.put(remind_time, entity.getRemind_time());
				values.put(start_time, entity.getStart_time());
				values.put(syncstatus, entity.getSyncstatus());
				values.put(synctime, entity.getSynctime());
				// 插入
				flag = db.insert(tableName, null, values);
				if (flag == -1)
					break;
			}
			if (flag != -1)
				db.setTransactionSuccessful();
		} catch (Exception e) {
			flag = -1L;
			e.printStackTrace();
			CommonUtil.SaveLog(tag, "插入活动出错", e);
		} finally {
			db.endTransaction();
			db.close();
		}
		return flag;
	}

	/**
	 * 
	 * <p>
	 * 查询数据
	 * <p>
	 * 
	 * @param sql
	 *            数据库语句
	 * @return 活动实体的list集合
	 */
	public List<ActivityEntity> queryData(String sql) {
		// Passes null arguments, so the SQL must contain no ? placeholders.
		return queryData(sql, null);
	}

	/**
	 * 带参数（?）的查询
	 */
	public List<ActivityEntity> queryData(String sql, String[] args) {
		// The database is closed in finally. If an exception occurs partway through, it is logged
		// and the rows read so far are still returned.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<ActivityEntity> list = new ArrayList<ActivityEntity>();
		try {
			Cursor cur = db.rawQuery(sql, args);
			// moveToFirst is false on an empty result, so the method then returns an empty list
			// and never null.
			if (cur.moveToFirst()) {
				do {
					ActivityEntity activityEntity = new ActivityEntity();
					// Columns are looked up by name, so the query must return every one of these
					// columns under these names; select * does.
					activityEntity.setActivity_id(cur.getString(cur
							.getColumnIndex(activity_id)));
					activityEntity.setActivity_name(cur.getString(cur
							.getColumnIndex(activity_name)));
					activityEntity.setSalesmen_no(cur.getString(cur
							.getColumnIndex(salesmen_no)));
					activityEntity.setActivity_type(cur.getString(cur
							.getColumnIndex(activity_type)));
					activityEntity.setActivity_date(cur.getString(cur
							.getColumnIndex(activity_date)));
					activityEntity.setActivity_content(cur.getString(cur
							.getColumnIndex(activity_content)));
					activityEntity.setCustomer_name(cur.getString(cur
							.getColumnIndex(customer_name)));
					activityEntity.setActivity_result(cur.getString(cur
							.getColumnIndex(activity_result)));
					activityEntity.setExecution(cur.getString(cur
							.getColumnIndex(execution)));
					activityEntity.setRemark(cur.getString(cur
							.getColumnIndex(remark)));
					activityEntity.setSchedule_id(cur.getString(cur
							.getColumnIndex(schedule_id)));
					activityEntity.setCustomer_id(cur.getString(cur
							.getColumnIndex(customer_id)));
					activityEntity.setCreated_by(cur.getString(cur
							.getColumnIndex(created_by)));
					activityEntity.setCreated_date(cur.getString(cur
							.getColumnIndex(created_date)));
					activityEntity.setNeed_remind(cur.getString(cur
							.getColumnIndex(need_remind)));
					activityEntity.setRemind_id(cur.getString(cur
							.getColumnIndex(remind_id)));
					activityEntity.setRemind_time(cur.getString(cur
							.getColumnIndex(remind_time)));
					activityEntity.setStart_time(cur.getString(cur
							.getColumnIndex(start_time)));
					activityEntity.setSynctime((cur.getString(cur
							.getColumnIndex(synctime))));
					activityEntity.setSyncstatus(cur.getString(cur
							.getColumnIndex(syncstatus)));
					list.add(activityEntity);
					// The cursor is advanced by hand, and the do/while stops once it passes the
					// last row.
					cur.moveToNext();
				} while (!cur.isAfterLast());
			}
			cur.close();
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.SaveLog(tag, "查询活动出错", e);
		} finally {
			db.close();
		}
		return list;
	}

	/**
	 * 
	 * <p>
	 * 查询全部
	 * <p>
	 * 
	 * @return
	 */
	public List<ActivityEntity> selectAllData() {
		// All rows come back in whatever order SQLite returns them, since no order by is given.
		String sql = "select * from " + tableName;
		return queryData(sql);
	}

	/**
	 * 
	 * <p>
	 * 以主键查询
	 * <p>
	 * 
	 * @param activityID
	 *            活动编号
	 * @return
	 */
	public ActivityEntity findByPrimaryKey(String activityID) {
		// Stays null when no row matches or when the query fails, so callers must check for null.
		ActivityEntity activityEntity = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			// The key is bound as a ? argument rather than pasted into the SQL text.
			Cursor cur = db
					.rawQuery("select * from " + tableName + " where "
							+ activity_id + " = ? ",
							new String[] { activityID });
			if (cur.moveToFirst()) {
				do {
					// If more than one row matched, each pass builds a fresh entity, so the last
					// row read is the one returned.
					activityEntity = new ActivityEntity();
					activityEntity.setActivity_id(cur.getString(cur
							.getColumnIndex(activity_id)));
					activityEntity.setActivity_name(cur.getString(cur
							.getColumnIndex(activity_name)));
					activityEntity.setSalesmen_no(cur.getString(cur
							.getColumnIndex(salesmen_no)));
					activityEntity.setActivity_type(cur.getString(cur
							.getColumnIndex(activity_type)));
					activityEntity.setActivity_date(cur.getString(cur
							.getColumnIndex(activity_date)));
					activityEntity.setActivity_content(cur.getString(cur
							.getColumnIndex(activity_content)));
					activityEntity.setCustomer_name(cur.getString(cur
							.getColumnIndex(customer_name)));
					activityEntity.setActivity_result(cur.getString(cur
							.getColumnIndex(activity_result)));
					activityEntity.setExecution(cur.getString(cur
							.getColumnIndex(execution)));
					activityEntity.setRemark(cur.getString(cur
							.getColumnIndex(remark)));
					activityEntity.setSchedule_id(cur.getString(cur
							.getColumnIndex(schedule_id)));
					activityEntity.setCustomer_id(cur.getString(cur
							.getColumnIndex(customer_id)));
					activityEntity.setCreated_by(cur.getString(cur
							.getColumnIndex(created_by)));
					activityEntity.setCreated_date(cur.getString(cur
							.getColumnIndex(created_date)));
					activityEntity.setNeed_remind(cur.getString(cur
							.getColumnIndex(need_remind)));
					activityEntity.setRemind_id(cur.getString(cur
							.getColumnIndex(remind_id)));
					activityEntity.setRemind_time(cur.getString(cur
							.getColumnIndex(remind_time)));
					activityEntity.setStart_time(cur.getString(cur
							.getColumnIndex(start_time)));
					activityEntity.setSyncstatus(cur.getString(cur
							.getColumnIndex(syncstatus)));
					activityEntity.setSynctime(cur.getString(cur
							.getColumnIndex(synctime)));
					cur.moveToNext();
				} while (!cur.isAfterLast());
			}
			cur.close();
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.SaveLog(tag, "主键查询活动出错", e);
		} finally {
			db.close();
		}
		return activityEntity;
	}

	/**
	 * 
	 * <p>
	 * 条件查询
	 * <p>
	 * 
	 * @param wheresql
	 *            例如：where salesmen_number=1234 and bank_id=abc or salesmen_id
	 *            > 1
	 * @return
	 */
	public List<ActivityEntity> selectData(String wheresql) {
		// wheresql is appended as raw text after a single space, so it must carry its own "where"
		// keyword. An empty string selects all rows.
		String sql = "select * from " + tableName + " " + wheresql;
		return queryData(sql);
	}

	/**
	 * 
	 * <p>
	 * 删除
	 * <p>
	 * 
	 * @param where
	 *            例如："id = ? and userid = ?"
	 * @param whereValue
	 *            例如：new String[] { "1", "fdfds" }
	 * @return 返回所影响的行数
	 */
	public int delete(String where, String[] whereValue) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// delete returns the number of rows removed. A null where clause removes every row.
		int result = db.delete(tableName, where, whereValue);
		db.close();
		return result;
	}

	/**
	 * 
	 * <p>
	 * 清空数据
	 * <p>
	 * 
	 * @return 返回所影响的行数
	 */
	public int deleteAll() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// A null where clause deletes every row, and the count of removed rows is returned.
		int result = db.delete(tableName, null, null);
		db.close();
		return result;
	}

	/**
	 * 
	 * <p>
	 * 根据条件查询个数
	 * <p>
	 * 
	 * @param wheresql
	 *            例如：where salesmen_number=1234 and bank_id=abc or salesmen_id
	 * @return 此表中此条件下的项目个数
	 */
	public int getCount(String wheresql) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cur = null;
		int result = 0;
		// Like selectData, the condition is pasted into the SQL unbound and must begin with
		// "where" if it is not empty.
		String sql = "select count(*) from " + tableName + " " + wheresql;
		// This method has no try/catch, so unlike the query methods any SQL error here goes
		// straight to the caller.
		cur = db.rawQuery(sql, null);
		// count(*) yields exactly one row, so result is that count, and 0 when nothing matches.
		if (cur.moveToNext())
			result = cur.getInt(0);
		cur.close();
		db.close();
		return result;
	}
}
