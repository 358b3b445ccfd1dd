/*
 * openEditor builds a host activity and a CustomEditText titled 手机号码 with check 3. It sends the
 * field an ACTION_UP touch, which starts EditTextActivity, and replays that intent to build the
 * editor. The host and field are kept in fields so the value can be read from the field after the
 * editor closes. A valid number finishes the editor and lands in the field, while "12345" raises
 * an alert with the check's message.
 */
package com.sylarix.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sylarix.mobile.widget.CustomEditText;
import com.sylarix.mobilebiz.eldevan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A field that edits on its own screen: tapping it opens EditTextActivity (title bar with the field's
 * title and 完成), and what is typed there comes back into the field, or is refused with the check's message.
 */
@RunWith(RobolectricTestRunner.class)
public class EditTextActivityTest {

	private Activity host;
	private CustomEditText field;

	private EditTextActivity openEditor() {
		host = Robolectric.buildActivity(Activity.class).setup().get();
		field = new CustomEditText(host, "手机号码", true);
		// setVerify(3) picks the check whose failure message, 手机号码格式不正确, the second test expects.
		field.setVerify(3);
		// A lone ACTION_UP at (0,0) is enough to open the editor; no ACTION_DOWN is sent first.
		field.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(EditTextActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(EditTextActivity.class, intent).setup().get();
	}

	@Test
	public void typedValueComesBackIntoTheField() {
		EditTextActivity editor = openEditor();
		assertEquals("手机号码", ((TextView) editor.findViewById(R.id.titleText)).getText().toString());
		Button done = (Button) editor.findViewById(R.id.titleSave);
		assertEquals(View.VISIBLE, done.getVisibility());
		assertEquals("完成", done.getText().toString());

		((EditText) editor.findViewById(R.id.edittext)).setText("13800138000");
		done.performClick();
		// Drains the main looper so the finish and the hand-back of the value have happened before
		// they are checked.
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(editor.isFinishing());
		assertEquals("13800138000", field.getText().toString());
	}

	@Test
	public void badValueIsRefusedWithTheCheckMessage() {
		EditTextActivity editor = openEditor();
		((EditText) editor.findViewById(R.id.edittext)).setText("12345");
		editor.findViewById(R.id.titleSave).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("手机号码格式不正确", shadowOf(alert).getMessage().toString());
		assertFalse(editor.isFinishing());
		// The field stays empty because a refused value is never copied back, and the editor stays
		// open.
		assertEquals("", field.getText().toString());
	}
}
