/*
 * Lets the user pick a tip amount and one of three payment channels (WeChat, Alipay, UnionPay),
 * has the presenter request an order, and starts the matching payment SDK with the parameters the
 * server returns. The chosen amount and channel live in mRewardBean, and channel confirmation data
 * lives in payConfirmBean; getRewardBean and getBackBean expose both through the view interfaces.
 * Server replies arrive in onServerMessage and are told apart by server code. Each channel reports
 * back differently: WeChat through an EventBus MessageEvent, Alipay through mHandler from a worker
 * thread, and UnionPay through onActivityResult. The Alipay and UnionPay results are sent back to
 * the server for confirmation before success is shown, and every success opens RewardSuccActivity
 * with the ids taken from the launch intent.
 */
package yzhl.com.hzd.doctor.view.impl.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.pub.business.bean.doctor.PayInforResponseBean;
import com.android.pub.business.response.doctor.PaySuccessResponse;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.java.WindowAlpha;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;
import com.jaeger.library.StatusBarUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import yzhl.com.hzd.R;
import yzhl.com.hzd.doctor.bean.MessageEvent;
import yzhl.com.hzd.doctor.bean.PaySuccessBean;
import yzhl.com.hzd.doctor.bean.RewardBean;
import yzhl.com.hzd.doctor.presenter.MyDoctorPresenter;
import yzhl.com.hzd.doctor.view.IGetPayBackView;
import yzhl.com.hzd.doctor.view.IRewardView;
import yzhl.com.hzd.home.Constant;
import yzhl.com.hzd.util.PayResult;
import yzhl.com.hzd.widget.HomeTitleBar;

public class RewardActivity extends AbsActivity implements View.OnClickListener,IRewardView,IGetPayBackView {

    private CheckBox mCbWx,mCbAli,mCbUpay;
    private Button mBtnPay2,mBtnPay5,mBtnPay10,mBtnPayOther;
    private RelativeLayout layoutPayWx,layoutPayAli,layoutPayUpay,layoutPhonePay;
    /**
     * Copied from the launch intent in initVariables; each is -1 when the extra is absent.
     */
    private int mDoctorId,mServiceType,mMessageId,mOrderId;
    private String mDoctorName;
    /**
     * Holds the chosen price and pay type. The pay_phone click treats a price of 0 or a pay type
     * of 0 as not yet chosen; pay types 1, 2 and 3 mean WeChat, Alipay and UnionPay.
     */
    private RewardBean mRewardBean;
    private TextView phonePayCount,photoPayReal, payPhone,photoPayPaper;
    private HomeTitleBar rewardBar;
    private PopupWindow mPopupWindow;
    private RadioButton phonePayWx;
    private EditText mEdtNumer;
    /**
     * The what value that tags the Alipay result message posted from the payment thread to
     * mHandler.
     */
    private static final int ALI_SDK_PAY = 1;
    private MyDoctorPresenter mPresenter;
    /**
     * Created and registered in initViews; onServerMessage uses it to hand the prepared request to
     * WeChat.
     */
    private IWXAPI api;
    //付款成功的信息
    private PaySuccessBean payConfirmBean;

    /**
     * Closes the progress dialog for every reply, including one with no payload, before looking at
     * the server code.
     */
    @Override
    public void onServerMessage(Message msg) {
        ProgressDialogUtil.closeDefalutProgerss();
        if(msg.obj != null){
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            // This reply carries the payment parameters for the chosen channel. The pay type is
            // read now, at reply time, so the branch follows whatever channel is selected when the
            // reply arrives.
            if("RongCloudIndexInfo".equals(iResponseVO.getServerCode())){
                if (200 == iResponseVO.getStatus()) {
                    final PayInforResponseBean bean = (PayInforResponseBean) iResponseVO;
                    int payType = mRewardBean.getPayType();
                    if (payType == 1){
                        PayReq req = new PayReq();
                        req.appId			= Constant.APP_ID;
                        req.partnerId		= bean.getPartnerId();
                        req.prepayId		= bean.getPrepayId();
                        req.nonceStr		= bean.getNonceStr();
                        // PayReq takes the timestamp as a string, so the numeric value is
                        // concatenated with an empty string.
                        req.timeStamp		= bean.getTimestamp()+"";
                        req.packageValue	= bean.getPackageStr();
                        req.sign			= bean.getSign();
                        // The WeChat outcome is handled in onMessageEvent, not here.
                        api.sendReq(req);
                    }else if (payType == 2){
                        // The Alipay SDK's payV2 blocks until the user finishes, so it runs on its
                        // own thread. Its result map goes to mHandler so it can be handled on the
                        // main thread.
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // 构造PayTask 对象
                                PayTask alipay = new PayTask(RewardActivity.this);
                                // 调用支付接口，获取支付结果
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
                    }else if (payType == 3){
                        // The UnionPay control reports its outcome through onActivityResult.
                        UPPayAssistEx.startPay(this, null, null, bean.getTn(), "00");
                    }
                }
            }else if ("Upay".equals(iResponseVO.getServerCode())){
                if (200 == iResponseVO.getStatus()) {
                    PaySuccessResponse response = (PaySuccessResponse) iResponseVO;
                    int isSuccess = response.getIsSuccess();
                    if (isSuccess == 1){
                        ToastUtil.showShortToast(RewardActivity.this,"支付成功");
                        RewardSuccActivity.openRewardSuccess(RewardActivity.this,mServiceType,mRewardBean.getPrice(),mDoctorId+"",mDoctorName,mMessageId,mOrderId);
                    }else if (isSuccess == 2){
                        ToastUtil.showShortToast(RewardActivity.this," 支付失败");
                    }
                }
            }else if ("AliPay".equals(iResponseVO.getServerCode())){
                if (200 == iResponseVO.getStatus()) {
                    PaySuccessResponse response = (PaySuccessResponse) iResponseVO;
                    int isSuccess = response.getIsSuccess();
                    if (isSuccess == 1){
                        ToastUtil.showShortToast(RewardActivity.this,"支付成功");
                        RewardSuccActivity.openRewardSuccess(RewardActivity.this,mServiceType,mRewardBean.getPrice(),mDoctorId+"",mDoctorName,mMessageId,mOrderId);
                    }else if (isSuccess == 2){
                        ToastUtil.showShortToast(RewardActivity.this," 支付失败");
                    }
                }
            }
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reward);


        // The WeChat API is set up before any view so it is ready by the time a payment reply can
        // arrive.
        api = WXAPIFactory.createWXAPI(this, Constant.APP_ID);
        api.registerApp(Constant.APP_ID);
        rewardBar = (HomeTitleBar) findViewById(R.id.reward_bar);
        // Reads mServiceType, so initVariables must already have run. Types 3 and 4 set the same
        // title, and any other type keeps the layout's title.
        if (mServiceType == 3) {
            rewardBar.setTitleText("略表心意", getResources().getColor(R.color.diet_person_title));
        }else if (mServiceType == 4){
            rewardBar.setTitleText("略表心意", getResources().getColor(R.color.diet_person_title));
        }
        // Taps on the title bar's back image reach onClick as home_title_set_image, which finishes
        // the activity.
        rewardBar.setOnSettingListener(this);
        rewardBar.setSettingImage(R.drawable.arr_left_blue);
        rewardBar.setTitleBarGround(R.drawable.title_backgroud_white);
        payPhone = (TextView) findViewById(R.id.pay_phone);
        payPhone.setOnClickListener(this);
        phonePayCount = (TextView) findViewById(R.id.phone_pay_count);
        photoPayReal = (TextView) findViewById(R.id.photo_pay_real);
        mBtnPay2 = (Button) findViewById(R.id.btn_pay_2);
        mBtnPay2.setOnClickListener(this);
        mBtnPay5 = (Button) findViewById(R.id.btn_pay_5);
        mBtnPay5.setOnClickListener(this);
        mBtnPay10 = (Button) findViewById(R.id.btn_pay_10);
        mBtnPay10.setOnClickListener(this);
        mBtnPayOther= (Button) findViewById(R.id.btn_pay_other);
        mBtnPayOther.setOnClickListener(this);
        layoutPayWx = (RelativeLayout) findViewById(R.id.layout_pay_wx);
        layoutPayWx.setOnClickListener(this);
        layoutPayAli = (RelativeLayout) findViewById(R.id.layout_pay_ali);
        layoutPayAli.setOnClickListener(this);
        layoutPayUpay = (RelativeLayout) findViewById(R.id.layout_pay_upay);
        layoutPayUpay.setOnClickListener(this);
        // The check boxes only show the selection. onClick on the surrounding layouts sets them so
        // that one of the three is checked.
        mCbWx = (CheckBox) findViewById(R.id.order_checkbox_wx);
        mCbAli = (CheckBox) findViewById(R.id.order_checkbox_ali);
        mCbUpay = (CheckBox) findViewById(R.id.order_checkbox_upay);

    }

    @Override
    protected void initVariables() {
        mDoctorId = getIntent().getIntExtra("doctorId",-1);
        mServiceType = getIntent().getIntExtra("serviceType",-1);
        mDoctorName = getIntent().getStringExtra("doctorName");
        mMessageId =getIntent().getIntExtra("messageId",-1);
        mOrderId = getIntent().getIntExtra("orderId",-1);
        // The bean is seeded with the intent ids so it carries them along with the later price and
        // pay type.
        mRewardBean = new RewardBean();
        mRewardBean.setServiceType(mServiceType);
        mRewardBean.setDoctorId(mDoctorId);
        mRewardBean.setOrderId(mOrderId);
        mPresenter = new MyDoctorPresenter(this);
        payConfirmBean = new PaySuccessBean();
    }

    @Override
    protected void loadData() {

    }

    /**
     * Handles the main screen's buttons and the buttons inside the custom-amount popup, which also
     * use this activity as their listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.home_title_set_image:
                finish();
                break;
            case R.id.pay_phone:
                // The amount is checked before the pay type, so with neither chosen only the
                // amount prompt is shown.
                if (mRewardBean.getPrice() == 0) {
                    ToastUtil.showShortToast(this,"请选择支付金额");
                }else if (mRewardBean.getPayType() == 0){
                    ToastUtil.showShortToast(this,"请选择支付类型");
                }else {
                    // The order request goes out only when both an amount and a channel are set.
                    mPresenter.setRewardNumber(requestHandler);
                }
                break;
            case R.id.layout_pay_wx:
                // Each channel row stores its pay type code and checks its own box while clearing
                // the other two.
                mRewardBean.setPayType(1);
                mCbWx.setChecked(true);
                mCbAli.setChecked(false);
                mCbUpay.setChecked(false);
                break;
            case R.id.layout_pay_ali:
                mRewardBean.setPayType(2);
                mCbWx.setChecked(false);
                mCbAli.setChecked(true);
                mCbUpay.setChecked(false);
                break;
            case R.id.layout_pay_upay:
                mRewardBean.setPayType(3);
                mCbWx.setChecked(false);
                mCbAli.setChecked(false);
                mCbUpay.setChecked(true);
                break;
            case R.id.btn_pay_2:
                // Each fixed amount highlights its button, writes the same text to both price
                // labels, and stores the whole-yuan value as the price.
                setBackColor(2);
                phonePayCount.setText("¥ 2.00");
                photoPayReal.setText("¥ 2.00");
                mRewardBean.setPrice(2);
                break;
            case R.id.btn_pay_5:
                setBackColor(5);
                phonePayCount.setText("¥ 5.00");
                photoPayReal.setText("¥ 5.00");
                mRewardBean.setPrice(5);
                break;
            case R.id.btn_pay_10:
                setBackColor(10);
                phonePayCount.setText("¥ 10.00");
                photoPayReal.setText("¥ 10.00");
                mRewardBean.setPrice(10);
                break;
            case R.id.btn_pay_other:
                // 50 is only the marker setBackColor uses for the Other button. No price is stored
                // until the popup's amount is accepted.
                setBackColor(50);
                showOtherNumber(view);
                break;
            case R.id.img_cancel_window:
                if (mPopupWindow != null){
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
                break;
            // Worked cases: "12" passes isNumeric and lies within 1 to 200, so the price becomes
            // 12.0 and the labels read "¥ 12". "0" passes isNumeric but fails the range check.
            // "3.5" fails isNumeric and gets the whole-number prompt. Empty input is caught first.
            case R.id.btn_oter_money:
                String inputNumb = mEdtNumer.getText().toString().trim();
                if (StringUtil.isNullOrEmpty(inputNumb)) {
                    ToastUtil.showShortToast(this, "请输入金额");
                }else if (isNumeric(inputNumb)){
                    if (Float.parseFloat(inputNumb) < 1 || Float.parseFloat(inputNumb) > 200) {
                        ToastUtil.showShortToast(this, "金额范围1~200");
                    }else{
                        // The price and labels change only while the popup is still open, and they
                        // change right after it is dismissed.
                        if (mPopupWindow != null){
                            mPopupWindow.dismiss();
                            mPopupWindow = null;
                            mRewardBean.setPrice(Float.parseFloat(inputNumb));
                            phonePayCount.setText("¥ "+inputNumb);
                            photoPayReal.setText("¥ "+inputNumb);
                        }
                    }
                }else{
                    ToastUtil.showShortToast(this,"请输入金额1-200的整数");
                }
                break;
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.diet_person_hint));
    }

    /**
     * Inflates a fresh popup layout, wires its buttons to onClick and dims the activity to 0.52
     * alpha. The popup is created and shown only when none is open.
     */
    private void showOtherNumber(View v){
        final View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_other_money,null);
        Button btnOtherMon = (Button) view.findViewById(R.id.btn_oter_money);
        btnOtherMon.setOnClickListener(this);
        View cancleWindow = view.findViewById(R.id.img_cancel_window);
        cancleWindow.setOnClickListener(this);
        mEdtNumer = (EditText) view.findViewById(R.id.edt_other_mon);
        WindowAlpha.setBackGroundAlpha(0.52f,this);

        if (mPopupWindow == null){
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            Point point = new Point();
            getWindowManager().getDefaultDisplay().getSize(point);
            int width = point.x;
            // The popup takes four fifths of the screen width; on a 1080-pixel-wide display that
            // is 864 pixels.
            mPopupWindow.setWidth(width * 4 / 5);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(false);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(100));
            mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Every dismissal restores full alpha and clears mPopupWindow, so the next Other tap
            // builds a new popup.
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowAlpha.setBackGroundAlpha(1f, RewardActivity.this);
                    mPopupWindow = null;
                }
            });
            // A touch outside the popup closes it and consumes the event. Other touches go on to
            // the popup as usual.
            mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        mPopupWindow.dismiss();
                        mPopupWindow = null;
                        return true;
                    }
                    return false;
                }
            });
            mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public Context getContext() {
        return RewardActivity.this;
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public RewardBean getRewardBean() {
        return mRewardBean;
    }

    @Override
    public PaySuccessBean getBackBean() {
        return payConfirmBean;
    }

    /**
     * Created on the main thread, so the Alipay result posted from the payment thread is handled
     * there. Only ALI_SDK_PAY messages are acted on.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALI_SDK_PAY:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 返回码中 为 9000 代表 支付成功
                     */
                    /** 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。 */
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only the status "9000" counts as paid. The trade numbers from the reply JSON
                    // go into payConfirmBean before the presenter is asked to confirm the payment
                    // with the server.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        try {
                            JSONObject result = new JSONObject(resultInfo);
                            JSONObject alipay_trade_app_pay_response = result.getJSONObject("alipay_trade_app_pay_response");
                            String trade_no = alipay_trade_app_pay_response.getString("trade_no");
                            String out_trade_no = alipay_trade_app_pay_response.getString("out_trade_no");
                            payConfirmBean.setOutTradeNo(out_trade_no);
                            payConfirmBean.setTradeNo(trade_no);
                            mPresenter.getPayBackAli(requestHandler);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(RewardActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        };
    };

    /**
     * Receives the UnionPay control's result. When data is null it returns at once without any
     * message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /*************************************************
         * 处理银联手机支付控件返回的支付结果
         ************************************************/
        if (data == null) {
            return;
        }

        /*
         * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
         */
        String str = data.getExtras().getString("pay_result");

        // Only when result_data exists and holds both sign and data does the raw JSON go into
        // payConfirmBean for server confirmation. getString throws when either field is missing,
        // which skips the confirmation silently.
        if (str.equalsIgnoreCase("success")) {
            if (data.hasExtra("result_data")) {// 结果result_data为成功时，去商户后台查询一下再展示成功
                String result_data = data.getExtras().getString("result_data");
                try {
                    JSONObject resultJson = new JSONObject(result_data);
                    // 结果中须含有 sign 和 data 字段
                    resultJson.getString("sign");
                    resultJson.getString("data");
                    payConfirmBean.setJsonData(result_data);
                    mPresenter.getPayBackUpay(requestHandler);
                } catch (Exception e) {
                }
            }

        } else if (str.equalsIgnoreCase("fail")) {
            ToastUtil.showShortToast(RewardActivity.this," 支付失败！ ");
        } else if (str.equalsIgnoreCase("cancel")) {
            ToastUtil.showShortToast(RewardActivity.this," 你已取消了本次订单的支付！ ");
        }
    }

    //微信支付，结束后相关操作在下面
    @Override
    protected void onStart() {
        // The subscription lasts only between onStart and onStop. A MessageEvent posted while this
        // activity is stopped is not delivered to onMessageEvent.
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. errCode 0 counts as success and goes straight to the success screen
     * with no server confirmation, and any other code shows a failure toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        int errCode = event.getErrCode();
        if (errCode == 0) {
            ToastUtil.showShortToast(this,"支付成功");
            RewardSuccActivity.openRewardSuccess(RewardActivity.this,mServiceType,mRewardBean.getPrice(),mDoctorId+"",mDoctorName,mMessageId,mOrderId);
        }else{
            ToastUtil.showShortToast(this,"支付失败");
        }
    }

    /**
     * Resets all four amount buttons, then highlights the one matching index (2, 5, 10, or 50 for
     * Other). Any other value leaves all four reset.
     */
    public void setBackColor(int index){
        mBtnPay2.setBackgroundResource(R.drawable.btn_choice_money);
        mBtnPay5.setBackgroundResource(R.drawable.btn_choice_money);
        mBtnPay10.setBackgroundResource(R.drawable.btn_choice_money);
        mBtnPayOther.setBackgroundResource(R.drawable.btn_choice_money);
        if (index == 2){
            mBtnPay2.setBackgroundResource(R.drawable.doctor_judge_red);
        }else if (index == 5){
            mBtnPay5.setBackgroundResource(R.drawable.doctor_judge_red);
        }else if (index == 10){
            mBtnPay10.setBackgroundResource(R.drawable.doctor_judge_red);
        }else if (index == 50){
            mBtnPayOther.setBackgroundResource(R.drawable.doctor_judge_red);

        }
    }

    /**
     * The extra keys must match those read in initVariables.
     */
    public static void openRewardActivity(Context context, int doctorId, String doctorName , int serviceType, int messageId,int orderId){
        Intent intent = new Intent(context,RewardActivity.class);
        intent.putExtra("doctorId",doctorId);
        intent.putExtra("serviceType",serviceType);
        intent.putExtra("doctorName",doctorName);
        intent.putExtra("messageId",messageId);
        intent.putExtra("orderId",orderId);
        context.startActivity(intent);
    }

    /**
     * Matches only strings made entirely of the digits 0 to 9, so decimals and signs are rejected.
     * The empty string also matches, which is why the caller checks for empty input first.
     */
    public static boolean isNumeric(String str){
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

}
