/*
 * Shows the home grid of tiles for the activity tab and opens a different screen for each tile.
 * The tile set depends on the user flag stored in UserPrefs. onCreate picks a list of tile codes
 * and turns each code into an icon and label for ImageAdapter. The click listener maps the same
 * codes to target activities, so the order of the list ties each grid position to its destination.
 * It also wires the shared bottom tab bar and replaces the back key with an exit confirmation that
 * clears the lock login status and returns to LoginActivity with an exit flag.
 */
package com.eldevan.activity.myactivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.eldevan.R;
import com.eldevan.activity.index.ImageAdapter;
import com.eldevan.activity.login.LoginActivity;
import com.eldevan.common.BaseActivity;
import com.eldevan.common.CommonApplication;
import com.eldevan.common.Constants;
import com.eldevan.common.EsalesHomeListener;
import com.eldevan.common.IndexListener;
import com.eldevan.common.InfoCenterListener;
import com.eldevan.common.MyActivityListener;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.MyCustomerListener;
import com.eldevan.common.sqlite.DBManager;
import com.eldevan.common.utils.CommonUtil;

import java.util.Arrays;
import java.util.List;

public class MyActivityHomeGridViewActivity extends BaseActivity{
	/**
	 * Holds this activity itself; it is set in onCreate and used as the Intent context for tile
	 * 10.
	 */
	private MyActivityHomeGridViewActivity context;
	private static final String TAG = "MyActivityHomeActivity";
	private Button mBtnGotoSpeech1;
	private Button mBtnGotoSpeech2;
	private ImageView customer;
	private ImageView activity;
	private ImageView exhibition;
	private ImageView consult;
	/*本地用户信息*/
	private SharedPreferences sp;
	/**
	 * User flag read from UserPrefs; it is 0 when no value is stored.
	 */
	private int user_flage;
	/**
	 * Tile codes in display order; index i of this list is grid position i, both for the adapter
	 * arrays and for the click switch.
	 */
	private List<Integer>  list1;
	@SuppressLint("NewApi") @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myactivity_home_gridview);
		context = this;
		MyActivityManager.getInstance().addActivity(this);
		sp = getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
		user_flage=sp.getInt("userFlag", 0);
		GridView gridview = (GridView) findViewById(R.id.GridView);
		new DBManager(this);
		if(Constants.STATUS_VER==Constants.STATUS_VER_FG){
			// Users with SHOU_FLAG get the shorter five-tile set, and everyone else gets ten
			// tiles.
			if(user_flage==Constants.USERBEAN.SHOU_FLAG){
				list1=Arrays.asList(10,13,15,37,40);
			}else{
				list1=Arrays.asList(8,9,10,11,12,13,14,15,37,40);
			}
		}else{
			if(user_flage==Constants.USERBEAN.SHOU_FLAG){
				list1=Arrays.asList(10,13,15,37,40);
			}else{
				list1=Arrays.asList(8,9,10,11,12,13,14,15,37,40);
			}
			
		}
		if(list1.size()==0){
			Toast.makeText(this, "正在建设中。。。。",
                    Toast.LENGTH_SHORT).show();
			this.finish();
		}
		// The background is picked by tile count. A SHOU_FLAG user's 5 tiles fall within the first
		// limit and use boxes_home_top, while the 10-tile list passes both limits and uses
		// boxes_home_9_bak.
		if(list1.size()<=6){
			gridview.setBackground(getResources().getDrawable(R.drawable.boxes_home_top));
		}else if(list1.size()<=9){
			gridview.setBackground(getResources().getDrawable(R.drawable.boxes_home_9));
		}else{
			gridview.setBackground(getResources().getDrawable(R.drawable.boxes_home_9_bak));
		}
		// Parallel arrays sized to the tile list; a code not handled in the switch leaves its
		// image and text null at that index.
		Integer images[] = new Integer[list1.size()];
		String texts[] = new String[list1.size()];
		for(int i=0;i<list1.size();i++){
			switch(list1.get(i)){
						case 8:	images[i]=R.drawable.tixingshixiang;texts[i]="提醒事项";
							break;
						case 9:	images[i]=R.drawable.huodonganpai;texts[i]="活动安排";
							break;
						case 10:images[i]=R.drawable.remind_1;texts[i]="车险续保";
							break;
						case 11:images[i]=R.drawable.remind_2;texts[i]="非车险续保";
							break;
						case 12:images[i]=R.drawable.xiaoshouxiansuo;texts[i]="销售线索";
							break;
						case 13:images[i]=R.drawable.jinqipeian;texts[i]="近期赔案";
							break;
						case 14:images[i]=R.drawable.yingshoubaofei;texts[i]="应收保费	";
							break;
						case 15:images[i]=R.drawable.gongxiaoshe;texts[i]="供销社";
							break;
						case 37:images[i]=R.drawable.yigougou2;texts[i]="易购购";
							break;
						case 39:images[i]=R.drawable.feiche;texts[i]="非车险投保";
							break;
						case 40:images[i]=R.drawable.farmproduce;texts[i]="大田公社";
							break;
					
			}
		}
		gridview.setAdapter(new ImageAdapter(this, images, texts));

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Looks up the tile code by the clicked position, so position 0 of the five-tile
				// list yields code 10 and opens html_Electronic_insurance_Activity.
				switch (list1.get(position)) {
						case 8:
							Intent intent = new Intent(MyActivityHomeGridViewActivity.this,
									RemindEventListActivity.class);
							startActivity(intent);
							break;
						case 9:
							startActivity(new Intent(MyActivityHomeGridViewActivity.this,
									ActivityQueryListActivity.class));
							break;
						case 10:
							startActivity(new Intent(context,
									html_Electronic_insurance_Activity.class));
							break;
						case 11:
							startActivity(new Intent(MyActivityHomeGridViewActivity.this,
									RenewalNoCarInsureListScopeActivity.class));
							break;
						case 12:
							startActivity(new Intent(MyActivityHomeGridViewActivity.this,
									html3_Electronic_insurance_Activity.class));
							break;
						case 13:
							startActivity(new Intent(MyActivityHomeGridViewActivity.this,
									RecentClaimListActivity.class));
							break;
						case 14:
							startActivity(new Intent(MyActivityHomeGridViewActivity.this,
									ShouldInsureFeeListActivity.class));
							break;
						case 15:
							startActivity(new Intent(MyActivityHomeGridViewActivity.this,
									MingYangActivity.class));
							break;
						case 37:
							startActivity(new Intent(MyActivityHomeGridViewActivity.this,
									html4_Electronic_insurance_Activity.class));
							break;
						// Only this tile passes a title and a URL through extras; the other tiles
						// start their activity with no data.
						case 39://非车险投保
							Intent newintent2 = new Intent();
							newintent2.putExtra("title",
									"非车险投保");
							newintent2.putExtra("url",
									Constants.Html_Url.NO_CAR);
							newintent2.setClass(MyActivityHomeGridViewActivity.this,
									html7_Electronic_insurance_Activity.class);
							startActivity(newintent2);
							break;
						case 40://大田公社
							startActivity(new Intent(MyActivityHomeGridViewActivity.this,
								html8_Electronic_insurance_Activity.class));
							break;
				}
			}
		});
		initialBottomNav();
	}
	/**
	 * Marks the activity tab as selected and attaches one listener per tab icon; each listener
	 * receives this activity.
	 */
	private void initialBottomNav(){
		((ImageView) findViewById(R.id.activity)).setImageResource(R.drawable.tab_active_select);
		((ImageView) findViewById(R.id.index)).setOnClickListener(new IndexListener(this));
		((ImageView) findViewById(R.id.customer)).setOnClickListener(new MyCustomerListener(this));
		((ImageView) findViewById(R.id.activity)).setOnClickListener(new MyActivityListener(this));
		((ImageView) findViewById(R.id.exhibition)).setOnClickListener(new EsalesHomeListener(this));
		((ImageView) findViewById(R.id.consult)).setOnClickListener(new InfoCenterListener(this));
	}
	/**
	 * Consumes the back key so that it shows the exit confirmation instead of finishing the
	 * activity; other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			alertExit();// 当返回键被按下时
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * Builds a confirm dialog that cannot be cancelled, so back presses and outside touches do not
	 * dismiss it and only the two buttons close it.
	 */
	public void alertExit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定退出系统?").setTitle("提示");

		builder.setCancelable(false);
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Clears loginStatus in lock_password_prefs with a synchronous commit
						// before quit() starts LoginActivity.
						SharedPreferences lock_sp = getSharedPreferences(
								"lock_password_prefs", Context.MODE_PRIVATE);
						lock_sp.edit().putBoolean("loginStatus", false)
								.commit();
						quit();
					}
				});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * @description 关闭退出
	 */
	public void quit() {
		// Asks the application to stop syncing; any failure is logged, and the finally block still
		// starts LoginActivity, so the exit always proceeds.
		try {
			commApp = (CommonApplication) this.getApplication();
			if (commApp != null) {
				commApp.setStopSync(true); // 设置停止同步数据
			}
		} catch (Exception e) {
			CommonUtil.SaveLog("IndexActivity", "程序退出出错。", e);
			e.printStackTrace();
		} finally {
			Intent i = new Intent(this, LoginActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing LoginActivity in
			// the task, and the exit extra is passed along to it.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.putExtra("exit", true);
			startActivity(i);
		}
	}

	/**
	 * Application instance, used only by quit() to stop data sync.
	 */
	private CommonApplication commApp;
}
