package yzhl.com.hzd.me.view.impl;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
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

/**
 * Coupon list for tab type 3, with pull-to-refresh and load-more. Every page reply lands in
 * onServerMessage.
 */
public class TicketInvalidFragment extends CommFragment {
    private ZrcListView listView;
    private AwardCenterAdapter mAdapter;
    /**
     * True for pull-down refresh, false during load-more. It decides how a reply is merged and
     * which spinner stops.
     */
    private boolean isHeaderRefresh = true;
    /**
     * Pages are zero-based. A refresh resets this to 0, and each load-more advances it by one
     * before requesting.
     */
    private int page;
    private LinearLayout emptyView;
    @Override
    public void onServerMessage(Message msg) {
        // The spinner stops before the payload is checked, so a null or failed reply still ends
        // the loading state.
        this.onComplete();
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            if (iResponseVO.getServerCode().equals("PatientCouponList")) {
                if (200 == iResponseVO.getStatus()) {
                    AwardCenterListResponse mpRespBean = (AwardCenterListResponse) iResponseVO;
                    List<AwardCenterListResponse.ListBean> list = mpRespBean.getList();
                    // A null adapter means no non-empty page has arrived yet. An empty reply shows
                    // the empty view and leaves the adapter null, so the next reply takes this
                    // branch again.
                    if (mAdapter == null) {
                        if (null == list || list.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                            mAdapter = new AwardCenterAdapter<AwardCenterListResponse.ListBean>(mActivity, list);
                            listView.setAdapter(mAdapter);
                        }
                    } else {
                        // The refresh flag is passed along with the page. The footer state is then
                        // set from the list size.
                        mAdapter.updateData(list, isHeaderRefresh);
                        if (isHeaderRefresh) {
                            // An empty refresh stops load-more; otherwise it stays on, as
                            // onComplete started it.
                            if (null == list || list.size() == 0) {
                                ToastUtil.showLongToast(this.getActivity(), "没有新数据");
                                listView.stopLoadMore();
                            }
                        } else {
                            // An empty load-more page stops further load-more.
                            if (null == list || list.size() <= 0) {
                                listView.stopLoadMore();
                            } else {
                                listView.setLoadMoreSuccess();
                            }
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
    protected void loadData() {

    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused. onViewCreated still rebinds the header, footer and
        // listeners each time.
        if (dataView == null) {
            dataView = inflater.inflate(R.layout.fragment_ticket_invalid, container, false);
        }
        return dataView;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyView= (LinearLayout)view.findViewById(R.id.ll_guoqi_empty_view);
        listView = (ZrcListView) view.findViewById(R.id.ticket_guoqi_recyclerview);
        SimpleHeader header = new SimpleHeader(getActivity());
        header.setTextColor(Color.parseColor("#B3B3B3"));
        header.setCircleColor(Color.parseColor("#429EFF"));
        listView.setHeadable(header);
        //设置加载更多的样式（可选）

        SimpleFooter footer = new SimpleFooter(getActivity());
        footer.setCircleColor(Color.parseColor("#429EFF"));
        listView.setFootable(footer);
        listView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {

            @Override
            public void onStart() {
                isHeaderRefresh = true;
                page = 0;
                loadData(true);
            }
        });
        listView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                // Page advances before the request, so a load-more that fails leaves it one
                // higher.
                page++;
                isHeaderRefresh = false;
                loadData(true);
            }
        });
    }

    private void onComplete() {
        if (this.isHeaderRefresh) {
            listView.setRefreshSuccess("加载成功");
            // Runs for every refresh reply, before onServerMessage looks at the data.
            listView.startLoadMore();
        } else {
            listView.setLoadMoreSuccess();
        }
    }

    @Override
    protected void loadData(boolean isVisiable) {
        // Super runs first. The request below is sent only when isVisiable is true.
        super.loadData(isVisiable);
        if (isVisiable) {
            try {
                RwardCenterRequest requestBean = new RwardCenterRequest();
                requestBean.setTabType(3);
                requestBean.setPage(page);

                // "PatientCouponList" must equal the code checked in onServerMessage, otherwise
                // the reply is ignored. Exceptions are only printed.
                HttpClient.getInstance(this.mActivity).requestTextByPost(mActivity, this.requestHandler, "PatientCouponList", requestBean);
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }
}
