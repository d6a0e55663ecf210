/*
 * Shows a list of BloodSugar entries as single-line labels and lets the user pick one entry at a
 * time. updateData flips the tapped entry's check flag, unchecks the entry remembered in
 * prePosition and then redraws. getView colors each row by its flag and also writes the checked
 * row's index into prePosition, so both methods keep that field in step. clear resets prePosition
 * and unchecks a checked entry but does not call notifyDataSetChanged, so rows keep their old
 * colors until the list is redrawn.
 */
package yzhl.com.hzd.home.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.pub.business.bean.BloodSugar;

import java.util.List;

import yzhl.com.hzd.R;

public class FpgRecordAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private List<BloodSugar> patientList;
	/**
	 * Index of the last selected entry, or -1 when none; updateData uses it to uncheck the earlier
	 * choice.
	 */
	private int prePosition = -1;
	private boolean isRefresh = true;
	/**
	 * Both colors are resolved once here, so getView does not look them up for every row.
	 */
	private int checkedColor;
	private int defaultColor;

	public FpgRecordAdapter(Context context, List<BloodSugar> list) {
		this.patientList = list;
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		checkedColor = context.getResources().getColor(R.color.color_white);
		defaultColor = context.getResources().getColor(R.color.color_FF888888);
	}

	/**
	 * 更新某个item的状态
	 * @param position
	 */
	public void updateData(int position) {
		// Toggling means a second tap on the selected row deselects it; for example, tapping row 2
		// twice leaves it unchecked with prePosition still 2.
		boolean isChecked = !patientList.get(position).isCheck();
		patientList.get(position).setCheck(isChecked);
		if (prePosition != -1) {
			// Skipped when the same row is tapped, otherwise the toggle just made would be undone.
			if (position != prePosition) {
				patientList.get(prePosition).setCheck(false);
			}
		}
		prePosition = position;
		notifyDataSetChanged();
	}

	public boolean isRefresh() {
		return isRefresh;
	}

	public void setRefresh(boolean isRefresh) {
		this.isRefresh = isRefresh;
	}

	/**
	 * 清除已选项
	 */
	public void clear() {
		prePosition = -1;
		for (BloodSugar po : patientList) {
			if (po.isCheck()) {
				po.setCheck(false);
				// The loop ends at the first checked entry, so only that one is reset.
				break;
			}
		}
	}

	@Override
	public int getCount() {
		// A null list shows as empty.
		return patientList == null?0:patientList.size();
	}

	@Override
	public Object getItem(int position) {
		return patientList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = layoutInflater.inflate(R.layout.sugar_type_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.sugar_type_item);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		BloodSugar entity = patientList.get(position);
		if (entity.isCheck()) {
			// Keeps prePosition matched to whatever row is drawn checked, so a flag set on the
			// data from outside is also cleared by the next updateData call.
			prePosition = position;
			holder.name.setTextColor(checkedColor);
			holder.name.setBackgroundResource(R.drawable.record_item_checked);
		} else {
			holder.name.setTextColor(defaultColor);
			holder.name.setBackgroundResource(R.drawable.fillet_gray_bg);
		}
		holder.name.setText(entity.getCodeName());
		return convertView;
	}

	class Holder {
		TextView name; 
	}
}
