/*
 * Drives the activation-card screens end to end under Robolectric against the test back end
 * started in setUp. Tests pass from screen to screen through PluginScreens.next and read outcomes
 * from alert dialogs or from the texts of the resulting activity. The helpers chain in order:
 * login opens the card menu and submits a card number and password; form builds on it by ticking
 * both notice boxes and filling the holder and the single insured; fill sets one customer block.
 * The tests cover one successful activation followed by a lookup of that card, a short and a wrong
 * password, an under-age holder, the read-all box, and card data with a missing key.
 */
package com.sylarix.mobilebiz.eldevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sylarix.mobile.util.PubFun;
import com.sylarix.mobile.widget.InputView;
import com.sylarix.mobilebiz.eldevan.widget.ActivationCardCustom;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 激活卡：登录、阅读须知条款、录入投保人与被保险人后激活，再按卡号查到激活生成的保单；错误的密码被拒。 */
@RunWith(RobolectricTestRunner.class)
public class ActivationCardTest {

	@Before
	public void setUp() throws Exception {
		PluginScreens.startBackEnd();
		// 不经Plugins打开的界面：环境（测试环境"1"）由宿主事先设定
		CustomApp.ServerType = "1";
	}

	@Test
	public void cardActivatedIsThenFoundByQuery() throws Exception {
		ActivationCardInput form = form("1000000000000001", "12345678", "310101199001010012");
		// Submitting with a null view calls the handler directly, as the button would.
		form.nextStep(null);
		assertEquals("激活成功", PluginScreens.awaitAlert());
		PluginScreens.dismissAlert();

		// Menu item 1, not 0 as in form, leads to the query screen, logged in with the same card
		// number and password just activated.
		ActivationCardQuery policy = PluginScreens.next(login(1, "1000000000000001", "12345678"), ActivationCardQuery.class);
		assertEquals("意外伤害保险卡", ((TextView) policy.findViewById(R.id.text2)).getText().toString());
		// Checks look for the strings anywhere in the window rather than in particular views, so
		// layout order does not matter.
		java.util.List<String> shown = PluginScreens.texts(policy.getWindow().getDecorView());
		assertTrue(shown.contains("张三"));
		assertTrue(shown.contains("王芳"));
		assertTrue(shown.contains("310101198808080025"));
		// 证件类型、性别、与投保人关系：按代码显示名称
		assertTrue(shown.contains("身份证"));
		assertTrue(shown.contains("男"));
		assertTrue(shown.contains("女"));
		assertTrue(shown.contains("亲属"));
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		// A seven-digit password is refused on the login screen itself, so no notice screen
		// follows.
		ActivationCardLogin login = login(0, "1000000000000002", "1234567");
		assertEquals("请输入8位密码", PluginScreens.alert());
		PluginScreens.dismissAlert();

		((InputView) login.findViewById(R.id.CardPwd)).setText("00000000");
		// The same login screen is resubmitted with eight digits. This passes the length check and
		// gets the card-number-or-password refusal instead.
		login.nextStep(null);
		assertEquals("卡号或密码错误", PluginScreens.awaitAlert());
	}

	@Test
	public void underAgeHolderIsRefused() throws Exception {
		// 卡定义：投保人须年满18岁
		ActivationCardInput form = form("1000000000000002", "87654321", "310101201501010019");
		// The expected message embeds the holder name set by fill, so the two must stay in step.
		form.nextStep(null);
		assertEquals("投保人张三须年满18岁！", PluginScreens.alert());
	}

	@Test
	public void tickingTheMasterBoxAfterReadingOneClauseMarksEveryClauseRead() throws Exception {
		ActivationCardNotice notice = PluginScreens.next(login(0, "1000000000000002", "87654321"), ActivationCardNotice.class);
		ListView clauses = (ListView) notice.findViewById(R.id.list_tile);
		// 先读投保须知，再手动勾选“全部阅读”
		PluginScreens.tap(clauses, 0);
		// performClick, unlike setChecked in form, runs the box's click handling, which is what
		// must mark the other clauses as read.
		notice.findViewById(R.id.noticeCheckBox).performClick();
		for (int i = 0; i < clauses.getAdapter().getCount(); i++) {
			// Rows are built fresh from the adapter with no recycled view, so every clause is
			// checked, including rows not shown on screen.
			View row = clauses.getAdapter().getView(i, null, clauses);
			assertEquals("已阅读", ((TextView) row.findViewById(R.id.text2)).getText().toString());
		}
	}

	@Test
	public void cardDefinitionWithoutAKeyIsReportedInsteadOfCrashing() throws Exception {
		ActivationCardNotice notice = PluginScreens.next(login(0, "1000000000000002", "87654321"), ActivationCardNotice.class);
		// The card data is taken from the extra the notice screen received, so it matches what the
		// input screen would normally get.
		JSONObject card = new JSONObject(notice.getIntent().getStringExtra("CardInfo"));
		card.remove("EffectiveType");
		// The input screen is launched directly with the edited JSON; setup takes it through
		// creation so parsing happens at once.
		Robolectric.buildActivity(ActivationCardInput.class, new Intent(notice, ActivationCardInput.class)
				.putExtra("CardInfo", card.toString())).setup();
		assertEquals("json解析异常", PluginScreens.alert());
	}

	/** 登录激活 → 须知条款全部阅读 → 录入投保人（身份证号holderId）与一名被保险人，生效日为明天 */
	private static ActivationCardInput form(String cardNo, String password, String holderId) throws Exception {
		ActivationCardLogin login = login(0, cardNo, password);
		ActivationCardNotice notice = PluginScreens.next(login, ActivationCardNotice.class);
		((CheckBox) notice.findViewById(R.id.noticeCheckBox)).setChecked(true);
		((CheckBox) notice.findViewById(R.id.checklast)).setChecked(true);
		// Both check boxes are ticked with setChecked before this call, since the step is meant to
		// go ahead only with the clauses read.
		notice.nextStep(null);

		ActivationCardInput form = PluginScreens.next(notice, ActivationCardInput.class);
		fill((ActivationCardCustom) form.findViewById(R.id.CardAppnt), null, "张三", holderId, "M", "13800000001");
		LinearLayout insureds = (LinearLayout) form.findViewById(R.id.InsuLayout);
		// fill targets child 0 below, so the form must start with exactly one insured block.
		assertEquals(1, insureds.getChildCount());
		// The relation key is set only for the insured; for the holder fill is passed null.
		fill((ActivationCardCustom) insureds.getChildAt(0), "4", "王芳", "310101198808080025", "F", "13800000002");
		((InputView) form.findViewById(R.id.EffectiveDate)).setText(PubFun.addDay(PubFun.getCurrentDate(), 1));
		return form;
	}

	/** 激活卡菜单的第item项，录入卡号密码后提交 */
	private static ActivationCardLogin login(int item, String cardNo, String password) throws Exception {
		// The title extra is set for the menu activity, which is built directly instead of through
		// Plugins.
		Intent open = new Intent(RuntimeEnvironment.getApplication(), AcitvationCard.class).putExtra("title", "激活卡");
		AcitvationCard menu = Robolectric.buildActivity(AcitvationCard.class, open).setup().get();
		PluginScreens.tap((ListView) menu.findViewById(R.id.list_tile), item);
		ActivationCardLogin login = PluginScreens.next(menu, ActivationCardLogin.class);
		((InputView) login.findViewById(R.id.CardNo)).setText(cardNo);
		((InputView) login.findViewById(R.id.CardPwd)).setText(password);
		// The login screen is returned even when submission is refused, so callers can read the
		// alert or correct fields and resubmit.
		login.nextStep(null);
		return login;
	}

	/** 客户信息：关系（被保险人才有）、姓名、身份证（带出生日期）、性别、手机 */
	private static void fill(ActivationCardCustom custom, String relation, String name, String idNo, String sex, String mobile) {
		// Holder blocks pass null, so the relationship field is left untouched for them.
		if (relation != null) {
			input(custom, R.id.Relationship).getSelectView().setSelectedKey(relation);
		}
		input(custom, R.id.Name).setText(name);
		// Every customer gets ID type I, whatever number is entered.
		input(custom, R.id.IDType).getSelectView().setSelectedKey("I");
		input(custom, R.id.IDNo).setText(idNo);
		input(custom, R.id.Sex).getSelectView().setSelectedKey(sex);
		input(custom, R.id.Mobile).setText(mobile);
	}

	private static InputView input(View parent, int id) {
		return (InputView) parent.findViewById(id);
	}
}
