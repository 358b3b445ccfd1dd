package com.eldevan.activity.esales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.activity.AppDriver;
import com.eldevan.activity.view.refresh.PullToRefreshListView;
import com.eldevan.common.FirstService;
import com.eldevan.common.sqlite.SalesmenCardManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** E销售九宫格：我的名片（展示与编辑）、财险简介、产品检索。 */
@RunWith(RobolectricTestRunner.class)
public class EsalesHomeTest {

	private static String userId;

	@BeforeClass
	public static void backEnd() throws Exception {
		AppDriver.backEnd();
		userId = AppDriver.USER.getProperty("user.id");
	}

	/** 登录后 LoginActivity 写下的用户信息 */
	@Before
	public void loggedIn() {
		RuntimeEnvironment.getApplication().getSharedPreferences("UserPrefs", 0).edit().putString("userId", userId)
				.putString("password", AppDriver.USER.getProperty("user.password")).putInt("userFlag", 1)
				.putInt("user_type", 1).commit();
	}

	/** 登录后的后台同步（名片、资讯） */
	private void sync() {
		Robolectric.buildIntentService(FirstService.class,
				new Intent(RuntimeEnvironment.getApplication(), FirstService.class)).create().handleIntent();
	}

	/** 底部导航“E销宝”打开的九宫格 */
	private EsalesHomeGridViewActivity grid() throws Exception {
		return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), EsalesHomeGridViewActivity.class));
	}

	/**
	 * Matches adapter items against the tile label, clicks the first match by position with a null
	 * view, and throws an AssertionError naming the label when no tile matches.
	 */
	private void tap(EsalesHomeGridViewActivity home, String text) {
		GridView grid = (GridView) home.findViewById(R.id.GridView);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (text.equals(grid.getAdapter().getItem(i))) {
				grid.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no tile " + text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void businessCardIsShownFromItsTableAndEdited() throws Exception {
		// 本地还没有名片：只提示
		EsalesHomeGridViewActivity home = grid();
		tap(home, "我的名片");
		// With no card stored locally, only a dialog appears and no screen is started.
		assertEquals("暂无数据！", AppDriver.waitForDialog(null));
		assertNull(shadowOf(home).getNextStartedActivity());

		sync();
		tap(home, "我的名片");
		MyBusinessCardActivity card = AppDriver.start(shadowOf(home).getNextStartedActivity());
		assertEquals("测试用户", text(card, R.id.tv_name));
		assertEquals("13800000000", text(card, R.id.tv_phone));
		assertEquals(userId, text(card, R.id.tv_job_num));
		assertEquals("上海分公司", text(card, R.id.tv_org));
		assertEquals("优秀客户经理", text(card, R.id.tv_my_honour));

		card.findViewById(R.id.id_rel).performClick();
		// The editor is opened for a result; the intent is kept so the result can be delivered
		// back to the card screen later.
		Intent edit = shadowOf(card).getNextStartedActivityForResult().intent;
		MyBusinessCardUpdateActivity update = AppDriver.start(edit);
		assertEquals("13800000000", text(update, R.id.et_phone));
		((EditText) update.findViewById(R.id.et_phone)).setText("13900000009");
		update.findViewById(R.id.btn_save).performClick();
		// 存到后台成功后才关闭
		assertTrue(AppDriver.waitUntil(() -> update.isFinishing()));
		assertEquals(Activity.RESULT_OK, shadowOf(update).getResultCode());
		// The local card table now holds the edited mobile number.
		assertEquals("13900000009", new SalesmenCardManager(update).findByPrimaryKey(userId).getMobilephone());

		// 再同步一次：下载回来的仍是改后的名片
		sync();
		// receiveResult invokes the card screen's onActivityResult, which rereads the card and
		// shows the phone value asserted next.
		shadowOf(card).receiveResult(edit, Activity.RESULT_OK, null);
		assertEquals("13900000009", text(card, R.id.tv_phone));
	}

	@Test
	public void companyProfileAndProductSearchOpenTheirChannels() throws Exception {
		sync();
		EsalesHomeGridViewActivity home = grid();
		tap(home, "财险简介");
		CompanyProfileActivity profile = AppDriver.start(shadowOf(home).getNextStartedActivity());
		assertEquals("财险简介", text(profile, R.id.ll1tv2));
		assertEquals("公司简介", row(profile));

		tap(home, "产品检索");
		ProductSearchActivity search = AppDriver.start(shadowOf(home).getNextStartedActivity());
		assertEquals("产品检索", text(search, R.id.ll1tv2));
		assertEquals("家庭自用汽车保险产品介绍", row(search));
	}

	/** 资讯列表的第一行标题 */
	private static String row(Activity a) {
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.lv)).getRefreshableView();
		// Fails unless the list has exactly one row. getView with a null convertView inflates a
		// fresh row, so the title is read without the list being laid out.
		assertEquals(1, list.getAdapter().getCount());
		return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_org_name)).getText().toString();
	}
}
