// Stand-in for the insurer's plug-in back end (MobileServlet and its sibling servlets), part of BackEndStandIn.
package stubs.server;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

/**
 * 后端替身中插件（com.sylarix.mobilebiz.eldevan）的 MobileServlet：
 * 请求 {"head":{action,method},"security":"...","info":{...}}，回复 {"Flag":"Y…","Data":…} 或 {"Flag":"N#原因"}。
 * 激活卡、理赔查询、保单查询、机构网点、新闻、车险投保（试算、投保单、缴费与银联的支付通知、试算单查询）、影像与电子签名（及签章服务器的模板更新）。
 * 初始数据取自 plugin-seed.json；激活、试算、投保单等保存在内存里，之后的查询取到的就是它们。
 */
class MobileServlet {

	private final BackEndStandIn backEnd;
	private final JSONObject seed;
	/** 激活卡：卡号 → 卡（含激活后的投保信息） */
	private final Map<String, JSONObject> cards = new LinkedHashMap<String, JSONObject>();
	/** 车险会话：UDID → 本次投保过程中送来的车辆、关系人等信息与最近一次试算 */
	private final Map<String, JSONObject> sessions = new LinkedHashMap<String, JSONObject>();
	/** 试算单（保费试算时生成） */
	private final List<JSONObject> trials = new ArrayList<JSONObject>();
	/** 投保单（投保确认时生成），缴费查询取它们 */
	private final List<JSONObject> proposals = new ArrayList<JSONObject>();
	/** 收到的影像、签名文件：文件名 → 字节 */
	final Map<String, byte[]> uploads = new LinkedHashMap<String, byte[]>();
	/** 缴费短信推送记录 */
	final List<JSONObject> pushMessages = new ArrayList<JSONObject>();

	MobileServlet(BackEndStandIn backEnd, File seedFile) throws Exception {
		this.backEnd = backEnd;
		String text = new String(BackEndStandIn.read(new FileInputStream(seedFile)), StandardCharsets.UTF_8)
				.replace("${user.id}", backEnd.settings.getProperty("user.id"))
				.replace("${user.name}", backEnd.settings.getProperty("user.name"))
				.replace("${base}", "http://" + backEnd.host());
		seed = JSON.parseObject(text);
		for (Object o : seed.getJSONArray("cards")) {
			JSONObject card = (JSONObject) o;
			cards.put(card.getString("CardNo"), card);
		}
	}

	void handle(HttpExchange ex, String servlet, Map<String, String> q, byte[] body) throws Exception {
		if (servlet.startsWith("MobileServlet")) {
			JSONObject request = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
			JSONObject head = request.getJSONObject("head");
			JSONObject info = request.getJSONObject("info") == null ? new JSONObject() : request.getJSONObject("info");
			JSONObject trimmed = new JSONObject(true);
			for (Map.Entry<String, Object> e : info.entrySet()) {
				trimmed.put(e.getKey().trim(), e.getValue());
			}
			JSONObject security = request.getString("security") == null ? new JSONObject() : JSON.parseObject(request.getString("security"));
			String reply;
			synchronized (this) {
				reply = dispatch(head.getString("action") + "/" + head.getString("method"), trimmed, security).toJSONString();
			}
			BackEndStandIn.send(ex, 200, "application/json;charset=UTF-8", reply);
		} else if (servlet.startsWith("ScanServlet") || servlet.startsWith("ScanMakeUpServlet") || servlet.startsWith("ScanForEfileSevlet")) {
			String name = saveUpload(body);
			BackEndStandIn.send(ex, 200, "text/plain;charset=UTF-8", name == null ? "{\"Flag\":\"N#未收到文件\"}" : "{\"Flag\":\"Y\",\"FileName\":\"" + name + "\"}");
		} else if (servlet.startsWith("NotifyServlet") || servlet.startsWith("InsruedNotifyServlet")) {
			BackEndStandIn.send(ex, 200, "text/html;charset=UTF-8", "<html><head><meta charset=\"utf-8\"></head><body><h3>"
					+ (servlet.startsWith("Notify") ? "浮动告知单" : "投保告知") + "</h3><p>套餐：" + BackEndStandIn.escape(q.get("CombosCode"))
					+ "</p><p>出单员：" + BackEndStandIn.escape(q.get("LogonUserCode")) + "</p></body></html>");
		} else if (servlet.startsWith("UnionPayNotifyServlet")) {
			// 银联支付平台的后台通知：订单支付成功（respCode 0000）时记到该订单上
			String reply;
			synchronized (this) {
				JSONObject p = find(proposals, "OrderID", q.get("merchantOrderId"));
				if (p != null && "0000".equals(q.get("respCode"))) {
					p.put("UnionPayRespCode", "0000");
				}
				reply = p == null ? "FAIL" : "SUCCESS";
			}
			BackEndStandIn.send(ex, 200, "text/plain;charset=UTF-8", reply);
		} else if (servlet.startsWith("ShowMessage")) {
			BackEndStandIn.send(ex, 200, "text/html;charset=UTF-8", "<html><head><meta charset=\"utf-8\"></head><body><h3>平台信息</h3><p>"
					+ BackEndStandIn.escape(q.toString()) + "</p></body></html>");
		} else if (servlet.startsWith("Clause")) {
			BackEndStandIn.send(ex, 200, "application/pdf", ("条款：" + q.get("name")).getBytes(StandardCharsets.UTF_8));
		} else {
			BackEndStandIn.send(ex, 404, "text/plain;charset=UTF-8", "not found: " + servlet);
		}
	}

	/** 商业险保单详情页（LastPolicy 用 POST policyNo 等打开） */
	void policyDetailPage(HttpExchange ex, Map<String, String> q) throws Exception {
		JSONObject p = find(seed.getJSONArray("policies"), "PolicyNo", q.get("policyNo"));
		if (p == null) {
			BackEndStandIn.send(ex, 404, "text/html;charset=UTF-8", "<html><body>保单不存在</body></html>");
			return;
		}
		StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>保单详情</h3><table>");
		for (Map.Entry<String, Object> e : p.entrySet()) {
			sb.append("<tr><td>").append(BackEndStandIn.escape(e.getKey())).append("</td><td>").append(BackEndStandIn.escape(String.valueOf(e.getValue()))).append("</td></tr>");
		}
		BackEndStandIn.send(ex, 200, "text/html;charset=UTF-8", sb.append("</table></body></html>").toString());
	}

	private String saveUpload(byte[] body) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		int n = text.indexOf("filename=\"");
		if (n < 0) {
			return null;
		}
		String name = new String(text.substring(n + 10, text.indexOf('"', n + 10)).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
		int start = text.indexOf("\r\n\r\n", n) + 4;
		int end = text.lastIndexOf("\r\n--");
		byte[] file = new byte[Math.max(0, end - start)];
		System.arraycopy(body, start, file, 0, file.length);
		synchronized (this) {
			uploads.put(name, file);
		}
		return name;
	}

	// ------------------------------------------------------------------ 分发

	private JSONObject dispatch(String call, JSONObject in, JSONObject security) {
		String logon = security.getString("LogonUserCode");
		if ("loginTrad/SalesAssistantQueryCJ".equals(call)) {
			return backEnd.users.containsKey(in.getString("LogonUserCode")) ? ok(seed.getJSONObject("logon")) : fail("出单员" + in.getString("LogonUserCode") + "不存在");
		}
		if (call.startsWith("selfcard/")) {
			return card(call.substring(9), in);
		}
		if ("Claim/QueryClaim".equals(call)) {
			List<JSONObject> found = match(seed.getJSONArray("claims"), in);
			if (found.isEmpty()) {
				return fail("未查询到理赔信息");
			}
			if (found.size() == 1) {
				return reply("YB", claimDetail(found.get(0), in.getString("QueryTypeCode")));
			}
			JSONArray list = new JSONArray();
			for (JSONObject c : found) {
				list.add(pick(c, "RegistNo", "PolicyNo", "InsuredName", "LicenseNo", "DamageStartDate", "DamageName"));
			}
			return ok(obj("RegistList", list));
		}
		if ("Claim/ClaimMessage".equals(call)) {
			JSONObject c = find(seed.getJSONArray("claims"), "RegistNo", in.getString("RegistNo"));
			return c == null ? fail("报案号不存在") : ok(claimDetail(c, in.getString("QueryTypeCode")));
		}
		if (call.startsWith("PolicyQueryDetail/")) {
			List<JSONObject> found = match(seed.getJSONArray("policies"), in);
			return found.isEmpty() ? fail("未查询到保单信息") : ok(obj("PolicyList", new JSONArray(new ArrayList<Object>(found))));
		}
		if ("network/getComCode".equals(call)) {
			JSONArray list = new JSONArray();
			for (Object o : seed.getJSONArray("companies")) {
				JSONObject c = (JSONObject) o;
				if (c.getString("Up").equals(in.getString("ComCode"))) {
					boolean next = false;
					for (Object o2 : seed.getJSONArray("companies")) {
						next |= c.getString("Code").equals(((JSONObject) o2).getString("Up"));
					}
					JSONObject row = pick(c, "Code", "CodeName");
					row.put("NextFlag", next ? "Y" : "N");
					list.add(row);
				}
			}
			return ok(list);
		}
		if ("network/getComCodeNetMess".equals(call)) {
			JSONArray list = seed.getJSONObject("networks").getJSONArray(in.getString("ComCode"));
			return list == null || list.isEmpty() ? fail("该机构下没有网点") : ok(list);
		}
		if ("news/getNewsList".equals(call)) {
			List<JSONObject> all = new ArrayList<JSONObject>();
			for (Object o : seed.getJSONArray("news")) {
				if (((JSONObject) o).getString("NewsType").equals(in.getString("NewsType"))) {
					all.add(pick((JSONObject) o, "NewsTitle", "NewsDate", "NewsHref"));
				}
			}
			int from = Math.max(1, parseInt(in.getString("PageNum"), 1)) - 1;
			JSONArray page = new JSONArray();
			for (int i = from; i < all.size() && i < from + 10; i++) {
				page.add(all.get(i));
			}
			return ok(obj("News", page, "NextFlag", from + 10 < all.size() ? "Y" : "N"));
		}
		if ("news/getNewsContent".equals(call)) {
			JSONObject n = find(seed.getJSONArray("news"), "NewsHref", in.getString("NewsHref"));
			return n == null ? fail("新闻不存在") : ok(obj("NewsContent", n.getString("NewsContent")));
		}
		// 以下为车险投保：所送的车辆、人员等信息都记入会话
		JSONObject session = session(in);
		if ("BaseInfo/BaseCodeQuery".equals(call)) {
			JSONArray list = new JSONArray();
			JSONArray types = in.getJSONArray("ParamTypeList");
			for (int i = 0; types != null && i < types.size(); i++) {
				String type = types.getJSONObject(i).getString("ParamType");
				JSONArray codes = seed.getJSONObject("codes").getJSONArray(type);
				list.add(obj("ParamType", type, "GeneralConfigDataList", codes == null ? new JSONArray() : codes));
			}
			// 车辆信息页从同一回复读取是否显示VIN预填按钮
			return ok(obj("BaseDataList", list, "VinCollection", obj("isShowPolicy", "0")));
		}
		if ("BaseInfo/CarPolicyQuery_BJ".equals(call)) {
			JSONObject car = car(in);
			if (car == null) {
				return reply("YA", obj("CarQueryInfoList", array(pick(in, "LicenseNo", "EngineNo", "FrameNo"))));
			}
			session.putAll(carInfo(car));
			return reply("YB", obj("CarPolicy", car.getJSONArray("CarPolicy"), "CarQueryInfoList", array(carInfo(car))));
		}
		if ("BaseInfo/HisPolicyDataReuse".equals(call)) {
			for (Object o : seed.getJSONArray("cars")) {
				JSONObject car = (JSONObject) o;
				if (find(car.getJSONArray("CarPolicy"), "PolicyNo", in.getString("PolicyNo")) != null) {
					session.putAll(carInfo(car));
					JSONObject data = obj("CarQueryInfoList", array(carInfo(car)), "StartHour", "0", "EndHour", "24", "IsEffectFlag", "0");
					data.putAll(carInfo(car));
					return ok(data);
				}
			}
			return fail("未查询到上年保单" + in.getString("PolicyNo"));
		}
		if ("CarInfo/BrandFamilyNameQuery".equals(call)) {
			JSONArray list = new JSONArray();
			List<String> seen = new ArrayList<String>();
			for (Object o : seed.getJSONArray("models")) {
				JSONObject m = (JSONObject) o;
				if (contains(m.getString("BrandName"), in.getString("BrandName")) && !seen.contains(m.getString("FamilyName"))) {
					seen.add(m.getString("FamilyName"));
					list.add(obj("FamilyName", m.getString("FamilyName")));
				}
			}
			return list.isEmpty() ? fail("未查询到车系") : ok(obj("FamilyNameList", list));
		}
		if ("CarInfo/VehicleModelQuery".equals(call)) {
			JSONObject car = car(in);
			JSONArray models = new JSONArray();
			String brand = car != null ? car.getString("BrandName") : in.getString("BrandName");
			for (Object o : seed.getJSONArray("models")) {
				JSONObject m = (JSONObject) o;
				if (contains(m.getString("BrandName"), brand) || contains(m.getString("RBCode"), brand) || contains(m.getString("BrandAndPrice"), brand)) {
					models.add(m);
				}
			}
			if (models.isEmpty()) {
				return fail("未查询到车型");
			}
			// 平台记录的车辆信息：已登记的车取登记值，否则即为所送的值
			JSONObject data = pick(car != null ? car : in, "LicenseNo", "EngineNo", "FrameNo", "EnrollDate", "LicenseType", "CarOwner");
			data.put("EnginNo", data.getString("EngineNo"));
			data.put("VehicleModelDateList", models);
			data.put("VinCollection", obj("isShowPolicy", "0"));
			return ok(data);
		}
		if ("CarInfo/CardeviceRealPrice".equals(call)) {
			return ok(obj("RealPurchasePrice", depreciated(in.getString("PurchasePrice"), in.getString("EnrollDate"))));
		}
		if ("CarInfo/BJNewVehicleRecord".equals(call)) {
			return ok(obj("LicenseNo", in.getString("LicenseNo")));
		}
		if ("RiskAndTax/QueryCombos".equals(call)) {
			JSONArray combos = new JSONArray();
			for (Object o : seed.getJSONArray("combos")) {
				JSONObject c = ((JSONObject) o).clone();
				c.put("CombosSerialNo", "CS" + backEnd.nextId());
				combos.add(c);
			}
			return ok(obj("CombosList", combos));
		}
		if ("RiskAndTax/CalCarRealPricealter".equals(call)) {
			String price = first(in.getString("PurchasePrice"), session.getString("PurchasePrice"));
			String enroll = first(in.getString("EnrollDate"), session.getString("EnrollDate"));
			return ok(obj("actPri", depreciated(price, enroll), "activePrice", "", "year", String.valueOf(months(enroll) / 12)));
		}
		if ("RiskAndTax/PremiumCaculateQueryFirst".equals(call)) {
			return premium(in, session, logon);
		}
		if ("Poundage/Poundage".equals(call)) {
			JSONObject trial = session.getJSONObject("trial");
			if (trial == null) {
				return fail("请先进行保费试算");
			}
			double busFee = trial.getDoubleValue("SumBusFee");
			double ratio = parseDouble(first(in.getString("PoundageRatio"), in.getString("chargeRate")), 10);
			JSONObject fee = obj("PoundageRatio", fmt(ratio), "RunPoundageRatio", fmt(ratio), "PoundageFee", fmt(busFee * ratio / 100),
					"DefaultPremium", fmt(busFee), "FinalPremium", fmt(busFee), "chargeRate", fmt(ratio), "chargeRateMax", "15",
					"chargeFee", fmt(busFee * ratio / 100));
			return ok(obj("FeeInfo", fee));
		}
		if ("InsureAffirm/ProposalSave".equals(call)) {
			JSONObject trial = session.getJSONObject("trial");
			if (trial == null) {
				return fail("请先进行保费试算");
			}
			JSONObject p = new JSONObject(true);
			p.putAll(session);
			p.remove("trial");
			p.putAll(trial);
			p.put("ProposalNo", "TDAA" + backEnd.nextId());
			p.put("ProposalNoBz", "TDZA" + backEnd.nextId());
			p.put("OrderID", "OD" + backEnd.nextId());
			p.put("SerialNo", "JF" + backEnd.nextId());
			p.put("Provisonalno", trial.getString("SSProposalNo"));
			p.put("JFeeStatus", "0");
			p.put("Remark", in.getString("Remark"));
			proposals.add(p);
			trial.put("State", "02");
			trial.put("BI_ProposalNo", p.getString("ProposalNo"));
			trial.put("CI_ProposalNo", p.getString("ProposalNoBz"));
			return ok(pick(p, "ProposalNo", "ProposalNoBz", "OrderID", "Provisonalno"));
		}
		if ("JFeelist/JFeeListQueryService".equals(call)) {
			JSONArray rows = new JSONArray();
			for (JSONObject p : proposals) {
				if (!same(in, p, "PropsalNo", "ProposalNo") || !same(in, p, "LicenseNo", "LicenseNo") || !same(in, p, "EngineNo", "EngineNo")
						|| !same(in, p, "FrameNo", "FrameNo") || !same(in, p, "AppliName", "AppliName") || !same(in, p, "InsuredName", "InsuredName")
						|| !same(in, p, "JFeeStatus", "JFeeStatus")) {
					continue;
				}
				rows.add(feeRow(p, p.getString("ProposalNoBz"), "0507", "机动车交通事故责任强制保险", p.getString("SumBZFee")));
				rows.add(feeRow(p, p.getString("ProposalNo"), "0510", "机动车商业保险", p.getString("SumBusFee")));
			}
			return rows.isEmpty() ? fail("没有符合条件的记录！") : ok(rows);
		}
		if ("JFeelist/JFeeListAddOrderID".equals(call)) {
			JSONObject p = find(proposals, "SerialNo", in.getString("SerialNo"));
			return p == null ? fail("缴费序号不存在") : ok(obj("OrderID", p.getString("OrderID")));
		}
		if ("InsureAffirm/CallUnionPayService".equals(call)) {
			JSONObject p = find(proposals, "OrderID", in.getString("OrderID"));
			if (p == null) {
				p = find(proposals, "SerialNo", in.getString("SerialNo"));
			}
			if (p == null) {
				return fail("订单不存在");
			}
			if ("1".equals(p.getString("JFeeStatus"))) {
				return fail("订单已缴费");
			}
			// 缴费确认不带缴费序号时，按本会话最近一次请求支付的订单确认
			session.put("UnionPayOrderID", p.getString("OrderID"));
			long fen = Math.round(p.getDoubleValue("SumNew") * 100);
			return ok("<?xml version=\"1.0\" encoding=\"UTF-8\"?><upomp application=\"LanchPay.Req\" version=\"1.0.0\"><merchantName>移动展业</merchantName>"
					+ "<merchantOrderId>" + p.getString("OrderID") + "</merchantOrderId><merchantOrderTime>"
					+ new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "</merchantOrderTime><merchantOrderAmt>" + fen
					+ "</merchantOrderAmt><merchantOrderDesc>" + p.getString("ProposalNo") + "</merchantOrderDesc><backEndUrl>http://" + backEnd.host()
					+ "/MobileTrad/UnionPayNotifyServlet</backEndUrl></upomp>");
		}
		if ("InsureAffirm/PaymentConfirm".equals(call)) {
			JSONObject p = BackEndStandIn.isEmpty(in.getString("SerialNo")) ? find(proposals, "OrderID", session.getString("UnionPayOrderID"))
					: find(proposals, "SerialNo", in.getString("SerialNo"));
			if (p == null) {
				return fail("缴费序号不存在");
			}
			// 支付结果只来自支付平台的通知，没有收到过的订单仍是未缴费
			if (!"0000".equals(p.getString("UnionPayRespCode"))) {
				return fail("未收到支付结果，订单未缴费");
			}
			if (!"1".equals(p.getString("JFeeStatus"))) {
				p.put("JFeeStatus", "1");
				p.put("PayDate", BackEndStandIn.today());
			}
			return ok(obj("ProposalNo", p.getString("ProposalNo"), "ProposalNoBz", p.getString("ProposalNoBz"), "SumPremium", p.getString("SumNew"),
					"PayDate", p.getString("PayDate")));
		}
		if ("InsureAffirm/PaymentPushMessage".equals(call)) {
			if (BackEndStandIn.isEmpty(in.getString("PhoneNo"))) {
				return fail("手机号不能为空");
			}
			pushMessages.add(in);
			return ok(obj("Result", "缴费短信已发送至" + in.getString("PhoneNo")));
		}
		if ("SSProposal/SSProposalQueryList".equals(call)) {
			JSONArray rows = new JSONArray();
			for (JSONObject t : trials) {
				if (same(in, t, "SsproposalNo", "SSProposalNo") && same(in, t, "InsuredName", "InsuredName") && same(in, t, "LicenseNo", "LicenseNo")
						&& same(in, t, "FrameNo", "FrameNo") && same(in, t, "EngineNo", "EngineNo") && same(in, t, "State", "State")) {
					rows.add(t);
				}
			}
			return rows.isEmpty() ? fail("没有符合条件的记录！") : ok(rows);
		}
		if ("SSProposal/SSProposalQueryDetailService".equals(call) || "SSProposal/ProposalQueryDetail".equals(call)) {
			JSONObject t = find(trials, "SSProposalNo", in.getString("ProposalNo"));
			if (t == null) {
				JSONObject p = find(proposals, "ProposalNo", in.getString("ProposalNo"));
				if (p == null) {
					p = find(proposals, "ProposalNoBz", in.getString("ProposalNo"));
				}
				t = p;
			}
			return t == null ? fail("单号不存在") : ok(t);
		}
		if ("proposalReturnService/ProposalReturnServiceList".equals(call)) {
			JSONObject t = find(trials, "SSProposalNo", in.getString("ProposalNo"));
			if (t == null) {
				return fail("单号不存在");
			}
			t.put("State", "R".equals(in.getString("OperationType")) ? "06" : "07");
			t.put("OperateFlag", "100");
			return ok(obj("ProposalNo", in.getString("ProposalNo")));
		}
		if ("scan/ScanInfo".equals(call) || "scanmakeup/ScanInfo".equals(call)) {
			String busiNo = BackEndStandIn.isEmpty(in.getString("BusiNo")) ? "BN" + backEnd.nextId() : in.getString("BusiNo");
			return ok(obj("BusiNo", busiNo, "App_id", first(in.getString("App_id"), ""), "Ins_id", first(in.getString("Ins_id"), ""),
					"APPSIns", "0", "App_idType", "3", "Ins_idType", "3", "DownInfo", obj("RET_URL", ""), "FileList", new JSONObject()));
		}
		if ("SignatureAction/GetSignature".equals(call)) {
			JSONObject p = find(proposals, "ProposalNo", in.getString("ProposalNo"));
			String name = p == null ? "" : p.getString("AppliName");
			return ok(obj("InsureXml", "<insure><proposalNo>" + BackEndStandIn.escape(in.getString("ProposalNo")) + "</proposalNo><appliName>"
					+ BackEndStandIn.escape(name) + "</appliName></insure>", "RelieXml", "", "FloatXml", "", "UpdateXml", sealUpdateXml(logon), "InsureControl", "1",
					"DownInfo", obj("RET_URL", ""), "App_id", "", "App_idtype", "01", "Ins_id", "", "Ins_idtype", "01",
					"CAR_TYPE", "", "LICE_NO", p == null ? "" : p.getString("LicenseNo"), "VERI_ID", ""));
		}
		if ("scan/ScanForEfileInfo".equals(call)) {
			return ok(obj("BusiNo", in.getString("BusiNo")));
		}
		JSONObject more = PluginActions.handle(call, in, session);
		return more != null ? more : fail("未知的服务：" + call);
	}

	// ------------------------------------------------------------------ 电子签章服务器

	/** 模板版本列表（编号,名称,版本,是否更新）与模板文件 */
	private static final String SEAL_MODELS = "8301,eldevan_insure,1.0,true";
	private static final String SEAL_TEMPLATE = "AIP 电子投保单签名模板 1.0";

	/** 投保单签名前的模板更新请求（com.teldalix.ModelManager 读取）：签章服务器就是本服务 */
	private String sealUpdateXml(String logon) {
		String[] user = logon == null ? null : backEnd.users.get(logon);
		return "<UpdateRequest><SYS_ID>MOBILE</SYS_ID><SYS_NAME>移动展业</SYS_NAME><SYS_PSW>MOBILE</SYS_PSW><CLIENT_VERSION>1.0</CLIENT_VERSION>"
				+ "<OPERATOR_CODE>" + BackEndStandIn.escape(logon) + "</OPERATOR_CODE><OPERATOR_NAME>" + BackEndStandIn.escape(user == null ? "" : user[1])
				+ "</OPERATOR_NAME><OPERATOR_DATE>" + BackEndStandIn.today() + "</OPERATOR_DATE><SERVER_IP>" + backEnd.host() + "</SERVER_IP></UpdateRequest>";
	}

	/**
	 * 签章服务器的 /Seal/general/interface/ 页面。GetModelVersion.jsp 答 KEYSTR=…&PARMS=…：KEYSTR 为空时
	 * App 解出的 DES 密钥为空串，PARMS 就用这个密钥加密；GetModel.jsp 答 Base64 的模板文件。
	 */
	void sealPage(HttpExchange ex, String path) throws Exception {
		if (path.endsWith("/GetModelVersion.jsp")) {
			String xml = "<Report><RET_DATA><RET_CODE>0</RET_CODE><RET_MSG>" + SEAL_MODELS + "</RET_MSG></RET_DATA></Report>";
			BackEndStandIn.send(ex, 200, "text/plain;charset=GBK", "KEYSTR=&PARMS=" + Crypto.desEcbHex(xml, ""));
		} else if (path.endsWith("/GetModel.jsp")) {
			BackEndStandIn.send(ex, 200, "text/plain;charset=GBK", Base64.getEncoder().encodeToString(SEAL_TEMPLATE.getBytes(StandardCharsets.UTF_8)));
		} else {
			BackEndStandIn.send(ex, 404, "text/plain;charset=UTF-8", "not found: " + path);
		}
	}

	// ------------------------------------------------------------------ 激活卡

	private JSONObject card(String method, JSONObject in) {
		JSONObject card = cards.get(in.getString("CardNo"));
		if (card == null) {
			return fail("卡号不存在");
		}
		if ("findCardStatus".equals(method)) {
			return ok(obj("ActiveDate", first(card.getString("ActiveDate"), ""), "EnableEndDate", card.getString("EnableEndDate"),
					"CardStatus", card.getString("CardStatus")));
		}
		if ("acclog".equals(method)) {
			card.put("IsRead", in.getString("IsRead"));
			card.put("TKName", in.getString("TKName"));
			return ok(obj("CardNo", card.getString("CardNo")));
		}
		if ("resetActiveCardPwd".equals(method)) {
			JSONObject holder = card.getJSONObject("Holder");
			if (holder == null || !holder.getString("HLDName").equals(in.getString("AppName")) || !holder.getString("HLDIDNO").equals(in.getString("AppIDNo"))
					|| !holder.getString("HLDIDType").equals(in.getString("AppIDType"))) {
				return fail("投保人信息与激活时不符");
			}
			String pwd = String.format("%08d", Math.floorMod((card.getString("CardNo") + backEnd.nextId()).hashCode(), 100000000));
			card.put("PassWord", pwd);
			return ok(obj("CardName", card.getString("CardName"), "PassWord", pwd));
		}
		if (!card.getString("PassWord").equals(in.getString("PassWord"))) {
			return fail("卡号或密码错误");
		}
		boolean active = !"1".equals(card.getString("CardStatus"));
		if ("cardDefinNotice".equals(method)) {
			if (active) {
				return fail("该卡已激活");
			}
			return ok(card.getJSONObject("definition"));
		}
		if ("activeCard".equals(method)) {
			if (active) {
				return fail("该卡已激活");
			}
			JSONObject holder = in.getJSONObject("Holder");
			if (holder == null || BackEndStandIn.isEmpty(holder.getString("HLDName"))) {
				return fail("投保人信息不完整");
			}
			for (String k : new String[] { "ActiveDate", "IsRenewal", "IsContact", "IsRemark", "BnfType", "Holder", "Insureds", "Beneficiary", "Contacts", "Reamrks" }) {
				card.put(k, in.get(k));
			}
			card.put("CardStatus", "2");
			card.put("activationDate", BackEndStandIn.today());
			return ok(obj("CardNo", card.getString("CardNo")));
		}
		if (!active) {
			return fail("该卡尚未激活");
		}
		if ("findPolicy".equals(method)) {
			return ok(policyOfCard(card));
		}
		if ("updatePolicyInfo".equals(method)) {
			JSONObject holder = card.getJSONObject("Holder");
			holder.put("HLDEmail", in.getString("appEmail"));
			holder.put("HLDMobile", in.getString("appMobile"));
			holder.put("HLDAddress", in.getString("appAddress"));
			holder.put("HLDTelephone", in.getString("appTelephone"));
			if (!BackEndStandIn.isEmpty(in.getString("cardEffectiveDate"))) {
				card.put("ActiveDate", in.getString("cardEffectiveDate"));
			}
			return ok(obj("CardNo", card.getString("CardNo")));
		}
		if ("modifyActiveCardPwd".equals(method)) {
			String pwd = in.getString("NewPassWord");
			if (pwd == null || pwd.length() != 8) {
				return fail("新密码须为8位");
			}
			card.put("PassWord", pwd);
			return ok(obj("CardNo", card.getString("CardNo")));
		}
		return fail("未知的服务：selfcard/" + method);
	}

	/** 激活卡的保单信息（ActivationCardQuery 读取的键） */
	private JSONObject policyOfCard(JSONObject card) {
		JSONObject h = card.getJSONObject("Holder");
		JSONObject r = obj("cardName", card.getString("CardName"), "cardStatus", card.getString("CardStatus"), "activationChannel",
				card.getString("activationChannel"), "saleDept", card.getString("SaleDept"), "activationDate", card.getString("activationDate"),
				"cardEffectiveDate", card.getString("ActiveDate"), "isPremium", card.getString("IsPremium"), "premium", card.getString("Premium"),
				"isRenewal", first(card.getString("IsRenewal"), "N"), "periodUnit", card.getString("periodUnit"), "period", card.getString("period"),
				"isSpecialAgreement", card.getString("isSpecialAgreement"), "specialAgreement", card.getString("specialAgreement"),
				"IsContact", first(card.getString("IsContact"), "N"), "IsRemark", first(card.getString("IsRemark"), "N"),
				"EffectiveDate", card.getJSONObject("definition").getString("EffectiveDate"), "insuredAmounts", card.getJSONArray("insuredAmounts"));
		r.putAll(person("app", h, "HLD"));
		JSONArray insureds = new JSONArray();
		for (Object o : list(card.get("Insureds"))) {
			JSONObject p = person("insu", (JSONObject) o, "ISR");
			p.put("insuRelationToApp", ((JSONObject) o).getString("ReltoHLDR"));
			insureds.add(p);
		}
		JSONArray bnfs = new JSONArray();
		for (Object o : list(card.get("Beneficiary"))) {
			JSONObject p = person("bnf", (JSONObject) o, "BEN");
			p.put("bnfType", card.getString("BnfType"));
			p.put("bnfRelationToInsu", ((JSONObject) o).getString("RELtoIPSN"));
			bnfs.add(p);
		}
		JSONArray contacts = new JSONArray();
		for (Object o : list(card.get("Contacts"))) {
			contacts.add(person("cont", (JSONObject) o, "Con"));
		}
		JSONArray remarks = new JSONArray();
		for (Object o : list(card.get("Reamrks"))) {
			remarks.add(obj("remarkname", ((JSONObject) o).getString("RemarkName"), "remarkcontext", ((JSONObject) o).getString("RemarkContext")));
		}
		r.put("insureds", insureds);
		r.put("bnfs", bnfs);
		r.put("contacts", contacts);
		r.put("remarks", remarks);
		return r;
	}

	/** 激活时送来的 HLDName、ISRName… 换成查询时的 appName、insuName… */
	private static JSONObject person(String to, JSONObject from, String prefix) {
		JSONObject p = new JSONObject(true);
		String[][] names = { { "Name", "Name" }, { "IDType", "IDType" }, { "IDNo", "IDNO" }, { "Sex", "Gender" }, { "Birthday", "BirthDate" },
				{ "Email", "Email" }, { "Mobile", "Mobile" }, { "Address", "Address" }, { "Telephone", "Telephone" } };
		for (String[] n : names) {
			String v = from == null ? null : from.getString(prefix + n[1]);
			p.put(to + n[0], v == null ? "" : v);
		}
		return p;
	}

	private static JSONArray list(Object o) {
		return o instanceof JSONArray ? (JSONArray) o : new JSONArray();
	}

	// ------------------------------------------------------------------ 理赔

	/** 理赔详情：查询方式 1 为车险（案件、核损、材料、支付），其余为报案信息与支付 */
	private static JSONObject claimDetail(JSONObject c, String queryType) {
		if ("1".equals(queryType)) {
			return obj("RegistDetailInfo", pick(c, "DamageStartDate", "CarOwner", "LicenseNo", "BrandName", "DamageAddress", "DamageName",
					"DamageDuty", "ReportorName", "ReportDate"), "HeSun", c.getJSONObject("HeSun"), "MaterialInfo", c.getString("MaterialInfo"),
					"PayInfo", c.getString("PayInfo"));
		}
		return obj("Regist", pick(c, "RegistNo", "ClaimNo", "PolicyNo", "InsuredName", "DamageStartDate", "ReportDate", "ClaimDate",
				"DamageName", "DamageAddress", "EndCaseAmount"), "Pay", c.getJSONArray("Pay"));
	}

	// ------------------------------------------------------------------ 车险

	private JSONObject session(JSONObject in) {
		String udid = in.getString("UDID") == null ? "" : in.getString("UDID");
		JSONObject s = sessions.get(udid);
		if (s == null) {
			s = new JSONObject(true);
			sessions.put(udid, s);
		}
		for (Map.Entry<String, Object> e : in.entrySet()) {
			if (e.getValue() instanceof String && !((String) e.getValue()).isEmpty() && !"UDID".equals(e.getKey())) {
				s.put(e.getKey(), e.getValue());
			}
		}
		return s;
	}

	/** 已登记的车：按号牌、车架号或发动机号找 */
	private JSONObject car(JSONObject in) {
		for (Object o : seed.getJSONArray("cars")) {
			JSONObject car = (JSONObject) o;
			for (String k : new String[] { "LicenseNo", "FrameNo", "EngineNo" }) {
				if (!BackEndStandIn.isEmpty(in.getString(k)) && in.getString(k).trim().equalsIgnoreCase(car.getString(k))) {
					return car;
				}
			}
		}
		return null;
	}

	private static JSONObject carInfo(JSONObject car) {
		return pick(car, "LicenseNo", "EngineNo", "FrameNo", "RegistDate", "EnrollDate", "Color", "MadeDate", "VehicleBrand1", "BrandName",
				"RBCode", "CarOwner", "LicenseType", "PurchasePrice");
	}

	/** 保费试算：各险别保费 = 基础保费 + 保额 × 费率（不计免赔加收），交强险与车船税为定额；生成试算单 */
	private JSONObject premium(JSONObject in, JSONObject session, String logon) {
		JSONArray kinds = in.getJSONArray("CombosBusInfo");
		if (kinds == null || kinds.isEmpty()) {
			return fail("请至少选择一个商业险险别");
		}
		JSONObject rates = seed.getJSONObject("kindRates");
		double deductable = seed.getDoubleValue("deductableRate");
		double ratio = parseDouble(in.getString("FinalRatio"), 1);
		if (ratio <= 0 || ratio > 2) {
			ratio = 1;
		}
		JSONArray bus = new JSONArray();
		double sumStandard = 0;
		for (int i = 0; i < kinds.size(); i++) {
			JSONObject k = kinds.getJSONObject(i);
			JSONObject rate = rates.getJSONObject(k.getString("KindCode"));
			double amount = parseDouble(k.getString("Amount"), "A".equals(k.getString("KindCode"))
					? parseDouble(first(session.getString("ActualValue"), session.getString("PurchasePrice")), 0) : 0);
			double standard = rate == null ? 100 : rate.getDoubleValue("base") + amount * rate.getDoubleValue("rate");
			if ("1".equals(k.getString("DeductableFlag"))) {
				standard *= 1 + deductable;
			}
			sumStandard += standard;
			bus.add(obj("KindCode", k.getString("KindCode"), "KindName", rate == null ? k.getString("KindCode") : rate.getString("name"),
					"Amount", fmt(amount), "Premium", fmt(standard * ratio), "BenchMarkPremium", fmt(standard)));
		}
		double busFee = sumStandard * ratio;
		double bzFee = seed.getDoubleValue("bzPremium");
		double tax = seed.getDoubleValue("carShipTax");
		JSONObject sum = obj("SumBusFee", fmt(busFee), "SumBZFee", fmt(bzFee), "SumTax", fmt(tax), "SumNew", fmt(busFee + bzFee + tax),
				"SumOld", fmt(sumStandard + bzFee + tax), "Thrift", fmt(sumStandard - busFee), "SumDiscount_Bus", ratio == 1 ? "" : fmt(ratio));
		String ssNo = "SS" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + backEnd.nextId();
		JSONObject trial = obj("SSProposalNo", ssNo, "InsuredName", first(session.getString("InsuredName"), session.getString("CarOwner")),
				"OwnerName", first(session.getString("CarOwner"), ""), "AppliName", first(session.getString("AppliName"), session.getString("CarOwner")),
				"ProductName", first(session.getString("RelationFlag"), "1"), "inputDate", BackEndStandIn.today(), "LicenseNo", first(session.getString("LicenseNo"), ""),
				"FrameNo", first(session.getString("FrameNo"), ""), "EngineNo", first(session.getString("EngineNo"), ""),
				"EnrollDate", first(session.getString("EnrollDate"), ""), "State", "01", "OperateFlag", "110",
				"CombosCode", first(in.getString("CombosCode"), ""), "BI_ProposalNo", "", "BI_PolicyNo", "", "CI_ProposalNo", "", "CI_PolicyNo", "",
				"LogonUserCode", logon, "BusInfo", bus);
		trial.putAll(sum);
		trials.add(trial);
		session.put("trial", trial);
		return ok(obj("SumFeeInfo", sum, "BZInfo", obj("TaxActual", fmt(tax), "PreviousPay", "0.00", "LateFee", "0.00"), "BusInfo", bus,
				"SsproposalNo", ssNo, "TaxStartDate", BackEndStandIn.today(), "TaxEndDate", BackEndStandIn.today(), "IsFeeShow", "0", "isShowChg", "0"));
	}

	private static JSONObject feeRow(JSONObject p, String proposalNo, String riskCode, String riskName, String premium) {
		JSONObject r = pick(p, "EnrollDate", "LicenseNo", "InsuredName", "SerialNo", "EngineNo", "FrameNo", "AppliName", "JFeeStatus");
		r.put("SsProposalNo", p.getString("SSProposalNo"));
		r.put("ProposalNo", proposalNo);
		r.put("RiskCode", riskCode);
		r.put("RiskName", riskName);
		r.put("Premium", premium);
		r.put("CarShipTax", p.getString("SumTax"));
		r.put("SumPremium", p.getString("SumNew"));
		r.put("CarOwnerName", p.getString("OwnerName"));
		r.put("AppliPhoneNo", first(p.getString("AppliPhoneNo"), p.getString("AppliMobile")));
		r.put("InsuredPhoneNo", first(p.getString("InsuredPhoneNo"), p.getString("InsuredMobile")));
		r.put("RelationOff", "0");
		return r;
	}

	/** 新车购置价按使用月数每月折旧 0.6%，最多 80% */
	private static String depreciated(String price, String enrollDate) {
		double p = parseDouble(price, 0);
		return fmt(p * (1 - Math.min(0.8, months(enrollDate) * 0.006)));
	}

	private static int months(String date) {
		try {
			Date d = new SimpleDateFormat("yyyy-MM-dd").parse(date);
			long days = (System.currentTimeMillis() - d.getTime()) / 86400000L;
			return (int) Math.max(0, days / 30);
		} catch (Exception e) {
			return 0;
		}
	}

	// ------------------------------------------------------------------ 小工具

	/** 按请求中非空的 PolicyNo、InsIdentifyNumber、InsureName、CardNo 过滤记录 */
	private static List<JSONObject> match(JSONArray records, JSONObject in) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		String type = in.getString("QueryTypeCode");
		for (Object o : records) {
			JSONObject r = (JSONObject) o;
			boolean ok = same(in, r, "PolicyNo", "PolicyNo");
			if ("3".equals(type)) {
				ok &= same(in, r, "CardNo", "CardNo");
			} else {
				ok &= same(in, r, "InsIdentifyNumber", "InsIdentifyNumber");
				if (!"1".equals(type)) {
					ok &= same(in, r, "InsureName", "InsuredName");
				}
			}
			boolean any = !BackEndStandIn.isEmpty(in.getString("PolicyNo")) || !BackEndStandIn.isEmpty(in.getString("InsIdentifyNumber"))
					|| !BackEndStandIn.isEmpty(in.getString("CardNo"));
			if (ok && any) {
				list.add(r);
			}
		}
		return list;
	}

	/** 请求的 key 为空时不过滤，否则须与记录的 field 相同 */
	private static boolean same(JSONObject in, JSONObject record, String key, String field) {
		String v = in.getString(key);
		return BackEndStandIn.isEmpty(v) || v.trim().equalsIgnoreCase(record.getString(field) == null ? "" : record.getString(field).trim());
	}

	private static JSONObject find(List<?> list, String key, String value) {
		if (list == null || value == null) {
			return null;
		}
		for (Object o : list) {
			if (value.equals(((JSONObject) o).getString(key))) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	private static JSONObject pick(JSONObject from, String... keys) {
		JSONObject o = new JSONObject(true);
		for (String k : keys) {
			o.put(k, from.getString(k) == null ? "" : from.getString(k));
		}
		return o;
	}

	private static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2) {
			o.put((String) kv[i], kv[i + 1]);
		}
		return o;
	}

	private static JSONArray array(Object... items) {
		JSONArray a = new JSONArray();
		for (Object o : items) {
			a.add(o);
		}
		return a;
	}

	private static JSONObject ok(Object data) {
		return reply("Y", data);
	}

	private static JSONObject reply(String flag, Object data) {
		return obj("Flag", flag, "Data", data);
	}

	private static JSONObject fail(String msg) {
		return obj("Flag", "N#" + msg);
	}

	private static boolean contains(String s, String part) {
		return s != null && part != null && !part.trim().isEmpty() && (s.contains(part.trim()) || part.trim().contains(s));
	}

	private static String first(String a, String b) {
		return BackEndStandIn.isEmpty(a) ? b : a;
	}

	private static int parseInt(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	private static double parseDouble(String s, double def) {
		try {
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	private static String fmt(double d) {
		return String.format("%.2f", d);
	}
}
