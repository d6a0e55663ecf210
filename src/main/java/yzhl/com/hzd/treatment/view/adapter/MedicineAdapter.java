/*
 * Adapter that shows one text row per Medicine, labelled with the medicine's value. It also
 * implements IItemView so it can be handed to MedicinePresenter. That side supplies only its
 * Context and ignores messages. updateData replaces or extends the backing list, then redraws.
 */
package yzhl.com.hzd.treatment.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.pub.business.bean.Medicine;
import com.android.pub.business.view.IItemView;

import java.util.List;

import yzhl.com.hzd.R;

public class MedicineAdapter extends BaseAdapter implements IItemView {

	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * Kept by reference rather than copied, so appends also change the caller's list. A null list
	 * is read as empty by getCount.
	 */
	private List<Medicine> medicines;

	public MedicineAdapter(Context context,
                           List<Medicine> medicines) {
		this.context = context;
		this.medicines = medicines;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void updateData(boolean isRefresh, List<Medicine> medicines) {
		// Refresh replaces the list even with null. Append mode returns on null or empty input
		// without notifying.
		if (isRefresh) {
			this.medicines = medicines;
		} else {
			if (medicines == null || medicines.isEmpty()) {
				return;
			}
			// Appending needs a non-null current list, so this throws after a refresh with null.
			this.medicines.addAll(medicines);
		}
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return medicines == null ? 0 : medicines.size();
	}

	@Override
	public Object getItem(int position) {
		return medicines.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// Rows are recycled: a new row is inflated, and its TextView cached in a Holder tag, only
		// when convertView is null.
		if (convertView == null) {
			holder = new Holder();
			convertView = layoutInflater.inflate(R.layout.medicine_item, null);
			holder.name = (TextView) convertView
					.findViewById(R.id.medicine_item);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		Medicine medicine = (Medicine) getItem(position);
		holder.name.setText(medicine.getValue());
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
	}

}
