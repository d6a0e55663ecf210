/*
 * Shows a pageable list of video items as rows, each holding an embedded video player, a title and
 * a duration. updateList replaces or extends the held list and triggers a redraw. getView inflates
 * a row once and keeps its ViewHolder in the row tag. initializeViews then re-sets the player,
 * title and duration on every call.
 */
package yzhl.com.hzd.diet.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.pub.business.bean.diet.VedioBean;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import yzhl.com.hzd.R;

public class SportRecommendVedioListAdapter<T> extends BaseAdapter {

    public interface Callback {
        public void click(View v);
    }

    private Context context;
    private Callback mCallback;

    private LayoutInflater layoutInflater;
    private List<T> objects = new ArrayList<T>();
    private ViewHolder mViewHolder;
    private int mSeconds;

    public SportRecommendVedioListAdapter(Context context, List<T> objects, Callback c) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.objects = objects;
        mCallback = c;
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
            // Passing the parent with attachToRoot false applies the layout's root parameters,
            // while the list view still does the attaching.
            convertView = layoutInflater.inflate(R.layout.item_sport_recommend_vedio_list, parent, false);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        initializeViews(position, getItem(position), (ViewHolder) convertView.getTag());

        return convertView;
    }

    protected class ViewHolder {
        private JCVideoPlayer vedio_player;
        private TextView tv_sport_name;
        private TextView tv_sport_time;

        public ViewHolder(View convertView) {
            vedio_player = (JCVideoPlayer) convertView.findViewById(R.id.vedio_player);
            tv_sport_name = (TextView) convertView.findViewById(R.id.tv_sport_name);
            tv_sport_time = (TextView) convertView.findViewById(R.id.tv_sport_time);
        }
    }

    private void initializeViews(final int pos, T object, final ViewHolder holder) {
        mViewHolder = holder;
        // Items must be VedioBean objects; any other type throws ClassCastException here.
        VedioBean bean = (VedioBean) object;
        holder.vedio_player.setIfShowTitle(false);
        // The player is set up again on every bind, so a recycled row points at the current item's
        // video URL and thumbnail. The empty string is the title, which the previous call hides
        // anyway.
        holder.vedio_player.setUp(bean.getVideoUrl(), bean.getThumb(), "");
        holder.tv_sport_name.setText(bean.getTitle());
        // The duration is shown for every item, with no check of a video flag.
        holder.tv_sport_time.setText(bean.getDuration() + "");
    }
}
