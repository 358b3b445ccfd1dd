package com.sylarix.mobilebiz.eldevan.bean;

import android.content.Context;
import android.util.Log;

import com.sylarix.mobile.datastore.DataShared;
import com.sylarix.mobile.net.HttpClientResponse;

import dalravex.exocrengine.EXVECardResult;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one in-progress vehicle insurance quote: vehicle, owner, applicant, insured, sales and tax
 * data. It can be saved to and restored from DataShared by reflection over its own declared
 * fields, so the stored keys are the field names themselves. Renaming a String field means a
 * previously saved quote no longer restores that value.
 */
public class CustomInfo {
	/**
	 * Name of the flag entry in DataShared. "Y" means a saved quote exists and getPersistent may
	 * rebuild it; rePersistent sets it to "N". Because KEY is itself a String field, persistent
	 * also writes an entry named "KEY", which getPersistent skips.
	 */
	private static final String KEY="HasCustomInsuring";
	//key
	/**
	 * 机构代码
	 */
	private String ComCode="";	
	/**
	 * 保单号
	 */
	private String PolicyNo="";	
	/**
	 * 第二套保单号
	 */
	private String PolicyNoBS="";	
	private String BussStartDate="";//商业险保险起期
	private String BussEndDate="";//商业险保险止期
	private String BzStartDate="";//交强险保险起期
	private String BzEndDate="";//交强险保险止期
	private String StartDate="";//商业险保险起期
	private String EndDate="";//商业险保险止期
	private String RelationFlag="";//关联车辆标示
	private String TmkFlag="";//TMK渠道标示
	private String EcdemicFlag="";//旅居车标示
	private String CarOwner="";//车主
	private String EnrollDate="";//注册日期
	private String RealationFlag="";
	private String BZRealationFlag="";
	private String BZRealationFlag1="";
	private String BussRealationFlag="";
	private String BussRealationFlag1="";
	private String BusinessNatureCode="";  //业务归属方式代码，对应字母 R
	private String BusinessNatureName="";  //业务归属方式名称，对应字母 R
	private String AgentCode="";		//代理人代码
	private String AgentName="";		//代理人姓名
	
	
	private String AgreementNo="";	    //银行协议号	б	[AlphaNumeric](22)
	
	private String SumFeeInfo="";		//预计保费	Я	[Number](11,2)
	
	private String NewCarFlag="";		//新车标示	Э	[AlphaNumeric](1)0.未出单（新状态） 1.已出单 2.未出单（续保状态

	private String SelfCarFlag="";		//自用非营业标识,1表示属于自用非营业车辆取点单车型集合，0表示不属于自用非营业取点单车型集合，
	private String CarNexus="";		//营业标示	Ю	[Text]10 0:非营业、1:营业、2:家庭生产自用、3:特种车非运营、4:特种车运营
	
	private String CarNexusName = "";         // 营业名称
	
	private String ChgowerFlag="";		//过户车标识	Р	[Boolean]1
	private String TransferDate="";		//转让日期	С	[Date](8)
	private String ProductFlag="";		//产品来源	П	[Text]12	
	private String IsEffectFlag_bs="";		//生效日期标识	Ы	[Boolean]1
	private String IsEffectFlag_bz="";		//生效日期标识	Ы	[Boolean]1
	private String IsSameTime="";		//交强险商业险同时被保标示	Ь	[Boolean]1 新增加：用来传商业险起期和交强险起期不同且商业险先起作为交强险起期，过后续保不变，商业险止期
	private String ContactName="";		//联系人姓名	О	[Text]40
	private String ContactMobile="";		//联系人电话	д	[Text]20
	private String ContactEmail="";		//联系人Email	е	[Text]40	
	/**
	 * Being a boolean, this is neither written by persistent nor restored by getPersistent, so a
	 * restored quote always starts with false.
	 */
	private boolean isRenewal = false;
	private String StartDateNext="";
	//缓存标示
	private String isCached;
	//上年续保标示
	private String StartDateNextS="";
	//上年保单标示
	private String StartDateNextJ="";
	//=============================车辆信息=============================

	/**
	 * 车牌号
	 */
	private String LicenseNo="";		
	/**
	 * 车牌类型代码
	 */
	private String LicenseType="";		
	/**
	 * 车牌类型名称
	 */
	private String LicenseTypeName="";		
	/**
	 * 车牌底色代码
	 */
	private String LicenseColorCode="";		
	/**
	 * 车牌底色 
	 */
	private String LicenseColorName="";		
	/**
	 * 车架号
	 */
	private String Vin="";		
	/**
	 * 车架号
	 */
	private String FrameNo="";		
	/**
	 * 发动机号
	 */
	private String EngineNo="";		
	/**
	 * 车辆种类代码
	 */
	private String CarKindCode="";		
	/**
	 * 车辆种类代码名称
	 */
	private String CarKindCodeName="";		
	/**
	 * 特殊车类别标识
	 */
	private String SpecialCarFlag="";		
	/**
	 * 特殊车类别标识名称
	 */
	private String SpecialCarFlagName="";		
	/**
	 * 核定载客
	 */
	private String SeatCount="";		
	/**
	 * 核定载质量
	 */
	private String TonCount="";
	/**
	 * 厢车长度
	 */
	private String RunMileRate="";
	/**
	 * 使用性质代码
	 */
	private String UseNatureCode="";		//使用性质代码	X	Number	@
	/**
	 * 使用性质名称
	 */
	private String UseNatureCodeName="";		//使用性质代码
	/**
	 * 号牌归属地
	 */
	private String AreaCode="";		//号牌归属地	X	Number	@
	/**
	 * 车辆颜色代码
	 */
	private String ColorCode="";		//车辆颜色代码
	/**
	 * 车辆颜色代码名称
	 */
	private String ColorCodeName="";		//车辆颜色代码名称
	/**
	 * 整备质量
	 */
	private String CompleteKerbMass="";		//整备质量	X	Number	@
	/**
	 * 中华人民共和国国家质检总局车辆品牌代码
	 */
	private String VehicleBrand1="";		//名称
	/**
	 * 车辆别名
	 */
	private String VehicleAlias="";		//名称
	/**
	 * 车辆品牌型号
	 */
	private String BrandModel="";		//车辆品牌型号
	/**
	 * 车辆品牌名称
	 */
	private String BrandName="";		//车辆品牌名称
	
	
	private String BrandShow="";		//车辆品牌展示名称 如：奇瑞那威达 
	
	/**
	 * 车辆购买日期
	 */
	private String CarBuyDate="";		//车辆购买日期
	/**
	 * 燃料类型代码
	 */
	private String FuleType="";
	/**
	 * 燃料类型代码名称
	 */
	private String FuleTypeName="";
	
	private String VehicleStyleDesc="";		//中华人民共和国国家质检总局车辆型号代码 规格代码
	
	private String VehicleStyle="";		//中华人民共和国国家质检总局车辆型号代码 规格代码
	/**
	 * 千米
	 */
	private String RunMilers="";		//千米
	
	/**
	 * 加入级别
	 */
	private String AddonCountCode="";		//加入级别
	
	private String AreaName="";
	private String AreaCodeName="";
	/**
	 * 证件类型
	 */
	private String CertificateType="";		//证件类型
	/**
	 * 证件类型名称
	 */
	private String CertificateTypeName="";		//证件类型名称
	/**
	 * 证件号码
	 */
	private String CertificateNo="";		//证件号码
	/**
	 * 发证日期
	 */   
	private String CertificateDate="";		//发证日期
	private String CertifiDate="";		//发证日期
	/**
	 * 车辆型号 ABS
	 */
	private String RegistModelCode="";		//车辆型号
	private String RegistModelName="";		//车辆型号

	/**
	 * 车主姓名
	 */
	private String OwnersName="";		//车主姓名
	/**
	 * 机构成员性质
	 */
	private String OwnersNature="";		//机构成员性质
	/**
	 * 证件类型
	 */
	private String OwnersIdType="";		//证件类型
	/**
	 * 证件类型
	 */
	private String CarOwnerIdentifyTypeName="";	
	
	/**
	 * 证件号码
	 */
	private String OwnersIdNo="";		//证件号码
	/**
	 * 移动电话
	 */
	private String OwnersPhone="";		//移动电话
	
	private String NewDeviceFlag="";	//新增设备标志
	private String AgreeDriverFlag="";	//约定驾驶员标志
	private String VechicSerialNo="";	//流水号
	private String ActualValue = "";//车辆实际价值
	private String PurchasePrice = "";//新车购置价
	
	private String PurchasePriceUpper = "";//新车购置价上限
	private String PurchasePriceLower = "";//新车购置价下限
	
	private String LastPolicyCompany = "";	//上年投保公司
	private String LastPolicyEndDate = "";	//上年投保止期
	
	private String LastPolicyStartDate = "";	//上年投保起期
	private String ExhaustScale = "";		//排气量
	private String InsuredName="";	                //被保险人的名称
	/**
	 * 是否选择车上人员承保，格式：1001;1101,1102; 解释：选择，则选择65个车上人员责任加；然后逗号之后是选择的人数，从1开始，连续的，最多6个  p在辅助险中
	 */
	private String PilotInfo="";
	/**
	 * Not a String, so it is not saved or restored; a restored quote has this as null.
	 */
	private EXVECardResult driverLicense;  //行驶证默认信息
	/**
	 * 出单临时单号  期缴使用
	 */
	private String ProvisonalNo="";
	/**
	 * 商业险折扣是否含特殊计费形态，Y：含   N：不含
	 */
	private String SumDiscount_Bus="";
	
	private String carOwnerIDStartDate ="";  //车主身份证起期
	private String carOwnerIDEndDate ="";  //车主身份证止期
	
	private String appliIDStartDate ="";  //投保人身份证起期
	private String appliIDEndDate ="";  //投保人身份证止期
	
	private String insuredIDStartDate ="";  //被保人身份证起期
	private String insuredIDEndDate ="";  //被保人身份证止期
	
	/**
	 * Saved as one JSON object under the entry "TaxRelifs" rather than by the String loop.
	 * addTaxRelif, getTaxRelif and taxRelifsEncrypt all dereference this map, so it must not be
	 * set to null.
	 */
	private Map<String,String> TaxRelifs = new HashMap<String,String>();//减免税信息
	
	/**
	 * Not a String, so it is not saved or restored; a restored quote has this as null.
	 */
	private HttpClientResponse calcPremiumResponse;//报价返回对象 实体类
	
	/**
	 * Not a String, so it is not saved or restored; a restored quote has this as null.
	 */
	private JSONObject jFeeInfo;//费用明细返回对象 实体类
	private String AppCode="";//投保人客户号	х	[AlphaNumeric](40)
	private String AppntIsCarOwner="";//	是否投保人就是车主	Отношения	[Boolean](1)
	private String AppntCustomType="";//投保人类型	Pt	[Enum](1)1=个人 2=机构  3=特殊个人
	private String AppntAppliName="";//投保人姓名	А	[Text](40)
	/**
	 * 类型
	 */
	private String AppntIdentifyType="";//投保人证件类型	I	[Number](1)5 邮政流水号
	/**
	 * 名称
	 */
	private String AppntIdentifyTypeName="";//投保人证件类型	I	[Number](1)5 邮政流水号
	/**
	 * 证件号码
	 */
	private String AppntIdentifyNumber="";//投保人证件号码	Р	[Text](30)
	private String AppntMobile="";//投保人手机号码	д	[Text](20)
	private String AppntEmail="";//投保人邮箱	е	[Text](50)
	private String AppntSex="";//投保人性别	О	[Enum](1)M 男     F 女
	private String ArgueSolution="";//争议解决方式	X	[Text](2)
	private String ArbitBoardName="";//仲裁委员会名称	X	[Text](64)
	private String FuelCode="";//燃料	lt	Number	@
	private String CarChecker="";//验车人	X	Text	
	private String CarCheckAction="";//验车动作	X	代码：1:不验车(行驶证样本拍照)，2人工验车	
	private String HandlerCode="";//经手人工号	X	[AlphaNumeric](10)	
	private String HandlerName="";//经手人名称	X	[可以为漢字，數字，英文字母]	
	private String SalesPersonCode="";//销售人员代码	X	[AlphaNumeric](10)	
	private String PsnName="";//销售人员姓名	X	[可以為漢字，數字，英文字母]	
	private String CertificateNo2="";//销售人员证件号码	X	[Text](20)AppBasic节点，即201，此处传：01身份证  AppBasic节点，即202，此处传：05其它  
	private String SalesMobile="";//销售人员手机号码	X	[Text](20)	
	private String SupplierCode="";//供应商代码	x	[AlphaNumeric](20)	
	private String PolicyNoBZ="";//保单号	d	[Text](16)
	private String InsureCode="";
	private String InsuredIsCarOwner="";
	private String InsuredCustomType="";
	private String InsuredNameBeiJing="";
	private String InsuredIDType="",InsuredIDTypeName="";
	private String InsuredIDNo="";
	private String InsuredSex="";
	private String InsuredEmail="";
	private String InsuredTelephone="";
	private String InsAddressName="";
	private String Beneficiary="";

	private String AppAddressName="";
	
	private String KindInfo="";//险种险别
	private String BusInfo="";//投保信息
	/**
	 * This is the only flag whose default is not empty. After getPersistent it holds whatever was
	 * stored, not "1".
	 */
	private String LocalModelQueryFlag="1";//本地车型是否匹配
	private String IsShowFuleType = "";//控制燃料类型
	private String PolicySort="";//单证类型
	private String taxJson;
	private String ClauseInfo;
	
	private String RegistModelCode1="";//车型
	/**
	 * Being a boolean, this is not saved or restored, so a restored quote always starts with
	 * false.
	 */
	private boolean IsSpread = false;//是否开启模糊查询机制
	
	
	private String CarShipTaxToPlat="";//是否是代收车船税
	
	private String TaxComCode="";//退保原管机构
	private String TaxComName="";//退保原管机构
	/**
	 * 历史保单截止日期
	 */
	private String HisPolicyEndDate="";
	
	private String TaxStartDate;//纳税起始日期
	private String TaxEndDate;//纳税止期
	
	/**
	 * 纳税人识别号
	 */
	private String TaxRegistryNumber="";
	/**
	 * 纳税人证件类型
	 */
	private String TaxPayerCertiType="";
	private String TaxPayerCertiTypeName="";
	
	/**
	 * 销售机构代码
	 */
	private String salesCompanyCode="";
	/**
	 * 客户类型标示
	 */
	private String InsuredKind = "";
	/**
	 * 职业代码
	 */
	private String OccupationCode = "";
	/**
	 * 业务来源：N 为 正常业务
	 */
	private String BusinessSource = "";
	
	private String ChargeRateMax = "";
	private String ChargeFee = "";
	private String ChargeRate = "";
	private String InsureWay = "";
	private String InformationFlag = "";//是否有告知
	
	
	private String VinPrefillIsShowFlag; // 车架预填是否显示标志 0-不显示 1-显示
	
	
    private String oppoID;
    
    private String LifeInsuranceSalesManCode;
    private String LifeInsuranceSaleManName;
    private String Tongxundizhi;//联系地址
    private String beizhu;//备注
    
    private String Platstandardname;
	private String Platmodelcode;
	private String Fcvehicle;
	
	
	private String CarPriceType;
	private String FairMarketValue;
	
	/**
	 * Not a String, so it is not saved or restored; a restored quote has this as null.
	 */
	private Map<String,Object> CalcPremiumParam;//计算保费参数
	private String CarCheckReason;//验车原因
	
	private String queryAreaCode;//查询点单时的地区代码(filed 74)
	private String isShowPolicy;//是否显示大盘（0：显示、1：不显示）
	
	private String policyCollection;
	/**
	 * 送修厂编号
	 */
	private String repairPlantCode;
	/**
	 * 送修厂名称
	 */
	private String repairPlantName;
	
	//===============================================================
	private String ReliefVehicleFlag;
	
	//加载车型  需要车型编码--没有为空 准确车型标识 2：准确车型匹配;0:车型默认配置;1:车型手工录入; 直接在RegistModelCode
	private String AccurateFindFlag;
	
	private String FairMarketValueMaxRate;//车辆价格浮动系数上限
	private String FairMarketValueMinRate;//车辆价格浮动系数范围下限
	
	private String FixPhone;
	private String AppntFixPhone;
	private String InsFixPhone;
	
	
	/**
	 * Saved as a JSON array under the entry "customDevicelist" rather than by the String loop. It
	 * stays null until set or restored from a non-empty value.
	 */
	private ArrayList<CustomDevice> customDevicelist;
	
	public String getCarNexusName() {
		return CarNexusName;
	}


	public void setCarNexusName(String carNexusName) {
		CarNexusName = carNexusName;
	}


	public String getInformationFlag() {
		return InformationFlag;
	}


	public void setInformationFlag(String informationFlag) {
		InformationFlag = informationFlag;
	}


	public String getInsureWay() {
		return InsureWay;
	}


	public void setInsureWay(String insureWay) {
		InsureWay = insureWay;
	}


	public String getChargeRateMax() {
		return ChargeRateMax;
	}


	public void setChargeRateMax(String chargeRateMax) {
		ChargeRateMax = chargeRateMax;
	}


	public String getChargeFee() {
		return ChargeFee;
	}


	public void setChargeFee(String chargeFee) {
		ChargeFee = chargeFee;
	}


	public String getChargeRate() {
		return ChargeRate;
	}


	public void setChargeRate(String chargeRate) {
		ChargeRate = chargeRate;
	}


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


	public String getSalesCompanyCode() {
		return salesCompanyCode;
	}


	public void setSalesCompanyCode(String salesCompanyCode) {
		this.salesCompanyCode = salesCompanyCode;
	}


	public String getVinPrefillIsShowFlag() {
		return VinPrefillIsShowFlag;
	}


	public void setVinPrefillIsShowFlag(String vinPrefillIsShowFlag) {
		VinPrefillIsShowFlag = vinPrefillIsShowFlag;
	}


	public String getTaxPayerCertiTypeName() {
		return TaxPayerCertiTypeName;
	}


	public void setTaxPayerCertiTypeName(String taxPayerCertiTypeName) {
		TaxPayerCertiTypeName = taxPayerCertiTypeName;
	}


	public String getTaxPayerCertiType() {
		return TaxPayerCertiType;
	}


	public void setTaxPayerCertiType(String taxPayerCertiType) {
		TaxPayerCertiType = taxPayerCertiType;
	}


	public String getTaxRegistryNumber() {
		return TaxRegistryNumber;
	}


	public void setTaxRegistryNumber(String taxRegistryNumber) {
		TaxRegistryNumber = taxRegistryNumber;
	}


	public String getIsCached() {
		return isCached;
	}


	public void setIsCached(String isCached) {
		this.isCached = isCached;
	}


	public Map<String, String> getTaxRelifs() {
		return TaxRelifs;
	}


	public void setTaxRelifs(Map<String, String> taxRelifs) {
		TaxRelifs = taxRelifs;
	}


	/**
	 * @return the spreadQueryJson
	 */
	public String getSpreadQueryJson() {
		return SpreadQueryJson;
	}


	/**
	 * @param spreadQueryJson the spreadQueryJson to set
	 */
	public void setSpreadQueryJson(String spreadQueryJson) {
		SpreadQueryJson = spreadQueryJson;
	}


	/**
	 * Although declared among the methods, this is still a declared String field, so persistent
	 * saves it and getPersistent restores it like the others.
	 */
	private String SpreadQueryJson;




	/**
	 * @return the driverLicense
	 */
	public EXVECardResult getDriverLicense() {
		return driverLicense;
	}


	/**
	 * @param driverLicense the driverLicense to set
	 */
	public void setDriverLicense(EXVECardResult driverLicense) {
		this.driverLicense = driverLicense;
	}

	/**
	 * Exposes the flag entry name so other code can check whether a saved quote exists without
	 * loading it.
	 */
	public static String getKey(){
		return KEY;
	}
	/**
	 * 持久化
	 * @param context
	 * @throws Exception
	 */
	public void persistent(Context context) throws Exception{
		
		// This is set before the field loop so that the stored copy carries "Y" and a quote
		// rebuilt by getPersistent reports isCached() as true.
		this.isCached="Y";
		// Only this class's own declared fields are listed; inherited fields would not be
		// included.
		Class type = getClass();
		Field[] fields=type.getDeclaredFields();
		// The fields are private and are read by name below, so access checks must be lifted
		// first.
		AccessibleObject.setAccessible(fields, true);
		// Entries are opened with the current logon user code; persistent, rePersistent and
		// getPersistent must all use the same code to reach the same entries.
		DataShared dsupply= new DataShared(context,CustomLogonUser.LogonUserCode);
		dsupply.beginEdit();
		// The flag is written inside the same edit as the data, so it is committed together with
		// the fields at endEdit.
		dsupply.persistent(KEY, "Y");
		for(int i=0,len=fields.length;i<len;i++){
			// Only String fields pass this test. Booleans, maps, lists and response objects are
			// skipped here, and the list and the map are written separately below.
			if(fields[i].getType().getSimpleName().equalsIgnoreCase("String")){
				
				Field f=fields[i];				
				// The field name is the storage key, and it must match the name getPersistent
				// looks up.
				Object v = f.get(this);
				if(v == null){
					dsupply.rePersistent(f.getName());
				}else{
					dsupply.persistent(f.getName(),String.valueOf(v));
				}
			}
		}
		// The key literal must equal the field name, because getPersistent dispatches on the field
		// name "customDevicelist".
		dsupply.persistent("customDevicelist", customDevicelistEncrypt());
		// The key literal must equal the field name, because getPersistent dispatches on the field
		// name "TaxRelifs".
		dsupply.persistent("TaxRelifs", taxRelifsEncrypt());
		// If either encoding above throws a JSONException, this line is not reached.
		dsupply.endEdit();
	}
	/**
	 * Discards the saved quote for the current logon user code. The flag goes to "N", so
	 * getPersistent will throw until persistent runs again.
	 */
	public void rePersistent(Context context){
		Class type = getClass();
		Field[] fields=type.getDeclaredFields();
		AccessibleObject.setAccessible(fields, true);
		DataShared dsupply= new DataShared(context,CustomLogonUser.LogonUserCode);
		dsupply.beginEdit();
		// The flag is written rather than removed, so contains(KEY) stays true while the value is
		// no longer "Y".
		dsupply.persistent(KEY, "N");
		for(int i=0,len=fields.length;i<len;i++){
			// Every declared field name is removed, including non-String ones that were never
			// written and the "customDevicelist" and "TaxRelifs" entries.
			dsupply.rePersistent(fields[i].getName());
		}
		dsupply.endEdit();
	}
	/**
	 * Rebuilds a quote saved by persistent for the current logon user code. It throws a plain
	 * Exception with no message when no saved quote exists, so callers must treat that as "nothing
	 * to restore".
	 */
	public static CustomInfo getPersistent(Context context) throws Exception{
	
		DataShared dsupplyUser=new DataShared(context, CustomLogonUser.LogonUserCode);
		String val;
		// Both a missing flag and a flag other than "Y" (for example "N" after rePersistent) count
		// as no saved quote.
		if(!dsupplyUser.contains(KEY)||!"Y".equals(dsupplyUser.getValue("HasCustomInsuring"))){
			throw new Exception();
		}
		// A fresh instance starts from the field defaults. Any field with no matching stored entry
		// is overwritten only by whatever getValue returns for that name.
		CustomInfo cont= new CustomInfo();
		Class type = cont.getClass();
		Field[] fields=type.getDeclaredFields();
		AccessibleObject.setAccessible(fields, true);
		dsupplyUser.beginEdit();
		// This walks the same declared-field list as persistent, so stored keys and fields line up
		// by name.
		for(int i=0,len=fields.length;i<len;i++){
			Field f = fields[i];
			String name=f.getName();
			// The device list is stored as JSON text and must be parsed, not assigned.
			if("customDevicelist".equals(name)){
				val=dsupplyUser.getValue(name);
				cont.customDevicelistParser(val);
			}else if("TaxRelifs".equals(name)){
				val=dsupplyUser.getValue(name);
				cont.taxRelifsParser(val);
			}else if("KEY".equals(name)||"CREATOR".equals(name)||f.getType()!=String.class){
				// only plain String fields are persisted
			}else{
				// Only plain String fields reach this point. KEY is excluded above because it is
				// static final and cannot be set.
				val=dsupplyUser.getValue(name);
				f.set(cont, val);
			}
		}
		
		// isCached normally comes back as "Y" here, since persistent set it before saving.
		return cont;
	}

	/**
	 * 数据解析到jsonObject 车辆信息
	 * @return
	 * @throws JSONException 
	 */
	public Map<String, Object> getCarInfoJsonData() throws JSONException {
		// Builds the vehicle section of a request as {"CarInfo": {...}}. Several output keys
		// differ from the field names, so the mapping below is the contract, not the field list.
		Map<String,Object> result = new HashMap<String, Object>();
		JSONObject baseInfoObj = new JSONObject();
		
		// With org.json on Android, put with a null value removes the key. Any of these fields
		// that is null is therefore left out of the object rather than sent as null.
		baseInfoObj.put("LicenseNo", this.LicenseNo);	
		baseInfoObj.put("FrameNo", this.FrameNo);	
		baseInfoObj.put("EngineNo", this.EngineNo);			
		baseInfoObj.put("Vin", this.Vin);		
		baseInfoObj.put("LicenseType", this.LicenseType);		
		baseInfoObj.put("LicenseColorCode", this.LicenseColorCode);		
		// CarKindCode, ColorCode, AreaName and FuleType are forced to "" when null, so their keys
		// are always present.
		baseInfoObj.put("CarKindCode", this.CarKindCode == null ? "" : this.CarKindCode);		
		baseInfoObj.put("UseNatureCode", this.UseNatureCode);		
		baseInfoObj.put("VehicleBrand1", this.VehicleBrand1);		
		baseInfoObj.put("VehicleAlias", this.VehicleAlias);		
		baseInfoObj.put("EnrollDate", this.EnrollDate);		
		baseInfoObj.put("BrandName", this.BrandName);		
		// CertifiDate is sent under "CertifyDate"; CertificateDate is a different field, sent
		// further down.
		baseInfoObj.put("CertifyDate", this.CertifiDate);		
		// "CarType" carries RegistModelCode, while the key "RegistModelCode" below carries
		// RegistModelCode1; the two must not be swapped.
		baseInfoObj.put("CarType", this.RegistModelCode);		
		baseInfoObj.put("RunMilers", this.RunMilers);		
		// The owner's name comes from OwnersName, not from the CarOwner field.
		baseInfoObj.put("CarOwner", this.OwnersName);		
		baseInfoObj.put("CarOwnerNature", this.OwnersNature);		
		baseInfoObj.put("CarOwnerIdentifyType", this.OwnersIdType);		
		baseInfoObj.put("CarOwnerIdentifyNumber", this.OwnersIdNo);		
		// The mobile number comes from OwnersPhone and the fixed line from FixPhone.
		baseInfoObj.put("Mobile", this.OwnersPhone);		
		baseInfoObj.put("Phone", this.FixPhone);		
		baseInfoObj.put("AddonCount", this.AddonCountCode);		
		baseInfoObj.put("CarBuyDate", this.CarBuyDate);		
		baseInfoObj.put("SeatCount", this.SeatCount);		
		baseInfoObj.put("TonCount", this.TonCount);		
		baseInfoObj.put("carOwnerIDStartDate", this.carOwnerIDStartDate);		
		baseInfoObj.put("carOwnerIDEndDate", this.carOwnerIDEndDate);		
		baseInfoObj.put("CompleteKerbMass", this.CompleteKerbMass);		
		baseInfoObj.put("ColorCode", this.ColorCode == null ? "" : this.ColorCode);		
		baseInfoObj.put("SpecialCarFlag", this.SpecialCarFlag);		
		baseInfoObj.put("AreaName", this.AreaName == null ? "" : this.AreaName);
		// The owner address is taken from Tongxundizhi.
		baseInfoObj.put("CarOwnerAddress", this.Tongxundizhi);
		// The three certificate keys are sent only when non-empty. An empty value omits the key
		// instead of sending "".
		if(this.CertificateType != null && !"".equals(this.CertificateType)){
			baseInfoObj.put("CertificateType", this.CertificateType);
		}		
		if(this.CertificateNo != null && !"".equals(this.CertificateNo)){
			baseInfoObj.put("CertificateNo", this.CertificateNo);
		}		
		if(this.CertificateDate != null && !"".equals(this.CertificateDate)){
			baseInfoObj.put("CertificateDate", this.CertificateDate);
		}		
		baseInfoObj.put("FuleType", this.FuleType == null ? "" : this.FuleType);		
		baseInfoObj.put("NewDeviceFlag", this.NewDeviceFlag);		
		baseInfoObj.put("AgreeDriverFlag", this.AgreeDriverFlag);		
		baseInfoObj.put("ActualValue", this.ActualValue);
		
		baseInfoObj.put("PurchasePrice", this.PurchasePrice);
		
		// The key "RegistModelCode" carries RegistModelCode1; RegistModelCode itself was sent as
		// "CarType" above.
		baseInfoObj.put("RegistModelCode", this.RegistModelCode1);
		
		baseInfoObj.put("ExhaustScale", this.ExhaustScale);
		
		baseInfoObj.put("VechicSerialNo", this.VechicSerialNo);
		
		// The caller receives a map with the single key "CarInfo".
		result.put("CarInfo", baseInfoObj );	
		
		return result;

	}


	public String getCarOwnerIDStartDate() {
		return carOwnerIDStartDate;
	}


	public void setCarOwnerIDStartDate(String carOwnerIDStartDate) {
		this.carOwnerIDStartDate = carOwnerIDStartDate;
	}


	public String getCarOwnerIDEndDate() {
		return carOwnerIDEndDate;
	}


	public void setCarOwnerIDEndDate(String carOwnerIDEndDate) {
		this.carOwnerIDEndDate = carOwnerIDEndDate;
	}


	public String getAppliIDStartDate() {
		return appliIDStartDate;
	}


	public void setAppliIDStartDate(String appliIDStartDate) {
		this.appliIDStartDate = appliIDStartDate;
	}


	public String getAppliIDEndDate() {
		return appliIDEndDate;
	}


	public void setAppliIDEndDate(String appliIDEndDate) {
		this.appliIDEndDate = appliIDEndDate;
	}


	public String getInsuredIDStartDate() {
		return insuredIDStartDate;
	}


	public void setInsuredIDStartDate(String insuredIDStartDate) {
		this.insuredIDStartDate = insuredIDStartDate;
	}


	public String getInsuredIDEndDate() {
		return insuredIDEndDate;
	}


	public void setInsuredIDEndDate(String insuredIDEndDate) {
		this.insuredIDEndDate = insuredIDEndDate;
	}


	public String getCarNexus() {
		return CarNexus;
	}


	public void setCarNexus(String carNexus) {
		CarNexus = carNexus;
	}


	public String getSelfCarFlag() {
		return SelfCarFlag;
	}


	public void setSelfCarFlag(String selfCarFlag) {
		SelfCarFlag = selfCarFlag;
	}


	/**
	 * @return the isCached
	 */
	public boolean isCached() {
		// True only for the exact value "Y". A null or any other value means the quote did not
		// come through persistent.
		return "Y".equals(isCached);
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
		this.ComCode = comCode;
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
	 * @return the policyNoBS
	 */
	public String getPolicyNoBS() {
		return PolicyNoBS;
	}
	/**
	 * @param policyNoBS the policyNoBS to set
	 */
	public void setPolicyNoBS(String policyNoBS) {
		PolicyNoBS = policyNoBS;
	}
	/**
	 * @return the bussStartDate
	 */
	public String getBussStartDate() {
		return BussStartDate;
	}
	/**
	 * @param startDate the bussStartDate to set
	 */
	public void setBussStartDate(String startDate) {
		BussStartDate = startDate;
	}
	/**
	 * @return the bussEndDate
	 */
	public String getBussEndDate() {
		return BussEndDate;
	}
	/**
	 * @param endDate the bussEndDate to set
	 */
	public void setBussEndDate(String endDate) {
		BussEndDate = endDate;
	}
	
	
	/**
	 * @return the bzStartDate
	 */
	public String getBzStartDate() {
		return BzStartDate;
	}
	/**
	 * @param bzStartDate the bzStartDate to set
	 */
	public void setBzStartDate(String bzStartDate) {
		BzStartDate = bzStartDate;
	}
	/** 
	 * @return the startDate
	 */
	public String getStartDate() {
		return StartDate;
	}
	/**
	 * @param startDate the startDate to set
	 */
	public void setStartDate(String startDate) {
		StartDate = startDate;
	}
	/**
	 * @return the bzEndDate
	 */
	public String getBzEndDate() {
		return BzEndDate;
	}
	/**
	 * @param bzEndDate the bzEndDate to set
	 */
	public void setBzEndDate(String bzEndDate) {
		BzEndDate = bzEndDate;
	}
	/**
	 * @return the endDate
	 */
	public String getEndDate() {
		return EndDate;
	}
	/**
	 * @param endDate the endDate to set
	 */
	public void setEndDate(String endDate) {
		EndDate = endDate;
	}
	
	
	/**
	 * @return the relationFlag
	 */
	public String getRelationFlag() {
		return RelationFlag;
	}
	/**
	 * @param relationFlag the relationFlag to set
	 */
	public void setRelationFlag(String relationFlag) {
		RelationFlag = relationFlag;
	}
	/**
	 * @return the tmkFlag
	 */
	public String getTmkFlag() {
		return TmkFlag;
	}
	/**
	 * @param tmkFlag the tmkFlag to set
	 */
	public void setTmkFlag(String tmkFlag) {
		TmkFlag = tmkFlag;
	}
	/**
	 * @return the ecdemicFlag
	 */
	public String getEcdemicFlag() {
		return EcdemicFlag;
	}
	/**
	 * @param ecdemicFlag the ecdemicFlag to set
	 */
	public void setEcdemicFlag(String ecdemicFlag) {
		EcdemicFlag = ecdemicFlag;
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
	 * @return the enrollDate
	 */
	public String getEnrollDate() {
		return EnrollDate;
	}
	/**
	 * @param enrollDate the enrollDate to set
	 */
	public void setEnrollDate(String enrollDate) {
		EnrollDate = enrollDate;
	}
	/**
	 * @return the realationFlag
	 */
	public String getRealationFlag() {
		return RealationFlag;
	}
	/**
	 * @param realationFlag the realationFlag to set
	 */
	public void setRealationFlag(String realationFlag) {
		RealationFlag = realationFlag;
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
	 * @return the businessNatureCode
	 */
	public String getBusinessNatureCode() {
		return BusinessNatureCode;
	}
	/**
	 * @param businessNatureCode the businessNatureCode to set
	 */
	public void setBusinessNatureCode(String businessNatureCode) {
		BusinessNatureCode = businessNatureCode;
	}
	/**
	 * @return the businessNatureName
	 */
	public String getBusinessNatureName() {
		return BusinessNatureName;
	}
	/**
	 * @param businessNatureName the businessNatureName to set
	 */
	public void setBusinessNatureName(String businessNatureName) {
		BusinessNatureName = businessNatureName;
	}
	/**
	 * @return the sumFeeInfo
	 */
	public String getSumFeeInfo() {
		return SumFeeInfo;
	}
	/**
	 * @param sumFeeInfo the sumFeeInfo to set
	 */
	public void setSumFeeInfo(String sumFeeInfo) {
		SumFeeInfo = sumFeeInfo;
	}
	/**
	 * @return the newCarFlag
	 */
	public String getNewCarFlag() {
		return NewCarFlag;
	}
	/**
	 * @param newCarFlag the newCarFlag to set
	 */
	public void setNewCarFlag(String newCarFlag) {
		NewCarFlag = newCarFlag;
	}
	/**
	 * @return the agentCode
	 */
	public String getAgentCode() {
		return AgentCode;
	}
	/**
	 * @param agentCode the agentCode to set
	 */
	public void setAgentCode(String agentCode) {
		AgentCode = agentCode;
	}
	/**
	 * @return the agentName
	 */
	public String getAgentName() {
		return AgentName;
	}
	/**
	 * @param agentName the agentName to set
	 */
	public void setAgentName(String agentName) {
		AgentName = agentName;
	}
	/**
	 * @return the agreementNo
	 */
	public String getAgreementNo() {
		return AgreementNo;
	}
	/**
	 * @param agreementNo the agreementNo to set
	 */
	public void setAgreementNo(String agreementNo) {
		AgreementNo = agreementNo;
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
	 * @return the licenseType
	 */
	public String getLicenseType() {
		return LicenseType;
	}
	/**
	 * @param licenseType the licenseType to set
	 */
	public void setLicenseType(String licenseType) {
		LicenseType = licenseType;
	}
	/**
	 * @return the licenseTypeName
	 */
	public String getLicenseTypeName() {
		return LicenseTypeName;
	}
	/**
	 * @param licenseTypeName the licenseTypeName to set
	 */
	public void setLicenseTypeName(String licenseTypeName) {
		LicenseTypeName = licenseTypeName;
	}
	/**
	 * @return the licenseColorCode
	 */
	public String getLicenseColorCode() {
		return LicenseColorCode;
	}
	/**
	 * @param licenseColorCode the licenseColorCode to set
	 */
	public void setLicenseColorCode(String licenseColorCode) {
		LicenseColorCode = licenseColorCode;
	}
	/**
	 * @return the licenseColorName
	 */
	public String getLicenseColorName() {
		return LicenseColorName;
	}
	/**
	 * @param licenseColorName the licenseColorName to set
	 */
	public void setLicenseColorName(String licenseColorName) {
		LicenseColorName = licenseColorName;
	}
	/**
	 * @return the vin
	 */
	public String getVin() {
		return Vin;
	}
	/**
	 * @param vin the vin to set
	 */
	public void setVin(String vin) {
		Vin = vin;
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
	 * @return the carKindCode
	 */
	public String getCarKindCode() {
		return CarKindCode;
	}
	/**
	 * @param carKindCode the carKindCode to set
	 */
	public void setCarKindCode(String carKindCode) {
		CarKindCode = carKindCode;
	}
	/**
	 * @return the carKindCodeName
	 */
	public String getCarKindCodeName() {
		return CarKindCodeName;
	}
	/**
	 * @param carKindCodeName the carKindCodeName to set
	 */
	public void setCarKindCodeName(String carKindCodeName) {
		CarKindCodeName = carKindCodeName;
	}
	/**
	 * @return the seatCount
	 */
	public String getSeatCount() {
		return SeatCount;
	}
	/**
	 * @param seatCount the seatCount to set
	 */
	public void setSeatCount(String seatCount) {
		SeatCount = seatCount;
	}
	/**
	 * @return the tonCount
	 */
	public String getTonCount() {
		return TonCount;
	}
	/**
	 * @param tonCount the tonCount to set
	 */
	public void setTonCount(String tonCount) {
		TonCount = tonCount;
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
	 * @return the useNatureCode
	 */
	public String getUseNatureCode() {
		return UseNatureCode;
	}
	/**
	 * @param useNatureCode the useNatureCode to set
	 */
	public void setUseNatureCode(String useNatureCode) {
		UseNatureCode = useNatureCode;
	}
	/**
	 * @return the useNatureCodeName
	 */
	public String getUseNatureCodeName() {
		return UseNatureCodeName;
	}
	/**
	 * @param useNatureCodeName the useNatureCodeName to set
	 */
	public void setUseNatureCodeName(String useNatureCodeName) {
		UseNatureCodeName = useNatureCodeName;
	}
	/**
	 * @return the areaCode
	 */
	public String getAreaCode() {
		return AreaCode;
	}
	/**
	 * @param areaCode the areaCode to set
	 */
	public void setAreaCode(String areaCode) {
		AreaCode = areaCode;
	}
	/**
	 * @return the colorCode
	 */
	public String getColorCode() {
		return ColorCode;
	}
	/**
	 * @param colorCode the colorCode to set
	 */
	public void setColorCode(String colorCode) {
		ColorCode = colorCode;
	}
	/**
	 * @return the colorCodeName
	 */
	public String getColorCodeName() {
		return ColorCodeName;
	}
	/**
	 * @param colorCodeName the colorCodeName to set
	 */
	public void setColorCodeName(String colorCodeName) {
		ColorCodeName = colorCodeName;
	}
	/**
	 * @return the completeKerbMass
	 */
	public String getCompleteKerbMass() {
		return CompleteKerbMass;
	}
	/**
	 * @param completeKerbMass the completeKerbMass to set
	 */
	public void setCompleteKerbMass(String completeKerbMass) {
		CompleteKerbMass = completeKerbMass;
	}
	/**
	 * @return the vehicleBrand1
	 */
	public String getVehicleBrand1() {
		return VehicleBrand1;
	}
	/**
	 * @param vehicleBrand1 the vehicleBrand1 to set
	 */
	public void setVehicleBrand1(String vehicleBrand1) {
		VehicleBrand1 = vehicleBrand1;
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
	 * @return the fuleTypeName
	 */
	public String getFuleTypeName() {
		return FuleTypeName;
	}
	/**
	 * @param fuleTypeName the fuleTypeName to set
	 */
	public void setFuleTypeName(String fuleTypeName) {
		FuleTypeName = fuleTypeName;
	}
	/**
	 * @return the vehicleStyleDesc
	 */
	public String getVehicleStyleDesc() {
		return VehicleStyleDesc;
	}
	/**
	 * @param vehicleStyleDesc the vehicleStyleDesc to set
	 */
	public void setVehicleStyleDesc(String vehicleStyleDesc) {
		VehicleStyleDesc = vehicleStyleDesc;
	}
	/**
	 * @return the vehicleStyle
	 */
	public String getVehicleStyle() {
		return VehicleStyle;
	}
	/**
	 * @param vehicleStyle the vehicleStyle to set
	 */
	public void setVehicleStyle(String vehicleStyle) {
		VehicleStyle = vehicleStyle;
	}
	/**
	 * @return the runMilers
	 */
	public String getRunMilers() {
		return RunMilers;
	}
	/**
	 * @param runMilers the runMilers to set
	 */
	public void setRunMilers(String runMilers) {
		RunMilers = runMilers;
	}
	/**
	 * @return the addonCountCode
	 */
	public String getAddonCountCode() {
		return AddonCountCode;
	}
	/**
	 * @param addonCountCode the addonCountCode to set
	 */
	public void setAddonCountCode(String addonCountCode) {
		AddonCountCode = addonCountCode;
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
	 * @return the areaCodeName
	 */
	public String getAreaCodeName() {
		return AreaCodeName;
	}
	/**
	 * @param areaCodeName the areaCodeName to set
	 */
	public void setAreaCodeName(String areaCodeName) {
		AreaCodeName = areaCodeName;
	}
	/**
	 * @return the certificateType
	 */
	public String getCertificateType() {
		return CertificateType;
	}
	/**
	 * @param certificateType the certificateType to set
	 */
	public void setCertificateType(String certificateType) {
		CertificateType = certificateType;
	}
	/**
	 * @return the certificateTypeName
	 */
	public String getCertificateTypeName() {
		return CertificateTypeName;
	}
	/**
	 * @param certificateTypeName the certificateTypeName to set
	 */
	public void setCertificateTypeName(String certificateTypeName) {
		CertificateTypeName = certificateTypeName;
	}
	/**
	 * @return the certificateNo
	 */
	public String getCertificateNo() {
		return CertificateNo;
	}
	/**
	 * @param certificateNo the certificateNo to set
	 */
	public void setCertificateNo(String certificateNo) {
		CertificateNo = certificateNo;
	}
	/**
	 * @return the certificateDate
	 */
	public String getCertificateDate() {
		return CertificateDate;
	}
	/**
	 * @param certificateDate the certificateDate to set
	 */
	public void setCertificateDate(String certificateDate) {
		CertificateDate = certificateDate;
	}
	/**
	 * @return the registModelCode
	 */
	public String getRegistModelCode() {
		return RegistModelCode;
	}
	/**
	 * @param registModelCode the registModelCode to set
	 */
	public void setRegistModelCode(String registModelCode) {
		RegistModelCode = registModelCode;
	}
	/**
	 * @return the registModelName
	 */
	public String getRegistModelName() {
		return RegistModelName;
	}
	/**
	 * @param registModelName the registModelName to set
	 */
	public void setRegistModelName(String registModelName) {
		RegistModelName = registModelName;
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
	 * @return the vehicleAlias
	 */
	public String getVehicleAlias() {
		return VehicleAlias;
	}
	/**
	 * @param vehicleAlias the vehicleAlias to set
	 */
	public void setVehicleAlias(String vehicleAlias) {
		VehicleAlias = vehicleAlias;
	}
	/**
	 * @return the brandModel
	 */
	public String getBrandModel() {
		return BrandModel;
	}
	/**
	 * @param brandModel the brandModel to set
	 */
	public void setBrandModel(String brandModel) {
		BrandModel = brandModel;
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
	 * @return the brandShow
	 */
	public String getBrandShow() {
		return BrandShow;
	}
	/**
	 * @param brandShow the brandShow to set
	 */
	public void setBrandShow(String brandShow) {
		BrandShow = brandShow;
	}
	/**
	 * @return the ownersName
	 */
	public String getOwnersName() {
		return OwnersName;
	}
	/**
	 * @param ownersName the ownersName to set
	 */
	public void setOwnersName(String ownersName) {
		OwnersName = ownersName;
	}
	/**
	 * @return the ownersNature
	 */
	public String getOwnersNature() {
		return OwnersNature;
	}
	/**
	 * @param ownersNature the ownersNature to set
	 */
	public void setOwnersNature(String ownersNature) {
		OwnersNature = ownersNature;
	}
	/**
	 * @return the ownersIdType
	 */
	public String getOwnersIdType() {
		return OwnersIdType;
	}
	/**
	 * @param ownersIdType the ownersIdType to set
	 */
	public void setOwnersIdType(String ownersIdType) {
		OwnersIdType = ownersIdType;
	}
	/**
	 * @return the carOwnerIdentifyTypeName
	 */
	public String getCarOwnerIdentifyTypeName() {
		return CarOwnerIdentifyTypeName;
	}
	/**
	 * @param carOwnerIdentifyTypeName the carOwnerIdentifyTypeName to set
	 */
	public void setCarOwnerIdentifyTypeName(String carOwnerIdentifyTypeName) {
		CarOwnerIdentifyTypeName = carOwnerIdentifyTypeName;
	}
	/**
	 * @return the ownersIdNo
	 */
	public String getOwnersIdNo() {
		return OwnersIdNo;
	}
	/**
	 * @param ownersIdNo the ownersIdNo to set
	 */
	public void setOwnersIdNo(String ownersIdNo) {
		OwnersIdNo = ownersIdNo;
	}
	/**
	 * @return the ownersPhone
	 */
	public String getOwnersPhone() {
		return OwnersPhone;
	}
	/**
	 * @param ownersPhone the ownersPhone to set
	 */
	public void setOwnersPhone(String ownersPhone) {
		OwnersPhone = ownersPhone;
	}
	/**
	 * @return the specialCarFlag
	 */
	public String getSpecialCarFlag() {
		return SpecialCarFlag;
	}
	/**
	 * @param specialCarFlag the specialCarFlag to set
	 */
	public void setSpecialCarFlag(String specialCarFlag) {
		SpecialCarFlag = specialCarFlag;
	}
	/**
	 * @return the specialCarFlagName
	 */
	public String getSpecialCarFlagName() {
		return SpecialCarFlagName;
	}
	/**
	 * @param specialCarFlagName the specialCarFlagName to set
	 */
	public void setSpecialCarFlagName(String specialCarFlagName) {
		SpecialCarFlagName = specialCarFlagName;
	}
	/**
	 * @return the certifiDate
	 */
	public String getCertifiDate() {
		return CertifiDate;
	}
	/**
	 * @param certifiDate the certifiDate to set
	 */
	public void setCertifiDate(String certifiDate) {
		CertifiDate = certifiDate;
	}
	/**
	 * @return the newDeviceFlag
	 */
	public String getNewDeviceFlag() {
		return NewDeviceFlag;
	}
	/**
	 * @param newDeviceFlag the newDeviceFlag to set
	 */
	public void setNewDeviceFlag(String newDeviceFlag) {
		NewDeviceFlag = newDeviceFlag;
	}
	/**
	 * @return the agreeDriverFlag
	 */
	public String getAgreeDriverFlag() {
		return AgreeDriverFlag;
	}
	/**
	 * @param agreeDriverFlag the agreeDriverFlag to set
	 */
	public void setAgreeDriverFlag(String agreeDriverFlag) {
		AgreeDriverFlag = agreeDriverFlag;
	}
	/**
	 * @return the vechicSerialNo
	 */
	public String getVechicSerialNo() {
		return VechicSerialNo;
	}
	/**
	 * @param vechicSerialNo the vechicSerialNo to set
	 */
	public void setVechicSerialNo(String vechicSerialNo) {
		VechicSerialNo = vechicSerialNo;
	}
	/**
	 * @return the actualValue
	 */
	public String getActualValue() {
		Log.e("getActualValue", String.valueOf(ActualValue));
		return ActualValue;
	}
	/**
	 * @param actualValue the actualValue to set
	 */
	public void setActualValue(String actualValue) {
		ActualValue = actualValue;
		Log.e("setActualValue", String.valueOf(ActualValue));
	}
	/**
	 * @return the purchasePrice
	 */
	public String getPurchasePrice() {
		return PurchasePrice;
	}
	/**
	 * @param purchasePrice the purchasePrice to set
	 */
	public void setPurchasePrice(String purchasePrice) {
		PurchasePrice = purchasePrice;
	}
	/**
	 * @return the lastPolicyCompany
	 */
	public String getLastPolicyCompany() {
		return LastPolicyCompany;
	}
	/**
	 * @param lastPolicyCompany the lastPolicyCompany to set
	 */
	public void setLastPolicyCompany(String lastPolicyCompany) {
		LastPolicyCompany = lastPolicyCompany;
	}
	/** 
	 * @return the lastPolicyEndDate
	 */
	public String getLastPolicyEndDate() {
		return LastPolicyEndDate;
	}
	/**
	 * @param lastPolicyEndDate the lastPolicyEndDate to set
	 */
	public void setLastPolicyEndDate(String lastPolicyEndDate) {
		LastPolicyEndDate = lastPolicyEndDate;
	}
	/**
	 * @return the lastPolicyStartDate
	 */
	public String getLastPolicyStartDate() {
		return LastPolicyStartDate;
	}
	/**
	 * @param lastPolicyStartDate the lastPolicyStartDate to set
	 */
	public void setLastPolicyStartDate(String lastPolicyStartDate) {
		LastPolicyStartDate = lastPolicyStartDate;
	}
	/**
	 * @return the purchasePriceUpper
	 */
	public String getPurchasePriceUpper() {
		// An empty or null upper bound is reported as "0", so callers always get a numeric text;
		// for example "" gives "0" and "125000" is returned unchanged.
		return PurchasePriceUpper == null || "".equals(PurchasePriceUpper) ? "0":PurchasePriceUpper;
	}
	/**
	 * @param purchasePriceUpper the purchasePriceUpper to set
	 */
	public void setPurchasePriceUpper(String purchasePriceUpper) {
		PurchasePriceUpper = purchasePriceUpper;
	}
	/**
	 * @return the purchasePriceLower
	 */
	public String getPurchasePriceLower() {
		// An empty or null lower bound is reported as "0", the same way as the upper bound.
		return PurchasePriceLower == null || "".equals(PurchasePriceLower) ? "0":PurchasePriceLower;
	}
	/**
	 * @param purchasePriceLower the purchasePriceLower to set
	 */
	public void setPurchasePriceLower(String purchasePriceLower) {
		PurchasePriceLower = purchasePriceLower;
	}
	/**
	 * @return the exhaustScale
	 */
	public String getExhaustScale() {
		return ExhaustScale;
	}
	/**
	 * @param exhaustScale the exhaustScale to set
	 */
	public void setExhaustScale(String exhaustScale) {
		ExhaustScale = exhaustScale;
	}
	public String[] getCodeString(){
		// The positions are fixed: institution code, use nature, relation flag, TMK flag, car
		// kind. Callers index into the array, so the order must be kept.
		return new String[]{ComCode, UseNatureCode, RelationFlag, TmkFlag, CarKindCode};
	}
	public String[] getCodeString1(){
		// Same layout as getCodeString, but with positions 1 (use nature) and 4 (car kind) always
		// blank.
		return new String[]{ComCode, "", RelationFlag, TmkFlag, ""};
	}
	public String getInsuredName() {
		return InsuredName;
	}
	public void setInsuredName(String insuredName) {
		this.InsuredName = insuredName;
	}
	public String getPilotInfo() {
		return PilotInfo;
	}
	public void setPilotInfo(String pilotInfo) {
		this.PilotInfo = pilotInfo;
	}
	/**
	 * @return the chgowerFlag
	 */
	public String getChgowerFlag() {
		return ChgowerFlag;
	}
	/**
	 * @param chgowerFlag the chgowerFlag to set
	 */
	public void setChgowerFlag(String chgowerFlag) {
		ChgowerFlag = chgowerFlag;
	}
	/**
	 * @return the transferDate
	 */
	public String getTransferDate() {
		return TransferDate;
	}
	/**
	 * @param transferDate the transferDate to set
	 */
	public void setTransferDate(String transferDate) {
		TransferDate = transferDate;
	}
	/**
	 * @return the productFlag
	 */
	public String getProductFlag() {
		return ProductFlag;
	}
	/**
	 * @param productFlag the productFlag to set
	 */
	public void setProductFlag(String productFlag) {
		ProductFlag = productFlag;
	}

	/**
	 * @return the isEffectFlag_bs
	 */
	public String getIsEffectFlag_bs() {
		return IsEffectFlag_bs;
	}
	/**
	 * @param isEffectFlagBs the isEffectFlag_bs to set
	 */
	public void setIsEffectFlag_bs(String isEffectFlagBs) {
		IsEffectFlag_bs = isEffectFlagBs;
	}
	/**
	 * @return the isEffectFlag_bz
	 */
	public String getIsEffectFlag_bz() {
		return IsEffectFlag_bz;
	}
	/**
	 * @param isEffectFlagBz the isEffectFlag_bz to set
	 */
	public void setIsEffectFlag_bz(String isEffectFlagBz) {
		IsEffectFlag_bz = isEffectFlagBz;
	}
	/**
	 * @return the isSameTime
	 */
	public String getIsSameTime() {
		return IsSameTime;
	}
	/**
	 * @param isSameTime the isSameTime to set
	 */
	public void setIsSameTime(String isSameTime) {
		IsSameTime = isSameTime;
	}
	/**
	 * @return the contactName
	 */
	public String getContactName() {
		return ContactName;
	}
	/**
	 * @param contactName the contactName to set
	 */
	public void setContactName(String contactName) {
		ContactName = contactName;
	}
	/**
	 * @return the contactMobile
	 */
	public String getContactMobile() {
		return ContactMobile;
	}
	/**
	 * @param contactMobile the contactMobile to set
	 */
	public void setContactMobile(String contactMobile) {
		ContactMobile = contactMobile;
	}
	/**
	 * @return the contactEmail
	 */
	public String getContactEmail() {
		return ContactEmail;
	}
	/**
	 * @param contactEmail the contactEmail to set
	 */
	public void setContactEmail(String contactEmail) {
		ContactEmail = contactEmail;
	}
	/**
	 * @return the isRenewal
	 */
	public boolean isRenewal() {
		return isRenewal;
	}
	/**
	 * @param isRenewal the isRenewal to set
	 */
	public void setRenewal(boolean isRenewal) {
		this.isRenewal = isRenewal;
	}
	/**
	 * @return the startDateNext
	 */
	public String getStartDateNext() {
		return StartDateNext;
	}
	/**
	 * @param startDateNext the startDateNext to set
	 */
	public void setStartDateNext(String startDateNext) {
		StartDateNext = startDateNext;
	}
	/**
	 * @return the provisonalNo
	 */
	public String getProvisonalNo() {
		return ProvisonalNo;
	}
	/**
	 * @param provisonalNo the provisonalNo to set
	 */
	public void setProvisonalNo(String provisonalNo) {
		ProvisonalNo = provisonalNo;
	}

	/**
	 * @return the sumDiscount_Bus
	 */
	public String getSumDiscount_Bus() {
		return SumDiscount_Bus;
	}
	/**
	 * @param sumDiscountBus the sumDiscount_Bus to set
	 */
	public void setSumDiscount_Bus(String sumDiscountBus) {
		SumDiscount_Bus = sumDiscountBus;
	}
	public ArrayList<CustomDevice> getCustomDevicelist() {
		return customDevicelist;
	}
	public void setCustomDevicelist(ArrayList<CustomDevice> customDevicelist) {
		this.customDevicelist = customDevicelist;
	}
	/**
	 * Encodes the device list as a JSON array of each device's getJson(). A null list gives "[]".
	 */
	private String customDevicelistEncrypt() throws JSONException{
		int size;
		// A null list is treated as empty, so persistent can run before any device is set.
		if(customDevicelist == null){
			size = 0;
		}else{
			size = customDevicelist.size();
		}
		JSONArray arr = new JSONArray();	
		for(int i=0;i<size;i++){
			arr.put(customDevicelist.get(i).getJson());
		}
		return arr.toString();
	}
	/**
	 * Replaces the device list with the devices parsed from a JSON array text. Null or "" returns
	 * early and leaves the current list (null on a fresh instance).
	 */
	private void customDevicelistParser(String json)throws JSONException{
		if(json==null||"".equals(json)){
			return;
		}
		// Malformed text throws a JSONException, which getPersistent passes on to its caller.
		JSONArray arr = new JSONArray(json);
		int size;
		if(arr != null){
			size = arr.length();
		}else{
			size = 0;
		}
		// A new list is built and then set, so the result never shares entries with an earlier
		// list; "[]" gives an empty, non-null list.
		ArrayList<CustomDevice> customDevicelist = new ArrayList<CustomDevice>();
		for(int i=0;i<size;i++){
			// optJSONObject gives null for an entry that is not a JSON object, and that null is
			// handed to CustomDevice.parser as is.
			customDevicelist.add(CustomDevice.parser(arr.optJSONObject(i)));
		}
		setCustomDevicelist(customDevicelist);
	}

	/**
	 * Adding the same code again replaces its earlier value.
	 */
	public void addTaxRelif(String code, String value){
		TaxRelifs.put(code, value);
	}
	
	/**
	 * Returns null for a code that was never added.
	 */
	public String getTaxRelif(String code){
		return TaxRelifs.get(code);
	}
	
	/**
	 * Encodes the tax relief map as one flat JSON object, code to value. An empty map gives "{}".
	 */
	private String taxRelifsEncrypt()throws JSONException{
		JSONObject json = new JSONObject();
		for (String key : TaxRelifs.keySet()) {
			json.put(key, TaxRelifs.get(key));
		}
		return json.toString();
	}
	/**
	 * Merges the stored codes into the existing map without clearing it first. Codes already
	 * present are overwritten, and others are kept.
	 */
	private void taxRelifsParser(String jsonStr) throws JSONException {
		// Null or "" leaves the map untouched, as happens when no tax relief entry was stored.
		if(jsonStr == null || "".equals(jsonStr)){
			return;
		}
		// Malformed text throws a JSONException, which getPersistent passes on to its caller.
		JSONObject json = new JSONObject(jsonStr);
		Iterator<String> iterator = json.keys();
		while(iterator.hasNext()){
			String key = iterator.next();
			// Each value is read back as a string, matching how taxRelifsEncrypt wrote it.
			TaxRelifs.put(key, json.getString(key));
		}

	}

	/**
	 * @return the appCode
	 */
	public String getAppCode() {
		return AppCode;
	}


	/**
	 * @param appCode the appCode to set
	 */
	public void setAppCode(String appCode) {
		AppCode = appCode;
	}


	/**
	 * @return the appntIsCarOwner
	 */
	public String getAppntIsCarOwner() {
		return AppntIsCarOwner;
	}


	/**
	 * @param appntIsCarOwner the appntIsCarOwner to set
	 */
	public void setAppntIsCarOwner(String appntIsCarOwner) {
		AppntIsCarOwner = appntIsCarOwner;
	}


	/**
	 * @return the appntCustomType
	 */
	public String getAppntCustomType() {
		return AppntCustomType;
	}


	/**
	 * @param appntCustomType the appntCustomType to set
	 */
	public void setAppntCustomType(String appntCustomType) {
		AppntCustomType = appntCustomType;
	}


	/**
	 * @return the appntAppliName
	 */
	public String getAppntAppliName() {
		return AppntAppliName;
	}


	/**
	 * @param appntAppliName the appntAppliName to set
	 */
	public void setAppntAppliName(String appntAppliName) {
		AppntAppliName = appntAppliName;
	}


	/**
	 * @return the appntIdentifyType
	 */
	public String getAppntIdentifyType() {
		return AppntIdentifyType;
	}


	/**
	 * @param appntIdentifyType the appntIdentifyType to set
	 */
	public void setAppntIdentifyType(String appntIdentifyType) {
		AppntIdentifyType = appntIdentifyType;
	}

	/**
	 * @return the appntIdentifyTypeName
	 */
	public String getAppntIdentifyTypeName() {
		return AppntIdentifyTypeName;
	}


	/**
	 * @param appntIdentifyTypeName the appntIdentifyTypeName to set
	 */
	public void setAppntIdentifyTypeName(String appntIdentifyTypeName) {
		AppntIdentifyTypeName = appntIdentifyTypeName;
	}


	/**
	 * @return the appntIdentifyNumber
	 */
	public String getAppntIdentifyNumber() {
		return AppntIdentifyNumber;
	}


	/**
	 * @param appntIdentifyNumber the appntIdentifyNumber to set
	 */
	public void setAppntIdentifyNumber(String appntIdentifyNumber) {
		AppntIdentifyNumber = appntIdentifyNumber;
	}


	/**
	 * @return the appntMobile
	 */
	public String getAppntMobile() {
		return AppntMobile;
	}


	/**
	 * @param appntMobile the appntMobile to set
	 */
	public void setAppntMobile(String appntMobile) {
		AppntMobile = appntMobile;
	}


	/**
	 * @return the appntEmail
	 */
	public String getAppntEmail() {
		return AppntEmail;
	}


	/**
	 * @param appntEmail the appntEmail to set
	 */
	public void setAppntEmail(String appntEmail) {
		AppntEmail = appntEmail;
	}


	/**
	 * @return the appntSex
	 */
	public String getAppntSex() {
		return AppntSex;
	}


	/**
	 * @param appntSex the appntSex to set
	 */
	public void setAppntSex(String appntSex) {
		AppntSex = appntSex;
	}


	/**
	 * @return the argueSolution
	 */
	public String getArgueSolution() {
		return ArgueSolution;
	}


	/**
	 * @param argueSolution the argueSolution to set
	 */
	public void setArgueSolution(String argueSolution) {
		ArgueSolution = argueSolution;
	}


	/**
	 * @return the arbitBoardName
	 */
	public String getArbitBoardName() {
		return ArbitBoardName;
	}


	/**
	 * @param arbitBoardName the arbitBoardName to set
	 */
	public void setArbitBoardName(String arbitBoardName) {
		ArbitBoardName = arbitBoardName;
	}


	/**
	 * @return the carChecker
	 */
	public String getCarChecker() {
		return CarChecker;
	}


	/**
	 * @param carChecker the carChecker to set
	 */
	public void setCarChecker(String carChecker) {
		CarChecker = carChecker;
	}


	/**
	 * @return the handlerCode
	 */
	public String getHandlerCode() {
		return HandlerCode;
	}


	/**
	 * @param handlerCode the handlerCode to set
	 */
	public void setHandlerCode(String handlerCode) {
		HandlerCode = handlerCode;
	}


	/**
	 * @return the handlerName
	 */
	public String getHandlerName() {
		return HandlerName;
	}


	/**
	 * @param handlerName the handlerName to set
	 */
	public void setHandlerName(String handlerName) {
		HandlerName = handlerName;
	}


	/**
	 * @return the salesPersonCode
	 */
	public String getSalesPersonCode() {
		return SalesPersonCode;
	}


	/**
	 * @param salesPersonCode the salesPersonCode to set
	 */
	public void setSalesPersonCode(String salesPersonCode) {
		SalesPersonCode = salesPersonCode;
	}


	/**
	 * @return the psnName
	 */
	public String getPsnName() {
		return PsnName;
	}


	/**
	 * @param psnName the psnName to set
	 */
	public void setPsnName(String psnName) {
		PsnName = psnName;
	}


	/**
	 * @return the certificateNo2
	 */
	public String getCertificateNo2() {
		return CertificateNo2;
	}


	/**
	 * @param certificateNo2 the certificateNo2 to set
	 */
	public void setCertificateNo2(String certificateNo2) {
		CertificateNo2 = certificateNo2;
	}


	/**
	 * @return the salesMobile
	 */
	public String getSalesMobile() {
		return SalesMobile;
	}


	/**
	 * @param salesMobile the salesMobile to set
	 */
	public void setSalesMobile(String salesMobile) {
		SalesMobile = salesMobile;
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
	 * @return the policyNoBZ
	 */
	public String getPolicyNoBZ() {
		return PolicyNoBZ;
	}


	/**
	 * @param policyNoBZ the policyNoBZ to set
	 */
	public void setPolicyNoBZ(String policyNoBZ) {
		PolicyNoBZ = policyNoBZ;
	}


	/**
	 * @return the insureCode
	 */
	public String getInsureCode() {
		return InsureCode;
	}


	/**
	 * @param insureCode the insureCode to set
	 */
	public void setInsureCode(String insureCode) {
		InsureCode = insureCode;
	}


	/**
	 * @return the insuredIsCarOwner
	 */
	public String getInsuredIsCarOwner() {
		return InsuredIsCarOwner;
	}


	/**
	 * @param insuredIsCarOwner the insuredIsCarOwner to set
	 */
	public void setInsuredIsCarOwner(String insuredIsCarOwner) {
		InsuredIsCarOwner = insuredIsCarOwner;
	}


	/**
	 * @return the insuredCustomType
	 */
	public String getInsuredCustomType() {
		return InsuredCustomType;
	}


	/**
	 * @param insuredCustomType the insuredCustomType to set
	 */
	public void setInsuredCustomType(String insuredCustomType) {
		InsuredCustomType = insuredCustomType;
	}


	/**
	 * @return the insuredNameBeiJing
	 */
	public String getInsuredNameBeiJing() {
		return InsuredNameBeiJing;
	}


	/**
	 * @param insuredNameBeiJing the insuredNameBeiJing to set
	 */
	public void setInsuredNameBeiJing(String insuredNameBeiJing) {
		InsuredNameBeiJing = insuredNameBeiJing;
	}


	/**
	 * @return the insuredIDType
	 */
	public String getInsuredIDType() {
		return InsuredIDType;
	}
	

	/**
	 * @return the InsuredIDTypeName
	 */
	public String getInsuredIDTypeName() {
		return InsuredIDTypeName;
	}


	/**
	 * @param insuredIDTypeName the InsuredIDTypeName to set
	 */
	public void setInsuredIDTypeName(String insuredIDTypeName) {
		InsuredIDTypeName = insuredIDTypeName;
	}


	/**
	 * @param insuredIDType the insuredIDType to set
	 */
	public void setInsuredIDType(String insuredIDType) {
		InsuredIDType = insuredIDType;
	}


	/**
	 * @return the insuredIDNo
	 */
	public String getInsuredIDNo() {
		return InsuredIDNo;
	}


	/**
	 * @param insuredIDNo the insuredIDNo to set
	 */
	public void setInsuredIDNo(String insuredIDNo) {
		InsuredIDNo = insuredIDNo;
	}


	/**
	 * @return the insuredSex
	 */
	public String getInsuredSex() {
		return InsuredSex;
	}


	/**
	 * @param insuredSex the insuredSex to set
	 */
	public void setInsuredSex(String insuredSex) {
		InsuredSex = insuredSex;
	}


	/**
	 * @return the insuredEmail
	 */
	public String getInsuredEmail() {
		return InsuredEmail;
	}


	/**
	 * @param insuredEmail the insuredEmail to set
	 */
	public void setInsuredEmail(String insuredEmail) {
		InsuredEmail = insuredEmail;
	}


	/**
	 * @return the insuredTelephone
	 */
	public String getInsuredTelephone() {
		return InsuredTelephone;
	}


	/**
	 * @param insuredTelephone the insuredTelephone to set
	 */
	public void setInsuredTelephone(String insuredTelephone) {
		InsuredTelephone = insuredTelephone;
	}


	/**
	 * @return the kindInfo
	 */
	public String getKindInfo() {
		return KindInfo;
	}


	/**
	 * @param kindInfo the kindInfo to set
	 */
	public void setKindInfo(String kindInfo) {
		KindInfo = kindInfo;
	}


	/**
	 * @return the busInfo
	 */
	public String getBusInfo() {
		return BusInfo;
	}


	/**
	 * @param busInfo the busInfo to set
	 */
	public void setBusInfo(String busInfo) {
		BusInfo = busInfo;
	}


	/**
	 * @return the localModelQueryFlag
	 */
	public String getLocalModelQueryFlag() {
		return LocalModelQueryFlag;
	}


	/**
	 * @param localModelQueryFlag the localModelQueryFlag to set
	 */
	public void setLocalModelQueryFlag(String localModelQueryFlag) {
		LocalModelQueryFlag = localModelQueryFlag;
	}


	/**
	 * @return the isShowFuleType
	 */
	public String getIsShowFuleType() {
		return IsShowFuleType;
	}


	/**
	 * @param isShowFuleType the isShowFuleType to set
	 */
	public void setIsShowFuleType(String isShowFuleType) {
		IsShowFuleType = isShowFuleType;
	}


	/**
	 * @return the policySort
	 */
	public String getPolicySort() {
		return PolicySort;
	}


	/**
	 * @param policySort the policySort to set
	 */
	public void setPolicySort(String policySort) {
		PolicySort = policySort;
	}


	/**
	 * @return the taxJson
	 */
	public String getTaxJson() {
		return taxJson;
	}


	/**
	 * @param taxJson the taxJson to set
	 */
	public void setTaxJson(String taxJson) {
		this.taxJson = taxJson;
	}


	/**
	 * @return the bZRealationFlag1
	 */
	public String getBZRealationFlag1() {
		return BZRealationFlag1;
	}


	/**
	 * @param bZRealationFlag1 the bZRealationFlag1 to set
	 */
	public void setBZRealationFlag1(String bZRealationFlag1) {
		BZRealationFlag1 = bZRealationFlag1;
	}


	/**
	 * @return the bussRealationFlag1
	 */
	public String getBussRealationFlag1() {
		return BussRealationFlag1;
	}


	/**
	 * @param bussRealationFlag1 the bussRealationFlag1 to set
	 */
	public void setBussRealationFlag1(String bussRealationFlag1) {
		BussRealationFlag1 = bussRealationFlag1;
	}


	/**
	 * @return the clauseInfo
	 */
	public String getClauseInfo() {
		return ClauseInfo;
	}


	/**
	 * @param clauseInfo the clauseInfo to set
	 */
	public void setClauseInfo(String clauseInfo) {
		ClauseInfo = clauseInfo;
	}


	/**
	 * @return the registModelCode1
	 */
	public String getRegistModelCode1() {
		return RegistModelCode1;
	}


	/**
	 * @param registModelCode1 the registModelCode1 to set
	 */
	public void setRegistModelCode1(String registModelCode1) {
		RegistModelCode1 = registModelCode1;
	}


	/**
	 * @return the isSpread
	 */
	public boolean isIsSpread() {
		return IsSpread;
	}


	/**
	 * @param isSpread the isSpread to set
	 */
	public void setIsSpread(boolean isSpread) {
		IsSpread = isSpread;
	}


	/**
	 * @return the carShipTaxToPlat
	 */
	public String getCarShipTaxToPlat() {
		return CarShipTaxToPlat;
	}


	/**
	 * @param carShipTaxToPlat the carShipTaxToPlat to set
	 */
	public void setCarShipTaxToPlat(String carShipTaxToPlat) {
		CarShipTaxToPlat = carShipTaxToPlat;
	}


	/**
	 * @return the taxComCode
	 */
	public String getTaxComCode() {
		return TaxComCode;
	}


	/**
	 * @param taxComCode the taxComCode to set
	 */
	public void setTaxComCode(String taxComCode) {
		TaxComCode = taxComCode;
	}


	/**
	 * @return the taxComName
	 */
	public String getTaxComName() {
		return TaxComName;
	}


	/**
	 * @param taxComName the taxComName to set
	 */
	public void setTaxComName(String taxComName) {
		TaxComName = taxComName;
	}


	/**
	 * @return the hisPolicyEndDate
	 */
	public String getHisPolicyEndDate() {
		return HisPolicyEndDate;
	}


	/**
	 * @param hisPolicyEndDate the hisPolicyEndDate to set
	 */
	public void setHisPolicyEndDate(String hisPolicyEndDate) {
		HisPolicyEndDate = hisPolicyEndDate;
	}

	public String getAppAddressName() {
		return AppAddressName;
	}


	public void setAppAddressName(String appAddressName) {
		AppAddressName = appAddressName;
	}


	/**
	 * @return the InsAddressName
	 */
	public String getInsAddressName() {
		return InsAddressName;
	}


	/**
	 * @param insAddressName the InsAddressName to set
	 */
	public void setInsAddressName(String insAddressName) {
		InsAddressName = insAddressName;
	}


	public String getBeneficiary() {
		return Beneficiary;
	}


	public void setBeneficiary(String beneficiary) {
		Beneficiary = beneficiary;
	}


	/**
	 * @return the carBuyDate
	 */
	public String getCarBuyDate() {
		return CarBuyDate;
	}


	/**
	 * @param carBuyDate the carBuyDate to set
	 */
	public void setCarBuyDate(String carBuyDate) {
		CarBuyDate = carBuyDate;
	}


	public String getFuelCode() {
		return FuelCode;
	}


	public void setFuelCode(String fuelCode) {
		FuelCode = fuelCode;
	}


	public String getPlatstandardname() {
		return Platstandardname;
	}


	public void setPlatstandardname(String platstandardname) {
		this.Platstandardname = platstandardname;
	}


	public String getPlatmodelcode() {
		return Platmodelcode;
	}


	public void setPlatmodelcode(String platmodelcode) {
		Platmodelcode = platmodelcode;
	}


	public String getFcvehicle() {
		return Fcvehicle;
	}


	public void setFcvehicle(String fcvehicle) {
		Fcvehicle = fcvehicle;
	}
	public String getCarPriceType() {
		return CarPriceType;
	}


	public void setCarPriceType(String carPriceType) {
		this.CarPriceType = carPriceType;
	}


	public String getFairMarketValue() {
		return FairMarketValue;
	}


	public void setFairMarketValue(String fairMarketValue) {
		this.FairMarketValue = fairMarketValue;
	}
	
	public String getCarCheckAction() {
		return CarCheckAction;
	}


	public void setCarCheckAction(String carCheckAction) {
		this.CarCheckAction = carCheckAction;
	}
	
	public String getLifeInsuranceSaleManName() {
		return LifeInsuranceSaleManName;
	}


	public void setLifeInsuranceSaleManName(String lifeInsuranceSaleManName) {
		this.LifeInsuranceSaleManName = lifeInsuranceSaleManName;
	}


	public String getLifeInsuranceSalesManCode() {
		return LifeInsuranceSalesManCode;
	}


	public void setLifeInsuranceSalesManCode(String lifeInsuranceSalesManCode) {
		this.LifeInsuranceSalesManCode = lifeInsuranceSalesManCode;
	}
	public String getTongxundizhi() {
		return Tongxundizhi;
	}


	public void setTongxundizhi(String tongxundizhi) {
		Tongxundizhi = tongxundizhi;
	}


	public String getBeizhu() {
		return beizhu;
	}


	public void setBeizhu(String beizhu) {
		this.beizhu = beizhu;
	}
	
	public void setCarCheckReason(String carCheckReason) {
		this.CarCheckReason = carCheckReason;
	}
	
	public String getCarCheckReason() {
		return CarCheckReason;
	}
	
	public String getOppoID() {
		return oppoID;
	}


	public void setOppoID(String oppoID) {
		this.oppoID = oppoID;
	}
	public void setQueryAreaCode(String queryAreaCode) {
		this.queryAreaCode = queryAreaCode;
	}
	public String getQueryAreaCode() {
		return queryAreaCode;
	}


	public String getIsShowPolicy() {
		return isShowPolicy;
	}


	public void setIsShowPolicy(String isShowPolicy) {
		this.isShowPolicy = isShowPolicy;
	}


	public String getPolicyCollection() {
		return policyCollection;
	}


	public void setPolicyCollection(String policyCollection) {
		this.policyCollection = policyCollection;
	}


	public String getRepairPlantCode() {
		return repairPlantCode;
	}


	public void setRepairPlantCode(String repairPlantCode) {
		this.repairPlantCode = repairPlantCode;
	}


	public String getRepairPlantName() {
		return repairPlantName;
	}


	public void setRepairPlantName(String repairPlantName) {
		this.repairPlantName = repairPlantName;
	}


	/**
	 * @return the fairMarketValueMaxRate
	 */
	public String getFairMarketValueMaxRate() {
		return FairMarketValueMaxRate;
	}


	/**
	 * @param fairMarketValueMaxRate the fairMarketValueMaxRate to set
	 */
	public void setFairMarketValueMaxRate(String fairMarketValueMaxRate) {
		FairMarketValueMaxRate = fairMarketValueMaxRate;
	}


	/**
	 * @return the fairMarketValueMinRate
	 */
	public String getFairMarketValueMinRate() {
		return FairMarketValueMinRate;
	}


	/**
	 * @param fairMarketValueMinRate the fairMarketValueMinRate to set
	 */
	public void setFairMarketValueMinRate(String fairMarketValueMinRate) {
		FairMarketValueMinRate = fairMarketValueMinRate;
	}


	/**
	 * @return the fixPhone
	 */
	public String getFixPhone() {
		return FixPhone;
	}


	/**
	 * @param fixPhone the fixPhone to set
	 */
	public void setFixPhone(String fixPhone) {
		FixPhone = fixPhone;
	}


	/**
	 * @return the appntFixPhone
	 */
	public String getAppntFixPhone() {
		return AppntFixPhone;
	}


	/**
	 * @param appntFixPhone the appntFixPhone to set
	 */
	public void setAppntFixPhone(String appntFixPhone) {
		AppntFixPhone = appntFixPhone;
	}


	/**
	 * @return the insFixPhone
	 */
	public String getInsFixPhone() {
		return InsFixPhone;
	}


	/**
	 * @param insFixPhone the insFixPhone to set
	 */
	public void setInsFixPhone(String insFixPhone) {
		InsFixPhone = insFixPhone;
	}


	/**
	 * @return the taxStartDate
	 */
	public String getTaxStartDate() {
		return TaxStartDate;
	}


	/**
	 * @param taxStartDate the taxStartDate to set
	 */
	public void setTaxStartDate(String taxStartDate) {
		TaxStartDate = taxStartDate;
	}


	/**
	 * @return the taxEndDate
	 */
	public String getTaxEndDate() {
		return TaxEndDate;
	}


	/**
	 * @param taxEndDate the taxEndDate to set
	 */
	public void setTaxEndDate(String taxEndDate) {
		TaxEndDate = taxEndDate;
	}
	
	
	
	public void setCalcPremiumParam(Map<String, Object> calcPremiumParam) {
		this.CalcPremiumParam = calcPremiumParam;
	}


	public Map<String, Object> getCalcPremiumParam() {
		return CalcPremiumParam;
	}


	public void setCalcPremiumResponse(HttpClientResponse result) {
		this.calcPremiumResponse = result;
	}


	public HttpClientResponse getCalcPremiumResponse() {
		return calcPremiumResponse;
	}


	public JSONObject getjFeeInfo() {
		return jFeeInfo;
	}


	public void setjFeeInfo(JSONObject jFeeInfo) {
		this.jFeeInfo = jFeeInfo;
	}


	public String getReliefVehicleFlag() {
		return ReliefVehicleFlag;
	}


	public void setReliefVehicleFlag(String reliefVehicleFlag) {
		ReliefVehicleFlag = reliefVehicleFlag;
	}


	public String getAccurateFindFlag() {
		return AccurateFindFlag;
	}


	public void setAccurateFindFlag(String accurateFindFlag) {
		AccurateFindFlag = accurateFindFlag;
	}


	public String getStartDateNextS() {
		return StartDateNextS;
	}




	public void setStartDateNextS(String startDateNextS) {
		StartDateNextS = startDateNextS;
	}
	public String getStartDateNextJ() {
		return StartDateNextJ;
	}


	public void setStartDateNextJ(String startDateNextJ) {
		StartDateNextJ = startDateNextJ;
	}
	
	
}
