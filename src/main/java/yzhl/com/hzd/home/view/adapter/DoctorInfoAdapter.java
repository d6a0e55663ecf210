/*
 * Lists a lecturer's profile as a header row followed by one row per column video. The header is
 * rebuilt from the LecturerInfoBean on each bind, with the avatar loaded by Picasso. Video rows
 * reuse a ViewHolder and read the list with a one-row offset for the header. updateData either
 * replaces the list on refresh or appends a non-empty page, then notifies the list so it rebinds.
 */
package yzhl.com.hzd.home.view.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.pub.business.bean.lecture.ColumnVideoListBean;
import com.android.pub.business.bean.lecture.LecturerInfoBean;
import com.android.pub.ui.widget.CircleImageView;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.screen.LogUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

import yzhl.com.hzd.R;

/**
 * 医生资讯表
 */
public class DoctorInfoAdapter extends BaseAdapter {
    private static final int DISEASE_TYPE_ONE = 0;
    private static final int DISEASE_TYPE_TWO = 1;
    private List<ColumnVideoListBean> mLectureList;
    private Context mContext;
    /**
     * Header views, rebound on every header inflation, so they hold only the newest header's
     * views.
     */
    TextView department, hospitalName, userName, userjobTitle, videoIntro;
    CircleImageView userImage;
    /**
     * May be null, in which case the header keeps its layout defaults.
     */
    LecturerInfoBean mlecturerInfo;

    public DoctorInfoAdapter(Context context, LecturerInfoBean lecturerInfo, List<ColumnVideoListBean> lectureList) {
        mLectureList = lectureList;
        mContext = context;
        mlecturerInfo = lecturerInfo;
    }

    /**
     * 更新数据的方法
     */
    public void updateData(boolean isRefresh, List<ColumnVideoListBean> datas) {
        // A refresh replaces the list even with null or empty data, leaving only the header row.
        if (isRefresh) {
            LogUtil.debug("updateData", "updateData  isRefresh");
            mLectureList = datas;
        } else {
            // 加载更多时数据为空时，不更新
            if (datas != null && !datas.isEmpty()) {
                // 更新数据时，不重新创建适配器，直接更新原有数据
                mLectureList.addAll(datas);
            } else {
                // An empty or null page returns without notifying, so the list is not rebound.
                return;
            }
        }
        notifyDataSetChanged();
        LogUtil.debug("updateData", "updateData  notifyDataSetChanged");
    }

    @Override
    public int getCount() {
        // Header plus videos: a null list gives 1 row, and 10 videos give 11.
        return (mLectureList != null ? mLectureList.size() : 0) + 1;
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
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        switch (position) {
            case DISEASE_TYPE_ONE:
                type = DISEASE_TYPE_ONE;
                break;
            default:
                type = DISEASE_TYPE_TWO;
                break;
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 根据不同的type 匹配item条目布局文件
        int type = getItemViewType(position);
        switch (type) {
            case DISEASE_TYPE_ONE:
                // The header ignores convertView and is inflated fresh on each bind.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.doctor_info, parent, false);
                userImage = (CircleImageView) convertView.findViewById(R.id.coursewareDetails_userImage);
                userName = (TextView) convertView.findViewById(R.id.coursewareDetails_userName);
                userjobTitle = (TextView) convertView.findViewById(R.id.coursewareDetails_userjobTitle);
                hospitalName = (TextView) convertView.findViewById(R.id.coursewareDetails_hospitalName);
                department = (TextView) convertView.findViewById(R.id.coursewareDetails_department);
                videoIntro = (TextView) convertView.findViewById(R.id.coursewareDetails_videoIntro);
                if (mlecturerInfo != null) {
                    // A null or empty avatar URL shows the placeholder directly. Otherwise Picasso
                    // shows it while loading, then resizes the image to 40 by 40 pixels and
                    // centre-crops it.
                    if (!StringUtil.isNullOrEmpty(mlecturerInfo.getLecturerAvatar())) {
                        Picasso.with(mContext).load(mlecturerInfo.getLecturerAvatar()).placeholder(R.drawable.post_default_iamge).resize(40, 40).centerCrop().into(userImage);
                    } else {
                        userImage.setImageResource(R.drawable.post_default_iamge);
                    }
                    userName.setText(mlecturerInfo.getLecturerName());
                    userjobTitle.setText(mlecturerInfo.getJobTitle());
                    hospitalName.setText(mlecturerInfo.getHospitalName());
                    department.setText(mlecturerInfo.getDepartment());
                    // The name and intro are joined and rendered as HTML, so markup in the intro
                    // is applied.
                    videoIntro.setText(Html.fromHtml(mlecturerInfo.getLecturerName() + "        " + mlecturerInfo.getLecturerIntro()));
                }
                break;
            case DISEASE_TYPE_TWO:
                final ViewHolder vh;
                // Because there are two view types, a recycled convertView here always comes from
                // an earlier video row and carries its ViewHolder.
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.lecture_item_layout, parent, false);
                    vh = new ViewHolder();
                    // 动态控件实例
                    vh.title = (TextView) convertView.findViewById(R.id.lecture_item_title);
                    vh.name = (TextView) convertView.findViewById(R.id.lecture_item_name);
                    vh.watchNum = (TextView) convertView.findViewById(R.id.lecture_itme_watchNum);
                    vh.praiseNum = (TextView) convertView.findViewById(R.id.lecture_itme_praiseNum);
                    vh.Layout_bg = (ImageView) convertView.findViewById(R.id.Layout_bg);
                    convertView.setTag(vh);
                } else {
                    vh = (ViewHolder) convertView.getTag();
                }
                // Subtracts one for the header, so position 1 shows video 0.
                ColumnVideoListBean videoListBean = (ColumnVideoListBean) getItem(position - 1);
                vh.title.setText(videoListBean.getVideoTitle());
                vh.name.setText(videoListBean.getLecturerName());
                // Appending "" turns the counts into text, so the CharSequence overload of setText
                // is used and not the resource-id int overload.
                vh.watchNum.setText(videoListBean.getViewCount() + "");
                vh.praiseNum.setText(videoListBean.getPraiseCount() + "");
                Picasso.with(mContext).load(videoListBean.getThumb()).placeholder(R.mipmap.topic_categroy_bg).into(vh.Layout_bg);
                break;
        }
        return convertView;
    }

    /**
     * Row views found once at inflation and stored as the row's tag.
     */
    class ViewHolder {
        TextView title, name, watchNum, praiseNum;
        LinearLayout watch, praise;
        ImageView Layout_bg;
    }
}
