/*
 * Unescapes markup entities in a response string with chained replaces and leaves &amp; alone;
 * null passes through.
 */
package com.eldevan.common.utils;

/**
 * 还原接口返回报文中被转义的标记字符
 */
public class HtmlUtil {

	/**
	 * &amp;lt; &amp;gt; &amp;quot; &amp;apos; &amp;#39; 还原为 &lt; &gt; " '；&amp;amp; 保留，报文仍是合法的 XML
	 */
	public static String html(String str) {
		if (str == null) {
			return null;
		}
		return str.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
				.replace("&apos;", "'").replace("&#39;", "'");
	}
}
