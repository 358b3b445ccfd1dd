/*
 * Carries one coverage amount as four strings and parcels them in the order name, type, amount,
 * days, which CREATOR reads back identically.
 */
package com.sylarix.mobilebiz.eldevan.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CardAmnt implements Parcelable{

	private String AmountName;
	private String AmountType;
	private String Amount;
	private String days;
	
	/**
	 * Reads the same four-field order that writeToParcel writes, setting each field through its
	 * setter.
	 */
	public static final Creator<CardAmnt> CREATOR = new Creator<CardAmnt>() {
		@Override
		public CardAmnt createFromParcel(Parcel source) {
			CardAmnt ca = new CardAmnt();
			ca.setAmountName(source.readString());
			ca.setAmountType(source.readString());
			ca.setAmount(source.readString());
			ca.setDays(source.readString());
			return ca;
		}

		@Override
		public CardAmnt[] newArray(int size) {
			return new CardAmnt[size];
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.AmountName);
		// Writes the raw AmountType field, not getAmountType, so the code itself survives the
		// round trip.
		dest.writeString(this.AmountType);
		dest.writeString(this.Amount);
		dest.writeString(this.days);
	}

	public String getAmountName() {
		return AmountName;
	}

	public void setAmountName(String amountName) {
		AmountName = amountName;
	}

	/**
	 * Returns a display label, not the stored code. The codes "2", "3" and "4" each map to their
	 * own label, while "1", null or any other value give an empty string.
	 */
	public String getAmountType() {
		String amountType="";
	   if ("1".equals(AmountType)) {
			amountType="";
		} else if("2".equals(AmountType)){
			amountType="均分";
		}else if("3".equals(AmountType)){
			amountType="共享";
		}else if("4".equals(AmountType)){
			amountType="每日";
		}
		return amountType;
	}

	public void setAmountType(String amountType) {
		AmountType = amountType;
	}

	public String getAmount() {
		return Amount;
	}

	public void setAmount(String amount) {
		Amount = amount;
	}

	public String getDays() {
		return days;
	}

	public void setDays(String days) {
		this.days = days;
	}
	
}
