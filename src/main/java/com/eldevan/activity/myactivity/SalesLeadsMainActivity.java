/*
 * Lets the user enter sales-lead query conditions and hands them back to the screen that started
 * it. onCreate builds the form and refills each field from the SalesLeads preferences saved last
 * time. It fills the status spinner from a fixed list and the class spinner from the local
 * policy-class table, each with a blank-coded placeholder first. The spinner listeners keep
 * processstatusvalue and policyclassvalue current. The confirm button reads these with the text
 * fields, saves all six into preferences, returns them as extras with RESULT_OK and finishes.
 */
package com.eldevan.activity.myactivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.adapter.OrgCustValueClassAdapter;
import com.eldevan.common.BaseActivity;
import com.eldevan.common.DateSetOnClickListener;
import com.eldevan.common.EsalesHomeListener;
import com.eldevan.common.FinishOnClickListener;
import com.eldevan.common.IndexListener;
import com.eldevan.common.InfoCenterListener;
import com.eldevan.common.MyActivityListener;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.MyCustomerListener;
import com.eldevan.common.bean.CodeBean;
import com.eldevan.common.entity.PolicyClassEntity;
import com.eldevan.common.sqlite.PolicyClassManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 销售线索查询界面
 *
 */
public class SalesLeadsMainActivity extends BaseActivity {
    /**
     * Holds the last confirmed conditions so the form reopens with them; onCreate reads it and
     * only the confirm button rewrites it.
     */
    private SharedPreferences sp;    // 保存查询条件
	/**
	 * The keys below are shared by the restore code in onCreate and the save code in the confirm
	 * handler, so renaming a key on only one side loses the saved value.
	 */
	private final String SP_NAME="SalesLeads";				//配置文件名
	private final String KHMC="KHMC";						//字段
	private final String BDMC="BDMC";						//字段
	private final String CLZT="CLZT";						//字段
	private final String XL="XL";							//字段
	private final String CPHM="CPHM";						//字段
	private final String YJTBRQ="YJTBRQ";					//字段

    private EditText et1;
    private EditText et2;
    private Spinner  et3;
    private Spinner  et4;
    private EditText et5;
    private TextView et6;

    private String et1Text;
    private String et2Text;
    private String et3Text;
    private String et4Text;
    private String et5Text;
    private String et6Text;
    /**
     * Codes of the chosen status and class; these, not the spinner text, are saved and returned,
     * and an empty string means the placeholder is chosen.
     */
    private String processstatusvalue ;
    private String policyclassvalue ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myactivity_salesleads_main);
        MyActivityManager.getInstance().addActivity(SalesLeadsMainActivity.this);
        initialBottomNav();

        // Mode 0 keeps the file private to this app.
        sp = getSharedPreferences(SP_NAME, 0);

        // 返回上级菜单
        ((ImageButton) findViewById(R.id.ib_back)).setOnClickListener(new FinishOnClickListener(this));

        et1 = (EditText) findViewById(R.id.et1);
		String khmc=sp.getString(KHMC, null);
		// A missing or empty saved value leaves the layout's default text in place; the same check
		// guards every restored field.
		if(khmc!=null && !"".equals(khmc)){
			et1.setText(khmc);
		}
        et2 = (EditText) findViewById(R.id.et2);
		String bdmc=sp.getString(BDMC, null);
		if(bdmc!=null && !"".equals(bdmc)){
			et2.setText(bdmc);
		}
        et3 = (Spinner) findViewById(R.id.sp3);
        et4 = (Spinner) findViewById(R.id.sp4);
        et5 = (EditText) findViewById(R.id.et5);
		String cphm=sp.getString(CPHM, null);
		if(cphm!=null && !"".equals(cphm)){
			et5.setText(cphm);
		}
        et6 = (TextView) findViewById(R.id.et6);
		String yjtbrq=sp.getString(YJTBRQ, null);
		if(yjtbrq!=null && !"".equals(yjtbrq)){
			et6.setText(yjtbrq);
		}

        // Spinner显示处理状态
        final List<CodeBean> process_Status = new ArrayList<CodeBean>();
        // The placeholder must stay at index 0, because processstatusvalue starts from it and an
        // empty saved code is never restored, so the spinner rests here.
        process_Status.add(new CodeBean("", "请选择"));
        process_Status.add(new CodeBean("1", "处理中"));
        process_Status.add(new CodeBean("2", "已成功"));
        process_Status.add(new CodeBean("3", "未成功"));
        SpinnerAdapter staradp_proStatus = new ProcessStatusAdapter(this, process_Status);
        et3.setAdapter(staradp_proStatus);
        et3.setPrompt("处理状态");
        processstatusvalue = process_Status.get(0).getCode();
        et3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @SuppressWarnings("rawtypes")
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // arg2 is the selected position, which matches the list index because the adapter
                // is built from this same list.
                processstatusvalue = process_Status.get(arg2).getCode();
            }

            @SuppressWarnings("rawtypes")
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
		String clzt=sp.getString(CLZT, null);
		if(clzt!=null && !"".equals(clzt)){
			// 处理状态下拉框数据显示
			for(int i = 0; i < process_Status.size(); i++) {
				if(process_Status.get(i).getCode().equals(clzt)){
					this.et3.setSelection(i, true);
					// Setting the value directly keeps it correct even before the listener reports
					// the new selection; for example, a saved code "2" matches index 2, so "已成功"
					// is shown and "2" is kept.
					processstatusvalue=clzt;
				}
			}
		}
        // Spinner显示险类
        final PolicyClassManager pc_dbm = new PolicyClassManager(this);
        String sql = " order by classcode desc";
        final List<PolicyClassEntity> pc_list = pc_dbm.selectData(sql);

        PolicyClassEntity s1 = new PolicyClassEntity();
        s1.setClassname("请选择");
        s1.setClasscode("");
        // Rows arrive with classcode descending, so appending the placeholder and reversing puts
        // it first and the codes in ascending order; for example, C, B, A plus the placeholder
        // becomes placeholder, A, B, C.
        pc_list.add(s1);
        Collections.reverse(pc_list);

        SpinnerAdapter staradp_proClass = new OrgCustValueClassAdapter(this, pc_list);
        et4.setAdapter(staradp_proClass);
        et4.setPrompt("险类");
        // Starts on the placeholder's empty code until a selection arrives.
        policyclassvalue = pc_list.get(0).getClasscode();
        et4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @SuppressWarnings("rawtypes")
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                policyclassvalue = pc_list.get(arg2).getClasscode();
            }

            @SuppressWarnings("rawtypes")
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

		String xl=sp.getString(XL, null);
		if(xl!=null && !"".equals(xl)){
			// 险类下拉框数据显示
			for(int i = 0; i < pc_list.size(); i++) {
				// As with status, a saved code that is no longer in the table matches nothing, so
				// the placeholder stays selected and the value stays empty.
				if(pc_list.get(i).getClasscode().equals(xl)){
					this.et4.setSelection(i, true);
					policyclassvalue=xl;
				}
			}
		}

		et6.setOnClickListener(new DateSetOnClickListener(this));
		et6.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
        	public boolean onLongClick(View v) {
				
        		// A long press clears the date condition; returning true consumes the press so the
        		// click listener does not also fire.
        		et6.setText("");
				return true;
			}
		});
        // 确定按钮，保存查询条件并返回结果
        ((Button) findViewById(R.id.bt3)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // 输入框文字转化为字符串
                et1Text = et1.getText().toString().trim();
                et2Text = et2.getText().toString().trim();
                et3Text = processstatusvalue;
                et4Text = policyclassvalue;
                et5Text = et5.getText().toString().trim();
                et6Text = et6.getText().toString().trim();

                // Each key is written through its own editor and committed at once, so this makes
                // six separate synchronous writes.
                if (sp != null) {
                    sp.edit().putString(KHMC, et1Text).commit();
                    sp.edit().putString(BDMC, et2Text).commit();
                    sp.edit().putString(CLZT, et3Text).commit();
                    sp.edit().putString(XL, et4Text).commit();
                    sp.edit().putString(CPHM, et5Text).commit();
                    sp.edit().putString(YJTBRQ, et6Text).commit();
        		}
                Intent intent = new Intent();
                // The caller reads these extra names; the status and class extras carry codes,
                // which may be empty, not display text.
                intent.putExtra("et1Text", et1Text);
                intent.putExtra("et2Text", et2Text);
                intent.putExtra("et3Text", et3Text);
                intent.putExtra("et4Text", et4Text);
                intent.putExtra("et5Text", et5Text);
                intent.putExtra("et6Text", et6Text);
                setResult(RESULT_OK, intent);
                // Finishing after setResult delivers the extras to the starting activity's
                // onActivityResult.
                finish();
            }
        });
    }

    /**
     * 初始化底部导航栏
     */
    private void initialBottomNav() {
        ((ImageView)findViewById(R.id.activity)).setImageResource(R.drawable.tab_active_select);
        ((ImageView)findViewById(R.id.index)).setOnClickListener(new IndexListener(this));
        ((ImageView)findViewById(R.id.customer)).setOnClickListener(new MyCustomerListener(this));
        ((ImageView)findViewById(R.id.activity)).setOnClickListener(new MyActivityListener(this));
        ((ImageView)findViewById(R.id.exhibition)).setOnClickListener(new EsalesHomeListener(this));
        ((ImageView)findViewById(R.id.consult)).setOnClickListener(new InfoCenterListener(this));
    }

}
