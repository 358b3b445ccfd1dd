/*
 * Holds one contact record and moves it between three forms: an ORMLite-mapped row of the
 * EPContact table, a ContentValues map for direct SQLite writes, and a Parcel for passing between
 * Android components. parser reads rows back out of a raw Cursor, getContentValues builds the
 * write-side map, and writeToParcel with CREATOR form a matched pair that must list the fields in
 * the same order. Column names are spelled out by hand in the annotations, in parser and in
 * getContentValues, so a new column has to be added in all three places as well as in the parcel
 * pair. The orgShort value takes part in none of these conversions.
 */
package com.sylarix.mobile.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Every persisted field is a String except the generated integer key, so dates, flags and codes
 * are stored and handled as text.
 */
@DatabaseTable(tableName = "EPContact")
public class EPContact implements Parcelable {

	/**
	 * Assigned by the database on insert because of generatedId, and a new instance holds 0 until
	 * then. getContentValues leaves this key out, so raw inserts also get a fresh key.
	 */
	@DatabaseField(columnName = "_id", generatedId = true)
	private int id;
	@DatabaseField(columnName = "WORKPHONE")
	private String workPhone;
	@DatabaseField(columnName = "MOBILE")
	private String mobile;
	@DatabaseField(columnName = "MOBILE2")
	private String mobile2;
	@DatabaseField(columnName = "WORKSTATE")
	private String workState;
	@DatabaseField(columnName = "MODIFICATIONDATE")
	private String modificationDate;
	@DatabaseField(columnName = "FIRSTNAME")
	private String firstName;
	@DatabaseField(columnName = "NOTE")
	private String note;
	@DatabaseField(columnName = "WORKEMAIL")
	private String workEmail;
	@DatabaseField(columnName = "SEX")
	private String sex;
	@DatabaseField(columnName = "SYNFLAG")
	private String synFlag;
	@DatabaseField(columnName = "WORKCOUNTRY")
	private String workCountry;
	@DatabaseField(columnName = "USERCODE")
	private String userCode;
	@DatabaseField(columnName = "FIRSTPHONETIC")
	private String firstPhonetic;
	@DatabaseField(columnName = "WORKSTREET")
	private String workStreet;
	@DatabaseField(columnName = "DEPARTMENT")
	private String department;
	@DatabaseField(columnName = "LASTNAME")
	private String lastName;
	@DatabaseField(columnName = "SECTION")
	private String section;
	@DatabaseField(columnName = "CREATIONDATE")
	private String creationDate;
	@DatabaseField(columnName = "LASTPHONETIC")
	private String lastPhonetic;
	@DatabaseField(columnName = "BIRTHDAY")
	private String birthday;
	@DatabaseField(columnName = "PERSONID")
	private String personId;
	@DatabaseField(columnName = "UID")
	private String uid;
	@DatabaseField(columnName = "GROUPID")
	private String groupId;
	@DatabaseField(columnName = "WORKCITY")
	private String workCity;
	@DatabaseField(columnName = "WORKZIP")
	private String workZip;
	@DatabaseField(columnName = "HOMEPHONE")
	private String homePhone;
	@DatabaseField(columnName = "JOBTITLE")
	private String jobTitle;
	@DatabaseField(columnName = "ORGANIZATION")
	private String organization;
	@DatabaseField(columnName = "CONTACTID")
	private String contactId;

	// 机构短名称字段，不入库
	private String orgShort;

	/**
	 * ORMLite, parser and CREATOR all create instances through this no-argument constructor and
	 * then fill the fields, ORMLite by reflection and the other two through setters.
	 */
	public EPContact() {
	}

	/**
	 * Reads each remaining row of the cursor into its own new EPContact and ignores the state of
	 * the instance it is called on, so even a fresh instance can serve as the entry point.
	 * moveToNext starts from wherever the cursor currently stands, so a cursor already moved past
	 * some rows yields only the rest. The cursor is left open after its last row, and closing it
	 * is the caller's job. An empty cursor gives an empty list, not null.
	 */
	public List<EPContact> parser(Cursor cursor) {
		List<EPContact> list = new ArrayList<EPContact>();
		while (cursor.moveToNext()) {
			EPContact ep = new EPContact();
			// Each column is looked up by name, and getColumnIndex yields -1 for a name that is
			// absent. The cursor's projection must therefore include every column read here.
			ep.setId(cursor.getInt(cursor.getColumnIndex("_id")));
			ep.setWorkPhone(cursor.getString(cursor.getColumnIndex("WORKPHONE")));
			ep.setMobile(cursor.getString(cursor.getColumnIndex("MOBILE")));
			ep.setMobile2(cursor.getString(cursor.getColumnIndex("MOBILE2")));
			ep.setWorkState(cursor.getString(cursor.getColumnIndex("WORKSTATE")));
			ep.setModificationDate(cursor.getString(cursor.getColumnIndex("MODIFICATIONDATE")));
			ep.setFirstName(cursor.getString(cursor.getColumnIndex("FIRSTNAME")));
			ep.setNote(cursor.getString(cursor.getColumnIndex("NOTE")));
			ep.setWorkEmail(cursor.getString(cursor.getColumnIndex("WORKEMAIL")));
			ep.setSex(cursor.getString(cursor.getColumnIndex("SEX")));
			ep.setSynFlag(cursor.getString(cursor.getColumnIndex("SYNFLAG")));
			ep.setWorkCountry(cursor.getString(cursor.getColumnIndex("WORKCOUNTRY")));
			ep.setUserCode(cursor.getString(cursor.getColumnIndex("USERCODE")));
			ep.setFirstPhonetic(cursor.getString(cursor.getColumnIndex("FIRSTPHONETIC")));
			ep.setWorkStreet(cursor.getString(cursor.getColumnIndex("WORKSTREET")));
			ep.setDepartment(cursor.getString(cursor.getColumnIndex("DEPARTMENT")));
			ep.setLastName(cursor.getString(cursor.getColumnIndex("LASTNAME")));
			ep.setSection(cursor.getString(cursor.getColumnIndex("SECTION")));
			ep.setCreationDate(cursor.getString(cursor.getColumnIndex("CREATIONDATE")));
			ep.setLastPhonetic(cursor.getString(cursor.getColumnIndex("LASTPHONETIC")));
			ep.setBirthday(cursor.getString(cursor.getColumnIndex("BIRTHDAY")));
			ep.setPersonId(cursor.getString(cursor.getColumnIndex("PERSONID")));
			ep.setUid(cursor.getString(cursor.getColumnIndex("UID")));
			ep.setGroupId(cursor.getString(cursor.getColumnIndex("GROUPID")));
			ep.setWorkCity(cursor.getString(cursor.getColumnIndex("WORKCITY")));
			ep.setWorkZip(cursor.getString(cursor.getColumnIndex("WORKZIP")));
			ep.setHomePhone(cursor.getString(cursor.getColumnIndex("HOMEPHONE")));
			ep.setJobTitle(cursor.getString(cursor.getColumnIndex("JOBTITLE")));
			ep.setOrganization(cursor.getString(cursor.getColumnIndex("ORGANIZATION")));
			ep.setContactId(cursor.getString(cursor.getColumnIndex("CONTACTID")));
			// orgShort is never set here, so it stays null on each parsed contact.
			list.add(ep);
		}
		return list;
	}

	/**
	 * Builds the column-to-value map for inserts or updates made through SQLiteDatabase directly,
	 * outside ORMLite. The _id key is left out, so an insert lets SQLite assign the key and an
	 * update cannot overwrite it. orgShort is omitted because it has no column. Null fields are
	 * put as null, which writes SQL NULL, so an update with this map clears those stored values
	 * rather than leaving them as they were.
	 */
	public ContentValues getContentValues() {
		ContentValues content = new ContentValues();
		content.put("WORKPHONE", this.workPhone);
		content.put("MOBILE", this.mobile);
		content.put("MOBILE2", this.mobile2);
		content.put("WORKSTATE", this.workState);
		content.put("MODIFICATIONDATE", this.modificationDate);
		content.put("FIRSTNAME", this.firstName);
		content.put("NOTE", this.note);
		content.put("WORKEMAIL", this.workEmail);
		content.put("SEX", this.sex);
		content.put("SYNFLAG", this.synFlag);
		content.put("WORKCOUNTRY", this.workCountry);
		content.put("USERCODE", this.userCode);
		content.put("FIRSTPHONETIC", this.firstPhonetic);
		content.put("WORKSTREET", this.workStreet);
		content.put("DEPARTMENT", this.department);
		content.put("LASTNAME", this.lastName);
		content.put("SECTION", this.section);
		content.put("CREATIONDATE", this.creationDate);
		content.put("LASTPHONETIC", this.lastPhonetic);
		content.put("BIRTHDAY", this.birthday);
		content.put("PERSONID", this.personId);
		content.put("UID", this.uid);
		content.put("GROUPID", this.groupId);
		content.put("WORKCITY", this.workCity);
		content.put("WORKZIP", this.workZip);
		content.put("HOMEPHONE", this.homePhone);
		content.put("JOBTITLE", this.jobTitle);
		content.put("ORGANIZATION", this.organization);
		content.put("CONTACTID", this.contactId);
		return content;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getWorkPhone() {
		return workPhone;
	}

	public void setWorkPhone(String workPhone) {
		this.workPhone = workPhone;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMobile2() {
		return mobile2;
	}

	public void setMobile2(String mobile2) {
		this.mobile2 = mobile2;
	}

	public String getWorkState() {
		return workState;
	}

	public void setWorkState(String workState) {
		this.workState = workState;
	}

	public String getModificationDate() {
		return modificationDate;
	}

	public void setModificationDate(String modificationDate) {
		this.modificationDate = modificationDate;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getWorkEmail() {
		return workEmail;
	}

	public void setWorkEmail(String workEmail) {
		this.workEmail = workEmail;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSynFlag() {
		return synFlag;
	}

	public void setSynFlag(String synFlag) {
		this.synFlag = synFlag;
	}

	public String getWorkCountry() {
		return workCountry;
	}

	public void setWorkCountry(String workCountry) {
		this.workCountry = workCountry;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getFirstPhonetic() {
		return firstPhonetic;
	}

	public void setFirstPhonetic(String firstPhonetic) {
		this.firstPhonetic = firstPhonetic;
	}

	public String getWorkStreet() {
		return workStreet;
	}

	public void setWorkStreet(String workStreet) {
		this.workStreet = workStreet;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getSection() {
		return section;
	}

	public void setSection(String section) {
		this.section = section;
	}

	public String getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(String creationDate) {
		this.creationDate = creationDate;
	}

	public String getLastPhonetic() {
		return lastPhonetic;
	}

	public void setLastPhonetic(String lastPhonetic) {
		this.lastPhonetic = lastPhonetic;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getWorkCity() {
		return workCity;
	}

	public void setWorkCity(String workCity) {
		this.workCity = workCity;
	}

	public String getWorkZip() {
		return workZip;
	}

	public void setWorkZip(String workZip) {
		this.workZip = workZip;
	}

	public String getHomePhone() {
		return homePhone;
	}

	public void setHomePhone(String homePhone) {
		this.homePhone = homePhone;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	public String getOrganization() {
		return organization;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public String getContactId() {
		return contactId;
	}

	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public void setOrgShort(String orgShort) {
		this.orgShort = orgShort;
	}

	/**
	 * Returns a value only on an instance where setOrgShort was called. ORMLite loads, parser
	 * results and parcel round trips all leave it null, because the field is neither annotated,
	 * read nor written.
	 */
	public String getOrgShort() {
		return orgShort;
	}

	// Parcelable
	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		dest.writeString(this.workPhone);
		dest.writeString(this.mobile);
		dest.writeString(this.mobile2);
		dest.writeString(this.workState);
		dest.writeString(this.modificationDate);
		dest.writeString(this.firstName);
		dest.writeString(this.note);
		dest.writeString(this.workEmail);
		dest.writeString(this.sex);
		dest.writeString(this.synFlag);
		dest.writeString(this.workCountry);
		dest.writeString(this.userCode);
		dest.writeString(this.firstPhonetic);
		dest.writeString(this.workStreet);
		dest.writeString(this.department);
		dest.writeString(this.lastName);
		dest.writeString(this.section);
		dest.writeString(this.creationDate);
		dest.writeString(this.lastPhonetic);
		dest.writeString(this.birthday);
		dest.writeString(this.personId);
		dest.writeString(this.uid);
		dest.writeString(this.groupId);
		dest.writeString(this.workCity);
		dest.writeString(this.workZip);
		dest.writeString(this.homePhone);
		dest.writeString(this.jobTitle);
		dest.writeString(this.organization);
		dest.writeString(this.contactId);
	}

	/**
	 * Android rebuilds instances from a Parcel through this static field, and the framework
	 * requires it to be named CREATOR.
	 */
	public static final Parcelable.Creator<EPContact> CREATOR = new Creator<EPContact>() {

		@Override
		public EPContact createFromParcel(Parcel source) {
			// Rebuilds the contact through setters in the same order that writeToParcel wrote. For
			// example, the second value read becomes the work phone because writeToParcel writes
			// workPhone right after the id. orgShort is not carried over and is null on the
			// rebuilt object.
			EPContact ep = new EPContact();
			ep.setId(source.readInt());
			ep.setWorkPhone(source.readString());
			ep.setMobile(source.readString());
			ep.setMobile2(source.readString());
			ep.setWorkState(source.readString());
			ep.setModificationDate(source.readString());
			ep.setFirstName(source.readString());
			ep.setNote(source.readString());
			ep.setWorkEmail(source.readString());
			ep.setSex(source.readString());
			ep.setSynFlag(source.readString());
			ep.setWorkCountry(source.readString());
			ep.setUserCode(source.readString());
			ep.setFirstPhonetic(source.readString());
			ep.setWorkStreet(source.readString());
			ep.setDepartment(source.readString());
			ep.setLastName(source.readString());
			ep.setSection(source.readString());
			ep.setCreationDate(source.readString());
			ep.setLastPhonetic(source.readString());
			ep.setBirthday(source.readString());
			ep.setPersonId(source.readString());
			ep.setUid(source.readString());
			ep.setGroupId(source.readString());
			ep.setWorkCity(source.readString());
			ep.setWorkZip(source.readString());
			ep.setHomePhone(source.readString());
			ep.setJobTitle(source.readString());
			ep.setOrganization(source.readString());
			ep.setContactId(source.readString());
			return ep;
		}

		@Override
		public EPContact[] newArray(int size) {
			// Only allocates the array, and its elements start as null.
			return new EPContact[size];
		}
	};
}
