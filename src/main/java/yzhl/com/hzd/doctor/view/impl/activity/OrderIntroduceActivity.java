/*
 * Shows a server-hosted explanatory web page for one record inside a WebView. initVariables builds
 * the address from a base URL, the "recordId" intent extra and the request-header text. initViews
 * sets up the title bar and the WebView. loadData loads the address, so it depends on
 * initVariables having built sb first. The page is loaded again whenever an activity started from
 * here returns RESULT_OK.
 */
package yzhl.com.hzd.doctor.view.impl.activity;

import android.content.Context;
import android.content.Intent;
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
 * 说明
 */
public class OrderIntroduceActivity extends AbsActivity implements View.OnClickListener ,IView{
    private WebView webView;
    /**
     * Full page address. It stays null if building it throws, because the catch only prints the
     * stack trace.
     */
    private StringBuffer sb;
    private int mRecordId;
    private HomeTitleBar mHomeTitleBar;

    @Override
    public void onServerMessage(Message msg) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web);
        mHomeTitleBar = (HomeTitleBar) findViewById(R.id.title_bar);
        mHomeTitleBar.setTitleBarGround(R.drawable.title_backgroud_white);
        mHomeTitleBar.setTitleText("说明", 0xFF5A5A5A);
        mHomeTitleBar.setSettingImage(R.drawable.arr_left_blue);
        mHomeTitleBar.setOnSettingListener(this);
        webView = (WebView) findViewById(R.id.web_view);
        webView.setWebViewClient(new newWebViewClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setAppCacheEnabled(true);

        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
    }

    @Override
    protected void initVariables() {
        // A missing extra gives 0, so the address then ends in "?recordId=0" followed by the
        // header text.
        mRecordId = getIntent().getIntExtra("recordId",0);
        try{
            sb = new StringBuffer(Constant.URL.order_introduce);
            String header = HttpClient.getRequestHeaderForString(getContext());
            // The string from getRequestHeaderForString is appended exactly as returned, directly
            // after the recordId value, with no separator added here.
            sb.append("?recordId="+mRecordId)
                    .append(header);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void loadData() {
        webView.loadUrl(sb.toString());
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            // Both the title-bar image and the title-bar text close the page.
            case R.id.home_title_set_image:
            case R.id.home_title_message_text:
                finish();
                break;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Loads the same address again only when the returning activity reports RESULT_OK.
        if(resultCode == RESULT_OK){
            loadData();
        }
    }

    /**
     * The empty body swallows the system back key, so this page closes only through the title bar.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Keeps every followed link inside this WebView by loading it here and returning true.
     */
    private class newWebViewClient extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            LogUtil.error("url=", "" + url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL certificate error cancels the load, so such pages are not shown.
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

    }
}
