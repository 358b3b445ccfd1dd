/*
 * Loads the current user's business card from the local SalesmenCardManager, fills six edit fields
 * with it, and on save copies the fields back into the same entity. The entity is posted as JSON
 * to the card-update URL on a worker thread. Only when the server answers resultCode 1 is the card
 * written to the local table and the screen finished.
 */
package com.eldevan.activity.esales;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import com.eldevan.R;
import com.eldevan.common.BaseActivity;
import com.eldevan.common.Constants;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.entity.SalesmenCardEntity;
import com.eldevan.common.sqlite.SalesmenCardManager;
import com.eldevan.common.utils.CommonUtil;
import com.eldevan.common.utils.HttpUtil;
import com.eldevan.common.utils.TimeUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/***
 * 名片编辑界面：修改名片（联系方式、地址、经历、荣誉、业绩），存到后台与本地后返回名片展示界面
 * */
public class MyBusinessCardUpdateActivity extends BaseActivity {

	private SalesmenCardManager sc_dbm;
	private SalesmenCardEntity entity;
	private EditText et_phone, et_email, et_address, et_experience, et_honour, et_achieve;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.esales_my_business_card_update);
		MyActivityManager.getInstance().addActivity(this);
		// 与名片展示界面相同：userFlag为SHOU_FLAG时按userShouId取名片，否则按userId
		SharedPreferences sp = getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
		// userShouId or userId chooses the card; a missing key leaves entity null and all fields
		// blank.
		String key = sp.getInt("userFlag", 0) == Constants.USERBEAN.SHOU_FLAG ? sp.getString("userShouId", null) : sp.getString("userId", null);
		sc_dbm = new SalesmenCardManager(this);
		entity = key == null ? null : sc_dbm.findByPrimaryKey(key);

		et_phone = (EditText) findViewById(R.id.et_phone);
		et_email = (EditText) findViewById(R.id.et_email);
		et_address = (EditText) findViewById(R.id.et_address);
		et_experience = (EditText) findViewById(R.id.et_experience);
		et_honour = (EditText) findViewById(R.id.et_honour);
		et_achieve = (EditText) findViewById(R.id.et_achieve);
		if (entity != null) {
			et_phone.setText(entity.getMobilephone());
			et_email.setText(entity.getEmail());
			et_address.setText(entity.getAddress());
			et_experience.setText(entity.getExperience());
			et_honour.setText(entity.getHonour());
			et_achieve.setText(entity.getPerformance());
		}

		((ImageButton) findViewById(R.id.ib_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Button btn_save = (Button) findViewById(R.id.btn_save);
		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 没有名片时无可保存
				if (entity == null) {
					finish();
					return;
				}
				// The edits are copied into the loaded entity before the request, so the in-memory
				// card already holds them even when the server rejects the save.
				entity.setMobilephone(et_phone.getText().toString());
				entity.setEmail(et_email.getText().toString());
				entity.setAddress(et_address.getText().toString());
				entity.setExperience(et_experience.getText().toString());
				entity.setHonour(et_honour.getText().toString());
				entity.setPerformance(et_achieve.getText().toString());
				// The modification time is refreshed on every save attempt.
				entity.setModifytime(TimeUtil.getDateTime());
				// 先存到后台（下次同步下载的即是改后的名片），成功后再存本地
				final List<NameValuePair> params = new ArrayList<NameValuePair>();
				// The whole entity is sent as one JSON string under the form field "para".
				params.add(new BasicNameValuePair("para", JSON.toJSONString(entity)));
				new Thread() {
					@Override
					public void run() {
						boolean saved = false;
						try {
							// Success needs resultCode to be exactly 1. Any other code, an
							// unparsable reply or a network exception leaves saved false.
							saved = 1 == JSON.parseObject(HttpUtil.post(Constants.Html_Url.My_CARDE_UPDATE, params)).getIntValue("resultCode");
						} catch (Exception e) {
							CommonUtil.SaveLog("MyBusinessCardUpdateActivity", "名片保存到后台出错", e);
						}
						final boolean ok = saved;
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// On failure the screen stays open with the edits intact, so the
								// user can try again.
								if (!ok) {
									Toast.makeText(MyBusinessCardUpdateActivity.this, "名片保存失败，请稍后再试", Toast.LENGTH_LONG).show();
									return;
								}
								List<SalesmenCardEntity> list = new ArrayList<SalesmenCardEntity>();
								list.add(entity);
								// RESULT_OK is set only when the local write does not return -1,
								// yet the screen finishes in both cases; this lets the caller tell
								// whether the local card changed.
								if (sc_dbm.insertOrUpdate(list) != -1) {
									setResult(RESULT_OK);
								}
								finish();
							}
						});
					}
				}.start();
			}
		});
	}
}
