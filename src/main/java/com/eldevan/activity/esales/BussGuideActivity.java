/*
 * Shows a business-guide menu with vehicle and non-vehicle insurance topics, each split into
 * underwriting, claims and service. Each of the six topics opens InfoCenterListActivity with two
 * extras, a channel id string and the title to show, and the handlers differ only in those two
 * values. The bottom navigation highlights the insurance tab, and the screen registers itself with
 * MyActivityManager when created.
 */
package com.eldevan.activity.esales;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.activity.auxtools.InfoCenterListActivity;
import com.eldevan.common.BaseActivity;
import com.eldevan.common.CommonApplication;
import com.eldevan.common.EsalesHomeListener;
import com.eldevan.common.IndexListener;
import com.eldevan.common.InfoCenterListener;
import com.eldevan.common.MyActivityListener;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.MyCustomerListener;

/**
 * 业务指引 车险 +非车险
 * 
 */
public class BussGuideActivity extends BaseActivity {

	private ImageView activity, customer, exhibition, consult;
	private CommonApplication commApp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.esales_bussguide);
		MyActivityManager.getInstance().addActivity(this);
		initialBottomNav();

		// 返回
		ImageButton bt1 = (ImageButton) this.findViewById(R.id.ib_back);
		bt1.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				finish();
			}
		});

		// 跳转到车险承保
		TextView tv1 = (TextView) this.findViewById(R.id.tv01);
		tv1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BussGuideActivity.this,
						InfoCenterListActivity.class);
				// The channel id and title travel together as extras, so both must be changed as a
				// pair when a topic is edited or added.
				intent.putExtra("channelid", "162");
				intent.putExtra("title", "车险承保");
				startActivity(intent);

			}
		});

		// 跳转到车险理赔
		TextView tv2 = (TextView) this.findViewById(R.id.tv02);
		tv2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BussGuideActivity.this,
						InfoCenterListActivity.class);
				// Same pattern as above, with the vehicle claims channel and title.
				intent.putExtra("channelid", "163");
				intent.putExtra("title", "车险理赔");
				startActivity(intent);

			}
		});

		// 跳转到车险服务
		TextView tv3 = (TextView) this.findViewById(R.id.tv03);
		tv3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BussGuideActivity.this,
						InfoCenterListActivity.class);
				// Channels 162 to 164 cover the vehicle topics in the order underwriting, claims,
				// service.
				intent.putExtra("channelid", "164");
				intent.putExtra("title", "车险服务");
				startActivity(intent);

			}
		});
		// 跳转到非车险承保
		TextView tv4 = (TextView) this.findViewById(R.id.tv04);
		tv4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BussGuideActivity.this,
						InfoCenterListActivity.class);
				// Channels 165 to 167 repeat that order for the non-vehicle topics.
				intent.putExtra("channelid", "165");
				intent.putExtra("title", "非车险承保");
				startActivity(intent);

			}
		});

		// 跳转到非车险理赔
		TextView tv5 = (TextView) this.findViewById(R.id.tv05);
		tv5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BussGuideActivity.this,
						InfoCenterListActivity.class);
				intent.putExtra("channelid", "166");
				intent.putExtra("title", "非车险理赔");
				startActivity(intent);

			}
		});

		// 跳转到非车险服务
		TextView tv6 = (TextView) this.findViewById(R.id.tv06);
		tv6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BussGuideActivity.this,
						InfoCenterListActivity.class);
				intent.putExtra("channelid", "167");
				intent.putExtra("title", "非车险服务");
				startActivity(intent);

			}
		});
	}

	/**
	 * 初始化底部的导航
	 */
	private void initialBottomNav() {

		// 激活制定的图标
		((ImageView) findViewById(R.id.exhibition))
				.setImageResource(R.drawable.tab_insure_select);

		// The insurance tab has already been highlighted above; the remaining tabs only get their
		// click listeners here.
		ImageView index = (ImageView) this.findViewById(R.id.index);
		index.setOnClickListener(new IndexListener(this));

		customer = (ImageView) this.findViewById(R.id.customer);
		customer.setOnClickListener(new MyCustomerListener(this));

		activity = (ImageView) this.findViewById(R.id.activity);
		activity.setOnClickListener(new MyActivityListener(this));

		exhibition = (ImageView) this.findViewById(R.id.exhibition);
		// The highlighted insurance tab still gets EsalesHomeListener, so tapping it behaves like
		// tapping any other tab.
		exhibition.setOnClickListener(new EsalesHomeListener(this));

		consult = (ImageView) this.findViewById(R.id.consult);
		consult.setOnClickListener(new InfoCenterListener(this));
	}

}
