/*
 * Builds a motor-insurance quote. It walks the bean's list of coverage entries in order, looks up
 * each entry's rates through a new QueryCommercialRatesServiceImpl, and writes the rate, discount
 * coefficient, standard premium and real post premium back onto that same entry. Local running
 * totals carry the A and B benchmark premiums and the deductible-exemption sum from earlier
 * entries to later ones, so entry order matters. After the loop it fills the M entry, optionally
 * looks up a vehicle tax, and stores a pipe-separated summary built by calculateResult on the
 * bean. The bean comes back wrapped in a CarQuoteResult.
 */
package com.eldevan.activity.esales;

import com.eldevan.common.CarPremiumsCalculateService;
import com.eldevan.common.CommonApplication;
import com.eldevan.common.QueryCommercialRatesService;
import com.eldevan.common.entity.CarQuoteBasicInfoBean;
import com.eldevan.common.entity.CarQuoteResult;
import com.eldevan.common.entity.CarQuoteRiskcategoryBean;
import com.eldevan.common.entity.CommercialRatesBean;
import com.eldevan.common.entity.ExcludingFranchiseRateBean;
import com.eldevan.common.entity.MyCodeEntity;
import com.eldevan.common.sqlite.ParamValuefeePersentManager;
import com.eldevan.common.utils.MathUtil;
import com.eldevan.common.utils.ShortRateModeUtil;
import com.eldevan.common.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields, so each call works only on the bean passed in and on the service and manager
 * objects it creates for itself.
 */
public class CarPremiumsCalculateServiceImpl implements CarPremiumsCalculateService{

	/**
	 * Return codes are -1 with a message when a required rate lookup fails, -2 when the list is
	 * empty, and 0 with the input bean as the object otherwise. An early -1 return leaves every
	 * entry handled before the failure already rewritten. Entries whose risk code matches no
	 * branch are skipped unchanged. A null list or a null risk code on an entry throws before any
	 * result is built.
	 */
	@Override
	public CarQuoteResult CarPremiumsCalculate(CarQuoteBasicInfoBean carQuoteBasicInfoBean) {
		// This is a separate wrapper from the input bean. Only the success path attaches the input
		// bean to it as its object.
		CarQuoteResult carQuoteBasicInfoBeanR = new CarQuoteResult();
		
		// The list is changed in place: every branch below calls setters directly on these
		// entries, and no copy is made.
		List<CarQuoteRiskcategoryBean> carQuoteRiskList = carQuoteBasicInfoBean.getCarquoteriskcategorylist();
		
		// Running sum of benchmark premium times the excluding-franchise rate. It grows only for
		// entries whose isDeductible flag is "1" and whose franchise lookup succeeds. The M
		// entry's premium is computed from it after the loop.
		double benchmarkpremiumM=0.0;
		// Holds the A entry's benchmark (base plus amount times rate). M1, A4, X1 and Y read it,
		// so it stays 0.0 for them unless an A entry comes earlier in the list.
		double benchmarkpremiumA=0.0;
		// Stays -1 when no M entry exists, which skips the post-loop M step. With several M
		// entries, the last one's index wins.
		int indexM=-1;
		
		// Holds the B base premium for the Y entry. Like the A total, it is only set if a B entry
		// appears earlier in the list.
		double benchmarkpremiumB=0.0;
		
		String tempstr = null;
		
		// The value from ShortRateModeUtil is multiplied by 0.01, so a returned 100 becomes a
		// factor of 1.0 and 50 becomes 0.5. Every real post premium is multiplied by this factor.
		double shortRate=MathUtil.mul(
				ShortRateModeUtil.getShortRate(carQuoteBasicInfoBean.getBegininsureDate(), 
						carQuoteBasicInfoBean.getEndinsureDate(), carQuoteBasicInfoBean.getShortratemode()),0.01);
		
		// A single service instance serves every commercial-rate and excluding-franchise lookup in
		// this call, including the vehicle tax lookup after the loop.
		QueryCommercialRatesService qcr = new QueryCommercialRatesServiceImpl();
		CommercialRatesBean commercialRates;
		for (int isize = 0; isize < carQuoteRiskList.size(); isize++) {
			 // tempstr and riskCode read the same getter. tempstr drives the branch choice and is
			 // the franchise query key; equals is called on it, so it must not be null.
			 tempstr = carQuoteRiskList.get(isize).getRiskCode();			 
			 String useNatureCode = carQuoteRiskList.get(isize).getUseNatureCode();
			 String useNatureDetailCode = carQuoteRiskList.get(isize).getUseNatureDetailCode();
			 String riskCode = carQuoteRiskList.get(isize).getRiskCode();
			 String rateCode = carQuoteRiskList.get(isize).getRateCode();
			//不计免赔费率查询参数
			 ExcludingFranchiseRateBean efRate = new ExcludingFranchiseRateBean();
			 // Only the risk code is set on this query bean, and it stays the entry's own code
			 // even where the rate query is switched to "D1".
			 efRate.setRiskCode(tempstr);

			 // A fresh query bean per entry means the setRateCode and setRiskCode overrides in the
			 // B and D branches cannot leak into the next entry.
			 commercialRates = new CommercialRatesBean();
			 commercialRates.setUseNatureCode(useNatureCode);
			 commercialRates.setUseNatureDetailCode(useNatureDetailCode);
			 commercialRates.setRiskCode(riskCode);
			 commercialRates.setRateCode(rateCode);
			 // The rate table is chosen from the top-level bean's risk code: "0510" passes
			 // through, and anything else, including null, becomes "DEF".
			 commercialRates.setRisk("0510".equals(carQuoteBasicInfoBean.getRiskCode()) ? "0510":"DEF");
			
			 if (tempstr.equals("BZ")) {			        
				    CarQuoteResult carQuoteResult = qcr.queryCommercialRates(commercialRates);
					if (carQuoteResult.getRetCode() != 0)  {
						carQuoteBasicInfoBeanR.setRetCode(-1);
						carQuoteBasicInfoBeanR.setRetMessage("交强险费率查询失败");
						return carQuoteBasicInfoBeanR;
					}
				  CommercialRatesBean tempcommercialRates=(CommercialRatesBean) carQuoteResult.getObject();
				  double amount=MathUtil.parseDouble(carQuoteRiskList.get(isize).getSumInsured());  
				  
				  // doCountTrailerCar returns 0.3 for BZ when the car kind is G0, G1, G3 or G4,
				  // and 1.0 otherwise. So a looked-up base of 950 becomes 285 for those kinds.
				  double basepremium = MathUtil.mul(MathUtil.parseDouble(tempcommercialRates.getBasePremium()), doCountTrailerCar(carQuoteBasicInfoBean,"BZ"));
			      // Unlike the other branches, BZ takes its discount from the entry's own
			      // OffersCoefficient rather than the bean-level one, and it does not overwrite
			      // that field.
			      double discountratioBZ = MathUtil.parseDouble(carQuoteRiskList.get(isize).getOffersCoefficient());
			      
			      carQuoteRiskList.get(isize).setRate("");
			      carQuoteRiskList.get(isize).setStandardPremium(format(basepremium));
			      // BZ is the only entry formatted with formatDouble3. Its result is real post
			      // premium = base × discount × short-rate factor.
			      carQuoteRiskList.get(isize).setRealPostPremium(MathUtil.formatDouble3(caculateBZ(basepremium, discountratioBZ, shortRate)));	
				    
			}
		    else if (tempstr.equals("A")) {			      
		      //主险基础保费
			   CarQuoteResult carQuoteResult = qcr.queryCommercialRates(commercialRates);
			   if (carQuoteResult.getRetCode() != 0)  {
					carQuoteBasicInfoBeanR.setRetCode(-1);
					carQuoteBasicInfoBeanR.setRetMessage("机动车辆损失险费率查询失败");
					return carQuoteBasicInfoBeanR;
				}			
			  CommercialRatesBean tempcommercialRates=(CommercialRatesBean) carQuoteResult.getObject();
			  // Both the rate and the base premium are scaled by the A factor, which is 0.5 for
			  // G0, G1, G3 or G4 car kinds and 1.0 otherwise.
			  double rate = MathUtil.mul(MathUtil.parseDouble(tempcommercialRates.getRate()), doCountTrailerCar(carQuoteBasicInfoBean,"A"));
			  double basepremium = MathUtil.mul(MathUtil.parseDouble(tempcommercialRates.getBasePremium()),doCountTrailerCar(carQuoteBasicInfoBean,"A"));

			  double amount=MathUtil.parseDouble(carQuoteRiskList.get(isize).getSumInsured());
			  double discountratioA;
			  // When the flag is "1", the separate float ratio replaces the bean's general offers
			  // coefficient as the A discount. No other coverage reads the float ratio.
			  if("1".equals(carQuoteBasicInfoBean.getIsautoinsureFloatratio())) {
				  discountratioA=MathUtil.parseDouble(carQuoteBasicInfoBean.getAutoinsureFloatratio());
			  }else {
				  discountratioA=MathUtil.parseDouble(carQuoteBasicInfoBean.getOfferscoefficient());
			  }
			  
			  // Worked example: base 500, sum insured 100000 and rate 0.012 give 500 + 1200 =
			  // 1700. With discount 0.85 and factor 1.0, caculateA gives 1445.
			  benchmarkpremiumA=MathUtil.add(basepremium,MathUtil.mul(amount, rate));
			  carQuoteRiskList.get(isize).setRate(MathUtil.formatDouble6(rate));
		      // The double is stored in Java's default text form, so 0.85 becomes "0.85" and 1
		      // becomes "1.0".
		      carQuoteRiskList.get(isize).setOffersCoefficient(new StringBuilder().append(discountratioA).toString());
			  carQuoteRiskList.get(isize).setStandardPremium(this.format(benchmarkpremiumA));
			  carQuoteRiskList.get(isize).setRealPostPremium(this.format(caculateA(basepremium, amount, rate, discountratioA,shortRate)));
			  
			  // equals is called on the flag itself, so a null isDeductible throws here. Only the
			  // exact value "1" adds this coverage to the M sum.
			  if(carQuoteRiskList.get(isize).getIsDeductible().equals("1")) {
			      //投保不计免赔时计算出相应的保费
				  
					  CarQuoteResult carQuoteResultM = qcr.queryExcludingFranchiseRates(efRate);
					  // If the franchise lookup fails, this entry adds nothing to the M sum and
					  // the quote carries on without an error.
					  if(carQuoteResultM.getRetCode() == 0) {
						  double rateM = MathUtil.parseDouble(((ExcludingFranchiseRateBean)carQuoteResultM.getObject()).getRate());
						  // The A contribution to the M sum uses the undiscounted benchmark. For
						  // example, 1700 with a franchise rate of 0.15 adds 255.
						  benchmarkpremiumM+=MathUtil.mul(benchmarkpremiumA,rateM);
					  }
			  }
		  }
		  else if (tempstr.equals("B")) {			      
		      CarQuoteResult carQuoteResult = qcr.queryCommercialRates(commercialRates);
				// A failed B lookup does not end the quote here. It falls through to the quota
				// check below, which can still derive a base from two other rate codes.
				if(carQuoteResult.getRetCode() == 0) {
					  double basepremium = MathUtil.mul(MathUtil.parseDouble(((CommercialRatesBean)carQuoteResult.getObject()).getBasePremium()), doCountTrailerCar(carQuoteBasicInfoBean,"B"));
				      double discountratioB = MathUtil.parseDouble(carQuoteBasicInfoBean.getOfferscoefficient());
				      benchmarkpremiumB=basepremium;			      
				      carQuoteRiskList.get(isize).setRate("0.00");
				      carQuoteRiskList.get(isize).setOffersCoefficient(new StringBuilder().append(discountratioB).toString());
					  carQuoteRiskList.get(isize).setStandardPremium(this.format(basepremium));
					  carQuoteRiskList.get(isize).setRealPostPremium(this.format(caculateB(basepremium, discountratioB,shortRate)));
					  
					  if(carQuoteRiskList.get(isize).getIsDeductible().equals("1")) {
						  CarQuoteResult carQuoteResultM = qcr.queryExcludingFranchiseRates(efRate);
						  if(carQuoteResultM.getRetCode() == 0) {
							  double rateM = MathUtil.parseDouble(((ExcludingFranchiseRateBean)carQuoteResultM.getObject()).getRate());
							  benchmarkpremiumM+=MathUtil.mul(basepremium,rateM);
						  }
					  }					  
				  } else {
					  // Only these six quota codes can be derived when the direct B lookup fails.
					  // Any other quota returns -1.
					  if(     "TIB08".equals(carQuoteRiskList.get(isize).getQuota())
						   || "TIB09".equals(carQuoteRiskList.get(isize).getQuota())
					       || "TIB10".equals(carQuoteRiskList.get(isize).getQuota())
					       || "TIB11".equals(carQuoteRiskList.get(isize).getQuota())
					       || "TIB12".equals(carQuoteRiskList.get(isize).getQuota())
					       || "TIB13".equals(carQuoteRiskList.get(isize).getQuota())) {
						  //由TIB07与TIB06的基础保费差额推算
						  double basepremiumTIB07 = 0.0;
						  double basepremiumTIB06 = 0.0;
						  double tempN = 0.0;
						  
						  // The rate code is overwritten on this entry's own query bean to fetch
						  // two reference rows in turn. A failed lookup leaves that reference base
						  // at 0.0.
						  commercialRates.setRateCode("TIB07");
						  CarQuoteResult carQuoteResultTIB07 = qcr.queryCommercialRates(commercialRates);
						  if(carQuoteResultTIB07.getRetCode() == 0) {
							  basepremiumTIB07 = MathUtil.mul(
									  MathUtil.parseDouble(((CommercialRatesBean)carQuoteResultTIB07.getObject()).getBasePremium()), 
									  doCountTrailerCar(carQuoteBasicInfoBean,"B"));
						  }
						  commercialRates.setRateCode("TIB06");
						  CarQuoteResult carQuoteResultTIB06 = qcr.queryCommercialRates(commercialRates);
						  if(carQuoteResultTIB06.getRetCode() == 0) {	  
							  basepremiumTIB06 = MathUtil.mul(MathUtil.parseDouble(((CommercialRatesBean)carQuoteResultTIB06.getObject()).getBasePremium()),
									  doCountTrailerCar(carQuoteBasicInfoBean,"B"));
						  }
						  // Each quota selects a multiplier for the TIB07−TIB06 difference.
						  // Exactly one branch matches, because the enclosing check already limits
						  // the quota to these six codes.
						  if("TIB08".equals(carQuoteRiskList.get(isize).getQuota())) {
							  tempN = 1;
						  } else if("TIB09".equals(carQuoteRiskList.get(isize).getQuota())) {
							  tempN = 2;
						  } else if("TIB10".equals(carQuoteRiskList.get(isize).getQuota())) {
							  tempN = 4;
						  } else if("TIB11".equals(carQuoteRiskList.get(isize).getQuota())) {
							  tempN = 8;
						  } else if("TIB12".equals(carQuoteRiskList.get(isize).getQuota())) {
							  tempN = 14;
						  } else if("TIB13".equals(carQuoteRiskList.get(isize).getQuota())) {
							  tempN = 18;
						  }
						  // Worked example: TIB07 base 1000, TIB06 base 800 and quota TIB10
						  // (multiplier 4) give 1000 + 0.9 × 4 × 200 = 1720. This line uses plain
						  // double arithmetic, not MathUtil.
						  double basepremium = basepremiumTIB07 + 0.9 * tempN * (basepremiumTIB07 - basepremiumTIB06);
					      double discountratioB = MathUtil.parseDouble(carQuoteBasicInfoBean.getOfferscoefficient());
					      benchmarkpremiumB=basepremium;			      
					      carQuoteRiskList.get(isize).setRate("0.00");
					      carQuoteRiskList.get(isize).setOffersCoefficient(new StringBuilder().append(discountratioB).toString());
						  carQuoteRiskList.get(isize).setStandardPremium(this.format(basepremium));
						  carQuoteRiskList.get(isize).setRealPostPremium(this.format(caculateB(basepremium, discountratioB,shortRate)));
						  
						  if(carQuoteRiskList.get(isize).getIsDeductible().equals("1")) {
							  CarQuoteResult carQuoteResultM = qcr.queryExcludingFranchiseRates(efRate);
							  if(carQuoteResultM.getRetCode() == 0) {
								  double rateM = MathUtil.parseDouble(((ExcludingFranchiseRateBean)carQuoteResultM.getObject()).getRate());
								  benchmarkpremiumM+=MathUtil.mul(basepremium,rateM);
							  }
						  }
					  } else {
						  // This is reached only when the direct B lookup failed and the quota is
						  // not one of the derivable codes.
						  carQuoteBasicInfoBeanR.setRetCode(-1);
						  carQuoteBasicInfoBeanR.setRetMessage("机动车辆第三者责任险费率查询失败");
						  return carQuoteBasicInfoBeanR;
					  }
				  }
					
		  }     
		  else if (tempstr.equals("D11") ) {
		      //车上人员责任险(驾驶员)
			  commercialRates.setRiskCode("D1");
			  // Both the D11 and D12 branches query with risk code "D1", so they read the same
			  // row. Neither applies the trailer factor.
			  CarQuoteResult carQuoteResult = qcr.queryCommercialRates(commercialRates);
			  if (carQuoteResult.getRetCode() != 0)  {
					carQuoteBasicInfoBeanR.setRetCode(-1);
					carQuoteBasicInfoBeanR.setRetMessage("车上人员责任险(驾驶员)率查询失败");
					return carQuoteBasicInfoBeanR;
			  }
			  double rate=MathUtil.parseDouble(((CommercialRatesBean)carQuoteResult.getObject()).getRate());
		      double amount=MathUtil.parseDouble(carQuoteRiskList.get(isize).getSumInsured());
		      // The standard premium is sum insured × rate. For example, 10000 × 0.004 gives 40.
		      double benchmarkpremiumD11=MathUtil.mul(amount,rate);
		      double discountratioD11 = MathUtil.parseDouble(carQuoteBasicInfoBean.getOfferscoefficient());
		      
		      carQuoteRiskList.get(isize).setRate(MathUtil.formatDouble6(rate));
		      carQuoteRiskList.get(isize).setOffersCoefficient(new StringBuilder().append(discountratioD11).toString());
			  carQuoteRiskList.get(isize).setStandardPremium(this.format(benchmarkpremiumD11)); 
			  carQuoteRiskList.get(isize).setRealPostPremium(this.format(caculateD11(amount, rate, discountratioD11, shortRate)));
			  
			  if(carQuoteRiskList.get(isize).getIsDeductible().equals("1")) {
				  CarQuoteResult carQuoteResultM = qcr.queryExcludingFranchiseRates(efRate);
				  if(carQuoteResultM.getRetCode() == 0) {
						 double rateM = MathUtil.parseDouble(((ExcludingFranchiseRateBean)carQuoteResultM.getObject()).getRate());
						 benchmarkpremiumM+=MathUtil.mul(benchmarkpremiumD11,rateM);
					 }
			  }
		  } 
		  else if (tempstr.equals("D12") ) {
		      //车上人员责任险(乘客)
			  commercialRates.setRiskCode("D1");
			  CarQuoteResult carQuoteResult = qcr.queryCommercialRates(commercialRates);
			  if (carQuoteResult.getRetCode() != 0)  {
					carQuoteBasicInfoBeanR.setRetCode(-1);
					carQuoteBasicInfoBeanR.setRetMessage("车上人员责任险(乘客)费率查询失败");
					return carQuoteBasicInfoBeanR;
			  }
			  double rate=MathUtil.parseDouble(((CommercialRatesBean)carQuoteResult.getObject()).getRate());
		      double  amount=MathUtil.parseDouble(carQuoteRiskList.get(isize).getSumInsured());
		      // For D12 the quota field holds a seat count parsed as a number. For example, 10000
		      // per seat × 4 seats × rate 0.0026 gives 104.
		      double  seatnum=MathUtil.parseDouble(carQuoteRiskList.get(isize).getQuota());
		      double benchmarkpremiumD12=MathUtil.mul(MathUtil.mul(amount, seatnum), rate);
		      double discountratioD12 = MathUtil.parseDouble(carQuoteBasicInfoBean.getOfferscoefficient());
		      
			  carQuoteRiskList.get(isize).setRate(MathUtil.formatDouble6(rate));
			  carQuoteRiskList.get(isize).setOffersCoefficient(new StringBuilder().append(discountratioD12).toString());
			  carQuoteRiskList.get(isize).setStandardPremium(this.format(benchmarkpremiumD12)); 
			  carQuoteRiskList.get(isize).setRealPostPremium(this.format(caculateD12(amount, seatnum, rate, discountratioD12, shortRate)));
			  
			  if(carQuoteRiskList.get(isize).getIsDeductible().equals("1")) {
				  CarQuoteResult carQuoteResultM = qcr.queryExcludingFranchiseRates(efRate);
				  if(carQuoteResultM.getRetCode() == 0) {
						 double rateM = MathUtil.parseDouble(((ExcludingFranchiseRateBean)carQuoteResultM.getObject()).getRate());
						 benchmarkpremiumM+=MathUtil.mul(benchmarkpremiumD12,rateM);
					 }
			  }
		  } 
		  else if (tempstr.equals("G")) {
		      //盗抢险
		      CarQuoteResult carQuoteResult = qcr.queryCommercialRates(commercialRates);
		      if (carQuoteResult.getRetCode() != 0)  {
		    	  carQuoteBasicInfoBeanR.setRetCode(-1);
		    	  carQuoteBasicInfoBeanR.setRetMessage("盗抢险费率查询失败");
		    	  return carQuoteBasicInfoBeanR;
			  }
			  CommercialRatesBean tempcommercialRates=(CommercialRatesBean) carQuoteResult.getObject();
			  // The G base and rate are both scaled by the value doCountTrailerCar returns for
			  // "G", which is 0.5 for G0, G1, G3 or G4 car kinds.
			  double basepremium = MathUtil.mul(MathUtil.parseDouble(tempcommercialRates.getBasePremium()), doCountTrailerCar(carQuoteBasicInfoBean,"G"));
			  double amount=MathUtil.parseDouble(carQuoteRiskList.get(isize).getSumInsured());
			  double rate = MathUtil.mul(MathUtil.parseDouble(tempcommercialRates.getRate()), doCountTrailerCar(carQuoteBasicInfoBean,"G"));
			  double benchmarkpremiumG=MathUtil.add(basepremium,MathUtil.mul(amount, rate));
			  double discountratioG = MathUtil.parseDouble(carQuoteBasicInfoBean.getOfferscoefficient());
			  
			  carQuoteRiskList.get(isize).setRate(MathUtil.formatDouble6(rate));
			  carQuoteRiskList.get(isize).setOffersCoefficient(new StringBuilder().append(discountratioG).toString());
			  carQuoteRiskList.get(isize).setStandardPremium(this.format(benchmarkpremiumG));
			  carQuoteRiskList.get(isize).setRealPostPremium(this.format(caculateG(basepremium, amount, rate, discountratioG,shortRate)));
			  
			  if(carQuoteRiskList.get(isize).getIsDeductible().equals("1")) {
				  CarQuoteResult carQuoteResultM = qcr.queryExcludingFranchiseRates(efRate);
				  if(carQuoteResultM.getRetCode() == 0) {
					  double rateM = MathUtil.parseDouble(((ExcludingFranchiseRateBean)carQuoteResultM.getObject()).getRate());
					  benchmarkpremiumM+=MathUtil.mul(benchmarkpremiumG,rateM);
				  }
			  }
			  
		  }    
		  else if (tempstr.equals("M")) {
		      //不计免赔险，保费在循环结束后汇总计算
			  indexM = isize;
		  }		  		 
		  else if (tempstr.equals("F")) {
		      //玻璃单独破碎险条款
			  CarQuoteResult carQuoteResult = qcr.queryCommercialRates(commercialRates);
			  if (carQuoteResult.getRetCode() != 0)  {
					carQuoteBasicInfoBeanR.setRetCode(-1);
					carQuoteBasicInfoBeanR.setRetMessage("玻璃单独破碎险条款费率查询失败");
					return carQuoteBasicInfoBeanR;
			  }
			  CommercialRatesBean tempcommercialRates=(CommercialRatesBean) carQuoteResult.getObject();
			  // Glass premium is based on the bean's new-car purchase price rather than the
			  // entry's sum insured. F has no isDeductible check, so it never adds to the M sum.
			  double newcarprice=MathUtil.parseDouble(carQuoteBasicInfoBean.getNewCarBuyPrice());
			  double rate=MathUtil.parseDouble(tempcommercialRates.getRate());
			  double benchmarkpremiumF=MathUtil.mul(newcarprice,rate);
			  // For quota FDF002 or FDF004, the standard premium is raised by 10%, so 400 becomes
			  // 440.
			  if("FDF002".equals(carQuoteRiskList.get(isize).getQuota()) || "FDF004".equals(carQuoteRiskList.get(isize).getQuota())){
				  benchmarkpremiumF = MathUtil.mul(benchmarkpremiumF, 1.1);
			  }
			  double discountratioF = MathUtil.parseDouble(carQuoteBasicInfoBean.getOfferscoefficient());
			  
			  carQuoteRiskList.get(isize).setRate(MathUtil.formatDouble6(rate));
			  carQuoteRiskList.get(isize).setOffersCoefficient(new StringBuilder().append(discountratioF).toString());
			  carQuoteRiskList.get(isize).setStandardPremium(this.format(benchmarkpremiumF));
			  carQuoteRiskList.get(isize).setRealPostPremium(this.format(caculateF(newcarprice, rate, discountratioF,shortRate)));
		  }    
		  else if (tempstr.equals("Z")) {
		      //自燃损失险条款(特约条款)
			  CarQuoteResult carQuoteResult = qcr.queryCommercialRates(commercialRates);
			  if (carQuoteResult.getRetCode() != 0)  {
					carQuoteBasicInfoBeanR.setRetCode(-1);
					carQuoteBasicInfoBeanR.setRetMessage("自然损失险条款费率查询失败");
					return carQuoteBasicInfoBeanR;
			  }

			  // The Z premium is sum insured × looked-up rate, with no base premium and no trailer
			  // factor.
			  CommercialRatesBean tempcommercialRates=(CommercialRatesBean) carQuoteResult.getObject();
			  double amount=MathUtil.parseDouble(carQuoteRiskList.get(isize).getSumInsured());
			  double rate=MathUtil.parseDouble(tempcommercialRates.getRate());
		      double benchmarkpremiumZ=MathUtil.mul(amount, rate);
		      double discountratioZ = MathUtil.parseDouble(carQuoteBasicInfoBean.getOfferscoefficient());
		      
			  carQuoteRiskList.get(isize).setRate(MathUtil.formatDouble6(rate));
			  carQuoteRiskList.get(isize).setOffersCoefficient(new StringBuilder().append(discountratioZ).toString());
			  carQuoteRiskList.get(isize).setStandardPremium(this.format(benchmarkpremiumZ));
			  carQuoteRiskList.get(isize).setRealPostPremium(this.format(caculateZ(amount, rate, discountratioZ,shortRate)));
			  
			  if(carQuoteRiskList.get(isize).getIsDeductible().equals("1")) {
				  CarQuoteResult carQuoteResultM = qcr.queryExcludingFranchiseRates(efRate);
				  if(carQuoteResultM.getRetCode() == 0) {
					 double rateM = MathUtil.parseDouble(((ExcludingFranchiseRateBean)carQuoteResultM.getObject()).getRate());
					 benchmarkpremiumM+=MathUtil.mul(benchmarkpremiumZ,rateM);
				 }
			  }
		  } 
		  else if (tempstr.equals("L")) {
		      //车身划痕损失险特约条款
			  CarQuoteResult carQuoteResult = qcr.queryCommercialRates(commercialRates);
			  if (carQuoteResult.getRetCode() != 0)  {
					carQuoteBasicInfoBeanR.setRetCode(-1);
					carQuoteBasicInfoBeanR.setRetMessage("车身划痕损失险特约条款费率查询失败");
					return carQuoteBasicInfoBeanR;
			  }
			  CommercialRatesBean tempcommercialRates=(CommercialRatesBean) carQuoteResult.getObject();
			  double rate=MathUtil.parseDouble(tempcommercialRates.getRate());
			  // The L branch uses the looked-up base premium alone as the standard premium; its
			  // rate is only stored for display. No trailer factor is applied.
			  double basepremium=MathUtil.parseDouble(tempcommercialRates.getBasePremium());		  
			  double discountratioL = MathUtil.parseDouble(carQuoteBasicInfoBean.getOfferscoefficient());
			  
			  carQuoteRiskList.get(isize).setRate(MathUtil.formatDouble6(rate));
			  carQuoteRiskList.get(isize).setOffersCoefficient(new StringBuilder().append(discountratioL).toString());
			  carQuoteRiskList.get(isize).setStandardPremium(this.format(basepremium));
			  carQuoteRiskList.get(isize).setRealPostPremium(this.format(caculateL(basepremium, discountratioL, shortRate)));
			  
			  if(carQuoteRiskList.get(isize).getIsDeductible().equals("1")) {
				  CarQuoteResult carQuoteResultM = qcr.queryExcludingFranchiseRates(efRate);
				  if(carQuoteResultM.getRetCode() == 0) {
						 double rateM = MathUtil.parseDouble(((ExcludingFranchiseRateBean)carQuoteResultM.getObject()).getRate());
						 benchmarkpremiumM+=MathUtil.mul(basepremium,rateM);
				  }
			  }			 
		  }		  
		  else if (tempstr.equals("D2")) {		      
			  //车上货物责任险条款
			  CarQuoteResult carQuoteResult = qcr.queryCommercialRates(commercialRates);
		      if (carQuoteResult.getRetCode() != 0)  {
		    	  carQuoteBasicInfoBeanR.setRetCode(-1);
				  carQuoteBasicInfoBeanR.setRetMessage("车上货物责任险条款费率查询失败");
				  return carQuoteBasicInfoBeanR;
			  }	     		     
			  // The D2 premium is sum insured × rate, with no base premium and no trailer factor.
			  CommercialRatesBean tempcommercialRates=(CommercialRatesBean) carQuoteResult.getObject();
		      double amount = MathUtil.parseDouble(carQuoteRiskList.get(isize).getSumInsured());
		      double rate = MathUtil.parseDouble(tempcommercialRates.getRate());
		      double benchmarkpremiumD2 = MathUtil.mul(amount, rate);
		      double discountratioD2 = MathUtil.parseDouble(carQuoteBasicInfoBean.getOfferscoefficient());
		      
		      carQuoteRiskList.get(isize).setRate(MathUtil.formatDouble6(rate));
			  carQuoteRiskList.get(isize).setOffersCoefficient(new StringBuilder().append(discountratioD2).toString());
			  carQuoteRiskList.get(isize).setStandardPremium(this.format(benchmarkpremiumD2));
			  carQuoteRiskList.get(isize).setRealPostPremium(this.format(caculateD2(amount, rate, discountratioD2, shortRate)));
			  
			  if(carQuoteRiskList.get(isize).getIsDeductible().equals("1")) {
				  CarQuoteResult carQuoteResultM = qcr.queryExcludingFranchiseRates(efRate);
				  if(carQuoteResultM.getRetCode() == 0) {
						 double rateM = MathUtil.parseDouble(((ExcludingFranchiseRateBean)carQuoteResultM.getObject()).getRate());
						 benchmarkpremiumM+=MathUtil.mul(benchmarkpremiumD2,rateM);
					 }
			  }	            
		  } 
		  else if (tempstr.equals("T")) {
		      //车辆停驶损失险条款      
		      double amount = MathUtil.parseDouble(carQuoteRiskList.get(isize).getSumInsured());
		      // For T the quota holds a day count. The rate is fixed rather than looked up: 0.10,
		      // or 0.085 when the bean's risk code is "0510".
		      double daynum = MathUtil.parseDouble(carQuoteRiskList.get(isize).getQuota());
		      double rate = 0.10;
		      if("0510".equals(carQuoteBasicInfoBean.getRiskCode())){
		    	  rate = 0.085;
		      }
		      // Worked example: 100 per day × 10 days × 0.10 = 100 standard premium.
		      double benchmarkpremiumT=MathUtil.mul(MathUtil.mul(amount,daynum),rate);
		      double discountratioT = MathUtil.parseDouble(carQuoteBasicInfoBean.getOfferscoefficient());
		      
		      carQuoteRiskList.get(isize).setRate(MathUtil.formatDouble6(rate));
			  carQuoteRiskList.get(isize).setOffersCoefficient(new StringBuilder().append(discountratioT).toString());
			  carQuoteRiskList.get(isize).setStandardPremium(this.format(benchmarkpremiumT));
			  carQuoteRiskList.get(isize).setRealPostPremium(this.format(caculateT(amount, daynum, rate, discountratioT, shortRate)));
		  }		 
		  else if (tempstr.equals("M1")) {
		      //可选免赔额特约条款
			    CarQuoteResult carQuoteResult = qcr.queryCommercialRates(commercialRates);
			    if (carQuoteResult.getRetCode() != 0)  {
			    	carQuoteBasicInfoBeanR.setRetCode(-1);
			    	carQuoteBasicInfoBeanR.setRetMessage("可选免赔额特约条款费率查询失败");
			    	return carQuoteBasicInfoBeanR;
				  }
				  CommercialRatesBean tempcommercialRates=(CommercialRatesBean) carQuoteResult.getObject();
				  // The looked-up value minus 1.0 becomes the rate, so 1.2 gives 0.2, which is
				  // applied to the A benchmark. This rate is formatted with formatDouble, not
				  // formatDouble6.
				  double rate = MathUtil.sub(MathUtil.parseDouble(tempcommercialRates.getRate()), 1.0);
				  // This depends on benchmarkpremiumA from an earlier A entry. If A comes later or
				  // is absent, the M1 premium is 0.
				  double benchmarkpremiumM1=MathUtil.mul(benchmarkpremiumA,rate);
				  double discountratioM1 = MathUtil.parseDouble(carQuoteBasicInfoBean.getOfferscoefficient());			  
				  
				  carQuoteRiskList.get(isize).setRate(MathUtil.formatDouble(rate));
				  carQuoteRiskList.get(isize).setOffersCoefficient(new StringBuilder().append(discountratioM1).toString());
				  carQuoteRiskList.get(isize).setStandardPremium(this.format(benchmarkpremiumM1));
				  carQuoteRiskList.get(isize).setRealPostPremium(this.format(caculateM1(benchmarkpremiumA,rate, discountratioM1,shortRate)));
		  }
		  else if (tempstr.equals("E")) {
		      //火灾、爆炸、自燃损失险
		      double amount=MathUtil.parseDouble(carQuoteRiskList.get(isize).getSumInsured());
		      // E uses a fixed rate of 0.003 with no lookup, so a sum insured of 200000 gives 600.
		      double rate=0.003;
		      double benchmarkpremiumE=MathUtil.mul(amount, rate);
		      double discountratioE = MathUtil.parseDouble(carQuoteBasicInfoBean.getOfferscoefficient());
		      
		      carQuoteRiskList.get(isize).setRate(MathUtil.formatDouble6(rate));
			  carQuoteRiskList.get(isize).setOffersCoefficient(new StringBuilder().append(discountratioE).toString());
			  carQuoteRiskList.get(isize).setStandardPremium(this.format(benchmarkpremiumE));
			  carQuoteRiskList.get(isize).setRealPostPremium(this.format(caculateE(amount, rate, discountratioE, shortRate)));
			  
			  if(carQuoteRiskList.get(isize).getIsDeductible().equals("1")) {
				  CarQuoteResult carQuoteResultM = qcr.queryExcludingFranchiseRates(efRate);
				  if(carQuoteResultM.getRetCode() == 0) {
					  double rateM = MathUtil.parseDouble(((ExcludingFranchiseRateBean)carQuoteResultM.getObject()).getRate());
					  benchmarkpremiumM+=MathUtil.mul(benchmarkpremiumE,rateM); 
				 }
			  }
		  }
		  else if (tempstr.equals("Y")) {
		      //教练车条款
		      double benchmarkpremiumY=MathUtil.mul(0.1, MathUtil.add(benchmarkpremiumA, benchmarkpremiumB));
		      double discountratioY = MathUtil.parseDouble(carQuoteBasicInfoBean.getOfferscoefficient());
		      double rate = 0.0;
		      carQuoteRiskList.get(isize).setRate(MathUtil.formatDouble6(rate));
			  carQuoteRiskList.get(isize).setOffersCoefficient(new StringBuilder().append(discountratioY).toString());
			  carQuoteRiskList.get(isize).setStandardPremium(this.format(benchmarkpremiumY));
			  carQuoteRiskList.get(isize).setRealPostPremium(this.format(caculateY(benchmarkpremiumY, discountratioY, shortRate)));			  
		  }
		  
		  else if (tempstr.equals("A4")) {
		      //专修厂条款
		      double rate = MathUtil.mul(MathUtil.parseDouble(carQuoteRiskList.get(isize).getRate()), 0.01);
		      double benchmarkpremiumA4=MathUtil.mul(benchmarkpremiumA, rate);
		      double discountratioA4 = MathUtil.parseDouble(carQuoteBasicInfoBean.getOfferscoefficient());
		      
			  carQuoteRiskList.get(isize).setOffersCoefficient(new StringBuilder().append(discountratioA4).toString());
			  carQuoteRiskList.get(isize).setStandardPremium(this.format(benchmarkpremiumA4));
			  carQuoteRiskList.get(isize).setRealPostPremium(this.format(caculateA4(benchmarkpremiumA4, discountratioA4, shortRate)));
		  }
		  else if (tempstr.equals("X1")) {
		      double rate = 0.0;
			  // X1 is a fixed 5% of the A benchmark. The same 0.05 is passed to caculateX1 so the
			  // real post premium matches.
			  double benchmarkpremiumX1=MathUtil.mul(benchmarkpremiumA, 0.05);
			  double discountratioX1 = MathUtil.parseDouble(carQuoteBasicInfoBean.getOfferscoefficient());
			  
			  carQuoteRiskList.get(isize).setRate(MathUtil.formatDouble6(rate));
			  carQuoteRiskList.get(isize).setOffersCoefficient(new StringBuilder().append(discountratioX1).toString());
			  carQuoteRiskList.get(isize).setStandardPremium(this.format(benchmarkpremiumX1));
			  carQuoteRiskList.get(isize).setRealPostPremium(this.format(caculateX1(benchmarkpremiumA, 0.05, discountratioX1, shortRate)));
			  
			  if(carQuoteRiskList.get(isize).getIsDeductible().equals("1")) {
				  CarQuoteResult carQuoteResultM = qcr.queryExcludingFranchiseRates(efRate);
				  if(carQuoteResultM.getRetCode() == 0) {
					 double rateM = MathUtil.parseDouble(((ExcludingFranchiseRateBean)carQuoteResultM.getObject()).getRate());
					 benchmarkpremiumM+=MathUtil.mul(benchmarkpremiumX1,rateM);
				 }
			  }
		  }
	}
	
		 // Runs after the loop so the M sum includes entries listed after the M entry. Worked
		 // example: sum 255, discount 0.85, factor 1.0 give 216.75.
		 if(indexM != -1) {
			 double discountratioM = MathUtil.parseDouble(carQuoteBasicInfoBean.getOfferscoefficient());
			 double premiumM=MathUtil.mul(MathUtil.mul(benchmarkpremiumM,discountratioM),shortRate);
			 carQuoteRiskList.get(indexM).setOffersCoefficient(new StringBuilder().append(discountratioM).toString());
			 carQuoteRiskList.get(indexM).setStandardPremium(this.format(benchmarkpremiumM));
			 carQuoteRiskList.get(indexM).setRealPostPremium(this.format(premiumM));
		 }
		 
		 // Vehicle tax is looked up only when the flag is "1". premium stays "" if no lookup
		 // succeeds, and that empty string is still stored on the bean.
		 if("1".equals(carQuoteBasicInfoBean.getIstraveltax())) {
			 String premium = "";
			 	ParamValuefeePersentManager paramValuefeePersentManager = new ParamValuefeePersentManager(CommonApplication.CONTEXT);
				String carkindcode = carQuoteBasicInfoBean.getCarkindCode();
				String approvedpassenger = carQuoteBasicInfoBean.getApprovedPassenger();
				String displacementpower = carQuoteBasicInfoBean.getDisplacementpower();
				String curbweight = carQuoteBasicInfoBean.getCurbWeight();
				
				// A fresh query bean keyed by car kind code under risk code "CK1", separate from
				// any coverage entry's query.
				commercialRates = new CommercialRatesBean();
				commercialRates.setUseNatureCode(carkindcode);
				commercialRates.setRiskCode("CK1");
				commercialRates.setRisk("DEF");
				
				// Car kinds A0, M0 and M2 take a fixed base premium from the rate row. Every other
				// kind is charged per ton of curb weight.
				if("A0".equals(carkindcode) || "M0".equals(carkindcode) || "M2".equals(carkindcode)) {
					
					if("M0".equals(carkindcode) || "M2".equals(carkindcode)) {
					commercialRates.setUseNatureDetailCode("DEF");
					commercialRates.setRateCode("DEF");
					}else{
						// Integer.parseInt throws NumberFormatException when the approved
						// passenger count is null or not a whole number.
						int tempInt = Integer.parseInt(approvedpassenger);
						// The passenger bracket is half-open, minval ≤ n < maxval, and only the
						// first matching row is used.
						String sql1 = "SELECT * FROM sys_param_value_fee_persent WHERE param_type_id = 'PassengerCode' AND minval <= "+
								tempInt+" AND "+tempInt+" < maxval";
						List<MyCodeEntity> list1 = paramValuefeePersentManager.queryData(sql1);
						// With no matching passenger row, the detail and rate codes stay unset on
						// the query bean before the lookup at 526.
						if(list1 != null && list1.size() > 0) {
							String valuecode = list1.get(0).getValue_code();
							commercialRates.setUseNatureDetailCode(valuecode);
							if("P01".equals(valuecode)){
								double tempDouble = MathUtil.parseDouble(displacementpower);
								// The displacement bracket has the opposite bounds to the
								// passenger one, minval < d ≤ maxval. If no row matches, the rate
								// code stays unset.
								String sql2 = "SELECT * FROM sys_param_value_fee_persent WHERE param_type_id = 'DisplacementCode' AND minval < "+
										tempDouble+" AND "+tempDouble+" <= maxval";
								List<MyCodeEntity> list2 = paramValuefeePersentManager.queryData(sql2);
								if(list2 != null && list2.size() > 0) {
									commercialRates.setRateCode(list2.get(0).getValue_code());
								}
							}else{
								commercialRates.setRateCode("DEF");
							}
						}
					}
					CarQuoteResult carQuoteResult = qcr.queryCommercialRates(commercialRates);
					if(carQuoteResult.getRetCode() == 0) {
						premium = ((CommercialRatesBean)carQuoteResult.getObject()).getBasePremium();
					}
				} else {
					//按整备质量(吨)计算车船税
					commercialRates.setUseNatureDetailCode("DEF");
					commercialRates.setRateCode("DEF");
					CarQuoteResult carQuoteResult = qcr.queryCommercialRates(commercialRates);
					if(carQuoteResult.getRetCode() == 0) {
						// Curb weight is multiplied by 0.001 to give tons before scaling the base.
						// For example, 1500 becomes 1.5, and a base of 60 gives a tax of 90.
						premium = MathUtil.formatDouble(
								caculateTraveltax(MathUtil.parseDouble(((CommercialRatesBean)carQuoteResult.getObject()).getBasePremium()),
										MathUtil.mul(MathUtil.parseDouble(curbweight),0.001)));
					}
				}
				carQuoteBasicInfoBean.setTraveltax(premium);
		 }
			// The summary is built even for an empty list, but at 546 it is not attached to the
			// returned result.
			carQuoteBasicInfoBean.setQuoteResults(calculateResult(carQuoteBasicInfoBean));
			
			if(carQuoteRiskList.size() < 1) {
				carQuoteBasicInfoBeanR.setRetCode(-2);
				carQuoteBasicInfoBeanR.setRetMessage("险别数量为0");
			} else {
				carQuoteBasicInfoBeanR.setRetCode(0);
				carQuoteBasicInfoBeanR.setRetMessage("成功");
				carQuoteBasicInfoBeanR.setObject(carQuoteBasicInfoBean);
			}
			return carQuoteBasicInfoBeanR;
	}
	
	/**
	 * Builds "label:premium|" parts for each recognised entry in list order, then adds
	 * compulsory-premium, commercial-subtotal and tax lines and a final total with no trailing
	 * "|". BZ is kept out of the commercial subtotal and shown on its own line.
	 */
	private String calculateResult(CarQuoteBasicInfoBean carQuoteBasicInfoBean) {
		List<CarQuoteRiskcategoryBean> carQuoteRiskList = carQuoteBasicInfoBean.getCarquoteriskcategorylist();

		ParamValuefeePersentManager paramValuefeePersentManager = new ParamValuefeePersentManager(CommonApplication.CONTEXT);
		
		StringBuilder sb = new StringBuilder();
		
		// Three running totals: the BZ premium, the sum of commercial real post premiums, and the
		// vehicle tax.
		double tempBZ = 0d;
		double tempCom = 0d;
		double traveltax = 0d;
		
		// Tax counts toward the total only when the flag is "1" and a non-empty tax string was
		// stored.
		if("1".equals(carQuoteBasicInfoBean.getIstraveltax()) && !StringUtil.isNullOrEmpty(carQuoteBasicInfoBean.getTraveltax())) {
			traveltax = MathUtil.parseDouble(carQuoteBasicInfoBean.getTraveltax());
		}
		for(int i=0;i < carQuoteRiskList.size();i++) {
			CarQuoteRiskcategoryBean bean = carQuoteRiskList.get(i);
			String riskcode = bean.getRiskCode();
			if("BZ".equals(riskcode)) {
				// BZ is assigned, not added, so with several BZ entries only the last one counts.
				tempBZ = MathUtil.parseDouble(bean.getRealPostPremium());
			} else if("A".equals(riskcode)) {
				// Sum insured is scaled by 0.0001 and rounded to 3 decimals. 85000 becomes 8.5 and
				// is shown with the "万" unit. 5000 becomes 0.5, which is below 1, so the raw
				// amount is shown with "元".
				double suminsured = MathUtil.roundDouble(MathUtil.mul(MathUtil.parseDouble(bean.getSumInsured()), 0.0001),3);
				if(suminsured < 1) {
					sb.append("车损" + bean.getSumInsured() + "元:" + bean.getRealPostPremium()).append("|");
				} else {
					sb.append("车损" + MathUtil.formatDouble4(suminsured,3) + "万:" + bean.getRealPostPremium()).append("|");
				}
				tempCom = MathUtil.add(MathUtil.parseDouble(bean.getRealPostPremium()), tempCom);
			} else if("B".equals(riskcode)) {
				String tempQuota = "";
				// The quota code is swapped for its display name from the local code table. An
				// unknown code leaves an empty name.
				MyCodeEntity entity = paramValuefeePersentManager.queryDataByValueCode(bean.getQuota());
				if(entity != null) {
					tempQuota = entity.getValue_name();
				}
				sb.append(new StringBuilder("三者").append(tempQuota).append(":").
						append(bean.getRealPostPremium()).toString()).append("|");
				tempCom = MathUtil.add(MathUtil.parseDouble(bean.getRealPostPremium()), tempCom);
			} else if("D11".equals(riskcode)) {
				sb.append("车上人员(驾驶人)" + bean.getSumInsured() + "元:" + 
						bean.getRealPostPremium()).append("|");
				tempCom = MathUtil.add(MathUtil.parseDouble(bean.getRealPostPremium()), tempCom);
			} else if("D12".equals(riskcode)) {
				sb.append("车上人员(乘客)" + bean.getSumInsured() + "元*" + bean.getQuota() + "座:" 
						+ bean.getRealPostPremium()).append("|");
				tempCom = MathUtil.add(MathUtil.parseDouble(bean.getRealPostPremium()), tempCom);
			} else if("G".equals(riskcode)) {
				double suminsured = MathUtil.roundDouble(MathUtil.mul(MathUtil.parseDouble(bean.getSumInsured()), 0.0001),3);
				sb.append("盗抢险" + MathUtil.formatDouble4(suminsured, 3) + "万:" + bean.getRealPostPremium()).append("|");
				tempCom = MathUtil.add(MathUtil.parseDouble(bean.getRealPostPremium()), tempCom);
			} else if("M".equals(riskcode)) {
				sb.append("不计免赔:" + bean.getRealPostPremium()).append("|");
				tempCom = MathUtil.add(MathUtil.parseDouble(bean.getRealPostPremium()), tempCom);
			} else if("F".equals(riskcode)) {
				String tempQuota = "";
				MyCodeEntity entity = paramValuefeePersentManager.queryDataByValueCode(bean.getQuota());
				if(entity != null) {
					tempQuota = entity.getValue_name();
				}
				sb.append(new StringBuilder("玻璃(").append(tempQuota).append("):")
						.append(bean.getRealPostPremium()).toString()).append("|");
				tempCom = MathUtil.add(MathUtil.parseDouble(bean.getRealPostPremium()), tempCom);
			} else if("Z".equals(riskcode)) {
				double suminsured = MathUtil.roundDouble(MathUtil.mul(MathUtil.parseDouble(bean.getSumInsured()), 0.0001),3);
				sb.append("自燃" + MathUtil.formatDouble4(suminsured,3) + "万:" + bean.getRealPostPremium()).append("|");
				tempCom = MathUtil.add(MathUtil.parseDouble(bean.getRealPostPremium()), tempCom);
			} else if("L".equals(riskcode)) {
				String tempQuota = "";
				MyCodeEntity entity = paramValuefeePersentManager.queryDataByValueCode(bean.getQuota());
				if(entity != null) {
					tempQuota = entity.getValue_name();
				}
				sb.append(new StringBuilder("车身划痕").append(tempQuota).append(":")
						.append(bean.getRealPostPremium()).toString()).append("|");
				tempCom = MathUtil.add(MathUtil.parseDouble(bean.getRealPostPremium()), tempCom);
			} else if("D2".equals(riskcode)) {
				sb.append("车上货物:" + bean.getRealPostPremium()).append("|");
				tempCom = MathUtil.add(MathUtil.parseDouble(bean.getRealPostPremium()), tempCom);
			} else if("T".equals(riskcode)) {
				sb.append("车辆停驶(" + bean.getSumInsured() + "元*" + bean.getQuota() + "天):" + bean.getRealPostPremium())
				.append("|");
				tempCom = MathUtil.add(MathUtil.parseDouble(bean.getRealPostPremium()), tempCom);
			} else if("M1".equals(riskcode)) {
				String tempQuota = "";
				MyCodeEntity entity = paramValuefeePersentManager.queryDataByValueCode(bean.getQuota());
				if(entity != null) {
					tempQuota = entity.getValue_name();
				}
				sb.append(new StringBuilder("可选免赔").append(tempQuota).append(":")
						.append(bean.getRealPostPremium()).toString()).append("|");
				tempCom = MathUtil.add(MathUtil.parseDouble(bean.getRealPostPremium()), tempCom);
			} else if("E".equals(riskcode)) {
				double suminsured = MathUtil.roundDouble(MathUtil.mul(MathUtil.parseDouble(bean.getSumInsured()), 0.0001),3);
				sb.append("火灾爆炸自燃损失险" + MathUtil.formatDouble4(suminsured,3) + "万:" 
						+ bean.getRealPostPremium()).append("|");
				tempCom = MathUtil.add(MathUtil.parseDouble(bean.getRealPostPremium()), tempCom);
			} else if("Y".equals(riskcode)) {
				sb.append("教练车:" + bean.getRealPostPremium()).append("|");
				tempCom = MathUtil.add(MathUtil.parseDouble(bean.getRealPostPremium()), tempCom);
			} else if("A4".equals(riskcode)) {
				String tempTrainingtypes = "";
				// A4 looks up its training type code instead of the quota, and shows the rate text
				// as stored, which is the percentage entered by the caller.
				MyCodeEntity entity = paramValuefeePersentManager.queryDataByValueCode(bean.getTrainingTypesCode());
				if(entity != null) {
					tempTrainingtypes = entity.getValue_name();
				}
				sb.append(new StringBuilder("专修厂(").append(tempTrainingtypes)
						.append("上浮").append(bean.getRate()).append("%):")
						.append(bean.getRealPostPremium()).toString()).append("|");
				tempCom = MathUtil.add(MathUtil.parseDouble(bean.getRealPostPremium()), tempCom);
			} else if("X1".equals(riskcode)) {
				sb.append("发动机:" + bean.getRealPostPremium()).append("|");
				tempCom = MathUtil.add(MathUtil.parseDouble(bean.getRealPostPremium()), tempCom);
			}
		}
		
		// Zero totals are left out. The tax line still appears as 0 when the tax flag is set but
		// no tax amount was found.
		if(tempBZ != 0) {
			sb.append("交强险:" + format(tempBZ)).append("|");
		}
		if(tempCom != 0) {
			sb.append("商业险小计:" + format(tempCom)).append("|");
		}
		if(traveltax != 0) {
			sb.append("车船税:" + format(traveltax)).append("|");
		} else if("1".equals(carQuoteBasicInfoBean.getIstraveltax())) {
			sb.append("车船税:0").append("|");
		}
		
		// The final total is BZ + commercial subtotal + tax, each already parsed from formatted
		// strings.
		double tempSum = MathUtil.add(MathUtil.add(tempBZ, tempCom),traveltax);
		sb.append("合计:" + format(tempSum));
		
		return sb.toString();
	}
	
	/**
	 * Returns 0.3 for BZ or B and 0.5 for A or G when the car kind is G0, G1, G3 or G4. A null
	 * bean, other car kinds and other flags give 1.0. riskFlag must not be null.
	 */
	public double doCountTrailerCar(CarQuoteBasicInfoBean carQuoteBasicInfoBean,String riskFlag) {
		
		List<String> list = new ArrayList<String>();
		list.add("G0");list.add("G1");list.add("G3");list.add("G4");
		double trailerCar = 1.0;
		if(carQuoteBasicInfoBean!=null){	
			if(riskFlag.equals("BZ")||riskFlag.equals("B")){
				if(list.contains(carQuoteBasicInfoBean.getCarkindCode())){
					trailerCar = 0.3;
				}
			}else if(riskFlag.equals("A")||riskFlag.equals("G")||riskFlag.equals("G")){
				if(list.contains(carQuoteBasicInfoBean.getCarkindCode())){
					trailerCar = 0.5;
				}
			}
		}
		return trailerCar;
	}
	
	/**
	 * 计算保费开始
	 */
	//BZ 条款
	private double caculateBZ(double benchmarkpremium,double discountratio,double shortRate)
    {
        // Every caculate helper multiplies its undiscounted premium by the discount coefficient
        // and then by the short-rate factor, all through MathUtil. For example, 1000 × 0.9 × 0.5 =
        // 450.
        return MathUtil.mul(MathUtil.mul(benchmarkpremium,discountratio),shortRate);
    }
	//A 条款
	private double caculateA(double basepremium,double amount,double rate,double discountratio,double shortRate)
    {
        // Repeats the A benchmark formula from the caller: (base + amount × rate) × discount ×
        // factor.
        return MathUtil.mul(MathUtil.mul(MathUtil.add(basepremium,MathUtil.mul(amount, rate)),discountratio),shortRate);
    }
	//B 条款
	private double caculateB(double basepremium,double discountratio,double shortRate)
    {
        return MathUtil.mul(MathUtil.mul(basepremium,discountratio),shortRate);
    }
	//D11 条款
	private double caculateD11(double amount,double rate,double discountratio,double shortRate)
    {
        return MathUtil.mul(MathUtil.mul(MathUtil.mul(amount,rate),discountratio),shortRate);
    }
	//D12 条款
	private double caculateD12(double amount,double seatnum,double rate,double discountratio,double shortRate)
    {
        return MathUtil.mul(MathUtil.mul(MathUtil.mul(MathUtil.mul(amount,seatnum),rate),discountratio),shortRate);
    }
	//G 条款
	private double caculateG(double basepremium,double amount,double rate,double discountratio,double shortRate)
    {
        // Same shape as caculateA, fed with G's trailer-scaled base and rate.
        return MathUtil.mul(MathUtil.mul(MathUtil.add(basepremium,MathUtil.mul(amount,rate)),discountratio),shortRate);
    }
    //F 条款
    private double caculateF(double newcarprice,double rate,double discountratio,double shortRate)
    {
        // Uses the new-car price times the rate as its base.
        return MathUtil.mul(MathUtil.mul(MathUtil.mul(newcarprice,rate),discountratio),shortRate);
    }
    //Z 条款
    private double caculateZ(double amount,double rate,double discountratio,double shortRate)
    {
        return MathUtil.mul(MathUtil.mul(MathUtil.mul(amount,rate),discountratio),shortRate);
    }
    //L 条款
    private double caculateL(double basepremium,double discountratio,double shortRate)
    {
        return MathUtil.mul(MathUtil.mul(basepremium,discountratio),shortRate);
    }
    //D2 条款
    private double caculateD2(double amount,double rate,double discountratio,double shortRate)
    {
        return MathUtil.mul(MathUtil.mul(MathUtil.mul(amount,rate),discountratio),shortRate);
    }
    //T条款
    private double caculateT(double amount,double daynum,double rate,double discountratio,double shortRate)
    {
        // Multiplies daily amount, day count and rate before discount and factor.
        return MathUtil.mul(MathUtil.mul(MathUtil.mul(MathUtil.mul(amount,daynum),rate),discountratio),shortRate);
    }
    //M1 条款
    private double caculateM1(double amount,double rate,double discountratio,double shortRate)
    {
        // The caller passes benchmarkpremiumA as amount and the looked-up value minus 1 as rate.
        return MathUtil.mul(MathUtil.mul(MathUtil.mul(amount,rate),discountratio),shortRate);
    }
    //E 条款
    private double caculateE(double amount,double rate,double discountratio,double shortRate)
    {
        return MathUtil.mul(MathUtil.mul(MathUtil.mul(amount,rate),discountratio),shortRate);
    }
    //Y 条款
    private double caculateY(double benchmarkpremium,double discountratio,double shortRate)
    {
        return MathUtil.mul(MathUtil.mul(benchmarkpremium,discountratio),shortRate);
    }
    //A4 条款
    private double caculateA4(double benchmarkpremium,double discountratio,double shortRate)
    {
        return MathUtil.mul(MathUtil.mul(benchmarkpremium,discountratio),shortRate);
    }
    //X1 条款
    private double caculateX1(double benchmarkpremium,double persentratio,double discountratio,double shortRate)
    {
        // The percentage is applied to the A benchmark before discount and factor.
        return MathUtil.mul(MathUtil.mul(MathUtil.mul(benchmarkpremium,persentratio),discountratio),shortRate);
    }
    //车船税
    private double caculateTraveltax(double premium,double ton)
    {
        // Tax is the base premium times tons, with no discount or short-rate factor.
        return MathUtil.mul(premium, ton);
    }
    /**
	 * 计算保费结束
	 */
	
    /**
     * 短期费率获取
     */
	private double getShortRate(String startDate, String endDate, int mode) {
		double rate = 1;
		
		String[] startDateArr = startDate.split("-");
		String[] endDateArr = endDate.split("-");
		
		int startYear = Integer.parseInt(startDateArr[0]);
		int startMonth = Integer.parseInt(startDateArr[1]);
		int startDay = Integer.parseInt(startDateArr[2]);
		int endYear = Integer.parseInt(endDateArr[0]);
		int endMonth = Integer.parseInt(endDateArr[1]);
		int endDay = Integer.parseInt(endDateArr[2]);
		
		switch (mode) {
		default:
			break;
		}
		
		return rate;
	}
	
	private String format(double d) {
		// Formats every premium string in this class except BZ, which uses formatDouble3.
		return MathUtil.formatDouble(d);
	}
}
