/*
 * Holds the rules of one card product as twenty-eight strings plus a list of CardRemark, and
 * parcels them to pass between Android components. writeToParcel and CREATOR handle the strings in
 * the same fixed order, grouped by five, with the remark list last. Most getters return the stored
 * string unchanged. getMaxInsuredCount parses the count with a default of 1, and getPeriodUnit
 * turns the unit code into a display character.
 */
package com.sylarix.mobilebiz.eldevan.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CardDefine implements Parcelable {

	/**
	 * 保单种类
	 */
	private String EffectiveType;
	/**
	 * 是否支持实时承保
	 */
	private String IsRealtime;
	/**
	 * 是否显示保单生效日期
	 */
	private String IsEffective;
	/**
	 * 保单生效日期
	 */
	private String EffectiveDate;
	/**
	 * 单张保单最多被保人数
	 */
	private String MaxInsurCount;
	/**
	 * 是否限制被保人为未成年人 Y：不能为未成年人 N：可以为未成年人
	 */
	private String Isminor;
	/**
	 * 被保人和主被保险人关系 Y：可选为被保险人
	 */
	private String RelInsureToHLR;
	/**
	 * 投保人和主被保险人关系 1：与投保人关系水平为不相同 2：与投保人关系水平为相同 3：与投保人关系水平为配偶
	 */
	private String RelConToHLR;
	/**
	 * 收益人和被保险人关系 Y：可选为收益人
	 */
	private String RelBnfrToISR;
	/**
	 * 是否显示受益人 Y：显示 N：不显示
	 */
	private String IsBen;
	/**
	 * 是否有附加被保险人（大份单） Y：有附加被保险人 N：没有附加被保险人
	 */
	private String IsMoreInsured;
	/**
	 * 是否显示联系人 Y：有联系人 N：没有联系人
	 */
	private String IsContact;
	/**
	 * 是否为产品备注 Y:是 N：否
	 */
	private String IsRemark;
	/**
	 * 是否为续保卡 Y:是 N：否
	 */
	private String Isrenewal;
	/**
	 * 是否为录入证件号码 Y：录入 N：不录入
	 */
	private String IsIDCard;
	/**
	 * 是否为录入姓名 Y：录入 N：不录入
	 */
	private String IsName;
	/**
	 * 被保险人合理的最小年龄
	 */
	private String MinInsurAge;
	/**
	 * 被保险人合理的最大年龄
	 */
	private String MaxInsurAge;
	/**
	 * 投保人合理的最小年龄
	 */
	private String MinHolderAge;
	/**
	 * 投保人合理的最大年龄
	 */
	private String MaxHolderAge;
	/**
	 * 被保险人合法的最小年龄的最小段年龄类型 Y：大于 N：大于等于
	 */
	private String MinInsureType;
	/**
	 * 被保险人合法的最大年龄的最大段年龄类型 Y：小于 N：小于等于
	 */
	private String MaxInsureType;
	/**
	 * 投保人合法的最小年龄的最小段年龄类型 Y：大于 N：大于等于
	 */
	private String MinHolderType;
	/**
	 * 投保人合法的最大年龄的最大段年龄类型 Y：小于 N：小于等于
	 */
	private String MaxHolderType;
	/**
	 * 保险期间的单位 Y：年 M：月 D：天
	 */
	private String PeriodUnit;
	/**
	 * 保险期间
	 */
	private String Period;
	/**
	 * 是否有意外险
	 */
	private String IsInsurance;
	/**
	 * 当IsInsurance为"Y"时，该字段才有意义 意外险条件： 1：可设置为，意外险到期日一定要比卡单到期日大
	 * 2：可设置为，意外险到期日随着卡单的到期日而改变，不可自行修改
	 * 3：意外险到期日不能在卡单到期日以前，意外险到期日限制为卡单生效日+意外险保险期限
	 */
	private String IInsuranceCon;

	/**
	 * 投保产品中的所有备注
	 */
	private ArrayList<CardRemark> RemarkNames = new ArrayList<CardRemark>();

	/**
	 * Reads the twenty-eight strings in writeToParcel's order, then the remark list;
	 * createTypedArrayList builds each element with CardRemark.CREATOR.
	 */
	public static final Creator<CardDefine> CREATOR = new Creator<CardDefine>() {
		@Override
		public CardDefine createFromParcel(Parcel source) {
			// The implicit constructor starts RemarkNames as an empty list, which the last read
			// below replaces.
			CardDefine cd = new CardDefine();
			cd.setEffectiveType(source.readString());
			cd.setIsRealtime(source.readString());
			cd.setIsEffective(source.readString());
			cd.setEffectiveDate(source.readString());
			cd.setMaxInsurCount(source.readString());

			cd.setIsminor(source.readString());
			cd.setRelInsureToHLR(source.readString());
			cd.setRelConToHLR(source.readString());
			cd.setRelBnfrToISR(source.readString());
			cd.setIsBen(source.readString());

			cd.setIsMoreInsured(source.readString());
			cd.setIsContact(source.readString());
			cd.setIsRemark(source.readString());
			cd.setIsrenewal(source.readString());
			cd.setIsIDCard(source.readString());

			cd.setIsName(source.readString());
			cd.setMinInsurAge(source.readString());
			cd.setMaxInsurAge(source.readString());
			cd.setMinHolderAge(source.readString());
			cd.setMaxHolderAge(source.readString());

			cd.setMinInsureType(source.readString());
			cd.setMaxInsureType(source.readString());
			cd.setMinHolderType(source.readString());
			cd.setMaxHolderType(source.readString());
			cd.setPeriodUnit(source.readString());

			cd.setPeriod(source.readString());
			cd.setIsInsurance(source.readString());
			cd.setIInsuranceCon(source.readString());
			// This must stay the last read because the list is written last. A list written as
			// null comes back as null rather than empty.
			cd.setRemarkNames(source.createTypedArrayList(CardRemark.CREATOR));
			return cd;
		}

		@Override
		public CardDefine[] newArray(int size) {
			return new CardDefine[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here defines the parcel format. Each line pairs with the read at the same
		// position in CREATOR; for example, Isminor is the sixth string both ways.
		dest.writeString(this.EffectiveType);
		dest.writeString(this.IsRealtime);
		dest.writeString(this.IsEffective);
		dest.writeString(this.EffectiveDate);
		dest.writeString(this.MaxInsurCount);

		dest.writeString(this.Isminor);
		dest.writeString(this.RelInsureToHLR);
		dest.writeString(this.RelConToHLR);
		dest.writeString(this.RelBnfrToISR);
		dest.writeString(this.IsBen);

		dest.writeString(this.IsMoreInsured);
		dest.writeString(this.IsContact);
		dest.writeString(this.IsRemark);
		dest.writeString(this.Isrenewal);
		dest.writeString(this.IsIDCard);

		dest.writeString(this.IsName);
		dest.writeString(this.MinInsurAge);
		dest.writeString(this.MaxInsurAge);
		dest.writeString(this.MinHolderAge);
		dest.writeString(this.MaxHolderAge);

		dest.writeString(this.MinInsureType);
		dest.writeString(this.MaxInsureType);
		dest.writeString(this.MinHolderType);
		dest.writeString(this.MaxHolderType);
		dest.writeString(this.PeriodUnit);

		dest.writeString(this.Period);
		dest.writeString(this.IsInsurance);
		dest.writeString(this.IInsuranceCon);
		// Writes the list size, then each CardRemark through its own writeToParcel.
		dest.writeTypedList(this.RemarkNames);
	}

	public String getEffectiveType() {
		return EffectiveType;
	}

	public void setEffectiveType(String effectiveType) {
		EffectiveType = effectiveType;
	}

	/**
	 * Flag getters like this one return the stored text as is; this class never checks it against
	 * Y or N.
	 */
	public String getIsRealtime() {
		return IsRealtime;
	}

	public void setIsRealtime(String isRealtime) {
		IsRealtime = isRealtime;
	}

	public String getIsEffective() {
		return IsEffective;
	}

	public void setIsEffective(String isEffective) {
		IsEffective = isEffective;
	}

	public String getEffectiveDate() {
		return EffectiveDate;
	}

	public void setEffectiveDate(String effectiveDate) {
		EffectiveDate = effectiveDate;
	}

	/**
	 * Raw string as stored; getMaxInsuredCount gives the numeric form.
	 */
	public String getMaxInsurCount() {
		return MaxInsurCount;
	}

	/**
	 * Parses the stored count, so "3" gives 3, and null or "" gives 1. Any other non-numeric text,
	 * including surrounding spaces, throws NumberFormatException.
	 */
	public int getMaxInsuredCount() {
		if ((MaxInsurCount != null) && !"".equals(MaxInsurCount)) {
			return Integer.parseInt(MaxInsurCount);
		} else {
			return 1;
		}
	}

	public void setMaxInsurCount(String maxInsurCount) {
		MaxInsurCount = maxInsurCount;
	}

	public String getIsminor() {
		return Isminor;
	}

	public void setIsminor(String isminor) {
		Isminor = isminor;
	}

	public String getRelInsureToHLR() {
		return RelInsureToHLR;
	}

	public void setRelInsureToHLR(String relInsureToHLR) {
		RelInsureToHLR = relInsureToHLR;
	}

	public String getRelConToHLR() {
		return RelConToHLR;
	}

	public void setRelConToHLR(String relConToHLR) {
		RelConToHLR = relConToHLR;
	}

	public String getRelBnfrToISR() {
		return RelBnfrToISR;
	}

	public void setRelBnfrToISR(String relBnfrToISR) {
		RelBnfrToISR = relBnfrToISR;
	}

	public String getIsBen() {
		return IsBen;
	}

	public void setIsBen(String isBen) {
		IsBen = isBen;
	}

	public String getIsMoreInsured() {
		return IsMoreInsured;
	}

	public void setIsMoreInsured(String isMoreInsured) {
		IsMoreInsured = isMoreInsured;
	}

	public String getIsContact() {
		return IsContact;
	}

	public void setIsContact(String isContact) {
		IsContact = isContact;
	}

	public String getIsRemark() {
		return IsRemark;
	}

	public void setIsRemark(String isRemark) {
		IsRemark = isRemark;
	}

	public String getIsrenewal() {
		return Isrenewal;
	}

	public void setIsrenewal(String isrenewal) {
		Isrenewal = isrenewal;
	}

	public String getIsIDCard() {
		return IsIDCard;
	}

	public void setIsIDCard(String isIDCard) {
		IsIDCard = isIDCard;
	}

	public String getIsName() {
		return IsName;
	}

	public void setIsName(String isName) {
		IsName = isName;
	}

	/**
	 * Age bounds stay strings here; nothing in this class parses them or compares min against max.
	 */
	public String getMinInsurAge() {
		return MinInsurAge;
	}

	public void setMinInsurAge(String minInsurAge) {
		MinInsurAge = minInsurAge;
	}

	public String getMaxInsurAge() {
		return MaxInsurAge;
	}

	public void setMaxInsurAge(String maxInsurAge) {
		MaxInsurAge = maxInsurAge;
	}

	public String getMinHolderAge() {
		return MinHolderAge;
	}

	public void setMinHolderAge(String minHolderAge) {
		MinHolderAge = minHolderAge;
	}

	public String getMaxHolderAge() {
		return MaxHolderAge;
	}

	public void setMaxHolderAge(String maxHolderAge) {
		MaxHolderAge = maxHolderAge;
	}

	/**
	 * Returned as stored; this class does not interpret the Y/N value.
	 */
	public String getMinInsureType() {
		return MinInsureType;
	}

	public void setMinInsureType(String minInsureType) {
		MinInsureType = minInsureType;
	}

	public String getMaxInsureType() {
		return MaxInsureType;
	}

	public void setMaxInsureType(String maxInsureType) {
		MaxInsureType = maxInsureType;
	}

	public String getMinHolderType() {
		return MinHolderType;
	}

	public void setMinHolderType(String minHolderType) {
		MinHolderType = minHolderType;
	}

	public String getMaxHolderType() {
		return MaxHolderType;
	}

	public void setMaxHolderType(String maxHolderType) {
		MaxHolderType = maxHolderType;
	}

	/**
	 * Maps the stored unit code to a display character: "D" gives 天, "M" gives 月 and "Y" gives 年.
	 * Any other value, including null, is returned unchanged. writeToParcel writes the field
	 * itself, so the parcel keeps the code.
	 */
	public String getPeriodUnit() {
		if ("D".equals(PeriodUnit)) {
			return "天";
		} else if ("M".equals(PeriodUnit)) {
			return "月";
		}else if ("Y".equals(PeriodUnit)) {
			return "年";
		}
		return PeriodUnit;
	}

	/**
	 * Stores the code. Because the getter translates D, M and Y, setting one of those and then
	 * getting it returns a different string.
	 */
	public void setPeriodUnit(String periodUnit) {
		PeriodUnit = periodUnit;
	}

	public String getPeriod() {
		// Kept as text; nothing here parses it or joins it with the unit.
		return Period;
	}

	public void setPeriod(String period) {
		Period = period;
	}

	public String getIsInsurance() {
		return IsInsurance;
	}

	public void setIsInsurance(String isInsurance) {
		IsInsurance = isInsurance;
	}

	/**
	 * Returned unchanged whatever IsInsurance holds.
	 */
	public String getIInsuranceCon() {
		return IInsuranceCon;
	}

	public void setIInsuranceCon(String iInsuranceCon) {
		IInsuranceCon = iInsuranceCon;
	}

	/**
	 * Returns the live list, so changes made through it change this object and what writeToParcel
	 * writes.
	 */
	public ArrayList<CardRemark> getRemarkNames() {
		return RemarkNames;
	}

	/**
	 * Stores the given reference as is. Null is accepted, and is also what CREATOR sets when a
	 * null list was parceled.
	 */
	public void setRemarkNames(ArrayList<CardRemark> remarkNames) {
		RemarkNames = remarkNames;
	}

}
