package com.eldevan.common;

import com.eldevan.common.entity.CarQuoteBasicInfoBean;
import com.eldevan.common.entity.CarQuoteResult;

/**
 * 定义回调测算事件通知接口
 */
public interface CarPremiumsCalculateService {
	/**
	 * 测算
	 * 
	 * @param carQuoteBasicInfoBean
	 * @return 测算结果
	 */
	public CarQuoteResult CarPremiumsCalculate(
			CarQuoteBasicInfoBean carQuoteBasicInfoBean);
}
