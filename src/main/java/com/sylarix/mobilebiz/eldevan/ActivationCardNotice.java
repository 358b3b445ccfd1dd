/*
 * Shows the notice and each clause of an activation card and tracks which ones the user has read.
 * It lets the user log the reading and move on only once the final confirmation box is ticked.
 * onCreate parses the card JSON into listClause and a parallel notices array of "Y"/"N" marks; row
 * taps, row checkboxes, the select-all box and checkNoticeState all write to these and keep the
 * select-all box in step. The notice opens in a web view, while the other clauses are downloaded
 * as PDFs by PdfAsy and passed through handler to an external viewer. nextStep sends the clause
 * names, and afterWeakAsyncTask opens the input screen.
 */
package com.sylarix.mobilebiz.eldevan;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.sylarix.mobile.BaseActivity;
import com.sylarix.mobile.BaseWebViewActivity;
import com.sylarix.mobile.net.HttpClientResponse;
import com.sylarix.mobile.util.DeviceParams;
import com.sylarix.mobile.util.FileUtils;
import com.sylarix.mobile.util.Notice;
import com.sylarix.mobile.widget.DialogWaiting;
import com.sylarix.mobilebiz.eldevan.bean.CardClause;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivationCardNotice extends BaseActivity implements AdapterView.OnItemClickListener {
	
	
	private String cardInfo;  //激活卡信息
	/**
	 * One entry per row of listClause, in the same order; entries start null and count as unread
	 * until set to "Y".
	 */
	private String[] notices; //条款阅读情况 Y N
	private DialogWaiting dialog; 
	private static final int RESPONE_OK = 200;//pdf业务常量
	private static final int CONN_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 10000;
 	private String insurance=null;
 	private String CardNo;  //激活卡卡号
 	private CheckBox noticeCheckBox;//条款阅读全部选中
	private CheckBox checklast;//确认已阅读全部须知和条款
	private CheckBox checkBox; //当前点击条款的阅读情况
	private TextView text2;//条款阅读情况
	private ListView tileListView;//条款
	private ArrayList<CardClause> listClause = new ArrayList<CardClause>();
	private ClauseAdapter adapter;
	/**
	 * When false, the next change of the select-all box leaves the row marks alone;
	 * checkNoticeState sets it false when it unticks the box only because some rows became unread.
	 */
	private boolean flag=true; //条款阅读全部标识
	/**
	 * Written by PdfAsy on its background thread and read by handler to mark the downloaded row.
	 */
	private int position;      //当前点击条款的位置
	
	/**pdf*/
	Handler handler =  new Handler(){
		// Runs on the main thread after PdfAsy. A non-null file means the download worked, so the
		// row saved from the last tap is marked read and the PDF is opened; text2 and checkBox
		// belong to the last tapped row.
		@Override
		public void handleMessage(Message msg) {
			dialog.dimiss();
			if(msg.obj != null){
				text2.setText("已阅读");
				text2.setTextColor(Color.BLUE);
				notices[position]="Y";
				checkBox.setChecked(true);
				// Runs after notices is updated, because checkNoticeState may tick or untick the
				// select-all box from it.
				checkNoticeState();
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri uri = Uri.fromFile((File)msg.obj);
				intent.setDataAndType(uri,"application/pdf");
				startActivity(intent);
			}else{
				Notice.alert(ActivationCardNotice.this, "查看文件失败");
			}
		}
	};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activation_card_notice);
    	setTitle(true, "投保须知与条款");
    	 Intent intent =getIntent();
         cardInfo=intent.getStringExtra("CardInfo");
         CardNo=intent.getStringExtra("CardNo");
    	checklast=(CheckBox)this.findViewById(R.id.checklast);
    	tileListView=(ListView)this.findViewById(R.id.list_tile);
    	tileListView.setOnItemClickListener(this);
    	/**解析激活卡信息*/
    	try { 
    		JSONObject cardinfo=new JSONObject(cardInfo);
			 JSONObject cardClauseMap=cardinfo.getJSONObject("cardClauseMap");
			 insurance=cardClauseMap.getString("INFO");
			 // Row 0 is always the notice taken from "INFO"; rows 1 to n are the "CLAUSE" entries
			 // in array order.
			 CardClause cardClause_head=new CardClause();
			 cardClause_head.setName("投保须知");
			 cardClause_head.setLink(insurance);
			 listClause.add(cardClause_head);
			 JSONArray jsonArrays = cardClauseMap.getJSONArray("CLAUSE");//条款数据值
			 int counts = jsonArrays.length();
			 for (int i = 0; i < counts; i++) {
					JSONObject clauseObject = (JSONObject) jsonArrays.get(i);
					CardClause cardClaus=new CardClause();
					cardClaus.setName(clauseObject.getString("Name"));
					cardClaus.setLink(clauseObject.getString("LINK"));
					listClause.add(cardClaus);
				}
			 // Sized after all rows are added, so index i matches row i.
			 notices=new String[listClause.size()];
			 adapter = new ClauseAdapter(this, listClause);
			 tileListView.setAdapter(adapter);
		} catch (JSONException e) {
			// On a parse error the list gets no adapter and notices stays null.
			e.printStackTrace();
		}
    	noticeCheckBox = (CheckBox)findViewById(R.id.noticeCheckBox);
		noticeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Unticking select-all also clears the final confirmation, which keeps the two
				// boxes in step.
				if((!isChecked)&&(checklast.isChecked())){
					checklast.setChecked(false);
				}
				// Example: with 3 rows all "Y", unreading row 2 makes checkNoticeState set flag
				// false and untick this box, so this branch is skipped and rows 1 and 3 stay "Y";
				// a direct user tap runs with flag true and marks every row.
				if(flag){
					for(int i=0;i<listClause.size();i++){
						CardClause cardClause=listClause.get(i);
							cardClause.setIsChecked(isChecked?"Y":"N");
							notices[i]=isChecked ? "Y" : "N";
					}
					adapter.notifyDataSetChanged();
				}
					// Reset so the skip applies to one change only.
					flag=true;
			}
		});
		checklast.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The confirmation can stay ticked only while the select-all box is ticked.
				if(!noticeCheckBox.isChecked()){
					checklast.setChecked(false);
					Notice.alert(ActivationCardNotice.this, "您尚未选择阅读条款，"+"请您阅读并理解本激活卡内容" +
							"和条款内容，否则无法继续投保流程");
				}
				
			}
		});
    }
    //条款点击事件
   	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
   		// The view is the tapped row; its label and checkbox are kept in fields so handler can
   		// update them after a download.
   		text2=(TextView)view.findViewById(R.id.text2);
   		checkBox=(CheckBox)view.findViewById(R.id.checkBox);
   		// Row 0 is marked read at once and opened in BaseWebViewActivity with GBK encoding; other
   		// rows are marked read only after their PDF arrives.
   		if(position==0){
   			notices[position]="Y";
   			text2.setText("已阅读");
   			text2.setTextColor(Color.BLUE);
   			checkBox.setChecked(true);
			checkNoticeState();
	   		Intent intent = new Intent(this,BaseWebViewActivity.class);
	 		intent.putExtra("title", "投保须知");
	 		intent.putExtra("url",listClause.get(position).getLink());
	 		intent.putExtra("encoding","GBK");
	 		intent.putExtra("rightButton", "完成");
	 			startActivity(intent);
   		}else{
   			// Checks first that some app can show PDFs, then that networkType is not "none",
   			// before starting the download behind a waiting dialog that handler closes.
   			PackageManager packageManager=getPackageManager();
   	    	Intent testIntent = new Intent(Intent.ACTION_VIEW);
   	    	testIntent.setType("application/pdf");
   	    	List<ResolveInfo>list=packageManager.queryIntentActivities(testIntent,
   	    			PackageManager.MATCH_DEFAULT_ONLY);
   	    	if(0==list.size()){
   	    		Notice.alert(this, "请先安装PDF阅读器");
   	    	}else if("none".equals(DeviceParams.networkType(this))){	
   				Notice.alert(this, "请检查网络连接");
   			}else{
   				dialog = DialogWaiting.show(this);
   				new PdfAsy().execute(position);
   			}
   		}
		
	}
	/**
	 * 条款和须知的适配器 
	 */
	class ClauseAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private ViewHolder holder = null;
		private ArrayList<CardClause> cardClauses;
		public ClauseAdapter(Context context, ArrayList<CardClause> cardClauses ) {
			this.inflater = LayoutInflater.from(context);
			this.cardClauses=cardClauses;
		}

		public int getCount() {
			// A null list counts as empty.
			return this.cardClauses == null ? 0:this.cardClauses.size();
		}
		public Object getItem(int position) {
			// Returns the position itself rather than the row object.
			return position;
		}
		public long getItemId(int position) {
			return 0;
		}
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.activation_card_clause_item, null);
				holder = new ViewHolder();
				holder.text1 = (TextView)convertView.findViewById(R.id.text1);
				holder.text2 = (TextView)convertView.findViewById(R.id.text2);
				holder.checkBox = (CheckBox)convertView.findViewById(R.id.checkBox);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.text1.setText(cardClauses.get(position).getName());		
			// Attached before setChecked below, so a state change made while binding a recycled
			// row runs this listener with the row's own stored mark and writes the same value
			// back.
			holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Both branches update the row and notices together, then recheck the
					// select-all box and redraw.
					if(isChecked){
						cardClauses.get(position).setIsChecked("Y");
						notices[position]="Y";
						checkNoticeState();
					}else{
						cardClauses.get(position).setIsChecked("N");
						notices[position]="N";
						checkNoticeState();
					}
					notifyDataSetChanged();
				}
			});
			// A row shows as read only when its stored mark is "Y"; null counts as unread.
			if("Y".equals(cardClauses.get(position).getIsChecked())){
				holder.text2.setText("已阅读");
				holder.text2.setTextColor(Color.BLUE);
				holder.checkBox.setChecked(true);
			}else{
				holder.text2.setText("请阅读");
				holder.text2.setTextColor(Color.RED);
				holder.checkBox.setChecked(false);
			}
			
			return convertView;
		}
		
		class ViewHolder {
			TextView text1;                  //文件名称
			TextView text2;                  //阅读情况
			CheckBox checkBox;
		}
	}
	
	/**
	 * 除须知其他条款都在显示在PDF浏览器上pdf下载
	 */
	class PdfAsy extends  AsyncTask<Integer, String, File>{
		@Override
		protected File doInBackground(Integer... params) {
			File file=null;
			try{
				// Stores the row in the shared field for handler; the clause name becomes the file
				// name.
				position=params[0].intValue();
				URL url = new URL(listClause.get(position).getLink());
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				connection.setConnectTimeout(CONN_TIMEOUT);
				connection.setReadTimeout(READ_TIMEOUT);
				
				// Any status other than 200, or any exception, leaves file null, and handler then
				// shows an error.
				if(connection.getResponseCode()==RESPONE_OK){
					InputStream in = connection.getInputStream();
					//判断SD卡是否存在
					if(FileUtils.isSDCardExit()){
						file = FileUtils.write2SDFromInput("",listClause.get(position).getName(), in);	
					}else{
						file = FileUtils.createMemeryFile(ActivationCardNotice.this,listClause.get(position).getName());
						FileOutputStream out = new FileOutputStream(file);
						FileUtils.copy(in, out);
						out.close();
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			return file;
		}
		@Override
		protected void onPostExecute(File result) {
			super.onPostExecute(result);
			// The result goes on through handler, where null means failure.
			Message msg=handler.obtainMessage();
			msg.obj=result;
			handler.sendMessage(msg);
		}
	 }
	
	/*
	 * 检查确认均可选择情况
	 */
	public void checkNoticeState() {
		// Counts entries not equal to "Y", null included. With 4 rows: 4 "Y" gives count 0 and
		// ticks the box; no "Y" gives count 4 and unticks it with flag true; 2 "Y" unticks it and,
		// if it was ticked, suppresses the mass change.
		int count =   0;
		for (String notice : notices) {
			if (!"Y".equals(notice)) {
			    count++;
			}
		}
		if (count == 0) {
			noticeCheckBox.setChecked(true);
		} else if (count == notices.length) {
		    flag=true;
			noticeCheckBox.setChecked(false);
		} else {
			flag=!noticeCheckBox.isChecked();
			noticeCheckBox.setChecked(false);
		}
	}
	
	//检查下一步
	public void nextStep(View view){
		if(checklast.isChecked()){
			// Each name is followed by a comma, trailing one included, e.g. "A,B,".
			String TKName="";
			for(int i=0;i<listClause.size();i++){
				TKName+=listClause.get(i).getName()+",";
			}
			asynExecute(0, "selfcard", "acclog", new String[][]{
					{"CardNo",CardNo},{"IsRead","Y"},{"IsReadSM","Y"},{"TKName",TKName}});
		}else{
			Notice.alert(this, "请确认您已阅读以上须知和条款");
		}
	}
	@Override
	public void afterWeakAsyncTask(int requestCode, HttpClientResponse result) {
		super.afterWeakAsyncTask(requestCode, result);
		// On success the card JSON received from the previous screen is passed on unchanged.
		if(result.isSuccess()){
			Intent intent = new Intent(this,ActivationCardInput.class);
	    	intent.putExtra("CardInfo", cardInfo);
	    	startActivity(intent);
		}else{
			Notice.alert(this, result.getError());
		}
	}
}
