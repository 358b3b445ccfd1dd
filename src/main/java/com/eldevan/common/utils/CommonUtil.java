/*
 * App-wide static helpers: file and logcat logging, stream reading, JSON version parsing, input
 * checks, date and number formatting, a mail intent and a confirm-before-leaving dialog. The
 * SaveLog methods echo each message to logcat, then append it through the synchronized writeLog.
 * writeLog adds it to one of three files in an SFA folder on external storage; getLogDir locates
 * that folder and deleteLog removes the files. Several methods only forward to HttpDownloader,
 * Encrypt, ValidateUtils or ViewClickUtils after a null check or trim. No state is kept besides
 * the log files.
 */
package com.eldevan.common.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.eldevan.activity.login.VersionInfo;
import com.sylarix.mobile.net.HttpDownloader;
import com.sylarix.mobile.util.Encrypt;
import com.sylarix.mobile.util.ValidateUtils;
import com.sylarix.mobile.util.ViewClickUtils;

/**
 * 公共工具类
 */
public class CommonUtil {

	/** 日志目录：外部存储下的 SFA */
	private static final String LOG_DIR = "SFA";
	/** 普通日志 */
	private static final String LOG_FILE = "sfa_log.txt";
	/** 基本表同步报文日志 */
	private static final String LOG_FILE3 = "sfa_log3.txt";
	/** 快速报价同步报文日志 */
	private static final String LOG_FILE4 = "sfa_log4.txt";

	/**
	 * 记录日志
	 */
	public static void SaveLog(String tag, String msg) {
		// Logcat receives an empty string for null, while the file line shows the word null,
		// because writeLog joins the text with +.
		Log.i(tag, msg == null ? "" : msg);
		writeLog(LOG_FILE, tag, msg);
	}

	/**
	 * 记录异常日志
	 */
	public static void SaveLog(String tag, String msg, Throwable e) {
		// The Throwable goes to logcat as it is. For the file, its stack trace is rendered to text
		// and appended after the message.
		Log.e(tag, msg == null ? "" : msg, e);
		String text = msg;
		if (e != null) {
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			text = msg + "\n" + sw.toString();
		}
		writeLog(LOG_FILE, tag, text);
	}

	/**
	 * 记录基本表同步报文
	 */
	public static void SaveLog3(String tag, String msg) {
		Log.i(tag, msg == null ? "" : msg);
		writeLog(LOG_FILE3, tag, msg);
	}

	/**
	 * 记录快速报价同步报文
	 */
	public static void SaveLog4(String tag, String msg) {
		Log.i(tag, msg == null ? "" : msg);
		writeLog(LOG_FILE4, tag, msg);
	}

	/**
	 * 删除日志文件
	 */
	public static void deleteLog() {
		// Does nothing when external storage is not mounted. Only the three known log files are
		// removed; the SFA folder stays.
		File dir = getLogDir();
		if (dir == null) {
			return;
		}
		String[] names = { LOG_FILE, LOG_FILE3, LOG_FILE4 };
		for (String name : names) {
			File f = new File(dir, name);
			if (f.exists()) {
				f.delete();
			}
		}
	}

	private static File getLogDir() {
		// Returns null unless external storage is mounted, so every log write and delete silently
		// skips in that case.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		File root = Environment.getExternalStorageDirectory();
		if (root == null) {
			return null;
		}
		return new File(root, LOG_DIR);
	}

	/**
	 * Synchronized on the class, so messages from several threads are appended as whole lines and
	 * do not interleave in the same file.
	 */
	private static synchronized void writeLog(String fileName, String tag, String msg) {
		FileWriter fw = null;
		try {
			File dir = getLogDir();
			if (dir == null) {
				return;
			}
			// Creates the SFA folder on first use. If it cannot be created, the message is
			// dropped.
			if (!dir.exists() && !dir.mkdirs()) {
				return;
			}
			// true opens the file in append mode, so each call adds one line and the files grow
			// until deleteLog runs.
			fw = new FileWriter(new File(dir, fileName), true);
			// Each line is the time (yyyy-MM-dd HH:mm:ss in the device's default time zone), the
			// tag and the message, separated by spaces.
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			fw.write(time + " " + tag + " " + msg + "\n");
		} catch (Exception e) {
			// Write failures go only to logcat and are never thrown, so logging cannot break the
			// caller.
			Log.w("CommonUtil", "写日志失败", e);
		} finally {
			if (fw != null) {
				try {
					fw.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 读取输入流为字符串(UTF-8)
	 */
	public static String inputStream2String(InputStream in) {
		// Returns null for a null stream or on any read error. A non-null stream is always closed
		// here, so callers must not reuse it.
		if (in == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			// All bytes are decoded together at the end, so a multi-byte character split across
			// two 4096-byte reads still decodes correctly.
			return out.toString("UTF-8");
		} catch (Exception e) {
			Log.e("CommonUtil", "读取输入流出错", e);
			return null;
		} finally {
			try {
				in.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 以 GET 方式请求地址，返回应答内容（同 HttpDownloader.download）
	 */
	public static String getJSONArray(String url) throws Exception {
		return new HttpDownloader().download(url);
	}

	/**
	 * 解析版本校验/登录接口返回的 JSON（对象，或取数组的第一个对象）
	 */
	public static VersionInfo getVersion(String str) {
		// Blank input returns null. Malformed JSON throws the fastjson parse exception to the
		// caller.
		if (str == null || "".equals(str.trim())) {
			return null;
		}
		String json = str.trim();
		// A leading [ means an array: only its first element is mapped, and an empty array gives
		// null.
		if (json.startsWith("[")) {
			JSONArray array = JSON.parseArray(json);
			if (array.isEmpty()) {
				return null;
			}
			return array.getJSONObject(0).toJavaObject(VersionInfo.class);
		}
		return JSON.parseObject(json, VersionInfo.class);
	}

	/**
	 * MD5 摘要，32 位小写十六进制（同 Encrypt.EnCode）
	 */
	public static String md5(String str) {
		// Null passes through as null and never reaches Encrypt.EnCode.
		return str == null ? null : Encrypt.EnCode(str);
	}

	/**
	 * 身份证号码格式：15 位数字，或 17 位数字加一位数字/X
	 */
	public static boolean isIDCardNo(String str) {
		if (str == null) {
			return false;
		}
		// The input is trimmed, so surrounding spaces are accepted. Only length and digits are
		// checked: 17 digits followed by X matches, 16 digits does not.
		return Pattern.matches("^(\\d{15}|\\d{17}[\\dXx])$", str.trim());
	}

	/**
	 * 密码：8 位以上，同时包含数字和字母
	 */
	public static boolean checkPassword(String str) {
		if (str == null) {
			return false;
		}
		// The lookaheads require at least one digit and one ASCII letter anywhere in the text. The
		// length counts every character, spaces included, because str is not trimmed. abcd1234
		// passes and abcdefgh fails.
		return Pattern.matches("^(?=.*\\d)(?=.*[A-Za-z]).{8,}$", str);
	}

	/**
	 * 手机号码（同 ValidateUtils.isMobile）
	 */
	public static boolean isMobileNO(String str) {
		return ValidateUtils.isMobile(str == null ? null : str.trim());
	}

	/**
	 * 电子邮件地址（同 ValidateUtils.isEmail）
	 */
	public static boolean isEmail(String str) {
		return ValidateUtils.isEmail(str == null ? null : str.trim());
	}

	/**
	 * 防止重复点击：距上次点击不足 ms 毫秒返回 true
	 */
	public static boolean isFastDoubleClick(int ms) {
		return ViewClickUtils.isFastClick(ms);
	}

	/**
	 * 取指定日期前后若干天的日期 yyyy-MM-dd
	 */
	public static String getDay(Date date, int days) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// A negative days value goes back in time, and passing a month end moves into the next
		// month or year.
		c.add(Calendar.DAY_OF_MONTH, days);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/**
	 * 生成发送邮件的 Intent，附件存在时一并附上
	 */
	public static Intent getMail(String to, String subject, String text, String attachPath) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { to });
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		if (attachPath != null) {
			File file = new File(attachPath);
			if (file.exists()) {
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
			}
		}
		return Intent.createChooser(intent, subject);
	}

	/**
	 * 由身份证号码取出生日期 yyyy-MM-dd，号码不合格式时返回 ""
	 */
	public static String credentialsNo2DOB(String no) {
		if (no == null) {
			return "";
		}
		no = no.trim();
		String ymd;
		if (Pattern.matches("^\\d{17}[\\dXx]$", no)) {
			// An 18-character number holds yyyyMMdd at positions 6 to 13.
			ymd = no.substring(6, 14);
		} else if (Pattern.matches("^\\d{15}$", no)) {
			// A 15-digit number holds a two-digit year at positions 6 to 11, so 19 is prefixed to
			// make yyyyMMdd.
			ymd = "19" + no.substring(6, 12);
		} else {
			return "";
		}
		// Only the layout is produced; the digits are not checked as a real calendar date.
		return ymd.substring(0, 4) + "-" + ymd.substring(4, 6) + "-" + ymd.substring(6, 8);
	}

	/**
	 * 检查数字：整数部分最多 intDigits 位，小数部分最多 decDigits 位；空值不检查
	 */
	public static boolean checkNumber(String str, int intDigits, int decDigits) {
		if (str == null || "".equals(str.trim())) {
			return true;
		}
		// For example, checkNumber("123.45", 3, 2) is true, while 1234.5 and 1.234 are false. A
		// sign is never accepted.
		String regex = "^\\d{1," + intDigits + "}(\\.\\d{1," + decDigits + "})?$";
		return Pattern.matches(regex, str.trim());
	}

	/**
	 * 千分位金额格式，如 numberFormat(2) 为 "#,##0.00"
	 */
	public static String numberFormat(int decimals) {
		StringBuilder sb = new StringBuilder("#,##0");
		// Zero or negative decimals give #,##0 with no decimal point.
		if (decimals > 0) {
			sb.append('.');
			for (int i = 0; i < decimals; i++) {
				sb.append('0');
			}
		}
		return sb.toString();
	}

	/**
	 * 检查特殊字符：不含特殊字符返回 true
	 */
	public static boolean blockSpecialChar(String str) {
		if (str == null) {
			return true;
		}
		// The class mixes ASCII punctuation with full-width Chinese punctuation. Underscore counts
		// as special, while spaces, hyphens, ASCII parentheses and the ASCII full stop do not.
		String regex = "[`~!@#$%^&*+=|{}':;,\\\\\\[\\]<>/?\"！￥…（）—【】‘；：”“’。，、？_]";
		// find succeeds on a single occurrence, so one special character anywhere makes the result
		// false.
		return !Pattern.compile(regex).matcher(str).find();
	}

	/**
	 * 编辑页面按返回键时确认是否放弃编辑
	 */
	public static void alertBack(final Activity activity) {
		new AlertDialog.Builder(activity).setTitle("提示")
				.setMessage("确定放弃当前编辑并返回吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the positive choice finishes the activity. The negative button has
						// no listener and just closes the dialog.
						dialog.dismiss();
						activity.finish();
					}
				}).setNegativeButton("取消", null).create().show();
	}
}
