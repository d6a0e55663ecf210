/*
 * Shows the user's diet-record history in a paged list with pull-to-refresh and load-more. Both
 * gestures set the shared isRefresh flag and then call loadData, which asks DietPresenter for the
 * list. getPageBean turns that flag into a page index. onServerMessage also reads the flag: it
 * ends the matching spinner, fills or extends the adapter, and steps the page back when a
 * load-more fails. The flag must therefore be set before each request and stay unchanged until its
 * reply arrives.
 */
package yzhl.com.hzd.diet.view.impl;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.android.pub.business.bean.FoodBean;
import com.android.pub.business.response.diet.DietHistoryResponse;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.ui.widget.zrc.widget.SimpleFooter;
import com.android.pub.ui.widget.zrc.widget.SimpleHeader;
import com.android.pub.ui.widget.zrc.widget.ZrcListView;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.bean.DietRecordBean;
import yzhl.com.hzd.diet.presenter.DietPresenter;
import yzhl.com.hzd.diet.view.IDietView;
import yzhl.com.hzd.diet.view.adapter.DietHistoryAdapter;
import yzhl.com.hzd.more.bean.PageBean;
import yzhl.com.hzd.widget.HomeTitleBar;

public class DietRecordHistoryActivity extends AbsActivity implements IDietView, View.OnClickListener {

    private ZrcListView mListView;

    private HomeTitleBar mHomeTitleBar;

    /**
     * Starts true, so a request made before any gesture is handled as a first-page load.
     */
    private boolean isRefresh = true;

    private DietPresenter dietPresenter;

    /**
     * Zero-based page index. getPageBean moves it forward and onServerMessage moves it back on
     * failure.
     */
    private int page = 0;

    private PageBean bean = new PageBean();

    @Override
    public void onServerMessage(Message msg) {
        // Runs before any checks, so the header or footer stops spinning even when the reply is
        // null or failed.
        onComplete();
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            if ("dietRecordList".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    if (200 == iResponseVO.getStatus()) {
                        DietHistoryResponse response = (DietHistoryResponse) iResponseVO;
                        // The first successful reply only creates the adapter, so the
                        // empty-history toast and load-more reset below apply from the second
                        // reply on.
                        if (historyAdapter == null) {
                            historyAdapter = new DietHistoryAdapter(response.getList(), this);
                            mListView.setAdapter(historyAdapter);//设置适配器
                        } else {
                            historyAdapter.updateData(isRefresh, response.getList());
                            if (isRefresh) {
                                if (response.getList() == null || response.getList().isEmpty()) {
                                    ToastUtil.showLongToast(getApplicationContext(), "没有历史纪录");
                                }
                                // Turns load-more back on after a refresh, since an earlier empty
                                // page may have stopped it.
                                mListView.setLoadMore(true);
                            } else {
                                if (response.getList() == null || response.getList().isEmpty()) {
                                    // An empty next page means the end of the history, so the
                                    // footer stops offering more.
                                    mListView.stopLoadMore();
                                }
                            }
                        }
                    }
                } else if (201 == iResponseVO.getStatus()) {
                    ToastUtil.showLongToast(getApplicationContext(), iResponseVO.getMessage());
                }
                // Rolls back the page a failed load-more moved forward, so the next attempt asks
                // for the same page. For example, page goes from 1 to 2, the request fails, page
                // returns to 1, and the next load-more asks for 2 again.
                if (200 != iResponseVO.getStatus() && !isRefresh) {
                    page--;
                }
            }
        } else if (!isRefresh) {
            // A reply with no body is also a failure, so the load-more step is undone here too.
            page--;
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_diet_record_history);

        mHomeTitleBar = (HomeTitleBar) findViewById(R.id.mHomeTitleBar);
        mHomeTitleBar.setTitleText("饮食记录");
        mHomeTitleBar.setOnSettingListener(this);

        mListView = (ZrcListView) findViewById(R.id.diet_history_list);
        SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(Color.parseColor("#B3B3B3"));
        header.setCircleColor(Color.parseColor("#429EFF"));
        mListView.setHeadable(header);

        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(Color.parseColor("#429EFF"));
        mListView.setFootable(footer);

        // 下拉刷新：从第一页重新加载
        mListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                isRefresh = true;
                loadData();
            }

        });

        // 加载更多：加载下一页
        mListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                isRefresh = false;
                loadData();
            }

        });
    }

    @Override
    protected void initVariables() {
        dietPresenter = new DietPresenter(this);
        bean = new PageBean();
        bean.setPage(0);
    }

    @Override
    protected void loadData() {
        dietPresenter.dietRecordList(requestHandler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title bar's settings image closes this screen.
            case R.id.home_title_set_image:
                finish();
                break;
        }
    }

    @Override
    public PageBean getPageBean() {
        // Each call changes page. In load-more mode, two calls for one request would skip a page.
        if (isRefresh) {
            page = 0;
        } else {
            page++;
        }
        bean.setPage(page);
        return bean;
    }

    @Override
    public FoodBean getFoodBean() {
        return null;
    }

    @Override
    public DietRecordBean getDietRecordBean() {
        return null;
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
        // Ends whichever gesture isRefresh says is in progress.
        if (isRefresh) {
            mListView.setRefreshSuccess("加载成功"); // 通知加载成功

        } else {
            mListView.setLoadMoreSuccess();
        }
    }

    private DietHistoryAdapter historyAdapter;

}
