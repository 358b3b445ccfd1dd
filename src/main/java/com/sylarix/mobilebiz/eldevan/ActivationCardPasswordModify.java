/*
 * Lets a user change an activation card's password. nextStep checks all four fields and that the
 * new password matches its confirmation, then sends card number, old password and new password as
 * a "modifyActiveCardPwd" request. afterWeakAsyncTask shows the server error on failure, or a
 * success alert whose button opens AcitvationCard.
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

public class ActivationCardPasswordModify extends BaseActivity{
	private InputView password;
	private InputView newPassword;
	private InputView confirm;
	private InputView cardNo;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activation_card_password_modify);
    	cardNo=(InputView)this.findViewById(R.id.text1);
    	password=(InputView)this.findViewById(R.id.text2);
    	newPassword=(InputView)this.findViewById(R.id.text3);
    	confirm=(InputView)this.findViewById(R.id.text4);
    	password.setVerify(8);
    	newPassword.setVerify(8);
    	confirm.setVerify(8);
    	setTitle(true, getIntent().getStringExtra("title"));
    }
    
    //提交
    public void nextStep(View view){
    	if(ValidateUtils.validate(this, new InputView[]{cardNo,password,newPassword,confirm})){
    		// Compared as exact strings, so a trailing space makes them differ; only the new
    		// password is sent, not the confirmation.
    		if(!(newPassword.getText()).equals(confirm.getText())){
        		Notice.alert(this, "两次输入的新密码不一样，请重新输入");
        	}else{
        		asynExecute(0, "selfcard", "modifyActiveCardPwd", new String[][]{
            			{"CardNo",cardNo.getText()},{"PassWord",password.getText()},{"NewPassWord",newPassword.getText()}});
        	}
    	}
    	
    }
    
    @Override
	public void afterWeakAsyncTask(int requestCode, HttpClientResponse result) {
		super.afterWeakAsyncTask(requestCode, result);
		if (!result.isSuccess()) {
			Notice.alert(this, result.getError());
		} else {
				// The next screen opens only when the alert's button is pressed.
				Notice.alert(this, "密码修改成功", 
						new DialogInterface.OnClickListener() {
			                public void onClick(DialogInterface dialog, int which) {
			                	Intent intent = new Intent(ActivationCardPasswordModify.this,AcitvationCard.class);
			                	startActivity(intent);
			                }
			            } );
			}
	}
}
