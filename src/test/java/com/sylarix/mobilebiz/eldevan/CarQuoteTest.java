/*
 * Drives the car-insurance quote flow under Robolectric from the screen opened by
 * Plugins.toCustomInsure through to the premium trial. Three chained helpers reach deeper screens:
 * vehicleScreen covers step 2 up to the vehicle screen; ownerScreen fills the vehicle, value and
 * equipment steps; premiumScreen completes the owner screen. Each call first builds every earlier
 * screen again. Where a screen fills in data later, the helpers call PluginScreens.idle up to 200
 * times until a view shows up, so a back end that never answers leads to a failed assertion rather
 * than a hang. Tests check the premium text, the alerts for empty required fields, and that typing
 * the owner's ID number leaves the insured's data alone.
 */
package com.sylarix.mobilebiz.eldevan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sylarix.mobile.util.PubFun;
import com.sylarix.mobile.widget.InputView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

/** 车险投保（首页“车险投保” → Plugins.toCustomInsure）：从车牌到保费试算。 */
@RunWith(RobolectricTestRunner.class)
public class CarQuoteTest {

	@Before
	public void setUp() throws Exception {
		PluginScreens.startBackEnd();
	}

	@Test
	public void quoteFromPlateToPremium() throws Exception {
		CustomInsureStep6 trial = premiumScreen("沪C12345");
		// 第三者责任险选50万（新条款代码B），连带不计免赔
		ListView risks = (ListView) trial.findViewById(R.id.list_tile1);
		// Row 1 of the risk list opens a choice dialog, which the next line answers by index 4,
		// the fifth entry.
		PluginScreens.tap(risks, 1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
		trial.calcPremium(null);
		// Polls until the premium text is no longer empty. After 200 idle rounds the loop gives up
		// and the assertion below fails on the empty text.
		for (int i = 0; i < 200 && "".equals(text(trial, R.id.text1)); i++) {
			PluginScreens.idle();
		}
		assertEquals("\u00a51020.00", text(trial, R.id.text1));
	}

	@Test
	public void emptyRequiredVehicleFieldIsNamed() throws Exception {
		CustomInsureStep5 car = vehicleScreen("沪C44444");
		input(car, R.id.EnrollDate).setText("2020-05-20");
		// The frame number is cleared explicitly while the other fields keep their values, so the
		// alert must name this field.
		input(car, R.id.FrameNo).setText("");
		// interact runs the vehicle check, which validates required fields before anything is
		// sent.
		car.interact(null);
		assertEquals("车架号不能为空", PluginScreens.alert());
	}

	@Test
	public void emptyOwnerIdNumberIsNamedAsEmpty() throws Exception {
		CustomInsureStep5_3 owner = ownerScreen("沪C66666");
		input(owner, R.id.CarOwner).setText("赵六");
		input(owner, R.id.CarOwnerNature).getSelectView().setSelectedKey("7");
		input(owner, R.id.CarOwnerIdentifyType).getSelectView().setSelectedKey("01");
		// Every other owner field is filled, so only the ID number can trigger the alert.
		input(owner, R.id.CarOwnerIdentifyNumber).setText("");
		owner.nextStep(null);
		assertEquals("证件号码不能为空", PluginScreens.alert());
	}

	@Test
	public void insuredWhoIsNotTheOwnerKeepsTheirOwnIdNumber() throws Exception {
		CustomInsureStep5_3 owner = ownerScreen("沪C55555");
		input(owner, R.id.CarOwnerNature).getSelectView().setSelectedKey("7");
		input(owner, R.id.CarOwnerIdentifyType).getSelectView().setSelectedKey("01");
		// 被保险人不同车主（默认）：逐位输入被保险人的身份证号，带出性别、年龄
		type(owner, R.id.bei_bao_num, "310101198501010022");
		// Typing must leave the full number intact, so each keystroke's handling may not truncate
		// or replace it.
		assertEquals("310101198501010022", input(owner, R.id.bei_bao_num).getText());
		assertEquals("2", input(owner, R.id.InsuredSex).getSelectView().getSelectedKey());
		// The expected age is the current calendar year minus 1985, with no adjustment for month
		// or day.
		String age = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1985);
		assertEquals(age, input(owner, R.id.InsuredAge).getText());

		// 再逐位输入车主的身份证号：被保险人的信息不动
		type(owner, R.id.CarOwnerIdentifyNumber, "310101199001010012");
		assertEquals("310101198501010022", input(owner, R.id.bei_bao_num).getText());
		assertEquals("2", input(owner, R.id.InsuredSex).getSelectView().getSelectedKey());
		assertEquals(age, input(owner, R.id.InsuredAge).getText());
	}

	/** 投保信息（商业险） → 车辆信息 */
	static CustomInsureStep5 vehicleScreen(String licenseNo) throws Exception {
		Activity host = PluginScreens.host();
		// The argument values are passed through exactly as a caller would pass them; only the
		// host activity comes from PluginScreens.
		new Plugins().toCustomInsure(host, "1", "000000199001010000", "", "0", "EM2", "N", "1", null);
		CustomInsureStep2 step2 = PluginScreens.next(host, CustomInsureStep2.class);
		input(step2, R.id.LicenseNo).setText(licenseNo);
		input(step2, R.id.FrameNo).setText("LTEST000000000099");
		input(step2, R.id.EngineNo).setText("E0099999");
		input(step2, R.id.RealationFlag).getSelectView().setSelectedKey("2");
		step2.nextStep(null);

		CustomInsureStep5 car = PluginScreens.next(step2, CustomInsureStep5.class);
		// The vehicle screen is usable only once modelInteract is visible, so the helper waits for
		// that before returning.
		for (int i = 0; i < 200 && car.findViewById(R.id.modelInteract).getVisibility() != View.VISIBLE; i++) {
			PluginScreens.idle();
		}
		return car;
	}

	/** 车辆信息（交管平台比对） → 车辆价值 → 新增设备 → 车主 */
	static CustomInsureStep5_3 ownerScreen(String licenseNo) throws Exception {
		CustomInsureStep5 car = vehicleScreen(licenseNo);
		input(car, R.id.EnrollDate).setText("2020-05-20");
		input(car, R.id.CertifiDate).setText("2020-05-20");
		input(car, R.id.VehicleBrand1).setText("测试牌");
		input(car, R.id.BrandModel).setText("CSA1001");
		// Starts the model lookup for brand and model; its options arrive later, hence the wait
		// below.
		car.carTypeQuery(0);
		// An empty option list means the lookup has not answered yet.
		for (int i = 0; i < 200 && input(car, R.id.BrandShow).getSelectView().getOptionsCount() == 0; i++) {
			PluginScreens.idle();
		}
		// 品牌型号只对上一个车型，直接选中
		assertEquals("测试牌CSA1001轿车", input(car, R.id.BrandName).getText());
		car.interact(null);

		CustomInsureStep5_1 value = PluginScreens.next(car, CustomInsureStep5_1.class);
		// The value step has loaded once ValueWay holds text; proceeding earlier would submit an
		// empty value method.
		for (int i = 0; i < 200 && "".equals(input(value, R.id.ValueWay).getText()); i++) {
			PluginScreens.idle();
		}
		value.nextStep(null);

		CustomInsureStep5_2 devices = PluginScreens.next(value, CustomInsureStep5_2.class);
		// The purchase date is the only field the equipment step needs before moving on.
		input(devices, R.id.PurchaseDate).setText("2020-05-01");
		devices.nextStep(null);

		return PluginScreens.next(devices, CustomInsureStep5_3.class);
	}

	/** …… → 车主 → 保费试算 */
	static CustomInsureStep6 premiumScreen(String licenseNo) throws Exception {
		CustomInsureStep5_3 owner = ownerScreen(licenseNo);
		input(owner, R.id.CarOwner).setText("赵六");
		input(owner, R.id.CarOwnerNature).getSelectView().setSelectedKey("7");
		input(owner, R.id.CarOwnerIdentifyType).getSelectView().setSelectedKey("01");
		input(owner, R.id.CarOwnerIdentifyNumber).setText("310101199001010012");
		input(owner, R.id.Mobile).setText("13800000003");
		// Insured sex and age are set directly here rather than derived from an ID number as in
		// the test above.
		input(owner, R.id.InsuredSex).getSelectView().setSelectedKey("1");
		input(owner, R.id.InsuredAge).setText("36");
		owner.nextStep(null);
		return PluginScreens.next(owner, CustomInsureStep6.class);
	}

	static InputView input(Activity screen, int id) {
		return (InputView) screen.findViewById(id);
	}

	/** 逐字输入 */
	static void type(Activity screen, int id, String s) {
		for (char c : s.toCharArray()) {
			input(screen, id).getEditText().append(String.valueOf(c));
		}
	}

	static String text(Activity screen, int id) {
		// Lookup is limited to layout5, so text1 and any other id are found only inside that
		// container.
		return ((TextView) screen.findViewById(R.id.layout5).findViewById(id)).getText().toString();
	}
}
