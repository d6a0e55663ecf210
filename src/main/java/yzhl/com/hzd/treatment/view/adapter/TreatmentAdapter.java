/*
 * Adapter listing treatment records, one row per TreatmentBean with its product name and total
 * dose, unit and a per-day suffix. Like the other adapters it recycles rows through a Holder tag,
 * keeps the caller's list by reference, and lets updateData replace or extend it before notifying
 * the list.
 */
package yzhl.com.hzd.treatment.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.pub.business.bean.TreatmentBean;
import com.android.pub.business.view.IItemView;

import java.util.List;

import yzhl.com.hzd.R;

public class TreatmentAdapter extends BaseAdapter implements IItemView {

	private Context context;
	private LayoutInflater layoutInflater;
	private List<TreatmentBean> treatmentBeen;

	public TreatmentAdapter(Context context,
                            List<TreatmentBean> treatmentBeen) {
		this.context = context;
		this.treatmentBeen = treatmentBeen;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Refresh replaces the list even with null. Append ignores null or empty input and otherwise
	 * needs an existing list to add to.
	 */
	public void updateData(boolean isRefresh, List<TreatmentBean> TreatmentBeans) {
		if (isRefresh) {
			this.treatmentBeen = TreatmentBeans;
		} else {
			if (TreatmentBeans == null || TreatmentBeans.isEmpty()) {
				return;
			}
			this.treatmentBeen.addAll(TreatmentBeans);
		}
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can be built before data arrives.
		return treatmentBeen == null ? 0 : treatmentBeen.size();
	}

	@Override
	public Object getItem(int position) {
		return treatmentBeen.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// Inflation and view lookups happen only for new rows; recycled rows reuse the Holder from
		// their tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = layoutInflater.inflate(R.layout.treatment_medicine_item, null);
			
			holder.name = (TextView) convertView.findViewById(R.id.treatment_medicine_name);
			holder.dose = (TextView) convertView.findViewById(R.id.treatment_medicine_dose);
			
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		TreatmentBean treatmentBean = (TreatmentBean) getItem(position);
		holder.name.setText(treatmentBean.getProName());
		// Total dose, unit and the "/天" suffix are joined directly, with no spacing or rounding.
		holder.dose.setText(treatmentBean.getTotalDose() + treatmentBean.getUnit() + "/天");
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
		TextView dose;
	}
}
