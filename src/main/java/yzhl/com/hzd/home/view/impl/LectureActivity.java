/*
 * Shows a lecture screen: one pull-to-refresh list whose adapter holds slider pictures, column
 * categories and a paged list of column videos. loadData asks for the slider pictures and the
 * column list. When the column list arrives, its first column becomes Typeid and a first video
 * page is requested. Refresh, load-more, a column click (getClick) and onResume each set isRefresh
 * just before calling columnVideoList, and getLectureVideoRequestBean turns that flag into the
 * page number. Every response comes back through onServerMessage, which branches on the server
 * code.
 */
package yzhl.com.hzd.home.view.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.android.pub.business.bean.diet.DietPicture;
import com.android.pub.business.bean.lecture.ColumnListBean;
import com.android.pub.business.bean.lecture.ColumnVideoListBean;
import com.android.pub.business.response.diet.DietResponse;
import com.android.pub.business.response.lecture.ColumnListResponse;
import com.android.pub.business.response.lecture.ColumnVideoListResponse;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.ui.widget.zrc.widget.SimpleFooter;
import com.android.pub.ui.widget.zrc.widget.SimpleHeader;
import com.android.pub.ui.widget.zrc.widget.ZrcListView;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.bean.DietSliderBean;
import yzhl.com.hzd.diet.presenter.DietPresenter;
import yzhl.com.hzd.diet.view.ISliderView;
import yzhl.com.hzd.home.bean.CoursewareDetailsRequestBean;
import yzhl.com.hzd.home.bean.LectureVideoRequestBean;
import yzhl.com.hzd.home.presenter.LecturePresenter;
import yzhl.com.hzd.home.view.ILectureView;
import yzhl.com.hzd.home.view.adapter.LectureAdapter;
import yzhl.com.hzd.patientapp.controller.PageService;
import yzhl.com.hzd.widget.HomeTitleBar;

public class LectureActivity extends AbsActivity
        implements View.OnClickListener, ISliderView, ILectureView, LectureAdapter.BtnClickListener {
    private LectureAdapter mAdapter;
    LectureVideoRequestBean mLectureVideoRequestBean;
    private DietSliderBean mDietBean;
    private DietPresenter mDietPresenter;

    private List<ColumnVideoListBean> mColumnVideoListBeen;
    private List<DietPicture> mPictureList;
    private List<ColumnListBean> mColumnListBeen;
    private LecturePresenter mLecturePresenter;
    /**
     * Page number of the last video request. getLectureVideoRequestBean resets it to 0 on a
     * refresh and adds one on each load-more.
     */
    private int page;
    /**
     * Id of the selected column, sent as the typeId of every video request. It is set from the
     * first category of a ColumnList response and from the tag of a clicked column button.
     */
    private int Typeid;
    //是否是刷新
    protected boolean isRefresh = true;
    private ZrcListView mListView;

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with PageService.insert(9) in onResume.
        PageService.update();
    }

    @Override
    public void onServerMessage(Message msg) {
        // Runs before the null check, so the header or footer indicator stops even when the
        // message carries no response or a failed status. Which one stops depends on the current
        // isRefresh.
        onComplete();
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            if ("sliderList".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    DietResponse response = (DietResponse) iResponseVO;
                    // An empty slider list leaves the previously shown pictures in place.
                    if (response.getList().size() > 0) {
                        mPictureList = response.getList();
                        mAdapter.setmList(mPictureList);
                        mAdapter.notifyDataSetChanged();
                    }
                } else if (201 == iResponseVO.getStatus()) {
                    // Status 201 shows the server's message. Any other non-200 status is ignored.
                    ToastUtil.showLongToast(this, iResponseVO.getMessage());
                }
            } else if ("ColumnList".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    ColumnListResponse response = (ColumnListResponse) iResponseVO;
                    if (response.getCategories().size() > 0) {
                        mColumnListBeen = response.getCategories();
                        // The first category is selected by default: its typeId drives the next
                        // video request, and it alone gets type 1 here.
                        Typeid = mColumnListBeen.get(0).getTypeId();
                        mColumnListBeen.get(0).setType(1);
                        // The videos bundled with the column response are shown at once. A fresh
                        // page 0 for the new Typeid is then requested, with isRefresh forced to
                        // true so the page number resets.
                        mAdapter.setmLectureList(response.getVideos());
                        mAdapter.setmColumnListBeen(mColumnListBeen);
                        mAdapter.notifyDataSetChanged();
                        isRefresh = true;
                        mLecturePresenter.columnVideoList(requestHandler);
                    }
                }
            } else if ("ColumnListVideo".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    ColumnVideoListResponse response = (ColumnVideoListResponse) iResponseVO;
                    if (mAdapter != null) {
                        // On a refresh, load-more is switched off and then startLoadMore is
                        // called. On a load-more, an empty or null page calls stopLoadMore.
                        // Example: the first load-more asks for page 1, and if that page has no
                        // videos, paging stops there.
                        if (isRefresh) {
                            mListView.setLoadMore(false);
                            mListView.startLoadMore();
                        } else {
                            mListView.setLoadMore(true);
                            if (response.getVideos() != null && !response.getVideos().isEmpty()) {
                                mListView.setLoadMoreSuccess();
                            } else {
                                mListView.stopLoadMore();
                            }
                        }
                        // The same flag is passed so the adapter knows whether this page came from
                        // a refresh (page 0) or a later load-more.
                        mAdapter.updateData(isRefresh, response.getVideos());
                    }
                }
            }
            // Runs for any non-null message whatever its server code, so the list appears and the
            // progress dialog closes after the first reply of any kind.
            mListView.setVisibility(View.VISIBLE);
            ProgressDialogUtil.closeDefalutProgerss();
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lecture);
        HomeTitleBar lectureBar = (HomeTitleBar) findViewById(R.id.lecture_bar);
        lectureBar.setTitleText("患教讲座");
        lectureBar.setOnSettingListener(this);
        mListView = (ZrcListView) findViewById(R.id.list_view_lecture);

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
                mLecturePresenter.columnVideoList(requestHandler);
            }
        });
        mListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                isRefresh = false;
                mLecturePresenter.columnVideoList(requestHandler);
            }
        });
        mListView.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView parent, View view, int position, long id) {
                // 第0项是广告位,视频从第1项开始
                if (position != 0) {
                    ColumnVideoListBean videoListBean = (ColumnVideoListBean) mAdapter.getItem(position - 1);

                    Intent intent = new Intent(LectureActivity.this, CoursewareDetailsActivity.class);
                    intent.putExtra("videoId", videoListBean.getVideoId());
                    startActivity(intent);
                }
            }
        });
        // Empty lists are created before the adapter, so it never starts with null data. Later
        // responses hand new lists to it through its setters.
        mColumnVideoListBeen = new ArrayList<ColumnVideoListBean>();
        mPictureList = new ArrayList<DietPicture>();
        mColumnListBeen = new ArrayList<ColumnListBean>();
        mAdapter = new LectureAdapter(this, mPictureList, mColumnVideoListBeen, mColumnListBeen);
        mListView.setAdapter(mAdapter);
        // The adapter reports column clicks back through getClick.
        mAdapter.setOnClickListener(this);
    }


    @Override
    protected void initVariables() {
        isRefresh = true;
        mDietBean = new DietSliderBean();
        mDietBean.setClasses(5);
        mDietPresenter = new DietPresenter(this);
        mLecturePresenter = new LecturePresenter(this);
        mLectureVideoRequestBean = new LectureVideoRequestBean();
    }

    @Override
    protected void loadData() {
        // The two requests go out independently, and their replies can arrive in either order.
        mDietPresenter.sliderList(requestHandler);
        mLecturePresenter.columnList(requestHandler);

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
    protected void onResume() {
        super.onResume();
        // Runs every time the screen comes back. It reloads video page 0 for the current Typeid,
        // which stays at its default 0 until a ColumnList response has set it.
        PageService.insert(9);
        isRefresh = true;
        mLecturePresenter.columnVideoList(requestHandler);
    }

    private void onComplete() {
        // Picks the indicator to finish from the flag set by whichever request was last started.
        if (isRefresh) {
            mListView.setRefreshSuccess("加载成功");
        } else {
            mListView.setLoadMoreSuccess();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }


    @Override
    public void showMessage(String msg) {
        ToastUtil.showShortToast(this, msg);
    }


    @Override
    public DietSliderBean getSliderBean() {
        return mDietBean;
    }

    @Override
    public LectureVideoRequestBean getLectureVideoRequestBean() {
        // Example: a refresh sends page 0. Two load-mores then send pages 1 and 2, and the next
        // refresh goes back to 0. Type is fixed at 1.
        if (isRefresh) {
            page = 0;
        } else {
            page++;
        }
        mLectureVideoRequestBean.setPage(page);
        mLectureVideoRequestBean.setType(1);
        mLectureVideoRequestBean.setTypeId(Typeid);
        return mLectureVideoRequestBean;
    }

    @Override
    public CoursewareDetailsRequestBean getCoursewareDetailsRequestBean() {
        return null;
    }

    @Override
    public void getClick(View view) {
        // The clicked view's tag must hold an Integer column id; a null tag or another type throws
        // here. The new column is then loaded from page 0.
        Typeid = (Integer) view.getTag();
        isRefresh = true;
        mLecturePresenter.columnVideoList(requestHandler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the listener so the adapter no longer calls back into a destroyed activity.
        if (mAdapter != null) {
            mAdapter.setOnClickListener(null);
            mAdapter.clearMessage();
        }
    }
}
