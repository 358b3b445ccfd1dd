/*
 * Shows a saved CardCustom read-only, using TextViews from one inflated layout whose rows are
 * hidden according to customType. The type comes from the int constructor or the AccidentCustom
 * attribute. init then binds the views and initCustomShow hides rows, and setCustom copies the
 * bean's display names and values into the text views.
 */
package com.sylarix.mobilebiz.eldevan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.mobilebiz.eldevan.R;
import com.sylarix.mobilebiz.eldevan.bean.CardCustom;

/**
 * 卡单激活-客户信息展示界面组件
 */
public class ActivationCardCustomShow extends LinearLayout {

	/**
	 * Defaults to the policyholder type, which init keeps when no attribute overrides it.
	 */
	private int customType = ActivationCardCustom.CUSTOM_TYPE_APPNT;

	private TextView InsuIndex;

	private TextView RelationToApp;

	private TextView Name;

	private TextView Sex;

	private TextView Birthday;

	private TextView IDType;

	private TextView IDNo;

	private TextView Email;

	private TextView Address;

	private TextView Telephone;

	private TextView Mobile;

	public ActivationCardCustomShow(Context context, int customType) {
		super(context);
		// Any other value keeps the default CUSTOM_TYPE_APPNT.
		if (customType == ActivationCardCustom.CUSTOM_TYPE_APPNT || customType == ActivationCardCustom.CUSTOM_TYPE_INSURED || customType == ActivationCardCustom.CUSTOM_TYPE_BENEF
				|| customType == ActivationCardCustom.CUSTOM_TYPE_CONTACT) {
			this.customType = customType;
		}
		init(context, null);
	}

	public ActivationCardCustomShow(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.AccidentCustom);
		// Passing the current customType as the default keeps the value from the int constructor,
		// since that constructor supplies null attributes.
		this.customType = a.getInt(0, customType);
		a.recycle();
		LayoutInflater.from(context).inflate(
				R.layout.activation_card_custom_show, this);
		InsuIndex = (TextView) findViewById(R.id.InsuIndex);
		RelationToApp = (TextView) findViewById(R.id.Relationship);
		Name = (TextView) findViewById(R.id.Name);
		IDType = (TextView) findViewById(R.id.IDType);
		IDNo = (TextView) findViewById(R.id.IDNo);
		Sex = (TextView) findViewById(R.id.Sex);
		Birthday = (TextView) findViewById(R.id.Birthday);
		Email = (TextView) findViewById(R.id.Email);
		Mobile = (TextView) findViewById(R.id.Mobile);
		Address = (TextView) findViewById(R.id.Address);
		Telephone = (TextView) findViewById(R.id.Telephone);
		initCustomShow();
	}

	private void initCustomShow() {
		// Only hides views and never shows them, so the repeat call from setCustom leaves the same
		// rows hidden. A type outside 1 to 4, possible through the attribute, keeps every row
		// visible.
		if (customType == ActivationCardCustom.CUSTOM_TYPE_APPNT) {
			InsuIndex.setVisibility(View.GONE);
			RelationToApp.setVisibility(View.GONE);
			findViewById(R.id.textView1).setVisibility(View.GONE);
			findViewById(R.id.textView2).setVisibility(View.GONE);
		} else if (customType == ActivationCardCustom.CUSTOM_TYPE_INSURED || customType == ActivationCardCustom.CUSTOM_TYPE_CONTACT) {
			InsuIndex.setVisibility(View.GONE);
			Address.setVisibility(View.GONE);
			Telephone.setVisibility(View.GONE);
			findViewById(R.id.textView1).setVisibility(View.GONE);
			findViewById(R.id.textView10).setVisibility(View.GONE);
			findViewById(R.id.textView11).setVisibility(View.GONE);
		} else if (customType == ActivationCardCustom.CUSTOM_TYPE_BENEF) {
			InsuIndex.setVisibility(View.GONE);
			findViewById(R.id.textView1).setVisibility(View.GONE);
		}
	}

	public void setCustom(CardCustom custom) {
		initCustomShow();
		// Display names are shown for relation, ID type and sex rather than their codes.
		RelationToApp.setText(custom.getRelationToAppName());
		Name.setText(custom.getName());
		IDType.setText(custom.getIDTypeName());
		IDNo.setText(custom.getIDNo());
		Sex.setText(custom.getSexName());
		Birthday.setText(custom.getBirthday());
		Email.setText(custom.getEmail());
		Mobile.setText(custom.getMobile());
		Address.setText(custom.getAddress());
		Telephone.setText(custom.getTelephone());
	}

}
