/*
 * A value counts as filled when it is non-null and non-empty, with no trimming, so spaces alone
 * pass; an EditText that fails also gets focus.
 */
package com.eldevan.activity.login;

import android.widget.EditText;

/**
 * 必输项校验
 */
public class MandatoryValidator {
	public static boolean validateString(String value) {
		if (value == null || value.equals("") || value.length() <= 0)
			return false;
		return true;
	}
	
	public static boolean validateEditText(EditText et) {
		boolean isValid = validateString(et.getText().toString());
		if (!isValid) {
			et.requestFocus();
		}
		return isValid;
	}
}
