/*
 * Shows one first-day education item: a video player, a list of the item's videos, a list of
 * image-text entries and a button that opens the item's test. initVariables reads eduId and title
 * from the intent, along with the request header. loadData asks EduPresenter for the item, and
 * getEduBean supplies a bean carrying that eduId. The reply is stored in eduResponse, fills both
 * lists and is needed by the test button. Each web link carries a DES3D-encrypted title and ends
 * with the header text, and it opens in FirstEduWebActivity.
 */
package yzhl.com.hzd.home.view.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import cn.sharesdk.framework.ShareSDK;

import com.android.pub.business.response.home.EduBean;
import com.android.pub.business.response.home.EduResponse;
import com.android.pub.business.response.home.VideoInfo;
import com.android.pub.net.HttpClient;
import com.android.pub.net.helper.AuthorizationManager;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.ui.widget.MeasureListView;
import com.android.pub.util.screen.LogUtil;
import com.android.pub.util.screen.ToastUtil;
import com.android.pub.util.secret.DES3D;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import yzhl.com.hzd.R;
import yzhl.com.hzd.home.Constant;
import yzhl.com.hzd.home.presenter.EduPresenter;
import yzhl.com.hzd.home.view.IEduView;
import yzhl.com.hzd.home.view.adapter.EduImageAdapter;
import yzhl.com.hzd.home.view.adapter.EduVideoAdapter;
import yzhl.com.hzd.patientapp.controller.PageService;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 * 首日教育--视频详情
 */
public class FirstEduVideoActivity extends AbsActivity implements IEduView, View.OnClickListener {
    private static final String TAG = "FirstEduVideoActivity";
    private MeasureListView imageListView;
    private MeasureListView videoListView;
    private EduPresenter eduPresenter;
    private JCVideoPlayer videoPlayer;
    private EduImageAdapter imageAdapter;
    private EduVideoAdapter videoAdapter;
    /**
     * Null until a successful EducationInfo reply arrives; the test button does nothing while it
     * is null.
     */
    private EduResponse eduResponse;
    /**
     * Taken from the "eduId" extra, 0 when absent. It is used only for the request bean; the test
     * URL takes its eduId from the reply.
     */
    private int eduId;
    /**
     * Taken from the "title" extra. It must be read in initVariables before initViews sets it as
     * the bar title.
     */
    private String title;
    private String header;

    @Override
    protected void onResume() {
        // PageService is recorded before super.onResume and uses the title extra, which is null
        // when the intent lacks it.
        PageService.insert(93, 0, title);
        super.onResume();
    }

    @Override
    protected void onPause() {
        PageService.update();
        // All players are released when the screen is left, but only once the player view has been
        // bound.
        if (videoPlayer != null)
            JCVideoPlayer.releaseAllVideos();
        super.onPause();
    }

    @Override
    public void onServerMessage(Message msg) {
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            if ("EducationInfo".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    eduResponse = (EduResponse) iResponseVO;
                    // The player is primed with the first banner entry only when the list is
                    // non-empty. With an empty list the player stays unset, but both lists are
                    // still built.
                    if (!eduResponse.getEduInfo().getBanner().isEmpty()) {
                        LogUtil.error(TAG, eduResponse.getEduInfo().getBanner().get(0).getBanner());
                        videoPlayer.setUp(eduResponse.getEduInfo().getBanner().get(0).getBanner(), "drawable://2130838606", "");
                    }
                    // The adapters are recreated on each successful reply and replace any earlier
                    // ones.
                    imageAdapter = new EduImageAdapter(this, eduResponse.getEduInfo().getImageText());
                    imageListView.setAdapter(imageAdapter);
                    videoAdapter = new EduVideoAdapter(this, eduResponse.getEduInfo().getBanner());
                    videoListView.setAdapter(videoAdapter);
                } else if (201 == iResponseVO.getStatus()) {
                    showMessage(iResponseVO.getMessage());
                }
            }
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // 分享sdk
        ShareSDK.initSDK(this);
        setContentView(R.layout.activity_first_edu_video);
        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        HomeTitleBar mHomeTitleBar = (HomeTitleBar) findViewById(R.id.home_title_bar);
        mHomeTitleBar.setTitleText(title);
        mHomeTitleBar.setOnSettingListener(this);
        videoPlayer = (JCVideoPlayer) findViewById(R.id.edu_video);
        imageListView = (MeasureListView) findViewById(R.id.edu_pics);
        videoListView = (MeasureListView) findViewById(R.id.edu_video_list);
        videoPlayer.setIfShowTitle(false);
        findViewById(R.id.edu_test).setOnClickListener(this);
        videoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VideoInfo videoInfo = (VideoInfo) videoAdapter.getItem(position);
                LogUtil.error(TAG, videoInfo.getBanner());
                videoPlayer.setUp(videoInfo.getBanner(), "drawable://2130838606", "");
                // Clicking the start button from code makes the chosen video play at once instead
                // of waiting for a tap.
                videoPlayer.ivStart.performClick();
            }
        });
        imageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                EduBean image = (EduBean) imageAdapter.getItem(position);
                Intent intent = new Intent(FirstEduVideoActivity.this, FirstEduWebActivity.class);
                // Builds EDU_LIDER?textId=<id>&title=<encrypted title>&wifi=1 plus the header
                // text; if encryption throws, the title is left empty. This path adds no CLEAR_TOP
                // flag.
                StringBuffer stringBuffer = new StringBuffer(Constant.URL.EDU_LIDER);
                stringBuffer.append("?textId=");
                stringBuffer.append(image.getTextId());
                stringBuffer.append("&title=");
                try {
                    stringBuffer.append(DES3D.encrypt(image.getTitle(), AuthorizationManager.defaultKey));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                stringBuffer.append("&wifi=");
                stringBuffer.append(1);
                stringBuffer.append(header);
                intent.putExtra("url", stringBuffer.toString());
                intent.putExtra("isVideo", true);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initVariables() {
        eduPresenter = new EduPresenter(this);
        header = HttpClient.getRequestHeaderForString(this);
        LogUtil.error("initVariables", header);
        eduId = getIntent().getIntExtra("eduId", 0);
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void loadData() {
        eduPresenter.educationInfo(requestHandler);
    }

    @Override
    public yzhl.com.hzd.home.bean.EduBean getEduBean() {
        // A new bean is made on each call and carries only eduId, so repeated calls change no
        // state.
        yzhl.com.hzd.home.bean.EduBean eduBean = new yzhl.com.hzd.home.bean.EduBean();
        eduBean.setEduId(eduId);
        return eduBean;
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edu_test:
                // The test link stays inactive until the item has loaded.
                if (eduResponse == null) {
                    LogUtil.error(TAG, "eduResponse == null");
                    break;
                }
                Intent intent = new Intent(this, FirstEduWebActivity.class);
                // The URL carries examId and eduId from the reply and a fixed encrypted title,
                // then wifi=1 and the header text.
                StringBuffer stringBuffer = new StringBuffer(Constant.URL.EDU_TESTS);
                stringBuffer.append("?examId=");
                stringBuffer.append(eduResponse.getEduInfo().getExamId());
                stringBuffer.append("&eduId=");
                stringBuffer.append(eduResponse.getEduInfo().getEduId());
                stringBuffer.append("&title=");
                try {
                    stringBuffer.append(DES3D.encrypt("测试题", AuthorizationManager.defaultKey));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                stringBuffer.append("&wifi=");
                stringBuffer.append(1);
                stringBuffer.append(header);
                intent.putExtra("url", stringBuffer.toString());
                intent.putExtra("isVideo", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.home_title_set_image:
                finish();
                break;
            default:
                break;
        }
    }
}
