/*
 * Shows a salesman's car insurance renewal records on five swipeable pages. Each page is a list
 * filled once, at creation, from a local SQLite query, and tapping a row opens the detail screen
 * for that record's renewalid. onCreate runs init, which builds the inflater and page list,
 * inflates the five page layouts into the ViewPager, sizes the underline cursor to a fifth of the
 * screen, and then fills each page through loadData with its own flag from 1 to 5. The shared page
 * index lives in currentPosition: the page-change listener slides the cursor from the old index to
 * the new one and recolors the tab titles, and tapping a title jumps the pager to that page.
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
import com.eldevan.adapter.CarInsureListAdapter;
import com.eldevan.adapter.CarInsurePagerAdapter;
import com.eldevan.common.entity.RenewalCarInsureEntity;
import com.eldevan.common.sqlite.RenewalCarInsureManager;
import com.eldevan.common.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is itself the click listener for the back button, the search button and the five
 * tab titles, and onClick tells them apart by view id.
 */
public class RenewalCarInsureListScopeActivity extends Activity implements View.OnClickListener {

    private LayoutInflater inflater;

    private ViewPager vPager;

    /**
     * Pages are added in order in initView, so index i here is pager position i, the same index
     * that onPageSelected and selectTitleColor use.
     */
    private ArrayList<View> listPagers;

    private View item_scope_1, item_scope_2, item_scope_3, item_scope_4, item_scope_5;

    private ImageView iv_cursor;

    private TextView tv_person_customer;

    private TextView tv_scope_1, tv_scope_2, tv_scope_3, tv_scope_4, tv_scope_5;

    /**
     * Width in pixels of one tab slot, which is the screen width divided by 5; the cursor for page
     * i sits at x = i * offset.
     */
    private int offset;

    /**
     * Index of the last selected page, 0 to 4. onPageSelected reads it as the start of the cursor
     * animation before overwriting it, and selectTitleColor reads it to choose the highlighted
     * title.
     */
    private int currentPosition = 0;

    private ImageButton ib_back, ib_search;

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    /**
     * Set to this in onCreate before init runs, because initObj and initView pass it to the
     * inflater and as the click listener; it is null until then.
     */
    private RenewalCarInsureListScopeActivity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, since initView and initCursor look up the tabs, the
        // pager and the cursor in it with findViewById.
        setContentView(R.layout.activity_renewal_car_insure_list_scope);
        context = this;
        init();
    }

    private void init() {
        // Order matters: initView needs the inflater and listPagers from initObj, and the
        // initItem_scope methods call findViewById on item_scope_1 to item_scope_5, which exist
        // only after initView has inflated them.
        initObj();
        initView();
        initCursor();
        //页面 1
        initItem_scope_1();
        //页面2
        initItem_scope_2();
        //页面3
        initItem_scope_3();
        //页面4
        initItem_scope_4();
        //页面5
        initItem_scope_5();
    }


    private void initObj() {
        inflater = LayoutInflater.from(context);
        listPagers = new ArrayList<View>();
    }

    private void initView() {
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        ib_back.setOnClickListener(context);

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

        item_scope_1 = inflater.inflate(R.layout.item_car_scope_1, null);
        item_scope_2 = inflater.inflate(R.layout.item_car_scope_2, null);
        item_scope_3 = inflater.inflate(R.layout.item_car_scope_3, null);
        item_scope_4 = inflater.inflate(R.layout.item_car_scope_4, null);
        item_scope_5 = inflater.inflate(R.layout.item_car_scope_5, null);

        listPagers.add(item_scope_1);
        listPagers.add(item_scope_2);
        listPagers.add(item_scope_3);
        listPagers.add(item_scope_4);
        listPagers.add(item_scope_5);

        // The order of listPagers fixes the page order, so page 0 holds flag 1 data and page 4
        // holds flag 5 data.
        CarInsurePagerAdapter adapter = new CarInsurePagerAdapter(listPagers);
        vPager = (ViewPager) this.findViewById(R.id.vPager);
        vPager.setAdapter(adapter);
        // pageChangeListener is a field initializer, and those run before onCreate, so it is
        // already non-null here.
        vPager.setOnPageChangeListener(pageChangeListener);
    }

    private void initCursor() {
        //初始化游标
        iv_cursor = (ImageView) findViewById(R.id.iv_cursor);
        // With the MATRIX scale type the image is drawn through the matrix set below; a
        // translation of 0,0 places the cursor under the first title.
        iv_cursor.setScaleType(ImageView.ScaleType.MATRIX);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) iv_cursor.getLayoutParams();
        WindowManager winManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        int screenW = winManager.getDefaultDisplay().getWidth();
        // For example, a 1080 px wide screen gives an offset of 216, so the cursor covers x 0 to
        // 216 under the first title and rests at 648 for page 3.
        offset = screenW / 5;
        // The cursor width matches offset, so it spans exactly one title slot.
        params.width = screenW / 5;
        Matrix matrix = new Matrix();
        matrix.postTranslate(0, 0);
        iv_cursor.setImageMatrix(matrix);
    }

    //范围1
    private void initItem_scope_1() {
        PullToRefreshListView pull_listview = (PullToRefreshListView) item_scope_1.findViewById(R.id.pull_listview);
        // All pull, refresh and scroll loading are turned off, so this list is loaded only once,
        // here, and is not reloaded on return from the detail screen.
        pull_listview.setPullLoadEnabled(false);
        pull_listview.setPullRefreshEnabled(false);
        pull_listview.setScrollLoadEnabled(false);
        ListView listview = pull_listview.getRefreshableView();
        // The list is final so the click listener reads the same instance the adapter shows, and
        // position indexes straight into it.
        final List<RenewalCarInsureEntity> list = loadData(1);
        final CarInsureListAdapter adapter = new CarInsureListAdapter(context, list);
        listview.setAdapter(adapter);
        // The null divider removes row separators, and the transparent cache color hint keeps the
        // list background from darkening while scrolling.
        listview.setDivider(null);
        listview.setSelector(R.drawable.listview_selector);
        listview.setCacheColorHint(Color.TRANSPARENT);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(context, RenewalCarInsureDetailsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // Only the renewalid is passed; the detail screen does not receive the entity
                // itself.
                intent.putExtra("renewalid", list.get(position).getRenewalid());
                startActivity(intent);
            }
        });
    }

    //范围2
    private void initItem_scope_2() {
        PullToRefreshListView pull_listview = (PullToRefreshListView) item_scope_2.findViewById(R.id.pull_listview);
        pull_listview.setPullLoadEnabled(false);
        pull_listview.setPullRefreshEnabled(false);
        pull_listview.setScrollLoadEnabled(false);
        ListView listview = pull_listview.getRefreshableView();
        // Flag 2 selects records ending 10 to 30 days ahead; everything else matches page 1.
        final List<RenewalCarInsureEntity> list = loadData(2);
        final CarInsureListAdapter adapter = new CarInsureListAdapter(context, list);
        listview.setAdapter(adapter);
        listview.setDivider(null);
        listview.setSelector(R.drawable.listview_selector);
        listview.setCacheColorHint(Color.TRANSPARENT);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(context, RenewalCarInsureDetailsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("renewalid", list.get(position).getRenewalid());
                startActivity(intent);
            }
        });
    }

    //范围3
    private void initItem_scope_3() {
        PullToRefreshListView pull_listview = (PullToRefreshListView) item_scope_3.findViewById(R.id.pull_listview);
        pull_listview.setPullLoadEnabled(false);
        pull_listview.setPullRefreshEnabled(false);
        pull_listview.setScrollLoadEnabled(false);
        ListView listview = pull_listview.getRefreshableView();
        // Flag 3 selects records ending 30 or more days ahead.
        final List<RenewalCarInsureEntity> list = loadData(3);
        final CarInsureListAdapter adapter = new CarInsureListAdapter(context, list);
        listview.setAdapter(adapter);
        listview.setDivider(null);
        listview.setSelector(R.drawable.listview_selector);
        listview.setCacheColorHint(Color.TRANSPARENT);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(context, RenewalCarInsureDetailsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("renewalid", list.get(position).getRenewalid());
                startActivity(intent);
            }
        });
    }

    //范围4
    private void initItem_scope_4() {
        PullToRefreshListView pull_listview = (PullToRefreshListView) item_scope_4.findViewById(R.id.pull_listview);
        pull_listview.setPullLoadEnabled(false);
        pull_listview.setPullRefreshEnabled(false);
        pull_listview.setScrollLoadEnabled(false);
        ListView listview = pull_listview.getRefreshableView();
        // Flag 4 selects overdue records that are not yet renewed.
        final List<RenewalCarInsureEntity> list = loadData(4);
        final CarInsureListAdapter adapter = new CarInsureListAdapter(context, list);
        listview.setAdapter(adapter);
        listview.setDivider(null);
        listview.setSelector(R.drawable.listview_selector);
        listview.setCacheColorHint(Color.TRANSPARENT);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(context, RenewalCarInsureDetailsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("renewalid", list.get(position).getRenewalid());
                startActivity(intent);
            }
        });
    }

    //范围5
    private void initItem_scope_5() {
        PullToRefreshListView pull_listview = (PullToRefreshListView) item_scope_5.findViewById(R.id.pull_listview);
        pull_listview.setPullLoadEnabled(false);
        pull_listview.setPullRefreshEnabled(false);
        pull_listview.setScrollLoadEnabled(false);
        ListView listview = pull_listview.getRefreshableView();
        // Flag 5 selects renewed records, with no date bound.
        final List<RenewalCarInsureEntity> list = loadData(5);
        final CarInsureListAdapter adapter = new CarInsureListAdapter(context, list);
        listview.setAdapter(adapter);
        listview.setDivider(null);
        listview.setSelector(R.drawable.listview_selector);
        listview.setCacheColorHint(Color.TRANSPARENT);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(context, RenewalCarInsureDetailsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("renewalid", list.get(position).getRenewalid());
                startActivity(intent);
            }
        });
    }

    /**
     * 加载数据
     *
     * @param flag
     */
    private List<RenewalCarInsureEntity> loadData(int flag) {
        // The salesman id is read from the private UserPrefs file, and getString returns null when
        // no userId has been stored.
        SharedPreferences preferences = getSharedPreferences("UserPrefs", MODE_PRIVATE);
        String salesmen_no = preferences.getString("userId", null);
        // escape quotes so the value cannot break out of the SQL literal
        String salesmenNoSql = salesmen_no == null ? null : salesmen_no.replace("'", "''");
        // The base filter keeps rows whose syncstatus is not '3' for this salesman, and each case
        // below appends more conditions with "and". If salesmen_no is null, string concatenation
        // puts the text null between the quotes.
        String sql = "select * from sfa_renewal_car_insure where syncstatus !='3' and salesmenno ='" + salesmenNoSql + "'";
        String endDate;
        String startDate;
        // The date windows are half-open: case 1 is [today, +10 days), case 2 is [+10, +30), and
        // case 3 is [+30, ...). A future termination date therefore lands in exactly one of them.
        // Cases 1 to 3 ignore result, so a record with result '3' can also appear on page 5.
        switch (flag) {
            //近期续保
            case 1:
                startDate = TimeUtil.getDate(System.currentTimeMillis());
                // 10 days ahead
                endDate = TimeUtil.getDate(System.currentTimeMillis() + 864000000L);
                // The bounds are compared as quoted text, so terminationdate must be stored in the
                // same format TimeUtil.getDate returns for >= and < to follow date order.
                sql += " and terminationdate >='" + startDate + "'";
                sql += " and terminationdate <'" + endDate + "'";
                break;

            case 2:
                // from 10 days to 30 days ahead
                startDate = TimeUtil.getDate(System.currentTimeMillis() + 864000000L);
                // 2592000000 ms is 30 × 86,400,000 ms per day. The L suffix is required because
                // this value exceeds the int maximum of 2,147,483,647.
                endDate = TimeUtil.getDate(System.currentTimeMillis() + 2592000000L);
                sql += " and terminationdate >='" + startDate + "'";
                sql += " and terminationdate <'" + endDate + "'";
                break;

            //中期续保
            case 3:
                // 30 days ahead and later
                startDate = TimeUtil.getDate(System.currentTimeMillis() + 2592000000L);
                sql += " and terminationdate >='" + startDate + "'";
                break;

            //逾期续保
            case 4:
                // Overdue means a termination before today with a result other than '3'; together
                // with case 5, this splits past records by result.
                startDate = TimeUtil.getDate(System.currentTimeMillis());
                sql += " and terminationdate <'" + startDate + "'";
                sql += " and result != '3'";
                break;

            //已续保
            case 5:
                sql += " and result = '3'";
                break;
            // Any other flag keeps only the base filter, but the five callers only pass 1 to 5.
            default:
                break;
        }
        // Ascending order puts the soonest terminations first, or on page 4 the longest overdue.
        sql += " order by terminationdate asc";
        // A new manager is created on each call, so building the screen creates five of them.
        RenewalCarInsureManager rci_dbm = new RenewalCarInsureManager(this);
        return rci_dbm.queryData(sql);
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int pos) {
            // The animation stays null only for a position outside 0 to 4, which five pages cannot
            // produce; in that case the cursor stays put while currentPosition and the colors
            // still update.
            Animation animation = null;
            switch (pos) {
                case 0:
                    animation = new TranslateAnimation(currentPosition * offset, 0f, 0f, 0f);
                    break;
                case 1:
                    animation = new TranslateAnimation(currentPosition * offset, offset, 0f, 0f);
                    break;
                case 2:
                    animation = new TranslateAnimation(currentPosition * offset, offset * 2, 0f, 0f);
                    break;
                case 3:
                    animation = new TranslateAnimation(currentPosition * offset, offset * 3, 0f, 0f);
                    break;
                case 4:
                    animation = new TranslateAnimation(currentPosition * offset, offset * 4, 0f, 0f);
                    break;

            }

            // This must follow the switch, which needs the previous index as the animation start.
            currentPosition = pos;
            if (animation != null) {
                // fillAfter keeps the cursor at its end position after the 300 ms run; without it,
                // the cursor would snap back to slot 0, because the image matrix is never changed.
                animation.setFillAfter(true);
                animation.setDuration(300);
                iv_cursor.startAnimation(animation);
            }
            // This runs after currentPosition is updated, so the newly selected title gets the
            // highlight.
            selectTitleColor();
        }

        // This callback and onPageScrollStateChanged are required by the interface and do nothing,
        // so the cursor moves only once a page is selected, not while swiping.
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

    };

    /**
     * Paints the title at currentPosition #25c28b and the other four #888888; any other value
     * leaves all colors unchanged. Nothing here calls it during init, so the starting title colors
     * come from the layout.
     */
    public void selectTitleColor() {
        if (currentPosition == 0) {
            tv_scope_1.setTextColor(Color.parseColor("#25c28b"));
            tv_scope_2.setTextColor(Color.parseColor("#888888"));
            tv_scope_3.setTextColor(Color.parseColor("#888888"));
            tv_scope_4.setTextColor(Color.parseColor("#888888"));
            tv_scope_5.setTextColor(Color.parseColor("#888888"));
        } else if (currentPosition == 1) {
            tv_scope_1.setTextColor(Color.parseColor("#888888"));
            tv_scope_2.setTextColor(Color.parseColor("#25c28b"));
            tv_scope_3.setTextColor(Color.parseColor("#888888"));
            tv_scope_4.setTextColor(Color.parseColor("#888888"));
            tv_scope_5.setTextColor(Color.parseColor("#888888"));
        } else if (currentPosition == 2) {
            tv_scope_1.setTextColor(Color.parseColor("#888888"));
            tv_scope_2.setTextColor(Color.parseColor("#888888"));
            tv_scope_3.setTextColor(Color.parseColor("#25c28b"));
            tv_scope_4.setTextColor(Color.parseColor("#888888"));
            tv_scope_5.setTextColor(Color.parseColor("#888888"));
        } else if (currentPosition == 3) {
            tv_scope_1.setTextColor(Color.parseColor("#888888"));
            tv_scope_2.setTextColor(Color.parseColor("#888888"));
            tv_scope_3.setTextColor(Color.parseColor("#888888"));
            tv_scope_4.setTextColor(Color.parseColor("#25c28b"));
            tv_scope_5.setTextColor(Color.parseColor("#888888"));
        } else if (currentPosition == 4) {
            tv_scope_1.setTextColor(Color.parseColor("#888888"));
            tv_scope_2.setTextColor(Color.parseColor("#888888"));
            tv_scope_3.setTextColor(Color.parseColor("#888888"));
            tv_scope_4.setTextColor(Color.parseColor("#888888"));
            tv_scope_5.setTextColor(Color.parseColor("#25c28b"));

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.ib_search:
                // Opens the query screen on top of this one, which stays in place behind it.
                startActivity(new Intent(context, RenewalCarInsureQueryActivity.class));
                break;
            case R.id.tv_scope_1:
                // When the item changes, ViewPager.setCurrentItem calls onPageSelected, which
                // animates the cursor and recolors the titles, so the assignment below only
                // repeats that index. Tapping the title of the page already shown triggers no
                // callback.
                vPager.setCurrentItem(0);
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
