/*
 * Shows a topic web page in a WebView and adds native controls around it for collecting, sharing,
 * following a tag and reading the article aloud with iFlytek speech synthesis. Each page start
 * parses the URL's last path segment and query string to decide which bars show, to record the
 * follow state and to build the share link. The page calls back through the jsObject bridge, which
 * fetches article details through TopicDetailPresenter; onServerMessage then sets the collect icon
 * and starts speech. Collect and follow clicks flip local state before FllowPresenter sends the
 * request, and the reply, matched by server code, confirms or reverts it.
 */
package yzhl.com.hzd.topic.view.impl;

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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.android.pub.business.Constants;
import com.android.pub.business.response.topic.TopicArticleResponse;
import com.android.pub.net.HttpClient;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.java.NetUtils;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.screen.LogUtil;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ScreenManager;
import com.android.pub.util.screen.ToastUtil;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.jaeger.library.StatusBarUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import org.json.JSONObject;

import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.view.impl.SportFollowMeWebActivtiy;
import yzhl.com.hzd.home.Constant;
import yzhl.com.hzd.patientapp.controller.ButtonService;
import yzhl.com.hzd.patientapp.controller.PageService;
import yzhl.com.hzd.topic.bean.AttentionRequestBean;
import yzhl.com.hzd.topic.bean.CollectRequestBean;
import yzhl.com.hzd.topic.bean.TopicDetailRequestedBean;
import yzhl.com.hzd.topic.bean.TopicLabelRequestBean;
import yzhl.com.hzd.topic.bean.VideoBean;
import yzhl.com.hzd.topic.presenter.FllowPresenter;
import yzhl.com.hzd.topic.presenter.TopicDetailPresenter;
import yzhl.com.hzd.topic.view.ICollectView;
import yzhl.com.hzd.topic.view.ITopdetailView;
import yzhl.com.hzd.topic.view.ITopicView;

/**
 * 微话题详情
 */
public class TopicWebDetailActivity extends AbsActivity implements ITopdetailView, ICollectView, ITopicView, View.OnClickListener {

    /**
     * Log tag, used only by the speech-engine init listener.
     */
    private static final String TAG = TopicWebDetailActivity.class.getSimpleName();

    /**
     * Full start address, made from BASE_URL, the partUrl extra and the request header string;
     * loadData loads it only when it is not empty.
     */
    private String url;
    private RelativeLayout bottomLayout;
    private LinearLayout scfxLayout;
    private TextView tvTitle;
    private ImageView back;
    private ImageView shoucang;
    private ImageView share;
    private ImageView guanzhu;
    private WebView     webView;
    /**
     * Request header text that GetAllData hands to JavaScript, and only to pages on the base host.
     */
    private String      header;

    private TopicDetailPresenter mPresenter;
    private CollectRequestBean mCollectBean;
    private AttentionRequestBean mAttentionBean;
    private TopicDetailRequestedBean mDetailBean;
    private FllowPresenter mFllowPresenter;
    /**
     * Title reported by the page through sendText; showShare uses it as both the share title and
     * the share text.
     */
    private String articleTitle;

    /**
     * One player instance, reused for every video; it is detached at each page start and attached
     * again by the handler.
     */
    private JCVideoPlayer jcVideoPlayer;
    /**
     * The "isvideo" query value of the current page; "3" hides the bottom bar and is the only
     * value that lets the handler place a video.
     */
    private String isVideo;
    private String partUrl;
    /**
     * Volatile because it is written on the UI thread in onPageStarted and read in GetAllData,
     * which WebView calls on its own bridge thread.
     */
    private volatile String currentPageUrl;

    @Override
    public void onServerMessage(Message msg) {
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            if ("MicroInfo".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    // Kept so startPlay can read the article text later; playback stays disabled
                    // until this is set.
                    response = (TopicArticleResponse) iResponseVO;
                    if (response.getInfoArr() != null) {
                        int collection = response.getInfoArr().getCollection();
                        // Collection 1 means collected and 2 means not collected; any other value
                        // leaves isCollected and the icon unchanged.
                        if (collection == 1) {
                            isCollected = 1;
                            shoucang.setImageResource(R.mipmap.topic_love_pressed);
                        } else if (collection == 2) {
                            isCollected = 2;
                            shoucang.setImageResource(R.mipmap.topic_love_normal);
                        }
                        // The bottom bar is visible only on a topicDetails page without video, so
                        // speech starts by itself only there: restart sets the tag to "1" and
                        // clicks play.
                        if (bottomLayout.getVisibility() == View.VISIBLE) {
                            restart();
                        }
                    }
                }
            } else if ("collectionAdd".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    // onClick has already flipped isCollected, so 2 here means the item was just
                    // uncollected and 1 means it was just collected.
                    if (isCollected == 2 ) {
                        ToastUtil.showShortToast(this, "取消收藏成功");
                        shoucang.setImageResource(R.mipmap.topic_love_normal);
                    } else {
                        ToastUtil.showShortToast(this, "收藏成功");
                        shoucang.setImageResource(R.mipmap.topic_love_pressed);
                    }
                } else if (isCollected == 1) {
                    isCollected = 2;
                } else if (isCollected == 2) {
                    isCollected = 1;
                }
            } else if ("MicroAttention".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    // The status sent in the request decides the icon: 2 shows the normal follow
                    // image and anything else shows the pressed one.
                    if (mAttentionBean.getStatus() == 2 ) {
                        guanzhu.setImageResource(R.mipmap.topic_attention_normal);
                    } else  {
                        guanzhu.setImageResource(R.mipmap.topic_attention_pressed);
                    }
                }
            }
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.diet_person_hint));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // ShareSDK is set up before the layout is inflated, so the share button works as soon as
        // it shows.
        ShareSDK.initSDK(this);
        setContentView(R.layout.activity_topic_detail_web);
        ScreenManager.init(this);

        back = (ImageView) findViewById(R.id.img_topic_back);
        back.setOnClickListener(this);
        shoucang = (ImageView) findViewById(R.id.img_topic_love);
        shoucang.setOnClickListener(this);
        share = (ImageView) findViewById(R.id.img_topic_share);
        share.setOnClickListener(this);
        bottomLayout = (RelativeLayout) findViewById(R.id.bs_help_start_parent);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        guanzhu = (ImageView) findViewById(R.id.img_topic_attention);
        guanzhu.setOnClickListener(this);
        scfxLayout = (LinearLayout) findViewById(R.id.shoucang_fenxiang_layout);
        yuyan = (TextView) findViewById(R.id.tv_yuyan);
        yuyanImage = (ImageView) findViewById(R.id.iv_yuyan_image);

        webView = (WebView) findViewById(R.id.web_view_topic);
        WebSettings ws = webView.getSettings();
        // JavaScript must be on because the page calls the jsObject bridge and requests videos
        // through it.
        ws.setJavaScriptEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setDisplayZoomControls(false);
        ws.setLoadWithOverviewMode(true);
        // Pages are always fetched from the network, so collect and follow states in the query
        // string are current.
        ws.setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
        webView.addJavascriptInterface(new JsObject(), "jsObject");
        webView.setWebViewClient(new WebViewClient() {


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                currentPageUrl = url;
                Uri uri= Uri.parse(url);
                isVideo = uri.getQueryParameter("isvideo");
                String lastString = uri.getLastPathSegment();
                // The last path segment picks the layout. For example,
                // .../topicDetails.html?isvideo=3 shows share and collect but hides the speech
                // bar, while any other page hides all three.
                if ("topicDetails.html".equals(lastString)) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    share.setVisibility(View.VISIBLE);
                    shoucang.setVisibility(View.VISIBLE);
                    if("3".equals(isVideo)) {
                        bottomLayout.setVisibility(View.GONE);
                    }else {
                        bottomLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    bottomLayout.setVisibility(View.GONE);
                    share.setVisibility(View.GONE);
                    shoucang.setVisibility(View.GONE);
                }

                // On the tag list the title comes from the "title" query value, the follow button
                // replaces collect and share, and any reading in progress stops.
                if ("tagList.html".equals(lastString)) {
                    String title = uri.getQueryParameter("title");
                    tvTitle.setText(title);
                    tvTitle.setVisibility(View.VISIBLE);
                    scfxLayout.setVisibility(View.GONE);
                    guanzhu.setVisibility(View.VISIBLE);
                    mTts.stopSpeaking();
                } else {
                    tvTitle.setVisibility(View.GONE);
                    scfxLayout.setVisibility(View.VISIBLE);
                    guanzhu.setVisibility(View.GONE);
                }

                String isAttention = uri.getQueryParameter("isAttention");
                // Only pages that carry isAttention update follow state. The value becomes
                // attentionNum, 2 shows the normal icon and any other number shows the pressed
                // one, and tagId and typeId are copied into the follow request when they are
                // present.
                if (!TextUtils.isEmpty(isAttention)) {
                    attentionNum = Integer.parseInt(isAttention);
                    if (Integer.parseInt(isAttention) == 2) {
                        guanzhu.setImageResource(R.mipmap.topic_attention_normal);
                    } else {
                        guanzhu.setImageResource(R.mipmap.topic_attention_pressed);
                    }
                    String tagId = uri.getQueryParameter("tagId");
                    String typeId = uri.getQueryParameter("typeId");
                    if (!TextUtils.isEmpty(tagId)) {
                        mAttentionBean.setTagId(Integer.parseInt(tagId));
                    }
                    if (!TextUtils.isEmpty(typeId)) {
                        mAttentionBean.setTypeId(Integer.parseInt(typeId));
                    }
                }

                // When the URL has no articleId this is null, and the share link ends in
                // "shareId=null".
                articleId = uri.getQueryParameter("articleId");
                shareUrl = Constant.URL.BASE_URL + "microTopicsShare.html?shareId=" + articleId;

                // Records a page view with code 95 and the article id, using 0 when the id is
                // missing.
                PageService.insert(95,!TextUtils.isEmpty(articleId) ? Integer.parseInt(articleId) :0);
                // Removes the video overlay left over from the previous page, since the new page
                // has to ask for it again through showVideo.
                webView.removeView(jcVideoPlayer);
            }
        });
        // 初始化合成对象
        mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);

        // Names and values are parallel arrays, so the index chosen in the voice dialog picks the
        // voice value at the same position.
        mCloudVoicersEntries = getResources().getStringArray(R.array.voicer_cloud_entries);
        mCloudVoicersValue = getResources().getStringArray(R.array.voicer_cloud_values);

        mSharedPreferences = getSharedPreferences("com.iflytek.setting", MODE_PRIVATE);
        progressBar = (ProgressBar) findViewById(R.id.bs_help_progress);
        // Speech progress reports arrive as 0 to 100, which matches this maximum.
        progressBar.setMax(100);
        playImage = (ImageView) findViewById(R.id.article_play);
        playImage.setOnClickListener(this);
        article_person_select = (LinearLayout) findViewById(R.id.article_person_select);
        article_person_select.setOnClickListener(this);

        webView.setWebChromeClient(new ChromeClient());
        jcVideoPlayer = new JCVideoPlayer(this );
    }

    private String articleId;
    private String shareUrl;
    @Override
    protected void initVariables() {
        // partUrl is the page path under BASE_URL. sportIndex defaults to 1 when the extra is
        // missing and is given to the page through getIndex.
        partUrl = getIntent().getStringExtra("partUrl");
        sportIndex = getIntent().getIntExtra("sportIndex",1);
        url = Constant.URL.BASE_URL + partUrl + HttpClient.getRequestHeaderForString(getContext());
        LogUtil.error("微话题测试地址==",url);
        header = HttpClient.getRequestHeader(this);
        mDetailBean = new TopicDetailRequestedBean();
        mPresenter = new TopicDetailPresenter(this);
        mCollectBean = new CollectRequestBean();
        mAttentionBean = new AttentionRequestBean();
        mFllowPresenter = new FllowPresenter(this);
    }

    @Override
    protected void loadData() {
        if (!StringUtil.isNullOrEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_topic_back://返回
                onBackPressed();
                break;
            case R.id.img_topic_love://收藏
                // Logs the click with code 201 and the article id from the URL query, using 0 when
                // the id is missing.
                ButtonService.insert(201,TextUtils.isEmpty(articleId) ? 0 : Integer.parseInt(articleId),"微话题详情收藏");
                // The id sent to the server comes from the detail bean filled in by sendText, not
                // from the URL query.
                int articleId = mDetailBean.getArticleId();
                mCollectBean.setArticleId(articleId);
                // Flips state before the request: 1 (collected) sends status 2 to uncollect, and
                // any other value, including the initial 0, sends status 1 to collect.
                if (isCollected == 1) {
                    mCollectBean.setStatus(2);
                    isCollected = 2;
                } else {
                    mCollectBean.setStatus(1);
                    isCollected = 1;
                }
                mFllowPresenter.updateCollect(requestHandler);
                break;
            case R.id.img_topic_share://分享
                showShare();
                break;
            case R.id.img_topic_attention:
                // Same optimistic flip for following: 1 sends 2, and any other value sends 1.
                // onServerMessage then picks the icon from the status sent.
                if (attentionNum == 1) {
                    mAttentionBean.setStatus(2);
                    attentionNum = 2;
                } else {
                    mAttentionBean.setStatus(1);
                    attentionNum = 1;
                }
                mFllowPresenter.getAttentionStatus(requestHandler);
                break;
            case R.id.article_person_select://语言人选择
                yuyanImage.setImageResource(R.drawable.yuyan_image_select);
                showPresonSelectDialog();
                break;
            case R.id.article_play:
                // 播放
                if(!NetUtils.isConnected(this)){
                    ToastUtil.showShortToast(this,"网络异常，请稍后重试");
                    return;
                }
                // The view tag holds the play state. "1" starts from the beginning and becomes "2"
                // (playing), "2" pauses and becomes "3", and any other tag resumes and becomes
                // "2".
                String tag = (String) playImage.getTag();
                if("1".equals(tag)) {
                    startPlay();
                    playImage.setTag("2");
                    playImage.setImageResource(R.drawable.voice_pause);
                } else if("2".equals(tag)) {
                    playImage.setImageResource(R.drawable.voice_play);
                    mTts.pauseSpeaking();// 暂停播放
                    playImage.setTag("3");
                } else {
                    playImage.setImageResource(R.drawable.voice_pause);
                    mTts.resumeSpeaking();// 继续播放
                    playImage.setTag("2");
                }
                break;
        }
    }

    /**
     * Does nothing until a MicroInfo reply has set response, so a tap before the details arrive is
     * ignored, though the click still moves the tag to "2".
     */
    private void startPlay() {
        if (response != null) {
            setParam();
            mTts.startSpeaking(response.getInfoArr().getText(), mTtsListener);
        }
    }

    // 语言合成人员选择
    private String[] mCloudVoicersEntries;
    private String[] mCloudVoicersValue ;
    /**
     * Single-choice list with the last picked index checked. The dialog cannot be cancelled, so it
     * closes only when an item is picked.
     */
    private void showPresonSelectDialog() {
        new AlertDialog.Builder(this).setTitle("在线合成发音人选项")
                .setSingleChoiceItems(mCloudVoicersEntries, // 单选框有几项,各是什么名字
                        selectedNum, // 默认的选项
                        new DialogInterface.OnClickListener() { // 点击单选框后的处理
                            @Override
                            public void onClick(DialogInterface dialog, int which) { // 点击了哪一项
                                // When offline, the dialog closes without changing the voice, the
                                // label or the icon.
                                if(!NetUtils.isConnected(TopicWebDetailActivity.this)){
                                    ToastUtil.showShortToast(TopicWebDetailActivity.this,"网络异常，请稍后重试");
                                    dialog.dismiss();
                                    return;
                                }
                                // Stores the new voice, then restarts reading from 0 so the change
                                // is heard at once.
                                voicer = mCloudVoicersValue[which];
                                selectedNum = which;
                                yuyan.setText(mCloudVoicersEntries[which]);
                                dialog.dismiss();
                                restart();
                                yuyanImage.setImageResource(R.drawable.fpg_help_ic4);
                            }
                        }).setCancelable(false).show();
    }

    /**
     * The tag has to be set to "1" before the simulated click so onClick takes the start branch,
     * whatever the state was before.
     */
    private void restart() {
        playImage.setTag("1");
        progressBar.setProgress(0);
        playImage.performClick();// 模拟一次点击即“播放”
    }

    private String voicer = "nannan";
    /**
     * Always "cloud", so setParam sets the online engine with the chosen voice and the saved
     * speed, pitch and volume.
     */
    private String mEngineType = "cloud";
    private SpeechSynthesizer mTts;

    private InitListener mTtsInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            // Only logs the init result code; a failed init is not shown to the user.
            Log.d(TAG, "InitListener init() code = " + code);
        }
    };

    private void showTip(final String str) {
        ToastUtil.showShortToast(getContext(),str);
    }

    /**
     * 参数设置
     */
    private void setParam() {
        // 清空参数
        mTts.setParameter("params", null);
        // 根据合成引擎设置相应参数
        if (mEngineType.equals("cloud")) {
            mTts.setParameter("engine_type", "cloud");
            // 设置在线合成发音人
            mTts.setParameter("voice_name", voicer);
            // 设置合成语速
            mTts.setParameter("speed", mSharedPreferences.getString("speed_preference", "50"));
            // 设置合成音调
            mTts.setParameter("pitch", mSharedPreferences.getString("pitch_preference", "50"));
            // 设置合成音量
            mTts.setParameter("volume", mSharedPreferences.getString("volume_preference", "50"));
        }else {
            mTts.setParameter("engine_type", "local");
            // 设置本地合成发音人 voicer为空，默认通过语音+界面指定发音人。
            mTts.setParameter("voice_name","");
        }
        // 设置播放器音频流类型
        mTts.setParameter("stream_type", mSharedPreferences.getString("stream_preference", "3"));
        // 设置播放合成音频打断音乐播放，默认为true
        mTts.setParameter("request_audio_focus", "true");
	}

    @Override
    protected void onDestroy() {
        // Speech is stopped before the engine is destroyed, and the WebView is emptied of child
        // views, including the video player, before it is destroyed and dropped.
        super.onDestroy();
        ProgressDialogUtil.closeDefalutProgerss();
        if (null != mTts) {
            mTts.stopSpeaking();
            mTts.destroy();
        }
        if(webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected  void onResume() {
        // Resumes the WebView's timers and media and gives it focus so keys reach the page.
        webView.onResume();
        webView.requestFocus();
        super.onResume();
    }

    @Override
    protected void onPause() {
        webView.onPause();
        PageService.update();
        // Tag "2" means reading is in progress, and the simulated click pauses it and sets the tag
        // to "3". This click also goes through the network check in onClick.
        String tag = (String) playImage.getTag();
        if ("2".equals(tag)) {
            playImage.performClick();
        }
        if (jcVideoPlayer != null) {
            // Releases every player of the video library, not only this activity's instance.
            JCVideoPlayer.releaseAllVideos();
        }
        super.onPause();
    }

    /**
     * Buffering percent is stored but not shown; only playing progress moves the bar.
     */
    private int mPercentForBuffering = 0;
    private int mPercentForPlaying = 0;
    
	private TextView yuyan;
	private ImageView yuyanImage;
	private ImageView playImage;
	private ProgressBar progressBar;
	private SharedPreferences mSharedPreferences;
	private LinearLayout article_person_select;
	private TopicArticleResponse response;
	/**
	 * Index of the voice last picked, used as the checked item when the dialog opens again.
	 */
	private int selectedNum = 0;
    
	// 语音合成回调
    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            // Start, pause and resume are each reported with a short toast.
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
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
            mPercentForBuffering = percent;
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            //percent表示文本播放进度0~100，beginPos表示当前正在播放的文本。
            mPercentForPlaying = percent;
            // The bar tracks how much of the text has been spoken, from 0 to 100.
            progressBar.setProgress(mPercentForPlaying);
        }

        @Override
        public void onCompleted(SpeechError error) {
            // Only a clean finish shows the completion toast; an error ends silently and leaves
            // the tag as it was.
            if (error == null) {
                showTip("播放完成");
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };
    
    // 在网页中按给定位置插入视频播放器
 	private Handler handler = new Handler() {
 		@Override
 		public void handleMessage(Message msg) {
 			// Only pages loaded with isvideo=3 get a player; other requests are ignored.
 			if("3".equals(isVideo)) {
 				VideoBean bean = (VideoBean) msg.obj;
 				jcVideoPlayer.setUp(bean.getVideoPath(),bean.getCoverPath(),"");
 				// Page coordinates are in CSS pixels and are scaled by density. Width leaves a
 				// margin of x on both sides, and height uses one margin and a 1.4 ratio. For
 				// screen width 1080, density 3 and x=10: width 1080−60=1020 and height
 				// (1080−30)/1.4=750.
 				float width = ScreenManager.getScreenWidth() - bean.getX() * ScreenManager.getDeviceDensity() * 2;
 				float height = (float) ((ScreenManager.getScreenWidth() - bean.getX() * ScreenManager.getDeviceDensity())/1.4);
 				 // Position is ceil(x)·density and ceil(y)·density, so x=10 and y=100 at density 3
 				 // place the player at (30, 300).
 				 params = new AbsoluteLayout.LayoutParams((int)Math.ceil(width),(int)Math.ceil(height),(int)(Math.ceil(bean.getX()) * ScreenManager.getDeviceDensity()),(int)(Math.ceil(bean.getY()) * ScreenManager.getDeviceDensity()));
 				jcVideoPlayer.setLayoutParams(params);
 				// Removing first keeps the single player from being added twice when the page asks
 				// again.
 				webView.removeView(jcVideoPlayer);
 				webView.addView(jcVideoPlayer);
 			}
 		}
 	};
 	
 	/**
 	 * 0 until a MicroInfo reply arrives, then 1 for collected and 2 for not collected.
 	 */
 	private int isCollected = 0;
 	/**
 	 * Set from the isAttention query value; 1 means followed and 2 means not followed.
 	 */
 	private int attentionNum = 0;
	private int sportIndex = 1;
    /**
     * Methods exposed to page JavaScript as window.jsObject; the annotation is what makes each
     * method callable from the page.
     */
    class JsObject {
    	@JavascriptInterface // sdk>=17 加上注解
    	public void sendText(String json) {
    		LogUtil.error("参数","=="+json);
			// 微话题详情
			try {
				JSONObject jsonObject = new JSONObject(json);
				articleTitle = jsonObject.getString("title");
				String articleId = jsonObject.getString("articleId");
				mDetailBean.setArticleId(TextUtils.isEmpty(articleId) ? 0 :Integer.parseInt(articleId));
				mPresenter.getTopicDetail(requestHandler);
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}

		@JavascriptInterface // sdk>=17 加上注解
		public String GetAllData() {
			// Hands the request header only to pages whose scheme, host and port match BASE_URL;
			// any other page gets null.
			if (!isAppPage(currentPageUrl)) {
				return null;
			}
			LogUtil.debug("GetAllData", "json>>>>" + header);
			return header;
		}

		@JavascriptInterface // sdk>=17 加上注解
		public void openNewView(String newUrl) {
			LogUtil.error("微话题文章地址=","newUrl>>>>"+ newUrl);
			Intent intent = new Intent(TopicWebDetailActivity.this, SportFollowMeWebActivtiy.class);
			intent.putExtra("newurl",newUrl);
			startActivity(intent);
		}

		@JavascriptInterface // sdk>=17 加上注解
		public void showVideo(float x,float y, String videoPath,String coverPath) {
			// A missing cover falls back to a fixed built-in drawable reference.
			if (StringUtil.isNullOrEmpty(coverPath)) {
				coverPath = "drawable://2130838606";
			}
			VideoBean bean = new VideoBean(x,y,videoPath,coverPath);
			Message msg = Message.obtain();
			msg.obj = bean;
			handler.sendMessage(msg);
		}

		@JavascriptInterface // sdk>=17 加上注解
		public int getIndex() {
			LogUtil.debug("getIndex", "json>>>>" + sportIndex);
			return sportIndex;
		}

		@JavascriptInterface // sdk>=17 加上注解
		public void finish() {
			TopicWebDetailActivity.this.finish();
		}

		@JavascriptInterface // sdk>=17 加上注解
		public int CallOCFunction() {
			if (!NetUtils.isConnected(TopicWebDetailActivity.this)) {
				return 3;
			} else if (NetUtils.isWifi(TopicWebDetailActivity.this)) {
				return 1;
			} else {
				return 2;
			}
		}
    }
    /**
     * Layout of the video overlay, rebuilt on every showVideo request.
     */
    private AbsoluteLayout.LayoutParams params;

	private boolean isAppPage(String pageUrl) {
		if (TextUtils.isEmpty(pageUrl)) {
			return false;
		}
		Uri base = Uri.parse(Constant.URL.BASE_URL);
		Uri page = Uri.parse(pageUrl);
		return base.getScheme() != null && base.getScheme().equalsIgnoreCase(page.getScheme())
				&& base.getHost() != null && base.getHost().equalsIgnoreCase(page.getHost())
				&& base.getPort() == page.getPort();
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void showMessage(String msg) {
		ToastUtil.showLongToast(this,msg);
	}

	/**
	 * 获取收藏请求参数
	 */
	@Override
	public CollectRequestBean getCollectBean() {
		return mCollectBean;
	}

	/**
	 * 获取标签请求参数
	 */
	@Override
	public TopicLabelRequestBean getTopicRequestBean() {
		return null;
	}

	/**
	 * 获取关注请求参数
	 */
	@Override
	public AttentionRequestBean getAttentionBean() {
		return mAttentionBean;
	}

	/**
	 * 获取微话题详情请求参数
	 */
	@Override
	public TopicDetailRequestedBean getTopicDetailBean() {
		return mDetailBean;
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
		 * 当WebView调用JavaScript的alert()时
		 * 回调该方法,以Toast显示alert内容
		 */
		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			// Shows the alert text as a toast and confirms at once, so the page script continues
			// without a modal dialog.
			ToastUtil.showShortToast(TopicWebDetailActivity.this.getApplicationContext(), "message>>>>>>" + message);
			result.confirm();
			return true;
		}
	}

	/**
	 * 分享
	 */
	private void showShare() {
		// Logs the share tap with code 200 and the article id, using 0 when the id is missing.
		ButtonService.insert(200,TextUtils.isEmpty(articleId) ? 0 : Integer.parseInt(articleId),"微话题详情分享");

		OnekeyShare oks = new OnekeyShare();
		//关闭打开新浪sso授权界面
		oks.disableSSOWhenAuthorize();
		oks.setTitle(articleTitle);
		oks.setTitleUrl(shareUrl);
		oks.setText(articleTitle);
		oks.setUrl(shareUrl);
		// The image is read from local storage, so the share carries no picture if the file is not
		// there.
		oks.setImagePath(Constants.IMAGE_PATH + "patt_share_ic.png");// 确保SDcard下面存在此张图片
		oks.setUrl(shareUrl); //网友点进链接后，可以看到分享的详情
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(shareUrl);
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
			@Override
			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
				LogUtil.debug("DietWebViewActivity", "platform>>>" + platform.getName());
				LogUtil.debug("DietWebViewActivity", "platform>>>" + paramsToShare.getText());
				// 是否是新浪微博
				if (SinaWeibo.NAME.equals(platform.getName())) {
					paramsToShare.setText(articleTitle + "\n" + shareUrl);
					paramsToShare.setImagePath("");
				}
			}
		});
		oks.show(this);// 启动分享GUI
	}

	@Override
	public void onBackPressed() {
		// Going back inside the WebView stops any reading, because the page being left is the one
		// being spoken.
		if (webView.canGoBack()) {
			webView.goBack();
			mTts.stopSpeaking();
		} else {
			// RESULT_OK is set only when leaving from the tag list page, where the follow
			// button is visible.
			if (guanzhu.getVisibility() == View.VISIBLE) {
				setResult(RESULT_OK);
			}
			finish();
		}

	}
}
