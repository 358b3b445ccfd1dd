/*
 * Builds a paged launcher screen. A list of icon items is cut into pages of pageShowNum items,
 * each page a GridView of colNum columns added to a ScrollLayout, with a row of page dots and an
 * optional version tag along the bottom. Swiping reports the new page to the dots, and tapping a
 * dot makes the ScrollLayout snap to that page. A tapped item either starts its activity or calls
 * its own click listener. setPageShowNum and setColNum take effect only if called before setView,
 * which reads them while it builds the pages.
 */
package com.sylarix.mobile.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarix.mobile.util.PubFun;
import com.sylarix.mobilebiz.eldevan.R;

import java.util.ArrayList;
import java.util.List;

public class CustomLauncher extends RelativeLayout {

    private ScrollLayout scrollLayout;
    private PageControlView pageControlView;
    
    private Context context;
    
    /**
     * Defaults: 12 items per page in 3 columns.
     */
    private final int PAGE_SHOW_NUM = 12;
    private final int COL_NUM = 3;
    private int pageShowNum = PAGE_SHOW_NUM;
    private int colNum = COL_NUM;
    
    private int currentIndex = 0;
    
    public CustomLauncher(Context context) {
        this(context, null, 0);
    }

    public CustomLauncher(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public CustomLauncher(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initLayout();
    }

    public void setPageShowNum(int pageShowNum) {
        this.pageShowNum = pageShowNum;
    }
    
    public void setColNum(int colNum) {
        this.colNum = colNum;
    }
    
    private void initLayout() {
        // The scroll area is added before the dot bar, so the bar, aligned bottom centre, is drawn
        // over the pages.
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        
        scrollLayout = new ScrollLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        addView(scrollLayout, params);
        
        pageControlView = new PageControlView(context);
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(pageControlView, params);

        // Keeps the dots in step with swipes; the dot clicks in addPage drive the other direction.
        scrollLayout.setOnScreenChangeListener(new ScrollLayout.OnScreenChangeListener() {
            @Override
            public void onScreenChange(int currentIndex) {
                pageControlView.show(currentIndex);
            }
        });
    }
    
    public MyLuncherItem createLuncherItem(int iconId, String name, Class<?> cls) {
        return new MyLuncherItem(iconId, name, cls);
    }
    
    public MyLuncherItem createLuncherItem2(int iconId, String name, OnClickListener listener) {
        return new MyLuncherItem(iconId, name, listener);
    }
    
    public void setView(List<MyLuncherItem> mlis) {
        // One listener is shared by every page. An item's activity class takes priority over its
        // listener, and the activity receives the app name as "lastTitle" and the item name as
        // "title".
        AdapterView.OnItemClickListener onItenClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                MyLuncherItem mli = (MyLuncherItem) parent.getItemAtPosition(position);
                if (mli.intentClass != null) {
                    Intent intent = new Intent(CustomLauncher.this.context, mli.intentClass);
                    intent.putExtra("lastTitle", CustomLauncher.this.context.getString(R.string.app_name));
                    intent.putExtra("title", mli.name);
                    CustomLauncher.this.context.startActivity(intent);
                } else if (mli.clickListener != null) {
                    mli.clickListener.onClick(view);
                }
            }
        };
        
        // Only the grid's top padding scales with density, for example 20 * 2.0 = 40 px; spacing
        // and the other padding are raw pixels.
        double density = PubFun.getDensity(context);
        
        int size = mlis.size();
        MyLuncherAdapter adapter = new MyLuncherAdapter(context);
        // Items fill one adapter until it holds pageShowNum items or the list ends. With 14 items
        // and 12 per page, i = 11 closes page one with 12 items and i = 13 closes page two with 2.
        // An empty list adds no page.
        for (int i = 0; i < size; i++) {
            adapter.addMyLuncherItem(mlis.get(i));
            if ((i + 1) % pageShowNum == 0 || i == size - 1) {
                GridView view = new GridView(context);
                view.setAdapter(adapter);
                view.setNumColumns(colNum);
                view.setHorizontalSpacing(10);
                view.setVerticalSpacing(10);
                view.setPadding(5, (int) (20 * density), 5, 5);
                view.setOnItemClickListener(onItenClickListener);
                scrollLayout.addView(view);
                pageControlView.addPage();
                // A new adapter starts the next page; after the last item none is needed.
                if (i != size - 1)
                    adapter = new MyLuncherAdapter(context);
            }
        }
    }
    
    public void addVersionTag(String versionTag, int textColor) {
        pageControlView.addVersionTag(versionTag, textColor);
    }
    
    /**
     * Dot bar with one ImageView per page in a centred LinearLayout and the version tag at the
     * right edge. As an inner class, its dots reach the launcher's scrollLayout.
     */
    public class PageControlView extends RelativeLayout {
        
        private Context context;
        private LinearLayout layout;
        private TextView versionTag;
        
        /**
         * Number of dots added so far, which is also the index the next added page gets.
         */
        private int pageSum = 0;
        
        public PageControlView(Context context) {
            super(context);
            init(context);
        }
        
        public PageControlView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init(context);
        }
        
        /**
         * Focuses the dot at index and unfocuses the rest; an index outside 0..pageSum-1 leaves
         * them all unfocused.
         */
        public void show(int index) {
            for (int i = 0; i < pageSum; i++) {
                ImageView view = (ImageView) layout.getChildAt(i);
                if (i == index)
                    view.setImageResource(R.drawable.page_indicator_focused);
                else
                    view.setImageResource(R.drawable.page_indicator_unfocused);
            }
        }
        
        private void init(Context context) {
            this.context = context;
            layout = new LinearLayout(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(layout, params);
            
            versionTag = new TextView(context);
            versionTag.setTextSize(10f);
            versionTag.setBackgroundDrawable(null);
            params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            addView(versionTag, params);
        }
        
        protected void addPage() {
            ImageView view = new ImageView(context);
            view.setPadding(5, 0, 5, 0);
            // The first dot starts focused, since no screen change has been reported yet.
            if (pageSum == 0) {
                view.setImageResource(R.drawable.page_indicator_focused);
            } else {
                view.setImageResource(R.drawable.page_indicator_unfocused);
            }
            // A final copy is taken because pageSum keeps changing after this dot is made.
            final int index = pageSum;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    scrollLayout.snapToScreen(index);
                }
            });
            layout.addView(view);
            ++pageSum;
        }
        
        protected void addVersionTag(String str, int textColor) {
            versionTag.setText(str);
            versionTag.setTextColor(textColor);
        }
        
    }
    
    /**
     * Holds the items of one page only; setView makes a new adapter for each page.
     */
    class MyLuncherAdapter extends BaseAdapter {
        
        private List<MyLuncherItem> list = new ArrayList<MyLuncherItem>();
        
        private LayoutInflater inflater;
        
        public MyLuncherAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }
        
        public void addMyLuncherItem(MyLuncherItem mli) {
            this.list.add(mli);
        }
        
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Position serves as the id, so ids are unique only within one page.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyLuncherItem mli = list.get(position);
            
            MyLuncherHolder holder;
            // Inflates launcher_item only when no recycled view is offered; otherwise it reuses
            // the holder kept in the view's tag, so findViewById runs once per view.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.launcher_item, null);
                holder = new MyLuncherHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.launcher_icon);
                holder.name = (TextView) convertView.findViewById(R.id.launcher_name);
                convertView.setTag(holder);
            } else {
                holder = (MyLuncherHolder) convertView.getTag();
            }
            holder.icon.setImageResource(mli.iconId);
            holder.name.setText(mli.name);
            return convertView;
        }
        
        class MyLuncherHolder {
            ImageView icon;
            TextView name;
        }
        
    }
    
    /**
     * Built with either an activity class or a click listener; the other stays null, and the click
     * handler in setView uses whichever is set.
     */
    public class MyLuncherItem {
        
        int iconId;
        String name;
        Class<?> intentClass;
        OnClickListener clickListener;
        
        public MyLuncherItem(int iconId, String name, Class<?> cls) {
            super();
            this.iconId = iconId;
            this.name = name;
            this.intentClass = cls;
        }
        
        public MyLuncherItem(int iconId, String name, OnClickListener listener) {
            this.iconId = iconId;
            this.name = name;
            this.clickListener = listener;
        }
        
    }
    
}
