/*
 * Lists the labels under one category, each with its name, an attention count and a follow button.
 * The button shows "关注" for status 2 and "已关注" for status 1. A click records the row's position
 * and hands the button, tagged with its bean, to the AttentionListener. When the server replies,
 * updateNum writes the new count and status into that remembered row. updateData either swaps in a
 * new list or appends a page.
 */
package yzhl.com.hzd.topic.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pub.business.bean.topic.TopicLabelResponseBean;

import java.util.List;

import yzhl.com.hzd.R;

/**
 * 兴趣标签适配器
 */
public class LabelAdapter extends BaseAdapter{

    private List<TopicLabelResponseBean> mBeanList;
    private Context mContext;
    private AttentionListener mListener;
    /**
     * Holds whichever holder getView bound last; updateNum uses it only to check whether any row
     * has been drawn yet.
     */
    private ViewHolder holder;
    /**
     * Position of the last clicked follow button; updateNum changes this row.
     */
    private int currentPosition;

    public void setAttentionListener(AttentionListener listener){
        this.mListener = listener;
    }

    public LabelAdapter(Context context, List<TopicLabelResponseBean> list ) {
        this.mContext = context;
        this.mBeanList = list;
    }

    /**
     * 数据更新
     */
    public void updateData(boolean isRefresh,List<TopicLabelResponseBean> datas){
        // A refresh replaces the list, even with null, which getCount treats as empty. A load-more
        // with an empty or null page returns before touching the data or the view.
        if(isRefresh) {
            mBeanList = datas;
        }else {
            if(datas == null || datas.isEmpty()){
                return;
            }
            mBeanList.addAll(datas);
        }
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        int count = 0;
        if (mBeanList != null) {
            count = mBeanList.size();
        }
        return count;
    }


    /**
     * For example, clicking row 3 sets currentPosition to 3. A reply with count 12 and status 1
     * then makes row 3 show 12 and "已关注" after the redraw.
     */
    public void updateNum(int attentionNum,int status){
        if(holder == null) {
            return;
        }
        mBeanList.get(currentPosition).setAttentionNum(attentionNum);
        mBeanList.get(currentPosition).setAttentionStatus(status);
        notifyDataSetChanged();
    }
    @Override
    public Object getItem(int position) {
        return mBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.topic_label_item,
                    parent, false);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final TopicLabelResponseBean labelBean = mBeanList.get(position);
        holder.labelTitle.setText(labelBean.getName());
        // Prepending "" turns the int count into text; setText with a bare int would treat it as a
        // string resource id.
        holder.labelCount.setText(""+labelBean.getAttentionNum());
        int state = labelBean.getAttentionStatus();
        // Only statuses 2 and 1 change the button here; other values set nothing on it.
        if(state == 2){
            holder.labelAttention.setText("关注");
            holder.labelAttention.setBackgroundResource(R.mipmap.label_attention);
            holder.labelAttention.setTextColor(mContext.getResources().getColor(R.color.color_white));
        }else if(state == 1){
            holder.labelAttention.setText("已关注");
            holder.labelAttention.setBackgroundResource(R.drawable.label_unattention);
            holder.labelAttention.setTextColor(mContext.getResources().getColor(R.color.diet_person_title));
        }


        holder.labelAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean travels on the button's tag, so the listener can read its tag id, type
                // id and current status.
                v.setTag(labelBean);
                currentPosition = position;
                // The listener must be set before any click; TopicLabelFragment sets it after
                // every successful label reply.
                mListener.setAttentionListener(v);
            }
        });

        return convertView;
    }

    class ViewHolder {
        private TextView labelTitle;
        private ImageView labelLove;
        private TextView labelCount;
        private Button labelAttention;

        public ViewHolder(View view) {
            labelTitle = (TextView)view.findViewById(R.id.txt_label_title);
            labelLove = (ImageView)view.findViewById(R.id.img_label_love);
            labelCount = (TextView)view.findViewById(R.id.txt_label_love_count);
            labelAttention = (Button)view.findViewById(R.id.btn_label_attention);

        }
    }

    /**
     * 关注监听器
     */
    public static interface AttentionListener{

        /**
         * Receives the clicked follow button, whose tag holds that row's TopicLabelResponseBean.
         */
        void setAttentionListener(View view);
    }

}
