package yzhl.com.hzd.message.view.impl;

import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.pub.ui.AbsActivity;
import com.android.pub.util.java.StringUtil;

import yzhl.com.hzd.R;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 * Shows the H5 page a message points to (关键周知识, 任务调研): extras "title" and "url".
 */
public class WeekInfoActivity extends AbsActivity implements View.OnClickListener {
    private WebView webView;
    private String mTitle;
    private String mUrl;

    @Override
    public void onServerMessage(Message msg) {
    }

    @Override
    protected void initVariables() {
        mTitle = getIntent().getStringExtra("title");
        mUrl = getIntent().getStringExtra("url");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web);
        HomeTitleBar titleBar = (HomeTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleBarGround(R.drawable.title_backgroud_white);
        titleBar.setTitleText(mTitle == null ? "" : mTitle, 0xFF5A5A5A);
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
        // A message without an address leaves the page blank.
        if (!StringUtil.isNullOrEmpty(mUrl)) {
            webView.loadUrl(mUrl);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_title_set_image:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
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
            // 证书校验失败时不继续加载
            handler.cancel();
        }
    }
}
