/*
 * Shows the paged picture-history list with pull-to-refresh and load-more, and closes when the
 * title bar's settings image is tapped. Setup creates the presenter and a reusable HistoryBean,
 * and the first load asks the presenter for the picture record list. Both list gestures set
 * isRefresh and then make the same request. isRefresh decides which page number getHistoryBean
 * hands out and how onServerMessage merges the rows that come back. The first successful response
 * creates the adapter, and later responses either replace or append rows.
 */
package yzhl.com.hzd.more.view.impl;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.android.pub.business.response.more.PicHisesponse;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.ui.widget.zrc.widget.SimpleFooter;
import com.android.pub.ui.widget.zrc.widget.SimpleHeader;
import com.android.pub.ui.widget.zrc.widget.ZrcListView;
import com.android.pub.util.screen.ToastUtil;

import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.more.bean.HistoryBean;
import yzhl.com.hzd.more.bean.MoreBean;
import yzhl.com.hzd.more.presenter.MorePresenter;
import yzhl.com.hzd.more.view.IMoreView;
import yzhl.com.hzd.more.view.adapter.PicHisAdapter;
import yzhl.com.hzd.widget.HomeTitleBar;

public class PicHistoryActivity extends AbsActivity implements IMoreView, View.OnClickListener {

    private HomeTitleBar mHomeTitleBar;
    private MorePresenter morePresenter;
    private ZrcListView mListView;
    private List<PicHisesponse.ListBean> mList;
    private PicHisAdapter historyAdapter;
    /**
     * Set by the refresh and load-more listeners before each request, and read by onComplete,
     * onServerMessage and getHistoryBean. It starts true so the initial load counts as a refresh.
     */
    private boolean isRefresh = true;
    /**
     * Created once in initVariables and reused for every request. Only its page changes between
     * calls.
     */
    private HistoryBean bean;
    /**
     * Page counter; getHistoryBean resets it to 0 on refresh and advances it on load-more.
     */
    private int page = 0;


    @Override
    protected void initViews(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_pic_history);
        mHomeTitleBar = (HomeTitleBar) findViewById(R.id.home_title_bar);
        mHomeTitleBar.setOnSettingListener(this);
        mHomeTitleBar.setTitleText("历史记录");

        mListView = (ZrcListView) findViewById(R.id.listview_pic_his);
        SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(Color.parseColor("#B3B3B3"));
        header.setCircleColor(Color.parseColor("#429EFF"));
        mListView.setHeadable(header);

        // 设置加载更多的样式（可选）
        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(Color.parseColor("#429EFF"));
        mListView.setFootable(footer);

        // 下拉刷新事件回调（可选）
        mListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                isRefresh = true;
                morePresenter.recordPicList(requestHandler);
            }
        });
        mListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                isRefresh = false;
                morePresenter.recordPicList(requestHandler);
            }
        });
    }

    @Override
    protected void initVariables() {
        morePresenter = new MorePresenter(this);
        bean = new HistoryBean();
        bean.setRecordType(7);
    }

    @Override
    protected void loadData() {
        morePresenter.recordPicList(requestHandler);
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_title_set_image:
                this.finish();
                break;
        }
    }

    @Override
    public void onServerMessage(Message msg) {
        // Runs before any check, so the header or footer spinner stops even when the response is
        // null, has another server code, or has a non-200 status.
        onComplete();
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            if ("recordList_Pic".equals(iResponseVO.getServerCode())
                    && 200 == iResponseVO.getStatus()) {
                PicHisesponse response = (PicHisesponse) iResponseVO;

                mList = response.getList();
                // The first accepted response only builds the adapter and never calls updateData,
                // so isRefresh is not consulted on that pass.
                if (historyAdapter == null) {
                    historyAdapter = new PicHisAdapter(this, mList);
                    mListView.setAdapter(historyAdapter);
                } else {
                    historyAdapter.updateData(isRefresh, mList);
                    // An empty or null page during load-more stops further loading and shows a "no
                    // more data" toast. An empty refresh result just clears the list through
                    // updateData.
                    if (!isRefresh && (response.getList() == null || response.getList().size() == 0)) {
                        mListView.stopLoadMore();
                        ToastUtil.showLongToast(this, "没有更多数据");
                    }
                }
            }
        }

    }

    private void onComplete() {
        if (isRefresh) {
            // After a refresh, load-more is switched back on, so paging can resume even after a
            // previous empty page called stopLoadMore.
            mListView.setRefreshSuccess("加载成功"); // 通知加载成功
            mListView.startLoadMore(); // 开启LoadingMore功能
        } else {
            // 结束加载更多
            mListView.setLoadMoreSuccess();
        }
    }

    @Override
    public MoreBean getMoreBean() {
        return null;
    }

    @Override
    public HistoryBean getHistoryBean() {
        // Each call moves the page. For example, a refresh gives page 0, and three load-more calls
        // after it give pages 1, 2 and 3.
        if (isRefresh) {
            page = 0;
        } else {
            page++;
        }
        bean.setPage(page);
        return bean;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
