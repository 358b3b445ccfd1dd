/*
 * Maps rows of the FDCode lookup table, where each row pairs a code with its display name under a
 * code type. getSelectOptions turns all the codes of one type into an ordered two-column option
 * array.
 */
package com.sylarix.mobile.bean;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.sylarix.mobile.BaseActivity;

import java.sql.SQLException;
import java.util.List;

@DatabaseTable(tableName = "FDCode")
public class FDCode {
	
	@DatabaseField(columnName = "_id", generatedId = true)
	private int id;
	@DatabaseField(columnName = "CODENAME")
	private String codeName;
	@DatabaseField(columnName = "CODETYPE")
	private String codeType;
	@DatabaseField(columnName = "CODE")
	private String code;
	/**
	 * Held as a String, so ORDERID sorts as text: the values 1, 2 and 10 come back as 1, 10, 2
	 * unless they are padded to equal length.
	 */
	@DatabaseField(columnName = "ORDERID")
	private String order;
	
	public FDCode() {
	}
	
	/**
	 * Queries through the activity's ORMLite helper for rows whose CODETYPE equals codeType,
	 * sorted ascending by ORDERID. It returns one row per code, with the code at index 0 and its
	 * name at index 1, so three matches give a 3-by-2 array. No match gives a zero-length array,
	 * while a database error is printed and returns null, so callers must tell the two apart.
	 */
	public static String[][] getSelectOptions(BaseActivity act, String codeType) {
		try {
			Dao<FDCode, Integer> fDCodeDao = act.getHelper().getDao(FDCode.class);
			QueryBuilder<FDCode, Integer> queryBuilder = fDCodeDao.queryBuilder();
			queryBuilder.where().eq("CODETYPE", codeType);
			queryBuilder.orderBy("ORDERID", true);
			List<FDCode> list = queryBuilder.query();
			String[][] option = new String[list.size()][2];
			for(int i=0;i<list.size();i++){
				FDCode code = list.get(i);
				option[i][0] = code.getCode();
				option[i][1] = code.getCodeName();
			}
			return option;
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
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

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}
}
