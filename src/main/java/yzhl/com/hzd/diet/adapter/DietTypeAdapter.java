/*
 * Shows diet types as labels of which at most one is highlighted: updateData toggles the tapped
 * item and unchecks the one tapped before, and getView colours each label from its isCheck flag.
 * While isRefresh is true, which is the default, getView clears every flag it draws, so a
 * selection only shows after setRefresh(false).
 */
package yzhl.com.hzd.diet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.pub.util.java.DateUtil;
import com.android.pub.util.java.DateUtils;

import java.util.Date;
import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.bean.DietType;

/**
 * 类描述： 饮食类型适配器
 */
public class DietTypeAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<DietType> patientList;
    private int checkedColor, defaultColor;


    /**
     * Index of the last item passed to updateData; -1 until the first call.
     */
    private int prePosition = -1;

    /**
     * When true, getView resets each item it draws to unchecked.
     */
    private boolean isRefresh = true;

    public DietTypeAdapter(Context context, List<DietType> patientList) {
        this.patientList = patientList;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        checkedColor = context.getResources().getColor(R.color.color_white);
        defaultColor = context.getResources().getColor(R.color.color_3C3837);
    }

    /**
     * Example: tapping 2 checks it; tapping 5 checks 5 and unchecks 2; tapping 5 again unchecks 5
     * and prePosition stays 5. The position must be a valid index into the list.
     */
    public void updateData(int position) {
        boolean status = !patientList.get(position).isCheck();
        patientList.get(position).setCheck(status);
        if (prePosition != -1) {
            if (position != prePosition) {
                patientList.get(prePosition).setCheck(false);
            }
        }
        prePosition = position;
        notifyDataSetChanged();
    }

    private void setCheck() {
        Date date = DateUtils.getCurrentDate();
        DateUtil.getHour(date);
        DateUtil.getMinute(date);
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    @Override
    public int getCount() {
        return patientList == null ? 0 : patientList.size();
    }

    @Override
    public Object getItem(int position) {

        return patientList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            // Inflated without a parent, so the item root's layout params are not applied.
            convertView = layoutInflater.inflate(R.layout.sugar_type_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.sugar_type_item);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        DietType entity = patientList.get(position);

        // The flag is cleared on the bean itself, so the next updateData toggles from unchecked.
        if (isRefresh) {
            entity.setCheck(false);
        }
        // Checked labels get checkedColor text on the checked background; others get defaultColor
        // on the grey background.
        if (entity.isCheck()) {
            holder.name.setTextColor(checkedColor);
            holder.name.setBackgroundResource(R.drawable.record_item_checked);
        } else {
            holder.name.setTextColor(defaultColor);
            holder.name.setBackgroundResource(R.drawable.fillet_gray_bg);
        }
        holder.name.setText(entity.getValue());
        return convertView;
    }

    class Holder {
        TextView name;
    }
}
