/*
 * Builds a form of vehicle and vessel tax inputs and returns what the user enters as a JSON
 * string. In onCreate a region key (comCode) is derived from the logged-in user's organization
 * code. The key selects a list of CustomTaxInput descriptors, and each descriptor becomes one
 * InputView row, prefilled from the cached tax JSON, from customInfo and from descriptor defaults.
 * Listeners then show, hide, lock or re-validate related rows as selections change, and some
 * dropdowns load their options through a BaseCodeQuery request answered in afterWeakAsyncTask. The
 * title's right button validates the visible rows, builds the result JSON, caches and persists
 * customInfo, and finishes. inputs and inputParams are read by the same index throughout, and
 * timeTaxRelifFlag is set during row construction and read by later rows and by code after the
 * loop.
 */
package com.sylarix.mobilebiz.eldevan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.sylarix.mobile.BaseActivity;
import com.sylarix.mobile.net.HttpClientResponse;
import com.sylarix.mobile.util.Notice;
import com.sylarix.mobile.util.PubFun;
import com.sylarix.mobile.util.ValidateUtils;
import com.sylarix.mobile.widget.DataPicker;
import com.sylarix.mobile.widget.InputView;
import com.sylarix.mobile.widget.SelectView;
import com.sylarix.mobilebiz.eldevan.bean.CustomInfo;
import com.sylarix.mobilebiz.eldevan.bean.CustomLogonUser;
import com.sylarix.mobilebiz.eldevan.bean.CustomTaxInput;
import com.sylarix.mobilebiz.eldevan.listener.SelectOptionListener;
import com.sylarix.mobilebiz.eldevan.task.SelectOptionTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomTaxRelifActivity extends BaseActivity {

	private static String TAG = "CustomTaxRelifActivity";
	/**
	 * Rows in the same order as inputParams. Every method after onCreate looks up a row's
	 * descriptor by the same index, so the two lists must stay aligned.
	 */
	private List<InputView> inputs = new ArrayList<InputView>();
	private List<CustomTaxInput> inputParams;
	private CustomInfo customInfo;
	private LinearLayout inputLayout;
	/**
	 * Raw tax JSON cached in customInfo by the last completed visit to this screen. It is parsed
	 * into jsObject only when it is non-null and not the literal text "null".
	 */
	private String json;
	/**
	 * Parent key for the DistrictCom and TaxCom lookups. It starts as the cached JSON's ComCode
	 * and is replaced whenever an AreaCom row changes. When it is empty,
	 * CustomLogonUser.CarAreaCode is used instead.
	 */
	private String areaName = "";
	private SelectView comCodeSelectView;
	private SelectView FuelTypeSelectView;
	private SelectView streetTownSelectView;
	/**
	 * Set by taxRelifFlagDefault while the rows are built. It is read by the RelifReason default,
	 * by the BaseTaxAtion listener, and by the fixed-relief step after the loop.
	 */
	private boolean timeTaxRelifFlag;
    private JSONObject jsObject=null;
    private InputView TaxRelief;
    private SelectView BaseTaxAtion;//缴纳方式
    private InputView TaxPayerCertiType;//纳税人识别号类型
    private InputView TaxRegistryNumber;//纳税人识别号
    /**
     * Whether the TaxRegistryNumber row should be shown. It only changes for comCode "31" and is
     * reapplied at the end of every initTaxRelifFlag(String) call.
     */
    private boolean isShowNumber=false;//是否显示纳税人识别号
	/**
	 * Region key that decides which descriptors are loaded and which region-specific branches run.
	 * It is derived once in onCreate and never changes afterwards.
	 */
	private String comCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_taxrelif_input);
		setTitle(true, "车船税计算", "完成");

		// Reduced below to a lookup key. For example, a code starting "5001" becomes "50" through
		// substring(0, 2), while a code matching none of the tests becomes "15000000". The four
		// fixed prefixes are checked before the CarShipTaxToPlat flag, and that flag is checked
		// before the 50/53/36 truncation.
		comCode = CustomLogonUser.Comcode;

		customInfo = CustomApp.customInfo;
		// Without the cached customer info nothing else in onCreate runs, and the screen closes
		// after the alert.
		if(customInfo == null){
			Notice.alertAndFinish(this, "获取缓存信息失败！");
		}else{
			json = customInfo.getTaxJson();
			// 按机构代码确定车船税输入项所用的地区代码
			if(comCode.startsWith("11")){
				comCode = "11";
			}else if(comCode.startsWith("31")){
				comCode = "31";
			}else if(comCode.startsWith("12")){
				comCode = "12";
			}else if(comCode.startsWith("23")){
				comCode = "23";
			}else if ("Y".equals(customInfo.getCarShipTaxToPlat())) {
				comCode = "16000000";
		    }else if (comCode.startsWith("50")||comCode.startsWith("53")||comCode.startsWith("36")) {
		        comCode=comCode.substring(0,2);
			    }else {
				comCode = "15000000";
			}
			//设置纳税人识别号类型
			if ("".equals(customInfo.getTaxPayerCertiType())) {
				customInfo.setTaxPayerCertiType(customInfo.getOwnersIdType());
				customInfo.setTaxPayerCertiTypeName(customInfo.getCarOwnerIdentifyTypeName());
			}
			// The descriptor list depends on the region key, on whether NewCarFlag is "1", and on
			// the fuel code.
			inputParams = CustomInsureParams.getTaxtInputList(comCode, "1".equals(customInfo.getNewCarFlag()),customInfo.getFuelCode());
			try{
				inputLayout = (LinearLayout) findViewById(R.id.input_layout);
				if(json != null && !"null".equals(json)){
					jsObject=new JSONObject(json);
                    areaName=jsObject.optString("ComCode");
				}
				int len = inputParams.size();
				for (int i = 0; i < len; i++) {
					CustomTaxInput inputParam = inputParams.get(i);

					// The last argument is 1 for a required row (inputFlag) and 0 otherwise.
					InputView input = new InputView(this, inputParam.Type, inputParam.Title , inputParam.inputFlag ? 1 : 0);
					//纳税人识别号类型
					if("31".equals(comCode)){
						if("TaxPayerCertiType".equals(inputParam.Code)){
							TaxPayerCertiType=input;
							input.getSelectView().setOnSelectedListener(new SelectView.OnSelectedListener() {
								@Override
								public boolean onBeforeSelected() {
									return true;
								}
								
								@Override
								public void onSelectedChange(String beforeKey,
										String beforeValue, String afterKey,
										String afterValue) {
									customInfo.setTaxPayerCertiType(afterKey);
									customInfo.setTaxPayerCertiTypeName(afterValue);
									//纳税人识别号类型为10或11时才让输入纳税人识别号
									if ("10".equals(afterKey)||"11".equals(afterKey)) {
										if(TaxRegistryNumber != null){
											TaxRegistryNumber.setVisibility(View.VISIBLE);
											isShowNumber=true;
										}
									}else {
										if(TaxRegistryNumber != null){
											TaxRegistryNumber.setText("");
											TaxRegistryNumber.setVisibility(View.GONE);
											customInfo.setTaxRegistryNumber("");
											isShowNumber=false;
										}
									}
								}
							});
						}
	                    if ("TaxRegistryNumber".equals(inputParam.Code)) {
	                        TaxRegistryNumber=input;
	                        // Replaces the label with an HTML label carrying a red asterisk, and
	                        // lets the field wrap over two lines.
	                        TaxRegistryNumber.setLableText("被代扣代缴、代收<br/>代缴纳税人识别号<font color='red'><b>*</b></font>");
	                        if (TaxRegistryNumber.getCustomEditText()!=null) {
	                            TaxRegistryNumber.getCustomEditText().setSingleLine(false);
	                            TaxRegistryNumber.getCustomEditText().setLines(2);
	                        }
	                    }
					}
					// Because && binds tighter than ||, a DepartmentNonLocal row is always
					// read-only. A PayNo row is read-only only when comCode is "11" and
					// EcdemicFlag is "0".
					if(comCode == "11" && "0".equals(customInfo.getEcdemicFlag()) && "PayNo".equals(inputParam.Code)
							|| "DepartmentNonLocal".equals(inputParam.Code)){
						input.setEditAble(false);
					}

					if(inputParam.verrify == 13){
						input.setVerify(13);
					}
					// Type 2 is a select. A cached key is applied here only when the descriptor
					// has no CodeName. Tree-backed TaxCom selects get their cached key further
					// down instead.
					if(inputParam.Type == 2){
						input.getSelectView().setSelectOptions(inputParam.queryData);
						if(jsObject!=null&&(inputParam.CodeName==null&&!"".equals(jsObject.optString(inputParam.Code)))){
			    			input.getSelectView().setSelectedKey(jsObject.getString(inputParam.Code));
			    		}
					}else if(inputParam.Type == 3){
						if(jsObject!=null){
             				input.setText(jsObject.optString(inputParam.Code));
             			}else{
             				input.setText("");
             			}
						// A params value of "-1" switches the picker to year-only format and fills
						// in the current year minus one.
						if("-1".equals(inputParam.params)){
		        			input.getTimePicker().setFormat("yyyy");
		        			input.setText(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)-1));
		        		}

						// These date codes take their values from customInfo, which overwrites
						// anything the cached JSON supplied above.
						if ("HisPolicyEndDate".equals(inputParam.Code)) {
							input.setText(customInfo.getEndDate());
						}
						
						if ("TaxStartDate".equals(inputParam.Code)) {
                            input.setText(customInfo.getTaxStartDate());
                        }
                        if ("TaxEndDate".equals(inputParam.Code)) {
                            input.setText(customInfo.getTaxEndDate());
                        }
					    
					}else if(inputParam.Type == 1){
					    // Type 1 is a text field. Owner name, owner ID number and kerb mass always
					    // come from customInfo, while VehicleBrand1 and BrandName keep the cached
					    // JSON value.
					    if(!TextUtils.isEmpty(inputParam.verifys)){
					        input.setVerifys(inputParam.verifys);
					    }
						input.getEditText().setHint(inputParam.placeholder);
						if(jsObject!=null){
			    			input.setText(jsObject.optString(inputParam.Code));
			    		}
						if("TaxpayerName".equals(inputParam.Code)){
							input.setText(customInfo.getOwnersName());
						}else if("TaxPayerCertiCode".equals(inputParam.Code)){
							input.setText(customInfo.getOwnersIdNo());
						}else if("CompleteKerbMass".equals(inputParam.Code)){
							input.setText(customInfo.getCompleteKerbMass());
						}else if("VehicleBrand1".equals(inputParam.Code)){
                        }else if("BrandName".equals(inputParam.Code)){
                        }
					}
					
					//设置默认值
                    if(inputParam.Value!=null && !("".equals(inputParam.Value))){
                        if(inputParam.Type == 2){
                            input.getSelectView().setSelectedKey(inputParam.Value);
                        } else {
                            input.setText(inputParam.Value);
                        }
                    }
                    //车船税减免税方式默认值，根据时间来定
					if("TaxRelifFlag".equals(inputParam.Code)){
                       taxRelifFlagDefault(input);
					}
			          //减免原因监听事件
					if("RelifReason".equals(inputParam.Code)){
					    // With the date-based default active, reason "80" is preselected for
					    // region "50" and "M7" for every other region.
					    if(timeTaxRelifFlag){
					        if(comCode.startsWith("50")){
	                        input.getSelectView().setSelectedKey("80");
					        }else {
					            input.getSelectView().setSelectedKey("M7");
					        }
					    }
					    
					    input.getSelectView().setOnSelectedListener(new SelectView.OnSelectedListener() {
                            
                            @Override
                            public boolean onBeforeSelected() {
                                return true;
                            }
                            
                            @Override
                            public void onSelectedChange(String beforeKey, String beforeValue,
                                    String afterKey, String afterValue) {
                                //车船税减免税方案为4J且减免原因为M1或M7时，才让录入减免代理机构代码
                                if (CustomLogonUser.Comcode.startsWith("45")||CustomLogonUser.Comcode.startsWith("42")||CustomLogonUser.Comcode.startsWith("14")
                                        ||CustomLogonUser.Comcode.startsWith("3302")||CustomLogonUser.Comcode.startsWith("4403")||CustomLogonUser.Comcode.startsWith("46")||CustomLogonUser.Comcode.startsWith("51")) {
                                    isShowKTaxCom();
                                }
                                
                            }
                        });
					}
					
					//缴纳方式，选择2时切换减免税额的校验方式
					if("BaseTaxAtion".equals(inputParam.Code)){
						BaseTaxAtion=input.getSelectView();
						input.getSelectView().setOnSelectedListener(new SelectView.OnSelectedListener() {
							@Override
							public void onSelectedChange(String beforeKey,
									String beforeValue, String afterKey,
									String afterValue) {
								Log.e("ucf", "/。。。。");
								// Key "2" switches TaxRelief to check 11. For a J14 fuel code with
								// the date-based default, the amount is also fixed at 50 and
								// locked. Any other key restores check 1 and clears and unlocks
								// the field.
								if("2".equals(afterKey)){
									if(TaxRelief != null){
										
					                    TaxRelief.setVerify(11);
					                    //燃料代码为J14且按登记日期默认减免时，减免税款固定为50
					                    if (customInfo.getFuelCode().startsWith("J14")&&timeTaxRelifFlag) {
					                        TaxRelief.setText("50");
					                        TaxRelief.setEditAble(false);
					                    }else {
					                        TaxRelief.setText("");
					                        TaxRelief.setEditAble(true);
					                    }
					                    
									}
								}else{
									if(TaxRelief != null){
					                    TaxRelief.setVerify(1);
					                    TaxRelief.setText("");
					                    TaxRelief.setEditAble(true);
									}
								}
							}
							
							@Override
							public boolean onBeforeSelected() {
								return true;
							}
						});
					}
					
					if("TaxRelief".equals(inputParam.Code)){
						// Initial check for the relief amount. The BaseTaxAtion listener later
						// switches it between 11 and 1.
						input.setVerify(10);
					}
					
					if("AreaCom".equals(inputParam.CodeName)){
						// The listener loads area options for the user's Comcode, and its
						// onSelectedChange records the chosen key as areaName for the district and
						// tax-office lookups.
						input.getSelectView().setOnSelectedListener(new SelectOptionListener(this, customInfo.getCodeString(), inputParam.CodeName,input.getSelectView(),CustomLogonUser.Comcode){

							@Override
							public void onSelectedChange(String beforeKey,
									String beforeValue, String afterKey,
									String afterValue) {
								areaName = afterKey;
							}
							
						});
						// When the user has a known car area, the select is preset with that
						// single option and selects it.
						if(!"".equals(CustomLogonUser.CarAreaCode) && !"".equals(CustomLogonUser.CarAreaCodeName)){
							input.getSelectView().setSelectOptions(new String[][]{{CustomLogonUser.CarAreaCode, CustomLogonUser.CarAreaCodeName}});
							input.getSelectView().setSelectedKey(CustomLogonUser.CarAreaCode);
						}

					}else if("DistrictCode".equals(inputParam.Code)){
						// onBeforeSelected reads areaName at tap time, so the request uses the
						// latest AreaCom choice rather than the value passed when the listener was
						// built. It starts the SelectOptionTask and returns false.
						input.getSelectView().setOnSelectedListener(
								new SelectOptionListener(this, customInfo.getCodeString(), "DistrictCom",input.getSelectView(),"".equals(areaName) ? CustomLogonUser.CarAreaCode : areaName) {
									
									@Override
									public boolean onBeforeSelected() {
										new SelectOptionTask(CustomTaxRelifActivity.this).bind(customInfo.getCodeString(), "DistrictCom",input.getSelectView(),"".equals(areaName) ? CustomLogonUser.CarAreaCode : areaName);
										return false;
									}
								});
					}else if("TaxCom".equals(inputParam.CodeName)){
						input.getSelectView().setOnSelectedListener(
								new SelectOptionListener(this, customInfo.getCodeString(), "TaxCom",input.getSelectView(),"".equals(areaName) ? CustomLogonUser.CarAreaCode : areaName) {

									@Override
									public boolean onBeforeSelected() {
										new SelectOptionTask(CustomTaxRelifActivity.this).bind(customInfo.getCodeString(), "TaxCom",input.getSelectView(),"".equals(areaName) ? CustomLogonUser.CarAreaCode : areaName);
										return false;
									}
								});
						// Complement of the Type 2 prefill above: here the cached key is applied
						// only because CodeName is set.
						if(jsObject!=null&&(inputParam.CodeName!=null&&!"".equals(jsObject.optString(inputParam.Code)))){
			    			input.getSelectView().setSelectedKey(jsObject.getString(inputParam.Code));
			    		}
					}else{
					    // Rows that match no branch above either take HisPolicyEndDate from
					    // customInfo, or get a one-level tree loader keyed by the user's Comcode
					    // when they carry another CodeName.
					    if(inputParam.Code.equals("HisPolicyEndDate") && !"".equals(customInfo.getHisPolicyEndDate())){
					        input.setText(customInfo.getHisPolicyEndDate());
					    }else if(inputParam. CodeName != null && !"".equals(inputParam.CodeName) && !"AreaCom".equals(inputParam.CodeName) && !"TaxCom".equals(inputParam.CodeName)){
							//其他一级树形选择框
							input.getSelectView().setOnSelectedListener(new SelectOptionListener(this, customInfo.getCodeString(), inputParam.CodeName,input.getSelectView(),CustomLogonUser.Comcode));
						}
					}

					// Positions mark a row's place in the group. For example, four rows get 1, 2,
					// 2, 3. initTaxRelifFlag later recomputes them from visibility.
					if (len == 1) {
						input.setPosition(0);
					} else if (len > 1 && i == 0) {
						input.setPosition(1);
					} else if (len > 1 && i == len - 1) {
						input.setPosition(3);
					} else {
						input.setPosition(2);
					}

					
					// A value cached by an earlier visit overrides everything set above, except
					// that owner name, ID number and kerb mass still come from customInfo.
					String text = customInfo.getTaxRelif(inputParam.Code);
					if(text != null && !"".equals(text)){
						input.setText(text);
						if("TaxpayerName".equals(inputParam.Code)){
							input.setText(customInfo.getOwnersName());
						}else if("TaxPayerCertiCode".equals(inputParam.Code)){
							input.setText(customInfo.getOwnersIdNo());
						}else if("CompleteKerbMass".equals(inputParam.Code)){
							input.setText(customInfo.getCompleteKerbMass());
						}
					}else if("TaxPayerIdentifier".equals(inputParam.Code)){
						//缓存中没有值时，取车主证件号码；机构代码以44开头（4403除外）时置空
						if(CustomLogonUser.Comcode.startsWith("44") && !CustomLogonUser.Comcode.startsWith("4403")){
							input.setText("");
						}else{
							input.setText(customInfo.getOwnersIdNo());
						}
					}

                    //地区代码为12时，落户地址调用平台接口取值
                    if(comCode.equals("12") && "ComCode".equals(inputParam.Code)){
                        comCodeSelectView = input.getSelectView();
                        comCodeSelectView.setOnSelectedListener(new SelectView.OnSelectedListener() {

                            @Override
                            public void onSelectedChange(String beforeKey, String beforeValue,
                                    String afterKey, String afterValue) {
                                //选择滨海新区时显示街道乡镇，否则隐藏
                                if(afterValue.equals("滨海新区"))
                                for (int i = 0; i < inputs.size(); i++) {
                                    InputView input = inputs.get(i);
                                    if(input.getLableText().equals("街道乡镇*"))
                                        input.setVisibility(View.VISIBLE);
                                }
                                else
                                {
                                    for (int i = 0; i < inputs.size(); i++) {
                                        InputView input = inputs.get(i);
                                        if(input.getLableText().equals("街道乡镇*"))
                                            input.setVisibility(View.GONE);
                                    }
                                }
                            }

                            @Override
                            public boolean onBeforeSelected() {
                                // More than one loaded option lets the select open. Exactly one
                                // blocks it. None sends request 1, whose reply fills the options
                                // in afterWeakAsyncTask.
                                if (comCodeSelectView.getOptionsCount() > 1) {
                                    return true;
                                } else if (comCodeSelectView.getOptionsCount() == 1) {
                                    return false;
                                } else {
                                    try {
                                        getTJDate("CarAddressCode", 1);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    return false;
                                }
                            }
                        });
                    }
                    //燃料种类取平台数据
                        if("FuelType".equals(inputParam.Code)){
                            FuelTypeSelectView = input.getSelectView();
                            FuelTypeSelectView.setOnSelectedListener(new SelectView.OnSelectedListener() {

                                @Override
                                public void onSelectedChange(String beforeKey, String beforeValue,
                                        String afterKey, String afterValue) {
                                   
                                }

                                @Override
                                public boolean onBeforeSelected() {
                                    // Same lazy loading for fuel type, through request code 0.
                                    if (FuelTypeSelectView.getOptionsCount() > 1) {
                                        return true;
                                    } else if (FuelTypeSelectView.getOptionsCount() == 1) {
                                        return false;
                                    } else {
                                        try {
                                            getTJDate("FuelType", 0);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        return false;
                                    }
                                }
                            });
                        }
                        
                      //街道乡镇，默认隐藏，取平台数据
                        if ("StreetTownCode".equals(inputParam.Code)) {
                        	// Hidden until a ComCode choice of "滨海新区" reveals it. Options load
                        	// through request code 2.
                        	input.setVisibility(View.GONE);
                        	streetTownSelectView = input.getSelectView();
                        	streetTownSelectView.setOnSelectedListener(new SelectView.OnSelectedListener() {

                            @Override
                            public void onSelectedChange(String beforeKey, String beforeValue,
                                    String afterKey, String afterValue) {
                                   
                                }

                            @Override
                            public boolean onBeforeSelected() {
                            	if (streetTownSelectView.getOptionsCount() > 1) {
                            		return true;
                            	} else if (streetTownSelectView.getOptionsCount() == 1) {
                            		return false;
                            	} else {
                            		try {
                            			getTJDate("StreetTownCode", 2);
                            		} catch (JSONException e) {
                            			e.printStackTrace();
                            		}
                            		return false;
                            	}
                            }
                        });
                    }
						
					if("TaxRelief".equals(inputParam.Code)){
						// Kept in a field for the listeners and locked until a BaseTaxAtion change
						// unlocks it.
						TaxRelief = input;
						TaxRelief.setEditAble(false);
						// Adding at index i keeps the layout order equal to the descriptor order.
						inputLayout.addView(TaxRelief, i);
						inputs.add(TaxRelief);
					}else{
						inputLayout.addView(input, i);
						inputs.add(input);
					}
					
					// A non-empty ReliefVehicleFlag is written last, so it wins over every earlier
					// PayNo value.
					if("PayNo".equals(inputParam.Code)&&(customInfo.getReliefVehicleFlag() !=null) && !customInfo.getReliefVehicleFlag().equals("")){
						input.setText(customInfo.getReliefVehicleFlag());
					}
				}
			}catch(JSONException e){
				e.printStackTrace();
			}

			//减免类型
			if("TaxRelifFlag".equals(inputParams.get(0).Code)|| "PlatReqType".equals(inputParams.get(0).Code)){
			    final SelectView TaxRelifFlag = inputs.get(0).getSelectView();
				SelectView.OnSelectedListener listener = new SelectView.OnSelectedListener() {
					@Override
					public void onSelectedChange(String beforeKey, String beforeValue, String afterKey, String afterValue) {
                        if ("12".equals(comCode)) {
                            int PlatReqTypekey=5;
                            try {
                                PlatReqTypekey= Integer.parseInt(inputs.get(1).getSelectView().getSelectedKey())+5;
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            initTaxRelifFlag(afterKey,PlatReqTypekey+"");
                        }else {
                            initTaxRelifFlag(afterKey);
                        }

					}

					@Override
					public boolean onBeforeSelected() {
						return true;
					}
				};
				
				// Listener for the second row when it is the owner-type select. It recomputes
				// typeKey from the new key the same way and keeps the first row's current key.
				SelectView.OnSelectedListener leiXingListener=new SelectView.OnSelectedListener() {
					
					@Override
					public void onSelectedChange(String beforeKey, String beforeValue,
							String afterKey, String afterValue) {
						int parseInt=5;
						try {
							parseInt = Integer.parseInt(afterKey)+5;
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						initTaxRelifFlag(TaxRelifFlag.getSelectedKey(),parseInt+"");
					}
					@Override
					public boolean onBeforeSelected() {
						return true;
					}
				};

				// Without cached JSON, visibility follows the default key. Otherwise the cached
				// TaxRelifFlag, then PlatReqType, supplies the key, or "" when neither exists.
				// initTaxRelifFlag runs before the key is selected.
				if(jsObject == null){
					initTaxRelifFlag(TaxRelifFlag.getSelectedKey());
				}else{
				    String key = "";
				    if (jsObject.has("TaxRelifFlag")) {
				        key= jsObject.optString("TaxRelifFlag");
                    }else if(jsObject.has("PlatReqType")){
                        key= jsObject.optString("PlatReqType");
                    }
                    initTaxRelifFlag(key);
					TaxRelifFlag.setSelectedKey(key);
				}
				if("PlatReqType".equals(inputParams.get(0).Code)){
				    // The second row is prefilled from the cached CarOwnerType, and the two-key
				    // visibility rule is applied right away.
				    SelectView NeedCarTypeSelectView = inputs.get(1).getSelectView();
                    if(jsObject != null){
                        NeedCarTypeSelectView.setSelectedKey(jsObject.optString("CarOwnerType"));
                    }
                    NeedCarTypeSelectView.setOnSelectedListener(leiXingListener);
                    int parseInt=5;
                    try {
                        parseInt=Integer.parseInt(NeedCarTypeSelectView.getSelectedKey())+5;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    initTaxRelifFlag(TaxRelifFlag.getSelectedKey(),parseInt+"");
                    
				}
				TaxRelifFlag.setOnSelectedListener(listener);
				//减免原因为M7/M1，减免税方案为4J时，显示减免机构代码
	            if (CustomLogonUser.Comcode.startsWith("45")||CustomLogonUser.Comcode.startsWith("42")||CustomLogonUser.Comcode.startsWith("14")
	                    ||CustomLogonUser.Comcode.startsWith("3302")||CustomLogonUser.Comcode.startsWith("4403")||CustomLogonUser.Comcode.startsWith("46")||CustomLogonUser.Comcode.startsWith("51")) {
	                isShowKTaxCom();
	            }

			}
			//燃料代码为J14且按登记日期默认减免时，缴纳方式为2，减免税款固定为50
			if (timeTaxRelifFlag&&customInfo.getFuelCode().startsWith("J14")) {
                BaseTaxAtion.setSelectedKey("2");
                TaxRelief.setText("50");
                TaxRelief.setEditAble(false);
            }
			//纳税人识别号类型设置
			if("31".equals(comCode)){
				// Region "31" restores the stored certificate type and shows the number row only
				// for types "10" and "11", clearing the stored number otherwise.
				TaxPayerCertiType.getSelectView().setSelectedKey(customInfo.getTaxPayerCertiType());
				
                if ("10".equals(customInfo.getTaxPayerCertiType())||"11".equals(customInfo.getTaxPayerCertiType())) {
                    isShowNumber=true;
                }else {
                    isShowNumber=false;
                }
                
                if(isShowNumber){
                    if (TaxRegistryNumber != null) {
                        TaxRegistryNumber.setVisibility(View.VISIBLE);
                    }
                }else {
                    if (TaxRegistryNumber != null) {
                        TaxRegistryNumber.setVisibility(View.GONE);
                        customInfo.setTaxRegistryNumber("");
                    }
                }
			}
		}
	}
	/**
	 * 	车船税减免方案默认选择
	 */
	private void taxRelifFlagDefault(InputView taxRelifFlagIv){
	  
            // Regions "11", "12" and "31" keep whatever selection is already there, and
            // timeTaxRelifFlag stays false.
            if("11".equals(comCode)||"12".equals(comCode)||"31".equals(comCode)){
        	//不设置默认值
        }else{
        	SelectView TaxRelifFlag = taxRelifFlagIv.getSelectView();
            long timeEnroll = PubFun.parseDate(customInfo.getEnrollDate(), "yyyy-MM-dd").getTime();
            long timeBase = PubFun.parseDate("2015-10-09", "yyyy-MM-dd").getTime();
            // An enroll date on or before the fixed cutoff sets the date-based flag. Then J13 fuel
            // selects "3M", J14 selects "4J", and other codes leave the selection unchanged. After
            // the cutoff, X codes select "3M", J codes "4J", and all others "1N". Both paths parse
            // the enroll date as yyyy-MM-dd.
            if(timeEnroll - timeBase <= 0){
                timeTaxRelifFlag = true;
                customInfo.getFuelCode();
                    if(customInfo.getFuelCode().startsWith("J13")){
                        TaxRelifFlag.setSelectedKey("3M");
                    }else if(customInfo.getFuelCode().startsWith("J14")){
                       
                        TaxRelifFlag.setSelectedKey("4J");
                }
            }else{
                String fuelCode = customInfo.getFuelCode();
                if (fuelCode.startsWith("X")) {
                    TaxRelifFlag.setSelectedKey("3M");
                }else if(fuelCode.startsWith("J")){
                    TaxRelifFlag.setSelectedKey("4J");
            }else {
                TaxRelifFlag.setSelectedKey("1N");
            }
                timeTaxRelifFlag = false;
           
        }
        }
    }
	/**
	 * Rows found by isShowKTaxCom. They are kept between calls, so a row found once stays
	 * referenced.
	 */
	InputView TaxRelifFlagInput=null;
    InputView RelifReasonInput=null;
    InputView KTaxComCodeInput=null;
    InputView KTaxComNameInput=null;
	 /**
	  * Index 0 is taken to be the relief-plan row. Nothing changes unless all four rows exist and
	  * the plan is "4J". Then reason "M1" or "M7" shows the code row (read-only) and the name row,
	  * makes the code required and wires a tax-office picker. Any other reason hides both rows and
	  * makes the code optional.
	  */
	 public void isShowKTaxCom(){
        int count = inputParams.size();
        int KTaxComCodeIndex=0;//记录减免机构代码的index
        for (int i = 0; i < count; i++) {
            InputView input = inputs.get(i);
            if(i==0){
                TaxRelifFlagInput=input;
            }else if ("RelifReason".equals(inputParams.get(i).Code)) {
                RelifReasonInput=input;
            }else if ("KTaxComCode".equals(inputParams.get(i).Code)) {
                KTaxComCodeInput=input;
                KTaxComCodeIndex=i;
            }else if ("KTaxComName".equals(inputParams.get(i).Code)) {
                KTaxComNameInput=input;
            }
        }
        if (RelifReasonInput!=null&&KTaxComCodeInput!=null&&KTaxComNameInput!=null&&null!=TaxRelifFlagInput) {
            if ("4J".equals(TaxRelifFlagInput.getSelectView().getSelectedKey())) {
                String relifReason = RelifReasonInput.getSelectView().getSelectedKey();
                //车船税减免税方案为4J且减免原因为M1或M7时，才让录入减免代理机构代码
                if ("M1".equals(relifReason)||"M7".equals(relifReason)) {
                    KTaxComCodeInput.setVisibility(View.VISIBLE);
                    KTaxComCodeInput.setEditAble(false);
                    KTaxComNameInput.setVisibility(View.VISIBLE);
                    
                    //复制税务机关代码选择框 
                    final DataPicker dataPicker = DataPicker.build(this, "请选择");
                    // A pick fills the name row with the label and the code row with the key,
                    // which is why the code row itself is locked.
                    dataPicker.setOnDataChangeListener(new DataPicker.OnDataChangeListener() {
                        
                        @Override
                        public void onDataChange(int currentItemIndex, String key, String label) {
                            KTaxComNameInput.setText(label);
                            KTaxComCodeInput.setText(key);
                        }
                    });
                    KTaxComNameInput.setEditAble(false);
                    KTaxComNameInput.getEditText().setClickable(true);
                    KTaxComNameInput.getEditText().setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            // Each tap on the name field starts a TaxCom lookup keyed by the car
                            // area code, feeding the picker above.
                            new SelectOptionListener(CustomTaxRelifActivity.this, customInfo.getCodeString(), "TaxCom",dataPicker,CustomLogonUser.CarAreaCode);
                        }
                    });
                    
                    // Changing the shared descriptor is what makes the right-button validation
                    // treat the code as required.
                    inputParams.get(KTaxComCodeIndex).inputFlag = true;
                    String codelable = KTaxComCodeInput.getLableText();
                    //解决文本后面追重复必填字段问题
                    if(codelable.contains("*")){
                        codelable = codelable.substring(0, codelable.length()-1);
                    }
                    //标记为必填
                    KTaxComCodeInput.setLableText(codelable + "<font color='red'><b>*</b></font>");
                }else {
                    KTaxComCodeInput.setVisibility(View.GONE);
                    KTaxComNameInput.setVisibility(View.GONE);
                    inputParams.get(KTaxComCodeIndex).inputFlag = false;
                    KTaxComCodeInput.setLableText(KTaxComCodeInput.getLableText());
                }
            } 
        }
    }

	/**
	 * Each row is made editable according to canClick. It is hidden when its notBelong text
	 * contains the key as a substring, for example notBelong "3M,4J" hides it for "4J". A null key
	 * shows every row. An empty key hides every row with a non-null notBelong, because
	 * contains("") is always true.
	 */
	public void initTaxRelifFlag(String key) {
		int count = inputParams.size();
		for (int i = 0; i < count; i++) {
			InputView input = inputs.get(i);
			input.setEditAble(inputParams.get(i).canClick);
			String s = inputParams.get(i).Title;
			String notBelong = inputParams.get(i).notBelong;
			
			if(inputParams.get(i).Code.equals("TaxEndDate") || inputParams.get(i).Code.equals("TaxStartDate")){
                Log.i("syso", "notBelong:"+notBelong);
                Log.i("syso", "key:"+key);
            }
			if(notBelong != null && key != null && notBelong.contains(key)){
				input.setVisibility(View.GONE);
			}else{
				input.setVisibility(View.VISIBLE);

                // Every visible row after the first becomes a middle row. The last visible row is
                // promoted below.
                if(i > 0){
					input.setPosition(2);
				}
			}

			//机构代码以44开头（4403除外）且使用性质为7时，不显示纳税人识别号
			if (CustomLogonUser.Comcode.startsWith("44") && !CustomLogonUser.Comcode.startsWith("4403") && "7".equals(customInfo.getOwnersNature())) {
				if("TaxPayerIdentifier".equals(inputParams.get(i).Code)){
					input.setVisibility(View.GONE);
				}
			}

			if (CustomLogonUser.Comcode.startsWith("35") && "DistrictCode".equals(inputParams.get(i).Code)&&!CustomLogonUser.Comcode.startsWith("3502")) {
				input.setVisibility(View.VISIBLE);
			}

		}
		// The scan stops before index 0, so the first row never receives the last-row position.
		for (int i = count-1;i>0;i--) {
			if (inputs.get(i).getVisibility()==View.VISIBLE) {
				inputs.get(i).setPosition(3);
				break;
			}
		}
		// notBelong may have just made the number row visible, so the certificate-type decision is
		// reapplied here.
		if(isShowNumber){
		    if (TaxRegistryNumber != null) {
		        TaxRegistryNumber.setVisibility(View.VISIBLE);
		    }
		}else {
		    if (TaxRegistryNumber != null) {
		        TaxRegistryNumber.setVisibility(View.GONE);
		        customInfo.setTaxRegistryNumber("");
		    }
		}

	}
	/**
	 * Does anything only for region "12". It hides a row when its notBelong contains either key,
	 * makes every row editable, and reveals the "街道乡镇*" rows when the "车辆落户地址" row has "滨海新区"
	 * selected, except when key is "3".
	 */
	public void initTaxRelifFlag(String key,String typeKey) {
        if ("12".equals(comCode)) {
            int count = inputParams.size();
            for (int i = 0; i < count; i++) {
                InputView input = inputs.get(i);
                input.setEditAble(true);
                String notBelong = inputParams.get(i).notBelong;
                if(notBelong != null && key != null&&typeKey!=null &&( notBelong.contains(key)||notBelong.contains(typeKey))){
                    input.setVisibility(View.GONE);
                }else{
                    input.setVisibility(View.VISIBLE);
                    if(i > 0){
                        input.setPosition(2);
                    }
                }
            }
            for (int i = 0; i < count; i++) {
                InputView input = inputs.get(i);
                input.setEditAble(true);
                String lableText = input.getLableText();
                if (!TextUtils.isEmpty(lableText)&&lableText.equals("车辆落户地址")) {
                    String selectedValue = input.getSelectView().getSelectedValue();
                    if (!TextUtils.isEmpty(selectedValue)&& selectedValue.equals("滨海新区")) {
                        for (int j = 0; j < count; j++) {
                            InputView addressView = inputs.get(j);
                            if(addressView.getLableText().equals("街道乡镇*")  && !key.equals("3") ){
                                addressView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
            for (int i = count-1;i>0;i--) {
                if (inputs.get(i).getVisibility()==View.VISIBLE) {
                    inputs.get(i).setPosition(3);
                    break;
                }
            }
        }
    }
	/**
	 * The request carries the car kind, the user's Comcode, the relation flag and a one-element
	 * ParamTypeList. requestCode routes the reply: 0 is fuel type, 1 is settlement address, 2 is
	 * street and town.
	 */
	private void getTJDate(String ParamType ,int requestCode) throws JSONException {
		Map<String, Object> result = new HashMap<String, Object>();
		JSONObject baseInfo =  new JSONObject();
		JSONArray jsonArray = new JSONArray();
		//车辆种类/ComCode/关联种类
		result.put("CarKindCode", customInfo.getCarKindCode());
		result.put("ComCode", CustomLogonUser.Comcode);
		result.put("RelationFlag", customInfo.getRealationFlag());
		//查询条件/查询类型
		baseInfo.put("AreaCom", CustomLogonUser.Comcode);
		baseInfo.put("ParamType", ParamType);
		jsonArray.put(baseInfo);
		result.put("ParamTypeList", jsonArray);
		asynExecute(requestCode, "BaseInfo", "BaseCodeQuery", result);
	}
	@Override
	public void afterWeakAsyncTask(int requestCode, HttpClientResponse result) {
		super.afterWeakAsyncTask(requestCode, result);
		// A single returned option is selected directly. Any other count, including zero, opens
		// the dropdown with what arrived. A failed request only shows the error text.
		if(result.isSuccess()){
			if (requestCode == 0){
				String[][] parsenTJDate = parsenTJDate(result);
				FuelTypeSelectView.setSelectOptions(parsenTJDate);
				if (parsenTJDate.length == 1) {
					FuelTypeSelectView.setSelectedKeyTradition(parsenTJDate[0][0]);
				}else {
					FuelTypeSelectView.showDropDownList();
				}
			}else if (requestCode == 1){
				String[][] parsenTJDate = parsenTJDate(result);
				comCodeSelectView.setSelectOptions(parsenTJDate);
				if (parsenTJDate.length == 1) {
					comCodeSelectView.setSelectedKeyTradition(parsenTJDate[0][0]);
				}else {
					comCodeSelectView.showDropDownList();
				}
			} else if (requestCode == 2){
                String[][] parsenTJDate = parsenTJDate(result);
                streetTownSelectView.setSelectOptions(parsenTJDate);
                if (parsenTJDate.length == 1) {
                    streetTownSelectView.setSelectedKeyTradition(parsenTJDate[0][0]);
                }else {
                    streetTownSelectView.showDropDownList();
                }
            }
		}else{
			Notice.alert(this, result.getError());
		}
	}
	/**
	 * Maps GeneralConfigDataList entries to {CodeCode, CodeName} pairs, key first. A JSON error
	 * returns an empty array.
	 */
	private String[][] parsenTJDate(HttpClientResponse result) {
		String[][] CarAddressCodes = null;
		try {
			// Only the first BaseDataList entry is read. For example, one entry with CodeCode "A"
			// and CodeName "B" yields {{"A", "B"}}.
			JSONObject data = result.getData();
			JSONArray BaseDataList = (JSONArray) data.get("BaseDataList");
			JSONArray GeneralConfigDataList = (JSONArray) ((JSONObject)BaseDataList.get(0)).get("GeneralConfigDataList");
			CarAddressCodes = new String[GeneralConfigDataList.length()][];
			for (int i = 0; i < GeneralConfigDataList.length(); i++) {
				String CodeName ;
				String CodeCode ;
				JSONObject GeneralConfigData = (JSONObject) GeneralConfigDataList.get(i);
				CodeName = GeneralConfigData.optString("CodeName");
				CodeCode = GeneralConfigData.optString("CodeCode");
				String[] strings2 = new String[2];
				strings2[1] = CodeName;
				strings2[0] = CodeCode;
				CarAddressCodes[i] = strings2;
			} 
		} catch (JSONException e) {
			e.printStackTrace();
			CarAddressCodes = new String[0][];
		}
		return CarAddressCodes;
	}
	@Override
	protected void handleTitleBarEvent(int eventId) {
		super.handleTitleBarEvent(eventId);
		try {
			// RIGHT_BUTTON is the "完成" title button. Only visible rows are validated and written to the
			// result JSON, but every row's text is cached through addTaxRelif.
			if(eventId == RIGHT_BUTTON) {
				JSONObject jsonObject = new JSONObject();
				int size = inputParams.size();
				boolean flag = false;
                boolean isVehicleBrandEmpty = false;
                boolean isBrandNameEmpty = false;

                // For region "12" these flags record whether brand and model are filled. The check
                // after the loop rejects the case where exactly one of them is filled.
                for (int i = 0; i < size; i++) {
					CustomTaxInput params = inputParams.get(i);
					InputView input = inputs.get(i);
					if(input.getVisibility() == View.VISIBLE){
						
		                	if(("12".equals(comCode))){
		                	    //根据输入的车辆品牌和车辆型号控制是否必录
		                	    if ("VehicleBrand1".equals(params.Code)&& !TextUtils.isEmpty(input.getText())) {
		                            isVehicleBrandEmpty=true;
		                        } else if ("BrandName".equals(params.Code)&& !TextUtils.isEmpty(input.getText())) {
		                            isBrandNameEmpty=true;
		                        }else if("CompleteKerbMass".equals(params.Code)&& !TextUtils.isEmpty(input.getText())){
		                            customInfo.setCompleteKerbMass(input.getText());
		                        }
		                	}
	                	// These puts run for every visible row and rewrite the same two keys, so
	                	// the result matches doing them once.
	                	if(("31".equals(comCode))){
	                	    //纳税人识别号类型
	                	    if(TaxPayerCertiType != null && !"".equals(customInfo.getTaxPayerCertiType())){
	                	        jsonObject.put("TaxPayerCertiType", customInfo.getTaxPayerCertiType());
	                        }
	                	    //纳税人识别号
	                	    if(TaxRegistryNumber != null && !"".equals(TaxRegistryNumber.getText())){
	                            customInfo.setTaxRegistryNumber(TaxRegistryNumber.getText());
	                            if(!"".equals(customInfo.getTaxRegistryNumber())){
	                                jsonObject.put("TaxRegistryNumber", customInfo.getTaxRegistryNumber());
	                            }
	                        }
	                	}

						//减免税方案为3M时，PayNo不必录入
						if ("16000000".equals(comCode)) {
							if ("RelifReason".equals(params.Code)) {
								if ("M1".equals(input.getSelectView().getSelectedKey())) {
									flag = false;
								}
							}
							if ("PayNo".equals(params.Code)) {
								if("3M".equals(inputs.get(0).getSelectView().getSelectedKey())){
									params.inputFlag = flag;
								}
							}
						}

						// The first required visible row that fails validation ends the handler
						// without saving or returning a result.
						if(params.inputFlag && !ValidateUtils.validate(this, new InputView[]{input})){
                            return;
                        }
						String value = input.getText();
						// Selects submit their key, or "" when nothing is selected. Type 4 rows
						// submit "1" for "Y" and "" otherwise.
						if(params.Type == 2){
							if(input.getSelectView().getSelectedKey() == null){
								value = "";
							}else{
								value = input.getSelectView().getSelectedKey();
							}
						} else if(params.Type == 4){
							if("Y".equals(input.getText())){
								value = "1";
							}else{
								value = "";
							}
						}

						// PayNo is sent under two keys. A relief value containing "%" goes to
						// FreeRate with the sign removed, for example "30%" becomes "30". Plain
						// amounts go to TaxRelief.
						if("PayNo".equals(params.Code)){
							jsonObject.put("PayNo",value);
							jsonObject.put("FreeNo",value);
						}else if("TaxComCode".equals(params.Code)){
						    jsonObject.put("TaxComCode",value);
	                        jsonObject.put("TaxComName",input.getSelectView().getSelectedValue()==null?"":input.getSelectView().getSelectedValue());
						}else if("TaxRelief".equals(params.Code)){
							if(value.contains("%")){//车船税减免率
								value = value.replace("%", "");
								jsonObject.put("FreeRate",value);
							}
							//车船税减免额
							else {
								jsonObject.put("TaxRelief", value);
							}
						}else{
							jsonObject.put(params.Code, value);
						}
					 }
					// Every row's text is cached, hidden or not, and the cached values are read
					// back when the screen is next opened.
					customInfo.addTaxRelif(params.Code,input.getText());

                }
                //根据输入的车辆品牌和车辆型号控制是否必录
                if(isVehicleBrandEmpty ^ isBrandNameEmpty){
                    Notice.alert(this, "车辆品牌和车辆型号必须同时录入或同时为空！");
                    return;
                }

				// If persisting fails, the screen stays open with no result set.
				try {
					customInfo.persistent(CustomTaxRelifActivity.this);
				} catch (Exception e) {
					Notice.alert(this, "缓存数据失败！");
					return;
				}
				//返回json值
				Intent intent = new Intent();
				// The same JSON is stored as taxJson, which onCreate parses into jsObject on the
				// next visit.
				intent.putExtra("json",jsonObject.toString());
				customInfo.setTaxJson(jsonObject.toString());
				setResult(R.string.app_name, intent);
				finish();
			}
		} catch (Exception e) {
			// Any other exception is only printed, and the screen stays open.
			e.printStackTrace();
		}
	}
}
