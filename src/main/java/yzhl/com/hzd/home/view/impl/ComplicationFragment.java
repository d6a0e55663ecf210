/*
 * Shows the complications tab: a ZrcListView of disease articles with pull-to-refresh and
 * load-more, whose adapter also draws a picture banner and two action buttons. Loading starts in
 * loadData(boolean) when the tab becomes visible and has no pictures yet. The slider and the list
 * are requested through two presenters, and every reply arrives in onServerMessage, where the
 * server code tells banner pictures from a page of articles. isRefresh is the shared state: the
 * pull and load-more listeners set it, getDiseaseBean turns it into the page number the presenter
 * sends, and onServerMessage and onComplete use it to update the adapter and the list indicators.
 */
package yzhl.com.hzd.home.view.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.pub.business.bean.diet.DietPicture;
import com.android.pub.business.bean.disease.DiseaseListBean;
import com.android.pub.business.response.diet.DietResponse;
import com.android.pub.business.response.disease.DiseaseListResponse;
import com.android.pub.net.HttpClient;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsFragment;
import com.android.pub.ui.widget.zrc.widget.SimpleFooter;
import com.android.pub.ui.widget.zrc.widget.SimpleHeader;
import com.android.pub.ui.widget.zrc.widget.ZrcListView;
import com.android.pub.util.app.AppUtil;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.bean.DietSliderBean;
import yzhl.com.hzd.diet.presenter.DietPresenter;
import yzhl.com.hzd.diet.view.ISliderView;
import yzhl.com.hzd.home.bean.DiseaseListRequestBean;
import yzhl.com.hzd.home.presenter.DiseasePresenter;
import yzhl.com.hzd.home.view.IDiseaseView;
import yzhl.com.hzd.home.view.adapter.DiseaseAdapter;
import yzhl.com.hzd.patientapp.controller.ButtonService;
import yzhl.com.hzd.patientapp.controller.PageService;
import yzhl.com.hzd.topic.view.impl.TopicWebDetailActivity;
import yzhl.com.hzd.widget.HomeTitleBar;

public class ComplicationFragment extends AbsFragment implements IDiseaseView, ISliderView, DiseaseAdapter.BtnClickListener {
    private ZrcListView mListView;
    /**
     * Zero-based page of the article list, recomputed by getDiseaseBean on every list request.
     */
    private int page;
    private DiseasePresenter mDiseasePresenter;
    private DiseaseListRequestBean mDiseaseBean;
    private DietPresenter mDietPresenter;
    private DietSliderBean mDietBean;
    private DiseaseAdapter mAdapter;
    private HomeTitleBar mHomeTitleBar;
    /**
     * Banner pictures. This stays null until a slider reply with at least one item arrives, and
     * the adapter may be built while it is still null.
     */
    private List<DietPicture> mPictureList;
    private String header;
    /**
     * Spacer at the top of the layout, sized to the status-bar height in onViewCreated.
     */
    private View mConStatusView;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with PageService.update() in onPause, so each visible period of the tab gets one
        // insert followed by one update.
        PageService.insert(3, 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        PageService.update();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The banner's carousel reposts itself; it ends with the screen.
        if (null != mAdapter) {
            mAdapter.handlerGc();
        }
    }

    @Override
    public void onServerMessage(Message msg) {
        // Runs for every reply, slider or list, success or not, so the pull or load-more indicator
        // matching isRefresh always stops.
        onComplete();
        if (msg.obj != null) {
            IResponseVO mIResponseVO = (IResponseVO) msg.obj;
            if ("sliderList".equals(mIResponseVO.getServerCode())) {
                // Status 200 is success, and 201 shows the server's own message; any other status
                // leaves the banner unchanged.
                if (200 == mIResponseVO.getStatus()) {
                    DietResponse mDietResponse = (DietResponse) mIResponseVO;
                    if (mDietResponse.getList().size() > 0) {
                        // The picture list is replaced only when the slider returns items, so an
                        // empty result keeps the previous pictures. An adapter built before this
                        // reply gets the new list too.
                        mPictureList = mDietResponse.getList();
                        if (null != mAdapter) {
                            mAdapter.updatePictureList(mPictureList);
                        }
                    }
                } else if (201 == mIResponseVO.getStatus()) {
                    ToastUtil.showLongToast(getActivity(), mIResponseVO.getMessage());
                }
            } else if ("MicroList".equals(mIResponseVO.getServerCode())) {
                if ("MicroList".equals(mIResponseVO.getServerCode())) {
                    if (200 == mIResponseVO.getStatus()) {
                        // Each successful list page asks for the slider again. getContext returns
                        // getActivity(), so the request is skipped once the fragment is detached.
                        if (null != getContext()) {
                            mDietPresenter.sliderList(requestHandler);
                        }
                        DiseaseListResponse mDiseaseListResponse = (DiseaseListResponse) mIResponseVO;
                        if (mAdapter == null) {
                            // The first list reply builds the adapter with whatever pictures exist
                            // at that moment; a later slider reply reaches it through
                            // updatePictureList.
                            mAdapter = new DiseaseAdapter(getActivity(), mPictureList, mDiseaseListResponse.getList());
                            mAdapter.setOnClickListener(this);
                            mListView.setAdapter(mAdapter);
                        } else {
                            // isRefresh tells the adapter whether this page is the first one or a
                            // further one.
                            mAdapter.updateData(isRefresh, mPictureList, mDiseaseListResponse.getList());
                            if (isRefresh) {
                                if (mDiseaseListResponse.getList() == null || mDiseaseListResponse.getList().isEmpty()) {
                                    ToastUtil.showLongToast(getActivity(), "没有数据");
                                }
                                // After a refresh the adapter is set again and load-more is
                                // switched back on, undoing a stopLoadMore from an earlier empty
                                // page.
                                mListView.setAdapter(mAdapter);
                                mListView.setLoadMore(true);
                            } else if (mDiseaseListResponse.getList() != null && mDiseaseListResponse.getList().size() > 0) {
                                // For a load-more, a non-empty page keeps paging open, while an
                                // empty or null page stops load-more and tells the user there is
                                // no more data.
                                mListView.setLoadMoreSuccess();
                            } else {
                                mListView.stopLoadMore();
                                ToastUtil.showLongToast(getActivity(), "没有更多数据");
                            }
                        }
                    }
                }
            }
        }
        // The loading dialog closes half a second after each reply, whichever request it answers.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ProgressDialogUtil.closeDefalutProgerss();
            }
        }, 500);

    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only once and returned again when the view is recreated, so the
        // list and adapter keep their state.
        if (dataView == null) {
            dataView = inflater.inflate(R.layout.fragment_complication, container, false);
        }
        return dataView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHomeTitleBar = (HomeTitleBar) view.findViewById(R.id.title_bar);
        mHomeTitleBar.setTitleBarGround(R.drawable.title_backgroud_blue);
        mHomeTitleBar.setLeftImgIsVisiable(false);
        mHomeTitleBar.setTitleText("抗击并发症", -1);
        mListView = (ZrcListView) view.findViewById(R.id.list_view_disease);
        mConStatusView = dataView.findViewById(R.id.comp_status_bar);
        // The cast needs the spacer's parent to be a RelativeLayout. Its height becomes the
        // status-bar height, so the title bar sits below the status bar.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mConStatusView.getLayoutParams();
        layoutParams.height = AppUtil.getStatusHeight(getActivity());
        mConStatusView.setLayoutParams(layoutParams);
        mConStatusView.setBackgroundColor(getResources().getColor(R.color.title_status_bar));

        // 设置下拉刷新样式
        SimpleHeader header = new SimpleHeader(getActivity());
        header.setTextColor(Color.parseColor("#B3B3B3"));
        header.setCircleColor(Color.parseColor("#429EFF"));
        mListView.setHeadable(header);
        // 设置上拉加载样式
        SimpleFooter footer = new SimpleFooter(getActivity());
        footer.setCircleColor(Color.parseColor("#429EFF"));
        mListView.setFootable(footer);
        mListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                // isRefresh is set before the request because getDiseaseBean reads it when the
                // presenter builds the request, resetting page to 0.
                isRefresh = true;
                mDiseasePresenter.getDiseaseList(requestHandler);
            }
        });
        mListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                // With isRefresh false, getDiseaseBean advances page by one for this request.
                isRefresh = false;
                mDiseasePresenter.getDiseaseList(requestHandler);
            }
        });
        mListView.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView parent, View view, int position, long id) {
                // Row 0 opens nothing, and the other rows map to adapter item position - 1; for
                // example, tapped row 3 opens item 2.
                if (position != 0) {
                    DiseaseListBean diseaseListBean = (DiseaseListBean) mAdapter.getItem(position - 1);
                    // The article is marked read locally and the list is redrawn, so the change
                    // shows without a reload.
                    diseaseListBean.setIsRead(1);
                    mAdapter.notifyDataSetChanged();

                    // The detail page gets the article id and its render type as the isvideo
                    // parameter.
                    String partUrl = "topicDetails.html?articleId=" + diseaseListBean.getArticleId() + "&isvideo=" + diseaseListBean.getRenderType();
                    Intent intent = new Intent(getActivity(), TopicWebDetailActivity.class);
                    intent.putExtra("partUrl", partUrl);
                    startActivity(intent);

                }
            }
        });
    }

    @Override
    protected void initVariables() {
        // Starting with isRefresh true makes the first list request ask for page 0.
        isRefresh = true;
        mDiseaseBean = new DiseaseListRequestBean();
        mDiseaseBean.setTypeId(9);
        mDiseaseBean.setPage(page);
        mDiseasePresenter = new DiseasePresenter(this);
        mDietBean = new DietSliderBean();
        mDietBean.setClasses(4);
        mDietPresenter = new DietPresenter(this);
        header = HttpClient.getRequestHeaderForString(getActivity());
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void loadData(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // Data is fetched only while the tab is visible and has no pictures, so a tab that
            // already has a banner is not reloaded; a slider that returned no items leads to a new
            // fetch on each visit.
            if (mPictureList == null || mPictureList.isEmpty()) {
                ProgressDialogUtil.showStyle1Progerss(getActivity(), "正在加载...");
                mDietPresenter.sliderList(requestHandler);//获取轮播
                mDiseasePresenter.getDiseaseList(requestHandler);
            }
        }
    }

    @Override
    public void getClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_disease_evaluate) {//风险评估
            ButtonService.insert(55);
            Intent mIntent = new Intent(getActivity(), RiskRatioActivity.class);
            startActivity(mIntent);

        } else if (id == R.id.btn_disease_introduce) {//病例介绍
            ButtonService.insert(56);
            Intent mIntent = new Intent(getActivity(), ComplicationListActivity.class);
            startActivity(mIntent);

        }
    }

    @Override
    public DiseaseListRequestBean getDiseaseBean() {
        // For example, a refresh asks for page 0, and two load-mores after it ask for pages 1 and
        // 2.
        if (isRefresh) {
            page = 0;
        } else {
            page++;
        }
        mDiseaseBean.setPage(page);
        return mDiseaseBean;
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public DietSliderBean getSliderBean() {
        return mDietBean;
    }

    private void onComplete() {
        // Ends whichever indicator the last request started: the pull header on a refresh, the
        // footer on a load-more.
        if (isRefresh) {
            mListView.setRefreshSuccess("加载成功");
        } else {
            mListView.setLoadMoreSuccess();
        }
    }
}
