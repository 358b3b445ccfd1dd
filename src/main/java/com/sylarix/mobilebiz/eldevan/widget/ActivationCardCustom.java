/*
 * Builds one customer entry form for card activation from a single inflated layout. The same input
 * views serve the policyholder, insured, beneficiary or contact, chosen by customType.
 * Construction inflates the layout, then init binds the views, fills the sex, ID type and relation
 * dropdowns, and hides or relabels fields per type. Later setters such as setInsuNo, setBenefType
 * and setRelationSameToApp change visibility further, and setBackgroud recomputes the backgrounds
 * of the first visible and last rows. validate checks a chosen set of inputs through
 * ValidateUtils, getCardCustom copies the current values into a CardCustom bean, and a parent
 * receives delete clicks through OnCustomDeleteListener.
 */
package com.sylarix.mobilebiz.eldevan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.mobile.util.ValidateUtils;
import com.sylarix.mobile.widget.InputView;
import com.sylarix.mobile.widget.SelectView;
import com.sylarix.mobilebiz.eldevan.R;
import com.sylarix.mobilebiz.eldevan.bean.CardCustom;

/**
 * 卡单激活-客户信息输入界面组件{
 * 	customType = 1 : 投保人
 * 	customType = 2 : 被保险人
 * 	customType = 3 : 受益人
 * 	customType = 4 : 联系人
 * }
 *
 */
public class ActivationCardCustom extends LinearLayout {

	/**
	 * Selects which fields init shows; setRelationApp, setRelationSameToApp, setInsuNo and
	 * setBenefType read it again and act only for their own type.
	 */
	private int customType;

	private TextView insuredIndex;

	private InputView InsuNo;

	private InputView RelationToApp;

	private InputView Name;

	private InputView Sex;

	private InputView Birthday;

	private InputView IDType;

	private InputView IDNo;

	private InputView Email;

	private InputView Telephone;

	private InputView Mobile;

	private InputView Address;

	private View InsuDelete;

	private Context context;

	/**
	 * Notified with this view when InsuDelete is clicked; clicks are ignored while it is null.
	 */
	private OnCustomDeleteListener onInsuDeleteListener;

	/**
	 * 证件类型
	 */
	public static final String[][] IDTypes = { { "I", "身份证" }, { "S", "军人证" },
			{ "P", "护照" }, { "R", "在华居住证" }, { "O", "其它" } };

	/**
	 * 性别
	 */
	public static final String[][] Sexs = { { "M", "男" }, { "F", "女" },
			{ "O", "其他" }, { "U", "未知" } };

	/**
	 * 与投保人关系
	 */
	public static final String[][] RelationToApps = { { "1", "配偶" },
			{ "2", "父母" }, { "3", "子女" }, { "4", "亲属" }, { "5", "本人" },
			{ "6", "被监护人" } };

	/**
	 * 投保人
	 */
	public static final int CUSTOM_TYPE_APPNT = 1;

	/**
	 * 被保险人
	 */
	public static final int CUSTOM_TYPE_INSURED = 2;

	/**
	 * 受益人
	 */
	public static final int CUSTOM_TYPE_BENEF = 3;

	/**
	 * 联系人
	 */
	public static final int CUSTOM_TYPE_CONTACT = 4;

	/**
	 * 删除客户事件监听接口
	 */
	public interface OnCustomDeleteListener {

		/**
		 * 删除客户按钮点击事件
		 * 
		 * @param customInput
		 */
		public void onDelete(ActivationCardCustom customInput);

	}

	/**
	 * With null attributes the styled-attribute lookup returns its default, so this form is built
	 * as a policyholder (type 1).
	 */
	public ActivationCardCustom(Context context) {
		this(context, null);
	}

	/**
	 * 构造方法，用于代码中动态创建
	 * 
	 * @param context
	 * @param customType
	 */
	public ActivationCardCustom(Context context, int customType) {
		super(context, null);
		this.context = context;
		// customType is taken as given; a value outside 1 to 4 matches no branch in init, so every
		// field stays visible.
		this.customType = customType;
		LayoutInflater.from(context).inflate(
				R.layout.activation_card_custom_input, this);
		// init must run after inflation because every findViewById there searches the inflated
		// layout.
		init(context);
	}

	/**
	 * 构造方法，用于xml中使用
	 * 
	 * @param context
	 * @param attrs
	 *            {1 : 投保人, 2 : 被保险人, 3 : 受益人}
	 */
	public ActivationCardCustom(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.AccidentCustom);
		// Reads index 0 of the AccidentCustom styleable, falling back to the policyholder type
		// when the attribute is absent.
		this.customType = a.getInt(0, CUSTOM_TYPE_APPNT);
		a.recycle();
		LayoutInflater.from(context).inflate(
				R.layout.activation_card_custom_input, this);
		init(context);
	}

	/**
	 * 初始化组件
	 * 
	 * @param context
	 */
	private void init(Context context) {
		insuredIndex = (TextView) findViewById(R.id.insuredIndex);
		InsuNo = (InputView) findViewById(R.id.InsuNo);
		RelationToApp = (InputView) findViewById(R.id.Relationship);
		Name = (InputView) findViewById(R.id.Name);
		Sex = (InputView) findViewById(R.id.Sex);
		Birthday = (InputView) findViewById(R.id.Birthday);
		IDType = (InputView) findViewById(R.id.IDType);
		IDNo = (InputView) findViewById(R.id.IDNo);
		// 身份证号输入框增加文本改变监听,当身份证变化时,同步修改出生日期
		IDNo.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String IdNo = s.toString();
				// The birthday is rewritten only for ID type key "I" and only when IDCardValidate
				// returns an empty string for the current text.
				if ("I".equals(IDType.getSelectView().getSelectedKey())
						&& "".equals(ValidateUtils.IDCardValidate(IdNo))) {
					// A 15-character number holds a two-digit year at indexes 6-7, so "19" is
					// prefixed: digits 850312 at indexes 6-11 give 1985-03-12.
					if (IdNo.length() == 15) {
						Birthday.setText("19" + IdNo.substring(6, 8) + "-"
								+ IdNo.substring(8, 10) + "-"
								+ IdNo.substring(10, 12));
					} else if (IdNo.length() == 18) {
						// An 18-character number holds the full date at indexes 6-13, so 19850312
						// gives 1985-03-12; other lengths leave the birthday unchanged.
						Birthday.setText(IdNo.substring(6, 10) + "-"
								+ IdNo.substring(10, 12) + "-"
								+ IdNo.substring(12, 14));
					}

				}
			}
		});
		// The listener below ties IDNo's verify mode to the selected ID type: 7 for key "I", 1
		// otherwise. Mode 7 is set here before any selection happens.
		IDNo.setVerify(7);
		IDType.getSelectView().setOnSelectedListener(
				new SelectView.OnSelectedListener() {

					@Override
					public void onSelectedChange(String key, String value,
							String newKey, String newValue) {
						if ("I".equals(newKey)) {
							IDNo.setVerify(7);
						} else {
							IDNo.setVerify(1);
						}
					}

					@Override
					public boolean onBeforeSelected() {
						return true;
					}
				});
		Email = (InputView) findViewById(R.id.Email);
		Telephone = (InputView) findViewById(R.id.Telephone);
		Mobile = (InputView) findViewById(R.id.Mobile);
		Address = (InputView) findViewById(R.id.Address);
		InsuDelete = findViewById(R.id.InsuDelete);
		InsuDelete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onInsuDeleteListener != null)
					onInsuDeleteListener.onDelete(ActivationCardCustom.this);
			}
		});
		// These are the default option tables; setIsIDCard and setRelationApp can later replace
		// the ID type and relation lists.
		this.setSexKeyValues(Sexs);
		this.setIDTypeKeyValues(IDTypes);
		this.setRelationToAppKeyValues(RelationToApps);
		// A policyholder has no index, number, relation or delete button, so Telephone is styled
		// as the bottom row.
		if (customType == CUSTOM_TYPE_APPNT) {
			insuredIndex.setVisibility(View.GONE);
			InsuNo.setVisibility(View.GONE);
			RelationToApp.setVisibility(View.GONE);
			InsuDelete.setVisibility(View.GONE);
			Telephone.setBackgroundResource(R.drawable.input_below_nor);
		} else if (customType == CUSTOM_TYPE_INSURED) {
			// Labels are prefixed rather than replaced. Choosing relation key "5" collapses the
			// personal fields through setRelationSameToApp(true); any other key reopens them.
			InsuNo.setLableText("被保险人" + InsuNo.getLableText());
			Address.setVisibility(View.GONE);
			Telephone.setVisibility(View.GONE);
			RelationToApp.setLableText("被保险人" + RelationToApp.getLableText());
			RelationToApp.setOnSelectedListener(new SelectView.OnSelectedListener() {

				@Override
				public void onSelectedChange(String key, String value,
						String newKey, String newValue) {
					setRelationSameToApp(("5".equals(newKey)));
				}

				@Override
				public boolean onBeforeSelected() {
					return true;
				}

			});
		} else if (customType == CUSTOM_TYPE_BENEF) {
			insuredIndex.setVisibility(View.GONE);
			// The InsuNo row is relabelled here and later filled by setBenefType; contact fields
			// and the delete button are hidden.
			InsuNo.setLableText("受益人");
			Email.setVisibility(View.GONE);
			Mobile.setVisibility(View.GONE);
			Address.setVisibility(View.GONE);
			Telephone.setVisibility(View.GONE);
			InsuDelete.setVisibility(View.GONE);
		} else if (customType == CUSTOM_TYPE_CONTACT) {
			insuredIndex.setVisibility(View.GONE);
			Address.setVisibility(View.GONE);
			Telephone.setVisibility(View.GONE);
			InsuDelete.setVisibility(View.GONE);
		}
		// Runs last so the backgrounds reflect the visibility chosen above.
		setBackgroud();
	}

	/**
	 * Limits an insured's relation dropdown to the single option "5"; other types are left
	 * untouched.
	 */
	public void setRelationApp() {
		if (customType == CUSTOM_TYPE_INSURED) {
			setRelationToAppKeyValues(new String[][] { { "5", "本人" } });
		}
	}

	public void setIsIDCard(String IsIDCard) {
		// With "0", the first ID type entry (key "I") is dropped by copying entries 1 to 4 of the
		// five into a new array, so the birthday sync above can no longer fire. Other values keep
		// the full list.
		if ("0".equals(IsIDCard)) {
			String[][] IDValue = new String[IDTypes.length - 1][];
			System.arraycopy(IDTypes, 1, IDValue, 0, IDValue.length);
			setIDTypeKeyValues(IDValue);
		}
	}

	/**
	 * 对客户输入的信息进行校验
	 * 
	 * @param IsName
	 * @return
	 */
	public boolean validate(String IsName) {
		// flag is true only when both Email and Mobile are empty. Because flag implies flagMobile
		// and flagEmail, the conditionals below pick Mobile or Email only in that case.
		boolean flag = ((Email.getText() == null || "".equals(Email.getText())) && (Mobile
				.getText() == null || "".equals(Mobile.getText())));
		boolean flagMobile = (Mobile.getText() == null || ""
				.equals(Mobile.getText()));
		boolean flagEmail = (Email.getText() == null || ""
				.equals(Email.getText()));
		// IsName "0" adds Name to the checked inputs; any other value, including null, leaves Name
		// unchecked.
		if ("0".equals(IsName)) {
			// When either contact field is filled, both slots fall back to IDType, so only the
			// fixed fields are checked. For example, with Email set and Mobile blank, the array
			// ends IDType, IDType; when both are blank, Mobile and Email are passed.
			return (ValidateUtils
					.validate(
							context,
							new InputView[] {
									Name,
									IDType,
									IDNo,
									Sex,
									Birthday,
									(flag && flagMobile) ? Mobile : IDType,
									(flag && flagEmail) ? Email : IDType }));
		}
		return (ValidateUtils
				.validate(
						context,
						new InputView[] { IDType, IDNo, Sex, Birthday,
								(flag && flagMobile) ? Mobile : IDType,
								(flag && flagEmail) ? Email : IDType }));
	}

	/**
	 * 返回客户录入信息的组装javabean
	 * 
	 * @return
	 */
	public CardCustom getCardCustom() {
		CardCustom cardCustom = new CardCustom();
		// A hidden InsuNo row reports "1" instead of its text. This applies to the policyholder,
		// or to the first insured after setInsuNo(1).
		cardCustom
				.setInsuNo((InsuNo.getVisibility() == View.VISIBLE) ? InsuNo
						.getText() : "1");
		cardCustom.setRelationToApp(RelationToApp.getSelectView()
				.getSelectedKey());
		// Every bean is marked as main insured, whatever the type.
		cardCustom.setIsMainInsured("Y");
		cardCustom.setName(Name.getText());
		// Selected keys go to the code fields, and the displayed texts go to the *Name fields
		// below.
		cardCustom.setSex(Sex.getSelectView().getSelectedKey());
		cardCustom.setBirthday(Birthday.getText());
		cardCustom.setIDType(IDType.getSelectView().getSelectedKey());
		cardCustom.setIDNo(IDNo.getText());
		cardCustom.setEmail(Email.getText());
		cardCustom.setTelephone(Telephone.getText());
		cardCustom.setMobile(Mobile.getText());
		cardCustom.setAddress(Address.getText());
		cardCustom.setRelationToAppName(RelationToApp.getText());
		cardCustom.setSexName(Sex.getText());
		cardCustom.setIDTypeName(IDType.getText());
		return cardCustom;
	}

	/**
	 * 设置性别下拉框的keyvalue
	 * 
	 * @param keyValues
	 */
	public void setSexKeyValues(String[][] keyValues) {
		Sex.getSelectView().setSelectOptions(keyValues);
	}

	/**
	 * 设置证件类型下拉框的keyvalue
	 * 
	 * @param keyValues
	 */
	public void setIDTypeKeyValues(String[][] keyValues) {
		// Each row is a {key, display text} pair, as in IDTypes.
		IDType.getSelectView().setSelectOptions(keyValues);
	}

	/**
	 * 设置与投保人关系下拉框的keyvalue
	 * 
	 * @param keyValues
	 */
	public void setRelationToAppKeyValues(String[][] keyValues) {
		RelationToApp.getSelectView().setSelectOptions(keyValues);
	}

	/**
	 * @param sameFlag
	 *            是否同投保人
	 */
	public void setRelationSameToApp(boolean sameFlag) {
		// Acts only for the insured type. true selects key "5" and hides every personal field;
		// false shows them again except Telephone and Address, which init also hides for the
		// insured.
		if (customType == CUSTOM_TYPE_INSURED) {
			if (sameFlag) {
				RelationToApp.getSelectView().setSelectedKey("5");
				Name.setVisibility(View.GONE);
				Sex.setVisibility(View.GONE);
				Birthday.setVisibility(View.GONE);
				IDType.setVisibility(View.GONE);
				IDNo.setVisibility(View.GONE);
				Email.setVisibility(View.GONE);
				Telephone.setVisibility(View.GONE);
				Mobile.setVisibility(View.GONE);
				Address.setVisibility(View.GONE);
			} else {
				Name.setVisibility(View.VISIBLE);
				Sex.setVisibility(View.VISIBLE);
				Birthday.setVisibility(View.VISIBLE);
				IDType.setVisibility(View.VISIBLE);
				IDNo.setVisibility(View.VISIBLE);
				Email.setVisibility(View.VISIBLE);
				Telephone.setVisibility(View.GONE);
				Mobile.setVisibility(View.VISIBLE);
				Address.setVisibility(View.GONE);
			}
			// Rows changed visibility, so the edge backgrounds are recomputed.
			setBackgroud();
		}
	}

	public void setBackgroud() {
		// Only the first visible child and the last child of layout1 are restyled; middle rows
		// keep their current backgrounds.
		LinearLayout inputList = (LinearLayout) findViewById(R.id.layout1);
		int count = inputList.getChildCount();
		int lastIndex = count - 1;
		// 第一个可见的输入项
		for (int i = 0; i < count; i++) {
			View view = inputList.getChildAt(i);
			if (view.getVisibility() == View.GONE) {
				continue;
			} else {
				// The first visible row gets the top style if the very next row is visible, else
				// the single-panel style. For children gone, visible, gone, visible, row 1 gets
				// input_panel and row 3 gets input_below_nor.
				if (i < count - 1
						&& inputList.getChildAt(i + 1).getVisibility() != View.GONE) {
					view.setBackgroundResource(R.drawable.input_above_nor);
				} else {
					view.setBackgroundResource(R.drawable.input_panel);
				}
				break;
			}
		}
		// 最后一个输入项
		if (lastIndex >= 1) {
			View view = inputList.getChildAt(lastIndex);
			if (view.getVisibility() != View.GONE) {
				view.setBackgroundResource(R.drawable.input_below_nor);
			} else {
				view.setBackgroundResource(R.drawable.input_panel);
			}
		}
	}

	/**
	 * 设置被保险人与投保人相同, 且关系不可修改
	 */
	public void setInsuRelationSameToApp() {
		setRelationSameToApp(true);
		// The relation change applies only to the insured type, since setRelationSameToApp checks
		// the type, but the dropdown is locked for any type.
		RelationToApp.setEditAble(false);
	}

	/**
	 * 设置被保险人序号
	 */
	public void setInsuNo(int insuNo) {
		// Insured number 1 hides its number and delete button and restyles the neighbouring rows.
		// Any other number shows the delete button and gives those rows middle styles.
		if (customType == CUSTOM_TYPE_INSURED) {
			if (insuNo == 1) {
				InsuNo.setVisibility(View.GONE);
				InsuDelete.setVisibility(View.GONE);
				RelationToApp.setBackgroundResource(R.drawable.input_above_nor);
				Telephone.setBackgroundResource(R.drawable.input_below_nor);
			} else {
				InsuDelete.setVisibility(View.VISIBLE);
				InsuNo.setBackgroundResource(R.drawable.input_above_nor);
				RelationToApp.setBackgroundResource(R.drawable.input_mid_nor);
				Telephone.setBackgroundResource(R.drawable.input_mid_nor);
			}
		}
		// The number and index text are set for every type, though the other types hide
		// insuredIndex.
		InsuNo.setText(String.valueOf(insuNo));
		insuredIndex.setText("第" + insuNo + "被保险人");
	}

	/**
	 * 设置受益人类型
	 */
	public void setBenefType(String relBnfrToISR) {
		// Only for beneficiaries, and the InsuNo row becomes read-only. "0" keeps all fields open
		// for entry; "1" or any other value, including null, shows a fixed label and hides every
		// other field.
		if (customType == CUSTOM_TYPE_BENEF) {
			InsuNo.setEditAble(false);
			if ("0".equals(relBnfrToISR)) {
				InsuNo.setText("指定受益人");
			} else {
				InsuNo.setText("1".equals(relBnfrToISR) ? "法定受益人" : "被保险人本人");
				InsuNo.setBackgroundResource(R.drawable.input_panel);
				RelationToApp.setVisibility(View.GONE);
				Name.setVisibility(View.GONE);
				Sex.setVisibility(View.GONE);
				Birthday.setVisibility(View.GONE);
				IDType.setVisibility(View.GONE);
				IDNo.setVisibility(View.GONE);
				Email.setVisibility(View.GONE);
				Telephone.setVisibility(View.GONE);
				Mobile.setVisibility(View.GONE);
				Address.setVisibility(View.GONE);
				InsuDelete.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 设置删除按钮点击监听
	 * 
	 * @param listener
	 */
	public void setOnInsuDeleteListener(OnCustomDeleteListener listener) {
		// Replaces any earlier listener; passing null makes delete clicks do nothing.
		this.onInsuDeleteListener = listener;
	}

}
