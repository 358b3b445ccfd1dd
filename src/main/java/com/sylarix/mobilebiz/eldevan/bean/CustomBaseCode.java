/*
 * Stores option lists per code type in a local ORMLite table and reads them back as two-column
 * arrays of code and name. insertOptions replaces a type's rows in one batch, numbering them by
 * array position in ORDERID; getSelectOptions reads that type sorted by ORDERID, so the read-back
 * order matches the order written. Both get the Dao from the activity's helper and print SQL
 * errors instead of throwing them.
 */
package com.sylarix.mobilebiz.eldevan.bean;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;
import com.sylarix.mobile.BaseActivity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

@DatabaseTable(tableName = "CustomBaseCode")
public class CustomBaseCode {
	
	@DatabaseField(columnName = "_id", generatedId = true)
	private int id;//主键id
	
	@DatabaseField(columnName = "CODENAME")
	private String codeName;//code名称
	
	@DatabaseField(columnName = "CODETYPE")
	private String codeType;//code类型
	
	@DatabaseField(columnName = "CODE")
	private String code;//code值
	
	/**
	 * Position within the array passed to insertOptions; used as the sort key on read.
	 */
	@DatabaseField(columnName = "ORDERID")
	private int order;
	
	/**
	 * Shared by every row written in one insertOptions call.
	 */
	@DatabaseField(columnName = "TIMESTAMP")
	private long timestamp;
	
	/**
	 * Duplicate codes keep only their first row in ORDERID order: rows A/x(0), B/y(1), A/z(2) give
	 * [[A,x],[B,y]]. Returns an empty array when the type has no rows and null if the query throws
	 * SQLException.
	 */
	public static String[][] getSelectOptions(BaseActivity activity,String codeType) {
		try {
			Dao<CustomBaseCode, Integer> customBaseCodeDao = activity.getHelper().getDao(CustomBaseCode.class);
			QueryBuilder<CustomBaseCode, Integer> qb = customBaseCodeDao.queryBuilder();
			Where<CustomBaseCode, Integer> wh=qb.where();
			wh.eq("CODETYPE", codeType);
			qb.orderBy("ORDERID", true);
			List<CustomBaseCode> list = qb.query();
			int size = list.size();
			List<CustomBaseCode> listSec=new ArrayList<CustomBaseCode>();
			Map<String,String> map=new HashMap<String, String>();
			for(int i=0;i<size;i++){
				CustomBaseCode f = list.get(i);
				if(!map.containsKey(f.getCode())){
					listSec.add(f);
				}
				// The map is only consulted through containsKey, so the name overwritten here is
				// never read.
				map.put(f.getCode(), f.getCodeName());
			}
			
			String[][] ss = new String[listSec.size()][2];
			int len=listSec.size();
			for(int i=0;i<len;i++){
				CustomBaseCode baseCode = listSec.get(i);
				ss[i][0] = baseCode.getCode();
				ss[i][1] = baseCode.getCodeName();
			}
			return ss;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Deletes every existing row of codeType, then inserts one row per options entry, so a null or
	 * empty array just clears that type. Each entry must hold the code at index 0 and the name at
	 * index 1.
	 */
	public static void insertOptions(BaseActivity activity, final String codeType, final String[][] options) {
		try {
			final Dao<CustomBaseCode, Integer> customBaseCodeDao = activity.getHelper().getDao(CustomBaseCode.class);
			customBaseCodeDao.callBatchTasks(new Callable<Void>() {
				@Override
				public Void call() throws Exception {
					String delSql = "delete from CustomBaseCode where CODETYPE=?";
					customBaseCodeDao.executeRaw(delSql, codeType);
					long timestamp = System.currentTimeMillis();
					int len = 0;
					if (options != null) {
						len = options.length;
					}
					for (int i = 0; i < len; i++) {
						CustomBaseCode code = new CustomBaseCode();
						code.codeType = codeType;
						code.code = options[i][0];
						code.codeName = options[i][1];
						code.order = i;
						code.timestamp = timestamp;
						customBaseCodeDao.create(code);
					}
					return null;
				}
			});
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCodeName() {
		return codeName;
	}

	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public String getCodeType() {
		return codeType;
	}

	public void setCodeType(String codeType) {
		this.codeType = codeType;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

}
