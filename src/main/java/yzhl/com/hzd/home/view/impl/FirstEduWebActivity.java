package yzhl.com.hzd.home.view.impl;

import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.pub.net.helper.AuthorizationManager;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.secret.DES3D;

import yzhl.com.hzd.R;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 * Education H5 page (一到疏 chapter, 图文 article or test). The caller builds the whole address and
 * passes it as "url"; "isVideo" says it was opened from the video screen, "source" where the
 * content belongs (1 专业问答, 2 一到疏).
 */
public class FirstEduWebActivity extends AbsActivity implements View.OnClickListener {
    private WebView webView;
    private HomeTitleBar mTitleBar;
    private String mUrl;
    private boolean mIsVideo;
    private int mSource;

    @Override
    public void onServerMessage(Message msg) {
    }

    @Override
    protected void initVariables() {
        mUrl = getIntent().getStringExtra("url");
        mIsVideo = getIntent().getBooleanExtra("isVideo", false);
        mSource = getIntent().getIntExtra("source", 2);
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
        settings.setDatabaseEnabled(true);
    }

    /**
     * The "title" query parameter carries the DES3D-encrypted title. If it is missing or does not
     * decrypt, the title falls back to the section name.
     */
    private String getPageTitle() {
        String fallback = mSource == 1 ? "专业问答" : (mIsVideo ? "图文详情" : "一到疏");
        if (StringUtil.isNullOrEmpty(mUrl)) {
            return fallback;
        }
        try {
            String title = Uri.parse(mUrl).getQueryParameter("title");
            if (StringUtil.isNullOrEmpty(title)) {
                return fallback;
            }
            // The query decoder turns an unescaped '+' of the cipher text into a space.
            String plain = DES3D.decrypt(title.replace(' ', '+'), AuthorizationManager.defaultKey);
            return StringUtil.isNullOrEmpty(plain) ? fallback : plain;
        } catch (Exception e) {
            e.printStackTrace();
            return fallback;
        }
    }

    @Override
    protected void loadData() {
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
            handler.cancel();
        }
    }
}
