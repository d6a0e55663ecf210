package yzhl.com.hzd.doctor.view.impl.activity;

import com.android.pub.net.HttpClient;

import yzhl.com.hzd.home.Constant;
import yzhl.com.hzd.widget.WebPageActivity;

/**
 * 患者信息 of an order, as an H5 page: extra "orderId". OrderDetailActivity reloads when this
 * screen returns.
 */
public class AllOrderPatientDetailActivity extends WebPageActivity {
    private int mOrderId;
    private String mUrl;

    @Override
    protected void initVariables() {
        mOrderId = getIntent().getIntExtra("orderId", 0);
        mUrl = Constant.URL.order_call_detail_patient + "?orderId=" + mOrderId
                + HttpClient.getRequestHeaderForString(this);
    }

    @Override
    protected String getPageUrl() {
        return mUrl;
    }

    @Override
    protected String getPageTitle() {
        return "患者信息";
    }
}
