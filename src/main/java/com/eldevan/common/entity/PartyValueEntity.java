/*
 * Holds per-customer value figures as text: total premium, settled and outstanding losses, charge,
 * several dates, owner, party and salesperson ids, plus sync time and status. The class has only
 * the implicit no-argument constructor and plain accessors, so every field starts null and is
 * filled one setter at a time.
 */
package com.eldevan.common.entity;

public class PartyValueEntity {
	private String customer_no;

	private String po_flag;

	private String ownerid;

	/**
	 * Money amounts are strings, so summing or comparing them needs parsing by the caller. Null or
	 * empty text passes through unchanged.
	 */
	private String sumpremium;

	private String settledloss;

	private String outstdingloss;

	private String charge;

	/**
	 * datadate, loaddate and statdate are three separate date strings, and none is derived from
	 * another here.
	 */
	private String datadate;

	private String loaddate;

	private String salesmen_no;

	private String partyid;

	private String statdate;
	
	/**
	 * No other setter touches synctime or syncstatus, so changing a figure does not mark the
	 * record as changed.
	 */
	private String synctime;

	private String syncstatus;
	
	public String getCustomer_no() {
		return customer_no;
	}

	public void setCustomer_no(String customer_no) {
		this.customer_no = customer_no;
	}

	public String getPo_flag() {
		return po_flag;
	}

	public void setPo_flag(String po_flag) {
		this.po_flag = po_flag;
	}

	public String getOwnerid() {
		return ownerid;
	}

	public void setOwnerid(String ownerid) {
		this.ownerid = ownerid;
	}

	public String getSumpremium() {
		return sumpremium;
	}

	public void setSumpremium(String sumpremium) {
		this.sumpremium = sumpremium;
	}

	public String getSettledloss() {
		return settledloss;
	}

	public void setSettledloss(String settledloss) {
		this.settledloss = settledloss;
	}

	public String getOutstdingloss() {
		return outstdingloss;
	}

	public void setOutstdingloss(String outstdingloss) {
		this.outstdingloss = outstdingloss;
	}

	public String getCharge() {
		return charge;
	}

	public void setCharge(String charge) {
		this.charge = charge;
	}

	public String getDatadate() {
		return datadate;
	}

	public void setDatadate(String datadate) {
		this.datadate = datadate;
	}

	public String getLoaddate() {
		return loaddate;
	}

	public void setLoaddate(String loaddate) {
		this.loaddate = loaddate;
	}

	public String getSalesmen_no() {
		return salesmen_no;
	}

	public void setSalesmen_no(String salesmen_no) {
		this.salesmen_no = salesmen_no;
	}

	public String getPartyid() {
		return partyid;
	}

	public void setPartyid(String partyid) {
		this.partyid = partyid;
	}

	public String getStatdate() {
		return statdate;
	}

	public void setStatdate(String statdate) {
		this.statdate = statdate;
	}

	public String getSynctime() {
		return synctime;
	}

	public void setSynctime(String synctime) {
		this.synctime = synctime;
	}

	public String getSyncstatus() {
		return syncstatus;
	}

	public void setSyncstatus(String syncstatus) {
		this.syncstatus = syncstatus;
	}

	
}
