/*
 * Shows the signed-in user's locally stored content rows for one channel, and opens a detail
 * screen when a row is tapped. onCreate reads the channel id and title from the launching intent,
 * builds SQL over the jc_content table, loads the rows through JcContentManager into notiList, and
 * passes that list to the inner adapter that draws each row. Channel "103" is loaded in two passes
 * into the same list, and any other channel in one query. The bottom navigation highlights a tab
 * chosen by channel and gives each tab its own listener.
 */
package com.eldevan.activity.auxtools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.activity.view.refresh.PullToRefreshListView;
import com.eldevan.common.BaseActivity;
import com.eldevan.common.EsalesHomeListener;
import com.eldevan.common.FinishOnClickListener;
import com.eldevan.common.IndexListener;
import com.eldevan.common.InfoCenterListener;
import com.eldevan.common.MyActivityListener;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.MyCustomerListener;
import com.eldevan.common.entity.JcContentEntity;
import com.eldevan.common.sqlite.JcContentManager;
import com.eldevan.common.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 资讯中心列表
 */
public class InfoCenterListActivity extends BaseActivity {

	private ImageView consult;//资讯中心
	private String title;
	private ListView listView;
	private String channelID;
	private PullToRefreshListView pull_listview;
	private List<JcContentEntity> notiList;
	private InfoCenterListAdapter infoCenterListAdapter;

	private String salesmen_no;
	private ImageView customer;// 我的客户
	private ImageView activity;// 活动
	private ImageView exhibition;// 展业


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infocenter_list);
		MyActivityManager.getInstance().addActivity(this);
		//返回
		((ImageButton) findViewById(R.id.ib_back)).setOnClickListener(new FinishOnClickListener(this));
		Intent intent = getIntent();
		// Without extras nothing is queried and notiList stays null, yet initialBottomNav still
		// runs below with a null channelID.
		if(intent != null && intent.getExtras() != null){
			channelID = intent.getExtras().getString("channelid");
			title = intent.getExtras().getString("title");

			// 设置title
			((TextView)findViewById(R.id.ll1tv2)).setText(title);

			//获取工号
			salesmen_no = this.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE).getString("userId", null);//工号
			JcContentManager jc_dbm = new JcContentManager(this);
			// String.valueOf turns a missing userId into the text "null". sqlEscapeString wraps
			// the value in single quotes and doubles inner quotes, so O'Neil becomes 'O''Neil'.
			String userIdLiteral = DatabaseUtils.sqlEscapeString(String.valueOf(salesmen_no));
			if("103".equals(channelID)){//业务指引
				//查询当前时间有效的数据 
				String sql = "";
				// Dates are compared as plain strings in SQL, so this only orders correctly if
				// start_time and end_time are stored in the same zero-padded year-month-day form.
				SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd");
				Date curDate = new Date(System.currentTimeMillis());
				String now_date = date_format.format(curDate);
				
				// First pass: type '1' rows whose start/end window contains today.
				sql= "select * from jc_content where syncstatus !='3' and user_id ="+userIdLiteral+" and channel_id='103' and content_type='1' and start_time<='"+now_date+"' and end_time>='"+now_date+"'";
				sql+=" order by releasedate desc";
				LogUtil.log("业务指引",  sql);
				// The list is passed in and reassigned, and the flag argument is 1 here but 0 in
				// the second pass.
				notiList = jc_dbm.queryData2(sql, 1, notiList);
				
				// Second pass: rows of any type but '2' that have expired or have no end date, run
				// against the list the first pass returned.
				sql= "select * from jc_content where syncstatus !='3' and user_id ="+userIdLiteral+" and channel_id='103' and content_type<>'2' and (end_time<'"+now_date+"' or  end_time is null)";
				sql+=" order by releasedate desc";
				notiList = jc_dbm.queryData2(sql, 0, notiList);
				
			} else {// 其他查询
				// The channel id is quoted the same way as the user id; a null channel becomes the
				// text 'null'.
				String sql= "select * from jc_content where syncstatus !='3' and user_id ="+userIdLiteral+" and channel_id="+DatabaseUtils.sqlEscapeString(String.valueOf(channelID));
				sql+=" order by releasedate desc";
				LogUtil.log("业务指引",  sql);
				notiList = jc_dbm.queryData(sql);
			}
			
			//初始化适配器
			infoCenterListAdapter = new InfoCenterListAdapter(this, notiList);

			pull_listview = (PullToRefreshListView) this.findViewById(R.id.lv);
			// Pull-down refresh, pull-up load and scroll load are all turned off, so the list
			// stays as loaded in onCreate.
			pull_listview.setPullLoadEnabled(false);
			pull_listview.setPullRefreshEnabled(false);
			pull_listview.setScrollLoadEnabled(false);
			listView = pull_listview.getRefreshableView();
			listView.setAdapter(infoCenterListAdapter);
			listView.setSelector(R.drawable.listview_selector);
			listView.setDivider(null);
			listView.setCacheColorHint(0);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(InfoCenterListActivity.this, InfoCenterDetailActivity.class);
					// The row's rn is sent as "pk1", together with this screen's title.
					intent.putExtra("pk1", notiList.get(position).getRn());
					intent.putExtra("title", title);
					startActivity(intent);
				}
			});
			
			// INVISIBLE hides the list but keeps its space in the layout.
			if(notiList == null || notiList.isEmpty()){
				new AlertDialog.Builder(this).setTitle("提示").setMessage("暂无数据").setPositiveButton("确定", 
						null).create().show();
				listView.setVisibility(View.INVISIBLE);
			}
		} else {
			new AlertDialog.Builder(this).setTitle("提示").setMessage("获取渠道信息出错").setPositiveButton("确定", 
				null).create().show();
		}
		initialBottomNav();
	}
	
	private void initialBottomNav(){
		// Channels "103" and "104" highlight the consult tab; every other channel highlights the
		// exhibition tab.
		if("103".equals(channelID) || "104".equals(channelID)){
			((ImageView)findViewById(R.id.consult)).setBackgroundResource(R.drawable.tab_tool_select);
		}else{
			((ImageView)findViewById(R.id.exhibition)).setBackgroundResource(R.drawable.tab_insure_select);
		}
		//首页
		((ImageView)findViewById(R.id.index)).setOnClickListener(new IndexListener(this));
		
		//我的客户
		((ImageView)findViewById(R.id.customer)).setOnClickListener(new MyCustomerListener(this));
		//活动
		((ImageView)findViewById(R.id.activity)).setOnClickListener(new MyActivityListener(this));
		
		//展业
		((ImageView)findViewById(R.id.exhibition)).setOnClickListener(new EsalesHomeListener(this));
		
		//资讯中心
		((ImageView)findViewById(R.id.consult)).setOnClickListener(new InfoCenterListener(this));
	}
	
	/**
	 * Caches one row's child views so getView can skip repeated findViewById lookups; the field
	 * names do not match the layout ids stored in them.
	 */
	public final class ViewHolder {
		public TextView tv_target_name, tv_insurance_type, tv_car_num;
		public ImageView img_laba;
	}

	/**
	 * 自定义listview适配器
	 */
	public class InfoCenterListAdapter extends BaseAdapter {

		private LayoutInflater layoutInflater;
		private List<JcContentEntity> notiList;

		public InfoCenterListAdapter( Context context, List<JcContentEntity> notiList2) {
			layoutInflater = LayoutInflater.from(context);
			this.notiList = notiList2;
		}
		@Override
		public int getCount() {
			return notiList.size();
		}

		@Override
		public Object getItem(int paramInt) {
			return notiList.get(paramInt);
		}

		@Override
		public long getItemId(int paramInt) {
			// The id is just the position, not a database key.
			return paramInt;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			
			// A new row is inflated only when the list has no recycled view to reuse; otherwise
			// the holder is read back from its tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.infocenter_list_item, null);
				holder.tv_target_name = (TextView) convertView.findViewById(R.id.tv_org_name);
				holder.tv_insurance_type = (TextView) convertView.findViewById(R.id.tv_org_level);
				holder.tv_car_num = (TextView) convertView.findViewById(R.id.tv_org_type);
				holder.img_laba = (ImageView) convertView.findViewById(R.id.laba);
				
				// Bold and selected state are set once at inflation because they carry over to
				// every reuse of this view. Selection lets a marquee-ellipsized TextView scroll.
				holder.tv_target_name.getPaint().setFakeBoldText(true);////将标题的字体设为粗体
				holder.tv_target_name.setSelected(true);//设置标题为移动状态
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Null fields become empty strings, so a recycled row never keeps text from the row it
			// showed before.
			holder.tv_target_name.setText(notiList.get(position).getContentname() == null ? "" : notiList.get(position).getContentname());
			holder.tv_insurance_type.setText(notiList.get(position).getReleasedate() == null ? "" : notiList.get(position).getReleasedate());
			holder.tv_car_num.setText(notiList.get(position).getOrganization() == null ? "" : notiList.get(position).getOrganization());
			// Only a flag of exactly 1 shows the icon. Both branches set visibility because a
			// reused view may still show the previous row's state.
			if(notiList.get(position).getShow_img_flage() == 1){
				holder.img_laba.setVisibility(View.VISIBLE);
			} else {
				holder.img_laba.setVisibility(View.GONE);
			}
			
			return convertView;
		}
	}
}
