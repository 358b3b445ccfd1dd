/*
 * Lists the documents recorded in the local document database and lets the user open, delete or
 * clear them. onCreate builds the dialog, list, adapter and DocDataDBManager in initObj, binds
 * them to views in initView, warns if the table is empty, then starts loadDocList. Database and
 * file work runs on new background threads that report back only through the handler: messages 0
 * and 1 show and dismiss the progress dialog, and 2 hands the adapter a fresh list, so UI objects
 * are touched on the main thread. delete and clear both end by calling loadDocList to refresh the
 * list.
 */
package com.eldevan.activity.auxtools;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldevan.R;
import com.eldevan.activity.view.refresh.PullToRefreshListView;
import com.eldevan.adapter.DocListViewAdapter;
import com.eldevan.common.BaseActivity;
import com.eldevan.common.EsalesHomeListener;
import com.eldevan.common.IndexListener;
import com.eldevan.common.InfoCenterListener;
import com.eldevan.common.MyActivityListener;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.MyCustomerListener;
import com.eldevan.common.entity.Doc;
import com.eldevan.common.sqlite.DocDataDBManager;
import com.eldevan.common.sqlite.JcContentManager;
import com.eldevan.common.utils.DialogUtil;
import com.eldevan.common.utils.FileOpenUtil;
import com.eldevan.common.utils.FileUtil;
import com.eldevan.common.utils.LogUtil;
import com.eldevan.common.utils.StringUtil;
import com.eldevan.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DocManagerActivity extends BaseActivity implements View.OnClickListener {

	private ImageView activity; // 我的活动
	private ImageView customer; // 我的客户
	private ImageView consult; // 辅助工具
	private ProgressDialog progress;
	private ImageButton btnBack;
	private TextView tvTitle;
	private Button btnClear;
	private String title;
	private String docDir;
	/**
	 * Starts as the list the adapter was built with and is replaced by each message 2; item click
	 * positions index into it, so it must match what the adapter shows.
	 */
	private List<Doc> listDocs;
	private DocListViewAdapter adapter;
	private DocDataDBManager docDataDBManager;
	private PullToRefreshListView pull_listview;
	private ListView listView;
	private JcContentManager jc_dbm;
	private PullToRefreshListView PullToRefreshListView;
	private DocManagerActivity context;
	private ImageView exhibition;//e动展业
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				progress.show();
				break;
			case 1:
				progress.dismiss();
				break;
			case 2:
				if (listDocs != null) {
					// Empties the list being replaced before the reference moves to msg.obj, which
					// is the separate list returned by findAll.
					listDocs.clear();
				}
				listDocs = (List<Doc>) msg.obj;
				// The adapter now holds the same list object as listDocs, so a clicked position
				// finds the row the user sees.
				adapter.changeData(listDocs);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doc_manager);
		context = this;
		MyActivityManager.getInstance().addActivity(context);
		initialBottomNav();
		init();
	}

	@Override
	protected void onDestroy() {
		// Drops the loaded Doc rows when the screen is torn down.
		if (listDocs != null) {
			listDocs.clear();
		}
		super.onDestroy();
	}

	/**
	 * 初始化
	 */
	private void init() {
		// Order matters: initObj creates the adapter and DocDataDBManager that initView and
		// checkEmpty use, and the list view needs its adapter before loadDocList posts message 2.
		initObj();
		initView();
		checkEmpty();
		loadDocList();
	}

	/**
	 * 检查文档是否是空
	 */
	private void checkEmpty() {
		// Only shows a toast; the load still runs and produces an empty list.
		if (docDataDBManager.isEmpty()) {
			ToastUtil.show(context, "没有文档", Toast.LENGTH_LONG,
					Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * 初始化对象
	 */
	private void initObj() {
		title = "文档管理";
		// Documents live under SFA/DOC on the storage root from FileUtil; clear and
		// InfoCenterDetailActivity build the same path.
		docDir = FileUtil.getSDPath() + "/SFA/DOC";
		if (StringUtil.isNullOrEmpty(docDir)) {
			ToastUtil.show(context, "无法获得SD卡,请检查手机", Toast.LENGTH_LONG,
					Gravity.CENTER, 0, 0);
			finish();
		}
		progress = DialogUtil.createProgressDialog(context, null, "正在查找文档...",
				-1, true, 0);
		listDocs = new ArrayList<Doc>();
		adapter = new DocListViewAdapter(context, listDocs);
		docDataDBManager = new DocDataDBManager(context);
	}

	/**
	 * 初始控件
	 */
	private void initView() {
		btnBack = (ImageButton) findViewById(R.id.ib_back);
		btnClear = (Button) findViewById(R.id.btn_clear);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(title);
		btnBack.setOnClickListener(context);
		btnClear.setOnClickListener(context);
		pull_listview = (PullToRefreshListView) findViewById(R.id.pull_listview);
		// Pull-to-refresh, pull-to-load and scroll loading are all off, so the widget acts as a
		// plain list refreshed only by loadDocList.
		pull_listview.setPullLoadEnabled(false);
		pull_listview.setPullRefreshEnabled(false);
		pull_listview.setScrollLoadEnabled(false);
		listView = pull_listview.getRefreshableView();
		listView.setDivider(null);
		listView.setSelector(R.drawable.listview_selector);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// An item with an empty path, or a file with no viewer intent, is ignored.
				String filePath = listDocs.get(position).getPath();
				if (!StringUtil.isNullOrEmpty(filePath)) {
					Intent intent = FileOpenUtil.getOpenFileIntent(filePath);
					if (intent != null) {
						context.startActivity(intent);
					}
				}

			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Held as final so the confirm callback deletes the row that was long-pressed,
				// even if listDocs is replaced before the user answers.
				final Doc doc = listDocs.get(position);
				DialogUtil.showDialog(context, -1, "提示", "您确定要删除该文档吗？", null,
						true, "是", "否", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								delete(doc);
							}
						}, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						});
				// Returning true consumes the long press, so no item click fires after it.
				return true;
			}
		});
	}

	/**
	 * 底部导航初始化设置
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

	/**
	 * 从数据库加载文档列表
	 */
	private void loadDocList() {
		// Runs findAll off the main thread; message 0 shows the dialog first and 1 dismisses it
		// before 2 delivers the rows.
		new Thread() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
				List<Doc> docs = listDocs;
				if (docs != null) {
					// Reads into a new list, so listDocs and the adapter only see the new rows
					// once message 2 swaps them in and calls changeData.
					docs = docDataDBManager.findAll();
				}
				handler.sendEmptyMessage(1);
				handler.obtainMessage(2, docs).sendToTarget();
			}
		}.start();
	}

	// 点击事件集合
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ib_back: // 返回按钮
			finish();
			break;
		case R.id.btn_clear:
			DialogUtil.showDialog(context, -1, "提示", "确定要清空吗？", null, true, "是",
					"否", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							clear();
						}
					}, null);
			break;
		default:
			break;
		}
	}

	/**
	 * 清空
	 */
	public void clear() {
		new Thread() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
				// delAll returns the number of rows removed; fewer than one is only logged and the
				// files are still cleared. Example: an already empty table gives 0, which logs an
				// error and carries on.
				long rows = docDataDBManager.delAll();
				if (rows < 1) {
					LogUtil.log(LogUtil.ERROR, "清空操作失败 rows=" + rows);
				}
				String DocDir = FileUtil.getSDPath() + "/SFA/DOC";
				FileUtil.clearFiles(DocDir);
				handler.sendEmptyMessage(1);
				// Starts a further thread from this one, whose own messages 0 and 1 show and hide
				// the dialog again around the reload.
				loadDocList();
			}
		}.start();
	}

	/**
	 * 删除一条数据
	 * 
	 * @param doc
	 */
	public void delete(final Doc doc) {
		new Thread() {
			public void run() {
				// A failed row delete is only logged; the file is removed and the list reloaded
				// either way.
				boolean b = docDataDBManager.delBy_id(doc.getId());
				if (!b) {
					LogUtil.log(LogUtil.ERROR, "删除一条数据失败 _id=" + doc.getId());
				}
				FileUtil.delFile(doc.getPath());
				loadDocList();
			}
		}.start();
	}
}
