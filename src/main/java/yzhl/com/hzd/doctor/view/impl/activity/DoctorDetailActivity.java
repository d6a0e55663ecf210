/*
 * Shows one doctor's details and a paged comment list in a pull-to-refresh list, and routes taps
 * on the consult, phone and schedule entries. The presenter pulls its request beans through the
 * IDoctorInfoView getters and hands replies to onServerMessage, which dispatches on the server
 * code and feeds one adapter with both the doctor info and the comments. The isRefresh flag is
 * shared state: each request path sets it first, getDissCussBean reads it to pick the page, and
 * onComplete and the reply handler read it to close the matching indicator. Doctor info is fetched
 * in onResume and after a RESULT_OK return; comments are fetched in loadData and on list gestures.
 */
package yzhl.com.hzd.doctor.view.impl.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.pub.business.response.doctor.DoctorDiscussResponse;
import com.android.pub.business.response.doctor.DoctorInfoResponse;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.ui.widget.zrc.widget.SimpleFooter;
import com.android.pub.ui.widget.zrc.widget.SimpleHeader;
import com.android.pub.ui.widget.zrc.widget.ZrcListView;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.java.WindowAlpha;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import java.util.ArrayList;

import yzhl.com.hzd.R;
import yzhl.com.hzd.doctor.bean.DoctorDissBean;
import yzhl.com.hzd.doctor.bean.DoctorSystemPushBean;
import yzhl.com.hzd.doctor.bean.DoctordetailBean;
import yzhl.com.hzd.doctor.presenter.MyDoctorPresenter;
import yzhl.com.hzd.doctor.view.IDoctorInfoView;
import yzhl.com.hzd.doctor.view.adapter.MyDoctorDetailAdapter;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 * 医生详情
 */
public class DoctorDetailActivity extends AbsActivity implements View.OnClickListener, IDoctorInfoView,
        MyDoctorDetailAdapter.BtnClickListener {
    private HomeTitleBar mTitleBar;
    private ZrcListView listView;
    private DoctorInfoResponse mResponse;
    private MyDoctorPresenter mPresenter;
    private String mDoctorId;
    private String mTitle;
    private DoctordetailBean detailBean;
    private DoctorDissBean mDissBean;
    private DoctorSystemPushBean mDoctorSystemPushBean;
    /**
     * One adapter holds both the comment rows and the doctor info block; each updateList call
     * passes null for whichever part a reply does not carry.
     */
    private MyDoctorDetailAdapter<DoctorDiscussResponse.ListBean, DoctorInfoResponse.InfoBean> detailAdapter;
    private int DOCTOR_TASK_CODE = 101;
    /**
     * Index of the last comment page requested; reset to 0 on refresh and pre-incremented for each
     * load-more in getDissCussBean.
     */
    private int page = 0;
    private PopupWindow mPopupWindow;
    /**
     * True for a refresh and false for a load-more. It is set before each request and read when
     * the reply arrives, so it must describe the request in flight.
     */
    private boolean isRefresh = true;
    /**
     * These order and task ids are copied from the latest DoctorInfo reply, and getClick uses them
     * to open order details; until that reply arrives they stay 0.
     */
    private int mImOrderId;
    private int mTaskId;
    private int imTaskId;
    private int mTaskOrderId;
    private boolean mChartFalg = false;
    /**
     * Request code for both order-detail launches. onActivityResult ignores the code and reloads
     * on any RESULT_OK.
     */
    private int result_OrderDetailCallActivity = 5;

    @Override
    public void onServerMessage(Message msg) {
        // Ends the pull or load-more indicator first, so it stops even when the reply is null or
        // has a status other than 200.
        onComplete();
        if (msg.obj != null) {
            ProgressDialogUtil.closeDefalutProgerss();
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            if ("DoctorInfo".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    mResponse = (DoctorInfoResponse) iResponseVO;
                    mTaskId = mResponse.getInfo().getTaskId();
                    imTaskId = mResponse.getInfo().getImTaskId();
                    mImOrderId = mResponse.getInfo().getImOrderId();
                    mTaskOrderId = mResponse.getInfo().getTaskOrderId();
                    // Only the info block changes here, so the list is null and the comment count
                    // is -1.
                    detailAdapter.updateList(isRefresh, null, mResponse.getInfo(), -1);
                } else if (201 == iResponseVO.getStatus()) {
                    ToastUtil.showLongToast(this, iResponseVO.getMessage());
                }
            } else if ("DoctorCommentList".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    DoctorDiscussResponse response = (DoctorDiscussResponse) iResponseVO;
                    // Passes the page and the total comment count; whether the page replaces or
                    // extends the rows follows isRefresh.
                    detailAdapter.updateList(isRefresh, response.getList(), null, response.getCommentCount());
                    // An empty page during load-more marks the end of the comments. A refresh
                    // page switches load-more on.
                    if (!isRefresh && (response.getList() == null || response.getList().size() == 0)) {
                        listView.stopLoadMore();
                        ToastUtil.showLongToast(this, "没有更多数据");
                    } else if (isRefresh) {
                        listView.startLoadMore();
                    }
                } else if (201 == iResponseVO.getStatus()) {
                    ToastUtil.showLongToast(this, iResponseVO.getMessage());
                }
            } else if ("DoctorSystemPushPush".equals(iResponseVO.getServerCode())) {
                // Reply to the reminder sent from the confirm button in showRemindDoctor.
                if (200 == iResponseVO.getStatus()) {
                    ToastUtil.showLongToast(this, "提醒成功");
                } else if (201 == iResponseVO.getStatus()) {
                    ToastUtil.showLongToast(this, iResponseVO.getMessage());
                } else if (202 == iResponseVO.getStatus()) {
                    ToastUtil.showLongToast(this, iResponseVO.getMessage());
                }
            }
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_doctor_detail);
        mTitleBar = (HomeTitleBar) findViewById(R.id.doctor_detail_bar);
        listView = (ZrcListView) findViewById(R.id.listview_pay);
        mTitleBar.setOnSettingListener(this);
        mTitleBar.setTitleText(mTitle);

        SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(Color.parseColor("#B3B3B3"));
        header.setCircleColor(Color.parseColor("#429EFF"));
        listView.setHeadable(header);

        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(Color.parseColor("#429EFF"));
        listView.setFootable(footer);

        // Starts with an empty list and the info block of a fresh DoctorInfoResponse until the
        // first replies arrive.
        detailAdapter = new MyDoctorDetailAdapter(this, new ArrayList(),
                new DoctorInfoResponse().getInfo());
        listView.setAdapter(detailAdapter);
        detailAdapter.setOnClickListener(this);
        // Pull-down reloads both the doctor info and the first comment page.
        listView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                isRefresh = true;
                mPresenter.getDoctorDetail(requestHandler);
                mPresenter.getDoctorDiss(requestHandler);
            }
        });
        // Load-more asks only for the next comment page; the info block is left as is.
        listView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                isRefresh = false;
                mPresenter.getDoctorDiss(requestHandler);
            }
        });
    }

    @Override
    protected void initVariables() {
        mTitle = getIntent().getStringExtra("realName");
        mDoctorId = getIntent().getStringExtra("doctorId");
        mChartFalg = getIntent().getBooleanExtra("chartFalg",false);
        detailBean = new DoctordetailBean();
        mDissBean = new DoctorDissBean();
        mDoctorSystemPushBean = new DoctorSystemPushBean();
        mPresenter = new MyDoctorPresenter(this);
        // The id is parsed only when present; otherwise both beans keep their default doctor id.
        if (!StringUtil.isNullOrEmpty(mDoctorId)) {
            detailBean.setDoctorId(Integer.parseInt(mDoctorId));
            mDissBean.setDoctorId(Integer.parseInt(mDoctorId));
        }
    }

    @Override
    protected void loadData() {
        // Only the first comment page is requested here, because the doctor info is requested in
        // onResume.
        mPresenter.getDoctorDiss(requestHandler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_title_set_image:
                finish();
                break;
            // Closes the popup opened by showRemindDoctor, if one was created.
            case R.id.btn_doctor_detail_note:
                if (mPopupWindow != null)
                    mPopupWindow.dismiss();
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
    public DoctordetailBean getDoctorId() {
        return detailBean;
    }

    @Override
    public DoctorDissBean getDissCussBean() {
        // Example: a refresh sends page 0, two load-mores then send pages 1 and 2, and the next
        // refresh goes back to 0.
        if (isRefresh) {
            page = 0;
            mDissBean.setPage(0);
        } else if (!isRefresh) {
            mDissBean.setPage(++page);
        }
        return mDissBean;
    }

    @Override
    public DoctorSystemPushBean getDoctorSystemPushBean() {
        return mDoctorSystemPushBean;
    }

    @Override
    public void getClick(View view, final int isOpen, int followVisible, int consultVisible) {
        switch (view.getId()) {
            // 预约图文
            case R.id.pay_photo:
                if (consultVisible != 2) {
                    if (isOpen == 1) {
                        // 14 becomes the msgId of the reminder if the user confirms.
                        showRemindDoctor(view, 14);
                    } else if (isOpen == 2) {
                        Intent intent = new Intent(this, OrderDetailActivity.class);
                        intent.putExtra("orderId", mImOrderId);
                        startActivityForResult(intent, result_OrderDetailCallActivity);
                    } else if (isOpen == 3) {
                        if (!StringUtil.isEmpty(mDoctorId)) {

                            // Uses the info from the last DoctorInfo reply, service type 2, and
                            // the chart flag read from the launching intent.
                            PhonePayActivity.openPhonePayActivity(this, mResponse.getInfo(), Integer.parseInt(mDoctorId), 2, mChartFalg);
                        }
                    } else if (isOpen == 4) {
                        Intent intent = new Intent(this, ServiceHistoryActivity.class);
                        intent.putExtra("orderPage", 1);
                        startActivity(intent);
                    }
                }
                break;
            // 预约电话
            case R.id.pay_call:
                if (followVisible != 2) {
                    if (isOpen == 1) {
                        // Reminder type 7 for the phone entry; type 8 below shows the
                        // follow-up-time text instead.
                        showRemindDoctor(view, 7);
                    } else if (isOpen == 2) {
                        Intent intent = new Intent(this, OrderDetailActivity.class);
                        intent.putExtra("orderId", mTaskOrderId);
                         startActivityForResult(intent, result_OrderDetailCallActivity);
                    } else if (isOpen == 3) {
                        if (!StringUtil.isEmpty(mDoctorId)) {
                            // Service type 1, with the chart flag always false on this path.
                            PhonePayActivity.openPhonePayActivity(this, mResponse.getInfo(), Integer.parseInt(mDoctorId), 1, false);
                        }
                    }
                    else if (isOpen == 4) {
                        // On the phone entry, isOpen 4 opens the same order detail as isOpen 2.
                        Intent intent = new Intent(this, OrderDetailActivity.class);
                        intent.putExtra("orderId", mTaskOrderId);
                        startActivityForResult(intent, result_OrderDetailCallActivity);
                    } else if (isOpen == 5) {
                    } else if (isOpen == 6) {
                        showRemindDoctor(view, 8);
                    }
                }
                break;
            // 门诊排班表
            case R.id.pay_work_time:
                // The schedule entry ignores isOpen and both visibility values.
                DoctorWorkTimeActivity.openWorkTimeView(this, Integer.parseInt(mDoctorId));
                break;
        }
    }

    /**
     * 提醒医生开通服务
     *
     * @param v
     */
    private void showRemindDoctor(View v, final int type) {

        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_cancel_order, null);
        Button confirm = (Button) view.findViewById(R.id.order_cancel_yes);
        Button noconfirm = (Button) view.findViewById(R.id.order_cancel_no);
        noconfirm.setBackgroundResource(R.drawable.btn_cancel_order);
        noconfirm.setTextColor(Color.BLACK);
        TextView txtReason = (TextView) view.findViewById(R.id.txt_order_cancel_reason);
        txtReason.setGravity(Gravity.CENTER);
        String msg = "医生该服务暂未开通\n是否提醒医生开通？";
        if (type == 8) {
            msg = "医生未设置网上随访时间\n 是否提醒医生？";
        }
        txtReason.setText(msg);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The doctor id comes from detailBean, which initVariables filled from the intent.
                mDoctorSystemPushBean.setDoctorId(detailBean.getDoctorId());
                mDoctorSystemPushBean.setMsgId(type);
                mPresenter.getDoctorSystemPush(requestHandler);
                mPopupWindow.dismiss();
            }
        });
        noconfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        // Dims the activity to 0.52 alpha while the popup shows. The dismiss listener restores 1,
        // so every close path goes through dismiss.
        WindowAlpha.setBackGroundAlpha((float) 0.52, this);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Point point = new Point();
        this.getWindowManager().getDefaultDisplay().getSize(point);
        int width = point.x;
        // The popup is four fifths of the screen width; for example, a 1080 px wide screen gives
        // 864 px.
        mPopupWindow.setWidth(width * 4 / 5);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowAlpha.setBackGroundAlpha((float) 1, DoctorDetailActivity.this);

            }
        });
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // An outside touch dismisses the popup and is consumed; every other touch passes
                // on to the popup.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    mPopupWindow.dismiss();

                    return true;
                }
                return false;
            }
        });
        mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }


    private void onComplete() {
        // A refresh ends with the success label, and a load-more just closes the footer.
        if (isRefresh) {
            listView.setRefreshSuccess("加载成功");
        } else {
            listView.setLoadMoreSuccess();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen reloads the doctor info as a refresh.
        isRefresh = true;
        mPresenter.getDoctorDetail(requestHandler);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from any launched screen reloads the doctor info, since an order may have
        // changed.
        if (resultCode==RESULT_OK){
            isRefresh = true;
            mPresenter.getDoctorDetail(requestHandler);
        }
    }

    /**
     * No chartFalg extra is passed, so a screen opened this way starts with mChartFalg false.
     */
    public static void openInDoctorDetail(Context context, String title, String doctorId) {

        Intent intent = new Intent(context, DoctorDetailActivity.class);
        intent.putExtra("realName", title);
        intent.putExtra("doctorId", doctorId);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the progress dialog in case no reply closed it before the screen went away.
        ProgressDialogUtil.closeDefalutProgerss();
    }

    @Override
    public void onBackPressed() {

        finish();
    }
}
