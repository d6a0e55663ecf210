/*
 * Shows a pull-to-refresh, paged coupon list for tab type 2, using the ZrcListView header for
 * refresh and its footer for paging. Both listeners set page and isHeaderRefresh and then call
 * loadData(true), which posts a "PatientCouponList" request. The reply returns to onServerMessage,
 * which first ends the header or footer animation through onComplete. It then builds the adapter
 * from the first non-empty page, or hands later lists to updateData together with isHeaderRefresh
 * so the adapter can tell a refresh from a further page.
 */
package yzhl.com.hzd.me.view.impl;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.pub.business.response.me.AwardCenterListResponse;
import com.android.pub.net.HttpClient;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.widget.zrc.widget.SimpleFooter;
import com.android.pub.ui.widget.zrc.widget.SimpleHeader;
import com.android.pub.ui.widget.zrc.widget.ZrcListView;
import com.android.pub.util.screen.ToastUtil;

import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.doctor.view.impl.fagment.CommFragment;
import yzhl.com.hzd.me.view.adapter.AwardCenterAdapter;

public class TicketUseFragment extends CommFragment {

    private ZrcListView listView;
    private LinearLayout emptyView;
    private AwardCenterAdapter mAdapter;
    /**
     * Starts true so the first reply is handled as a refresh; onComplete and onServerMessage both
     * read it, so it must be set before loadData is called.
     */
    private boolean isHeaderRefresh = true;
    /**
     * Zero-based page sent with each request; a refresh resets it to 0 and each load-more raises
     * it first, so after a refresh two pulls send 1 and then 2.
     */
    private int page;
    @Override
    public void onServerMessage(Message msg) {
        // Runs before any check, so the spinner stops even when the reply has another server code,
        // a non-200 status or no object.
        onComplete();
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            if (iResponseVO.getServerCode().equals("PatientCouponList") && 200 == iResponseVO.getStatus()) {
                AwardCenterListResponse mpRespBean = (AwardCenterListResponse) iResponseVO;
                List<AwardCenterListResponse.ListBean> list = mpRespBean.getList();

                // While no adapter exists every reply takes this branch; an empty first page
                // leaves mAdapter null, so the next refresh is again treated as a first load.
                if (mAdapter == null) {
                    if (list == null || list.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        mAdapter = new AwardCenterAdapter(mActivity, list);
                        listView.setAdapter(mAdapter);
                    }
                } else {

                    mAdapter.updateData(list, isHeaderRefresh);

                    if (isHeaderRefresh) {
                        // An empty refresh stops the footer that onComplete started; a page
                        // leaves it on for the next one.
                        if (list == null || list.size() == 0) {
                            ToastUtil.showLongToast(getActivity(), "没有新数据");
                            listView.stopLoadMore();
                        }
                    } else {

                        // A non-empty page marks the footer done and keeps it usable; an empty
                        // page stops it, which ends further paging.
                        if (list != null && list.size() > 0) {
                            listView.setLoadMoreSuccess();
                        } else {
                            listView.stopLoadMore();
                        }
                    }

                }



            }
        }
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected View initViews(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (dataView == null) {
            dataView = inflater.inflate(R.layout.fragment_ticket_used, container, false);
        }
        return dataView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        emptyView = (LinearLayout) view.findViewById(R.id.ll_use_empty_view);
        listView = (ZrcListView) view.findViewById(R.id.use_ticket_recyclerview);

        SimpleHeader header = new SimpleHeader(getActivity());
        header.setTextColor(Color.parseColor("#B3B3B3"));
        header.setCircleColor(Color.parseColor("#429EFF"));
        listView.setHeadable(header);

        // 设置底部加载样式
        SimpleFooter footer = new SimpleFooter(getActivity());
        footer.setCircleColor(Color.parseColor("#429EFF"));
        listView.setFootable(footer);


        listView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                // Set before the request so onComplete and onServerMessage treat the reply as a
                // refresh.
                isHeaderRefresh = true;
                page = 0;
                loadData(true);
            }
        });

        listView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                // Raised before loadData so the request carries the next page number.
                page++;
                isHeaderRefresh = false;
                Log.e("page::",page+"");
                loadData(true);
            }
        });

    }

    /**
     * 刷新完成
     */
    private void onComplete() {
        // After a refresh the footer is restarted so load-more works again; after a page only the
        // footer is marked done.
        if (isHeaderRefresh) {
            listView.setRefreshSuccess("加载成功");
            listView.startLoadMore();
        } else {
            listView.setLoadMoreSuccess();
        }
    }
    @Override
    protected void loadData() {

    }

    @Override
    protected void loadData(boolean isVisiable) {
        super.loadData(isVisiable);

        if (isVisiable) {
            try {
                RwardCenterRequest requestBean = new RwardCenterRequest();
                requestBean.setTabType(2);
                requestBean.setPage(page);
                // The reply is matched in onServerMessage by the same "PatientCouponList" server
                // code.
                HttpClient.getInstance(mActivity).requestTextByPost(mActivity, requestHandler, "PatientCouponList", requestBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
