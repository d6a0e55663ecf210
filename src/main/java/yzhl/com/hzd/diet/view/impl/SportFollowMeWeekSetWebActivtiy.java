/*
 * Shows the recommended-sport weekly settings web page in a JavaScript-enabled WebView and reports
 * RESULT_OK to the caller when the work is done. initVariables builds the URL from
 * Constant.URL.sport_recommend_set, a "?test=test" query and the request-header string. loadData
 * opens that URL, and it runs again whenever an activity started from here returns OK. The page
 * ends the screen by calling buildSettingWeekPlan on the bridge object registered as "jsObject";
 * the title-bar arrow ends it the same way.
 */
package yzhl.com.hzd.diet.view.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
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

public class SportFollowMeWeekSetWebActivtiy extends AbsActivity implements View.OnClickListener, IView {
    private HomeTitleBar mHomeTitleBar;
    private WebView webView;
    /**
     * Full page URL assembled in initVariables and read by every loadData call.
     */
    private StringBuffer sb ;

    @Override
    public void onServerMessage(Message msg) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web);
        mHomeTitleBar = (HomeTitleBar) findViewById(R.id.title_bar);
        mHomeTitleBar.setTitleBarGround(R.drawable.title_backgroud_blue);
        mHomeTitleBar.setTitleText("设置--推荐运动");
        mHomeTitleBar.setSettingImage(R.drawable.arr_left_white);
        mHomeTitleBar.setOnSettingListener(this);

        webView= (WebView) findViewById(R.id.web_view);
        //设置Web视图
        webView.setWebViewClient(new newWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);//支持js
        WebSettings webSetting = webView.getSettings();
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);

        // 使此类提供的后的java 方法可以被js 访问
        webView.addJavascriptInterface(new jsObject(), "jsObject");


    }

    @Override
    protected void initVariables() {
        try {
            sb = new StringBuffer(Constant.URL.sport_recommend_set);
            String header = HttpClient.getRequestHeaderForString(getContext());
            // The header string is appended directly after the fixed query, so whatever it holds
            // becomes part of the query string.
            sb.append("?test=test").append(header);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void loadData() {
        webView.loadUrl(sb.toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.home_title_set_image:
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * Left empty so the system back key does nothing; only the title-bar arrow or the page's
     * bridge call closes the screen.
     */
    @Override
    public void onBackPressed() {}

    @Override
    public Context getContext() {
        return SportFollowMeWeekSetWebActivtiy.this;
    }

    @Override
    public void showMessage(String msg) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            loadData();
        }
    }

    /**
     * 默认打开网页的方式
     */
    private class newWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            LogUtil.error("url=", "" + url);
            return true;
        }
        @Override
      public void onReceivedSslError(WebView view, SslErrorHandler handler,SslError error) { //证书校验失败时不继续加载
        // Cancelling stops the page load whenever certificate validation fails.
        handler.cancel();
      }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Returning null lets the WebView fetch every resource itself, without interception.
            WebResourceResponse response = null;
            return response;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
    /**
     * 由js调用的java方法
     *
     */
    class jsObject {
        @JavascriptInterface
        public void buildSettingWeekPlan() {
            // Gives the same OK result as the title-bar arrow, so the caller reacts the same way
            // to either exit.
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
