package yzhl.com.hzd.home.view.impl;

import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.pub.net.HttpClient;
import com.android.pub.net.helper.AuthorizationManager;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.secret.DES3D;

import yzhl.com.hzd.R;
import yzhl.com.hzd.home.Constant;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 * One risk questionnaire, answered on the test page: extras "answerId" (the questionnaire),
 * "isAnswer" (1 answered, so the page shows the result) and "name" (the title). RiskRatioActivity
 * reloads its list whenever this screen closes.
 */
public class FirstRiskActivity extends AbsActivity implements View.OnClickListener {
    private WebView webView;
    private String mAnswerId;
    private int mIsAnswer;
    private String mName;
    private StringBuffer sb;

    @Override
    public void onServerMessage(Message msg) {
    }

    @Override
    protected void initVariables() {
        mAnswerId = getIntent().getStringExtra("answerId");
        mIsAnswer = getIntent().getIntExtra("isAnswer", 0);
        mName = getIntent().getStringExtra("name");
        // Same form as the education test: base?examId=..&title=<encrypted>&wifi=1 + header.
        sb = new StringBuffer(Constant.URL.EDU_TESTS);
        sb.append("?examId=").append(mAnswerId);
        sb.append("&isAnswer=").append(mIsAnswer);
        sb.append("&title=");
        try {
            sb.append(DES3D.encrypt(mName == null ? "" : mName, AuthorizationManager.defaultKey));
        } catch (Exception e) {
            e.printStackTrace();
        }
        sb.append("&wifi=").append(1);
        sb.append(HttpClient.getRequestHeaderForString(this));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web);
        HomeTitleBar titleBar = (HomeTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleBarGround(R.drawable.title_backgroud_white);
        titleBar.setTitleText(mName == null ? "风险评测" : mName, 0xFF5A5A5A);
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
        webView.loadUrl(sb.toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_title_set_image:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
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
