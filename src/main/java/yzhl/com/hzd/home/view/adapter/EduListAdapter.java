/*
 * Lists EduBean entries with an image, a title and a note, one row per bean, with a null list
 * giving no rows. Rows recycle a Holder kept as the view's tag, and images are requested through
 * HttpClient.requestImage by thumb URL. updateData replaces the list on refresh or appends a
 * non-empty page, then notifies the list so the rows rebind.
 */
package yzhl.com.hzd.home.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.pub.business.response.home.EduBean;
import com.android.pub.net.HttpClient;
import com.android.pub.ui.widget.RoundAngleImageView;
import com.android.pub.util.screen.LogUtil;

import java.util.List;

import yzhl.com.hzd.R;

/**
 * 教育模块
 */
public class EduListAdapter extends BaseAdapter {
    private List<EduBean> eduBeanList;
    private LayoutInflater layoutInflater;

    public EduListAdapter(Context context, List<EduBean> EduBeanList) {
        eduBeanList = EduBeanList;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 更新数据的方法
     */
    public void updateData(boolean isRefresh, List<EduBean> datas) {
        // A refresh replaces the list even with null or empty data, which then shows zero rows.
        if (isRefresh) {
            LogUtil.debug("updateData", "updateData  isRefresh");
            eduBeanList = datas;
        } else {
            // Appending calls addAll on the held list, so it must already be non-null, and the
            // list object passed in earlier grows too.
            if (datas != null && !datas.isEmpty()) {
                // 更新数据时，不重新创建适配器，直接更新原有数据
                eduBeanList.addAll(datas);
            } else {
                // Nothing to add, so the list is not notified.
                return;
            }
        }
        notifyDataSetChanged();
        LogUtil.debug("updateData", "updateData  notifyDataSetChanged");
    }

    @Override
    public int getCount() {
        // Zero when the list is null, otherwise the list size, with no header row.
        return eduBeanList == null ? 0 : eduBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return eduBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            // Inflated without a parent, so the layout root's own layout params are not applied.
            convertView = layoutInflater.inflate(R.layout.edu_item, null);
            holder.edu_item_image = (RoundAngleImageView) convertView.findViewById(R.id.edu_item_image);
            holder.edu_item_title = (TextView) convertView.findViewById(R.id.edu_item_title);
            holder.edu_item_text = (TextView) convertView.findViewById(R.id.edu_item_text);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        EduBean entity = eduBeanList.get(position);
        holder.edu_item_title.setText(entity.getTitle());
        holder.edu_item_text.setText(entity.getNote());
        // The image is requested on every bind, so a recycled view is pointed at the current
        // entry's thumb.
        HttpClient.requestImage(holder.edu_item_image, entity.getThumb());
        return convertView;
    }

    class Holder {
        RoundAngleImageView edu_item_image;
        TextView edu_item_title;
        TextView edu_item_text;
    }
}
