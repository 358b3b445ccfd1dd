/*
 * Screen for entering a new sales lead. It fills its spinners from local SQLite lookup tables and
 * lets the user pick a customer through CustomerQueryActivity. After a confirmation dialog, it
 * checks the form and saves an OpportunityEntity through OfflineFunctions. Each spinner's listener
 * copies the code of the chosen item into a String field, and save() reads those fields together
 * with the text widgets. Saving runs on a background thread that posts message 0 to the handler
 * before writing and message 1 after, so the progress dialog exists before the success step closes
 * it. When sync is enabled and the device is online, the new lead is then pushed with
 * SynchronizeManager.
 */
package com.eldevan.activity.myactivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.eldevan.R;
import com.eldevan.activity.login.ConnectionDetector;
import com.eldevan.adapter.OrgCustValueClassAdapter;
import com.eldevan.adapter.OrgCustValueRiskAdapter;
import com.eldevan.adapter.OrgCustValueSystemAdapter;
import com.eldevan.common.BackOnClickListener;
import com.eldevan.common.BaseActivity;
import com.eldevan.common.CommonApplication;
import com.eldevan.common.Constants;
import com.eldevan.common.DateSetOnClickListener;
import com.eldevan.common.EsalesHomeListener;
import com.eldevan.common.IndexListener;
import com.eldevan.common.InfoCenterListener;
import com.eldevan.common.MyActivityListener;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.MyCustomerListener;
import com.eldevan.common.bean.CodeBean;
import com.eldevan.common.entity.OpportunityEntity;
import com.eldevan.common.entity.PolicyClassEntity;
import com.eldevan.common.entity.PolicyRiskEntity;
import com.eldevan.common.entity.SysParamValueEntity;
import com.eldevan.common.sqlite.PolicyClassManager;
import com.eldevan.common.sqlite.PolicyRiskManager;
import com.eldevan.common.sqlite.SysParamValueManager;
import com.eldevan.common.utils.CommonUtil;
import com.eldevan.sync.OfflineFunctions;
import com.eldevan.sync.SynchronizeManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class SalesLeadsCreateActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myactivity_salesleads_create);
        MyActivityManager.getInstance().addActivity(this);
        initialBottomNav();
        // The "main" extra decides later whether the success dialog also opens
        // SalesLeadsListActivity. Without extras it falls back to an empty string, and a missing
        // key gives null; neither equals MAIN_TAG, so only an explicit "main" triggers the list.
        if(getIntent() != null && getIntent().getExtras() != null){
            main = getIntent().getExtras().getString("main");
        }else{
            main = "";
        }
        // 回退按钮点击事件
        ((ImageButton) findViewById(R.id.ib_back))
                .setOnClickListener(new BackOnClickListener(this));
        // 选择按钮点击事件
        ((Button)findViewById(R.id.btn_choice))
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Saving is reached only through this confirmation dialog. Answering no
                        // closes the screen without saving anything.
                        alertsave();
                    }
                });

        // The spinners among these widgets do not hold the saved value themselves. Each one's
        // listener copies the chosen item's code into the matching *value field, and save() reads
        // those fields.
        policy_class = (Spinner)findViewById(R.id.tv_1);//险类选择
        object_name = (EditText)findViewById(R.id.tv_2);//标的名称
        object_desc = (EditText)findViewById(R.id.tv_3);//保险标的描述
        last_insur_com = (EditText)findViewById(R.id.tv_4);//上次投保公司
        last_insur_coverage = (Spinner)findViewById(R.id.tv_5);//上次投保险种
        last_insur_sum = (EditText)findViewById(R.id.tv_6);//上次投保，保额(单位:元)
        last_insur_date = (TextView)findViewById(R.id.tv_7);//上次投保日期
        expected_insur_cover = (Spinner)findViewById(R.id.tv_8);//预计投保险种
        expected_insur_date = (TextView)findViewById(R.id.tv_9);//预计投保日期
        expected_insur_sum = (EditText)findViewById(R.id.tv10);//预计投保，保额(单位:元)
        expected_insur_fee = (EditText)findViewById(R.id.tv11);//预计投保，保费(单位:元)
        remark = (EditText)findViewById(R.id.tv12);//备注
        plate_numbers = (EditText)findViewById(R.id.tv13);//车牌号
        engine_number = (EditText)findViewById(R.id.tv14);//引擎号码
        plate_type = (Spinner)findViewById(R.id.tv15);//号牌类型
        brand_type = (EditText)findViewById(R.id.tv16);//品牌型号
        VIN = (EditText)findViewById(R.id.tv17);//VIN码
        car_type = (Spinner)findViewById(R.id.tv18);//车辆类型
        car_properties = (EditText)findViewById(R.id.tv19);//车辆特性
        is_transfer_car = (Spinner)findViewById(R.id.tv20);//是否过户车
        ini_registration_date = (TextView)findViewById(R.id.tv21);//初次登记日期
        ratify_quality = (EditText)findViewById(R.id.tv22);//核定载质量
        ratify_num = (EditText)findViewById(R.id.tv23);//核定载客
        curb_weight = (EditText)findViewById(R.id.tv24);//整备质量

        sp25 = (Spinner)this.findViewById(R.id.sp25);//客户类型
        tv26 = (TextView) this.findViewById(R.id.tv26);//客户名称
        // The logged-in user's id, or null if none was stored under "userId", is saved both as the
        // salesman number and as the creator of the lead.
        SharedPreferences sp = getSharedPreferences("UserPrefs", 0);// 取得指定文件，指定操作模式
        UseId = sp.getString("userId", null);
        // Fixed customer types: code "0" for individual and "1" for group. The first item is the
        // default, so customertypevalue starts as "0".
        final List<CodeBean> customer_type = new ArrayList<CodeBean>();
        customer_type.add(new CodeBean("0","个人客户"));
        customer_type.add(new CodeBean("1","团体客户"));
        sp25.setAdapter(new ProcessStatusAdapter(this, customer_type));
        customertypevalue = customer_type.get(0).getCode();
        sp25.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {

                // A new customer type drops any customer already chosen: the number, name and
                // label are cleared, and save() refuses until a customer is picked again. A
                // spinner usually also reports its initial selection, and that call clears nothing
                // because no customer has been chosen yet.
                customertypevalue = customer_type.get(arg2).getCode();
                customer_no = null;
                customer_cn_name = null;
                tv26.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });
        // 添加客户名称点击事件
        tv26.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The current customer type goes to the query screen as oppo_flag, along with
                // source "0". The chosen customer comes back through onActivityResult with request
                // code 0.
                Intent intent = new Intent(SalesLeadsCreateActivity.this,
                        CustomerQueryActivity.class) ;
                intent.putExtra("oppo_flag", customertypevalue);
                intent.putExtra("source", "0");
                startActivityForResult(intent, 0) ;
            }
        });

        // Kept in a field because the policy_class listener queries it again each time a class is
        // selected.
        pr_dbm = new PolicyRiskManager(this);
        PolicyClassManager pc_dbm = new PolicyClassManager(this);
        // Rows arrive sorted by class code descending. Appending the placeholder and reversing the
        // list puts the placeholder first and the codes in ascending order, e.g. [C, B, A] plus
        // placeholder becomes [placeholder, A, B, C]. The placeholder's code is a single space.
        String cc_sql = " order by classcode desc";
        final List<PolicyClassEntity> cc_list = pc_dbm.selectData(cc_sql);
        PolicyClassEntity s1 = new PolicyClassEntity();
        s1.setClassname("请选择");
        s1.setClasscode(" ");
        cc_list.add(s1);
        Collections.reverse(cc_list);
        policy_class.setAdapter(new OrgCustValueClassAdapter(this, cc_list));
        policy_class.setPrompt("险类");
        // Starts as the placeholder's code, a single space, matching the spinner's first position.
        policyclassvalue = cc_list.get(0).getClasscode();
        policy_class.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                // Risk codes are matched by prefix on the selected class code, so only risks whose
                // code begins with that class code are listed, again sorted descending and then
                // reversed behind a placeholder. Each call gives expected_insur_cover a new
                // adapter and a new listener and resets expectedinsurcovervalue to the
                // placeholder, so any cover chosen earlier is dropped when the class changes.
                policyclassvalue = cc_list.get(arg2).getClasscode();
                //根据险类代码查询险种
                String pr_sql = " where riskcode like '" + policyclassvalue + "%' order by riskcode desc";
                // This list is local to the callback and separate from the pr_list declared later
                // in onCreate. The inner listener below reads this one, so positions match the
                // adapter built from it.
                final List<PolicyRiskEntity> pr_list = pr_dbm.selectData(pr_sql);
                PolicyRiskEntity s2 = new PolicyRiskEntity();
                s2.setRiskname("请选择");
                s2.setRiskcode(" ");
                pr_list.add(s2);
                Collections.reverse(pr_list);
                expected_insur_cover.setAdapter(new OrgCustValueRiskAdapter(
                        SalesLeadsCreateActivity.this, pr_list));
                expectedinsurcovervalue = pr_list.get(0).getRiskcode();
                expected_insur_cover.setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1,
                                               int arg2, long arg3) {
                        expectedinsurcovervalue = pr_list.get(arg2).getRiskcode();
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        //上次投保，险种
        final List<PolicyRiskEntity> pr_list = pr_dbm.selectAllData();
        PolicyRiskEntity s2 = new PolicyRiskEntity();
        s2.setRiskname("请选择");
        s2.setRiskcode(" ");
        pr_list.add(s2);
        Collections.reverse(pr_list);
        last_insur_coverage.setAdapter(new OrgCustValueRiskAdapter(
                SalesLeadsCreateActivity.this, pr_list));
        last_insur_coverage.setPrompt("险种");
        lastinsurcoveragevalue = pr_list.get(0).getRiskcode();
        last_insur_coverage.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                lastinsurcoveragevalue = pr_list.get(arg2).getRiskcode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        //险种
        yjtbxz_list = new ArrayList<>();
        // Here policyclassvalue is still the placeholder's single space, which trims to empty. The
        // query is therefore skipped, and the list holds only the placeholder until a class is
        // selected and the policy_class listener replaces this adapter.
        if (policyclassvalue != null && !"".equals(policyclassvalue.trim())){
            String pr_sql = " where riskcode like '" + policyclassvalue + "%' order by riskcode desc";
            System.out.println("PolicyRiskManager查询sql======" + pr_sql);
            yjtbxz_list = pr_dbm.selectData(pr_sql);
        }
        PolicyRiskEntity s0 = new PolicyRiskEntity();
        s0.setRiskname("请选择");
        s0.setRiskcode(" ");
        yjtbxz_list.add(s0);
        Collections.reverse(yjtbxz_list);
        expected_insur_cover.setAdapter(new OrgCustValueRiskAdapter(
                SalesLeadsCreateActivity.this, yjtbxz_list));
        expected_insur_cover.setPrompt("险种");
        expectedinsurcovervalue = yjtbxz_list.get(0).getRiskcode();
        // This listener reads yjtbxz_list by position. It stays in effect only until the first
        // class selection installs a listener over the filtered list.
        expected_insur_cover.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                expectedinsurcovervalue = yjtbxz_list.get(arg2).getRiskcode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        // Both vehicle lookups fetch parameter values by their Chinese group name. Each list then
        // gets a placeholder whose code is a single space.
        final SysParamValueManager spv_dbm = new SysParamValueManager(this);
        //车牌号类型
        final List<SysParamValueEntity> spv_list = spv_dbm.findByTrade_Code("号牌类型");
        SysParamValueEntity s3 = new SysParamValueEntity();
        s3.setValue_code(" ");
        s3.setValue_name("请选择");
        spv_list.add(s3);
        // Reversing moves the appended placeholder to the front, but it also inverts whatever
        // order findByTrade_Code returned the values in.
        Collections.reverse(spv_list);
        plate_type.setAdapter(new OrgCustValueSystemAdapter(this, spv_list));
        plate_type.setPrompt("号牌类型");
        platetypevalue = spv_list.get(0).getValue_code();
        plate_type.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                platetypevalue = spv_list.get(arg2).getValue_code();

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        //车辆类型
        final List<SysParamValueEntity> spv_list2 = spv_dbm.findByTrade_Code("车辆类型");
        SysParamValueEntity s4 = new SysParamValueEntity();
        s4.setValue_code(" ");
        s4.setValue_name("请选择");
        spv_list2.add(s4);
        Collections.reverse(spv_list2);
        car_type.setAdapter(new OrgCustValueSystemAdapter(this, spv_list2));
        car_type.setPrompt("车辆类型");
        cartypevalue = spv_list2.get(0).getValue_code();
        car_type.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                cartypevalue = spv_list2.get(arg2).getValue_code();

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        // 是否过户车状态
        final List<CodeBean> process_Status = new ArrayList<CodeBean>();
        process_Status.add(new CodeBean("", "请选择"));
        process_Status.add(new CodeBean("1", "是"));
        process_Status.add(new CodeBean("0", "否"));
        is_transfer_car.setAdapter(new ProcessStatusAdapter(this, process_Status));
        is_transfer_car.setPrompt("是否过户车");
        is_transfer_carvalue = process_Status.get(0).getCode();
        is_transfer_car.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                is_transfer_carvalue = process_Status.get(arg2).getCode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        // 日期选择
        last_insur_date.setOnClickListener(new DateSetOnClickListener(this));
        expected_insur_date.setOnClickListener(new DateSetOnClickListener(this));
        ini_registration_date.setOnClickListener(new DateSetOnClickListener(this));

    } // end onCreate

    /**
     * Marks the activity tab as the current one by changing its image, then wires each bottom tab
     * to its navigation listener. The activity tab itself also gets MyActivityListener.
     */
    private void initialBottomNav() {
        ((ImageView) findViewById(R.id.activity))
                .setImageResource(R.drawable.tab_active_select);
        // 首页
        ((ImageView) findViewById(R.id.index))
                .setOnClickListener(new IndexListener(this));

        // 我的客户
        ((ImageView) findViewById(R.id.customer))
                .setOnClickListener(new MyCustomerListener(this));

        // 我的活动
        ((ImageView) findViewById(R.id.activity))
                .setOnClickListener(new MyActivityListener(this));

        // 电子展厅
        ((ImageView) findViewById(R.id.exhibition))
                .setOnClickListener(new EsalesHomeListener(this));
        // 咨询中心
        ((ImageView) findViewById(R.id.consult))
                .setOnClickListener(new InfoCenterListener(this));
    }

    /**
     * 日期判断
     * @return 预计投保日期不小于上次投保日期时为true
     */
    private boolean invalidateDate(){
        // An empty field converts to 0. A blank previous date therefore never fails this check,
        // while a filled previous date against a blank expected date compares a positive
        // millisecond value with 0 and fails, showing the alert.
        boolean flag = true;
        long date1 = string2MillonSec(last_insur_date.getText().toString().trim());
        long date2 = string2MillonSec(expected_insur_date.getText().toString().trim());
        if(date1 > date2){
            new AlertDialog.Builder(this).setTitle("提示").setMessage("预计投保日期不应该小于上次投保日期").setPositiveButton("确定", null)
                    .create().show();
            flag = false;
        }
        return flag;
    }

    /**
     * Parses yyyy-MM-dd with a new SimpleDateFormat in the default time zone. Blank input returns
     * 0 without parsing, and a parse failure also returns 0 after showing a short toast.
     */
    private long string2MillonSec(String date){
        long millonSec = 0L;
        if(date != null && date.trim().length() > 0){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd") ;
            try {
                Date date2 = sdf.parse(date);
                millonSec = date2.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
                Toast.makeText(this, "非法日期格式", Toast.LENGTH_SHORT).show();
            }
        }
        return millonSec;
    }

    // 监听请求码的返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        // Only a non-null result with resultCode 0 is treated as a customer pick; the request code
        // is not examined. The extras are read directly, and the chosen number, name and label
        // replace any earlier choice.
        super.onActivityResult(requestCode, resultCode, intent);
        // 返回的结果集为空时,不进行处理
        if (intent != null) {
            // 选择客户列表页面返回时resultCode为0
            if (resultCode == 0) {
                // 当resultCode同样为0时进行处理

                if (resultCode == 0) {
                    customer_no = intent.getExtras().getString("customer_no");
                    customer_cn_name = intent.getExtras().getString("customer_cn_name");
                    tv26.setText(customer_cn_name);
                }
            }
        }
    }

    // 监听回退键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to CommonUtil.alertBack instead of closing at once. Returning
        // true consumes the event, so the default handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CommonUtil.alertBack(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private Spinner policy_class,last_insur_coverage,expected_insur_cover,plate_type,car_type,is_transfer_car,sp25;
    private EditText object_name,object_desc,last_insur_com,last_insur_sum,expected_insur_sum,expected_insur_fee;
    private EditText remark,plate_numbers,car_properties,brand_type,VIN,ratify_quality,ratify_num,curb_weight,engine_number;
    private TextView last_insur_date,expected_insur_date,ini_registration_date,tv26;

    /**
     * The value of the "main" extra that makes the success dialog open the lead list before
     * finishing.
     */
    private String MAIN_TAG = "main";
    /**
     * Code of the selected customer type, "0" or "1". It is passed to the customer query and saved
     * as po_flag.
     */
    private String customertypevalue;
    /**
     * Codes copied in by each spinner's listener. A placeholder selection leaves a single space
     * here, or an empty string for the transfer flag.
     */
    private String policyclassvalue,lastinsurcoveragevalue,expectedinsurcovervalue,platetypevalue,cartypevalue,is_transfer_carvalue;
    private String UseId,main;
    /**
     * Created when the handler receives message 0 and cancelled when it receives message 1.
     */
    private ProgressDialog dialog; // 创建进度条对象
    /**
     * Risks behind the expected-cover spinner at startup: only the placeholder unless a class was
     * already set. A class selection later replaces the adapter with a list of its own.
     */
    private List<PolicyRiskEntity> yjtbxz_list;
    private PolicyRiskManager pr_dbm;
    private final int MAV_VAL =  100000000;
    private final String MAV_VALStr =  "100,000,000";

    /**
     * Checks five numeric fields in a fixed order and stops at the first failure, showing that
     * field's message and returning false. The arguments 8 and 2 match the messages' limit of
     * eight integer digits and two decimal places.
     */
    private boolean doCheck(){
        boolean flag = false;
        boolean flag1 = CommonUtil.checkNumber(last_insur_sum.getText().toString(), 8, 2);
        if(!flag1){
            this.createDialog("上次投保保额必须输入8位以内整数，2位以内小数").show();
            return flag;
        }
        boolean flag2 = CommonUtil.checkNumber(expected_insur_sum.getText().toString(), 8, 2);
        if(!flag2){
            this.createDialog("预计投保保额必须输入8位以内整数，2位以内小数").show();
            return flag;
        }
        boolean flag3 = CommonUtil.checkNumber(expected_insur_fee.getText().toString(), 8, 2);
        if(!flag3){
            this.createDialog("预计投保保费必须输入8位以内整数，2位以内小数").show();
            return flag;
        }
        boolean flag5 = CommonUtil.checkNumber(ratify_quality.getText().toString(), 8, 2);
        if(!flag5){
            this.createDialog("核定载质量必须输入8位以内整数，2位以内小数").show();
            return flag;
        }
        boolean flag6 = CommonUtil.checkNumber(curb_weight.getText().toString(), 8, 2);
        if(!flag6){
            this.createDialog("整备质量必须输入8位以内整数，2位以内小数").show();
            return flag;
        }
        flag = true;
        return flag;
    }
    /**
     * Builds, but does not show, a dialog with one OK button. The button's handler is empty, so
     * pressing it only dismisses the dialog.
     */
    private AlertDialog createDialog(String msg){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(msg);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        return builder.create();
    }

    private String customer_no;
    private String customer_cn_name;
    /**
     * The dialog cannot be dismissed with back or an outside touch, so the user must choose. Yes
     * runs save(), which keeps the screen open if any check fails; no finishes the screen and
     * discards the input.
     */
    public void alertsave() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("是否保存?");
        builder.setCancelable(false);
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {
                // 直接保存
                save();
            }
        });
        builder.setNegativeButton("否",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int id) {
                        finish();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void save(){
        if(doCheck()){
            // After the numeric checks, a customer must have been picked and the object name must
            // be non-empty, otherwise a dialog is shown and nothing is saved. customer_no is null
            // until a query result arrives and again after any customer-type change. The name is
            // compared without trimming.
            if(customer_no == null)
            {
                new AlertDialog.Builder(this).setTitle("提示").setMessage("客户名称不能为空").setPositiveButton("确定", null).create().show();
            }
            else if(object_name.getText().toString().equals(""))
            {
                new AlertDialog.Builder(this).setTitle("提示").setMessage("标的名称不能为空").setPositiveButton("确定", null).create().show();
            }
            else{
                // The saving work runs on a new thread, and the handler carries UI changes back to
                // the main thread. Message 0 is sent first; one handler processes messages from
                // one thread in the order sent, so the progress dialog exists before message 1
                // closes it.
                new Thread(){
                    public void run(){
                        handler.sendEmptyMessage(0); // 数据提交中
                        OpportunityEntity entity = new OpportunityEntity();
                        // The local id is "m_" followed by the current time in milliseconds.
                        entity.setOppo_id("m_" + System.currentTimeMillis());
                        entity.setSyncstatus("1");
                        entity.setCustomer_no(customer_no);
                        entity.setCustomer_cn_name(customer_cn_name);
                        entity.setSalesmen_no(UseId);
                        entity.setPo_flag(customertypevalue);
                        entity.setStatus("1");
                        entity.setPolicy_class(policyclassvalue);
                        entity.setObject_name(object_name.getText().toString());
                        entity.setObject_desc(object_desc.getText().toString());
                        entity.setLast_insur_com(last_insur_com.getText().toString());
                        entity.setLast_insur_coverage(lastinsurcoveragevalue);
                        // Optional numeric and date fields are set only when their text is
                        // non-empty, so a blank input leaves whatever the entity already holds for
                        // it. The free-text fields below are always set, trimmed.
                        if(last_insur_sum.getText().toString() != null && !last_insur_sum.getText().toString().equals("")){
                            entity.setLast_insur_sum(last_insur_sum.getText().toString().trim());
                        }
                        if(last_insur_date.getText().toString() != null && !last_insur_date.getText().toString().equals("") ) {
                            entity.setLast_insur_date(last_insur_date.getText().toString().trim()); //上次投保日期
                        }
                        entity.setExpected_insur_cover(expectedinsurcovervalue);
                        if(expected_insur_date.getText().toString() != null &&  !expected_insur_date.getText().toString().trim().equals("")){
                            entity.setExpected_insur_date(expected_insur_date.getText().toString().trim());
                        }
                        if(expected_insur_sum.getText().toString() != null && !expected_insur_sum.getText().toString().equals("")){
                            entity.setExpected_insur_sum(expected_insur_sum.getText().toString().trim());
                        }
                        if(expected_insur_fee.getText().toString() != null && !expected_insur_fee.getText().toString().equals("")){
                            entity.setExpected_insur_fee(expected_insur_fee.getText().toString().trim());
                        }
                        entity.setRemark(remark.getText().toString() == null ? "" : remark.getText().toString().trim());
                        entity.setPlate_numbers(plate_numbers.getText().toString() == null ? "" : plate_numbers.getText().toString().trim());
                        entity.setEngine_number(engine_number.getText().toString() == null ? "" : engine_number.getText().toString().trim());
                        entity.setPlate_type(platetypevalue);
                        entity.setBrand_type(brand_type.getText().toString() == null ? "" : brand_type.getText().toString().trim());
                        entity.setVin(VIN.getText().toString() == null ? "" : VIN.getText().toString().trim());
                        entity.setCar_type(cartypevalue);
                        entity.setCar_properties(car_properties.getText().toString() == null ? "" : car_properties.getText().toString().trim());
                        entity.setIs_transfer_car(is_transfer_carvalue);
                        if(ini_registration_date.getText().toString() != null && !ini_registration_date.getText().toString().trim().equals("")){
                            entity.setIni_registration_date(ini_registration_date.getText().toString().trim());
                        }
                        if(ratify_quality.getText().toString() != null && !ratify_quality.getText().toString().equals("")){
                            entity.setRatify_quality(ratify_quality.getText().toString().trim());
                        }
                        if(ratify_num.getText().toString() != null && !ratify_num.getText().toString().equals("")){
                            entity.setRatify_num(ratify_num.getText().toString().trim());
                        }
                        if(curb_weight.getText().toString() != null && !curb_weight.getText().toString().equals("")){
                            entity.setCurb_weight(curb_weight.getText().toString().trim());
                        }
                        entity.setCreated_by(UseId);
                        // The update date is today's date in yyyy-MM-dd form, matching the format
                        // the date fields are parsed with.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        entity.setUpdated_date(sdf.format(new Date()));
                        OfflineFunctions offFunc = new OfflineFunctions(SalesLeadsCreateActivity.this);
                        // The lead is written locally first, so it is stored even if the sync
                        // below is skipped or throws.
                        offFunc.sfa_opportunity(entity);

                        // 增加线索后提交同时要请求系统同步线索
                        if (Constants.SYNC_STATUS) {
                            CommonApplication commApp = (CommonApplication) getApplication();
                            ConnectionDetector connectionDetector = new ConnectionDetector(SalesLeadsCreateActivity.this);
                            if (!commApp.getSync() && connectionDetector.isConnectingToInternet()) {
                                try {
                                    commApp.setSync(true);
                                    new SynchronizeManager(SalesLeadsCreateActivity.this).Synchronize("SFA_OPPORTUNITY");
                                } catch (Exception e) {
                                    CommonUtil.SaveLog("SalesLeadsCreateActivity","新增销售线索出错。",e);
                                    e.printStackTrace();
                                } finally {
                                    commApp.setSync(false);
                                }
                            }
                        }
                        // Reached on every path through this thread once the local save returns,
                        // including after a failed or skipped sync.
                        handler.sendEmptyMessage(1);
                    }
                }.start();
            }
        }
    }

    /**
     * Created when the activity is constructed, so it is bound to the main thread's looper and may
     * touch views and dialogs.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // 数据提交中
                    dialog = new ProgressDialog(SalesLeadsCreateActivity.this);
                    dialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);//设置进度条的形式为圆形转动的进度条
                    dialog.setMessage("数据提交中，请稍候...");//设置提示信息
                    dialog.setCancelable(false);//设置是否可以通过点击Back键取消
                    dialog.show();
                    break;
                case 1:
                    // 保存成功
                    dialog.setCancelable(true);
                    dialog.cancel();
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            SalesLeadsCreateActivity.this);
                    builder.setTitle("提示");
                    builder.setMessage("保存成功");
                    // Not cancelable, so the screen closes only through OK, and only after the
                    // lead has been saved.
                    builder.setCancelable(false);
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    // When the screen was opened with main set to "main", the lead
                                    // list is started before this screen finishes. RESULT_OK then
                                    // tells a caller that used startActivityForResult that a lead
                                    // was saved.
                                    if(MAIN_TAG.equals(main)){
                                        startActivity(new Intent(SalesLeadsCreateActivity.this, SalesLeadsListActivity.class));
                                    }
                                    //点确定返回前一页面
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    break;
            }
            super.handleMessage(msg);
        }

    };
}
