/*
 * Holds one risk line of a quote as nineteen String fields behind plain getters and setters that
 * neither check nor convert, so unset fields read as null. rate, standardpremium,
 * offerscoefficient, realpostpremium and suminsured are all text, and none is derived from another
 * here. A caller that wants a premium from a rate and a coefficient must parse the values and
 * compute it itself. Flag-like fields such as isdeductible and floatmarked are Strings too, so
 * their spellings for yes and no come from the code that sets them.
 */
package com.eldevan.common.entity;

public class QuoteRiskCategoryEntity {
		
		private String id;
		private String basicinfoid;
		/**
		 * riskcode is free text; this class does not look it up or check it against any list of
		 * codes.
		 */
		private String riskcode;
		private String rate;
		private String standardpremium;
		private String offerscoefficient;
		private String realpostpremium;
		private String suminsured;
		private String quota;
		private String isdeductible;
		private String floatmarked;
		private String trainingtypescode;
		private String kindtype;
		private String createtime;
		private String modifytime;
		private String remark;
		private String remark1;
		private String remark2;
		private String remark3;
		
		/**
		 * getID exposes the JavaBeans property "ID" rather than "id", because a name whose first
		 * two letters are capitals keeps its case.
		 */
		public String getID() {
			return id;
		}
		public void setID(String id) {
			this.id = id;
		}
		public String getBasicInfoId() {
			return basicinfoid;
		}
		public void setBasicInfoId(String basicinfoid) {
			this.basicinfoid = basicinfoid;
		}
		public String getRiskCode() {
			return riskcode;
		}
		public void setRiskCode(String riskcode) {
			this.riskcode = riskcode;
		}
		public String getRate() {
			return rate;
		}
		public void setRate(String rate) {
			this.rate = rate;
		}
		public String getStandardPremium() {
			return standardpremium;
		}
		public void setStandardPremium(String standardpremium) {
			this.standardpremium = standardpremium;
		}
		public String getOffersCoefficient() {
			return offerscoefficient;
		}
		public void setOffersCoefficient(String offerscoefficient) {
			this.offerscoefficient = offerscoefficient;
		}
		public String getRealPostPremium() {
			return realpostpremium;
		}
		public void setRealPostPremium(String realpostpremium) {
			this.realpostpremium = realpostpremium;
		}
		public String getSumInsured() {
			return suminsured;
		}
		public void setSumInsured(String suminsured) {
			this.suminsured = suminsured;
		}
		
		public String getQuota() {
			return quota;
		}
		public void setQuota(String quota) {
			this.quota = quota;
		}
		/**
		 * With a String return type this is an ordinary getter exposing the property
		 * "isDeductible". The boolean "is" getter form does not apply here.
		 */
		public String getIsDeductible() {
			return isdeductible;
		}
		public void setIsDeductible(String isdeductible) {
			this.isdeductible = isdeductible;
		}
		public String getFloatMarked() {
			return floatmarked;
		}
		public void setFloatMarked(String floatmarked) {
			this.floatmarked = floatmarked;
		}
		public String getTrainingTypesCode() {
			return trainingtypescode;
		}
		public void setTrainingTypesCode(String trainingtypescode) {
			this.trainingtypescode = trainingtypescode;
		}
		public String getKindType() {
			return kindtype;
		}
		public void setKindType(String kindtype) {
			this.kindtype = kindtype;
		}
		public String getCreateTime() {
			return createtime;
		}
		public void setCreateTime(String createtime) {
			this.createtime = createtime;
		}
		public String getModifyTime() {
			return modifytime;
		}
		public void setModifyTime(String modifytime) {
			this.modifytime = modifytime;
		}
		public String getRemark() {
			return remark;
		}
		public void setRemark(String remark) {
			this.remark = remark;
		}
		public String getRemark1() {
			return remark1;
		}
		public void setRemark1(String remark1) {
			this.remark1 = remark1;
		}
		public String getRemark2() {
			return remark2;
		}
		public void setRemark2(String remark2) {
			this.remark2 = remark2;
		}
		public String getRemark3() {
			return remark3;
		}
		public void setRemark3(String remark3) {
			this.remark3 = remark3;
		}
		
		
}
