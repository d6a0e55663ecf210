/*
 * Shows the category column of the follow screen as one row per TopicBean, with a name, an icon
 * and a divider. The row at the selected position gets the checked icon, blue text and the pressed
 * divider; every other row gets the unchecked look. update moves the selection and redraws the
 * list. Rows reuse their views through a ViewHolder kept as the view tag.
 */
package yzhl.com.hzd.topic.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pub.business.bean.topic.TopicBean;
import com.squareup.picasso.Picasso;

import java.util.List;

import yzhl.com.hzd.R;

public class CategroyAdapter extends BaseAdapter {

    private Context mContext;
    private List<TopicBean> mList;
    //初始位置默认选中
    private int mPosition;
    private Activity mActivity;

    public CategroyAdapter(Activity activity,Context context, List<TopicBean> list){
        this.mContext = context;
        this.mList = list;
        this.mActivity = activity;
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        int count = 0;
        if (mList != null){
            count = mList.size();
        }
        return count;
    }

    /**
     * FllowActivity calls this on a row click. notifyDataSetChanged makes every visible row
     * rebind, so the old row loses the highlight and the new one gains it.
     */
    public void update(int position){
        mPosition = position;
        this.notifyDataSetChanged();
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

        ViewHolder holder = null;
        // A recycled view already carries its holder in its tag, so findViewById runs only when a
        // row is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.topic_left_item,
                    parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TopicBean topicBean = mList.get(position);
        holder.mName.setText(topicBean.getName());
        // Both branches set the icon, text colour and divider, because a recycled view may still
        // show the other state.
        if (mPosition == position){
            // Picasso shows the placeholder while loading, then resizes the icon to 40 by 40 and
            // crops it to the centre.
            Picasso.with(mContext).load(topicBean.getCheckedIcon()).placeholder(R.mipmap.topic_categroy_bg).resize(40,40).centerCrop().into(holder.mIcon);
            holder.mName.setTextColor(Color.parseColor("#3154B2"));
            holder.mLine.setImageResource(R.mipmap.topic_line_pressed);
        }else {
            Picasso.with(mContext).load(topicBean.getUncheckedIcon()).placeholder(R.mipmap.topic_categroy_bg).resize(40,40).centerCrop().into(holder.mIcon);
            holder.mLine.setImageResource(R.mipmap.topic_line_normal);
            holder.mName.setTextColor(Color.parseColor("#636363"));
        }
        return convertView;
    }

    class ViewHolder {
        private TextView mName;
        private ImageView mIcon;
        private ImageView mLine;

        public ViewHolder(View view) {
            mName = (TextView)view.findViewById(R.id.txt_topic);
            mIcon = (ImageView)view.findViewById(R.id.img_topic);
            mLine = (ImageView)view.findViewById(R.id.img_topic_diviLine);
        }
    }
}
