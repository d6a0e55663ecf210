/*
 * Shows a diet or sport article web page in a WebView, reads the article text aloud with the
 * iFlytek speech synthesizer, and lets the user favourite it, share it and step to the previous or
 * next article. The intent extras are read into fields, the views and WebView client are built,
 * and the start url is loaded. Each page start parses its query parameters (isVideo, share,
 * articleId). Each page finish asks ArticlePresenter for the article detail, whose reply arrives
 * in onServerMessage, where it is stored and speech is restarted. Page scripts reach the activity
 * through the jsObject bridge, and a main-thread Handler creates and places a video player over
 * the page.
 */
package yzhl.com.hzd.diet.view.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.android.pub.business.Constants;
import com.android.pub.business.bean.ArticleBean;
import com.android.pub.business.response.ArticleResponse;
import com.android.pub.net.HttpClient;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.java.NetUtils;
import com.android.pub.util.java.NumberUtils;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.screen.LogUtil;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ScreenManager;
import com.android.pub.util.screen.ToastUtil;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.jaeger.library.StatusBarUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.presenter.ArticlePresenter;
import yzhl.com.hzd.diet.view.IArticleView;
import yzhl.com.hzd.patientapp.controller.PageService;
import yzhl.com.hzd.topic.bean.CollectRequestBean;
import yzhl.com.hzd.topic.bean.VideoBean;
import yzhl.com.hzd.topic.view.ICollectView;

/**
 * 饮食 WebViewActivity
 */
public class DietWebViewActivity extends AbsActivity implements IArticleView, View.OnClickListener, ICollectView {

    public static final String FOOD_PLAY_DETAILS_HTML = "food-play-details.html";
    private static final String TAG = DietWebViewActivity.class.getSimpleName();

    /**
     * Created only by handler message 2, which is sent when a started page has isVideo=1, then
     * placed by message 1; it is detached from the WebView at each page start.
     */
    private JCVideoPlayer jcVideoPlayer;
    private AbsoluteLayout.LayoutParams params;
    private ArticleBean articleBean;
    private CollectRequestBean collectBean;

    private TextView mFoodTitle;
    private ImageView mImgLove;
    private ImageView mImgShare;
    /**
     * Intent extra "type"; goBack finishes the screen when this is 1 and the WebView has history.
     */
    private int mType;
    /**
     * Intent extra "guideRead"; when 1, both the system back key and the toolbar back button
     * return RESULT_OK with the launching intent and close the screen.
     */
    private int mGuideFlag;
    /**
     * Container of the speech controls; shown when a page URL carries a share parameter and hidden
     * again in goBack.
     */
    private View voiceParent;


    /**
     * Dispatches presenter replies by server code. A successful "foodSportArticle" reply stores
     * the response, restarts speech and sets the heart from collection "1" (collected) or "2" (not
     * collected); any other value leaves isCollect as it was. For "collectionAdd", isCollect was
     * already flipped in onClick. On success the toast follows the new value; on failure the flip
     * is undone. Example: isCollect 1, tap, it becomes 2, and success shows "取消收藏成功" while failure
     * sets it back to 1.
     */
    @Override
    public void onServerMessage(Message msg) {
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            if ("foodSportArticle".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    response = (ArticleResponse) iResponseVO;
                    LogUtil.debug("onServerMessage", "" + response.getList().getArticleId());
                    // Must follow the assignment of response, because restart clicks play and
                    // startPlay speaks response's text.
                    restart();

                    ArticleBean list = response.getList();
                    String collection = list.getCollection();

                    if ("1".equals(collection)) {
                        mImgLove.setImageResource(R.mipmap.topic_love_pressed);
                        isCollect = 1;
                    } else if ("2".equals(collection)) {
                        mImgLove.setImageResource(R.mipmap.topic_love_normal);
                        isCollect = 2;
                    }
                }
            } else if ("collectionAdd".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    if (isCollect == 2) {
                        ToastUtil.showShortToast(this, "取消收藏成功");
                        mImgLove.setImageResource(R.mipmap.topic_love_normal);
                    } else {
                        ToastUtil.showShortToast(this, "收藏成功");
                        mImgLove.setImageResource(R.mipmap.topic_love_pressed);
                    }
                } else if (isCollect == 1) {
                    isCollect = 2;
                } else if (isCollect == 2) {
                    isCollect = 1;
                }
            }
        }
    }

    private WebView webView;
    private ArticlePresenter articlePresenter;
    private ProgressBar progressBar;
    private String title;
    private String url;
    /**
     * Display names for the dialog; the parallel values array holds the voice id at the same
     * index.
     */
    private String[] mCloudVoicersEntries;
    private String[] mCloudVoicersValue;
    private SpeechSynthesizer mTts;
    private ImageView playImage;
    private TextView article_person_select;
    private String voicer = "nannan";

    private int mPercentForBuffering = 0;
    private int mPercentForPlaying = 0;

    private SharedPreferences mSharedPreferences;

    private String mEngineType = "cloud";
    /**
     * Index of the chosen voice in both voicer arrays, preselected when the dialog opens.
     */
    private int selectedNum = 0;
    private String header;

    /**
     * From the intent, default 1, and handed to the page through getIndex.
     */
    private int sportIndex = 1;

    /**
     * Latest successful article detail; while it is null, sharing, previous/next and playback do
     * nothing.
     */
    private ArticleResponse response;

    /**
     * URL of the most recent page start; goBack compares it with the start url and GetAllData
     * checks its origin.
     */
    private String currentUrl;
    /**
     * The share query parameter of the most recent page start, used as every link in the share
     * sheet.
     */
    private String shareUrl;
    /**
     * 1 means collected and 2 means not collected; at 0, before any detail reply, tapping the
     * heart sends a request without setting a status.
     */
    private int isCollect = 0;

    private int currentArticleId;
    /**
     * Last page URL that had an articleId; the previous/next buttons rewrite it by text
     * replacement.
     */
    private String articleUrl;

    /**
     * Builds the toolbar, WebView, page client and speech controls, and opens a loading dialog
     * that onPageFinished or onServerMessage closes.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        ShareSDK.initSDK(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_webview);
        Toolbar toolbar = (Toolbar) findViewById(R.id.food_toolbar);
        toolbar.findViewById(R.id.img_food_back).setOnClickListener(this);
        mFoodTitle = (TextView) toolbar.findViewById(R.id.txt_food_title);
        mFoodTitle.setText(title);
        mImgLove = (ImageView) toolbar.findViewById(R.id.img_food_love);
        mImgShare = (ImageView) toolbar.findViewById(R.id.img_food_share);
        mImgLove.setOnClickListener(this);
        mImgShare.setOnClickListener(this);
        voiceParent = findViewById(R.id.bs_help_start_parent);

        webView = (WebView) findViewById(R.id.h5_web_view);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//把html中的内容放大webview等宽的一列中
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Page scripts call the JsObject methods as window.jsObject.
        webView.addJavascriptInterface(new JsObject(), "jsObject");
        // Caching is off, so every load and reload fetches the page from the network.
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ProgressDialogUtil.closeDefalutProgerss();
                // An id of 0 means the page is not an article; the id comes from the URL in
                // onPageStarted and goBack resets it.
                if (articleBean.getArticleId() != 0) {
                    mImgLove.setVisibility(View.VISIBLE);
                    articlePresenter.articleDetail(requestHandler);
                }
                PageService.update();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                currentUrl = url;
                LogUtil.error("onPageStarted", url);
                Uri uri = Uri.parse(url);
                String isVideo = uri.getQueryParameter("isVideo");
                // isVideo=1 posts message 2, so a new player is created on the main thread after
                // this callback returns; the removal below therefore detaches the previous page's
                // player.
                if (!StringUtil.isNullOrEmpty(isVideo)) {
                    if ("1".equals(isVideo)) {
                        handler.sendEmptyMessage(2);
                    }
                }
                if (jcVideoPlayer != null) {
                    webView.removeView(jcVideoPlayer);
                }


                shareUrl = uri.getQueryParameter("share");
                // A share parameter shows the share button and voice controls; its absence does
                // not hide them here.
                if (!StringUtil.isNullOrEmpty(shareUrl)) {
                    mImgShare.setVisibility(View.VISIBLE);
                    voiceParent.setVisibility(View.VISIBLE);
                }

                // Article pages are recorded with their numeric id; other pages are recorded with
                // id 0 and their full URL.
                String articleId = uri.getQueryParameter("articleId");
                if (!StringUtil.isNullOrEmpty(articleId)) {
                    currentArticleId = NumberUtils.toSmallInteger(articleId);
                    articleBean.setArticleId(currentArticleId);
                    articleUrl = url;

                    PageService.insert(55, currentArticleId, "运动推荐");

                    LogUtil.debug("onPageStarted", "url>>" + url);
                } else {
                    LogUtil.debug("onPageStarted", "url>>" + url);
                    PageService.insert(55, 0, url);
                }
            }
        });

        // The init result reaches mTtsInitListener, which only logs it.
        mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);
        mCloudVoicersEntries = getResources().getStringArray(R.array.voicer_cloud_entries);
        mCloudVoicersValue = getResources().getStringArray(R.array.voicer_cloud_values);
        // setParam reads speed, pitch, volume and stream type from these preferences, with
        // defaults when they are absent.
        mSharedPreferences = getSharedPreferences("com.iflytek.setting", MODE_PRIVATE);
        progressBar = (ProgressBar) findViewById(R.id.bs_help_progress);
        progressBar.setMax(100);

        findViewById(R.id.article_left).setOnClickListener(this);

        playImage = (ImageView) findViewById(R.id.article_play);
        playImage.setOnClickListener(this);

        findViewById(R.id.article_right).setOnClickListener(this);

        article_person_select = (TextView) findViewById(R.id.article_person_select);
        article_person_select.setOnClickListener(this);

        ProgressDialogUtil.showStyle1Progerss(this, "正在加载....");
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.diet_person_title));
    }

    @Override
    protected void initVariables() {
        // header is computed once here and later served to same-origin pages by GetAllData.
        sportIndex = getIntent().getIntExtra("sportIndex", 1);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        mType = getIntent().getIntExtra("type", 0);
        mGuideFlag = getIntent().getIntExtra("guideRead", 0);
        header = HttpClient.getRequestHeader(this);
        articleBean = new ArticleBean();
        articlePresenter = new ArticlePresenter(this);
        collectBean = new CollectRequestBean();

    }

    @Override
    protected void loadData() {
        // A null or empty url leaves the WebView blank, and the loading dialog stays open until a
        // server reply closes it.
        if (!StringUtil.isNullOrEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (mGuideFlag == 1) {
            Intent intent = getIntent();
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            goBack();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.article_person_select:
                showPresonSelectDialog();
                break;
            case R.id.article_play:
                String tag = (String) playImage.getTag();
                if ("1".equals(tag)) {
                    startPlay();
                    playImage.setTag("2");
                    playImage.setImageResource(R.drawable.voice_pause);
                } else if ("2".equals(tag)) {
                    playImage.setImageResource(R.drawable.voice_play);
                    mTts.pauseSpeaking();
                    playImage.setTag("3");
                } else {
                    playImage.setImageResource(R.drawable.voice_pause);
                    mTts.resumeSpeaking();
                    playImage.setTag("2");
                }
                break;
            case R.id.img_food_back:
                if (mGuideFlag == 1) {
                    Intent intent = getIntent();
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    goBack();
                }

                break;
            case R.id.img_food_love:
                // isCollect is flipped before the request is sent, and onServerMessage flips it
                // back if the server does not return 200.
                collectBean.setArticleId(articleBean.getArticleId());
                if (isCollect == 1) {
                    collectBean.setStatus(2);
                    isCollect = 2;
                } else if (isCollect == 2) {
                    collectBean.setStatus(1);
                    isCollect = 1;
                }
                articlePresenter.updateCollect(requestHandler);
                break;
            case R.id.img_food_share:
                if (response != null) {
                    showShare();
                } else {
                    LogUtil.error(TAG, "response is null");
                }
                break;
            case R.id.article_left:
                if (response != null) {
                    // A neighbour id of 0 means there is no article in that direction. Otherwise
                    // the text "articleId=<current>" in articleUrl is replaced and the page
                    // reloads. Example: current 12, previous 11, so ...articleId=12&share=x
                    // becomes ...articleId=11&share=x. The detail for the new id is requested at
                    // once.
                    int preArticleId = response.getList().getPrevPage();
                    if (preArticleId != 0) {
                        String prevPage = "articleId=" + currentArticleId;
                        articleUrl = articleUrl.replace(prevPage, "articleId=" + preArticleId);
                        webView.loadUrl(articleUrl);

                        articleBean.setArticleId(preArticleId);
                        articlePresenter.articleDetail(requestHandler);
                    } else {
                        showMessage("已经是第一篇了");
                    }
                }
                break;
            case R.id.article_right:
                if (response != null) {
                    int nextArticleId = response.getList().getNextPage();
                    if (nextArticleId != 0) {
                        String nextPage = "articleId=" + currentArticleId;
                        articleUrl = articleUrl.replace(nextPage, "articleId=" + nextArticleId);
                        webView.loadUrl(articleUrl);

                        articleBean.setArticleId(nextArticleId);
                        articlePresenter.articleDetail(requestHandler);
                    } else {
                        showMessage("已经是最后一篇了");
                    }
                }
                break;

        }
    }

    /**
     * With history, goBack finishes if the page is still the start url and otherwise steps back
     * one page. It then clears the article id, hides the voice controls and replaces the
     * synthesizer, so speech from the old article cannot continue. Without history it finishes.
     */
    private void goBack() {
        if (webView.canGoBack() && mType == 1) {
            finish();
        }
        if (webView.canGoBack()) {
            if (url.equals(currentUrl)) {
                finish();
            } else {
                webView.goBack();
            }
            articleBean.setArticleId(0);
            mTts.stopSpeaking();
            mTts.destroy();
            // The new instance receives its parameters again through setParam on the next
            // startPlay.
            mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);
            voiceParent.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    /**
     * Speaks the current article text with freshly applied parameters; a failing start code is
     * only logged, and only when the component is not installed.
     */
    private void startPlay() {
        if (response != null) {
            setParam();

            int code = mTts.startSpeaking(response.getList().getText(), mTtsListener);
            if (code != ErrorCode.SUCCESS) {
                if (code == ErrorCode.ERROR_COMPONENT_NOT_INSTALLED) {
                    Log.d("语音合成失败", "语音合成失败");
                }
            }
        }
    }

    /**
     * Picking a voice updates voicer, the index and the label, then restart speaks the article
     * again from the start in the new voice.
     */
    private void showPresonSelectDialog() {
        new AlertDialog.Builder(this).setTitle("在线合成发音人选项")
                .setSingleChoiceItems(mCloudVoicersEntries, // 单选框有几项,各是什么名字
                        selectedNum, // 默认的选项
                        new DialogInterface.OnClickListener() { // 点击的哪一个确定更改
                            public void onClick(DialogInterface dialog, int which) {
                                voicer = mCloudVoicersValue[which];
                                selectedNum = which;
                                article_person_select.setText(mCloudVoicersEntries[which]);
                                dialog.dismiss();
                                restart();
                            }
                        }).show();
    }

    /**
     * Setting tag "1" before the simulated click sends onClick to the start branch. The tag
     * becomes "2" and the pause icon shows even when response is null and nothing is spoken.
     */
    private void restart() {
        playImage.setTag("1");
        progressBar.setProgress(0);
        playImage.performClick();

    }

    private void showTip(String text) {
        ToastUtil.showShortToast(getContext(), text);
    }

    /**
     * Passing null for PARAMS clears the earlier settings before engine, voice, speed, pitch,
     * volume, stream type and audio-focus request are set again.
     */
    private void setParam() {
        mTts.setParameter(SpeechConstant.PARAMS, null);
        // The cloud branch runs when mEngineType equals SpeechConstant.TYPE_CLOUD; the other
        // branch picks the local engine with an empty voice name.
        if (mEngineType.equals(SpeechConstant.TYPE_CLOUD)) {
            mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
            mTts.setParameter(SpeechConstant.VOICE_NAME, voicer);
            mTts.setParameter(SpeechConstant.SPEED, mSharedPreferences.getString("speed_preference", "50"));
            mTts.setParameter(SpeechConstant.PITCH, mSharedPreferences.getString("pitch_preference", "50"));
            mTts.setParameter(SpeechConstant.VOLUME, mSharedPreferences.getString("volume_preference", "50"));
        } else {
            mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_LOCAL);
            mTts.setParameter(SpeechConstant.VOICE_NAME, "");
        }
        mTts.setParameter(SpeechConstant.STREAM_TYPE, mSharedPreferences.getString("stream_preference", "3"));
        mTts.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, "true");
    }

    /**
     * 合成回调监听。
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            showTip("开始播放");
        }

        @Override
        public void onSpeakPaused() {
            showTip("暂停播放");
        }

        @Override
        public void onSpeakResumed() {
            showTip("继续播放");
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
            // 合成进度
            mPercentForBuffering = percent;
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            // 播放进度
            mPercentForPlaying = percent;
            progressBar.setProgress(mPercentForPlaying);
        }

        @Override
        public void onCompleted(SpeechError error) {
            // A completion with an error shows nothing.
            if (error == null) {
                showTip("播放完成");
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * Stops and releases the synthesizer, detaches child views such as the video player, then
     * destroys the WebView and drops the reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTts.stopSpeaking();
        mTts.destroy();
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    /**
     * When speech is playing (tag "2"), the simulated click pauses it and sets tag "3", so after
     * resuming the activity the user taps to continue. Any playing videos are released as well.
     */
    @Override
    protected void onPause() {
        webView.onPause();
        String tag = (String) playImage.getTag();
        LogUtil.error("onPause,,,,,", "onPause  playImage>>>>>" + tag);
        if ("2".equals(tag)) {
            playImage.performClick();
            LogUtil.error("onPause,,,,,", "onPause  playImage");
        }
        if (jcVideoPlayer != null) {
            JCVideoPlayer.releaseAllVideos();
        }
        super.onPause();
    }

    /**
     * Methods a page can call from JavaScript. They run off the main thread, which is why
     * showVideo hands its work to the Handler rather than touching views.
     */
    class JsObject {
        @JavascriptInterface
        public String GetAllData() {
            // The request header goes only to a page of the start address's origin.
            if (!FoodActivity.isSameOrigin(currentUrl, url)) {
                // Pages from any other origin receive null.
                return null;
            }
            LogUtil.debug("GetAllData", "json>>>>" + header);
            return header;
        }

        @JavascriptInterface
        public int getIndex() {
            LogUtil.debug("getIndex", "json>>>>" + sportIndex);
            return sportIndex;
        }

        @JavascriptInterface
        public void finish() {
            DietWebViewActivity.this.finish();
        }

        @JavascriptInterface
        public void showVideo(float x, float y, String videoPath, String coverPath) {
            LogUtil.debug("GetAllData", "x>>>>" + x);
            LogUtil.debug("GetAllData", "x>>>>" + y);
            LogUtil.debug("GetAllData", "x>>>>" + videoPath);
            LogUtil.debug("GetAllData", "x>>>>" + coverPath);
            if (!StringUtil.isNullOrEmpty(videoPath)) {
                if (StringUtil.isNullOrEmpty(coverPath)) {
                    coverPath = "drawable://2130838606";
                }
                VideoBean bean = new VideoBean(x, y, videoPath, coverPath);
                Message msg = Message.obtain();
                msg.obj = bean;
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }

        /**
         * 网络状态：3 未连接，1 WiFi，2 其他网络
         */
        @JavascriptInterface
        public int CallOCFunction() {
            if (!NetUtils.isConnected(DietWebViewActivity.this)) {
                return 3;
            } else {
                if (NetUtils.isWifi(DietWebViewActivity.this)) {
                    return 1;
                }
                return 2;
            }
        }
    }

    /**
     * Shows JavaScript alerts as toasts and confirms them, so page scripts continue without a
     * dialog.
     */
    class ChromeClient extends WebChromeClient {
        @Override
        public View getVideoLoadingProgressView() {
            return super.getVideoLoadingProgressView();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            ToastUtil.showShortToast(getApplicationContext(), "message>>>>>>" + message);
            result.confirm();
            return true;
        }
    }

    /**
     * Runs on the main thread. Message 2 creates the player. Message 1 sizes and places the
     * player, which is created only when a page with isVideo=1 has started.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                VideoBean bean = (VideoBean) msg.obj;
                jcVideoPlayer.setUp(bean.getVideoPath(), bean.getCoverPath(), "");
                // Example: screen width 1080 px, density 3 and x 10 give width 1080 − 10·3·2 =
                // 1020 and height (1080 − 30)/1.4 = 750. The left edge is ceil(10)·3 = 30 and the
                // top is ceil(y)·3, so the margin is x on both sides and the height is the
                // one-margin width divided by 1.4.
                float width = ScreenManager.getScreenWidth() - bean.getX() * ScreenManager.getDeviceDensity() * 2;
                float height = (float) ((ScreenManager.getScreenWidth() - bean.getX() * ScreenManager.getDeviceDensity()) / 1.4);
                params = new AbsoluteLayout.LayoutParams((int) Math.ceil(width),
                        (int) Math.ceil(height),
                        (int) (Math.ceil(bean.getX()) * ScreenManager.getDeviceDensity()),
                        (int) (Math.ceil(bean.getY()) * ScreenManager.getDeviceDensity()));
                jcVideoPlayer.setLayoutParams(params);
                // Removing before adding keeps the same player from being added to the WebView
                // twice.
                webView.removeView(jcVideoPlayer);
                webView.addView(jcVideoPlayer);
            } else if (msg.what == 2) {
                jcVideoPlayer = new JCVideoPlayer(DietWebViewActivity.this);
            }
        }
    };

    /**
     * Only logs the synthesizer's init code; a failed init is not reported to the user.
     */
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d(TAG, "InitListener init() code = " + code);
        }
    };

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showLongToast(this, msg);
    }

    @Override
    public ArticleBean getArticleBean() {
        return articleBean;
    }

    @Override
    public CollectRequestBean getCollectBean() {
        return collectBean;
    }

    /**
     * Uses the article title as title and text and shareUrl for every link. For Sina Weibo the
     * text becomes the title, a newline and the link, and the image path is cleared.
     */
    private void showShare() {
        if (response != null) {
            OnekeyShare oks = new OnekeyShare();
            oks.disableSSOWhenAuthorize();
            oks.setTitle(response.getList().getTitle());
            oks.setTitleUrl(shareUrl);
            oks.setText(response.getList().getTitle());
            oks.setUrl(shareUrl);
            oks.setImagePath(Constants.IMAGE_PATH + "patt_share_ic.png");
            oks.setUrl(shareUrl);
            oks.setSite(getString(R.string.app_name));
            oks.setSiteUrl(shareUrl);
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                    LogUtil.debug("DietWebViewActivity", "platform>>>" + platform.getName());
                    LogUtil.debug("DietWebViewActivity", "platform>>>" + paramsToShare.getText());
                    if (SinaWeibo.NAME.equals(platform.getName())) {
                        paramsToShare.setText(response.getList().getTitle() + "\n" + shareUrl);
                        paramsToShare.setImagePath("");
                    }
                }
            });
            // 启动分享GUI
            oks.show(this);
        }
    }

}
