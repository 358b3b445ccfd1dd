// Part of the back-end stand-in: the plug-in services that MobileServlet hands on (the parties entered in CustomInsureStep7).
package stubs.server;

import com.alibaba.fastjson.JSONObject;

/**
 * 后端替身中插件的补充服务（MobileServlet 对未识别的服务先问这里）：
 * 投保人与被保险人录入界面（CustomInsureStep7）送来的关系人信息记到本次试算上，之后的投保单与查询都带着它们。
 */
final class PluginActions {

	private static final String[] PARTIES = { "AppliName", "AppliIdentifyType", "AppliIdentifyNumber", "AppliMobile", "AppliEmail",
			"AppliAddress", "InsuredName", "InsuredIdentifyType", "InsuredIdentifyNumber", "InsuredMobile", "InsuredEmail", "InsuredSex",
			"ArgueSolution", "ArbitBoardName" };

	private PluginActions() {
	}

	/** 处理 action/method 为 call 的请求；不是这里的服务时返回 null */
	static JSONObject handle(String call, JSONObject in, JSONObject session) {
		if ("InsureAffirm/InsuredInfoSave".equals(call)) {
			JSONObject trial = session.getJSONObject("trial");
			if (trial == null || !trial.getString("SSProposalNo").equals(in.getString("SSProposalNo"))) {
				return fail("请先进行保费试算");
			}
			if (BackEndStandIn.isEmpty(in.getString("AppliName")) || BackEndStandIn.isEmpty(in.getString("InsuredName"))) {
				return fail("投保人与被保险人名称不能为空");
			}
			for (String key : PARTIES) {
				if (in.getString(key) != null) {
					trial.put(key, in.getString(key));
				}
			}
			JSONObject data = new JSONObject(true);
			data.put("SSProposalNo", trial.getString("SSProposalNo"));
			return reply("Y", data);
		}
		return null;
	}

	private static JSONObject reply(String flag, Object data) {
		JSONObject o = new JSONObject(true);
		o.put("Flag", flag);
		o.put("Data", data);
		return o;
	}

	private static JSONObject fail(String msg) {
		JSONObject o = new JSONObject(true);
		o.put("Flag", "N#" + msg);
		return o;
	}
}
