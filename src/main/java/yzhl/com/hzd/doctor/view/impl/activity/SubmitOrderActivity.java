/*
 * Runs the payment screen for a consultation order, from loading the order to hand-off to a
 * success screen. loadData asks the presenter for the order detail, and onServerMessage stores the
 * reply. It then posts MSG_HotlineOrderPayDetail to mHandler, which applies the server deadline
 * and calls freshView to work out the price and show the pay options. The user picks a method
 * through changePay, and the pay button asks for SDK parameters. Those start WeChat, Alipay or
 * UnionPay, or jump straight to success. Results come back through EventBus for WeChat, mHandler
 * for Alipay and onActivityResult for UnionPay. A Timer counts the deadline down each second, and
 * a partial wake lock is held from initViews until onDestroy.
 */
package yzhl.com.hzd.doctor.view.impl.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.pub.business.bean.doctor.HotlineOrderPayDetailBean;
import com.android.pub.business.bean.doctor.PayInforResponseBean;
import com.android.pub.business.response.doctor.HotlineOrderPayDetailResponse;
import com.android.pub.business.response.doctor.PaySuccessResponse;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.java.WindowAlpha;
import com.android.pub.util.screen.LogUtil;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;
import com.jaeger.library.StatusBarUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import yzhl.com.hzd.R;
import yzhl.com.hzd.doctor.bean.MessageEvent;
import yzhl.com.hzd.doctor.bean.OrderQuiteBean;
import yzhl.com.hzd.doctor.bean.PayInfoBean;
import yzhl.com.hzd.doctor.bean.PaySuccessBean;
import yzhl.com.hzd.doctor.presenter.MyDoctorPresenter;
import yzhl.com.hzd.doctor.view.IGetPayBackView;
import yzhl.com.hzd.doctor.view.IOrderQuiteView;
import yzhl.com.hzd.doctor.view.IPayInfoView;
import yzhl.com.hzd.home.Constant;
import yzhl.com.hzd.util.GlobConfigUtils;
import yzhl.com.hzd.util.PayResult;
import yzhl.com.hzd.widget.HomeTitleBar;
import yzhl.com.hzd.widget.TimeFormat;

/**
 * The three view interfaces are served by getPayInfoBean, getBackBean and getOrderQuite, which
 * return beans this class fills in. Every server reply comes back through onServerMessage and is
 * routed by its server code.
 */
public class SubmitOrderActivity extends AbsActivity implements IPayInfoView, View.OnClickListener, IGetPayBackView, IOrderQuiteView {
    /**
     * Message code mHandler uses for the Alipay result map, which is posted from the worker thread
     * that ran payV2.
     */
    private static final int ALI_SDK_PAY = 1;
    /**
     * Message code posted once the order detail has been stored, so the deadline and view refresh
     * run inside mHandler.
     */
    private static final int MSG_HotlineOrderPayDetail = 11;
    /**
     * Message code posted on each timer tick and after a new deadline arrives; mHandler turns it
     * into a showCountDown call.
     */
    private static final int MSG_changeTime = 22;
    /**
     * Request code for coupon selection; onActivityResult treats every other request code as a
     * UnionPay result.
     */
    private static final int REQUEST_CODE_SelectCouponActivity = 100;


    private TextView payPhone,
            phonePayCount,
            photoPayPaper,
            photoPayReal,
            txt_pay_service_type,
            txt_doctor_name,
            txt_hospital_name,
            txt_subscribe_date,
            txt_subscribe_time,
            tv_discountRemind,
            txtTimeCount;
    private LinearLayout layout_coupons,
            pay_layout,
            layout_pay_yue,
            layout_pay_yue_notenough;
    private RelativeLayout rl_subscribe_date;

    private CheckBox mOrderWx;
    private CheckBox mOrderAli;
    private CheckBox mOrderUpay;
    private CheckBox mOrder_checkbox_yue;
    /**
     * Order id from the "orderId" intent extra, or -1 when the extra is absent; it is copied into
     * both the pay and cancel beans.
     */
    private int mOrderId;
    /**
     * Holds the service type copied from mPayInfoBean at the end of freshView, not the pay method.
     * gotoSuccessActivity uses it to pick the success screen, and it stays 0 until freshView has
     * run.
     */
    private int mPayType;
    /**
     * Caller code from the "payFrom" extra, default -1. After a cancel, 1 or 4 returns to
     * DoctorDetailActivity and 2 finishes with RESULT_OK. The value is forwarded as "payfrom" to
     * the success screen.
     */
    private int mPayFrom;
    /**
     * Discount type from the latest detail reply, not from coupon selection. While it is "0", the
     * coupon row only shows the discount reminder instead of opening coupon selection.
     */
    private String firstDiscountType = "0";
    private HomeTitleBar mHomeTitleBar;
    private PopupWindow mPopupWindow;
    /**
     * Request bean for payment. Its payType is 0 when nothing is chosen, then 1 WeChat, 2 Alipay,
     * 3 UnionPay, 4 balance, as set by changePay.
     */
    private PayInfoBean mPayInfoBean;
    /**
     * Confirmation bean, filled with the Alipay trade numbers or the raw UnionPay result JSON
     * before the matching confirmation request.
     */
    private PaySuccessBean payConfirmBean;
    private MyDoctorPresenter mPresenter;
    private IWXAPI api;
    /**
     * Remaining seconds, starting at 1800 until getOrderOverTime replaces it. The timer thread
     * decrements it and the main thread reads it in showCountDown.
     */
    private int mTimeOver = 30 * 60;
    private PowerManager.WakeLock mWakeLock;
    Timer mTimer = null;
    TimerTask mTimerTask = null;
    /**
     * Cancellation request bean; initVariables gives it the order id.
     */
    private OrderQuiteBean bean;
    /**
     * Starts as an empty bean. It is replaced by the server's order info, or by the bean returned
     * from coupon selection, before freshView reads it.
     */
    HotlineOrderPayDetailBean mHotlineOrderPayDetail = new HotlineOrderPayDetailBean();

    @Override
    public void onServerMessage(Message msg) {
        // The progress dialog is closed for every reply, whatever its code or status.
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            if ("HotlineOrderPaySdk".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    final PayInforResponseBean bean = (PayInforResponseBean) iResponseVO;
                    // Discount type "3" makes freshView set the real price to 0 and hide the
                    // methods. No SDK is needed, so the success screen opens at once.
                    if (mHotlineOrderPayDetail.getDiscountType().equals("3")) {
                        gotoSuccessActivity();
                    } else {
                        // Branches on the method chosen through changePay; payType 0 can only get
                        // here with discount type "3", which is handled above.
                        int payType = mPayInfoBean.getPayType();
                        switch (payType) {
                            case 1:
                                // Builds the WeChat request from the server's fields, turning the
                                // timestamp into a string by concatenation. The outcome arrives
                                // later as a MessageEvent in onMessageEvent.
                                PayReq req = new PayReq();
                                req.appId = Constant.APP_ID;
                                req.partnerId = bean.getPartnerId();
                                req.prepayId = bean.getPrepayId();
                                req.nonceStr = bean.getNonceStr();
                                req.timeStamp = "" + bean.getTimestamp();
                                req.packageValue = bean.getPackageStr();
                                req.sign = bean.getSign();
                                api.sendReq(req);
                                break;
                            case 2:
                                // payV2 waits for the Alipay flow to end, so it runs on its own
                                // thread. The result map is posted to mHandler, and the UI and
                                // confirmation work happen on the main thread.
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(SubmitOrderActivity.this);
                                        Map<String, String> result = alipay.payV2(bean.getOrderString(), true);
                                        Log.i("msp", result.toString());
                                        Message msg = new Message();
                                        msg.what = ALI_SDK_PAY;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                                break;
                            case 3:
                                // Starts UnionPay with the transaction number from the server; its
                                // result comes back through onActivityResult.
                                UPPayAssistEx.startPay(this, null, null, bean.getTn(), "00");
                                break;
                            case 4:
                                // Balance payment is settled by the server call itself, so no SDK
                                // step follows.
                                gotoSuccessActivity();
                                break;
                            default:
                                break;
                        }
                    }
                } else if (201 == iResponseVO.getStatus()) {
                    ToastUtil.showLongToast(this, iResponseVO.getMessage());
                    // A 201 reply whose message says the order has already been paid still leads
                    // to the success screen after the toast.
                    if (iResponseVO.getMessage().contains("该订单已支付")) {
                        gotoSuccessActivity();
                    }
                }
            } else if ("Upay".equals(iResponseVO.getServerCode())) {
                // Reply to the UnionPay confirmation. isSuccess 1 opens the success screen, 2
                // shows a failure toast, and any other value does nothing.
                if (200 == iResponseVO.getStatus()) {
                    PaySuccessResponse response = (PaySuccessResponse) iResponseVO;
                    int isSuccess = response.getIsSuccess();
                    if (isSuccess == 1) {
                        ToastUtil.showShortToast(SubmitOrderActivity.this, "支付成功");
                        gotoSuccessActivity();
                    } else if (isSuccess == 2) {
                        ToastUtil.showShortToast(SubmitOrderActivity.this, " 支付失败");
                    }
                }
            } else if ("AliPay".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    PaySuccessResponse response = (PaySuccessResponse) iResponseVO;
                    int isSuccess = response.getIsSuccess();
                    if (isSuccess == 1) {
                        ToastUtil.showShortToast(SubmitOrderActivity.this, "支付成功");
                        gotoSuccessActivity();
                    } else if (isSuccess == 2) {
                        ToastUtil.showShortToast(SubmitOrderActivity.this, " 支付失败");
                    }
                }
            } else if ("WxPay".equals(iResponseVO.getServerCode())) {
                // For WeChat confirmation, isSuccess 2 shows a "still querying" toast rather than
                // a failure, and the screen stays open.
                if (200 == iResponseVO.getStatus()) {
                    PaySuccessResponse response = (PaySuccessResponse) iResponseVO;
                    int isSuccess = response.getIsSuccess();
                    if (isSuccess == 1) {
                        ToastUtil.showShortToast(SubmitOrderActivity.this, "支付成功");
                        gotoSuccessActivity();
                    } else if (isSuccess == 2) {
                        ToastUtil.showShortToast(SubmitOrderActivity.this, "支付结果查询中，请稍等。。");
                    }
                }
            } else if ("Orderquit".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    ToastUtil.showShortToast(SubmitOrderActivity.this, "取消成功");
                    // FLAG_ACTIVITY_CLEAR_TOP with SINGLE_TOP brings an existing
                    // DoctorDetailActivity to the front and drops the activities above it. Any
                    // mPayFrom other than 1, 2 or 4 shows only the toast and keeps this screen.
                    if (mPayFrom == 1 || mPayFrom == 4) {
                        Intent intent = new Intent(SubmitOrderActivity.this, DoctorDetailActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } else if (mPayFrom == 2) {
                        setResult(RESULT_OK);
                        finish();
                    }
                } else {
                    ToastUtil.showShortToast(SubmitOrderActivity.this, iResponseVO.getMessage());
                }
            } else if ("HotlineOrderPayDetail".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    HotlineOrderPayDetailResponse response = (HotlineOrderPayDetailResponse) iResponseVO;
                    // The bean is stored before the message is posted, so mHandler reads the new
                    // order info and its deadline.
                    mHotlineOrderPayDetail = response.getOrderInfo();
                    Message msgHotline = new Message();
                    msgHotline.what = MSG_HotlineOrderPayDetail;
                    mHandler.sendMessage(msgHotline);
                    firstDiscountType = mHotlineOrderPayDetail.getDiscountType();
                } else {
                    ToastUtil.showShortToast(SubmitOrderActivity.this, iResponseVO.getMessage());
                }
            }
        }

    }


    @Override
    protected void initViews(Bundle savedInstanceState) {

        setContentView(R.layout.activity_submit_order);
        // The WeChat API is registered with the app id here, before any PayReq can be sent in
        // onServerMessage.
        api = WXAPIFactory.createWXAPI(this, Constant.APP_ID);
        api.registerApp(Constant.APP_ID);

        mHomeTitleBar = (HomeTitleBar) this.findViewById(R.id.title_bar);
        mHomeTitleBar.setOnSettingListener(this);
        mHomeTitleBar.setTitleText("订单支付", 0xFF5A5A5A);
        mHomeTitleBar.setOnSettingListener(this);
        mHomeTitleBar.setTitleBarGround(R.drawable.title_backgroud_white);
        mHomeTitleBar.setSettingImage(R.drawable.arrow_left);
        // The right-hand title text opens the cancel popup; its clicks, like the back image's, are
        // handled in onClick.
        mHomeTitleBar.setRightText("不想买了", 0xFF5A5A5A);
        mHomeTitleBar.setOnMessageTextViewListener(this);

        txtTimeCount = (TextView) findViewById(R.id.txt_pay_count_time);
        payPhone = (TextView) findViewById(R.id.pay_phone);
        payPhone.setOnClickListener(this);
        phonePayCount = (TextView) findViewById(R.id.phone_pay_count);
        photoPayPaper = (TextView) findViewById(R.id.photo_pay_paper);
        photoPayReal = (TextView) findViewById(R.id.photo_pay_real);
        txt_pay_service_type = (TextView) this.findViewById(R.id.txt_pay_service_type);
        txt_doctor_name = (TextView) this.findViewById(R.id.txt_doctor_name);
        txt_hospital_name = (TextView) this.findViewById(R.id.txt_hospital_name);
        rl_subscribe_date = (RelativeLayout) this.findViewById(R.id.rl_subscribe_date);
        txt_subscribe_date = (TextView) this.findViewById(R.id.txt_subscribe_date);
        txt_subscribe_time = (TextView) this.findViewById(R.id.txt_subscribe_time);
        layout_coupons = (LinearLayout) this.findViewById(R.id.layout_phone_pay_card);
        layout_coupons.setOnClickListener(this);
        tv_discountRemind = (TextView) this.findViewById(R.id.tv_discountRemind);
        pay_layout = (LinearLayout) this.findViewById(R.id.pay_layout);
        layout_pay_yue = (LinearLayout) this.findViewById(R.id.layout_pay_yue);
        layout_pay_yue.setOnClickListener(this);
        layout_pay_yue_notenough = (LinearLayout) this.findViewById(R.id.layout_pay_yue_notenough);

        findViewById(R.id.layout_pay_wx).setOnClickListener(this);
        findViewById(R.id.layout_pay_ali).setOnClickListener(this);
        findViewById(R.id.layout_pay_upay).setOnClickListener(this);
        mOrder_checkbox_yue = (CheckBox) this.findViewById(R.id.order_checkbox_yue);
        mOrderWx = (CheckBox) findViewById(R.id.order_checkbox_wx);
        mOrderAli = (CheckBox) findViewById(R.id.order_checkbox_ali);
        mOrderUpay = (CheckBox) findViewById(R.id.order_checkbox_upay);
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running while the screen may turn off. It is released
        // in onDestroy, so those two calls must stay paired.
        mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.getClass().getName());
        mWakeLock.acquire();
        // Shows the default 30 minutes at once, before the server's deadline arrives.
        showCountDown(mTimeOver);
        // Counts the payment deadline down once per second
        mTimer = new Timer();
        // The task runs on the Timer thread, so it only decrements and posts. The text is updated
        // by mHandler on the main thread.
        mTimerTask = new TimerTask() {
            public void run() {
                mTimeOver--;
                Message message = new Message();
                message.what = MSG_changeTime;
                mHandler.sendMessage(message);
            }
        };
        // First tick after one second, then every second until onDestroy cancels the timer.
        mTimer.schedule(mTimerTask, 1000, 1000);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, this.getResources().getColor(R.color.diet_person_hint));
    }

    @Override
    protected void initVariables() {
        // Both extras default to -1 when absent; the beans created below are the ones the getters
        // hand out.
        mPayFrom = this.getIntent().getIntExtra("payFrom", -1);
        mOrderId = getIntent().getIntExtra("orderId", -1);
        payConfirmBean = new PaySuccessBean();
        mPayInfoBean = new PayInfoBean();
        mPresenter = new MyDoctorPresenter(this);
        bean = new OrderQuiteBean();
        bean.setOrderId(mOrderId);
    }

    @Override
    protected void loadData() {
        // The reply arrives in onServerMessage under "HotlineOrderPayDetail", which triggers the
        // first freshView.
        mPresenter.getHotlineOrderPayDetail(requestHandler);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Messages passed here are ignored; user-facing text goes through ToastUtil instead.
     */
    @Override
    public void showMessage(String msg) {
    }

    /**
     * Recomputes the whole screen from mHotlineOrderPayDetail. It first clears every checkbox and
     * sets payType back to 0, so after a coupon change the user must choose a method again. The
     * pay button turns grey until then.
     */
    private void freshView() {
        mOrderWx.setChecked(false);
        mOrderAli.setChecked(false);
        mOrderUpay.setChecked(false);
        mOrder_checkbox_yue.setChecked(false);
        mPayInfoBean.setPayType(0);
        payPhone.setBackgroundColor(0xFF7E7D7D);
        double realPayPrice = 0;
        double couponValue = 0;
        double balance = 0;
        double price = 0;
        // Unparseable values fall back to 0, either through the getDouble default or because the
        // exception is swallowed.
        try {
            balance = StringUtil.getDouble(mHotlineOrderPayDetail.getBalance(), 0);
            price = StringUtil.getDouble(mHotlineOrderPayDetail.getOrderPrice(), 0);
        } catch (Exception e) {

        }
        // Real price by discount type. Empty or "0" pays the full price, "1" subtracts the coupon
        // total (100 minus 20 gives 80), "2" takes the server's real price, and "3" is 0. Any
        // other type leaves it at 0.
        if (TextUtils.isEmpty(mHotlineOrderPayDetail.getDiscountType()) || mHotlineOrderPayDetail.getDiscountType().equals("0")) {
            realPayPrice = price;
        } else if (mHotlineOrderPayDetail.getDiscountType().equals("1")) {
            couponValue = StringUtil.getDouble(mHotlineOrderPayDetail.getTotalFaceValue(), 0);
            realPayPrice = price - couponValue;
        } else if (mHotlineOrderPayDetail.getDiscountType().equals("2")) {
            realPayPrice = StringUtil.getDouble(mHotlineOrderPayDetail.getRealPrice(), 0);
        } else if (mHotlineOrderPayDetail.getDiscountType().equals("3")) {
            realPayPrice = 0;
        }
        mPayInfoBean.setOrderId(mOrderId);
        // Integer.valueOf throws NumberFormatException if the service type is not a decimal
        // number.
        mPayInfoBean.setServiceType(Integer.valueOf(mHotlineOrderPayDetail.getServiceType()));
        mPayInfoBean.setPrice((float) price);
        mPayInfoBean.setRealPrice(realPayPrice + "");
        mPayInfoBean.setCouponType(mHotlineOrderPayDetail.getDiscountType());
        mPayInfoBean.setCouponIdStr(mHotlineOrderPayDetail.getCouponIdStr());
        // Service type "1" is the phone service. The price is truncated to an int and stored as
        // minutes, so 99.9 becomes 99; other types store it as hours.
        if (mHotlineOrderPayDetail.getServiceType().equals("1")) {
            mPayInfoBean.setPhoneMins((int) price);
            txt_pay_service_type.setText("电话咨询 / 1次 / ¥" + mHotlineOrderPayDetail.getOrderPrice());
        } else {
            mPayInfoBean.setImHours((int) price);
            txt_pay_service_type.setText("图文咨询 / 1次 / ¥" + mHotlineOrderPayDetail.getOrderPrice());
        }
        txt_doctor_name.setText(mHotlineOrderPayDetail.getDoctorName());
        txt_hospital_name.setText("("+mHotlineOrderPayDetail.gethName()+")");
        // The appointment date row applies only to the phone service; the date and time texts are
        // still set either way.
        if (mHotlineOrderPayDetail.getServiceType().equals("1")) {
            rl_subscribe_date.setVisibility(View.VISIBLE);
        } else {
            rl_subscribe_date.setVisibility(View.GONE);
        }
        txt_subscribe_date.setText(mHotlineOrderPayDetail.getTaskDate() + "(" + mHotlineOrderPayDetail.getTaskWeek() + ")");
        txt_subscribe_time.setText(mHotlineOrderPayDetail.getTaskStartHour() + "-" + mHotlineOrderPayDetail.getTaskEndHour());
        tv_discountRemind.setText(mHotlineOrderPayDetail.getDiscountRemind());
        // With discount type "3" the methods are hidden and the button is turned blue at once.
        // onClick accepts payType 0 for that coupon type.
        if (mHotlineOrderPayDetail.getDiscountType().equals("3")) {
            pay_layout.setVisibility(View.GONE);
            payPhone.setBackgroundColor(0xFF6090F0);
        } else {
            pay_layout.setVisibility(View.VISIBLE);
            // The balance option is shown only when the balance covers the real price. A balance
            // of 50 against 80 shows the not-enough row instead.
            if (balance < realPayPrice) {
                layout_pay_yue.setVisibility(View.GONE);
                layout_pay_yue_notenough.setVisibility(View.VISIBLE);
            } else {
                layout_pay_yue.setVisibility(View.VISIBLE);
                layout_pay_yue_notenough.setVisibility(View.GONE);
            }
        }
        phonePayCount.setText("¥" + mHotlineOrderPayDetail.getOrderPrice());
        photoPayPaper.setText(mHotlineOrderPayDetail.getDiscountRemind());

        // The double is printed by concatenation, so 80 shows as "¥80.0".
        photoPayReal.setText("¥" + realPayPrice);
        mPayType = mPayInfoBean.getServiceType();
    }

    @Override
    public PayInfoBean getPayInfoBean() {
        // In debug configuration each call overwrites the bean's prices with 0.01. The change
        // stays in mPayInfoBean for any later read.
        if (GlobConfigUtils.debug) {
            mPayInfoBean.setPrice(0.01f);
            mPayInfoBean.setRealPrice("0.01");
        }
        return mPayInfoBean;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_title_set_image:
                finish();
                break;
            case R.id.home_title_message_text:
                showPopUpWindowHint(v);
                break;
            case R.id.pay_phone:
                // WeChat is refused unless its package is installed. payType 0 is refused unless
                // the coupon covers the whole price; otherwise the SDK parameters are requested.
                if (mPayInfoBean.getPayType() == 1 && !isWeixinAvilible(this)) {
                    ToastUtil.showShortToast(this, "请安装微信");
                } else if (mPayInfoBean.getPayType() == 0 && !"3".equals(mPayInfoBean.getCouponType())) {
                    ToastUtil.showShortToast(this, "请选择支付方式");
                } else {
                    mPresenter.getPayInfo(this.requestHandler);
                }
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
            case R.id.layout_phone_pay_card:
                // Checks the discount type of the latest detail reply. While it is "0", only the
                // reminder toast is shown.
                if (firstDiscountType.equals("0")) {
                    ToastUtil.showShortToast(SubmitOrderActivity.this, mHotlineOrderPayDetail.getDiscountRemind() + "");
                } else {
                    gotoSelectCouponActivity();
                }
                break;
            case R.id.layout_pay_yue:
                changePay(4);
                break;
            case R.id.order_cancel_no:
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                break;
            case R.id.order_cancel_yes:
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                // The popup is dismissed before the cancel request; the reply is handled under
                // "Orderquit" in onServerMessage.
                mPresenter.getOrderQuite(requestHandler);
                break;

            default:
                break;
        }
    }

    /**
     * Passes the detail bean and order id to coupon selection. The updated bean comes back in
     * onActivityResult under the same "mHotlineOrderPayDetail" key.
     */
    private void gotoSelectCouponActivity() {
        Intent intent = new Intent(SubmitOrderActivity.this, SelectCouponActivity.class);
        intent.putExtra("mHotlineOrderPayDetail", mHotlineOrderPayDetail);
        intent.putExtra("orderId", mPayInfoBean.getOrderId());
        startActivityForResult(intent, REQUEST_CODE_SelectCouponActivity);
    }

    /**
     * Service type 1 opens PaySuccessActivity and any other value opens the consult success
     * screen. finish removes this screen, so back does not return to a paid order.
     */
    private void gotoSuccessActivity() {
        Intent intent;
        if (mPayType == 1) {
            intent = new Intent(this, PaySuccessActivity.class);
        } else {
            intent = new Intent(this, PaySuccessConsultActivity.class);
        }
        intent.putExtra("orderId", mOrderId);
        intent.putExtra("serviceType", mPayType);
        intent.putExtra("payfrom", mPayFrom);
        startActivity(intent);
        finish();
    }

    /**
     * Makes the four checkboxes behave as a single choice by clearing all of them first. It
     * records the method and turns the pay button blue.
     */
    private void changePay(int type) {
        mOrderWx.setChecked(false);
        mOrderAli.setChecked(false);
        mOrderUpay.setChecked(false);
        mOrder_checkbox_yue.setChecked(false);
        if (type == 1) {
            mOrderWx.setChecked(true);
        } else if (type == 2) {
            mOrderAli.setChecked(true);
        } else if (type == 3) {
            mOrderUpay.setChecked(true);
        } else if (type == 4) {
            mOrder_checkbox_yue.setChecked(true);
        }
        mPayInfoBean.setPayType(type);
        payPhone.setBackgroundColor(0xFF6090F0);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent, as when coupon selection closes without setting a result, changes
        // nothing. A missing bean shows a toast, yet freshView still runs on the old bean and
        // clears the chosen method.
        if (requestCode == REQUEST_CODE_SelectCouponActivity) {
            if (data != null) {
                if (data.getSerializableExtra("mHotlineOrderPayDetail") != null) {
                    mHotlineOrderPayDetail = (HotlineOrderPayDetailBean) data.getSerializableExtra("mHotlineOrderPayDetail");
                } else {
                    ToastUtil.showShortToast(SubmitOrderActivity.this, "选择优惠券出现错误");
                }
                freshView();
            }
        } else {
            LogUtil.error("订单", "调用支付返回结果");
            if (data != null) {
                // The UnionPay result is read from "pay_result" as success, fail or cancel.
                String str = data.getExtras().getString("pay_result");
                if (str != null && str.equalsIgnoreCase("success")) {
                    if (data.hasExtra("result_data")) {
                        String result_data = data.getExtras().getString("result_data");
                        try {
                            // Both fields must be present before the result is sent for confirmation
                            JSONObject resultJson = new JSONObject(result_data);
                            resultJson.getString("sign");
                            resultJson.getString("data");
                            // The unparsed JSON string is what getBackBean hands over for
                            // confirmation. A missing field throws inside this try, so no
                            // confirmation request is sent.
                            payConfirmBean.setJsonData(result_data);
                            mPresenter.getPayBackUpay(this.requestHandler);
                        } catch (Exception e) {
                        }
                    }
                } else if (str.equalsIgnoreCase("fail")) {
                    ToastUtil.showShortToast(SubmitOrderActivity.this, " 支付失败！ ");
                } else if (str.equalsIgnoreCase("cancel")) {
                    ToastUtil.showShortToast(SubmitOrderActivity.this, " 你已取消了本次订单的支付！ ");
                }
            }
        }
    }

    /**
     * At zero or below, the screen closes only while it is the top activity of the task. The timer
     * keeps going below zero and re-checks each second, so a screen left in the background closes
     * once it is back on top.
     */
    public void showCountDown(long count) {
        if (count <= 0) {
            if (isForeground(this, "yzhl.com.hzd.doctor.view.impl.activity.SubmitOrderActivity")) {

                finish();
            }
        } else {
            // The seconds are formatted as HTML by TimeFormat and rendered with Html.fromHtml.
            String timeString = TimeFormat.formatMinutes(count);
            txtTimeCount.setText(Html.fromHtml(timeString));
        }
    }


    @Override
    protected void onStart() {
        // Registration is paired with the unregister in onStop, so WeChat result events posted
        // while the screen is stopped are not delivered to it.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent evnet) {
        int error = evnet.getErrCode();
        if (error == -2) {
            ToastUtil.showShortToast(SubmitOrderActivity.this, "微信支付失败");
        } else if (error == -1) {
            ToastUtil.showShortToast(SubmitOrderActivity.this, "微信支付失败");
        } else if (error == 0) {
            ToastUtil.showShortToast(SubmitOrderActivity.this, "微信支付成功");
            gotoSuccessActivity();
        }
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Cancelling the task and timer stops further posts to mHandler from a destroyed activity.
        // The wake lock taken in initViews is released here.
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mWakeLock.release();
        ProgressDialogUtil.closeDefalutProgerss();
        super.onDestroy();
    }

    @Override
    public PaySuccessBean getBackBean() {
        return payConfirmBean;
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there for messages from
     * the Timer and the Alipay thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALI_SDK_PAY:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    // Only result status "9000" goes on to confirmation; every other status shows
                    // the failure toast.
                    if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                        try {
                            // Trade numbers are read from the nested
                            // "alipay_trade_app_pay_response" object and stored before the
                            // confirmation request reads payConfirmBean. A JSONException is only
                            // logged, and no confirmation is sent.
                            JSONObject jsonObject = new JSONObject(resultInfo).getJSONObject("alipay_trade_app_pay_response");
                            String tradeNo = jsonObject.getString("trade_no");
                            String outTradeNo = jsonObject.getString("out_trade_no");
                            payConfirmBean.setOutTradeNo(outTradeNo);
                            payConfirmBean.setTradeNo(tradeNo);
                            mPresenter.getPayBackAli(requestHandler);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(SubmitOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case MSG_HotlineOrderPayDetail:
                    // Applies the server deadline and redraws the countdown at once, then rebuilds
                    // the price and pay options.
                    mTimeOver = mHotlineOrderPayDetail.getOrderOverTime();
                    Message timeMsg = new Message();
                    timeMsg.what = MSG_changeTime;
                    mHandler.sendMessage(timeMsg);
                    freshView();
                    break;
                case MSG_changeTime:
                    showCountDown(mTimeOver);
                default:
                    break;
            }
        }
    };

    @Override
    public OrderQuiteBean getOrderQuite() {
        return bean;
    }

    /**
     * Scans all installed packages for the WeChat package name and returns false when the list is
     * null or has no match.
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Cancel confirmation dialog whose two buttons route to onClick as order_cancel_yes and
     * order_cancel_no.
     */
    private void showPopUpWindowHint(View view) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_cancel_order, null);
        Button cancel_yes = (Button) contentView.findViewById(R.id.order_cancel_yes);
        cancel_yes.setOnClickListener(this);
        Button cancel_no = (Button) contentView.findViewById(R.id.order_cancel_no);
        cancel_no.setOnClickListener(this);

        TextView txtContent = (TextView) contentView.findViewById(R.id.txt_order_cancel_reason);
        String hintText = "确认取消此订单";
        txtContent.setText(hintText);
        // The background is dimmed to 0.52 alpha here and set back to 1 by the dismiss listener
        // below, so every way of closing the popup restores it.
        WindowAlpha.setBackGroundAlpha(0.52f, this);
        mPopupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        Point point = new Point();
        this.getWindowManager().getDefaultDisplay().getSize(point);
        int width = point.x;
        // The popup takes four fifths of the screen width, for example 864 pixels on a 1080-pixel
        // screen.
        mPopupWindow.setWidth(width * 4 / 5);

        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowAlpha.setBackGroundAlpha(1f, SubmitOrderActivity.this);
            }
        });
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Because outside touches are not passed through, a touch outside arrives here as
                // ACTION_OUTSIDE, and it is consumed by dismissing.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    mPopupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Compares the class name of the top activity of the first running task with className; a null
     * context, empty name or empty task list gives false.
     */
    private boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if (className.equals(cpn.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
