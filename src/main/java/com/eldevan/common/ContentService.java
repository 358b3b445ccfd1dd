/*
 * Downloads float-notice texts in the background. onHandleIntent calls downloadContent, then
 * broadcasts get_content with status 0 on success, or 1 on failure or exception. downloadContent
 * finds local jc_content rows of channel 103 and type 2 that have no float_content text, requests
 * those ids in one GET, and stores each returned text with show_flag "0" through FdContentManager.
 * The work runs on the IntentService worker thread, so the blocking HTTP call does not hold up the
 * UI.
 */
package com.eldevan.common;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.eldevan.common.entity.FdContentEntity;
import com.eldevan.common.entity.JcContentEntity;
import com.eldevan.common.sqlite.FdContentManager;
import com.eldevan.common.sqlite.JcContentManager;
import com.eldevan.common.utils.CommonUtil;
import com.sylarix.mobile.galdero.utils.HttpUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class ContentService extends IntentService {
	/**
	 * Holds this, so context and the service are the same object; it is set in the constructor.
	 */
	private ContentService context;

	public ContentService() {
		super("IntentService");
		context = this;
	}

	/** 
	 * The IntentService calls this method from the default worker thread with
	 * the intent that started the service. When this method returns, IntentService
	 * stops the service, as appropriate.
	 */
	@Override
	protected void onHandleIntent(Intent arg0) {
		Log.e("TAGTAG", "ContentService onHandleIntent");
		CommonUtil
				.SaveLog("ContentService", "后台开始同步浮动通知内容。");
		try {
			if (downloadContent()) {
				syncDone(0);
			} else {
				syncDone(1);
			}
		} catch (Exception ex) {
			Log.d("FirstService", "同步出错！");
			CommonUtil.SaveLog("FirstService", "同步数据出错", ex);
			syncDone(1);
			ex.printStackTrace();
		}
		Log.d("ContentService", "FirstService onHandleIntent end");
	}

	// 下载浮动通知内容
	private boolean downloadContent() {
		// Stays false if the request or parsing throws, so onHandleIntent broadcasts 1. It becomes
		// true both after a successful store and when nothing is pending.
		boolean flag = false;
		SharedPreferences sp = context.getSharedPreferences(
				Constants.USERBEAN.USER_PREFS, 0);
		int user_flag = sp.getInt(Constants.USERBEAN.USER_FLAG, 0);
		int user_type = sp.getInt(Constants.USERBEAN.USERTYPE, 0);
		String userid = sp.getString(Constants.USERBEAN.USER_ID, "");
		String shou_id = sp.getString(Constants.USERBEAN.USER_SHOUID, "");
		String url = Constants.Html_Url.GET_CONTENT;

		// 获取尚未下载内容的通知
		JcContentManager jcManager = new JcContentManager(context);
		// The left join keeps jc_content rows with no float_content match, and "content is null"
		// selects those rows along with any whose stored text is null.
		String sql = "select * from jc_content e1 left join float_content e2 on e1.contentid=e2.content_id where content is null and e1.channel_id=103 and e1.content_type=2";
		List<JcContentEntity> jc_list = jcManager.queryData(sql);
		// 组织参数
		String s = new String();
		// Builds a comma-separated id list: ids 5 and 9 give "5,9,", and the trailing comma is cut
		// below.
		for (int i = 0; i < jc_list.size(); i++) {
			s += jc_list.get(i).getContentid() + ",";
		}
		// An empty list means there is nothing to fetch, which counts as success.
		if (s != null && !s.equals("")) {
			s = s.substring(0, s.length() - 1);
			// For a flag other than CAI_FLAG or SHOU_FLAG, no query is added and the request goes
			// out without ids.
			if (user_flag == Constants.USERBEAN.CAI_FLAG) {
				url += "?employeeType=" + user_type + "&salesmenNo=" + userid
						+ "&contentIDs=" + s;
			} else if (user_flag == Constants.USERBEAN.SHOU_FLAG) {
				url += "?employeeType=" + user_type + "&salesmenNo=" + userid
						+ "&lifeAgentID=" + shou_id + "&contentIDs=" + s;
			}

			try {
				String jcContent = EntityUtils.toString(HttpUtils.send(0, url, null).getEntity());
				// The body is URL-decoded before JSON parsing, so a literal + in the text becomes
				// a space.
				jcContent = URLDecoder.decode(jcContent, "UTF-8");
				JSONObject root = new JSONObject(jcContent);
				// These reads only require that the keys exist; a missing key throws
				// JSONException, which is caught below and leaves flag false.
				root.getString("resultCode");
				root.getString("resultMessage");
				JSONArray arry = root.getJSONArray("jcContents");
				List<FdContentEntity> list = new ArrayList<FdContentEntity>();
				for (int i = 0; i < arry.length(); i++) {
					JSONObject obj = arry.getJSONObject(i);
					FdContentEntity fd = new FdContentEntity();
					fd.setContent_id(obj.getString("contentID"));
					fd.setContent(obj.getString("txt"));
					fd.setShow_flag("0");
					list.add(fd);
				}
				// The batch is stored only after every element has parsed, so a bad element stores
				// nothing.
				new FdContentManager(context).insertOrUpdate(list);
				flag = true;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			flag = true;
		}
		return flag;
	}

	// 同步结束，发送广播
	protected void syncDone(int status) {
		// Receivers filter on the action get_content and read the int extra status.
		Intent intent = new Intent();
		intent.setAction("get_content");
		Bundle bundle = new Bundle();
		bundle.putInt("status", status);
		intent.putExtras(bundle);
		sendBroadcast(intent);
	}
}
