/*
 * Pages a doctor order list of list type 4 into a pull-to-refresh ZrcListView. The refresh and
 * load-more listeners set flag and page, then ask MyDoctorPresenter to fetch through the inherited
 * requestHandler; getServiceBean turns flag into the page number on the shared Servicebean.
 * onServerMessage ends the list's refresh or load-more state, builds the adapter on the first
 * non-empty result, merges later pages through updateList, and steps page back when a load-more
 * fails. The first fetch happens when CommFragment reports the page visible and no response has
 * been stored yet.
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

public class CurrentServiceFragment extends CommFragment implements IServiceView,
        ZrcListView.OnItemClickListener, OrderAllAdapter.Callback {

    private ZrcListView mListView;
    private OrderAllAdapter mAdapter;
    private AllOrderResponse mResponse;
    private MyDoctorPresenter mPresenter;
    private Servicebean mServicebean;
    private LinearLayout mLayoutNoData;

    private boolean flag = true;//区分是加载更多还是下拉刷新
    private int page = 0;//请求的页数
    private boolean isClick = false;

    /**
     * Factory that stores args under "title" in the arguments bundle.
     */
    public static CurrentServiceFragment getTitle(String args) {
        CurrentServiceFragment fragment = new CurrentServiceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", args);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onServerMessage(Message msg) {

        // Runs first for every message, errors included, so the refresh or load-more state that
        // flag names is always ended.
        onComplete();
        if (msg.obj != null) {
            ProgressDialogUtil.closeDefalutProgerss();
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            // Replies from other server calls are ignored here, although they still ended the list
            // state above.
            if ("orderListIndex".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    mResponse = (AllOrderResponse) iResponseVO;
                    List<AllOrderResponse.ListBean> list = mResponse.getList();
                    // While no adapter exists, an empty page only shows the no-data layout and
                    // leaves mAdapter null, so the next success takes this branch again instead of
                    // updateList.
                    if (mAdapter == null) {
                        if (list == null || list.size() == 0) {
                            mLayoutNoData.setVisibility(View.VISIBLE);
                        } else {
                            mLayoutNoData.setVisibility(View.GONE);
                            mAdapter = new OrderAllAdapter<>(getActivity(), list, this);
                            mListView.setAdapter(mAdapter);
                            mListView.setOnItemClickListener(this);
                        }
                    } else {
                        // Passes flag and the page just requested so updateList can tell a refresh
                        // from a load-more.
                        mAdapter.updateList(flag, page, list);

                        if (!flag) {
                            // An empty load-more page stops further load-more until the next
                            // refresh, whose onComplete calls startLoadMore again.
                            if (list == null || list.size() == 0) {
                                mListView.stopLoadMore();
                                ToastUtil.showLongToast(getActivity(),"没有更多数据");
                            }
                        }
                        if (mAdapter.getCount() == 0) {
                            mLayoutNoData.setVisibility(View.VISIBLE);
                        } else {
                            mLayoutNoData.setVisibility(View.GONE);
                        }
                    }
                } else if (!flag) {
                    // A load-more page that did not arrive is requested again next time.
                    page--;
                }
            }
        } else if (!flag) {
            // Example: after a refresh page is 0; a load-more raises it to 1 in getServiceBean; a
            // reply with a null obj drops it back to 0, so the next load-more asks for page 1
            // again.
            page--;
        }
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // dataView is reused when the view is rebuilt, so inflation happens once per instance and
        // CommFragment's dataView check stays true from then on.
        if (dataView == null) {
            dataView = inflater.inflate(R.layout.fragment_order_all, container, false);
        }
        return dataView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // super runs first and may call loadData(true), which needs only mPresenter from
        // initVariables; the list views are looked up afterwards, before any reply can come back.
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
                // A refresh always restarts from page 0; getServiceBean also forces 0 while flag
                // is true.
                page = 0;
                mPresenter.getAllOrder(requestHandler);
            }
        });

        mListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                // page is left unchanged here; getServiceBean advances it when the bean is read
                // for the request.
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
        // One bean instance, starting at page 0, is reused and updated for every request.
        mServicebean.setListType(4);
        mPresenter = new MyDoctorPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pending isClick reloads page 0 on resume and is cleared so the next resume does not
        // reload again.
        if (isClick) {
            flag = true;
            isClick = false;
            page = 0;
            mPresenter.getAllOrder(requestHandler);
        }
    }

    @Override
    protected void loadData(boolean isVisiable) {
        // 如果没有资源的话，就准备加载资源
        if (isVisiable && mResponse == null) {
            // mResponse is set only by a status-200 orderListIndex reply, so the fetch is sent
            // again each time the page becomes visible until one arrives.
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
        // Overrides Fragment.getContext for IServiceView, returning the attached activity.
        return getActivity();
    }

    @Override
    public Servicebean getServiceBean() {
        // Example: after load-mores reached page 2, a refresh sets page to 0, and the next
        // load-more sets it to 1.
        if (flag) {
            page = 0;
        } else {
            page++;
        }
        mServicebean.setPage(page);
        return mServicebean;
    }

    private void onComplete() {
        if (flag) {
            mListView.setRefreshSuccess("加载成功");
            // Re-enables load-more after a refresh, undoing any stopLoadMore that an empty page
            // caused.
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
        // Only logs which order button was pressed; other ids are ignored.
        switch (v.getId()) {
            case R.id.btn_order_left:
                Log.e("btn_order_left", "被点击了");
                break;
            case R.id.btn_order_delete:
                Log.e("btn_order_delete", "被点击了");
                break;
        }
    }
}
