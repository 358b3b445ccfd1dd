/*
 * Edits one line of text whose title, starting value, hint, input type, length limit and
 * validation rules come from intent extras, then broadcasts the result with action
 * "CustomEditText" and extra "text" and closes. The title-bar finish button, any keyboard editor
 * action and the back key all end in handleTitleBarEvent. The starting text and the isRespond flag
 * are shared between onCreate, that finish path and the back key.
 */
package com.sylarix.mobile;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.sylarix.mobile.util.Notice;
import com.sylarix.mobile.widget.CustomEditText;
import com.sylarix.mobilebiz.eldevan.R;

/**
 * 文本框
 * intent extral content:
 * 1.title
 * 2.verify:校验类型
 * 3.verifys:校验组合
 * 4.default_value:默认值
 * 5.text:内容
 * 6.hint:提示
 * 7.notContains:不能包含的内容
 */
public class EditTextActivity extends BaseActivity {
    /**
     * Validation type from the "verify" extra, 0 when absent; 8 makes the field a password field,
     * 9 fixes the length limit at 17 and 11 appends a percent sign on finish.
     */
    private int verify;
    private String verifys;
    private String notContains;
    private String text;

    private EditText editText;
    private Drawable iconClear;
    /**
     * Set when a finish starts and cleared only from the validation-error dialog, so a second
     * finish request arriving before the activity closes is ignored and sends no second broadcast.
     */
    private boolean isRespond = false;//是否正在处理完成事件

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent
        Intent intent = getIntent();
        // View
        setContentView(R.layout.layout_edittext);
        setTitle(Html.fromHtml(intent.getStringExtra("title")).toString(), "完成");
        // iconClear
        iconClear = getResources().getDrawable(R.drawable.icon_clear);
        // EditText
        editText = (EditText) findViewById(R.id.edittext);
        editText.addTextChangedListener(new TextWatcher() {
            // True while the clear icon is hidden, so the drawable is swapped only when the text
            // crosses between empty and non-empty; starting true lets the setText in onCreate show
            // the icon for a non-empty starting value.
            private boolean isnull = true;

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    if (!isnull) {
                        editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        isnull = true;
                    }
                } else {
                    if (isnull) {
                        editText.setCompoundDrawablesWithIntrinsicBounds(null, null, iconClear, null);
                        isnull = false;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean consumed = false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // Release points in the rightmost 50 pixels count as taps on the clear
                        // icon: on a 480-pixel-wide field any x above 430 clears the text.
                        int curX = (int) event.getX();
                        // 点击右侧清除图标时清空内容
                        if (curX > v.getWidth() - 50 && !TextUtils.isEmpty(editText.getText())) {
                            editText.setText("");
                            // The input type is TYPE_NULL while the touch is passed on, so the
                            // view handles the tap without showing the soft keyboard; the saved
                            // type is then restored.
                            int cacheInputType = editText.getInputType();
                            // 暂时屏蔽输入法
                            editText.setInputType(InputType.TYPE_NULL);
                            editText.onTouchEvent(event);
                            // 恢复原输入类型
                            editText.setInputType(cacheInputType);
                            consumed = true;
                        }
                        break;
                }
                return consumed;
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, such as the keyboard's done key, takes the same path as the
                // title bar's finish button (RIGHT_BUTTON).
                handleTitleBarEvent(RIGHT_BUTTON);
                return true;
            }
        });
        // text
        text = intent.getStringExtra("text");
        verify = intent.getIntExtra("verify", 0);
        verifys = intent.getStringExtra("verifys");
        if (verify == 8) editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        String default_value = intent.getStringExtra("default_value");
        if (default_value == null) default_value = "";
        // Falls back to default_value, itself "" when absent, so text is never null; setSelection
        // below and the equals check in handleTitleBarEvent rely on that.
        if (text == null || "".equals(text)) text = default_value;
        notContains = intent.getStringExtra("notContains");
        String hint = intent.getStringExtra("hint");
        if (hint == null) hint = "";
        else hint = intent.getStringExtra("hint");
        editText.setText(text);
        editText.setHint(Html.fromHtml(hint));
        editText.setSelection(text.length());
        //最大长度校验
        int maxLenght = verify == 9 ? 17 : CustomEditText.getMaxLenght(verify, verifys);
        if (maxLenght > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLenght)});
        }
        //关闭虚拟键盘
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Only RIGHT_BUTTON acts, and only while no finish is running. A value equal to the starting
     * text, or an empty one, skips validation; a failed CustomEditText.validate shows the error
     * and its dialog button clears isRespond for another try. Otherwise the value is broadcast and
     * the activity finishes with isRespond still set.
     */
    @Override
    protected void handleTitleBarEvent(int event) {
        // 完成
        if (event == RIGHT_BUTTON && !isRespond) {
            isRespond = true;
            String value = editText.getText().toString();
            //校验
            if (!text.equals(value)) {
                CustomEditText edittext = new CustomEditText(this, title, false);
                if (value != null && !"".equals(value) && !edittext.validate(value, verify, verifys, notContains)) {
                    Notice.alert(this, edittext.getVerifyError(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            isRespond = false;
                        }
                    });
                    return;
                }
            }
            //校验类型为11时自动加上%
            if (verify == 11 && !value.contains("%")) {
                value += "%";
            }
            Intent mIntent = new Intent("CustomEditText");
            mIntent.putExtra("text", value);
            sendBroadcast(mIntent);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back restores the starting text, so the finish path skips validation and broadcasts the
        // original value; returning true for every key keeps the default key handling, including
        // back's own close, from running.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            editText.setText(text);
            handleTitleBarEvent(RIGHT_BUTTON);
        }
        return true;
    }
}
