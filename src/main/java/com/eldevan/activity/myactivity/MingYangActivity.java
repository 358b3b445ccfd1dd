/*
 * Shows a list of events fetched from a remote service and opens a detail screen for a tapped
 * event. onCreate sets up the layout, then requestImages sends an eventQuery request carrying the
 * NewDate value saved from the previous response. Its callback Des3-decodes the reply, parses
 * eventList into EventList objects, binds them to the ListView through MingYangAdapter and stores
 * the new NewDate. mylist is filled only in that callback, and the item click listener is
 * registered right after, so onItemClick reads the same list the adapter shows.
 */
package com.eldevan.activity.myactivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eldevan.R;
import com.eldevan.common.BaseActivity;
import com.eldevan.common.Constants;
import com.eldevan.common.EsalesHomeListener;
import com.eldevan.common.IndexListener;
import com.eldevan.common.InfoCenterListener;
import com.eldevan.common.MyActivityListener;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.MyCustomerListener;
import com.example.serviceengin.Des3;
import com.example.serviceengin.EnginCallback;
import com.example.serviceengin.ServiceEngin;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.List;

public class MingYangActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/** 进度条 **/
	private ProgressDialog pDialog;
	private AlertDialog.Builder dialog;
	/** 解密数据 **/
	public String desstr;
	private ListView mylistview;
	/**
	 * Filled only by the eventQuery callback, and stays null until a response with ResultCode "0"
	 * and a parsable eventList arrives.
	 */
	List<EventList> mylist;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mingyang);
		MyActivityManager.getInstance().addActivity(this);
		mylistview = (ListView) findViewById(R.id.lv_mingyang);
		requestImages();
		initView();
		initialBottomNav();
	}

	private void requestImages() {
		// 无网络时提示的对话框
		dialog = new AlertDialog.Builder(this);
		dialog.setTitle("提示");
		dialog.setMessage("请您开启网络，并重新进入该功能，否则不能正常浏览");
		// The positive button only prints a line; pressing it closes the dialog and takes no other
		// action.
		dialog.setPositiveButton(
				"确定",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						System.out.println("确定");
					}
				});
			// 请求活动列表数据
		JSONObject json = new JSONObject();
		// 上次返回的NewDate
		SharedPreferences mysp = getSharedPreferences("newDate",
				MODE_PRIVATE);
		// Reads the NewDate the server sent last time; the callback overwrites it after each
		// parsed response.
		String str = mysp.getString("NewDate", "");
		json.put("NewDate", str);
		
		json.put("modelType", "1");
		
		json.put("versionType", "1");
		
	    json.put("appVer", "3.0.1");
		String paName = json.toJSONString();// 把JSON对象转换成字符串
		// The JSON string is sent as the eventQuery parameter, and the dialog builder is handed to
		// ServiceEngin.Request along with the callback that handles the reply.
		ServiceEngin.Request(this,dialog, Constants.Ad_Gongxiaoshe_Submit_URL.GONGXIAOSHE_URL, "", "eventQuery",
				paName, new EnginCallback(this) {
					@Override
					public void onFailure(HttpException error, String msg) {
						super.onFailure(error, msg);
						System.out.println("MiNG--------------------------");

					}
					@Override
					public void onSuccess(ResponseInfo responseInfo) {
						super.onSuccess(responseInfo);
						try {
							// The response body is Des3-encoded. If decoding throws, the response is
							// ignored.
							desstr = Des3.decode(MingYangActivity.this, responseInfo.result.toString());
						} catch (Exception e) {
							e.printStackTrace();
							return;
						}
						// If parsing yields null, nothing below runs, so neither the list nor the
						// stored NewDate changes.
						JSONObject object = JSONObject.parseObject(desstr);
						if (object != null) {
							String NewDate = object.getString("NewDate");
							String ResultCode = object.getString("ResultCode");
							String ResultMsg = object.getString("ResultMsg");
							// Only ResultCode "0" binds the list; any other code shows ResultMsg
							// in a dialog instead.
							if ("0".equals(ResultCode)) {
								String eventList = object.getString("eventList");
								// eventList is parsed once to check that it gives a non-null
								// array, and again to map it into EventList objects.
								if (JSONArray.parseArray(eventList) != null) {
								    mylist = JSONArray.parseArray(eventList,
									EventList.class);
								    for(int i=0;i<mylist.size();i++){
								    	System.out.println("mylist"+i+"+++++++"+mylist.get(i).toString());
								    	
								    }
								    // A new adapter is built for each response, and the item
								    // listener is attached only here, so taps can only reach
								    // onItemClick once mylist is set.
								    mylistview.setAdapter(new MingYangAdapter(MingYangActivity.this, mylist));
								    mylistview.setOnItemClickListener(MingYangActivity.this);
								}
							} else {
								// 返回错误码
								AlertDialog.Builder di = new AlertDialog.Builder(
										MingYangActivity.this);
								di.setTitle("返回信息");
								di.setMessage(ResultMsg);
								di.show();
							}
							// Runs for both success and error codes, so the next request sends
							// whichever NewDate this response carried; mysp is the preferences
							// object captured from requestImages.
							SharedPreferences.Editor myeditor = mysp.edit();
							myeditor.putString("NewDate", NewDate);
							myeditor.commit();
						}
					}
				});
		}
	    /**
	     * Marks the activity tab as selected and attaches a listener class to each of the five
	     * bottom tabs.
	     */
	    private void initialBottomNav() {
			((ImageView) findViewById(R.id.activity)).setImageResource(R.drawable.tab_active_select);
			
			((ImageView) findViewById(R.id.index)).setOnClickListener(new IndexListener(this));
			((ImageView) findViewById(R.id.customer)).setOnClickListener(new MyCustomerListener(this));
			
			((ImageView) findViewById(R.id.activity)).setOnClickListener(new MyActivityListener(this));
			((ImageView) findViewById(R.id.exhibition)).setOnClickListener(new EsalesHomeListener(this));
			((ImageView) findViewById(R.id.consult)).setOnClickListener(new InfoCenterListener(this));
		}
	    private void initView(){
			//返回按钮
			ImageButton ib_back =(ImageButton)findViewById(R.id.ib_back);
			// The back button simply finishes this screen.
			ib_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MingYangActivity.this.finish();
				}
			});
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			//如果有链接的话直接链接
			//0和1进入活动详情，2暂无详情
			if(mylist.get(position).getDetailsUrl()!=null&&!"".equals(mylist.get(position).getDetailsUrl())){
				Intent i = new Intent();
				i.setClass(this.getApplicationContext(), Activity_activity.class);
				i.putExtra("picuri", mylist.get(position).getDetailsUrl());
				i.putExtra("eventcode", mylist.get(position).getEventCode());
				i.putExtra("applyFlag", mylist.get(position).getApplyFlag());
				i.putExtra("name", mylist.get(position).getEventName());
				
				// StaticFlag "0" and "1" both start Activity_activity with the extras above, "2"
				// shows a toast, and any other value does nothing.
				if("0".equals(mylist.get(position).getStaticFlag())){
					startActivity(i);
				}else if("1".equals(mylist.get(position).getStaticFlag())){
					startActivity(i);
				}else if("2".equals(mylist.get(position).getStaticFlag())){
					Toast.makeText(this, "此活动暂无详情", Toast.LENGTH_SHORT).show();
				}
			}
		
		
		}
	

}
