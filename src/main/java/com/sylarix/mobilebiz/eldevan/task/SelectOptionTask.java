/*
 * Runs a BaseCodeQuery request off the UI thread for one or more option types. It caches each
 * returned list locally and hands each list to its SelectView or DataPicker on the UI thread. Each
 * request row pairs a ParamType with the UI object to fill and an AreaCom, and the response is
 * matched back to that object by ParamType. The comCode array is joined into the cache key, and
 * its first five entries become query fields.
 */
package com.sylarix.mobilebiz.eldevan.task;

import android.app.Activity;

import com.sylarix.mobile.BaseActivity;
import com.sylarix.mobile.net.HttpClient;
import com.sylarix.mobile.net.HttpClientResponse;
import com.sylarix.mobile.task.WeakAsyncTask;
import com.sylarix.mobile.util.Encrypt;
import com.sylarix.mobile.util.Notice;
import com.sylarix.mobile.widget.DataPicker;
import com.sylarix.mobile.widget.SelectView;
import com.sylarix.mobilebiz.eldevan.bean.CustomBaseCode;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取下拉配置数据任务
 *
 */
public class SelectOptionTask extends WeakAsyncTask<Object, Void, List<Object[]>, Activity> {
	/**
	 * Set only by the four-argument bind; when it is true, a filled SelectView also opens its
	 * dropdown.
	 */
	private boolean flag;

	/**
	 * @param target
	 */
	public SelectOptionTask(Activity target) {
		super(target);
	}

	/**
	 * 
	 * @param comCode
	 * @param paramObject
	 *            要绑定下拉数据的UI对象
	 */
	public void bind(String comCode, Object[][] paramObject) {
		// Pads the array to the five entries doInBackground reads. Each paramObject row follows
		// the layout ParamType, UI object, AreaCom.
		execute(new String[] { comCode, "", "", "", "" }, paramObject);
	}

	/**
	 * 
	 * @param comCode
	 *            com机构
	 * @param paramType
	 * @param paramObject
	 *            绑定下拉数据的UI对象
	 * @param AreaCom
	 */
	public void bind(String[] comCode, String paramType, Object paramObject, String AreaCom) {
		flag = true;
		// The four varargs are recognised by their count in doInBackground and wrapped into a
		// single request row. comCode must hold at least five entries, or the field lookups below
		// throw.
		execute(comCode, paramType, paramObject, AreaCom);
	}

	@Override
	protected List<Object[]> doInBackground(Activity target, Object... params) {
		List<Object[]> listRet = new ArrayList<Object[]>();

		String[] paras = (String[]) params[0];
		String codeType = "";
		for (int i = 0; i < paras.length; i++) {
			codeType += paras[i];
		}

		Object[][] arr = null;
		// Two params means a table of rows built by the caller. Any length other than 2 or 4
		// leaves arr null, which ends in a null result.
		if (params.length == 2) {
			arr = (Object[][]) params[1];
		} else if (params.length == 4) {
			arr = new Object[1][3];
			arr[0][0] = params[1];
			arr[0][1] = params[2];
			arr[0][2] = params[3];
		}

		Map<String, Object> selMap = new HashMap<String, Object>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("ComCode", paras[0]);
		map.put("UseNatureCode", paras[1]);
		map.put("RelationFlag", paras[2]);
		map.put("TmkFlag", paras[3]);
		map.put("CarKindCode", paras[4]);
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		String ParamType;
		String AreaCom;
		int size = arr == null ? 0 : arr.length;
		for (int i = 0; i < size; i++) {
			ParamType = (String) arr[i][0];
			AreaCom = (String) arr[i][2];
			Map<String, String> item = new HashMap<String, String>();
			item.put("ParamType", ParamType);
			item.put("AreaCom", AreaCom);
			list.add(item);
			// When a ParamType repeats across rows, only the last UI object is kept.
			selMap.put(ParamType, arr[i][1]);
		}
		if (list.size() == 0) {
			listRet = null;
		} else {
			map.put("ParamTypeList", list);
			HttpClientResponse resp = HttpClient.getResponse(target, "BaseInfo", "BaseCodeQuery", map);
			if (resp.isSuccess()) {
				try {
					JSONObject data = resp.getData();
					if (data != null) {
						JSONArray baseDataList = data.optJSONArray("BaseDataList");
						int len = baseDataList.length();
						if (len > 0) {
							JSONObject js;
							JSONArray dataList;
							int count;
							for (int i = 0; i < len; i++) {
								js = baseDataList.optJSONObject(i);
								ParamType = js.optString("ParamType");
								dataList = js.optJSONArray("GeneralConfigDataList");
								count = dataList == null ? 0 : dataList.length();
								int[] dimensions = { count, 2 };
								// Builds a String[count][2] of code and name pairs; an entry with
								// no GeneralConfigDataList yields an empty array.
								String[][] keyValues = (String[][]) Array.newInstance(String.class, dimensions);
								for (int k = 0; k < count; k++) {
									JSONObject json = dataList.getJSONObject(k);
									keyValues[k][0] = json.optString("CodeCode");
									keyValues[k][1] = json.optString("CodeName");
								}
								// A ParamType the request did not list maps to null here.
								// onPostExecute skips that row, since null matches neither widget
								// type.
								listRet.add(new Object[] { selMap.get(ParamType), keyValues });
								CustomBaseCode.insertOptions((BaseActivity) target,
										Encrypt.EnCode(ParamType + codeType), keyValues);
							}
						}
					}

				} catch (Exception e) {
					// Rows parsed before the failure stay in the result and are still applied.
					e.printStackTrace();
				}
			}
		}
		return listRet;
	}

	@Override
	protected void onPostExecute(Activity target, List<Object[]> result) {
		// A null result (no rows) and an empty one (failed request or no data) both end in the
		// failure alert.
		if (result != null && result.size() > 0) {
			int size = result.size();
			for (int i = 0; i < size; i++) {
				Object[] arr = result.get(i);
				if (arr[0] instanceof SelectView) {
					SelectView selectView = (SelectView) arr[0];
					if (selectView != null) {
						selectView.setSelectOptions((String[][]) arr[1]);
					}
					if (flag) {
						selectView.showDropDownList();
					}
				} else if (arr[0] instanceof DataPicker) {
					DataPicker dataPicker = (DataPicker) arr[0];
					dataPicker.bindData((String[][]) arr[1]);
					dataPicker.show();
				}
			}
		} else {
			Notice.alert(target, "获取失败!");
		}
	}

}
