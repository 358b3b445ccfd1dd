/*
 * Holds eleven string fields and converts them three ways: to a JSONObject with getjson, from a
 * JSONObject with the static parser, and through an Android Parcel with writeToParcel and CREATOR.
 * The Parcel path keeps nulls as nulls. The JSON path turns some nulls into empty strings and
 * drops others, so values may come back changed after a JSON round trip. The two Parcel methods
 * must list the fields in the same order, and the two JSON methods must use the same key names;
 * neither side checks the other.
 */
package com.sylarix.mobilebiz.eldevan.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomPilot implements Parcelable {
    /**
     * Every field starts as an empty string. A new instance therefore holds empty values rather
     * than nulls until a setter or the Parcel creator stores null.
     */
    private String Sex = "";//    String        性别
    private String DriverName = "";//    String        驾驶员姓名
    private String Marriage = "";//    String        婚姻状况
    private String Age = "";//    String        年龄
	private String DrivingLicenseType = "";//    String        驾照类型
    private String DrivingLicenseTypeName = "";
    private String IdentifyNumber = "";//    String        身份证号
    private String LicenseStatus = "";
    private String LicenseStatusName = "";
    private String AcceptLicenseDate = "";//    String        领驾照时间
    private String CarDriverFlag = "";//    String        车辆驾驶员标志

    
    /**
     * Reads the eleven strings in the order writeToParcel writes them, Sex first and CarDriverFlag
     * last. Reordering one side only shifts values into the wrong fields.
     */
    public static final Creator<CustomPilot> CREATOR = new Creator<CustomPilot>() {

        @Override
        public CustomPilot[] newArray(int size) {
            return new CustomPilot[size];
        }

        @Override
        public CustomPilot createFromParcel(Parcel source) {
            CustomPilot customPilot = new CustomPilot();
            customPilot.setSex(source.readString());
            customPilot.setDriverName(source.readString());
            customPilot.setMarriage(source.readString());
            customPilot.setAge(source.readString());
            customPilot.setDrivingLicenseType(source.readString());
            customPilot.setDrivingLicenseTypeName(source.readString());
            customPilot.setIdentifyNumber(source.readString());
            customPilot.setLicenseStatus(source.readString());
            customPilot.setLicenseStatusName(source.readString());
            customPilot.setAcceptLicenseDate(source.readString());
            customPilot.setCarDriverFlag(source.readString());
            return customPilot;
        }
    };

    /**
     * Builds a fresh JSON object on each call, with one key per field, named exactly as the field.
     * Nothing is cached, so later setter calls are not reflected in an object already returned.
     */
    public  JSONObject getjson() throws JSONException {
        JSONObject json = new JSONObject();
        // Sex, DrivingLicenseType, DrivingLicenseTypeName and LicenseStatus are mapped from null
        // to an empty string, so these four keys are always present in the output.
        json.put("Sex",                   getSex() == null ? "" : getSex());
        // The remaining fields are put as they are. JSONObject.put removes the key when the value
        // is null, so a null DriverName, for example, leaves DriverName out of the output
        // entirely.
        json.put("DriverName",           getDriverName());
        json.put("Marriage",              getMarriage());
        json.put("Age",                   getAge());
        json.put("DrivingLicenseType",   getDrivingLicenseType() == null ? "" : getDrivingLicenseType());
        json.put("DrivingLicenseTypeName",   getDrivingLicenseTypeName() == null ? "" : getDrivingLicenseTypeName());
        json.put("IdentifyNumber",       getIdentifyNumber());
        json.put("LicenseStatus",        getLicenseStatus() == null ? "" : getLicenseStatus());
        json.put("LicenseStatusName",        getLicenseStatusName());
        json.put("AcceptLicenseDate",    getAcceptLicenseDate());
        json.put("CarDriverFlag",        getCarDriverFlag());
        return json;
    }

    /**
     * Returns null for a null input rather than an empty pilot. optString turns each missing key
     * into an empty string, so running getjson and then parser gives "" for any key that was
     * dropped because its value was null.
     */
    public static CustomPilot parser(JSONObject json) {
        CustomPilot customPilot = new CustomPilot();
        if(json != null) {
            customPilot.setSex(json.optString("Sex"));
            customPilot.setDriverName(json.optString("DriverName"));
            customPilot.setMarriage(json.optString("Marriage"));
            customPilot.setAge(json.optString("Age"));
            customPilot.setDrivingLicenseType(json.optString("DrivingLicenseType"));
            customPilot.setDrivingLicenseTypeName(json.optString("DrivingLicenseTypeName"));
            customPilot.setIdentifyNumber(json.optString("IdentifyNumber"));
            customPilot.setLicenseStatus(json.optString("LicenseStatus"));
            customPilot.setLicenseStatusName(json.optString("LicenseStatusName"));
            customPilot.setAcceptLicenseDate(json.optString("AcceptLicenseDate"));
            customPilot.setCarDriverFlag(json.optString("CarDriverFlag"));
        } else {
            customPilot = null;
        }

        return customPilot;
    }

    /**
     * 0 marks that only plain strings are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored. The order of the writes below is the layout that CREATOR reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Sex);
        dest.writeString(DriverName);
        dest.writeString(Marriage);
        dest.writeString(Age);
        dest.writeString(DrivingLicenseType);
        dest.writeString(DrivingLicenseTypeName);
        dest.writeString(IdentifyNumber);
        dest.writeString(LicenseStatus);
        dest.writeString(LicenseStatusName);
        dest.writeString(AcceptLicenseDate);
        dest.writeString(CarDriverFlag);
    }

    /**
     * Accessors store and return references unchanged. Age and AcceptLicenseDate stay strings, so
     * no number or date parsing happens anywhere in this class.
     */
    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getDriverName() {
        return DriverName;
    }

    public void setDriverName(String driverName) {
        DriverName = driverName;
    }

    public String getMarriage() {
        return Marriage;
    }

    public void setMarriage(String marriage) {
        Marriage = marriage;
    }

    public String getAge() {
        return Age;
    }

    public void setAge(String age) {
        Age = age;
    }

    public String getDrivingLicenseType() {
        return DrivingLicenseType;
    }

    public void setDrivingLicenseType(String drivingLicenseType) {
        DrivingLicenseType = drivingLicenseType;
    }

    public String getDrivingLicenseTypeName() {
        return DrivingLicenseTypeName;
    }

    public void setDrivingLicenseTypeName(String drivingLicenseTypeName) {
        DrivingLicenseTypeName = drivingLicenseTypeName;
    }
    public String getIdentifyNumber() {
        return IdentifyNumber;
    }

    public void setIdentifyNumber(String identifyNumber) {
        IdentifyNumber = identifyNumber;
    }
    public String getLicenseStatus() {
        return LicenseStatus;
    }

    public void setLicenseStatus(String licenseStatus) {
        LicenseStatus = licenseStatus;
    }

    public String getLicenseStatusName() {
        return LicenseStatusName;
    }

    public void setLicenseStatusName(String licenseStatusName) {
        LicenseStatusName = licenseStatusName;
    }

    public String getAcceptLicenseDate() {
        return AcceptLicenseDate;
    }

    public void setAcceptLicenseDate(String acceptLicenseDate) {
        AcceptLicenseDate = acceptLicenseDate;
    }

    public String getCarDriverFlag() {
        return CarDriverFlag;
    }

    public void setCarDriverFlag(String carDriverFlag) {
        CarDriverFlag = carDriverFlag;
    }
}
