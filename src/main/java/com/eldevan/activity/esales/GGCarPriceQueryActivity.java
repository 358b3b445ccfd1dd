/*
 * Lets the user look up new-car purchase prices by one of three inputs (plate number, brand and
 * model, or VIN) and return the chosen row to the caller. The `selected` field, set by focus
 * changes on the three edit boxes, decides which input is filtered and sent to
 * `GGCarPriceQueryModel`. Its success callback fills the list, resets the selection and switches
 * the screen from input mode to result mode. Tapping a row toggles `clickPosition` and
 * `hmCarTypePrice`, which the inner adapter reads when drawing radio icons. The choice button
 * returns the map in the result intent, with its price cut to 90% when the checkbox is ticked.
 */
package com.eldevan.activity.esales;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldevan.R;
import com.eldevan.common.BaseActivity;
import com.eldevan.common.MyActivityManager;
import com.eldevan.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class GGCarPriceQueryActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,View.OnFocusChangeListener {

	private ImageButton ibBack;
	private CarTypeListViewAdapter laCarType;
	private Button btQueryChange; // 重新查询
	private Button btChoice; // 选择车型
	private Button btQuery; // 查询
	private LinearLayout llContent; // 车型框集合，用于查询后隐藏
	private LinearLayout llLicenseNo; // 车牌号框
	private ImageView ivSelect1;  // 车牌号选择框
	private EditText etLicenseNo; // 车牌号编辑框
	private LinearLayout llCarName; // 品牌型号框
	private ImageView ivSelect2; // 品牌型号选择框
	private EditText etCarName; // 品牌型号编辑框
	private LinearLayout llVinCode; // VIN码框
	private ImageView ivSelect3; // VIN码选择框
	private EditText etVinCode;  // VIN码编辑框
	private TextView tvHint;      // 提示语
	private ListView lvCarType; // 车型显示列表
	/**
	 * Rows from the last successful query; each map is read by the keys "StandardName",
	 * "Marketdate" and "Purchaseprice", and `onItemClick` indexes into it by list position.
	 */
	private ArrayList<HashMap<String,String>> lsCarTypePrice;
	// 默认选择车牌编辑框
	private int selected = 1;
	// 九折选项区域
	private RelativeLayout rlJiuZhe;
	/**
	 * Index of the ticked row, or -1 for none; the adapter compares each position with it to pick
	 * the checked or unchecked radio image.
	 */
	private int clickPosition = -1;
	// 险种代码
	private String riskCode;
	/**
	 * When ticked at the moment of choosing, the returned "Purchaseprice" is replaced by its
	 * rounded 90% value.
	 */
	private CheckBox jiuzheCheck;
	// 车型
	private HashMap<String,String> hmCarTypePrice = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.gg_layout_carprice_query);
		
		//记录actviity
		MyActivityManager.getInstance().addActivity(this);
		
		// 初始化变量
		riskCode = this.getIntent().getExtras().getString("riskCode");
		jiuzheCheck = (CheckBox)findViewById(R.id.jiuzheCheck);

		ibBack = (ImageButton)findViewById(R.id.ib_back);
		btQueryChange = (Button)findViewById(R.id.bt_query_change);
		btChoice = (Button)findViewById(R.id.bt_choice);
		llContent = (LinearLayout)findViewById(R.id.ll_content);
		llLicenseNo = (LinearLayout)findViewById(R.id.ll_licenseno);
		ivSelect1 = (ImageView)findViewById(R.id.ib_select1);
		etLicenseNo = (EditText)findViewById(R.id.et_licenseno);
		llCarName = (LinearLayout)findViewById(R.id.ll_carname);
		ivSelect2 = (ImageView)findViewById(R.id.ib_select2);
		etCarName = (EditText)findViewById(R.id.et_carname);
		llVinCode = (LinearLayout)findViewById(R.id.ll_vincode);
		ivSelect3 = (ImageView)findViewById(R.id.ib_select3);
		etVinCode = (EditText)findViewById(R.id.et_vincode);
		btQuery = (Button)findViewById(R.id.bt_query);
		tvHint = (TextView)findViewById(R.id.tv_hint);
		lvCarType = (ListView)findViewById(R.id.lv_cartype_list);
		// Passing null gives the adapter its own empty list, so the list shows nothing until the
		// first query succeeds.
		laCarType = new CarTypeListViewAdapter(this, null);
		rlJiuZhe = (RelativeLayout)findViewById(R.id.jiugong1);
		lvCarType.setAdapter(laCarType);
		
		ibBack.setOnClickListener(this);
		btQueryChange.setOnClickListener(this);
		llLicenseNo.setOnClickListener(this);
		// Focus on any of the three boxes, by typing or by tapping its row, is what updates
		// `selected` and the radio icons.
		etLicenseNo.setOnFocusChangeListener(this);
		etCarName.setOnFocusChangeListener(this);
		etVinCode.setOnFocusChangeListener(this);
		llCarName.setOnClickListener(this);
		llVinCode.setOnClickListener(this);
		btChoice.setOnClickListener(this);
		btQuery.setOnClickListener(this);
		lvCarType.setOnItemClickListener(this);		
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			this.finish();
			break;
		case R.id.bt_choice:
			// 已选择车型时返回结果，否则提示选择
			if (hmCarTypePrice != null) {
				// The price is overwritten in the same map held by `lsCarTypePrice`, e.g. "12345"
				// becomes 12345 * 0.9 = 11110.5, rounded to "11111"; a non-integer price makes
				// `parseInt` throw.
				if(jiuzheCheck.isChecked()) {
					String jiuzheprice = hmCarTypePrice.get("Purchaseprice");
					hmCarTypePrice.remove("Purchaseprice");
					jiuzheprice = String.valueOf((int)(Math.round(Integer.parseInt(jiuzheprice)*0.9)));
					hmCarTypePrice.put("Purchaseprice", jiuzheprice);
				}
				Intent intent=new Intent();  
				intent.putExtra("hmCarTypePrice", hmCarTypePrice);  
				// -1 equals `Activity.RESULT_OK`, so the caller receives the map under the extra
				// "hmCarTypePrice".
				setResult(-1, intent); 
	            finish();  
			} else {
		        Toast.makeText(this, "请选择新车购置价",Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.bt_query_change:
			// Switches back to input mode; the earlier results and the ticked row are kept until
			// the next successful query replaces them.
			btQueryChange.setVisibility(View.INVISIBLE);
			btChoice.setVisibility(View.INVISIBLE);
			lvCarType.setVisibility(View.INVISIBLE);
			llContent.setVisibility(View.VISIBLE);
			btQuery.setVisibility(View.VISIBLE);
			tvHint.setVisibility(View.VISIBLE);
			// 隐藏九折选项
			rlJiuZhe.setVisibility(View.INVISIBLE);
			
			break;
		case R.id.ll_licenseno:
			// Tapping anywhere on the row focuses its edit box, which fires `onFocusChange` and so
			// selects that search mode.
			etLicenseNo.setFocusable(true);
			etLicenseNo.setFocusableInTouchMode(true);
			etLicenseNo.requestFocus();
			break;
		case R.id.ll_carname:
			etCarName.setFocusable(true);
			etCarName.setFocusableInTouchMode(true);
			etCarName.requestFocus();
			break;
		case R.id.ll_vincode:
			etVinCode.setFocusable(true);
			etVinCode.setFocusableInTouchMode(true);
			etVinCode.requestFocus();
			break;
		case R.id.bt_query:
			
			// 隐藏键盘
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);  
	        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
	                InputMethodManager.HIDE_NOT_ALWAYS); 

			String stLicenseNo = "";
			String stCarName = "";
			String stVinCode = "";
			
			// Only the field matching `selected` is read and filtered; the other two are sent as
			// empty strings.
			if (selected == 1) {
				stLicenseNo = etLicenseNo.getText().toString();
				stLicenseNo = StringFilter1(stLicenseNo);
			} else if (selected == 2) {	
				stCarName = this.etCarName.getText().toString();
				stCarName = StringFilter1(stCarName);
			} 
			if (selected == 3) {
				stVinCode = this.etVinCode.getText().toString();
				// The length check runs on the raw text before filtering; `break` leaves the
				// switch, so no query is sent for a VIN under 8 characters.
				if (stVinCode.length() < 8) {
					ToastUtil.show(this, "VIN码至少输入8位字符", 0, Gravity.CENTER, 0, 0);
					break;
				}
				stVinCode = StringFilter2(stVinCode);			
			}
			
			// A new model is built for each query, and results come back only through the success
			// listener.
			GGCarPriceQueryModel model = new GGCarPriceQueryModel(this);
			model.getData(
					stLicenseNo,
					stCarName,
					stVinCode,
					this.riskCode,
					//  成功回调函数
					new GGCarPriceQueryModel.OnSuccessListener() {						
						@Override
						public void onSuccess(ArrayList<HashMap<String, String>> lsCarTypePrice) {
							GGCarPriceQueryActivity.this.lsCarTypePrice = lsCarTypePrice;
							// A new result set invalidates any earlier pick, so both the index and
							// the chosen map are cleared before the adapter redraws.
							GGCarPriceQueryActivity.this.clickPosition = -1;
							GGCarPriceQueryActivity.this.hmCarTypePrice = null;
							GGCarPriceQueryActivity.this.laCarType.replaceAll(lsCarTypePrice);	
							// On a null list the adapter is emptied by `replaceAll` and the screen
							// stays in input mode.
							if (lsCarTypePrice != null) {
								btQueryChange.setVisibility(View.VISIBLE);
								btChoice.setVisibility(View.VISIBLE);
								lvCarType.setVisibility(View.VISIBLE);
								llContent.setVisibility(View.INVISIBLE);
								btQuery.setVisibility(View.INVISIBLE);
								tvHint.setVisibility(View.INVISIBLE);
								rlJiuZhe.setVisibility(View.VISIBLE);
							}
						}
			});
		}
	}
		

	/**
	 * Each `selectN` marks one radio image as checked and the other two as unchecked, and records
	 * the mode number 1, 2 or 3 used by the query branch.
	 */
	void select1() {
		ivSelect1.setImageResource(R.drawable.radio_checked);
		ivSelect2.setImageResource(R.drawable.radio_unchecked);
		ivSelect3.setImageResource(R.drawable.radio_unchecked);
		this.selected = 1;
	}
	
	void select2() {
		ivSelect1.setImageResource(R.drawable.radio_unchecked);
		ivSelect2.setImageResource(R.drawable.radio_checked);
		ivSelect3.setImageResource(R.drawable.radio_unchecked);
		this.selected = 2;
	}
	
	void select3() {
		ivSelect1.setImageResource(R.drawable.radio_unchecked);
		ivSelect2.setImageResource(R.drawable.radio_unchecked);
		ivSelect3.setImageResource(R.drawable.radio_checked);
		this.selected = 3;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Tapping the ticked row again clears the choice: e.g. taps on rows 2, 2 leave
		// `clickPosition` at -1 and `hmCarTypePrice` null, while taps on rows 2, 3 leave row 3
		// chosen.
		hmCarTypePrice = lsCarTypePrice.get(position);
	
		if (position != this.clickPosition) {
			this.clickPosition = position;
		} else {
			this.clickPosition = -1;
			hmCarTypePrice = null;
		}
		
		laCarType.notifyDataSetChanged();
	}

	// 当编辑框获取焦点时选中对应的框
	@Override
	public void onFocusChange(View v, boolean hasFocus) { 
		// Losing focus changes nothing, so the last box to gain focus stays selected.
		if (hasFocus == false) {
			return;
		}
		switch (v.getId()) {
		case R.id.et_licenseno :
			this.select1();
			break;
		case R.id.et_carname :
			this.select2();
			break;
		case R.id.et_vincode :
			this.select3();
			break;
		}
	}
	
	// 车牌号、品牌型号筛选（去除特殊字符）
	public String StringFilter1(String text) throws PatternSyntaxException {
		// Removes every run of the listed ASCII and full-width punctuation, then trims, e.g. "
		// AB!12  " becomes "AB12".
		String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\]<>/?~！@#￥%&*（）——+|{}【】‘；：”“’。，、？]{1,}";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(text);
		return m.replaceAll("").trim();
	}
	// VIN筛选（去除特殊字符，保留#）
	public String StringFilter2(String text) throws PatternSyntaxException {
		// Same removal and trim as `StringFilter1`, applied to VIN input.
		String regEx = "[`~!@$%^&*()+=|{}':;',\\[\\]<>/?~！@￥%&*（）——+|{}【】‘；：”“’。，、？]{1,}";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(text);
		return m.replaceAll("").trim();
	}
	
	/**
	 * 
	 * 配置车型列表项
	 * 
	 */
	public class CarTypeListViewAdapter extends SimpleBaseAdapter<HashMap<String,String>>{

		public CarTypeListViewAdapter(Context context,List<HashMap<String,String>> data) {
			super(context,data);
		}
		
		@Override
		public int getItemResource() {
			return R.layout.gg_item_carprice_query;
		}
		
		@Override
		public View getItemView(final int position, View convertView,ViewHolder holder) {

			// 当前记录项的数据
			HashMap<String,String> hmCarType = (HashMap<String,String>) this.getItem(position);
			
			ImageView ibSelect = holder.getView(R.id.ib_select);
			// Reads the outer activity's `clickPosition`, so `notifyDataSetChanged` in
			// `onItemClick` is enough to move the tick.
			if (position == clickPosition){
				ibSelect.setBackgroundResource(R.drawable.radio_checked);
			} else {
				ibSelect.setBackgroundResource(R.drawable.radio_unchecked);
			}
			
			TextView tvStandardName = holder.getView(R.id.tv_standardname);
			tvStandardName.setText(hmCarType.get("StandardName"));
			
			TextView tvMarketDate = holder.getView(R.id.tv_marketdate);
			tvMarketDate.setText(hmCarType.get("Marketdate"));
			
			TextView tvPurchasePrice = holder.getView(R.id.tv_purchaseprice);
			tvPurchasePrice.setText(hmCarType.get("Purchaseprice"));
			
			TextView tvKindredprice = holder.getView(R.id.tv_compare_price);
			// The comparison column shows the rounded 90% price, the same value the choice button
			// returns when the checkbox is ticked.
			tvKindredprice.setText(("" + (int)(Math.round(0.9*Integer.parseInt(hmCarType.get("Purchaseprice"))))));
			
			// Returns the recycled row view that the holder wraps, already filled in.
			return convertView;
		}
	}
	 /**
     * BaseAdapter对象的通用类(封装)
     * @param <T>
     */
    public  abstract class SimpleBaseAdapter<T> extends BaseAdapter{

        protected Context context;

        protected List<T> data;

        public SimpleBaseAdapter(Context context,List<T> data){

            this.context = context;
            // Works on its own copy, so later changes to the caller's list do not reach the
            // adapter.
            this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            // Positions past the end give null instead of throwing.
            return position >= data.size() ? null : data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // A row layout is inflated only when no recycled view is offered, and its holder
            // travels with it as the view's tag.
            if (convertView == null) {
                // 用来对应当前的convertView
                convertView = View.inflate(context, getItemResource(), null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // 外传的convertView值是一行显示内容的视图
            return  this.getItemView(position, convertView, holder);
        }

        /**
         * 子类数据项Item的布局资源ID返回的方法（数据项）
         */
        abstract public int getItemResource();

        /**
         * 返回每个数据行中包含的视图对象ID属性信息
         * @param position
         * @param convertView
         * @param holder
         * @return
         */
        abstract public View getItemView(final int position, View convertView,ViewHolder holder);

        /**
         *
         * 添加方法（Func）
         * @param elem
         */
        public void addAll(List<T> elem){

            // Each mutator ends with `notifyDataSetChanged` so the list redraws from the updated
            // data.
            data.addAll(elem);
            notifyDataSetChanged();
        }
        /**
         *
         * 删除方法（Func）
         * @param elem
         */
        public void remove(T elem){

            data.remove(elem);
            notifyDataSetChanged();
        }
        public void remove(int index){
            data.remove(index);
            notifyDataSetChanged();
        }

        /**
         * 更新数据的方法
         * @param elem
         */
        public void replaceAll(List<T> elem){

            // The incoming list is copied after clearing, and null simply leaves the adapter
            // empty.
            data.clear();
            data.addAll(elem == null ? new ArrayList<T>() : new ArrayList<T>(elem));
            notifyDataSetChanged();
        }

        /***
         *  当前类的缓冲策略，使用SparseArray的原因：
         *          占用内存更小，效率更高
         */
        public  class ViewHolder {

            // 按资源ID缓存子视图
            private SparseArray<View> views;
            private View convertView;

            public ViewHolder(View convertView){

                views = new SparseArray<>();
                this.convertView = convertView;
            }

            @SuppressWarnings("unchecked")
            public <T extends View> T getView(int resId){

                // The first lookup of an id searches the row view; later lookups come from the
                // cache, including a null result, which is stored and searched for again next
                // time.
                View v = views.get(resId);
                if (v == null){
                    v = convertView.findViewById(resId);
                    // 不存在就put，存在则直接取出key对应的value
                    views.put(resId,v);
                }
                return (T)v;
            }
        }

    }
}
