/*
 * Lets the user tick eight discount rows, pick a grade for each from a spinner, and set an
 * adjusted coefficient that must lie between a minimum and a maximum loaded from the local
 * rate-adjustment table. onCreate reads two optional lists from the launching Intent. init then
 * builds the managers, views, checkbox-to-control links, spinner adapters and focus checks, and
 * finally fills the rows either from previously saved offers or by ticking rows named in the group
 * contents. On save, every ticked row is validated, getData turns the ticked rows into offer
 * beans, getxishu multiplies their adjusted values into one coefficient, and a confirmation dialog
 * returns the list to the caller as the activity result. Each row is tied to one fixed code, and
 * that row-to-code pairing is repeated in initObj2Views, initCheckBox, setEditTextValue_N and
 * getData.
 */
package com.eldevan.activity.esales;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.eldevan.R;
import com.eldevan.adapter.MySpinnerAdapter;
import com.eldevan.common.BaseActivity;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.SerializableObject;
import com.eldevan.common.entity.CarQuoteGroupContentsInfoBean;
import com.eldevan.common.entity.CarQuoteOffersInfoBean;
import com.eldevan.common.entity.MyCodeEntity;
import com.eldevan.common.entity.RateAdjustmentFactorBean;
import com.eldevan.common.sqlite.CarQuoteOffersInfoManager;
import com.eldevan.common.sqlite.ParamValuefeePersentManager;
import com.eldevan.common.sqlite.RateAdjustmentFactorManager;
import com.eldevan.common.utils.DialogUtil;
import com.eldevan.common.utils.MathUtil;
import com.eldevan.common.utils.NumberUtil;
import com.eldevan.common.utils.StringUtil;
import com.eldevan.common.utils.TimeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 计算优惠系数
 */
public class CalculateDiscountRatioActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message code the handler acts on; any other code falls into the default branch and is
     * ignored.
     */
    private static final int SCROLL_TO = 33;
    /**
     * Holds this activity so that anonymous listeners and dialogs can pass it as a Context, and so
     * that initView can pass it as the click listener.
     */
    private CalculateDiscountRatioActivity context;
    //接受参数
    private List<CarQuoteGroupContentsInfoBean> carQuoteGroupContentsInfoBeanList;
    /**
     * Both lists come from Intent extras and may be null. When the offers list is non-empty, it
     * alone decides the initial row values and the group contents list is not read.
     */
    private List<CarQuoteOffersInfoBean> carquoteoffersinfobeanList;
    //数据库
    private ParamValuefeePersentManager paramValuefeePersentManager;
    /**
     * Looks up the minimum and maximum coefficient for a project code and content code pair; every
     * setEditTextValue_N uses it.
     */
    private RateAdjustmentFactorManager rateAdjustmentFactorManager; //调整范围
    private CarQuoteOffersInfoManager carQuoteOffersInfoManager;
    //控件
    private Button btn_save_back;
    private ImageButton ib_back;
    /**
     * Scrolled back to its left edge by the handler a few milliseconds after each resume.
     */
    private HorizontalScrollView hs_content;
    /**
     * Each row N has a checkbox that enables it, a grade spinner, et_1 and et_2 holding the lower
     * and upper bound, and et_3 holding the adjusted value the user edits. Rows 1 to 8 map to
     * RAP01, RAP02, RAP03, RAP04, RAP08, RAP06, RAP15 and RAP14 in that order.
     */
    private CheckBox ll_one_ll_1_cb_1;
    private EditText ll_one_ll_1_et_1;
    private EditText ll_one_ll_1_et_2;
    private EditText ll_one_ll_1_et_3;
    private Spinner ll_one_ll_1_sp_1;
    private CheckBox ll_one_ll_2_cb_1;
    private EditText ll_one_ll_2_et_1;
    private EditText ll_one_ll_2_et_2;
    private EditText ll_one_ll_2_et_3;
    private Spinner ll_one_ll_2_sp_1;
    private CheckBox ll_one_ll_3_cb_1;
    private EditText ll_one_ll_3_et_1;
    private EditText ll_one_ll_3_et_2;
    private Spinner ll_one_ll_3_sp_1;
    private EditText ll_one_ll_3_et_3;
    private CheckBox ll_one_ll_4_cb_1;
    private EditText ll_one_ll_4_et_1;
    private EditText ll_one_ll_4_et_2;
    private EditText ll_one_ll_4_et_3;
    private Spinner ll_one_ll_4_sp_1;
    private CheckBox ll_one_ll_5_cb_1;
    private EditText ll_one_ll_5_et_1;
    private EditText ll_one_ll_5_et_2;
    private EditText ll_one_ll_5_et_3;
    private Spinner ll_one_ll_5_sp_1;
    private CheckBox ll_one_ll_6_cb_1;
    private EditText ll_one_ll_6_et_1;
    private EditText ll_one_ll_6_et_2;
    private EditText ll_one_ll_6_et_3;
    private Spinner ll_one_ll_6_sp_1;
    private CheckBox ll_one_ll_7_cb_1;
    private EditText ll_one_ll_7_et_1;
    private EditText ll_one_ll_7_et_2;
    private EditText ll_one_ll_7_et_3;
    private Spinner ll_one_ll_7_sp_1;
    private CheckBox ll_one_ll_8_cb_1;
    private EditText ll_one_ll_8_et_1;
    private EditText ll_one_ll_8_et_2;
    private EditText ll_one_ll_8_et_3;
    private Spinner ll_one_ll_8_sp_1;

    /**
     * Current spinner choice per row, read by setEditTextValue_N and getData. Each starts as an
     * empty entity, so getValue_code can be called before any item has been selected. The spinner
     * listeners replace it, and so does the database lookup in initObj2Views.
     */
    private MyCodeEntity ll_one_ll_1_sp_1_selected = new MyCodeEntity();//下拉框值
    private MyCodeEntity ll_one_ll_2_sp_1_selected = new MyCodeEntity();
    private MyCodeEntity ll_one_ll_3_sp_1_selected = new MyCodeEntity();
    private MyCodeEntity ll_one_ll_4_sp_1_selected = new MyCodeEntity();
    private MyCodeEntity ll_one_ll_5_sp_1_selected = new MyCodeEntity();
    private MyCodeEntity ll_one_ll_6_sp_1_selected = new MyCodeEntity();
    private MyCodeEntity ll_one_ll_7_sp_1_selected = new MyCodeEntity();
    private MyCodeEntity ll_one_ll_8_sp_1_selected = new MyCodeEntity();

	/*显示线程*/
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // The handler is created with no Looper argument, so it runs on the thread that built
            // the activity, the UI thread; only SCROLL_TO does anything.
            switch (message.what) {
                case SCROLL_TO:
                    // Scrolls to x 0, y 0, the left edge of the horizontal content.
                    hs_content.scrollTo(0, 0);
                    break;
                default:
                    break;
            }
            ;// end switch
        }// end handleMessage
    };// end handler

    /**
     * The layout must be set before init, because initView looks up every control by id. context
     * is assigned before init because initObj and initView pass it on.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.easles_discountratio);
        // Registers this activity with the shared MyActivityManager instance before any data is
        // read.
        MyActivityManager.getInstance().addActivity(this);
        context = this;
        // getSerializableExtra returns null for a missing key, and init accepts a null list for
        // either extra; the casts to List are unchecked.
        carQuoteGroupContentsInfoBeanList = (List<CarQuoteGroupContentsInfoBean>) this.getIntent().getSerializableExtra("carquotegroupcontentsinfo");
        carquoteoffersinfobeanList = (List<CarQuoteOffersInfoBean>) this.getIntent().getSerializableExtra("carquoteoffers");
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posts SCROLL_TO with a 3 ms delay instead of scrolling at once, so the scroll runs in a
        // later turn of the message loop, after onResume has returned.
        handler.sendEmptyMessageDelayed(SCROLL_TO, 3);
    }

	/* 初始化 */

    private void init() {
        // Order matters. The managers come first because initSpinner queries them, and the views
        // come before anything touches a control. initLinked must run before any setChecked call
        // so that ticking a row through its listener also enables its spinner and et_3.
        // initSpinner must precede initObj2Views because setSpinnerPosition reads the spinner
        // adapter.
        initObj();
        initView();
        initLinked();
        initSpinner();
        initEditText();
        // Saved offers take precedence: with a non-empty offers list, initCheckBox is skipped and
        // the group contents are never consulted.
        if (carquoteoffersinfobeanList == null || carquoteoffersinfobeanList.size() == 0) {
            initCheckBox();
        } else {
            initObj2Views();
        }
    }
//CarQuoteOffersInfoBean对象赋值给View(当界面传过来对象时初始化数据)

    public void initObj2Views() {
        // Restores each saved offer into the row that owns its offer name. Names that match no row
        // are skipped, and if two offers share a name the later one overwrites the row. In each
        // branch the spinner listener is removed while the saved content code is selected, the
        // selected field is filled from queryDataByValueCode, and the listener is put back. Only
        // then are the three texts written from the bean.
        if (carquoteoffersinfobeanList != null && carquoteoffersinfobeanList.size() > 0)
            for (int i = 0; i < carquoteoffersinfobeanList.size(); i++) {
                CarQuoteOffersInfoBean bean = carquoteoffersinfobeanList.get(i);
                // Offer names are compared by exact string equality with the fixed row codes.
                // Because every code is distinct, at most one branch runs per bean.
                if ("RAP01".equals(bean.getOfferName())) {
                    ll_one_ll_1_cb_1.setChecked(true);
                    // While the listener is detached, a selection change made by
                    // setSpinnerPosition cannot reach setEditTextValue_1, which would reset et_3
                    // to the table minimum.
                    ll_one_ll_1_sp_1.setOnItemSelectedListener(null);
                    // Needs initSpinner to have run, since setSpinnerPosition casts and reads this
                    // spinner's adapter.
                    setSpinnerPosition(ll_one_ll_1_sp_1, bean.getOfferContent());
                    // Fills the selected field from the stored code directly, because the detached
                    // listener is not there to do it.
                    ll_one_ll_1_sp_1_selected = paramValuefeePersentManager.queryDataByValueCode(bean.getOfferContent());
                    ll_one_ll_1_sp_1.setOnItemSelectedListener(ll_one_ll_1_sp_1_listener);
                    // Written after the listener is reattached, so the saved bound and adjusted
                    // texts replace whatever row 1 held before, including bounds loaded earlier
                    // from the table.
                    ll_one_ll_1_et_1.setText(bean.getStandardOfferVal());
                    ll_one_ll_1_et_2.setText(bean.getAdjustLimit());
                    ll_one_ll_1_et_3.setText(bean.getAdjustedOfferVal());
                } else if ("RAP02".equals(bean.getOfferName())) {
                    ll_one_ll_2_cb_1.setChecked(true);
                    ll_one_ll_2_sp_1.setOnItemSelectedListener(null);
                    setSpinnerPosition(ll_one_ll_2_sp_1, bean.getOfferContent());
                    ll_one_ll_2_sp_1_selected = paramValuefeePersentManager.queryDataByValueCode(bean.getOfferContent());
                    ll_one_ll_2_sp_1.setOnItemSelectedListener(ll_one_ll_2_sp_1_listener);
                    ll_one_ll_2_et_1.setText(bean.getStandardOfferVal());
                    ll_one_ll_2_et_2.setText(bean.getAdjustLimit());
                    ll_one_ll_2_et_3.setText(bean.getAdjustedOfferVal());
                } else if ("RAP03".equals(bean.getOfferName())) {
                    ll_one_ll_3_cb_1.setChecked(true);
                    ll_one_ll_3_sp_1.setOnItemSelectedListener(null);
                    setSpinnerPosition(ll_one_ll_3_sp_1, bean.getOfferContent());
                    ll_one_ll_3_sp_1_selected = paramValuefeePersentManager.queryDataByValueCode(bean.getOfferContent());
                    ll_one_ll_3_sp_1.setOnItemSelectedListener(ll_one_ll_3_sp_1_listener);
                    ll_one_ll_3_et_1.setText(bean.getStandardOfferVal());
                    ll_one_ll_3_et_2.setText(bean.getAdjustLimit());
                    ll_one_ll_3_et_3.setText(bean.getAdjustedOfferVal());
                } else if ("RAP04".equals(bean.getOfferName())) {
                    ll_one_ll_4_cb_1.setChecked(true);
                    ll_one_ll_4_sp_1.setOnItemSelectedListener(null);
                    setSpinnerPosition(ll_one_ll_4_sp_1, bean.getOfferContent());
                    ll_one_ll_4_sp_1_selected = paramValuefeePersentManager.queryDataByValueCode(bean.getOfferContent());
                    ll_one_ll_4_sp_1.setOnItemSelectedListener(ll_one_ll_4_sp_1_listener);
                    ll_one_ll_4_et_1.setText(bean.getStandardOfferVal());
                    ll_one_ll_4_et_2.setText(bean.getAdjustLimit());
                    ll_one_ll_4_et_3.setText(bean.getAdjustedOfferVal());
                } else if ("RAP08".equals(bean.getOfferName())) {
                    ll_one_ll_5_cb_1.setChecked(true);
                    ll_one_ll_5_sp_1.setOnItemSelectedListener(null);
                    setSpinnerPosition(ll_one_ll_5_sp_1, bean.getOfferContent());
                    ll_one_ll_5_sp_1_selected = paramValuefeePersentManager.queryDataByValueCode(bean.getOfferContent());
                    ll_one_ll_5_sp_1.setOnItemSelectedListener(ll_one_ll_5_sp_1_listener);
                    ll_one_ll_5_et_1.setText(bean.getStandardOfferVal());
                    ll_one_ll_5_et_2.setText(bean.getAdjustLimit());
                    ll_one_ll_5_et_3.setText(bean.getAdjustedOfferVal());
                } else if ("RAP06".equals(bean.getOfferName())) {
                    ll_one_ll_6_cb_1.setChecked(true);
                    ll_one_ll_6_sp_1.setOnItemSelectedListener(null);
                    setSpinnerPosition(ll_one_ll_6_sp_1, bean.getOfferContent());
                    ll_one_ll_6_sp_1_selected = paramValuefeePersentManager.queryDataByValueCode(bean.getOfferContent());
                    ll_one_ll_6_sp_1.setOnItemSelectedListener(ll_one_ll_6_sp_1_listener);
                    ll_one_ll_6_et_1.setText(bean.getStandardOfferVal());
                    ll_one_ll_6_et_2.setText(bean.getAdjustLimit());
                    ll_one_ll_6_et_3.setText(bean.getAdjustedOfferVal());
                } else if ("RAP15".equals(bean.getOfferName())) {
                    ll_one_ll_7_cb_1.setChecked(true);
                    ll_one_ll_7_sp_1.setOnItemSelectedListener(null);
                    setSpinnerPosition(ll_one_ll_7_sp_1, bean.getOfferContent());
                    ll_one_ll_7_sp_1_selected = paramValuefeePersentManager.queryDataByValueCode(bean.getOfferContent());
                    ll_one_ll_7_sp_1.setOnItemSelectedListener(ll_one_ll_7_sp_1_listener);
                    ll_one_ll_7_et_1.setText(bean.getStandardOfferVal());
                    ll_one_ll_7_et_2.setText(bean.getAdjustLimit());
                    ll_one_ll_7_et_3.setText(bean.getAdjustedOfferVal());
                } else if ("RAP14".equals(bean.getOfferName())) {
                    ll_one_ll_8_cb_1.setChecked(true);
                    ll_one_ll_8_sp_1.setOnItemSelectedListener(null);
                    setSpinnerPosition(ll_one_ll_8_sp_1, bean.getOfferContent());
                    ll_one_ll_8_sp_1_selected = paramValuefeePersentManager.queryDataByValueCode(bean.getOfferContent());
                    ll_one_ll_8_sp_1.setOnItemSelectedListener(ll_one_ll_8_sp_1_listener);
                    ll_one_ll_8_et_1.setText(bean.getStandardOfferVal());
                    ll_one_ll_8_et_2.setText(bean.getAdjustLimit());
                    ll_one_ll_8_et_3.setText(bean.getAdjustedOfferVal());
                }
            }
    }

    /**
     * 根据传入的值设置Spinner的当前项
     *
     * @param spinner
     */
    public void setSpinnerPosition(Spinner spinner, String valueCode) {
        // A null or empty code leaves the spinner as it is. Otherwise every entry is compared by
        // value_code and each match is selected, so with duplicate codes the last match wins, and
        // with no match the selection is unchanged. The adapter must be a MySpinnerAdapter, or the
        // cast throws ClassCastException.
        if (!StringUtil.isNullOrEmpty(valueCode)) {
            List<MyCodeEntity> list = ((MySpinnerAdapter) spinner.getAdapter()).getData();
            for (int i = 0; i < list.size(); i++) {
                if (valueCode.equals(list.get(i).getValue_code())) {
                    spinner.setSelection(i, true);
                }
            }
        }
    }

    /**
     * 初始化CheckBox
     */
    private void initCheckBox() {
        // Only entries whose content type is "3" are considered, and their kind code picks the row
        // to tick. Seven codes are matched here, so row 8 (RAP14) keeps its layout state. Each
        // setChecked(true) goes through the listener set in initLinked and enables that row's
        // spinner and et_3, while the spinner values stay as the adapters left them.
        if (carQuoteGroupContentsInfoBeanList != null && carQuoteGroupContentsInfoBeanList.size() > 0) {
            for (CarQuoteGroupContentsInfoBean bean : carQuoteGroupContentsInfoBeanList) {
                if ("3".equals(bean.getContentStype())) {
                    if ("RAP01".equals(bean.getKindCode())) {
                        ll_one_ll_1_cb_1.setChecked(true);
                    } else if ("RAP02".equals(bean.getKindCode())) {
                        ll_one_ll_2_cb_1.setChecked(true);
                    } else if ("RAP03".equals(bean.getKindCode())) {
                        ll_one_ll_3_cb_1.setChecked(true);
                    } else if ("RAP04".equals(bean.getKindCode())) {
                        ll_one_ll_4_cb_1.setChecked(true);
                    } else if ("RAP08".equals(bean.getKindCode())) {
                        ll_one_ll_5_cb_1.setChecked(true);
                    } else if ("RAP06".equals(bean.getKindCode())) {
                        ll_one_ll_6_cb_1.setChecked(true);
                    } else if ("RAP15".equals(bean.getKindCode())) {
                        ll_one_ll_7_cb_1.setChecked(true);
                    }
                }
            }
        }
    }
// 确认所有已勾选行的EditText 输入的是否合法

    public boolean checkEditText() {
        // Unticked rows pass without their texts being read. The && chain stops at the first
        // ticked row that fails, so one press shows at most one warning dialog, for the
        // lowest-numbered failing row.
        return (!ll_one_ll_1_cb_1.isChecked() || checkEditText(ll_one_ll_1_et_1, ll_one_ll_1_et_2, ll_one_ll_1_et_3)) && (!ll_one_ll_2_cb_1.isChecked() || checkEditText(ll_one_ll_2_et_1, ll_one_ll_2_et_2, ll_one_ll_2_et_3)) && (!ll_one_ll_3_cb_1.isChecked() || checkEditText(ll_one_ll_3_et_1, ll_one_ll_3_et_2, ll_one_ll_3_et_3)) && (!ll_one_ll_4_cb_1.isChecked() || checkEditText(ll_one_ll_4_et_1, ll_one_ll_4_et_2, ll_one_ll_4_et_3)) && (!ll_one_ll_5_cb_1.isChecked() || checkEditText(ll_one_ll_5_et_1, ll_one_ll_5_et_2, ll_one_ll_5_et_3)) && (!ll_one_ll_6_cb_1.isChecked() || checkEditText(ll_one_ll_6_et_1, ll_one_ll_6_et_2, ll_one_ll_6_et_3)) && (!ll_one_ll_7_cb_1.isChecked() || checkEditText(ll_one_ll_7_et_1, ll_one_ll_7_et_2, ll_one_ll_7_et_3)) && (!ll_one_ll_8_cb_1.isChecked() || checkEditText(ll_one_ll_8_et_1, ll_one_ll_8_et_2, ll_one_ll_8_et_3));
    }

    /**
     * Only et3 must be non-empty and numeric. et1 and et2 are parsed as the lower and upper bound,
     * and both bounds are inclusive. Example: with bounds 0.90 and 1.10, the values 0.90 and 1.10
     * pass, 0.85 fails the lower test and 1.15 fails the upper test. Each failure shows the range
     * warning and returns false.
     */
    public boolean checkEditText(EditText et1, EditText et2, EditText et3) {
        String str3 = et3.getText().toString();
        if (StringUtil.isNullOrEmpty(str3) || !NumberUtil.isNumeric(str3)) {
            DialogUtil.showDialog(context, -1, "警告", "调整后优惠值不能为空，且必须是数字", null, true, "确定", null, null, null);
            return false;
        } else {
            String str1 = et1.getText().toString();
            String str2 = et2.getText().toString();
            if (MathUtil.parseDouble(str3) < MathUtil.parseDouble(str1) || MathUtil.parseDouble(str3) > MathUtil.parseDouble(str2)) {
                // The message quotes the bound texts exactly as typed, not as parsed numbers.
                DialogUtil.showDialog(context, -1, "警告", "您输入的值必须介于" + str1 + "和" + str2 + "之间", null, true, "确定", null, null, null);
                return false;
            }
        }
        return true;
    }

    /**
     * Checks a row's et_3 whenever it loses focus while its checkbox is ticked. The boolean result
     * is discarded, so this only shows the warning dialog; saving is still gated separately by
     * checkEditText() in onClick.
     */
    private void initEditText() {
        ll_one_ll_1_et_3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Gaining focus and unticked rows are ignored; only the losing-focus event of a
                // ticked row is checked.
                if (ll_one_ll_1_cb_1.isChecked() && !hasFocus) {
                    checkEditText(ll_one_ll_1_et_1, ll_one_ll_1_et_2, ll_one_ll_1_et_3);
                }
            }
        });
        ll_one_ll_2_et_3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {
                if (ll_one_ll_2_cb_1.isChecked() && !hasFocus) {
                    checkEditText(ll_one_ll_2_et_1, ll_one_ll_2_et_2, ll_one_ll_2_et_3);
                }
            }
        });
        ll_one_ll_3_et_3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {
                if (ll_one_ll_3_cb_1.isChecked() && !hasFocus) {
                    checkEditText(ll_one_ll_3_et_1, ll_one_ll_3_et_2, ll_one_ll_3_et_3);
                }
            }
        });
        ll_one_ll_4_et_3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {
                if (ll_one_ll_4_cb_1.isChecked() && !hasFocus) {
                    checkEditText(ll_one_ll_4_et_1, ll_one_ll_4_et_2, ll_one_ll_4_et_3);
                }
            }
        });
        ll_one_ll_5_et_3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {
                if (ll_one_ll_5_cb_1.isChecked() && !hasFocus) {
                    checkEditText(ll_one_ll_5_et_1, ll_one_ll_5_et_2, ll_one_ll_5_et_3);
                }
            }
        });
        ll_one_ll_6_et_3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {
                if (ll_one_ll_6_cb_1.isChecked() && !hasFocus) {
                    checkEditText(ll_one_ll_6_et_1, ll_one_ll_6_et_2, ll_one_ll_6_et_3);
                }
            }
        });
        ll_one_ll_7_et_3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {
                if (ll_one_ll_7_cb_1.isChecked() && !hasFocus) {
                    checkEditText(ll_one_ll_7_et_1, ll_one_ll_7_et_2, ll_one_ll_7_et_3);
                }
            }
        });
        ll_one_ll_8_et_3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {
                if (ll_one_ll_8_cb_1.isChecked() && !hasFocus) {
                    checkEditText(ll_one_ll_8_et_1, ll_one_ll_8_et_2, ll_one_ll_8_et_3);
                }
            }
        });
    }

    /**
     * All three managers are built with the activity as their context, so context must already be
     * set when this runs.
     */
    private void initObj() {
        paramValuefeePersentManager = new ParamValuefeePersentManager(context);
        rateAdjustmentFactorManager = new RateAdjustmentFactorManager(context);
        carQuoteOffersInfoManager = new CarQuoteOffersInfoManager(context);
    }

    /**
     * Both buttons share onClick, which tells them apart by view id.
     */
    private void initView() {
        btn_save_back = (Button) findViewById(R.id.btn_save_back);
        btn_save_back.setOnClickListener(context);
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        ib_back.setOnClickListener(context);
        hs_content = (HorizontalScrollView) findViewById(R.id.hs_content);

        // Each control is found by an id that matches its field name exactly; a missing id would
        // leave the field null and fail at first use.
        ll_one_ll_1_cb_1 = (CheckBox) findViewById(R.id.ll_one_ll_1_cb_1);
        ll_one_ll_1_sp_1 = (Spinner) findViewById(R.id.ll_one_ll_1_sp_1);
        ll_one_ll_1_et_1 = (EditText) findViewById(R.id.ll_one_ll_1_et_1);
        ll_one_ll_1_et_2 = (EditText) findViewById(R.id.ll_one_ll_1_et_2);
        ll_one_ll_1_et_3 = (EditText) findViewById(R.id.ll_one_ll_1_et_3);

        ll_one_ll_2_cb_1 = (CheckBox) findViewById(R.id.ll_one_ll_2_cb_1);
        ll_one_ll_2_sp_1 = (Spinner) findViewById(R.id.ll_one_ll_2_sp_1);
        ll_one_ll_2_et_1 = (EditText) findViewById(R.id.ll_one_ll_2_et_1);
        ll_one_ll_2_et_2 = (EditText) findViewById(R.id.ll_one_ll_2_et_2);
        ll_one_ll_2_et_3 = (EditText) findViewById(R.id.ll_one_ll_2_et_3);

        ll_one_ll_3_cb_1 = (CheckBox) findViewById(R.id.ll_one_ll_3_cb_1);
        ll_one_ll_3_sp_1 = (Spinner) findViewById(R.id.ll_one_ll_3_sp_1);
        ll_one_ll_3_et_1 = (EditText) findViewById(R.id.ll_one_ll_3_et_1);
        ll_one_ll_3_et_2 = (EditText) findViewById(R.id.ll_one_ll_3_et_2);
        ll_one_ll_3_et_3 = (EditText) findViewById(R.id.ll_one_ll_3_et_3);

        ll_one_ll_4_cb_1 = (CheckBox) findViewById(R.id.ll_one_ll_4_cb_1);
        ll_one_ll_4_sp_1 = (Spinner) findViewById(R.id.ll_one_ll_4_sp_1);
        ll_one_ll_4_et_1 = (EditText) findViewById(R.id.ll_one_ll_4_et_1);
        ll_one_ll_4_et_2 = (EditText) findViewById(R.id.ll_one_ll_4_et_2);
        ll_one_ll_4_et_3 = (EditText) findViewById(R.id.ll_one_ll_4_et_3);

        ll_one_ll_5_cb_1 = (CheckBox) findViewById(R.id.ll_one_ll_5_cb_1);
        ll_one_ll_5_sp_1 = (Spinner) findViewById(R.id.ll_one_ll_5_sp_1);
        ll_one_ll_5_et_1 = (EditText) findViewById(R.id.ll_one_ll_5_et_1);
        ll_one_ll_5_et_2 = (EditText) findViewById(R.id.ll_one_ll_5_et_2);
        ll_one_ll_5_et_3 = (EditText) findViewById(R.id.ll_one_ll_5_et_3);

        ll_one_ll_6_cb_1 = (CheckBox) findViewById(R.id.ll_one_ll_6_cb_1);
        ll_one_ll_6_sp_1 = (Spinner) findViewById(R.id.ll_one_ll_6_sp_1);
        ll_one_ll_6_et_1 = (EditText) findViewById(R.id.ll_one_ll_6_et_1);
        ll_one_ll_6_et_2 = (EditText) findViewById(R.id.ll_one_ll_6_et_2);
        ll_one_ll_6_et_3 = (EditText) findViewById(R.id.ll_one_ll_6_et_3);

        ll_one_ll_7_cb_1 = (CheckBox) findViewById(R.id.ll_one_ll_7_cb_1);
        ll_one_ll_7_sp_1 = (Spinner) findViewById(R.id.ll_one_ll_7_sp_1);
        ll_one_ll_7_et_1 = (EditText) findViewById(R.id.ll_one_ll_7_et_1);
        ll_one_ll_7_et_2 = (EditText) findViewById(R.id.ll_one_ll_7_et_2);
        ll_one_ll_7_et_3 = (EditText) findViewById(R.id.ll_one_ll_7_et_3);

        ll_one_ll_8_cb_1 = (CheckBox) findViewById(R.id.ll_one_ll_8_cb_1);
        ll_one_ll_8_sp_1 = (Spinner) findViewById(R.id.ll_one_ll_8_sp_1);
        ll_one_ll_8_et_1 = (EditText) findViewById(R.id.ll_one_ll_8_et_1);
        ll_one_ll_8_et_2 = (EditText) findViewById(R.id.ll_one_ll_8_et_2);
        ll_one_ll_8_et_3 = (EditText) findViewById(R.id.ll_one_ll_8_et_3);
    }

	/* 给CheckBox选择框添加事件 */

    private void initLinked() {
        // Each row first takes its enabled state from its checkbox as the layout sets it, and then
        // a listener keeps the spinner and et_3 in step with later changes. et_1 and et_2 are not
        // touched here, so their state comes from the layout alone.
        setSpinnerStatus(ll_one_ll_1_sp_1, ll_one_ll_1_cb_1.isChecked());
        setEditTextStatus(ll_one_ll_1_et_3, ll_one_ll_1_cb_1.isChecked());
        ll_one_ll_1_cb_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setSpinnerStatus(ll_one_ll_1_sp_1, isChecked);
                setEditTextStatus(ll_one_ll_1_et_3, isChecked);
            }
        });

        setSpinnerStatus(ll_one_ll_2_sp_1, ll_one_ll_2_cb_1.isChecked());
        setEditTextStatus(ll_one_ll_2_et_3, ll_one_ll_2_cb_1.isChecked());

        ll_one_ll_2_cb_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setSpinnerStatus(ll_one_ll_2_sp_1, isChecked);
                setEditTextStatus(ll_one_ll_2_et_3, isChecked);
            }
        });

        setSpinnerStatus(ll_one_ll_3_sp_1, ll_one_ll_3_cb_1.isChecked());
        setEditTextStatus(ll_one_ll_3_et_3, ll_one_ll_3_cb_1.isChecked());
        ll_one_ll_3_cb_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setSpinnerStatus(ll_one_ll_3_sp_1, isChecked);
                setEditTextStatus(ll_one_ll_3_et_3, isChecked);
            }
        });

        setSpinnerStatus(ll_one_ll_4_sp_1, ll_one_ll_4_cb_1.isChecked());
        setEditTextStatus(ll_one_ll_4_et_3, ll_one_ll_4_cb_1.isChecked());
        ll_one_ll_4_cb_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setSpinnerStatus(ll_one_ll_4_sp_1, isChecked);
                setEditTextStatus(ll_one_ll_4_et_3, isChecked);
            }
        });

        setSpinnerStatus(ll_one_ll_5_sp_1, ll_one_ll_5_cb_1.isChecked());
        setEditTextStatus(ll_one_ll_5_et_3, ll_one_ll_5_cb_1.isChecked());
        ll_one_ll_5_cb_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setSpinnerStatus(ll_one_ll_5_sp_1, isChecked);
                setEditTextStatus(ll_one_ll_5_et_3, isChecked);
            }
        });

        setSpinnerStatus(ll_one_ll_6_sp_1, ll_one_ll_6_cb_1.isChecked());
        setEditTextStatus(ll_one_ll_6_et_3, ll_one_ll_6_cb_1.isChecked());
        ll_one_ll_6_cb_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setSpinnerStatus(ll_one_ll_6_sp_1, isChecked);
                setEditTextStatus(ll_one_ll_6_et_3, isChecked);
            }
        });

        setSpinnerStatus(ll_one_ll_7_sp_1, ll_one_ll_7_cb_1.isChecked());
        setEditTextStatus(ll_one_ll_7_et_3, ll_one_ll_7_cb_1.isChecked());
        ll_one_ll_7_cb_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setSpinnerStatus(ll_one_ll_7_sp_1, isChecked);
                setEditTextStatus(ll_one_ll_7_et_3, isChecked);
            }
        });

        setSpinnerStatus(ll_one_ll_8_sp_1, ll_one_ll_8_cb_1.isChecked());
        setEditTextStatus(ll_one_ll_8_et_3, ll_one_ll_8_cb_1.isChecked());
        ll_one_ll_8_cb_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setSpinnerStatus(ll_one_ll_8_sp_1, isChecked);
                setEditTextStatus(ll_one_ll_8_et_3, isChecked);
            }
        });
    }

    /**
     * Disabling shows a placeholder hint drawn in R.color.light, and enabling clears the hint. The
     * typed text is kept either way, and getData reads it only while the checkbox is ticked.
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
     * Only the enabled flag changes; the current selection and the selected field stay as they
     * were.
     */
    private void setSpinnerStatus(Spinner sp, boolean status) {
        sp.setEnabled(status);
    }

	/* 初始化下拉框 */

    private void initSpinner() {
        // Each spinner is filled from paramValuefeePersentManager.queryData2 with its own
        // parameter type and gets its row's listener. A spinner with items reports its initial
        // selection through onItemSelected once it is laid out, and that loads the row's bounds
        // from the rate table.
        ll_one_ll_1_sp_1.setAdapter(new MySpinnerAdapter(context, paramValuefeePersentManager.queryData2("DamagedFactorGrade")));
        ll_one_ll_1_sp_1.setOnItemSelectedListener(ll_one_ll_1_sp_1_listener);

        ll_one_ll_2_sp_1.setAdapter(new MySpinnerAdapter(context, paramValuefeePersentManager.queryData2("MoreInsuranceSTIDetailCode")));
        ll_one_ll_2_sp_1.setOnItemSelectedListener(ll_one_ll_2_sp_1_listener);

        ll_one_ll_3_sp_1.setAdapter(new MySpinnerAdapter(context, paramValuefeePersentManager.queryData2("CustomerLoyaltyDetailCode")));
        ll_one_ll_3_sp_1.setOnItemSelectedListener(ll_one_ll_3_sp_1_listener);

        ll_one_ll_4_sp_1.setAdapter(new MySpinnerAdapter(context, paramValuefeePersentManager.queryData2("YearTravelMileageDetailCode")));
        ll_one_ll_4_sp_1.setOnItemSelectedListener(ll_one_ll_4_sp_1_listener);

        ll_one_ll_5_sp_1.setAdapter(new MySpinnerAdapter(context, paramValuefeePersentManager.queryData2("DesignatedDriverDetailCode")));
        ll_one_ll_5_sp_1.setOnItemSelectedListener(ll_one_ll_5_sp_1_listener);

        ll_one_ll_6_sp_1.setAdapter(new MySpinnerAdapter(context, paramValuefeePersentManager.queryData2("TravelRegionDetailCode")));
        ll_one_ll_6_sp_1.setOnItemSelectedListener(ll_one_ll_6_sp_1_listener);

        ll_one_ll_7_sp_1.setAdapter(new MySpinnerAdapter(context, paramValuefeePersentManager.queryData2("VisitInsureCode")));
        ll_one_ll_7_sp_1.setOnItemSelectedListener(ll_one_ll_7_sp_1_listener);

        ll_one_ll_8_sp_1.setAdapter(new MySpinnerAdapter(context, paramValuefeePersentManager.queryData2("VehicleRiskLossDetailCode")));
        ll_one_ll_8_sp_1.setOnItemSelectedListener(ll_one_ll_8_sp_1_listener);

    }

	/* 下拉框事件 */

    private AdapterView.OnItemSelectedListener ll_one_ll_1_sp_1_listener = new AdapterView.OnItemSelectedListener() {
        // Records the chosen entry and reloads row 1's bounds, which also resets et_3 to the table
        // minimum. When nothing is selected, only the field falls back to item 0, and the texts
        // are not reloaded.
        public void onItemSelected(AdapterView<?> av, View view, int i, long l) {
            ll_one_ll_1_sp_1_selected = (MyCodeEntity) ll_one_ll_1_sp_1.getAdapter().getItem(i);
            setEditTextValue_1();
        }

        @Override
        public void onNothingSelected(AdapterView<?> av) {
            ll_one_ll_1_sp_1_selected = (MyCodeEntity) ll_one_ll_1_sp_1.getAdapter().getItem(0);
        }
    };
    /**
     * Rows 2 to 8 repeat the same pattern, each with its own spinner, selected field and
     * setEditTextValue_N.
     */
    private AdapterView.OnItemSelectedListener ll_one_ll_2_sp_1_listener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> av, View view, int i, long l) {
            ll_one_ll_2_sp_1_selected = (MyCodeEntity) ll_one_ll_2_sp_1.getAdapter().getItem(i);
            setEditTextValue_2();
        }

        @Override
        public void onNothingSelected(AdapterView<?> av) {
            ll_one_ll_2_sp_1_selected = (MyCodeEntity) ll_one_ll_2_sp_1.getAdapter().getItem(0);
        }
    };
    private AdapterView.OnItemSelectedListener ll_one_ll_3_sp_1_listener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> av, View view, int i, long l) {
            ll_one_ll_3_sp_1_selected = (MyCodeEntity) ll_one_ll_3_sp_1.getAdapter().getItem(i);
            setEditTextValue_3();
        }

        @Override
        public void onNothingSelected(AdapterView<?> av) {
            ll_one_ll_3_sp_1_selected = (MyCodeEntity) ll_one_ll_3_sp_1.getAdapter().getItem(0);
        }
    };
    private AdapterView.OnItemSelectedListener ll_one_ll_4_sp_1_listener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> av, View view, int i, long l) {
            ll_one_ll_4_sp_1_selected = (MyCodeEntity) ll_one_ll_4_sp_1.getAdapter().getItem(i);
            setEditTextValue_4();
        }

        @Override
        public void onNothingSelected(AdapterView<?> av) {
            ll_one_ll_4_sp_1_selected = (MyCodeEntity) ll_one_ll_4_sp_1.getAdapter().getItem(0);
        }
    };
    private AdapterView.OnItemSelectedListener ll_one_ll_5_sp_1_listener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> av, View view, int i, long l) {
            ll_one_ll_5_sp_1_selected = (MyCodeEntity) ll_one_ll_5_sp_1.getAdapter().getItem(i);
            setEditTextValue_5();
        }

        @Override
        public void onNothingSelected(AdapterView<?> av) {
            ll_one_ll_5_sp_1_selected = (MyCodeEntity) ll_one_ll_5_sp_1.getAdapter().getItem(0);
        }
    };
    private AdapterView.OnItemSelectedListener ll_one_ll_6_sp_1_listener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> av, View view, int i, long l) {
            ll_one_ll_6_sp_1_selected = (MyCodeEntity) ll_one_ll_6_sp_1.getAdapter().getItem(i);
            setEditTextValue_6();
        }

        @Override
        public void onNothingSelected(AdapterView<?> av) {
            ll_one_ll_6_sp_1_selected = (MyCodeEntity) ll_one_ll_6_sp_1.getAdapter().getItem(0);
        }
    };
    private AdapterView.OnItemSelectedListener ll_one_ll_7_sp_1_listener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> av, View view, int i, long l) {
            ll_one_ll_7_sp_1_selected = (MyCodeEntity) ll_one_ll_7_sp_1.getAdapter().getItem(i);
            setEditTextValue_7();
        }

        @Override
        public void onNothingSelected(AdapterView<?> av) {
            ll_one_ll_7_sp_1_selected = (MyCodeEntity) ll_one_ll_7_sp_1.getAdapter().getItem(0);
        }
    };
    private AdapterView.OnItemSelectedListener ll_one_ll_8_sp_1_listener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> av, View view, int i, long l) {
            ll_one_ll_8_sp_1_selected = (MyCodeEntity) ll_one_ll_8_sp_1.getAdapter().getItem(i);
            setEditTextValue_8();
        }

        @Override
        public void onNothingSelected(AdapterView<?> av) {
            ll_one_ll_8_sp_1_selected = (MyCodeEntity) ll_one_ll_8_sp_1.getAdapter().getItem(0);
        }
    };

    /**
     * Queries the rate rows for project RAP01 and the selected value_code, and uses only the first
     * row returned: the minimum goes into et_1 and et_3, the maximum into et_2. Example: a row
     * with minimum 0.85 and maximum 1.15 shows bounds 0.85 and 1.15 and an adjusted value of 0.85.
     * A null or empty result leaves all three texts unchanged.
     */
    public void setEditTextValue_1() {
        String sql1 = "SELECT * FROM SFA_RATE_ADJUSTMENTFACTOR WHERE projectcode = 'RAP01' AND contentcode = '" + ll_one_ll_1_sp_1_selected.getValue_code() + "'";
        List<RateAdjustmentFactorBean> list1 = rateAdjustmentFactorManager.queryData(sql1);
        if (list1 != null) {
            if (list1.size() > 0) {
                ll_one_ll_1_et_1.setText(list1.get(0).getMinCoefficient());
                ll_one_ll_1_et_2.setText(list1.get(0).getMaxCoefficient());
                ll_one_ll_1_et_3.setText(list1.get(0).getMinCoefficient());
            }
        }
    }

    /**
     * The same lookup for row 2 under RAP02; any extra rows returned are ignored.
     */
    public void setEditTextValue_2() {
        String sql2 = "SELECT * FROM SFA_RATE_ADJUSTMENTFACTOR WHERE projectcode = 'RAP02' AND contentcode = '" + ll_one_ll_2_sp_1_selected.getValue_code() + "'";
        List<RateAdjustmentFactorBean> list2 = rateAdjustmentFactorManager.queryData(sql2);
        if (list2 != null) {
            if (list2.size() > 0) {
                ll_one_ll_2_et_1.setText(list2.get(0).getMinCoefficient());
                ll_one_ll_2_et_2.setText(list2.get(0).getMaxCoefficient());
                ll_one_ll_2_et_3.setText(list2.get(0).getMinCoefficient());
            }
        }
    }

    /**
     * The same lookup for row 3 under RAP03.
     */
    public void setEditTextValue_3() {
        String sql3 = "SELECT * FROM SFA_RATE_ADJUSTMENTFACTOR WHERE projectcode = 'RAP03' AND contentcode = '" + ll_one_ll_3_sp_1_selected.getValue_code() + "'";
        List<RateAdjustmentFactorBean> list3 = rateAdjustmentFactorManager.queryData(sql3);
        if (list3 != null) {
            if (list3.size() > 0) {
                ll_one_ll_3_et_1.setText(list3.get(0).getMinCoefficient());
                ll_one_ll_3_et_2.setText(list3.get(0).getMaxCoefficient());
                ll_one_ll_3_et_3.setText(list3.get(0).getMinCoefficient());
            }
        }
    }

    /**
     * The same lookup for row 4 under RAP04.
     */
    public void setEditTextValue_4() {
        String sql4 = "SELECT * FROM SFA_RATE_ADJUSTMENTFACTOR WHERE projectcode = 'RAP04' AND contentcode = '" + ll_one_ll_4_sp_1_selected.getValue_code() + "'";
        List<RateAdjustmentFactorBean> list4 = rateAdjustmentFactorManager.queryData(sql4);
        if (list4 != null) {
            if (list4.size() > 0) {
                ll_one_ll_4_et_1.setText(list4.get(0).getMinCoefficient());
                ll_one_ll_4_et_2.setText(list4.get(0).getMaxCoefficient());
                ll_one_ll_4_et_3.setText(list4.get(0).getMinCoefficient());
            }
        }
    }

    /**
     * Row 5 queries RAP08, matching the code that initObj2Views and getData use for this row.
     */
    public void setEditTextValue_5() {
        String sql5 = "SELECT * FROM SFA_RATE_ADJUSTMENTFACTOR WHERE projectcode = 'RAP08' AND contentcode = '" + ll_one_ll_5_sp_1_selected.getValue_code() + "'";
        List<RateAdjustmentFactorBean> list5 = rateAdjustmentFactorManager.queryData(sql5);
        if (list5 != null) {
            if (list5.size() > 0) {
                ll_one_ll_5_et_1.setText(list5.get(0).getMinCoefficient());
                ll_one_ll_5_et_2.setText(list5.get(0).getMaxCoefficient());
                ll_one_ll_5_et_3.setText(list5.get(0).getMinCoefficient());
            }
        }
    }

    /**
     * Row 6 queries RAP06.
     */
    public void setEditTextValue_6() {
        String sql6 = "SELECT * FROM SFA_RATE_ADJUSTMENTFACTOR WHERE projectcode = 'RAP06' AND contentcode = '" + ll_one_ll_6_sp_1_selected.getValue_code() + "'";
        List<RateAdjustmentFactorBean> list6 = rateAdjustmentFactorManager.queryData(sql6);
        if (list6 != null) {
            if (list6.size() > 0) {
                ll_one_ll_6_et_1.setText(list6.get(0).getMinCoefficient());
                ll_one_ll_6_et_2.setText(list6.get(0).getMaxCoefficient());
                ll_one_ll_6_et_3.setText(list6.get(0).getMinCoefficient());
            }
        }
    }

    /**
     * Row 7 queries RAP15.
     */
    public void setEditTextValue_7() {
        String sql7 = "SELECT * FROM SFA_RATE_ADJUSTMENTFACTOR WHERE projectcode = 'RAP15' AND contentcode = '" + ll_one_ll_7_sp_1_selected.getValue_code() + "'";
        List<RateAdjustmentFactorBean> list7 = rateAdjustmentFactorManager.queryData(sql7);
        if (list7 != null) {
            if (list7.size() > 0) {
                ll_one_ll_7_et_1.setText(list7.get(0).getMinCoefficient());
                ll_one_ll_7_et_2.setText(list7.get(0).getMaxCoefficient());
                ll_one_ll_7_et_3.setText(list7.get(0).getMinCoefficient());
            }
        }
    }

    /**
     * Row 8 queries RAP14. getData saves its bounds and adjusted value like any other row, but
     * getxishu leaves them out of the product.
     */
    public void setEditTextValue_8() {
        String sql8 = "SELECT * FROM SFA_RATE_ADJUSTMENTFACTOR WHERE projectcode = 'RAP14' AND contentcode = '" + ll_one_ll_8_sp_1_selected.getValue_code() + "'";
        List<RateAdjustmentFactorBean> list8 = rateAdjustmentFactorManager.queryData(sql8);
        if (list8 != null) {
            if (list8.size() > 0) {
                ll_one_ll_8_et_1.setText(list8.get(0).getMinCoefficient());
                ll_one_ll_8_et_2.setText(list8.get(0).getMaxCoefficient());
                ll_one_ll_8_et_3.setText(list8.get(0).getMinCoefficient());
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Back finishes without calling setResult, so the caller receives RESULT_CANCELED and no
        // data.
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;

            // Saving requires every ticked row to validate first. A null coefficient means getData
            // returned no ticked rows, so the "nothing selected" prompt is shown instead of the
            // confirmation.
            case R.id.btn_save_back:
                if (checkEditText()) {
                    // getData builds a fresh list here. dialog1 rebuilds it for its message and
                    // once more on confirm, so all three lists reflect the controls at the moment
                    // each is built.
                    if (getxishu(getData()) != null) {
                        dialog1();
                    } else {
                        dialog2();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shown when no row is ticked. It only dismisses itself and leaves the screen open for
     * editing.
     */
    private void dialog2() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您还没有选择任何优惠选项");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * The message shows the product from getxishu. Confirm packs a freshly built list into a
     * SerializableObject under the key "serializableObject", sets RESULT_OK and finishes; cancel
     * only dismisses, and the user's entries stay as they are.
     */
    private void dialog1() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("当前优惠系数为" + getxishu(getData()));
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                SerializableObject serializableObject = new SerializableObject();
                // The ArrayList from getData becomes the result payload. Its beans are rebuilt at
                // this moment, so their create time is the time of the confirm tap.
                serializableObject.setObject((Serializable) getData());
                bundle.putSerializable("serializableObject", serializableObject);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Returns null only for a null or empty list. Otherwise the product starts at 1 and each
     * adjusted value except RAP14's is multiplied in, and the result is rounded and formatted with
     * a scale argument of 4. Example: RAP01 at 0.9, RAP02 at 0.95 and RAP14 at 1.2 give 1 × 0.9 ×
     * 0.95 = 0.855. With only RAP14 ticked the list is not empty, so the result is the formatted 1
     * and the confirmation dialog still appears.
     */
    private String getxishu(List<CarQuoteOffersInfoBean> list) {
        String yh = null;
        double youhuixishu = 1;
        if (list != null) {
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    CarQuoteOffersInfoBean bean = list.get(i);
                    if ("RAP14".equals(bean.getOfferName())) {
                        // RAP14 不计入优惠系数
                        String str3 = bean.getAdjustedOfferVal();
                        double d3 = MathUtil.parseDouble(str3);
                    } else {
                        String str3 = bean.getAdjustedOfferVal();
                        double d3 = MathUtil.parseDouble(str3);
                        // Each step goes through MathUtil.mul, with the running product as the
                        // second argument, so the order of the rows does not change the product.
                        youhuixishu = MathUtil.mul(d3, youhuixishu);
                    }
                }
                youhuixishu = MathUtil.roundDouble(youhuixishu, 4);
                yh = MathUtil.formatDouble2(youhuixishu, 4);
            }
        }

        return yh;
    }

    /**
     * Builds one new bean per ticked row, in row order from 1 to 8, from the row's selected
     * value_code and its three texts as they stand. Unticked rows add nothing, so an empty list
     * means no row is ticked. No validation happens here; onClick runs checkEditText() before
     * calling this. Each call creates new beans stamped with TimeUtil.getDateTime.
     */
    public List<CarQuoteOffersInfoBean> getData() {
        List<CarQuoteOffersInfoBean> list = new ArrayList<CarQuoteOffersInfoBean>();
        if (ll_one_ll_1_cb_1.isChecked()) {
            CarQuoteOffersInfoBean bean = new CarQuoteOffersInfoBean();
            bean.setOfferName("RAP01");
            // Comes from the spinner listener, the restore lookup, or the empty entity set when
            // the field was declared, whichever wrote the field last.
            bean.setOfferContent(ll_one_ll_1_sp_1_selected.getValue_code());
            bean.setStandardOfferVal(ll_one_ll_1_et_1.getText().toString());
            bean.setAdjustLimit(ll_one_ll_1_et_2.getText().toString());
            bean.setAdjustedOfferVal(ll_one_ll_1_et_3.getText().toString());
            bean.setCreateTime(TimeUtil.getDateTime());
            list.add(bean);
        }
        if (ll_one_ll_2_cb_1.isChecked()) {
            CarQuoteOffersInfoBean bean = new CarQuoteOffersInfoBean();
            bean.setOfferName("RAP02");
            bean.setOfferContent(ll_one_ll_2_sp_1_selected.getValue_code());
            bean.setStandardOfferVal(ll_one_ll_2_et_1.getText().toString());
            bean.setAdjustLimit(ll_one_ll_2_et_2.getText().toString());
            bean.setAdjustedOfferVal(ll_one_ll_2_et_3.getText().toString());
            bean.setCreateTime(TimeUtil.getDateTime());
            list.add(bean);
        }
        if (ll_one_ll_3_cb_1.isChecked()) {
            CarQuoteOffersInfoBean bean = new CarQuoteOffersInfoBean();
            bean.setOfferName("RAP03");
            bean.setOfferContent(ll_one_ll_3_sp_1_selected.getValue_code());
            bean.setStandardOfferVal(ll_one_ll_3_et_1.getText().toString());
            bean.setAdjustLimit(ll_one_ll_3_et_2.getText().toString());
            bean.setAdjustedOfferVal(ll_one_ll_3_et_3.getText().toString());
            bean.setCreateTime(TimeUtil.getDateTime());
            list.add(bean);
        }
        if (ll_one_ll_4_cb_1.isChecked()) {
            CarQuoteOffersInfoBean bean = new CarQuoteOffersInfoBean();
            bean.setOfferName("RAP04");
            bean.setOfferContent(ll_one_ll_4_sp_1_selected.getValue_code());
            bean.setStandardOfferVal(ll_one_ll_4_et_1.getText().toString());
            bean.setAdjustLimit(ll_one_ll_4_et_2.getText().toString());
            bean.setAdjustedOfferVal(ll_one_ll_4_et_3.getText().toString());
            bean.setCreateTime(TimeUtil.getDateTime());
            list.add(bean);
        }
        if (ll_one_ll_5_cb_1.isChecked()) {
            CarQuoteOffersInfoBean bean = new CarQuoteOffersInfoBean();
            bean.setOfferName("RAP08");
            bean.setOfferContent(ll_one_ll_5_sp_1_selected.getValue_code());
            bean.setStandardOfferVal(ll_one_ll_5_et_1.getText().toString());
            bean.setAdjustLimit(ll_one_ll_5_et_2.getText().toString());
            bean.setAdjustedOfferVal(ll_one_ll_5_et_3.getText().toString());
            bean.setCreateTime(TimeUtil.getDateTime());
            list.add(bean);
        }
        if (ll_one_ll_6_cb_1.isChecked()) {
            CarQuoteOffersInfoBean bean = new CarQuoteOffersInfoBean();
            bean.setOfferName("RAP06");
            bean.setOfferContent(ll_one_ll_6_sp_1_selected.getValue_code());
            bean.setStandardOfferVal(ll_one_ll_6_et_1.getText().toString());
            bean.setAdjustLimit(ll_one_ll_6_et_2.getText().toString());
            bean.setAdjustedOfferVal(ll_one_ll_6_et_3.getText().toString());
            bean.setCreateTime(TimeUtil.getDateTime());
            list.add(bean);
        }
        if (ll_one_ll_7_cb_1.isChecked()) {
            CarQuoteOffersInfoBean bean = new CarQuoteOffersInfoBean();
            bean.setOfferName("RAP15");
            bean.setOfferContent(ll_one_ll_7_sp_1_selected.getValue_code());
            bean.setStandardOfferVal(ll_one_ll_7_et_1.getText().toString());
            bean.setAdjustLimit(ll_one_ll_7_et_2.getText().toString());
            bean.setAdjustedOfferVal(ll_one_ll_7_et_3.getText().toString());
            bean.setCreateTime(TimeUtil.getDateTime());
            list.add(bean);
        }
        if (ll_one_ll_8_cb_1.isChecked()) {
            CarQuoteOffersInfoBean bean = new CarQuoteOffersInfoBean();
            // Row 8 is saved under RAP14 like every other row; only getxishu treats it
            // differently.
            bean.setOfferName("RAP14");
            bean.setOfferContent(ll_one_ll_8_sp_1_selected.getValue_code());
            bean.setStandardOfferVal(ll_one_ll_8_et_1.getText().toString());
            bean.setAdjustLimit(ll_one_ll_8_et_2.getText().toString());
            bean.setAdjustedOfferVal(ll_one_ll_8_et_3.getText().toString());
            bean.setCreateTime(TimeUtil.getDateTime());
            list.add(bean);
        }
        return list;
    }
}
