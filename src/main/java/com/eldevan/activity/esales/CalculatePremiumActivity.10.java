package com.eldevan.activity.esales;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.eldevan.common.entity.CarQuoteBasicInfoBean;
import com.eldevan.common.entity.CarQuoteOffersInfoBean;
import com.eldevan.common.entity.CarQuoteRiskcategoryBean;
import com.eldevan.common.sqlite.CarQuoteBasicInfoManager;
import com.eldevan.common.sqlite.CarQuoteOffersInfoManager;
import com.eldevan.common.sqlite.CarQuoteRiskCategoryManager;
import com.eldevan.common.utils.DialogUtil;
import com.eldevan.common.utils.StringUtil;
import com.eldevan.common.utils.ToastUtil;
import com.eldevan.sync.SyncCarQuoteManager;
import java.util.List;

/**
 * Screen that copies a premium calculation result and saves it, either as a local trial quote or
 * as a named scheme synced with the server.
 */
public class CalculatePremiumActivity extends Activity implements View.OnClickListener{

	private CalculatePremiumActivity context;
	private TextView ll_five_tv_result;            //计算结果
	private ClipboardManager clipboardManager; //剪贴板
	private EditText ll_five_et_name; //方案名

	private CarQuoteRiskCategoryManager carQuoteRiskCategoryManager;
	private CarQuoteOffersInfoManager carQuoteOffersInfoManager;
	private CarQuoteBasicInfoManager carQuoteBasicInfoManager;
	private SyncCarQuoteManager carInsuranceQuote;

	private CarQuoteBasicInfoBean carQuoteBasicInfoBean;
	private String salesmen_no;

	/**复制计算结果
	 */
	private void copyText() {
		//将计算结果复制到剪贴板
		clipboardManager.setText(ll_five_tv_result.getText().toString());
		ToastUtil.show(context, "已复制", Toast.LENGTH_LONG, Gravity.CENTER, 0, 0);
	}
	
	/**保存计算结果
	 * @param type 1代表试算报价保存，2代表方案保存
	 */
	private void saveResult(int type) {
		
		// Any type other than 1 or 2 does nothing.
		switch (type) {
		case 1:
			//试算报价保存
			
			new Thread(){
				public void run() {
					//清除旧的试算数据
					carQuoteRiskCategoryManager.delete("basicinfoid=?", new String[]{"0"});
					carQuoteBasicInfoManager.delete("id=?", new String[]{"0"});
					carQuoteRiskCategoryManager.delete("basicinfoid=?", new String[]{"0"});
					carQuoteOffersInfoManager.delete("basicinfoid=?", new String[]{"0"});
					
					//将数据插入基础表
					carQuoteBasicInfoBean.setSalesmenNo(salesmen_no);
					carQuoteBasicInfoManager.insertTryCalculateData(carQuoteBasicInfoBean);
					//将数据插入险种表
					List<CarQuoteRiskcategoryBean> tempList = carQuoteBasicInfoBean.getCarquoteriskcategorylist();
					if(tempList != null){
						for (int i = 0; i < tempList.size(); i++) {
							// Child rows are re-keyed to "0" so the next trial save's deletes at
							// the top of this block find them.
							tempList.get(i).setBasicInfoId("0");
						}
						carQuoteRiskCategoryManager.insertTryCalculateData(tempList);
					}
					//将数据插入报价表
					List<CarQuoteOffersInfoBean> tempList2 = carQuoteBasicInfoBean.getCarquoteoffersinfolist();
					if(tempList2 != null){
						for (int i = 0; i < tempList2.size(); i++) {
							tempList2.get(i).setBasicInfoId("0");
						}
						carQuoteOffersInfoManager.insertTryCalculateData(tempList2);
					}
				};
			}.start();
			
			break;

		case 2:  //方案保存
			new Thread() {
				public void run() {
					// An empty id means the scheme has no server record yet, so it is added;
					// otherwise the existing record is updated.
					if (StringUtil.isNullOrEmpty(carQuoteBasicInfoBean.getId())) {
						//添加
						Log.i("点击保存", "点击保存");
						// 35 is sent before the upload work starts. Every outcome below sends 36,
						// except result 2, which sends only 39.
						handler.sendEmptyMessage(35);
						carQuoteBasicInfoBean.setOperationType("2");
						carQuoteBasicInfoBean.setDataSources("Android");
						int result = carInsuranceQuote.addUploadData(carQuoteBasicInfoBean);
						// 0 means the upload succeeded and the three quote tables are downloaded
						// again; 2 has its own message; any other value is reported as a save
						// failure.
						if (result == 0) {
							// 同步车险表
							String[] tables = new String[] {
									"SFA_CARQUOTE_BASIC_INFO",
									"SFA_CARQUOTE_RISK_CATEGORY",
									"SFA_CARQUOTE_OFFERS_INFO" };
							int sync = carInsuranceQuote.downloadCarQuoteTables(tables);
							// If the download fails, 36 is still sent but no text message follows.
							if (sync == 0) {
								handler.sendEmptyMessage(36);
								handler.sendMessage(handler.obtainMessage(
										37, "保存成功"));
							} else {
								handler.sendEmptyMessage(36);
							}
						} else if (result == 2) {
							handler.sendEmptyMessage(39);
						} else {
							handler.sendEmptyMessage(36);
							handler.sendMessage(handler.obtainMessage(
									37, "保存失败"));
						}
					} else {
						//修改
						handler.sendEmptyMessage(35);
						String schemeName = ll_five_et_name.getText().toString();
						// A blank name field keeps the scheme name already on the bean.
						if(!StringUtil.isNullOrEmpty(schemeName))
							carQuoteBasicInfoBean.setSchemeName(schemeName);
						int result = carInsuranceQuote.updateUploadData(carQuoteBasicInfoBean);
						if (result == 0) {
							// 把车险表删除，下载车险表
							String id = carQuoteBasicInfoBean.getId();
							// Local rows for this id are removed before the download so that it
							// repopulates them. If the download fails, they stay deleted.
							carQuoteBasicInfoManager.delete("id=?", new String[]{id});
							
							carQuoteOffersInfoManager.delete("basicinfoid=?", new String[]{id});
							
							carQuoteRiskCategoryManager.delete("basicinfoid=?", new String[]{id});
							
							// 同步车险表
							String[] tables = new String[] {
									"SFA_CARQUOTE_BASIC_INFO",
									"SFA_CARQUOTE_RISK_CATEGORY",
									"SFA_CARQUOTE_OFFERS_INFO" };
							int sync = carInsuranceQuote.downloadCarQuoteTables(tables);
							if (sync == 0) {
								handler.sendEmptyMessage(36);
								handler.sendMessage(handler.obtainMessage(
										37, "修改成功"));
							} else {
								handler.sendEmptyMessage(36);
							}
						} else {
							handler.sendEmptyMessage(36);
							handler.sendMessage(handler.obtainMessage(
									37, "修改失败"));
						}
					}
				}
			}.start();


			break;

		default:
			break;
		}
	}



	/** 保存方案时，方案名称已存在
	 * 
	 */
	public void schemenameExist(){
		
		DialogUtil.showDialog(context, -1, "提示", "方案名称已存在", null, true, "覆盖数据", "修改方案名称", 
				//确定
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						new Thread(){
							public void run() {
								//以当前的方案名称查找数据（单引号转义）
								String schemeName = carQuoteBasicInfoBean.getSchemeName();
								// The name is concatenated into a SQL string literal, so single
								// quotes are doubled. For example, a'b becomes 'a''b'. A null name
								// produces the literal text null.
								String escapedName = schemeName == null ? null : schemeName.replace("'", "''");
								CarQuoteBasicInfoBean findData = carQuoteBasicInfoManager.queryData2("SELECT * FROM SFA_CARQUOTE_BASIC_INFO WHERE schemename='" + escapedName + "'");
								// If no local row has this name, nothing is deleted locally and
								// the forced upload still runs.
								if(findData != null){
									String id = findData.getId();
									//删除数据
									carQuoteBasicInfoManager.delete("id=?", new String[]{id});
									carQuoteOffersInfoManager.delete("basicinfoid=?", new String[]{id});
									carQuoteRiskCategoryManager.delete("basicinfoid=?", new String[]{id});
								}

								handler.sendEmptyMessage(35);
								carQuoteBasicInfoBean.setOperationType("2");
								carQuoteBasicInfoBean.setDataSources("Android");
								// The force variant is used because the user chose to overwrite
								// the scheme with the same name.
								int result = carInsuranceQuote.addForceUploadData(carQuoteBasicInfoBean);
								if(result == 0){
									//同步车险表
									String[] tables = new String[]{"SFA_CARQUOTE_BASIC_INFO","SFA_CARQUOTE_RISK_CATEGORY","SFA_CARQUOTE_OFFERS_INFO"};
									result = carInsuranceQuote.downloadCarQuoteTables(tables);
									if(result == 0){
										handler.sendEmptyMessage(36);
										handler.sendMessage(handler.obtainMessage(37, "保存成功"));
									}else{
										handler.sendEmptyMessage(36);
									}
								}else{
									handler.sendEmptyMessage(36);
									handler.sendMessage(handler.obtainMessage(37, "保存失败"));
								}
								
							};
						}.start();
					}
				}, 
				//取消
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						//修改方案名称
						handler.sendEmptyMessage(36);
					}
				});
	}
	
}
