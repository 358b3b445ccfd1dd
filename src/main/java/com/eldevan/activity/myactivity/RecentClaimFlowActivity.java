/*
 * Shows the processing nodes of one claim case as a list. onCreate reads the case identifiers from
 * the launching Intent's extras and the user id from preferences, then fills the header. It then
 * starts a worker thread that builds an XML request, URL-encodes it, calls a web service and
 * parses the reply into nodeBean and myAdapter. The worker reaches the UI only through handler.
 * Message 0 shows a spinner, 1 shows the list or a no-data alert, and 2 shows an error alert.
 * Messages 1 and 2 both dismiss the spinner that 0 creates, so 0 is sent first.
 */
package com.eldevan.activity.myactivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.common.BaseActivity;
import com.eldevan.common.Constants;
import com.eldevan.common.EsalesHomeListener;
import com.eldevan.common.IndexListener;
import com.eldevan.common.InfoCenterListener;
import com.eldevan.common.MyActivityListener;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.MyCustomerListener;
import com.eldevan.common.utils.CommonUtil;
import com.eldevan.common.xmlParse.CommonXmlParse;
import com.eldevan.common.xmlParse.bean.CommonBean;
import com.eldevan.common.xmlParse.bean.Node;
import com.eldevan.common.xmlParse.bean.NodeBean;
import com.eldevan.sync.SynchronizeManager;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 近期理赔流程
 *
 */
public class RecentClaimFlowActivity extends BaseActivity {

    /**
     * Stays null until handler message 0 creates it. Messages 1 and 2 dismiss it.
     */
    private ProgressDialog dialog;
    private ImageView customer, activity, exhibition, consult;
    private ListView lv;
    private String salesmen_no;
    private MyAdapter myAdapter;
    /**
     * Written on the worker thread and read by handler message 1. It stays null when the reply
     * carries no node list.
     */
    private List<NodeBean> nodeBean;

    int status;
    /**
     * The raw reply from callWS, parsed twice: once for the status code and once for the nodes.
     */
    private String outxml;
    private String accident_no;
    private String report_caseno;
    private String policy_no2;
    private String insured;
    private String chepai;
    private String xml;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myactivity_recent_claim_flow);
        MyActivityManager.getInstance().addActivity(this);
        initialBottomNav();

        // With no saved user id this is null, and string concatenation then puts the text "null"
        // into the request's user element.
        salesmen_no = getSharedPreferences("UserPrefs", 0)
                .getString("userId", null);

        lv = (ListView) findViewById(R.id.lv);
        // Stays hidden until handler message 1 finds at least one node.
        lv.setVisibility(View.INVISIBLE);

        Intent intent = getIntent();
        // The launching Intent must carry extras. Only accident_no is sent to the service; the
        // other four extras only fill the header.
        accident_no = intent.getExtras().getString("accident_no");
        report_caseno = intent.getExtras().getString("report_caseno");
        policy_no2 = intent.getExtras().getString("policy_no2");
        insured = intent.getExtras().getString("insured");
        // When the extra is missing, a fixed default string is used instead.
        chepai = intent.getExtras().getString("chepai", "\u65e0");
        setTextViewValue();

        new Thread() {
            public void run() {
                // Sent before any work starts. The handler runs its messages in the order they
                // were sent, so messages 1 and 2 always find the dialog already created.
                handler.sendEmptyMessage(0);
                try {
                    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // The request carries the current time in the pattern above, the user id and
                    // the accident number.
                    xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><chinalifepc><rqDt>" + sf.format(new Date()) + "</rqDt><rqUserId>" + salesmen_no + "</rqUserId><rqAccidentNo>" + accident_no + "</rqAccidentNo></chinalifepc>";
                    // The whole document is URL-encoded as UTF-8 before it is passed as the single
                    // argument arg0. For example, "<" becomes %3C and a space becomes +.
                    xml = URLEncoder.encode(xml, "utf-8");
                    SynchronizeManager syncManager = new SynchronizeManager(RecentClaimFlowActivity.this);
                    // This call blocks until the reply arrives, which is why it runs on this
                    // thread. The last argument, 300000, is passed as the timeout.
                    outxml = syncManager.callWS("http://webservice.sfa.eldevan-p.com.cn/", "queryFlow",
                            Constants.WEBSERVICE.ENDPOINT3, "http://webservice.sfa.eldevan-p.com.cn/queryFlow", "arg0", xml, 300000);
                    //状态码
                    CommonBean cb = CommonXmlParse.commonParse(outxml);
                    // A missing status is treated as empty text, so it goes to the error branch
                    // like any value other than "0".
                    String rsStatus = cb.getRsStatus() == null ? "" : cb.getRsStatus();
                    if ("0".equals(rsStatus)) {
                        Node node = CommonXmlParse.nodeParse(outxml);
                        // If nodeParse returns null, nodeBean stays null and no adapter is built.
                        if (node != null) {
                            nodeBean = node.getNodeList();
                        }

                        // The adapter is built only for a non-empty list. Message 1 tests the same
                        // condition before it calls setAdapter.
                        if (nodeBean != null && nodeBean.size() > 0) {
                            myAdapter = new MyAdapter(RecentClaimFlowActivity.this, nodeBean);
                        }

                        // Sent even when there are no nodes. The handler then shows the no-data
                        // alert instead of the list.
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                } catch (Exception e1) {
                    // After an exception the error message 2 closes the progress dialog.
                    e1.printStackTrace();
                    CommonUtil.SaveLog("RecentClaimFlowActivity", "\u89e3\u6790xml\u51fa\u9519", e1);
                    handler.sendEmptyMessage(2);
                }
            }
        }.start();

        ImageButton ib_back = (ImageButton) findViewById(R.id.ib_back);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // This reads the interrupted flag of the thread running the handler, which is the main
            // thread the Handler was created on.
            if (!Thread.currentThread().isInterrupted()) {
                switch (msg.what) {
                    case 0:
                        dialog = new ProgressDialog(RecentClaimFlowActivity.this);
                        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        dialog.setMessage("\u6570\u636e\u52a0\u8f7d\u4e2d\uff0c\u8bf7\u7a0d\u5019...");
                        dialog.setCancelable(false);
                        dialog.show();
                        break;
                    case 1:
                        // An empty result shows a non-cancelable alert whose only button closes
                        // the activity.
                        if (nodeBean == null || nodeBean.size() == 0) {
                            lv.setVisibility(View.INVISIBLE); // 设置ListView不可见，滚动条不显示
                            AlertDialog.Builder builder = new AlertDialog.Builder(RecentClaimFlowActivity.this);
                            builder.setTitle("\u63d0\u793a");
                            builder.setMessage("\u6682\u65e0\u8282\u70b9\u6570\u636e");
                            builder.setCancelable(false);
                            builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {

                                    finish();
                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                        } else {
                            lv.setVisibility(View.VISIBLE); // 设置ListView可见，显示滚动条
                            lv.setAdapter(myAdapter);
                            lv.setSelector(R.drawable.listview_selector);
                            lv.setCacheColorHint(Color.TRANSPARENT);
                        }
                        // Case 0 made the spinner non-cancelable so the user could not dismiss it
                        // during the request. Here it is made cancelable again and then dismissed.
                        dialog.setCancelable(true);
                        dialog.cancel();
                        break;
                    case 2:
                        dialog.setCancelable(true);
                        dialog.cancel();

                        // Shown for a non-"0" status and for any exception in the worker. Its
                        // button closes the activity.
                        AlertDialog.Builder builder = new AlertDialog.Builder(RecentClaimFlowActivity.this);
                        builder.setTitle("\u63d0\u793a");
                        builder.setMessage("\u6570\u636e\u9519\u8bef");
                        builder.setCancelable(false);
                        builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                        break;
                    default:
                        break;
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Holds the list it is given by reference, the same list object as the activity field, and
     * turns each node into one row.
     */
    private class MyAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;
        private List<NodeBean> nodeBean;

        public MyAdapter(Context context, List<NodeBean> nodeBean) {
            layoutInflater = LayoutInflater.from(context);
            this.nodeBean = nodeBean;
        }

        @Override
        public int getCount() {
            return nodeBean.size();
        }

        @Override
        public Object getItem(int position) {
            return nodeBean.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position is used as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the list passes one. Otherwise it inflates a new row
            // without a parent.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.myactivity_recent_claim_flow_list_item, null);
            }

            // The child views are looked up again on every call. The layout's ids do not match
            // what they show: for example, the policy-number view shows the node name.
            TextView tv_idv_cust_reportno_label = (TextView) convertView.findViewById(R.id.tv_idv_cust_reportno_label);
            TextView tv_idv_cust_reportno = (TextView) convertView.findViewById(R.id.tv_idv_cust_reportno);
            TextView tv_idv_cust_policy_no = (TextView) convertView.findViewById(R.id.tv_idv_cust_policy_no);
            TextView tv_idv_cust_termination_date = (TextView) convertView.findViewById(R.id.tv_idv_cust_termination_date);
            TextView tv_idv_cust_policy_class = (TextView) convertView.findViewById(R.id.tv_idv_cust_policy_class);
            TextView tv_idv_cust_sum_insured = (TextView) convertView.findViewById(R.id.tv_idv_cust_sum_insured);
            TextView tv_ma_rcli_closedate = (TextView) convertView.findViewById(R.id.tv_ma_rcli_closedate);
            TextView tv_ma_rcli_casestatus = (TextView) convertView.findViewById(R.id.tv_ma_rcli_casestatus);

            tv_idv_cust_reportno_label.getPaint().setFakeBoldText(true);

            // Selecting this view lets it scroll as a marquee, if its layout sets marquee
            // ellipsizing.
            tv_idv_cust_sum_insured.setSelected(true);

            String m_strFormat = CommonUtil.numberFormat(2);
            DecimalFormat formater = new DecimalFormat(m_strFormat);

            tv_idv_cust_reportno.setText(nodeBean.get(position).getNodeNo());//流程节点
            tv_idv_cust_policy_no.setText(nodeBean.get(position).getNodeName());//节点名称
            tv_idv_cust_termination_date.setText(nodeBean.get(position).getBusinessNo());//业务号
            tv_idv_cust_policy_class.setText(nodeBean.get(position).getOperatorName());//操作人
            tv_idv_cust_sum_insured.setText(nodeBean.get(position).getCreateTime());//创建时间
            tv_ma_rcli_closedate.setText(nodeBean.get(position).getStopTime());//终止时间
            tv_ma_rcli_casestatus.setText(nodeBean.get(position).getNodeStatus());//节点状态

            return convertView;
        }

    }

    /**
     * Highlights the activity tab and gives each tab icon its own listener. These locals shadow
     * the fields of the same names, which this method does not assign.
     */
    private void initialBottomNav() {
        ImageView activity = (ImageView) findViewById(R.id.activity);
        activity.setImageResource(R.drawable.tab_active_select);

        ImageView index = (ImageView) findViewById(R.id.index);
        index.setOnClickListener(new IndexListener(this));

        ImageView customer = (ImageView) findViewById(R.id.customer);
        customer.setOnClickListener(new MyCustomerListener(this));

        activity.setOnClickListener(new MyActivityListener(this));

        ImageView exhibition = (ImageView) findViewById(R.id.exhibition);
        exhibition.setOnClickListener(new EsalesHomeListener(this));

        ImageView consult = (ImageView) findViewById(R.id.consult);
        consult.setOnClickListener(new InfoCenterListener(this));


    }

    /**
     * Uses the extras read in onCreate, so it must run after those assignments. A null value is
     * shown as empty text.
     */
    private void setTextViewValue() {

        TextView tv_idv_cust_accident_no = (TextView) findViewById(R.id.tv_idv_cust_accident_no);
        tv_idv_cust_accident_no.setText(report_caseno == null ? "" : report_caseno);

        TextView tv_idv_cust_policy_no = (TextView) findViewById(R.id.tv_idv_cust_policy_no);
        tv_idv_cust_policy_no.setText(policy_no2 == null ? "" : policy_no2);

        TextView tv_idv_cust_sum_amount = (TextView) findViewById(R.id.tv_idv_cust_sum_amount);
        tv_idv_cust_sum_amount.setText(insured == null ? "" : insured);

        TextView tv_idv_cust_chepai = (TextView) findViewById(R.id.tv_idv_cust_chepai);
        tv_idv_cust_chepai.setText(chepai == null ? "" : chepai);

    }

}
