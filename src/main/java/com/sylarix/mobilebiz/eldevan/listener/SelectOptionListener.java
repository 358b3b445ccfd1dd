/*
 * Supplies option lists to a SelectView or a DataPicker. It reads first from a local cache keyed
 * by paramType plus the joined comCode, and goes to the server through SelectOptionTask when the
 * cached list is too short. The SelectView constructors fill the view from the cache at once, and
 * onBeforeSelected then decides before each opening whether to fetch again. The DataPicker
 * constructor keeps no view: it either shows the data the picker already has or starts the task,
 * which binds and shows the picker when the results return.
 */
package com.sylarix.mobilebiz.eldevan.listener;

import android.app.Activity;

import com.sylarix.mobile.BaseActivity;
import com.sylarix.mobile.util.Encrypt;
import com.sylarix.mobile.widget.DataPicker;
import com.sylarix.mobile.widget.SelectView;
import com.sylarix.mobilebiz.eldevan.bean.CustomBaseCode;
import com.sylarix.mobilebiz.eldevan.task.SelectOptionTask;

/**
 * 下拉数据绑定侦听器
 */
public class SelectOptionListener implements SelectView.OnSelectedListener {
	private Activity activity;
	private SelectView selectView;
	private String[] comCode;
	private String paramType;
	/**
	 * Area code passed through to the server query; it is empty when the four-argument constructor
	 * is used.
	 */
	private String AreaCom;

	/**
	 * 绑定selectView下拉数据侦听器
	 * 
	 * @param activity
	 *            
	 * @param comCode
	 *            获取配置数据需要参数
	 * @param paramType
	 *            配置数据查询ParamType
	 * @param selectView
	 *            数据所绑定的selectView
	 */
	public SelectOptionListener(Activity activity, String[] comCode, String paramType, SelectView selectView) {
		this.activity = activity;
		this.selectView = selectView;
		this.comCode = comCode;
		this.paramType = paramType;
		this.AreaCom = "";
		initOptionsFormDB();
	}
	
	/**
	 * 绑定selectView下拉数据侦听器
	 * 
	 * @param activity
	 *            
	 * @param comCode
	 *            获取配置数据需要参数
	 * @param paramType
	 *            配置数据查询ParamType
	 * @param selectView
	 *            数据所绑定的selectView
	 */
	public SelectOptionListener(Activity activity, String[] comCode, String paramType, SelectView selectView, String AreaCom) {
		this.activity = activity;
		this.selectView = selectView;
		this.comCode = comCode;
		this.paramType = paramType;
		this.AreaCom = AreaCom;
		initOptionsFormDB();
	}

	/**
	 * 绑定DataPicker下拉数据侦听器
	 * 
	 * @param activity
	 * @param comCode
	 *            获取配置数据需要参数
	 * @param paramType
	 *            配置数据查询ParamType
	 * @param dataPicker
	 *            数据所绑定的DataPicker
	 */
	public SelectOptionListener(Activity activity, String[] comCode, String paramType, DataPicker dataPicker, String AreaCom) {
		this.activity = activity;
		this.comCode = comCode;
		this.paramType = paramType;
		this.AreaCom = AreaCom;
		// A picker that already has key values opens directly, so no request is sent.
		if (dataPicker.getKeyValues() != null && dataPicker.getKeyValues().length > 0) {
			dataPicker.show();
		} else {
			new SelectOptionTask(activity).bind(comCode, paramType, dataPicker, AreaCom);
		}
	}

	/**
	 * 在第一次获取配置数据时，先从本地数据库获取
	 */
	private void initOptionsFormDB() {
		// The key is built the same way SelectOptionTask stores its results: paramType followed by
		// every comCode entry, so "T" with {"A","B"} gives "TAB", which is then encoded.
		String codeType = paramType;
		for (int i = 0; i < comCode.length; i++) {
			codeType += comCode[i];
		}
		String[][] keyValues = CustomBaseCode.getSelectOptions((BaseActivity) activity, Encrypt.EnCode(codeType));
		selectView.setSelectOptions(keyValues);
	}

	@Override
	public boolean onBeforeSelected() {
		boolean result = true;
		// 没有可选数据（或只有1条）时从服务端重新获取
		if (selectView == null || selectView.getOptionsCount() <= 1) {
			new SelectOptionTask(activity).bind(comCode, paramType,	selectView, AreaCom);
			result = false;
		}
		return result;
	}

	@Override
	public void onSelectedChange(String beforeKey, String beforeValue, String afterKey, String afterValue) {

	}

}
