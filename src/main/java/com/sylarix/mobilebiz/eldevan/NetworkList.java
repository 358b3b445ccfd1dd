/*
 * Lists service outlets under two tabs, property (RISK_PROP) and life (RISK_LIFE), each with its
 * own outlet array. At start, and when a tab is opened with no outlets loaded, the top-level
 * company list is fetched; after the first fetch it comes from the CustomApp cache. In auto mode
 * the list is ignored and outlets are loaded for a fixed default company for the tab. The right
 * title button turns auto mode off, so the next list opens a picker that can drill down a level or
 * load outlets for the chosen code. curCom keeps the chosen code and name for each tab.
 */
package com.sylarix.mobilebiz.eldevan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.sylarix.mobile.BaseListActivity;
import com.sylarix.mobile.adapter.TextArrayAdapter;
import com.sylarix.mobile.util.Notice;
import com.sylarix.mobile.util.WriteTime;
import com.sylarix.mobile.widget.DataPicker;

public class NetworkList extends BaseListActivity {
	public static final int REOCODER_RESULT = 3000;
	public static final int ERROR = 1001;
	/**
	 * Added to REQ_NETWORKS, these make outlet request codes 13 and 14, so each reply shows which
	 * tab asked.
	 */
	public static final int RISK_PROP = 3;
	public static final int RISK_LIFE = 4;
	public static final int REQ_PROVINCE = 1;
	public static final int REQ_CITY = 2;
	public static final int REQ_NETWORKS = 10;
	
	protected TextArrayAdapter adapter;
	protected String[][] networksProp;
	protected String[][] networksLife;
	
	private boolean comQueryAuto = true;
	private int riskType = RISK_PROP;
	/**
	 * Row 0 is the property tab and row 1 the life tab, each as {code, name}.
	 */
	private String[][] curCom = {{"", ""}, {"", ""}};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(true, getIntent().getStringExtra("title"), "地区");
		setButtonGroup("财险", null, "寿险");

		adapter = new TextArrayAdapter(this, R.layout.list_item_nav2);
		this.setListAdapter(adapter);
		
		// The parent code for the top level is "3" on the property tab and "2" on the life tab.
		queryComList(REQ_PROVINCE, riskType == RISK_PROP ? "3" : "2");
		WriteTime.writeTime("4.页面展现时间：" + WriteTime.getTime());
	}
	
	@Override
	public void afterWeakAsyncTask(final int requestCode, boolean isSuccess, String msg, String[][] result) {
		if(!isSuccess){
			Notice.alert(this, msg);
		}else if(requestCode == REQ_PROVINCE || requestCode == REQ_CITY){
			afterComListQuery(requestCode, result);
		}else if(requestCode == REQ_NETWORKS + RISK_PROP || requestCode == REQ_NETWORKS + RISK_LIFE){
			// Results are stored by the tab that issued the request and shown only if that tab
			// is still active.
			int reqRisk = requestCode - REQ_NETWORKS;
			if(reqRisk == RISK_PROP){
				networksProp = result;
			}else{
				networksLife = result;
			}
			if(reqRisk == riskType){
				adapter.setData(result);
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(NetworkList.this, NetworkDetail.class);
		// The array for the current tab may not be loaded yet; the tap is ignored then.
		String[][] networks = (riskType == RISK_PROP ? networksProp : networksLife);
		if(networks == null){
			return;
		}
		// NetworkDetail reads only the "info" array; the coordinates are also sent as separate
		// extras.
		intent.putExtra("latitude", networks[position][4]);
		intent.putExtra("longitude", networks[position][5]);
		intent.putExtra("info", networks[position]);
		startActivity(intent);
	}
	
	@Override
	protected void handleTitleBarEvent(int button) {
		// The user picks manually from the top level, so the next list opens the picker.
		if(button == RIGHT_BUTTON){
			comQueryAuto = false;
			queryComList(REQ_PROVINCE, riskType == RISK_PROP ? "3" : "2");
		}else if(button == GROUP_BUTTON_LEFT){
			riskType = RISK_PROP;
			// An already loaded tab is shown at once, and the title button shows that tab's last
			// company again.
			if(networksProp != null){
				rightButton.setText(curCom[0][1]);
				rightButton.setTag(curCom[0][0]);
				adapter.setData(networksProp);
				adapter.notifyDataSetChanged();
			}else{
				comQueryAuto = true;
				queryComList(REQ_PROVINCE, "3");
			}
		}else if(button == GROUP_BUTTON_RIGHT){
			riskType = RISK_LIFE;
			if(networksLife != null){
				rightButton.setText(curCom[1][1]);
				rightButton.setTag(curCom[1][0]);
				adapter.setData(networksLife);
				adapter.notifyDataSetChanged();
			}else{
				comQueryAuto = true;
				queryComList(REQ_PROVINCE, "2");
			}
		}
	}
	
	private void showComDialog(final int comLevel, final String comList[][]){
		final DataPicker.OnDataChangeListener listener = new DataPicker.OnDataChangeListener() {
			@Override
			public void onDataChange(int position, String code, String name){
				// Column 2 is NextFlag; "Y" means the entry has sub-levels, so the next level is
				// queried with the entry's code.
				if("Y".equals(comList[position][2])){
					queryComList(comLevel + 1, code);
				}else{
					rightButton.setText(name);
					rightButton.setTag(code);
					// Saves the pick for the current tab so switching tabs can restore the title
					// button.
					curCom[riskType == RISK_PROP ? 0 : 1] = new String[]{code, name};
					queryNetWorkList(code);
				}
			}
		};
		DataPicker.build(this, "地区").bindData(comList).setOnDataChangeListener(listener).show();
	}
	
	private void queryComList(int level, String upLevel){
		if(riskType == RISK_PROP){
			// Only the top level is cached, under "PropComList" or "LifeComList", the keys
			// afterComListQuery builds.
			if(level == REQ_PROVINCE && CustomApp.isCached("PropComList")){
				String[][] result = (String[][]) CustomApp.getCached("PropComList");
				afterComListQuery(level, result);
			}else{
				asynExecute(level, "network", "getComCode", new String[][]{{"ComCode", upLevel}}, 
						new String[]{"Code", "CodeName", "NextFlag"});
			}
		}else if(riskType == RISK_LIFE){
			if(level == REQ_PROVINCE && CustomApp.isCached("LifeComList")){
				String[][] result = (String[][]) CustomApp.getCached("LifeComList");
				afterComListQuery(level, result);
			}else{
				asynExecute(level, "network", "getComCode", new String[][]{{"ComCode", upLevel}}, 
						new String[]{"Code", "CodeName", "NextFlag"});
			}
		}
	}
	
	private void afterComListQuery(int level, String[][] result){
		if(level == REQ_PROVINCE){
			// The key is "Prop" or "Life" plus "ComList", matching the lookups in queryComList.
			CustomApp.cached((riskType == RISK_PROP ? "Prop" : "Life") + "ComList", result);
		}
		if(!comQueryAuto){
			showComDialog(level, result);
		}else{
			location(level, result);
		}
	}
	
	/**
	 * Ignores level and result: sets the current tab's company to a fixed code per tab and loads
	 * its outlets.
	 */
	private void location(int level, String[][] result) {
		String defCom;
		if(riskType == RISK_PROP){
			defCom = "3110000";
		}else{
			defCom = "2110000";
		}
		curCom[riskType == RISK_PROP ? 0 : 1] = new String[]{defCom, "北京"};
		queryNetWorkList(defCom);
	}
	
	private void queryNetWorkList(String comCode){
		// The request code is 13 or 14 depending on the tab, and the columns give each outlet row
		// the index order used by onListItemClick and NetworkDetail.
		asynExecute(REQ_NETWORKS + riskType, "network", "getComCodeNetMess", new String[][]{{"ComCode", comCode}}, 
				new String[]{"NAME","ADDR","TYPE","LEVEL","LATITUDE","LONGITUDE", "WORKTIME", "PHONE"});
	}
	
}
