/*
 * Shows one booking, either an event (type 2) or a follow-up visit (type 3), and lets the user
 * cancel it with a written reason. initVariables reads the task id and type from the intent into
 * two request beans, which getTaskIdBean and getCancelStatus expose. initViews shapes the layout
 * by type and starts a one-second timer, and loadData asks the presenter for the detail, which
 * returns through onServerMessage. That reply sets mSeconds and mCancelLastTimes, which the timer
 * counts down and onClick compares to decide whether cancelling is still allowed. A successful
 * cancel finishes the screen with RESULT_OK.
 */
package yzhl.com.hzd.doctor.view.impl.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pub.business.bean.doctor.OrderDetailBean;
import com.android.pub.business.response.doctor.OrderDetailResponse;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.java.WindowAlpha;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import yzhl.com.hzd.R;
import yzhl.com.hzd.doctor.bean.CancelOrderRequestBean;
import yzhl.com.hzd.doctor.bean.DoctorDetailRequestBean;
import yzhl.com.hzd.doctor.bean.UpdateStatusBean;
import yzhl.com.hzd.doctor.presenter.DoctorDetailPresenter;
import yzhl.com.hzd.doctor.view.IDoctorDetailView;
import yzhl.com.hzd.widget.HomeTitleBar;
import yzhl.com.hzd.widget.TimeFormat;

/**
 * 预约详情
 */

public class ChurchDetailActivity extends AbsActivity implements IDoctorDetailView, View.OnClickListener {

    private TextView churchTitle;
    private TextView churchUser;
    private TextView churchTime;
    private TextView churchLastTime;
    private PopupWindow mPopupWindow;
    private Button churchDay;
    private Button churchHour;
    private Button churchMinute;
    private ImageView mImageUser;
    private TextView mChurchDate;
    private TextView mChurchLocation;
    private Button mBtnReserve;
    private Button mBtnChurch;
    /**
     * Booking kind from the intent: 3 is a follow-up visit and 2 an event; any other value leaves
     * the layout as inflated.
     */
    private int mType;
    private RelativeLayout mLayout;
    private FrameLayout mFrameLayout;
    private Timer mTimer;
    /**
     * Remaining countdown in seconds, set from the server reply and lowered by one on each timer
     * tick, never below 0.
     */
    private int mSeconds;
    private DoctorDetailPresenter churchPresenter;
    private DoctorDetailRequestBean mDetailRequestBean;
    private CancelOrderRequestBean mCancelBean;
    private EditText mCancelReason;
    private TextView mChurchCount;
    private TextView mDetatilHint;
    /**
     * Threshold in seconds: once mSeconds is at or below it, the event can no longer be cancelled.
     * Both this and mSeconds are 0 until the detail arrives, so the cancel button refuses until
     * then.
     */
    private int mCancelLastTimes;
    private RelativeLayout mLayoutDownTime;

    /**
     * Runs on the timer's own thread, so it only posts a message and leaves view updates to
     * countHandler.
     */
    TimerTask mTask = new TimerTask() {
        public void run() {
            Message message = Message.obtain();
            message.what = 1;
            countHandler.sendMessage(message);
        }
    };

    /**
     * Created while the activity is constructed, so it handles messages on that thread's looper,
     * where views may be touched.
     */
    Handler countHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (mSeconds > 0) {
                        mSeconds--;
                        // Example: with mCancelLastTimes 3600 and mSeconds 3601, this tick lowers
                        // mSeconds to 3600 and the button turns gray. The tag records that the
                        // gray style is applied so it is set only once; boxing 1 yields the same
                        // cached Integer each time, so the identity check matches after the first
                        // pass.
                        if (mSeconds <= mCancelLastTimes) {
                            Integer integer = 1;
                            if (mBtnChurch.getTag() != integer) {
                                mBtnChurch.setBackgroundResource(R.mipmap.churuch_confirm_gray);
                                mBtnChurch.setTag(integer);
                                mBtnChurch.setText("取消");
                                mBtnChurch.setTextColor(Color.BLACK);
                            }
                        }
                    } else {
                        // At zero the count stays at zero, yet the display is still refreshed
                        // every second.
                        mSeconds = 0;
                    }
                    setDownTime(mSeconds);
                    break;
            }
        }
    };

    /**
     * Handles replies to both the detail and the cancel requests, telling them apart by server
     * code; 200 means success and 201 a failure. The progress dialog is closed at the end whatever
     * the reply, including when msg.obj is null.
     */
    @Override
    public void onServerMessage(Message msg) {
        if (msg.obj != null) {
            IResponseVO res = (IResponseVO) msg.obj;
            if ("ReservationInfo".equals(res.getServerCode())) {
                if (200 == res.getStatus()) {
                    OrderDetailResponse orderDetailResponse = (OrderDetailResponse) res;
                    OrderDetailBean detailBean = orderDetailResponse.getDetail();
                    mCancelLastTimes = detailBean.getCanCancelSeconds();
                    mSeconds = detailBean.getSeconds();
                    // Shows the countdown at once instead of waiting for the next timer tick.
                    setDownTime(mSeconds);
                    String time = detailBean.getDate();
                    String dateTime = TimeFormat.getDateTime(time);
                    mChurchDate.setText(Html.fromHtml("时间：" + dateTime));
                    mChurchLocation.setText("地址：" + detailBean.getAddress());
                    int doctorType = detailBean.getType();
                    // Only types 2 and 3 fill the header rows; any other type leaves them as
                    // inflated.
                    switch (doctorType) {
                        case 2: // 活动
                            mImageUser.setImageResource(R.mipmap.order_patient);
                            churchTitle.setText("主题：" + detailBean.getTitle());
                            churchUser.setText("主讲人：" + detailBean.getName());
                            churchTime.setText("主办医院：" + detailBean.getHospitalName());
                            churchLastTime.setVisibility(View.GONE);
                            String description = detailBean.getDescriptions();
                            if (StringUtil.isNullOrEmpty(description)) {
                                mDetatilHint.setText("暂无简介");
                            } else {
                                mDetatilHint.setText(detailBean.getDescriptions());
                            }
                            String p2 = "已报名人数：";
                            // Wraps only the registered count in a red font tag, so 12 registered
                            // out of 30 renders as 12/30 after the label, with 12 in red.
                            String count = String.format("<font color=\"#FF0000\">%s</font>", detailBean.getRegisteredNumber());
                            String total = "/" + detailBean.getTotalNumber();
                            String churchCount = p2 + count + total;
                            mChurchCount.setText(Html.fromHtml(churchCount));
                            // Sets the starting style of the cancel button: white while still
                            // cancellable, gray once mSeconds is at or below the threshold. The
                            // timer handler turns it gray later if the deadline passes while the
                            // screen is open.
                            if (mSeconds > mCancelLastTimes) {
                                mBtnChurch.setBackgroundResource(R.mipmap.churuch_confirm);
                                mBtnChurch.setText("取消");
                                mBtnChurch.setTextColor(Color.WHITE);
                            } else {
                                mBtnChurch.setBackgroundResource(R.mipmap.churuch_confirm_gray);
                                mBtnChurch.setText("取消");
                                mBtnChurch.setTextColor(getResources().getColor(R.color.black));
                            }
                            break;
                        case 3: // 复诊
                            mImageUser.setImageResource(R.mipmap.order_reverse);
                            churchTitle.setText("姓名：" + detailBean.getName());
                            churchUser.setText("科室："+detailBean.getDepartment());
                            churchTime.setText("医院："+detailBean.getHospitalName());
                            churchLastTime.setVisibility(View.GONE);
                            break;
                    }
                } else if (201 == res.getStatus()) {
                    ToastUtil.showLongToast(this, res.getMessage());
                }
            } else if ("ReservationCancel".equals(res.getServerCode())) {
                if (200 == res.getStatus() || 201 == res.getStatus()) {
                    if (200 == res.getStatus()) {
                        ToastUtil.showShortToast(this, "取消预约成功");
                        // The caller receives RESULT_OK before the screen closes.
                        setResult(RESULT_OK);
                        finish();
                    } else if (201 == res.getStatus()) {
                        ToastUtil.showShortToast(this, "取消预约失败");
                    }
                }
            }

        }
        ProgressDialogUtil.closeDefalutProgerss();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_church_detail);
        HomeTitleBar bar = (HomeTitleBar) findViewById(R.id.church_bar);
        // The title bar reports its clicks to onClick, where home_title_set_image closes the
        // screen.
        bar.setOnSettingListener(this);
        churchTitle = (TextView) findViewById(R.id.txt_detail_nurse);// 标题
        churchUser = (TextView) findViewById(R.id.txt_detail_user);// 数据主体
        churchTime = (TextView) findViewById(R.id.txt_detail_date);
        churchLastTime = (TextView) findViewById(R.id.txt_detail_last);
        churchDay = (Button) findViewById(R.id.btn_time_day);// 时-day
        churchHour = (Button) findViewById(R.id.btn_time_hour);// 时-hour
        churchMinute = (Button) findViewById(R.id.btn_time_minute);// 时-minute
        mImageUser = (ImageView) findViewById(R.id.img_detail);
        mChurchDate = (TextView) findViewById(R.id.txt_church_time);
        mChurchLocation = (TextView) findViewById(R.id.txt_church_location);
        mBtnReserve = (Button) findViewById(R.id.btn_reverse_confirm);
        mBtnReserve.setOnClickListener(this);
        mBtnChurch = (Button) findViewById(R.id.btn_church_confirm);
        mBtnChurch.setOnClickListener(this);
        mLayout = (RelativeLayout) findViewById(R.id.layout_church_cancel);
        mFrameLayout = (FrameLayout) findViewById(R.id.layout_church_nail_bottom);
        mChurchCount = (TextView) findViewById(R.id.txt_church_order);
        mDetatilHint = (TextView) findViewById(R.id.txt_church_hint);
        mLayoutDownTime = (RelativeLayout) findViewById(R.id.doctor_time_down);

        TextView textView = (TextView) findViewById(R.id.txt_church_type);
        // Relies on initVariables having set mType first; with type 0 neither branch runs.
        if (mType == 3) {// 复诊
            bar.setTitleText("复诊");
            textView.setText("温馨提醒");
            mDetatilHint.setText(getResources().getString(R.string.doctor_reverse_hint));
            mLayout.setVisibility(View.GONE);
            mFrameLayout.setVisibility(View.GONE);
            mBtnReserve.setVisibility(View.VISIBLE);
            mLayoutDownTime.setVisibility(View.GONE);
        } else if (mType == 2) { // 活动
            bar.setTitleText("活动详情");
            textView.setText("活动简介");
            mLayout.setVisibility(View.VISIBLE);
            mFrameLayout.setVisibility(View.VISIBLE);
            mBtnReserve.setVisibility(View.GONE);
        }
        // First tick after one second, then every second. mTask is a single TimerTask, which can
        // be scheduled only once, so this must run only once per instance.
        mTimer = new Timer();
        mTimer.schedule(mTask, 1000, 1000);
    }

    @Override
    protected void initVariables() {
        // A missing taskId extra gives 0. The same id goes into both request beans, the detail
        // query and the cancel request.
        int id = getIntent().getIntExtra("taskId", 0);
        mType = getIntent().getIntExtra("type", 0);
        churchPresenter = new DoctorDetailPresenter(this);
        mDetailRequestBean = new DoctorDetailRequestBean();
        mDetailRequestBean.setTaskId(id);

        mCancelBean = new CancelOrderRequestBean();
        mCancelBean.setTaskId(id);
    }

    @Override
    protected void loadData() {
        churchPresenter.getTaskBean(requestHandler);
    }

    /**
     * Splits the seconds through TimeFormat.forTimeList and shows its first three entries on the
     * day, hour and minute buttons, so the list must hold at least three items.
     */
    private void setDownTime(int seconds) {
        List<String> mTimeList = TimeFormat.forTimeList(seconds);
        churchDay.setText(mTimeList.get(0) + "");
        churchHour.setText(mTimeList.get(1) + "");
        churchMinute.setText(mTimeList.get(2) + "");
    }

    @Override
    public DoctorDetailRequestBean getTaskIdBean() {
        return mDetailRequestBean;
    }

    @Override
    public CancelOrderRequestBean getCancelStatus() {
        return mCancelBean;
    }

    @Override
    public UpdateStatusBean getOrderUpdateBean() {
        return null;
    }

    @Override
    public void showMessage(String msg) {

    }

    /**
     * Opens a centered dialog with a reason field and confirm and cancel buttons, both routed to
     * onClick. The page behind is dimmed to 0.52 alpha and restored to full on dismiss.
     * mCancelReason is replaced on each opening, and the confirm branch of onClick reads it.
     */
    public void cancelPopupWindow(View v) {
        WindowAlpha.setBackGroundAlpha(0.52f, this);
        View view = LayoutInflater.from(this).inflate(R.layout.anglelove_cancel_window, null);
        Button btnConfirm = (Button) view.findViewById(R.id.btn_detail_confirm);
        Button btnCancel = (Button) view.findViewById(R.id.btn_detail_cancel);
        mCancelReason = (EditText) view.findViewById(R.id.txt_cancel_reason);
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        mPopupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable together with outside-touchable lets taps outside the popup
        // dismiss it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        // Lets the keyboard open for the reason field and resizes the window around it.
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowAlpha.setBackGroundAlpha(1.0f, ChurchDetailActivity.this);
            }
        });
        mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_title_set_image:
                finish();
                break;
            // The follow-up visit path opens the dialog with no deadline check.
            case R.id.btn_reverse_confirm:
                cancelPopupWindow(v);
                break;
            case R.id.btn_church_confirm:
                // Refused at or below the threshold; before the detail arrives both values are 0,
                // so this branch is taken.
                if (mSeconds <= mCancelLastTimes) {
                    ToastUtil.showShortToast(this, "距开始前一天中午12点之后不可以取消");
                    mBtnChurch.setBackgroundResource(R.mipmap.churuch_confirm_gray);
                } else {
                    cancelPopupWindow(v);
                }
                break;
            case R.id.btn_detail_cancel:
                mPopupWindow.dismiss();
                break;
            case R.id.btn_detail_confirm:
                // A blank or whitespace-only reason is rejected. Otherwise the reason is stored in
                // mCancelBean, the object getCancelStatus returns, before the presenter is asked
                // to cancel; the reply arrives as ReservationCancel in onServerMessage.
                String cancelReason = mCancelReason.getText().toString().trim();
                if (!StringUtil.isNullOrEmpty(cancelReason)) {
                    mCancelBean.setReason(cancelReason);
                    churchPresenter.cancelOrder(requestHandler);
                    mPopupWindow.dismiss();
                } else {
                    ToastUtil.showShortToast(this, "请输入您取消预约的原因");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the task and the timer so no more ticks post to countHandler after the activity
        // is gone; purge drops the cancelled task from the timer's queue.
        if (mTask != null) {
            mTask.cancel();
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }

    }

    @Override
    public Context getContext() {
        return this;
    }
}
