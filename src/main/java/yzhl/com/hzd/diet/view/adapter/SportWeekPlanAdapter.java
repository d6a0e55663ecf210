/*
 * Lists weekly sport plan entries, each row showing an icon, a sport name, a recommended duration,
 * an optional start date and a finished marker. updateList swaps in or appends pages of data and
 * redraws. getView inflates a row once and keeps its ViewHolder in the row tag. initializeViews
 * resets every shown field on each call, so recycled rows never keep stale text or images.
 */
package yzhl.com.hzd.diet.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.pub.business.bean.diet.SportPlanBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import yzhl.com.hzd.R;

public class SportWeekPlanAdapter<T> extends BaseAdapter {

    private Context context;

    private LayoutInflater layoutInflater;
    private List<T> objects = new ArrayList<T>();
    private ViewHolder mViewHolder;
    private int mSeconds;

    public SportWeekPlanAdapter(Context context, List<T> objects) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.objects = objects;
    }

    /**
     * Refresh with page 0 clears the caller's list and switches to newMessage, and any nonzero
     * page appends to the held list. Refresh false with page 0 leaves the data unchanged and only
     * redraws.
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
            // With a null root, the layout's own root layout parameters are not applied here; the
            // list view gives the row default ones.
            convertView = layoutInflater.inflate(R.layout.item_sport_week_plan, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        initializeViews(position, getItem(position), (ViewHolder) convertView.getTag());

        return convertView;
    }

    protected class ViewHolder {
        private LinearLayout all_item;
        private ImageView iv_sport_icon;
        private TextView tv_sport_name;
        private TextView tv_sport_time;
        private TextView tv_sport_starttime;
        private TextView tv_sport_status;

        public ViewHolder(View convertView) {
            all_item = (LinearLayout) convertView.findViewById(R.id.all_item);
            iv_sport_icon = (ImageView) convertView.findViewById(R.id.iv_sport_icon);
            tv_sport_name = (TextView) convertView.findViewById(R.id.tv_sport_name);
            tv_sport_time = (TextView) convertView.findViewById(R.id.tv_sport_time);
            tv_sport_starttime = (TextView) convertView.findViewById(R.id.tv_sport_starttime);
            tv_sport_status = (TextView) convertView.findViewById(R.id.tv_sport_status);
        }
    }

    private void initializeViews(final int pos, T object, final ViewHolder holder) {
        mViewHolder = holder;
        // Items must be SportPlanBean objects, or this cast throws ClassCastException.
        SportPlanBean bean = (SportPlanBean) object;

        int sportStatus = bean.getIsFinish();
        bean.getIsLocomotion();

        if (!TextUtils.isEmpty(bean.getImageUrl())) {
            Picasso.with(context).load(bean.getImageUrl()).fit().centerCrop().placeholder(R.drawable.sport_icon_default).into(holder.iv_sport_icon);
        } else {
            // Cancelling the pending Picasso load for this recycled ImageView keeps an older
            // item's icon from replacing the default drawable later.
            Picasso.with(context).cancelRequest(holder.iv_sport_icon);
            holder.iv_sport_icon.setImageResource(R.drawable.sport_icon_default);
        }

        holder.tv_sport_name.setText(bean.getSportName());
        // Integer division by 60 drops the remainder: a recommended duration of 150 shows as "2",
        // and any value under 60 shows as "0".
        holder.tv_sport_time.setText(bean.getRecommendDuration() / 60 + "");

        // TextUtils.isEmpty treats null as empty, so a missing date clears the text. Otherwise the
        // date is followed by 开始 ("start").
        if (TextUtils.isEmpty(bean.getSportStartDate())) {
            holder.tv_sport_starttime.setText("");
        } else {
            holder.tv_sport_starttime.setText(bean.getSportStartDate() + "开始");
        }

        // Only a finish value of 1 shows 已完成 ("completed"); every other value clears the label so
        // recycled rows do not keep it.
        if (sportStatus == 1) {
            holder.tv_sport_status.setText("已完成");
        } else {
            holder.tv_sport_status.setText("");
        }

    }
}
