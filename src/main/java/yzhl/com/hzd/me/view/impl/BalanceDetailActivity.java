/*
 * Shows a paged list of balance records with pull-to-refresh and load-more, and opens a detail
 * screen for a tapped record. The refresh and load-more listeners set flag and call loadData,
 * which moves page and posts a PatientBalanceList request. The reply comes back to
 * onServerMessage, which first ends the header or footer spinner through onComplete. It then
 * builds the adapter from the first non-empty page, or hands each later page to updateData.
 * Because flag is read again when the reply arrives, it must still hold the value the request was
 * sent with.
 */
package yzhl.com.hzd.me.view.impl;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.android.pub.business.response.me.BalanceDetailResponse;
import com.android.pub.net.HttpClient;
import com.android.pub.net.request.AbstractRequestVO;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.ui.widget.zrc.widget.SimpleFooter;
import com.android.pub.ui.widget.zrc.widget.SimpleHeader;
import com.android.pub.ui.widget.zrc.widget.ZrcListView;
import com.android.pub.util.screen.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.me.view.adapter.BalanceDetailAdapter;

public class BalanceDetailActivity extends AbsActivity
        implements View.OnClickListener {

    private ImageView back;
    private ZrcListView mListView;
    private BalanceDetailAdapter mAdapter;
    /**
     * Holds only the latest page received; each successful reply replaces it rather than adding to
     * it, and the adapter gets it through its constructor or updateData.
     */
    private List<BalanceDetailResponse.ListBean> mList  = new ArrayList<BalanceDetailResponse.ListBean>();
    BalanceDetailResponse mResponse;
    /**
     * True while the current request is a refresh (page reset to 0), false for a load-more;
     * loadData, onComplete and onServerMessage all branch on it.
     */
    private boolean flag = true;
    /**
     * Zero-based page index sent with each request: a refresh sends 0, and two load-mores after it
     * send 1 and then 2.
     */
    private int page = 0;


    @Override
    public void onServerMessage(Message msg) {
        // Runs before any check, so a null or failed reply still stops the refresh or load-more
        // animation.
        onComplete();
        // A failed load-more rolls page back so the next attempt asks for the same page: page 2
        // fails, page returns to 1, and the next load-more sends 2 again.
        if (!flag && (msg.obj == null || 200 != ((IResponseVO) msg.obj).getStatus()))
            page--;
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            if (iResponseVO.getServerCode().equals("PatientBalanceList") && 200 == iResponseVO.getStatus()) {
                mResponse = (BalanceDetailResponse) iResponseVO;
                mList = mResponse.getList();
                if (mAdapter == null) {
                    // With no adapter yet, an empty or null first page leaves the list without an
                    // adapter; the next reply that has data creates it.
                    if (mList==null||mList.size() == 0)
                        return;
                    mAdapter = new BalanceDetailAdapter(BalanceDetailActivity.this,mList);
                    mListView.setAdapter(mAdapter);
                } else {
                    // Passes flag so the adapter can tell a refresh page from a load-more page.
                    mAdapter.updateData(mList, flag);
                    if (!flag) {
                        //当前数据既不是第一页数据，又是空在这个时候让加载更多状态停止
                        if (mList==null||mList.size() == 0) {
                            mListView.stopLoadMore();
                            ToastUtil.showLongToast(BalanceDetailActivity.this, "没有更多数据");
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_balance_detail);
        back = (ImageView) findViewById(R.id.iv_balance_detail_back);
        back.setOnClickListener(this);

        mListView = (ZrcListView) findViewById(R.id.balance_detail_recycler_view);

        mListView.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView parent, View view, int position, long id) {
                Intent intent = new Intent(BalanceDetailActivity.this, BalanceMingXiActivity.class);
                // Sends the id as text under the key itemId, which BalanceMingXiActivity reads
                // back in initVariables.
                intent.putExtra("itemId",""+((BalanceDetailResponse.ListBean) mAdapter.getItem(position)).getItemId());
                startActivity(intent);
            }
        });
        SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(Color.parseColor("#B3B3B3"));
        header.setCircleColor(Color.parseColor("#429EFF"));
        mListView.setHeadable(header);

        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(Color.parseColor("#429EFF"));
        mListView.setFootable(footer);

        //设置下拉刷新和加载更多的监听
        mListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                flag = true;
                loadData();
            }
        });
        mListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                flag = false;
                loadData();
            }
        });

    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void loadData() {
        // Refresh restarts at page 0; load-more advances by one before sending.
        if (flag)
            page = 0;
        else
            page++;
        try {
            BalanceDetailRequestBean bean = new BalanceDetailRequestBean();
            bean.setPage(page);
            // The reply arrives through requestHandler in onServerMessage, where the server code
            // PatientBalanceList is matched.
            HttpClient.getInstance(BalanceDetailActivity.this).requestTextByPost(this, requestHandler, "PatientBalanceList", bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_balance_detail_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Request body that carries only the page index.
     */
    class BalanceDetailRequestBean extends AbstractRequestVO {
        private int page;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

    }

    /**
     * After a refresh, marks the header done and calls startLoadMore to turn the footer back on,
     * which stopLoadMore may have switched off when an earlier load-more came back empty.
     */
    private void onComplete() {
        if (flag) {
            mListView.setRefreshSuccess("加载成功");
            mListView.startLoadMore();
        } else {
            mListView.setLoadMoreSuccess();
        }
    }

}
