/*
 * Hosts the topic column H5 page in a WebView and connects it to native features. initVariables
 * builds the start URL from intent extras plus request headers, and loadData loads it behind a
 * progress dialog. While pages load, the WebViewClient copies URL query values (articleId, share,
 * tagId, typeId) into the request beans that TopicDetailPresenter reads back through the
 * view-interface getters. When a page finishes with an article id and a share value, it asks the
 * presenter for topic details, and onServerMessage closes the dialog. The JsObject bridge gives
 * page script network state, the column index, request headers for same-origin pages, and
 * navigation.
 */
package yzhl.com.hzd.topic.view.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import cn.sharesdk.framework.ShareSDK;

import com.android.pub.net.HttpClient;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.java.NetUtils;
import com.android.pub.util.java.NumberUtils;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.screen.LogUtil;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ScreenManager;
import com.android.pub.util.screen.ToastUtil;
import com.jaeger.library.StatusBarUtil;

import yzhl.com.hzd.R;
import yzhl.com.hzd.home.view.impl.HomeActivity;
import yzhl.com.hzd.patientapp.controller.PageService;
import yzhl.com.hzd.topic.bean.AttentionRequestBean;
import yzhl.com.hzd.topic.bean.CollectRequestBean;
import yzhl.com.hzd.topic.bean.TopicDetailRequestedBean;
import yzhl.com.hzd.topic.bean.TopicLabelRequestBean;
import yzhl.com.hzd.topic.bean.VideoBean;
import yzhl.com.hzd.topic.presenter.TopicDetailPresenter;
import yzhl.com.hzd.topic.view.ICollectView;
import yzhl.com.hzd.topic.view.ITopdetailView;
import yzhl.com.hzd.topic.view.ITopicView;

public class TopicWebActivity extends AbsActivity implements ITopdetailView,
        ICollectView, ITopicView, View.OnClickListener {

    private ImageView back;
    private WebView webView;
    private TopicDetailPresenter mPresenter;
    private TopicDetailRequestedBean mDetailBean;
    private CollectRequestBean mCollectBean;
    private AttentionRequestBean mAttentionBean;

    private ImageView sousuo;
    private ImageView guanzhu;

    private String url;
    private String title;

    /**
     * Set from the articleId query value of the most recently started page.
     */
    private int currentArticleId;
    private String shareUrl;
    private String index;
    /**
     * Counts page starts, seeded from the "depthWeb" extra; incremented in onPageStarted and
     * reduced by 2 before each history step back.
     */
    private int depthWeb;

    private int fromWhere;
    private int sportIndex = 1;
    /**
     * Volatile because it is written in onPageStarted on the UI thread and read by bridge methods,
     * which WebView calls on a separate thread.
     */
    private volatile String currentPageUrl;

    private boolean isTrustedPage() {
        String current = currentPageUrl;
        if (StringUtil.isNullOrEmpty(url) || current == null) {
            return false;
        }
        Uri origin = Uri.parse(url);
        Uri page = Uri.parse(current);
        return origin.getHost() != null && origin.getHost().equals(page.getHost())
                && origin.getScheme() != null && origin.getScheme().equals(page.getScheme());
    }

    @Override
    public void onServerMessage(Message msg) {
        ProgressDialogUtil.closeDefalutProgerss();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.diet_person_hint));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        ShareSDK.initSDK(this);

        setContentView(R.layout.activity_topic_web);
        ScreenManager.init(this);
        sousuo = (ImageView) findViewById(R.id.iv_sousuo);
        sousuo.setOnClickListener(this);
        guanzhu = (ImageView) findViewById(R.id.txt_topic_attention);
        guanzhu.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.img_topic_back);
        back.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.web_view_topic);
        webView.getSettings().setJavaScriptEnabled(true);//支持js
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//支持通过js打开新窗口
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//将网页内容调整到适应webview大小
        webView.getSettings().setDisplayZoomControls(false);//隐藏缩放按钮
        webView.getSettings().setLoadWithOverviewMode(true);//缩放值载入屏幕
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//使用不缓存
        // Script sees this object as window.jsObject; its methods run off the UI thread.
        webView.addJavascriptInterface(new JsObject(), "jsObject");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ProgressDialogUtil.closeDefalutProgerss();
                // The detail request goes out only when the finished page carried both a nonzero
                // article id and a share value; onServerMessage closes the progress dialog when
                // the reply arrives.
                if (mDetailBean.getArticleId() != 0) {
                    if (!StringUtil.isNullOrEmpty(shareUrl)) {
                        mPresenter.getTopicDetail(requestHandler);
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                currentPageUrl = url;
                depthWeb++;

                // shareUrl is overwritten on every page start, so it becomes null when the new
                // page has no share parameter.
                Uri uri = Uri.parse(url);
                shareUrl = uri.getQueryParameter("share");
                String isvideo = uri.getQueryParameter("isvideo");
                String newId = uri.getLastPathSegment();

                String articleId = uri.getQueryParameter("articleId");
                // The article id is kept from the previous page when this URL has none; only
                // webviewBack resets it to 0.
                if (!StringUtil.isNullOrEmpty(articleId)) {
                    currentArticleId = NumberUtils.toSmallInteger(articleId);
                    mDetailBean.setArticleId(currentArticleId);
                }
                String title = uri.getQueryParameter("title");

                String isAttention = uri.getQueryParameter("isAttention");
                // tagId and typeId are stored only on pages that carry isAttention.
                // Integer.parseInt requires each one that is present to be a decimal integer, and
                // an absent one leaves the bean's earlier value.
                if (!StringUtil.isNullOrEmpty(isAttention)) {//是否已关注


                    String tagId = uri.getQueryParameter("tagId");
                    String typeId = uri.getQueryParameter("typeId");

                    if (tagId != null)
                        mAttentionBean.setTagId(Integer.parseInt(tagId));
                    if (typeId != null)
                        mAttentionBean.setTypeId(Integer.parseInt(typeId));
                }
            }
        });
        webView.setWebChromeClient(new ChromeClient());
    }

    @Override
    protected void initVariables() {
        String header = HttpClient.getRequestHeaderForString(getContext());
        fromWhere = getIntent().getIntExtra("fromWhere", -1);
        sportIndex = getIntent().getIntExtra("sportIndex", 1);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        index = getIntent().getStringExtra("index");
        index = TextUtils.isEmpty(index) ? "0" : index;
        // The header string is appended directly after the column index, so it supplies its own
        // separator. The index defaults to "0" when the extra is missing or empty.
        url = url + "?columnIndex=" + index + header;
        LogUtil.error("H5地址=", url);
        depthWeb = getIntent().getIntExtra("depthWeb", 0);
        mDetailBean = new TopicDetailRequestedBean();
        mPresenter = new TopicDetailPresenter(this);
        mCollectBean = new CollectRequestBean();
        mAttentionBean = new AttentionRequestBean();
    }

    @Override
    protected void loadData() {

        // Nothing is loaded and no dialog is shown when there is no URL to open.
        if (!StringUtil.isNullOrEmpty(url)) {
            ProgressDialogUtil.showStyle1Progerss(this, "正在加载...");
            webView.loadUrl(url);
        }
    }

    /**
     * The back icon follows the same path as the system back key, search opens
     * TopicSearchActivity, and the attention icon opens FllowActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_topic_back:
                webviewBack();
                break;
            case R.id.iv_sousuo:
                TopicSearchActivity.toMySelf(this);

                break;
            case R.id.txt_topic_attention:
                Intent intent = new Intent(TopicWebActivity.this, FllowActivity.class);
                startActivity(intent);
                break;
            default:
                break;

        }

    }

    private void webviewBack() {

        // Subtracting 2 before goBack leaves a net change of one, because the page that goBack
        // starts adds 1 in onPageStarted. For example, depth 3 drops to 1 and then returns to 2.
        // The article id is cleared so that the previous page fetches details only if its own URL
        // sets an id again.
        if (webView.canGoBack()) {
            depthWeb -= 2;
            webView.goBack();
            mDetailBean.setArticleId(0);
        } else {

            // With fromWhere 1, HomeActivity is started on its second tab (currentItem 1);
            // CLEAR_TOP removes this activity if HomeActivity sits below it in the task. Any other
            // caller receives RESULT_OK.
            if (fromWhere == 1) {
                Intent intent = new Intent(TopicWebActivity.this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("currentItem", 1);
                startActivity(intent);
            } else {
                setResult(RESULT_OK);
                finish();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProgressDialogUtil.closeDefalutProgerss();
        // The WebView's children are removed and the view is destroyed, then the field is nulled
        // so it is not used again.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected void onResume() {
        // WebView timers and media are resumed before the base resume. PageService.insert(10) here
        // is paired with PageService.update() in onPause.
        webView.onResume();
        webView.requestFocus();
        super.onResume();
        PageService.insert(10);
    }

    @Override
    protected void onPause() {
        webView.onPause();
        PageService.update();
        super.onPause();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showLongToast(this, msg);
    }

    @Override
    public CollectRequestBean getCollectBean() {
        return mCollectBean;
    }

    /**
     * This screen sends no label request, so the presenter receives null from this getter.
     */
    @Override
    public TopicLabelRequestBean getTopicRequestBean() {
        return null;
    }

    @Override
    public AttentionRequestBean getAttentionBean() {
        return mAttentionBean;
    }

    @Override
    public TopicDetailRequestedBean getTopicDetailBean() {
        return mDetailBean;
    }

    class JsObject {

        @JavascriptInterface
        public String GetAllData() {

            // Request headers are given only to pages whose scheme and host match the start URL;
            // every other page gets an empty string.
            if (!isTrustedPage()) {
                return "";
            }
            String header = HttpClient.getRequestHeader(TopicWebActivity.this);

            return header;
        }

        /**
         * Opens TopicWebDetailActivity with a topicDetails.html path rebuilt from the link's
         * articleId and isvideo values.
         */
        @JavascriptInterface
        public void openNewView(String url) {

            Uri imgDataForURL = Uri.parse(url); //url为你要链接的URL
            String articleId = imgDataForURL.getQueryParameter("articleId");
            String isvideo = imgDataForURL.getQueryParameter("isvideo");
            String partUrl = "topicDetails.html?articleId=" + articleId + "&isvideo=" + isvideo;

            Intent intent = new Intent(TopicWebActivity.this, TopicWebDetailActivity.class);
            intent.putExtra("partUrl", partUrl);
            startActivity(intent);
        }

        @JavascriptInterface
        public void showVideo(float width, float videoHeight, String videoUrl, String frame) {

            // An empty or null frame is replaced with a bundled drawable reference before the
            // VideoBean is built.
            String fm = StringUtil.isNullOrEmpty(frame) ? "drawable://2130838606" : frame;

            VideoBean bean = new VideoBean(width, videoHeight, videoUrl, fm);
            Message msg = Message.obtain();
            msg.obj = bean;

        }

        /**
         * Returns the "sportIndex" extra, which defaults to 1.
         */
        @JavascriptInterface
        public int getIndex() {
            LogUtil.debug("getIndex", "json>>>>" + sportIndex);
            return sportIndex;
        }

        @JavascriptInterface
        public void finish() {
            TopicWebActivity.this.finish();
        }

        /**
         * Reports the connection type to the page: 3 with no network, 1 on Wi-Fi, and 2 on any
         * other connection.
         */
        @JavascriptInterface
        public int CallOCFunction() {
            if (!NetUtils.isConnected(TopicWebActivity.this)) {//无网络
                return 3;
            } else if (NetUtils.isWifi(TopicWebActivity.this)) {//有wifi,wifi环境
                return 1;
            } else {
                //数字流量环境
                return 2;
            }
        }
    }

    class ChromeClient extends WebChromeClient {
        @Override
        public View getVideoLoadingProgressView() {
            return super.getVideoLoadingProgressView();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        /**
         * The alert text is shown as a toast instead of a dialog. result.confirm() lets the page's
         * script continue, and returning true tells WebView the alert has been handled.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            ToastUtil.showShortToast(getApplicationContext(), "message>>>>>>" + message);//弹出alert内容
            result.confirm();
            return true;
        }
    }

    /**
     * Routed through webviewBack so that the system back key matches the on-screen back icon.
     */
    @Override
    public void onBackPressed() {
        webviewBack();
    }
}
