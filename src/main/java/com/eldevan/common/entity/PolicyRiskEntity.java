/*
 * Holds a risk code and its name as two plain strings.
 */
package com.eldevan.common.entity;

/**
 * 保单险种(policy_risk)
 */
public class PolicyRiskEntity {

	private String riskcode;
	private String riskname;

	public String getRiskcode() {
		return riskcode;
	}
	public void setRiskcode(String riskcode) {
		this.riskcode = riskcode;
	}
	public String getRiskname() {
		return riskname;
	}
	public void setRiskname(String riskname) {
		this.riskname = riskname;
	}

}
