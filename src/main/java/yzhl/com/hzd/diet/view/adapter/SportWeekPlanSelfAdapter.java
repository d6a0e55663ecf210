/*
 * Lists self-chosen sport plan entries with a delete button on each row, and reports delete clicks
 * to the Callback given to the constructor. The adapter itself is the click listener of every
 * delete button. Each bind stores the row's bean in the button's tag, so when onClick forwards the
 * view, the callback can read that bean to know which entry to delete. updateList replaces or
 * extends the data and redraws, and getView reuses rows through a ViewHolder kept in the row tag.
 */
package yzhl.com.hzd.diet.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pub.business.bean.diet.SportSelfSetBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import yzhl.com.hzd.R;

public class SportWeekPlanSelfAdapter<T> extends BaseAdapter implements OnClickListener {

    public interface Callback {
        public void click(View v);
    }

    private Context context;
    private Callback mCallback;

    private LayoutInflater layoutInflater;
    private List<T> objects = new ArrayList<T>();
    private ViewHolder mViewHolder;
    private int mSeconds;

    public SportWeekPlanSelfAdapter(Context context, List<T> objects, Callback c) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.objects = objects;
        mCallback = c;
    }

    /**
     * Refresh with page 0 clears the caller's list and switches to newMessage, and any nonzero
     * page appends. Refresh false with page 0 changes nothing but still redraws.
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
            // Passing the parent with attachToRoot false applies the row layout's root parameters
            // and leaves the attaching to the list view.
            convertView = layoutInflater.inflate(R.layout.item_sport_week_plan_self_set, parent, false);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        initializeViews(position, getItem(position), (ViewHolder) convertView.getTag());

        return convertView;
    }

    protected class ViewHolder {
        private ImageView iv_sport_icon;
        private TextView tv_sport_name;
        private TextView tv_sport_time;
        private TextView tv_sport_starttime;
        private Button btn_sport_delete;

        public ViewHolder(View convertView) {
            iv_sport_icon = (ImageView) convertView.findViewById(R.id.iv_sport_icon);
            tv_sport_name = (TextView) convertView.findViewById(R.id.tv_sport_name);
            tv_sport_time = (TextView) convertView.findViewById(R.id.tv_sport_time);
            tv_sport_starttime = (TextView) convertView.findViewById(R.id.tv_sport_starttime);
            btn_sport_delete = (Button) convertView.findViewById(R.id.btn_sport_delete);
        }
    }

    private void initializeViews(final int pos, T object, final ViewHolder holder) {
        mViewHolder = holder;
        // Items must be SportSelfSetBean objects, or this cast throws ClassCastException.
        SportSelfSetBean bean = (SportSelfSetBean) object;

        if (!TextUtils.isEmpty(bean.getImageUrl())) {
            Picasso.with(context).load(bean.getImageUrl()).fit().centerCrop().placeholder(R.drawable.sport_nolocation_default).into(holder.iv_sport_icon);
        } else {
            // Cancelling the pending load for this recycled ImageView stops a previous item's icon
            // from overwriting the default drawable.
            Picasso.with(context).cancelRequest(holder.iv_sport_icon);
            holder.iv_sport_icon.setImageResource(R.drawable.sport_nolocation_default);
        }

        holder.tv_sport_name.setText(bean.getSportName());
        // 建议时长 means "suggested duration" and 分钟 means minutes. The value is divided by 60 with
        // the remainder dropped, so 150 shows as 建议时长：2分钟.
        holder.tv_sport_time.setText("建议时长：" + bean.getRecommendDuration() / 60 + "分钟");
        holder.tv_sport_starttime.setText(bean.getSportStartDate());

        // The tag is rewritten on every bind, so on a recycled row it always holds the bean now
        // shown, not the one shown before.
        holder.btn_sport_delete.setTag(bean);
        // One listener instance serves all rows and tells them apart only by the tag set just
        // above.
        holder.btn_sport_delete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The constructor's callback is called directly, so it must be non-null by the time any
        // delete button is clicked.
        mCallback.click(v);
    }
}
