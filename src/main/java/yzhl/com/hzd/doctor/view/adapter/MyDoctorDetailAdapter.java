/*
 * Drives a doctor detail list whose first row is a header built from headBean and whose remaining
 * rows are reviews taken from the objects list. getCount adds one row for the header,
 * getItemViewType sends position 0 to the header layout and every other position to the review
 * layout, and getView reads review number position minus one. updateList merges a page of reviews,
 * swaps in a new header bean and review total when given, then redraws. Taps on the header's
 * consult, call and schedule areas are passed to the BtnClickListener from setOnClickListener,
 * which the click handlers call directly, so it is set before the header can be tapped.
 */
package yzhl.com.hzd.doctor.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pub.business.response.doctor.DoctorDiscussResponse;
import com.android.pub.business.response.doctor.DoctorInfoResponse;
import com.android.pub.ui.widget.CircleImageView;
import com.android.pub.util.java.StringUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

import yzhl.com.hzd.R;

/**
 * Describe: 支付
 */
public class MyDoctorDetailAdapter<T,W> extends BaseAdapter
{
    private Context context;
    /**
     * Review rows; getView casts this list to DoctorDiscussResponse.ListBean items, so it has to
     * hold only those.
     */
    private List<T> objects;
    /**
     * Header data, cast to DoctorInfoResponse.InfoBean in getView; while null the header row keeps
     * whatever its layout or recycled view already shows.
     */
    private W headBean;
    private BtnClickListener mBtnClickListener;

    //评价总数
    private int count;

    /**
     * count is not set here, so the header reads "(0)" until updateList supplies a total.
     */
    public MyDoctorDetailAdapter(Context context, List<T> objects, W headBean)
    {
        this.context = context;
        this.objects = objects;
        this.headBean = headBean;
    }

    /**
     * A null or empty list leaves the reviews untouched even in drop-down mode, a null bean keeps
     * the current header, and a count of -1 keeps the current total. Example: updateList(true,
     * pageOf5, null, 25) replaces the reviews with those 5, keeps the header, and the header then
     * shows "(25)".
     */
    public void updateList(boolean isDropDownMode, List<T> list, W bean, int count)
    {
        if (null!=list && !list.isEmpty())
        {
            if (isDropDownMode)
            {
                objects.clear();
                objects.addAll(list);
            }
            else
            {
                objects.addAll(list);
            }
        }

        if (bean!=null)
            headBean = bean;

        if (count!=-1)
            this.count = count;

        notifyDataSetChanged();
    }

    public void setOnClickListener(BtnClickListener mBtnClickListener)
    {
        this.mBtnClickListener = mBtnClickListener;
    }

    /**
     * View types must lie in 0 to getViewTypeCount() - 1 for the list view's recycler, so these
     * are 0 and 1.
     */
    private static final int ITEM_HEADER = 0;
    private static final int ITEM_JUDGE = 1;

    @Override
    public int getItemViewType(int position)
    {
        int type;
        if (position == 0)
            type = ITEM_HEADER;
        else
            type = ITEM_JUDGE;
        return type;
    }

    /**
     * 条目类型的数量
     */
    @Override
    public int getViewTypeCount()
    {
        // Must equal the number of view-type constants; adding a row type means raising it.
        return 2;
    }

    @Override
    public int getCount()
    {
        // A null review list yields 0 rows, header included; otherwise one extra row for the
        // header, so 3 reviews give 4 rows.
        int len=0;
        if (objects!=null)
            len= objects.size()+1;
        return len;
    }

    @Override
    public T getItem(int position)
    {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The list view recycles views per view type, so a convertView arriving in either case was
        // built by that same case and its tag holds the matching holder class.
        int mPosition = getItemViewType(position);

        switch (mPosition)
        {
            case ITEM_HEADER:
                ViewHolder holder;
                if (null == convertView)
                {
                    convertView = LayoutInflater.from(context)
                            .inflate(R.layout.doctor_pay_header, parent, false);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                }
                else
                {
                    holder = (ViewHolder) convertView.getTag();
                }

                // Skipping the binding when this is null avoids a NullPointerException and leaves
                // the header as it was.
                final DoctorInfoResponse.InfoBean data=(DoctorInfoResponse.InfoBean)headBean;

                if (null!=data)
                {
                    if (!StringUtil.isNullOrEmpty(data.getAvatar()))
                    {
                        Picasso.with(context)
                                .load(data.getAvatar())
                                .fit()
                                .centerCrop()
                                .placeholder(R.drawable.doctor_user_default)
                                .into(holder.payHead);
                    }
                    else
                    {
                        holder.payHead.setImageResource(R.drawable.doctor_user_default);
                    }

                    holder.payName.setText(data.getRealName());
                    holder.payDepart.setText(data.getDepartment());
                    holder.payHos.setText(data.getHosName());

                    // INVISIBLE keeps the job title's space, so the neighbouring header views do
                    // not shift when it is missing.
                    if (!TextUtils.isEmpty(data.getJobTitle()))
                    {
                        holder.payJob.setVisibility(View.VISIBLE);
                        holder.payJob.setText(data.getJobTitle());
                    }
                    else
                    {
                        holder.payJob.setVisibility(View.INVISIBLE);
                    }

                    holder.payNotice.setText(data.getConsult());
                    // Each rating tally is wrapped in parentheses, e.g. 12 positive comments show
                    // "(12)".
                    holder.payVeryGood.setText("(" + data.getPositiveComment() + ")");
                    holder.payGood.setText("(" + data.getNeutralComment()+ ")");
                    holder.payBad.setText("(" + data.getNegativeComment()+ ")");

                    //咨询及预约
                    holder.payPhoto.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // New listeners are made on every bind so they capture the current
                            // data; a consult tap sends imSkipType with both visibility flags.
                            mBtnClickListener.getClick(v,data.getImSkipType(),data.getFollowVisible(),data.getConsultVisible());
                        }
                    });
                    holder.payCall.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // A call tap sends skipType with the same two visibility flags.
                            mBtnClickListener.getClick(v,data.getSkipType(),data.getFollowVisible(),data.getConsultVisible());
                        }
                    });
                    holder.payWorkTime.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // The schedule area has no skip type of its own and sends -1 in that
                            // slot, so the receiver tells the three areas apart by the view
                            // passed.
                            mBtnClickListener.getClick(v,-1,data.getFollowVisible(),data.getConsultVisible());
                        }
                    });

                    //隐藏
                    holder.payCallMoney.setText(""+data.getFollowPrice());
                    holder.payPhotoMoney.setText(""+data.getConsultPrice());
                    holder.payCallMoney.setVisibility(View.GONE);
                    holder.payPhotoMoney.setVisibility(View.GONE);

                    holder.payUserInfo.setText(data.getIntro());
                    // Uses the total kept by updateList, not the number of loaded reviews, so one
                    // page of 10 can sit under "评价: (25)".
                    holder.payJudge.setText("评价: ("+count+")");

                    final int skipType = data.getSkipType();
                    // A visibility flag of exactly 2 selects the first icon; any other value
                    // selects the second. The consult flag below follows the same rule.
                    if (data.getFollowVisible() == 2)
                    {
                        holder.imgCallPhone.setImageResource(R.drawable.doctor_user_call_normal);
                    }
                    else
                    {
                        holder.imgCallPhone.setImageResource(R.drawable.doctor_user_call);
                    }

                    final int imSkipType = data.getImSkipType();
                    if (data.getConsultVisible() == 2)
                    {
                        holder.imgPicture.setImageResource(R.drawable.order_detail_picture_normal);
                    }
                    else
                    {
                        holder.imgPicture.setImageResource(R.mipmap.order_detail_picture);
                    }
                }
                break;
            case ITEM_JUDGE:
                JudgeHolder judgeHolder;
                if (null == convertView)
                {
                    convertView = LayoutInflater.from(context)
                            .inflate(R.layout.item_pay_judge, parent, false);
                    judgeHolder = new JudgeHolder(convertView);
                    convertView.setTag(judgeHolder);
                }
                else
                {
                    judgeHolder = (JudgeHolder) convertView.getTag();
                }

                // Unchecked cast; the review list is read as ListBean items. Position 0 is the
                // header, so position 1 maps to review 0.
                List<DoctorDiscussResponse.ListBean> list = (List<DoctorDiscussResponse.ListBean>) objects;
                final DoctorDiscussResponse.ListBean listBean = list.get(position - 1);
                // The reviewer is shown as "用户" followed by the phone value.
                judgeHolder.judgeUser.setText("用户" + listBean.getPhone());
                // A non-empty reward shows with a "¥" prefix; otherwise the view turns INVISIBLE
                // and keeps its space.
                if (!TextUtils.isEmpty(listBean.getReward()))
                {
                    judgeHolder.judgePayed.setText("¥"+listBean.getReward());
                    judgeHolder.judgePayed.setVisibility(View.VISIBLE);
                }
                else
                {
                    judgeHolder.judgePayed.setVisibility(View.INVISIBLE);
                }
                String cacsi = listBean.getCacsi();
                // Ratings "1", "2" and "3" each set both text and icon; any other value sets
                // neither, so a recycled row keeps the previous review's rating.
                if (cacsi.equals("1"))
                {
                    judgeHolder.judgeGood.setText("非常满意");
                    judgeHolder.judeGoodImg.setImageResource(R.drawable.order_good);
                }
                else if (cacsi.equals("2"))
                {
                    judgeHolder.judgeGood.setText("满意");
                    judgeHolder.judeGoodImg.setImageResource(R.drawable.order_middle);
                }
                else if (cacsi.equals("3"))
                {
                    judgeHolder.judgeGood.setText("不满意");
                    judgeHolder.judeGoodImg.setImageResource(R.drawable.order_bad);

                }
                judgeHolder.judgeInfo.setText(listBean.getContent());
                judgeHolder.judgeDate.setText(listBean.getCommentTime());
                break;
        }
        return convertView;
    }

    /**
     * Holder for the header row; created once per inflated header and kept in its tag.
     */
    protected class ViewHolder
    {
        private CircleImageView payHead;
        private TextView payName;
        private TextView payJob;
        private TextView payHos;
        private TextView payDepart;
        private TextView payNotice;

        private LinearLayout payCall;
        private TextView payCallMoney;

        private LinearLayout payPhoto;
        private TextView payPhotoMoney;
        private RelativeLayout payWorkTime;
        private LinearLayout layoutPayVeryGood;
        private TextView payVeryGood;
        private LinearLayout layoutPayGood;
        private TextView payGood;
        private LinearLayout layoutPayBad;
        private ImageView imgPayBad;
        private TextView payBad;

        private TextView payUserInfo;
        private TextView payJudge;
        private ImageView imgCallPhone;
        private ImageView imgPicture;

        public ViewHolder(View view)
        {
            payHead = (CircleImageView) view.findViewById(R.id.pay_head);
            payName = (TextView) view.findViewById(R.id.pay_name);
            payJob = (TextView) view.findViewById(R.id.pay_job);
            payHos = (TextView) view.findViewById(R.id.pay_hos);
            payDepart = (TextView) view.findViewById(R.id.pay_depart);
            payNotice = (TextView) view.findViewById(R.id.pay_notice);
            payCall = (LinearLayout) view.findViewById(R.id.pay_call);
            payCallMoney = (TextView) view.findViewById(R.id.pay_call_money);
            payPhoto = (LinearLayout) view.findViewById(R.id.pay_photo);
            payPhotoMoney = (TextView) view.findViewById(R.id.pay_photo_money);
            payWorkTime = (RelativeLayout) view.findViewById(R.id.pay_work_time);
            layoutPayVeryGood = (LinearLayout) view.findViewById(R.id.layout_pay_very_good);
            payVeryGood = (TextView) view.findViewById(R.id.pay_very_good);
            layoutPayGood = (LinearLayout) view.findViewById(R.id.layout_pay_good);
            payGood = (TextView) view.findViewById(R.id.pay_good);
            layoutPayBad = (LinearLayout) view.findViewById(R.id.layout_pay_bad);
            imgPayBad = (ImageView) view.findViewById(R.id.img_pay_bad);
            payBad = (TextView) view.findViewById(R.id.pay_bad);
            payUserInfo = (TextView) view.findViewById(R.id.pay_user_info);
            payJudge = (TextView) view.findViewById(R.id.pay_judge);
            // The two icon fields bind img_doctor_call and img_doctor_picture; their names differ
            // from the ids.
            imgCallPhone = (ImageView) view.findViewById(R.id.img_doctor_call);
            imgPicture = (ImageView) view.findViewById(R.id.img_doctor_picture);
        }
    }

    /**
     * Holder for a review row, stored in the tag of each item_pay_judge view.
     */
    private class JudgeHolder
    {
        private TextView judgeUser;
        private TextView judgeGood;
        private TextView judgePayed;
        private TextView judgeInfo;
        private TextView judgeDate;
        private ImageView judeGoodImg;

        public JudgeHolder(View view)
        {
            judgeUser = (TextView) view.findViewById(R.id.judge_user);
            judgeGood = (TextView) view.findViewById(R.id.judge_good);
            judeGoodImg = (ImageView) view.findViewById(R.id.jude_good_img);
            judgePayed = (TextView) view.findViewById(R.id.judge_payed);
            judgeInfo = (TextView) view.findViewById(R.id.judge_info);
            judgeDate = (TextView) view.findViewById(R.id.judge_date);
        }
    }

    /**
     * Receives the tapped view, its skip type (-1 from the schedule area) and the header's follow
     * and consult visibility flags.
     */
    public interface BtnClickListener
    {
        void getClick(View view,int skipType, int followVisible, int consultVisible);

    }
}
