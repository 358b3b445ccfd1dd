/*
 * Lets the user choose who receives a payment SMS and then sends the request. onCreate lists three
 * rows from the cached CustomInfo: the policyholder, the insured and a custom target. Choosing the
 * first or second row copies its name, mobile and sex into fields, while the third opens
 * CustomInsureStep9_2 and takes those fields from its result. send posts the chosen contact with
 * the serial and proposal numbers, and a successful reply returns the user to CustomApp.activity.
 */
package com.sylarix.mobilebiz.eldevan;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sylarix.mobile.BaseActivity;
import com.sylarix.mobile.adapter.TextArrayAdapter;
import com.sylarix.mobile.net.HttpClientResponse;
import com.sylarix.mobile.util.Notice;
import com.sylarix.mobile.util.ViewClickUtils;
import com.sylarix.mobilebiz.eldevan.bean.CustomInfo;

import java.util.ArrayList;
import java.util.List;

public class CustomInsureStep9_1 extends BaseActivity implements AdapterView.OnItemClickListener {
    TextArrayAdapter adapter;
    private String textMobile = "";
    private String textName = "";
    private String textSex = "";
    private CustomInfo customInfo;
    private String SerialNo = "";
    private String ProposalNoBz = "";
    private String ProposalNo = "";

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.custom_insure_step9_1);
        setTitle(true, "短信推送");
        Intent intent = getIntent();
        ProposalNoBz = intent.getStringExtra("ProposalNoBz");
        ProposalNo = intent.getStringExtra("ProposalNo");
        SerialNo = intent.getStringExtra("SerialNo");
        this.customInfo = CustomApp.customInfo;
        // Without cached info the screen shows the alert and closes, and the list is never built.
        if (customInfo == null) {
        	Notice.alertAndFinish(this, "获取缓存信息失败！");
        } else {
        	ListView listView = (ListView) findViewById(R.id.list_tile);
        	adapter = new TextArrayAdapter(this, R.layout.custom_insure_step9_1_item);
        	adapter.setSelectMode(TextArrayAdapter.SELECT_MODE_RADIOBOX, R.drawable.radio_unchecked, R.drawable.radio_checked);
        	List<String[]> data = new ArrayList<String[]>();
        	// Each row holds six strings: a title, two labels, then the name, mobile and sex at
        	// indexes 3, 4 and 5, which onItemClick reads back.
        	data.add(new String[]{"推送给投保人", "投保人名称:", "投保人联系电话:", customInfo.getAppntAppliName(),
        			customInfo.getAppntMobile(), customInfo.getAppntSex()});
        	data.add(new String[]{"推送给被保人", "被保人名称:", "被保人联系电话:", customInfo.getInsuredName(),
        			customInfo.getInsuredTelephone(), customInfo.getInsuredSex()});
        	data.add(new String[]{"推送给制定目标客户", "", "", "", "", ""});
        	adapter.setColumNum(5);
        	adapter.setData(data);
        	listView.setAdapter(adapter);
        	listView.setOnItemClickListener(this);
        }
    }

    /**
     * 发送
     *
     * @param view
     */
    public void send(View view) {
        // 防止多次点击
        if (!ViewClickUtils.isFastClick()) {
            int[] keys = adapter.getSelectedItemPositions();
            // A selection is required, but the contact fields are not checked; they hold whatever
            // the last chosen row or returned form set.
            if (keys == null || keys.length == 0) {
                Notice.alert(this, "请先选择车辆信息！");
                return;
            }
            this.asynExecute(0, "InsureAffirm", "PaymentPushMessage", new String[][]{
                    {"JFSerialNo", SerialNo},
                    {"Name", textName},
                    {"PhoneNo", textMobile},
                    {"Sex", textSex},
                    {"ProposalNoBz", ProposalNoBz},
                    {"ProposalNo", ProposalNo}
            });
        }
    }

    @Override
    public void afterWeakAsyncTask(int requestCode, HttpClientResponse result) {
        super.afterWeakAsyncTask(requestCode, result);

        if (result.isSuccess()) {
            // The alert shows the reply's Result text, and pressing OK returns to
            // CustomApp.activity while clearing the activities above it.
            Notice.alert(this, result.getData().optString("Result"), "确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent();
                    intent.setClass(CustomInsureStep9_1.this, CustomApp.activity.getClass());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
        } else {
            Notice.alert(this, result.getError());
        }

    }

    @Override
    public void onItemClick(AdapterView<?> gridview, View v, int position, long rowid) {
        // Row 2 is selected only after CustomInsureStep9_2 returns data, so cancelling there keeps
        // the previous selection and fields.
        if (position == 2) {
            Intent intent = new Intent(this, CustomInsureStep9_2.class);
			startActivityForResult(intent, R.string.app_name);
        } else {
        	adapter.selectItem(position);
        	textMobile = adapter.getData(position, 4);
        	textName = adapter.getData(position, 3);
        	textSex = adapter.getData(position, 5);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// R.string.app_name and R.string.back act as the request and result codes, and they must
    	// match the startActivityForResult call above and CustomInsureStep9_2's setResult.
    	if (requestCode == R.string.app_name && resultCode == R.string.back && data != null) {
    		textName = data.getStringExtra("name");
    		textMobile = data.getStringExtra("mobile");
    		textSex = data.getStringExtra("sex");
    		adapter.selectItem(2);
    	}
    }
}
