package com.eldevan.activity.esales;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import com.eldevan.activity.login.ConnectionDetector;
import com.eldevan.common.CarPremiumsCalculateService;
import com.eldevan.common.SerializableObject;
import com.eldevan.common.entity.CarQuoteBasicInfoBean;
import com.eldevan.common.entity.CarQuoteOffersInfoBean;
import com.eldevan.common.sqlite.CarQuoteBasicInfoManager;
import com.eldevan.common.sqlite.CarQuoteCheckRluesManager;
import com.eldevan.common.sqlite.CarQuoteGroupContentsInfoManager;
import com.eldevan.common.sqlite.CarQuoteGroupInfoManager;
import com.eldevan.common.sqlite.CarQuoteOffersInfoManager;
import com.eldevan.common.sqlite.CarQuoteParamConfManager;
import com.eldevan.common.sqlite.CarQuoteRiskCategoryManager;
import com.eldevan.common.sqlite.CommercialRatesManager;
import com.eldevan.common.sqlite.DepreciationRateManager;
import com.eldevan.common.sqlite.ParamValuefeePersentManager;
import com.eldevan.common.utils.MathUtil;
import com.eldevan.sync.SyncCarQuoteManager;
import java.util.HashMap;
import java.util.List;

public class CalculatePremiumActivity extends Activity implements
		View.OnClickListener {

	private ProgressDialog progressDialog;

	// 封装保费计算的一些帮助方法
	private CalculateHelp calculateHelp;


	private String salesmen_no;
	private SharedPreferences sp;


	/**
	 * 同步现有缓存数据
	 */
	private SyncCarQuoteManager carInsuranceQuote;

	/**
	 * 保费计算的库
	 */
	private CarPremiumsCalculateService carPremiumsCalculateService;

	/**
	 * 基本信息内存库
	 */
	private CarQuoteBasicInfoBean carQuoteBasicInfoBean;

	private ClipboardManager clipboardManager;

	private CalculatePremiumActivity context;

	/**
	 * 不计免赔率
	 */
	private ParamValuefeePersentManager paramValuefeePersentManager;

	private CarQuoteRiskCategoryManager carQuoteRiskCategoryManager;

	/**
	 * 新车购置价查询
	 */
	private CarQuoteGroupInfoManager carQuoteGroupInfoManager;

	private CarQuoteGroupContentsInfoManager carQuoteGroupContentsInfoManager;

	private ConnectionDetector connectionDetector;

	/**
	 * 商业险费率
	 */
	private CommercialRatesManager commercialRatesManager;

	/**
	 * 折旧率
	 */
	private DepreciationRateManager depreciationRateManager;

	/**
	 * 保费计算所需的所有基础费率数据
	 */
	private CarQuoteParamConfManager carQuoteParamConfManager;

	private CarQuoteBasicInfoManager carQuoteBasicInfoManager;

	/**
	 * 车险历史报价记录查询
	 */
	private CarQuoteCheckRluesManager carQuoteCheckRluesManager;

	/**
	 * 优惠明细记录查询
	 */
	private CarQuoteOffersInfoManager carQuoteOffersInfoManager;

	/***** ---------------------------广播相关--------------------------- ********/
	private InnerReceiver receiver; // 自定义一个Receiver

	/*****-----------控件 有关---------------*****/

	private EditText ll_one_ll_10_et_1;
	private EditText ll_one_ll_13_et_1;
	private CheckBox ll_one_ll_14_cb_1;
	private EditText ll_one_ll_14_et_1;
	private EditText ll_one_ll_5_et_1;
	private EditText ll_one_ll_8_et_1;
	private EditText ll_one_ll_9_et_1;
	private EditText ll_two_ll_5_et_2;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes 32, 33 and 34 return a car type price map, an offer list and a history
		// record id; any other code or a result other than RESULT_OK is ignored.
		switch (requestCode) {
		case 32:
			if (resultCode == RESULT_OK) {

				@SuppressWarnings("unchecked")
				HashMap<String, String> hmCarTypePrice = (HashMap<String, String>) data
						.getExtras().get("hmCarTypePrice");
				String dplacement = hmCarTypePrice.get("Displacement").trim();// 排量
				String seat = hmCarTypePrice.get("Seat").trim();// 座位
				String power = hmCarTypePrice.get("Power").trim();// 功率
				String purchaseprice = hmCarTypePrice.get("Purchaseprice")
						.trim();// 新车购置价
				String tonnage = null;// 载重
				// Tonnage may be absent from the map, so it stays null and the tonnage field is
				// left unchanged; the other four keys are trimmed without a null check.
				if (null != hmCarTypePrice.get("Tonnage")) {
					tonnage = hmCarTypePrice.get("Tonnage").trim();// 载重,
				}
				// When displacement is empty the same field takes the power value instead.
				if (!TextUtils.isEmpty(dplacement)) {
					ll_one_ll_10_et_1.setText(dplacement);
				} else {
					ll_one_ll_10_et_1.setText(power);
				}
				if (!TextUtils.isEmpty(seat)) {
					ll_one_ll_8_et_1.setText(seat);// 核定载客
					// The seat count is read back from the field just set, so an unparsable value
					// goes through MathUtil.parseInt; the second field gets one less than the
					// seats, e.g. 5 seats gives 4.
					ll_two_ll_5_et_2.setText(MathUtil.parseInt(ll_one_ll_8_et_1.getText().toString())-1+"");//核定载客-1
				}
				if (!TextUtils.isEmpty(purchaseprice)) {
					ll_one_ll_5_et_1.setText(purchaseprice);// 新车购置价
				}
				if (!TextUtils.isEmpty(tonnage)) {
					ll_one_ll_9_et_1.setText(tonnage);
				}
				// Runs after the purchase price field may have changed, since depreciation is
				// linked to the new values.
				LinkedDepreciation();
			}
			break;
		case 33:
			if (resultCode == RESULT_OK) {
				SerializableObject serializableObject = (SerializableObject) data
						.getSerializableExtra("serializableObject");
				List<CarQuoteOffersInfoBean> list = (List<CarQuoteOffersInfoBean>) serializableObject
						.getObject();
				if (list != null && list.size() > 0) {
					// Every offer other than RAP14 multiplies into this product starting at 1.0,
					// e.g. offers of 0.9 and 0.95 give 0.855.
					double youhuixishu = 1.0;
					for (int i = 0; i < list.size(); i++) {
						CarQuoteOffersInfoBean bean = list.get(i);
						// A RAP14 offer does not join the product; it checks the box and fills the
						// rate field with its own value to four decimals instead.
						if ("RAP14".equals(bean.getOfferName())) {
							String adjustedOfferVal = bean.getAdjustedOfferVal();
							double offerVal = MathUtil
									.parseDouble(adjustedOfferVal);
							ll_one_ll_14_cb_1.setChecked(true);// 不计免赔率复选框
							ll_one_ll_14_et_1.setText(MathUtil.formatDouble2(
									offerVal, 4));// 不计免赔率
						} else {
							String adjustedOfferVal = bean.getAdjustedOfferVal();// 跟据优惠系数计算优化系数
							double offerVal = MathUtil
									.parseDouble(adjustedOfferVal);
							youhuixishu = MathUtil.mul(offerVal, youhuixishu);
						}
					}
					// The product is rounded to four places before display so repeated
					// multiplication does not show long decimals.
					youhuixishu = MathUtil.roundDouble(youhuixishu, 4);
					ll_one_ll_13_et_1.setText(MathUtil.formatDouble2(
							youhuixishu, 4));// 加减的优惠系数
				}
				// The list is stored on the bean even when it is null or empty; in that case the
				// coefficient field keeps its previous text.
				carQuoteBasicInfoBean.setCarquoteoffersinfolist(list);
			}
			break;
		case 34:
			if (resultCode == RESULT_OK) {
				// Loads the chosen history record into the bean first, then refreshes the views
				// from it, so the order matters.
				String id = data.getStringExtra("history");
				getDataAndPut2Obj(id);
				refreshObj2Views2();
				showAddButton(true);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with regReceiver in init; the receiver must have been registered or this call
		// fails.
		unregisterReceiver(receiver);
		super.onDestroy();
	}



	/**
	 * Registration comes first and object creation precedes view and data setup, since those steps
	 * use the managers and the bean built in initObj.
	 */
	private void init() {
		regReceiver();
		initObj();
		initView();
		initData();
		initObj2Views();
		initCursor();
	}

	private void initObj() {
		paramValuefeePersentManager = new ParamValuefeePersentManager(context);
		carPremiumsCalculateService = new CarPremiumsCalculateServiceImpl();
		carQuoteCheckRluesManager = new CarQuoteCheckRluesManager(context);
		clipboardManager = (ClipboardManager) this
				.getSystemService(Context.CLIPBOARD_SERVICE);
		carQuoteBasicInfoManager = new CarQuoteBasicInfoManager(context);
		carQuoteRiskCategoryManager = new CarQuoteRiskCategoryManager(context);
		carQuoteGroupInfoManager = new CarQuoteGroupInfoManager(context);
		carQuoteGroupContentsInfoManager = new CarQuoteGroupContentsInfoManager(
				context);
		sp = getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
		// Stays null when no user id has been saved under UserPrefs.
		salesmen_no = sp.getString("userId", null);
		connectionDetector = new ConnectionDetector(context);
		commercialRatesManager = new CommercialRatesManager(context);
		depreciationRateManager = new DepreciationRateManager(context);
		carInsuranceQuote = new SyncCarQuoteManager(context);
		carQuoteBasicInfoBean = new CarQuoteBasicInfoBean();
		carQuoteOffersInfoManager = new CarQuoteOffersInfoManager(context);
		calculateHelp = new CalculateHelp();
		// The dialog is built with the context field, so context must be assigned before initObj
		// runs.
		progressDialog = new ProgressDialog(context);
		progressDialog
				.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		carQuoteParamConfManager = new CarQuoteParamConfManager(context);
	}

}
