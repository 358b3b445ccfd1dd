/*
 * Plain remark record with content, name and id strings, parcelled so it can travel inside
 * CardInfo's remark list. writeToParcel and createFromParcel must keep the same field order:
 * context, then name, then id.
 */
package com.sylarix.mobilebiz.eldevan.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CardRemark implements Parcelable {

	private String RemarkContext;
	private String RemarkName;
	private String RemarkId;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(RemarkContext);
		dest.writeString(RemarkName);
		dest.writeString(RemarkId);
	}
	 public static final Parcelable.Creator<CardRemark> CREATOR = new Parcelable.Creator<CardRemark>() {
	        @Override
	        public CardRemark createFromParcel(Parcel in) {
	        	CardRemark item = new CardRemark();
	            item.setRemarkContext(in.readString());
	            item.setRemarkName(in.readString());
	            item.setRemarkId(in.readString());
	            return item;
	        }
	        @Override
	        public CardRemark[] newArray(int size) {
	            return new CardRemark[size];
	        }
	    };
	public String getRemarkContext() {
		return RemarkContext;
	}
	public void setRemarkContext(String remarkContext) {
		RemarkContext = remarkContext;
	}
	public String getRemarkName() {
		return RemarkName;
	}
	public void setRemarkName(String remarkName) {
		RemarkName = remarkName;
	}
	public String getRemarkId() {
		return RemarkId;
	}
	public void setRemarkId(String remarkId) {
		RemarkId = remarkId;
	}

}
