/*
 * Loads the order through the presenter. On a 200 OrderInfo reply it shows the service time and
 * schedules the chat with the doctor. freshView keeps its Handler and Runnable in fields so the
 * order button can cancel the pending launch and open the chat itself, and either path finishes
 * this screen. mResponse also acts as the gate: the button does nothing and the back key works
 * only while it is null.
 */
package yzhl.com.hzd.doctor.view.impl.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.pub.business.response.doctor.OrderInfoResponse;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import yzhl.com.hzd.R;
import yzhl.com.hzd.doctor.bean.OrderInfoBean;
import yzhl.com.hzd.doctor.presenter.MyDoctorPresenter;
import yzhl.com.hzd.doctor.view.IOrderInfoView;
import yzhl.com.hzd.widget.HomeTitleBar;

/*
图文支付成功页：显示服务时间，稍后自动进入与医生的聊天
* */
public class PaySuccessConsultActivity extends AbsActivity implements View.OnClickListener, IOrderInfoView {

    private TextView tv_service_time;
    private Button btn_look_order;
    /**
     * Both stay null until freshView runs, so onClick checks mHandler before removing the
     * callback.
     */
    private Handler mHandler = null;
    private HomeTitleBar mHomeTitleBar;
    private Runnable mRunnable;
    private MyDoctorPresenter mPresenter;
    private OrderInfoBean mOrderBean;
    private int mOrderId,mPayfrom;
    private String mReason;
    private OrderInfoResponse mResponse;

    @Override
    public void onServerMessage(Message msg) {
        // Closed before any check, so the dialog also goes away for empty or error messages.
        ProgressDialogUtil.closeDefalutProgerss();

        if (msg.obj != null) {
            IResponseVO response1 = (IResponseVO) msg.obj;
            if ("OrderInfo".equals(response1.getServerCode())) {
                if (200 == response1.getStatus()) {
                    mResponse = (OrderInfoResponse) response1;
                    freshView();
                } else {
                    // Appending "" passes a String even when getMessage returns null, which then
                    // shows as "null".
                    ToastUtil.showShortToast(this, response1.getMessage() + "");
                }
            } else {
                ToastUtil.showShortToast(this, response1.getMessage() + "");
            }
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_success_consult);
        mHomeTitleBar = (HomeTitleBar) findViewById(R.id.title_bar);
        mHomeTitleBar.setTitleBarGround(R.drawable.title_backgroud_white);
        mHomeTitleBar.setTitleText("支付成功", 0xFF5A5A5A);
        mHomeTitleBar.setLeftImgIsVisiable(false);
        tv_service_time = (TextView) findViewById(R.id.tv_service_time);
        btn_look_order = (Button) findViewById(R.id.btn_look_order);
        btn_look_order.setOnClickListener(this);
    }

    @Override
    protected void initVariables() {
        mOrderId = getIntent().getIntExtra("orderId", -1);
        mOrderBean = new OrderInfoBean();
        mOrderBean.setOrderId(mOrderId);

        mPresenter = new MyDoctorPresenter(this);

        mPayfrom=getIntent().getIntExtra("payfrom",-1);
    }


    private void freshView() {
        String serviceStartTime = mResponse.getServiceStartTime();
        String serviceEndTime = mResponse.getServiceEndTime();
        // For example, "09:00" and "09:30" show as "09:00--09:30".
        tv_service_time.setText(serviceStartTime + "--" + serviceEndTime);

        mReason = mResponse.getReason();
        mHandler = new Handler();
        // The Runnable starts the chat 1500 ms later and then finishes this screen; the doctor id
        // gets a "D-" prefix, so doctorId 15 becomes "D-15".
        mRunnable = new Runnable() {
            @Override
            public void run() {
                ConversationActivity.startPrivateChat(PaySuccessConsultActivity.this, "D-" + mResponse.getDoctorId(),
                        mResponse.getDoctorName(),
                        "" + mPayfrom, "", mReason, mOrderId + "");
                PaySuccessConsultActivity.this.finish();
            }
        };

        mHandler.postDelayed(mRunnable, 1500);
    }


    @Override
    protected void loadData() {
        mPresenter.getOrderInfo(requestHandler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_look_order:
                if (mResponse == null) {
                    break;
                }
                if (mHandler != null) {
                    // Removing the pending Runnable keeps the delayed launch from opening a second
                    // chat after this one.
                    mHandler.removeCallbacks(mRunnable);
                }
                ConversationActivity.startPrivateChat(PaySuccessConsultActivity.this, "D-" + mResponse.getDoctorId(),
                        mResponse.getDoctorName(),
                        "" + mPayfrom, "", mReason, mOrderId + "");
                PaySuccessConsultActivity.this.finish();
                break;
            default:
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
    public OrderInfoBean getOrderInfo() {
        return mOrderBean;
    }

    @Override
    public void onBackPressed() {
        // 订单信息加载成功后此页面屏蔽返回键
        if (mResponse == null) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result closes this screen with RESULT_OK, whatever the request code.
        setResult(RESULT_OK);
        PaySuccessConsultActivity.this.finish();
    }
}
