/*
 * Shows the support contact for the current user and lets them call, text or email it. The contact
 * is the first row of the local user_support table for the id stored under "userId" in
 * "UserPrefs"; without an id or a matching row, the text views keep their layout text. Tapping the
 * phone view goes through onClick to alert, which offers a call or an SMS. The send-mail button
 * asks for confirmation, then passes the shown address, two string resources and the log file path
 * to CommonUtil.getMail and starts the resulting intent.
 */
package com.eldevan.activity.auxtools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.common.BaseActivity;
import com.eldevan.common.EsalesHomeListener;
import com.eldevan.common.IndexListener;
import com.eldevan.common.InfoCenterListener;
import com.eldevan.common.MyActivityListener;
import com.eldevan.common.MyCustomerListener;
import com.eldevan.common.entity.UserSupportEntity;
import com.eldevan.common.sqlite.UserSupportManager;
import com.eldevan.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户支持界面
 * 
 * 
 */
public class UserSupportActivity extends BaseActivity implements
		OnClickListener {

	/**
	 * onClick reads this view's text back, so the number that is displayed is the number that gets
	 * dialled.
	 */
	private TextView phoneTV; // 电话
	private TextView tv_email;// E-mail

	private ImageView activity, customer, exhibition, consult;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.user_support);
		initialBottomNav();

		// 返回
		ImageButton ib_back = (ImageButton) this.findViewById(R.id.ib_back);
		ib_back.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				finish();
			}
		});

		phoneTV = (TextView) findViewById(R.id.tv3);// 电话
		tv_email = (TextView) findViewById(R.id.tv4);// E-mail

		// 获取user_id,不为空时从本地数据库查询用户支持信息
		SharedPreferences preferences = getSharedPreferences("UserPrefs",
				Context.MODE_PRIVATE);
		String salesmen_no = preferences.getString("userId", null);
		// Starts as an empty list so the display step below is skipped when no user id is stored.
		List<UserSupportEntity> list = new ArrayList<UserSupportEntity>();
		// An empty id is treated the same as a missing one, and the query is skipped.
		if (salesmen_no != null && !"".equals(salesmen_no)) {
			// Single quotes in the id are doubled so the value stays inside the SQL string
			// literal, for example ab'c becomes ab''c. Rows whose syncstatus is '3' are left out,
			// and the descending brhlevelno order decides which row comes first, since only
			// list.get(0) is shown.
			String sql = "select * from user_support where syncstatus !='3' and salesmen_no ='"
					+ salesmen_no.replace("'", "''") + "' order by brhlevelno desc";
			UserSupportManager us_dbm = new UserSupportManager(this);
			list = us_dbm.queryData(sql);
		}
		// 页面显示
		if (list != null && list.size() > 0) {

			((TextView) findViewById(R.id.tv1)).setText(list.get(0)
					.getUsername() == null ? "" : list.get(0).getUsername());

			((TextView) findViewById(R.id.tv2)).setText(list.get(0)
					.getOrganizationname() == null ? "" : list.get(0)
					.getOrganizationname());

			String phone = "";
			phone = list.get(0).getMobilephone() == null ? "" : list.get(0)
					.getMobilephone();
			// A blank or whitespace-only phone leaves the layout text in place; a non-blank one is
			// shown untrimmed, and onClick trims it later.
			if (!"".equals(phone.trim())) {
				phoneTV.setText(phone);
			}

			String email = "";
			email = list.get(0).getEmail() == null ? "" : list.get(0).getEmail();
			if (!"".equals(email.trim())) {
				tv_email.setText(email);
			}
		}

		// Registered on the activity itself; onClick tells the phone view apart by reference.
		phoneTV.setOnClickListener(this);

		Button search = (Button) findViewById(R.id.bt_sendMail);
		search.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				AlertDialog.Builder builder = new AlertDialog.Builder(
						UserSupportActivity.this);
				builder.setTitle("提示");
				builder.setMessage("请在管理员主动提出需要您提供错误日志的时候再发送，平时请慎用。谢谢您的支持与理解！是否要将错误日志发送给系统管理员？");
				builder.setCancelable(false);
				// 设置一个PositiveButton
				builder.setPositiveButton("发送",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int id) {

								// The log path is built from the external storage root each time
								// the send button is confirmed.
								String logFilePathString = Environment
										.getExternalStorageDirectory()
										.getAbsolutePath() + "/SFA/sfa_log.txt";
								// The recipient is whatever the email view shows, so it follows
								// the loaded contact or, failing that, the view's initial text.
								String address = tv_email.getText().toString();
								String targetTitle = getString(R.string.support_mailTitle);
								// Title and body fall back to empty strings before they are handed
								// to CommonUtil.getMail.
								targetTitle = targetTitle == null ? ""
										: targetTitle;
								String content = getString(R.string.support_mailContent);
								content = content == null ? "" : content;

								Intent i = CommonUtil.getMail(address,
										targetTitle, content, logFilePathString);

								startActivity(i);

							}
						});
				// 设置一个NegativeButton
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
				AlertDialog alert = builder.create();
				alert.show();

			}
		});
	}

	/**
	 * 初始化底部的导航
	 */
	private void initialBottomNav() {

		consult = (ImageView) this.findViewById(R.id.consult);
		consult.setImageResource(R.drawable.tab_tool_select);

		ImageView index = (ImageView) this.findViewById(R.id.index);
		index.setOnClickListener(new IndexListener(this));

		customer = (ImageView) this.findViewById(R.id.customer);
		customer.setOnClickListener(new MyCustomerListener(this));

		activity = (ImageView) this.findViewById(R.id.activity);
		activity.setOnClickListener(new MyActivityListener(this));

		exhibition = (ImageView) this.findViewById(R.id.exhibition);
		exhibition.setOnClickListener(new EsalesHomeListener(this));

		consult = (ImageView) this.findViewById(R.id.consult);
		consult.setOnClickListener(new InfoCenterListener(this));
	}

	/**
	 * 
	 * 呼出短信和电话
	 * 
	 * 
	 * 
	 * @param phoneNumber
	 */
	public void alert(final String phoneNumber) {

		// The positive button dials the number directly with ACTION_CALL, and the negative button
		// opens an SMS composer through an smsto: URI.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(phoneNumber);
		// 设置一个PositiveButton
		builder.setPositiveButton("电话",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int id) {

						// The trimmed text from the phone view is appended to the scheme as-is.
						Uri uri = Uri.parse("tel:" + phoneNumber);

						Intent intent = new Intent(Intent.ACTION_CALL, uri);
						UserSupportActivity.this.startActivity(intent);
					}
				});
		// 设置一个NegativeButton
		builder.setNegativeButton("短信",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int id) {

						Uri uri = Uri.parse("smsto:" + phoneNumber);

						Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
						UserSupportActivity.this.startActivity(intent);
					}
				});
		AlertDialog alert = builder.create();
		alert.show();

	}

	@Override
	public void onClick(View v) {
		// Only the phone view is registered with this listener, and an empty or whitespace-only
		// number shows no dialog.
		if (v == phoneTV) {

			String phoneNum = phoneTV.getText().toString().trim();

			if (phoneNum != null && phoneNum.length() > 0) {

				alert(phoneNum);
			}

		}
	}

}
