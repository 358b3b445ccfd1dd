/*
 * Shows one non-car insurance renewal record read-only, found by the "renewalid" extra.
 * setTextViewValue reloads the record from the local database and fills the views. It turns the
 * class, coverage and status codes into display names through their code tables. The update button
 * starts RenewalNoCarInsureUpdateDetailsActivity with the same id for a result, and
 * onActivityResult calls setTextViewValue again so changes saved there appear here.
 */
package com.eldevan.activity.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.common.BaseActivity;
import com.eldevan.common.EsalesHomeListener;
import com.eldevan.common.IndexListener;
import com.eldevan.common.InfoCenterListener;
import com.eldevan.common.MyActivityListener;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.MyCustomerListener;
import com.eldevan.common.entity.ClassCodeEntity;
import com.eldevan.common.entity.RenewalNonCarInsureEntity;
import com.eldevan.common.entity.RiskCodeEntity;
import com.eldevan.common.entity.SysParamValueEntity;
import com.eldevan.common.sqlite.ClassCodeManager;
import com.eldevan.common.sqlite.RenewalNonCarInsureManager;
import com.eldevan.common.sqlite.RiskCodeManager;
import com.eldevan.common.sqlite.SysParamValueManager;

import java.util.List;

/**
 * 非车险续保清单详情页面跳转类
 */
public class RenewalNoCarInsureDetailsActivity extends BaseActivity {

    private TextView tv_idv_cust_update_basic;

    private ImageView customer;
    private ImageView activity;
    private ImageView exhibition;
    private ImageView consult;

    /**
     * Fetched again on every call to setTextViewValue, so it holds the latest saved row.
     */
    private RenewalNonCarInsureEntity sfa_renewal_non_car_insure;

    /**
     * Id passed in by the caller; it is reused for the update screen and for every reload.
     */
    private String renewalid;

    /**
     * 创建页面
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 将页面置于Content区域
        setContentView(R.layout.myactivity_renewal_nocar_insure_details);

        //将Activity添加到Activity管理器中
        MyActivityManager.getInstance().addActivity(this);
        initialBottomNav();

        // 获得上一页面传递的值
        Intent intent = getIntent();
        // Read before the click listener and setTextViewValue use it, since both need the id.
        renewalid = intent.getExtras().getString("renewalid");

        // 修改非车险清单跟踪
        tv_idv_cust_update_basic = (TextView) this.findViewById(R.id.tv_idv_cust_update_basic);
        tv_idv_cust_update_basic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                //跳转到修改非车险保险清单详情页面（RenewalNoCarInsureUpdateDetailsActivity）
                Intent intent = new Intent(RenewalNoCarInsureDetailsActivity.this, RenewalNoCarInsureUpdateDetailsActivity.class);
                intent.putExtra("renewalid", renewalid);
                // Request code 0 is never checked; onActivityResult reloads for any activity that
                // returns.
                startActivityForResult(intent, 0);
            }

        });

        //赋值
        setTextViewValue();

        //返回上一页面
        ImageButton ib_back = (ImageButton) this.findViewById(R.id.ib_back);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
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
     * Reloads whatever the request and result codes are, so the view is refreshed even when the
     * update screen is left without saving.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        setTextViewValue();
    }

    /**
     * 赋值
     */
    private void setTextViewValue() {
        //根据renewalid查询续保清单表中数据
        RenewalNonCarInsureManager rnci_dbm = new RenewalNonCarInsureManager(this);
        // When no row matches, nothing is set and the views keep their earlier text.
        sfa_renewal_non_car_insure = rnci_dbm.findByPrimaryKey(renewalid);

        if (sfa_renewal_non_car_insure != null) {
            //赋值
            TextView tv_idv_cust_accident_no = (TextView) this.findViewById(R.id.tv_idv_cust_accident_no);// 投保人姓名
            // Null fields are shown as empty text rather than passed to setText.
            String accident_no = sfa_renewal_non_car_insure.getApplicantname();
            if (accident_no == null) {
                accident_no = "";
            }
            tv_idv_cust_accident_no.setText(accident_no);
            TextView tv_idv_cust_policy_no = (TextView) this.findViewById(R.id.tv_idv_cust_policy_no);// 保单号
            String policy_no = sfa_renewal_non_car_insure.getPolicyno();
            if (policy_no == null) {
                policy_no = "";
            }
            tv_idv_cust_policy_no.setText(policy_no);
            TextView tv_idv_cust_report_case_no = (TextView) this.findViewById(R.id.tv_idv_cust_report_case_no);// 险别
            // A null class code counts as empty. Only a non-empty code is looked up, and an empty
            // code or an unknown class leaves the view's current text unchanged rather than
            // clearing it.
            String policyclass = "";
            if (sfa_renewal_non_car_insure.getPolicyclass() == null) {
                policyclass = "";
            } else {
                policyclass = sfa_renewal_non_car_insure.getPolicyclass();
            }
            if (!"".equals(policyclass)) {
                // Maps the class code to its name in the class code table.
                ClassCodeManager cc_dbm = new ClassCodeManager(this);
                ClassCodeEntity cc_entity = cc_dbm.findByCODE(policyclass);
                if (cc_entity != null) {
                    tv_idv_cust_report_case_no.setText((cc_entity.getClassname() == null ? "" : cc_entity.getClassname()));
                }
            }
            TextView tv_idv_cust_close_no = (TextView) this.findViewById(R.id.tv_idv_cust_close_no);// 险种
            String policytype = "";
            if (sfa_renewal_non_car_insure.getPolicycoverage() == null) {
                policytype = "";
            } else {
                policytype = sfa_renewal_non_car_insure.getPolicycoverage();
            }
            if (!"".equals(policytype)) {
                // Same lookup for the coverage code, against the risk code table.
                RiskCodeManager rc_dbm = new RiskCodeManager(this);
                RiskCodeEntity rc_entity = rc_dbm.findByCODE(policytype);
                if (rc_entity != null) {
                    tv_idv_cust_close_no.setText((rc_entity.getRiskcname() == null ? "" : rc_entity.getRiskcname()));
                }
            }
            TextView tv_idv_cust_open_no = (TextView) this.findViewById(R.id.tv_idv_cust_open_no);// 保险起期
            tv_idv_cust_open_no.setText(sfa_renewal_non_car_insure.getInceptiondate() == null ? "" : sfa_renewal_non_car_insure.getInceptiondate());
            TextView tv_idv_cust_open_date = (TextView) this.findViewById(R.id.tv_idv_cust_open_date);// 保险止期
            tv_idv_cust_open_date.setText(sfa_renewal_non_car_insure.getTerminationdate() == null ? "" : sfa_renewal_non_car_insure.getTerminationdate());
            TextView tv_ma_rcid_status = (TextView) this.findViewById(R.id.tv_ma_rcid_status);// 处理状态
            // The stored result is a status code; its display name comes from the system
            // parameters of the renewal tracking status type.
            String valueCode = "";
            if (sfa_renewal_non_car_insure.getResult() == null) {
                valueCode = "";
            } else {
                valueCode = sfa_renewal_non_car_insure.getResult();
            }
            if (!"".equals(valueCode)) {
                SysParamValueManager spv_dbm = new SysParamValueManager(this);
                List<SysParamValueEntity> list = spv_dbm.findByCodeAndName(valueCode, "续保清单续保跟踪状态");
                // Only the first matching entry is used; a null or empty list leaves the status
                // text unchanged.
                if (list != null && !list.isEmpty()) {
                    SysParamValueEntity entity = list.get(0);
                    if (entity != null) {
                        tv_ma_rcid_status.setText((entity.getValue_name() == null ? "" : entity.getValue_name()));
                    }
                }

            }
            //续保错失原因
            TextView tv_myactivity_renewal_carins_reason = (TextView) this.findViewById(R.id.tv_myactivity_renewal_carins_reason);
            String reason = sfa_renewal_non_car_insure.getReason();
            if (reason == null) {
                reason = "";
            }
            tv_myactivity_renewal_carins_reason.setText(reason);
            //备注
            TextView tv_myactivity_renewal_carins_remark = (TextView) this.findViewById(R.id.tv_myactivity_renewal_carins_remark);
            String remark = sfa_renewal_non_car_insure.getRemark();
            if (remark == null) {
                remark = "";
            }
            tv_myactivity_renewal_carins_remark.setText(remark);
        }

    }

}
