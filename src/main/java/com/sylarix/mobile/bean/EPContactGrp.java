/*
 * Maps one group row of the EPContactGrp table through ORMLite, and can also turn itself into a
 * ContentValues map for direct SQLite writes. Besides the generated key it holds three integer
 * ordering and level fields and several text fields naming the group, its department and its
 * organization. Unlike EPContact it is not Parcelable and has no cursor parser.
 */
package com.sylarix.mobile.bean;

import android.content.ContentValues;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "EPContactGrp")
public class EPContactGrp {

	/**
	 * Generated by the database on insert and absent from getContentValues, so raw inserts also
	 * receive a fresh key.
	 */
	@DatabaseField(columnName = "_id", generatedId = true)
	private int id;
	/**
	 * A primitive int, so an unset value is 0, and 0 rather than NULL is what gets written to the
	 * column. groupLevel and deptOrder behave the same way.
	 */
	@DatabaseField(columnName = "ORGORDER")
	private int orgOrder;
	@DatabaseField(columnName = "GROUPLEVEL")
	private int groupLevel;
	@DatabaseField(columnName = "DEPTORDER")
	private int deptOrder;
	@DatabaseField(columnName = "GROUPNAME")
	private String groupName;
	@DatabaseField(columnName = "GROUPTYPE")
	private String groupType;
	@DatabaseField(columnName = "UPGROUPID")
	private String upgroupId;
	@DatabaseField(columnName = "FLAG")
	private String flag;
	@DatabaseField(columnName = "DEPTNAME")
	private String deptName;
	@DatabaseField(columnName = "ORGNAME")
	private String orgName;
	@DatabaseField(columnName = "SHORTNAME")
	private String shortName;
	@DatabaseField(columnName = "GROUPID")
	private String groupId;
	@DatabaseField(columnName = "UID")
	private String uid;

	/**
	 * ORMLite needs this no-argument constructor because it creates instances reflectively before
	 * filling the annotated fields.
	 */
	public EPContactGrp() {
	}
	
	/**
	 * Produces the write map without _id. The three int fields are boxed and always present, and
	 * null string fields are written as SQL NULL. An update with this map therefore overwrites
	 * every listed column, including ones the caller never set.
	 */
	public ContentValues getContentValues() {
		ContentValues content = new ContentValues();
		content.put("ORGORDER", this.orgOrder);
		content.put("GROUPLEVEL", this.groupLevel);
		content.put("DEPTORDER", this.deptOrder);
		content.put("GROUPNAME", this.groupName);
		content.put("GROUPTYPE", this.groupType);
		content.put("UPGROUPID", this.upgroupId);
		content.put("FLAG", this.flag);
		content.put("DEPTNAME", this.deptName);
		content.put("ORGNAME", this.orgName);
		content.put("SHORTNAME", this.shortName);
		content.put("GROUPID", this.groupId);
		content.put("UID", this.uid);
		return content;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getOrgOrder() {
		return orgOrder;
	}

	public void setOrgOrder(int orgOrder) {
		this.orgOrder = orgOrder;
	}

	public int getGroupLevel() {
		return groupLevel;
	}

	public void setGroupLevel(int groupLevel) {
		this.groupLevel = groupLevel;
	}

	public int getDeptOrder() {
		return deptOrder;
	}

	public void setDeptOrder(int deptOrder) {
		this.deptOrder = deptOrder;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupType() {
		return groupType;
	}

	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}

	public String getUpgroupId() {
		return upgroupId;
	}

	public void setUpgroupId(String upgroupId) {
		this.upgroupId = upgroupId;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
