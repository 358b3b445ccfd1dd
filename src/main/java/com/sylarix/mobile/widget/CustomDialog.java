/*
 * Wraps AlertDialog with a layout inflated from layout_dialog; DialogHolder looks up its title,
 * message and three buttons once. Setting the message resizes the panel and message area to fit
 * the text length. Each button setter shows one layout button, makes it call the listener with a
 * DialogInterface button constant and then dismiss, and also registers the button with
 * AlertDialog. Builder makes one CustomDialog up front, applies each setter to it directly, and
 * returns that same instance from create().
 */
package com.sylarix.mobile.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sylarix.mobile.util.PubFun;
import com.sylarix.mobilebiz.eldevan.R;

/**
 * 自定义对话框，根据提示信息长度调整高度
 * 支持1个按钮，2个按钮和3个按钮
 */
public class CustomDialog extends AlertDialog {

    private DialogHolder dialogHolder;
    private View dialogView;
    /**
     * Kept so resetHeight can scale heights with PubFun.getDensity.
     */
    private Context context;

    protected CustomDialog(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        //获取布局
        dialogView = inflater.inflate(R.layout.layout_dialog, null);
        //获取布局控件
        dialogHolder = new DialogHolder(dialogView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置布局
        setContentView(dialogView);
    }

    public void setMessage(CharSequence message) {
        //设置提示信息
        dialogHolder.setMessage(message);
    }

    public void setTitle(CharSequence title) {
        //设置标题
        dialogHolder.setTitle(title);
    }

    public void setButton(CharSequence buttonText, final OnClickListener listener) {
        //设置确定按钮
        Button button = dialogHolder.bt_yes;
        // The layout button is shown only when a setter gives it text. Its click calls the
        // listener with BUTTON_POSITIVE and then dismisses the dialog, even when the listener is
        // null.
        button.setText(buttonText);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(CustomDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
                dismiss();
            }
        });
        // Also registers the text and the unwrapped listener with AlertDialog's own positive
        // button.
        super.setButton(buttonText, listener);
    }

    /**
     * Uses the dialog_no button, and its listener receives BUTTON_NEGATIVE.
     */
    public void setButton2(CharSequence buttonText, final OnClickListener listener) {
        //设置否定按钮
        Button button = dialogHolder.bt_no;
        button.setText(buttonText);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(CustomDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
                dismiss();
            }
        });
        super.setButton2(buttonText, listener);
    }

    /**
     * Uses the dialog_cancel button, and its listener receives BUTTON_NEUTRAL.
     */
    public void setButton3(CharSequence buttonText, final OnClickListener listener) {
        //设置取消按钮
        Button button = dialogHolder.bt_cancel;
        button.setText(buttonText);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(CustomDialog.this, DialogInterface.BUTTON_NEUTRAL);
                }
                dismiss();
            }
        });
        super.setButton3(buttonText, listener);
    }

    /**
     * 查找布局的控件
     * @see layout_dialog
     *
     */
    class DialogHolder {
        private ViewGroup layout;
        private TextView title;
        private TextView message;
        private Button bt_yes;
        private Button bt_no;
        private Button bt_cancel;

        public DialogHolder(View dialogView) {
            layout = (ViewGroup) dialogView.findViewById(com.sylarix.mobilebiz.eldevan.R.id.dialog_panel);
            title = (TextView) dialogView.findViewById(com.sylarix.mobilebiz.eldevan.R.id.dialog_title);
            message = (TextView) dialogView.findViewById(com.sylarix.mobilebiz.eldevan.R.id.dialog_message);
            bt_yes = (Button) dialogView.findViewById(com.sylarix.mobilebiz.eldevan.R.id.dialog_yes);
            bt_no = (Button) dialogView.findViewById(com.sylarix.mobilebiz.eldevan.R.id.dialog_no);
            bt_cancel = (Button) dialogView.findViewById(com.sylarix.mobilebiz.eldevan.R.id.dialog_cancel);
        }

        private void resetHeight() {
            //根据文字长度重新设定对话框高度
            int h1 = 164;
            int h2 = 48;
            // Reads the length of the text already set on the message TextView, so it must run
            // after setText.
            int len = message.length();
            // Up to 26 characters keep the base heights. After that, each started group of 13
            // extra characters adds 17. Example: 40 characters gives (14 + 12) / 13 = 2 groups, so
            // h1 = 198 and h2 = 82. At 27 characters one group is added.
            if(len > 26) {
                h1 += ((len - 26) + 12) / 13 * 17;
                h2 += ((len - 26) + 12) / 13 * 17;
            }
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            // Both heights are multiplied by PubFun.getDensity(context) before they are applied to
            // the panel and the message view.
            params.height = (int) (h1 * PubFun.getDensity(context));
            layout.setLayoutParams(params);
            params = message.getLayoutParams();
            params.height = (int) (h2 * PubFun.getDensity(context));
            message.setLayoutParams(params);
        }

        public void setTitle(int TitleId) {
            this.title.setText(TitleId);
        }
        public void setTitle(CharSequence title) {
            this.title.setText(title);
        }

        public void setMessage(int MessageId) {
            this.message.setText(MessageId);
            resetHeight();
        }
        public void setMessage(CharSequence message) {
            this.message.setText(message);
            resetHeight();
        }

        /**
         * Matches the given resource id against the three button ids; any other id does nothing.
         */
        public void hiddenButton(int ButtonId) {
            if(ButtonId == com.sylarix.mobilebiz.eldevan.R.id.dialog_yes) {
                bt_yes.setVisibility(View.GONE);
            } else if(ButtonId == com.sylarix.mobilebiz.eldevan.R.id.dialog_no) {
                bt_no.setVisibility(View.GONE);
            } else if(ButtonId == com.sylarix.mobilebiz.eldevan.R.id.dialog_cancel) {
                bt_cancel.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 构建Builder
     *
     */
    public static class Builder extends AlertDialog.Builder {
        private CustomDialog dialog;
        private Context context;

        public Builder(Context context) {
            super(context);
            // The dialog is created with the builder, so each builder wraps exactly one dialog.
            dialog = new CustomDialog(context);
            this.context = context;
        }

        /*
         * set Message
         */
        public CustomDialog.Builder setMessage(int messageId) {
            // Resource ids are turned into strings here, so the dialog only receives text.
            dialog.setMessage(context.getResources().getString(messageId));
            return this;
        }
        public CustomDialog.Builder setMessage(CharSequence message) {
            dialog.setMessage(message);
            return this;
        }

        /*
         * set Title
         */
        public CustomDialog.Builder setTitle(int titleId) {
            dialog.setTitle(context.getResources().getString(titleId));
            return this;
        }
        public CustomDialog.Builder setTitle(CharSequence title) {
            dialog.setTitle(title);
            return this;
        }

        /*
         * set Button
         */
        public CustomDialog.Builder setPositiveButton(int buttonId, OnClickListener listener) {
            dialog.setButton(context.getResources().getString(buttonId), listener);
            return this;
        }
        public CustomDialog.Builder setPositiveButton(CharSequence buttonText, OnClickListener listener) {
            dialog.setButton(buttonText, listener);
            return this;
        }

        public CustomDialog.Builder setNeutralButton(int buttonId, OnClickListener listener) {
            // Neutral goes to setButton2, so this listener receives BUTTON_NEGATIVE and the text
            // appears on dialog_no.
            dialog.setButton2(context.getResources().getString(buttonId), listener);
            return this;
        }
        public CustomDialog.Builder setNeutralButton(CharSequence buttonText, OnClickListener listener) {
            dialog.setButton2(buttonText, listener);
            return this;
        }

        public CustomDialog.Builder setNegativeButton(int buttonId, OnClickListener listener) {
            // Negative goes to setButton3, so this listener receives BUTTON_NEUTRAL and the text
            // appears on dialog_cancel.
            dialog.setButton3(context.getResources().getString(buttonId), listener);
            return this;
        }
        public CustomDialog.Builder setNegativeButton(CharSequence buttonText, OnClickListener listener) {
            dialog.setButton3(buttonText, listener);
            return this;
        }

        @Override
        public CustomDialog create() {
            // Returns the dialog built in the constructor, so repeated calls give the same object.
            // The AlertDialog.Builder fields are never set by these overrides.
            return dialog;
        }
    }
}
