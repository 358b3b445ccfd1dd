/*
 * Adds to the platform EditText a title, a numeric verify code, a '|'-separated rule string and a
 * comma list of forbidden substrings, all read from XML attributes or setters. In newActivityInput
 * mode the field cannot be typed into. A tap starts EditTextActivity with the current text and
 * rules, and a one-shot broadcast receiver writes the returned text back. validate() checks the
 * verify code, then the forbidden substrings, then the Length rules, and stops at the first
 * failure, leaving its message in verifyError. getMaxLenght derives a maximum length from the same
 * code and rules.
 */
package com.sylarix.mobile.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.sylarix.mobile.EditTextActivity;
import com.sylarix.mobile.util.ValidateUtils;
import com.sylarix.mobilebiz.eldevan.R;

import java.util.regex.Pattern;

public class CustomEditText extends EditText {
    
    protected Context context;
    
    private String title;
    private String hint;
    private String defText;
    /**
     * Selects one case in validate(). Codes with no case there go straight to the
     * forbidden-substring and Length checks. In setVerify, code 8 also switches the input to
     * password type.
     */
    private int verify;
    /**
     * Rule string such as "Length>=2 | Length<=10". It is split on '|' with any surrounding
     * spaces, and only entries beginning with "Length" are acted on.
     */
    private String verifys;
    /**
     * Message from the last failed validate() call; a later passing call does not clear it.
     */
    private String verifyError;
    /**
     * Holds the background removed when editing is turned off, so it can be put back when editing
     * is turned on again.
     */
    private Drawable background;
    private boolean editAble = true;
    private boolean newActivityInput;
    private Drawable rightCompoundDrawable;
    
    private boolean upperCase;
    /**
     * Comma-separated substrings that validate() rejects; with "a,b", any text containing a or b
     * fails.
     */
    private String notContains;
    
    /**
     * Broadcast action the receiver registered on tap listens for; the sender must put the new
     * value in a "text" extra.
     */
    public static final String ACTION = "CustomEditText";
    
    private static final String TAG = "CustomEditText";
    
    public CustomEditText(Context context, String title, boolean newActivityInput) {
        this(context, null, title, newActivityInput);
    }
    
    public CustomEditText(Context context, AttributeSet attrs, String title,
            boolean newActivityInput) {
        this(context, attrs, title, newActivityInput, false);
    }
    
    public CustomEditText(Context context, AttributeSet attrs, String title,
            boolean newActivityInput, boolean extend) {
        super(context, attrs);
        this.context = context;
        // Html.fromHtml turns markup and entities in the title into plain text; in the layout
        // editor the raw title is kept.
        if (!isInEditMode()) {
            this.title = Html.fromHtml(title).toString();
        } else {
            this.title = title;
        }
        // Captures any hint applied from XML by the super constructor, so it can be forwarded to
        // the input activity.
        CharSequence cs = getHint();
        if (cs != null) {
            this.hint = cs.toString();
        }
        this.newActivityInput = newActivityInput;
        // Attributes are read by fixed index: 4 verify, 1 verifys, 0 default text, 3 upper case, 2
        // forbidden substrings. The array is recycled once read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomEditText);
        verify = typedArray.getInt(4, 0);
        verifys = typedArray.getString(1);
        defText = typedArray.getString(0);
        upperCase = typedArray.getBoolean(3, false);
        notContains = typedArray.getString(2);
        typedArray.recycle();
        
        setSingleLine(true);
        // In this mode the field only displays a value. The right alignment, the hidden cursor and
        // the arrow icon (left out when extend is true) go with the tap-to-edit flow.
        if (newActivityInput) {
            if(!extend) {
                rightCompoundDrawable = getResources().getDrawable(R.drawable.icon_arrow);
                setCompoundDrawablesWithIntrinsicBounds(null, null, rightCompoundDrawable, null);
                setCompoundDrawablePadding(10);
            }
            setGravity(Gravity.RIGHT);
            setCursorVisible(false);
            // A key listener that consumes nothing and reports input type 0 stops direct typing,
            // so the value changes only through setText.
            setKeyListener(new KeyListener() {
                @Override
                public void clearMetaKeyState(View view, Editable content, int states) { }
                @Override
                public boolean onKeyUp(View view, Editable text, int keyCode, KeyEvent event) { return false; }
                @Override
                public boolean onKeyOther(View view, Editable text, KeyEvent event) { return false; }
                @Override
                public boolean onKeyDown(View view, Editable text, int keyCode, KeyEvent event) { return false; }
                @Override
                public int getInputType() { return 0; }
            });
        }
    }

    /**
     * On finger-up, when the field is editable and in newActivityInput mode, a new receiver is
     * registered on the application context before the activity starts. The event still goes on to
     * EditText so normal focus and click handling run.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP && editAble && newActivityInput) {
            context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
                // isReceive makes the receiver act on the first broadcast only; it then
                // unregisters itself.
                boolean isReceive = false;
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (!isReceive) {
                        isReceive = true;
                        String text = intent.getStringExtra("text");
                        // Returned text is upper-cased when the upperCase attribute is set or
                        // verify is 6 or 9; validate() upper-cases code 6 text the same way.
                        if (upperCase || verify == 6 || verify == 9) {
                            text = text.toUpperCase();
                        }
                        CustomEditText.this.setText(text);
                        CustomEditText.this.context.getApplicationContext().unregisterReceiver(this);
                    }
                }
            }, new IntentFilter(ACTION));
            Intent intent = new Intent(context, EditTextActivity.class);
            intent.putExtra("title", title);
            // An activity with no hint of its own gets the title as its hint.
            intent.putExtra("hint", hint == null ? title : hint);
            intent.putExtra("verify", verify);
            intent.putExtra("verifys", verifys);
            intent.putExtra("default_value", defText);
            intent.putExtra("notContains", notContains);
            intent.putExtra("text", getText().toString());
            context.startActivity(intent);
        }
        return super.onTouchEvent(e);
    }
    
    public void setVerify(int verify) {
        this.verify = verify;
        // Only code 8 changes the input type; every other code leaves it as it is.
        if (verify == 8) {
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }
    
    public void setEditAble(boolean editAble) {
        // Acts only when the requested state differs from the current one, taking isClickable() as
        // the current state. Without this, disabling twice would overwrite the saved background
        // with null.
        if ((!editAble && isClickable()) || (editAble && !isClickable())) {
            this.editAble = editAble;
            setFocusable(editAble);
            setFocusableInTouchMode(editAble);
            setClickable(editAble);
            // In newActivityInput mode the cursor, background and icons are left untouched; only
            // focus and clickability change.
            if (!newActivityInput) {
                setCursorVisible(editAble);
                if (editAble) {
                    setBackgroundDrawable(background);
                    setCompoundDrawablesWithIntrinsicBounds(null, null, rightCompoundDrawable, null);
                } else {
                    background = getBackground();
                    setBackgroundDrawable(null);
                    setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
        }
    }

    /**
     * Returns false at the first failed check, with the title plus a message in verifyError. Cases
     * 6 and 10 replace text with an upper-cased or %-stripped copy, and the later checks see that
     * copy.
     */
    public boolean validate() {
        String text = getText().toString();
        switch (verify) {
        case 0:
        case 1:
            if (text == null || "".equals(text)) {
                verifyError = title + "不能为空";
                return false;
            }
            break;
        case 2:
            if (!ValidateUtils.isNum(text)) {
                verifyError = title + "格式不正确";
                return false;
            }
            break;
        case 3:
            if (!ValidateUtils.isMobile(text)) {
                verifyError = title + "格式不正确";
                return false;
            }
            break;
        case 4:
            if (!ValidateUtils.isPhone(text)) {
                verifyError = title + "格式不正确";
                return false;
            }
            break;
        case 5:
            if (!ValidateUtils.isEmail(text)) {
                verifyError = title + "格式不正确";
                return false;
            }
            break;
        case 6:
            // Upper-cased before the format and space checks, so lower-case input is judged as
            // upper case.
            text = text.toUpperCase();
            if (text == null || "".equals(text)) {
                verifyError = title + "不能为空";
                return false;
            }
            if (!ValidateUtils.isLicenseNo(text)) {
                verifyError = title + "格式不正确";
                return false;
            }
            if(text.contains(" ")) {
                verifyError = title + "不能包含空格";
                return false;
            }
            break;
        case 7:
            // IDCardValidate returns an empty string when the text passes; otherwise its message
            // is appended to the title.
            String idcard = ValidateUtils.IDCardValidate(text);
            if (!"".equals(idcard)) {
                verifyError = title + idcard;
                return false;
            }
            break;
        case 9:
            // Text longer than 17 characters fails here with the format message, whatever isNumEng
            // returns.
            if (text.length() > 17 || !(ValidateUtils.isNumEng(text))){
                verifyError = title + "格式不正确";
                return false;
            }
            if (text == null || "".equals(text)) {
                verifyError = title + "不能为空";
                return false;
            }
            break;
        case 10:
            if (text == null || "".equals(text)) {
                verifyError = title + "不能为空";
                return false;
            }
            // A percent sign is removed before the decimal check, so "12.5%" is tested as "12.5".
            text = text.replace("%", "");
            if (!ValidateUtils.isDecimal(text)) {
                verifyError = title + "格式不正确";
                return false;
            }
            break;
        case 12: // 小数格式
        	// Empty text passes this code; only non-empty text must be a decimal.
        	if(text != null && !"".equals(text)){
        		if(!ValidateUtils.isDecimal(text)){
            		verifyError = title + "格式不正确";
            		return false;
            	}
        	}
        	break;
        case 13: //人名格式 
        	if(text == null || "".equals(text)){
        		verifyError = title + "不能为空";
        		return false;
        	}
        	if(!ValidateUtils.isName(text)){
        		verifyError = title + "格式不正确";
        		return false;
        	}
        	break;
        }
        
        // Each entry is tested as a plain substring. With "x,y", the text "axe" fails with the
        // message for x.
        if (notContains != null) {
            String[] arr = notContains.split(",");
            for (int i = 0; i < arr.length; i++) {
                if (text.contains(arr[i])) {
                    verifyError = title + "不能含有" + arr[i];
                    return false;
                }
            }
        }
        
        if (verifys == null || "".equals(verifys))
            return true;
        // Splits on '|' with any whitespace around it, so "Length>2 | Length<9" yields two rules.
        Pattern pattern = Pattern.compile("\\s*\\|\\s*");
        String[] arr = pattern.split(verifys);
        for (int i = 0; i < arr.length; i++) {
            String v = arr[i];
            int len = text.length();
            // Without '=', '>' means strictly longer and '<' strictly shorter: "Length>5" rejects
            // 5 characters and accepts 6.
            if (v.startsWith("Length")) { // 长度校验
                if (v.indexOf("=") < 0) { // 不包含
                    String op;
                    if (v.indexOf('>') > 0) {
                        op = ">";
                        String valueStr = v.substring(v.indexOf(op) + 1);
                        if (len <= Integer.parseInt(valueStr)) {
                            verifyError = title + "长度应大于" + valueStr;
                            return false;
                        }
                    } else if (v.indexOf('<') > 0) {
                        op = "<";
                        String valueStr = v.substring(v.indexOf(op) + 1);
                        if (len >= Integer.parseInt(valueStr)) {
                            verifyError = title + "长度应小于" + valueStr;
                            return false;
                        }
                    }
                } else {
                    // With '=', the character before it picks the operator: "Length>=3" needs at
                    // least 3, "Length<=20" at most 20, and "Length=11" exactly 11. A number part
                    // that does not parse throws NumberFormatException out of validate().
                    if (v.charAt(v.indexOf("=") - 1) == '>') {
                        String op = ">=";
                        String valueStr = v.substring(v.indexOf(op) + 2);
                        if (len < Integer.parseInt(valueStr)) {
                            verifyError = title + "长度应大于或等于" + valueStr;
                            return false;
                        }
                    } else if (v.charAt(v.indexOf("=") - 1) == '<') {
                        String op = "<=";
                        String valueStr = v.substring(v.indexOf(op) + 2);
                        if (len > Integer.parseInt(valueStr)) {
                            verifyError = title + "长度应小于或等于" + valueStr;
                            return false;
                        }
                    } else {
                        String op = "=";
                        String valueStr = v.substring(v.indexOf(op) + 1);
                        if (len != Integer.parseInt(valueStr)) {
                            verifyError = title + "长度应等于" + valueStr;
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }
    
    /**
     * 校验控件内容是否合法
     */
    public boolean validate(String text, int verify, String verifys, String notContains) {
        // Overwrites the field's text and rule state before delegating, so later validate() calls
        // keep using these rules.
        setText(text);
        this.verify = verify;
        this.verifys = verifys;
        this.notContains = notContains;
        return validate();
    }
    
    /**
     * Codes 3, 6 and 7 have fixed maximums. Any other code takes its limit from the last Length
     * rule containing '<': "Length<10" gives 9 and "Length<=10" gives 10. If no such rule exists,
     * the result stays -1.
     */
    public static int getMaxLenght(int verify, String verifys) {
        int maxLength = -1;
        switch (verify) {
        case 3: // 手机号码
            maxLength = 11;
            break;
        case 6: // 车牌
            maxLength = 15;
            break;
        case 7: // 身份证
            maxLength = 18;
            break;
        default:
            if (verifys == null || "".equals(verifys))
                break;
            Pattern pattern = Pattern.compile("\\s*\\|\\s*");
            String[] arr = pattern.split(verifys);
            for (int i = 0; i < arr.length; i++) {
                String v = arr[i];
                if (v.startsWith("Length")) { // 长度校验
                    int m = v.indexOf("<");
                    if (m > 0) {
                        if (v.indexOf("=") < 0) {
                            String s = v.substring(m + 1);
                            maxLength = Integer.parseInt(s) - 1;
                        } else {
                            String s = v.substring(m + 2);
                            maxLength = Integer.parseInt(s);
                        }
                    }
                }
            }
            break;
        }
        return maxLength;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }
    
    public void setDefText(String defText) {
        this.defText = defText;
    }

    public String getVerifyError() {
        return verifyError;
    }

    public void setVerifys(String verifys) {
        this.verifys = verifys;
    }

}
