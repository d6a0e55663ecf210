/*
 * Shows one angel-care reservation, loaded by the "taskId" intent extra, with a live countdown and
 * a status button whose label decides what a tap does. A Timer task posts a message every second
 * to countHandler. On the main thread that handler decrements mSeconds and, once it reaches
 * mCanCancelTime, switches the button according to mStatus. onServerMessage sets mSeconds,
 * mCanCancelTime and mStatus from the detail reply. It also handles the cancel reply and the
 * status-update reply. Cancelling goes through a popup that asks for a reason. loadData must run
 * before a detail reply arrives, because it creates the updateBean and cancelBean that the replies
 * and clicks use.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
 * 天使关爱 预约 详情
 */
public class AngleLoveDetailActivity extends AbsActivity implements View.OnClickListener, IDoctorDetailView {

    private DoctorDetailPresenter mDetailPresenter;
    private DoctorDetailRequestBean mRequestBean;
    private TextView mTxtIntroduce;
    private Button mBtnStatus;
    private Button detatilDay;
    private Button detailHour;
    private Button detailMinute;
    private ImageView mImageUser;
    private TextView detailTime;
    private TextView detailUser;
    private TextView detailNurse;
    private TextView detailLastTime;
    private CancelOrderRequestBean cancelBean;
    private EditText mCancelReason;
    private PopupWindow mPopupWindow;
    private Timer mTimer; // 计时器
    /**
     * Seconds left in the countdown. The detail reply sets it, each timer tick lowers it, and it
     * never goes below zero.
     */
    private int mSeconds;
    /**
     * Reservation status from the server. Only 1, the bookable state, and 3, the waiting state,
     * change the button.
     */
    private int mStatus;
    private UpdateStatusBean updateBean;
    private int mType; //获取服务类型
    private int mCanCancelTime; //可取消预约时间
    private TextView mDetailHint;

    /**
     * Runs on the Timer's background thread, so it only posts a message and leaves all view
     * changes to countHandler.
     */
    TimerTask mTask = new TimerTask() {
        @Override
        public void run() {
            Message message = Message.obtain();
            message.what = 1;
            countHandler.sendMessage(message);
        }
    };
    // 处理计时消息
    Handler countHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: // 递减
                    if (mSeconds > 0) {
                        mSeconds--;
                        // At or under the cancel threshold the button leaves the cancel state.
                        // Example: with mCanCancelTime 600, the tick from 601 to 600 turns a
                        // status-1 "取消" button into "准备接听".
                        if (mSeconds <= mCanCancelTime) {
                            if (mStatus == 1) {
                                // The label checks stop the button from being restyled on every
                                // tick. In status 1 they also keep a "请等待..." label from turning
                                // back into "准备接听".
                                if (!mBtnStatus.getText().toString().equals("准备接听") && !mBtnStatus.getText().toString().equals("请等待...")) {
                                    mBtnStatus.setText("准备接听");
                                    mDetailHint.setText("未开始");
                                    mBtnStatus.setTextColor(Color.WHITE);
                                    mBtnStatus.setBackgroundResource(R.mipmap.angle_love_ready);
                                }
                            } else if (mStatus == 3) {
                                if (!mBtnStatus.getText().toString().equals("请等待...")) {
                                    mDetailHint.setText("已通知护士，请耐心等待");
                                    mBtnStatus.setText("请等待...");
                                    mBtnStatus.setTextColor(Color.BLACK);
                                    mBtnStatus.setBackgroundResource(R.mipmap.angle_love_wait);
                                }
                            }
                        }
                    } else {
                        mSeconds = 0;
                    }

                    // Refreshes the display on every tick, even once the count is held at zero.
                    setDownTime(mSeconds);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onServerMessage(Message msg) {
        // Closes the progress dialog before parsing, so it is gone even if a branch below does
        // nothing.
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            if ("ReservationInfo".equals(iResponseVO.getServerCode())) { //预约订单详情
                if (200 == iResponseVO.getStatus()) {
                    OrderDetailResponse response = (OrderDetailResponse) iResponseVO;
                    OrderDetailBean detail = response.getDetail();
                    // The server's remaining seconds are shown at once, before the next timer tick
                    // lowers them.
                    mSeconds = detail.getSeconds();
                    setDownTime(mSeconds);

                    String date = detail.getDate();
                    String content = TimeFormat.getDateTime(date);
                    detailLastTime.setText(Html.fromHtml("执行时间：" + content));
                    detailTime.setText(Html.fromHtml("医院：" + detail.getHospitalName()));
                    mType = detail.getType();
                    mCanCancelTime = detail.getCanCancelSeconds();
                    // Only type 1 fills the photo, name and title. Other types leave those views
                    // as laid out.
                    switch (mType) {
                        case 1:
                            mImageUser.setImageResource(R.mipmap.order_angle_love);
                            detailNurse.setText("姓名：" + detail.getName());
                            detailUser.setText("职称：" + detail.getJobTitle());
                            break;
                    }

                    mStatus = detail.getStatus();
                    // Relies on loadData having created updateBean before this reply arrives.
                    updateBean.setStatus(mStatus);
                    // Status 1 picks its first label from the same threshold the timer uses.
                    // Example: 700 seconds left with a 600-second threshold shows "取消", and 500
                    // seconds left shows "准备接听".
                    if (mStatus == 1) {
                        if (mSeconds <= mCanCancelTime) {
                            mBtnStatus.setText("准备接听");
                            mDetailHint.setText("未开始");
                            mBtnStatus.setTextColor(Color.WHITE);
                            mBtnStatus.setBackgroundResource(R.mipmap.angle_love_ready);
                        } else {
                            mDetailHint.setText("未开始");
                            mBtnStatus.setText("取消");
                            mBtnStatus.setTextColor(Color.WHITE);
                            mBtnStatus.setBackgroundResource(R.mipmap.angle_love_cancel);
                        }
                    } else if (mStatus == 3) {
                        mBtnStatus.setText("请等待...");
                        mDetailHint.setText("已通知护士，请耐心等待");
                        mBtnStatus.setTextColor(Color.BLACK);
                        mBtnStatus.setBackgroundResource(R.mipmap.angle_love_wait);
                    }

                    // Inserts the server's tips value into the second hint line, ahead of a fixed
                    // string resource.
                    String html = "2、取消后如再无预约,护士将在" + detail.getTips() + getResources().getString(R.string.anle_love_hint_2_end);
                    mTxtIntroduce.setText(html);
                } else if (201 == iResponseVO.getStatus()) {
                    ToastUtil.showLongToast(this, iResponseVO.getMessage());
                }
            } else if ("ReservationCancel".equals(iResponseVO.getServerCode())) { //天使关爱 订单取消
                if (200 == iResponseVO.getStatus()) {
                    ToastUtil.showShortToast(this, "取消预约成功");
                    finish();
                } else if (201 == iResponseVO.getStatus()) {
                    ToastUtil.showShortToast(this, "取消预约失败");
                }
            } else if ("ReservationUpdateStatus".equals(iResponseVO.getServerCode())) { //天使关爱 更新订单状态 准备接听
                if (200 == iResponseVO.getStatus()) {
                    // Switching the local status to 3 makes later timer ticks keep the waiting
                    // label.
                    mStatus = 3;
                    mBtnStatus.setText("请等待...");
                    mDetailHint.setText("已通知护士，请耐心等待");
                    mBtnStatus.setTextColor(Color.BLACK);
                    mBtnStatus.setBackgroundResource(R.mipmap.angle_love_wait);
                }
            }
        }
        ProgressDialogUtil.closeDefalutProgerss();
    }

    private void setDownTime(int seconds) {
        // The first three entries of the formatted list go, in order, to the day, hour and minute
        // buttons, so the list needs at least three items.
        List<String> mTimeList = TimeFormat.forTimeList(seconds);
        detatilDay.setText("" + mTimeList.get(0));
        detailHour.setText("" + mTimeList.get(1));
        detailMinute.setText("" + mTimeList.get(2));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.angle_love_detail);
        HomeTitleBar titleBar = (HomeTitleBar) findViewById(R.id.angle_love_detail_bar);
        titleBar.setOnSettingListener(this);
        titleBar.setTitleText("天使关爱");
        detailNurse = (TextView) findViewById(R.id.txt_detail_nurse);
        detailUser = (TextView) findViewById(R.id.txt_detail_user);
        detailTime = (TextView) findViewById(R.id.txt_detail_date);
        detailLastTime = (TextView) findViewById(R.id.txt_detail_last);

        detatilDay = (Button) findViewById(R.id.btn_time_day);
        detailHour = (Button) findViewById(R.id.btn_time_hour);
        detailMinute = (Button) findViewById(R.id.btn_time_minute);
        mImageUser = (ImageView) findViewById(R.id.img_detail);
        mBtnStatus = (Button) findViewById(R.id.btn_angle_love_confirm);
        mBtnStatus.setOnClickListener(this);

        mDetailHint = (TextView) findViewById(R.id.txt_detail_hint);
        mTxtIntroduce = (TextView) findViewById(R.id.txt_angle_love_hint);

        mTimer = new Timer();
        // The first tick comes one second after the views exist and then every second. Before the
        // detail reply, mSeconds is 0, so ticks hold it at 0.
        mTimer.schedule(mTask, 1000, 1000);
    }

    @Override
    protected void initVariables() {
        mDetailPresenter = new DoctorDetailPresenter(this);
        mRequestBean = new DoctorDetailRequestBean();
    }

    @Override
    protected void loadData() {
        // Falls back to 0 when the intent carries no "taskId".
        int taskId = getIntent().getIntExtra("taskId", 0);

        mRequestBean.setTaskId(taskId);
        mDetailPresenter.getTaskBean(requestHandler);

        // The same taskId is stored in all three request beans, which the presenter reads through
        // the getters below.
        cancelBean = new CancelOrderRequestBean();
        cancelBean.setTaskId(taskId);

        updateBean = new UpdateStatusBean();
        updateBean.setTaskId(taskId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_title_set_image:
                finish();
                break;
            case R.id.btn_angle_love_confirm:
                // The action is chosen by comparing the label text, so these strings must match
                // exactly the labels set in onServerMessage and countHandler. "请等待..." does
                // nothing.
                String btnStaus = mBtnStatus.getText().toString().trim();
                if (btnStaus.equals("取消")) {
                    cancelPopupWindow(v);
                } else if (btnStaus.equals("准备接听")) {
                    mDetailPresenter.updateOrderStatus(requestHandler);
                } else if (btnStaus.equals("请等待...")) {

                }
                break;
            // These two ids belong to the buttons wired in cancelPopupWindow, so mPopupWindow
            // already exists when they are clicked.
            case R.id.btn_detail_cancel:     //取消
                mPopupWindow.dismiss();
                break;
            case R.id.btn_detail_confirm:     // 确认 取消预约
                String cancelReason = mCancelReason.getText().toString().trim();
                // A blank or whitespace-only reason is refused with a toast and leaves the popup
                // open.
                if (!StringUtil.isNullOrEmpty(cancelReason)) {
                    cancelBean.setReason(cancelReason);
                    mDetailPresenter.cancelOrder(requestHandler);
                    mPopupWindow.dismiss();
                } else {
                    ToastUtil.showShortToast(this, "请输入您取消预约的原因");
                }
                break;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public DoctorDetailRequestBean getTaskIdBean() {
        return mRequestBean;
    }

    @Override
    public CancelOrderRequestBean getCancelStatus() {
        return cancelBean;
    }

    @Override
    public UpdateStatusBean getOrderUpdateBean() {
        return updateBean;
    }

    /**
     * 弹出输入取消预约原因的窗口
     */
    public void cancelPopupWindow(View v) {

        // Dims the activity. The dismiss listener restores full opacity however the popup closes.
        WindowAlpha.setBackGroundAlpha(0.52f, AngleLoveDetailActivity.this);//降低activity不透明度

        View view = LayoutInflater.from(this).inflate(R.layout.anglelove_cancel_window, null);
        Button btnConfirm = (Button) view.findViewById(R.id.btn_detail_confirm);
        Button btnCancel = (Button) view.findViewById(R.id.btn_detail_cancel);
        // Replaced each time the popup opens, so the confirm handler reads the newest popup's
        // field.
        mCancelReason = (EditText) view.findViewById(R.id.txt_cancel_reason);

        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        mPopupWindow.setFocusable(true);

        mPopupWindow.setOutsideTouchable(true);// 点击屏幕其它地方消失
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());

        // Allows the soft keyboard for the reason field and resizes the popup to make room for it.
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);//PopupWindow设置软键盘的弹入弹出

        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowAlpha.setBackGroundAlpha(1f, AngleLoveDetailActivity.this);
            }
        });
        mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no more messages reach countHandler after the activity is
        // destroyed. Purge drops the cancelled task from the timer's queue.
        if (mTask != null) {
            mTask.cancel();
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }

}
