package yzhl.com.hzd.diet.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.pub.business.bean.diet.SportLibraryBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import yzhl.com.hzd.R;

/**
 * Binds sport-library items showing icon, name and recommended duration, with a grey background
 * for selected items. Each item is cast to SportLibraryBean when bound, so T must be that type.
 * Setting mIsConcomitant to 2 hides the duration section.
 */
public class SportLibraryAdapter<T> extends BaseAdapter {
    private List<T> objects;
    private Context context;
    private LayoutInflater layoutInflater;
    private ViewHolder mViewHolder;

    public SportLibraryAdapter(Context context, List<T> list) {
        // This list is replaced on the next lines by the caller's list, which must be non-null for
        // getCount.
        this.objects = new ArrayList<T>();
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        objects = list;
    }
    /**
     * Display mode: 1 by default; 2 hides layout_time in each bound row.
     */
    public int mIsConcomitant = 1;

    /**
     * Same rules as the guide list: refresh on page 0 empties the old list and adopts the new one,
     * a nonzero page appends, and refresh false with page 0 only notifies.
     */
    public void updateList(Boolean refresh, int page, List<T> list) {
        if (refresh && page == 0) {
            objects.clear();
            objects = list;
        } else if (page != 0){
            objects.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.objects.size();
    }

    @Override
    public T getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_sport_library, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(position, (T) getItem(position), (ViewHolder) convertView.getTag());
        return convertView;

    }

    private void initializeViews(int position, T object, SportLibraryAdapter<T>.ViewHolder holder) {
        mViewHolder = holder;

        if(mIsConcomitant == 2){
            holder.layout_time.setVisibility(View.GONE);
        }

        SportLibraryBean bean = (SportLibraryBean) object;

        if (!TextUtils.isEmpty(bean.getImageUrl())) {
            Picasso.with(context).load(bean.getImageUrl()).fit().centerCrop().placeholder(R.drawable.sport_icon_default).into(holder.iv_sport_icon);
        } else {
            // Cancels any Picasso load still pending on this recycled view so it can't replace the
            // default icon set next.
            Picasso.with(context).cancelRequest(holder.iv_sport_icon);
            holder.iv_sport_icon.setImageResource(R.drawable.sport_icon_default);
        }

        holder.tv_sport_name.setText(bean.getName());
        holder.tv_sport_time.setText("" + bean.getRecommendDuration());
        // Both branches set a color because recycled views would otherwise keep the previous
        // item's background; 0xFFEAEAEA marks a selected item.
        if(bean.isSelect()){
            holder.all_item.setBackgroundColor(0xFFEAEAEA);
        } else {
            holder.all_item.setBackgroundColor(Color.WHITE);
        }
    }

    protected class ViewHolder {
        private LinearLayout all_item;
        private ImageView iv_sport_icon;            //运动图标
        private TextView tv_sport_name;             //运动名称
        private LinearLayout layout_time;
        private TextView  tv_sport_time;            //推荐时长

        public ViewHolder(View view) {
            this.all_item = (LinearLayout) view.findViewById(R.id.all_item);
            this.iv_sport_icon = (ImageView) view.findViewById(R.id.iv_sport_icon);
            this.tv_sport_name = (TextView) view.findViewById(R.id.tv_sport_name);
            this.layout_time = (LinearLayout) view.findViewById(R.id.layout_time);
            this.tv_sport_time = (TextView) view.findViewById(R.id.tv_sport_time);
        }
    }
}
