/*
 * Describes one device entry with its project, name, count, unit price, purchase date and actual
 * value, all kept as strings that start empty. getJson and parser convert it to and from a
 * JSONObject with the same keys, and the Parcelable methods carry it between Android components in
 * a fixed field order.
 */
package com.sylarix.mobilebiz.eldevan.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备
 * 
 */
public class CustomDevice implements Parcelable {

	private String DeviceProject = "";
	private String DeviceName = "";
	private String Count = "";// 数量
	private String Price = "";// 单价
	private String PurchaseDate = "";// 购买日期

	private String ActualValue = "";// 实际价值

	/**
	 * A field set to null through a setter is dropped from the output, since JSONObject.put
	 * removes a key whose value is null.
	 */
	public JSONObject getJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("DeviceProject", DeviceProject);
		json.put("DeviceName", DeviceName);
		json.put("Count", Count);
		json.put("Price", Price);
		json.put("PurchaseDate", PurchaseDate);
		json.put("ActualValue", ActualValue);
		return json;
	}

	/**
	 * optString returns an empty string for a missing key and the string form of non-string
	 * values, so a device parsed from partial JSON has no null fields.
	 */
	public static CustomDevice parser(JSONObject json) {
		CustomDevice de = new CustomDevice();
		de.DeviceProject = json.optString("DeviceProject");
		de.DeviceName = json.optString("DeviceName");
		de.Count = json.optString("Count");
		de.Price = json.optString("Price");
		de.PurchaseDate = json.optString("PurchaseDate");
		de.ActualValue = json.optString("ActualValue");
		return de;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(DeviceProject);
		dest.writeString(DeviceName);
		dest.writeString(Count);
		dest.writeString(Price);
		dest.writeString(PurchaseDate);
		dest.writeString(ActualValue);
	}

	public static final Parcelable.Creator<CustomDevice> CREATOR = new Parcelable.Creator<CustomDevice>() {
		@Override
		public CustomDevice createFromParcel(Parcel in) {
			CustomDevice item = new CustomDevice();
			item.setDeviceProject(in.readString());
			item.setDeviceName(in.readString());
			item.setCount(in.readString());
			item.setPrice(in.readString());
			item.setPurchaseDate(in.readString());
			item.setActualValue(in.readString());
			return item;
		}

		@Override
		public CustomDevice[] newArray(int size) {
			return new CustomDevice[size];
		}
	};

	public String getDeviceProject() {
		return DeviceProject;
	}

	public void setDeviceProject(String deviceProject) {
		DeviceProject = deviceProject;
	}

	public String getDeviceName() {
		return DeviceName;
	}

	public void setDeviceName(String deviceName) {
		DeviceName = deviceName;
	}

	public String getCount() {
		return Count;
	}

	public void setCount(String count) {
		Count = count;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getPurchaseDate() {
		return PurchaseDate;
	}

	public void setPurchaseDate(String purchaseDate) {
		PurchaseDate = purchaseDate;
	}

	public String getActualValue() {
		return ActualValue;
	}

	public void setActualValue(String actualValue) {
		ActualValue = actualValue;
	}

}
