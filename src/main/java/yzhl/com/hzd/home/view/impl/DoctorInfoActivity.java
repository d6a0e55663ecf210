/*
 * Shows one lecturer's profile and a pull-to-refresh, load-more list of that lecturer's videos,
 * and opens a video's detail screen on tap. loadData asks LecturePresenter for the lecturer info,
 * and the first successful reply builds DoctorInfoAdapter; later column-video replies feed that
 * same adapter. The isRefresh flag is set by the list's refresh or load-more listener before each
 * request. It decides how getLectureVideoRequestBean pages and how onServerMessage and onComplete
 * finish the list gesture. Replies are told apart by their server code.
 */
package yzhl.com.hzd.home.view.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.android.pub.business.bean.lecture.ColumnVideoListBean;
import com.android.pub.business.response.lecture.ColumnVideoListResponse;
import com.android.pub.business.response.lecture.LectureDoctorInfoResponse;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.ui.widget.zrc.widget.SimpleFooter;
import com.android.pub.ui.widget.zrc.widget.SimpleHeader;
import com.android.pub.ui.widget.zrc.widget.ZrcListView;

import yzhl.com.hzd.R;
import yzhl.com.hzd.home.bean.CoursewareDetailsRequestBean;
import yzhl.com.hzd.home.bean.LectureVideoRequestBean;
import yzhl.com.hzd.home.presenter.LecturePresenter;
import yzhl.com.hzd.home.view.ILectureView;
import yzhl.com.hzd.home.view.adapter.DoctorInfoAdapter;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 * 医生详情
 */
public class DoctorInfoActivity extends AbsActivity implements View.OnClickListener,ILectureView {
    /**
     * Lecturer id from the "LectureId" extra, 0 when absent; it serves as lecturerId for the info
     * request and as typeId for the video request.
     */
    int doctorid;
    CoursewareDetailsRequestBean mRequestBean;
    DoctorInfoAdapter mAdapter;
    LectureVideoRequestBean mLectureVideoRequestBean;//用户请求数据
    private LecturePresenter mLecturePresenter;
    private ZrcListView mListView;
    /**
     * Zero-based page of the video list; it is reset and advanced only in
     * getLectureVideoRequestBean.
     */
    private int page;
    /**
     * Last lecturer-info reply; the video reply branch uses a local variable of the same name
     * instead.
     */
    LectureDoctorInfoResponse response;
    /**
     * True for the initial load and pull-to-refresh, false for load-more. It must be set before
     * the presenter request, because both the requested page and the reply handling read it.
     */
    protected boolean isRefresh = true;
    @Override
    public void onServerMessage(Message msg) {
        // Runs before any checks, so the list's refresh or load-more indicator is closed for every
        // reply, including failures and messages with no body.
        onComplete();
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            if ("LectureDoctorInfo".equals(iResponseVO.getServerCode())) {
                response= (LectureDoctorInfoResponse)iResponseVO;
                if (200 == iResponseVO.getStatus()) {
                    // The adapter is built only once, from the first successful info reply; later
                    // info replies update the field but not the list.
                    if(mAdapter==null){
                        mAdapter=new DoctorInfoAdapter(this,response.getLecturerInfo(),response.getVideos());
                        mListView.setAdapter(mAdapter);
                    }

                }else if(201==iResponseVO.getStatus()){
                    showMessage(iResponseVO.getMessage());
                }
            }else if("ColumnListVideo".equals(iResponseVO.getServerCode())){
                if (200 == iResponseVO.getStatus()) {
                    ColumnVideoListResponse response= (ColumnVideoListResponse) iResponseVO;
                    // Video replies that arrive before the adapter exists are dropped.
                    if(mAdapter!=null){
                        mAdapter.updateData(isRefresh,response.getVideos());
                        // A refresh reattaches the adapter and re-enables load-more, which an
                        // earlier empty page may have stopped.
                        if(isRefresh){
                            mListView.setAdapter(mAdapter);
                            mListView.setLoadMore(true);
                        }else{
                            // A missing or empty load-more page ends paging, so the footer stops
                            // asking for more.
                            if(response.getVideos()==null||response.getVideos().isEmpty()||response.getVideos().size()<=0){
                                mListView.stopLoadMore();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_doctor_info);
        HomeTitleBar lectureBar= (HomeTitleBar) findViewById(R.id.lecture_bar);
        lectureBar.setTitleText("医生详情");
        lectureBar.setOnSettingListener(this);
        mListView = (ZrcListView) findViewById(R.id.list_view_lecture);
        // 设置下拉刷新的样式（可以设置四个属性）
        final SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(Color.parseColor("#B3B3B3"));
        header.setCircleColor(Color.parseColor("#429EFF"));
        mListView.setHeadable(header);

        // 设置加载更多的样式（可以设置三个属性）
        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(Color.parseColor("#429EFF"));
        mListView.setFootable(footer);

        // 下拉刷新事件回调（可选）
        mListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                // The flag is set before the call so the request bean computes page 0 and the
                // reply replaces the list.
                isRefresh = true;
                mLecturePresenter.columnVideoList(requestHandler);
            }
        });
        mListView
                .setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
                    @Override
                    public void onStart() {
                        isRefresh = false;
                        mLecturePresenter.columnVideoList(requestHandler);
                    }
                });

        mListView.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView parent, View view, int position, long id) {
                // Position 0 opens nothing; the other rows are shifted by one before lookup, so
                // row 3 reads adapter item 2.
                if(position!=0){
                    ColumnVideoListBean bean = (ColumnVideoListBean) mAdapter.getItem(position - 1);
                    Intent it = new Intent(DoctorInfoActivity.this, CoursewareDetailsActivity.class);
                    it.putExtra("videoId", bean.getVideoId());
                    it.putExtra("NEXT", false);
                    startActivity(it);
                }
            }
        });
    }

    @Override
    protected void initVariables() {
        doctorid = getIntent().getIntExtra("LectureId", 0);
        mRequestBean=new CoursewareDetailsRequestBean();
        mLecturePresenter = new LecturePresenter(this);
        mLectureVideoRequestBean=new LectureVideoRequestBean();
        mRequestBean.setLecturerId(doctorid);
    }

    @Override
    protected void loadData() {
        mLecturePresenter.LectureDoctorInfo(requestHandler);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_title_set_image:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Computes the page from isRefresh and changes state on every call: a refresh gives 0, two
     * load-mores then give 1 and 2, and the next refresh resets to 0. Calling it twice for one
     * request would skip a page.
     */
    @Override
    public LectureVideoRequestBean getLectureVideoRequestBean() {
        if (isRefresh) {
            page = 0;
        } else {
            page++;
        }
        mLectureVideoRequestBean.setPage(page);
        mLectureVideoRequestBean.setType(2);
        mLectureVideoRequestBean.setTypeId(doctorid);
        return mLectureVideoRequestBean;
    }

    @Override
    public CoursewareDetailsRequestBean getCoursewareDetailsRequestBean() {
        return mRequestBean;
    }
    /** 从服务器端获取数据后，调用本方法。用户区分当前是刷新数据，还是加载更多 */
    private void onComplete() {
        // Only the gesture matching the flag is ended, so the flag must still match the request
        // that produced the reply.
        if (isRefresh) {//刷新
            mListView.setRefreshSuccess("加载成功"); // 通知加载成功

        } else {//加载更多
            mListView.setLoadMoreSuccess();

        }
    }
}
