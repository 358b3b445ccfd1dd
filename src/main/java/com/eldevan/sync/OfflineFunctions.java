/*
 * Saves one record to its local table and, when the record has the key fields it needs, also
 * queues an offline sync request for it. Each public method follows the same path. It wraps the
 * entity in a one-element list for that table manager's insertOrUpdate, then builds a key string.
 * It changes operation "2" to "1" for keys starting with "m_", converts the entity to XML through
 * Entity2XML, and stores an OfflineDataEntity through OfflineDataDBManager. The only shared state
 * is the Context from the constructor, which every manager and converter is built with.
 */
package com.eldevan.sync;

import android.content.Context;

import com.eldevan.common.entity.ActivityEntity;
import com.eldevan.common.entity.AwaitRemindEntity;
import com.eldevan.common.entity.CustOrgEntity;
import com.eldevan.common.entity.CustPersonalEntity;
import com.eldevan.common.entity.OfflineDataEntity;
import com.eldevan.common.entity.OpportunityEntity;
import com.eldevan.common.entity.RenewalCarInsureEntity;
import com.eldevan.common.entity.RenewalNonCarInsureEntity;
import com.eldevan.common.sqlite.ActivityDBManager;
import com.eldevan.common.sqlite.AwaitRemindManager;
import com.eldevan.common.sqlite.CustOrgManager;
import com.eldevan.common.sqlite.CustPersonalDBManager;
import com.eldevan.common.sqlite.OfflineDataDBManager;
import com.eldevan.common.sqlite.OpportunityManager;
import com.eldevan.common.sqlite.RenewalCarInsureManager;
import com.eldevan.common.sqlite.RenewalNonCarInsureManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 离线功能相关方法
 *
 */
public class OfflineFunctions{
	
	/**
	 * Given to every DB manager and Entity2XML instance the methods create; set only by the
	 * constructor.
	 */
	private Context ctx;
	
	public OfflineFunctions(Context ctx) {
		this.ctx = ctx;
	}

	/**
	 * 客户-个人 sfa_cust_personal 数据保存
	 * @param entity
	 */
	public long sfa_cust_personal(CustPersonalEntity entity) {
		// Stays -1 only when entity is null; otherwise it is replaced by the local save's result
		// below.
		long result = -1;
		
		if(entity != null){
			
			// 数据保存
			CustPersonalDBManager cp_dbm = new CustPersonalDBManager(ctx);
			List<CustPersonalEntity> cp_list = new ArrayList<CustPersonalEntity>();
			cp_list.add(entity);
			// The local row is written before any key check, so it is saved even when no offline
			// request is queued afterwards.
			result = cp_dbm.insertOrUpdate(cp_list);
			
			// 数据离线存储
			String salesmen_no = entity.getSalesmen_no()==null? "": entity.getSalesmen_no();
			String customer_no = entity.getCustomer_no()==null? "": entity.getCustomer_no();
			// Both parts of the composite key are required; if either is empty, nothing is queued
			// and the method returns the local save's result unchanged.
			if(!"".equals(salesmen_no) && !"".equals(customer_no)){
				
				// For example, salesmen_no "S01" and customer_no "m_123" give the key "S01,m_123".
				String pk = salesmen_no + "," + customer_no;
				String tableName = "sfa_cust_personal";
				String str_opera = entity.getSyncstatus()==null? "": entity.getSyncstatus();
				// m_开头的客户号，状态由2改为1
				if(!"".equals(customer_no)&&customer_no.length()>2){
					String prefix = customer_no.substring(0, 2);
					if("m_".equals(prefix) && "2".equals(str_opera)){
						str_opera = "1";
						entity.setSyncstatus(str_opera);
					}
				}
				
				// 实体转换为xml
				Entity2XML entity2xml = new Entity2XML(ctx);
				// Built after the status change, so any syncstatus the converter reads is the
				// adjusted one.
				String xml = entity2xml.custPersonal2XML(entity);
				// Writes the whole XML to standard output on every queued save; none of the other
				// methods print.
				System.out.println(xml);
				
				// 保存离线请求
				OfflineDataEntity off_entity = new OfflineDataEntity();
				off_entity.setSalesmen_no(salesmen_no);
				off_entity.setTablename(tableName);
				off_entity.setPk(pk);
				off_entity.setOperation(str_opera);
				off_entity.setContent(xml);
				// The creation time is the device's local time as text in the pattern shown, with
				// a new formatter on each call.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				off_entity.setCreatetime(sdf.format(new Date()));
				
				OfflineDataDBManager off_dbm = new OfflineDataDBManager(ctx);
				List<OfflineDataEntity> off_list = new ArrayList<OfflineDataEntity>();
				off_list.add(off_entity);
				// The request is saved through the same one-element-list insertOrUpdate pattern as
				// the entity itself.
				long off_result = off_dbm.insertOrUpdate(off_list);
				// Keeps the lower of the two results. For example, a local save of 1 and a queue
				// save of -1 return -1; a local save of 1 and a queue save of 3 return 1.
				if(off_result <= result){
					result = off_result;
				}
			}
		}
		
		// The caller gets -1 for null input, the local save's result when nothing was queued, or
		// the lower of the two results.
		return result;
	}

	/**
	 * 客户-团单 sfa_cust_org 数据保存
	 * @param entity
	 */
	public long sfa_cust_org(CustOrgEntity entity) {
		long result = -1;
		
		if(entity != null){
			
			// 数据保存
			CustOrgManager co_dbm = new CustOrgManager(ctx);
			List<CustOrgEntity> co_list = new ArrayList<CustOrgEntity>();
			co_list.add(entity);
			// Saved locally first, as in sfa_cust_personal, whatever the key checks below decide.
			result = co_dbm.insertOrUpdate(co_list);
			
			// 数据离线存储
			String salesmen_no = entity.getSalesmen_no()==null? "": entity.getSalesmen_no();
			String customer_no = entity.getCustomer_no()==null? "": entity.getCustomer_no();
			// The same composite salesman-plus-customer key rule as for personal customers,
			// differing only in table name and XML converter.
			if(!"".equals(salesmen_no) && !"".equals(customer_no)){
				
				String pk = salesmen_no + "," + customer_no;
				String tableName = "sfa_cust_org";
				String str_opera = entity.getSyncstatus()==null? "": entity.getSyncstatus();
				// m_开头的客户号，状态由2改为1
				if(!"".equals(customer_no)&&customer_no.length()>2){
					String prefix = customer_no.substring(0, 2);
					if("m_".equals(prefix) && "2".equals(str_opera)){
						str_opera = "1";
						entity.setSyncstatus(str_opera);
					}
				}
				
				// 实体转换为xml
				Entity2XML entity2xml = new Entity2XML(ctx);
				// Unlike the personal-customer method, this XML is not printed.
				String xml = entity2xml.custOrg2XML(entity);
				
				// 保存离线请求
				OfflineDataEntity off_entity = new OfflineDataEntity();
				off_entity.setSalesmen_no(salesmen_no);
				off_entity.setTablename(tableName);
				off_entity.setPk(pk);
				off_entity.setOperation(str_opera);
				off_entity.setContent(xml);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				off_entity.setCreatetime(sdf.format(new Date()));
				
				OfflineDataDBManager off_dbm = new OfflineDataDBManager(ctx);
				List<OfflineDataEntity> off_list = new ArrayList<OfflineDataEntity>();
				off_list.add(off_entity);
				long off_result = off_dbm.insertOrUpdate(off_list);
				// The lower of the local and queue results is returned, as in the other methods.
				if(off_result <= result){
					result = off_result;
				}
			}
		}
		
		return result;
	}

	/**
	 * 销售机会 sfa_opportunity 数据保存
	 * @param entity
	 */
	public long sfa_opportunity(OpportunityEntity entity) {
		long result = -1;
		
		if(entity != null){
			
			// 数据保存
			OpportunityManager op_dbm = new OpportunityManager(ctx);
			List<OpportunityEntity> op_list = new ArrayList<OpportunityEntity>();
			op_list.add(entity);
			// The opportunity row is written before its key is checked.
			result = op_dbm.insertOrUpdate(op_list);
			
			// 数据离线存储
			String oppo_id = entity.getOppo_id()==null? "": entity.getOppo_id();
			// Only oppo_id is needed to queue a request; an empty salesman number does not stop
			// it.
			if(!"".equals(oppo_id)){
				
				String pk = oppo_id;
				String tableName = "sfa_opportunity";
				String str_opera = entity.getSyncstatus()==null? "": entity.getSyncstatus();
				// m_开头的主键，状态由2改为1
				if(!"".equals(pk)&&pk.length()>2){
					// The prefix is taken from the opportunity id itself, since here the key is a
					// single field.
					String prefix = pk.substring(0, 2);
					if("m_".equals(prefix) && "2".equals(str_opera)){
						str_opera = "1";
						entity.setSyncstatus(str_opera);
					}
				}
				
				// 实体转换为xml
				Entity2XML entity2xml = new Entity2XML(ctx);
				String xml = entity2xml.opportunity2XML(entity);
				
				// 保存离线请求
				OfflineDataEntity off_entity = new OfflineDataEntity();
				// The salesman number is read only at this point, to fill the request's owner
				// field, and may be "".
				String salesmen_no = entity.getSalesmen_no()==null? "": entity.getSalesmen_no();
				off_entity.setSalesmen_no(salesmen_no);
				off_entity.setTablename(tableName);
				off_entity.setPk(pk);
				off_entity.setOperation(str_opera);
				off_entity.setContent(xml);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				off_entity.setCreatetime(sdf.format(new Date()));
				
				OfflineDataDBManager off_dbm = new OfflineDataDBManager(ctx);
				List<OfflineDataEntity> off_list = new ArrayList<OfflineDataEntity>();
				off_list.add(off_entity);
				long off_result = off_dbm.insertOrUpdate(off_list);
				// The smaller result wins, so a lower queue result replaces the local one.
				if(off_result <= result){
					result = off_result;
				}
			}
		}
		
		return result;
	}

	/**
	 * 活动 sfa_activity 数据保存
	 * @param entity
	 */
	public long sfa_activity(ActivityEntity entity) {
		long result = -1;
		
		if(entity != null){
			
			// 数据保存
			ActivityDBManager ac_dbm = new ActivityDBManager(ctx);
			List<ActivityEntity> ac_list = new ArrayList<ActivityEntity>();
			ac_list.add(entity);
			// The activity row is saved before the activity_id check.
			result = ac_dbm.insertOrUpdate(ac_list);
			
			// 数据离线存储
			String activity_id = entity.getActivity_id()==null? "": entity.getActivity_id();
			// Without an activity_id the record is stored locally only, and the local save's
			// result is returned.
			if(!"".equals(activity_id)){
				
				String pk = activity_id;
				String tableName = "sfa_activity";
				String str_opera = entity.getSyncstatus()==null? "": entity.getSyncstatus();
				// m_开头的主键，状态由2改为1
				if(!"".equals(pk)&&pk.length()>2){
					// For example, activity_id "m_7" with syncstatus "2" is queued and kept on the
					// entity as "1".
					String prefix = pk.substring(0, 2);
					if("m_".equals(prefix) && "2".equals(str_opera)){
						str_opera = "1";
						entity.setSyncstatus(str_opera);
					}
				}
				
				// 实体转换为xml
				Entity2XML entity2xml = new Entity2XML(ctx);
				String xml = entity2xml.activity2XML(entity);
				
				// 保存离线请求
				OfflineDataEntity off_entity = new OfflineDataEntity();
				// The owner comes from the activity's salesman number, which is not checked for
				// emptiness.
				String salesmen_no = entity.getSalesmen_no()==null? "": entity.getSalesmen_no();
				off_entity.setSalesmen_no(salesmen_no);
				off_entity.setTablename(tableName);
				off_entity.setPk(pk);
				off_entity.setOperation(str_opera);
				off_entity.setContent(xml);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				off_entity.setCreatetime(sdf.format(new Date()));
				
				OfflineDataDBManager off_dbm = new OfflineDataDBManager(ctx);
				List<OfflineDataEntity> off_list = new ArrayList<OfflineDataEntity>();
				off_list.add(off_entity);
				long off_result = off_dbm.insertOrUpdate(off_list);
				if(off_result <= result){
					result = off_result;
				}
			}
		}
		
		return result;
	}

	/**
	 * 提醒 sfa_await_remind 数据保存
	 * @param entity
	 */
	public long sfa_await_remind(AwaitRemindEntity entity) {
		long result = -1;
		
		if(entity != null){
			
			// 数据保存
			AwaitRemindManager ar_dbm = new AwaitRemindManager(ctx);
			List<AwaitRemindEntity> ar_list = new ArrayList<AwaitRemindEntity>();
			ar_list.add(entity);
			// The reminder row is saved before its id is checked.
			result = ar_dbm.insertOrUpdate(ar_list);
			
			// 数据离线存储
			String remind_id = entity.getRemind_id()==null? "": entity.getRemind_id();
			// remind_id alone forms the key of the queued request.
			if(!"".equals(remind_id)){
				
				String pk = remind_id;
				String tableName = "sfa_await_remind";
				String str_opera = entity.getSyncstatus()==null? "": entity.getSyncstatus();
				// m_开头的主键，状态由2改为1
				if(!"".equals(pk)&&pk.length()>2){
					String prefix = pk.substring(0, 2);
					if("m_".equals(prefix) && "2".equals(str_opera)){
						str_opera = "1";
						entity.setSyncstatus(str_opera);
					}
				}
				
				// 实体转换为xml
				Entity2XML entity2xml = new Entity2XML(ctx);
				String xml = entity2xml.awaitRemind2XML(entity);
				
				// 保存离线请求
				OfflineDataEntity off_entity = new OfflineDataEntity();
				// For reminders, the request's salesman field is filled from user_id, since the
				// entity is read through that getter.
				String salesmen_no = entity.getUser_id()==null? "": entity.getUser_id();
				off_entity.setSalesmen_no(salesmen_no);
				off_entity.setTablename(tableName);
				off_entity.setPk(pk);
				off_entity.setOperation(str_opera);
				off_entity.setContent(xml);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				off_entity.setCreatetime(sdf.format(new Date()));
				
				OfflineDataDBManager off_dbm = new OfflineDataDBManager(ctx);
				List<OfflineDataEntity> off_list = new ArrayList<OfflineDataEntity>();
				off_list.add(off_entity);
				long off_result = off_dbm.insertOrUpdate(off_list);
				// The same lower-of-two result rule as above.
				if(off_result <= result){
					result = off_result;
				}
			}
		}
		
		return result;
	}

	/**
	 * 车险续保 sfa_renewal_car_insure 数据保存
	 * @param entity
	 */
	public long sfa_renewal_car_insure(RenewalCarInsureEntity entity) {
		long result = -1;
		
		if(entity != null){
			
			// 数据保存
			RenewalCarInsureManager rci_dbm = new RenewalCarInsureManager(ctx);
			List<RenewalCarInsureEntity> rci_list = new ArrayList<RenewalCarInsureEntity>();
			rci_list.add(entity);
			// The car renewal row is saved first, independent of the renewalid check.
			result = rci_dbm.insertOrUpdate(rci_list);
			
			// 数据离线存储
			String renewalid = entity.getRenewalid()==null? "": entity.getRenewalid();
			// Records without a renewalid are saved locally but never queued.
			if(!"".equals(renewalid)){
				
				String pk = renewalid;
				String tableName = "sfa_renewal_car_insure";
				String str_opera = entity.getSyncstatus()==null? "": entity.getSyncstatus();
				// m_开头的主键，状态由2改为1
				if(!"".equals(pk)&&pk.length()>2){
					// An "m_" renewal id with status "2" is queued with operation "1".
					String prefix = pk.substring(0, 2);
					if("m_".equals(prefix) && "2".equals(str_opera)){
						str_opera = "1";
						entity.setSyncstatus(str_opera);
					}
				}
				
				// 实体转换为xml
				Entity2XML entity2xml = new Entity2XML(ctx);
				String xml = entity2xml.renewalCarInsure2XML(entity);
				
				// 保存离线请求
				OfflineDataEntity off_entity = new OfflineDataEntity();
				// The owner is read through getSalesmenno, spelled without the underscore used by
				// the customer entities.
				String salesmen_no = entity.getSalesmenno()==null? "": entity.getSalesmenno();
				off_entity.setSalesmen_no(salesmen_no);
				off_entity.setTablename(tableName);
				off_entity.setPk(pk);
				off_entity.setOperation(str_opera);
				off_entity.setContent(xml);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				off_entity.setCreatetime(sdf.format(new Date()));
				
				OfflineDataDBManager off_dbm = new OfflineDataDBManager(ctx);
				List<OfflineDataEntity> off_list = new ArrayList<OfflineDataEntity>();
				off_list.add(off_entity);
				long off_result = off_dbm.insertOrUpdate(off_list);
				// The lower of the two save results is returned.
				if(off_result <= result){
					result = off_result;
				}
			}
		}
		
		return result;
	}

	/**
	 * 非车险续保 sfa_renewal_non_car_insure 数据保存
	 * @param entity
	 */
	public long sfa_renewal_non_car_insure(RenewalNonCarInsureEntity entity) {
		long result = -1;
		
		if(entity != null){
			
			// 数据保存
			RenewalNonCarInsureManager rnci_dbm = new RenewalNonCarInsureManager(ctx);
			List<RenewalNonCarInsureEntity> rnci_list = new ArrayList<RenewalNonCarInsureEntity>();
			rnci_list.add(entity);
			// The non-car renewal row is saved before any key logic.
			result = rnci_dbm.insertOrUpdate(rnci_list);
			
			// 数据离线存储
			String renewalid = entity.getRenewalid()==null? "": entity.getRenewalid();
			// This uses the same single-field renewalid key as the car renewal method, but writes
			// to its own table name.
			if(!"".equals(renewalid)){
				
				String pk = renewalid;
				String tableName = "sfa_renewal_non_car_insure";
				String str_opera = entity.getSyncstatus()==null? "": entity.getSyncstatus();
				// m_开头的主键，状态由2改为1
				if(!"".equals(pk)&&pk.length()>2){
					String prefix = pk.substring(0, 2);
					if("m_".equals(prefix) && "2".equals(str_opera)){
						str_opera = "1";
						entity.setSyncstatus(str_opera);
					}
				}
				
				// 实体转换为xml
				Entity2XML entity2xml = new Entity2XML(ctx);
				String xml = entity2xml.renewalNonCarInsure2XML(entity);
				
				// 保存离线请求
				OfflineDataEntity off_entity = new OfflineDataEntity();
				// The salesman number is taken from getSalesmenno and may be empty without
				// blocking the queue.
				String salesmen_no = entity.getSalesmenno()==null? "": entity.getSalesmenno();
				off_entity.setSalesmen_no(salesmen_no);
				off_entity.setTablename(tableName);
				off_entity.setPk(pk);
				off_entity.setOperation(str_opera);
				off_entity.setContent(xml);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				off_entity.setCreatetime(sdf.format(new Date()));
				
				OfflineDataDBManager off_dbm = new OfflineDataDBManager(ctx);
				List<OfflineDataEntity> off_list = new ArrayList<OfflineDataEntity>();
				off_list.add(off_entity);
				long off_result = off_dbm.insertOrUpdate(off_list);
				if(off_result <= result){
					result = off_result;
				}
			}
		}
		
		// The method returns -1 for null input, or the local or lower combined result otherwise.
		return result;
	}

}
