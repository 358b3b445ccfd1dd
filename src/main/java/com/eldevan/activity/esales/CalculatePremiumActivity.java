/*
 * Collects vehicle details and chosen coverages on a multi-section form and turns them into a
 * CarQuoteBasicInfoBean, with one CarQuoteRiskcategoryBean per checked coverage. It validates
 * them, runs CarPremiumsCalculateService, and writes each coverage row's rate and premiums plus a
 * summary text back into the views. Spinner, checkbox and focus listeners keep dependent fields in
 * step: the main risk spinner rebuilds other spinner lists and enables or disables coverages, and
 * date, price or weight changes recompute depreciation-based amounts. Loading a vehicle group, a
 * history record or the last trial is split in two steps: the risk spinner is positioned first,
 * then a local broadcast to InnerReceiver fills the rest from carQuoteGroupInfoBean or
 * carQuoteBasicInfoBean. Results are stored locally under basic info id "0" or uploaded and
 * re-downloaded through SyncCarQuoteManager on worker threads, which report back only through
 * handler messages.
 */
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
import android.text.TextUtils;
import com.eldevan.common.SerializableObject;
import com.eldevan.common.entity.CarQuoteOffersInfoBean;
import com.eldevan.common.utils.MathUtil;
import java.util.HashMap;
import android.content.IntentFilter;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.animation.TranslateAnimation;
import com.eldevan.common.entity.CarQuoteRiskcategoryBean;
import com.eldevan.common.utils.NumberUtil;
import com.eldevan.common.utils.ScreenUtil;
import com.eldevan.adapter.MySpinnerAdapter;
import android.widget.CompoundButton;
import android.view.inputmethod.InputMethodManager;
import com.eldevan.common.entity.CarQuoteParamConfBean;
import com.eldevan.common.utils.TimeUtil;
import com.eldevan.common.utils.ToastUtil;
import java.io.Serializable;
import com.eldevan.common.entity.CarQuoteResult;
import java.util.ArrayList;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * Handles every button registered in initView through the single onClick switch on the view id;
 * the activity itself is the listener passed to each of those buttons, so adding a button means
 * binding it in initView and adding a case in onClick.
 */
public class CalculatePremiumActivity extends Activity implements View.OnClickListener {

	/**
	 * Action strings for the local two-step refresh: riskItemSelectListener sends them and
	 * InnerReceiver dispatches on them. regReceiver registers the same text as string literals
	 * rather than through these constants, so a change here must be made there too or the receiver
	 * stops matching and the second refresh step never runs.
	 */
	private static final String ACTION_REFRESH_PERSONALIZED = "ACTION_REFRESH_PERSONALIZED";
	private static final String ACTION_REFRESH_OBJ_2_VIEW = "ACTION_REFRESH_OBJ_2_VIEW";

	/**
	 * Message codes understood by handler, together with SCHEMENAME_EXIST. Worker threads in
	 * saveResult and schemenameExist use only these to reach the UI, so the progress dialog and
	 * message dialogs are shown and dismissed on the main thread alone.
	 */
	private static final int PROGRESS_SHOW = 35;
	private static final int PROGRESS_DISMISS = 36;
	private static final int DIALOG_SHOW = 37;
	private static final int CLEAR_VIEWS_AND_OBJ = 38;

	/**
	 * Database helpers, each built in initObj with this activity as context; initObj must
	 * therefore run after context has been assigned in onCreate.
	 */
	private DepreciationRateManager depreciationRateManager;
	private CarQuoteOffersInfoManager carQuoteOffersInfoManager;
	private ParamValuefeePersentManager paramValuefeePersentManager;

	private CarQuoteCheckRluesManager carQuoteCheckRluesManager;

	/**
	 * Inputs of the first form section. calculateTry copies their text into carQuoteBasicInfoBean.
	 * The three date TextViews are written in "yyyy-MM-dd" form by the date picker, initDateTime
	 * and getNextYear, and their readers either split the text on "-" and expect three parts or
	 * turn it into a timestamp.
	 */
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

	/**
	 * Entities last chosen on the matching spinners, assigned only by their selection listeners.
	 * They stay null until the first selection callback arrives, which is why LinkedDepreciation
	 * tests three of them for null before computing anything.
	 */
	protected MyCodeEntity ll_one_ll_1_sp_1_selected;
	protected MyCodeEntity ll_one_ll_2_sp_1_selected;
	protected MyCodeEntity ll_one_ll_3_sp_1_selected;
	protected MyCodeEntity ll_one_ll_4_sp_1_selected;

	protected MyCodeEntity ll_one_ll_2_2_sp_1_selected;

	/**
	 * When ll_one_ll_14_cb_1 is checked, ll_one_ll_14_et_1 becomes editable and its value must lie
	 * in 1.3 to 2.0 with at most four decimals; calculateTry stores the flag as "1" or "2" and
	 * sends the value only while the box is checked.
	 */
	private CheckBox ll_one_ll_14_cb_1;
	private EditText ll_one_ll_14_et_1;

	/**
	 * ll_one_ll_13_btn_1 opens the discount-ratio screen; what comes back is written into
	 * ll_one_ll_13_et_1 as the product of the returned offer values. That field starts as "0.7"
	 * and clearViewsAndObj resets it to the same value.
	 */
	private Button ll_one_ll_13_btn_1;
	private EditText ll_one_ll_13_et_1;

	/**
	 * Coverage rows on the second and third sections share one pattern: cb_1 includes the coverage
	 * and enables its input fields and cb_2; cb_2, where present, becomes the row's isDeductible
	 * flag "1" or "2"; the trailing EditTexts are unfocusable and receive rate, standard premium,
	 * coefficient and real premium after a calculation.
	 */
	private CheckBox ll_two_ll_1_cb_1;

	private Spinner ll_two_ll_1_sp_1;
	private EditText ll_two_ll_1_et_1;
	private EditText ll_two_ll_1_et_2;

	private EditText ll_two_ll_1_et_3;
	private EditText ll_two_ll_1_et_4;

	protected MyCodeEntity ll_two_ll_1_sp_1_selected;
	/**
	 * Sum insured sent for the "BZ" row. initEditText writes it into ll_two_ll_1_et_1 and makes
	 * that field unfocusable, so this text is what every calculation sends for that row.
	 */
	private String ll_two_ll_1_et_1_text_default = "122000";

	/**
	 * In this row et_1 is the sum insured, refilled from the new-car price when its box is toggled
	 * or the price field loses focus; et_2 to et_5 are outputs for rate, standard premium,
	 * coefficient and real premium.
	 */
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

	/**
	 * Third section. Row 1 is driven entirely by ll_three_ll_1_cb_1_Linked rather than by the
	 * user; rows with a spinner send its selected code as quota or training type, and rows 3 and 8
	 * also receive depreciation-based insured values from LinkedDepreciation.
	 */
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

	/**
	 * Fourth section: ll_four_ll_1_cb_1 sets the istraveltax flag and ll_four_ll_1_et_1 shows the
	 * tax returned by the calculation; the remaining fields are copied into the bean as typed, and
	 * ll_four_ll_4_et_1 also seeds the scheme name when that is empty.
	 */
	private CheckBox ll_four_ll_1_cb_1;
	private EditText ll_four_ll_1_et_1;
	private EditText ll_four_ll_2_et_1;
	private EditText ll_four_ll_3_et_1;
	private EditText ll_four_ll_4_et_1;
	private EditText ll_four_ll_5_et_1;
	private EditText ll_four_ll_6_et_1;
	private EditText ll_four_ll_7_et_1;

	/**
	 * ll_five_tv_result holds the formatted result; btn_save, btn_share and btn_copy all refuse to
	 * act while it is empty.
	 */
	private EditText ll_five_et_name;
	private TextView ll_five_tv_result;

	private ImageButton ib_back;

	/**
	 * Same object as this, assigned in onCreate before init so that the managers, dialogs,
	 * adapters and listeners built there receive it.
	 */
	private CalculatePremiumActivity context;
	/**
	 * Flags for the two-step refreshes. Each is set just before the risk spinner is repositioned,
	 * read by riskItemSelectListener to decide which broadcast to send, and cleared first thing by
	 * the receiving method, so one spinner move triggers at most one refresh of each kind.
	 */
	private boolean isPersonalized;
	private boolean isRefreshObj2Views;

	/**
	 * Registered in regReceiver during init and unregistered in onDestroy; these two calls must
	 * stay paired.
	 */
	private InnerReceiver receiver;

	private Button btn_share;

	private Button btn_copy;

	private Button btn_save;

	/**
	 * Shared helper for spinner positioning, code lists, use-nature and fee lookups, rule checks,
	 * use years and depreciation; created in initObj before initSpinner needs it.
	 */
	private CalculateHelp calculateHelp;

	private QueryCommercialRatesServiceImpl queryCommercialRatesService;

	private CarPremiumsCalculateService carPremiumsCalculateService;

	private SyncCarQuoteManager carInsuranceQuote;

	/**
	 * Contents of the applied vehicle group, filled by refreshPersonalized2 and handed to the
	 * discount-ratio screen; it is null until a group has been applied.
	 */
	private List<CarQuoteGroupContentsInfoBean> carQuoteGroupContentsInfoBeanList;

	private CarQuoteGroupContentsInfoManager carQuoteGroupContentsInfoManager;

	private CarQuoteGroupInfoManager carQuoteGroupInfoManager;

	private CarQuoteRiskCategoryManager carQuoteRiskCategoryManager;

	private CarQuoteBasicInfoManager carQuoteBasicInfoManager;

	/**
	 * Group found by refreshPersonalized; refreshPersonalized2 copies its codes, seats, weight,
	 * power and tax flag into the form and uses its id to load the group contents.
	 */
	private CarQuoteGroupInfoBean carQuoteGroupInfoBean;

	/**
	 * Working quote shared by most methods. It is replaced by a loaded record in initObj2Views or
	 * getDataAndPut2Obj and by the result object after a successful calculation, and emptied by
	 * clear() in clearViewsAndObj; the worker threads in saveResult and schemenameExist read and
	 * write this same instance.
	 */
	private CarQuoteBasicInfoBean carQuoteBasicInfoBean;

	private CommercialRatesManager commercialRatesManager;

	/**
	 * Supplies the area code that setActualUseYears passes to computeUseYears; when it returns no
	 * row, use years are not computed.
	 */
	private CarQuoteParamConfManager carQuoteParamConfManager;

	private Button btn_clear;

	private ClipboardManager clipboardManager;

	private Button btn_history;

	private Button btn_cal_try;

	/**
	 * Checked before a scheme save; without a connection btn_save shows a toast and uploads
	 * nothing.
	 */
	private ConnectionDetector connectionDetector;

	/**
	 * Horizontal scrollers of the second and third sections; initCursor moves the matching cursor
	 * view in proportion to each one's scroll offset.
	 */
	private MyHorizontalScrollView ll_two_hsv;

	private MyHorizontalScrollView ll_three_hsv;

	private View ll_three_scroll_cursor;
	private View ll_two_scroll_cursor;

	private SharedPreferences sp;

	/**
	 * Read once in initObj from the "UserPrefs" key "userId" and null when that key is missing;
	 * saveResult(1) stamps it on the bean before the local insert.
	 */
	private String salesmen_no;// 员工号

	private Button cartype_price_query;

	/**
	 * Built in initObj; only handler shows or cancels it, so worker threads never touch it
	 * directly.
	 */
	private ProgressDialog progressDialog;

	// Selects which date view the date picker fills in (0, 1 or 2)
	private int dateFlag;

	/**
	 * Last cursor offsets in pixels; each scroll animates from this value to the new offset and
	 * then stores the new one.
	 */
	int curPostionW_two = 0;
	int curPostionW_three = 0;

	/**
	 * Picker state. Each date view's click handler overwrites all three from that view's text
	 * before opening the picker, so these starting values are replaced before any picker uses
	 * them.
	 */
	private int mYear = 2015;
	private int mMonth = 1;
	private int mDay = 1;

	/**
	 * Request codes passed to startActivityForResult in onClick and matched in onActivityResult;
	 * the values only need to differ from each other.
	 */
	private static final int REQ_CARTYPE_PRICE = 0x20;
	private static final int REQ_DISCOUNT_RADIO = 0x21;
	private static final int REQ_PREMIUM_HISTORY = 0x22;

	/**
	 * Sent by the scheme-save thread when addUploadData returns 2; it is the only outcome of that
	 * thread that leaves the progress dialog showing, and schemenameExist takes over from there.
	 */
	private static final int SCHEMENAME_EXIST = 39;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity is added to MyActivityManager before the layout is set; setContentView must
		// come before init because initView looks up every view by id.
		MyActivityManager.getInstance().addActivity(this);
		setContentView(R.layout.activity_caculate_premium);
		context = this;
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * even when a worker thread sends the message.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case PROGRESS_SHOW: {
					String title = (String) msg.obj;
					// Every PROGRESS_SHOW in this class is sent with sendEmptyMessage, so obj is
					// null and the default title is the one shown.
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
					String msg1 = (String) msg.obj;
					// The text comes from obtainMessage(DIALOG_SHOW, text) on the sending thread
					// and is shown with a single confirm button.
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

	/**
	 * Listener for the main risk spinner. It records the selection, rebuilds the dependent lists
	 * and coverage boxes through ll_one_ll_1_sp_1_Linked, and if a group or a saved quote is being
	 * applied, sends the matching broadcast, so the second refresh step runs in a later
	 * main-thread callback after the new adapters are in place.
	 */
	private AdapterView.OnItemSelectedListener riskItemSelectListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// The adapter's item is stored before linking, because ll_one_ll_1_sp_1_Linked reads
			// the value code from this field.
			ll_one_ll_1_sp_1_selected = (MyCodeEntity) ll_one_ll_1_sp_1.getAdapter().getItem(position);
			ll_one_ll_1_sp_1_Linked();
			if (isPersonalized) {
				context.sendBroadcast(new Intent(ACTION_REFRESH_PERSONALIZED));
			}
			if (isRefreshObj2Views) {
				context.sendBroadcast(new Intent(ACTION_REFRESH_OBJ_2_VIEW));
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			// With nothing selected the first item stands in; the lists are not rebuilt and no
			// group refresh is sent, only the saved-quote refresh if one is pending.
			ll_one_ll_1_sp_1_selected = (MyCodeEntity) ll_one_ll_1_sp_1.getAdapter().getItem(0);
			if (isRefreshObj2Views) {
				context.sendBroadcast(new Intent(ACTION_REFRESH_OBJ_2_VIEW));
			}
		}
	};

	/**
	 * Picker callback shared by the three date views; dateFlag, set by the view that opened the
	 * picker, chooses which view receives the new date.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			mYear = year;
			String mm;
			// monthOfYear counts from 0, so 0..8 become months 1..9 and get a leading zero:
			// monthOfYear 8 gives "09", 9 gives "10". Days 1..9 are padded the same way, keeping
			// the text in "yyyy-MM-dd" form.
			if (monthOfYear <= 8) {
				mMonth = monthOfYear + 1;
				mm = "0" + mMonth;
			} else {
				mMonth = monthOfYear + 1;
				mm = String.valueOf(mMonth);
			}
			String dd;
			if (dayOfMonth <= 9) {
				mDay = dayOfMonth;
				dd = "0" + mDay;
			} else {
				mDay = dayOfMonth;
				dd = String.valueOf(mDay);
			}
			mDay = dayOfMonth;
			// Registration and start dates feed depreciation and use years, so both branches
			// recompute them; the start date also rewrites the end date to one year minus a day
			// later. Changing only the end date just rechecks the date order.
			if (dateFlag == 0) {
				ll_one_ll_6_tv_1_date.setText(String.valueOf(mYear) + "-" + mm + "-" + dd);
				checkDate();
				LinkedDepreciation();
				setActualUseYears();
			} else if (dateFlag == 1) {
				ll_one_ll_11_tv_1_date.setText(String.valueOf(mYear) + "-" + mm + "-" + dd);
				// checkDate reports an ordering problem in a dialog, but the chosen date stays in
				// the view either way; checkViews runs the same check again before any
				// calculation.
				checkDate();
				// Example: a start date of 2016-03-15 sets the end date to 2017-03-14, and a start
				// date of 2016-03-01 sets 2017-02-28.
				ll_one_ll_12_tv_1_date.setText(getNextYear(String.valueOf(mYear) + "-" + mm + "-" + dd));
				LinkedDepreciation();
				setActualUseYears();
			} else if (dateFlag == 2) {
				ll_one_ll_12_tv_1_date.setText(String.valueOf(mYear) + "-" + mm + "-" + dd);
				checkDate();
			}
		}
	};

	/**
	 * Receives the two local refresh actions and runs the matching second step on the main thread;
	 * it holds no state of its own.
	 */
	private class InnerReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Actions other than the two refresh actions are ignored.
			String action = intent.getAction();
			if (ACTION_REFRESH_PERSONALIZED.equals(action)) {
				refreshPersonalized2();
			} else if (ACTION_REFRESH_OBJ_2_VIEW.equals(action)) {
				refreshObj2Views2();
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// REQ_CARTYPE_PRICE, REQ_DISCOUNT_RADIO and REQ_PREMIUM_HISTORY return a car type price map,
		// an offer list and a history record id; any other code or a result other than RESULT_OK is ignored.
		switch (requestCode) {
		case REQ_CARTYPE_PRICE:
			if (resultCode == RESULT_OK) {

				@SuppressWarnings("unchecked")
				HashMap<String, String> hmCarTypePrice = (HashMap<String, String>) data
						.getExtras().get("hmCarTypePrice");
				// Displacement, Seat, Power and Purchaseprice must be present in the returned map
				// because trim() is called on them directly; only Tonnage is checked for null
				// before trimming.
				String dplacement = hmCarTypePrice.get("Displacement").trim();// 排量
				String seat = hmCarTypePrice.get("Seat").trim();// 座位
				String power = hmCarTypePrice.get("Power").trim();// 功率
				String purchaseprice = hmCarTypePrice.get("Purchaseprice")
						.trim();// 新车购置价
				String tonnage = null;// 载重
				if (null != hmCarTypePrice.get("Tonnage")) {
					tonnage = hmCarTypePrice.get("Tonnage").trim();// 载重,
				}
				// The one field takes the displacement when it is given and falls back to the
				// power otherwise.
				if (!TextUtils.isEmpty(dplacement)) {
					ll_one_ll_10_et_1.setText(dplacement);
				} else {
					ll_one_ll_10_et_1.setText(power);
				}
				if (!TextUtils.isEmpty(seat)) {
					ll_one_ll_8_et_1.setText(seat);// 核定载客
					// Passenger seats follow the approved seat count minus one, as in the focus
					// listener of ll_one_ll_8_et_1: a seat value of "5" writes "4".
					ll_two_ll_5_et_2.setText(MathUtil.parseInt(ll_one_ll_8_et_1.getText().toString())-1+"");//核定载客-1
				}
				if (!TextUtils.isEmpty(purchaseprice)) {
					ll_one_ll_5_et_1.setText(purchaseprice);// 新车购置价
				}
				if (!TextUtils.isEmpty(tonnage)) {
					ll_one_ll_9_et_1.setText(tonnage);
				}
				// Price, seats and tonnage may all have changed, so the depreciation-based insured
				// values are recomputed.
				LinkedDepreciation();
			}
			break;
		// The discount screen returns its offer list wrapped in a SerializableObject.
		case REQ_DISCOUNT_RADIO:
			if (resultCode == RESULT_OK) {
				SerializableObject serializableObject = (SerializableObject) data
						.getSerializableExtra("serializableObject");
				List<CarQuoteOffersInfoBean> list = (List<CarQuoteOffersInfoBean>) serializableObject
						.getObject();
				if (list != null && list.size() > 0) {
					// Offers other than "RAP14" are multiplied together starting from 1.0 and the
					// product is rounded to four places: offers 0.9 and 0.95 give 0.855. If every
					// entry is "RAP14", the coefficient written is 1.0. An empty or null list
					// leaves the field unchanged.
					double youhuixishu = 1.0;
					for (int i = 0; i < list.size(); i++) {
						CarQuoteOffersInfoBean bean = list.get(i);
						// A "RAP14" entry is not part of the product; it checks ll_one_ll_14_cb_1,
						// which enables the ratio field, and puts its own value there.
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
					youhuixishu = MathUtil.roundDouble(youhuixishu, 4);
					ll_one_ll_13_et_1.setText(MathUtil.formatDouble2(
							youhuixishu, 4));// 加减的优惠系数
				}
				// The returned list replaces the bean's offers even when it is null or empty, so
				// the next discount screen and the next save start from what came back.
				carQuoteBasicInfoBean.setCarquoteoffersinfolist(list);
			}
			break;
		// The history screen returns the id of a saved record.
		case REQ_PREMIUM_HISTORY:
			if (resultCode == RESULT_OK) {
				// The record is loaded into the bean and the whole form is filled directly through
				// refreshObj2Views2, without the spinner-driven first step, then the clear button
				// is shown.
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
		// Pairs with registerReceiver in regReceiver; onDestroy is the only place the receiver is
		// removed.
		unregisterReceiver(receiver);
		super.onDestroy();
	}



	/**
	 * Order matters: the receiver exists before any spinner listener can broadcast, managers and
	 * calculateHelp exist before initData queries spinner lists, views are bound before initData
	 * touches them, and spinners have adapters before initObj2Views positions one of them.
	 */
	private void init() {
		regReceiver();
		initObj();
		initView();
		initData();
		initObj2Views();
		initCursor();
	}

	/**
	 * Creates the helpers used later, all tied to this activity as context, plus the empty working
	 * bean and the spinner-style progress dialog that handler shows.
	 */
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
		// Private preferences file "UserPrefs"; only the "userId" entry is read here.
		sp = getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
		salesmen_no = sp.getString("userId", null);
		connectionDetector = new ConnectionDetector(context);
		commercialRatesManager = new CommercialRatesManager(context);
		depreciationRateManager = new DepreciationRateManager(context);
		carInsuranceQuote = new SyncCarQuoteManager(context);
		// Starts empty; initObj2Views replaces it when a saved trial exists.
		carQuoteBasicInfoBean = new CarQuoteBasicInfoBean();
		carQuoteOffersInfoManager = new CarQuoteOffersInfoManager(context);
		calculateHelp = new CalculateHelp();
		progressDialog = new ProgressDialog(context);
		progressDialog
				.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		carQuoteParamConfManager = new CarQuoteParamConfManager(context);
	}								// 上下文

	// Binds the layout's views to their fields; buttons report clicks to this activity.
	private void initView()	{
		
		ib_back = (ImageButton) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(context);
		
		btn_history = (Button) findViewById(R.id.btn_history);
		btn_history.setOnClickListener(context);
		
		cartype_price_query = (Button) findViewById(R.id.btn_cartype_price_query);
		cartype_price_query.setOnClickListener(context);
		
		ll_five_et_name = (EditText) findViewById(R.id.ll_five_et_name);
		ll_five_tv_result = (TextView) findViewById(R.id.ll_five_tv_result);
		
		btn_cal_try  = (Button) findViewById(R.id.btn_cal_try);
		btn_cal_try.setOnClickListener(context);
		btn_share  = (Button) findViewById(R.id.btn_share);
		btn_share.setOnClickListener(context);
		btn_copy  = (Button) findViewById(R.id.btn_copy);
		btn_copy.setOnClickListener(context);
		btn_save  = (Button) findViewById(R.id.btn_save);
		btn_save.setOnClickListener(context);
		btn_clear  = (Button) findViewById(R.id.btn_clear);
		btn_clear.setOnClickListener(context);
		
		ll_one_ll_1_sp_1 = (Spinner) findViewById(R.id.ll_one_ll_1_sp_1);
		ll_one_ll_2_sp_1 = (Spinner) findViewById(R.id.ll_one_ll_2_sp_1);
		ll_one_ll_2_2_sp_1 = (Spinner) findViewById(R.id.ll_one_ll_2_2_sp_1);
		ll_one_ll_3_sp_1 = (Spinner) findViewById(R.id.ll_one_ll_3_sp_1);
		ll_one_ll_4_sp_1 = (Spinner) findViewById(R.id.ll_one_ll_4_sp_1);
		ll_one_ll_5_et_1 = (EditText) findViewById(R.id.ll_one_ll_5_et_1);
		ll_one_ll_6_tv_1_date = (TextView) findViewById(R.id.ll_one_ll_6_tv_1_date);
		ll_one_ll_7_et_1 = (EditText) findViewById(R.id.ll_one_ll_7_et_1);
		ll_one_ll_8_et_1 = (EditText) findViewById(R.id.ll_one_ll_8_et_1);
		ll_one_ll_9_et_1 = (EditText) findViewById(R.id.ll_one_ll_9_et_1);
		ll_one_ll_10_et_1 = (EditText) findViewById(R.id.ll_one_ll_10_et_1);
		ll_one_ll_11_tv_1_date = (TextView) findViewById(R.id.ll_one_ll_11_tv_1_date);
		ll_one_ll_12_tv_1_date = (TextView) findViewById(R.id.ll_one_ll_12_tv_1_date);
		ll_one_ll_13_et_1 = (EditText) findViewById(R.id.ll_one_ll_13_et_1);
		
		ll_one_ll_13_btn_1 = (Button) findViewById(R.id.ll_one_ll_13_btn_1);
		ll_one_ll_13_btn_1.setOnClickListener(context);
		ll_one_ll_14_et_1 = (EditText) findViewById(R.id.ll_one_ll_14_et_1);
		ll_one_ll_14_cb_1 = (CheckBox) findViewById(R.id.ll_one_ll_14_cb_1);
		
		ll_two_ll_1_cb_1 = (CheckBox) findViewById(R.id.ll_two_ll_1_cb_1);
		ll_two_ll_1_sp_1 = (Spinner) findViewById(R.id.ll_two_ll_1_sp_1);
		ll_two_ll_1_et_1 = (EditText) findViewById(R.id.ll_two_ll_1_et_1);
		ll_two_ll_1_et_2 = (EditText) findViewById(R.id.ll_two_ll_1_et_2);
		ll_two_ll_1_et_3 = (EditText) findViewById(R.id.ll_two_ll_1_et_3);
		ll_two_ll_1_et_4 = (EditText) findViewById(R.id.ll_two_ll_1_et_4);
		
		ll_two_ll_2_cb_1 = (CheckBox) findViewById(R.id.ll_two_ll_2_cb_1);
		ll_two_ll_2_cb_2 = (CheckBox) findViewById(R.id.ll_two_ll_2_cb_2);
		ll_two_ll_2_et_1 = (EditText) findViewById(R.id.ll_two_ll_2_et_1);
		ll_two_ll_2_et_2 = (EditText) findViewById(R.id.ll_two_ll_2_et_2);
		ll_two_ll_2_et_3 = (EditText) findViewById(R.id.ll_two_ll_2_et_3);
		ll_two_ll_2_et_4 = (EditText) findViewById(R.id.ll_two_ll_2_et_4);
		ll_two_ll_2_et_5 = (EditText) findViewById(R.id.ll_two_ll_2_et_5);
		
		ll_two_ll_3_cb_1 = (CheckBox) findViewById(R.id.ll_two_ll_3_cb_1);
		ll_two_ll_3_cb_2 = (CheckBox) findViewById(R.id.ll_two_ll_3_cb_2);
		ll_two_ll_3_sp_1 = (Spinner) findViewById(R.id.ll_two_ll_3_sp_1);
		ll_two_ll_3_et_1 = (EditText) findViewById(R.id.ll_two_ll_3_et_1);
		ll_two_ll_3_et_2 = (EditText) findViewById(R.id.ll_two_ll_3_et_2);
		ll_two_ll_3_et_3 = (EditText) findViewById(R.id.ll_two_ll_3_et_3);
		ll_two_ll_3_et_4 = (EditText) findViewById(R.id.ll_two_ll_3_et_4);
		
		ll_two_ll_4_cb_1 = (CheckBox) findViewById(R.id.ll_two_ll_4_cb_1);
		ll_two_ll_4_cb_2 = (CheckBox) findViewById(R.id.ll_two_ll_4_cb_2);
		ll_two_ll_4_et_1 = (EditText) findViewById(R.id.ll_two_ll_4_et_1);
		ll_two_ll_4_et_2 = (EditText) findViewById(R.id.ll_two_ll_4_et_2);
		ll_two_ll_4_et_3 = (EditText) findViewById(R.id.ll_two_ll_4_et_3);
		ll_two_ll_4_et_4 = (EditText) findViewById(R.id.ll_two_ll_4_et_4);
		ll_two_ll_4_et_5 = (EditText) findViewById(R.id.ll_two_ll_4_et_5);
		
		ll_two_ll_5_cb_1 = (CheckBox) findViewById(R.id.ll_two_ll_5_cb_1);
		ll_two_ll_5_cb_2 = (CheckBox) findViewById(R.id.ll_two_ll_5_cb_2);
		ll_two_ll_5_et_1 = (EditText) findViewById(R.id.ll_two_ll_5_et_1);
		ll_two_ll_5_et_2 = (EditText) findViewById(R.id.ll_two_ll_5_et_2);
		ll_two_ll_5_et_3 = (EditText) findViewById(R.id.ll_two_ll_5_et_3);
		ll_two_ll_5_et_4 = (EditText) findViewById(R.id.ll_two_ll_5_et_4);
		ll_two_ll_5_et_5 = (EditText) findViewById(R.id.ll_two_ll_5_et_5);
		ll_two_ll_5_et_6 = (EditText) findViewById(R.id.ll_two_ll_5_et_6);
		
		ll_two_ll_6_cb_1 = (CheckBox) findViewById(R.id.ll_two_ll_6_cb_1);
		ll_two_ll_6_cb_2 = (CheckBox) findViewById(R.id.ll_two_ll_6_cb_2);
		ll_two_ll_6_et_1 = (EditText) findViewById(R.id.ll_two_ll_6_et_1);
		ll_two_ll_6_et_2 = (EditText) findViewById(R.id.ll_two_ll_6_et_2);
		ll_two_ll_6_et_3 = (EditText) findViewById(R.id.ll_two_ll_6_et_3);
		ll_two_ll_6_et_4 = (EditText) findViewById(R.id.ll_two_ll_6_et_4);
		ll_two_ll_6_et_5 = (EditText) findViewById(R.id.ll_two_ll_6_et_5);
		
		
		
		ll_three_ll_1_cb_1 = (CheckBox) findViewById(R.id.ll_three_ll_1_cb_1);
		ll_three_ll_1_et_1 = (EditText) findViewById(R.id.ll_three_ll_1_et_1);
		ll_three_ll_1_et_2 = (EditText) findViewById(R.id.ll_three_ll_1_et_2);
		ll_three_ll_1_et_3 = (EditText) findViewById(R.id.ll_three_ll_1_et_3);
		ll_three_ll_1_et_4 = (EditText) findViewById(R.id.ll_three_ll_1_et_4);
		
		ll_three_ll_2_cb_1 = (CheckBox) findViewById(R.id.ll_three_ll_2_cb_1);
		ll_three_ll_2_sp_1 = (Spinner) findViewById(R.id.ll_three_ll_2_sp_1);
		ll_three_ll_2_et_1 = (EditText) findViewById(R.id.ll_three_ll_2_et_1);
		ll_three_ll_2_et_2 = (EditText) findViewById(R.id.ll_three_ll_2_et_2);
		ll_three_ll_2_et_3 = (EditText) findViewById(R.id.ll_three_ll_2_et_3);
		ll_three_ll_2_et_4 = (EditText) findViewById(R.id.ll_three_ll_2_et_4);
		
		ll_three_ll_3_cb_1 = (CheckBox) findViewById(R.id.ll_three_ll_3_cb_1);
		ll_three_ll_3_cb_2 = (CheckBox) findViewById(R.id.ll_three_ll_3_cb_2);
		ll_three_ll_3_et_1 = (EditText) findViewById(R.id.ll_three_ll_3_et_1);
		ll_three_ll_3_et_2 = (EditText) findViewById(R.id.ll_three_ll_3_et_2);
		ll_three_ll_3_et_3 = (EditText) findViewById(R.id.ll_three_ll_3_et_3);
		ll_three_ll_3_et_4 = (EditText) findViewById(R.id.ll_three_ll_3_et_4);
		ll_three_ll_3_et_5 = (EditText) findViewById(R.id.ll_three_ll_3_et_5);
		
		ll_three_ll_4_cb_1 = (CheckBox) findViewById(R.id.ll_three_ll_4_cb_1);
		ll_three_ll_4_cb_2 = (CheckBox) findViewById(R.id.ll_three_ll_4_cb_2);
		ll_three_ll_4_sp_1 = (Spinner) findViewById(R.id.ll_three_ll_4_sp_1);
		ll_three_ll_4_et_1 = (EditText) findViewById(R.id.ll_three_ll_4_et_1);
		ll_three_ll_4_et_2 = (EditText) findViewById(R.id.ll_three_ll_4_et_2);
		ll_three_ll_4_et_3 = (EditText) findViewById(R.id.ll_three_ll_4_et_3);
		ll_three_ll_4_et_4 = (EditText) findViewById(R.id.ll_three_ll_4_et_4);
		
		ll_three_ll_5_cb_1 = (CheckBox) findViewById(R.id.ll_three_ll_5_cb_1);
		ll_three_ll_5_cb_2 = (CheckBox) findViewById(R.id.ll_three_ll_5_cb_2);
		ll_three_ll_5_et_1 = (EditText) findViewById(R.id.ll_three_ll_5_et_1);
		ll_three_ll_5_et_2 = (EditText) findViewById(R.id.ll_three_ll_5_et_2);
		ll_three_ll_5_et_3 = (EditText) findViewById(R.id.ll_three_ll_5_et_3);
		ll_three_ll_5_et_4 = (EditText) findViewById(R.id.ll_three_ll_5_et_4);
		ll_three_ll_5_et_5 = (EditText) findViewById(R.id.ll_three_ll_5_et_5);
		
		ll_three_ll_6_cb_1 = (CheckBox) findViewById(R.id.ll_three_ll_6_cb_1);
		ll_three_ll_6_et_1 = (EditText) findViewById(R.id.ll_three_ll_6_et_1);
		ll_three_ll_6_et_2 = (EditText) findViewById(R.id.ll_three_ll_6_et_2);
		ll_three_ll_6_et_3 = (EditText) findViewById(R.id.ll_three_ll_6_et_3);
		ll_three_ll_6_et_4 = (EditText) findViewById(R.id.ll_three_ll_6_et_4);
		ll_three_ll_6_et_5 = (EditText) findViewById(R.id.ll_three_ll_6_et_5);
		ll_three_ll_6_et_6 = (EditText) findViewById(R.id.ll_three_ll_6_et_6);
		
		ll_three_ll_7_cb_1 = (CheckBox) findViewById(R.id.ll_three_ll_7_cb_1);
		ll_three_ll_7_sp_1 = (Spinner) findViewById(R.id.ll_three_ll_7_sp_1);
		ll_three_ll_7_et_1 = (EditText) findViewById(R.id.ll_three_ll_7_et_1);
		ll_three_ll_7_et_2 = (EditText) findViewById(R.id.ll_three_ll_7_et_2);
		ll_three_ll_7_et_3 = (EditText) findViewById(R.id.ll_three_ll_7_et_3);
		ll_three_ll_7_et_4 = (EditText) findViewById(R.id.ll_three_ll_7_et_4);
		
		ll_three_ll_8_cb_1 = (CheckBox) findViewById(R.id.ll_three_ll_8_cb_1);
		ll_three_ll_8_cb_2 = (CheckBox) findViewById(R.id.ll_three_ll_8_cb_2);
		ll_three_ll_8_et_1 = (EditText) findViewById(R.id.ll_three_ll_8_et_1);
		ll_three_ll_8_et_2 = (EditText) findViewById(R.id.ll_three_ll_8_et_2);
		ll_three_ll_8_et_3 = (EditText) findViewById(R.id.ll_three_ll_8_et_3);
		ll_three_ll_8_et_4 = (EditText) findViewById(R.id.ll_three_ll_8_et_4);
		ll_three_ll_8_et_5 = (EditText) findViewById(R.id.ll_three_ll_8_et_5);
		
		ll_three_ll_9_cb_1 = (CheckBox) findViewById(R.id.ll_three_ll_9_cb_1);
		ll_three_ll_9_et_1 = (EditText) findViewById(R.id.ll_three_ll_9_et_1);
		ll_three_ll_9_et_2 = (EditText) findViewById(R.id.ll_three_ll_9_et_2);
		ll_three_ll_9_et_3 = (EditText) findViewById(R.id.ll_three_ll_9_et_3);
		ll_three_ll_9_et_4 = (EditText) findViewById(R.id.ll_three_ll_9_et_4);
		
		ll_three_ll_10_cb_1 = (CheckBox) findViewById(R.id.ll_three_ll_10_cb_1);
		ll_three_ll_10_sp_1 = (Spinner) findViewById(R.id.ll_three_ll_10_sp_1);
		ll_three_ll_10_et_1 = (EditText) findViewById(R.id.ll_three_ll_10_et_1);
		ll_three_ll_10_et_2 = (EditText) findViewById(R.id.ll_three_ll_10_et_2);
		ll_three_ll_10_et_3 = (EditText) findViewById(R.id.ll_three_ll_10_et_3);
		ll_three_ll_10_et_4 = (EditText) findViewById(R.id.ll_three_ll_10_et_4);
		
		ll_three_ll_11_cb_1 = (CheckBox) findViewById(R.id.ll_three_ll_11_cb_1);
		ll_three_ll_11_cb_2 = (CheckBox) findViewById(R.id.ll_three_ll_11_cb_2);
		ll_three_ll_11_et_1 = (EditText) findViewById(R.id.ll_three_ll_11_et_1);
		ll_three_ll_11_et_2 = (EditText) findViewById(R.id.ll_three_ll_11_et_2);
		ll_three_ll_11_et_3 = (EditText) findViewById(R.id.ll_three_ll_11_et_3);
		ll_three_ll_11_et_4 = (EditText) findViewById(R.id.ll_three_ll_11_et_4);
		
		ll_four_ll_1_cb_1 = (CheckBox) findViewById(R.id.ll_four_ll_1_cb_1);
		ll_four_ll_1_et_1 = (EditText) findViewById(R.id.ll_four_ll_1_et_1);
		
		ll_four_ll_2_et_1 = (EditText) findViewById(R.id.ll_four_ll_2_et_1);
		
		ll_four_ll_3_et_1 = (EditText) findViewById(R.id.ll_four_ll_3_et_1);
		
		ll_four_ll_4_et_1 = (EditText) findViewById(R.id.ll_four_ll_4_et_1);
		
		ll_four_ll_5_et_1 = (EditText) findViewById(R.id.ll_four_ll_5_et_1);
		
		ll_four_ll_6_et_1 = (EditText) findViewById(R.id.ll_four_ll_6_et_1);
		
		ll_four_ll_7_et_1 = (EditText) findViewById(R.id.ll_four_ll_7_et_1);
	}

	// Sets the initial state of the screen's inputs.
	private void initData()	{
		// The clear button is hidden until a history record is loaded, and hidden again after
		// clearing.
		showAddButton(false);
		// Dates are set before initEditText, whose call to setActualUseYears reads the
		// registration and start dates.
		initDateTime();
		initSpinner();
		initEditText();
		initCheckBox();
	}
	
	
	/**
	 * Binds both scroll cursors and moves each one whenever its horizontal scroller scrolls.
	 */
	public void initCursor() {
		ll_two_scroll_cursor = findViewById(R.id.ll_two_scroll_cursor);
		ll_three_scroll_cursor = findViewById(R.id.ll_three_scroll_cursor);
		
		// Both scrollers are MyHorizontalScrollView, whose listener reports the offset and the
		// total scroll width used below.
		ll_two_hsv = (MyHorizontalScrollView)findViewById(R.id.ll_two_hsv);
		ll_three_hsv = (MyHorizontalScrollView)findViewById(R.id.ll_three_hsv);
		
		ll_two_hsv.setOnScrollChangedListener(new MyHorizontalScrollView.Listener(){
			@Override
			public void OnScrollChanged(int positionW, int scrollMaxWidth) {
				// 根据水平滚动条的实际宽度按比例计算游标的偏移位置
				int width = ScreenUtil.getMetricsW(context);//屏幕宽度
				// Maps the scroll offset to a cursor offset scaled to screen width, then subtracts
				// the cursor's own width and clamps at zero. Example: screen 1080, content 2160,
				// offset 540 gives t = 540 × 1080 / 1080 = 540, and a 200-pixel cursor moves to
				// 340. scrollMaxWidth must exceed the screen width, since their difference is the
				// integer divisor.
				int t = (positionW*width)/(scrollMaxWidth-width);
				int w = t-ll_two_scroll_cursor.getWidth();
				if(w<0)
					w = 0;
				// Animates from the previous offset, then records the new one as the start of the
				// next scroll.
				startAnimation(curPostionW_two,w,ll_two_scroll_cursor);
				curPostionW_two = w;
			}
		});
		
		ll_three_hsv.setOnScrollChangedListener(new MyHorizontalScrollView.Listener(){
			@Override
			public void OnScrollChanged(int positionW, int scrollMaxWidth) {
				// 根据水平滚动条的实际宽度按比例计算游标的偏移位置
				int width = ScreenUtil.getMetricsW(context);//屏幕宽度
				int t = (positionW*width)/(scrollMaxWidth-width);
				int w = t-ll_three_scroll_cursor.getWidth();
				if(w<0)
					w = 0;
				startAnimation(curPostionW_three,w,ll_three_scroll_cursor);
				curPostionW_three = w;
			}
		});
	}
	
	/**
	 * Slides the cursor horizontally from curW to offectW; setFillAfter keeps it drawn at the end
	 * position after the animation, since a TranslateAnimation does not move the view's layout.
	 */
	public void startAnimation(int curW, int offectW, View scroll_cursor) {
		TranslateAnimation animation = new TranslateAnimation(curW, offectW, 0, 0);
		animation.setFillAfter(true);
		scroll_cursor.startAnimation(animation);
	}// 广播接收器
	
    /**
     * Registers InnerReceiver for both refresh actions; the strings must match
     * ACTION_REFRESH_PERSONALIZED and ACTION_REFRESH_OBJ_2_VIEW exactly.
     */
    private void regReceiver() {
        receiver = new InnerReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_REFRESH_PERSONALIZED");
        intentFilter.addAction("ACTION_REFRESH_OBJ_2_VIEW");// 刷新到视图
        registerReceiver(receiver, intentFilter);// 注册广播
    }
	
	/**
	 * 根据试算主信息编号获取数据
	 */
	private void getDataAndPut2Obj(String id) {
		// 转义单引号,防止SQL注入
		String safeId = id == null ? null : id.replace("'", "''");
		// Loads one saved quote and its risk and offer rows into carQuoteBasicInfoBean. A null id
		// stays null, and an id such as O'1 becomes O''1 before it is placed between quotes in the
		// three queries. If no basic row matches, the bean is left as it was.
		CarQuoteBasicInfoBean carQuoteBasicInfoBean2 = carQuoteBasicInfoManager.queryData2("SELECT * FROM SFA_CARQUOTE_BASIC_INFO WHERE id='"+safeId+"'");
		if (carQuoteBasicInfoBean2!=null) {
			carQuoteBasicInfoBean = carQuoteBasicInfoBean2;
			
			// 查询风险类别
	        List<CarQuoteRiskcategoryBean> carquoteriskcategorylist = carQuoteRiskCategoryManager
	            .queryData("SELECT * FROM SFA_CARQUOTE_RISK_CATEGORY WHERE basicinfoid = '" + safeId + "'");
	        // Risk and offer rows are attached to the loaded bean so refreshObj2Views2, the
	        // discount screen and later saves all see the full record.
	        this.carQuoteBasicInfoBean.setCarquoteriskcategorylist(carquoteriskcategorylist);

	        // 查询试算报价集合
	        List<CarQuoteOffersInfoBean> carquoteoffersinfolist = carQuoteOffersInfoManager
	            .queryData("SELECT * FROM SFA_CARQUOTE_OFFERS_INFO WHERE basicinfoid = '" + safeId + "'");
	        this.carQuoteBasicInfoBean.setCarquoteoffersinfolist(carquoteoffersinfolist);
		}
	}
	
	//填写试算信息之前查询
	private void initObj2Views(){
		// Restores the last trial calculation, which saveResult(1) stores under basic info id "0",
		// and starts the two-step fill. If no trial exists, the form keeps its initial defaults.
		CarQuoteBasicInfoBean carQuoteBasicInfoBean2 = carQuoteBasicInfoManager.queryTryCalculateData();
		if (carQuoteBasicInfoBean2!=null) {
			carQuoteBasicInfoBean = carQuoteBasicInfoBean2;
			
			// 查询风险类别 (默认的车辆信息)
	        List<CarQuoteRiskcategoryBean> carquoteriskcategorylist = carQuoteRiskCategoryManager
	            .queryData("SELECT * FROM SFA_CARQUOTE_RISK_CATEGORY WHERE basicinfoid = '" + "0" + "'");
	        this.carQuoteBasicInfoBean.setCarquoteriskcategorylist(carquoteriskcategorylist);
	        
	        //填写试算信息之前，默认的试算报价取默认车辆信息下的试算报价，即basicinfoid=0的试算报价
	        List<CarQuoteOffersInfoBean> carquoteoffersinfolist = carQuoteOffersInfoManager
	            .queryData("SELECT * FROM SFA_CARQUOTE_OFFERS_INFO WHERE basicinfoid = '" + "0" + "'");
	        this.carQuoteBasicInfoBean.setCarquoteoffersinfolist(carquoteoffersinfolist);
			
	        // Only flags the refresh and positions the risk spinner; the remaining fields are
	        // filled by refreshObj2Views2 once the spinner's listener broadcasts
	        // ACTION_REFRESH_OBJ_2_VIEW.
	        refreshObj2Views();
		}	
	}
	
	/**
	 * Sets defaults, read-only fields and focus listeners that validate input or copy values into
	 * dependent fields; most listeners act only when focus leaves their field.
	 */
	private void initEditText() {
		//------------------------------------------------------------报价第二页
		
		ll_two_ll_1_et_1.setText(ll_two_ll_1_et_1_text_default);
		ll_two_ll_1_et_1.setFocusable(false);
		//----------------------------------------
		//信息联动:购置时间----报价日期----折旧月份到当前月
		ll_one_ll_5_et_1.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Leaving the price field copies it into ll_two_ll_2_et_1 and recomputes the
				// depreciation-based insured values.
				if (!hasFocus) {//lost focus
					// 同步到第二页去,报价日期
					ll_two_ll_2_et_1.setText(ll_one_ll_5_et_1.getText());
					
					LinkedDepreciation();
				}
			}
		});
		//----------------------------------------
		//信息联动:使用期限降1----已使用年数
		ll_one_ll_8_et_1.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {//lost focus
					// Empty text is skipped; for "7" the passenger seat field on the second
					// section becomes "6". Depreciation is recomputed either way.
					if (!StringUtil.isNullOrEmpty(ll_one_ll_8_et_1.getText().toString())) {
						// 使用期限减1
						int minusOne = MathUtil.parseInt(ll_one_ll_8_et_1.getText().toString()) - 1;
						// 同步到第二页去,已使用年数
						ll_two_ll_5_et_2.setText(minusOne+"");
					}
					
					LinkedDepreciation();
				}
			}
		});
		//----------------------------------------
		//添加核定载质量输入框验证
		ll_one_ll_9_et_1.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Only a non-empty numeric value is checked for decimals; depreciation is
				// recomputed on every focus loss, valid or not.
				if (!hasFocus) {
					if(!StringUtil.isNullOrEmpty(ll_one_ll_9_et_1.getText().toString()) ){
						if(NumberUtil.isNumeric(ll_one_ll_9_et_1.getText().toString())){
							if(!NumberUtil.point3Num(ll_one_ll_9_et_1.getText().toString())){					
								DialogUtil.showDialog(context, -1, "警告", "核定载质量小数点后数字不能超过3位", null, true, "确定", null, null, null);
							}
						}
					}
					
					LinkedDepreciation();			
				}
			}
		});
		//----------------------------------------
		//添加发动机排量输入框验证
		ll_one_ll_10_et_1.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Same decimal rule as the load weight field, but leaving this field does not
				// recompute depreciation.
				if (!hasFocus) {
					if(!StringUtil.isNullOrEmpty(ll_one_ll_10_et_1.getText().toString()) ){
						if(NumberUtil.isNumeric(ll_one_ll_10_et_1.getText().toString())){
							if(!NumberUtil.point3Num(ll_one_ll_10_et_1.getText().toString())){					
								DialogUtil.showDialog(context, -1, "警告", "排量功率小数点后数字不能超过3位", null, true, "确定", null, null, null);
							}
						}
					}
				}
			}
		});
		//----------------------------------------
		//添加优惠系数输入框验证
		ll_one_ll_13_et_1.setText("0.7");
		// Only a non-empty numeric coefficient is checked here, for at most four decimals;
		// checkViews repeats both the numeric and the decimal test before calculating.
		ll_one_ll_13_et_1.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {//lost focus
					if(!StringUtil.isNullOrEmpty(ll_one_ll_13_et_1.getText().toString()) ){
						if(NumberUtil.isNumeric(ll_one_ll_13_et_1.getText().toString())){
							if(!NumberUtil.point4Num(ll_one_ll_13_et_1.getText().toString())){					
								DialogUtil.showDialog(context, -1, "警告", "优惠系数小数点后数字不能超过4位", null, true, "确定", null, null, null);
							}
						}
					}
				}
			}
		});
		//----------------------------------------
		//使用年数不允许输入
		ll_one_ll_7_et_1.setFocusable(false);
		// Use years are only computed, so the field takes no focus and setActualUseYears fills it
		// from the two dates.
		setActualUseYears();
		//----------------------------------------
		//信息联动:出险人名称
		ll_four_ll_4_et_1.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Copies the plate number into the scheme name only while the name is still empty,
				// so a typed name is never overwritten.
				if (!hasFocus) {
					String str = ll_five_et_name.getText().toString();
					if(StringUtil.isNullOrEmpty(str)){// 为空时
						ll_five_et_name.setText(ll_four_ll_4_et_1.getText().toString());
					}
				}
			}
		});
		//----------------------------------------
		//车损上浮比例
		if(ll_one_ll_14_cb_1.isChecked()){
			// The range check is attached only if the box is already checked at this point;
			// checking it later does not attach it, and checkViews applies the same 1.3 to 2.0 and
			// four-decimal rules before calculating.
			ll_one_ll_14_et_1.setOnFocusChangeListener(new OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// hasFocus is not tested, so this runs on gaining and on losing focus.
					// Examples: 1.25 fails the range, 1.50001 fails the four-decimal rule, and
					// empty or non-numeric text gets the third warning.
					if(!StringUtil.isNullOrEmpty(ll_one_ll_14_et_1.getText().toString()) && NumberUtil.isNumeric(ll_one_ll_14_et_1.getText().toString())){
						if(MathUtil.parseDouble(ll_one_ll_14_et_1.getText().toString()) < 1.3 || MathUtil.parseDouble(ll_one_ll_14_et_1.getText().toString()) > 2d){
							DialogUtil.showDialog(context, -1, "警告", "车损上浮比例必须在1.3和2.0之间", null, true, "确定", null, null, null);
						}else{
							if(!NumberUtil.point4Num(ll_one_ll_14_et_1.getText().toString())){					
								DialogUtil.showDialog(context, -1, "警告", "车损上浮比例值不能超过小数点后4位", null, true, "确定", null, null, null);
							}
						}
					}else{
						DialogUtil.showDialog(context, -1, "警告", "车损上浮比例不能为空,且必须是数字", null, true, "确定", null, null, null);
					}
				}
			});
		}
		//----------------------------------------
		//添加整备质量输入框验证
		ll_four_ll_2_et_1.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Also runs on both focus changes; empty text is accepted and only the two-decimal
				// rule is checked.
				if(!StringUtil.isNullOrEmpty(ll_four_ll_2_et_1.getText().toString()) ){
					if(!NumberUtil.point2Num(ll_four_ll_2_et_1.getText().toString())){					
						DialogUtil.showDialog(context, -1, "警告", "整备质量小数点后最多2位", null, true, "确定", null, null, null);
					}
				}
			}
		});
		//----------------------------------------
		//不可编辑
		ll_two_ll_1_et_2.setFocusable(false);
		// Output fields of the second section: only the calculation and refreshObj2Views2 write
		// them.
		ll_two_ll_1_et_3.setFocusable(false);
		ll_two_ll_1_et_4.setFocusable(false);
		
		ll_two_ll_2_et_2.setFocusable(false);
		ll_two_ll_2_et_3.setFocusable(false);
		ll_two_ll_2_et_4.setFocusable(false);
		ll_two_ll_2_et_5.setFocusable(false);
		
		ll_two_ll_3_et_1.setFocusable(false);
		ll_two_ll_3_et_2.setFocusable(false);
		ll_two_ll_3_et_3.setFocusable(false);
		ll_two_ll_3_et_4.setFocusable(false);
		
		ll_two_ll_4_et_2.setFocusable(false);
		ll_two_ll_4_et_3.setFocusable(false);
		ll_two_ll_4_et_4.setFocusable(false);
		ll_two_ll_4_et_5.setFocusable(false);
		
		ll_two_ll_5_et_3.setFocusable(false);
		ll_two_ll_5_et_4.setFocusable(false);
		ll_two_ll_5_et_5.setFocusable(false);
		ll_two_ll_5_et_6.setFocusable(false);
		
		ll_two_ll_6_et_2.setFocusable(false);
		ll_two_ll_6_et_3.setFocusable(false);
		ll_two_ll_6_et_4.setFocusable(false);
		ll_two_ll_6_et_5.setFocusable(false);
		
		
		
		//------------------------------------------------------------报价第三页
		//不可编辑
		ll_three_ll_1_et_1.setFocusable(false);
		// Output fields of the third section; the input fields of rows 3, 5, 6, 8 and 10 stay
		// focusable.
		ll_three_ll_1_et_2.setFocusable(false);
		ll_three_ll_1_et_3.setFocusable(false);
		ll_three_ll_1_et_4.setFocusable(false);
		
		ll_three_ll_2_et_1.setFocusable(false);
		ll_three_ll_2_et_2.setFocusable(false);
		ll_three_ll_2_et_3.setFocusable(false);
		ll_three_ll_2_et_4.setFocusable(false);
		
		ll_three_ll_3_et_2.setFocusable(false);
		ll_three_ll_3_et_3.setFocusable(false);
		ll_three_ll_3_et_4.setFocusable(false);
		ll_three_ll_3_et_5.setFocusable(false);
		
		ll_three_ll_4_et_1.setFocusable(false);
		ll_three_ll_4_et_2.setFocusable(false);
		ll_three_ll_4_et_3.setFocusable(false);
		ll_three_ll_4_et_4.setFocusable(false);
		
		ll_three_ll_5_et_2.setFocusable(false);
		ll_three_ll_5_et_3.setFocusable(false);
		ll_three_ll_5_et_4.setFocusable(false);
		ll_three_ll_5_et_5.setFocusable(false);
		
		ll_three_ll_6_et_3.setFocusable(false);
		ll_three_ll_6_et_4.setFocusable(false);
		ll_three_ll_6_et_5.setFocusable(false);
		ll_three_ll_6_et_6.setFocusable(false);
		
		ll_three_ll_7_et_1.setFocusable(false);
		ll_three_ll_7_et_2.setFocusable(false);
		ll_three_ll_7_et_3.setFocusable(false);
		ll_three_ll_7_et_4.setFocusable(false);
		
		ll_three_ll_8_et_2.setFocusable(false);
		ll_three_ll_8_et_3.setFocusable(false);
		ll_three_ll_8_et_4.setFocusable(false);
		ll_three_ll_8_et_5.setFocusable(false);
		
		ll_three_ll_9_et_1.setFocusable(false);
		ll_three_ll_9_et_2.setFocusable(false);
		ll_three_ll_9_et_3.setFocusable(false);
		ll_three_ll_9_et_4.setFocusable(false);
		
		ll_three_ll_10_et_2.setFocusable(false);
		ll_three_ll_10_et_3.setFocusable(false);
		ll_three_ll_10_et_4.setFocusable(false);
		
		ll_three_ll_11_et_1.setFocusable(false);
		ll_three_ll_11_et_2.setFocusable(false);
		ll_three_ll_11_et_3.setFocusable(false);
		ll_three_ll_11_et_4.setFocusable(false);
	}

	/**
	 * Fills each spinner from a parameter query and installs a listener that stores the chosen
	 * entity in the matching _selected field; some listeners also recompute linked values.
	 */
	private void initSpinner() {
		//【车险主险】
		ll_one_ll_1_sp_1.setAdapter(new MySpinnerAdapter(context, calculateHelp.doMyCodeEntity(paramValuefeePersentManager.queryData2("VehicleInsuranceCode"))));
		// The risk spinner uses riskItemSelectListener, which rebuilds the vehicle-kind and
		// use-nature lists for the chosen code.
		ll_one_ll_1_sp_1.setOnItemSelectedListener(riskItemSelectListener);
		//【车型名称】
		ll_one_ll_2_sp_1.setAdapter(new MySpinnerAdapter(context, carQuoteGroupInfoManager.queryData2()));
		// Choosing a vehicle group resets the form and applies that group through
		// refreshPersonalized; the "-1" entry does nothing.
		ll_one_ll_2_sp_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				ll_one_ll_2_sp_1_selected = (MyCodeEntity) ll_one_ll_2_sp_1.getAdapter().getItem(position);
				refreshPersonalized();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				ll_one_ll_2_sp_1_selected = (MyCodeEntity) ll_one_ll_2_sp_1.getAdapter().getItem(0);
				refreshPersonalized();
			}
		});
		
		//【短期费率】
		ll_one_ll_2_2_sp_1.setAdapter(new MySpinnerAdapter(context, paramValuefeePersentManager.queryData2("shortratemode")));
		// The short-rate mode is only stored; calculateTry sends its value code.
		ll_one_ll_2_2_sp_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				ll_one_ll_2_2_sp_1_selected = (MyCodeEntity) ll_one_ll_2_2_sp_1.getAdapter().getItem(position);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				ll_one_ll_2_2_sp_1_selected = (MyCodeEntity) ll_one_ll_2_2_sp_1.getAdapter().getItem(0);
			}
		});
		//【车辆初次登记时间】
		ll_one_ll_3_sp_1.setAdapter(new MySpinnerAdapter(context, calculateHelp.doMyCodeEntity(paramValuefeePersentManager.queryData("SELECT * FROM sys_param_value_fee_persent WHERE value_code IN ('A0','G0','G2','H0','H1')"))));
		// Initial vehicle-kind list, the same code set ll_one_ll_1_sp_1_Linked uses for "0501".
		ll_one_ll_3_sp_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				ll_one_ll_3_sp_1_selected = (MyCodeEntity) ll_one_ll_3_sp_1.getAdapter().getItem(position);
				// Vehicle kind and use nature feed the depreciation, so choosing either recomputes
				// it; with nothing selected the first item is stored without recomputing.
				LinkedDepreciation();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				ll_one_ll_3_sp_1_selected = (MyCodeEntity) ll_one_ll_3_sp_1.getAdapter().getItem(0);
			}
		});
		//【车辆使用性质】
		ll_one_ll_4_sp_1.setAdapter(new MySpinnerAdapter(context, calculateHelp.doMyCodeEntity(paramValuefeePersentManager.queryData2("UseNature"))));
		ll_one_ll_4_sp_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				ll_one_ll_4_sp_1_selected = (MyCodeEntity) ll_one_ll_4_sp_1.getAdapter().getItem(position);
				LinkedDepreciation();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				ll_one_ll_4_sp_1_selected = (MyCodeEntity) ll_one_ll_4_sp_1.getAdapter().getItem(0);
			}
		});
		
		//【浮动费率】
		ll_two_ll_1_sp_1.setAdapter(new MySpinnerAdapter(context, paramValuefeePersentManager.queryData2("floatCode")));
		ll_two_ll_1_sp_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				ll_two_ll_1_sp_1_selected = (MyCodeEntity) ll_two_ll_1_sp_1.getAdapter().getItem(position);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				ll_two_ll_1_sp_1_selected = (MyCodeEntity) ll_two_ll_1_sp_1.getAdapter().getItem(0);
			}
		});
		//【投保三责险赔偿限额且投保不计免赔】
		ll_two_ll_3_sp_1.setAdapter(new MySpinnerAdapter(context, paramValuefeePersentManager.queryData2("ThreeInsuranceDetailCode")));
		ll_two_ll_3_sp_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				ll_two_ll_3_sp_1_selected = (MyCodeEntity) ll_two_ll_3_sp_1.getAdapter().getItem(position);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				ll_two_ll_3_sp_1_selected = (MyCodeEntity) ll_two_ll_3_sp_1.getAdapter().getItem(0);
			}
		});
		
		//【投保骨折责任且投保不记免赔】
		ll_three_ll_2_sp_1.setAdapter(new MySpinnerAdapter(context, paramValuefeePersentManager.queryData2("FractureInsuranceDetailCode")));
		ll_three_ll_2_sp_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				ll_three_ll_2_sp_1_selected = (MyCodeEntity) ll_three_ll_2_sp_1.getAdapter().getItem(position);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				ll_three_ll_2_sp_1_selected = (MyCodeEntity) ll_three_ll_2_sp_1.getAdapter().getItem(0);
			}
		});
		//【新车购置价】
		ll_three_ll_4_sp_1.setAdapter(new MySpinnerAdapter(context, paramValuefeePersentManager.queryData2("SumInsuredCode")));
		ll_three_ll_4_sp_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				ll_three_ll_4_sp_1_selected = (MyCodeEntity) ll_three_ll_4_sp_1.getAdapter().getItem(position);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				ll_three_ll_4_sp_1_selected = (MyCodeEntity) ll_three_ll_4_sp_1.getAdapter().getItem(0);
			}
		});
		//【国产特种车辆或客车/大货车免实地验车的特约】
		ll_three_ll_7_sp_1.setAdapter(new MySpinnerAdapter(context, paramValuefeePersentManager.queryData2("DeductibleCode")));
		ll_three_ll_7_sp_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				ll_three_ll_7_sp_1_selected = (MyCodeEntity) ll_three_ll_7_sp_1.getAdapter().getItem(position);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				ll_three_ll_7_sp_1_selected = (MyCodeEntity) ll_three_ll_7_sp_1.getAdapter().getItem(0);
			}
		});
		//【新增设备座位险】
		ll_three_ll_10_sp_1.setAdapter(new MySpinnerAdapter(context, paramValuefeePersentManager.queryData2("outsideCode")));
		ll_three_ll_10_sp_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				ll_three_ll_10_sp_1_selected = (MyCodeEntity) ll_three_ll_10_sp_1.getAdapter().getItem(position);
				// Choosing a training type resets the rate to that type's default, 60 for "gnw2"
				// and 30 otherwise, matching the upper bounds checkViews accepts for "gnw2" and
				// "gnw1".
				ll_three_ll_10_sp_1_linked();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				ll_three_ll_10_sp_1_selected = (MyCodeEntity) ll_three_ll_10_sp_1.getAdapter().getItem(0);
				ll_three_ll_10_sp_1_linked();
			}
		});
	}
//=====================个性化=====================================================================
	/** 包装刷新个性化数据 */
	public void refreshPersonalized(){
		/** 按选中的车型组查询 */
		String id = ll_one_ll_2_sp_1_selected.getValue_code();
		// First step of applying a vehicle group: finds the group by the selected code, skipping
		// "-1" and ids with no row, clears the form, flags the refresh and positions the risk
		// spinner on the group's insurance code. The risk spinner's listener then broadcasts
		// ACTION_REFRESH_PERSONALIZED, which runs refreshPersonalized2.
		if(!"-1".equals(id)){
			List<CarQuoteGroupInfoBean> mList = carQuoteGroupInfoManager.queryData("SELECT * FROM SFA_CARQUOTE_GROUP_INFO WHERE id = '" + id +"'");
			if (mList!=null && mList.size()>0){
				carQuoteGroupInfoBean = mList.get(0);
				// Clearing first keeps the group's values from mixing with earlier input.
				clearViewsAndObj();
				isPersonalized = true;
				/** 按车型组的险种代码定位【车险主险】 */
				calculateHelp.setSpinnerPosition(ll_one_ll_1_sp_1, carQuoteGroupInfoBean.getInsuranceCode());
			}
		}
	}

	/**
	 * Second step of applying a group. The flag is cleared first so later risk selections do not
	 * repeat this refresh; then the group's codes, seats, weight, power and tax flag go into the
	 * form and each content row checks a coverage box.
	 */
	public void refreshPersonalized2(){
		this.isPersonalized = false;
		if(this.carQuoteGroupInfoBean != null){
			//使用车辆种类
			calculateHelp.setSpinnerPosition(this.ll_one_ll_3_sp_1, this.carQuoteGroupInfoBean.getCarKindCode());
			//使用性质
			calculateHelp.setSpinnerPosition(this.ll_one_ll_4_sp_1, this.carQuoteGroupInfoBean.getUseNatureCode());
			//核定载客
			this.ll_one_ll_8_et_1.setText(this.carQuoteGroupInfoBean.getApprovedPassenger());
			//准牵引质量
			this.ll_one_ll_9_et_1.setText(this.carQuoteGroupInfoBean.getPermittedWeight());
			//排量功率
			this.ll_one_ll_10_et_1.setText(this.carQuoteGroupInfoBean.getDisplacementPower());
			// Only "1" checks the travel tax box; any other value unchecks it.
			if("1".equals(this.carQuoteGroupInfoBean.getIsTravelTax())){
				this.ll_four_ll_1_cb_1.setChecked(true);
			}else{
				this.ll_four_ll_1_cb_1.setChecked(false);
			}
			//根据ID查询明细表
			this.carQuoteGroupContentsInfoBeanList = this.carQuoteGroupContentsInfoManager.queryData("SELECT * FROM SFA_CARQUOTE_GROUP_CONTENTS WHERE groupinfoid = '"+ carQuoteGroupInfoBean.getId() + "'");
			for(CarQuoteGroupContentsInfoBean bean : this.carQuoteGroupContentsInfoBeanList){
				if("1".equals(bean.getContentStype())){
					// Each box is enabled before it is checked, since ll_one_ll_1_sp_1_Linked may
					// have disabled it; setChecked then fires the listener from initCheckBox that
					// enables the row's own fields.
					if("BZ".equals(bean.getKindCode())){
					 //车辆损失险(基本险)
						setCheckBoxtStatus(this.ll_two_ll_1_cb_1, true);
						this.ll_two_ll_1_cb_1.setChecked(true);
					}else if("A".equals(bean.getKindCode())){
					 //车辆损失险(附加险)
						setCheckBoxtStatus(this.ll_two_ll_2_cb_1, true);
						this.ll_two_ll_2_cb_1.setChecked(true);
					}else if("B".equals(bean.getKindCode())){
					 //三责险(基本险)
						setCheckBoxtStatus(this.ll_two_ll_3_cb_1, true);
						this.ll_two_ll_3_cb_1.setChecked(true);
					}else if("D11".equals(bean.getKindCode())){
						//司机赔偿
						setCheckBoxtStatus(this.ll_two_ll_4_cb_1, true);
						this.ll_two_ll_4_cb_1.setChecked(true);
					}else if("D12".equals(bean.getKindCode())){
						//乘客赔偿
						setCheckBoxtStatus(this.ll_two_ll_5_cb_1, true);
						this.ll_two_ll_5_cb_1.setChecked(true);
					}else if("G".equals(bean.getKindCode())){
						//车上货物责任
						setCheckBoxtStatus(this.ll_two_ll_6_cb_1, true);
						this.ll_two_ll_6_cb_1.setChecked(true);
					}else if("M".equals(bean.getKindCode())){
					 //盗抢险
						setCheckBoxtStatus(this.ll_three_ll_1_cb_1, true);
						this.ll_three_ll_1_cb_1.setChecked(true);
					}else if("F".equals(bean.getKindCode())){
						//玻璃单独破碎
						setCheckBoxtStatus(this.ll_three_ll_2_cb_1, true);
						this.ll_three_ll_2_cb_1.setChecked(true);
					}else if("Z".equals(bean.getKindCode())){
					 //车身划痕
						setCheckBoxtStatus(this.ll_three_ll_3_cb_1, true);
						this.ll_three_ll_3_cb_1.setChecked(true);
					}else if("L".equals(bean.getKindCode())){
						//自燃损失险（附加险）
						setCheckBoxtStatus(this.ll_three_ll_4_cb_1, true);
						this.ll_three_ll_4_cb_1.setChecked(true);
					}else if("D2".equals(bean.getKindCode())){
						//法律费用
						setCheckBoxtStatus(this.ll_three_ll_5_cb_1, true);
						this.ll_three_ll_5_cb_1.setChecked(true);
					}else if("T".equals(bean.getKindCode())){
						//车上人员责任险
						setCheckBoxtStatus(this.ll_three_ll_6_cb_1, true);
						this.ll_three_ll_6_cb_1.setChecked(true);
					}else if("M1".equals(bean.getKindCode())){
					 //全车盗抢
						setCheckBoxtStatus(this.ll_three_ll_7_cb_1, true);
						this.ll_three_ll_7_cb_1.setChecked(true);
					}else if("E".equals(bean.getKindCode())){
						//车上人员责任JK
						setCheckBoxtStatus(this.ll_three_ll_8_cb_1, true);
						this.ll_three_ll_8_cb_1.setChecked(true);
					}else if("Y".equals(bean.getKindCode())){
						//车损险无法找到第三方
						setCheckBoxtStatus(this.ll_three_ll_9_cb_1, true);
						this.ll_three_ll_9_cb_1.setChecked(true);
					}else if("A4".equals(bean.getKindCode())){
						//不计免赔特约（附加）
						setCheckBoxtStatus(this.ll_three_ll_10_cb_1, true);
						this.ll_three_ll_10_cb_1.setChecked(true);
					}else if("X1".equals(bean.getKindCode())){
						//指定专修厂特约（附）
						setCheckBoxtStatus(this.ll_three_ll_11_cb_1, true);
						this.ll_three_ll_11_cb_1.setChecked(true);
					}
				}else if("2".equals(bean.getContentStype())){
					if("A".equals(bean.getKindCode())){
					 //车辆损失险(附加险)
						setCheckBoxtStatus(this.ll_two_ll_2_cb_2, true);
						this.ll_two_ll_2_cb_2.setChecked(true);
					}else if("B".equals(bean.getKindCode())){
					 //三责险(基本险)
						setCheckBoxtStatus(this.ll_two_ll_3_cb_2, true);
						this.ll_two_ll_3_cb_2.setChecked(true);
					}else if("D11".equals(bean.getKindCode())){
						//司机赔偿
						setCheckBoxtStatus(this.ll_two_ll_4_cb_2, true);
						this.ll_two_ll_4_cb_2.setChecked(true);
					}else if("D12".equals(bean.getKindCode())){
						//乘客赔偿
						setCheckBoxtStatus(this.ll_two_ll_5_cb_2, true);
						this.ll_two_ll_5_cb_2.setChecked(true);
					}else if("G".equals(bean.getKindCode())){
						//车上货物责任
						setCheckBoxtStatus(this.ll_two_ll_6_cb_2, true);
						this.ll_two_ll_6_cb_2.setChecked(true);
					}else if("E".equals(bean.getKindCode())){
						//车上人员责任JK
						setCheckBoxtStatus(this.ll_three_ll_8_cb_2, true);
						this.ll_three_ll_8_cb_2.setChecked(true);
					}else if("L".equals(bean.getKindCode())){
						//自燃损失险（附加险）
						setCheckBoxtStatus(this.ll_three_ll_4_cb_2, true);
						this.ll_three_ll_4_cb_2.setChecked(true);
					}else if("D2".equals(bean.getKindCode())){
						//法律费用
						setCheckBoxtStatus(this.ll_three_ll_5_cb_2, true);
						this.ll_three_ll_5_cb_2.setChecked(true);
					}else if("X1".equals(bean.getKindCode())){
						//指定专修厂特约（附）
						setCheckBoxtStatus(this.ll_three_ll_11_cb_2, true);
						this.ll_three_ll_11_cb_2.setChecked(true);
					}
				}
			}
		}
	}

	/**
	 * Applies the chosen main risk code: rebuilds the vehicle-kind, use-nature and fracture
	 * spinner lists and enables or disables the coverage boxes, where disabling also unchecks. A
	 * code other than the five handled leaves everything as it is. The new adapters update the
	 * _selected fields only when their own listeners fire.
	 */
	public void ll_one_ll_1_sp_1_Linked(){
		if("0501".equals(ll_one_ll_1_sp_1_selected.getValue_code())){
			// Codes "0501", "0502" and "0503" differ only in the vehicle-kind list; all coverage
			// boxes handled here are enabled.
			String _sql = "SELECT * FROM sys_param_value_fee_persent WHERE value_code IN ('A0','G0','G2','H0','H1')";
			this.ll_one_ll_3_sp_1.setAdapter(new MySpinnerAdapter(context, this.calculateHelp.doMyCodeEntity(this.paramValuefeePersentManager.queryData(_sql))));
			
			this.ll_one_ll_4_sp_1.setAdapter(new MySpinnerAdapter(context, this.calculateHelp.doMyCodeEntity(this.paramValuefeePersentManager.queryData2("UseNature"))));
			this.ll_three_ll_2_sp_1.setAdapter(new MySpinnerAdapter(context, this.paramValuefeePersentManager.queryData2("FractureInsuranceDetailCode")));

			//车辆保险
			this.setCheckBoxtStatus(ll_two_ll_1_cb_1, true);
			this.setCheckBoxtStatus(ll_two_ll_2_cb_1, true);
			this.setCheckBoxtStatus(ll_two_ll_3_cb_1, true);
			this.setCheckBoxtStatus(ll_two_ll_4_cb_1, true);
			this.setCheckBoxtStatus(ll_two_ll_5_cb_1, true);
			this.setCheckBoxtStatus(ll_two_ll_6_cb_1, true);
			//机动车综合保险
			this.setCheckBoxtStatus(ll_three_ll_2_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_3_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_4_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_5_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_6_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_7_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_8_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_9_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_10_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_11_cb_1, true);
			
		}else if("0502".equals(ll_one_ll_1_sp_1_selected.getValue_code())) {
			String _sql = "SELECT * FROM sys_param_value_fee_persent WHERE value_code IN ('G1','G3','G4','G5','T1','T2','T3','T4','T5','T6','T7','T8','T9','T19','T20','T21','T22','T23','T24','T25','T26','T27','T28','T29','T31','T39','TC','TP','TQ','TR','TS','TT','TU','TV')";
			this.ll_one_ll_3_sp_1.setAdapter(new MySpinnerAdapter(context, this.calculateHelp.doMyCodeEntity(this.paramValuefeePersentManager.queryData(_sql))));

			this.ll_one_ll_4_sp_1.setAdapter(new MySpinnerAdapter(context, this.calculateHelp.doMyCodeEntity(this.paramValuefeePersentManager.queryData2("UseNature"))));
			this.ll_three_ll_2_sp_1.setAdapter(new MySpinnerAdapter(context, this.paramValuefeePersentManager.queryData2("FractureInsuranceDetailCode")));

			//车辆保险
			this.setCheckBoxtStatus(ll_two_ll_1_cb_1, true);
			this.setCheckBoxtStatus(ll_two_ll_2_cb_1, true);
			this.setCheckBoxtStatus(ll_two_ll_3_cb_1, true);
			this.setCheckBoxtStatus(ll_two_ll_4_cb_1, true);
			this.setCheckBoxtStatus(ll_two_ll_5_cb_1, true);
			this.setCheckBoxtStatus(ll_two_ll_6_cb_1, true);
			//机动车综合保险
			this.setCheckBoxtStatus(ll_three_ll_2_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_3_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_4_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_5_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_6_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_7_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_8_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_9_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_10_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_11_cb_1, true);
			
		}else if("0503".equals(ll_one_ll_1_sp_1_selected.getValue_code())) {
			String _sql = "SELECT * FROM sys_param_value_fee_persent WHERE value_code IN ('J1','J2','M0','M2')";
			this.ll_one_ll_3_sp_1.setAdapter(new MySpinnerAdapter(context, this.calculateHelp.doMyCodeEntity(this.paramValuefeePersentManager.queryData(_sql))));

			this.ll_one_ll_4_sp_1.setAdapter(new MySpinnerAdapter(context, this.calculateHelp.doMyCodeEntity(this.paramValuefeePersentManager.queryData2("UseNature"))));
			this.ll_three_ll_2_sp_1.setAdapter(new MySpinnerAdapter(context, this.paramValuefeePersentManager.queryData2("FractureInsuranceDetailCode")));

			//车辆保险
			this.setCheckBoxtStatus(ll_two_ll_1_cb_1, true);
			this.setCheckBoxtStatus(ll_two_ll_2_cb_1, true);
			this.setCheckBoxtStatus(ll_two_ll_3_cb_1, true);
			this.setCheckBoxtStatus(ll_two_ll_4_cb_1, true);
			this.setCheckBoxtStatus(ll_two_ll_5_cb_1, true);
			this.setCheckBoxtStatus(ll_two_ll_6_cb_1, true);
			//机动车综合保险
			this.setCheckBoxtStatus(ll_three_ll_2_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_3_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_4_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_5_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_6_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_7_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_8_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_9_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_10_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_11_cb_1, true);
		}else if("0507".equals(ll_one_ll_1_sp_1_selected.getValue_code())) {
			// For "0507" the widest vehicle-kind list is used and only ll_two_ll_1_cb_1 stays
			// enabled.
			String _sql = "SELECT * FROM sys_param_value_fee_persent WHERE value_code IN ('A0','G0','G1','G2','G3','G4','H0','H1','J1','J2','M0','M2','T1','T2','T3','T4','T5','T6','T7','T8','T9','T19','T20','T21','T22','T23','T24','T25','T26','T27','T29','T28','T31','T39','TC','TP','TQ','TR','TS','TT','TU','TV')";
			this.ll_one_ll_3_sp_1.setAdapter(new MySpinnerAdapter(context, this.calculateHelp.doMyCodeEntity(this.paramValuefeePersentManager.queryData(_sql))));

			this.ll_one_ll_4_sp_1.setAdapter(new MySpinnerAdapter(context, this.calculateHelp.doMyCodeEntity(this.paramValuefeePersentManager.queryData2("UseNature"))));
			this.ll_three_ll_2_sp_1.setAdapter(new MySpinnerAdapter(context, this.paramValuefeePersentManager.queryData2("FractureInsuranceDetailCode")));

			//车辆保险
			this.setCheckBoxtStatus(ll_two_ll_1_cb_1, true);
			this.setCheckBoxtStatus(ll_two_ll_2_cb_1, false);
			this.setCheckBoxtStatus(ll_two_ll_3_cb_1, false);
			this.setCheckBoxtStatus(ll_two_ll_4_cb_1, false);
			this.setCheckBoxtStatus(ll_two_ll_5_cb_1, false);
			this.setCheckBoxtStatus(ll_two_ll_6_cb_1, false);
			//机动车综合保险
			this.setCheckBoxtStatus(ll_three_ll_2_cb_1, false);
			this.setCheckBoxtStatus(ll_three_ll_3_cb_1, false);
			this.setCheckBoxtStatus(ll_three_ll_4_cb_1, false);
			this.setCheckBoxtStatus(ll_three_ll_5_cb_1, false);
			this.setCheckBoxtStatus(ll_three_ll_6_cb_1, false);
			this.setCheckBoxtStatus(ll_three_ll_7_cb_1, false);
			this.setCheckBoxtStatus(ll_three_ll_8_cb_1, false);
			this.setCheckBoxtStatus(ll_three_ll_9_cb_1, false);
			this.setCheckBoxtStatus(ll_three_ll_10_cb_1, false);
			this.setCheckBoxtStatus(ll_three_ll_11_cb_1, false);
		}else if("0510".equals(ll_one_ll_1_sp_1_selected.getValue_code())) {
			// For "0510" vehicle kind is limited to A0 and use nature to 8A, and rows 5, 8 and 9
			// of the third section are disabled; the listeners of ll_three_ll_3_cb_1 and
			// ll_three_ll_11_cb_1 also keep their second boxes disabled for this code.
			String _sql = "SELECT * FROM sys_param_value_fee_persent WHERE value_code IN ('A0')";
			this.ll_one_ll_3_sp_1.setAdapter(new MySpinnerAdapter(context, this.calculateHelp.doMyCodeEntity(this.paramValuefeePersentManager.queryData(_sql))));

			String _bsql = "SELECT * FROM sys_param_value_fee_persent WHERE value_code IN ('8A')";
			this.ll_one_ll_4_sp_1.setAdapter(new MySpinnerAdapter(context, this.calculateHelp.doMyCodeEntity(this.paramValuefeePersentManager.queryData(_bsql))));
			this.ll_three_ll_2_sp_1.setAdapter(new MySpinnerAdapter(context, this.paramValuefeePersentManager.queryData2("FractureInsuranceDetailCode")));

			//车辆保险
			this.setCheckBoxtStatus(ll_two_ll_1_cb_1, true);
			this.setCheckBoxtStatus(ll_two_ll_2_cb_1, true);
			this.setCheckBoxtStatus(ll_two_ll_3_cb_1, true);
			this.setCheckBoxtStatus(ll_two_ll_4_cb_1, true);
			this.setCheckBoxtStatus(ll_two_ll_5_cb_1, true);
			this.setCheckBoxtStatus(ll_two_ll_6_cb_1, true);
			//机动车综合保险
			this.setCheckBoxtStatus(ll_three_ll_2_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_3_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_4_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_5_cb_1, false);
			this.setCheckBoxtStatus(ll_three_ll_6_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_7_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_8_cb_1, false);
			this.setCheckBoxtStatus(ll_three_ll_9_cb_1, false);
			this.setCheckBoxtStatus(ll_three_ll_10_cb_1, true);
			this.setCheckBoxtStatus(ll_three_ll_11_cb_1, true);
		}
	}
	/**
	 * Sets the default rate for the training-type spinner: "gnw2" gives 60, anything else 30.
	 */
	public void ll_three_ll_10_sp_1_linked(){
		if("gnw2".equals(ll_three_ll_10_sp_1_selected.getValue_code())){
			ll_three_ll_10_et_1.setText("60");
		}else if("gnw1".equals(ll_three_ll_10_sp_1_selected.getValue_code())){
			ll_three_ll_10_et_1.setText("30");
		}else{
			ll_three_ll_10_et_1.setText("30");
		}
	}
	/**
	 * Ties each coverage box to the fields it controls. Each dependent field first takes the box's
	 * current state, then follows it on every change; every second box, when toggled, calls
	 * ll_three_ll_1_cb_1_Linked.
	 */
	private void initCheckBox() {

		setEditTextStatus(ll_one_ll_14_et_1, ll_one_ll_14_cb_1.isChecked());
		ll_one_ll_14_cb_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				setEditTextStatus(ll_one_ll_14_et_1, isChecked);
			}
		});

		setSpinnerStatus(ll_two_ll_1_sp_1, ll_two_ll_1_cb_1.isChecked());
		ll_two_ll_1_cb_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				setSpinnerStatus(ll_two_ll_1_sp_1, isChecked);
			}
		});

		setEditTextStatus(ll_two_ll_2_et_1, ll_two_ll_2_cb_1.isChecked());
		setCheckBoxtStatus(ll_two_ll_2_cb_2, ll_two_ll_2_cb_1.isChecked());
		ll_two_ll_2_cb_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				setEditTextStatus(ll_two_ll_2_et_1, isChecked);
				setCheckBoxtStatus(ll_two_ll_2_cb_2, isChecked);
				// The sum insured is reset to the new-car price on every toggle, whether the box
				// was checked or unchecked.
				ll_two_ll_2_et_1.setText(ll_one_ll_5_et_1.getText().toString());
			}
		});

		ll_two_ll_2_cb_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				ll_three_ll_1_cb_1_Linked();
			}
		});

		setCheckBoxtStatus(ll_two_ll_3_cb_2, ll_two_ll_3_cb_1.isChecked());
		setSpinnerStatus(ll_two_ll_3_sp_1, ll_two_ll_3_cb_1.isChecked());
		ll_two_ll_3_cb_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				setCheckBoxtStatus(ll_two_ll_3_cb_2, isChecked);
				setSpinnerStatus(ll_two_ll_3_sp_1, isChecked);
			}
		});

		ll_two_ll_3_cb_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				ll_three_ll_1_cb_1_Linked();
			}
		});

		setEditTextStatus(ll_two_ll_4_et_1, ll_two_ll_4_cb_1.isChecked());
		setCheckBoxtStatus(ll_two_ll_4_cb_2, ll_two_ll_4_cb_1.isChecked());
		ll_two_ll_4_cb_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				setEditTextStatus(ll_two_ll_4_et_1, isChecked);
				setCheckBoxtStatus(ll_two_ll_4_cb_2, isChecked);
			}
		});

		ll_two_ll_4_cb_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				ll_three_ll_1_cb_1_Linked();
			}
		});

		setEditTextStatus(ll_two_ll_5_et_1, ll_two_ll_5_cb_1.isChecked());
		setEditTextStatus(ll_two_ll_5_et_2, ll_two_ll_5_cb_1.isChecked());
		setCheckBoxtStatus(ll_two_ll_5_cb_2, ll_two_ll_5_cb_1.isChecked());
		ll_two_ll_5_cb_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				setEditTextStatus(ll_two_ll_5_et_1, isChecked);
				setCheckBoxtStatus(ll_two_ll_5_cb_2, isChecked);
				setEditTextStatus(ll_two_ll_5_et_2, isChecked);
			}
		});

		ll_two_ll_5_cb_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				ll_three_ll_1_cb_1_Linked();
			}
		});

		setEditTextStatus(ll_two_ll_6_et_1, ll_two_ll_6_cb_1.isChecked());
		setCheckBoxtStatus(ll_two_ll_6_cb_2, ll_two_ll_6_cb_1.isChecked());
		ll_two_ll_6_cb_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				setEditTextStatus(ll_two_ll_6_et_1, isChecked);
				setCheckBoxtStatus(ll_two_ll_6_cb_2, isChecked);
			}
		});

		ll_two_ll_6_cb_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				ll_three_ll_1_cb_1_Linked();
			}
		});

		// ll_three_ll_1_cb_1 starts disabled; only ll_three_ll_1_cb_1_Linked enables and checks
		// it.
		setCheckBoxtStatus(ll_three_ll_1_cb_1, false);

		setSpinnerStatus(ll_three_ll_2_sp_1, ll_three_ll_2_cb_1.isChecked());
		ll_three_ll_2_cb_1
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						setSpinnerStatus(ll_three_ll_2_sp_1, isChecked);
					}
				});

		setCheckBoxtStatus(ll_three_ll_3_cb_2, ll_three_ll_3_cb_1.isChecked());
		setEditTextStatus(ll_three_ll_3_et_1, ll_three_ll_3_cb_1.isChecked());
		ll_three_ll_3_cb_1
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// for the selected code "0510" the second box stays disabled
						if (ll_one_ll_1_sp_1_selected != null
								&& "0510".equals(ll_one_ll_1_sp_1_selected.getValue_code())) {
							setCheckBoxtStatus(ll_three_ll_3_cb_2, false);
						} else {
							setCheckBoxtStatus(ll_three_ll_3_cb_2, isChecked);
						}
						setEditTextStatus(ll_three_ll_3_et_1, isChecked);

					}
				});
		ll_three_ll_3_cb_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				ll_three_ll_1_cb_1_Linked();
			}
		});

		setCheckBoxtStatus(ll_three_ll_4_cb_2, ll_three_ll_4_cb_1.isChecked());
		setSpinnerStatus(ll_three_ll_4_sp_1, ll_three_ll_4_cb_1.isChecked());
		ll_three_ll_4_cb_1
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						setCheckBoxtStatus(ll_three_ll_4_cb_2, isChecked);
						setSpinnerStatus(ll_three_ll_4_sp_1, isChecked);
					}
				});

		ll_three_ll_4_cb_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				ll_three_ll_1_cb_1_Linked();
			}
		});

		setCheckBoxtStatus(ll_three_ll_5_cb_2, ll_three_ll_5_cb_1.isChecked());
		setEditTextStatus(ll_three_ll_5_et_1, ll_three_ll_5_cb_1.isChecked());
		ll_three_ll_5_cb_1
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						setCheckBoxtStatus(ll_three_ll_5_cb_2, isChecked);
						setEditTextStatus(ll_three_ll_5_et_1, isChecked);
					}
				});
		ll_three_ll_5_cb_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				ll_three_ll_1_cb_1_Linked();
			}
		});

		setEditTextStatus(ll_three_ll_6_et_1, ll_three_ll_6_cb_1.isChecked());
		setEditTextStatus(ll_three_ll_6_et_2, ll_three_ll_6_cb_1.isChecked());
		ll_three_ll_6_cb_1
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						setEditTextStatus(ll_three_ll_6_et_1, isChecked);
						setEditTextStatus(ll_three_ll_6_et_2, isChecked);
					}
				});

		setSpinnerStatus(ll_three_ll_7_sp_1, ll_three_ll_7_cb_1.isChecked());
		ll_three_ll_7_cb_1
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						setSpinnerStatus(ll_three_ll_7_sp_1, isChecked);
					}
				});

		setCheckBoxtStatus(ll_three_ll_8_cb_2, ll_three_ll_8_cb_1.isChecked());
		setEditTextStatus(ll_three_ll_8_et_1, ll_three_ll_8_cb_1.isChecked());
		ll_three_ll_8_cb_1
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						setCheckBoxtStatus(ll_three_ll_8_cb_2, isChecked);
						setEditTextStatus(ll_three_ll_8_et_1, isChecked);
					}
				});
		ll_three_ll_8_cb_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				ll_three_ll_1_cb_1_Linked();
			}
		});

		setSpinnerStatus(ll_three_ll_10_sp_1, ll_three_ll_10_cb_1.isChecked());
		setEditTextStatus(ll_three_ll_10_et_1, ll_three_ll_10_cb_1.isChecked());
		ll_three_ll_10_cb_1
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						setSpinnerStatus(ll_three_ll_10_sp_1, isChecked);
						setEditTextStatus(ll_three_ll_10_et_1, isChecked);
					}
				});

		setCheckBoxtStatus(ll_three_ll_11_cb_2, ll_three_ll_11_cb_1.isChecked());
		ll_three_ll_11_cb_1
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// for the selected code "0510" the second box stays disabled
						if (ll_one_ll_1_sp_1_selected != null
								&& "0510".equals(ll_one_ll_1_sp_1_selected.getValue_code())) {
							setCheckBoxtStatus(ll_three_ll_11_cb_2, false);
						} else {
							setCheckBoxtStatus(ll_three_ll_11_cb_2, isChecked);
						}
					}
				});

		ll_three_ll_11_cb_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				ll_three_ll_1_cb_1_Linked();
			}
		});

	}

	/**
	 * Keeps ll_three_ll_1_cb_1 tied to the ten second boxes: if none is checked it is unchecked
	 * and disabled; if any is checked it is enabled, checked and cannot be unchecked by hand.
	 */
	protected void ll_three_ll_1_cb_1_Linked() {
		if ( !ll_two_ll_2_cb_2.isChecked() && 
		   !ll_two_ll_3_cb_2.isChecked() &&
		   !ll_two_ll_4_cb_2.isChecked() &&
		   !ll_two_ll_5_cb_2.isChecked() &&
		   !ll_two_ll_6_cb_2.isChecked() &&
		   !ll_three_ll_3_cb_2.isChecked() &&
		   !ll_three_ll_4_cb_2.isChecked() &&
		   !ll_three_ll_5_cb_2.isChecked() &&
		   !ll_three_ll_8_cb_2.isChecked() &&
		   !ll_three_ll_11_cb_2.isChecked() ) {
			
			// 如果没有勾选任何一项则不勾选此选项
			ll_three_ll_1_cb_1.setOnCheckedChangeListener(null);
			// With the forcing listener removed first, this uncheck is not reverted.
			ll_three_ll_1_cb_1.setChecked(false);
			setCheckBoxtStatus(ll_three_ll_1_cb_1, false);
			
		} else {
			
			// 如果勾选了任意一项，一定要勾选此选项，
			// 但如果手动取消了此选项，再去取消或选择下面的选项，
			// 这个设置为必选项会没有反应。
			// 此时可以更改对取消的监听，如果被取消则强制选择。
			setCheckBoxtStatus(ll_three_ll_1_cb_1, true);
			ll_three_ll_1_cb_1.setChecked(true);
			// A new listener replaces the old one on every call and re-checks the box whenever it
			// is unchecked.
			ll_three_ll_1_cb_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					ll_three_ll_1_cb_1.setChecked(true);
				}
			});
		}
	}

	/**
	 * Disabled fields show a hint in the light color; enabling clears the hint but keeps any typed
	 * text.
	 */
	private void setEditTextStatus(EditText et, boolean status) {
		et.setEnabled(status);
		if (status) {
			et.setHint(null);
		} else {
			et.setHint("不可输入");
			et.setHintTextColor(getResources().getColor(R.color.light));
		}
	}

	/**
	 * Spinners are only enabled or disabled; their selection is kept.
	 */
	private void setSpinnerStatus(Spinner sp, boolean status) {
		sp.setEnabled(status);
	}

	/**
	 * Disabling also unchecks the box, which fires its change listener; enabling leaves the
	 * checked state alone.
	 */
	private void setCheckBoxtStatus(CheckBox cb, boolean status) {
		cb.setEnabled(status);
		if (status) {
			cb.setButtonDrawable(R.drawable.checkbox_selector);
		} else {
			cb.setChecked(false);
			cb.setButtonDrawable(R.drawable.checkbox_unchecked_unenabled);
		}
	}

	/***
	 * 初始化日期时间控件
	 */
	private void initDateTime() {
		// Fills the registration, start and end dates from today and installs the date views'
		// click handlers. The start date is today plus 86,400,000 ms, so 2015-12-31 gives
		// 2016-01-01. clearViewsAndObj calls this again, resetting the dates and reinstalling the
		// same handlers.
		String curDate = TimeUtil.getDate();
		String[] curDateArr = curDate.split("-");
		int curYear = MathUtil.parseInt(curDateArr[0]);
		int curMonth = MathUtil.parseInt(curDateArr[1]);
		int curDay = MathUtil.parseInt(curDateArr[2]);
		
		// 初次登记日期 默认当前系统日期
		ll_one_ll_6_tv_1_date.setText(curDate);
		// 起保日期 默认加1天
		ll_one_ll_11_tv_1_date.setText(TimeUtil.getDate(TimeUtil.getTimestamp(curDate)+24*3600*1000));
				
		// 终保日期默认：当前日期 + 1年
		if (curMonth == 2 && curDay == 29) {
			// Only reached for February 29: a following year without that day uses March 1, so
			// 2016-02-29 gives 2017-03-01.
			if (!TimeUtil.isLeapYear(curYear + 1)) {
				ll_one_ll_12_tv_1_date.setText((curYear + 1) + "-03-01");
			}
		} else {
			// Otherwise the same month and day a year later, padded: 2015-06-05 gives 2016-06-05,
			// which is the start date 2015-06-06 a year later minus one day.
			String curMonthStr ="";
			if (curMonth < 10) {
				curMonthStr = "0" + curMonth;
			}else{
				curMonthStr = curMonth + "";
			}
			String curDayStr = "";
			if (curDay < 10) {
				curDayStr = "0" + curDay;
			}else{
				curDayStr = curDay + "";
			}
			ll_one_ll_12_tv_1_date.setText((curYear + 1) + "-" + curMonthStr
					+ "-" + curDayStr);
		}
		
		// 初次登记日期 
		ll_one_ll_6_tv_1_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each date view seeds the picker with its own text, which must split into three
				// parts on "-"; the month is lowered by one because the picker counts months from
				// 0.
				dateFlag=0;
				String[] tempDate = CalculatePremiumActivity.this.ll_one_ll_6_tv_1_date.getText().toString().split("-");
				CalculatePremiumActivity.this.mYear = MathUtil.parseInt(tempDate[0]);
				CalculatePremiumActivity.this.mMonth = MathUtil.parseInt(tempDate[1]);
				CalculatePremiumActivity.this.mDay = MathUtil.parseInt(tempDate[2]);
								
				new DatePickerDialog(CalculatePremiumActivity.this.context, mDateSetListener, CalculatePremiumActivity.this.mYear
						, CalculatePremiumActivity.this.mMonth -1, CalculatePremiumActivity.this.mDay).show();
			}
		});
				
		// 起保日期
		ll_one_ll_11_tv_1_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dateFlag=1;
				String[] tempDate = CalculatePremiumActivity.this.ll_one_ll_11_tv_1_date.getText().toString().split("-");
				CalculatePremiumActivity.this.mYear = MathUtil.parseInt(tempDate[0]);
				CalculatePremiumActivity.this.mMonth = MathUtil.parseInt(tempDate[1]);
				CalculatePremiumActivity.this.mDay = MathUtil.parseInt(tempDate[2]);
								
				new DatePickerDialog(CalculatePremiumActivity.this.context, mDateSetListener, CalculatePremiumActivity.this.mYear
						, CalculatePremiumActivity.this.mMonth - 1, CalculatePremiumActivity.this.mDay).show();
			}
		});
				
		// 终保日期
		ll_one_ll_12_tv_1_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dateFlag=2;
				String[] tempDate = CalculatePremiumActivity.this.ll_one_ll_12_tv_1_date.getText().toString().split("-");
				CalculatePremiumActivity.this.mYear = MathUtil.parseInt(tempDate[0]);
				CalculatePremiumActivity.this.mMonth = MathUtil.parseInt(tempDate[1]);
				CalculatePremiumActivity.this.mDay = MathUtil.parseInt(tempDate[2]);
								
				new DatePickerDialog(CalculatePremiumActivity.this.context, mDateSetListener, 
						CalculatePremiumActivity.this.mYear, CalculatePremiumActivity.this.mMonth - 1, CalculatePremiumActivity.this.mDay).show();
			}
		});		
	}
	
	/**
	 * Checks, in order, that the start date is not before today, the registration date not after
	 * the start date, and the start date before the end date; only the first failure is shown in a
	 * dialog. Example: with today 2015-06-05, start 2015-06-04 fails the first test. Returns true
	 * when all pass.
	 */
	public boolean checkDate(){
		
		boolean isok = true;
		
		long chudeng = TimeUtil.getTimestamp(ll_one_ll_6_tv_1_date.getText().toString());
		long qibao = TimeUtil.getTimestamp(ll_one_ll_11_tv_1_date.getText().toString());
		long zhongbao = TimeUtil.getTimestamp(ll_one_ll_12_tv_1_date.getText().toString());
		String curdate = TimeUtil.getDate();
		// 起保日期 < 当前系统日期 --提示错误
		if ((qibao - TimeUtil.getTimestamp(curdate)) < 0) {
			isok = false;
			DialogUtil.showDialog(context, -1, "警告", "起保日期不能小于当前日期",
					null, true, "确定", null, null, null);
		} else {
			// 初次登记日期 > 起保日期 --提示错误
			if ((chudeng - qibao) > 0) {
				isok = false;
				DialogUtil.showDialog(context, -1, "警告", "初登日期不能大于起保日期",
						null, true, "确定", null, null, null);
			} else {
				// 起保日期 >= 终保日期 --提示错误
				if ((qibao - zhongbao) >= 0) {
					isok = false;
					DialogUtil.showDialog(context, -1, "警告", "起保日期不能大于或等于终保日期",
							null, true, "确定", null, null, null);
				}
			}
		}
		return isok;
	}
	
	/****
	 * 获取一年之后的前一天 (默认终保日期 = 起保日期 +1年 -1天)
	 * @return yyyy-MM-dd 格式的日期
	 */
	public String getNextYear(String curDate) {
		// Builds the date one year later minus one day from the numbers alone. On day 1 the result
		// is the last day of the previous month, using that month's fixed length or February's
		// leap-year length; on other days it keeps the month and lowers the day by one, padding
		// both to two digits.
		String[] curDateArr = curDate.split("-");
		int curYear = MathUtil.parseInt(curDateArr[0]);
		int curMonth = MathUtil.parseInt(curDateArr[1]);
		int curDay = MathUtil.parseInt(curDateArr[2]);

		String retYear = "";
		String retMonth = "";
		String retDay = "";
		
		// 按上一个月的天数分组处理月份
		switch (curMonth) {
			case 1:
				// 如果是整月【days=1时】 -- 本年12月31日
				if (curDay == 1) {
					// Only January's first day stays in the same year: 2016-01-01 gives
					// 2016-12-31.
					retYear = String.valueOf(curYear);
					retMonth = String.valueOf(12);
					retDay   = String.valueOf(31);
				} else {//如果不是整月、当月的前一天
					retYear = String.valueOf(curYear + 1);
					// 如果是个位数比如4，需要加上0--变成"04"
					if (curMonth < 10) {
						retMonth = "0" + curMonth;
					}else{
						retMonth = curMonth + "";
					}
					// 如果是个位数比如6，需要加上0--变成"06"
					if ((curDay - 1) < 10) {
						retDay = "0" + (curDay - 1);
					}else{
						retDay = "" + (curDay - 1);
					}
				}
				break;
			case 2:
			case 4:
			case 6:
			case 9:
			case 11:
				// 如果是整月【days=1时】 是上一个月 -- 上一个月 按31日处理 
				if (curDay == 1) {
					// The month before 2, 4, 6, 9 and 11 has 31 days: 2015-04-01 gives 2016-03-31.
					retYear = String.valueOf(curYear + 1);
					// 如果是个位数比如4，需要加上0--变成"04"
					if ((curMonth - 1) < 10) {
						retMonth = "0" + (curMonth - 1);
					}else{
						retMonth = (curMonth - 1) + "";
					}
					retDay = String.valueOf(31);
				} else {//如果不是整月、当月的前一天
					retYear = String.valueOf(curYear + 1);
					// 如果是个位数比如4，需要加上0--变成"04"
					if (curMonth < 10) {
						retMonth = "0" + curMonth;
					}else{
						retMonth = curMonth + "";
					}
					// 如果是个位数比如6，需要加上0--变成"06"
					if ((curDay - 1) < 10) {
						retDay = "0" + (curDay - 1);
					}else{
						retDay = (curDay - 1)+"";
					}
				}
				break;
			case 3://闰年需要特殊处理
				// 如果是整月【days=1时】 是上一个月 -- 上一个月按闰年处理--最后一天
				if (curDay == 1) {
					// 闰年处理
					if (TimeUtil.isLeapYear(curYear+1)) {
						// February of the following year decides the length: 2015-03-01 gives
						// 2016-02-29 and 2016-03-01 gives 2017-02-28.
						retYear = String.valueOf(curYear + 1);
						retMonth = "0" + 2;
						retDay = String.valueOf(29);
					} else {
						retYear = String.valueOf(curYear + 1);
						retMonth = "0" + 2;
						retDay = String.valueOf(28);
					}
				} else {//如果不是整月、当月的前一天
					retYear = String.valueOf(curYear + 1);
					// 如果是个位数比如4，需要加上0--变成"04"
					if (curMonth < 10) {
						retMonth = "0" + curMonth;
					}else{
						retMonth = curMonth + "";
					}
					// 如果是个位数比如6，需要加上0--变成"06"
					if ((curDay - 1) < 10) {
						retDay = "0" + (curDay - 1);
					}else{
						retDay = (curDay - 1)+"";
					}
				}
				break;
			case 5:
			case 7:
			case 10:
			case 12:
				// 如果是整月【days=1时】 是上一个月 -- 上一个月按30天处理 
				if (curDay == 1) {
					// The month before 5, 7, 10 and 12 has 30 days: 2015-10-01 gives 2016-09-30.
					retYear = String.valueOf(curYear + 1);
					// 如果是个位数比如4，需要加上0--变成"04"
					if ((curMonth - 1) < 10) {
						retMonth = "0" + (curMonth - 1);
					}else{
						retMonth = (curMonth - 1) + "";
					}
					retDay = String.valueOf(30);
				} else {
					retYear = String.valueOf(curYear + 1);
					// 如果是个位数比如4，需要加上0--变成"04"
					if (curMonth < 10) {
						retMonth = "0" + curMonth;
					}else{
						retMonth = curMonth + "";
					}
					// 如果是个位数比如6，需要加上0--变成"06"
					if ((curDay - 1) < 10) {
						retDay = "0" + (curDay - 1);
					}else{
						retDay = (curDay - 1)+"";
					}
				}
				break;
			case 8:
				// 如果是整月【days=1时】-- 上一个月 -- 7月31日 
				if (curDay == 1) {
					// 2015-08-01 gives 2016-07-31.
					retYear = String.valueOf(curYear + 1);
					retMonth = "07";
					retDay = String.valueOf(31);
				} else {
					retYear = String.valueOf(curYear + 1);
					// 如果是个位数比如4，需要加上0--变成"04"
					if (curMonth < 10) {
						retMonth = "0" + curMonth;
					}else{
						retMonth = curMonth + "";
					}
					// 如果是个位数比如6，需要加上0--变成"06"
					if ((curDay - 1) < 10) {
						retDay = "0" + (curDay - 1);
					}else{
						retDay = (curDay - 1)+"";
					}
				}
				break;
			default:
				// A month outside 1..12 leaves all parts empty and returns "--".
				break;
		}

		return (retYear + "-"+retMonth+ "-" +retDay);
	}
	
	/***
	 * 实际使用年限计算
	 */
	public void setActualUseYears() {
		// 初次登记日期与起保日期均已填写时计算
		if (!StringUtil.isNullOrEmpty(ll_one_ll_6_tv_1_date.getText().toString()) && !StringUtil.isNullOrEmpty(ll_one_ll_11_tv_1_date.getText().toString())) {

			// Fills ll_one_ll_7_et_1 with CalculateHelp.computeUseYears for the registration and
			// start dates and the configured area code. Nothing changes when either date is empty
			// or no configuration row exists.
			CarQuoteParamConfBean bean = carQuoteParamConfManager.queryData();
			if (bean != null) {
				String areacode = bean.getAreacode();
				int years = calculateHelp.computeUseYears(context, ll_one_ll_6_tv_1_date.getText().toString(), ll_one_ll_11_tv_1_date.getText().toString(), areacode);
				// 实际使用年限计算结果
				ll_one_ll_7_et_1.setText(years + "");
			}
			
		}
	}
	
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; ids not listed are ignored.
		switch (v.getId()) {
		case R.id.ib_back:
			this.finish();
			break;
		case R.id.btn_history:
			Intent itHistory = 
					new Intent(context, CalculatePremiumHistoryActivity.class);
			// REQ_CARTYPE_PRICE, REQ_DISCOUNT_RADIO and REQ_PREMIUM_HISTORY tell the returned results
			// apart: car price query, discount ratio and history.
			startActivityForResult(itHistory, REQ_PREMIUM_HISTORY);
			break;
		// Needs a risk selection, since the code is read without a null test; it is passed to the
		// price query screen as "riskCode".
		case R.id.btn_cartype_price_query:
			Intent carTypePriceintent =new Intent(context, GGCarPriceQueryActivity.class);
			String riskCode = this.ll_one_ll_1_sp_1_selected.getValue_code();
			carTypePriceintent.putExtra("riskCode", riskCode);
			startActivityForResult(carTypePriceintent, REQ_CARTYPE_PRICE);
			break;
		case R.id.ll_one_ll_13_btn_1: // 计算折扣系数 
			Intent intent = new Intent(context, CalculateDiscountRatioActivity.class);
			// Passes the current offers and the group contents; both may be null, the latter until
			// a group has been applied.
			intent.putExtra("carquoteoffers", (Serializable)carQuoteBasicInfoBean.getCarquoteoffersinfolist());
			intent.putExtra("carquotegroupcontentsinfo", (Serializable)carQuoteGroupContentsInfoBeanList);
			startActivityForResult(intent, REQ_DISCOUNT_RADIO);
			break;
		// The keyboard is hidden before calculating so the result dialogs are not covered.
		case R.id.btn_cal_try:// 试算
			this.hideKeyBoard();
			calculateTry();
			break;
		case R.id.btn_save:// 保存
			// Saving a scheme needs a shown result, a connection and a non-empty scheme name,
			// checked in that order; only then does saveResult(2) start the upload thread.
			if (!StringUtil.isNullOrEmpty(ll_five_tv_result.getText().toString())) {
				if (connectionDetector.isConnectingToInternet()) {
					carQuoteBasicInfoBean.setSchemeName(ll_five_et_name.getText().toString());
					if (StringUtil.isNullOrEmpty(carQuoteBasicInfoBean.getSchemeName())) {
						DialogUtil.showDialog(context, -1, "提示", "方案名称不得为空", null, true, "确定", null, null, null);
					}else{	
						saveResult(2);
					}
				} else {
					ToastUtil.show(context, "没有连接到网络,暂时无法保存", 1, 17, 0, 0);
				}
			}else{
				ToastUtil.show(context, "暂无结果", 1, 17, 0, 0);
			}
			break;
		case R.id.btn_share:// 分享
			// Sharing and copying both use the shown result text, and both refuse while it is
			// empty.
			if (!StringUtil.isNullOrEmpty(ll_five_tv_result.getText().toString())) {
				this.hideKeyBoard();
				this.showShare(ll_five_tv_result.getText().toString());
			}else{
				ToastUtil.show(context, "暂无结果", 1, 17, 0, 0);
			}
			
			break;
		case R.id.btn_copy:// 复制
			if (!StringUtil.isNullOrEmpty(ll_five_tv_result.getText().toString())) {
				this.copyText();
			}else{
				ToastUtil.show(context, "暂无结果", 1, 17, 0, 0);
			}			
			break;
		// Clearing hides the clear button again; it reappears after the next history load.
		case R.id.btn_clear://清理数据
			this.clearViewsAndObj();
			showAddButton(false);
			break;
		}
	}
	
	/**
	 * Hides the soft keyboard from whichever view has focus.
	 */
	public void hideKeyBoard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View focusView = this.getCurrentFocus();
		// 没有获得焦点的控件时无需隐藏
		if (focusView != null) {
			imm.hideSoftInputFromWindow(focusView.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 试算保费
	 */
	private void calculateTry() {
		// Reads the whole form into carQuoteBasicInfoBean, builds one risk row per checked
		// coverage in a fixed order, runs the rule check and the calculation, and on success
		// writes each row's results back into its output fields, stores the trial locally and
		// shows a success dialog. Any failed check stops it before the calculation.
		if (checkViews()) {
			// Moving focus to the name field takes focus off the field being edited, which fires
			// that field's focus-loss listener before the form is read.
			ll_five_et_name.requestFocus();
			// 设置carQuoteBasicInfoBean
			carQuoteBasicInfoBean.setRiskCode(ll_one_ll_1_sp_1_selected.getValue_code());
			carQuoteBasicInfoBean.setShortratemode(ll_one_ll_2_2_sp_1_selected.getValue_code());
			carQuoteBasicInfoBean.setCarkindCode(ll_one_ll_3_sp_1_selected.getValue_code());
			carQuoteBasicInfoBean.setUsenatureCode(ll_one_ll_4_sp_1_selected.getValue_code());
			carQuoteBasicInfoBean.setNewCarBuyPrice(ll_one_ll_5_et_1.getText().toString());
			carQuoteBasicInfoBean.setCarGordonDate(ll_one_ll_6_tv_1_date.getText().toString());
			carQuoteBasicInfoBean.setActualuseYears(ll_one_ll_7_et_1.getText().toString());
			carQuoteBasicInfoBean.setApprovedPassenger(ll_one_ll_8_et_1.getText().toString());
			carQuoteBasicInfoBean.setPermittedWeight(ll_one_ll_9_et_1.getText().toString());
			carQuoteBasicInfoBean.setDisplacementpower(ll_one_ll_10_et_1.getText().toString());
			carQuoteBasicInfoBean.setBegininsureDate(ll_one_ll_11_tv_1_date.getText().toString());
			carQuoteBasicInfoBean.setEndinsureDate(ll_one_ll_12_tv_1_date.getText().toString());
			carQuoteBasicInfoBean.setOfferscoefficient(ll_one_ll_13_et_1.getText().toString());
			// 如果自主核保，设置浮动比率
			carQuoteBasicInfoBean.setIsautoinsureFloatratio(ll_one_ll_14_cb_1.isChecked() ? "1" : "2");
			// Flags on the bean use "1" for yes and "2" for no; the ratio is cleared when the box
			// is off.
			if (ll_one_ll_14_cb_1.isChecked()) {
				carQuoteBasicInfoBean.setAutoinsureFloatratio(ll_one_ll_14_et_1.getText().toString());
			} else {
				carQuoteBasicInfoBean.setAutoinsureFloatratio("");
			}
			// 设置是否代收车船税
			carQuoteBasicInfoBean.setIstraveltax(ll_four_ll_1_cb_1.isChecked() ? "1" : "2");
			// These vehicle and policyholder fields are copied as typed, empty text included.
			carQuoteBasicInfoBean.setCurbWeight(ll_four_ll_2_et_1.getText().toString());
			carQuoteBasicInfoBean.setEngineNo(ll_four_ll_3_et_1.getText().toString());
			carQuoteBasicInfoBean.setLicenseplateNumber(ll_four_ll_4_et_1.getText().toString());
			carQuoteBasicInfoBean.setChassisNumber(ll_four_ll_5_et_1.getText().toString());
			carQuoteBasicInfoBean.setPolicyholderName(ll_four_ll_6_et_1.getText().toString());
			carQuoteBasicInfoBean.setPolicyholderpPhone(ll_four_ll_7_et_1.getText().toString());
			carQuoteBasicInfoBean.setSchemeName(ll_five_et_name.getText().toString());
			// Rows are added in the form's order; the calculation result carries them back and is
			// matched by risk code, not by position.
			List<CarQuoteRiskcategoryBean> list = new ArrayList<CarQuoteRiskcategoryBean>();
			// 责任险，如果被选中
			if (ll_two_ll_1_cb_1.isChecked()) {
				CarQuoteRiskcategoryBean carQuoteRiskcategoryBean = new CarQuoteRiskcategoryBean();
				// 设置险种代码： BZ
				carQuoteRiskcategoryBean.setRiskCode("BZ");
				// 设置赔偿限额
				carQuoteRiskcategoryBean.setSumInsured(ll_two_ll_1_et_1.getText().toString());
				// 设置浮动系数
				carQuoteRiskcategoryBean.setFloatMarked(ll_two_ll_1_sp_1_selected.getValue_code());
				// The float code picks a fixed coefficient: float1 1.0, float2 0.9, float3 0.8,
				// float4 0.7, float5 1.1, float6 1.3. Any other code leaves the coefficient unset.
				if ("float1".equals(carQuoteRiskcategoryBean.getFloatMarked())) {
					carQuoteRiskcategoryBean.setOffersCoefficient("1.0");
				} else if ("float2".equals(carQuoteRiskcategoryBean.getFloatMarked())) {
					carQuoteRiskcategoryBean.setOffersCoefficient("0.9");
				} else if ("float3".equals(carQuoteRiskcategoryBean.getFloatMarked())) {
					carQuoteRiskcategoryBean.setOffersCoefficient("0.8");
				} else if ("float4".equals(carQuoteRiskcategoryBean.getFloatMarked())) {
					carQuoteRiskcategoryBean.setOffersCoefficient("0.7");
				} else if ("float5".equals(carQuoteRiskcategoryBean.getFloatMarked())) {
					carQuoteRiskcategoryBean.setOffersCoefficient("1.1");
				} else if ("float6".equals(carQuoteRiskcategoryBean.getFloatMarked())) {
					carQuoteRiskcategoryBean.setOffersCoefficient("1.3");
				}
				// 设置险别类型：1
				carQuoteRiskcategoryBean.setKindType("1");
				// 核保增加使用性质和系数
				calculateHelp.putRightUseNatureCode(carQuoteBasicInfoBean, carQuoteRiskcategoryBean, 0);
				calculateHelp.queryParamValueFeePersent(carQuoteBasicInfoBean, carQuoteRiskcategoryBean,
						paramValuefeePersentManager);
				// 添加到List中
				list.add(carQuoteRiskcategoryBean);
			}
			// 车损险，如果被选中
			if (ll_two_ll_2_cb_1.isChecked()) {
				// Rows from "A" on take their isDeductible flag from a second box; "A" also
				// carries the discount coefficient from ll_one_ll_13_et_1.
				CarQuoteRiskcategoryBean carQuoteRiskcategoryBean = new CarQuoteRiskcategoryBean();
				// 设置险种代码，车损险： A
				carQuoteRiskcategoryBean.setRiskCode("A");
				// 设置赔偿限额
				carQuoteRiskcategoryBean.setSumInsured(ll_two_ll_2_et_1.getText().toString());
				// 设置是否包含不计免赔率特约 1-是 2-否
				carQuoteRiskcategoryBean.setIsDeductible(ll_two_ll_2_cb_2.isChecked() ? "1" : "2");
				// 设置险别类型：1
				carQuoteRiskcategoryBean.setKindType("1");
				// 设置优惠系数
				carQuoteRiskcategoryBean.setOffersCoefficient(ll_one_ll_13_et_1.getText().toString());
				// 核保增加使用性质和系数
				calculateHelp.putRightUseNatureCode(carQuoteBasicInfoBean, carQuoteRiskcategoryBean, 1);
				calculateHelp.queryParamValueFeePersent(carQuoteBasicInfoBean, carQuoteRiskcategoryBean,
						paramValuefeePersentManager);
				list.add(carQuoteRiskcategoryBean);
			}
			// 盗抢险，如果勾选了
			if (ll_two_ll_3_cb_1.isChecked()) {
				CarQuoteRiskcategoryBean carQuoteRiskcategoryBean = new CarQuoteRiskcategoryBean();
				// 设置险种代码，盗抢险：B
				carQuoteRiskcategoryBean.setRiskCode("B");
				// 设置赔偿限额
				carQuoteRiskcategoryBean.setQuota(ll_two_ll_3_sp_1_selected.getValue_code());
				// 设置是否包含不计免赔率特约 1-是 2-否
				carQuoteRiskcategoryBean.setIsDeductible(ll_two_ll_3_cb_2.isChecked() ? "1" : "2");
				// 设置险别类型：1
				carQuoteRiskcategoryBean.setKindType("1");
				// 核保增加使用性质和系数
				calculateHelp.putRightUseNatureCode(carQuoteBasicInfoBean, carQuoteRiskcategoryBean, 1);
				calculateHelp.queryParamValueFeePersent(carQuoteBasicInfoBean, carQuoteRiskcategoryBean,
						paramValuefeePersentManager);
				list.add(carQuoteRiskcategoryBean);
			}
			// 司机责任险，如果勾选了
			if (ll_two_ll_4_cb_1.isChecked()) {
				CarQuoteRiskcategoryBean carQuoteRiskcategoryBean = new CarQuoteRiskcategoryBean();
				// 设置险种代码，司机责任险： D11
				carQuoteRiskcategoryBean.setRiskCode("D11");
				// 设置赔偿限额
				carQuoteRiskcategoryBean.setSumInsured(ll_two_ll_4_et_1.getText().toString());
				// 设置是否包含不计免赔率特约 1-是 2-否
				carQuoteRiskcategoryBean.setIsDeductible(ll_two_ll_4_cb_2.isChecked() ? "1" : "2");
				// 设置险别类型：1
				carQuoteRiskcategoryBean.setKindType("1");
				// 核保增加使用性质和系数
				calculateHelp.putRightUseNatureCode(carQuoteBasicInfoBean, carQuoteRiskcategoryBean, 1);
				calculateHelp.queryParamValueFeePersent(carQuoteBasicInfoBean, carQuoteRiskcategoryBean,
						paramValuefeePersentManager);
				list.add(carQuoteRiskcategoryBean);
			}
			// 乘客责任险，如果被选中
			if (ll_two_ll_5_cb_1.isChecked()) {
				CarQuoteRiskcategoryBean carQuoteRiskcategoryBean = new CarQuoteRiskcategoryBean();
				// 设置险种代码，乘客责任险： D12
				carQuoteRiskcategoryBean.setRiskCode("D12");
				// 设置赔偿限额
				carQuoteRiskcategoryBean.setSumInsured(ll_two_ll_5_et_1.getText().toString());
				// 设置座位数
				carQuoteRiskcategoryBean.setQuota(ll_two_ll_5_et_2.getText().toString());
				// 设置是否包含不计免赔率特约 1-是 2-否
				carQuoteRiskcategoryBean.setIsDeductible(ll_two_ll_5_cb_2.isChecked() ? "1" : "2");
				// 设置险别类型：1
				carQuoteRiskcategoryBean.setKindType("1");
				// 核保增加使用性质和系数
				calculateHelp.putRightUseNatureCode(carQuoteBasicInfoBean, carQuoteRiskcategoryBean, 1);
				calculateHelp.queryParamValueFeePersent(carQuoteBasicInfoBean, carQuoteRiskcategoryBean,
						paramValuefeePersentManager);
				list.add(carQuoteRiskcategoryBean);
			}
			// 划痕险，如果被选中
			if (ll_two_ll_6_cb_1.isChecked()) {
				CarQuoteRiskcategoryBean carQuoteRiskcategoryBean = new CarQuoteRiskcategoryBean();
				// 设置险种代码，划痕险：G
				carQuoteRiskcategoryBean.setRiskCode("G");
				// 设置赔偿限额
				carQuoteRiskcategoryBean.setSumInsured(ll_two_ll_6_et_1.getText().toString());
				// 设置是否包含不计免赔率特约 1-是 2-否
				carQuoteRiskcategoryBean.setIsDeductible(ll_two_ll_6_cb_2.isChecked() ? "1" : "2");
				// 设置险别类型：1
				carQuoteRiskcategoryBean.setKindType("1");
				// 核保增加使用性质和系数
				calculateHelp.putRightUseNatureCode(carQuoteBasicInfoBean, carQuoteRiskcategoryBean, 1);
				calculateHelp.queryParamValueFeePersent(carQuoteBasicInfoBean, carQuoteRiskcategoryBean,
						paramValuefeePersentManager);
				list.add(carQuoteRiskcategoryBean);
			}
			// 车上人员责任险，如果被选中
			if (ll_three_ll_1_cb_1.isChecked()) {
				// Inside this branch ll_three_ll_1_cb_1 is checked, so the M row's isDeductible is
				// always "1"; rows F, T, M1 and Y also take their flag from this box.
				CarQuoteRiskcategoryBean carQuoteRiskcategoryBean = new CarQuoteRiskcategoryBean();
				// 设置险种代码，车上人员责任险： M
				carQuoteRiskcategoryBean.setRiskCode("M");
				// 设置是否包含不计免赔率特约 1-是 2-否
				carQuoteRiskcategoryBean.setIsDeductible(ll_three_ll_1_cb_1.isChecked() ? "1" : "2");
				// 设置险别类型：2
				carQuoteRiskcategoryBean.setKindType("2");
				calculateHelp.queryParamValueFeePersent(carQuoteBasicInfoBean, carQuoteRiskcategoryBean,
						paramValuefeePersentManager);
				list.add(carQuoteRiskcategoryBean);
			}
			// 自燃损失险，如果被选中
			if (ll_three_ll_2_cb_1.isChecked()) {
				CarQuoteRiskcategoryBean carQuoteRiskcategoryBean = new CarQuoteRiskcategoryBean();
				// 设置险种代码，自燃损失险： F
				carQuoteRiskcategoryBean.setRiskCode("F");
				// 设置赔偿限额
				carQuoteRiskcategoryBean.setQuota(ll_three_ll_2_sp_1_selected.getValue_code());
				// 设置是否包含不计免赔率特约 1-是 2-否
				carQuoteRiskcategoryBean.setIsDeductible(ll_three_ll_1_cb_1.isChecked() ? "1" : "2");
				// 设置险别类型：2
				carQuoteRiskcategoryBean.setKindType("2");
				// 核保增加使用性质和系数
				calculateHelp.putRightUseNatureCode(carQuoteBasicInfoBean, carQuoteRiskcategoryBean, 1);
				calculateHelp.queryParamValueFeePersent(carQuoteBasicInfoBean, carQuoteRiskcategoryBean,
						paramValuefeePersentManager);
				list.add(carQuoteRiskcategoryBean);
			}
			// 车载货物责任险，如果被选中
			if (ll_three_ll_3_cb_1.isChecked()) {
				CarQuoteRiskcategoryBean carQuoteRiskcategoryBean = new CarQuoteRiskcategoryBean();
				// 设置险种代码，车载货物责任险： Z
				carQuoteRiskcategoryBean.setRiskCode("Z");
				// 设置赔偿限额
				carQuoteRiskcategoryBean.setSumInsured(ll_three_ll_3_et_1.getText().toString());
				// 设置是否包含不计免赔率特约 1-是 2-否
				carQuoteRiskcategoryBean.setIsDeductible(ll_three_ll_3_cb_2.isChecked() ? "1" : "2");
				// 设置险别类型：2
				carQuoteRiskcategoryBean.setKindType("2");
				// 核保增加使用性质和系数
				calculateHelp.putRightUseNatureCode(carQuoteBasicInfoBean, carQuoteRiskcategoryBean, 1);
				calculateHelp.queryParamValueFeePersent(carQuoteBasicInfoBean, carQuoteRiskcategoryBean,
						paramValuefeePersentManager);
				list.add(carQuoteRiskcategoryBean);
			}
			// 车身划痕险，如果勾选
			if (ll_three_ll_4_cb_1.isChecked()) {
				CarQuoteRiskcategoryBean carQuoteRiskcategoryBean = new CarQuoteRiskcategoryBean();
				// 设置险种代码，车身划痕险： L
				carQuoteRiskcategoryBean.setRiskCode("L");
				// 设置赔偿限额
				carQuoteRiskcategoryBean.setQuota(ll_three_ll_4_sp_1_selected.getValue_code());
				// 设置是否包含不计免赔率特约 1-是 2-否
				carQuoteRiskcategoryBean.setIsDeductible(ll_three_ll_4_cb_2.isChecked() ? "1" : "2");
				// 设置险别类型：2
				carQuoteRiskcategoryBean.setKindType("2");
				// 核保增加使用性质和系数
				calculateHelp.putRightUseNatureCode(carQuoteBasicInfoBean, carQuoteRiskcategoryBean, 1);
				calculateHelp.queryParamValueFeePersent(carQuoteBasicInfoBean, carQuoteRiskcategoryBean,
						paramValuefeePersentManager);
				list.add(carQuoteRiskcategoryBean);
			}
			// 新增加设备损失险，如果被选中
			if (ll_three_ll_5_cb_1.isChecked()) {
				CarQuoteRiskcategoryBean carQuoteRiskcategoryBean = new CarQuoteRiskcategoryBean();
				// 设置险种代码，新增加设备损失险： D2
				carQuoteRiskcategoryBean.setRiskCode("D2");
				// 设置赔偿限额
				carQuoteRiskcategoryBean.setSumInsured(ll_three_ll_5_et_1.getText().toString());
				// 设置是否包含不计免赔率特约 1-是 2-否
				carQuoteRiskcategoryBean.setIsDeductible(ll_three_ll_5_cb_2.isChecked() ? "1" : "2");
				// 设置险别类型：2
				carQuoteRiskcategoryBean.setKindType("2");
				// 核保增加使用性质和系数
				calculateHelp.putRightUseNatureCode(carQuoteBasicInfoBean, carQuoteRiskcategoryBean, 1);
				calculateHelp.queryParamValueFeePersent(carQuoteBasicInfoBean, carQuoteRiskcategoryBean,
						paramValuefeePersentManager);
				list.add(carQuoteRiskcategoryBean);
			}
			// 车载货物掉落责任险，如果勾选了
			if (ll_three_ll_6_cb_1.isChecked()) {
				CarQuoteRiskcategoryBean carQuoteRiskcategoryBean = new CarQuoteRiskcategoryBean();
				// 设置险种代码，车载货物掉落责任险： T
				carQuoteRiskcategoryBean.setRiskCode("T");
				// 设置赔偿限额
				carQuoteRiskcategoryBean.setSumInsured(ll_three_ll_6_et_1.getText().toString());
				carQuoteRiskcategoryBean.setQuota(ll_three_ll_6_et_2.getText().toString());
				// 设置是否包含不计免赔率特约 1-是 2-否
				carQuoteRiskcategoryBean.setIsDeductible(ll_three_ll_1_cb_1.isChecked() ? "1" : "2");
				// 设置险别类型：2
				carQuoteRiskcategoryBean.setKindType("2");
				calculateHelp.queryParamValueFeePersent(carQuoteBasicInfoBean, carQuoteRiskcategoryBean,
						paramValuefeePersentManager);
				list.add(carQuoteRiskcategoryBean);
			}
			// 车轮单独损坏险，如果被选中
			if (ll_three_ll_7_cb_1.isChecked()) {
				CarQuoteRiskcategoryBean carQuoteRiskcategoryBean = new CarQuoteRiskcategoryBean();
				// 设置险种代码，车轮单独损坏险： M1
				carQuoteRiskcategoryBean.setRiskCode("M1");
				// 设置赔偿限额
				carQuoteRiskcategoryBean.setQuota(ll_three_ll_7_sp_1_selected.getValue_code());
				// 设置是否包含不计免赔率特约 1-是 2-否
				carQuoteRiskcategoryBean.setIsDeductible(ll_three_ll_1_cb_1.isChecked() ? "1" : "2");
				// 设置险别类型：2
				carQuoteRiskcategoryBean.setKindType("2");
				// 核保增加使用性质和系数
				calculateHelp.putRightUseNatureCode(carQuoteBasicInfoBean, carQuoteRiskcategoryBean, 1);
				calculateHelp.queryParamValueFeePersent(carQuoteBasicInfoBean, carQuoteRiskcategoryBean,
						paramValuefeePersentManager);
				list.add(carQuoteRiskcategoryBean);
			}
			// 倒车镜、车窗玻璃单独损坏险，如果被选中
			if (ll_three_ll_8_cb_1.isChecked()) {
				CarQuoteRiskcategoryBean carQuoteRiskcategoryBean = new CarQuoteRiskcategoryBean();
				// 设置险种代码，倒车镜、车窗玻璃单独损坏险： E
				carQuoteRiskcategoryBean.setRiskCode("E");
				// 设置倒车镜赔偿限额
				carQuoteRiskcategoryBean.setSumInsured(ll_three_ll_8_et_1.getText().toString());
				// 设置是否包含不计免赔率特约 1-是 2-否
				carQuoteRiskcategoryBean.setIsDeductible(ll_three_ll_8_cb_2.isChecked() ? "1" : "2");
				// 设置险别类型：2
				carQuoteRiskcategoryBean.setKindType("2");
				calculateHelp.queryParamValueFeePersent(carQuoteBasicInfoBean, carQuoteRiskcategoryBean,
						paramValuefeePersentManager);
				list.add(carQuoteRiskcategoryBean);
			}
			// 玻璃单独破碎险，如果选中
			if (ll_three_ll_9_cb_1.isChecked()) {
				// Row Y records the use-nature code directly instead of calling
				// putRightUseNatureCode.
				CarQuoteRiskcategoryBean carQuoteRiskcategoryBean = new CarQuoteRiskcategoryBean();
				// 设置险种代码，玻璃单独破碎险： Y
				carQuoteRiskcategoryBean.setRiskCode("Y"); 
				// 设置车辆使用性质
				carQuoteRiskcategoryBean.setUseNatureCode(carQuoteBasicInfoBean.getUsenatureCode());
				
				// 设置是否包含不计免赔率特约 1-是 2-否
				carQuoteRiskcategoryBean.setIsDeductible(ll_three_ll_1_cb_1.isChecked() ? "1" : "2");
				// 设置险别类型：2
				carQuoteRiskcategoryBean.setKindType("2");
				calculateHelp.queryParamValueFeePersent(carQuoteBasicInfoBean, carQuoteRiskcategoryBean,
						paramValuefeePersentManager);
				list.add(carQuoteRiskcategoryBean);
			}
			// 新驾驶员医疗费用特约条款，如果勾选了
			if (ll_three_ll_10_cb_1.isChecked()) {
				// Row A4 carries the training-type code and the rate typed in ll_three_ll_10_et_1,
				// not a sum insured.
				CarQuoteRiskcategoryBean carQuoteRiskcategoryBean = new CarQuoteRiskcategoryBean();
				// 设置险种代码，新驾驶员医疗费用特约条款： A4
				carQuoteRiskcategoryBean.setRiskCode("A4");
				// 设置培训类型
				carQuoteRiskcategoryBean.setTrainingTypesCode(ll_three_ll_10_sp_1_selected.getValue_code());
				// 设置费率
				carQuoteRiskcategoryBean.setRate(ll_three_ll_10_et_1.getText().toString());
				// 设置险别类型：2
				carQuoteRiskcategoryBean.setKindType("2");
				calculateHelp.queryParamValueFeePersent(carQuoteBasicInfoBean, carQuoteRiskcategoryBean,
						paramValuefeePersentManager);
				list.add(carQuoteRiskcategoryBean);
			}
			// 车损险无法找到第三方特约险，如果勾选了
			if (ll_three_ll_11_cb_1.isChecked()) {
				CarQuoteRiskcategoryBean carQuoteRiskcategoryBean = new CarQuoteRiskcategoryBean();
				// 设置险种代码，车损险无法找到第三方特约险： X1
				carQuoteRiskcategoryBean.setRiskCode("X1");
				// 设置是否包含不计免赔率特约 1-是 2-否
				carQuoteRiskcategoryBean.setIsDeductible(ll_three_ll_11_cb_2.isChecked() ? "1" : "2");
				// 设置险别类型：2
				carQuoteRiskcategoryBean.setKindType("2");
				calculateHelp.queryParamValueFeePersent(carQuoteBasicInfoBean, carQuoteRiskcategoryBean,
						paramValuefeePersentManager);
				list.add(carQuoteRiskcategoryBean);
			}

			// The new list replaces any rows loaded earlier, so unchecked coverages are dropped
			// from the quote.
			carQuoteBasicInfoBean.setCarquoteriskcategorylist(list);

			// The rule check runs against the rules loaded through carQuoteCheckRluesManager; when
			// it fails nothing further happens here.
			if (calculateHelp.checkCarQuoteBasicInfoBean(context, carQuoteBasicInfoBean, carQuoteCheckRluesManager)) {

				CarQuoteResult carQuoteResult = carPremiumsCalculateService
						.CarPremiumsCalculate(carQuoteBasicInfoBean);

				// A return code of 0 means success; any other code shows the returned message and
				// leaves the form as it was.
				if (carQuoteResult.getRetCode() == 0) {
					// 将以前结果清理
					clearResultViews();
					// 取得carQuoteBasicInfoBean
					carQuoteBasicInfoBean = (CarQuoteBasicInfoBean) carQuoteResult.getObject();
					// 显示结果
					ll_five_tv_result.setText(carQuoteBasicInfoBean.getQuoteResults().replace('|', '\n'));
					// 设置车船税
					ll_four_ll_1_et_1.setText(carQuoteBasicInfoBean.getTraveltax());
					// 取得计算结果
					List<CarQuoteRiskcategoryBean> resultList = carQuoteBasicInfoBean.getCarquoteriskcategorylist();
					// Each returned row is routed by risk code to its section's output fields,
					// with rates shown as percentages through rate2percent except for A4; the
					// result text had '|' replaced by line breaks, so "A|B" shows as two lines.
					// Codes not listed are ignored.
					for (int i = 0; i < resultList.size(); i++) {
						CarQuoteRiskcategoryBean e = resultList.get(i);
						if ("BZ".equals(e.getRiskCode())) {// 设置责任险
							ll_two_ll_1_et_2.setText(e.getStandardPremium());
							ll_two_ll_1_et_3.setText(e.getOffersCoefficient());
							ll_two_ll_1_et_4.setText(e.getRealPostPremium());
						} else if ("A".equals(e.getRiskCode())) {// 设置车损险
							ll_two_ll_2_et_2.setText(rate2percent(e.getRate()));
							ll_two_ll_2_et_3.setText(e.getStandardPremium());
							ll_two_ll_2_et_4.setText(e.getOffersCoefficient());
							ll_two_ll_2_et_5.setText(e.getRealPostPremium());
						} else if ("B".equals(e.getRiskCode())) {// 设置盗抢险
							ll_two_ll_3_et_1.setText(rate2percent(e.getRate()));
							ll_two_ll_3_et_2.setText(e.getStandardPremium());
							ll_two_ll_3_et_3.setText(e.getOffersCoefficient());
							ll_two_ll_3_et_4.setText(e.getRealPostPremium());
						}

						else if ("D11".equals(e.getRiskCode())) {// 司机责任险
							ll_two_ll_4_et_2.setText(rate2percent(e.getRate()));
							ll_two_ll_4_et_3.setText(e.getStandardPremium());
							ll_two_ll_4_et_4.setText(e.getOffersCoefficient());
							ll_two_ll_4_et_5.setText(e.getRealPostPremium());
						} else if ("D12".equals(e.getRiskCode())) {// 乘客责任险
							ll_two_ll_5_et_3.setText(rate2percent(e.getRate()));
							ll_two_ll_5_et_4.setText(e.getStandardPremium());
							ll_two_ll_5_et_5.setText(e.getOffersCoefficient());
							ll_two_ll_5_et_6.setText(e.getRealPostPremium());
						} else if ("G".equals(e.getRiskCode())) {// 划痕险
							ll_two_ll_6_et_2.setText(rate2percent(e.getRate()));
							ll_two_ll_6_et_3.setText(e.getStandardPremium());
							ll_two_ll_6_et_4.setText(e.getOffersCoefficient());
							ll_two_ll_6_et_5.setText(e.getRealPostPremium());
						} else if ("M".equals(e.getRiskCode())) {// 车上人员责任险
							ll_three_ll_1_et_2.setText(e.getStandardPremium());
							ll_three_ll_1_et_3.setText(e.getOffersCoefficient());
							ll_three_ll_1_et_4.setText(e.getRealPostPremium());
						} else if ("F".equals(e.getRiskCode())) {// 自燃损失险
							ll_three_ll_2_et_1.setText(rate2percent(e.getRate()));
							ll_three_ll_2_et_2.setText(e.getStandardPremium());
							ll_three_ll_2_et_3.setText(e.getOffersCoefficient());
							ll_three_ll_2_et_4.setText(e.getRealPostPremium());
						} else if ("Z".equals(e.getRiskCode())) {// 车载货物责任险
							ll_three_ll_3_et_2.setText(rate2percent(e.getRate()));
							ll_three_ll_3_et_3.setText(e.getStandardPremium());
							ll_three_ll_3_et_4.setText(e.getOffersCoefficient());
							ll_three_ll_3_et_5.setText(e.getRealPostPremium());
						} else if ("L".equals(e.getRiskCode())) {// 车身划痕险
							ll_three_ll_4_et_1.setText(rate2percent(e.getRate()));
							ll_three_ll_4_et_2.setText(e.getStandardPremium());
							ll_three_ll_4_et_3.setText(e.getOffersCoefficient());
							ll_three_ll_4_et_4.setText(e.getRealPostPremium());
						} else if ("D2".equals(e.getRiskCode())) {// 新增加设备损失险
							ll_three_ll_5_et_2.setText(rate2percent(e.getRate()));
							ll_three_ll_5_et_3.setText(e.getStandardPremium());
							ll_three_ll_5_et_4.setText(e.getOffersCoefficient());
							ll_three_ll_5_et_5.setText(e.getRealPostPremium());
						} else if ("T".equals(e.getRiskCode())) {// 车载货物掉落责任险
							ll_three_ll_6_et_3.setText(rate2percent(e.getRate()));
							ll_three_ll_6_et_4.setText(e.getStandardPremium());
							ll_three_ll_6_et_5.setText(e.getOffersCoefficient());
							ll_three_ll_6_et_6.setText(e.getRealPostPremium());
						} else if ("M1".equals(e.getRiskCode())) {// 车轮单独损坏险
							ll_three_ll_7_et_1.setText(rate2percent(e.getRate()));
							ll_three_ll_7_et_2.setText(e.getStandardPremium());
							ll_three_ll_7_et_3.setText(e.getOffersCoefficient());
							ll_three_ll_7_et_4.setText(e.getRealPostPremium());
						} else if ("E".equals(e.getRiskCode())) {// 倒车镜、车窗玻璃单独损坏险
							ll_three_ll_8_et_2.setText(rate2percent(e.getRate()));
							ll_three_ll_8_et_3.setText(e.getStandardPremium());
							ll_three_ll_8_et_4.setText(e.getOffersCoefficient());
							ll_three_ll_8_et_5.setText(e.getRealPostPremium());
						} else if ("Y".equals(e.getRiskCode())) {// 玻璃单独破碎险
							ll_three_ll_9_et_1.setText(rate2percent(e.getRate()));
							ll_three_ll_9_et_2.setText(e.getStandardPremium());
							ll_three_ll_9_et_3.setText(e.getOffersCoefficient());
							ll_three_ll_9_et_4.setText(e.getRealPostPremium());
						} else if ("A4".equals(e.getRiskCode())) {// 新驾驶员医疗费用特约条款(A4)
							ll_three_ll_10_et_2.setText(e.getStandardPremium());
							ll_three_ll_10_et_3.setText(e.getOffersCoefficient());
							ll_three_ll_10_et_4.setText(e.getRealPostPremium());
						} else if ("X1".equals(e.getRiskCode())) {// 车损险无法找到第三方特约险
							ll_three_ll_11_et_1.setText(rate2percent(e.getRate()));
							ll_three_ll_11_et_2.setText(e.getStandardPremium());
							ll_three_ll_11_et_3.setText(e.getOffersCoefficient());
							ll_three_ll_11_et_4.setText(e.getRealPostPremium());
						}
					}
					// Stores this trial locally on a worker thread so initObj2Views can restore it
					// next time; the success dialog does not wait for the store.
					saveResult(1);

					DialogUtil.showDialog(context, -1, "提示", "计算成功", null, true, "确定", null, null, null);

				} else {
					DialogUtil.showDialog(context, -1, "提示", carQuoteResult.getRetMessage(), null, true, "确定", null, null,
							null);
				}

			}
		}
	}

	/**复制计算结果
	 */
	private void copyText() {
		//将计算结果复制到剪贴板
		clipboardManager.setText(ll_five_tv_result.getText().toString());
		ToastUtil.show(context, "已复制", Toast.LENGTH_LONG, Gravity.CENTER, 0, 0);
	}
	
	/**保存计算结果
	 * @param type 1代表试算报价保存，2代表方案保存
	 */
	private void saveResult(int type) {
		
		// Type 1 overwrites the local trial rows keyed "0"; type 2 uploads the quote as a named
		// scheme and re-downloads the quote tables. Both run on a new thread, type 2 reports back
		// only through handler, and any other type does nothing.
		switch (type) {
		case 1:
			//试算报价保存
			
			new Thread(){
				public void run() {
					//清除旧的试算数据
					carQuoteRiskCategoryManager.delete("basicinfoid=?", new String[]{"0"});
					// Old trial rows are deleted before the insert so only one trial, keyed "0",
					// exists at a time.
					carQuoteBasicInfoManager.delete("id=?", new String[]{"0"});
					carQuoteRiskCategoryManager.delete("basicinfoid=?", new String[]{"0"});
					carQuoteOffersInfoManager.delete("basicinfoid=?", new String[]{"0"});
					
					//将数据插入基础表
					carQuoteBasicInfoBean.setSalesmenNo(salesmen_no);
					carQuoteBasicInfoManager.insertTryCalculateData(carQuoteBasicInfoBean);
					//将数据插入险种表
					List<CarQuoteRiskcategoryBean> tempList = carQuoteBasicInfoBean.getCarquoteriskcategorylist();
					// Child rows are re-keyed to basic info id "0" so the queries in initObj2Views
					// find them; a null list is skipped.
					if(tempList != null){
						for (int i = 0; i < tempList.size(); i++) {
							tempList.get(i).setBasicInfoId("0");
						}
						carQuoteRiskCategoryManager.insertTryCalculateData(tempList);
					}
					//将数据插入报价表
					List<CarQuoteOffersInfoBean> tempList2 = carQuoteBasicInfoBean.getCarquoteoffersinfolist();
					if(tempList2 != null){
						for (int i = 0; i < tempList2.size(); i++) {
							tempList2.get(i).setBasicInfoId("0");
						}
						carQuoteOffersInfoManager.insertTryCalculateData(tempList2);
					}
				};
			}.start();
			
			break;

		case 2:  //方案保存
			new Thread() {
				public void run() {
					// An empty id means the scheme has not been uploaded, so it is added;
					// otherwise the existing record is updated.
					if (StringUtil.isNullOrEmpty(carQuoteBasicInfoBean.getId())) {
						//添加
						Log.i("点击保存", "点击保存");
						// PROGRESS_SHOW is sent before the upload work starts. Every outcome below sends
						// PROGRESS_DISMISS, except result 2, which sends only SCHEMENAME_EXIST.
						handler.sendEmptyMessage(PROGRESS_SHOW);
						carQuoteBasicInfoBean.setOperationType("2");
						carQuoteBasicInfoBean.setDataSources("Android");
						// addUploadData returns 0 on success, 2 when the scheme name already
						// exists and anything else on failure; 2 hands over to schemenameExist
						// with the progress dialog still shown.
						int result = carInsuranceQuote.addUploadData(carQuoteBasicInfoBean);
						if (result == 0) {
							// 同步车险表
							String[] tables = new String[] {
									"SFA_CARQUOTE_BASIC_INFO",
									"SFA_CARQUOTE_RISK_CATEGORY",
									"SFA_CARQUOTE_OFFERS_INFO" };
							// Success re-downloads the three quote tables so the local copy
							// matches what was uploaded.
							int sync = carInsuranceQuote.downloadCarQuoteTables(tables);
							// If the download fails, PROGRESS_DISMISS is still sent but no text message follows.
							if (sync == 0) {
								handler.sendEmptyMessage(PROGRESS_DISMISS);
								handler.sendMessage(handler.obtainMessage(
										DIALOG_SHOW, "保存成功"));
							} else {
								handler.sendEmptyMessage(PROGRESS_DISMISS);
							}
						} else if (result == 2) {
							// No PROGRESS_DISMISS here: the dialog stays until the user answers
							// the name question in schemenameExist.
							handler.sendEmptyMessage(SCHEMENAME_EXIST);
						} else {
							handler.sendEmptyMessage(PROGRESS_DISMISS);
							handler.sendMessage(handler.obtainMessage(
									DIALOG_SHOW, "保存失败"));
						}
					} else {
						//修改
						handler.sendEmptyMessage(PROGRESS_SHOW);
						// A non-empty name in the form replaces the bean's scheme name before the
						// update; an empty one keeps the old name.
						String schemeName = ll_five_et_name.getText().toString();
						if(!StringUtil.isNullOrEmpty(schemeName))
							carQuoteBasicInfoBean.setSchemeName(schemeName);
						int result = carInsuranceQuote.updateUploadData(carQuoteBasicInfoBean);
						if (result == 0) {
							// 把车险表删除，下载车险表
							String id = carQuoteBasicInfoBean.getId();
							// The record's local rows are deleted before the download so the
							// downloaded copy replaces them.
							carQuoteBasicInfoManager.delete("id=?", new String[]{id});
							
							carQuoteOffersInfoManager.delete("basicinfoid=?", new String[]{id});
							
							carQuoteRiskCategoryManager.delete("basicinfoid=?", new String[]{id});
							
							// 同步车险表
							String[] tables = new String[] {
									"SFA_CARQUOTE_BASIC_INFO",
									"SFA_CARQUOTE_RISK_CATEGORY",
									"SFA_CARQUOTE_OFFERS_INFO" };
							int sync = carInsuranceQuote.downloadCarQuoteTables(tables);
							if (sync == 0) {
								handler.sendEmptyMessage(PROGRESS_DISMISS);
								handler.sendMessage(handler.obtainMessage(
										DIALOG_SHOW, "修改成功"));
							} else {
								handler.sendEmptyMessage(PROGRESS_DISMISS);
							}
						} else {
							// A failed update keeps the local rows untouched.
							handler.sendEmptyMessage(PROGRESS_DISMISS);
							handler.sendMessage(handler.obtainMessage(
									DIALOG_SHOW, "修改失败"));
						}
					}
				}
			}.start();


			break;

		default:
			break;
		}
	}



	/** 保存方案时，方案名称已存在
	 * 
	 */
	public void schemenameExist(){
		
		// Asks whether to overwrite the scheme with the same name. Overwrite deletes the local
		// rows found by scheme name, force-uploads the bean and re-downloads the quote tables on a
		// worker thread; the other button just dismisses the progress dialog left showing by the
		// save thread.
		DialogUtil.showDialog(context, -1, "提示", "方案名称已存在", null, true, "覆盖数据", "修改方案名称", 
				//确定
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						new Thread(){
							public void run() {
								//以当前的方案名称查找数据（单引号转义）
								String schemeName = carQuoteBasicInfoBean.getSchemeName();
								String escapedName = schemeName == null ? null : schemeName.replace("'", "''");
								// Single quotes in the name are doubled before it is placed
								// between quotes, so O'Neil is searched as O''Neil.
								CarQuoteBasicInfoBean findData = carQuoteBasicInfoManager.queryData2("SELECT * FROM SFA_CARQUOTE_BASIC_INFO WHERE schemename='" + escapedName + "'");
								if(findData != null){
									String id = findData.getId();
									//删除数据
									carQuoteBasicInfoManager.delete("id=?", new String[]{id});
									carQuoteOffersInfoManager.delete("basicinfoid=?", new String[]{id});
									carQuoteRiskCategoryManager.delete("basicinfoid=?", new String[]{id});
								}

								// PROGRESS_SHOW is sent again; the dialog may still be showing
								// from the first attempt.
								handler.sendEmptyMessage(PROGRESS_SHOW);
								carQuoteBasicInfoBean.setOperationType("2");
								carQuoteBasicInfoBean.setDataSources("Android");
								int result = carInsuranceQuote.addForceUploadData(carQuoteBasicInfoBean);
								if(result == 0){
									//同步车险表
									String[] tables = new String[]{"SFA_CARQUOTE_BASIC_INFO","SFA_CARQUOTE_RISK_CATEGORY","SFA_CARQUOTE_OFFERS_INFO"};
									result = carInsuranceQuote.downloadCarQuoteTables(tables);
									if(result == 0){
										handler.sendEmptyMessage(PROGRESS_DISMISS);
										handler.sendMessage(handler.obtainMessage(DIALOG_SHOW, "保存成功"));
									}else{
										handler.sendEmptyMessage(PROGRESS_DISMISS);
									}
								}else{
									handler.sendEmptyMessage(PROGRESS_DISMISS);
									handler.sendMessage(handler.obtainMessage(DIALOG_SHOW, "保存失败"));
								}
								
							};
						}.start();
					}
				}, 
				//取消
				new DialogInterface.OnClickListener() {
					// Choosing to rename only dismisses the progress dialog, so the user can edit
					// the name and press save again.
					public void onClick(DialogInterface dialog, int which) {
						//修改方案名称
						handler.sendEmptyMessage(PROGRESS_DISMISS);
					}
				});
	}

    /**
     * Validates the form before a calculation. The checks run as one chain and only the first
     * failure is shown in a dialog; some later ones return false directly. Returns true only when
     * no check fails.
     */
    private boolean checkViews() {
        boolean flag = true;

        if (StringUtil.isNullOrEmpty(ll_one_ll_5_et_1.getText().toString())
                || !NumberUtil.isNumeric(ll_one_ll_5_et_1.getText()
                        .toString())) {
            DialogUtil.showDialog(context, -1, "警告", "新车购置价不能为空,且必须是数字",
                    null, true, "确定", null, null, null);
            flag = false;
        }else if(NumberUtil.hasPoint(ll_one_ll_5_et_1.getText().toString())){
            DialogUtil.showDialog(context, -1, "警告", "新车购置价不能包含小数点",
                    null, true, "确定", null, null, null);
            flag = false;
        }else if(StringUtil.isNullOrEmpty(ll_one_ll_6_tv_1_date.getText().toString())){
            DialogUtil.showDialog(context, -1, "警告", "初登日期不能为空",
                    null, true, "确定", null, null, null);
            flag = false;
        }else if (StringUtil.isNullOrEmpty(ll_one_ll_7_et_1.getText().toString())
                || !NumberUtil.isNumeric(ll_one_ll_7_et_1.getText()
                        .toString())) {
            DialogUtil.showDialog(context, -1, "警告", "实际使用年数不能为空,且必须是数字",
                    null, true, "确定", null, null, null);
            flag = false;
        }else if(StringUtil.isNullOrEmpty(ll_one_ll_8_et_1.getText().toString())
                || !NumberUtil.isNumeric(ll_one_ll_8_et_1.getText().toString())){
            DialogUtil.showDialog(context, -1, "警告", "核定载客座位必须填写，如果无数据请填写0！",
                    null, true, "确定", null, null, null);
            flag = false;
        }else if(ll_one_ll_3_sp_1_selected != null && !"A0".equals(ll_one_ll_3_sp_1_selected.getValue_code())
                && (StringUtil.isNullOrEmpty(ll_one_ll_9_et_1.getText().toString())
                || !NumberUtil.isNumeric(ll_one_ll_9_et_1.getText().toString()))){
            // Reached when a vehicle kind other than A0 is selected and the load weight is empty
            // or not numeric.
            DialogUtil.showDialog(context, -1, "警告", "核定载质量不能为空,且必须是数字",
                    null, true, "确定", null, null, null);
            flag = false;
        }else if (("8A".equals(ll_one_ll_4_sp_1_selected.getValue_code()) 
              || "8A".equals(ll_one_ll_4_sp_1_selected.getValue_code().split("-")[0]))
              && !(StringUtil.isNullOrEmpty(ll_one_ll_9_et_1.getText().toString()))
              && MathUtil.parseDouble(ll_one_ll_9_et_1.getText().toString()) >= 2) {
            // Reached for use nature 8A, alone or as the part before the first "-", with a weight
            // of 2 or more: "1.99" passes and "2" fails.
            DialogUtil.showDialog(context, -1, "警告", "家庭自用车吨位只能小于2吨",
                    null, true, "确定", null, null, null);
            flag = false;
        }else if(StringUtil.isNullOrEmpty(ll_one_ll_10_et_1.getText().toString())
                || !NumberUtil.isNumeric(ll_one_ll_10_et_1.getText().toString())){
            DialogUtil.showDialog(context, -1, "警告", "排量功率不能为空,且必须是数字",
                    null, true, "确定", null, null, null);
            flag = false;
        }else if(!StringUtil.isNullOrEmpty(ll_one_ll_9_et_1.getText().toString())
                && !NumberUtil.point3Num(ll_one_ll_9_et_1.getText().toString())){
            DialogUtil.showDialog(context, -1, "警告", "核定载质量小数点后数字不能超过三位",
                    null, true, "确定", null, null, null);
            flag = false;
        }else if(!NumberUtil.point3Num(ll_one_ll_10_et_1.getText().toString())){
            DialogUtil.showDialog(context, -1, "警告", "排量功率小数点后数字不能超过三位",
                    null, true, "确定", null, null, null);
            flag = false;
        }else if(StringUtil.isNullOrEmpty(ll_one_ll_13_et_1.getText().toString())
                || !NumberUtil.isNumeric(ll_one_ll_13_et_1.getText().toString())){
            DialogUtil.showDialog(context, -1, "警告", "优惠系数不能为空,且必须是数字",
                    null, true, "确定", null, null, null);
            flag = false;
        }else if(!NumberUtil.point4Num(ll_one_ll_13_et_1.getText().toString())){
            DialogUtil.showDialog(context, -1, "警告", "优惠系数小数点后数字不能超过4位",
                    null, true, "确定", null, null, null);
            flag = false;
        }else if(StringUtil.isNullOrEmpty(ll_one_ll_11_tv_1_date.getText().toString())){
            DialogUtil.showDialog(context, -1, "警告", "起保日期不能为空",
                    null, true, "确定", null, null, null);
            flag = false;
        }else if(StringUtil.isNullOrEmpty(ll_one_ll_12_tv_1_date.getText().toString())){
            DialogUtil.showDialog(context, -1, "警告", "终保日期不能为空",
                    null, true, "确定", null, null, null);
            flag = false;
        }else if(!checkDate()){
            // checkDate shows its own dialog, so this branch only sets the result.
            flag = false;
        }else if(TimeUtil.getTimestamp(ll_one_ll_6_tv_1_date.getText().toString())
                > TimeUtil.getTimestamp(ll_one_ll_11_tv_1_date.getText().toString())){
            DialogUtil.showDialog(context, -1, "警告", "初登日期不能大于起保日期",
                    null, true, "确定", null, null, null);
            flag = false;
        }else if(TimeUtil.getTimestamp(ll_one_ll_11_tv_1_date.getText().toString())
                >= TimeUtil.getTimestamp(ll_one_ll_12_tv_1_date.getText()
                        .toString())){
            DialogUtil.showDialog(context, -1, "警告", "起保日期不得大于或等于终保日期",
                    null, true, "确定", null, null, null);
            flag = false;
        }else if(StringUtil.isNullOrEmpty(ll_one_ll_13_et_1.getText().toString())
                || !NumberUtil.isNumeric(ll_one_ll_13_et_1.getText().toString())){
            DialogUtil.showDialog(context, -1, "警告", "优惠系数不能为空,且必须是数字",
                    null, true, "确定", null, null, null);
            flag = false;
        }else{
            // When the ratio box is checked its value must be numeric, within 1.3 to 2.0 and have
            // at most four decimals; each failure returns at once.
            if (ll_one_ll_14_cb_1.isChecked()) {
                if (StringUtil.isNullOrEmpty(ll_one_ll_14_et_1.getText().toString()) 
                        || !NumberUtil.isNumeric(ll_one_ll_14_et_1.getText().toString())) {
                    DialogUtil.showDialog(context, -1, "警告", "车损上浮比例不能为空,且必须是数字",
                            null, true, "确定", null, null, null);
                    return false;
                } else {//输入格式正确的情况下
                    if(MathUtil.parseDouble(ll_one_ll_14_et_1.getText().toString())< 1.3
                            || MathUtil.parseDouble(ll_one_ll_14_et_1.getText().toString())> 2.0){
                        DialogUtil.showDialog(context, -1, "警告", "车损上浮比例必须在1.3和2.0之间",
                                null, true, "确定", null, null, null);
                        return false;
                    }
                }
                if(!NumberUtil.point4Num(ll_one_ll_14_et_1.getText().toString())){
                    DialogUtil.showDialog(context, -1, "警告", "车损上浮比例值不能超过小数点后4位",
                            null, true, "确定", null, null, null);
                    return false;
                }
            }
            // Each checked row with a typed amount needs that amount non-empty and numeric,
            // reported one row at a time.
            if (ll_two_ll_2_cb_1.isChecked()
                    && (StringUtil.isNullOrEmpty(ll_two_ll_2_et_1.getText().toString()) 
                    || !NumberUtil.isNumeric(ll_two_ll_2_et_1.getText().toString()))) {
                DialogUtil.showDialog(context, -1, "警告", "损失险保额不能为空,且必须是数字",
                        null, true, "确定", null, null, null);
                flag = false;
            } else if (ll_two_ll_4_cb_1.isChecked()
                    && (StringUtil.isNullOrEmpty(ll_two_ll_4_et_1.getText().toString()) 
                    || !NumberUtil.isNumeric(ll_two_ll_4_et_1.getText().toString()))) {
                DialogUtil.showDialog(context, -1, "警告", "驾驶员保额不能为空,且必须是数字",
                        null, true, "确定", null, null, null);
                flag = false;
            } else if (ll_two_ll_5_cb_1.isChecked()
                    && (StringUtil.isNullOrEmpty(ll_two_ll_5_et_1.getText().toString()) 
                    || !NumberUtil.isNumeric(ll_two_ll_5_et_1.getText().toString())
                    || StringUtil.isNullOrEmpty(ll_two_ll_5_et_2.getText().toString())
                    || !NumberUtil.isNumeric(ll_two_ll_5_et_2.getText().toString()))) {
                DialogUtil.showDialog(context, -1, "警告", "乘客保额不能为空,且必须是数字",
                        null, true, "确定", null, null, null);
                flag = false;
            }else{
                //全选车上人员(乘客)：乘客座位数乘客座位数必须和核定载客座位数-1座的数量完全相等
                if(ll_two_ll_5_cb_1.isChecked()){
                    // Passenger seats must be positive and equal approved seats minus one: with 5
                    // approved seats only 4 passes.
                    int zuowei = MathUtil.parseInt(ll_two_ll_5_et_2.getText()
                            .toString());
                    int hedingzaike = MathUtil.parseInt(ll_one_ll_8_et_1
                            .getText().toString());
                    if(zuowei <= 0){
                        DialogUtil.showDialog(context, -1, "警告", "车上人员(乘客)座位数必须大于0！",
                                null, true, "确定", null, null, null);
                        return false;
                    }else if(zuowei != (hedingzaike -1)){
                        DialogUtil.showDialog(context, -1, "警告",
                                "车上人员(乘客)座位数只能为" + (hedingzaike - 1) + "座！",
                                null, true, "确定", null, null, null);
                        return false;
                    }
                }

                // The same non-empty and numeric rule for rows whose amount LinkedDepreciation may
                // have filled in.
                if (ll_two_ll_6_cb_1.isChecked()
                        && (StringUtil.isNullOrEmpty(ll_two_ll_6_et_1.getText().toString()) 
                        || !NumberUtil.isNumeric(ll_two_ll_6_et_1.getText().toString()))) {
                    DialogUtil.showDialog(context, -1, "警告", "盗抢险保额不能为空,且必须是数字",
                            null, true, "确定", null, null, null);
                    flag = false;
                } else if (ll_three_ll_3_cb_1.isChecked()
                        && (StringUtil.isNullOrEmpty(ll_three_ll_3_et_1.getText().toString()) 
                        || !NumberUtil.isNumeric(ll_three_ll_3_et_1.getText().toString()))) {
                    DialogUtil.showDialog(context, -1, "警告", "自燃险保额不能为空,且必须是数字",
                            null, true, "确定", null, null, null);
                    flag = false;
                } else if (ll_three_ll_5_cb_1.isChecked()
                        && (StringUtil.isNullOrEmpty(ll_three_ll_5_et_1.getText().toString()) 
                        || !NumberUtil.isNumeric(ll_three_ll_5_et_1.getText().toString()))) {
                    DialogUtil.showDialog(context, -1, "警告", "车上货物保额不能为空,且必须是数字",
                            null, true, "确定", null, null, null);
                    flag = false;
                } else if (ll_three_ll_8_cb_1.isChecked()
                        && (StringUtil.isNullOrEmpty(ll_three_ll_8_et_1.getText().toString()) 
                        || !NumberUtil.isNumeric(ll_three_ll_8_et_1.getText().toString()))) {
                    DialogUtil.showDialog(context, -1, "警告", "火灾爆炸保额不能为空,且必须是数字",
                            null, true, "确定", null, null, null);
                    flag = false;
                } else {
                    // Row 6 needs both values, both numeric, the first in 0..300 and the second in
                    // 0..60: 300 and 60 pass, 301 fails.
                    if (ll_three_ll_6_cb_1.isChecked()) {
                        if (StringUtil.isNullOrEmpty(ll_three_ll_6_et_1.getText()
                                .toString())
                                || StringUtil.isNullOrEmpty(ll_three_ll_6_et_2.getText()
                                        .toString())) {
                            DialogUtil.showDialog(context, -1, "警告", "车辆停驶损失险保额必须填写完整",
                                    null, true, "确定", null, null, null);
                            return false;
                        }else if(!NumberUtil.isNumeric(ll_three_ll_6_et_1.getText().toString())
                                || !NumberUtil.isNumeric(ll_three_ll_6_et_2.getText().toString()) ){
                            DialogUtil.showDialog(context, -1, "警告", "车辆停驶损失险保额必须填写数字",
                                    null, true, "确定", null, null, null);
                            return false;
                        }else if(MathUtil.parseInt(ll_three_ll_6_et_1.getText().toString()) > 300 
                                || MathUtil.parseInt(ll_three_ll_6_et_1.getText().toString()) <0
                                || MathUtil.parseInt(ll_three_ll_6_et_2.getText().toString()) > 60 
                                || MathUtil.parseInt(ll_three_ll_6_et_2.getText().toString()) <0){
                            DialogUtil.showDialog(context, -1, "警告", "车辆停驶损失险日赔偿金在[0-300]之间，天数在[0-60]之间",
                                    null, true, "确定", null, null, null);
                            return false;
                        }
                    } 
                    // The sum insured of row 2 may not exceed the new-car price, compared as whole
                    // numbers.
                    if(ll_two_ll_2_cb_1.isChecked() && !StringUtil.isNullOrEmpty(ll_two_ll_2_et_1
                            .getText().toString()) && !StringUtil.isNullOrEmpty(ll_one_ll_5_et_1.getText().toString())
                            && MathUtil.parseLong(ll_two_ll_2_et_1.getText().toString())
                                > MathUtil.parseLong(ll_one_ll_5_et_1.getText().toString())){
                        DialogUtil.showDialog(context, -1, "警告", "机动车辆损失险保额限额不能大于新车购置价",
                                null, true, "确定", null, null, null);
                        flag = false;
                    }else if(ll_two_ll_6_cb_1.isChecked() && !StringUtil.isNullOrEmpty(ll_two_ll_6_et_1
                            .getText().toString()) && !StringUtil.isNullOrEmpty(ll_one_ll_5_et_1.getText().toString())
                            && MathUtil.parseDouble(ll_two_ll_6_et_1.getText().toString())
                                > MathUtil.roundDouble2(MathUtil.sub(MathUtil.parseDouble(ll_one_ll_5_et_1.getText().toString()),Math.min(calculateDepreciation(), MathUtil.mul(MathUtil.parseDouble(ll_one_ll_5_et_1.getText().toString()), 0.8))))){
                        // The ceiling is the price minus the smaller of the depreciation and 80 %
                        // of the price, rounded to two places: price 100000 with depreciation
                        // 30000 gives 70000; with depreciation 90000 the cap 80000 applies and the
                        // ceiling is 20000. The next two checks use the same ceiling.
                        DialogUtil.showDialog(context, -1, "警告", "盗抢险保额不能大于" +
                                "(新车购置价折旧后的金额或者新车购置价)",
                                null, true, "确定", null, null, null);
                        flag = false;
                    }else if(ll_three_ll_3_cb_1.isChecked() && !StringUtil.isNullOrEmpty(ll_three_ll_3_et_1
                            .getText().toString()) && !StringUtil.isNullOrEmpty(ll_one_ll_5_et_1.getText().toString())
                            && MathUtil.parseDouble(ll_three_ll_3_et_1.getText().toString())
                                > MathUtil.roundDouble2(MathUtil.sub(MathUtil.parseDouble(ll_one_ll_5_et_1.getText().toString()),Math.min(calculateDepreciation(), MathUtil.mul(MathUtil.parseDouble(ll_one_ll_5_et_1.getText().toString()), 0.8))))){
                        DialogUtil.showDialog(context, -1, "警告", "自燃损失险保额不能大于" +
                                "(新车购置价折旧后的金额或者新车购置价)",
                                null, true, "确定", null, null, null);
                        flag = false;
                    }else if(ll_three_ll_8_cb_1.isChecked() && !StringUtil.isNullOrEmpty(ll_three_ll_8_et_1
                            .getText().toString()) && !StringUtil.isNullOrEmpty(ll_one_ll_5_et_1.getText().toString())
                            && MathUtil.parseDouble(ll_three_ll_8_et_1.getText().toString())
                                > MathUtil.roundDouble2(MathUtil.sub(MathUtil.parseDouble(ll_one_ll_5_et_1.getText().toString()),Math.min(calculateDepreciation(), MathUtil.mul(MathUtil.parseDouble(ll_one_ll_5_et_1.getText().toString()), 0.8))))){
                        DialogUtil.showDialog(context, -1, "警告", "火灾、爆炸、自燃损失险保额不能大于" +
                                "(新车购置价折旧后的金额或者新车购置价)",
                                null, true, "确定", null, null, null);
                        flag = false;
                    } else if ((!StringUtil.isNullOrEmpty(ll_three_ll_10_et_1.getText()
                            .toString()))&& NumberUtil.isNumeric(ll_three_ll_10_et_1
                                    .getText().toString())) {
                        // This branch needs ll_three_ll_10_et_1 non-empty and numeric whether or
                        // not its box is checked; the training-type default normally fills it.
                        double tempDouble = MathUtil.parseDouble(ll_three_ll_10_et_1.getText().toString());
                        // "gnw1" allows 10 to 30 and "gnw2" 15 to 60; other codes have no range.
                        if("gnw1".equals(ll_three_ll_10_sp_1_selected.getValue_code())){
                            if(tempDouble < 10 || tempDouble > 30){
                                DialogUtil.showDialog(context, -1, "警告", "选择国产车时，选择汽车专修厂特约费率只能在10%-30%之间浮动",
                                        null, true, "确定", null, null, null);
                                return false;
                            }
                        }else if("gnw2".equals(ll_three_ll_10_sp_1_selected.getValue_code())){
                            if(tempDouble < 15 || tempDouble > 60){
                                DialogUtil.showDialog(context, -1, "警告", "选择进口车时，选择汽车专修厂特约费率只能在15%-60%之间浮动",
                                        null, true, "确定", null, null, null);
                                return false;
                            }
                        }
                        // Rows 7, 10 and 11 of the third section require row 2 of the second
                        // section.
                        if (!ll_two_ll_2_cb_1.isChecked()
                                && (ll_three_ll_7_cb_1.isChecked()
                                || ll_three_ll_10_cb_1.isChecked()
                                || ll_three_ll_11_cb_1.isChecked())) {
                            DialogUtil.showDialog(context, -1, "警告",
                                    "未投保车辆损失险不得投保 " +
                                    "可选免赔额M1、指定专修厂特约条款X4、发动机特别损失险X1",
                                    null, true, "确定", null, null, null);
                            flag = false;
                        } else if ((ll_two_ll_2_cb_1.isChecked() || ll_two_ll_3_cb_1
                                .isChecked()) || !ll_three_ll_9_cb_1.isChecked()) {
                            // With travel tax collected, a curb weight is required unless the
                            // vehicle kind is A0.
                            if (ll_four_ll_1_cb_1.isChecked() && !"A0".equals(ll_one_ll_3_sp_1_selected.getValue_code()) &&
                                    StringUtil.isNullOrEmpty(ll_four_ll_2_et_1.getText().toString())) {
                                DialogUtil.showDialog(context, -1, "警告",
                                        "非客车整备质量不得为空",
                                        null, true, "确定", null, null, null);
                                flag = false;
                            }
                        } else {
                            // Reached only when rows 2 and 3 of the second section are both
                            // unchecked and ll_three_ll_9_cb_1 is checked.
                            DialogUtil.showDialog(context, -1, "警告",
                                    "投保教练车特约条款A必须先投保车损险A或三者险B",
                                    null, true, "确定", null, null, null);
                            flag = false;
                        }
                    } else {
                        DialogUtil.showDialog(context, -1, "警告", "指定专修厂特约条款车损险，车损险上浮不能为空，且必须是数字",
                                null, true, "确定", null, null, null);
                        flag = false;
                    }
                }
            }
        }

        return flag;
    }//折旧率管理类

	/** 联动折旧相关的计算预算依据。<br></br>
	 * 有些字段相关计算折旧需要联动修改
	 */ 
	public void LinkedDepreciation(){
		
		// Recomputes the insured values of ll_two_ll_6_et_1, ll_three_ll_3_et_1 and
		// ll_three_ll_8_et_1 as price minus depreciation. It does nothing until price, risk,
		// vehicle kind, use nature and both dates are present.
		if(!StringUtil.isNullOrEmpty(ll_one_ll_5_et_1.getText().toString()) && ll_one_ll_1_sp_1_selected!=null &&  ll_one_ll_3_sp_1_selected!=null && ll_one_ll_4_sp_1_selected!=null
				&& !StringUtil.isNullOrEmpty(ll_one_ll_6_tv_1_date.getText().toString()) && !StringUtil.isNullOrEmpty(ll_one_ll_11_tv_1_date.getText().toString())){
			// Example: price 200000 and depreciation 50000 write 150000; a depreciation of 170000
			// is capped at 160000, writing 40000.
			double depreciation = calculateDepreciation(); // 标准折旧
			// 限制：最高不能超过新车价格的80%
			double newBuyCar8Percent = MathUtil.mul(MathUtil.parseDouble(ll_one_ll_5_et_1.getText().toString()), 0.8);
			if(depreciation > newBuyCar8Percent){//最高不能超过新车价格的80%
				depreciation = newBuyCar8Percent;// 折旧额 = 新车价格*80%;
			}

			// 计算:保险价值 = 实际新车价格 - 折旧额;
			ll_two_ll_6_et_1.setText(MathUtil.formatDouble5(MathUtil.sub(MathUtil.parseDouble(ll_one_ll_5_et_1.getText().toString()), depreciation)));
			// The three fields always receive the same value, formatted by MathUtil.formatDouble5.
			ll_three_ll_3_et_1.setText(MathUtil.formatDouble5(MathUtil.sub(MathUtil.parseDouble(ll_one_ll_5_et_1.getText().toString()), depreciation)));
			ll_three_ll_8_et_1.setText(MathUtil.formatDouble5(MathUtil.sub(MathUtil.parseDouble(ll_one_ll_5_et_1.getText().toString()), depreciation)));
		}
	}

	/**
	 * 计算折旧
	 */
	private double calculateDepreciation() {
		// Delegates to CalculateHelp with the current selections and views plus
		// depreciationRateManager, and logs the value.
		double tempDouble = calculateHelp.calculateDepreciation(ll_one_ll_1_sp_1_selected, ll_one_ll_3_sp_1_selected, ll_one_ll_4_sp_1_selected, ll_one_ll_5_et_1, ll_one_ll_6_tv_1_date, ll_one_ll_8_et_1, ll_one_ll_9_et_1, ll_one_ll_11_tv_1_date, depreciationRateManager);
		Log.i("计算折旧价", tempDouble+"");
		return tempDouble;
	}
	
	/**
	 * First step of filling the form from carQuoteBasicInfoBean: sets the flag and moves the risk
	 * spinner to the saved code, whose listener then triggers refreshObj2Views2.
	 */
	public void refreshObj2Views(){
		isRefreshObj2Views = true;
		calculateHelp.setSpinnerPosition(ll_one_ll_1_sp_1, carQuoteBasicInfoBean.getRiskCode());
	}
	
	/** 表单初始就要模板进去。
	 */
	public void refreshObj2Views2(){
		// Second step: clears the flag and copies every saved field, coverage row and result back
		// into the views. The bean's risk list and quote result text must be non-null. Checking a
		// coverage box here fires its listener, so dependent fields are enabled as with manual
		// input.
		isRefreshObj2Views = false;
		calculateHelp.setSpinnerPosition(ll_one_ll_2_2_sp_1, carQuoteBasicInfoBean.getShortratemode());
		calculateHelp.setSpinnerPosition(ll_one_ll_3_sp_1, carQuoteBasicInfoBean.getCarkindCode());
		calculateHelp.setSpinnerPosition(ll_one_ll_4_sp_1, carQuoteBasicInfoBean.getUsenatureCode());
		ll_one_ll_5_et_1.setText(carQuoteBasicInfoBean.getNewCarBuyPrice());
		ll_one_ll_6_tv_1_date.setText(carQuoteBasicInfoBean.getCarGordonDate());
		ll_one_ll_7_et_1.setText(carQuoteBasicInfoBean.getActualuseYears());
		ll_one_ll_8_et_1.setText(carQuoteBasicInfoBean.getApprovedPassenger());
		ll_one_ll_9_et_1.setText(carQuoteBasicInfoBean.getPermittedWeight());
		ll_one_ll_10_et_1.setText(carQuoteBasicInfoBean.getDisplacementpower());
		ll_one_ll_11_tv_1_date.setText(carQuoteBasicInfoBean.getBegininsureDate());
		ll_one_ll_12_tv_1_date.setText(carQuoteBasicInfoBean.getEndinsureDate());
		
		ll_one_ll_13_et_1.setText(carQuoteBasicInfoBean.getOfferscoefficient());
		// Flag "1" checks the ratio box and fills its value; "2" unchecks it; any other value
		// leaves the box unchanged.
		if("1".equals(carQuoteBasicInfoBean.getIsautoinsureFloatratio())){
			ll_one_ll_14_cb_1.setChecked(true);
			ll_one_ll_14_et_1.setText(carQuoteBasicInfoBean.getAutoinsureFloatratio());
		}else if("2".equals(carQuoteBasicInfoBean.getIsautoinsureFloatratio())){
			ll_one_ll_14_cb_1.setChecked(false);
		}
		
		
		List<CarQuoteRiskcategoryBean> list = carQuoteBasicInfoBean.getCarquoteriskcategorylist();
		// Each saved row checks its coverage box and fills that row; rows not saved keep their
		// current state.
		for(int i = 0; i < list.size(); i++){
			CarQuoteRiskcategoryBean bean = list.get(i);
			if("BZ".equals(bean.getRiskCode())){
				ll_two_ll_1_cb_1.setChecked(true);
				calculateHelp.setSpinnerPosition(ll_two_ll_1_sp_1, bean.getFloatMarked());
				ll_two_ll_1_et_2.setText(bean.getStandardPremium());
				ll_two_ll_1_et_3.setText(bean.getOffersCoefficient());
				ll_two_ll_1_et_4.setText(bean.getRealPostPremium());

			}else if("A".equals(bean.getRiskCode())){
				ll_two_ll_2_cb_1.setChecked(true);
				if("1".equals(bean.getIsDeductible())){
					ll_two_ll_2_cb_2.setChecked(true);
				}else if("2".equals(bean.getIsDeductible())){
					ll_two_ll_2_cb_2.setChecked(false);
				}
				ll_two_ll_2_et_1.setText(bean.getSumInsured());
				ll_two_ll_2_et_2.setText(rate2percent(bean.getRate()));
				ll_two_ll_2_et_3.setText(bean.getStandardPremium());
				ll_two_ll_2_et_4.setText(bean.getOffersCoefficient());
				ll_two_ll_2_et_5.setText(bean.getRealPostPremium());
			}else if("B".equals(bean.getRiskCode())){
				ll_two_ll_3_cb_1.setChecked(true);
				calculateHelp.setSpinnerPosition(ll_two_ll_3_sp_1, bean.getQuota());
				if("1".equals(bean.getIsDeductible())){
					ll_two_ll_3_cb_2.setChecked(true);
				}else if("2".equals(bean.getIsDeductible())){
					ll_two_ll_3_cb_2.setChecked(false);
				}
				ll_two_ll_3_et_1.setText(rate2percent(bean.getRate()));
				ll_two_ll_3_et_2.setText(bean.getStandardPremium());
				ll_two_ll_3_et_3.setText(bean.getOffersCoefficient());
				ll_two_ll_3_et_4.setText(bean.getRealPostPremium());
			}else if("D11".equals(bean.getRiskCode())){
				ll_two_ll_4_cb_1.setChecked(true);
				if("1".equals(bean.getIsDeductible())){
					ll_two_ll_4_cb_2.setChecked(true);
				}else if("2".equals(bean.getIsDeductible())){
					ll_two_ll_4_cb_2.setChecked(false);
				}
				ll_two_ll_4_et_1.setText(bean.getSumInsured());
				ll_two_ll_4_et_2.setText(rate2percent(bean.getRate()));
				ll_two_ll_4_et_3.setText(bean.getStandardPremium());
				ll_two_ll_4_et_4.setText(bean.getOffersCoefficient());
				ll_two_ll_4_et_5.setText(bean.getRealPostPremium());
			}else if("D12".equals(bean.getRiskCode())){
				ll_two_ll_5_cb_1.setChecked(true);
				if("1".equals(bean.getIsDeductible())){
					ll_two_ll_5_cb_2.setChecked(true);
				}else if("2".equals(bean.getIsDeductible())){
					ll_two_ll_5_cb_2.setChecked(false);
				}
				ll_two_ll_5_et_1.setText(bean.getSumInsured());
				ll_two_ll_5_et_2.setText(bean.getQuota());
				ll_two_ll_5_et_3.setText(rate2percent(bean.getRate()));
				ll_two_ll_5_et_4.setText(bean.getStandardPremium());
				ll_two_ll_5_et_5.setText(bean.getOffersCoefficient());
				ll_two_ll_5_et_6.setText(bean.getRealPostPremium());
			}else if("G".equals(bean.getRiskCode())){
				ll_two_ll_6_cb_1.setChecked(true);
				if("1".equals(bean.getIsDeductible())){
					ll_two_ll_6_cb_2.setChecked(true);
				}else if("2".equals(bean.getIsDeductible())){
					ll_two_ll_6_cb_2.setChecked(false);
				}
				ll_two_ll_6_et_1.setText(bean.getSumInsured());
				ll_two_ll_6_et_2.setText(rate2percent(bean.getRate()));
				ll_two_ll_6_et_3.setText(bean.getStandardPremium());
				ll_two_ll_6_et_4.setText(bean.getOffersCoefficient());
				ll_two_ll_6_et_5.setText(bean.getRealPostPremium());
			}else if("M".equals(bean.getRiskCode())){
				ll_three_ll_1_cb_1.setChecked(true);
				
				ll_three_ll_1_et_2.setText(bean.getStandardPremium());
				ll_three_ll_1_et_3.setText(bean.getOffersCoefficient());
				ll_three_ll_1_et_4.setText(bean.getRealPostPremium());
			}else if("F".equals(bean.getRiskCode())){
				ll_three_ll_2_cb_1.setChecked(true);
				calculateHelp.setSpinnerPosition(ll_three_ll_2_sp_1, bean.getQuota());
				
				ll_three_ll_2_et_1.setText(rate2percent(bean.getRate()));
				ll_three_ll_2_et_2.setText(bean.getStandardPremium());
				ll_three_ll_2_et_3.setText(bean.getOffersCoefficient());
				ll_three_ll_2_et_4.setText(bean.getRealPostPremium());
			}else if("Z".equals(bean.getRiskCode())){
				ll_three_ll_3_cb_1.setChecked(true);
				if("1".equals(bean.getIsDeductible())){
					ll_three_ll_3_cb_2.setChecked(true);
				}else if("2".equals(bean.getIsDeductible())){
					ll_three_ll_3_cb_2.setChecked(false);
				}
				ll_three_ll_3_et_1.setText(bean.getSumInsured());
				ll_three_ll_3_et_2.setText(rate2percent(bean.getRate()));
				ll_three_ll_3_et_3.setText(bean.getStandardPremium());
				ll_three_ll_3_et_4.setText(bean.getOffersCoefficient());
				ll_three_ll_3_et_5.setText(bean.getRealPostPremium());
			}else if("L".equals(bean.getRiskCode())){
				ll_three_ll_4_cb_1.setChecked(true);
				if("1".equals(bean.getIsDeductible())){
					ll_three_ll_4_cb_2.setChecked(true);
				}else if("2".equals(bean.getIsDeductible())){
					ll_three_ll_4_cb_2.setChecked(false);
				}
				
				calculateHelp.setSpinnerPosition(ll_three_ll_4_sp_1, bean.getQuota());
				
				ll_three_ll_4_et_1.setText(rate2percent(bean.getRate()));
				ll_three_ll_4_et_2.setText(bean.getStandardPremium());
				ll_three_ll_4_et_3.setText(bean.getOffersCoefficient());
				ll_three_ll_4_et_4.setText(bean.getRealPostPremium());
			}else if("D2".equals(bean.getRiskCode())){
				ll_three_ll_5_cb_1.setChecked(true);
				if("1".equals(bean.getIsDeductible())){
					ll_three_ll_5_cb_2.setChecked(true);
				}else if("2".equals(bean.getIsDeductible())){
					ll_three_ll_5_cb_2.setChecked(false);
				}
				ll_three_ll_5_et_1.setText(bean.getSumInsured());
				ll_three_ll_5_et_2.setText(rate2percent(bean.getRate()));
				ll_three_ll_5_et_3.setText(bean.getStandardPremium());
				ll_three_ll_5_et_4.setText(bean.getOffersCoefficient());
				ll_three_ll_5_et_5.setText(bean.getRealPostPremium());
			}else if("T".equals(bean.getRiskCode())){
				ll_three_ll_6_cb_1.setChecked(true);
				
				ll_three_ll_6_et_1.setText(bean.getSumInsured());
				ll_three_ll_6_et_2.setText(bean.getQuota());
				ll_three_ll_6_et_3.setText(rate2percent(bean.getRate()));
				ll_three_ll_6_et_4.setText(bean.getStandardPremium());
				ll_three_ll_6_et_5.setText(bean.getOffersCoefficient());
				ll_three_ll_6_et_6.setText(bean.getRealPostPremium());
			}else if("M1".equals(bean.getRiskCode())){
				ll_three_ll_7_cb_1.setChecked(true);
				calculateHelp.setSpinnerPosition(ll_three_ll_7_sp_1, bean.getQuota());
				
				// Rows M1 and A4 show the stored rate as it is, without conversion to a
				// percentage.
				ll_three_ll_7_et_1.setText(bean.getRate());
				ll_three_ll_7_et_2.setText(bean.getStandardPremium());
				ll_three_ll_7_et_3.setText(bean.getOffersCoefficient());
				ll_three_ll_7_et_4.setText(bean.getRealPostPremium());
			}else if("E".equals(bean.getRiskCode())){
				ll_three_ll_8_cb_1.setChecked(true);
				if("1".equals(bean.getIsDeductible())){
					ll_three_ll_8_cb_2.setChecked(true);
				}else if("2".equals(bean.getIsDeductible())){
					ll_three_ll_8_cb_2.setChecked(false);
				}
				ll_three_ll_8_et_1.setText(bean.getSumInsured());
				ll_three_ll_8_et_2.setText(rate2percent(bean.getRate()));
				ll_three_ll_8_et_3.setText(bean.getStandardPremium());
				ll_three_ll_8_et_4.setText(bean.getOffersCoefficient());
				ll_three_ll_8_et_5.setText(bean.getRealPostPremium());
			}else if("Y".equals(bean.getRiskCode())){
				ll_three_ll_9_cb_1.setChecked(true);
		
				ll_three_ll_9_et_1.setText(rate2percent(bean.getRate()));
				ll_three_ll_9_et_2.setText(bean.getStandardPremium());
				ll_three_ll_9_et_3.setText(bean.getOffersCoefficient());
				ll_three_ll_9_et_4.setText(bean.getRealPostPremium());
			}else if("A4".equals(bean.getRiskCode())){
				ll_three_ll_10_cb_1.setChecked(true);
				calculateHelp.setSpinnerPosition(ll_three_ll_10_sp_1, bean.getTrainingTypesCode());
				
				ll_three_ll_10_et_1.setText(bean.getRate());
				ll_three_ll_10_et_2.setText(bean.getStandardPremium());
				ll_three_ll_10_et_3.setText(bean.getOffersCoefficient());
				ll_three_ll_10_et_4.setText(bean.getRealPostPremium());
			}else if("X1".equals(bean.getRiskCode())){
				ll_three_ll_11_cb_1.setChecked(true);
				if("1".equals(bean.getIsDeductible())){
					ll_three_ll_11_cb_2.setChecked(true);
				}else if("2".equals(bean.getIsDeductible())){
					ll_three_ll_11_cb_2.setChecked(false);
				}
				ll_three_ll_11_et_1.setText(rate2percent(bean.getRate()));
				ll_three_ll_11_et_2.setText(bean.getStandardPremium());
				ll_three_ll_11_et_3.setText(bean.getOffersCoefficient());
				ll_three_ll_11_et_4.setText(bean.getRealPostPremium());
			}
		}
		
		// Only flag "1" shows a travel tax; otherwise the tax field is emptied.
		if("1".equals(carQuoteBasicInfoBean.getIstraveltax())){
			ll_four_ll_1_cb_1.setChecked(true);
			ll_four_ll_1_et_1.setText(carQuoteBasicInfoBean.getTraveltax());
		}else{
			ll_four_ll_1_cb_1.setChecked(false);
			ll_four_ll_1_et_1.setText("");
		}
		ll_four_ll_2_et_1.setText(carQuoteBasicInfoBean.getCurbWeight());
		ll_four_ll_3_et_1.setText(carQuoteBasicInfoBean.getEngineNo());
		ll_four_ll_4_et_1.setText(carQuoteBasicInfoBean.getLicenseplateNumber());
		ll_four_ll_5_et_1.setText(carQuoteBasicInfoBean.getChassisNumber());
		ll_four_ll_6_et_1.setText(carQuoteBasicInfoBean.getPolicyholderName());
		ll_four_ll_7_et_1.setText(carQuoteBasicInfoBean.getPolicyholderpPhone());
		
		// The saved result text has '|' turned into line breaks, as after a calculation.
		ll_five_et_name.setText(carQuoteBasicInfoBean.getSchemeName());
		ll_five_tv_result.setText(carQuoteBasicInfoBean.getQuoteResults().replace('|', '\n'));
		
		
	}

	
	// 清空按钮
	public void clearViewsAndObj() {
		
		// Resets every input to its start state, empties all results and clears the working bean.
		clearResultViews();
		
        // Resetting the risk spinner can fire riskItemSelectListener, which rebuilds the dependent
        // lists for the first code.
        ll_one_ll_1_sp_1.setSelection(0);
        ll_one_ll_2_2_sp_1.setSelection(0);
        ll_one_ll_3_sp_1.setSelection(0);
        ll_one_ll_4_sp_1.setSelection(0);
        
        ll_one_ll_5_et_1.setText("");
        // initDateTime refills all three dates from today.
        initDateTime();
        ll_one_ll_7_et_1.setText("");
        ll_one_ll_8_et_1.setText("");
        ll_one_ll_9_et_1.setText("");
        ll_one_ll_10_et_1.setText("");
        ll_one_ll_13_et_1.setText("0.7");
        ll_one_ll_14_cb_1.setChecked(false);
        
        
        ll_two_ll_1_cb_1.setChecked(false);
        ll_two_ll_1_sp_1.setSelection(0);
        ll_two_ll_2_cb_1.setChecked(false);
        ll_two_ll_3_cb_1.setChecked(false);
        ll_two_ll_3_sp_1.setSelection(0);
        ll_two_ll_4_cb_1.setChecked(false);
        ll_two_ll_5_cb_1.setChecked(false);
        ll_two_ll_6_cb_1.setChecked(false);
        
        
        ll_three_ll_1_cb_1.setChecked(false);
        ll_three_ll_2_cb_1.setChecked(false);ll_three_ll_2_sp_1.setSelection(0);
        ll_three_ll_3_cb_1.setChecked(false);
        ll_three_ll_4_cb_1.setChecked(false); ll_three_ll_4_sp_1.setSelection(0);
        ll_three_ll_5_cb_1.setChecked(false);
        ll_three_ll_6_cb_1.setChecked(false);
        ll_three_ll_7_cb_1.setChecked(false); ll_three_ll_7_sp_1.setSelection(0);
        ll_three_ll_8_cb_1.setChecked(false);
        ll_three_ll_9_cb_1.setChecked(false);
        ll_three_ll_10_cb_1.setChecked(false); ll_three_ll_10_sp_1.setSelection(0);
        ll_three_ll_11_cb_1.setChecked(false);
        
        
        
        ll_four_ll_1_cb_1.setChecked(false); ll_four_ll_1_et_1.setText("");
        ll_four_ll_2_et_1.setText("");
        ll_four_ll_3_et_1.setText("");
        ll_four_ll_4_et_1.setText("");
        ll_four_ll_5_et_1.setText("");
        ll_four_ll_6_et_1.setText("");
        ll_four_ll_7_et_1.setText("");
        
        //姓名
        ll_five_et_name.setText("");
        //（保费计算结果）
        ll_five_tv_result.setText("");
        
        // The bean is cleared last, after no view still shows its values.
        carQuoteBasicInfoBean.clear();
    }

    /**
     * Empties only the result fields of both sections; inputs and checked boxes stay as they are.
     */
    private void clearResultViews() {

		//车辆损失险
		ll_two_ll_1_et_2.setText("");
		ll_two_ll_1_et_3.setText("");
		ll_two_ll_1_et_4.setText("");
		
		//机动车辆损失险主附加
		ll_two_ll_2_et_2.setText("");
		ll_two_ll_2_et_3.setText("");
		ll_two_ll_2_et_4.setText("");
		ll_two_ll_2_et_5.setText("");
		
		//挂车损失险
		ll_two_ll_3_et_1.setText("");
		ll_two_ll_3_et_2.setText("");
		ll_two_ll_3_et_3.setText("");
		ll_two_ll_3_et_4.setText("");
		
		//挂车损失险主附加
		ll_two_ll_4_et_2.setText("");
		ll_two_ll_4_et_3.setText("");
		ll_two_ll_4_et_4.setText("");
		ll_two_ll_4_et_5.setText("");
		
		//第三者责任险
		ll_two_ll_5_et_3.setText("");
		ll_two_ll_5_et_4.setText("");
		ll_two_ll_5_et_5.setText("");
		ll_two_ll_5_et_6.setText("");
		
		//司机乘客责任险
		ll_two_ll_6_et_2.setText("");
		ll_two_ll_6_et_3.setText("");
		ll_two_ll_6_et_4.setText("");
		ll_two_ll_6_et_5.setText("");

		// 1、车身划痕损失险
		ll_three_ll_1_et_1.setText("");
		ll_three_ll_1_et_2.setText("");
		ll_three_ll_1_et_3.setText("");
		ll_three_ll_1_et_4.setText("");

		// 2、机动车发动机损坏险
		ll_three_ll_2_et_1.setText("");
		ll_three_ll_2_et_2.setText("");
		ll_three_ll_2_et_3.setText("");
		ll_three_ll_2_et_4.setText("");

		// 3、车载货物掉落责任险
		ll_three_ll_3_et_2.setText("");
		ll_three_ll_3_et_3.setText("");
		ll_three_ll_3_et_4.setText("");
		ll_three_ll_3_et_5.setText("");

		// 4、基本全车盗抢险
		ll_three_ll_4_et_1.setText("");
		ll_three_ll_4_et_2.setText("");
		ll_three_ll_4_et_3.setText("");
		ll_three_ll_4_et_4.setText("");

		// 5、基本车上人员责任险(1)
		ll_three_ll_5_et_2.setText("");
		ll_three_ll_5_et_3.setText("");
		ll_three_ll_5_et_4.setText("");
		ll_three_ll_5_et_5.setText("");

		// 6、基本车上人员责任险(2)
		ll_three_ll_6_et_3.setText("");
		ll_three_ll_6_et_4.setText("");
		ll_three_ll_6_et_5.setText("");
		ll_three_ll_6_et_6.setText("");

		// 7、无法找到第三方特约险
		ll_three_ll_7_et_1.setText("");
		ll_three_ll_7_et_2.setText("");
		ll_three_ll_7_et_3.setText("");
		ll_three_ll_7_et_4.setText("");

		// 8、玻璃单独破碎险
		ll_three_ll_8_et_2.setText("");
		ll_three_ll_8_et_3.setText("");
		ll_three_ll_8_et_4.setText("");
		ll_three_ll_8_et_5.setText("");

		// 9、自燃损失险
		ll_three_ll_9_et_1.setText("");
		ll_three_ll_9_et_2.setText("");
		ll_three_ll_9_et_3.setText("");
		ll_three_ll_9_et_4.setText("");

		// 10、新增加设备损失险
		ll_three_ll_10_et_2.setText("");
		ll_three_ll_10_et_3.setText("");
		ll_three_ll_10_et_4.setText("");

		// 11、车上货物责任险
		ll_three_ll_11_et_1.setText("");
		ll_three_ll_11_et_2.setText("");
		ll_three_ll_11_et_3.setText("");
		ll_three_ll_11_et_4.setText("");

	}
    
	/**
	 * Converts a stored rate to a percentage for display: multiplied by 100 and formatted by
	 * MathUtil.formatDouble, so 0.0125 becomes 1.25 before formatting. Null or empty gives an
	 * empty string.
	 */
	public String rate2percent(String rate){
		if(StringUtil.isNullOrEmpty(rate)){
			return "";
		}
		return MathUtil.formatDouble(MathUtil.mul(MathUtil.parseDouble(rate), 100D));
	}
	
	 /**
	  * INVISIBLE hides the clear button but keeps its space in the layout.
	  */
	 public void showAddButton(boolean status){
	    	
			if(status){
				btn_clear.setVisibility(View.VISIBLE);
			} else {
				btn_clear.setVisibility(View.INVISIBLE);
			}
	    
	}
	 /**
	  * Initializes ShareSDK on every call and opens the one-key share UI with the given text;
	  * onClick passes the shown result.
	  */
	 private void showShare(String qrcodeUrl) {
	        ShareSDK.initSDK(context);
	        OnekeyShare oks = new OnekeyShare();
	        // text是分享文本，所有平台都需要这个字段
	        oks.setText(qrcodeUrl);

	        // 启动分享GUI
	        oks.show(context);
	    }

}
