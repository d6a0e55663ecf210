/*
 * Shows one paged list of diet or sport guide articles with pull-to-refresh and load-more, and
 * opens a tapped article in a web view. getRaedFragment puts a request bean into the arguments,
 * and initVariables reads it back. getSportGuideRequestBean stamps the page number on that bean:
 * page resets to 0 when isRefresh is true and steps up by one otherwise. Replies arrive in
 * onServerMessage, which ends the list animation, fills the adapter and rolls page back after a
 * failed load-more. The first fetch runs only when the fragment becomes visible with nothing
 * loaded yet.
 */
package yzhl.com.hzd.diet.view.impl.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.pub.business.bean.diet.SportGuideDetailBean;
import com.android.pub.business.response.diet.SportGuideResponse;
import com.android.pub.net.HttpClient;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.widget.zrc.widget.SimpleFooter;
import com.android.pub.ui.widget.zrc.widget.SimpleHeader;
import com.android.pub.ui.widget.zrc.widget.ZrcListView;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.bean.SportGuideRequestBean;
import yzhl.com.hzd.diet.presenter.SportGuidePresenter;
import yzhl.com.hzd.diet.view.ISportGuideView;
import yzhl.com.hzd.diet.view.adapter.SportGuideListAdapter;
import yzhl.com.hzd.diet.view.impl.DietWebViewActivity;
import yzhl.com.hzd.doctor.view.impl.fagment.CommFragment;
import yzhl.com.hzd.home.Constant;

public class GuideReadFragment extends CommFragment implements
        ISportGuideView, ZrcListView.OnItemClickListener {
    /**
     * Set by the refresh and load-more listeners before each fetch. It decides both how page moves
     * and how onComplete ends the list animation.
     */
    private boolean isRefresh = true;
    private LinearLayout mLayoutNodata;
    private ZrcListView mListview;
    /**
     * Backing list handed to the adapter when the view is created.
     */
    List<SportGuideDetailBean> list = new ArrayList<SportGuideDetailBean>();
    private SportGuideListAdapter adapter;
    /**
     * Items from the last successful reply; loadData(boolean) fetches only while this is null or
     * empty.
     */
    private List<SportGuideDetailBean> mList;
    private SportGuideResponse mGuideResponse;
    private SportGuidePresenter mPresenter;
    /**
     * page is the last page requested and is rolled back on a failed load-more. currentPosition is
     * the row last tapped, used when the article screen returns.
     */
    private int page, currentPosition;     //当前页
    private SportGuideRequestBean mRequestBean;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = 0;
        isRefresh = true;
    }

    /**
     * Builds a fragment whose arguments hold a title and a request bean starting at page 0.
     * lastPath must not be null, since equals is called on it. A value of food-play.html gives
     * typeId 1 and anything else gives 2. args true gives classes 1 with the first title; false
     * gives classes 2 with the second.
     */
    public static GuideReadFragment getRaedFragment(boolean args, String lastPath) {
        GuideReadFragment readFragment = new GuideReadFragment();
        SportGuideRequestBean requestBean = new SportGuideRequestBean();
        Bundle read = new Bundle();
        if (lastPath.equals("food-play.html")) {
            requestBean.setTypeId(1);
        } else {
            requestBean.setTypeId(2);
        }
        if (args) {
            requestBean.setClasses(1);
            requestBean.setPage(0);
            read.putString("title", "经典必读");
        } else if (!args) {
            requestBean.setClasses(2);
            requestBean.setPage(0);
            read.putString("title", "最新推荐");
        }
        read.putSerializable("requestBean", requestBean);
        readFragment.setArguments(read);
        return readFragment;
    }

    /**
     * Ends the list animation and closes the progress dialog before anything else, so a failed or
     * unrelated reply never leaves them running. Only replies with server code foodSportList are
     * handled.
     */
    @Override
    public void onServerMessage(android.os.Message msg) {
        onComplete();
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            if ("foodSportList".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    mGuideResponse = (SportGuideResponse) iResponseVO;
                    mList = mGuideResponse.getList();
                    // The no-data layout appears only when a non-null reply is empty and the
                    // adapter already holds nothing. An empty load-more keeps existing rows
                    // visible, and a null list takes the else branch.
                    if (mList != null && mList.size() == 0 && adapter.getCount() == 0) {
                        mLayoutNodata.setVisibility(View.VISIBLE);
                    } else {
                        mLayoutNodata.setVisibility(View.GONE);
                        adapter.updateList(isRefresh, page, mGuideResponse.getList());
                    }
                    // A load-more that returns nothing stops further loading and tells the user
                    // there is no more data.
                    if (!isRefresh && (mGuideResponse.getList() == null || mGuideResponse.getList().size() == 0)) {
                        mListview.stopLoadMore();
                        ToastUtil.showLongToast(getActivity(), "没有更多数据");
                    }
                } else if (!isRefresh) {
                    // A failed load-more undoes the step taken in getSportGuideRequestBean. For
                    // example, page goes from 1 to 2 for the request, the request fails, page
                    // returns to 1, and the next attempt asks for page 2 again.
                    page -= 1;
                }
            }
        } else if (!isRefresh) {
            // Same rollback when the message carries no response object.
            page -= 1;
        }
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept in dataView and reused when the view is rebuilt.
        if (dataView == null) {
            dataView = inflater.inflate(R.layout.fragment_guide_read, container, false);
        }
        return dataView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListview = (ZrcListView) view.findViewById(R.id.sport_read_listview);
        // Resets paging so a recreated view starts again from page 0.
        adapter = null;
        isRefresh = true;
        this.page = 0;
        SimpleHeader header = new SimpleHeader(getActivity());
        header.setTextColor(Color.parseColor("#B3B3B3"));
        header.setCircleColor(Color.parseColor("#429EFF"));
        mListview.setHeadable(header);

        // 设置加载更多样式
        SimpleFooter footer = new SimpleFooter(getActivity());
        footer.setCircleColor(Color.parseColor("#429EFF"));
        mListview.setFootable(footer);

        // 下拉刷新事件回调
        mListview.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                isRefresh = true;
                // Because isRefresh was just set, getSportGuideRequestBean resets page to 0 for
                // this fetch.
                mPresenter.getSportGuideData(requestHandler);
            }
        });

        // 加载更多事件回调
        mListview.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                // isRefresh must be false before the fetch so getSportGuideRequestBean advances
                // page by one.
                isRefresh = false;
                mPresenter.getSportGuideData(requestHandler);
            }
        });
        // Adapter created over the list field; replies reach it through updateList with the
        // refresh flag and current page.
        adapter = new SportGuideListAdapter(getActivity(), list);
        mListview.setAdapter(adapter);
        mListview.setOnItemClickListener(this);
        mLayoutNodata = (LinearLayout) view.findViewById(R.id.food_no_data);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void loadData(boolean isVisiable) {
        Log.i("GuideReadFragment", isVisiable + "....." + mList);
        if (isVisiable) {
            // Fetches on becoming visible only when nothing has been loaded, so switching back
            // keeps the current rows. The progress dialog is closed in onServerMessage or
            // onDestroy.
            if (mList == null || mList.size() == 0) {
                ProgressDialogUtil.showStyle1Progerss(getActivity(), "正在加载...");
                mPresenter.getSportGuideData(requestHandler);
            }
        }
    }

    @Override
    protected void initVariables() {
        mPresenter     = new SportGuidePresenter(this);
        // Arguments must contain requestBean, as set by getRaedFragment.
        mRequestBean = (SportGuideRequestBean) getArguments().getSerializable("requestBean");
    }


    @Override
    public void showMessage(String msg) {
        ToastUtil.showShortToast(getActivity(), msg);
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Moves page as a side effect on every call, so it should be read once per request. A refresh
     * sets 0; a load-more adds 1, e.g. 0 to 1, then 1 to 2.
     */
    @Override
    public SportGuideRequestBean getSportGuideRequestBean() {
        if (isRefresh) {
            page = 0;
        } else {
            page += 1;
        }
        mRequestBean.setPage(page);
        return mRequestBean;
    }

    /**
     * Opens the tapped article in DietWebViewActivity with request code 100 and remembers the row
     * for onActivityResult.
     */
    @Override
    public void onItemClick(ZrcListView parent, View view, int position, long id) {
        currentPosition = position;
        SportGuideDetailBean bean = (SportGuideDetailBean) parent.getAdapter().getItem(position);
        int articleId = bean.getArticleId();
        StringBuilder sb = new StringBuilder();
        sb.delete(0, sb.length());
        sb.append(Constant.URL.DIET_GUIDE_DETAIL);
        // Query carries the article id and share parameters, followed by device and session
        // values.
        sb.append("?articleId=" + articleId).append("&share=" + Constant.URL.DIET_SHARE)
                .append("?shareId=" + articleId);
        // The request header is a comma-separated string read by position: index 0 as appToken, 2
        // as deviceId, 3 as clientType and 4 as appVersion. Fewer than five parts throws.
        String[] arr = HttpClient.getRequestHeader(getActivity()).split(",");
        sb.append("&deviceId=" + arr[2]).append("&appToken=" + arr[0])
                .append("&appVersion=" + arr[4]).append("&clientType=" + arr[3]);
        Intent intent = new Intent(getActivity(), DietWebViewActivity.class);
        // A typeId of 1 gets the diet guide title; any other value, or a missing bean, gets the
        // sport guide title.
        if (mRequestBean != null && mRequestBean.getTypeId() == 1) {
            intent.putExtra("title", "饮食指导");
        } else {
            intent.putExtra("title", "运动指导");
        }
        intent.putExtra("url", sb.toString());
        intent.putExtra("guideRead", 1);
        startActivityForResult(intent, 100);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 100 refreshes the remembered row. The adapter check covers
        // a result arriving before the view is set up.
        if (resultCode == Activity.RESULT_OK && requestCode == 100 && adapter != null) {
            adapter.updatePositonData(currentPosition);
        }
    }
    /**
     * On refresh, marks the pull as finished and calls startLoadMore on the list; on load-more,
     * marks that load as finished.
     */
    private void onComplete() {
        if (isRefresh) {
            mListview.setRefreshSuccess("加载成功");
            mListview.startLoadMore();
        } else {
            mListview.setLoadMoreSuccess();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a progress dialog still open if the fragment goes away before a reply arrives.
        ProgressDialogUtil.closeDefalutProgerss();
    }
}
