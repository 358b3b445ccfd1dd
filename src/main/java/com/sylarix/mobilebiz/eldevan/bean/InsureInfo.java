package com.sylarix.mobilebiz.eldevan.bean;

import android.content.Context;

import com.sylarix.mobile.datastore.DataShared;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * Holds vehicle, insured and owner data. Values are saved and restored by reflection over every
 * declared field, so adding a field also changes what gets stored.
 */
public class InsureInfo {
	
	/**
	 * Stored as "Y" or "N" beside the field values. getPersistent restores values only when it
	 * reads "Y".
	 */
	private static final String KEY = "HasInsuringPolicy";
	// 交强险独立投保标志
	private String BZRealationFlag;
	
	// 交强险独立投保标志(查询es_contgt使用)
	private String BZRealationFlag2;
	
	// 商业险独立投保标志
	private String BussRealationFlag;
	
	// 交强险起保日期
	private String BZStartDate;
	
	// 商业险起保日期
	private String BusStartDate;
	
	// 交强险终保日期
	private String BZEndDate;
	
	// 商业险终保日期
	private String BusEndDate;
	
	// 年折当
	private String RunMileRate;
	
	// 被保险人
	private String CarOwner;
	
	// 被保人手机号
	private String Mobile;
	
	// 品牌型号
	private String BrandName;
	
	// 发动机号
	private String EngineNo;
	
	// 车牌照号
	private String LicenseNo;
	
	// 注册日期
	private String RegistDate;
	
	// 发证日期
	private String FZData;
	
	// 最近取单日期
	private String LastGetDate;
	
	// 最近取单年数
	private String LastGetYear;
	
	// 车架号
	private String FrameNo;
	
	// 厂牌车型
	private String VehicleBrand;
	
	// 整备质量
	private String VehicleWeight;
	
	// 排气量
	private String ExhaustCapacity;
	
	// 总质量
	private String SumWeight;
	
	// 号牌地区
	private String AreaName;
	
	// 配置型号
	private String ConfigModel;
	
	// 燃料种类
	private String FuleType;
	
	// 行驶公里数
	private String UserYear;
	
	// 进口标志
	private String ImportFlag;
	
	// 车辆状态
	private String State;
	
	// 上次缴费日期
	private String PayDate;
	
	// 0-被投保人=车主 1-被投保人不等于车主
	private String Flag;
	
	// 被保险人
	private String Insured;
	
	// 被保人身份证件类型
	private String InsuredIDType;
	
	// 被保人身份证件类型
	private String InsuredIDTypeName;
	
	// 被保人身份证件号码，如果不输入，传空
	private String InsuredIDNo = "";
	
	// 被保人电话
	private String InsuredMobile;
	
	// 被保人电子邮箱
	private String InsuredEMail;
	
	// 车主身份证件类型
	private String OwnerIDType;
	
	// 车主身份证件类型
	private String OwnerIDTypeName;
	
	// 车主身份证件号码，如果不输入，传空
	private String OwnerIDNo = "";
	
	// 归属公司
	private String ComCode;
	
	// 操作员编码
	private String OperatorID2 = "";
	
	// 业务员团队代码
	private String BusTeamCode2 = "";
	
	// 交接渠道代码
	private String SupplierCode = "";
	
	// 交接渠道名称
	private String SupplierName;
	
	// 交接渠道职位
	private String SupplierPost;
	
	// 投保编码
	private String PolicyNo = "";
	
	// 保单状态
	private String PayState;
	
	// 已随车船税标志 Y:已随车船税,N:未随车船税
	private String CarShipNotice;
	
	// 车船税信息
	private String SumFeeInfo;
	
	private String GTFlag;
	
	//广告车辆标志，商业险信息
	private String BusInfo;
	
	// 仲裁条款状态 没仲裁条款，为空"",提交给核心同意仲裁1，不同意仲裁为2
	private String ArgueSolution = "1";
	
	//被保险人默认选中选项
	private String InsuredHiddenFlag;
	
	// 仲裁委员会名称
	private String ArbitBoardName = "";
	
	//加油卡标志，没有为空
	private String addonCount  = "";
	
	//新车购置价
	private String PurchasePrice;
	
	//座位数
	private String SeatCount;
	
	//被保人默认选中选项
	private String CarOwnerHiddenFlag;
	/**
	 * 获取车辆信息查询时的请求参数
	 */
	public String[][] getInsureRequesInfo(){
		String[][] arr = {
				{"BZRealationFlag", this.BZRealationFlag},
				{"BussRealationFlag", this.BussRealationFlag},
				{"BZStartDate", this.BZStartDate},
				{"BusStartDate", this.BusStartDate},
				{"RunMileRate", this.RunMileRate},
				{"CarOwner", this.CarOwner},
				{"Mobile", this.Mobile},
				{"BrandName", this.BrandName},
				{"EngineNo", this.EngineNo},
				{"LicenseNo", this.LicenseNo},
				{"RegistDate", this.RegistDate},
				{"FZData", this.FZData},
				{"LastGetDate", this.LastGetDate},
				{"LastGetYear", this.LastGetYear},
				{"FrameNo", this.FrameNo},
				{"OperatorID", this.OperatorID2},
				{"BusTeamCode", this.BusTeamCode2},
				{"DistributionID", ""},
				{"ComCode", this.ComCode},
				{"Flag",this.Flag },
				{"Insured", this.Insured},
				{"RequestType", "1"},
				{"addonCount",addonCount},
				{"InsuredIDNo", this.InsuredIDNo},
				{"OwnerIDNo", this.OwnerIDNo},
				{"CheckCodeBus",""},
				{"CheckCodeBZ",""}
				
		};
		return arr;
	}
	
	/**
	 * 获取被投 车主相关的请求参数
	 */
	public String[][] getPeopleInfo(){
		return new String[][]{
				{"Insured", this.Insured},
				{"InsuredIDType", this.InsuredIDType},
				{"InsuredIDNo", this.InsuredIDNo},
				{"InsuredMobile", this.InsuredMobile},
				{"InsuredEMail", this.InsuredEMail},
				{"Flag", this.Flag},
				{"OwnerIDType", this.OwnerIDType},
				{"OwnerIDNo", this.OwnerIDNo},
				{"SupplierCode", this.SupplierCode},
				{"PolicyNo", this.PolicyNo},
				{"FromType", "android"},
				{"History", this.getStore()},
				{"ArgueSolution", ArgueSolution==null || "null".equals(ArgueSolution)?"1":ArgueSolution},
				{"ArbitBoardName", ArbitBoardName==null || "null".equals(ArbitBoardName)?"":ArbitBoardName}
		};
	}
	
	/**
	 * Writes every declared field under its own name, inside one beginEdit/endEdit pair. The
	 * storage is keyed by ComCode, so the same ComCode is needed to read the values back.
	 */
	public void persistent(Context context) throws Exception{
		Field[] fields = this.getClass().getDeclaredFields();
		AccessibleObject.setAccessible(fields, true);
		DataShared ds = new DataShared(context, this.ComCode);
		ds.beginEdit();
		// 标志是否存 Y存，N不存
		ds.persistent(KEY,"Y");
		for(Field field:fields){
			// String.valueOf turns a null field into the text "null". Getters such as
			// getInsuredIDNo map that text back to "".
			ds.persistent(field.getName(), String.valueOf(field.get(this)));
		}
		ds.endEdit();
	}
	
	/**
	 * Marks the stored data as absent ("N") and calls rePersistent for each field name under the
	 * same ComCode storage.
	 */
	public void rePersistent(Context context){
		Field[] fields = this.getClass().getDeclaredFields();
		AccessibleObject.setAccessible(fields, true);
		DataShared ds = new DataShared(context, this.ComCode);
		ds.beginEdit();
		// 标志是否存 Y存，N不存
		ds.persistent(KEY,"N");
		for(Field field:fields){
			ds.rePersistent(field.getName());
		}
		ds.endEdit();
	}
	
	/**
	 * Returns null unless KEY is present and equal to "Y". Otherwise every field is filled from
	 * the stored text, so fields that were null come back as "null".
	 */
	public static InsureInfo getPersistent(Context context, String comCode) throws Exception{
		final DataShared ds = new DataShared(context, comCode);
		InsureInfo insureInfo = null;
		if(ds.contains(KEY) && "Y".equals(ds.getValue(KEY))){
			insureInfo = new InsureInfo();
			Field[] fields = insureInfo.getClass().getDeclaredFields();
			AccessibleObject.setAccessible(fields, true);
			ds.beginEdit();
			for(Field field:fields){
				field.set(insureInfo, ds.getValue(field.getName()));
			}
		}
		
		return insureInfo;
	}
	
	/**
	 * Builds a flat JSON object of field name to String.valueOf(value), so null fields become
	 * "null". A field that fails to read is skipped and the rest are still written. On a JSON
	 * error, returns "".
	 */
	public String getStore(){
		try {
		JSONStringer jsonString = 
				new JSONStringer()
					.object();
			Field[] fields = this.getClass().getDeclaredFields();
			AccessibleObject.setAccessible(fields, true);
			for(Field field:fields){
				try {
					jsonString.key(field.getName()).value(String.valueOf(field.get(this)));
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
			jsonString.endObject();
			return jsonString.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return "";
	}

	/**
	 * The reverse of getStore. A key missing from the JSON sets that field to null. Malformed JSON
	 * throws JSONException before any field is changed.
	 */
	public void init(String storeValue) throws JSONException {
		JSONObject jsonObj = new JSONObject(storeValue);
		Field[] fields = this.getClass().getDeclaredFields();
		AccessibleObject.setAccessible(fields, true);
		for(Field field:fields){
			try {
				// opt returns whatever type the JSON holds. A value that is not a String makes set
				// fail, and that field is skipped.
				field.set(this, jsonObj.opt(field.getName()));
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * @return the bZRealationFlag
	 */
	public String getBZRealationFlag() {
		return BZRealationFlag;
	}

	/**
	 * @param bZRealationFlag the bZRealationFlag to set
	 */
	public void setBZRealationFlag(String bZRealationFlag) {
		BZRealationFlag = bZRealationFlag;
	}
	
	public String getBZRealationFlag2() {
		return BZRealationFlag2;
	}

	/**
	 * @param bZRealationFlag the bZRealationFlag2 to set
	 */
	public void setBZRealationFlag2(String bZRealationFlag) {
		BZRealationFlag2 = bZRealationFlag;
	}

	/**
	 * @return the bussRealationFlag
	 */
	public String getBussRealationFlag() {
		return BussRealationFlag;
	}

	/**
	 * @param bussRealationFlag the bussRealationFlag to set
	 */
	public void setBussRealationFlag(String bussRealationFlag) {
		BussRealationFlag = bussRealationFlag;
	}

	/**
	 * @return the bZStartDate
	 */
	public String getBZStartDate() {
		return BZStartDate;
	}

	/**
	 * @param bZStartDate the bZStartDate to set
	 */
	public void setBZStartDate(String bZStartDate) {
		BZStartDate = bZStartDate;
	}

	/**
	 * @return the busStartDate
	 */
	public String getBusStartDate() {
		return BusStartDate;
	}

	/**
	 * @param busStartDate the busStartDate to set
	 */
	public void setBusStartDate(String busStartDate) {
		BusStartDate = busStartDate;
	}

	/**
	 * @return the bZEndDate
	 */
	public String getBZEndDate() {
		return BZEndDate;
	}

	/**
	 * @param bZEndDate the bZEndDate to set
	 */
	public void setBZEndDate(String bZEndDate) {
		BZEndDate = bZEndDate;
	}

	/**
	 * @return the busEndDate
	 */
	public String getBusEndDate() {
		return BusEndDate;
	}

	/**
	 * @param busEndDate the busEndDate to set
	 */
	public void setBusEndDate(String busEndDate) {
		BusEndDate = busEndDate;
	}

	/**
	 * @return the runMileRate
	 */
	public String getRunMileRate() {
		return RunMileRate;
	}

	/**
	 * @param runMileRate the runMileRate to set
	 */
	public void setRunMileRate(String runMileRate) {
		RunMileRate = runMileRate;
	}

	/**
	 * @return the carOwner
	 */
	public String getCarOwner() {
		return CarOwner;
	}

	/**
	 * @param carOwner the carOwner to set
	 */
	public void setCarOwner(String carOwner) {
		CarOwner = carOwner;
	}

	/**
	 * @return the mobile
	 */
	public String getMobile() {
		return Mobile;
	}

	/**
	 * @param mobile the mobile to set
	 */
	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	/**
	 * @return the brandName
	 */
	public String getBrandName() {
		return BrandName;
	}

	/**
	 * @param brandName the brandName to set
	 */
	public void setBrandName(String brandName) {
		BrandName = brandName;
	}

	/**
	 * @return the engineNo
	 */
	public String getEngineNo() {
		return EngineNo;
	}

	/**
	 * @param engineNo the engineNo to set
	 */
	public void setEngineNo(String engineNo) {
		EngineNo = engineNo;
	}

	/**
	 * @return the licenseNo
	 */
	public String getLicenseNo() {
		return LicenseNo;
	}

	/**
	 * @param licenseNo the licenseNo to set
	 */
	public void setLicenseNo(String licenseNo) {
		LicenseNo = licenseNo;
	}

	/**
	 * @return the registDate
	 */
	public String getRegistDate() {
		return RegistDate;
	}

	/**
	 * @param registDate the registDate to set
	 */
	public void setRegistDate(String registDate) {
		RegistDate = registDate;
	}

	/**
	 * @return the fZData
	 */
	public String getFZData() {
		return FZData;
	}

	/**
	 * @param fZData the fZData to set
	 */
	public void setFZData(String fZData) {
		FZData = fZData;
	}

	/**
	 * @return the frameNo
	 */
	public String getFrameNo() {
		return FrameNo;
	}

	/**
	 * @param frameNo the frameNo to set
	 */
	public void setFrameNo(String frameNo) {
		FrameNo = frameNo;
	}

	/**
	 * @return the vehicleBrand
	 */
	public String getVehicleBrand() {
		return VehicleBrand;
	}

	/**
	 * @param vehicleBrand the vehicleBrand to set
	 */
	public void setVehicleBrand(String vehicleBrand) {
		VehicleBrand = vehicleBrand;
	}

	/**
	 * @return the vehicleWeight
	 */
	public String getVehicleWeight() {
		return VehicleWeight;
	}

	/**
	 * @param vehicleWeight the vehicleWeight to set
	 */
	public void setVehicleWeight(String vehicleWeight) {
		VehicleWeight = vehicleWeight;
	}

	/**
	 * @return the exhaustCapacity
	 */
	public String getExhaustCapacity() {
		return ExhaustCapacity;
	}

	/**
	 * @param exhaustCapacity the exhaustCapacity to set
	 */
	public void setExhaustCapacity(String exhaustCapacity) {
		ExhaustCapacity = exhaustCapacity;
	}

	/**
	 * @return the sumWeight
	 */
	public String getSumWeight() {
		return SumWeight;
	}

	/**
	 * @param sumWeight the sumWeight to set
	 */
	public void setSumWeight(String sumWeight) {
		SumWeight = sumWeight;
	}

	/**
	 * @return the areaName
	 */
	public String getAreaName() {
		return AreaName;
	}

	/**
	 * @param areaName the areaName to set
	 */
	public void setAreaName(String areaName) {
		AreaName = areaName;
	}

	/**
	 * @return the configModel
	 */
	public String getConfigModel() {
		return ConfigModel;
	}

	/**
	 * @param configModel the configModel to set
	 */
	public void setConfigModel(String configModel) {
		ConfigModel = configModel;
	}

	/**
	 * @return the fuleType
	 */
	public String getFuleType() {
		return FuleType;
	}

	/**
	 * @param fuleType the fuleType to set
	 */
	public void setFuleType(String fuleType) {
		FuleType = fuleType;
	}

	/**
	 * @return the lastGetDate
	 */
	public String getLastGetDate() {
		return LastGetDate;
	}

	/**
	 * @param lastGetDate the lastGetDate to set
	 */
	public void setLastGetDate(String lastGetDate) {
		LastGetDate = lastGetDate;
	}

	/**
	 * @return the lastGetYear
	 */
	public String getLastGetYear() {
		return LastGetYear;
	}

	/**
	 * @param lastGetYear the lastGetYear to set
	 */
	public void setLastGetYear(String lastGetYear) {
		LastGetYear = lastGetYear;
	}

	/**
	 * @return the userYear
	 */
	public int getUserYear() {
		// Null, "" or the text "null" from persisted data gives 0. Any other text that is not an
		// integer throws NumberFormatException.
		return UserYear!=null&&!"".equals(UserYear)&&!"null".equals(UserYear)?Integer.parseInt(UserYear):0;
	}

	/**
	 * @param userYear the userYear to set
	 */
	public void setUserYear(String userYear) {
		UserYear = userYear;
	}

	/**
	 * @return the importFlag
	 */
	public String getImportFlag() {
		return ImportFlag;
	}

	/**
	 * @param importFlag the importFlag to set
	 */
	public void setImportFlag(String importFlag) {
		ImportFlag = importFlag;
	}

	/**
	 * @return the state
	 */
	public String getState() {
		return State;
	}

	/**
	 * @param state the state to set
	 */
	public void setState(String state) {
		State = state;
	}

	/**
	 * @return the payDate
	 */
	public String getPayDate() {
		return PayDate;
	}

	/**
	 * @param payDate the payDate to set
	 */
	public void setPayDate(String payDate) {
		PayDate = payDate;
	}

	/**
	 * @return the flag
	 */
	public String getFlag() {
		return Flag;
	}

	/**
	 * @param flag the flag to set
	 */
	public void setFlag(String flag) {
		Flag = flag;
	}

	/**
	 * @return the insured
	 */
	public String getInsured() {
		return Insured;
	}

	/**
	 * @param insured the insured to set
	 */
	public void setInsured(String insured) {
		Insured = insured;
	}

	/**
	 * @return the insuredIDType
	 */
	public String getInsuredIDType() {
		return InsuredIDType;
	}

	/**
	 * @param insuredIDType the insuredIDType to set
	 */
	public void setInsuredIDType(String insuredIDType) {
		InsuredIDType = insuredIDType;
	}

	/**
	 * @return the insuredIDTypeName
	 */
	public String getInsuredIDTypeName() {
		return InsuredIDTypeName;
	}

	/**
	 * @param insuredIDTypeName the insuredIDTypeName to set
	 */
	public void setInsuredIDTypeName(String insuredIDTypeName) {
		InsuredIDTypeName = insuredIDTypeName;
	}

	/**
	 * @return the insuredIDNo
	 */
	public String getInsuredIDNo() {
		// Null and the text "null" both read as "", because persisted or JSON-restored values may
		// carry "null".
		return (InsuredIDNo==null || InsuredIDNo.equals("null"))?"":InsuredIDNo;
	}

	/**
	 * @param insuredIDNo the insuredIDNo to set
	 */
	public void setInsuredIDNo(String insuredIDNo) {
		InsuredIDNo = insuredIDNo;
	}

	/**
	 * @return the insuredMobile
	 */
	public String getInsuredMobile() {
		// Only null maps to "". The text "null" is returned as it is.
		if(InsuredMobile == null){
			return "";
		}else{
			return InsuredMobile;
		}
	}

	/**
	 * @param insuredMobile the insuredMobile to set
	 */
	public void setInsuredMobile(String insuredMobile) {
		InsuredMobile = insuredMobile;
	}

	/**
	 * @return the insuredEMail
	 */
	public String getInsuredEMail() {
		return (InsuredEMail==null || InsuredEMail.equals("null"))?"":InsuredEMail;
	}

	/**
	 * @param insuredEMail the insuredEMail to set
	 */
	public void setInsuredEMail(String insuredEMail) {
		InsuredEMail = insuredEMail;
	}

	/**
	 * @return the ownerIDType
	 */
	public String getOwnerIDType() {
		return OwnerIDType;
	}

	/**
	 * @param ownerIDType the ownerIDType to set
	 */
	public void setOwnerIDType(String ownerIDType) {
		OwnerIDType = ownerIDType;
	}

	/**
	 * @return the ownerIDTypeName
	 */
	public String getOwnerIDTypeName() {
		return OwnerIDTypeName;
	}

	/**
	 * @param ownerIDTypeName the ownerIDTypeName to set
	 */
	public void setOwnerIDTypeName(String ownerIDTypeName) {
		OwnerIDTypeName = ownerIDTypeName;
	}

	/**
	 * @return the ownerIDNo
	 */
	public String getOwnerIDNo() {
		return (OwnerIDNo==null || OwnerIDNo.equals("null"))?"":OwnerIDNo;
	}

	/**
	 * @param ownerIDNo the ownerIDNo to set
	 */
	public void setOwnerIDNo(String ownerIDNo) {
		OwnerIDNo = ownerIDNo;
	}

	/**
	 * @return the comCode
	 */
	public String getComCode() {
		return ComCode;
	}

	/**
	 * @param comCode the comCode to set
	 */
	public void setComCode(String comCode) {
		ComCode = comCode;
	}

	/**
	 * @return the operatorID2
	 */
	public String getOperatorID() {
		return OperatorID2;
	}

	/**
	 * @param operatorID2 the operatorID2 to set
	 */
	public void setOperatorID(String operatorID2) {
		OperatorID2 = operatorID2;
	}

	/**
	 * @return the busTeamCode2
	 */
	public String getBusTeamCode() {
		return BusTeamCode2;
	}

	/**
	 * @param busTeamCode2 the busTeamCode2 to set
	 */
	public void setBusTeamCode(String busTeamCode2) {
		BusTeamCode2 = busTeamCode2;
	}

	/**
	 * @return the supplierCode
	 */
	public String getSupplierCode() {
		return SupplierCode;
	}

	/**
	 * @param supplierCode the supplierCode to set
	 */
	public void setSupplierCode(String supplierCode) {
		SupplierCode = supplierCode;
	}

	/**
	 * @return the supplierName
	 */
	public String getSupplierName() {
		return SupplierName;
	}

	/**
	 * @param supplierName the supplierName to set
	 */
	public void setSupplierName(String supplierName) {
		SupplierName = supplierName;
	}

	/**
	 * @return the supplierPost
	 */
	public String getSupplierPost() {
		return SupplierPost;
	}

	/**
	 * @param supplierPost the supplierPost to set
	 */
	public void setSupplierPost(String supplierPost) {
		SupplierPost = supplierPost;
	}

	/**
	 * @return the policyNo
	 */
	public String getPolicyNo() {
		return PolicyNo;
	}

	/**
	 * @param policyNo the policyNo to set
	 */
	public void setPolicyNo(String policyNo) {
		PolicyNo = policyNo;
	}

	/**
	 * @return the payState
	 */
	public String getPayState() {
		return PayState;
	}

	/**
	 * @param payState the payState to set
	 */
	public void setPayState(String payState) {
		PayState = payState;
	}

	/**
	 * @return the carShipNotice
	 */
	public String getCarShipNotice() {
		return CarShipNotice;
	}

	/**
	 * @param carShipNotice the carShipNotice to set
	 */
	public void setCarShipNotice(String carShipNotice) {
		CarShipNotice = carShipNotice;
	}

	/**
	 * @return the sumFeeInfo
	 */
	public String getSumFeeInfo() {
		// Null gives "". The text "null" is returned unchanged.
		return SumFeeInfo==null?"":SumFeeInfo;
	}

	/**
	 * @param sumFeeInfo the sumFeeInfo to set
	 */
	public void setSumFeeInfo(String sumFeeInfo) {
		SumFeeInfo = sumFeeInfo;
	}

	public String getBusInfo() {
		return BusInfo;
	}

	public void setBusInfo(String busInfo) {
		BusInfo = busInfo;
	}

	/**
	 * Stored as "Y" or "N" so that the value survives string persistence. Anything other than "Y",
	 * including null, reads as false.
	 */
	public boolean isCarOwnerHiddenFlag() {
		return "Y".equals(CarOwnerHiddenFlag);
	}

	public void setCarOwnerHiddenFlag(boolean carOwnerHiddenFlag) {
		CarOwnerHiddenFlag = carOwnerHiddenFlag?"Y":"N";
	}

	public boolean isInsuredHiddenFlag() {
		return "Y".equals(InsuredHiddenFlag);
	}

	public void setInsuredHiddenFlag(boolean insuredHiddenFlag) {
		InsuredHiddenFlag = insuredHiddenFlag?"Y":"N";
	}

	public String getArgueSolution() {
		return ArgueSolution;
	}

	public void setArgueSolution(String argue) {
		ArgueSolution = argue;
	}

	public String getArbitBoardName() {
		return ArbitBoardName;
	}

	public void setArbitBoardName(String arbitBoard) {
		ArbitBoardName = arbitBoard;
	}
	
	public String getAddonCount() {
		return addonCount;
	}

	public void setAddonCount(String addonCount) {
		this.addonCount = addonCount;
	}

	public String getPurchasePrice() {
		return PurchasePrice;
	}

	public void setPurchasePrice(String purchasePrice) {
		PurchasePrice = purchasePrice;
	}

	public String getSeatCount() {
		return SeatCount;
	}

	public void setSeatCount(String seatCount) {
		SeatCount = seatCount;
	}

	public String getGTFlag() {
		return GTFlag;
	}

	public void setGTFlag(String gTFlag) {
		GTFlag = gTFlag;
	}

}
