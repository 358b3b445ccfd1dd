/*
 * Holds one card's data with its holder, insured, beneficiary, contact, remark and amount records,
 * and moves it two ways: as a Parcelable between Android components, and as a map of strings and
 * JSON pieces built by getJsonData for a request. writeToParcel and CREATOR.createFromParcel must
 * handle the same fields in the same order: eighteen strings, then the typed lists and the holder
 * object. getJsonData sends only part of the data; CardName, CardStatus, SaleDept, the premium,
 * period and special-agreement fields, ActivationChannel and the amounts list travel only through
 * the parcel. The lists start empty but can become null through their setters or when unparcelled.
 */
package com.sylarix.mobilebiz.eldevan.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardInfo implements Parcelable {

	private String CardNo;
	private String PassWord;
	private String CardName;
	private String CardStatus;
	private String SaleDept;
	private String CardEffectiveDate;
	private String IsPremium;
	private String Premium;
	/**
	 * Kept as the raw unit code; getPeriodUnit translates it for display, while writeToParcel
	 * writes this raw value, so the code survives a parcel round trip.
	 */
	private String PeriodUnit;
	private String Period;
	private String IsSpecialAgreement;
	private String SpecialAgreement;
	private String ActiveDate;
	private String IsRenewal;
	private String IsContact;
	private String IsRemark;
	private String ActivationChannel;// 激活渠道
	private String BnfType;
	/**
	 * The lists start empty so a fresh instance yields empty JSON arrays; setters and unparcelling
	 * can replace them with null.
	 */
	private ArrayList<CardRemark> cardRemarks = new ArrayList<CardRemark>();
	/**
	 * Single policy holder; getJsonData reads it without a null check, so it must be non-null
	 * before that call.
	 */
	private CardCustom appnts = new CardCustom();
	private ArrayList<CardCustom> insureds = new ArrayList<CardCustom>();
	private ArrayList<CardCustom> bnefs = new ArrayList<CardCustom>();
	private ArrayList<CardCustom> contacts = new ArrayList<CardCustom>();
	/**
	 * Carried through the parcel only; getJsonData does not include it.
	 */
	private ArrayList<CardAmnt> amnts = new ArrayList<CardAmnt>();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(CardNo);
		dest.writeString(PassWord);
		dest.writeString(CardName);
		dest.writeString(CardStatus);
		dest.writeString(SaleDept);
		dest.writeString(CardEffectiveDate);
		dest.writeString(IsPremium);
		dest.writeString(Premium);
		dest.writeString(PeriodUnit);
		dest.writeString(Period);
		dest.writeString(IsSpecialAgreement);
		dest.writeString(SpecialAgreement);
		dest.writeString(ActiveDate);
		dest.writeString(IsRenewal);
		dest.writeString(IsContact);
		dest.writeString(IsRemark);
		dest.writeString(ActivationChannel);
		dest.writeString(BnfType);
		dest.writeTypedList(cardRemarks);
		// writeParcelable also writes the class name, which is why the reading side passes
		// CardCustom's class loader.
		dest.writeParcelable(appnts, 0);
		dest.writeTypedList(insureds);
		dest.writeTypedList(bnefs);
		dest.writeTypedList(contacts);
		dest.writeTypedList(amnts);
	}

	/**
	 * Builds the request payload: plain card fields go into the map as strings, the holder becomes
	 * one JSONObject, and each list becomes a JSONArray with one object per entry, keyed with role
	 * prefixes (HLD, ISR, BEN, Con). A null list yields an empty array, not a missing key.
	 * JSONObject.put drops a key whose value is null, whereas the HashMap keeps null entries, so
	 * null card fields stay present as nulls but null person fields vanish from the JSON.
	 */
	public Map<String, Object> getJsonData() throws JSONException {
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("CardNo", CardNo);
		m.put("PassWord", PassWord);
		m.put("ActiveDate", ActiveDate);
		m.put("IsRenewal", IsRenewal);
		m.put("IsContact", IsContact);
		m.put("IsRemark", IsRemark);
		m.put("BnfType", BnfType);
		// The holder's fields are nested as one object under Holder rather than flattened into the
		// map.
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("HLDName", appnts.getName());
		jsonObject.put("HLDBirthDate", appnts.getBirthday());
		jsonObject.put("HLDIDNO", appnts.getIDNo());
		jsonObject.put("HLDIDType", appnts.getIDType());
		jsonObject.put("HLDGender", appnts.getSex());
		jsonObject.put("HLDEmail", appnts.getEmail());
		jsonObject.put("HLDMobile", appnts.getMobile());
		jsonObject.put("HLDAddress", appnts.getAddress());
		jsonObject.put("HLDTelephone", appnts.getTelephone());
		m.put("Holder", jsonObject);

		JSONArray jsonArray = new JSONArray();
		// The guard matters because a null list can arrive through setInsureds or unparcelling;
		// bnefs, contacts and cardRemarks get the same guard below.
		if (insureds != null) {
			int len = insureds.size();
			for (int i = 0; i < len; i++) {
				JSONObject jsonObject1 = new JSONObject();
				CardCustom cardCustom = insureds.get(i);
				// Insureds, beneficiaries and contacts all take their relation from
				// getRelationToApp, each under its own key name.
				jsonObject1.put("ReltoHLDR", cardCustom.getRelationToApp());
				jsonObject1.put("ISRName", cardCustom.getName());
				jsonObject1.put("ISRBirthDate", cardCustom.getBirthday());
				jsonObject1.put("ISRIDNO", cardCustom.getIDNo());
				jsonObject1.put("ISRIDType", cardCustom.getIDType());
				jsonObject1.put("ISRGender", cardCustom.getSex());
				jsonObject1.put("ISREmail", cardCustom.getEmail());
				jsonObject1.put("ISRMobile", cardCustom.getMobile());
				jsonObject1.put("ISRAddress", cardCustom.getAddress());
				jsonObject1.put("ISRTelephone", cardCustom.getTelephone());
				jsonObject1.put("ISRTelephone", cardCustom.getTelephone());

				jsonArray.put(jsonObject1);
			}
		}
		m.put("Insureds", jsonArray);

		JSONArray bnfDtoJsonArray = new JSONArray();
		if (bnefs != null) {
			int len = bnefs.size();
			for (int i = 0; i < len; i++) {
				JSONObject jsonObject1 = new JSONObject();
				CardCustom cardCustom = bnefs.get(i);
				jsonObject1.put("RELtoIPSN", cardCustom.getRelationToApp());
				jsonObject1.put("BENName", cardCustom.getName());
				jsonObject1.put("BENBirthDate", cardCustom.getBirthday());
				jsonObject1.put("BENIDNO", cardCustom.getIDNo());
				jsonObject1.put("BENIDType", cardCustom.getIDType());
				jsonObject1.put("BENGender", cardCustom.getSex());
				jsonObject1.put("BENEmail", cardCustom.getEmail());
				jsonObject1.put("BENMobile", cardCustom.getMobile());
				jsonObject1.put("BENAddress", cardCustom.getAddress());
				jsonObject1.put("BENTelephone", cardCustom.getTelephone());
				// Each beneficiary carries its own type here, in addition to the card-level
				// BnfType placed in the map.
				jsonObject1.put("befrType", cardCustom.getBnfType());
				bnfDtoJsonArray.put(jsonObject1);
			}

		}
		m.put("Beneficiary", bnfDtoJsonArray);

		JSONArray contactsJsonArray = new JSONArray();
		if (contacts != null) {
			int len = contacts.size();
			for (int i = 0; i < len; i++) {
				JSONObject jsonObject1 = new JSONObject();
				CardCustom cardCustom = contacts.get(i);
				jsonObject1.put("ConRelation", cardCustom.getRelationToApp());
				jsonObject1.put("ConName", cardCustom.getName());
				jsonObject1.put("ConBirthDate", cardCustom.getBirthday());
				jsonObject1.put("ConIDNO", cardCustom.getIDNo());
				jsonObject1.put("ConIDType", cardCustom.getIDType());
				jsonObject1.put("ConGender", cardCustom.getSex());
				jsonObject1.put("ConEmail", cardCustom.getEmail());
				jsonObject1.put("ConMobile", cardCustom.getMobile());
				jsonObject1.put("ConAddress", cardCustom.getAddress());
				jsonObject1.put("ConTelePhone", cardCustom.getTelephone());
				contactsJsonArray.put(jsonObject1);
			}
		}
		m.put("Contacts", contactsJsonArray);
		// {"Reamrks":[{"CARD_REMARK_ID":"xx","RemarkName":"xx","RemarkContext":"xx"}]}
		JSONArray remarkDtoJsonArray = new JSONArray();
		if (cardRemarks != null) {
			int len = cardRemarks.size();
			for (int i = 0; i < len; i++) {
				JSONObject jsonObject1 = new JSONObject();
				CardRemark cardRemark = cardRemarks.get(i);
				jsonObject1.put("CARD_REMARK_ID", cardRemark.getRemarkId());
				jsonObject1.put("RemarkName", cardRemark.getRemarkName());
				jsonObject1.put("RemarkContext", cardRemark.getRemarkContext());
				remarkDtoJsonArray.put(jsonObject1);
			}
		}
		m.put("Reamrks", remarkDtoJsonArray);

		return m;
	}

	public static final Parcelable.Creator<CardInfo> CREATOR = new Parcelable.Creator<CardInfo>() {
		@Override
		public CardInfo createFromParcel(Parcel in) {
			CardInfo item = new CardInfo();

			item.setCardNo(in.readString());
			item.setPassWord(in.readString());
			item.setCardName(in.readString());
			item.setCardStatus(in.readString());
			item.setSaleDept(in.readString());
			item.setCardEffectiveDate(in.readString());
			item.setIsPremium(in.readString());
			item.setPremium(in.readString());
			item.setPeriodUnit(in.readString());
			item.setPeriod(in.readString());
			item.setIsSpecialAgreement(in.readString());
			item.setSpecialAgreement(in.readString());
			item.setActiveDate(in.readString());
			item.setIsRenewal(in.readString());
			item.setIsContact(in.readString());
			item.setIsRemark(in.readString());
			item.setActivationChannel(in.readString());
			item.setBnfType(in.readString());
			item.setRemarkDtos(in.createTypedArrayList(CardRemark.CREATOR));
			item.setAppnts((CardCustom) in.readParcelable(CardCustom.class.getClassLoader()));
			item.setInsureds(in.createTypedArrayList(CardCustom.CREATOR));
			item.setBnefs(in.createTypedArrayList(CardCustom.CREATOR));
			item.setContacts(in.createTypedArrayList(CardCustom.CREATOR));
			item.setAmnts(in.createTypedArrayList(CardAmnt.CREATOR));

			return item;
		}

		@Override
		public CardInfo[] newArray(int size) {
			return new CardInfo[size];
		}
	};

	public String getCardNo() {
		return CardNo;
	}

	public void setCardNo(String cardNo) {
		CardNo = cardNo;
	}

	public String getPassWord() {
		return PassWord;
	}

	public void setPassWord(String passWord) {
		PassWord = passWord;
	}

	public String getCardName() {
		return CardName;
	}

	public void setCardName(String cardName) {
		CardName = cardName;
	}

	public String getCardStatus() {
		return CardStatus;
	}

	public void setCardStatus(String cardStatus) {
		CardStatus = cardStatus;
	}

	public String getSaleDept() {
		return SaleDept;
	}

	public void setSaleDept(String saleDept) {
		SaleDept = saleDept;
	}

	public String getCardEffectiveDate() {
		return CardEffectiveDate;
	}

	public void setCardEffectiveDate(String cardEffectiveDate) {
		CardEffectiveDate = cardEffectiveDate;
	}

	public String getIsPremium() {
		return IsPremium;
	}

	public void setIsPremium(String isPremium) {
		IsPremium = isPremium;
	}

	public String getPremium() {
		return Premium;
	}

	public void setPremium(String premium) {
		Premium = premium;
	}

	/**
	 * Translates the stored code for display: D gives 天 (day), M gives 月 (month), Y gives 年
	 * (year), and anything else, null included, is returned unchanged. For example a stored M
	 * returns 月, so passing this result back into setPeriodUnit would store the translated text
	 * instead of the code.
	 */
	public String getPeriodUnit() {
		return "D".equals(PeriodUnit) ? "天" : "M".equals(PeriodUnit) ? "月" : "Y".equals(PeriodUnit) ? "年" : PeriodUnit;
	}

	public void setPeriodUnit(String periodUnit) {
		PeriodUnit = periodUnit;
	}

	public String getPeriod() {
		return Period;
	}

	public void setPeriod(String period) {
		Period = period;
	}

	public String getIsSpecialAgreement() {
		return IsSpecialAgreement;
	}

	public void setIsSpecialAgreement(String isSpecialAgreement) {
		IsSpecialAgreement = isSpecialAgreement;
	}

	public String getSpecialAgreement() {
		return SpecialAgreement;
	}

	public void setSpecialAgreement(String specialAgreement) {
		SpecialAgreement = specialAgreement;
	}

	public String getActiveDate() {
		return ActiveDate;
	}

	public void setActiveDate(String activeDate) {
		ActiveDate = activeDate;
	}

	public String getIsRenewal() {
		return IsRenewal;
	}

	public void setIsRenewal(String isRenewal) {
		IsRenewal = isRenewal;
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

	public String getActivationChannel() {
		return ActivationChannel;
	}

	public void setActivationChannel(String activationChannel) {
		ActivationChannel = activationChannel;
	}

	public String getBnfType() {
		return BnfType;
	}

	public void setBnfType(String bnfType) {
		BnfType = bnfType;
	}

	/**
	 * Returns the live list rather than a copy, so changes made through it show up in the next
	 * getJsonData call and parcel.
	 */
	public ArrayList<CardRemark> getRemarkDtos() {
		return cardRemarks;
	}

	public void setRemarkDtos(ArrayList<CardRemark> cardRemarks) {
		this.cardRemarks = cardRemarks;
	}

	public CardCustom getAppnts() {
		return appnts;
	}

	public void setAppnts(CardCustom appnts) {
		this.appnts = appnts;
	}

	public ArrayList<CardCustom> getInsureds() {
		return insureds;
	}

	public void setInsureds(ArrayList<CardCustom> insureds) {
		this.insureds = insureds;
	}

	public ArrayList<CardCustom> getBnefs() {
		return bnefs;
	}

	public void setBnefs(ArrayList<CardCustom> bnefs) {
		this.bnefs = bnefs;
	}

	public ArrayList<CardCustom> getContacts() {
		return contacts;
	}

	public void setContacts(ArrayList<CardCustom> contacts) {
		this.contacts = contacts;
	}

	public ArrayList<CardAmnt> getAmnts() {
		return amnts;
	}

	public void setAmnts(ArrayList<CardAmnt> amnts) {
		this.amnts = amnts;
	}

}
