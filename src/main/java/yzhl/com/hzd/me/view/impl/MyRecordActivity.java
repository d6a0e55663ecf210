/*
 * Shows the patient's log as a pull-to-refresh list that pages through the server's records.
 * Pulling down sets isRefresh and loading more clears it; both then call loadData, and
 * getRecordBean resets or advances the page in the shared request bean. Replies come back through
 * onServerMessage, which creates the adapter on the first non-empty result and afterwards passes
 * the filtered records to UpdateList with the same isRefresh flag. removeRepeat reads the last
 * stored response, so it has to run after response is assigned.
 */
package yzhl.com.hzd.me.view.impl;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.android.pub.business.bean.me.LogBean;
import com.android.pub.business.bean.me.RecordBean;
import com.android.pub.business.response.me.RecordBeanResponse;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.ui.widget.zrc.widget.SimpleFooter;
import com.android.pub.ui.widget.zrc.widget.SimpleHeader;
import com.android.pub.ui.widget.zrc.widget.ZrcListView;

import java.util.ArrayList;
import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.me.IMyRecordView;
import yzhl.com.hzd.me.bean.RecordRequestBean;
import yzhl.com.hzd.me.presenter.MyRecordPresenter;
import yzhl.com.hzd.me.view.adapter.MyRecordListAdapter;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 * 我的日志
 */
public class MyRecordActivity extends AbsActivity implements
        View.OnClickListener, IMyRecordView {

    private ZrcListView mListView;
    private MyRecordListAdapter mAdapter;
    /**
     * True for a pull-down refresh and false for load-more; it is set in the start listeners
     * before each request and read again when that request's reply arrives.
     */
    private boolean isRefresh;
    private MyRecordPresenter mPresenter;
    private RecordRequestBean bean;
    /**
     * Page last requested: 0 after a refresh, and one higher after each load-more.
     */
    private int page;
    /**
     * Latest successful reply, kept so that removeRepeat can read it.
     */
    private RecordBeanResponse response;

    @Override
    public void onServerMessage(Message msg) {
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            if ("PatientLog".equals(iResponseVO.getServerCode())) {
                if(200 == iResponseVO.getStatus()){
                    response = (RecordBeanResponse) iResponseVO;
                    // Until the first non-empty page arrives no adapter exists. An empty first
                    // reply only ends the refresh and does not enable load-more, so later pulls
                    // come through this branch again.
                    if (mAdapter == null) {
                        if(response.getLogData() == null || response.getLogData().isEmpty()){
                            showMessage("您还没有日志记录");
                            mListView.setRefreshSuccess("加载成功");
                        }else{
                            mAdapter = new MyRecordListAdapter(removeRepeat(), this);
                            mListView.setAdapter(mAdapter);
                            mListView.setRefreshSuccess("加载成功");
                            mListView.setLoadMore(true);
                        }
                    } else {
                        // Once an adapter exists, an empty refresh still ends the refresh, and an
                        // empty load-more stops further loading. UpdateList below receives the
                        // filtered list in every case, including an empty one.
                        if (isRefresh) {
                            if(response.getLogData() == null || response.getLogData().isEmpty()){
                                showMessage("您还没有日志记录");
                                mListView.setRefreshSuccess("加载成功");
                            }else{
                                mListView.setRefreshSuccess("加载成功");
                                mListView.setLoadMore(true);
                            }
                        } else {
                            if(response.getLogData() == null || response.getLogData().isEmpty()){
                               mListView.stopLoadMore();
                            }else{
                                mListView.setLoadMoreSuccess();
                            }
                        }
                        mAdapter.UpdateList(isRefresh,removeRepeat());
                    }
                }
            }
        }
    }

    /**
     * 只保留含有日志内容的记录
     */
    public List<RecordBean> removeRepeat(){
        // A record is kept when at least one of its log entries has non-empty log info, and the
        // record is added unchanged. For example, a record with two entries, one of them without
        // info, is kept whole, while a record whose entries are all empty is dropped. A null log
        // data list gives an empty result.
        List<RecordBean> logData = response.getLogData();
        List<RecordBean> updateList=new ArrayList<>();
        if (logData == null) {
            return updateList;
        }
        for(int i= 0; i < logData.size(); i++){
            RecordBean recordBean = logData.get(i);
            List<LogBean>  newList = new ArrayList<>();
                for(int z = 0; z < recordBean.getLog().size(); z++){
                    if((recordBean.getLog().get(z).getLogInfo()).size() > 0){
                        newList.add(recordBean.getLog().get(z));
                    }

                }
            if(newList.size() > 0) {

                updateList.add(recordBean);
            }

        }
        return updateList;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        setContentView(R.layout.activity_my_record);


        HomeTitleBar recordBar = (HomeTitleBar) findViewById(R.id.my_reocrd_bar);
        recordBar.setTitleText("我的日志");
        recordBar.setOnSettingListener(this);


        mListView = (ZrcListView) findViewById(R.id.listview_record_my);
        // 设置ListView下拉刷新时的颜色
        SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(Color.parseColor("#B3B3B3"));
        header.setCircleColor(Color.parseColor("#429EFF"));
        mListView.setHeadable(header);

        // 设置ListView加载更多时的颜色
        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(Color.parseColor("#429EFF"));
        mListView.setFootable(footer);

        // 下拉刷新事件回调
        mListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                isRefresh = true;
                loadData();
            }
        });

        // 加载更多事件回调
        mListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                isRefresh = false;
                loadData();
            }
        });
        // Called last, once both start listeners are registered.
        mListView.refresh();
    }

    @Override
    protected void initVariables() {
        bean = new RecordRequestBean();
        mPresenter = new MyRecordPresenter(this);
    }

    @Override
    protected void loadData() {
        mPresenter.getMyRecord(requestHandler);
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
    public Context getContext() {
        return this;
    }

    /**
     * Messages are discarded on this screen, so the empty-log notices in onServerMessage show
     * nothing.
     */
    @Override
    public void showMessage(String msg) {
    }

    /**
     * Each call moves the page: a refresh gives 0, and two load-mores after it give 1 and then 2.
     * Calling this more than once per request therefore skips pages.
     */
    @Override
    public RecordRequestBean getRecordBean() {
        if (isRefresh) {
            page = 0;
        } else {
            page++;
        }
        bean.setPage(page);
        return bean;
    }
}
