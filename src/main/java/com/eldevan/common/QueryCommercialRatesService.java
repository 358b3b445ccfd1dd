package com.eldevan.common;

import com.eldevan.common.entity.CarQuoteResult;
import com.eldevan.common.entity.CommercialRatesBean;
import com.eldevan.common.entity.ExcludingFranchiseRateBean;

/**
 * 
 * 快速报价商业险折扣折率查询业务接口
 */
public interface QueryCommercialRatesService {

	/**
	 * 商业险折扣折率查询
	 * 
	 * @param commercialRatesBean
	 * @return CarQuoteResult
	 */
	public CarQuoteResult queryCommercialRates(
			CommercialRatesBean commercialRatesBean);

	/**
	 * 无赔款优待及上年赔款情况查询
	 */
	public CarQuoteResult queryExcludingFranchiseRates(
			ExcludingFranchiseRateBean excludingfranchiserateBean);

}
