/*
 * Shows the about layout with the shared bottom navigation bar and a back button. onCreate
 * inflates the layout, registers the activity with the MyActivityManager singleton, then
 * highlights the tools tab and attaches one listener per navigation icon.
 */
package com.eldevan.activity.auxtools;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.eldevan.R;
import com.eldevan.common.BaseActivity;
import com.eldevan.common.EsalesHomeListener;
import com.eldevan.common.IndexListener;
import com.eldevan.common.InfoCenterListener;
import com.eldevan.common.MyActivityListener;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.MyCustomerListener;

public class AboutActivity extends BaseActivity{

	private ImageView activity; // 我的活动
	private ImageView customer; // 我的客户
	private ImageView consult; // 辅助工具
	private ImageView exhibition;//e动展业
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		MyActivityManager.getInstance().addActivity(this);
		// Has to run after setContentView, because its findViewById lookups read the inflated
		// about layout and would find nothing before it.
		initialBottomNav();
		ImageButton btnBack = (ImageButton) findViewById(R.id.ib_back);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ends only this activity, the same as the system back key would.
				finish();
			}
		});
	}
	
	/**
	 * Highlights the tools tab and wires the five bottom navigation targets; called from onCreate.
	 */
	private void initialBottomNav() {
		((ImageView) findViewById(R.id.consult))
		.setImageResource(R.drawable.tab_tool_select);

		((ImageView) findViewById(R.id.index)).setOnClickListener(new IndexListener(
				this));
		((ImageView) findViewById(R.id.customer))
				.setOnClickListener(new MyCustomerListener(this));
		((ImageView) findViewById(R.id.activity))
				.setOnClickListener(new MyActivityListener(this));
		((ImageView) findViewById(R.id.exhibition))
				.setOnClickListener(new EsalesHomeListener(this));
		((ImageView) findViewById(R.id.consult))
				.setOnClickListener(new InfoCenterListener(this));
	}
}
