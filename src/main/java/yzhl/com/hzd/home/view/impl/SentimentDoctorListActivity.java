/*
 * Shows a list of popular lecturers fetched by LecturePresenter.SentimentDoctorList.
 * Pull-to-refresh is the only list listener registered besides item clicks, and it sets isRefresh
 * before calling loadData. Replies arrive in onServerMessage: the first one creates the adapter,
 * and later ones pass through updateData. Tapping a lecturer opens DoctorInfoActivity with that
 * lecturer's id.
 */
package yzhl.com.hzd.home.view.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.android.pub.business.bean.lecture.LecturerInfoBean;
import com.android.pub.business.response.lecture.LecturePopularLecturerResponse;
import com.android.pub.business.view.IView;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.ui.widget.zrc.widget.SimpleFooter;
import com.android.pub.ui.widget.zrc.widget.SimpleHeader;
import com.android.pub.ui.widget.zrc.widget.ZrcListView;
import com.android.pub.util.screen.ProgressDialogUtil;

import yzhl.com.hzd.R;
import yzhl.com.hzd.home.presenter.LecturePresenter;
import yzhl.com.hzd.home.view.adapter.SentimentDoctorListAdapter;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 * Description:人气讲师列表
 */
public class SentimentDoctorListActivity extends AbsActivity implements View.OnClickListener, IView {
    private SentimentDoctorListAdapter mAdapter;
    private LecturePresenter mLecturePresenter;
    ZrcListView mListView;

    /**
     * Chooses which indicator onComplete finishes, and is passed to updateData with each later
     * reply.
     */
    private boolean isRefresh = true;

    @Override
    public void onServerMessage(Message msg) {
        // Runs before the message is checked, so the indicator stops even when the reply is null
        // or failed.
        onComplete();
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            if ("LecturePopularLecturer".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    LecturePopularLecturerResponse response = (LecturePopularLecturerResponse) iResponseVO;
                    // The first successful reply creates the adapter, even if the lecturer list is
                    // empty or null.
                    if (mAdapter == null) {
                        mAdapter = new SentimentDoctorListAdapter(this, response.getLecturers());
                        mListView.setAdapter(mAdapter);
                    } else {
                        mAdapter.updateData(isRefresh, response.getLecturers());
                        if (isRefresh) {
                            // After a refresh, load-more is switched back on for the list.
                            mListView.setLoadMore(true);
                        } else {
                            // A null or empty page ends loading more.
                            if (response.getLecturers() == null || response.getLecturers().isEmpty()) {
                                mListView.stopLoadMore();
                                showMessage("没有更多数据了！");
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sentiment_doctor_list);

        HomeTitleBar lectureBar = (HomeTitleBar) findViewById(R.id.sentiment_bar);
        lectureBar.setTitleText("人气讲师");
        lectureBar.setOnSettingListener(this);

        mListView = (ZrcListView) findViewById(R.id.sentiment_list);
        SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(Color.parseColor("#B3B3B3"));
        header.setCircleColor(Color.parseColor("#429EFF"));
        mListView.setHeadable(header);

        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(Color.parseColor("#429EFF"));
        mListView.setFootable(footer);

        mListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                isRefresh = true;
                loadData();
            }
        });
        mListView.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView parent, View view, int position, long id) {
                // Item clicks can only arrive once the first reply has set the list's adapter, so
                // mAdapter is set by then. Positions map straight to adapter items, with no header
                // offset.
                LecturerInfoBean videoListBean = (LecturerInfoBean) mAdapter.getItem(position);
                Intent intent = new Intent(SentimentDoctorListActivity.this, DoctorInfoActivity.class);
                // The lecturer id travels under the extra key "LectureId".
                intent.putExtra("LectureId", videoListBean.getLecturerId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initVariables() {
        mLecturePresenter = new LecturePresenter(this);
    }

    @Override
    protected void loadData() {
        // Serves both the first load and every pull-to-refresh; the refresh listener sets
        // isRefresh before calling it.
        mLecturePresenter.SentimentDoctorList(requestHandler);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {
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
    public void showMessage(String msg) {

    }

    private void onComplete() {
        // Finishes the header indicator on a refresh and the footer indicator otherwise.
        if (isRefresh) {
            mListView.setRefreshSuccess("加载成功");
        } else {
            mListView.setLoadMoreSuccess();
        }
    }
}
