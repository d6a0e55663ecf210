/*
 * Adapts a list of picture-history records to list rows, each showing a title, a date and a note
 * above a nested grid of that record's image URLs. updateData either replaces the contents
 * (refresh) or appends a page, then notifies observers. The list given to the constructor is
 * changed in place, so the caller and the adapter share the same list object.
 */
package yzhl.com.hzd.more.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.pub.business.response.more.PicHisesponse;
import com.android.pub.ui.widget.MeasureGridView;

import java.util.List;

import yzhl.com.hzd.R;

public class PicHisAdapter extends BaseAdapter {
    private Context mContext;
    private List<PicHisesponse.ListBean> list;
    public PicHisAdapter(Context mContext, List<PicHisesponse.ListBean> list) {
        this.mContext = mContext;
        this.list = list;
    }
    /**
     * With isRefresh true the shared list is cleared and refilled, so its identity never changes.
     * Otherwise a null or empty page returns early and nothing is notified, which leaves the
     * current rows as they are.
     */
    public void updateData(boolean isRefresh, List<PicHisesponse.ListBean> datas) {
        if (isRefresh) {
            list.clear();
            list.addAll(datas);
        } else {
            if (datas == null || datas.isEmpty()) {
                return;
            }
            list.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int len = 0;
        // A null backing list reports zero rows instead of failing.
        if (list != null){
            len = list.size();
        }
        return len;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row position doubles as the id, so ids are not stable across refreshes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PicHisesponse.ListBean listBean = list.get(position);
        PicViewHolder holder;
        // A new row is inflated only when no recycled view is offered; the holder is stored in the
        // tag so later binds skip the findViewById lookups.
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.pic_his_item,parent,false);
            holder = new PicViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (PicViewHolder) convertView.getTag();
        }
        holder.txtTitle.setText(listBean.getReportName());
        holder.txtDate.setText(listBean.getRecordDate());
        holder.txtNote.setText(listBean.getNote());
        List<PicHisesponse.ListBean.ImgUrlBean> imgUrl = listBean.getImgUrl();
        // A fresh PicItemAdapter is built on every bind, so a recycled row's grid always shows the
        // current record's images rather than the previous ones.
        PicItemAdapter adapter = new PicItemAdapter(mContext, imgUrl);
        holder.mGridView.setAdapter(adapter);
        return convertView;
    }
    class PicViewHolder{
        private TextView txtTitle;
        private TextView txtDate;
        private TextView txtNote;
        private MeasureGridView mGridView;
        public PicViewHolder(View view) {
            txtTitle = (TextView) view.findViewById(R.id.txt_pic_title);
            txtDate = (TextView) view.findViewById(R.id.txt_pic_date);
            txtNote = (TextView) view.findViewById(R.id.txt_pic_note);
            mGridView = (MeasureGridView) view.findViewById(R.id.his_item_grid);
        }
    }
}
