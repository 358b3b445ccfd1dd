/*
 * Parses web-service XML replies with the platform DOM parser and maps them onto Java beans by
 * reflection. Every public method first calls parse, which yields the root element or null, and
 * reads status fields with text, which looks only at the root's direct children. For downloads,
 * tables walks each table element, looks its name up in one of two static registries, converts
 * each row with toBean, and stores the type attribute and bean list under keys built from the
 * short name.
 */
package com.eldevan.common.xmlParse;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.eldevan.common.entity.ActivityEntity;
import com.eldevan.common.entity.AwaitRemindConfEntity;
import com.eldevan.common.entity.AwaitRemindEntity;
import com.eldevan.common.entity.CarQuoteBasicInfoBean;
import com.eldevan.common.entity.CarQuoteGroupContentsInfoBean;
import com.eldevan.common.entity.CarQuoteGroupInfoBean;
import com.eldevan.common.entity.CarQuoteOffersInfoBean;
import com.eldevan.common.entity.CarQuoteParamConfBean;
import com.eldevan.common.entity.CarQuoteRiskcategoryBean;
import com.eldevan.common.entity.CarUsenatureRelBean;
import com.eldevan.common.entity.ClaimInfoEntity;
import com.eldevan.common.entity.CommercialRatesBean;
import com.eldevan.common.entity.CustOrgEntity;
import com.eldevan.common.entity.CustPersonalEntity;
import com.eldevan.common.entity.DepreciationRateBean;
import com.eldevan.common.entity.ExcludingFranchiseRateBean;
import com.eldevan.common.entity.JcContentEntity;
import com.eldevan.common.entity.OpportunityEntity;
import com.eldevan.common.entity.PartyValueEntity;
import com.eldevan.common.entity.Policy4MBOEntity;
import com.eldevan.common.entity.RateAdjustmentFactorBean;
import com.eldevan.common.entity.RecentClaimEntity;
import com.eldevan.common.entity.RenewalCarInsureEntity;
import com.eldevan.common.entity.RenewalNonCarInsureEntity;
import com.eldevan.common.entity.SalesmenCardEntity;
import com.eldevan.common.entity.ShouldPayPremiumInfoEntity;
import com.eldevan.common.entity.UserSupportEntity;
import com.eldevan.common.utils.CommonUtil;
import com.eldevan.common.xmlParse.bean.CommonBean;
import com.eldevan.common.xmlParse.bean.Node;
import com.eldevan.common.xmlParse.bean.NodeBean;

/**
 * 解析 WebService 返回的 XML 报文。
 * <p>
 * 状态：&lt;chinalifepc&gt;&lt;rsStatus&gt;0&lt;/rsStatus&gt;&lt;rsErrorMsg/&gt;&lt;synctime&gt;...&lt;/synctime&gt; ...
 * <p>
 * 下载数据：每张表一个 &lt;table name="表名" type="1 整表更新"&gt;，每行一个 &lt;row&gt;，
 * 行内每列一个以列名为名的元素（与上传报文相同）。列名去掉下划线、不分大小写后对应实体的 set 方法，
 * 如 activity_id → setActivity_id，organization_id → setOrganizationId。
 * 结果 Map 中每张表为 "简称_type"（type 属性）与 "简称_list"（实体列表）。
 */
public class CommonXmlParse {

	private static final String TAG = "CommonXmlParse";

	/** 基本表：表名 → {简称, 实体类} */
	private static final Map<String, Object[]> SYNC_TABLES = new HashMap<String, Object[]>();
	/** 快速报价表：表名 → {简称, 实体类} */
	private static final Map<String, Object[]> QUOTE_TABLES = new HashMap<String, Object[]>();

	static {
		// Short names must stay unique within a map; two tables with the same short name would
		// overwrite each other's _type and _list entries.
		SYNC_TABLES.put("SFA_ACTIVITY", new Object[] { "ac", ActivityEntity.class });
		SYNC_TABLES.put("SFA_AWAIT_REMIND_CONF", new Object[] { "arc", AwaitRemindConfEntity.class });
		SYNC_TABLES.put("SFA_AWAIT_REMIND", new Object[] { "ar", AwaitRemindEntity.class });
		SYNC_TABLES.put("SFA_CLAIM_INFO", new Object[] { "ci", ClaimInfoEntity.class });
		SYNC_TABLES.put("SFA_CUST_ORG", new Object[] { "co", CustOrgEntity.class });
		SYNC_TABLES.put("SFA_CUST_PERSONAL", new Object[] { "cp", CustPersonalEntity.class });
		SYNC_TABLES.put("JC_CONTENT", new Object[] { "jc", JcContentEntity.class });
		SYNC_TABLES.put("SFA_OPPORTUNITY", new Object[] { "op", OpportunityEntity.class });
		SYNC_TABLES.put("SFA_PARTY_VALUE", new Object[] { "pv", PartyValueEntity.class });
		SYNC_TABLES.put("SFA_POLICY_FOR_MBO", new Object[] { "p4mbo", Policy4MBOEntity.class });
		SYNC_TABLES.put("SFA_RECENT_CLAIM", new Object[] { "rc", RecentClaimEntity.class });
		SYNC_TABLES.put("SFA_RENEWAL_CAR_INSURE", new Object[] { "rci", RenewalCarInsureEntity.class });
		SYNC_TABLES.put("SFA_RENEWAL_NON_CAR_INSURE", new Object[] { "rnci", RenewalNonCarInsureEntity.class });
		SYNC_TABLES.put("SALESMEN_CARD", new Object[] { "sc", SalesmenCardEntity.class });
		SYNC_TABLES.put("SFA_SHOULDPAYPREMIUMINFO", new Object[] { "sppi", ShouldPayPremiumInfoEntity.class });
		SYNC_TABLES.put("USER_SUPPORT", new Object[] { "us", UserSupportEntity.class });

		QUOTE_TABLES.put("SFA_COMMERCIAL_RATES", new Object[] { "cr", CommercialRatesBean.class });
		QUOTE_TABLES.put("SFA_CAR_USENATURE_REL", new Object[] { "cur", CarUsenatureRelBean.class });
		QUOTE_TABLES.put("SFA_RATE_ADJUSTMENTFACTOR", new Object[] { "ra", RateAdjustmentFactorBean.class });
		QUOTE_TABLES.put("SFA_EXCLUDING_FRANCHISE_CODE", new Object[] { "ef", ExcludingFranchiseRateBean.class });
		QUOTE_TABLES.put("SFA_DEPRECIATION_RATE", new Object[] { "coi", DepreciationRateBean.class });
		QUOTE_TABLES.put("SFA_CARQUOTE_BASIC_INFO", new Object[] { "cb", CarQuoteBasicInfoBean.class });
		QUOTE_TABLES.put("SFA_CARQUOTE_RISK_CATEGORY", new Object[] { "crc", CarQuoteRiskcategoryBean.class });
		QUOTE_TABLES.put("SFA_CARQUOTE_OFFERS_INFO", new Object[] { "cq", CarQuoteOffersInfoBean.class });
		QUOTE_TABLES.put("SFA_CARQUOTE_GROUP_INFO", new Object[] { "cgi", CarQuoteGroupInfoBean.class });
		QUOTE_TABLES.put("SFA_CARQUOTE_GROUP_CONTENTS", new Object[] { "cgc", CarQuoteGroupContentsInfoBean.class });
		QUOTE_TABLES.put("SFA_CARQUOTE_PARAM_CONF", new Object[] { "cqp", CarQuoteParamConfBean.class });
	}

	/**
	 * 公共状态 rsStatus、rsErrorMsg；报文无法解析时两者为 null
	 */
	public static CommonBean commonParse(String xml) {
		// Unlike the other public methods, this one never returns null.
		CommonBean bean = new CommonBean();
		Element root = parse(xml);
		if (root != null) {
			bean.setRsStatus(text(root, "rsStatus"));
			bean.setRsErrorMsg(text(root, "rsErrorMsg"));
		}
		return bean;
	}

	/**
	 * 赔案流程节点：&lt;nodes&gt;&lt;node&gt;&lt;nodeNo/&gt;&lt;nodeName/&gt;...&lt;/node&gt;&lt;/nodes&gt;
	 */
	public static Node nodeParse(String xml) {
		Element root = parse(xml);
		if (root == null) {
			return null;
		}
		Node node = new Node();
		// getElementsByTagName searches all descendants in document order, so node elements at any
		// depth are collected, not only those directly under nodes.
		NodeList list = root.getElementsByTagName("node");
		for (int i = 0; i < list.getLength(); i++) {
			node.getNodeList().add(toBean((Element) list.item(i), NodeBean.class));
		}
		return node;
	}

	/**
	 * 上传结果：rsStatus、rsErrorMsg；报文无法解析时返回 null
	 */
	public static Map<String, String> getUploadResult(String xml) {
		Element root = parse(xml);
		if (root == null) {
			return null;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("rsStatus", text(root, "rsStatus"));
		map.put("rsErrorMsg", text(root, "rsErrorMsg"));
		return map;
	}

	/**
	 * 基本表下载数据
	 */
	public static Map<String, Object> getSyncData(String xml) {
		return tables(xml, SYNC_TABLES);
	}

	/**
	 * 快速报价表下载数据
	 */
	public static Map<String, Object> getCarInsuranceQuoteSyncData(String xml) {
		return tables(xml, QUOTE_TABLES);
	}

	private static Map<String, Object> tables(String xml, Map<String, Object[]> known) {
		Element root = parse(xml);
		if (root == null) {
			return null;
		}
		Map<String, Object> map = new HashMap<String, Object>();
		// Read from the root's direct children only, so synctime columns inside rows cannot be
		// mistaken for the reply's synctime.
		map.put("rsStatus", text(root, "rsStatus"));
		map.put("rsErrorMsg", text(root, "rsErrorMsg"));
		map.put("synctime", text(root, "synctime"));
		NodeList tables = root.getElementsByTagName("table");
		for (int i = 0; i < tables.getLength(); i++) {
			Element table = (Element) tables.item(i);
			// Upper-casing with Locale.ENGLISH makes the lookup case-insensitive regardless of
			// device locale. A missing name attribute reads as "" and is logged as unknown.
			Object[] target = known.get(table.getAttribute("name").toUpperCase(Locale.ENGLISH));
			if (target == null) {
				CommonUtil.SaveLog(TAG, "未知的表：" + table.getAttribute("name"));
				continue;
			}
			List<Object> rows = new ArrayList<Object>();
			// Rows are searched only within this table and kept in document order.
			NodeList rowList = table.getElementsByTagName("row");
			for (int j = 0; j < rowList.getLength(); j++) {
				rows.add(toBean((Element) rowList.item(j), (Class<?>) target[1]));
			}
			// Example: SFA_ACTIVITY with type="1" and two rows yields "ac_type" → "1" and
			// "ac_list" → two ActivityEntity objects. A table with no rows still gets an empty
			// list, and a repeated table replaces the earlier entry.
			map.put(target[0] + "_type", table.getAttribute("type"));
			map.put(target[0] + "_list", rows);
		}
		return map;
	}

	/**
	 * 把元素的各子元素按名称填入实体（String 或 int 的 set 方法）
	 */
	private static <T> T toBean(Element row, Class<T> clazz) {
		T bean;
		try {
			// Needs a public no-argument constructor; without one the whole parse fails with a
			// RuntimeException instead of skipping the row.
			bean = clazz.newInstance();
		} catch (Exception e) {
			throw new RuntimeException("无法创建 " + clazz.getName(), e);
		}
		// Rebuilt for every row and keyed by the normalised property name, so setActivity_id and
		// setActivityId both become activityid. When two setters share a key, the one last in
		// getMethods order wins.
		Map<String, Method> setters = new HashMap<String, Method>();
		for (Method m : clazz.getMethods()) {
			if (m.getName().startsWith("set") && m.getParameterTypes().length == 1) {
				setters.put(normalize(m.getName().substring(3)), m);
			}
		}
		// Only the row's direct children are read; the node-type check skips text and comment
		// nodes between them.
		for (org.w3c.dom.Node n = row.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() != org.w3c.dom.Node.ELEMENT_NODE) {
				continue;
			}
			// Example: organization_id normalises to organizationid and matches setOrganizationId.
			// A column without a matching setter is ignored silently.
			Method setter = setters.get(normalize(n.getNodeName()));
			if (setter == null) {
				continue;
			}
			// An empty element gives "" rather than null.
			String value = n.getTextContent();
			Class<?> type = setter.getParameterTypes()[0];
			try {
				// Only String, int and Integer parameters are filled. Setters of other types are
				// found but never invoked, so those fields keep their defaults.
				if (type == String.class) {
					setter.invoke(bean, value);
				} else if ((type == int.class || type == Integer.class) && value.trim().length() > 0) {
					setter.invoke(bean, Integer.valueOf(value.trim()));
				}
			} catch (Exception e) {
				CommonUtil.SaveLog(TAG, "字段 " + n.getNodeName() + " 的值无效：" + value, e);
			}
		}
		return bean;
	}

	private static String normalize(String name) {
		// ORG_ID, org_id and OrgId all become orgid.
		return name.replace("_", "").toLowerCase(Locale.ENGLISH);
	}

	/** 根元素下同名子元素的文本，没有时为 null */
	private static String text(Element root, String tag) {
		// Only the first matching direct child counts; nested or later duplicates are ignored.
		for (org.w3c.dom.Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE && tag.equals(n.getNodeName())) {
				return n.getTextContent();
			}
		}
		return null;
	}

	private static Element parse(String xml) {
		if (xml == null || xml.trim().length() == 0) {
			return null;
		}
		try {
			// Trimming first matters because whitespace before an XML declaration is not
			// well-formed and would make the parser throw.
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(xml.trim().getBytes("UTF-8")));
			return doc.getDocumentElement();
		} catch (Exception e) {
			// Any parse or encoding failure is logged and reported as null, which every caller
			// treats as an unparsable reply.
			CommonUtil.SaveLog(TAG, "解析XML出错", e);
			return null;
		}
	}
}
