/*
 * Adapter for a medication record list that mixes section header rows and medicine rows in one
 * list of TreatmentSettingBean. Beans with a negative info id draw as headers with a time-of-day
 * icon. Every other bean draws its time, name, dose with unit, and a checkbox that mirrors its
 * status. Each checkbox carries its row position as a tag and uses one shared click listener, so a
 * click handler can read the position and call updateData(position, flag) to change the status and
 * redraw. Its IItemView side only supplies the Context.
 */
package yzhl.com.hzd.treatment.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pub.business.bean.TreatmentSettingBean;
import com.android.pub.business.view.IItemView;

import java.util.List;

import yzhl.com.hzd.R;

public class RecordMedicineAdapter extends BaseAdapter implements IItemView {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<TreatmentSettingBean> medicines;
    /**
     * Read on every getView call, so a listener set later takes effect at the next redraw.
     */
    private View.OnClickListener onClickListener;

    public RecordMedicineAdapter(Context context,
                                 List<TreatmentSettingBean> medicines) {
        this.context = context;
        this.medicines = medicines;
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void updateData(boolean isRefresh, List<TreatmentSettingBean> medicines) {
        // Refresh replaces the list even with null. Append ignores null or empty input and
        // otherwise adds to the existing list, which must not be null.
        if (isRefresh) {
            this.medicines = medicines;
        } else {
            if (medicines == null || medicines.isEmpty()) {
                return;
            }
            this.medicines.addAll(medicines);
        }
        this.notifyDataSetChanged();
    }

    public void updateBean(TreatmentSettingBean bean, int position) {
        // Replaces the bean in place. The position must lie inside the current list, or List.set
        // throws.
        medicines.set(position, bean);
        this.notifyDataSetChanged();
    }


    /**
     * flag true sets status 1 and false sets status 2. For example, updateData(3, false) sets row
     * 3 to 2, and the redraw leaves its checkbox unchecked.
     */
    public void updateData(int position, boolean flag) {
        TreatmentSettingBean treatmentSettingBean = (TreatmentSettingBean) getItem(position);
        // status 1: taken, 2: not taken
        if (!flag) {
            treatmentSettingBean.setStatus(2);
        } else {
            treatmentSettingBean.setStatus(1);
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
        // convertView is ignored and a new row is inflated every time, because header rows and
        // medicine rows use different layouts.
        View view = null;
        TreatmentSettingBean medicine = (TreatmentSettingBean) getItem(position);
        // Stores the row index on the bean so code holding the bean knows its list position. The
        // index is rewritten on every draw.
        medicine.setPosition(position);
        // negative info ids mark section headers (morning, noon, night, sleep)
        if (medicine.getInfoId() < 0) {
            view = layoutInflater.inflate(R.layout.record_medicine_tag_item, null);

            TextView tagTv = (TextView) view.findViewById(R.id.record_medicine_tag);
            tagTv.setText(medicine.getProName());

            ImageView imageView = (ImageView) view.findViewById(R.id.record_medicine_ic);

            // -1 gives the morning icon, -2 noon and -3 night. Any other negative id, including
            // -4, gets the sleep icon.
            if (medicine.getInfoId() == -1) {
                imageView.setImageResource(R.drawable.morning_ic);
            } else if (medicine.getInfoId() == -2) {
                imageView.setImageResource(R.drawable.noon_ic);
            } else if (medicine.getInfoId() == -3) {
                imageView.setImageResource(R.drawable.night_ic);
            } else {
                imageView.setImageResource(R.drawable.sleep_ic);
            }
        } else {
            view = layoutInflater.inflate(R.layout.record_medicine_item, null);

            TextView timeTv = (TextView) view.findViewById(R.id.record_medicine_time);
            TextView nameTv = (TextView) view.findViewById(R.id.record_medicine_name);
            TextView doseTv = (TextView) view.findViewById(R.id.record_medicine_dose);
            CheckBox statusBox = (CheckBox) view.findViewById(R.id.record_medicine_status);
            // The position tag lets one shared listener tell which row's checkbox was clicked.
            statusBox.setOnClickListener(onClickListener);
            statusBox.setTag(position);

            timeTv.setText(medicine.getDate());
            nameTv.setText(medicine.getProName());
            // Dose and unit are joined with no separator.
            doseTv.setText(medicine.getDose() + medicine.getUnit());

            // Only status 1 shows checked; status 2 or any other value shows unchecked.
            if (medicine.getStatus() == 1) {
                statusBox.setChecked(true);
            } else {
                statusBox.setChecked(false);
            }
        }
        return view;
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
