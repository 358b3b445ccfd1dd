/*
 * Writes the title extra into the launching intent before the parent's onCreate reads it,
 * replacing any title the caller passed.
 */
package com.eldevan.activity.esales;

import android.os.Bundle;

import com.eldevan.activity.auxtools.InfoCenterListActivity;

/**
 * 产品检索：资讯中心列表，栏目由调用方传入（channelid），标题为“产品检索”
 */
public class ProductSearchActivity extends InfoCenterListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("title", "产品检索");
		super.onCreate(savedInstanceState);
	}
}
