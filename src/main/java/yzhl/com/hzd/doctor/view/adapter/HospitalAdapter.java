/*
 * Holds its own list of hospitals and binds each to a one-text row. The constructor fills the list
 * once. updateData refreshes or extends it, skipping ids already present, and notifies the
 * ListView, while getView reads rows back by position.
 */
package yzhl.com.hzd.doctor.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.pub.business.bean.doctor.HospitalBean;

import java.util.ArrayList;
import java.util.List;

import yzhl.com.hzd.R;

/**
 * 我的医院列表: one row per hospital, showing its name.
 */
public class HospitalAdapter<T extends HospitalBean> extends BaseAdapter {
    /**
     * The adapter's own list: the constructor and updateData copy beans in, so the caller's list
     * can change without touching the rows.
     */
    private List<T> mList = new ArrayList<>();
    private LayoutInflater mInflater;

    public HospitalAdapter(Context context, List<T> list) {
        mInflater = LayoutInflater.from(context);
        if (list != null) {
            // Unlike updateData, the first fill keeps duplicate ids.
            mList.addAll(list);
        }
    }

    /**
     * A refresh replaces the rows, a load-more appends them. Null counts as an empty page. The
     * hospital list comes whole (its request has no page), so a load-more adds only hospitals not
     * listed yet.
     */
    public void updateData(List<T> list, boolean isRefresh) {
        if (isRefresh) {
            mList.clear();
        }
        if (list != null) {
            for (T bean : list) {
                // Duplicates inside one incoming list are dropped too: rows {1,2} plus [2,3,3]
                // give {1,2,3}, and after a refresh the same input gives {2,3}. Each check scans
                // every row.
                if (!contains(bean.getHospitalId())) {
                    mList.add(bean);
                }
            }
        }
        notifyDataSetChanged();
    }

    private boolean contains(int hospitalId) {
        for (T bean : mList) {
            if (bean.getHospitalId() == hospitalId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when rows move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView nameView;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_hospital, parent, false);
            nameView = (TextView) convertView.findViewById(R.id.txt_hospital_name);
            convertView.setTag(nameView);
        } else {
            nameView = (TextView) convertView.getTag();
        }
        nameView.setText(getItem(position).getHospitalName());
        return convertView;
    }
}
