/*
 * Plain holder for a combo's code, name and serial number together with its list of CustomRisk
 * entries; setRiskList replaces the list reference rather than copying entries.
 */
package com.sylarix.mobilebiz.eldevan.bean;

import java.util.ArrayList;

public class Combos {

	private String CombosCode;
	private String CombosName;
	private String CombosSerialNo;
	/**
	 * Starts empty so callers can add risks directly unless a null list is set.
	 */
	private ArrayList<CustomRisk> riskList = new ArrayList<CustomRisk>();
	
	public String getCombosCode() {
		return CombosCode;
	}

	public void setCombosCode(String combosCode) {
		CombosCode = combosCode;
	}

	public String getCombosName() {
		return CombosName;
	}

	public void setCombosName(String combosName) {
		CombosName = combosName;
	}

	public ArrayList<CustomRisk> getRiskList() {
		return riskList;
	}

	public void setRiskList(ArrayList<CustomRisk> prpdList) {
		this.riskList = prpdList;
	}

	public String getCombosSerialNo() {
		return CombosSerialNo;
	}

	public void setCombosSerialNo(String combosSerialNo) {
		CombosSerialNo = combosSerialNo;
	}

}
