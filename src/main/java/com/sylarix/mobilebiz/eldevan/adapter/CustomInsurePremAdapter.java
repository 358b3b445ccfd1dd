/*
 * Lists the risks offered in the premium calculation, one row per CustomRisk, and controls which
 * rows accept clicks. Insured choices are merged onto the list by risk code. Risks with one of six
 * fixed codes have their amount refreshed from the cached actual value. When flag is set, only
 * risks already insured stay clickable.
 */
package com.sylarix.mobilebiz.eldevan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sylarix.mobilebiz.eldevan.CustomApp;
import com.sylarix.mobilebiz.eldevan.R;
import com.sylarix.mobilebiz.eldevan.bean.CustomRisk;

import java.util.ArrayList;
import java.util.List;

/**
 * 保费试算险别列表：险别名称、保额、保费和是否投保；不可点的行置灰且不响应点击。
 * setFlag(true)（套餐）时只有套餐内已投保的险别可点。
 */
public class CustomInsurePremAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Held as given by setData, so merges and amount updates change the caller's objects.
	 */
	private List<CustomRisk> risks = new ArrayList<CustomRisk>();
	private boolean flag;

	public CustomInsurePremAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	public void setData(List<CustomRisk> risks) {
		// Does not refresh the list, so callers notify afterwards.
		this.risks = risks == null ? new ArrayList<CustomRisk>() : risks;
	}

	/**
	 * 按险别代码把已投保险别的保额、选项和标志填入列表中的同代码行。
	 */
	public void inusreRisks(List<CustomRisk> insured) {
		// Rows are matched by risk code. The first matching row is updated, and entries with no
		// matching row are ignored.
		for (CustomRisk in : insured) {
			for (CustomRisk risk : risks) {
				if (risk.getRiskCode().equals(in.getRiskCode())) {
					risk.setIsInsured(in.isInsured());
					risk.setAmnt(in.getAmnt());
					risk.setAmntName(in.getAmntName());
					risk.setSelectCode(in.getSelectCode());
					risk.setIsExtra(in.isExtra());
					risk.setRate(in.getRate());
					risk.setUnitAmount(in.getUnitAmount());
					risk.setQuantity(in.getQuantity());
					break;
				}
			}
		}
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	/**
	 * 实际价值重算后，以车辆价值为保额的险别改用新的实际价值。
	 */
	public void updateActualValueRisk() {
		String actualValue = CustomApp.customInfo.getActualValue();
		for (CustomRisk risk : risks) {
			String code = risk.getRiskCode();
			// Only these six codes are refreshed, and only when they already have an amount name.
			if ("001".equals(code) || "A".equals(code) || "007".equals(code) || "G".equals(code)
					|| "202".equals(code) || "Z".equals(code)) {
				if (risk.getAmntName() != null && !"".equals(risk.getAmntName())) {
					// The value is parsed and turned back into text, so "120000" is stored as
					// "120000.0".
					String value = String.valueOf(Double.parseDouble(actualValue));
					risk.setAmnt(value);
					risk.setAmntName(value);
				}
			}
		}
		notifyDataSetChanged();
	}

	public int getCount() {
		return risks.size();
	}

	public Object getItem(int position) {
		return risks.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Tells the ListView that some rows can be disabled, so isEnabled is consulted for each
		// row.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		CustomRisk risk = risks.get(position);
		// Example: with flag set, a clickable but uninsured risk is disabled; without flag, only
		// getCanClickable decides.
		return risk.getCanClickable() && (!flag || risk.isInsured());
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.custom_insure_step6_item, null);
		}
		CustomRisk risk = risks.get(position);
		((TextView) convertView.findViewById(R.id.text1)).setText(risk.getRiskName());
		// Uninsured rows show 不投保 instead of the amount. The premium column stays blank unless the
		// risk is insured with a premium above zero.
		String amount = risk.isInsured() ? risk.getAmntName() : "不投保";
		((TextView) convertView.findViewById(R.id.text2)).setText(amount == null ? "" : amount);
		((TextView) convertView.findViewById(R.id.text3)).setText(risk.isInsured() && risk.getPremium() > 0 ? "\u00a5" + risk.getPremium() : "");
		((CheckBox) convertView.findViewById(R.id.checkBox)).setChecked(risk.isInsured());
		((TextView) convertView.findViewById(R.id.text1)).setTextColor(isEnabled(position) ? Color.BLACK : Color.GRAY);
		return convertView;
	}
}
