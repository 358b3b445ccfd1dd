/*
 * Runs the home screen. On creation it reads the signed-in role and cached figures from
 * SharedPreferences, may register for push messages, fills six shortcut tiles, the policy
 * summaries, the points card and a rolling notice, then counts pending reminders from the local
 * database. A remote request then loads advertising entries into a ViewPager with one dot per
 * page. A single-thread scheduler posts AD_LOOP messages to the main-thread handler to advance the
 * pager. The handler's REFRESH_INSURE and REFRESH_REMIND cases copy the insure and remind fields
 * into views, so those fields must be set before either message is sent. A receiver live between
 * onStart and onStop refreshes points and summaries or opens the floating message window, and Back
 * asks for confirmation before quit().
 */
package com.eldevan.activity.index;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eldevan.BDPush.BaiduPushUtils;
import com.eldevan.R;
import com.eldevan.activity.auxtools.InfoCenterListActivity;
import com.eldevan.activity.esales.CalculatePremiumActivity;
import com.eldevan.activity.login.LoginActivity;
import com.eldevan.activity.myactivity.Activity_activity;
import com.eldevan.activity.myactivity.EventList;
import com.eldevan.activity.myactivity.MingYangActivity;
import com.eldevan.activity.myactivity.Newhtml7_Electronic_insurance_Activity;
import com.eldevan.activity.myactivity.html4_Electronic_insurance_Activity;
import com.eldevan.activity.myactivity.html_Electronic_insurance_Activity;
import com.eldevan.activity.view.myview.LastInsureView;
import com.eldevan.activity.view.myview.MyCreditsView;
import com.eldevan.activity.view.myview.RemindView;
import com.eldevan.common.BaseActivity;
import com.eldevan.common.CommonApplication;
import com.eldevan.common.Constants;
import com.eldevan.common.EsalesHomeListener;
import com.eldevan.common.IndexListener;
import com.eldevan.common.InfoCenterListener;
import com.eldevan.common.MyActivityListener;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.MyCustomerListener;
import com.eldevan.common.entity.AwaitRemindEntity;
import com.eldevan.common.entity.SalesmenCardEntity;
import com.eldevan.common.sqlite.AwaitRemindManager;
import com.eldevan.common.sqlite.CarQuoteParamConfManager;
import com.eldevan.common.sqlite.CommercialRatesManager;
import com.eldevan.common.sqlite.SalesmenCardManager;
import com.eldevan.common.utils.CommonUtil;
import com.eldevan.common.utils.DialogUtil;
import com.eldevan.common.utils.DialogWindows;
import com.eldevan.common.utils.ImageLoader;
import com.eldevan.common.utils.StringUtil;
import com.eldevan.common.utils.ToastUtil;
import com.example.serviceengin.Des3;
import com.example.serviceengin.EnginCallback;
import com.example.serviceengin.ServiceEngin;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.sylarix.mobilebiz.eldevan.Plugins;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * @ClassName: IndexActivity
 * <p>
 * 首页模块(BaseActivity 自定义Activity)
 **/
public class IndexActivity extends BaseActivity {

    /**
     * Message code that the handler's AD_LOOP case reacts to by moving the pager to currentItem;
     * AdTask sends it from the scheduler thread, and onDestroy removes any still queued.
     */
    private static final int AD_LOOP = 1;
    private BitmapDisplayConfig config;
    private RemindView remind_1;
    private RemindView remind_2;
    private RemindView remind_3;
    private RemindView remind_4;
    private RemindView remind_5;
    private RemindView remind_6;
    /**
     * The "UserPrefs" store, assigned first in onCreate; initView, getSPInsure, the receiver and
     * onStart all read through it, so none of them may run before onCreate has set it.
     */
    private SharedPreferences sp;

    private LastInsureView liv_insure_last;
    private LastInsureView liv_insure_month;
    private LastInsureView liv_insure_year;

    private MyCreditsView mcv_credits;
    private CommonApplication commApp;
    private SalesmenCardEntity entity;

    /**
     * User ID used as the key for the salesman card lookup in initObj and again on
     * ACTION_REFRESH_MYPOINTS; it is null when "userId" is not stored.
     */
    private String salesmen_no;
    /**
     * Texts for the three policy summary views. getSPInsure and the receiver fill them, and only
     * the REFRESH_INSURE case of the handler copies them into the views, so changing a field alone
     * changes nothing on screen.
     */
    private String insureLastTitle;
    private String insureLastTime;
    private String insureLastSum;
    private String insureLastNumber;
    private String insureMonthTitle;
    private String insureMonthTime;
    private String insureMonthSum;
    private String insureMonthNumber;
    private String insureYearTitle;
    private String insureYearTime;
    private String insureYearSum;
    private String insureYearNumber;
    /**
     * Created by each new AdAdapter in its constructor and used by instantiateItem to load every
     * page image.
     */
    private ImageLoader imageLoader;
    /**
     * Values of "userShouId" and "userShouName"; they go to the plugin calls only on the userFlag
     * SHOU_FLAG path, and initObj also uses shou_id in its login check.
     */
    private String shou_id;
    private String shou_name;
    private String userid;
    /**
     * Value of "user_type", default 0, sent as a decimal string to each plugin entry point the
     * tiles open.
     */
    private int userType;
    private TextView roll_textview;
    /**
     * Notice text from "roll_msg", never null after initView because a missing or empty value
     * becomes "".
     */
    private String show_msg;
    /**
     * Message codes for the handler: REFRESH_INSURE copies the policy summary fields into views,
     * REFRESH_REMIND copies the reminder counts into the tiles recorded in rem1, rem2 and rem3.
     */
    private static final int REFRESH_INSURE = 21;
    private static final int REFRESH_REMIND = 22;

    /**
     * Reads the sfa_await_remind table in getReminds; it is created in initObj, which therefore
     * has to run before getReminds.
     */
    AwaitRemindManager ar_dbm;

    /**
     * Badge count for the tile whose id is in rem1, taken from remind_title of the latest type 8
     * reminder when its dates match the window; otherwise it stays 0.
     */
    private int remind1_num;

    /**
     * Count from the type 9 reminder query; the handler writes it only when rem2 holds a view id.
     */
    private int remind2_num;

    /**
     * Number of type 4 reminders in the date window. It is shown on the birthday tile, and while
     * it is 0 that tile shows a toast instead of opening CustomBirthActivity.
     */
    private int remind3_num;

    private int remind4_num;

    private int remind5_num;

    private int remind6_num;

    /**
     * View ids of the tiles that carry badge counts, recorded by role_show. A value of 0 means no
     * tile was given that badge, and the handler then skips it.
     */
    private int rem1 = 0;

    private int rem2 = 0;

    private int rem3 = 0;

    /**
     * Role from "userFlag", default 0; it is compared with SHOU_FLAG and CAI_FLAG to choose the
     * tile list, the push login ID, the login check, the plugin arguments and whether the floating
     * window opens.
     */
    private int user_flage;

    /**
     * Set in onCreate and used by the listeners, toasts and dialogs; it is null before onCreate
     * runs.
     */
    private IndexActivity context;

    private ProgressDialog pDialog;

    private ViewPager viewPager;
    /**
     * Decoded body of the ad response. If decoding throws, it keeps its earlier value, which is
     * null on the first request.
     */
    private String desstr;
    /**
     * Builder passed to ServiceEngin.Request together with the request; its confirm button builds
     * the placeholder ad pager the same way onFailure does.
     */
    private AlertDialog.Builder dialog;
    private final int BUFFER_SIZE = 400000;
    /**
     * Index of the dot drawn as focused; onPageSelected resets that dot to normal and then records
     * the new page.
     */
    private int oldPostion = 0;
    /**
     * Collects the events whose eventVisible is 1. After filtering, mylist refers to this same
     * list object.
     */
    private ArrayList<EventList> mylist_visible = new ArrayList<EventList>();
    /**
     * Every load path leaves at least one entry here, because AdTask takes currentItem modulo its
     * size and each path reads dots.get(0).
     */
    private ArrayList<EventList> mylist;// 广告集合
    /**
     * Built in step with mylist, one dot per entry, so a page position indexes both lists alike.
     */
    private ArrayList<View> dots; // 图片标题正文的那些点

    private boolean flag; // 轮播图的标志
    private int currentItem; // 当前图片的索引号

    private AdAdapter adAdapter; // 适配器

    /*定义一个线程池的对象*/
    private ScheduledExecutorService scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();

    /**
     * Store holding the push "userId" and "channelId" that decide whether push registration runs
     * in onCreate.
     */
    private SharedPreferences sp_Baidutuisong;

    /**
     * The "lock_password_prefs" store. "loginStatus" is set true on creation and false only when
     * the user confirms exit in alertExit.
     */
    private SharedPreferences lock_sp;

    /**
     * Role and stored flags are read before init(), because role_show, initObj and initView branch
     * on user_flage. init() runs before init_ad() so that viewPager, bound in role_show, exists
     * when the ad callbacks set its adapter.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with MyActivityManager, whose exit() is called later by quit().
        MyActivityManager.getInstance().addActivity(this);

        long start = System.currentTimeMillis();

        setContentView(R.layout.main_page);

        context = IndexActivity.this;

        sp = getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);

        user_flage = sp.getInt("userFlag", 0);
        userType = sp.getInt("user_type", 0);
        boolean show_float_flage = sp.getBoolean("hava_msg", false);
        boolean isshow = sp.getBoolean("is_show", true);
        // The floating message window opens only for userFlag CAI_FLAG, when a message is pending
        // ("hava_msg") and "is_show" is false. The same test runs again in onStart and on
        // ACTION_REFRESH_FLOAT.
        if (show_float_flage && !isshow && user_flage == Constants.USERBEAN.CAI_FLAG)
            startActivity(new Intent(IndexActivity.this, DialogWindows.class));


        String login = sp.getString("userId", "");

        String loginID_baidutuisong;

        // The ID bound to push messages depends on the role. For userFlag SHOU_FLAG it is "userShouId",
        // otherwise "userId". Either can be an empty string if the key is not stored.
        if (user_flage == Constants.USERBEAN.SHOU_FLAG) {
            //代理人
            loginID_baidutuisong = sp.getString("userShouId", "");
        } else {
            //个人负责人
            loginID_baidutuisong = sp.getString("userId", "");
        }

        sp_Baidutuisong = getSharedPreferences("IDPrefer", Context.MODE_PRIVATE);

        String userId_baidutuisong = sp_Baidutuisong.getString("userId", "");


        String channelId_baidutuisong = sp_Baidutuisong.getString("channelId", "");

        //标记可以加锁了
        lock_sp = getSharedPreferences("lock_password_prefs", MODE_PRIVATE);

        SharedPreferences.Editor mylock = lock_sp.edit();
        // commit() writes the flag synchronously on the main thread and returns a boolean, which
        // is ignored here.
        mylock.putBoolean("loginStatus", true).commit();

        // Registration runs when at least one of the stored push user ID and channel ID is
        // non-empty and is skipped when both are empty. The login ID chosen by role, the service
        // URL constant and the single tag SFA go with them, and both callbacks only log and toast
        // the outcome.
        if (!"".equals(userId_baidutuisong) || !"".equals(channelId_baidutuisong)) {

            BaiduPushUtils.register(this, channelId_baidutuisong, userId_baidutuisong, loginID_baidutuisong, Constants.BAIDUTUISONG.BAIDU_URL, new BaiduPushUtils.CallBack() {
                @Override
                public void onSuccessed(String s) {
                    Log.e("百度推送", "推送成功-------" + s);
                    runOnUiThread(new Runnable() { // 回调在注册线程上，提示须回到主线程
                        public void run() {
                            Toast.makeText(context, "推送成功", Toast.LENGTH_LONG).show();
                        }
                    });
                }

                @Override
                public void onFailed(String s) {
                    Log.e("百度推送", "推送失败-------" + s);
                    runOnUiThread(new Runnable() { // 回调在注册线程上，提示须回到主线程
                        public void run() {
                            Toast.makeText(context, "推送失败", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }, new String[]{"SFA"});

        }
        // init() builds all views and local figures synchronously, while init_ad() only starts the
        // network request; the ad pager appears later from its callback.
        init();
        init_ad();
    }


    /**
     * @Method: init
     * <p>
     * 加载数据
     */
    private void init() {
        // 角色控制
        role_show();
        // role_show runs first because it binds viewPager and mcv_credits and records rem1 and
        // rem3. initObj must come before getReminds, which needs ar_dbm, and initView must come
        // before getSPInsure, whose REFRESH_INSURE message writes into the views that initView
        // finds.
        initObj();
        initView();
        initialBottomNav();
        getSPInsure();
        getReminds();
    }

    /**
     * @Method: role_show
     * <p>
     * 角色控制
     */
    private void role_show() {

        // All six slots are bound here, but only the first list.size() of them are filled and made
        // visible by the loop below.
        remind_1 = (RemindView) findViewById(R.id.remind_1);
        remind_2 = (RemindView) findViewById(R.id.remind_2);
        remind_3 = (RemindView) findViewById(R.id.remind_3);
        remind_4 = (RemindView) findViewById(R.id.remind_4);
        remind_5 = (RemindView) findViewById(R.id.remind_5);
        remind_6 = (RemindView) findViewById(R.id.remind_6);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        RelativeLayout home_page_rl_adcontainer = (RelativeLayout) findViewById(R.id.home_page_rl_adcontainer);
        LinearLayout baodan = (LinearLayout) findViewById(R.id.baodan);
        mcv_credits = (MyCreditsView) findViewById(R.id.mcv_credits);

        List<Integer> list;
        new ArrayList<Integer>();

        // Tile codes depend on the build variant and the role. Codes 2, 3 and 4 only reveal page
        // sections and are removed below; each of the four lists then keeps exactly six codes, one
        // per slot. Example: variant FG with SHOU_FLAG starts as 10,15,1,21,2,3,39,22 and ends as
        // 10,15,1,21,39,22, so remind_1 becomes 车险续保 and remind_6 becomes 试算单查询.
        if (Constants.STATUS_VER == Constants.STATUS_VER_FG) {
            //专属版代理人 和 负责人
            if (user_flage == Constants.USERBEAN.SHOU_FLAG) {
                list = new ArrayList<Integer>(Arrays.asList(10, 15, 1, 21, 2, 3, 39, 22));

            } else {
                list = new ArrayList<Integer>(Arrays.asList(10, 15, 1, 39, 21, 23, 2, 3, 4));
            }
        } else {
            if (user_flage == Constants.USERBEAN.SHOU_FLAG) {
                list = new ArrayList<Integer>(Arrays.asList(10, 15, 1, 38, 21, 2, 3, 39));
            } else {
                list = new ArrayList<Integer>(Arrays.asList(10, 15, 1, 39, 24, 21, 2, 3, 4));
            }
        }

        // 2、3、4 为广告栏、保单、积分区域，不占提醒位
        if (list.contains(2)) {
            home_page_rl_adcontainer.setVisibility(View.VISIBLE);
            // remove(new Integer(2)) removes the value 2; remove(2) with an int argument would
            // instead remove the element at index 2 and shift the tile order.
            list.remove(new Integer(2));
        }
        if (list.contains(3)) {
            baodan.setVisibility(View.VISIBLE);
            list.remove(new Integer(3));
        }
        if (list.contains(4)) {
            mcv_credits.setVisibility(View.VISIBLE);
            list.remove(new Integer(4));
        }
        for (int i = 0; i < list.size(); i++) {
        }
        int size = list.size();

        //定义一个数组存放所有的remind
        Integer list1[] = {R.id.remind_1, R.id.remind_2, R.id.remind_3, R.id.remind_4, R.id.remind_5, R.id.remind_6};
        // Slot i takes code list.get(i), so the order of a list is the order of the tiles on
        // screen. list1 holds six ids, so a list longer than six after the removals would throw
        // ArrayIndexOutOfBoundsException here.
        for (int i = 0; i < size; i++) {

            final RemindView list11 = (RemindView) findViewById(list1[i]);
            list11.setVisibility(View.VISIBLE);
            switch (list.get(i)) {
                // 客户生日
                case 1:
                    list11.setText("客户生日");
                    list11.setTop(getDraw(R.drawable.remind_3));
                    // Records the slot holding the birthday tile so that REFRESH_REMIND writes
                    // remind3_num onto it.
                    rem3 = list1[i];
                    list11.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // remind3_num is read at click time, so it reflects the count that
                            // getReminds stores after this listener is set.
                            if (remind3_num == 0) {
                                ToastUtil.show(context, "暂时没有客户生日提醒", Toast.LENGTH_LONG, Gravity.CENTER, 0, 0);
                            } else {
                                startActivity(new Intent(context, CustomBirthActivity.class));
                            }
                        }
                    });
                    break;
                case 10:
                    list11.setText("车险续保");
                    list11.setTop(getDraw(R.drawable.remind_1));

                    // Records the slot holding the renewal tile so that REFRESH_REMIND writes
                    // remind1_num onto it.
                    rem1 = list1[i];
                    list11.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(context, html_Electronic_insurance_Activity.class));
                        }
                    });
                    break;
                case 15:
                    list11.setText("供销社");
                    list11.setTop(getDraw(R.drawable.gongxiaoshe));
                    // Tiles that call setNumGone carry no badge; only codes 1 and 10 leave their
                    // number visible.
                    list11.setNumGone();
                    list11.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(context, MingYangActivity.class));
                        }
                    });
                    break;
                case 21:
                    list11.setText("车辆投保");
                    list11.setTop(getDraw(R.drawable.dianzitoubao));
                    list11.setNumGone();
                    list11.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The click time is formatted and written through CommonUtil.SaveLog
                            // before the plugin opens, so a log entry exists even if the plugin
                            // call fails.
                            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            CommonUtil.SaveLog("记录点击电子投保按钮的时间为：", sf.format(new Date()));
                            if (user_flage == Constants.USERBEAN.SHOU_FLAG) {
                                // The userFlag SHOU_FLAG path also passes the shou ID and name. The other
                                // path uses the overload without them.
                                new Plugins().toCustomInsure(context, userType + "", userid, "", "0", "EM2", "N", shou_id,
                                        shou_name, Constants.CHAJIAN_FLAGE, null);
                            } else {
                                new Plugins().toCustomInsure(context, userType + "", userid, "", "0", "EM2", "N", Constants.CHAJIAN_FLAGE,
                                        null);
                            }
                        }
                    });
                    break;
                case 22:
                    list11.setText("试算单查询");
                    list11.setTop(getDraw(R.drawable.shisuandanchaxun));
                    list11.setNumGone();
                    list11.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same role split as code 21, but through toCustomInsureCont, with
                            // "EM2" moved to the last argument.
                            if (user_flage == Constants.USERBEAN.SHOU_FLAG) {
                                new Plugins().toCustomInsureCont(context, userType + "", userid, "", "0", "N", shou_id,
                                        shou_name, Constants.CHAJIAN_FLAGE, "EM2");
                            } else {
                                new Plugins().toCustomInsureCont(context, userType + "", userid, "", "0", "N",
                                        Constants.CHAJIAN_FLAGE, "EM2");
                            }

                        }
                    });
                    break;
                case 23:
                    list11.setText("缴费查询");
                    list11.setTop(getDraw(R.drawable.jiaofeichaxun));
                    list11.setNumGone();
                    list11.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (user_flage == Constants.USERBEAN.SHOU_FLAG) {
                                new Plugins().toCustomInsurePay(context, userType + "", userid, "", "0", "N", shou_id,
                                        shou_name, Constants.CHAJIAN_FLAGE, "EM2");
                            } else {
                                new Plugins().toCustomInsurePay(context, userType + "", userid, "", "0", "N",
                                        Constants.CHAJIAN_FLAGE, "EM2");
                            }
                        }
                    });

                    break;
                case 24:
                    list11.setText("快速报价");
                    list11.setTop(getDraw(R.drawable.baofeijisuan));
                    list11.setNumGone();
                    list11.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // checkPermission shows its own dialog for each refusal, so nothing
                            // else is needed here when it returns false.
                            if (checkPermission() == true) {
                                startActivity(new Intent(context, CalculatePremiumActivity.class));
                            }
                        }

                    });
                    break;
                case 25:
                    list11.setText("通知动态");
                    list11.setTop(getDraw(R.drawable.remind_4));
                    list11.setNumGone();
                    list11.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, InfoCenterListActivity.class);
                            intent.putExtra("channelid",
                                    "103");
                            intent.putExtra("title",
                                    "通知动态");
                            startActivity(intent);
                        }
                    });
                    break;
                case 27:
                    list11.setText("保单查询");
                    list11.setTop(getDraw(R.drawable.baodanchaxun));
                    list11.setNumGone();
                    list11.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new Plugins().toPolicyQuery(context, userType + "", "", "", Constants.CHAJIAN_FLAGE);
                        }
                    });
                    break;
                case 37:
                    list11.setText("易购购商城");
                    list11.setTop(getDraw(R.drawable.yigougou2));
                    list11.setNumGone();
                    list11.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(context, html4_Electronic_insurance_Activity.class));
                        }
                    });
                    break;
                case 38:
                    list11.setText("快速报价");
                    list11.setTop(getDraw(R.drawable.baofeijisuan));
                    list11.setNumGone();
                    list11.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (checkPermission() == true) {
                                startActivity(new Intent(context, CalculatePremiumActivity.class));
                            }
                        }

                    });
                    break;
                case 39:
                    list11.setText("非车险投保");
                    list11.setTop(getDraw(R.drawable.feiche));
                    list11.setNumGone();
                    list11.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Opens the web screen with the fixed non-car URL constant and a title
                            // as extras.
                            Intent intent3 = new Intent();
                            intent3.putExtra("title", "非车险投保");
                            intent3.putExtra("url", Constants.Html_Url.NO_CAR);
                            intent3.setClass(IndexActivity.this, Newhtml7_Electronic_insurance_Activity.class);
                            startActivity(intent3);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only starts the ad request; the pager, its dots and the auto-scroll are set up later in the
     * request callbacks or in the dialog's confirm button.
     */
    private void init_ad() {
        // 请求广告图片
        requestImages();
    }

    /**
     * @ClassName: initObj
     * <p>
     * 初始化对象
     */
    private void initObj() {
        // Reads the identity values that the tiles' click listeners use later, so it has to run
        // before any tile can be tapped.
        this.commApp = (CommonApplication) this.getApplication();
        sp = getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
        salesmen_no = sp.getString("userId", null);

        ar_dbm = new AwaitRemindManager(context);

        SharedPreferences sp = getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
        userid = sp.getString("userId", null);
        shou_id = sp.getString("userShouId", null);
        shou_name = sp.getString("userShouName", null);
        // If the IDs needed for the role are missing, the login screen is started. This activity
        // still goes on initialising and stays in the back stack. With userFlag SHOU_FLAG, either the shou
        // ID or the user ID is enough.
        if (user_flage == Constants.USERBEAN.SHOU_FLAG) {
            if ((shou_id == null || shou_id.equals("")) && (userid == null || userid.equals(""))) {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            }
        } else {
            if (userid == null || userid.equals("")) {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            }
        }

        // The card row is looked up by salesmen_no; a null result leaves entity null, which
        // initView treats as having no points data.
        SalesmenCardManager sc_dbm = new SalesmenCardManager(this);
        entity = sc_dbm.findByPrimaryKey(salesmen_no);
    }

    /**
     * @Method: initView
     * <p>
     * 初始化视图
     */
    private void initView() {
        // Fills the notice banner, the three summary titles and the points card. The summary
        // numbers are written later by the handler.
        roll_textview = (TextView) findViewById(R.id.roll_msg);
        // A missing or empty "roll_msg" becomes "". The banner row rl2 is shown only when there is
        // text and the role is not userFlag SHOU_FLAG.
        show_msg = StringUtil.isNullOrEmpty(sp.getString("roll_msg", "")) ? "" : sp.getString("roll_msg", "");
        roll_textview.setText(show_msg);
        if (!"".equals(show_msg) && user_flage != Constants.USERBEAN.SHOU_FLAG) {
            findViewById(R.id.rl2).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rl2).setVisibility(View.GONE);
        }

        // Tapping the notice opens InfoCenterListActivity with the same channelid and title extras
        // that tile code 25 uses.
        roll_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, InfoCenterListActivity.class);
                intent.putExtra("channelid", "103");
                intent.putExtra("title", "通知动态");
                startActivity(intent);

            }
        });
        liv_insure_last = (LastInsureView) findViewById(R.id.liv_insure_last);
        liv_insure_last.setTitle("最近保单");
        liv_insure_month = (LastInsureView) findViewById(R.id.liv_insure_month);
        liv_insure_month.setTitle("月保单");
        liv_insure_year = (LastInsureView) findViewById(R.id.liv_insure_year);
        liv_insure_year.setTitle("年保单");

        // Monthly points are shown with an up-arrow prefix only when non-empty; valid points and
        // the modify time are passed on as stored, and with no card only the monthly row is
        // hidden.
        if (entity != null) {
            if (!StringUtil.isNullOrEmpty(entity.getMonthpoints())) {
                mcv_credits.setMonthGone(false);
                mcv_credits.setMonth("↑ " + entity.getMonthpoints());
            } else {
                mcv_credits.setMonthGone(true);
            }
            mcv_credits.setNum(entity.getValidpoints());
            mcv_credits.setDate(entity.getModifytime());
        } else {
            mcv_credits.setMonthGone(true);
        }
    }

    /**
     * A Drawable has empty bounds until they are set, so they are set to its minimum width and
     * height before it is handed to a tile. An unknown id makes the Resources lookup throw
     * Resources.NotFoundException.
     */
    public Drawable getDraw(int resid) {
        Drawable top = this.getResources().getDrawable(resid);
        top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
        return top;
    }

    /**
     * Each read falls back twice: the getString default covers a missing key, and the
     * isNullOrEmpty test covers a stored empty string. Example: a stored "" for "lastDaySum"
     * becomes "0.00". The update goes through the handler, so when called from onCreate the views
     * change only after onCreate has returned.
     */
    private void getSPInsure() {
        insureLastNumber = StringUtil.isNullOrEmpty(sp.getString("lastDayNum", "0")) ? "0" : sp.getString("lastDayNum", "0");
        insureMonthNumber = StringUtil.isNullOrEmpty(sp.getString("lastMonthNum", "0")) ? "0" : sp.getString("lastMonthNum", "0");
        insureYearNumber = StringUtil.isNullOrEmpty(sp.getString("lastYearNum", "0")) ? "0" : sp.getString("lastYearNum", "0");
        insureLastTitle = "最近保单 ";
        insureLastTime = StringUtil.isNullOrEmpty(sp.getString("lastDay", "")) ? "" : sp.getString("lastDay", "");
        insureLastSum = StringUtil.isNullOrEmpty(sp.getString("lastDaySum", "0.00")) ? "0.00" : sp.getString("lastDaySum", "0.00");
        insureMonthTitle = "月保单 ";
        insureMonthTime = StringUtil.isNullOrEmpty(sp.getString("lastMonth", "")) ? "" : sp.getString("lastMonth", "");
        insureMonthSum = StringUtil.isNullOrEmpty(sp.getString("lastMonthSum", "0.00")) ? "0.00" : sp.getString("lastMonthSum", "0.00");
        insureYearTitle = "年保单 ";
        insureYearTime = StringUtil.isNullOrEmpty(sp.getString("lastYear", "")) ? "" : sp.getString("lastYear", "");
        insureYearSum = StringUtil.isNullOrEmpty(sp.getString("lastYearSum", "0.00")) ? "0.00" : sp.getString("lastYearSum", "0.00");
        handler.sendEmptyMessage(REFRESH_INSURE);
    }

    /**
     * Fills remind1_num, remind2_num and remind3_num from the local table, then asks the handler
     * to show them on the tiles recorded by role_show.
     */
    private void getReminds() {
        Calendar calendar = Calendar.getInstance();
        int yearnum = calendar.get(Calendar.YEAR);
        int monthOfYear = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The deprecated Date(year - 1900, month, day) constructor gives midnight of today in the
        // default time zone; Calendar.MONTH is zero-based like the month this constructor expects.
        java.util.Date currentdate = new java.util.Date(yearnum - 1900, monthOfYear, dayOfMonth);
        String curdatestr = sdf.format(currentdate);
        String yesterday = CommonUtil.getDay(currentdate, -1);

        // Type 8 rows that are valid and not in sync state 3, limited to the latest stat_date of
        // that type; only the first row is used.
        String sql1 = "select * from sfa_await_remind";
        sql1 += " where syncstatus !='3'";
        sql1 += " and valid_flag = '1'";
        sql1 += " and remind_type ='8'";
        sql1 += " and stat_date =(select max(stat_date) from sfa_await_remind where remind_type ='8') order by stat_date asc";

        List<AwaitRemindEntity> list1 = ar_dbm.queryData(sql1);

        if (!(list1 == null || list1.isEmpty())) {
            String stat_date, end_date;
            stat_date = (list1.get(0).getStat_date() == null) ? "" : list1.get(0).getStat_date();
            end_date = (list1.get(0).getEnd_date() == null) ? "" : list1.get(0).getEnd_date();

            // The comparisons are on strings, which order like dates only when both sides use the
            // same zero-padded form. A row counts when stat_date is not after today and end_date
            // is not before yesterday. A null date becomes "", which sorts first, so a null
            // stat_date passes and a null end_date fails.
            int result = stat_date.compareTo(curdatestr);
            int answer = yesterday.compareTo(end_date);

            if (result <= 0 && answer <= 0) {
                // remind_title must be an integer string; otherwise parseInt throws
                // NumberFormatException, which is not caught here and ends onCreate.
                remind1_num = Integer.parseInt(list1.get(0).getRemind_title());
            }
        }

        String sql2 = "select * from sfa_await_remind";
        sql2 += " where syncstatus !='3'";
        sql2 += " and valid_flag = '1'";
        sql2 += " and remind_type ='9'";
        // The subquery takes the latest stat_date among type 8 rows, so type 9 rows are counted
        // only when they share that date.
        sql2 += " and stat_date =(select max(stat_date) from sfa_await_remind where remind_type ='8') order by stat_date asc";

        List<AwaitRemindEntity> list2 = ar_dbm.queryData(sql2);

        if (!(list2 == null || list2.isEmpty())) {
            String stat_date, end_date;
            stat_date = (list2.get(0).getStat_date() == null) ? "" : list2.get(0).getStat_date();
            end_date = (list2.get(0).getEnd_date() == null) ? "" : list2.get(0).getEnd_date();

            int result = stat_date.compareTo(curdatestr);
            int answer = yesterday.compareTo(end_date);

            if (result <= 0 && answer <= 0) {
                remind2_num = Integer.parseInt(list2.get(0).getRemind_title());
            }
        }

        String sql3 = "select * from sfa_await_remind";
        sql3 += " where syncstatus !='3'";
        sql3 += " and valid_flag = '1'";
        // This query has no date subquery and compares remind_type with an unquoted 4; every
        // returned row inside the date window adds one to remind3_num.
        sql3 += " and remind_type = 4";
        List<AwaitRemindEntity> list3 = ar_dbm.queryData(sql3);

        if (!(list3 == null || list3.isEmpty())) {
            String stat_date, end_date;

            for (AwaitRemindEntity entity : list3) {
                stat_date = (entity.getStat_date() == null) ? "" : entity.getStat_date();
                end_date = (entity.getEnd_date() == null) ? "" : entity.getEnd_date();

                int result = stat_date.compareTo(curdatestr);
                int answer = yesterday.compareTo(end_date);

                if (result <= 0 && answer <= 0) {
                    remind3_num = remind3_num + 1;
                }
            }
        }
        // Sent after all three counts are computed, so the handler writes them together.
        handler.sendEmptyMessage(REFRESH_REMIND);
    }

    /**
     * @Method: checkPermission
     * <p>
     * 校验权限
     */
    public boolean checkPermission() {
        // Returns true only when the car quote config table has rows, its queried status is "1"
        // and the commercial rates table has rows; each refusal shows its own dialog. Example:
        // count1 = 5, status "1" and count2 = 0 give the empty-rates dialog and false.
        CarQuoteParamConfManager carQuoteParamConfManager = new CarQuoteParamConfManager(context);
        CommercialRatesManager commercialRatesManager = new CommercialRatesManager(context);
        int count1 = carQuoteParamConfManager.getCount();// 车险参数配置表的数量
        int count2 = commercialRatesManager.getCount();// 商业险费率表的数量
        if (count1 == 0) {
            DialogUtil.showDialog(context, -1, "提示", "费率表正在同步", null, true, "确定", null, null, null);
            return false;
        } else {
            if ("1".equals(carQuoteParamConfManager.queryData().getStatus())) {
                if (count2 == 0) {
                    DialogUtil.showDialog(context, -1, "提示", "商业险费率表为空,无法进行试算", null, true, "确定", null, null, null);
                    return false;
                }
                return true;
            } else {
                DialogUtil.showDialog(context, -1, "提示", "当前地区未开放该功能", null, true, "确定", null, null, null);
                return false;
            }
        }
    }

    /**
     * @Method: showProgressDialog
     * <p>
     * 显示查询中的进度框
     */
    private void showProgressDialog() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("查询数据中...");
        pDialog.show();
    }

    /**
     * @Method: dismiss
     * <p>
     * 关闭进度框
     */
    private void dismiss() {
        // The null and isShowing checks make a call with no open dialog do nothing, and clearing
        // the field makes a repeated call do nothing as well.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    /**
     * 退出提示
     */
    public void alertExit() {
        // The dialog is not cancelable, so only its two buttons close it; Cancel just closes the
        // dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定退出系统?").setTitle("提示");
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                //标记不可加锁
                SharedPreferences.Editor mylock = lock_sp.edit();
                // loginStatus is committed as false before quit(), so the lock flag is written
                // before the activities are closed.
                mylock.putBoolean("loginStatus", false).commit();

                quit();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Marks the index tab as selected and gives each bottom tab its own listener, each built with
     * this activity.
     */
    private void initialBottomNav() {
        ImageView index = (ImageView) findViewById(R.id.index);
        index.setOnClickListener(new IndexListener(this));
        index.setImageResource(R.drawable.tab_index_select);
        ((ImageView) findViewById(R.id.customer)).setOnClickListener(new MyCustomerListener(this));
        ((ImageView) findViewById(R.id.activity)).setOnClickListener(new MyActivityListener(this));
        ((ImageView) findViewById(R.id.exhibition)).setOnClickListener(new EsalesHomeListener(this));
        ((ImageView) findViewById(R.id.consult)).setOnClickListener(new InfoCenterListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back, so the default finish does not run and the exit dialog is
        // shown instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 按下BACK
            alertExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出系统
     */
    public void quit() {
        // commApp is assigned only in initObj, so the null check covers a quit before that;
        // setStopSync(true) runs before MyActivityManager.exit().
        if (commApp != null) {
            commApp.setStopSync(true);
        }
        MyActivityManager.getInstance().exit();
    }

    /**
     * Created while the activity is constructed on the main thread, so its messages run there;
     * AdTask on the scheduler thread changes pages only by sending AD_LOOP here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_INSURE:
                    liv_insure_last.setNumber(insureLastNumber);
                    liv_insure_month.setNumber(insureMonthNumber);
                    liv_insure_year.setNumber(insureYearNumber);

                    liv_insure_last.setTitle(insureLastTitle);
                    liv_insure_last.setTime(insureLastTime);
                    liv_insure_last.setNum(insureLastSum);

                    liv_insure_month.setTitle(insureMonthTitle);
                    liv_insure_month.setTime(insureMonthTime);
                    liv_insure_month.setNum(insureMonthSum + "");

                    liv_insure_year.setTitle(insureYearTitle);
                    liv_insure_year.setTime(insureYearTime);
                    liv_insure_year.setNum(insureYearSum);
                    break;
                case REFRESH_REMIND:
                    // The ids saved by role_show are looked up again; a 0 id means no tile got
                    // that badge, and the count stays unshown.
                    if (rem1 != 0) {
                        RemindView remd1 = (RemindView) findViewById(rem1);
                        remd1.setNum(remind1_num + "");
                    }
                    if (rem2 != 0) {
                        RemindView remd2 = (RemindView) findViewById(rem2);
                        remd2.setNum(remind2_num + "");
                    }
                    if (rem3 != 0) {
                        RemindView remd3 = (RemindView) findViewById(rem3);
                        remd3.setNum(remind3_num + "");
                    }
                    break;


                // The page comes from the currentItem field, which AdTask sets before sending; the
                // change fires onPageSelected, which moves the focused dot.
                case AD_LOOP:
                    viewPager.setCurrentItem(currentItem);
                    break;
            }
        }

    };

    /**
     * 自动轮播显示图片
     */

    private void autoScroll() {
        // 第一个参数，执行任务的对象
        // 第二个参数，延迟多长时间才执行任务
        // 第三个参数，每隔多长时间执行一次任务
        // 第四个用来声明时间的单位
        if (scheduledExecutorService.isShutdown()) {
            // Once onDestroy has called shutdownNow, scheduling would throw
            // RejectedExecutionException, so a late callback returns here instead.
            return;
        }
        // First run after 5 seconds, then every 2 seconds. flag starts false, so the first run
        // only sets it true and the first page change comes at 7 seconds.
        scheduledExecutorService.scheduleAtFixedRate(new AdTask(), 5, 2,
                TimeUnit.SECONDS);
    }

    // 请求轮播图
    private void requestImages() {
        // The builder goes to ServiceEngin.Request along with the request; its confirm button
        // builds a pager from a single placeholder entry, as onFailure does.
        dialog = new AlertDialog.Builder(this);
        dialog.setTitle("提示");
        dialog.setMessage("请您开启网络，并重新进入该应用，否则广告栏不能正常浏览");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {

                System.out.println("确定");

                if ("".equals(mylist) || mylist == null) {
                    // A placeholder with empty fields keeps the pager at one page, so dots.get(0)
                    // and the modulo in AdTask never see an empty list.
                    EventList eventlist = new EventList("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "314", "", "", "");
                    mylist = new ArrayList<EventList>();
                    mylist.add(eventlist);
                }
                // One dot view is inflated per entry and added to dot_layout, and the first dot
                // starts focused to match page 0.
                LinearLayout dot_layout = (LinearLayout) findViewById(R.id.dot_layout);

                dots = new ArrayList<View>();

                if (mylist.size() > 0) {
                    for (int i = 0; i < mylist.size(); i++) {
                        View ad_images_dot_item = LayoutInflater.from(
                                IndexActivity.this).inflate(
                                R.layout.quicksrv_ad_images_dot_item, null);
                        View ad_dot = ad_images_dot_item
                                .findViewById(R.id.ad_dot);
                        // 往容器中添加显示点对象
                        dot_layout.addView(ad_images_dot_item);
                        dots.add(ad_dot);
                    }
                    dots.get(0).setBackgroundResource(
                            R.drawable.framework_dot_foc);
                }

                // Three pages are kept alive on each side of the current one. The touch listener
                // clears flag, so the next AdTask run only sets it back, and returning false lets
                // the pager still handle the touch.
                adAdapter = new AdAdapter();
                viewPager.setAdapter(adAdapter);
                viewPager.setOffscreenPageLimit(3);
                viewPager.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        flag = false;
                        return false;
                    }
                });
                viewPager
                        .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                            @Override
                            public void onPageScrollStateChanged(int arg0) {
                            }

                            @Override
                            public void onPageScrolled(int arg0,
                                                       float arg1, int arg2) {
                            }

                            @Override
                            public void onPageSelected(int position) {
                                // The new dot is focused first and the old one reset after; both
                                // are found by page position in dots.
                                dots.get(position).setBackgroundResource(
                                        R.drawable.framework_dot_foc);
                                dots.get(oldPostion).setBackgroundResource(
                                        R.drawable.quicksrv_dot_nor);
                                currentItem = position;
                                oldPostion = position;
                            }
                        });
                autoScroll();
            }
        });
        // The body carries the NewDate that the server returned last time, read from the "newDate"
        // store and "" on the first run, plus fixed model, version type and app version strings.
        JSONObject json = new JSONObject();

        final SharedPreferences mysp = getSharedPreferences("newDate", Context.MODE_PRIVATE);
        String str = mysp.getString("NewDate", "");
        json.put("NewDate", str);
        json.put("modelType", "1");
        json.put("versionType", "1");
        json.put("appVer", "3.0.1");

        String paName = json.toJSONString();
        ServiceEngin.Request(this, dialog, Constants.Ad_Gongxiaoshe_Submit_URL.Ad_URL, "",
                "eventQuery", paName, new EnginCallback(this) {
                    private String NewDate;
                    private String ResultMsg;

                    // On failure the pager is built from mylist, which holds one placeholder when
                    // no list is loaded yet.
                    public void onFailure(
                            HttpException arg0,
                            String arg1) {
                        super.onFailure(arg0, arg1);
                        System.out.println("MiNG--------------------------");
                        if ("".equals(mylist) || mylist == null) {
                            EventList eventlist = new EventList("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "314", "", "", "");
                            mylist = new ArrayList<EventList>();
                            mylist.add(eventlist);
                        }
                        LinearLayout dot_layout = (LinearLayout) findViewById(R.id.dot_layout);

                        dots = new ArrayList<View>();

                        if (mylist.size() > 0) {
                            for (int i = 0; i < mylist.size(); i++) {
                                View ad_images_dot_item = LayoutInflater.from(
                                        IndexActivity.this).inflate(
                                        R.layout.quicksrv_ad_images_dot_item, null);
                                View ad_dot = ad_images_dot_item
                                        .findViewById(R.id.ad_dot);
                                // 往容器中添加显示点对象
                                dot_layout.addView(ad_images_dot_item);
                                dots.add(ad_dot);
                            }
                            dots.get(0).setBackgroundResource(
                                    R.drawable.framework_dot_foc);
                        }

                        adAdapter = new AdAdapter();
                        viewPager.setAdapter(adAdapter);
                        viewPager.setOffscreenPageLimit(3);
                        viewPager.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                flag = false;
                                return false;
                            }
                        });
                        viewPager
                                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                                    @Override
                                    public void onPageScrollStateChanged(int arg0) {
                                    }

                                    @Override
                                    public void onPageScrolled(int arg0,
                                                               float arg1, int arg2) {
                                    }

                                    @Override
                                    public void onPageSelected(int position) {
                                        dots.get(position).setBackgroundResource(
                                                R.drawable.framework_dot_foc);
                                        dots.get(oldPostion).setBackgroundResource(
                                                R.drawable.quicksrv_dot_nor);
                                        currentItem = position;
                                        oldPostion = position;
                                    }
                                });
                        autoScroll();
                    }

                    // Decodes the body, keeps the visible events, rebuilds the dots and pager from
                    // mylist, and finally stores the returned NewDate for the next request.
                    public void onSuccess(ResponseInfo arg0) {
                        super.onSuccess(arg0);

                        try {
                            // Des3.decode turns the raw response into JSON text; if it throws, the
                            // trace is printed and desstr keeps its earlier value.
                            desstr = Des3.decode(IndexActivity.this, arg0.result.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // fastjson returns null for null text, so a failed first decode leads to
                        // the branch that shows one placeholder page.
                        JSONObject object = JSONObject.parseObject(desstr);
                        if (object != null && !"".equals(object)) {
                            NewDate = object.getString("NewDate");
                            String ResultCode = object.getString("ResultCode");
                            ResultMsg = object.getString("ResultMsg");
                            // Only ResultCode "0" reads eventList; any other code gives one
                            // placeholder page.
                            if ("0".equals(ResultCode)) {
                                String eventList = object
                                        .getString("eventList");
                                JSONArray array = JSONArray
                                        .parseArray(eventList);
                                if (array != null) {
                                    mylist = (ArrayList<EventList>) JSONArray
                                            .parseArray(eventList,
                                                    EventList.class);
                                    for (int i = 0; i < mylist.size(); i++) {

                                        System.out.println("mylist" + i + "+++++++" + mylist.get(i).toString());
                                        // eventVisible must parse as an integer; a null or
                                        // non-numeric value throws out of onSuccess before the
                                        // pager is built.
                                        if (Integer.parseInt(mylist.get(i)
                                                .getEventVisible()) == 1) {
                                            mylist_visible.add(mylist.get(i));
                                        }
                                    }
                                    // If no event is visible, a placeholder keeps the pager at one
                                    // page.
                                    if (mylist_visible.size() == 0) {
                                        EventList eventlist = new EventList("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "314", "", "", "");
                                        mylist_visible.add(eventlist);
                                    }
                                    // clear() empties the parsed list only; mylist then refers to
                                    // mylist_visible, which keeps its entries.
                                    mylist.clear();
                                    mylist = mylist_visible;
                                } else {
                                    EventList eventlist = new EventList("", "",
                                            "", "", "", "", "", "", "", "", "",
                                            "", "", "", "", "", "314", "", "", "");
                                    mylist = new ArrayList<EventList>();
                                    mylist.add(eventlist);
                                }
                            } else {
                                // A non-zero ResultCode still produces a one-page pager from a
                                // placeholder, so the dot and modulo code below never see an empty
                                // list.
                                EventList eventlist = new EventList("", "", "",
                                        "", "", "", "", "", "", "", "", "", "",
                                        "", "", "", "314", "", "", "");
                                mylist = new ArrayList<EventList>();
                                mylist.add(eventlist);

                                AlertDialog.Builder di = new AlertDialog.Builder(
                                        IndexActivity.this);
                                di.setTitle("返回信息");
                                di.setMessage(ResultMsg);

                            }
                            // The dot row and pager are rebuilt from whatever mylist now holds, so
                            // each branch above must leave it non-empty.
                            LinearLayout dot_layout = (LinearLayout) findViewById(R.id.dot_layout);

                            dots = new ArrayList<View>();

                            if (mylist.size() > 0) {
                                for (int i = 0; i < mylist.size(); i++) {
                                    View ad_images_dot_item = LayoutInflater
                                            .from(IndexActivity.this)
                                            .inflate(
                                                    R.layout.quicksrv_ad_images_dot_item,
                                                    null);
                                    View ad_dot = ad_images_dot_item
                                            .findViewById(R.id.ad_dot);
                                    // 往容器中添加显示点对象
                                    dot_layout.addView(ad_images_dot_item);
                                    dots.add(ad_dot);
                                }
                                dots.get(0).setBackgroundResource(
                                        R.drawable.framework_dot_foc);
                            }

                            adAdapter = new AdAdapter();
                            viewPager.setAdapter(adAdapter);
                            viewPager.setOffscreenPageLimit(3);
                            viewPager.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    flag = false;
                                    return false;
                                }
                            });
                            viewPager
                                    .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                                        @Override
                                        public void onPageScrollStateChanged(
                                                int arg0) {
                                        }

                                        @Override
                                        public void onPageScrolled(int arg0,
                                                                   float arg1, int arg2) {
                                        }

                                        @Override
                                        public void onPageSelected(int position) {
                                            dots.get(position)
                                                    .setBackgroundResource(
                                                            R.drawable.framework_dot_foc);
                                            dots.get(oldPostion)
                                                    .setBackgroundResource(
                                                            R.drawable.quicksrv_dot_nor);
                                            currentItem = position;
                                            oldPostion = position;
                                        }
                                    });
                            autoScroll();
                        } else {
                            AlertDialog.Builder di = new AlertDialog.Builder(
                                    IndexActivity.this);
                            di.setTitle("返回信息");
                            di.setMessage(ResultMsg);
                            // With no parsable body the pager again gets a single placeholder
                            // page, built the same way as in the branch above.
                            EventList eventlist = new EventList("", "", "", "",
                                    "", "", "", "", "", "", "", "", "", "", "",
                                    "", "314", "", "", "");
                            mylist = new ArrayList<EventList>();
                            mylist.add(eventlist);
                            LinearLayout dot_layout = (LinearLayout) findViewById(R.id.dot_layout);

                            dots = new ArrayList<View>();

                            if (mylist.size() > 0) {
                                for (int i = 0; i < mylist.size(); i++) {
                                    View ad_images_dot_item = LayoutInflater
                                            .from(IndexActivity.this)
                                            .inflate(
                                                    R.layout.quicksrv_ad_images_dot_item,
                                                    null);
                                    View ad_dot = ad_images_dot_item
                                            .findViewById(R.id.ad_dot);
                                    // 往容器中添加显示点对象
                                    dot_layout.addView(ad_images_dot_item);
                                    dots.add(ad_dot);
                                }
                                dots.get(0).setBackgroundResource(
                                        R.drawable.framework_dot_foc);
                            }

                            adAdapter = new AdAdapter();
                            viewPager.setAdapter(adAdapter);
                            viewPager.setOffscreenPageLimit(3);
                            viewPager.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    flag = false;
                                    return false;
                                }
                            });
                            viewPager
                                    .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                                        @Override
                                        public void onPageScrollStateChanged(
                                                int arg0) {
                                        }

                                        @Override
                                        public void onPageScrolled(int arg0,
                                                                   float arg1, int arg2) {
                                        }

                                        @Override
                                        public void onPageSelected(int position) {
                                            dots.get(position)
                                                    .setBackgroundResource(
                                                            R.drawable.framework_dot_foc);
                                            dots.get(oldPostion)
                                                    .setBackgroundResource(
                                                            R.drawable.quicksrv_dot_nor);
                                            currentItem = position;
                                            oldPostion = position;
                                        }
                                    });
                        }

                        // NewDate is stored even when the response could not be parsed; putString
                        // with a null value removes the key, so the next request sends "" again.
                        SharedPreferences.Editor myeditor = mysp.edit();
                        myeditor.putString("NewDate", NewDate);
                        myeditor.commit();
                    }
                });
    }

    /**
     * Handles the two actions that regReceiver subscribes to; both read the current "UserPrefs"
     * values when the broadcast arrives, not values cached at creation.
     */
    protected BroadcastReceiver IndexReceiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if ("ACTION_REFRESH_MYPOINTS"
                        .equals(action)) {
                    // Re-reads the user ID and card, so points saved by other screens show here;
                    // the display rules are the same as in initView.
                    salesmen_no = sp.getString("userId", null);
                    SalesmenCardManager sc_dbm = new SalesmenCardManager(IndexActivity.this);
                    entity = sc_dbm.findByPrimaryKey(salesmen_no);
                    if (entity != null) {
                        if (!StringUtil.isNullOrEmpty(entity.getMonthpoints())) {
                            mcv_credits.setMonthGone(false);
                            mcv_credits.setMonth("↑ " + entity.getMonthpoints());
                        } else {
                            mcv_credits.setMonthGone(true);
                        }
                        mcv_credits.setNum(entity.getValidpoints());
                        mcv_credits.setDate(entity.getModifytime());
                    } else {
                        mcv_credits.setMonthGone(true);
                    }


                    // Same two-step fallbacks as getSPInsure, followed by the same REFRESH_INSURE
                    // message.
                    insureLastNumber = StringUtil.isNullOrEmpty(sp.getString("lastDayNum", "0"))
                            ? "0" : sp.getString("lastDayNum", "0");
                    insureMonthNumber = StringUtil.isNullOrEmpty(sp.getString("lastMonthNum", "0"))
                            ? "0" : sp.getString("lastMonthNum", "0");
                    insureYearNumber = StringUtil.isNullOrEmpty(sp.getString("lastYearNum", "0"))
                            ? "0" : sp.getString("lastYearNum", "0");
                    insureLastTitle = "最近保单 ";
                    insureLastTime = StringUtil.isNullOrEmpty(sp.getString("lastDay", ""))
                            ? "" : sp.getString("lastDay", "");
                    insureLastSum = StringUtil.isNullOrEmpty(sp.getString("lastDaySum", "0.00"))
                            ? "0.00" : sp.getString("lastDaySum", "0.00");
                    insureMonthTitle = "月保单 ";
                    insureMonthTime = StringUtil.isNullOrEmpty(sp.getString("lastMonth", ""))
                            ? "" : sp.getString("lastMonth", "");
                    insureMonthSum = StringUtil.isNullOrEmpty(sp.getString("lastMonthSum", "0.00"))
                            ? "0.00" : sp.getString("lastMonthSum", "0.00");
                    insureYearTitle = "年保单 ";
                    insureYearTime = StringUtil.isNullOrEmpty(sp.getString("lastYear", ""))
                            ? "" : sp.getString("lastYear", "");
                    insureYearSum = StringUtil.isNullOrEmpty(sp.getString("lastYearSum", "0.00"))
                            ? "0.00" : sp.getString("lastYearSum", "0.00");
                    handler.sendEmptyMessage(REFRESH_INSURE);
                } else if ("ACTION_REFRESH_FLOAT"
                        .equals(action)) {
                    boolean show_float_flage = sp.getBoolean("hava_msg", false);
                    boolean isshow = sp.getBoolean("is_show", true);
                    if (show_float_flage && !isshow && user_flage == Constants.USERBEAN.CAI_FLAG)
                        startActivity(new Intent(IndexActivity.this,
                                DialogWindows.class));
                }
            } catch (Exception e) {
                // Any exception in either branch is printed and swallowed, so it does not
                // propagate out of onReceive.
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // shutdownNow cancels the repeating AdTask, and removeMessages drops any AD_LOOP already
        // queued, so no page change reaches the pager after destruction.
        scheduledExecutorService.shutdownNow();
        handler.removeMessages(AD_LOOP);
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Paired with regReceiver in onStart; unregistering a receiver that is not registered
        // throws IllegalArgumentException, so the two calls must stay balanced.
        unregisterReceiver(IndexReceiver);
        super.onStop();
    }

    @Override
    protected void onStart() {
        // The receiver is registered on every start and removed on every stop, so broadcasts are
        // handled only while the screen is started.
        regReceiver();
        boolean show_float_flage = sp.getBoolean("hava_msg", false);
        boolean isshow = sp.getBoolean("is_show", true);
        if (show_float_flage && !isshow && user_flage == Constants.USERBEAN.CAI_FLAG)
            startActivity(new Intent(IndexActivity.this, DialogWindows.class));
        super.onStart();
    }

    /**
     * @Method: regReceiver
     * <p>
     * 注册广播接收者
     */
    private void regReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_REFRESH_MYPOINTS");
        filter.addAction("ACTION_REFRESH_FLOAT");
        this.registerReceiver(IndexReceiver, filter);
    }

    /**
     * 定时器
     */
    private final class AdTask implements Runnable {
        /**
         * Runs on the scheduler thread and writes currentItem there, while onPageSelected writes
         * it on the main thread. Example: with three ads and currentItem 2, the next value is (2 +
         * 1) % 3 = 0, wrapping to the first page. A false flag, set by a touch, skips one tick and
         * is then reset.
         */
        public void run() {
            if (flag) {
                currentItem = (currentItem + 1) % mylist.size();
                Message msg = new Message();
                msg.what = AD_LOOP;
                msg.getData().putLong("currentItem", currentItem);
                handler.sendMessage(msg);
            } else {
                flag = true;
            }
        }
    }

    /**
     * ViewPager适配器类
     */
    private final class AdAdapter extends PagerAdapter {

        /**
         * Each new adapter replaces the activity's imageLoader, which instantiateItem then uses
         * for every page.
         */
        private AdAdapter() {
            imageLoader = new ImageLoader(IndexActivity.this);
        }

        /**
         * The page count follows mylist, which every load path leaves with at least one entry.
         */
        @Override
        public int getCount() {
            return mylist.size();
        }

        /**
         * Pages are matched by identity with the ImageView that instantiateItem returned.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == (ImageView) object;
        }

        /**
         * Removes the same ImageView that instantiateItem added and returned as the page key.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((ImageView) object);
        }

        /**
         * Builds a full-size ImageView stretched with FIT_XY, adds it at index 0 of the container
         * and returns it as the page key.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView mImageView = new ImageView(IndexActivity.this);
            android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT);
            mImageView.setLayoutParams(layoutParams);
            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only entries with a detailsUrl build the detail intent; the URL, event code,
                    // apply flag and name go as extras, and staticFlag then decides what happens.
                    if (mylist.get(position).getDetailsUrl() != ""
                            && mylist.get(position).getDetailsUrl() != null) {
                        Log.i("TAGTAG", mylist.get(position).getDetailsUrl());
                        Intent intent = new Intent();
                        intent.setClass(context, Activity_activity.class);
                        intent.putExtra("picuri", mylist.get(position).getDetailsUrl());
                        intent.putExtra("eventcode", mylist.get(position).getEventCode());
                        intent.putExtra("applyFlag", mylist.get(position).getApplyFlag());
                        intent.putExtra("name", mylist.get(position).getEventName());
                        // staticFlag "0" and "1" both open the detail screen, and "2" shows a "no
                        // details" toast. Other values, and none, do nothing.
                        if ("0".equals(mylist.get(position).getStaticFlag())) {
                            startActivity(intent);
                        } else if ("1".equals(mylist.get(position).getStaticFlag())) {
                            startActivity(intent);
                        } else if ("2".equals(mylist.get(position).getStaticFlag())) {
                            Toast.makeText(IndexActivity.this, "此活动暂无详情",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            // The image URL joins eventPicture and eventPictureName with no separator added here,
            // and the name is also passed to DisplayImage as its third argument.
            String url = mylist.get(position).getEventPicture()
                    + mylist.get(position).getEventPictureName();
            imageLoader.DisplayImage(url, mImageView, mylist.get(position)
                    .getEventPictureName());
            container.addView(mImageView, 0);
            return mImageView;
        }
    }
}
