// Stand-in for the insurer's back end (the servers behind the app's URLs): see the class comment and README.
package stubs.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * 后端替身：代替保险公司的后台（登录与版本校验、SOAP 数据同步与车险报价、改密码、理赔流程、
 * CMS 页面与附件、浮动通知、活动引擎、推送注册、短链、验车码，以及插件的 MobileServlet）。
 * 只监听 127.0.0.1；测试用户来自 stubs/server/settings.properties，初始数据来自 seed.xml 与 plugin-seed.json；
 * App 上传的数据保存在内存里，按请求与已保存的数据作答。
 * App 通过系统属性 eldevan.backend=127.0.0.1:端口 指向它（com.eldevan.common.Constants.initDate 等处读取）。
 */
public class BackEndStandIn {

	/** App 读取的设置：后端地址 host:port */
	public static final String HOST_PROPERTY = "eldevan.backend";

	private static BackEndStandIn shared;

	/** 服务端才用的列（CMS 正文、浮动通知文字、附件名），下载数据时不发给 App */
	private static final String[] SERVER_COLUMNS = { "body", "txt", "file" };

	/** 各表主键列（上传时按它覆盖或删除） */
	private static final Map<String, String> KEYS = new HashMap<String, String>();
	static {
		KEYS.put("SFA_ACTIVITY", "activity_id");
		KEYS.put("SFA_AWAIT_REMIND", "remind_id");
		KEYS.put("SFA_AWAIT_REMIND_CONF", "remind_type_id");
		KEYS.put("SFA_CUST_PERSONAL", "customer_no");
		KEYS.put("SFA_CUST_ORG", "customer_no");
		KEYS.put("SFA_OPPORTUNITY", "oppo_id");
		KEYS.put("SFA_RENEWAL_CAR_INSURE", "renewalid");
		KEYS.put("SFA_RENEWAL_NON_CAR_INSURE", "renewalid");
		KEYS.put("SFA_CLAIM_INFO", "accident_no");
		KEYS.put("SFA_RECENT_CLAIM", "report_case_no");
		KEYS.put("SFA_POLICY_FOR_MBO", "policy_no");
		KEYS.put("SFA_PARTY_VALUE", "customer_no");
		KEYS.put("SFA_SHOULDPAYPREMIUMINFO", "policyno");
		KEYS.put("JC_CONTENT", "contentid");
		KEYS.put("SALESMEN_CARD", "salesmenno");
		KEYS.put("USER_SUPPORT", "mobilephone");
		KEYS.put("EVENT_LIST", "eventId");
		KEYS.put("SFA_CARQUOTE_BASIC_INFO", "id");
		KEYS.put("SFA_CARQUOTE_RISK_CATEGORY", "id");
		KEYS.put("SFA_CARQUOTE_OFFERS_INFO", "id");
	}

	/** 不属于某个用户的表（配置、费率），所有用户下载同一份 */
	private static final String SHARED_TABLES = ",SFA_AWAIT_REMIND_CONF,SFA_COMMERCIAL_RATES,SFA_CAR_USENATURE_REL,"
			+ "SFA_RATE_ADJUSTMENTFACTOR,SFA_EXCLUDING_FRANCHISE_CODE,SFA_DEPRECIATION_RATE,SFA_CARQUOTE_PARAM_CONF,EVENT_LIST,";

	private final HttpServer server;
	final File dir;
	final Properties settings = new Properties();
	/** 用户：工号 → {密码, 姓名, 用户标识, 寿险代理人工号} */
	final Map<String, String[]> users = new LinkedHashMap<String, String[]>();
	/** 数据：用户工号("" 为共享表) → 表名 → 主键 → 行 */
	private final Map<String, Map<String, LinkedHashMap<String, Map<String, String>>>> data = new HashMap<String, Map<String, LinkedHashMap<String, Map<String, String>>>>();
	/** 推送注册：userId → channelId、loginId 等 */
	final Map<String, JSONObject> pushRegistrations = new LinkedHashMap<String, JSONObject>();
	/** 短链：编号 → 长链接 */
	private final List<String> shortLinks = new ArrayList<String>();
	private int sequence = 1000;
	/** false：像后台停机一样，对每个请求回 503 且没有内容（测试同步失败用） */
	private volatile boolean answering = true;
	private final MobileServlet mobileServlet;

	private BackEndStandIn(int port, File dir) throws Exception {
		this.dir = dir;
		InputStreamReader in = new InputStreamReader(new FileInputStream(new File(dir, "settings.properties")), StandardCharsets.UTF_8);
		try {
			settings.load(in);
		} finally {
			in.close();
		}
		users.put(settings.getProperty("user.id"), new String[] { settings.getProperty("user.password"),
				settings.getProperty("user.name"), settings.getProperty("user.flag", "1"), settings.getProperty("user.agentId", "") });
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		loadSeed(new File(dir, "seed.xml"));
		mobileServlet = new MobileServlet(this, new File(dir, "plugin-seed.json"));
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "back-end-stand-in");
			t.setDaemon(true);
			return t;
		}));
		server.start();
	}

	/** 在 127.0.0.1 的 port 端口启动（0 为任一空闲端口），数据与设置取自 dir（stubs/server） */
	public static BackEndStandIn start(int port, File dir) throws Exception {
		return new BackEndStandIn(port, dir);
	}

	/** 在任一空闲端口启动，数据取自 stubs/server（或系统属性 eldevan.backend.dir） */
	public static BackEndStandIn start() throws Exception {
		return start(0, new File(System.getProperty("eldevan.backend.dir", "stubs/server")));
	}

	/** 本进程共用的一个：第一次调用时启动，并设置系统属性 eldevan.backend 让 App 指向它 */
	public static synchronized BackEndStandIn shared() throws Exception {
		if (shared == null) {
			shared = start();
			System.setProperty(HOST_PROPERTY, shared.host());
		}
		return shared;
	}

	/** 命令行启动：参数为端口（默认 8099） */
	public static void main(String[] args) throws Exception {
		BackEndStandIn s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099,
				new File(System.getProperty("eldevan.backend.dir", "stubs/server")));
		System.out.println("back-end stand-in listening on http://" + s.host() + "  (App setting: -D" + HOST_PROPERTY + "=" + s.host() + ")");
		Thread.currentThread().join();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** host:port，即 App 设置 eldevan.backend 的值 */
	public String host() {
		return "127.0.0.1:" + port();
	}

	public void stop() {
		server.stop(0);
	}

	/** 某用户某表现有的行（上传后可在此看到） */
	public synchronized List<Map<String, String>> rows(String userId, String table) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : table(userId, table).values()) {
			list.add(new LinkedHashMap<String, String>(row));
		}
		return list;
	}

	/** 为某用户放一行（如后台生成的提醒），下次下载时带给 App；主键相同即覆盖（没有主键列的表如费率表按整行区分） */
	public synchronized void putRow(String userId, String table, Map<String, String> row) {
		table(owner(table, userId), table).put(key(table, row), new LinkedHashMap<String, String>(row));
	}

	/** 再加一个用户（例如寿险代理人，flag 2），与 settings.properties 的测试用户同样作答 */
	public synchronized void addUser(String id, String password, String name, String flag, String agentId) {
		users.put(id, new String[] { password, name, flag, agentId });
	}

	/** 登录时告知的最新版本（比 App 的版本新时 App 提示更新，force 为强制更新）；null 为 App 自己的版本 */
	public synchronized void setLatestVersion(String version, boolean force) {
		if (version == null) {
			settings.remove("version");
		} else {
			settings.setProperty("version", version);
		}
		settings.setProperty("version.isForce", force ? "1" : "0");
	}

	/** answering 为 false 时后台不再作答（每个请求回 503），为 true 时恢复 */
	public void setAnswering(boolean answering) {
		this.answering = answering;
	}

	/** 某用户的当前密码（改密码后可查） */
	public synchronized String password(String userId) {
		String[] u = users.get(userId);
		return u == null ? null : u[0];
	}

	// ------------------------------------------------------------------ HTTP

	private void handle(HttpExchange ex) {
		try {
			if (!answering) {
				send(ex, 503, "text/plain;charset=UTF-8", "");
				return;
			}
			String path = ex.getRequestURI().getPath();
			Map<String, String> q = params(ex.getRequestURI().getRawQuery());
			byte[] body = read(ex.getRequestBody());
			String ctype = ex.getRequestHeaders().getFirst("Content-Type");
			if (ctype == null || ctype.startsWith("application/x-www-form-urlencoded")) {
				try {
					q.putAll(params(new String(body, StandardCharsets.UTF_8)));
				} catch (IllegalArgumentException notAForm) {
					// 不是表单（例如 JSON 报文），由各自的处理读取 body
				}
			}
			if (path.endsWith("/system/getVersionAndLogin.do")) {
				send(ex, 200, "application/json;charset=UTF-8", login(q, "1"));
			} else if (path.endsWith("/sfaApp/appLogin.do")) {
				send(ex, 200, "application/json;charset=UTF-8", login(q, "2"));
			} else if (path.endsWith("/sfaApp/updatePassword.do")) {
				send(ex, 200, "application/json;charset=UTF-8", updateAgentPassword(new String(body, StandardCharsets.UTF_8)));
			} else if (path.startsWith("/CBSIS/ws/")) {
				send(ex, 200, "text/xml;charset=UTF-8", soap(new String(body, StandardCharsets.UTF_8)));
			} else if (path.endsWith("/system/getCmsData.do")) {
				cmsPage(ex, q.get("contentId"));
			} else if (path.endsWith("/system/getCmsFile.do")) {
				cmsFile(ex, q.get("contentId"), q.get("name"));
			} else if (path.endsWith("/floatMessage/getFloatMessage.do")) {
				send(ex, 200, "text/plain;charset=UTF-8", floatMessage(q));
			} else if (path.endsWith("/ServiceEngin.do")) {
				send(ex, 200, "text/plain;charset=UTF-8", serviceEngine(q, new String(body, StandardCharsets.UTF_8)));
			} else if (path.endsWith("/SFAPUSH/serviceEngin.do")) {
				send(ex, 200, "text/plain;charset=UTF-8", pushRegister(q));
			} else if (path.endsWith("/gstcpayment/sharelink.do")) {
				send(ex, 200, "application/json;charset=UTF-8", shortLink(q));
			} else if (path.startsWith("/s/")) {
				shortLinkRedirect(ex, path.substring(3));
			} else if (path.endsWith("/myCard/saveCardInfo.do")) {
				send(ex, 200, "application/json;charset=UTF-8", saveCard(q.get("para")));
			} else if (path.endsWith("/veriCar/getVeriCarCode.do")) {
				send(ex, 200, "text/plain;charset=UTF-8", veriCarCode());
			} else if (path.startsWith("/MobileTrad/")) {
				mobileServlet.handle(ex, path.substring("/MobileTrad/".length()), q, body);
			} else if (path.startsWith("/Seal/")) {
				mobileServlet.sealPage(ex, path);
			} else if (path.endsWith("/cusPolicy/getPolicyDetail.do")) {
				mobileServlet.policyDetailPage(ex, q);
			} else if (path.endsWith("/activity/activityDetail.do")) {
				eventPage(ex, q);
			} else if (path.startsWith("/eventPicture/")) {
				eventPicture(ex, path.substring("/eventPicture/".length()));
			} else if (("GET".equals(ex.getRequestMethod()) || "POST".equals(ex.getRequestMethod())) && path.matches(".*\\.(do|action|html)$")) {
				// App 用 WebView 打开（GET）或提交（POST，如支付确认页）的其余页面：列出所请求的页面与参数
				StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>").append(escape(path)).append("</h3>");
				for (Map.Entry<String, String> e : q.entrySet()) {
					html.append("<p>").append(escape(e.getKey())).append("：").append(escape(e.getValue())).append("</p>");
				}
				send(ex, 200, "text/html;charset=UTF-8", html.append("</body></html>").toString());
			} else {
				send(ex, 404, "text/plain;charset=UTF-8", "not found: " + path);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			try {
				send(ex, 500, "text/plain;charset=UTF-8", String.valueOf(e));
			} catch (Exception ignored) {
			}
		} finally {
			ex.close();
		}
	}

	static void send(HttpExchange ex, int status, String contentType, String text) throws Exception {
		send(ex, status, contentType, text.getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws Exception {
		ex.getResponseHeaders().set("Content-Type", contentType);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		if (bytes.length > 0) {
			OutputStream out = ex.getResponseBody();
			out.write(bytes);
			out.close();
		}
	}

	static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	/** a=1&b=2 → map（值做 URL 解码） */
	static Map<String, String> params(String raw) throws Exception {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (raw == null || raw.isEmpty()) {
			return map;
		}
		for (String pair : raw.split("&")) {
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			String v = i < 0 ? "" : pair.substring(i + 1);
			map.put(URLDecoder.decode(k, "UTF-8").trim(), URLDecoder.decode(v, "UTF-8"));
		}
		return map;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	synchronized String nextId() {
		return String.valueOf(++sequence);
	}

	// ------------------------------------------------------------------ 登录与密码

	/** 版本校验与登录：getVersionAndLogin.do(财险员工) / appLogin.do(寿险代理人)，密码为 DES 密文 */
	private synchronized String login(Map<String, String> q, String employType) {
		String userId = q.get("salesmenNo");
		String[] u = users.get(userId);
		String plain = desDecrypt(q.get("password"));
		JSONObject r = new JSONObject(true);
		String version = settings.getProperty("version", q.get("versionCode") == null ? "" : q.get("versionCode"));
		if (u == null || plain == null || !plain.equals(u[0])) {
			r.put("status", "2");
			r.put("errorMsg", "用户名或密码错误");
		} else if (!employType.equals(u[2])) {
			r.put("status", "2");
			r.put("errorMsg", "2".equals(employType) ? "该用户不是寿险代理人" : "该用户不是财险员工");
		} else if ("2".equals(employType) && !u[3].equals(q.get("agentId"))) {
			r.put("status", "2");
			r.put("errorMsg", "代理人工号错误");
		} else {
			r.put("status", "1");
			r.put("errorMsg", "");
			r.put("shouName", u[1]);
			r.put("userType", u[2]);
		}
		r.put("version", version);
		r.put("isForce", settings.getProperty("version.isForce", "0"));
		r.put("url", "http://" + host() + "/download/app.apk");
		r.put("updateDetail", settings.getProperty("version.detail", ""));
		return r.toJSONString();
	}

	/** 寿险代理人改密码：para={agentId, oldPassword, newPassword}，密码为 URL 编码的 DES 密文 */
	private synchronized String updateAgentPassword(String body) throws Exception {
		String para = body.startsWith("para=") ? body.substring(5) : body;
		JSONObject json;
		try {
			json = JSON.parseObject(para);
		} catch (Exception e) {
			json = JSON.parseObject(URLDecoder.decode(para, "UTF-8"));
		}
		JSONObject r = new JSONObject(true);
		String[] u = null;
		for (String[] each : users.values()) {
			if (each[3].equals(json.getString("agentId"))) {
				u = each;
			}
		}
		String oldPwd = desDecrypt(urlDecoded(json.getString("oldPassword")));
		String newPwd = desDecrypt(urlDecoded(json.getString("newPassword")));
		if (u == null) {
			r.put("resultCode", 0);
			r.put("resultMessage", "代理人不存在");
		} else if (oldPwd == null || !oldPwd.equals(u[0])) {
			r.put("resultCode", 0);
			r.put("resultMessage", "原密码错误");
		} else if (newPwd == null || newPwd.isEmpty()) {
			r.put("resultCode", 0);
			r.put("resultMessage", "新密码不能为空");
		} else {
			u[0] = newPwd;
			r.put("resultCode", 1);
			r.put("resultMessage", "密码修改成功");
		}
		return r.toJSONString();
	}

	private static String urlDecoded(String s) throws Exception {
		return s != null && s.contains("%") ? URLDecoder.decode(s, "UTF-8") : s;
	}

	String desDecrypt(String base64) {
		try {
			return Crypto.desDecrypt(base64, settings.getProperty("des.key", "CHANGEME"), settings.getProperty("des.iv", "12345678"));
		} catch (Exception e) {
			return null;
		}
	}

	String des3Encode(String plain) throws Exception {
		return Crypto.des3Encode(plain, settings.getProperty("des3.key"), settings.getProperty("des3.iv"));
	}

	String des3Decode(String base64) throws Exception {
		return Crypto.des3Decode(base64, settings.getProperty("des3.key"), settings.getProperty("des3.iv"));
	}

	/** SOAP 报文里的用户名密码（明文）是否正确 */
	private boolean authorized(Element root) {
		String[] u = users.get(text(root, "userid"));
		return u != null && u[0].equals(text(root, "password"));
	}

	// ------------------------------------------------------------------ SOAP (ksoap2, arg0 为 XML 字符串)

	private String soap(String envelope) throws Exception {
		Document doc = parse(envelope);
		Element body = null;
		for (Element e : elements(doc.getDocumentElement())) {
			if (local(e).equals("Body")) {
				body = e;
			}
		}
		Element op = elements(body).get(0);
		String operation = local(op);
		String ns = "";
		for (int i = 0; i < op.getAttributes().getLength(); i++) {
			if (op.getAttributes().item(i).getNodeName().startsWith("xmlns")) {
				ns = op.getAttributes().item(i).getNodeValue();
			}
		}
		List<Element> args = elements(op);
		String arg0 = args.isEmpty() ? "" : args.get(0).getTextContent().trim();
		if (!arg0.startsWith("<")) {
			arg0 = URLDecoder.decode(arg0, "UTF-8");
		}
		Element root = parse(arg0).getDocumentElement();
		String result;
		if ("updata".equals(operation)) {
			result = upload(root);
		} else if ("downdata".equals(operation)) {
			result = download(root);
		} else if ("saveCarQuote".equals(operation)) {
			result = saveCarQuote(root);
		} else if ("updateCarQuote".equals(operation)) {
			result = updateCarQuote(root);
		} else if ("deleteCarQuote".equals(operation)) {
			result = deleteCarQuote(root);
		} else if ("modifyPasswd".equals(operation)) {
			result = modifyPasswd(root);
		} else if ("queryFlow".equals(operation)) {
			result = queryFlow(root);
		} else {
			result = status("1", "未知的操作：" + operation);
		}
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ "<ns2:" + operation + "Response xmlns:ns2=\"" + escape(ns) + "\"><return>" + escape(result) + "</return></ns2:"
				+ operation + "Response></soap:Body></soap:Envelope>";
	}

	/** 只有状态的回复 */
	static String status(String rsStatus, String rsErrorMsg) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><chinalifepc><rsStatus>" + rsStatus + "</rsStatus><rsErrorMsg>"
				+ escape(rsErrorMsg) + "</rsErrorMsg></chinalifepc>";
	}

	/** updata：离线数据上传；syncstatus 3 的行删除，其余按主键保存 */
	private synchronized String upload(Element root) {
		if (!authorized(root)) {
			return status("1", "用户名或密码错误");
		}
		String userId = text(root, "userid");
		for (Object[] t : tableRows(root)) {
			String table = (String) t[0];
			@SuppressWarnings("unchecked")
			Map<String, String> row = (Map<String, String>) t[1];
			String key = key(table, row);
			if ("3".equals(row.get("syncstatus"))) {
				table(owner(table, userId), table).remove(key);
			} else {
				row.put("syncstatus", "0");
				row.put("synctime", now());
				table(owner(table, userId), table).put(key, row);
			}
		}
		return status("0", "");
	}

	/** downdata：按请求的表名返回该用户（及共享表）的全部行，整表更新(type 1)；iscompressed=1 时 gzip+Base64 */
	private synchronized String download(Element root) throws Exception {
		String xml;
		if (!authorized(root)) {
			xml = status("1", "用户名或密码错误");
		} else {
			String userId = text(root, "userid");
			StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><chinalifepc><rsStatus>0</rsStatus><rsErrorMsg></rsErrorMsg><synctime>")
					.append(now()).append("</synctime>");
			for (Element t : elements(root)) {
				if (!"table".equals(t.getTagName())) {
					continue;
				}
				String table = t.getAttribute("name").toUpperCase();
				sb.append("<table name=\"").append(table).append("\" type=\"1\">");
				for (Map<String, String> row : table(owner(table, userId), table).values()) {
					sb.append("<row>");
					for (Map.Entry<String, String> c : row.entrySet()) {
						if (!isServerColumn(c.getKey())) {
							sb.append('<').append(c.getKey()).append('>').append(escapeValue(c.getValue())).append("</").append(c.getKey()).append('>');
						}
					}
					sb.append("</row>");
				}
				sb.append("</table>");
			}
			xml = sb.append("</chinalifepc>").toString();
		}
		if ("1".equals(text(root, "iscompressed"))) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			GZIPOutputStream gz = new GZIPOutputStream(bytes);
			gz.write(xml.getBytes(StandardCharsets.UTF_8));
			gz.close();
			return Base64.getEncoder().encodeToString(bytes.toByteArray());
		}
		return xml;
	}

	/** saveCarQuote：新方案；同名方案 forcewrite=0 时回 2，forcewrite=1 时覆盖；服务端分配 id */
	private synchronized String saveCarQuote(Element root) {
		if (!authorized(root)) {
			return status("1", "用户名或密码错误");
		}
		String userId = text(root, "userid");
		List<Object[]> rows = tableRows(root);
		Map<String, String> basic = null;
		for (Object[] t : rows) {
			if ("SFA_CARQUOTE_BASIC_INFO".equals(t[0])) {
				basic = cast(t[1]);
			}
		}
		if (basic == null) {
			return status("1", "缺少方案基本信息");
		}
		String name = basic.get("schemename");
		for (Map<String, String> old : rows(userId, "SFA_CARQUOTE_BASIC_INFO")) {
			if (name != null && name.equals(old.get("schemename"))) {
				if (!"1".equals(text(root, "forcewrite"))) {
					return status("2", "方案名称已存在");
				}
				deleteQuote(userId, old.get("id"));
			}
		}
		basic.put("id", nextId());
		saveQuoteRows(userId, basic, rows);
		return status("0", "");
	}

	/** updateCarQuote：按 id 替换方案及其险种、优惠明细 */
	private synchronized String updateCarQuote(Element root) {
		if (!authorized(root)) {
			return status("1", "用户名或密码错误");
		}
		String userId = text(root, "userid");
		List<Object[]> rows = tableRows(root);
		Map<String, String> basic = null;
		for (Object[] t : rows) {
			if ("SFA_CARQUOTE_BASIC_INFO".equals(t[0])) {
				basic = cast(t[1]);
			}
		}
		if (basic == null || !table(userId, "SFA_CARQUOTE_BASIC_INFO").containsKey(basic.get("id"))) {
			return status("1", "方案不存在");
		}
		deleteQuote(userId, basic.get("id"));
		saveQuoteRows(userId, basic, rows);
		return status("0", "");
	}

	/** deleteCarQuote：删除方案及其险种、优惠明细 */
	private synchronized String deleteCarQuote(Element root) {
		if (!authorized(root)) {
			return status("1", "用户名或密码错误");
		}
		String userId = text(root, "userid");
		for (Object[] t : tableRows(root)) {
			Map<String, String> basic = cast(t[1]);
			if ("SFA_CARQUOTE_BASIC_INFO".equals(t[0])) {
				if (!table(userId, "SFA_CARQUOTE_BASIC_INFO").containsKey(basic.get("id"))) {
					return status("1", "方案不存在");
				}
				deleteQuote(userId, basic.get("id"));
			}
		}
		return status("0", "");
	}

	private void saveQuoteRows(String userId, Map<String, String> basic, List<Object[]> rows) {
		String id = basic.get("id");
		basic.put("salesmenno", userId);
		basic.put("modifytime", now());
		table(userId, "SFA_CARQUOTE_BASIC_INFO").put(id, basic);
		for (Object[] t : rows) {
			if ("SFA_CARQUOTE_BASIC_INFO".equals(t[0])) {
				continue;
			}
			Map<String, String> row = cast(t[1]);
			row.put("basicinfoid", id);
			row.put("id", nextId());
			table(userId, (String) t[0]).put(row.get("id"), row);
		}
	}

	private void deleteQuote(String userId, String id) {
		table(userId, "SFA_CARQUOTE_BASIC_INFO").remove(id);
		for (String child : new String[] { "SFA_CARQUOTE_RISK_CATEGORY", "SFA_CARQUOTE_OFFERS_INFO" }) {
			table(userId, child).values().removeIf(r -> id.equals(r.get("basicinfoid")));
		}
	}

	/** modifyPasswd：核对原密码后改为新密码 */
	private synchronized String modifyPasswd(Element root) {
		String[] u = users.get(text(root, "rqUserId"));
		if (u == null || !u[0].equals(text(root, "rqOldpasswd"))) {
			return status("1", "原密码错误");
		}
		String newPwd = text(root, "rqNewpasswd");
		if (newPwd.isEmpty()) {
			return status("1", "新密码不能为空");
		}
		u[0] = newPwd;
		return status("0", "");
	}

	/** queryFlow：按事故号找到该用户的赔案，列出其流程节点 */
	private synchronized String queryFlow(Element root) {
		String userId = text(root, "rqUserId");
		String accidentNo = text(root, "rqAccidentNo");
		Map<String, String> claim = null;
		for (String table : new String[] { "SFA_RECENT_CLAIM", "SFA_CLAIM_INFO" }) {
			for (Map<String, String> row : table(userId, table).values()) {
				if (accidentNo.equals(row.get("accident_no")) && claim == null) {
					claim = row;
				}
			}
		}
		if (claim == null) {
			return status("1", "未找到该赔案");
		}
		String[][] steps = { { "报案", "report_case_date" }, { "查勘", "accident_date" }, { "定损", "report_case_date" },
				{ "核赔", "close_date" }, { "结案", "close_date" } };
		boolean closed = claim.get("close_date") != null && !claim.get("close_date").isEmpty();
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><chinalifepc><rsStatus>0</rsStatus><rsErrorMsg></rsErrorMsg><nodes>");
		int count = closed ? steps.length : 3;
		for (int i = 0; i < count; i++) {
			boolean done = closed || i < count - 1;
			String time = claim.get(steps[i][1]) == null ? "" : claim.get(steps[i][1]);
			sb.append("<node><nodeNo>").append(i + 1).append("</nodeNo><nodeName>").append(steps[i][0])
					.append("</nodeName><businessNo>").append(escape(claim.get("report_case_no") == null ? accidentNo : claim.get("report_case_no")))
					.append("</businessNo><operatorName>").append(escape(users.containsKey(userId) ? users.get(userId)[1] : userId))
					.append("</operatorName><createTime>").append(escape(time)).append("</createTime><stopTime>")
					.append(done ? escape(time) : "").append("</stopTime><nodeStatus>").append(done ? "已处理" : "处理中")
					.append("</nodeStatus></node>");
		}
		return sb.append("</nodes></chinalifepc>").toString();
	}

	// ------------------------------------------------------------------ CMS、浮动通知、活动、推送、短链、验车码

	private synchronized Map<String, String> content(String contentId) {
		for (Map<String, LinkedHashMap<String, Map<String, String>>> tables : data.values()) {
			LinkedHashMap<String, Map<String, String>> jc = tables.get("JC_CONTENT");
			if (jc != null && contentId != null && jc.containsKey(contentId)) {
				return jc.get(contentId);
			}
		}
		return null;
	}

	/** CMS 页面：getCmsData.do?contentId=，正文与附件链接取自该内容 */
	private void cmsPage(HttpExchange ex, String contentId) throws Exception {
		Map<String, String> c = content(contentId);
		if (c == null) {
			send(ex, 404, "text/html;charset=UTF-8", "<html><body>内容不存在</body></html>");
			return;
		}
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(escape(c.get("contentname")))
				.append("</title></head><body><h3>").append(escape(c.get("contentname"))).append("</h3><p>")
				.append(escape(c.get("releasedate"))).append("</p><div>").append(c.get("body") == null ? "" : c.get("body")).append("</div>");
		if (c.get("file") != null && !c.get("file").isEmpty()) {
			html.append("<p><a href=\"/chinalifepcsfa/system/getCmsFile.do?contentId=").append(URLEncoder.encode(contentId, "UTF-8"))
					.append("&name=").append(URLEncoder.encode(c.get("file"), "UTF-8")).append("\">").append(escape(c.get("file"))).append("</a></p>");
		}
		send(ex, 200, "text/html;charset=UTF-8", html.append("</body></html>").toString());
	}

	/** CMS 附件：文件内容由该内容的标题与正文生成 */
	private void cmsFile(HttpExchange ex, String contentId, String name) throws Exception {
		Map<String, String> c = content(contentId);
		if (c == null || name == null || !name.equals(c.get("file"))) {
			send(ex, 404, "text/plain;charset=UTF-8", "文件不存在");
			return;
		}
		ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + URLEncoder.encode(name, "UTF-8") + "\"");
		send(ex, 200, "application/octet-stream", (c.get("contentname") + "\n" + (c.get("body") == null ? "" : c.get("body").replaceAll("<[^>]*>", ""))).getBytes(StandardCharsets.UTF_8));
	}

	/** 浮动通知：contentIDs 里各通知的文字，整体 URL 编码 */
	private String floatMessage(Map<String, String> q) throws Exception {
		JSONArray list = new JSONArray();
		String ids = q.get("contentIDs") == null ? "" : q.get("contentIDs");
		for (String id : ids.split(",")) {
			Map<String, String> c = content(id.trim());
			if (c != null && c.get("txt") != null) {
				JSONObject o = new JSONObject(true);
				o.put("contentID", id.trim());
				o.put("txt", c.get("txt"));
				list.add(o);
			}
		}
		JSONObject r = new JSONObject(true);
		boolean known = users.containsKey(q.get("salesmenNo"));
		r.put("resultCode", known ? "1" : "0");
		r.put("resultMessage", known ? "成功" : "用户不存在");
		r.put("jcContents", known ? list : new JSONArray());
		return URLEncoder.encode(r.toJSONString(), "UTF-8");
	}

	/** 活动引擎 ServiceEngin.do：para 为 3DES 的 {serviceName, servicePara}，回复 3DES 的 JSON */
	private String serviceEngine(Map<String, String> q, String body) throws Exception {
		String serviceName = q.get("serviceName");
		String servicePara = q.get("servicePara");
		if (q.get("para") != null) {
			JSONObject p = JSON.parseObject(des3Decode(q.get("para")));
			serviceName = p.getString("serviceName");
			servicePara = p.getString("servicePara");
		}
		JSONObject r = new JSONObject(true);
		if ("eventQuery".equals(serviceName)) {
			JSONObject para = servicePara == null || servicePara.isEmpty() ? new JSONObject() : JSON.parseObject(servicePara);
			JSONArray events = new JSONArray();
			String newDate = "";
			synchronized (this) {
				for (Map<String, String> row : table("", "EVENT_LIST").values()) {
					String appVer = row.get("appVer");
					if ("1".equals(row.get("deleteFlag")) || (appVer != null && !appVer.isEmpty() && para.getString("appVer") != null
							&& !appVer.equals(para.getString("appVer")))) {
						continue;
					}
					events.add(new JSONObject(new LinkedHashMap<String, Object>(row)));
					if (row.get("updateTime") != null && row.get("updateTime").compareTo(newDate) > 0) {
						newDate = row.get("updateTime");
					}
				}
			}
			r.put("NewDate", newDate);
			r.put("ResultCode", "0");
			r.put("ResultMsg", "成功");
			r.put("eventList", events);
		} else if ("eventApply".equals(serviceName)) {
			// 活动报名：活动须存在且可报名（applyFlag 1），姓名、电话不能为空；同一人再报名即覆盖
			JSONObject para = servicePara == null || servicePara.isEmpty() ? new JSONObject() : JSON.parseObject(servicePara);
			String code = para.getString("eventCode");
			synchronized (this) {
				Map<String, String> event = null;
				for (Map<String, String> row : table("", "EVENT_LIST").values()) {
					if (code != null && code.equals(row.get("eventCode"))) {
						event = row;
					}
				}
				if (event == null || !"1".equals(event.get("applyFlag"))) {
					r.put("ResultCode", "1");
					r.put("ResultMsg", "该活动不可报名");
				} else if (isEmpty(para.getString("name")) || isEmpty(para.getString("phone"))) {
					r.put("ResultCode", "1");
					r.put("ResultMsg", "姓名、电话不能为空");
				} else {
					Map<String, String> apply = new LinkedHashMap<String, String>();
					for (String k : para.keySet()) {
						apply.put(k, para.getString(k));
					}
					table("", "EVENT_APPLY").put(code + "," + para.getString("salesmenNo"), apply);
					r.put("ResultCode", "0");
					r.put("ResultMsg", "报名成功");
				}
			}
		} else {
			r.put("NewDate", "");
			r.put("ResultCode", "1");
			r.put("ResultMsg", "未知的服务：" + serviceName);
		}
		return des3Encode(r.toJSONString());
	}

	/** EVENT_LIST 中 key 列为 value 的活动，没有则 null */
	private synchronized Map<String, String> event(String key, String value) {
		for (Map<String, String> row : table("", "EVENT_LIST").values()) {
			if (value != null && value.equals(row.get(key))) {
				return row;
			}
		}
		return null;
	}

	/** 活动详情页 activityDetail.do?…&eventCode=（或 eventId=）：该活动的名称、简介、主办与有效期 */
	private void eventPage(HttpExchange ex, Map<String, String> q) throws Exception {
		Map<String, String> e = q.get("eventCode") != null ? event("eventCode", q.get("eventCode")) : event("eventId", q.get("eventId"));
		if (e == null) {
			send(ex, 404, "text/html;charset=UTF-8", "<html><body>活动不存在</body></html>");
			return;
		}
		send(ex, 200, "text/html;charset=UTF-8", "<html><head><meta charset=\"utf-8\"><title>" + escape(e.get("eventName"))
				+ "</title></head><body><h3>" + escape(e.get("eventName")) + "</h3><p>" + escape(e.get("eventIntro")) + "</p><p>"
				+ escape(e.get("providerName")) + "　" + escape(e.get("startTime")) + "--" + escape(e.get("endTime")) + "</p></body></html>");
	}

	/** 活动图片 /eventPicture/名称：EVENT_LIST 中有此图片名时回一张纯色 PNG（颜色由名称算出） */
	private void eventPicture(HttpExchange ex, String name) throws Exception {
		if (event("eventPictureName", name) == null) {
			send(ex, 404, "text/plain;charset=UTF-8", "图片不存在");
			return;
		}
		BufferedImage image = new BufferedImage(640, 240, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.getHSBColor(Math.floorMod(name.hashCode(), 360) / 360f, 0.5f, 0.9f));
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		send(ex, 200, "image/png", png.toByteArray());
	}

	/** 推送注册：para 为 3DES 的 {serviceName:userRegister, servicePara}，记下 channelId 与 userId */
	private String pushRegister(Map<String, String> q) throws Exception {
		JSONObject r = new JSONObject(true);
		JSONObject p = JSON.parseObject(des3Decode(q.get("para")));
		JSONObject sp = JSON.parseObject(p.getString("servicePara"));
		if (!"userRegister".equals(p.getString("serviceName"))) {
			r.put("ResultCode", "1");
			r.put("ResultMsg", "未知的服务");
		} else if (sp == null || isEmpty(sp.getString("channelId")) || isEmpty(sp.getString("userId"))) {
			r.put("ResultCode", "1");
			r.put("ResultMsg", "channelId、userId 不能为空");
		} else {
			synchronized (this) {
				pushRegistrations.put(sp.getString("userId"), sp);
			}
			r.put("ResultCode", "0");
			r.put("ResultMsg", "注册成功");
		}
		return des3Encode(r.toJSONString());
	}

	/** 短链：requestJson={"url_long":...} → /s/编号，访问时跳转到长链接 */
	private String shortLink(Map<String, String> q) {
		JSONObject r = new JSONObject(true);
		JSONObject req = q.get("requestJson") == null ? null : JSON.parseObject(q.get("requestJson"));
		String url = req == null ? null : req.getString("url_long");
		if (isEmpty(url)) {
			r.put("response_code", "02");
			r.put("error_message", "url_long 不能为空");
		} else {
			int n;
			synchronized (this) {
				n = shortLinks.indexOf(url);
				if (n < 0) {
					shortLinks.add(url);
					n = shortLinks.size() - 1;
				}
			}
			r.put("response_code", "01");
			r.put("error_message", "");
			r.put("result_shareUrl", "http://" + host() + "/s/" + Integer.toString(n + 1, 36));
		}
		return r.toJSONString();
	}

	private void shortLinkRedirect(HttpExchange ex, String code) throws Exception {
		String url = null;
		synchronized (this) {
			try {
				url = shortLinks.get(Integer.parseInt(code, 36) - 1);
			} catch (Exception ignored) {
			}
		}
		if (url == null) {
			send(ex, 404, "text/plain;charset=UTF-8", "短链不存在");
			return;
		}
		ex.getResponseHeaders().set("Location", url);
		send(ex, 302, "text/plain;charset=UTF-8", url);
	}

	/** 我的名片保存：para=名片 JSON（salesmenno 为主键），改写该名片 SALESMEN_CARD 行中可编辑的列，下次下载即带回 */
	private synchronized String saveCard(String para) {
		JSONObject card = JSON.parseObject(para);
		JSONObject r = new JSONObject(true);
		r.put("resultCode", 0);
		r.put("resultMessage", "名片不存在");
		for (String userId : users.keySet()) {
			Map<String, String> row = table(userId, "SALESMEN_CARD").get(card.getString("salesmenno"));
			if (row != null) {
				for (String col : new String[] { "mobilephone", "email", "address", "experience", "honour", "performance", "modifytime" }) {
					if (card.containsKey(col)) {
						row.put(col, card.getString(col));
					}
				}
				row.put("synctime", now());
				r.put("resultCode", 1);
				r.put("resultMessage", "名片保存成功");
			}
		}
		return r.toJSONString();
	}

	/** 验车码：每天一个，由日期算出；整体 URL 编码 */
	private String veriCarCode() throws Exception {
		String day = today();
		JSONObject r = new JSONObject(true);
		r.put("resultCode", "1");
		r.put("resultMsg", "获取验车码成功");
		r.put("veriCarCode", String.format("%06d", Math.floorMod((day + "veriCar").hashCode(), 1000000)));
		r.put("servDate", day);
		return URLEncoder.encode(r.toJSONString(), "UTF-8");
	}

	// ------------------------------------------------------------------ 数据

	private LinkedHashMap<String, Map<String, String>> table(String owner, String table) {
		Map<String, LinkedHashMap<String, Map<String, String>>> tables = data.get(owner);
		if (tables == null) {
			tables = new HashMap<String, LinkedHashMap<String, Map<String, String>>>();
			data.put(owner, tables);
		}
		LinkedHashMap<String, Map<String, String>> rows = tables.get(table.toUpperCase());
		if (rows == null) {
			rows = new LinkedHashMap<String, Map<String, String>>();
			tables.put(table.toUpperCase(), rows);
		}
		return rows;
	}

	private static String owner(String table, String userId) {
		return SHARED_TABLES.contains("," + table.toUpperCase() + ",") ? "" : userId;
	}

	private static String key(String table, Map<String, String> row) {
		String col = KEYS.get(table.toUpperCase());
		return col != null && row.get(col) != null ? row.get(col) : row.values().toString();
	}

	private static boolean isServerColumn(String col) {
		for (String s : SERVER_COLUMNS) {
			if (s.equals(col)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 初始数据：seed.xml 中每个 table 元素一行，${user.id} 换成测试用户工号，${base} 换成本服务的地址；
	 * 每个 sql 元素的 file（相对 stubs/server）是一个 insert 语句文件，每条 insert 一行
	 */
	private void loadSeed(File file) throws Exception {
		if (!file.exists()) {
			return;
		}
		String xml = new String(read(new FileInputStream(file)), StandardCharsets.UTF_8).replace("${user.id}", settings.getProperty("user.id"))
				.replace("${base}", "http://" + host());
		String userId = settings.getProperty("user.id");
		Element seed = parse(xml).getDocumentElement();
		for (Object[] t : tableRows(seed)) {
			Map<String, String> row = cast(t[1]);
			table(owner((String) t[0], userId), (String) t[0]).put(key((String) t[0], row), row);
		}
		for (Element e : elements(seed)) {
			if ("sql".equals(e.getTagName())) {
				loadInserts(new File(dir, e.getAttribute("file")), userId);
			}
		}
	}

	private static final Pattern INSERT = Pattern.compile("insert into (\\w+) *\\(([^)]*)\\) *values *\\((.*)\\);?", Pattern.CASE_INSENSITIVE);
	private static final Pattern VALUE = Pattern.compile("'((?:[^']|'')*)'");

	/** insert into 表 (列,…) values ('值',…); 每条一行（App 自带的 res/raw 数据即此格式） */
	private void loadInserts(File file, String userId) throws Exception {
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			Matcher m = INSERT.matcher(line.trim());
			if (!m.matches()) {
				continue;
			}
			Matcher v = VALUE.matcher(m.group(3));
			Map<String, String> row = new LinkedHashMap<String, String>();
			for (String col : m.group(2).split(",")) {
				row.put(col.trim().toLowerCase(), v.find() ? v.group(1).replace("''", "'") : "");
			}
			putRow(userId, m.group(1), row);
		}
	}

	/**
	 * 报文中的数据行：root 下每个有子元素的元素是一行，表名取 name 属性（没有则取元素名）；
	 * 若其子元素还有子元素（表包着行），逐个作为该表的行。返回 {表名, 行}。
	 */
	static List<Object[]> tableRows(Element root) {
		List<Object[]> list = new ArrayList<Object[]>();
		for (Element e : elements(root)) {
			if (elements(e).isEmpty()) {
				continue;
			}
			String table = (e.hasAttribute("name") ? e.getAttribute("name") : e.getTagName()).toUpperCase();
			boolean nested = !elements(elements(e).get(0)).isEmpty();
			for (Element rowElement : nested ? elements(e) : java.util.Collections.singletonList(e)) {
				Map<String, String> row = new LinkedHashMap<String, String>();
				for (Element c : elements(rowElement)) {
					row.put(c.getTagName(), c.getTextContent());
				}
				list.add(new Object[] { table, row });
			}
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, String> cast(Object o) {
		return (Map<String, String>) o;
	}

	// ------------------------------------------------------------------ XML

	static Document parse(String xml) throws Exception {
		DocumentBuilder b = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		return b.parse(new InputSource(new StringReader(xml)));
	}

	static List<Element> elements(Element parent) {
		List<Element> list = new ArrayList<Element>();
		if (parent == null) {
			return list;
		}
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				list.add((Element) n);
			}
		}
		return list;
	}

	static String local(Element e) {
		String name = e.getTagName();
		return name.substring(name.indexOf(':') + 1);
	}

	/** 子元素文本，没有则 "" */
	static String text(Element parent, String name) {
		for (Element e : elements(parent)) {
			if (local(e).equals(name)) {
				return e.getTextContent().trim();
			}
		}
		return "";
	}

	static String escape(String s) {
		if (s == null) {
			return "";
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** 下载数据的列值：App 先把 &amp;lt; &amp;gt; 等还原（HtmlUtil.html）再解析，所以尖括号写成数字字符引用 */
	static String escapeValue(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&#60;").replace(">", "&#62;");
	}

	static boolean isEmpty(String s) {
		return s == null || s.trim().isEmpty();
	}
}
