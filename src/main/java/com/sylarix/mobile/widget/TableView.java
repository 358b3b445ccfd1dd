/*
 * Lays out a vertical table: an optional totals row with its divider, a row of column titles, a
 * second divider, and a ListView whose rows the inner adapter builds from a String[][] grid.
 * Titles and totals come from pipe-separated strings; stretchable and shrinkable columns come from
 * comma-separated indices, either from XML attributes or from setters. On each measure pass the
 * title widths are measured, stretched or shrunk to fit, applied to the title cells and shared
 * with the adapter so data cells line up under their titles. setRows swaps the grid, refreshes the
 * list and recomputes the totals row.
 */
package com.sylarix.mobile.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sylarix.mobilebiz.eldevan.R;

import java.util.regex.Pattern;

public class TableView extends LinearLayout {

  private Context context;

  private ListView listView;

  private LinearLayout headerLayout;

  private LinearLayout titleLayout;

  private View headerDivider;

  /**
   * One title TextView per column, in column order; null until setTitles gets a non-empty string,
   * and while null, measuring skips all column-width work.
   */
  private View[] titleViews;

  private TableAdapter adapter;

  private int titleStyleId;

  /**
   * Indicates whether all columns can be stretched
   */
  private boolean mStretchAllColumns;

  /**
   * The SparseBooleanArray used to know which columns are stretchable or not
   */
  private SparseBooleanArray mStretchableColumns;

  /**
   * Indicates whether all columns can be shrinked
   */
  private boolean mShrinkAllColumns;

  /**
   * Column indices that may lose width when the titles are wider than the view; replaced wholesale
   * by setShrinkableColumns.
   */
  private SparseBooleanArray mShrinkableColumns;

  /**
   * The array of column widths after measurements
   */
  private int[] mWidths;
  
  /**
   * ['现有人数','i','2']
   */
  private String[][] totalColumns;

  public TableView(Context context) {
    this(context, null);
  }

  /**
   * The adapter is created before initTableLayout because that method attaches it to the inner
   * ListView.
   */
  public TableView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    setOrientation(LinearLayout.VERTICAL);

    adapter = new TableAdapter(context);
    initTableLayout(context, attrs);
  }

  private void initTableLayout(Context context, AttributeSet attrs) {
    LayoutInflater inflater = LayoutInflater.from(context);
    
    // The inflated layout must contain a ListView with id list_common; its divider drawable is
    // copied for the header dividers below.
    View listViewLayout = inflater.inflate(R.layout.list_layout, null);
    listView = (ListView) listViewLayout.findViewById(R.id.list_common);
    listView.setAdapter(adapter);
    headerLayout = new LinearLayout(context);
    headerLayout.setGravity(Gravity.CENTER);
    headerLayout.setPadding(5, 5, 5, 5);
    // Header and its divider start hidden and only become visible once showTotal renders at least
    // one total.
    headerLayout.setVisibility(View.GONE);
    this.addView(headerLayout);
    LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, 1);
    headerDivider = new View(context);
    headerDivider.setBackgroundDrawable(getListDivider(listView));// 设置背景图片，横线的颜色和高度都在图片里面设置
    headerDivider.setVisibility(View.GONE);
    addView(headerDivider, params);
    
    titleLayout = new LinearLayout(context);
    titleLayout.setGravity(Gravity.CENTER);
    titleLayout.setPadding(0, 5, 0, 5);
    addView(titleLayout);
    View divider = new View(context);
    divider.setBackgroundDrawable(getListDivider(listView));// 设置背景图片，横线的颜色和高度都在图片里面设置
    addView(divider, params);
    addView(listViewLayout);

    // Attribute indices as read here: 0 titles, 1 title style, 2 stretchable columns, 3 shrinkable
    // columns, 4 totals.
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TableView);
    // The style is read before setTitles runs, because setTitles applies titleStyleId to every
    // title it creates.
    titleStyleId = a.getResourceId(1, R.style.list_item_lable);
    setStretchableColumns(a.getString(2));
    setShrinkableColumns(a.getString(3));
    setTitles(a.getString(0));
    setTotalColumns(a.getString(4));
    a.recycle();
    // Empty arrays are put in place when the attributes were absent, so shrinkAndStretchColumns
    // can always call size() on them.
    if (mStretchableColumns == null) {
      mStretchableColumns = new SparseBooleanArray();
    }
    if (mShrinkableColumns == null) {
      mShrinkableColumns = new SparseBooleanArray();
    }
  }

  /**
   * <p>
   * Defines which columns are stretchable. Columns are identified by their index (the first column is at index 0). The passed string is converted into a
   * SparseBooleanArray. A string starting with '*' makes all columns stretchable.
   * </p>
   * 
   * <p>
   * This method returns silently if the column mask is null.
   * </p>
   * 
   * @param stretchedColumns
   *          A list of columns' index
   */
  public void setStretchableColumns(String stretchedColumns) {
    if (stretchedColumns != null) {
      if (stretchedColumns.charAt(0) == '*') {
        mStretchAllColumns = true;
      } else {
        // The parsed set replaces any earlier one; a leading '*' only sets the all-columns flag
        // and leaves the set untouched.
        mStretchableColumns = parseColumns(stretchedColumns);
      }
    }
  }

  /**
   * <p>
   * Defines which columns are shrinkable. Columns are identified by their index (the first column is at index 0). The passed string is converted into a
   * SparseBooleanArray. A string starting with '*' makes all columns shrinkable.
   * </p>
   * 
   * <p>
   * This method returns silently if the column mask is null.
   * </p>
   * 
   * @param shrinkedColumns
   *          A list of columns' index
   */
  public void setShrinkableColumns(String shrinkedColumns) {
    if (shrinkedColumns != null) {
      if (shrinkedColumns.charAt(0) == '*') {
        mShrinkAllColumns = true;
      } else {
        mShrinkableColumns = parseColumns(shrinkedColumns);
      }
    }
  }

  /**
   * @param titles a|b|c|d 每一项的左右可以有多余的空格
   */
  public void setTitles(String titles) {
    // Old titles are removed even when the new string is empty, but titleViews then still refers
    // to the previous array.
    titleLayout.removeAllViews();
    if (titles == null || "".equals(titles)) {
      return;
    }

    // Whitespace around each pipe is dropped, so "Name | Qty|Price" gives three titles; spaces at
    // the very start or end of the whole string stay.
    Pattern p = Pattern.compile("\\s*\\|\\s*");
    String[] arr = p.split(titles);
    titleViews = new View[arr.length];

    for (int i = 0; i < arr.length; i++) {
      TextView textView = new TextView(context);
      textView.setText(arr[i]);
      textView.setTextAppearance(context, titleStyleId);
      textView.setGravity(Gravity.CENTER);
      titleLayout.addView(textView);
      titleViews[i] = textView;
    }
  }
  
  /**
   * Parses totals such as "Label,i,-1|Label2,d,2"; each pipe-separated part is split on commas,
   * and showTotal reads parts 0 to 2, so each part needs three fields. The result is used at the
   * next setRows.
   */
  public void setTotalColumns(String totals) {
    if (totals == null || "".equals(totals)) {
      return;
    }
    
    Pattern p = Pattern.compile("\\s*\\|\\s*");
    String[] arr = p.split(totals);
    totalColumns = new String[arr.length][3];
    
    Pattern p1 = Pattern.compile("\\s*,\\s*");
    for (int i = 0; i< arr.length; i++) {
      // The split result replaces the preallocated three-slot row, so the row length is however
      // many comma-separated fields that part had.
      totalColumns[i] = p1.split(arr[i]);
    }
  }

  /**
   * Only affects titles and totals created after this call; existing title views keep their style.
   */
  public void setTitleStyleId(int titleStyleId) {
    this.titleStyleId = titleStyleId;
  }

  public void setRows(String[][] rows) {
    // The adapter checks that the column count matches earlier rows or widths and throws
    // IllegalArgumentException when it differs.
    adapter.setRows(rows);
    adapter.notifyDataSetChanged();
    // Totals are recomputed from the new grid on each call, replacing the previous header
    // contents.
    showTotal(rows);
  }

  /**
   * 分割线样式
   */
  protected Drawable getListDivider(final ListView listView) {
    // The list divider must be a BitmapDrawable or this cast throws ClassCastException.
    BitmapDrawable bd = (BitmapDrawable) listView.getDivider();
    Bitmap d = bd.getBitmap();
    int width = d.getWidth();
    int height = d.getHeight();
    // Draws the divider bitmap onto a fresh ARGB_8888 bitmap of the same size, so each call
    // returns a new drawable with the divider's colour and height.
    Bitmap newbmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
    Canvas cv = new Canvas(newbmp);
    Paint newPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    newPaint.setDither(true);
    newPaint.setFilterBitmap(true);
    Rect src = new Rect(0, 0, width, height);
    Rect dst = new Rect(0, 0, width, height);
    cv.drawBitmap(d, src, dst, newPaint);
    return new BitmapDrawable(newbmp);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Title widths are settled before the LinearLayout measures its children, so titleLayout is
    // measured with the adjusted widths and the adapter already has them when list rows are built.
    measureTitle(widthMeasureSpec, heightMeasureSpec);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  void measureTitle(int widthMeasureSpec, int heightMeasureSpec) {
    if (titleViews == null) {
      return;
    }
    // Order matters: raw widths first, then fitting to the available width, then writing them into
    // the title params, then sharing them with the adapter.
    findLargestCells(widthMeasureSpec);
    shrinkAndStretchColumns(widthMeasureSpec);
    layoutTitle(widthMeasureSpec, heightMeasureSpec);
    adapter.setWidths(mWidths);
  }

  private void findLargestCells(int widthMeasureSpec) {
    final int[] widths = getColumnsWidths(widthMeasureSpec);
    final int newLength = widths.length;
    // The array is reused when the column count is unchanged, keeping the reference the adapter
    // already holds valid.
    if (mWidths == null || mWidths.length != newLength) {
      mWidths = new int[newLength];
    }

    System.arraycopy(widths, 0, mWidths, 0, newLength);
  }

  private void shrinkAndStretchColumns(int widthMeasureSpec) {
    if (mWidths == null)
      return;

    int size = 0;
    for (int width : mWidths) {
      size += width;
    }

    // Available width is the spec size minus this view's horizontal padding; the title row's own
    // padding is not subtracted.
    int availableSpace = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();

    // Only one branch runs: shrink when titles overflow and some column may shrink, stretch when
    // they underfill and some column may stretch; an exact fit changes nothing.
    if (size > availableSpace && (mShrinkAllColumns || mShrinkableColumns.size() > 0)) {
      mutateColumnsWidth(mShrinkableColumns, mShrinkAllColumns, availableSpace, size);
    } else if (size < availableSpace && (mStretchAllColumns || mStretchableColumns.size() > 0)) {
      mutateColumnsWidth(mStretchableColumns, mStretchAllColumns, availableSpace, size);
    }
  }

  private void mutateColumnsWidth(SparseBooleanArray columnsFlags, boolean allColumns, int spaceAvailable, int size) {
    final int[] maxWidths = mWidths;
    final int length = maxWidths.length;
    // With explicit flags every entry in the set counts, including indices beyond the last column;
    // those are handled as skipped below.
    final int trueCount = allColumns ? length : columnsFlags.size();
    // Count the flagged columns that lie outside the existing columns
    int skipped = 0;
    // Negative when shrinking and positive when stretching; integer division drops the remainder.
    // Example: widths 100+80+60=240 with 301 available and two flagged columns gives (301-240)/2 =
    // 30 each, so one pixel is left over.
    final int averageSpaceToAddOrRemove = (spaceAvailable - size) / trueCount;

    if (allColumns) {
      for (int i = 0; i < trueCount; i++) {
        maxWidths[i] += averageSpaceToAddOrRemove;
      }
    } else {
      for (int i = 0; i < trueCount; i++) {
        final int column = columnsFlags.keyAt(i);
        final boolean isValid = columnsFlags.valueAt(i);
        if (isValid) {
          if (column < length) {
            maxWidths[column] += averageSpaceToAddOrRemove;
          } else {
            skipped++;
          }
        }
      }
      // Spread the space of the skipped columns over the remaining ones
      if ((skipped > 0) && (skipped < trueCount)) {
        // Shares the skipped columns' portion among the valid ones. Example: flags {1,5}, three
        // columns, 60 to add: column 1 gets 30, column 5 is skipped, then (1*30)/(2-1) = 30 more,
        // so column 1 grows by 60 in all.
        final int averageSpaceToRemoveFromValidColumns = (skipped * averageSpaceToAddOrRemove) / (trueCount - skipped);
        for (int i = 0; i < trueCount; i++) {
          final int column = columnsFlags.keyAt(i);
          final boolean isValid = columnsFlags.valueAt(i);
          if (isValid) {
            if (column < length) {
              if (averageSpaceToRemoveFromValidColumns > maxWidths[column]) {
                maxWidths[column] = 0;
              } else {
                maxWidths[column] += averageSpaceToRemoveFromValidColumns;
              }
            }
          }
        }
      }
    }
  }
  
  /**
   * Writes the fitted widths into each title's layout params; on later passes getColumnsWidths
   * sees these exact widths and measures from them instead of from the text.
   */
  private void layoutTitle(int widthMeasureSpec, int heightMeasureSpec) {
    int count = titleViews.length;
    for (int i = 0; i < count; i++) {
      View child = titleViews[i];
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
      // Title count and mWidths length are equal here because both come from titleViews in the
      // same pass.
      layoutParams.width = mWidths[i];
      child.setLayoutParams(layoutParams);
    }
  }
  
  private int[] getColumnsWidths(int widthMeasureSpec) {
    int count = titleViews.length;

    final int mColumnWidths[] = new int[count];
    final int[] columnWidths = mColumnWidths;

    for (int i = 0; i < count; i++) {
      View child = titleViews[i];
      // Null or GONE titles contribute a width of 0, which shrinking and stretching then treat
      // like any other column.
      if (child != null && (child.getVisibility() != GONE)) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();

        int childHeightMeasureSpec = 0;

        // WRAP_CONTENT measures the text within the parent's width, FILL_PARENT measures with no
        // limit, and a fixed width from an earlier layoutTitle is measured exactly.
        switch (layoutParams.width) {
        case LayoutParams.WRAP_CONTENT:
          childHeightMeasureSpec = getChildMeasureSpec(widthMeasureSpec, 0, LayoutParams.WRAP_CONTENT);
          break;
        case LayoutParams.FILL_PARENT:
          childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
          break;
        default:
          childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(layoutParams.width, MeasureSpec.EXACTLY);
        }
        child.measure(childHeightMeasureSpec, childHeightMeasureSpec);
        // Column width includes the title's horizontal margins.
        int columnWidth = child.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;

        columnWidths[i] = columnWidth;
      } else {
        columnWidths[i] = 0;
      }
    }
    return columnWidths;
  }

  /**
   * <p>
   * Parse a sequence of columns indexes specified in a string. The format of the
   * string is a comma-separated list of indices (the first column is 0).
   * </p>
   * 
   * @param sequence
   *          A comma-separated list of indices
   * @return A {@link SparseBooleanArray} containing the column
   *         indices as keys.
   */
  private SparseBooleanArray parseColumns(String sequence) {
    SparseBooleanArray columns = new SparseBooleanArray();
    Pattern p = Pattern.compile("\\s*,\\s*");
    // Whitespace around commas is dropped, so "0, 2,x,-1" yields {0, 2}: non-numbers and negatives
    // are ignored; a leading space before the first index makes it fail to parse and it is ignored
    // too.
    String[] columnDefs = p.split(sequence);
    for (String columnIdentifier : columnDefs) {
      try {
        int columnIndex = Integer.parseInt(columnIdentifier);
        if (columnIndex >= 0) {
          columns.put(columnIndex, true);
        }
      } catch (NumberFormatException e) {
      }
    }
    return columns;
  }
  
  private void showTotal(String[][] rows) {
    if (totalColumns == null) {
      return;
    }
    headerLayout.removeAllViews();
    
    int tatalColumnCount = totalColumns.length;
    if (tatalColumnCount <= 0) {
      return;
    }
    double[] totals = new double[tatalColumnCount];
    
    // getCount equals rows.length at this point, because setRows gave the adapter the same array
    // just before.
    int rowCount = adapter.getCount();
    
    for (int i = rowCount - 1; i >= 0; i--) {
      for (int j = tatalColumnCount - 1; j >= 0; j--) {
        // The column index is reparsed from text for every row; a non-numeric index or a
        // non-numeric cell throws NumberFormatException.
        int colIndex = Integer.parseInt(totalColumns[j][2]);

        if (colIndex == -1) {
          // Index -1 counts rows, so four rows give 4.0, shown as "4" with the "i" flag.
          totals[j] += 1;
        } else {
          totals[j] += Double.parseDouble(rows[i][colIndex]);
        }
      }
    }

    // Every total gets weight 1, so the totals share the header width evenly.
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    params.weight = 1;
    for (int i = 0; i < tatalColumnCount; i++) {
      TextView textView = new TextView(context);
      // A full-width colon separates the label from the sum.
      String title = totalColumns[i][0] + "：";
      
      // With "i" the sum is cast to int, truncating: cells "1.5" and "2" total 3.5 but print as
      // "3"; any other flag prints the double, e.g. "3.5".
      String sum = "i".equals(totalColumns[i][1])? String.valueOf((int) totals[i]) :  String.valueOf(totals[i]);
      
      SpannableString text =new SpannableString(title + sum);
      
      // The label takes the title style and the number takes the list text style, split at the
      // label's length.
      text.setSpan(new TextAppearanceSpan(context, titleStyleId), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  
      text.setSpan(new TextAppearanceSpan(context, R.style.list_item_text), title.length(), title.length() + sum.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  
      
      textView.setText(text);
      headerLayout.addView(textView, params);
      headerLayout.setVisibility(View.VISIBLE);
      headerDivider.setVisibility(View.VISIBLE);
      
    }
  }
  
  public void setOnTableRowClickListener(AdapterView.OnItemClickListener onRowClickListener) {
    listView.setOnItemClickListener(onRowClickListener);
  }
  
  public void setOnTableRowLongClickListener(AdapterView.OnItemLongClickListener onRowLongClickListener) {
    listView.setOnItemLongClickListener(onRowLongClickListener);
  }

  /**
   * Adapts the String[][] grid to list rows; colNum is fixed by the first rows or widths given and
   * checked against later ones.
   */
  class TableAdapter extends BaseAdapter {
    private Context context;

    protected LinearLayout.LayoutParams params;

    /**
     * 行列值
     */
    private String[][] rows;

    /**
     * 列宽
     */
    private int[] widths;

    /**
     * 列数量
     */
    private int colNum;

    public TableAdapter(Context context) {
      this.context = context;
      // Shared default params; getView builds its own params per cell instead.
      params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * 初始化
     * @param rows
     * @param widths
     */
    public TableAdapter(Context context, String[][] rows, int[] widths) {
      this.context = context;
      this.rows = rows;
      this.widths = widths;
      // An empty grid leaves colNum at 0, so the first later setRows or setWidths fixes the column
      // count.
      if (rows.length > 0) {
        colNum = rows[0].length;
      }
      params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    }

    protected void setRows(String[][] rows) {
      if (rows.length > 0) {
        // A zero-length grid skips the check and keeps the old column count.
        if (colNum != 0 && colNum != rows[0].length) {
          throw new IllegalArgumentException("参数个数不一致");
        }
        colNum = rows[0].length;
      }

      this.rows = rows;
    }

    protected void setWidths(int[] widths) {
      // Throws when the title count differs from the data column count already known.
      if (colNum != 0 && colNum != widths.length) {
        throw new IllegalArgumentException("参数个数不一致");
      }
      
      colNum = widths.length;
      this.widths = widths;
    }

    @Override
    public int getCount() {
      return rows == null ? 0 : rows.length;
    }

    @Override
    public Object getItem(int position) {
      // Items carry no object or id, so row listeners must use the position to index the grid they
      // passed to setRows.
      return null;
    }

    @Override
    public long getItemId(int position) {
      return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      LinearLayout linearLayout = null;
      ViewHolder viewHolder;

      // New rows read widths[i], so widths must have been set by a measure pass with at least
      // colNum entries before the first row is built.
      if (convertView == null) {
        linearLayout = new LinearLayout(context);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setPadding(0, 5, 0, 5);
        linearLayout.setBackgroundResource(R.drawable.list_item_bg);
        viewHolder = new ViewHolder();
        for (int i = 0; i < colNum; i++) {
          TextView eachTextView = new TextView(context);
          eachTextView.setTextAppearance(context, R.style.list_item_text);
          viewHolder.setTextView(i, eachTextView);
          
          LinearLayout.LayoutParams p = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
          // The width is fixed only when the row view is first built; recycled rows keep the
          // widths they were created with.
          p.width = widths[i];
          eachTextView.setGravity(Gravity.CENTER);
          eachTextView.setPadding(0, 5, 0, 5);
          linearLayout.addView(eachTextView, p);
        }
        convertView = linearLayout;
        convertView.setTag(viewHolder);
      } else {
        // Recycled rows reuse the cells stored in the tag, so only the texts are rewritten below.
        viewHolder = (ViewHolder) convertView.getTag();
      }
      for (int i = 0; i < colNum; i++) {
        // Each grid row must have at least colNum cells.
        viewHolder.setText(i, rows[position][i]);
      }
      return convertView;
    }
    /**
     * Holds the first ten cells in fields and any cells past index 9 in a sparse array.
     */
    private class ViewHolder {
      TextView text1;

      TextView text2;

      TextView text3;

      TextView text4;

      TextView text5;

      TextView text6;

      TextView text7;

      TextView text8;

      TextView text9;

      TextView text10;

      SparseArray<TextView> moreTexts = new SparseArray<TextView>();

      /**
       * Indices 0 to 9 map to the fields text1 to text10; higher indices come from moreTexts,
       * returning null if never set.
       */
      public TextView getTextView(int i) {
        TextView tempText = null;
        switch (i) {
        case 0:
          tempText = text1;
          break;
        case 1:
          tempText = text2;
          break;
        case 2:
          tempText = text3;
          break;
        case 3:
          tempText = text4;
          break;
        case 4:
          tempText = text5;
          break;
        case 5:
          tempText = text6;
          break;
        case 6:
          tempText = text7;
          break;
        case 7:
          tempText = text8;
          break;
        case 8:
          tempText = text9;
          break;
        case 9:
          tempText = text10;
          break;
        default:
          tempText = moreTexts.get(i);
          break;
        }
        return tempText;
      }

      /**
       * Mirrors getTextView so a cell stored at index i is found again at the same index.
       */
      public void setTextView(int i, TextView text) {
        switch (i) {
        case 0:
          text1 = text;
          break;
        case 1:
          text2 = text;
          break;
        case 2:
          text3 = text;
          break;
        case 3:
          text4 = text;
          break;
        case 4:
          text5 = text;
          break;
        case 5:
          text6 = text;
          break;
        case 6:
          text7 = text;
          break;
        case 7:
          text8 = text;
          break;
        case 8:
          text9 = text;
          break;
        case 9:
          text10 = text;
          break;
        default:
          moreTexts.put(i, text);
          break;
        }
      }
      
      public void setText(int col, String text) {
        getTextView(col).setText(text);
      }
    }
  }
}
