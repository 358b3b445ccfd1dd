/*
 * Test launcher screen: it fills a form of logon and policy fields with defaults, shows a version
 * line built from CustomApp flags, and routes six buttons to Plugins entry points. Each click
 * first clears cached static logon state, reads every field once, prints the values to standard
 * output, then picks the Plugins call by button id. For the first three buttons a non-empty
 * sales-man code selects the overload that also carries the sales-man code and name.
 */
package com.sylarix.mobile;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sylarix.mobile.net.HttpClient;
import com.sylarix.mobile.widget.InputView;
import com.sylarix.mobilebiz.eldevan.CustomApp;
import com.sylarix.mobilebiz.eldevan.Plugins;
import com.sylarix.mobilebiz.eldevan.R;
import com.sylarix.mobilebiz.eldevan.bean.CustomLogonUser;

/**
 * 测试
 */
public class TestActivity extends Activity implements View.OnClickListener{
	private InputView logonRole_in;//登陆角色
	private InputView logonUserCode_in;//登陆人员身份证号码
	private InputView licenseNo_in;//车牌号码
	private InputView policySort_in;//车险类型
	private InputView selfCarFlag_in;//差异化类型
	private InputView lifeInsuranceSalesManCode_in;//销售人员代码
	private InputView lifeInsuranceSaleManName_in;//销售人员姓名
	private InputView serverType_in;//服务器类型
	private InputView oppoID_in;//多代码租户号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// View
		setContentView(R.layout.testmain);
		showVersion();
		//登陆角色
		logonRole_in = (InputView) findViewById(R.id.logonRole_in);
		// Preselects the second entry of the role list; serverType_in below does the same.
		logonRole_in.getSelectView().setSelectedIndex(1);
		//登陆人员身份证号码
		logonUserCode_in = (InputView) findViewById(R.id.logonUserCode_in);
		// Prefilled with a fixed user code; selfCarFlag_in below is prefilled with "N".
		logonUserCode_in.setText("000000199001010000");
		
		//销售人员代码
		lifeInsuranceSalesManCode_in = (InputView) findViewById(R.id.lifeInsuranceSalesManCode_in);
		//销售人员姓名
		lifeInsuranceSaleManName_in = (InputView) findViewById(R.id.lifeInsuranceSaleManName_in);
		//车牌号码
		licenseNo_in = (InputView) findViewById(R.id.licenseNo_in);
		//车险类型
		policySort_in = (InputView) findViewById(R.id.policySort_in);
		//差异化类型
		selfCarFlag_in = (InputView) findViewById(R.id.selfCarFlag_in);
		selfCarFlag_in.setText("N");
		//服务器类型
		serverType_in = (InputView) findViewById(R.id.serverType_in);
		serverType_in.getSelectView().setSelectedIndex(1);
		//多代码租户号
		oppoID_in = (InputView) findViewById(R.id.oppoID_in);
		//按钮
		findViewById(R.id.button1).setOnClickListener(this);
		
		findViewById(R.id.button2).setOnClickListener(this);
		
		findViewById(R.id.button3).setOnClickListener(this);
		//保单查询
		findViewById(R.id.button4).setOnClickListener(this);
		//理赔查询
		findViewById(R.id.button5).setOnClickListener(this);
		//服务网点查询
		findViewById(R.id.button6).setOnClickListener(this);
	}
	
	/**
	 * Builds "Ver: " + appversion + "_" + env + "_" + buildTime followed directly by the app name,
	 * where env joins ENT or CUS from CustomApp.enterprise with TEST or PROD from testFlag;
	 * enterprise "Y" with testFlag true gives env "ENT_TEST".
	 */
	private void showVersion() {
		String env = "Y".equals(CustomApp.enterprise) ? "ENT" : "CUS";
		env += "_"+(CustomApp.testFlag ? "TEST" : "PROD");
		String ver = "Ver: "+CustomApp.appversion + "_" + env + "_" +CustomApp.buildTime+getString(R.string.app_name);
		TextView textView = (TextView) findViewById(R.id.version);
		textView.setText(ver);
	}

	@Override
	public void onClick(View v) {
		//先清空缓存
		CustomApp.udid = null;
		HttpClient.URL = null;
		CustomLogonUser.LogonUserCode = null;
		Plugins plugins = new Plugins();
		String UserType = logonRole_in.getSelectView().getSelectedKey();//登陆角色
		String UserCode = logonUserCode_in.getText();//登陆人员身份证号码
		String LicenseNo = licenseNo_in.getText();//车牌号码
		// The system flag is "0" for every launch from this screen.
		String SystemFlag = "0";//系统标识
		String PolicySort = policySort_in.getText();//保单源类型
		String Selfcarflag = selfCarFlag_in.getText();//差异化类型
		String LifeInsuranceSalesManCode = lifeInsuranceSalesManCode_in.getText();//销售人员代码
		String LifeInsuranceSaleManName = lifeInsuranceSaleManName_in.getText();//销售人员姓名
		String ServerType = serverType_in.getSelectView().getSelectedKey();//服务器类型
		String oppoID = oppoID_in.getText();//多代码租户号
		
		System.out.println("UserType::"+UserType);
		System.out.println("UserCode::"+UserCode);
		System.out.println("LicenseNo::"+LicenseNo);
		System.out.println("SystemFlag::"+SystemFlag);
		System.out.println("PolicySort::"+PolicySort);
		System.out.println("Selfcarflag::"+Selfcarflag);
		System.out.println("LifeInsuranceSalesManCode::"+LifeInsuranceSalesManCode);
		System.out.println("LifeInsuranceSaleManName::"+LifeInsuranceSaleManName);
		System.out.println("ServerType::"+ServerType);
		System.out.println("oppoID::"+oppoID);
		int id = v.getId();
		// toCustomInsure receives PolicySort before Selfcarflag and oppoID last, while
		// toCustomInsureCont and toCustomInsurePay receive PolicySort last and no oppoID; with an
		// empty sales-man code the name field is not passed either.
		if (id == R.id.button1) {
			if(TextUtils.isEmpty(LifeInsuranceSalesManCode)){
				plugins.toCustomInsure(this, UserType, UserCode, LicenseNo, SystemFlag, PolicySort, Selfcarflag, ServerType,oppoID);
			}else{
				plugins.toCustomInsure(this, UserType, UserCode, LicenseNo, SystemFlag, PolicySort, Selfcarflag,LifeInsuranceSalesManCode, LifeInsuranceSaleManName, ServerType,oppoID);
			}
		} else if (id == R.id.button2) {
			// Buttons 2 and 3 pass identical arguments and differ only in the Plugins method
			// called; buttons 4 to 6 pass just the role, user code, system flag and server type.
			if(TextUtils.isEmpty(LifeInsuranceSalesManCode)){
				plugins.toCustomInsureCont(this, UserType, UserCode, LicenseNo, SystemFlag, Selfcarflag, ServerType,PolicySort);
			}else{
				plugins.toCustomInsureCont(this, UserType, UserCode, LicenseNo, SystemFlag, Selfcarflag,LifeInsuranceSalesManCode, LifeInsuranceSaleManName, ServerType,PolicySort);
			}
		} else if (id == R.id.button3) {
			if(TextUtils.isEmpty(LifeInsuranceSalesManCode)){
				plugins.toCustomInsurePay(this, UserType, UserCode, LicenseNo, SystemFlag, Selfcarflag, ServerType,PolicySort);
			}else{
				plugins.toCustomInsurePay(this, UserType, UserCode, LicenseNo, SystemFlag, Selfcarflag,LifeInsuranceSalesManCode, LifeInsuranceSaleManName, ServerType,PolicySort);
			}
		} else if (id == R.id.button4) {
			//保单查询
			plugins.toPolicyQuery(this, UserType, UserCode, SystemFlag,ServerType);
		} else if (id == R.id.button5) {
			//理赔查询
			plugins.toClaimQuery(this, UserType, UserCode, SystemFlag,ServerType);
		} else if (id == R.id.button6) {
			//服务网点查询
			plugins.toNetworkQuery(this, UserType, UserCode, SystemFlag, ServerType);
		}
	}
}
