/*
 * Opens the News menu directly and picks the first category. It then waits for NewsList to load
 * two articles, opens the second, and checks that the web page screen receives its body HTML.
 */
package com.sylarix.mobilebiz.eldevan;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.sylarix.mobile.BaseWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 新闻：菜单选“公司新闻”列出该类新闻，点开一条显示正文。 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	@Before
	public void setUp() throws Exception {
		PluginScreens.startBackEnd();
		// 不经Plugins打开的界面：环境（测试环境"1"）由宿主事先设定
		CustomApp.ServerType = "1";
	}

	@Test
	public void newsListedAndOneOpened() throws Exception {
		// News is built straight from an intent, so there is no calling screen and no Plugins
		// setup.
		Intent open = new Intent(RuntimeEnvironment.getApplication(), News.class).putExtra("title", "新闻资讯");
		News menu = Robolectric.buildActivity(News.class, open).setup().get();
		PluginScreens.tap((ListView) menu.findViewById(R.id.list_tile), 0);

		NewsList news = PluginScreens.next(menu, NewsList.class);
		ListView list = (ListView) news.findViewById(R.id.xListView);
		// The adapter count excludes the list header, so polling it reaches 2 only when both
		// articles have arrived.
		for (int i = 0; i < 200 && news.adapter.getCount() == 0; i++) {
			PluginScreens.idle();
		}
		assertEquals(2, news.adapter.getCount());
		assertEquals("新版移动展业上线", ((TextView) news.adapter.getView(1, null, list).findViewById(R.id.text1)).getText().toString());
		// 列表第0行是下拉刷新的表头，第二条新闻在第2行
		PluginScreens.tap(list, 2);

		BaseWebViewActivity page = PluginScreens.next(news, BaseWebViewActivity.class);
		// The article is checked in the intent's data extra, not in rendered WebView content.
		assertEquals("<p>新版移动展业正式上线，欢迎使用。</p>", page.getIntent().getStringExtra("data"));
	}
}
