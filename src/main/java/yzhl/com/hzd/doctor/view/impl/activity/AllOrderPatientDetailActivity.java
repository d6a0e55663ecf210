package yzhl.com.hzd.doctor.view.impl.activity;

import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.pub.net.HttpClient;
import com.android.pub.ui.AbsActivity;

import yzhl.com.hzd.R;
import yzhl.com.hzd.home.Constant;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 * 患者信息 of an order, as an H5 page: extra "orderId". OrderDetailActivity reloads when this
 * screen returns.
 */
public class AllOrderPatientDetailActivity extends AbsActivity implements View.OnClickListener {
    private WebView webView;
    private int mOrderId;
    private String mUrl;

    @Override
    public void onServerMessage(Message msg) {
    }

    @Override
    protected void initVariables() {
        mOrderId = getIntent().getIntExtra("orderId", 0);
        mUrl = Constant.URL.order_call_detail_patient + "?orderId=" + mOrderId
                + HttpClient.getRequestHeaderForString(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web);
        HomeTitleBar titleBar = (HomeTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleBarGround(R.drawable.title_backgroud_white);
        titleBar.setTitleText("患者信息", 0xFF5A5A5A);
        titleBar.setSettingImage(R.drawable.arr_left_blue);
        titleBar.setOnSettingListener(this);

        webView = (WebView) findViewById(R.id.web_view);
        webView.setWebViewClient(new InnerWebViewClient());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
    }

    @Override
    protected void loadData() {
        webView.loadUrl(mUrl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_title_set_image:
                finish();
                break;
        }
    }

    private class InnerWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    }
}
