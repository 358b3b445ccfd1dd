/*
 * Shows the locally saved quote plans, newest modification first, and lets the user either pick
 * one or delete the checked ones. Picking one returns that plan's id under "history" with
 * RESULT_OK. Deleting gathers the checked beans on the UI thread and sends each to
 * SyncCarQuoteManager.deleteUploadData on a worker thread. It then returns to the UI thread to
 * close the progress dialog, clear the checks and re-read the list with refresh().
 */
package com.eldevan.activity.esales;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.eldevan.R;
import com.eldevan.activity.login.ConnectionDetector;
import com.eldevan.adapter.CalculateHistoryListAdapter;
import com.eldevan.common.BaseActivity;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.entity.CarQuoteBasicInfoBean;
import com.eldevan.common.sqlite.CarQuoteBasicInfoManager;
import com.eldevan.common.utils.ToastUtil;
import com.eldevan.sync.SyncCarQuoteManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 报价历史：列出已保存的报价方案（试算记录 id 为 0 的除外），点选一条返回其编号（"history"）给报价界面；
 * 勾选的方案可删除（后台与本地一起删除）
 */
public class CalculatePremiumHistoryActivity extends BaseActivity {

	private CarQuoteBasicInfoManager carQuoteBasicInfoManager;
	private CalculateHistoryListAdapter adapter;
	private ListView lv_history;
	private View tv_empty;
	private ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calculate_premium_history);
		MyActivityManager.getInstance().addActivity(this);
		carQuoteBasicInfoManager = new CarQuoteBasicInfoManager(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("请稍候...");

		((ImageButton) findViewById(R.id.ib_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_empty = findViewById(R.id.tv_empty);
		lv_history = (ListView) findViewById(R.id.lv_history);
		// The adapter starts with no data; the refresh() call right after fills it from the local
		// table.
		adapter = new CalculateHistoryListAdapter(this, null);
		lv_history.setAdapter(adapter);
		refresh();
		lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CarQuoteBasicInfoBean bean = (CarQuoteBasicInfoBean) adapter.getItem(position);
				Intent intent = new Intent();
				intent.putExtra("history", bean.getId());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		((Button) findViewById(R.id.btn_delete)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delete();
			}
		});
	}

	/** 重新读取本地保存的方案 */
	private void refresh() {
		List<CarQuoteBasicInfoBean> list = carQuoteBasicInfoManager
				.queryData("SELECT * FROM SFA_CARQUOTE_BASIC_INFO WHERE id <> '0' ORDER BY modifytime DESC");
		adapter.changeData(list);
		// When the result is empty, the empty-hint view replaces the list.
		tv_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
		lv_history.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
	}

	/** 删除勾选的方案 */
	private void delete() {
		final List<CarQuoteBasicInfoBean> checked = new ArrayList<CarQuoteBasicInfoBean>();
		for (int i = 0; i < adapter.getCount(); i++) {
			CarQuoteBasicInfoBean bean = (CarQuoteBasicInfoBean) adapter.getItem(i);
			// The check map is keyed by plan id; Boolean.TRUE.equals treats a missing or null
			// entry as unchecked.
			if (Boolean.TRUE.equals(adapter.getCheckMap().get(bean.getId()))) {
				checked.add(bean);
			}
		}
		if (checked.isEmpty()) {
			ToastUtil.show(this, "请勾选要删除的方案", Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);
			return;
		}
		// The network check runs before the progress dialog is shown, so an offline tap leaves no
		// dialog to dismiss.
		if (!new ConnectionDetector(this).isConnectingToInternet()) {
			ToastUtil.show(this, "没有连接到网络,暂时无法删除", Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);
			return;
		}
		progressDialog.show();
		new Thread() {
			public void run() {
				SyncCarQuoteManager syncCarQuoteManager = new SyncCarQuoteManager(CalculatePremiumHistoryActivity.this);
				int failed = 0;
				for (CarQuoteBasicInfoBean bean : checked) {
					// Any non-zero return counts as a failure. For example, three checked plans
					// with one non-zero result give failed = 1 and the "删除失败" toast.
					if (syncCarQuoteManager.deleteUploadData(bean) != 0) {
						failed++;
					}
				}
				final String msg = failed == 0 ? "删除成功" : "删除失败";
				// UI work after the background loop must run on the main thread. refresh()
				// re-reads the database, so plans removed by the sync manager drop out of the
				// list.
				runOnUiThread(new Runnable() {
					public void run() {
						progressDialog.dismiss();
						adapter.configCheckMap(false);
						refresh();
						ToastUtil.show(CalculatePremiumHistoryActivity.this, msg, Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);
					}
				});
			}
		}.start();
	}
}
