/*
 * Feeds a ListView whose first row is a header and whose other rows each show one
 * ColumnVideoListBean, so row n shows video n-1. The header holds a row of column tabs built from
 * mColumnListBeen and an auto-scrolling picture pager with one indicator dot per DietPicture. The
 * adapter is also the pager's page listener, which moves the checked dot. It is the tabs' click
 * listener too, which marks the tapped column as selected and passes the view on to
 * BtnClickListener. The inner ViewPagerHandler advances the pager every 5000 ms and pauses while
 * the pager is touched; clearMessage removes its pending posts.
 */
package yzhl.com.hzd.home.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.pub.business.bean.diet.DietPicture;
import com.android.pub.business.bean.lecture.ColumnListBean;
import com.android.pub.business.bean.lecture.ColumnVideoListBean;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.screen.LogUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.widget.DensityUtils;
import yzhl.com.hzd.widget.DoctorViewPager;

public class LectureAdapter extends BaseAdapter implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private Context mContext;
    private List<ColumnVideoListBean> mLectureList;
    private List<DietPicture> mList;
    /**
     * Row layout types returned by getItemViewType: 0 for the header row, 1 for every video row.
     */
    private static final int DISEASE_TYPE_ONE = 0;
    private static final int DISEASE_TYPE_TWO = 1;
    private ViewPagerHandler mHandler;
    private RadioGroup mRag;
    /**
     * True while an autoplay cycle has been started and not paused by a touch; keeps getView and
     * onTouch from starting a second cycle on the same handler.
     */
    private boolean flag = false;
    private LinearLayout mlLinearLayout;
    private BtnClickListener mClickListener;
    private List<ColumnListBean> mColumnListBeen;
    /**
     * mPager, mRag and mlLinearLayout point at views of the most recently inflated header;
     * onPageSelected, onClick and ViewPagerHandler all act on these.
     */
    private DoctorViewPager mPager;

    public void setOnClickListener(BtnClickListener clickListener) {
        mClickListener = clickListener;
    }

    public List<DietPicture> getmList() {
        return mList;
    }

    public void setmList(List<DietPicture> mList) {
        this.mList = mList;
    }

    public List<ColumnVideoListBean> getmLectureList() {
        return mLectureList;
    }

    public void setmLectureList(List<ColumnVideoListBean> mLectureList) {
        this.mLectureList = mLectureList;
    }

    public List<ColumnListBean> getmColumnListBeen() {
        return mColumnListBeen;
    }

    public void setmColumnListBeen(List<ColumnListBean> mColumnListBeen) {
        this.mColumnListBeen = mColumnListBeen;
    }

    public LectureAdapter(Context context, List<DietPicture> list, List<ColumnVideoListBean> lectureList, List<ColumnListBean> columnListBeen) {
        mContext = context;
        mList = list;
        mLectureList = lectureList;
        mColumnListBeen = columnListBeen;
    }


    /**
     * With isRefresh the given list replaces the current one and may be null, which leaves only
     * the header row. Otherwise the items are appended to the current list, and a null or empty
     * batch returns before notifyDataSetChanged, so nothing is redrawn.
     */
    public void updateData(boolean isRefresh, List<ColumnVideoListBean> datas) {
        if (isRefresh) {
            LogUtil.debug("updateData", "updateData  isRefresh");
            mLectureList = datas;
        } else {
            if (datas == null || datas.isEmpty()) {
                return;
            }
            //添加到list中
            mLectureList.addAll(datas);
        }
        notifyDataSetChanged();
        LogUtil.debug("updateData", "updateData  notifyDataSetChanged");
    }

    @Override
    public int getCount() {
        // One extra row for the header, so a null list still yields a count of 1 and 3 videos
        // yield 4.
        return mLectureList == null ? 1 : mLectureList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Indexes the video list directly; getView passes the row position minus one to skip the
        // header.
        return mLectureList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 布局类型的数量,ListView据此按类型分别复用convertView
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * 决定使用哪一种布局
     */
    @Override
    public int getItemViewType(int position) {
        int type;
        switch (position) {
            case 0:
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
        int type = getItemViewType(position);
        switch (type) {
            case DISEASE_TYPE_ONE:
                if (mContext != null) {
                    // The header is inflated anew on every call, ignoring convertView, so the tabs
                    // and dots below are built from scratch each time and reflect the current type
                    // values that onClick sets.
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.lecture_header, parent, false);
                    mPager = (DoctorViewPager) convertView.findViewById(R.id.view_pager_disease);
                    mRag = (RadioGroup) convertView.findViewById(R.id.rg_disease);
                    mlLinearLayout = (LinearLayout) convertView.findViewById(R.id.lecture_mColumnListBeen_bar);
                    if (mColumnListBeen.size() != 0) {
                        for (int i = 0; i < mColumnListBeen.size(); i++) {
                            View view = LayoutInflater.from(mContext).inflate(R.layout.lectur_title, null);
                            TextView txt = (TextView) view.findViewById(R.id.txt_lecture_type);
                            ImageView img = (ImageView) view.findViewById(R.id.img_lecture_type);
                            txt.setText(mColumnListBeen.get(i).getName());
                            // The tag holds the column's typeId; onClick compares it with each
                            // column to find which tab was tapped.
                            txt.setTag(mColumnListBeen.get(i).getTypeId());
                            txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                            txt.setTextColor(Color.parseColor("#747474"));
                            txt.setOnClickListener(this);
                            TextPaint paint = txt.getPaint();
                            // type 1 marks the selected column with bold blue text and a visible
                            // indicator image; any other value draws grey normal text with the
                            // image hidden but still taking space.
                            if (mColumnListBeen.get(i).getType() == 1) {
                                paint.setFakeBoldText(true);
                                txt.setTextColor(Color.parseColor("#3152B1"));
                                img.setVisibility(View.VISIBLE);
                            } else {
                                txt.setTextColor(Color.parseColor("#747474"));
                                paint.setFakeBoldText(false);
                                img.setVisibility(View.INVISIBLE);
                            }
                            mlLinearLayout.addView(view);
                        }
                    }
                    if (mList.size() > 0) {
                        HomePagerAdapter adapter = new HomePagerAdapter(mList, mContext);
                        mPager.setAdapter(adapter);
                        mPager.addOnPageChangeListener(this);
                        if (mList != null) {
                            for (int i = 0; i < mList.size(); i++) {
                                RadioButton rb = new RadioButton(mContext);
                                // Each dot is 7 dp square with a 20 dp left margin, converted to
                                // pixels; only the first is checked, matching the start page
                                // chosen below.
                                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(DensityUtils.dip2px(mContext, 7), DensityUtils.dip2px(mContext, 7));
                                layoutParams.leftMargin = DensityUtils.dip2px(mContext, 20);
                                if (i == 0) {
                                    rb.setChecked(true);
                                }
                                rb.setLayoutParams(layoutParams);
                                rb.setButtonDrawable(android.R.color.transparent);
                                rb.setBackgroundResource(R.drawable.doctor_banner);
                                // Dots are display-only; onPageSelected moves the checked one.
                                rb.setClickable(false);
                                mRag.addView(rb);
                            }

                            // The start page is rounded down to a multiple of the picture count so
                            // that page % count is 0. With 4 pictures, 1073741823 / 4 = 268435455,
                            // and times 4 gives 1073741820, which maps to picture 0 and the first
                            // dot.
                            mPager.setCurrentItem(1073741823 / mList.size() * mList.size());
                            // Rebuilding the header drops any earlier handler's pending post and
                            // clears flag, so the fresh handler below is the only one scheduled.
                            if (mHandler != null) {
                                mHandler.stop();
                                flag = false;
                            }
                            mHandler = new ViewPagerHandler();
                            if (!flag) {
                                flag = true;
                                mHandler.start();
                            }
                        }
                    }
                }
                break;
            case DISEASE_TYPE_TWO:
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
                // Video rows start at position 1 because row 0 is the header, so row 3 shows list
                // item 2.
                ColumnVideoListBean videoListBean = (ColumnVideoListBean) getItem(position - 1);
                vh.title.setText(videoListBean.getVideoTitle());
                vh.name.setText(videoListBean.getLecturerName());
                // The counts are concatenated with an empty string so that setText receives text.
                vh.watchNum.setText("" + videoListBean.getViewCount());
                vh.praiseNum.setText("" + videoListBean.getPraiseCount());
                if (!StringUtil.isNullOrEmpty(videoListBean.getThumb())) {
                    Picasso.with(mContext).load(videoListBean.getThumb()).placeholder(R.drawable.post_default_iamge).into(vh.Layout_bg);
                }else {
                    // With no thumbnail, any pending Picasso load for this recycled ImageView is
                    // cancelled first so it cannot replace the default image set next.
                    Picasso.with(mContext).cancelRequest(vh.Layout_bg);
                    vh.Layout_bg.setImageResource(R.drawable.post_default_iamge);
                }
                break;
            default:
                break;
        }
        return convertView;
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


    /**
     * Created in getView with the no-argument Handler constructor, so it posts to the UI thread's
     * Looper; it is both the posted Runnable and the pager's touch listener.
     */
    class ViewPagerHandler extends Handler implements Runnable, View.OnTouchListener {

        /**
         * Registers itself as the pager's touch listener, clears any earlier post and schedules
         * run after 5000 ms.
         */
        public void start() {
            mPager.setOnTouchListener(this);
            stop();
            postDelayed(this, 5000);
        }

        public void stop() {
            removeCallbacks(this);
            removeCallbacksAndMessages(this);
        }

        @Override
        public void run() {
            // Moves one page forward, or to page 0 when the current page equals the last picture
            // index. It then schedules the next step 5000 ms later, so the cycle keeps going until
            // stop or clearMessage removes it.
            int position = mPager.getCurrentItem();
            if (position != mList.size() - 1) {
                mPager.setCurrentItem(++position);
            } else {
                mPager.setCurrentItem(0);

            }
            postDelayed(this, 5000);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A press pauses autoplay; release or cancel restarts it once, guarded by flag.
            // Returning false leaves the event to the pager so it can still be swiped.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    flag = false;
                    stop();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (!flag) {
                        flag = true;
                        start();
                    }
                    break;
                default:

                    break;
            }

            return false;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < mList.size(); i++) {
            RadioButton rab = (RadioButton) mRag.getChildAt(i);
            // The pager page is mapped to a picture index by remainder: with 4 pictures, page
            // 1073741821 checks dot 1 and clears the rest.
            rab.setChecked(i == position % mList.size());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        // v is a tab TextView, the only kind of view this adapter registers itself on.
        TextView textview = (TextView) v;
        View view = (View) v.getParent();
        ImageView img = (ImageView) view.findViewById(R.id.img_lecture_type);
        // Restyles every tab by comparing its typeId with the tapped tab's tag. It stores the
        // selection in each bean's type as 1 or 0, so a later rebuild of the header in getView
        // draws the same choice.
        for (int i = 0; i < mColumnListBeen.size(); i++) {
            View tab = mlLinearLayout.getChildAt(i + 1); // child 0 is the bar's label
            textview = (TextView) tab.findViewById(R.id.txt_lecture_type);
            img = (ImageView) tab.findViewById(R.id.img_lecture_type);
            if ((int) v.getTag() == mColumnListBeen.get(i).getTypeId()) {
                textview.setTextColor(Color.parseColor("#3152B1"));
                mColumnListBeen.get(i).setType(1);
                img.setVisibility(View.VISIBLE);
            } else {
                textview.setTextColor(Color.parseColor("#747474"));
                mColumnListBeen.get(i).setType(0);
                img.setVisibility(View.INVISIBLE);
            }

        }
        // mClickListener must be set through setOnClickListener before a tab is tapped, as it is
        // called without a null check.
        mClickListener.getClick(v);
    }

    public interface BtnClickListener {
        void getClick(View view);
    }

    /**
     * A null token matches every callback and message, so this removes all pending autoplay steps
     * until the header is built again.
     */
    public void clearMessage() {
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
