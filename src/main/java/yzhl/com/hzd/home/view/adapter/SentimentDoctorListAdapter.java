/*
 * Binds lecturer entries to rows with a round avatar, name, job title, hospital and department.
 * Rows are reused through a ViewHolder stored in the view's tag. updateData either swaps the list
 * or appends a page to it before asking the list to redraw.
 */
package yzhl.com.hzd.home.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.pub.business.bean.lecture.LecturerInfoBean;
import com.android.pub.ui.widget.CircleImageView;
import com.android.pub.util.java.StringUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

import yzhl.com.hzd.R;

public class SentimentDoctorListAdapter extends BaseAdapter {
    private Context mContext;
    private List<LecturerInfoBean> mLectureList;

    private BtnClickListener mClickListener;

    public void setOnClickListener(BtnClickListener clickListener){
        mClickListener = clickListener;
    }
    public SentimentDoctorListAdapter(Context context, List<LecturerInfoBean> lectureList) {
        this.mContext = context;
        this.mLectureList = lectureList;
    }

    /**
     * A refresh adopts the given list, and a null list gives a count of 0. An append with a null
     * or empty batch returns without notifying. Appending writes into the current list object, so
     * at that point it must be non-null and modifiable.
     */
    public void updateData(boolean isRefresh, List<LecturerInfoBean> datas) {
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
        // A null list counts as empty, so the ListView shows no rows.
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
            // Inflated against parent with attachToRoot false, so the row keeps its XML layout
            // params and the ListView adds it itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_sentiment_doctor_itme, parent, false);
            vh = new ViewHolder();
            vh.userImage = (CircleImageView) convertView.findViewById(R.id.coursewareDetails_userImage);
            vh.userName = (TextView) convertView.findViewById(R.id.coursewareDetails_userName);
            vh.userjobTitle = (TextView) convertView.findViewById(R.id.coursewareDetails_userjobTitle);
            vh.hospitalName = (TextView) convertView.findViewById(R.id.coursewareDetails_hospitalName);
            vh.department = (TextView) convertView.findViewById(R.id.coursewareDetails_department);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        LecturerInfoBean videoListBean = (LecturerInfoBean) getItem(position);
        // An empty avatar URL cancels any pending Picasso load on this recycled view before the
        // default image is set, so a late download for an earlier row cannot replace it.
        if (!StringUtil.isNullOrEmpty(videoListBean.getLecturerAvatar())) {
            Picasso.with(mContext).load(videoListBean.getLecturerAvatar()).placeholder(R.drawable.post_default_iamge).into(vh.userImage);
        }else {
            Picasso.with(mContext).cancelRequest(vh.userImage);
            vh.userImage.setImageResource(R.drawable.post_default_iamge);
        }
        vh.userName.setText(videoListBean.getLecturerName());
        vh.userjobTitle.setText(videoListBean.getJobTitle());
        vh.hospitalName.setText(videoListBean.getHospitalName());
        vh.department.setText(videoListBean.getDepartment());
        return convertView;
    }


    public interface BtnClickListener {
        void getClick(View view);
    }

    class ViewHolder {
        CircleImageView userImage;
        TextView userName;
        TextView userjobTitle;
        TextView hospitalName;
        TextView department;
        TextView videoIntro;
    }
}
