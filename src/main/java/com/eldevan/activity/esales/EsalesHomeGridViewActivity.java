/*
 * Builds a home screen of feature tiles and sends each tap to an activity, a Plugins call or a
 * check. The tile set depends on a build-wide status constant and the stored user flag. onCreate
 * reads the user values from the "UserPrefs" preferences and wires the bottom navigation bar. It
 * then fills list1 with tile ids and builds matching image and text arrays for ImageAdapter; the
 * click listener maps a grid position back to its id through that same list. Tile 24 must first
 * pass checkPermission, which reads two local tables. The back key opens an exit confirmation that
 * clears the login flag and returns to LoginActivity through quit.
 */
package com.eldevan.activity.esales;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.eldevan.R;
import com.eldevan.activity.auxtools.InfoCenterListActivity;
import com.eldevan.activity.index.ImageAdapter;
import com.eldevan.activity.login.LoginActivity;
import com.eldevan.activity.myactivity.html5_Electronic_insurance_Activity;
import com.eldevan.activity.myactivity.html7_Electronic_insurance_Activity;
import com.eldevan.common.BaseActivity;
import com.eldevan.common.CommonApplication;
import com.eldevan.common.Constants;
import com.eldevan.common.EsalesHomeListener;
import com.eldevan.common.IndexListener;
import com.eldevan.common.InfoCenterListener;
import com.eldevan.common.MyActivityListener;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.MyCustomerListener;
import com.eldevan.common.sqlite.CarQuoteParamConfManager;
import com.eldevan.common.sqlite.CommercialRatesManager;
import com.eldevan.common.sqlite.DBManager;
import com.eldevan.common.sqlite.SalesmenCardManager;
import com.eldevan.common.utils.CommonUtil;
import com.eldevan.common.utils.DialogUtil;
import com.galdero.activity.Inspection;
import com.sylarix.mobilebiz.eldevan.Plugins;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * E销售九宫格
 */
public class EsalesHomeGridViewActivity extends BaseActivity {
    /**
     * Grid of feature tiles; it gets its background, adapter and click listener in onCreate, and
     * it is only usable after setContentView has run.
     */
    private GridView gridview;
    // ----底部菜单----
    private ImageView customer;
    private ImageView activity;
    private ImageView exhibition;
    private ImageView consult;
    private CommonApplication commApp;
    /**
     * Holds this activity so the anonymous listener and checkPermission have a context; it is set
     * in onCreate before any click can arrive.
     */
    private EsalesHomeGridViewActivity context;

    /**
     * Read once in onCreate and passed unchanged to SalesmenCardManager and the Plugins calls;
     * each is null when its preference key is absent.
     */
    private String userid,shou_id,shou_name;
    /**
     * user_flage picks both the tile list and the Plugins overload; userType goes to Plugins as
     * its decimal string, so a stored 1 becomes "1".
     */
    private int user_flage,userType;
    /**
     * The order here is the on-screen order: grid position i shows and handles list1.get(i).
     * Arrays.asList gives a fixed-size list, so tiles cannot be added to it later.
     */
    private List<Integer> list1;

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.esales_home_gridview);
        MyActivityManager.getInstance().addActivity(this);
        // Must be assigned before the click listener is registered, since tiles 24 and 36 and
        // checkPermission read it.
        context = this;
        // Each value falls back to a default when it is missing: the strings fall back to null,
        // and both flags fall back to 1. So a user with no stored userFlag takes the non-SHOU_FLAG branch.
        SharedPreferences sp = getSharedPreferences("UserPrefs", 0);
        // 获取登录者的userid
        userid = sp.getString("userId", null);
        shou_id = sp.getString("userShouId", null);
        shou_name = sp.getString("userShouName", null);
        user_flage = sp.getInt("userFlag",1);
        userType = sp.getInt("user_type",1);
        // 初始化底部导航栏
        this.initialBottomNav();

        // Kept only for quit, which tolerates a null value here.
        commApp = (CommonApplication) getApplication();

        gridview = (GridView) findViewById(R.id.GridView);

        new DBManager(this);
        // Tile 24 (快速报价) is only offered when STATUS_VER is not STATUS_VER_FG. In both branches,
        // user_flage SHOU_FLAG drops tile 20. Every id put in list1 needs a matching case both in the
        // image/text switch below and in the click switch.
        if(Constants.STATUS_VER == Constants.STATUS_VER_FG){
            if (user_flage == Constants.USERBEAN.SHOU_FLAG) {
                list1 = Arrays.asList(16, 17, 18, 19, 21, 22, 23,36,39);//网销时没有投保建议书
            } else {
                list1 = Arrays.asList(16, 17, 18, 19,20 ,21, 22, 23,36,39);
            }
        }else {
            if (user_flage == Constants.USERBEAN.SHOU_FLAG) {
                list1 = Arrays.asList(16, 17, 18, 19, 21, 22, 23,24,36,39);//网销时没有投保建议书
            } else {
                list1 = Arrays.asList(16, 17, 18, 19,20 ,21, 22, 23,24,36,39);
            }
        }

        // Picks the grid background from the tile count: 6 or fewer tiles use boxes_home_top, 7 to
        // 9 use boxes_home_9, and 10 or more use boxes_home_9_bak. For example, the STATUS_VER_FG
        // list for user_flage SHOU_FLAG has 9 entries and gets boxes_home_9, while the other lists have 10
        // or 11 entries and get boxes_home_9_bak.
        if (list1.size() <= 6) {
            gridview.setBackground(getResources().getDrawable(R.drawable.boxes_home_top));
        } else if (list1.size() > 6 && list1.size() < 10) {
            gridview.setBackground(getResources().getDrawable(R.drawable.boxes_home_9));
        } else {
            gridview.setBackground(getResources().getDrawable(R.drawable.boxes_home_9_bak));
        }

        // Both arrays share list1's length and index, so images[i] and texts[i] describe the tile
        // at grid position i.
        Integer[] images = new Integer[list1.size()];
        String[] texts = new String[list1.size()];

        // Each id maps to a fixed drawable and label; for example, list1 = [16, 17, ...] puts
        // "我的名片" at position 0 and "财险简介" at position 1.
        for (int i = 0; i < list1.size(); i++) {
            switch (list1.get(i)) {
                case 16:
                    images[i] = R.drawable.wodemingpian;
                    texts[i] = "我的名片";
                    break;
                case 17:
                    images[i] = R.drawable.gongsijianjie;
                    texts[i] = "财险简介";
                    break;
                case 18:
                    images[i] = R.drawable.chanpinjiansuo;
                    texts[i] = "产品检索";
                    break;
                case 19:
                    images[i] = R.drawable.yewuzhiyin;
                    texts[i] = "业务指引";
                    break;
                case 20:
                    images[i] = R.drawable.toubaojianyishu;
                    texts[i] = "投保建议书";
                    break;
                case 21:
                    images[i] = R.drawable.dianzitoubao;
                    texts[i] = "车辆投保";
                    break;
                case 22:
                    images[i] = R.drawable.shisuandanchaxun;
                    texts[i] = "试算单查询";
                    break;
                case 23:
                    images[i] = R.drawable.jiaofeichaxun;
                    texts[i] = "缴费查询";
                    break;
                case 24:
                    images[i] = R.drawable.baofeijisuan;
                    texts[i] = "快速报价";
                    break;
                case 36:
                    images[i] = R.drawable.yanche;
                    texts[i] = "验车拍照";
                    break;
                case 38:
                    images[i] = R.drawable.huodonganpai;
                    texts[i] = "支付平台";
                    break;
                case 39:
                    images[i] = R.drawable.feiche;
                    texts[i] = "非车险投保";
                    break;
            }
        }
        // The adapter receives the two parallel arrays, so its item order matches list1 and the
        // click switch below.
        ImageAdapter adapter = new ImageAdapter(this, images, texts);
        gridview.setAdapter(adapter);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes the same list1 used to build the adapter, so it recovers the
                // tile id; for example, position 4 in the non-SHOU_FLAG lists is id 20.
                switch (list1.get(position)) {
                    case 16:
                        // 名片
                        SalesmenCardManager sc_dbm = new SalesmenCardManager(EsalesHomeGridViewActivity.this);
                        // userid may be null when the preference was missing; the card screen
                        // opens only when the lookup returns a record.
                        if (sc_dbm.findByPrimaryKey(userid) == null) {// 如果本地数据库中没有名片信息
                            // 提示
                            AlertDialog.Builder builder = new AlertDialog.Builder(EsalesHomeGridViewActivity.this);
                            builder.setTitle("提示");
                            builder.setMessage("暂无数据！");
                            // With cancelable off, only the button can close this notice; a back
                            // press does not dismiss it.
                            builder.setCancelable(false);
                            // The listener is empty because the AlertDialog button already
                            // dismisses the dialog on its own.
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                            builder.create().show();
                            // Returns from onItemClick at once, so MyBusinessCardActivity is never
                            // started when no card is stored.
                            return;
                        }
                        // 根据当前登录人，把名片展示出来
                        Intent intent0 = new Intent(EsalesHomeGridViewActivity.this, MyBusinessCardActivity.class);
                        startActivity(intent0);
                        break;
                    case 17:
                        // 财险简介
                        Intent intent1 = new Intent(EsalesHomeGridViewActivity.this, CompanyProfileActivity.class);
                        // The channel id is passed as a string extra, and the target screen
                        // receives its title separately.
                        intent1.putExtra("channelid", "124");
                        intent1.putExtra("title", "财险简介");
                        startActivity(intent1);
                        break;
                    case 18:
                        // 产品检索
                        Intent intent2 = new Intent(EsalesHomeGridViewActivity.this, ProductSearchActivity.class);
                        intent2.putExtra("channelid", "141");
                        startActivity(intent2);
                        break;
                    case 19:
                        // 业务指引
                        startActivity(new Intent(EsalesHomeGridViewActivity.this, BussGuideActivity.class));
                        break;
                    case 20:
                        // 投保建议书
                        Intent intent5 = new Intent(EsalesHomeGridViewActivity.this, InfoCenterListActivity.class);
                        intent5.putExtra("channelid", "182");
                        intent5.putExtra("title", "投保建议书");
                        startActivity(intent5);
                        break;
                    case 21:
                        // 电子投保
                        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        // Writes the click time, formatted as year-month-day
                        // hours:minutes:seconds, before the Plugins call, so the log entry exists
                        // even if that call fails.
                        CommonUtil.SaveLog("记录点击电子投保按钮的时间为：", sf.format(new Date()));
                        // user_flage SHOU_FLAG uses the overload that also takes shou_id and shou_name.
                        // Every other flag calls the shorter form without them. The same split is
                        // used for tiles 22 and 23.
                        if (user_flage == Constants.USERBEAN.SHOU_FLAG) {
                            new Plugins().toCustomInsure(EsalesHomeGridViewActivity.this, userType + "", userid, "", "0", "EM2", "N", shou_id, shou_name, Constants.CHAJIAN_FLAGE, null);
                        } else {
                            new Plugins().toCustomInsure(EsalesHomeGridViewActivity.this, userType + "", userid, "", "0", "EM2", "N", Constants.CHAJIAN_FLAGE, null);
                        }
                        break;
                    case 22:
                        // 试算单查询
                        if (user_flage == Constants.USERBEAN.SHOU_FLAG) {
                            new Plugins().toCustomInsureCont(EsalesHomeGridViewActivity.this, userType + "", userid, "", "0", "N", shou_id, shou_name, Constants.CHAJIAN_FLAGE, "EM2");
                        } else {
                            new Plugins().toCustomInsureCont(EsalesHomeGridViewActivity.this, userType + "", userid, "", "0", "N", Constants.CHAJIAN_FLAGE, "EM2");
                        }
                        break;
                    case 23:
                        // 缴费查询
                        if (user_flage == Constants.USERBEAN.SHOU_FLAG) {
                            new Plugins().toCustomInsurePay(EsalesHomeGridViewActivity.this, userType + "", userid, "", "0", "N", shou_id, shou_name, Constants.CHAJIAN_FLAGE, "EM2");
                        } else {
                            new Plugins().toCustomInsurePay(EsalesHomeGridViewActivity.this, userType + "", userid, "", "0", "N", Constants.CHAJIAN_FLAGE, "EM2");
                        }
                        break;
                    case 24:
                        // 报费计算
                        if (checkPermission()) {
                            startActivity(new Intent(context, CalculatePremiumActivity.class));
                        }
                        break;
                    case 36:
                        //验车拍照
                        new Inspection(context,Constants.Html_Url.YAN_URL);
                        break;
                    case 38:
                        // 支付平台
                        startActivity(new Intent(EsalesHomeGridViewActivity.this, html5_Electronic_insurance_Activity.class));
                        break;
                    case 39:
                        // 非车险投保
                        Intent intent7 = new Intent();
                        intent7.putExtra("title", "非车险投保");
                        intent7.putExtra("url", Constants.Html_Url.NO_CAR);
                        intent7.setClass(EsalesHomeGridViewActivity.this, html7_Electronic_insurance_Activity.class);
                        startActivity(intent7);
                        break;
                }
            }
        });
    }

    /**
     * 判断能否进行快速报价：车险条款责任表须有数据且STATUS等于“1”，商业险费率表须有数据，否则弹出提示。
     */
    public boolean checkPermission() {

        // Each manager is created per call with the activity context, so the counts always reflect
        // the tables at the moment of the tap.
        CarQuoteParamConfManager carQuoteParamConfManager = new CarQuoteParamConfManager(context);
        CommercialRatesManager commercialRatesManager = new CommercialRatesManager(context);
        // Both counts are read up front, but count2 is only examined after the two checks that
        // depend on count1.
        int count1 = carQuoteParamConfManager.getCount();
        int count2 = commercialRatesManager.getCount();
        // This check must come first, because queryData below is only reached once the table has
        // rows.
        if (count1 == 0) {
            DialogUtil.showDialog(context, -1, "提示", "费率表正在同步", null, true, "确定", null, null, null);
            return false;
        }
        // Writing "1".equals(...) means a null status counts as not open rather than throwing;
        // only the exact string "1" passes.
        if (!"1".equals(carQuoteParamConfManager.queryData().getStatus())) {
            DialogUtil.showDialog(context, -1, "提示", "当前地区未开放该功能", null, true, "确定", null, null, null);
            return false;
        }
        // Checked last, so with count1 = 5 and status "0" the user sees the region message even
        // when count2 is 0.
        if (count2 == 0) {
            DialogUtil.showDialog(context, -1, "提示", "商业险费率表为空,无法进行试算", null, true, "确定", null, null, null);
            return false;
        }
        return true;
    }

    /**
     * 初始化底部导航栏
     */
    private void initialBottomNav() {
        // Looks views up in the current layout, so it must run after setContentView; onCreate
        // calls it right after.
        ImageView index = (ImageView) findViewById(R.id.index);
        customer = (ImageView) findViewById(R.id.customer);
        activity = (ImageView) findViewById(R.id.activity);
        consult = (ImageView) findViewById(R.id.consult);
        exhibition = (ImageView) findViewById(R.id.exhibition);

        // Uses the same id as exhibition, so this is the same view; setting the selected image
        // marks this tab as the current one.
        ImageView exhibition_im = (ImageView) findViewById(R.id.exhibition);
        exhibition_im.setImageResource(R.drawable.tab_insure_select);

        // 底部导航几个按钮的点击监听
        index.setOnClickListener(new IndexListener(this)); // 首页
        // Each tab gets its own listener object, each built with this activity as its argument.
        customer.setOnClickListener(new MyCustomerListener(this)); // 我的客户
        activity.setOnClickListener(new MyActivityListener(this)); // 我的活动
        exhibition.setOnClickListener(new EsalesHomeListener(this)); // E销宝
        consult.setOnClickListener(new InfoCenterListener(this)); // 资讯
    }

    // //////////////////////////////////////退出相关↓///////////////////////////////////////////////////////////////
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default finish does not happen and the exit
        // dialog decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            alertExit();
            return true;
        }
        // Every other key keeps the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出
     */
    public void alertExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog alert = null;
        builder.setMessage("确定退出系统?").setTitle("提示");
        // With cancelable off, the user must choose one of the two buttons; the back key cannot
        // dismiss the dialog.
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            // 退出按钮事件
            public void onClick(DialogInterface dialog, int id) {
                SharedPreferences lock_sp = getSharedPreferences("lock_password_prefs", 0);
                // 设置登陆状态
                lock_sp.edit().putBoolean("loginStatus", false).commit();
                // 退出
                quit();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            // 取消按钮事件
            public void onClick(DialogInterface dialog, int id) {
                // Cancelling only closes the dialog, and the activity stays as it was.
                dialog.cancel();
            }
        });
        alert = builder.create();
        alert.show();
    }

    /**
     * 退出
     */
    public void quit() {
        try {
            // commApp is set in onCreate; the null check keeps quit from throwing if it has not
            // been assigned.
            if (commApp != null) {
                commApp.setStopSync(true);
            }
        } catch (Exception e) {
            CommonUtil.SaveLog("EsalesHomeGridViewActivity", "程序退出出错。", e);
            e.printStackTrace();
        } finally {
            // Running in finally means LoginActivity starts even if setStopSync throws, after the
            // error has been logged.
            Intent i = new Intent(this, LoginActivity.class);
            // CLEAR_TOP removes activities above an existing LoginActivity in the task, and the
            // "exit" extra goes to that screen.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("exit", true);
            startActivity(i);
        }
    }
    // //////////////////////////////////////退出相关↑///////////////////////////////////////////////////////////////
}
