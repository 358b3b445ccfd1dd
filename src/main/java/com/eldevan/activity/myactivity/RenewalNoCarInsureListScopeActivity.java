/*
 * Shows non-car insurance renewal records on five swipeable pages, each a list filled once from a
 * local database through RenewalNonCarInsureManager with its own filter on termination date or
 * result, limited to the userId stored in preferences. onCreate calls init, which must build the
 * inflater and page list before initView inflates the five page layouts into the ViewPager, and
 * must set up the cursor before any page change moves it. Swiping, or tapping one of five tab
 * labels, changes the page. The page listener then slides the cursor to the new slot and recolours
 * the labels. Tapping a row opens the details screen with that record's renewalid.
 */
package com.eldevan.activity.myactivity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.activity.view.refresh.PullToRefreshListView;
import com.eldevan.adapter.NoCarInsureListAdapter;
import com.eldevan.adapter.NoCarInsurePagerAdapter;
import com.eldevan.common.entity.RenewalNonCarInsureEntity;
import com.eldevan.common.sqlite.RenewalNonCarInsureManager;
import com.eldevan.common.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the click listener for the back and search buttons and the five tab labels,
 * so onClick tells them apart by view id.
 */
public class RenewalNoCarInsureListScopeActivity extends Activity implements
		View.OnClickListener {

	/**
	 * Holds this activity, used both as the Context for inflation and intents and as the click
	 * listener passed to each view.
	 */
	private RenewalNoCarInsureListScopeActivity context;
	private ImageButton ib_back;//返回键
	private ImageButton ib_search;
	private TextView tv_scope_1;
	private TextView tv_scope_2;
	private TextView tv_scope_3;
	private TextView tv_scope_4;

	private TextView tv_scope_5;

	private TextView tv_person_customer;
	private ImageView iv_cursor;
	/**
	 * Width of one tab slot in pixels, set once in initCursor to a fifth of the screen width;
	 * cursor positions are multiples of it.
	 */
	private int offset;//游标的位移值
	/**
	 * Index 0..4 of the page the cursor was last moved to; onPageSelected reads it as the start of
	 * the next slide before overwriting it.
	 */
	private int currentPosition = 0;//当前游标位置
	private ViewPager vPager;

	private LayoutInflater inflater;

	private View item_scope_1;

	private View item_scope_2;

	private View item_scope_3;

	private View item_scope_4;

	private View item_scope_5;
	/**
	 * Page views in the order given to the pager adapter, so list index 0..4 is also the page
	 * index that the tab labels and the cursor use.
	 */
	private ArrayList<View> listPagers;

	private Handler handler = new Handler()
	{
		public void handleMessage(android.os.Message msg) 
		{
			int what = msg.what;
			switch (what) 
			{
				default:
					break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_renewal_nocar_insure_list_scope);
		
		context = this;
		
		// The pages' contents are queried here, once at creation, so records changed later are not
		// shown until the activity is created again.
		init();
	}
	
	/**
	 * The order matters: initView needs the inflater and list from initObj, and the five
	 * initItem_scope methods need the page views that initView inflated.
	 */
	private void init() 
	{
		/**
		 * 初始化对象
		 */
		initObj();
		/**
		 * 初始化View
		 */
		initView();
		/**
		 * 初始化字体游标
		 */
		initCursor();

		//1.初始化第一个列表视图listview
		initItem_scope_1();
		//2.初始化第二个列表视图listview
		initItem_scope_2();
		//3.初始化第三个列表视图listview
		initItem_scope_3();
		//4.初始化第四个列表视图listview
		initItem_scope_4();
		//5.初始化第五个列表视图listview
		initItem_scope_5();
	}

	
	private void initObj()
	{
		inflater = LayoutInflater.from(context);
		listPagers = new ArrayList<View>();
	}

	private void initView()
	{
		/**
		 * 返回键
		 */
		ib_back = (ImageButton) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(context);
		/**
		 * 查询键
		 */
		ib_search = (ImageButton) findViewById(R.id.ib_search);
		ib_search.setOnClickListener(context);
		tv_scope_1 = (TextView) findViewById(R.id.tv_scope_1);
		tv_scope_1.setOnClickListener(context);
		tv_scope_2 = (TextView) findViewById(R.id.tv_scope_2);
		tv_scope_2.setOnClickListener(context);
		tv_scope_3 = (TextView) findViewById(R.id.tv_scope_3);
		tv_scope_3.setOnClickListener(context);
		tv_scope_4 = (TextView) findViewById(R.id.tv_scope_4);
		tv_scope_4.setOnClickListener(context);
		tv_scope_5 = (TextView) findViewById(R.id.tv_scope_5);
		tv_scope_5.setOnClickListener(context);

		// Inflated with a null parent because the pager adapter, not this activity, attaches each
		// page to the ViewPager.
		item_scope_1 = inflater.inflate(R.layout.item_nocar_scope_1, null);
		item_scope_2 = inflater.inflate(R.layout.item_nocar_scope_2, null);
		item_scope_3 = inflater.inflate(R.layout.item_nocar_scope_3, null);
		item_scope_4 = inflater.inflate(R.layout.item_nocar_scope_4, null);
		item_scope_5 = inflater.inflate(R.layout.item_nocar_scope_5, null);

		listPagers.add(item_scope_1);
		listPagers.add(item_scope_2);
		listPagers.add(item_scope_3);
		listPagers.add(item_scope_4);
		listPagers.add(item_scope_5);

		NoCarInsurePagerAdapter adapter = new NoCarInsurePagerAdapter(listPagers);
		vPager = (ViewPager) findViewById(R.id.vPager);
		vPager.setAdapter(adapter);
		vPager.setOnPageChangeListener(pageChangeListener);
	}

	/**
	 * 初始化字体游标
	 */
	private void initCursor() 
	{
		//获得imageView对象
		iv_cursor = (ImageView) findViewById(R.id.iv_cursor);
		// MATRIX scale type makes the image obey the matrix set below rather than being scaled to
		// fit.
		iv_cursor.setScaleType(ImageView.ScaleType.MATRIX);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) iv_cursor
				.getLayoutParams();
		//获得手机分辨率宽度
		WindowManager winManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		int screenW = winManager.getDefaultDisplay().getWidth();
		//计算偏移量
		offset = (screenW / 5);
		// Changes the existing layout params object in place so the cursor is one slot wide before
		// it is first laid out.
		params.width = screenW / 5;
		Matrix matrix = new Matrix();
		// A zero translation keeps the cursor image at its left edge, which matches
		// currentPosition starting at 0.
		matrix.postTranslate(0, 0);
		iv_cursor.setImageMatrix(matrix);
	}

	/**
	 * Builds page 1, the renewals ending within the next ten days; methods 2 to 5 repeat these
	 * steps with their own page view and loadData flag.
	 */
	private void initItem_scope_1() 
	{
		final PullToRefreshListView pull_listview = (PullToRefreshListView) item_scope_1.findViewById(R.id.pull_listview);

		// All pull and scroll loading is turned off, so this list is a fixed snapshot taken when
		// the activity is created.
		pull_listview.setPullLoadEnabled(false);
		pull_listview.setPullRefreshEnabled(false);
		pull_listview.setScrollLoadEnabled(false);

		final ListView listview = pull_listview.getRefreshableView();

		// The list is final so the click listener below can index it with the clicked position.
		final List<RenewalNonCarInsureEntity> list = loadData(1);

		NoCarInsureListAdapter adapter = new NoCarInsureListAdapter(context, list);
		listview.setAdapter(adapter);
		listview.setDivider(null);
		listview.setSelector(R.drawable.listview_selector);
		listview.setCacheColorHint(Color.TRANSPARENT);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) 
			{
				Intent intent = new Intent(context, RenewalNoCarInsureDetailsActivity.class);
				intent.addFlags(65536);
				// Sends the record's renewalid as a string under the key renewalid; the details
				// activity receives nothing else about the record.
				intent.putExtra("renewalid", list.get(position).getRenewalid().toString());
				startActivity(intent);
			}
		});
	}

	/**
	 * Page 2, loadData flag 2: renewals ending from ten up to thirty days from now.
	 */
	private void initItem_scope_2() 
	{
		final PullToRefreshListView pull_listview = (PullToRefreshListView) item_scope_2.findViewById(R.id.pull_listview);

		pull_listview.setPullLoadEnabled(false);
		pull_listview.setPullRefreshEnabled(false);
		pull_listview.setScrollLoadEnabled(false);

		final ListView listview = pull_listview.getRefreshableView();

		final List<RenewalNonCarInsureEntity> list = loadData(2);

		NoCarInsureListAdapter adapter = new NoCarInsureListAdapter(context, list);
		listview.setAdapter(adapter);
		listview.setDivider(null);
		listview.setSelector(R.drawable.listview_selector);
		listview.setCacheColorHint(Color.TRANSPARENT);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
									int position, long id) 
			{
				Intent intent = new Intent(context, RenewalNoCarInsureDetailsActivity.class);
				intent.addFlags(65536);
				intent.putExtra("renewalid", list.get(position).getRenewalid().toString());
				startActivity(intent);
			}
		});
	}

	/**
	 * Page 3, loadData flag 3: renewals ending thirty days or more from now.
	 */
	private void initItem_scope_3() 
	{
		final PullToRefreshListView pull_listview = (PullToRefreshListView) item_scope_3.findViewById(R.id.pull_listview);

		pull_listview.setPullLoadEnabled(false);
		pull_listview.setPullRefreshEnabled(false);
		pull_listview.setScrollLoadEnabled(false);

		final ListView listview = pull_listview.getRefreshableView();

		final List<RenewalNonCarInsureEntity> list =loadData(3);

		NoCarInsureListAdapter adapter = new NoCarInsureListAdapter(context, list);
		listview.setAdapter(adapter);
		listview.setDivider(null);
		listview.setSelector(R.drawable.listview_selector);
		listview.setCacheColorHint(Color.TRANSPARENT);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
									int position, long id) 
			{
				Intent intent = new Intent(context, RenewalNoCarInsureDetailsActivity.class);
				intent.addFlags(65536);
				intent.putExtra("renewalid", list.get(position).getRenewalid().toString());
				startActivity(intent);
			}
		});
	}

	/**
	 * Page 4, loadData flag 4: renewals whose termination date has passed and whose result is not
	 * 3.
	 */
	private void initItem_scope_4() 
	{
		final PullToRefreshListView pull_listview = (PullToRefreshListView) item_scope_4.findViewById(R.id.pull_listview);

		pull_listview.setPullLoadEnabled(false);
		pull_listview.setPullRefreshEnabled(false);
		pull_listview.setScrollLoadEnabled(false);

		final ListView listview = pull_listview.getRefreshableView();

		final List<RenewalNonCarInsureEntity> list =loadData(4);

		NoCarInsureListAdapter adapter = new NoCarInsureListAdapter(context, list);
		listview.setAdapter(adapter);
		listview.setDivider(null);
		listview.setSelector(R.drawable.listview_selector);
		listview.setCacheColorHint(Color.TRANSPARENT);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
									int position, long id) 
			{
				Intent intent = new Intent(context, RenewalNoCarInsureDetailsActivity.class);
				intent.addFlags(65536);
				intent.putExtra("renewalid", list.get(position).getRenewalid().toString());
				startActivity(intent);
			}
		});
	}

	/**
	 * Page 5, loadData flag 5: records whose result is 3, whatever their termination date.
	 */
	private void initItem_scope_5()
	{
		final PullToRefreshListView pull_listview = (PullToRefreshListView) item_scope_5.findViewById(R.id.pull_listview);

		pull_listview.setPullLoadEnabled(false);
		pull_listview.setPullRefreshEnabled(false);
		pull_listview.setScrollLoadEnabled(false);

		final ListView listview = pull_listview.getRefreshableView();

		final List<RenewalNonCarInsureEntity> list = loadData(5);

		NoCarInsureListAdapter adapter = new NoCarInsureListAdapter(context, list);
		listview.setAdapter(adapter);
		listview.setDivider(null);
		listview.setSelector(R.drawable.listview_selector);
		listview.setCacheColorHint(Color.TRANSPARENT);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
									int position, long id)
			{
				Intent intent = new Intent(context, RenewalNoCarInsureDetailsActivity.class);
				intent.addFlags(65536);
				intent.putExtra("renewalid", list.get(position).getRenewalid().toString());
				startActivity(intent);
			}
		});
	}

	/**
	 * Builds the query from a shared base plus a flag-specific filter and returns the rows sorted
	 * by termination date; a flag outside 1..5 gets only the base filter.
	 */
	private List<RenewalNonCarInsureEntity> loadData(int flag)
	{
		SharedPreferences settings = getSharedPreferences("UserPrefs",MODE_PRIVATE);
		// The user id read from preferences is put straight into the query, so rows match only
		// when salesmenno equals this stored value.
		String salesmen_no = settings.getString("userId", null);

		// The base filter drops any row whose syncstatus is 3; every flag keeps this condition.
		String sql = " select * from sfa_renewal_non_car_insure where syncstatus != '3' and salesmenno ='"+salesmen_no+"'";
		switch (flag)
		{
			case 1:
				String startDate = TimeUtil.getDate(System.currentTimeMillis());
				// Half-open window [today, today+10 days). 10*86400000 is 864,000,000, which still
				// fits in an int.
				String endDate = TimeUtil.getDate(System.currentTimeMillis()+10*86400000);
				sql += " and terminationdate >='"+startDate+"'";
				sql += " and terminationdate <'"+endDate+"'";
				break;

			case 2:
				String startDate1 = TimeUtil.getDate(System.currentTimeMillis()+10*86400000);
				// The L suffix makes this a long: 30*86400000 is 2,592,000,000, which is beyond
				// the int range.
				String endDate1 = TimeUtil.getDate(System.currentTimeMillis()+30*86400000L);
				sql += " and terminationdate >='"+startDate1+"'";
				sql += " and terminationdate <'"+endDate1+"'";
				break;

			// Starts exactly where flag 2's range ends, so flags 1 to 3 split future termination
			// dates without overlap or gap.
			case 3:
				String date2 = TimeUtil.getDate(System.currentTimeMillis()+30*86400000L);
				sql += " and terminationdate >='"+date2+"'";
				break;

			// Everything before today's date; rows with result 3 are left out here because flag 5
			// lists them.
			case 4:
				String endDate2 = TimeUtil.getDate(System.currentTimeMillis());
				sql += " and terminationdate <'"+endDate2+"'";
				sql += " and result != '3'";
				break;
			case 5:
				sql += " and result = '3'";
				break;
			default:
				break;
		}
		// Sorting ascending puts the soonest termination dates first on every page.
		sql += " order by terminationdate asc";
		RenewalNonCarInsureManager rnci_dbm = new RenewalNonCarInsureManager(this);
		return rnci_dbm.queryData(sql);
	}

	/**
	 * 页卡切换监听
	 */
	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() 
	{
		// Called with the new page index for swipes and for tab taps, which go through
		// setCurrentItem; it does both the cursor slide and the label recolouring.
		@Override
		public void onPageSelected(int pos)
		{
			Animation animation = null;
			switch (pos)
			{
				case 0:
					// The slide runs from the old slot to the new one; for example moving from
					// page 1 to page 3 with offset 216 runs x from 216 to 648.
					animation = new TranslateAnimation(currentPosition*offset, 0, 0, 0);
					break;
				case 1:
					animation = new TranslateAnimation(currentPosition*offset, offset, 0, 0);
					break;
				case 2:
					animation = new TranslateAnimation(currentPosition*offset, offset*2,0, 0);
					break;
				case 3:
					animation = new TranslateAnimation(currentPosition*offset, offset*3,0,0);
					break;
				case 4:
					animation = new TranslateAnimation(currentPosition*offset, offset*4,0,0);
					break;
			}
			// Stored before selectTitleColor runs, because that method picks the highlighted label
			// from currentPosition.
			currentPosition = pos;
			if(animation!=null){
				// The cursor view itself never moves, so fill-after keeps it drawn at the end of
				// the slide; the next slide starts from currentPosition*offset for the same
				// reason.
				animation.setFillAfter(true);
				animation.setDuration(300); //设置游标动画参数
				iv_cursor.startAnimation(animation);
			}
			// Also runs when pos is outside 0..4; in that case no label branch matches and the
			// colours are left unchanged.
			selectTitleColor();
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	};

	/**
	 * 根据选择的条目设置标题字体颜色
	 */
	public void selectTitleColor()
	{
		// Exactly one label gets #25c28b, the one whose index equals currentPosition, and the
		// other four get #888888.
		if(currentPosition == 0)
		{
			tv_scope_1.setTextColor(Color.parseColor("#25c28b"));
			tv_scope_2.setTextColor(Color.parseColor("#888888"));
			tv_scope_3.setTextColor(Color.parseColor("#888888"));
			tv_scope_4.setTextColor(Color.parseColor("#888888"));
			tv_scope_5.setTextColor(Color.parseColor("#888888"));
		}
		else if(currentPosition == 1)
		{
			tv_scope_1.setTextColor(Color.parseColor("#888888"));
			tv_scope_2.setTextColor(Color.parseColor("#25c28b"));
			tv_scope_3.setTextColor(Color.parseColor("#888888"));
			tv_scope_4.setTextColor(Color.parseColor("#888888"));
			tv_scope_5.setTextColor(Color.parseColor("#888888"));
		}
		else if(currentPosition == 2)
		{
			tv_scope_1.setTextColor(Color.parseColor("#888888"));
			tv_scope_2.setTextColor(Color.parseColor("#888888"));
			tv_scope_3.setTextColor(Color.parseColor("#25c28b"));
			tv_scope_4.setTextColor(Color.parseColor("#888888"));
			tv_scope_5.setTextColor(Color.parseColor("#888888"));
		}
		else if(currentPosition == 3)
		{
			tv_scope_1.setTextColor(Color.parseColor("#888888"));
			tv_scope_2.setTextColor(Color.parseColor("#888888"));
			tv_scope_3.setTextColor(Color.parseColor("#888888"));
			tv_scope_4.setTextColor(Color.parseColor("#25c28b"));
			tv_scope_5.setTextColor(Color.parseColor("#888888"));
		}
		else if(currentPosition == 4)
		{
			tv_scope_1.setTextColor(Color.parseColor("#888888"));
			tv_scope_2.setTextColor(Color.parseColor("#888888"));
			tv_scope_3.setTextColor(Color.parseColor("#888888"));
			tv_scope_4.setTextColor(Color.parseColor("#888888"));
			tv_scope_5.setTextColor(Color.parseColor("#25c28b"));
		}

	}

	@Override
	public void onClick(View v) 
	{
		// The back button closes this screen, the search button opens the query screen on top of
		// it, and each tab label switches the pager to its page.
		switch (v.getId()) 
		{
			case R.id.ib_back:
				finish();
				break;
			case R.id.ib_search:
				Intent intent = new Intent(context,RenewalNoCarInsureQueryActivity.class);
				startActivity(intent);
				break;
			case R.id.tv_scope_1:
				vPager.setCurrentItem(0);
				// Setting currentPosition after setCurrentItem keeps it equal to the tapped tab
				// whether or not onPageSelected was called for this tap.
				currentPosition = 0;
				break;
			case R.id.tv_scope_2:
				vPager.setCurrentItem(1);
				currentPosition = 1;
				break;
			case R.id.tv_scope_3:
				vPager.setCurrentItem(2);
				currentPosition = 2;
				break;
			case R.id.tv_scope_4:
				vPager.setCurrentItem(3);
				currentPosition = 3;
				break;
			case R.id.tv_scope_5:
				vPager.setCurrentItem(4);
				currentPosition = 4;
				break;

			default:
				break;
		}
	}
}
