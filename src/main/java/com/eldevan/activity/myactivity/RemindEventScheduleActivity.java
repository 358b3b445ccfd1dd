/*
 * Shows the logged-in user's reminder records of one type, given by the launching Intent's
 * "remindtype" extra, read from the local sfa_await_remind table and kept only when their
 * stat_date to end_date window reaches today. print() reloads that list, swaps it into the adapter
 * and sets the click, long-press and context-menu handling for the type. Any activity started from
 * here is started for a result, so returning to this screen reloads the list through
 * onActivityResult. Ignoring a reminder writes the change on a background thread, may synchronize
 * the table with the server, and then posts messages 2 and 3 to the handler, which show a progress
 * dialog and then reload. The remind_id, remind_title and foreign_id fields carry the chosen row
 * from the menu or long press into convertToSchedule, showDialogToIgnore and ignore.
 */
package com.eldevan.activity.myactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.activity.login.ConnectionDetector;
import com.eldevan.activity.view.refresh.PullToRefreshListView;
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
import com.eldevan.common.sqlite.AwaitRemindManager;
import com.eldevan.common.utils.CommonUtil;
import com.eldevan.sync.OfflineFunctions;
import com.eldevan.sync.SynchronizeManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 事项日程列表
 */
public class RemindEventScheduleActivity extends BaseActivity
{
    private ImageView          customer, activity, exhibition, consult;

    private ListView           lv;
    private PullToRefreshListView pull_listview;
    private MyAdapter          myAdapter;
    /**
     * Created on each loadRemindSchedule call; ignore() reuses it, so print() must have run at
     * least once before a reminder can be ignored, which onCreate ensures.
     */
    private AwaitRemindManager awaitRemindManager;
    /**
     * remindtype is fixed for the activity's lifetime by the launching Intent; remind_id is set
     * just before the ignore dialog or context action needs it.
     */
    private String             remind_id, remindtype;
    private String             remind_title;
    /**
     * A null or empty foreign_id is what lets a reminder be converted into a new activity in
     * convertToSchedule.
     */
    private String             foreign_id;
    private ProgressDialog     progressDialog;
    private AwaitRemindEntity  sfa_await_remind;
    private TextView tv_cust_list_text;
    
    private int year,monthOfYear,dayOfMonth;
    private SimpleDateFormat sdf;    // 设置日期格式
    /**
     * Both strings use the zero-padded yyyy-MM-dd form, so plain String.compareTo orders them the
     * same way as the dates, e.g. month "09" sorts before "10".
     */
    private String curdatestr;
    private String yesterday;
    
    /**
     * The list currently shown; print() moves the old one into tempRemindScheduleList only to tell
     * whether an adapter already exists.
     */
    private ArrayList<AwaitRemindEntity>     remindScheduleList  = new ArrayList<AwaitRemindEntity>();
    private ArrayList<AwaitRemindEntity>     tempRemindScheduleList  = new ArrayList<AwaitRemindEntity>();
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myactivity_remind_event_schedule_list);
        
        MyActivityManager.getInstance().addActivity(this);
        initialBottomNav();
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        monthOfYear = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The Date constructor takes the year as an offset from 1900 and a zero-based month, which
        // matches Calendar.MONTH, giving today at midnight.
        Date curdate=new Date(year-1900, monthOfYear, dayOfMonth);
        curdatestr = sdf.format(curdate);
        // getDay with an offset of -1 supplies the string that end_date is compared against when
        // filtering rows.
        yesterday=CommonUtil.getDay(curdate,-1);
        Intent intent = getIntent();
        // The launching Intent must carry extras holding "remindtype"; getExtras() returns null
        // when it has none.
        remindtype = intent.getExtras().getString("remindtype");
        tv_cust_list_text = (TextView) findViewById(R.id.tv_cust_list_text);
        pull_listview = (PullToRefreshListView) findViewById(R.id.pull_listview);
        // All pull and scroll loading is switched off, so the widget serves only as a container
        // for a plain ListView.
        pull_listview.setPullLoadEnabled(false);
        pull_listview.setPullRefreshEnabled(false);
        pull_listview.setScrollLoadEnabled(false);
        lv = pull_listview.getRefreshableView();
        lv.setDivider(null);
        // Runs after lv and tv_cust_list_text are assigned, because print() uses both.
        print();
        ImageButton ib_back = (ImageButton) findViewById(R.id.ib_back);
        ib_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    private void initialBottomNav()
    {
        ((ImageView) findViewById(R.id.index)).setOnClickListener(new IndexListener(this));
        ((ImageView) findViewById(R.id.customer)).setOnClickListener(new MyCustomerListener(this));
        ((ImageView) findViewById(R.id.activity)).setOnClickListener(new MyActivityListener(this));
        ((ImageView) findViewById(R.id.exhibition)).setOnClickListener(new EsalesHomeListener(this));
        ((ImageView) findViewById(R.id.consult)).setOnClickListener(new InfoCenterListener(this));
    }

    /**
     * Request and result codes are ignored: every return from an activity started here reloads the
     * list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        print();
    }
    /**
     * 加载信息列表
     * 
     * @return
     */
    private List<AwaitRemindEntity> loadRemindSchedule()
    {
        SharedPreferences settings = getSharedPreferences("UserPrefs", Activity.MODE_PRIVATE);
        String salesmen_no = settings.getString("userId", null);
        // Rows with syncstatus '3' are always left out, and only rows of the user id stored in
        // UserPrefs are read.
        String sql = " select * from sfa_await_remind where syncstatus != '3' and user_id ='" + salesmen_no+"'";
        
        
        // For these types the query is narrowed to that type and valid_flag '1'; any other
        // remindtype value leaves the query open to every type and flag.
        if ("1".equals(remindtype) || "2".equals(remindtype) || "3".equals(remindtype) || "4".equals(remindtype) || "7".equals(remindtype) || "8".equals(remindtype) || "9".equals(remindtype)) {
            sql += " and remind_type ='" + remindtype+"' and valid_flag='1'";
        }
        // 证件到期提醒、意向投保提醒、应收清单提醒、车险续保提醒，可取最近一天记录
        if ("1".equals(remindtype) || "2".equals(remindtype) || "3".equals(remindtype) || "7".equals(remindtype) || "8".equals(remindtype) || "9".equals(remindtype)) {
            // Type 4 is the one narrowed type that skips this step, so its rows from every
            // stat_date remain.
            sql +=" and stat_date =(select max(stat_date) from sfa_await_remind where remind_type ='"+ remindtype + "')";
        }
        
        sql +=" order by stat_date asc";
        
        System.out.println("sql------------>" + sql);
        awaitRemindManager = new AwaitRemindManager(this);
        List<AwaitRemindEntity> remindlist = awaitRemindManager.queryData(sql);
        
        // An empty or null result is returned unchanged, without date filtering.
        if(remindlist==null || remindlist.isEmpty())
        {
            return remindlist;
        }
        // Keeps a row only when stat_date is not after today and end_date is not before yesterday.
        // A null stat_date becomes "" and always passes; a null end_date becomes "" and is dropped
        // whenever yesterday is non-empty. Example: stat_date equal to today gives result 0 and
        // end_date equal to yesterday gives answer 0, so the row stays; an end_date one day
        // earlier makes answer positive and removes it.
        for(int i=0; i<remindlist.size();i++){
            AwaitRemindEntity entity=remindlist.get(i);
            String stat_date,end_date;
            if(entity.getStat_date()==null)
                stat_date="";
            else
                stat_date=entity.getStat_date();
            if(entity.getEnd_date()==null)
                end_date="";
            else
                end_date=entity.getEnd_date();
            int result=(stat_date).compareTo(curdatestr);
            int answer=(yesterday).compareTo(end_date);
            if((result>0)||(answer>0)) {
                remindlist.remove(i);
                // Stepping back after remove() makes the next pass look at the element that
                // shifted into slot i.
                i--;
            }
        }
        return remindlist;
    }

    /**
     * 打印列表
     */
    public void print()
    {
        tempRemindScheduleList=remindScheduleList;
        // The cast assumes queryData returns an ArrayList.
        remindScheduleList=(ArrayList<AwaitRemindEntity>) loadRemindSchedule();
        System.out.println("-------------------->"+tempRemindScheduleList.size()+"/"+remindScheduleList.size());
        // With nothing to show, the header and list are hidden and a modal notice appears whose
        // button only dismisses it.
        if(remindScheduleList.size()==0)
        {
            tv_cust_list_text.setVisibility(View.INVISIBLE);
            lv.setVisibility(View.INVISIBLE);
            AlertDialog.Builder builder = new AlertDialog.Builder(RemindEventScheduleActivity.this);
            builder.setTitle("提示");
            builder.setMessage("暂无数据");
            builder.setCancelable(false);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id){
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }else{
            tv_cust_list_text.setVisibility(View.VISIBLE);
            lv.setVisibility(View.VISIBLE);
            // The adapter is built when the previous list was empty, which includes the first
            // load; later loads hand the new list to the existing adapter and refresh it.
            if(tempRemindScheduleList.size()==0){
                myAdapter = new MyAdapter(remindScheduleList);
                lv.setAdapter(myAdapter);
                lv.setSelector(R.drawable.listview_selector);
                lv.setCacheColorHint(0);
                lv.setDivider(null);
            }else{
                myAdapter.setResult(remindScheduleList);
                myAdapter.notifyDataSetChanged();
            }
            // Each call replaces the listeners set by the previous call, so reloading does not
            // stack handlers.
            if(!"7".equals(remindtype)){
                registerForContextMenu(lv);
                if("1".equals(remindtype))
                    tv_cust_list_text.setText("证件到期提醒");
                if("2".equals(remindtype))
                    tv_cust_list_text.setText("意向投保提醒");
                if("3".equals(remindtype))
                    tv_cust_list_text.setText("应收清单提醒");
                if("4".equals(remindtype))
                     tv_cust_list_text.setText("客户生日提醒");
                if("8".equals(remindtype))
                    tv_cust_list_text.setText("车险续保提醒");
                if("9".equals(remindtype))
                    tv_cust_list_text.setText("非车险续保提醒");;
                    // Only types 3, 8 and 9 open a follow-up list; for other types intent stays
                    // null and a tap does nothing.
                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                        {
                            Intent intent=null;
                            String content=null;
                            if("3".equals(remindtype)){
                                // remind_title is placed in the sentence as a count of new tasks,
                                // the same text MyAdapter shows for this type.
                                content="您有"+remindScheduleList.get(position).getRemind_title()+"条新的应收清单任务，请及时跟进！";
                                intent=new Intent(RemindEventScheduleActivity.this, ShouldInsureFeeListActivity.class);
                                intent.putExtra("is_remind", "yes");
                            }else if("8".equals(remindtype)){
                                content="您有"+remindScheduleList.get(position).getRemind_title()+"条新的车险续保任务，请及时跟进！";
                                intent=new Intent(RemindEventScheduleActivity.this, RenewalCarInsureListActivity.class);
                                intent.putExtra("is_remind", "yes");
                            }else if("9".equals(remindtype)){
                                content="您有"+remindScheduleList.get(position).getRemind_title()+"条新的非车险续保任务，请及时跟进！";
                                intent=new Intent(RemindEventScheduleActivity.this, RenewalNoCarInsureListActivity.class);
                                intent.putExtra("is_remind", "yes");
                            }
                            if(intent!=null){
                                intent.putExtra("content", content);
                                // Started for a result so coming back triggers onActivityResult
                                // and a reload.
                                startActivityForResult(intent, 0);
                            }
                        }
                    });
                
            }else{
                // Type 7 registers no context menu here; long press asks to ignore and a tap opens
                // the related activity by foreign_id.
                tv_cust_list_text.setText("活动安排提醒");
                lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
                   public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
                   {
                       // position indexes remindScheduleList directly, the same list the adapter
                       // shows.
                       remind_id=remindScheduleList.get(position).getRemind_id();
                       showDialogToIgnore();
                       // Returning true consumes the long press so the item click does not fire.
                       return true;
                   };
                });
                   lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                       @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                           Intent intent = new Intent(RemindEventScheduleActivity.this,
                                   ActivityDetailActivity.class);
                           intent.putExtra("activityId", remindScheduleList.get(position).getForeign_id());
                           startActivityForResult(intent, 0);
                    }
                   });
            }
        }
        
        
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        // onContextItemSelected expects this menu to contain item_convert and item_ignore.
        inflater.inflate(R.layout.myactivity_remind_event_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("数据提交中，请稍候...");
        progressDialog.setCancelable(false);
        AdapterView.AdapterContextMenuInfo acmInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // The menu info id comes from MyAdapter.getItemId, which returns the position, so it can
        // index remindScheduleList.
        int index = (int) acmInfo.id;
        // result stays false for the two handled items; only other items are passed to the
        // superclass.
        boolean result = false;
        switch (item.getItemId())
        {
        case R.id.item_convert:
           
            remind_id = remindScheduleList.get(index).getRemind_id();
            remind_title = remindScheduleList.get(index).getRemind_title();
            foreign_id = remindScheduleList.get(index).getForeign_id();
            System.out.println("remind_id="+remind_id);
            System.out.println("remind_title="+remind_title);
            System.out.println("foreign_id="+foreign_id);
            convertToSchedule();
            break;
        case R.id.item_ignore:
           
            remind_id = remindScheduleList.get(index).getRemind_id();
            System.out.println("remind_id="+remind_id);
            showDialogToIgnore();
            break;
        default:
            result = super.onContextItemSelected(item);
        }
        return result;
    }

    /**
     * A reminder without a foreign_id opens ActivityAddActivity prefilled with its id and title;
     * one that already points to a record only shows a notice and changes nothing.
     */
    private void convertToSchedule()
    {
        if (foreign_id == null || "".equals(foreign_id)) {
            Intent intent = new Intent(RemindEventScheduleActivity.this, ActivityAddActivity.class);
            intent.putExtra("remind_id", remind_id);
            intent.putExtra("remind_title", remind_title);
            startActivityForResult(intent, 0);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("该提醒不能转换为活动");
            builder.setCancelable(false);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id)
                {

                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Confirming calls ignore() with whatever remind_id holds at that moment; declining does
     * nothing.
     */
    private void showDialogToIgnore()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("是否忽略该提醒?");
        builder.setCancelable(false);
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                ignore();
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
     * 忽略
     */
    public void ignore() {
        // The row is read on the UI thread before the worker starts, so the thread edits this
        // loaded entity.
        sfa_await_remind = awaitRemindManager.findByPrimaryKey(remind_id);
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("数据提交中，请稍候...");
        progressDialog.setCancelable(false);
        // The database write and network sync run off the UI thread; views are touched only
        // through the handler messages.
        new Thread() {
            @Override
            public void run()
            {
                handler.sendEmptyMessage(2);
                // With valid_flag "0" the row no longer matches the valid_flag '1' filter used for
                // the narrowed types, so it drops out of the next reload.
                sfa_await_remind.setValid_flag("0");
                sfa_await_remind.setSyncstatus("2");

                // 保存数据库
                OfflineFunctions offFunc = new OfflineFunctions(RemindEventScheduleActivity.this);
                offFunc.sfa_await_remind(sfa_await_remind);

                // 提交服务器
                if (Constants.SYNC_STATUS) {
                    CommonApplication commApp = (CommonApplication) RemindEventScheduleActivity.this
                            .getApplication();
                    ConnectionDetector connectionDetector = new ConnectionDetector(
                            RemindEventScheduleActivity.this);
                    // The application-wide sync flag keeps this from starting while another sync
                    // is marked running, and the sync is skipped when there is no connection; the
                    // finally block clears the flag even if Synchronize throws.
                    if (!commApp.getSync() && connectionDetector.isConnectingToInternet()) {
                        try {
                            commApp.setSync(true);
                            SynchronizeManager synManager = new SynchronizeManager(
                                    RemindEventScheduleActivity.this);
                            synManager.Synchronize("SFA_AWAIT_REMIND");
                           
                        } catch (Exception e) {
                            CommonUtil.SaveLog("RemindEventScheduleActivity", "忽略提醒事项出错。", e);
                            e.printStackTrace();
                        } finally {
                            commApp.setSync(false);
                        }
                    }
                }
                // Sent whether the sync ran, was skipped or failed, so the dialog is always closed
                // and the list reloaded.
                handler.sendEmptyMessage(3);
            }
        }.start();

    }

    
	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may show
	 * dialogs and update the list.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted())
            {
                switch (msg.what) {
                case 2:
                    // Shows the dialog that ignore() prepared; message 2 is always posted before
                    // message 3 by the same worker.
                    progressDialog.show();
                    break;
                case 3:
                    print();
                    progressDialog.setCancelable(true);
                    progressDialog.cancel();
                    break;
                default:
                    break;
            }
            }
			super.handleMessage(msg);
		}
	};
	
    /**
     * Keeps its own reference to the list, so setResult must be called with each new list before
     * notifyDataSetChanged.
     */
    private class MyAdapter extends BaseAdapter
    {
        private ArrayList<AwaitRemindEntity> remindScheduleList;

        private MyAdapter(List<AwaitRemindEntity> result)
        {
            this.remindScheduleList = (ArrayList<AwaitRemindEntity>) result;
        }
        public void setResult(List<AwaitRemindEntity> result){
            this.remindScheduleList = (ArrayList<AwaitRemindEntity>) result;
        }

        public int getCount()
        {
            return remindScheduleList.size();
        }

        public Object getItem(int position)
        {
            return remindScheduleList.get(position);
        }

        public long getItemId(int position)
        {
            // Returning the position is what onContextItemSelected relies on when it reads the
            // menu info id.
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Reuses a recycled row when given one and inflates the item layout only for new rows.
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(),
                        R.layout.myactivity_remind_event_schedule_list_item, null);
            }
            TextView tv_customer_name = (TextView) convertView
                    .findViewById(R.id.tv_customer_name);
            TextPaint tp = tv_customer_name.getPaint();
            tp.setFakeBoldText(true);
            tv_customer_name.setSelected(true);
            
            // Types 3, 8 and 9 build a sentence around remind_title as a count; every other type
            // shows remind_title as it is.
            if("3".equals(remindtype))
                tv_customer_name.setText("您有"+remindScheduleList.get(position).getRemind_title()+"条新的应收清单任务，请及时跟进！");
            else if("8".equals(remindtype))
                tv_customer_name.setText("您有"+remindScheduleList.get(position).getRemind_title()+"条新的车险续保任务，请及时跟进！");
            else if("9".equals(remindtype))
                tv_customer_name.setText("您有"+remindScheduleList.get(position).getRemind_title()+"条新的非车险续保任务，请及时跟进！");
            else
                tv_customer_name.setText(remindScheduleList.get(position).getRemind_title());
            return convertView;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
