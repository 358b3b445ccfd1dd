/*
 * Shows the premium-due details of one policy. onCreate takes the policy number from the
 * "policyno" intent extra and loads the matching record through
 * ShouldPayPremiumInfoManager.findByPrimaryKey. setTextViewValue then copies the record's fields
 * into the layout's text views. The back button only closes the screen.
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
import com.eldevan.common.entity.ShouldPayPremiumInfoEntity;
import com.eldevan.common.sqlite.ShouldPayPremiumInfoManager;
import com.eldevan.common.utils.CommonUtil;

import java.text.DecimalFormat;

public class ShouldInsureFeeDetailsActivity extends BaseActivity {
    private String policyno;			// 保单证号码
    /**
     * Must be loaded before setTextViewValue runs, since that method reads it directly.
     */
    private ShouldPayPremiumInfoEntity sfa_shouldpaypremiuminfo;	// 应缴保费信息
    private ImageView activity, customer, consult, exhibition; 		// 功能导航

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myactivity_should_insfee_details);
        MyActivityManager.getInstance().addActivity(ShouldInsureFeeDetailsActivity.this);
        initialBottomNav();

        // 从上级中获取保单号码
        Intent intent = getIntent();
        // The caller must put the number under the "policyno" key; it is the primary key for the
        // lookup below.
        policyno = intent.getExtras().getString("policyno");

        // 按保单号码从数据库中查询应缴保费数据
        ShouldPayPremiumInfoManager shouldPayPremiumInfoManager = new ShouldPayPremiumInfoManager(this);
        sfa_shouldpaypremiuminfo = shouldPayPremiumInfoManager.findByPrimaryKey(policyno);
        // Runs after the lookup because it reads the loaded record.
        setTextViewValue();

        // 返回按钮
        ImageButton tv_back = (ImageButton) findViewById(R.id.ib_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes this screen; no result is set for the caller.
                finish();
            }
        });
    }

    /**
     * 初始化底部分页
     */
    private void initialBottomNav() {
        ((ImageView)findViewById(R.id.activity)).setImageResource(R.drawable.tab_active_select);
        ((ImageView)findViewById(R.id.index)).setOnClickListener(new IndexListener(this));
        ((ImageView)findViewById(R.id.customer)).setOnClickListener(new MyCustomerListener(this));
        ((ImageView)findViewById(R.id.activity)).setOnClickListener(new MyActivityListener(this));
        ((ImageView)findViewById(R.id.exhibition)).setOnClickListener(new EsalesHomeListener(this));
        ((ImageView)findViewById(R.id.consult)).setOnClickListener(new InfoCenterListener(this));
    }

    /*
     * 设置保单信息画面的值
     */
    private void setTextViewValue() {
        String m_strFormat = CommonUtil.numberFormat(2);
        DecimalFormat decimalFormat = new DecimalFormat(m_strFormat);
        // 保单证号码
        TextView tv_idv_cust_policy_no = (TextView) findViewById(R.id.tv_idv_cust_policy_no);
        // Each field is shown as an empty string when null, so a record with missing values still
        // renders.
        String policy_no = sfa_shouldpaypremiuminfo.getPolicyno() == null ? "" : sfa_shouldpaypremiuminfo.getPolicyno();
        tv_idv_cust_policy_no.setText(policy_no);

        // 险种
        TextView tv_idv_cust_report_case_no = (TextView) findViewById(R.id.tv_idv_cust_report_case_no);
        // The view ids here do not follow the content: this one shows the class name, and the next
        // ones show the risk name, the customer name and the premium amount.
        String report_case_no = sfa_shouldpaypremiuminfo.getClassname()== null ? "" : sfa_shouldpaypremiuminfo.getClassname();
        tv_idv_cust_report_case_no.setText(report_case_no);

        // 险种描述
        TextView tv_idv_cust_close_no = (TextView) findViewById(R.id.tv_idv_cust_close_no);
        String close_no = sfa_shouldpaypremiuminfo.getRiskcname() == null ? "" : sfa_shouldpaypremiuminfo.getRiskcname();
        tv_idv_cust_close_no.setText(close_no);

        // 投保人
        TextView tv_idv_cust_open_no = (TextView) findViewById(R.id.tv_idv_cust_open_no);
        String inceptiondate = sfa_shouldpaypremiuminfo.getCustomername() == null ? "" : sfa_shouldpaypremiuminfo.getCustomername();
        tv_idv_cust_open_no.setText(inceptiondate);

        // 保费
        TextView tv_idv_cust_open_date = (TextView) findViewById(R.id.tv_idv_cust_open_date);
        // The premium is shown as the stored string.
        tv_idv_cust_open_date.setText(sfa_shouldpaypremiuminfo.getPremiumamount() == null ? "" : sfa_shouldpaypremiuminfo.getPremiumamount());

        // 应缴保费日期
        TextView tv_should_insfee_date = (TextView) findViewById(R.id.tv_should_insfee_date);
        // The accrual date is shown as the date the premium falls due.
        String insfeedate = sfa_shouldpaypremiuminfo.getAccrualdate() == null ? "" : sfa_shouldpaypremiuminfo.getAccrualdate();
        tv_should_insfee_date.setText(insfeedate);
    }
}
