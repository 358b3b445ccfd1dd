/*
 * Keeps local login credentials, detects a first run, drops tables and reads role submenu codes,
 * all through one DBHelper. Each method gets its own database from the helper, so no open handle
 * is shared between calls. insertLogin writes the rows that isLogin later checks. isFirst marks
 * the sfa table so that only its first call returns true. deleteAll drops login, sfa and every
 * table listed in the raw drop_sql script.
 */
package com.eldevan.common.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevan.R;
import com.eldevan.common.utils.CommonUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据库管理类
 */
public class DBManager {
	/**
	 * Shared by all methods; each call asks it for a new readable or writable database.
	 */
	private DBHelper dbHelper;
	/**
	 * Kept so getSql can open raw resources.
	 */
	private Context context;
	public DBManager(Context context) {
		this.context=context;
		this.dbHelper = new DBHelper(context);
	}
	/**
	 * @Description 插入用户登录信息
	 * @param userid
	 * @param password
	 */
	public void insertLogin(String userid,String password){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count=0;
		// Counts existing rows for this userid so the insert below is turned into an update
		// instead of a second row; e.g. a count of 1 switches to "update login set password".
		Cursor cur2 = db.rawQuery("select count(*) from login where userid=?", new String[]{String.valueOf(userid)});
		if (cur2.moveToNext()) {
			count=cur2.getInt(0);
		}
		cur2.close();
		String sql="insert into login(userid,password) " +
				"values(?,?)";
		// String.valueOf turns a null userid or password into the text "null" rather than binding
		// SQL NULL.
		Object[] args=new Object[]{String.valueOf(userid),String.valueOf(password)};
		if (count>0) {
			sql="update login set password =? where userid=?";
			// The update binds password first and userid second, the reverse of the insert, to
			// follow its placeholder order.
			args=new Object[]{String.valueOf(password),String.valueOf(userid)};
		}
		db.execSQL(sql,args);
		db.close();
	}
	/**
	 * @Description 验证登陆
	 * @param userid
	 * @param pwd
	 * @return
	 */
	public int isLogin(String userid,String pwd){
		String password="";
		// Result codes: 0 when the login table has no rows at all, 1 when pwd equals the stored
		// password, 2 in every other case.
		int ret=0;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		int total2=0;
		// The table-wide count keeps "nobody has logged in on this device" (0) apart from a wrong
		// password (2).
		Cursor cur2 = db.rawQuery("select count(*) from login ", null);
		if (cur2.moveToNext()) {
			total2 = cur2.getInt(0);
		}
		cur2.close();
		if (total2>0) {
			Cursor cur = db.rawQuery("select password from login where userid=?", new String[]{String.valueOf(userid)});
			if (cur.moveToNext()) {
				password = cur.getString(0);
			}
			// Both values must be non-empty; e.g. an unknown userid leaves password as "", so the
			// else branch gives 2.
			if ((pwd!=null&&!"".equals(pwd))&&(password!=null&&!"".equals(password))) {
				if (pwd!=null&&pwd.equals(password)) {
					ret=1;
				}else if(pwd!=null&&!pwd.equals(password)){
					ret=2;
				}
			}else {
				ret=2;
			}
			cur.close();
		}
		db.close();
		return ret;
	}
	/**
	 * @Description 更新用户登录信息
	 * @param userid
	 * @param password
	 */
	public void updateLogin(String userid,String password){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String sql="update login set password=? where userid=?";
		// Changes nothing when the userid has no row; unlike insertLogin it never creates one.
		db.execSQL(sql,new Object[]{String.valueOf(password),String.valueOf(userid)});
		db.close();
	}
	/**
	 * @Description 删除所有表
	 */
	public void deleteAll() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String sql="drop table if exists login";
		db.execSQL(sql);
		sql="drop table if exists sfa";
		db.execSQL(sql);
		String allsql=getSql(R.raw.drop_sql);
		// The script is split on ';' and each piece is run on its own, because execSQL runs one
		// statement per call.
		String[] ss=allsql.split(";");
		for (int i = 0; i < ss.length; i++) {
			db.execSQL(ss[i]);
		}
		db.close();
	}
	/**
	 * @Description 判断是否新安装应用
	 * @return
	 */
	public boolean isFirst(){
		// True only while sfa is empty; that call inserts id 1, so every later call sees a count
		// of 1 and gets false.
		boolean ret=true;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count=0;
		Cursor cur2 = db.rawQuery("select count(1) from sfa ", null);
		if (cur2.moveToNext()) {
			count = cur2.getInt(0);
		}
		cur2.close();
		if (count>0) {
			ret=false;
		}else {
			String sql="insert into sfa(id) values(1)";
			db.execSQL(sql);
		}
		return ret;
	}
	/**
	  * @Description :获取sql截取脚本方法
	  * @param rawint
	  * @return sql
	  */
	private String getSql(int rawint) {
		InputStream in = context.getResources().openRawResource(rawint);
		// Reads the whole raw resource into one string through CommonUtil.
		return CommonUtil.inputStream2String(in);
	}
	// 查询角色权限子菜单代码
		public List<Integer> selectrole(int ROLE_CODE, int FSTMENU_CODE) {
			SQLiteDatabase sq = dbHelper.getReadableDatabase();
			List<Integer> s = new ArrayList<Integer>();
			int SECMENU_CODE;
			Cursor cursor = sq.rawQuery(
							"select * from sfa_role_app_mobile where ROLE_CODE='"
									+ ROLE_CODE + "' and FSTMENU_CODE='"
									+ FSTMENU_CODE + "' and SHOW_FLAG = 1", null);
			// Collects SECMENU_CODE from each row for the role and first-level menu that has
			// SHOW_FLAG = 1; the list is empty when nothing matches.
			while (cursor.moveToNext()) {
				SECMENU_CODE = cursor.getInt(cursor
						.getColumnIndex("SECMENU_CODE"));
				s.add(SECMENU_CODE);
			}
			sq.close();
			return s;
		}
}
