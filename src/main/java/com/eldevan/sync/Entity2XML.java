/*
 * Serialises locally edited entities into table fragments for offline upload, one method per
 * table. Each method opens a table element named after the upper-case server table, appends one
 * child element per column through column in a fixed order, and closes the element. Values come
 * straight from the entity getters as strings. A fragment has no XML declaration and no enclosing
 * root, so it forms a document only once SynchronizeManager.getUploadXml embeds it.
 */
package com.eldevan.sync;

import android.content.Context;

import com.eldevan.common.entity.ActivityEntity;
import com.eldevan.common.entity.AwaitRemindEntity;
import com.eldevan.common.entity.CustOrgEntity;
import com.eldevan.common.entity.CustPersonalEntity;
import com.eldevan.common.entity.OpportunityEntity;
import com.eldevan.common.entity.RenewalCarInsureEntity;
import com.eldevan.common.entity.RenewalNonCarInsureEntity;

/**
 * 实体转换为离线上传的xml片段（offline_data.content）
 * 格式：<table name="表名"><列名>值</列名>...</table>，列名同本地表字段，
 * 由SynchronizeManager.getUploadXml拼入<chinalifepc>上传报文
 */
public class Entity2XML {

	private Context ctx;

	public Entity2XML(Context ctx) {
		this.ctx = ctx;
	}

	/**
	 * 客户-个人 sfa_cust_personal
	 */
	public String custPersonal2XML(CustPersonalEntity entity) {
		// The table name is upper case, the same form CommonXmlParse upper-cases download names
		// into, while column names are the lowercase local field names.
		StringBuilder xml = new StringBuilder("<table name=\"SFA_CUST_PERSONAL\">");
		// Every column is written even when its value is null, as an empty element such as
		// <remark></remark>, so the receiver cannot tell null from an empty string.
		column(xml, "salesmen_no", entity.getSalesmen_no());
		column(xml, "customer_no", entity.getCustomer_no());
		column(xml, "customer_cn_name", entity.getCustomer_cn_name());
		column(xml, "credentials_type", entity.getCredentials_type());
		column(xml, "credentials_no", entity.getCredentials_no());
		column(xml, "customer_sex", entity.getCustomer_sex());
		column(xml, "politics_status", entity.getPolitics_status());
		column(xml, "business_type", entity.getBusiness_type());
		column(xml, "company", entity.getCompany());
		column(xml, "source", entity.getSource());
		column(xml, "customer_status", entity.getCustomer_status());
		column(xml, "customer_level", entity.getCustomer_level());
		column(xml, "vocation", entity.getVocation());
		column(xml, "cust_hobby", entity.getCust_hobby());
		column(xml, "mobile_phone", entity.getMobile_phone());
		column(xml, "mobile_phone2", entity.getMobile_phone2());
		column(xml, "home_telephone", entity.getHome_telephone());
		column(xml, "work_telephone", entity.getWork_telephone());
		column(xml, "home_address", entity.getHome_address());
		column(xml, "email", entity.getEmail());
		column(xml, "qq_number", entity.getQq_number());
		column(xml, "tech_position", entity.getTech_position());
		column(xml, "tech_titles", entity.getTech_titles());
		column(xml, "updated_date", entity.getUpdated_date());
		column(xml, "remark", entity.getRemark());
		// Column order differs between methods; custOrg2XML writes synctime before syncstatus,
		// while this method writes it after. column emits elements in exactly the order they are
		// called.
		column(xml, "syncstatus", entity.getSyncstatus());
		column(xml, "synctime", entity.getSynctime());
		xml.append("</table>");
		// One entity becomes one table whose columns sit directly inside it. The download format
		// CommonXmlParse reads wraps columns in row elements instead.
		return xml.toString();
	}

	/**
	 * 客户-团单 sfa_cust_org
	 */
	public String custOrg2XML(CustOrgEntity entity) {
		// Shares salesmen_no, customer_no, customer_cn_name and the status and sync columns with
		// the personal fragment, but adds trade, staff, juridical_person and linkman columns.
		StringBuilder xml = new StringBuilder("<table name=\"SFA_CUST_ORG\">");
		column(xml, "salesmen_no", entity.getSalesmen_no());
		column(xml, "customer_no", entity.getCustomer_no());
		column(xml, "customer_cn_name", entity.getCustomer_cn_name());
		column(xml, "credentials_no", entity.getCredentials_no());
		column(xml, "trade_code", entity.getTrade_code());
		// column takes only String, so this getter, like every other one passed here, must return
		// String; counts are sent as text.
		column(xml, "staff_num", entity.getStaff_num());
		column(xml, "org_type", entity.getOrg_type());
		column(xml, "source", entity.getSource());
		column(xml, "business_scope", entity.getBusiness_scope());
		column(xml, "customer_status", entity.getCustomer_status());
		column(xml, "customer_level", entity.getCustomer_level());
		column(xml, "juridical_person", entity.getJuridical_person());
		column(xml, "juridical_person_phone", entity.getJuridical_person_phone());
		column(xml, "linkman_name", entity.getLinkman_name());
		column(xml, "linkman_position", entity.getLinkman_position());
		column(xml, "linkman_phone_number", entity.getLinkman_phone_number());
		column(xml, "linkman_address", entity.getLinkman_address());
		column(xml, "updated_date", entity.getUpdated_date());
		column(xml, "remark", entity.getRemark());
		column(xml, "synctime", entity.getSynctime());
		column(xml, "syncstatus", entity.getSyncstatus());
		xml.append("</table>");
		return xml.toString();
	}

	/**
	 * 销售机会 sfa_opportunity
	 */
	public String opportunity2XML(OpportunityEntity entity) {
		// The widest fragment, with 36 columns, including vehicle details and last and expected
		// insurance fields, all sent as text without reformatting.
		StringBuilder xml = new StringBuilder("<table name=\"SFA_OPPORTUNITY\">");
		column(xml, "oppo_id", entity.getOppo_id());
		column(xml, "customer_no", entity.getCustomer_no());
		column(xml, "salesmen_no", entity.getSalesmen_no());
		column(xml, "po_flag", entity.getPo_flag());
		column(xml, "policy_class", entity.getPolicy_class());
		column(xml, "object_name", entity.getObject_name());
		column(xml, "plate_numbers", entity.getPlate_numbers());
		column(xml, "engine_number", entity.getEngine_number());
		column(xml, "object_desc", entity.getObject_desc());
		column(xml, "plate_type", entity.getPlate_type());
		column(xml, "brand_type", entity.getBrand_type());
		column(xml, "vin", entity.getVin());
		column(xml, "car_type", entity.getCar_type());
		column(xml, "car_properties", entity.getCar_properties());
		column(xml, "is_transfer_car", entity.getIs_transfer_car());
		column(xml, "ratify_quality", entity.getRatify_quality());
		column(xml, "ratify_num", entity.getRatify_num());
		column(xml, "curb_weight", entity.getCurb_weight());
		column(xml, "ini_registration_date", entity.getIni_registration_date());
		column(xml, "last_insur_com", entity.getLast_insur_com());
		column(xml, "last_insur_coverage", entity.getLast_insur_coverage());
		column(xml, "last_insur_sum", entity.getLast_insur_sum());
		column(xml, "last_insur_date", entity.getLast_insur_date());
		column(xml, "expected_insur_cover", entity.getExpected_insur_cover());
		column(xml, "expected_insur_date", entity.getExpected_insur_date());
		column(xml, "expected_insur_sum", entity.getExpected_insur_sum());
		column(xml, "created_by", entity.getCreated_by());
		column(xml, "created_date", entity.getCreated_date());
		column(xml, "updated_by", entity.getUpdated_by());
		column(xml, "updated_date", entity.getUpdated_date());
		column(xml, "expected_insur_fee", entity.getExpected_insur_fee());
		column(xml, "remark", entity.getRemark());
		column(xml, "status", entity.getStatus());
		column(xml, "customer_cn_name", entity.getCustomer_cn_name());
		column(xml, "synctime", entity.getSynctime());
		column(xml, "syncstatus", entity.getSyncstatus());
		xml.append("</table>");
		return xml.toString();
	}

	/**
	 * 活动 sfa_activity
	 */
	public String activity2XML(ActivityEntity entity) {
		StringBuilder xml = new StringBuilder("<table name=\"SFA_ACTIVITY\">");
		column(xml, "activity_id", entity.getActivity_id());
		column(xml, "activity_name", entity.getActivity_name());
		column(xml, "salesmen_no", entity.getSalesmen_no());
		column(xml, "activity_type", entity.getActivity_type());
		// Date and time columns such as activity_date, remind_time and start_time are copied as
		// stored, not reformatted through TimeUtil.
		column(xml, "activity_date", entity.getActivity_date());
		column(xml, "activity_content", entity.getActivity_content());
		column(xml, "customer_name", entity.getCustomer_name());
		column(xml, "activity_result", entity.getActivity_result());
		column(xml, "execution", entity.getExecution());
		column(xml, "remark", entity.getRemark());
		column(xml, "schedule_id", entity.getSchedule_id());
		column(xml, "customer_id", entity.getCustomer_id());
		column(xml, "created_by", entity.getCreated_by());
		column(xml, "created_date", entity.getCreated_date());
		column(xml, "need_remind", entity.getNeed_remind());
		column(xml, "remind_id", entity.getRemind_id());
		column(xml, "remind_time", entity.getRemind_time());
		column(xml, "start_time", entity.getStart_time());
		column(xml, "syncstatus", entity.getSyncstatus());
		column(xml, "synctime", entity.getSynctime());
		xml.append("</table>");
		return xml.toString();
	}

	/**
	 * 提醒 sfa_await_remind
	 */
	public String awaitRemind2XML(AwaitRemindEntity entity) {
		// Writes no salesmen or customer column; the owning user goes out in user_id.
		StringBuilder xml = new StringBuilder("<table name=\"SFA_AWAIT_REMIND\">");
		column(xml, "remind_id", entity.getRemind_id());
		column(xml, "user_id", entity.getUser_id());
		column(xml, "remind_type", entity.getRemind_type());
		column(xml, "remind_title", entity.getRemind_title());
		// Element names are used literally, so this column goes out as <rul>.
		column(xml, "rul", entity.getRul());
		column(xml, "valid_flag", entity.getValid_flag());
		column(xml, "created_by", entity.getCreated_by());
		column(xml, "created_date", entity.getCreated_date());
		column(xml, "updated_by", entity.getUpdated_by());
		column(xml, "updated_date", entity.getUpdated_date());
		column(xml, "stat_date", entity.getStat_date());
		column(xml, "end_date", entity.getEnd_date());
		column(xml, "foreign_id", entity.getForeign_id());
		column(xml, "attr1", entity.getAttr1());
		column(xml, "syncstatus", entity.getSyncstatus());
		column(xml, "synctime", entity.getSynctime());
		xml.append("</table>");
		return xml.toString();
	}

	/**
	 * 车险续保 sfa_renewal_car_insure
	 */
	public String renewalCarInsure2XML(RenewalCarInsureEntity entity) {
		StringBuilder xml = new StringBuilder("<table name=\"SFA_RENEWAL_CAR_INSURE\">");
		// The car and non-car renewal fragments have the same columns, except that this one has
		// engineno and brand and the non-car one has policyclass, classname, policycoverage and
		// riskcname. Renewal column names carry no underscores, unlike the other tables.
		column(xml, "renewalid", entity.getRenewalid());
		column(xml, "policyno", entity.getPolicyno());
		column(xml, "applicant", entity.getApplicant());
		column(xml, "applicantname", entity.getApplicantname());
		column(xml, "engineno", entity.getEngineno());
		column(xml, "brand", entity.getBrand());
		column(xml, "inceptiondate", entity.getInceptiondate());
		column(xml, "terminationdate", entity.getTerminationdate());
		// premium is sent as whatever text the entity holds and is not formatted through MathUtil.
		column(xml, "premium", entity.getPremium());
		column(xml, "teamcode", entity.getTeamcode());
		column(xml, "salesmenno", entity.getSalesmenno());
		column(xml, "username", entity.getUsername());
		column(xml, "licenseno", entity.getLicenseno());
		column(xml, "salechannelid", entity.getSalechannelid());
		column(xml, "result", entity.getResult());
		column(xml, "reason", entity.getReason());
		column(xml, "remark", entity.getRemark());
		column(xml, "synctime", entity.getSynctime());
		column(xml, "syncstatus", entity.getSyncstatus());
		xml.append("</table>");
		return xml.toString();
	}

	/**
	 * 非车险续保 sfa_renewal_non_car_insure
	 */
	public String renewalNonCarInsure2XML(RenewalNonCarInsureEntity entity) {
		StringBuilder xml = new StringBuilder("<table name=\"SFA_RENEWAL_NON_CAR_INSURE\">");
		column(xml, "renewalid", entity.getRenewalid());
		column(xml, "policyno", entity.getPolicyno());
		column(xml, "applicant", entity.getApplicant());
		column(xml, "applicantname", entity.getApplicantname());
		column(xml, "policyclass", entity.getPolicyclass());
		column(xml, "classname", entity.getClassname());
		column(xml, "policycoverage", entity.getPolicycoverage());
		column(xml, "riskcname", entity.getRiskcname());
		column(xml, "inceptiondate", entity.getInceptiondate());
		column(xml, "terminationdate", entity.getTerminationdate());
		column(xml, "premium", entity.getPremium());
		column(xml, "teamcode", entity.getTeamcode());
		column(xml, "salesmenno", entity.getSalesmenno());
		column(xml, "username", entity.getUsername());
		column(xml, "licenseno", entity.getLicenseno());
		column(xml, "salechannelid", entity.getSalechannelid());
		column(xml, "result", entity.getResult());
		column(xml, "reason", entity.getReason());
		column(xml, "remark", entity.getRemark());
		column(xml, "synctime", entity.getSynctime());
		column(xml, "syncstatus", entity.getSyncstatus());
		xml.append("</table>");
		return xml.toString();
	}

	/**
	 * 一列：<列名>值</列名>，值为null时为空，& < > 转义
	 */
	private void column(StringBuilder xml, String name, String value) {
		// The name is appended unescaped, so it must already be a valid element name; every caller
		// passes a literal.
		xml.append("<").append(name).append(">");
		if (value != null) {
			// & must be replaced first, or the &lt; produced next would become &amp;lt;. Example:
			// "A&B<1>" becomes "A&amp;B&lt;1&gt;". Quotes are left alone, which is valid in
			// element text.
			xml.append(value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
		}
		xml.append("</").append(name).append(">");
	}
}
