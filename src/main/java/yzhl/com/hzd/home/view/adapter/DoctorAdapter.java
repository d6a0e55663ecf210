/*
 * Feeds a ListView with a header row followed by one row per task, or by a single placeholder row
 * when there are no tasks. The header holds an image pager with one dot per picture and a caption,
 * and a ViewPagerHandler posts itself every 3000 ms to advance the pager and pauses while the
 * pager is touched, sharing the flag field with its touch listener. Task rows show a type-specific
 * title, the formatted date and a countdown. updateTaskData lowers every task's seconds by one and
 * updateView rewrites one visible row's countdown from the model. Taps on the header's four
 * shortcut areas go to the BtnClickListener given to setOnClickListener.
 */
package yzhl.com.hzd.home.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.pub.business.bean.diet.DietPicture;
import com.android.pub.business.bean.doctor.TasksBean;

import java.util.ArrayList;
import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.widget.DensityUtils;
import yzhl.com.hzd.widget.DoctorViewPager;
import yzhl.com.hzd.widget.TimeFormat;

/**
 * DoctorAdapter 根据需求添加不同type的item
 */
public class DoctorAdapter extends BaseAdapter implements ViewPager.OnPageChangeListener, View.OnClickListener {
    // List条目id
    private static final int LISTVIEW_TYPE_ONE = 0;
    /**
     * Type 0 is only the header at position 0, and type 1 covers every later row, whether task or
     * placeholder.
     */
    private static final int LISTVIEW_TYPE_TWO = 1;

    private TextView mTxtBanner;
    public Context mContext;
    private List<DietPicture> mPictureList;
    private List<TasksBean> mTaskList;
    /**
     * Dot indicators: child i is checked when the pager position modulo the picture count equals
     * i.
     */
    private RadioGroup mRag;
    /**
     * Re-bound each time the header row is inflated, so it always refers to the newest header's
     * pager.
     */
    private DoctorViewPager mPager;
    private BtnClickListener mClickListener;
    /**
     * Only one auto-scroll handler is kept, and building a new header stops the previous one.
     */
    private ViewPagerHandler mHandler;
    /**
     * True while auto-scroll is running. ACTION_DOWN sets it false, and a later UP or CANCEL
     * restarts scrolling only while it is false, so each touch sequence restarts once.
     */
    private boolean flag = false;

    /**
     * The lists are kept as given, so updateTaskData changes the caller's own TasksBean objects.
     */
    public DoctorAdapter(Context context, List<DietPicture> sliderList, List<TasksBean> taskList) {
        mContext = context;
        mPictureList = sliderList;
        mTaskList = taskList;
    }

    public void setOnClickListener(BtnClickListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * Same condition under which getView shows the placeholder row instead of task rows.
     */
    public boolean isTaskEmpty() {
        return mTaskList == null || mTaskList.isEmpty();
    }

    @Override
    public int getCount() {
        // 设置长度
        return (mTaskList != null && mTaskList.size() > 0 ? mTaskList.size() : 1) + 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        switch (position) {
            case 0:
                type = LISTVIEW_TYPE_ONE;
                break;
            default:
                type = LISTVIEW_TYPE_TWO;
                break;
        }
        return type;
    }

    @Override
    public Object getItem(int position) {
        // Indexes the task list directly with the list position.
        return mTaskList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 根据不同的type 匹配item条目布局文件
        int type = getItemViewType(position);
        switch (type) {
            case LISTVIEW_TYPE_ONE:
                // Without a context nothing is inflated, and convertView is returned as passed in.
                if (mContext != null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.doctor_header, parent, false);
                    mPager = (DoctorViewPager) convertView.findViewById(R.id.doctor_view_pager);
                    mRag = (RadioGroup) convertView.findViewById(R.id.doctor_rg);
                    mTxtBanner = (TextView) convertView.findViewById(R.id.txt_doctor_banner);
                    final HomePagerAdapter adapter = new HomePagerAdapter(mPictureList, mContext);
                    mPager.setAdapter(adapter);
                    mPager.addOnPageChangeListener(this);
                    // 4个按钮点击事件
                    convertView.findViewById(R.id.layout_angle_love).setOnClickListener(this);
                    convertView.findViewById(R.id.layout_patient_activity).setOnClickListener(this);
                    convertView.findViewById(R.id.layout_doctor_call).setOnClickListener(this);
                    convertView.findViewById(R.id.layout_expert).setOnClickListener(this);
                    // 设置广告位的数量,至少大于一个
                    if (mPictureList != null && !mPictureList.isEmpty()) {
                        // Each dot is 7dp square with a 20dp left margin. The transparent button
                        // drawable hides the radio circle and the background drawable draws the
                        // dot. Dots are not clickable, so only page changes move the check.
                        for (int i = 0; i < mPictureList.size(); i++) {
                            RadioButton rb = new RadioButton(mContext);
                            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(DensityUtils.dip2px(mContext, 7), DensityUtils.dip2px(mContext, 7));
                            layoutParams.leftMargin = DensityUtils.dip2px(mContext, 20);
                            // The first dot starts checked to match the start page chosen below,
                            // whose index modulo the picture count is 0.
                            if (i == 0) rb.setChecked(true);
                            rb.setLayoutParams(layoutParams);
                            rb.setButtonDrawable(android.R.color.transparent);
                            rb.setBackgroundResource(R.drawable.doctor_banner);
                            rb.setClickable(false);
                            mRag.addView(rb);
                        }
                        // 加入滚动效果
                        mPager.setCurrentItem(1073741823 / mPictureList.size() * mPictureList.size());
                        // 显示广告的文字
                        mTxtBanner.setText(getHintText().get(0));
                        // Any earlier handler is stopped and a new one started on each header
                        // rebuild, so the latest pager always has the touch listener.
                        if (mHandler != null) mHandler.stop();
                        mHandler = new ViewPagerHandler();
                        // Marks scrolling as running before the first post.
                        flag = true;
                        mHandler.start();
                    }
                }
                break;
            case LISTVIEW_TYPE_TWO:
                if (mTaskList != null && mTaskList.size() > 0) {
                    final ViewHolder holder;
                    // A recycled placeholder row has no ViewHolder tag, so it is re-inflated
                    // rather than reused.
                    if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.my_reservation, parent, false);
                        holder = new ViewHolder(convertView);
                        convertView.setTag(holder);
                    } else {
                        holder = (ViewHolder) convertView.getTag();
                    }
                    // Task rows start at position 1 after the header, so position 1 shows task 0.
                    final TasksBean taskBean = mTaskList.get(position - 1);
                    int titleType = taskBean.getType();
                    // Types 1 to 3 set the title, detail lines and icon. Types 4 and 5 set only
                    // the title and leave the other views as they are. Any other type changes none
                    // of them.
                    switch (titleType) {
                        case 1:
                            holder.txtTitle.setText("天使关爱");
                            holder.txtNurse.setText("所执行护士：" + taskBean.getName());
                            holder.txtUser.setVisibility(View.GONE);
                            holder.imgDoctor.setImageResource(R.mipmap.order_angle_love);
                            break;
                        case 2:
                            // Shown again here because a recycled row may still have it hidden by
                            // a type 1 task.
                            holder.txtUser.setVisibility(View.VISIBLE);
                            holder.txtTitle.setText("线下患教会");
                            holder.txtNurse.setText("主题：" + taskBean.getTitle());
                            holder.txtUser.setText("主讲人：" + taskBean.getName());
                            holder.imgDoctor.setImageResource(R.mipmap.order_reverse);
                            break;
                        case 3:
                            holder.txtUser.setVisibility(View.VISIBLE);
                            holder.txtTitle.setText("复诊");
                            holder.txtNurse.setText("医院：" + taskBean.getHospitalName());
                            holder.txtUser.setText("主讲人：" + taskBean.getName());
                            holder.imgDoctor.setImageResource(R.mipmap.order_patient);
                            break;
                        case 4:
                            holder.txtTitle.setText("名医热线");
                            break;
                        case 5:
                            holder.txtTitle.setText("专家");
                            break;
                    }
                    // 截取时间
                    String date = taskBean.getDate();
                    String content = TimeFormat.getDateTime(date);
                    // The date text is passed through Html.fromHtml before display.
                    holder.txtTime.setText(Html.fromHtml("时间：" + content));
                    // 显示时间
                    int seconds = taskBean.getSeconds();
                    // The countdown comes from the seconds stored in the model, which
                    // updateTaskData lowers.
                    holder.txtLastTime.setText(Html.fromHtml("距离开始：" + TimeFormat.formatTime(seconds)));
                } else {
                    // Only row 1 reaches this branch when there are no tasks, since getCount is
                    // then 2.
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.angle_love_no_order, parent, false);
                }
                break;
        }
        return convertView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // 点击View Pager 的过程，圆点和图片一一对应
        mTxtBanner.setText(getHintText().get(position % mPictureList.size()));
        // 重置所有圆点
        for (int i = 0; i < mPictureList.size(); i++) {
            RadioButton rab = (RadioButton) mRag.getChildAt(i);
            // 对当前position进行取余数
            rab.setChecked(i == position % mPictureList.size());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        // setOnClickListener must be called before a header shortcut is tapped, because the
        // listener is called with no null check. The receiver tells the four areas apart by the
        // view passed in.
        mClickListener.getClick(v);
    }

    /**
     * 返回集合
     */
    public List<String> getHintText() {
        // A new list is built on each call, and captions are matched to pictures by position
        // modulo the picture count.
        List<String> list = new ArrayList<>();
        list.add("天使关爱");
        list.add("线下患教会");
        list.add("名医热线");
        list.add("专家限量抢");
        return list;
    }

    /**
     * 定时器时间更新控制的view
     */
    public void updateView(ListView listView, int index) {
        // listView第一个展示position
        int visiblePos = listView.getFirstVisiblePosition();
        //需要更新的view在当前展示view的position
        int offset = index - visiblePos;
        // Rows above the visible range are skipped, and so is the whole call when there are no
        // tasks.
        if (offset < 0 || mTaskList == null || mTaskList.size() == 0) {
            return;
        }
        View view = listView.getChildAt(offset);
        TasksBean taskBean = mTaskList.get(index - 1);
        if (view != null) {
            // The view's tag must be a ViewHolder, so index must point at a task row and not at
            // the header.
            final ViewHolder holder = (ViewHolder) view.getTag();
            int seconds = taskBean.getSeconds();
            // 更新model
            if (seconds > 0) {
                taskBean.setSeconds(seconds);
            } else {
                taskBean.setSeconds(0);
            }
            // 使用model中的值改变显示
            holder.txtLastTime.setText(Html.fromHtml("距离开始：" + TimeFormat.formatTime(seconds)));
        }
    }

    /**
     * 剩余时间定时器
     */
    public void updateTaskData() {
        // Requires a non-null task list. The pre-decrement turns 5 into 4 and stores it, while 1,
        // 0 or a negative value all store 0, so a tick never leaves seconds below 0.
        for (int i = 0; i < mTaskList.size(); i++) {
            TasksBean tasksBean = mTaskList.get(i);
            int seconds = tasksBean.getSeconds();
            if (--seconds > 0) {
                tasksBean.setSeconds(seconds);
            } else {
                tasksBean.setSeconds(0);
            }
        }
    }

    /**
     * Views of one reservation row, looked up once per inflation and kept as the row's tag.
     */
    public class ViewHolder {
        private TextView txtTitle;
        private TextView txtUser;
        private TextView txtNurse;
        private TextView txtTime;
        private TextView txtLastTime;
        private ImageView imgDoctor;

        public ViewHolder(View view) {
            txtTitle = (TextView) view.findViewById(R.id.txt_order_title);
            txtUser = (TextView) view.findViewById(R.id.txt_order_user);
            txtNurse = (TextView) view.findViewById(R.id.txt_order_nurse);
            txtTime = (TextView) view.findViewById(R.id.txt_order_date);
            txtLastTime = (TextView) view.findViewById(R.id.txt_order_last);
            imgDoctor = (ImageView) view.findViewById(R.id.img_order);
        }
    }

    /**
     * A Handler that posts itself as its own Runnable every 3000 ms, and also serves as the
     * pager's touch listener so a finger on the pager pauses the cycle.
     */
    class ViewPagerHandler extends Handler implements Runnable, View.OnTouchListener {
        public void start() {
            mPager.setOnTouchListener(this);
            // Clearing pending posts first keeps at most one run queued, even when start is called
            // while scrolling is already going.
            stop();
            postDelayed(this, 3000);
        }

        public void stop() {
            // 停止滚动
            removeCallbacks(this);
            removeCallbacksAndMessages(this);
        }

        @Override
        public void run() {
            // A pager that has left its window belongs to a closed screen, so the loop ends.
            if (!ViewCompat.isAttachedToWindow(mPager)) {
                return;
            }
            // 一直滚动

            int position = mPager.getCurrentItem();
            if (position != mPictureList.size() - 1)
                mPager.setCurrentItem(++position);
            else
                mPager.setCurrentItem(0);


            // Reposts itself, so scrolling continues until stop is called or the pager leaves
            // its window.
            postDelayed(this, 3000);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // 暂停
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
            }
            return false;
        }
    }

    /**
     * Receives the header shortcut view that was tapped.
     */
    public interface BtnClickListener {
        public void getClick(View v);
    }
}
