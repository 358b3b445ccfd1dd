/*
 * A composite insurance form for one driver: it inflates its layout, binds the sex, name,
 * marriage, age, licence-type, ID-number, licence-status and licence-date fields, and converts
 * between them and a CustomPilot bean. initPilot writes a bean's values into the fields, and
 * getCustomPilot reads them back, mapping marriage between "Y"/"N" text and the "2"/"1" codes. The
 * driver flag is held only in this view and is copied into each bean built. The two static checks
 * scan views and differ in whether one visible view or all of them must pass.
 */
package com.sylarix.mobilebiz.eldevan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sylarix.mobile.widget.CustomTimePicker;
import com.sylarix.mobile.widget.InputView;
import com.sylarix.mobile.widget.SelectView;
import com.sylarix.mobilebiz.eldevan.CustomInsureParams;
import com.sylarix.mobilebiz.eldevan.R;
import com.sylarix.mobilebiz.eldevan.bean.CustomInfo;
import com.sylarix.mobilebiz.eldevan.bean.CustomPilot;

/**
 * 车险-驾驶员信息
 */
public class CustomInsurePilot extends LinearLayout{
	
	private Context context;
	/**
	 * getCustomPilot copies this into each bean. No constructor or initPilot assigns it, so it
	 * stays null until setCarDriverFlag is called.
	 */
	private String CarDriverFlag;//是否为主驾驶
	
	/**
	 * Rows of key and label for the sex selector; the key, "1" or "2", is what getCustomPilot
	 * stores as the sex.
	 */
	public static final String[][] Sexs = {{"1","男"},{"2","女"}};
	private InputView PilotSex;
	private InputView PilotName;
	private InputView IsMarry;
	private InputView PilotAge;
	private SelectView PilotIdType;
	private InputView PilotIdNo;
	private SelectView PilotIdState;
	private InputView PilotIdDate;
	
	
	public CustomInsurePilot(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomInsurePilot);
		
		typedArray.recycle();
		
		LayoutInflater.from(context).inflate(R.layout.custom_insure_pilot, this);
		init(context);
	}
	/**
	 * The type argument is not read.
	 */
	public CustomInsurePilot(Context context,int type) {
		super(context, null);
		
		LayoutInflater.from(context).inflate(R.layout.custom_insure_pilot, this);
		init(context );
	}
	/**
	 * Inflates the layout and runs init, as the other constructors do.
	 */
	public CustomInsurePilot(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.custom_insure_pilot, this);
		init(context);
	}
	
	private void init(Context context){
		
		// Each lookup needs the layout inflated first, which every constructor does just before
		// calling init.
		PilotSex = (InputView)findViewById(R.id.PilotSex);
		PilotSex.getSelectView().setSelectOptions(Sexs);
		PilotName = (InputView)findViewById(R.id.PilotName);
		IsMarry = (InputView)findViewById(R.id.IsMarry);
		PilotAge = (InputView)findViewById(R.id.PilotAge);
		// The licence-type and licence-status fields keep the SelectView inside their InputView,
		// so they are read and set through selected keys and values rather than text.
		PilotIdType = ((InputView)findViewById(R.id.PilotIdType)).getSelectView();
		PilotIdNo = (InputView)findViewById(R.id.PilotIdNo);
		PilotIdState = ((InputView)findViewById(R.id.PilotIdState)).getSelectView();
		PilotIdDate = (InputView)findViewById(R.id.PilotIdDate);
		
		// Starts the licence date empty, so a fresh form yields an empty acceptance date until the
		// user or initPilot fills it.
		PilotIdDate.setText("");
		
		
		
	}
	/**
	 * 获取驾驶员实体类
	 **/
	public CustomPilot getCustomPilot(){
		CustomPilot customPilot = new CustomPilot();
		customPilot.setSex(PilotSex.getSelectView().getSelectedKey());
		customPilot.setDriverName(PilotName.getText());
		// Only the exact text "Y" maps to code "2"; anything else, including empty text, becomes
		// "1".
		customPilot.setMarriage("Y".equals(IsMarry.getText())?"2":"1");
		customPilot.setAge(PilotAge.getText());
		customPilot.setDrivingLicenseType(PilotIdType.getSelectedKey());
		customPilot.setDrivingLicenseTypeName(PilotIdType.getSelectedValue());
		customPilot.setIdentifyNumber(PilotIdNo.getText());
		customPilot.setLicenseStatus(PilotIdState.getSelectedKey());
		customPilot.setLicenseStatusName(PilotIdState.getSelectedValue());
		customPilot.setAcceptLicenseDate(PilotIdDate.getText());
		customPilot.setCarDriverFlag(getCarDriverFlag());
		return customPilot;
	}
	/**
	 * 初始化驾驶 实体类
	 **/
	public void initPilot(CustomPilot pilot){
		// A null bean leaves every field as it is.
		if(pilot !=null){
			PilotSex.getSelectView().setSelectedKey(pilot.getSex());
			PilotName.setText(pilot.getDriverName());
			// The inverse of the mapping in getCustomPilot: code "2" shows "Y", and any other
			// value, including null, shows "N".
			IsMarry.setText("2".equals(pilot.getMarriage())?"Y":"N");
			PilotAge.setText(pilot.getAge());
			// Null or empty keys are skipped, so the selector keeps its current choice instead of
			// being set to a blank key.
			if(pilot.getDrivingLicenseType()!=null && !"".equals(pilot.getDrivingLicenseType())){
				PilotIdType.setSelectedKey(pilot.getDrivingLicenseType());
			}
			PilotIdNo.setText(pilot.getIdentifyNumber());
			if(pilot.getLicenseStatus()!=null && !"".equals(pilot.getLicenseStatus())){
				PilotIdState.setSelectedKey(pilot.getLicenseStatus());
			}
			PilotIdDate.setText(pilot.getAcceptLicenseDate());
		}
	}
	
	public String getCarDriverFlag() {
		return CarDriverFlag;
	}
	public void setCarDriverFlag(String carDriverFlag) {
		CarDriverFlag = carDriverFlag;
	}
	/**
	 * 配置下拉信息
	 */
	public void setCustomCarInfo(CustomInfo customInfo){
		// The customInfo argument is not read; the same static option tables are loaded on every
		// call.
		PilotIdType.setSelectOptions(CustomInsureParams.DrivingLicenseType);
		PilotIdState.setSelectOptions(CustomInsureParams.LicenseStatus);
	}
	/**
	 * 校验驾驶员信息
	 */
	public boolean checkPilotInput(){
		// Goes through validatePilot, so this is true once any one visible field passes, meaning
		// some driver data was entered, not that every field is filled.
		return validatePilot(context, PilotSex,PilotName,PilotAge,PilotIdType,PilotIdNo,PilotIdState,PilotIdDate);
	}
	/**
	 * Returns false at the first visible view that fails: an InputView whose validate() is false,
	 * an unselected SelectView, or a CustomTimePicker with empty time. Hidden views and other view
	 * types are skipped, and an empty argument list yields true.
	 */
	public static boolean validate(Context context,View...inputViews){
        int len = inputViews.length;
        for(int i=0; i<len; i++){
            View inputView = inputViews[i];
            if(inputView.getVisibility() != View.VISIBLE){
            	continue;
            }if(inputView instanceof InputView){
                InputView input = (InputView)inputView;
                if(!input.validate()){
                	return false;
                }
            }else if(inputView instanceof SelectView){
                SelectView select = (SelectView)inputView;
                if(!select.isSelected()){
                	return false;
                }
            }else if(inputView instanceof CustomTimePicker){
            	if ("".equals(((CustomTimePicker)inputView).getTime())) {
					return false;
				}
            }
        }
        return true;
    }
	/**
	 * 校验是否填写过数据
	 */
	public static boolean validatePilot(Context context,View...inputViews){
        int len = inputViews.length;
        for(int i=0; i<len; i++){
            View inputView = inputViews[i];
            if(inputView.getVisibility() != View.VISIBLE){
            	continue;
            }if(inputView instanceof InputView){
                InputView input = (InputView)inputView;
                if(input.validate()){
                	return true;
                }
            }else if(inputView instanceof SelectView){
                SelectView select = (SelectView)inputView;
                if(select.isSelected()){
                	return true;
                }
            }else if(inputView instanceof CustomTimePicker){
            	if (!"".equals(((CustomTimePicker)inputView).getTime())) {
					return true;
				}
            }
        }
        return false;
    }
	
	
	
	
}
