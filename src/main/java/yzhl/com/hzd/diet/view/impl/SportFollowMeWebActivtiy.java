package yzhl.com.hzd.diet.view.impl;

import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.pub.net.HttpClient;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.java.StringUtil;

import yzhl.com.hzd.R;
import yzhl.com.hzd.home.Constant;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 * Without extras: the 伴随运动 说明 page. With "newurl" (a link a topic page opens): that page, titled
 * with the page's own title. A relative link is taken under the portal address.
 */
public class SportFollowMeWebActivtiy extends AbsActivity implements View.OnClickListener {
    private HomeTitleBar mHomeTitleBar;
    private WebView webView;
    private String mNewUrl;
    private String mUrl;

    @Override
    public void onServerMessage(Message msg) {
    }

    @Override
    protected void initVariables() {
        mNewUrl = getIntent().getStringExtra("newurl");
        if (StringUtil.isNullOrEmpty(mNewUrl)) {
            mUrl = Constant.URL.sport_follow_tips + "?test=test" + HttpClient.getRequestHeaderForString(this);
        } else if (mNewUrl.startsWith("http")) {
            mUrl = mNewUrl;
        } else {
            mUrl = Constant.URL.BASE_URL + (mNewUrl.startsWith("/") ? mNewUrl.substring(1) : mNewUrl);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web);
        mHomeTitleBar = (HomeTitleBar) findViewById(R.id.title_bar);
        mHomeTitleBar.setTitleBarGround(R.drawable.title_backgroud_white);
        mHomeTitleBar.setTitleText(StringUtil.isNullOrEmpty(mNewUrl) ? "说明" : "", 0xFF5A5A5A);
        mHomeTitleBar.setSettingImage(R.drawable.arr_left_blue);
        mHomeTitleBar.setOnSettingListener(this);

        webView = (WebView) findViewById(R.id.web_view);
        webView.setWebViewClient(new InnerWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!StringUtil.isNullOrEmpty(mNewUrl) && title != null) {
                    mHomeTitleBar.setTitleText(title, 0xFF5A5A5A);
                }
            }
        });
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
            handler.cancel();
        }
    }
}
