/*
 * Holds seventeen string fields, IsCarOwner through BusinessSource, and lets Android carry them
 * between components in a Parcel. writeToParcel flattens the fields in a fixed order, and
 * CREATOR.createFromParcel builds a new instance by reading them back through the setters in that
 * same order. The two lists must change together, since a field added or moved on one side only
 * shifts every later value into the wrong field. The getters and setters store and return values
 * unchanged, with no checks.
 */
package com.sylarix.mobilebiz.eldevan.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomInsure implements Parcelable {
    private String IsCarOwner;
    private String CustomType;
    private String InsuredName;
    private String IdentifyType;
    private String IdentifyTypeName;
    private String IdentifyNumber;
    private String Mobile;
    private String Email;
    private String Sex;
    private String Address;
    private String Beneficiary;
    private String CustomInsure;
    private String CarInsureRelation;
    private String InsFixPhone;
    /**
     * These three start as empty strings while the other fourteen start as null. An unparceled
     * copy takes whatever was written, so a null set here before writing comes back as null, not
     * as the empty default.
     */
    private String InsuredKind = "";
    private String OccupationCode = "";
    private String BusinessSource = "";

    /**
     * Android finds this public static field by name when it rebuilds instances. newArray only
     * allocates an array of nulls of the requested size.
     */
    public static final Creator<CustomInsure> CREATOR = new Creator<CustomInsure>() {

        @Override
        public CustomInsure[] newArray(int size) {
            return new CustomInsure[size];
        }

        @Override
        public CustomInsure createFromParcel(Parcel source) {
            // Each readString consumes the next value in the parcel. The setter calls below
            // therefore mirror writeToParcel one for one, and a null that was written is read back
            // as null.
            CustomInsure customInsure = new CustomInsure();
            customInsure.setIsCarOwner(source.readString());
            customInsure.setCustomType(source.readString());
            customInsure.setInsuredName(source.readString());
            customInsure.setIdentifyType(source.readString());
            customInsure.setIdentifyTypeName(source.readString());
            customInsure.setIdentifyNumber(source.readString());
            customInsure.setMobile(source.readString());
            customInsure.setEmail(source.readString());
            customInsure.setSex(source.readString());
            customInsure.setAddress(source.readString());
            customInsure.setBeneficiary(source.readString());
            // The field shares its name with the class. The setter name keeps the two apart here.
            customInsure.setCustomInsure(source.readString());
            customInsure.setCarInsureRelation(source.readString());
            customInsure.setInsFixPhone(source.readString());
            customInsure.setInsuredKind(source.readString());
            customInsure.setOccupationCode(source.readString());
            customInsure.setBusinessSource(source.readString());
            return customInsure;
        }
    };


    /**
     * 0 tells Android that the flattened contents hold no special objects such as file
     * descriptors, because only strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not consulted, so every call writes the same sequence of values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order from here down is the wire layout. It is IsCarOwner first and BusinessSource
        // last, 17 strings in total.
        dest.writeString(IsCarOwner);
        dest.writeString(CustomType);
        dest.writeString(InsuredName);
        dest.writeString(IdentifyType);
        dest.writeString(IdentifyTypeName);
        dest.writeString(IdentifyNumber);
        dest.writeString(Mobile);
        dest.writeString(Email);
        dest.writeString(Sex);
        dest.writeString(Address);
        dest.writeString(Beneficiary);
        // Here CustomInsure is the string field, not the class. Where a simple name could be read
        // as either, Java picks the variable.
        dest.writeString(CustomInsure);
        dest.writeString(CarInsureRelation);
        dest.writeString(InsFixPhone);
        dest.writeString(InsuredKind);
        dest.writeString(OccupationCode);
        dest.writeString(BusinessSource);
    }

    /**
     * After unparceling, any getter may return null, even for the three fields that start as empty
     * strings.
     */
    public String getInsuredKind() {
        return InsuredKind;
    }

    public void setInsuredKind(String insuredKind) {
        InsuredKind = insuredKind;
    }

    public String getOccupationCode() {
        return OccupationCode;
    }

    public void setOccupationCode(String occupationCode) {
        OccupationCode = occupationCode;
    }

    public String getBusinessSource() {
        return BusinessSource;
    }

    public void setBusinessSource(String businessSource) {
        BusinessSource = businessSource;
    }

    public String getInsuredName() {
        return InsuredName;
    }

    public void setInsuredName(String insuredName) {
        InsuredName = insuredName;
    }

    public String getIdentifyType() {
        return IdentifyType;
    }

    public void setIdentifyType(String identifyType) {
        IdentifyType = identifyType;
    }

    public String getIdentifyTypeName() {
        return IdentifyTypeName;
    }

    public void setIdentifyTypeName(String identifyTypeName) {
        IdentifyTypeName = identifyTypeName;
    }

    public String getIdentifyNumber() {
        return IdentifyNumber;
    }

    public void setIdentifyNumber(String identifyNumber) {
        IdentifyNumber = identifyNumber;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getBeneficiary() {
        return Beneficiary;
    }

    public void setBeneficiary(String beneficiary) {
        Beneficiary = beneficiary;
    }

    public String getCustomInsure() {
        return CustomInsure;
    }

    public void setCustomInsure(String customInsure) {
        CustomInsure = customInsure;
    }

    public String getIsCarOwner() {
        return IsCarOwner;
    }

    public void setIsCarOwner(String isCarOwner) {
        IsCarOwner = isCarOwner;
    }

    public String getCustomType() {
        return CustomType;
    }

    public void setCustomType(String customType) {
        CustomType = customType;
    }

    public String getCarInsureRelation() {
        return CarInsureRelation;
    }

    public void setCarInsureRelation(String carInsureRelation) {
        CarInsureRelation = carInsureRelation;
    }

    public String getInsFixPhone() {
        return InsFixPhone;
    }

    public void setInsFixPhone(String insFixPhone) {
        InsFixPhone = insFixPhone;
    }
}
