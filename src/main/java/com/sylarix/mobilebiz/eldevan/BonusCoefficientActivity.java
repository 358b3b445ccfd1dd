/*
 * Shows the quoted premium and lets the user adjust a bonus coefficient. The value is checked
 * against zero and an upper bound, then sent with the cached fee data to a server calculation.
 * setData copies fields from the fee JSON held by the app-level customInfo. conform validates the
 * input and sends the request. afterWeakAsyncTask writes the returned rate, fee and bound back
 * into that same JSON. The back key and the left title button both go through confirmBack, so
 * leaving can require confirmation.
 */
package com.sylarix.mobilebiz.eldevan;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylarix.mobile.BaseActivity;
import com.sylarix.mobile.net.HttpClientResponse;
import com.sylarix.mobile.util.Notice;
import com.sylarix.mobilebiz.eldevan.bean.CustomInfo;
import com.sylarix.mobilebiz.eldevan.bean.CustomLogonUser;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BonusCoefficientActivity extends BaseActivity {
	private TextView tjxs_hebaojiage;
	private EditText tjxs_tijiangxishutiaozheng;
	private CustomInfo customInfo;
	private String  chargeRate;
	private String  chargeFee;
	/**
	 * Holds the bound as a double for comparison and for the error text, while chargeRateMax1
	 * keeps the raw string so it is sent back exactly as received.
	 */
	private double chargeRateMax;
	private String  chargeRateMax1;
	/**
	 * These strings are copied from the fee JSON in setData and passed back unchanged in the
	 * request built by conform.
	 */
	private String  SumBenchMarkPremium;
	private String  FinalPremium;
	private String  Modifypoundage;
	private String  IsPoundageFlag;
	private String  FinalRatio;
	private String  PoundageRatio;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tijiangxishu);
		setTitle(true, "提奖系数调整");
		// customInfo must be set before setData runs, because setData reads its fee JSON and
		// afterWeakAsyncTask later writes into it.
		this.customInfo = CustomApp.customInfo;
		initViews(); 
		setData();
	}
	
	private void  initViews(){
		tjxs_hebaojiage				=(TextView)findViewById(R.id.tjxs_hebaojiage);
		tjxs_tijiangxishutiaozheng	=(EditText)findViewById(R.id.tjxs_tijiangxishutiaozheng);
	}
	
	private void setData(){
		try {
			JSONObject jFeeInfo = this.customInfo.getjFeeInfo();
			tjxs_hebaojiage.setText(jFeeInfo.optString("DefaultPremium"));
		    // optString returns an empty string for a missing key, so the field is prefilled only
		    // when the fee JSON already has a rate; otherwise it stays empty and conform rejects
		    // it until the user types a value.
		    if((jFeeInfo.optString("chargeRate")!=null)&&(!jFeeInfo.optString("chargeRate").equals(""))) 
		      tjxs_tijiangxishutiaozheng.setText(jFeeInfo.optString("chargeRate"));
		    chargeFee=jFeeInfo.optString("chargeFee");
		    chargeRateMax1=jFeeInfo.optString("chargeRateMax");
		    // optDouble yields NaN when the key is missing or not numeric. new BigDecimal(NaN)
		    // then throws NumberFormatException in conform, which reports it as a format error.
		    chargeRateMax=jFeeInfo.optDouble("chargeRateMax");
		    
		    SumBenchMarkPremium=jFeeInfo.optString("SumBenchMarkPremium");
		    FinalPremium=jFeeInfo.optString("FinalPremium");
		    Modifypoundage=jFeeInfo.optString("Modifypoundage");
		    IsPoundageFlag=jFeeInfo.optString("IsPoundageFlag");
		    FinalRatio=jFeeInfo.optString("FinalRatio");
		    PoundageRatio=jFeeInfo.optString("PoundageRatio");
		} catch (Exception ex) {
			ex.printStackTrace();	
			Notice.alert(this, "数据格式错误!");
		}
	}

	@Override
	public void onClick(View view) {
		if(view == this.leftButton)
			confirmBack();
	}

	
	/**
	 * Returning true for the back key stops the default close, leaving confirmBack to decide
	 * whether to finish; other keys go to the base class.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean keyDown = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmBack();
			keyDown = true;
		} else {
			keyDown = super.onKeyDown(keyCode, event);
		}
		return keyDown;
	}
	
	private void confirmBack(){
		// The prompt appears whenever the field holds any text; the "否" button has a null
		// listener, so it only closes the dialog and the screen stays open.
		if(tjxs_tijiangxishutiaozheng.getText().toString()!=null&&!tjxs_tijiangxishutiaozheng.getText().toString().equals("")){
			Notice.alert(this, "提奖系数已做了修改，请确认是否放弃修改？", "是", new DialogInterface.OnClickListener() {				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			},"否",null);
		}else{			
		  finish();
		}	
	}
	
	public void conform(View view) {
		if (tjxs_tijiangxishutiaozheng.getText().toString().equals("")) {
			Notice.alert(this, "直销提奖系数不能为空！");
		} else {
			// parseDouble throws NumberFormatException on text like "." or "-". It is caught
			// below and reported as a format error.
			double xishu;
			BigDecimal data1;
			BigDecimal data2;
			try {
				xishu=Double.parseDouble(tjxs_tijiangxishutiaozheng.getText().toString());
				// Both bounds are built from doubles, so each BigDecimal holds the exact binary
				// value and both sides of the comparison carry the same rounding.
				data1 = new BigDecimal(xishu);
				data2 = new BigDecimal(chargeRateMax);
			} catch (NumberFormatException ex) {
				Notice.alert(this, "数据格式错误!");
				return;
			}
			BigDecimal data3=new BigDecimal(0);
			// compareTo returns -1, 0 or 1, so zero and the bound itself are both accepted; with
			// chargeRateMax 5.0, input -0.1 lands here, 6 lands in the next branch and shows
			// "上限为5.0%" because the double is concatenated, and 5 is submitted.
			if(data1.compareTo(data3)==-1){
		      Notice.alert(this, "直销提奖系数比例下限不能小于0，请重新调整！");
			}else if (data1.compareTo(data2) == 1) {
		      Notice.alert(this, "直销提奖系数比例上限为"+chargeRateMax+"%，请重新调整！");
			}else{
		      Map<String, Object> mfeeInfo = new HashMap<String, Object>();
		      // The premium is read back from the display view, which setData filled from the fee
		      // JSON's DefaultPremium.
		      mfeeInfo.put("DefaultPremium",tjxs_hebaojiage.getText()); 
		      mfeeInfo.put("SumBenchMarkPremium",SumBenchMarkPremium); 		   
		      mfeeInfo.put("FinalPremium",FinalPremium); 		   
		      mfeeInfo.put("Modifypoundage",Modifypoundage); 		   
		      mfeeInfo.put("IsPoundageFlag",IsPoundageFlag); 		   
		      mfeeInfo.put("FinalRatio",FinalRatio); 		   
		      mfeeInfo.put("chargeFee",chargeFee); 		  
		      mfeeInfo.put("chargeRateMax",chargeRateMax1); 	
		      // The rate is sent as the raw typed text, not the parsed double, so "5.50" reaches
		      // the server as "5.50".
		      mfeeInfo.put("chargeRate",tjxs_tijiangxishutiaozheng.getText().toString()); 
		      mfeeInfo.put("PolicySort", customInfo.getPolicySort());
		      mfeeInfo.put("SsproposalNo", customInfo.getProvisonalNo());
	          mfeeInfo.put("PoundageRatio",PoundageRatio); 
	          mfeeInfo.put("ComCode", CustomLogonUser.Comcode);
	          mfeeInfo.put("BonusFlag", "1");
		      // Request type 0 is what selects the write-back branch in afterWeakAsyncTask.
		      asynExecute(0, "Poundage", "Poundage", mfeeInfo);
			} 
		}
	}
	
	@Override
	public void afterWeakAsyncTask(int type, HttpClientResponse response) {
		super.afterWeakAsyncTask(type, response);
		if (response.isSuccess()) {
			if (type == 0) {
				try {
					JSONObject respone = response.getData().optJSONObject("FeeInfo");
					JSONObject jFeeInfo = this.customInfo.getjFeeInfo();
					  jFeeInfo.put("chargeRate",respone.optString("chargeRate"));
				      jFeeInfo.put("chargeFee",respone.optString("chargeFee"));	
				    // chargeRateMax is overwritten only when the reply carries a non-empty value,
				    // so an omitted bound keeps the previous one for the next check.
				    if((respone.optString("chargeRateMax")!=null)&&(!respone.optString("chargeRateMax").equals("")))   
				      jFeeInfo.put("chargeRateMax",respone.optString("chargeRateMax"));
				} catch (Exception ex) {
					ex.printStackTrace();	
					Notice.alert(this, "数据格式错误!");
				}
				// "返回保费试算页面" finishes this screen, and the other button leaves it open for another
				// adjustment.
				Notice.alert(this, "提奖金额计算成功！","返回保费试算页面",new DialogInterface.OnClickListener() {			
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
				    }
			    },"留在当前页面",null);			
			}
		} else {
			Notice.alert(this, response.getError());
		}
	}
}
