/*
 * Captures dictated text with the iFlytek speech SDK and hands it back to the activity that
 * launched it. Pressing the complete button clears the text box and starts a fresh recognizer, and
 * lifting the finger stops listening. Each recognition result is filtered according to the integer
 * extra "flag" and appended to the box. The confirm button returns the box's text in the "result"
 * extra with RESULT_OK, or RESULT_CANCELED when the box is empty, while back just finishes. All
 * status and error messages go through one shared toast.
 */
package com.eldevan.activity.speech;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.eldevan.R;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

public class SpeechActivity extends Activity {

    private static String TAG = SpeechActivity.class.getSimpleName();
    Button btn1;
    EditText et1;
    /**
     * Recreated by showIatDialog on each press of the complete button; the ACTION_UP case calls
     * stopListening on whichever instance was created last.
     */
    private SpeechRecognizer mIat;
    private RecognizerDialog iatDialog;
    private Toast mToast;
    /**
     * Return code of the latest startListening call, compared against ErrorCode.SUCCESS.
     */
    int ret = 0;
    ImageButton mBtnBack;
    Button mBtnConfirm;
    /**
     * Chooses the result filter in mRecognizerListener.onResult; it is 1 when the launching intent
     * has no "flag" extra.
     */
    private int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_speech);
        btn1 = (Button) findViewById(R.id.complete);
        et1 = (EditText) this.findViewById(R.id.iat_text);
        flag = getIntent().getIntExtra("flag", 1);
        mBtnBack = (ImageButton) findViewById(R.id.Img_back);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.TOP, 0, 500);
        // The SDK needs this utility registered with the app id before showIatDialog creates a
        // recognizer.
        SpeechUtility.createUtility(this, "appid=YOUR_XFYUN_APPID");
        btn1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Clearing first makes each press start a new dictation instead of adding
                        // to the previous one.
                        et1.setText("");
                        showIatDialog();
                        break;
                    case MotionEvent.ACTION_UP:
                        mIat.stopListening();
                        break;
                }
                // Returning false leaves the event unconsumed, so the button still gets its normal
                // press handling.
                return false;
            }
        });

        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(et1.getText())){
                    // The launching intent is reused to carry the result, so its original extras,
                    // including flag, travel back together with result.
                    Intent intent = getIntent();
                    intent.putExtra("result",et1.getText().toString());
                    setResult(RESULT_OK,intent);
                    finish();
                }else {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
            }
        });
    }



    /**
     * Builds a new recognizer for every press and listens without any dialog, sending results to
     * mRecognizerListener; the tip shows either the failure code or a prompt to speak.
     */
    protected void showIatDialog() {
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
        mIat.setParameter(SpeechConstant.DOMAIN, "iat");
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin ");
        // Listening ends after 2000 ms of trailing silence.
        mIat.setParameter(SpeechConstant.VAD_EOS, "2000");
        // 0 asks for results without punctuation.
        mIat.setParameter(SpeechConstant.ASR_PTT, "0");
        ret = mIat.startListening(mRecognizerListener);
        if(ret != ErrorCode.SUCCESS){
            showTip("听写失败,错误码：" + ret);
        }else {
            showTip("请开始说话…");
        }
    }


    /**
     * Reports only failures to the user; a successful init is just logged.
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                showTip("初始化失败，错误码："+code);
            }
        }
    };


    /**
     * Dialog-based variant that keeps one RecognizerDialog across calls and sets its parameters
     * again each time; its results always get the flag 1 style filtering in
     * mRecognizerDialogListener.
     */
    protected void showIatDialog1() {
        if (iatDialog == null) {
            iatDialog = new RecognizerDialog(this, mInitListener);
        }
        iatDialog.setParameter(SpeechConstant.CLOUD_GRAMMAR, null);
        iatDialog.setParameter(SpeechConstant.DOMAIN, "iat");
        iatDialog.setParameter(SpeechConstant.SAMPLE_RATE, "16000");
        iatDialog.setParameter(SpeechConstant.ASR_PTT, "0");
        et1.setText(null);// 清空显示内容
        iatDialog.setListener(mRecognizerDialogListener);
        iatDialog.show();
    }

    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {

        public void onResult(RecognizerResult results, boolean isLast) {
            // Strips hyphens and spaces before upper-casing, so "ab-1 2" becomes "AB12".
            String text = JsonParser.parseIatResult(results.getResultString()).replace("-", "").replace(" ","");
            et1.append(text.toUpperCase());
            // Moves the cursor to the end so the next appended chunk follows on visibly.
            et1.setSelection(et1.length());
        }


        /**
         * 识别回调错误.
         */
        @Override
        public void onError(SpeechError error) {
            showTip(error.getPlainDescription(true));
        }

    };


    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            showTip("开始说话");
        }

        @Override
        public void onError(SpeechError error) {
            showTip(error.getPlainDescription(true));
        }

        @Override
        public void onEndOfSpeech() {
            showTip("结束说话");
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            Log.d(TAG, results.getResultString());
            String text = JsonParser.parseIatResult(results.getResultString());
            // Any flag other than 1 or 2 drops the text, so nothing is appended.
            switch (flag){
                case 1:
                    text = text.replace("-", "").replace(" ","");
                    et1.append(text.toUpperCase());
                    et1.setSelection(et1.length());
                    break;
                case 2:
                    // Keeps digits, ASCII letters and commas, since the commas inside the
                    // character class are literal; "ab-1 2" becomes "ab12" with its case kept.
                    text = text.replaceAll("[^0-9,a-z,A-Z]", "");
                    et1.append(text);
                    et1.setSelection(et1.length());
                    break;
            }

        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // Fires repeatedly while audio arrives, so this tip keeps overwriting the shared
            // toast.
            showTip("当前正在说话，音量大小：" + volume);
            Log.d(TAG, "返回音频数据：" + data.length);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

    };

    /**
     * Reusing one Toast replaces the text on screen instead of queueing a new toast for every
     * message.
     */
    private void showTip(String str) {
        mToast.setText(str);
        mToast.show();
    }
}
