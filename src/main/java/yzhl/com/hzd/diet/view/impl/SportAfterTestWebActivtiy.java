/*
 * Shows the post-exercise self-test page in a WebView. initVariables builds the start URL from
 * Constant.URL.sport_after_test, the recordId extra and the request header string, and loadData
 * loads that URL. Because of this, both initViews, which creates the WebView, and initVariables,
 * which builds the URL, must have run before loadData. When the page navigates to any other URL,
 * the title changes and the hidden "关闭" text appears; tapping that text opens
 * SportWeekPlanActivtiy with the week passed in. Back presses are ignored, and any RESULT_OK
 * return reloads the start page.
 */
package yzhl.com.hzd.diet.view.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.pub.business.view.IView;
import com.android.pub.net.HttpClient;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.screen.LogUtil;

import yzhl.com.hzd.R;
import yzhl.com.hzd.home.Constant;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 * Title:运动后自测
 */
public class SportAfterTestWebActivtiy extends AbsActivity implements View.OnClickListener, IView {

    private HomeTitleBar mHomeTitleBar;
    private WebView webView;
    /**
     * Defaults to 0 when the caller supplies no recordId extra.
     */
    private int mRecordId;
    /**
     * Defaults to 1 when the caller supplies no currentWeek extra; it is only forwarded to the
     * week plan screen.
     */
    private int mCurrentWeek;
    /**
     * Holds the start URL; it is used both to load the page and to tell the start page apart from
     * later pages.
     */
    private StringBuffer sb;

    @Override
    public void onServerMessage(Message msg) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web);

        mHomeTitleBar = (HomeTitleBar) findViewById(R.id.title_bar);

        mHomeTitleBar.setTitleBarGround(R.drawable.title_backgroud_white);
        mHomeTitleBar.setTitleText("运动后自测", Color.parseColor("#5a5a5a"));
        mHomeTitleBar.setLeftImgIsVisiable(false);
        mHomeTitleBar.setRightText("关闭", Color.parseColor("#5a5a5a"));
        mHomeTitleBar.setOnMessageTextViewListener(this);
        // The close text stays hidden until the WebView leaves the start URL, so the user cannot
        // skip the test from the first page.
        mHomeTitleBar.setRightTextViewVisibility(View.GONE);

        webView = (WebView) findViewById(R.id.web_view);
        webView.setWebViewClient(new newWebViewClient());
        final WebSettings settings = webView.getSettings();
        // The page's scripts need JavaScript, DOM storage and web database access to run.
        settings.setJavaScriptEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
    }

    @Override
    protected void initVariables() {
        mRecordId = getIntent().getIntExtra("recordId", 0);
        mCurrentWeek = getIntent().getIntExtra("currentWeek", 1);

        try {
            sb = new StringBuffer(Constant.URL.sport_after_test);
            String header = HttpClient.getRequestHeaderForString(getContext());
            // The header string is appended right after the recordId value with no separator of
            // its own. For example, recordId 12 gives base + "?recordId=12" + header.
            sb.append("?recordId=" + mRecordId).append(header);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void loadData() {
        // onActivityResult also calls this method, which reloads the start URL.
        webView.loadUrl(sb.toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_title_set_image:
                finish();
                break;
            case R.id.home_title_message_text:
                gotoSportWeekPlanActivtiy();
                break;
        }
    }

    private void gotoSportWeekPlanActivtiy() {
        // The week received in the launch intent is handed on, so the plan screen opens on the
        // same week.
        Intent intent = new Intent(SportAfterTestWebActivtiy.this, SportWeekPlanActivtiy.class);
        intent.putExtra("currentWeek", mCurrentWeek);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so a RESULT_OK from any launched screen reloads the
        // test page.
        if (resultCode == RESULT_OK) {
            loadData();
        }
    }

    private class newWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL in this same WebView and returning true keeps navigation inside the
            // activity instead of handing it to another app.
            view.loadUrl(url);
            LogUtil.error("url=", "" + url);
            // The whole URL string is compared, so any difference from the start URL, even in the
            // query alone, counts as leaving it. That switches the title to "运动结果" and shows the
            // close text.
            if (!url.equals("" + sb.toString())) {
                mHomeTitleBar.setTitleText("运动结果", Color.parseColor("#5a5a5a"));
                mHomeTitleBar.setRightTextViewVisibility(View.VISIBLE);
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // On any certificate error the load is cancelled, so the page stays unloaded rather
            // than proceeding.
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    // Back navigation is disabled on this page.
    @Override
    public void onBackPressed() {
    }
}
