/*
 * Collects search filters for activities (a date range, an activity type code and a
 * completion-status code) and returns them to the screen that started it instead of running the
 * query itself. Both dates start as today; a tap attaches a date picker listener and a long press
 * asks whether to clear the field. Both spinners are filled from the system parameter table with a
 * "请选择" entry of empty code placed first, so by default neither filter is set. On search the dates
 * are parsed and checked, then the four values go back in a RESULT_OK intent and the screen
 * finishes.
 */
package com.eldevan.activity.myactivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.adapter.OrgCustValueSystemAdapter;
import com.eldevan.common.BaseActivity;
import com.eldevan.common.DateSetOnClickListener;
import com.eldevan.common.EsalesHomeListener;
import com.eldevan.common.FinishOnClickListener;
import com.eldevan.common.IndexListener;
import com.eldevan.common.InfoCenterListener;
import com.eldevan.common.MyActivityListener;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.MyCustomerListener;
import com.eldevan.common.entity.SysParamValueEntity;
import com.eldevan.common.sqlite.SysParamValueManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ActivityQueryActivity extends BaseActivity {
    private Spinner sp1, sp2;
    private TextView start_date, end_date;
    /**
     * typeCode and executionValue follow the spinner selections and are the values returned to the
     * caller.
     */
    private String typeCode, typeValue, executionValue;
    private SimpleDateFormat simpleDateFormat;// 格式化当前系统日期
    /**
     * Parsed only when search is pressed, to check the range order.
     */
    private Date origindate, termindate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.myactivity_activity_query);
        MyActivityManager.getInstance().addActivity(this);
        initialBottomNav();
        ImageButton ib_back = (ImageButton) this.findViewById(R.id.ib_back);
        ib_back.setOnClickListener(new FinishOnClickListener(this));

        sp1 = (Spinner) this.findViewById(R.id.sp1);
        sp2 = (Spinner) this.findViewById(R.id.sp2);

        start_date = (TextView) this.findViewById(R.id.start_date);
        start_date.setOnClickListener(new DateSetOnClickListener(this));
        // The confirm dialog cannot be dismissed by back or an outside tap; returning false
        // reports the long press as not consumed.
        start_date.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View arg0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityQueryActivity.this);
                builder.setMessage("是否要清空日期？").setTitle("提示");
                builder.setCancelable(false);
                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog2, int id) {
                        // A cleared date later fails to parse, which skips the range check.
                        start_date.setText("");
                    }
                });
                builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
                return false;
            }
        });
        end_date = (TextView) this.findViewById(R.id.end_date);
        end_date.setOnClickListener(new DateSetOnClickListener(this));
        end_date.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View arg0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityQueryActivity.this);
                builder.setMessage("是否要清空日期？").setTitle("提示");
                builder.setCancelable(false);
                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog2, int id) {
                        end_date.setText("");
                    }
                });
                builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
                return false;
            }
        });
        // Setting year, month and day to their own current values leaves the calendar at the
        // present moment, so both fields start as today's date in yyyy-MM-dd.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, cal.get(Calendar.YEAR));
        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH));
        cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DATE));
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        start_date.setText(simpleDateFormat.format(cal.getTime()));
        end_date.setText(simpleDateFormat.format(cal.getTime()));

        // 活动类型
        final SysParamValueManager spv_dbm = new SysParamValueManager(this);
        // Adding the placeholder and then reversing puts it at index 0 but also reverses the
        // stored order: [A, B, C] plus P becomes [P, C, B, A].
        final List<SysParamValueEntity> rwlx_list = spv_dbm.findByType("任务类型");
        // 给list加一个为空，选择时则表示不起作用
        SysParamValueEntity s1 = new SysParamValueEntity();
        s1.setValue_code("");
        s1.setValue_name("请选择");
        rwlx_list.add(s1);
        Collections.reverse(rwlx_list);
        sp1.setAdapter(new OrgCustValueSystemAdapter(this, rwlx_list));
        sp1.setPrompt("活动类型");
        // Starts as the placeholder's empty code, meaning no type filter until the user picks one.
        if (rwlx_list != null) {
            typeCode = rwlx_list.get(0).getValue_code();
        }
        sp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The position indexes the same reversed list the adapter displays, so it maps
                // back to the shown entry.
                typeCode = rwlx_list.get(arg2).getValue_code();
                typeValue = rwlx_list.get(arg2).getValue_name();
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // 完成情况
        final List<SysParamValueEntity> EXECUTION = spv_dbm.findByType("日程安排状态");
        // 给list加一个为空，选择时则表示不起作用
        SysParamValueEntity s2 = new SysParamValueEntity();
        s2.setValue_code("");
        s2.setValue_name("请选择");
        // Same placeholder-and-reverse step as for the type list, so position 0 is the empty
        // choice here as well.
        EXECUTION.add(s2);
        Collections.reverse(EXECUTION);
        sp2.setAdapter(new OrgCustValueSystemAdapter(this, EXECUTION));
        sp2.setPrompt("完成情况");
        if (EXECUTION != null) {
            // Starts empty, so no completion filter is sent unless the user picks one.
            executionValue = EXECUTION.get(0).getValue_code();
        }
        sp2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                executionValue = EXECUTION.get(arg2).getValue_code();
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        Button btn_search = (Button) this.findViewById(R.id.btn_search);
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 清除上次的解析结果，空日期时不做比较
                origindate = null;
                termindate = null;
                try {
                    // Both parses share one try, so if the start date is empty or malformed the
                    // end date is never parsed and stays null; the range check below is then
                    // skipped.
                    origindate = simpleDateFormat.parse(start_date.getText().toString().trim());
                    termindate = simpleDateFormat.parse(end_date.getText().toString().trim());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // before() is strict, so equal start and end dates pass.
                if (null != termindate && null != origindate && termindate.before(origindate)) {
                    AlertDialog alertDialog = new AlertDialog.Builder(ActivityQueryActivity.this).setTitle("提示")
                            .setMessage("开始日期必须小于等于结束日期！").setPositiveButton("确定", null).create();
                    alertDialog.show();
                } else {
                    // Carries no target; setResult hands it to the caller's onActivityResult.
                    // Dates go back as the visible text, possibly empty, and a placeholder
                    // selection sends an empty code.
                    Intent intent = new Intent();
                    intent.putExtra("start_date", start_date.getText().toString().trim());
                    intent.putExtra("end_date", end_date.getText().toString().trim());
                    intent.putExtra("typeCode", typeCode);
                    intent.putExtra("executionValue", executionValue);
                    setResult(RESULT_OK, intent); // 这行代码决定了onActivityResult的resultCode为RESULT_OK
                    finish();
                }
            }
        });
    }

    /**
     * Highlights the activity tab and wires all five tab icons to their navigation listeners, the
     * current tab included.
     */
    private void initialBottomNav() {
        // 当前栏目定位到【活动】
        ImageView activity = (ImageView) this.findViewById(R.id.activity);
        activity.setImageResource(R.drawable.tab_active_select);

        // 【首页】监听
        ImageView index = (ImageView) this.findViewById(R.id.index);
        index.setOnClickListener(new IndexListener(this));

        // 【客户】监听
        ImageView customer = (ImageView) this.findViewById(R.id.customer);
        customer.setOnClickListener(new MyCustomerListener(this));

        // 【活动】
        ImageView my_activity = (ImageView) this.findViewById(R.id.activity);
        my_activity.setOnClickListener(new MyActivityListener(this));

        // 【展业】监听
        ImageView exhibition = (ImageView) this.findViewById(R.id.exhibition);
        exhibition.setOnClickListener(new EsalesHomeListener(this));

        // 【资讯】监听
        ImageView consult = (ImageView) this.findViewById(R.id.consult);
        consult.setOnClickListener(new InfoCenterListener(this));
    }

}
