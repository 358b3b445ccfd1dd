/*
 * Builds and submits the activation form for a prepaid insurance card. onCreate parses the card
 * definition JSON passed in the "CardInfo" extra into cardDefine and shows or hides the renewal,
 * contact, remark and extra-insured sections from its flags. It also bounds the effective date.
 * nextStep first copies every form into cardInfo through setCardData, then checks holder and
 * insured ages, relations and form contents against cardDefine. If all pass, it sends cardInfo as
 * JSON with asynExecute. afterWeakAsyncTask reports the reply and, on success, opens
 * AcitvationCard when the dialog is dismissed.
 */
package com.sylarix.mobilebiz.eldevan;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.mobile.BaseActivity;
import com.sylarix.mobile.net.HttpClientResponse;
import com.sylarix.mobile.util.Notice;
import com.sylarix.mobile.util.PubFun;
import com.sylarix.mobile.widget.CustomTimePicker;
import com.sylarix.mobile.widget.InputView;
import com.sylarix.mobilebiz.eldevan.bean.CardCustom;
import com.sylarix.mobilebiz.eldevan.bean.CardDefine;
import com.sylarix.mobilebiz.eldevan.bean.CardInfo;
import com.sylarix.mobilebiz.eldevan.bean.CardRemark;
import com.sylarix.mobilebiz.eldevan.widget.ActivationCardCustom;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivationCardInput extends BaseActivity{	
	
	//生效日期
	private InputView EffectiveDate;
	//是否续保
	private InputView Isrenewal;
	
	/**
	 * Filled once by cardDefine(JSONObject) in onCreate; every later visibility choice and check
	 * reads its flags.
	 */
	private CardDefine cardDefine;

	/**
	 * Rebuilt from the forms on each setCardData call and sent as the activation request body.
	 */
	private CardInfo cardInfo;
	//投保人信息
	private ActivationCardCustom CardAppnt;
	//受益人信息
	private ActivationCardCustom CardBenef;
	//联系人信息
	private ActivationCardCustom CardContact;
	
	/**
	 * Captured when the activity is constructed; the default effective date and the allowed
	 * start/end window are all offsets from this value.
	 */
	private String curTime=PubFun.getCurrentDate();
	
	private List<InputView> Remarks=new ArrayList<InputView>();
	
	private LinearLayout insuLayout;
	
	private View insuAddView;
	
	/**
	 * Insured form views in display order, so entry i is shown as insured number i+1; nextStep
	 * relies on this order matching cardInfo.getInsureds().
	 */
	private ArrayList<ActivationCardCustom> insures;
	
	private LinearLayout remarkLayout;
	
	private LinearLayout isInternetLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activation_card_input);
		setTitle(true,"激活卡激活" );
		
		
		//初始化投保界面信息
		Intent intent=getIntent();
		insures=new ArrayList<ActivationCardCustom>();
		cardInfo=new CardInfo();
		cardDefine=new CardDefine();
		try {
			// A false return means the definition JSON lacked a required key and the user was
			// already alerted, so setup stops with the views unconfigured. A JSONException from
			// building the JSONObject is only printed, and setup goes on with the empty
			// CardDefine.
			if(!cardDefine(new JSONObject(intent.getStringExtra("CardInfo")))){
				return;
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// Passed to the applicant, beneficiary, contact and every insured form so that they all
		// apply the same ID-card setting.
		final String IsIDCard=cardDefine.getIsIDCard();

		//是否联网续保
		isInternetLayout=(LinearLayout)findViewById(R.id.isInternetLayout);
		Isrenewal= (InputView)findViewById(R.id.isInternet);
		// Only "1" presets the renewal field to "Y" and keeps it visible. Otherwise the section is
		// hidden, and setCardData sends "0" unless the field reads "Y".
		if("1".equals(cardDefine.getIsrenewal())){
			Isrenewal.setText("Y");
		}else{
			isInternetLayout.setVisibility(View.GONE);
			((TextView)findViewById(R.id.xubao)).setVisibility(View.GONE);
		}
		
		//被保人信息追加
		insuLayout=(LinearLayout)findViewById(R.id.InsuLayout);
		insuAddView=findViewById(R.id.InsuAdd);
		insuAddView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				addInsured(true);		
				// Checked after the add, so the button hides as soon as the count reaches the
				// maximum. With a maximum of 3, the third add hides it.
				if(insures.size()>=cardDefine.getMaxInsuredCount()){
					insuAddView.setVisibility(View.GONE);
				}

			}
		});
		
		//投保人信息
		CardAppnt=(ActivationCardCustom)findViewById(R.id.CardAppnt);
		CardAppnt.setIsIDCard(IsIDCard);
		//受益人信息
		CardBenef=(ActivationCardCustom)findViewById(R.id.CardBenef);
		CardBenef.setBenefType(cardDefine.getIsBen());
		CardBenef.setIsIDCard(IsIDCard);
		
		// A single-insured card gets one insured form and no add button. Otherwise the first form
		// is created with setRelationApp, and performClick adds a second through the button's
		// listener, so multi-insured cards start with two forms.
		if("0".equals(cardDefine.getIsMoreInsured())){
			addInsured(true);
			insuAddView.setVisibility(View.GONE);
		}else{
			addInsured(false);
			insuAddView.performClick();
		}

		if("0".equals(cardDefine.getIsContact())){
			//联系人信息
			findViewById(R.id.ContactLayout).setVisibility(View.GONE);
		}else{
			// CardContact is assigned only here, so setCardData must read it only when IsContact
			// is not "0", which it does.
			CardContact=(ActivationCardCustom)findViewById(R.id.CardContact);
			CardContact.setIsIDCard(IsIDCard);
		}

		
		remarkLayout=(LinearLayout)findViewById(R.id.RemarkLayout);

		ArrayList<CardRemark> remarks=cardDefine.getRemarkNames();
		
		if(null==remarks||remarks.size()==0){
			remarkLayout.setVisibility(View.GONE);
			((TextView)findViewById(R.id.remark)).setVisibility(View.GONE);
		}else{
			int len=remarks.size();
			
			for (int i = 0; i < len; i++) {
				
				CardRemark re=remarks.get(i);
				InputView remark=new InputView(this, InputView.TYPE_TEXT);
				// Position codes: 0 for a lone field, 1 for the first, 3 for the last and 2 for
				// any in between. Three remarks get 1, 2, 3.
				if(len==1){
					remark.setPosition(0);
				}else if(len>1&&i==0){
					remark.setPosition(1);
				}else if(len>1&&i==len-1){
					remark.setPosition(3);
				}else{
					remark.setPosition(2);
				}
				remark.setLableText(re.getRemarkName());
				// The remark id is kept as the view tag. Each view is inserted at index i, so
				// child i of remarkLayout lines up with remarks.get(i), which setCardData depends
				// on.
				remark.setTag(re.getRemarkId());
				remarkLayout.addView(remark,i);
				Remarks.add(remark);
			}
		}
		
			
		//生效日期
		EffectiveDate=(InputView)findViewById(R.id.EffectiveDate);
		// Realtime cards take effect today and the date cannot be edited.
		if("1".equals(cardDefine.getIsRealtime())){
			EffectiveDate.setText(curTime);
			EffectiveDate.setEditAble(false);
		}else{
			String between=cardDefine.getEffectiveDate();
			final String[] arr=between.split("-");
			
			// EffectiveDate holds "a-b" day offsets from activation. The start is shifted back one
			// day so that offset 1 means today: "1-30" gives today through today+30. A value
			// without a "-" or with non-numeric parts is reported here, as in ActivationCardInfoModify.
			final String start;
			final String end;
			try {
				start= PubFun.addDay(curTime, Integer.parseInt(arr[0])-1);
				end= PubFun.addDay(curTime, Integer.parseInt(arr[1]));
			} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
				Notice.alert(this, "json解析失败");
				return;
			}
			
			
			//固定为激活次日生效
			if("2-2".equals(between)){
				EffectiveDate.setText(PubFun.addDay(curTime, 1));
				EffectiveDate.setEditAble(false);
				((TextView)findViewById(R.id.notice)).setText("注意：本卡保险期间为"+cardDefine.getPeriod()+cardDefine.getPeriodUnit()+",保单生效日是"+ PubFun.addDay(curTime, 1)+"日");
			}else{
				
				// Each picked date is checked against both bounds on its own, and an out-of-range
				// pick is undone by restoring timeBefore. With "1-30" and today as curTime, a date
				// before today or after today+30 is rejected.
				EffectiveDate.getTimePicker().setOnTimeChangeListener(new CustomTimePicker.OnTimeChangeListener() {
					
					@Override
					public void onTimeChange(String timeBefore, String timeAfter) {
						
						if(PubFun.compareDate(timeAfter,start)<0){
							Notice.alert(ActivationCardInput.this, "最早生效日期为"+start);
							EffectiveDate.setText(timeBefore);
						}
						if(PubFun.compareDate(timeAfter,end)>0){
							Notice.alert(ActivationCardInput.this, "最晚生效日期为"+end);	
							EffectiveDate.setText(timeBefore);
						}
						
					}
					
				});
				
				
				((TextView)findViewById(R.id.notice)).setText("注意：本卡保险期间为"+cardDefine.getPeriod()
						+cardDefine.getPeriodUnit()+",保险合同生效日不能早于投保激活日之后"+arr[0]+"日"
						+"(即："+start+"),且不能晚于投保激活日之后的"+arr[1]+"日(即:"+end+")");
			}
		}

	}
	
	/**
	 * Removes the deleted insured from both the layout and the list. It then renumbers entries
	 * from the last one down to index 1 as position+1, and shows the add button again once the
	 * count is below the maximum.
	 */
	private ActivationCardCustom.OnCustomDeleteListener insuDeleteListener=new ActivationCardCustom.OnCustomDeleteListener() {
		
		@Override
		public void onDelete(ActivationCardCustom insu) {
			insuLayout.removeView(insu);
			insures.remove(insu);
			for(int i = insures.size()-1;i>0;i--){
				insures.get(i).setInsuNo(i+1);
			}
			if(insures.size()<cardDefine.getMaxInsuredCount()){
				insuAddView.setVisibility(View.VISIBLE);
			}
		}
	};
	
	private void addInsured(boolean isMoreInsured){
		// Each new form is numbered by the current count plus one and shares the single delete
		// listener, so deletions go back through insuDeleteListener.
		ActivationCardCustom ins=new ActivationCardCustom(this,ActivationCardCustom.CUSTOM_TYPE_INSURED);
		if(!isMoreInsured)
			ins.setRelationApp();
		ins.setInsuNo(insures.size()+1);
		ins.setIsIDCard(cardDefine.getIsIDCard());
		ins.setOnInsuDeleteListener(insuDeleteListener);
		
		//第一个被保险人在holder基础上区分('单被保人')
		if(this.insures.size()==0)
			((InputView)ins.findViewById(R.id.Mobile)).setBackgroundResource(R.drawable.input_below_nor);
		
		insuLayout.addView(ins,insuLayout.getChildCount());
		insures.add(ins);
	}
	
	public void nextStep(View view){		
		
		// Must run first so that the birthdays, names and relations checked below come from what
		// is on screen now, not an earlier submit.
		setCardData();
		
		//生效日期
		String validate=EffectiveDate.getText();
		int count = 0;
		int countpo = 0;

		//投保人年龄
		int minHolderAge=Integer.parseInt(cardDefine.getMinHolderAge());
		int maxHolderAge=Integer.parseInt(cardDefine.getMaxHolderAge());
		
		String minHolderType=cardDefine.getMinHolderType();
		String maxHolderType=cardDefine.getMaxHolderType();
		
		String birth=cardInfo.getAppnts().getBirthday();
		String name=cardInfo.getAppnts().getName();
		
		// The minimum is met when birth plus the minimum age falls on or before the effective
		// date. For a minimum of 18 "Y", the 18th birthday must not fall after the chosen date. A
		// type other than Y, M or D skips the check, and optString gives an empty type when the
		// key is absent.
		if("Y".equals(minHolderType)){
			if(PubFun.compareDate(PubFun.addYear(birth, minHolderAge),validate)>0){
				Notice.alert(this,"投保人"+name+"须年满"+Math.abs(minHolderAge)+"岁！");
				return;
			}
		}else if("M".equals(minHolderType)){
			if(PubFun.compareDate(PubFun.addMonth(birth, minHolderAge),validate)>0){
				Notice.alert(this,"投保人"+name+"须年满"+Math.abs(minHolderAge)+"月！");
				return;
			}
		}else if("D".equals(minHolderType)){
			if(PubFun.compareDate(PubFun.addDay(birth, minHolderAge),validate)>0){
				Notice.alert(this,"投保人"+name+"须年满"+Math.abs(minHolderAge)+"日！");
				return;
			}
		}
		
		// The maximum mirrors the minimum: birth plus the maximum age must not fall before the
		// effective date. Math.abs only changes the number shown in the message.
		if("Y".equals(maxHolderType)){
			if(PubFun.compareDate(PubFun.addYear(birth, maxHolderAge),validate)<0){
				Notice.alert(this,"投保人"+name+"不得超过"+Math.abs(maxHolderAge)+"岁！");
				return;
			}
		}else if("M".equals(maxHolderType)){
			if(PubFun.compareDate(PubFun.addMonth(birth, maxHolderAge),validate)<0){
				Notice.alert(this,"投保人"+name+"不得超过"+Math.abs(maxHolderAge)+"月！");
				return;
			}
		}else if("D".equals(maxHolderType)){
			if(PubFun.compareDate(PubFun.addDay(birth, maxHolderAge),validate)<0){
				Notice.alert(this,"投保人"+name+"不得超过"+Math.abs(maxHolderAge)+"日！");
				return;
			}
		}

		
		String minInsureType=cardDefine.getMinInsureType();
		String maxInsureType=cardDefine.getMaxInsureType();
		int minInsurAge=Integer.parseInt(cardDefine.getMinInsurAge());
		int maxInsurAge=Integer.parseInt(cardDefine.getMaxInsurAge());

		
		//校验投保人
		if(CardAppnt!=null){
			if(!CardAppnt.validate(cardDefine.getIsName()))
				return;
		}
		
		//校验受益人
		if(CardBenef!=null){
			if(!CardBenef.validate(cardDefine.getIsName()))
				return;
		}
		
		//校验被保险人
		ArrayList<CardCustom> insureds=cardInfo.getInsureds();
		// The count comes from cardInfo.getInsureds(), which setCardData builds one-for-one from
		// insures, so index i refers to the same insured in both lists.
		for (int i = 0,size=insureds.size(); i < size; i++) {
			if(!insures.get(i).validate(cardDefine.getIsName()))
				return;
			//年龄校验
			CardCustom ins=insureds.get(i);
			// For a "5" insured, setCardData put the applicant's CardCustom in this list, so the
			// applicant's birthday is the one checked here.
			String birthday=ins.getBirthday();
			if("Y".equals(minInsureType)){
				if(PubFun.compareDate(PubFun.addYear(birthday, minInsurAge),validate)>0){
					Notice.alert(this,"被保险人"+ins.getName()+"须年满"+Math.abs(minInsurAge)+"岁！");
					return;
				}
			}else if("M".equals(minInsureType)){
				if(PubFun.compareDate(PubFun.addMonth(birthday, minInsurAge),validate)>0){
					Notice.alert(this,"被保险人"+ins.getName()+"须年满"+Math.abs(minInsurAge)+"月！");
					return;
				}
			}else if("D".equals(minInsureType)){
				if(PubFun.compareDate(PubFun.addDay(birthday, minInsurAge),validate)>0){
					Notice.alert(this,"被保险人"+ins.getName()+"须年满"+Math.abs(minInsurAge)+"日！");
					return;
				}
			}
			
			if("Y".equals(maxInsureType)){
				if(PubFun.compareDate(PubFun.addYear(birthday, maxInsurAge),validate)<0){
					Notice.alert(this,"被保险人"+ins.getName()+"不得超过"+Math.abs(maxInsurAge)+"岁！");
					return;
				}
			}else if("M".equals(maxInsureType)){
				if(PubFun.compareDate(PubFun.addMonth(birthday, maxInsurAge),validate)<0){
					Notice.alert(this,"被保险人"+ins.getName()+"不得超过"+Math.abs(maxInsurAge)+"月！");
					return;
				}
			}else if("D".equals(maxInsureType)){
				if(PubFun.compareDate(PubFun.addDay(birthday, maxInsurAge),validate)<0){
					Notice.alert(this,"被保险人"+ins.getName()+"不得超过"+Math.abs(maxInsurAge)+"日！");
					return;
				}
			}
			
			// Relation "5" counts as the applicant insuring themselves. A second such insured
			// fails as soon as it is reached in the loop.
			if ("5".equals(ins.getRelationToApp())) {
				count++;
			}
			
			if (count>1) {
				Notice.alert(this, "被保人最多只能有一个本人");
				return;
			}
			
			// Relation "1" insureds are counted and must not share the applicant's sex. Two or
			// more of them are rejected only after the loop ends.
			if ("1".equals(ins.getRelationToApp())) {
				countpo++;
				if("M".equals(CardAppnt.getCardCustom().getSex())&&"M".equals(ins.getSex())){
					Notice.alert(this, "被保人与投保人性别不符");
					return;
				}
				if("F".equals(CardAppnt.getCardCustom().getSex())&&"F".equals(ins.getSex())){
					Notice.alert(this, "被保人与投保人性别不符");
					return;
				}
			}
			
		}
		
		if (countpo>1) {
			Notice.alert(this, "投保人最多只能有一个配偶");
			return;
		}
		
		try {
			// Request code 0 is not checked in afterWeakAsyncTask, which treats any reply as the
			// activation result.
			asynExecute(0, "selfcard", "activeCard", cardInfo.getJsonData());
		} catch (JSONException e) {
			Notice.alert(this,"json解析失败！");
		}
		
	}
	
	@Override
	public void afterWeakAsyncTask(int requestCode, HttpClientResponse result) {
		super.afterWeakAsyncTask(requestCode, result);
		if(!result.isSuccess()){
			Notice.alert(this,result.getError());
		}else{
			// The next screen opens only when the success dialog's button is pressed.
			Notice.alert(this,"激活成功",new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent=new Intent(ActivationCardInput.this, AcitvationCard.class);
					startActivity(intent);
				}
			});
		}
	}
	
	public void setCardData(){
		//cardNumber和Pwd之前已经设置
		cardInfo.setCardNo(ActivationCardLogin.cardNumber);
		cardInfo.setPassWord(ActivationCardLogin.Pwd);
		cardInfo.setActiveDate(EffectiveDate.getText());
		
		if("Y".equals(Isrenewal.getText())){
			cardInfo.setIsRenewal("1");
		}else{
			cardInfo.setIsRenewal("0");
		}
		
		cardInfo.setIsContact(cardDefine.getIsContact());
		cardInfo.setIsRemark(cardDefine.getIsRemark());
		cardInfo.setBnfType(cardDefine.getIsBen());
		cardInfo.setAppnts(CardAppnt.getCardCustom());
		
		ArrayList<CardCustom> insuresCardCustom=new ArrayList<CardCustom>();
		for (int i = 0,count=insures.size(); i < count; i++) {
			CardCustom cardCustom = insures.get(i).getCardCustom();
			// For a "5" insured, the applicant's CardCustom is sent in its place with relation set
			// to "5", so the applicant's details stand in for that insured form.
			if("5".equals(cardCustom.getRelationToApp())){
				//本人的情况
				CardCustom cardCustomAppnt = CardAppnt.getCardCustom();
				cardCustomAppnt.setRelationToApp("5");
				insuresCardCustom.add(cardCustomAppnt);
			}else{
				insuresCardCustom.add(cardCustom);
			}
		}
		//被保险人信息
		cardInfo.setInsureds(insuresCardCustom);
		ArrayList<CardCustom> bnfCardCustom=new ArrayList<CardCustom>();
		
		// When RelBnfrToISR is "0", the separate beneficiary form supplies the beneficiary.
		// Otherwise the first insured is sent as beneficiary with IsBen as its type, and none is
		// sent when no insured exists.
		if("0".equals(cardDefine.getRelBnfrToISR())){
			//与被保人无关
			bnfCardCustom.add(CardBenef.getCardCustom());
		}else{
			if(insuresCardCustom!=null&&insuresCardCustom.size()>0){
				CardCustom cardCustom = insuresCardCustom.get(0);
				cardCustom.setBnfType(cardDefine.getIsBen());
				bnfCardCustom.add(cardCustom);
			}
		}

		//受益人
		cardInfo.setBnefs(bnfCardCustom);
		ArrayList<CardCustom> contactCardCustom=new ArrayList<CardCustom>();
		// An empty contact list is still set when contacts are off, so cardInfo never keeps
		// contacts from an earlier submit.
		if(!"0".equals(cardDefine.getIsContact())){
			contactCardCustom.add(CardContact.getCardCustom());
		}
		//联系人
		cardInfo.setContacts(contactCardCustom);
		
		ArrayList<CardRemark> remarks=cardDefine.getRemarkNames();
		
		if(remarks!=null&&remarks.size()>0){
			// Remark text is written into the CardRemark objects held by cardDefine, and that same
			// list is handed to cardInfo.
			for (int i = 0,count=remarkLayout.getChildCount(); i < count; i++) {
				InputView inputView=(InputView)remarkLayout.getChildAt(i);
				remarks.get(i).setRemarkContext(inputView.getText());
			}
			//备注信息
			cardInfo.setRemarkDtos(remarks);
		}
	}
	
	/**
	 * Copies the card definition from JSON. The required keys use getString, so the first missing
	 * one throws, which is reported and returns false. Only the four age-type keys are optional
	 * and fall back to an empty string.
	 */
	public boolean cardDefine(JSONObject jsonObject){
		
		try {
			// A null object sets nothing and still returns true.
			if(jsonObject!=null){
				cardDefine.setEffectiveType(jsonObject.getString("EffectiveType"));
				cardDefine.setIsRealtime(jsonObject.getString("IsRealtime"));
				cardDefine.setIsEffective(jsonObject.getString("IsEffective"));
				cardDefine.setEffectiveDate(jsonObject.getString("EffectiveDate"));
				cardDefine.setMaxInsurCount(jsonObject.getString("MaxInsurCount"));
				cardDefine.setIsminor(jsonObject.getString("Isminor"));
				cardDefine.setRelInsureToHLR(jsonObject.getString("RelInsureToHLR"));
				cardDefine.setRelConToHLR(jsonObject.getString("RelConToHLR"));
				cardDefine.setRelBnfrToISR(jsonObject.getString("RelBnfrToISR"));
				cardDefine.setIsBen(jsonObject.getString("IsBen"));
				cardDefine.setIsMoreInsured(jsonObject.getString("IsMoreInsured"));
				cardDefine.setIsContact(jsonObject.getString("IsContact"));
				cardDefine.setIsRemark(jsonObject.getString("IsRemark"));
				cardDefine.setIsrenewal(jsonObject.getString("Isrenewal"));
				cardDefine.setIsIDCard(jsonObject.getString("IsIDCard"));
				cardDefine.setIsName(jsonObject.getString("IsName"));

				cardDefine.setMinInsurAge(jsonObject.getString("MinInsurAge"));
				cardDefine.setMaxInsurAge(jsonObject.getString("MaxInsurAge"));
				cardDefine.setMinHolderAge(jsonObject.getString("MinHolderAge"));
				cardDefine.setMaxHolderAge(jsonObject.getString("MaxHolderAge"));
				
				cardDefine.setPeriodUnit(jsonObject.getString("periodUnit"));
				cardDefine.setPeriod(jsonObject.getString("period"));

				cardDefine.setMinHolderType(jsonObject.optString("MinHolderType"));
				cardDefine.setMaxHolderType(jsonObject.optString("MaxHolderType"));
				cardDefine.setMinInsureType(jsonObject.optString("MinInsureType"));
				cardDefine.setMaxInsureType(jsonObject.optString("MaxInsureType"));
				
				
				// RemarkNames is required.
				JSONArray jsonArray=jsonObject.getJSONArray("RemarkNames");

				int count=jsonArray.length();
				
				ArrayList<CardRemark> cardRemarks=new ArrayList<CardRemark>();
				// Every remark entry must carry both CARD_REMARK_ID and RemarkName. One missing
				// key fails the whole parse through the catch below.
				for (int i = 0; i < count; i++) {
					JSONObject object=jsonArray.getJSONObject(i);
					CardRemark cardRemark=new CardRemark();
					cardRemark.setRemarkId(object.getString("CARD_REMARK_ID"));
					cardRemark.setRemarkName(object.getString("RemarkName"));
					cardRemarks.add(cardRemark);
				}

				cardDefine.setRemarkNames(cardRemarks);
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			Notice.alert(this, "json解析异常");
			return false;
		}
		return true;
	}
	
}
