/*
 * Shows a paged list of case articles in a ZrcListView. loadData requests the first page, and
 * pull-to-refresh or load-more request the others. Each listener sets isRefresh before asking
 * DiseasePresenter for data. getDiseaseBean turns isRefresh into the page number, and the reply
 * comes back to onServerMessage, where a failed load-more rolls page back so the next attempt asks
 * for the same page. Tapping a row opens DietWebViewActivity with a detail URL built from the
 * article id, a share link and the request header string.
 */
package yzhl.com.hzd.home.view.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.android.pub.business.bean.disease.DiseaseListBean;
import com.android.pub.business.response.disease.DiseaseListResponse;
import com.android.pub.net.HttpClient;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.ui.widget.zrc.widget.SimpleFooter;
import com.android.pub.ui.widget.zrc.widget.SimpleHeader;
import com.android.pub.ui.widget.zrc.widget.ZrcListView;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.view.impl.DietWebViewActivity;
import yzhl.com.hzd.home.Constant;
import yzhl.com.hzd.home.bean.DiseaseListRequestBean;
import yzhl.com.hzd.home.presenter.DiseasePresenter;
import yzhl.com.hzd.home.view.IDiseaseView;
import yzhl.com.hzd.home.view.adapter.ComplicationListAdapter;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 * 病例介绍
 */
public class ComplicationListActivity extends AbsActivity implements IDiseaseView {
    private ZrcListView mListView;
    /**
     * Starts true, so the first request from loadData asks for page 0.
     */
    private boolean isRefresh = true;
    private int page = 0;
    private DiseasePresenter mDiseasePresenter;
    private DiseaseListRequestBean mDiseaseBean;
    private ComplicationListAdapter mAdapter;
    /**
     * Request header string, appended to every detail URL built on item click.
     */
    private String header;

    @Override
    public void onServerMessage(Message msg) {
        // The indicator and the loading dialog are closed before any check, so a missing or failed
        // reply also stops the spinner.
        onComplete();
        ProgressDialogUtil.closeDefalutProgerss();
        // A load-more that fails or gets no reply undoes the increment made by getDiseaseBean. For
        // example, if page 2 fails, page goes back to 1, and the next load-more asks for page 2
        // again.
        if (!isRefresh && (msg.obj == null || 200 != ((IResponseVO) msg.obj).getStatus())) {
            page--;
        }
        if (msg.obj != null) {
            IResponseVO mIResponseVO = (IResponseVO) msg.obj;
            if ("MicroList".equals(mIResponseVO.getServerCode())) {
                if (200 == mIResponseVO.getStatus()) {
                    DiseaseListResponse mDiseaseListResponse = (DiseaseListResponse) mIResponseVO;
                    if (mAdapter == null) {
                        // The first successful reply only builds the adapter; no empty-data toast
                        // is shown for it.
                        mAdapter = new ComplicationListAdapter(this, mDiseaseListResponse.getList());
                        mListView.setAdapter(mAdapter);
                    } else {
                        mAdapter.updateData(isRefresh, mDiseaseListResponse.getList());
                        if (isRefresh) {
                            if (mDiseaseListResponse.getList() == null || mDiseaseListResponse.getList().isEmpty()) {
                                ToastUtil.showLongToast(getApplicationContext(), "没有数据");
                            }
                            // Re-enables load-more after a refresh, since an earlier empty page
                            // may have stopped it.
                            mListView.setLoadMore(true);
                        } else if (mDiseaseListResponse.getList() == null || mDiseaseListResponse.getList().isEmpty()) {
                            mListView.stopLoadMore();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_complication);
        HomeTitleBar mHomeTitleBar = (HomeTitleBar) findViewById(R.id.title_bar);
        mHomeTitleBar.setTitleText("抗击并发症");
        mHomeTitleBar.setOnSettingListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mListView = (ZrcListView) findViewById(R.id.list_view_disease);

        // 设置下拉刷新样式
        SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(Color.parseColor("#B3B3B3"));
        header.setCircleColor(Color.parseColor("#429EFF"));
        mListView.setHeadable(header);
        // 设置上拉加载样式
        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(Color.parseColor("#429EFF"));
        mListView.setFootable(footer);
        mListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                isRefresh = true;
                mDiseasePresenter.getDiseaseList(requestHandler);
            }
        });
        mListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                isRefresh = false;
                mDiseasePresenter.getDiseaseList(requestHandler);
            }
        });
        mListView.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView parent, View view, int position, long id) {
                // Unlike the list in ComplicationFragment, the row position is used directly as
                // the adapter index.
                DiseaseListBean mDiseaseListBean = (DiseaseListBean) mAdapter.getItem(position);
                StringBuffer mStringBuffer = new StringBuffer(Constant.URL.DIET_GUIDE_DETAIL);
                mStringBuffer.append("?articleId=");
                mStringBuffer.append(mDiseaseListBean.getArticleId());
                // The share link points at share.html with the same article id and is appended as
                // the share parameter of the detail URL.
                String shareUrl = Constant.URL.BASE_URL + "share.html?shareId=" + mDiseaseListBean.getArticleId();
                mStringBuffer.append("&share=");
                mStringBuffer.append(shareUrl);
                // The header string is appended directly after the share value, with no separator
                // added here.
                mStringBuffer.append(ComplicationListActivity.this.header);
                Intent intent = new Intent(ComplicationListActivity.this, DietWebViewActivity.class);
                intent.putExtra("title", mDiseaseListBean.getTitle());
                intent.putExtra("url", mStringBuffer.toString());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initVariables() {
        header = HttpClient.getRequestHeaderForString(this);
        mDiseaseBean = new DiseaseListRequestBean();
        // The request bean keeps this type id for every page; only its page changes in
        // getDiseaseBean.
        mDiseaseBean.setTypeId(19);
        mDiseaseBean.setPage(page);
        mDiseasePresenter = new DiseasePresenter(this);
    }

    @Override
    protected void loadData() {
        // This first call goes out with isRefresh still true, so it fetches page 0.
        mDiseasePresenter.getDiseaseList(requestHandler);
    }

    @Override
    public DiseaseListRequestBean getDiseaseBean() {
        // For example, a refresh gives page 0, and two load-mores after it give pages 1 and 2;
        // onServerMessage lowers page again if such a load-more fails.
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
        return this;
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showLongToast(this, msg);
    }

    private void onComplete() {
        // Ends the pull header after a refresh, or the footer after a load-more.
        if (isRefresh) {
            mListView.setRefreshSuccess("加载成功");
        } else {
            mListView.setLoadMoreSuccess();
        }
    }
}
