/*
 * Shows a pull-to-refresh, paged list of orders with list type 3, filled from MyDoctorPresenter
 * responses that arrive in onServerMessage. The fields flag and page are the shared paging state:
 * the refresh and load-more listeners set flag before asking the presenter for orders,
 * getServiceBean turns flag into the page number written into one reused Servicebean, and
 * onServerMessage reads both to stop the list animation, roll back a failed load-more and hand
 * rows to the adapter. The adapter is built on the first non-empty successful response and updated
 * after that, and an empty-state layout shows whenever there are no rows.
 */
package yzhl.com.hzd.doctor.view.impl.fagment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.pub.business.response.doctor.AllOrderResponse;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.widget.zrc.widget.SimpleFooter;
import com.android.pub.ui.widget.zrc.widget.SimpleHeader;
import com.android.pub.ui.widget.zrc.widget.ZrcListView;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.doctor.bean.Servicebean;
import yzhl.com.hzd.doctor.presenter.MyDoctorPresenter;
import yzhl.com.hzd.doctor.view.IServiceView;
import yzhl.com.hzd.doctor.view.adapter.OrderAllAdapter;

/**
 * 已接单
 */
public class OrderHadSubscribeFragment extends CommFragment implements IServiceView, ZrcListView.OnItemClickListener, OrderAllAdapter.Callback {


    private ZrcListView mListView;
    private OrderAllAdapter mAdapter;
    private Servicebean mServicebean;
    /**
     * True means a refresh starting at page 0, false means a load-more; it must be set before each
     * request because getServiceBean and onComplete branch on it.
     */
    private boolean flag = true;
    /**
     * Last page requested: a refresh resets it to 0 and each load-more adds one in getServiceBean,
     * so a refresh followed by two load-mores asks for pages 0, 1 and 2.
     */
    private int page = 0;
    /**
     * Last successful order response; while it is null, loadData(boolean) fetches again whenever
     * the fragment becomes visible.
     */
    private AllOrderResponse mResponse;
    private MyDoctorPresenter mPresenter;
    private LinearLayout mLayoutNoData;
    /**
     * When true, onResume reloads from page 0 and clears it, so the reload happens only once.
     */
    private boolean isClick = false;

    /**
     * Factory that stores the title under the "title" argument key, which Android keeps when the
     * fragment is re-created.
     */
    public static OrderHadSubscribeFragment getTitle(String title) {
        OrderHadSubscribeFragment fragment = new OrderHadSubscribeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onServerMessage(Message message) {
        // Runs before the outcome is checked, so the header or footer spinner stops on every
        // response, failed ones included.
        onComplete();
        if (!flag && (message.obj == null || 200 != ((IResponseVO) message.obj).getStatus())) {
            // A failed load-more gives back the page that getServiceBean took for it.
            page--;
        }
        if (message.obj != null) {
            ProgressDialogUtil.closeDefalutProgerss();
            IResponseVO iResponseVO = (IResponseVO) message.obj;

            // Only a successful orderListIndex response changes the list; any other response
            // leaves the rows and the empty-state as they were.
            if ("orderListIndex".equals(iResponseVO.getServerCode()) && 200 == iResponseVO.getStatus()) {
                mResponse = (AllOrderResponse) iResponseVO;
                List<AllOrderResponse.ListBean> mList = mResponse.getList();
                // An empty first result shows the empty-state and leaves mAdapter null, so the
                // next successful response tries to build the adapter again.
                if (mAdapter == null) {
                    if (mList != null && mList.size() != 0) {
                        mLayoutNoData.setVisibility(View.GONE);
                        mAdapter = new OrderAllAdapter(getActivity(), mList, this);
                        mListView.setAdapter(mAdapter);
                        mListView.setOnItemClickListener(this);
                    } else {
                        mLayoutNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The existing adapter receives the rows together with the refresh flag and
                    // the page they were requested for.
                    mAdapter.updateList(flag, page, mList);
                    if (!flag) {
                        // An empty load-more page is treated as the end of the list: the footer
                        // stops until a later refresh re-arms it in onComplete.
                        if (mList == null || mList.size() == 0) {
                            mListView.stopLoadMore();
                            ToastUtil.showLongToast(getActivity(), "没有更多数据");
                        }
                    }
                    // The empty-state follows the row count after the update, so a refresh that
                    // returns no rows shows it again.
                    if (mAdapter.getCount() == 0) {
                        mLayoutNoData.setVisibility(View.VISIBLE);
                    } else {
                        mLayoutNoData.setVisibility(View.GONE);
                    }
                }
            }

        }
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The inflated view is kept in dataView, so later calls return the same layout instead of
        // inflating a new one.
        if (dataView == null) {
            dataView = inflater.inflate(R.layout.fragment_order_all, parent, false);
        }
        return dataView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = (ZrcListView) view.findViewById(R.id.lv_listview);
        SimpleHeader header = new SimpleHeader(getActivity());
        header.setTextColor(Color.parseColor("#B3B3B3"));
        header.setCircleColor(Color.parseColor("#429EFF"));
        mListView.setHeadable(header);
        SimpleFooter footer = new SimpleFooter(getActivity());
        footer.setCircleColor(Color.parseColor("#429EFF"));
        mListView.setFootable(footer);

        mListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                flag = true;
                page = 0;
                mPresenter.getAllOrder(requestHandler);
            }
        });
        mListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                // The page is not changed here; getServiceBean advances it when the request is
                // built.
                flag = false;
                mPresenter.getAllOrder(requestHandler);
            }
        });
        mLayoutNoData = (LinearLayout) view.findViewById(R.id.unpaid_no_data);
    }

    @Override
    protected void initVariables() {
        mServicebean = new Servicebean();
        mServicebean.setPage(0);
        // One bean serves every request of this fragment and only its page changes later; the list
        // type is what sets this list apart from the sibling fragments, which use 5 and 2.
        mServicebean.setListType(3);
        mPresenter = new MyDoctorPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isClick) {
            flag = true;
            isClick = false;
            page = 0;
            mPresenter.getAllOrder(requestHandler);
        }
    }

    @Override
    protected void loadData(boolean isVisibleToUser) {
        // Fetches on first visibility and again after failed loads, but not once a successful
        // response is stored.
        if (isVisibleToUser && mResponse == null) {
            mPresenter.getAllOrder(requestHandler);
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public Servicebean getServiceBean() {
        // Every call moves the page, so it has to be called once per request; for example, a
        // load-more after page 1 sets page 2.
        if (flag) {
            page = 0;
        } else {
            page++;
        }

        mServicebean.setPage(page);
        return mServicebean;
    }

    /**
     * 刷新完成
     */
    private void onComplete() {
        if (flag) {
            // A refresh also calls startLoadMore, so the footer works again after an earlier
            // stopLoadMore at the end of the list.
            mListView.setRefreshSuccess("加载成功");
            mListView.startLoadMore();
        } else {
            mListView.setLoadMoreSuccess();
        }
    }


    @Override
    public void onItemClick(ZrcListView parent, View view, int position, long id) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void click(View v) {
        // Both order buttons only write a log entry.
        switch (v.getId()) {
            case R.id.btn_order_left://按键左边的按钮
                Log.e("btn_order_left", "被点击了");
                break;
            case R.id.btn_order_delete:
                Log.e("btn_order_delete", "被点击了");
                break;
        }
    }
}
