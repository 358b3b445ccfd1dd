/*
 * Static validators for identity document numbers, personal and organization names, email, mobile
 * phone, organization code and frame number. Each returns a ValidateMessage whose first argument
 * is pass/fail and whose second is either the accepted value (sometimes trimmed or upper-cased) or
 * a Chinese error text. Most checks compile a regex on every call and use matches(), so the whole
 * string must fit the pattern. The name validators share the helpers isEmpty, isBlank and
 * isSubsti, run their checks in a fixed order and return at the first failure.
 */
package com.ralladex.ecif.util;

import java.util.Collection;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 字段校验
 */
public class EcifFieldCheck {

	/**
	 * 台湾身份证校验
	 *
	 */
	public static ValidateMessage validate_Taiwan_IDCard(String idCard) {
		boolean flag = true;

		// The length must be exactly 10, e.g. "A123456789", before CheckTWCardID is consulted; the
		// flag gate means the delegate is only called for 10-character input.
		if (idCard.length() != 10) {
			flag = false;
		}

		if (flag) {
			flag = CheckTWCardID.validateTWCard(idCard);
		}

		return flag == true ? new ValidateMessage(true, idCard) : new ValidateMessage(false, "台湾身份证校验失败");
	}

	/**
	 * 外国人永久居留证校验
	 *
	 */
	public static ValidateMessage validate_YJ(String card) {
		// Three letters followed by twelve digits; e.g. "abc123456789012" passes and is returned
		// upper-cased as "ABC123456789012".
		String all = "^[A-Za-z]{3}\\d{12}$";
		Pattern pattern = Pattern.compile(all);
		boolean bResult = pattern.matcher(card).matches();
		ValidateMessage resultMes = bResult == true ? new ValidateMessage(true, card.toUpperCase())
				: new ValidateMessage(false, "外国人永久居留证校验失败");

		return resultMes;
	}

	/**
	 * 外国护照校验
	 *
	 */
	public static ValidateMessage validate_W_HZ(String card) {

		// isEmpty also treats the literal text "null" as empty. The length rule is applied after
		// trimming, so " AB1 " fails with only 3 characters.
		if (isEmpty(card)) {
			return new ValidateMessage(false, "外国护照校验失败(不能为空)");
		} else if (card.trim().length() < 4) {
			return new ValidateMessage(false, "外国护照校验失败(长度不能小于4位)");
		} else {
			return new ValidateMessage(true, card.trim());
		}

	}

	/**
	 * 澳门居民身份证校验
	 *
	 */
	public static ValidateMessage validate_Macao_IDCard(String card) {
		// Seven digits, then one letter or digit inside ASCII parentheses; e.g. "1234567(a)" is
		// returned as "1234567(A)".
		String all = "^\\d{7}\\([A-Za-z0-9]{1}\\)$";
		Pattern pattern = Pattern.compile(all);
		boolean bResult = pattern.matcher(card).matches();
		ValidateMessage resultMes = bResult == true ? new ValidateMessage(true, card.toUpperCase())
				: new ValidateMessage(false, "澳门居民身份证校验失败");

		return resultMes;
	}

	/**
	 * 香港身份证校验
	 *
	 */
	public static ValidateMessage validate_Hongkong_IDCard(String card) {

		// The format rule lives entirely in CheckHKCardID; on success the input is returned
		// exactly as given.
		boolean bResult = CheckHKCardID.validateHKCard(card);
		ValidateMessage resultMes = bResult == true ? new ValidateMessage(true, card)
				: new ValidateMessage(false, "香港身份证校验失败(1位字母+6位数字+括号内的校验位)");

		return resultMes;
	}

	/**
	 * 台湾来去大陆通行证(台湾居民来往大陆通行证)校验
	 *
	 */
	public static ValidateMessage validate_TW_DL(String card) {
		// Because matches() needs the whole string to match one alternative, this accepts exactly
		// 8 or exactly 10 digits.
		String all = "^\\d{8}|\\d{10}$";
		Pattern pattern = Pattern.compile(all);
		boolean bResult = pattern.matcher(card).matches();
		ValidateMessage resultMes = bResult == true ? new ValidateMessage(true, card.trim())
				: new ValidateMessage(false, "台湾居民来往大陆通行证校验失败");

		return resultMes;
	}

	/**
	 * 军官证、士兵证校验
	 *
	 */
	public static ValidateMessage validate_Officer_Soldiers(String card) {
		String all1 = "^.{6,}$";
		String all2 = "^.*[\u4e00-\u9fa5]{1,}.*$";
		String all3 = "^.*[^)(\\-A-Za-z0-9\u4e00-\u9fa5]{1,}.*$";

		Pattern pattern = Pattern.compile(all1);

		if (pattern.matcher(card).matches()) {
			Pattern pattern2 = Pattern.compile(all2);
			if (pattern2.matcher(card).matches()) {
				Pattern pattern3 = Pattern.compile(all3);
				if (pattern3.matcher(card).matches()) {
					return new ValidateMessage(false, "该证件不允许出现数字、字母、-、括号、汉字以外的字符");
				} else {
					return new ValidateMessage(true, card.trim());
				}
			} else {
				return new ValidateMessage(false, "该证件至少需要1个汉字");
			}
		} else {
			return new ValidateMessage(false, "该证件至少需要六位");
		}

	}

	/**
	 * 大陆居民往来台湾通行证
	 *
	 */
	public static ValidateMessage validate_G_A_T(String card) {
		// One letter plus eight digits, upper-cased on success.
		String all = "^[A-Za-z]{1}\\d{8}$";
		Pattern pattern = Pattern.compile(all);
		boolean bResult = pattern.matcher(card).matches();

		ValidateMessage resultMes = bResult == true ? new ValidateMessage(true, card.toUpperCase())
				: new ValidateMessage(false, "大陆居民往来台湾通行证校验失败");

		return resultMes;
	}

	/**
	 * H/M+10位数字 港澳来往内地通行证
	 *
	 */
	public static ValidateMessage validate_HongKong_Macao_Pass(String card) {
		// Only an upper-case H or M prefix is accepted, followed by ten digits, e.g.
		// "H1234567890".
		String all = "^(H|M)\\d{10}$";
		Pattern pattern = Pattern.compile(all);
		boolean bResult = pattern.matcher(card).matches();

		if (bResult) {
			return new ValidateMessage(true, card.toUpperCase());
		} else {
			return new ValidateMessage(false, "港澳通行证校验失败!");
		}

	}

	/**
	 * 中华人民共和国因私护照校验
	 *
	 */
	public static ValidateMessage validate_Chinese_Private_Passport(String card) {
		// Upper-case G followed by eight digits.
		String all = "^G[0-9]{8}$";
		Pattern pattern = Pattern.compile(all);
		boolean bResult = pattern.matcher(card).matches();

		ValidateMessage resultMes = bResult == true ? new ValidateMessage(true, card.trim())
				: new ValidateMessage(false, "中国因私护照校验失败!");
		return resultMes;
	}

	/**
	 * 中华人民共和国因公护照校验
	 *
	 */
	public static ValidateMessage validate_Chinese_Passport(String card) {
		// Either P, S or E with seven digits, or S with eight digits; "E1234567" and "S12345678"
		// both pass.
		String all = "^((P|S|E)[0-9]{7})|((S)[0-9]{8})$";
		Pattern pattern = Pattern.compile(all);
		boolean bResult = pattern.matcher(card).matches();

		ValidateMessage resultMes = bResult == true ? new ValidateMessage(true, card.trim())
				: new ValidateMessage(false, "中国因公护照校验失败!");
		return resultMes;
	}

	/**
	 * 居民身份证校验
	 *
	 */
	public static ValidateMessage validate_ID_Card(String card) {
		IdcardValidator iv = new IdcardValidator();
		// The 15-digit check runs first and the 18-digit check only if it fails.
		boolean bResult = iv.isValidate15Idcard(card) || iv.isValidate18Idcard(card);

		return bResult == true ? new ValidateMessage(true, card.trim()) : new ValidateMessage(false, "校验失败");
	}

	/**
	 * 组织中文名称校验
	 */
	public static ValidateMessage validate_Org_CH_Name(String name) {
		// The success message is built from the original, untrimmed name; the trimmed copy is used
		// only for the checks. Empty input passes.
		ValidateMessage message = new ValidateMessage(true, name);
		if (isEmpty(name)) {
			return message;
		} else {
			name = name.trim();
		}

		// Lengths are counted in UTF-16 chars after trimming, so 4 to 60 inclusive pass.
		if (name.length() < 4) {
			message = new ValidateMessage(false, "组织中文名称最小长度为4位");
			return message;
		}

		if (name.length() > 60) {
			message = new ValidateMessage(false, "组织中文名称最大长度为60位");
			return message;
		}

		// Since the ends were trimmed, isBlank here rejects only inner whitespace.
		if (isBlank(name)) {
			message = new ValidateMessage(false, "组织中文名称不包含空格");
			return message;
		}

		// This pattern matches when at least one character is outside the allowed set, so a match
		// means failure. The set covers book-title marks, dashes, middle dot, period, ASCII and
		// full-width parentheses, curly quotes, slash, ASCII and full-width letters/digits, and
		// Han.
		String reg = "^.*[^《》—\\-·\\.（）‘’“”()/0-9a-zA-Z０-９ａ-ｚＡ-Ｚ\u4e00-\u9fa5].*$";
		Pattern pattern = Pattern.compile(reg);
		if (pattern.matcher(name).matches()) {
			message = new ValidateMessage(false, "组织中文名称只能是数字、字母、中文、括号、“,”、“.”、“《”、“》”、“——”、“—”、“-”、“·”、“.”、“/”");
		}

		return message;
	}

	/**
	 * 组织英文名称校验
	 */
	public static ValidateMessage validate_Org_EN_Name(String name) {
		// As with the Chinese name, success returns the untrimmed original and empty input passes.
		ValidateMessage message = new ValidateMessage(true, name);
		if (isEmpty(name)) {
			return message;
		} else {
			name = name.trim();
		}

		if (name.length() < 2) {
			message = new ValidateMessage(false, "组织英文名称最小长度为2位");
			return message;
		}

		if (name.length() > 120) {
			message = new ValidateMessage(false, "组织英文名称最大长度为120位");
			return message;
		}

		// Names made only of ASCII or full-width digits, e.g. "1234", fail.
		String reg1 = "^[0-9０-９]{1,}$";
		Pattern pattern1 = Pattern.compile(reg1);
		if (pattern1.matcher(name).matches()) {
			message = new ValidateMessage(false, "组织英文名称不能全部是数字");
			return message;
		}

		// Any run of two hyphens fails, e.g. "A--B".
		String reg4 = "^.*[-]{2,}.*$";
		Pattern pattern4 = Pattern.compile(reg4);
		if (pattern4.matcher(name).matches()) {
			message = new ValidateMessage(false, "组织英文名称不能出现连续的两个'-'");
			return message;
		}

		String reg5 = "^.*[&]{2,}.*$";
		Pattern pattern5 = Pattern.compile(reg5);
		if (pattern5.matcher(name).matches()) {
			message = new ValidateMessage(false, "组织英文名称不能出现连续的两个'&'");
			return message;
		}

		// A match means some character lies outside the listed letters, digits, whitespace and
		// punctuation.
		String reg = "^.*[^();\"'/（）.,0-9A-Za-z０-９ａ-ｚＡ-Ｚ\\s-&].*$";
		Pattern pattern = Pattern.compile(reg);
		if (pattern.matcher(name).matches()) {
			message = new ValidateMessage(false, "组织英文名称只能是数字、字母、空格、括号、'-'、'&'、'.'、','、‘'’、‘\"’、‘;’、‘/’");
			return message;
		}

		// Runs after the character check; two consecutive whitespace characters fail, e.g. "ABC
		// LTD".
		if (isSubsti(name)) {
			message = new ValidateMessage(false, "组织英文名称中间只能有一个空格");
			return message;
		}

		return message;
	}

	/**
	 * 个人英文姓名 校验
	 * 
	 */
	public static ValidateMessage validatePersonENPartyName(String name) {
		ValidateMessage message = new ValidateMessage(true, name);
		if (isEmpty(name)) {
			return message;
		} else {
			name = name.trim();
		}

		if (name.length() < 2) {
			message = new ValidateMessage(false, "英文名称最小长度为2位");
			return message;
		}

		if (name.length() > 120) {
			message = new ValidateMessage(false, "英文名称最大长度为120位");
			return message;
		}

		if (isSubsti(name)) {
			message = new ValidateMessage(false, "英文名称中间只能有一个空格");
			return message;
		}

		// This class also holds the ideographic space, so doubled or mixed runs of it fail here
		// even though isSubsti, which uses only \s, let them through.
		String reg3 = "^.*[　|\\s]{2,}.*$";
		Pattern pattern3 = Pattern.compile(reg3);
		if (pattern3.matcher(name).matches()) {
			message = new ValidateMessage(false, "英文名称不能连续包含多个空格");
			return message;
		}

		String reg1 = "^[0-9０-９]{1,}$";
		Pattern pattern1 = Pattern.compile(reg1);
		if (pattern1.matcher(name).matches()) {
			message = new ValidateMessage(false, "英文名称不能全部是数字");
			return message;
		}

		// Only ASCII or full-width letters, the ideographic space and whitespace are allowed.
		String reg = "^.*[^A-Za-zａ-ｚＡ-Ｚ　\\s].*$";
		Pattern pattern = Pattern.compile(reg);
		if (pattern.matcher(name).matches()) {
			message = new ValidateMessage(false, "英文名称只能包括字母、空格");
			return message;
		}

		return message;
	}

	/**
	 * 个人中文姓名 校验
	 * 
	 */
	public static ValidateMessage validatePersonCHPartyName(String name) {
		ValidateMessage message = new ValidateMessage(true, name);
		if (isEmpty(name)) {
			return message;
		} else {
			// The three period forms are turned into the middle dot before any check, so "张.三" is
			// checked as "张·三". The success message still carries the raw input.
			name = name.trim().replace("。", "·").replace(".", "·").replace("．", "·");
		}

		if (name.length() < 2) {
			message = new ValidateMessage(false, "中文名称最小长度为2位");
			return message;
		}

		if (name.length() > 60) {
			message = new ValidateMessage(false, "中文名称最大长度为60位");
			return message;
		}

		if (isBlank(name)) {
			message = new ValidateMessage(false, "中文名称不包含空格");
			return message;
		}

		String reg = "^.*[^·一-龥].*$";
		Pattern pattern = Pattern.compile(reg);
		if (pattern.matcher(name).matches()) {
			message = new ValidateMessage(false, "中文名称只能是中文加 '·'  ");
			return message;
		}

		// After the earlier replacement only '·' can still occur among these separators, so in
		// practice this rejects two consecutive middle dots, e.g. "阿··布".
		String reg2 = "^.*[。|.|．|·]{2,}.*$";
		Pattern pattern2 = Pattern.compile(reg2);
		if (pattern2.matcher(name).matches()) {
			message = new ValidateMessage(false, "中文名称分隔符不允许连续出现");
			return message;
		}

		return message;
	}

	/**
	 * 个人邮箱校验
	 * 
	 */
	public static ValidateMessage validateEmail(String email) {
		ValidateMessage message = null;

		try {
			// Word characters with optional [-+.] joined parts, then '@', a domain and at least
			// one dot-separated suffix. A null email throws inside matcher and the catch turns it
			// into a failure.
			String all = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";
			Pattern pattern = Pattern.compile(all);
			boolean bResult = pattern.matcher(email).matches();
			message = bResult ? new ValidateMessage(true, email) : new ValidateMessage(false, "邮箱校验失败");

			return message;
		} catch (Exception e) {
			message = new ValidateMessage(false, "邮箱校验失败");
		}

		return message;
	}

	/**
	 * 组织机构代码校验
	 * 
	 */
	public static ValidateMessage validate_Org_Number(String card) {
		// Eight letters or digits, a hyphen and one more letter or digit; e.g. "abcd1234-x"
		// becomes "ABCD1234-X".
		String all = "^[A-Za-z0-9]{8}-[A-Za-z0-9]{1}$";
		Pattern pattern = Pattern.compile(all);
		boolean bResult = pattern.matcher(card).matches();

		ValidateMessage resultMes = bResult == true ? new ValidateMessage(true, card.toUpperCase())
				: new ValidateMessage(false, "组织机构代码证校验失败");
		return resultMes;
	}

	/**
	 * 手机号校验
	 * 
	 */
	public static ValidateMessage validatePhone(String number) {
		ValidateMessage message = null;

		try {
			// Eleven digits whose first three are 13x, 14x, 15x except 154, 17x or 18x; e.g.
			// "15412345678" and any 16x or 19x number fail.
			String all = "^(13[0-9]|14[0-9]|15[0-35-9]|17[0-9]|18[0-9])\\d{8}$";
			Pattern pattern = Pattern.compile(all);
			boolean bResult = pattern.matcher(number).matches();
			message = bResult ? new ValidateMessage(true, number) : new ValidateMessage(false, "手机号校验失败");

			return message;
		} catch (Exception e) {
			message = new ValidateMessage(false, "手机号校验失败");
		}

		return message;
	}

	/**
	 * 车架号校验
	 * 
	 */
	public static ValidateMessage validate_Frame_Number(String number) {
		ValidateMessage message = null;
		try {
			// One to seventeen upper-case letters or digits; lower-case input fails rather than
			// being upper-cased.
			String all = "^[A-Z0-9]{1,17}$";
			Pattern pattern = Pattern.compile(all);
			boolean bResult = pattern.matcher(number).matches();
			message = bResult ? new ValidateMessage(true, number) : new ValidateMessage(false, "车架号校验失败");

			return message;
		} catch (Exception e) {
			message = new ValidateMessage(false, "车架号校验失败");
		}

		return message;
	}

	/**
	 * 判断某个字符,对象是否为空
	 *
	 * @param obj
	 *            字符,可以是(String、Map、Collection、数组).
	 * @return <code>true</code> 如果为空,<code>false</code> 如果不为空
	 */
	public static boolean isEmpty(Object obj) {
		// Strings count as empty when blank or equal to "null" after trimming. Objects of other
		// types, including primitive arrays (which are not Object[]), are reported as not empty.
		boolean result = true; // 默认为空  
		try {
			if (obj == null) {
				return true;
			}
			if (obj instanceof Map) {
				result = ((Map<?, ?>) obj).isEmpty();
			} else if (obj instanceof Collection) {
				result = ((Collection<?>) obj).isEmpty();
			} else if (obj instanceof Object[]) {
				result = ((Object[]) obj).length <= 0 ? true : false;
			} else if (obj instanceof String) {
				boolean equalNull = obj.toString().trim().equals("null");
				boolean equalNullStr = obj.toString().trim().equals("");
				result = (equalNull || equalNullStr) ? true : false;
			} else {
				result = false;
			}
		} catch (Exception e) {
			result = true;
		}
		return result;
	}

	/**
	 * 判断某个字符串是否包含空格
	 * 
	 */
	public static boolean isBlank(String name) {
		// A match means at least one whitespace character is present somewhere in the string.
		String regBlank = "^.*\\s{1,}.*$";
		Pattern pattern = Pattern.compile(regBlank);
		return pattern.matcher(name).matches();
	}

	/**
	 * 判断某个字符串是否包含连续空格
	 * 
	 */
	public static boolean isSubsti(String name) {
		// A match means two or more whitespace characters occur in a row.
		String reg2 = "^.*[\\s]{2,}.*$";
		Pattern pattern = Pattern.compile(reg2);
		return pattern.matcher(name).matches();
	}
}
