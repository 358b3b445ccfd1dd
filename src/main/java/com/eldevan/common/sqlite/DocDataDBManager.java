/*
 * Stores document records (name, title, path, publish time and publisher) in the document table
 * and reads them back as Doc objects. insert adds a row. isExist treats a row with the same title,
 * time and publisher as the same document. isEmpty checks whether any row exists, and findAll,
 * delBy_id and delAll read or remove rows. Each method opens and closes its own database.
 */
package com.eldevan.common.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevan.common.entity.Doc;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库管理类
 */
public class DocDataDBManager {
	private DBHelper dbHelper;
	private Context context;
	private String table = "document";

	public DocDataDBManager(Context context) {
		this.context = context;
		this.dbHelper = new DBHelper(context);
	}

	// 插入
	public long insert(Doc doc) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("name", doc.getName());
		values.put("title", doc.getTitle());
		values.put("path", doc.getPath());
		values.put("publishedtime", doc.getPublishedtime());
		values.put("publishedby", doc.getPublishedby());
		// Returns the new row id, or -1 when the row is rejected.
		long rowid = db.insert(table, null, values);
		db.close();
		return rowid;
	}

	// 读取所以文件记录
	public List<Doc> findAll() {
		List<Doc> list = new ArrayList<Doc>();
		Doc doc;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Ordered by _id descending, so the highest id comes first in the list.
		Cursor c = db.query(table, new String[] { "_id", "name", "title",
				"path", "publishedtime", "publishedby" }, null, null, null,
				null, "_id desc");
		if (c != null) {
			while (c.moveToNext()) {
				doc = new Doc();
				// getColumnNames keeps the order requested above, so col[0] through col[5] are
				// _id, name, title, path, publishedtime and publishedby.
				String[] col = c.getColumnNames();
				doc.setId(c.getInt(c.getColumnIndex(col[0])));
				doc.setName(c.getString(c.getColumnIndex(col[1])));
				doc.setTitle(c.getString(c.getColumnIndex(col[2])));
				doc.setPath(c.getString(c.getColumnIndex(col[3])));
				doc.setPublishedtime(c.getString(c.getColumnIndex(col[4])));
				doc.setPublishedby(c.getString(c.getColumnIndex(col[5])));
				list.add(doc);
			}
			c.close();
		}
		db.close();
		return list;
	}

	// 文件标题和日期和来源，判断文件是否存在
	public boolean isExist(Doc doc) {
		boolean flag = false;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// A row counts only if all three fields match; name is fetched just to show that such a
		// row exists.
		Cursor c = db.query(table, new String[] { "name" },
				"title=? and publishedtime=? and publishedby=?", new String[] {
						doc.getTitle(), doc.getPublishedtime(),
						doc.getPublishedby() }, null, null, null);
		if (c != null && c.moveToFirst()) {
			flag = true;
			c.close();
			db.close();
		} else {
			c.close();
			db.close();
		}
		return flag;
	}

	public boolean isEmpty() {
		boolean flag = true;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Only _id is fetched; finding any first row is enough to show the table is not empty.
		Cursor c = db.query(table, new String[] { "_id" }, null, null, null,
				null, null);
		if (c != null && c.moveToFirst()) {
			flag = false;
			c.close();
			db.close();
		} else {
			c.close();
			db.close();
		}
		return flag;
	}

	// 根据_id删除
	public boolean delBy_id(int _id) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count = db.delete(table, "_id=?", new String[] { String
				.valueOf(_id) });
		db.close();
		// True when at least one row with that _id was removed.
		return count != 0;
	}

	// 删除所有数据
	public long delAll() {
		long count = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// The where clause "1" matches every row, so the returned count is the number of rows
		// removed.
		count = db.delete(table, "1", null);
		db.close();
		return count;
	}
}
