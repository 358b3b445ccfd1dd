/*
 * Two DJContentView pads take turns copying chaoxieText one character at a time, and each pad is
 * shown the next unused character. Handler messages with what 1 or 2 are the numbers the pads get
 * from setViewNo along with myHandler. Each message makes the handler store that pad's getNodes
 * string in handDatas and append a 50x50 thumbnail to the EditText. It then gives the pad the next
 * character and clears it. indexList and contentList log every handout, so the undo button can
 * drop the last thumbnail and show a pad its earlier character again. The activity returns
 * handDatas as "writeDataList" with code 1, or finishes with code 2.
 */
package com.teldalix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.caltemex.showpdf.DJContentView;

import java.util.ArrayList;
import java.util.List;

public class PopWriteActivityChaoxie extends Activity {
	private DJContentView contentView1;
	private DJContentView contentView2;
	private LinearLayout contentLayout1;
	private LinearLayout contentLayout2;
	private boolean isListener1 = true;
	private boolean isListener2 = true;
	private static int r = 255;
	private static int g = 0;
	private static int b = 0;
	private static int s = 5;
	private Button b_queding;
	private Button b_quxiao;
	private Button b_qingkong;
	private Button button_chexiao;
	private Context context;
	/**
	 * Characters are handed out in order by currChaoxieIndex; the two pads start on characters 0
	 * and 1.
	 */
	public static String chaoxieText="本人确认收到条款及《机动车单程提车保险免责事项说明书》。";
	private EditText text;
	/**
	 * Holds one getNodes string per thumbnail in the text box, in the same order. The undo button
	 * removes the last of each, which keeps the two aligned.
	 */
	private ArrayList<String> handDatas = new ArrayList<String>();
	/**
	 * indexList and contentList run in parallel: one entry per character handed out, holding the
	 * pad number (1 or 2) and that character, or "" when a pad is emptied after the text runs out.
	 * currChaoxieIndex is the next character to hand out.
	 */
	List<Integer> indexList = null;
	List<String> contentList = null;
	private int currChaoxieIndex = 0;
	/**
	 * These serve as the pad numbers, the message what values and the result codes passed to
	 * setResult.
	 */
	private final static int CHAOXIE1 = 1;
	private final static int CHAOXIE2 = 2;
	
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CHAOXIE1:
				String nodevalue = contentView1.getNodes();
				// If no thumbnail can be made, nothing is stored and the pad keeps its character
				// and its strokes, because undoAll sits inside the check.
				Bitmap bm = contentView1.getcurrSmallBitmap(50, 50);
				if (bm != null) {
					// 保存到数组里
					handDatas.add(nodevalue);
					SpannableString spannable1 = PopWriteActivityChaoxie.getSpannableString(context, bm);
					text.append(spannable1);
					// Keeps the caret after the newest thumbnail.
					Selection.setSelection(text.getText(), text.length());
					// Once the text is used up, the pad gets "" and a "" entry is logged.
					// currChaoxieIndex then stays at chaoxieText.length().
					if(currChaoxieIndex<chaoxieText.length()){
						contentView1.setChaoxieContent(String.valueOf(chaoxieText.charAt(currChaoxieIndex)));
						indexList.add(1);
						contentList.add(String.valueOf(chaoxieText.charAt(currChaoxieIndex)));
						currChaoxieIndex+=1;
					}else{
						contentView1.setChaoxieContent("");
						indexList.add(1);
						contentList.add("");
					}
					// Clears the pad so the next character can be written on it.
					contentView1.undoAll(true);
				}
				break;
			case CHAOXIE2:
				String nodevalue1 = contentView2.getNodes();
				Bitmap bm1 = contentView2.getcurrSmallBitmap(50, 50);
				if (bm1 != null) {
					// 保存到数组里
					handDatas.add(nodevalue1);
					SpannableString spannable2 = PopWriteActivityChaoxie.getSpannableString(context, bm1);
					text.append(spannable2);
					// Same handout rule as pad 1, logged with pad number 2.
					if(currChaoxieIndex<chaoxieText.length()){
						contentView2.setChaoxieContent(String.valueOf(chaoxieText.charAt(currChaoxieIndex)));
						indexList.add(2);
						contentList.add(String.valueOf(chaoxieText.charAt(currChaoxieIndex)));
						currChaoxieIndex+=1;
					}else{
						contentView2.setChaoxieContent("");
						indexList.add(2);
						contentList.add("");
					}
					contentView2.undoAll(true);
				}
				break;
			default:
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this.getApplication(), "popwritechaoxie"));
		context = this;
		// The lists start null on each new instance, so this always creates them on first create.
		if(indexList==null){
			indexList = new ArrayList<Integer>();
			contentList = new ArrayList<String>();
		}
		contentLayout1 = (LinearLayout)this
				.findViewById(ResourceUtil.getId(this.getApplication(), "contentLayout1"));
		// Decoded once and given to both pads as their background.
		final Bitmap backgrond = BitmapFactory.decodeResource(getResources(), ResourceUtil.getDrawableId(this.getApplication(), "tian"));
		contentLayout1.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {
					public boolean onPreDraw() {
						// Whichever pad's listener runs first takes the character at
						// currChaoxieIndex. After both pads exist, index is 2 and the lists hold
						// one entry per pad.
						if (isListener1) {
							contentView1 = new DJContentView(context,true,300,300,0,true,backgrond);	
							contentView1.setChaoxie(true);
							contentView1.setChaoxieContent(String.valueOf(chaoxieText.charAt(currChaoxieIndex)));
							indexList.add(1);
							contentList.add(String.valueOf(chaoxieText.charAt(currChaoxieIndex)));
							currChaoxieIndex+=1;
							contentLayout1.addView(contentView1);
							contentView1.setMyhandler(myHandler);
							contentView1.setViewNo(CHAOXIE1);
							contentView1.setPenProp(8, 0);
							isListener1 = false;
						}
						return true;
					}
				});
		
		contentLayout2 = (LinearLayout)this
				.findViewById(ResourceUtil.getId(this.getApplication(), "contentLayout2"));
		contentLayout2.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {
					public boolean onPreDraw() {
						if (isListener2) {
							contentView2 = new DJContentView(context,true,300,300,0,true,backgrond);	
							contentView2.setChaoxie(true);
							contentView2.setChaoxieContent(String.valueOf(chaoxieText.charAt(currChaoxieIndex)));
							indexList.add(2);
							contentList.add(String.valueOf(chaoxieText.charAt(currChaoxieIndex)));
							currChaoxieIndex+=1;
							contentLayout2.addView(contentView2);
							contentView2.setMyhandler(myHandler);
							contentView2.setViewNo(CHAOXIE2);
							contentView2.setPenProp(8, 0);
							isListener2 = false;
						}
						return true;
					}
				});
		
		b_queding = (Button)this.findViewById(ResourceUtil.getId(this.getApplication(), "queding"));
		b_quxiao = (Button)this.findViewById(ResourceUtil.getId(this.getApplication(), "quxiao"));
		b_qingkong = (Button)this.findViewById(ResourceUtil.getId(this.getApplication(), "qingkong"));
		button_chexiao = (Button)this.findViewById(ResourceUtil.getId(this.getApplication(), "chexiao"));
		text = (EditText)this.findViewById(ResourceUtil.getId(this.getApplication(), "showHand"));
		// Consumes every touch, so the box is never edited by touch and only shows thumbnails.
		text.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
		
				return true;
			}
		});
		button_chexiao.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Editable textshow = text.getText();
				// Each thumbnail is a single character, so deleting the last character removes
				// exactly one thumbnail, matching the handDatas removal.
				int length = text.length();
				if(length>=1){
					handDatas.remove(handDatas.size()-1);
					textshow.delete(text.length() - 1, text.length());
					
					// Example: the lists are [1,2] with characters [c0,c1], and pad 1 has finished
					// c0, so it got c2 and index is 3. Undo sees c2 is not empty and sets index to
					// 2. getLastWord(1) then returns c0, pad 1 shows c0 again, and the lists fall
					// back to [1,2]. Below index 3 the starting characters are never rolled back.
					if(currChaoxieIndex>=3){
						// A "" entry consumed no character, so index is not stepped back for it.
						if(!"".equals(contentList.get(contentList.size()-1))){
							currChaoxieIndex-=1;
						}
						int type = indexList.get(indexList.size()-1);
						String content = getLastWord(type);
						// getLastWord gives null when that pad has no earlier entry, and then the
						// lists are left unchanged.
						if(content!=null){
							if(type==1){
								contentView1.setChaoxieContent(content);
								contentView1.undoAll(true);
							}else{
								contentView2.setChaoxieContent(content);
								contentView2.undoAll(true);
							}
							indexList.remove(indexList.size()-1);
							contentList.remove(contentList.size()-1);
						}
					}
				}
			}
		});
		
		b_queding.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
		        Bundle bundle = new Bundle();                                
		        // Result code 1 (CHAOXIE1) with the collected strings.
		        bundle.putStringArrayList("writeDataList",handDatas);          
		        data.putExtras(bundle);
		        setResult(CHAOXIE1, data);
		        // When t_hand_up is false, t_hand is cancelled and the pad's current string is
		        // added directly, but only if a thumbnail can be made.
		        if(!contentView1.t_hand_up){
		        	contentView1.t_hand.cancel();
		        	String nodevalue = contentView1.getNodes();
					Bitmap bm = contentView1.getcurrSmallBitmap(50, 50);
					if (bm != null) {
						handDatas.add(nodevalue);
					}
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
		        }
		        if(!contentView2.t_hand_up){
		        	contentView2.t_hand.cancel();
		        	String nodevalue1 = contentView2.getNodes();
		        	Bitmap bm1 = contentView2.getcurrSmallBitmap(50, 50);
		        	if (bm1 != null) {
						handDatas.add(nodevalue1);
					}
		        	try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
		        }
				PopWriteActivityChaoxie.this.finish();		
			}
		});
		b_quxiao.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
		        // Result code 2 (CHAOXIE2) with an empty intent.
		        setResult(CHAOXIE2, data);
				PopWriteActivityChaoxie.this.finish();		
			}
		});
		b_qingkong.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Restarts from the first character: pad 1 gets character 0 and pad 2 character 1.
				// Index ends at 2, the lists hold [1,2], and the thumbnails and handDatas are
				// emptied.
				currChaoxieIndex = 0;
				indexList.clear();
				contentList.clear();
				contentView1.setChaoxieContent(String.valueOf(chaoxieText.charAt(currChaoxieIndex)));
				indexList.add(1);
				contentList.add(String.valueOf(chaoxieText.charAt(currChaoxieIndex)));
				currChaoxieIndex+=1;
				contentView1.undoAll(true);
				contentView2.setChaoxieContent(String.valueOf(chaoxieText.charAt(currChaoxieIndex)));
				indexList.add(2);
				contentList.add(String.valueOf(chaoxieText.charAt(currChaoxieIndex)));
				currChaoxieIndex+=1;
				contentView2.undoAll(true);
				handDatas.clear();
				text.setText("");
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		// Each pad that was created is saved and then released.
		if(contentView1!=null)
		{
			contentView1.saveFile("");
			contentView1.disposeResource();
			contentView1 =null;
		}
		if(contentView2!=null)
		{
			contentView2.saveFile("");
			contentView2.disposeResource();
			contentView2 =null;
		}
		super.onDestroy();
	}
	
	/**
	 * Builds a one-character string whose ImageSpan draws the bitmap at its own size,
	 * bottom-aligned, in place of the "c".
	 */
	public static SpannableString getSpannableString(Context context , Bitmap bitmap) {  
	    BitmapDrawable drawable = new BitmapDrawable(context.getResources() , bitmap);  
	    SpannableString spannable = new SpannableString("c");  
	    drawable.setBounds(0 , 0 , drawable.getIntrinsicWidth() , drawable.getIntrinsicHeight()) ;  
	    ImageSpan span = new ImageSpan(drawable , ImageSpan.ALIGN_BOTTOM);  
	    spannable.setSpan(span , 0 , 1 , Spannable.SPAN_INCLUSIVE_EXCLUSIVE);  
	    return spannable;  
	}
	
	/**
	 * Searches indexList backwards, skipping the newest entry, for the previous handout to the
	 * same pad and returns its character. It returns null when there are fewer than two entries or
	 * no earlier match.
	 */
	private String getLastWord(int type) {
		if(indexList!=null&&indexList.size()>=2){
			for(int i=indexList.size()-2;i>=0;i--){
				if(type==indexList.get(i)){
					return contentList.get(i);
				}
			}
			return null;
		}else{
			return null;
		}
	}
}
