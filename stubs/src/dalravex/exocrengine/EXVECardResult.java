// Stand-in for the OCR SDK's vehicle-licence result (dalravex.exocrengine.EXVECardResult): a
// Parcelable with the licence fields, and the switches that tell the SDK's result screens which
// fields to show (all shown).
package dalravex.exocrengine;

import android.os.Parcel;
import android.os.Parcelable;

public final class EXVECardResult implements Parcelable {
	public static boolean SHOW_PLATENO_VE = true;
	public static boolean SHOW_VEHICLETYPE_VE = true;
	public static boolean SHOW_OWNER_VE = true;
	public static boolean SHOW_ADDRESS_VE = true;
	public static boolean SHOW_MODEL_VE = true;
	public static boolean SHOW_USECHARACTER_VE = true;
	public static boolean SHOW_ENGINENO_VE = true;
	public static boolean SHOW_VIN_VE = true;
	public static boolean SHOW_REGISTERDATE_VE = true;
	public static boolean SHOW_ISSUEDATE_VE = true;
	public static boolean SHOW_FULLIMG_VE = true;

	public static final Parcelable.Creator<EXVECardResult> CREATOR = new Parcelable.Creator<EXVECardResult>() {
		public EXVECardResult createFromParcel(Parcel source) {
			EXVECardResult r = new EXVECardResult();
			r.szPlateNo = source.readString();
			r.szVehicleType = source.readString();
			r.szOwner = source.readString();
			r.szAddress = source.readString();
			r.szModel = source.readString();
			r.szUseCharacter = source.readString();
			r.szEngineNo = source.readString();
			r.szVIN = source.readString();
			r.szRegisterDate = source.readString();
			r.szIssueDate = source.readString();
			return r;
		}

		public EXVECardResult[] newArray(int size) {
			return new EXVECardResult[size];
		}
	};

	public String szPlateNo;
	public String szVehicleType;
	public String szOwner;
	public String szAddress;
	public String szModel;
	public String szUseCharacter;
	public String szEngineNo;
	public String szVIN;
	public String szRegisterDate;
	public String szIssueDate;

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(szPlateNo);
		dest.writeString(szVehicleType);
		dest.writeString(szOwner);
		dest.writeString(szAddress);
		dest.writeString(szModel);
		dest.writeString(szUseCharacter);
		dest.writeString(szEngineNo);
		dest.writeString(szVIN);
		dest.writeString(szRegisterDate);
		dest.writeString(szIssueDate);
	}
}
