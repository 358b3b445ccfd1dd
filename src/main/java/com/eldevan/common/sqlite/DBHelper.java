/*
 * Opens the app's local SQLite database under a fixed file name, with the version taken from
 * Constants, and on first creation builds the whole schema along with its seed rows. onCreate
 * creates a few tables inline, then loads SQL scripts from raw resources through getSql and runs
 * them statement by statement through bath_execsql. Which role-menu seed script runs depends on
 * Constants.STATUS_VER. Both upgrade and downgrade run the drop script and then onCreate again, so
 * any version change discards local rows and rebuilds from the bundled scripts.
 */
package com.eldevan.common.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.eldevan.R;
import com.eldevan.common.Constants;
import com.eldevan.common.utils.CommonUtil;

import java.io.InputStream;

public class DBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "sfacccc.db";
	 /**
	  * Raising or lowering Constants.DB_VERSION makes the next open call onUpgrade or onDowngrade.
	  */
	 private static final int DB_VERSION = Constants.DB_VERSION;

	/**
	 * Kept to read raw resources and to delete the database file.
	 */
	private final Context ctx;

	public DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.ctx = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table login("
				+ "userid varchar(30) primary key, "
				+ "password varchar(30)" + ")");
		db.execSQL("create table sfa(id int)");
		db.execSQL("create table sfa_role_app_mobile("
				+ "ID int primary key,"
				+ "ROLE_CODE varchar(3),"
				+ "ROLE_NAME varchar(100),"
				+ "PROJECT_CODE varchar(3),"
				+ "PROJECT_NAME varchar(100),"
				+ "FSTMENU_CODE varchar(3),"
				+ "FSTMENU_NAME varchar(100),"
				+ "SECMENU_CODE varchar(3),"
				+ "SECMENU_NAME varchar(100),"
				+ "SHOW_FLAG varchar(2),"
				+ "VALID_FLAG varchar(2),"
				+ "CREATED_BY varchar(100),"
				+ "CREATED_DATE date,"
				+ "UPDATED_BY varchar(100),"
				+ "UPDATED_DATE date,"
				+ "REMARK varchar(1000)"
				+ ")");
		// At most one of the two role-menu scripts runs; a STATUS_VER matching neither constant
		// seeds no rows into sfa_role_app_mobile.
		if (Constants.STATUS_VER.equals(Constants.STATUS_VER_FG)) {
			String role_class = getSql(R.raw.sfa_role_app_moblie_fg);
			System.out.println("policy_class==================" + role_class);
			Log.e("TAGTAG---role_class", role_class);
			if (role_class != null && !"".equals(role_class.trim())) {
				bath_execsql(db, role_class);
			}
			Log.e("TAGTAG---role_class初始化数据成功", role_class);
			System.out.println("policy_class初始化数据");
		} else if (Constants.STATUS_VER.equals(Constants.STATUS_VER_FFG)) {
			String role_class = getSql(R.raw.sfa_role_app_moblie_ffg);
			System.out.println("policy_class==================" + role_class);
			Log.e("TAGTAG---role_class", role_class);
			if (role_class != null && !"".equals(role_class.trim())) {
				bath_execsql(db, role_class);
			}
			Log.e("TAGTAG---role_class初始化数据成功", role_class);
			System.out.println("policy_class初始化数据");
		}
		
		db.execSQL("create table document(_id integer primary key autoincrement,"
				+ "name varchar(50) not null,"
				+ "title varchar(50) not null,"
				+ "path varchar(50) not null,"
				+ "publishedtime varchar(30) not null,"
				+ "publishedby varchar(50) not null,"
				+ "remark text)");

		// 初始化本地数据
		String create_sql = getSql(R.raw.create_sql);
		// This null-or-blank guard, repeated for every script, skips an empty resource rather than
		// handing nothing to bath_execsql.
		if (create_sql != null && !"".equals(create_sql.trim())) {
			bath_execsql(db, create_sql);
		}
		System.out.println("DBHelper onCreate==========已创建本地数据库");

		String policy_class = getSql(R.raw.policy_class);
		System.out.println("policy_class==================" + policy_class);
		if (policy_class != null && !"".equals(policy_class.trim())) {
			bath_execsql(db, policy_class);
		}
		System.out.println("policy_class初始化数据");

		String policy_risk = getSql(R.raw.policy_risk);
		System.out.println("policy_risk==================" + policy_risk);
		if (policy_risk != null && !"".equals(policy_risk.trim())) {
			bath_execsql(db, policy_risk);
		}
		System.out.println("policy_risk初始化数据");

		String sfa_class_code = getSql(R.raw.sfa_class_code);
		System.out.println("sfa_class_code==================" + sfa_class_code);
		if (sfa_class_code != null && !"".equals(sfa_class_code.trim())) {
			bath_execsql(db, sfa_class_code);
		}
		System.out.println("sfa_class_code初始化数据");

		String sfa_risk_code = getSql(R.raw.sfa_risk_code);
		System.out.println("sfa_risk_code==================" + sfa_risk_code);
		if (sfa_risk_code != null && !"".equals(sfa_risk_code.trim())) {
			bath_execsql(db, sfa_risk_code);
		}
		System.out.println("sfa_risk_code初始化数据");
		
		String sys_param_value = getSql(R.raw.sys_param_value);
		System.out.println("sys_param_value==================" + sys_param_value);
		if (sys_param_value != null && !"".equals(sys_param_value.trim())) {
			bath_execsql(db, sys_param_value);
		}
		System.out.println("sys_param_value初始化数据");
		
		String sys_param_value_fee_persent = getSql(R.raw.sys_param_value_fee_persent);
		System.out.println("sys_param_value_fee_persent==================" + sys_param_value_fee_persent);
		if (sys_param_value_fee_persent != null && !"".equals(sys_param_value_fee_persent.trim())) {
			bath_execsql(db, sys_param_value_fee_persent);
		}
		System.out.println("sys_param_value_fee_persent初始化数据");
		
		String carquote_check_rlues = getSql(R.raw.carquote_check_rlues);
		System.out.println("carquote_check_rlues==================" + carquote_check_rlues);
		if (carquote_check_rlues != null && !"".equals(carquote_check_rlues.trim())) {
			bath_execsql(db, carquote_check_rlues);
		}
		System.out.println("carquote_check_rlues初始化数据");
		
		
		String feilv = getSql(R.raw.feilv);
		System.out.println("feilv==================" + feilv);
		if (feilv != null && !"".equals(feilv.trim())) {
			bath_execsql(db, feilv);
		}
		System.out.println("feilv初始化数据");
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
		System.out.println("arg1=================" + arg1);
		System.out.println("arg2=================" + arg2);
		String drop_sql = getSql(R.raw.drop_sql);
		Log.e("TAG", "未删除本地数据表");
		if (drop_sql != null && !"".equals(drop_sql.trim())) {
			bath_execsql(db, drop_sql);
		}
		Log.e("TAG", "已删除本地数据表");
		onCreate(db);
		Log.e("TAG", "更新数据库成功");
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String drop_sql = getSql(R.raw.drop_sql);
		Log.e("TAG", "未删除本地数据表");
		if (drop_sql != null && !"".equals(drop_sql.trim())) {
			bath_execsql(db, drop_sql);
		}
		Log.e("TAG", "已删除本地数据表");
		onCreate(db);
		Log.e("TAG", "更新数据库成功");
	}
	
	//读取raw资源中的sql语句
		private String getSql(int id) {
			// Reads the whole raw resource into one String through CommonUtil.inputStream2String.
			InputStream is = ctx.getResources().openRawResource(id);
			return CommonUtil.inputStream2String(is);
		}
		
		//批量操作sql语句
		private void bath_execsql(SQLiteDatabase db,String sql) {
			// Splits on every semicolon, so a script must never contain one inside a string
			// literal or trigger body. Example: "a;\n;b" yields "a", "\n" and "b"; the
			// newline-only piece becomes empty and is skipped.
			String[] sqls = sql.split(";");
			for (int i = 0; i < sqls.length; i++) {
				// Line breaks are removed rather than replaced by spaces, so a newline must never
				// be the only separator between two words of a statement.
				String sql0 = sqls[i].replaceAll("\n", "");
				if (sql0 != null && !"".equals(sql0.trim())) {
					db.execSQL(sql0);
				}
			}
		}
		
		
		/**
		 * Deletes the file through the Context; the next open through any DBHelper runs onCreate
		 * again.
		 */
		public boolean deleteDatabase(){
			return ctx.deleteDatabase(DB_NAME);
		}

}
