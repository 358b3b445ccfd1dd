/*
 * Shows the signed-in salesperson's business card, loaded from the local SQLite store by a user id
 * read from the "UserPrefs" shared preferences. With no record, a notice dialog is shown and the
 * fields keep their layout defaults. The head photo is read from a cache file named after the last
 * path segment of the photo URL, or otherwise downloaded on a background thread. That thread
 * stores the bitmap in `myBitmap` and posts a message code that the main-thread handler turns into
 * either the downloaded image or a default head image. The edit button opens the update screen for
 * a result, and an OK result reruns `onCreate` to reload the card.
 */
package com.eldevan.activity.esales;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.common.BaseActivity;
import com.eldevan.common.Constants;
import com.eldevan.common.EsalesHomeListener;
import com.eldevan.common.IndexListener;
import com.eldevan.common.InfoCenterListener;
import com.eldevan.common.MyActivityListener;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.MyCustomerListener;
import com.eldevan.common.entity.SalesmenCardEntity;
import com.eldevan.common.sqlite.SalesmenCardManager;
import com.eldevan.common.utils.CommonUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/***
 * 此类为名片展示界面
 * 该界面为所有业务人员共有
 * business ：商务   
 * */
public class MyBusinessCardActivity extends BaseActivity {
	/**
	 * Request code passed to `startActivityForResult`; `onActivityResult` checks only the result
	 * code.
	 */
	public static final int REQUSET = 1;
	private Button id_rel;
	private ImageView iv_head_pic, iv_clip, iv_my_business_card;
	/**
	 * Written by the download thread before it posts message 101, and read by the handler on the
	 * main thread.
	 */
	private Bitmap myBitmap;
	
	private ImageView activity;
	private ImageView consult;
	private ImageView customer;

	private SalesmenCardEntity entity;
	private String agentId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.esales_my_business_card_better);
		MyActivityManager.getInstance().addActivity(this);
		initialBottomNav();
		// `userFlag` defaults to 0 and `userId` to null when missing, and either value decides
		// which record, if any, is loaded.
		SharedPreferences sp = getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
		int user_flage = sp.getInt("userFlag", 0);
		String salesmen_no = sp.getString("userId", null);
		iv_head_pic = (ImageView) findViewById(R.id.iv_head_pic);
		id_rel = (Button) findViewById(R.id.id_rel);
		id_rel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//进入编辑界面，编辑成功返回后刷新此界面
				Intent intent=new Intent(MyBusinessCardActivity.this,MyBusinessCardUpdateActivity.class);
				startActivityForResult(intent, REQUSET);
			    
			}
		});
		ImageButton ib_back = (ImageButton) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// userFlag SHOU_FLAG loads the card by "userShouId". Every other flag uses "userId" and leaves
		// agentId empty.
		if(user_flage ==Constants.USERBEAN.SHOU_FLAG){
			agentId = sp.getString("userShouId", null);
			
			//根据条件查询相应数据
			if(agentId != null && !"".equals(agentId)){
				SalesmenCardManager sc_dbm = new SalesmenCardManager(this);
				entity = sc_dbm.findByPrimaryKey(agentId);
			}
		}else {
			agentId = "";
			if(salesmen_no != null && !"".equals(salesmen_no)){
				SalesmenCardManager sc_dbm = new SalesmenCardManager(this);
				entity = sc_dbm.findByPrimaryKey(salesmen_no);
			}
		}
			
		// The dialog's button does nothing but close it; the activity stays open with its fields
		// unfilled.
		if(entity == null){
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("暂无数据！");
			builder.setCancelable(false);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int id) {
				}
			});
			builder.create().show();
		} else{
			File file = null;
			//从缓存中获取图片信息，缓存中不存在则调接口异步获取
			if (entity.getPhotourl() != null && !entity.getPhotourl().equals("")) {
				// The cache name includes the leading slash, e.g. "img/a/p1.jpg" gives "/p1.jpg",
				// which resolves inside the cache directory; a URL with no slash, or no URL, uses
				// "jpg.jpg".
				int s = entity.getPhotourl().lastIndexOf('/');
				
				if (s == -1) {
					file = new File(this.getCacheDir(),"jpg.jpg");
				}else {
					file = new File(this.getCacheDir(),entity.getPhotourl().substring(s));
				}
			}else {
				file = new File(this.getCacheDir(),"jpg.jpg");
			}
			
			
			// A cached file is shown straight away; otherwise the download runs off the main
			// thread, because network access is not allowed on it.
			if (file.exists()) {
				
				iv_head_pic.setImageURI(Uri.fromFile(file));
			}else {
				new Thread(){
					public void run() {
						
						try {
							String photo_url;
							if (entity.getPhotourl() == null) {
								photo_url = "";
							}else {
								photo_url = entity.getPhotourl();
							}
							
							// With no photo URL no request is made and no message is sent, so the
							// head image keeps its layout default.
							if(!"".equals(photo_url)){
								photo_url = Constants.Html_Url.MY_CARDE_IMAGE + photo_url;
								URL url = new URL(photo_url);
								
								HttpURLConnection connection = (HttpURLConnection) url.openConnection();
								connection.setDoInput(true);
								connection.connect();
								
								InputStream input = connection.getInputStream();
								
								// `decodeStream` returns null for data it cannot decode, and that
								// case falls back to the default head image through message 100.
								myBitmap = BitmapFactory.decodeStream(input);
								
								if(myBitmap == null){
									Message message = Message.obtain();
									message.what = 100;
									handler.sendMessage(message);
								}else{
									//缓存图片，加快下次加载速度
									int slash = entity.getPhotourl().lastIndexOf('/');
									String fileName = slash == -1 ? "jpg.jpg" : entity.getPhotourl().substring(slash);
									File file = new File(getCacheDir(), fileName);
									FileOutputStream fos = new FileOutputStream(file);
									myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
									Message message = Message.obtain();
									message.what = 101;
									handler.sendMessage(message);
								}
							}
						} catch (IOException e) {
							e.printStackTrace();
							Message message = Message.obtain();
							message.what = 100;
							handler.sendMessage(message);
							CommonUtil.SaveLog("MyBusinessCardActivity", "图片显示出错", e);
						}					
					};
				}.start();
				
			  }
			

			//显示名字
			String username = entity.getUsername();
			TextView tv_name = (TextView) findViewById(R.id.tv_name);
			tv_name.setText(username);
			
			//显示号码
			String phone = entity.getMobilephone();
			TextView tv_phone = (TextView) findViewById(R.id.tv_phone);
			tv_phone.setText(phone);
			
			//显示工号
			String salemenno = entity.getSalesmenno();
			TextView tv_job_num = (TextView) findViewById(R.id.tv_job_num);
			tv_job_num.setText(salemenno);
			//显示级别
			String levelcode = entity.getRankname();
			TextView tv_level = (TextView) findViewById(R.id.tv_level);
			tv_level.setText(levelcode);
			//显示机构
			String orgName = entity.getOrgname();
			TextView tv_org = (TextView) findViewById(R.id.tv_org);
			tv_org.setText(orgName);
			//显示地址
			String address = entity.getAddress();
			TextView tv_address = (TextView) findViewById(R.id.tv_address);
			tv_address.setText(address);
			
			//显示邮箱
			String email = entity.getEmail();
			TextView tv_email = (TextView) findViewById(R.id.tv_email);
			tv_email.setText(email);
			//个人经历
			String experience = entity.getExperience();
			TextView tv_my_experiences = (TextView) findViewById(R.id.tv_my_experiences);
			tv_my_experiences.setText(experience);
			//个人荣誉
			String honour = entity.getHonour();
			TextView tv_my_honour = (TextView) findViewById(R.id.tv_my_honour);
			tv_my_honour.setText(honour);
			
			//个人绩效
			String performance = entity.getPerformance();
			TextView tv_my_achieve = (TextView) findViewById(R.id.tv_my_achieve);
			tv_my_achieve.setText(performance);
		}
	}
	private void initialBottomNav() {
		// ------------ 首页导航 ------------
		((ImageView) findViewById(R.id.exhibition)).setImageResource(R.drawable.tab_insure_select);
		((ImageView) findViewById(R.id.index)).setOnClickListener(new IndexListener(this));
		((ImageView) findViewById(R.id.customer)).setOnClickListener(new MyCustomerListener(this));
		((ImageView) findViewById(R.id.activity)).setOnClickListener(new MyActivityListener(this));
		((ImageView) findViewById(R.id.exhibition)).setOnClickListener(new EsalesHomeListener(this));
		((ImageView) findViewById(R.id.consult)).setOnClickListener(new InfoCenterListener(this));
	}
	
	/**
	 * Built on the activity's main thread, so `handleMessage` can touch views; 100 sets the
	 * default head image and 101 shows the downloaded bitmap.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case 100:
				iv_head_pic.setImageResource(R.drawable.sfa_head);
				break;
			case 101:
				iv_head_pic.setImageBitmap(myBitmap);
					
				break;
				
			default:
				break;
			}
		};
	};

	/**
	 * Reads the whole stream in 1024-byte chunks until `read` returns -1 and returns the bytes; an
	 * empty stream gives an empty array.
	 */
	public static byte[] readInputStream(InputStream inputStream)throws IOException {  
        byte[] buffer = new byte[1024];  
        int len = 0;  
        ByteArrayOutputStream bos = new ByteArrayOutputStream();  
        while((len = inputStream.read(buffer)) != -1) {  
            bos.write(buffer, 0, len);  
        }  
        bos.close();  
        return bos.toByteArray();  
  
    }
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result reloads the card, by running `onCreate` again so the record and photo
		// are read afresh; cancel leaves the screen as it was.
		switch (resultCode) {
		case Activity.RESULT_OK:
			this.onCreate(null);
			break;
		default:
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
}
