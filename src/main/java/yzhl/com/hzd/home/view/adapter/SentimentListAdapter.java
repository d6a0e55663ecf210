/*
 * Binds video entries to rows showing title, lecturer, view and praise counts and a thumbnail,
 * with no header row, so row n shows item n. Rows are reused through a ViewHolder kept in the
 * view's tag.
 */
package yzhl.com.hzd.home.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.pub.business.bean.lecture.ColumnVideoListBean;
import com.squareup.picasso.Picasso;

import java.util.List;

import yzhl.com.hzd.R;

public class SentimentListAdapter extends BaseAdapter {
    private Context mContext;
    private List<ColumnVideoListBean> mLectureList;

    private BtnClickListener mClickListener;

    public void setOnClickListener(BtnClickListener clickListener){
        mClickListener = clickListener;
    }
    public SentimentListAdapter(Context context, List<ColumnVideoListBean> lectureList) {
        this.mContext = context;
        this.mLectureList = lectureList;
    }


    /**
     * isRefresh swaps in the given list, which may be null. Otherwise a non-empty batch is
     * appended to the current list, and a null or empty one returns without a redraw.
     */
    public void updateData(boolean isRefresh, List<ColumnVideoListBean> datas) {
        if (isRefresh) {
            mLectureList = datas;
        } else {
            if (datas == null || datas.isEmpty()) {
                return;
            }
            //添加到list中
            mLectureList.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as no rows.
        return mLectureList == null ? 0 : mLectureList.size();
    }

    @Override
    public Object getItem(int position) {
        return mLectureList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lecture_item_layout, parent, false);
            vh = new ViewHolder();
            vh.title = (TextView) convertView.findViewById(R.id.lecture_item_title);
            vh.name = (TextView) convertView.findViewById(R.id.lecture_item_name);
            vh.watchNum = (TextView) convertView.findViewById(R.id.lecture_itme_watchNum);
            vh.praiseNum = (TextView) convertView.findViewById(R.id.lecture_itme_praiseNum);
            vh.Layout_bg = (ImageView) convertView.findViewById(R.id.Layout_bg);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // getItem indexes the list by the row position directly, with no offset.
        ColumnVideoListBean videoListBean = (ColumnVideoListBean) getItem(position);
        vh.title.setText(videoListBean.getVideoTitle());
        vh.name.setText(videoListBean.getLecturerName());
        vh.watchNum.setText("" + videoListBean.getViewCount());
        vh.praiseNum.setText("" + videoListBean.getPraiseCount());
        // The thumbnail is requested on every bind with topic_categroy_bg as placeholder, so a
        // recycled row shows the placeholder rather than the previous row's picture until the new
        // image arrives.
        Picasso.with(mContext).load(videoListBean.getThumb()).placeholder(R.mipmap.topic_categroy_bg).into(vh.Layout_bg);
        return convertView;
    }


    public interface BtnClickListener {
        void getClick(View view);
    }

    class ViewHolder {
        TextView title;
        TextView name;
        TextView watchNum;
        TextView praiseNum;
        ImageView Layout_bg;
        LinearLayout watch;
        LinearLayout praise;
    }

}
