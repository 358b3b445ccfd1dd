/*
 * Turns a single-line text view into a tappable mail or phone entry, chosen by a "type" attribute
 * read from XML ("mail", "mobile" or "phone"). The type picks the icon at the right edge. A click
 * on non-empty text opens a two-row icon dialog whose first row mails or dials that text. Any
 * other type, or no type, gets no icon and no click action.
 */
package com.sylarix.mobile.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sylarix.mobile.adapter.IconListDialogAdapter;
import com.sylarix.mobilebiz.eldevan.R;

public class CustomTextView extends TextView {
	/**
	 * 上下文
	 */
	protected Context context;
	/**
	 * 文本类型：(phone：电话,mobile：手机, mail：邮件)
	 */
	private String type;

	public CustomTextView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// 不换行
		this.setSingleLine();
		// 获取XML中自定义属性
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.CustomTextView);
		// getString gives null when the attribute is absent, and the equals checks below then
		// treat it like an unknown type.
		type = a.getString(0);
		a.recycle();

		Resources res = this.getResources();
		Drawable img = null;
		if ("mail".equals(type)) {
			img = res.getDrawable(R.drawable.icon_mail);
		} else if ("mobile".equals(type)) {
			img = res.getDrawable(R.drawable.icon_mobile);
		} else if ("phone".equals(type)) {
			img = res.getDrawable(R.drawable.icon_phone);
		}
		this.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);

		this.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is read at click time, not at construction, so a value set after
				// inflation is the one that gets mailed or dialed.
				final String text = CustomTextView.this.getText().toString();
				if (text == null || "".equals(text)) {
					return;
				}
				// 打开对话框
				IconListDialogAdapter adapter;
				// 发送邮件
				if ("mail".equals(type)) {
					String[] labels = { "发送邮件", "取消" };
					int[] icons = { R.drawable.ic_menu_mail,
							R.drawable.ic_menu_close_clear_cancel };
					adapter = new IconListDialogAdapter(context, labels, icons);
					new AlertDialog.Builder(context).setAdapter(adapter,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int item) {
									// Row 0 is the action; row 1, the cancel label, only closes
									// the dialog.
									if (item == 0) {
										sendMail(context, text);
									}
								}
							}).show();
				} else if ("mobile".equals(type) || "phone".equals(type)) {
					// 拨打电话
					String[] labels = { "拨打电话", "取消" };
					int[] icons = { R.drawable.ic_menu_call,
							R.drawable.ic_menu_close_clear_cancel };
					adapter = new IconListDialogAdapter(context, labels, icons);
					new AlertDialog.Builder(context).setAdapter(adapter,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int item) {
									if (item == 0) {
										// ACTION_CALL dials at once instead of opening the dialer,
										// and the platform allows it only when the app holds the
										// call-phone permission.
										Intent intent = new Intent(
												Intent.ACTION_CALL, Uri
														.parse("tel:" + text));
										context.startActivity(intent);
									}
								}
							}).show();
				}
			}
		});
	}

	/**
	 * Sends to the given address as the only recipient, with an empty subject and body, through a
	 * chooser so the user picks the mail app.
	 */
	public void sendMail(Context context, String mail) {
		Intent testIntent = new Intent(Intent.ACTION_SEND);
		testIntent.setType("plain/text");
		String[] recipients = { mail };
		testIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
		testIntent.putExtra(Intent.EXTRA_SUBJECT, "");
		testIntent.putExtra(Intent.EXTRA_TEXT, "");
		context.startActivity(Intent.createChooser(testIntent,
				"Sending mail..."));
	}
	
}
