/*
 * Shows a paged list of recommended sport videos for one type id, with pull-to-refresh, load-more
 * and a tappable empty-state layout. Each trigger sets the shared flag (true for refresh, false
 * for load-more) and asks SportRecommendPresenter for data through requestHandler. The request
 * bean comes from getSportRecommendReqBean, which derives the page from that flag. Replies arrive
 * in onServerMessage, which stops the list's indicators, then either builds the adapter from the
 * first non-empty page or hands later pages to it with the same flag and page. A failed load-more
 * steps page back so that a retry asks for the same page again.
 */
package yzhl.com.hzd.diet.view.impl.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.pub.business.bean.diet.VedioBean;
import com.android.pub.business.response.diet.SportRecommendListResponse;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.widget.zrc.widget.SimpleFooter;
import com.android.pub.ui.widget.zrc.widget.SimpleHeader;
import com.android.pub.ui.widget.zrc.widget.ZrcListView;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import java.util.ArrayList;

import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.bean.SportRecommendReqBean;
import yzhl.com.hzd.diet.presenter.SportRecommendPresenter;
import yzhl.com.hzd.diet.view.ISportRecommendView;
import yzhl.com.hzd.diet.view.adapter.SportRecommendListAdapter;
import yzhl.com.hzd.diet.view.impl.SportRecommendDetailWebActivtiy;
import yzhl.com.hzd.doctor.view.impl.fagment.CommFragment;

public class SportRecommendListFragment
        extends CommFragment
        implements ISportRecommendView , View.OnClickListener , ZrcListView.OnItemClickListener , SportRecommendListAdapter.Callback {
    /**
     * Type id sent with every request; setListType must set it before data is loaded.
     */
    private int mTypeId ;
    private SportRecommendListResponse mSportRecommendListResponse ;
    private SportRecommendListAdapter mAdapter ;
    /**
     * Holds only the videos of the latest reply, not everything shown, which is why item clicks
     * read the adapter's list instead.
     */
    private ArrayList<VedioBean> mList ;
    private ZrcListView mListView ;
    private LinearLayout mLayoutNoData ;
    private SportRecommendPresenter mPresenter ;
    /**
     * Zero-based page of the last request; getSportRecommendReqBean moves it, and a failed
     * load-more steps it back.
     */
    private int page ;
    private boolean flag = true ;//为true进行刷新
    private SportRecommendReqBean mSportRecommendReqBean ;
    public static SportRecommendListFragment getTitle(String args){
        SportRecommendListFragment sportRecommendListFragmentfrag = new SportRecommendListFragment();
        Bundle bundle = new Bundle() ;
        bundle.putString("title",args);
        sportRecommendListFragmentfrag.setArguments(bundle);
        return sportRecommendListFragmentfrag;
    }

    //设置列表类型
    public void setListType(int week) {
        mTypeId = week ;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onServerMessage(Message msg) {
        // Runs before any check, so the refresh or load-more indicator stops even when the reply
        // is empty, failed or for another server code.
        onComplete();//停止刷新
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO)msg.obj;
            if("SportRecommendList".equals(iResponseVO.getServerCode())){
                if(200 == iResponseVO.getStatus()){
                    mSportRecommendListResponse = (SportRecommendListResponse)iResponseVO;
                    mList = mSportRecommendListResponse.getVideos() ;

                    // The adapter is built only from a non-empty first reply. An empty one leaves
                    // it null, so the next reply takes this branch again, and the item click
                    // listener is set only once.
                    if(mAdapter == null){
                        if(mList == null || mList.size() == 0){
                            mLayoutNoData.setVisibility(View.VISIBLE);
                        }else{
                            mLayoutNoData.setVisibility(View.GONE);
                            mAdapter = new SportRecommendListAdapter(getActivity(), mList,this);
                            mListView.setAdapter(mAdapter);
                            mListView.setOnItemClickListener(this);
                        }
                    }else{
                        // Passes flag and page so the adapter can tell a refresh from an appended
                        // page.
                        mAdapter.updateList(flag, page, mList);
                        // An empty load-more page stops further load-more and tells the user there
                        // is no more data.
                        if (!flag && (mList == null || mList.size() == 0)) {
                            mListView.stopLoadMore();
                            ToastUtil.showLongToast(getActivity(), "没有更多数据");

                        }
                        // The empty state follows the adapter's total count, not the size of the
                        // latest page.
                        if(mAdapter.getCount() == 0){
                            mLayoutNoData.setVisibility(View.VISIBLE);
                        }else{
                            mLayoutNoData.setVisibility(View.GONE);
                        }
                    }
                }else{
                    ToastUtil.showShortToast(getActivity(), "刷新失败");
                    // Undoes the increment made for this load-more. For example, if page 2 was
                    // requested and failed, page goes back to 1, so the next load-more asks for 2
                    // again.
                    if (!flag) {
                        page-- ;
                    }
                }
            }
        }
    }

    public void setData() {

    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(dataView == null)
        dataView = inflater.inflate(R.layout.fragment_sport_recommend_list, container, false);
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
        //刷新
        mListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                flag = true;
                page = 0;
                mPresenter.getRecommendList(requestHandler);
            }
        });
        //加载更多
        mListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                // Page is not changed here; getSportRecommendReqBean increments it when it is
                // called for this request.
                flag = false;
                mPresenter.getRecommendList(requestHandler);
            }
        });

        mLayoutNoData = (LinearLayout) view.findViewById(R.id.unpaid_no_data);

        // Tapping the empty-state layout reloads from the first page.
        mLayoutNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = true;
                page = 0;
                mPresenter.getRecommendList(requestHandler);
            }
        });
    }

    @Override
    protected void initVariables() {
        mSportRecommendReqBean = new SportRecommendReqBean() ;
        mPresenter = new SportRecommendPresenter(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void loadData(boolean isVisiable) {
        if (isVisiable){
            flag = true ;
            mPresenter.getRecommendList(requestHandler);
        }
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    @Override
    public void click(View v) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    private void onComplete() {
        // After a refresh, startLoadMore is called again, since an earlier empty page may have
        // stopped load-more.
        if (flag) {
            mListView.setRefreshSuccess("加载成功");
            mListView.startLoadMore();
        } else {
            mListView.setLoadMoreSuccess();
        }
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public SportRecommendReqBean getSportRecommendReqBean() {
        // Each call changes page, so it must be called once per request. A refresh resets it to 0,
        // and each load-more moves it on by one: 0 to 1, then 1 to 2.
        if(flag){
            page = 0 ;
        }else{
            page ++ ;
        }
        mSportRecommendReqBean.setPage(page);
        mSportRecommendReqBean.setTypeId(mTypeId);
        return mSportRecommendReqBean;
    }

    @Override
    public void onItemClick(ZrcListView parent, View view, int position, long id) {
        // The position indexes the adapter's full list, because mList holds only the latest page.
        VedioBean mBean = (VedioBean) mAdapter.getList().get(position);
        if(mBean.getHasVideo() == 2){
            Intent intent = new Intent(getContext(),SportRecommendDetailWebActivtiy.class);
            intent.putExtra("vedioBean",mBean);
            startActivity(intent);
        }else{
            Intent intent = new Intent(getContext(),SportRecommendDetailWebActivtiy.class);
            intent.putExtra("vedioBean",mBean);
            startActivity(intent);
        }
    }
}
