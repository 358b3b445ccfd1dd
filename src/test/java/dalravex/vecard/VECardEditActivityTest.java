/*
 * Checks the licence OCR result screens with a scan built in code and passed as the scanResult
 * extra. VECardEditActivity and VEPhotoResultActivity show its fields and finish with result code
 * 250, and the edited flag tells whether the user changed anything. When a field is changed,
 * finalResult holds the edited card and recoResult the recognised one.
 */
package dalravex.vecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.sylarix.mobilebiz.eldevan.R;

import dalravex.exocrengine.EXVECardResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The licence OCR result screens: the recognised card is shown, and the card as edited is handed back. */
@RunWith(RobolectricTestRunner.class)
public class VECardEditActivityTest {

	@Test
	public void editedCardIsHandedBack() {
		EXVECardResult scan = card();
		Intent intent = new Intent().putExtra("dalravex.vecard.scanResult", scan);
		VECardEditActivity edit = Robolectric.buildActivity(VECardEditActivity.class, intent).setup().get();
		EditText owner = (EditText) edit.findViewById(R.id.VECardOwnerEditText);
		assertEquals("张三", owner.getText().toString());

		owner.setText("张叁");
		// onVEReturn is called directly, with the owner field as its view argument, in place of a
		// tap that ends editing.
		edit.onVEReturn(owner);
		Intent result = shadowOf(edit).getResultIntent();
		assertEquals(250, shadowOf(edit).getResultCode());
		assertTrue(result.getBooleanExtra("dalravex.vecard.edited", false));
		EXVECardResult last = result.getParcelableExtra("dalravex.vecard.finalResult");
		assertEquals("张叁", last.szOwner);
		assertEquals("沪A12345", last.szPlateNo);
		assertEquals("张三", ((EXVECardResult) result.getParcelableExtra("dalravex.vecard.recoResult")).szOwner);
	}

	@Test
	public void editUntouchedIsNotEdited() {
		EXVECardResult scan = card();
		scan.szAddress = null; // 行驶证上的住址没有识别出来
		Intent intent = new Intent().putExtra("dalravex.vecard.scanResult", scan);
		VECardEditActivity edit = Robolectric.buildActivity(VECardEditActivity.class, intent).setup().get();

		// Even with the address missing, leaving every field untouched must give edited false.
		edit.onVEReturn(null);
		assertEquals(250, shadowOf(edit).getResultCode());
		// The default of true means a missing extra fails the test, so the screen must set edited
		// to false explicitly.
		assertFalse(shadowOf(edit).getResultIntent().getBooleanExtra("dalravex.vecard.edited", true));
	}

	@Test
	public void photoResultUntouchedIsNotEdited() {
		EXVECardResult scan = card();
		scan.szAddress = null; // 行驶证上的住址没有识别出来
		Intent intent = new Intent().putExtra("dalravex.vecard.scanResult", scan);
		VEPhotoResultActivity photo = Robolectric.buildActivity(VEPhotoResultActivity.class, intent).setup().get();
		assertEquals("LSVAB4180E2123456", ((EditText) photo.findViewById(R.id.VECardVINEditTextP)).getText().toString());

		photo.onVEReturn(null);
		assertEquals(250, shadowOf(photo).getResultCode());
		assertFalse(shadowOf(photo).getResultIntent().getBooleanExtra("dalravex.vecard.edited", true));
	}

	/**
	 * Builds a fully filled scan; tests that need an unrecognised field set that field to null
	 * afterwards.
	 */
	private static EXVECardResult card() {
		EXVECardResult scan = new EXVECardResult();
		scan.szPlateNo = "沪A12345";
		scan.szVehicleType = "小型轿车";
		scan.szOwner = "张三";
		scan.szAddress = "上海市浦东新区";
		scan.szModel = "大众汽车牌SVW7";
		scan.szUseCharacter = "非营运";
		scan.szEngineNo = "123456";
		scan.szVIN = "LSVAB4180E2123456";
		scan.szRegisterDate = "2014-05-06";
		scan.szIssueDate = "2014-05-06";
		return scan;
	}
}
