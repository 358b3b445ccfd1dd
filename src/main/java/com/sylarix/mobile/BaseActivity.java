/*
 * Base for the app's activities. After recreation, onCreate reloads the logged-in user's static
 * fields from SharedPreferences. The setContentView overrides install a custom title bar whose
 * buttons all report to onClick, which passes a button constant to the overridable
 * handleTitleBarEvent. The setTitle and setButtonGroup variants fill that bar, so a setContentView
 * overload with a title bar must run first. Database access uses one lazily fetched ORMLite helper
 * that onDestroy releases, and the asynExecute methods start HTTP tasks that report back through
 * the empty afterWeakAsyncTask and afterSetOption hooks.
 */
package com.sylarix.mobile;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.sylarix.mobile.datastore.DatabaseHelper;
import com.sylarix.mobile.net.HttpClientResponse;
import com.sylarix.mobile.task.HttpClientBaseExtTask;
import com.sylarix.mobile.task.HttpClientBaseTask;
import com.sylarix.mobile.task.HttpClientExtTask;
import com.sylarix.mobile.task.HttpClientTask;
import com.sylarix.mobile.task.SelectOptionTask;
import com.sylarix.mobile.widget.SelectView;
import com.sylarix.mobilebiz.eldevan.CustomApp;
import com.sylarix.mobilebiz.eldevan.CustomInsureParams;
import com.sylarix.mobilebiz.eldevan.R;
import com.sylarix.mobilebiz.eldevan.bean.CustomInfo;
import com.sylarix.mobilebiz.eldevan.bean.CustomLogonUser;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @title BaseActivity
 * @description 所有Activity都需要继承此类，提供以下功能： 1. 防止程序想ios一样，自动旋转屏幕 2. 自定义TitleBar
 */
public abstract class BaseActivity extends ScreenOrientationActivity implements
		View.OnClickListener {

	/**
	 * The five button constants are the values onClick passes to handleTitleBarEvent, one for each
	 * title-bar view.
	 */
	public static final int LEFT_BUTTON = 1; // 左侧按钮

	public static final int RIGHT_BUTTON = 2; // 右侧按钮

	public static final int GROUP_BUTTON_LEFT = 3; // 分组按钮：左

	public static final int GROUP_BUTTON_MID = 4; // 分组按钮：中

	public static final int GROUP_BUTTON_RIGHT = 5; // 分组按钮：右

	protected static final int RESULT_SELECTED = 100; // setResult的参数值：“项被选中”

	protected static final int DATA_REFRESHED = 101; // setResult的参数值：“数据刷新”

	/**
	 * Fetched on the first getHelper call and released in onDestroy; null means this activity
	 * holds no reference on the shared ORMLite helper.
	 */
	private DatabaseHelper databaseHelper = null;

	protected Button leftButton;
	protected Button rightButton;
	protected TextView titleView;
	protected String title;
	protected RadioGroup buttonGroup;
	protected RadioButton groupLeft;
	protected RadioButton groupMid;
	protected RadioButton groupRight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CustomApp.init(this);
		// A non-null bundle means the activity is being recreated, so the static login fields are
		// reloaded from the private preferences file named LogonUserCode; on a first launch they
		// are left as they are.
		if (savedInstanceState != null) {
			try {
				SharedPreferences share = this.getSharedPreferences(
						"LogonUserCode", Context.MODE_PRIVATE);
				if (share.contains("LogonUserCode")) {
					CustomLogonUser.LogonUserCode = share.getString(
							"LogonUserCode", "");
				}
				if (share.contains("LogonUserKey")) {
					CustomLogonUser.LogonRole = share.getString(
							"LogonUserKey", "");
				}
				// LoginInfo holds JSON text; if parsing throws, the customInfo load below is
				// skipped too, because both sit in the same try.
				if (share.contains("LoginInfo")) {
					CustomLogonUser.parser(new JSONObject(share.getString(
							"LoginInfo", "")));
				}
				CustomApp.customInfo = CustomInfo.getPersistent(this);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
 

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Android requires requestWindowFeature before any content is added and setFeatureInt
		// after it, so these three calls must stay in this order.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); // 自定义标题必须加这句
		super.setContentView(layoutResID);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar); // 自定义标题必须加这句
		// initTitle looks up the title-bar views inside the window's custom title, which exists
		// only once setFeatureInt has installed R.layout.titlebar.
		this.initTitle();
		
		// Only this layout-ID overload passes each value of CustomInsureParams.InputFiled,
		// together with this activity, to CustomInsureParams.setLableText; views set through
		// setContentView(View) skip this step.
		Map<String, String> inpututfiled=CustomInsureParams.InputFiled;
		Iterator iter = inpututfiled.entrySet().iterator(); 
		while (iter.hasNext()) { 
			Map.Entry entry = (Map.Entry) iter.next(); 
			CustomInsureParams.setLableText(this, (String) entry.getValue());	 
		} 
	}

	@Override
	public void setContentView(View view) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); // 自定义标题必须加这句
		super.setContentView(view);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar); // 自定义标题必须加这句
		this.initTitle();
	}

	/**
	 * No title bar is installed here, so initTitle never runs and the title-bar fields stay null;
	 * of the title methods, only setTitle(String) copes with that.
	 */
	protected void setContentViewNoTitle(int layoutResID) {
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 不显示标题栏

		super.setContentView(layoutResID);
	}

	protected void setContentViewNoTitle(View view) {
		super.setContentView(view);
	}

	/**
	 * Resets the bar to a bare title: both side buttons start hidden with empty text until a
	 * setTitle variant shows them. Every clickable view is wired to this activity's onClick.
	 */
	private void initTitle() {
		leftButton = (Button) this.findViewById(R.id.titleBack);
		rightButton = (Button) this.findViewById(R.id.titleSave);
		titleView = (TextView) this.findViewById(R.id.titleText);
		buttonGroup = (RadioGroup) findViewById(R.id.buttonGroup);
		groupLeft = (RadioButton) findViewById(R.id.groupLeft);
		groupMid = (RadioButton) findViewById(R.id.groupMid);
		groupRight = (RadioButton) findViewById(R.id.groupRight);
		titleView.setBackgroundDrawable(null);
		this.leftButton.setVisibility(View.GONE);
		this.rightButton.setVisibility(View.GONE);
		this.leftButton.setText("");
		this.rightButton.setText("");
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		groupLeft.setOnClickListener(this);
		groupMid.setOnClickListener(this);
		groupRight.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The left button always finishes the activity after handleTitleBarEvent returns, so a
		// subclass cannot keep the screen open from that hook; the other buttons only call the
		// hook.
		if (v == leftButton) {
			handleTitleBarEvent(LEFT_BUTTON);
			finish();
		} else if (v == rightButton) {
			handleTitleBarEvent(RIGHT_BUTTON);
		} else if (v == groupLeft) {
			handleTitleBarEvent(GROUP_BUTTON_LEFT);
		} else if (v == groupMid) {
			handleTitleBarEvent(GROUP_BUTTON_MID);
		} else if (v == groupRight) {
			handleTitleBarEvent(GROUP_BUTTON_RIGHT);
		}
	}

	/**
	 * @title setButtonGroup
	 * @description 隐藏标题文字，显示按钮组；中间按钮文字为空时隐藏中间按钮
	 */
	protected void setButtonGroup(String leftMsg, String midMsg, String rightMsg) {
		titleView.setVisibility(View.GONE);
		buttonGroup.setVisibility(View.VISIBLE);
		groupLeft.setText(leftMsg);
		groupRight.setText(rightMsg);
		// groupMid is only ever hidden here and never shown again, so a later call with middle
		// text sets its label but leaves it hidden.
		if (midMsg == null || "".equals(midMsg)) {
			groupMid.setVisibility(View.GONE);
		} else {
			groupMid.setText(midMsg);
		}
	}

	protected void setTitle(String text) {
		// titleView is null when no custom title bar was installed, for example after
		// setContentViewNoTitle. The text then goes to the window's normal title, and the title
		// field is not updated.
		if (titleView == null) {
			super.setTitle(text);
		} else {
			setTitle(false, text, null);
		}
	}

	protected void setTitle(boolean hasLeft, String text) {
		setTitle(hasLeft, text, null);
	}

	/**
	 * @title setTitle
	 * @description 设置标题：左按钮背景，标题
	 * @param leftButtonParamInt
	 */
	protected void setTitle(int leftButtonParamInt, String text) {
		setTitle(leftButtonParamInt, text, null);
	}

	protected void setTitle(String text, String rightText) {
		setTitle(false, text, rightText);
	}

	protected void setTitle(String text, int rightButtonParamInt) {
		setTitle(false, text, rightButtonParamInt);
	}
	
	/**
	 * @title setTitle
	 * @description 设置标题：左返回按钮，标题，右侧文字按钮
	 */
	protected void setTitle(boolean hasLeft, String text, String rightText) {
		this.title = text;
		titleView.setText(text);
		// These setTitle variants only ever switch visibility on, never off, so a button shown by
		// an earlier call stays visible.
		if (rightText != null) {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText(rightText);
			rightButton.setBackgroundResource(R.drawable.btn_rt_active);
		}
		if (hasLeft) {
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setBackgroundResource(R.drawable.tab_login_jiantou);
		}
	}

	protected void setTitle(boolean hasLeft, String text,
			int rightButtonParamInt) {
		this.title = text;
		titleView.setText(text);
		// -1 means no right button; any other value is used as the right button's background
		// drawable.
		if (rightButtonParamInt != -1) {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setBackgroundResource(rightButtonParamInt);
		}
		if (hasLeft) {
			// The left button shows the text from getLastTitle, and it stays hidden when that text
			// is null or empty, even though hasLeft is true.
			String img = this.getLastTitle();
			if (img != null && !"".equals(img)) {
				leftButton.setVisibility(View.VISIBLE);
				leftButton.setText(img);
			}
		}
	}

	/**
	 * @title setTitle
	 * @description 设置标题：左按钮，标题，右侧文字按钮
	 */
	protected void setTitle(int leftButtonParamInt, String text,
			String rightText) {
		this.title = text;
		titleView.setText(text);
		if (rightText != null) {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText(rightText);
		}
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setBackgroundResource(leftButtonParamInt);
	}

	/**
	 * @title setTitle
	 * @description 设置标题：左按钮，标题，右侧图标按钮
	 */
	protected void setTitle(int leftButtonParamInt, String text,
			int rightButtonParamInt) {
		this.title = text;
		titleView.setText(text);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setBackgroundResource(rightButtonParamInt);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setBackgroundResource(leftButtonParamInt);
	}
	
	/**
	 * Returns the text last given to one of the bar-filling setTitle variants, or null if none has
	 * run.
	 */
	protected String getTitle2() {
		return this.title;
	}

	/**
	 * Empty hook that onClick calls with one of the button constants; subclasses override it to
	 * react.
	 */
	protected void handleTitleBarEvent(int type) {
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		try {
			super.onRestoreInstanceState(savedInstanceState);
		} catch (Exception ex) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releasing only when this activity fetched the helper keeps the ORMLite reference count
		// balanced, with one release for each getHelper fetch.
		if (databaseHelper != null) {
			OpenHelperManager.releaseHelper();
			databaseHelper = null;
		}
	}

	public DatabaseHelper getHelper() {
		if (databaseHelper == null) {
			databaseHelper = OpenHelperManager.getHelper(this,
					DatabaseHelper.class);
		}
		return databaseHelper;
	}

	/**
	 * The cast is unchecked, so the Dao type the caller assigns to must match what the helper
	 * returns for clazz, or a ClassCastException appears at the call site.
	 */
	@SuppressWarnings("unchecked")
	public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz)
			throws SQLException {
		return (D) getHelper().getDao(clazz);
	}

	protected void asynExecute(int asyncServerType, String entityCode,
			String method, String[][] array) {
		new HttpClientBaseTask(this).execute(asyncServerType, entityCode,
				method, array);
	}

	/**
	 * 提交参数到服务器
	 * 
	 * @param asyncServerType
	 * @param entityCode
	 * @param method
	 */
	protected void asynExecute(int asyncServerType, String entityCode,
			String method, Map<String, Object> params) {
		new HttpClientBaseTask(this).execute(asyncServerType, entityCode,
				method, params);
	}

	/**
	 * 提交参数到服务器
	 * 
	 * @param asyncServerType
	 * @param entityCode
	 * @param method
	 * @param urls
	 */
	protected void asynExecute(int asyncServerType, String entityCode,
			String method, String[][] array, String[] urls) {
		new HttpClientTask(this).execute(asyncServerType, entityCode, method,
				array, urls);
	}

	protected void asynExecute(int asyncServerType, Object[][] array) {
		// The column count of the first row picks the task: rows with four or more columns go to
		// HttpClientExtTask, and rows with up to three go to HttpClientBaseExtTask. An empty outer
		// array throws ArrayIndexOutOfBoundsException here.
		if (array[0].length > 3) {
			new HttpClientExtTask(this).execute(asyncServerType, array);
		} else {
			new HttpClientBaseExtTask(this).execute(asyncServerType, array);
		}
	}

	protected void asynSetOption(SelectView dropDown, String entityCode,
			String method, String[][] array, String idName, String textName) {
		new SelectOptionTask(this).execute(dropDown, entityCode, method, array,
				idName, textName);
	}

	/**
	 * @title afterSetOption
	 * @description SelectOptionTask设置下拉框后处理事件
	 * @param success
	 *            解析是否成功
	 * @param message
	 *            解析错误消息
	 * @param array
	 *            解析结果数据
	 */
	public void afterSetOption(final SelectView dropDown, boolean success,
			String message, String[][] array) {
	}

	/**
	 * @title afterWeakAsyncTask
	 * @description HttpClientBaseTask调用事件，相当于afterExecute
	 * @param success
	 *            解析是否成功
	 * @param message
	 *            解析错误消息
	 * @param array
	 *            解析结果数据
	 */
	public void afterWeakAsyncTask(int asyncTypeIndex, boolean success,
			String message, String[][] array) {
	}

	/**
	 * @title afterWeakAsyncTask
	 * @description 异步任务完成后调用事件，相当于afterExecute
	 * @param result
	 *            返回结果数据
	 */
	public void afterWeakAsyncTask(int asyncTypeIndex, HttpClientResponse[] result) {

	}
	
	public void afterWeakAsyncTask(int asyncTypeIndex, HttpClientResponse result) {
	}

	public void afterWeakAsyncTask(int asyncTypeIndex, List<String[][]> arrays) {
	}
	
	/**
	 * Converts density-independent pixels to pixels, adding 0.5 so the int cast rounds to the
	 * nearest value: 10 dp at density 1.5 gives 15.5, which is cast to 15.
	 */
	public static int dip2px(Context context, float dpValue){
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
	}
	
	
	/**
	 * The inverse conversion: 15 px at density 1.5 gives 10 plus 0.5, which is cast to 10.
	 */
	public static int px2dip(Context context, float pxValue){
		final float scale = context.getResources().getDisplayMetrics().density;  
		return (int) (pxValue / scale + 0.5f);   
	}
}
