/*
 * Binds picture-history entries (record date, report name and one image) to list rows, with
 * updateData for refreshing or paging the data. Each row's image goes first to
 * HttpClient.requestImage and then to a Picasso request targeting the same ImageView. A remote URL
 * loads with a placeholder; an empty URL shows the default drawable. updateItemView repeats this
 * binding for a single row view that getView has already produced.
 */
package yzhl.com.hzd.more.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pub.business.bean.History;
import com.android.pub.net.HttpClient;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.screen.LogUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

import yzhl.com.hzd.R;

public class PicHistoryAdapter extends BaseAdapter {


    private LayoutInflater layoutInflater;
    private List<History> historyList;

    public PicHistoryAdapter(Context context, List<History> historyList) {
        this.historyList = historyList;
        // The inflater is fetched once from the context's system service and reused for every row.
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void updateData(boolean isRefresh, List<History> datas){
        if (isRefresh){
            LogUtil.debug("updateData", "updateData  isRefresh");
            // A refresh swaps in the given list object itself rather than copying it, so later
            // appends change the caller's list. A null list here is tolerated by getCount, which
            // then reports zero.
            historyList = datas;
        }else {
            if (datas == null || datas.isEmpty()) {
                return;
            }
            // Appending mutates whatever list is currently held, whether it came from the
            // constructor or from the last refresh.
            historyList.addAll(datas);
        }
        notifyDataSetChanged();
        LogUtil.debug("updateData", "updateData  notifyDataSetChanged");
    }

    public void updateItemView(View view, History entity, Context context){
        // The view must come from getView, because its tag is expected to hold a Holder. Its error
        // image is the launcher icon, whereas getView uses the default post image.
        final Holder holder = (Holder) view.getTag();
        holder.pic_item_date.setText(entity.getRecordDate()); //日期
        holder.pic_item_name.setText(entity.getReportName());
        HttpClient.requestImage(holder.pic_item_image, entity.getImgUrl());
        // A null or empty URL skips the network and shows the default drawable directly. Otherwise
        // the default drawable is shown while loading and replaced on failure.
        if(!StringUtil.isNullOrEmpty(entity.getImgUrl())){
            Picasso.with(context)
                    .load(entity.getImgUrl())
                    .placeholder(R.drawable.post_default_iamge)//添加初始化图片
                    .error(R.mipmap.ic_launcher)
                    .into(holder.pic_item_image);
        }else{
            Picasso.with(context)
                    .load(R.drawable.post_default_iamge)
                    .into(holder.pic_item_image);
        }
    }

    @Override
    public int getCount() {
        return historyList == null ? 0 : historyList.size();
    }

    @Override
    public Object getItem(int position) {
        return historyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder = null;

        // Recycled rows reuse their tagged Holder; only new rows are inflated and tagged.
        if (convertView != null) {
            holder = (Holder) convertView.getTag();
        } else {
            convertView = layoutInflater.inflate(R.layout.pic_history_item, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        }

        History entity = historyList.get(position);
        holder.pic_item_date.setText(entity.getRecordDate()); //日期
        holder.pic_item_name.setText(entity.getReportName());
        HttpClient.requestImage(holder.pic_item_image, entity.getImgUrl());
        if(!StringUtil.isNullOrEmpty(entity.getImgUrl())){
            // The context comes from the row view, so getView needs no stored Context.
            Picasso.with(convertView.getContext())
                    .load(entity.getImgUrl())
                    .placeholder(R.drawable.post_default_iamge)//添加初始化图片
                    .error(R.drawable.post_default_iamge)
                    .into(holder.pic_item_image);
        }else{
            Picasso.with(convertView.getContext())
                    .load(R.drawable.post_default_iamge)
                    .into(holder.pic_item_image);
        }

        return convertView;
    }

    class Holder {
        TextView pic_item_name;
        TextView pic_item_date;
        ImageView pic_item_image;

        public Holder(View view) {
            pic_item_name = (TextView) view.findViewById(R.id.pic_item_name);
            pic_item_date = (TextView) view.findViewById(R.id.pic_item_date);
            pic_item_image = (ImageView) view.findViewById(R.id.pic_item_image);
        }
    }
}
