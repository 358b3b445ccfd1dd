/*
 * A compound LinearLayout form for one insured person. It inflates its layout, finds the InputView
 * and SelectView children, fills them from a CustomInfo and reads them back into a CustomInsure.
 * setCustomCarInfo stores the CustomInfo that the car-owner toggle listener later reads. That
 * listener copies either the owner's or the insured's data into the fields and locks or unlocks
 * them, and it also toggles the view passed to setScanView, so both setters should run before the
 * user flips the toggle. Edits to the ID number or ID type re-derive the sex and the allowed ID
 * number length.
 */
package com.sylarix.mobilebiz.eldevan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.sylarix.mobile.util.ValidateUtils;
import com.sylarix.mobile.widget.InputView;
import com.sylarix.mobile.widget.SelectView;
import com.sylarix.mobilebiz.eldevan.CustomInsureParams;
import com.sylarix.mobilebiz.eldevan.CustomInsureStep7;
import com.sylarix.mobilebiz.eldevan.R;
import com.sylarix.mobilebiz.eldevan.bean.CustomInfo;
import com.sylarix.mobilebiz.eldevan.bean.CustomInsure;

public class CustomInsureInput  extends LinearLayout
{
	public final static int CUSTOM_TYPE_APPNT   = 1;
	public final static int CUSTOM_TYPE_INSURED = 2;
	
	/**
	 * Key/label pairs for the sex selector: the first column is the key stored in CustomInsure,
	 * the second is the label shown.
	 */
	public final static String[][] Sexs = 
	{
		{"1", "男"},
		{"2", "女"}
	};
	
	private Context     context      = null;
	/**
	 * Kept from setCustomCarInfo so the car-owner listener can refill the fields later; it stays
	 * null until that call.
	 */
	private CustomInfo  customInfo   = null;
	private InputView   IsCarOwner   = null;
	private SelectView  CustomType   = null;
	private InputView   Name         = null;
	private SelectView  IDType       = null;
	private InputView   IDNo         = null;
	private InputView   Email        = null;
	private InputView   Telephone    = null;
	private InputView insuredIDIsLongPeriod;
	private InputView   InsFixPhone  = null;
	private InputView   insuredIDStartDate;
	private InputView insuredIDEndDate;
	private InputView   InsAddressName= null;
	private InputView   Beneficiary  = null;
	private SelectView Sex = null;
	private View scanIdCardView;//扫码获取身份证按钮
	//新增信息
	private SelectView InsuredKind;
	private SelectView OccupationCode;
	private SelectView BusinessSource;

	//全局信息
	private InputView globalInsuredKind;
	private InputView globalOccupationCode;
	private InputView globalBusinessSource;
	public CustomInsureInput(Context cxt)
	{
		this(cxt, null);
	}
	
	/**
	 * customType is not used.
	 */
	public CustomInsureInput(Context cxt, int customType)
	{
		super(cxt, null);
		context = cxt;
		
		LayoutInflater.from(cxt).inflate(R.layout.custom_insure_input, this);
		init(cxt);
	}
	
	public CustomInsureInput(Context cxt, AttributeSet attrs)
	{
		super(cxt, attrs);
		context = cxt;
		
		// No styleable attribute is read here; the TypedArray is obtained and recycled at once,
		// and recycle is still required to return it to the pool.
		TypedArray a = cxt.obtainStyledAttributes(attrs, R.styleable.CustomInsureInput);
		a.recycle();
		
		LayoutInflater.from(cxt).inflate(R.layout.custom_insure_input, this);
		init(cxt);
	}
	
	private void init(Context cxt)
	{
		IsCarOwner  = (InputView)findViewById(R.id.IsCarOwner);
		// Select fields are InputView wrappers, so the inner SelectView is pulled out and kept,
		// since keys and options live on it.
		CustomType  = ((InputView)findViewById(R.id.CustomType)).getSelectView();		
		Name        = (InputView)findViewById(R.id.InsuredName);
		Sex         = ((InputView)findViewById(R.id.Sex)).getSelectView();
		Sex.setSelectOptions(Sexs);
		IDType      = ((InputView)findViewById(R.id.IdentifyType)).getSelectView();
		IDType.setSelectOptions(CustomInsureParams.IdentifyType);
		IDNo        = (InputView)findViewById(R.id.IdentifyNumber);
		Email       = (InputView)findViewById(R.id.Email);
		Telephone   = (InputView)findViewById(R.id.Telephone);
		InsFixPhone = (InputView)findViewById(R.id.Phone);
		InsAddressName = (InputView)findViewById(R.id.InsAddressName);
		Beneficiary =(InputView)findViewById(R.id.Beneficiary);
		insuredIDStartDate = (InputView)findViewById(R.id.InsuredIDStartDate);
		insuredIDIsLongPeriod = (InputView)findViewById(R.id.InsuredIDIsLongPeriod);
		insuredIDEndDate      = (InputView)findViewById(R.id.InsuredIDEndDate);
		//添加新加selectView
		InsuredKind    = ((InputView)findViewById(R.id.insuredKind)).getSelectView();
		OccupationCode = ((InputView)findViewById(R.id.occupationCode)).getSelectView();
		BusinessSource = ((InputView)findViewById(R.id.businessSource)).getSelectView();
		//设置新加SelectView选项值
		InsuredKind.setSelectOptions(CustomInsureParams.Nationality);
		OccupationCode.setSelectOptions(CustomInsureParams.Profession);
		BusinessSource.setSelectOptions(CustomInsureParams.Industry);
		
		// Runs at construction, right after inflation, and only when the car-owner field already
		// reads "Y". An end date that is empty or "9999-12-31" sets the long-period flag to "Y";
		// otherwise the end date stays as shown.
		if(!TextUtils.isEmpty(IsCarOwner.getText())&&IsCarOwner.getText().equals("Y")){
			insuredIDStartDate.setText(customInfo.getCarOwnerIDStartDate());
			String date=customInfo.getCarOwnerIDEndDate();
			insuredIDEndDate.setText(date);
			if(!TextUtils.isEmpty(date)&&!date.equals("9999-12-31")){
			insuredIDEndDate.setText(date);
			}else{
				insuredIDIsLongPeriod.setText("Y");
			}
		}
		// Checking fills the form from the stored CustomInfo and locks prefilled fields.
		// Unchecking reloads the insured's own data and unlocks everything. The checked branch is
		// skipped while customInfo is null.
		IsCarOwner.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if (isChecked && customInfo != null)
				{
					scanIdCardView.setEnabled(false);
					// An empty information flag selects the owner's data (owner name, ID and
					// phone). A non-empty flag selects the insured's saved data instead.
					if(customInfo.getInformationFlag().equals(""))
					{
						if (!"".equals(customInfo.getInsuredNameBeiJing())) 
						{	
							Name.setText(customInfo.getInsuredNameBeiJing());
							Name.setEditAble(false);
						
						}else{
							Name.setText(customInfo.getOwnersName());
							Name.setEditAble(true);
						}
						InsAddressName.setText(customInfo.getTongxundizhi());
						String ownersIdType = customInfo.getOwnersIdType();
						// Owner ID type "10" is shown under selector key "07"; every other owner
						// type is passed through unchanged.
						if("10".equals(ownersIdType)){
							IDType.setSelectedKey("07");
						}else{
							IDType.setSelectedKey(ownersIdType);
						}
					 	IDType.setText(customInfo.getCarOwnerIdentifyTypeName());
						// Owner nature "7" maps to custom type key "3"; any other value, including
						// empty, maps to "4".
						if ("7".equals(customInfo.getOwnersNature()))
						{
							CustomType.setSelectedKey("3");
						}
						else
						{
							CustomType.setSelectedKey("4");
						}
						IDNo.setText(customInfo.getOwnersIdNo());
						// When the owner has no phone, the applicant's mobile is used instead, so
						// the field is not left blank.
						if(TextUtils.isEmpty(customInfo.getOwnersPhone())){
							Telephone.setText(customInfo.getAppntMobile());
						}else{
							Telephone.setText(customInfo.getOwnersPhone());
						}
						Log.i("syso", "130--------------Telephone.setText:"+customInfo.getOwnersPhone());
						InsFixPhone.setText(customInfo.getFixPhone()); 
						CustomInsureStep7.ChangeSex(IDType.getSelectedKey(), IDNo.getText(), Sex);
						// This overrides the earlier setEditAble(true), so in this branch the name
						// always ends up locked.
						Name.setEditAble(false);
						// Each field stays editable only when its source value is empty. For
						// example, a known owner ID number is shown but locked, while a missing
						// one can still be typed in.
						CustomType.setSelectAble("".equals(customInfo.getInsuredCustomType()));
						IDType.setSelectAble("".equals(customInfo.getOwnersIdType()));
						IDNo.setEditAble("".equals(customInfo.getOwnersIdNo()));
						Telephone.setEditAble("".equals(customInfo.getOwnersPhone()));
						InsFixPhone.setEditAble("".equals(customInfo.getFixPhone()));
						InsAddressName.setEditAble("".equals(customInfo.getInsAddressName()));	
						insuredIDStartDate.setText(customInfo.getCarOwnerIDStartDate());
						insuredIDStartDate.setEditAble(false);
						insuredIDEndDate.setEditAble(false);
							insuredIDIsLongPeriod.setEditAble(false);
						
					}else{
						// Restores the insured's saved values. The ID type is changed only when a
						// saved type exists, so an empty one keeps the current selection.
						InsAddressName.setText(customInfo.getInsAddressName());
					if(!"".equals(customInfo.getInsuredIDType())){
						IDType.setSelectedKey(customInfo.getInsuredIDType());
					}
					if (!"".equals(customInfo.getInsuredNameBeiJing())) 
					{	
						Name.setText(customInfo.getInsuredNameBeiJing());
						Name.setEditAble(false);
					
					}else{
						Name.setText(customInfo.getInsuredName());
						Name.setEditAble(true);
					}
					CustomType.setSelectedKey(customInfo.getInsuredCustomType());
					IDNo.setText(customInfo.getInsuredIDNo());
					Email.setText(customInfo.getInsuredEmail());
					Telephone.setText(customInfo.getInsuredTelephone());
					InsFixPhone.setText(customInfo.getInsFixPhone());
					CustomInsureStep7.ChangeSex(IDType.getSelectedKey(), IDNo.getText(), Sex);
					Name.setEditAble(false);
					CustomType.setSelectAble("".equals(customInfo.getInsuredCustomType()));
					IDType.setSelectAble("".equals(customInfo.getInsuredIDType()));
					IDNo.setEditAble("".equals(customInfo.getInsuredIDNo()));
					Telephone.setEditAble("".equals(customInfo.getInsuredTelephone()));
					InsFixPhone.setEditAble("".equals(customInfo.getInsFixPhone()));
					InsAddressName.setEditAble("".equals(customInfo.getInsAddressName()));	
					insuredIDStartDate.setText(customInfo.getCarOwnerIDStartDate());
					insuredIDStartDate.setEditAble(false);
					insuredIDEndDate.setEditAble(false);
						insuredIDIsLongPeriod.setEditAble(false);
					}
					// Derives the long-period flag from the car-owner end date in both branches.
					// For example, "9999-12-31" gives "Y", while "2030-01-01" or an empty date
					// gives "N".
					String date=customInfo.getCarOwnerIDEndDate();
					insuredIDEndDate.setText(date);
					if(!TextUtils.isEmpty(date)){
							insuredIDEndDate.setText(date);
							if(date.equals("9999-12-31")){
								insuredIDIsLongPeriod.setText("Y");
							}else if(!date.equals("9999-12-31")){
								insuredIDIsLongPeriod.setText("N");
								}
					}else{
						insuredIDIsLongPeriod.setText("N");
					}
				}
				else
				{
					// Unchecked: scanning is enabled again, the insured's own data is reloaded,
					// every field is unlocked and both ID date pickers are cleared, so no owner
					// dates carry over.
					scanIdCardView.setEnabled(true);
					InsAddressName.setText(customInfo.getTongxundizhi());
					insuredIDIsLongPeriod.setText("N");
					String typeNumber=customInfo.getInsuredIDType();
					if(!"".equals(typeNumber)){
						IDType.setSelectedKey(typeNumber);
					}
					if (!"".equals(customInfo.getInsuredNameBeiJing())) {
						Name.setText(customInfo.getInsuredNameBeiJing());
						Name.setEditAble(false);
					} else {
						Name.setText(customInfo.getInsuredName());
						Name.setEditAble(true);
					}
					CustomType.setSelectedKey(customInfo.getInsuredCustomType());
					IDNo.setText(customInfo.getInsuredIDNo());
					Email.setText(customInfo.getInsuredEmail());
					Telephone.setText(customInfo.getInsuredTelephone());
					Log.i("syso", "183--------------Telephone.setText:"+customInfo.getInsuredTelephone());
					InsFixPhone.setText(customInfo.getInsFixPhone());
					// A null sex is turned into "" before selecting. ChangeSex runs right after
					// and may replace it using the ID type and number.
					Sex.setSelectedKey(customInfo.getInsuredSex() == null ? "" : customInfo.getInsuredSex());			
					CustomInsureStep7.ChangeSex(IDType.getSelectedKey(), IDNo.getText(), Sex);
					Name.setEditAble(true);
					CustomType.setSelectAble(true);
					IDType.setSelectAble(true);
					IDNo.setEditAble(true);
					Telephone.setEditAble(true);
					InsFixPhone.setEditAble(true);
					insuredIDStartDate.setEditAble(true);
					insuredIDEndDate.setEditAble(true);
					insuredIDIsLongPeriod.setEditAble(true);
					insuredIDStartDate.getTimePicker().setTime("");
					insuredIDEndDate.getTimePicker().setTime("");
					InsAddressName.setEditAble(true);
				}
			}
		});
		
		// Only afterTextChanged does work. It reruns ChangeSex with the complete new text and the
		// ID type selected at that moment.
		IDNo.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				
			}
			
			@Override
			public void afterTextChanged(Editable s)
			{
				CustomInsureStep7.ChangeSex(IDType.getSelectedKey(), s.toString(), Sex);
			}
		});
		
		IDType.setOnSelectedListener(new SelectView.OnSelectedListener()
		{
			@Override
			public boolean onBeforeSelected()
			{
				return true;
			}
			
			@Override
			public void onSelectedChange(String fromKey, String fromValue, String toKey, String toValue)
			{
				// This is a substring test on the comma-joined list. Keys "01", "07" and "34"
				// limit the ID number to 18 characters; other keys not contained in the string get
				// 20.
				if ("01,07,34".contains(toKey))
				{
					IDNo.setVerifys("Length<=18");
				}
				else
				{
					IDNo.setVerifys("Length<=20");
				}
			}
		});
		
	}
	
	/**
	 * Builds a new CustomInsure from the current field values each time it is called. Only the ID
	 * type key and label are turned from null into ""; the other values are copied as returned.
	 */
	public CustomInsure getCustomInsure()
	{
		CustomInsure customInsure = new CustomInsure();
		customInsure.setInsuredName(Name.getText());
		customInsure.setIdentifyType(IDType.getSelectedKey() == null ? "" : IDType.getSelectedKey());
		customInsure.setIdentifyTypeName(IDType.getSelectedValue() == null ? "" : IDType.getSelectedValue());
		customInsure.setIdentifyNumber(IDNo.getText());
		customInsure.setMobile(Telephone.getText());
		customInsure.setInsFixPhone(InsFixPhone.getText());
		customInsure.setEmail(Email.getText());
		customInsure.setSex(Sex.getSelectedKey());
		customInsure.setAddress(InsAddressName.getText());
		customInsure.setBeneficiary(Beneficiary.getText());
		customInsure.setCustomType(CustomType.getSelectedKey());
		customInsure.setIsCarOwner(IsCarOwner.getText());
		customInsure.setInsuredKind(InsuredKind.getSelectedKey());
		customInsure.setOccupationCode(OccupationCode.getSelectedKey());
		customInsure.setBusinessSource(BusinessSource.getSelectedKey());
		return customInsure;
	}
	
	/**
	 * customInfo is stored first so the car-owner listener sees it. The ID type options are set
	 * again before a key is chosen, and an empty saved type defaults to "01".
	 */
	public void setCustomCarInfo(CustomInfo customInfo)
	{
		this.customInfo = customInfo;
		CustomType.setSelectedKey(customInfo.getInsuredCustomType());
		IDType.setSelectOptions(CustomInsureParams.IdentifyType);

		String idTypeNumber = customInfo.getInsuredIDType();
		if (!"".equals(idTypeNumber))
		{
			IDType.setSelectedKey(idTypeNumber);
		}
		else
		{
			IDType.setSelectedKey("01");
		}
		
		if (!"".equals(customInfo.getInsuredNameBeiJing()))
		{
			Name.setText(customInfo.getInsuredNameBeiJing());
			Name.setEditAble(false);
		}
		else
		{
			Name.setText(customInfo.getInsuredName());
			Name.setEditAble(true);
		}
		IDNo.setText(customInfo.getInsuredIDNo());
		Email.setText(customInfo.getInsuredEmail());
		Telephone.setText(customInfo.getInsuredTelephone());
		Log.i("syso", "291--------------Telephone.setText:"+customInfo.getInsuredTelephone());
		InsFixPhone.setText(customInfo.getInsFixPhone());
		Sex.setSelectedKey(customInfo.getInsuredSex() == null ? "" : customInfo.getInsuredSex());
		InsAddressName.setText(customInfo.getInsAddressName());
		Beneficiary.setText(customInfo.getBeneficiary());
		// With an empty information flag, the saved car-owner flag is used, or "Y" if that is
		// empty. Otherwise the result is "Y" only when the owner and insured ID number and ID type
		// both match, for example the same number but a different type gives "N".
		if(customInfo.getInformationFlag().equals("")){
			if("".equals(customInfo.getInsuredIsCarOwner())){
				IsCarOwner.setText("Y");
			}else{
				IsCarOwner.setText(customInfo.getInsuredIsCarOwner());
			}
		}else{
			if(customInfo.getOwnersIdNo().equals(customInfo.getInsuredIDNo())&&customInfo.getOwnersIdType().equals(customInfo.getInsuredIDType())){
				IsCarOwner.setText("Y");
			}else{
				IsCarOwner.setText("N");
			}
		}
		// Only tightens the rule to 18 characters. There is no else, so for other types the ID
		// number keeps whatever rule it already has.
		if ("01,07,34".contains(IDType.getSelectedKey()))
		{
			IDNo.setVerifys("Length<=18");
		}
		// Each of the three optional selectors changes only for a non-null, non-empty saved key;
		// otherwise it keeps its current selection.
		if(customInfo.getInsuredKind() != null && !customInfo.getInsuredKind().equals("")){
			InsuredKind.setSelectedKey(customInfo.getInsuredKind());
		}
		if(customInfo.getOccupationCode() != null && !customInfo.getOccupationCode().equals("")){
			OccupationCode.setSelectedKey(customInfo.getOccupationCode());
		}
		if(customInfo.getBusinessSource() != null && !customInfo.getBusinessSource().equals("")){
			BusinessSource.setSelectedKey(customInfo.getBusinessSource());
		}
	}
	
	/**
	 * Locks the car-owner field so its value, and so the autofill path, cannot be changed by the
	 * user.
	 */
	public void setIsCarOwner()
	{
		IsCarOwner.setEditAble(false);
	}
	
	/**
	 * Returns the negation of ValidateUtils.validate over the custom type, ID type, name and ID
	 * number fields, in that order.
	 */
	public boolean check()
	{
		return !ValidateUtils.validate(context, CustomType, IDType, Name, IDNo);
	}
	/**
	 * The car-owner listener enables or disables this view, so it must be set before the toggle
	 * changes.
	 */
	public void setScanView(View v){
		this.scanIdCardView=v;
	}
}
