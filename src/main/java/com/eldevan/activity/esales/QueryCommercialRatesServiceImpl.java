/*
 * Looks up the first active commercial-insurance rate or excluding-franchise rate in the local
 * tables that matches the bean's codes. Both queries share area(), which adds an area filter only
 * when the parameter config holds an area code. They also share result(), which turns an empty
 * list into retCode -1 and otherwise returns the first row with retCode 0.
 */
package com.eldevan.activity.esales;

import com.eldevan.common.CommonApplication;
import com.eldevan.common.QueryCommercialRatesService;
import com.eldevan.common.entity.CarQuoteParamConfBean;
import com.eldevan.common.entity.CarQuoteResult;
import com.eldevan.common.entity.CommercialRatesBean;
import com.eldevan.common.entity.ExcludingFranchiseRateBean;
import com.eldevan.common.sqlite.CarQuoteParamConfManager;
import com.eldevan.common.sqlite.CommercialRatesManager;
import com.eldevan.common.sqlite.ExcludingFranchiseCodeManager;
import com.eldevan.common.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速报价费率查询：从本地商业险费率表(SFA_COMMERCIAL_RATES)、不计免赔费率表(SFA_EXCLUDING_FRANCHISE_CODE)
 * 取有效的费率，地区取车险条款责任表(SFA_CARQUOTE_PARAM_CONF)的地区代码。查不到时 retCode 为 -1。
 */
public class QueryCommercialRatesServiceImpl implements QueryCommercialRatesService {

	@Override
	public CarQuoteResult queryCommercialRates(CommercialRatesBean commercialRatesBean) {
		List<String> args = new ArrayList<String>();
		// area(args) must run before the other values are added, because its placeholder comes
		// first in the SQL. When an area code is present, the bind order is areacode, risk,
		// riskcode, usenaturecode, usenaturedetailcode, ratecode.
		String sql = "SELECT * FROM SFA_COMMERCIAL_RATES WHERE activestate = '1'" + area(args)
				+ " AND risk = ? AND riskcode = ? AND usenaturecode = ? AND usenaturedetailcode = ? AND ratecode = ?";
		// Null bean fields are bound as empty strings, so they match only rows holding an empty
		// value.
		args.add(value(commercialRatesBean.getRisk()));
		args.add(value(commercialRatesBean.getRiskCode()));
		args.add(value(commercialRatesBean.getUseNatureCode()));
		args.add(value(commercialRatesBean.getUseNatureDetailCode()));
		args.add(value(commercialRatesBean.getRateCode()));
		List<CommercialRatesBean> list = new CommercialRatesManager(CommonApplication.CONTEXT)
				.queryData(sql, args.toArray(new String[args.size()]));
		return result(list, "商业险费率");
	}

	@Override
	public CarQuoteResult queryExcludingFranchiseRates(ExcludingFranchiseRateBean excludingfranchiserateBean) {
		List<String> args = new ArrayList<String>();
		String sql = "SELECT * FROM SFA_EXCLUDING_FRANCHISE_CODE WHERE activestate = '1'" + area(args) + " AND riskcode = ?";
		args.add(value(excludingfranchiserateBean.getRiskCode()));
		List<ExcludingFranchiseRateBean> list = new ExcludingFranchiseCodeManager(CommonApplication.CONTEXT)
				.queryData(sql, args.toArray(new String[args.size()]));
		return result(list, "不计免赔费率");
	}

	/** 有地区代码时按地区查询 */
	private String area(List<String> args) {
		// The parameter config is read afresh on every query.
		CarQuoteParamConfBean conf = new CarQuoteParamConfManager(CommonApplication.CONTEXT).queryData();
		if (conf == null || StringUtil.isNullOrEmpty(conf.getAreacode())) {
			return "";
		}
		args.add(conf.getAreacode());
		return " AND areacode = ?";
	}

	private static String value(String s) {
		return s == null ? "" : s;
	}

	/** 取第一条；没有时 retCode = -1 */
	private static CarQuoteResult result(List<?> list, String name) {
		CarQuoteResult result = new CarQuoteResult();
		if (list == null || list.isEmpty()) {
			result.setRetCode(-1);
			result.setRetMessage("未查询到" + name);
		} else {
			result.setRetCode(0);
			result.setRetMessage("成功");
			// When several rows match, only the first is returned, in whatever order the query
			// yields them.
			result.setObject(list.get(0));
		}
		return result;
	}
}
