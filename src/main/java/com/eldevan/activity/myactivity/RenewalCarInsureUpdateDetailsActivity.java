/*
 * Shows one car-insurance renewal record, found by the "renewalid" extra, and saves edits to it.
 * The fixed fields are shown as text, the status is shown in a spinner, and the reason and remark
 * are editable text. onCreate loads the record and calls setTextViewValue, which fills the views
 * and sets status_value_code; the spinner listener then keeps that code current. The update button
 * opens a confirmation dialog whose yes button calls save. save runs on a background thread and
 * reports to the UI through the handler: message 0 shows the progress dialog, and message 1
 * replaces it with a success dialog that closes the screen.
 */
package com.eldevan.activity.myactivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.activity.login.ConnectionDetector;
import com.eldevan.adapter.MySpinnerListAdapter;
import com.eldevan.common.BaseActivity;
import com.eldevan.common.CommonApplication;
import com.eldevan.common.Constants;
import com.eldevan.common.EsalesHomeListener;
import com.eldevan.common.IndexListener;
import com.eldevan.common.InfoCenterListener;
import com.eldevan.common.MyActivityListener;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.MyCustomerListener;
import com.eldevan.common.entity.RenewalCarInsureEntity;
import com.eldevan.common.entity.SysParamValueEntity;
import com.eldevan.common.sqlite.RenewalCarInsureManager;
import com.eldevan.common.sqlite.SysParamValueManager;
import com.eldevan.common.utils.CommonUtil;
import com.eldevan.sync.OfflineFunctions;
import com.eldevan.sync.SynchronizeManager;

import java.util.Collections;
import java.util.List;

/**
 * 车险续保清单修改页面跳转类
 */
public class RenewalCarInsureUpdateDetailsActivity extends BaseActivity {

    private TextView tv_idv_cust_update_basic;
    /**
     * Index in sys_param_values_list of the status stored on the record, or 0 (the placeholder)
     * when no option matches it.
     */
    private int position_status;
    private EditText tv_myactivity_renewal_carins_reason;
    private EditText tv_myactivity_renewal_carins_remark;

    private ImageView customer;
    private ImageView activity;
    private ImageView exhibition;
    private ImageView consult;

    /**
     * Record being edited; it is set once in onCreate and later written to by the save thread. It
     * is null when no row matches renewalid, and then save returns at once.
     */
    private RenewalCarInsureEntity sfa_renewal_car_insure;

    private String renewalid;

    private ProgressDialog progressDialog;
    /**
     * Code of the status now chosen in the spinner. It is set on the UI thread by setTextViewValue
     * and by the selection listener, and read by the save thread.
     */
    private String status_value_code;
    /**
     * Status options in the same order the spinner adapter shows them, so a spinner position is
     * also an index into this list.
     */
    private List<SysParamValueEntity> sys_param_values_list;

    /**
     * 创建页面
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 将页面置于Content区域
        setContentView(R.layout.myactivity_renewal_car_insure_update_details);

        //将Activity添加到Activity管理器中
        MyActivityManager.getInstance().addActivity(this);
        initialBottomNav();

        // 获得上一页面传递的值
        Intent intent = getIntent();
        // Expects the caller to pass the record id as the string extra "renewalid".
        renewalid = intent.getExtras().getString("renewalid");

        //根据renewalid查询续保清单表中数据
        RenewalCarInsureManager rci_dbm = new RenewalCarInsureManager(this);
        sfa_renewal_car_insure = rci_dbm.findByPrimaryKey(renewalid);
        // When no row matches the id, the fields stay as laid out, and status_value_code and the
        // EditTexts stay null, so save() does nothing.
        if (sfa_renewal_car_insure != null) {
            //赋值
            setTextViewValue();
        }

        //返回上一页面
        ImageButton ib_back = (ImageButton) this.findViewById(R.id.ib_back);
        // Back closes the screen without saving anything.
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 修改基本信息
        tv_idv_cust_update_basic = (TextView) this.findViewById(R.id.tv_idv_cust_update_basic);
        // This text view acts as the save button: it only opens the confirmation dialog, and
        // nothing is written unless the user confirms.
        tv_idv_cust_update_basic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                showDialogToSaveOrExit();

            }

        });
    }

    /**
     * Highlights the activity tab and gives each of the five bottom-bar images a click listener
     * built with this activity.
     */
    private void initialBottomNav() {
        // 被选择到的地方变为深色
        ((ImageView) this.findViewById(R.id.activity)).setImageResource(R.drawable.tab_active_select);

        // 覆盖（Override）底部导航栏的主页链接事件
        ((ImageView) this.findViewById(R.id.index)).setOnClickListener(new IndexListener(this));

        // 覆盖底部导航栏的我的客户链接事件
        ((ImageView) this.findViewById(R.id.customer)).setOnClickListener(new MyCustomerListener(this));

        // 覆盖底部导航栏的我的活动链接事件
        ((ImageView) this.findViewById(R.id.activity)).setOnClickListener(new MyActivityListener(this));

        // 覆盖底部导航栏的产品展项链接事件
        ((ImageView) this.findViewById(R.id.exhibition)).setOnClickListener(new EsalesHomeListener(this));

        // 覆盖底部导航栏的咨询中心链接事件
        ((ImageView) this.findViewById(R.id.consult)).setOnClickListener(new InfoCenterListener(this));

    }

    /**
     * 赋值
     */
    private void setTextViewValue() {
        TextView tv_idv_cust_accident_no = (TextView) this.findViewById(R.id.tv_idv_cust_accident_no);// 投保人姓名
        tv_idv_cust_accident_no.setText(sfa_renewal_car_insure.getApplicantname() == null ? "" : sfa_renewal_car_insure.getApplicantname());
        TextView tv_idv_cust_policy_no = (TextView) this.findViewById(R.id.tv_idv_cust_policy_no);// 保单号
        tv_idv_cust_policy_no.setText(sfa_renewal_car_insure.getPolicyno() == null ? "" : sfa_renewal_car_insure.getPolicyno());
        TextView tv_idv_cust_report_case_no = (TextView) this.findViewById(R.id.tv_idv_cust_report_case_no);// 号牌号码
        tv_idv_cust_report_case_no.setText(sfa_renewal_car_insure.getLicenseno() == null ? "" : sfa_renewal_car_insure.getLicenseno());
        TextView tv_idv_cust_close_no = (TextView) this.findViewById(R.id.tv_idv_cust_close_no);// 发动机号
        tv_idv_cust_close_no.setText(sfa_renewal_car_insure.getEngineno() == null ? "" : sfa_renewal_car_insure.getEngineno());
        TextView tv_idv_cust_open_no = (TextView) this.findViewById(R.id.tv_idv_cust_open_no);// 保险起期
        tv_idv_cust_open_no.setText(sfa_renewal_car_insure.getInceptiondate() == null ? "" : sfa_renewal_car_insure.getInceptiondate());
        TextView tv_idv_cust_open_date = (TextView) this.findViewById(R.id.tv_idv_cust_open_date);// 保险止期
        tv_idv_cust_open_date.setText(sfa_renewal_car_insure.getTerminationdate() == null ? "" : sfa_renewal_car_insure.getTerminationdate());
        //处理状态
        Spinner sp_ma_rniq_status = (Spinner) this.findViewById(R.id.sp_ma_rniq_status);
        //设置值
        SysParamValueManager spv_dbm = new SysParamValueManager(this);
        // Loads the options of the renewal tracking status parameter type from the local database.
        sys_param_values_list = spv_dbm.findByType("续保清单续保跟踪状态");
        // Adds a placeholder option whose code is a single space. Appending it and then reversing
        // the list puts it at index 0 and flips the loaded order, e.g. [A, B, C] becomes
        // [placeholder, C, B, A].
        SysParamValueEntity spv = new SysParamValueEntity();
        spv.setValue_code(" ");
        spv.setValue_name("请选择");
        sys_param_values_list.add(spv);
        Collections.reverse(sys_param_values_list);
        sp_ma_rniq_status.setAdapter(new MySpinnerListAdapter(getApplicationContext(), sys_param_values_list));
        sp_ma_rniq_status.setPrompt("处理状态");
        // Scans every option and keeps the last one whose code equals the record's result. A null
        // result or an unknown code leaves 0, so the placeholder is selected; e.g. result "B" in
        // [placeholder, C, B, A] gives 2.
        position_status = 0;
        for (int i = 0; i < sys_param_values_list.size(); i++) {
            if (sys_param_values_list.get(i).getValue_code().equals(sfa_renewal_car_insure.getResult())) {
                position_status = i;
            }
        }
        sp_ma_rniq_status.setSelection(position_status, true);
        // Takes the code straight from the initial selection, so save has a value even if no
        // selection callback arrives before the user saves.
        status_value_code = sys_param_values_list.get(position_status).getValue_code();
        sp_ma_rniq_status.setOnItemSelectedListener(new MyOnItemSelectedListener());
        //续保错失原因
        tv_myactivity_renewal_carins_reason = (EditText) this.findViewById(R.id.tv_myactivity_renewal_carins_reason);
        tv_myactivity_renewal_carins_reason.setText(sfa_renewal_car_insure.getReason() == null ? "" : sfa_renewal_car_insure.getReason());
        //备注
        tv_myactivity_renewal_carins_remark = (EditText) this.findViewById(R.id.tv_myactivity_renewal_carins_remark);
        tv_myactivity_renewal_carins_remark.setText(sfa_renewal_car_insure.getRemark() == null ? "" : sfa_renewal_car_insure.getRemark());

    }

    /**
     * Keeps status_value_code in step with the spinner; pos indexes sys_param_values_list directly
     * because the adapter was built from that same list.
     */
    private class MyOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                   long id) {
            status_value_code = sys_param_values_list.get(pos).getValue_code();
        }

        /**
         * Leaves the last chosen code in place.
         */
        @Override
        public void onNothingSelected(AdapterView<?> arg) {
        }
    }

    /**
     * 显示是否保存的对话框
     */
    private void showDialogToSaveOrExit() {
        // The dialog cannot be dismissed by back or an outside tap, so the user must choose. Only
        // the positive button calls save; the negative one just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("是否保存?");
        builder.setCancelable(false);

        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                save();
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * 保存
     */
    protected void save() {
        // No record was loaded, so there is nothing to update.
        if (sfa_renewal_car_insure == null) {
            return;
        }
        // The dialog is only built here. It is shown later by the handler on message 0, because
        // the worker thread below never touches it directly.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("数据提交中，请稍候...");
        progressDialog.setCancelable(false);
        new Thread() {
            @Override
            public void run() {
                // Asks the handler to show the progress dialog before the slow work starts; the
                // handler was created on the main thread, so it can show it.
                handler.sendEmptyMessage(0);
                // Copies the chosen status code and the trimmed reason and remark into the record.
                sfa_renewal_car_insure.setResult(status_value_code); // 处理状态
                sfa_renewal_car_insure.setReason(tv_myactivity_renewal_carins_reason.getText().toString().trim()); // 续保错失原因
                sfa_renewal_car_insure.setRemark(tv_myactivity_renewal_carins_remark.getText().toString().trim()); // 备注
                // 数据上溯状态：1.已上溯 2.未上溯
                sfa_renewal_car_insure.setSyncstatus("2");
                // 更新续保清单表
                OfflineFunctions offFunc = new OfflineFunctions(RenewalCarInsureUpdateDetailsActivity.this);
                // Writes the updated record through the offline layer before any upload, so the
                // change is kept locally whether or not sync runs.
                offFunc.sfa_renewal_car_insure(sfa_renewal_car_insure);
                // 是否开启实时同步
                if (Constants.SYNC_STATUS) {
                    CommonApplication commApp = (CommonApplication) getApplication();
                    ConnectionDetector connectionDetector = new ConnectionDetector(RenewalCarInsureUpdateDetailsActivity.this);
                    // Uploads only when real-time sync is enabled, no other sync is marked as
                    // running in the application, and the device is online. Otherwise the record
                    // stays marked "2" (not uploaded).
                    if (!commApp.getSync() && connectionDetector.isConnectingToInternet()) {
                        try {
                            // Marks a sync as running so another save skips its upload meanwhile.
                            // The finally block clears the flag even when synchronizing throws.
                            commApp.setSync(true);
                            // 上溯
                            SynchronizeManager syncManager = new SynchronizeManager(RenewalCarInsureUpdateDetailsActivity.this);
                            // Uploads the SFA_RENEWAL_CAR_INSURE table.
                            syncManager.Synchronize("SFA_RENEWAL_CAR_INSURE");
                        } catch (Exception e) {
                            // 记录错误日志
                            CommonUtil.SaveLog("RenewalCarInsureUpdateDetailsActivity", "修改车险续保跟踪记录出错。", e);
                            e.printStackTrace();
                        } finally {
                            commApp.setSync(false);
                        }
                    }
                }
                //页面提示
                handler.sendEmptyMessage(1);
            }
        }.start();
    }


    /**
     * Runs on the main thread, because the activity is constructed there. It carries out the UI
     * steps that the save thread requests by message number.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!Thread.currentThread().isInterrupted()) {
                switch (msg.what) {
                    case 0:
                        progressDialog.show();
                        break;
                    case 1:
                        progressDialog.setCancelable(true);
                        progressDialog.cancel();
                        AlertDialog.Builder builder = new AlertDialog.Builder(RenewalCarInsureUpdateDetailsActivity.this);
                        builder.setTitle("提示");
                        builder.setMessage("修改成功");
                        builder.setCancelable(false);
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // 返回车险续保清单页面
                                finish();
                            }
                        });
                        final AlertDialog alert = builder.create();
                        alert.show();
                        break;
                }
            }
            super.handleMessage(msg);
        }
    };

}
