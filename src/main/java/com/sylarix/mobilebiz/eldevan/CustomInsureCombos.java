/*
 * Lets the user pick one package ("套餐") from the static combosList and returns its serial number
 * and list position to the caller. The left list shows package names, and the sliding right pane,
 * built into a MenuHorizontalScrollView, shows the risks of the selected package. Each tap on a
 * package updates index, CombosSerialNo and the right pane together. The right pane's save button
 * then returns both values. The activity finishes at once if the list is null or empty.
 */
package com.sylarix.mobilebiz.eldevan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.sylarix.mobile.BaseActivity;
import com.sylarix.mobile.net.HttpClientResponse;
import com.sylarix.mobile.util.Notice;
import com.sylarix.mobile.widget.MenuHorizontalScrollView;
import com.sylarix.mobile.widget.SizeCallBackForMenu;
import com.sylarix.mobilebiz.eldevan.adapter.CombosAdapter;
import com.sylarix.mobilebiz.eldevan.adapter.CustomInsurePremAdapter;
import com.sylarix.mobilebiz.eldevan.bean.Combos;
import com.sylarix.mobilebiz.eldevan.bean.CustomRisk;

import java.util.ArrayList;

/**
 * 套餐选择
 */
public class CustomInsureCombos extends BaseActivity  implements AdapterView.OnItemClickListener{
	private LayoutInflater inflater;
	// 标题
	private TextView titleText;
	private Button titleBack;
	private Button titleSave;
	// 套餐
	private ArrayList<CustomRisk> prpdKindList;
	private CustomInsurePremAdapter adapterBuss;
	private ListView listViewItemkind;
	private ListView listViewCombos;
	private CombosAdapter combosAdapter;
	private MenuHorizontalScrollView scrollView;
	private View [] children;
	// 套餐编号
	private String CombosSerialNo;
	private View itemKindPage;
	// 套餐选择
	private int index;
	private String[] combos;
	/**
	 * Static and read directly in onCreate, so it must be filled before this activity starts; it
	 * is not copied.
	 */
	public static ArrayList<Combos> combosList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentViewNoTitle(R.layout.custom_insure_combos_select);		
		// 标题
		this.titleText = (TextView)findViewById(R.id.titleText);
		this.titleText.setText("套餐选择");
		this.titleBack = (Button)this.findViewById(R.id.titleBack);
		this.titleBack.setText("保费试算");
		this.titleBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		this.titleSave = (Button)findViewById(R.id.titleSave);
		this.titleSave.setVisibility(View.GONE);
		// Both the defaults and the first adapter data come from element 0, so an empty list has
		// to end the activity before they are read.
		if (combosList == null || combosList.isEmpty()) {
			finish();
			return;
		}
		// With no tap, the result is the first package: its serial number, with index at its
		// default of 0.
		this.CombosSerialNo = combosList.get(0).getCombosSerialNo();
		// 定义套餐名数组
		this.combos = new String[combosList.size()];
		for(int i=0;i<(CustomInsureCombos.combosList==null?0:CustomInsureCombos.combosList.size());i++) {
			combos[i] = combosList.get(i).getCombosName();
		}
		inflater = LayoutInflater.from(this);
		this.listViewCombos = (ListView) this.findViewById(R.id.list_tile1);
		this.combosAdapter = new CombosAdapter(this);
		this.listViewCombos.setAdapter(this.combosAdapter);
		this.combosAdapter.setData(combos);
		this.combosAdapter.selectItem(0);
		this.combosAdapter.notifyDataSetChanged();
		this.listViewCombos.setOnItemClickListener(this);
		// 初始化PrpdKindList
		this.prpdKindList = CustomInsureCombos.combosList.get(0).getRiskList();
		this.scrollView = (MenuHorizontalScrollView) findViewById(R.id.mScrollView);
		// The right pane is inflated separately and handed to the scroll view, so its own
		// titleBack and titleSave buttons are looked up from itemKindPage rather than from the
		// activity layout.
		itemKindPage = inflater.inflate(R.layout.custom_insure_combos_list, null);
		this.listViewItemkind = (ListView) itemKindPage.findViewById(R.id.list_tile);
		this.adapterBuss = new CustomInsurePremAdapter(this);
		this.listViewItemkind.setAdapter(this.adapterBuss);
		this.adapterBuss.setData(combosList.get(0).getRiskList());
		this.adapterBuss.notifyDataSetChanged();
		itemKindPage.findViewById(R.id.titleBack).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				scrollView.clickMenuBtn();
			}
		});
		itemKindPage.findViewById(R.id.titleSave).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("CombosSerialNo", CombosSerialNo);//传套餐号回去
				intent.putExtra("Index", index);//传INDEX回去
				// The result code is the resource id R.string.back, so the caller has to compare
				// against that same id to read CombosSerialNo and Index.
				CustomInsureCombos.this.setResult(R.string.back,intent);
				finish();
			}
		});
		// 隐藏左边
		View leftView = new View(this);
		leftView.setBackgroundColor(Color.TRANSPARENT);
		// The order matters to initViews: a transparent placeholder goes on the left and the risk
		// pane on the right.
		children = new View[] { leftView, itemKindPage };// 右边view
		scrollView.initViews(children, new SizeCallBackForMenu((Button) itemKindPage.findViewById(R.id.titleBack)), findViewById(R.id.layout));
		scrollView.setMenuBtn((Button) itemKindPage.findViewById(R.id.titleBack));
		// The same toggle is run by the pane's back button and by every package tap, so one call
		// here sets the starting slide position.
		scrollView.clickMenuBtn();
	}
	
	public MenuHorizontalScrollView getScrollView() {
		return scrollView;
	}


	public void setScrollView(MenuHorizontalScrollView scrollView) {
		this.scrollView = scrollView;
	}

	// 返回按钮退出
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if ((keyCode) == KeyEvent.KEYCODE_BACK) {
			// menuOut is a static flag on MenuHorizontalScrollView; when it is set, the back key
			// slides the pane back instead of closing the screen.
			if(MenuHorizontalScrollView.menuOut){
				scrollView.clickMenuBtn();
			}else{
				finish();
			}
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position maps straight into combosList, which gives the list order of the combo names
		// built in onCreate; for example, tapping the third row sets index 2 and loads
		// combosList.get(2).
		index=position;
		// 选择了套餐
		this.prpdKindList = combosList.get(position).getRiskList();
		this.combosAdapter.selectItem(position);
		this.adapterBuss.setData(prpdKindList);
		this.adapterBuss.notifyDataSetChanged();
		this.CombosSerialNo = combosList.get(position).getCombosSerialNo();
		scrollView.clickMenuBtn();
	}
	
	@Override
	public void afterWeakAsyncTask(int requestCode, HttpClientResponse result) {
		super.afterWeakAsyncTask(requestCode, result);
		// Failed requests only show the error text; nothing is retried.
		if (result.isSuccess() == false) {
			// 提示
			Notice.alert(this, result.getError());
		}
	}
}
