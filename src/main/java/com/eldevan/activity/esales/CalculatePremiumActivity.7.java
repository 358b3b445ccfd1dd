package com.eldevan.activity.esales;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import com.eldevan.R;
import com.eldevan.common.entity.MyCodeEntity;

public class CalculatePremiumActivity extends Activity implements
		View.OnClickListener {

	/**
	 * Read by the ll_three_ll_3 and ll_three_ll_11 listeners; may be null, in which case no "0510"
	 * restriction applies.
	 */
	protected MyCodeEntity ll_one_ll_1_sp_1_selected;

	private EditText ll_one_ll_5_et_1;
	private EditText ll_one_ll_14_et_1;
	private CheckBox ll_one_ll_14_cb_1;

	private Spinner ll_two_ll_1_sp_1;
	private CheckBox ll_two_ll_1_cb_1;
	private CheckBox ll_two_ll_2_cb_1;
	private CheckBox ll_two_ll_2_cb_2;
	private EditText ll_two_ll_2_et_1;
	private CheckBox ll_two_ll_3_cb_1;
	private CheckBox ll_two_ll_3_cb_2;
	private Spinner ll_two_ll_3_sp_1;
	private CheckBox ll_two_ll_4_cb_1;
	private CheckBox ll_two_ll_4_cb_2;
	private EditText ll_two_ll_4_et_1;

	private CheckBox ll_two_ll_5_cb_1;
	private CheckBox ll_two_ll_5_cb_2;
	private EditText ll_two_ll_5_et_1;
	private EditText ll_two_ll_5_et_2;
	private CheckBox ll_two_ll_6_cb_1;
	private CheckBox ll_two_ll_6_cb_2;
	private EditText ll_two_ll_6_et_1;

	private CheckBox ll_three_ll_1_cb_1;

	private CheckBox ll_three_ll_2_cb_1;
	private Spinner ll_three_ll_2_sp_1;

	private CheckBox ll_three_ll_3_cb_1;
	private CheckBox ll_three_ll_3_cb_2;
	private EditText ll_three_ll_3_et_1;

	private CheckBox ll_three_ll_4_cb_1;
	private CheckBox ll_three_ll_4_cb_2;
	private Spinner ll_three_ll_4_sp_1;

	private CheckBox ll_three_ll_5_cb_1;
	private CheckBox ll_three_ll_5_cb_2;
	private EditText ll_three_ll_5_et_1;

	private CheckBox ll_three_ll_6_cb_1;
	private EditText ll_three_ll_6_et_1;
	private EditText ll_three_ll_6_et_2;

	private CheckBox ll_three_ll_7_cb_1;
	private Spinner ll_three_ll_7_sp_1;

	private CheckBox ll_three_ll_8_cb_1;
	private CheckBox ll_three_ll_8_cb_2;
	private EditText ll_three_ll_8_et_1;

	private CheckBox ll_three_ll_10_cb_1;
	private EditText ll_three_ll_10_et_1;
	private Spinner ll_three_ll_10_sp_1;

	private CheckBox ll_three_ll_11_cb_2;
	private CheckBox ll_three_ll_11_cb_1;
	/**
	 * Wires each row's first checkbox to enable or disable its dependent inputs, and each row's
	 * second checkbox to recompute ll_three_ll_1_cb_1. Views must already be bound before this
	 * runs, since every field is dereferenced here.
	 */
	private void initCheckBox() {

		setEditTextStatus(ll_one_ll_14_et_1, ll_one_ll_14_cb_1.isChecked());
		ll_one_ll_14_cb_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				setEditTextStatus(ll_one_ll_14_et_1, isChecked);
			}
		});

		setSpinnerStatus(ll_two_ll_1_sp_1, ll_two_ll_1_cb_1.isChecked());
		ll_two_ll_1_cb_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				setSpinnerStatus(ll_two_ll_1_sp_1, isChecked);
			}
		});

		setEditTextStatus(ll_two_ll_2_et_1, ll_two_ll_2_cb_1.isChecked());
		// Initial states follow each first box's current check so the screen matches restored or
		// preset values before any listener fires; the same pattern repeats for every row below.
		setCheckBoxtStatus(ll_two_ll_2_cb_2, ll_two_ll_2_cb_1.isChecked());
		ll_two_ll_2_cb_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				setEditTextStatus(ll_two_ll_2_et_1, isChecked);
				setCheckBoxtStatus(ll_two_ll_2_cb_2, isChecked);
				// Each time the first box is toggled, on or off, the field is overwritten with the
				// current value of ll_one_ll_5_et_1, discarding anything typed there.
				ll_two_ll_2_et_1.setText(ll_one_ll_5_et_1.getText().toString());
			}
		});

		ll_two_ll_2_cb_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				ll_three_ll_1_cb_1_Linked();
			}
		});

		setCheckBoxtStatus(ll_two_ll_3_cb_2, ll_two_ll_3_cb_1.isChecked());
		setSpinnerStatus(ll_two_ll_3_sp_1, ll_two_ll_3_cb_1.isChecked());
		ll_two_ll_3_cb_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				setCheckBoxtStatus(ll_two_ll_3_cb_2, isChecked);
				setSpinnerStatus(ll_two_ll_3_sp_1, isChecked);
			}
		});

		ll_two_ll_3_cb_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				ll_three_ll_1_cb_1_Linked();
			}
		});

		setEditTextStatus(ll_two_ll_4_et_1, ll_two_ll_4_cb_1.isChecked());
		setCheckBoxtStatus(ll_two_ll_4_cb_2, ll_two_ll_4_cb_1.isChecked());
		ll_two_ll_4_cb_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				setEditTextStatus(ll_two_ll_4_et_1, isChecked);
				setCheckBoxtStatus(ll_two_ll_4_cb_2, isChecked);
			}
		});

		ll_two_ll_4_cb_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				ll_three_ll_1_cb_1_Linked();
			}
		});

		setEditTextStatus(ll_two_ll_5_et_1, ll_two_ll_5_cb_1.isChecked());
		setEditTextStatus(ll_two_ll_5_et_2, ll_two_ll_5_cb_1.isChecked());
		setCheckBoxtStatus(ll_two_ll_5_cb_2, ll_two_ll_5_cb_1.isChecked());
		ll_two_ll_5_cb_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				setEditTextStatus(ll_two_ll_5_et_1, isChecked);
				setCheckBoxtStatus(ll_two_ll_5_cb_2, isChecked);
				setEditTextStatus(ll_two_ll_5_et_2, isChecked);
			}
		});

		ll_two_ll_5_cb_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				ll_three_ll_1_cb_1_Linked();
			}
		});

		setEditTextStatus(ll_two_ll_6_et_1, ll_two_ll_6_cb_1.isChecked());
		setCheckBoxtStatus(ll_two_ll_6_cb_2, ll_two_ll_6_cb_1.isChecked());
		ll_two_ll_6_cb_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				setEditTextStatus(ll_two_ll_6_et_1, isChecked);
				setCheckBoxtStatus(ll_two_ll_6_cb_2, isChecked);
			}
		});

		ll_two_ll_6_cb_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				ll_three_ll_1_cb_1_Linked();
			}
		});

		// Starts disabled and unchecked; it becomes active only through ll_three_ll_1_cb_1_Linked
		// when one of the second boxes is checked.
		setCheckBoxtStatus(ll_three_ll_1_cb_1, false);

		setSpinnerStatus(ll_three_ll_2_sp_1, ll_three_ll_2_cb_1.isChecked());
		ll_three_ll_2_cb_1
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						setSpinnerStatus(ll_three_ll_2_sp_1, isChecked);
					}
				});

		// As with ll_three_ll_11, the "0510" rule is checked only in the listener, not at this
		// initial setup.
		setCheckBoxtStatus(ll_three_ll_3_cb_2, ll_three_ll_3_cb_1.isChecked());
		setEditTextStatus(ll_three_ll_3_et_1, ll_three_ll_3_cb_1.isChecked());
		ll_three_ll_3_cb_1
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// for the selected code "0510" the second box stays disabled
						if (ll_one_ll_1_sp_1_selected != null
								&& "0510".equals(ll_one_ll_1_sp_1_selected.getValue_code())) {
							// With no selection made (null), the usual rule applies and the second
							// box follows the first.
							setCheckBoxtStatus(ll_three_ll_3_cb_2, false);
						} else {
							setCheckBoxtStatus(ll_three_ll_3_cb_2, isChecked);
						}
						setEditTextStatus(ll_three_ll_3_et_1, isChecked);

					}
				});
		ll_three_ll_3_cb_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				ll_three_ll_1_cb_1_Linked();
			}
		});

		setCheckBoxtStatus(ll_three_ll_4_cb_2, ll_three_ll_4_cb_1.isChecked());
		setSpinnerStatus(ll_three_ll_4_sp_1, ll_three_ll_4_cb_1.isChecked());
		ll_three_ll_4_cb_1
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						setCheckBoxtStatus(ll_three_ll_4_cb_2, isChecked);
						setSpinnerStatus(ll_three_ll_4_sp_1, isChecked);
					}
				});

		ll_three_ll_4_cb_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				ll_three_ll_1_cb_1_Linked();
			}
		});

		setCheckBoxtStatus(ll_three_ll_5_cb_2, ll_three_ll_5_cb_1.isChecked());
		setEditTextStatus(ll_three_ll_5_et_1, ll_three_ll_5_cb_1.isChecked());
		ll_three_ll_5_cb_1
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						setCheckBoxtStatus(ll_three_ll_5_cb_2, isChecked);
						setEditTextStatus(ll_three_ll_5_et_1, isChecked);
					}
				});
		ll_three_ll_5_cb_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				ll_three_ll_1_cb_1_Linked();
			}
		});

		setEditTextStatus(ll_three_ll_6_et_1, ll_three_ll_6_cb_1.isChecked());
		setEditTextStatus(ll_three_ll_6_et_2, ll_three_ll_6_cb_1.isChecked());
		ll_three_ll_6_cb_1
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						setEditTextStatus(ll_three_ll_6_et_1, isChecked);
						setEditTextStatus(ll_three_ll_6_et_2, isChecked);
					}
				});

		setSpinnerStatus(ll_three_ll_7_sp_1, ll_three_ll_7_cb_1.isChecked());
		ll_three_ll_7_cb_1
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						setSpinnerStatus(ll_three_ll_7_sp_1, isChecked);
					}
				});

		setCheckBoxtStatus(ll_three_ll_8_cb_2, ll_three_ll_8_cb_1.isChecked());
		setEditTextStatus(ll_three_ll_8_et_1, ll_three_ll_8_cb_1.isChecked());
		ll_three_ll_8_cb_1
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						setCheckBoxtStatus(ll_three_ll_8_cb_2, isChecked);
						setEditTextStatus(ll_three_ll_8_et_1, isChecked);
					}
				});
		ll_three_ll_8_cb_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				ll_three_ll_1_cb_1_Linked();
			}
		});

		setSpinnerStatus(ll_three_ll_10_sp_1, ll_three_ll_10_cb_1.isChecked());
		setEditTextStatus(ll_three_ll_10_et_1, ll_three_ll_10_cb_1.isChecked());
		ll_three_ll_10_cb_1
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						setSpinnerStatus(ll_three_ll_10_sp_1, isChecked);
						setEditTextStatus(ll_three_ll_10_et_1, isChecked);
					}
				});

		// The initial state ignores the "0510" rule, which is only applied when the first box is
		// toggled.
		setCheckBoxtStatus(ll_three_ll_11_cb_2, ll_three_ll_11_cb_1.isChecked());
		ll_three_ll_11_cb_1
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// for the selected code "0510" the second box stays disabled
						if (ll_one_ll_1_sp_1_selected != null
								&& "0510".equals(ll_one_ll_1_sp_1_selected.getValue_code())) {
							// Same rule as for ll_three_ll_3: under "0510" the second box stays
							// disabled and, through setCheckBoxtStatus, unchecked.
							setCheckBoxtStatus(ll_three_ll_11_cb_2, false);
						} else {
							setCheckBoxtStatus(ll_three_ll_11_cb_2, isChecked);
						}
					}
				});

		ll_three_ll_11_cb_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				ll_three_ll_1_cb_1_Linked();
			}
		});

	}

	/**
	 * Keeps ll_three_ll_1_cb_1 in step with the ten second boxes: checked and enabled if any of
	 * them is checked, unchecked and disabled if none is. Every one of those boxes calls this on
	 * change, so a new box of that kind must be added both to the condition and to its own
	 * listener here.
	 */
	protected void ll_three_ll_1_cb_1_Linked() {
		if ( !ll_two_ll_2_cb_2.isChecked() && 
		   !ll_two_ll_3_cb_2.isChecked() &&
		   !ll_two_ll_4_cb_2.isChecked() &&
		   !ll_two_ll_5_cb_2.isChecked() &&
		   !ll_two_ll_6_cb_2.isChecked() &&
		   !ll_three_ll_3_cb_2.isChecked() &&
		   !ll_three_ll_4_cb_2.isChecked() &&
		   !ll_three_ll_5_cb_2.isChecked() &&
		   !ll_three_ll_8_cb_2.isChecked() &&
		   !ll_three_ll_11_cb_2.isChecked() ) {
			
			// 如果没有勾选任何一项则不勾选此选项
			ll_three_ll_1_cb_1.setOnCheckedChangeListener(null);
			// Detaching the listener first keeps the forcing listener installed by the else branch
			// from re-checking this box when it is cleared here.
			ll_three_ll_1_cb_1.setChecked(false);
			// Disabling also clears the check, so with no second-column box ticked this box is
			// always unchecked and locked.
			setCheckBoxtStatus(ll_three_ll_1_cb_1, false);
			
		} else {
			
			// 如果勾选了任意一项，一定要勾选此选项，
			// 但如果手动取消了此选项，再去取消或选择下面的选项，
			// 这个设置为必选项会没有反应。
			// 此时可以更改对取消的监听，如果被取消则强制选择。
			setCheckBoxtStatus(ll_three_ll_1_cb_1, true);
			// Checking happens after enabling, and the listener below replaces any earlier one, so
			// a user tap that unchecks this box is immediately undone.
			ll_three_ll_1_cb_1.setChecked(true);
			ll_three_ll_1_cb_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					ll_three_ll_1_cb_1.setChecked(true);
				}
			});
		}
	}

	/**
	 * Enables or disables an edit text. A disabled one shows a grey read-only hint, which is
	 * cleared again on enable; the entered text itself is kept.
	 */
	private void setEditTextStatus(EditText et, boolean status) {
		et.setEnabled(status);
		if (status) {
			et.setHint(null);
		} else {
			et.setHint("不可输入");
			et.setHintTextColor(getResources().getColor(R.color.light));
		}
	}

	/**
	 * Spinners only toggle enabled state; their current selection is left as it is.
	 */
	private void setSpinnerStatus(Spinner sp, boolean status) {
		sp.setEnabled(status);
	}

	/**
	 * Enables or disables a checkbox, swapping its drawable to match; a disabled box is never left
	 * checked.
	 */
	private void setCheckBoxtStatus(CheckBox cb, boolean status) {
		cb.setEnabled(status);
		if (status) {
			cb.setButtonDrawable(R.drawable.checkbox_selector);
		} else {
			// Disabling a box always clears it. Because that unchecks it, the box's own listener
			// fires too, so disabling a second box also re-evaluates ll_three_ll_1_cb_1.
			cb.setChecked(false);
			cb.setButtonDrawable(R.drawable.checkbox_unchecked_unenabled);
		}
	}
}
