/*
 * Shows a read-only summary of a pending insurance application and submits it. The data comes from
 * the shared CustomApp.customInfo cache and the launch intent extras. onCreate fills the vehicle,
 * owner, insured, applicant, period, coverage and fee sections. show and onItemClick open web
 * pages and mark notices or clauses as read. nextStep checks the notices array and the checkbox,
 * then sends ProposalSave through asynExecute. afterWeakAsyncTask handles the reply: it may report
 * order numbers through postOppoID, then moves on to CustomInsureStep9 or back to an earlier
 * screen.
 */
package com.sylarix.mobilebiz.eldevan;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarix.mobile.BaseActivity;
import com.sylarix.mobile.BaseWebViewActivity;
import com.sylarix.mobile.adapter.TextArrayAdapter;
import com.sylarix.mobile.net.HttpClient;
import com.sylarix.mobile.net.HttpClientResponse;
import com.sylarix.mobile.task.HttpClientBaseTask;
import com.sylarix.mobile.util.Notice;
import com.sylarix.mobile.util.ViewClickUtils;
import com.sylarix.mobile.widget.TileListView;
import com.sylarix.mobilebiz.eldevan.adapter.ClauseAdapter;
import com.sylarix.mobilebiz.eldevan.bean.CardClause;
import com.sylarix.mobilebiz.eldevan.bean.CustomInfo;
import com.sylarix.mobilebiz.eldevan.bean.CustomInsure;
import com.sylarix.mobilebiz.eldevan.bean.CustomLogonUser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the item-click listener for the clause list built in onCreate, so clause taps
 * arrive in onItemClick.
 */
public class CustomInsureStep8 extends BaseActivity implements AdapterView.OnItemClickListener{
	/**
	 * Set from CustomApp.customInfo in onCreate and read by every handler. It keeps pointing at
	 * the old object after afterWeakAsyncTask replaces the shared cache.
	 */
	private CustomInfo customInfo;
	//阅读确认
	private String[] notices = {"N","N","N"};
	private String CombosSerialNo;
	/**
	 * Appended to the notice URL only when the layout7 row is opened in show.
	 */
	private String CombosCode;
	private LinearLayout layout11;
	private LinearLayout clasueLayout;
	private TileListView tileListView;
	/**
	 * False when the InsuredInfo extra is present and true otherwise. imageUpload passes it on to
	 * CustomInsureImageScan.
	 */
	private boolean ScanInfoFlag;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_insure_step8);
		setTitle(true,"投保信息确认");
		
		Intent intent = getIntent();
		CombosSerialNo = intent.getStringExtra("CombosSerialNo");
		CombosCode     = intent.getStringExtra("CombosCode");
		
		customInfo = CustomApp.customInfo;
		// Returning here matters: every later step dereferences customInfo, so a missing cache
		// ends the screen before any view is filled.
		if (customInfo==null) {Notice.alertAndFinish(this, "获取缓存信息失败！"); return;}
		
		//条款
		clasueLayout = (LinearLayout)findViewById(R.id.clasueLayout);
		tileListView = (TileListView)findViewById(R.id.clasue);
		tileListView.setOnItemClickListener(this);
		// The adapter wraps listClause, which the field initializer has already created. Rows are
		// added further down, so notifyDataSetChanged must follow the fill.
		ClauseAdapter aCardClause = new ClauseAdapter(this, listClause);
		tileListView.setAdapter(aCardClause);

		layout11 = (LinearLayout)findViewById(R.id.layout11);
		
		// The clause section is shown only when Flag is present and Flag7 is absent. In every
		// other case layout11 is shown and the clause section is hidden.
		if(intent.getStringExtra("Flag") != null && intent.getStringExtra("Flag7") == null){
			//当条款信息不为空时显示
			layout11.setVisibility(View.GONE);
			clasueLayout.setVisibility(View.VISIBLE);
			
			try {
				JSONArray clause = new JSONArray(customInfo.getClauseInfo());
				// An empty array hides the section. Entries with an empty ClauseName are skipped,
				// so [{"ClauseName":"","Content":"x"},{"ClauseName":"A","Content":"y"}] yields the
				// single row A. If every entry is skipped, the section stays visible with no rows.
				int size = clause == null ? 0 : clause.length();
				if(size != 0){
					for (int i = 0; i < size; i++) {
						JSONObject clauseObject = clause.getJSONObject(i);
						CardClause aclause = new CardClause();
						if(!"".equals(clauseObject.optString("ClauseName"))){
							aclause.setName(clauseObject.optString("ClauseName"));
							aclause.setLink(clauseObject.optString("Content"));
							listClause.add(aclause);
						}
					}
					aCardClause.notifyDataSetChanged();
				}else{
					clasueLayout.setVisibility(View.GONE);
				}
			} catch (JSONException e) {
				// If ClauseInfo is not valid JSON, the list stays empty while the clause section
				// stays visible.
				e.printStackTrace();
			}
		}else{
			layout11.setVisibility(View.VISIBLE);
			clasueLayout.setVisibility(View.GONE);
		}
		
		
		//设置车辆信息
		ViewGroup layout1 = (ViewGroup)findViewById(R.id.layout1);
		((TextView)layout1.findViewById(R.id.text1)).setText(customInfo.getAreaCodeName());
		((TextView)layout1.findViewById(R.id.text2)).setText(customInfo.getEnrollDate());
		
		//燃料种类
		if("".equals(customInfo.getFuleTypeName())){
			((TextView)layout1.findViewById(R.id.text3)).setVisibility(View.GONE);
			((TextView)layout1.findViewById(R.id.textView3)).setVisibility(View.GONE);
		}else{
			((TextView)layout1.findViewById(R.id.text3)).setText(customInfo.getFuleTypeName());
		}
		
		((TextView)layout1.findViewById(R.id.text4)).setText(customInfo.getCompleteKerbMass()+"千克");
		((TextView)layout1.findViewById(R.id.text5)).setText(customInfo.getBrandName());
		((TextView)layout1.findViewById(R.id.text6)).setText(customInfo.getEngineNo());
		((TextView)layout1.findViewById(R.id.text7)).setText(customInfo.getFrameNo());
		((TextView)layout1.findViewById(R.id.text8)).setText(customInfo.getVehicleBrand1());
		((TextView)layout1.findViewById(R.id.text9)).setText(customInfo.getLicenseNo());
		((TextView)layout1.findViewById(R.id.text10)).setText(customInfo.getExhaustScale());
		
		//车主信息
		ViewGroup layout2 = (ViewGroup)findViewById(R.id.layout2);
		((TextView)layout2.findViewById(R.id.text1)).setText(customInfo.getOwnersName());
		((TextView)layout2.findViewById(R.id.text2)).setText(customInfo.getOwnersIdNo());
		((TextView)layout2.findViewById(R.id.text3)).setText(customInfo.getCarOwnerIdentifyTypeName());
		
		//投保信息
		ViewGroup layout3;
		// Both branches fill the same insured and applicant fields. The InsuredInfo extra only
		// decides ScanInfoFlag and whether the submit and upload buttons are hidden.
		if(((CustomInsure)intent.getParcelableExtra("InsuredInfo"))!=null){
			//被保人信息
			ViewGroup layout3_1 = (ViewGroup)findViewById(R.id.layout3_1);
			((TextView)layout3_1.findViewById(R.id.text1)).setText(customInfo.getInsuredName());
			((TextView)layout3_1.findViewById(R.id.text2)).setText(customInfo.getInsuredIDNo());
			((TextView)layout3_1.findViewById(R.id.text3)).setText(customInfo.getInsuredTelephone());
			((TextView)layout3_1.findViewById(R.id.text4)).setText(customInfo.getInsuredEmail());
			((TextView)layout3_1.findViewById(R.id.text5)).setText(customInfo.getInsuredIDTypeName());
			layout3 = (ViewGroup)findViewById(R.id.layout3);
			((TextView)layout3.findViewById(R.id.text1)).setText(customInfo.getAppntAppliName());
			((TextView)layout3.findViewById(R.id.text2)).setText(customInfo.getAppntIdentifyNumber());
			((TextView)layout3.findViewById(R.id.text3)).setText(customInfo.getAppntMobile());
			((TextView)layout3.findViewById(R.id.text4)).setText(customInfo.getAppntEmail());
			((TextView)layout3.findViewById(R.id.text5)).setText(customInfo.getAppntIdentifyTypeName());
			ScanInfoFlag = false;
		}else{
			//被保人信息
			ViewGroup layout3_1 = (ViewGroup)findViewById(R.id.layout3_1);
			((TextView)layout3_1.findViewById(R.id.text1)).setText(customInfo.getInsuredName());
			((TextView)layout3_1.findViewById(R.id.text2)).setText(customInfo.getInsuredIDNo());
			((TextView)layout3_1.findViewById(R.id.text3)).setText(customInfo.getInsuredTelephone());
			((TextView)layout3_1.findViewById(R.id.text4)).setText(customInfo.getInsuredEmail());
			((TextView)layout3_1.findViewById(R.id.text5)).setText(customInfo.getInsuredIDTypeName());
			
			//投保人信息
			layout3 = (ViewGroup)findViewById(R.id.layout3);
			((TextView)layout3.findViewById(R.id.text1)).setText(customInfo.getAppntAppliName());
			((TextView)layout3.findViewById(R.id.text2)).setText(customInfo.getAppntIdentifyNumber());
			((TextView)layout3.findViewById(R.id.text3)).setText(customInfo.getAppntMobile());
			((TextView)layout3.findViewById(R.id.text4)).setText(customInfo.getAppntEmail());
			((TextView)layout3.findViewById(R.id.text5)).setText(customInfo.getAppntIdentifyTypeName());
			
			// Without the submit button nextStep cannot be reached from this screen. The upload
			// button stays only when isUpload is true.
			findViewById(R.id.nextbutton).setVisibility(View.GONE);
			if (!intent.getBooleanExtra("isUpload", false))
				findViewById(R.id.upload).setVisibility(View.GONE);
			ScanInfoFlag = true;
		}
		
		//商业险保险期限
		boolean IsEffectFlagBS = "Y".equals(customInfo.getIsEffectFlag_bs());
		//交强险保险期限
		boolean IsEffectFlagBZ = "Y".equals(customInfo.getIsEffectFlag_bz());
		// layout3 is reused for the period section. Children 1–2 hold the commercial dates and
		// children 3–4 the compulsory dates, so hiding by index depends on that child order.
		layout3 = (ViewGroup)findViewById(R.id.layout4);
		//商业险有无标记
		if("Y".equals(customInfo.getBussRealationFlag1())){
			((TextView)layout3.findViewById(R.id.text1)).setText(IsEffectFlagBS?intent.getStringExtra("showBusStartDate")+"时":intent.getStringExtra("showBusStartDate"));
			((TextView)layout3.findViewById(R.id.text2)).setText(IsEffectFlagBS?customInfo.getBussEndDate()+"时":customInfo.getBussEndDate());
		}else{ 
			// When the commercial flag is not "Y", its start and end rows are removed. When the
			// effective flag is "Y", the shown dates get the hour suffix 时 appended, so "X 0"
			// becomes "X 0时".
			layout3.getChildAt(1).setVisibility(View.GONE);
			layout3.getChildAt(2).setVisibility(View.GONE);
		}
		
		
		//交强险有无标记
		if("Y".equals(customInfo.getBZRealationFlag1())){          
			((TextView)layout3.findViewById(R.id.text3)).setText(IsEffectFlagBZ?intent.getStringExtra("showBzStartDate")+"时":intent.getStringExtra("showBzStartDate"));
			((TextView)layout3.findViewById(R.id.text4)).setText(IsEffectFlagBZ?customInfo.getBzEndDate()+"时":customInfo.getBzEndDate());
		}else{
			layout3.getChildAt(3).setVisibility(View.GONE);
			layout3.getChildAt(4).setVisibility(View.GONE);
		}
		
		
		// Each coverage row is a two-element array: a label with the amount in parentheses, and
		// the premium prefixed with ¥.
		ListView busList = (ListView)findViewById(R.id.list_tile);
		TextArrayAdapter arrayAdapter = new TextArrayAdapter(this, 
				R.layout.query_common_item);
		List<String[]> sublist = new ArrayList<String[]>();
		try {
			JSONArray array = new JSONArray(customInfo.getBusInfo());
			int size = array == null ? 0 : array.length();
			//客户是否申请转保
			Map<String, String> bussInfoMap;
			// The code-to-label map is chosen by whether the customer changed supplier. It is used
			// only when neither Flag nor Flag7 is present.
			if(CustomInsureParams.isChangeSupplier()){
				bussInfoMap = CustomInsureParams.BussInfoNew;
			}else{
				bussInfoMap = CustomInsureParams.BussInfo;
			}
			
			for (int i = 0; i < size; i++) {
				JSONObject subObject = array.getJSONObject(i);
				
				// With either flag, every kind except the compulsory one is listed, using its
				// KindName. Without a flag, only kinds whose KindCode is a key in the map are
				// listed. For example, map entry K1→"Label" with Amount 1000 and Premium 200 gives
				// ["Label(1000)","¥200"].
				if(getIntent().getStringExtra("Flag")!=null || intent.getStringExtra("Flag7")!=null){
					if(!"机动车交通事故责任强制险".equals(subObject.opt("KindName"))){
						String[]strings = new String[]{subObject.opt("KindName")+"("+subObject.optString("Amount")+")","¥"+subObject.optString("Premium")};
						sublist.add(strings);
					}
				}else{
					if(bussInfoMap.containsKey(subObject.optString("KindCode"))){
						String[]strings = new String[]{bussInfoMap.get(subObject.optString("KindCode")) +
								"("+subObject.optString("Amount")+")","¥"+subObject.optString("Premium")};
						sublist.add(strings);
					}
				}
			}
			arrayAdapter.setData(sublist);
			busList.setAdapter(arrayAdapter);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		//保费合计信息
		ViewGroup layout5 = (ViewGroup)findViewById(R.id.layout5);
		// SumFeeInfo is split on '@' and indexes 0–5 are read, so it must have at least six
		// fields. String.split drops trailing empty fields, so the sixth field must be non-empty.
		// "##" in field 4 or 5 hides that row; for example, "a@b@c@d@##@f" hides text5.
		if(!"".equals(customInfo.getSumFeeInfo())){
			String[] sumFeeInfoPar = customInfo.getSumFeeInfo().split("@");
			((TextView)layout5.findViewById(R.id.text1)).setText(sumFeeInfoPar[0]);
			((TextView)layout5.findViewById(R.id.text2)).setText(sumFeeInfoPar[1]);
			((TextView)layout5.findViewById(R.id.text3)).setText(sumFeeInfoPar[2]);
			((TextView)layout5.findViewById(R.id.text4)).setText(sumFeeInfoPar[3]);
			TextView text5 = ((TextView)layout5.findViewById(R.id.text5));
			if ("##".equals(sumFeeInfoPar[4])) {
				text5.setVisibility(View.GONE);
				((TextView)layout5.findViewById(R.id.textView5)).setVisibility(View.GONE);
			} else 
				text5.setText(sumFeeInfoPar[4]);
			
			// Paint.setFlags replaces the whole flag set with strike-through alone. It runs even
			// when text5 was just hidden.
			text5.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //加中划线
			
			if ("##".equals(sumFeeInfoPar[5])) {
				((TextView)layout5.findViewById(R.id.text6)).setVisibility(View.GONE);
				((TextView)layout5.findViewById(R.id.textView6)).setVisibility(View.GONE);
			} else
				((TextView)layout5.findViewById(R.id.text6)).setText(sumFeeInfoPar[5]);
			
			//交强险有无标记
			if(!"Y".equals(customInfo.getBZRealationFlag1())){
				// Children 2 and 3 of layout5 are the compulsory fee rows. They are hidden by
				// position when the compulsory flag is not "Y".
				layout5.getChildAt(2).setVisibility(View.GONE);
				layout5.getChildAt(3).setVisibility(View.GONE);
			}
			
			//优惠金额
			if(!"".equals(customInfo.getSumDiscount_Bus())){
				// The discount row is visible only when SumDiscount_Bus is non-empty; otherwise it
				// keeps its layout default.
				RelativeLayout relative7 = (RelativeLayout)layout5.findViewById(R.id.relative7);
				relative7.setVisibility(View.VISIBLE);
				TextView SumDiscount_Bus = ((TextView)layout5.findViewById(R.id.text7));
				SumDiscount_Bus.setText(customInfo.getSumDiscount_Bus());
			}
		}
		
		
		//录单信息
		ViewGroup layout10 = (ViewGroup)findViewById(R.id.layout10);
		((TextView)layout10.findViewById(R.id.text1)).setText(CustomLogonUser.LogonUserCode);
		((TextView)layout10.findViewById(R.id.text2)).setText(CustomLogonUser.GroupCode);
	}

	/**
	 * Drops the tap while ViewClickUtils.isFastClick(5000) reports a repeat, which guards against
	 * a double submission.
	 */
	public void nextStep(View v){
		if(ViewClickUtils.isFastClick(5000)){
			return;
		}
		// Only notices[1] and notices[2] are required; show sets them from layout7 and layout8.
		// The checks run in order, so the first unmet condition is the only message shown.
		if(!"Y".equals(notices[1])){
			Notice.alert(this, "请确认您已阅读浮动告知单！");
		}else if(!"Y".equals(notices[2])){
			Notice.alert(this, "请确认您已阅读特别约定！");
		}else if(!(((CheckBox)findViewById(R.id.checkbox)).isChecked())){
			Notice.alert(this, "请确认您同意以上声明！");
		}else{
			// A Comcode starting with "51" adds CustomerKind, OccupationCode and BusinessSource.
			// Most optional values are turned from null into "", but MainSubRemark,
			// MainSubPolicyNo and Remark are passed as they are.
			if(CustomLogonUser.Comcode.startsWith("51")){
				asynExecute(0, "InsureAffirm", "ProposalSave",
						new String[][]{
						{"MainSubRemark",customInfo.getSupplierCode()},
						{"MainSubPolicyNo",customInfo.getPolicyNoBZ()},//原交强险保单
						{"PolicyData",customInfo.getPolicyCollection()==null?"":customInfo.getPolicyCollection()},//保单托收帐号信息
						{"RepairPlant",customInfo.getRepairPlantCode()==null?"":customInfo.getRepairPlantCode()},
						{"RepairPlantName",customInfo.getRepairPlantName()==null?"":customInfo.getRepairPlantName()},
						{"Remark",customInfo.getBeizhu()},
						{"CustomerKind",customInfo.getInsuredKind()==null?"":customInfo.getInsuredKind()},//客户类型
						{"OccupationCode",customInfo.getOccupationCode()==null?"":customInfo.getOccupationCode()},//职业代码
						{"BusinessSource",customInfo.getBusinessSource()==null?"":customInfo.getBusinessSource()},//业务来源
					});
			}else{
				// Request code 0; afterWeakAsyncTask in this class never branches on the code.
				asynExecute(0, "InsureAffirm", "ProposalSave",
						new String[][]{
						{"MainSubRemark",customInfo.getSupplierCode()},
						{"MainSubPolicyNo",customInfo.getPolicyNoBZ()},//原交强险保单
						{"PolicyData",customInfo.getPolicyCollection()==null?"":customInfo.getPolicyCollection()},//保单托收帐号信息
						{"RepairPlant",customInfo.getRepairPlantCode()==null?"":customInfo.getRepairPlantCode()},
						{"RepairPlantName",customInfo.getRepairPlantName()==null?"":customInfo.getRepairPlantName()},
						{"Remark",customInfo.getBeizhu()},
					});
			}
		}
	}
	
	@Override
	protected void asynExecute(int requestCode, String service, String func,
			String[][] info) {
		// The progress dialog is made non-cancelable, so the user cannot dismiss it while the
		// submission runs.
		new HttpClientBaseTask(this) {
			@Override
			protected void onPreExecute(BaseActivity context) {
				progressDialog.setCancelable(false);
			}
		}.execute((Object) requestCode, service, func, info);
	}
	
	/**
	 *上传图片页面 
	 */
	public void imageUpload(View paramView) {
		if (ViewClickUtils.isFastClick())
			return;
		// customInfo is persisted before the scan screen starts. If persisting throws, the alert
		// is shown and no navigation happens.
		Intent intent = new Intent(this,CustomInsureImageScan.class);
		intent.putExtra("ScanInfoFlag", ScanInfoFlag);
		try {
			customInfo.persistent(this);
		} catch (Exception e) {
			Notice.alert(this, "缓存数据失败！");
			return;
		}
		startActivity(intent);
	}
	/**声明*/
	public void show(View v){
		//声明已阅读
		v.findViewById(R.id.text1).setVisibility(View.GONE);
		// Swaps the row's text1 for text2 as the read marker. notices[index] is set before the
		// page opens, so opening a notice counts as reading it. An id outside the three rows
		// leaves index at 0.
		v.findViewById(R.id.text2).setVisibility(View.VISIBLE);
		
		Intent intent = new Intent(this,BaseWebViewActivity.class);
		int index = 0;
		switch (v.getId()) {
		case R.id.layout6:
			index = 0;
			break;
		case R.id.layout7:
			index = 1;
			break;
		case R.id.layout8:
			index = 2;
			break;
		}
		notices[index] = "Y";
		intent.putExtra("rightButton", "确定");
		// The page title is the text of the tapped group's first child.
		intent.putExtra("title", ((TextView)((ViewGroup)v).getChildAt(0)).getText());
		if(v.getId() == R.id.layout7){
			// The URL is built from HttpClient.URL with everything after the last '/' removed. For
			// example, base/Service becomes
			// base/NotifyServlet?UDID=..&Flag=1&CombosCode=..&LogonUserCode=.. for layout7. The
			// other rows build the same URL without CombosCode.
			String url = HttpClient.URL;
			url = url.substring(0, url.lastIndexOf("/"));
			//请求需要加入一些字段信息获取浮动险浮动比例
			url += "/NotifyServlet?UDID="+CustomApp.udid+"&Flag="+index+"&CombosCode="+CombosCode+
					"&LogonUserCode="+CustomLogonUser.LogonUserCode;
			intent.putExtra("url",url);
			startActivity(intent);
		}else{
			String url = HttpClient.URL;
			url = url.substring(0, url.lastIndexOf("/"));
			url += "/NotifyServlet?UDID="+CustomApp.udid+"&Flag="+index+
					"&LogonUserCode="+CustomLogonUser.LogonUserCode;
			intent.putExtra("url",url);
			startActivity(intent);
		}
	}
	
	@Override
	public void afterWeakAsyncTask(int requestCode, HttpClientResponse result) {
		super.afterWeakAsyncTask(requestCode, result);
		if(result.isSuccess()){
			// A flag starting with "YO" or "YS" is a message-only reply: characters from index 3
			// onward are shown. When an OppoID exists, the 21 characters after the marker 订单号为<
			// are reported first. Any exception there is swallowed, so the alert still appears.
			if (result.getFlag().startsWith("YO") || result.getFlag().startsWith("YS")) {
				if (!TextUtils.isEmpty(CustomApp.customInfo.getOppoID())) {
					try {
						String resString = result.getFlag();
						String subString = "订单号为<";
						int ordernoStart = resString.indexOf(subString) + subString.length();
						String orderNo = resString.substring(ordernoStart, ordernoStart + 21);
						Map<String, String> map = new HashMap<String, String>();
						map.put("orderNo", orderNo);
						postOppoID(map);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				Notice.alert(this, result.getFlag().substring(3), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						// On confirm, the cache is re-persisted and replaced with a blank
						// CustomInfo. The screen then returns with FLAG_ACTIVITY_CLEAR_TOP: to
						// CustomInsureStep2 when neither flag was passed, otherwise to
						// CustomInsureSpreadQuery.
						customInfo.rePersistent(CustomInsureStep8.this);
						
						CustomApp.customInfo = new CustomInfo();
						
						Intent intent = new Intent();
						
						if(getIntent().getStringExtra("Flag")==null && getIntent().getStringExtra("Flag7")==null){
							intent.setClass(CustomInsureStep8.this, CustomInsureStep2.class);
						}else{
							intent.setClass(CustomInsureStep8.this, CustomInsureSpreadQuery.class);
						}
						
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}
				});
				// Stops the message-only reply from reaching the data-parsing path below.
				return;
			}
			// optString returns "" for a missing key, so absent proposal numbers reach
			// CustomInsureStep9 and the report as empty strings.
			JSONObject response = result.getData();
			Log.e("我是订单生成返回参数",response.toString());
			String ProposalNo = response.optString("ProposalNo");
			String ProposalNoBz = response.optString("ProposalNoBz");
			// Reads the shared cache rather than the field. They are the same object unless the
			// cache was replaced.
			if (!TextUtils.isEmpty(CustomApp.customInfo.getOppoID())) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("orderNo", response.optString("Provisonalno",""));
				map.put("businessAppNo", ProposalNo);
				map.put("trafficAppNo", ProposalNoBz);
				postOppoID(map);
			}
            Intent in = new Intent(this, CustomInsureStep9.class);
            in.putExtra("OrderID", response.optString("OrderID"));
            in.putExtra("ProposalNo", ProposalNo);
            in.putExtra("ProposalNoBz", ProposalNoBz);
            startActivity(in);
        }else{
            // An unsuccessful result only shows its error; the screen stays open so the user can
            // submit again.
            Notice.alert(this, result.getError());
        }
	}
	
	/**
	 * Builds the report from oppoID, the given orderNo and the current time formatted as
	 * yyyy-MM-dd HH:mm:ss. Keys missing from the map give null, and org.json's put with a null
	 * value leaves the key out. On the data path only orderNo, businessAppNo and trafficAppNo are
	 * filled in. Failures are printed and never interrupt the caller.
	 */
	private void postOppoID(Map<String, String> map) {
		try {
			JSONObject oppoBean = new JSONObject();
			String oppoID = CustomApp.customInfo.getOppoID();
			oppoBean.put("oppoID", oppoID);
			String orderNo = map.get("orderNo");
			oppoBean.put("orderNo", orderNo);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			oppoBean.put("orderDate", sdf.format(new Date()));
			oppoBean.put("businessPlyNo", map.get("businessPlyNo"));
			oppoBean.put("businessPlyDate", map.get("businessPlyDate"));
			
			String businessAppNo = map.get("businessAppNo");
			oppoBean.put("businessAppNo", businessAppNo);
			
			oppoBean.put("businessAppDate", map.get("businessAppDate"));
			oppoBean.put("trafficPlyNo", map.get("trafficPlyNo"));
			oppoBean.put("trafficPlyDate", map.get("trafficPlyDate"));
			
			String trafficAppNo = map.get("trafficAppNo");
			oppoBean.put("trafficAppNo", trafficAppNo);
			
			oppoBean.put("trafficAppDate", map.get("trafficAppDate"));
			oppoBean.put("remark1", map.get("remark1"));
			oppoBean.put("remark2", map.get("remark2"));
			new OppoIdTask(oppoBean.toString()).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
    }
	
	//条款
	private ArrayList<CardClause> listClause = new ArrayList<CardClause>();
	
	/**
	 * arg2 indexes listClause directly, which holds because the adapter shows listClause in order.
	 * The row is marked 已阅读 in opaque red, and the clause content is sent as GBK-encoded data
	 * rather than a URL.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		TextView text2 = (TextView)arg1.findViewById(R.id.text2);
		text2.setText("已阅读");
		text2.setTextColor(0xFFFF0000);
		
		Intent intent = new Intent(this, BaseWebViewActivity.class);
		intent.putExtra("title", "特别约定");
		intent.putExtra("data", listClause.get(arg2).getLink());
		intent.putExtra("encoding", "GBK");
		intent.putExtra("rightButton", "完成");
		startActivity(intent);
	}
}
