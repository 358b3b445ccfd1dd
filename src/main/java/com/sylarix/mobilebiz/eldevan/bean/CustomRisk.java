/*
 * Holds the state of one selectable risk item for a form: its code and name, amount and rate text,
 * premium figures, the user's chosen indexes and code, and flags for clicking, selection, add-on
 * and insured status. Callers read and write it through getters and setters. clone() builds a copy
 * field by field, so later edits to either object stay separate, except for the queryData array,
 * which both share. The add-on flag is stored as a boolean but can also be read and written as the
 * text "1" or "0".
 */
package com.sylarix.mobilebiz.eldevan.bean;

public class CustomRisk{
	private String RiskCode;
	private String RiskName;
	private boolean canClick;
	//用来控制需要传用户选择中的那个选项，如赔款领取方式里的现金需要相应的
	private String selectCode;
	private String[][] queryData;
	private boolean isSelect;
	private String Amount;
	private String Rate;
	private String UnitAmount;
	private String Quantity;
	private double Premium;
	private double MinAmount;
	private double MaxPremium;
	private boolean isExtra;
	private boolean isInsured;
	/**
	 * Starts as empty text rather than null, as do the three seat and third-party fields below, so
	 * their getters return "" until set; the other String fields start as null.
	 */
	private String amnt = "";
	private String amntName;
	private double sumprem;
	//用来存放用户选择的具体多少天等
	private int selectIndex = -1;
	//用来存用户选择的一级选项，如上面协助索赔服务中的道路救援，则列表框中显示1
	private int checkIndex = -1;
	
	//需要显示的提示语内容
	private String hint;
	
	//司机和乘客的座位数，返回给核心
	private String Driveramount = "";//司机座位数
	private String Guestamount = "";//乘客座位数
	
	//第三者责任险金额，只返回选中的条目序号
	private String ThirdPeopleamount = "";
	
	/**
	 * Independent of canClick: each flag has its own getter and setter, and changing one never
	 * changes the other.
	 */
	private boolean canClickable;
	
	/**
	 * 克隆自身
	 */
	public CustomRisk clone(){
		// Uses the default constructor, not super.clone(), and copies all 25 fields by hand, so
		// any new field must be added here or the copy will keep its default value.
		CustomRisk customRisk = new CustomRisk();
		customRisk.RiskCode = this.RiskCode;
		customRisk.RiskName = this.RiskName;
		customRisk.canClick = this.canClick;
		customRisk.isSelect = this.isSelect;
		// Only the array reference is copied, so changes to its rows show in both the original and
		// the clone.
		customRisk.queryData = this.queryData;
		customRisk.Amount = this.Amount;
		customRisk.Rate = this.Rate;
		customRisk.UnitAmount= this.UnitAmount;
		customRisk.Quantity = this.Quantity;
		customRisk.Premium = this.Premium;
		customRisk.MinAmount = this.MinAmount;
		customRisk.MaxPremium = this.MaxPremium;
		customRisk.isExtra = this.isExtra;
		customRisk.isInsured = this.isInsured;
		customRisk.amnt = this.amnt;
		customRisk.amntName = this.amntName;
		customRisk.sumprem = this.sumprem;
		customRisk.selectIndex = this.selectIndex;
		customRisk.checkIndex = this.checkIndex;
		customRisk.hint = this.hint;
		customRisk.canClickable = this.canClickable;
		customRisk.Driveramount = this.Driveramount;
		customRisk.Guestamount = this.Guestamount;
		customRisk.selectCode = this.selectCode;
		customRisk.ThirdPeopleamount = this.ThirdPeopleamount;
		return customRisk;
	}
	
	public String getRiskCode() {
		return RiskCode;
	} 
	public void setRiskCode(String riskCode) {
		RiskCode = riskCode;
	}
	
	public String getRiskName() {
		return RiskName;
	}
	public void setRiskName(String riskName) {
		RiskName = riskName;
	}
	
	public boolean canClick() {
		return canClick;
	}
	public void setCanClick(boolean canClick) {
		this.canClick = canClick;
	}
	public boolean isSelect() {
		return isSelect;
	}
	
	public void setIsSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	/**
	 * @return the queryData
	 */
	public String[][] getQueryData() {
		return queryData;
	}
	/**
	 * @param queryData the queryData to set
	 */
	public void setQueryData(String[][] queryData) {
		this.queryData = queryData;
	}
	public String getAmount() {
		return Amount;
	}
	public void setAmount(String amount) {
		Amount = amount;
	}
	public double getPremium() {
		return Premium;
	}
	public void setPremium(double premium) {
		Premium = premium;
	}
	public double getMinAmount() {
		return MinAmount;
	}
	public void setMinAmount(double minAmount) {
		MinAmount = minAmount;
	}
	public double getMaxPremium() {
		return MaxPremium;
	}
	public void setMaxPremium(double maxPremium) {
		MaxPremium = maxPremium;
	}
	public boolean isExtra() {
		return isExtra;
	}
	public void setIsExtra(boolean isExtra) {
		this.isExtra = isExtra;
	}
	/**
	 * 拼给核心用的是否附加险标志
	 */
	public String getExtraFlag() {
		// true gives "1" and false gives "0".
		return isExtra?"1":"0";
	}
	public void setExtraFlag(String extra){
		// Only the exact text "1" sets true; null, "0" or any other text gives false, and calling
		// equals on the literal means a null argument cannot throw.
		isExtra = "1".equals(extra);
	}
	public boolean isInsured() {
		return isInsured;
	}
	public void setIsInsured(boolean isInsured) {
		this.isInsured = isInsured;
	}
	public String getAmnt() {
		return amnt;
	}
	public void setAmnt(String amnt) {
		this.amnt = amnt;
	}
	/**
	 * @return the amntName
	 */
	public String getAmntName() {
		return amntName;
	}
	/**
	 * @param amntName the amntName to set
	 */
	public void setAmntName(String amntName) {
		this.amntName = amntName;
	}
	public double getSumprem() {
		return sumprem;
	}
	public void setSumprem(double sumprem) {
		this.sumprem = sumprem;
	}
	/**
	 * Returns -1 until setSelectIndex stores a value; checkIndex starts at -1 the same way.
	 */
	public int getSelectIndex() {
		return selectIndex;
	}
	public void setSelectIndex(int selectIndex) {
		this.selectIndex = selectIndex;
	}
	public String getSelectCode() {
		return selectCode;
	}
	public void setSelectCode(String selectCode) {
		this.selectCode = selectCode;
	}
	public int getCheckIndex() {
		return checkIndex;
	}

	public void setCheckIndex(int checkIndex) {
		this.checkIndex = checkIndex;
	}

	public String getRate() {
		return Rate;
	}

	public void setRate(String rate) {
		Rate = rate;
	}

	public String getUnitAmount() {
		return UnitAmount;
	}

	public void setUnitAmount(String unitAmount) {
		UnitAmount = unitAmount;
	}

	public String getQuantity() {
		return Quantity;
	}

	public void setQuantity(String quantity) {
		Quantity = quantity;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public String getThirdPeopleamount() {
		return ThirdPeopleamount;
	}

	public void setThirdPeopleamount(String thirdPeopleamount) {
		ThirdPeopleamount = thirdPeopleamount;
	}

	public String getDriveramount() {
		return Driveramount;
	}

	public void setDriveramount(String driveramount) {
		Driveramount = driveramount;
	}

	public String getGuestamount() {
		return Guestamount;
	}

	public void setGuestamount(String guestamount) {
		Guestamount = guestamount;
	}

	/**
	 * Reads canClickable, not the flag that canClick() returns.
	 */
	public boolean getCanClickable() {
		return canClickable;
	}

	public void setCanClickable(boolean canClickable) {
		this.canClickable = canClickable;
	}
	
	
	
}
