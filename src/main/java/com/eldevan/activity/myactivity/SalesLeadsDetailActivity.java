/*
 * Shows one pending sales opportunity, found by the "oppo_id" intent extra, and offers a menu to
 * edit it or start electronic insurance. onCreate reads the user's identity from the "UserPrefs"
 * preferences, wires the back button, the bottom navigation and the menu button, then calls print.
 * onResume calls print again, so changes saved in SalesLeadsUpdateActivity show when the user
 * returns. print reads the record from the local SQLite managers, turns stored codes into display
 * names and fills the TextViews. The electronic insurance action reads the plate number back from
 * a view that print filled, so print must have run first.
 */
package com.eldevan.activity.myactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.common.BaseActivity;
import com.eldevan.common.Constants;
import com.eldevan.common.EsalesHomeListener;
import com.eldevan.common.FinishOnClickListener;
import com.eldevan.common.IndexListener;
import com.eldevan.common.InfoCenterListener;
import com.eldevan.common.MyActivityListener;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.MyCustomerListener;
import com.eldevan.common.entity.ClassCodeEntity;
import com.eldevan.common.entity.CustOrgEntity;
import com.eldevan.common.entity.CustPersonalEntity;
import com.eldevan.common.entity.OpportunityEntity;
import com.eldevan.common.entity.RiskCodeEntity;
import com.eldevan.common.entity.SysParamValueEntity;
import com.eldevan.common.sqlite.ClassCodeManager;
import com.eldevan.common.sqlite.CustOrgManager;
import com.eldevan.common.sqlite.CustPersonalDBManager;
import com.eldevan.common.sqlite.OpportunityManager;
import com.eldevan.common.sqlite.RiskCodeManager;
import com.eldevan.common.sqlite.SysParamValueManager;
import com.sylarix.mobilebiz.eldevan.Plugins;

import java.util.List;

/**
 * 待出单详情页面
 */
@SuppressWarnings("deprecation")
public class SalesLeadsDetailActivity extends BaseActivity {
	/**
	 * Null when the preference is missing; the insurance menu item then does nothing.
	 */
	private String userid;
	private String shou_id;// 收展业人
	private String shou_name;
	/**
	 * Compared with Constants.USERBEAN.SHOU_FLAG to choose which toCustomInsure overload is
	 * called; it defaults to 0 when unset.
	 */
	private int user_flage;
	private int userType;

	/**
	 * Primary key of the opportunity to show; when it is null, print leaves every view untouched.
	 */
	private String oppo_id;// 商机主键
	/**
	 * A new dialog replaces this one each time a context menu item is selected.
	 */
	private ProgressDialog progressDialog;
	/**
	 * 页面初始化
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.myactivity_salesleads_detail);
		// 存入缓存
		MyActivityManager.getInstance().addActivity(this);
		initialBottomNav();
		SharedPreferences sp = getSharedPreferences("UserPrefs", Activity.MODE_PRIVATE);
		userid = sp.getString("userId", null);
		shou_id = sp.getString("userShouId", null);
		shou_name = sp.getString("userShouName", null);
		user_flage = sp.getInt("userFlag", 0);
		userType = sp.getInt("user_type", 0);
		Intent intent = getIntent();
		// The starting intent must carry extras: getExtras returns null without them, and the next
		// line would then throw.
		Bundle bundle = intent.getExtras();
		// 接收跳转过来的值
		oppo_id = bundle.getString("oppo_id");

		// 返回按钮监听
		ImageButton back_imageBtn = (ImageButton) findViewById(R.id.ib_back);
		back_imageBtn.setOnClickListener(new FinishOnClickListener(this));
		// 操作按钮监听
		Button btn_save = (Button) this.findViewById(R.id.btn_choice);
		// Registering the button lets a long press open the menu, and the click listener below
		// opens the same menu inflated in onCreateContextMenu.
		this.registerForContextMenu(btn_save);
		btn_save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				v.showContextMenu();
			}

		});
		// onResume also calls print, so on first launch the data is read and shown twice.
		print();

	}

	/**
	 * 下部导航栏
	 */
	private void initialBottomNav() {
		// Marks the activity tab as the selected one; the same view is looked up again below to
		// attach its click listener.
		ImageView myactivity = (ImageView) findViewById(R.id.activity);
		myactivity.setImageResource(R.drawable.tab_active_select);
		ImageView index = (ImageView) findViewById(R.id.index);
		index.setOnClickListener(new IndexListener(this));
		ImageView customer = (ImageView) findViewById(R.id.customer);
		customer.setOnClickListener(new MyCustomerListener(this));
		ImageView activity = (ImageView) findViewById(R.id.activity);
		activity.setOnClickListener(new MyActivityListener(this));
		ImageView exhibition = (ImageView) findViewById(R.id.exhibition);
		exhibition.setOnClickListener(new EsalesHomeListener(this));
		ImageView consult = (ImageView) findViewById(R.id.consult);
		consult.setOnClickListener(new InfoCenterListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		print();
	}

	/******************************** 自定义右边下拉框点击功能 ************************************/
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getMenuInflater().inflate(R.layout.myactivity_salesleads_context_menu, menu);
	}

	/**
	 * 右边操作按钮功能选择
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Both handled items return false; only unknown ids are passed to the superclass.
		boolean result;
		progressDialog = new ProgressDialog(SalesLeadsDetailActivity.this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("数据提交中，请稍候...");
		progressDialog.setCancelable(false);

		switch (item.getItemId()) {
		// Only the opportunity key is passed; the edit screen reloads the record itself, and
		// onResume refreshes this page on return.
		case R.id.item_update:// 编辑功能
			// 跳转到编辑页面
			Intent intent = new Intent(SalesLeadsDetailActivity.this, SalesLeadsUpdateActivity.class);
			intent.putExtra("oppo_id", oppo_id);
			startActivity(intent);
			result = false;
			break;
		case R.id.item_delete:// 电子投保
			// Without a stored user id the item is ignored: no dialog and no plugin call.
			if (null != userid) {
				// The plate number comes from the tv13 view that print filled from the record's
				// plate number, not from the database, so it is empty if no record was found.
				String licenseno = ((TextView) findViewById(R.id.tv13)).getText().toString();
				if (licenseno == null || licenseno.equals("")) {

					AlertDialog.Builder builder = new AlertDialog.Builder(SalesLeadsDetailActivity.this);

					builder.setTitle("提示");
					builder.setMessage("车牌号为空,您不能进行电子投保！");
					builder.setCancelable(false);
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
						}
					});

					AlertDialog alert = builder.create();

					alert.show();

				} else {
					// When userFlag is SHOU_FLAG, the collecting agent's id and name from preferences are
					// passed as extra arguments. Every other flag value uses the overload without
					// them.
					if (user_flage == Constants.USERBEAN.SHOU_FLAG) {
						// The two calls differ only in the shou_id and shou_name arguments
						// inserted before Constants.CHAJIAN_FLAGE; the other arguments are
						// identical.
						new Plugins().toCustomInsure(SalesLeadsDetailActivity.this, userType + "", userid, licenseno,
								"0", "EM2", "N", shou_id, shou_name, Constants.CHAJIAN_FLAGE, null);
					} else {
						new Plugins().toCustomInsure(SalesLeadsDetailActivity.this, userType + "", userid, licenseno,
								"0", "EM2", "N", Constants.CHAJIAN_FLAGE, null);
					}

				}

			}
			result = false;
			break;
		default:
			result = super.onContextItemSelected(item);
			break;
		}
		return result;
	}
	/**
	 * 待出单商机信息打印
	 */
	public void print() {
		// Each lookup below turns a null field into "" and skips the lookup on "", so missing
		// codes never reach the managers.
		if (null != oppo_id) {
			OpportunityManager op_dbm = new OpportunityManager(SalesLeadsDetailActivity.this);
			// 待出单信息
			OpportunityEntity entity = op_dbm.findByPrimaryKey(oppo_id);

			// If no record matches, the views keep whatever text they already had.
			if (null != entity) {
				String cc_code = "";
				if (entity.getPolicy_class() == null) {

				} else {
					cc_code = entity.getPolicy_class();
				}
				if (!"".equals(cc_code)) {
					ClassCodeEntity cc_entity = new ClassCodeManager(SalesLeadsDetailActivity.this).findByCODE(cc_code);
					// When a code has no match, tv_1 is left as it was; on a repeat print from
					// onResume it keeps the earlier text instead of being cleared.
					if (null != cc_entity) {
						((TextView) findViewById(R.id.tv_1)).setText(cc_entity.getClassname() == null ? ""
								: cc_entity.getClassname());// 险种类别
					}
				}
				((TextView) findViewById(R.id.tv_2))
						.setText(entity.getObject_name() == null ? "" : entity.getObject_name());// 责任对象名称
				((TextView) findViewById(R.id.tv_3))
						.setText(entity.getObject_desc() == null ? "" : entity.getObject_desc());// 责任对象描述
				((TextView) findViewById(R.id.tv_4))
						.setText(entity.getLast_insur_com() == null ? "" : entity.getLast_insur_com());// 目前保险公司
				// One manager serves both the current and the planned coverage lookups below.
				RiskCodeManager rc_dbm = new RiskCodeManager(SalesLeadsDetailActivity.this);
				String last_insur_coverage = "";
				if (entity.getLast_insur_coverage() == null) {

				} else {
					last_insur_coverage = entity.getLast_insur_coverage();
				}
				if (!"".equals(last_insur_coverage)) {
					RiskCodeEntity rc_entity = rc_dbm.findByCODE(last_insur_coverage);
					if (null != rc_entity) {
						((TextView) findViewById(R.id.tv_5)).setText(rc_entity.getRiskcname() == null ? ""
								: rc_entity.getRiskcname());// 目前保险责任
					}
				}
				((TextView) findViewById(R.id.tv_6)).setText(entity.getLast_insur_sum() == null ? ""
						: entity.getLast_insur_sum());// 目前保险金额
				((TextView) findViewById(R.id.tv_7))
						.setText(entity.getLast_insur_date() == null ? "" : entity.getLast_insur_date());// 目前保险期间
				String expected_insur_cover = "";
				if (entity.getExpected_insur_cover() == null) {

				} else {
					expected_insur_cover = entity.getExpected_insur_cover();
				}
				if (!"".equals(expected_insur_cover)) {
					RiskCodeEntity rc_entity = rc_dbm.findByCODE(expected_insur_cover);
					if (null != rc_entity) {
						((TextView) findViewById(R.id.tv_8)).setText(rc_entity.getRiskcname() == null ? ""
								: rc_entity.getRiskcname());// 计划保险责任
					}
				}
				((TextView) findViewById(R.id.tv_9))
						.setText(entity.getExpected_insur_date() == null ? "" : entity.getExpected_insur_date());// 计划保险期间
				((TextView) findViewById(R.id.tv10)).setText(entity.getExpected_insur_sum() == null ? ""
						: entity.getExpected_insur_sum());// 计划保险金额
				((TextView) findViewById(R.id.tv11)).setText(entity.getExpected_insur_fee() == null ? ""
						: entity.getExpected_insur_fee());// 计划保险费
				((TextView) findViewById(R.id.tv12)).setText(entity.getRemark() == null ? "" : entity.getRemark());// 备注
				((TextView) findViewById(R.id.tv13)).setText(entity.getPlate_numbers() == null ? ""
						: entity.getPlate_numbers());// 车牌号
				((TextView) findViewById(R.id.tv14))
						.setText(entity.getEngine_number() == null ? "" : entity.getEngine_number());// 发动机号
				// 获取字典表
				SysParamValueManager spv_dbm = new SysParamValueManager(SalesLeadsDetailActivity.this);
				// The plate type code and the car type code below are looked up in the same
				// parameter table, each under its own category label.
				String plate_type = "";
				if (entity.getPlate_type() == null) {

				} else {
					plate_type = entity.getPlate_type();
				}
				if (!"".equals(plate_type)) {
					// Only the first matching entry is used; an empty or null list leaves tv15
					// unchanged.
					List<SysParamValueEntity> spv_list = spv_dbm.findByCodeAndName(plate_type, "号牌类型");
					if (null != spv_list && !spv_list.isEmpty()) {// 判断list是否为null，或者是否为空
						SysParamValueEntity spv_entity = spv_list.get(0);
						if (null != spv_entity) {
							((TextView) findViewById(R.id.tv15)).setText(spv_entity.getValue_name() == null ? ""
									: spv_entity.getValue_name());// 号牌类型
						}
					}
				}
				((TextView) findViewById(R.id.tv16))
						.setText(entity.getBrand_type() == null ? "" : entity.getBrand_type());// 厂牌型号
				((TextView) findViewById(R.id.tv17)).setText(entity.getVin() == null ? "" : entity.getVin());// 车架号
				String car_type = "";
				if (entity.getCar_type() == null) {

				} else {
					car_type = entity.getCar_type();
				}
				if (!"".equals(car_type)) {
					List<SysParamValueEntity> spv_list = spv_dbm.findByCodeAndName(car_type, "车辆类型");
					if (null != spv_list && !spv_list.isEmpty()) {
						SysParamValueEntity spv_entity = spv_list.get(0);
						if (null != spv_entity) {
							((TextView) findViewById(R.id.tv18)).setText(spv_entity.getValue_name() == null ? ""
									: spv_entity.getValue_name());// 车辆类型
						}
					}
				}

				((TextView) findViewById(R.id.tv19))
						.setText(entity.getCar_properties() == null ? "" : entity.getCar_properties());// 使用性质
				// "0" shows 否 and "1" shows 是; null or any other value shows an empty string.
				String is_transfer_car = "";
				if (null != entity.getIs_transfer_car()) {
					if (entity.getIs_transfer_car().equals("0")) {
						is_transfer_car = "否";
					} else if (entity.getIs_transfer_car().equals("1")) {
						is_transfer_car = "是";
					}
				}

				((TextView) findViewById(R.id.tv20)).setText(is_transfer_car);// 是否过户车
				((TextView) findViewById(R.id.tv21)).setText(
						entity.getIni_registration_date() == null ? "" : entity.getIni_registration_date());// 初次登记日期
				((TextView) findViewById(R.id.tv22))
						.setText(entity.getRatify_quality() == null ? "" : entity.getRatify_quality());// 核定载质量
				((TextView) findViewById(R.id.tv23)).setText(entity.getRatify_num() == null ? "" : entity.getRatify_num());// 核定载客
				((TextView) findViewById(R.id.tv24))
						.setText(entity.getCurb_weight() == null ? "" : entity.getCurb_weight());// 整备质量
				String customer_id = "";
				if (null == entity.getCustomer_no()) {

				} else {
					customer_id = entity.getCustomer_no();
				}
				// Unlike the code lookups above, both customer views are always set, so they are
				// cleared when no customer matches.
				String customer_type = "";// 客户类型
				String customer_name = "";// 客户名
				if (!"".equals(customer_id)) {
					// The first two characters choose the customer table; for example, "WP1001"
					// gives "WP" and is looked up as a personal customer. An id of two characters
					// or fewer, or one with another prefix, leaves both type and name empty.
					if (customer_id.length() > 2) {
						String p_w = customer_id.substring(0, 2);
						if (p_w.equals("WP")) {// 个人客户
							customer_type = "个人客户";
							CustPersonalDBManager cp_dbm = new CustPersonalDBManager(SalesLeadsDetailActivity.this);
							// The lookup is keyed by the current user id as well as the customer
							// id; if it finds nothing, the type still shows but the name stays
							// empty.
							CustPersonalEntity cp_entity = cp_dbm.findByPrimaryKey(userid, customer_id);
							if (null != cp_entity) {
								customer_name = cp_entity.getCustomer_cn_name() == null ? ""
										: cp_entity.getCustomer_cn_name();// 个人客户名称
							}
						} else if (p_w.equals("WG")) {// 团体客户
							customer_type = "团体客户";
							CustOrgManager co_dbm = new CustOrgManager(SalesLeadsDetailActivity.this);
							// Group customers follow the same rule: the lookup uses the user id
							// and customer id, and only the name depends on a match.
							CustOrgEntity co_entity = co_dbm.findByPrimaryKey(userid, customer_id);
							if (null != co_entity) {
								customer_name = co_entity.getCustomer_cn_name() == null ? ""
										: co_entity.getCustomer_cn_name();// 集体客户名称
							}
						}
					}
				}

				((TextView) findViewById(R.id.tv25)).setText(customer_type);// 客户类型
				((TextView) findViewById(R.id.tv26)).setText(customer_name);// 客户名称
			}
		}
	}
}
