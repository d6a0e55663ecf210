/*
 * Adapter listing exercise plans, one row per TreatmentSportBean showing its level name, days per
 * week and minutes per day. Rows are recycled through a Holder cached as the view tag. updateData
 * replaces or extends the list before the view redraws. Its IItemView side only exposes the
 * Context and ignores messages.
 */
package yzhl.com.hzd.treatment.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.pub.business.bean.TreatmentSportBean;
import com.android.pub.business.view.IItemView;

import java.util.List;

import yzhl.com.hzd.R;

public class SportAdapter extends BaseAdapter implements IItemView {

	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * Holds the caller's list by reference, and getCount treats null as empty.
	 */
	private List<TreatmentSportBean> sportList;

	public SportAdapter(Context context,
                        List<TreatmentSportBean> sportList) {
		this.context = context;
		this.sportList = sportList;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void updateData(boolean isRefresh, List<TreatmentSportBean> TreatmentSportBeans) {
		// Refresh swaps in the new list even if it is null. Append mode returns early on null or
		// empty input without notifying, and otherwise adds to the existing list, which must then
		// be non-null.
		if (isRefresh) {
			this.sportList = TreatmentSportBeans;
		} else {
			if (TreatmentSportBeans == null || TreatmentSportBeans.isEmpty()) {
				return;
			}
			this.sportList.addAll(TreatmentSportBeans);
		}
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return sportList == null ? 0 : sportList.size();
	}

	@Override
	public Object getItem(int position) {
		return sportList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// A row's views are looked up only once, when it is first inflated. A reused row takes its
		// Holder from the tag, so every row must first be built through this branch.
		if (convertView == null) {
			holder = new Holder();
			convertView = layoutInflater.inflate(R.layout.treatment_sport_item, null);
			
			holder.name = (TextView) convertView.findViewById(R.id.treatment_sport_name);
			holder.day = (TextView) convertView.findViewById(R.id.treatment_sport_day);
			holder.minute = (TextView) convertView.findViewById(R.id.treatment_sport_minute);
			
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		TreatmentSportBean sportBean = (TreatmentSportBean) getItem(position);
		holder.name.setText(sportBean.getLevelName());
		// The raw values are joined to fixed suffixes with no formatting, so the day and minute
		// counts appear as the bean returns them, followed by "天/周" and "分钟/天".
		holder.day.setText(sportBean.getWalkWeeklyDay() + "天/周");
		holder.minute.setText(sportBean.getWalkDaysMinute() + "分钟/天");
		return convertView;
	}


	@Override
	public void showMessage(String msg) {

	}

	@Override
	public Context getContext() {
		return context;
	}

	class Holder {
		TextView name;
		TextView day;
		TextView minute;
	}
}
