package yzhl.com.hzd.widget;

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

/**
 * A screen showing one H5 page (activity_web) under the white title bar with the back arrow.
 * Links open inside the page. Subclasses give the address and the title.
 */
public abstract class WebPageActivity extends AbsActivity implements View.OnClickListener {
    protected HomeTitleBar mTitleBar;
    protected WebView webView;

    @Override
    public void onServerMessage(Message msg) {
    }

    /** The address loadData opens; an empty one leaves the page blank. */
    protected abstract String getPageUrl();

    /** The text of the title bar. */
    protected abstract String getPageTitle();

    /** Whether the page gets the web database besides DOM storage. */
    protected boolean isDatabaseEnabled() {
        return true;
    }

    /** Whether the back key first goes back in the page's history. */
    protected boolean isBackInPage() {
        return false;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web);
        mTitleBar = (HomeTitleBar) findViewById(R.id.title_bar);
        mTitleBar.setTitleBarGround(R.drawable.title_backgroud_white);
        mTitleBar.setTitleText(getPageTitle(), 0xFF5A5A5A);
        mTitleBar.setSettingImage(R.drawable.arr_left_blue);
        mTitleBar.setOnSettingListener(this);

        webView = (WebView) findViewById(R.id.web_view);
        webView.setWebViewClient(new InnerWebViewClient());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        if (isDatabaseEnabled()) {
            settings.setDatabaseEnabled(true);
        }
    }

    @Override
    protected void loadData() {
        String url = getPageUrl();
        if (!StringUtil.isNullOrEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_title_set_image:
                onTitleBack();
                break;
        }
    }

    /** The title bar's back arrow. */
    protected void onTitleBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        if (isBackInPage() && webView != null && webView.canGoBack()) {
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
