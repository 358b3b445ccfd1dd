/*
 * Binds saved quote records to list rows. Each row shows the scheme name, the plate number, three
 * codes turned into display names, the start and end dates, the modification time and a checkbox.
 * Each code is looked up in the parameter table through the manager on every bind, so each visible
 * row costs three queries. Checkbox states live in isCheckMap, keyed by record id, so they outlive
 * view recycling; callers read them through getCheckMap and clear them with configCheckMap. The
 * list is held by reference and is replaced through changeData.
 */
package com.eldevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.eldevan.R;
import com.eldevan.common.entity.CarQuoteBasicInfoBean;
import com.eldevan.common.entity.MyCodeEntity;
import com.eldevan.common.sqlite.ParamValuefeePersentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalculateHistoryListAdapter extends BaseAdapter {
	private List<CarQuoteBasicInfoBean> list;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Maps a record id to its checked state; only rows whose entry is true are shown checked.
	 */
	private Map<String, Boolean> isCheckMap = new HashMap<String, Boolean>();
	private ParamValuefeePersentManager paramValuefeePersentManager;

	public CalculateHistoryListAdapter(Context context,List<CarQuoteBasicInfoBean> list) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);	
		paramValuefeePersentManager = new ParamValuefeePersentManager(context);
		setData(list);
	}
	public Map<String, Boolean> getCheckMap() {
		return isCheckMap;
	}

	/**
	 * Removes the item from the held list only. The caller must call notifyDataSetChanged, and
	 * isCheckMap keeps any entry for the removed id.
	 */
	public void remove(int position) {
		list.remove(position);
	}

	/**
	 * Empties all recorded states; rows already on screen keep their checkbox until they are bound
	 * again.
	 */
	public void configCheckMap(boolean bool) {
		isCheckMap.clear();
	}
	/**
	 * A null list becomes an empty one, so getCount never sees null; a non-null list is kept by
	 * reference, not copied.
	 */
	private void setData(List<CarQuoteBasicInfoBean> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list=new ArrayList<CarQuoteBasicInfoBean>();
		}

	}

	public void changeData(List<CarQuoteBasicInfoBean> list) {
		this.setData(list);
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int location) {
		return list.get(location);
	}

	@Override
	public long getItemId(int location) {
		// The id is the position, so it shifts when rows are removed; the record's getId is the
		// stable identity used in isCheckMap.
		return location;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_cal_history, null);
			holder.tv_scheme_name  = (TextView) convertView.findViewById(R.id.tv_scheme_name);
			holder.tv_car_num  = (TextView) convertView.findViewById(R.id.tv_car_num);
			holder.tv_risk  = (TextView) convertView.findViewById(R.id.tv_risk);
			holder.tv_car_kind  = (TextView) convertView.findViewById(R.id.tv_car_kind);
			holder.tv_use_nature  = (TextView) convertView.findViewById(R.id.tv_use_nature);
			holder.tv_date_start  = (TextView) convertView.findViewById(R.id.tv_date_start);
			holder.tv_date_end  = (TextView) convertView.findViewById(R.id.tv_date_end);
			holder.tv_modify_time  = (TextView) convertView.findViewById(R.id.tv_modify_time);
			holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CarQuoteBasicInfoBean ev = list.get(position);
		holder.tv_scheme_name.setText(ev.getSchemeName());
		holder.tv_car_num.setText(ev.getLicenseplateNumber());
		// 单引号转义，避免拼接SQL被破坏
		String sql = "SELECT * FROM SYS_PARAM_VALUE_FEE_PERSENT WHERE value_code = '"+String.valueOf(ev.getRiskCode()).replace("'", "''")+"'";
		// Only the first matching row is used; on no match the TextView is cleared.
		List<MyCodeEntity> riskList = paramValuefeePersentManager.queryData(sql);
		if(riskList!=null && riskList.size()>0){
			holder.tv_risk.setText(riskList.get(0).getValue_name());
		} else {
			holder.tv_risk.setText("");
		}
		// Same lookup for the car kind code. Doubling quotes turns a code O'K into 'O''K', and a
		// null code is searched as the literal text null via String.valueOf.
		String sql1 = "SELECT * FROM SYS_PARAM_VALUE_FEE_PERSENT WHERE value_code = '"+String.valueOf(ev.getCarkindCode()).replace("'", "''")+"'";
		List<MyCodeEntity> carKindList = paramValuefeePersentManager.queryData(sql1);
		if(carKindList!=null && carKindList.size()>0){
			holder.tv_car_kind.setText(carKindList.get(0).getValue_name());
		} else {
			holder.tv_car_kind.setText("");
		}
		String sql2 = "SELECT * FROM SYS_PARAM_VALUE_FEE_PERSENT WHERE value_code = '"+String.valueOf(ev.getUsenatureCode()).replace("'", "''")+"'";
		List<MyCodeEntity> useNatureList = paramValuefeePersentManager.queryData(sql2);
		if(useNatureList!=null && useNatureList.size()>0){
			holder.tv_use_nature.setText(useNatureList.get(0).getValue_name());
		} else {
			holder.tv_use_nature.setText("");
		}
		holder.tv_date_start.setText(ev.getBegininsureDate());
		holder.tv_date_end.setText(ev.getEndinsureDate());
		holder.tv_modify_time.setText(ev.getModifyTime());
		// The listener is replaced on every bind, before the state is restored below, so a
		// recycled checkbox reports to the current record's id. An entry is written only when the
		// map has no key equal to the button's tag.
		holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				if (!isCheckMap.containsKey(buttonView.getTag())) {
					if (isChecked) {
						isCheckMap.put(ev.getId(), true);

					} else {
						isCheckMap.put(ev.getId(), false);
					}
				}
			}
		});
		// 根据已记录的选中状态设置复选框
		if (isCheckMap.containsKey(ev.getId())&& isCheckMap.get(ev.getId())) {
			holder.checkbox.setChecked(true);
		} else {
			// Rows with no entry or a false entry are unchecked here, because a recycled checkbox
			// may still be checked from another row.
			holder.checkbox.setChecked(false);
		}
		return convertView;
	}

	/**
	 * Caches one row's child views; it is stored as the row's tag so a recycled row skips the
	 * findViewById calls.
	 */
	public static class ViewHolder {
		TextView tv_scheme_name;
		TextView tv_car_num;
		TextView tv_risk;
		TextView tv_car_kind;
		TextView tv_use_nature;
		TextView tv_modify_time;
		TextView tv_date_start;
		TextView tv_date_end;
		public CheckBox checkbox;
	}

}
