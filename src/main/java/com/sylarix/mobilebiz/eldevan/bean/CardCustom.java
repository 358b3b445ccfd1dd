/*
 * Holds one customer's activation-card details as nullable strings and moves them between Android
 * components through a Parcel. writeToParcel writes all sixteen fields in a fixed order, and
 * CREATOR reads them back in exactly that order. Adding, removing or reordering a field therefore
 * means changing both places together. Three name getters fall back to looking up their code in
 * ActivationCardCustom's code tables when no name has been set, so a card carrying only codes
 * still shows readable names.
 */
package com.sylarix.mobilebiz.eldevan.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.sylarix.mobilebiz.eldevan.widget.ActivationCardCustom;

/**
 * 激活卡客户信息（投保人、被保险人、受益人、联系人共用）；按字段顺序打包。
 */
public class CardCustom implements Parcelable {

	/**
	 * Every field may be null; writeString and readString carry null through the parcel unchanged.
	 */
	private String Name;
	private String Sex;
	private String SexName;
	private String Birthday;
	private String IDType;
	private String IDTypeName;
	private String IDNo;
	private String Email;
	private String Telephone;
	private String Mobile;
	private String Address;
	private String RelationToApp;
	private String RelationToAppName;
	private String BnfType;
	/**
	 * InsuNo and IsMainInsured only have setters here, but they are still parcelled, so their
	 * values survive a round trip.
	 */
	private String InsuNo;
	private String IsMainInsured;

	@Override
	public int describeContents() {
		// No field is a file descriptor, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the wire format; createFromParcel must read the same sequence, or every
		// later field shifts by one.
		dest.writeString(Name);
		dest.writeString(Sex);
		dest.writeString(SexName);
		dest.writeString(Birthday);
		dest.writeString(IDType);
		dest.writeString(IDTypeName);
		dest.writeString(IDNo);
		dest.writeString(Email);
		dest.writeString(Telephone);
		dest.writeString(Mobile);
		dest.writeString(Address);
		dest.writeString(RelationToApp);
		dest.writeString(RelationToAppName);
		dest.writeString(BnfType);
		dest.writeString(InsuNo);
		dest.writeString(IsMainInsured);
	}

	public static final Parcelable.Creator<CardCustom> CREATOR = new Parcelable.Creator<CardCustom>() {
		@Override
		public CardCustom createFromParcel(Parcel in) {
			// Built with the implicit no-argument constructor; the nested creator can assign the
			// private fields directly.
			CardCustom item = new CardCustom();
			item.Name = in.readString();
			item.Sex = in.readString();
			item.SexName = in.readString();
			item.Birthday = in.readString();
			item.IDType = in.readString();
			item.IDTypeName = in.readString();
			item.IDNo = in.readString();
			item.Email = in.readString();
			item.Telephone = in.readString();
			item.Mobile = in.readString();
			item.Address = in.readString();
			item.RelationToApp = in.readString();
			item.RelationToAppName = in.readString();
			item.BnfType = in.readString();
			item.InsuNo = in.readString();
			item.IsMainInsured = in.readString();
			return item;
		}

		@Override
		public CardCustom[] newArray(int size) {
			return new CardCustom[size];
		}
	};

	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getSex() {
		return Sex;
	}
	public void setSex(String sex) {
		Sex = sex;
	}
	public String getSexName() {
		// A name set explicitly, even an empty one, wins over the lookup; only null triggers the
		// table search by Sex.
		return SexName != null ? SexName : codeName(ActivationCardCustom.Sexs, Sex);
	}
	public void setSexName(String sexName) {
		SexName = sexName;
	}
	public String getBirthday() {
		return Birthday;
	}
	public void setBirthday(String birthday) {
		Birthday = birthday;
	}
	public String getIDType() {
		return IDType;
	}
	public void setIDType(String iDType) {
		IDType = iDType;
	}
	public String getIDTypeName() {
		return IDTypeName != null ? IDTypeName : codeName(ActivationCardCustom.IDTypes, IDType);
	}
	public void setIDTypeName(String iDTypeName) {
		IDTypeName = iDTypeName;
	}
	public String getIDNo() {
		return IDNo;
	}
	public void setIDNo(String iDNo) {
		IDNo = iDNo;
	}
	public String getEmail() {
		return Email;
	}
	public void setEmail(String email) {
		Email = email;
	}
	public String getTelephone() {
		return Telephone;
	}
	public void setTelephone(String telephone) {
		Telephone = telephone;
	}
	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getRelationToApp() {
		return RelationToApp;
	}
	public void setRelationToApp(String relationToApp) {
		RelationToApp = relationToApp;
	}
	public String getRelationToAppName() {
		// For example, with RelationToAppName null and RelationToApp set to a code with a row in
		// the table, the second column of that row is returned; an unknown code is returned as-is.
		return RelationToAppName != null ? RelationToAppName : codeName(ActivationCardCustom.RelationToApps, RelationToApp);
	}
	public void setRelationToAppName(String relationToAppName) {
		RelationToAppName = relationToAppName;
	}
	public String getBnfType() {
		return BnfType;
	}
	public void setBnfType(String bnfType) {
		BnfType = bnfType;
	}
	public void setInsuNo(String insuNo) {
		InsuNo = insuNo;
	}
	public void setIsMainInsured(String isMainInsured) {
		IsMainInsured = isMainInsured;
	}

	/**
	 * 未设名称时按激活录入所用的代码表（证件类型、性别、与投保人关系）由代码得名称；表中没有的代码原样返回
	 */
	private static String codeName(String[][] codes, String code) {
		// Linear scan where the first matching row wins if codes repeat; each row needs a non-null
		// first entry and at least two entries. A null code never equals anything, so null falls
		// through and is returned as null.
		for (String[] c : codes) {
			if (c[0].equals(code)) {
				return c[1];
			}
		}
		return code;
	}
}
