/*
 * Dance-video screen: it requests a list of videos, loads the first one into the JCVideoPlayer and
 * lists them all below. Tapping a row records its position, loads and starts that video unless the
 * row is already open, and then lets the adapter update the row display. When the player reports a
 * video's total time, the adapter writes it into the row at the recorded position. Leaving the
 * screen releases all playing videos.
 */
package yzhl.com.hzd.diet.view.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.pub.business.bean.diet.DanceBean;
import com.android.pub.business.response.diet.DanceResponse;
import com.android.pub.business.view.IView;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.screen.ToastUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.presenter.DietPresenter;
import yzhl.com.hzd.diet.view.adapter.DanceAdapter;
import yzhl.com.hzd.patientapp.controller.PageService;
import yzhl.com.hzd.widget.HomeTitleBar;

public class DietDanceActivity extends AbsActivity implements IView, View.OnClickListener {
    private static final String TAG = "FirstEduActivity";

    private JCVideoPlayer jcVideoPlayer;
    private DanceAdapter videoAdapter;
    private DietPresenter dietPresenter;
    private ListView videoListView;
    /**
     * Row whose video the player currently holds. It starts at 0, so the duration of the first
     * video, loaded when data arrives, goes to row 0.
     */
    private int currentPosition;

    @Override
    protected void onResume() {
        super.onResume();
        PageService.insert(56);
    }
    @Override
    public void onServerMessage(Message msg) {

        if (msg.obj != null) {
            // Only replies tagged danceHealthDetail are handled. Status 200 fills the player and
            // list, 201 shows the server message as a toast, and other statuses are ignored.
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            if ("danceHealthDetail".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    DanceResponse eduResponse = (DanceResponse) iResponseVO;

                    // On an empty list the player is not set up, but an empty adapter is still
                    // installed.
                    if (!eduResponse.getList().isEmpty()) {
                        DanceBean danceBean = eduResponse.getList().get(0);
                        jcVideoPlayer.setUp(danceBean.getVideo(), "drawable://" + R.drawable.img_video_default, "");
                    }

                    videoAdapter = new DanceAdapter(this, eduResponse.getList());
                    videoListView.setAdapter(videoAdapter);

                } else if (201 == iResponseVO.getStatus()) {

                    showMessage(iResponseVO.getMessage());

                }

            }
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        setContentView(R.layout.activity_diet_dance_video);

        HomeTitleBar mHomeTitleBar = (HomeTitleBar) findViewById(R.id.home_title_bar);
        mHomeTitleBar.setTitleText("舞动健康");
        mHomeTitleBar.setOnSettingListener(this);

        jcVideoPlayer = (JCVideoPlayer) findViewById(R.id.dance_video);
        // The player calls this once it knows a video's length, and the time is written into the
        // row that was last tapped, or row 0 for the first video.
        jcVideoPlayer.setOnLoadTolalTimeListener(new JCVideoPlayer.OnLoadTolalTimeListener() {
            @Override
            public void onLoadTolalTime(String totalTime) {
                videoAdapter.updateData(currentPosition, totalTime);
            }
        });
        videoListView = (ListView) findViewById(R.id.dance_video_list);
        jcVideoPlayer.setIfShowTitle(false);
        videoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentPosition = position;
                DanceBean videoInfo = (DanceBean) videoAdapter.getItem(position);
                // Tapping a row that is already open does not restart its video; only the
                // adapter's display update runs.
                if (!videoInfo.isOpen()) {
                    jcVideoPlayer.setUp(videoInfo.getVideo(), "drawable://" + R.drawable.img_video_default, "");
                    // Simulates a tap on the player's start button so the chosen video starts
                    // without a second user action.
                    jcVideoPlayer.ivStart.performClick();

                }
                videoAdapter.updateData(position);   //处理界面显示的

            }
        });
    }

    @Override
    protected void initVariables() {
        dietPresenter = new DietPresenter(this);
    }

    @Override
    protected void loadData() {
        // The reply comes back through requestHandler to onServerMessage.
        dietPresenter.danceHealthDetail(requestHandler);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showLongToast(this, msg);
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
    public Context getContext() {
        return this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page exit is logged, and any videos the player library has open are released so none
        // keep playing in the background.
        PageService.update();
        if (jcVideoPlayer != null) {
            JCVideoPlayer.releaseAllVideos();
        }
    }
}
