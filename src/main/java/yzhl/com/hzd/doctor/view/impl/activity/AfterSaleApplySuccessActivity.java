/*
 * Confirmation screen shown after an after-sale request, built from the
 * AfterSaleApplySuccessResponse passed in the intent. initViews reads that response, so it relies
 * on initVariables having loaded it first. The apply type picks the labels and the button target:
 * 3 is a refund, 2 a pending re-booking, and any other value a completed re-booking. Types 2 and 3
 * open the after-sale detail screen, and other types open the order detail screen. When either
 * screen returns, this screen closes with RESULT_OK.
 */
package yzhl.com.hzd.doctor.view.impl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.pub.business.response.doctor.AfterSaleApplySuccessResponse;
import com.android.pub.ui.AbsActivity;

import yzhl.com.hzd.R;
import yzhl.com.hzd.widget.HomeTitleBar;

public class AfterSaleApplySuccessActivity extends AbsActivity implements View.OnClickListener {

    private HomeTitleBar mHomeTitleBar;
    private TextView tv_apply_time, tv_apply_type, tv_reSubscribe;
    private Button btn_sure;
    private AfterSaleApplySuccessResponse mAfterSaleApplySuccessResponse;
    /**
     * Copied from the response and passed on to both detail screens.
     */
    private int mOrderId, mAfterSaleId;
    private LinearLayout ll_reSubscribe;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_after_sale_apply_success);
        mHomeTitleBar = (HomeTitleBar) findViewById(R.id.title_bar);
        mHomeTitleBar.setTitleBarGround(R.drawable.title_backgroud_white);
        mHomeTitleBar.setTitleText("提交成功", 0xFF5A5A5A);
        mHomeTitleBar.setLeftText("关闭", 0xFF5A5A5A);
        // Clicks on the left "关闭" (close) text reach onClick, which handles them in the
        // home_title_left_text case.
        mHomeTitleBar.setLeftTextListener(this);

        ll_reSubscribe = (LinearLayout) findViewById(R.id.ll_reSubscribe);
        tv_apply_time = (TextView) findViewById(R.id.tv_apply_time);
        tv_apply_type = (TextView) findViewById(R.id.tv_apply_type);
        tv_reSubscribe = (TextView) findViewById(R.id.tv_reSubscribe);
        btn_sure = (Button) findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(this);

        int applyType = mAfterSaleApplySuccessResponse.getApplyType();

        // Refund: shows the refund label, a "查看申请单" (view application) button, and hides the
        // re-booking note.
        if (applyType == 3) {

            tv_apply_time.setText("" + mAfterSaleApplySuccessResponse.getApplyDate());
            tv_apply_type.setText("退款");
            btn_sure.setText("查看申请单");
            ll_reSubscribe.setVisibility(View.GONE);

        } else if (applyType == 2) {

            tv_apply_time.setText("" + mAfterSaleApplySuccessResponse.getApplyDate());
            tv_apply_type.setText("重新预约");
            btn_sure.setText("查看申请单");
            ll_reSubscribe.setVisibility(View.VISIBLE);
            tv_reSubscribe.setText("申请已提交，请耐心等待！");

        } else {

            tv_apply_time.setText("" + mAfterSaleApplySuccessResponse.getApplyDate());
            tv_apply_type.setText("重新预约");
            btn_sure.setText("查看订单");
            ll_reSubscribe.setVisibility(View.VISIBLE);
            tv_reSubscribe.setText("重新预约成功");
        }
    }

    @Override
    protected void initVariables() {

        // If the extra is missing this is null, and the next line throws NullPointerException.
        mAfterSaleApplySuccessResponse = (AfterSaleApplySuccessResponse) getIntent().getSerializableExtra("AfterSaleApplySuccessResponse");
        mOrderId = mAfterSaleApplySuccessResponse.getOrderId();
        mAfterSaleId = mAfterSaleApplySuccessResponse.getAfterSaleId();
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_sure:
                // This uses the same type test as initViews, so the button's target always matches
                // its label.
                int applyType = mAfterSaleApplySuccessResponse.getApplyType();
                if (applyType == 3 || applyType == 2) {
                    gotoAfterSaleDetailActivity();
                } else {
                    gotoOrderDetailActivity();
                }
                break;
            case R.id.home_title_left_text:
                // Closing reports RESULT_OK, the same result as returning from a detail screen.
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onServerMessage(Message msg) {

    }

    /**
     * The request and result codes are not checked, so returning from either detail screen, with
     * any result, closes this screen with RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(RESULT_OK);
        finish();
    }

    private void gotoOrderDetailActivity() {
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("orderId", mOrderId);
        intent.putExtra("afterSaleId", mAfterSaleId);
        // Started for a result so that its return reaches onActivityResult and closes this screen.
        startActivityForResult(intent, 100);
    }

    private void gotoAfterSaleDetailActivity() {
        Intent intent = new Intent(this, AfterSaleDetailActivity.class);
        intent.putExtra("orderId", mOrderId);
        intent.putExtra("afterSaleId", mAfterSaleId);
        startActivityForResult(intent, 200);
    }
}
