/*
 * Resets an activation card's password from the holder's identity details. pwdReset validates six
 * inputs and sends them as a "resetActiveCardPwd" request, with ID type and sex sent as the keys
 * chosen in their select views. afterWeakAsyncTask shows the server's error, or on success shows
 * the card name and new password from the reply. It returns to AcitvationCard when that alert's
 * button is pressed.
 */
package com.sylarix.mobilebiz.eldevan;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sylarix.mobile.BaseActivity;
import com.sylarix.mobile.net.HttpClientResponse;
import com.sylarix.mobile.util.Notice;
import com.sylarix.mobile.util.ValidateUtils;
import com.sylarix.mobile.widget.InputView;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivationCardPasswordReset extends BaseActivity{
	private InputView cardNo;
	private InputView userName;
	private InputView licenseNo;
	private InputView licenseType;
	private InputView sex;
	private InputView birth;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activation_card_password_reset);
    	cardNo=(InputView)this.findViewById(R.id.cardNo);
    	userName=(InputView)this.findViewById(R.id.userName);
    	licenseNo=(InputView)this.findViewById(R.id.LicenseNo);
    	licenseType=(InputView)this.findViewById(R.id.LicenseType);
    	sex=(InputView)this.findViewById(R.id.sex);
    	birth=(InputView)this.findViewById(R.id.birth);
    	setTitle(true, getIntent().getStringExtra("title"));
    	// Options come from AcitvationCard's static idType and gender.
    	licenseType.getSelectView().setSelectOptions(AcitvationCard.idType);
    	sex.getSelectView().setSelectOptions(AcitvationCard.gender);
    }

    //重置密码
    public void pwdReset (View view){
	    if(ValidateUtils.validate(this,	new InputView[]{cardNo,userName,licenseType,licenseNo,sex,birth})){
	    	// AppIDType and AppSex carry the selected keys rather than the shown text; the
	    	// birthday is sent as typed.
	    	asynExecute(0, "selfcard", "resetActiveCardPwd", new String[][]{
	    			{"CardNo",cardNo.getText()},{"AppName",userName.getText()}, {"AppIDType",licenseType.getSelectView().getSelectedKey()}, 
	    			{"AppIDNo",licenseNo.getText()}, {"AppSex",sex.getSelectView().getSelectedKey()}, {"AppBirthday",birth.getText()}
	    			});
	    }
    }
    
    @Override
   	public void afterWeakAsyncTask(int requestCode, HttpClientResponse result) {
   		super.afterWeakAsyncTask(requestCode, result);
   		if (!result.isSuccess()) {
   			Notice.alert(this, result.getError());
   		} else {
   			JSONObject jsonObject = result.getData();
   			// If "CardName" or "PassWord" is missing from the reply, a parse error alert replaces
   			// the success message and no screen opens.
   			try {
   				Notice.alert(this, "恭喜您，您的激活卡"+jsonObject.getString("CardName")+"密码已重置为"
   	  					+jsonObject.getString("PassWord"),new DialogInterface.OnClickListener() {
   	   	                public void onClick(DialogInterface dialog, int which) {
   	   	                	Intent intent = new Intent(ActivationCardPasswordReset.this,AcitvationCard.class);
   	   	                	startActivity(intent);
   	   	                }
   	   	            } );
   			} catch (JSONException e) {
   				e.printStackTrace();
   				Notice.alert(this, "json解析失败");
   			}
   			
   		}
   	}
    
}
