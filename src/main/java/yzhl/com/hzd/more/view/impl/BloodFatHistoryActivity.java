/*
 * Shows a paged list of history records with pull-to-refresh and load-more, and opens a detail
 * screen when a row is tapped. onResume, the refresh listener and the load-more listener each set
 * isRefresh and then call morePresenter.recordList. getHistoryBean turns isRefresh into a page
 * number, and onServerMessage uses the same flag to replace or append the rows. isRefresh and page
 * are therefore shared state: isRefresh must be set before each request and stay unchanged until
 * its answer arrives.
 */
package yzhl.com.hzd.more.view.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.android.pub.business.bean.History;
import com.android.pub.business.response.HistoryResponse;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.ui.widget.zrc.widget.SimpleFooter;
import com.android.pub.ui.widget.zrc.widget.SimpleHeader;
import com.android.pub.ui.widget.zrc.widget.ZrcListView;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import yzhl.com.hzd.R;
import yzhl.com.hzd.more.bean.HistoryBean;
import yzhl.com.hzd.more.bean.MoreBean;
import yzhl.com.hzd.more.presenter.MorePresenter;
import yzhl.com.hzd.more.view.IMoreView;
import yzhl.com.hzd.more.view.adapter.BloodFatHistoryAdapter;
import yzhl.com.hzd.widget.HomeTitleBar;

public class BloodFatHistoryActivity extends AbsActivity implements IMoreView, View.OnClickListener {
    private BloodFatHistoryAdapter historyAdapter;
    private ZrcListView mListView;
    private MorePresenter morePresenter;
    /**
     * Starts true so the first request asks for page 0 and replaces rows.
     */
    private boolean isRefresh = true;
    private int page = 0;
    private HistoryBean bean;
    private HomeTitleBar mHomeTitleBar;

    @Override
    public void onServerMessage(Message msg) {
        // The refresh or load-more indicator and the progress dialog are stopped before any
        // checks, so they also end for null, foreign or failed responses.
        onComplete();
        ProgressDialogUtil.closeDefalutProgerss();

        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            // Only "recordList" answers with status 200 change the list; anything else is dropped
            // silently.
            if ("recordList".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    HistoryResponse response = (HistoryResponse) iResponseVO;
                    // The first successful answer only creates the adapter. The empty-list toast
                    // and the load-more settings apply from the second answer on, so an empty
                    // first load shows no toast.
                    if (null == historyAdapter) {
                        historyAdapter = new BloodFatHistoryAdapter(this, response.getList());
                        mListView.setAdapter(historyAdapter);
                    } else {
                        historyAdapter.updateData(isRefresh, response.getList());
                        if (isRefresh) {
                            if (response.getList() == null || response.getList().isEmpty()) {
                                ToastUtil.showLongToast(getApplicationContext(), "没有历史记录");
                            }
                            // A refresh re-enables load-more, which an earlier empty page may have
                            // stopped.
                            mListView.setLoadMore(true);
                        } else {
                            if (response.getList() == null || response.getList().isEmpty()) {
                                // An empty later page stops load-more, while page keeps its
                                // incremented value until the next refresh resets it. For example,
                                // after pages 0 and 1 load and page 2 comes back empty, page stays
                                // 2 until a refresh.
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
        setContentView(R.layout.activity_blood_fat_history);
        mHomeTitleBar = (HomeTitleBar) findViewById(R.id.home_title_bar);
        mHomeTitleBar.setOnSettingListener(this);
        mHomeTitleBar.setTitleText("历史记录");
        mListView = (ZrcListView) findViewById(R.id.history_listview);
        SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(Color.parseColor("#B3B3B3"));
        header.setCircleColor(Color.parseColor("#429EFF"));
        mListView.setHeadable(header);
        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(Color.parseColor("#429EFF"));
        mListView.setFootable(footer);
        // Both listeners differ only in the flag they set before the same request.
        mListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                isRefresh =true;
                morePresenter.recordList(requestHandler);
            }
        });
        mListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                isRefresh =false;
                morePresenter.recordList(requestHandler);
            }
        });
        mListView.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView parent, View view, int position, long id) {
                Intent intent = new Intent(BloodFatHistoryActivity.this, MoreBloodFatActivity.class);
                // The record travels as an intent extra, which requires History to be Parcelable
                // or Serializable; its date is also sent separately.
                intent.putExtra("data", (History) historyAdapter.getItem(position));
                intent.putExtra("fromWhere", 1);

                intent.putExtra("date", ((History) historyAdapter.getItem(position)).getRecordDate());

                startActivity(intent);
            }
        });
    }

    @Override
    protected void initVariables() {
        morePresenter = new MorePresenter(this);
        bean = new HistoryBean();
        // The record type is fixed once here; only the page changes between requests.
        bean.setRecordType(3);
    }

    /**
     * Nothing loads here because onResume issues the first request.
     */
    @Override
    protected void loadData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground reloads from page 0, for example after coming back from
        // MoreBloodFatActivity.
        isRefresh = true;
        morePresenter.recordList(requestHandler);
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
    public void showMessage(String message) {
    }

    @Override
    public MoreBean getMoreBean() {
        return null;
    }

    @Override
    public HistoryBean getHistoryBean() {
        // Each call changes page, so it must run exactly once per request. A refresh gives 0, and
        // two load-mores after it give 1, then 2.
        if(isRefresh){
            page=0;
        }else{
            page++;
        }
        bean.setPage(page);
        return bean;
    }

    @Override
    public Context getContext() {
        return this;
    }
    /**
     * Closes whichever indicator matches the request that just finished.
     */
    private void onComplete() {
        if (isRefresh) {
            mListView.setRefreshSuccess("加载成功");
        } else {
            mListView.setLoadMoreSuccess();
        }
    }
}
