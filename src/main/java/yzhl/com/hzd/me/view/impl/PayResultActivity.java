/*
 * Shows the outcome of a balance top-up for the orderId that PayMoneyActivity passes in. loadData
 * asks the presenter for the result. onServerMessage stores the PayBalanceResultBean on a 200
 * "HotlineBalanceSuccess" reply and posts what=1 to the handler, which fills the coupon, amount
 * and pay-type views. Leaving through the button or the back key returns RESULT_OK, which makes
 * PayMoneyActivity finish itself as well.
 */
package yzhl.com.hzd.me.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.pub.business.bean.me.PayBalanceResultBean;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.screen.ProgressDialogUtil;

import yzhl.com.hzd.R;
import yzhl.com.hzd.doctor.bean.PayBalanceBean;
import yzhl.com.hzd.doctor.presenter.MyDoctorPresenter;
import yzhl.com.hzd.doctor.view.IPayBalanceResultView;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 * 充值结果
 */
public class PayResultActivity extends AbsActivity implements View.OnClickListener, IPayBalanceResultView {
    private HomeTitleBar rewardBar;
    private TextView payPhone;
    private Button btn_check;
    private PayBalanceBean mPayBalanceBean;
    private PayBalanceResultBean mPayBalanceResultBean;
    private TextView tv_fewCoupon;
    private TextView tv_couponMoney;
    private TextView tv_actuallyPaid;
    private TextView tv_payType;
    private MyDoctorPresenter mPresenter;
    /**
     * Only what=1 triggers updateUI. Other messages are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    updateUI();
                    break;
            }
        }
    };

    @Override
    public void onServerMessage(Message msg) {
        // The progress dialog closes on every reply before the server code is checked.
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            if (("HotlineBalanceSuccess").equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    // Replaces the empty bean created in initVariables. Views are then updated by
                    // way of the handler.
                    mPayBalanceResultBean = (PayBalanceResultBean) iResponseVO;
                    Message messagess = new Message();
                    messagess.what = 1;
                    handler.sendMessage(messagess);
                }
            }
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_result);
        rewardBar = (HomeTitleBar) findViewById(R.id.reward_bar);
        rewardBar.setTitleText("充值结果", 0xff5a5a5a);
        rewardBar.setTitleBarGround(R.drawable.title_backgroud_white);

        payPhone = (TextView) findViewById(R.id.pay_phone);
        payPhone.setOnClickListener(this);
        btn_check = (Button) findViewById(R.id.btn_check);
        btn_check.setOnClickListener(this);
        tv_fewCoupon = (TextView) findViewById(R.id.tv_fewCoupon);
        tv_couponMoney = (TextView) findViewById(R.id.tv_couponMoney);
        tv_actuallyPaid = (TextView) findViewById(R.id.tv_actuallyPaid);
        tv_payType = (TextView) findViewById(R.id.tv_payType);

    }

    @Override
    protected void initVariables() {
        // The presenter reads this orderId through getPayBalanceBean when loadData requests the
        // result.
        String orderId = getIntent().getStringExtra("orderId");
        mPayBalanceBean = new PayBalanceBean();
        mPayBalanceBean.setOrderId(orderId);
        mPayBalanceResultBean = new PayBalanceResultBean();
        mPresenter = new MyDoctorPresenter(this);
    }

    private void updateUI() {
        String couponMoney = mPayBalanceResultBean.getCouponMoney();
        String fewCoupon = mPayBalanceResultBean.getFewCoupon();
        // Appends the yuan unit, so an amount of 50 shows as "50元".
        String actuallyPaid = mPayBalanceResultBean.getActuallyPaid() + "元";
        String payType = mPayBalanceResultBean.getPayType();
        String String_payType = "";
        // Maps the server pay type "1", "2" or "3" to WeChat, Alipay or UnionPay. Any other value
        // leaves the label empty.
        if (payType.equals("1")) {
            String_payType = "微信";
        } else {
            if (payType.equals("2")) {
                String_payType = "支付宝";
            } else {
                if (payType.equals("3")) {
                    String_payType = "银联";
                }
            }
        }

        tv_fewCoupon.setText(couponMoney + "");
        tv_couponMoney.setText(fewCoupon + "");
        tv_actuallyPaid.setText(actuallyPaid + "");
        tv_payType.setText(String_payType + "");
        // The coupon button is hidden when fewCoupon is null or empty.
        if (TextUtils.isEmpty(fewCoupon)) {
            btn_check.setVisibility(View.GONE);
        }

    }

    @Override
    protected void loadData() {
        mPresenter.getPayBalanceResult(requestHandler);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // RESULT_OK lets PayMoneyActivity close under request code 666.
            case R.id.pay_phone:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.btn_check:
                // Opens the coupon list without finishing, so this screen is still there on
                // return.
                jumpcoupons();
                break;

        }
    }

    private void jumpcoupons() {
        Intent intent = new Intent(this, TicketActivity.class);
        startActivity(intent);

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public PayBalanceBean getPayBalanceBean() {
        return mPayBalanceBean;
    }


}
