/*
 * Shows the detail of a phone follow-up order. A WebView renders a page whose URL initVariables
 * builds from the common request header plus the order ids. The presenter fetches order detail
 * whose action-button list drives up to three native buttons. Server replies arrive in
 * onServerMessage, keyed by server code, and a successful cancel, delete, time update or doctor
 * notification calls loadData again, which reloads both the detail and the page. Button taps go
 * through setClick, which opens a confirmation popup or starts another screen for a result, and a
 * RESULT_OK return also triggers loadData.
 */
package yzhl.com.hzd.doctor.view.impl.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.pub.business.bean.doctor.AllOrderDetailActionButtonBean;
import com.android.pub.business.bean.doctor.AllOrderDetailDoctorInfoBean;
import com.android.pub.business.bean.doctor.AllOrderDetailOrderInfoBean;
import com.android.pub.business.bean.doctor.AllOrderDetailPatientInfoBean;
import com.android.pub.business.bean.doctor.AllOrderDetailTaskInfoBean;
import com.android.pub.business.response.doctor.AllOrderDetailResponse;
import com.android.pub.net.HttpClient;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.java.WindowAlpha;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;

import yzhl.com.hzd.R;
import yzhl.com.hzd.doctor.bean.DoctorDissBean;
import yzhl.com.hzd.doctor.bean.DoctorSystemPushBean;
import yzhl.com.hzd.doctor.bean.DoctordetailBean;
import yzhl.com.hzd.doctor.bean.OrderQuiteBean;
import yzhl.com.hzd.doctor.presenter.OrderPresenter;
import yzhl.com.hzd.doctor.view.IDoctorInfoView;
import yzhl.com.hzd.doctor.view.IOrderQuiteView;
import yzhl.com.hzd.home.Constant;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 * 电话随访订单详情
 */

public class AllOrderDetailActivity extends AbsActivity implements View.OnClickListener, IOrderQuiteView, IDoctorInfoView {

    /**
     * Renders the page at the URL held in sb; it is reloaded on every loadData call.
     */
    private WebView webView;

    HomeTitleBar mHomeTitleBar;

    private Button btn_order_right;
    private Button btn_order_middle;
    private Button btn_order_left;

    /**
     * Read from the "orderId" intent extra, defaulting to 0; it goes into the page URL and every
     * button action.
     */
    private int mOrderId;
    /**
     * Starts as the intent's "oldInfoId" and is replaced by the task's infoId on each detail
     * reply; the page URL keeps the intent value because sb is built only once.
     */
    private int mOldInfoId;
    private AllOrderDetailResponse mAllOrderDetailResponse;
    private AllOrderDetailDoctorInfoBean doctorInfo;
    private AllOrderDetailTaskInfoBean taskInfo;
    private AllOrderDetailPatientInfoBean patientInfo;
    private AllOrderDetailOrderInfoBean orderInfo;
    /**
     * Server-ordered buttons: index 0 fills the right button, 1 the middle and 2 the left.
     */
    private ArrayList<AllOrderDetailActionButtonBean> mActionButton;
    private int mButtonId;
    private OrderPresenter mOrderPresenter;
    /**
     * Carries the order id used by the cancel and delete requests; getOrderQuite hands it out.
     */
    private OrderQuiteBean mOrderQuiteBean;
    /**
     * Filled by setClick for button id 5 before the confirmation popup opens, so the confirm tap
     * sends a complete bean.
     */
    private DoctorSystemPushBean mDoctorSystemPushBean;
    ArrayList<Button> mBtnList = new ArrayList<>();
    /**
     * Built once in initVariables; if an exception interrupts building, it keeps only the part
     * appended so far.
     */
    private StringBuffer sb;
    String icf = "";

    /**
     * Holds the most recent confirmation popup, so the confirm, cancel and outside-touch handlers
     * dismiss the current instance.
     */
    PopupWindow mPopupWindow = null;

    @Override
    public void onServerMessage(Message msg) {
        // The progress dialog is closed for every reply, including ones with unknown server codes,
        // which are otherwise ignored.
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            // The server code identifies which request replied, and status 200 means success; any
            // other status shows the server message, and "" + turns a null message into the text
            // "null".
            if ("orderDetailIndex".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    // The cast relies on orderDetailIndex replies being AllOrderDetailResponse
                    // instances.
                    mAllOrderDetailResponse = (AllOrderDetailResponse) iResponseVO;
                    refreshView();
                } else {
                    ToastUtil.showShortToast(this, "" + iResponseVO.getMessage());
                }
            } else if ("orderDeleteIndex".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    // Reloading after a successful delete fetches a new button list and page for
                    // the changed order.
                    loadData();
                } else {
                    ToastUtil.showShortToast(this, "" + iResponseVO.getMessage());
                }
            } else if ("orderCancelIndex".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    loadData();
                } else {
                    ToastUtil.showShortToast(this, "" + iResponseVO.getMessage());
                }
            } else if ("ReservationUpdateTime".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    loadData();
                } else {
                    ToastUtil.showShortToast(this, "" + iResponseVO.getMessage());
                }
            } else if ("DoctorSystemPushPush".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    ToastUtil.showShortToast(this, "通知医生成功");
                    // Reloading refreshes the button set after the doctor has been notified.
                    loadData();//重新刷新数据
                } else {
                    ToastUtil.showShortToast(this, "" + iResponseVO.getMessage());
                }
            }
        }
    }

    /**
     * Caches the four info sections and the button list from the latest detail reply, then binds
     * buttons; it expects taskInfo, orderInfo and the button list to be non-null.
     */
    private void refreshView() {
        doctorInfo = mAllOrderDetailResponse.getDoctorInfo();
        taskInfo = mAllOrderDetailResponse.getTaskInfo();
        patientInfo = mAllOrderDetailResponse.getPatientInfo();
        orderInfo = mAllOrderDetailResponse.getOrderInfo();
        // Replacing the intent value keeps the "infoId" sent to the time-change screen (button id
        // 9) current.
        mOldInfoId = taskInfo.getInfoId();
        mActionButton = mAllOrderDetailResponse.getActionButton();
        int taskType = taskInfo.getTaskType();
        int orderStatus = orderInfo.getOrderStatus();

        // 按返回顺序依次填充右、中、左三个操作按钮
        for (int i = 0; i < mActionButton.size(); i++) {
            if (i == 0) {
                btn_order_right.setText(mActionButton.get(i).getButtonName());
                btn_order_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button id is read from mActionButton at tap time, so it always comes
                        // from the latest reply.
                        setClick(v,mActionButton.get(0).getButtonId(),mOrderId);
                    }
                });
            }
            if (i == 1) {
                btn_order_middle.setText(mActionButton.get(i).getButtonName());
                btn_order_middle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setClick(v,mActionButton.get(1).getButtonId(),mOrderId);
                    }
                });
            }
            if (i == 2) {
                btn_order_left.setText(mActionButton.get(i).getButtonName());
                btn_order_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setClick(v,mActionButton.get(2).getButtonId(),mOrderId);
                    }
                });
            }
        }

        // Example: a list of two shows right and middle and hides left. A list longer than three
        // matches no branch and leaves visibility as it was.
        if (mActionButton.size() == 0) {
            btn_order_right.setVisibility(View.GONE);
            btn_order_left.setVisibility(View.GONE);
            btn_order_middle.setVisibility(View.GONE);
        } else if (mActionButton.size() == 1) {
            btn_order_right.setVisibility(View.VISIBLE);
            btn_order_left.setVisibility(View.GONE);
            btn_order_middle.setVisibility(View.GONE);
        } else if (mActionButton.size() == 2) {
            btn_order_right.setVisibility(View.VISIBLE);
            btn_order_left.setVisibility(View.GONE);
            btn_order_middle.setVisibility(View.VISIBLE);
        } else if (mActionButton.size() == 3) {
            btn_order_right.setVisibility(View.VISIBLE);
            btn_order_left.setVisibility(View.VISIBLE);
            btn_order_middle.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_all_order_detail);
        // The title bar's image is the back arrow; its clicks reach onClick, which finishes the
        // activity.
        mHomeTitleBar = (HomeTitleBar) findViewById(R.id.title_bar);
        mHomeTitleBar.setTitleBarGround(R.drawable.title_backgroud_white);
        mHomeTitleBar.setTitleText("电话随访详情", Color.parseColor("#5a5a5a"));
        mHomeTitleBar.setSettingImage(R.drawable.arr_left_blue);
        mHomeTitleBar.setOnSettingListener(this);
        webView = (WebView) findViewById(R.id.web_view);
        // The custom client keeps link navigation inside this WebView.
        webView.setWebViewClient(new newWebViewClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setAppCacheEnabled(true);// 设置缓冲
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Page script can call methods of jsObject through the global name "jsObject".
        webView.addJavascriptInterface(new jsObject(), "jsObject");//添加js监听 这样html就能够调用客户端
        btn_order_right = (Button) findViewById(R.id.btn_order_right);
        btn_order_middle = (Button) findViewById(R.id.btn_order_middle);
        btn_order_left = (Button) findViewById(R.id.btn_order_left);
        // The list order right, middle, left matches the action-button index order used in
        // refreshView.
        mBtnList.add(btn_order_right);
        mBtnList.add(btn_order_middle);
        mBtnList.add(btn_order_left);
    }

    @Override
    protected void initVariables() {
        // Missing extras give 0 for both ids.
        mOrderId = getIntent().getIntExtra("orderId", 0);
        mOldInfoId = getIntent().getIntExtra("oldInfoId", 0);
        mOrderQuiteBean = new OrderQuiteBean();
        // The order id is set here so cancel requests have it even before any button is tapped.
        mOrderQuiteBean.setOrderId(mOrderId);
        mOrderPresenter = new OrderPresenter(this);
        mDoctorSystemPushBean = new DoctorSystemPushBean();
        try {
            //电话随访详情页
            sb = new StringBuffer(Constant.URL.order_call_detail_page);
            // The header is a JSON string that Gson maps into CommonHeaderBean. Its fields become
            // query parameters: with orderId 12 and no oldInfoId extra, the URL ends in
            // "&orderId=12&oldInfoId=0".
            String requestHeader = HttpClient.getRequestHeader(this);
            Gson gson = new Gson();
            CommonHeaderBean headerBean = gson.fromJson(requestHeader, CommonHeaderBean.class);
            sb.append("?deviceId=" + headerBean.getDeviceId())
                    .append("&appToken=" + headerBean.getAppToken())
                    .append("&appVersion=" + headerBean.getAppVersion())
                    .append("&clientType=" + headerBean.getClientType())
                    .append("&orderId=" + mOrderId)
                    .append("&oldInfoId=" + mOldInfoId);
        } catch (Exception e) {
            // Any failure while building the URL is only printed; the activity continues with
            // whatever sb holds.
            e.printStackTrace();
        }
    }


    @Override
    protected void loadData() {
        // The detail reply comes back through requestHandler into onServerMessage; the page reload
        // runs at the same time.
        mOrderPresenter.getOrderDetail(requestHandler);
        webView.loadUrl(sb.toString());//加载网页
        Log.e("加载页面", "orderId=" + mOrderId);
    }

    @Override
    public void onClick(View v) {
        // Only the title-bar back image is handled; the action buttons use their own listeners set
        // in refreshView.
        switch (v.getId()) {
            case R.id.home_title_set_image:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Presenter messages sent through this view are ignored.
     */
    @Override
    public void showMessage(String msg) {
    }

    @Override
    public OrderQuiteBean getOrderQuite() {
        // Returns the shared bean whose order id setClick updates before a cancel.
        return mOrderQuiteBean;
    }

    @Override
    public DoctordetailBean getDoctorId() {
        // No doctor detail bean is supplied by this screen.
        return null;
    }

    @Override
    public DoctorDissBean getDissCussBean() {
        return null;
    }

    @Override
    public DoctorSystemPushBean getDoctorSystemPushBean() {
        // Returns the bean filled for the "notify doctor" action.
        return mDoctorSystemPushBean;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 如果resultCode为RESULT_OK，刷新界面
        if (resultCode == RESULT_OK) {
            loadData();
        }
    }

    /**
     * 根据按钮id处理点击（弹窗或页面跳转）
     */
    void setClick(View v, int id, int orderId) {
        // The id is the server's button id. Ids 1 and 5 open a confirmation popup, id 4 opens a
        // chat, and 2, 3, 6, 7, 8 and 9 start screens using the id as request code; other ids do
        // nothing.
        if (id == 1) {
            /***
             * 取消订单，先弹出确认框
             */
            mOrderQuiteBean.setOrderId(orderId);
            // Tag 1 makes the popup's confirm button call cancleOrder.
            showDeleteDialog(v, 1);
        } else if (id == 2) {
            /**
             * 立即支付 SubmitOrderActivity
             */
            Intent myFollow = new Intent(AllOrderDetailActivity.this, SubmitOrderActivity.class);
            myFollow.putExtra("orderId", orderId);
            // payFrom 2 marks payment started from this detail screen; id 8 opens the same screen
            // without it.
            myFollow.putExtra("payFrom", 2);
            startActivityForResult(myFollow, 2);
        } else if (id == 3) {
            /***
             * 立即评价 JudgeActivity.class
             */
            Intent myFollow = new Intent(AllOrderDetailActivity.this, JudgeActivity.class);
            myFollow.putExtra("orderId", orderId);
            startActivityForResult(myFollow, 3);

        } else if (id == 4) {
            /***
             * 与医生发起会话 ConversationActivity
             */
            ConversationActivity.startPrivateChat(AllOrderDetailActivity.this, "D-" + doctorInfo.getDoctorId(), doctorInfo.getDoctorName(), "5", "", "", "" + orderId);
        } else if (id == 5) {
            /***
             * 通知医生
             */
            mDoctorSystemPushBean.setDoctorId(doctorInfo.getDoctorId());
            mDoctorSystemPushBean.setOrderId(orderId);
            // Message id 19 is set with the doctor and order ids before the popup, so confirming
            // sends them through remindDoctor.
            mDoctorSystemPushBean.setMsgId(19);
            showDeleteDialog(v, 5);
        } else if (id == 6) {
            /***
             * 预约医生 DoctorDetailActivity
             */
            if (doctorInfo.getDoctorIsExist() == 2) {//为2 代表医生被删除
                ToastUtil.showShortToast(AllOrderDetailActivity.this, "该医生已不在注册服务医生范围内,您可预约其他医生");
            } else {
                // Any doctorIsExist value other than 2 opens the doctor screen, passing the doctor
                // id as a string.
                Intent myFollow = new Intent(AllOrderDetailActivity.this, DoctorDetailActivity.class);
                myFollow.putExtra("orderId", orderId);
                myFollow.putExtra("doctorId", "" + doctorInfo.getDoctorId());
                myFollow.putExtra("realName", doctorInfo.getDoctorName());
                startActivityForResult(myFollow, 6);
            }
        } else if (id == 7) {
            /***
             * 申请售后 OrderApplyAfterSalesActivity
             */
            Intent myFollow = new Intent(AllOrderDetailActivity.this, OrderApplyAfterSalesActivity.class);
            myFollow.putExtra("orderId", orderId);
            startActivityForResult(myFollow, 7);

        } else if (id == 8) {
            /***
             * 跳转 SubmitOrderActivity
             */
            Intent myFollow = new Intent(AllOrderDetailActivity.this, SubmitOrderActivity.class);
            myFollow.putExtra("orderId", orderId);
            startActivityForResult(myFollow, 8);
        } else if (id == 9) {
            /***
             * 修改时间 OrderChangeTimeActivity
             */
            Intent changeTime = new Intent(AllOrderDetailActivity.this, OrderChangeTimeActivity.class);
            changeTime.putExtra("orderId", orderId);
            // infoId is the value refreshed from the last detail reply, not the intent extra.
            changeTime.putExtra("infoId", mOldInfoId);
            changeTime.putExtra("doctorId", doctorInfo.getDoctorId());
            changeTime.putExtra("isChange", 2);
            startActivityForResult(changeTime, 9);
        }
    }


    /**
     * Keeps navigation inside the WebView and stops loads that hit a certificate error.
     */
    private class newWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded in the same WebView; returning true tells the WebView the load
            // was handled here.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling makes the WebView abandon the load when the certificate check fails.
            handler.cancel();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Returning null lets the WebView fetch each resource normally.
            return null;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    /**
     * The system back key does nothing here; only the title-bar arrow closes the screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Exposed to page script as "jsObject"; its one method currently ignores the value passed in.
     */
    class jsObject {
        /**
         * 供html调用的接口
         */
        @JavascriptInterface
        public void homePageAndBinding(String icf) {

        }
    }

    /**
     * 公共请求头bean
     */
    class CommonHeaderBean {

        /**
         * Gson fills these fields by name from the header JSON; a missing key leaves a String null
         * and an int 0, and the null then appears as "null" in the URL.
         */
        private String deviceId;
        private String appToken;
        private int appVersion;
        private int clientType;
        private String serviceCode;
        private int appType;

        public String getAppToken() {
            return appToken;
        }

        public void setAppToken(String appToken) {
            this.appToken = appToken;
        }

        public int getAppType() {
            return appType;
        }

        public void setAppType(int appType) {
            this.appType = appType;
        }

        public int getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(int appVersion) {
            this.appVersion = appVersion;
        }

        public int getClientType() {
            return clientType;
        }

        public void setClientType(int clientType) {
            this.clientType = clientType;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getServiceCode() {
            return serviceCode;
        }

        public void setServiceCode(String serviceCode) {
            this.serviceCode = serviceCode;
        }
    }


    /**
     * 取消/删除订单、通知医生  显示确认dialog
     */
    private void showDeleteDialog(final View view, final int optionTag) {
        // A new popup is built on every call; optionTag 1 cancels, 0 deletes and 5 notifies the
        // doctor.
        View popView = LayoutInflater.from(this).inflate(R.layout.popupwindow_cancel_order, null);
        final Button confirm = (Button) popView.findViewById(R.id.order_cancel_yes);
        final Button noconfirm = (Button) popView.findViewById(R.id.order_cancel_no);
        TextView txtReason = (TextView) popView.findViewById(R.id.txt_order_cancel_reason);
        TextView popwindow_title = (TextView) popView.findViewById(R.id.popwindow_title);
        // For cancel, order status 1 gets a short prompt, and every other status gets the refund
        // notice.
        if (optionTag == 1) {
            int orderStatus1 = orderInfo.getOrderStatus();
            if (orderStatus1 == 1) {
                popwindow_title.setText("温馨提示");
                txtReason.setText("是否取消此订单？");
            } else {
                popwindow_title.setText("是否取消此订单？");
                txtReason.setText("订单取消后，您支付的金额将在7个工作日内退还至原支付账户，请注意查收，如遇问题请联系平台客服");
            }
        } else if (optionTag == 0) {
            popwindow_title.setText("温馨提示");
            txtReason.setText("删除此订单？");
        } else if (optionTag == 5) {
            popwindow_title.setText("是否通知医生？");
            txtReason.setText("确认后系统将消息通知医生您已准备好接听电话，医生在收到消息后可能优先对您进行随访指导");
        }

        // Confirm dismisses the popup first, then sends the tagged request; the reply is handled
        // in onServerMessage by its server code.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                if (optionTag == 0) {
                    mOrderPresenter.deleteOrder(requestHandler);
                } else if (optionTag == 1) {
                    mOrderPresenter.cancleOrder(requestHandler);
                } else if (optionTag == 5) {
                    mOrderPresenter.remindDoctor(requestHandler);
                }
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
        // Dims the activity behind the popup; the dismiss listener restores alpha 1.
        WindowAlpha.setBackGroundAlpha(0.52f, this);
        mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        int width = point.x;
        // The popup is four fifths of the screen width, for example 864 pixels on a
        // 1080-pixel-wide display.
        mPopupWindow.setWidth(width * 4 / 5);
        mPopupWindow.setFocusable(true);//点击窗口外边窗口消失
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowAlpha.setBackGroundAlpha(1f, AllOrderDetailActivity.this);
            }
        });
        // Touches outside the popup arrive as ACTION_OUTSIDE and dismiss it; other touches pass
        // through to the popup's views.
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    mPopupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        // Centered in the window that holds the tapped button.
        mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

}
