/*
 * A base activity for swipeable tabs. onCreate installs the tab layout and looks up the header
 * strip, a ScrollLayout that holds one content page per tab, and a highlight image behind the
 * headers. Subclasses call addTab, which tags each header with its index, adds the page in the
 * same order, and shrinks the highlight to an equal share of the screen width. A tap on a header
 * snaps the ScrollLayout to that page, and both taps and screen-change callbacks from the
 * ScrollLayout go through translateToScreen. translateToScreen slides the highlight under the
 * header, records the index, and when the slide ends tells the listener a subclass may have set.
 */
package com.sylarix.mobile;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.mobile.widget.ScrollLayout;
import com.sylarix.mobilebiz.eldevan.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTabActivity extends BaseActivity {
	/**
	 * 存放标签的集合
	 */
	private List<View> tabHosts = new ArrayList<View>();
	/**
	 * 标签
	 */
	private LinearLayout tabLayout;
	/**
	 * 标签内容布局容器
	 */
	private LinearLayout tabContentLayout;
	/**
	 * 自定义的滑动布局
	 */
	private ScrollLayout tabScrollLayout;
	/**
	 * 标签
	 */
	private LinearLayout tabHostLayout;
	/**
	 * 标签布局容器的参数，各标签平分宽度
	 */
	private LinearLayout.LayoutParams tabHostLayoutParams;
	/**
	 * 标签背景图
	 */
	private ImageView tabBgView;
	/**
	 * 标签分割线
	 */
	private ImageView dividerImage;
	/**
	 * 当前屏幕的索引
	 */
	private int screenIndex;
	/**
	 *  定义屏幕滑动监听
	 */
	private ScrollLayout.OnScreenChangeListener screenChangeListener;
	/**
	 * 手机的宽度
	 */
	private int phoneScreenWidth;
	
	/**
	 * 充气创建布局
	 */
	protected LayoutInflater inflater;

	/**
	 * initTabInfo has to come after setContentView, because its findViewById lookups need the tab
	 * layout in place.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tab);
		initTabInfo();
	}
	
	/**
	 * 主要用与创建页面的构造
	 */
	private void initTabInfo() {
		//得到一个充气对象，用于创建页面
		inflater = LayoutInflater.from(this);
		//得到标签的布局
		tabLayout = (LinearLayout) findViewById(R.id.tab_layout);
		//得到标签布局容器
		tabHostLayout = (LinearLayout) findViewById(R.id.tab_host_layout);
		//得到标签内容布局容器
		tabContentLayout = (LinearLayout) findViewById(R.id.tab_content_layout);
		//得到一个自定义的标签滑动视图
		tabScrollLayout = (ScrollLayout) findViewById(R.id.tab_content_scroll_layout);
		//得到标签分割图像布局
		dividerImage = (ImageView) findViewById(R.id.tab_divider);
		//得到标签背景图
		tabBgView = (ImageView) findViewById(R.id.tab_bg);
		//不显示分割线
		dividerImage.setVisibility(View.GONE);
		
		//设置标签布局容器的布局参数
		tabHostLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// Every header gets the same weight, so the strip splits its width equally among them.
		tabHostLayoutParams.weight = 1;
		
		//给标签滑动视图设置标签改变的监听
		tabScrollLayout.setOnScreenChangeListener(new ScrollLayout.OnScreenChangeListener() {
			// Routes swipe-driven page changes to the same highlight animation that taps use.
			public void onScreenChange(int currentIndex) {
				translateToScreen(currentIndex);
			}
		});
		
		//找到当前窗口
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		//获取手机屏幕有多少个单位宽度
		phoneScreenWidth = wm.getDefaultDisplay().getWidth();
	}
	
	/**
	 * 点标签时候的监听
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		/**
		 * 当标签被点击的时候回发生的动作，滑动到相应的屏
		 */
		public void onClick(View v) {
			//默认的tag是标签所在的索引
			tabScrollLayout.snapToScreen((Integer) v.getTag());
			// The highlight follows the screen the layout reports as current once the snap has
			// started.
			translateToScreen(tabScrollLayout.getCurScreen());
		}
	};
	
	/**
	 * The tag is the header's position in tabHosts, and pages go into the ScrollLayout in the same
	 * order, so tag i selects page i. The highlight width is recomputed on each add; for example,
	 * 720 px across 3 tabs gives 240 px, and integer division drops any remainder.
	 */
	protected void addTab(View tabHost, View tabContent) {
		tabHosts.add(tabHost);
		tabHost.setTag(tabHosts.size() - 1);
		tabHost.setOnClickListener(clickListener);
		tabHostLayout.addView(tabHost, tabHostLayoutParams);
		
		tabScrollLayout.addView(tabContent);
		
		//重新设置标签背景图宽度
		ViewGroup.LayoutParams params = tabBgView.getLayoutParams();
		params.width = phoneScreenWidth/tabHosts.size();
		tabBgView.setLayoutParams(params);
	}
	
	/**
	 * Wraps the name in a centred TextView styled as a tab header.
	 */
	protected void addTab(String tabName, View tabContent) {
		TextView tab = new TextView(this);
		tab.setText(tabName);
		tab.setTextAppearance(this, R.style.my_tab);
		tab.setGravity(Gravity.CENTER);
		
		addTab(tab, tabContent);
	}
	
	protected void addTab(String tabName, int layout) {
		//把一个布局文件转换成一个实体
		addTab(tabName, inflater.inflate(layout, null));
	}
	
	/**
	 * The index follows the order in which addTab added the pages.
	 */
	protected View getTabView(int index){
		return tabScrollLayout.getChildAt(index);
	}
	
	/**
	 * Clears the parent of the content container and adds the content back, then the tab strip, so
	 * the tabs sit below. Any other children of that parent are dropped, and both containers have
	 * to share that one LinearLayout parent.
	 */
	protected void changeTabToBottom(){
		LinearLayout parent = (LinearLayout)tabContentLayout.getParent();
		parent.removeAllViews();
		parent.addView(tabContentLayout);
		parent.addView(tabLayout);
	}
	
	protected void setTabBackground(int resid){
		tabLayout.setBackgroundResource(resid);
	}
	
	/**
	 * 背景滑动事件
	 * @param currentIndex
	 */
	private void translateToScreen(final int currentIndex) {
		// The index is stored before the animation starts, so getScreenIndex already returns the
		// target while the highlight is still moving.
		screenIndex = currentIndex;
		
		final View v = tabHosts.get(currentIndex);
		
		// The highlight moves only sideways, by the gap from its own left edge to the header's;
		// for example, from 0 to a header at 240 it travels 240 px over 400 ms.
		Animation anim = new TranslateAnimation(0, v.getLeft() - tabBgView.getLeft(), 0, 0);
		anim.setDuration(400);
		// With no fill, the highlight jumps back to its laid-out place when the animation ends,
		// and onAnimationEnd then moves it by hand.
		anim.setFillAfter(false);
		anim.setFillBefore(false);
		tabBgView.startAnimation(anim);
		
		anim.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
				
			}
			
			public void onAnimationRepeat(Animation animation) {
			}
			
			public void onAnimationEnd(Animation animation) {
				tabBgView.clearAnimation();
				// Sets the highlight's bounds directly to those of the selected header, so it
				// stays where the slide ended.
				tabBgView.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
				
				// The subclass listener fires only after the slide finishes, not when the tap or
				// swipe happens.
				if (screenChangeListener != null) {
					screenChangeListener.onScreenChange(currentIndex);
				}
			}
		});
	}
	
	public int getScreenIndex() {
		return screenIndex;
	}
	
	protected void setOnScreenChangeListener(ScrollLayout.OnScreenChangeListener screenChangeListener) {
		this.screenChangeListener = screenChangeListener;
	}
	
}
