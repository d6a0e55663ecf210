/*
 * Drives a ListView whose first row is a header and whose other rows each show one disease item.
 * The header holds an image carousel with dot indicators and two buttons. Each item row is drawn
 * as text, picture or video according to the item's render type. Positions are shifted by one, so
 * row n shows mDiseaseList entry n-1. The header sets this adapter as the pager's page listener
 * and as the click listener of both buttons, and clicks go on to a BtnClickListener. A Handler
 * moves the carousel on every 3000 ms until handlerGc clears its queue.
 */
package yzhl.com.hzd.home.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.pub.business.bean.diet.DietPicture;
import com.android.pub.business.bean.disease.DiseaseListBean;
import com.android.pub.util.screen.LogUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.widget.DensityUtils;
import yzhl.com.hzd.widget.DoctorViewPager;

/**
 * 描述：疾病ListView adapter
 */
public class DiseaseAdapter extends BaseAdapter implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * onClick calls this directly, so it must be set before a header button can be clicked.
     */
    private BtnClickListener mClickListener;
    /**
     * ViewPager
     */
    private DoctorViewPager mPager;
    /**
     * RadioGroup
     */
    private RadioGroup mRag;
    /**
     * Activity
     */
    private Context mContext;
    /**
     * 图片轮播地址集合
     */
    private List<DietPicture> mList;
    /**
     * 疾病列表数据集合
     */
    private List<DiseaseListBean> mDiseaseList;
    /**
     * 轮播处理
     */
    private ViewPagerHandler mHandler;

    /**
     * Stores the listener that onClick passes header button clicks to; it replaces any earlier
     * one.
     */
    public void setOnClickListener(BtnClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    /**
     * 头部轮播视图类型
     */
    private static final int DISEASE_TYPE_ONE = 0;
    /**
     * 疾病列表项视图类型（文本，图片，视频）
     */
    private static final int DISEASE_TYPE_TWO = 1;

    /**
     * Both lists are kept by reference. updateList appends to the carousel list in place, so that
     * list must be mutable. The disease list may be null, which getCount treats as empty.
     */
    public DiseaseAdapter(Context context, List<DietPicture> list, List<DiseaseListBean> mDiseaseList) {
        this.mContext = context;
        this.mList = list;
        this.mDiseaseList = mDiseaseList;
    }

    /**
     * 追加轮播图片数据
     *
     * @param newsBeen
     */
    public void updateList(List<DietPicture> newsBeen) {
        // Appends in place, so the caller's list grows too. The header is inflated anew on each
        // redraw, so the added pictures reach a new pager adapter.
        this.mList.addAll(newsBeen);
        notifyDataSetChanged();
    }

    /**
     * Replaces the carousel pictures and redraws, the header included.
     */
    public void updatePictureList(List<DietPicture> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * 更新数据
     *
     * @param isRefresh
     * @param datas
     */
    public void updateData(boolean isRefresh, List<DietPicture> list, List<DiseaseListBean> datas) {
        // A refresh swaps both lists together. A null item list leaves a count of 1, which is the
        // header alone.
        if (isRefresh) {
            LogUtil.debug("updateData", "updateData  isRefresh");

            mDiseaseList = datas;
            mList = list;
        } else {
            // Load-more ignores an empty page without redrawing, and this path does not use the
            // picture list argument.
            if (datas == null || datas.isEmpty()) {
                return;
            }

            mDiseaseList.addAll(datas);
        }

        notifyDataSetChanged();
        LogUtil.debug("updateData", "updateData  notifyDataSetChanged");
    }

    /**
     * 获取子项个数
     *
     * @return 子项个数
     */
    @Override
    public int getCount() {
        // The count is the number of items plus one for the header, so it is 1 even for a null or
        // empty list; for example, 5 items give 6 rows.
        int len = 0;
        if (mDiseaseList != null) {
            len = mDiseaseList.size();
        }
        return len + 1;
    }

    /**
     * 获取指定编号子项数据
     *
     * @param position 子项编号
     * @return 子项数据
     */
    @Override
    public Object getItem(int position) {
        return mDiseaseList.get(position);
    }

    /**
     * 获取指定编号子项ID
     *
     * @param position 子项编号
     * @return 子项ID
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep header rows and item rows in separate recycle pools, so a header
        // view is never offered for an item row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is an item row.
        int text;
        switch (position) {
            case 0:
                text = DISEASE_TYPE_ONE;
                break;
            default:
                text = DISEASE_TYPE_TWO;
                break;
        }
        return text;
    }

    /**
     * 获取子项视图
     *
     * @param position    子项编号
     * @param convertView 子项视图
     * @param parent      父视图
     * @return 子项视图
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {

            case DISEASE_TYPE_TWO:
                // Positions are offset by the header, so position 1 shows the first entry.
                DiseaseListBean mDiseaseListBean = mDiseaseList.get(position - 1);
                int renderType = mDiseaseListBean.getRenderType();
                int isRead = mDiseaseListBean.getIsRead();
                // Render type 1 is text, 2 is picture and 3 is video. Any other value leaves
                // convertView as it came in, so a recycled view or null is returned unchanged.
                switch (renderType) {
                    case 1:
                        //文本
                        TextViewHolder holder;
                        // All three render types share one view type, so a recycled view may carry
                        // a different holder. The instanceof check inflates a fresh layout when
                        // the holder class does not match.
                        if (convertView == null || !(convertView.getTag() instanceof TextViewHolder)) {
                            convertView = LayoutInflater.from(mContext).inflate(R.layout.disease_item_text, parent, false);
                            holder = new TextViewHolder(convertView);
                            convertView.setTag(holder);
                        } else {
                            holder = (TextViewHolder) convertView.getTag();
                        }
                        holder.mText.setText(mDiseaseListBean.getTitle());
                        setCustomData(holder, mDiseaseListBean);
                        setReadcolor(holder.mText, isRead);
                        break;
                    case 2:
                        //图片
                        PictureViewHolder pictureViewHolder;
                        if (convertView == null || !(convertView.getTag() instanceof PictureViewHolder)) {
                            convertView = LayoutInflater.from(mContext).inflate(R.layout.disease_item_picture, parent, false);
                            pictureViewHolder = new PictureViewHolder(convertView);
                            convertView.setTag(pictureViewHolder);
                        } else {
                            pictureViewHolder = (PictureViewHolder) convertView.getTag();
                        }
                        setCustomData(pictureViewHolder, mDiseaseListBean);
                        // Picasso loads the thumbnail asynchronously and shows the placeholder
                        // until it arrives.
                        Picasso.with(mContext).load(mDiseaseListBean.getThumb()).placeholder(R.mipmap.my_store_default).into(pictureViewHolder.mPicture);
                        pictureViewHolder.mPicTitle.setText(mDiseaseListBean.getTitle());
                        setReadcolor(pictureViewHolder.mPicTitle, isRead);
                        break;
                    case 3:
                        //视频
                        VideoViewHolder videoViewHolder;
                        if (convertView == null || !(convertView.getTag() instanceof VideoViewHolder)) {
                            convertView = LayoutInflater.from(mContext).inflate(R.layout.disease_item_video, parent, false);
                            videoViewHolder = new VideoViewHolder(convertView);
                            convertView.setTag(videoViewHolder);
                        } else {
                            videoViewHolder = (VideoViewHolder) convertView.getTag();
                        }
                        setCustomData(videoViewHolder, mDiseaseListBean);
                        videoViewHolder.mVideoTitle.setText(mDiseaseListBean.getTitle());
                        Picasso.with(mContext).load(mDiseaseListBean.getThumb()).placeholder(R.mipmap.my_store_default).into(videoViewHolder.mImgVideo);
                        setReadcolor(videoViewHolder.mVideoTitle, isRead);
                        break;
                }
                break;
            case DISEASE_TYPE_ONE:
                // The header is inflated on every call rather than recycled. Each redraw builds a
                // new pager, pager adapter and dot group, and mPager and mRag are pointed at the
                // newest ones.
                if(mContext != null){
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.disease_header, parent, false);
                    mPager = (DoctorViewPager) convertView.findViewById(R.id.view_pager_disease);
                    mRag = (RadioGroup) convertView.findViewById(R.id.rg_disease);
                    HomePagerAdapter adapter = new HomePagerAdapter(mList, mContext);
                    mPager.setAdapter(adapter);
                    mPager.addOnPageChangeListener(this);
                    View btnEva = convertView.findViewById(R.id.btn_disease_evaluate);
                    btnEva.setOnClickListener(this);
                    convertView.findViewById(R.id.btn_disease_introduce).setOnClickListener(this);
                    if (mList != null) {
                        // Adds one 7dp dot with a 20dp left margin for each picture. The dots are
                        // not clickable, so they only mirror the current page.
                        for (int i = 0; i < mList.size(); i++) {//初始化Radio
                            RadioButton rb = new RadioButton(mContext);
                            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(DensityUtils.dip2px(mContext, 7), DensityUtils.dip2px(mContext, 7));
                            layoutParams.leftMargin = DensityUtils.dip2px(mContext, 20);
                            if (i == 0) {//默认第一项选中
                                rb.setChecked(true);
                            }
                            rb.setLayoutParams(layoutParams);
                            rb.setButtonDrawable(android.R.color.transparent);
                            rb.setBackgroundResource(R.drawable.doctor_banner);
                            rb.setClickable(false);
                            mRag.addView(rb);
                        }
                        // 无轮播图片时不启动轮播
                        if (mHandler == null && !mList.isEmpty()) {
                            // Only one handler is ever created. Later header rebuilds reuse it,
                            // and it drives whichever pager mPager points to at that time.
                            mHandler = new ViewPagerHandler();
                            // Starts at 499 rounded down to a multiple of the picture count, so
                            // the position modulo the size selects the first picture; for example,
                            // 4 pictures give 499/4=124 and 124*4=496.
                            mPager.setCurrentItem(499 / mList.size() * mList.size());
                            mHandler.start();
                        }
                    }

                }
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * An isRead of 1 gives the read colour and 2 gives the normal colour. Any other value keeps
     * the text's current colour, which on a recycled row may be the previous item's.
     */
    private void setReadcolor(TextView textView, int isRead) {
        //normal
        int normalColor = mContext.getResources().getColor(R.color.disease_item_title);
        //已读
        int readColor = mContext.getResources().getColor(R.color.disease_item_content);
        if (isRead == 1) {
            textView.setTextColor(readColor);
        } else if (isRead == 2) {
            textView.setTextColor(normalColor);
        }
    }

    @Override
    public void onClick(View v) {
        // v is the clicked header button, either the evaluate button or the introduce button.
        mClickListener.getClick(v);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Pager positions run past the picture count, so the checked dot is position modulo the
        // size; for example, with 4 pictures page 497 checks dot 1. mRag must hold at least
        // mList.size() buttons.
        for (int i = 0; i < mList.size(); i++) {
            // 获得第i个子节点
            RadioButton rab = (RadioButton) mRag.getChildAt(i);
            // 设置选中的为当前的item
            rab.setChecked(i == position % mList.size());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 自定义数据绑定
     *
     * @param holder
     * @param mDiseaseListBean
     */
    public void setCustomData(CommonViewHolder holder, DiseaseListBean mDiseaseListBean) {
        // Fills the fields shared by all three holders. The read count is turned into a String
        // because setText with an int would be taken as a resource id.
        setStart(holder.mImgStart, mDiseaseListBean.getGrade());
        holder.mTxtDate.setText(mDiseaseListBean.getCreateTime());
        holder.mTxtCount.setText(mDiseaseListBean.getReadNum() + "");
    }

    /**
     * Base class for the three row holders, so setCustomData can bind the star, date and read
     * count without knowing the render type. Each subclass fills these fields from its own layout.
     */
    class CommonViewHolder {
        /**
         * 星星
         */
        public ImageView mImgStart;
        /**
         * 日期
         */
        public TextView mTxtDate;
        /**
         * 已读数
         */
        public TextView mTxtCount;
    }

    /**
     * 文本类型
     */
    class TextViewHolder extends CommonViewHolder {
        public TextViewHolder(View view) {
            mText = (TextView) view.findViewById(R.id.txt_disease);
            mTxtDate = (TextView) view.findViewById(R.id.txt_item_disease_date);
            mTxtCount = (TextView) view.findViewById(R.id.txt_disease_read_count);
            mImgStart = (ImageView) view.findViewById(R.id.img_item_disease_star);
        }

        private TextView mText;
    }

    /**
     * 图片类型
     */
    class PictureViewHolder extends CommonViewHolder {
        public PictureViewHolder(View view) {
            mPicture = (ImageView) view.findViewById(R.id.img_item_disease_picture);
            mPicTitle = (TextView) view.findViewById(R.id.txt_picture_title);
            mTxtDate = (TextView) view.findViewById(R.id.txt_item_disease_date);
            mTxtCount = (TextView) view.findViewById(R.id.txt_disease_read_count);
            mImgStart = (ImageView) view.findViewById(R.id.img_item_disease_star);
        }

        private ImageView mPicture;
        private TextView mPicTitle;
    }

    /**
     * 视频类型
     */
    class VideoViewHolder extends CommonViewHolder {
        public VideoViewHolder(View view) {
            mImgVideo = (ImageView) view.findViewById(R.id.img_disease_video);
            mVideoTitle = (TextView) view.findViewById(R.id.txt_disease_video);
            mTxtDate = (TextView) view.findViewById(R.id.txt_item_disease_date);
            mTxtCount = (TextView) view.findViewById(R.id.txt_disease_read_count);
            mImgStart = (ImageView) view.findViewById(R.id.img_item_disease_star);
        }

        private ImageView mImgVideo;
        private TextView mVideoTitle;

    }

    /**
     * Maps a grade in half steps from 0 to 5 to a star drawable. Exact comparison works because
     * these halves are exact in binary. Any other grade leaves the image as it was, which may be a
     * recycled row's stars.
     */
    public void setStart(ImageView imageView, float starts) {
        if (starts == 0f) {
            imageView.setImageResource(R.drawable.ic_start_no);
        } else if (starts == 0.5) {
            imageView.setImageResource(R.drawable.ic_start_half);
        } else if (starts == 1) {
            imageView.setImageResource(R.drawable.ic_start_one);
        } else if (starts == 1.5) {
            imageView.setImageResource(R.drawable.ic_start_one_half);
        } else if (starts == 2) {
            imageView.setImageResource(R.drawable.ic_start_two);
        } else if (starts == 2.5) {
            imageView.setImageResource(R.drawable.ic_start_two_half);
        } else if (starts == 3) {
            imageView.setImageResource(R.drawable.ic_start_three);
        } else if (starts == 3.5) {
            imageView.setImageResource(R.drawable.ic_start_three_half);
        } else if (starts == 4) {
            imageView.setImageResource(R.drawable.ic_start_four);
        } else if (starts == 4.5) {
            imageView.setImageResource(R.drawable.ic_start_four_half);
        } else if (starts == 5) {
            imageView.setImageResource(R.drawable.ic_start_five);
        }

    }

    /**
     * 回调接口
     */
    public interface BtnClickListener {
        void getClick(View view);
    }

    /**
     * Posts itself as the Runnable, so one object both schedules and performs each carousel step.
     * As a no-argument Handler it is bound to the looper of the thread that creates it, which is
     * the thread calling getView.
     */
    class ViewPagerHandler extends Handler implements Runnable {
        public void start() {
            // Removing the pending step first keeps at most one step queued, so calling start
            // twice does not double the speed.
            stop();
            postDelayed(this, 3000);

        }

        public void stop() {
            removeCallbacks(this);
            // Also drops any queued message whose token is this object.
            removeCallbacksAndMessages(this);
        }

        @Override
        public void run() {
            int position = mPager.getCurrentItem();
            // A pager still at 0 jumps to the same start page that getView uses before stepping;
            // for example, with 4 pictures it moves to 496 and then 497.
            if (position == 0) {
                position = 499 / mList.size() * mList.size();
            }
            mPager.setCurrentItem(++position);
            // Reschedules itself, so the loop stops only when its callbacks are removed.
            postDelayed(this, 3000);
        }
    }

    /**
     * Clears every pending callback and message, which ends the autoplay loop. mHandler stays set,
     * so a later header rebuild does not start it again.
     */
    public void handlerGc() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
