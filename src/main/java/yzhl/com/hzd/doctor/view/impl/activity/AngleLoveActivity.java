/*
 * Shows a nurse's details above a paged pull-to-refresh list of that nurse's schedules, and lets
 * the user book a schedule from a row button. Requests go out through the presenter with
 * requestHandler, and every reply comes back to onServerMessage, which branches on the server
 * code. The refresh and load-more listeners set isRefresh before calling loadData. getPlaneBean
 * reads that flag to choose the page, and onServerMessage reads it to decide how the reply's rows
 * go to the adapter. A booking stores the tapped row in mPosition, so the reply can update that
 * row and show a success popup.
 */
package yzhl.com.hzd.doctor.view.impl.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.pub.business.bean.doctor.AngleLoveBean;
import com.android.pub.business.bean.doctor.AngleLovePlaneBean;
import com.android.pub.business.response.doctor.AngleLoveOrderResponse;
import com.android.pub.business.response.doctor.AngleLoveResponse;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.ui.widget.zrc.widget.SimpleFooter;
import com.android.pub.ui.widget.zrc.widget.SimpleHeader;
import com.android.pub.ui.widget.zrc.widget.ZrcListView;
import com.android.pub.util.java.WindowAlpha;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import yzhl.com.hzd.R;
import yzhl.com.hzd.doctor.bean.OrderNurseBean;
import yzhl.com.hzd.doctor.bean.PlaneRequestBean;
import yzhl.com.hzd.doctor.presenter.AngleLovePresenter;
import yzhl.com.hzd.doctor.view.IAngleLoveView;
import yzhl.com.hzd.doctor.view.adapter.AngleLoveAdapter;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 * 天使关爱
 */
public class AngleLoveActivity extends AbsActivity implements View.OnClickListener, IAngleLoveView,
        AngleLoveAdapter.BtnClickListener {

    private ZrcListView mListView;
    private ScrollView mNoDataLayout;
    private AngleLoveAdapter mAdapter;
    private AngleLovePresenter mPresenter;
    private OrderNurseBean mNurseBean;
    private PlaneRequestBean mPlaneBean;
    private TextView mUserName;
    private TextView mUserJob;
    private TextView mUserTime;
    /**
     * Starts true, so a load that runs before any list gesture is treated as a refresh and asks
     * for page 0.
     */
    private Boolean isRefresh = true;
    /**
     * Zero-based page index. It is reset or advanced only in getPlaneBean, and stepped back after
     * a failed load-more.
     */
    private int page;
    /**
     * Row index of the last tapped booking button. The booking reply is written into this row.
     */
    private int mPosition;

    @Override
    public void onServerMessage(Message msg) {
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            if ("NurseSchedulesList".equals(iResponseVO.getServerCode())) { //天使关爱计划
                if (200 == iResponseVO.getStatus()) {
                    AngleLoveResponse response = (AngleLoveResponse) iResponseVO;
                    AngleLoveBean userInfo = response.getNurseInfo();
                    mUserName.setText("姓名：" + userInfo.getName());
                    mUserJob.setText("职称：" + userInfo.getJobTitle());
                    mUserTime.setText("医院：" + userInfo.getHospitalName());

                    // A null adapter means no non-empty schedule page has arrived yet. If the
                    // first reply is empty, the adapter stays null, so the next reply also takes
                    // this branch and can still create it.
                    if (mAdapter == null) {
                        if (null == response.getSchedules() || response.getSchedules().isEmpty()) {
                            showMessage("您还没有排班记录");
                            mNoDataLayout.setVisibility(View.VISIBLE);
                        } else {
                            mNoDataLayout.setVisibility(View.GONE);
                            mAdapter = new AngleLoveAdapter(this, response.getSchedules());
                            mListView.setAdapter(mAdapter);
                            mAdapter.setOnBtnClickListener(this);
                        }
                        mListView.setRefreshSuccess("加载成功");
                    } else {
                        // Once the adapter exists, the flag picks the finishing call. A refresh
                        // always ends with a success header and load-more re-enabled. A load-more
                        // stops the footer when the page came back empty.
                        if (isRefresh) {
                            if (null == response.getSchedules() || response.getSchedules().isEmpty()) {
                                showMessage("没有更多排班记录");
                                mListView.setRefreshSuccess("加载成功");
                            } else {
                                mListView.setRefreshSuccess("加载成功");
                            }
                            mListView.setLoadMore(true);
                        } else {
                            if (null == response.getSchedules() || response.getSchedules().isEmpty()) {
                                mListView.stopLoadMore();
                            } else {
                                mListView.setLoadMoreSuccess();
                            }
                        }
                        // Passes the mode flag with the page's schedules, so the adapter receives
                        // the same refresh or append choice that picked the page number.
                        mAdapter.UpdateList(isRefresh, response.getSchedules());
                    }
                } else if (isRefresh) {
                    mListView.setRefreshSuccess("加载失败");
                } else {
                    // Undoes the increment made by getPlaneBean for this failed load-more.
                    // Example: page 2 fails, so page returns to 1, and the next load-more asks for
                    // 2 again.
                    page--;
                    mListView.setLoadMoreSuccess();
                }
            } else if ("NurseSchedulesReservation".equals(iResponseVO.getServerCode())) {  //关爱计划预约
                if (200 == iResponseVO.getStatus()) {
                    AngleLoveOrderResponse response = (AngleLoveOrderResponse) iResponseVO;
                    int totalNumber = response.getTotalNumber();
                    int registeredNumber = response.getRegisteredNumber();
                    // Relies on mPosition still naming the row whose button sent this booking, and
                    // on the adapter existing, which only a tapped row makes possible.
                    AngleLovePlaneBean planeBean = (AngleLovePlaneBean) mAdapter.getItem(mPosition);
                    planeBean.setRegisteredNumber(registeredNumber);
                    planeBean.setTotalNumber(totalNumber);
                    // Copies the server's counts and status into the row object, then notifies the
                    // adapter so the row redraws without a reload.
                    planeBean.setStatus(response.getCurrentStatus());
                    mAdapter.notifyDataSetChanged();

                    initSuccessWindow(mListView);

                } else if (201 == iResponseVO.getStatus()) {
                    ToastUtil.showShortToast(this, iResponseVO.getMessage());
                }
            }
        }

        // Runs for every message, including a null payload or an unrecognised server code, so the
        // progress dialog never stays open.
        ProgressDialogUtil.closeDefalutProgerss();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_angle_love);
        HomeTitleBar titleBar = (HomeTitleBar) findViewById(R.id.angle_love_bar);
        titleBar.setOnSettingListener(this);
        titleBar.setTitleText("天使关爱");
        mListView = (ZrcListView) findViewById(R.id.listview_angle_love);
        mUserName = (TextView) findViewById(R.id.txt_detail_nurse);
        mUserJob = (TextView) findViewById(R.id.txt_detail_user);
        mUserTime = (TextView) findViewById(R.id.txt_detail_date);
        TextView userLast = (TextView) findViewById(R.id.txt_detail_last);
        ImageView userImage = (ImageView) findViewById(R.id.img_detail);
        userImage.setImageResource(R.mipmap.order_angle_love);
        userLast.setVisibility(View.GONE);

        mNoDataLayout = (ScrollView) findViewById(R.id.layout_no_data);

        SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(Color.parseColor("#B3B3B3"));
        header.setCircleColor(Color.parseColor("#429EFF"));
        mListView.setHeadable(header);

        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(Color.parseColor("#429EFF"));
        mListView.setFootable(footer);

        // Each listener sets the mode flag before loading, because getPlaneBean and
        // onServerMessage both read it.
        mListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                isRefresh = true;
                loadData();
            }
        });
        mListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                isRefresh = false;
                loadData();
            }
        });
    }

    @Override
    protected void initVariables() {
        mPresenter = new AngleLovePresenter(this);
        mNurseBean = new OrderNurseBean();
        mPlaneBean = new PlaneRequestBean();
    }

    /**
     * Used for both refresh and load-more. The page number is not passed here but is taken from
     * getPlaneBean.
     */
    @Override
    protected void loadData() {
        mPresenter.getAngleLoveInfo(requestHandler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_title_set_image:
                finish();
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
    public OrderNurseBean getOrderNurseBean() {
        return mNurseBean;
    }

    /**
     * Changes page on each call: it resets page to 0 for a refresh and adds one for a load-more.
     * Reading it twice for one request would skip a page.
     */
    @Override
    public PlaneRequestBean getPlaneBean() {
        if (isRefresh) {
            page = 0;
        } else {
            page++;
        }
        mPlaneBean.setPage(page);
        return mPlaneBean;
    }

    @Override
    public void getBtnClickListener(View view) {
        // Expects the tapped view's tag to be an Integer row position. Any other tag makes the
        // cast fail.
        mPosition = (Integer) view.getTag();
        AngleLovePlaneBean planeBean = (AngleLovePlaneBean) mAdapter.getItem(mPosition);
        int scheduleId = planeBean.getScheduleId();
        // The schedule id goes into the shared mNurseBean, which getOrderNurseBean hands out for
        // the booking request.
        mNurseBean.setScheduleId(scheduleId);
        mPresenter.orderAngleLoveNurse(requestHandler);
    }

    public void initSuccessWindow(View v){
        View view = LayoutInflater.from(this).inflate(R.layout.angle_love_success_window, null);

        // Dims the activity to 52% opacity. The dismiss listener sets it back to full.
        WindowAlpha.setBackGroundAlpha(0.52f,AngleLoveActivity.this);

        final PopupWindow mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
        // A non-null background lets outside touches close the popup.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowAlpha.setBackGroundAlpha(1f,AngleLoveActivity.this);
            }
        });
        // Any touch closes the popup and is consumed, so nothing inside it reacts to taps.
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPopupWindow.dismiss();
                return true;
            }
        });

        mPopupWindow.showAtLocation(v, Gravity.TOP, 0, 0);
    }
}
