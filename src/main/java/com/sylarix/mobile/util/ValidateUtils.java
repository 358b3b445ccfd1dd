/*
 * Provides two kinds of checks. validate walks form widgets in order and shows only the first
 * error through Notice.alert. The static predicates match strings against regular expressions and
 * return false for null. IDCardValidate instead returns a message, where "" means valid, and reads
 * the birth date through PubFun.parseDate.
 */
package com.sylarix.mobile.util;

import android.content.Context;
import android.text.Html;
import android.view.View;

import com.sylarix.mobile.widget.CustomEditText;
import com.sylarix.mobile.widget.InputView;
import com.sylarix.mobile.widget.SelectView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 输入校验：界面控件的必输/格式校验（失败时提示第一个错误），以及常用格式判断
 */
public class ValidateUtils {

	/**
	 * 依次校验控件，遇到第一个不合格的控件时提示其错误并返回false；隐藏的控件不校验
	 */
	public static boolean validate(Context context, View... views) {
		for (View view : views) {
			String error = null;
			if (view instanceof InputView) {
				InputView input = (InputView) view;
				// InputView is validated even when hidden; only SelectView and CustomEditText test
				// isShown here.
				if (!input.validate()) {
					error = input.getVerifyError();
				}
			} else if (view instanceof SelectView) {
				SelectView select = (SelectView) view;
				if (select.isShown() && !select.isSelected()) {
					String title = select.getTitle();
					// The title may contain HTML markup, so it is reduced to plain text before it
					// is appended to 请选择.
					error = "请选择" + (title == null ? "" : Html.fromHtml(title).toString());
				}
			} else if (view instanceof CustomEditText) {
				CustomEditText edit = (CustomEditText) view;
				if (edit.isShown() && !edit.validate()) {
					error = edit.getVerifyError();
				}
			}
			if (error != null) {
				Notice.alert(context, error);
				return false;
			}
		}
		return true;
	}

	/**
	 * 身份证号码校验：合法返回""，否则返回错误说明（接在字段名后显示）
	 */
	public static String IDCardValidate(String idNo) {
		if (idNo == null || (idNo.length() != 15 && idNo.length() != 18)) {
			return "长度应为15位或18位";
		}
		String id = idNo.toUpperCase();
		// Upper-casing first lets a lowercase x pass as the 18th character.
		if (!id.matches(id.length() == 15 ? "\\d{15}" : "\\d{17}[0-9X]")) {
			return "格式不正确";
		}
		// 15位号码的出生年份为两位，按19xx计
		String birth = id.length() == 15 ? "19" + id.substring(6, 12) : id.substring(6, 14);
		Date date = PubFun.parseDate(birth.substring(0, 4) + "-" + birth.substring(4, 6) + "-" + birth.substring(6), "yyyy-MM-dd");
		// Formatting the parsed date back and comparing it with the digits rejects values the
		// lenient parser rolls over, such as month 13 or day 32; birth dates later than now are
		// rejected too.
		if (date == null || !birth.equals(new SimpleDateFormat("yyyyMMdd").format(date))
				|| date.after(Calendar.getInstance().getTime())) {
			return "出生日期无效";
		}
		if (id.length() == 18) {
			int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				// The first 17 digits are multiplied by their weights and summed; sum % 11 then
				// indexes the check-character string below.
				sum += (id.charAt(i) - '0') * weights[i];
			}
			if ("10X98765432".charAt(sum % 11) != id.charAt(17)) {
				return "校验位不正确";
			}
		}
		return "";
	}

	public static boolean isNum(String str) {
		return str != null && str.matches("\\d+");
	}

	public static boolean isNumEng(String str) {
		return str != null && str.matches("[0-9A-Za-z]+");
	}

	public static boolean isDecimal(String str) {
		return str != null && str.matches("\\d+(\\.\\d+)?");
	}

	public static boolean isMobile(String str) {
		return str != null && str.matches("1\\d{10}");
	}

	/**
	 * 固定电话（可带区号、分机号）或手机号码
	 */
	public static boolean isPhone(String str) {
		// Accepts an optional area code (0 plus 2-3 digits, optional hyphen), 7-8 digits, and an
		// optional hyphen with a 1-6 digit extension.
		return str != null && (str.matches("(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?") || isMobile(str));
	}

	public static boolean isEmail(String str) {
		return str != null && str.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	/**
	 * 中文姓名（可含·）或英文姓名
	 */
	public static boolean isName(String str) {
		return str != null && str.matches("[\\u4e00-\\u9fa5·]{2,}|[A-Za-z][A-Za-z .]*");
	}

	/**
	 * 车牌号码：省份简称 + 字母 + 4到6位字母数字，可带挂、学、警等汉字尾
	 */
	public static boolean isLicenseNo(String str) {
		return str != null && str.matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{4,6}[\\u4e00-\\u9fa5]?");
	}
}
