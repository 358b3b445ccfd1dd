package com.eldevan.activity.esales;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.activity.login.ConnectionDetector;
import com.eldevan.activity.view.myview.MyHorizontalScrollView;
import com.eldevan.common.CarPremiumsCalculateService;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.entity.CarQuoteBasicInfoBean;
import com.eldevan.common.entity.CarQuoteGroupContentsInfoBean;
import com.eldevan.common.entity.CarQuoteGroupInfoBean;
import com.eldevan.common.entity.MyCodeEntity;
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
import com.eldevan.common.utils.DialogUtil;
import com.eldevan.common.utils.StringUtil;
import com.eldevan.sync.SyncCarQuoteManager;
import java.util.List;

public class CalculatePremiumActivity extends Activity implements View.OnClickListener {

	private static final String ACTION_REFRESH_PERSONALIZED = "ACTION_REFRESH_PERSONALIZED";
	private static final String ACTION_REFRESH_OBJ_2_VIEW = "ACTION_REFRESH_OBJ_2_VIEW";

	/**
	 * The message codes 35..39, together with SCHEMENAME_EXIST, must stay distinct, because
	 * handleMessage dispatches on msg.what alone.
	 */
	private static final int PROGRESS_SHOW = 35;
	private static final int PROGRESS_DISMISS = 36;
	private static final int DIALOG_SHOW = 37;
	private static final int CLEAR_VIEWS_AND_OBJ = 38;

	private DepreciationRateManager depreciationRateManager;
	private CarQuoteOffersInfoManager carQuoteOffersInfoManager;
	private ParamValuefeePersentManager paramValuefeePersentManager;

	private CarQuoteCheckRluesManager carQuoteCheckRluesManager;

	private Spinner ll_one_ll_1_sp_1;
	private Spinner ll_one_ll_2_sp_1;
	private Spinner ll_one_ll_3_sp_1;
	private Spinner ll_one_ll_4_sp_1;
	private EditText ll_one_ll_5_et_1;
	private TextView ll_one_ll_6_tv_1_date;
	private EditText ll_one_ll_7_et_1;
	private EditText ll_one_ll_8_et_1;
	private EditText ll_one_ll_9_et_1;
	private EditText ll_one_ll_10_et_1;
	private TextView ll_one_ll_11_tv_1_date;
	private TextView ll_one_ll_12_tv_1_date;
	private Spinner ll_one_ll_2_2_sp_1;

	protected MyCodeEntity ll_one_ll_1_sp_1_selected;
	protected MyCodeEntity ll_one_ll_2_sp_1_selected;
	protected MyCodeEntity ll_one_ll_3_sp_1_selected;
	protected MyCodeEntity ll_one_ll_4_sp_1_selected;

	protected MyCodeEntity ll_one_ll_2_2_sp_1_selected;

	private CheckBox ll_one_ll_14_cb_1;
	private EditText ll_one_ll_14_et_1;

	private Button ll_one_ll_13_btn_1;
	private EditText ll_one_ll_13_et_1;

	private CheckBox ll_two_ll_1_cb_1;

	private Spinner ll_two_ll_1_sp_1;
	private EditText ll_two_ll_1_et_1;
	private EditText ll_two_ll_1_et_2;

	private EditText ll_two_ll_1_et_3;
	private EditText ll_two_ll_1_et_4;

	protected MyCodeEntity ll_two_ll_1_sp_1_selected;
	/**
	 * This is the default text for ll_two_ll_1_et_1.
	 */
	private String ll_two_ll_1_et_1_text_default = "122000";

	private CheckBox ll_two_ll_2_cb_1;
	private CheckBox ll_two_ll_2_cb_2;
	private EditText ll_two_ll_2_et_1;
	private EditText ll_two_ll_2_et_2;
	private EditText ll_two_ll_2_et_3;
	private EditText ll_two_ll_2_et_4;
	private EditText ll_two_ll_2_et_5;

	private CheckBox ll_two_ll_3_cb_1;
	private CheckBox ll_two_ll_3_cb_2;
	private EditText ll_two_ll_3_et_1;
	private EditText ll_two_ll_3_et_2;
	private EditText ll_two_ll_3_et_3;
	private EditText ll_two_ll_3_et_4;

	private Spinner ll_two_ll_3_sp_1;
	protected MyCodeEntity ll_two_ll_3_sp_1_selected;

	private CheckBox ll_two_ll_4_cb_1;
	private CheckBox ll_two_ll_4_cb_2;
	private EditText ll_two_ll_4_et_1;
	private EditText ll_two_ll_4_et_2;
	private EditText ll_two_ll_4_et_3;
	private EditText ll_two_ll_4_et_4;
	private EditText ll_two_ll_4_et_5;

	private CheckBox ll_two_ll_5_cb_1;
	private CheckBox ll_two_ll_5_cb_2;
	private EditText ll_two_ll_5_et_1;
	private EditText ll_two_ll_5_et_2;
	private EditText ll_two_ll_5_et_3;
	private EditText ll_two_ll_5_et_4;
	private EditText ll_two_ll_5_et_5;
	private EditText ll_two_ll_5_et_6;

	private CheckBox ll_two_ll_6_cb_1;
	private CheckBox ll_two_ll_6_cb_2;
	private EditText ll_two_ll_6_et_1;
	private EditText ll_two_ll_6_et_2;
	private EditText ll_two_ll_6_et_3;
	private EditText ll_two_ll_6_et_4;
	private EditText ll_two_ll_6_et_5;

	private CheckBox ll_three_ll_1_cb_1;
	private EditText ll_three_ll_1_et_1;
	private EditText ll_three_ll_1_et_2;
	private EditText ll_three_ll_1_et_3;
	private EditText ll_three_ll_1_et_4;

	private CheckBox ll_three_ll_2_cb_1;
	private Spinner ll_three_ll_2_sp_1;
	protected MyCodeEntity ll_three_ll_2_sp_1_selected;
	private EditText ll_three_ll_2_et_1;
	private EditText ll_three_ll_2_et_2;
	private EditText ll_three_ll_2_et_3;
	private EditText ll_three_ll_2_et_4;

	private CheckBox ll_three_ll_3_cb_1;
	private CheckBox ll_three_ll_3_cb_2;
	private EditText ll_three_ll_3_et_1;
	private EditText ll_three_ll_3_et_2;
	private EditText ll_three_ll_3_et_3;
	private EditText ll_three_ll_3_et_4;
	private EditText ll_three_ll_3_et_5;

	private CheckBox ll_three_ll_4_cb_1;
	private CheckBox ll_three_ll_4_cb_2;
	private EditText ll_three_ll_4_et_1;
	private EditText ll_three_ll_4_et_2;
	private EditText ll_three_ll_4_et_3;
	private EditText ll_three_ll_4_et_4;
	private Spinner ll_three_ll_4_sp_1;
	protected MyCodeEntity ll_three_ll_4_sp_1_selected;

	private CheckBox ll_three_ll_5_cb_1;
	private CheckBox ll_three_ll_5_cb_2;
	private EditText ll_three_ll_5_et_1;
	private EditText ll_three_ll_5_et_2;
	private EditText ll_three_ll_5_et_3;
	private EditText ll_three_ll_5_et_4;
	private EditText ll_three_ll_5_et_5;

	private CheckBox ll_three_ll_6_cb_1;
	private EditText ll_three_ll_6_et_1;
	private EditText ll_three_ll_6_et_2;
	private EditText ll_three_ll_6_et_3;
	private EditText ll_three_ll_6_et_4;
	private EditText ll_three_ll_6_et_5;
	private EditText ll_three_ll_6_et_6;

	private CheckBox ll_three_ll_7_cb_1;
	private Spinner ll_three_ll_7_sp_1;
	protected MyCodeEntity ll_three_ll_7_sp_1_selected;
	private EditText ll_three_ll_7_et_1;
	private EditText ll_three_ll_7_et_2;
	private EditText ll_three_ll_7_et_3;
	private EditText ll_three_ll_7_et_4;

	private CheckBox ll_three_ll_8_cb_1;
	private CheckBox ll_three_ll_8_cb_2;
	private EditText ll_three_ll_8_et_1;
	private EditText ll_three_ll_8_et_2;
	private EditText ll_three_ll_8_et_3;
	private EditText ll_three_ll_8_et_4;
	private EditText ll_three_ll_8_et_5;

	private CheckBox ll_three_ll_9_cb_1;
	private EditText ll_three_ll_9_et_1;
	private EditText ll_three_ll_9_et_2;
	private EditText ll_three_ll_9_et_3;
	private EditText ll_three_ll_9_et_4;

	private CheckBox ll_three_ll_10_cb_1;
	private Spinner ll_three_ll_10_sp_1;
	protected MyCodeEntity ll_three_ll_10_sp_1_selected;
	private EditText ll_three_ll_10_et_1;
	private EditText ll_three_ll_10_et_2;
	private EditText ll_three_ll_10_et_3;
	private EditText ll_three_ll_10_et_4;

	private CheckBox ll_three_ll_11_cb_1;
	private CheckBox ll_three_ll_11_cb_2;
	private EditText ll_three_ll_11_et_1;
	private EditText ll_three_ll_11_et_2;
	private EditText ll_three_ll_11_et_3;
	private EditText ll_three_ll_11_et_4;

	private CheckBox ll_four_ll_1_cb_1;
	private EditText ll_four_ll_1_et_1;
	private EditText ll_four_ll_2_et_1;
	private EditText ll_four_ll_3_et_1;
	private EditText ll_four_ll_4_et_1;
	private EditText ll_four_ll_5_et_1;
	private EditText ll_four_ll_6_et_1;
	private EditText ll_four_ll_7_et_1;

	private EditText ll_five_et_name;
	private TextView ll_five_tv_result;

	private ImageButton ib_back;

	private CalculatePremiumActivity context;
	private boolean isPersonalized;
	private boolean isRefreshObj2Views;

	private InnerReceiver receiver;

	private Button btn_share;

	private Button btn_copy;

	private Button btn_save;

	private CalculateHelp calculateHelp;

	private QueryCommercialRatesServiceImpl queryCommercialRatesService;

	private CarPremiumsCalculateService carPremiumsCalculateService;

	private SyncCarQuoteManager carInsuranceQuote;

	private List<CarQuoteGroupContentsInfoBean> carQuoteGroupContentsInfoBeanList;

	private CarQuoteGroupContentsInfoManager carQuoteGroupContentsInfoManager;

	private CarQuoteGroupInfoManager carQuoteGroupInfoManager;

	private CarQuoteRiskCategoryManager carQuoteRiskCategoryManager;

	private CarQuoteBasicInfoManager carQuoteBasicInfoManager;

	private CarQuoteGroupInfoBean carQuoteGroupInfoBean;

	private CarQuoteBasicInfoBean carQuoteBasicInfoBean;

	private CommercialRatesManager commercialRatesManager;

	private CarQuoteParamConfManager carQuoteParamConfManager;

	private Button btn_clear;

	private ClipboardManager clipboardManager;

	private Button btn_history;

	private Button btn_cal_try;

	private ConnectionDetector connectionDetector;

	private MyHorizontalScrollView ll_two_hsv;

	private MyHorizontalScrollView ll_three_hsv;

	private View ll_three_scroll_cursor;
	private View ll_two_scroll_cursor;

	private SharedPreferences sp;

	private String salesmen_no;// 员工号

	private Button cartype_price_query;

	private ProgressDialog progressDialog;

	// Selects which date view the date picker fills in (0, 1 or 2)
	private int dateFlag;

	int curPostionW_two = 0;
	int curPostionW_three = 0;

	/**
	 * These are the initial picker values. After a pick they hold that date, and mMonth is
	 * one-based.
	 */
	private int mYear = 2015;
	private int mMonth = 1;
	private int mDay = 1;

	/**
	 * These request codes must differ from each other so that results can be told apart.
	 */
	private static final int REQ_CARTYPE_PRICE = 0x20;
	private static final int REQ_DISCOUNT_RADIO = 0x21;
	private static final int REQ_PREMIUM_HISTORY = 0x22;

	private static final int SCHEMENAME_EXIST = 39;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity is registered with MyActivityManager before its layout is built.
		MyActivityManager.getInstance().addActivity(this);
		setContentView(R.layout.activity_caculate_premium);
		// context is set before init() because the handler and listeners use it for dialogs and
		// broadcasts.
		context = this;
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * This Handler is created with the activity and bound to that thread's looper. Background work
	 * posts these codes here so that dialogs and views change only on the UI thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case PROGRESS_SHOW: {
					// A null or empty title falls back to a default waiting text. progressDialog
					// must be created before PROGRESS_SHOW or PROGRESS_DISMISS is sent.
					String title = (String) msg.obj;
					if (StringUtil.isNullOrEmpty(title)) {
						title = "请稍候...";
					}
					progressDialog.setTitle(title);
					progressDialog.show();
					break;
				}
				case PROGRESS_DISMISS: {
					progressDialog.cancel();
					break;
				}
				case DIALOG_SHOW: {
					// msg.obj must be a String for these cases, or the cast throws.
					String msg1 = (String) msg.obj;
					DialogUtil.showDialog(context, -1, "提示", msg1, null, true, "确定", null,
							null, null);
					break;
				}
				case CLEAR_VIEWS_AND_OBJ: {
					clearViewsAndObj();
					break;
				}
				case SCHEMENAME_EXIST:
					schemenameExist();
					break;
				default:
					break;
			}
		}
	};

	private AdapterView.OnItemSelectedListener riskItemSelectListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// The selected code is read from the adapter and the linked fields are updated before
			// any broadcast goes out. The receiver's refresh therefore sees the new selection.
			ll_one_ll_1_sp_1_selected = (MyCodeEntity) ll_one_ll_1_sp_1.getAdapter().getItem(position);
			ll_one_ll_1_sp_1_Linked();
			// The refreshes go through broadcasts to InnerReceiver, so they run after this
			// callback returns, not inline. Personalized refresh runs first when both flags are
			// set.
			if (isPersonalized) {
				context.sendBroadcast(new Intent(ACTION_REFRESH_PERSONALIZED));
			}
			if (isRefreshObj2Views) {
				context.sendBroadcast(new Intent(ACTION_REFRESH_OBJ_2_VIEW));
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			// With no selection, this falls back to the first adapter item, so the adapter must
			// not be empty. Only the object-to-view refresh is sent here; the personalized refresh
			// and the linked update are skipped.
			ll_one_ll_1_sp_1_selected = (MyCodeEntity) ll_one_ll_1_sp_1.getAdapter().getItem(0);
			if (isRefreshObj2Views) {
				context.sendBroadcast(new Intent(ACTION_REFRESH_OBJ_2_VIEW));
			}
		}
	};

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			mYear = year;
			String mm;
			// DatePicker months are zero-based, so monthOfYear 0..8 are January..September and
			// need a leading zero once shifted. For example, monthOfYear 2 becomes mMonth 3 and
			// the text "03", while monthOfYear 10 becomes "11". After this block mMonth holds a
			// one-based month.
			if (monthOfYear <= 8) {
				mMonth = monthOfYear + 1;
				mm = "0" + mMonth;
			} else {
				mMonth = monthOfYear + 1;
				mm = String.valueOf(mMonth);
			}
			String dd;
			// Days from the picker are already one-based; only 1..9 are padded, so day 5 gives
			// "05". With this padding every date string is yyyy-MM-dd.
			if (dayOfMonth <= 9) {
				mDay = dayOfMonth;
				dd = "0" + mDay;
			} else {
				mDay = dayOfMonth;
				dd = String.valueOf(mDay);
			}
			mDay = dayOfMonth;
			// dateFlag picks the target view: 0 is ll_one_ll_6_tv_1_date, 1 is
			// ll_one_ll_11_tv_1_date and 2 is ll_one_ll_12_tv_1_date. Any other value drops the
			// picked date but still updates mYear, mMonth and mDay.
			if (dateFlag == 0) {
				ll_one_ll_6_tv_1_date.setText(String.valueOf(mYear) + "-" + mm + "-" + dd);
				// The date is written to the view before checkDate, LinkedDepreciation and
				// setActualUseYears run, so those calls see the new value.
				checkDate();
				LinkedDepreciation();
				setActualUseYears();
			} else if (dateFlag == 1) {
				ll_one_ll_11_tv_1_date.setText(String.valueOf(mYear) + "-" + mm + "-" + dd);
				checkDate();
				// Choosing the ll_11 date also fills the ll_12 date through getNextYear. This runs
				// after checkDate, so that check ran while ll_12 still held its old value.
				ll_one_ll_12_tv_1_date.setText(getNextYear(String.valueOf(mYear) + "-" + mm + "-" + dd));
				LinkedDepreciation();
				setActualUseYears();
			} else if (dateFlag == 2) {
				// Picking the ll_12 date directly runs only checkDate. Depreciation and actual use
				// years are not recomputed, unlike flags 0 and 1.
				ll_one_ll_12_tv_1_date.setText(String.valueOf(mYear) + "-" + mm + "-" + dd);
				checkDate();
			}
		}
	};

	/**
	 * InnerReceiver handles only the two refresh actions below. Any other action is ignored.
	 */
	private class InnerReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (ACTION_REFRESH_PERSONALIZED.equals(action)) {
				refreshPersonalized2();
			} else if (ACTION_REFRESH_OBJ_2_VIEW.equals(action)) {
				refreshObj2Views2();
			}
		}
	}

}
