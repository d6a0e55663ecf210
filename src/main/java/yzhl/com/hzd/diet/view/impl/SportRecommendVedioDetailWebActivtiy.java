/*
 * Plays a recommended sport video above its article page. initVariables reads the VedioBean from
 * the "vedioBean" extra and builds the article URL from the detail address, an articleId query and
 * HttpClient's request-header string. initViews sets up the title bar, the WebView with JavaScript
 * and the jsObject bridge, and hands the bean's video URL and thumbnail to the JCVideoPlayer.
 * loadData loads the article. A RESULT_OK in onActivityResult reloads it, and onPause stops all
 * video playback.
 */
package yzhl.com.hzd.diet.view.impl;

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

import com.android.pub.business.bean.diet.VedioBean;
import com.android.pub.business.view.IView;
import com.android.pub.net.HttpClient;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.screen.LogUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import yzhl.com.hzd.R;
import yzhl.com.hzd.home.Constant;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 * 热门推荐运动项目详情
 */

public class SportRecommendVedioDetailWebActivtiy extends AbsActivity implements View.OnClickListener,IView{


    private HomeTitleBar mHomeTitleBar;
    private WebView webView;
    private String mTiltleName;

    private VedioBean mVedioBean;

    /**
     * The article URL, built once in initVariables and reloaded by each loadData call.
     */
    private  StringBuffer sb;


    /**
     * Player for the bean's video, shown above the WebView. Its presence decides whether onPause
     * releases playback.
     */
    private JCVideoPlayer vedio_player;

    @Override
    public void onServerMessage(Message msg) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sport_vedio_web);
        mHomeTitleBar = (HomeTitleBar) findViewById(R.id.title_bar);
        mHomeTitleBar.setTitleBarGround(R.drawable.title_backgroud_blue);

        // Unlike the plain article screen, no colour is given for the title here, and the bar uses
        // a blue background with a white back arrow.
        mHomeTitleBar.setTitleText("" + mTiltleName );
        mHomeTitleBar.setSettingImage(R.drawable.arr_left_white);
        mHomeTitleBar.setOnSettingListener(this);

        vedio_player= (JCVideoPlayer) findViewById(R.id.vedio_player);


        webView = (WebView) findViewById(R.id.web_view);
        webView.setWebViewClient(new newWebViewClient());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // Page script calls gotoSportDirect through the global name "jsObject".
        webView.addJavascriptInterface(new jsObject(), "jsObject");

        // Uses the bean read in initVariables, so that method must run first. The empty third
        // argument is passed as the player's title.
        vedio_player.setUp(mVedioBean.getVideoUrl(), mVedioBean.getThumb(), "");

    }

    class jsObject {
        @JavascriptInterface
        public void gotoSportDirect() {
            Intent sportGuide = new Intent(SportRecommendVedioDetailWebActivtiy.this, SportGuideActivtiy.class);
            sportGuide.putExtra("title", "运动指导");
            sportGuide.putExtra("url", Constant.URL.DIET_SPORT_GUIDE);
            startActivity(sportGuide);
        }
    }



    @Override
    protected void initVariables() {
        mVedioBean = (VedioBean) getIntent().getSerializableExtra("vedioBean");

        // The "vedioBean" extra is required. Its title and video fields feed both the title bar
        // and the player.
        mTiltleName = mVedioBean.getTitle();

        try {
            sb = new StringBuffer(Constant.URL.sport_recommend_detail);
            String header = HttpClient.getRequestHeaderForString(getContext());
            // The header string goes straight after the articleId value, with no separator added
            // here.
            sb.append("?articleId=" + mVedioBean.getArticleId()).append(header);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void loadData() {
        webView.loadUrl(sb.toString());
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String msg) {

    }

    private class newWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Keeps every link inside this WebView. Returning true tells the WebView not to open
            // it elsewhere.
            view.loadUrl(url);
            LogUtil.error("url=", "" + url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancels the load on any certificate error.
            handler.cancel();
        }


        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Returning null leaves every request to the WebView's normal loading.
            return null;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK) {
            loadData();
        }
    }

    @Override
    protected void onPause() {
        // releaseAllVideos is a static call that stops every player, not just vedio_player. It
        // runs before super.onPause, so playback ends whenever the screen loses focus.
        if (vedio_player!=null){
            JCVideoPlayer.releaseAllVideos();
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {

    }
}
