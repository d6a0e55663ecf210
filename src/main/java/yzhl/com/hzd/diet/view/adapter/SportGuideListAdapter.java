/*
 * Shows a paged list of sport-guide articles with a Picasso thumbnail, title, creation time and
 * read count. updateList replaces the data when refreshing page 0 and appends on later pages.
 * updatePositonData bumps one article's read count locally and redraws.
 */
package yzhl.com.hzd.diet.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pub.business.bean.diet.SportGuideDetailBean;
import com.squareup.picasso.Picasso;

import java.util.List;

import yzhl.com.hzd.R;

public class SportGuideListAdapter extends BaseAdapter {
    private Context mContext;
    private List<SportGuideDetailBean> mList;
    private int currentWidth;

    public SportGuideListAdapter(Context context, List<SportGuideDetailBean> list) {
        mContext = context;
        mList = list;
    }

    /**
     * (true, 0, L) empties the old list and then uses L; (any, 2, L) appends L; (false, 0, L)
     * changes nothing but still notifies. The caller's previous list object is emptied by the
     * refresh.
     */
    public void updateList(Boolean refresh, int page, List<SportGuideDetailBean> list) {
        if (refresh && page == 0) {
            mList.clear();
            mList = list;
        } else if (page != 0) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void updatePositonData(int position) {
        // The loop only finds the index, so a position outside the list changes nothing. The
        // change is made on the bean itself, so it is visible to anyone holding that bean.
        for (int i = 0; i < mList.size(); i++) {
            if (i == position) {
                SportGuideDetailBean sportGuideDetailBean = mList.get(position);
                int readNum = sportGuideDetailBean.getReadNum();
                readNum++;
                sportGuideDetailBean.setReadNum(readNum);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getCount() {
        int len = 0;
        if (mList != null) {
            len = mList.size();
        }
        return len;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GuideViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sport_guide_list, parent, false);
            holder = new GuideViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GuideViewHolder) convertView.getTag();
        }

        SportGuideDetailBean sportBean = mList.get(position);
        // A null or empty thumbnail loads the default image. Otherwise the placeholder shows while
        // the URL loads, and fit() sizes the image to the view.
        if (sportBean.getThumb() != null && sportBean.getThumb().length() > 0) {
            Picasso.with(mContext).load(sportBean.getThumb()).placeholder(R.mipmap.my_store_default).fit().into(holder.mImageView);
        } else {
            Picasso.with(mContext).load(R.mipmap.my_store_default).into(holder.mImageView);
        }
        holder.mTitle.setText(sportBean.getTitle());
        holder.mTime.setText(sportBean.getCreateTime());
        holder.mReadCount.setText(sportBean.getReadNum()+ "");
        return convertView;
    }

    public class GuideViewHolder {
        private ImageView mImageView;
        private TextView mTitle;
        private TextView mTime;
        private TextView mReadCount;

        public GuideViewHolder(View view) {
            mImageView = (ImageView) view.findViewById(R.id.img_sport_guide);
            mTitle = (TextView) view.findViewById(R.id.txt_sport_guide_title);
            mTime = (TextView) view.findViewById(R.id.txt_sport_guide_time);
            mReadCount = (TextView) view.findViewById(R.id.txt_sport_guide_count);
        }
    }
}
