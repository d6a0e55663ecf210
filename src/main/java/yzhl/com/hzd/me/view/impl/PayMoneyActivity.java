/*
 * Runs the balance top-up screen, which lets the user pay through WeChat, Alipay or UnionPay. The
 * amount comes from the "price" extra, tapping a pay-method row stores type 1, 2 or 3 in
 * mPayBalanceBean, and the pay button asks the presenter for order data, which comes back in
 * onServerMessage under "HotlineBalancePayment" and is handed to the matching SDK. Each SDK
 * reports back by a different route: WeChat through an EventBus MessageEvent, Alipay through a
 * worker thread posting to mHandler, and UnionPay through onActivityResult. Alipay and UnionPay
 * results are then sent to the server for confirmation ("AliPay"/"Upay"). Confirmed success, or a
 * WeChat success event, opens PayResultActivity with request code 666, and its return closes this
 * screen with RESULT_OK.
 */
package yzhl.com.hzd.me.view.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.pub.business.bean.doctor.PayInforResponseBean;
import com.android.pub.business.response.doctor.PaySuccessResponse;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.java.WindowAlpha;
import com.android.pub.util.screen.LogUtil;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;
import com.jaeger.library.StatusBarUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import yzhl.com.hzd.R;
import yzhl.com.hzd.doctor.bean.MessageEvent;
import yzhl.com.hzd.doctor.bean.PayBalanceBean;
import yzhl.com.hzd.doctor.bean.PaySuccessBean;
import yzhl.com.hzd.doctor.bean.PhonePayBean;
import yzhl.com.hzd.doctor.bean.RewardBean;
import yzhl.com.hzd.doctor.presenter.MyDoctorPresenter;
import yzhl.com.hzd.doctor.view.IGetPayBackView;
import yzhl.com.hzd.doctor.view.IPayOrderIdView;
import yzhl.com.hzd.doctor.view.IRewardView;
import yzhl.com.hzd.home.Constant;
import yzhl.com.hzd.util.PayResult;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 * Acts as the view for MyDoctorPresenter and hands it request data through the interface getters,
 * such as getPayBalanceBean and getBackBean.
 */
public class PayMoneyActivity extends AbsActivity implements IPayOrderIdView, View.OnClickListener, IRewardView, IGetPayBackView {
    private RelativeLayout layoutPayUpay;
    private RelativeLayout layoutPayWx;
    private RelativeLayout layoutPayAli;
    private HomeTitleBar rewardBar;
    private MyDoctorPresenter mPresenter;
    private TextView payPhone;
    /**
     * Request state for the top-up. It holds serviceType 5, the price, and payType, which stays 0
     * until a method row is tapped.
     */
    private PayBalanceBean mPayBalanceBean;
    private CheckBox mCbWx;
    private CheckBox mCbAli;
    private CheckBox mCbUpay;
    private IWXAPI api;
    /**
     * Set only by a successful "HotlineBalancePayment" response. The Alipay thread, the UnionPay
     * start call and paySuccess all read it afterwards.
     */
    PayInforResponseBean mPayInforResponseBean;
    /**
     * Filled with the Alipay trade numbers or the UnionPay result JSON just before the matching
     * confirmation request, and exposed through getBackBean.
     */
    private PaySuccessBean payConfirmBean;
    private static final int ALI_SDK_PAY = 1;

    @Override
    public void onServerMessage(Message msg) {
        // Every server reply closes the progress dialog first, including a reply whose obj is
        // null.
        ProgressDialogUtil.closeDefalutProgerss();

        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            if ("HotlineBalancePayment".equals(iResponseVO.getServerCode())) {
                ProgressDialogUtil.closeDefalutProgerss();
                if (200 == iResponseVO.getStatus()) {
                    mPayInforResponseBean = (PayInforResponseBean) iResponseVO;
                    // Reads the pay type when the response arrives, not when the request was sent,
                    // so the currently checked method decides which SDK is launched.
                    int payType = mPayBalanceBean.getPayType();
                    LogUtil.error("微信支付", "微信支付");
                    if (payType == 1) {
                        // The WeChat request is built entirely from server-signed fields plus the
                        // app id. The timestamp is turned into a String by concatenation, and the
                        // outcome comes back later through onMessageEvent.
                        PayReq req = new PayReq();
                        req.appId = Constant.APP_ID;
                        //后台返回的
                        req.partnerId = mPayInforResponseBean.getPartnerId();
                        req.prepayId = mPayInforResponseBean.getPrepayId();
                        req.nonceStr = mPayInforResponseBean.getNonceStr();
                        req.timeStamp = mPayInforResponseBean.getTimestamp() + "";
                        req.packageValue = mPayInforResponseBean.getPackageStr();
                        req.sign = mPayInforResponseBean.getSign();
                        api.sendReq(req);
                    } else if (payType == 2) {
                        //启动支付宝
                        final Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(PayMoneyActivity.this);
                                //mPayInforResponseBean支付宝返回值
                                Map<String, String> result = alipay.payV2(mPayInforResponseBean.getOrderString(), true);
                                Log.i("msp", result.toString());

                                Message msg = new Message();
                                msg.what = ALI_SDK_PAY;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else if (payType == 3) {
                        // Starts UnionPay with the transaction number from the server. The result
                        // is delivered to onActivityResult as the "pay_result" extra.
                        UPPayAssistEx.startPay(this, null, null, mPayInforResponseBean.getTn(), "00");
                    }
                }
            } else if ("Upay".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    PaySuccessResponse response = (PaySuccessResponse) iResponseVO;
                    int isSuccess = response.getIsSuccess();
                    if (isSuccess == 1) {
                        ToastUtil.showShortToast(this, "支付成功");
                        paySuccess();
                    } else if (isSuccess == 2) {
                        ToastUtil.showShortToast(this, " 支付失败");
                    }
                }
            } else if ("AliPay".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    PaySuccessResponse response = (PaySuccessResponse) iResponseVO;
                    int isSuccess = response.getIsSuccess();
                    if (isSuccess == 1) {
                        ToastUtil.showShortToast(this, "支付成功");
                        paySuccess();
                    } else if (isSuccess == 2) {
                        ToastUtil.showShortToast(this, " 支付失败");
                    }
                }
            }

        }

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_money);
        // The WeChat API must be registered with APP_ID before api.sendReq is used in
        // onServerMessage.
        api = WXAPIFactory.createWXAPI(this, Constant.APP_ID);
        api.registerApp(Constant.APP_ID);
        rewardBar = (HomeTitleBar) findViewById(R.id.reward_bar);
        rewardBar.setTitleText("余额", 0xff5a5a5a);
        // Title bar clicks reach onClick, where home_title_set_image opens the leave-confirmation
        // popup.
        rewardBar.setOnSettingListener(this);
        rewardBar.setSettingImage(R.drawable.new_back);
        rewardBar.setTitleBarGround(R.drawable.title_backgroud_white);

        payPhone = (TextView) findViewById(R.id.pay_phone);
        payPhone.setOnClickListener(this);
        layoutPayWx = (RelativeLayout) findViewById(R.id.layout_pay_wx);
        layoutPayWx.setOnClickListener(this);
        layoutPayAli = (RelativeLayout) findViewById(R.id.layout_pay_ali);
        layoutPayAli.setOnClickListener(this);
        layoutPayUpay = (RelativeLayout) findViewById(R.id.layout_pay_upay);
        layoutPayUpay.setOnClickListener(this);
        mCbWx = (CheckBox) findViewById(R.id.order_checkbox_wx);
        mCbAli = (CheckBox) findViewById(R.id.order_checkbox_ali);
        mCbUpay = (CheckBox) findViewById(R.id.order_checkbox_upay);
    }

    @Override
    protected void initVariables() {
        // A missing extra gives a price of 0, which the pay button then rejects.
        float price = getIntent().getFloatExtra("price", 0);
        mPayBalanceBean = new PayBalanceBean();
        mPayBalanceBean.setServiceType(5);
        mPayBalanceBean.setPrice(price);
        mPresenter = new MyDoctorPresenter(this);
        payConfirmBean = new PaySuccessBean();
    }


    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_title_set_image:
                showDeleteDialog(view, 0);

                break;
            // Guards the request: for example, price 0 prompts for an amount, and payType 0
            // prompts for a method. Only with, say, price 50 and type 2 does getPayBalance run.
            case R.id.pay_phone:
                if (mPayBalanceBean.getPrice() == 0) {
                    ToastUtil.showShortToast(this, "请选择支付金额");
                    return;
                }
                if (mPayBalanceBean.getPayType() == 0) {
                    ToastUtil.showShortToast(this, "请选择支付类型");
                    return;
                }
                mPresenter.getPayBalance(requestHandler);
                break;
            case R.id.layout_pay_wx:
                changePay(1);
                break;
            case R.id.layout_pay_ali:
                changePay(2);
                break;
            case R.id.layout_pay_upay:
                changePay(3);
                break;
        }
    }

    /**
     * Behaves like a radio group: all three boxes are cleared and one is checked. The pay button
     * is also restyled to look active. Types 1, 2 and 3 are the values onServerMessage dispatches
     * on.
     */
    private void changePay(int type) {
        payPhone.setBackgroundResource(R.drawable.btn_sure_bg);
        payPhone.setTextColor(Color.parseColor("#5f91ec"));
        mCbWx.setChecked(false);
        mCbAli.setChecked(false);
        mCbUpay.setChecked(false);
        if (type == 1) {
            mCbWx.setChecked(true);
        } else if (type == 2) {
            mCbAli.setChecked(true);
        } else if (type == 3) {
            mCbUpay.setChecked(true);
        }
        mPayBalanceBean.setPayType(type);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.diet_person_hint));
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public PhonePayBean getPayPhoneBean() {
        return null;
    }

    @Override
    public PaySuccessBean getBackBean() {
        return payConfirmBean;
    }

    @Override
    public PayBalanceBean getPayBalanceBean() {
        return mPayBalanceBean;
    }

    @Override
    public RewardBean getRewardBean() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 666 means PayResultActivity returned, so this screen finishes too. Execution still
        // continues below, where a null data returns early.
        if (requestCode == 666) {
            setResult(RESULT_OK);
            finish();
        }
        //银联支付
        if (data == null) {
            return;
        }

        // UnionPay reports "success", "fail" or "cancel", compared without regard to case.
        String payResultStr = data.getExtras().getString("pay_result");
        if (payResultStr.equalsIgnoreCase("success")) {
            if (data.hasExtra("result_data")) {
                String result_data = data.getExtras().getString("result_data");
                try {
                    JSONObject resultJson = new JSONObject(result_data);
                    // 结果中须带有 sign 和 data
                    resultJson.getString("sign");
                    resultJson.getString("data");
                    payConfirmBean.setJsonData(result_data);
                    mPresenter.getPayBackUpay(requestHandler);
                } catch (Exception e) {
                }
            }
        } else if (payResultStr.equalsIgnoreCase("fail")) {
            ToastUtil.showShortToast(this, " 支付失败！ ");
        } else if (payResultStr.equalsIgnoreCase("cancel")) {
            ToastUtil.showShortToast(this, " 你已取消了本次订单的支付！ ");
        }
    }

    /**
     * Registration lasts only from onStart to onStop, so a WeChat result event is received only
     * while this screen is started.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * WeChat's errCode 0 counts as success, and any other code as failure. Success goes straight
     * to the result screen without a server confirmation call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        int errCode = event.getErrCode();
        if (errCode == 0) {//支付成功
            ToastUtil.showShortToast(this, "微信支付成功");
            paySuccess();
        } else {
            ToastUtil.showShortToast(this, "微信支付失败");
        }

    }

    /**
     * Needs mPayInforResponseBean from an earlier successful order response for the orderId. Code
     * 666 links the return to onActivityResult.
     */
    public void paySuccess() {
        Intent intent = new Intent(this, PayResultActivity.class);
        String orderId = mPayInforResponseBean.getOrderId();
        intent.putExtra("orderId", orderId);
        startActivityForResult(intent, 666);
    }

    /**
     * Created during activity construction, so it is bound to the main thread's looper and can
     * safely touch views and call the presenter.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == ALI_SDK_PAY) {
                switch (msg.what) {
                    case ALI_SDK_PAY: {
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        String resultInfo = payResult.getResult();// 同步返回需要验证的信息

                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            try {
                                // The success payload nests trade_no and out_trade_no under
                                // "alipay_trade_app_pay_response". Both are stored before the
                                // server is asked to confirm, and the reply is then handled under
                                // "AliPay".
                                JSONObject jsonObject = new JSONObject(resultInfo).getJSONObject("alipay_trade_app_pay_response");
                                String tradeNo = jsonObject.getString("trade_no");
                                String out_trade_no = jsonObject.getString("out_trade_no");
                                payConfirmBean.setOutTradeNo(out_trade_no);
                                payConfirmBean.setTradeNo(tradeNo);
                                mPresenter.getPayBackAli(requestHandler);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(PayMoneyActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    };

    /**
     * The popup from the title bar's back image is the only way out this screen offers.
     */
    @Override
    public void onBackPressed() {
        //不响应返回键
    }

    /**
     * Held in a field so that the button listeners and the touch interceptor can dismiss it. Each
     * call to showDeleteDialog replaces it.
     */
    PopupWindow mPopupWindow = null;

    /**
     * "确认离开" dismisses the popup and finishes the activity. "继续支付" only dismisses it.
     */
    private void showDeleteDialog(View v, int optionTag) {
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_cancel_order, null);
        final Button confirm = (Button) view.findViewById(R.id.order_cancel_yes);
        confirm.setText("确认离开");
        final Button noconfirm = (Button) view.findViewById(R.id.order_cancel_no);
        noconfirm.setText("继续支付");
        final TextView txtReason = (TextView) view.findViewById(R.id.txt_order_cancel_reason);
        final TextView popwindow_title = (TextView) view.findViewById(R.id.popwindow_title);
        popwindow_title.setText("温馨提示");
        txtReason.setText("确认要放弃支付？");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                finish();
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
        // Dims the window behind the popup. The dismiss listener restores alpha 1.0, so every way
        // of closing the popup undims it.
        WindowAlpha.setBackGroundAlpha(0.52f, this);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        Point outSize = new Point();
        this.getWindowManager().getDefaultDisplay().getSize(outSize);
        int width = outSize.x;
        // Uses four fifths of the display width, for example 1080 px gives 864 px.
        mPopupWindow.setWidth(width * 4 / 5);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowAlpha.setBackGroundAlpha(1.0f, PayMoneyActivity.this);
            }
        });
        // A touch outside the popup is consumed and dismisses it. All other touches pass through.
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
        mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

    }

}
