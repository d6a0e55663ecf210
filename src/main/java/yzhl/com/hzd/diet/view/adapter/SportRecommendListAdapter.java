/*
 * Shows a pageable list of video items as rows, each with a thumbnail, a title and a duration that
 * appears only for items flagged as having a video. updateList either swaps in a fresh first page
 * or appends later pages, then asks the list view to redraw. getView inflates a row once and keeps
 * its ViewHolder in the row tag. initializeViews rebinds every field on each call, so a recycled
 * row keeps nothing from its previous item.
 */
package yzhl.com.hzd.diet.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pub.business.bean.diet.VedioBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import yzhl.com.hzd.R;

public class SportRecommendListAdapter<T> extends BaseAdapter {

    public interface Callback {
        public void click(View v);
    }

    private Context context;
    private Callback mCallback;

    private LayoutInflater layoutInflater;
    private List<T> objects = new ArrayList<T>();
    private ViewHolder mViewHolder;
    private int mSeconds;

    public SportRecommendListAdapter(Context context, List<T> objects, Callback c) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.objects = objects;
        mCallback = c;
    }

    /**
     * With refresh true and pageNum 0, the held list is emptied and replaced by newMessage. Any
     * nonzero pageNum appends newMessage, whatever refresh is. With refresh false and pageNum 0,
     * the data stays as it is and only a redraw happens. The held list is the caller's own list
     * object, so clearing or appending also changes that list.
     */
    public void updateList(Boolean refresh, int pageNum, List<T> newMessage) {
        if (refresh && pageNum == 0) {
            objects.clear();
            objects = newMessage;
        } else if (pageNum != 0) {
            objects.addAll(newMessage);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return objects.size();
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
            convertView = layoutInflater.inflate(R.layout.item_sport_recommend_list, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        // The holder stored in the tag at first inflation is read back here, so a recycled row
        // reuses the child views it already looked up.
        initializeViews(position, getItem(position), (ViewHolder) convertView.getTag());

        return convertView;
    }

    /**
     * 获取视频集合
     */
    public ArrayList<VedioBean> getList() {
        return (ArrayList<VedioBean>) objects;
    }

    protected class ViewHolder {
        private ImageView iv_sport_icon;
        private TextView tv_sport_name;
        private TextView tv_sport_time;

        public ViewHolder(View convertView) {
            iv_sport_icon = (ImageView) convertView.findViewById(R.id.iv_sport_icon);
            tv_sport_name = (TextView) convertView.findViewById(R.id.tv_sport_name);
            tv_sport_time = (TextView) convertView.findViewById(R.id.tv_sport_time);

        }
    }

    private void initializeViews(final int pos, T object, final ViewHolder holder) {
        mViewHolder = holder;
        // Every item is cast to VedioBean, so the list must hold only VedioBean objects or a
        // ClassCastException is thrown here.
        VedioBean bean = (VedioBean) object;

        if (!TextUtils.isEmpty(bean.getThumb())) {
            Picasso.with(context).load(bean.getThumb()).fit().centerCrop().placeholder(R.drawable.sport_today_recommend_small_walk).into(holder.iv_sport_icon);
        } else {
            // Cancelling any pending load for this recycled ImageView stops an earlier item's
            // image from arriving after the default drawable is set.
            Picasso.with(context).cancelRequest(holder.iv_sport_icon);
            holder.iv_sport_icon.setImageResource(R.drawable.sport_today_recommend_small_walk);
        }
        holder.tv_sport_name.setText(bean.getTitle());
        // Only a flag value of exactly 1 shows the duration; any other value clears the text, so a
        // recycled row cannot keep an old duration.
        if (bean.getHasVideo() == 1) {
            holder.tv_sport_time.setText(bean.getDuration() + "");
        } else {
            holder.tv_sport_time.setText("");
        }
    }

}
