/*
 * Backs a ListView with a list of DiseaseListBean entries and shows each entry's title in a
 * one-TextView row. The list is held by reference. updateData either swaps it for the given list
 * or appends to it, then asks the view to redraw.
 */
package yzhl.com.hzd.home.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.pub.business.bean.disease.DiseaseListBean;
import com.android.pub.util.screen.LogUtil;

import java.util.List;

import yzhl.com.hzd.R;

/**
 * 并发症适配器
 */
public class ComplicationListAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    /**
     * Held by reference and may be null. getCount treats null as empty, but getItem and getView
     * expect it to be non-null.
     */
    private List<DiseaseListBean> DiseaseListBeanList;

    public ComplicationListAdapter(Context context, List<DiseaseListBean> DiseaseListBeanList) {
        this.DiseaseListBeanList = DiseaseListBeanList;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 更新数据
     *
     * @param isRefresh
     * @param datas
     */
    public void updateData(boolean isRefresh, List<DiseaseListBean> datas) {
        // A refresh replaces the whole list, even with null, which then shows zero rows.
        if (isRefresh) {
            LogUtil.debug("updateData", "updateData  isRefresh");
            DiseaseListBeanList = datas;
        } else {
            // When appending, a null or empty page is ignored and no redraw is asked for.
            // Appending expects the current list to be non-null and mutable.
            if (datas == null || datas.isEmpty()) {
                return;
            }
            DiseaseListBeanList.addAll(datas);
        }
        notifyDataSetChanged();
        LogUtil.debug("updateData", "updateData  notifyDataSetChanged");
    }

    @Override
    public int getCount() {
        return DiseaseListBeanList == null ? 0 : DiseaseListBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return DiseaseListBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // Rows are recycled: a new row is inflated and its TextView cached in the Holder tag only
        // when convertView is null.
        if (null == convertView) {
            holder = new Holder();
            convertView = layoutInflater.inflate(R.layout.complication_list_item, null);
            holder.edu_item_text = (TextView) convertView.findViewById(R.id.comp_item);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        DiseaseListBean entity = DiseaseListBeanList.get(position);

        holder.edu_item_text.setText(entity.getTitle());
        return convertView;
    }

    class Holder {
        TextView edu_item_text;
    }
}
