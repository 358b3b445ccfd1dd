/*
 * Collects a target customer's name, sex and mobile. When the title bar's 完成 button is pressed and
 * all three inputs validate, it returns them to CustomInsureStep9_1 under result code
 * R.string.back, with sex sent as the selected option's key.
 */
package com.sylarix.mobilebiz.eldevan;

import android.content.Intent;
import android.os.Bundle;

import com.sylarix.mobile.BaseActivity;
import com.sylarix.mobile.util.ValidateUtils;
import com.sylarix.mobile.widget.InputView;

public class CustomInsureStep9_2 extends BaseActivity {

	private InputView name;
	private InputView sex;
	private InputView mobile;
	
	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.custom_insure_step9_2);
		setTitle("目标客户信息", "完成");
		name = (InputView) findViewById(R.id.name);
		sex = (InputView) findViewById(R.id.sex);
		mobile = (InputView) findViewById(R.id.mobile);
	}
	
	@Override
	protected void handleTitleBarEvent(int paramInt) {
		super.handleTitleBarEvent(paramInt);
		if (paramInt == RIGHT_BUTTON) {
			if (ValidateUtils.validate(this, new InputView[] {
					name, sex, mobile})) {
				// The launching intent is reused as the result data.
				Intent intent = getIntent();
				intent.putExtra("name", name.getText());
				intent.putExtra("sex", sex.getSelectView().getSelectedKey());
				intent.putExtra("mobile", mobile.getText());
				setResult(R.string.back, intent);
				finish();
			}
		}
	}
}
