/*
 * Builds a horizontal form row made of a label followed by one input widget chosen by an input
 * type: a text field, a text field with an extra button, a select, a time picker or a toggle,
 * while TYPE_BUTTON adds no input widget. The type is fixed at construction, either from the
 * constructor argument or from XML attributes, and init creates only the matching widget. Each
 * setter, getter and validate therefore routes through a switch on inputType to the one field that
 * is non-null. Values travel as strings, with toggles mapped to "Y" and "N". validate records a
 * message that getVerifyError later returns, falling back to one built from the label.
 */
package com.sylarix.mobile.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sylarix.mobile.BaseActivity;
import com.sylarix.mobile.util.DeviceParams;
import com.sylarix.mobilebiz.eldevan.R;

public class InputView extends LinearLayout {
	/**
	 * The input type picks which widget init creates and which field the switch-based methods use.
	 * TYPE_BUTTON has no case in init, so such a row holds only its label.
	 */
	public static final int TYPE_TEXT = 1;
	public static final int TYPE_SELECT = 2;
	public static final int TYPE_TIME = 3;
	public static final int TYPE_TOGGLE = 4;
	public static final int TYPE_BUTTON = 5;
	public static final int TYPE_TEXT_EXTEND = 6;
	
	protected int inputType;
	/**
	 * When 1, init appends a red bold asterisk to the label, so it must be set before init runs.
	 */
	protected int color;
	protected TextView lable;
	
	protected CustomEditText input;
	protected SelectView select;
	protected CustomTimePicker timePicker;
	protected ToggleButton toggleButton;
	
	private Button extendButton;
	
	private String verifyError;
	private final int background = 0;
	/**
	 * True only for views built in code; it makes onTouchEvent report every event as handled.
	 */
	private boolean initFlag;
	/**
	 * Passed on to the child widgets, and also picks the label and input layout weights in init.
	 * It is true for views built in code and comes from the XML attribute otherwise, with false as
	 * the default.
	 */
	private boolean newActivityInput;

	/**
	 * Builds the row in code with default styles, a single line and editing enabled. Padding is
	 * 10dp on the left and 5dp on the other sides, scaled by screen density: at density 2.0 that
	 * is 20px left and 10px top, right and bottom. It is applied to the row and to the text,
	 * select or time child.
	 */
	public InputView(Context context,int inputType){
		super(context);
		initFlag = true;
		this.inputType = inputType;
		newActivityInput = true;
		init(context,null,null,R.style.input_lable,R.style.input_text,false,1);
		setGravity(Gravity.CENTER_VERTICAL);
		float density = DeviceParams.density(context);
		int _top = (int)(5f*density);
		int _left = (int)(10f*density);
		int _right = _top;
		int _bottom = _top;
		setPadding(_left, _top, _right, _bottom);
		switch (inputType) {
			case TYPE_TEXT:
				input.setPadding(_left, _top, _right, _bottom);
				break;
			case TYPE_SELECT:
				select.setPadding(_left, _top, _right, _bottom);
				break;
			case TYPE_TIME:
				timePicker.setPadding(_left, _top, _right, _bottom);
				break;
			case TYPE_TEXT_EXTEND:
				input.setPadding(_left, _top, _right, _bottom);
				break;				
		}
	}
	
	/**
	 * Same as the two-argument constructor, with a label text.
	 */
	public InputView(Context context,int inputType,String lable){
		super(context);
		initFlag = true;
		this.inputType = inputType;
		newActivityInput = true;
		init(context,null,lable,R.style.input_lable,R.style.input_text,false,1);
		setGravity(Gravity.CENTER_VERTICAL);
		float density = DeviceParams.density(context);
		int _top = (int)(5f*density);
		int _left = (int)(10f*density);
		int _right = _top;
		int _bottom = _top;
		setPadding(_left, _top, _right, _bottom);
		switch (inputType) {
			case TYPE_TEXT:
				input.setPadding(_left, _top, _right, _bottom);
				break;
			case TYPE_SELECT:
				select.setPadding(_left, _top, _right, _bottom);
				break;
			case TYPE_TIME:
				timePicker.setPadding(_left, _top, _right, _bottom);
				break;
			case TYPE_TEXT_EXTEND:
				input.setPadding(_left, _top, _right, _bottom);
				break;				
		}
	}
	
	public InputView(Context context,int inputType,String lable,int color){
		super(context);
		initFlag = true;
		this.inputType = inputType;
		newActivityInput = true;
		// Assigned before init because init reads color to decide on the asterisk.
		this.color = color;
		init(context,null,lable,R.style.input_lable,R.style.input_text, false,1);
		setGravity(Gravity.CENTER_VERTICAL);
		float density = DeviceParams.density(context);
		int _top = (int)(5f*density);
		int _left = (int)(10f*density);
		int _right = _top;
		int _bottom = _top;
		setPadding(_left, _top, _right, _bottom);
		switch (inputType) {
			case TYPE_TEXT:
				input.setPadding(_left, _top, _right, _bottom);
				break;
			case TYPE_SELECT:
				select.setPadding(_left, _top, _right, _bottom);
				break;
			case TYPE_TIME:
				timePicker.setPadding(_left, _top, _right, _bottom);
				break;
			case TYPE_TEXT_EXTEND:
				input.setPadding(_left, _top, _right, _bottom);
				break;				
		}
	}

	/**
	 * Builds the row from XML: it reads the label, read-only flag, line count, type, color, styles
	 * and newActivityInput from the InputView styleable. initFlag stays false here, so touch
	 * handling falls through to LinearLayout.
	 */
	public InputView(Context context, AttributeSet attrs) {
		super(context,attrs);
		
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.InputView);
		
		//lable
		String lable = ta.getString(R.styleable.InputView_lable);
		
		//input
		boolean readOnly = ta.getBoolean(R.styleable.InputView_readOnly, false);
		int lines = ta.getInt(R.styleable.InputView_lines, 1);
		// The XML default type is TYPE_TEXT.
		inputType = ta.getInt(R.styleable.InputView_input_type, TYPE_TEXT);
		
		color = ta.getInt(R.styleable.InputView_color, 0);
		
		//style
		int lableStyle = ta.getResourceId(R.styleable.InputView_lable_style, R.style.input_lable);
		int inputStyle = ta.getResourceId(R.styleable.InputView_input_style, R.style.input_text);
		newActivityInput = ta.getBoolean(R.styleable.InputView_newActivityInput, false);
		
		// Recycled before init, since every value needed has already been copied out.
		ta.recycle();
		
		init(context,attrs,lable,lableStyle,inputStyle, readOnly,lines);
	}
	
	/**
	 * @param context
	 * @param attrs 属性集合
	 * @param lable 标签
	 * @param lableStyle 标签样式
	 * @param inputStyle 内容样式
	 */
	private void init(Context context,AttributeSet attrs,String lable,
			int lableStyle,int inputStyle,boolean readOnly,int lines){
		setOrientation(HORIZONTAL);
		//TextView
		lable = lable != null ? lable: "";
		// Example: label "Name" with color 1 becomes "Name<font color='red'><b>*</b></font>",
		// which Html.fromHtml renders as Name followed by a red bold star. This marked-up string
		// is also what the child widgets receive.
		lable = this.color == 1 ? lable +"<font color='red'><b>"+"*"+"</b></font>" :lable; 
		
		this.lable = new TextView(context);
		this.lable.setText(Html.fromHtml(lable ));
		
		// In the layout editor, fixed black 14sp text is used instead of the style resource.
		if(!isInEditMode()) this.lable.setTextAppearance(context, lableStyle);
		else {
			this.lable.setTextColor(Color.BLACK);
			this.lable.setTextSize(14);
		}
		
		LinearLayout.LayoutParams lp = null;
		LinearLayout.LayoutParams lpInput = null;
		//inputType=YES/NO时单独处理
		if(!newActivityInput){
			lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			lp.weight = 1;			
			lpInput = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		}else if(inputType == TYPE_TOGGLE){
			lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
			lp.weight = 1;			
			lpInput = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		}else{
			lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			lpInput = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
			lpInput.weight = 1;
		}
		
		// These margins are raw pixels, not scaled by density.
		lp.leftMargin = 8;
		lpInput.leftMargin = 5;
		
		addView(this.lable, lp);

		
		switch (inputType) {
		case TYPE_TEXT://文本输入
			// A multi-line field always gets false for newActivityInput; only single-line fields
			// get the row's value.
			input = new CustomEditText(context,attrs,lable, lines==1?newActivityInput:false);
			input.setBackgroundResource(0);
			if(!isInEditMode()) input.setTextAppearance(context, inputStyle);
			
			
			input.setLines(lines);
			addView(input, lpInput);
			break;
		case TYPE_TEXT_EXTEND://带扩展按钮的文本输入框
			//文本输入
			input = new CustomEditText(context,attrs,lable, lines==1?newActivityInput:false,true);
			input.setBackgroundResource(0);
			if(!isInEditMode()) input.setTextAppearance(context, inputStyle);
			input.setLines(lines);
		
			addView(input, lpInput);//添加文本框
			
			//扩展按钮
		    LayoutParams extendButtonParams=new LinearLayout.LayoutParams(BaseActivity.dip2px(context, 23),LayoutParams.FILL_PARENT);
			extendButtonParams.setMargins(0, 5, 4, 5);
			extendButton = new Button(context);
			extendButton.setText("");
			extendButton.setBackgroundResource(R.drawable.yuyin);
			
			
			//扩展小箭头
		    TextView extendTextView=new TextView(context);
		    extendTextView.setBackgroundColor(Color.WHITE);
		    Drawable drawable = this.getResources().getDrawable(R.drawable.icon_arrow);
		    extendTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
		    
			LinearLayout.LayoutParams extendTextViewParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.FILL_PARENT);
			extendTextViewParams.setMargins(0, 0, 14, 0);
			
			//添加扩展按钮和小箭头
			addView(extendButton, extendButtonParams);
			addView(extendTextView, extendTextViewParams);
			
			break;
		case TYPE_SELECT://下拉选择
			select = new SelectView(context,attrs,lable,newActivityInput);
			select.setBackgroundResource(0);
			
			
			select.setTextAppearance(context, inputStyle);
			
			addView(select, lpInput);
			break;
		case TYPE_TIME://时间选择
			timePicker = new CustomTimePicker(context,attrs,lable,newActivityInput);
			timePicker.setBackgroundResource(0);
			timePicker.setTextAppearance(context, inputStyle);
			addView(timePicker, lpInput);
			break;
		case TYPE_TOGGLE:
			toggleButton = new ToggleButton(context);
			// Toggles wrap their width whichever branch built lpInput.
			lpInput.width = LayoutParams.WRAP_CONTENT;
			addView(toggleButton, lpInput);
			break;
		default:
			break;
		}
		// Runs last because setEditAble reaches into the widget just created; for TYPE_BUTTON it
		// does nothing.
		setEditAble(!readOnly);
	}
	
	/**
	 * 设置显示文本，根据不同类型显示文字不同
	 * @param value
	 */
	public void setText(String value){
		switch (inputType) {
		case TYPE_TEXT:
			input.setText(value);
			break;
		case TYPE_TEXT_EXTEND:
			input.setText(value);
			break;
		case TYPE_SELECT:
			select.setSelectedValue(value);
			break;
		case TYPE_TIME:
			timePicker.setTime(value);
			break;
		case TYPE_TOGGLE:
			// Only the exact string "Y" checks the toggle; null or any other value unchecks it.
			toggleButton.setChecked("Y".equals(value));
			break;
		default:
			break;
		}
	}
	
	/**
	 * 设置校验
	 * @param verify
	 */
	public void setVerify(int verify){
		// Only the text types create input, so this method and setVerifys must be called only on
		// TYPE_TEXT or TYPE_TEXT_EXTEND rows.
		input.setVerify(verify);
	}
	
	/**
	 * 设置校验（复杂校验）
	 * @param verifys
	 */
	public void setVerifys(String verifys){
		input.setVerifys(verifys);
	}
	
	/**
	 * 获取值，不同类购值返回不同
	 * @return
	 */
	public String getText(){
		// TYPE_BUTTON and unknown types return the empty string.
		String value = "";
		switch (inputType) {
		case TYPE_TEXT:
			value = input.getText().toString();
			break;
		case TYPE_TEXT_EXTEND:
			value = input.getText().toString();
			break;		
		case TYPE_SELECT:
			value = select.getText().toString();
			break;
		case TYPE_TIME:
			value = timePicker.getText().toString();
			break;
		case TYPE_TOGGLE:
			value = toggleButton.isChecked()?"Y":"N"; 
			break;
		default:
			break;
		}
		return value;
	}
	
	/**
	 * 设置是否可编辑
	 * @param editable
	 */
	public void setEditAble(boolean editable){
		switch (inputType) {
		case TYPE_TEXT:
			input.setEditAble(editable);
			break;
		case TYPE_TEXT_EXTEND:
			input.setEditAble(editable);
			// The extend button follows the field's editable state.
			extendButton.setEnabled(editable);
			break;		
		case TYPE_SELECT:
			select.setSelectAble(editable);
			break;
		case TYPE_TIME:
			timePicker.setSelectAble(editable);
			break;
		case TYPE_TOGGLE:
			toggleButton.setEnabled(editable);
			break;			
		}
	}
	
	/**
	 * 校验
	 * @return
	 */
	public boolean validate(){
		boolean res = true;
		// Rows that are INVISIBLE or GONE always pass.
		if(this.getVisibility() != View.VISIBLE){
			return res;
		}
		switch (inputType) {
		case TYPE_TEXT:
			res = input.validate();
			// Only the text types record a message. Select and time failures leave verifyError as
			// it is, so getVerifyError falls back to the label-based text.
			verifyError = input.getVerifyError();
			break;
		case TYPE_TEXT_EXTEND:
			res = input.validate();
			verifyError = input.getVerifyError();
			break;		
		case TYPE_SELECT:
			res = select.isSelected();
			break;
		case TYPE_TIME:
			// A time row passes once its time string is non-empty; toggle and button rows always
			// pass.
			res = !"".equals(timePicker.getTime());
			break;
		default:
			break;
		}
		return res;
	}
	
	public void setOnSelectedListener(SelectView.OnSelectedListener listener){
		if(inputType==TYPE_SELECT){
			select.setOnSelectedListener(listener);
		}
	}
	
	public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener){
		if(inputType==TYPE_TOGGLE){
			toggleButton.setOnCheckedChangeListener(listener);
		}
	}
	
	public void setOnExtendClickListener(OnClickListener extendClickListener){
		// extendButton exists only for TYPE_TEXT_EXTEND, so other types must not call this.
		this.extendButton.setOnClickListener(extendClickListener);
	}
	
	public void addTextChangedListener(TextWatcher watcher){
		if(inputType==TYPE_TEXT||inputType==TYPE_TEXT_EXTEND){
			input.addTextChangedListener(watcher);
		}
	}

	public void setLableText(String value){
		lable.setText(Html.fromHtml(value));
	}
	
	public String getLableText(){
		return lable.getText().toString();
	}
	
	public CustomEditText getEditText(){
		return input;
	}
	
	public SelectView getSelectView(){
		return select;
	}
	
	public CustomTimePicker getTimePicker(){
		return timePicker;
	}
	
	public ToggleButton getToggleButton(){
		return toggleButton;
	}

	public String getVerifyError() {
		// With no recorded message, builds "请选择" plus the label's shown text and stores it. Later
		// calls return that text until a text-type validate overwrites it. With color 1 the shown
		// label includes its star.
		if(verifyError==null||"".equals(verifyError)){
			verifyError = "请选择"+lable.getText().toString();
		}
		return verifyError;
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Forwards touches on the row to the text, select or time child, so a tap anywhere on the
		// row reaches the input; TYPE_TEXT_EXTEND is not forwarded.
		switch (inputType) {
		case TYPE_TEXT:
			input.onTouchEvent(event);
			break;
		case TYPE_SELECT:
			select.onTouchEvent(event);
			break;
		case TYPE_TIME:
			timePicker.onTouchEvent(event);
			break;
		}
		// Views built in code consume every touch; XML views return LinearLayout's own result.
		return initFlag?true:super.onTouchEvent(event);
	}
	
	@Override
	public void setOnClickListener(OnClickListener l) {
		// Text fields would otherwise take the tap themselves, so the listener is set on them as
		// well as on the row.
		if(inputType==TYPE_TEXT||inputType==TYPE_TEXT_EXTEND){
			input.setOnClickListener(l);
		}
		super.setOnClickListener(l);
	}
	/**
	 * 设置背景
	 * @param position 0-单独 1-之上 2-中间 3-之下
	 */
	public void setPosition(int position){
		// Any other position leaves the background unchanged.
		switch (position) {
		case 0:
			setBackgroundResource(R.drawable.input_panel_nor);
			break;
		case 1:
			setBackgroundResource(R.drawable.input_above_nor);
			break;
		case 2:
			setBackgroundResource(R.drawable.input_mid_nor);
			break;
		case 3:
			setBackgroundResource(R.drawable.input_below_nor);
			break;	
		default:
			break;
		}
	}
	/**
	 * 获取配置CustomEditText
	 * @return
	 */
	public CustomEditText getCustomEditText() {
		// Same result as getEditText: input, or null for the non-text types.
		if(input != null) return input;
		return null;
	}
}
