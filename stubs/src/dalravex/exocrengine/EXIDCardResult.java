// Stand-in for the OCR SDK's ID-card result (dalravex.exocrengine.EXIDCardResult): a Parcelable
// with the fields the callers read; type 1 is the front side (name, number, sex, birth,
// address, nation), 2 the back side (validity, issuing office).
package dalravex.exocrengine;

import android.os.Parcel;
import android.os.Parcelable;

public final class EXIDCardResult implements Parcelable {
	public static final Parcelable.Creator<EXIDCardResult> CREATOR = new Parcelable.Creator<EXIDCardResult>() {
		public EXIDCardResult createFromParcel(Parcel source) {
			EXIDCardResult r = new EXIDCardResult();
			r.type = source.readInt();
			r.name = source.readString();
			r.cardnum = source.readString();
			r.sex = source.readString();
			r.birth = source.readString();
			r.address = source.readString();
			r.nation = source.readString();
			r.validdate = source.readString();
			r.office = source.readString();
			return r;
		}

		public EXIDCardResult[] newArray(int size) {
			return new EXIDCardResult[size];
		}
	};

	public int type;
	public String name;
	public String cardnum;
	public String sex;
	public String birth;
	public String address;
	public String nation;
	public String validdate;
	public String office;

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeString(name);
		dest.writeString(cardnum);
		dest.writeString(sex);
		dest.writeString(birth);
		dest.writeString(address);
		dest.writeString(nation);
		dest.writeString(validdate);
		dest.writeString(office);
	}
}
