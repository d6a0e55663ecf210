/*
 * Shows a feature page in a WebView, loaded from the "url" extra. JavaScript and DOM storage are
 * on, and caching is off so the page is always fetched fresh. A progress dialog covers the load
 * until onPageFinished closes it. The visit is recorded with PageService.insert when the activity
 * is created and updated on every pause.
 */
package yzhl.com.hzd.home.view.impl;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.pub.ui.AbsActivity;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.jaeger.library.StatusBarUtil;

import yzhl.com.hzd.R;
import yzhl.com.hzd.patientapp.controller.PageService;
import yzhl.com.hzd.widget.HomeTitleBar;

public class HomeBannerActivity extends AbsActivity implements View.OnClickListener {
    private WebView mWebview;
    private String url;
    @Override
    public void onServerMessage(Message msg) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_banner);
        HomeTitleBar titleBar = (HomeTitleBar) findViewById(R.id.home_banner_bar);
        titleBar.setTitleText("项目特色", getResources().getColor(R.color.diet_person_title));
        titleBar.setOnSettingListener(this);
        titleBar.setSettingImage(R.drawable.arr_left_blue);
        titleBar.setTitleBarGround(R.drawable.title_backgroud_white);
        mWebview = (WebView) findViewById(R.id.webView_home_banner);
        mWebview.getSettings().setJavaScriptEnabled(true); // 可用JS
        mWebview.getSettings().setSupportZoom(true); // 设置可以支持缩放
        mWebview.getSettings().setUseWideViewPort(true);
        mWebview.getSettings().setDomStorageEnabled(true); // 开启DOM
        mWebview.getSettings().setDisplayZoomControls(false);
        mWebview.getSettings().setLoadWithOverviewMode(true);
        mWebview.getSettings().setAppCacheEnabled(false); //关闭缓存
        mWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // url comes from initVariables, which must run before this method. The client that closes
        // the dialog is attached after loadUrl.
        mWebview.loadUrl(url);// 载入页面
        ProgressDialogUtil.showDefaultProgerss(this, "正在加载...");
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ProgressDialogUtil.closeDefalutProgerss();
            }
        });
    }
    @Override
    protected void onPause() {
        super.onPause();
        PageService.update();
    }


    @Override
    protected void initVariables() {
        url = getIntent().getStringExtra("url");
        // Records the visit with the loaded URL, once per creation of the activity.
        PageService.insert(72,0,url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the dialog in case the screen is left before the page has finished loading.
        ProgressDialogUtil.closeDefalutProgerss();
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_title_set_image:
                finish();
                break;
        }
    }

    //设置状态栏颜色
    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.diet_person_title));
    }
}
