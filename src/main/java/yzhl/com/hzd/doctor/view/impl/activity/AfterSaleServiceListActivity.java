/*
 * Shows the user's after-sale records in a pull-to-refresh list with load-more, and handles appeal
 * and progress actions from each row. Requests go through OrderPresenter with requestHandler.
 * Replies arrive in onServerMessage and are dispatched by server code. The fields flag and page
 * are shared by the list listeners, getAfterSaleListRequestBean, onComplete and onServerMessage,
 * so each request must set the mode before it is sent. A successful delete, cancel or reschedule
 * reply, and any return from a started activity, reloads the list from page 0.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.pub.business.bean.doctor.AfterSaleServiceBean;
import com.android.pub.business.response.doctor.AfterSaleServiceListResponse;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.ui.widget.zrc.widget.SimpleFooter;
import com.android.pub.ui.widget.zrc.widget.SimpleHeader;
import com.android.pub.ui.widget.zrc.widget.ZrcListView;
import com.android.pub.util.java.WindowAlpha;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.doctor.bean.AfterSaleListRequestBean;
import yzhl.com.hzd.doctor.bean.AfterSaleOrderBean;
import yzhl.com.hzd.doctor.presenter.OrderPresenter;
import yzhl.com.hzd.doctor.view.IAfterSaleListView;
import yzhl.com.hzd.doctor.view.IAfterSaleServiceView;
import yzhl.com.hzd.doctor.view.adapter.AfterSaleListAdapter;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 * 售后列表
 */
public class AfterSaleServiceListActivity extends AbsActivity implements View.OnClickListener, IAfterSaleServiceView, IAfterSaleListView, AfterSaleListAdapter.Callback {
    private HomeTitleBar mHomeTitleBar;
    private ZrcListView mListView;
    private LinearLayout mLayoutNoData;
    private AfterSaleListAdapter mAdapter;
    /**
     * Mode of the request in flight: true for refresh or first load, false for load-more.
     * onComplete, onServerMessage and the adapter update all read it after the reply arrives.
     */
    private boolean flag = true;
    /**
     * Zero-based index of the last page loaded. Load-more advances it only when a page arrives.
     */
    private int page = 0;
    private List<AfterSaleServiceBean> mList;
    private AfterSaleServiceListResponse mResponse;
    /**
     * Created once in initVariables and handed out through getAfterSaleOrderBean; nothing in this
     * class fills it.
     */
    private AfterSaleOrderBean mAfterSaleOrderBean;
    private OrderPresenter mOrderPresenter;
    /**
     * A single request bean is reused for every list request, and its page is overwritten on each
     * call to getAfterSaleListRequestBean.
     */
    private AfterSaleListRequestBean mAfterSaleListRequestBean;

    @Override
    public void onServerMessage(Message msg) {
        // Runs before any check, so the pull or footer indicator is stopped even when the message
        // carries no response object or a failed status.
        onComplete();
        if (msg.obj == null) {
            return;
        }
        ProgressDialogUtil.closeDefalutProgerss();
        IResponseVO iResponseVO = (IResponseVO) msg.obj;
        if ("orderAfterSaleList".equals(iResponseVO.getServerCode())) {
            if (200 == iResponseVO.getStatus()) {
                // The page counter moves only on a successful load-more. For example, after a
                // refresh page is 0, load-more asks for 1, and a 200 reply sets page to 1. On a
                // failed reply page stays 0, so the next load-more asks for 1 again.
                if (!flag) {
                    page++;
                }
                mResponse = (AfterSaleServiceListResponse) iResponseVO;
                mList = mResponse.getList();
                // The adapter is created on the first non-empty result. If that result is empty,
                // the adapter stays null and only the no-data layout is shown, so later replies
                // take this branch again.
                if (mAdapter == null) {
                    if (mList == null || mList.size() == 0) {
                        mLayoutNoData.setVisibility(View.VISIBLE);
                    } else {
                        mLayoutNoData.setVisibility(View.GONE);
                        mAdapter = new AfterSaleListAdapter(AfterSaleServiceListActivity.this, mList,this);
                        mListView.setAdapter(mAdapter);
                    }
                } else {
                    mAdapter.updateList(flag, page, mList);
                    if (!flag) {
                        // An empty load-more page is treated as the end of the data: the footer
                        // stops and a toast says there is nothing more.
                        if (mList == null || mList.size() == 0) {
                            mListView.stopLoadMore();
                            ToastUtil.showLongToast(this, "没有更多数据");
                        }
                    }
                    // The placeholder follows the adapter's total count, not just the page that
                    // arrived, so an empty extra page keeps earlier rows visible.
                    if (mAdapter.getCount() == 0) {
                        mLayoutNoData.setVisibility(View.VISIBLE);
                    } else {
                        mLayoutNoData.setVisibility(View.GONE);
                    }
                }
            } else {
                ToastUtil.showShortToast(this, "刷新失败");
            }
        }else if("orderDeleteIndex".equals(iResponseVO.getServerCode())){
            if (200 == iResponseVO.getStatus()) {
                this.loadData();
            } else {
                ToastUtil.showShortToast(this, iResponseVO.getMessage() + "");
            }
        }else if("orderCancelIndex".equals(iResponseVO.getServerCode())){
            if (200 == iResponseVO.getStatus()) {
                this.loadData();
            } else {
                ToastUtil.showShortToast(this, iResponseVO.getMessage() + "");
            }
        }else if("ReservationUpdateTime".equals(iResponseVO.getServerCode())){
            if (200 == iResponseVO.getStatus()) {
                this.loadData();
            } else {
                ToastUtil.showShortToast(this, iResponseVO.getMessage() + "");
            }
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_after_sale_service);

        mHomeTitleBar = (HomeTitleBar) findViewById(R.id.title_bar);
        mHomeTitleBar.setTitleBarGround(R.drawable.title_backgroud_white);
        // The left image finishes the activity and the right text opens the explanation screen;
        // both go to onClick, which picks the action by view id.
        mHomeTitleBar.setTitleText("售后申请", 0xFF5A5A5A);
        mHomeTitleBar.setSettingImage(R.drawable.arr_left_blue);
        mHomeTitleBar.setOnSettingListener(this);
        mHomeTitleBar.setRightText("说明", 0xFF5A5A5A);
        mHomeTitleBar.setOnMessageTextViewListener(this);

        mListView = (ZrcListView) findViewById(R.id.lv_listview);
        SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(Color.parseColor("#B3B3B3"));
        header.setCircleColor(Color.parseColor("#429EFF"));
        mListView.setHeadable(header);

        // 设置加载更多的样式（可选）
        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(Color.parseColor("#429EFF"));
        mListView.setFootable(footer);

        // 下拉刷新事件回调（可选）
        mListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                // The mode and page are reset before the request so the request bean asks for page
                // 0.
                flag = true;
                page = 0;
                mOrderPresenter.getAfterSaleList(requestHandler);
            }
        });

        // 加载更多事件回调（可选）
        mListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                // Only the mode changes here; page keeps the last loaded index so the request asks
                // for page + 1.
                flag = false;
                mOrderPresenter.getAfterSaleList(requestHandler);
            }
        });

        mLayoutNoData = (LinearLayout) findViewById(R.id.unpaid_no_data);
        // Tapping the empty placeholder retries with a fresh refresh from page 0.
        mLayoutNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = true;
                page = 0;
                mOrderPresenter.getAfterSaleList(requestHandler);
            }
        });

    }

    @Override
    protected void initVariables() {
        mAfterSaleOrderBean = new AfterSaleOrderBean();
        mOrderPresenter = new OrderPresenter(this);
        mAfterSaleListRequestBean = new AfterSaleListRequestBean();
    }

    @Override
    protected void loadData() {
        // Same reset as pull-to-refresh. It is also called after successful order actions and from
        // onActivityResult.
        flag = true;
        page = 0;
        mOrderPresenter.getAfterSaleList(requestHandler);
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_title_set_image:
                this.finish();
                break;
            case R.id.home_title_message_text:
                this.startActivity(new Intent(this, OrderIntroduceActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * In refresh mode it reports success and turns load-more back on; in load-more mode it only
     * ends the footer animation. It runs before the status is checked.
     */
    private void onComplete() {
        if (flag) {
            mListView.setRefreshSuccess("加载成功"); // 通知加载成功
            mListView.startLoadMore(); // 开启LoadingMore功能
        } else {
            mListView.setLoadMoreSuccess();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public AfterSaleOrderBean getAfterSaleOrderBean() {
        return mAfterSaleOrderBean;
    }

    /**
     * In load-more mode it requests the page after the last one loaded, e.g. 0 then 1 then 2. The
     * page field itself advances only when that page arrives.
     */
    @Override
    public AfterSaleListRequestBean getAfterSaleListRequestBean() {
        if(flag){
            // Refresh mode also forces the stored page back to 0 here, on top of the resets done
            // by the callers.
            page =0;
            mAfterSaleListRequestBean.setPage(page);
        }else{
            mAfterSaleListRequestBean.setPage(page + 1);
        }
        return mAfterSaleListRequestBean;
    }

    @Override
    public void click(View v) {
        // Expects the clicked view's tag to hold the row's AfterSaleServiceBean; the cast fails if
        // it holds anything else. Ids other than the two cases are ignored.
        AfterSaleServiceBean bean = (AfterSaleServiceBean)v.getTag();
        switch (v.getId()){
            case R.id.btn_order_right://申诉
                showApplyDialog(v,bean.getAfterSaleId());
                break;
            case R.id.ll_progressNote://进度
                gotoAfterSaleDetailActivity(bean.getAfterSaleId());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for every returning activity, whatever the request or result code, for example
        // 100 from details or 200 from the reason screen.
        this.loadData();
    }

    /**
     * 显示申诉确认的窗口
     */
    PopupWindow mPopupWindow = null;
    /**
     * Builds a new popup on each call, reusing the cancel-order layout with its texts replaced.
     * The newest popup is kept in mPopupWindow so both buttons dismiss the one on screen.
     */
    private void showApplyDialog(View v, final int afterSaleId){
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_cancel_order,null);
        Button confirm = (Button)view.findViewById(R.id.order_cancel_yes);
        confirm.setText("确定申诉");
        Button noconfirm = (Button)view.findViewById(R.id.order_cancel_no);
        TextView txtReason = (TextView)view.findViewById(R.id.txt_order_cancel_reason);
        TextView txtTitle = (TextView)view.findViewById(R.id.popwindow_title);
        txtTitle.setText("温馨提示");
        txtReason.setText("申诉提交后，为了更好的跟您本次服务的服务医生协商退款事宜，我们的客服人员可能会于近期联系您了解详情，请您保持电话畅通");

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow !=null) {
                    // Dismissing first also runs the dismiss listener, which restores the window
                    // alpha before the reason screen opens.
                    mPopupWindow.dismiss();
                }
                gotoAfterSaleReasonActivity(afterSaleId);
            }
        });
        noconfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });

        // Dims the activity to 0.52 alpha while the popup is open; the dismiss listener sets it
        // back to 1.
        WindowAlpha.setBackGroundAlpha(0.52f, this);

        mPopupWindow = new PopupWindow(view,WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        int mScreenWidth = point.x;
        // 设置弹出窗体的宽  
        mPopupWindow.setWidth(mScreenWidth * 4 / 5);
        mPopupWindow.setFocusable(true);// 获取焦点  
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowAlpha.setBackGroundAlpha(1f, AfterSaleServiceListActivity.this);
            }
        });
        // Touches reported as ACTION_OUTSIDE close the popup and are consumed; every other event
        // returns false and reaches the popup normally.
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                boolean bool = false;
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    mPopupWindow.dismiss();
                    bool = true;
                }
                return bool;
            }
        });

        // Centred in the window that holds the clicked row view, with no offset.
        mPopupWindow.showAtLocation(v,Gravity.CENTER, 0, 0);
    }

    private void gotoAfterSaleReasonActivity(int afterSaleId){
        Intent intent = new Intent(this,AfterSaleReasonActivity.class);
        intent.putExtra("afterSaleId",afterSaleId);
        // Uses request code 200, but onActivityResult does not check it.
        this.startActivityForResult(intent,200);
    }

    /**
     * Request code for the detail screen; onActivityResult reloads without comparing it.
     */
    private final int request_code_AfterSaleDetailActivity = 100;
    private void gotoAfterSaleDetailActivity(int afterSaleId){
        Intent intent = new Intent(this,AfterSaleDetailActivity.class);
        intent.putExtra("afterSaleId", afterSaleId);
        startActivityForResult(intent, request_code_AfterSaleDetailActivity);
    }
}
