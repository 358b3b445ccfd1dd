/*
 * Lets a user enter an activation card number and, in most modes, a password, then sends one of
 * four "selfcard" requests chosen by the "index" extra and opens the matching screen with the
 * reply. onCreate reads index and adjusts the form. nextStep validates the input and picks the
 * request, and login or asynExecute sends it. afterWeakAsyncTask routes on the request code, which
 * always equals index, so each reply reaches the branch for the mode that sent it.
 */
package com.sylarix.mobilebiz.eldevan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sylarix.mobile.BaseActivity;
import com.sylarix.mobile.net.HttpClientResponse;
import com.sylarix.mobile.util.Notice;
import com.sylarix.mobile.util.ValidateUtils;
import com.sylarix.mobile.widget.InputView;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivationCardLogin extends BaseActivity{
	/**
	 * Static, so the last accepted card number and password stay readable after this screen is
	 * gone; both are written only when nextStep passes all checks.
	 */
	public static String cardNumber;
	public static String Pwd;
	/**
	 * Mode from the "index" extra, 0 when absent; modes 1 to 4 each send a request, and any other
	 * value passes validation but sends nothing.
	 */
	private int index;
	private Button login;
	private TextView text1;
	private InputView cardNo;
	private InputView cardPwd;
	private Intent intent =null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activation_card_login);
    	setTitle(true, getIntent().getStringExtra("title"));
    	cardNo=(InputView)this.findViewById(R.id.CardNo);
    	cardPwd=(InputView)this.findViewById(R.id.CardPwd);
    	cardPwd.setVerify(8);
    	text1=(TextView)this.findViewById(R.id.text1);
    	index=getIntent().getIntExtra("index", 0);
    	login=(Button)this.findViewById(R.id.login);
    	// Mode 3 needs only a card number: GONE hides the password field, which also turns off the
    	// password length check in nextStep.
    	if(3==index){
    		cardPwd.setVisibility(8);
    		cardNo.setBackgroundResource(R.drawable.input_panel);
    		text1.setText("输入卡号");
    	}
    	if((3==index)||(2==index)){
    		login.setText("查询");
    	}
    }
    
    //下一步
    public void nextStep(View view){
    	if(ValidateUtils.validate(this, new InputView[]{cardNo,cardPwd})){
    		// Lengths are measured on trimmed text, while the values stored and sent are the raw
    		// field text.
    		if((null!=cardNo.getText())&&(cardNo.getText().trim().length()!=16)){
        		Notice.alert(this,"请输入16位卡号" );
        	}else if((cardPwd.getVisibility()==View.VISIBLE)&&(null!=cardPwd.getText())&&(cardPwd.getText().trim().length()!=8)){
        		Notice.alert(this,"请输入8位密码" );
        	}else{
        		cardNumber=cardNo.getText();
             	Pwd=cardPwd.getText();
        		switch(index){
        		case 1:
            		login(1,"cardDefinNotice");
            		break;
            	case 2:
            		login(2,"findPolicy");
            		break;
            	case 3:
            		// Mode 3 posts the card number with a fixed password value rather than the
            		// password field's text.
            		asynExecute(3, "selfcard", "findCardStatus", new String[][]{
            				{"CardNo",cardNo.getText()},{"PassWord","aaa"}});
            		break;
            	case 4:
            		login(4,"findPolicy");
            		break;
            	default: break;
        		} 
        	}
    	}
    	
    }
    
    //登录
    public void login (int transCode,String method ){
    	asynExecute(transCode, "selfcard", method, new String[][]{
    			{"CardNo",cardNo.getText()},{"PassWord",cardPwd.getText()}});
    }

    @Override
	public void afterWeakAsyncTask(int requestCode, HttpClientResponse result) {
		super.afterWeakAsyncTask(requestCode, result);
		// A failed reply only shows its error and opens no screen.
		if (!result.isSuccess()) {
			Notice.alert(this, result.getError());
		} else {
                //卡定义情况通知
				if(requestCode==1){
					JSONObject jsonObject = result.getData();
					intent = new Intent(this,ActivationCardNotice.class);
					intent.putExtra("CardInfo", jsonObject.toString());
					intent.putExtra("CardNo",cardNo.getText());
					startActivity(intent);
				}
				
				//保险单查询
				else if(requestCode==2){
					JSONObject jsonObject = result.getData();
					intent = new Intent(this,ActivationCardQuery.class);
					intent.putExtra("CardInfo", jsonObject.toString());
					startActivity(intent);
				}
				//激活卡状态查询
				else if(requestCode==3){
					intent = new Intent(this,ActivationCardState.class);
					JSONObject jsonObject = result.getData();
					intent.putExtra("CardNo",cardNo.getText());
					// If a key is missing, getString throws and the extras after it are skipped,
					// but the state screen still opens.
					try {
						intent.putExtra("ActiveDate", jsonObject.getString("ActiveDate"));
						intent.putExtra("EnableEndDate", jsonObject.getString("EnableEndDate"));
						intent.putExtra("CardStatus", jsonObject.getString("CardStatus"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					startActivity(intent);
				}
				//投保人信息维护
				else if(requestCode==4){
					JSONObject jsonObject = result.getData();
					intent = new Intent(this,ActivationCardInfoModify.class);
					intent.putExtra("json", jsonObject.toString());
					startActivity(intent);
				}
				
			}
	}

}
