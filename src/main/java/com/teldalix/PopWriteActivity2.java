/*
 * Hosts one DJContentView writing pad, built on the first pre-draw pass of its container, and
 * returns or drops what was written on it. The pad's getNodes string is kept in hand across
 * recreation, and a restored value is pasted into the new pad once. One button returns the string
 * as extra "writeData" with result code 1, and another finishes with code 2. The back key and
 * onDestroy both call saveFile and then disposeResource, and nulling the field keeps that release
 * to a single call.
 */
package com.teldalix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;

import com.caltemex.showpdf.DJContentView;

public class PopWriteActivity2 extends Activity {
	private DJContentView contentView;
	private LinearLayout contentLayout;
	/**
	 * The listener below stays registered and runs before every draw; this flag limits the pad
	 * creation to the first run.
	 */
	private boolean isListener = true;
	private static int r = 255;
	private static int g = 0;
	private static int b = 0;
	private static int s = 5;
	private String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
	private Button b_queding;
	private Button b_quxiao;
	private Button b_qingkong;
	/**
	 * An empty value means there is nothing to paste into a new pad.
	 */
	private String hand = "";
	private Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this.getApplication(), "popwrite2"));
		context = this;
		contentLayout = (LinearLayout)this
				.findViewById(ResourceUtil.getId(this.getApplication(), "contentLayout1"));
		// onRestoreInstanceState runs after onCreate but before the first draw, so a restored hand
		// value is already set when this listener first builds the pad.
		contentLayout.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {
					public boolean onPreDraw() {
						if (isListener) {
							contentView = new DJContentView(context,true,400,300,0,false,null);
							contentView.login("HWSEALDEMO", 4, "");
							contentLayout.addView(contentView);
							contentView.setPenProp(8, 0);
							isListener = false;
							// Values that are empty or start with "errorcode=" are not pasted.
							if(!hand.equals("")&&!hand.startsWith("errorcode=")){
								contentView.pasteNodes(hand);
								hand="";// restored strokes are pasted only once
							}
						}
						return true;
					}
				});
		
		b_queding = (Button)this.findViewById(ResourceUtil.getId(this.getApplication(), "queding"));
		b_quxiao = (Button)this.findViewById(ResourceUtil.getId(this.getApplication(), "quxiao"));
		b_qingkong = (Button)this.findViewById(ResourceUtil.getId(this.getApplication(), "qingkong"));
		
		b_queding.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				// The pad's getNodes string goes back under "writeData" with result code 1.
				String writeData = contentView.getNodes();
				Intent data = new Intent(PopWriteActivity2.this,
						OpenFileActivity.class);
		        Bundle bundle = new Bundle();                                
		        bundle.putString("writeData",writeData);          
		        data.putExtras(bundle);
				PopWriteActivity2.this.setResult(1, data);
				PopWriteActivity2.this.finish();
			}
		});
		b_quxiao.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent data = new Intent(PopWriteActivity2.this,
						OpenFileActivity.class);
				// Result code 2 carries no extras.
				PopWriteActivity2.this.setResult(2, data);
				PopWriteActivity2.this.finish();		
			}
		});
		b_qingkong.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Clears the pad through undoAll; hand is left unchanged.
				contentView.undoAll(true);				
			}
		});
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		hand = savedInstanceState.getString("hand");
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// If the pad has not been built yet, the current hand value, which may be a restored one
		// not yet pasted, is saved again, so it survives another recreation.
		if (contentView != null) {
			hand = contentView.getNodes();
		}
		outState.putString("hand", hand);
		super.onSaveInstanceState(outState);
	}

	/**
	 * The back key is consumed here, the pad is saved and released and the activity finishes.
	 * Because the field is then set to null, onDestroy skips the second release.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK || contentView == null) {
			return super.onKeyDown(keyCode, event);
		}
		contentView.waitTogoback();
		contentView.saveFile("");
		contentView.disposeResource();
		contentView =null;
		finish();
		return true;
	}
	
	@Override
	protected void onDestroy() {
		// Null here when the back key has already saved and released the pad.
		if(contentView!=null)
		{
			contentView.saveFile("");
			contentView.disposeResource();
			contentView =null;
		}
		super.onDestroy();
	}
}
